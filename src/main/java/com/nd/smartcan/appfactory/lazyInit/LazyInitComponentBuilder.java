/*
 * Builds and initializes a configured component on first use, found by its id (built from
 * namespace and name). The public entry resolves an id to a ComponentEntry, and the private
 * overload builds that entry under a lock. The build creates and registers the instance, then runs
 * a fixed sequence of init hooks. Synchronous hooks run on the caller thread, while the async
 * hooks and the login event are queued on the config's task executor. Timing for onInit and
 * afterInit is reported only while startup init is unfinished.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

class LazyInitComponentBuilder {
	private static final String TAG = LazyInitComponentBuilder.class.getName();

	LazyInitComponentBuilder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the already registered component for comId if there is one. Otherwise it builds the
	 * first entry in AppFactory's list whose namespace-and-name id matches. An empty id, a null or
	 * empty entry list, or no matching entry gives null.
	 */
	static ComponentBase initComponent(String comId) {
		ComponentBase component = null;
		if (ProtocolUtils.isEmpty(comId)) {
			Logger.w(TAG, "传入的组件id为空.");
		} else {
			component = getInitComponent(comId);
			if (component == null) {
				List<ComponentEntry> mComponentEntries = AppFactory.instance().getComponentEntries();
				if (!LazyInitUtils.isListEmpty(mComponentEntries)) {
					for (ComponentEntry item : mComponentEntries) {
						String tempComId = ProtocolUtils.getComId(item.mNamespace, item.mName);
						if (comId.equals(tempComId)) {
							component = initComponent(item);
							break;
						}
					}
				} else {
					Logger.w(TAG, "组件列表为空.");
				}
			}
		}
		return component;
	}
	/**
	 * Locks on the entry object so two threads lazily building the same component don't both build
	 * it. The second thread waits, then the re-check below finds the instance the first one
	 * registered and returns it.
	 */
	private static ComponentBase initComponent(ComponentEntry entry) {
		ComponentBase component = null;
		if (entry == null) {
			Logger.w(TAG, "传入的ComponentEntry 为空, 没有需要懒加载的组件.");
			return null;
		} else {
			synchronized (entry) {
				String comId = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
				ComponentBase temp = getInitComponent(comId);
				if (temp != null) {
					return temp;
				}
				Logger.i(TAG, "触发组件懒加载, 组件id : " + comId);
				// Registration comes before the init calls below, so from here on the lookup at
				// the start of either initComponent returns this instance.
				component = registerComponent(entry);
				AppFactoryConfig config = AppFactory.instance().getApfConfig();
				if (config == null) {
					Logger.w(TAG, "获取到的ApfConfig 为null, 终止组件懒加载模块.");
					return null;
				}
				if (component != null) {
					component.setContext(AppFactory.instance().getApplicationContext());
					component.setId(comId);
					// 设置组件运行数据
					component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(comId));
					//此处时间统计不为线程安全
					String beginOnInitTime = System.currentTimeMillis() + "";
					// 组件初始化前异步调用
					beforeInitByAsync(config, component);
					// 组件初始化
					component.onInit();
					// onInit runs on the caller thread, but initWithBlock is only queued on the
					// executor when the component asks for it, so it may still be running after
					// this method returns.
					if (component.enableInitWithBlock()) {
						// 组件异步初始化
						initWithBlock(config, component);
					}
					//启动耗时数据保存
					saveOnInitStatics(comId, beginOnInitTime);
					// Timestamps are epoch milliseconds turned into strings, the form getPerInfo
					// takes as a start time.
					String beginAfterInitTime = System.currentTimeMillis() + "";
					// 组件初始化后同步调用
					component.afterInit();
					saveAfterInitStatics(comId, beginAfterInitTime);
					// 组件初始化后异步调用
					afterInitByAsync(config, component);
					//登录事件
					dealWithLoginEvent(config, component);
				}
			}
		}
		return component;
	}
	/**
	 * Queues beforeInitByAsyn only when the component's class overrides it, so a component without
	 * its own version costs no task. The begin and end logs bracket the submission, not the run.
	 * An exception from execute is logged and dropped so init goes on. Because it is queued before
	 * onInit, the two can overlap or run in either order.
	 */
	private static void beforeInitByAsync(final AppFactoryConfig config, final ComponentBase component) {
		if (config != null && component != null) {
			final String comId = component.getId();
			boolean isOverride = ProtocolUtils.isOverride(component.getClass(), "beforeInitByAsyn");
			Logger.i(TAG, comId + "  beforeInitByAsyn 是否有被重写 " + isOverride);
			if (isOverride) {
				try {
					Logger.i(TAG, comId + "  组件开始执行 beforeInitByAsyn---------begin--------");
					config.mTaskExecutor.execute(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							component.beforeInitByAsyn();
						}
					});
					Logger.i(TAG, comId + "  组件开始执行 beforeInitByAsyn---------end--------");
				} catch (Exception e) {
					Logger.w(TAG, "beforeInitialize error the key is " + comId + " the error message is " + e.getMessage());
				}
			}
		}
	}
	/**
	 * The init step is taken before the null checks. It is handed back with releaseInitailTaskSep
	 * right after the task is submitted, not when initWithBlock finishes. Unlike the other async
	 * hooks, there is no override check.
	 */
	private static void initWithBlock(final AppFactoryConfig config, final ComponentBase component) {
		int initTaskStep = AppFactory.instance().acquireInitialTaskSep(component.getId());
		if (config != null && component != null) {
			final String comId = component.getId();
			try {
				Logger.i(TAG, comId + "  组件开始执行 initWithBlock---------begin--------");
				config.mTaskExecutor.execute(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						component.initWithBlock();
					}
				});
				Logger.i(TAG, comId + "  组件开始执行 initWithBlock---------end--------");
			} catch (Exception e) {
				Logger.w(TAG, "initWithBlock error the key is " + comId + " the error message is " + e.getMessage());
			}
			AppFactory.instance().releaseInitailTaskSep(initTaskStep);
		}
	}
	/**
	 * Same pattern as beforeInitByAsync, but for afterInitByAsyn, queued only after the
	 * synchronous afterInit has returned.
	 */
	private static void afterInitByAsync(final AppFactoryConfig config, final ComponentBase component) {
		if (config != null && component != null) {
			final String comId = component.getId();
			boolean isOverride = ProtocolUtils.isOverride(component.getClass(), "afterInitByAsyn");
			Logger.i(TAG, comId + "  afterInitByAsyn 是否有被重写 " + isOverride);
			if (isOverride) {
				try {
					Logger.i(TAG, comId + "  组件开始执行 afterInitByAsync---------begin--------");
					config.mTaskExecutor.execute(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							component.afterInitByAsyn();
						}
					});
					Logger.i(TAG, comId + "  组件开始执行 afterInitByAsync---------end--------");
				} catch (Exception e) {
					Logger.w(TAG, "afterInitByAsync error the key is " + comId + " the error message is " + e.getMessage());
				}
			}
		}
	}
	/**
	 * Reads the login event parameter from the cmp component manager on the caller thread, then
	 * queues loginEvent with it. This step runs for every component, with no override check.
	 */
	private static void dealWithLoginEvent(final AppFactoryConfig config, final ComponentBase component) {
		if (config != null && component != null) {
			final String comId = component.getId();
			final MapScriptable param;
			IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
			param = ((ComponentManager) mIResourceProtocol).getLoginEventParam();
			try {
				Logger.i(TAG, comId + "  组件开始执行 loginEvent---------begin--------");
				config.mTaskExecutor.execute(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						component.loginEvent(param);
					}
				});
				Logger.i(TAG, comId + "  组件开始执行 loginEvent---------end--------");
			} catch (Exception e) {
				Logger.w(TAG, "loginEvent error the key is " + comId + " the error message is " + e.getMessage());
			}
		}
	}
	/**
	 * Reports onInit timing under appFactoryPerformance only while ComponentManager.isInitFinished
	 * is false. Components built lazily after that flag is set are not reported.
	 */
	private static void saveOnInitStatics(String comId, String beginOnInitTime) {
		if (comId == null || beginOnInitTime == null) {
			return;
		}
		if (!ComponentManager.isInitFinished) {
			DataCollection.stopMethodTracing(AppFactory.instance().getApplicationContext(), "appFactoryPerformance", "onInit"
					, ProtocolUtils.getPerInfo("onInit", comId, false, beginOnInitTime));
		}
	}
	/**
	 * Same rule as saveOnInitStatics, for the afterInit phase.
	 */
	private static void saveAfterInitStatics(String comId, String beginAfterInitTime) {
		if (comId == null || beginAfterInitTime == null) {
			return;
		}
		if (!ComponentManager.isInitFinished) {
			DataCollection.stopMethodTracing(AppFactory.instance().getApplicationContext(), "appFactoryPerformance", "afterInit"
					, ProtocolUtils.getPerInfo("afterInit", comId, false, beginAfterInitTime));
		}
	}
	/**
	 * Creates the instance from entry.mEntryClass and registers it under the namespace-and-name
	 * id, the same id that getInitComponent looks up. The cmp protocol is assumed to be a
	 * ComponentManager.
	 */
	private static ComponentBase registerComponent(ComponentEntry entry) {
		PrivateMethodForAppFactory p = new PrivateMethodForAppFactory();
		ComponentBase component = p.getComponentInstance(entry.mEntryClass);
		IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
		String comId = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
		((ComponentManager) mIResourceProtocol).registerComponent(comId, component);
		return component;
	}

	/**
	 * Any non-null result here counts as already built and stops the lazy path from building it
	 * again.
	 */
	private static ComponentBase getInitComponent(String comId) {
		IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
		ComponentBase component = ((ComponentManager) mIResourceProtocol).getComponentWithoutInit(comId);
		return component;
	}
}
