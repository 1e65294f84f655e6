package com.jalrevia.jiuxinyun;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.MessageActivity;
import com.jalrevia.jiuxinyun.Activity.MessageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 8: the message centre. Uses the seeded messages of 13800000001 (stubs/backend/data/messages.json): message 2
 * "系统维护通知" (unread) is marked read here, message 3 "预约检查提醒" is read from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends AppTest {
    @Test
    public void openingAMessageMarksItReadAndTheCountDrops() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        MessageActivity centre = openCentre(home);
        int before = unread(centre, "系统通知");

        MessageDetailsActivity details = openCategory(centre, "系统通知");
        ListView messages = details.findViewById(R.id.lv_messageDetailsList);
        int position = row(messages, "系统维护通知");
        View item = messages.getChildAt(position);
        assertEquals(View.VISIBLE, item.findViewById(R.id.v_isRead).getVisibility());
        messages.performItemClick(item, position, 0);
        TestSupport.await(() -> "成功".equals(TestSupport.toast()));
        assertEquals(View.GONE, messages.getChildAt(position).findViewById(R.id.v_isRead).getVisibility());
        TestSupport.await(() -> unread(centre, "系统通知") == before - 1);
    }

    /** A message already read has no unread dot, and opening it again leaves the counts as they were. */
    @Test
    public void aMessageAlreadyReadLeavesTheCount() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        MessageActivity centre = openCentre(home);
        int before = unread(centre, "预约检查");

        MessageDetailsActivity details = openCategory(centre, "预约检查");
        ListView messages = details.findViewById(R.id.lv_messageDetailsList);
        int position = row(messages, "预约检查提醒");
        View item = messages.getChildAt(position);
        assertEquals(View.GONE, item.findViewById(R.id.v_isRead).getVisibility());
        ListView categories = centre.findViewById(R.id.lv_messageList);
        Object shown = categories.getAdapter();
        messages.performItemClick(item, position, 0);
        TestSupport.await(() -> "成功".equals(TestSupport.toast()));
        // the centre reloads its counts after the read
        TestSupport.await(() -> categories.getAdapter() != shown && categories.getChildCount() == 3);
        assertEquals(before, unread(centre, "预约检查"));
    }

    private static MessageActivity openCentre(HomeActivity home) throws Exception {
        home.findViewById(R.id.view_pager).findViewById(R.id.tv_message).performClick();
        MessageActivity centre = TestSupport.next(home, MessageActivity.class);
        ListView categories = centre.findViewById(R.id.lv_messageList);
        TestSupport.await(() -> categories.getAdapter() != null && categories.getChildCount() == 3);
        return centre;
    }

    private static MessageDetailsActivity openCategory(MessageActivity centre, String title) throws Exception {
        ListView categories = centre.findViewById(R.id.lv_messageList);
        int position = row(categories, title);
        categories.performItemClick(categories.getChildAt(position), position, 0);
        MessageDetailsActivity details = TestSupport.next(centre, MessageDetailsActivity.class);
        TestSupport.await(() -> ((ListView) details.findViewById(R.id.lv_messageDetailsList)).getChildCount() > 0);
        return details;
    }

    /** The unread badge of a category row: its number, or 0 when the badge is hidden. */
    private static int unread(MessageActivity centre, String title) {
        ListView categories = centre.findViewById(R.id.lv_messageList);
        View row = categories.getChildAt(row(categories, title));
        TextView badge = row.findViewById(R.id.tv_messageUnread);
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** The position of the row showing the given title (a category's or a message's). */
    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(list.getId() == R.id.lv_messageList ? R.id.tv_messageTitle : R.id.tv_title);
            if (text.getText().toString().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
