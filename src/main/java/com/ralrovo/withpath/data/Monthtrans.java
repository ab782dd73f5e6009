package com.ralrovo.withpath.data;

/**
 * Month total of Receive / Expend; nothing reads its members.
 */
public class Monthtrans {
}
