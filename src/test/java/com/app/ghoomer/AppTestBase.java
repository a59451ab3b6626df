package com.app.ghoomer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.app.ghoomer.generalclass.AppController;
import com.app.ghoomer.generalclass.appconstant;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in of stubs/, started once on the port of
 * the ghoomer.mainurl setting that points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            backend.BackendStub.start(new URL(appconstant.mainurl).getPort(), "stubs/seed.txt");
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** Runs the main looper until the condition holds, while real threads finish their calls. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Does the action and gives the text of the toast that it leads to. */
    static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stores what logging in to the seed's Main Gate branch stores. */
    static void loginAsMainGate() {
        AppController.setpreference("Branchcode", "BR01");
        AppController.setpreference("Branchid", "1");
        AppController.setpreference("Issue", "Yes");
        AppController.setpreference("Verify", "Yes");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String className(android.content.Intent intent) {
        return intent.getComponent().getClassName();
    }
}
