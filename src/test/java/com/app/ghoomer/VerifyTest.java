package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ghoomer.generalclass.appconstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VerifyTest extends AppTestBase {

    static void lookUp(Activity screen, String card) throws InterruptedException {
        EditText cardnumber = screen.findViewById(R.id.edt_cardnumber);
        cardnumber.setText(card);
        cardnumber.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> screen.findViewById(R.id.spn_progress).getVisibility() == View.GONE);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void validPassIsShownDebitedOnTheBadgeAndThenAlreadyUsed() throws Exception {
        PassIssueTest.issueCard("1004", "Priya");
        Activity screen = Robolectric.setupActivity(verify_issue_activity.class);
        lookUp(screen, "1004");
        assertEquals("Priya", text(screen, R.id.txt_name));
        assertEquals("9876512345", text(screen, R.id.txt_mobilenumber));
        assertEquals("1004", text(screen, R.id.txt_cardnumber));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_verified).getVisibility());
        assertFalse(screen.findViewById(R.id.edt_cardnumber).isEnabled());
        // a second editor action on the emptied field (a key's up after its down) looks nothing up
        lookUp(screen, "");
        assertEquals("Priya", text(screen, R.id.txt_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_verified).getVisibility());

        assertEquals("Congratulations you are successfully verified in Ghoomer Navartri Mahotsav.",
                toastAfter(() -> screen.findViewById(R.id.txt_verified).performClick()));
        assertTrue(screen.findViewById(R.id.edt_cardnumber).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_verified).getVisibility());
        assertEquals("", text(screen, R.id.txt_name));

        // a later debit that can't reach the server is not shown as done
        PassIssueTest.issueCard("1006", "Arjun");
        lookUp(screen, "1006");
        String debitUrl = appconstant.VisitDebitEntry;
        appconstant.VisitDebitEntry = "http://127.0.0.1:1/";
        ShadowToast.reset();
        screen.findViewById(R.id.txt_verified).performClick();
        idleUntil(() -> screen.findViewById(R.id.spn_progress).getVisibility() == View.GONE);
        appconstant.VisitDebitEntry = debitUrl;
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Arjun", text(screen, R.id.txt_name));

        lookUp(screen, "1004");
        TextView badge = screen.findViewById(R.id.txt_not_verified);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Already Used", badge.getText().toString());
        assertEquals(R.drawable.redcircle, shadowOf(badge.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, badge.getCurrentTextColor());
    }

    @Test
    public void cardWithoutMemberIsNotAuthorizedAndBackOpensDashboard() throws Exception {
        Activity screen = Robolectric.setupActivity(verify_issue_activity.class);
        lookUp(screen, "1008");
        TextView badge = screen.findViewById(R.id.txt_not_verified);
        assertEquals("Not Authorizeded", badge.getText().toString());
        assertEquals(R.drawable.yellowcircle, shadowOf(badge.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_verified).getVisibility());
        assertEquals("", text(screen, R.id.txt_cardnumber));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(dashboard_activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
    }
}
