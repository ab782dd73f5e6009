/*
 * Picks one label and hands it back to the caller through setResult. launch starts the screen for
 * REQUEST_LABEL. A label can come from a history tag, from a hot-label pick via onSelectLabel, or
 * from typed text. Every path ends in finishLabel, which returns the chosen string together with a
 * clear flag.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.HotLabelAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.LabelItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

@Deprecated
public class LabelActivity extends MyActivity implements TextView.OnEditorActionListener, OnSelectLabelListener {
	public static void launch(Activity activity) {
		ActivityHelper.changeActivityForResult(activity, null, LabelActivity.class, REQUEST_LABEL);
	}

	/**
	 * Request code used by launch; the result intent carries the "label" and "clear" extras.
	 */
	public static final int REQUEST_LABEL = 0x80;

	ActionBarLayout mActionBarLayout;
	RecyclerView mRecyclerView;
	HotLabelAdapter mHotLabelAdapter = new HotLabelAdapter(this, new ArrayList<String>());
	ArrayList<LabelItem> mLabelItems = new ArrayList<>();
	EditText mEditText;
	TagFlowLayout mTagFlowLayout;

	/**
	 * Starts empty, so using the clear menu before any choice returns an empty label.
	 */
	String mLabelStr = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label);

		mActionBarLayout = new ActionBarLayout(this, "标签");
		mActionBarLayout.setMenuText("清空标签");
		mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
			@Override
			public void onClickMenu() {
				finishLabel(true);
			}
		});
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
		mTagFlowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);

		mHotLabelAdapter.setOnSelectLabelListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mHotLabelAdapter);
		mEditText = (EditText) findViewById(R.id.input);
		mEditText.setOnEditorActionListener(this);

		initTag();
		refresh();
	}

	public void initTag() {
		// History is one comma-separated string; for example, "a,b" shows tags a and b, while an
		// empty history leaves the flow layout without an adapter.
		String historyStr = AppGlobalHelper.getInstance().getHistorySearch();
		if(TextUtils.isEmpty(historyStr)) return;
		final String[] tagArray = historyStr.split(",");
		mTagFlowLayout.setAdapter(new TagAdapter<String>(tagArray) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				View view = LayoutInflater.from(LabelActivity.this).inflate(R.layout.item_label, parent, false);
				TextView labelText = (TextView) view.findViewById(R.id.text);
				labelText.setText(s);
				return view;
			}
		});
		mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// tagArray is captured as final, so a click maps the tag position straight to its
				// text.
				mLabelStr = tagArray[position];
				finishLabel(false);
				return false;
			}
		});
	}

	public void refresh() {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the done action submits; the method returns true for every action, so every action
		// counts as handled.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			mLabelStr = mEditText.getText().toString();
			if (TextUtils.isEmpty(mLabelStr)) {
				ToastHelper.showToast("请输入标签内容...");
				return true;
			}
			// Only typed labels are saved to history; tag and hot-label picks are not.
			AppGlobalHelper.getInstance().saveHistorySearch(mLabelStr);
			finishLabel(false);
		}
		return true;
	}

	/**
	 * clear is true only from the menu; both extras are always set, and RESULT_OK is returned even
	 * for a clear.
	 */
	public void finishLabel(boolean clear) {
		Intent intent = new Intent();
		intent.putExtra("label", mLabelStr);
		intent.putExtra("clear", clear);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSelectLabel(int position, String labelStr) {
		// A hot-label pick replaces any text set earlier and returns at once.
		mLabelStr = labelStr;
		finishLabel(false);
	}
}
