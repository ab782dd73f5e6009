package com.ralrovo.withpath.data.IMData2;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Heartbeat frame; the byte layout matches DefaultSendData exactly, so change both together.
 */
public class DefaultPulseData implements IPulseSendable {
    TcpPacket mTcpPacket;

    public DefaultPulseData(TcpPacket packet){
        mTcpPacket = packet;
    }

    @Override
    public byte[] parse() {
        return encode(mTcpPacket).array();
    }

    /**
     * Frame is an 8-byte header plus body: 51, cmd, 2, 4-byte big-endian length, 1. A 5-byte body
     * gives 13 bytes.
     */
    public ByteBuffer encode(TcpPacket tcpPacket) {
        byte[] body = tcpPacket.getBody();
        int bodyLength = body != null?body.length:0;
        // Negative commands are sent as 0; values above 127 wrap when cast to a byte.
        byte cmd = tcpPacket.getCmd() > -1?(byte)tcpPacket.getCmd() : 0;
        ByteBuffer bytebuffer = ByteBuffer.allocate(8 + bodyLength);
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        bytebuffer.put((byte)51);
        bytebuffer.put(cmd);
        bytebuffer.put((byte)2);
        // Length counts only the body and never the header; a null body writes 0.
        bytebuffer.putInt(bodyLength);
        bytebuffer.put((byte)1);
        if (body != null) {
            bytebuffer.put(body);
        }
        return bytebuffer;
    }
}
