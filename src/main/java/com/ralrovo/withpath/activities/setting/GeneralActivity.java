/*
 * Shows the general settings screen: three rows that only show a not-yet-open toast, and a cache
 * row that displays the image-cache size from GlideHelper and clears it. Clearing runs on a worker
 * thread after the user confirms a dialog. The worker then posts a message to mHandler, which
 * rereads the size on the main thread so the label is only touched there.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

public class GeneralActivity extends MyActivity implements View.OnClickListener {
    private TextView tvCacheSize;
    LinearLayout mClearcache;


    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,GeneralActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        new ActionBarLayout(this,"通用");

        RelativeLayout re_myexpression=(RelativeLayout)findViewById(R.id.re_myexpression);//我的图库
        RelativeLayout re_chat_record_transfer=(RelativeLayout)findViewById(R.id.re_chat_record_transfer);//聊天记录转接
        RelativeLayout re_interface_display_design=(RelativeLayout)findViewById(R.id.re_interface_display_design);//界面显示设计
        tvCacheSize= (TextView) findViewById(R.id.tv_cacheSize);//缓存大小
        mClearcache= (LinearLayout) findViewById(R.id.re_clear_cache);//清理缓存

        re_myexpression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showToast("功能暂未开放，敬请期待");
            }
        });
        re_chat_record_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showToast("功能暂未开放，敬请期待");
            }
        });
        re_interface_display_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showToast("功能暂未开放，敬请期待");
            }
        });


        mClearcache.setOnClickListener(this);
        // getCacheSize returns a string that is shown as is, and the clear dialog later reuses
        // this text.
        tvCacheSize.setText(""+ GlideHelper.getCacheSize(this));//设置缓存大小


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_clear_cache://清理缓存
                clearCache();
                break;

        }
    }





    //清理缓存
    public void clearCache() {
        DefaultAlertDialog mDialog = new DefaultAlertDialog(this);
        mDialog.setContent("清理缓存" + tvCacheSize.getText().toString().trim());
        mDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                // Clearing is done off the main thread, and the dialog callback only starts the
                // thread.
                new Thread(new clearCache()).start();
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        mDialog.show();
    }

    class clearCache implements Runnable{
        @Override
        public void run() {
            try {
                GlideHelper.clearImageAllCache(GeneralActivity.this);
                // After clearing, the worker waits one second and refreshes the label only if the
                // new size text starts with "0". Otherwise the old size stays on screen.
                Thread.sleep(1000);
                if(GlideHelper.getCacheSize(GeneralActivity.this).startsWith("0")){
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e){}
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper and handleMessage may update views.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, sent by the clearCache worker, triggers a refresh.
            if(msg.what == 1){
                try {
                    tvCacheSize.setText("" + GlideHelper.getCacheSize(GeneralActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

}
