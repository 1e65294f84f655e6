/*
 * Drives the report screen from the home page's exam id field. open() types an id, taps the report
 * entry and builds the activity that tap started. A known id must fill the screen with the exam's
 * texts, while an empty id, an unknown id or an error page leave its fields empty. Because nothing
 * visible changes on failure, those tests wait for the shared OkHttp client to go idle instead.
 */
package com.jalrevia.jiuxinyun;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.ReportActivity;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import okhttp3.OkHttpClient;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.signIn;
import static com.jalrevia.jiuxinyun.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The image report of an exam, looked up by the exam id typed on the home page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {

    @Test
    public void anExamsReportIsShown() throws Exception {
        ReportActivity report = open(signIn("13800000001", "123456"), "MR20240509002");
        await(() -> texts(report).contains("孙磊"));
        assertTrue(texts(report).containsAll(Arrays.asList("报告单", "男", "71", "330100195302150033", "2024-05-09 09:05",
                "头颅", "MRI平扫+DWI", "钱静", "吴刚", "2024-05-09 16:10", "记忆力下降", "MR20240509002",
                "双侧基底节区见多发点状长T2信号，DWI未见弥散受限；脑室系统轻度扩大。", "双侧基底节区多发腔隙灶；轻度脑萎缩。", "腔隙性脑梗死，脑萎缩")));
    }

    @Test
    public void anEmptyOrUnknownExamIdShowsNoReport() throws Exception {
        HomeActivity home = signIn("13800000001", "123456");
        // Both ids run against one signed-in home page; each pass types over the field and takes
        // the intent its own click started.
        for (String id : new String[]{"", "CT19990101999"}) {
            ReportActivity report = open(home, id);
            // the answer changes nothing on screen: wait until it has arrived and been handled
            OkHttpClient client = ReflectionHelpers.getField(OkhttpUtil.getInstance(), "client");
            // Running plus queued calls reaching zero means no request of the shared client is
            // still in flight; the client is read from OkhttpUtil's private field by reflection.
            await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
            // A callback that the finished call posts to the main thread only runs when the looper
            // is idled, so this must come before the field checks.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (int field : new int[]{R.id.tv_userName, R.id.tv_checkNumber, R.id.tv_conclusion}) {
                assertEquals("", ((TextView) report.findViewById(field)).getText().toString());
            }
        }
    }

    private static ReportActivity open(HomeActivity home, String examId) throws Exception {
        // The id field may not be in the view tree right after the home page is set up; await
        // idles the main looper until findViewById finds it.
        await(() -> home.findViewById(R.id.et_examId) != null);
        ((EditText) home.findViewById(R.id.et_examId)).setText(examId);
        home.findViewById(R.id.tv_report).performClick();
        return next(home, ReportActivity.class);
    }

    /** A server error page shows no report instead of crashing. */
    @Test
    public void anErrorPageShowsNoReport() throws Exception {
        errorPage("img/browse/getExamInfoByExamID");
        ReportActivity report = open(signIn("13800000001", "123456"), "MR20240509002");
        OkHttpClient client = ReflectionHelpers.getField(OkhttpUtil.getInstance(), "client");
        await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) report.findViewById(R.id.tv_userName)).getText().toString());
    }
}
