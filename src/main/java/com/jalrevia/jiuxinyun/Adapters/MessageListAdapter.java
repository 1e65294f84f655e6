/*
 * Shows one row per message category: its title, a preview and HH:mm time taken from the first
 * entry of its message list, an unread-count badge, and an icon picked by the title. The preview
 * is parsed from JSON with Gson. If parsing throws, the raw text is shown instead, and empty
 * content shows the "暂无消息" placeholder. ChangeMessageCountIsShow(1) hides every badge on the next
 * rebind, whatever the totals are.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Beans.MessageListsBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;

import java.lang.reflect.Type;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private List<MessageListsBean.ResultMapBean.ListBean> listBean;
    private Context mContext;
    /**
     * When this is 1, all badges are hidden regardless of each category's total. Any other value
     * lets the total decide.
     */
    private int isShow =0;

    public MessageListAdapter(Context context, List<MessageListsBean.ResultMapBean.ListBean> list) {
        this.mContext = context;
        this.listBean = list;
    }
    /**
     * notifyDataSetChanged makes the visible rows rebind, so the new flag takes effect at once and
     * stays for all later binds.
     */
    public void ChangeMessageCountIsShow(int isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the category bean itself, so callers can read a clicked row's data.
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views cached in a tagged ViewHolder. Recycled rows reuse
        // that holder, which is why every branch below writes both the content and the time text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_lsit_item, null);
            holder = new ViewHolder();
            holder.mMessageTitleText = (TextView) convertView.findViewById(R.id.tv_messageTitle);
            holder.mMessageTimeText = (TextView) convertView.findViewById(R.id.tv_messageTime);
            holder.mMessageContent = (TextView) convertView.findViewById(R.id.tv_messageContent);
            holder.mMessageContentCount = (TextView) convertView.findViewById(R.id.tv_messageUnread);
            holder.mMessageTitleImg = (ImageView) convertView.findViewById(R.id.iv_messageImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mMessageTitleText.setText(listBean.get(position).getTitle());
        /**
         *如果 messageList 里面的数据 <=0 证明是空消息
         */
        if (listBean.get(position).getMessageList() != null && listBean.get(position).getMessageList().size() > 0) {
            //如果含有messageList 数据
            try {
                // Only the first entry of messageList feeds the preview; the same entry is used
                // again below for the time.
                String weatherBody = listBean.get(position).getMessageList().get(0).getContent();
                // Null or empty content goes straight to the placeholder, without trying to parse
                // it.
                if (!TextUtils.isEmpty(weatherBody)) {
                    Type type = new TypeToken<MessageContentBean>() {
                    }.getType();
                    // Content that is plain text rather than a JSON object makes Gson throw. The
                    // catch then shows that text as it stands.
                    MessageContentBean messageContentBean = new Gson().fromJson(weatherBody, type);
                    holder.mMessageContent.setText(messageContentBean.getContent());
                } else {
                    holder.mMessageContent.setText("暂无消息");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The content is read again here because the try block's local variable is out of
                // scope.
                String weatherBody = listBean.get(position).getMessageList().get(0).getContent();
                if (TextUtils.isEmpty(weatherBody)){
                    holder.mMessageContent.setText("暂无消息");
                } else {
                    holder.mMessageContent.setText(weatherBody);
                }

            }

            //时间处理
            String date = DateUtil.getDateToString(DateUtil.getStringToDate(listBean.get(position).getMessageList().get(0).getCreatTime(),
                    "yyyy-MM-dd HH:mm:ss"), "HH:mm");

            // The creation time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and re-formatted
            // as "HH:mm". For example, a clock part of 14:05:30 shows as 14:05. An empty result
            // clears the time text.
            if (TextUtils.isEmpty(date)) {
                holder.mMessageTimeText.setText("");
            } else {
                holder.mMessageTimeText.setText(date);
            }
        } else {
            // A category with a null or empty message list gets the placeholder and a cleared
            // time, so a recycled row does not keep old values.
            holder.mMessageContent.setText("暂无消息");
            holder.mMessageTimeText.setText("");
        }

        // A total of 0 hides the badge. Otherwise the count is joined with "" so that setText gets
        // a CharSequence; passing an int would be taken as a string resource id.
        if (listBean.get(position).getTotal() == 0){
            holder.mMessageContentCount.setVisibility(View.GONE);
        } else{
            holder.mMessageContentCount.setVisibility(View.VISIBLE);
            holder.mMessageContentCount.setText(listBean.get(position).getTotal()+"");
        }

        // This check runs after the total branch, so it overrides a badge that was just made
        // visible.
        if(isShow == 1){
            holder.mMessageContentCount.setVisibility(View.GONE);
        }

        // The icon is chosen by an exact match on the title. Any other title loads no image in
        // this call.
        if (listBean.get(position).getTitle().equals("系统通知")) {
            Glide.with(mContext).load(R.mipmap.img_referral_open).into(holder.mMessageTitleImg);
        } else if (listBean.get(position).getTitle().equals("远程会诊")) {
            Glide.with(mContext).load(R.mipmap.img_remote_consultation_open).into(holder.mMessageTitleImg);
        } else if (listBean.get(position).getTitle().equals("预约检查")) {
            Glide.with(mContext).load(R.mipmap.img_online_clinic_open).into(holder.mMessageTitleImg);
        }

        return convertView;
    }


    /**
     * Caches the five child views of a row, filled in once when the row is inflated.
     */
    static class ViewHolder {
        private TextView mMessageTitleText;
        private TextView mMessageTimeText;
        private TextView mMessageContentCount;
        private TextView mMessageContent;
        private ImageView mMessageTitleImg;
    }
}
