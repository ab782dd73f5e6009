/*
 * Shows a vertical list of chat entries that scrolls itself 10 pixels every 100 ms while attached
 * to a window. A handler message calls smoothScroll, which scrolls and posts the next message, so
 * the loop runs until onDetachedFromWindow clears the queue. setData and onAttachedToWindow clear
 * pending messages before restarting the loop. Each bound row gets a random number of spacers and
 * a random left margin within mWidth, which scatters the rows. The layout swallows touches, so the
 * list can't be dragged by hand.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.data.SimpleChat;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScrollVerticalBarrageLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    private ScrollHandler mHandler;
    /**
     * Read once, when the instance is created.
     */
    int mScreenWidth = MeasureHelper.getScreenWidth();
    /**
     * Horizontal range for row placement: the screen width minus 70 dp, as converted by
     * MeasureHelper.dip2px.
     */
    public int mWidth;

    public ScrollVerticalBarrageLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScrollVerticalBarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollVerticalBarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_scroll_vertical_barrage, this);
        mHandler = new ScrollHandler(this);
        mAdapter = new MyAdapter();
        recyclerView = findViewById(R.id.rvNews);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mWidth = mScreenWidth - MeasureHelper.dip2px(70);
    }

    public void setData(List<SimpleChat> list) {
        mAdapter.setList(list);
        // Any pending step is dropped first, so repeated calls keep a single 100 ms loop.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    public void addData(SimpleChat simpleChat) {
        // Appends one entry and notifies only that insertion, leaving the scroll loop as it is.
        mAdapter.list.add(simpleChat);
        mAdapter.notifyItemInserted(mAdapter.list.size() - 1);
    }

    public void smoothScroll() {
        // One step of the loop: a 10 px downward smooth scroll, then the next step 100 ms later.
        // Calling it from anywhere but the handler starts a second chain of messages, doubling the
        // pace.
        recyclerView.smoothScrollBy(0, 10);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<SimpleChat> list = new ArrayList<>();

        /**
         * The list is replaced only when ListHelper.isValidCollection accepts the data; otherwise
         * the old entries stay. The adapter is notified either way.
         */
        public void setList(List<SimpleChat> data) {
            if (ListHelper.isValidCollection(data)) {
                list.clear();
                list.addAll(data);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_scroll_vertical_barrage, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.bindData(list.get(i), i);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the layout weakly, so queued messages don't keep it alive. Once the layout is
     * collected, handleMessage does nothing and the chain ends.
     */
    private static class ScrollHandler extends Handler {

        private WeakReference<ScrollVerticalBarrageLayout> view;

        public ScrollHandler(ScrollVerticalBarrageLayout layout) {
            view = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view.get() != null) {
                view.get().smoothScroll();
            }
        }
    }

    /**
     * Inner (non-static), so bindData can read mWidth from the enclosing layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mContentView;
        Space mSpace;
        ImageView mHeadImage;
        Space mSpace2;
        Space mSpace3;
        LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.content);
            mSpace = itemView.findViewById(R.id.space);
            mHeadImage = itemView.findViewById(R.id.head);
            mSpace2 = itemView.findViewById(R.id.space2);
            mSpace3 = itemView.findViewById(R.id.space3);
            mLayout = itemView.findViewById(R.id.layout);
        }

        public void bindData(SimpleChat simpleChat, int position) {
            Random random = new Random();
            // nextInt(3) yields 0, 1 or 2. A 0 keeps both extra spacers hidden, 1 shows space2,
            // and 2 shows space2 and space3.
            int i = random.nextInt(3);
            mContentView.setText(simpleChat.getContent());
            Glide.with(itemView.getContext()).load(simpleChat.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);
            // Both spacers are hidden first because a recycled holder keeps the visibility from
            // its last binding.
            mSpace2.setVisibility(View.GONE);
            mSpace3.setVisibility(View.GONE);
            if (i == 2){
                mSpace2.setVisibility(View.VISIBLE);
                mSpace3.setVisibility(View.VISIBLE);
            } else if (i == 1){
                mSpace2.setVisibility(View.VISIBLE);
            }
            // Posted so it runs after the row has been laid out and getWidth returns its real
            // width.
            mLayout.post(new Runnable() {
                @Override
                public void run() {
                    int width = mLayout.getWidth();
                    Log.i("barrage", "run: " + width);
                    // With mWidth 870 and a row 300 px wide, the left margin is drawn from 0 to
                    // 569, which keeps the row inside the range. A row as wide as mWidth or wider
                    // keeps the margin it already had.
                    if (width < mWidth){
                        Random random1 = new Random();
                        int i1 = random1.nextInt(mWidth - width);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
                        layoutParams.setMargins(i1, 0, 0, 0);
                        mLayout.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps a single loop even if setData already posted a step before
        // attachment.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending message, which ends the loop; reattaching restarts it.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Nothing inside receives touch events. Returning false tells the parent the touch went
        // unhandled, so the parent can offer it to views behind this one.
        return false;
    }
}
