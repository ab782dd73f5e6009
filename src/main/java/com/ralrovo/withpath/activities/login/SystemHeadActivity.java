/*
 * Shows a five-column grid of preset avatar images and returns the tapped one to the caller.
 * launch starts it for result with request code 100 and no extras. HeadAdapter loads each image
 * from mHeadUrl with Glide as a circle crop. A tap sets RESULT_OK with the drawable id from
 * mHeadArray and the URL at the same position, then finishes.
 */
package com.ralrovo.withpath.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;

public class SystemHeadActivity extends MyActivity{

    RecyclerView mRecyclerView;

    /**
     * The caller's onActivityResult receives request code 100 together with the "id" and "url"
     * extras.
     */
    public static void launch(Activity activity) {
        ActivityHelper.changeActivityForResult(activity, null, SystemHeadActivity.class, 100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_head);

        // The action bar is built for its title only; the instance is not kept.
        new ActionBarLayout(this, "选择系统头像");
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setAdapter(new HeadAdapter());
    }

    /**
     * Local drawable ids, parallel to mHeadUrl by index; they are only returned as "id" and never
     * displayed here.
     */
    int[] mHeadArray = new int[]{
            R.drawable.personal_face1,
            R.drawable.personal_face2,
            R.drawable.personal_face3,
            R.drawable.personal_face4,
            R.drawable.personal_face5,
            R.drawable.personal_face6,
            R.drawable.personal_face7,
            R.drawable.personal_face8,
            R.drawable.personal_face9,
            R.drawable.personal_face10,
            R.drawable.personal_face11,
            R.drawable.personal_face12,
            R.drawable.personal_face13,
            R.drawable.personal_face14,
            R.drawable.personal_face15,
            R.drawable.personal_face16,
            R.drawable.personal_face17,
            R.drawable.personal_face18,
            R.drawable.personal_face19,
            R.drawable.personal_face20,
            R.drawable.personal_face21,
            R.drawable.personal_face22,

    };

    /**
     * Its length sets the item count, so every entry here needs a matching entry in mHeadArray, or
     * binding the extra positions throws ArrayIndexOutOfBoundsException.
     */
    String[] mHeadUrl = new String[]{
            "https://images.avatar-host.example/personal_face1@2x.png",
            "https://images.avatar-host.example/personal_face2@2x.png",
            "https://images.avatar-host.example/personal_face3@2x.png",
            "https://images.avatar-host.example/personal_face4@2x.png",
            "https://images.avatar-host.example/personal_face5@2x.png",
            "https://images.avatar-host.example/personal_face6@2x.png",
            "https://images.avatar-host.example/personal_face7@2x.png",
            "https://images.avatar-host.example/personal_face8@2x.png",
            "https://images.avatar-host.example/personal_face9@2x.png",
            "https://images.avatar-host.example/personal_face10@2x.png",
            "https://images.avatar-host.example/personal_face11@2x.png",
            "https://images.avatar-host.example/personal_face12@2x.png",
            "https://images.avatar-host.example/personal_face13@2x.png",
            "https://images.avatar-host.example/personal_face14@2x.png",
            "https://images.avatar-host.example/personal_face15@2x.png",
            "https://images.avatar-host.example/personal_face16@2x.png",
            "https://images.avatar-host.example/personal_face17@2x.png",
            "https://images.avatar-host.example/personal_face18@2x.png",
            "https://images.avatar-host.example/personal_face19@2x.png",
            "https://images.avatar-host.example/personal_face20@2x.png",
            "https://images.avatar-host.example/personal_face21@2x.png",
            "https://images.avatar-host.example/personal_face22@2x.png",
    };

    /**
     * An inner, non-static class, so it can read the activity's arrays and call setResult and
     * finish directly.
     */
    public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.HeadHolder>{

        @NonNull
        @Override
        public HeadHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false gives the item the grid's layout
            // params and leaves attaching to RecyclerView.
            View itemView = LayoutInflater.from(SystemHeadActivity.this).inflate(R.layout.item_head, viewGroup, false);
            return new HeadHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HeadHolder headHolder, int i) {
            // Both values are captured per bind; position 0 returns personal_face1 and the first
            // URL.
            final int id = mHeadArray[i];
            final String url = mHeadUrl[i];
            // Glide's load is tied to this activity's lifecycle and crops the image to a circle.
            Glide.with(SystemHeadActivity.this)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(headHolder.mImageView);
            // A fresh listener is set on every bind because holders are recycled, so a tap always
            // returns the values of the position currently shown.
            headHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("url", url);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // 22 entries, matching mHeadArray.
            return mHeadUrl.length;
        }

        public class HeadHolder extends RecyclerView.ViewHolder{
            ImageView mImageView;
            public HeadHolder(@NonNull View itemView) {
                super(itemView);
                // The ImageView is looked up once per holder and reused across rebinds.
                mImageView = itemView.findViewById(R.id.image);
            }
        }
    }

}
