/*
 * Static helpers for profile and settings endpoints: loading own or others' settings, posting
 * setting edits and events, managing multi-language names, nickname and remark. Each wraps a
 * BaseRequest whose execute() starts from URLParam's global parameter map, adds the keys that fill
 * the URL's ${...} placeholders, and calls the DAO. Most requests go to doHttpCommand with a
 * callback, while editSettingData(Map) and pblChangeEvent call execute() directly, so they block
 * and throw to their caller. The three pblDoEvent overloads form a chain: the Context form
 * supplies a reloading callback, the next supplies default bodies, and the last routes signing to
 * SignCmd or posts a generic trigger event.
 */
package com.nd.pbl.pblcomponent.command;

import android.app.Activity;
import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.setting.domain.LanguageInfo;
import com.nd.pbl.pblcomponent.setting.domain.NameTempInfo;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class NewSettingCmd extends BaseCmd {


    public static void loadSettingData(StarCallBack<NewSettingInfo>  callback){
        doHttpCommand(new BaseRequest<NewSettingInfo>() {
            @Override
            public NewSettingInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // This path has no ${_orgName} or uid placeholder, so only ${_url} is taken from
                // the global map.
                return getDao().doGet("${_url}/v0.9/c/data/cardInfoMutilName", param, NewSettingInfo.class);
            }
        }, callback);
    }

    public static void loadOthersSettingData(StarCallBack<NewSettingInfo>  callback,final long uid){
        doHttpCommand(new BaseRequest<NewSettingInfo>() {
            @Override
            public NewSettingInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // The id goes under its own key "uid" to fill ${uid} in the URL, leaving _userId
                // as the current user.
                param.put("uid",uid);
                return getDao().doGet("${_url}/v0.9/c/data/otherCardInfo?uid=${uid}", param, NewSettingInfo.class);
            }
        }, callback);
    }


    public static void editSettingData(StarCallBack<HashMap> callback, final SettingPostInfo info, final String value){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // The event target from info fills ${_field} and so chooses the event path. info
                // itself is changed with the new value and then posted as the body, so the
                // caller's object keeps that value afterwards.
                param.put("_field",info.getEvent_target());
                info.setChange_property_val(value);
                return getDao().doPost("${_url}/v0.8/${_orgName}/event/${_field}", info, param , HashMap.class);
            }
        },callback);
    }

    /**
     * Runs execute() directly on the calling thread instead of through doHttpCommand, so it blocks
     * and its exceptions reach the caller. The map must hold event_target, which picks the URL,
     * and it is posted whole as the body.
     */
    public static void editSettingData(final Map<String, Object> info) throws Exception {
        new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                param.put("_field",info.get("event_target"));
                return getDao().doPost("${_url}/v0.8/${_orgName}/event/${_field}", info, param , HashMap.class);
            }
        }.execute();
    }
    // 签到 doSign
    public static void pblDoEvent(final Context context, String event){
        // On success it asks the hosting BaseActivity, if there is one, to reload its data. It
        // then shows result.reward_desc from the response as a toast when both levels are present.
        StarCallBack<HashMap> callBack = new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {

                Activity activity = DisplayUtil.getActivity(context);
                if(activity instanceof BaseActivity){
                    ((BaseActivity) activity).loadData();
                }
                if(result != null){
                    Object obj = result.get("result");
                    if(obj != null && obj instanceof Map){
                        obj = ((Map)obj).get("reward_desc");
                        if(obj != null){
                            ToastUtil.show(String.valueOf(obj));
                        }
                    }

                }
            }
        };
        pblDoEvent(callBack,event);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callback, String event){
        Map<String,Object> post = new HashMap<String,Object>();
        // Only doSign and addDailyCompletion get default bodies. Any other event is posted with an
        // empty map.
        switch (event){
            case "doSign":
                post.put("desc","每日签到");
                break;
            case "addDailyCompletion":
                post.put("dailyCompletion",1);
                break;
        }
        pblDoEvent(callback,event,post);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callback, String event,Map<String,Object> post){

        // When the use_sign2 property is on, signing and fill-in signing go to SignCmd.doSignV2
        // instead of the trigger endpoint, and plain signing passes zero for year, month and day.
        // Every other event falls through to the generic request whatever the property says.
        if(LifeComponent.instance().getPropertyBool("use_sign2",false)){
            if("doSign".equals(event)){
                SignCmd.doSignV2(callback,0,0,0);
                return;
            }else if("doSignFill".equals(event)){
                // signFillDate is encoded as yyyyMMdd
                int fillDate = Integer.valueOf(post.get("signFillDate").toString());
                // The digits are split by division: 12345678 gives y=1234, m=56, d=78. post must
                // hold signFillDate, since toString on a missing value throws, and a non-numeric
                // value throws NumberFormatException.
                int y = fillDate/10000;
                int m =  (fillDate/100)%100;
                int d = fillDate%100;
                SignCmd.doSignV2(callback,y,m,d);
                return;
            }
        }

        doHttpCommand(createPblDoEventRequest(event,post), callback);
    }

    /**
     * Sends the same request as pblDoEvent's generic path, but executes it on the caller's thread,
     * throws exceptions to the caller and skips the sign-v2 routing.
     */
    public static void pblChangeEvent(String event,Map<String,Object> post) throws Exception {
        createPblDoEventRequest(event,post).execute();
    }

    /**
     * Shared by both event paths. The event name goes into the parameter map to fill ${event} in
     * the URL and also into URLEventParam, which carries post as the request body.
     */
    private static BaseRequest<HashMap> createPblDoEventRequest(final String event,final Map<String,Object> post){
        return new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                param.put("event",event);
                URLEventParam urlParam = new URLEventParam(event);
                urlParam.setParams(post);
                return getDao().doPost("${_url}/v0.9/app/${_orgName}/c/trigger/event/${event}", urlParam,param,HashMap.class);
            }
        };
    }

    /**
     * The list is built entirely from a string-array resource, with no server call. Each item's
     * value is its index as a string, so the first entry has value "0" and the second "1".
     */
    public static void getSelectList(StarCallBack<SettingSelectInfo> callback, String key){
        doHttpCommand(new BaseRequest<SettingSelectInfo>() {
            @Override
            public SettingSelectInfo execute() throws Exception {
                String array[] = AppContextUtils.getContext().getResources().getStringArray(R.array.starapp_life_setting_sex_select_list);
                SettingSelectInfo.Item[] items = new SettingSelectInfo.Item[array.length];
                for (int i = 0; i < array.length; i++) {
                    items[i] = new SettingSelectInfo.Item();
                    items[i].setText(array[i]);
                    items[i].setValue(String.valueOf(i));
                }
                SettingSelectInfo info = new SettingSelectInfo();
                info.setItems(items);

                return info;
            }
        }, callback);
    }

    public static void getUserData(StarCallBack<HashMap> callback, final Map param){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> urlParam = URLParam.getGlobalParam();
                // uid starts as the current user's id from _userId. Entries from param are copied
                // afterwards, so a "uid" entry overrides it, and param must supply "fields" for
                // the ${fields} placeholder. Keys are converted with String.valueOf.
                urlParam.put("uid", urlParam.get("_userId"));
                if(param != null){
                    for (Object e : param.entrySet()){
                        Map.Entry entry = (Map.Entry) e;
                        urlParam.put(String.valueOf(entry.getKey()),entry.getValue());
                    }
                }

                return getDao().doGet("${_url}/v0.9/${_orgName}/data?uid=${uid}&field=${fields}", urlParam,HashMap.class);
            }
        }, callback);
    }

    public static void getNameData(StarCallBack<NameTempInfo> callback, final String code,final int type){
        doHttpCommand(new BaseRequest<NameTempInfo>() {
            @Override
            public NameTempInfo execute() throws Exception {
                Map<String, Object> urlParam = URLParam.getGlobalParam();
                urlParam.put("name_type", type);
                urlParam.put("language_code", code);
                // name_type and language_code fill the path. deleteUserName uses the same path
                // with DELETE.
                return getDao().doGet("${_url}/v0.9/c/name/${name_type}/${language_code}", urlParam,NameTempInfo.class);
            }
        }, callback);
    }

    public static void getLanguageData(StarCallBack<LanguageInfo> callback, final int type,final int offest,final int limit){
        doHttpCommand(new BaseRequest<LanguageInfo>() {
            @Override
            public LanguageInfo execute() throws Exception {
                Map<String, Object> urlParam = URLParam.getGlobalParam();
                // offset and limit are stored under start and pageSize because those are the
                // placeholder names in the URL.
                urlParam.put("type", type);
                urlParam.put("start", offest);
                urlParam.put("pageSize",limit);
                return getDao().doGet("${_url}/v0.9/c/template?name_type=${type}&offset=${start}&limit=${pageSize}", urlParam,LanguageInfo.class);
            }
        }, callback);
    }

    public static void deleteUserName(StarCallBack callBack, final int type, final String code){
        doHttpCommand(new BaseRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                Map<String, Object> urlParam = URLParam.getGlobalParam();
                urlParam.put("name_type", type);
                urlParam.put("language_code", code);
                // The DELETE passes no body and no result class, and execute() returns null, so
                // the callback's success result is null.
                getDao().doDelete("${_url}/v0.9/c/name/${name_type}/${language_code}", null,urlParam,null);
                return null;
            }
        }, callBack);
    }

    public  static void addUserName(StarCallBack  callBack, final NameTempInfo info){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                return getDao().doPost("${_url}/v0.9/c/name", info,URLParam.getGlobalParam(),HashMap.class);
            }
        }, callBack);
    }


    public  static void editNickName(StarCallBack<HashMap> callback, String name){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // When there is no current user or no user object, the map stays empty and an
                // empty body is still posted.
                Map<String,Object> pblUpdate = new HashMap<>();


                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if(currentUser != null) {
                    User user = currentUser.getUser();
                    if(user != null) {
                        pblUpdate.put("uid", String.valueOf(user.getUid()));
                        pblUpdate.put("event_source", URLParam.getOrgName(user));
                        Map<String, Object> param = new HashMap<>();
                        param.put("nickName", name);
                        pblUpdate.put("params", param);
                        // unique_no is set to the current time in milliseconds for each call.
                        pblUpdate.put("unique_no", System.currentTimeMillis());
                    }
                }


                return getDao().doPost("${_url}/v0.9/app/${_orgName}/c/trigger/event/modifyNickName", pblUpdate,URLParam.getGlobalParam(),HashMap.class);
            }
        }, callback);
    }

    public  static void editRemark(StarCallBack<HashMap> callback, String uid,String remark){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String,Object> pblUpdate = new HashMap<>();

                // The body names the target user as dest_uid together with the remark text.
                // Neither value is checked before posting.
                pblUpdate.put("dest_uid",uid);
                pblUpdate.put("remark",remark);
                return getDao().doPost("${_url}/v0.9/c/remark", pblUpdate,URLParam.getGlobalParam(),HashMap.class);
            }
        }, callback);
    }

    public static void getUserNickname(StarCallBack<HashMap> callback, final long uid){
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> urlParam = URLParam.getGlobalParam();
                // A non-positive uid is replaced by the signed-in user's id from URLParam.
                if(uid <=0){
                    urlParam.put("uid", URLParam.getUserId());
                }else{
                    urlParam.put("uid", uid);
                }
                return getDao().doGet("${_url}/v0.9/c/data/userName?uid=${uid}", urlParam,HashMap.class);
            }
        }, callback);
    }

}
