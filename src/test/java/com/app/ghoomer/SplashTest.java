package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.ghoomer.generalclass.splash_screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestBase {

    /** Starts the app as Android does: the manifest's launcher activity, from its launch intent. */
    static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.ghoomer");
        Class<? extends Activity> launcher = Class.forName(className(launch)).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsSplashThenOpensLoginAndFinishes() throws Exception {
        Activity splash = launch();
        assertEquals(splash_screen.class, splash.getClass());
        assertFalse(splash.isFinishing());

        idleUntil(splash::isFinishing);
        assertEquals(login_activity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
        assertEquals(R.animator.rightin, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.animator.rightout, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
    }
}
