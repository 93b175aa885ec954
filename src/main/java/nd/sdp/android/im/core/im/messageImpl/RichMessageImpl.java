/*
 * Rich message whose raw HTML is displayed as is but is reduced to plain text for search and
 * recall.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.Html;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IRichMessage;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class RichMessageImpl extends SDPMessageImpl implements IRichMessage{
	public RichMessageImpl(){
		contentType = ContentType.RICH.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDisplayContent() {
		return rawMessage;
	}
	
	@Override
	public void checkSearchText() {
		// 检测搜索关键字是否存在
		if (TextUtils.isEmpty(searchText)) {
			// The plain text is computed once and cached in searchText; later calls keep it for as
			// long as it stays non-empty.
			searchText = saveInBackground();
			
		}
	}
	
	// 只保留换行标签,转换为纯文本
	private String saveInBackground()
	{
		// CR entities and newlines become <br>, the whitelist drops every other tag but keeps its
		// text, and Html.fromHtml turns <br> back into line breaks: "a<b>x</b>\nb" becomes "ax"
		// and "b" on two lines.
		String filterSlash = rawMessage.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
		Whitelist withBr = new Whitelist(); 
		withBr.addTags("br");
		return Html.fromHtml(Jsoup.clean(filterSlash,withBr)).toString();		
	}
	
	@Override
	public String getRecallMsg() {
		// Recomputed from rawMessage on every call rather than read from searchText.
		return saveInBackground();
		
	}
}
