/*
 * Shows preset voice choices as rows of a circular image and a label, taken from SystemVoiceData
 * according to the type given at construction. A tap is reported as the row's position and label
 * through OnSelectLabelListener. The set of entries is fixed once the constructor has run.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.data.extra.SystemVoiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统语音对话框
 */
public class SystemVoiceDialogAdapter extends RecyclerView.Adapter<SystemVoiceDialogAdapter.SystemVoiceHolder> {
    Context mContext;
    int mType;
    List<DefaultMenu> mDefaultMenus;
    /**
     * Each adapter creates its own SystemVoiceData and uses it only in the constructor, to copy
     * one of its three lists.
     */
    SystemVoiceData mSystemVoiceData=new SystemVoiceData();
    OnSelectLabelListener mOnSelectLabelListener;
    public SystemVoiceDialogAdapter(int type, Context context) {
        this.mType = type;
        this.mContext = context;
        mDefaultMenus=new ArrayList<>();
        // Type 1 loads the female set, 2 the male set and 3 the child set. Any other type leaves
        // the list empty, so the adapter shows no rows.
        if (mType==1){
            //女声
            mDefaultMenus.addAll(mSystemVoiceData.getGirlHead());
        }else  if(mType==2){
            //男声
            mDefaultMenus.addAll(mSystemVoiceData.getBoyHead());
        }else if(mType==3){
            //童声
            mDefaultMenus.addAll(mSystemVoiceData.getChildHead());
        }
    }
    public void setOnSelectLabelListener(OnSelectLabelListener listener){
        this.mOnSelectLabelListener=listener;
    }
    @NonNull
    @Override
    public SystemVoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_system_voice_dialog,parent,false);
        return new SystemVoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemVoiceHolder holder, final int position) {
        final DefaultMenu defaultMenu=mDefaultMenus.get(position);
        // The drawable id is loaded through Glide so it gets the shared circle options from
        // GlideHelper.
        Glide.with(mContext).load(defaultMenu.getDrawableId()).apply(GlideHelper.mCircleOptions).into(holder.mImageView);
        holder.mTextView.setText(defaultMenu.getMenu());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSelectLabelListener!=null){
                    // A tap does nothing until a listener is set. The position reported is the one
                    // captured at bind time.
                    mOnSelectLabelListener.onSelectLabel(position,defaultMenu.getMenu());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is never null here, because the constructor always creates it.
        return mDefaultMenus.size();
    }

    public class SystemVoiceHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        public SystemVoiceHolder(View itemView) {
            super(itemView);
            mImageView=itemView.findViewById(R.id.image);
            mTextView=itemView.findViewById(R.id.name);
        }

    }
}
