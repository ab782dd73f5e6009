// Stand-in for Alibaba's anet networking library (anet.channel, part of the Alibaba push SDK),
// which no registry serves: only the members that anet/channel/c/PingTimeoutTask.java calls.
package anet.channel.c;

import anet.channel.entity.EventType;
import anet.channel.entity.SessionInfo;
import anet.channel.util.Logger;

/**
 * A push-channel session as PingTimeoutTask sees it: whether a ping is still unanswered, its
 * message sequence, its info record, an event hook and close.
 */
public class TnetSpdySession {

    public boolean pingUnRcv;
    public String msgInfo;
    public SessionInfo sessionInfo = new SessionInfo();

    public void onEvent(EventType eventType) {
        Logger.d("awcn.TnetSpdySession", "event", msgInfo, "type:", eventType);
    }

    public void close() {
        Logger.d("awcn.TnetSpdySession", "close", msgInfo, "description:", sessionInfo.description);
    }
}
