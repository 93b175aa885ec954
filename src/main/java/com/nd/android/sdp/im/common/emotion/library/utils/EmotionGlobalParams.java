/*
 * Holds process-wide values that other classes read statically: the application context, an
 * emotion-type setting, the mall flag and the last uid seen by isUserChanged. The current uid and
 * environment are fetched fresh on each call.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

/**
 * 保存全局变量的类
 */
public class EmotionGlobalParams {

    private static boolean mHasMall;
    private static Context mContext = null;
    private static long mLastUid;

    /**
     * 表情类型
     */
    public static int mEmotionTypes = 14;

    public EmotionGlobalParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static Context getContext(){
        return mContext;
    }
    
    public static void setContext(Context mContext) {
    	// Keeps the application context rather than the argument itself; a null argument throws.
    	EmotionGlobalParams.mContext = mContext.getApplicationContext();
	}

    public static int getEmotionTypes() {
        return mEmotionTypes;
    }

    public static void setEmotionTypes(int pEmotionTypes) {
        EmotionGlobalParams.mEmotionTypes = pEmotionTypes;
    }

    private static long getLastUid(){
        return mLastUid;
    }

    private static void setLastUid(long pUid){
        mLastUid = pUid;
    }

    public static long getCurrentUid() {

        // Stays 0 when there is no current user or any step of the lookup throws.
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uid;
    }

    public static String getAppEnvironment(){
        int env = 0;
        String strEnv = AppFactory.instance().getEnvironment("env");
        // A missing or empty setting means 0 and returns "*". Otherwise the value is parsed as an
        // int, so non-numeric text throws NumberFormatException, and a nonzero key returns that
        // environment's enum name.
        if(!TextUtils.isEmpty(strEnv)){
            env = Integer.parseInt(strEnv);
        }

        if(env == 0){
            return "*";
        }else{
            return ProtocolUtils.getEnvByKey(env).name();
        }

    }

    /**
     * 是否安装表情商城
     * @return
     */
    public static boolean hasMall(){
        return mHasMall;
    }

    /**
     * 设置是否安装表情商城
     * @param pHasMall
     */
    public static void setHasMall(boolean pHasMall) {
        mHasMall = pHasMall;
    }

    /**
     * 判断uid是否已经发生变化
     * @return
     */
    public static boolean isUserChanged(){
        // mLastUid starts at 0, so the first call with uid 1234 stores it and returns true, and
        // the next call returns false. With no user, both sides are 0 and the result is false.
        if(getCurrentUid() == getLastUid()){
            return false;
        }else{
            setLastUid(getCurrentUid());
            return true;
        }
    }

}
