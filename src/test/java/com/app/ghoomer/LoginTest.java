package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.app.ghoomer.generalclass.AppController;
import com.app.ghoomer.generalclass.CommonUtilities;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    static String logIn(Activity login, String username, String password) throws InterruptedException {
        type(login, R.id.edt_email, username);
        type(login, R.id.edt_pass, password);
        return toastAfter(() -> login.findViewById(R.id.btn_login).performClick());
    }

    @Test
    public void seededBranchLogsInStoresItsValuesAndOpensDashboard() throws Exception {
        Activity login = Robolectric.setupActivity(login_activity.class);
        type(login, R.id.edt_email, "eastgate");
        type(login, R.id.edt_pass, "east123");
        login.findViewById(R.id.btn_login).performClick();

        idleUntil(login::isFinishing);
        assertEquals(dashboard_activity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        String[] keys = {"Branchcode", "Branchname", "Personname", "Address", "Mobileno", "Branchid", "Issue", "Verify"};
        String[] seeded = {"BR02", "East Gate", "Meena Shah", "East Road, Ahmedabad", "9876500001", "2", "No", "Yes"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(seeded[i], AppController.Getpreference(keys[i]));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = Robolectric.setupActivity(login_activity.class);
        assertEquals("Invalid username or password.", logIn(login, "eastgate", "wrong"));
        assertTrue(!login.isFinishing() && AppController.Getpreference("Branchcode").isEmpty());
    }

    @Test
    public void emptyFieldsAndNoNetworkAreToldWithoutARequest() throws Exception {
        Activity login = Robolectric.setupActivity(login_activity.class);
        assertEquals("Enter your username.", logIn(login, "  ", "east123"));
        assertEquals("Enter your password.", logIn(login, "eastgate", ""));
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(CommonUtilities.internet_message, logIn(login, "eastgate", "east123"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedBranchcodeSkipsToDashboard() {
        loginAsMainGate();
        Activity login = Robolectric.setupActivity(login_activity.class);
        assertTrue(login.isFinishing());
        assertEquals(dashboard_activity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
    }
}
