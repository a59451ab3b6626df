/*
 * Shows a title-less splash layout, then after three seconds opens the login activity with a slide
 * transition and closes itself. A Timer thread posts the switch to a Handler made on the main
 * thread; the posted runnable cancels the shared timer so the fixed-rate schedule stops after its
 * first tick.
 */
package com.app.ghoomer.generalclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.app.ghoomer.R;
import com.app.ghoomer.login_activity;

import java.util.Timer;
import java.util.TimerTask;

public class splash_screen extends Activity {

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.spalshscreent_activity);


        Handler mHandler = new Handler();

        Runnable runable=new  Runnable() {

            @Override
            public void run() {

                // Cancelling first stops the 3000 ms fixed-rate repeat from posting another
                // switch.
                timer.cancel();

                Intent intent = new Intent(splash_screen.this, login_activity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // Finishing closes the splash, so Back from login does not return here.
                finish();

            }
        };

        // After 3 seconds, switch to the login screen on the main thread
        timer=new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                mHandler.post(runable);
            }
        }, 3000, 3000);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen before the first tick stops the timer from opening login.
        timer.cancel();
        super.onDestroy();
    }

}
