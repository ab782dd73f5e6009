package com.ralrovo.withpath.request;

import java.util.List;

/**
 * Callback for every request; status is one of the constants below, and either data or dataList
 * carries the parsed result.
 */
public interface OnResponseListener<T> {
	final static int PREPARE = 1;
	final static int PROCESS = 2;
	final static int SUCCESS = 3;
	final static int ERROR_DATA = 4;
	final static int ERROR_NET = 5;
	final static int COMPLETE = 6;
	void onResponse(int status, T data, List<T> dataList, String response, String message, int code);
}
