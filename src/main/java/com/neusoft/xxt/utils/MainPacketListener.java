/*
 * Sets Global.isNetConn to true whenever a result-type IQ packet arrives; other packets are
 * ignored, and the flag is never cleared here.
 */
package com.neusoft.xxt.utils;

import com.neusoft.xxt.common.Global;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 监听网络状态
 * @ClassName: MainPacketListener 
 */
public class MainPacketListener  implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		if (packet instanceof IQ && ((IQ) packet).getType().equals(IQ.Type.RESULT)) {
			Global.isNetConn = true;
		}
	}

}
