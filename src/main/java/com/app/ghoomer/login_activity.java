/*
 * Login screen for a branch user. If a Branchcode is already stored, it jumps to the dashboard.
 * Otherwise it checks the username and password fields and posts them as a form to the BranchLogin
 * endpoint on a background AsyncTask. When the response's Success field is the string True, it
 * stores the branch details from the bmodel object, including the Issue and Verify flags the
 * dashboard reads, and opens the dashboard. Otherwise it toasts the server's Message. The spinner
 * overlay is shown before the task starts and hidden in onPostExecute whatever the outcome.
 */
package com.app.ghoomer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ghoomer.generalclass.AnimatedGifImageView;
import com.app.ghoomer.generalclass.AppController;
import com.app.ghoomer.generalclass.CommonUtilities;
import com.app.ghoomer.generalclass.GeneralFunctions;
import com.app.ghoomer.generalclass.appconstant;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class login_activity extends Activity {
    Activity mactivity;
    String responseString;
    RelativeLayout spn_progress;
    TextView btn_login = null;
    EditText edt_email = null;
    EditText edt_pass = null;
    OkHttpClient okHttpClient = null;
    GeneralFunctions generalFunc = null;
    AnimatedGifImageView prograssimage = null;
    String Branchcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Getpreference must not return null here, since equals is called on the result.
        this.Branchcode = AppController.Getpreference("Branchcode");
        // Already logged in: go straight to the dashboard
        if (!this.Branchcode.equals("") && !this.Branchcode.equals("null") && !this.Branchcode.equals(null)) {
            startActivity(new Intent(getActvity(), dashboard_activity.class));
            // finish does not end onCreate, so the code below still runs and sets up the views
            // while the activity closes.
            finish();
        }
        // Kept so the AsyncTask can pass a plain Activity reference to the toast helper.
        this.mactivity = this;
        this.generalFunc = new GeneralFunctions(getActvity());
        this.prograssimage = findViewById(R.id.prograss);
        this.prograssimage.setAnimatedGif(R.raw.loadingprogress, AnimatedGifImageView.TYPE.FIT_CENTER);
        this.spn_progress = findViewById(R.id.spn_progress);
        this.spn_progress.setVisibility(View.GONE);
        this.btn_login = findViewById(R.id.btn_login);
        this.edt_email = findViewById(R.id.edt_email);
        this.edt_pass = findViewById(R.id.edt_pass);
        this.btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String Username = login_activity.this.edt_email.getText().toString().trim();
                String Password = login_activity.this.edt_pass.getText().toString().trim();
                // For a non-null String, equals(null) is always false, so in effect this rejects
                // empty input and the literal text null.
                if (Username.equals("") || Username.equals("null") || Username.equals(null)) {
                    login_activity.this.generalFunc.toastmethod(login_activity.this.getActvity(), "Enter your username.");
                    return;
                }
                if (Password.equals("") || Password.equals("null") || Password.equals(null)) {
                    login_activity.this.generalFunc.toastmethod(login_activity.this.getActvity(), "Enter your password.");
                } else if (AppController.isNetworkAvailable(login_activity.this.getActvity())) {
                    // The spinner is shown before the task starts so it covers the whole request.
                    login_activity.this.spn_progress.setVisibility(View.VISIBLE);
                    new login().execute();
                } else {
                    login_activity.this.generalFunc.toastmethod(login_activity.this.getActvity(), CommonUtilities.internet_message);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public Activity getActvity() {
        return this;
    }

    /**
     * Runs the login request off the UI thread and handles the reply on it. The body is passed
     * through the responseString field; the task's own result is always the string done and is
     * ignored.
     */
    public class login extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reset so that a failure in this run cannot leave an earlier response to be parsed.
            login_activity.this.responseString = null;
            login_activity.this.okHttpClient = new OkHttpClient();
            // The fields are read again at this point, trimmed as in the click check, so the
            // values sent are whatever the fields hold when the task runs.
            FormBody formBody = new FormBody.Builder().add("Username", login_activity.this.edt_email.getText().toString().trim()).add("Password", login_activity.this.edt_pass.getText().toString().trim()).build();
            Request.Builder builder = new Request.Builder();
            builder.url(appconstant.BranchLogin);
            builder.post(formBody);
            builder.addHeader("content-type", "application/json; charset=utf-8");
            Request request = builder.build();
            // Any network or read exception is only printed and leaves responseString null.
            try {
                Response response = login_activity.this.okHttpClient.newCall(request).execute();
                login_activity.this.responseString = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            // A null response shows nothing to the user; only the spinner is hidden below.
            if (login_activity.this.responseString != null) {
                try {
                    JSONObject jObject = new JSONObject(login_activity.this.responseString);
                    Log.e("login", "" + login_activity.this.responseString);
                    // Success must be exactly the string True. A missing key makes getString
                    // throw, which the catch below only logs.
                    if (jObject.getString("Success").equals("True")) {
                        // Each getString throws if its key is missing from bmodel. Storing then
                        // stops midway, values already written stay, and no navigation happens.
                        AppController.setpreference("Branchcode", jObject.getJSONObject("bmodel").getString("Branchcode"));
                        AppController.setpreference("Branchname", jObject.getJSONObject("bmodel").getString("Branchname"));
                        AppController.setpreference("Personname", jObject.getJSONObject("bmodel").getString("Personname"));
                        AppController.setpreference("Address", jObject.getJSONObject("bmodel").getString("Address"));
                        AppController.setpreference("Mobileno", jObject.getJSONObject("bmodel").getString("Mobileno"));
                        AppController.setpreference("Branchid", jObject.getJSONObject("bmodel").getString("Branchid"));
                        // Issue and Verify decide which buttons dashboard_activity shows.
                        AppController.setpreference("Issue", jObject.getJSONObject("bmodel").getString("Issue"));
                        AppController.setpreference("Verify", jObject.getJSONObject("bmodel").getString("Verify"));
                        Intent intent = new Intent(login_activity.this.getActvity(), dashboard_activity.class);
                        login_activity.this.startActivity(intent);
                        login_activity.this.finish();
                    } else {
                        login_activity.this.generalFunc.toastmethod(login_activity.this.mactivity, jObject.getString("Message"));
                    }
                } catch (Exception e) {
                    // Parse and missing-key failures are only logged; the user gets no message.
                    Log.e("bOLBOLEXCEPT", e.toString());
                }
            }
            // Runs on every path, so the spinner never stays visible after the task ends.
            login_activity.this.spn_progress.setVisibility(View.GONE);
        }
    }
}
