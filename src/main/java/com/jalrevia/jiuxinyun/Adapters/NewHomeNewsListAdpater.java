/*
 * Shows the latest news items in a RecyclerView, each with a title, a subtitle, a creation date,
 * an image, and a click that opens NewsDetailsActivity. Binding reads the bean at the bound index.
 * The click handler reads that index again when it fires and passes the item's id along as an
 * Intent extra.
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

import com.jalrevia.jiuxinyun.Activity.NewsDetailsActivity;
import com.jalrevia.jiuxinyun.Beans.HomeNewsListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

/**
 * 首页底部最新消息列表数据展示
 */
public class NewHomeNewsListAdpater extends RecyclerView.Adapter<NewHomeNewsListAdpater.MyHolder> {
    private Context mContext;
    private List<HomeNewsListBean.ResultMapBean.NewsListBean> newsListBeanList;

    public NewHomeNewsListAdpater(Context context, List<HomeNewsListBean.ResultMapBean.NewsListBean> list) {
        this.mContext = context;
        this.newsListBeanList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params, and
        // the RecyclerView attaches the view itself.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homenews_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        myHolder.mNewsTitleText.setText(newsListBeanList.get(i).getTitle());
        myHolder.mNewsContentText.setText(newsListBeanList.get(i).getTitleSub());
        // The creation time is formatted with "yyyy-MM-dd", so only the date part shows and the
        // clock time is dropped.
        myHolder.mNewsTimeText.setText(DateUtil.getDateToString(newsListBeanList.get(i).getCreateTime(), "yyyy-MM-dd"));

        // The item's file URL is loaded into the title image through GlideUtil.
        GlideUtil.loadImage(mContext, newsListBeanList.get(i).getFileUrl(), myHolder.mTitleImg);

        // A new listener is set on every bind, replacing any left on a recycled holder. Because i
        // is final, the anonymous class can capture it.
        myHolder.mNewsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                // The id is sent under the key "newsDetailsUrlId", so whatever reads it must use
                // that exact key.
                intent.putExtra("newsDetailsUrlId", newsListBeanList.get(i).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of items follows the size of the list passed to the constructor.
        return newsListBeanList.size();

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mTitleImg;
        //新闻标题
        private final TextView mNewsTitleText;
        //新闻内容
        private final TextView mNewsContentText;
        //新闻时间
        private final TextView mNewsTimeText;
        //btn 点击事件
        private final LinearLayout mNewsBtn;

        /**
         * The five child views are looked up once per created holder and reused on every bind.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mTitleImg = (ImageView) itemView.findViewById(R.id.iv_newsTitleImg);
            mNewsTitleText = (TextView) itemView.findViewById(R.id.tv_newsTitle);
            mNewsContentText = (TextView) itemView.findViewById(R.id.tv_newsContent);
            mNewsTimeText = (TextView) itemView.findViewById(R.id.tv_newsTime);
            mNewsBtn = (LinearLayout) itemView.findViewById(R.id.ll_btnNews);

        }
    }
}
