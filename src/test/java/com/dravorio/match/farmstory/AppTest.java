package com.dravorio.match.farmstory;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.dravorio.match.farmstory.start.GameServer;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the tests: the game's server stand-in runs, and each test starts with no messages sent
 * to the game and the server up.
 */
public abstract class AppTest {
    private static final AtomicInteger backgroundTasks = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
        GameServer.down = false;
        countBackgroundTasks();
    }

    /** From now on the AsyncTasks run on the shared pool as counted tasks, which settle waits for. */
    public static void countBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            backgroundTasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    backgroundTasks.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper and waits for the background tasks and the app's threads until all are quiet. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boolean idle = backgroundTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getClass().getName().startsWith("com.dravorio.match.farmstory."));
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** The message of the last UnitySendMessage to the method, or null when none was sent. */
    public static String sent(String object, String method) {
        String message = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[0].equals(object) && m[1].equals(method)) {
                message = m[2];
            }
        }
        return message;
    }
}
