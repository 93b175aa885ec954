/*
 * Each search-field constant carries the snake_case key string that getValue returns.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 人员搜索时可选的搜索字段
 */
public enum ATTFilter {
    UserName("user_name"),
    OrgUserCode("org_user_code"),
    NickName("nick_name"),
    RealName("real_name");

    private final String mValue;

    ATTFilter(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
