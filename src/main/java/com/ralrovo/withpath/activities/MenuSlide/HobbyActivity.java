/*
 * Shows a fixed set of fifteen hobby labels in a four-column grid and saves the user's picks.
 * launch passes three earlier hobby strings, which go unchanged to SHobbyAdapter together with the
 * label maps. The adapter tracks which labels are selected. The sure button reads that selection
 * back, sends it as a JSON array under "hobby", and closes the screen when the response code is 3.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SHobbyAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.Hobby;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class HobbyActivity extends MyActivity {

    ActionBarLayout mActionBarLayout;
    RecyclerView mRecyclerView;
    SHobbyAdapter smHobbyAdapter;
    ArrayList<Hobby> mHobbies = Hobby.getHobbies();

    UserRequest mUserRequest4 = new UserRequest();
    /**
     * One map per hobby, with "title" as the label and "boolean" as a string flag; it is filled
     * once in onCreate and handed to the adapter.
     */
    ArrayList<HashMap<String, String>> allHobby = new ArrayList<>();
    String mHobby1;
    String mHobby2;
    String mHobby3;

    /**
     * The Bundle keys "hobby1" to "hobby3" must match the keys onCreate reads.
     */
    public static void launch(String hobby1, String hobby2, String hobby3, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("hobby1", hobby1);
        bundle.putString("hobby2", hobby2);
        bundle.putString("hobby3", hobby3);
        ActivityHelper.changeActivity(context, bundle, HobbyActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);

        Bundle mHobbyextras = getIntent().getExtras();
        // getString gives null for a missing key; all three values are passed to the adapter as
        // they are.
        mHobby1 = mHobbyextras.getString("hobby1");
        mHobby2 = mHobbyextras.getString("hobby2");
        mHobby3 = mHobbyextras.getString("hobby3");



        TextView tvReturn = (TextView) findViewById(R.id.tv_return);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection lives in the adapter, so it must already be set, as it is by the
                // end of onCreate.
                List<String> selectLabelList = smHobbyAdapter.getSelectLabelList();
                // The list becomes a JSON array of the chosen labels, for example ["音乐","旅游"].
                JSONArray jsonArray = new JSONArray(selectLabelList);



                HashMap<String, Object> valueMap = new HashMap<>();
                valueMap.put("hobby", jsonArray);

                mUserRequest4.updateUserDetailInfo(valueMap, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int what, BaseData2 data, List<BaseData2> wrappers, String response, String message, int count) {
                        // Only a what of 3 closes the screen; on any other code the selection
                        // stays so the user can press sure again.
                        if (what == SUCCESS){
                           finish();
                        }
                    }
                });


            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));

        // The order of these adds is the order the labels appear in the grid, read left to right
        // in rows of four.
        ArrayList<String> hobby = new ArrayList<>();
        hobby.add("音乐");
        hobby.add("影视");
        hobby.add("动漫");
        hobby.add("游戏");
        hobby.add("小说");
        hobby.add("聚会");
        hobby.add("上网");
        hobby.add("运动");
        hobby.add("健身");
        hobby.add("美食");
        hobby.add("旅游");
        hobby.add("摄影");
        hobby.add("交友");
        hobby.add("唱K");
        hobby.add("睡觉");

        for (int i = 0; i < hobby.size() ; i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("title",hobby.get(i));
            // Every entry starts as "false"; marking the three passed hobbies as selected is left
            // to the adapter.
            hashMap.put("boolean","false");
            allHobby.add(hashMap);
        }


        smHobbyAdapter = new SHobbyAdapter(allHobby,this,mHobby1,mHobby2,mHobby3);
        mRecyclerView.setAdapter(smHobbyAdapter);

    }

}
