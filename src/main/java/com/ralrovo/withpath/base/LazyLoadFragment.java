/*
 * Fragment for ViewPager pages that loads its data only when the page is first shown: onLazyLoad
 * runs once the view is ready and the pager has made the page visible (setUserVisibleHint), and
 * runs again after the view has been destroyed and made anew.
 */
package com.ralrovo.withpath.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyLoadFragment extends MyFragment {

    // 视图已建好
    private boolean isPrepared = false;
    // 已加载过
    private boolean isLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
    }

    private void lazyLoad() {
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * 页面第一次显示时加载数据
     */
    protected abstract void onLazyLoad();
}
