/*
 * Installs a global User nickname proxy that answers from a SharedPreferences cache tagged with
 * the UI language. When the language differs from the tag, a NewSettingCmd request is started to
 * refresh the cache, and the current lookup falls back to the UC nickname. The current user and
 * other users use separate keys: one language key for oneself and one per uid for others. Because
 * the refresh is asynchronous, a lookup right after a language change still returns the UC name.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.core.UserNicknameProxy;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

public class NicknameComponent extends EventReceiver {

    public NicknameComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers no events and receiveEvent returns null; initUserNicknameProxy is the only working
     * entry point.
     */
    @Override
    public void registerEvent(String componentId) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        return null;
    }

    /**
     * 初始化处理昵称的逻辑
     */
    public void initUserNicknameProxy() {
        // The proxy is set through a static setter, so it applies to every User until replaced.
        User.setUserNicknameProxy(new UserNicknameProxy() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getNickName(User user) {
                String nickName = null;
                SharedPreferences sf = AppContextUtils.getContext().getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE);
                // Only the language part of the locale (for example "en") is compared, so a change
                // of region alone triggers no refresh.
                String localeCode = AppContextUtils.getContext().getResources().getConfiguration().locale.getLanguage();

                if(user.getUid() == URLParam.getUserId()){
                    //获取个人设置的昵称
                    nickName = getPersonalNickname(user, sf, localeCode);
                }else {
                    //获取他人昵称
                    nickName = getOthersNickname(user, sf, localeCode);
                }
                return nickName;
            }
        });
    }



    /**
     * 获取个人设置的昵称
     * @return 界面语言未变更且有缓存时返回缓存的昵称，否则返回UC昵称
     */
    private String getPersonalNickname(User user, SharedPreferences sf, final String localeCode){
        final SharedPreferences.Editor editor = sf.edit();
        // The "" default means the first lookup always differs from the locale and starts a
        // refresh.
        final String shareCode = sf.getString("personalLanguageCode", "");//上次缓存昵称时的本地语系
        String nickName = null;

        final long uid = user.getUid();

        // A request is started on every lookup until the callback stores the new language code.
        if(!localeCode.equals(shareCode)){
            //如果本地语系发生变更，那么从接口获取昵称并缓存
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(HashMap result) {
                    if(result != null){
                        HashMap map = (HashMap) result.get("result");
                        String userName = (String) map.get("userName");

                        // Storing the language and the nickname together lets the next lookup in
                        // that language use the cache.
                        editor.putString("personalLanguageCode", localeCode);
                        editor.putString("personalNickname" + uid, userName);
                        editor.apply();
                    }
                }
            }, user.getUid());
        }

        // The cache is read before the async callback finishes: after a switch from "zh" to "en",
        // shareCode "zh" differs, so this call returns the UC name.
        nickName = sf.getString("personalNickname" + uid, "");
        if("".equals(nickName) || !shareCode.equals(localeCode)){
            nickName = getUcNickname(user, nickName);
        }

        return nickName;
    }

    /**
     * When the UC lookup throws, the passed-in nickname is returned unchanged.
     */
    private String getUcNickname(User user, String nickName){
        try {
            nickName = UcCmd.getUcNickname(user);
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return nickName;
    }


    private String getOthersNickname(final User user, final SharedPreferences sf, final String localeCode){
        String nickName = null;
        final long uid = user.getUid();

        // The language key is per uid, so each other user's cached nickname is refreshed on its
        // own.
        final String shareCode = sf.getString("othersLanguageCode"+uid, "");//上次缓存昵称时的本地语系

        if(!localeCode.equals(shareCode)){
            //如果本地语系发生变更，那么从接口获取昵称并缓存
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(HashMap result) {
                    SharedPreferences.Editor editor = sf.edit();
                    if(result != null){
                        HashMap map = (HashMap) result.get("result");
                        String userName = (String) map.get("userName");
                        editor.putString("othersLanguageCode"+uid, localeCode);//记住获取昵称时的语系
                        editor.putString("nickname" + uid, userName);//缓存他人昵称
                        editor.apply();
                    }
                }
            }, uid);
        }

        // Uses "nickname"+uid, separate from "personalNickname"+uid, so the two caches never
        // overlap.
        nickName = sf.getString("nickname" + uid, "");
        if(!shareCode.equals(localeCode) || "".equals(nickName)){
            nickName = getUcNickname(user, nickName);
        }

        return nickName;
    }

}
