package com.renrera.support.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.renrera.stubserver.StubServer;
import com.renrera.support.utils.SharePreferences;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** The stand-in server for tests: call start() in @Before; the app's calls then reach it. */
public class TestServer {
    public static StubServer server;
    private static String url;
    private static IBinder downloadService;

    /** Starts it once per test JVM (data back to the file's state each call), puts its URL in `urltest`. */
    public static StubServer start() throws Exception {
        // The server is built only once per JVM; later calls reset its data, so the URL from the
        // first start stays valid.
        if (server == null) {
            server = new StubServer();
            url = server.start();
        } else {
            server.reset();
        }
        SharePreferences.putString("urltest", url);
        // Runs after the preference is written, so whatever resetApp rebuilds sees the URL just
        // stored.
        MobileServerRetrofit.getInstance().resetApp();
        return server;
    }

    /** Runs the main looper until the condition holds (RxJava's io() answers on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 10000);
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline is wall-clock: a condition that never holds fails with "timed out" after
        // millis, 10 s by default.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling the main looper runs callbacks posted by observeOn(mainThread); the 5 ms
            // sleep gives the io() threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** FileDownloader keeps its service connection in statics: one real download service per test JVM, handed to each test's app. */
    public static void bindDownloadService(Application app) {
        // Built once and reused, because the binder stays referenced from statics across tests.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(null);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
    }
}
