/*
 * Sticker message holding a thumbnail and an original image reference, each with a src and a mime,
 * plus the thumbnail size, a summary and a forwardable flag. The XmlAttribute annotations tie each
 * field to a tag and an attribute name under the "smiley" root, and both src values are marked for
 * URL encoding. The fields have no setters; newInstance checks its arguments and fills the fields
 * directly.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

@XmlSerializable(root = "smiley")
public class SmileyMessageImpl extends SDPMessageImpl implements ISmileyMessage {


	/**
	 * Only the two src values are URL-encoded; the mime, size, summary and forwardable attributes
	 * are not.
	 */
	@XmlAttribute(isUrlEncode = true, parent = "smiley", tag = "thumb", name = "src")
	private String thumbSrc;// 缩略图地址
	@XmlAttribute(isUrlEncode = true, parent = "smiley", tag = "original", name = "src")
	private String originalSrc;// 原图url
	@XmlAttribute(parent = "smiley", tag = "thumb", name = "mime")
	private String thumbMime; // 缩略图mime
	@XmlAttribute(parent = "smiley", tag = "original", name = "mime")
	private String originalMime;// 原图mime

	@XmlAttribute(parent = "smiley", tag = "thumb", name = "width")
	private int thumbWidth;// 缩略图宽度
	@XmlAttribute(parent = "smiley", tag = "thumb", name = "height")
	private int thumbHeight;// 缩略图高度

	/**
	 * summary and forwardable sit on the smiley tag itself rather than on thumb or original.
	 */
	@XmlAttribute(parent = "smiley", tag = "smiley", name = "summary")
	private String summary;

	private final String thumbTag = "thumb";
	private final String originalTag = "original";
	private final String srcAttr = "src";
	private final String mimeAttr = "mime";
	private final String widthAttr = "width";
	private final String heightAttr = "height";
	private final String forwardableAttr = "forwardable";
	private final String summaryAttr = "summary";
	@XmlAttribute(parent = "smiley", tag = "smiley", name = "forwardable")
	private boolean forwardable = false;

	public SmileyMessageImpl() {
		super();
		contentType = ContentType.SMILEY.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SmileyMessageImpl newInstance(String thumbSrc,
												String originalSrc, String thumbMime, String originalMime,
												String summary, int thumbWidth, int thumbHeight,
												boolean forwardable) throws IMException {
		// All four strings must be non-empty and both dimensions at least 1, so thumbWidth 0
		// throws; summary is not checked and may be null or empty.
		if(TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(originalSrc)){
			throw new IMException("smiley thumbSrc or originalSrc can't be null");
		}
		if(TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(originalMime)){
			throw new IMException("smiley thumbMime or originalMime can't be null");
		}
		if(thumbWidth < 1 || thumbHeight < 1){
			throw new IMException("smiley width or height can't be 0 or less ");
		}
		// The fields are assigned directly because they have no setters.
		SmileyMessageImpl smiley = new SmileyMessageImpl();
		smiley.thumbWidth = thumbWidth;
		smiley.thumbHeight = thumbHeight;
		smiley.forwardable = forwardable;
		smiley.thumbSrc = thumbSrc;
		smiley.originalSrc = originalSrc;
		smiley.thumbMime = thumbMime;
		smiley.originalMime = originalMime;
		smiley.summary = summary;
		return smiley;
	}

	@Override
	public String getThumbSrc() {
		return thumbSrc;
	}

	@Override
	public String getOriginalSrc() {
		return originalSrc;
	}

	@Override
	public String getThumbMime() {
		return thumbMime;
	}

	@Override
	public String getOriginalMime() {
		return originalMime;
	}

	@Override
	public int getThumbWidth() {
		return thumbWidth;
	}

	@Override
	public int getThumbHeight() {
		return thumbHeight;
	}

	@Override
	public boolean isForwardable() {
		return forwardable;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public boolean equals(Object o) {
		// Delegates entirely to the base comparison, with no type check of its own.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
