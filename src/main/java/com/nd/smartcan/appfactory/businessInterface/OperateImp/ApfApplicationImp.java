/*
 * Answers application-level queries through the shared AppFactory singleton: it keeps the list of
 * application callbacks, reports the current and enabled languages, resolves a component's data
 * directory, creates a package folder on the SD card, and returns the configured UI handler and
 * application context. The class keeps no state apart from the log tag; every method reads or
 * changes AppFactory.instance(). The handler and context getters call checkConfiguration before
 * they read the config.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.delegate.IApplicationCallback;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于查询应用信息,注册应用回调等
 */
public class ApfApplicationImp implements IApfApplication {
	private final String TAG = "IApfApplicationImp";

	public ApfApplicationImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void registerApplicationCallback(IApplicationCallback callback) {
		// The list belongs to AppFactory and is shared, so changes lock on the list itself; the
		// contains check keeps each callback registered once, so adding the same instance twice
		// leaves one entry.
		List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
		if(callback != null) {
			synchronized (callbackList) {
				if(callback != null && !callbackList.contains(callback)) {
					callbackList.add(callback);
				}
			}
		}
	}

	@Override
	public void unregisterApplicationCallback(IApplicationCallback callback) {
		// Removing a null callback or one that was never added changes nothing.
		List<IApplicationCallback> callbackList= AppFactory.instance().getApplicationCallback();
		if(callback != null) {
			synchronized (callbackList) {
				if(callback != null && callbackList.contains(callback)) {
					callbackList.remove(callback);
				}
			}
		}
	}
	
	@Override
	public String getAppLanguage() {
		String language = "default";

		// A null or empty language type falls back to "default"; otherwise the stored value is
		// returned unchanged.
		if(TextUtils.isEmpty(AppFactory.instance().getmAppLanguageType())) {
			language = "default";
		} else {
			language = AppFactory.instance().getmAppLanguageType();
		}

		return language;
	}

	@Override
	public Map<String, Object> getAppSupportedLanguagesMap() {
		Map<String, Object> configMap = AppFactory.instance().getConfigMap();

		if(configMap != null) {
			// Only an ArrayList under language_enable is turned into display names by ConfigUtils;
			// a missing config, a missing key or any other value type gives null.
			Object o = configMap.get("language_enable");
			if(o != null && o instanceof ArrayList) {
				ArrayList<String> array = (ArrayList<String>)o;
				return ConfigUtils.getDisplays(array);
			}
		}

		return null;
	}

    @Override
    public String getDataDir(String componentId) {
        String dataDir = null;
        // A blank id such as "  " returns null before any component is initialized.
        if(componentId == null || componentId.trim().length() == 0){
                return dataDir;
        }
        // The component is initialized first, and then ProtocolUtils resolves its data directory
        // from the application context.
        LazyInitUtils.initComponent(componentId);
        dataDir = ProtocolUtils.getDataDir(AppFactory.instance().getApplicationContext(),componentId);
        return dataDir;
    }




	@SuppressWarnings("ResultOfMethodCallIgnored")
	@Override
	public String getAppRootSdCardDir(Context context) {
		String path = null;

		if(context == null){
            Logger.w(TAG,"getAppRootSdCardDir context 参数是空");
			return path;
		}
		//获取SD卡的根路径
		File sdFile = FileUtils.getSDPath();
		if(sdFile == null){
            Logger.w(TAG,"getAppRootSdCardDir sd卡不可用");
			return path;
		}
		String packName = context.getPackageName();
		// The folder is the SD card root plus the package name, for example <sd
		// root>/com.example.app.
		String wantPath = sdFile.getPath()+File.separator+packName;

		File file = new File(wantPath);
		// An existing folder is returned as it is; a new one is made with mkdirs, and if that
		// fails null is returned rather than a path that does not exist.
		if(!file.exists()){

			boolean result = file.mkdirs();
			if(!result){
                Logger.w(TAG,"getAppRootSdCardDir sd卡创建文件夹失败,要创建的路径是 "+wantPath);
				return path;
			}
		}
		path = file.getPath();
		return path;
	}

    @Override
    public Handler getUiHandler() {
        AppFactory.instance().checkConfiguration();
        AppFactoryConfig config = AppFactory.instance().getApfConfig();
        // A null config gives a null handler instead of an exception.
        Handler handler = config!=null?config.mHandler:null;
        return handler;
    }

    @Override
    public Context getApplicationContext() {
        AppFactory.instance().checkConfiguration();
        AppFactoryConfig config = AppFactory.instance().getApfConfig();
        Context context = config!= null?config.context:null;
        return context;
    }
}
