package com.ralrovo.withpath.data;

/**
 * Base of the paged results (Area, Label, Rank, Collect, CommentWithLookRet); their rows are
 * in the subclasses. No caller reads a paging value, so none is declared here.
 */
public class BasePage {
}
