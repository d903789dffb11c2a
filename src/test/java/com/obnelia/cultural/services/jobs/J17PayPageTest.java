/*
 * Tests the pay page of a paid course. setUp logs in; the test opens the activity list, taps the
 * course and checks that H5PayDemoActivity's web view was asked to load the server's pay URL. It
 * then reads that URL over HTTP with java.net.URL to check the page's content. Last, it passes an
 * Alipay URL to the web view's client and checks the page stays on top with that URL loaded.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obnelia.cultural.services.AppHost;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J17: a paid course (issign 6) opens the H5 pay page from the activity list; the page comes from the
 * server replacement; a payment link the page follows goes through the Alipay stand-in, which takes
 * nothing over (unpaid), so the web view loads the link itself.
 */
@RunWith(RobolectricTestRunner.class)
public class J17PayPageTest {
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        // Two waits after the login tap let the login answer arrive; the pay URL below carries
        // userid 1.
        host.run("tap ck_user;type login_account_user demo;type login_account_pwd demo1234;tap login_account_login;wait;wait");
    }

    @Test
    public void payPageLoadsAndAlipayLeavesItUnpaid() throws Exception {
        // subscript 0 opens the list on its first tab, where the course is listed.
        host.launch(AppHost.intentFor(".home.CulturalActivity", "subscript=0"));
        host.step("wait");
        host.step("tap \"Calligraphy Course for Beginners\"");
        assertEquals("H5PayDemoActivity", host.top().getClass().getSimpleName());
        WebView web = (WebView) host.find("wb_play");
        // Robolectric's shadow records the last URL handed to the web view; no page is rendered.
        String page = shadowOf(web).getLastLoadedUrl();
        // startServer() is used here for its return value, the server's base address, with the
        // course's contentid 5 and userid 1 in the path.
        assertEquals(AppHost.startServer() + "home/touch/ActivityPay/getDetails/type/2/contentid/5/userid/1/ptype/2", page);
        // Fetches the page directly from the test server; try-with-resources closes the stream.
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Calligraphy Course for Beginners"));
            // The page must carry the confirm link for order 302.
            assertTrue(html, html.contains("<a href=\"/home/Touch/Order/pay/orderid/302\">确认支付</a>"));
        }
        String alipay = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=demo";
        // true means the client took the URL itself instead of letting the web view load it by
        // default.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay));
        // settle runs the work the client posted before the last loaded URL is read.
        host.settle(0);
        assertEquals(alipay, shadowOf(web).getLastLoadedUrl());
        // No other screen opened: the pay page is still on top.
        assertEquals("H5PayDemoActivity", host.top().getClass().getSimpleName());
    }
}
