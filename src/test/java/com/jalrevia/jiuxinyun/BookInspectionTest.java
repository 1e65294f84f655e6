/*
 * Drives the equipment-booking flow through the app's screens under Robolectric against the stub
 * backend. It signs in, picks the CT type, a device, a patient, a time and a body site, then
 * submits and reads the stored booking back over HTTP. ctEquipment reaches the device list. tap
 * and find locate views by visible text. pickPatient runs the patient screen for its result, and
 * pickTime confirms the dialog's default time. A route replaced by errorPage stays replaced until
 * the test ends, so each one is set just before the step it is meant to break.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrevia.jiuxinyun.Activity.AppointmentFormActivity;
import com.jalrevia.jiuxinyun.Activity.CRActivity;
import com.jalrevia.jiuxinyun.Activity.ExaminationSiteActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.PatientInformationActivity;
import com.jalrevia.jiuxinyun.Activity.PaymentOnArrivalActivity;
import com.jalrevia.jiuxinyun.Activity.ReservationInspectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.click;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.texts;
import static com.jalrevia.jiuxinyun.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Book an equipment inspection from the home page's 预约检查. */
@RunWith(RobolectricTestRunner.class)
public class BookInspectionTest extends AppTest {

    /**
     * Uses account 13800000004, and the review list is then read with userId=4, so the booking
     * must show up under that user.
     */
    @Test
    public void bookingIsSubmittedConfirmedAndStoredUnhandled() throws Exception {
        CRActivity cr = ctEquipment("13800000004");
        tap(cr, "门诊楼二楼CT室");
        // The device's hospital and type appear only after its details have loaded, so later picks
        // wait for them.
        await(() -> texts(cr).contains("九悦市中心医院  CT"));
        pickPatient(cr, "陈伟");
        String time = pickTime(cr);
        click(cr, R.id.tv_examinationSite);
        ExaminationSiteActivity sites = next(cr, ExaminationSiteActivity.class);
        tap(sites, "胸部平扫");
        click(sites, R.id.tv_right_Text);
        TestSupport.type(cr, R.id.et_history, "咳嗽1周");
        click(cr, R.id.tv_next);

        AppointmentFormActivity form = next(cr, AppointmentFormActivity.class);
        // Every choice made on the earlier screens must reach the summary form, including the
        // returned time string.
        assertTrue(texts(form).containsAll(Arrays.asList("九悦市中心医院", "CT", "胸部平扫", time, "陈伟", "门诊楼二楼CT室", "咳嗽1周")));
        click(form, R.id.tv_appointmentClick);
        // The toast appears when the save answer arrives, so the test polls for it rather than
        // checking right away.
        await(() -> "提交成功".equals(toast()));
        PaymentOnArrivalActivity paid = next(form, PaymentOnArrivalActivity.class);
        // The reservation code shown on this screen is the key used below to find the stored row.
        String code = ((TextView) paid.findViewById(R.id.tv_reservationCode)).getText().toString();
        assertTrue(texts(paid).containsAll(Arrays.asList("280.0", "九悦市中心医院提示您",
                "请于" + time + "之前到院付款并作检查。地址：九悦市人民大道88号.")));

        JsonObject booking = null;
        // The status filter is URL-encoded because it is non-ASCII text in a query string.
        for (JsonElement e : get("review/list?userId=4&applyType=1&reviewStatus=" + URLEncoder.encode("未处理", "UTF-8"))
                .getAsJsonObject("resultMap").getAsJsonArray("reviewList")) {
            // Keeps the last row whose reviewCode equals the shown code. If no row matches,
            // booking stays null and the asserts below fail.
            if (e.getAsJsonObject().get("reviewCode").getAsString().equals(code)) booking = e.getAsJsonObject();
        }
        assertEquals("陈伟", booking.get("patinfoName").getAsString());
        assertEquals(time, booking.get("reviewTime").getAsString());
        // Compared as the server stores these ids, with the site list's trailing comma.
        assertEquals("2", booking.get("receiveDeptId").getAsString());
        assertEquals("602,", booking.get("rpIds").getAsString());

        click(paid, R.id.tv_returnHome);
        // Returning home finishes both the form and the device list, so neither remains on the
        // back stack.
        assertTrue(form.isFinishing() && cr.isFinishing());
    }

    /**
     * Each tap on 下一步 must be refused with the message for the first field still missing, in this
     * order: device, patient, time, site.
     */
    @Test
    public void nextIsRefusedWithoutEquipmentPatientTimeOrSite() throws Exception {
        CRActivity cr = ctEquipment("13800000001");
        click(cr, R.id.tv_next);
        assertEquals("请先选择检查设备", toast());
        tap(cr, "医技楼一楼CT室");
        await(() -> texts(cr).contains("九悦市第一人民医院  CT"));
        click(cr, R.id.tv_next);
        assertEquals("请选择患者", toast());
        pickPatient(cr, "刘娟");
        click(cr, R.id.tv_next);
        assertEquals("请选择检查时间", toast());
        pickTime(cr);
        click(cr, R.id.tv_next);
        assertEquals("请选择检查部位", toast());
        // No screen was started by any of the refused taps.
        assertNull(Shadows.shadowOf(cr).getNextStartedActivity());
    }

