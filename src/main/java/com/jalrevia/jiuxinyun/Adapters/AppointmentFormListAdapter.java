/*
 * Shows the chosen examination sites of an appointment form, one row each with the site name and
 * its price. A standard view holder caches the two text views per row.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 预约单里选中的检查部位（名称、价格）
 */
public class AppointmentFormListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept by reference, so the rows follow changes to it after
     * notifyDataSetChanged.
     */
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList;

    public AppointmentFormListAdapter(Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList) {
        this.mContext = context;
        this.eInfotList = eInfotList;
    }

    @Override
    public int getCount() {
        return eInfotList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The site layout is reused, so each row looks like a row on the site-picking screen.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_examination_site, null);
            holder = new ViewHolder();
            holder.mSiteNameText = (TextView) convertView.findViewById(R.id.tv_siteName);
            holder.mSitePriceText = (TextView) convertView.findViewById(R.id.tv_sitePrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSiteNameText.setText(eInfotList.get(position).getName());
        // The price is appended as a double, so 80 shows as "¥80.0".
        holder.mSitePriceText.setText("¥" + eInfotList.get(position).getPrice());
        return convertView;
    }

    static class ViewHolder {
        private TextView mSiteNameText;
        private TextView mSitePriceText;
    }
}
