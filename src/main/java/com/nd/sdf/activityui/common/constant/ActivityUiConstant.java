/*
 * Collects the module's shared constants: string keys for intents and parameters, and nested
 * holders of integer codes for paging, filters, sign-in, apply and activity status, visibility
 * flags, roles, tab positions and logging. Classes nested in an interface are implicitly public
 * and static, so callers reach them as, for example,
 * ActivityUiConstant.AtyApplyStatus.APPROVE_APPLY.
 */
package com.nd.sdf.activityui.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public interface ActivityUiConstant {
    /**
     * 图片本地缓存标示
     */
    public final static String LOCAL_FILE_PREFIX = "file://";

    public final static String PARAM_ACTIVITY = "activity";
    
    public final static String PARAM_UID = "uid";

    public final static String IPAGERADAPTER = "IPagerAdapter";

    public final static String SPRIT = "/";
    
    public final static String POSITION = "POSITION";
    
    //新建活动，activity对应的区域id
    public final static String DEFAULT_AREA_CODE = "100000";
    
    /**
     * Kept apart from the 998 and 999 codes in ActExtraKey.RequestCode, so results can be routed
     * by value.
     */
    public final static int SELECT_IMAGE_REQUEST = 546;
    
    /**
     * Sender and receiver of this broadcast must use the same action string.
     */
    public final static String BROADCAST_LOGIN = "act_login_logout_broadcast";

    public final static String ACT_APPLY_FORM_URL = "ACT_APPLY_FORM_URL";
    
    public final static String ACT_APPLY_FORM_ACTIVITY_ID = "ACT_APPLY_FORM_ACTIVITY_ID";
    
    public final static String ACT_APPLY_FORM_HTML = "ACT_APPLY_FORM_HTML";
    
    public final static String ACT_JS_INTERFACE_NAME = "ActAndroid";
    public final static String ACT_TITLE_TEXT = "ACT_TITLE_TEXT";
    
    public final static String ACTIVITY_ID = "ACTIVITY_ID";
    public final static String ACTIVITY_ITEM = "ACTIVITY_ITEM";
    public final static String ACTIVITY_USER_ITEM = "ACTIVITY_USER_ITEM";
    public final static String ACTIVITY_AREA_PARENT_ID = "ACTIVITY_AREA_PARENT_ID";
	public final static String ACTIVITY_FIRST_BUILD_YEAR= "ACTIVITY_FIRST_BUILD_YEAR";
    
    public final static String TAB_NUM = "tab_num";
    
    final class PaginationInfo {
        /**
         * The action codes 99, 98 and 97 are distinct, so a handler can tell refresh, load-more
         * and get-new results apart.
         */
        public static final int ACTION_REFRESH = 99;//设置刷新成功
        
        public static final int ACTION_LOADMORE = 98;//设置加载更多数据成功
        
        public static final int ACTION_GETNEW = 97;//设置加载最新数据成功
        
        /**
         * Page numbers start at 1, while DEFAULT_PAGE_OFFSET starts at 0, so page-based and
         * offset-based paging count differently.
         */
        public static final int DEFAULT_PAGE_NUM = 1;
        
        public static final int DEFAULT_PAGE_SIZE = 20;
        
        /**
         * Long.MAX_VALUE is the largest long, so every real timeline id compares below this
         * starting value.
         */
        public static final long DEFAULT_PAGE_TIMELINE_ID = Long.MAX_VALUE;
        
        /**
         * The limit equals DEFAULT_PAGE_SIZE (20), which gives offset-based and page-based loading
         * the same batch size.
         */
        public static final int DEFAULT_PAGE_LIMIT = 20;
        
        public static final int DEFAULT_PAGE_OFFSET = 0;

        public PaginationInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class ACTIVITY_FILTER {
        /**
         * Filter keys are strings equal to their names, with four numbered area keys from AREA0_ID
         * to AREA3_ID.
         */
        public static final String TYPE_ID = "TYPE_ID";
        public static final String NAME = "NAME";
        public static final String BEGIN_DATE = "BEGIN_DATE";
        public static final String END_DATE = "END_DATE";
        public static final String AREA0_ID = "AREA0_ID";
        public static final String AREA1_ID = "AREA1_ID";
        public static final String AREA2_ID = "AREA2_ID";
        public static final String AREA3_ID = "AREA3_ID";

        public ACTIVITY_FILTER() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class ACTIVITY_SING {
        /**
         * IN and the ignore and address-warning codes all use 1, so a value only has meaning
         * together with the field it is stored in.
         */
        public static final int IN = 1;// 签到
        public static final int OUT = 2;// 签出
        public static final int WARNING_SUBMIT_UNIGNORE = 0;// 不忽略，默认
        public static final int WARNING_SUBMIT_IGNORE = 1;// 忽略
        public static final int WARNING_TYPE_NONE_ERROR = 0;// 无警告，默认
        public static final int WARNING_TYPE_ADDRESS_ERROR = 1;// 地点有误
        public static final int WARNING_TYPE_TIME_ERROR = 2;// 时间重复
        /**
         * 3 equals WARNING_TYPE_ADDRESS_ERROR | WARNING_TYPE_TIME_ERROR (1 | 2), which matches its
         * meaning of both problems at once.
         */
        public static final int WARNING_TYPE_BOTH_ERROR = 3;// 地址和时间都有问题

        public ACTIVITY_SING() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动是否允许报名的状态
     *
     */
    final class AllowApplyStatus {
        public static final int FORBIT_APPLY = 0;//禁止报名
        public static final int ALLOW_APPLY = 1;//允许报名

        public AllowApplyStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * 活动状态
     */
    final class AtyStatus {
        /**
         * The status values run 0, 1, 2 from not started through running to ended.
         */
        public static final int BEFORE_START = 0;//活动未开始
        public static final int START = 1;//活动正在进行
        public static final int END = 2;//活动已经结束   

        public AtyStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * 活动报名状态枚举
     *
     */
    final class AtyApplyStatus {
        /**
         * 未报名
         */
        public static final int NO_APPLY = 0;
        /**
         * 已报名，未审批
         */
        public static final int APPLIED = 1;
        /**
         * 审批通过
         */
        public static final int APPROVE_APPLY = 2;
        /**
         * 拒绝报名
         */
        public static final int REFUCE = 3;
        /**
         * 退出活动 
         */
        public static final int QUIT = 4;

        /**
         * The apply status values 0 to 4 are the ones ActAuthority.ImageOptRole.hasUploadImgRole
         * switches on, where only 2 grants upload.
         */
        public AtyApplyStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 签到按钮是否可用
     *
     */
    final class SignBtnEndableFlag {
        /**
         * CLOSE and OPEN, like the HIDE and SHOW flags below, use 0 for off and 1 for on.
         */
        public static final int CLOSE = 0;//不可用
        public static final int OPEN = 1;//可用

        public SignBtnEndableFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 签到按钮是否显示
     *
     */
    final class SignBtnDisplayFlag {
        public static final int HIDE = 0;//隐藏
        public static final int SHOW = 1;//显示

        public SignBtnDisplayFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 报名编辑视图是否显示
     *
     */
    final class ApplyEditViewDisplyFlag {
        public static final int HIDE = 0;//隐藏
        public static final int SHOW = 1;//显示

        public ApplyEditViewDisplyFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    class ACT_APPLYFORM_SUBMIT_FLAG {
        /**
         * SUBMIT and EDIT start at 1, so 0 matches neither flag.
         */
        public static final int SUBMIT = 1;
        public static final int EDIT = 2;

        public ACT_APPLYFORM_SUBMIT_FLAG() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class AdminRole {
        /**
         * NOTHING (0) is the default, and CREATOR (2) is a value separate from ADMIN (1), not
         * combined with it.
         */
        public static final int NOTHING = 0;
        public static final int ADMIN = 1;
        public static final int CREATOR = 2;

        public AdminRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class TAB_PAGER_POSITION {
        /**
         * Positions 0 to 3 are consecutive, so they can index a four-page pager directly.
         */
        public static final int POSITION_DETAIL = 0;
        public static final int POSITION_COMMENT = 1;
        public static final int POSITION_PICTURE = 2;
        public static final int POSITION_ATTACH = 3;

        public TAB_PAGER_POSITION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class VIEW {
        /**
         * Generic visibility pair with the same 0 and 1 values as SignBtnDisplayFlag and
         * ApplyEditViewDisplyFlag.
         */
        public static final int HIDE = 0;
        public static final int SHOW = 1;

        public VIEW() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    class INTENT_KEY {
        /**
         * Lowercase key strings for a log's type and content, unlike the uppercase keys used
         * elsewhere in this file.
         */
        public static final String LOG_TYPE = "log_type";
        public static final String LOG_CONTENT = "log_content";

        public INTENT_KEY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    final class LOG_TYPE {
        public static final int LOG_HTTP = 256;

        public LOG_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
