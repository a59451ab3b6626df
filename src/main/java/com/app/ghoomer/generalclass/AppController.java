/*
 * Application subclass that the rest of the app reaches through static helpers. onCreate stores
 * the instance in mInstance, and the preference, logout and keyboard helpers all go through that
 * field, so they work only after the application has been created. It also owns one lazily built
 * Volley request queue and offers a connectivity check. Login values are kept in a private
 * preferences file named login_data, and clearing that file also sends the user to the login
 * screen.
 */
package com.app.ghoomer.generalclass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.ghoomer.login_activity;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private static AppController mInstance;
    public static Activity currentactivity = null;
    boolean isAppInBackground = true;
    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, mInstance is null and the static helpers that read it would fail.
        mInstance = (AppController) getApplicationContext();
    }
    public static void hideTitle(Activity activity) {
        // If the window has no title view, findViewById returns null and getParent throws; the
        // catch ignores that so the fullscreen flags below are still applied.
        try{((View) activity.findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);}
        catch (Exception e){}
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class-name TAG, so every queued request carries
        // some tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
    public RequestQueue getRequestQueue() {
        // Built on first use with the application context so the queue is not tied to one
        // activity; later calls reuse the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
    public static synchronized AppController getInstance() {
        return mInstance;
    }
    public static boolean isNetworkAvailable(Context act) {
        ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports connecting-or-connected, available
        // and connected; no active network gives false.
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting() &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }
    public static void setpreference(String key,String value){
        SharedPreferences settings = mInstance.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key,value);
        // commit writes synchronously before returning.
        editor.commit();
    }
    public static String Getpreference(String key){
        SharedPreferences settings;
        settings = mInstance.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        // A key that was never stored reads back as an empty string.
        return (settings.getString(key, ""));
    }
    public static void clearpreference(){
        SharedPreferences preferences = mInstance.getSharedPreferences("login_data", Context.MODE_PRIVATE);
        // Removes every key in login_data, then opens the login screen; NEW_TASK is required
        // because the start comes from the application context rather than an activity.
        preferences.edit().clear().commit();
        Intent mintent=new Intent(mInstance,login_activity.class);
        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mInstance.startActivity(mintent);
    }
    public static Activity getCurrentAct() {
        return currentactivity;
    }
    public boolean isMyAppInBackGround() {
        return isAppInBackground;
    }

    public static void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) mInstance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
