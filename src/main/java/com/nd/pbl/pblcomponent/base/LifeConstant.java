/*
 * Holds the string keys and integer codes the component shares: component and property names read
 * from configuration, event names it registers, triggers or reposts, map keys for event payloads,
 * and small enumerated codes. Interface fields are implicitly public static final, so each is a
 * compile-time constant that can serve as a switch case, as LifeComponent uses them.
 */
package com.nd.pbl.pblcomponent.base;

public interface LifeConstant {
  /**
   * Registry name that LifeComponent.instance uses to find the component.
   */
  String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

  String PROPERTY_ME_HEAD = "me_head";
  String PROPERTY_CREDENTIALS_ICON = "credentials_icon";
  String PROPERTY_CREDENTIALS_NAME = "credentials_name";
  String PROPERTY_ME_HEAD_SECOND = "me_head_second";
  String PROPERTY_ME_HEAD_CREDENTIALS = "me_head_credentials";
  String PROPERTY_ME_HEAD_TITLE = "me_head_title";
  String PROPERTY_ME_HEAD_LEVEL = "me_head_level";
  String PROPERTY_ME_HEAD_EXP = "me_head_exp";
  String PROPERTY_ME_HEAD_VIP = "me_head_vip";
  String PROPERTY_ME_HEAD_SEND_FLOWER = "me_head_send_flower";
  String PROPERTY_ME_HEAD_MEDAL = "me_head_medal";
  String PROPERTY_ME_HEAD_SECOND_PAGE = "me_head_second_page";

  String PROPERTY_ME_FUNCTION = "me_function";
  String PROPERTY_ME_MASCOT = "me_mascot";
  String PROPERTY_ME_ZONE = "me_zone";

  /**
   * use_task2 controls whether LifeComponent.onInit creates the duplicate-reward and ground-switch
   * receivers.
   */
  String PROPERTY_USE_TASK2 = "use_task2";
  String PROPERTY_USE_SIGN2 = "use_sign2";
  /**
   * Read in afterInit; when true, the sign receiver adds its float view.
   */
  String PROPERTY_SHOW_SUSPEND_SIGN = "show_suspend_sign";
  String PROPERTY_SIGN_SIGN_TYPE = "sign_type";
  String PROPERTY_SIGN_AUTO_SIGN = "auto_sign";

  String REMARK_IS_DELETE_SHOW = "remark_is_delete_show";
  String EDIT_REMARK_TYPE = "edit_remark_type";
  String EDIT_REMARK_CONTENT = "edit_remark_content";

  String CURRENT_LANGUAGE_CODE = "language_code";
  String CURRENT_LANGUAGE_TYPE = "language_type";
  String CURRENT_LANGUAGE_ADD = "language_add";
  String CALLBACK_LANGUAGE_CODE = "callback_language_code";

  String SHARE_PERSONAL_NICKNAME = "personalNickname";
  String SHARE_PERSONAL_LANGUAGE_CODE = "personalLanguageCode";
  String SHARE_OTHERS_LANGUAGE_CODE = "othersLanguageCode";
  String SHARE_OTHERS_NICKNAME = "nickname";
  /**
   * Four name-type codes, numbered 0 to 3.
   */
  int NAME_TYPE_OTHERNAME = 0;
  int NAME_TYPE_FORMERNAME = 1;
  int NAME_TYPE_NICKNAME = 2;
  int NAME_TYPE_REALNAME = 3;

  String FROM_SECONDARY_PAGE_TITLE = "from_secondary_page_title";
  String NICKNAME_STORAGE_FILE_NAME = "pbl_nickname_storage_file";

  String DEFAULT_ORG_NAME = "undefined";

  String PROPERTY_ORG_NAME = "org_name";

  String PROPERTY_SHOW_REWARD_IN_DLG = "show_reward_in_dlg";

