package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.parser.Parser;

import rx.Observable;

/**
 * Summarises rich (HTML-like) messages as plain text.
 */
public class RichSummary extends AbstractMessageTextProvider {

	public RichSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String summarize(Context context, ISDPMessage message) {
		String text = null;
		if (message == null) {
			return null;
		}
		text = message.getRawMessage();
		if (message instanceof IRichMessage) {
			//去掉 img 以外的标签, img 标签替换为图片文字, 再反转义实体
			String methodText = text;
			// Order matters. Non-img tags are stripped first, then img tags become the picture
			// word, then entities are unescaped. Unescaping earlier would turn "&lt;b&gt;" into a
			// tag that then gets stripped. Example: "<b>hi</b><img src=x>&amp;" becomes "hi" +
			// picture word + "&".
			methodText = methodText.replaceAll("<(?!img).*?>", "");
			methodText = methodText.replaceAll("<img.*?>", context.getString(R.string.im_chat_picture));
			methodText = Parser.unescapeEntities(methodText, false);
			
			text = methodText;
		}
		return text;
	}
	
	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		return Observable.just(Pair.create(true, (CharSequence)summarize(context, message)));
	}
}
