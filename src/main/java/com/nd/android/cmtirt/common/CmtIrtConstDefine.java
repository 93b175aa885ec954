/*
 * Groups the string and int constants used to build request URLs and to name values sent in
 * requests. These cover query keys, $select values, comment and interaction path names, content
 * categories, item statuses and report object types. Each group is a static nested class reached
 * as CmtIrtConstDefine.Group.NAME, and none of them holds instance state.
 */
package com.nd.android.cmtirt.common;

import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtConstDefine
{
    /**
     * Same text as the default source in CmtIrtThreadParam, which uses its own literal rather than
     * this constant.
     */
    public static final String CMTIRT_CLIENT_TYPE = "Android";

    public CmtIrtConstDefine()
    {
        // Boolean.FALSE unboxes to false, so this block never runs; every nested class constructor
        // below follows the same pattern.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * uri参数key
     */
    public static class UrlKeyConst
    {
        /**
         * CmtIrtThreadCacheDao sends this key as ut_ids=true or ut_ids=false.
         */
        public static final String UT_IDS = "ut_ids";
        /**
         * The keys that start with '$' go into query strings verbatim. CmtIrtThreadCacheDao
         * appends them as $limit, $offset, $count, $filter and $orderby, so changing one of these
         * values changes the request that is sent.
         */
        public static final String FILTER = "$filter";
        public static final String ORDER_BY = "$orderby";
        /**
         * Both counter DAOs use this key to append ?$select= followed by their field argument.
         */
        public static final String $SELECT = "$select";
        public static final String POSTS = "posts";
        public static final String $COUNT = "$count";
        public static final String $LIMIT = "$limit";
        /**
         * The constant name has no '$', but its value does, so the query key sent is $offset.
         */
        public static final String OFFSET = "$offset";
        public static final String SEQUENCE = "sequence";
        public static final String TOME = "tome";
        public static final String BYME = "byme";
        public static final String GET_ALL = "getall";
        public static final String USER = "user";
        public static final String TOOBJ = "toobj";
        public static final String HAND_PCIKED = "handpicked";
        public static final String MAX_THREAD_ID = "max_thread_id";
        public static final String MIN_THREAD_ID = "min_thread_id";
        public static final String MAX_IRT_ID = "max_irt_id";
        public static final String MIN_SCORE = "min_score";
        public static final String MAX_CMT_ID = "max_cmt_id";
        public static final String PAGE = "page";
        public static final String SIZE = "size";

        public UrlKeyConst()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * uri参数value
     */
    public static class SelectNameConst
    {
        /**
         * These are values for a $select parameter, such as one passed as the field argument of
         * the counter DAOs.
         */
        public static final String SELECT_PRAISE = "praise";
        public static final String SELECT_OWL1 = "OWL1";
        public static final String SELECT_OWL2 = "OWL2";
        public static final String SELECT_OWL3 = "OWL3";
        public static final String SELECT_OWL4 = "OWL4";
        public static final String SELECT_OWL5 = "OWL5";
        public static final String SELECT_FAVOR = "favor";
        public static final String SELECT_COMMENT = "comment";

        public SelectNameConst()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * comment接口用到的参数value
     */
    public static class CommentNameConst
    {
        public static final String COMMENT_LIST = "list";

        public static final String COMMENT_QUICK = "quick_comment";

        public static final String COMMENT_BIZ_TYPE = "biz_type";

        public CommentNameConst()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * interaction接口用到的参数value
     */
    public static class InterActionNameConst
    {
        public static final String INTERACTION_CONFIG = "config";
        public static final String INTERACTION_TO_USER_LIST = "to_user_list";
        public static final String INTERACTION_USER_IRT_LIST = "user_irt_list";
        public static final String INTERACTION_OBJECT_IRT_LIST = "object_irt_list";
        public static final String INTERACTION_USER_OWL_LIST = "user_owl";

        public InterActionNameConst()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * ResourceContent解析
     */
    public static class UrlResourceConst
    {
        public static final String URL_RESOURCE_KEY = "CmtIrtUrl";
        /**
         * Evaluates to the literal text ${CmtIrtUrl}. CmtIrtRequireUrl puts it in front of every
         * endpoint, so each endpoint string begins with this placeholder rather than a host.
         */
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

        public UrlResourceConst()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * item类型字段
     */
    public static class ContentCategory
    {
        /**
         * These category strings are upper case, so any comparison using equals must match that
         * case exactly.
         */
        public static final String TEXT = "TEXT";
        public static final String AUDIO = "AUDIO";
        public static final String VIDEO = "VIDEO";

        public ContentCategory()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * item状态字段
     */
    public static class StatusType
    {
        /**
         * Statuses are compared as ints: 0 is NORMAL, and the other two are distinct nonzero
         * codes.
         */
        public static final int NORMAL = 0;
        public static final int MANAGER_DELETE = 1;
        public static final int SYSTEM_SHIELD = 2;

        public StatusType()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * 举报对象的类型
     */
    public static class ReportsObjectType
    {
        public static final String COMMENT = "COMMENT";
        public static final String THREAD = "THREAD";

        public ReportsObjectType()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
