/*
 * Walks through the app's screens under Robolectric with native graphics. A BackendStub is started
 * on a local port for the walk and stopped afterwards, even if the walk throws. The walk keeps its
 * own stack of activity controllers. At each step it settles the top screen and reports it, then
 * does one of three things: follows the next activity that screen started, taps a configured view
 * if it started none, or pops back to the parent with its result if it finished. The walk stops
 * after MAX_SCREENS steps or at the first screen that neither starts another nor finishes back to
 * a parent.
 */
package com.soltalio.yflink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app in Robolectric from its launcher intent, or opens one screen by its
 * route path (-Dstart.route=/group/Name), lets each screen route on, and prints each screen reached (activity,
 * fragments, visible texts) with a screenshot under target/screens/. Where a screen waits for the user, it taps the
 * first visible view named in -Dstart.tap (view id names, comma-separated; default: the guide's "Start" button).
 * Not part of the test suite (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the walk so screens that keep starting one another cannot go on forever; at most eight
     * reports and screenshots are made.
     */
    private static final int MAX_SCREENS = 8;
    private backend.stub.BackendStub backend;
    /**
     * Counts how many entries of the backend's request log are already printed, so each report
     * shows only the calls made since the previous one.
     */
    private int requestsShown;

    @Test
    public void start() throws Exception {
        // Started before the walk and stopped in finally, so the port is freed even when a screen
        // throws.
        backend = new backend.stub.BackendStub(18480).start();
        try {
            run();
        } finally {
            backend.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("start.route");
        Intent first;
        if (route == null || route.isEmpty()) {
            // Without a route, the walk begins where a phone's launcher would: at the app's launch
            // intent.
            first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // Navigating from the application records the started intent on the shadow
            // application. It is taken back from there and launched through a controller, so the
            // walk controls that screen's lifecycle.
            ARouter.getInstance().build(route).navigation(app);
            first = Shadows.shadowOf(app).getNextStartedActivity();
        }
        if (first == null) {
            System.out.println("no screen for " + (route == null ? "the launcher intent" : route));
            return;
        }
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(launch(first));
        // Steps are counted from 1, so the first screen is always reported even if it leads
        // nowhere.
        for (int screen = 1; screen <= MAX_SCREENS && !stack.isEmpty(); screen++) {
            Activity top = stack.peek().get();
            settle();
            report(screen, top);
            ShadowActivity shadow = Shadows.shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            // A screen may start the next one from the application context rather than from
            // itself, so the application's list is the fallback.
            if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component cannot be built as activities, so each one is printed
            // and skipped in favour of the next one this screen started.
            while (next != null && next.getComponent() == null) {
                // a system intent (a permission request, a share sheet): no screen of the app's own
                System.out.println("   asks the system: " + next.getAction());
                next = shadow.getNextStartedActivity();
            }
            // A tap is tried only on a screen that started nothing and is still open; if tap
            // returns false, next stays null.
            if (next == null && !top.isFinishing() && tap(top)) {
                settle();
                next = shadow.getNextStartedActivity();
                if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A finished screen that started nothing returns to the one below it, which receives
            // its result code and data as onActivityResult would. The next step then reports that
            // parent again.
            if (top.isFinishing() && stack.size() > 1 && next == null) {
                stack.pop();
                Activity parent = stack.peek().get();
                Shadows.shadowOf(parent).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                continue;
            }
            // A screen that stays open and starts nothing ends the walk.
            if (next == null) break;
            // A screen that finished while starting another is replaced; one still open stays
            // below the new screen.
            if (top.isFinishing()) stack.pop();
            stack.push(launch(next));
        }
    }

    /** Lets the screen's timers run and the backend stand-in answer (3 s of the app's clock, up to 3 s real time). */
    private void settle() throws InterruptedException {
        // Thirty steps of 100 ms: each advances the main looper's clock and then sleeps, so work
        // on real threads, such as the backend's replies, can arrive between steps.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private boolean tap(Activity activity) {
        // Names are tried in order and only the first with a shown view is clicked: with
        // -Dstart.tap=a,b, b is tapped only when a has no shown view.
        for (String name : System.getProperty("start.tap", "rtv_goto_main").split(",")) {
            // getIdentifier returns 0 for an unknown name, and that is treated as no view instead
            // of being passed to findViewById.
            int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null && view.isShown()) {
                System.out.println("   taps: " + name.trim());
                // performClick's result tells the caller whether the click was handled.
                return view.performClick();
            }
        }
        return false;
    }

    private ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so any of the app's activities can be built
        // with its own intent; setup drives it through create, start, resume and visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private void report(int index, Activity activity) throws Exception {
        System.out.println("== screen " + index + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("   fragment: " + f.getClass().getName());
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("   texts: " + texts);
        // The log is read under its lock because the backend's threads may append to it. The slice
        // and the new count are taken under the same lock, so no entry is printed twice or
        // skipped.
        synchronized (backend.requestLog) {
            List<String> calls = backend.requestLog.subList(requestsShown, backend.requestLog.size());
            if (!calls.isEmpty()) System.out.println("   backend calls: " + calls);
            requestsShown = backend.requestLog.size();
        }
        // A decor view that is not laid out yet reports a size of 0, which createBitmap rejects,
        // so each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by step and activity: the third report of an activity class X becomes 03-X.png.
        File png = new File(dir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private void collectTexts(View view, List<String> texts) {
        // Views that are not VISIBLE are skipped with their whole subtree, so text inside a hidden
        // parent is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
