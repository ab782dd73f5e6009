/*
 * Lets the user choose one of four values and one of three visibility settings, then saves both
 * through a server request. launch packs a title, the current value and its visibility into a
 * Bundle; onCreate reads them back, binds the views, shows two extra option rows only for the
 * "性取向" title, and calls inits to highlight the starting choice. onClick keeps mGender and
 * mGenderPublic in step with whatever row is highlighted, and nothing is saved until tv_sure calls
 * submit. submit uses the title to choose the request method and the key names, and closes the
 * screen only when the response code is 3.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Every clickable row shares this one listener, and onClick tells them apart by view id.
 */
public class GenderActivity extends MyActivity implements View.OnClickListener {

    private TextView tvSure;
    private TextView back;
    private LinearLayout llBoy;
    private LinearLayout llGirl;

    private ImageView ivBoy;
    private ImageView ivGirl;
    private LinearLayout llOutOpen;
    private ImageView ivOutOpen;
    private LinearLayout llFriendLook;
    private ImageView ivFriendLook;
    private LinearLayout llAllSecret;
    private ImageView ivAllSecret;
    /**
     * Holds one of the exact strings "男", "女", "男&女" or "禁欲系"; any other value leaves all four
     * rows unhighlighted in inits but is still sent unchanged by submit.
     */
    private String mGender;
    /**
     * Holds "完全公开", "路友可见" or "完全保密", or whatever was passed in; it may be null or empty at start.
     */
    private String mGenderPublic;
    private LinearLayout llBoyGirl;
    private ImageView ivBoyGril;
    private LinearLayout llAbstinence;
    private ImageView ivAbstinence;
    /**
     * One request object serves both branches of submit.
     */
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * The title decides two things: whether the two extra rows are shown, and which update call
     * and keys submit uses.
     */
    private String title;

    /**
     * The Bundle keys "title", "gender" and "genderPublic" must match the keys onCreate reads.
     */
    public static void launch(Activity sourceActivity, String title, String gender, String genderPublic) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("gender", gender);
        bundle.putString("genderPublic", genderPublic);
        ActivityHelper.changeActivity(sourceActivity, bundle, GenderActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        // title and gender must both be present, since equals is called on them with no check;
        // genderPublic may be missing, because inits tests it with TextUtils.isEmpty first.
        Bundle mGenderextras = getIntent().getExtras();
        mGender = (String) mGenderextras.get("gender");
        mGenderPublic = (String) mGenderextras.get("genderPublic");
        title = (String) mGenderextras.get("title");


        back = (TextView) findViewById(R.id.back);
        tvSure = (TextView) findViewById(R.id.tv_sure);

        llBoy = (LinearLayout) findViewById(R.id.ll_boy);
        llGirl = (LinearLayout) findViewById(R.id.ll_girl);

        ivBoy = (ImageView) findViewById(R.id.iv_boy);
        ivGirl = (ImageView) findViewById(R.id.iv_girl);

        llOutOpen = (LinearLayout) findViewById(R.id.ll_out_open);
        ivOutOpen = (ImageView) findViewById(R.id.iv_out_open);
        llFriendLook = (LinearLayout) findViewById(R.id.ll_friend_look);
        ivFriendLook = (ImageView) findViewById(R.id.iv_friend_look);
        llAllSecret = (LinearLayout) findViewById(R.id.ll_all_secret);
        ivAllSecret = (ImageView) findViewById(R.id.iv_all_secret);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_boy_girl = (TextView) findViewById(R.id.tv_boy_girl);
        llBoyGirl = (LinearLayout) findViewById(R.id.ll_boy_girl);
        ivBoyGril = (ImageView) findViewById(R.id.iv_boy_gril);
        llAbstinence = (LinearLayout) findViewById(R.id.ll_Abstinence);
        ivAbstinence = (ImageView) findViewById(R.id.iv_Abstinence);

        // The match is exact. For any other title, including "性别", this code never changes the
        // visibility of the two extra rows.
        if (title.equals("性取向")) {
            llAbstinence.setVisibility(View.VISIBLE);
            llBoyGirl.setVisibility(View.VISIBLE);
        }

        // The concatenated label is "男&女", the same string that the ll_boy_girl click stores in
        // mGender and that inits matches.
        tv_boy_girl.setText("男"+"&"+"女");
        tv_title.setText(title);
        back.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        llBoy.setOnClickListener(this);
        llGirl.setOnClickListener(this);
        llBoyGirl.setOnClickListener(this);
        llAbstinence.setOnClickListener(this);
        llOutOpen.setOnClickListener(this);
        llFriendLook.setOnClickListener(this);
        llAllSecret.setOnClickListener(this);
        // Runs after every view field is bound, because inits writes to all of them.
        inits();


    }

