/*
 * Second step of making a room: it shows the label name and label image passed in from
 * CreateRoomActivity and takes a room name, with a live counter of the trimmed length shown
 * against 6. The confirm button calls createRoom, which shows a toast when the trimmed name is
 * empty. The label id and room extras are kept in fields.
 */
package com.ralrovo.withpath.activities.room;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.request.RoadRequest;

public class CreateRoomSelectedActivity extends WithPathActivity implements View.OnClickListener {
    private EditText etName;
    private String mLabelId;
    RoomWithName mRoom;
    RoadRequest mRoadRequest3 = new RoadRequest();
    private ImageView mlogo;
    private String tag;
    private TextView tvNum;
    private TextView tvSure;
    private TextView tvTag;
    /**
     * Image address for the chosen label, loaded into mlogo by Glide in initWidget.
     */
    private String url;

    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            createRoom();
        }
    }

    public void createRoom() {
        // Trimming first means a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(this.etName.getText().toString().trim())) {
            ToastHelper.showToast("房间名不能为空");
        }
    }

    /**
     * The arguments travel as the extras tag, url, labelId and room, and initWidget reads them
     * back under the same keys.
     */
    public static void launch(String tag, String url, String labelId, RoomWithName roomWithName) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("url", url);
        bundle.putSerializable("room", roomWithName);
        bundle.putString("labelId", labelId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, CreateRoomSelectedActivity.class);
    }

    public void initWidget() {
        setTitle("创建");
        this.tag = (String) getIntent().getExtras().get("tag");
        this.url = (String) getIntent().getExtras().get("url");
        this.mLabelId = getIntent().getStringExtra("labelId");
        this.mRoom = (RoomWithName) getIntent().getSerializableExtra("room");
        this.tvSure = (TextView) findViewById(R.id.tv_sure);
        this.tvTag = (TextView) findViewById(R.id.tv_tag);
        this.mlogo = (ImageView) findViewById(R.id.logo);
        this.etName = (EditText) findViewById(R.id.et_name);
        this.tvNum = (TextView) findViewById(R.id.tv_num);
        this.tvSure.setOnClickListener(this);
        this.tvTag.setText(this.tag);
        Glide.with(this).load(this.url).into(this.mlogo);
        initEdit();
    }

    private void initEdit() {
        this.etName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Counts the characters of the trimmed text, so spaces at either end are left out:
            // typing "ab " shows 2/6. The counter changes only after the first edit.
            public void afterTextChanged(Editable editable) {
                CreateRoomSelectedActivity.this.tvNum.setText(new StringBuilder().append(CreateRoomSelectedActivity.this.etName.getText().toString().trim().length()).append("/6").toString());
            }
        });
    }

    public int getLayoutId() {
        return R.layout.activity_createroomselected;
    }
}
