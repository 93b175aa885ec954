/*
 * Builds the shared parameter map for web requests and turns templated page URLs into real ones.
 * getGlobalParam merges cached host, organization and user values with a cached set of client
 * headers, and rebuilds the values when the current user id changes. getOrgName and getUserId read
 * the account and organization state and fall back to "undefined" or 0 instead of throwing. goPage
 * runs replace to swap #keyword# markers for token or user values, adds a MAC authorization string
 * when "auth" appears, then opens the result through AppFactory.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WEB请求时所需要的参数<br>
 */
public class URLParam extends StarParam {

	/**
	 * The six keys below name the placeholders found in the URLConstant templates, such as
	 * ${_url}.
	 */
	public static final String SERVICE_URL = "_url"; // 服务地址的key
    public static final String GUARD_SERVICE_URL = "_guardUrl"; // 守护服务地址的key
	public static final String ORG_NAME = "_orgName"; // 组织地址的key
	public static final String USER_ID = "_userId"; // 用户ID的key
    public static final String TASK_SERVICE_URL = "_taskUrl"; //成长体系任务服务地址
    public static final String SIGN_SERVICE_URL = "_signUrl"; //签到新服务地址
	
	/**
	 * Cache of the global values; the current user id stored under USER_ID decides whether the
	 * cache is still valid.
	 */
	public static Map<String, Object> mGlobalParam = new HashMap<String, Object>();
	/**
	 * Client headers built on first use and then kept for the life of the process.
	 */
	public static Map<String, String> mHeaders;

