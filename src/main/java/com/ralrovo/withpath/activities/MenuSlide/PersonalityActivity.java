/*
 * Shows the personality tags in a four-column grid, with the tag whose title equals the label
 * passed to launch already selected, and shows that tag's description text. The adapter reports
 * taps through onSelectLabel, which takes the text from the personalityArray resource by position.
 * Tapping done sends the adapter's selection under the key "personality" through
 * updateUserDetailInfo, and the screen closes only when the callback brings requestCode 3.
 * onCreate must build the adapter before it reads the selected position, and must find
 * mContentView before it calls onSelectLabel.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.PersonalityAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.Hobby;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个性
 */
public class PersonalityActivity extends MyActivity implements OnSelectLabelListener {

    PersonalityAdapter mPersonalityAdapter;

    RecyclerView mRecyclerView;

    TextView mContentView;

    String[] mPersonalityArray;

    UserRequest mUserRequest4 = new UserRequest();

    ArrayList<Hobby> mPersonalities = new ArrayList<>();

    String mLabel;

    /**
     * 入口
     *
     * @param context
     */
    public static void launch(Context context, String label) {
        // The label goes in under the key "label", and onCreate reads it back with that same key,
        // so the two strings must stay equal.
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        ActivityHelper.changeActivity(context, bundle, PersonalityActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality);

        mLabel = getIntent().getStringExtra("label");

        mPersonalities.addAll(Hobby.getPersonalities());
        // Every hobby whose title equals the label is marked selected. TextUtils.equals counts two
        // nulls as equal and a null against a non-null as unequal, so with no label only a null
        // title would match.
        for (Hobby hobby : mPersonalities) {
            if (TextUtils.equals(hobby.getTitle(), mLabel)) {
                hobby.setSelect(true);
            }
        }

        mPersonalityArray = getResources().getStringArray(R.array.personalityArray);

        TextView tvReturn = (TextView) findViewById(R.id.tv_return);//返回
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);//完成

        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The value sent is whatever getSelect returns. If the request answers with any
                // code other than 3, the screen stays open.
                hashMap.put("personality", mPersonalityAdapter.getSelect());
                mUserRequest4.updateUserDetailInfo(hashMap, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int requestCode, BaseData2 baseData2, List<BaseData2> responseList, String msg, String status, int id) {
                        if (requestCode == SUCCESS) {//成功
                            finish();
                        }
                    }
                });
            }
        });

        // The adapter gets the list after the select flags are set, so its first drawing already
        // shows the preset tag.
        mPersonalityAdapter = new PersonalityAdapter(mPersonalities, this);
        mPersonalityAdapter.setOnSelectLabelListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mPersonalityAdapter);

        mContentView = (TextView) findViewById(R.id.content);

        // A negative position means no tag matched the label, and the description is left empty.
        // This must run after mContentView is assigned, because onSelectLabel writes to it.
        int position = mPersonalityAdapter.getSelectPosition();
        if (position >= 0) {
            onSelectLabel(position, null);
        }
    }

    @Override
    public void onSelectLabel(int position, String label) {
        // The position indexes the string array directly, so the array must hold its entries in
        // the same order as the adapter's items and must have at least as many of them. The label
        // argument is not read here, which is why onCreate can pass null.
        mContentView.setText(mPersonalityArray[position]);
    }
}
