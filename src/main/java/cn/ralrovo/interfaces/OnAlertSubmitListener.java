/*
 * Callback pair for confirm and cancel, each returning a boolean.
 */
package cn.ralrovo.interfaces;

public interface OnAlertSubmitListener {
    boolean onSure();
    boolean onCancel();
}
