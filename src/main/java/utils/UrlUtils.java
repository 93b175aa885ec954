/*
 * Static helpers for text that holds web addresses. They detect a URL with the WEB_URL pattern,
 * add or normalize a scheme prefix, append query parameters, pull the uid and k values out of a
 * link, and read the current user's organization name from UCManager. The methods share no state
 * and can be called in any order.
 */
package utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.nd.smartcan.accountclient.UCManager;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

	private static final String TAG = "UrlUtils";
	
	private static final String GOOD_IRI_CHAR = "a-zA-Z0-9";
	//匹配url
	public static final Pattern WEB_URL          
            = Pattern.compile(
                        "((http|https|rtsp):\\/\\/)[[A-Za-z0-9_]+\\-\\.]+[[A-Za-z0-9_]+\\-]([[A-Za-z0-9_]\\/+=%&${}\\.~?!\\:\\-#\\,\\;]+)",
                        Pattern.CASE_INSENSITIVE);
	
	/**
	 * getUidFromUrl expects "?uid=" to come before "&k=" in the link.
	 */
	private static final String UID_TAG = "?uid=";
	private static final String KEY_TAG = "&k=";
	//是否是个有效的url
	public static boolean isUrl(String text){
		 if(TextUtils.isEmpty(text)){
			 return false;
		 }
		 Matcher matcher = WEB_URL.matcher(text);
		 return matcher.find();
	}
	
	//获取秘钥
	public static String getKey(String url){
		// The key is whatever follows "k=" in the second '&'-separated part: "x?uid=5&k=abc" gives
		// "abc". With no '&', the index error is caught and "" is returned. url must be non-null.
		String[] temp = url.split("&");
		String key = "";
		try{
			key = temp[1].replace("k=", "");
		}catch(Exception e){
			key = "";
		}
		return key;
	}
	
	//从链接中获取置顶的uid
	public static long getUidFromUrl(String data){
	       // "...?uid=123&k=xyz" gives 123. A missing tag gives 0. If k comes before uid,
	       // substring throws and 0 is returned, and so does a non-numeric uid.
	       int start = data.indexOf(UID_TAG);
	       int end = data.indexOf(KEY_TAG);
	       long uid = 0;
	       if(start < 0 || end < 0){
	    	   return uid;
	       }
	       try{
	    	   String muid = data.substring( start + UID_TAG.length(), end);
	    	   uid = Long.parseLong(muid);
	       }catch (StringIndexOutOfBoundsException e) {
			Log.e(TAG, "get uid index out of bounds");
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	       return uid;
	}
	/**
	 * 对url 加头http://
	 * @param url
	 * @return
	 */
	public static String completeUrl(String url){
		if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (url.startsWith("ftp") || url.startsWith("Ftp")) {
            // ftp 地址保持不变
        } else if (!URLUtil.isNetworkUrl(url)) {
            url = "http://" + url;
        }
		return url;
	}
	public static final String makeUrl(String url) {
    	final String fullprefix = "http://";
    	final String [] supportprefixs = new String []{fullprefix, "https://", "rtsp://"};
        // url must be non-null. An "ftp" or "Ftp" start returns the input unchanged.
        if (url.startsWith("ftp") || url.startsWith("Ftp")) {
            return url;
        } else {

        	boolean canSupport = false;
        	for(int i=0; i<supportprefixs.length; ++i){
        		String supportPrefix = supportprefixs[i];
        		// The scheme is compared ignoring case.
        		if(!url.regionMatches(true, 0, supportPrefix, 0, supportPrefix.length())){
        			continue;
        		}else{
        			canSupport = true;
        			if( !url.regionMatches(false, 0, supportPrefix, 0, supportPrefix.length()) ){
        				url = supportPrefix+url.substring(supportPrefix.length());
        			}
        			break;
        		}
        	}
        	if(!canSupport){
        		url = fullprefix+url;
        	}

            return url;
        }
    }
	
	//为路径添加前缀
	public static String getFileUri(String path){
		// path is prefixed as is, with no encoding or check.
		return "file://"+path;
	}
	
	/**
	 * 检验字符串中是否包含链接
	 * @param strHtml
	 * @return
	 */
	public static boolean isHtml(String strHtml){
		// Uses the same WEB_URL test as isUrl, so it is true when any URL appears in the text.
		if (TextUtils.isEmpty(strHtml)) {
			return false;
		}

		Matcher mHtml = WEB_URL.matcher(strHtml);

		if (mHtml.find()) {
			return true;

		} else {
			return false;
		}

	} 
	
	/**
	 * 在url后拼接附加信息统一处理为：对每个key进行拼接
	 * @param orgUrl
	 * @param info
	 * @return
	 */
	public static String appendExtInfoAfterUrl(String orgUrl, Map<String,String> info){
		if (TextUtils.isEmpty(orgUrl)) {
			return "";
		}
		if (info == null || info.size() == 0) {
			return orgUrl;
		}
		
		StringBuilder url = new StringBuilder(orgUrl);

		Iterator<Map.Entry<String, String>> it = info.entrySet().iterator();
		if (it.hasNext()) {// 为第一个字段加前缀
			// Only the first pair gets a separator chosen here: '?' if the URL has none, otherwise
			// '&' unless it already ends in '?' or '&'. "a?x=1" with {y=2} gives "a?x=1&y=2".
			if (orgUrl.indexOf("?") == -1) {
				// 没有参数后缀
				url.append("?");
			} else {
				// 已经有参数后缀的，要注意地址最后的字符是不是‘?’或者‘&’，以避免加上多余的&字符
				if (!url.toString().endsWith("?") && !url.toString().endsWith("&")) {
					url.append("&");
				}
			}
			Map.Entry entry = (Map.Entry) it.next();
			String key = entry.getKey().toString();
			// Keys and values are appended without URL encoding, and each must be non-null for
			// toString.
			String value = entry.getValue().toString();
			url.append(key).append("=").append(value);
		}

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			// The order of the later pairs follows the map's iteration order.
			url.append("&").append(key).append("=").append(value);
		}
		return url.toString();
	
	}
	
	/**
	 * 得到当前登录用户的公司名
	 * @return
	 */
	public static String getOrgName(){
	      // When UCManager has no organization name, the "org_name" entry of the current user's
	      // extra info is used, but only if it is a String.
	      String orgname = UCManager.getInstance().getOrgName();
	      if(TextUtils.isEmpty(orgname) ) {
			  if(UCManager.getInstance().getCurrentUser()==null||UCManager.getInstance().getCurrentUser().getUser()==null){
				  return "";
			  }
			  Object orgNameObject = UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().get("org_name");
			  if(orgNameObject!=null && orgNameObject instanceof String) {
				  orgname = (String)orgNameObject;
			  }
	      }
		  // The result is never null; if no name is found, it is "".
		  orgname = orgname==null?"":orgname;
		  return orgname;
	}
}
