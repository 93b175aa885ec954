/*
 * Holds the server endpoint templates used by the component's requests, each a URL with ${name}
 * placeholders to be filled before sending. The placeholders _url, _guardUrl, _taskUrl, _signUrl,
 * _orgName and _userId match the keys URLParam.getGlobalParam puts into every request parameter
 * map. The remaining ones, such as ${uid}, ${key}, ${month}, ${event}, ${fields}, ${rewardCode},
 * ${name_type} or ${language_code}, have no global value and must be supplied by the caller for
 * that request. Templates built on _guardUrl, _taskUrl or _signUrl point at hosts other than the
 * main _url service.
 */
package com.nd.pbl.pblcomponent.command;

/**
 * Fields in an interface are implicitly public static final, so each template is a compile-time
 * constant shared by every caller.
 */
public interface URLConstant {

    /**
     * 获取个人卡片状态（需要双Token）
     */
    String PERSONAL_DATA = "${_url}/v0.8/${_orgName}/data/cardInfo?uid=${_userId}";
    /**
     * 获取个人卡片状态(数据内容新版本)（需要双Token）
     */
    String PERSONAL_DATA_NEW = "${_url}/v0.9/c/data/cardInfoMutilName";
    /**
     * 编辑个人卡片（需要双Token）
     */
    String EDIT_PERSONAL_DATA = "${_url}/v0.8/${_orgName}/event/${_field}";
    /**
     * 获取功能数据（需要双Token）
     */
    String FUNC_DATA = "${_url}/v0.8/${_orgName}/data/funcs?uid=${_userId}";
    /**
     * 注册kv存储回调
     */
    String REGISTER_CALLBACK = "${_url}/v0.8/${_orgName}/user/${_userId}/register";
    /**
     * 拉取动态（需要双Token）
     */
    String DYNAMIC_DATA = "${_url}/v0.8/${_orgName}/data/dynamicv2?uid=${_userId}";
    /**
     * 拉取成长任务数据（需要双Token）
     */
    String USER_TASK_LIST = "${_url}/v0.8/${_orgName}/usertask?uid=${_userId}";
    /**
     * 查询用户任务列表(需要双Token)
     */
    String USER_TASK_LIST_V2 = "${_taskUrl}/v0.1/tasklist/pbl/tasks";
    /**
     * 查询用户奖励列表(需要双Token)
     */
    String USER_REWARD_LIST = "${_url}/v0.8/${_orgName}/rewards/userReward?uid=${_userId}";
    /**
     * 查询用户奖励列表(需要双Token)
     */
    String USER_REWARD_LIST_V2 = "${_taskUrl}/v0.1/userrewards";
    /**
     * 领取奖励(需要用户Token)
     */
    String RECEIVE_REWARD = "${_url}/v0.8/${_orgName}/drawReward/levelUp";
    /**
     * 领取奖励V2(需要用户Token)
     */
    String RECEIVE_REWARD_V2 = "${_taskUrl}/v0.1/userrewards/${rewardCode}/actions/gain";
    /**
     * 签到检测
     */
    String SIGN_CHECK = "${_url}/v0.8/${_orgName}/data?uid=${_userId}&field=sign";
    /**
     * Z签到数据
     */
    String SIGN_DATA = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendarInfo";
    /**
     * Z获取签到星数据
     */
    String SIGN_STAR_DATA = "${_url}/v0.8/${_orgName}/sign/signGiftPack?uid=${_userId}";
    /**
     * Z领取签到星奖励
     */
    String SIGN_STAR_REWARD = "${_url}/v0.8/${_orgName}/sign/signGiftPack/drawReward";
    /**
     * 获取签到月数据
     */
    String SIGN_MONTH_DATA = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendar&date=${month}";
    /**
     * 斐济簿签到数据
     */
    String SIGN_FJT_DATA = "${_url}/v0.8/${_orgName}/clisign?uid=${_userId}&responseCode=signCliffordInfo";
    /**
     * 星星守护小游戏数据(需要双Token)
     */
    String MASCOT_DATA = "${_url}/v0.8/${_orgName}/data/mascot?uid=${_userId}";
    /**
     * 卡片卡牌数据(需要双Token)
     */
    String CARD_DATA = "${_url}/v0.8/${_orgName}/data/cardv2?uid=${_userId}";
    /**
     * 他人卡片信息是否有权限查看（需要双Token）
     */
    String OTHER_PERSON_FUNCS = "${_url}/v0.8/${_orgName}/data/otherPersonFuncs?uid=${_userId}";
    /**
     * 清楚奖励项数据
     */
    String CLEAR_REWARD = "${_url}/v0.8/${_orgName}/readUserRewards";
    /**
     * 获取个人卡片信息（需要双Token）
     */
    String OTHERS_PERSONAL_DATA = "${_url}/v0.9/c/data/otherCardInfo?uid=${uid}";
    /**
     * 修改备注
     */
    String EDIT_REMARK = "${_url}/v0.9/c/remark";
    /**
     * 用户登录或切换用户时初始化新手任务
     */
    String INIT_NEWLY_TASK = "${_taskUrl}/v0.1/usertasks/actions/init";

