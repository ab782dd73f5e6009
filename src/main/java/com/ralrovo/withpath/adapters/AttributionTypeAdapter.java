/*
 * Presents BelongRoad names as a pick list, coloring the entry whose name equals the current
 * attributionType and giving the rest the normal text color. A click posts two EventMessages on
 * the default EventBus, first the chosen name under ATTRIBUTION_TYPE and then its id under
 * ATTRIBUTION_ID. It then finishes the hosting AttributionTypeActivity, so subscribers receive the
 * choice as two events in that order.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AttributionTypeActivity;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.eventBusData.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttributionTypeAdapter extends RecyclerView.Adapter<AttributionTypeAdapter.AttributionTypeHolder> {
    private final AttributionTypeActivity context;
    private final List<BelongRoad> mBelongRoad;
    /**
     * Name of the current choice; it is the receiver of equals in every bind, so it must not be
     * null.
     */
    private final String attributionType;

    public AttributionTypeAdapter(AttributionTypeActivity context, List<BelongRoad> mBelongRoad, String attributionType) {
        this.context = context;
        this.mBelongRoad = mBelongRoad;
        this.attributionType = attributionType;
    }

    @NonNull
    @Override
    public AttributionTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attribution_type, parent, false);
        return new AttributionTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributionTypeHolder holder, int position) {
        BelongRoad belongRoad = mBelongRoad.get(position);
        holder.tvName.setText(belongRoad.getName());

        // Both branches set a color, so a recycled row never keeps the highlight of another item.
        if (attributionType.equals(belongRoad.getName())) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.yellow_dark_1));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is posted before the id, and finish runs only after both posts.
                EventBus.getDefault().post(new EventMessage(EventMessage.ATTRIBUTION_TYPE, belongRoad.getName()));
                EventBus.getDefault().post(new EventMessage(EventMessage.ATTRIBUTION_ID, belongRoad.getId()));
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid shows no rows.
        if (ListHelper.isValidList(mBelongRoad)) {
            return mBelongRoad.size();
        }
        return 0;
    }

    public class AttributionTypeHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public AttributionTypeHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);

        }
    }
}
