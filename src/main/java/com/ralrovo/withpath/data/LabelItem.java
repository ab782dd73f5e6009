package com.ralrovo.withpath.data;

/**
 * One row of a Label page; nothing reads its members.
 */
public class LabelItem {
}
