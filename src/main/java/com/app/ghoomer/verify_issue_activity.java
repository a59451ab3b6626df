/*
 * Screen for checking a member's card and then recording the visit. Submitting the card number
 * field starts MemberDetailsusingCardno, a GET to the details URL with the number appended, which
 * fills the name, mobile and card views and saves the card UID and member id into fields. Only a
 * Success of True makes the verified badge visible, and tapping that badge starts VisitDebitEntry,
 * which posts those saved ids with the branch id from preferences, so a lookup must complete
 * before a visit can be recorded. Both tasks show the progress overlay while running and hide it
 * when they finish; back returns to the dashboard.
 */
package com.app.ghoomer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class verify_issue_activity extends Activity {

    /**
     * Trimmed card number captured from the input before the field is cleared; the lookup task
     * appends it to the URL.
     */
    String cardnumber="";
    OkHttpClient okHttpClient;
    /**
     * Card UID and member id from the last lookup that parsed, sent by VisitDebitEntry; empty
     * until a lookup has filled them.
     */
    String str_uid="",str_memberid="";
    /**
     * Body of the latest visit post, written on the background thread and read in onPostExecute;
     * null means the call failed.
     */
    String responseString;
    RelativeLayout spn_progress;
    GeneralFunctions generalFunc;
    AnimatedGifImageView prograssimage;
    EditText edt_cardnumber;
    Activity mactivity;
    TextView txt_name,txt_mobilenumber,txt_cardnumber,txt_verified,txt_not_verified;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_issue_activity);
        mactivity = this;
        generalFunc = new GeneralFunctions(verify_issue_activity.this.getActvity());

        prograssimage = findViewById(R.id.prograss);
        prograssimage.setAnimatedGif(R.raw.loadingprogress, AnimatedGifImageView.TYPE.FIT_CENTER);
        spn_progress = findViewById(R.id.spn_progress);
        // Hidden until a request starts; each task's onPostExecute hides it again.
        spn_progress.setVisibility(View.GONE);

        edt_cardnumber = findViewById(R.id.edt_cardnumber);
        txt_name = findViewById(R.id.txt_name);
        txt_mobilenumber = findViewById(R.id.txt_mobilenumber);
        txt_cardnumber = findViewById(R.id.txt_cardnumber);
        txt_verified = findViewById(R.id.txt_verified);
        txt_not_verified = findViewById(R.id.txt_not_verified);
        // Neither badge shows until a lookup has answered.
        txt_verified.setVisibility(View.GONE);
        txt_not_verified.setVisibility(View.GONE);
        txt_name.setEnabled(false);
        txt_mobilenumber.setEnabled(false);
        txt_cardnumber.setEnabled(false);

        edt_cardnumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty field (such as the key up after the key down that cleared it) starts
                // no second lookup.
                if (edt_cardnumber.getText().toString().trim().isEmpty()) {
                    return false;
                }
                // The number is saved before the field is cleared below, so the task reads this
                // copy rather than the emptied input.
                cardnumber=edt_cardnumber.getText().toString().trim();
                // Results of the previous lookup are wiped so old details never sit beside a new
                // card.
                txt_verified.setVisibility(View.GONE);
                txt_not_verified.setVisibility(View.GONE);
                txt_name.setText("");
                txt_mobilenumber.setText("");
                txt_cardnumber.setText("");
                edt_cardnumber.setText("");

                // Without a network only a toast is shown and no task starts; the field is already
                // cleared, so the number must be entered again.
                if(AppController.isNetworkAvailable(getActvity())) {
                    spn_progress.setVisibility(View.VISIBLE);
                    new MemberDetailsusingCardno().execute();
                } else {
                    generalFunc.toastmethod(getActvity(), CommonUtilities.internet_message);
                }
                // Returning false leaves the event unconsumed, so the view's default editor-action
                // handling still runs.
                return false;
            }
        });
        // The badge is made visible only by a lookup that returned Success True, so a tap posts
        // the ids that lookup stored.
        txt_verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppController.isNetworkAvailable(getActvity())) {
                    spn_progress.setVisibility(View.VISIBLE);
                    new VisitDebitEntry().execute();
                } else {
                    generalFunc.toastmethod(getActvity(), CommonUtilities.internet_message);
                }
            }
        });
    }

    /**
     * Posts the stored member id, card UID and branch id as a form to the visit URL on a
     * background thread, then reports the outcome on the UI thread.
     */
    public class VisitDebitEntry extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // drop any response left over from an earlier request
            responseString = null;
            okHttpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("MemberId",str_memberid)
                    .add("CardUID", str_uid)
                    .add("BranchId", AppController.Getpreference("Branchid"))
                    .build();

            Request.Builder builder =  new Request.Builder();
            builder.url(appconstant.VisitDebitEntry);
            builder.post(body);
            builder.addHeader("content-type", "application/json; charset=utf-8");
            Request request = builder.build();
            try {
                // Any network or read failure is caught and leaves responseString null, which
                // onPostExecute treats as no answer.
                Response response = okHttpClient.newCall(request).execute();
                responseString = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return"done";
        }
        @Override
        protected void onPostExecute(String result) {
            if (responseString!= null) {
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    Log.e("IssueCardtomember", "" + responseString);
                    String action = jObject.getString("Success");
                    // Success must be exactly the string True; anything else shows the server's
                    // error_msg as a toast.
                    if (action.equals("True")){

                        // Re-enables the input that a verified lookup disabled and clears the
                        // result views so the next card can be entered.
                        edt_cardnumber.setEnabled(true);
                        edt_cardnumber.setCursorVisible(true);
                        edt_cardnumber.requestFocus();
                        edt_cardnumber.setSelection(0);
                        txt_verified.setVisibility(View.GONE);
                        txt_not_verified.setVisibility(View.GONE);
                        txt_name.setText("");
                        txt_mobilenumber.setText("");
                        txt_cardnumber.setText("");
                        generalFunc.toastmethod(mactivity,"Congratulations you are successfully verified in Ghoomer Navartri Mahotsav.");
                    } else {
                        generalFunc.toastmethod(mactivity,jObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing key is only logged; the overlay is still hidden
                    // below.
                    Log.e("bOLBOLEXCEPT", e.toString());
                }
            }
            // Runs for every outcome, including a null response, so the overlay does not stay up.
            spn_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the dashboard and finishes this screen so it is not left on the back stack.
        Intent mintent=new Intent(getActvity(), dashboard_activity.class);
        startActivity(mintent);
        finish();
    }

    /**
     * Lets the anonymous listeners reach the activity, since inside them this refers to the
     * listener.
     */
    public Activity getActvity() {
        return verify_issue_activity.this;
    }

    /**
     * Fetches member details for the saved card number with a plain GET and updates the screen
     * from the JSON answer.
     */
    class MemberDetailsusingCardno extends AsyncTask<Void, Void, String> {
        private Exception exception;
        protected void onPreExecute() {
        }
        protected String doInBackground(Void... urls) {
            BufferedReader reader=null;
            try {
                // The card number is appended directly to the base URL string; card 1234 simply
                // adds 1234 to its end.
                String info = appconstant.MemberDetailsusingCardno+cardnumber;
                Log.e("MemberDetailsusingCardno", "" + info);
                URL url = new URL(info);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    // getInputStream throws on HTTP error statuses, so those, like I/O failures,
                    // end in the catch below and return null.
                    reader= new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so each line is re-terminated; the JSON
                        // parser ignores the extra whitespace.
                        builder.append(line).append("\n");
                    }
                    reader.close();
                    return builder.toString();
                }finally{
                    // The connection is released whether reading succeeded or threw.
                    connection.disconnect();
                }
            } catch (Exception ex) {
                Log.e("ERROR", ex.getMessage(), ex);
                return null;
            }
        }
        protected void onPostExecute(String response) {
            if(response != null) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    Log.e("MemberDetailsusingCardno", "" + jObject);
                    String  action = jObject.getString("Success");
                    // The mmodel fields are read before Success is checked, so an answer lacking
                    // mmodel or any of these keys throws into the catch, leaving both badges
                    // hidden from the earlier reset.
                    txt_name.setText(jObject.getJSONObject("mmodel").getString("Firstname"));
                    txt_mobilenumber.setText(jObject.getJSONObject("mmodel").getString("MobileNo"));
                    // These two values are what VisitDebitEntry later posts.
                    str_uid=jObject.getJSONObject("mmodel").getString("Carduid");
                    str_memberid=jObject.getJSONObject("mmodel").getString("memberId");
                    jObject.getJSONObject("mmodel").getString("CardNumber");
                    txt_cardnumber.setText(jObject.getJSONObject("mmodel").getString("CardNumber"));
                    if (action.equals("True")) {
                        txt_verified.setVisibility(View.VISIBLE);
                        txt_not_verified.setVisibility(View.GONE);
                        // After a verified card the input stays locked until a successful visit
                        // post re-enables it.
                        edt_cardnumber.setEnabled(false);
                    } else {
                        edt_cardnumber.setCursorVisible(true);
                        edt_cardnumber.requestFocus();
                        edt_cardnumber.setSelection(0);
                        txt_verified.setVisibility(View.GONE);
                        txt_not_verified.setVisibility(View.VISIBLE);
                        // Only the message Member not available., compared ignoring case, gives
                        // the yellow Not Authorizeded badge with details cleared; any other
                        // failure message gives the red Already Used badge and keeps the returned
                        // details.
                        if (jObject.getString("error_msg").equalsIgnoreCase("Member not available.")){
                            txt_not_verified.setText("Not Authorizeded");
                            txt_name.setText("");
                            txt_mobilenumber.setText("");
                            txt_cardnumber.setText("");
                            txt_not_verified.setBackgroundResource(R.drawable.yellowcircle);
                            txt_not_verified.setTextColor(Color.parseColor("#000000"));
                        } else {
                            txt_not_verified.setText("Already Used");
                            txt_not_verified.setTextColor(Color.parseColor("#ffffff"));
                            txt_not_verified.setBackgroundResource(R.drawable.redcircle);
                        }
                    }
                } catch (JSONException e) {
                    spn_progress.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Together with the catch and else branches, the overlay is hidden on every path:
                // parsed, failed to parse, or no response.
                spn_progress.setVisibility(View.GONE);
            } else {
                spn_progress.setVisibility(View.GONE);
            }
        }
    }
}
