/*
 * Drives the picture-picking grid. It shows a cell with a delete control for each chosen image
 * and, while fewer than selectMax are chosen, one extra cell at the end that asks the caller to
 * add pictures. The adapter works on the very list passed to setList and removes deleted images
 * from it, so the caller's list and the grid stay in step. The add cell and the image cells share
 * one layout and differ only in which of their views are shown.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的网格：已选图片（可删除），未选满时最后一格是添加按钮
 */
public class PatrollspectionImgAdapter extends RecyclerView.Adapter<PatrollspectionImgAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default cap is nine. setSelectMax changes it, and the new value is used the next time
     * the item count or the add cell is worked out.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public PatrollspectionImgAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 保存传入的列表本身，删除图片时直接从这个列表里删除
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Room for one more image adds the add cell: 3 chosen with a cap of 9 gives 4 items, with
        // the add cell at position 3, while 9 chosen gives 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last image is the add cell. When the list is full no
        // position reaches list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patrollspection_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each branch sets the visibility of all three views, because one layout serves both kinds
        // of cell.
        if (getItemViewType(position) == TYPE_CAMERA) {
            //添加图片
            holder.mImg.setVisibility(View.GONE);
            holder.mDel.setVisibility(View.GONE);
            holder.mAdd.setVisibility(View.VISIBLE);
            holder.mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor needs a
                    // non-null listener.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.mAdd.setVisibility(View.GONE);
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mDel.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext, list.get(position).getPath(), holder.mImg);
            //删除图片
            holder.mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current adapter position is read at click time rather than the
                    // bound position. This removes the right image even after earlier deletions
                    // have shifted the cells. The checks skip a holder that has no position or an
                    // index past the end of the list.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        // Removing from the shared list also changes the caller's list. For
                        // example, going from 9 images to 8 keeps the count at 9 but turns the
                        // last cell into the add cell.
                        list.remove(index);
                        //删除后可能重新出现添加按钮，整体刷新
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImg;
        private final TextView mAdd;
        private final LinearLayout mDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.iv_img);
            mAdd = (TextView) itemView.findViewById(R.id.tv_addImg);
            mDel = (LinearLayout) itemView.findViewById(R.id.ll_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
