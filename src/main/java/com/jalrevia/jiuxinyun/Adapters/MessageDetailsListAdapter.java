/*
 * Shows one row per message, with its title, an unread marker and a body text that is read out of
 * a JSON string. The body is parsed with Gson, first as MessageContentBean; if that throws, it is
 * parsed as MessageContentListContentBean. ChangeMessageCountIsShow stores a flag and a row
 * position and then asks the list to rebind. On that rebind, getView hides the marker for that row
 * and sets the row's bean to read ("1"). The bean belongs to the list passed to the constructor,
 * so the caller's objects change too.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Beans.MessageContentListContentBean;
import com.jalrevia.jiuxinyun.Beans.MessageListsBean;
import com.jalrevia.jiuxinyun.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消息适配器
 */
public class MessageDetailsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> wsmessageListBeanList;

    /**
     * isShow and pos work together. Only while isShow is 1 does pos pick a row to force to read.
     * The default of 0 means no row is overridden until ChangeMessageCountIsShow is called.
     */
    private int isShow = 0;
    private int pos;
    public MessageDetailsListAdapter(Context context, List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> list) {
        this.mContext = context;
        this.wsmessageListBeanList = list;
    }

    /**
     * The flag and position stay set after this call, so every later bind of that position keeps
     * hiding the marker until isShow is changed to something other than 1.
     */
    public void ChangeMessageCountIsShow(int isShow, int pos) {
        this.isShow = isShow;
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wsmessageListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its child views are cached in a ViewHolder stored as the tag.
        // A recycled row reuses that holder, so every view below must be set on every pass or it
        // keeps an older row's value.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_details_list,null);
            holder = new ViewHolder();
            holder.mTitleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mContentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mIsRead = (View) convertView.findViewById(R.id.v_isRead);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitleText.setText(wsmessageListBeanList.get(position).getTitle());

        // "0" means unread and shows the marker; any other value hides it. Both branches set the
        // visibility because the row may be recycled.
        if (wsmessageListBeanList.get(position).getIfRead().equals("0")){
            holder.mIsRead.setVisibility(View.VISIBLE);
        } else {
            holder.mIsRead.setVisibility(View.GONE);
        }

        // Example: after ChangeMessageCountIsShow(1, 3), row 3 hides its marker even if ifRead was
        // "0". Its bean is set to "1", so later binds hide the marker through the branch above as
        // well.
        if (isShow == 1 && pos == position){
            holder.mIsRead.setVisibility(View.GONE);
            wsmessageListBeanList.get(position).setIfRead("1");
        }
        // Gson throws on JSON that does not fit the bean. It returns null for null or empty input,
        // so the call to getContent then throws, and both cases land in the catch.
        try {
            String weatherBody = wsmessageListBeanList.get(position).getContent();
            Type type = new TypeToken<MessageContentBean>() {
            }.getType();
            MessageContentBean  messageContentBean = new Gson().fromJson(weatherBody, type);
            holder.mContentText.setText(messageContentBean.getContent());

        } catch (Exception e) {
            e.printStackTrace();

            //内容不是 MessageContentBean 格式时，按另一种格式解析
            String weatherBody = wsmessageListBeanList.get(position).getContent();
            // The second format is tried only after the first one has failed.
            Type type = new TypeToken<MessageContentListContentBean>() {
            }.getType();
            try {

                // If this parse also fails, or the content is empty, the content text is cleared so a
                // recycled row does not keep another message's text.
                MessageContentListContentBean messageListContentBean = new Gson().fromJson(weatherBody, type);
                holder.mContentText.setText(messageListContentBean.getContent());
            } catch (Exception e1) {
                e1.printStackTrace();
                holder.mContentText.setText("");
            }
        }
        return convertView;
    }
    /**
     * Caches the three child views of a row so findViewById runs once per inflated view.
     */
    static class ViewHolder {
        private TextView mTitleText;
        private TextView mContentText;
        private View mIsRead;
    }
}
