/*
 * Carries a named event and its event key as a message that is neither saved to the database nor
 * shown in a conversation; newInstance creates it already marked read.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IEventMessage;

public class PspEventMessageImpl extends SDPMessageImpl implements IEventMessage{
	 
	@Transient
	private String name;
	@Transient
	private String eventKey;

	public PspEventMessageImpl(){
		isSaveDb = false;
		isNeedShowInConversation = false;
		contentType = ContentType.PSP_EVENT.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String value) {
		eventKey = value;
	}

	public void setName(String value) {
		// The name doubles as the search text, so renaming also changes what search matches.
		name = value;
		searchText = value;
	}

	
	public static PspEventMessageImpl newInstance(String name, String eventKey){
		// A null name becomes "" so that name and search text are never null from this factory; a
		// null eventKey is kept as it is.
		if(name == null)
			name = "";
		PspEventMessageImpl msg = new PspEventMessageImpl();
		msg.setName(name);
		msg.setEventKey(eventKey);
		msg.setRead(true);
		return msg;
	}

	
	@Override
	public boolean equals(Object o) {
		// Requires the same concrete type before deferring to the base comparison.
		if(o == null || !(o instanceof PspEventMessageImpl)){
			return false;
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
