/*
 * Shows a saying page and forwards the RegisterQuestionWrapper it was launched with to
 * LoginQuestionActivity. It moves on when the user taps the saying view, when back is pressed, or
 * after five seconds. Tapping or pressing back sets isLogin, which stops the delayed runnable from
 * opening the next page a second time.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.RegisterQuestionWrapper;

public class SayingPageActivity extends MyActivity{
    RegisterQuestionWrapper mWrapper;
    boolean isLogin = false;
    Handler handler;

    public static void launch(Context context, RegisterQuestionWrapper wrapper) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("wrapper", wrapper);
        ActivityHelper.changeActivity(context, bundle, SayingPageActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when no wrapper was put, and changePage passes it on
        // unchanged.
        mWrapper = (RegisterQuestionWrapper)getIntent().getSerializableExtra("wrapper");
        setContentView(R.layout.activity_saying_page);
        findViewById(R.id.saying).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin) {
                    return;
                }
                isLogin = true;
                changePage();
            }
        });

        handler = new Handler();
        // Posted to the UI thread's looper and removed in onDestroy; it checks isLogin first in
        // case the page was already changed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLogin) {
                    return;
                }
                changePage();
            }
        }, 5000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // keep the delayed transition from launching the next page a second time
        isLogin = true;
        changePage();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void changePage() {
        // Always opens the question page at index 0 with the same wrapper.
        LoginQuestionActivity.launch(0, mWrapper);
        finish();
    }
}
