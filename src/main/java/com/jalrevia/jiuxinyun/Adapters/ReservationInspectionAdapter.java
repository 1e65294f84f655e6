/*
 * Shows the equipment types that can be booked for an examination as a grid, with one tappable
 * cell per type. A tap passes the cell's position and the type text to an optional listener set
 * after construction. The text that is shown and the text that is reported come from the same
 * string, so they always match.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.EquipmentTypeListBean;
import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 预约检查 设备类型网格，点击回调位置和类型名称
 */
public class ReservationInspectionAdapter extends RecyclerView.Adapter<ReservationInspectionAdapter.MyHolder> {
    private Context mContext;
    private List<EquipmentTypeListBean.ResultMapBean.ListBean> list;
    private OnItemClickListener onItemClickListener;

    public ReservationInspectionAdapter(Context context, List<EquipmentTypeListBean.ResultMapBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the cell take the grid's layout
        // params.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reservation_inspection_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        // Appending an empty string turns the equipment type into text whatever its declared type.
        // The same string is displayed and captured for the click, so the label and the callback
        // agree.
        final String equipmentType = list.get(i).getEquipmentType() + "";
        holder.mEquipmentTypeText.setText(equipmentType);
        // A new listener is set on each bind and carries the position and text this cell was bound
        // with.
        holder.mBtnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClick(i, equipmentType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        //设备类型
        private final TextView mEquipmentTypeText;
        private final LinearLayout mBtnType;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mEquipmentTypeText = (TextView) itemView.findViewById(R.id.tv_equipmentType);
            mBtnType = (LinearLayout) itemView.findViewById(R.id.ll_btnType);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position, String str);
    }
}
