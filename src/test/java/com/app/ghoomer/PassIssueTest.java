package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PassIssueTest extends AppTestBase {
    static final String ISSUED = "Congratulations you are successfully registered in Ghoomer Navartri Mahotsav.";

    static String issue(Activity screen, String card, String name, String mobile) throws InterruptedException {
        type(screen, R.id.edt_cardnumber, card);
        type(screen, R.id.edt_name, name);
        type(screen, R.id.edt_mobile, mobile);
        return toastAfter(() -> screen.findViewById(R.id.btn_submit).performClick());
    }

    /** Issues a stock card to a member of the Main Gate branch through the pass issue screen. */
    static void issueCard(String card, String name) throws InterruptedException {
        loginAsMainGate();
        assertEquals(ISSUED, issue(Robolectric.setupActivity(pass_issue_activity.class), card, name, "9876512345"));
    }

    @Test
    public void stockCardIsIssuedAndTheFormCleared() throws Exception {
        loginAsMainGate();
        Activity screen = Robolectric.setupActivity(pass_issue_activity.class);
        type(screen, R.id.edt_whatsappno, "9876512345");
        type(screen, R.id.edt_address, "Old City");
        assertEquals(ISSUED, issue(screen, "1001", "Asha", "9876512345"));
        for (int id : new int[]{R.id.edt_cardnumber, R.id.edt_name, R.id.edt_mobile, R.id.edt_whatsappno, R.id.edt_address}) {
            assertEquals("", ((TextView) screen.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void requiredFieldsEachGiveTheirToast() throws Exception {
        Activity screen = Robolectric.setupActivity(pass_issue_activity.class);
        assertEquals("Enter card number.", issue(screen, " ", "Asha", "9876512345"));
        assertEquals("Enter name.", issue(screen, "1001", "", "9876512345"));
        assertEquals("Enter mobile number.", issue(screen, "1001", "Asha", ""));
    }

    @Test
    public void unknownOrAlreadyIssuedCardShowsTheErrorMessage() throws Exception {
        loginAsMainGate();
        Activity screen = Robolectric.setupActivity(pass_issue_activity.class);
        assertEquals("Card not found.", issue(screen, "9999", "Asha", "9876512345"));
        assertEquals(ISSUED, issue(screen, "1002", "Asha", "9876512345"));
        assertEquals("Card is already issued.", issue(screen, "1002", "Ravi", "9876512345"));
    }

    @Test
    public void allMembersOpensTheListAndBackOpensTheDashboard() {
        Activity screen = Robolectric.setupActivity(pass_issue_activity.class);
        screen.findViewById(R.id.btn_allmember).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(show_all_member_activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));

        screen = Robolectric.setupActivity(pass_issue_activity.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(dashboard_activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
    }
}
