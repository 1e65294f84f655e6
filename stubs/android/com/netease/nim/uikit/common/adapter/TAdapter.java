// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.adapter.TAdapter.
// It is a stand-in: a list adapter whose rows are built by the TViewHolder class the delegate names;
// the holder is the row view's tag.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default of one view type lets the list hand back a row built by another
        // holder class, so a row is rebuilt unless its tag's class matches.
        Class<? extends TViewHolder> holderClass = delegate.viewHolderAtPosition(position);
        // 只复用同一种 view holder 建的行
        if (convertView == null || convertView.getTag().getClass() != holderClass) {
            TViewHolder holder;
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            holder.context = context;
            convertView = holder.getView(inflater);
            convertView.setTag(holder);
        }
        ((TViewHolder) convertView.getTag()).refresh(getItem(position));
        return convertView;
    }
}
