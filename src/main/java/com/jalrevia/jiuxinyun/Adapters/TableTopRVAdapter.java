/*
 * Shows a single header row of table column titles in a RecyclerView. getItemCount is fixed at 1,
 * and that one row takes the first five strings of the title list by index: head image, name,
 * input time, event time and source.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

import java.util.List;

public class TableTopRVAdapter extends RecyclerView.Adapter<TableTopRVAdapter.MyHolder> {

    private Context context;
    private List<String> mTopTableTitleList;

    public TableTopRVAdapter(Context context, List<String> mTopTableTitleList) {
        this.context = context;
        this.mTopTableTitleList = mTopTableTitleList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's parameters apply
        // while RecyclerView adds the view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_table_top_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Titles are read by fixed index and position is ignored, so the list must hold at least
        // five entries or get throws IndexOutOfBoundsException.
        holder.mTitleHeadImgText.setText(mTopTableTitleList.get(0));
        holder.mTitleNameText.setText(mTopTableTitleList.get(1));
        holder.mTitleInputTimeText.setText(mTopTableTitleList.get(2));
        holder.mTitleEventTimeText.setText(mTopTableTitleList.get(3));
        holder.mTitleSourceText.setText(mTopTableTitleList.get(4));
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the size of the title list.
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleHeadImgText;
        private final TextView mTitleNameText;
        private final TextView mTitleInputTimeText;
        private final TextView mTitleEventTimeText;
        private final TextView mTitleSourceText;

        /**
         * The five title views are looked up once here and reused on every bind.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mTitleHeadImgText = itemView.findViewById(R.id.tv_titleHeda);
            mTitleNameText = itemView.findViewById(R.id.tv_titleName);
            mTitleInputTimeText = itemView.findViewById(R.id.tv_titleInputTime);
            mTitleEventTimeText = itemView.findViewById(R.id.tv_titleEventTime);
            mTitleSourceText = itemView.findViewById(R.id.tv_titleSource);

        }
    }
}
