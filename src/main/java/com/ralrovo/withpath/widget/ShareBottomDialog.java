/*
 * Presents a full-width bottom sheet of share targets and sends either a Look or a BelongRoad to
 * the chosen platform through JShare. The caller opens it with showShareLookDialog or
 * showShareAffiliationDialog, which record the item, and the ShareAdapter grid then calls onShare
 * with a platform type. onShare builds ShareParams from the recorded item and, when there is an
 * image, fetches it as a file with Glide. It then calls share, which starts the platform share and
 * closes the dialog.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.interfaces.OnShareListener;
import cn.ralrovo.widget.BaseDialog;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ShareAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.extra.UserMenu;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareBottomDialog extends BaseDialog implements View.OnClickListener, OnShareListener{
    RecyclerView mShareRecycler;
    TextView mCancelView;
    ShareAdapter mShareAdapter;
    /**
     * The share menu entries, laid out four per row by init.
     */
    ArrayList<UserMenu> mShareMenuList = new UserMenu().getShareMenu();
    Look mLook;
    BelongRoad mBelongRoad;

    public ShareBottomDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    public void init() {
        super.init();
        mShareRecycler = mView.findViewById(R.id.shareRecycler);
        mCancelView = mView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
        mShareRecycler.setLayoutManager(new GridLayoutManager(mContext,4));
        mShareAdapter = new ShareAdapter(mContext,mShareMenuList);
        mShareRecycler.setAdapter(mShareAdapter);
        mShareAdapter.setOnShareListener(this);
    }

    /**
     * The item is recorded after show(), since onShare only reads it later on a tap. mBelongRoad
     * is not cleared here, but onShare checks mLook first, so the Look is what gets shared.
     */
    public void showShareLookDialog(Look look) {
        show();
        mLook = look;
    }

    public void showShareAffiliationDialog(BelongRoad belongRoad) {
        show();
        // Clearing mLook is what sends onShare down the BelongRoad branch when the dialog is
        // reused after a Look share.
        mLook = null;
        mBelongRoad = belongRoad;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancel)
        {
            dismiss();
        }
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_share_bottom;
    }

    @Override
    public void onShare(int type, String actionName) {
        ShareParams shareParams = new ShareParams();
        // Types 1 to 6 pick Weibo, WeChat, Moments, WeChat favorites, QQ and QZone, and any other
        // type keeps the Weibo default; actionName is not read.
        String platformName = SinaWeibo.Name;
        if(type==1){
            platformName = SinaWeibo.Name;
        }else if(type==2){
            platformName = Wechat.Name;
        }else if(type==3){
            platformName = WechatMoments.Name;
        }else if(type==4){
            platformName = WechatFavorite.Name;
        }else if(type==5){
            platformName = QQ.Name;
        }else if(type==6){
            platformName = QZone.Name;
        }
        shareParams.setShareType(3);
        // If neither item has been recorded, no branch runs: nothing is shared and the dialog
        // stays open.
        if(mLook!=null)
        {
            shareParams.setText(TextHelper.getMaxLengthStr(mLook.getContent(),30));
            shareParams.setTitle(TextHelper.getMaxLengthStr("路客",10));
            shareParams.setUrl(AppConfig.getShareUrl(""+mLook.getType(),mLook.getId()));
            String pics = mLook.getPics();
            if(!TextUtils.isEmpty(pics))
            {
                // Pictures arrive as one comma-separated string and only the first entry is used,
                // so "a.jpg,b.jpg" attaches a.jpg. With no pictures the share goes out at once
                // without an image.
                String[] picStr = TextUtils.split(pics, ",");
                String firstPic = picStr[0];
                // Copied into a separate local because platformName is reassigned above and so
                // cannot be captured by the anonymous Glide target.
                String finalPlatformName = platformName;
                // Download the first picture so it can be attached as a local image
                Glide.with(MyApplication.getContext()).asFile().load(firstPic).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        shareParams.setImagePath(resource.getPath());
                        share(finalPlatformName,shareParams);
                    }

                    // Both callbacks end in share, so a failed download still shares the text,
                    // title and URL, only without an image.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        share(finalPlatformName,shareParams);
                    }
                });
            }else{
                share(platformName,shareParams);
            }
        }else if(mBelongRoad!=null){
            shareParams.setText(TextHelper.getMaxLengthStr(mBelongRoad.getDescribe(),30));
            shareParams.setTitle(TextHelper.getMaxLengthStr(mBelongRoad.getName(),10));
            shareParams.setUrl(AppConfig.getShareAffiliationDetailUrl(mBelongRoad.getId()));
            String finalPlatformName1 = platformName;
            // The affiliation path waits for its head image and shares without it if loading
            // fails.
            Glide.with(MyApplication.getContext()).asFile().load(mBelongRoad.getHead()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    shareParams.setImagePath(resource.getPath());
                    share(finalPlatformName1,shareParams);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    share(finalPlatformName1,shareParams);
                }
            });
        }
    }

    /**
     * dismiss runs straight after the share call, without waiting for the listener. Completion and
     * cancel are ignored, and errors only produce a toast or a log line.
     */
    public void share(String platformName,ShareParams shareParams) {
        JShareInterface.share(platformName ,shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            }

            @Override
            public void onError(Platform platform, int action, int errorCode,
                                final Throwable error) {
                // 40009: the target client app is not installed
                if (errorCode == 40009) {
                    ToastUtils.show("请检查是否安装了相关客户端");
                } else {
                    Log.i("ShareDebug",error.getMessage()+"  "+action+"  "+errorCode);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        dismiss();
    }
}
