/*
 * Shows a dialog sized to 60% of the screen width and 40% of its height that displays a run's time
 * and distance and forwards taps on its go-on view to an OnSureListener.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSureListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;

public class RunGameDialog extends BaseDialog implements View.OnClickListener
{
    OnSureListener mOnSureListener;
    TextView mGoView,mTimeView,mDistanceView;

    public RunGameDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        mGoView = (TextView) mView.findViewById(R.id.goOn);
        mTimeView = (TextView) mView.findViewById(R.id.time);
        mDistanceView = (TextView) mView.findViewById(R.id.distance);
        mGoView.setOnClickListener(this);
    }

    /**
     * Writes into views looked up in init, so it must be called after the dialog is initialised;
     * the strings are shown as given, after fixed prefixes.
     */
    public void setTimeAndDistance(String time,String distance) {
        mTimeView.setText("时间："+time);
        mDistanceView.setText("路程："+distance);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        mOnSureListener = onSureListener;
    }

    @Override
    public int getWidth() {
        // On a 1080-pixel-wide screen this gives 648 pixels, with the fraction dropped by the
        // cast.
        return (int)(MeasureHelper.getScreenWidth()*0.6);
    }

    @Override
    public int getHeight() {
        return (int) (MeasureHelper.getScreenHeight()*0.4);
    }

    @Override
    public void onClick(View v) {
        // Only the go-on view is registered here; the dialog does not dismiss itself, so closing
        // it is left to the listener.
        if(mOnSureListener!=null)
        {
            mOnSureListener.onSure();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_run_game;
    }
}
