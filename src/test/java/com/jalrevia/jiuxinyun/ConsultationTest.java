/*
 * Exercises remote consultation end to end against the stub backend. Doctor 1 applies to doctor 2
 * of another hospital, and doctor 2 receives it, starts it in a team chat, writes the report and
 * finishes it. State changes not under test are made directly by create and post, which call the
 * backend's cons/applyInfo endpoints over HTTP. The STEPS array fills the application form one
 * required field at a time, in the form's own check order. The list helpers select a tab, wait for
 * its fragment to answer and find rows by the numberId that a row's click sends. Each test that
 * changes state makes its own consultations.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrevia.jiuxinyun.Activity.ApplicationConsultationActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationListActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationReportsActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.PatientInformationActivity;
import com.jalrevia.jiuxinyun.Activity.SuccessfulAppointmentActivity;
import com.jalrevia.jiuxinyun.Activity.UserConsultationActivity;
import com.jalrevia.jiuxinyun.Fragments.ConsultationAppliedFragment;
import com.jalrevia.jiuxinyun.Fragments.ConsultationProcessedFragment;
import com.jalrevia.jiuxinyun.Fragments.HaveAppliedFragment;
import com.jalrevia.jiuxinyun.Fragments.WaitConsultationFragment;
import com.jalrevia.jiuxinyun.Fragments.WaitReceivedFragment;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.click;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.texts;
import static com.jalrevia.jiuxinyun.TestSupport.toast;
import static com.jalrevia.jiuxinyun.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Remote consultation: 张明 (13800000001, id 1) applies to 李华 (13800000002, id 2) of another
 * hospital; 李华 receives, starts (team chat), writes the report and finishes. Tests that change state make their
 * own consultations; the seeded ones are not touched.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest extends AppTest {
    /**
     * Tab indexes of the consultation list screen. They also index PAGES and LIST_IDS below.
     */
    private static final int WAIT_RECEIVED = 0, HAVE_APPLIED = 1, WAIT_CONSULTATION = 2, PROCESSED = 3, APPLIED = 4;

    @Test
    public void applyForAConsultation() throws Exception {
        ApplicationConsultationActivity form = openForm();
        // Runs every step in order, leaving each required field filled before the submit.
        for (Step step : STEPS) {
            step.run(form);
        }
        click(form, R.id.bt_Submitted);
        // The form finishes only after the save has succeeded, so waiting for it also waits for
        // the answer.
        await(form::isFinishing);
        SuccessfulAppointmentActivity done = next(form, SuccessfulAppointmentActivity.class);
        String number = ((TextView) done.findViewById(R.id.tv_ReservationNumber)).getText().toString();
        assertTrue(number, number.startsWith("HZ"));
        assertTrue(texts(done).containsAll(List.of("九悦市中心医院", "神经内科")));

        // The shown number is "HZ", an eight-digit part and then the id. substring(10) keeps the
        // id, so "HZ202404251006" gives "1006".
        JsonObject saved = get(number.substring(10)).getAsJsonObject("applyInfo");
        assertEquals("2", saved.get("assignDoctorId").getAsString());
        assertEquals("1", saved.get("applyDoctorId").getAsString());
        assertEquals("陈伟", saved.get("patientName").getAsString());
        assertEquals("头晕三天", saved.get("chiefComplaint").getAsString());
        assertEquals("无特殊", saved.get("personalHistory").getAsString());
        assertEquals("神清语利", saved.get("physicalExamination").getAsString());
        assertEquals("待接收", saved.get("conStatusName").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
        // The picked picture must have been uploaded, so the stored image URL points into the
        // backend's /files/ area.
        assertTrue(saved.getAsJsonArray("images").get(0).getAsString().startsWith(TestSupport.backend().url() + "/files/"));
    }

    @Test
    public void assignedDoctorReceives() throws Exception {
        // create(1) leaves the consultation waiting to be received.
        String id = create(1);
        HomeActivity home = TestSupport.signIn("13800000002", "123456");
        ConsultationListActivity lists = openLists(home);
        button(list(lists, WAIT_RECEIVED), id).performClick();
        // A successful receive closes the list screen, so reopening it below reloads every tab.
        await(lists::isFinishing);
        assertEquals("接收成功", toast());

        ConsultationListActivity again = openLists(home);
        assertTrue(position(list(again, WAIT_CONSULTATION), id) >= 0);
        assertEquals("待会诊", get(id).getAsJsonObject("applyInfo").get("conStatusName").getAsString());
    }

    @Test
    public void startOpensTheTeamChatThatLeadsToTheReport() throws Exception {
        // create(2) leaves it received and waiting for the consultation to start.
        String id = create(2);
        ConsultationListActivity lists = openLists(TestSupport.signIn("13800000002", "123456"));
        button(list(lists, WAIT_CONSULTATION), id).performClick();
        await(lists::isFinishing);
        assertEquals("开始成功", toast());
        JsonObject started = get(id).getAsJsonObject("applyInfo");
        assertEquals("会诊中", started.get("conStatusName").getAsString());
        // Starting stores a team id on the consultation. The chat and the report must both refer
        // to that same team.
        String tid = started.get("teamId").getAsString();

        TeamMessageActivity chat = next(lists, TeamMessageActivity.class);
        assertTrue(texts(chat).contains(tid));
        ConsultationReportsActivity report = openReport(chat);
        // The report opened from the chat carries flag 1 and an event naming this consultation's
        // id and team.
        assertEquals(1, report.getIntent().getIntExtra("flag", 0));
        EventMsgBean event = (EventMsgBean) report.getIntent().getSerializableExtra("eventMsgBean");
        assertEquals(id, event.getNumberId());
        assertEquals(tid, event.getTheamId());
    }

    @Test
    public void everyListOpensTheDetails() throws Exception {
        // Three consultations, one in each of the first three states, so every tab on both sides
        // has a row to open.
        String toReceive = create(1), toConsult = create(2), inProgress = create(3);
        ConsultationListActivity assigned = openLists(TestSupport.signIn("13800000002", "123456"));
        // The last argument is the waitCode the details intent must carry for that tab. Doctor 2's
        // tabs give 1, 2 and 2, and doctor 1's give 0, 3 and 1.
        assertDetails(assigned, WAIT_RECEIVED, toReceive, 1);
        assertDetails(assigned, WAIT_CONSULTATION, toConsult, 2);
        ConsultationDetailsActivity details = assertDetails(assigned, PROCESSED, inProgress, 2);
        assertEquals("3", details.getIntent().getStringExtra("conStatus"));
        // The form's text arrives with the details answer, so it is awaited before the full check.
        await(() -> texts(details).contains("头晕三天"));
        assertTrue(texts(details).containsAll(List.of("陈伟", "无特殊", "神清语利", "九悦市中心医院", "神经内科", "李华",
                "九悦市第一人民医院", "张明")));
        RecyclerView images = details.findViewById(R.id.rv_userImgList);
        assertEquals(1, images.getAdapter().getItemCount());

        ConsultationListActivity applicant = openLists(TestSupport.switchUser("13800000001"));
        assertDetails(applicant, HAVE_APPLIED, toReceive, 0);
        assertDetails(applicant, WAIT_CONSULTATION, toConsult, 3);
        assertDetails(applicant, APPLIED, inProgress, 1);
    }

    @Test
    public void reportFinishesTheConsultation() throws Exception {
        String id = create(3);
        ConsultationReportsActivity report = openReport(chat(TestSupport.signIn("13800000002", "123456"), id));
        // An empty report is refused locally, before anything is sent.
        click(report, R.id.tv_right_Text);
        assertEquals("会诊报告不能为空", toast());
        type(report, R.id.et_userConsultationReport, "考虑良性位置性眩晕");
        click(report, R.id.tv_right_Text);
        await(report::isFinishing);
        assertEquals("会诊已结束", toast());

        JsonObject finished = get(id).getAsJsonObject("applyInfo");
        assertEquals("已完成", finished.get("conStatusName").getAsString());
        assertEquals("考虑良性位置性眩晕", finished.get("conObjective").getAsString());
        // Finishing removes the team, so the stored consultation no longer has a teamId.
        assertFalse(finished.has("teamId"));
    }

    @Test
    public void imTabListsTheTeamChatsAndOpensOne() throws Exception {
        // Two consultations in progress, each opened in chat below, so the team list has at least
        // two rows.
        String first = create(3), last = create(3);
        HomeActivity signedIn = TestSupport.signIn("13800000002", "123456");
        chat(signedIn, first);
        chat(signedIn, last);
        String tid = get(first).getAsJsonObject("applyInfo").get("teamId").getAsString();

        // the app started again opens home for the stored user
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeActivity home = next(launcher, HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        ListView teams = home.findViewById(R.id.lv_teamList);
        // Waits for more than one team, since the list fills asynchronously.
        await(() -> teams.getAdapter() != null && teams.getAdapter().getCount() > 1);
        int position = -1;
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            // Rows are labelled "会诊群 " followed by the team id. The last matching row is kept.
            if (("会诊群 " + tid).equals(teams.getAdapter().getItem(i))) position = i;
        }
        assertTrue("team listed", position >= 0);
        teams.performItemClick(null, position, position);
        TeamMessageActivity chat = next(home, TeamMessageActivity.class);
        assertTrue(texts(chat).contains(tid));
        // the consultation registered last is another team's: this chat offers no report of it
        assertFalse(texts(chat).contains("会诊报告"));
    }

    @Test
    public void onlyTheAssignedDoctorInTheRightStateActs() throws Exception {
        String toReceive = create(1), toConsult = create(2);
        // the applicant sees his own application only as applied, and gets no start button on it
        ConsultationListActivity applicant = openLists(TestSupport.signIn("13800000001", "123456"));
        // -1 means the applicant's wait-to-receive tab has no row for it at all.
        assertEquals(-1, position(list(applicant, WAIT_RECEIVED), toReceive));
        assertTrue(position(list(applicant, HAVE_APPLIED), toReceive) >= 0);
        // The row is listed on the applicant's side, but its state button is hidden.
        assertEquals(View.GONE, button(list(applicant, WAIT_CONSULTATION), toConsult).getVisibility());

        // rows acted on elsewhere meanwhile are refused by state, and the list stays open
        HomeActivity assigned = TestSupport.switchUser("13800000002");
        ConsultationListActivity lists = openLists(assigned);
        // The row views are built now, while both consultations still have their old states.
        View receive = button(list(lists, WAIT_RECEIVED), toReceive);
        View start = button(list(lists, WAIT_CONSULTATION), toConsult);
        // Moves the consultations on behind the app's back: toReceive goes forward twice and
        // toConsult once, so both stale buttons ask for a transition the server no longer allows.
        post("updateAdoptState", "id", toReceive, "operatorUser", "2");
        post("updateAdoptState", "id", toReceive, "operatorUser", "2");
        post("updateAdoptState", "id", toConsult, "operatorUser", "2");
        receive.performClick();
        await(() -> "当前状态不能操作".equals(toast()));
        // Resets the toasts so the second await cannot be met by the first refusal.
        ShadowToast.reset();
        start.performClick();
        await(() -> "当前状态不能操作".equals(toast()));
        assertFalse(lists.isFinishing());

        // finishing a consultation already finished elsewhere is refused, and the loading dialog goes away
        String finished = create(3);
        ConsultationReportsActivity report = openReport(chat(assigned, finished));
        // Finishes the consultation on the server before the report is sent, so the app's finish
        // is refused.
        post("updateFinishState", "id", finished, "operatorUser", "1");
        type(report, R.id.et_userConsultationReport, "同意");
        click(report, R.id.tv_right_Text);
        await(() -> "当前状态不能结束会诊".equals(toast()));
        assertFalse(report.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingFieldsAreRefused() throws Exception {
        ApplicationConsultationActivity form = openForm();
        click(form, R.id.ll_userConsultationDepartment);
        assertEquals("请先选择会诊医院", toast());
        click(form, R.id.ll_userConsultationDoctor);
        assertEquals("请选择会诊医院", toast());
        String[] refusals = {"姓名不能为空", "期望会诊时间不能为空", "会诊医院不能为空", "会诊科室不能为空", "会诊医生不能为空",
                "主诉不能为空", "个人史不能为空", "体格检查不能为空", "辅助检查图片不能为空"};
        // STEPS[i] fills exactly the field refusals[i] names. Both arrays have nine entries and
        // must stay in the same order, because each submit is refused for the first field still
        // empty.
        for (int i = 0; i < refusals.length; i++) {
            click(form, R.id.bt_Submitted);
            assertEquals(refusals[i], toast());
            STEPS[i].run(form);
        }
        assertFalse(form.isFinishing());
    }

    @Test
    public void anotherHospitalOrDepartmentClearsWhatDependsOnIt() throws Exception {
        ApplicationConsultationActivity form = openForm();
        // Fills the first five fields: patient, time, hospital, department and doctor.
        for (int i = 0; i < 5; i++) STEPS[i].run(form);
        // Choosing another department clears the doctor, and choosing another hospital clears the
        // department, so each submit names the cleared field.
        pick(form, R.id.ll_userConsultationDepartment, "骨科");
        click(form, R.id.bt_Submitted);
        assertEquals("会诊医生不能为空", toast());
        pick(form, R.id.ll_userConsultationHospital, "九悦市第一人民医院");
        click(form, R.id.bt_Submitted);
        assertEquals("会诊科室不能为空", toast());
    }

    @Test
    public void aRefusedPatientListShowsTheMessage() throws Exception {
        answer("oa/patinfo/list", req -> Backend.fail("登录已失效，请重新登录"));
        ApplicationConsultationActivity form = openForm();
        click(form, R.id.ll_userMsg);
        // The patient screen opens for a result and shows the failure message from its list
        // answer.
        startedForResult(form, PatientInformationActivity.class);
        await(() -> "登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void aReportWithNoFollowUpTakesTheLoadingDialogAway() throws Exception {
        String id = create(3);
        TestSupport.signIn("13800000002", "123456");
        // Flag 3 with only a state and id in the event is the report path with nothing to do after
        // the save. The loading dialog must still go away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationReportsActivity.class)
                .putExtra("flag", 3).putExtra("eventMsgBean", new EventMsgBean(3, id));
        ConsultationReportsActivity report = Robolectric.buildActivity(ConsultationReportsActivity.class, intent).setup().get();
        type(report, R.id.et_userConsultationReport, "同意");
        click(report, R.id.tv_right_Text);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("同意", get(id).getAsJsonObject("applyInfo").get("conObjective").getAsString());
    }

    @Test
    public void appliedRowsStayOpenableWhenAReloadBringsNoList() throws Exception {
        String id = create(1);
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        click(home, R.id.tv_consultationList);
        // Builds the list screen with a controller, so pause and resume can be driven below.
        ActivityController<ConsultationListActivity> lists = Robolectric.buildActivity(ConsultationListActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        ListView list = list(lists.get(), HAVE_APPLIED);
        // The row position is found before the reload, while the list still holds its rows.
        int row = position(list, id);
        // Answers the reload with an ok body that has no list in it.
        answer("cons/applyInfo/listToReceived", req -> Backend.ok(Map.of()));
        // Pausing and resuming reloads the lists, which now get that empty answer.
        lists.pause().resume();
        await(() -> ShadowToast.showedToast("网络异常，请重试"));
        // The row taken before the reload must still open the same consultation.
        assertEquals(id, clickRow(list, row).getStringExtra("numberId"));
    }

    @Test
    public void refusedWaitingListsSayThereIsNoData() throws Exception {
        answer("cons/applyInfo/listToReceived", req -> Backend.fail("登录已失效，请重新登录"));
        answer("cons/applyInfo/listToCons", req -> Backend.fail("登录已失效，请重新登录"));
        ConsultationListActivity lists = openLists(TestSupport.signIn("13800000002", "123456"));
        await(() -> ShadowToast.showedToast("没有数据"));
        ShadowToast.reset();
        ((TabLayout) lists.findViewById(R.id.tl_reservationInpectionTab)).getTabAt(WAIT_CONSULTATION).select();
        await(() -> ShadowToast.showedToast("没有数据"));
    }

    // ---- the application form, one step per required field, in the order the form checks them

    private interface Step {
        void run(ApplicationConsultationActivity form) throws Exception;
    }

    /**
     * Each step fills one required field of the form. The steps are run in this order by the tests
     * above.
     */
    private static final Step[] STEPS = {
            form -> {
                click(form, R.id.ll_userMsg);
                // Builds the patient screen from the pending for-result start. returnResult later
                // takes that same start.
                PatientInformationActivity patients = startedForResult(form, PatientInformationActivity.class);
                ListView list = patients.findViewById(R.id.lv_patientInformationList);
                await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
                // Picks the first patient listed.
                list.performItemClick(null, 0, 0);
                returnResult(form, patients);
            },
            form -> {
                click(form, R.id.ll_userExpectTime);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                TextView time = form.findViewById(R.id.tv_userExpectTime);
                await(() -> time.getText().length() > 0);
            },
            form -> pick(form, R.id.ll_userConsultationHospital, "九悦市中心医院"),
            form -> pick(form, R.id.ll_userConsultationDepartment, "神经内科"),
            form -> pick(form, R.id.ll_userConsultationDoctor, "李华"),
            form -> text(form, R.id.ll_userChiefComplaint, "头晕三天"),
            form -> text(form, R.id.ll_userPersonalHistory, "无特殊"),
            form -> text(form, R.id.ll_userPhysicalExamination, "神清语利"),
            form -> {
                RecyclerView images = form.findViewById(R.id.rv_userImgList);
                // The first cell of the image grid holds the add-image control. Clicking it starts
                // a picker for a result.
                images.getChildAt(0).findViewById(R.id.tv_addImg).performClick();
                ShadowActivity shadow = Shadows.shadowOf(form);
                ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
                File picture = File.createTempFile("consultation", ".jpg");
                // Writes a few bytes into a temporary .jpg file, whose Uri is returned as the
                // picker's result.
                Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            },
    };

    private static ApplicationConsultationActivity openForm() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        click(home, R.id.tv_applicationConsultation);
        return next(home, ApplicationConsultationActivity.class);
    }

    private static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        // peek leaves the start queued, so returnResult can take it with
        // getNextStartedActivityForResult and deliver the answer to the right request.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnResult(Activity to, Activity from) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(to).getNextStartedActivityForResult();
        // The child screen must have finished itself after setting its result.
        assertTrue(from.isFinishing());
        ShadowActivity result = Shadows.shadowOf(from);
        Shadows.shadowOf(to).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
    }

    private static void pick(Activity form, int row, String name) throws Exception {
        // The dialog showing before the click is kept, so the wait below sees only a newly opened
        // list dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, row);
        await(() -> ShadowDialog.getLatestDialog() != before);
        // The choices come in a ListViewDialog-style dialog whose lv_list holds one string per
        // row.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no row equals the name exactly.
        throw new AssertionError(name + " not offered");
    }

    private static void text(Activity form, int row, String content) {
        click(form, row);
        UserConsultationActivity editor = startedForResult(form, UserConsultationActivity.class);
        type(editor, R.id.et_content, content);
        click(editor, R.id.tv_right_Text);
        returnResult(form, editor);
    }

    // ---- the workflow lists

    private static ConsultationListActivity openLists(HomeActivity home) {
        click(home, R.id.tv_consultationList);
        return next(home, ConsultationListActivity.class);
    }

    private static final Class<?>[] PAGES = {WaitReceivedFragment.class, HaveAppliedFragment.class,
            WaitConsultationFragment.class, ConsultationProcessedFragment.class, ConsultationAppliedFragment.class};
    /**
     * The last two tabs share a list id. They are told apart by their fragment class in PAGES.
     */
    private static final int[] LIST_IDS = {R.id.lv_waitReceivedList, R.id.lv_haveAppliedList,
            R.id.lv_waitConsultationList, R.id.lv_consultationList, R.id.lv_consultationList};

    /** Selects the tab and returns its page's list once loaded. */
    private static ListView list(ConsultationListActivity lists, int tab) throws Exception {
        ((TabLayout) lists.findViewById(R.id.tl_reservationInpectionTab)).getTabAt(tab).select();
        Fragment page = null;
        // The fragment is created only after the tab is selected, so the test waits for it to
        // exist before searching.
        await(() -> lists.getSupportFragmentManager().getFragments().stream().anyMatch(PAGES[tab]::isInstance));
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment of the tab's class.
            if (PAGES[tab].isInstance(f)) page = f;
        }
        ListView list = page.getView().findViewById(LIST_IDS[tab]);
        // lists without a no-data view get their adapter with the answer; the others show rows or the no-data view
        View noData = ((View) list.getParent()).findViewById(R.id.ll_noData);
        // A list with no no-data view is ready once it has an adapter. One with a no-data view is
        // ready once it has rows or the no-data view is visible.
        await(() -> list.getAdapter() != null
                && (noData == null || list.getAdapter().getCount() > 0 || noData.getVisibility() == View.VISIBLE));
        return list;
    }

    /** The state button on the consultation's row, which is found by the details its click opens; null if not listed. */
    private static View button(ListView list, String id) {
        int position = position(list, id);
        // Builds a fresh row view for that position and returns its state button. Clicking it runs
        // the adapter's handler for that row.
        return position < 0 ? null : list.getAdapter().getView(position, null, list).findViewById(R.id.tv_userApplyState);
    }

    private static int position(ListView list, String id) {
        // Clicks each row in turn and compares the numberId its intent carries. Every start this
        // causes is consumed by clickRow.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(clickRow(list, i).getStringExtra("numberId"))) return i;
        }
        return -1;
    }

    private static Intent clickRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        // getNextStartedActivity removes the started intent from the queue, so one click yields
        // exactly one intent.
        return Shadows.shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static ConsultationDetailsActivity assertDetails(ConsultationListActivity lists, int tab, String id, int waitCode) throws Exception {
        ListView list = list(lists, tab);
        int position = position(list, id);
        assertTrue("row of " + id + " in tab " + tab, position >= 0);
        Intent intent = clickRow(list, position);
        assertEquals(ConsultationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(waitCode, intent.getIntExtra("waitCode", 0));
        // Builds the details from the intent, so its own load runs in this test.
        return Robolectric.buildActivity(ConsultationDetailsActivity.class, intent).setup().get();
    }

    /** 李华 opens the in-progress consultation's chat from 会诊中. */
    private static TeamMessageActivity chat(HomeActivity home, String id) throws Exception {
        ConsultationListActivity lists = openLists(home);
        // For an in-progress consultation, the 会诊中 tab's button closes the list and opens the team
        // chat.
        button(list(lists, PROCESSED), id).performClick();
        await(lists::isFinishing);
        return next(lists, TeamMessageActivity.class);
    }

    private static ConsultationReportsActivity openReport(TeamMessageActivity chat) {
        View button = null;
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            // Finds the button among the chat's touchable views by its label. If none is found,
            // button stays null and the click throws.
            if (v instanceof Button && "会诊报告".equals(((Button) v).getText().toString())) button = v;
        }
        button.performClick();
        return next(chat, ConsultationReportsActivity.class);
    }

    // ---- setup on the stub backend: 张明 applies to 李华 for 陈伟, then the consultation is moved to the state

    private static String create(int state) throws Exception {
        TestSupport.backend();
        // Saves a consultation for patient 101, applied by doctor 1 to doctor 2, with fixed form
        // fields, and reads its id from resultMap.applyInfo.id.
        String id = post("save", "patientId", "101", "patientName", "陈伟", "sex", "男", "age", "56",
                "expectType", "2030-01-01 10:00", "assignHospitalId", "2", "assignSectionId", "21", "assignDoctorId", "2",
                "applyHospitalId", "1", "applyDoctorId", "1", "applySectionId", "11", "chiefComplaint", "头晕三天",
                "personalHistory", "无特殊", "physicalExamination", "神清语利",
                "file", "[\"" + TestSupport.backend().url() + "/files/none.jpg\"]")
                .getAsJsonObject("resultMap").getAsJsonObject("applyInfo").get("id").getAsString();
        // Each updateAdoptState call moves the consultation one state on. The call is made state -
        // 1 times, so create(1) makes none and create(3) makes two.
        for (int s = 1; s < state; s++) {
            // Status "1" is the success answer, so a refused move fails the setup right here.
            assertEquals("1", post("updateAdoptState", "id", id, "operatorUser", "2").get("status").getAsString());
        }
        return id;
    }

    private static JsonObject get(String id) throws Exception {
        return post("get", "id", id).getAsJsonObject("resultMap");
    }

    private static JsonObject post(String action, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Params alternate name and value. post("get", "id", "7") sends "id=7", and a second pair
        // is joined with "&".
        for (int i = 0; i < params.length; i += 2) {
            // Values are URL-encoded in UTF-8, since several are Chinese text.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.backend().url() + "/wsApi/cons/applyInfo/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The whole answer is read as UTF-8 and parsed as one JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Error pages (HTTP 500, not JSON) end in each screen's network error, with no crash and no loading dialog left up. */
    @Test
    public void errorPagesEndInANetworkError() throws Exception {
        // Captured first, so crashes from answers handled on other threads are recorded.
        List<Throwable> crashes = crashes();
        // toStart and toConsult are both received. Two are needed because each start attempt below
        // uses up one of them.
        String toReceive = create(1), toConsult = create(2), toStart = create(2), inProgress = create(3);
        // the form: its submit, its picking lists and its patient list
        ApplicationConsultationActivity form = openForm();
        for (Step step : STEPS) step.run(form);
        errorPage("cons/applyInfo/save");
        click(form, R.id.bt_Submitted);
        // The loading dialog shown by the submit must be hidden again once the error has been
        // reported.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> "网络异常，请重试".equals(toast()) && !loading.isShowing());
        // paths[i] is the list that rows[i] loads. The toast for these lists is matched without a
        // comma, exactly as shown.
        String[] paths = {"sys/user/list", "sys/section/list", "sys/hospital/list"};
        int[] rows = {R.id.ll_userConsultationDoctor, R.id.ll_userConsultationDepartment, R.id.ll_userConsultationHospital};
        for (int i = 0; i < rows.length; i++) {
            errorPage(paths[i]);
            ShadowToast.reset();
            click(form, rows[i]);
            await(() -> "网络异常请重试".equals(toast()));
        }
        errorPage("oa/patinfo/list");
        click(form, R.id.ll_userMsg);
        startedForResult(form, PatientInformationActivity.class);
        // The failing patient list leaves the form open.
        assertFalse(form.isFinishing());

        // the assigned doctor's buttons: receive, start and the team it creates
        HomeActivity home = TestSupport.switchUser("13800000002");
        ConsultationListActivity lists = openLists(home);
        // The receive button is taken before updateAdoptState is broken, and the waiting list
        // before createTeam is broken.
        View receive = button(list(lists, WAIT_RECEIVED), toReceive);
        ListView waiting = list(lists, WAIT_CONSULTATION);
        // Breaks team creation, so starting toStart must end in the network toast.
        errorPage("cons/applyInfo/createTeam");
        ShadowToast.reset();
        button(waiting, toStart).performClick();
        await(() -> "网络异常，请重试".equals(toast()));
        errorPage("cons/applyInfo/updateAdoptState");
        ShadowToast.reset();
        receive.performClick();
        await(() -> "网络异常，请重试".equals(toast()));
        ShadowToast.reset();
        button(waiting, toConsult).performClick();
        await(() -> "网络异常请重试".equals(toast()));
        assertFalse(lists.isFinishing());

        // the lists themselves
        errorPage("cons/applyInfo/listToReceived");
        errorPage("cons/applyInfo/listToCons");
        errorPage("cons/applyInfo/doingList");
        ShadowToast.reset();
        ConsultationListActivity failed = openLists(home);
        // Opening the broken lists must show both the no-data toast and the network error toast.
        await(() -> ShadowToast.showedToast("没有数据") && ShadowToast.showedToast("网络异常，请重试"));
        ShadowToast.reset();
        TabLayout tabs = failed.findViewById(R.id.tl_reservationInpectionTab);
        tabs.getTabAt(WAIT_CONSULTATION).select();
        await(() -> ShadowToast.showedToast("没有数据"));
        tabs.getTabAt(PROCESSED).select();
        // The last two tabs are only opened. Any crash from their broken lists would show in
        // crashes at the end.
        tabs.getTabAt(APPLIED).select();

        // the report: the team's removal, the finish and the submit itself
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationReportsActivity.class)
                .putExtra("flag", 1).putExtra("eventMsgBean", new EventMsgBean(1, inProgress, "0", "2"));
        // Flag 1 with an in-progress consultation runs the full finish path: removing the team,
        // setting the finished state and saving the text.
        ConsultationReportsActivity report = Robolectric.buildActivity(ConsultationReportsActivity.class, intent).setup().get();
        type(report, R.id.et_userConsultationReport, "同意");
        // Each pass adds one more error route and keeps the earlier ones, since routes last until
        // the test ends. Every submit must still end in the network toast with its dialog hidden.
        for (String path : new String[]{"removeTeam", "updateFinishState", "update"}) {
            errorPage("cons/applyInfo/" + path);
            ShadowToast.reset();
            click(report, R.id.tv_right_Text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            await(() -> "网络异常，请重试".equals(toast()) && !dialog.isShowing());
        }
        assertFalse(report.isFinishing());
        // Runs every pending answer before the crash check, so callbacks still in flight are
        // included.
        settle(); // every answer has been handled
        assertEquals(List.of(), crashes);
    }
}
