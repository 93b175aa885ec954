/*
 * Declares the org-structure feature flags and user-info parameter map that OrgConfig reads from a
 * registered provider.
 */
package com.nd.android.mycontact;

import java.util.Map;

/**
 * 提供组织架构模块的相关配置信息的接口。
 */
public interface IOrgConfigProvider {
    boolean isOrgCodeVisible();
    boolean isRootUserVisible();
    boolean isVOrgOrgMergeShow();
    boolean isSupportVOrg();
    boolean isOrgUserNameNeedRealName();
    boolean isOrgUserCellClickSupportConfig();
    Map<String, String> getUserInfoConfigParam();
    boolean isSupportIncrement();
}
