/*
 * Turns a DaoException into user-facing text by delegating to SocialErrorMsgHelper with one
 * callback built in the static block. Both public methods pass that same callback. It offers no
 * ignored codes and no server-message codes, only a prefix-replacement map holding "/" to "_". The
 * static block fills the map and builds the callback when the class loads, before either method
 * can run.
 */
package com.nd.android.weiboplugin.star.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import utils.SocialErrorMsgHelper;

public class WeiboPluginErrorMsgUtil {
    /** 群组不存在*/
    public static String ERROR_GROUP_NOT_FOUND = "MBLOG/GROUP_NOT_FOUND";

    /** 群组中不存在该用户*/
    public static String ERROR_GROUP_USER_NOT_FOUND = "MBLOG/GROUP_USER_NOT_FOUND";

    /** 已存在 */
    public static String ERROR_ALREADY_EXIST = "MBLOG/ALREADY_EXIST ";


    /**
     * Holds a single entry, "/" mapped to "_"; the callback returns this same map object on each
     * call.
     */
    private static Map<String,String> mapReplacePrefixCodes = new HashMap<String,String>();

    private static SocialErrorMsgHelper.IGetSpecialCode iGetSpecialCode;

    static{
        mapReplacePrefixCodes.put("/","_");

        iGetSpecialCode = new SocialErrorMsgHelper.IGetSpecialCode() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Returns null, so this callback supplies no set of codes to ignore.
            @Override
            public Set<String> getIgnoreCodes() {
                return null;
            }

            @Override
            public String[] getUseServerMsgCodes() {
                // Returns null, so no codes are listed for using the server's own message.
                return null;
            }

            @Override
            public Map<String, String> getReplacePrefixCodes() {
                return mapReplacePrefixCodes;
            }
        };
    }

    public WeiboPluginErrorMsgUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the message text without showing it; toastDaoErrorMsg below shows it instead.
     */
    public static String  getDaoErrorMsg(Context context, DaoException daoException ){
        return SocialErrorMsgHelper.getDaoErrorMsg(context, daoException, iGetSpecialCode);
    }

    public static void toastDaoErrorMsg(Context context, DaoException daoException ){
        SocialErrorMsgHelper.toastDaoErrorMsg(context, daoException, iGetSpecialCode);
    }

}
