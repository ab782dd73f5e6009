/*
 * Composes and publishes a question post made of a title, a rich-text body with inline images, and
 * optional region, labels, mentioned friends, reward, anonymity flag and location. Picker screens
 * return their choices through onActivityResult, keyed by request code, and fill string fields. A
 * publish tap validates the input and collects every field into mMap. It then either publishes at
 * once or first uploads the body's images one by one, adding their URLs as 'pics' before publish
 * sends the map through LookRequest.
 */
package com.ralrovo.withpath.activities.TabPopMenu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.richEdit.RichTextEditor;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.activities.looks.LabelActivity;
import com.ralrovo.withpath.activities.looks.LookAreaActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @deprecated
 */
@Deprecated
public class QuestionActivity extends MyActivity implements
		ActionBarLayout.OnClickMenuListener, View.OnClickListener {
	public ActionBarLayout mActionBarLayout;
	public ImageView mLocationImage;
	public ImageView mPhotoImage;
	public ImageView mArrowImage;
	public LinearLayout mOptionsLayout;
	public RichTextEditor mRichTextEditor;
	public RelativeLayout mMemberLayout;
	public RelativeLayout mTagLayout;
	public RelativeLayout mATLayout;
	public RelativeLayout mRewordLayout;

	public EditText mTitleEdit;
	/**
	 * Image paths from the editor, in body order; the upload consumes them from the head.
	 */
	public ArrayList<String> mFilePathList = new ArrayList<>();
	/**
	 * Request parameters for the post; cleared and refilled on each publish tap.
	 */
	public HashMap<String, String> mMap = new HashMap<>();
	public String mCoordinate, mCoordinate_name, mPics, mLabels, mAts, mLocationAdcode;
	/**
	 * Upload round counter: each uploadPhoto call increments it, for example from 1 to 2 on a
	 * second publish tap, and each listener compares it with the value it captured.
	 */
	int mPhotoSeq;
	TextView mMemberView;
	TextView mTagView;
	TextView mFriendView;
	TextView mRewordView;
	SwitchCompat mSwitchCompat;
	/**
	 * Placeholder text shown on the region row until a region is picked.
	 */
	final String TAG_MEMBER = "选择地区";
	TextView mLocalLabelView;
	LookRequest mLookRequest3 = new LookRequest();

	@Deprecated
	public static void launch(Context context) {
		ActivityHelper.changeActivity(context, null, QuestionActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		mActionBarLayout = new ActionBarLayout(this, findViewById(
				R.id.include_action_bar), "提问");
		mActionBarLayout.setMenuText("发布");
		mActionBarLayout.setClickMenuListener(this);

		mArrowImage = (ImageView) findViewById(R.id.arrow);
		mArrowImage.setOnClickListener(this);
		// The arrow's activated state records whether the options panel is slid down (true) or in
		// place (false).
		mArrowImage.setActivated(false);
		mOptionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);
		mTitleEdit = (EditText) findViewById(R.id.questionTitle);
		mPhotoImage = (ImageView) findViewById(R.id.photo);
		mPhotoImage.setOnClickListener(this);
		mRichTextEditor = (RichTextEditor) findViewById(R.id.richEdit);
		mMemberView = (TextView) findViewById(R.id.member);
		mMemberView.setText(TAG_MEMBER);
		mTagLayout = (RelativeLayout) findViewById(R.id.include_tag);
		mTagLayout.setOnClickListener(this);
		mTagView = (TextView) findViewById(R.id.tag);
		mATLayout = (RelativeLayout) findViewById(R.id.include_at);
		mATLayout.setOnClickListener(this);
		mFriendView = (TextView) findViewById(R.id.at);
		mRewordLayout = (RelativeLayout) findViewById(R.id.include_reward);
		mRewordLayout.setOnClickListener(this);
		mRewordView = (TextView) findViewById(R.id.reward);
		mSwitchCompat = (SwitchCompat) findViewById(R.id.anonymity);
		mLocationImage = (ImageView) findViewById(R.id.location);
		mLocationImage.setOnClickListener(this);
		mLocalLabelView = (TextView) findViewById(R.id.locationLabel);
		mMemberLayout = (RelativeLayout) findViewById(R.id.include_member);
		mMemberLayout.setOnClickListener(this);
	}

	@Override
	public void onClickMenu() {
		// Clearing first keeps keys such as adcode, pics or labels from an earlier attempt out of
		// this request.
		mMap.clear();
		//标题 不能空
		String title = mTitleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastHelper.showToast("标题不能为空");
			return;
		} else {
			mMap.put("title", title);
		}

		//内容 不能空
		List<RichTextEditor.EditData> list = mRichTextEditor.buildEditData();
		String content = "";
		mFilePathList.clear();
		// Each image block adds a placeholder line to the text and its path to the upload list;
		// text blocks are appended as they are, with no separator. A body of the text 'Hi'
		// followed by one image gives content 'Hi「图片」\n' and one path.
		for (RichTextEditor.EditData e : list) {
			if (!TextUtils.isEmpty(e.getImagePath())) {
				content += "「图片」\n";
				mFilePathList.add(e.getImagePath());
			} else if (!TextUtils.isEmpty(e.getInputStr())) {
				content += e.getInputStr();
			}
		}

		// A body holding only images still passes, since each image adds placeholder text.
		if (TextUtils.isEmpty(content)) {
			ToastHelper.showToast("内容不能为空");
			return;
		} else {
			mMap.put("content", content);
		}

		//type 不能空
		if (TextUtils.isEmpty(mAdcode)) {//为空 说明是全国
			mMap.put("type", "5");
		} else {
			mMap.put("type", "7");
			mMap.put("adcode", mAdcode);
		}

		//labels
		if (!TextUtils.isEmpty(mLabels)) {
			mMap.put("labels", mLabels);
		}

		//friend
		if (!TextUtils.isEmpty(mAts)) {
			mMap.put("ats", mAts);
		}

		//reward
		if (!TextUtils.isEmpty(mReward_amount)) {
			mMap.put("reward_amount", mReward_amount);
		}

		//anonymous 不能空
		int select = mSwitchCompat.isChecked() ? 1 : 0;
		mMap.put("anonymous", "" + select);

		//地理位置
		if (!TextUtils.isEmpty(mCoordinate_name)) {
			mMap.put("coordinate", mCoordinate);
			mMap.put("coordinate_name", mCoordinate_name);
			mMap.put("locationAdcode", mLocationAdcode);
		}

		//status 不能空
		mMap.put("status", "1");

		// When images exist, the upload path runs first and ends in publish.
		if (ListHelper.isValidList(mFilePathList)) {
			uploadPhoto();
		} else {
			publish();
		}
	}

	/**
	 * 发布
	 */
	public void publish() {
		mLookRequest3.addLook(mMap, new OnResponseListener<BaseData2>() {
			@Override
			public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String desc, int flag) {
				// Only success needs handling here: on an error the request itself shows the
				// server's message as a toast.
				if (code == SUCCESS) {
					ToastHelper.showToast("发布成功");
					finish();
				}
			}
		});
	}

	public void uploadPhoto() {
		// Resets the URL accumulator and starts a new round before the first upload.
		mPics = "";
		mPhotoSeq++;
		queueUploadPhoto();
	}

	/**
	 * 对列上传图片
	 */
	public void queueUploadPhoto() {
		// Uploads run one at a time: each success removes the head of the list and starts the
		// next, so the list order equals the URL order. Callbacks from an earlier round are ignored.
		if (ListHelper.isValidList(mFilePathList)) {
			final int seq = mPhotoSeq;
			QiNiuHelper.OnSuccessListener listener = new QiNiuHelper.OnSuccessListener() {
				@Override
				public void onSuccess(String key, String url) {
					if (seq != mPhotoSeq) {
						return;
					}
					mPics += url + ",";
					// Only a success advances the queue, so the next call uploads the following
					// image.
					mFilePathList.remove(0);
					if (ListHelper.isValidList(mFilePathList)) {
						queueUploadPhoto();
					} else {
						// Example with two images: after both succeed, mPics is 'u1,u2,' and
						// cutting the last character leaves 'u1,u2'.
						mPics = mPics.substring(0, mPics.length() - 1);
						mMap.put("pics", mPics);
						publish();
					}
				}
			};

			QiNiuHelper.uploadQiNiu((new File(mFilePathList.get(0))), this,
						1, listener);
		}
	}

	/***************************
	 * 底部布局
	 **************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.location://定位
				location();
				break;
			case R.id.photo:
				clickPhoto();
				break;
			case R.id.arrow:
				clickArrow();
				break;
			case R.id.include_member:
				LookAreaActivity.launch(this);
				break;
			case R.id.include_tag:
				LabelActivity.launch(this);
				break;
			case R.id.include_at:
				FriendActivity.launch(this, 213);
				break;
			case R.id.include_reward:
				SetRewordActivity.launchResult(this);
				break;
		}
	}

	/**
	 * 定位
	 */
	public void location() {
		// The location icon's activated state is the on/off toggle; switching off clears the place
		// name, so onClickMenu leaves location out.
		if (mLocationImage.isActivated()) {//关闭
			mCoordinate_name = "";
			mLocalLabelView.setText("");
			mLocationImage.setActivated(false);
		} else {//开启
			mLocalLabelView.setText("定位中...");
			mLocationImage.setActivated(true);
		}
	}

	public void clickPhoto() {
		// Picks a single image, with the camera offered, and compresses it into the app's base
		// path; onActivityResult inserts the compressed path into the editor.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.selectionMode(1)
				.compress(true)
				.compressSavePath(FileHelper.getBasePath()).isCamera(true)
				.forResult(188);
	}

	public void clickArrow() {
		if(mArrowImage.isActivated()) {//选择栏隐藏
			// Slides the options panel between 0 and 300 dp down over 300 ms; activated means the
			// panel is currently shifted down.
			ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, MeasureHelper.dip2px(300), 0).setDuration(300).start();
			mArrowImage.setActivated(false);
		} else {
			ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, 0, MeasureHelper.dip2px(300)).setDuration(300).start();
			mArrowImage.setActivated(true);
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 188 && resultCode == RESULT_OK) {
			List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
			String path = list.get(0).getCompressPath();
			mRichTextEditor.insertImage(path);
		} else if (requestCode == 128 && resultCode == RESULT_OK) {//选择label
			String label = data.getStringExtra("label");
			// Labels are kept space-separated with a trailing space, and the leading space pad
			// makes the check match whole labels only. Adding 'a' then 'b' gives 'a b ' and labels
			// 'a,b'; a repeated 'a' is skipped.
			if (!(" " + mLabelStr).contains(" " + label + " ")) {
				mLabelStr += label + " ";
			}
			mLabels = mLabelStr.trim().replace(" ", ",");

			// The clear flag wipes both forms after the add, so a cleared result leaves no labels
			// even if a label was passed.
			boolean clear = data.getBooleanExtra("clear", false);
			if (clear) {
				mLabelStr = "";
				mLabels = "";
			}
			mTagView.setText(mLabelStr);
		} else if (requestCode == 213 && resultCode == RESULT_OK) {
			String friendStr = data.getStringExtra("friend");
			mFriendView.setText(friendStr);
			// The shown text and the id string sent as 'ats' come from separate extras.
			mAts = data.getStringExtra("friendId");
		} else if (requestCode == 1054 && resultCode == RESULT_OK) {
			String amount = data.getStringExtra("reward");
			// The reward extra is shown with a 'g' suffix and sent unchanged as reward_amount.
			mRewordView.setText(amount + "g");
			mReward_amount = data.getStringExtra("reward");
		} else if(requestCode == 156 && resultCode == RESULT_OK) {
			// The region name is shown on the member row; the adcode decides type 7 at publish
			// time.
			mAdArea = data.getStringExtra("chinaItem");
			mAdcode = data.getStringExtra("adcode");
			mMemberView.setText(mAdArea);
		}
	}

	/**
	 * mLabelStr starts as empty text, so the label branch's concatenation does not begin from
	 * "null".
	 */
	String mAdArea, mReward_amount, mLabelStr = "", mAdcode;
}
