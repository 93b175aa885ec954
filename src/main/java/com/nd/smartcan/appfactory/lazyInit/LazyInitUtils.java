/*
 * Helpers for lazy component loading. They check whether an id is configured or already
 * initialized, split configured entries into lazy and normal groups, and pass initialization on to
 * LazyInitComponentBuilder.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LazyInitUtils {
	private final static String LAZY_INIT_ANDROID = "lazy_init_android";
	private final static String LAZY_INIT = "lazy_init";
	private final static String TAG = LazyInitUtils.class.getSimpleName();

	public LazyInitUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 组件配置是否存在配置中
	 * @param comId
	 * @return
	 */
	public static boolean isComponentExists(String comId) {
		// A null id, or a null or empty entry list, gives false. Otherwise the result is true at
		// the first entry whose namespace-and-name id equals comId.
		boolean result = false;
		if (comId != null) {
			List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
			if (!isListEmpty(componentEntries)) {
				for (ComponentEntry item : componentEntries) {
					String tempId = ProtocolUtils.getComId(item.mNamespace, item.mName);
					if (tempId.equals(comId)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 判断组件是否加载过了初始化了
	 * @param entry
	 * @return 是否已初始化
	 */
	public static boolean isComponentInit(ComponentEntry entry) {
		if (entry == null) {
			return false;
		}
		return isComponentInit(ProtocolUtils.getComId(entry.mNamespace, entry.mName));
	}
	/**
	 * 判断组件是否加载过了初始化了
	 * @param comId
	 * @return 是否已初始化
	 */
	public static boolean isComponentInit(String comId) {
		// Asks the cmp manager through getComponent, not the getComponentWithoutInit lookup the
		// builder uses. An empty id gives false.
		boolean result = false;
		if (!ProtocolUtils.isEmpty(comId)) {
			IResourceProtocol protocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
			ComponentBase component = ((ComponentManager) protocol).getComponent(comId);
			if (component != null) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 初始化组件
	 * @param comId
	 */
	public static ComponentBase initComponent(String comId) {
		return LazyInitComponentBuilder.initComponent(comId);
	}
	/**
	 * 获取配置文件中懒加载 true 和  不是true的 组件信息
	 * @param entries
	 * @return
	 */
	public static HashMap<String, List<ComponentEntry>> getLazyInitOrNotComponents(List<ComponentEntry> entries) {
		// A null or empty list gives null, not an empty map, so callers must check for it.
		HashMap<String, List<ComponentEntry>> result = null;
		if (isListEmpty(entries)) {
			return result;
		}
		result = new HashMap<>();
		List<ComponentEntry> trueList = new ArrayList<>();
		List<ComponentEntry> falseList = new ArrayList<>();
		for (ComponentEntry item : entries) {
			if (item == null) {
				continue;
			}
			if (item.mPropertyMap == null || item.mPropertyMap.size() == 0) {
				falseList.add(item);
				Logger.i(TAG, "正常加载的组件: " + item.mNamespace + "." + item.mName);
				continue;
			}
			// Appending "" turns a missing key into the text null, which never matches. The match
			// ignores case, so TRUE counts.
			boolean property = "true".equalsIgnoreCase(item.mPropertyMap.get(LAZY_INIT) + "");
			boolean propertyAndroid = "true".equalsIgnoreCase(item.mPropertyMap.get(LAZY_INIT_ANDROID) + "");
			
			// 没有值, 则为 false
			if ((!item.mPropertyMap.containsKey(LAZY_INIT) && !item.mPropertyMap.containsKey(LAZY_INIT_ANDROID)) || (!property && !propertyAndroid)) {
				falseList.add(item);
				Logger.i(TAG, "正常加载的组件: " + item.mNamespace + "." + item.mName);
				continue;
			}
			trueList.add(item);
			Logger.i(TAG, "懒加载的组件: " + item.mNamespace + "." + item.mName);
		}
		// The keys are the strings true and false, so callers read the lazy list with get("true").
		result.put(Boolean.TRUE.toString(), trueList);
		result.put(Boolean.FALSE.toString(), falseList);
		return result;
	}
	/**
	 * 判断列表是否为空
	 * @param list
	 * @param <T>
	 * @return 是否为空
	 */
	public static <T> boolean isListEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}
}
