/*
 * Runs patrol records under Robolectric against the shared backend: the record list with its
 * keyword, upload-day and event-day filters, a record's details, and the new-record form. Helpers
 * act for the user: open reaches the list, choosePatient runs the patient picker and feeds its
 * result back, pickToday and pickTime confirm the dialogs, addPhoto answers the gallery request
 * with a small PNG, and rows, names and text read the laid-out rows. One test makes the save fail
 * after the photo upload, then checks that a retry saves the record with one photo.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.InspectionRecordActivity;
import com.jalrevia.jiuxinyun.Activity.InspectionRecordDetailsActivity;
import com.jalrevia.jiuxinyun.Activity.NewPatrolInspectionActivity;
import com.jalrevia.jiuxinyun.Activity.PatientInformationActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.backend;
import static com.jalrevia.jiuxinyun.TestSupport.click;
import static com.jalrevia.jiuxinyun.TestSupport.find;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.pickDate;
import static com.jalrevia.jiuxinyun.TestSupport.signIn;
import static com.jalrevia.jiuxinyun.TestSupport.texts;
import static com.jalrevia.jiuxinyun.TestSupport.toast;
import static com.jalrevia.jiuxinyun.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Patrol records: the list with its filters, a record's details, a new record with a photo. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordTest extends AppTest {
    /**
     * Formatted once, when the class loads, in the default time zone as yyyy-MM-dd; this is the
     * form the event-date field and the rows are compared against.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void aNewRecordWithAPhotoIsListedAndShowsItsDetails() throws Exception {
        // doctor 2's records: the seeded 303 (孙磊) and what this test adds (周敏, today 07:05)
        InspectionRecordActivity records = open(signIn("13800000002", "123456"));
        RecyclerView list = records.findViewById(R.id.rv_bottomUserDataList);
        // A row reads as name, upload time and event time joined by spaces, as rows builds it.
        await(() -> rows(list).contains("孙磊 2024-05-06 15:30 2024-05-06 15:00"));

        // The title bar's right text opens the new-record form.
        click(records, R.id.tv_right_Text);
        NewPatrolInspectionActivity form = next(records, NewPatrolInspectionActivity.class);
        choosePatient(form, "周敏");
        pickToday(form);
        click(form, R.id.ll_eventTime);
        pickTime(7, 5);
        addPhoto(form, "patrol-a.png");
        type(form, R.id.et_userDescribe, "早间巡视，老人在客厅休息");
        click(form, R.id.tv_right_Text);
        // The form finishes only after a successful submit, so waiting for isFinishing waits for
        // the save.
        await(form::isFinishing);
        assertEquals("提交成功", toast());

        // the list refreshes by itself with the new record first
        await(() -> rows(list).size() > 0 && rows(list).get(0).startsWith("周敏 ") && rows(list).get(0).endsWith(TODAY + " 07:05"));
        // Row 0 is the new record, as checked just above.
        list.getChildAt(0).performClick();
        InspectionRecordDetailsActivity details = next(records, InspectionRecordDetailsActivity.class);
        // The details repeat the record's description and its event time of TODAY 07:05, alongside
        // the patient's age, address, ID number and phone.
        assertTrue(texts(details).containsAll(Arrays.asList("巡检记录详情", "周敏", "65岁", "九悦市西溪路8号",
                "330100195909300044", "13900000104", TODAY + " 07:05", "早间巡视，老人在客厅休息")));
        RecyclerView photos = details.findViewById(R.id.rv_eventImgList);
        // The one photo added through addPhoto appears as a single item.
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void theRecordsFilterByKeywordAndByUploadOrEventDay() throws Exception {
        // doctor 1: 301 陈伟 event 2024-05-09 08:30, uploaded 2024-05-09; 302 刘娟 event 2024-05-08 21:10, uploaded 2024-05-10
        InspectionRecordActivity records = open(signIn("13800000001", "123456"));
        RecyclerView list = records.findViewById(R.id.rv_bottomUserDataList);
        // containsAll is used because this check does not depend on the order of the rows.
        await(() -> names(list).containsAll(Arrays.asList("刘娟", "陈伟")));

        // The day picker is refused until a filter type has been chosen.
        click(records, R.id.ll_userTimeSelection);
        assertEquals("请先选择类型", toast());

        EditText box = records.findViewById(R.id.et_userSearch);
        box.setText("跌倒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword leaves only record 302.
        await(() -> names(list).equals(Arrays.asList("刘娟")));
        // The box is emptied without a search action, and the next results show that the keyword
        // no longer narrows the type and day filters.
        box.setText("");

        // On that day, record 301 is the only one with a matching upload or event, so this gives
        // 301 whichever day the second type option uses.
        click(records, R.id.ll_userTypeSelection);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_twoContent).performClick();
        click(records, R.id.ll_userTimeSelection);
        pickDate(2024, 5, 9);
        await(() -> names(list).equals(Arrays.asList("陈伟")));

        // The first option filters by upload day: only 302 was uploaded on the second chosen day,
        // and no event falls on that day.
        click(records, R.id.ll_userTypeSelection);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_firstContent).performClick();
        click(records, R.id.ll_userTimeSelection);
        pickDate(2024, 5, 10);
        await(() -> names(list).equals(Arrays.asList("刘娟")));
    }

    @Test
    public void anIncompleteRecordIsRefusedAndARetryAfterAFailedSaveSaves() throws Exception {
        // doctor 4 has no seeded records; this test adds one for 陈伟 (today 09:40)
        InspectionRecordActivity records = open(signIn("13800000004", "123456"));
        click(records, R.id.tv_right_Text);
        NewPatrolInspectionActivity form = next(records, NewPatrolInspectionActivity.class);
        // Each empty field is refused in turn with its own toast, in this order: name, date, time,
        // photo, description.
        click(form, R.id.tv_right_Text);
        assertEquals("请选择姓名", toast());
        choosePatient(form, "陈伟");
        click(form, R.id.tv_right_Text);
        assertEquals("请选择事件日期", toast());
        pickToday(form);
        click(form, R.id.tv_right_Text);
        assertEquals("请选择事件时间", toast());
        click(form, R.id.ll_eventTime);
        pickTime(9, 40);
        click(form, R.id.tv_right_Text);
        assertEquals("请添加事件图像", toast());
        addPhoto(form, "patrol-b.png");
        click(form, R.id.tv_right_Text);
        assertEquals("请描述事件信息", toast());
        type(form, R.id.et_userDescribe, "晚间巡视，门窗已关好");

        // the network drops after the photo is up: the photo still reaches the server, the save does not
        String server = backend().url();
        // The shared OkHttpUtils client is replaced by one whose interceptor rewrites each
        // request's scheme, host and port to the shared backend's, so calls through it reach the
        // server whatever the property says.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl to = HttpUrl.get(server);
            return chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
        }).build());
        // The socket reserves a free port and closes when the try ends, so the property then names
        // a port on which connections are expected to be refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("jiuxinyun.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            click(form, R.id.tv_right_Text);
            // The upload goes through the rewritten client and succeeds, but the save goes to the
            // closed port and fails with the network-error toast.
            await(() -> "网络异常，请检查网络".equals(toast()));
        } finally {
            // The real server URL is put back even if the wait fails, so the retry and later tests
            // use it.
            System.setProperty("jiuxinyun.server", server);
        }
        // After a failed save the form stays open with its fields, ready for a retry.
        assertFalse(form.isFinishing());

        click(form, R.id.tv_right_Text);
        await(form::isFinishing);
        assertEquals("提交成功", toast());
        RecyclerView list = records.findViewById(R.id.rv_bottomUserDataList);
        // Doctor 4 had no records, so the retry must give exactly one row, with the event time
        // TODAY 09:40.
        await(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("陈伟 ") && rows(list).get(0).endsWith(TODAY + " 09:40"));
        // the record holds the photo once, from the retry's upload
        list.getChildAt(0).performClick();
        InspectionRecordDetailsActivity details = next(records, InspectionRecordDetailsActivity.class);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_eventImgList)).getAdapter().getItemCount());
    }

    private static InspectionRecordActivity open(HomeActivity home) throws Exception {
        await(() -> home.findViewById(R.id.tv_inspectionRecord) != null);
        home.findViewById(R.id.tv_inspectionRecord).performClick();
        return next(home, InspectionRecordActivity.class);
    }

    /** Picks the patient in the monitored-patients list the form opens, and hands the choice back. */
    private static void choosePatient(NewPatrolInspectionActivity form, String name) throws Exception {
        // The form asks for the patient with a start for result; the request is captured and the
        // picker is built from its intent.
        click(form, R.id.ll_userClick);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        PatientInformationActivity patients = Robolectric.buildActivity(PatientInformationActivity.class, pick.intent).setup().get();
        ListView list = patients.findViewById(R.id.lv_patientInformationList);
        // The picker's list loads asynchronously; the test waits for at least one laid-out row.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Every laid-out row with a matching name is clicked; if none matches, the picker does not
        // finish and the next assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_userName).equals(name)) {
                Shadows.shadowOf(list).performItemClick(i);
            }
        }
        assertTrue(patients.isFinishing());
        // The picker's result code and intent are handed back to the form, as the system would do
        // when the picker finishes.
        Shadows.shadowOf(form).receiveResult(pick.intent, Shadows.shadowOf(patients).getResultCode(), Shadows.shadowOf(patients).getResultIntent());
        assertEquals(name, ((TextView) form.findViewById(R.id.tv_userName)).getText().toString());
    }

    /** The event date dialog opens on today; confirms it. */
    private static void pickToday(NewPatrolInspectionActivity form) throws Exception {
        click(form, R.id.ll_eventDate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The date is shown asynchronously, so the test waits until the field reads TODAY.
        await(() -> TODAY.equals(text(form.getWindow().getDecorView(), R.id.tv_eventDate)));
    }

    private static void pickTime(int hour, int minute) throws Exception {
        // This assumes the latest dialog is the time dialog the caller has just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits for the dialog to close before the caller goes on.
        await(() -> !dialog.isShowing());
    }

    /** Taps the add cell and picks a small picture in the gallery the app opens. */
    private static void addPhoto(NewPatrolInspectionActivity form, String name) throws Exception {
        RecyclerView photos = form.findViewById(R.id.rv_eventImgList);
        // The add cell is the last child, so the test waits until at least one child is laid out.
        await(() -> photos.getChildCount() > 0);
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.tv_addImg).performClick();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // The photo is requested with ACTION_GET_CONTENT, which is answered with a file Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File photo = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache directory is enough; each test uses its own file name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Each row as its texts: name, upload time, event time. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tv_userName) + " " + text(row, R.id.tv_inputTime) + " " + text(row, R.id.tv_eventTime));
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_userName));
        }
        return names;
    }

    private static String text(View row, int id) {
        // The cast assumes that the view with this id is a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A server error page ends the record list, and the form's patient list, in a load error instead of a crash. */
    @Test
    public void anErrorPageEndsTheListInALoadError() throws Exception {
        // The record list's error page is set before open, so the first load gets it.
        errorPage("oa/patrolrecords/list");
        InspectionRecordActivity records = open(signIn("13800000002", "123456"));
        await(() -> "网络加载失败，请重试".equals(toast()));
        // The patient list's endpoint is given an error page next, before the form's picker is
        // opened.
        errorPage("oa/equipment/getByUserIdData");
        click(records, R.id.tv_right_Text);
        NewPatrolInspectionActivity form = next(records, NewPatrolInspectionActivity.class);
        click(form, R.id.ll_userClick);
        // The earlier toast has the same text, so it is cleared; otherwise the wait could pass on
        // the old toast.
        ShadowToast.reset();
        Robolectric.buildActivity(PatientInformationActivity.class, Shadows.shadowOf(form).getNextStartedActivityForResult().intent).setup();
        await(() -> "网络加载失败，请重试".equals(toast()));
    }
}
