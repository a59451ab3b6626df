package com.app.ghoomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.ghoomer.generalclass.appconstant;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start, not part of the test run: the backend stand-in, then the launcher activity, and
 * the screen it reaches after the splash. Run: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + appconstant.mainurl);
        Activity splash = SplashTest.launch();
        System.out.println("Started " + splash.getLocalClassName());
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(className(next)).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached " + screen.getLocalClassName() + " after the splash");
    }
}
