/*
 * Extends the uikit TAdapter so that every row it builds has the given SystemMessageListener
 * attached. The parent class builds the row, then its tag is read as a SystemMessageViewHolder and
 * given the listener. With a null listener the view is returned unchanged.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.jalrevia.jiuxinyun.viewHolder.SystemMessageViewHolder;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> source, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener listener) {
        super(context, source, delegate);
        systemMessageListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view =  super.getView(position, convertView, viewGroup);
        if (systemMessageListener != null) {
            // The delegate's row views must carry a SystemMessageViewHolder as their tag; any
            // other tag type makes this cast throw ClassCastException.
            SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) view.getTag();
            // Set on every bind, so a recycled holder always holds this adapter's listener.
            viewHolder.setListener(systemMessageListener);
        }
        return view;
    }
}
