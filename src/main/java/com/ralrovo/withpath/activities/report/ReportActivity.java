/*
 * Report form: the user picks a reason from a two-column grid, writes a remark and, for types 0
 * and 2, may attach up to nine images and choose to include recent chat history. report() checks
 * that a reason is chosen, then sends the report directly, or for types 0 and 2 first uploads the
 * images one at a time through QiNiuHelper. Each upload callback appends the returned name to
 * mReportPic and starts the next upload until all are sent, then CommonRequest.addReport submits
 * everything. A touch listener lets the remark box scroll its text instead of its parent.
 */
package com.ralrovo.withpath.activities.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.GridImageAdapter;
import com.ralrovo.withpath.adapters.ReportAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.extra.Menu;
import com.ralrovo.withpath.data.extra.ReportChatMessage;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.utils.FullyGridLayoutManager;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ReportActivity extends MyActivity implements View.OnClickListener,View.OnTouchListener{

    EditText mEditText;
    ReportAdapter mReportAdapter;
    RecyclerView mRecyclerView;
    TextView mSureView;
    ArrayList<Menu> mMenuArrayList = new ArrayList<>();
    CommonRequest mCommonRequest2 = new CommonRequest();
    /**
     * Reason code from ReportAdapter.getTipType, filled by report().
     */
    String mReportReason;
    String mRemark;
    /**
     * Comma-joined names of the uploaded images; the number of names also decides which image
     * uploads next.
     */
    String mReportPic;
    /**
     * Starts as the "reportContent" string extra; replaced by a list of JSON strings, or by null,
     * when the user chooses to upload chat.
     */
    Object mReportContent;
    /**
     * Types 0 and 2 turn on the picture area and the chat-upload question.
     */
    int mType;
    String mTypeId;
    String mTypeUid;
    String mGroupId;
    String mTipster;
    String mTiplu;

    private ImageView back;
    private TextView tvInput;
    private TextView tvPictureNum;
    private RecyclerView rcReport;

    /**
     * Started from the application context, so it needs no caller context; the four values come
     * back out in onCreate.
     */
    public static void launch(int type,String typeId,String typeUid,String reportContent) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("typeId",typeId);
        bundle.putString("typeUid",typeUid);
        bundle.putString("reportContent",reportContent);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, ReportActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Bundle bundle = getIntent().getExtras();
        mTipster = bundle.getString("tipster");
        mTiplu = bundle.getString("tiplu");
        mGroupId = bundle.getString("groupId");
        mType = bundle.getInt("type");
        mTypeId = bundle.getString("typeId");
        mTypeUid = bundle.getString("typeUid");
        mReportContent = bundle.getString("reportContent");
        ActionBarLayout actionBarLayout = new ActionBarLayout(this, "举报");
        actionBarLayout.showMenuText();
        actionBarLayout.setMenuText("提交");
        actionBarLayout.setMenuTextColor(R.color.yellow_dark_1);
        // For types 0 and 2, submitting first asks whether to include chat history; other types
        // report at once.
        actionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                if (mType==0||mType==2) {
                    showUpChatDialog();
                } else {
                    report();
                }
            }
        });
        back = findViewById(R.id.back);
        tvInput = findViewById(R.id.tv_input);
        tvPictureNum = findViewById(R.id.tv_picture_num);
        rcReport = findViewById(R.id.rc_report);
        mRecyclerView = findViewById(R.id.recycler);
        mEditText = findViewById(R.id.input);
        mSureView = findViewById(R.id.report);
        llPicture = findViewById(R.id.ll_picture);
        // Reasons come from Menu.getReportList, and the adapter tracks which one is selected.
        mMenuArrayList.addAll(Menu.getReportList());
        mReportAdapter = new ReportAdapter(mMenuArrayList, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mReportAdapter);
        mSureView.setOnClickListener(this);
        back.setOnClickListener(this);
        mEditText.setOnTouchListener(this);
        initEdit();
        // Shows the picture area for types 0 and 2; other types keep the layout's own visibility.
        if (mType==0||mType==2) {
            llPicture.setVisibility(View.VISIBLE);
        }
        // Six thumbnails per row in the picked-image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ReportActivity.this, 6, GridLayoutManager.VERTICAL, false);
        rcReport.setLayoutManager(manager);
        adapter = new GridImageAdapter(ReportActivity.this, onAddPicClickListener,tvPictureNum);
        // Starts with the empty selection; onActivityResult swaps in the picker's new list.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rcReport.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the full-screen preview only when the tapped item's media type is 1; other
                // types do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ReportActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });

    }

    /**
     * Both buttons submit the report; only the upload button first loads chat history into
     * mReportContent.
     */
    public void showUpChatDialog(){
        DefaultAlertDialog defaultAlertDialog = new DefaultAlertDialog(this);
        defaultAlertDialog.setContent("此次举报是否上传最近的聊天记录?");
        defaultAlertDialog.setCancel("不上传");
        defaultAlertDialog.setSure("上传");
        defaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                // If no local messages match, getReportContent returns null, and that null
                // replaces the launch content.
                mReportContent= getReportContent();
                report();
                return false;
            }

            @Override
            public boolean onCancel() {
                report();
                return false;
            }
        });
        defaultAlertDialog.show();
    }

    /**
     * Loads up to 20 local messages where "who" is mTypeId and "belongId" is the current user,
     * newest first by d. It parses each message's m body from JSON and flattens the header and
     * body fields into a ReportChatMessage. It serialises each one back to a JSON string and
     * stores the list in mReportContent.
     */
    public Object getReportContent(){
        List<IMMessage> imMessages = LitePal.where("who = ? and belongId = ?",mTypeId, AppGlobalHelper.getInstance().getUserId()).order("d desc").limit(20).find(IMMessage.class);
        if (ListHelper.isValidCollection(imMessages)){
            Gson gson = new Gson();
            List<String> beanList = new ArrayList<String>();
            for (IMMessage imMessage : imMessages) {
                ReportChatMessage reportChatMessage = new ReportChatMessage();
                reportChatMessage.setI(imMessage.getI());
                reportChatMessage.setS(imMessage.getS());
                reportChatMessage.setG(imMessage.getG());
                reportChatMessage.setT(imMessage.getT());
                reportChatMessage.setD(imMessage.getD());
                reportChatMessage.setR(imMessage.getR());
                IMMessageBody imMessageBody = gson.fromJson(imMessage.getM(), IMMessageBody.class);
                reportChatMessage.setContent(imMessageBody.getContent());
                reportChatMessage.setHead(imMessageBody.getHead());
                reportChatMessage.setVoiceDuration(imMessageBody.getVoiceDuration());
                reportChatMessage.setFileUrl(imMessageBody.getFileUrl());
                reportChatMessage.setImageWidth(imMessageBody.getImageWidth());
                reportChatMessage.setImageHeight(imMessageBody.getImageHeight());
                reportChatMessage.setExtraID(imMessageBody.getExtraID());
                reportChatMessage.setExtraDescription(imMessageBody.getExtraDescription());
                reportChatMessage.setLat(imMessageBody.getLat());
                reportChatMessage.setLon(imMessageBody.getLon());
                reportChatMessage.setAttachID(imMessageBody.getAttachID());
                reportChatMessage.setNickInGroup(imMessageBody.getNickInGroup());
                reportChatMessage.setMe(imMessage.isMe());
                reportChatMessage.setMessageType(imMessageBody.getMessageType());
                beanList.add(gson.toJson(reportChatMessage));
            }
            mReportContent = beanList;
            return mReportContent;
        }
        // An empty or invalid query result yields null and leaves the field unchanged.
        return null;
    }

    private void initEdit() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, so "  hi " shows "2/200"; this only displays the
                // count and does not enforce the 200 limit.
                tvInput.setText(mEditText.getText().toString().trim().length() + "/200");
            }
        });
    }



    private GridImageAdapter adapter;
    private LinearLayout llPicture;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap shared by the image adapter and the picker.
     */
    private int maxSelectNum = 9;
    /**
     * Index in selectList of the next image to upload, reset from the count of names uploaded so
     * far.
     */
    private int imageI=0;

    /**
     * Opens the image picker with the current selection pre-checked; results return to
     * onActivityResult under request code 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ReportActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频
                    .compress(true)//  是否压缩 true or false
                    .compressSavePath(FileHelper.getBaseCompressPath())//压缩图片保存地址
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)//最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160,160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode==188) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                // For example, picking three images shows "3张/9".
                tvPictureNum.setText(selectList.size() + "张/9");
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            finish();
        }
    }

    /**
     * Sends every collected field in one request; on code 3 it shows a success toast and closes,
     * and any other code leaves the form open.
     */
    public void reportToServer() {
        mCommonRequest2.addReport(mType,mTypeId,mTypeUid, mReportPic, mReportContent, mReportReason, mRemark, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 baseData2, List<BaseData2> baseData2s, String message, String data, int count) {
                // 3: success
                if (code == SUCCESS) {
                    ToastHelper.showToast("举报成功");
                    finish();
                }
            }
        });
    }

    public void report() {
        // An empty reason means none is selected, so it warns the user and stops before any
        // upload.
        mReportReason = mReportAdapter.getTipType();
        if (TextUtils.isEmpty(mReportReason)) {
            ToastHelper.showToast("请选择举报类型");
            return;
        }
        mRemark = mEditText.getText().toString();
        if (mType==0||mType==2) {
            // Image-capable types upload first, and the last upload callback triggers
            // reportToServer.
            mReportPic = null;
            imageI = 0;
            uploadImage();
        }else {
            reportToServer();
        }
    }
    public void uploadImage(){
        // Uploads the compressed copy of the image at imageI; with no images it submits straight
        // away.
        if (ListHelper.isValidCollection(selectList)) {
            File file=new File(selectList.get(imageI).getCompressPath());
            QiNiuHelper.uploadQiNiu(file, this, 1, new OnQiniuResponse());
        }else {
            reportToServer();
        }
    }
    public class OnQiniuResponse implements QiNiuHelper.OnSuccessListener {
        @Override
        public void onSuccess(String key, String name) {
            // The first name starts the list and later names are appended after a comma.
            if (TextUtils.isEmpty(mReportPic)){
                mReportPic=name;
            }else {
                mReportPic+=","+name;
            }
            String [] strings=mReportPic.split(",");
            // For example, with three images, two uploads give "a,b", so imageI becomes 2 and the
            // third image uploads next. After the third upload the count matches and the report is
            // sent.
            imageI=strings.length;
            if (strings.length==selectList.size()){
                reportToServer();
            }else {
                uploadImage();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the remark box has text to scroll, the parent is told not to intercept, so a drag
        // scrolls the text. The parent gets touches back on finger lift.
        if (v.getId() == R.id.input) {
            if (canVerticalScroll(mEditText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Content shorter than the box gives a negative difference: with a layout height of 150
        // and a visible height of 200 the difference is -50, so scrollY 0 returns false. With 300
        // and 200 the difference is 100, so scrollY 0 returns true because 0 < 99.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


}
