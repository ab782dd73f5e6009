/*
 * Binds a system notice row with only the time and the body's content text, and no head, name,
 * status or click handling.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

public class DefaultSystemDescHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    TextView mDescriptionView;

    public DefaultSystemDescHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = itemView.findViewById(R.id.time);
        // Both layouts must provide these ids, since isSender plays no part in the lookups here.
        mDescriptionView = itemView.findViewById(R.id.description);
    }

    @Override
    public void onBind(IMMessage data, IMMessageBody messageBody) {
        showTime(mTimeView,data);
        mDescriptionView.setText(messageBody.getContent());
    }
}
