/*
 * Holds the single shared Sender, built on this class's first use.
 */
package com.neusoft.base.network;

/**
 * 用于实现Sender单例的静态内部类
 */
class SenderHolder {
	static Sender sender = new Sender();

	private SenderHolder() {
	}
}
