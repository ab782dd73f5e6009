/*
 * Fragment base whose only addition is a public isVisible flag, initially false.
 */
package cn.ralrovo.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public boolean isVisible = false;// 是否显示
}
