/*
 * Shows a registration screen with one of four challenge modes, chosen in onCreate at random or
 * forced through the static sRandomType. The mode decides which control becomes visible and which
 * prompt the label shows. Taps on that control go to clickBtn, which branches on mType again. The
 * camera mode returns through onActivityResult with request code 188 and uploads the compressed
 * photo through QiNiuHelper with type 1. The voice path uploads mFilePath with type 2. Separately,
 * the invitation-code field reaches invitation() either from the keyboard's send action or from
 * the sendCode button.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;
import java.util.Random;

@Deprecated
public class RandomRegisterActivity extends MyActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Sixteen animal drawables fill the mode-3 grid: four per row across four rows. A tap on any
     * cell calls touchRegister, whatever its position.
     */
    int[]mAnimalArray = new int[]{R.drawable.login_ic_anima1,R.drawable.login_ic_anima2,R.drawable.login_ic_anima3,R.drawable.login_ic_anima4,R.drawable.login_ic_anima5,
    R.drawable.login_ic_anima6,R.drawable.login_ic_anima7,R.drawable.login_ic_anima8,R.drawable.login_ic_anima9,R.drawable.login_ic_anima10,
    R.drawable.login_ic_anima11,R.drawable.login_ic_anima12,R.drawable.login_ic_anima13,R.drawable.login_ic_anima14,R.drawable.login_ic_anima15,
            R.drawable.login_ic_anima16};
    /**
     * Starts this screen with no extras bundle.
     */
    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null, RandomRegisterActivity.class);
    }
    ImageView mBtnImage;
    EditText mInputEdit;
    TextView mSendCodeView;
    TextView mLabelView;
    CardView mNoInvitationView;
    CardView mHasInvitationView;
    ImageView mTouchImage;
    RecyclerView mAnimalRecycler;
    /**
     * Static, so it is shared by every instance. The value -1 keeps the random choice; any value
     * above -1 replaces it. A value outside 0 to 3 matches no branch in onCreate, so the label
     * stays empty and no challenge control is made visible.
     */
    public static int sRandomType = -1;
    public int mType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_register);
        // nextInt(4) yields 0, 1, 2 or 3, one per mode branch below.
        mType = new Random().nextInt(4);
        if (sRandomType>-1){
            mType = sRandomType;
        }
        mInputEdit = findViewById(R.id.inputInvitation);
        mInputEdit.setOnEditorActionListener(this);
        mNoInvitationView = findViewById(R.id.noInvitation);
        mSendCodeView = findViewById(R.id.sendCode);
        mSendCodeView.setOnClickListener(this);
        mHasInvitationView = findViewById(R.id.hasInvitation);
        mLabelView = findViewById(R.id.label);
        mNoInvitationView.setOnClickListener(this);
        mHasInvitationView.setOnClickListener(this);
        mBtnImage = findViewById(R.id.btn);
        mBtnImage.setOnClickListener(this);
        mTouchImage = findViewById(R.id.touchPhoto);
        mTouchImage.setOnClickListener(this);
        mAnimalRecycler = findViewById(R.id.recyclerAnimal);
        // Four columns, so the 16 animals in mAnimalArray lay out as a 4 by 4 grid.
        mAnimalRecycler.setLayoutManager(new GridLayoutManager(this,4));
        mUploadManager = new UploadManager();
        String label = "";
        // Each branch makes only its own control visible. Modes 0 and 1 share mBtnImage and differ
        // only in its icon. Only mode 3 creates the grid adapter.
        if (mType == 0){
            label = "你想对我们说什么?";
            mBtnImage.setImageResource(R.drawable.look_btn_voice_white);
            mBtnImage.setVisibility(View.VISIBLE);
        }else if (mType == 1){
            label = "先拍个照呗，有缘人可能会优先通过审核呢？";
            mBtnImage.setImageResource(R.drawable.look_btn_camera_white);
            mBtnImage.setVisibility(View.VISIBLE);
        }else if (mType == 2){
            label = "图片哪里好看?戳一下!";
            mTouchImage.setVisibility(View.VISIBLE);
        }else if (mType == 3){
            label = "猜猜哪一只是我?";
            mAnimalRecycler.setVisibility(View.VISIBLE);
            mAnimalRecycler.setAdapter(new ImageAdapter());
        }
        mLabelView.setText(label);

    }
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder>{

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RandomRegisterActivity.this).inflate(R.layout.item_animal_image,parent,false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, which keeps it inside mAnimalArray.
            holder.mImageView.setImageResource(mAnimalArray[position]);
            // A new listener is set on every bind, so a recycled row never keeps an old one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchRegister();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAnimalArray.length;
        }

        public class ImageHolder extends RecyclerView.ViewHolder{

            ImageView mImageView;
            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.image);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendCode:
                // Reuses the keyboard path with a null view and event. onEditorAction reads only
                // mInputEdit and actionId, so the nulls are never touched.
                onEditorAction(null,EditorInfo.IME_ACTION_SEND,null);
                break;
            case R.id.noInvitation:
                break;
            case R.id.btn:
                clickBtn();break;
            case R.id.touchPhoto:
                // Last case, so the missing break cannot fall through to anything.
                clickBtn();
        }
    }

    /**
     * Dispatches on the same mType chosen in onCreate. Mode 1 opens the camera for one
     * uncompressed-to-compressed image with cropping off, saves the compressed file under
     * FileHelper.getBasePath() and delivers the result to onActivityResult with request code 188.
     * Modes 2 and 3 both go to touchRegister.
     */
    public void clickBtn(){
        if (mType == 0){
            record();
        }else if (mType == 1){
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .enableCrop(false)
                    .compress(true)
                    .compressSavePath(FileHelper.getBasePath())
                    .forResult(188);
        }else if (mType == 2){
            touchRegister();
        }else if (mType == 3){
            touchRegister();
        }
    }
    private static final int REQUEST_RECORD_AUDIO = 0x64;
    /**
     * Built once, when the instance is created, so every voice upload from this screen uses the
     * same path.
     */
    String mFilePath = FileHelper.getBaseRecordPath() + FileHelper.getWorldOnlyFileName() + ".mp3";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Same value as REQUEST_RECORD_AUDIO. On RESULT_OK it uploads mFilePath; on any other
            // result it only shows a cancel toast.
            case 0x64:{
                if (resultCode == RESULT_OK){
                    uploadVoice();
                }else {
                    ToastHelper.showToast("取消上传");
                }
            }break;
            case 188:
            {
                // The result list is read before resultCode is checked. The compressed path of the
                // first item is uploaded only when the result is OK and the screen is in camera
                // mode.
                List<LocalMedia> arrayList = PictureSelector.obtainMultipleResult(data);
                if (resultCode == RESULT_OK && mType == 1){
                    uploadImage(new File(arrayList.get(0).getCompressPath()));
                }
            }break;
        }

    }
    public void record(){

    }
    public void uploadVoice() {
        // Upload type 2 is used for the voice file; uploadImage passes 1.
        QiNiuHelper.uploadQiNiu(new File(mFilePath), this, 2, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String imgPath, String videoPath) {
            }
        });
    }

    UploadManager mUploadManager;
    public void uploadImage(File file) {
        QiNiuHelper.uploadQiNiu(file, this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String imgPath, String videoPath) {
            }
        });
    }
    public void touchRegister(){

    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An empty field shows a toast and returns true before actionId is checked, so the action
        // is consumed whatever it was.
        String content = mInputEdit.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastHelper.showToast("无效邀请码");
            return true;
        }
        // Only IME_ACTION_SEND submits the code. Every other action returns false so the editor
        // keeps its default handling.
        switch (actionId){
            case EditorInfo.IME_ACTION_SEND:{
                invitation(content);
            }break;
            default:return false;
        }
        return false;
    }

    public void invitation(String code){

    }

}
