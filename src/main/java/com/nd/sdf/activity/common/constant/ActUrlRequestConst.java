/*
 * Groups the string keys, path segments and int codes used to build activity service requests.
 * Top-level constants hold query and body parameter names, path pieces and separators. Nested
 * holders group the session, sign, list-query, application and file-upload sets. Every value is a
 * plain literal except PARAM_GETACTS.FILETER, which reuses the outer FILTER. Several constants in
 * different holders share one value.
 */
package com.nd.sdf.activity.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity URL请求参数Const
 */
public class ActUrlRequestConst {

    /**
     * ACT_INVITE_ID holds the same "id" value, so putting both into one parameter map leaves only
     * the value put last.
     */
    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String MODELS_URL = "models";
    public static final String MODEL_ID = "model_id";
    public static final String MODEL_FIELDS = "model_fields";


    public static final String APPROVE = "approve";
    public static final String ACTIVITY_ID = "activity_id";

    public static final String APPLIES = "applies";
    public static final String ACT_INVITE_ID = "id";
    public static final String APPLY_ID = "apply_id";
    public static final String STATUS = "status";
    public static final String APPLY_AREAS = "apply_areas";
    public static final String APPLY_NODES = "apply_nodes";
    public static final String APPLY_TYPE_ID = "type_id";
    /**
     * The values sent are apply_begin_date and apply_end_date, so match on the value rather than
     * the constant name.
     */
    public static final String SING_IN_BEGIN_DATE = "apply_begin_date";
    public static final String SING_IN_END_DATE = "apply_end_date";
    public static final String GEO_ADDRESS = "geo_name";
    public static final String BEGIN_DATE = "begin_date";
    public static final String END_DATE = "end_date";
    public static final String REQUIRE_APPROVE = "require_approve";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    /**
     * The value has a leading and a trailing slash, so whatever is appended after it needs no
     * extra URL_SEPERATOR.
     */
    public static final String URL_AVATAR_PATH = "/cscommon/avatar/";

    //get activities 参数
    public static final String OFFSET = "$offset";
    /**
     * OFFSET, LIMIT, FILTER, COUNT and ORDER_BY carry a leading dollar sign while PAGE, PAGE_SIZE
     * and SELECT do not. Paging by offset and limit therefore uses a different key set from paging
     * by page and size.
     */
    public static final String LIMIT = "$limit";
    public static final String FILTER = "$filter";
    public static final String COUNT = "$count";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "size";
    public static final String ORDER_BY = "$orderby";
    public static final String SELECT = "select";

    public static final String EXPIRED_AT = "expired_at";
    //分享内容域
    public static final String SENDER = "sender";
    public static final String RECEIVER = "receiver";

