/*
 * Creates bookings by posting the booking form straight to the backend's review/save endpoint,
 * then drives the app as the applicant and, after switchUser, as receiving users. It checks which
 * booking lists each booking lands in, which action labels its row shows, and which refusal toasts
 * appear. openFromMe reaches a list activity from the Me tab's grid. list selects a tab by title
 * and waits until that page's list has an adapter or its no-data view shows. row, codes, position,
 * press and open all work on row views the adapter builds with no convert view. answer and
 * errorPage swap in backend replies for named endpoints before the app calls them.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrevia.jiuxinyun.Activity.AgreementActivity;
import com.jalrevia.jiuxinyun.Activity.AppointmentCompleteActivity;
import com.jalrevia.jiuxinyun.Activity.DeviceListDetailsActivity;
import com.jalrevia.jiuxinyun.Activity.HaveHandActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.InspectionApplyActivity;
import com.jalrevia.jiuxinyun.Activity.RescindedActivity;
import com.jalrevia.jiuxinyun.Activity.ReservationInspectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InspectionBookingsTest extends AppTest {

    /** The Me tab's booking lists follow a booking as the applicant withdraws and the receiver acts. */
    @Test
    public void bookingsMoveBetweenTheMeTabListsAsEachSideActs() throws Exception {
        // save returns the booking code from the backend's reply. The code is how the lists below
        // find this booking's row.
        String withdrawn = save("501", "601,602,", "101");   // both to equipment of hospital 2
        String completed = save("505", "610,", "102");
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        // This is the applicant's in-progress list. Its applicant tab offers the withdraw action
        // as the last text of the row.
        HaveHandActivity inProgress = openFromMe(home, "进行中", HaveHandActivity.class);
        assertTrue(row(inProgress, "我申请的", withdrawn).endsWith(" 撤销"));
        // The first state button on an applicant row withdraws the booking. On success the list
        // activity finishes, which the await below waits for.
        press(inProgress, "我申请的", withdrawn, R.id.tv_userApplyFirstState);
        TestSupport.await(inProgress::isFinishing);
        assertEquals("成功", TestSupport.toast());
        RescindedActivity rescinded = openFromMe(home, "已撤销", RescindedActivity.class);
        DeviceListDetailsActivity details = open(rescinded, "我申请的", withdrawn);
        List<String> texts = TestSupport.texts(details);
        // Only the first 15 collected texts are compared. Prices show one decimal place, and the
        // age carries its unit.
        assertEquals(List.of("详情", "九悦市中心医院", "CT", "头颅平扫", "¥260.0", "胸部平扫", "¥280.0", "2030-01-02 09:00",
                "陈伟", "男", "56 岁", "13900000101", "门诊楼二楼CT室", "病史", "查体"), texts.subList(0, 15));
        // For a withdrawn booking the details screen hides its first action button.
        assertFalse(details.findViewById(R.id.bt_deviceState).isShown());

        home = TestSupport.switchUser("13800000003");   // inspection staff of hospital 2, the receiving side
        inProgress = openFromMe(home, "进行中", HaveHandActivity.class);
        // Before the receiver acts, the row offers one action. After pressing it, the same row
        // offers two (no-show and complete), as checked after reopening.
        assertTrue(row(inProgress, "我接收的", completed).endsWith(" 已处理"));
        press(inProgress, "我接收的", completed, R.id.tv_userApplyFirstState);
        TestSupport.await(inProgress::isFinishing);
        // The list is opened again because the earlier instance finished after the action.
        inProgress = openFromMe(home, "进行中", HaveHandActivity.class);
        assertTrue(row(inProgress, "我接收的", completed).endsWith(" 爽约 完成"));
        details = open(inProgress, "我接收的", completed);
        assertEquals("已完成", ((TextView) details.findViewById(R.id.bt_deviceState2)).getText().toString());
        // The second details button completes the booking, and the details screen finishes on
        // success.
        TestSupport.click(details, R.id.bt_deviceState2);
        TestSupport.await(details::isFinishing);
        // The completed booking shows in the receiver's completed list. The booking withdrawn
        // earlier shows in the receiver's withdrawn list, and neither side's no-show list holds
        // the completed one.
        assertTrue(codes(openFromMe(home, "已完成", AppointmentCompleteActivity.class), "我接收的").contains(completed));
        assertTrue(codes(openFromMe(home, "已撤销", RescindedActivity.class), "我接收的").contains(withdrawn));
        AgreementActivity noShow = openFromMe(home, "爽约", AgreementActivity.class);
        assertFalse(codes(noShow, "我接收的").contains(completed));
        assertFalse(codes(noShow, "我申请的").contains(completed));
    }

    /** Withdrawing is the applicant's: the receiving department's withdraw is refused, and the booking stays in progress. */
    @Test
    public void theReceivingDepartmentCannotWithdraw() throws Exception {
        String booking = save("503", "606,", "103");
        HomeActivity home = TestSupport.signIn("13800000002", "123456");   // doctor of hospital 2: home lists show what it receives
        TestSupport.click(home, R.id.tv_inspectionApply);
        InspectionApplyActivity review = TestSupport.next(home, InspectionApplyActivity.class);
        String applied = row(review, "已申请", booking);   // no buttons on this tab
        // The row starts with the booking code, patient, hospital, equipment type and time,
        // followed by more text. The check also requires that the withdraw label appears nowhere
        // in it.
        assertTrue(applied, applied.startsWith(booking + " 孙磊 九悦市中心医院 核磁共振 2030-01-02 09:00 ") && !applied.contains("撤销"));
        assertTrue(row(review, "待审核", booking).endsWith(" 撤销"));
        // The receiving user presses the withdraw action the pending-review row still shows. Only
        // the backend's refusal toast ends the wait.
        press(review, "待审核", booking, R.id.tv_userApplyFirstState);
        TestSupport.await(() -> "只有申请人可以撤回".equals(TestSupport.toast()));
        // A refused action leaves the list open, unlike the successful actions above, which finish
        // it.
        assertFalse(review.isFinishing());
        TestSupport.click(home, R.id.tv_reservationInspectionList);
        ReservationInspectionListActivity lists = TestSupport.next(home, ReservationInspectionListActivity.class);
        // The refused withdraw left the booking in progress and out of the withdrawn list.
        assertTrue(codes(lists, "进行中").contains(booking));
        assertFalse(codes(lists, "已撤销").contains(booking));
    }

    /** Each action needs the state before it: a list left open on an older state gets the backend's refusal. */
    @Test
    public void anActionOnAnOutdatedStateIsRefused() throws Exception {
        String booking = save("501", "603,", "104");
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        // The applicant's list is loaded now and kept open while the receiver moves the booking
        // on. The later withdraw is then pressed on a row built from the old state.
        HaveHandActivity applicant = openFromMe(home, "进行中", HaveHandActivity.class);
        assertTrue(row(applicant, "我申请的", booking).endsWith(" 撤销"));

        home = TestSupport.switchUser("13800000003");
        HaveHandActivity receiver = openFromMe(home, "进行中", HaveHandActivity.class);
        press(receiver, "我接收的", booking, R.id.tv_userApplyFirstState);   // 已处理
        TestSupport.await(receiver::isFinishing);
        receiver = openFromMe(home, "进行中", HaveHandActivity.class);
        DeviceListDetailsActivity details = open(receiver, "我接收的", booking);
        TestSupport.click(details, R.id.bt_deviceState);   // 爽约
        TestSupport.await(details::isFinishing);
        press(receiver, "我接收的", booking, R.id.tv_userApplySecondState);   // 完成, on the list still showing 已处理
        TestSupport.await(() -> "当前状态不能改为已完成".equals(TestSupport.toast()));
        assertFalse(receiver.isFinishing());
        // The no-show action from the details screen stands. The stale complete press changed
        // nothing, so the booking is in no-show and not in completed.
        assertTrue(codes(openFromMe(home, "爽约", AgreementActivity.class), "我接收的").contains(booking));
        assertFalse(codes(openFromMe(home, "已完成", AppointmentCompleteActivity.class), "我接收的").contains(booking));

        press(applicant, "我申请的", booking, R.id.tv_userApplyFirstState);   // 撤销, on the list still showing 未处理
        TestSupport.await(() -> "当前状态不能改为已撤回".equals(TestSupport.toast()));
        assertFalse(applicant.isFinishing());
    }

    /** A refused or error-page answer to a booking's details shows the network error. */
    @Test
    public void answersWithoutDataShowTheNetworkError() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        // The details request is answered first with a refusal, then with an error page. Each
        // answer goes through failedDetails, which expects the same network error toast for both.
        answer("review/detail", req -> Backend.fail("预约不存在"));
        failedDetails();
        errorPage("review/detail");
        failedDetails();
    }

    /** A sign without its tab opens the first tab; a reused row shows none of its last booking's texts. */
    @Test
    public void anUnknownSignOpensTheFirstTabAndAReusedRowShowsOnlyItsBooking() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        // Signs 5 and 6 have no matching tab, and in each case the list activity selects its first
        // tab.
        for (int sign : new int[]{5, 6}) {
            TabLayout tabs = Robolectric.buildActivity(ReservationInspectionListActivity.class, new Intent().putExtra("sign", sign))
                    .setup().get().findViewById(R.id.tl_reservationInpectionTab);
            assertEquals(0, tabs.getSelectedTabPosition());
        }
        // Two bookings are listed. The second carries only an id and a status, so every text it
        // would show apart from its action label is missing.
        answer("review/list", req -> Backend.ok(Map.of("reviewList", List.of(
                Map.of("id", "1", "reviewCode", "YY1", "reviewStatus", "未处理", "patinfoName", "陈伟", "reviewTime", "2030-01-02 09:00",
                        "inputTime", 1893456000000L, "equipmentInfo", Map.of("hospital", "九悦市中心医院", "equipmentType", "CT")),
                Map.of("id", "2", "reviewStatus", "未处理")))));
        TestSupport.click(home, R.id.tv_inspectionApply);
        ListView list = list(TestSupport.next(home, InspectionApplyActivity.class), "待审核");
        List<String> texts = new ArrayList<>();
        // Row 0's view is passed as the convert view for row 1. The result should hold only the
        // withdraw label, so texts from booking YY1 must be cleared, not left over on the reused
        // row.
        collect(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list), texts);
        assertEquals(List.of("撤销"), texts);
    }

    /** Opens a booking's details, whose answer fails: the loading dialog closes on the network error. */
    private static void failedDetails() throws Exception {
        // Recorded toasts are cleared, so each of the two calls checks the toast raised by its own
        // details screen.
        ShadowToast.reset();
        // The details screen is built directly with its booking id and type extras, and the
        // backend answer set by the test is what it receives.
        DeviceListDetailsActivity details = Robolectric.buildActivity(DeviceListDetailsActivity.class,
                new Intent().putExtra("numberId", "801").putExtra("types", "1")).setup().get();
        // The loading dialog is read from the activity's private field by reflection, under the
        // field name the activity declares.
        Dialog loading = ReflectionHelpers.getField(details, "lodingDialog");
        TestSupport.await(() -> !loading.isShowing());
        assertEquals("网络异常，请重试", TestSupport.toast());
    }

    /** Taps the Me tab and, in its second grid, the entry with the label. */
    private static <T extends Activity> T openFromMe(HomeActivity home, String label, Class<T> type) throws Exception {
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        // The Me tab's booking grid is ready once it holds four entries. The label search below
        // runs only after that.
        RecyclerView grid = home.findViewById(R.id.rv_myReservationList);
        TestSupport.await(() -> grid.getChildCount() == 4);
        // Every entry whose label matches is clicked, and TestSupport.next then returns the
        // started activity of the expected type.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_myContentText)).getText().toString().equals(label)) {
                grid.getChildAt(i).findViewById(R.id.ll_btn_myClick).performClick();
            }
        }
        return TestSupport.next(home, type);
    }

    /** Taps the tab with the title and returns its list once the answer is in (null for the no-data view). */
    private static ListView list(Activity activity, String tab) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tl_reservationInpectionTab);
        ViewPager pager = activity.findViewById(R.id.vp_reservationInpectionViewPager);
        // page stays -1 when no tab has the title, so a wrong title fails at the select call. If
        // titles repeat, the last match wins.
        int page = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(tab)) page = i;
        }
        tabs.getTabAt(page).select();
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The wait ends on either outcome of the request: the list got an adapter, or the page
        // shows its no-data view.
        TestSupport.await(() -> fragment.getView() != null
                && (((ListView) fragment.getView().findViewById(R.id.lv_reservationInspecationList)).getAdapter() != null
                || fragment.getView().findViewById(R.id.ll_noData).isShown()));
        ListView list = fragment.getView().findViewById(R.id.lv_reservationInspecationList);
        // null stands for the no-data case. codes and position treat a null list as empty through
        // their loop condition.
        return list.isShown() ? list : null;
    }

    /** The row of the booking as the user sees it when scrolling to it: its texts joined by spaces. */
    private static String row(Activity activity, String tab, String code) throws Exception {
        ListView list = list(activity, tab);
        List<String> texts = new ArrayList<>();
        // The row is rebuilt by the adapter with no convert view, so it shows the booking as a
        // fresh row would when scrolled into view.
        collect(list.getAdapter().getView(position(list, code), null, list), texts);
        return String.join(" ", texts);
    }

    /**
     * Collects the booking code shown on each row of the tab's list, in adapter order. A null list
     * from the no-data view gives an empty list.
     */
    private static List<String> codes(Activity activity, String tab) throws Exception {
        ListView list = list(activity, tab);
        List<String> codes = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            codes.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_appointmentNumber)).getText().toString());
        }
        return codes;
    }

    /**
     * Returns the adapter position of the first row whose booking code equals the given code. It
     * throws an AssertionError naming the code when there is none.
     */
    private static int position(ListView list, String code) {
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_appointmentNumber)).getText().toString().equals(code)) return i;
        }
        throw new AssertionError("no row " + code);
    }

    /**
     * Clicks one action button on the row the adapter builds for the booking. The row is not
     * attached to the list, so only listeners the adapter sets on it take effect.
     */
    private static void press(Activity activity, String tab, String code, int button) throws Exception {
        ListView list = list(activity, tab);
        list.getAdapter().getView(position(list, code), null, list).findViewById(button).performClick();
    }

    private static DeviceListDetailsActivity open(Activity activity, String tab, String code) throws Exception {
        ListView list = list(activity, tab);
        int position = position(list, code);
        // The click goes through the list's item click handling with the row's position and an id
        // of 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        DeviceListDetailsActivity details = TestSupport.next(activity, DeviceListDetailsActivity.class);
        // The details screen counts as loaded once the patient name field has text, which shows
        // that its details answer has arrived.
        TestSupport.await(() -> ((TextView) details.findViewById(R.id.tv_userName)).getText().length() > 0);
        return details;
    }

    /**
     * Walks the view tree depth-first in child order. A view that is not VISIBLE is skipped
     * together with everything under it.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are dropped, so a cleared field leaves no gap in the joined row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** User 1 (hospital 1) books equipment through review/save with the backend's own patient, as the booking form sends it. */
    private static String save(String equipmentId, String rpIds, String patientId) throws Exception {
        Backend b = TestSupport.backend();
        // The patient fields sent in the form come from the backend's own patient record with that
        // id. The details checked above therefore match that record.
        JsonObject p = b.find(b.patients, "id", patientId);
        // userId and deptId are fixed at 1 and reviewTimeId is sent empty. Free text is
        // URL-encoded, so the comma-terminated rpIds such as 601,602, goes as 601%2C602%2C, while
        // age and mobile are appended as they are.
        String form = "userId=1&deptId=1&equipmentId=" + equipmentId + "&rpIds=" + enc(rpIds)
                + "&reviewTime=" + enc("2030-01-02 09:00") + "&reviewTimeId=&brief=" + enc("病史") + "&physical=" + enc("查体")
                + "&patinfoName=" + enc(p.get("name").getAsString()) + "&patinfoSex=" + enc(p.get("sex").getAsString())
                + "&patinfoAge=" + p.get("age").getAsString() + "&patinfoMobile=" + p.get("mobile").getAsString();
        // setDoOutput makes HttpURLConnection send the form body as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(b.url() + "/wsApi/review/save").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The booking code is taken from resultMap.reviewCode in the JSON reply.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("resultMap").get("reviewCode").getAsString();
    }

    /**
     * Encodes with application/x-www-form-urlencoded rules: 2030-01-02 09:00 becomes
     * 2030-01-02+09%3A00.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A server error page ends each booking list, and a row's action, in a network error with no loading dialog left up. */
    @Test
    public void errorPagesEndInANetworkError() throws Exception {
        String booking = save("501", "601,", "101");
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        HaveHandActivity inProgress = openFromMe(home, "进行中", HaveHandActivity.class);
        // Only the action endpoint fails here, so the list itself still loads and the press
        // reaches the error page.
        errorPage("review/action");
        press(inProgress, "我申请的", booking, R.id.tv_userApplyFirstState);
        // The latest dialog right after the press is the loading dialog the press opened. The wait
        // then needs both the toast and that dialog closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> "网络异常，请重试".equals(TestSupport.toast()) && !loading.isShowing());
        assertFalse(inProgress.isFinishing());

        errorPage("review/list");
        // With review/list failing, each of these list activities is built without extras, and
        // every one of its tabs is selected so that each page sends its own list request.
        for (Class<? extends Activity> host : List.of(ReservationInspectionListActivity.class, HaveHandActivity.class,
                RescindedActivity.class, AppointmentCompleteActivity.class, InspectionApplyActivity.class, AgreementActivity.class)) {
            ShadowToast.reset();
            TabLayout tabs = Robolectric.buildActivity(host).setup().get().findViewById(R.id.tl_reservationInpectionTab);
            for (int i = 0; i < tabs.getTabCount(); i++) tabs.getTabAt(i).select();
            // The wait needs at least one toast per tab, the last toast to be the network error,
            // and no shown dialog still up.
            TestSupport.await(() -> ShadowToast.shownToastCount() >= tabs.getTabCount() && "网络异常，请重试".equals(TestSupport.toast())
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
    }
}
