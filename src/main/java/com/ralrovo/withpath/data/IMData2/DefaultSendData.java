package com.ralrovo.withpath.data.IMData2;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Ordinary outgoing frame; the layout must stay identical to DefaultPulseData.
 */
public class DefaultSendData implements ISendable {
    TcpPacket mTcpPacket;
    String TAG = "DefaultSendData";
    public DefaultSendData(TcpPacket packet){
        mTcpPacket = packet;
    }

    @Override
    public byte[] parse() {
        return encode(mTcpPacket).array();
    }

    /**
     * Allocates exactly header plus body, so array() returns the whole frame with no trailing
     * slack.
     */
    public ByteBuffer encode(TcpPacket tcpPacket) {
        byte[] body = tcpPacket.getBody();
        int bodyLength = body != null?body.length:0;
        // cmd is truncated to one byte, and anything below 0 becomes 0.
        byte cmd = tcpPacket.getCmd() > -1?(byte)tcpPacket.getCmd() : 0;
        ByteBuffer bytebuffer = ByteBuffer.allocate(8 + bodyLength);
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        bytebuffer.put((byte)51);
        bytebuffer.put(cmd);
        bytebuffer.put((byte)2);
        bytebuffer.putInt(bodyLength);
        bytebuffer.put((byte)1);
        if (body != null) {
            bytebuffer.put(body);
        }
        return bytebuffer;
    }
}
