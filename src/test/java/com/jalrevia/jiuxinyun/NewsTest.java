/*
 * Checks the Home tab's news list under Robolectric: a filled list opens a news item's details in
 * a WebView, and both an empty list and an error page replace the list with the no-data view. The
 * empty case starts a second Backend that serves only the news route and points the
 * jiuxinyun.server system property at it. The finally block restores the shared backend's URL and
 * stops the extra server, so later tests see the shared server again.
 */
package com.jalrevia.jiuxinyun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.NewsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Home tab's news list and a news item's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {
    @Test
    public void newsListOpensANewsItem() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000002", "123456");
        RecyclerView list = home.findViewById(R.id.view_pager).findViewById(R.id.rv_newsList);
        // The list fills asynchronously; the test waits for an adapter and all three seeded items
        // laid out as children.
        TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("居家安全监护试点启动", ((TextView) first.findViewById(R.id.tv_newsTitle)).getText().toString());
        assertEquals("为独居老人安装智能监护设备", ((TextView) first.findViewById(R.id.tv_newsContent)).getText().toString());

        first.findViewById(R.id.ll_btnNews).performClick();
        NewsDetailsActivity details = TestSupport.next(home, NewsDetailsActivity.class);
        WebView web = details.findViewById(R.id.wv_newsDetails);
        // The details arrive by loadDataWithBaseURL after a request, so the test waits until the
        // shadow has recorded such a load.
        TestSupport.await(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("居家安全监护试点今日启动"));
        assertTrue(TestSupport.texts(details).contains("详情"));
        TestSupport.click(details, R.id.iv_left);
        // The back arrow only finishes the details screen; isFinishing shows that it did.
        assertTrue(details.isFinishing());
    }

    /** With no news on the server the Home tab shows its no-data view instead of the list. */
    @Test
    public void noNewsShowsTheNoDataView() throws Exception {
        // The shared URL is saved first so the finally block can put it back.
        String shared = TestSupport.backend().url();
        Backend empty = Backend.start(0);
        // The only route answers success with an empty newsList, which is what makes the app show
        // its no-data view.
        empty.route("oa/news/list", r -> Backend.ok(Map.of("newsList", List.of())));
        // The property is switched before sign-in, so the home screen's news request goes to the
        // empty backend.
        System.setProperty("jiuxinyun.server", empty.url());
        try {
            HomeActivity home = TestSupport.signIn("13800000002", "123456");
            View page = home.findViewById(R.id.view_pager);
            TestSupport.await(() -> page.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.rv_newsList).getVisibility());
        } finally {
            System.setProperty("jiuxinyun.server", shared);
            empty.stop();
        }
    }

    /** A server error page for the news shows the no-data view instead of crashing. */
    @Test
    public void anErrorPageShowsTheNoDataView() throws Exception {
        // The error page is set before sign-in, because the news list is requested as soon as the
        // home screen is built.
        errorPage("oa/news/list");
        View page = TestSupport.signIn("13800000002", "123456").findViewById(R.id.view_pager);
        TestSupport.await(() -> page.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rv_newsList).getVisibility());
    }
}
