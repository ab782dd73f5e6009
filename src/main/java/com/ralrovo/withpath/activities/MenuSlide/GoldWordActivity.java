/*
 * Shows two lists on one screen: a three-column grid of labels with numbers, and a vertical list
 * of sayings. refresh runs on every onResume and fires two independent requests. The first parses
 * the raw JSON response by hand into GoldenType items; the second uses the typed GoldSayWrapper.
 * Each adapter is built over a list field, so refresh clears and refills those same list objects
 * in place and then notifies the adapter. The menu item opens ProblemSettingActivity, and coming
 * back from it triggers a fresh refresh.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.GoldenSayAdapter;
import com.ralrovo.withpath.adapters.GoldenTagAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.GoldSayWrapper;
import com.ralrovo.withpath.data.GoldenSay;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldWordActivity extends WithPathActivity implements OnSelectLabelListener {
    GoldenTagAdapter mGoldenTagAdapter;
    GoldenSayAdapter mGoldenSayAdapter;
    RecyclerView mTagRecycler;
    RecyclerView mSayRecycler;
    TextView mXixi;
    /**
     * The adapters hold these exact list instances, so the lists must be changed in place;
     * assigning a new list would leave the adapters showing stale data.
     */
    List<GoldenType> mGoldenTypes = new ArrayList<>();
    List<GoldenSay> mGoldenSays = new ArrayList<>();
    GoldRequest mGoldRequest=new GoldRequest();
    /**
     * Read once when the activity is constructed, and used as the first argument of the label
     * query.
     */
    String mfid = AppGlobalHelper.getInstance().getUserId();
    String mpageNum="1";

    /**
     * Starts the screen from the application context, with no extras.
     */
    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, GoldWordActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("金玉良言");
        mActionBarLayout.setMenuText("设置");
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                ProblemSettingActivity.launch(GoldWordActivity.this);
            }
        });
        mTagRecycler = (RecyclerView) findViewById(R.id.tagRecycler);
        mSayRecycler = (RecyclerView) findViewById(R.id.tagRecycler1);
        mXixi = (TextView) findViewById(R.id.xixi);

        // Labels are laid out three per row; the sayings list below uses a vertical
        // LinearLayoutManager.
        mTagRecycler.setLayoutManager(new GridLayoutManager(this, 3));


        mGoldenTagAdapter = new GoldenTagAdapter(mGoldenTypes, this);
        mGoldenSayAdapter = new GoldenSayAdapter(mGoldenSays, this);

        // 设置监听事件
        mGoldenTagAdapter.setOnSelectLabelListener(this);


        mTagRecycler.setAdapter(mGoldenTagAdapter);
        mSayRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSayRecycler.setAdapter(mGoldenSayAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_word;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both lists every time the screen returns to the foreground, so changes made in
        // the settings screen appear without a manual refresh.
        refresh();
    }

    @Override
    public void onSelectLabel(int index, String label) {




    }

    public void refresh(){
        // The response's "ret" must be an array of objects whose values are ints. Every key-value
        // pair becomes one GoldenType, so [{"a":2,"b":5}] yields ("a",2) and ("b",5). The order of
        // keys within one object follows the iterator returned by keys().
        mGoldRequest.queryGoldSayLabel(mfid, -1, new OnResponseListener() {
            @Override
            public void onResponse(int what, Object data, List wrappers, String response, String message, int count) {
                if (what==3){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("ret");

                        // Clearing first stops repeated resumes from adding duplicate labels. If a
                        // JSONException is thrown partway through, the list is left partly filled
                        // and notifyDataSetChanged is skipped.
                        mGoldenTypes.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Iterator<String> it = json.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                int value = json.getInt(key);
                                GoldenType goldenType = new GoldenType(key, value);
                                mGoldenTypes.add(goldenType);
                            }
                        }

                        mGoldenTagAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        });


        // Asks for up to 100 sayings, with null as the second argument.
        mGoldRequest.queryGoldSay(100, null, new OnResponseListener<GoldSayWrapper>() {
            @Override
            public void onResponse(int what, GoldSayWrapper data, List<GoldSayWrapper> wrappers, String response, String message, int count) {
                if (what==SUCCESS){
                    // A non-empty ret replaces the list and shows it. An empty one hides the list
                    // and puts the message in mXixi, while the old entries stay in mGoldenSays.
                    if (ListHelper.isValidCollection(data.getRet())){
                        mSayRecycler.setVisibility(View.VISIBLE);
                        mGoldenSays.clear();
                        mGoldenSays.addAll(data.getRet());
                        mGoldenSayAdapter.notifyDataSetChanged();
                    }else {
                        mSayRecycler.setVisibility(View.GONE);
                        mXixi.setText("嘻嘻，周五再来看看呗！");
                    }

                }
            }
        });
    }
}
