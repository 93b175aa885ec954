/*
 * Process-wide registry mapping each system notification type to its processor, plus one fixed IM
 * processor. Registration keeps the first processor per type and ignores nulls, and lookup returns
 * null for a null or unmapped type.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.processor.IMBusinessProcessor;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

public enum BusinessProcessorFactory {
    instance;

    private ConcurrentHashMap<SystemNotify, IBusinessProcessor> processors = new ConcurrentHashMap<SystemNotify, IBusinessProcessor>();

    /**
     * Built once with the enum constant, kept apart from the per-type map and never replaced.
     */
    private IBusinessProcessor imProcessor = new IMBusinessProcessor();

    BusinessProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerBusinessProcessor(SystemNotify event, IBusinessProcessor processor) {
        if (null == event || null == processor || processors.containsKey(event)) {
            return;
        }

        processors.put(event, processor);
    }

    public IBusinessProcessor getBusinessProcessor(SystemNotify systemNotify) {
        return null == systemNotify? null : processors.get(systemNotify);
    }

    public IBusinessProcessor getIMProcessor() {
        return imProcessor;
    }
}