    /**
     * Mirrors the four gender click cases: exactly one row gets the yellow background and a
     * visible check icon, and the other three turn gray with hidden icons. For example, mGender
     * "女" makes llGirl yellow and shows ivGirl, while llBoy, llBoyGirl and llAbstinence turn gray.
     * An unmatched value changes nothing.
     */
    private void inits() {

        if (mGender.equals("男")){

            llBoy.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
            ivBoy.setVisibility(View.VISIBLE);

            llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivGirl.setVisibility(View.GONE);

            llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoyGril.setVisibility(View.GONE);

            llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivAbstinence.setVisibility(View.GONE);

        } else if (mGender.equals("女")){

            llGirl.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
            ivGirl.setVisibility(View.VISIBLE);

            llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoy.setVisibility(View.GONE);

            llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoyGril.setVisibility(View.GONE);

            llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivAbstinence.setVisibility(View.GONE);


        } else if (mGender.equals("男&女")){

            llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivGirl.setVisibility(View.GONE);

            llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoy.setVisibility(View.GONE);

            llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
            ivBoyGril.setVisibility(View.VISIBLE);

            llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivAbstinence.setVisibility(View.GONE);

        } else if (mGender.equals("禁欲系")){

            llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivGirl.setVisibility(View.GONE);

            llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoy.setVisibility(View.GONE);

            llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
            ivBoyGril.setVisibility(View.GONE);

            llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
            ivAbstinence.setVisibility(View.VISIBLE);

        }

        // The visibility rows only switch their check icons, not their backgrounds. A null or
        // empty value leaves all three icons as the layout set them.
        if (!TextUtils.isEmpty(mGenderPublic)){

            if (mGenderPublic.equals("完全公开")){

                ivOutOpen.setVisibility(View.VISIBLE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.GONE);

            } else if (mGenderPublic.equals("路友可见")){

                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.VISIBLE);
                ivAllSecret.setVisibility(View.GONE);

            } else if (mGenderPublic.equals("完全保密")){

                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Each gender case repaints all four rows and then sets mGender, so the stored value
        // always matches the highlighted row. The visibility cases do the same for the three icons
        // and mGenderPublic.
        switch (v.getId()) {
            case R.id.back:
                //退出
                finish();
                break;
            case R.id.ll_boy:

                llBoy.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
                ivBoy.setVisibility(View.VISIBLE);

                llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivGirl.setVisibility(View.GONE);

                llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoyGril.setVisibility(View.GONE);

                llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivAbstinence.setVisibility(View.GONE);

                // This literal must stay identical to the one inits compares against, or reopening
                // the screen with the saved value will highlight nothing.
                mGender = "男";
                break;

            case R.id.ll_girl:

                llGirl.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
                ivGirl.setVisibility(View.VISIBLE);

                llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoy.setVisibility(View.GONE);

                llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoyGril.setVisibility(View.GONE);

                llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivAbstinence.setVisibility(View.GONE);

                mGender = "女";
                break;

            case R.id.ll_boy_girl:
                llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivGirl.setVisibility(View.GONE);

                llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoy.setVisibility(View.GONE);

                llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
                ivBoyGril.setVisibility(View.VISIBLE);

                llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivAbstinence.setVisibility(View.GONE);

                mGender = "男&女";
                break;

            case R.id.ll_Abstinence:
                llGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivGirl.setVisibility(View.GONE);

                llBoy.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoy.setVisibility(View.GONE);

                llBoyGirl.setBackground(getResources().getDrawable(R.drawable.shape_gray_round_5));
                ivBoyGril.setVisibility(View.GONE);

                llAbstinence.setBackground(getResources().getDrawable(R.drawable.shape_yellow_round_5));
                ivAbstinence.setVisibility(View.VISIBLE);

                mGender = "禁欲系";
                break;

            // Sends the values held at this moment; picking a row only changes local state.
            case R.id.tv_sure:
                submit();

                break;
            // These three cases only switch icons; the row backgrounds are never changed for
            // visibility.
            case R.id.ll_out_open:
                ivOutOpen.setVisibility(View.VISIBLE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.GONE);
                mGenderPublic = "完全公开";
                break;
            case R.id.ll_friend_look:
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.VISIBLE);
                ivAllSecret.setVisibility(View.GONE);
                mGenderPublic = "路友可见";
                break;
            case R.id.ll_all_secret:
                ivOutOpen.setVisibility(View.GONE);
                ivFriendLook.setVisibility(View.GONE);
                ivAllSecret.setVisibility(View.VISIBLE);
                mGenderPublic = "完全保密";
                break;
            default:
                break;

        }
    }

    /**
     * With the title "性别", the values go to updateUserBaseInfo under "gender" and "genderPublic".
     * With any other title, including "性取向", the same two fields go to updateUserDetailInfo under
     * "sexof" and "sexofPublic".
     */
    public void submit() {
        if (title.equals("性别")){
            HashMap<String, Object> valueMap = new HashMap<>();
            valueMap.put("gender", mGender);
            valueMap.put("genderPublic", mGenderPublic);
            mUserRequest4.updateUserBaseInfo(valueMap, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int what, BaseData2 data, List<BaseData2> wrappers, String response, String message, int count) {
                    // Only a what of 3 closes the screen; any other code leaves it open with the
                    // current choice, so the user can press sure again.
                    if (what == SUCCESS){
                        finish();
                    }
                }
            });
        }else {
            HashMap<String, Object> valueMap = new HashMap<>();
            valueMap.put("sexof", mGender);
            valueMap.put("sexofPublic", mGenderPublic);
            mUserRequest4.updateUserDetailInfo(valueMap, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int what, BaseData2 data, List<BaseData2> wrappers, String response, String message, int count) {
                    if (what == SUCCESS){
                        finish();
                    }
                }
            });
        }


    }



}
