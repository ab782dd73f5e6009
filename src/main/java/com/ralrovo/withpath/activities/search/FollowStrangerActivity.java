/*
 * Finds strangers to follow. A keyword search fills a list that grows a page at a time when the
 * user pulls up. Three entry rows open the contacts screen (after a contacts permission check),
 * the QR scanner, or RealFriendActivity with argument 2. Results live in mStranger2List, which the
 * adapter shares. Paging is driven by mId, the id of the last stranger loaded.
 */
package com.ralrovo.withpath.activities.search;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.PermissionHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.QrCodeActivity;
import com.ralrovo.withpath.activities.friends.ContactsActivity;
import com.ralrovo.withpath.activities.friends.RealFriendActivity;
import com.ralrovo.withpath.adapters.StrangerAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Stranger;
import com.ralrovo.withpath.data.StrangerWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

public class FollowStrangerActivity extends WithPathActivity implements  View.OnClickListener ,TextView.OnEditorActionListener,OnLoadMoreListener{
    StrangerAdapter mStrangerAdapter;
    String mSearchContent;
    EditText mSearchEdit;
    LinearLayout mAddLayout;
    LinearLayout mCreateLayout;
    LinearLayout mScanLayout;
    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    int mPageSize=20;
    /**
     * Paging cursor sent with each search; the empty string asks for the first page, and
     * afterwards it holds the id of the last stranger received.
     */
    String mId="";
    /**
     * The adapter holds this same list object, so responses mutate it in place and then call
     * notifyDataSetChanged instead of handing over a new list.
     */
    List<Stranger> mStranger2List=new ArrayList<>();
    UserRequest mUserRequest4=new UserRequest();
    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,FollowStrangerActivity.class);
    }
    @Override
    public void initWidget() {
        setTitle("跟随路人");
        mSearchEdit=findViewById(R.id.input);
        mAddLayout=findViewById(R.id.mobileFriend);
        mScanLayout=findViewById(R.id.scanQR);
        mCreateLayout=findViewById(R.id.createGroup);
        mAddLayout.setOnClickListener(this);
        mScanLayout.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(this);
        mCreateLayout.setOnClickListener(this);
        mSwipeToLoadLayout=findViewById(R.id.swipeLayout);
        mRecyclerView=findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is disabled; a new search starts only from the keyboard search action,
        // and the layout is used for pull-up load-more alone.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mStrangerAdapter=new StrangerAdapter(this,mStranger2List);
        mRecyclerView.setAdapter(mStrangerAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_stranger;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.mobileFriend:
                clickAdd();
                break;
            case R.id.scanQR:
                QrCodeActivity.launch(this);
                break;
            case R.id.createGroup:
                RealFriendActivity.launch(this,2);
                break;
            default:
                break;

        }
    }
    /**
     * The contacts screen opens here only when needPermission reports false; otherwise the method
     * returns and onRequestPermissionsResult continues the flow for request code 540.
     */
    public void clickAdd() {
        // 540 is the request code for the contacts permission
        if (PermissionHelper.needPermission(this, Manifest.permission.READ_CONTACTS, 540)) {
            return;
        }
        ContactsActivity.launch(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code used in clickAdd is handled; results for other codes are passed to
        // the superclass and otherwise ignored.
        if(requestCode==540){
            if(PermissionHelper.isGrant(grantResults)){
                ContactsActivity.launch(this);
            }else{
                ToastHelper.showToast("添加通讯录好友需要获取访问通讯录的权限 :(");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and false is always returned so the keyboard keeps
        // its default behaviour; empty input shows a toast and sends no request.
        if(actionId==EditorInfo.IME_ACTION_SEARCH){
            mSearchContent=mSearchEdit.getText().toString();
            if(TextUtils.isEmpty(mSearchContent)){
                ToastHelper.showToast("请输入搜索内容 :(");
                return false;
            }
            refresh(true);
        }
        return false;
    }
    /**
     * With refresh true no cursor is sent so the server starts over, and the cursor is reset once
     * the answer arrives, so a failed refresh keeps it; with false the last id
     * continues the list. Example: a first search returns 20 strangers ending with id X, so mId
     * becomes X and the next load-more asks for 20 after X.
     */
    public void refresh(final boolean refresh){
        mUserRequest4.search(mSearchContent,mPageSize,refresh?"":mId,new OnResponseListener<StrangerWrapper>(){
            @Override
            public void onResponse(int code, StrangerWrapper entry, List<StrangerWrapper> list, String s, String s1, int i) {
                // 3: data received, 6: request finished
                if(code==SUCCESS){
                    if(refresh){
                        // The old results are cleared only once new data has arrived, so they stay
                        // visible while the request is in flight.
                        mStranger2List.clear();
                        mId="";
                    }
                    List<Stranger> ret=entry.getRet();
                    if(ListHelper.isValidCollection(ret)){
                        // The cursor advances only on a non-empty page, so an empty result leaves
                        // mId unchanged and a later load-more repeats the same query.
                        mId=ret.get(ret.size()-1).getId();
                        mStranger2List.addAll(entry.getRet());
                    }else{
                        ToastHelper.showNoData();
                    }
                    mStrangerAdapter.notifyDataSetChanged();
                }else if(code==COMPLETE){
                    // The loading indicator is stopped on the finished code rather than on data,
                    // so it also stops when no data code was delivered.
                    completeRefresh();
                }
            }
        });
    }
    public void completeRefresh(){
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
    @Override
    public void onLoadMore() {
        if(TextUtils.isEmpty(mSearchContent)){
            completeRefresh();
            return;
        }
        refresh(false);
    }
    public void scanQR(){

    }
}
