/*
 * Robolectric tests of the VIP flows that start from the home screen, with StandInServer answering
 * the app's calls. login puts a user where the app reads it, home starts MainActivity and waits
 * for its data, and vipPage opens VipViewActivity and finishes its page load by hand. The Scripts
 * shadow records every script handed to a WebView in one static list, and pushed reads back the
 * last payload sent to a given VIPHandle function. Tests clear that list before opening a page
 * again, so that pushed reads only the new page's scripts, and they use the page field to pause
 * and resume the VIP page.
 */
package com.telririx.ocr.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.UserUtils;
import com.telririx.ocr.one.activity.CustomerActivity;
import com.telririx.ocr.one.activity.LoginViewActivity;
import com.telririx.ocr.one.activity.VipViewActivity;
import com.telririx.ocr.one.activity.VipWebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The VIP jobs (V1-V4, S4) from the home screen against the backend stand-in, through VipWebViewActivity and CustomerActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VipTest.Scripts.class)
public class VipTest {

    /** Keeps every script a WebView is handed (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * The list is static and shared by every WebView, so it is cleared in setUp and before a
         * page is opened again.
         */
        static final List<String> all = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded before it is passed on, so Robolectric's own handling of it
            // is unchanged.
            all.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private MainActivity main;
    /**
     * This holds the controller of the last VIP page opened, so a test can pause and resume it as
     * if returning from another screen.
     */
    private ActivityController<? extends Activity> page;

    @Before
    public void setUp() {
        Scripts.all.clear();
        // With the agreement saved, no first-start dialog covers the home screen in these tests.
        SharedUtils.setAgreement(AppRunner.context(), true);
    }

    /**
     * This waits until the plans, the coupon and the banner have all loaded; tests call it again
     * to start the home screen over after changing the saved user.
     */
    private void home() throws Exception {
        main = AppRunner.start();
        assertTrue(AppRunner.settle(() -> UserContact.vipList != null && UserContact.couponInfoBean != null
                && ((Banner) main.findViewById(R.id.bannerStrategy)).getAdapter() != null));
    }

    /** The user signs in with WeChat (a host): the stand-in's login answer, kept as LoginViewActivity keeps it. */
    private static UserBean login(String nickname) throws Exception {
        // nanoTime gives a fresh argument on each call, and the reply is parsed as the UserBean
        // the app keeps.
        UserBean user = new Gson().fromJson(StandInServer.login(String.valueOf(System.nanoTime())), UserBean.class);
        // A null nickname keeps the one from the server reply.
        if (nickname != null) user.setNickname(nickname);
        UserContact.userBean = user;
        UserUtils.token = user.getToken();
        // The user is saved as JSON as well as kept in memory, so a later home() start can read it
        // back.
        SharedUtils.setUserInfo(AppRunner.context(), new Gson().toJson(user));
        return user;
    }

