/*
 * Lists emotional-state options stored as string maps, and after any tap exactly one option is
 * marked. Each map holds its text under "myemotions" and a flag under "selected", where "1" means
 * chosen. Binding sets the row's selected state and shows the check image only for "1". A tap
 * writes "0" into every map and "1" into the tapped one, then redraws. getSelected returns the
 * "myemotions" text of the first map marked "1", or null.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 情感状态
 */
public class EmotionStateAdapter extends RecyclerView.Adapter<EmotionStateAdapter.EmotionStateHolder> {
    private final ArrayList<HashMap<String,String>> mEmotions;
    private final Context mContext;

    public EmotionStateAdapter(ArrayList<HashMap<String, String>> Emotions, Context context) {
        mEmotions = Emotions;
        mContext = context;
    }

    @NonNull
    @Override
    public EmotionStateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emotionstate,parent,false);
        return new EmotionStateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionStateHolder holder,final int position) {
        final HashMap<String,String> mEmotionsall = mEmotions.get(position);
        holder.tvName.setText(mEmotionsall.get("myemotions"));
        // Every map must hold a non-null "selected" value, because equals is called on it. Any
        // value other than "1" counts as unselected.
        if(mEmotionsall.get("selected").equals("1")){
            holder.llAll.setSelected(true);
            holder.ivSelected.setVisibility(View.VISIBLE);
        }else {
            holder.llAll.setSelected(false);
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: flags ["1","0","0"] and a tap on row 2 first become all "0", then
                // ["0","0","1"]. There is no early return, so tapping the row that is already
                // selected still redraws the list.
                for (int i=0;i<mEmotions.size();i++){
                    mEmotions.get(i).put("selected","0");
                }
                // mEmotionsall is the same map object held in the list, so this put changes the
                // list entry directly.
                mEmotionsall.put("selected","1");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a list that ListHelper.isValidList rejects.
        return ListHelper.isValidList(mEmotions) ? mEmotions.size(): 0 ;
    }


    public class EmotionStateHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llAll;
        private final TextView tvName;
        private final ImageView ivSelected;

       public EmotionStateHolder(View view){
           super(view);
           llAll = view.findViewById(R.id.ll_all);
           tvName = view.findViewById(R.id.tv_name);
           ivSelected = view.findViewById(R.id.iv_selected);

       }
    }


    /**
     * 返回被选中的
     * */
    public String getSelected(){
        // This relies on the same rule as binding: every map must carry a "selected" value.
        for (int i=0;i<mEmotions.size();i++){
            if(mEmotions.get(i).get("selected").equals("1")){
                return mEmotions.get(i).get("myemotions");
            }
        }
        return null;
    }

}
