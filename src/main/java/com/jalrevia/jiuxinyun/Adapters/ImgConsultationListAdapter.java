/*
 * Shows the images attached to a consultation in a RecyclerView and reports the tapped image's
 * position to a listener, which the caller uses to open the large picture. The listener is
 * optional and set after construction, and taps do nothing until it is set. Each image is loaded
 * from its URL through GlideUtil when its cell is bound.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrevia.jiuxinyun.Beans.ConsultationDetailsBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 会诊详情的图片列表，点击图片回调位置（查看大图）
 */
public class ImgConsultationListAdapter extends RecyclerView.Adapter<ImgConsultationListAdapter.MyHolder> {
    private Context mContext;
    private List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> applyImageList;
    private OnItemClickLitener onItemClickLitener;

    public ImgConsultationListAdapter(Context context, List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> applyImageList) {
        this.mContext = context;
        this.applyImageList = applyImageList;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the item the RecyclerView's
        // layout params while leaving the attaching to the RecyclerView.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_img_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        GlideUtil.loadImage(mContext, applyImageList.get(i).getImgUrl(), holder.mImg);
        // A new click listener is set on each bind. It replaces the one left from the cell's
        // previous item and reports the position this cell was bound with.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes the callback optional, so a tap before
                // setOnItemClickLitener is called is simply ignored.
                if (onItemClickLitener != null) {
                    onItemClickLitener.setOnItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return applyImageList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mImg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    public interface OnItemClickLitener {
        void setOnItemClick(int position);
    }
}