	/**
	 * 生成一个URLParam对象<br>
	 * 本对象固定包含 组织名、用户ID、 服务地址<br>
	 * 
	 * @return com.nd.pbl.pblcomponent.command.URLParam
	 */
	public static URLParam getGlobalParam() {
		// A missing user gives 0, so logging out also differs from a cached real uid and forces a
		// rebuild.
		Long usrId = getUserId();
		// On the first call the map is empty, get returns null and the check fails, so the cache
		// is always filled once. Hosts and org name are only read again when the uid changes.
		if (!usrId.equals(mGlobalParam.get(USER_ID))) {
			Map<String, Object> globalParam = new HashMap<String, Object>();
			globalParam.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
			globalParam.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
            globalParam.put(TASK_SERVICE_URL, PblEnv.getInstance().getTaskHost());
            globalParam.put(SIGN_SERVICE_URL, PblEnv.getInstance().getSignHost());
			globalParam.put(ORG_NAME, getOrgName());
			globalParam.put(USER_ID, getUserId());
			mGlobalParam = globalParam;
		}

		// Once set, the headers are never rebuilt, so AppId and AppVer stay absent for good if the
		// context was null on the first call.
		if (mHeaders == null) {
			Map<String, String> headers = new HashMap<String, String>();
			if (AppContextUtils.getContext() != null) {
				String AppId = AppContextUtils.getContext().getPackageName(); // appId
				headers.put("AppId", AppId);
				try {
					// If the package lookup fails, the exception is swallowed and only the AppVer
					// header is left out.
					String AppVer = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppId, 0).versionName;
					headers.put("AppVer", AppVer); // appVer
				} catch (PackageManager.NameNotFoundException e) {
				}
			}

			headers.put("SysName", "Android"); // 系统名称
			headers.put("SysVer", Build.VERSION.RELEASE); // 系统版本

			headers.put("ComponentId", "com.nd.pbl.pblcomponent"); // 组件ID
			headers.put("ComponentVer", "7.0.4"); // 组件版本
			mHeaders = headers;
		}
		URLParam param = new URLParam();
		// Each request gets its own copy of the headers, so changes made to one request's headers
		// do not reach the shared cache.
		param.put("$headers", new HashMap<String, String>(mHeaders));
		param.putAll(mGlobalParam);
		return param;
	}

	/**
	 * 获取组织名<br>
	 * @return String orgName
	 */
	public static String getOrgName() {
		try {
			// Order of lookup: configured org_name property, then a positive VORG id when a VORG
			// name is set, then org_id from the user's org info, then v_org and org from the UC
			// component. The first non-blank value wins.
			String orgName = LifeComponent.instance().getPropertyString(null, "org_name");
			if (orgName != null && orgName.trim().length() > 0) {
				return orgName;
			}
            try {
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    long vorg = VORGManager.getInstance().getVOrganizationId();
                    // A VORG id of 0 or less is ignored, and the lookup continues with the user
                    // info.
                    if (vorg > 0) {
                        orgName = String.valueOf(vorg);
                        return orgName;
                    }
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }

			CurrentUser user = UCManager.getInstance().getCurrentUser();
			if (user != null) {
				User us = null;
				try {
					us = user.getUserInfo();
				} catch (AccountException e) {
					e.printStackTrace();
				}
				if (us != null) {
					// This step reads org_id, while the getOrgName(User) overload reads org_name.
					if (us.getOrgExInfo() != null && us.getOrgExInfo().get("org_id") != null) {
						orgName = us.getOrgExInfo().get("org_id").toString();
					}
				}
			}

			if (orgName != null && orgName.trim().length() > 0) {
				return orgName;
			}

			ComponentBase ucComp = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
			if (ucComp != null) {
				orgName = ucComp.getProperty("v_org");
				if (orgName != null && orgName.trim().length() > 0) {
					return orgName;
				}
				orgName = ucComp.getProperty("org");
				if (orgName != null && orgName.trim().length() > 0) {
					return orgName;
				}
			}
		} catch (Exception e) {
		}
		// Reached when every source is blank or any step throws, so callers never receive null.
		return "undefined";
	}

    /**
     * Reports false when the account manager throws, so a failed check counts as a logged-in user.
     */
    public static boolean isGuest() {
        boolean ret = false;

        try {
            ret = UCManager.getInstance().isGuest();
        } catch (Exception e) {
        }

        return ret;
    }

	/**
	 * Uses only the org_name entry of the given user; a null user, a missing entry or a blank
	 * value gives "undefined".
	 */
	public static String getOrgName(User user) {
		String orgName = null;
		if (user != null) {
			if (user.getOrgExInfo() != null && user.getOrgExInfo().get("org_name") != null) {
				orgName = user.getOrgExInfo().get("org_name").toString();
			}
		}
		if (orgName == null || orgName.trim().isEmpty()) {
			orgName = "undefined";
		}
		return orgName;
	}
	
	/**
	 * 获取当前用户的ID<br>
	 * 
	 * @return long userid
	 */
	public static long getUserId() {
		try {
			CurrentUser user = UCManager.getInstance().getCurrentUser();
			if (user != null) {
				User us = user.getUser();
				if (us != null) {
					return us.getUid();
				}
			}
		} catch (Exception e) {
		}
		// 0 stands for no current user, no user object, or a failed lookup.
		return 0;
	}

    /**
     * 跳转到URL
     * @param context 启动者
     * @param uri 跳转的公式化URL
     */
    public static void goPage(final Context context, final String uri) {
        // Null or blank targets are dropped silently and no command is started.
        if (uri == null || uri.trim().isEmpty()) {
            return;
        }
        // execute builds the final URL; onSuccess opens it and onFail only prints the stack trace,
        // so the caller gets no feedback.
        BaseCmd.doCommand(new BaseRequest<String>() {
            @Override
            public String execute() throws Exception {
                String parsedUrl = replace(uri, "#", "#", new ReplaceHolder() {
                    @Override
                    public String getValue(String keyWord, String uri, int start, int end) {
                        // Matching ignores case, so #AccessToken# and #access_token# both resolve
                        // to the token.
                        switch (keyWord.toLowerCase()) {
                            case "access_token":
                            case "accesstoken":
                                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                                if (currentUser != null && currentUser.getMacToken() != null) {
                                    return currentUser.getMacToken().getAccessToken();
                                }
                                break;
                            case "mac_key":
                            case "mackey":
                                currentUser = UCManager.getInstance().getCurrentUser();
                                if (currentUser != null && currentUser.getMacToken() != null) {
                                    return currentUser.getMacToken().getMacKey();
                                }
                                break;
                            case "uid":
                            case "userid":
                            case "user_id":
                                return String.valueOf(getUserId());
                        }
                        // Unknown keywords, and token keywords with no token available, return the
                        // whole "#keyword#" span unchanged. This is how #auth# survives to the MAC
                        // step below.
                        return uri.substring(start, end);
                    }
                });


                // Any "auth" substring in the URL triggers the MAC lookup, not only the #auth# or
                // ${auth} markers.
                if (parsedUrl.contains("auth")) {
                    // Keeps only the text between "://" and the first '/', '#' or '?', port
                    // included. If the URL has no scheme, the pattern does not match and the whole
                    // string is used as the host.
                    String incomplete = parsedUrl.replaceFirst("\\w+://([^/#\\?]+).*", "$1");
                    // The delegate passes method 0 and URI "/" (File.separator on Android), and
                    // the returned JSON is read for access_token, nonce and mac.
                    String authorization = UCManager.getInstance().getMACContent(new WebRequestDelegate(0, incomplete), false);
                    Map auth = JsonUtils.json2map(authorization);
                    String mac = String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"",
                            auth.get("access_token"), auth.get("nonce"), auth.get("mac"));
                    // URL-encoding lets the quotes, commas and spaces of the MAC string travel as
                    // one query value.
                    mac = URLEncoder.encode(mac, "UTF-8");
                    parsedUrl = parsedUrl.replace("#auth#", mac).replace("${auth}", mac);
                }


                return parsedUrl;
            }
        }, new StarCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                AppFactory.instance().goPage(context, result);
            }

            @Override
            public void onFail(Exception exception) {
                exception.printStackTrace();
            }
        });

    }

    /**
     * 匹配URI中是项：key，如果匹配到则由callback来决定怎么去关键字及值
     *
     * @param startArg 关键字之前的标识 eg:#{tokenId}#
     * @param endArg   关键字之后的标识 eg:#{tokenId}#
     * @param callback 回调、回调中去决定使用用何值来替换关键字
     * @return 返回替换后的URL
     */
    public static String replace(String uri, String startArg, String endArg, ReplaceHolder callback) {
        // Both markers must be present; a lone '#', as in a plain page anchor, leaves the URI
        // unchanged.
        int start = uri.indexOf(startArg, 0);
        if (start == -1) {
            return uri;
        }
        int end = uri.indexOf(endArg, start + startArg.length());
        if (end == -1) {
            return uri;
        }
        // Example with "#" markers: "a?t=#uid#&x=1" gives start 4, end 8 and keyword "uid". The
        // callback gets the span 4..9, copying resumes at 9, and for uid 42 the result is
        // "a?t=42&x=1".
        StringBuilder ret = new StringBuilder();
        int copyStart = 0;
        do {
            //1.复制上次寻找结果的结尾部分
            ret.append(uri, copyStart, start);
            //2.取关键字及值并替换
            String keyWord = uri.substring(start + startArg.length(), end);
            // The end index passed in includes the closing marker, so uri.substring(start, end) in
            // a callback returns the full marked span.
            String replacedValue = callback.getValue(keyWord, uri, start, end + endArg.length());
            ret.append(replacedValue);
            //3.开始下次开始
            copyStart = end + 1;
            //4.寻找下次结果
            start = uri.indexOf(startArg, copyStart);
            // A missing opening or closing marker ends the loop, and the rest of the URI is copied
            // unchanged below.
            if (start == -1) {
                break;
            }
            end = uri.indexOf(endArg, start + startArg.length());
            if (end == -1) {
                break;
            }
        } while (true);

        if (copyStart < uri.length()) {
            ret.append(uri, copyStart, uri.length());
        }
        return ret.toString();
    }

    /**
     * Callback that maps each found keyword to its replacement text; it also receives the URI and
     * the span so that it can return the original text.
     */
    public interface ReplaceHolder {
        String getValue(String keyWord, String uri, int start, int end);
    }

    /**
     * Minimal request description passed to getMACContent; only the method and host vary, and any
     * header set on it is discarded.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        public WebRequestDelegate(int requestMethod, String host) {
            mHost = host;
            mMethod = requestMethod;
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getHost() {
            return mHost;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String s, String s1) {

        }

        private String mHost;
        private int mMethod;
    }

}
