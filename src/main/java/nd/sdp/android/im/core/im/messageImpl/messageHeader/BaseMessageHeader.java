/*
 * Base for custom message headers. Each header holds a key and an optional value, and equals
 * another header with the same key and value. It writes itself into a header block as one
 * "key:text\r\n" line, with the text supplied by subclasses through getHeaderString.
 */
package nd.sdp.android.im.core.im.messageImpl.messageHeader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 自定义信头基类
 */

public class BaseMessageHeader implements Serializable {


	protected String mKey = "";
	protected String mValue;
	protected boolean mIsAddOnSend = false; //是否是在调用send接口时附加的信头

	public BaseMessageHeader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setValue(String value) {
		this.mValue = value;
	}

	public String getKey() {
		return mKey;
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if(o != null) {
			if(this == o) {
				equal = true;
			}else if(o instanceof BaseMessageHeader) {
				BaseMessageHeader header = (BaseMessageHeader)o;
				// mKey is assumed non-null, as its initial empty string makes it, while mValue may
				// be null and two null values match.
				if(mKey.equals(header.mKey) && (mValue == null ? header.mValue == null : mValue.equals(header.mValue))) {
					equal = true;
				}
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		int result = 0;
		result = result * 31 + mKey.hashCode();
		result = result * 31 + (mValue == null ? 0 : mValue.hashCode());
		return result;
	}

	/**
	 * Writes nothing when the header text is null or empty, which is always so for this base
	 * class. For key "k" and text "v" it appends "k:v\r\n".
	 */
	public void appendHeader(StringBuilder builder) {
		String headerStr = getHeaderString();
		if(TextUtils.isEmpty(headerStr)) {
			return;
		}

		builder.append(mKey);
		builder.append(":");
		builder.append(headerStr);
		builder.append("\r\n");
	}

	/**获取信头信息字符串
	 * 应该封装在子类中,而不是暴露在这里
	 */
	protected String getHeaderString() {
		return null;
	}

	public boolean isAddOnSend() {
		return mIsAddOnSend;
	}

	/**
	 * 信头是否是应该透传的.
     */
	public boolean isForwardable() {
		return false;
	}
}
