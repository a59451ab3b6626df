/*
 * Lists a branch's members fetched from a server and lets the user add another person under a
 * chosen member's card. ListofOthermember downloads the list for the stored branch id, refills
 * member_array and binds it to the RecyclerView through ListDataAdapter. It runs at start and
 * again when the back icon closes the add panel. Tapping a row stores that row's card number, sets
 * str_back to "1" and opens the panel, whose validated name and mobile InsertOthermember posts
 * along with that card number. str_back decides whether the back key only closes the panel or
 * leaves the screen.
 */
package com.app.ghoomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ghoomer.generalclass.AnimatedGifImageView;
import com.app.ghoomer.generalclass.AppController;
import com.app.ghoomer.generalclass.CircleImageView;
import com.app.ghoomer.generalclass.CommonUtilities;
import com.app.ghoomer.generalclass.GeneralFunctions;
import com.app.ghoomer.generalclass.appconstant;
import com.app.ghoomer.model.attendance_model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class show_all_member_activity extends Activity {

    RecyclerView list_member;
    ListDataAdapter atdnceadptr;
    RelativeLayout spn_progress;
    Activity mactivity;
    GeneralFunctions generalFunc;
    TextView btn_submit;
    EditText edt_mobile, edt_name;
    /**
     * str_name and str_mobile hold the trimmed inputs read on submit; InsertOthermember reads them
     * on its worker thread, so they are set before the task starts.
     */
    String str_uid = "", str_name = "", str_mobile = "";
    /**
     * The one list shared by both tasks and the adapter: ListofOthermember clears and refills it
     * in place, and the adapter binds rows and resolves taps from it, so it is never swapped for
     * another list object.
     */
    ArrayList<attendance_model> member_array = new ArrayList<>();
    RelativeLayout add_more_member;
    ImageView btn_mormember, img_back;
    /**
     * Card number of the last tapped row; it stays null until a row is tapped and is sent as the
     * Cardno field of the insert request.
     */
    String str_cardnumber;
    /**
     * "1" while the add panel is open for a tapped row and "0" otherwise; onBackPressed branches
     * on it.
     */
    String str_back = "0";
    OkHttpClient okHttpClient;
    AnimatedGifImageView prograssimage;
    /**
     * Body of the last insert response, written by InsertOthermember on its worker thread and read
     * in onPostExecute; null means no body was received.
     */
    String responseString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_all_member);

        mactivity = this;
        generalFunc = new GeneralFunctions(getActvity());

        prograssimage = findViewById(R.id.prograss);
        prograssimage.setAnimatedGif(R.raw.loadingprogress, AnimatedGifImageView.TYPE.FIT_CENTER);

        spn_progress = findViewById(R.id.spn_progress);
        spn_progress.setVisibility(View.GONE);

        list_member = findViewById(R.id.list_member);

        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        add_more_member = findViewById(R.id.add_more_member);
        // The add panel starts hidden and is only shown by tapping a row.
        add_more_member.setVisibility(View.GONE);
        btn_mormember = findViewById(R.id.btn_mormember);
        img_back = findViewById(R.id.img_back);


        btn_mormember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel and reloads the list, so members added while the panel was open
                // appear.
                str_back = "0";
                add_more_member.setVisibility(View.GONE);

                if (AppController.isNetworkAvailable(getActvity())) {
                    spn_progress.setVisibility(View.VISIBLE);
                    new ListofOthermember().execute();

                } else {
                    generalFunc.toastmethod(getActvity(), CommonUtilities.internet_message);
                }
            }
        });

        btn_submit = findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (name, then mobile present, then mobile length), and only
                // the first failure shows a toast, with no request sent. For example, name "Ravi"
                // with mobile "98765" fails the length check and shows "Enter valid mobile
                // number.", while a ten-digit number passes.
                str_name = edt_name.getText().toString().trim();
                str_mobile = edt_mobile.getText().toString().trim();

                // Besides empty input, the literal text "null" is rejected.
                if (!str_name.equals("") && !str_name.equals(null) && !str_name.equals("null")) {

                    if (!str_mobile.equals("") && !str_mobile.equals(null) && !str_mobile.equals("null")) {

                        // More than 9 characters means at least ten; the characters themselves are
                        // not checked to be digits.
                        if (str_mobile.length() > 9) {

                            if (AppController.isNetworkAvailable(getActvity())) {
                                spn_progress.setVisibility(View.VISIBLE);
                                new InsertOthermember().execute();

                            } else {
                                generalFunc.toastmethod(getActvity(), CommonUtilities.internet_message);
                            }

                        } else {
                            generalFunc.toastmethod(getActvity(), "Enter valid mobile number.");
                        }

                    } else {
                        generalFunc.toastmethod(getActvity(), "Enter mobile number.");
                    }

                } else {
                    generalFunc.toastmethod(getActvity(), "Enter name.");
                }
            }
        });


        // Initial load; the spinner stays visible until the task's onPostExecute hides it.
        if (AppController.isNetworkAvailable(getActvity())) {
            spn_progress.setVisibility(View.VISIBLE);
            new ListofOthermember().execute();

        } else {
            generalFunc.toastmethod(getActvity(), CommonUtilities.internet_message);
        }


    }

    @Override
    public void onBackPressed() {
        // With the panel open, back clears both inputs and hides the panel but stays on this
        // screen.
        if (str_back.equals("1")) {
            str_back = "0";
            edt_mobile.setText("");
            edt_name.setText("");
            add_more_member.setVisibility(View.GONE);
        } else {
            // Otherwise it opens pass_issue_activity and finishes this screen, so it is not left
            // on the back stack.
            Intent i = new Intent(getActvity(), pass_issue_activity.class);
            startActivity(i);
            finish();
        }
    }


    /**
     * Returns this activity, which serves as the Context for toasts, network checks, the adapter
     * and the layout manager.
     */
    public Activity getActvity() {
        return this;
    }


    /**
     * Keeps the passed list as arryuser plus a copy in arraylist. getItemCount counts arryuser
     * while onBindViewHolder reads member_array; since it is built with member_array, both refer
     * to the same list, so the count matches the rows bound.
     */
    public class ListDataAdapter extends RecyclerView.Adapter<ListDataAdapter.SingleItemRowHolder> {
        private ArrayList<attendance_model> arraylist = null;
        private ArrayList<attendance_model> arryuser;
        private Context mContext;

        public ListDataAdapter(Context context, ArrayList<attendance_model> memberList) {
            this.arryuser = memberList;
            this.mContext = context;
            this.arraylist = new ArrayList<attendance_model>();
            this.arraylist.addAll(arryuser);

        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.traneelist_adptr, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;

        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            final attendance_model attendance = member_array.get(i);

            // The name is shown in upper case; the count and card number are shown as received.
            holder.txt_name.setText(attendance.getStr_name().toUpperCase());
            holder.txt_count.setText(attendance.getStr_count());
            holder.txt_cardno.setText(attendance.getStr_Cardno());

        }

        @Override
        public int getItemCount() {
            // Zero rows when no list was given.
            int totalItem = 0;
            if (arryuser != null) {
                totalItem = arryuser.size();
            }
            return totalItem;

        }


        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView txt_name;
            TextView txt_count;
            TextView txt_cardno;
            CircleImageView img_prof;

            public SingleItemRowHolder(View view) {
                super(view);

                txt_name = view.findViewById(R.id.txt_name);
                txt_count = view.findViewById(R.id.txt_count);
                txt_cardno = view.findViewById(R.id.txt_cardno);
                img_prof = view.findViewById(R.id.img_prof);

                // The listener is attached once per holder, so the position is looked up at click
                // time rather than captured at bind, which keeps it correct when holders are
                // reused.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        str_back = "1";
                        int itemPosition = list_member.getChildAdapterPosition(v);
                        // Takes the card number of the tapped row and clears the inputs, so an
                        // earlier entry is not submitted under a different card.
                        str_cardnumber = member_array.get(itemPosition).getStr_Cardno();
                        Log.e("get card number", "" + str_cardnumber);
                        edt_mobile.setText("");
                        edt_name.setText("");
                        add_more_member.setVisibility(View.VISIBLE);
                    }
                });
            }


        }
    }


    /**
     * Fetches the member list with a GET request and returns the raw body, or null on any failure.
     */
    class ListofOthermember extends AsyncTask<Void, Void, String> {
        private Exception exception;

        protected void onPreExecute() {

        }

        protected String doInBackground(Void... urls) {

            try {
                // The stored Branchid preference is appended directly to the constant, with no
                // separator added here.
                String url = appconstant.ListofOthermember + AppController.Getpreference("Branchid");
                Log.e("ListofOthermember", url + "");
                URL url_s = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) url_s.openConnection();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are rejoined with newlines into one string for JSON parsing.
                        stringBuilder.append(line).append("\n");
                    }
                    bufferedReader.close();
                    return stringBuilder.toString();

                } finally {
                    // Runs whether reading succeeds or throws, so the connection is always
                    // released.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                // Returning null makes onPostExecute skip parsing but still hide the spinner.
                return null;
            }
        }

        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    Log.e("ListofOthermember", jobj + "");
                    // Success must be the exact string "True"; otherwise the server's "Message" is
                    // shown and the list is left as it was.
                    if (jobj.getString("Success").equals("True")) {

                        // Cleared before parsing, so a reload replaces the rows instead of
                        // appending to them.
                        member_array.clear();
                        JSONArray jarray = jobj.getJSONArray("Allothermember");

                        for (int count = 0; count < jarray.length(); count++) {

                            attendance_model model = new attendance_model();

                            // Each element must carry all six keys; a missing one throws
                            // JSONException, which ends the loop and keeps the elements already
                            // added.
                            model.setStr_name(jarray.getJSONObject(count).getString("Name"));
                            model.setStr_Mobileno(jarray.getJSONObject(count).getString("Mobileno"));
                            model.setStr_Cardno(jarray.getJSONObject(count).getString("Cardno"));
                            model.setStr_MemberId(jarray.getJSONObject(count).getString("MemberId"));
                            model.setCreateDate(jarray.getJSONObject(count).getString("CreateDate"));
                            model.setStr_count(jarray.getJSONObject(count).getString("Countothermember"));

                            member_array.add(model);
                        }

                        if (member_array.size() > 0) {

                            // A fresh adapter and layout manager are set on every load that
                            // returns at least one member.
                            atdnceadptr = new ListDataAdapter(getActvity(), member_array);
                            list_member.setHasFixedSize(true);
                            // holds recycleView items vertically
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActvity(), LinearLayoutManager.VERTICAL, false);
                            list_member.setLayoutManager(layoutManager);
                            list_member.setAdapter(atdnceadptr);
                            atdnceadptr.notifyDataSetChanged();
                        }

                    } else {
                        generalFunc.toastmethod(mactivity, jobj.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // member_array may have changed above without a new adapter (no members, or a
                // parse stopped partway), so the rows shown are refreshed from it.
                if (atdnceadptr != null) {
                    atdnceadptr.notifyDataSetChanged();
                }

            }
            // Hidden in every case, including a null response or a parse failure.
            spn_progress.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the new person for the selected card and reports the outcome in a toast.
     */
    public class InsertOthermember extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            // drop any response left over from an earlier request
            responseString = null;
            // A new client is created for each insert.
            okHttpClient = new OkHttpClient();
            // Form fields sent: the tapped row's card number and the entered name and mobile.
            FormBody formBody = new FormBody.Builder()
                    .add("Cardno", str_cardnumber)
                    .add("Name", str_name)
                    .add("Mobileno", str_mobile)
                    .build();


            Request.Builder builder = new Request.Builder();
            builder.url(appconstant.InsertOthermember);
            builder.post(formBody);
            builder.addHeader("content-type", "application/json; charset=utf-8");
            Request request = builder.build(); //finally creating the request object

            try {
                Response response = okHttpClient.newCall(request).execute();

                // Any exception leaves responseString null. The return value is always "done", so
                // onPostExecute relies on the field rather than its argument.
                responseString = response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            if (responseString != null) {
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    Log.e("InsertOthermember", responseString + "");
                    // On success the inputs are cleared but the panel stays open and the list is
                    // not reloaded; the reload happens when the back icon closes the panel.
                    if (jobj.getString("Success").equals("True")) {
                        edt_mobile.setText("");
                        edt_name.setText("");
                        generalFunc.toastmethod(mactivity, "Member added successfully.");
                    } else {
                        // The failure text is read from "error_msg", a different key from the
                        // "Message" used by the list response.
                        generalFunc.toastmethod(mactivity, jobj.getString("error_msg"));
                    }

                } catch (Exception er) {
                    // A body that is not JSON or lacks the expected keys is only logged, with no
                    // toast.
                    Log.e("bOLBOLEXCEPT", er.toString());
                }
            }
            // The spinner is hidden whether or not a response arrived.
            spn_progress.setVisibility(View.GONE);
        }
    }
}
