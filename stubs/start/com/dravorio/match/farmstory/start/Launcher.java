/*
 * The start: runs the app under Robolectric, which plays the phone, with the game's server
 * stand-in on 127.0.0.1. Each line of standard input is a call the game would make,
 * "Class.method arg ...", or "wait N" to let N seconds pass on the phone's clocks. After each line
 * it prints the return value and what the app did meanwhile. End of input destroys the activity.
 */
package com.dravorio.match.farmstory.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.dravorio.match.farmstory.AppTest;
import com.dravorio.match.farmstory.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String[] PACKAGES = {"", "adbridge.", "notification.", "config.", "analytics.", "ads.", "util.", "service."};

    private Application app;
    private int logs, toasts, requests;
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("game server stand-in at " + GameServer.start());
    }

    @Test
    public void run() throws Exception {
        AppTest.countBackgroundTasks();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        System.out.println("launched " + controller.get().getLocalClassName());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            List<String> words = split(line.trim());
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                if (words.get(0).equals("wait")) {
                    // The app reads both clocks: the looper's for its delayed posts, the wall clock
                    // for its stored times. Both move on by the same amount.
                    long millis = (long) (Double.parseDouble(words.get(1)) * 1000);
                    Thread.sleep(millis);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                } else {
                    Object value = call(words);
                    settle();
                    if (value != NOTHING) {
                        System.out.println("= " + value);
                    }
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            settle();
        }
        System.out.println("end of input: the activity is destroyed");
        controller.pause().stop().destroy();
        settle();
    }

    private static final Object NOTHING = new Object();

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        return words;
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName("com.dravorio.match.farmstory." + pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return Class.forName(name);
    }

    /** Context parameters are filled in with the activity and take no word. */
    private Object call(List<String> words) throws Exception {
        String target = words.get(0);
        int dot = target.lastIndexOf('.');
        Class<?> type = findClass(target.substring(0, dot));
        List<String> args = words.subList(1, words.size());
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(target.substring(dot + 1))) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            int next = 0;
            for (int i = 0; i < params.length; i++) {
                if (Context.class.isAssignableFrom(params[i])) {
                    values[i] = UnityPlayerActivity.sPlayerActivity != null ? UnityPlayerActivity.sPlayerActivity : app;
                } else if (next < args.size()) {
                    values[i] = convert(params[i], args.get(next++));
                } else {
                    next = -1;
                    break;
                }
            }
            if (next == args.size()) {
                Object value = method.invoke(null, values);
                return method.getReturnType() == void.class ? NOTHING : value;
            }
        }
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        }
        return word;
    }

    /** Runs the main looper and the background tasks until nothing more happens, then reports. */
    private void settle() throws InterruptedException {
        do {
            AppTest.settle();
        } while (report());
    }

    /** Prints what happened since the last report; false when nothing did. */
    private boolean report() {
        List<String> lines = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            lines.add("started activity " + describe(intent));
        }
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            lines.add("started service " + describe(intent));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            lines.add("toast " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notified.add(notification)) {
                lines.add("notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating()) {
            lines.add("vibrated " + shadowOf(vibrator).getMilliseconds() + " ms");
            vibrator.cancel();
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("StandIn");
        for (; logs < items.size(); logs++) {
            lines.add("log " + items.get(logs).msg);
        }
        for (; requests < GameServer.requests.size(); requests++) {
            RecordedRequest request = GameServer.requests.get(requests);
            lines.add("server " + request.getMethod() + " " + request.getPath());
        }
        for (String line : lines) {
            System.out.println("  " + line);
        }
        return !lines.isEmpty();
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "chooser for " + intent.getAction() + " " + intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        return (intent.getAction() != null ? intent.getAction() + " " : "")
                + (intent.getData() != null ? intent.getData() + " " : "")
                + (intent.getComponent() != null ? intent.getComponent().getShortClassName() : "")
                + (subject != null ? " subject " + subject : "");
    }
}
