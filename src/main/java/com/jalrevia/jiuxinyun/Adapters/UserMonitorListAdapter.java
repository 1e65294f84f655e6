/*
 * Binds a list of monitored equipment entries into ListView rows showing the patient's avatar,
 * name, age, sex, address, last report time and an online or offline badge. Rows are reused
 * through a ViewHolder kept in the view's tag. Patient fields are reached through
 * getEquipment().getPatientUser(), so each entry needs both of these to be non-null.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.MonitoringListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @ 描述  用户监控
 */
public class UserMonitorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> mMonitorList;


    public UserMonitorListAdapter(Context mContext, List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> mMonitorList) {
        this.mContext = mContext;
        this.mMonitorList = mMonitorList;
    }

    @Override
    public int getCount() {
        // Row count follows the list passed to the constructor, which is held as given.
        return mMonitorList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; rows are not looked up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            // A new row is inflated only when no view is offered for reuse; its child views are
            // looked up once and kept in the holder.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_safetymonitoring_list, null);
            holder = new ViewHolder();
            holder.mUserHeadPortrait = (ImageView) view.findViewById(R.id.iv_userHeadPortrait);
            holder.mUserName = (TextView) view.findViewById(R.id.tv_userName);
            holder.mUserAge = (TextView) view.findViewById(R.id.tv_userAge);
            holder.mUserSex = (TextView) view.findViewById(R.id.tv_userSex);
            holder.mUserAddress = (TextView) view.findViewById(R.id.tv_userAddress);
            holder.mUserLatelyTime = (TextView) view.findViewById(R.id.tv_userLatelyTime);
            holder.mUserState = (TextView) view.findViewById(R.id.tv_userState);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The avatar is loaded through GlideUtil as a round image on every bind.
        GlideUtil.loadRoundCircleImage(mContext, mMonitorList.get(i).getEquipment().getPatientUser().getHeadImage(), holder.mUserHeadPortrait);
        holder.mUserName.setText(mMonitorList.get(i).getEquipment().getPatientUser().getName());
        // Age is joined with the suffix "岁", so an age of 35 shows as "35岁".
        holder.mUserAge.setText(mMonitorList.get(i).getEquipment().getPatientUser().getAge() + "岁");
        holder.mUserSex.setText(mMonitorList.get(i).getEquipment().getPatientUser().getSex());
        holder.mUserAddress.setText(mMonitorList.get(i).getEquipment().getPatientUser().getAddress());

        Date date = new Date(mMonitorList.get(i).getLastTime());
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The last report time is formatted by DateUtil to minute precision with the pattern
        // yyyy-MM-dd HH:mm.
        holder.mUserLatelyTime.setText(DateUtil.getDateToString(mMonitorList.get(i).getLastTime(),"yyyy-MM-dd HH:mm"));

        // Status "0" gives the offline colour, background and text "离线"; status "1" gives the
        // online colour, background and text "在线". The status must not be null for equals to be
        // called on it.
        if (mMonitorList.get(i).getEquipment().getStatus().equals("0")) {
            holder.mUserState.setTextColor(mContext.getResources().getColor(R.color.color_offline));
            holder.mUserState.setBackground(mContext.getDrawable(R.drawable.text_offline_state_bg));
            holder.mUserState.setText("离线");
        }else if(mMonitorList.get(i).getEquipment().getStatus().equals("1")){
            holder.mUserState.setTextColor(mContext.getResources().getColor(R.color.color_online));
            holder.mUserState.setBackground(mContext.getDrawable(R.drawable.text_online_state_bg));
            holder.mUserState.setText("在线");
        }
        return view;
    }

    /**
     * Caches the child views of one row so a recycled view is bound without searching its layout
     * again.
     */
    static class ViewHolder {
        public ImageView mUserHeadPortrait;
        public TextView mUserName;
        public TextView mUserAge;
        public TextView mUserSex;
        public TextView mUserAddress;
        public TextView mUserLatelyTime;
        public TextView mUserState;


    }
}
