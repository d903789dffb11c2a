/*
 * Drives the app inside Robolectric for tests. launch and step push activities onto a stack of
 * controllers. After each step, settle runs the main looper until it stays quiet, and follow turns
 * the activities the app started or finished into stack changes: it creates the new screens,
 * delivers results to callers, resumes whatever is uncovered and grants every permission request.
 * screenRoot decides which window steps act on: a showing dialog, then a showing popup, both only
 * when they belong to the top activity, else the top activity. The static methods start, reset,
 * stop and restart a server class found by reflection and capture what is printed to System.out.
 */
package com.obnelia.cultural.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app in Robolectric: starts activities as Android does, follows the
 * activities the app starts and finishes (a back stack, results delivered), settles the main looper
 * while the network answers, runs steps (tap, press, shake, start, type, back, tab, wait, print), answers the
 * system's part (a picked picture, permissions allowed) and prints the screen.
 */
public class AppHost {
    /**
     * Used for relative class names, for resolving view ids by name, and for telling the app's
     * activities from others.
     */
    private static final String PKG = "com.obnelia.cultural.services";

    /** One activity on the back stack. */
    private static class Entry {
        /**
         * Created by Robolectric.buildActivity; the activity it holds is the one a step acts on.
         */
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * -1 when started without a result request; otherwise a result goes back to caller when
         * this entry finishes.
         */
        int requestCode;
        /**
         * The entry whose activity gets onActivityResult; null for activities started with
         * startActivity or from outside.
         */
        Entry caller;
    }

    /**
     * The first element is the top: push and peek work at the front, so plain iteration goes top
     * to bottom.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final PrintStream out;
    /**
     * Number of toasts already printed, so that each settle prints only when a new one appeared.
     */
    private int toastsSeen;
    /**
     * The shadow keeps returning the last permission request, so the requests already answered are
     * kept here to answer each one once.
     */
    private final List<Object> answered = new ArrayList<>();

