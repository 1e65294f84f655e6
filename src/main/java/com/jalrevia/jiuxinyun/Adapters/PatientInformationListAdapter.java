/*
 * Lists the patients who have monitoring equipment, so the user can choose one. Each row shows the
 * patient's head image, name, sex, age, mobile number and ID code. Each item is an equipment
 * record, and the patient data is reached by going through its equipment and then its patient
 * user. It uses the same row layout and holder arrangement as the plain patient list.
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
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 选择患者：有监测设备的患者列表
 */
public class PatientInformationListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;

    public PatientInformationListAdapter(Context context, List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList) {
        this.mContext = context;
        this.equipmentPerList = equipmentPerList;
    }

    @Override
    public int getCount() {
        return equipmentPerList.size();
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
        // The row is inflated and its views are looked up only when nothing can be recycled;
        // otherwise the holder is taken back from the tag.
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
        MonitoringListBean.ResultMapBean.EquipmentPerListBean bean = equipmentPerList.get(position);
        // Every field goes through getEquipment().getPatientUser(), so each item must carry both
        // nested objects for its row to bind.
        GlideUtil.loadRoundCircleImage(mContext, bean.getEquipment().getPatientUser().getHeadImage(), holder.mHeadImg);
        holder.mNameText.setText(bean.getEquipment().getPatientUser().getName());
        holder.mSexText.setText(bean.getEquipment().getPatientUser().getSex());
        // The age is followed by 岁, so an age of 35 shows as 35岁.
        holder.mAgeText.setText(bean.getEquipment().getPatientUser().getAge() + "岁");
        holder.mPhoneText.setText(bean.getEquipment().getPatientUser().getMobile());
        holder.mIdCardText.setText(bean.getEquipment().getPatientUser().getIdCode());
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
