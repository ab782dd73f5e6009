/*
 * Groups four CommentItem slots and one LookItem for a single entry; each slot is independent, and
 * any of them may be null if not set.
 */
package com.ralrovo.withpath.data;

public class CommentWithLook {
    /**
     * These are four separate references of the same CommentItem type, so setting one leaves the
     * others untouched.
     */
    CommentItem lookliked;
    CommentItem lookat;
    CommentItem lookcomment;
    CommentItem comment;
    /**
     * The only LookItem field, distinct from the CommentItem slots above it.
     */
    LookItem look;

    public CommentItem getLookliked() {
        return lookliked;
    }

    public void setLookliked(CommentItem lookliked) {
        this.lookliked = lookliked;
    }

    public CommentItem getLookat() {
        return lookat;
    }

    public void setLookat(CommentItem lookat) {
        this.lookat = lookat;
    }

    public CommentItem getComment() {
        return comment;
    }

    public void setComment(CommentItem comment) {
        this.comment = comment;
    }

    public CommentItem getLookcomment() {
        return lookcomment;
    }

    public void setLookcomment(CommentItem lookcomment) {
        this.lookcomment = lookcomment;
    }

    public LookItem getLook() {
        return look;
    }

    public void setLook(LookItem look) {
        this.look = look;
    }
}
