package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.app.ghoomer.generalclass.AppController;
import com.app.ghoomer.generalclass.appconstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppControllerTest extends AppTestBase {

    @Test
    public void sharedQueueDeliversTheBackendsResponse() throws Exception {
        String[] answer = new String[1];
        StringRequest request = new StringRequest(Request.Method.GET, appconstant.GetCardUID + "1001",
                response -> answer[0] = response, error -> answer[0] = error.toString());
        AppController.getInstance().addToRequestQueue(request, "cards");
        idleUntil(() -> answer[0] != null);
        assertEquals("{\"Success\":\"True\",\"CardUID\":\"04A1B2C3D4\"}", answer[0]);
        assertEquals("cards", request.getTag());
    }

    @Test
    public void requestsWithoutATagGetTheAppsTag() {
        StringRequest untagged = new StringRequest(appconstant.GetCardUID + "1001", response -> { }, error -> { });
        AppController.getInstance().addToRequestQueue(untagged);
        StringRequest emptyTag = new StringRequest(appconstant.GetCardUID + "1001", response -> { }, error -> { });
        AppController.getInstance().addToRequestQueue(emptyTag, "");
        assertEquals(AppController.TAG, untagged.getTag());
        assertEquals(AppController.TAG, emptyTag.getTag());
    }

    @Test
    public void preferencesKeepValuesAndClearingOpensLogin() {
        AppController.setpreference("Branchid", "1");
        assertEquals("1", AppController.Getpreference("Branchid"));
        assertEquals("", AppController.Getpreference("Missing"));
        AppController.clearpreference();
        assertEquals("", AppController.Getpreference("Branchid"));
        assertEquals(login_activity.class.getName(), className(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void networkIsUnavailableWithoutAnActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppController.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppController.isNetworkAvailable(app));
    }

    @Test
    public void hideTitleAndHidekeyboardWorkOnAScreen() {
        Activity screen = Robolectric.setupActivity(login_activity.class);
        AppController.hideTitle(screen);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        View field = screen.findViewById(R.id.edt_email);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        AppController.hidekeyboard(field);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
