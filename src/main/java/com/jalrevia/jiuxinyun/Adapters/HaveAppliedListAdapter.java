/*
 * Lists the consultation requests the user has applied for, one row each with apply time, patient
 * name, expected time, applying hospital and a round head image. It uses the same row layout as
 * the waiting-to-receive list but hides the state button, so the rows here only display data and
 * take no clicks. Rows are reused through a holder kept in the view's tag, and every field is
 * rewritten on each call.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.HaveAppliedListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * @ 描述  远程会诊 我已申请（待对方接收）列表，只显示不操作
 */
public class HaveAppliedListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;

    public HaveAppliedListAdapter(Context mContext, List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;
    }

    @Override
    public int getCount() {
        return applyInfoListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == v) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_consultation_list, null);
            holder = new ViewHolder();
            holder.mUserApplyTime = (TextView) v.findViewById(R.id.tv_userApplyTime);
            holder.mUserName = (TextView) v.findViewById(R.id.tv_userName);
            holder.mUserExpectTime = (TextView) v.findViewById(R.id.tv_userExpectTime);
            holder.mUserApplyHospital = (TextView) v.findViewById(R.id.tv_userApplyHospital);
            holder.mUserApplyState = (TextView) v.findViewById(R.id.tv_userApplyState);
            holder.mUserHeadPortrait = (ImageView) v.findViewById(R.id.iv_userHeadPortrait);
            // The state view is hidden only once, when the row is inflated, and nothing in this
            // adapter shows it again, so recycled rows keep it hidden too.
            holder.mUserApplyState.setVisibility(View.GONE);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The input time is formatted by DateUtil with the pattern yyyy-MM-dd HH:mm, the same
        // pattern the other consultation list uses.
        holder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(applyInfoListBeanList.get(position).getPatientName());
        // getExpectType is put into the expected-time field exactly as it comes, with no
        // formatting.
        holder.mUserExpectTime.setText(applyInfoListBeanList.get(position).getExpectType());
        holder.mUserApplyHospital.setText(applyInfoListBeanList.get(position).getApplyHospitalName());
        // The head image is requested on every bind, so a reused row asks for the current
        // patient's picture instead of keeping the old one.
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeanList.get(position).getHeadImage(), holder.mUserHeadPortrait);
        return v;
    }

    static class ViewHolder {
        public TextView mUserApplyTime;
        public TextView mUserName;
        public TextView mUserExpectTime;
        public TextView mUserApplyHospital;
        public TextView mUserApplyState;
        public ImageView mUserHeadPortrait;
    }
}
