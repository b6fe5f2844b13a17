/*
 * Builds a Smack packet extension that serialises as <node xmlns="1">value</node>, so node a and
 * value b give <a xmlns="1">b</a>. The element name is the constructor's node, and the namespace
 * is always the string 1.
 */
package com.neusoft.xxt.utils;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 扩展类
 * 
 */
public class MyExtension implements PacketExtension {
	private String node;
	private String value;
	
	public MyExtension() {

	}

	/**
	 * @param node
	 * @param value
	 */
	public MyExtension(String node, String value) {
		this.node = node;
		this.value = value;
	}

	public String getElementName() {
		return node;
	}

	public String getNamespace() {
		return "1";
	}

	public String toXML() {
		StringBuilder str = new StringBuilder();
		str.append("<").append(node).append(" xmlns=\"").append("1").append("\">").append(value).append("</").append(node).append(">");
		return str.toString();
	}

}
