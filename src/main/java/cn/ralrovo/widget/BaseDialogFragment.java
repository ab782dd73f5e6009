/*
 * DialogFragment that shows test_dialog in a window themed by R.style.TopDialogStyle, with no
 * title bar.
 */
package cn.ralrovo.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.ralrovo.R;

public class BaseDialogFragment extends DialogFragment {


    /**
     * setStyle has to run here, before the dialog is built, or the theme is not applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.TopDialogStyle);
    }


    /**
     * The title feature is requested before inflating because window features must be set before
     * content is added.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.test_dialog, container);
    }
}
