/*
 * Home screen after login. It shows the pass-issue and pass-verify buttons according to the Issue
 * and Verify flags that login_activity stored in preferences, and opens the matching screen. Each
 * of those buttons finishes this activity, so the target screen must restart the dashboard itself
 * to come back here, as pass_issue_activity does on back. Logout calls
 * AppController.clearpreference and closes the screen. The company logo opens a web page in an
 * external viewer.
 */
package com.app.ghoomer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ghoomer.generalclass.AppController;

public class dashboard_activity extends Activity {
    ImageView btn_logout;
    RelativeLayout btn_pass_issue;
    RelativeLayout btn_pass_verify;
    String Issue = "";
    String Verify = "";
    ImageView img_companylogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Both values are compared with equals below, so Getpreference must return a non-null
        // string for these keys or onCreate throws.
        this.Issue = AppController.Getpreference("Issue");
        this.Verify = AppController.Getpreference("Verify");
        this.btn_pass_issue = findViewById(R.id.btn_pass_issue);
        this.btn_pass_verify = findViewById(R.id.btn_pass_verify);
        // Flags must equal "Yes" exactly, case-sensitive; if neither does, both buttons keep
        // their layout visibility.
        if (this.Issue.equals("Yes") && this.Verify.equals("Yes")) {
            this.btn_pass_issue.setVisibility(View.VISIBLE);
            this.btn_pass_verify.setVisibility(View.VISIBLE);
        } else if (this.Verify.equals("Yes")) {
            this.btn_pass_issue.setVisibility(View.GONE);
            this.btn_pass_verify.setVisibility(View.VISIBLE);
        } else if (this.Issue.equals("Yes")) {
            this.btn_pass_issue.setVisibility(View.VISIBLE);
            this.btn_pass_verify.setVisibility(View.GONE);
        }
        this.btn_pass_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dashboard_activity.this.getActvity(), pass_issue_activity.class);
                dashboard_activity.this.startActivity(intent);
                // Finishing takes the dashboard off the back stack, which is why
                // pass_issue_activity starts a fresh dashboard in its own back handler.
                dashboard_activity.this.finish();
            }
        });
        this.btn_pass_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dashboard_activity.this.getActvity(), verify_issue_activity.class);
                dashboard_activity.this.startActivity(intent);
                dashboard_activity.this.finish();
            }
        });
        this.btn_logout = findViewById(R.id.btn_logout);
        this.btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored login values, including the Branchcode that login_activity checks on
                // start, are cleared before the screen closes.
                AppController.clearpreference();
                dashboard_activity.this.finish();
            }
        });
        this.img_companylogo = findViewById(R.id.img_companylogo);
        this.img_companylogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI hands the page to any installed app that handles
                // web links; startActivity throws ActivityNotFoundException if none exists.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://company.example/"));
                dashboard_activity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the dashboard and does not reopen the login screen.
        finish();
    }

    /**
     * Returns this activity as the Context for Intents built inside anonymous listeners, where a
     * bare this would refer to the listener.
     */
    public Activity getActvity() {
        return this;
    }
}
