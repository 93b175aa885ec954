/*
 * Keeps lists of social-login listeners grouped by a string key and delivers success or cancel
 * events to them. Notify methods only post a message carrying the key, and the handler later looks
 * up that key's list and calls each listener, so delivery happens on the handler's looper thread.
 */
package utils.ListenerUtils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialLoginListenerUtils {

    private HashMap<String, List<ISocialLoginListener>> mListenerMap = new HashMap<String,  List<ISocialLoginListener>>();
    private static SocialLoginListenerUtils instance = null;

    private Handler mListenerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String key = (String) msg.obj;
            List<ISocialLoginListener> list = mListenerMap.get(key);
            if(list == null) return;
            // Iterating a copy lets a listener register or unregister during its callback without
            // breaking the loop.
            list = new ArrayList<>(list);
            switch (msg.what) {
                // Code 1 comes from notifyLoginSuccess and 2 from notifyLoginCancel; any other
                // code is ignored.
                case 1:
                    for (ISocialLoginListener listener : list) {
                        listener.onLogin();
                    }
                    break;
                case 2:
                    for (ISocialLoginListener listener : list) {
                        listener.onLoginCancel();
                    }
                    break;
            }
        }
    };

    public static SocialLoginListenerUtils getInstance() {
        if (instance == null)
            instance = new SocialLoginListenerUtils ();
        return instance;
    }

    /**
     * A null or empty key, or a null listener, is ignored. Adding the same listener twice under
     * one key makes it run twice per event.
     */
    public void register(String key, ISocialLoginListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            List<ISocialLoginListener> list = mListenerMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(listener);
            mListenerMap.put(key, list);
        }
    }

    public void unregister(String key, ISocialLoginListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            List<ISocialLoginListener> list = mListenerMap.get(key);
            if (list != null) {
                // Only the first matching entry is removed, and an emptied list stays in the map.
                list.remove(listener);
            }
        }
    }

    /**
     * Returns before any listener runs, because the event is queued on the handler.
     */
    public void notifyLoginSuccess(String key) {
        if (!TextUtils.isEmpty(key)) {
            Message msg = new Message();
            msg.obj = key;
            msg.what = 1;
            mListenerHandler.sendMessage(msg);
        }
    }

    public void notifyLoginCancel(String key) {
        if (!TextUtils.isEmpty(key)) {
            Message msg = new Message();
            msg.obj = key;
            msg.what = 2;
            mListenerHandler.sendMessage(msg);
        }
    }
}
