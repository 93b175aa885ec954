/*
 * Package-level helpers that drive app-factory startup and language switching, reading and writing
 * shared state held on AppFactory.instance(). The startup helpers load the "env" value from
 * config.json, parse component entries from build.json and announce.json, and build a
 * ProtocolManager with four protocol handlers. registerComponent does nothing unless the entries
 * and the protocol manager are already set, so it depends on initializeResource and
 * initializeProtocol having run. The language helpers restore the stored language at startup or
 * switch it at runtime. A runtime switch can store the new value, reload resources and configs,
 * fire an event, and relaunch the app.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactAppManager;
import com.nd.smartcan.appfactory.script.webkit.H5AppManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.IComponentParser;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.JsonComponentParserImp;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.virtual.PluginManager;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.List;

public final class PrivateMethodForAppFactory
{
	private final String TAG = "PrivateMethodForAppFactory";

	public PrivateMethodForAppFactory()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Shows the APK-changed toast by posting to the factory's Handler; when the Handler or config
	 * is missing it only logs a warning.
	 */
	void alertHacked()
	{
		final Handler mHandler = AppFactory.instance().getHandler();
		final AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();

		if (mHandler != null && apfConfig != null)
		{
			mHandler.post(new Runnable()
			{
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				public void run()
				{
					Toast.makeText(apfConfig.context, R.string.appfactory_apk_changed, Toast.LENGTH_LONG).show();
				}
			});
		}
		else
		{
			Logger.w(TAG, "Handler is null or AppFactoryConfig is null");
		}
	}

	
	/**
	 * The value is lowercased and trimmed before comparing, so " 9 " matches; a null or empty
	 * value stays as is and gives false.
	 */
	boolean isEnvProduct()
	{
		String currentEnv = AppFactory.instance().getEnvironment("env");
		if(!TextUtils.isEmpty(currentEnv)){
			currentEnv = currentEnv.toLowerCase().trim();
		}
		return "8".equals(currentEnv) || "9".equals(currentEnv);
	}
	
	/**
	 * Same normalisation as isEnvProduct; true only for "10".
	 */
	boolean isAwsProduct()
	{
		String currentEnv = AppFactory.instance().getEnvironment("env");
		if(!TextUtils.isEmpty(currentEnv)){
			currentEnv = currentEnv.toLowerCase().trim();
		}
		return "10".equals(currentEnv);
	}
	
	/**
	 * Case-insensitive match on the stage, so "Release " gives true.
	 */
	boolean isProduct(){
		String currentStage = AppFactory.instance().getEnvironment("stage");
		if(!TextUtils.isEmpty(currentStage)){
			currentStage = currentStage.toLowerCase().trim();
		}
		return "release".equals(currentStage);
	}
	
	
	void initializeCurrentEvn()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		if (apfConfig == null)
		{
			Logger.w(TAG, "AppFactoryConfig is null");
			return;
		}

		// The config map is parsed only when none is cached, so later calls reuse the stored map.
		if (AppFactory.instance().getConfigMap() == null)
		{
			AppFactory.instance().setConfigMap(Json2JavaUtil.getConfigJson(AppFactory.instance().getJsonFactory()));
		}

		// If config.json has no integer "env", the current compile value is left unchanged.
		Integer integer = Json2JavaUtil.queryInteger(AppFactory.instance().getConfigMap(), "env");
		if (integer != null)
		{
			int currentCompile = integer.intValue();
			AppFactory.instance().setCurrentCompile(currentCompile);
			LogHandler.i(TAG, "config.json 中的 env= " + currentCompile);
		}
	}

	void initializeResource()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		if (apfConfig == null)
		{
			Logger.w(TAG, "AppFactoryConfig is null");
			return;
		}
		String localConifig;
		List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
		// Parses only when no entries are stored yet, so entries set earlier, for example by
		// resetConfig, are not overwritten.
		if (componentEntries == null)
		{
			IComponentParser parser = new JsonComponentParserImp();
			localConifig = ProtocolUtils.getLocalConfig();
			// Both JSON files are read from the same prefix, which is derived from the local
			// config value.
			String pre = ProtocolUtils.getConfigPrePath(apfConfig.getContext(), localConifig);
			parser.init(apfConfig.getContext(), pre + "/components/build.json", pre
					+ "/components/announce.json");
			AppFactory.instance().setComponentEntries (parser.getComponentEntries());
			Logger.i(TAG, "组件配置数据还没有初始化,需要初始化");
		}
	}

	void initializeProtocol()
	{
		AppFactoryConfig mApfConfig = AppFactory.instance().getApfConfig();
		// registerComponent looks up "cmp" and casts it to ComponentManager, so that key must stay
		// mapped to a ComponentManager.
		ProtocolManager mProtocolManager = new ProtocolManager(mApfConfig);
		mProtocolManager.addProtocol("cmp", new ComponentManager(mApfConfig));
		mProtocolManager.addProtocol("http", new H5AppManager(mApfConfig));
		mProtocolManager.addProtocol("react", new ReactAppManager(mApfConfig));
		mProtocolManager.addProtocol("plugin", new PluginManager());
		AppFactory.instance().setProtocolManager(mProtocolManager);
	}

	void registerComponent()
	{
		List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
		ProtocolManager mProtocolManager = AppFactory.instance().getProtocolManager();
		if(componentEntries==null || mProtocolManager==null){
			return;
		}
		// 注册组件
		IResourceProtocol mIResourceProtocol = mProtocolManager.getProtocol("cmp");
		String key = null;

		// The map is keyed by the strings "true" (lazy-init) and "false" (normal); the lazy list
		// is only stored for later, and only the normal list is registered here.
		HashMap<String, List<ComponentEntry>> allData = LazyInitUtils.getLazyInitOrNotComponents(componentEntries);
		if(null != allData && 0 != allData.size()){
			List<ComponentEntry> normalComponents = allData.get(Boolean.FALSE.toString());// 获取普通组件,不懒加载组件
			
			AppFactory.instance().setLazyInitComponentEntries(allData.get(Boolean.TRUE.toString()));
			AppFactory.instance().setNormalComponentEntries(normalComponents);
			
			// When the normal list is empty, nothing is registered, not even the built-in
			// SystemEventCom entry.
			if(LazyInitUtils.isListEmpty(normalComponents)){
				Logger.e("registerComponent", "需要注册的组件为空...");
			} else {
				for (ComponentEntry element : normalComponents)
				{
					// Each entry has its own try block, so one failing component is logged and the
					// loop moves on to the next.
					try
					{
						key = ProtocolUtils.getComId(element.mNamespace, element.mName);

						// Blank class names and the literal text "null" are skipped, e.g. " null "
						// trims to "null" and is not reflected.
						if (element.mEntryClass == null || "null".equals(element.mEntryClass.trim())
								|| element.mEntryClass.trim().length() <= 0)
						{
							Logger.w(TAG, "当前class是空或者null不做反射，可能是轻应用组件 key=" + key);
							continue;
						}

						// A null result, meaning the class was not found or is not a
						// ComponentBase, is logged and the entry is not registered.
						ComponentBase data = getComponentInstance(element.mEntryClass);
						if (data != null)
						{
							((ComponentManager) mIResourceProtocol).registerComponent(key, data);
							Logger.i(TAG, "注册组件成功 " + "类名称是 " + element.mEntryClass + " key=" + key);
						}
						else
						{
							Logger.w(TAG, "反射组件失败，请检查 " + "类名称是 " + element.mEntryClass + " key=" + key);
						}
					}
					catch (Exception e)
					{
						Logger.e(TAG, "组件注册异常 key " + key + " error is " + e.getMessage());
					}
				}
				((ComponentManager) mIResourceProtocol).registerComponent(
						"KEY_APP_FACTORY_SystemEventCom_ID", new SystemEventCom());
			}
		}else{
			Logger.e("registerComponent", "allData 为空.");
		}
		
	}
	
	/**
	 * Returns null when the class cannot be loaded, the instance cannot be created, or the
	 * instance is not a ComponentBase.
	 */
	public ComponentBase getComponentInstance(String className){
		Class<?> cls = ReflectHelper.getClass(className);
		ComponentBase componentBase = null;
		
		if(cls != null){
			Logger.w(TAG, "开始---反射组件------------" + cls);
			Object ins = ReflectHelper.getClassInstance(cls); // 注意: 一定是解析到类名, 才去反射实例类
			if(ins instanceof ComponentBase){
				componentBase = (ComponentBase) ins;
			}
		}
		return componentBase;
	}
	

	void initOrRecoverAppLanguage()
	{
		AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
		if(apfConfig == null){
			Logger.w(TAG, "apfConfig is null");
			return;
		}
		
		// The language last stored under "local_config"; a missing or empty value falls back to
		// "default".
		String env = new SharedPreferencesUtil(apfConfig.getContext()).getString("local_config");
		Logger.i(TAG, "initOrRecoverAppLanguage, env = " + env);

		if (TextUtils.isEmpty(env))
		{
			env = "default";
		}
		AppFactory.instance().setAppLanguageType(env);
		// isInit is true, so this only applies the language to resources and does not store it,
		// fire an event or restart.
		setAppLanguageType(apfConfig.getContext(), env, true);	
	}
	
	boolean setAppLanguageType(Context context, String env, boolean isInit) {
		Logger.i(TAG, "设置应用内语言, env = " + env + ", isInit = " + isInit);
		if (context == null) {
			Logger.w(TAG, "context is null");
			return false;
		}

		if (TextUtils.isEmpty(env)) {
			Logger.w(TAG, "env is null");
			return false;
		}

		// Read before any update, so it still holds the language that was active before this call.
		String oldAppLanguage = AppFactory.instance().getAppLanguageType();
		String oldAppLanguageEnv = ConfigUtils.getEnableLanguageName(oldAppLanguage);
		// Two different requested languages can map to the same enabled language; a switch between
		// them stores the value and fires the event but skips the resource reset and the restart.
		String newAppLanguageEnv = ConfigUtils.getEnableLanguageName(env);

		if (isInit) {
			setAppLanguage(context, newAppLanguageEnv);
		} else {
			// Compares the raw requested values, so asking for the current language changes
			// nothing and returns false.
			if (TextUtils.equals(oldAppLanguage, env)) {
				Logger.i(TAG, "设置的语言环境与旧语言环境相同, 不做处理, env = " + env);
				return false;
			} else {
				AppFactory.instance().setAppLanguageType(env);
				// 如果语言发生了切换, 对比当前支持的国际化语言, 是否与之前支持的语言是一个语言
				new SharedPreferencesUtil(context).putString("local_config", env);
				// The preference is written before the restart below, so a relaunch restores the
				// new value through initOrRecoverAppLanguage.
				boolean isMost = !TextUtils.equals(oldAppLanguageEnv, newAppLanguageEnv);
				if (isMost) {
					setAppLanguage(context, newAppLanguageEnv);
					resetConfig(newAppLanguageEnv);
				}

				sendLanguageChangeEvent(context, oldAppLanguage, env);
				if (isMost) {
					// NEW_TASK together with CLEAR_TASK removes the existing task and starts the
					// launcher activity again, so screens are rebuilt with the new resources.
					Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(i);
				}
				return true;
			}
		}

		// Reached only on the init path, which returns true whenever context and env are
		// non-empty.
		return true;
	}
	
	/**
	 * The strategy is registered under context.toString(), and resources and the client language
	 * are updated only when that call returns true.
	 */
	void setAppLanguage(Context context, final String env){
		boolean isShould = AppFactory.instance().setIgetAsertsStrategy(context.toString(), new IGetAsertsStrategy() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getLocalConfig() {
				return env;
			}
		});

		if (isShould) {
			ConfigUtils.updateResConfig(context, env);
			ClientResourceUtils.setAppLanguage(env);
		}
	}
	
	/**
	 * Does nothing unless both the config manager and the protocol manager exist.
	 */
	void resetConfig(String env) {
		ConfigManager configManagerImp = AppFactory.instance().getConfigManagerImp();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();

		if (configManagerImp == null || protocolManager == null) {
			return;
		}

		configManagerImp.resetPageConfig();
		configManagerImp.resetPageAttributes();

		IComponentEntryInterface componentEntryInterface = AppFactory.instance().getComponentEntryInterface();
		if (componentEntryInterface != null) {
			// Entries, component config and protocol state are reset only when a non-null list
			// comes back for the new language; the page configs above are reset either way.
			List<ComponentEntry> tmp = componentEntryInterface.getComponentEntryList(env);
			if (tmp != null) {
				AppFactory.instance().setComponentEntries(tmp);
				configManagerImp.resetComponentConfig(tmp);
				protocolManager.reset();
			}
		}
	}
	
	/**
	 * Fires "event_app_language_changed" with the raw old and new language values under
	 * "old_app_language" and "new_app_language".
	 */
	void sendLanguageChangeEvent(Context context, String oldAppLanguage, String newAppLanguage) {
		MapScriptable param = new MapScriptable<String, Object>();
		param.put("old_app_language", oldAppLanguage);
		param.put("new_app_language", newAppLanguage);
		AppFactory.instance().triggerEvent(context, "event_app_language_changed", param);
	}

}
