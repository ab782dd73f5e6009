// Stand-in for Alibaba's anet networking library (anet.channel, part of the Alibaba push SDK),
// which no registry serves: only the members that anet/channel/c/PingTimeoutTask.java calls.
package anet.channel.util;

import android.util.Log;

/**
 * Debug log to logcat: the message, the sequence, then the key/value pairs.
 */
public class Logger {

    public static void d(String tag, String msg, String seq, Object... keyValues) {
        StringBuilder builder = new StringBuilder(msg).append(" [seq:").append(seq).append(']');
        for (Object keyValue : keyValues) {
            builder.append(' ').append(keyValue);
        }
        Log.d(tag, builder.toString());
    }
}
