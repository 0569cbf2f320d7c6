package com.telririx.ocr.one;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.telririx.bklib.utils.SharedUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Does the host's part for the tests and the launcher: points the app at the stand-in server,
 * starts the manifest's launcher activity as Android does, and lets the main looper settle.
 */
public class AppRunner {

    /**
     * Every helper here works on the same Robolectric application, so each test's state lives in
     * this one context.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric keeps static fields from one test to the next where a device starts a new
     * process: clear the app's process-wide state (singletons, the logged-in user, EventBus,
     * FileProvider's folder roots).
     */
    public static void newProcess() throws Exception {
        clear(com.telririx.ocr.one.sqlite.DaoManager.class, "daoManager");
        clear(com.telririx.bklib.utils.UserContact.class, "wxCode", "vipList", "wxErrCode", "listStrategys",
                "projectBean", "userCouponListBean", "couponInfoBean", "baiDuTokenInfo", "userBean");
        clear(com.telririx.bklib.utils.UserUtils.class, "token");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        com.telririx.ocr.one.sqlite.DaoManager.docData = "";
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // DaoManager copies the app's html folder into a static final when it first loads; each
        // test's app has a folder of its own.
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        java.lang.reflect.Field json = com.telririx.ocr.one.sqlite.DaoManager.class.getDeclaredField("docJsonPath");
        // Field.set refuses a static final field, so the new value is written straight into the
        // field's static storage through Unsafe. After this, docJsonPath is PathConfig.htmlPath of
        // the current test's app.
        unsafe.putObject(unsafe.staticFieldBase(json), unsafe.staticFieldOffset(json),
                com.telririx.ocr.one.config.PathConfig.htmlPath);
    }

    private static void clear(Class<?> cls, String... names) throws Exception {
        for (String name : names) {
            java.lang.reflect.Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // An int field is reset to 0, because setting a primitive to null throws. Every other
            // listed field is reset to null.
            field.set(null, field.getType() == int.class ? (Object) 0 : null);
        }
    }

    /** A new process, the app on the stand-in server, and its launcher activity. */
    public static <T extends Activity> T start() throws Exception {
        newProcess();
        useServer();
        return launch();
    }

    public static void useServer() throws Exception {
        SharedUtils.setBaseUrl(context(), StandInServer.start());
        // The font script path is appended with no separator, so the server's base URL has to end
        // with a slash for this to form a path.
        SharedUtils.setFontJsUrl(context(), StandInServer.start() + "npm/china_vfs_fonts_all@1.0.0/china_vfs_fonts_all.js");
    }

    /**
     * On a device FileDownloader's service runs in a process of its own, which this host can't
     * start: the host builds the service here and hands its binder to the app's bindService.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Intent service = new Intent(context(), FileDownloadService.SeparateProcessService.class);
        // This registration must come before the launcher activity is set up. A bindService made
        // before it would not get this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers arrive meanwhile), at most 30 s. */
    public static boolean settle(Callable<Boolean> until) throws Exception {
        // The deadline is 30000 ms after the call. The 20 ms sleep between rounds lets background
        // threads post their answers to the looper. A timeout returns false rather than throwing,
        // so callers assert on the result.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.call()) return true;
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews with non-empty text are kept. Children are walked depth-first in
        // child order, so the list follows the layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
