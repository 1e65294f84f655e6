/*
 * Lists the messages of one category, received from MessageActivity as a Serializable intent
 * extra, and marks a message read when its row is tapped. A tap sends that message's id to the
 * setRead endpoint. On status "1", the adapter updates the row, the server message is toasted, and
 * an EventBusBean with flag 1 is posted so MessageActivity reloads its counts. The message's
 * content string is then parsed as JSON into MessageContentBean, with any exception caught. If the
 * extra is missing or its list is empty, the no-data layout is shown instead.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.jiuxinyun.Adapters.MessageDetailsListAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Beans.MessageListsBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private ListView mMessageList;
    private LinearLayout mNoData;

    private MessageDetailsListAdapter messageDetailsListAdapter;
    /**
     * Rows passed in the intent; the same list backs the adapter, so one row position indexes
     * both.
     */
    private List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> messageListBean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initView();
    }


    private void initView() {

        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mMessageList = (ListView) findView(R.id.lv_messageDetailsList);
        mNoData = (LinearLayout) findView(R.id.ll_noData);

        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("消息详情");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // Unchecked cast of the extra MessageActivity puts under the same key; a missing extra
        // gives null and leads to the no-data branch.
        messageListBean = (List<MessageListsBean.ResultMapBean.ListBean.MessageListBean>) getIntent().getSerializableExtra("messageListBean");

        if (messageListBean != null && messageListBean.size() > 0) {
            mMessageList.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            messageDetailsListAdapter = new MessageDetailsListAdapter(this, messageListBean);
            mMessageList.setAdapter(messageDetailsListAdapter);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mMessageList.setVisibility(View.GONE);
        }

        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used both to pick the id for the request and to update
                // that row afterwards.
                ReadMessageOKResult(position);
            }
        });


    }

    /**
     * Declared final so the nested callbacks can use it; it has to be a valid index into
     * messageListBean.
     */
    private void ReadMessageOKResult(final int poisiton) {
        Map<String, String> map = new HashMap<>();
        map.put("id", messageListBean.get(poisiton).getId());
        OkhttpUtil.getInstance().getDataAsynFromNet("https://server.example/wsApi/oa/wsmessage/setRead", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // This local shadows the messageListBean field, which is why the field is later
                // reached through MessageDetailsActivity.this.
                final String messageListBean = response.body().string();
                Log.i("AlexReadMessageBean:", messageListBean);
                MessageDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike MessageActivity, parsing here happens inside the UI runnable; a
                        // null result shows the network-error toast.
                        ResultStateBean resultStateBean = GsonUtil.fromJson(messageListBean, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (!resultStateBean.getStatus().equals("1"))
                                ToastUtil.showToast(MessageDetailsActivity.this, resultStateBean.getMessage());
                            else {
                                // Passes value 1 and the tapped position to the adapter so that
                                // row reflects the confirmed read.
                                messageDetailsListAdapter.ChangeMessageCountIsShow(1,poisiton);
                                ToastUtil.showToast(MessageDetailsActivity.this, resultStateBean.getMessage());
                                Log.e("9595", "3");
                                // MessageActivity's onMessageEvent reloads its category list on
                                // flag 1, so its counts follow this read.
                                EventBus.getDefault().post(new EventBusBean(1));
                                String contentStr = MessageDetailsActivity.this.messageListBean.get(poisiton).getContent();
                                Type contentType = new TypeToken<MessageContentBean>() {
                                }.getType();
                                // Any exception here, such as malformed content or a null type, is
                                // caught and printed; the row update, toast and event have already
                                // run by then.
                                try {
                                    MessageContentBean contentBean = new Gson().fromJson(contentStr, contentType);
                                    if (contentBean.getType().equals("1")) {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else
                            ToastUtil.showToast(MessageDetailsActivity.this, "网络异常，请重试");
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure the row is left unchanged and no event is posted.
                MessageDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(MessageDetailsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
        }
    }
}
