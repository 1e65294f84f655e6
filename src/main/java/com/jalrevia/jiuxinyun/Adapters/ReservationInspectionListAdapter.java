/*
 * Binds a list of inspection-reservation review records into ListView rows, reusing each inflated
 * row through a ViewHolder kept in the view's tag. Each row shows hospital, device type, patient
 * image and name, review code, review time and the formatted input time. Any missing value is
 * cleared so a recycled row carries nothing over from its last record. The types string decides
 * which action buttons appear and which state string a tap reports: "1" and "2" have their own
 * rules, and any other value hides both buttons. Taps reach a ClickInterface only after one is set
 * through setOnclick.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.jiuxinyun.Beans.DevicesListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

public class ReservationInspectionListAdapter extends BaseAdapter {
    private Context context;
    private List<DevicesListBean.ResultMapBean.ReviewListBean> reservationInspectionListBeanList;
    /**
     * Null until setOnclick is called; both click handlers check for null and then do nothing.
     */
    private ClickInterface clickInterface;
    /**
     * Set once in the constructor and compared with "1" and "2" in getView and in both click
     * handlers, so it must not be null.
     */
    private String types;

    public ReservationInspectionListAdapter(Context context, List<DevicesListBean.ResultMapBean.ReviewListBean> reservationInspectionListBeanList, String types) {
        this.context = context;
        this.reservationInspectionListBeanList = reservationInspectionListBeanList;
        this.types=types;
    }

    @Override
    public int getCount() {
        // Row count follows the list passed to the constructor, which is held as given, so later
        // changes to that list show once notifyDataSetChanged is called.
        return reservationInspectionListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the click callbacks pass the row position instead, and the receiver looks
        // the record up itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_inspecation_list, null);
            holder = new ViewHolder();
            holder.mHeadImage = convertView.findViewById(R.id.iv_userHeadPortrait);
            holder.mApplyNumberText = convertView.findViewById(R.id.tv_appointmentNumber);
            holder.mNameText = convertView.findViewById(R.id.tv_userName);
            holder.mInspectionHospitalText = convertView.findViewById(R.id.tv_inspectionHospital);
            holder.mEquipmentTypeText = convertView.findViewById(R.id.tv_equipmentType);
            holder.mInspectionTimeText = convertView.findViewById(R.id.tv_inspectionTime);
            holder.mUserApplyFirstStateClick = convertView.findViewById(R.id.tv_userApplyFirstState);
            holder.mUserApplySecondStateClick = convertView.findViewById(R.id.tv_userApplySecondState);
            holder.mApplyTime = convertView.findViewById(R.id.tv_ApplyTime);
            // The holder is stored in the view's tag so that the else branch can reach the same
            // views again without another findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hospital and device type come from the nested equipment info. When that is null, or a
        // value is empty, the view's text is cleared, so a reused view shows nothing of its last row.
        if(reservationInspectionListBeanList.get(position).getEquipmentInfo() != null){
            if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getEquipmentInfo().getHospital())) {
                holder.mInspectionHospitalText.setText(reservationInspectionListBeanList.get(position).getEquipmentInfo().getHospital());
            } else {
                holder.mInspectionHospitalText.setText("");
            }
            if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getEquipmentInfo().getEquipmentType())) {
                holder.mEquipmentTypeText.setText(reservationInspectionListBeanList.get(position).getEquipmentInfo().getEquipmentType());
            } else {
                holder.mEquipmentTypeText.setText("");
            }
        } else {
            holder.mInspectionHospitalText.setText("");
            holder.mEquipmentTypeText.setText("");
        }
        // With no image URL, any pending Glide request on the view is cleared before the default
        // image is set, so a late load for the row's earlier patient cannot replace it.
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getPatinfoImage())) {
            GlideUtil.loadRoundCircleImage(context, reservationInspectionListBeanList.get(position).getPatinfoImage(), holder.mHeadImage);
        } else {
            Glide.with(context).clear(holder.mHeadImage);
            holder.mHeadImage.setImageResource(R.mipmap.img_default);
        }
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getReviewCode())) {
            holder.mApplyNumberText.setText(reservationInspectionListBeanList.get(position).getReviewCode());
        } else {
            holder.mApplyNumberText.setText("");
        }
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getPatinfoName())) {
            holder.mNameText.setText(reservationInspectionListBeanList.get(position).getPatinfoName());
        } else {
            holder.mNameText.setText("");
        }
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getReviewTime())) {
            holder.mInspectionTimeText.setText(reservationInspectionListBeanList.get(position).getReviewTime());
        } else {
            holder.mInspectionTimeText.setText("");
        }
        // An input time of 0 counts as unset and clears the apply time text.
        if (reservationInspectionListBeanList.get(position).getInputTime() != 0) {
            holder.mApplyTime.setText(DateUtil.getDateToString(reservationInspectionListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));

        } else {
            holder.mApplyTime.setText("");
        }
        // For types "2", a record with status "已处理" shows two buttons labelled "爽约" and "完成"; any
        // other status shows only the first button, labelled "已处理".
        if(types.equals("2")){
            if(reservationInspectionListBeanList.get(position).getReviewStatus().equals("已处理")){
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplyFirstStateClick.setText("爽约");
                holder.mUserApplySecondStateClick.setText("完成");
            }else {
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.GONE);
                holder.mUserApplyFirstStateClick.setText("已处理");
            }
        }else if(types.equals("1")){
            if(reservationInspectionListBeanList.get(position).getReviewStatus().equals("已处理")){
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.GONE);
                holder.mUserApplyFirstStateClick.setText("已处理");
                holder.mUserApplyFirstStateClick.setBackground(context.getDrawable(R.drawable.text_bgs));
            }else {
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.GONE);
                holder.mUserApplyFirstStateClick.setText("撤销");
                holder.mUserApplyFirstStateClick.setBackground(context.getDrawable(R.drawable.text_bg_solid));
            }
        }else {
            holder.mUserApplyFirstStateClick.setVisibility(View.GONE);
            holder.mUserApplySecondStateClick.setVisibility(View.GONE);
        }

        // The listeners capture this final copy because holder itself is reassigned and is not
        // effectively final.
        final ViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so a recycled view always reports the
        // position it shows now.
        holder.mUserApplyFirstStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    // For "1", only a "未处理" record reports a tap, with the state "已撤回". A tap on a
                    // record with any other status, such as "已处理", calls nothing.
                    if(types.equals("1")){
                        if(reservationInspectionListBeanList.get(position).getReviewStatus().equals("未处理")){
                            clickInterface.onButtonClick1(v, position, "已撤回");
                        }
                    }else if(types.equals("2")){
                        // For "2", the reported state follows the status and not the label: a
                        // "已处理" record reports "爽约" and any other record reports "已处理".
                        if(reservationInspectionListBeanList.get(position).getReviewStatus().equals("已处理")){
                            clickInterface.onButtonClick1(v, position, "爽约");
                        }else {
                            clickInterface.onButtonClick1(v, position, "已处理");
                        }
                    }else {
                        // Other types report the button's current label text as the state.
                        clickInterface.onButtonClick1(v, position, finalHolder.mUserApplyFirstStateClick.getText().toString());
                    }
                }
            }
        });

        holder.mUserApplySecondStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    if(types.equals("2")){
                        // A "已处理" record reports "已完成" rather than its shown label "完成"; in every
                        // other case the label text is reported.
                        if(reservationInspectionListBeanList.get(position).getReviewStatus().equals("已处理")){
                            clickInterface.onButtonClick2(v, position, "已完成");
                        }else {
                            clickInterface.onButtonClick2(v, position, finalHolder.mUserApplySecondStateClick.getText().toString());
                        }
                    }else {
                        clickInterface.onButtonClick2(v, position, finalHolder.mUserApplySecondStateClick.getText().toString());
                    }
                }
            }
        });
        return convertView;
    }

    public void setOnclick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    /**
     * Receives taps on the two row buttons; state is the string chosen by the click handlers in
     * getView, which is not always the label shown.
     */
    public interface ClickInterface {
        void onButtonClick1(View v, int position, String state);

        void onButtonClick2(View v, int position, String state);
    }


    static class ViewHolder {
        private ImageView mHeadImage;//头像
        private TextView mApplyNumberText;//预约申请编号
        private TextView mNameText;//姓名
        private TextView mInspectionHospitalText;//所属机构
        private TextView mEquipmentTypeText;//预约设备类型
        private TextView mInspectionTimeText;//期望巡检时间
        private TextView mApplyTime;//申请时间
        /**
         * First action button; its label, visibility and background depend on types and the
         * record's review status.
         */
        private TextView mUserApplyFirstStateClick;
        /**
         * Second action button; only types "2" with status "已处理" makes it visible.
         */
        private TextView mUserApplySecondStateClick;
    }
}
