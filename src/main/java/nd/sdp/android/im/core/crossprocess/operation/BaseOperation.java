/*
 * Root of the cross-process requests. In doRequest each subclass builds an Intent with genIntent
 * and a Bundle with genBundle holding its request code under "CODE". It adds its own extras and
 * starts the core service. A null context is rejected at construction.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseOperation {
    public static final String CoreService_Action = "com.nd.sdp.im.core";
    protected Context mContext = null;

    public BaseOperation(Context context) {
        if ( context == null ){
            throw new IllegalArgumentException("Context can not be null");
        }
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void doRequest();

    protected Context getContext(){
        return this.mContext;
    }

    /**
     * 生成对合并组进程间通信的默认的Intent对象
     */
    protected Intent genIntent(){
        Intent intent = new Intent(CoreService_Action);
        // Setting the package makes the implicit action resolve only within this app, which
        // Android requires for startService.
        intent.setPackage(this.mContext.getPackageName());
        return intent;
    }

    /**
     * 生成进程间通信的默认Bundle对象
     */
    protected Bundle genBundle(int code){
        Bundle bundle = new Bundle();
        bundle.putInt("CODE", code);
        return bundle;
    }
}
