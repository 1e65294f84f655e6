/*
 * Shows a row of top buttons, each with an image and a label. The click target is chosen by both
 * the position and the label text. The branches cover two label sets: positions 0 to 2 read "已完成",
 * "已取消", "已拒绝"; positions 0 to 3 read "进行中", "已完成", "爽约", "已撤销". Example: "已完成" at position 0
 * opens CompletedActivity, while "已完成" at position 1 opens AppointmentCompleteActivity.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.jiuxinyun.Activity.AgreementActivity;
import com.jalrevia.jiuxinyun.Activity.AppointmentCompleteActivity;
import com.jalrevia.jiuxinyun.Activity.CancelledActivity;
import com.jalrevia.jiuxinyun.Activity.CompletedActivity;
import com.jalrevia.jiuxinyun.Activity.HaveHandActivity;
import com.jalrevia.jiuxinyun.Activity.RejectedActivity;
import com.jalrevia.jiuxinyun.Activity.RescindedActivity;
import com.jalrevia.jiuxinyun.Beans.MyContentTopBean;
import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 我的里面的顶部按钮展示
 */
public class MyContentTopAdapter extends RecyclerView.Adapter<MyContentTopAdapter.MyHolder> {

    private Context context;
    private List<MyContentTopBean.TopContentBean> topContentBeansList;

    public MyContentTopAdapter(Context context, List<MyContentTopBean.TopContentBean> list) {
        this.context = context;
        this.topContentBeansList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false gives the item the parent's layout
        // params without adding it twice; the RecyclerView attaches it itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_my_content_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        //文字
        holder.mMyContentText.setText(topContentBeansList.get(i).getHomeContentText());
        // The image is loaded with Glide from whatever getImg returns for this item.
        Glide.with(context).load(topContentBeansList.get(i).getImg()).into(holder.mMyContentImg);

        //已完成
        if (i == 0 && topContentBeansList.get(i).getHomeContentText().equals("已完成")) {
            // The chain is tested in order, and each label matches only at its own position. An
            // item that fits no branch gets no listener in this call.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CompletedActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        //已取消
        else if (i == 1 && topContentBeansList.get(i).getHomeContentText().equals("已取消")) {
            // "已取消" is handled only at index 1; the same text elsewhere falls through.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CancelledActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        //已拒绝
        else if (i == 2 && topContentBeansList.get(i).getHomeContentText().equals("已拒绝")) {
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RejectedActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // ***************我的预约 我的申请 ****************************
        //进行中
        else if (i == 0 && topContentBeansList.get(i).getHomeContentText().equals("进行中")) {
            // The second label set starts here. Its index 0 is "进行中", so it cannot clash with the
            // first set's index 0 check.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HaveHandActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        //我的预约里面的已完成
        else if (i == 1 && topContentBeansList.get(i).getHomeContentText().equals("已完成")) {
            // This is reached only when index 1 is "已完成". At index 0 the first branch takes that
            // label instead.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AppointmentCompleteActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        //爽约
        else if (i == 2 && topContentBeansList.get(i).getHomeContentText().equals("爽约")) {
            // "爽约" at index 2 opens AgreementActivity.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AgreementActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        //我的预约里面的已撤销
        else if (i == 3 && topContentBeansList.get(i).getHomeContentText().equals("已撤销")) {
            // Index 3 exists only in the second label set, so "已撤销" is its only match.
            holder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RescindedActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The number of buttons equals the size of the bean list passed to the constructor.
        return topContentBeansList.size();
    }

    /**
     * 顶部button 一样的图片和文字
     *
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        //展示的图片
        private final ImageView mMyContentImg;
        //展示的文字
        private final TextView mMyContentText;
        //整组按钮
        private final LinearLayout mBtnMyClick;

        /**
         * The three views are looked up once, when the holder is created, and reused on every
         * bind.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mMyContentImg = (ImageView) itemView.findViewById(R.id.iv_myContentImg);
            mMyContentText = (TextView) itemView.findViewById(R.id.tv_myContentText);
            mBtnMyClick = (LinearLayout) itemView.findViewById(R.id.ll_btn_myClick);

        }
    }
}
