// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: one frame to write,
// already encoded by the app.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
