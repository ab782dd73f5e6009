// Stand-in for the WaveSideBar library (cc.solart.wave), which no registry serves: a RecyclerView
// decoration that keeps the section header of the rows at the top drawn over the list, pushed up
// by the next section's header as it arrives.
package cc.solart.wave;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();

    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedHolderType = -1;

    /**
     * Rows of viewType are section headers where creator.create answers true for their position.
     */
    public void registerTypePinnedHeader(int viewType, PinnedHeaderCreator creator) {
        mTypePinnedHeaderFactories.put(viewType, creator);
    }

    private boolean isPinnedHeader(RecyclerView parent, int adapterPosition) {
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(parent.getAdapter().getItemViewType(adapterPosition));
        return creator != null && creator.create(parent, adapterPosition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int p = firstPosition; p >= 0; p--) {
            if (isPinnedHeader(parent, p)) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (mPinnedHolder == null || mPinnedHolderType != type) {
            mPinnedHolder = adapter.createViewHolder(parent, type);
            mPinnedHolderType = type;
        }
        adapter.bindViewHolder(mPinnedHolder, headerPosition);
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's header, once it reaches the pinned one, pushes it up.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && isPinnedHeader(parent, position)) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < header.getHeight()) {
                    offset = top - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }
}