    /**
     * This waits for the activity to start an intent, checks its class, and builds that activity
     * from the intent with setup, which takes it through create, start and resume.
     */
    private static ActivityController<? extends Activity> next(Activity from, Class<? extends Activity> cls) throws Exception {
        assertTrue(AppRunner.settle(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The VIP page loaded: its asset finished, the scripts Java queued for it delivered. */
    private VipViewActivity vipPage(View button) throws Exception {
        button.performClick();
        page = next(main, VipViewActivity.class);
        VipViewActivity vip = (VipViewActivity) page.get();
        WebView web = vip.findViewById(R.id.webVip);
        assertEquals("file:///android_asset/rechargeVip.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not run the page, so the test calls onPageFinished itself,
        // and then idles 300 ms so that scripts posted on a delay are delivered.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/rechargeVip.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return vip;
    }

    /** The JSON last handed to VIPHandle.fn, read back as the page's JS string literal gives it. */
    private static String pushed(String fn) {
        String last = null;
        for (String s : Scripts.all) {
            // The last matching script wins, since a page may be handed the same function more
            // than once.
            if (s.startsWith("javascript:VIPHandle." + fn + "('")) last = s;
        }
        assertTrue(fn, last != null && last.endsWith("');"));
        // The prefix and the three closing characters are cut off, and then each backslash-escaped
        // character becomes the plain character; for example, javascript:VIPHandle.f('a\'b');
        // gives a'b.
        return last.substring(("javascript:VIPHandle." + fn + "('").length(), last.length() - 3).replaceAll("\\\\(.)", "$1");
    }

    private static String payPage(String url) throws Exception {
        // With the \A delimiter, next() returns the whole stream as one string.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * This builds a minimal WebResourceRequest for shouldOverrideUrlLoading: a main-frame GET with
     * a gesture, not a redirect, with no headers.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * The search is depth-first and clicks every TextView whose whole text matches; it does not
     * stop at the first match.
     */
    private static void tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void v1VipPageFromHomeButtonAndBannerGetsUserPlansAndCoupon_s4OtherBannerItemOpensStore() throws Exception {
        // The nickname contains a quote and a literal backslash followed by n, so it tests the
        // escaping all the way into the page's JS string.
        login("他说\"好\"\\n");
        home();
        vipPage(main.findViewById(R.id.VipBtn));
        // The nickname's quote and backslash reach the page intact.
        assertEquals("他说\"好\"\\n", new JsonParser().parse(pushed("setUserInfo")).getAsJsonObject().get("nickname").getAsString());
        // A user who has just logged in has no VIP, so the flag is 0.
        assertTrue(pushed("setUserInfo").contains("\"isUserVip\":0"));
        // The plans must reach the page exactly as the app serializes them: four plans, in this
        // order, with these field names.
        assertEquals("[{\"id\":1,\"aPrice\":30,\"price\":18,\"auto\":0,\"unit\":\"月\",\"average\":\"\",\"tips\":\"\"},"
                + "{\"id\":2,\"aPrice\":90,\"price\":45,\"auto\":0,\"unit\":\"季度\",\"average\":\"\",\"tips\":\"\"},"
                + "{\"id\":3,\"aPrice\":360,\"price\":78,\"auto\":0,\"unit\":\"年\",\"average\":\"\",\"tips\":\"\"},"
                + "{\"id\":4,\"aPrice\":999,\"price\":128,\"auto\":0,\"unit\":\"永久\",\"average\":\"即时特惠\",\"tips\":\"超值推荐\"}]",
                pushed("setVipLists"));
        // Coupon 1 takes 10 off from 78 and has not been claimed yet.
        assertTrue(pushed("setCoupon"), pushed("setCoupon").matches("\\{\"id\":1,\"faceVal\":\"10\",\"fullVal\":\"78\",.*\"isReceive\":0}"));

        Banner banner = main.findViewById(R.id.bannerStrategy);
        // The banner's click listener is private, so it is read by reflection; this lets items be
        // clicked without rendering the banner.
        Field f = BannerAdapter.class.getDeclaredField("mOnBannerListener");
        f.setAccessible(true);
        OnBannerListener listener = (OnBannerListener) f.get(banner.getAdapter());
        listener.OnBannerClick(null, 0);
        // next takes the VIP page intent off the queue, so the store intent is the next one read.
        next(main, VipViewActivity.class);
        listener.OnBannerClick(null, 1);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.telririx.ocr.one", store.getDataString());
    }

    @Test
    public void v2CouponNeedsLoginIsClaimedOnceKeptPerUserAndOnlyAppliesFromThePriceThreshold() throws Exception {
        home();
        VipViewActivity vip = vipPage(main.findViewById(R.id.VipBtn));
        // With no one logged in, the claim sends the user to the login screen instead.
        vip.executeCallback("receive-coupon", "{\"id\":1}");
        next(vip, LoginViewActivity.class);

        UserBean first = login(null);
        // The VIP page is paused and resumed as it would be on return from logging in, before the
        // claim is tried again.
        page.pause().resume();
        vip.executeCallback("receive-coupon", "{\"id\":1}");
        // The claim is answered asynchronously, so the test waits until the page has been sent the
        // coupon as claimed.
        assertTrue(AppRunner.settle(() -> pushed("setCoupon").contains("\"isReceive\":1")));
        // Below 78 the order is paid in full; from 78 the claimed coupon takes 10 off.
        vip.executeCallback("open-vip", "{\"payWay\":\"alipay\",\"vip\":\"{\\\"id\\\":1,\\\"price\\\":18}\"}");
        assertTrue(AppRunner.settle(() -> shadowOf(vip).peekNextStartedActivity() != null));
        // The payWay extra holds the pay page URL, and fetching it shows the amount charged: 18,
        // with no discount.
        assertTrue(payPage(shadowOf(vip).getNextStartedActivity().getStringExtra("payWay")).contains("金额 18 元"));
        vip.executeCallback("open-vip", "{\"payWay\":\"alipay\",\"vip\":\"{\\\"id\\\":3,\\\"price\\\":78}\"}");
        assertTrue(AppRunner.settle(() -> shadowOf(vip).peekNextStartedActivity() != null));
        // 78 reaches the threshold, so 78 - 10 = 68.
        assertTrue(payPage(shadowOf(vip).getNextStartedActivity().getStringExtra("payWay")).contains("金额 68 元"));

        // After a restart the claim is still this user's.
        Scripts.all.clear();
        // Starting home again with the same saved user acts as a restart.
        home();
        vipPage(main.findViewById(R.id.VipBtn));
        assertTrue(pushed("setCoupon"), pushed("setCoupon").contains("\"isReceive\":1"));
        // A new user has not claimed it; its claim keeps the first user's.
        login(null);
        // The list is cleared so that pushed reads only what the new user's page is sent.
        Scripts.all.clear();
        home();
        // The new user's page first shows the coupon as unclaimed, and then this user claims it.
        vipPage(main.findViewById(R.id.VipBtn)).executeCallback("receive-coupon", "{\"id\":1}");
        assertTrue(pushed("setCoupon"), pushed("setCoupon").contains("\"isReceive\":0"));
        assertTrue(AppRunner.settle(() -> pushed("setCoupon").contains("\"isReceive\":1")));
        // Only the saved user info goes back to the first user; the next home() start has to show
        // that user's claim again.
        SharedUtils.setUserInfo(AppRunner.context(), new Gson().toJson(first));
        Scripts.all.clear();
        home();
        vipPage(main.findViewById(R.id.VipBtn));
        assertTrue(pushed("setCoupon"), pushed("setCoupon").contains("\"isReceive\":1"));
    }

    @Test
    public void v3BuyingAPlanStaysUnpaidUntilTheTestMarksItPaidThenGrantsTheVip() throws Exception {
        UserBean user = login(null);
        home();
        VipViewActivity vip = vipPage(main.findViewById(R.id.VipBtn));
        // wxpay goes first and is never marked paid; alipay is marked paid, so only the second
        // pass grants the VIP.
        for (String payWay : new String[]{"wxpay", "alipay"}) {
            vip.executeCallback("open-vip", "{\"payWay\":\"" + payWay + "\",\"vip\":\"{\\\"id\\\":2,\\\"price\\\":45}\"}");
            // Opening a plan starts VipWebViewActivity, whose intent carries the order number.
            ActivityController<? extends Activity> pay = next(vip, VipWebViewActivity.class);
            Intent in = pay.get().getIntent();
            // Each order's pay page lives under StandInServer at pay/ followed by the order
            // number.
            String no = in.getStringExtra("orderId"), link = StandInServer.start() + "pay/" + no;
            WebView web = pay.get().findViewById(R.id.payWeb);
            // Only WeChat links are wrapped in the WeChat pay page.
            assertEquals(payWay.equals("wxpay") ? "http://m.app.example/pages/wxpay/wxpay?payUrl="
                    + Uri.encode(link) : link, shadowOf(web).getLastLoadedUrl());
            // The pay page hands over to the payment app, which is a host.
            String app = payWay.equals("wxpay") ? "weixin://wap/pay?prepayid=" + no : "alipays://platformapi/startApp?no=" + no;
            // Returning true shows that the client handles the app link itself, by starting an
            // ACTION_VIEW intent with it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(app)));
            Intent viewed = shadowOf(pay.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewed.getAction());
            assertEquals(app, viewed.getDataString());

            // The pause and resume act like coming back from the payment app, and the 400 ms idle
            // lets the prompt dialog come up.
            pay.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // Only the alipay order is marked paid, so the check that follows finds the wxpay
            // order still unpaid.
            if (payWay.equals("alipay")) StandInServer.markPaid(no);
            // The dialog's button is found by its text and clicked; in both cases the pay page
            // finishes.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付已完成");
            assertTrue(AppRunner.settle(() -> pay.get().isFinishing()));
            // The finished page pauses and goes: no second prompt is put over it.
            int prompts = ShadowDialog.getShownDialogs().size();
            // The pay page is driven through to destroy, to show that its pause then puts up no
            // second prompt.
            pay.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(prompts, ShadowDialog.getShownDialogs().size());
            if (payWay.equals("wxpay")) {
                assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
                // An order that was never paid grants no VIP.
                assertNull(UserContact.userBean.getUserVip());
            }
        }
        long end = UserContact.userBean.getUserVip().getVipEndTime();
        // Plan 2 is the 季度 plan, so the end time, in seconds, must lie more than 80 days after
        // now.
        assertTrue(end > System.currentTimeMillis() / 1000 + 80 * 86400);
        // The VIP outlives a restart.
        AppRunner.newProcess();
        // After a new process, the user and VIP end time must come back from what was saved.
        AppRunner.launch();
        assertEquals(user.getId(), UserContact.userBean.getId());
        assertEquals(end, UserContact.userBean.getUserVip().getVipEndTime());
    }

    @Test
    public void v4CustomerServiceOpensTheOnlinePageAndItsWeChatLinkWithoutWeChatSaysSo() throws Exception {
        home();
        VipViewActivity vip = vipPage(main.findViewById(R.id.VipBtn));
        // The onclick callback with user-customer opens the customer service screen.
        vip.executeCallback("onclick", "user-customer");
        CustomerActivity customer = (CustomerActivity) next(vip, CustomerActivity.class).get();
        WebView web = customer.findViewById(R.id.webCustomer);
        assertEquals("http://m.common.example/pages/customer/customer", shadowOf(web).getLastLoadedUrl());
        // No installed app handles the wxcustomer scheme under Robolectric, so the client handles
        // the link itself: it shows a toast and starts no activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("wxcustomer://details")));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(customer).peekNextStartedActivity());
    }
}
