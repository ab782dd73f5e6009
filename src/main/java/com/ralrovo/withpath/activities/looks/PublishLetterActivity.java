/*
 * Runs a screen for composing a letter from typed text with emoji, a hand drawing on a palette,
 * held-to-record voice clips, a chosen cover, a visibility rule and a scheduled open date, and
 * then publishing it. The publish path is clickDone validating the text fields and asking for a
 * date, then uploadBitmap, then uploadRecord sending each clip one after another, and finally
 * publishLetter posting one parameter map through LookRequest. Boolean flags such as
 * isSettingShow, isPenColorShow, isEmojiShow, isRecordShow and isRecordBtnShow record which
 * floating panel is open; each show or hide method sets its flag and starts a short property
 * animation. Results from the cover picker and the friend picker update mEnvelope_cover, mVisible
 * and mWhos, which publishLetter reads later.
 */
package com.ralrovo.withpath.activities.looks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateDialogHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.MediaHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.PaletteView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.adapters.LetterEmojiAdapter;
import com.ralrovo.withpath.adapters.LetterRecordAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.LetterCover;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.chat.DefXhsEmoticons;
import com.ralrovo.withpath.widget.chat.ImageBase;
import com.ralrovo.withpath.widget.chat.ParseDataUtils;
import com.ralrovo.withpath.widget.chat.SimpleCommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishLetterActivity extends MyActivity implements View.OnClickListener, View.OnTouchListener, MediaHelper.OnMediaRecordListener
{
	/**
	 * Opens this screen from any Context through ActivityHelper with no extras, so every compose
	 * starts from the defaults set in the fields below.
	 */
	public static void launch(Context context)
	{
		ActivityHelper.changeActivity(context, null, PublishLetterActivity.class);
	}

	ImageView mBlackImage, mGreenImage, mYellowImage, mRedImage;
	/**
	 * Opaque ARGB colour values; selectColor copies one of them into mPenColor, which then goes to
	 * the palette as the pen colour.
	 */
	int mBlack = 0XFF000000;
	int mGreen = 0XFF00957E;
	int mYellow = 0XFFF8AF27;
	int mRed = 0XFFFE2D2E;
	ImageView mBgImage;
	ImageView mDot1Image, mDot2Image, mDot3Image;
	LinearLayout mDotLayout;
	/**
	 * True while the three-dot control is collapsed; clickDot flips it and picks the expand or
	 * collapse animation from it.
	 */
	boolean isDotShort = true;
	ImageView mDoneImage;
	ImageView mBackImage;
	ImageView mEraserImage;
	boolean isEraserShow = false;
	ImageView mSettingImage, mVoiceImage, mEmojiImage, mPenImage;
	LinearLayout mTipColorLayout;
	LinearLayout mSettingLayout;
	FrameLayout mFrameMenuLayout;
	RelativeLayout mVisibleLayout;
	/**
	 * Panel flags read by the click handlers to toggle panels and to close other panels first;
	 * they must stay in step with the views' real state, or a toggle will play the wrong
	 * direction.
	 */
	boolean isPenColorShow = false, isSettingShow = false, isEmojiShow = false, isRecordShow = false, isRecordBtnShow = false;
	/**
	 * Duration in milliseconds shared by every slide, fade and scale animation on this screen.
	 */
	final int ANIMAL_DURATION = 120;
	int mColorType;
	PaletteView mPaletteView;
	RecyclerView mEmojiRecycler;
	EditText mContentEdit;
	LetterEmojiAdapter mEmojiAdapter;
	/**
	 * Current pen colour, black by default, re-applied to the palette by clickPen so switching
	 * back from eraser mode keeps the last chosen colour.
	 */
	int mPenColor = mBlack;
	/**
	 * Recorded clips in recording order; the same list instance is handed to LetterRecordAdapter,
	 * so appending here and notifying the adapter is enough to show a new clip.
	 */
	List<FileBean> mFileBeans = new ArrayList<>();
	RelativeLayout mRecordLayout;
	ImageView mRecordArrowImage;
	LinearLayout mRecordBtnLayout;
	ImageView mRecordBtnImage;
	MediaHelper mMediaHelper;
	AnimatorSet mAnimatorRecordSet;
	RecyclerView mRecordRecycler;
	LetterRecordAdapter mRecordAdapter;
	TextView mRecordLabelView;
	/**
	 * Request code for the cover picker; onActivityResult matches it together with the
	 * friend-picker codes 526 and 527.
	 */
	int REQUEST_LETTER_COVER = 550;
	TextView mSeeView;
	/**
	 * Visibility code sent as "status": 1 all, 2 only me, 3 hidden from chosen friends, 4 shown
	 * only to chosen friends, as set by clickVisible and onActivityResult.
	 */
	int mVisible = 1;
	/**
	 * Comma-joined user ids paired with mVisible; onActivityResult fills it from the friend picker
	 * and publishLetter may rewrite it just before sending.
	 */
	String mWhos;
	/**
	 * Comma-joined uploaded voice URLs, reset to empty at the start of each upload run and built
	 * up one URL per successful upload.
	 */
	String mVoice_url = "";
	//封面，默认封面
	String mEnvelope_cover = "https://images.letters.example/look_im_letter_1_1.png";
	/**
	 * 预约开启时间
	 */
	long mOpenEnvelopeTime;
	String mTitle;
	String mOpen_envelope_time_str;
	String mContent;
	EditText mTitleEdit;
	SwitchCompat mCommentSwitch;
	SwitchCompat mAnonymitySwitch;
	/**
	 * URL of the uploaded drawing; it stays null when the palette produced no bitmap, and then
	 * "pics" is left out of the request.
	 */
	String mPics;
	ImageView mPackImage;
	RelativeLayout mPaletteLayout;

	/**
	 * Binds every view, registers this activity as click, touch and record listener, and sets the
	 * starting state: palette disabled, emoji grid filled, recording list hidden behind its label,
	 * comments switched on.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_letter);

		mDot1Image = (ImageView) findViewById(R.id.dot1);
		mDot2Image = (ImageView) findViewById(R.id.dot2);
		mDot3Image = (ImageView) findViewById(R.id.dot3);
		mDotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		mDotLayout.setOnClickListener(this);
		mDoneImage = (ImageView) findViewById(R.id.done);
		mDoneImage.setOnClickListener(this);
		mBackImage = (ImageView) findViewById(R.id.back);
		mBackImage.setOnClickListener(this);
		mSettingImage = (ImageView) findViewById(R.id.setting);
		mSettingImage.setOnClickListener(this);
		mVoiceImage = (ImageView) findViewById(R.id.voice);
		mVoiceImage.setOnClickListener(this);
		mEraserImage = (ImageView) findViewById(R.id.eraser);
		mEraserImage.setOnClickListener(this);
		mPenImage = (ImageView) findViewById(R.id.pen);
		mEmojiImage = (ImageView) findViewById(R.id.emoji);
		mPenImage.setOnClickListener(this);
		mEmojiImage.setOnClickListener(this);
		mTipColorLayout = (LinearLayout) findViewById(R.id.pop_tip_color);
		//选择颜色
		mBlackImage = (ImageView) findViewById(R.id.black);
		mGreenImage = (ImageView) findViewById(R.id.green);
		mYellowImage = (ImageView) findViewById(R.id.yellow);
		mRedImage = (ImageView) findViewById(R.id.red);
		mBlackImage.setOnClickListener(this);
		mGreenImage.setOnClickListener(this);
		mYellowImage.setOnClickListener(this);
		mRedImage.setOnClickListener(this);

		mPackImage = (ImageView) findViewById(R.id.pack);
		//创建画板
		mPaletteView = (PaletteView) findViewById(R.id.palette);
		// The palette ignores input until clickPen or selectColor enables it; hidePopLayout
		// disables it again.
		mPaletteView.setEnabled(false);

		mSettingLayout = (LinearLayout) findViewById(R.id.settingLayout);
		mFrameMenuLayout = (FrameLayout) findViewById(R.id.menuLayout);

		mEmojiRecycler = (RecyclerView) findViewById(R.id.emojiRecycler);
		// Emoji grid with six columns per row.
		mEmojiRecycler.setLayoutManager(new GridLayoutManager(this, 6));
		mEmojiAdapter = new LetterEmojiAdapter(ParseDataUtils.ParseXhsData(DefXhsEmoticons.xhsEmoticonArray, ImageBase.Scheme.GHQ_ASSETS), this);
		mEmojiRecycler.setAdapter(mEmojiAdapter);

		mContentEdit = (EditText) findViewById(R.id.content);

		mRecordLayout = (RelativeLayout) findViewById(R.id.recordLayout);
		mRecordArrowImage = (ImageView) findViewById(R.id.recordArrow);
		mRecordArrowImage.setOnClickListener(this);
		mRecordBtnLayout = (LinearLayout) findViewById(R.id.recordBtnLayout);
		mRecordBtnLayout.setOnTouchListener(this);
		mRecordBtnImage = (ImageView) findViewById(R.id.record);
		//初始化语音
		mMediaHelper = new MediaHelper();
		mMediaHelper.setOnMediaRecordListener(this);

		mRecordRecycler = (RecyclerView) findViewById(R.id.recordRecycler);
		mRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
		// The adapter works on the very list held in mFileBeans, which onMediaRecord appends to.
		mRecordAdapter = new LetterRecordAdapter(mFileBeans, this);
		mRecordRecycler.setAdapter(mRecordAdapter);

		mRecordLabelView = (TextView) findViewById(R.id.recordLabel);
		// Starts with the label in place of the list, since there are no recordings yet; the first
		// onMediaRecord swaps them.
		hideRecordRecycler();

		mBgImage = (ImageView) findViewById(R.id.bg);
		mBgImage.setOnClickListener(this);

		mVisibleLayout = (RelativeLayout) findViewById(R.id.include_visible);
		mVisibleLayout.setOnClickListener(this);
		mSeeView = (TextView) mVisibleLayout.findViewById(R.id.see);

		mCommentSwitch = (SwitchCompat) findViewById(R.id.comment);
		// Comments start enabled, so "whetherComment" is sent as "1" unless the user turns the
		// switch off.
		mCommentSwitch.setChecked(true);

		mAnonymitySwitch = (SwitchCompat) findViewById(R.id.anonymity);

		mTitleEdit = (EditText) findViewById(R.id.title);

		mPaletteLayout = (RelativeLayout) findViewById(R.id.paletteLayout);
	}

	/**
	 * Appends the given text to what is already in the content field, runs the whole result
	 * through the emoticon filter so emoji codes render as images, then moves the cursor to the
	 * end.
	 */
	public void setContent(String content)
	{
		SimpleCommonUtils.spannableEmoticonFilter(mContentEdit, mContentEdit.getText().append(content).toString());
		TextHelper.setSelectionInLast(mContentEdit);
	}

	/**
	 * Routes every registered click by view id; clicks on ids not listed here do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.dotLayout:
				clickDot();
				break;
			case R.id.done:
				clickDone();
				break;
			case R.id.back:
				finish();
				break;
			case R.id.setting:
				clickSetting();
				break;
			case R.id.eraser:
				clickEraser();
				break;
			case R.id.pen:
				clickPen();
				break;
			case R.id.emoji:
				clickEmoji();
				break;
			//选择颜色
			case R.id.black:
				selectColor(0);
				break;
			case R.id.green:
				selectColor(1);
				break;
			case R.id.yellow:
				selectColor(2);
				break;
			case R.id.red:
				selectColor(3);
				break;
			case R.id.voice:
				clickVoice();
				break;
			case R.id.recordArrow:
				clickRecordArrow();
				break;
			case R.id.bg:
				LetterCoverActivity.launch(this, REQUEST_LETTER_COVER);
				break;
			case R.id.include_visible:
				clickVisible();
				break;
		}
	}

	/**
	 * First step of publishing: stops with a toast if the content or title is empty (checked in
	 * that order), stores both, then opens the date picker whose choice leads to a confirm dialog
	 * and the upload chain.
	 */
	public void clickDone()
	{
		//内容
		String contentStr = mContentEdit.getText().toString();
		if (TextUtils.isEmpty(contentStr))
		{
			ToastHelper.showToast("请填写一封信内容");
			return;
		}
		mContent = contentStr;
		String titleStr = mTitleEdit.getText().toString();
		if (TextUtils.isEmpty(titleStr))
		{
			ToastHelper.showToast("请填写一封信标题");
			return;
		}
		mTitle = titleStr;
		// The chosen date becomes the letter's open time; nothing is uploaded until the user
		// confirms it in the dialog.
		mDialogHelper.showMinDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			// DatePicker months count from zero, hence the +1 when building the string; fields are
			// not zero-padded, so month index 0 and day 5 give "-1-5" after the year, and that
			// string is both shown and parsed with the "yyyy-MM-dd" pattern.
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				//显示确认对话框
				mOpen_envelope_time_str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				mOpenEnvelopeTime = DateHelper.stringToLong(mOpen_envelope_time_str, "yyyy-MM-dd");
				DialogHelper.showDialog(PublishLetterActivity.this, -1, "预约开启时间", mOpen_envelope_time_str, false, "封口", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Confirming starts the chain bitmap upload, then voice uploads, then
						// publish; the other button only closes the dialog.
						uploadBitmap();
					}
				}, "等一下", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
			}
		});
	}

	/**
	 * Saves the palette drawing to a file, uploads it as type 1 and stores the returned URL in
	 * mPics before moving on to the voice uploads; when buildBitmap returns null it goes straight
	 * to the voice step.
	 */
	public void uploadBitmap()
	{
		//上传bitmap
		Bitmap baseBitmap = mPaletteView.buildBitmap();
		if (baseBitmap != null)
		{
			String imageFilePath = FileHelper.saveBitmap(FileHelper.getBaseCompressPath(), FileHelper.getWorldOnlyFileName(), baseBitmap);
			// uploadRecord runs only from this success callback, so the voice step never starts
			// before the image URL is known.
			QiNiuHelper.uploadQiNiu(new File(imageFilePath), PublishLetterActivity.this, 1, new QiNiuHelper.OnSuccessListener()
			{
				@Override
				public void onSuccess(String key, String urls)
				{
					mPics = urls;
					uploadRecord();
				}
			});
		}
		else
		{
			uploadRecord();
		}
	}

	/**
	 * Final step: builds the parameter map from the stored title, content, switches, visibility,
	 * picture URL, voice URLs, open time and cover, and sends it with type "8"; on SUCCESS it
	 * shows a toast and closes the screen, while other codes leave the screen open with no message
	 * from here.
	 */
	public void publishLetter()
	{
		HashMap<String, String> params = new HashMap<>();
		int anonymous = 0;
		//是否是匿名
		if (mAnonymitySwitch.isChecked())
		{
			anonymous = 1;
		}
		//标题
		params.put("title", mTitle);
		params.put("type", "8");
		params.put("anonymous", anonymous + "");
		// Option 1 is sent as status 3 with whos holding only the current user's id; option 3 adds
		// the current user's id after the chosen ids; option 2 sends an empty whos; option 4 sends
		// the chosen ids unchanged.
		if (mVisible == 1)
		{
			mVisible = 3;
			mWhos = AppGlobalHelper.getInstance().getUserId();
		}
		else if (mVisible == 2)
		{
			mWhos = "";
		}
		else if (mVisible == 3)
		{
			mWhos = mWhos + "," + AppGlobalHelper.getInstance().getUserId();
		}
		params.put("status", mVisible + "");
		params.put("whos", mWhos);
		// The key is added only when a drawing URL exists, so a letter without a drawing has no
		// "pics" entry at all.
		if (!TextUtils.isEmpty(mPics))
		{
			params.put("pics", mPics);
		}
		//录音的文本显示
		String textRecord = "";
		if (!TextUtils.isEmpty(mVoice_url))
		{
			// voiceArray[i] pairs with the adapter's clip at index i; this holds because
			// uploadRecord uploads the clips strictly in list order and appends each URL as it
			// arrives.
			String[] voiceArray = mVoice_url.split(",");
			String voiceUrls = "";
			//时长毫秒数除以1000换算成秒，拼接在url后
			for (int i = 0; i < voiceArray.length; i++)
			{
				// Adds "#" and the length in seconds, e.g. two clips of 3500 ms and 1200 ms turn
				// "a,b" into "a#3.5,b#1.2,", whose trailing comma the next put removes.
				voiceArray[i] += ("#" + ((double) mRecordAdapter.getFileBeans().get(i).getFileLength()) / 1000d);
				voiceUrls += (voiceArray[i] + ",");
			}
			params.put("voiceUrl", voiceUrls.substring(0, voiceUrls.length() - 1));
			//给录音的信显示多少录音
			for (int i = 0; i < mNeedUploadQiNiuCount; i++)
			{
				// One tag is appended per clip uploaded in this run, e.g. two clips add the tag
				// twice to the end of the content.
				textRecord += "「录音」";
			}
		}
		//显示标签，文字和表情
		params.put("content", mContent + textRecord);
		//是不是封面
		params.put("is_envelope", "0");
		// The open time is sent as the numeric value DateHelper produced from the picked date
		// string.
		params.put("openEnvelopeTime", mOpenEnvelopeTime + "");
		params.put("envelopeCover", mEnvelope_cover);
		params.put("whetherComment", mCommentSwitch.isChecked() ? "1" : "0");
		mLookRequest3.addLook(params, new OnResponseListener<BaseData2>()
		{
			@Override
			public void onResponse(int code, BaseData2 baseData, List<BaseData2> baseDataList, String url, String cacheKey, int extra)
			{
				if (code == SUCCESS)
				{
					ToastHelper.showToast("发布成功");
					finish();
				}
			}
		});
	}

	//上传语音
	public void uploadRecord()
	{
		// With at least one clip, it resets the counters and URL string and starts the sequential
		// upload; with no clips it publishes at once.
		if (ListHelper.isValidList(mRecordAdapter.getFileBeans()))
		{
			//录音多少，就要上传多少次；再次发布时从头上传
			mNeedUploadQiNiuCount = mRecordAdapter.getItemCount();
			mHasUploadCount = 0;
			mVoice_url = "";
			uploadRecord(mRecordAdapter.getFileBeans());
		}
		else
		{
			publishLetter();
		}
	}

	/**
	 * Uploads the clip at index mHasUploadCount as type 2 with its length, then either calls
	 * itself for the next index or, after the last one, trims the trailing comma and publishes;
	 * only onSuccess is handled, so a clip whose upload does not succeed leaves the chain stopped
	 * at that index.
	 */
	public void uploadRecord(final List<FileBean> fileBeans)
	{
		QiNiuHelper.uploadQiNiu(fileBeans.get(mHasUploadCount).getFile(), PublishLetterActivity.this,
				2, fileBeans.get(mHasUploadCount).getFileLength(), new QiNiuHelper.OnSuccessListener()
		{
			@Override
			public void onSuccess(String key, String urls)
			{
				mHasUploadCount++;
				mVoice_url += urls + ",";
				// Example with three clips: the counter reaches 1 and 2 and loops again, and at 3
				// it equals mNeedUploadQiNiuCount, so publishing begins.
				if (mHasUploadCount >= mNeedUploadQiNiuCount)
				{
					//上传完成，请求发布look
					mVoice_url = mVoice_url.substring(0, mVoice_url.length() - 1);
					publishLetter();
				}
				else
				{
					// The same list is passed on each round; the index lives in mHasUploadCount,
					// so nothing else may change that field during a run.
					uploadRecord(fileBeans);
				}
			}
		});
	}

	/**
	 * 设置dialog可见选项，或者跳转到到FriendActivity,527可见，526不可见
	 */
	public void clickVisible()
	{
		// Options 0 and 1 apply at once and update the label; options 2 and 3 open the friend
		// picker, and the visibility only changes when that screen returns RESULT_OK.
		DialogHelper.showListDialog(PublishLetterActivity.this, "设置可见", new String[]{"全部", "仅自己可见", "不想让谁见", "只想让谁见"}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				//1全部，2自可见，3不可见，4可见
				if (which == 0)
				{
					mSeeView.setText("全部");
					mVisible = 1;
				}
				else if (which == 1)
				{
					mSeeView.setText("仅自己可见");
					mVisible = 2;
					mWhos = AppGlobalHelper.getInstance().getUserId();
				}
				else if (which == 2)
				{
					// Request code 526 returns the friends the letter is hidden from and sets
					// mVisible to 3 in onActivityResult.
					FriendActivity.launch(PublishLetterActivity.this, 526);
				}
				else if (which == 3)
				{
					FriendActivity.launch(PublishLetterActivity.this, 527);
				}
			}
		});
	}

	/**
	 * 点击录音，然后有相应的动画
	 */
	public void clickRecordBtn()
	{
		// Starts recording on finger down and a looping pulse on the record button; onTouch
		// cancels the pulse and stops recording on finger up.
		mMediaHelper.startRecord();
		mAnimatorRecordSet = new AnimatorSet();
		float startScale = 1;
		float topScale = 1.4f;
		float bottomScale = 0.6f;
		// Keyframes 1, 1.2, 1.4, 1.2, 1, 0.8, 0.6, 0.8, 1 make the button swell and then shrink
		// before returning to normal size in each cycle.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRecordBtnImage, View.SCALE_X, startScale, topScale - 0.2f, topScale, topScale - 0.2f, startScale, bottomScale + 0.2f, bottomScale, bottomScale + 0.2f, startScale);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRecordBtnImage, View.SCALE_Y, startScale, topScale - 0.2f, topScale, topScale - 0.2f, startScale, bottomScale + 0.2f, bottomScale, bottomScale + 0.2f, startScale);
		mAnimatorRecordSet.playTogether(animatorX, animatorY);
		// Repeat settings go on the child animators, because the set itself has no repeat count;
		// each child restarts forever until the set is cancelled.
		animatorX.setRepeatMode(ValueAnimator.RESTART);
		animatorX.setRepeatCount(ValueAnimator.INFINITE);
		animatorY.setRepeatMode(ValueAnimator.RESTART);
		animatorY.setRepeatCount(ValueAnimator.INFINITE);
		// The set's duration is applied to both children, so one swell-and-shrink cycle lasts 600
		// ms.
		mAnimatorRecordSet.setDuration(100 * 6).start();
	}

	/**
	 * Toggles the dot menu through clickDot, which also closes open panels and disables the
	 * palette, then toggles the record button and closes the settings panel if it is open.
	 */
	public void clickVoice()
	{
		clickDot();
		if (isRecordBtnShow)
		{
			hideRecordBtn();
		}
		else
		{
			showRecordBtn();
		}
		if (isSettingShow)
		{
			hideSetting();
		}
	}

	public void showRecordRecycler()
	{
		mRecordLabelView.setVisibility(View.GONE);
		mRecordRecycler.setVisibility(View.VISIBLE);
	}

	public void hideRecordRecycler()
	{
		mRecordLabelView.setVisibility(View.VISIBLE);
		mRecordRecycler.setVisibility(View.GONE);
	}

	public void showRecordBtn()
	{
		isRecordBtnShow = true;
		mRecordBtnLayout.setVisibility(View.VISIBLE);
	}

	public void hideRecordBtn()
	{
		isRecordBtnShow = false;
		mRecordBtnLayout.setVisibility(View.GONE);
	}

	/**
	 * Slides the recording list in or out according to isRecordShow.
	 */
	public void clickRecordArrow()
	{
		if (isRecordShow)
		{
			hideRecord();
		}
		else
		{
			showRecord();
		}
	}

	public void showRecord()
	{
		isRecordShow = true;
		// Moves the recording panel 200 dp to the left and flips the arrow by rotating it 180
		// degrees about its vertical axis; hideRecord plays the same values in reverse.
		ObjectAnimator.ofFloat(mRecordLayout, View.TRANSLATION_X, 0, -MeasureHelper.dip2px(200)).setDuration(ANIMAL_DURATION).start();
		ObjectAnimator.ofFloat(mRecordArrowImage, View.ROTATION_Y, 0, 180).setDuration(ANIMAL_DURATION).start();
	}

	public void hideRecord()
	{
		isRecordShow = false;
		ObjectAnimator.ofFloat(mRecordLayout, View.TRANSLATION_X, -MeasureHelper.dip2px(200), 0).setDuration(ANIMAL_DURATION).start();
		ObjectAnimator.ofFloat(mRecordArrowImage, View.ROTATION_Y, 180, 0).setDuration(ANIMAL_DURATION).start();
	}

	/**
	 * Closes the colour, emoji and recording panels and the record button, then puts the palette
	 * in eraser mode (2); unlike hidePopLayout it does not disable the palette, so erasing works
	 * right away.
	 */
	public void clickEraser()
	{
		if (isPenColorShow)
		{
			hidePenColor();
		}
		if (isEmojiShow)
		{
			hideEmojiRecycler();
		}
		if (isRecordShow)
		{
			hideRecord();
		}
		if (isRecordBtnShow)
		{
			isRecordBtnShow = false;
			mRecordBtnLayout.setVisibility(View.GONE);
		}
		//橡皮擦模式
		mPaletteView.setMode(2);
	}

	/**
	 * Toggles the settings panel, then closes every other panel and disables the palette through
	 * hidePopLayout.
	 */
	public void clickSetting()
	{
		if (isSettingShow)
		{
			hideSetting();
		}
		else
		{
			showSetting();
		}
		// Runs after the toggle, so opening settings always leaves the drawing palette disabled.
		hidePopLayout();
	}

	/**
	 * 点击表情
	 */
	public void clickEmoji()
	{
		if (isEmojiShow)
		{
			hideEmojiRecycler();
		}
		else
		{
			showEmojiRecycler();
		}
		if (isRecordBtnShow)
		{
			hideRecordBtn();
		}
	}

	/**
	 * Lifts the menu bar, the settings panel and the dot control by 132 dp together; the dot
	 * control starts 50 ms later so it trails the others.
	 */
	public void showSetting()
	{
		isSettingShow = true;
		mSettingLayout.setVisibility(View.VISIBLE);
		ObjectAnimator mVibrate = ObjectAnimator.ofFloat(mFrameMenuLayout, View.TRANSLATION_Y, 0, -MeasureHelper.dip2px(132));
		mVibrate.setDuration(ANIMAL_DURATION);
		mVibrate.start();
		ObjectAnimator animator = ObjectAnimator.ofFloat(mSettingLayout, View.TRANSLATION_Y, 0, -MeasureHelper.dip2px(132));
		animator.setDuration(ANIMAL_DURATION);
		animator.start();
		ObjectAnimator settingImagePropertyAnimator = ObjectAnimator.ofFloat(mDotLayout, View.TRANSLATION_Y, 0, -MeasureHelper.dip2px(132));
		settingImagePropertyAnimator.setDuration(ANIMAL_DURATION);
		// The same 50 ms delay is used in hideSetting, so both directions look alike.
		settingImagePropertyAnimator.setStartDelay(50);
		settingImagePropertyAnimator.start();
	}

	public void hideSetting()
	{
		isSettingShow = false;
		ObjectAnimator mVibrate = ObjectAnimator.ofFloat(mFrameMenuLayout, View.TRANSLATION_Y, -MeasureHelper.dip2px(132), 0);
		mVibrate.setDuration(ANIMAL_DURATION);
		mVibrate.start();
		// The panel is set to GONE before its slide-down starts, so it disappears at once rather
		// than sliding out.
		mSettingLayout.setVisibility(View.GONE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mSettingLayout, View.TRANSLATION_Y, -MeasureHelper.dip2px(132), 0);
		animator.setDuration(ANIMAL_DURATION);
		animator.start();
		ObjectAnimator settingImagePropertyAnimator = ObjectAnimator.ofFloat(mDotLayout, View.TRANSLATION_Y, -MeasureHelper.dip2px(132), 0);
		settingImagePropertyAnimator.setDuration(ANIMAL_DURATION);
		settingImagePropertyAnimator.setStartDelay(50);
		settingImagePropertyAnimator.start();
	}

	/**
	 * Maps index 0 to 3 to black, green, yellow and red, updates the pen icon and the palette, and
	 * closes the colour popup; any other index leaves the icon and colour as they were but still
	 * enables the palette.
	 */
	public void selectColor(int colorType)
	{
		mColorType = colorType;
		if (colorType == 0)
		{
			mPenImage.setImageResource(R.drawable.look_btn_pen_black);
			mPenColor = mBlack;
		}
		else if (colorType == 1)
		{
			mPenImage.setImageResource(R.drawable.look_btn_pen_green);
			mPenColor = mGreen;
		}
		else if (colorType == 2)
		{
			mPenImage.setImageResource(R.drawable.look_btn_pen_yellow);
			mPenColor = mYellow;
		}
		else if (colorType == 3)
		{
			mPenImage.setImageResource(R.drawable.look_btn_pen_red);
			mPenColor = mRed;
		}
		// Picking a colour also enables drawing, so a colour can be chosen and used without
		// tapping the pen again.
		mPaletteView.setEnabled(true);
		mPaletteView.setPenColor(mPenColor);
		hidePenColor();
	}

	/**
	 * Enables the palette in pen mode (1) with the current colour; the first tap, while the eraser
	 * is hidden, slides the setting and voice buttons back and reveals the eraser, and later taps
	 * toggle the colour popup.
	 */
	public void clickPen()
	{
		mPaletteView.setEnabled(true);
		mPaletteView.setPenColor(mPenColor);
		//画笔模式
		mPaletteView.setMode(1);
		// isEraserShow stands for the pen tools being expanded, so it decides between first reveal
		// and colour toggle.
		if (isEraserShow)
		{
			if (isPenColorShow)
			{
				hidePenColor();
			}
			else
			{
				showPenColor();
			}
		}
		else
		{
			// Returns the setting and voice buttons to their resting position before the eraser
			// slides 57 dp out in their place.
			hideVoiceSetting();
			showEraser();
		}
	}

	public void showEraser()
	{
		isEraserShow = true;
		// Slides the eraser 57 dp to the right; hideEraser returns it from 57 dp to 0.
		ObjectAnimator.ofFloat(mEraserImage, View.TRANSLATION_X, 0, MeasureHelper.dip2px(57)).setDuration(ANIMAL_DURATION).start();
	}

	public void hideEraser()
	{
		isEraserShow = false;
		ObjectAnimator.ofFloat(mEraserImage, View.TRANSLATION_X, MeasureHelper.dip2px(57), 0).setDuration(ANIMAL_DURATION).start();
	}

	/**
	 * Expands or collapses the dot control by spreading dots 1 and 2 by 20 dp and 10 dp and
	 * doubling the size of dot 3, shows or hides the side menu, and always ends by closing panels
	 * and disabling the palette.
	 */
	public void clickDot()
	{
		//点击后短变长
		if (isDotShort)
		{
			isDotShort = false;
			//放大和平移
			translationX(mDot1Image, 0, MeasureHelper.dip2px(20));
			translationX(mDot2Image, 0, MeasureHelper.dip2px(10));
			scale(mDot3Image, 1, 2);
			showMenu();
		}
		else
		{
			//点击后长变短
			isDotShort = true;
			//缩小和平移回原位
			translationX(mDot1Image, MeasureHelper.dip2px(20), 0);
			translationX(mDot2Image, MeasureHelper.dip2px(10), 0);
			scale(mDot3Image, 2, 1);
			hideMenu();
		}
		// Called on both branches, so any tap on the dots leaves no panel open and drawing
		// switched off.
		hidePopLayout();
	}

	/**
	 * Closes each open panel according to its flag and then disables the palette; panels already
	 * closed are skipped, so their hide animations never replay.
	 */
	public void hidePopLayout()
	{
		//隐藏颜色菜单
		if (isPenColorShow)
		{
			hidePenColor();
		}
		//隐藏表情
		if (isEmojiShow)
		{
			hideEmojiRecycler();
		}
		if (isRecordShow)
		{
			hideRecord();
		}
		if (isRecordBtnShow)
		{
			isRecordBtnShow = false;
			mRecordBtnLayout.setVisibility(View.GONE);
		}
		// Drawing stays off after this until clickPen or selectColor enables it again.
		mPaletteView.setEnabled(false);
	}

	public void translationX(View view, int start, int end)
	{
		//平移
		ObjectAnimator moveHor = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, start, end);
		moveHor.setDuration(ANIMAL_DURATION);
		moveHor.start();
	}

	public void scale(View view, int start, int end)
	{
		//放大缩小（x&y均放大缩小）
		ObjectAnimator rotScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, start, end);
		ObjectAnimator rotScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end);
		rotScaleX.setDuration(ANIMAL_DURATION);
		rotScaleY.setDuration(ANIMAL_DURATION);
		rotScaleX.start();
		rotScaleY.start();
	}

	/**
	 * Expanded state slides the setting and voice buttons out by 114 dp and 57 dp and hides the
	 * emoji button.
	 */
	public void showMenu()
	{
		showVoiceSetting();
		mEmojiImage.setVisibility(View.GONE);
	}

	public void hideMenu()
	{
		// Collapsing also puts the eraser back if the pen tools were expanded, so the next pen tap
		// starts again from the first-reveal branch.
		if (isEraserShow)
		{
			hideEraser();
		}
		hideVoiceSetting();
		mEmojiImage.setVisibility(View.VISIBLE);
	}

	public void hideVoiceSetting()
	{
		ObjectAnimator.ofFloat(mSettingImage, View.TRANSLATION_X, MeasureHelper.dip2px(114), 0).setDuration(ANIMAL_DURATION).start();
		ObjectAnimator.ofFloat(mVoiceImage, View.TRANSLATION_X, MeasureHelper.dip2px(57), 0).setDuration(ANIMAL_DURATION).start();
	}

	public void showVoiceSetting()
	{
		ObjectAnimator.ofFloat(mSettingImage, View.TRANSLATION_X, 0, MeasureHelper.dip2px(114)).setDuration(ANIMAL_DURATION).start();
		ObjectAnimator.ofFloat(mVoiceImage, View.TRANSLATION_X, 0, MeasureHelper.dip2px(57)).setDuration(ANIMAL_DURATION).start();
	}

	/**
	 * Fades the colour row in and closes the settings panel if open, since both cannot be open
	 * together.
	 */
	public void showPenColor()
	{
		isPenColorShow = true;
		ObjectAnimator.ofFloat(mTipColorLayout, View.ALPHA, 0, 1).setDuration(ANIMAL_DURATION).start();
		if (isSettingShow)
		{
			hideSetting();
		}
	}

	public void hidePenColor()
	{
		isPenColorShow = false;
		ObjectAnimator.ofFloat(mTipColorLayout, View.ALPHA, 1, 0).setDuration(ANIMAL_DURATION).start();
	}

	public void showEmojiRecycler()
	{
		isEmojiShow = true;
		ObjectAnimator.ofFloat(mEmojiRecycler, View.ALPHA, 0, 1).setDuration(ANIMAL_DURATION).start();
		mEmojiRecycler.setVisibility(View.VISIBLE);
	}

	public void hideEmojiRecycler()
	{
		isEmojiShow = false;
		ObjectAnimator.ofFloat(mEmojiRecycler, View.ALPHA, 1, 0).setDuration(ANIMAL_DURATION).start();
		// Setting GONE right after starting the fade takes the grid off screen at once, so only
		// the fade-in of showEmojiRecycler is seen.
		mEmojiRecycler.setVisibility(View.GONE);
	}

	/**
	 * Only the record button is registered here; finger down starts recording with the pulse,
	 * finger up returns the button to scale 1, cancels the pulse and stops recording.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		int action = motionEvent.getAction();
		int id = view.getId();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				switch (id)
				{
					case R.id.recordBtnLayout:
						clickRecordBtn();
						break;
				}
				break;
			case MotionEvent.ACTION_UP:
				switch (id)
				{
					case R.id.recordBtnLayout:
						// The null check guards a finger-up that arrives with no pulse running;
						// the field is cleared after cancelling so the next press builds a fresh
						// set.
						if (mAnimatorRecordSet != null)
						{
							float startScale = 1;
							ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRecordBtnImage, View.SCALE_X, startScale);
							ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRecordBtnImage, View.SCALE_Y, startScale);
							animatorX.start();
							animatorY.start();
							mAnimatorRecordSet.cancel();
							mAnimatorRecordSet = null;
						}
						// Stopping the recorder is expected to lead to onMediaRecord with the new
						// clip.
						mMediaHelper.stopRecord();
						break;
				}
				break;
		}
		// Returning true consumes every event on the button, so it never also receives click
		// handling.
		return true;
	}

	/**
	 * Adds the finished clip to the shared list, shows the list instead of the empty label, and
	 * refreshes the adapter so the clip appears.
	 */
	@Override
	public void onMediaRecord(FileBean fileBean)
	{
		mFileBeans.add(fileBean);
		showRecordRecycler();
		mRecordAdapter.notifyDataSetChanged();
	}

	/**
	 * Acts only on RESULT_OK: the cover code updates the cover URL and the preview image, 526
	 * stores friends the letter is hidden from, 527 stores friends who alone may see it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == REQUEST_LETTER_COVER)
			{
				LetterCover letterCover = (LetterCover) data.getSerializableExtra("data");
				// The cover URL is built from a fixed prefix plus the picked cover's drawable
				// string, while the preview uses its local drawable id.
				mEnvelope_cover = "https://images.letters.example/" + letterCover.getDrawableStr();
				mBgImage.setImageResource(letterCover.getDrawableId());
			}
			else if (requestCode == 526)
			{
				mSeeView.setText(data.getStringExtra("friend") + "不可见");
				mWhos = data.getStringExtra("friendId");
				// The friend ids from the picker replace mWhos, and publishLetter sends them with
				// status 3.
				mVisible = 3;
			}
			else if (requestCode == 527)
			{
				mSeeView.setText(data.getStringExtra("friend") + "可见");
				mWhos = data.getStringExtra("friendId");
				// Status 4 sends the picked ids unchanged as the only readers.
				mVisible = 4;
			}
		}
	}

	/**
	 * 录音
	 */
	int mHasUploadCount = 0;
	/**
	 * Number of clips to upload in the current run, set from the adapter's item count; it also
	 * fixes how many recording tags are added to the content.
	 */
	int mNeedUploadQiNiuCount = 0;
	/**
	 * Request objects created once per activity; the date dialog helper is used by clickDone and
	 * the look request by publishLetter.
	 */
	LookRequest mLookRequest3 = new LookRequest();
	DateDialogHelper mDialogHelper = new DateDialogHelper();
}
