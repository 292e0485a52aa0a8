/*
 * Declares an empty utility class with no members.
 */
package com.zaldevex.utils;

public class DialogUtils {
}
