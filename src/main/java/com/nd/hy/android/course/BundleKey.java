/*
 * Shared string keys and int codes for passing course data, kept as static constants so the writer
 * and the reader of an entry use the same name. String keys are matched by their exact,
 * case-sensitive value, so what must agree is the string, not the constant name. The int constants
 * form separate code families (registration type, enrollment and study status, user registration
 * status, unlock type) whose numbers overlap, so a value only has meaning inside its own family.
 */
package com.nd.hy.android.course;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey{public BundleKey() {if (Boolean.FALSE) {System.out.println(Hack.class);}
}

	/** 课程id */
	public static final String COURSE_ID = "course_id";
	
	public static final String COURSE_STATUS_CODE = "course_status_code";
	public static final String COURSE_NOTE = "course_note";
	public static final String COURSE_REGIST_TYPE = "course_regist_type";
	/**
	 * Registration type codes run 1 to 4, while USER_REGIST_STATUS_* below uses 0 to 3 for the
	 * same four states, so 1 means not enrolled here but can learn there.
	 */
	public static final int COURSE_REGIST_TYPE_NO_ENROLL = 1;      //未报名
	public static final int COURSE_REGIST_TYPE_CAN_LEARN = 2;      //可学习
	public static final int COURSE_REGIST_TYPE_WAITING_AUDITING = 3;	 //等待审核中
	public static final int COURSE_REGIST_TYPE_AUDITING_REFUSE = 4;		//审核拒绝
	
	public static final String COURSE_ON_COURSE_UPDATE = "course_on_course_update";
	
	/** 课程名称 */
	public static final String TITLE = "title";
	
	/** 课程报名方式编码 */
	public static final int STATUS_CODE_WILL_ENROLL = 1;       //未开始报名
	/**
	 * Enrollment codes use 0 to 7 and study codes use 20 to 23, leaving a gap between them; 0 is
	 * open for enrollment, while 1, declared above it, is not yet open.
	 */
	public static final int STATUS_CODE_CAN_ENROLL = 0;         //可报名
	public static final int STATUS_CODE_FINISH_ENROLL = 2;   //已结束报名
	public static final int STATUS_CODE_NUMBER_FULL = 3;			//满额截止报名
	public static final int STATUS_CODE_WAITING_AUDITING = 4;   //等待审核
	public static final int STATUS_CODE_AUDITING_REFUSE = 5;   //审核拒绝
	public static final int STATUS_CODE_OFFLINE_ENROLL = 6;    //线下报名
	public static final int STATUS_CODE_UNLOGIN = 7;   // 未登陆
	/**
	 * Study-phase codes start at 20, so any status of 20 or more concerns learning rather than
	 * enrolling.
	 */
	public static final int STATUS_CODE_CAN_LEARN = 20;    //可学习
	public static final int STATUS_CODE_WILL_BEGIN = 21;     //未开课
	public static final int STATUS_CODE_COURSE_OVER = 22;    //课程已结束	
	public static final int STATUS_CODE_UNLOCK = 23;   //未解锁
	/** 课程用户报名状态 */
	public static final String USER_REGIST_STATUS = "user_regist_status";
	/**
	 * The same states as COURSE_REGIST_TYPE_* shifted down by one, so 2 here is waiting for review
	 * while 2 there is can learn.
	 */
	public static final int USER_REGIST_STATUS_NO_ENROLL = 0;      //未报名
	public static final int USER_REGIST_STATUS_CAN_LEARN = 1;      //可学习
	public static final int USER_REGIST_STATUS_WAITING_AUDITING = 2;	 //等待审核中
	public static final int USER_REGIST_STATUS_AUDITING_REFUSE = 3;		//自主审核拒绝
	
	
	/** 所属专题,单元信息 */
	public static final String COURSEINFO_CUSTOM_ID = "courseinfo_custom_id";//专题id
	/**
	 * Keys up to COURSEINFO_SHARE_WEBLINK use the prefix courseinfo_, while those from
	 * COURSEINFO_IS_FAV on use courseInfo_; because lookups compare exact strings, the two
	 * prefixes never match each other.
	 */
	public static final String COURSEINFO_UNLOCKTYPE = "courseinfo_unlocktype";//课程解锁方式
	public static final String COURSEINFO_PERIOR_COURSE_TITLE = "courseinfo_perior_course_title";//前置课程标题
	public static final String COURSEINFO_PASS_ALL_PRIOR_COURSE = "courseinfo_pass_all_prior_course";//通过所有前置课程
	public static final String COURSEINFO_SEQUENTIAL = "courseinfo_sequential";//课程顺序
	public static final String COURSEINFO_MODULE_SETTINGS = "courseinfo_module_settings";//课程模块的开关
	public static final String COURSEINFO_REGIST_START_TIME = "courseinfo_regist_start_time";//课程报名开始日期
	public static final String COURSEINFO_COURSE_START_TIME = "courseinfo_course_start_time";//课程开课时间
	public static final String COURSEINFO_SUMMARY = "courseinfo_summary";//课程说明 
	public static final String COURSEINFO_DESCRIPTION = "courseinfo_description";//课程介绍
	public static final String COURSEINFO_SHARE_WEBLINK = "courseinfo_share_weblink"; //课程分享链接

	/** 课程解锁方式 */
	public static final int UNLOCK_TYPE_NONEED = 0;      //无解锁方式限制
	/**
	 * Types 1 and 2 differ only in joining stock and unlock with or versus and; 0 sets no limit,
	 * and 3 needs stock alone.
	 */
	public static final int UNLOCK_TYPE_STOCK_OR_UNLOCK = 1;      //存量或解锁
	public static final int UNLOCK_TYPE_STOCK_AND_UNLOCK = 2;	 //存量且解锁
	public static final int UNLOCK_TYPE_JUSTSTOCK = 3;		//无解锁，只需存量
	
	
	/** 课程收藏*/
	public static final String COURSEINFO_IS_FAV= "courseInfo_is_fav";  //是否收藏
	public static final String COURSEINFO_FAV_ID = "courseInfo_fav_id";
	
	/** 课程信息 */
	public static final String COURSEINFO_CONTEXT_ID = "courseInfo_context_id";
	public static final String COURSEINFO_TOTAL_PERIOD = "courseInfo_total_period";  //总课时
	public static final String COURSEINFO_PERIOD_UNIT = "courseInfo_period_unit";   //课程单位
	public static final String COURSEINFO_PERIOD_DISPLAY_TYPE = "courseInfo_period_display_type";  //课程单位显示类型
	public static final String COURSEINFO_RESOURCE_TOTAL_COUNT = "courseInfo_resource_total_count";  //课程获取资源总次数
	public static final String COURSEINFO_FINISH_RESOURCE_COUNT = "courseInfo_finish_resource_count";   //课程获取资源已用次数
	public static final String COURSEINFO_RESOURCE_DOWNLOADABLE = "courseInfo_resource_downloadable";//是否可下载
	/**
	 * The stored string is spelled prpgress, unlike the constant name, so the value is found only
	 * through this constant or that exact string.
	 */
	public static final String COURSEINFO_PROGRESS_STATUS = "courseInfo_prpgress_status";//课程学习进度
	public static final String COURSEINFO_EFFECTIVE_PERIOD = "courseInfo_effective_period";//有效期
	public static final String COURSEINFO_PROGRESS_PERCENT = "courseInfo_progress_percent";//学习进度百分比
	/**
	 * The _RAW keys are distinct from COURSEINFO_EFFECTIVE_PERIOD and COURSEINFO_TOTAL_PERIOD, so
	 * a second value for the same item can sit beside the first without overwriting it.
	 */
	public static final String COURSEINFO_EFFECTIVE_PERIOD_RAW = "courseInfo_effective_period_raw";//有效期
	public static final String COURSEINFO_TOTAL_PERIOD_RAW = "courseInfo_total_period_raw";//课时数
	
	/**普通参数*/
	public static final String AUTO_PLAY = "auto_play";
	public static final String LOCATION = "location";
	public static final String RESOURCE_ID = "resource_id";
	public static final String IS_ACCESSED = "is_accessed";
	/**
	 * The string reads avaliable, so only that exact spelling matches.
	 */
	public static final String AVAILABLE_ACCESS_COUNT = "avaliable_access_count";
	public static final String LIMIT_ACCESS_COUNT = "limit_access_count";
	public static final String UNIT_ID = "unit_id";
	public static final String CHANGE_BEFORE_ACTION_EVENT = "change_before_action_event";
	public static final String BEFORE_ACTION_SOURCE = "before_action_source";
	public static final String BEFORE_ACTION_EVENT = "before_action_event";
	public static final String BEFORE_ACTION_ID = "before_action_id";
	/**
	 * Its string starts with video_, while the drawable keys below start with videoresource_, so
	 * these constant names share a prefix that their stored strings do not.
	 */
	public static final String VIDEORESOURCE_REPORT_INTERVAL = "video_report_interval";

	public static final String VIDEORESOURCE_DRAWABLE = "videoresource_drawable";
	public static final String VIDEORESOURCE_DRAWABLE_POS = "videoresource_drawable_pos";
	public static final String VIDEORESOURCE_REPORT_STATUS = "video_report_status";//视频上报状态

	
	public static final String COURSECATALOG_FIRST_STUDY_RESOURCE= "courseCatalog_first_study_resource";
	public static final String COURSECATALOG_LAST_STUDY_RESOURCE = "courseCatalog_last_study_resource";
	
	public static final String COURSERESOURCE_ISALLOWED_DOWNLOAD = "courseResource_isallowed_download";
	
	public static final String COURSERESOURCE_EXPERIENCE_CONFIG = "courseResource_experience_config";

	
	/**自定义参数type */
	public static final String CUSTOM_TYPE = "business_course";
	
	/**统计SDK */
	public static final String REGIST_NUM = "regist_num";
	public static final String SOURCE_LABEL = "source_label";
	public static final String SOURCE_VALUE = "source_value";
	/**课程属性*/
	public static final int COURSE_EXPTYPE_FREE = 1;	//课程资源-免费
}
