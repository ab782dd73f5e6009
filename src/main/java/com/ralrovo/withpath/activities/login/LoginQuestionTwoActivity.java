/*
 * Deprecated subclass with no behaviour of its own; launch builds the same "question" bundle as
 * the parent but targets this class.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;

import cn.ralrovo.helpers.ActivityHelper;

@Deprecated
public class LoginQuestionTwoActivity extends LoginQuestionOneActivity {
    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("question", type);
        ActivityHelper.changeActivity(context, bundle, LoginQuestionTwoActivity.class);
    }
}
