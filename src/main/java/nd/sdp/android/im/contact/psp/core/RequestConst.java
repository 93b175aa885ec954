/*
 * Holds the path templates that OfficialAccountHttpCom appends to the base URL. The _oa_id_ and
 * _user_id_ tokens are swapped in with replaceAll. None of these tokens contains a regex
 * metacharacter, so each one matches itself literally.
 */
package nd.sdp.android.im.contact.psp.core;

import com.nd.sdp.imapp.fix.Hack;

public class RequestConst {
    public static final String GET_OFFICIAL_ACCOUNT_SUB_LIST = "/api/oas/users/_user_id_/follows";
    public static final String POST_FOLLOW_OFFICIAL_ACCOUNT = "/api/oas/_oa_id_/follows";
    public static final String DELETE_FOLLOW_OFFICIAL_ACCOUNT = "/api/oas/_oa_id_/follows/_user_id_";
    public static final String POST_COLLECTS_OFFICIAL_ACCOUNT = "/api/oas/_oa_id_/collects";
    public static final String DELETE_COLLECTS_OFFICIAL_ACCOUNT = "/api/oas/_oa_id_/collects/_user_id_";
    /**
     * Ends in keyword= so that the caller can append the encoded keyword directly. Paging must
     * then be added with '&'.
     */
    public static final String GET_SEARCH_OFFICIAL_ACCOUNT = "/api/oas?keyword=";
    public static final String POST_QUERY_OFFICIAL_ACCOUNT = "/api/oas/actions/query";
    public static final String GET_OFFICIAL_ACCOUNT_MENU = "/api/oas/_oa_id_/menus";
    /**
     * Carries no query string, so the caller starts paging with '?'.
     */
    public static final String GET_RECOMMEND_ACCOUNT_LIST = "/api/oas/recommends";
    public static final String GET_RANK_ACCOUNT_LIST = "/api/oas/rank?$offset=_offset_&$limit=_limit_";
    public static final String GET_SUBOA_FOLLOW_COUNTS = "/api/oas/_oa_id_/follow_counts";
    public static final String GET_SESSION = "/api/oas/_oa_id_/cs_sessions";
    public static final String GET_GROUP_MESSAGE = "/api/oas/_oa_id_/messages";

    public RequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
