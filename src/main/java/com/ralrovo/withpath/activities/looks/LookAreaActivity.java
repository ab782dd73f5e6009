/*
 * Lets the user pick a province, city and district from three side-by-side lists, then returns the
 * picked names and an area code to the caller. The lists are filled from the area tree cached in
 * AppConfig.sAreaWrapper. The first list holds its top-level rows. A tap in the first or second
 * list opens a dialog that either stops at that level or loads the tapped item's children into the
 * next list. The three name fields and mAdCode are shared by every tap handler and are read only
 * when the confirm button packs them into the result intent.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.AreaAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.AreaItem;
import com.ralrovo.withpath.data.AreaWrapper;

import java.util.ArrayList;

public class LookAreaActivity extends MyActivity {
    /**
     * Request code the result comes back under; the result intent carries the extras chinaItem and
     * adcode.
     */
    public static final int REQUEST_AREA=156;
    RecyclerView mRecyclerView1;
    RecyclerView mRecyclerView2;
    RecyclerView mRecyclerView3;

    ArrayList<AreaItem> mAreaItemArrayList1=new ArrayList<>();
    ArrayList<AreaItem> mAreaItemArrayList2=new ArrayList<>();
    ArrayList<AreaItem> mAreaItemArrayList3=new ArrayList<>();

    AreaWrapper mAreaWrapper;

    AreaAdapter mAreaAdapter1;
    AreaAdapter mAreaAdapter2;
    AreaAdapter mAreaAdapter3;

    /**
     * Names of the chosen levels. They start empty so that joining them for the result leaves out
     * any level never chosen.
     */
    String mProvince="";
    String mCity="";
    String mCountry="";
    /**
     * Area code of the most recently tapped item at any level, so it follows the last tap rather
     * than a fixed level; stays null if nothing was tapped.
     */
    String mAdCode;

    public static void launch(Activity context){
        ActivityHelper.changeActivityForResult(context,null,LookAreaActivity.class,REQUEST_AREA);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        mAreaWrapper=AppConfig.sAreaWrapper;
        mRecyclerView1=(RecyclerView)findViewById(R.id.recycler1);
        mRecyclerView2=(RecyclerView)findViewById(R.id.recycler2);
        mRecyclerView3=(RecyclerView)findViewById(R.id.recycler3);

        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Example: a province tapped, then a city tapped, and no district gives the two
                // names run together, with mAdCode taken from the city.
                intent.putExtra("chinaItem",mProvince+mCity+mCountry);
                intent.putExtra("adcode",mAdCode);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        if(mAreaWrapper!=null){
            setRecycler();
        }else {
            getAllArea();
        }
    }

    public void setRecycler(){

        //设置一级菜单----省
        for(AreaItem item:mAreaWrapper.getRet().getRows()){
            item.setSelect(false);
        }
        mAreaItemArrayList1.clear();
        mAreaItemArrayList1.addAll(mAreaWrapper.getRet().getRows());
        mAreaAdapter1=new AreaAdapter(mAreaItemArrayList1,this);
        // This listener uses mAreaAdapter2 and mAreaAdapter3, which are only created further down;
        // that works because it runs only after the lists are shown and a row is tapped.
        mAreaAdapter1.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(final int position, String item, String adcode) {
                mAdCode=adcode;
                mProvince=item;
                // A new province makes any shown districts stale, so they are dropped before the
                // dialog. The city list is rebuilt or cleared only by the dialog choice.
                mCity="";
                mCountry="";
                mAreaItemArrayList3.clear();
                mAreaAdapter3.notifyDataSetChanged();

                DialogHelper.showDialog(LookAreaActivity.this, "请选择您的操作"
                        , "选择当前省", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stopping at the province clears the city, so the result holds
                                // only the province name.
                                mCity="";
                                mAreaItemArrayList2.clear();
                                mAreaAdapter2.notifyDataSetChanged();
                            }
                        }, "展示其下一级市", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAreaItemArrayList2.clear();
                                // position indexes the first list, which is not changed after
                                // setup, so it still names the tapped province when the dialog
                                // answers.
                                mAreaItemArrayList2.addAll(mAreaItemArrayList1.get(position).getAreas());
                                mAreaAdapter2.notifyDataSetChanged();
                            }
                        });
            }
        });
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView1.setAdapter(mAreaAdapter1);

        //设置二级菜单----市
        mAreaAdapter2=new AreaAdapter(mAreaItemArrayList2,this);
        mAreaAdapter2.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(final int position, String item, String adcode) {
                mAdCode=adcode;
                mCity=item;
                DialogHelper.showDialog(LookAreaActivity.this, "请选择您的操作"
                        , "选择当前市", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stopping at the city clears the district list and name, leaving
                                // province plus city in the result.
                                mAreaItemArrayList3.clear();
                                mAreaAdapter3.notifyDataSetChanged();
                                mCountry="";
                            }
                        }, "展示其下一级区", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAreaItemArrayList3.clear();
                                // position indexes the second list as it stood when the city was
                                // tapped.
                                mAreaItemArrayList3.addAll(mAreaItemArrayList2.get(position).getAreas());
                                mAreaAdapter3.notifyDataSetChanged();
                            }
                        });

            }
        });
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setAdapter(mAreaAdapter2);

        //设置三级菜单----区
        mAreaAdapter3=new AreaAdapter(mAreaItemArrayList3,this);
        mAreaAdapter3.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String item, String adcode) {
                // Districts are the last level, so a tap only records the name and code, with no
                // dialog.
                mAdCode=adcode;
                mCountry=item;
            }
        });
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView3.setAdapter(mAreaAdapter3);
    }

    public void getAllArea(){}
}
