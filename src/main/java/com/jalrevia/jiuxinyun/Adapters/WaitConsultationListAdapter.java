/*
 * Binds waiting remote-consultation applications into ListView rows showing apply time, patient
 * name, expected time, applying hospital and avatar. The logged-in user is read from MyApplication
 * once, when the adapter is built. Rows whose applying doctor is that user hide the action button,
 * and all other rows show it with "开始会诊". Tapping the button passes the row position to the
 * listener set through setOnStateClickLintener.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Beans.WaitConsultationListBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * @ 描述  远程会诊 待会诊列表
 */
public class WaitConsultationListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;
    private OnStateClickLintener onStateClickLintener;
    /**
     * Read once at construction; getView compares each row's applying doctor with this user, so it
     * must not be null.
     */
    private UserTwoBean userTwoBean = MyApplication.getUserBean();

    public WaitConsultationListAdapter(Context mContext, List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;

    }

    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
    }

    @Override
    public int getCount() {
        // Row count follows the list passed to the constructor, which is held as given.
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
            v = LayoutInflater.from(mContext).inflate(R.layout.item_remote_consultation_consultation, null);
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
        // Input time is formatted by DateUtil to minute precision with the pattern yyyy-MM-dd
        // HH:mm.
        holder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(applyInfoListBeanList.get(position).getPatientName());
        // The expect-type value is shown as it is in the expected-time view.
        holder.mUserExpectTime.setText(applyInfoListBeanList.get(position).getExpectType());
        holder.mUserApplyHospital.setText(applyInfoListBeanList.get(position).getApplyHospitalName());
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeanList.get(position).getHeadImage(), holder.mUserHeadPortrait);
        // Both IDs are turned into strings before comparing, so their types need not match; an
        // applyDoctorId of 12 and a user id of 12 both give "12", which hides the button.
        if ((applyInfoListBeanList.get(position).getApplyDoctorId() + "").equals(userTwoBean.getId() + "")) {
            holder.mUserApplyState.setVisibility(View.GONE);
        } else {
            holder.mUserApplyState.setVisibility(View.VISIBLE);
            holder.mUserApplyState.setText("开始会诊");
        }

        // The listener is replaced on every bind so it always reports this row's position; with no
        // listener set, a tap does nothing.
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
     * Callback for the start-consultation button; it receives the tapped row's position in the
     * adapter's list.
     */
    public interface OnStateClickLintener {
        void setOnStateClick(int postion);
    }

}
