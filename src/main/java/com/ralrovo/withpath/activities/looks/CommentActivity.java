/*
 * Shows one comment with its replies. onCreate reads commentId and uid from the extras, wires the
 * views and puts the swipe layout into refreshing, whose onRefresh and onLoadMore callbacks drive
 * paging through refresh(). A clearing refresh also reloads the header through
 * refreshCommentDetail, which stores mComment via setLookInfo; clickLike and onEditorAction read
 * mComment, so they depend on that header load having completed. Posting a reply opens a progress
 * dialog that refreshComplete dismisses later, and the comment's owner gets a delete menu.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MaskViewHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.CommentAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.data.CommentWrapper;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * onCreate reads both values back through getExtras(), so the screen must be started with
	 * these keys.
	 */
	public static void launch(String commentId, String uid, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("commentId", commentId);
		bundle.putString("uid", uid);
		ActivityHelper.changeActivity(context, bundle, CommentActivity.class);
	}
	ProgressDialog mProgressDialog;
	String mUid;
	ActionBarLayout mActionBarLayout;
	SwipeToLoadLayout mSwipeToLoadLayout;
	ImageView mHeadImage;
	TextView mNameView;
	TextView mTimeView;
	ImageView mTipImage;
	TextView mContentView;
	ImageView mATImage;
	EditText mCommentEdit;
	RecyclerView mCommentRecycler;
	CommentAdapter mCommentAdapter;
	MaskViewHelper mMaskViewHelper;
	TextView mCommentView;
	TextView mLikeView;

	Comment mComment;
	String mCommentId;

	CommentRequest mCommentRequest = new CommentRequest();
	LookRequest mLookRequest = new LookRequest();

	/**
	 * mPage is 1-based: refresh either resets it to 1 or increments it before each request for
	 * mPageSize items.
	 */
	int mPage = 1;
	int mPageSize = 20;
	List<Comment> mCommentList = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		mMaskViewHelper = new MaskViewHelper((View) findViewById(R.id.default_loading_request));
		// The loading mask stays up until refreshComplete hides it.
		mMaskViewHelper.showRequestLoading();

		mUid = getIntent().getExtras().getString("uid");
		mCommentId = getIntent().getExtras().getString("commentId");
		mActionBarLayout = new ActionBarLayout(this, "查看评论");
		// The delete menu is added only when the signed-in user's id equals the uid passed in.
		if(AppGlobalHelper.getInstance().getUserId().equals(mUid)) {
			mActionBarLayout.setMenuText("删除");
			mActionBarLayout.setClickMenuListener(this);
		}
		mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
		mSwipeToLoadLayout.setOnRefreshListener(this);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);

		mHeadImage = (ImageView) findViewById(R.id.head);
		mHeadImage.setOnClickListener(this);
		mNameView = (TextView) findViewById(R.id.name);
		mTimeView = (TextView) findViewById(R.id.time);
		mTipImage = (ImageView) findViewById(R.id.tipLogo);
		mContentView = (TextView) findViewById(R.id.content);

		mCommentEdit = (EditText) findViewById(R.id.commentEdit);
		mCommentEdit.setOnEditorActionListener(this);
		mATImage = (ImageView) findViewById(R.id.atBtn);
		mATImage.setOnClickListener(this);

		mCommentAdapter = new CommentAdapter(mCommentList, this, true, -1);
		mCommentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
		mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
		mCommentRecycler.setAdapter(mCommentAdapter);

		mCommentView = (TextView) findViewById(R.id.comment);
		mLikeView = (TextView) findViewById(R.id.like);
		mLikeView.setOnClickListener(this);

		// onCreate makes no request itself; the first load comes from the refresh listener once
		// the layout is refreshing.
		mSwipeToLoadLayout.setRefreshing(true);
	}

	public void refreshCommentDetail() {
		mCommentRequest.queryCommentById(mCommentId, new OnResponseListener<CommentWrapper>() {
			@Override
			public void onResponse(int code, CommentWrapper data, List<CommentWrapper> list, String msg, String desc, int flag) {
				// On code 3 the first element of the returned list becomes the header; on code 4 a
				// dialog that cannot be cancelled shows the message, and confirming it closes the
				// screen.
				if (code == SUCCESS) {
					setLookInfo(data.getRet().get(0));
				}else if(code == ERROR_DATA) {
					DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(CommentActivity.this);
					defaultAlertDialog.setCancel(false);
					defaultAlertDialog.setCancelable(false);
					defaultAlertDialog.setContent(desc);
					defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
						@Override
						public boolean onSure() {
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

	/**
	 * clear=true restarts at page 1 and reloads the header, and false moves to the next page; for
	 * example, after two load-mores mPage is 3, and a pull-to-refresh sets it back to 1.
	 */
	public void refresh(final boolean clear) {
		if(clear) {
			mPage = 1;
			refreshCommentDetail();
		} else {
			mPage++;
		}
		mCommentRequest.queryCommentByFkId(mPageSize, mPage, mCommentId, 1, new OnResponseListener<CommentWrapper>() {
			@Override
			public void onResponse(int code, CommentWrapper data, List<CommentWrapper> list, String msg, String desc, int flag) {
				if (code == SUCCESS) {
					// The list is emptied only when new data arrives, so the old replies stay
					// visible while the request runs.
					if (clear) {
						mCommentList.clear();
					}
					List<Comment> commentList = data.getRet();
					if (ListHelper.isValidList(commentList)) {
						mCommentList.addAll(commentList);
					} else {
						// An empty page warns only on load-more; an empty first page just leaves
						// the list empty.
						if (!clear) {
							ToastHelper.showNoData();
						}
					}
					mCommentAdapter.notifyDataSetChanged();
				}else if(code == COMPLETE) {
					refreshComplete();
				}
			}
		});
	}

	public void setLookInfo(Comment comment) {
		// Skips the view updates when a response arrives after the activity is destroyed, since
		// Glide cannot load into a destroyed activity.
		if(isDestroyed()) return;
		mComment = comment;
		Glide.with(this).load(comment.getHead()).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
		mNameView.setText(comment.getNickName());
		mTimeView.setText(DateHelper.formatDateToHours(comment.getUpdateTime()));
		Glide.with(this).load(comment.getMainIcon()).apply(RequestOptions.centerCropTransform()).into(mTipImage);
		mContentView.setText(comment.getComment());

		mCommentView.setText("" + comment.getComments());

		// Values other than 0 and 1 leave the like view's activated state as it was.
		int isLike = comment.getIsLiked();
		if (isLike == 1) {
			mLikeView.setActivated(true);
		} else if (isLike == 0) {
			mLikeView.setActivated(false);
		}
		mLikeView.setText("" + comment.getLikes());
	}

	public void refreshComplete() {
		mSwipeToLoadLayout.setRefreshing(false);
		mSwipeToLoadLayout.setLoadingMore(false);
		mMaskViewHelper.hideRequestLoading();

		// mProgressDialog is non-null only after onEditorAction has started a post, so the success
		// toast appears once per post and not on ordinary refreshes.
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			ToastHelper.showToast("评论成功 ：）");
		}
	}

	@Override
	public void onClickMenu() {
		DialogHelper.showDialog(this, "是否删除此评论？", "删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sends the comment id with 0; the screen closes only on code 3.
				mCommentRequest.deleteComment(mCommentId, 0, new OnResponseListener<BaseData2>() {
					@Override
					public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String desc, int flag) {
						if (code == SUCCESS) {
							ToastHelper.showToast("删除成功，可下拉刷新页面...");
							finish();
						}
					}
				});
			}
		}, "不删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}

	@Override
	public void onLoadMore() {
		refresh(false);
	}

	@Override
	public void onRefresh() {
		refresh(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head:
				UserDetailActivity.launch(mUid, mUid, this);
				break;
			case R.id.atBtn:
				clickAtBtn();
				break;
			case R.id.like:
				clickLike();
				break;
		}
	}

	public void clickAtBtn() {
		FriendActivity.launch(this, 306, mCommentId, 1);
	}

	public void clickLike() {
		// Taps are ignored when AppConfigHelper reports a fast double click.
		if (AppConfigHelper.isFastDoubleClick()) {
			return;
		}
		if (mComment == null) {
			return;
		}
		// The state is captured before the request, so the response flips from the value the
		// toggle was sent with; for example, isLiked 0 with 5 likes becomes 1 with 6.
		final int isLike = mComment.getIsLiked();
		final int likeSize = mComment.getLikes();
		mLookRequest.addOrDeleteLiked(mComment.getFkId(), mCommentId, 1, new OnResponseListener<BaseData2>() {
			@Override
			public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String desc, int flag) {
				if (code == SUCCESS) {
					if (isLike == 0) {
						mComment.setLikes(likeSize + 1);
						mComment.setIsLiked(1);
					} else if (isLike == 1) {
						mComment.setLikes(likeSize - 1);
						mComment.setIsLiked(0);
					}
					// Running setLookInfo again redraws the header with the new count and
					// activated state.
					setLookInfo(mComment);
				}
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action posts; every other action falls through to return false.
		if(actionId == EditorInfo.IME_ACTION_SEND) {
			String commentStr = mCommentEdit.getText().toString();
			if(TextUtils.isEmpty(commentStr)) {
				ToastHelper.showToast("请输入评论内容...");
				return true;
			}
			if (mComment == null) {
				return true;
			}
			mProgressDialog = DialogHelper.showProgressDialog(this, "正在发布新评论，请稍后...");
			mProgressDialog.show();
			// The reply is addressed to mComment's id, so the header must already be loaded. On
			// code 3 the keyboard is hidden, the input is cleared and refresh(true) reloads page
			// 1.
			mCommentRequest.addComment(mComment.getId(), 1, commentStr, 2, null, new OnResponseListener<BaseData2>() {
				boolean mPosted;
				@Override
				public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String desc, int flag) {
					if (code == SUCCESS) {
						if(KeyBoardHelper.isOpen(CommentActivity.this)) {
							KeyBoardHelper.hideKeyBoard(CommentActivity.this, mSwipeToLoadLayout);
						}
						mCommentEdit.setText("");
						mPosted = true;
						refresh(true);
					} else if (code == COMPLETE && !mPosted && mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}
		return false;
	}
}
