package com.jalrevia.jiuxinyun;

import android.os.Looper;

import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import backend.Backend;

/**
 * Base of the app's tests. A screen's request can still be out when a test ends (lists load again in onResume); its
 * answer must run in that test, for the next one starts with no user and Robolectric keeps the old windows.
 */
public abstract class AppTest {
    private final Map<String, Backend.Handler> replaced = new HashMap<>();
    private Thread.UncaughtExceptionHandler handler;

    /** The backend answers the path (as under /wsApi/) with the handler until the test ends. */
    protected void answer(String path, Backend.Handler handler) throws Exception {
        Backend.Handler old = TestSupport.backend().route(path, handler);
        replaced.putIfAbsent(path, old);
    }

    /** The backend answers the path with a plain-text error page (HTTP 500) until the test ends. */
    protected void errorPage(String path) throws Exception {
        answer(path, req -> {
            throw new IllegalStateException("Internal Server Error");
        });
    }

    /** What crashes a thread (such as an answer's callback on OkHttp's thread) is recorded here until the test ends. */
    protected List<Throwable> crashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        return crashes;
    }

    @After
    public void settle() throws Exception {
        OkHttpClient client = ReflectionHelpers.getField(OkhttpUtil.getInstance(), "client");
        List<Dispatcher> dispatchers = Arrays.asList(client.dispatcher(), OkHttpUtils.getOkHttpClient().dispatcher());
        BooleanSupplier quiet = () -> dispatchers.stream().allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        do {
            TestSupport.await(quiet);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (!quiet.getAsBoolean());
        for (Map.Entry<String, Backend.Handler> route : replaced.entrySet()) {
            TestSupport.backend().route(route.getKey(), route.getValue());
        }
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
