/*
 * Builds the data rows of the inspection record table. Each row shows the uploader's head image
 * and name, the upload time, the event time, and a thumbnail of the record's first material image.
 * Both times go through DateUtil with the same minute-level pattern, and both images go through
 * GlideUtil. Tapping a row's record button opens InspectionRecordDetailsActivity with the whole
 * record passed along as an intent extra.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.InspectionRecordDetailsActivity;
import com.jalrevia.jiuxinyun.Beans.InspectionRecordContentBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 巡检记录表格的数据行：头像/姓名/上传时间/事件时间/素材（第一张图），点击进入详情
 */
public class InspectionRecordContentAdapter extends RecyclerView.Adapter<InspectionRecordContentAdapter.MyHolder> {
    private Context mContext;
    private List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> patrolRecordsServiceList;

    public InspectionRecordContentAdapter(Context context, List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> patrolRecordsServiceList) {
        this.mContext = context;
        this.patrolRecordsServiceList = patrolRecordsServiceList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inspection_record_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        // The record is fetched once for display. The name and the head image both come from its
        // nested user object, so every record needs a user for its row to bind.
        InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean bean = patrolRecordsServiceList.get(i);
        GlideUtil.loadRoundCircleImage(mContext, bean.getUser().getHeadImage(), holder.mHeadImg);
        holder.mNameText.setText(bean.getUser().getName());
        holder.mInputTimeText.setText(DateUtil.getDateToString(bean.getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mEventTimeText.setText(DateUtil.getDateToString(bean.getEventTime(), "yyyy-MM-dd HH:mm"));
        //素材：逗号分隔的图片地址，显示第一张
        String urls = bean.getUrls();
        // Only the first of the comma-separated URLs is shown: for "a.jpg,b.jpg" the split gives
        // a.jpg and b.jpg, and a.jpg is loaded. An empty or null field skips the split and hands
        // null to GlideUtil.
        GlideUtil.loadImage(mContext, TextUtils.isEmpty(urls) ? null : urls.split(",")[0], holder.mSourceImg);
        holder.mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At click time the record is looked up again by the bound position and stored
                // under the key patrolRecordsServiceListBean, which the details screen has to read
                // back with the same key. Passing an object through putExtra this way requires the
                // record type to be Serializable or Parcelable.
                Intent intent = new Intent(mContext, InspectionRecordDetailsActivity.class);
                intent.putExtra("patrolRecordsServiceListBean", patrolRecordsServiceList.get(i));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patrolRecordsServiceList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mHeadImg;
        private final TextView mNameText;
        private final TextView mInputTimeText;
        private final TextView mEventTimeText;
        private final ImageView mSourceImg;
        private final LinearLayout mBtnRecord;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImg = (ImageView) itemView.findViewById(R.id.iv_userHead);
            mNameText = (TextView) itemView.findViewById(R.id.tv_userName);
            mInputTimeText = (TextView) itemView.findViewById(R.id.tv_inputTime);
            mEventTimeText = (TextView) itemView.findViewById(R.id.tv_eventTime);
            mSourceImg = (ImageView) itemView.findViewById(R.id.iv_source);
            mBtnRecord = (LinearLayout) itemView.findViewById(R.id.ll_btnRecord);
        }
    }
}
