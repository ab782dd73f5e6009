/*
 * Turns a TextView into a countdown button. While the timer runs, the view is unclickable, shows
 * the remaining whole seconds and uses colour resource tId. On finish it becomes clickable again,
 * shows a retry label and uses colour resource fId.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class CountDownHelper extends CountDownTimer {

    private Context mContext;
    private TextView mButton;
    private int fId, tId;

    public CountDownHelper(Context context, long millisInFuture, long countDownInterval, View button, int tId, int fId) {
        super(millisInFuture, countDownInterval);
        mButton = (TextView) button;
        mContext = context;
        this.tId = tId;
        this.fId = fId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 4500 ms remaining shows as "( 4 )".
        mButton.setText("( " + millisUntilFinished / 1000 + " )");
        mButton.setTextColor(mContext.getResources().getColor(tId));
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setText("重新获取");
        mButton.setTextColor(mContext.getResources().getColor(fId));
    }

    /**
     * Uses the view's clickable flag as the timer state, so any other code that changes that flag
     * also changes this result.
     */
    public boolean isFinish() {
        return mButton.isClickable();
    }
}
