package com.ralrovo.withpath.data;

/**
 * The older name of the response envelope, still extended by some wrappers. It is the same
 * envelope as BaseData2 (code, msg, currentime, currentPage), which WithPathRequest reads.
 */
public class BaseData extends BaseData2 {
}
