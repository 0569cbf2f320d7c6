/*
 * Robolectric tests that run MainActivity through AppRunner and check the start of the app. They
 * cover the home data arriving from StandInServer into the UserContact statics and the banner, the
 * token and font script saved on the device, the first-start agreement dialog, the home buttons'
 * intents, and the double back press. State passes between steps through UserContact's static
 * fields and the values SharedUtils saves. The token checks depend on values saved before
 * AppRunner.newProcess being read after it, when AppRunner.launch starts the home screen again.
 */
package com.telririx.ocr.one;

import static com.telririx.ocr.one.AppRunner.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telririx.bklib.api.ApiAskService;
import com.telririx.bklib.bean.BaiDuTokenInfo;
import com.telririx.bklib.bean.BannerItems;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.UrlUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.activity.CameraActicity;
import com.telririx.ocr.one.activity.FileHistoryActivity;
import com.telririx.ocr.one.activity.LoginViewActivity;
import com.telririx.ocr.one.activity.UserAgreeMentActivity;
import com.telririx.ocr.one.activity.VipViewActivity;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.utils.FileUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The start (S1-S6): home data, the first-start agreement, the home buttons, back twice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with AppRunner.newProcess, so MainActivity and the UserContact data
        // come up fresh in every test.
        AppRunner.newProcess();
    }

    @Test
    public void homeShowsServerDataAndCachesToken() throws Exception {
        // Setting the agreement first keeps the first-start dialog from showing, which the dialog
        // check further down relies on.
        SharedUtils.setAgreement(context(), true);
        MainActivity main = AppRunner.start();
        Banner banner = main.findViewById(R.id.bannerStrategy);
        // settle returns whether its condition came true, so wrapping it in assertTrue fails the
        // test if any of the four pieces of home data never arrives.
        assertTrue(AppRunner.settle(() -> UserContact.vipList != null && UserContact.baiDuTokenInfo != null
                && banner.getAdapter() != null && UserContact.couponInfoBean != null));
        BannerAdapter adapter = (BannerAdapter) banner.getAdapter();
        // getRealCount counts the banner's data items, not the extra pages a looping banner adds,
        // so 2 is the number of banner entries in the server reply.
        assertEquals(2, adapter.getRealCount());
        assertEquals("会员充值", ((BannerItems) adapter.getData(0)).getName());
        assertEquals(4, UserContact.vipList.size());
        // The token is saved as Gson JSON, so reading it back with the same class shows that the
        // saved copy matches the one held in UserContact.
        BaiDuTokenInfo cached = new Gson().fromJson(SharedUtils.getBaiduTokenBean(main), BaiDuTokenInfo.class);
        assertEquals(UserContact.baiDuTokenInfo.getAccess_token(), cached.getAccess_token());
        // The fetch time is stamped in milliseconds when the token is fetched, so it must lie
        // within a minute of the test's own clock.
        assertTrue(Math.abs(System.currentTimeMillis() - cached.getGetTime()) < 60000);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // the stand-in's answer for a banner it lacks (an error state, no data) leaves the home as it is
        main.onSuccess(new Retrofit.Builder().baseUrl(StandInServer.start()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiAskService.class).getBannerInfo(2).execute(), 1);
        // Running the queued main-thread work first means any change onSuccess posted has happened
        // before the banner count and finishing state are checked.
        AppRunner.idle();
        assertEquals(2, adapter.getRealCount());
        assertFalse(main.isFinishing());
        // the font script for PDFs is downloaded from the stand-in
        assertTrue(AppRunner.settle(() -> !FileUtils.getJsFont(0, main).isEmpty()));
        // getJsFont returns the saved path once the download is done, and it must lie under
        // PathConfig.jsPath.
        assertTrue(FileUtils.getJsFont(0, main).startsWith(PathConfig.jsPath));
        // Equal sizes show the whole script was written, byte for byte as long as the served file.
        assertEquals(Files.size(Paths.get("node_modules/pdfmake-support-chinese-fonts/vfs_fonts.js")),
                Files.size(Paths.get(FileUtils.getJsFont(0, main))));

        // next start: a valid cached token is kept, an expired one is fetched again
        AppRunner.newProcess();
        AppRunner.launch();
        AppRunner.settle(() -> UserContact.vipList != null);
        assertEquals(cached.getAccess_token(), UserContact.baiDuTokenInfo.getAccess_token());
        // The fetch time is moved back by expires_in plus 1000, so on the next launch the saved
        // token counts as expired and has to be fetched again.
        cached.setGetTime(System.currentTimeMillis() - cached.getExpires_in() - 1000);
        SharedUtils.setBaiduTokenBean(context(), new Gson().toJson(cached));
        AppRunner.newProcess();
        AppRunner.launch();
        // The new token arrives asynchronously, so the test waits until the token in memory
        // differs from the expired one.
        assertTrue(AppRunner.settle(() -> !cached.getAccess_token().equals(UserContact.baiDuTokenInfo.getAccess_token())));
        // The saved copy must be replaced too, not just the one held in UserContact.
        assertNotEquals(cached.getAccess_token(), new Gson().fromJson(SharedUtils.getBaiduTokenBean(main), BaiDuTokenInfo.class).getAccess_token());
    }

    @Test
    public void firstStartAgreement() throws Exception {
        // No agreement is set here, so the dialog comes up on this first start.
        MainActivity main = AppRunner.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned detail = (Spanned) ((TextView) dialog.findViewById(R.id.tvDetail)).getText();
        // Each row holds the link text the dialog must show and the URL it must open, in the order
        // the spans are expected to come back.
        String[][] links = {{"《服务协议》", UrlUtils.protocolUrl}, {"《隐私政策》", UrlUtils.privacyUrl},
                {"《" + main.getString(R.string.app_name) + "未成年人隐私保护政策》", UrlUtils.childUrl}};
        ClickableSpan[] spans = detail.getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(links[i][0], detail.subSequence(detail.getSpanStart(spans[i]), detail.getSpanEnd(spans[i])).toString());
            // The span is clicked with no view, and getNextStartedActivity removes the intent, so
            // each pass through the loop reads only its own link's page.
            spans[i].onClick(null);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(UserAgreeMentActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(links[i][1], page.getStringExtra("url"));
        }
        dialog.findViewById(R.id.tvAgreeYes).performClick();
        assertTrue(SharedUtils.getAgreement(main));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Clearing the agreement and launching again brings the dialog back, so the decline path
        // can be tested on a new MainActivity.
        SharedUtils.setAgreement(main, false);
        MainActivity again = AppRunner.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgreeNo).performClick();
        assertTrue(again.isFinishing());
        assertFalse(SharedUtils.getAgreement(main));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        SharedUtils.setAgreement(context(), true);
        MainActivity main = AppRunner.start();
        // The camera and storage permissions are granted up front, so the clicks below test only
        // the path where they are already held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] text = {"单张识别", "多张识别"}, cards = {"营业执照", "身份证", "行驶证", "驾驶证"},
                invoices = {"增值发票", "普通发票", "定额发票"}, none = {};
        // Each row holds a button id, the tabNames the camera screen must get and the chooseTab it
        // must open on; for example, sfz_btn passes all four card tabs and chooses 身份证.
        Object[][] camera = {{R.id.wordOcr, text, "单张识别"}, {R.id.excel_ocr, none, "表格识别"},
                {R.id.id_ocr, cards, "身份证"}, {R.id.sfz_btn, cards, "身份证"}, {R.id.yhk_btn, none, "银行卡"},
                {R.id.yyzz_btn, cards, "营业执照"}, {R.id.tyfp_btn, invoices, "普通发票"},
                {R.id.jsz_btn, cards, "驾驶证"}, {R.id.xsz_btn, cards, "行驶证"}};
        for (Object[] c : camera) {
            main.findViewById((Integer) c[0]).performClick();
            // Taking the intent off the queue each time means the next button's intent is the one
            // read on the next pass.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CameraActicity.class.getName(), intent.getComponent().getClassName());
            assertArrayEquals((String[]) c[1], intent.getStringArrayExtra("tabNames"));
            assertEquals(c[2], intent.getStringExtra("chooseTab"));
        }
        // Each row pairs a button with the activity its click must start.
        Object[][] screens = {{R.id.checkHistory, FileHistoryActivity.class}, {R.id.VipBtn, VipViewActivity.class},
                {R.id.personalBtn, LoginViewActivity.class}};
        for (Object[] s : screens) {
            main.findViewById((Integer) s[0]).performClick();
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceWithinFiveSecondsLeaves() throws Exception {
        SharedUtils.setAgreement(context(), true);
        MainActivity main = AppRunner.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true, which shows the first back press is consumed and the app stays
        // open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Six seconds are idled, more than the five-second window, so the next press counts as a
        // first press again and shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowToast.reset();
        // This press falls inside the window that the previous press opened, after the 6-second
        // wait.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // the second press, down and up as the system sends it, leaves the home screen running
        main.dispatchKeyEvent(back);
        // The up event completes the second press; afterwards no toast may be shown, and the task
        // must be moved to the back rather than finished.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
