/*
 * First step of making a room: it loads the room labels for a road, lets the user pick one in a
 * tag flow layout, then passes the chosen label's name, url and id, along with the incoming room,
 * on to CreateRoomSelectedActivity. The labels live in mRoomLabels, which the tag adapter shares
 * by reference. The choice is kept in each label's selecteds flag. Every view the adapter builds
 * also rewrites tvTag from those flags, and the confirm button matches tvTag's text against the
 * labels to find the choice.
 */
package com.ralrovo.withpath.activities.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.CreateRoomAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.data.RoomLabelWrapper;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomActivity extends WithPathActivity implements View.OnClickListener {
    private CreateRoomAdapter createRoomAdapter;
    private CreateRoomTagAdapter createRoomTagAdapter;
    RoomWithName mRoom;
    RoadRequest mRoadRequest3 = new RoadRequest();
    List<RoomLabel> mRoomLabels = new ArrayList();
    private RecyclerView rlCreate;
    private String roadId;
    /**
     * Starts as the "tag" extra. The literal "房间" hides tvTag, and any tap on a label sets this to
     * "选房间", so tvTag stays visible after that.
     */
    private String tag;
    private TagFlowLayout tagLayout;
    private TextView tvSure;
    private TextView tvTag;

    /**
     * Each view's checkbox is set from its label's selecteds flag, so after notifyDataChanged the
     * checked state follows the flags rather than earlier taps on the view.
     */
    private class CreateRoomTagAdapter extends TagAdapter<RoomLabel> {
        private final List<RoomLabel> roomLabel;

        public CreateRoomTagAdapter(List<RoomLabel> list) {
            super(list);
            this.roomLabel = list;
        }

        public View getView(FlowLayout flowLayout, final int position, RoomLabel roomLabel) {
            View inflate = LayoutInflater.from(CreateRoomActivity.this).inflate(R.layout.item_createroom, flowLayout, false);
            CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_room);
            checkBox.setText(this.roomLabel.get(position).getName());
            if (this.roomLabel.get(position).getSelecteds() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (CreateRoomActivity.this.tag.equals("房间")) {
                CreateRoomActivity.this.tvTag.setVisibility(8);
            } else {
                CreateRoomActivity.this.tvTag.setVisibility(0);
            }
            // tvTag ends up with the name of the last label flagged 1 in list order. If no label
            // is flagged, it keeps its previous text.
            for (RoomLabel roomLabel2 : this.roomLabel) {
                if (roomLabel2.getSelecteds() == 1) {
                    CreateRoomActivity.this.tvTag.setText(roomLabel2.getName());
                }
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Single choice: every flag is cleared, this one is set, and the views are
                    // rebuilt, so only the tapped box shows checked.
                    for (RoomLabel selecteds : CreateRoomTagAdapter.this.roomLabel) {
                        selecteds.setSelecteds(0);
                    }
                    CreateRoomTagAdapter.this.roomLabel.get(position).setSelecteds(1);
                    CreateRoomActivity.this.tag = "选房间";
                    CreateRoomTagAdapter.this.notifyDataChanged();
                }
            });
            return inflate;
        }
    }

    public static void launch(String tag, String roadId, RoomWithName roomWithName) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("roadId", roadId);
        bundle.putSerializable("room", roomWithName);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, CreateRoomActivity.class);
    }

    public void initWidget() {
        setTitle("创建");
        this.tag = (String) getIntent().getExtras().get("tag");
        this.roadId = (String) getIntent().getExtras().get("roadId");
        this.mRoom = (RoomWithName) getIntent().getSerializableExtra("room");
        this.rlCreate = (RecyclerView) findViewById(R.id.rl_create);
        this.tvSure = (TextView) findViewById(R.id.tv_sure);
        this.tvTag = (TextView) findViewById(R.id.tv_tag);
        this.tagLayout = (TagFlowLayout) findViewById(R.id.tagLayout);
        this.tvSure.setOnClickListener(this);
        // The adapter holds mRoomLabels itself, so refresh must refill this list in place rather
        // than assign a new one.
        this.createRoomTagAdapter = new CreateRoomTagAdapter(this.mRoomLabels);
        this.tagLayout.setAdapter(this.createRoomTagAdapter);
        refresh();
    }

    public void refresh() {
        // Only SUCCESS is handled: the old labels are replaced by the reply's list and the tag
        // views are rebuilt.
        this.mRoadRequest3.queryRoomLableByBelongId(this.roadId, new OnResponseListener<RoomLabelWrapper>() {
            public void onResponse(int i, RoomLabelWrapper roomLabelWrapper, List<RoomLabelWrapper> list, String str, String str2, int i2) {
                if (i == SUCCESS) {
                    CreateRoomActivity.this.mRoomLabels.clear();
                    CreateRoomActivity.this.mRoomLabels.addAll(roomLabelWrapper.getRet());
                    CreateRoomActivity.this.createRoomTagAdapter.notifyDataChanged();
                }
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // A blank tvTag means no label has been chosen yet, so a toast asks for one.
            if (this.tvTag.getText().toString().trim().equals("")) {
                ToastHelper.showToast("请选择标签");
                return;
            }
            // Matching is by name, so each label whose name equals tvTag's trimmed text starts the
            // next screen; if two labels share a name, it is launched twice.
            for (int i = 0; i < this.mRoomLabels.size(); i++) {
                if (this.tvTag.getText().toString().trim().equals(this.mRoomLabels.get(i).getName())) {
                    CreateRoomSelectedActivity.launch(this.tvTag.getText().toString().trim(), this.mRoomLabels.get(i).getUrl(), this.mRoomLabels.get(i).getId(), this.mRoom);
                }
            }
        }
    }

    public int getLayoutId() {
        return R.layout.activity_createroom;
    }
}