    public ActUrlRequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class SESSION{

        /**
         * SESSION, CSESSION and SESSIONS are lower-case values, while the ACT_SESSION keys are
         * upper case; the two groups are distinct strings and cannot stand in for each other.
         */
        public static final String SESSION = "session";
        public static final String CSESSION = "csession";
        public static final String SESSIONS = "sessions";
        public static final String ACT_SESSION = "ACT_SESSION";
        public static final String ACT_SESSION_ID = "ACT_SESSION_ID";
        public static final String ACT_SESSION_UID = "ACT_SESSION_UID";
        public static final String ACT_SESSION_PATH = "ACT_SESSION_PATH";

        public SESSION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * UID and ACTIVITY_ID here repeat the outer values, so referencing either class yields the
     * same key.
     */
    public static final class PARAM_SINGS {
        public static final String UID = "uid";
        public static final String SIGN_TYPE = "sign_type";
        public static final String LAT = "lat";
        public static final String LNG = "lng";
        public static final String ACTIVITY_ID = "activity_id";
        public static final String WARNING_IGNORE = "warning_ignore";

        public PARAM_SINGS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static final class PARAM_GETACTS {
        public static final String UID = "uid";
        public static final String LIMIT = "$limit";
        public static final String OFFSET = "$offset";
        /**
         * FILETER is bound to the outer FILTER, so changing that outer value changes this key as
         * well. LIMIT, OFFSET and COUNT are separate literals that merely match the outer values.
         */
        public static final String FILETER = FILTER;
        public static final String COUNT = "$count";
        public static final String TYPE_ID = "type_id";
        public static final String SCOPE_ID = "scope_id";
        public static final String SCOPE_TYPE = "scope_type";
        public static final String NAME = "name";
        /**
         * These camel-case keys (beginDate, endDate, requireApprove, lastUpdater) are different
         * strings from the outer snake-case BEGIN_DATE, END_DATE and REQUIRE_APPROVE.
         */
        public static final String BEGINDATE = "beginDate";
        public static final String ENDDATE = "endDate";
        public static final String CREATOR = "creator";
        public static final String STATUS = "status";
        public static final String REQUIREAPPROVE = "requireApprove";
        public static final String LASTUPDATER = "lastUpdater";
        public static final String ROLE = "role";
        public static final String AREA0_ID = "area0_id";//国
        public static final String AREA1_ID = "area1_id";//省
        public static final String AREA2_ID = "area2_id";//市
        public static final String AREA3_ID = "area3_id";//区
        public static final String GEO_LOCATION = "geo_location";

        public PARAM_GETACTS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    public static final class Apply{
        public static final String URL_PRE = "applications";
        public static final String URL_QUIT = "quit";
        /**
         * This is a format template with one %s slot for a path segment:
         * String.format(URL_APPROVE_APPLY, "42") gives applications/42/approve.
         */
        public static final String URL_APPROVE_APPLY = "applications/%s/approve";

        public Apply() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final class PARAM_APPROVE_APPLY{
            public static final String STATUS="status";

            public PARAM_APPROVE_APPLY() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

    }
    public static final class FILES {
        public static final String DENTRYID = "dentryId";
        public static final String ATTACHMENT="attachment";
        public static final String IMAGE_ID="image_id";
        public static final String PATH="path";
        public static final String CREATED_AT="created_at";
        public static final String SIZE="size";

        /**
         * These keys are upper case, unlike the lower-case field names above them, so the two
         * groups never collide as map keys.
         */
        public static final String FAILED_MSG = "FAILED_MSG";
        public static final String TOTAL = "TOTAL";
        public static final String PROGRESS = "PROGRESS";
        public static final String RANGE = "RANGE";

        /**
         * These are four consecutive int codes, 0x101 through 0x104 (257 to 260). Because each is
         * distinct, one can be told from another by plain equality.
         */
        public static final int UPLOAD_PROGRESS = 0x101;
        public static final int UPLOAD_SUCCESS = 0x102;
        public static final int UPLOAD_FAILED = 0x103;
        public static final int REFRESH = 0x104;

        public FILES() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
    public static final String Url_DOWNLOAD = "download";
    public static final String UrlPreComment = "comments";
    public static final String UrlPreInteractions = "interactions";

    /**
     * These pieces join a path and its query. For example, "?" + OFFSET + "=" + "0" + "&" + LIMIT
     * + "=" + "20" gives ?$offset=0&$limit=20.
     */
    public static final String URL_SEPERATOR = "/";
    public static final String URL_EQUAL_SIGN = "=";
    public static final String URL_QUESTION_MARK = "?";
    public static final String URL_AND = "&";

    public static final String COMMENT_PARAM_OBJECT_ID="object_id";
    public static final String COMMENT_PARAM_OBJECT="object";
    public static final String COMMENT_PARAM_CONTENT="content";

    /**
     * The search and hot lists are sub-paths of UrlGetActList: "activities" + URL_SEPERATOR +
     * "hot" equals UrlGetHotActList.
     */
    public static final String UrlGetSearchActList = "activities/search";
    public static final String UrlGetHotActList = "activities/hot";
    public static final String UrlGetActList = "activities";
    public static final String UrlAreas = "areas";
    public static final String UrlImages = "images";
    public static final String UrlActivity = "activity";
    public static final String UrlSigns = "signs";
    public static final String UrlUser = "user";
    public static final String UrlUsers = "users";
    public static final String UrlUpload = "upload";
    /**
     * This value already carries a query string, so any further parameters must be joined with
     * URL_AND rather than a second URL_QUESTION_MARK.
     */
    public static final String URL_GUEST_USER = "pages/users/actions/query?realm=xxx";
    /**
     * This is another %s template: String.format(URL_ACTIVITY_PARTAKE_USER, "7") gives
     * activities/7/users.
     */
    public static final String URL_ACTIVITY_PARTAKE_USER = "activities/%s/users";
    public static final String ACTIVITY_INVITATIONS = "activityInvitations";
}
