/*
 * Shared constants for the log tag and the network-error message text.
 */
package cn.ralrovo.base;

public class BaseConfig {

	public static final String TAG = "devlog";

	public static final String NET_ERROR = "网络异常";
}
