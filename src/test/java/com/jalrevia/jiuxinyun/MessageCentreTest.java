/*
 * Drives the message centre from the Home tab's message entry. The centre is ready once its
 * category list shows three rows. Opening a category shows its messages, and tapping a message is
 * checked through a success toast, its unread dot and the category's badge count. The row and
 * unread helpers search only the child views currently laid out, matching titles through a
 * different title view in each of the two lists. One test replaces the category count answer with
 * three messages of differing content to check what each row shows.
 */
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The message centre. Uses the seeded messages of 13800000001 (stubs/backend/data/messages.json): message 2
 * "系统维护通知" (unread) is marked read here, message 3 "预约检查提醒" is read from the start. 13800000004's only message is read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends AppTest {
    @Test
    public void openingAMessageMarksItReadAndTheCountDrops() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        MessageActivity centre = openCentre(home);
        // The badge count is taken before the read, so the later check is relative and does not
        // depend on the seeded total.
        int before = unread(centre, "系统通知");

        MessageDetailsActivity details = openCategory(centre, "系统通知");
        ListView messages = details.findViewById(R.id.lv_messageDetailsList);
        // The child index also serves as the adapter position. The two are equal while the list
        // shows its first row at the top.
        int position = row(messages, "系统维护通知");
        View item = messages.getChildAt(position);
        // A visible dot marks the message as unread before the tap.
        assertEquals(View.VISIBLE, item.findViewById(R.id.v_isRead).getVisibility());
        messages.performItemClick(item, position, 0);
        TestSupport.await(() -> "成功".equals(TestSupport.toast()));
        // The child at that position is looked up again after the read instead of reusing the
        // earlier view.
        assertEquals(View.GONE, messages.getChildAt(position).findViewById(R.id.v_isRead).getVisibility());
        // The centre's badge must drop by exactly one after a single read.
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
        // The adapter in use is kept so the reload after the read can be detected by a new adapter
        // instance.
        Object shown = categories.getAdapter();
        messages.performItemClick(item, position, 0);
        TestSupport.await(() -> "成功".equals(TestSupport.toast()));
        // the centre reloads its counts after the read
        TestSupport.await(() -> categories.getAdapter() != shown && categories.getChildCount() == 3);
        assertEquals(before, unread(centre, "预约检查"));
    }

    /**
     * When the centre's reload after a read fails, a tap on a category still shown opens that category; a server error
     * page is shown as a network error.
     */
    @Test
    public void aFailedReloadLeavesTheShownCategoriesWorking() throws Exception {
        // This user's only message is already read, so the read itself changes no counts and the
        // test is left with the reload failure.
        HomeActivity home = TestSupport.signIn("13800000004", "123456");
        MessageActivity centre = openCentre(home);
        MessageDetailsActivity details = openCategory(centre, "系统通知");
        // The centre's count request fails from here on, and its reply message is shown as the
        // toast.
        answer("oa/wsmessage/typecount", r -> Backend.fail("服务繁忙"));
        ListView messages = details.findViewById(R.id.lv_messageDetailsList);
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        TestSupport.await(() -> "服务繁忙".equals(TestSupport.toast()));

        details = openCategory(centre, "系统通知");
        // The category opened from the centre's old rows still lists the user's single message.
        assertEquals(1, ((ListView) details.findViewById(R.id.lv_messageDetailsList)).getChildCount());

        errorPage("oa/wsmessageType/list");
        // With the category list endpoint answering an error page, reopening the centre ends in
        // the network error toast.
        home.findViewById(R.id.view_pager).findViewById(R.id.tv_message).performClick();
        TestSupport.next(home, MessageActivity.class);
        TestSupport.await(() -> "网络异常，请重试".equals(TestSupport.toast()));
    }

    /** A message whose content is empty or not of the app's JSON shapes shows no content, also on a recycled row. */
    @Test
    public void messagesWithoutReadableContentShowNone() throws Exception {
        List<Map<String, String>> list = List.of(message("1", "{\"content\":\"欢迎使用\",\"type\":\"0\"}"), message("2", ""),
                message("3", "系统维护"));
        // The count answer is built from the request's comma-separated types parameter. Each type
        // becomes a category titled with the type, with a total of 0 and the same three messages.
        answer("oa/wsmessage/typecount", r -> Backend.ok(Map.of("list", Arrays.stream(r.get("types").split(","))
                .map(type -> Map.of("title", type, "total", 0, "messageList", list)).collect(Collectors.toList()))));
        MessageActivity centre = openCentre(TestSupport.signIn("13800000001", "123456"));

        ListView messages = openCategory(centre, "系统通知").findViewById(R.id.lv_messageDetailsList);
        // All three messages must be laid out before their rows are read.
        TestSupport.await(() -> messages.getChildCount() == 3);
        assertEquals("欢迎使用", content(messages.getChildAt(0)));
        assertEquals("", content(messages.getChildAt(1)));
        assertEquals("", content(messages.getChildAt(2)));
        // Row 0, which shows 欢迎使用, is reused as the convert view for message 3, and its content
        // must be cleared rather than left in place.
        assertEquals("", content(messages.getAdapter().getView(2, messages.getChildAt(0), messages)));
    }

    private static Map<String, String> message(String id, String content) {
        // Every message is marked with the same ifRead value and creation time, so only id, title
        // and content differ.
        return Map.of("id", id, "title", "通知" + id, "ifRead", "1", "creatTime", "2019-09-01 08:30:00", "content", content);
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    private static MessageActivity openCentre(HomeActivity home) throws Exception {
        home.findViewById(R.id.view_pager).findViewById(R.id.tv_message).performClick();
        MessageActivity centre = TestSupport.next(home, MessageActivity.class);
        ListView categories = centre.findViewById(R.id.lv_messageList);
        // Both conditions are needed: an adapter alone does not mean the three category rows are
        // laid out yet.
        TestSupport.await(() -> categories.getAdapter() != null && categories.getChildCount() == 3);
        return centre;
    }

    private static MessageDetailsActivity openCategory(MessageActivity centre, String title) throws Exception {
        ListView categories = centre.findViewById(R.id.lv_messageList);
        int position = row(categories, title);
        categories.performItemClick(categories.getChildAt(position), position, 0);
        MessageDetailsActivity details = TestSupport.next(centre, MessageDetailsActivity.class);
        // The details screen counts as loaded once at least one message row is laid out.
        TestSupport.await(() -> ((ListView) details.findViewById(R.id.lv_messageDetailsList)).getChildCount() > 0);
        return details;
    }

    /** The unread badge of a category row: its number, or 0 when the badge is hidden. */
    private static int unread(MessageActivity centre, String title) {
        ListView categories = centre.findViewById(R.id.lv_messageList);
        View row = categories.getChildAt(row(categories, title));
        TextView badge = row.findViewById(R.id.tv_messageUnread);
        // A hidden badge counts as 0. A visible badge's text is parsed as the number.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** The position of the row showing the given title (a category's or a message's). */
    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Category rows and message rows keep their titles in different views, chosen by which
            // list is searched.
            TextView text = list.getChildAt(i).findViewById(list.getId() == R.id.lv_messageList ? R.id.tv_messageTitle : R.id.tv_title);
            if (text.getText().toString().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
