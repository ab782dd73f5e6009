// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: TLS settings; with a
// custom factory the connection is made through it.
package com.xuhao.didi.socket.client.sdk.client;

import javax.net.ssl.SSLSocketFactory;

public class OkSocketSSLConfig {
    private SSLSocketFactory mCustomSSLFactory;

    public SSLSocketFactory getCustomSSLFactory() {
        return mCustomSSLFactory;
    }

    public static class Builder {
        private final OkSocketSSLConfig mConfig = new OkSocketSSLConfig();

        public Builder setCustomSSLFactory(SSLSocketFactory factory) {
            mConfig.mCustomSSLFactory = factory;
            return this;
        }

        public OkSocketSSLConfig build() {
            return mConfig;
        }
    }
}
