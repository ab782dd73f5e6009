/*
 * Lets the user pick one area from a server-supplied list of hot cities and returns it to the
 * caller as an activity result. launch passes the room label and request code as extras.
 * initWidget reads them, binds the tag layout to mAreaItemList and calls refresh. Each tag tap
 * goes through notifyTagAdapter, which keeps at most one item selected. clickSubmit then returns
 * that item under the "area" extra.
 */
package com.ralrovo.withpath.activities.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.AreaItem;
import com.ralrovo.withpath.data.AreaItemWrapper;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LabelAreaActivity extends WithPathActivity {
    public static final int REQUEST_LABEL_AREA = 508;
    ImageView mLogoImage;
    RoomLabel mRoomLabel;
    TagFlowLayout mTagFlowLayout;
    MyTagAdapter mMyTagAdapter;
    List<AreaItem> mAreaItemList = new ArrayList<>();
    CommonRequest mCommonRequest2 = new CommonRequest();
    TextView mSubmitView;
    int mRequestCode;

    /**
     * The caller must handle the result in onActivityResult with the same requestCode. On success
     * the chosen AreaItem arrives under the "area" extra, put there by clickSubmit.
     */
    public static void launch(Activity activity, RoomLabel label, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomLabel", label);
        bundle.putInt("requestCode", requestCode);
        ActivityHelper.changeActivityForResult(activity, bundle, LabelAreaActivity.class, requestCode);
    }

    @Override
    public void initWidget() {
        // mRoomLabel has to be read before the Glide call below, which dereferences it to load the
        // logo.
        mRoomLabel = (RoomLabel) getIntent().getSerializableExtra("roomLabel");
        mRequestCode = getIntent().getIntExtra("requestCode", -1);

        setTitle("地区");
        mActionBarLayout.setMenuTextColor();
        mActionBarLayout.setMenuText("取消");
        mActionBarLayout.setClickMenuListener(() -> {
            clickMenu();
        });
        mLogoImage = (ImageView) findViewById(R.id.logo);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tagLayout);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(view -> {
            clickSubmit();
        });
        Glide.with(this).load(mRoomLabel.getUrl()).into(mLogoImage);
        // The adapter is built on the mAreaItemList instance itself. refresh must therefore clear
        // and refill this list rather than replace it, or the tag layout would keep showing the
        // old list.
        mMyTagAdapter = new MyTagAdapter(mAreaItemList);
        mTagFlowLayout.setAdapter(mMyTagAdapter);
        refresh();
    }

    /**
     * Only the code-3 branch touches the list. The old tags stay on screen until a response with
     * that code arrives.
     */
    public void refresh() {
        mCommonRequest2.getHotCity(new OnResponseListener<AreaItemWrapper>() {
            @Override
            public void onResponse(int responseCode, AreaItemWrapper objectData, List<AreaItemWrapper> listData, String result, String httpResponse, int requestCode) {
                if (responseCode ==SUCCESS){
                    mAreaItemList.clear();
                    // Any selection made before the reload is lost, because the new AreaItem
                    // objects replace the old ones.
                    mAreaItemList.addAll(objectData.getRet());
                    mMyTagAdapter.notifyDataChanged();
                }
            }
        });
    }

    /**
     * Returns the first selected item, or null when nothing is selected. Because notifyTagAdapter
     * clears the others, there is at most one.
     */
    public AreaItem getSelectArea() {
        for (AreaItem areaItem:mAreaItemList) {
            if (areaItem.isSelect()) {
                return areaItem;
            }
        }
        return null;
    }

    /**
     * Enforces single selection. Tapping the tag that is already selected returns early, so a
     * selection can never be undone, only moved. Otherwise every item is cleared, the tapped one
     * is marked and all tags are redrawn.
     */
    public void notifyTagAdapter(List<AreaItem> areaItemList, AreaItem areaItem) {
        if (areaItem.isSelect()) {
            return;
        }
        for (AreaItem item :areaItemList) {
            item.setSelect(false);
        }
        areaItem.setSelect(true);
        mMyTagAdapter.notifyDataChanged();
    }

    public void clickMenu() {
        finish();
    }

    /**
     * With no selection it shows a toast and stays open. Otherwise it returns RESULT_OK with the
     * area and closes.
     */
    public void clickSubmit() {
        AreaItem selectArea = getSelectArea();
        if (selectArea == null) {
            ToastHelper.showToast("请选择城市");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("area", selectArea);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_label_area;
    }

    /**
     * Holds the same list reference as the activity, so the click handler below passes the live
     * list to notifyTagAdapter.
     */
    public class MyTagAdapter extends TagAdapter<AreaItem> {
        List<AreaItem> mAreaItems;

        public MyTagAdapter(List<AreaItem> datas) {
            super(datas);
            mAreaItems = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, AreaItem areaItem) {
            View itemView = LayoutInflater.from(LabelAreaActivity.this).inflate(R.layout.item_room_label, parent, false);
            TextView menuText = (TextView) itemView.findViewById(R.id.menu);
            menuText.setText(areaItem.getCity());
            menuText.setSelected(areaItem.isSelect());
            if (areaItem.isSelect()) {
                menuText.setTextColor(ContextCompat.getColor(LabelAreaActivity.this, R.color.text_important));
            }else {
                menuText.setTextColor(ContextCompat.getColor(LabelAreaActivity.this, R.color.white));
            }
            menuText.setOnClickListener(view -> {
                notifyTagAdapter(mAreaItems, areaItem);
            });
            return itemView;
        }
    }
}
