// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: one connection to a
// server: connect and disconnect, frames to send, listeners of its events.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    void connect();

    void disconnect();

    boolean isConnect();

    /** Queued and written on the connection's writer thread; dropped while not connected. */
    IConnectionManager send(ISendable sendable);

    void registerReceiver(SocketActionAdapter adapter);

    void unRegisterReceiver(SocketActionAdapter adapter);
}
