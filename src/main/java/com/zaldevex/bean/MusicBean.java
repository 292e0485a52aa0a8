/*
 * Holds two strings that are set only in the constructor. Either may be null when a catalog entry
 * lacks that attribute.
 */
package com.zaldevex.bean;

/**
 * One ringtone: name is its file's name on the server, realname its title and the local file's
 * name stem. For local files both are the file's name.
 */
public class MusicBean {
	private String name;
	private String realname;

	public MusicBean(String name, String realname) {
		this.name = name;
		this.realname = realname;
	}

	public String getName() {
		return name;
	}

	public String getRealname() {
		return realname;
	}
}
