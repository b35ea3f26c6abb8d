/*
 * Checks that a full Robolectric launch of UnityPlayerActivity sets the static
 * MyApplication.instance and sPlayerActivity. It also checks that the launch shows the splash view
 * and the loading bar and puts a UnityPlayer as the first child of the Unity layout.
 */
package com.dravorio.match.farmstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    @Test
    public void appAndActivityStartWithSplashAndUnityView() {
        // setup() drives create, start, postCreate, resume and visible, so the checks see the
        // activity as it is after a real launch.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        assertSame(activity, UnityPlayerActivity.sPlayerActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        ProgressBar progress = activity.findViewById(R.id.progress_loading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        FrameLayout unityLayout = activity.findViewById(R.id.unity_player_layout);
        assertTrue(unityLayout.getChildAt(0) instanceof UnityPlayer);
    }
}
