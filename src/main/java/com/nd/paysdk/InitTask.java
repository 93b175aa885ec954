/*
 * Runs on a worker thread to load the native library, then reports the result code to PayManager's
 * handler as message 65535, with the context in obj and the result in arg1.
 */
package com.nd.paysdk;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.nd.paysdk.utils.NdSafe;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

final class InitTask implements Runnable {
    final PayManager owner;
    final Context context;

    InitTask(PayManager owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        int res = -1;
        try{
            // Opening and closing each asset only checks that both exist; a missing one raises
            // IOException, which is logged and leaves res at -1.
            context.getAssets().open("data1").close();
            context.getAssets().open("data2").close();
            res = NdSafe.loadLib(context, "data");
        }catch (Exception e) {
            if(e instanceof IOException) {
                Log.e("ND-Safe", "thers is no require data file in assets folder!");
            } else {
                // A failure that is not an IOException gets one more loadLib attempt.
                try {
                    res = NdSafe.loadLib(context, "data");
                } catch (Exception ignored) {
                    // the load result stays -1
                }
            }
        }

        // The message is sent even after a failure, so the handler always gets a result.
        Message m = owner.handler.obtainMessage();
        m.what = 65535;
        m.obj = context;
        m.arg1 = res;
        owner.handler.sendMessage(m);
    }
}
