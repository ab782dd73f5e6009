/*
 * Hosts four tabs of look lists in a ViewPager: three fixed ones and a fourth bound to one of the
 * user's affiliations. mTabList holds one LookTab2 per page and is the shared source for the pager
 * adapter, the title text and the refresh calls. Entry 3 starts as a placeholder of type -1 and is
 * replaced by a type-4 tab once the affiliation request or the affiliation dialog supplies one.
 * The pager adapter records the current fragment in mCurrentFragment, and refreshFragment hands
 * that fragment the tab at mPosition. Bus messages and onResume keep the follow-tab colour and the
 * affiliation tip in line with stored counts.
 */
package com.ralrovo.withpath.activities.looks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.search.SearchActivity;
import com.ralrovo.withpath.adapters.DefaultCircleMenuAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.data.extra.LookTab2;
import com.ralrovo.withpath.data.persist.LookCountHelper;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;
import com.ralrovo.withpath.fragments.LookLazyFragment;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.LookAffiliationTabDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LookListActivity extends MyActivity implements View.OnClickListener {

    RelativeLayout mFollowLayout;
    RelativeLayout mLookLayout;
    RelativeLayout mVideoLayout;
    RelativeLayout mAffiliationLayout;

    TextView mFollowView;
    TextView mTitleView;
    ImageView mAffiliationImage;
    ImageView mAffiliationTipImage;

    View mFollowLine;
    View mLookLine;
    View mVideoLine;
    View mAffiliationLine;

    ImageView mMenuImage1;
    ImageView mMenuImage2;

    ViewPager mViewPager;
    FragmentAdapter mFragmentAdapter;
    ImageView mBackImage;

    /**
     * Index of the selected tab in both mTabList and the pager, from 0 to 3.
     */
    int mPosition=0;

    /**
     * Which entry of the loaded affiliation list fills tab 3; nothing in this class moves it off
     * 0.
     */
    int mCurrentAffiliationPosition=0;
    List<LookTab2> mTabList=new ArrayList<>();
    List<BelongRoad> mAffiliationList=new ArrayList<>();
    List<LookLazyFragment> mLazyFragments=new ArrayList<>();

    LookLazyFragment mCurrentFragment;
    LookAffiliationTabDialog mLookAffiliationTabDialog;

    RoadRequest mRoadRequest3=new RoadRequest();
    AffiliationRequest mAffiliationRequest=new AffiliationRequest();

    public static void launch(){
        ActivityHelper.changeActivity(MyApplication.getContext(),null,LookListActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_list);

        mMenuImage1=(ImageView)findViewById(R.id.menu1);
        mMenuImage2=(ImageView)findViewById(R.id.menu2);

        mMenuImage1.setOnClickListener(this);
        mMenuImage2.setOnClickListener(this);

        mBackImage=(ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView= (TextView) findViewById(R.id.title);
        // Posts bus message type 33 carrying the currently selected tab.
        mTitleView.setOnClickListener(view -> MyActivity.sendEventBus(EventMessage.LOOK_LIST_SCROLL_TO_HEAD
                , mTabList.get(mPosition)));

        mLookLayout=(RelativeLayout)findViewById(R.id.lookLayout);
        mFollowLayout=(RelativeLayout)findViewById(R.id.followLayout);
        mFollowView=(TextView)findViewById(R.id.followView);
        mVideoLayout=(RelativeLayout)findViewById(R.id.videoLayout);
        mAffiliationLayout=(RelativeLayout)findViewById(R.id.affiliationLayout);
        mAffiliationTipImage=(ImageView)findViewById(R.id.affiliationCountTip);

        mLookLine=findViewById(R.id.lookLine);
        mFollowLine=findViewById(R.id.followLine);
        mVideoLine=findViewById(R.id.videoLine);
        mAffiliationLine=findViewById(R.id.affiliationLine);

        mViewPager=(ViewPager)findViewById(R.id.viewPager);
        mAffiliationImage=(ImageView)findViewById(R.id.affiliationLogo);

        // Must run before anything reads mTabList, since clickLook, setTitle and the affiliation
        // code index it directly.
        initTabAndPagerContainer();

        mLookLayout.setOnClickListener(this);
        mFollowLayout.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mAffiliationLayout.setOnClickListener(this);

        refreshAffiliation();
        // mPosition is already 0 here, so clickLook calls refreshFragment, but no fragment has
        // been made current yet and that call does nothing.
        clickLook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFollowViewStatus();
        setAffiliationLookViewStatus();
    }

    public void initTabLine(){
        mLookLine.setVisibility(View.GONE);
        mFollowLine.setVisibility(View.GONE);
        mVideoLine.setVisibility(View.GONE);
        mAffiliationLine.setVisibility(View.GONE);
    }

    public void clickLook(){
        initTabLine();
        // The check runs before mPosition is updated, so only a tap on the tab already selected
        // reloads it; switching tabs just moves the pager.
        refreshWithSamePosition(0);
        mPosition=0;
        mLookLine.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(mPosition);
        setTitle();
    }

    public void clickFollow(){
        initTabLine();
        refreshWithSamePosition(1);
        mPosition=1;
        mFollowLine.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(mPosition);
        setTitle();
    }

    public void clickVideo(){
        initTabLine();
        refreshWithSamePosition(2);
        mPosition=2;
        mVideoLine.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(mPosition);
        setTitle();
    }

    /**
     * Example: with the follow tab shown (1), clickFollow passes 1 and triggers a refresh, while
     * clickLook passes 0 and does nothing here.
     */
    public void refreshWithSamePosition(int p){
        if(p==mPosition){
            refreshFragment();
        }
    }

    public void clickAffiliation(){
        // type -1: no affiliation tab loaded yet
        if(mTabList.get(3).getType()==-1){
            return;
        }

        // The dialog is built anew on each tap, using the list last loaded by refreshAffiliation.
        mLookAffiliationTabDialog=new LookAffiliationTabDialog(this,mAffiliationList);
        mLookAffiliationTabDialog.setDimAmount(0.0f);
        mLookAffiliationTabDialog.setOnSelectCircleMenuListener(new
                                             DefaultCircleMenuAdapter.OnSelectCircleMenuListener() {
            @Override
            public void onSelectCircleMenu(int position, DefaultMenu menu) {
                // Tab 3 is replaced rather than edited. The pager keeps the fragment it already
                // built for that page, so the new tab reaches it through refreshFragment, not
                // through getItem.
                mTabList.set(3,new LookTab2(menu.getMenu()
                        ,menu.getGroupId(), 4,menu.getUrl()));
                initTabLine();
                // mPosition must be 3 before refreshFragment and setTitle, which both read the tab
                // at mPosition.
                mPosition=3;
                mAffiliationLine.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mPosition);
                refreshFragment();
                setTitle();
                setAffiliationHead();
                mLookAffiliationTabDialog.dismiss();
            }
        });

        mLookAffiliationTabDialog.show();
    }

    public void setTitle(){
        mTitleView.setText(mTabList.get(mPosition).getTitle());
    }

    public void setAffiliationHead(){
        // Also called from a request callback that can arrive after the screen has closed, and
        // Glide refuses to load into a destroyed activity.
        if(isDestroyed()){
            return;
        }
        if(mTabList.get(3).getType()==-1){
            mAffiliationImage.setVisibility(View.INVISIBLE);
        }else {
            Glide.with(this).load(mTabList.get(3).getHead()).apply(GlideHelper.mCircleOptions)
                    .into(mAffiliationImage);
            mAffiliationImage.setVisibility(View.VISIBLE);
        }
    }

    public void refreshAffiliation(){
        mAffiliationRequest.queryMyAllBelongRoad(999, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int state, BelongRoadWrapper result
                    , List<BelongRoadWrapper> results, String message, String action, int errorCode) {
                // 3: success
                if(state==SUCCESS){
                    if(ListHelper.isValidCollection(result.getRet())){
                        mAffiliationList.clear();
                        mAffiliationList.addAll(result.getRet());
                        // The chosen affiliation becomes tab 3. From then on clickAffiliation no
                        // longer returns early and opens the dialog instead.
                        BelongRoad belongRoad=mAffiliationList.get(mCurrentAffiliationPosition);
                        mTabList.set(3, new LookTab2(belongRoad.getName(), belongRoad.getId(),4,belongRoad.getHead()));
                        setAffiliationHead();
                    }else {
                        // With no affiliations, tab 3 stays a placeholder and the logo is hidden.
                        setAffiliationHead();
                    }
                }
            }
        });
    }

    public void initTabAndPagerContainer(){
        initTabLine();
        mTabList.clear();
        // The three fixed tabs carry types 0, 2 and 5. The fourth entry, type -1 with no id or
        // image, marks the affiliation slot as not yet loaded.
        mTabList.add(new LookTab2("路客",0));
        mTabList.add(new LookTab2("跟随",2));
        mTabList.add(new LookTab2("视频",5));
        mTabList.add(new LookTab2("",null,-1,null));

        // The adapter reads mTabList live for its size and pages, so the list is filled before the
        // adapter is attached.
        mFragmentAdapter=new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(mPosition);
        // Keeps mPosition, the underline and the title in step when the page is swiped.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition=position;
                initTabLine();
                switch (position){
                    case 0:mLookLine.setVisibility(View.VISIBLE);break;
                    case 1:mFollowLine.setVisibility(View.VISIBLE);break;
                    case 2:mVideoLine.setVisibility(View.VISIBLE);break;
                    case 3:mAffiliationLine.setVisibility(View.VISIBLE);break;
                }
                setTitle();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:finish();break;
            case R.id.followLayout:clickFollow();break;
            case R.id.lookLayout:clickLook();break;
            case R.id.videoLayout:clickVideo();break;
            case R.id.affiliationLayout:clickAffiliation();break;
            case R.id.menu1:SearchActivity.launch(this);break;
            case R.id.menu2:PublishLookActivity.launch(null);break;
        }
    }

    public void refreshFragment(){
        if(ListHelper.isValidCollection(mTabList) && mCurrentFragment!=null){
            // Passes the tab at mPosition, so after an affiliation change the existing page-3
            // fragment receives the new tab.
            mCurrentFragment.refresh(true,mTabList.get(mPosition));
        }
    }

    @Override
    public void onEventMessageMain(EventMessage message) {
        super.onEventMessageMain(message);
        // 14: refresh look list, 17: refresh look counts
        switch (message.getType()){
            case EventMessage.LOOK_REFRESH:refreshFragment();break;
            case EventMessage.LOOK_COUNT:
                setAffiliationLookViewStatus();
                setFollowViewStatus();
                break;
        }
    }

    public void setFollowViewStatus(){
        // The follow tab text is highlighted while the stored follow-look count is above zero.
        if(RedDotDataHelper.findData().getFollowLookCount()>0){
            mFollowView.setTextColor(ContextCompat.getColor(this,R.color.yellow_dark_1));
        }else {
            mFollowView.setTextColor(ContextCompat.getColor(this,R.color.text_important));
        }
    }

    public void setAffiliationLookViewStatus(){
        // The tip dot shows while LookCountHelper reports any count above zero.
        if(LookCountHelper.getAllCount()>0){
            mAffiliationTipImage.setVisibility(View.VISIBLE);
        }else {
            mAffiliationTipImage.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the type-14 message that onEventMessageMain answers by refreshing the current page.
     */
    public static void sendLookRefreshBus(){
        EventMessage message=new EventMessage(EventMessage.LOOK_REFRESH,null);
        EventBus.getDefault().post(message);
    }

    public class FragmentAdapter extends FragmentPagerAdapter{

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for pages that have no fragment yet, so each fragment keeps the tab it
            // was first built with.
            return LookLazyFragment.newInstance(mTabList.get(position));
        }

        @Override
        public int getCount() {
            // Always 4, because entries are replaced but never added after
            // initTabAndPagerContainer.
            return mTabList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Tracks the page the pager last made primary, which refreshFragment relies on; it
            // stays null until the pager first sets one.
            mCurrentFragment=(LookLazyFragment)object;
        }

        // pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
