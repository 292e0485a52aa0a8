package com.zaldevex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
