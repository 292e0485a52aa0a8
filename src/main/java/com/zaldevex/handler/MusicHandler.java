/*
 * A SAX callback that appends to the caller's list as a catalog is parsed. It looks only at start
 * tags whose qName is music and compares their type exactly.
 */
package com.zaldevex.handler;

import com.zaldevex.bean.MusicBean;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Adds each <music type="..." name="..." realname="..."/> entry of the catalog whose type is
 * typeName to the list.
 */
public class MusicHandler extends DefaultHandler {
	private List<MusicBean> infos;
	private String typeName;

	public MusicHandler(List<MusicBean> infos, String typeName) {
		this.infos = infos;
		this.typeName = typeName;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// A music tag without a type never matches, because equals(null) is false. A null typeName
		// would throw here.
		if ("music".equals(qName) && typeName.equals(attributes.getValue("type"))) {
			infos.add(new MusicBean(attributes.getValue("name"), attributes
					.getValue("realname")));
		}
	}
}
