/*
 * Lists the consultation requests waiting for the user to accept them. Each row shows the apply
 * time, patient name, expected time, applying hospital and a round head image. It shares its row
 * layout with the applied list, but here the state view is shown as a 接收 button. A tap on that
 * button reports the row position to an optional listener, and the screen that owns the list
 * decides what accepting does.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.WaitReceivedListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * @ 描述  远程会诊 待接收列表，每行一个"接收"按钮
 */
public class WaitReceivedListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;
    private OnStateClickLintener onStateClickLintener;

    public WaitReceivedListAdapter(Context mContext, List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;
    }

    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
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
        // The row is inflated and its six views are looked up only when nothing can be recycled.
        // Unlike the applied list, the state view is left as it is here and set up on each bind
        // instead.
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
        // The input time is formatted by DateUtil with the pattern yyyy-MM-dd HH:mm, matching the
        // applied list.
        holder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(applyInfoListBeanList.get(position).getPatientName());
        holder.mUserExpectTime.setText(applyInfoListBeanList.get(position).getExpectType());
        holder.mUserApplyHospital.setText(applyInfoListBeanList.get(position).getApplyHospitalName());
        // The head image is requested on every bind, so a reused row asks for the current
        // patient's picture.
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeanList.get(position).getHeadImage(), holder.mUserHeadPortrait);
        // The visibility and the 接收 text are set on every bind rather than at inflation, so the
        // button shows whatever the layout's default is.
        holder.mUserApplyState.setVisibility(View.VISIBLE);
        holder.mUserApplyState.setText("接收");
        // A fresh listener replaces the old one each time a row is bound, so a reused row reports
        // its new position and not the one it had before.
        holder.mUserApplyState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on 接收 does nothing.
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

    public interface OnStateClickLintener {
        void setOnStateClick(int postion);
    }
}
