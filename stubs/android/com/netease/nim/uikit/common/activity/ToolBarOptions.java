// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.activity.ToolBarOptions.
// It is a stand-in: the title-bar settings read by UI.setToolBar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    /** 标题字符串资源 id，0 为不设置 */
    public int titleId = 0;
    /** 标题文字，非空时优先于 titleId */
    public String titleString;
    /** 返回按钮图标资源 id，0 为不设置 */
    public int navigateId = 0;
    /** 是否有返回按钮 */
    public boolean isNeedNavigate = true;
}
