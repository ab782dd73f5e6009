/*
 * Subclasses BaseDialog with a click handler that does nothing and a layout id of 0.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.View;

import cn.ralrovo.widget.BaseDialog;

public class BottomPopMenuDialog extends BaseDialog implements View.OnClickListener{

    public BottomPopMenuDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