    @Test
    public void aRefusedTypeListShowsTheServersMessage() throws Exception {
        // The type list answers with a failure, and its message must reach the user as a toast
        // while the screen stays open.
        answer("equipment/type/list", req -> Backend.fail("暂无设备类型"));
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        await(() -> home.findViewById(R.id.tv_reservationInspection) != null);
        click(home, R.id.tv_reservationInspection);
        ReservationInspectionActivity types = next(home, ReservationInspectionActivity.class);
        await(() -> "暂无设备类型".equals(toast()));
        assertFalse(types.isFinishing());
    }

    @Test
    public void errorPagesShowTheNetworkErrorAndASubmitKeepsTheForm() throws Exception {
        // Only the submit is broken here. The device, patient and site lookups on the way still
        // work.
        errorPage("review/save");
        CRActivity cr = ctEquipment("13800000001");
        tap(cr, "医技楼一楼CT室");
        await(() -> texts(cr).contains("九悦市第一人民医院  CT"));
        pickPatient(cr, "刘娟");
        pickTime(cr);
        click(cr, R.id.tv_examinationSite);
        ExaminationSiteActivity sites = next(cr, ExaminationSiteActivity.class);
        tap(sites, "胸部平扫");
        click(sites, R.id.tv_right_Text);
        click(cr, R.id.tv_next);
        AppointmentFormActivity form = next(cr, AppointmentFormActivity.class);
        click(form, R.id.tv_appointmentClick);
        await(() -> "网络异常，请重试".equals(toast()));
        // After the failed submit the latest dialog (the loading one) must be hidden and the form
        // still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || form.isFinishing());

        // the equipment's details and the equipment list
        errorPage("review/toReview");
        // Resets the toasts so the await below cannot match the earlier network toast.
        ShadowToast.reset();
        tap(cr, "医技楼一楼CT室");
        await(() -> "网络异常，请重试".equals(toast()));
        errorPage("equipment/equipmentInfo/getListInfo");
        ShadowToast.reset();
        // A fresh CRActivity with the same intent reloads the equipment list, which now hits the
        // error page.
        Robolectric.buildActivity(CRActivity.class, cr.getIntent()).setup();
        await(() -> "网络异常，请重试".equals(toast()));
    }

    /** Signs in, opens 预约检查 from the home page and the CT type's equipment list. */
    private static CRActivity ctEquipment(String account) throws Exception {
        // All accounts share the password 123456 in the stub backend.
        HomeActivity home = TestSupport.signIn(account, "123456");
        await(() -> home.findViewById(R.id.tv_reservationInspection) != null);
        click(home, R.id.tv_reservationInspection);
        ReservationInspectionActivity types = next(home, ReservationInspectionActivity.class);
        tap(types, "CT");
        CRActivity cr = next(types, CRActivity.class);
        assertTrue(texts(cr).contains("CT"));
        return cr;
    }

    private static void pickPatient(CRActivity cr, String name) throws Exception {
        click(cr, R.id.tv_patient);
        // Takes the start from the for-result queue, which keeps the request intent needed to
        // deliver the result below.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(cr).getNextStartedActivityForResult();
        // Also drops the same start from the plain started-activity queue, so a later next() does
        // not find the patient screen.
        Shadows.shadowOf(cr).getNextStartedActivity();
        PatientInformationActivity patients = Robolectric.buildActivity(PatientInformationActivity.class, request.intent).setup().get();
        tap(patients, name);
        ShadowActivity shadow = Shadows.shadowOf(patients);
        // Hands the patient screen's result code and intent back to the device list, as its
        // onActivityResult would receive them.
        Shadows.shadowOf(cr).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(name, ((TextView) cr.findViewById(R.id.tv_patient)).getText().toString());
    }

    /** Confirms the time dialog as it opens and returns the time shown. */
    private static String pickTime(CRActivity cr) throws Exception {
        click(cr, R.id.tv_inspectionTime);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView time = cr.findViewById(R.id.tv_inspectionTime);
        // The text view is filled once the choice has been handled, so the test polls until it is
        // non-empty.
        await(() -> time.length() > 0);
        return time.getText().toString();
    }

    /** Waits until a shown text holds the given one and taps it (a list row by its position). */
    private static void tap(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        // Each poll advances the main looper 20 ms, letting pending answers and layouts run before
        // the view tree is searched again.
        await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            found[0] = find(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        // Walks up from the matching text view. The first ancestor that is a row of an AdapterView
        // gets an item click at its position, otherwise the first view with a click listener is
        // clicked. If neither is found, nothing happens.
        for (View v = found[0]; v != null; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // The position comes from the list itself, so a row scrolled into a recycled view
                // still maps to the right item.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    /**
     * Searches depth-first, in child order, and returns the first TextView whose text contains the
     * given one. Subtrees that are INVISIBLE or GONE are skipped. For example, "CT" matches a
     * label such as "医技楼一楼CT室" as well as "CT".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static JsonObject get(String path) throws Exception {
        // Reads straight from the stub backend over HTTP, outside the app, so it shows what the
        // server actually stored.
        try (InputStreamReader in = new InputStreamReader(new URL(TestSupport.backend().url() + "/wsApi/" + path).openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
