/*
 * Backs the media grid of a publish screen through BaseQuickAdapter. Each SelectPhoto is shown as
 * the add tile when its select is 2, and otherwise as a loaded picture, with a play badge added
 * when its type is 2. The host reads the selection back through getLookType, getSelectFile and
 * getFirstSelectData. These treat a one-entry list as holding no media and leave the final entry
 * out of the file list.
 */
package com.ralrovo.withpath.adapters;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.UriHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.SelectPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishLookImageAdapter extends BaseQuickAdapter<SelectPhoto, BaseViewHolder> {

    List<SelectPhoto> mSelectPhotos;

    public PublishLookImageAdapter(int layoutResId, @Nullable List<SelectPhoto> data) {
        super(layoutResId, data);
        mSelectPhotos = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectPhoto item) {
        int select = item.getSelect();

        int type = item.getType();
        // Defaults are reset on every bind because holders are recycled; the branches below only
        // change what differs.
        holder.setVisible(R.id.delete, true);
        holder.setVisible(R.id.playBtn, false);
        if (select == 2) {  //添加按钮
            holder.setImageResource(R.id.photo, R.drawable.release_btn_add);
            holder.setVisible(R.id.delete, false);
        } else {
            Glide.with(mContext).load(item.getUri()).into((ImageView) holder.getView(R.id.photo));
        }

        if (type == 2)  //type: 视频类型
            holder.setVisible(R.id.playBtn, true);

        // Registers the delete icon as a child click, so the host's item child click listener
        // receives delete taps.
        holder.addOnClickListener(R.id.delete);
    }

    /**
     * Example: [photo, add tile] has size 2 and its first URI is an image, so the result is 2. A
     * single entry gives 1. A first URI that is neither an image nor a video falls back to 1, as
     * does a list the helper rejects.
     */
    public int getLookType() {
        int lookType = 1;

        if (ListHelper.isValidCollection(mSelectPhotos)) {
            if (mSelectPhotos.size() == 1) {    //等于1：纯文本
                lookType = 1;
            } else if (mSelectPhotos.size() > 1) {
                Uri uri = mSelectPhotos.get(0).getUri();
                if (UriHelper.isImageUri(uri))
                    return 2;   //图片类型
                else if (UriHelper.isVideoUri(uri))
                    return 3;   //视频类型
            }
        }

        return lookType;
    }

    public int getSelectSize() {
        return mSelectPhotos.size();
    }

    public List<File> getSelectFile() {
        List<File> files = new ArrayList<>();

        // Stops one short of the end, so a list of three entries yields two files.
        for (int i = 0; i < mSelectPhotos.size() - 1; i++) {
            files.add(new File(mSelectPhotos.get(i).getPath()));
        }

        return files;
    }

    public SelectPhoto getFirstSelectData() {
        // Needs more than one entry, matching getLookType, where one entry means no media;
        // otherwise returns null.
        if (getSelectSize() > 1) {
            return mSelectPhotos.get(0);
        }
        return null;
    }
}
