package com.ralrovo.withpath.data;

/**
 * Payload of FollowWrapper; nothing reads its members.
 */
public class FollowRet {
}
