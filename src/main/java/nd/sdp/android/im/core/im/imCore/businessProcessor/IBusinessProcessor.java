/*
 * Contract that each SDK-managed notification type implements: decide whether a notification
 * appears in the UI, and handle its business on the system message.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONObject;

/**
 * 对于IM SDK管理的通知类型,都要实现对应的业务处理接口
 */
public interface IBusinessProcessor {

    boolean isNeedShowInUI(SystemNotify type, JSONObject content);

    void processBusiness(SystemMessageImpl message);
}
