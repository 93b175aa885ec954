/*
 * Fetches the device's network IP from the formal host's v0.1/ip endpoint and passes it either to
 * the session tag or to the environment tracker. startMonitoring must run first: it starts the
 * shared background handler and registers a connectivity receiver. Each change to an available
 * network calls refreshIp, which resolves the IP on that handler and sets it as the session tag.
 * Losing the network clears the tag. reportNetIp resolves on the caller's thread and stores the
 * result in the tracker.
 */
package com.nd.cloudatlas.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlasCore;
import com.nd.cloudatlas.DataManager;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.debug.DebugFlags;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetIpResolver {

    /**
     * Handler on the ca_ip thread; it stays null until startMonitoring creates it.
     */
    private static Handler workHandler;

    /**
     * Only startMonitoring sets this, and nothing resets it, so setup happens at most once.
     */
    private static boolean started = false;

    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                CloudLog.debug("网络状态改变，获取ip");
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null network info or an unavailable network clears the session tag instead of
                // starting a lookup.
                if (null != networkInfo && networkInfo.isAvailable()) {
                    CloudLog.debug("当前网络：" + networkInfo.getTypeName());
                    NetIpResolver.refreshIp();
                } else {
                    CloudLog.debug("无可用网络");
                    CloudAtlasCore.setSessionTag(null);
                }
            }
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startMonitoring(Context context) {
        if (!started) {
            HandlerThread handlerThread = new HandlerThread("ca_ip");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
            // This is set only after workHandler exists, because refreshIp checks this flag before
            // posting to the handler.
            started = true;
        }
    }

    /**
     * Makes a blocking HTTP request and returns the reply's "ip" field. It returns null on a
     * non-200 status, a missing or null field, or any of the caught exceptions, which are logged
     * and not rethrown.
     */
    private static String resolveNetIp() {
        HttpURLConnection urlConnection = null;
        InputStream inStream = null;
        String ip = null;
        try {
            // The path is appended with no separator, so the host value itself supplies the
            // trailing slash.
            URL url = new URL(ENV_TYPE.FORMAL.getHost() + "v0.1/ip");
            urlConnection = (HttpURLConnection) url.openConnection();
            // Allows up to 20 s to connect plus 10 s per read, so a call can block for a long
            // time.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(10000);
            int code = urlConnection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inStream, "utf-8"));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                // isNull is true both for an absent key and for a JSON null value, so either case
                // leaves ip as null.
                if (!jsonObject.isNull("ip")) {
                    ip = jsonObject.getString("ip");
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            CloudLog.exception("resolveNetIp MalformedURLException", e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CloudLog.exception("resolveNetIp UnsupportedEncodingException", e);
        } catch (IOException e) {
            e.printStackTrace();
            CloudLog.exception("resolveNetIp IOException", e);
        } catch (JSONException e) {
            e.printStackTrace();
            CloudLog.exception("resolveNetIp JSONException", e);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CloudLog.exception("resolveNetIp closeinStream IOException", e);
                } catch (Exception e) {
                    e.printStackTrace();
                    CloudLog.exception("resolveNetIp closeinStream Exception", e);
                } finally {
                    urlConnection.disconnect();
                }
            } else {
                urlConnection.disconnect();
            }
        }
        CloudLog.debug("ip:" + ip);
        return ip;
    }

    /**
     * Blocks the calling thread for the whole lookup, then stores the result in the tracker, even
     * when that result is null.
     */
    public static void reportNetIp() {
        try {
            EnvInfoTracker tracker = DataManager.getEnvInfo();

            String netIp = resolveNetIp();
            tracker.setNetIp(netIp);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportError(8);
            if (DebugFlags.getEnabled()) {
                throw e;
            }
        }
    }

    public static void refreshIp() {
        // Calls made before startMonitoring are dropped silently.
        if (started) {
            workHandler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Runs on the ca_ip thread; a failed lookup sets the tag to null, the same as
                    // losing the network.
                    String netIp = resolveNetIp();
                    CloudAtlasCore.setSessionTag(netIp);
                }
            });
        }
    }
}
