/*
 * Maps integer notification codes, read from a Bundle, to the processor objects that handle them.
 * The constructor checks its Context and cache, then registers one processor for each code from
 * 20001 to 20046 that it knows. getInstance builds a single shared factory from the SDK's global
 * context and the IM manager's cache. Callers pass an incoming Bundle to getProcessor, which reads
 * its "CODE" entry and looks up the matching processor. registerProcessor keeps at most one
 * processor per code and fails when a different class claims a code that is already taken.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.crossprocess.notification.processor.BatchMessageArrivedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.BurnMessageFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.BurnMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConnectionStatusChangeProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendForbiddenProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.ConversationMessageSendSuccessProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMessageFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMsgReceiptSummaryFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetConvMsgReceiptSummaryResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetInboxMsgFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetInboxMsgResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetMaxReadConvMsgIDResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetPartnerReadCursorBatchFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.GetPartnerReadCursorBatchResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.KickOffByServerProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.LoginSuccessProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.MessageDeliveredNotifyProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.MessageReadProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.OneMessageArrivedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.PartnerReadCursorNotifyProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.QuerySelfLoginDetailResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.QueryUserOnlineInfoResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.RecallMessageFailedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.RecallMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.RestartIMProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.TokenExpiredProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.TokenInvalidProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.TokenInvalidTimeStampProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.TokenUnavailableProcessor;
import nd.sdp.android.im.core.crossprocess.notification.processor.TransportExceptionProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.sdk._IMManager;

public class NotifyProcessorFactory {

    /**
     * Lazily created shared factory; stays null until getInstance first succeeds.
     */
    private static NotifyProcessorFactory instance = null;
    /**
     * Code-to-processor table, filled by the constructor and read by getProcessor;
     * registerProcessor is public, so more entries can be added later.
     */
    private Map<Integer, INotificationProcessor> processors = new HashMap<>();
    private Context context = null;
    private ICacheOperator cache = null;

    /**
     * Both arguments are required: a null Context or cache throws IllegalArgumentException before
     * anything is registered, and the message shows both values.
     */
    public NotifyProcessorFactory(Context context, ICacheOperator cache) {
        if (context == null || cache == null) {
            throw new IllegalArgumentException("NotifyProcessorFactory Context:" + context + " Cache:" + cache);
        }
        this.context = context;
        this.cache = cache;

        // Each processor carries its own code, and registerProcessor keys the table by that code,
        // so the order of these calls does not matter; for example, 20005 is registered before
        // 20004.
        registerProcessor(new RestartIMProcessor(this.context, 20001));
        registerProcessor(new TokenInvalidProcessor(this.context, 20002));
        registerProcessor(new TokenInvalidTimeStampProcessor(this.context, 20003));
        registerProcessor(new TokenExpiredProcessor(this.context, 20005));
        registerProcessor(new TokenUnavailableProcessor(this.context, 20004));
        registerProcessor(new ConnectionStatusChangeProcessor(this.context, 20020));

        // The message-result processors below also get the shared cache, which the send processors
        // use to drop the cached outgoing message once a result arrives.
        registerProcessor(new ConversationMessageSendFailedProcessor(this.context,this.cache, 20021));
        registerProcessor(new ConversationMessageSendForbiddenProcessor(this.context,this.cache,20022));
        registerProcessor(new ConversationMessageSendSuccessProcessor(this.context, this.cache,20023));
        registerProcessor(new MessageReadProcessor(this.context,20024));
        registerProcessor(new KickOffByServerProcessor(this.context, 20025));

        registerProcessor(new LoginSuccessProcessor(this.context,20026));
        registerProcessor(new GetMaxReadConvMsgIDResponseProcessor(this.context,20027));
        registerProcessor(new OneMessageArrivedProcessor(this.context,20028));
        registerProcessor(new BatchMessageArrivedProcessor(this.context,20029));
        registerProcessor(new GetInboxMsgResponseProcessor(this.context,20030));

        registerProcessor(new GetInboxMsgFailedProcessor(this.context,20031));
        registerProcessor(new RecallMessageResponseProcessor(this.context, this.cache, 20032));
        registerProcessor(new RecallMessageFailedProcessor(this.context, this.cache, 20033));

        // Burn response and failure codes are registered in reverse numeric order, which is
        // harmless because the table is keyed by code.
        registerProcessor(new BurnMessageResponseProcessor(this.context, this.cache, 20039));
        registerProcessor(new BurnMessageFailedProcessor(this.context, this.cache, 20038));

        registerProcessor(new QueryUserOnlineInfoResponseProcessor(this.context, 20034));
        registerProcessor(new GetConvMessageResponseProcessor(this.context, 20035));
        registerProcessor(new GetConvMessageFailedProcessor(this.context, 20036));
        registerProcessor(new TransportExceptionProcessor(this.context, 20037));

        registerProcessor(new MessageDeliveredNotifyProcessor(this.context,20044));
        registerProcessor(new GetConvMsgReceiptSummaryResponseProcessor(this.context, 20040));
        registerProcessor(new GetConvMsgReceiptSummaryFailedProcessor(this.context, 20041));
        registerProcessor(new GetPartnerReadCursorBatchResponseProcessor(this.context, 20042));
        registerProcessor(new GetPartnerReadCursorBatchFailedProcessor(this.context, 20043));

        registerProcessor(new PartnerReadCursorNotifyProcessor(this.context, 20045));
        registerProcessor(new QuerySelfLoginDetailResponseProcessor(this.context,20046));

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one factory. If the global context or
     * the cache is still null, the constructor throws, instance stays null, and the next call
     * tries again.
     */
    public static synchronized NotifyProcessorFactory getInstance() {
        if (instance == null) {
            instance = new NotifyProcessorFactory(IMSDKGlobalVariable.getContext(), _IMManager.instance.getCache());
        }
        return instance;
    }

    /**
     * Returns null when the bundle is null, has no "CODE", has a code of zero or less, or has a
     * code with no registered processor. For example, CODE 20028 yields the
     * OneMessageArrivedProcessor, and CODE 0 yields null.
     */
    public INotificationProcessor getProcessor(Bundle bundle) {
        INotificationProcessor processor = null;
        if (bundle != null) {
            int code = bundle.getInt("CODE", 0);
            if (code > 0) {
                processor = this.processors.get(code);
            }
        }
        return processor;
    }

    /**
     * A null processor is rejected with IllegalArgumentException.
     */
    public void registerProcessor(INotificationProcessor processor) {
        if (null == processor) {
            throw new IllegalArgumentException("RegisterEvent Argument Error");
        }

        // Looks up any processor already registered under the new processor's own code.
        INotificationProcessor process = this.processors.get(processor.getCode());
        if (process != null) {
            // Class names are compared without regard to case. A same-class duplicate is quietly
            // ignored and the first instance is kept; a different class throws and leaves the
            // table unchanged.
            if (!process.getClass().getCanonicalName().equalsIgnoreCase(processor.getClass().getCanonicalName())) {
                throw new IllegalArgumentException("This code" + processor.getCode() + " is Already Register to Another Processor:" + process.getClass().getCanonicalName());
            }
        } else {
            processors.put(processor.getCode(), processor);
        }
    }
}
