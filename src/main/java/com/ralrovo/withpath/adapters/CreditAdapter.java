/*
 * Shows a list of CredibilityActivity.Credit entries as RecyclerView rows. onCreateViewHolder
 * inflates item_credit, and the ViewHolder looks up the logo image and three text views once.
 * onBindViewHolder fills them from the credit at the row's position. The constructor keeps the
 * caller's list by reference and reads it on every bind and count, so changes to it appear only
 * after the adapter is notified.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.CredibilityActivity;

import java.util.List;

/**
 * 设置----公信力
 */
public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.ViewHolder> {
    private List<CredibilityActivity.Credit> mCreditList;

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView crediturlLogo;
        TextView creditname,creditlevelCreate,creditcontent;
        public ViewHolder(@NonNull View view) {
            super(view);
            crediturlLogo = view.findViewById(R.id.credit_urlLogo);
            creditname = view.findViewById(R.id.credit_name);
            creditlevelCreate = view.findViewById(R.id.credit_levelCreate);
            creditcontent = view.findViewById(R.id.credit_content);
        }
    }

    public CreditAdapter(List<CredibilityActivity.Credit> mCreditList) {
        this.mCreditList = mCreditList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_credit, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CredibilityActivity.Credit credit = mCreditList.get(i);
        // The logo loads through Glide with the application context rather than the row's context
        // and is cropped to a circle. If the load fails, the gray circle drawable is shown
        // instead.
        Glide.with(BaseApplication.getContext()).load(credit.getCrediturlLogo()).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(viewHolder.crediturlLogo);
        viewHolder.creditname.setText(credit.getCreditname());
        viewHolder.creditlevelCreate.setText(credit.getCreditlevelCreate());
        viewHolder.creditcontent.setText(credit.getCreditcontent());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read with no check.
        return mCreditList.size();
    }
}
