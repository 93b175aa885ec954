/*
 * Holds one eagerly built map from content type to the renderer for that type, and finds the
 * renderer for a message by parsing its content-type string. SYSTEM and SYSTEM_P2P each get their
 * own SystemSummary instance, and BOX is handled by RawMessageSummary.
 */
package com.nd.module_im.im.summary;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum SummaryRegistry {
	INSTANCE;
	
	private HashMap<ContentType, SummaryRenderer> renderers;
	
	SummaryRegistry(){
		renderers = new HashMap<ContentType, SummaryRenderer>();
		renderers.put(ContentType.ARTICLE, new ArticleSummary());
		renderers.put(ContentType.AUDIO, new AudioSummary());
		renderers.put(ContentType.BOX, new RawMessageSummary());
		renderers.put(ContentType.FILE, new FileSummary());
		renderers.put(ContentType.PICTURE, new PictureSummary());
		renderers.put(ContentType.RICH, new RichSummary());
		renderers.put(ContentType.STREAM, new StreamSummary());
		renderers.put(ContentType.SYSTEM, new SystemSummary());
		renderers.put(ContentType.SYSTEM_P2P, new SystemSummary());
		renderers.put(ContentType.TEXT, new TextSummary());
		renderers.put(ContentType.VIDEO, new VideoSummary());
		renderers.put(ContentType.LINK, new LinkSummary());
		renderers.put(ContentType.CONTROL, new ControlSummary());
		renderers.put(ContentType.SMILEY, new SmileySummary());
		renderers.put(ContentType.ASSOCIATE, new AssociateSummary());
		renderers.put(ContentType.UNKNOWN, new UnknownSummary());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns null when the content-type string maps to no ContentType or when the map has no
	 * entry for it, so callers must handle both; message must be non-null.
	 */
	public SummaryRenderer getRenderer(ISDPMessage message){
		//获得内容类型
		ContentType contentType = ContentType.getTypeByString(message.getContentType());
		//获得统计文本生成器
		if(contentType == null){
			return null;
		}
		return renderers.get(contentType);
	}
	
}
