package com.ralrovo.withpath.data;

/**
 * One row of Receive / Expend history; nothing reads its members.
 */
public class ReceiveHistoryItem {
}
