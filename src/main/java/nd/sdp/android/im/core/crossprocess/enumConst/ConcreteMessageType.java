/*
 * Lists the concrete message kinds with integer codes and maps a code back to its constant.
 */
package nd.sdp.android.im.core.crossprocess.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ConcreteMessageType {
	Unknown(0),
	SDPMessageImpl(1),
	SyncMessageImpl(2),
    TelMessageImpl(3);
	
	private int value;
	
	private ConcreteMessageType(int value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Scans every constant in turn; an unmatched code such as 7 returns null rather than Unknown,
	 * so callers must handle null.
	 */
	public static ConcreteMessageType getType(int value) {
		ConcreteMessageType result = null;
		ConcreteMessageType[] values = ConcreteMessageType.values();
		for(ConcreteMessageType item : values) {
			if (item.value == value) {
				result = item;
				break;
			}
		}
		return result;
	}
}
