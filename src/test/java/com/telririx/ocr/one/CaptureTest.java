package com.telririx.ocr.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.activity.CameraActicity;
import com.telririx.ocr.one.activity.ScanEditAvtivity;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** C1–C4: from a home button through the camera screen to the recognition screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    /**
     * Runs before every test so static singletons, the saved user and the EventBus from an earlier
     * test do not leak into this one.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
    }

    @Test
    public void cameraPictureIsSavedAsADocAndOpensScanEdit() throws Exception {
        MainActivity main = home();
        // The button chosen here decides the type extra that the recognition screen later
        // receives.
        CameraActicity cam = camera(main, R.id.id_ocr);
        // One line gives a page of 600 by max(300, 110) = 300 px, so the width read back below is
        // 600.
        shoot(cam, page("姓名 张三"));
        ScanEditAvtivity scan = toScanEdit(main, cam);
        Intent in = scan.getIntent();
        List<ImageBean> pages = images(in);
        assertEquals("身份证", in.getStringExtra("type"));
        assertEquals(1, pages.size());
        assertEquals(600, pages.get(0).getImageWidth());
        assertTrue(new File(pages.get(0).getImageUrl()).isFile());
        // The noteId extra names the doc the capture saved; 0 would find no doc.
        Docs doc = DaoManager.getInstance(main).getDoc(in.getLongExtra("noteId", 0));
        assertTrue(doc.getTitle().startsWith("身份证"));
        // A single page leaves one id in the comma-separated imgIds, so parseLong works and must
        // point at the same file the intent carries.
        assertEquals(pages.get(0).getImageUrl(), DaoManager.getInstance(main).getImageInfo(Long.parseLong(doc.getImgIds())).getImageUrl());
    }

    @Test
    public void albumPictureTakesTheSamePathAndABrokenOneIsRefused() throws Exception {
        MainActivity main = home();
        CameraActicity cam = camera(main, R.id.excel_ocr);
        cam.findViewById(R.id.ivAlbum).performClick();
        // The album button starts the picker library's activity for a result, which the test
        // answers in its place.
        Intent picker = shadowOf(cam).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia gone = new LocalMedia();
        // A path with no file behind it must produce the refusal toast and leave the camera screen
        // open.
        gone.setPath("/nowhere/a.jpeg");
        shadowOf(cam).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(gone))));
        assertEquals("选择照片已损坏！", ShadowToast.getTextOfLatestToast());
        assertFalse(cam.isFinishing());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these JPEG bytes for the content URI, so the screen can read
        // the picked image as it would from the media store.
        shadowOf(cam.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(page("城市 北京"))));
        LocalMedia picked = new LocalMedia();
        picked.setPath(uri.toString());
        shadowOf(cam).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        ScanEditAvtivity scan = toScanEdit(main, cam);
        assertEquals("表格识别", scan.getIntent().getStringExtra("type"));
        // One drawn line gives a height of 300 px, as traced in page.
        assertEquals(300, images(scan.getIntent()).get(0).getImageHeight());
        assertNotEquals(0, scan.getIntent().getLongExtra("noteId", 0));
    }

    @Test
    public void multiPageNeedsALoggedInVipAndTakesSeveralPages() throws Exception {
        CameraActicity cam = camera(home(), R.id.wordOcr);
        // With no saved user, the multi-page tab bounces back and the prompt's confirm opens the
        // login screen.
        assertEquals("登录提醒 LoginViewActivity", gate(cam));

        SharedUtils.setUserInfo(AppRunner.context(), StandInServer.login("c3-" + System.nanoTime()).toString());
        // Clears the static user so the next launch reads the login from the app's preferences,
        // which newProcess leaves in place.
        AppRunner.newProcess();
        cam = camera(home(), R.id.wordOcr);
        assertEquals("会员提醒 VipViewActivity", gate(cam));

        MainActivity main = vipHome("c3v-" + System.nanoTime());
        cam = camera(main, R.id.wordOcr);
        TabLayout tabs = cam.findViewById(R.id.tl_main);
        tabs.getTabAt(1).select();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, cam.findViewById(R.id.images_RL).getVisibility());
        // The seventh shot finds the strip already at 6, so shoot only taps the shutter and
        // delivers no picture.
        for (int i = 0; i < 7; i++) {
            shoot(cam, page("第" + i + "页"));
        }
        assertEquals("最多添加6张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ((RecyclerView) cam.findViewById(R.id.images_RV)).getAdapter().getItemCount());
        // The finish button returns every page on the strip at once.
        cam.findViewById(R.id.morePhotoFinsh).performClick();
        ScanEditAvtivity scan = toScanEdit(main, cam);
        assertEquals("多张识别", scan.getIntent().getStringExtra("type"));
        assertEquals(6, images(scan.getIntent()).size());
        assertEquals(6, DaoManager.getInstance(main).getDoc(scan.getIntent().getLongExtra("noteId", 0)).getImgIds().split(",").length);
    }

    @Test
    public void aSingleShotAfterMultiPageShotsReturnsItselfAlone() throws Exception {
        MainActivity main = vipHome("c1m-" + System.nanoTime());
        CameraActicity cam = camera(main, R.id.wordOcr);
        TabLayout tabs = cam.findViewById(R.id.tl_main);
        tabs.getTabAt(1).select();
        shoot(cam, page("第一页"));
        shoot(cam, page("第二页"));
        tabs.getTabAt(0).select();
        // On the single tab the finish button is hidden, and the next shot ends the screen by
        // itself.
        assertEquals(View.INVISIBLE, cam.findViewById(R.id.morePhotoFinsh).getVisibility());
        shoot(cam, page("单页"));
        ScanEditAvtivity scan = toScanEdit(main, cam);
        assertEquals("单张识别", scan.getIntent().getStringExtra("type"));
        assertEquals(1, images(scan.getIntent()).size());
        // Only the single shot is saved; the two earlier multi-page shots are not part of this
        // doc.
        assertEquals(1, DaoManager.getInstance(main).getDoc(scan.getIntent().getLongExtra("noteId", 0)).getImgIds().split(",").length);
    }

    @Test
    public void retakeReplacesThePagesAndTheirIdsOnTheSameDoc() throws Exception {
        MainActivity main = vipHome("c4-" + System.nanoTime());
        CameraActicity cam = camera(main, R.id.wordOcr);
        ((TabLayout) cam.findViewById(R.id.tl_main)).getTabAt(1).select();
        shoot(cam, page("旧页"));
        cam.findViewById(R.id.morePhotoFinsh).performClick();
        ScanEditAvtivity scan = toScanEdit(main, cam);
        long noteId = scan.getIntent().getLongExtra("noteId", 0);
        DaoManager dao = DaoManager.getInstance(main);
        // The size of the first page of the doc list, used to prove the retake adds no new doc.
        long docs = dao.getDocLists(1).size();
        String oldIds = dao.getDoc(noteId).getImgIds();

        // Retake starts the camera for a result with a retake flag, and the camera reopens on the
        // multi-page tab.
        scan.findViewById(R.id.btnRetake).performClick();
        Intent retake = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertTrue(retake.getBooleanExtra("retake", false));
        CameraActicity again = open(retake);
        assertEquals(1, ((TabLayout) again.findViewById(R.id.tl_main)).getSelectedTabPosition());
        shoot(again, page("新页一"));
        shoot(again, page("新页二"));
        again.findViewById(R.id.morePhotoFinsh).performClick();
        // The camera's result goes back to the recognition screen, which must rewrite the same
        // doc's image ids.
        shadowOf(scan).receiveResult(retake, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        String ids = dao.getDoc(noteId).getImgIds();
        assertNotEquals(oldIds, ids);
        assertEquals(2, ids.split(",").length);
        assertEquals(docs, dao.getDocLists(1).size());
        assertEquals(2, ((com.youth.banner.Banner) scan.findViewById(R.id.scanBanner)).getRealCount());
    }

    /**
     * Selects the multi-page tab (it must go back), confirms the prompt and returns its title with
     * the screen the confirm opens.
     */
    private static String gate(CameraActicity cam) {
        TabLayout tabs = cam.findViewById(R.id.tl_main);
        tabs.getTabAt(1).select();
        // Lets the screen react to the tab change and switch back to tab 0 before the prompt is
        // read.
        AppRunner.idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.INVISIBLE, cam.findViewById(R.id.images_RL).getVisibility());
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Texts come in view-tree order: the first is taken as the title, the last as the confirm
        // button's label.
        List<String> texts = AppRunner.texts(prompt);
        ArrayList<View> views = new ArrayList<>();
        prompt.findViewsWithText(views, texts.get(texts.size() - 1), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        String opened = shadowOf(cam).getNextStartedActivity().getComponent().getClassName();
        // Keeps only the simple class name, e.g. "com.x.LoginViewActivity" gives
        // "LoginViewActivity".
        return texts.get(0) + " " + opened.substring(opened.lastIndexOf('.') + 1);
    }


    // ---- shared with RecognitionTest

    /** The launcher started with the agreement given and the capture permissions granted; waits for the OCR token. */
    static MainActivity home() throws Exception {
        // Stored in the app's preferences before launch, so it holds from the first screen.
        SharedUtils.setAgreement(AppRunner.context(), true);
        // The shadow application then reports these permissions as granted to the app's checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = AppRunner.start();
        // Polls the main looper for up to 30 s; the launch counts as done only once the token
        // field is filled.
        assertTrue(AppRunner.settle(() -> UserContact.baiDuTokenInfo != null));
        return main;
    }

    /** A user whose VIP the backend granted for a paid order, saved as the app saves it, then the launcher. */
    static MainActivity vipHome(String code) throws Exception {
        AppRunner.useServer();
        String token = StandInServer.login(code).get("token").getAsString();
        // Creates an order for keyId 1 and takes its number from the data object.
        String no = StandInServer.post("v1/order/auth/create", "keyId=1", token).getAsJsonObject("data").get("no").getAsString();
        StandInServer.markPaid(no);
        JsonObject user = StandInServer.login(code);
        // vipEndTime is in seconds, so it is compared against the current time divided by 1000.
        assertTrue(user.getAsJsonObject("userVip").get("vipEndTime").getAsLong() > System.currentTimeMillis() / 1000);
        // home then starts a new process, so this user is read back from preferences as the app
        // saves it.
        SharedUtils.setUserInfo(AppRunner.context(), user.toString());
        return home();
    }

    /** Taps a home button and opens the camera screen it asks for. */
    static CameraActicity camera(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // Building the camera with the started intent makes cam.getIntent() that same request,
        // which toScanEdit needs to match the result.
        return open(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    private static CameraActicity open(Intent intent) {
        CameraActicity cam = Robolectric.buildActivity(CameraActicity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the screen selects its tab after 10 ms
        return cam;
    }

    /**
     * Second of the most recent shot, kept across tests in the same JVM so two photos never share
     * a name.
     */
    private static long lastShot;

    /** The shutter, then the device's picture through the listener the screen registered on its CameraView. */
    @SuppressWarnings("unchecked")
    static void shoot(final CameraActicity cam, Bitmap picture) throws Exception {
        final RecyclerView strip = cam.findViewById(R.id.images_RV);
        // Strip size before the shot; the wait below ends when it grows or the screen finishes.
        final int before = strip.getAdapter().getItemCount();
        while (System.currentTimeMillis() / 1000 == lastShot) Thread.sleep(20); // photos are named by the second
        lastShot = System.currentTimeMillis() / 1000;
        cam.findViewById(R.id.ivCamera).performClick();
        // A full strip of 6 refuses the shot, so no picture is delivered and nothing is awaited.
        if (before == 6) return;
        // Robolectric has no camera, so the picture goes straight to the listeners CameraView
        // keeps in this private list.
        Field f = CameraView.class.getDeclaredField("mListeners");
        f.setAccessible(true);
        Constructor<PictureResult.Stub> c = PictureResult.Stub.class.getDeclaredConstructor();
        c.setAccessible(true);
        // Filled like a real capture: JPEG bytes, their format and the bitmap's size.
        PictureResult.Stub stub = c.newInstance();
        stub.data = jpeg(picture);
        stub.format = PictureFormat.JPEG;
        stub.size = new Size(picture.getWidth(), picture.getHeight());
        Constructor<PictureResult> r = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        r.setAccessible(true);
        // Each registered listener gets its own PictureResult built from the same stub.
        for (CameraListener l : (List<CameraListener>) f.get(cam.findViewById(R.id.camera))) {
            l.onPictureTaken(r.newInstance(stub));
        }
        // A single shot finishes the screen; a multi-page shot grows the strip instead.
        assertTrue(AppRunner.settle(() -> cam.isFinishing() || strip.getAdapter().getItemCount() > before));
    }

    /** The camera screen's result handed to the home screen, which opens the recognition screen. */
    static ScanEditAvtivity toScanEdit(MainActivity main, CameraActicity cam) {
        assertTrue(cam.isFinishing());
        // Only a finished camera screen with RESULT_OK is handed on.
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        shadowOf(main).receiveResult(cam.getIntent(), Activity.RESULT_OK, shadowOf(cam).getResultIntent());
        // The home screen reacts to the result by starting the recognition screen, whose intent is
        // taken here.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScanEditAvtivity.class, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static List<ImageBean> images(Intent intent) {
        // The pages travel as one serializable list under this key.
        return (List<ImageBean>) intent.getSerializableExtra("cameraPaths");
    }

    /** A 600 px wide white page with each line drawn in 40 px CJK text. */
    static Bitmap page(String... lines) {
        // Height grows 70 px per line plus 40, with a floor of 300, e.g. 5 lines give 390.
        Bitmap bmp = Bitmap.createBitmap(600, Math.max(300, 70 * lines.length + 40), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        paint.setTypeface(Typeface.createFromFile("/usr/share/fonts/opentype/noto/NotoSansCJK-Regular.ttc"));
        for (int i = 0; i < lines.length; i++) {
            // Cells are split on '|'; cell k of line i sits at x = 30 + 190k with its baseline at
            // y = 70 + 70i, e.g. x = 220 for the second cell.
            String[] cells = lines[i].split("\\|"); // table cells, 190 px apart
            for (int k = 0; k < cells.length; k++) canvas.drawText(cells[k], 30 + 190 * k, 70 + 70 * i, paint);
        }
        return bmp;
    }

    static byte[] jpeg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG, the form the camera listener and the content resolver hand to the app.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
