// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: the server's host and port.
package com.xuhao.didi.socket.client.sdk.client;

public class ConnectionInfo {
    private final String mIp;
    private final int mPort;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }
}
