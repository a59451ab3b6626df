package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.ghoomer.generalclass.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashboardTest extends AppTestBase {

    static String opens(Activity dashboard, int button) {
        dashboard.findViewById(button).performClick();
        assertTrue(dashboard.isFinishing());
        return className(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void bothFlagsShowBothButtonsAndEachOpensItsScreen() {
        loginAsMainGate();
        Activity dashboard = Robolectric.setupActivity(dashboard_activity.class);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_pass_issue).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_pass_verify).getVisibility());
        assertEquals(pass_issue_activity.class.getName(), opens(dashboard, R.id.btn_pass_issue));
        dashboard = Robolectric.setupActivity(dashboard_activity.class);
        assertEquals(verify_issue_activity.class.getName(), opens(dashboard, R.id.btn_pass_verify));
    }

    @Test
    public void aSingleFlagShowsOnlyItsButton() {
        AppController.setpreference("Issue", "No");
        AppController.setpreference("Verify", "Yes");
        Activity dashboard = Robolectric.setupActivity(dashboard_activity.class);
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_pass_issue).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_pass_verify).getVisibility());

        AppController.setpreference("Issue", "Yes");
        AppController.setpreference("Verify", "No");
        dashboard = Robolectric.setupActivity(dashboard_activity.class);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_pass_issue).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_pass_verify).getVisibility());
    }

    @Test
    public void logoutClearsPreferencesAndOpensLogin() {
        loginAsMainGate();
        Activity dashboard = Robolectric.setupActivity(dashboard_activity.class);
        dashboard.findViewById(R.id.btn_logout).performClick();
        assertEquals("", AppController.Getpreference("Branchcode"));
        assertEquals(login_activity.class.getName(), className(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoOpensCompanySiteAndBackFinishes() {
        Activity dashboard = Robolectric.setupActivity(dashboard_activity.class);
        dashboard.findViewById(R.id.img_companylogo).performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://company.example/", view.getDataString());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
