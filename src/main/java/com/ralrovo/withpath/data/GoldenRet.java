package com.ralrovo.withpath.data;

/**
 * Payload of GoldenWrapper; nothing reads its members.
 */
public class GoldenRet {
}
