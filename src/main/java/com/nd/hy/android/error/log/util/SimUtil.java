/*
 * Reads telephony information for error reports. getCarrier maps the SIM operator code to a
 * localized carrier name taken from string resources. getNetworkType always reports "2G", whatever
 * the device network is.
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hy.android.error.log.R;
import com.nd.sdp.imapp.fix.Hack;

public class SimUtil {
    public SimUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getCarrier(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorString = telephonyManager.getSimOperator();
        // A null operator, or any code outside the four listed ones, returns an empty string, so
        // callers never receive null.
        if (operatorString == null) {
            return "";
        }
        if (operatorString.equals("46000") || operatorString.equals("46002")) {
            //中国移动
            return activity.getResources().getString(R.string.plt_elg_china_mobile);
        } else if (operatorString.equals("46001")) {
            //中国联通
            return activity.getResources().getString(R.string.plt_elg_china_unicom);
        } else if (operatorString.equals("46003")) {
            //中国电信
            return activity.getResources().getString(R.string.plt_elg_china_telecom);
        }
        return "";
    }

    public static String getNetworkType(Activity activity){
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The queried network type is discarded, and the result is the fixed label "2G".
        telephonyManager.getNetworkType();
        return "2G";
    }


}
