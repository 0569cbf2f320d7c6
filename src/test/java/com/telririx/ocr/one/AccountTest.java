/*
 * Robolectric tests that walk the account flows through the real screens: WeChat sign-in, staying
 * signed in across a restart, the personal centre with sign-out and account deletion, phone
 * binding, feedback, and the in-app web pages. Each test starts from a home screen opened by
 * AppRunner with the agreement already accepted. A sign-in is played through end to end: the login
 * button and agreement popup are tapped, a WeChat reply goes through the SDK's channel into
 * WXEntryActivity, and the login screen is paused and resumed so it picks up the stored code.
 * Results are shared through UserContact, UserUtils.token and SharedUtils, and server replies are
 * awaited with AppRunner.settle.
 */
package com.telririx.ocr.one;

import static com.telririx.ocr.one.AppRunner.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.UrlUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.UserUtils;
import com.telririx.ocr.one.activity.BindingInfoActivity;
import com.telririx.ocr.one.activity.JianYiViewActivity;
import com.telririx.ocr.one.activity.LoginViewActivity;
import com.telririx.ocr.one.activity.PersonalViewActivity;
import com.telririx.ocr.one.activity.UserAgreeMentActivity;
import com.telririx.ocr.one.activity.VipViewActivity;
import com.telririx.ocr.one.activity.WebPreviewActivity;
import com.telririx.ocr.one.activity.ZhangHaoViewActivity;
import com.telririx.ocr.one.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

