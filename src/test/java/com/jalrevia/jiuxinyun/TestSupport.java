package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** Starts the stub backend once, points the app at it, and drives screens as a user would. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("jiuxinyun.server", backend.url());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers come from OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in from the launcher with an account the stub backend holds and returns the home screen. */
    public static HomeActivity signIn(String account, String password) throws Exception {
        backend();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        return signIn(next(launcher, LoginActivity.class), account, password);
    }

    /** Another user signs in on the sign-in screen, as after logging out; screens already open stay. */
    public static HomeActivity switchUser(String account) throws Exception {
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, "123456");
    }

    private static HomeActivity signIn(LoginActivity login, String account, String password) throws Exception {
        type(login, R.id.et_userPhone, account);
        type(login, R.id.et_userPassword, password);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a day in the date dialog that is showing and confirms it. */
    public static void pickDate(int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the user sees on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
