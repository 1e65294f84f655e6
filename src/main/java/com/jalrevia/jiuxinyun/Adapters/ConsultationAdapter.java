/*
 * Fills the consultation list rows from ApplyInfoListBean entries, showing the apply time,
 * patient, expected type, hospital and a round avatar. setData swaps in a new list and redraws.
 * Registering a listener makes the state button appear for matching statuses, and a tap on the
 * button reports the row's position back to the listener, so the caller maps it to its own data.
 * Without a listener the button stays hidden and taps do nothing.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.ConsultationBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 描述  远程会诊 会诊中列表
 */
public class ConsultationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so the list shows no rows before the first setData.
     */
    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList = new ArrayList<>();
    private OnStateClickLintener onStateClickLintener;

    public ConsultationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        // The given list replaces the old one by reference; later changes to it show only after
        // another notify.
        this.applyInfoListBeanList = applyInfoListBeanList;
        notifyDataSetChanged();
    }

    /**
     * 设置了监听才显示状态按钮：conStatus "1" 接收，"3" 开始会诊
     */
    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
        notifyDataSetChanged();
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
    public View getView(final int position, View v, ViewGroup viewGroup) {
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
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        ConsultationBean.ResultMapBean.ApplyInfoListBean bean = applyInfoListBeanList.get(position);
        // The input time is formatted with DateUtil to minute precision, for example "… 14:05".
        holder.mUserApplyTime.setText(DateUtil.getDateToString(bean.getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(bean.getPatientName());
        holder.mUserExpectTime.setText(bean.getExpectType());
        holder.mUserApplyHospital.setText(bean.getApplyHospitalName());
        // Glide loads the avatar into the recycled image view, replacing whatever the row showed
        // before.
        GlideUtil.loadRoundCircleImage(mContext, bean.getHeadImage(), holder.mUserHeadPortrait);
        // Any status other than "1" or "3" hides the button, so a recycled row never keeps an old
        // label.
        if (onStateClickLintener != null && "1".equals(bean.getConStatus())) {
            holder.mUserApplyState.setVisibility(View.VISIBLE);
            holder.mUserApplyState.setText("接收");
        } else if (onStateClickLintener != null && "3".equals(bean.getConStatus())) {
            holder.mUserApplyState.setVisibility(View.VISIBLE);
            holder.mUserApplyState.setText("开始会诊");
        } else {
            holder.mUserApplyState.setVisibility(View.GONE);
        }
        // Set on every bind, because recycled views would otherwise report the position they were
        // first built for.
        holder.mUserApplyState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStateClickLintener != null) {
                    onStateClickLintener.setOnStateClick(position);
                }
            }
        });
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

    /**
     * Receives the tapped row's position; the implementer looks up the entry in the list it passed
     * to setData.
     */
    public interface OnStateClickLintener {
        void setOnStateClick(int postion);
    }
}
