/*
 * Gathers network details for reporting. init starts a background HTTP request whose JSON reply
 * fills the dns and ip fields, and it reads the carrier name from the SIM; getNewWorkType reports
 * the live connection type on each call. The dns and ip fields are written from the RxJava thread
 * and read by the getters, so getDns and getIp return null until a reply has been parsed. One
 * lazily created instance also serves as the connectivity receiver that startMonitior registers.
 */
package com.nd.log.logreport.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.HttpUtil;
import com.nd.log.logreport.util.NetworkUtil;
import com.nd.log.logreport.util.SimUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {
    private boolean isMonitorStart;
    private String carrier;//运营商名称
    private String netwroktype;

    private String dns;
    private String ip;
    /**
     * Counts null responses; retries stop once it reaches three, and nothing resets it.
     */
    private int tryCount;

    private static NetMonitor sNetMonitor;

    public static NetMonitor getInstance() {
        if (sNetMonitor == null){
            sNetMonitor = new NetMonitor();
        }
        return sNetMonitor;
    }

    private NetMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The DNS request runs asynchronously, so carrier is already set when this returns, while dns
     * and ip may not be.
     */
    public void init(Activity activity) {
        requestDns();
        carrier = SimUtil.getCarrier(activity);
    }

    private void requestDns(){
        String url = buildCcihUrlForDns();
        // subscribeOn moves the HTTP get to a new thread, and with no observeOn the subscriber
        // runs there too, so parserResponse executes off the calling thread.
        Observable.just(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String call(String str) {
                        String res = HttpUtil.getInstance().get(str);
                        return res;
                    }
                })
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String res) {
                        if (res != null) {
                            parserResponse(res);
                        }else{
                            // A null response starts a fresh request, at most three times over
                            // this object's lifetime.
                            if (tryCount < 3) {
                                requestDns();
                            }
                            tryCount++;
                        }
                    }
                });
    }

    /**
     * optString gives an empty string, not null, for a missing key; text that cannot be parsed is
     * logged and leaves dns and ip at their previous values.
     */
    public void parserResponse(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            dns = jsonObject.optString("dns");
            ip = jsonObject.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a host that is different on each call: four random lowercase letters followed by the
     * current time in milliseconds, for example "qxab" plus that count. The same value is used as
     * the host prefix and as the randhost query value.
     */
    public String buildCcihUrlForDns() {
        StringBuilder sb = new StringBuilder();
        String clar4 = "";
        int staticKey = "a".charAt(0);
        long currentTime = new Date().getTime();

        for (int i = 0; i < 4; i++) {
            // Math.random() is below 1, so randKey runs from 0 to 25, and adding the code of 'a'
            // gives 'a' through 'z'.
            int randKey = (int) Math.floor(Math.random() * 26);
            char t = (char) (randKey + staticKey);
            clar4 = clar4 + String.valueOf(t);
        }
        String sign = clar4 + currentTime;
        sb.append("http://").append(sign).append(".trace.term.chinacache.com")
                .append("/getdns.php?randhost=").append(sign)
                .append(".trace.term.chinacache.com");
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

        }
    }

    public void startMonitior(Context context) {
        // The flag prevents a second registration, and it is set even when registerReceiver
        // throws.
        if(!isMonitorStart) {
            IntentFilter mainFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(this, mainFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isMonitorStart = true;
        }
    }

    /**
     * If the receiver is not registered, unregisterReceiver throws; that exception is caught and
     * logged.
     */
    public void stopMonitior(Context context) {
        isMonitorStart = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the connectivity status to "wifi", "mobile" or "none"; wifi wins when both are
     * connected, because NetworkUtil checks wifi first.
     */
    public String getNewWorkType(Context context){
        NetworkType networkType =  NetworkUtil.getConnectivityStatus(context);
        String networkTypeDesc = "none";
        if (networkType == NetworkType.TypeMobile) {
            networkTypeDesc = "mobile";
        }else if (networkType == NetworkType.TypeWifi) {
            networkTypeDesc = "wifi";
        }
        return networkTypeDesc;
    }

    public String getCarrier(Context context) {
        return carrier;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }
}
