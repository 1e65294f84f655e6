/*
 * Receives JPush broadcasts, logs each one with its extras, and acts only on custom messages.
 * onReceive dispatches on the intent action, printBundle formats the extras for the log, and
 * processCustomMessage handles ACTION_MESSAGE_RECEIVED. When a custom message has no extras but a
 * non-empty body, the handler posts an EventBus event and parses the body with Gson. It then shows
 * a system notification that opens MainActivity if the app's process is in the background. If the
 * app is in the foreground, it opens a team session or DialogActivity, depending on the message
 * type.
 */
package com.jalrevia.jiuxinyun.BroadcastReceivers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.jiuxinyun.Activity.DialogActivity;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MainActivity;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushMessageReceiver extends BroadcastReceiver {


    private String KEY_TYPE = "type";
    private String KEY_URL = "url";

    private String type;
    private  String url;
    /**
     * Read once when this receiver object is created, so a later reassignment of the application's
     * user bean is not seen. It is used only when building the team-session event.
     */
    private UserTwoBean userTwoBean = MyApplication.getUserBean();


    /**
     * Channel id and name used on Android O and later. Creating a channel whose id already exists
     * does not add a second channel, so the per-message create call below reuses this one.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any branch. Any exception it throws, for example when the
            // intent carries no extras, ends handling through the catch below.
            Log.d("pushInfo", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Only the ACTION_MESSAGE_RECEIVED branch does more than log. Registration,
            // notification, open, rich-push and connection events are recorded and otherwise
            // ignored.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d("pushInfo", "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d("pushInfo", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                String strContent = bundle.getString(JPushInterface.EXTRA_ALERT);
                String strTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                Log.d("pushInfo", "strTitle" + strTitle);
                Log.d("pushInfo", "strContent" + strContent);

                Log.d("pushInfo", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d("pushInfo", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("pushInfo", "[MyReceiver] 用户点击打开了通知");

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d("pushInfo", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.d("pushInfo", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("pushInfo", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions from parsing or handling are logged and swallowed here, so none
            // propagates out of onReceive.
            e.printStackTrace();
            Log.d("pushInfo", "抛出异常：" + e.getMessage());
        }
    }

    /**
     * Builds one log string from all extras, with no separator between entries. For example, a
     * notification id of 5 adds "key:" plus the id key, then ", value:5". Typed getters are used
     * for the int and boolean keys because getString returns null for non-String values.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("key:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("key:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty extra JSON adds nothing to the output and only logs an error.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.e("pushInfo", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own entry, prefixed with the extra
                    // key. Malformed JSON is logged and skipped, and the loop continues with the
                    // remaining keys.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("key:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("pushInfo", "Get message extra JSON error!");
                }
            } else {
                // Any other key is read as a String, so a non-String value shows as null in the
                // log.
                sb.append("key:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Handles one custom message, and non-empty extras take priority. Extras are parsed only to
     * log their "type" field and nothing more happens. The notification and dialog paths run only
     * when the extras are empty and the message body is not.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d("pushInfo", "收到了自定义消息--------->:message：" + message);
        Log.d("pushInfo", "收到了自定义消息@@消息extra是extras：" + extras);

        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                // Parses the same extras a second time just for the log. A missing "type" throws
                // JSONException, which the inner catch absorbs.
                if (extraJson.length() > 0) {
                    try {
                        Log.d("pushInfo", "type" + (new JSONObject(extras)).getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("pushInfo", "push json is fail");
            }

        } else if (!TextUtils.isEmpty(message)) {
            // Posted before the process check, so subscribers hear of every non-empty body whether
            // the app is in the foreground or the background.
            EventBus.getDefault().post(new EventBusBean(4));
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcessList = am
                    .getRunningAppProcesses();
            // Scans the running processes for this app's own package name. Each matching entry
            // then chooses between a notification and in-app handling.
            for (ActivityManager.RunningAppProcessInfo info : runningProcessList) {
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, such as visible or service, is handled
                    // as background here.
                    if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        //在后台，有通知栏
                        MessageContentBean messageContentBean = new Gson().fromJson(message, MessageContentBean.class);
                        Log.i("zjh", "处于后台" + info.processName);
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Type "1" passes flag 1 plus the parsed bean. Every other type gets flag
                        // 2 with no bean, so MainActivity must read "flag" before expecting the
                        // bean.
                        Intent intent = new Intent(context, MainActivity.class);
                        if (messageContentBean.getType().equals("1")) {
                            intent.putExtra("flag", 1);
                            intent.putExtra("messageContentBean", messageContentBean);
                        } else {
                            intent.putExtra("flag", 2);
                        }
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // Low importance means the notification appears without sound on O and
                            // later.
                            NotificationChannel mChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                            mNotificationManager.createNotificationChannel(mChannel);
                            Notification notification = new Notification.Builder(context)
                                    .setChannelId(PUSH_CHANNEL_ID)
                                    .setContentTitle("九悦云")
                                    .setContentText(messageContentBean.getContent())
                                    .setSmallIcon(R.mipmap.ic_jiuyue_round)
                                    .setContentIntent(PendingIntent.getActivity(context, 0,
                                            intent, PendingIntent.FLAG_UPDATE_CURRENT))
                                    .build();

                            // The fixed id 1 here, and id 0 on older versions, makes each new
                            // message replace the previous notification rather than stack. The
                            // PendingIntent also uses request code 0 with FLAG_UPDATE_CURRENT, so
                            // its extras are overwritten by the latest message.
                            mNotificationManager.notify(1, notification);
                        } else {
                            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context)
                                    .setSmallIcon(R.mipmap.ic_jiuyue_round)
                                    .setContentTitle("九悦云")
                                    .setContentText(messageContentBean.getContent());
                            //设置启动应用程序角标(设置应用程序图标右上角的提醒数字)
                            builder1.setNumber(12);
                            // Auto-cancel removes the notification when it is tapped. The
                            // O-and-later builder above does not set this.
                            builder1.setAutoCancel(true);
                            builder1.setContentIntent(PendingIntent.getActivity(context, 0,
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT));
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder1.build());

                        }
                    } else {
                        // Foreground path: the body is parsed again here, and the type decides
                        // what opens immediately instead of a notification.
                        Log.i("zjh", "处于前台" + info.processName);
                        final MessageContentBean messageContentBean = new Gson().fromJson(message, MessageContentBean.class);
                        String type = messageContentBean.getType();

                        // Type "1" opens the team chat directly, while "2" and "3" open
                        // DialogActivity with that number as its flag. Any other type does nothing
                        // in the foreground.
                        if (type.equals("1")) {
                            SessionHelper.setFlag(1);
                            SessionHelper.flags = 1;
                            SessionHelper.startTeamSession(context,messageContentBean.getTeamId());
                            // When invoked, the listener returns an event with the fixed code 2,
                            // the message's apply id and team id, and the current user's id
                            // converted to text.
                            TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                                @Override
                                public EventMsgBean onChanged() {
                                    return new EventMsgBean(2, messageContentBean.getApplyId(), messageContentBean.getTeamId(), userTwoBean.getId() + "");

                                }
                            });


                        } else if (type.equals("3")) {
                            Intent intent = new Intent(context, DialogActivity.class);
                            intent.putExtra("flag", 3);
                            intent.putExtra("appId", messageContentBean.getApplyId());
                            intent.putExtra("teamId", messageContentBean.getTeamId());
                            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is
                            // not an Activity, and starting an activity from such a context
                            // without it fails.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (type.equals("2")) {
                            // Same as the type "3" branch except for the flag value 2.
                            Intent intent = new Intent(context, DialogActivity.class);
                            intent.putExtra("flag", 2);
                            intent.putExtra("appId", messageContentBean.getApplyId());
                            intent.putExtra("teamId", messageContentBean.getTeamId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            }

        }
    }
}
