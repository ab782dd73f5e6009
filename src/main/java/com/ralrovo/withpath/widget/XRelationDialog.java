/*
 * Shows a dialog that lists groups of users who share some trait with the current user; each group
 * has a caption and a horizontal row of avatars with nicknames. show(SimpleUserRet) clears
 * mXRelationUsers and adds one XRelationUser for each non-empty category in the response, putting
 * a SimpleUser built from AppConfig.sUserData first in each group. It then attaches an
 * XRelationAdapter whose rows each hold their own XHeadAdapter over that group's users. Tapping an
 * avatar opens UserDetailActivity for that user. If no category has users, the dialog is dismissed
 * right after being shown.
 */
package com.ralrovo.withpath.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.BaseDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.SimpleUser;
import com.ralrovo.withpath.data.SimpleUserRet;
import com.ralrovo.withpath.data.extra.XRelationUser;

import java.util.ArrayList;
import java.util.List;

public class XRelationDialog extends BaseDialog {

    RecyclerView mXPopRecycler;

    /**
     * Shared by show(), which refills it, and XRelationAdapter, which reads it directly on every
     * bind and count, so changing it without setting a new adapter leaves the list out of step.
     */
    List<XRelationUser> mXRelationUsers = new ArrayList<>();

    public XRelationDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_x_relation;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void init() {
        super.init();
        mXPopRecycler = mView.findViewById(R.id.recycler);
        // The recycler found here is the one show() later gives its adapter to.
        mXPopRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void show(SimpleUserRet simpleUserRet) {
        // When the context is an Activity that is already destroyed, the method returns before
        // showing the dialog or touching the list.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        // The dialog is shown before the groups are built, so an empty result shows it briefly and
        // then dismisses it at the end.
        show();
        mXRelationUsers.clear();
        // A single SimpleUser snapshot of the current user is placed at index 0 of every group, so
        // each row starts with the viewer's own avatar.
        SimpleUser user = new SimpleUser();
        user.setHead(AppConfig.sUserData.getHead());
        user.setNickname(AppConfig.sUserData.getNickName());
        user.setUid(AppConfig.sUserData.getId());
        // Each block below runs only when ListHelper.isValidList accepts that category, and the
        // block order sets the row order. For example, two birthday matches and one area match
        // give two groups, of sizes 3 and 2.
        if (ListHelper.isValidList(simpleUserRet.getBirthday())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getBirthday());
            mXRelationUsers.add(new XRelationUser("我们同月同日生，缘分啊", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getConstellation())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getConstellation());
            mXRelationUsers.add(new XRelationUser("哇塞，我们的星座一样哦", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getAge())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getAge());
            mXRelationUsers.add(new XRelationUser("我们的生产年份一样", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getArea())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getArea());
            mXRelationUsers.add(new XRelationUser("我们在同一片天空", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getHobbies())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getHobbies());
            mXRelationUsers.add(new XRelationUser("我们有相同的爱好", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getEmotion())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getEmotion());
            mXRelationUsers.add(new XRelationUser("同是天涯沦落人", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getHomeland())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getHomeland());
            mXRelationUsers.add(new XRelationUser("我们是老乡", users));
        }
        if (ListHelper.isValidList(simpleUserRet.getSchoolInfo())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getSchoolInfo());
            mXRelationUsers.add(new XRelationUser("你是我校友？好巧！", users));
        }

        if (ListHelper.isValidList(simpleUserRet.getPersonality())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getPersonality());
            mXRelationUsers.add(new XRelationUser("你中有我，我中有你", users));
        }

        if (ListHelper.isValidList(simpleUserRet.getWorkingInfo())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getWorkingInfo());
            mXRelationUsers.add(new XRelationUser("同行？认识认识！", users));
        }

        if (ListHelper.isValidList(simpleUserRet.getCommon())) {
            List<SimpleUser> users = new ArrayList<>();
            users.add(0, user);
            users.addAll(simpleUserRet.getCommon());
            mXRelationUsers.add(new XRelationUser("我们都爱生活，爱伴路", users));
        }

        // If no category added a group, the dialog that was just shown is dismissed instead of
        // showing an empty list.
        if (ListHelper.isValidList(mXRelationUsers)) {
            // A fresh adapter is set on each call, so the recycler re-reads the rebuilt list from
            // the start.
            mXPopRecycler.setAdapter(new XRelationAdapter());
        } else {
            dismiss();
        }
    }

    /**
     * Outer adapter: one row per group, reading the dialog's mXRelationUsers rather than holding
     * its own copy.
     */
    public class XRelationAdapter extends RecyclerView.Adapter<XRelationAdapter.XRelationHolder> {


        @NonNull
        @Override
        public XRelationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_x_ralation, parent, false);

            return new XRelationHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull XRelationHolder holder, int position) {

            XRelationUser xRelationUser = mXRelationUsers.get(position);
            holder.mTextView.setText(xRelationUser.getContent());
            // Each bind gives the nested list a new horizontal layout manager and a new
            // XHeadAdapter, replacing whatever a recycled holder showed before.
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.mRecyclerView.setAdapter(new XHeadAdapter(xRelationUser.getSimpleUsers()));
        }

        @Override
        public int getItemCount() {
            // Reports zero rows whenever isValidList rejects the list.
            if (ListHelper.isValidList(mXRelationUsers)) {

                return mXRelationUsers.size();

            }
            return 0;
        }

        public class XRelationHolder extends RecyclerView.ViewHolder {

            RecyclerView mRecyclerView;
            TextView mTextView;

            public XRelationHolder(@NonNull View itemView) {
                super(itemView);
                mRecyclerView = itemView.findViewById(R.id.relationRecycler);
                mTextView = itemView.findViewById(R.id.content);
            }
        }

    }

    /**
     * Inner adapter over one group's users, where index 0 is the current user added by show().
     */
    public class XHeadAdapter extends RecyclerView.Adapter<XHeadAdapter.XHeadHolder> {

        List<SimpleUser> mSimpleUsers;

        public XHeadAdapter(List<SimpleUser> simpleUsers) {
            this.mSimpleUsers = simpleUsers;
        }

        @NonNull
        @Override
        public XHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_x_relation_head, parent, false);

            return new XHeadHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull XHeadHolder holder, int position) {

            SimpleUser user = mSimpleUsers.get(position);

            holder.mNameView.setText(user.getNickname());

            // Glide loads the head image into the avatar view with a circle-crop transform.
            Glide.with(mContext).load(user.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);

            // The listener captures the user bound at this position, so tapping a recycled holder
            // always opens the user it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same uid is passed as both of the first two arguments.
                    UserDetailActivity.launch(user.getUid(), user.getUid(), mContext);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports zero items whenever isValidList rejects the group's list.
            if (ListHelper.isValidList(mSimpleUsers)) {
                return mSimpleUsers.size();
            }
            return 0;
        }

        public class XHeadHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;

            TextView mNameView;

            public XHeadHolder(@NonNull View itemView) {
                super(itemView);

                mImageView = itemView.findViewById(R.id.head);
                mNameView = itemView.findViewById(R.id.name);
            }
        }
    }
}
