package com.telririx.ocr.one.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** rechargeVip.html in headless Chromium, driven by vip-harness.html with a fake VIP bridge. */
public class VipPageTest {

    @Test
    public void plansAreListedAndBuyCallsBackWithThePlan() throws Exception {
        Map<String, List<String>> out = DocPageTest.callbacks(HeadlessChromium.dumpDom("vip-harness.html"));

        // Each plan is one line of its elements' text, run together without separators.
        assertEquals("月会员¥30¥60立即开通\n年会员超值推荐¥98¥298即时特惠立即开通", out.get("plans").get(0));
        assertTrue(out.get("user").get(0).contains("小明普通用户"));
        // The second user entry is the page after the bridge reports no login.
        assertTrue(out.get("user").get(1).contains("未登录登录后开通会员"));
        // VipViewActivity reads payWay, then parses "vip" as a JSON string of its own.
        assertEquals("{\"payWay\":\"wxpay\",\"vip\":\"{\\\"id\\\":2,\\\"price\\\":98}\"}", out.get("open-vip").get(0));
        // Claiming a coupon sends only its id.
        assertEquals("{\"id\":11}", out.get("receive-coupon").get(0));
    }
}
