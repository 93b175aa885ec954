package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 总的分享组件的接口帮助类
 * 
 */
public class SocialShareUtils {
	/**
	 * 组件名称
	 */
	private static String SOCIALSHARE_COMPONENT_NAME = "com.nd.social.socialShare";

	/**
	 * 是否可以显示分享按钮
	 * @param context 上下文
	 * @return true 能显示， false 不能显示
	 */
	public static boolean showShareBtnAble(Context context) {
		boolean result = false;
		// The sync event is triggered only if the share component is present; otherwise the result
		// is false.
		if(AppFactory.instance().getComponent(SOCIALSHARE_COMPONENT_NAME)!=null){
			MapScriptable[] resultMap = AppFactory.instance().triggerEventSync(context, "event_socialshare_able", null);
			if(resultMap!=null && resultMap.length>0){
				// Only the first result map is read, and its "result" entry counts only when it is
				// a Boolean; anything else leaves false.
				Object able = resultMap[0].get("result");
				if(able instanceof Boolean){
					result = (Boolean)able;
				}
			}
		}

		return result;
	}

	/**
	 * 添加分享item<br>
	 * 此接口是 菜单方式注册分享dialog 的接口
	 * 
	 * @param context
	 *            调用者上下文
	 * @param menuId
	 *            菜单id
	 * @param menuTitle
	 *            菜单标题
	 * @param menuIcon
	 *            菜单图标资源
	 * @param menuClickEventName
	 *            菜单点击时的事件名称（sdp 事件名称）
	 */
	public static void registerShareItem(Context context, String menuId,
			String menuTitle, int menuIcon, String menuClickEventName) {
		// The keys are the parameter names the share component reads from the register-menu event;
		// renaming them breaks the registration.
		MapScriptable params = new MapScriptable();
		params.put("menu_id", menuId);
		params.put("menu_title", menuTitle);
		params.put("menu_icon", menuIcon);
		params.put("menu_click_event_name", menuClickEventName);
		AppFactory.instance().triggerEvent(context,
				"event_socialshare_register_menu", params);
	}

	/**
	 * 添加分享item<br>
	 * 此接口是 菜单方式注册分享dialog 的接口
	 * 
	 * @param context
	 *            调用者上下文
	 * @param menuId
	 *            菜单id
	 * @param menuTitleId
	 *            标题id
	 * @param menuTitle
	 *            菜单标题
	 * @param menuIcon
	 *            菜单图标资源
	 * @param menuClickEventName
	 *            菜单点击时的事件名称（sdp 事件名称）
	 */
	public static void registerShareItem(Context context, String menuId,
			int menuTitleId, String menuTitle, int menuIcon,
			String menuClickEventName) {
		MapScriptable params = new MapScriptable();
		params.put("menu_id", menuId);
		// This overload also sends the title's resource id under its own key, next to the plain
		// title text.
		params.put("menu_title_id", menuTitleId);
		params.put("menu_title", menuTitle);
		params.put("menu_icon", menuIcon);
		params.put("menu_click_event_name", menuClickEventName);
		AppFactory.instance().triggerEvent(context,
				"event_socialshare_register_menu", params);
	}

	/**
	 * 开始分享，触发分享菜单事件
	 * 
	 * @param context
	 *            调用者上下文
	 * @param shareTitle
	 *            分享标题
	 * @param shareContent
	 *            分享内容
	 * @param shareImgURL
	 *            分享图片URI（可以为本地文件路径或网络地址）
	 * @param shareImgDentryId
	 *            分享图片的 dentry id
	 * @param shareJumpWebURL
	 *            分享跳转web地址
	 * @param shareJumpCmpURL
	 *            分享跳转组件地址
	 */
	public static void startShare(Context context, String shareTitle,
			String shareContent, String shareImgURL, String shareImgDentryId,
			String shareJumpWebURL, String shareJumpCmpURL) {
		// Fire-and-forget: triggerEvent returns no result, so the caller gets no sign of whether
		// the menu was shown.
		MapScriptable params = new MapScriptable();
		params.put("shareTitle", shareTitle);
		params.put("shareContent", shareContent);
		params.put("shareImgURL", shareImgURL);
		params.put("shareImgDentryId", shareImgDentryId);
		params.put("shareJumpWebURL", shareJumpWebURL);
		params.put("shareJumpCmpURL", shareJumpCmpURL);
		AppFactory.instance().triggerEvent(context,
				"event_socialshare_present_menu", params);
	}

	/**
	 * 开始分享，触发分享菜单事件
	 * 
	 * @param context
	 *            调用者上下文
	 * @param shareTitle
	 *            分享标题
	 * @param shareContent
	 *            分享内容
	 * @param shareImgURL
	 *            分享图片URI（可以为本地文件路径或网络地址）
	 * @param shareImgDentryId
	 *            分享图片的 dentry id
	 * @param shareImgResId
	 *            图片资源id
	 * @param shareJumpWebURL
	 *            分享跳转web地址
	 * @param shareJumpCmpURL
	 *            分享跳转组件地址
	 */
	public static void startShare(Context context, String shareTitle,
			String shareContent, String shareImgURL, String shareImgDentryId,
			int shareImgResId, String shareJumpWebURL, String shareJumpCmpURL) {
		MapScriptable params = new MapScriptable();
		params.put("shareTitle", shareTitle);
		params.put("shareContent", shareContent);
		params.put("shareImgURL", shareImgURL);
		params.put("shareImgDentryId", shareImgDentryId);
		// The image resource id travels alongside the URL and dentry id; all three keys are always
		// sent, even when null.
		params.put("shareImgResId", shareImgResId);
		params.put("shareJumpWebURL", shareJumpWebURL);
		params.put("shareJumpCmpURL", shareJumpCmpURL);
		AppFactory.instance().triggerEvent(context,
				"event_socialshare_present_menu", params);
	}
}
