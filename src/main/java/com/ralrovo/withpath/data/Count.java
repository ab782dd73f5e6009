package com.ralrovo.withpath.data;

/**
 * Payload of CountWrapper; nothing reads its members.
 */
public class Count {
}
