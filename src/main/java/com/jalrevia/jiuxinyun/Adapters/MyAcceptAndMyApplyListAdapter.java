/*
 * Fills one list row per application bean with its order number, patient name, sex, age, a time
 * text, hospital and section names, and a head image. Each call to getView writes every field from
 * the bean at that position. A row that has been recycled is therefore fully overwritten and shows
 * no data from the applicant it showed before.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.MyAcceptListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 我的受理中 我的申请中 列表数据显示
 */
public class MyAcceptAndMyApplyListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference, so the row count and content follow the caller's list after
     * notifyDataSetChanged.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeans;

    public MyAcceptAndMyApplyListAdapter(Context context, List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> list) {
        this.mContext = context;
        this.applyInfoListBeans = list;
    }

    @Override
    public int getCount() {
        // The number of rows equals the size of the list, so an empty list shows no rows.
        return applyInfoListBeans.size();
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
        // The child views are looked up only when a row is first inflated. After that, the cached
        // ViewHolder tag supplies them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_acceptandapply_list, null);
            holder = new ViewHolder();
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.iv_headImg);
            holder.mOrderNumberText = (TextView) convertView.findViewById(R.id.tv_orderNumber);
            holder.mNameText = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.mSexText = (TextView) convertView.findViewById(R.id.tv_userSex);
            holder.mAgeText = (TextView) convertView.findViewById(R.id.tv_userAge);
            //我的受理中是预约时间，我的申请中是申请时间
            holder.mApplyTimeText = (TextView) convertView.findViewById(R.id.tv_applyTime);
            //转诊医院名称
            holder.mConsultationHospitalTest = (TextView) convertView.findViewById(R.id.tv_ConsultationHospital);
            //转诊科室名称
            holder.mConsultationDepartmentText = (TextView) convertView.findViewById(R.id.tv_consultationDepartment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each text is written on every bind, including recycled rows, so no view keeps a previous
        // entry's value.
        holder.mOrderNumberText.setText(applyInfoListBeans.get(position).getApplyNo());
        holder.mNameText.setText(applyInfoListBeans.get(position).getPatientName());
        holder.mSexText.setText(applyInfoListBeans.get(position).getSex());
        holder.mAgeText.setText(applyInfoListBeans.get(position).getAge());

        //我的受理中是预约时间，我的申请中是申请时间
        holder.mApplyTimeText.setText(applyInfoListBeans.get(position).getExpectType());
        //转诊医院名称
        holder.mConsultationHospitalTest.setText(applyInfoListBeans.get(position).getApplyHospitalName());
        //转诊科室名称
        holder.mConsultationDepartmentText.setText(applyInfoListBeans.get(position).getApplySectionName());

        // The head image URL is loaded through GlideUtil's round-circle helper into the row's
        // image view.
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeans.get(position).getHeadImage(), holder.mHeadImg);

        return convertView;
    }

    /**
     * Holds the eight child views of one row, so that binding a row needs no lookups.
     */
    static class ViewHolder {
        //头像
        private ImageView mHeadImg;
        //订单号
        private TextView mOrderNumberText;
        //姓名
        private TextView mNameText;
        //性别
        private TextView mSexText;
        //年龄
        private TextView mAgeText;

        //我的受理中是预约时间，我的申请中是申请时间
        private TextView mApplyTimeText;
        //转诊医院名称
        private TextView mConsultationHospitalTest;
        //转诊科室名称
        private TextView mConsultationDepartmentText;

    }
}
