/*
 * Wraps an action-bar view that already sits in an activity's layout. It binds the title, back,
 * menu and line children by id and handles their clicks. Every constructor funnels into the
 * six-argument one, which looks the children up under the given root, sets the title, may show the
 * menu image and stores the menu listener. Passing isLightMode false restyles the bar with a white
 * background, a dark title and menu text, and a black back icon; otherwise the layout's own
 * styling stays. Later setters only change the bound views and take color and drawable resource
 * ids, not resolved values.
 */
package cn.ralrovo.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.R;

public class ActionBarLayout implements View.OnClickListener {

    Activity mActivity;
    public TextView mTitleView,mTitleCountView, mMenuTextView;
    public ImageView mMenuImage,mBackImage,mMenuImage2;
    public RelativeLayout mBackLayout;
    View mLineView;
    public TextView mRandomChangeView;
    boolean isDarkTheme=true;

    OnClickMenuListener mClickMenuListener;
    View mRootView;

    public void setClickMenuListener(OnClickMenuListener mClickMenuListener) {
        this.mClickMenuListener = mClickMenuListener;
    }

    public interface OnClickMenuListener {
        void onClickMenu();
    }

    public ActionBarLayout(Activity activity, String title) {
        // Looks the bar up in the activity's content by R.id.include_action_bar, so setContentView
        // must already have run or the six-argument constructor gets a null root.
        this(activity, activity.findViewById(R.id.include_action_bar), title);
    }

    public ActionBarLayout(Activity activity, View rootView, String title) {
        this(activity, rootView, title, false);
    }

    /**
     * isLightMode is passed as true here and in the five-argument form, so these constructors keep
     * the layout's own colors.
     */
    public ActionBarLayout(Activity activity, View rootView, String title, boolean isShowMenu) {
        this(activity, rootView, title, true, isShowMenu, null);
    }

    public ActionBarLayout(Activity activity, String title, boolean isLightMode) {
        this(activity, activity.findViewById(R.id.include_action_bar), title, isLightMode, false, null);
    }

    public ActionBarLayout(Activity activity, View rootView, String title, boolean isShowMenu, OnClickMenuListener listener) {
        this(activity, rootView, title, true, isShowMenu, listener);
    }

    public ActionBarLayout(Activity activity, View rootView, String title, boolean isLightMode, boolean isShowMenu, OnClickMenuListener listener) {
        this.mActivity = activity;
        this.mRootView = rootView;
        this.mTitleView = (TextView) mRootView.findViewById(R.id.title);
        this.mTitleCountView = (TextView) mRootView.findViewById(R.id.titleCount);
        this.mBackImage = (ImageView) mRootView.findViewById(R.id.back);
        this.mMenuImage = (ImageView) mRootView.findViewById(R.id.menuImage);
        this.mMenuTextView = (TextView) mRootView.findViewById(R.id.menuText);
        // View.findViewById also matches the view it is called on, so this resolves when rootView
        // is itself the bar carrying R.id.include_action_bar.
        this.mBackLayout=(RelativeLayout)mRootView.findViewById(R.id.include_action_bar);
        this.mMenuTextView.setOnClickListener(this);
        this.mMenuImage.setOnClickListener(this);
        this.mMenuImage2=(ImageView)mRootView.findViewById(R.id.menuImage2);
        this.mLineView=mRootView.findViewById(R.id.line);
        this.mRandomChangeView=(TextView)mRootView.findViewById(R.id.randomChange);
        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }

        mBackImage.setOnClickListener(this);
        // A false isShowMenu does not hide the image; it keeps the visibility set in the layout.
        if (isShowMenu) {
            this.mMenuImage.setVisibility(View.VISIBLE);
        }
        this.mClickMenuListener = listener;

        if (!isLightMode) {
            setBackground(R.color.white);
            setTitleColor(R.color.text_important);
            setBackImage(R.drawable.nav_back_black);
            mMenuTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_important));

        }
    }

    /**
     * View.setEnabled does not cascade, so only the root changes state and the child back and menu
     * views still take clicks.
     */
    public void setEnable(boolean isEnable) {
        mRootView.setEnabled(isEnable);
    }


    public String getMenuText() {
        return this.mMenuTextView.getText().toString();
    }

    public void hideMenuImage() {
        this.mMenuImage.setVisibility(View.GONE);
    }

    public void showMenuImage () {
        mMenuImage.setVisibility(View.VISIBLE);
    }

    public void showMenuText () {
        mMenuTextView.setVisibility(View.VISIBLE);
    }

    public void hideMenuText () {
        mMenuTextView.setVisibility(View.GONE);
    }

    public void hideBack(){
        this.mBackImage.setVisibility(View.GONE);
    }

    public void hideLine(){
        this.mLineView.setVisibility(View.GONE);
    }

    /**
     * Also shows the image, so callers need not call showMenuImage.
     */
    public void setMenuImage(int id){
        mMenuImage.setImageResource(id);
        showMenuImage();
    }

    public void setTitle(String title) {
        this.mTitleView.setText(title);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setMenuText(String menu_text) {
        this.mMenuTextView.setText(menu_text);
    }


    /**
     * Expects a color resource id, which ContextCompat resolves against the activity, not an
     * already resolved color int.
     */
    public void setBackground(int color) {
        this.mBackLayout.setBackgroundColor(ContextCompat.getColor(mActivity, color));
    }

    public void setBackImage(int id ){
        this.mBackImage.setImageResource(id);
    }

    public void setTitleColor(int color) {
        this.mTitleView.setTextColor(ContextCompat.getColor(mActivity, color));
    }



    public void setMenuTextColor(int color) {
        this.mMenuTextView.setTextColor(ContextCompat.getColor(mActivity, color));
    }
    public void setMenuTextColor() {
        this.setMenuTextColor(R.color.yellow_dark_1);
    }
    public void setMenuTextColorBlue() {
        this.setMenuTextColor(R.color.blue);
    }

    /**
     * getDimension already returns pixels for the current density, so the size is applied in
     * COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    public void setMenuTextSize() {
        mMenuTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.font_small));
    }

    public void setMenuTextSizeTwo() {
        mMenuTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.font_less_larger));
    }

    /**
     * Back closes the hosting activity; the menu image and menu text share one path to the
     * listener, and with no listener set a menu click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();

        }else if (v.getId() == R.id.menuImage || v.getId() == R.id.menuText) {
            if (this.mClickMenuListener != null) {
                this.mClickMenuListener.onClickMenu();
            }
        }
    }

}
