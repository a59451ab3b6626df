/*
 * Holds shared string values: preference and intent keys, broadcast action names and the offline
 * message shown by screens such as the card check. The two passenger actions are built by
 * prefixing package_name, so the first becomes com.app.ghoomer.CALLFROMUSER.
 */
package com.app.ghoomer.generalclass;

public class CommonUtilities {
    public static final String package_name = "com.app.ghoomer";
    public static final String app_name = "Ghoomer";
    public static String BACKGROUND_APP_RECEIVER_INTENT_ACTION = "BACKGROUND_CALLBACK_ACTION";
    public static String LANGUAGE_IS_RTL_KEY = "LANG_IS_RTL";
    public static String GOOGLE_MAP_LANGUAGE_CODE_KEY = "GOOGLE_MAP_LANG_CODE";
    public static String internet_message="Check your internet connection!";
    public static String DATABASE_RTL_STR = "rtl";
    public static String passenger_message_arrived_intent_action = package_name + ".CALLFROMUSER";
    public static String passenger_message_arrived_intent_action_trip_msg = package_name + ".CALLFROMUSER.TRIP.MSG";
    public static String passenger_message_arrived_intent_key = "message";
    public static String REFERRAL_SCHEME_ENABLE = "REFERRAL_SCHEME_ENABLE";
}
