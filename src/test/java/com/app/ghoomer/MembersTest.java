package com.app.ghoomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MembersTest extends AppTestBase {

    /** The list's row of the card, or null while it isn't shown. */
    static View findRow(Activity screen, String card) {
        ViewGroup list = screen.findViewById(R.id.list_member);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (card.equals(text(list.getChildAt(i), R.id.txt_cardno))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View row(Activity screen, String card) throws InterruptedException {
        idleUntil(() -> findRow(screen, card) != null);
        return findRow(screen, card);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String add(Activity screen, String name, String mobile) throws InterruptedException {
        type(screen, R.id.edt_name, name);
        type(screen, R.id.edt_mobile, mobile);
        return toastAfter(() -> screen.findViewById(R.id.btn_submit).performClick());
    }

    @Test
    public void listsBranchMembersAndAddsAPersonToTheTappedCard() throws Exception {
        PassIssueTest.issueCard("1003", "Kiran Desai");
        Activity screen = Robolectric.setupActivity(show_all_member_activity.class);
        View row = row(screen, "1003");
        assertEquals("KIRAN DESAI", text(row, R.id.txt_name));
        assertEquals("0", text(row, R.id.txt_count));

        row.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_more_member).getVisibility());
        assertEquals("Member added successfully.", add(screen, "Nisha", "9876512340"));

        screen.findViewById(R.id.img_back).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.add_more_member).getVisibility());
        idleUntil(() -> findRow(screen, "1003") != null && "1".equals(text(findRow(screen, "1003"), R.id.txt_count)));
    }

    @Test
    public void panelChecksNameAndMobileAndBackClosesItBeforeLeaving() throws Exception {
        PassIssueTest.issueCard("1005", "Mohan");
        Activity screen = Robolectric.setupActivity(show_all_member_activity.class);
        row(screen, "1005").performClick();
        assertEquals("Enter name.", add(screen, "", "9876512340"));
        assertEquals("Enter mobile number.", add(screen, "Nisha", " "));
        assertEquals("Enter valid mobile number.", add(screen, "Nisha", "987651234"));

        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.add_more_member).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(pass_issue_activity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void unknownBranchShowsTheServersMessage() throws Exception {
        assertEquals("Branch not found.", toastAfter(() -> Robolectric.setupActivity(show_all_member_activity.class)));
    }
}
