// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.fragment.TabFragment.
// It is a stand-in: a support Fragment with the page/tab hooks a pager adapter forwards to it.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public class TabFragment extends Fragment {

    /** 由宿主（如 pager adapter）实现，判断页签是否为当前页 */
    public interface State {
        boolean isCurrent(TabFragment fragment);
    }

    /** 成为当前页签 */
    public void onCurrent() {
    }

    /** 离开当前页签 */
    public void onLeave() {
    }

    /** 当前页签滑动 */
    public void onCurrentScrolled() {
    }

    /** 当前页签被点击 */
    public void onCurrentTabClicked() {
    }

    /** 当前页签被双击 */
    public void onCurrentTabDoubleTap() {
    }
}
