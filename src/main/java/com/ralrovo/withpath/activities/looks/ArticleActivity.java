/*
 * Reuses the QuestionActivity posting screen as a long-article form. onCreate hides the reward,
 * member and anonymity rows and shows a visibility row. onClickMenu gathers the title, the text
 * and the image paths from the rich editor into the inherited mMap and mFilePathList, then either
 * uploads photos or publishes directly.
 */
package com.ralrovo.withpath.activities.looks;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.richEdit.RichTextEditor;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.QuestionActivity;

import java.util.List;

@Deprecated
public class ArticleActivity extends QuestionActivity {

	RelativeLayout mAnonymityLayout;
	RelativeLayout mSeeLayout;
	TextView mSeeView;
	String mWhos;
	@Deprecated
	public static void launch(Context context) {
		ActivityHelper.changeActivity(context, null, ArticleActivity.class);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBarLayout.setTitle("长文章");

		mRewordLayout.setVisibility(View.GONE);
		mMemberLayout.setVisibility(View.GONE);

		mAnonymityLayout = (RelativeLayout) findViewById(R.id.include_anonymity);
		mAnonymityLayout.setVisibility(View.GONE);

		mSeeLayout = (RelativeLayout) findViewById(R.id.include_visible);
		mSeeLayout.setVisibility(View.VISIBLE);
		mSeeView = (TextView) findViewById(R.id.see);

		mSeeLayout.setOnClickListener(this);
	}


	@Override
	public void onClickMenu() {
			// Clearing the map and the path list first keeps a second tap from resending stale
			// keys or adding the same images twice.
			mMap.clear();
			String titleStr = mTitleEdit.getText().toString().trim();
			if (TextUtils.isEmpty(titleStr)) {
				ToastHelper.showToast("标题不能为空");
				return;
			}
			mMap.put("title", titleStr);
			String contentStr = "";
			mFilePathList.clear();
			List<RichTextEditor.EditData> editDataList = mRichTextEditor.buildEditData();
			// Each image block adds a placeholder line to the content and its path to the upload
			// list, while text blocks are appended with no separator; for example, text "a", an
			// image, then text "b" gives "a", a placeholder line, "b", and one path.
			for (RichTextEditor.EditData data : editDataList) {
				if (!TextUtils.isEmpty(data.getImagePath())) {
					contentStr += "「图片」\n";
					mFilePathList.add(data.getImagePath());
				} else if (!TextUtils.isEmpty(data.getInputStr())) {
					contentStr += data.getInputStr();
				}
			}

			// An article made only of images still passes this check, because each image added a
			// placeholder line.
			if (TextUtils.isEmpty(contentStr)) {
				ToastHelper.showToast("内容不能为空");
				return;
			}
			mMap.put("content", contentStr);

			mMap.put("type", "4");

			if (!TextUtils.isEmpty(mLabels)) {
				mMap.put("labels", mLabels);
			}
			if (!TextUtils.isEmpty(mAts)) {
				mMap.put("ats", mAts);
			}
			// Location keys are sent only when a place name is set, and then the coordinate and
			// the adcode go with it.
			if (!TextUtils.isEmpty(mCoordinate_name)) {
				mMap.put("coordinate", mCoordinate);
				mMap.put("coordinate_name", mCoordinate_name);
				mMap.put("locationAdcode", mLocationAdcode);
			}

			mMap.put("status", "1");

			// With at least one image path, uploadPhoto() is called instead of publish().
			if (ListHelper.isValidList(mFilePathList)) {
				uploadPhoto();
			} else {
				publish();
			}

	}


	@Override
	public void clickArrow() {
		// When the arrow is activated, the options panel sits 180dp down and is animated back to 0
		// over 300 ms; otherwise it slides down and the arrow is activated.
		if (mArrowImage.isActivated()) {
			ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, MeasureHelper.dip2px(180), 0).setDuration(300).start();
			mArrowImage.setActivated(false);
		} else {
			ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, 0, MeasureHelper.dip2px(180)).setDuration(300).start();
			mArrowImage.setActivated(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The parent handles its own clicks first; only the visibility row is added here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.include_visible:
				clickVisible();
				break;
		}
	}

	public void clickVisible() {
		DialogHelper.showListDialog(this, "设置可见", new String[]{
				"全部",
				"仅自己可见",
				"不想让谁见",
				"只想让谁见"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