/** The account jobs (A1-A5) from the home screen against the stand-in server, through the account screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Home screen; the restart test replaces it with the one a fresh launch returns.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Saved before AppRunner.start, so the home screen opens as it would after the user
        // agreed.
        SharedUtils.setAgreement(context(), true);
        main = AppRunner.start();
    }

    /** The WeChat app (a host) answers the sign-in through the SDK's channel, as the app does. */
    private static void weChatAnswers(int errCode, String code) {
        // toBundle writes the response's fields, errCode and code among them, into the bundle that
        // travels with the message.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package, with content that names the app ID, the way a reply
        // from WeChat would arrive.
        args.targetPkgName = context().getPackageName();
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        args.bundle = bundle;
        // send only starts an activity; Robolectric records it instead of launching it, so the
        // test takes the intent and runs WXEntryActivity on it by hand.
        assertTrue(MMessageActV2.send(context(), args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry activity must finish during setup, whether it handled the reply in onResp or
        // rejected the intent; the checks after login tell the two apart.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    /** Home avatar -> login screen -> agreement popup -> WeChat sign-in -> back on the login screen. */
    private LoginViewActivity login(String code, int errCode) throws Exception {
        // While signed out, the avatar must start LoginViewActivity; its intent is taken from the
        // home shadow and the activity is built manually.
        main.findViewById(R.id.personalBtn).performClick();
        ActivityController<LoginViewActivity> c = Robolectric.buildActivity(LoginViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        c.get().findViewById(R.id.btnWxLogin).performClick();
        // The WeChat button opens a dialog first, and tapping its tvAgreement view goes on to the
        // WeChat request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgreement).performClick();
        weChatAnswers(errCode, code);
        // The pause and resume stand for the return from WeChat, since the login screen reads the
        // stored code on resume.
        c.pause().resume();
        // A failed reply returns at once because the screen stays open; a successful one waits
        // until the server exchange finishes the screen.
        AppRunner.settle(() -> errCode != 0 || c.get().isFinishing());
        return c.get();
    }

    /**
     * Checks that the started intent targets cls before building it, so a wrong destination fails
     * here and not later as a cast error.
     */
    private <T extends Activity> T open(Activity from, int button, Class<T> cls) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; null when none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void logInWithWeChatAndStayLoggedIn() throws Exception {
        // A cancelled reply must show the failure toast, sign nobody in and leave the login screen
        // open.
        LoginViewActivity cancelled = login("wx-a1", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("微信授权失败，未登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserContact.userBean);
        assertFalse(cancelled.isFinishing());

        LoginViewActivity login = login("wx-a1", BaseResp.ErrCode.ERR_OK);
        assertTrue(login.isFinishing());
        String token = UserUtils.token;
        assertEquals(token, UserContact.userBean.getToken());
        // The saved user info must hold the token, since the next process restores the session
        // from it.
        assertTrue(SharedUtils.getUserInfo(main).contains(token));
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingInfoActivity.class.getName(), bind.getComponent().getClassName());
        // With the skip extra, the binding screen offers a skip action in tvRightBtn that closes
        // it without binding.
        assertTrue(bind.getBooleanExtra("skip", false));
        BindingInfoActivity skip = Robolectric.buildActivity(BindingInfoActivity.class, bind).setup().get();
        assertEquals("跳过", text(skip, R.id.tvRightBtn));
        skip.findViewById(R.id.tvRightBtn).performClick();
        assertTrue(skip.isFinishing());

        // the next start restores the user, and the avatar opens the personal centre
        String nickname = UserContact.userBean.getNickname();
        // The nickname and token taken before the restart are the values the launched app must
        // show again.
        AppRunner.newProcess();
        main = AppRunner.launch();
        assertEquals(nickname, UserContact.userBean.getNickname());
        assertEquals(token, UserUtils.token);
        main.findViewById(R.id.personalBtn).performClick();
        // Once signed in, the same avatar opens the personal centre instead of the login screen.
        assertEquals(PersonalViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void personalCentreLogOutAndDelete() throws Exception {
        login("wx-a2", 0);
        PersonalViewActivity personal = open(main, R.id.personalBtn, PersonalViewActivity.class);
        assertEquals(UserContact.userBean.getNickname(), text(personal, R.id.tvNickname));
        // A user with no vip data shows the no-membership label.
        assertEquals("未开通会员", text(personal, R.id.tvVipState));
        UserBean.UserVipBean vip = new UserBean.UserVipBean();
        // The screen reads the vip end time from the in-memory user, so it is opened again after
        // the value is set.
        vip.setVipEndTime(1893499200L);
        UserContact.userBean.setUserVip(vip);
        personal = open(main, R.id.personalBtn, PersonalViewActivity.class);
        assertEquals("会员到期：2030-01-01", text(personal, R.id.tvVipState));
        // Each row holds the view to tap, the screen it must start, and the url extra that screen
        // must get, or null where none is passed.
        Object[][] entries = {{R.id.tvAccount, ZhangHaoViewActivity.class, null}, {R.id.tvVip, VipViewActivity.class, null},
                {R.id.tvFeedback, JianYiViewActivity.class, null}, {R.id.tvProtocol, UserAgreeMentActivity.class, UrlUtils.protocolUrl},
                {R.id.tvPrivacy, UserAgreeMentActivity.class, UrlUtils.privacyUrl}, {R.id.tvChild, UserAgreeMentActivity.class, UrlUtils.childUrl}};
        for (Object[] e : entries) {
            personal.findViewById((Integer) e[0]).performClick();
            Intent intent = shadowOf(personal).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            assertEquals(e[2], intent.getStringExtra("url"));
        }
        // With native graphics and a fixed 360 by 640 dp screen, the window is drawn to a bitmap
        // and saved under target for inspection.
        View screen = personal.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target/personal.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Samples every fourth pixel in both directions; the screen fails as blank if every sample
        // matches the top-left pixel.
        boolean blank = true;
        for (int y = 0; y < shot.getHeight(); y += 4) {
            for (int x = 0; x < shot.getWidth(); x += 4) blank &= shot.getPixel(x, y) == shot.getPixel(0, 0);
        }
        assertFalse(blank);

        String token = UserUtils.token;
        // Sign-out must clear the user, the token and the saved info, and close the personal
        // centre.
        personal.findViewById(R.id.btnSignOut).performClick();
        assertTrue(AppRunner.settle(personal::isFinishing));
        assertNull(UserContact.userBean);
        assertNull(UserUtils.token);
        assertEquals("", SharedUtils.getUserInfo(main));

        // the server refuses the old token on /auth/ paths
        UserUtils.token = token;
        // The old token is put back only to show the server now rejects it: feedback gets the
        // session-expired toast and the screen stays open.
        JianYiViewActivity feedback = Robolectric.buildActivity(JianYiViewActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.etContact)).setText("qq 10001");
        ((TextView) feedback.findViewById(R.id.etContent)).setText("好用");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppRunner.settle(() -> "未登录或登录已失效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(feedback.isFinishing());
        // Cleared again so the next sign-in starts without a token.
        UserUtils.token = null;

        // delete the account: after the confirm the server forgets the user, the next sign-in is a new one
        login("wx-a2", 0);
        // The nickname from before deletion is kept to compare with the next sign-in's.
        String nickname = UserContact.userBean.getNickname();
        personal = open(main, R.id.personalBtn, PersonalViewActivity.class);
        personal.findViewById(R.id.btnZhuXiao).performClick();
        // The confirm button is found by its label through withText.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppRunner.settle(personal::isFinishing));
        assertNull(UserContact.userBean);
        assertEquals("", SharedUtils.getUserInfo(main));
        login("wx-a2", 0);
        // Signing in again with the same WeChat code must create a new user, seen as a different
        // nickname.
        assertNotEquals(nickname, UserContact.userBean.getNickname());
    }

    @Test
    public void bindPhoneFromAccountPage() throws Exception {
        login("wx-a3", 0);
        PersonalViewActivity personal = open(main, R.id.personalBtn, PersonalViewActivity.class);
        ZhangHaoViewActivity account = open(personal, R.id.tvAccount, ZhangHaoViewActivity.class);
        account.findViewById(R.id.BindingPhone).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(BindingInfoActivity.class.getName(), intent.getComponent().getClassName());

        // empty and invalid numbers are refused without a call to the server
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SharedUtils.setBaseUrl(context(), "http://127.0.0.1:" + server.getLocalPort() + "/");
            BindingInfoActivity refused = Robolectric.buildActivity(BindingInfoActivity.class, intent).setup().get();
            // A binding screen opened from the account page hides the skip action.
            assertEquals(View.INVISIBLE, refused.findViewById(R.id.tvRightBtn).getVisibility());
            // The cases are an empty input, a number one digit short, and a number of full length
            // with a wrong leading digit.
            String[][] cases = {{"", "请输入手机号"}, {"1380013800", "手机号格式错误"}, {"23800138000", "手机号格式错误"}};
            for (String[] c : cases) {
                ((TextView) refused.findViewById(R.id.etMobile)).setText(c[0]);
                refused.findViewById(R.id.btnBinding).performClick();
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
            // accept waits 500 ms for a connection; the timeout is the expected result, after
            // which AppRunner.useServer points the app back at its server.
            server.setSoTimeout(500);
            server.accept();
            fail("the server was called");
        } catch (SocketTimeoutException expected) {
            AppRunner.useServer();
        }

        BindingInfoActivity bind = Robolectric.buildActivity(BindingInfoActivity.class, intent).setup().get();
        ((TextView) bind.findViewById(R.id.etMobile)).setText("13800138011");
        // A valid number goes to the server; success closes the screen and updates both the
        // in-memory user and the saved info.
        bind.findViewById(R.id.btnBinding).performClick();
        assertTrue(AppRunner.settle(bind::isFinishing));
        assertEquals("13800138011", UserContact.userBean.getUserBinding().getMobile());
        assertTrue(SharedUtils.getUserInfo(main).contains("13800138011"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        login("wx-a4", 0);
        PersonalViewActivity personal = open(main, R.id.personalBtn, PersonalViewActivity.class);
        JianYiViewActivity feedback = open(personal, R.id.tvFeedback, JianYiViewActivity.class);
        // Fields are checked in order, contact first and then content, with one toast for each.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入微信|QQ", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.etContact)).setText("wx: reader01");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.etContent)).setText("表格识别很准");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Only with both fields filled does submit reach the server, and the screen then closes
        // with a thank-you toast.
        assertTrue(AppRunner.settle(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesOpenWithUrlAndTitle() throws Exception {
        // The agreement page takes its title and url from extras and loads the url into its
        // WebView.
        Intent page = new Intent(context(), UserAgreeMentActivity.class).putExtra("url", UrlUtils.privacyUrl).putExtra("title", "隐私政策");
        UserAgreeMentActivity agreement = Robolectric.buildActivity(UserAgreeMentActivity.class, page).setup().get();
        assertEquals("隐私政策", text(agreement, R.id.tvTitle));
        assertEquals(UrlUtils.privacyUrl, shadowOf((WebView) agreement.findViewById(R.id.webBrowse)).getLastLoadedUrl());

        String url = SharedUtils.getBaseUrl(context()) + "v1/banner/get?bannerId=1";
        WebPreviewActivity preview = Robolectric.buildActivity(WebPreviewActivity.class,
                new Intent(context(), WebPreviewActivity.class).putExtra("url", url).putExtra("title", "活动")).setup().get();
        // The preview shows its title as the activity title, not in a TextView.
        assertEquals("活动", preview.getTitle().toString());
        assertEquals(url, shadowOf((WebView) preview.findViewById(R.id.webPreview)).getLastLoadedUrl());
        // A local file url given to the preview is never loaded, so its WebView records no load at
        // all.
        WebPreviewActivity local = Robolectric.buildActivity(WebPreviewActivity.class,
                new Intent(context(), WebPreviewActivity.class).putExtra("url", "file:///data/secret.html")).setup().get();
        assertNull(shadowOf((WebView) local.findViewById(R.id.webPreview)).getLastLoadedUrl());

        // a QQ chat link is not loaded: without QQ a toast, with QQ (a host) its chat opens
        WebResourceRequest link = VipTest.request("http://wpa.qq.com/msgrd?v=3&uin=10001");
        WebView[] webs = {agreement.findViewById(R.id.webBrowse), preview.findViewById(R.id.webPreview)};
        for (WebView web : webs) {
            // Toasts are reset so each WebView's own toast is checked, not the one left by the
            // previous WebView.
            ShadowToast.reset();
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        }
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once a package with QQ's name is installed, both pages start an activity for the QQ chat
        // URI, which carries the uin from the link.
        shadowOf(context().getPackageManager()).installPackage(qq);
        for (WebView web : webs) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
    }
}
