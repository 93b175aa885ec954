/*
 * Lists the four transferable file kinds, each pairing a numeric code from 0 to 3 with a short
 * lowercase label.
 */
package nd.sdp.android.im.common.transmit.enumConst;

public enum TransmitFileType {
	FILE(0, "file"),
	IMAGE(1, "img"),
	AUDIO(2, "audio"),
	VIDEO(3, "video");

	TransmitFileType(int type, String name){
		this.type = type;
		this.name = name;
	}

	private int type;
	private String name;

	public int getType() {
		return type;
	}

	/**
	 * Returns the label, such as "img" for IMAGE, which differs from Enum.name(), which gives
	 * "IMAGE".
	 */
	public String getName() {
		return name;
	}
}
