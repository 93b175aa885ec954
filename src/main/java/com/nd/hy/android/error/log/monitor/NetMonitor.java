/*
 * Gathers network details for error reports: the carrier name, the network type, and a DNS server
 * and IP address fetched from a remote trace endpoint. init must run first. It starts an
 * asynchronous DNS request and reads the carrier synchronously, so getDns and getIp return null
 * until the response has been parsed. The connectivity receiver's start and stop follow the same
 * flag pattern as BatteryMonitor, and registering it changes no stored value.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.hy.android.error.log.util.HttpUtil;
import com.nd.hy.android.error.log.util.NetworkUtil;
import com.nd.hy.android.error.log.util.SimUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络监视器
 */
public class NetMonitor extends BroadcastReceiver {
    private boolean isMonitorStart;
    private String carrier;
    private String dns;
    private String ip;
    private String netwroktype;
    /**
     * Counts failed DNS requests and is shared by the first request and all of its retries.
     */
    private int tryCount;

    public NetMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Activity activi) {
        requestDns();
        carrier = SimUtil.getCarrier(activi);
    }

    private void requestDns() {
        String url = buildCcihUrlForDns();
        // The HTTP GET runs inside map on a new thread. With no observeOn, the subscriber also
        // runs on that thread, so dns, ip and tryCount are written away from the caller's thread.
        Observable.just(url).subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String call(String url) {
                        return HttpUtil.getInstance().get(url);
                    }
                })
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String response) {
                        if (response != null) {
                            parserResponse(response);
                        } else {
                            // A null response triggers a retry while tryCount is below 3, and the
                            // counter increments after the check. Failures at counts 0, 1 and 2
                            // retry, and the failure at 3 stops, giving at most four requests.
                            // Each retry builds a fresh URL.
                            if (tryCount < 3) {
                                requestDns();
                            }
                            tryCount++;
                        }
                    }
                });
    }

    /**
     * optString returns an empty string for a missing key, so a reply lacking dns or ip sets that
     * field to empty. Malformed JSON leaves both fields unchanged.
     */
    public void parserResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            dns = json.optString("dns");
            ip = json.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a host label from four random lowercase letters followed by the current epoch
     * milliseconds, such as "qkzd" plus the time. The label is used both as a subdomain of the
     * trace host and as the randhost query value, so each call yields a different host name.
     */
    public String buildCcihUrlForDns() {
        StringBuilder builder = new StringBuilder();
        String dns = "";
        int codeBegs = "a".charAt(0);
        long now = new Date().getTime();
        for (int i = 0; i < 4; i++) {
            // Math.random() is below 1, so r falls in 0..25, and adding the code of 'a' gives 'a'
            // through 'z'.
            int r = (int) Math.floor(Math.random() * 26);
            char perchar = (char) (r + codeBegs);
            dns += String.valueOf(perchar);
        }
        dns += now;
        builder.append("http://").append(dns).append(".trace.term.chinacache.com/getdns.php")
                .append("?randhost=").append(dns)
                .append(".trace.term.chinacache.com");
        return builder.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

        }

    }


    public void startMonitor(Context context) {
        if (!isMonitorStart) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isMonitorStart = true;
        }
    }

    public void stopMonitor(Context context) {
        isMonitorStart = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps NetworkUtil's result to a label. TypeNotConnect, or any other value, gives "none".
     */
    public String getNewWorkType(Activity activity) {
        NetworkType type = NetworkUtil.getConnectivityStatus(activity);
        String netWorkType = "none";
        if (type == NetworkType.TypeMobile) {
            netWorkType = "mobile";
        } else if (type == NetworkType.TypeWifi) {
            netWorkType = "wifi";
        }
        return netWorkType;
    }

    /**
     * Ignores its argument and returns the carrier cached by init, or null if init has not run.
     */
    public String getCarrier(Activity activity) {
        return carrier;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }
}
