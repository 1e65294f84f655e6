// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.adapter.TAdapterDelegate.
// It is a stand-in: tells a TAdapter which view holder class builds the row at a position.
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
