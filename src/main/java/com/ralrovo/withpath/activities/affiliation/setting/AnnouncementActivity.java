/*
 * Shows a belong road's describe text in an editable box with a live character count and, for
 * owners and managers, sends the edited text back to the server. launch packs the road's fields
 * into a Bundle, and onCreate reads them back by the same keys. identity decides whether the
 * action bar's submit text is shown and whether the box accepts input. Tapping submit with
 * non-blank text calls initNet, which sends the road's other fields as received plus the trimmed
 * text as describe. A status of 3 opens a dialog whose confirm button closes the screen.
 */
package com.ralrovo.withpath.activities.affiliation.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.HashMap;
import java.util.List;

/*
 *
 * 公告
 */
public class AnnouncementActivity extends MyActivity {

    private EditText etAnnouncement;
    private TextView tvNum;
    private int identity; //身份 0：所有者 1：管理员 2：成员
    private String id,classifyId,name,describe,announcement;  //归属路id，归属路分类id，归属路名字，描述，公告
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    /**
     * The keys put here must match those read in onCreate; in this document the caller passes the
     * road fields and identity from AttributionWaySettingActivity's last successful query, and the
     * start goes through the application context.
     */
    public static void launch(String classifyId,String name, String describe, String id, String announcement, int identity) {
        Bundle bundle =new Bundle();
        bundle.putString("classifyId",classifyId);
        bundle.putString("name", name);
        bundle.putString("describe", describe);
        bundle.putString("announcement", announcement);
        bundle.putInt("identity",identity);
        bundle.putString("id",id);
        ActivityHelper.changeActivity(MyApplication.getContext(),bundle,AnnouncementActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        // Every extra is read with get and cast, so onCreate relies on the Bundle built by launch,
        // where every key, including the int identity, is always present.
        announcement = (String) getIntent().getExtras().get("announcement");
        identity = (int) getIntent().getExtras().get("identity"); //身份 0：所有者 1：管理员 2：成员
        id = (String) getIntent().getExtras().get("id"); //归属路id
        classifyId= (String) getIntent().getExtras().get("classifyId"); //归属路分类Id
        name= (String) getIntent().getExtras().get("name"); //归属路名字
        describe = (String) getIntent().getExtras().get("describe");
        etAnnouncement = findViewById(R.id.et_announcement);
        tvNum = findViewById(R.id.tv_num);

        ActionBarLayout actionBarLayout=new ActionBarLayout(this,"公告");
        // Menu text is shown here and then shown or hidden again below by identity, so only owners
        // (0) and managers (1) end up with a visible submit.
        actionBarLayout.showMenuText();
        actionBarLayout.setMenuText("提交");
        actionBarLayout.setMenuTextColor();
        actionBarLayout.setMenuTextSizeTwo();
        if(identity==0||identity==1){//0所有者 1管理员
            actionBarLayout.showMenuText();
            TextHelper.setSelectionInLast(etAnnouncement);
        }else {
            // Members, identity 2 or any other value, get a read-only box: dropping the key
            // listener blocks typing, and clearing the focus flags keeps the cursor and keyboard
            // away.
            actionBarLayout.hideMenuText();
            etAnnouncement.setFocusableInTouchMode(false);
            etAnnouncement.setClickable(false);
            etAnnouncement.setFocusable(false);
            etAnnouncement.setKeyListener(null);
        }
        actionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                // Blank or whitespace-only input only shows a toast and sends nothing; for example
                // "   " trims to "" and is refused.
                if (etAnnouncement.getText().toString().trim().equals("")){
                    ToastHelper.showToast("请输入公告");
                }else {
                    initNet();
                }
            }
        });
        //显示描述内容及字数
        if (TextUtils.isEmpty(describe)){
            etAnnouncement.setText("");
            tvNum.setText(0+"字");
        }else {
            // The box is filled from describe, not from announcement. The counter starts at the
            // untrimmed length, so " ab" shows 3字 here but 2字 after the first edit, because the
            // watcher counts trimmed text.
            etAnnouncement.setText(describe);
            tvNum.setText(describe.length()+"字");
        }
        etAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is recomputed from the whole trimmed text on every change, so leading
                // and trailing spaces are never counted.
                tvNum.setText(etAnnouncement.getText().toString().trim().length()+"字");
            }
        });
    }

    //提交网络请求
    private void initNet() {
        // classifyId and name are echoed back as received from launch and announcement keeps its
        // original value; only describe carries the text from the box.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("classifyId",classifyId);
        hashMap.put("name", name);
        hashMap.put("describe", etAnnouncement.getText().toString().trim());
        hashMap.put("announcement", announcement);
        mAffiliationRequest.queryUpdateBelongRoad(id, hashMap, new OnResponseListener<BelongRoadWrapper>() {

            @Override
            public void onResponse(int status, BelongRoadWrapper baseData, List<BelongRoadWrapper> baseDataList, String msg, String resultType, int code) {
                // Only status 3 gets a reaction; any other status leaves the screen open with no
                // message.
                if (status== SUCCESS){
                    DefaultAlertDialog defaultAlertDialog=new DefaultAlertDialog(AnnouncementActivity.this);
                    defaultAlertDialog.setContent("已提交审核，请等待~");
                    defaultAlertDialog.setCancel(false);
                    defaultAlertDialog.setSure("知道了");
                    defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                        @Override
                        public boolean onSure() {
                            // Closing returns to AttributionWaySettingActivity, which queries the
                            // road again in onResume so its announcement text reflects the
                            // submission.
                            finish();
                            return false;
                        }

                        @Override
                        public boolean onCancel() {
                            return false;
                        }
                    });
                    defaultAlertDialog.show();

                }
            }
        });
    }
}
