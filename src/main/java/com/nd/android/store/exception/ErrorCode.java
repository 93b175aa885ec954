/*
 * Lists the server error codes this module knows, each with a wire code string and a description.
 * At class load, a static block puts every constant into a map keyed by its code string, so
 * contains and parse look constants up by what the server sends rather than by enum name.
 */
package com.nd.android.store.exception;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
    /**
     * This is the only constant with an empty description.
     */
    APP_NO_NETWORK("APP/NO_NETWORK", ""),//无网络
    NO_PERMISSION("NO_PERMISSION", "没有权限"), //没有权限
    INVALID_QUERY("INVALID_QUERY_VALUE", "查询参数无效或值无效"),
    REQUIRE_ARGUMENT("REQUIRE_ARGUMENT", "缺少参数"),
    SERVICE_UNAVAILABLE("SERVICE_UNAVAILABLE", "服务不可用，可能是删除或已暂停"),
    TENANT_NOT_FOUND("SERVICE_NOT_FOUND", "服务未开通"),
    ADD_TENANT_NG("OPEN_SERVICE_NG", "开通服务失败"),
    USER_NOT_EXIST("USER_NOT_EXIST", "用户不存在"),
    USER_NOT_LOGIN("USER_NOT_LOGIN", "用户未登录"),
    MISSING_ORGID("MISSING_ORGID", "获取不到orgId参数"),
    DATA_NOT_FOUND("DATA_NOT_FOUND", "数据不存在"),
    DEL_DATA_NG("DEL_DATA_NG", "删除数据失败"),
    UPD_DATA_NG("UPD_DATA_NG", "更新数据失败"),
    ADD_DATA_NG("ADD_DATA_NG", "添加数据失败"),
    MSSING_SUID("MSSING_SUID", "服务端接口调用，缺少参数suid或为空"),
    CS_SESSION_NG("CS_SESSION_NG", "内容服务session请求失败");

    private String mCode;
    private String mDescription;

    /**
     * Keyed by mCode, not by the enum name, so TENANT_NOT_FOUND is found under "SERVICE_NOT_FOUND"
     * and ADD_TENANT_NG under "OPEN_SERVICE_NG".
     */
    private static final Map<String, ErrorCode> codeMap = new HashMap<String, ErrorCode>();

    static {
        // Static initialisers run after all enum constants are constructed, so values() is
        // complete here.
        ErrorCode[] codes = ErrorCode.values();
        for (ErrorCode code : codes) {
            codeMap.put(code.getCode(), code);
        }
    }

    ErrorCode(String code, String description) {
        this.mCode = code;
        this.mDescription = description;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public static boolean contains(String code) {
        return codeMap.containsKey(code);
    }

    /**
     * Returns null for any code not in the map, including null.
     */
    public static ErrorCode parse(String code) {
        return codeMap.get(code);
    }
}
