/*
 * Shows chat album images. Each FileBean is loaded through Glide from its file when it has one,
 * and otherwise from its resource id.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.ralrovo.data.FileBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;

import java.io.File;
import java.util.List;

/**
 * 聊天图册
 */
public class ChatCollectAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    public ChatCollectAdapter(int layoutResId, @Nullable List<FileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        File file = item.getFile();
        // A null file means the bean carries a drawable resource instead.
        if (file != null) {
            Glide.with(mContext).load(file).into(((ImageView) helper.getView(R.id.image)));
        } else {
            Glide.with(mContext).load(item.getResId()).into(((ImageView) helper.getView(R.id.image)));
        }

    }
}