  String PROPERTY_OTHER_HOME_SHOW_CRUSH = "show_crush";
  String PROPERTY_OTHER_HOME_SEND_MSG = "send_msg";
  String PROPERTY_OTHER_HOME_SHOW_QRCODE = "show_qrcode";
  String PROPERTY_OTHER_HOME_ADD_FRIENDS = "add_friends";
  String PROPERTY_OTHER_HOME_SHOW_RELATIONSHIP = "show_relationship";
  String PROPERTY_SETTING_CARD_MSG_LOGOUT = "card_msg_logout";
  /**
   * Read in afterInit to start the nickname proxy.
   */
  String PROPERTY_SHOW_NICKNAME = "show_nickname";//是否显示昵称
  String COMPONENT_ON_SEND_BADGE = "component_on_send_badge";
  String EVENT_COMPONENT_ON_REFRESH_BADGE = "component_on_refresh_badge";
  String EVENT_PBLCOMPONENT_GET_SIGN_VIEW = "event_pblcomponent_get_sign_view";
  String EVENT_PBLCOMPONENT_REFRESH_FLOAT_VIEW = "event_pblcomponent_refresh_float_view";
  String EVENT_PBLCOMPONENT_MASCOT_STORE_NAME = "event_pblcomponent_mascot_store_name";
  String EVENT_PBLCOMPONENT_MASCOT_STORE_KEY = "event_pblcomponent_mascot_store_key";
  String EVENT_PBLCOMPONENT_LEVELUP = "event_pblcomponent_levelup";
  String EVENT_PBLCOMPONENT_GUARD_LEVEL = "event_pblcomponent_guard_level";
  String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL = "event_pblcomponent_guard_boost_level";
  String EVENT_PBLCOMPONENT_GUARD_LEVEL_RESULT = "event_pblcomponent_guard_level_result";
  String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL_RESULT = "event_pblcomponent_guard_boost_level_result";
  /**
   * Request and result pair: LifeComponent answers the first by triggering the second with the
   * merged user data.
   */
  String EVENT_PBLCOMPONENT_GET_USER_DATA="event_pblcomponent_get_user_data";
  String EVENT_PBLCOMPONENT_GET_USER_DATA_RESULT="event_pblcomponent_get_user_data_result";
  /**
   * LifeComponent registers the plain name and reposts the event on the EventBus under the
   * pbl:-prefixed name.
   */
  String EVENT_PBLCOMPONENT_OTHERS_REFRESH="event_pblcomponent_otherpage_refresh";
  String EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT="pbl:event_pblcomponent_otherpage_refresh";

  //IM好友操作回调的event名称
  String EVENT_IM_FRIEND_RESPONSE = "im_event_operate_friend_request_result";
  //pbl插件转发的event
  String EVENT_IM_FRIEND_RESPONSE_REDIRECT = "pbl:im_event_operate_friend_request_result";

  /**
   * Operation codes for IM friend requests are 0 for query, 1 for add and 2 for delete; the result
   * codes below use 0 for failure and 1 for success.
   */
  int EVENT_IM_FRIEND_OPERATE_QUERY = 0;
  int EVENT_IM_FRIEND_OPERATE_ADD = 1;
  int EVENT_IM_FRIEND_OPERATE_DELETE = 2;

  int EVENT_IM_FRIEND_RESULT_FAIL = 0;
  int EVENT_IM_FRIEND_RESULT_SUCCESS = 1;

  //请求IM好友操作的event
  String EVENT_IM_FRIEND_REQUEST = "im_event_operate_friend_request";

  /**
   * Payload keys for IM friend events; "content" is also the key LifeComponent reads from qrcode
   * events.
   */
  String EXTRA_IM_EVENT_INFO = "extras";
  String EXTRA_IM_EVENT_INFO_IM = "content";

  //用户id的key
  String EXTRA_USER_ID = "uid";

  String KEY_REWARD_INFO = "KEY_REWARD_INFO";
  String EVENT_REWARD_NEXT = "reward_event_next";

}
