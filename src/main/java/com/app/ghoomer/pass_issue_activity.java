/*
 * Issues a card to a member in two chained network steps. Submit checks the card number, name and
 * mobile. GetCardUID then fetches the card's UID with a GET request carrying the URL-encoded card
 * number. On success the UID is kept in str_uid, and IssueCardtomember posts the member form with
 * that UID and the stored Branchid. The activity fields hold the trimmed values captured at submit
 * and are shared by both tasks, so the second step sends what the first one looked up. The spinner
 * stays visible across both steps and is hidden wherever the chain ends.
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class pass_issue_activity extends Activity {
    TextView btn_allmember;
    TextView btn_submit;
    /**
     * Trimmed card number captured on submit. It is used for the UID lookup and sent again as
     * CardNumber in the issue form.
     */
    String cardnumber = "";
    EditText edt_address;
    EditText edt_cardnumber;
    EditText edt_mobile;
    EditText edt_name;
    EditText edt_whatsappno;
    GeneralFunctions generalFunc;
    Activity mactivity;
    OkHttpClient okHttpClient;
    AnimatedGifImageView prograssimage;
    /**
     * Raw body of the issue request, written on the background thread and read in onPostExecute;
     * null means the request failed.
     */
    String responseString;
    RelativeLayout spn_progress;
    String str_address;
    String str_mobile;
    String str_name;
    /**
     * UID returned by GetCardUID and sent as Carduid. It must be set before IssueCardtomember
     * runs.
     */
    String str_uid;
    String str_whatsappno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_issue_activity);
        // Cleared on each create. Submit overwrites all of these except str_uid, which only a
        // successful lookup sets.
        this.str_uid = "";
        this.str_name = "";
        this.str_mobile = "";
        this.str_whatsappno = "";
        this.str_address = "";
        this.mactivity = this;
        this.generalFunc = new GeneralFunctions(getActvity());
        this.prograssimage = findViewById(R.id.prograss);
        this.prograssimage.setAnimatedGif(R.raw.loadingprogress, AnimatedGifImageView.TYPE.FIT_CENTER);
        this.spn_progress = findViewById(R.id.spn_progress);
        this.spn_progress.setVisibility(View.GONE);
        this.edt_cardnumber = findViewById(R.id.edt_cardnumber);
        this.edt_name = findViewById(R.id.edt_name);
        this.edt_mobile = findViewById(R.id.edt_mobile);
        this.edt_whatsappno = findViewById(R.id.edt_whatsappno);
        this.edt_address = findViewById(R.id.edt_address);
        this.btn_allmember = findViewById(R.id.btn_allmember);
        this.btn_submit = findViewById(R.id.btn_submit);
        this.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five inputs are snapshotted before validation, and both tasks use these
                // fields instead of reading the views again.
                pass_issue_activity.this.cardnumber = pass_issue_activity.this.edt_cardnumber.getText().toString().trim();
                pass_issue_activity.this.str_name = pass_issue_activity.this.edt_name.getText().toString().trim();
                pass_issue_activity.this.str_mobile = pass_issue_activity.this.edt_mobile.getText().toString().trim();
                pass_issue_activity.this.str_whatsappno = pass_issue_activity.this.edt_whatsappno.getText().toString().trim();
                pass_issue_activity.this.str_address = pass_issue_activity.this.edt_address.getText().toString().trim();
                // Card number, name and mobile are required in that order. The WhatsApp number and
                // address may be empty and are then sent as empty strings.
                if (pass_issue_activity.this.cardnumber.equals("") || pass_issue_activity.this.cardnumber.equals(null) || pass_issue_activity.this.cardnumber.equals("null")) {
                    pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.getActvity(), "Enter card number.");
                    return;
                }
                if (pass_issue_activity.this.str_name.equals("") || pass_issue_activity.this.str_name.equals(null) || pass_issue_activity.this.str_name.equals("null")) {
                    pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.getActvity(), "Enter name.");
                } else if (pass_issue_activity.this.str_mobile.equals("") || pass_issue_activity.this.str_mobile.equals(null) || pass_issue_activity.this.str_mobile.equals("null")) {
                    pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.getActvity(), "Enter mobile number.");
                } else if (AppController.isNetworkAvailable(pass_issue_activity.this.getActvity())) {
                    pass_issue_activity.this.spn_progress.setVisibility(View.VISIBLE);
                    // Only the lookup starts here. Its onPostExecute launches IssueCardtomember,
                    // so the spinner shown above spans both requests.
                    new GetCardUID().execute();
                } else {
                    pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.getActvity(), CommonUtilities.internet_message);
                }
            }
        });
        this.btn_allmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(pass_issue_activity.this.getActvity(), show_all_member_activity.class);
                pass_issue_activity.this.startActivity(intent);
                // This screen is finished, so returning from the member list does not land here.
                pass_issue_activity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reopens the dashboard because dashboard_activity finished itself when it opened
        // this screen.
        startActivity(new Intent(getActvity(), dashboard_activity.class));
        finish();
    }

    public Activity getActvity() {
        return this;
    }

    /**
     * Second step of the chain: posts the member record and reports the outcome. It is started
     * only from GetCardUID.onPostExecute after a UID was found.
     */
    public class IssueCardtomember extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reset so that a failed request leaves null rather than an earlier reply.
            pass_issue_activity.this.responseString = null;
            pass_issue_activity.this.okHttpClient = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder().add("CardNumber", pass_issue_activity.this.cardnumber);
            // Only name, address, mobile, UID, the WhatsApp number (sent as TelephoneNo) and the
            // Branchid stored at login are filled. Status is fixed to Active and every other field
            // goes as an empty string.
            formBuilder.add("Firstname", pass_issue_activity.this.str_name).add("SecondName", "").add("City", "").add("State1", "").add("Country", "").add("Pincode", "").add("Address", pass_issue_activity.this.str_address).add("MobileNo", pass_issue_activity.this.str_mobile).add("Emailid", "").add("Birthday", "").add("AnniversaryDate", "").add("Cardissuedate", "").add("CardEndDate", "").add("Photo", "").add("Status", "Active").add("Date", "").add("Identitytype", "").add("Identityno", "").add("Carduid", pass_issue_activity.this.str_uid).add("TelephoneNo", pass_issue_activity.this.str_whatsappno).add("Branchid", AppController.Getpreference("Branchid"));
            Request.Builder builder = new Request.Builder();
            builder.url(appconstant.IssueCardtomember);
            builder.post(formBuilder.build());
            builder.addHeader("content-type", "application/json; charset=utf-8");
            Request request = builder.build();
            // Any network or read exception is only printed and leaves responseString null.
            try {
                Response response = pass_issue_activity.this.okHttpClient.newCall(request).execute();
                pass_issue_activity.this.responseString = response.body().string();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            if (pass_issue_activity.this.responseString != null) {
                try {
                    JSONObject jObject = new JSONObject(pass_issue_activity.this.responseString);
                    Log.e("IssueCardtomember", "" + pass_issue_activity.this.responseString);
                    // On success the inputs are cleared for the next member. str_uid keeps its
                    // value until the next lookup overwrites it.
                    if (jObject.getString("Success").equals("True")) {
                        pass_issue_activity.this.edt_cardnumber.setText("");
                        pass_issue_activity.this.edt_name.setText("");
                        pass_issue_activity.this.edt_mobile.setText("");
                        pass_issue_activity.this.edt_whatsappno.setText("");
                        pass_issue_activity.this.edt_address.setText("");
                        pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.mactivity, "Congratulations you are successfully registered in Ghoomer Navartri Mahotsav.");
                    } else {
                        // The failure text comes from the error_msg key, not login's Message key.
                        // If that key is missing, getString throws and the catch only logs it, so
                        // the user sees no message.
                        pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.mactivity, jObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Log.e("bOLBOLEXCEPT", e.toString());
                }
            }
            // Last step of the chain, so the spinner is hidden whatever the outcome.
            pass_issue_activity.this.spn_progress.setVisibility(View.GONE);
        }
    }

    /**
     * First step: looks up the UID for the entered card number with a plain HttpURLConnection GET.
     * It returns the response body as a string, or null on any exception.
     */
    class GetCardUID extends AsyncTask<Void, Void, String> {
        private Exception exception;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... urls) {
            try {
                // The encoded card number is appended directly to the GetCardUID base URL, so that
                // constant must end where the value belongs. For example, card 12 34 is appended
                // as 12+34.
                URL url = new URL(appconstant.GetCardUID + URLEncoder.encode(pass_issue_activity.this.cardnumber, "UTF-8"));
                Log.e("GetCardUID", "" + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // getInputStream throws for HTTP error statuses, and the outer catch turns
                    // that into a null result.
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Reads line by line and appends a newline after each line, so a one-line
                    // reply comes back with a trailing newline.
                    while (true) {
                        String line = bufferedreader.readLine();
                        if (line != null) {
                            stringBuilder.append(line).append("\n");
                        } else {
                            bufferedreader.close();
                            return stringBuilder.toString();
                        }
                    }
                } finally {
                    // The connection is disconnected whether reading returned or threw.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Encoding, connection and read failures all yield null, which onPostExecute
                // handles by only hiding the spinner.
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // Every path that does not start IssueCardtomember hides the spinner, so it stays
            // visible only while the second step runs.
            if (response != null) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    Log.e("GetCardUID", "" + jObject);
                    // Any Success value other than the exact string True goes to the error branch,
                    // which toasts error_msg.
                    if (jObject.getString("Success").equals("True")) {
                        // Stored in the shared field that IssueCardtomember reads as Carduid. A
                        // missing CardUID key throws and lands in the JSONException catch.
                        pass_issue_activity.this.str_uid = jObject.getString("CardUID");
                        if (AppController.isNetworkAvailable(pass_issue_activity.this.getActvity())) {
                            new IssueCardtomember().execute();
                        } else {
                            pass_issue_activity.this.spn_progress.setVisibility(View.GONE);
                            pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.getActvity(), CommonUtilities.internet_message);
                        }
                    } else {
                        pass_issue_activity.this.spn_progress.setVisibility(View.GONE);
                        pass_issue_activity.this.generalFunc.toastmethod(pass_issue_activity.this.mactivity, jObject.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    pass_issue_activity.this.spn_progress.setVisibility(View.GONE);
                    e.printStackTrace();
                    return;
                }
            } else {
                pass_issue_activity.this.spn_progress.setVisibility(View.GONE);
            }
        }
    }
}