    /**
     * 修改昵称（用户名）
     */
    String EDIT_USER_NAME = "${_url}/v0.9/c/name";

    /**
     * 删除昵称（用户名）
     */
    String DELETE_USER_NAME = "${_url}/v0.9/c/name/${name_type}/${language_code}";

    /**
     * 获取用户名
     */
    String GET_NAME_DATA = "${_url}/v0.9/c/name/${name_type}/${language_code}";

    /**
     * 获取发布模板
     */
    String GET_SELECT_LANGUAGE_LIST = "${_url}/v0.9/c/template?name_type=${type}&offset=${start}&limit=${pageSize}";

    /**
     * 修改昵称,请求服务端
     */
    String EDIT_NICKNAME = "${_url}/v0.9/app/${_orgName}/c/trigger/event/modifyNickName";

    /**
     * Takes ${uid} rather than ${_userId}, so the caller chooses whose name is fetched; the global
     * current-user id is not applied here.
     */
    String GET_USER_NICKNAME = "${_url}/v0.9/c/data/userName?uid=${uid}";

    /**
     * 获取个人卡片信息（需要双Token），key为manbuser login name or uid
     */
    String USER_BASIC = "${_url}/v0.8/${_orgName}/data/userBasic?uid=${_userId}";

    /**
     * 业务方触发点  ${_url} 为服务地址；
     * ${_orgName} 是组织空间(VORG)；
     * ${event}指定事件，如：signCalendar（月历打卡事件）
     */
    String PBL_EVENT = "${_url}/v0.9/app/${_orgName}/c/trigger/event/${event}";

    /**
     * 获取用户属性数据，${fields}指字段，如：reputation(成长等级)
     */
    String GET_USER_DATA = "${_url}/v0.9/${_orgName}/data?uid=${uid}&field=${fields}";

    /**
     * 获取用户信息_Guard
     */
    String GUARD_INFO_PROVIDER = "${_guardUrl}/v0.1/slaves/batchGetGuardInfo";

    /**
     * 守护服务_守护等级
     */
    String GUARD_UPGRADE = "${_guardUrl}/v0.1/slaves/upgrade";

    /**
     * 合并规则:相同守护卡一级一级的Merge,不同就往上进阶;
     */
    String GUARD_MERGE_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/mergeRule";

    /**
     * 守护币数量
     */
    String GUARD_COIN_PROVIDER = "${_url}/v0.9/${_orgName}/data?uid=${key}&field=guardCoin";

    /**
     * 加速规则:同等级守护卡的等级差决定加速升级所需的付费次数;
     */
    String GUARD_BOOST_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule";

    /**
     * 加速 带返回结果
     */
    String GUARD_BOOST_UPGRADE = "${_guardUrl}/v0.1/slaves/boostUpgrade";

    /**
     * Reads sign data from the separate sign host; ${month} is a request-specific value that the
     * caller must add alongside the global parameters.
     */
    String SIGN_DATA_V2 = "${_signUrl}/v2.0/api/signs?month=${month}";

    /**
     * Uses the same path as SIGN_DATA_V2 but without the month query, so the two requests differ
     * only in that query and in how each caller sends it.
     */
    String DO_SIGN_V2 = "${_signUrl}/v2.0/api/signs";

    /**
     * Resolved against the task host, like the other ${_taskUrl} task and reward templates.
     */
    String CYCLE_DICT_QUERY = "${_taskUrl}/v0.1/dict/cycle/query";
}
