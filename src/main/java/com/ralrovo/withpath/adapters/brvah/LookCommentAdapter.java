/*
 * Binds comment rows: each row shows the comment text, reply and like counts, and turns taps into
 * liking, deleting or opening other screens. A tap on the like icon or the like count goes to
 * actionLike. actionLike sends a toggle request and, only after the server reports SUCCESS, flips
 * the like state and count on the Comment object and rebinds that row. A row tap does nothing when
 * the adapter was built with isComment true. Otherwise a look type 8 row offers deletion for the
 * user's own item or opens the sender's profile, and any other row opens the comment screen.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.CommentActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class LookCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Both request objects are shared by every row this adapter binds.
     */
    LookRequest mLookRequest = new LookRequest();
    CommentRequest mCommentRequest = new CommentRequest();

    /**
     * When true, row taps are ignored entirely; it is set only through the constructor.
     */
    boolean isComment = false;

    public LookCommentAdapter(int layoutResId, @Nullable List<Comment> data, boolean isComment) {
        super(layoutResId, data);

        this.isComment = isComment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ImageView mLikeView = helper.getView(R.id.likeImage);

        helper.setText(R.id.content, item.getComment());

        // Which tip circle is shown depends only on whether the comment has replies: a count of 3
        // shows tipCircle2, a count of 0 shows tipCircle.
        int commentCount = item.getComments();
        if(commentCount > 0) {
            helper.setVisible(R.id.tipCircle, false);
            helper.setVisible(R.id.tipCircle2, true);
        } else {
            helper.setVisible(R.id.tipCircle, true);
            helper.setVisible(R.id.tipCircle2, false);
        }

        helper.setText(R.id.commentCount, "" + item.getComments());
        helper.setText(R.id.likeCount, "" + item.getLikes());

        // Any nonzero isLiked value marks the icon as activated, so 1 shows it activated and 0
        // does not.
        mLikeView.setActivated(item.getIsLiked() == 0 ? false : true);
        // Listeners are set again on every bind, replacing those left by whatever item the
        // recycled holder showed before, so each closure refers to the current item.
        mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than bind time, so it reflects any moves
                // since the row was bound.
                actionLike(item, helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.likeCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionLike(item, helper.getLayoutPosition());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isComment) {
                    if(item.getLookType() == 8) {
                        String userId = AppGlobalHelper.getInstance().getUserId();
                        if(userId.equals(item.getUid())) {
                            // 我的邮箱
                            delete(item.getId(), helper.getLayoutPosition() - getHeaderLayoutCount());
                        } else {
                            // 发信人
                            UserDetailActivity.launch(item.getUid(), item.getUid(), mContext);
                        }
                    } else {
                        // 不是邮箱
                        CommentActivity.launch(item.getId(), item.getUid(), mContext);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends the delete request, and removes the row at position only
     * when the status is SUCCESS. The position must be an index into the data list with header
     * rows already subtracted. The second button only closes the dialog.
     */
    public void delete(String id, final int position) {
        DialogHelper.showDialog(mContext, "是否删除此评论？", "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mCommentRequest.deleteComment(id, 1, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int status, BaseData2 data, List<BaseData2> tableList, String message, String tag, int requestCode) {
                        if(status == SUCCESS) {
                            remove(position);
                        }
                    }
                });
            }
        }, "不删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    public void actionLike(Comment comment, int position) {
        // Taps that AppConfigHelper treats as a fast double click are dropped before any request
        // is sent.
        if(AppConfigHelper.isFastDoubleClick()) {
            return;
        }

        // isLiked and likes are captured before the request, so the result is computed from the
        // values at tap time. With isLiked 0 and 12 likes the comment becomes isLiked 1 with 13
        // likes; with isLiked 1 and 12 likes it becomes 0 with 11. Any other isLiked value leaves
        // both fields unchanged but still rebinds the row.
        final int isLike = comment.getIsLiked();
        final int likeSize = comment.getLikes();

        // Converts the holder position to a data index: with one header row, layout position 3
        // maps to index 2.
        final int finalPosition = position - getHeaderLayoutCount();

        mLookRequest.addOrDeleteLiked(comment.getFkId(), comment.getId(), 1, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> tableList, String message, String tag, int requestCode) {
                if(status == SUCCESS) {
                    if(isLike == 0) {
                        comment.setLikes(likeSize + 1);
                        comment.setIsLiked(1);
                    } else if(isLike == 1) {
                        comment.setLikes(likeSize - 1);
                        comment.setIsLiked(0);
                    }

                    // setData replaces the item at that index and refreshes the row, so the new
                    // count and icon state appear; nothing changes when the request fails.
                    setData(finalPosition, comment);
                }
            }
        });
    }
}
