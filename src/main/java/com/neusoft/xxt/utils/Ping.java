/*
 * Builds an XMPP get IQ that carries an empty urn:xmpp:ping element.
 */
package com.neusoft.xxt.utils;

import org.jivesoftware.smack.packet.IQ;

/**
 * 心跳包：XEP-0199 ping，服务器以result回应
 */
public class Ping extends IQ {

	public Ping() {
		setType(IQ.Type.GET);
	}

	@Override
	public String getChildElementXML() {
		return "<ping xmlns=\"urn:xmpp:ping\"/>";
	}
}
