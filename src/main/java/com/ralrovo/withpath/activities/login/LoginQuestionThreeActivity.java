/*
 * Deprecated subclass that reuses the parent screen unchanged; its launch sends the same
 * "question" key but starts this class instead.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;

import cn.ralrovo.helpers.ActivityHelper;

@Deprecated
public class LoginQuestionThreeActivity extends LoginQuestionOneActivity {
    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("question", type);
        ActivityHelper.changeActivity(context, bundle, LoginQuestionThreeActivity.class);
    }
}
