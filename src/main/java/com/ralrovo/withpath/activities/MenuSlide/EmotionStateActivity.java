/*
 * Lets the user choose a relationship status from nine fixed labels and one of three visibility
 * settings, then sends both through UserRequest.updateUserDetailInfo. onCreate builds emotionList
 * as maps holding a "myemotions" label and a "selected" flag, pre-marking the label equal to the
 * passed-in emotion, and EmotionStateAdapter renders that list and reports the current choice. The
 * visibility choice lives in the emotionPublic field: taps on the three rows change it and show
 * only the matching check image. Confirm checks both choices before submit, and the screen closes
 * only when the response status is 3.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.EmotionStateAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.Hobby;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmotionStateActivity extends MyActivity implements View.OnClickListener {

    private RecyclerView rvEmotion;
    private TextView back;
    private TextView tvSure;
    private LinearLayout llOutOpen;
    private ImageView ivOutOpen;
    private LinearLayout llFriendLook;
    private ImageView ivFriendLook;
    private LinearLayout llAllSecret;
    private ImageView ivAllSecret;
    private String emotion;
    private String emotionPublic;
    ArrayList<Hobby> mEmotions = Hobby.getEmotions();
    ArrayList<HashMap<String, String>> emotionList = new ArrayList<>();
    /**
     * The same request object is reused for every submit call.
     */
    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Both strings are read back by these exact keys in onCreate.
     */
    public static void launch(Activity activity, String mEmotion, String emotionPublic) {
        Bundle bundle = new Bundle();
        bundle.putString("emotion", mEmotion);
        bundle.putString("emotionPublic", emotionPublic);
        ActivityHelper.changeActivity(activity, bundle, EmotionStateActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_emotionstate);
        // emotion must not be null, because the loop below calls emotion.equals on every label.
        emotion = (String) getIntent().getExtras().get("emotion");
        emotionPublic = (String) getIntent().getExtras().get("emotionPublic");

        rvEmotion = (RecyclerView) this.findViewById(R.id.rv_emotion);
        back = (TextView) this.findViewById(R.id.back);
        tvSure = (TextView) this.findViewById(R.id.tv_sure);

        llOutOpen = (LinearLayout) this.findViewById(R.id.ll_out_open);
        ivOutOpen = (ImageView) this.findViewById(R.id.iv_out_open);

        llFriendLook = (LinearLayout) this.findViewById(R.id.ll_friend_look);
        ivFriendLook = (ImageView) this.findViewById(R.id.iv_friend_look);

        llAllSecret = (LinearLayout) this.findViewById(R.id.ll_all_secret);
        ivAllSecret = (ImageView) this.findViewById(R.id.iv_all_secret);

        back.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        llOutOpen.setOnClickListener(this);
        llFriendLook.setOnClickListener(this);
        llAllSecret.setOnClickListener(this);

        // The order of these adds is the row order. Only an exact text match with emotion gets
        // "selected" set to "1", so an unmatched value leaves every row at "0".
        final ArrayList<String> datas = new ArrayList<>();
        datas.add("要你管");
        datas.add("单身");
        datas.add("求勾搭");
        datas.add("暧昧期");
        datas.add("恋爱中");
        datas.add("已婚");
        datas.add("失恋");
        datas.add("挖墙脚");
        datas.add("绿帽ding");
        for (int i = 0; i < datas.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("myemotions", datas.get(i));
            if (emotion.equals(datas.get(i))) {
                //当前的情感状态默认选中
                map.put("selected", "1");
            } else {
                map.put("selected", "0");
            }
            emotionList.add(map);
        }
        rvEmotion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        emotionStateAdapter = new EmotionStateAdapter(emotionList, this);
        rvEmotion.setAdapter(emotionStateAdapter);
        // An empty value shows no preset marker. A non-empty value that matches none of the three
        // labels leaves the images as the layout defines them, yet it still passes the visibility
        // check on confirm.
        if (!TextUtils.isEmpty(emotionPublic)) {
            if (emotionPublic.equals("完全公开")) {
                ivOutOpen.setVisibility(View.VISIBLE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.GONE);
            } else if (emotionPublic.equals("路友可见")) {
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.VISIBLE);
                ivAllSecret.setVisibility(View.GONE);
            } else if (emotionPublic.equals("完全保密")) {
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created in onCreate; both onClick and submit read the current choice from it through
     * getSelected.
     */
    private EmotionStateAdapter emotionStateAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The status choice is validated before visibility, so only the first missing item's
            // toast appears.
            case R.id.tv_sure:
                if (TextUtils.isEmpty(emotionStateAdapter.getSelected())) {
                    ToastHelper.showToast("请选择情况状态");
                } else if (TextUtils.isEmpty(emotionPublic)) {
                    ToastHelper.showToast("请选择可见设置");
                } else {
                    submit();
                }
                break;
            case R.id.back:
                finish();
                break;
            // Each of the three row cases keeps one rule: exactly one check image is visible, and
            // emotionPublic holds the label that matches it.
            case R.id.ll_out_open:
                emotionPublic = "完全公开";
                ivOutOpen.setVisibility(View.VISIBLE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.GONE);
                break;
            case R.id.ll_friend_look:
                emotionPublic = "路友可见";
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.VISIBLE);
                ivAllSecret.setVisibility(View.GONE);
                break;
            case R.id.ll_all_secret:
                emotionPublic = "完全保密";
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void submit() {
        HashMap<String, Object> params = new HashMap<>();
        // The status sent here is the adapter's current selection, not the emotion value passed in
        // at launch.
        params.put("emotion", emotionStateAdapter.getSelected());
        params.put("emotionPublic", emotionPublic);
        mUserRequest4.updateUserDetailInfo(params, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> list, String msg, String errors, int count) {
                // Any status other than 3 leaves the screen open and shows nothing, so the user
                // can tap confirm again.
                if (status == SUCCESS) {
                    EmotionStateActivity.this.finish();
                }
            }
        });
    }

}
