/*
 * Static helpers for the search feature: escaping LIKE wildcards in a query string, creating the
 * menu controller that hides other menu items while searching, and scoring a user against a
 * keyword. matchUser feeds every name field of a user through one MatchTracker and returns the
 * strongest kind found.
 */
package com.nd.module_im.search_v2.match;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.Map;

public class SearchHelper {
    public SearchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * mysql对于%,_字符具有特殊含义,需要手动做处理,加上转义符
     * @param maybeIllegalStr 可能出现mysql特殊字符的字符串
     */
    public static String escapeLike(String maybeIllegalStr) {
        // Both patterns are regexes; each % or _ gets a backslash in front, e.g. 50%_off becomes
        // 50\%\_off. The doubled backslashes in the replacement are needed because replaceAll
        // treats a single backslash there as an escape. A null argument throws
        // NullPointerException.
        return maybeIllegalStr.replaceAll("\\%", "\\\\%").replaceAll("\\_", "\\\\_");
    }

    /**
     * Joins the menu's expand and collapse callbacks with registration of extra listeners that
     * receive the same events.
     */
    public interface MenuExpandController extends MenuItemCompat.OnActionExpandListener {
        void addListener(MenuExpandListener listener);
    }

    public interface MenuExpandListener extends MenuItemCompat.OnActionExpandListener {

    }

    public static MenuExpandController createMenuController(Menu menu) {
        return new MenuExpandDispatcher(menu);
    }


    /**
     * Real-name fields and the org user code are read only when the org tree is visible and the
     * user has org extra info; otherwise they keep their initial values. A null user matches
     * nothing.
     */
    public static MatchType matchUser(String keyword, User user) {
        if (user != null) {
            String nicknameDisplay, nicknameFull, nicknameShort;
            String realName = null, realNameFull = null, realNameShort = null,
                orgUserCode = "";
            nicknameDisplay = UserHelper.getUserDisplayName(user);
            nicknameFull = UserHelper.getNickNameFull(user);
            nicknameShort = UserHelper.getNickNameShort(user);
            if (CompPage_OrgTree.getOrgTreeVisable()) {
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                if (orgExInfo != null) {
                    // real_name is cast directly, while the other keys fall back to an empty
                    // string through MapHelper.
                    realName = (String) orgExInfo.get("real_name");
                    realNameFull = MapHelper.getStringValueByKey(orgExInfo, "real_name_full", "");
                    realNameShort = MapHelper.getStringValueByKey(orgExInfo, "real_name_short", "");
                    orgUserCode = MapHelper.getStringValueByKey(orgExInfo, "org_user_code", "");
                }
            }
            // A null field just yields NO_MATCH inside MatchTracker. Example: keyword zh with
            // nickname Zhang and real name zh gives START then COMPLETELY, so COMPLETELY is
            // returned.
            return new MatchTracker(keyword)
                    .match(orgUserCode)
                    .match(nicknameDisplay)
                    .match(nicknameShort)
                    .match(nicknameFull)
                    .match(realNameShort)
                    .match(realNameFull)
                    .match(realName)
                    .getBestMatch();
        }

        return MatchType.NO_MATCH;
    }
}
