/*
 * Stand-in for the phone: Robolectric hosts the app in this JVM. Device starts the launcher activity
 * from the manifest through its launcher intent, follows the activities the app starts and finishes,
 * lets time pass (the app's network answers arrive on the main looper), and reads and taps what the
 * top window shows. The start command (AppHost) drives it; it is not part of the app.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> otherIntents = new ArrayList<>();
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** How the user answers the app's permission requests: "allow" (true) or "deny" (false). */
    public boolean allowsPermissions = true;

    /** Starts the app as the launcher does. The phone plays whatever audio it is given (0.5 s long). */
    public static Device launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Device device = new Device();
        device.bindServices(app);
        device.open(intent);
        device.settle(300);
        return device;
    }

    /** Creates each service of the manifest, so that binding to it hands over its real binder. */
    @SuppressWarnings("unchecked")
    private void bindServices(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (ServiceInfo si : info.services) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(si.name);
                Intent intent = new Intent(app, cls);
                ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent).create();
                services.put(si.name, controller);
                IBinder binder = controller.get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the given intent's activity on top, as the system would; a singleTask activity that is
     * running already comes to the front, the ones above it end, and it gets the intent (onNewIntent). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            int running = stack.size() - 1;
            while (running >= 0 && stack.get(running).get().getClass() != cls) running--;
            if (running >= 0 && RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = stack.size() - 1; i > running; i--) {
                    ActivityController<? extends Activity> above = stack.remove(i);
                    if (i == stack.size()) above.pause();
                    above.stop().destroy();
                }
                ActivityController<T> reused = (ActivityController<T>) stack.get(running);
                reused.newIntent(intent).resume().windowFocusChanged(true);
                return reused.get();
            }
            if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            controller.windowFocusChanged(true);
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while the server still works on a request of the app's (set by whoever starts the server). */
    public static java.util.function.BooleanSupplier serverBusy = () -> false;

    /**
     * Lets ms of app time pass, in steps, giving network threads real time to answer; then goes on
     * (up to 10 s) while the server is still answering, and a few steps more for its answers to land.
     */
    public Device settle(long ms) {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        for (long t = 0; t <= ms || quiet < 6; t += 50) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            quiet = serverBusy.getAsBoolean() && System.currentTimeMillis() < end ? 0 : quiet + 1;
        }
        return this;
    }

    /** Drops the activities the app finished and opens the ones it started (the system ends a finished
     * activity before a network answer can reach the next one). */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                started.add(next);
            } else {
                otherIntents.add(next);
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> service = services.get(next.getComponent().getClassName());
            if (service != null) service.withIntent(next).startCommand(0, 1);
        }
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                topGone |= i == stack.size() - 1;
                stack.remove(i);
                if (i == stack.size()) c.pause();
                c.stop().destroy();
            }
        }
        for (Intent intent : started) open(intent);
        answerPermissions();
        if (topGone && started.isEmpty() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume().windowFocusChanged(true);
        }
    }

    /** Answers the top activity's permission request as the user taps (allowsPermissions): on "allow" the
     * system grants the permissions that the manifest names and denies the others. */
    private void answerPermissions() {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared;
        try {
            declared = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean granted = allowsPermissions && declared.contains(asked[i]);
            if (granted) shadowOf(app).grantPermissions(asked[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        top.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    /** Ends every activity and service, as when the process goes away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        stack.clear();
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        services.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Intents the app sent outside itself (a dialer, a browser, an installer). */
    public List<Intent> otherIntents() {
        return otherIntents;
    }

    /** The root views of every window on screen, bottom first (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View v : new ArrayList<>((List<View>) field.get(instance))) {
                if (v.isShown()) shown.add(v);
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View topWindow() {
        List<View> w = windows();
        return w.isEmpty() ? null : w.get(w.size() - 1);
    }

    /** The texts the top window shows, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = topWindow();
        if (root != null) collect(root, out);
        return out;
    }

    /** All texts of every window on screen. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            sb.append(String.join(" | ", out)).append('\n');
        }
        return sb.toString();
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence s = tv.getText().length() > 0 ? tv.getText()
                    : (v instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : "");
            if (s.toString().trim().length() > 0) out.add(s.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Taps the first view on the top window that shows text (or its clickable parent). */
    public Device tap(String text) {
        View v = find(topWindow(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen:\n" + screen());
        return click(v);
    }

    /** Taps the view with this id name on the top window that has one. */
    public Device tapId(String idName) {
        return click(view(idName));
    }

    public Device click(View v) {
        View target = v;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.isClickable() ? target : v).performClick();
        return settle(300);
    }

    /** Types text into the EditText with this id name. */
    public Device type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return this;
    }

    /** Presses the keyboard's action key on the EditText with this id name: the field has focus, as the
     * user's tap that brought up the keyboard gives it, and the system hands it its editor action
     * (imeOptions: search, send, done ...). */
    public Device key(String idName) {
        TextView v = view(idName);
        v.requestFocus();
        v.onEditorAction(v.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        return settle(300);
    }

    /** The view with this id name, looked up from the top window down. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = w.get(i).findViewById(id);
            if (v != null && v.isShown()) return (V) v;
        }
        throw new AssertionError("no view " + idName + " on screen:\n" + screen());
    }

    private static View find(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns the phone: the system rebuilds the top activity from its saved state. */
    public Device rotate() {
        stack.get(stack.size() - 1).recreate();
        return settle(1000);
    }

    /** Presses Back on the top activity. */
    public Device back() {
        Activity top = top();
        if (top != null) top.onBackPressed();
        return settle(300);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
