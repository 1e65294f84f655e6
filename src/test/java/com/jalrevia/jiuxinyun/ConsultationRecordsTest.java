/*
 * Checks the Me tab's record screens (completed, cancelled, rejected) against seeded consultations
 * that the tests only read. meGrid opens the tab and waits for its three grid cells. open taps a
 * cell. page selects a 我申请的/我接收的 tab and waits until that fragment has answered. orders reads each
 * row's order number by building row views from the adapter. openRow taps a row, checks the
 * intent's flag and id, then waits for the details to load. errorPage routes and crashes() capture
 * both end with the test.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.CancelledActivity;
import com.jalrevia.jiuxinyun.Activity.CompletedActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.MyDetailsActivity;
import com.jalrevia.jiuxinyun.Activity.RejectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab's first grid opens the consultations by state, mine applied and mine accepted. Seeded 1006-1011 only read. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordsTest extends AppTest {

    @Test
    public void meTabOpensCompletedCancelledAndRejectedRecords() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        RecyclerView grid = meGrid(home);

        CompletedActivity completed = open(home, grid, 0, CompletedActivity.class);
        // Completed 1007 is listed under the applied tab and 1006 under the received tab.
        assertTrue(orders(page(completed, 0)).contains("HZ202404201007"));
        assertTrue(orders(page(completed, 1)).contains("HZ202404251006"));
        // Completed records open the details with flag 3. Cancelled records use 2 and rejected
        // records use 1, as asserted below.
        MyDetailsActivity details = openRow(completed, page(completed, 1), "HZ202404251006", 3);
        assertEquals("周敏", text(details, R.id.tv_userName));
        // The refusal reason shows only for rejected records. A completed record hides it.
        assertEquals(View.GONE, details.findViewById(R.id.tv_refuseReason).getVisibility());

        CancelledActivity cancelled = open(home, grid, 1, CancelledActivity.class);
        assertTrue(orders(page(cancelled, 0)).contains("HZ202404181008"));
        assertTrue(orders(page(cancelled, 1)).contains("HZ202404151009"));
        details = openRow(cancelled, page(cancelled, 0), "HZ202404181008", 2);
        assertEquals("刘娟", text(details, R.id.tv_userName));

        RejectedActivity rejected = open(home, grid, 2, RejectedActivity.class);
        assertTrue(orders(page(rejected, 0)).contains("HZ202404121010"));
        assertTrue(orders(page(rejected, 1)).contains("HZ202404101011"));
        details = openRow(rejected, page(rejected, 1), "HZ202404101011", 1);
        assertEquals("周敏", text(details, R.id.tv_userName));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_refuseReason).getVisibility());
        assertEquals("考虑消化系统疾病，建议消化内科会诊", text(details, R.id.tv_refuseReason));
    }

    /** Cancelled 1008 was applied by doctor 1 to doctor 4, 1009 by doctor 2 to doctor 1: each under its own side only. */
    @Test
    public void applicantSeesItUnderMyApplyOnly() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        CancelledActivity cancelled = open(home, meGrid(home), 1, CancelledActivity.class);
        // Both tabs are read before any assert, so each order number can be checked against both
        // sides.
        List<String> apply = orders(page(cancelled, 0));
        List<String> accept = orders(page(cancelled, 1));
        assertTrue(apply.contains("HZ202404181008"));
        assertFalse(accept.contains("HZ202404181008"));
        assertTrue(accept.contains("HZ202404151009"));
        assertFalse(apply.contains("HZ202404151009"));
    }

    @Test
    public void consultantSeesItUnderMyAcceptOnlyAndAnEmptyListShowsNoData() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000004", "123456");
        CancelledActivity cancelled = open(home, meGrid(home), 1, CancelledActivity.class);
        assertTrue(orders(page(cancelled, 1)).contains("HZ202404181008"));
        // doctor 4 applied for nothing that is now cancelled: the list gives way to the no-data view
        View apply = page(cancelled, 0);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_noData).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.lv_myApplyList).getVisibility());
    }

    @Test
    public void anEmptyRejectedAnswerShowsNoData() throws Exception {
        // A handler returning null gives the rejected list an empty answer. Both tabs must then
        // show the no-data view.
        answer("cons/applyInfo/listRejected", req -> null);
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        RejectedActivity rejected = open(home, meGrid(home), 2, RejectedActivity.class);
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(View.VISIBLE, page(rejected, tab).findViewById(R.id.ll_noData).getVisibility());
        }
    }

    /** Taps the Me tab and returns its first grid (已完成, 已取消, 已拒绝) once laid out. */
    private static RecyclerView meGrid(HomeActivity home) throws Exception {
        TabHost tabs = home.findViewById(R.id.tabhost);
        // Child 2 of the tab widget is the Me tab.
        tabs.getTabWidget().getChildAt(2).performClick();
        TestSupport.await(() -> {
            RecyclerView grid = home.findViewById(R.id.rv_my_contentList);
            // Waits for exactly three laid-out cells, since open() reaches them by child index.
            return grid != null && grid.getChildCount() == 3;
        });
        return home.findViewById(R.id.rv_my_contentList);
    }

    private static <T extends Activity> T open(HomeActivity home, RecyclerView grid, int cell, Class<T> type) {
        // Cell indexes 0, 1 and 2 open completed, cancelled and rejected, in that order.
        grid.getChildAt(cell).findViewById(R.id.ll_btn_myClick).performClick();
        return TestSupport.next(home, type);
    }

    /** Taps the host's tab (0 我申请的, 1 我接收的) and returns that page's view once its list has answered. */
    private static View page(FragmentActivity host, int tab) throws Exception {
        TabLayout tabs = TestSupport.find(host.getWindow().getDecorView(), TabLayout.class);
        ViewPager pager = TestSupport.find(host.getWindow().getDecorView(), ViewPager.class);
        tabs.getTabAt(tab).select();
        // Waits for both the selected page and its loaded state, since selecting a tab only starts
        // the page change.
        TestSupport.await(() -> pager.getCurrentItem() == tab && loaded(pager, tab));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * A page counts as loaded once its no-data view is visible or its list has an adapter. Before
     * the answer, neither is true.
     */
    private static boolean loaded(ViewPager pager, int tab) {
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return v != null && (v.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE
                || list(v).getAdapter() != null);
    }

    private static ListView list(View page) {
        return TestSupport.find(page, ListView.class);
    }

    /** The order numbers the page's list shows, row by row. */
    private static List<String> orders(View page) {
        ListView list = list(page);
        List<String> orders = new ArrayList<>();
        // A hidden list or one with no adapter yields an empty list. This is why the error-page
        // tests can expect no orders.
        if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Builds each row with getView(i, null, list), so rows outside the visible area
                // are read too.
                orders.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_orderNumber)).getText().toString());
            }
        }
        return orders;
    }

    /** Taps the row with the order number; the details open with the given flag and load the consultation. */
    private static MyDetailsActivity openRow(Activity host, View page, String order, int flag) throws Exception {
        ListView list = list(page);
        // Row is the first index whose order number matches. A missing order gives -1, and the row
        // lookup fails.
        int row = orders(page).indexOf(order);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // peek leaves the intent queued so that next() below can still find the started details
        // screen.
        Intent intent = Shadows.shadowOf(host).peekNextStartedActivity();
        assertEquals(flag, intent.getIntExtra("flag", 0));
        // The numberId extra is the order's last four characters. For example, "HZ202404251006"
        // gives "1006".
        assertEquals(order.substring(order.length() - 4), intent.getStringExtra("numberId"));
        MyDetailsActivity details = TestSupport.next(host, MyDetailsActivity.class);
        // The user name fills in once the consultation has been fetched, so an empty name means it
        // is still loading.
        TestSupport.await(() -> text(details, R.id.tv_userName).length() > 0);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Error pages (HTTP 500, not JSON) leave the completed, cancelled and rejected lists without rows and crash no screen. */
    @Test
    public void errorPagesShowNoDataAndCrashNothing() throws Exception {
        // Captured before any request, so exceptions thrown on OkHttp's threads by answer
        // callbacks are recorded.
        List<Throwable> crashes = crashes();
        errorPage("cons/applyInfo/listFinished");
        errorPage("cons/applyInfo/listCanceled");
        errorPage("cons/applyInfo/listRejected");
        errorPage("cons/applyInfo/get");
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        RecyclerView grid = meGrid(home);
        assertTrue(orders(page(open(home, grid, 0, CompletedActivity.class), 1)).isEmpty());
        CancelledActivity cancelled = open(home, grid, 1, CancelledActivity.class);
        assertTrue(orders(page(cancelled, 0)).isEmpty());
        assertTrue(orders(page(cancelled, 1)).isEmpty());
        RejectedActivity rejected = open(home, grid, 2, RejectedActivity.class);
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(View.VISIBLE, page(rejected, tab).findViewById(R.id.ll_noData).getVisibility());
        }
        // Opens the details directly, with an id and flag taken from the seeded rejected record,
        // so the broken cons/applyInfo/get answer is exercised.
        Robolectric.buildActivity(MyDetailsActivity.class, new Intent(rejected, MyDetailsActivity.class)
                .putExtra("numberId", "1011").putExtra("flag", 1)).setup();
        // Called explicitly so every pending answer and main-looper task runs before crashes is
        // checked.
        settle(); // every answer has been handled
        assertEquals(List.of(), crashes);
    }
}
