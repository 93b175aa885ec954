/*
 * Base for system-message processors: the constructor stores the context, the message and that
 * message's JSON object, each passed through ParamUtils.checkNotNull, so subclasses can read
 * mMessageObject directly. procBusiness runs the shared core step first and the subclass step
 * second.
 */
package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

/**
 * 系统消息处理器类
 */
public abstract class BaseSysMsgProcessor implements ISysMsgProcessor {
    protected SystemMessageImpl mSystemMessage = null;
    protected Context mContext = null;
    protected JSONObject mMessageObject = null;

    public BaseSysMsgProcessor(Context context, SystemMessageImpl message){
        super();
        this.mContext = ParamUtils.checkNotNull(context, "context can not be null");
        this.mSystemMessage = ParamUtils.checkNotNull(message, "System Message can not be null");
        this.mMessageObject = ParamUtils.checkNotNull(mSystemMessage.getJSONObject(), "System Message JSON object can not be null");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SystemMessageImpl getSystemMsg() {
        return mSystemMessage;
    }

    /**
     * Defaults to false, so a subclass has to override it for its message to be stored.
     */
    @Override
    public boolean needStore() {
        return false;
    }

    /**
     * Empty hook that procBusiness calls before procSelfBusiness, for handling shared by all
     * processors.
     */
    protected void procImCoreBusiness(){

    }

    @Override
    public void procBusiness() {
        procImCoreBusiness();
        procSelfBusiness();
    }

    protected abstract void procSelfBusiness();
}
