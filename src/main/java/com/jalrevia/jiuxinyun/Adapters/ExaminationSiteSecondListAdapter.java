/*
 * Shows examination sites as the groups of an expandable list, each with a name, a price and a
 * check box, and with no children at all. Selection lives on the items themselves: the check box
 * only mirrors getIsHide. The screen that owns the list flips that flag when a group is clicked
 * and then refreshes the adapter. Because every group has zero children, the groups behave as flat
 * selectable rows with nothing to expand.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 检查部位列表：每组一个部位（名称、价格），isHide 为选中状态，点击分组由界面切换后刷新
 */
public class ExaminationSiteSecondListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList;

    public ExaminationSiteSecondListAdapter(Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList) {
        this.mContext = context;
        this.eInfotList = eInfotList;
    }

    @Override
    public int getGroupCount() {
        return eInfotList.size();
    }

    /**
     * Zero children for every group is what turns the expandable list into a flat list; the
     * child-related methods below return only null, false or the child position.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return eInfotList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are simply positions, and because hasStableIds returns false the list does not expect
     * them to survive a change in the data.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_examination_site_choose, null);
            holder = new ViewHolder();
            holder.mSiteNameText = (TextView) convertView.findViewById(R.id.tv_siteName);
            holder.mSitePriceText = (TextView) convertView.findViewById(R.id.tv_sitePrice);
            holder.mSiteChoose = (CheckBox) convertView.findViewById(R.id.cb_siteChoose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and price are taken from the same item by group position; the price is shown after
        // "¥", so a price of 80 reads ¥80.
        holder.mSiteNameText.setText(eInfotList.get(groupPosition).getName());
        holder.mSitePriceText.setText("¥" + eInfotList.get(groupPosition).getPrice());
        // The check state must be set on every bind, since a recycled row would otherwise keep the
        // check mark of the item it showed before.
        holder.mSiteChoose.setChecked(eInfotList.get(groupPosition).getIsHide());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class ViewHolder {
        //部位名称
        private TextView mSiteNameText;
        //价格
        private TextView mSitePriceText;
        //是否选中
        private CheckBox mSiteChoose;
    }
}
