/*
 * Static loaders for card, function, dynamic and mascot data, a badge-count request, and a binder
 * that shows a VIP icon on an ImageView. Each loader wraps a BaseRequest whose execute() takes the
 * global parameter map from URLParam, may adjust it, and asks the DAO to GET a URL whose ${...}
 * placeholders are filled from that map, parsing the body into the given class. doHttpCommand then
 * runs the request and reports to the callback. The icon path instead reads a key-value provider
 * and keeps a one-shot observer in the view's tag, so a later update reaches the right view.
 */
package com.nd.pbl.pblcomponent.command;

import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CardCmd extends BaseCmd {

    public static void loadCardData(StarCallBack<CardInfo> callback,long userId){
        doHttpCommand(new BaseRequest<CardInfo>() {
            @Override
            public CardInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // Only a positive userId replaces _userId. Zero or negative keeps the value
                // already in the global map, so the current user's card is fetched.
                if(userId>0){
                    param.put("_userId",userId);
                }
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/cardv2?uid=${_userId}", param,
                        CardInfo.class);
            }
        },callback);
    }

    public static void loadFuncData(StarCallBack<FunctionInfo> callback) {
        doHttpCommand(new BaseRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/funcs?uid=${_userId}", param,
                        FunctionInfo.class);
            }
        }, callback);
    }

    public static void loadDynamicData(StarCallBack<DynamicInfo> callback) {
        doHttpCommand(new BaseRequest<DynamicInfo>() {
            @Override
            public DynamicInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/dynamicv2?uid=${_userId}", param,
                        DynamicInfo.class);
            }
        }, callback);
    }

    public static void loadOtherFuncData(StarCallBack<FunctionInfo> callBack){
        doHttpCommand(new BaseRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/otherPersonFuncs?uid=${_userId}", param,
                        FunctionInfo.class);
            }
        }, callBack);
    }

    // 红点数量 http
    public static void requestHttpBadge(StarCallBack<HashMap> callBack, final String url){
        // The url is used as given. Any ${...} placeholders it holds are filled from the global
        // map, and the response body is parsed into a plain HashMap.
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String,Object> urlparam = URLParam.getGlobalParam();
                return getDao().doGet(url,urlparam,HashMap.class);
            }
        },callBack);
    }

    public static void loadVipIcon(ImageView view, long userId){

        IKvDataProvider iconProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-icon-provider");
        // When no provider is registered under this key the method does nothing, and the view
        // keeps whatever image it already shows.
        if(iconProvider != null) {
            // A view may be bound more than once, for example when it is reused in a list, so the
            // observer from the earlier bind is detached first. Otherwise that observer could
            // still fire and set the icon for the earlier user.
            OnceIconObserver observer = (OnceIconObserver) view.getTag(R.id.starapp_life_vip_observe);
            if(observer != null) {
                iconProvider.removeObserver(observer);
            }

            observer = new OnceIconObserver(view);
            view.setTag(R.id.starapp_life_vip_observe,observer);

            // Same fallback as loadCardData: a non-positive userId means the current user from
            // URLParam.
            String uid = String.valueOf(userId > 0 ? userId : URLParam.getUserId());
            iconProvider.addObserver(uid,observer);

            // The observer is registered before the current value is read and applied, so a change
            // arriving after the read is still delivered. That first change then detaches the
            // observer.
            String value = iconProvider.getString(uid);
            observer.setIcon(value);
        }
    }

    /**
     * Applies the first change it receives and then unregisters itself. It holds the view weakly,
     * so the provider's registration does not keep the view alive.
     */
    private static class OnceIconObserver implements IKvDataObserver {

        private final WeakReference<ImageView> view;

        private OnceIconObserver(ImageView view) {
            this.view = new WeakReference<ImageView>(view);
        }

        @Override
        public void onChange(KvDataProviderBase baseProvider,String key,String value) {

            IKvDataProvider iconProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-icon-provider");
            if(iconProvider != null) {
                iconProvider.removeObserver(this);
            }

            setIcon(value);
        }

        public void setIcon(String value ){
            // The view may already have been collected, in which case nothing is drawn.
            ImageView img = view.get();
            if(img == null)
                return;

            // value has the form "[drawable/<name>]"
            if(value != null && value.startsWith("[drawable/") && value.endsWith(("]"))){
                // Strips the 10-character prefix and the trailing bracket, so
                // "[drawable/vip_gold]" becomes "vip_gold", which is then looked up as a drawable
                // in the app's own package.
                value = value.substring("[drawable/".length(),value.length() - 1);
                int res = AppContextUtils.getContext().getResources().getIdentifier(value,"drawable",AppContextUtils.getContext().getPackageName());
                // getIdentifier returns 0 when no drawable has that name. The image is then
                // cleared, as it is for a null or differently formatted value, rather than left
                // showing a previous icon.
                if(res != 0){
                    img.setImageResource(res);
                }else{
                    img.setImageBitmap(null);
                }
            }else{
                img.setImageBitmap(null);
            }
        }
    }

    /**
     * Same GET pattern as the other loaders, always for the user already in the global map.
     */
    public static void getMascot(StarCallBack<MascotInfo> callBack){
        doHttpCommand(new BaseRequest<MascotInfo>() {
            @Override
            public MascotInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/mascot?uid=${_userId}", param,
                        MascotInfo.class);
            }
        }, callBack);
    }

}
