/*
 * Lists comments with their text, relative time, like count and reply count. The viewer can like
 * or unlike a comment and delete their own. Likes go out through LookRequest and deletes through
 * CommentRequest, and each updates the list and the affected row only after a success code comes
 * back. The mIsComment flag changes both layout and tap handling. When it is set, the reply count
 * and icon are hidden, and a tap on any row either offers deletion or opens the author's profile.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.CommentActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {
    /**
     * Held by reference, so delete removes entries from the caller's list too.
     */
    List<Comment> mComment2List;
    Context mContext;
    int mType;
    boolean mIsComment = false;
    /**
     * Request helpers are created once per adapter and reused for every like and delete.
     */
    LookRequest mLookRequest3 = new LookRequest();
    CommentRequest mCommentRequest3 = new CommentRequest();

    public CommentAdapter(List<Comment> comment2List, Context context, boolean isComment, int
            type) {
        mComment2List = comment2List;
        mContext = context;
        mIsComment = isComment;
        mType = type;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent,
                false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, final int position) {
        // Declared final so the click handlers act on this row's Comment object; position is
        // captured too and passed to actionLike and delete.
        final Comment comment = mComment2List.get(position);

        // The flag is fixed for the adapter, so every row hides the reply count and icon alike.
        if (mIsComment) {
            holder.mCommentView.setVisibility(View.GONE);
            holder.mCommentImage.setVisibility(View.GONE);

        }

        // Every bind hides the answer block and forces the comment row and the time visible.
        holder.mAnswerLayout.setVisibility(View.GONE);
        holder.mCommentLayout.setVisibility(View.VISIBLE);
        holder.mTimeView.setVisibility(View.VISIBLE);
        holder.mContentView.setText(comment.getComment());
        holder.mTimeView.setText(DateHelper.formatDateToHours(comment.getUpdateTime()));

        holder.mLikeView.setText("" + comment.getLikes());
        int isLiked = comment.getIsLiked();
        if (isLiked == 1) { // 已赞
            holder.mLikeImage.setActivated(true);
        } else if (isLiked == 0) { // 未赞
            holder.mLikeImage.setActivated(false);
        }

        holder.mCommentView.setText("" + comment.getComments());
        // A yellow dot marks comments with at least one reply, and a gray dot marks none.
        if (comment.getComments() > 0) {
            holder.mTipCircleImage.setImageResource(R.drawable.shape_yellow_circle);
        } else {
            holder.mTipCircleImage.setImageResource(R.drawable.shape_gray_circle);
        }

        // The icon and the count share one handler, so tapping either one toggles the like.
        holder.mLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionLike(comment, position);
            }
        });
        holder.mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionLike(comment, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside mIsComment mode, rows with look type 8 behave like mIsComment rows, and
                // other rows open CommentActivity for that comment. In mIsComment mode, or for
                // type 8, a comment whose uid matches the current user id from AppGlobalHelper
                // opens the delete dialog. Anyone else's comment opens UserDetailActivity.
                if (!mIsComment) {
                    if (comment.getLookType() == 8) {
                        if (AppGlobalHelper.getInstance().getUserId().equals(comment.getUid())) {
                            delete("" + comment.getId(), position);
                        } else {
                            UserDetailActivity.launch(comment.getUid(), comment.getUid(), mContext);
                        }
                    } else {
                        CommentActivity.launch(comment.getId(), comment.getUid(), mContext);
                    }
                } else {
                    if (AppGlobalHelper.getInstance().getUserId().equals(comment.getUid())) {
                        delete("" + comment.getId(), position);
                    } else {
                        UserDetailActivity.launch(comment.getUid(), comment.getUid(), mContext);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first: only the confirm button sends deleteComment, and the cancel
     * handler does nothing. The row is removed from the list only after a success code.
     */
    public void delete(final String id, final int position) {
        DialogHelper.showDialog(mContext, "是否删除此评论？", "删除", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCommentRequest3.deleteComment(id, 1, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> dataArrayList,
                                           String msg, String msgSecond, int totalPage) {
                        if (code == SUCCESS) {
                            // The row is looked up by id, since the bound position can be stale
                            // after earlier removals in this list.
                            int index = -1;
                            for (int i = 0; i < mComment2List.size(); i++) {
                                if (id.equals("" + mComment2List.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // If the id is no longer in the list, nothing is removed or notified.
                            if (index >= 0) {
                                mComment2List.remove(index);
                                notifyItemRemoved(index);
                            }
                        }
                    }
                });
            }
        }, "不删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Toggles the like on a comment through addOrDeleteLiked and updates the model when the server
     * reports success; position is the row refreshed afterwards.
     */
    public void actionLike(final Comment comment, final int position) {

        // Ignores a tap that follows the previous one too quickly, so a double tap does not send
        // two toggles.
        if(AppConfigHelper.isFastDoubleClick()){
            return;
        }

        // Snapshot taken before the request; the response flips from these values. For example,
        // isLiked 0 with 5 likes becomes 1 with 6, and isLiked 1 with 5 likes becomes 0 with 4.
        final int isLike = comment.getIsLiked();
        final int likeSize = comment.getLikes();

        mLookRequest3.addOrDeleteLiked(comment.getFkId(), comment.getId(), 1, new
                OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> dataArrayList,
                                           String msg, String msgSecond,
                                           int totalPage) {
                        if (code == SUCCESS) {
                            if (isLike == 0) {
                                comment.setLikes(likeSize + 1);
                                comment.setIsLiked(1);
                            } else if (isLike == 1) {
                                comment.setLikes(likeSize - 1);
                                comment.setIsLiked(0);
                            }
                            // Runs on any success, even when isLiked was neither 0 nor 1 and the
                            // model was left as it was.
                            notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper.isValidList rejects the list.
        if (ListHelper.isValidList(mComment2List)) {
            return mComment2List.size();
        }
        return 0;
    }

    /**
     * Also looks up the answer block's views, which onBindViewHolder keeps hidden.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        ImageView mTipCircleImage, mLikeImage, mCommentImage, mAnswerImage;
        TextView mContentView, mTimeView, mLikeView, mCommentView, mAnswerContentView,
                mAnswerNameView,
                mAnswerTimeView;
        LinearLayout mCommentLayout;
        RelativeLayout mAnswerLayout;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);

            mTipCircleImage = (ImageView) itemView.findViewById(R.id.tipCircle);
            mLikeImage = (ImageView) itemView.findViewById(R.id.likeImage);
            mCommentImage = (ImageView) itemView.findViewById(R.id.commentImage);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mLikeView = (TextView) itemView.findViewById(R.id.like);
            mCommentView = (TextView) itemView.findViewById(R.id.comment);
            mCommentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);

            mAnswerLayout = (RelativeLayout) itemView.findViewById(R.id.answerLayout);
            mAnswerImage = (ImageView) itemView.findViewById(R.id.answerHead);
            mAnswerNameView = (TextView) itemView.findViewById(R.id.answerName);
            mAnswerTimeView = (TextView) itemView.findViewById(R.id.answerTime);
            mAnswerContentView = (TextView) itemView.findViewById(R.id.answerContent);
        }
    }

}
