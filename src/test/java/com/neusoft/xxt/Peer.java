package com.neusoft.xxt;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/** Another account on the stand-in message server, as a second device would be. */
public final class Peer {

	public final XMPPConnection connection;
	private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

	public Peer(String account) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("im.chat-server.example", 5222);
		// Reconnection is off, so a dropped peer stays down for the rest of the test.
		config.setReconnectionAllowed(false);
		connection = new XMPPConnection(config);
		connection.connect();
		// Registered before login, so messages arriving right after login are caught. Every new
		// chat gets the listener.
		connection.getChatManager().addChatListener((chat, local) -> chat
				.addMessageListener((c, message) -> received.add(message)));
		connection.login(account, "123456");
	}

	public void send(String to, String body) {
		// "@app1" is appended to the account name to form the address.
		Message message = new Message(to + "@app1", Message.Type.chat);
		message.setBody(body);
		connection.sendPacket(message);
	}

	/** The next message that reached this account, or null after ten seconds. */
	public Message next() throws InterruptedException {
		// poll returns null when time runs out, rather than throwing.
		return received.poll(10, TimeUnit.SECONDS);
	}

	/** The next message with this body, passing over others (such as queued commands), or null. */
	public Message next(String body) throws InterruptedException {
		Message message;
		// Messages passed over are consumed and not put back.
		do {
			message = next();
		} while (message != null && !body.equals(message.getBody()));
		return message;
	}

	public void close() {
		connection.disconnect();
	}
}
