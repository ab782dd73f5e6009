// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: a real TCP or TLS
// client. connect() opens the socket on a background thread, which then reads frames as the
// reader protocol says (header, then the body length that the header gives); sent frames are
// written by a writer thread. Listeners are called in order on one dispatch thread.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLSocket;

public class ConnectionManagerImpl implements IConnectionManager {
    private static final ISendable CLOSE = new ISendable() {
        @Override
        public byte[] parse() {
            return new byte[0];
        }
    };

    private final ConnectionInfo mInfo;
    private OkSocketOptions mOptions = new OkSocketOptions.Builder().build();
    private final List<SocketActionAdapter> mAdapters = new CopyOnWriteArrayList<>();
    private final ExecutorService mDispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "socket-dispatch");
        t.setDaemon(true);
        return t;
    });
    private volatile Socket mSocket;
    private volatile BlockingQueue<ISendable> mQueue;
    private volatile boolean mConnecting;
    private volatile boolean mConnected;

    public ConnectionManagerImpl(ConnectionInfo info) {
        mInfo = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        mOptions = options;
        if (options.getReconnectionManager() != null) {
            options.getReconnectionManager().attach(this);
        }
        return this;
    }

    @Override
    public synchronized void connect() {
        if (mConnecting || mConnected) {
            return;
        }
        mConnecting = true;
        Thread reader = new Thread(this::run, "socket-read");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public void disconnect() {
        Socket socket = mSocket;
        if (socket != null) {
            mSocket = null;
            close(socket);
        }
    }

    @Override
    public boolean isConnect() {
        return mConnected;
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        BlockingQueue<ISendable> queue = mQueue;
        if (mConnected && queue != null) {
            queue.offer(sendable);
        }
        return this;
    }

    @Override
    public void registerReceiver(SocketActionAdapter adapter) {
        if (!mAdapters.contains(adapter)) {
            mAdapters.add(adapter);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter adapter) {
        mAdapters.remove(adapter);
    }

    private interface Event {
        void fire(SocketActionAdapter adapter);
    }

    private void dispatch(final Event event) {
        mDispatcher.execute(() -> {
            for (SocketActionAdapter adapter : mAdapters) {
                event.fire(adapter);
            }
        });
    }

    private void run() {
        final Socket socket;
        try {
            socket = mOptions.getSSLConfig() != null && mOptions.getSSLConfig().getCustomSSLFactory() != null
                    ? mOptions.getSSLConfig().getCustomSSLFactory().createSocket() : new Socket();
            mSocket = socket;
            // The timeout is a fixed constant here, while the library takes it from the options'
            // connect timeout setting.
            socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()), OkSocketOptions.CONNECT_TIMEOUT_MS);
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).startHandshake();
            }
        } catch (final Exception e) {
            close(mSocket);
            mSocket = null;
            mConnecting = false;
            dispatch(a -> a.onSocketConnectionFailed(mInfo, "action_connection_failed", e));
            return;
        }
        final BlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
        mQueue = queue;
        mConnected = true;
        mConnecting = false;
        dispatch(a -> a.onSocketConnectionSuccess(mInfo, "action_connection_success"));
        dispatch(a -> a.onSocketIOThreadStart("action_read_thread_start"));
        Thread writer = new Thread(() -> write(socket, queue), "socket-write");
        writer.setDaemon(true);
        writer.start();

        Exception error = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            IReaderProtocol protocol = mOptions.getReaderProtocol();
            while (true) {
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // The byte order and the body size limit are fixed constants in this stub; in the
                // library both come from the options.
                int bodyLength = protocol.getBodyLength(head, OkSocketOptions.READ_BYTE_ORDER);
                if (bodyLength < 0 || bodyLength > OkSocketOptions.MAX_READ_BYTES) {
                    throw new IOException("body length " + bodyLength + " out of range");
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(a -> a.onSocketReadResponse(mInfo, "action_read_complete", data));
            }
        } catch (Exception e) {
            // Closed by disconnect(): no error; otherwise the error that ended the connection.
            error = mSocket == socket ? e : null;
        }
        close(socket);
        if (mSocket == socket) {
            mSocket = null;
        }
        mConnected = false;
        mQueue = null;
        queue.offer(CLOSE);
        final Exception cause = error;
        dispatch(a -> a.onSocketIOThreadShutdown("action_read_thread_shutdown", cause));
        dispatch(a -> a.onSocketDisconnection(mInfo, "action_disconnection", cause));
    }

    private void write(Socket socket, BlockingQueue<ISendable> queue) {
        try {
            OutputStream out = socket.getOutputStream();
            while (true) {
                final ISendable sendable = queue.take();
                if (sendable == CLOSE) {
                    return;
                }
                out.write(sendable.parse());
                out.flush();
                if (sendable instanceof IPulseSendable) {
                    dispatch(a -> a.onPulseSend(mInfo, (IPulseSendable) sendable));
                } else {
                    dispatch(a -> a.onSocketWriteResponse(mInfo, "action_write_complete", sendable));
                }
            }
        } catch (Exception e) {
            // A failed write ends the connection; the reader reports it.
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
