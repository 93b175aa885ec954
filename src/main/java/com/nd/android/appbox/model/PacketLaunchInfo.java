/*
 * Splits a query-style string into pkg, view and func values; other keys are ignored and missing
 * ones stay null.
 */
package com.nd.android.appbox.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class PacketLaunchInfo extends AppBaseType {

    private static final long serialVersionUID = 1L;
    
    public String pkg;
    
    public String view;
    
    public String func;
    
    public PacketLaunchInfo(String packet_name) {
        // Example: "pkg=p1&view=v2&x=9" sets pkg to p1 and view to v2 and leaves func null; if a
        // key repeats, its last value is kept.
        if (!TextUtils.isEmpty(packet_name)) {
            String[] params = packet_name.split("&");
            if (params != null && params.length != 0) {
                for (String item : params) {
                    if (!TextUtils.isEmpty(item)) {
                        // Only the first two parts count: "a=b=c" yields the value b, and "pkg="
                        // splits into one part and is skipped, so an empty value never overwrites
                        // a field.
                        String[] param = item.split("=");
                        if (param != null && param.length > 1) {
                            String key = param[0];
                            String value = param[1];
                            if ("pkg".equals(key)) {
                                pkg = value;
                            } else if ("view".equals(key)) {
                                view = value;
                            } else if ("func".equals(key)) {
                                func = value;
                            }
                        }
                    }
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
