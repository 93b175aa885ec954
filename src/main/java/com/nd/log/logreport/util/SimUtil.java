/*
 * Turns the SIM operator code into a localized carrier label taken from string resources.
 */
package com.nd.log.logreport.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hy.android.device.R;
import com.nd.sdp.imapp.fix.Hack;

public class SimUtil {

    public SimUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares the operator code string from TelephonyManager against four fixed codes, two of
     * which share one resource. A null code or any other code yields an empty string.
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephony.getSimOperator();
        if(null == IMSI){
            return "";
        }
        else if (IMSI.equals("46000") || IMSI.equals("46002")) {
            return  context.getResources().getString(R.string.plt_elg_china_mobile);
        }
        else if (IMSI.equals("46001")) {
            return  context.getResources().getString(R.string.plt_elg_china_unicom);
        }
        else if (IMSI.equals("46003")) {
            return  context.getResources().getString(R.string.plt_elg_china_telecom);
        }
        else {
            return "";
        }
    }

    public static String getNetworkType(Activity act){
        TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getNetworkType();
        //先写为2G
        return "2G";
    }
}
