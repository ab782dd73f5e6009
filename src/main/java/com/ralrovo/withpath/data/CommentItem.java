package com.ralrovo.withpath.data;

/**
 * One entry of CommentWithLook (liked, at, comment); nothing reads its members.
 */
public class CommentItem {
}
