/*
 * Keeps the wallet's settings in memory for the whole process, loaded once from a private
 * SharedPreferences file by the first getInstance call. Getters and setters touch only the fields;
 * nothing reaches storage until save(), which writes all twelve values at once. Later getInstance
 * calls ignore their context, since the instance already exists.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 钱包的全局设置：服务地址、环境、当前用户与组织、币种名称。setter 只改内存中的值，save() 才写入
 * SharedPreferences；进程重启后第一次 getInstance 从中读回。
 */
public class GlobalVariables {

    /**
     * Renaming this file loses every stored value, since the constructor reads from it.
     */
    private static final String SHARE_NAME = "wallet_global_shareprefer";

    private static GlobalVariables instance;

    private final SharedPreferences preferences;

    private String wallet_emoney_name;
    private String wallet_rmb_name;
    private String mLoginOrgName;
    private String mOrgId;
    private String mProtocolUrl;
    private long mUserid;
    private String mWalletComId;
    private int mCurrentEvnKey;
    private String mWalletHost;
    private String mLoveFundHost;
    private String mUcHost;
    private boolean channelRmbOpen;

    private GlobalVariables(Context context) {
        // The application context keeps the singleton from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        // Keys equal the field names and must match those in save(); absent keys give null, 0 or
        // false.
        wallet_emoney_name = preferences.getString("wallet_emoney_name", null);
        wallet_rmb_name = preferences.getString("wallet_rmb_name", null);
        mLoginOrgName = preferences.getString("mLoginOrgName", null);
        mOrgId = preferences.getString("mOrgId", null);
        mProtocolUrl = preferences.getString("mProtocolUrl", null);
        mUserid = preferences.getLong("mUserid", 0L);
        mWalletComId = preferences.getString("mWalletComId", null);
        mCurrentEvnKey = preferences.getInt("mCurrentEvnKey", 0);
        mWalletHost = preferences.getString("mWalletHost", null);
        mLoveFundHost = preferences.getString("mLoveFundHost", null);
        mUcHost = preferences.getString("mUcHost", null);
        channelRmbOpen = preferences.getBoolean("channelRmbOpen", false);
    }

    public static synchronized GlobalVariables getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalVariables(context);
        }
        return instance;
    }

    /** Writes every value to SharedPreferences. */
    public synchronized void save() {
        // One editor and one apply() write all values together.
        SharedPreferences.Editor editor = preferences.edit();
        // A null string passed to putString removes the key, so a cleared field reads back as
        // null.
        editor.putString("wallet_emoney_name", wallet_emoney_name);
        editor.putString("wallet_rmb_name", wallet_rmb_name);
        editor.putString("mLoginOrgName", mLoginOrgName);
        editor.putString("mOrgId", mOrgId);
        editor.putString("mProtocolUrl", mProtocolUrl);
        editor.putLong("mUserid", mUserid);
        editor.putString("mWalletComId", mWalletComId);
        editor.putInt("mCurrentEvnKey", mCurrentEvnKey);
        editor.putString("mWalletHost", mWalletHost);
        editor.putString("mLoveFundHost", mLoveFundHost);
        editor.putString("mUcHost", mUcHost);
        editor.putBoolean("channelRmbOpen", channelRmbOpen);
        // apply() updates the shared preferences in memory at once and writes to disk in the
        // background.
        editor.apply();
    }

    public String getWallet_emoney_name() {
        return wallet_emoney_name;
    }

    /**
     * Each setter changes memory only; call save() afterwards to keep the value across restarts.
     */
    public void setWallet_emoney_name(String wallet_emoney_name) {
        this.wallet_emoney_name = wallet_emoney_name;
    }

    public String getWallet_rmb_name() {
        return wallet_rmb_name;
    }

    public void setWallet_rmb_name(String wallet_rmb_name) {
        this.wallet_rmb_name = wallet_rmb_name;
    }

    public String getmLoginOrgName() {
        return mLoginOrgName;
    }

    public void setmLoginOrgName(String mLoginOrgName) {
        this.mLoginOrgName = mLoginOrgName;
    }

    public String getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(String mOrgId) {
        this.mOrgId = mOrgId;
    }

    public String getmProtocolUrl() {
        return mProtocolUrl;
    }

    public void setmProtocolUrl(String mProtocolUrl) {
        this.mProtocolUrl = mProtocolUrl;
    }

    public long getmUserid() {
        return mUserid;
    }

    /**
     * 0 is also what loading gives when no user id was saved.
     */
    public void setmUserid(long mUserid) {
        this.mUserid = mUserid;
    }

    public String getmWalletComId() {
        return mWalletComId;
    }

    public void setmWalletComId(String mWalletComId) {
        this.mWalletComId = mWalletComId;
    }

    public int getmCurrentEvnKey() {
        return mCurrentEvnKey;
    }

    public void setmCurrentEvnKey(int mCurrentEvnKey) {
        this.mCurrentEvnKey = mCurrentEvnKey;
    }

    public String getmWalletHost() {
        return mWalletHost;
    }

    public void setmWalletHost(String mWalletHost) {
        this.mWalletHost = mWalletHost;
    }

    public String getmLoveFundHost() {
        return mLoveFundHost;
    }

    public void setmLoveFundHost(String mLoveFundHost) {
        this.mLoveFundHost = mLoveFundHost;
    }

    public String getmUcHost() {
        return mUcHost;
    }

    public void setmUcHost(String mUcHost) {
        this.mUcHost = mUcHost;
    }

    public boolean isChannelRmbOpen() {
        return channelRmbOpen;
    }

    public void setChannelRmbOpen(boolean channelRmbOpen) {
        this.channelRmbOpen = channelRmbOpen;
    }
}
