// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: a heartbeat frame; its
// writing is reported through onPulseSend instead of onSocketWriteResponse.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
