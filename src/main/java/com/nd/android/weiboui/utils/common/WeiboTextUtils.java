/*
 * Text helpers for the microblog screens. They cap a count shown to the user, join strings with
 * commas, and squeeze runs of control characters. They also add scope query parameters to each
 * hot-topic URL, changing the items in place.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;

import java.util.List;

public class WeiboTextUtils {
	
	public static String getCountText(Context ctx, int count) {
		String countStr;
		// 100 or more shows the resource text; 99 shows "99". Zero and negative values are printed
		// as they are.
		if (count > 99) {
			countStr = ctx.getString(R.string.weibo_num_more_than_99);
		} else {
			countStr = count + "";
		}
		return countStr;
	}

    public static String join(String[] params) {
        String temp = "";
        for (String param: params) {
            temp += param + ",";
        }
        // Removes the last comma: {"a","b"} builds "a,b," and returns "a,b". The array must have
        // at least one element; an empty one makes substring(0, -1) throw.
        return temp.substring(0, temp.length() -1);
    }
    
    /**
     * 清除控制字符 \n \r\n \r \t+
     * @param content
     * @return
     */
    public static String cleanText(String content){
    	// The order matters: "\r\r\n\n\n\r\n" becomes "\r\n\n\n\r\n", then "\r\n\r\n", then
    	// "\r\n". Content must be non-null.
    	String oriContent = content.replaceAll("\r+", "\r")//多个\r替换成一个\r
				.replaceAll("\n+", "\n")//多个\n替换成一个\n
				.replaceAll("\r\n\r\n+", "\r\n")//多个\r\n的替换成\r\n
				.replaceAll("\\t+", " ");//多个\t替换成一个空格
    	return oriContent;
    }


    public static List<HotWbTopInfo> appendScopeParams(Context context, List<HotWbTopInfo> infos, MicroblogScope scope) {
        if (infos == null || context == null) {
            return infos;
        }
        if (scope == null) {
            // A null scope is replaced by MicroblogScopeUtil's default for this context, so every
            // non-empty URL gets both parameters.
            scope = MicroblogScopeUtil.createDefaultScope(context);
        }
        String url;
        StringBuilder sb;
        for (HotWbTopInfo info: infos) {
            url = info.getUrl();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            sb = new StringBuilder(url);
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("scope_type=").append(scope.scopeType)
              .append("&scope_id=").append(scope.scopeId);
            info.setUrl(sb.toString());
        }


        // The same list object is returned, and its items' URLs have already been changed.
        return infos;
    }
}
