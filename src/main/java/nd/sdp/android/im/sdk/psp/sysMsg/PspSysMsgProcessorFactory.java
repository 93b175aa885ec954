/*
 * Collects the platform-account system-message processors into a map from command string to
 * processor class and hands that map to the core system-message processor factory. A single
 * eagerly created instance is shared through getInstance. init must run before the core factory
 * can route any of these commands: it fills the map in registerProcessors first and only then
 * injects it. Each processor class exposes a Command string that serves as its key.
 */
package nd.sdp.android.im.sdk.psp.sysMsg;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspCancel;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspChangeInfo;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspChangeMenu;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspCollect;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspSubscribe;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspUnCollect;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspUnSubscribe;

public class PspSysMsgProcessorFactory {

	private static PspSysMsgProcessorFactory instance = new PspSysMsgProcessorFactory();

	public static PspSysMsgProcessorFactory getInstance() {
		return instance;
	}

	/**
	 * Keys are the Command strings and values are processor classes rather than instances; putting
	 * a duplicate key would replace the earlier class.
	 */
	private Map<String, Class> processorClasses = new HashMap<String, Class>();

	private PspSysMsgProcessorFactory(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void init() {
		registerProcessors();
		// The map is filled before it is injected, because the map object itself is what gets
		// handed over.
		SysMsgProcessorFactory.getInstance().injectContainer(processorClasses );
	}
	
	 private void registerProcessors(){
	        // Psp 系统消息
		 	processorClasses.put(SMPPspSubscribe.Command, SMPPspSubscribe.class);
		 	processorClasses.put(SMPPspUnSubscribe.Command, SMPPspUnSubscribe.class);
		 	processorClasses.put(SMPPspCollect.Command, SMPPspCollect.class);
		 	processorClasses.put(SMPPspUnCollect.Command, SMPPspUnCollect.class);
		 	processorClasses.put(SMPPspChangeInfo.Command, SMPPspChangeInfo.class);
		 	processorClasses.put(SMPPspChangeMenu.Command, SMPPspChangeMenu.class);
		 	processorClasses.put(SMPPspCancel.Command, SMPPspCancel.class);
	 }

}
