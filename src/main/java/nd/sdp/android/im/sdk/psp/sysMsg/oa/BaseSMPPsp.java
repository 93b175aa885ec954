/*
 * Common base for the platform-account system-message processors. It extends the core processor,
 * names the JSON keys that subclasses read from the message body, and gives subclasses a way to
 * reach the account operator for the current user.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * OA 系统消息处理抽象类
 * <p>相关的相同系统消息的处理类请继承自此类</p>
 */
public abstract class BaseSMPPsp extends BaseSysMsgProcessor {
	/**
	 * 系统消息信息字段
	 */
	protected static final String VALUE_OA_ID = "oa_id";
	protected static final String VALUE_CMD = "cmd";


    /**
     * 构造函数
     * @param context 上下文
     * @param systemMsg 系统消息对象
     */
    public BaseSMPPsp(Context context, SystemMessageImpl systemMsg) {
        super(context, systemMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取OA操作类
     *
     * @return OA操作类实体
     */
    protected OfficialAccountOperator getOAOperator() {
        // Builds the operator from the global context and the current user URI on every call, so a
        // subclass that calls this twice, as SMPPspCancel does, asks the factory twice.
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }
}
