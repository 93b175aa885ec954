/*
 * Holds the context and code shared by notification processors, rejecting a null context at
 * construction. It reports the code, and reports that processing does not have to run on a single
 * thread.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;

import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseNotificationProcessor implements INotificationProcessor {
	
	protected Context mContext = null;
	protected int mCode = -1;
	
	public BaseNotificationProcessor(Context context, int code) {
        if (context == null) {
        	throw new IllegalArgumentException("Param context can not be null.");
        }
		mContext = context;
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public boolean isSingleThread() {
        // Returns false for every subclass that does not override it.
        return false;
    }
}
