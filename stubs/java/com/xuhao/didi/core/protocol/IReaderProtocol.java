// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: how incoming bytes are
// framed: a fixed-length header, then a body whose length the header gives.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
