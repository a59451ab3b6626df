package com.app.ghoomer.generalclass;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers shared by the screens.
 */
public class GeneralFunctions {
    Context mContext;

    public GeneralFunctions(Context context) {
        this.mContext = context;
    }

    public void toastmethod(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
