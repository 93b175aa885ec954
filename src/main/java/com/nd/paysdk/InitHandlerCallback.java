/*
 * Handles the message that InitTask posts after its background load, and finishes SDK setup on the
 * handler's thread. If the load result is 0 and NdSafe.init also returns 0, it creates the
 * InnerPay class by name, stores it as the owner's payment implementation, marks the owner
 * initialized and fires the pending callback once. Any other result only logs an error.
 */
package com.nd.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.paysdk.utils.NdSafe;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class InitHandlerCallback implements Handler.Callback {
    final PayManager owner;

    InitHandlerCallback(PayManager owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // 65535 is the message code shared with InitTask, which sends it, and PayManager.release,
        // which removes it.
        if(msg.what == 65535) {
            Context context = (Context)msg.obj;
            int res = msg.arg1;
            // NdSafe.init runs only when the library load reported 0; any other load result counts
            // as -1.
            int initResult = res == 0?NdSafe.init(context):-1;
            if(initResult == 0) {
                // The payment implementation is instantiated by reflection once the native part is ready
                try {
                    Class implClass = context.getClassLoader().loadClass("com.nd.paysdk.inner.InnerPay");
                    Constructor constructor = implClass.getConstructor(new Class[0]);
                    this.owner.payImpl = (IPay)constructor.newInstance(new Object[0]);
                    this.owner.initialized = true;
                    if(this.owner.callback != null) {
                        this.owner.callback.callback();
                        // Cleared so that the callback fires only once for each init call.
                        this.owner.callback = null;
                    }
                } catch (ClassNotFoundException e) {
                    // Any reflection failure leaves initialized false, so PayManager's operations
                    // stay inactive and the callback is never called.
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ND-safe", "ERROR:initApplication failed!");
            }
        }

        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }
}
