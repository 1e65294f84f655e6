/*
 * Shows a list of image URLs in a RecyclerView, one image cell per string, and loads each image
 * through GlideUtil when its cell is bound. It has no click handling. The list is kept by
 * reference, so the count and the images follow the caller's list once the adapter is notified.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 巡检详情的图片列表，每个地址一张图
 */
public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.MyHolder> {
    private Context mContext;
    private List<String> imgUrlList;

    public ImgListAdapter(Context context, List<String> imgUrlList) {
        this.mContext = context;
        this.imgUrlList = imgUrlList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_img_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        // The position indexes straight into the URL list, so the order of that list is the
        // display order.
        GlideUtil.loadImage(mContext, imgUrlList.get(i), holder.mImg);
    }

    @Override
    public int getItemCount() {
        return imgUrlList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mImg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
