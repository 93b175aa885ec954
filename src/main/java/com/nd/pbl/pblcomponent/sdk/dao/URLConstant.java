/*
 * URL templates for the guard endpoints, with ${...} placeholders left for substitution. Most sit
 * under ${_guardUrl} at version v0.1. The coin balance path instead uses ${_url} and ${_orgName},
 * and carries uid and field in its query string.
 */
package com.nd.pbl.pblcomponent.sdk.dao;

public interface URLConstant{
    /** 精灵升级 */
    static final String GUARD_UPGRADE = "${_guardUrl}/v0.1/slaves/upgrade";
    /** 精灵加速升级 */
    static final String GUARD_BOOST_UPGRADE = "${_guardUrl}/v0.1/slaves/boostUpgrade";
    /** 获取保证币余额 */
    static final String GUARD_COIN_PROVIDER = "${_url}/v0.9/${_orgName}/data?uid=${uid}&field=guardCoin";
    /** 批量获取精灵保证信息 */
    static final String GUARD_INFO_PROVIDER = "${_guardUrl}/v0.1/slaves/batchGetGuardInfo";
    /** 获取保证升级规则 */
    static final String GUARD_BOOST_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule";
    /** 获取当前保证规则 */
    static final String GUARD_MERGE_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/mergeRule";
    /** 判断保证任务是否完成 */
    static final String GUARD_TASK_IS_FINISH = "${_guardUrl}/v0.1/slaves/guardTaskIsFinish";
}
