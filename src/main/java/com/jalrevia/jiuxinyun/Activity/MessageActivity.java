/*
 * Shows the user's message categories in a list and opens a tapped category's messages in
 * MessageDetailsActivity. Loading is two chained requests. The category list is fetched first, and
 * its wname values are joined with commas. Those names and the current user's id are sent to the
 * typecount endpoint, whose response fills the ListView or shows the no-data view. Each network
 * callback hands its view work to runOnUiThread, passing parsed results through fields. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, and events with
 * flag 1 or 4 rerun the whole load.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.MessageListAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.MessageListTypeBean;
import com.jalrevia.jiuxinyun.Beans.MessageListsBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private ListView mMessageList;
    private LinearLayout mNoData;

    private MessageListAdapter messageListAdapter;
    /**
     * Parsed responses are kept in fields rather than locals so the runOnUiThread runnables can
     * read them; each new response overwrites the previous one.
     */
    private MessageListsBean messageListBean;
    /**
     * Category names from the last types response; created once in initView so it is not null when
     * MessageListResult fills it.
     */
    private List<String> wNameList;
    /**
     * User taken from MyApplication; its id is sent as acceptUserId, so it has to be set before
     * the second request is built.
     */
    private UserTwoBean userTwoBean;
    private MessageListTypeBean messageListTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView starts the first load, and paired with the unregister in
        // onDestroy so events stop reaching this activity once it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_message);
        initView();
    }

    private void initView() {
        // Only filled when null, so calling initView again keeps the existing user and list
        // objects.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        if (wNameList == null) {
            wNameList = new ArrayList<>();
        }

        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mMessageList = (ListView) findViewById(R.id.lv_messageList);
        mNoData = (LinearLayout) findView(R.id.ll_noData);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("消息");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // The load starts before the item listener is attached; taps only do anything once the
        // second response has set an adapter.
        MessageListResult();

        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                // The row is taken from the adapter that shows it, so a reload that failed or
                // returned fewer categories does not change what a tap opens. The cast to
                // Serializable is required by putExtra and only works if the list's runtime class
                // is Serializable. MessageDetailsActivity reads this extra back under the same key.
                i.putExtra("messageListBean",(Serializable)((MessageListsBean.ResultMapBean.ListBean) parent.getItemAtPosition(position)).getMessageList());
                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overrides BaseActivity's init with an empty body; setup here runs through initView from
     * onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
        }
    }
    /**
     * Status "1" counts as success at both steps; any other status toasts the server's message,
     * and a null parse result or a failed call toasts a generic network error. If the types list
     * is null or empty, nothing more happens: no second request, no toast and no change to the
     * list.
     */
    private void MessageListResult() {
        Map<String, String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet("https://server.example/wsApi/oa/wsmessageType/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read and parsed inside the callback, before runOnUiThread; only the
                // toast and view changes run in the runnable.
                String messageListBean = response.body().string();
                Log.d("AlexMessageType:", messageListBean);
                messageListTypeBean = GsonUtil.fromJson(messageListBean, MessageListTypeBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (messageListTypeBean != null) {
                            if (!messageListTypeBean.getStatus().equals("1"))
                                ToastUtil.showToast(MessageActivity.this, messageListTypeBean.getMessage());
                            else {
                                List<MessageListTypeBean.ResultMapBean.TypesBean> typesBeans = messageListTypeBean.getResultMap().getTypes();
                                if (typesBeans != null && typesBeans.size() > 0) {
                                    // On a reload the list still holds the previous names, so it
                                    // is cleared first; without that, names A and B would become
                                    // [A,B,A,B] and be sent as "A,B,A,B". The first load takes the
                                    // else branch, which appends to the empty list and sends the
                                    // same request.
                                    if (wNameList != null && wNameList.size() > 0) {
                                        wNameList.clear();
                                        for (int i = 0; i < typesBeans.size(); i++)
                                            wNameList.add(typesBeans.get(i).getWname());
                                        // Joined without a trailing comma, so names A and B give
                                        // "A,B".
                                        String type = listToString(wNameList, ',');
                                        Map<String, String> map = new HashMap<>();
                                        map.put("types", type);
                                        // Appending "" turns the id into a string whatever its
                                        // declared type.
                                        map.put("acceptUserId", userTwoBean.getId() + "");
                                        OkhttpUtil.getInstance().getDataAsynFromNet("https://server.example/wsApi/oa/wsmessage/typecount", map, new OkhttpUtil.MyNetCall() {
                                            @Override
                                            public void success(Call call, Response response) throws IOException {
                                                final String messageListBean = response.body().string();
                                                Log.i("AlexMessageListBean:", messageListBean);
                                                // Kept in a field for the UI-thread step below.
                                                MessageActivity.this.messageListBean = GsonUtil.fromJson(messageListBean, MessageListsBean.class);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (MessageActivity.this.messageListBean != null) {
                                                            if (!MessageActivity.this.messageListBean.getStatus().equals("1"))
                                                                ToastUtil.showToast(MessageActivity.this, MessageActivity.this.messageListBean.getMessage());
                                                            else {
                                                                List<MessageListsBean.ResultMapBean.ListBean> list = MessageActivity.this.messageListBean.getResultMap().getList();
                                                                // A non-empty list replaces any earlier adapter with
                                                                // a new one over this response's rows; a null or
                                                                // empty list hides the ListView and shows the
                                                                // no-data layout instead.
                                                                if (list != null && list.size() != 0) {
                                                                    mNoData.setVisibility(View.GONE);
                                                                    mMessageList.setVisibility(View.VISIBLE);
                                                                    messageListAdapter = new MessageListAdapter(MessageActivity.this, list);
                                                                    mMessageList.setAdapter(messageListAdapter);
                                                                } else {
                                                                    mNoData.setVisibility(View.VISIBLE);
                                                                    mMessageList.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        } else
                                                            ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void failed(Call call, IOException e) {
                                                // A failure at either step ends the chain with a
                                                // toast and leaves the list showing whatever it
                                                // showed before.
                                                MessageActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        for (int i = 0; i < typesBeans.size(); i++)
                                            wNameList.add(typesBeans.get(i).getWname());
                                        String type = listToString(wNameList, ',');
                                        Map<String, String> map = new HashMap<>();
                                        map.put("types", type);
                                        map.put("acceptUserId", userTwoBean.getId() + "");
                                        OkhttpUtil.getInstance().getDataAsynFromNet("https://server.example/wsApi/oa/wsmessage/typecount", map, new OkhttpUtil.MyNetCall() {
                                            @Override
                                            public void success(Call call, Response response) throws IOException {
                                                final String messageListBean = response.body().string();
                                                Log.i("AlexMessageListBean:", messageListBean);
                                                MessageActivity.this.messageListBean = GsonUtil.fromJson(messageListBean, MessageListsBean.class);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (MessageActivity.this.messageListBean != null) {
                                                            if (!MessageActivity.this.messageListBean.getStatus().equals("1"))
                                                                ToastUtil.showToast(MessageActivity.this, MessageActivity.this.messageListBean.getMessage());
                                                            else {
                                                                List<MessageListsBean.ResultMapBean.ListBean> list = MessageActivity.this.messageListBean.getResultMap().getList();
                                                                if (list != null && list.size() != 0) {
                                                                    mNoData.setVisibility(View.GONE);
                                                                    mMessageList.setVisibility(View.VISIBLE);
                                                                    messageListAdapter = new MessageListAdapter(MessageActivity.this, list);
                                                                    mMessageList.setAdapter(messageListAdapter);
                                                                } else {
                                                                    mNoData.setVisibility(View.VISIBLE);
                                                                    mMessageList.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        } else
                                                            ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void failed(Call call, IOException e) {
                                                MessageActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        } else
                            ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                MessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Appends each element's string form followed by the separator, then drops the last character,
     * which is always that trailing separator. Example: ["x","y"] with ',' builds "x,y," and
     * returns "x,y". An empty list returns "" directly, because substring(0, -1) would throw. A
     * null element is appended as "null".
     */
    public static String listToString(List stringList, char separator) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            result.append(stringList.get(i));
            result.append(separator);
        }
        return stringList.isEmpty() ? "" : result.toString().substring(0, result.toString().length() - 1);
    }

    /**
     * Delivered on the main thread, so MessageListResult starts from the UI thread just as it does
     * from initView. Flags 1 and 4 both reload; MessageDetailsActivity posts flag 1 after a
     * message is marked read. Other flags and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.getFlag() == 1)
                MessageListResult();
            if (event.getFlag() == 4)
                MessageListResult();
        }
    }


}
