/*
 * Base for requests that carry one message: it adds the message and a cache operator to
 * BaseOperation and rejects a null for either at construction, so subclasses can use both without
 * checks.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

public abstract class BaseMessageOperation extends BaseOperation {
    protected ICacheOperator mCache = null;
    protected IMessage msg = null;

    public BaseMessageOperation(Context context, ICacheOperator cache, IMessage msg) {
        super(context);
        if ( msg == null || cache == null ){
            throw new IllegalArgumentException("");
        }
        this.msg = msg;
        this.mCache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
