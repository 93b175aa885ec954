/*
 * Stores login-related values through PreferencesUtils, each under its own fixed key: account,
 * password, uid, auto-login flag and several organisation names. A single instance from
 * getInstance keeps the application context of the first Context passed in, and later calls ignore
 * their argument. Every getter has an overload that takes a default. The no-argument forms default
 * to "" for strings, true for auto-login and 0 for the uid.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class PreferencesConfig {
    private static final String ACCOUNT = "ACCOUNT";
    private static final String PASSWORD = "PASSWORD";
    private static final String UID = "UID";
    private static final String AUTOLOGIN = "AUTOLOGIN";
    private static final String ORG_NAME = "ORG_NAME";
    private static final String VORG_NAME = "VORG_NAME";
    private static final String CHOOSE_ORG_NAME = "CHOOSE_ORG_NAME";
    private static final String CHOOSE_ORG_FULL_NAME = "CHOOSE_ORG_FULL_NAME";

    /**
     * Created by the first getInstance call and never replaced, so the context given then serves
     * every later read and write.
     */
    private static PreferencesConfig mInstance;
    Context mContext;

    /**
     * The application context lives as long as the process, so keeping it does not tie this object
     * to an Activity. A null context leaves mContext null, and it is passed that way to every
     * PreferencesUtils call.
     */
    private PreferencesConfig(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static  PreferencesConfig getInstance(Context context){
        if(mInstance == null){
            mInstance = new PreferencesConfig(context);
        }
        return mInstance;
    }

    /**
     * Auto-login counts as on when nothing has been stored yet.
     */
    public boolean isAutoLogin() {
        return isAutoLogin(true);
    }

    public boolean isAutoLogin(boolean defAutoLogin) {
        return PreferencesUtils.getBoolean(mContext, AUTOLOGIN, defAutoLogin);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        PreferencesUtils.putBoolean(mContext, AUTOLOGIN, isAutoLogin);
    }


    /**
     * A missing account reads as an empty string, not null.
     */
    public String getAccount() {
        return getAccount("");
    }

    public String getAccount(String defAccount) {
        return PreferencesUtils.getString(mContext, ACCOUNT, defAccount);
    }

    public void setAccount(String account) {
        PreferencesUtils.putString(mContext, ACCOUNT, account);
    }


    public String getOrgName() {
        return getOrgName("");
    }

    public String getOrgName(String defOrgName) {
        return PreferencesUtils.getString(mContext, ORG_NAME, defOrgName);
    }

    public void setOrgName(String orgName) {
        PreferencesUtils.putString(mContext, ORG_NAME, orgName);
    }


    public String getVOrgName() {
        return getVOrgName("");
    }

    public String getVOrgName(String defVOrgName) {
        return PreferencesUtils.getString(mContext, VORG_NAME, defVOrgName);
    }

    public void setVOrgName(String vOrgName) {
        PreferencesUtils.putString(mContext, VORG_NAME, vOrgName);
    }


    /**
     * The chosen organisation's name and full name sit under separate keys. Setting one leaves the
     * other unchanged.
     */
    public String getChooseOrgName() {
        return getChooseOrgName("");
    }

    public String getChooseOrgName(String defChooseOrgName) {
        return PreferencesUtils.getString(mContext, CHOOSE_ORG_NAME, defChooseOrgName);
    }

    public void setChooseOrgName(String chooseOrgName) {
        PreferencesUtils.putString(mContext, CHOOSE_ORG_NAME, chooseOrgName);
    }


    public String getChooseOrgFullName() {
        return getChooseOrgFullName("");
    }

    public String getChooseOrgFullName(String defChooseOrgFullName) {
        return PreferencesUtils.getString(mContext, CHOOSE_ORG_FULL_NAME, defChooseOrgFullName);
    }

    public void setChooseOrgFullName(String chooseOrgFullName) {
        PreferencesUtils.putString(mContext, CHOOSE_ORG_FULL_NAME, chooseOrgFullName);
    }

    /**
     * 不建议做用户密码缓存
     *
     * @return
     */
    @Deprecated
    public String getPassword() {
        return getPassword("");
    }

    @Deprecated
    public String getPassword(String defPassword) {
        return PreferencesUtils.getString(mContext, PASSWORD, defPassword);
    }

    @Deprecated
    public void setPassword(String password) {
        PreferencesUtils.putString(mContext, PASSWORD, password);
    }

    /**
     * 0 is returned when no uid has been stored; the value is kept as a long preference.
     */
    public long getUId() {
        return getUId(0L);
    }

    public long getUId(long defId) {
        return PreferencesUtils.getLong(mContext, UID, defId);
    }

    public void setUId(long uId) {
        PreferencesUtils.putLong(mContext, UID, uId);
    }
}
