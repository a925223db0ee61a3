package com.soltalio.yflink.module.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.home.AppTestSupport;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.module.account.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the linking-screen tests: a screen's intent built from its route as the app's
 * router builds it, the holder form, the code sent by SMS, the result page.
 */
public final class LinkCompanyScreens {
    private LinkCompanyScreens() {
    }

    /** The backend stand-in with a user signed in, for the length of each test. */
    public static final class SignedIn extends ExternalResource {
        private final String file;
        private final String content;
        public SignedInBackend server;

        public SignedIn() {
            this(null, null);
        }

        /** The stand-in with one data file's content replaced (see SignedInBackend.dataWith). */
        public SignedIn(String file, String content) {
            this.file = file;
            this.content = content;
        }

        @Override
        protected void before() throws Throwable {
            server = file == null ? new SignedInBackend() : new SignedInBackend(SignedInBackend.dataWith(file, content));
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** Checks that the stand-in received each request ("METHOD path"). */
        public void assertReceived(String... requests) {
            for (String request : requests) {
                assertTrue(server.backend.requestLog.toString(), server.backend.requestLog.contains(request));
            }
        }

        /** Waits for a code other than {@code before} sent to the mobile, and types it into the code boxes. */
        public void enterSentCode(Activity screen, String mobile, String before) throws InterruptedException {
            String code = null;
            long end = System.currentTimeMillis() + 10000;
            while ((code == null || code.equals(before)) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                code = server.backend.sentCode(mobile);
                Thread.sleep(50);
            }
            assertNotNull("a code is sent", code);
            typeCode(screen, code);
        }
    }

    /** Types the code into the code boxes. */
    public static void typeCode(Activity screen, String code) throws InterruptedException {
        ViewGroup codes = SignedInBackend.awaitView(screen, R.id.vcv_codes);
        assertNotNull(codes);
        int field = 0;
        for (int i = 0; i < codes.getChildCount(); i++) {
            if (codes.getChildAt(i) instanceof EditText) {
                ((EditText) codes.getChildAt(i)).setText(String.valueOf(code.charAt(field++)));
            }
        }
    }

    /** Waits until a shown dialog holds the text (or 10 s pass), and returns whether one does. */
    public static boolean awaitDialogWith(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Dialog shown = shownDialog();
            if (shown != null && shown.isShowing() && AppTestSupport.INSTANCE.texts(shown.getWindow().getDecorView()).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The screen at the route path, opened with the router's intent and resumed. */
    public static <T extends Activity> T open(Class<T> screen, String path) {
        return Robolectric.buildActivity(screen, route(path, new Bundle())).setup().get();
    }

    /** Fills the holder form: English name, birth date from the picker, identity number. */
    public static void fillHolder(Activity screen, int nameField, int dateField, int idField, String idNumber)
            throws InterruptedException {
        EditText name = SignedInBackend.awaitView(screen, nameField);
        name.setText("CHAN TAI MAN");
        SignedInBackend.pickDate(screen, dateField, R.id.tv_submit);
        ((EditText) screen.findViewById(idField)).setText(idNumber);
    }

    /** Taps "link", which the filled form has enabled. */
    public static void tapLink(Activity screen) {
        View link = screen.findViewById(R.id.rtv_binding);
        assertTrue(link.isEnabled());
        link.performClick();
    }

    /** Waits for the result page and returns its message. */
    public static TextView awaitResult(Activity screen) throws InterruptedException {
        TextView result = SignedInBackend.awaitView(screen, R.id.tv_processing_result_tips);
        assertNotNull(result);
        return result;
    }

    /** Waits for the result page and checks that it names the linked record of this account type. */
    public static void assertLinked(Activity screen, int accountText) throws InterruptedException {
        assertEquals(screen.getString(R.string.resources_text_have_successfully_connected)
                        + screen.getString(accountText) + screen.getString(R.string.resources_text_record),
                awaitResult(screen).getText().toString());
    }

    /** The intent the router makes for the route path with these extras. */
    public static Intent route(String path, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(path).with(extras);
        LogisticsCenter.completion(postcard);
        return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtras(postcard.getExtras());
    }

    /** The dialog shown last, after the main looper has run. */
    public static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
