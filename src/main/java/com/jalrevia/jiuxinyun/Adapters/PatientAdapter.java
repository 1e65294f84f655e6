/*
 * Lists patient records so the user can choose a patient. Each row shows a round head image, name,
 * sex, age, mobile number and ID code. It shares its row layout with the monitored-patient list
 * but reads every field straight from the record. Row views are created once and kept in a holder
 * tag for reuse.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.PatientBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 选择患者：患者档案列表
 */
public class PatientAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatientBean.ResultMapBean.PatinfoListBean> patinfoList;

    public PatientAdapter(Context context, List<PatientBean.ResultMapBean.PatinfoListBean> patinfoList) {
        this.mContext = context;
        this.patinfoList = patinfoList;
    }

    @Override
    public int getCount() {
        return patinfoList.size();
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
        // A null convertView means nothing can be recycled, so the layout is inflated and all six
        // views are looked up once and stored in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_patient_information_list, null);
            holder = new ViewHolder();
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.iv_userHeadPortrait);
            holder.mNameText = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.mSexText = (TextView) convertView.findViewById(R.id.tv_userSex);
            holder.mAgeText = (TextView) convertView.findViewById(R.id.tv_userAge);
            holder.mPhoneText = (TextView) convertView.findViewById(R.id.tv_userPhone);
            holder.mIdCardText = (TextView) convertView.findViewById(R.id.tv_userIdCard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record is fetched once per bind, and all six views are set on every call, so a
        // recycled row keeps nothing from the patient it showed before.
        PatientBean.ResultMapBean.PatinfoListBean bean = patinfoList.get(position);
        GlideUtil.loadRoundCircleImage(mContext, bean.getHeadImage(), holder.mHeadImg);
        holder.mNameText.setText(bean.getName());
        holder.mSexText.setText(bean.getSex());
        // The age is followed by 岁, so an age of 35 shows as 35岁.
        holder.mAgeText.setText(bean.getAge() + "岁");
        holder.mPhoneText.setText(bean.getMobile());
        holder.mIdCardText.setText(bean.getIdCode());
        return convertView;
    }

    static class ViewHolder {
        private ImageView mHeadImg;
        private TextView mNameText;
        private TextView mSexText;
        private TextView mAgeText;
        private TextView mPhoneText;
        private TextView mIdCardText;
    }
}
