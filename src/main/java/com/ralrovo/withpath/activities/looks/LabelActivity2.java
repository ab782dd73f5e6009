/*
 * Lets the user build a list of up to five short tags and hands it back to the screen that opened
 * it. The starting list comes in through the intent and is shown as removable chips in a flow
 * layout. Tags can be added from three sources, and all three run the same duplicate check: typed
 * text, history tags stored with LitePal, and a hot-tag list fetched from the server. Confirming
 * through the action bar menu saves each chosen tag as a history row, returns the list as the
 * activity result and also posts it on the EventBus. Every handler reads and changes the single
 * shared mAddLabelList, so each change ends by redrawing the chip adapter.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.HotLabelAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.HotLabelWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.HistoryTag;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class LabelActivity2 extends WithPathActivity implements TextView.OnEditorActionListener, ActionBarLayout.OnClickMenuListener, OnSelectLabelListener, View.OnClickListener {
    LookRequest mLookRequest3=new LookRequest();
    TagFlowLayout mFlowLayout;
    AddTagAdapter mAddTagAdapter;
    EditText mInputEdit;
    RecyclerView mHistoryRecycler;
    TextView mClearView;
    RecyclerView mHotRecycler;
    List<String> mHotList =new ArrayList<>();
    HotLabelAdapter mHotLabelAdapter;
    /**
     * Holds the chosen tags. initWidget replaces this list with the one passed to launch, so the
     * chip adapter and every handler work on the caller's list object.
     */
    ArrayList<String> mAddLabelList = new ArrayList<>();
    List<HistoryTag> mHistoryList = new ArrayList<>();
    /**
     * Holds the distinct history tag texts. Repeated rows saved by earlier confirmations collapse
     * into one entry here, and a HashSet gives no fixed display order.
     */
    Set<String> mHistorySet = new HashSet<>();

    /**
     * Stores the current tags under the key that initWidget reads back, and starts the screen for
     * a result so the caller gets the confirmed list under "label".
     */
    public static void launch(Activity activity, int requestCode, ArrayList<String> label) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("addLabelList", label);
        ActivityHelper.changeActivityForResult(activity, bundle, LabelActivity2.class, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_label_2;
    }


    @Override
    public void initWidget() {
        mAddLabelList = getIntent().getStringArrayListExtra("addLabelList");
        // Loads all stored history rows before the history adapter is built, because that adapter
        // copies mHistorySet in its constructor.
        mHistoryList = LitePal.findAll(HistoryTag.class);
        for (HistoryTag tag : mHistoryList) {
            mHistorySet.add(tag.getTag());
        }
        setTitle("谈资");
        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setClickMenuListener(this);
        mFlowLayout = findViewById(R.id.flowLayout);
        mAddTagAdapter = new AddTagAdapter(mAddLabelList, this);
        mFlowLayout.setAdapter(mAddTagAdapter);
        mInputEdit = findViewById(R.id.input);
        mInputEdit.setOnEditorActionListener(this);
        TextHelper.setEditTextInhibitInputSpeChat(mInputEdit);
        mHistoryRecycler = findViewById(R.id.addRecycler);
        mHistoryRecycler.setAdapter(new HistoryAdapter(LabelActivity2.this));
        mHistoryRecycler.setLayoutManager(new LinearLayoutManager(LabelActivity2.this, LinearLayoutManager.HORIZONTAL, false));
        mClearView=findViewById(R.id.clear);
        mClearView.setOnClickListener(this);
        mHotRecycler=findViewById(R.id.hotRecycler);
        mHotRecycler.setLayoutManager(new LinearLayoutManager(this));
        mHotLabelAdapter=new HotLabelAdapter(this, mHotList);
        mHotRecycler.setAdapter(mHotLabelAdapter);
        mHotLabelAdapter.setOnSelectLabelListener(this);
        // The fetch runs last, after mHotLabelAdapter exists, because the response callback
        // updates it.
        refresh();
    }

    public void refresh(){
        // Replaces the whole hot list only when the response code is 3. Any other code leaves the
        // previous list on screen, which starts out empty.
        mLookRequest3.queryHotLabel(new OnResponseListener<HotLabelWrapper>() {
            @Override
            public void onResponse(int code, HotLabelWrapper hotLooksWrapper, List<HotLabelWrapper> dataList, String message, String error, int oldCode) {
                if(code==SUCCESS){
                    mHotList.clear();
                    mHotList.addAll(hotLooksWrapper.getRet());
                    mHotLabelAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClickMenu() {
        // First rejects an empty or missing list, then rejects more than five tags. Only a list of
        // one to five tags is saved and returned.
        if (!ListHelper.isValidList(mAddLabelList)) {
            ToastHelper.showToast("请至少选择一个标签~");
            return;
        }
        if (mAddLabelList.size() > 5) {
            ToastHelper.showToast("最多只能选择5个标签");
            return;
        }
        // Every confirmation inserts new rows, even for tags already in history. Duplicates are
        // merged only when mHistorySet is rebuilt on the next launch.
        for (String label : mAddLabelList) {
            HistoryTag historyTag = new HistoryTag();
            historyTag.setTag(label);
            historyTag.save();
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("label", mAddLabelList);
        setResult(RESULT_OK, intent);
        // The same list reaches both the caller's onActivityResult and any EventBus subscriber
        // listening for message type 4.
        EventBus.getDefault().post(new EventMessage(4, mAddLabelList));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE. Other actions skip the checks but are still consumed,
        // because the method returns true.
        if (actionId == 6) {
            String text = mInputEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastHelper.showToast("请输入标签内容...");
                return true;
            }
            // The checks run in the order empty, duplicate, length. So "abcdef", if it was already
            // added from history or the hot list, is reported as a duplicate rather than as too
            // long.
            if (ListHelper.isValidList(mAddLabelList))
                for (String label : mAddLabelList) {
                    if (TextUtils.equals(label, text)) {
                        ToastHelper.showToast("亲，标签重复啦~");
                        return true;
                    }
                }
            // The limit counts chars, so "abcde" is accepted and "abcdef" is refused.
            if (text.length() > 5) {
                ToastHelper.showToast("亲，不能超过5个字符哦~");
                return true;
            }
            // The input is cleared only after the text passes every check, so rejected text stays
            // in the box for editing.
            mInputEdit.setText("");
            mAddLabelList.add(text);
            mAddTagAdapter.notifyDataChanged();
        }
        return true;
    }

    @Override
    public void onSelectLabel(int position, String label) {
        if (ListHelper.isValidList(mAddLabelList))
            for (String s : mAddLabelList) {
                if (TextUtils.equals(s, label)) {
                    ToastHelper.showToast("亲，标签重复啦~");
                    return;
                }
            }
        mAddLabelList.add(label);
        mAddTagAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear) {
            // Empties both the in-memory set and the history table, then attaches a new adapter so
            // the list is rebuilt from the now empty set.
            mHistorySet.clear();
            LitePal.deleteAll(HistoryTag.class);
            mHistoryRecycler.setAdapter(new HistoryAdapter(LabelActivity2.this));
        }
    }

    /**
     * Turns mAddLabelList into chips. notifyDataChanged rebuilds every chip view, so the position
     * each delete listener captures matches the list as it was when that view was built.
     */
    public class AddTagAdapter extends TagAdapter<String> {
        Context mContext;

        public AddTagAdapter(List<String> datas, Context context) {
            super(datas);
            mContext = context;
        }

        @Override
        public View getView(FlowLayout parent, int position, String bean) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_label_add, parent, false);
            TextView tabTextView = (TextView) v.findViewById(R.id.title);
            ImageView delete = (ImageView) v.findViewById(R.id.delete);
            tabTextView.setText(bean);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by index. For example, deleting the second chip of [a, b, c] leaves
                    // [a, c], and the rebuilt chips get new positions.
                    mAddLabelList.remove(position);
                    mAddTagAdapter.notifyDataChanged();
                }
            });
            return v;
        }
    }

    /**
     * Lists a snapshot of mHistorySet taken at construction time. Tapping an entry adds it to the
     * chosen tags if it is not already there.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
        Context mContext;
        List<String> mList = new ArrayList<>();

        public HistoryAdapter(Context context) {
            mContext = context;
            // Copying the set into a list gives the index access that binding by position needs.
            mList.addAll(mHistorySet);
        }

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_tag, parent, false);
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            holder.mTextView.setText(mList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ListHelper.isValidList(mAddLabelList)) {
                        for (String label : mAddLabelList) {
                            if (TextUtils.equals(label, mList.get(position))) {
                                ToastHelper.showToast("亲，标签重复啦~");
                                return;
                            }
                        }
                    }
                    mAddLabelList.add(mList.get(position));
                    mAddTagAdapter.notifyDataChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared set rather than mList. The two match because the set
            // changes only before the first adapter is built or when onClick replaces the adapter.
            return mHistorySet.size();
        }

        public class HistoryHolder extends RecyclerView.ViewHolder {
            TextView mTextView;

            public HistoryHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.title);
            }
        }
    }
}
