package com.jalrevia.jiuxinyun;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalrevia.jiuxinyun.Activity.ConsultationReportsActivity;
import com.jalrevia.jiuxinyun.Activity.DialogActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.MessageActivity;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.BroadcastReceivers.JPushMessageReceiver;
import com.netease.nim.avchatkit.teamavchat.activity.EventBean;
import com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A JPush custom message, as the push client broadcasts it, handled by the app's JPushMessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void backgroundMessageNotifiesAndTheNotificationLeadsOn() throws Exception {
        TestSupport.signIn("13800000004", "123456");
        Application app = RuntimeEnvironment.getApplication();
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            push(app, "1", "1003", "push-team-bg");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(Collections.singletonList(4), events.flags);
        assertNull("nothing opens in the background", Shadows.shadowOf(app).getNextStartedActivity());

        // type 1: the notification opens the launcher with flag 1 and the message, and it opens the team chat
        Intent opened = tap(app, "会诊 1003 已开始");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("flag", 0));
        assertEquals("push-team-bg", ((MessageContentBean) opened.getSerializableExtra("messageContentBean")).getTeamId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // started last, home under it
        TeamMessageActivity chat = TestSupport.next(main, TeamMessageActivity.class);
        assertTrue(TestSupport.texts(chat).contains("push-team-bg"));
        // and its report button leads to the report of this message's consultation
        clickText(chat, "会诊报告");
        assertEquals("1003", ((EventMsgBean) Shadows.shadowOf(chat).getNextStartedActivity().getSerializableExtra("eventMsgBean")).getNumberId());
        TestSupport.next(main, HomeActivity.class);

        // any other type: flag 2 (the same PendingIntent updated); the launcher opens the message centre
        push(app, "2", "1003", "push-team-bg");
        opened = tap(app, "会诊 1003 已开始");
        assertEquals(2, opened.getIntExtra("flag", 0));
        main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        TestSupport.next(main, MessageActivity.class);
        TestSupport.next(main, HomeActivity.class);
    }

    @Test
    public void foregroundTypeOneOpensTheTeamChat() throws Exception {
        TestSupport.signIn("13800000004", "123456");
        Application app = RuntimeEnvironment.getApplication();
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push(app, "1", "1003", "push-team-fg");
        assertEquals(0, Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        TeamMessageActivity chat = started(app, TeamMessageActivity.class);
        assertTrue(TestSupport.texts(chat).contains("push-team-fg"));
        // the chat's report button pulls the consultation the receiver registered
        clickText(chat, "会诊报告");
        Intent report = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ConsultationReportsActivity.class.getName(), report.getComponent().getClassName());
        EventMsgBean bean = (EventMsgBean) report.getSerializableExtra("eventMsgBean");
        assertEquals(2, bean.getPacketFlag());
        assertEquals("1003", bean.getNumberId());
        assertEquals("push-team-fg", bean.getTheamId());
        assertEquals("4", bean.getUserId());
    }

    /** A consultation-ended push in the foreground opens the dialog; it feeds the report, chat and call screens. */
    @Test
    public void endOfConsultationDialogLeadsToTheReportChatAndCallScreens() throws Exception {
        TestSupport.signIn("13800000004", "123456");
        Application app = RuntimeEnvironment.getApplication();
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push(app, "2", "1003", "push-team-dialog");
        DialogActivity dialog = started(app, DialogActivity.class);
        assertTrue(TestSupport.texts(dialog).containsAll(Arrays.asList("会诊结束", "申请医生已结束会诊")));

        // the team chat's video call screen hands back the consultation the dialog registered
        TeamMessageActivity.start(app, "push-team-dialog");
        TeamMessageActivity chat = started(app, TeamMessageActivity.class);
        clickText(chat, "视频通话");
        TeamAVChatActivity call = TestSupport.next(chat, TeamAVChatActivity.class);
        assertEquals("push-team-dialog", call.getTitle().toString());
        clickText(call, "挂断");
        assertTrue(call.isFinishing());
        EventBean callBean = (EventBean) Shadows.shadowOf(call).getResultIntent().getSerializableExtra("eventBean");
        assertEquals(1, callBean.getPacketFlag());
        assertEquals("1003", callBean.getNumberId());

        TestSupport.click(dialog, R.id.tv_confirm);
        assertTrue(dialog.isFinishing());
        Intent report = Shadows.shadowOf(dialog).getNextStartedActivity();
        assertEquals(ConsultationReportsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("flag", 0));
        assertEquals("1003", report.getStringExtra("ApplyId"));

        // confirm registered the chat's listener: its report button now opens the report for this consultation
        chat = Robolectric.buildActivity(TeamMessageActivity.class, new Intent(app, TeamMessageActivity.class)).setup().get();
        clickText(chat, "会诊报告");
        report = Shadows.shadowOf(chat).getNextStartedActivity();
        EventMsgBean bean = (EventMsgBean) report.getSerializableExtra("eventMsgBean");
        assertEquals(3, bean.getPacketFlag());
        assertEquals("1003", bean.getNumberId());
        ConsultationReportsActivity reports = Robolectric.buildActivity(ConsultationReportsActivity.class, report).setup().get();
        assertTrue(TestSupport.texts(reports).contains("会诊报告"));

        // flag 3: the consultant ended it; confirm only thanks and closes
        push(app, "3", "1004", "push-team-dialog");
        dialog = started(app, DialogActivity.class);
        assertTrue(TestSupport.texts(dialog).contains("会诊医生已结束会诊"));
        TestSupport.click(dialog, R.id.tv_confirm);
        assertEquals("结束会诊成功，欢迎下次预约", TestSupport.toast());
        assertTrue(dialog.isFinishing());
        assertNull(Shadows.shadowOf(dialog).getNextStartedActivity());
    }

    /**
     * Broadcasts a custom message as the push client does. Android resolves the action to the manifest's receiver and makes
     * a new instance of it for each broadcast (the receiver reads the signed-in user when it is made); Robolectric keeps
     * one instance from the app's start, so the broadcast is resolved through the package manager and handed to a new one.
     */
    private static void push(Application app, String type, String applyId, String teamId) throws Exception {
        MessageContentBean message = new MessageContentBean();
        message.setContent("会诊 " + applyId + " 已开始");
        message.setType(type);
        message.setApplyId(applyId);
        message.setTeamId(teamId);
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, new com.google.gson.Gson().toJson(message));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        assertEquals(JPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    private static void importance(Application app, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /** Checks the posted notification's text and taps it; returns the activity intent it sends. */
    private static Intent tap(Application app, String text) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(nm).getNotification(1);
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** The activity the app (a receiver's context) started, of the given type, created and resumed. */
    private static <T extends android.app.Activity> T started(Application app, Class<T> type) {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickText(android.app.Activity activity, String text) {
        ArrayList<android.view.View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        views.get(0).performClick();
    }

    public static class Events {
        final List<Integer> flags = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusBean event) {
            flags.add(event.getFlag());
        }
    }
}
