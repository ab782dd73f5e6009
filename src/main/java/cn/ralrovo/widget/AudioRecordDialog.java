/*
 * Dialog holding a play control, a restart control and a finish view from dialog_audio_record,
 * with a height that wraps its content and the base width.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.R;

public class AudioRecordDialog extends BaseDialog {

    public AudioRecordDialog(Context context) {
        super(context);
    }
    ImageView mPlayImage,mRestartImage;
    TextView mFinishView;

    /**
     * super.init runs first because mView is only inflated there.
     */
    @Override
    public void init() {
        super.init();
        mPlayImage=mView.findViewById(R.id.play);
        mRestartImage=mView.findViewById(R.id.restart);
        mFinishView=mView.findViewById(R.id.sure);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_record;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
