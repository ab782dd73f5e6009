/*
 * An EditText whose input connection turns a one-character backward delete from the soft keyboard
 * into DEL key-down and key-up events. Key listeners on the view then see the delete key even when
 * the keyboard deletes text through the input connection rather than by sending key events.
 */
package cn.ralrovo.richEdit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 *
 * 实现可以监听软键盘删除键的自定义编辑栏
 */
@SuppressLint("AppCompatCustomView")
public class DeletableEditText extends EditText {
    public DeletableEditText(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    public  DeletableEditText(Context context,AttributeSet attrs){
        super(context, attrs);
    }
    public DeletableEditText(Context context){
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the connection EditText would normally create; mutable true allows the target
        // connection to be replaced later.
        return new DeleteInputConnection(
                super.onCreateInputConnection(outAttrs), true);
    }
    private class DeleteInputConnection extends InputConnectionWrapper {
        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only delegates, so the DEL events built below follow the normal key-event path.
            return super.sendKeyEvent(event);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a deletion of exactly one character before the cursor and none after is
            // converted. The result is true only if both events are accepted, and because &&
            // short-circuits, the up event is not sent if the down event fails. All other
            // deletions pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
