/*
 * Opens BlankAct in QcoinActivity against a local PayServer and follows the page each user is sent
 * to: SMS check, web binding then password, or phone binding. It also checks that failures
 * broadcast and close every page, and that Back during a request cancels it. Replies come from
 * worker threads, so the tests sleep and idle the main looper.
 */
package com.zentero.qcoinpay.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentero.qcoinpay.QcoinActivity;
import com.zentero.qcoinpay.common.ErrorCode;
import com.zentero.qcoinpay.common.Messages;
import com.zentero.qcoinpay.session.LoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class BlankActTest {
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    /**
     * Static, so one server on a free port (port 0) serves every test.
     */
    private static HttpServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = PayServer.start(0);
        // Reset before each test, because two tests point pay.server elsewhere.
        System.setProperty("pay.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Opens BlankAct as the SDK's caller does, logged in as users.txt's user qid. */
    private static QcoinActivity open(String qid, String ifReset) {
        LoginSession.qid = qid;
        LoginSession.qCookie = "q" + qid;
        // The cookies follow from qid; qid 1001 sends "Q=q1001; T=t1001".
        LoginSession.tCookie = "t" + qid;
        Intent intent = QcoinActivity.createIntent(RuntimeEnvironment.getApplication(), BlankAct.class).putExtra("if_reset", ifReset).putExtra("inner_call", "Y");
        return Robolectric.buildActivity(QcoinActivity.class, intent).setup().get();
    }

    /** Runs the main looper, as the server's answers come back, until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds; on timeout it simply returns and the
        // next assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the callbacks that RequestManager posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page that from opened next, with its flags checked. */
    private static Activity next(Activity from, Class<?> page, String ifReset) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getStringExtra("pagetype"));
        // Each page change must carry the same if_reset and inner_call extras forward.
        assertEquals(ifReset, intent.getStringExtra("if_reset"));
        assertEquals("Y", intent.getStringExtra("inner_call"));
        return Robolectric.buildActivity(QcoinActivity.class, intent).setup().get();
    }

    private static View content(Activity page) {
        // The first child of the content frame is the view the page passed to setContentView.
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<Intent> broadcasts(Activity activity) {
        // Broadcasts collect for the whole test, across every activity opened in it.
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    @Test
    public void mobileUserVerifiesBySms() throws Exception {
        QcoinActivity activity = open("1001", "Y");
        Activity sms = next(activity, BindMobileSmsAct.class, "Y");
        // PayServer logs each request as path plus body; qid comes last because PayHttpClient
        // appends it.
        assertEquals("/YaMobi/openPhonePwd reset_flag=Y&qid=1001", PayServer.requests.get(PayServer.requests.size() - 1));
        assertTrue(((TextView) content(sms)).getText().toString().endsWith("13800138000"));
        // loading is over: Back is consumed and does nothing
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(broadcasts(activity).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mailUserBindsOnTheWebThenSetsPassword() throws Exception {
        ViewGroup page = (ViewGroup) content(next(open("1002", "N"), WapAct.class, "N"));
        assertEquals(Messages.getString(ErrorCode.mobile_pwd), ((TextView) page.getChildAt(0)).getText());
        WebView web = (WebView) page.getChildAt(1);
        // The login jump carries a hex rd and goes on to the bind page for the user's mail
        // address.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(".*/user/wapLogin\\?rd=[0-9a-f]+&uc_page=%2Fuc%2FbindMobile%3Fmail%3Dplayer%40example.com"));
        ((BlankAct.VerifyMailboxCallback) shadowOf(web).getJavascriptInterface("Client")).bindMobileSuccess();
        // Calling the exposed object's bindMobileSuccess, as the page script would, moves on to
        // MimaSetAct from the web view's activity.
        next((Activity) web.getContext(), MimaSetAct.class, "N");
    }

    @Test
    public void userWithNeitherBindsAPhone() throws Exception {
        next(open("1003", null), BindMobileAct.class, null);
    }

    @Test
    public void unknownLoginOrNoServerReportsAndFinishesAll() throws Exception {
        // A second open page shows that finishAll closes every page, not just the failing one.
        Activity other = open("1003", null);
        QcoinActivity activity = open("9999", null);
        until(activity::isFinishing);
        Intent sent = broadcasts(activity).get(0);
        assertEquals("SET", sent.getStringExtra("type"));
        assertEquals(500, sent.getIntExtra("code", 0));
        assertEquals(1000, sent.getIntExtra("error_code", 0));
        assertTrue(other.isFinishing());

        // Nothing is expected to listen on port 1, so the request fails with status -1.
        System.setProperty("pay.server", "http://127.0.0.1:1");
        QcoinActivity down = open("1001", "Y");
        until(down::isFinishing);
        // Index 1, because the earlier broadcast in this test is still first in the list.
        assertEquals(600, broadcasts(down).get(1).getIntExtra("code", 0));
        assertFalse(broadcasts(down).get(1).hasExtra("error_code"));
    }

    @Test
    public void backWhileLoadingCancels() throws Exception {
        QcoinActivity activity;
        // On loopback with backlog 1, the connection is accepted but no reply ever comes, so the
        // request stays pending.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // takes, never answers
            System.setProperty("pay.server", "http://127.0.0.1:" + silent.getLocalPort());
            activity = open("1001", null);
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
            assertTrue(activity.isFinishing());
        }
        // the request fails now, and its callback must not run
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one broadcast and no new page, so the dropped callback did nothing.
        assertEquals(1, broadcasts(activity).size());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
