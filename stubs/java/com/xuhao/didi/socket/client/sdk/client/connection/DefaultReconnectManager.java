// Stand-in for the OkSocket library (com.xuhao.didi), which no registry serves: reconnection: after a
// failed connect or a disconnection caused by an error (not by disconnect()), it connects again,
// waiting 10 s more after each failed attempt, 60 s at most.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class DefaultReconnectManager extends SocketActionAdapter {
    private IConnectionManager mManager;
    private final Timer mTimer = new Timer("reconnect", true);
    private int mAttempts;
    /** Counts manual disconnections, so that a reconnection planned before one is dropped. */
    private volatile int mGeneration;

    public synchronized void attach(IConnectionManager manager) {
        mManager = manager;
        manager.registerReceiver(this);
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        mAttempts = 0;
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        reconnectDelayed();
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        if (e != null) {
            reconnectDelayed();
        } else {
            mGeneration++;
        }
    }

    private synchronized void reconnectDelayed() {
        mAttempts = Math.min(mAttempts + 1, 6);
        final int generation = mGeneration;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (generation == mGeneration && !mManager.isConnect()) {
                    mManager.connect();
                }
            }
        }, mAttempts * 10000L);
    }
}
