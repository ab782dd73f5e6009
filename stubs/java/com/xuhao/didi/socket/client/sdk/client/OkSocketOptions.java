// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: the options of a
// connection: reader protocol, TLS, reconnection manager. Frames are read big-endian, the connect
// timeout is 3 s and a body may be 5 MB at most.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;

import java.nio.ByteOrder;

public class OkSocketOptions {
    public static final ByteOrder READ_BYTE_ORDER = ByteOrder.BIG_ENDIAN;
    public static final int CONNECT_TIMEOUT_MS = 3000;
    public static final int MAX_READ_BYTES = 5 * 1024 * 1024;

    private IReaderProtocol mReaderProtocol;
    private OkSocketSSLConfig mSSLConfig;
    private DefaultReconnectManager mReconnectionManager;

    public IReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public OkSocketSSLConfig getSSLConfig() {
        return mSSLConfig;
    }

    public DefaultReconnectManager getReconnectionManager() {
        return mReconnectionManager;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            mOptions.mReaderProtocol = protocol;
            return this;
        }

        public Builder setSSLConfig(OkSocketSSLConfig config) {
            mOptions.mSSLConfig = config;
            return this;
        }

        public Builder setReconnectionManager(DefaultReconnectManager manager) {
            mOptions.mReconnectionManager = manager;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
