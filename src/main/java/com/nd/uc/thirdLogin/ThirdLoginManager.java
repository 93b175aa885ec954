/*
 * Keeps a registry of authentication factories keyed by platform type and routes third-party login
 * through them. setFactory fills the registry; login looks up the factory for the parameter's
 * platform type, asks it for a handler, stores that handler and starts authorization on it.
 * logoutSync, handleIntent and doActivityResult forward to the handler kept from the most recent
 * login, so they do nothing until a login has produced one. getInstance hands out one shared
 * instance, while an instance built with the public constructor has its own map and handler.
 */
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.common.ThirdPlatformOperateFlag;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThirdLoginManager {
    private static final String TAG = "ThirdLoginManager";
    /**
     * volatile lets the unsynchronized first null check in getInstance see an instance fully
     * published by another thread.
     */
    private static volatile ThirdLoginManager mManager;

    private HashMap<String , IThirdPlatformAuthFactory> mFactoryMap;
    /**
     * Handler from the latest login; replaced on every login that reaches a factory, and set to
     * null when the factory returns none.
     */
    private IThirdPlatformAuthBase mAuthBase;

    public ThirdLoginManager(){
        mFactoryMap = new HashMap<String, IThirdPlatformAuthFactory>();
    }

    public static ThirdLoginManager getInstance(){
        if(null==mManager){
            synchronized (ThirdLoginManager.class) {
                if(null==mManager){
                    mManager = new ThirdLoginManager();
                }
            }
        }
        return mManager;
    }

    /**
     * An unregistered type, including null, raises an ErrorParamException instead of returning
     * null, and login turns its code into the listener's failure code.
     */
    public IThirdPlatformAuthFactory getFactory(String thirdPlatformType) throws ErrorParamException{
        if(mFactoryMap==null){
            throw new ErrorParamException(17);
        }
        IThirdPlatformAuthFactory factory = mFactoryMap.get(thirdPlatformType);
        if(factory == null){
            throw new ErrorParamException(6);
        }
        return factory;
    }

    /**
     * Returns a new list, empty rather than null when nothing is registered, in the map's
     * unspecified order; changing the list does not touch the registry.
     */
    public List<IThirdPlatformAuthFactory> getFactorys() {
        List<IThirdPlatformAuthFactory> list = new ArrayList<IThirdPlatformAuthFactory>();
        if (mFactoryMap != null && !mFactoryMap.values().isEmpty()) {
            list.addAll(mFactoryMap.values());
        }

        return list;
    }

    public void setFactory(String thirdPlatformType, IThirdPlatformAuthFactory factory){
        if(TextUtils.isEmpty(thirdPlatformType)){
            Logger.e(TAG, "from thirdPlatformType is null, return!!!");
            return ;
        }
        if(factory == null){
            Logger.e(TAG, "factory is null, return!!!");
            return ;
        }
        // Registering a type that is already present replaces the earlier factory.
        mFactoryMap.put(thirdPlatformType, factory );
        Logger.d(TAG, "who set the IThirdPlatformAuthFactory : " + thirdPlatformType);
    }

    public void login(Activity activity, IThirdLoginParam param, IThirdPlatformLoginListener listener){

        // Every exception here goes to the listener instead of the caller: a null param fails at
        // getPlatformType and is reported as code 16 with a null param, while an unknown type
        // reports the ErrorParamException's own code; if getFactory throws, the previous handler
        // stays in place.
        try{
            IThirdPlatformAuthFactory factory = getFactory(param.getPlatformType());
            if(factory==null){
                Logger.e(TAG, "无法获取第三方登录工厂类，请检查是否加载第三方登录组件！");
                return ;
            }
            mAuthBase = factory.getThirdLoginHandler(param);
            Logger.d(TAG, "ThirdPlatformAuthBase is null : "+ (mAuthBase == null));
            if(mAuthBase!=null){
                mAuthBase.doAuth(activity, listener);
            }
        }catch (Exception e){
            if(listener!=null){
                int errorCode = 16;
                if(e instanceof ErrorParamException){
                    errorCode = ((ErrorParamException) e).getErrCode();
                }
                listener.onFail(errorCode, ThirdPlatformOperateFlag.FLAG_LOGIN, param);
            }
        }
    }

    public void logoutSync(Context context){
        if(mAuthBase!=null){
            // The stored handler supplies its own login info for the logout.
            mAuthBase.doLogoutSync(context,mAuthBase.getLoginInfo());
        }
    }

    public void handleIntent(Activity activity){
        if(mAuthBase!=null && activity!=null){
            Intent intent = activity.getIntent();
            String extraInfo = intent.getStringExtra("extra_info");
            String appKey = intent.getStringExtra("wechat_app_key_android");
            String appSecret = intent.getStringExtra("wechat_app_secret_android");

            // The intent extras feed a fixed weixin parameter set; any extra that is absent
            // becomes null in the built parameters.
            ThirdLoginParam paramWX = new ThirdLoginParam
                    .LoginParamBuilder()
                    .setAppKey(appKey)
                    .setAppSecret(appSecret)
                    .setPlatFormType("weixin")
                    .setExtraInfo(extraInfo)
                    .build();

            mAuthBase.handleIntent(activity,paramWX);
        }
    }

    public void doActivityResult(int requestCode, int responseCode, Intent data){
        if(mAuthBase!=null){
            mAuthBase.authorizeCallBack(requestCode, responseCode, data);
        }
    }
}