    public AppHost(PrintStream out) {
        this.out = out;
        // Registers an accelerometer so that screens listening for shakes find one; the shake step
        // sends its events to their listeners.
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Starts the server replacement from stubs/ on a free loopback port, once per JVM, and points the app at it. */
    public static synchronized String startServer() {
        // The URL is kept in a system property, so later calls and other tests in the same JVM
        // reuse the running server.
        String url = System.getProperty("app.server");
        if (url != null) {
            return url;
        }
        try {
            // The server class is looked up by name; when it is not on the classpath the method
            // returns null and tests run without it.
            Class<?> server = Class.forName("server.CultureServer");
            // Port 0 lets the server choose a free port; start returns the URL it listens on.
            url = (String) server.getMethod("start", int.class).invoke(null, 0);
            System.setProperty("app.server", url);
            return url;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not start", e);
        }
    }

    /** Starts the server replacement if needed and brings its store back to the seed. */
    public static void resetServer() {
        startServer();
        try {
            // reset is called on the same class, after startServer has made sure it runs.
            Class.forName("server.CultureServer").getMethod("reset").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not reset", e);
        }
    }

    /** Stops the server replacement, as when the network is gone; serverUp starts it again on the same port. */
    public static void serverDown() {
        try {
            Class.forName("server.CultureServer").getMethod("stop").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not stop", e);
        }
    }

    public static void serverUp() {
        String port = startServer().replaceAll(".*:(\\d+)/$", "$1");
        try {
            Class.forName("server.CultureServer").getMethod("start", int.class).invoke(null, Integer.parseInt(port));
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not start again", e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The MAIN/LAUNCHER activity of the manifest. */
    public static Intent launcherIntent() {
        // Asks the package manager for the app's activities that handle MAIN with the LAUNCHER
        // category.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // When several match, the first one found is used.
        return main.setClassName(PKG, found.get(0).activityInfo.name);
    }

    /**
     * An intent for an activity class (a leading '.' is relative to the app package) with extras
     * "key=value;key:i=1;key:l=2;key:b=true" (string, int, long, boolean).
     */
    public static Intent intentFor(String activity, String extras) {
        // ".ui.MainActivity" becomes the package name followed by ".ui.MainActivity"; a name
        // without a leading dot is used as given.
        String cls = activity.startsWith(".") ? PKG + activity : activity;
        Intent intent = new Intent().setClassName(PKG, cls);
        if (extras != null && !extras.trim().isEmpty()) {
            // Each pair needs an '='; the value is everything after the first one.
            // "id:i=7;title=A=B" puts the int 7 under "id" and the string "A=B" under "title".
            for (String pair : extras.split(";")) {
                int eq = pair.indexOf('=');
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1);
                if (key.endsWith(":i")) {
                    // The two-character type suffix is cut off the key, so "id:i" is stored as
                    // "id".
                    intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
                } else if (key.endsWith(":l")) {
                    intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
                } else if (key.endsWith(":b")) {
                    intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    public Activity top() {
        Entry e = stack.peek();
        // Null when no activity is on the stack.
        return e == null ? null : e.controller.get();
    }

    /** Starts an activity from outside the app (as the launcher does) and settles. */
    public Activity launch(Intent intent) {
        // -1 and no caller: a launched activity returns no result.
        push(intent, -1, null);
        settle(0);
        return top();
    }

    private boolean push(Intent intent, int requestCode, Entry caller) {
        // Null means the intent does not lead to an activity class of this app.
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            out.println("[host] started outside the app: " + intent);
            // A picture request from an app screen that waits for a result is answered as if the
            // user picked one: RESULT_OK with a file Uri. Other outside intents are only logged.
            if (caller != null && requestCode >= 0
                    && (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))) {
                out.println("[host] the user picks a picture");
                shadowOf(caller.controller.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            }
            return false;
        }
        Entry current = stack.peek();
        // The screen being covered goes to stopped, as on a device; one already finishing is left
        // alone, because follow tears it down.
        if (current != null && !current.controller.get().isFinishing()) {
            current.controller.pause().stop();
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = caller;
        e.controller = Robolectric.buildActivity(cls, intent);
        stack.push(e);
        out.println("[host] start " + cls.getName());
        // setup runs create, start, postCreate, resume and makes the window visible, so the new
        // screen is ready for steps at once.
        e.controller.setup();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager and accepted only when the
        // match is in the app's package.
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !PKG.equals(info.activityInfo.packageName)) {
                return null;
            }
            component = new ComponentName(PKG, info.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A picture file, as one the user has on the phone. */
    private static File picture() {
        // The same cache file is written again on every pick.
        File file = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            // A blank 40 x 40 PNG is enough for the app to get a readable image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Follows started and finished activities and answers permission requests (allowed); true when the stack changed. */
    private boolean follow() {
        boolean changed = false;
        Entry current = stack.peek();
        // Only the top activity's last request is checked, since only it can be asking on screen.
        ShadowActivity.PermissionsRequest asked = current == null ? null : shadowOf(current.controller.get()).getLastRequestedPermission();
        if (asked != null && !answered.contains(asked)) {
            answered.add(asked);
            out.println("[host] permissions allowed: " + String.join(", ", asked.requestedPermissions));
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission is
            // reported as granted.
            current.controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
        // Takes started activities until none are left, preferring one started for a result;
        // current is read again after each push so the next round looks at the newly started
        // screen.
        while (true) {
            ShadowActivity.IntentForResult started =
                    current == null ? null : shadowOf(current.controller.get()).getNextStartedActivityForResult();
            Intent plain = shadowOf(app()).getNextStartedActivity();
            if (started == null && plain == null) {
                break;
            }
            if (started != null) {
                Entry caller = current;
                // a library's screen that finishes as it starts one (the permission screen's callback) starts it for the app's beneath
                for (Iterator<Entry> it = stack.iterator(); it.hasNext() && caller.controller.get().isFinishing()
                        && !caller.controller.get().getClass().getName().startsWith(PKG); ) {
                    caller = it.next();
                }
                // The for-result intent is started with its request code, so the caller found
                // above gets the result when the new screen finishes.
                changed |= push(started.intent, started.requestCode, caller);
            } else {
                // A plain start has no caller and returns no result.
                changed |= push(plain, -1, null);
            }
            current = stack.peek();
        }
        // Every finished or destroyed entry is removed, wherever it sits in the stack.
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            Activity activity = e.controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            // Worked out before the removal; afterwards peek already returns the entry below.
            boolean wasTop = e == stack.peek();
            it.remove();
            changed = true;
            out.println("[host] finish " + activity.getClass().getName());
            if (!activity.isDestroyed()) {
                // A screen that throws while being torn down is logged, so the run goes on with
                // the rest of the stack.
                try {
                    e.controller.pause().stop().destroy();
                } catch (RuntimeException ex) {
                    out.println("[host] error while destroying: " + ex);
                }
            }
            // The result goes back only when a result was asked for and the caller is still on the
            // stack; a caller finished in the same pass gets none.
            if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(e.caller.controller.get()).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && stack.peek() != null) {
                // The uncovered screen goes through restart and resume, as when a device returns
                // to it.
                stack.peek().controller.restart().resume();
            }
        }
        return changed;
    }

    /** Runs the main looper until nothing happened for a while (the network has answered), after advancing the clock. */
    public void settle(long advanceMillis) {
        if (advanceMillis > 0) {
            // idleFor moves the looper's fake clock forward and runs the messages that come due,
            // such as delayed posts and timers.
            shadowOf(Looper.getMainLooper()).idleFor(advanceMillis, TimeUnit.MILLISECONDS);
        }
        // Network answers come from real threads, so the waiting is done in real time, up to 15
        // seconds.
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Read before idle(), so queued work counts as activity even though idle() runs it at
            // once.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (follow() || busy) {
                quietSince = System.currentTimeMillis();
            }
            // 600 ms in a row with no queued work and no stack change counts as settled.
            if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            sleep(20);
        }
        // Only the latest toast is printed, even when several came up while settling.
        printToasts();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void printToasts() {
        // A count above toastsSeen means at least one toast came up since the last print.
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            out.println("[toast] " + lastToast());
            toastsSeen = count;
        }
    }

    /** The window the user sees on top: the top activity's showing dialog, its showing popup, else the activity. */
    public View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while showing and made for the top activity; one left over from a
        // screen beneath is ignored.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && ofTop(dialog.getContext())) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // The popup's content view is returned, since the popup's own window is not reachable
        // through it.
        if (popup != null && popup.isShowing() && popup.getContentView() != null && ofTop(popup.getContentView().getContext())) {
            return popup.getContentView();
        }
        Activity activity = top();
        // Null only when no activity is on the stack.
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** Runs steps separated by ';' or new lines. */
    public void run(String steps) {
        if (steps == null) {
            return;
        }
        // Blank steps and steps starting with '#' are skipped, so scripts can hold comments.
        for (String step : steps.split("[;\n]")) {
            if (!step.trim().isEmpty() && !step.trim().startsWith("#")) {
                step(step.trim());
            }
        }
    }

    /** tap ID|"text"|ID X Y · press ID · shake · start .pkg.Activity [k=v ...] · type ID text · back · tab N|"text" · wait [ms] · print */
    public void step(String step) {
        out.println("> " + step);
        // At most three parts, so the text of "type" and the extras of "start" keep their spaces
        // in parts[2].
        String[] parts = step.split("\\s+", 3);
        String verb = parts[0];
        switch (verb) {
            case "tap":
                // "tap id 12 30" is a touch at a point inside the view; any other tap names a view
                // by id or quoted text.
                if (step.matches("tap \\w+ [\\d.]+ [\\d.]+")) {
                    touch(find(parts[1]), step.split(" "));
                } else {
                    click(find(step.substring(4).trim()));
                }
                break;
            case "press":
                find(parts[1]).performLongClick();
                break;
            case "shake": {
                SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
                // Acceleration of (20, 2, 9.8) m/s², about 22.4 in all, sent to every registered
                // accelerometer listener.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                        sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20f, 2f, 9.8f}).build());
                // Waits in real time, so screens that measure how long a shake lasts see it go on.
                sleep(2000); // a shake lasts a moment
                break;
            }
            case "start":
                // "start .ui.Detail id:i=3 title=A" turns the space-separated extras into
                // "id:i=3;title=A"; the started screen has no caller and returns no result.
                push(intentFor(parts[1], parts.length > 2 ? parts[2].replace(' ', ';') : null), -1, null);
                break;
            case "type": {
                View field = find(parts[1]);
                ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "back":
                back();
                break;
            case "tab":
                tab(step.substring(4).trim());
                break;
            case "wait":
                // wait and print return at once, without the settle other steps end with.
                settle(parts.length > 1 ? Long.parseLong(parts[1]) : 0);
                return;
            case "print":
                print();
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // Every other step is followed by a settle, so the next step sees the screen as it stands
        // after the app has reacted.
        settle(0);
    }

    /** Whether a window made in this context belongs to the top activity (an activity beneath hides its windows), or to no activity. */
    private boolean ofTop(Context context) {
        // Dialogs and popups often hold a wrapper such as a themed context; base contexts are
        // followed until an Activity or a context that wraps nothing.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A window whose context is no activity, such as the application, counts as belonging to
        // the top.
        return !(context instanceof Activity) || context == top();
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ofTop(dialog.getContext())) {
            // cancel, unlike dismiss, also runs the dialog's cancel listener, as the back key
            // does.
            dialog.cancel();
            return;
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // A popup has no back handling of its own here, so it is dismissed directly.
        if (popup != null && popup.isShowing() && ofTop(popup.getContentView().getContext())) {
            popup.dismiss();
            return;
        }
        // the key goes through onKeyDown/onKeyUp, as on a device (screens that ask before leaving override them)
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** A view by id name or by "text" (quoted), searched in the window on top. */
    public View find(String target) {
        View root = screenRoot();
        List<View> all = new ArrayList<>();
        collect(root, all);
        // Quoted text first needs an exact match and then a contained one, both in tree order:
        // "Login" finds a view reading "Login" before one reading "Login with SMS" that comes
        // earlier.
        if (target.startsWith("\"")) {
            String text = target.replace("\"", "");
            for (View v : all) {
                if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
                    return v;
                }
            }
            for (View v : all) {
                if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
                    return v;
                }
            }
        } else {
            // getIdentifier returns 0 for an unknown name, and then nothing matches and the lookup
            // fails.
            int id = app().getResources().getIdentifier(target, "id", PKG);
            for (View v : all) {
                if (id != 0 && v.getId() == id) {
                    return v;
                }
            }
        }
        // Also thrown when no window is on top, since nothing is collected then.
        throw new IllegalArgumentException("no view " + target + " on screen");
    }

    private static void collect(View view, List<View> into) {
        // A GONE view is skipped with all its children; INVISIBLE views are still collected and
        // can be found.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /** Clicks the view, or its nearest clickable ancestor; a list row is clicked through its list. */
    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row inside a list goes through performItemClick with its position, so the list's
            // OnItemClickListener runs as on a real tap.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // A text inside a clickable row or button clicks the nearest ancestor that is
            // clickable or has a listener.
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // When no ancestor takes the click, the view itself is clicked.
        view.performClick();
    }

    /** A finger's touch at x,y (pixels inside the view): down and up, on the screen as last drawn. */
    private static void touch(View view, String[] words) {
        List<View> all = new ArrayList<>();
        collect(view.getRootView(), all);
        for (View v : all) {
            v.computeScroll(); // Robolectric draws no frames: a scroll in flight moves on as a frame would move it
        }
        // words holds "tap", the id, x and y; the coordinates are relative to the view.
        float x = Float.parseFloat(words[2]);
        float y = Float.parseFloat(words[3]);
        long t = android.os.SystemClock.uptimeMillis();
        // Both events share the same down time and the up event is stamped 80 ms later, a short
        // tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void tab(String which) {
        List<View> all = new ArrayList<>();
        collect(screenRoot(), all);
        // A quoted name selects a TabLayout tab by its text; a bare number selects by index, and
        // only a number works for TabHost, RadioGroup and ViewPager.
        boolean byText = which.startsWith("\"");
        String text = which.replace("\"", "");
        for (View v : all) {
            if (v instanceof TabLayout) {
                TabLayout tabs = (TabLayout) v;
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    // A TabLayout without the wanted tab does not end the search; later tab views
                    // are still tried.
                    if (byText ? text.equals(String.valueOf(tabs.getTabAt(i).getText())) : i == Integer.parseInt(which)) {
                        tabs.getTabAt(i).select();
                        return;
                    }
                }
            } else if (v instanceof TabHost && !byText) {
                ((TabHost) v).setCurrentTab(Integer.parseInt(which));
                return;
            } else if (v instanceof RadioGroup && !byText) {
                RadioGroup group = (RadioGroup) v;
                // The RadioGroup's child at that index is clicked, so its check and the group's
                // listener run.
                group.getChildAt(Integer.parseInt(which)).performClick();
                return;
            } else if (v instanceof ViewPager && !byText) {
                ((ViewPager) v).setCurrentItem(Integer.parseInt(which));
                return;
            }
        }
        throw new IllegalArgumentException("no tab " + which + " on screen");
    }

    /** Prints the activity stack, the window on top as a view tree with ids and texts, and the latest toast. */
    public void print() {
        StringBuilder names = new StringBuilder();
        // Iterated from the bottom, so the line reads oldest first, e.g. "MainActivity >
        // DetailActivity".
        for (Iterator<Entry> it = stack.descendingIterator(); it.hasNext(); ) {
            names.append(names.length() == 0 ? "" : " > ").append(it.next().controller.get().getClass().getSimpleName());
        }
        out.println("== screen: " + names);
        View root = screenRoot();
        // Marks when the tree that follows is a dialog or popup, not the top activity.
        if (root != null && root != (top() == null ? null : top().getWindow().getDecorView())) {
            out.println("(dialog or popup on top)");
        }
        // Starting at the content frame leaves the window's decor out of the tree; a popup has
        // none, so its root is printed as a whole.
        View content = root == null ? null : root.findViewById(android.R.id.content);
        tree(content != null ? content : root, "", out);
    }

    private static void tree(View view, String indent, PrintStream out) {
        if (view == null) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not in the resources throw NotFoundException, a RuntimeException;
                // the number is printed instead.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Line breaks are escaped so each view stays on one printed line.
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            CharSequence hint = ((TextView) view).getHint();
            if (view instanceof EditText && hint != null && hint.length() > 0) {
                line.append(" hint=\"").append(hint).append('"');
            }
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
            line.append(" (checked)");
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        // A GONE view is not printed, and neither are its children.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The text of the latest toast, also when it shows a custom view (its first TextView with text); null if none. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The shadow gives null for a toast with a custom view; then the view's first TextView
        // with text, in tree order, is used.
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            List<View> all = new ArrayList<>();
            collect(toast.getView(), all);
            for (View v : all) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    return ((TextView) v).getText().toString();
                }
            }
        }
        return text;
    }

    /**
     * Shared by every AppHost through the static methods; null until keepLog is called.
     */
    private static java.io.ByteArrayOutputStream logged;

    /** From now on keeps a copy of what is printed (the server replacement's "[server] ..." log among it); forgets what was kept before. */
    public static synchronized void keepLog() {
        // Called again, it only empties the buffer, so System.out is not wrapped a second time.
        if (logged != null) {
            logged.reset();
        } else {
            logged = new java.io.ByteArrayOutputStream();
            final PrintStream console = System.out;
            // From now on every byte sent to System.out goes to the console and into the buffer;
            // output sent to other streams, including an AppHost's own stream when it is not the
            // replaced System.out, is not kept.
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    // Buffer writes hold the class lock, as lastLogged does, so a read never sees
                    // a half-written buffer.
                    synchronized (AppHost.class) {
                        logged.write(b);
                    }
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    console.write(b, off, len);
                    synchronized (AppHost.class) {
                        logged.write(b, off, len);
                    }
                }
            }, true));
        }
    }

    /** Group 1 of the last match of regex in the output kept since keepLog(), or null. */
    public static synchronized String lastLogged(String regex) {
        String found = null;
        // The regex needs a group 1. Every match is taken and the last one wins: "code=(\\d+)"
        // over "code=1 … code=2" gives "2".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(logged == null ? "" : logged.toString());
        while (m.find()) {
            found = m.group(1);
        }
        return found;
    }

    /** Settles again and again until done holds (a chain of requests may pause longer than settle waits), at most maxMillis. */
    public boolean settleUntil(java.util.function.BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        // Each round runs a full settle, so the deadline can be exceeded by up to one settle.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(0);
        }
        // Checked again after the deadline, so a condition met during the last settle still gives
        // true.
        return done.getAsBoolean();
    }

    /** Measures and lays out the window on top at the screen's width, at full height (Robolectric lays out no popup window). */
    public void layout() {
        View root = screenRoot();
        android.util.DisplayMetrics m = app().getResources().getDisplayMetrics();
        // The width is the display's exact width; an UNSPECIFIED height lets the content take its
        // full natural height.
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }
}
