/*
 * Closes a session whose ping was never answered: when run, it reports a data timeout, records the
 * reason on the session info and closes the session.
 */
package anet.channel.c;

import anet.channel.entity.EventType;
import anet.channel.util.Logger;

final class PingTimeoutTask implements Runnable {
    final TnetSpdySession session;

    PingTimeoutTask(TnetSpdySession tnetspdysession) {
        session = tnetspdysession;
    }

    @Override
    public final void run() {
        // The flag is read only when the task runs, so a ping answered before then leaves the
        // session open and nothing happens.
        if (session.pingUnRcv) {
            Logger.d("awcn.TnetSpdySession", "send msg time out!", session.msgInfo, new Object[]{
                "pingUnRcv:", Boolean.valueOf(session.pingUnRcv)
            });
            try {
                session.onEvent(EventType.DATA_TIMEOUT);
                if (session.sessionInfo != null) {
                    session.sessionInfo.description = "ping time out";
                }
                session.close();
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
