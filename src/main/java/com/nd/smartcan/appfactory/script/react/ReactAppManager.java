/*
 * Opens React Native pages for the app factory's page protocol. initialize binds the React event
 * center and sets up native library loading. getPage turns a react page URI into an Intent for
 * ReactContainActivity that carries the bundle name, debug flag, component, page name and
 * parameters, and goPage and goPageForResult start that Intent. Any run of --key=value segments
 * written into the URI string is first moved into its query string. When the React classes are
 * missing at runtime, both initialization and the event center lookup give up without an error.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.soloader.SoLoader;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @file: ReactAppManager.java
 * @brief: ReactNative
 */

public class ReactAppManager implements IResourceProtocol {

    private final String TAG = "H5AppManager";

    /**
     * URL 上的参数匹配 "(--\\w+.\\w+)+"
     */
    private static final String PARAM_REGEX = "(--\\w+.\\w+)+";

    public ReactAppManager(AppFactoryConfig setConfiguration) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both calls sit inside one try, so a build without the React libraries throws
     * NoClassDefFoundError at the first call and the whole initialization is skipped.
     */
    @Override
    public void initialize(Map<String, Object> stringObjectHashMap) {
        try{
            ReactEventCenterManager.init(AppFactory.instance().getAppFactoryEventManger());
            SoLoader.init(AppFactory.instance().getApplicationContext(), false);
        } catch (NoClassDefFoundError e){
            //无react相关依赖, do nothing
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        Context appContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "[goPage]context is null, use application context instead");
            context = appContext;
        }

        // getPage returns null for a URI it cannot resolve, and in that case no activity is
        // started.
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper != null) {
            Intent intent = pageWrapper.getIntent();
            // 是否是AppContext,如果是，需加入新栈标记
            if (appContext == context) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // non-Activity context, and throws without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        if (pageUri == null || !"react".equals(pageUri.getProtocol())) {
            Logger.e(ReactAppManager.class, "PageUri " + pageUri.toString() + "is invalid:");
        }
        //从URL中提取参数信息，并拼接至参数Map
        String theUrlString = pageUri.toString();

        Pattern paramPattern = Pattern.compile(PARAM_REGEX);
        Matcher matcher = paramPattern.matcher(theUrlString);
        // Example: for a URI containing --id=5--mode=edit, the regex matches the whole run at
        // once, and getParamMap turns it into id=5 and mode=edit. The run is then cut from the URL
        // and each pair is appended as a query parameter.
        if (matcher.find()) {
            //包含参数
            String theMatched = matcher.group();
            Map<String, String> mapFromUrl = getParamMap(theMatched);

            theUrlString = theUrlString.replaceAll(theMatched, "");

            Uri theOriginUri = Uri.parse(theUrlString);
            Uri.Builder builder = theOriginUri.buildUpon();

            //将URL中得到的参数拼到新的URI中
            for (Map.Entry<String, String> entry : mapFromUrl.entrySet()) {
                // A query parameter already in the URI takes priority over a path parameter with
                // the same name; only keys that are missing are appended.
                if (theOriginUri.getQueryParameter(entry.getKey()) == null) {
                    //当前URI中无此参数,进行添加
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            // pageUri is replaced here, so the plugin, page name, seq and params below are all
            // read from the rewritten URI.
            pageUri = new PageUri(builder.toString());
        }

        String plugin = pageUri.getPlugin();
        // The plugin name also serves as the component id, both for resolving the bundle and for
        // the component_id extra.
        String componentId = plugin;
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(plugin) || TextUtils.isEmpty(pageName)) {
            Logger.e(getClass(), "plugin and page are all necessary!");
            return null;
        }

        Intent i = new Intent(context, ReactContainActivity.class);

        ReactUri reactUri = new ReactUri(pageUri);
        // pageName is overwritten with the value from ReactUri, and that value is the one sent as
        // page_name.
        pageName = reactUri.getPageName();

        if(TextUtils.isEmpty(pageName)){
            Logger.e(getClass(), pageUri + " is invalid");
            return null;
        }

        i.putExtra("protocol_url", pageUri.getPageUrl());

        String jsBundleName = reactUri.getBundleUri(context,componentId);

        if (TextUtils.isEmpty(jsBundleName)){
            Logger.e(getClass(), pageUri + " is invalid");
            return null;
        }

        i.putExtra("bundle_name", jsBundleName);
        // is_debug is simply the inverse of ConfigUtils.isRelease for this context.
        boolean isDebug;
        //是否为发布环境
        if (isRelease(context)) {
            isDebug = false;
        } else {
            isDebug = true;
        }
        i.putExtra("is_debug",isDebug);
        i.putExtra("component_id", plugin);
        i.putExtra("page_name", pageName);

        // param_key_list records the key of every optional extra added below, so the receiver can
        // enumerate them; seq comes first when present.
        List<String> paramKeyList = new ArrayList<String>();

        //存入seq信息
        String seq = pageUri.getPageSeq();
        if (!TextUtils.isEmpty(seq)) {
            i.putExtra("seq", seq);
            paramKeyList.add("seq");
        }

        //保存参数信息
        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            // Params are put after the fixed extras, so a param key such as bundle_name or
            // page_name replaces the fixed value in the Intent.
            for (String key : params.keySet()) {
                paramKeyList.add(key);
                i.putExtra(key, params.get(key));
            }
        }

        //将所有参数的key值保存在ArrayList中
        i.putStringArrayListExtra("param_key_list", (ArrayList<String>) paramKeyList);

        PageWrapper pageWrapper = new PageWrapper(ReactContainActivity.class.getName());
        pageWrapper.setIntent(i);
        // The param map is attached as returned by PageUri and may be null when the URI has no
        // parameters.
        pageWrapper.setParamMap(params);

        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        // Both arguments are required. The listener supplies the context and the request code, and
        // the context must be an Activity because only an Activity can call
        // startActivityForResult.
        if (!(page == null || callBackListener == null)) {

            Context context = callBackListener.getActivityContext();
            if (context == null) {
                Logger.w(TAG, "context is null");
                return;
            }

            if (!(context instanceof Activity)) {
                Logger.w(TAG, "goPageForResult context is not Activity");
                return;
            }

            PageWrapper pageWrapper = getPage(context, page);

            if (pageWrapper != null) {
                Intent intent = pageWrapper.getIntent();
                ((Activity) context).startActivityForResult(intent, callBackListener.getRequestCode());
            }
        } else {
            Logger.w(TAG, "goPageForResult page is null or callBackListener is null");
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        try{
            // Returns null instead of throwing when the React classes are missing at runtime.
            return ReactEventCenterManager.getInstance();
        } catch (NoClassDefFoundError e){
            return null;
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 是否是发布环境
     */
    private boolean isRelease(Context context) {
        return ConfigUtils.isRelease(context);
    }

    /**
     * Splits on -- and then on =, and keeps only pieces with exactly one =. For example,
     * --a=1--b--c=2=3 yields only a=1, because b has no = and c=2=3 has two. The empty piece
     * before the leading -- is skipped, and a repeated key keeps its last value.
     */
    private Map<String, String> getParamMap(String paramString) {
        Map<String, String> ret = new HashMap<String, String>();
        if (!TextUtils.isEmpty(paramString)) {
            //拆分
            String[] params = paramString.split("--");
            //拆分键值对
            for (String str : params) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }

                String[] keyValue = str.split("=");
                if (keyValue.length == 2) {
                    ret.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return ret;
    }


}
