// Stand-in for Alibaba's anet networking library (anet.channel, part of the Alibaba push SDK),
// which no registry serves: only the members that anet/channel/c/PingTimeoutTask.java calls.
package anet.channel.entity;

/**
 * Session events.
 */
public enum EventType {
    DATA_TIMEOUT
}
