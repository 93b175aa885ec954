/*
 * Static helpers for the chat module. They turn message text into styled spans (web links, phone
 * numbers, keywords, emoticons) and route a tapped URI to a web view, an app event or an app page.
 * They also wrap device, network, display, sharing and lookup queries. The span builders attach
 * MyUrlSpan, whose click goes to handleUrlEventCMPAndHttp, which passes non-web URIs on to
 * handleUrlEventAndCMP. The only mutable shared state is the device ID cache filled by
 * getDeviceID, and several helpers return a fallback value (0, -1, null or the input) instead of
 * throwing.
 */
package com.nd.module_im.common.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.a.KeywordHighlighter;
import com.nd.module_im.im.widget.span.ClickableSpanWrapper;
import com.nd.module_im.im.widget.span.PhoneClickListener;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class CommonUtils {

	/**
	 * Intent extra key added by shareLink only, holding the same text as EXTRA_TEXT.
	 */
	public final static String ND_IM_LINK = "url";
	/**
	 * Intent extra key added to every share intent, again holding the shared text.
	 */
	private final static String ND_IM_TEXT = "content";
	/**
	 * Cache for getDeviceID: once it holds a non-empty value, getDeviceID returns it without
	 * asking the telephony service again.
	 */
	public static String mDevicesID = null;
	/**
	 * Marker that getDaoExceptionMessage searches for; the text after it, up to the next comma, is
	 * kept.
	 */
	public static final String DAO_EXCEPTION_MESSAGE = "message=";
	public static final String URL_WWW = "www.";

    /**
     * Page URI templates whose {code} placeholder is replaced with a package or emoticon code;
     * gotoViewSmileyAlbum uses the album template and gotoViewSmileyDetail the detail one.
     */
    public static final String ADD_SMILEY = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
    public static final String PAGE_VIEW_SMILEY_ALBUM = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
    public static final String PAGE_VIEW_SMILEY_DETAIL = "cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code={code}";

    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
	 * 毫秒转换成秒
	 */
	public static int millsec2Sec(long time) {
		// Divides in float and then floors, so 1999 ms gives 1 and -1 ms gives -1 rather than 0.
		return Double.valueOf(Math.floor(time / 1000f)).intValue();
	}

	/**
	 * 显示toast
	 */
	public static void displayToast(Context context, int msgid) {
		// Any exception while building or showing the toast is printed and dropped, so callers
		// never see a failure.
		try {
			Toast.makeText(context, msgid, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 显示toast
	 */
	public static void displayToast(Context context, String msg) {
		// Same as the resource-id version, but failures are dropped without printing.
		try {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	/**
	 * True only when a context is given and an active network exists and reports itself available;
	 * a null context or no active network gives false.
	 */
	public static boolean isNetWorkConnected(Context context) {
		// 检查网络
		if (null != context) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();

			if (netWorkInfo != null) {

				return netWorkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断是否存在SD卡
	 */
	public static boolean isExitsSdcard() {
		// True only for the exact MEDIA_MOUNTED state, so storage mounted read-only reports a
		// different state and gives false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取当前activity的类名
	 */
	public static String getTopActivity(Context context) {

		// Reads only the topmost running task; a null or empty list gives an empty name.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		return runningTaskInfos != null && !runningTaskInfos.isEmpty() ? runningTaskInfos.get(0).topActivity
				.getClassName() : "";

	}

	/**
	 * 判断当前activity是否为指定的类
	 */
	public static boolean isTopActivity(Context context, Class<?> cls) {

		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		// Compares the fully qualified class name of the front task's top activity with
		// cls.getName(); an empty task list gives false.
		return runningTaskInfos.size() > 0
				&& runningTaskInfos.get(0).topActivity.getClassName().equals(
						cls.getName());

	}

	/***************异常信息过滤****************/
	public static String getDaoExceptionMessage(String dbException) {

		// Null or empty input comes back unchanged.
		if (TextUtils.isEmpty(dbException)) {
			return dbException;
		}
		String exception = dbException;
		// Example: in "code=1, message=disk full, table=x" the marker starts at index 8, the slice
		// starts right after it and stops at the next comma, giving "disk full"; with no comma
		// after it the rest of the string is kept, and without the marker the whole input is
		// returned.
		int startIndex = exception.indexOf(DAO_EXCEPTION_MESSAGE);
		if (startIndex != -1) {
			startIndex += DAO_EXCEPTION_MESSAGE.length();
			int endIndex = exception.indexOf(',', startIndex);
			if (endIndex != -1) {
				exception = exception.substring(startIndex, endIndex);
			} else {
				exception = exception.substring(startIndex);
			}
		}
		return exception;
	}


    /**
     * Decorates the given spannable in place and returns the same object: web URLs get a click
     * span, phone numbers get a dialing span, both get the link colour, then keywords are coloured
     * and emoticon codes decoded.
     */
    public static Spannable appendSpan(Context context, Spannable span, int emoticonSize, @ColorInt int linkColor) {

        Matcher httpMatcher = UrlUtils.WEB_URL.matcher(span); // 添加超链接
        while (httpMatcher.find()) {
            int start = httpMatcher.start();
            int end = httpMatcher.end();
            String url = httpMatcher.group();

            // The URL span gets the matched text as is; getHtml, by contrast, first passes it
            // through UrlUtils.makeUrl.
            span.setSpan(new MyUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(linkColor), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Matcher phoneMatcher = UrlUtils.PHONE_URL.matcher(span);// 添加拨打电话
        while (phoneMatcher.find()) {
            int start = phoneMatcher.start();
            int end = phoneMatcher.end();
            String phone = phoneMatcher.group();
            span.setSpan(new ClickableSpanWrapper(new PhoneClickListener(context, phone)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 给关键字加颜色
        KeywordHighlighter.INSTANCE.highlight(linkColor, span);

        // Emoticons are drawn at 1.3 times emoticonSize, truncated to int: a size of 20 gives 26
        // by 26.
        EmotionManager.getInstance().decode(span, (int) (emoticonSize * 1.3), (int) (emoticonSize * 1.3));

        return span;
    }

	/**
	 * Builds a new builder from the emoticon-decoded text, then swaps each URL or phone match for
	 * a styled copy of the same text and finally highlights keywords.
	 */
	public static SpannableStringBuilder changeToSpan(Context context, String info, int emoticonSize, int linkColor) {

        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

		spanBuilder.append(EmotionManager.getInstance().decode(info,
                emoticonSize, emoticonSize));

        // Match offsets come from the raw info string but are applied to the builder, so they rely
        // on the decoded text keeping the same character positions as info.
        Matcher webSiteMatcher = UrlUtils.ALL_PATTERN_URL.matcher(info);

        while (webSiteMatcher.find()) {

            int start = webSiteMatcher.start();
            int end = webSiteMatcher.end();

            String text = info.substring(start, end);
            SpannableString content = new SpannableString(text);

            // A URL match gets MyUrlSpan through getHtml plus link colour over the whole match; a
            // phone match gets a dialing span plus link colour; any other match is put back
            // unstyled.
            if (UrlUtils.isUrl(text)) {
                content = CommonUtils.getHtml(content, text);
                content.setSpan(new ForegroundColorSpan(linkColor), 0, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (UrlUtils.isPhone(text)) {

                // Every phone branch here, including the 10-digit and isTelPhone checks, applies
                // the same dialing span and colour.
                if (text.length() == 10 && text.indexOf("-") == -1) {

                    if (UrlUtils.isTelPhone(text)) {
                        content.setSpan(new ClickableSpanWrapper(new PhoneClickListener(context, text)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(linkColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        content.setSpan(new ClickableSpanWrapper(new PhoneClickListener(context, text)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(linkColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    content.setSpan(new ClickableSpanWrapper(new PhoneClickListener(context, text)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new ForegroundColorSpan(linkColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Each replacement puts back text of the same length, so later match offsets still
            // line up; the spans on content are carried into the builder.
            spanBuilder.replace(start, end, content);
        }

        // Keyword colouring runs last, over the whole builder, after all link and phone spans are
        // in place.
        KeywordHighlighter.INSTANCE.highlight(linkColor, spanBuilder);

		return spanBuilder;
	}

	/**
	 * Adds a MyUrlSpan for each web URL found in info, at the same offsets in content, with the
	 * URL normalised by UrlUtils.makeUrl; changeToSpan passes a content built from the same text,
	 * so the offsets match.
	 */
	public static SpannableString getHtml(SpannableString content, String info) {

		if (!TextUtils.isEmpty(info)) {
			Matcher httpMatcher = UrlUtils.WEB_URL.matcher(info); // 添加超链接
			int maxLength = content.length();
			while (httpMatcher.find()) {
				int start = httpMatcher.start();
				int end = httpMatcher.end();
				String url = UrlUtils.makeUrl(httpMatcher.group());
				// The end is clamped to content's length: if info has 20 characters and content
				// 15, a match at 10..20 is spanned at 10..15.
				content.setSpan(new MyUrlSpan(url), start, Math.min(end, maxLength), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return content;
	}
	
	/**
	 * URL span whose click opens its URL through handleUrlEventCMPAndHttp, using the clicked
	 * view's context.
	 */
	static class MyUrlSpan extends URLSpan {

		public MyUrlSpan(String url) {
			super(url);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View widget) {
			// A non-null view tag consumes this click: the tag is cleared and nothing opens, so
			// the next untagged click opens the link.
			if (widget.getTag() != null) {
				widget.setTag(null);
			} else {
				handleUrlEventCMPAndHttp(widget.getContext(), getURL());
			}
		}
	}

	/**
	 * 获取当前系统语言
	 */
	public static String getCurrSysLanguage() {

		return ClientResourceUtils.getAppMafAcceptLanguage();
	}

	/**
	 * 图片的缩放
	 * 
	 * @param bm
	 *            原图
	 * @param newWidth
	 *            目标图宽度
	 * @param newHeight
	 *            目标图高度
	 * @return 缩放后的图
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// Scales each axis separately to reach the target size: 200 by 100 scaled to 100 by 100
		// uses factors 0.5 and 1.0, with filtering on. On OutOfMemoryError the source bitmap is
		// returned unchanged, so callers may get the original size back.
		try {
			// 获得图片的宽高
			int width = bm.getWidth();
			int height = bm.getHeight();

			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// 得到新的图片
			Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, true);
			return newbm;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Uniform scaling by one factor on both axes, so 0.5 turns 200 by 100 into 100 by 50; on
	 * OutOfMemoryError the source bitmap is returned.
	 */
	public static Bitmap zoomImg(Bitmap bm, float scetor) {
		try {
			// 获得图片的宽高
			int width = bm.getWidth();
			int height = bm.getHeight();

			// 计算缩放比例
			float scaleWidth = scetor;
			float scaleHeight = scetor;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// 得到新的图片
			Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
			return newbm;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 模糊匹配算法
	 * 
	 * @param str
	 *            源字符串 str
	 * @param patternStr
	 *            目标字符模式 patternStr
	 */
	public static boolean fuzzyMatch(String str, String patternStr) {
		// Subsequence test: true when every pattern character appears in str in order, not
		// necessarily side by side, so "abc" matches "aXbYc" but not "acb". An empty pattern
		// throws from charAt(0).
		char curChar = patternStr.charAt(0);
		int index = 0;
		int curIndex = 0;
		int strLen = str.length();
		int patternLen = patternStr.length();
		while (index < strLen) {
			// Stops early once fewer characters of str remain than pattern characters still
			// unmatched; for "acb" against "abc" this ends at index 2 with one character left and
			// two needed.
			if (strLen - (index) < patternLen - curIndex)
				return false;
			if (curChar == str.charAt(index)) {
				curIndex++;
				if (curIndex < patternLen) {
					curChar = patternStr.charAt(curIndex);
				} else {
					return true;
				}
			}
			index++;
		}
		return false;
	}

	/**
	 * 获取设备ID
	 */
	public static String getDeviceID(Context context) {
		// Computes the ID once and caches it in mDevicesID: the telephony device ID is hashed with
		// MD5, or the fixed placeholder is stored when that ID is empty.
		if (TextUtils.isEmpty(mDevicesID)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String sn = "";
			// Appending to "" turns a null device ID into the text "null", which is not empty and
			// so is hashed.
			sn += tm.getDeviceId();

			if (!TextUtils.isEmpty(sn)) {
				try {
					// If MD5 is unavailable the cache is left as it was, so the call returns null
					// or the old empty value and the lookup runs again next time.
					mDevicesID = MD5ArithmeticUtils.getMd5(sn);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			} else {
				mDevicesID = "NO_DEVICES_ID";
			}
		}

		return mDevicesID;
	}

	/**
	 * 处理CMP上标准URL跳转，支持http和event两种协议路径1.无协议的地址补上http,
	 * 2.event等cmp上通用协议,可以通过cmp的方法,info里为uri,
	 * 跳转到指定页面
	 * 
	 * @return 是否处理成功
	 */
	public static boolean handleUrlEventAndCMP(Context context, String uri) {
		if (uri == null || context == null) {
			return false;
		}
		boolean result = false;
		PageUri tempPageUri = new PageUri(uri);

		if (TextUtils.isEmpty(tempPageUri.getProtocol())) {
			uri = "http://" + uri;
		}

		if (uri.startsWith("event://")) {
			String modulePath = RequestUtils.getHostPath(uri);
			Map<String, String> params = RequestUtils.getUriParams(uri);
			MapScriptable<String, String> parm = new MapScriptable<String, String>();
			parm.putAll(params);
			AppFactory.instance().triggerEvent(context, modulePath, parm);

			result = true;
		} else {
			// The availability check decides both the result and whether goPage runs at all.
			result = AppFactory.instance().urlAvailable(uri);
			if (result) {
				AppFactory.instance().goPage(context, uri);
			} else {
				Logger.w("CommonUtils", "handleUrlEventAndCMP uri is not valid, uri=" + uri);
				CommonUtils.displayToast(context,
						R.string.im_chat_fun_not_support_check_version);
			}
		}
		return result;
	}

	/**
	 * 处理CMP上标准URL跳转，支持http和event两种协议路径1.http直接访问webView展示,
	 * 这一步交给webView自行处理,2.event等cmp上通用协议,可以通过cmp的方法,info里为uri,
	 * 跳转到指定页面
	 * 
	 * @param uri
	 *            要打开的地址
	 * @return 是否处理成功
	 */

	public static boolean handleUrlEventCMPAndHttp(Context context, String uri) {
		if (uri == null || context == null) {
			return false;
		}
		if (URLUtil.isNetworkUrl(uri)
				|| uri.toLowerCase().startsWith("www.")) {
			WebViewManager.openUrl(context, uri, null);
		} else {
			return handleUrlEventAndCMP(context, uri);
		}
		return true;
	}

	/**
	 * 分享
	 * 
	 * @param share_content
	 *            分享的内容
	 * @param content
	 *            主题
	 * @param title_parter
	 *            分享窗口标题
	 */
	public static void shareContent(Context context, String share_content,
			String content, String title_parter) {
		shareContent(context, share_content, content, title_parter, false);
	}

	public static void shareLink(Context context, String share_content, String content,
			String title_parter) {
		shareContent(context, share_content, content, title_parter, true);
	}

	/**
	 * Does nothing without a context or with empty share text; otherwise sends a plain-text
	 * ACTION_SEND through a chooser, titled with title_parter or, when that is empty, the default
	 * share string.
	 */
	private static void shareContent(Context context, String share_content,
			String content, String title_parter, boolean isLink) {
		if (context != null && !TextUtils.isEmpty(share_content)) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// The subject extra is added only when non-empty.
			if (!TextUtils.isEmpty(content))
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, content);
			sendIntent.putExtra(Intent.EXTRA_TEXT, share_content);
            if (isLink)
                sendIntent.putExtra(ND_IM_LINK, share_content);
            sendIntent.putExtra(ND_IM_TEXT, share_content);
			context.startActivity(Intent.createChooser(sendIntent,
					TextUtils.isEmpty(title_parter) ? context
							.getString(R.string.im_chat_share) : title_parter));
		}
	}

	/*
	 * 直接在代码里面更改AppCompatButton 的背景色
	 */
	public static void setCompatButtonSupportBackgroundTintList(AppCompatButton quitBtn,Context context,@ColorRes int normalColor,@ColorRes int pressedColor){
		 // The pressed state is listed first because ColorStateList picks the first matching state
		 // set; the empty set matches every state, so it must come last as the default.
		 int c = context.getResources().getColor(pressedColor);
         int[] colors = new int[] {
                 c,
                 context.getResources().getColor(normalColor)
         };
         int[][] states = new int[2][];
         states[0] = new int[] { android.R.attr.state_pressed };
         states[1] = new int[] { };
         ColorStateList colorStateList = new ColorStateList(states, colors);
		quitBtn.setSupportBackgroundTintList(colorStateList);
	}
	
	public static void callPhoneNumber(Context context,String tel){
		// Asks for CALL_PHONE at run time; CallPermissionSubscriber receives the grant result
		// along with the number.
		RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(new CallPermissionSubscriber(context,tel));
	}
	
	/**
	 * 检查WiFi是否处于连接状态
	 */
    public static boolean isWiFiActive(Context inContext) {
        // True when any network whose type name equals "WIFI", ignoring case, is connected; the
        // application context is used for the service lookup.
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equalsIgnoreCase("WIFI")
                            && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Parses a decimal int; null, non-numeric or out-of-range text gives 0, the same as the text
     * "0".
     */
    public static int getInt(String data){
    	int re = 0;
    	try {
			re = Integer.parseInt(data);
		} catch (Exception e) {
		}
    	return re;
    }

    public static void gotoViewSmileyAlbum(Context context, String code) {
        // The code is inserted literally, with no URL encoding.
        String uri = PAGE_VIEW_SMILEY_ALBUM.replace("{code}", code);
        AppFactory.instance().goPage(context, uri);
    }

    public static void gotoViewSmileyDetail(Context context, String code) {
        String uri = PAGE_VIEW_SMILEY_DETAIL.replace("{code}", code);
        AppFactory.instance().goPage(context, uri);
    }

    public static boolean isSmileyMessage(String content) {
        return !TextUtils.isEmpty(content) && content.startsWith("smiley://");
    }

    /**
     * Maps the sender kind from MessageEntity.getType: person and any unmatched kind become USER,
     * anonymous becomes ANONYMOUS, public number becomes PSP, and the five agent and assistant
     * kinds become AGENT.
     */
    public static ContactCacheType getContactCacheTypeFromUri(String fromUri) {
        MessageEntity messageEntity = MessageEntity.getType(fromUri);
        ContactCacheType cacheType;
        if (MessageEntity.PERSON == messageEntity) {
            cacheType = ContactCacheType.USER;
        } else if (messageEntity == MessageEntity.ANONYMOUS) {
            cacheType = ContactCacheType.ANONYMOUS;
        } else if (MessageEntity.PUBLIC_NUMBER == messageEntity) {
            cacheType = ContactCacheType.PSP;
        } else if (MessageEntity.APP_AGENT == messageEntity
                || MessageEntity.FILE_ASSISTANT == messageEntity
                || MessageEntity.PSP_AGENT == messageEntity
                || MessageEntity.FRIEND_AGENT == messageEntity
                || MessageEntity.GROUP_AGENT == messageEntity) {
            cacheType = ContactCacheType.AGENT;
        } else {
            cacheType = ContactCacheType.USER;
        }
        return cacheType;
    }
    
    //获取文件
	public static File getDownloadFile(Context context, String url) {
	    // Returns the local file only when the download manager has a record with a non-null state
	    // and a non-empty path, and the file exists with a non-zero size; a failed lookup or a
	    // missing or empty file gives null.
	    File file = null;
	    IDownloadInfo downLoadInfo = null;
        try {
            downLoadInfo = (IDownloadInfo) DownloadManager.INSTANCE
                    .getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downLoadInfo != null
                && downLoadInfo.getState() != null
                && !TextUtils.isEmpty(downLoadInfo.getFilePath())) {
            file = new File(downLoadInfo.getFilePath());
            if (!file.exists() || file.length() <= 0) {
                file = null;
            }
        }
        return file;
    }

    /**
     * Picks the cache type from the search item's class: message results map to AGENT, and unknown
     * kinds fall back to USER.
     */
    public static ContactCacheType getContactCacheTypeFromSearchResult(SearchItem item) {
        ContactCacheType type;
        if (item instanceof PersonSearchItem) {
            type = ContactCacheType.USER;
        } else if (item instanceof GroupSearchItem) {
            type = ContactCacheType.GROUP;
        } else if (item instanceof PublicAccountSearchItem) {
            type = ContactCacheType.PSP;
        } else if (item instanceof MessageSearchItem) {
            type = ContactCacheType.AGENT;
        } else {
            type = ContactCacheType.USER;
        }
        return type;
    }

    /**
     * Returns the display's real height in pixels, including system bars, from
     * Display.getRealMetrics called by reflection; any reflection failure is printed and gives 0.
     */
    public static int getWindowDpi(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        int mRealSizeHeight;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            mRealSizeHeight = metrics.heightPixels;
            return mRealSizeHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public static int getNavigationBarHeight(Context context) {
        // Real height minus the height getMetrics reports: 1920 and 1794 give 126. If reflection
        // fails, the first term is 0 and the result is negative.
        return getWindowDpi(context) - getScreenHeight(context);
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // getMetrics reports the size available to the app, which leaves out areas such as the
        // navigation bar.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    

    public static int getStatusBarHeight(Context context){
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = -1;

        try {
            // Reads the internal status_bar_height resource id by reflection and converts it to
            // pixels; any failure is printed and -1 is returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Parses the value's string form; a null map, key or value, or non-numeric text, all give 0.
     */
    public static int getIntFromMap(Map map, String key) {
        int id = 0;
        if (map != null && key != null) {
            Object obj = map.get(key);
            try {
                id = Integer.parseInt(obj.toString());
            } catch (Exception e) {
            }
        }
        return id;
    }

    /**
     * Returns the value's toString(), or null when the map, key or value is null.
     */
    public static String getStringFromMap(Map map, String key) {
        String str = null;
        if (map != null && key != null && map.get(key) != null) {
            Object strObj = map.get(key);
            str = strObj.toString();
        }
        return str;
    }

    /**
     * Counts each emoticon code as one character. Existing emoticon spans are dropped and the text
     * is decoded again at size 1, so every code gets a fresh span; a span of n characters then
     * takes n-1 off the total, and 10 characters holding one 4-character code give 7.
     */
    public static int checkTextLength(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        EmotionSpan[] emotionSpans = spanBuilder.getSpans(0, spanBuilder.length(), EmotionSpan.class);
        if (null != emotionSpans && emotionSpans.length > 0) {
            for (EmotionSpan span : emotionSpans) {
                spanBuilder.removeSpan(span);
            }
        }
        EmotionManager.getInstance().decode(spanBuilder, 1, 1);
        emotionSpans = spanBuilder.getSpans(0, spanBuilder.length(), EmotionSpan.class);
        int length = 0;
        if (null == emotionSpans || emotionSpans.length == 0) {
            length = spanBuilder.length();
        } else {
            length = spanBuilder.length();
            for (EmotionSpan span : emotionSpans) {
                int start = spanBuilder.getSpanStart(span);
                int end = spanBuilder.getSpanEnd(span);
                length -= (end - start - 1);
            }
        }
        return length;
    }

}
