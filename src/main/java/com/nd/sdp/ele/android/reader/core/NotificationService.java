/*
 * Fans reader events out to every plugin registered under one app id: a static map holds one
 * instance per id, and each callback looks up that app's current plugin list, casts each entry to
 * ReaderPlugin and forwards the event. Loading, after-page-change, open-failed and toolbar events
 * are posted to a plugin's view when it has one, so they run later on that view's UI thread;
 * otherwise they are called directly. The two "before" callbacks run synchronously, and the first
 * plugin that returns true vetoes the action. Scale, scroll, gesture and toolbar events reach only
 * plugins that also implement the matching listener interface.
 */
package com.nd.sdp.ele.android.reader.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.OnDocOpenListener;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScaleListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements all eight listener interfaces, each one by forwarding the event to the plugins of
 * mAppId.
 */
public class NotificationService implements OnDocLoadingListener, OnDocOpenListener, OnPageChangeListener,
		OnPageLoadingListener, OnScaleListener, OnScrollListener, OnGestureListener, OnToolBarListener {
	private static final String TAG = NotificationService.class.getSimpleName();

	/**
	 * One instance per app id, shared by every caller in the process for as long as the class is
	 * loaded.
	 */
	private static Map<String, NotificationService> sNotificationService = new HashMap<>();

	private String mAppId;

	public static void newInstance(String appId) {
		// Calling again with the same id replaces the earlier instance, so references already
		// obtained through get keep pointing at the old one.
		sNotificationService.put(appId, new NotificationService(appId));
	}

	public static NotificationService get(String appId) {
		// Returns null when newInstance was never called for this id, so an instance must be
		// created before it is fetched.
		return sNotificationService.get(appId);
	}

	private NotificationService(String appId) {
		// The id is the only per-instance state, and every callback uses it to resolve the plugin
		// list again instead of caching it.
		this.mAppId = appId;
		// Boolean.FALSE unboxes to false, so the print below never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Resolves the list on every call, so plugins that the manager adds or removes are seen by the
	 * next event. Returns null when either the app for mAppId or its manager is missing, and every
	 * caller treats null as having no plugins.
	 */
	private List<Plugin> getPluginList() {
		PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
		List<Plugin> pluginList = null;
		if (application != null) {
			PluginManager manager = application.getPluginManager();
			if (manager != null) {
				pluginList = manager.getPluginList();
			}
		}
		return pluginList;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnDocLoadingListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onDocLoadingStart() {
		// Each entry is cast to ReaderPlugin, so any entry of another type throws
		// ClassCastException and the remaining plugins are not notified.
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// When the plugin has a view, the call is queued through View.post and runs on the
				// UI thread after this method returns. Without a view it runs synchronously on the
				// caller's thread, and an exception from the plugin ends the loop.
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							readerPlugin.onDocLoadingStart();
						}
					});
				} else {
					readerPlugin.onDocLoadingStart();
				}
			}
		}
	}

	@Override
	public void onDocLoading(final int progress) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							// progress is captured by the Runnable, which is why the parameter is
							// final.
							readerPlugin.onDocLoading(progress);
						}
					});
				} else {
					readerPlugin.onDocLoading(progress);
				}
			}
		}
	}

	@Override
	public void onDocLoadingFailed(final Exception e) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							// The same exception object reaches every plugin, and a posted
							// delivery happens only after this method has returned.
							readerPlugin.onDocLoadingFailed(e);
						}
					});
				} else {
					readerPlugin.onDocLoadingFailed(e);
				}
			}
		}
	}

	@Override
	public void onDocLoadingComplete(final Document document) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							// Every plugin receives the same Document instance.
							readerPlugin.onDocLoadingComplete(document);
						}
					});
				} else {
					readerPlugin.onDocLoadingComplete(document);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnPageChangeListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onBeforePageChanged(final int before, final int after) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// 同步调用，第一个返回true的插件即拦截翻页
				if (readerPlugin.onBeforePageChanged(before, after))
					return true;
			}
		}

		// Reached only when the list is null or no plugin returned true. With plugins A, B and C
		// where B returns true, the method returns true at B and C is never asked.
		return false;
	}

	@Override
	public void onAfterPageChanged(final int pageNumber) {
		// Return values are not collected and delivery may be deferred, so a plugin cannot stop
		// the change here; vetoing only works in onBeforePageChanged.
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							readerPlugin.onAfterPageChanged(pageNumber);
						}
					});
				} else {
					readerPlugin.onAfterPageChanged(pageNumber);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnPageLoadingListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onPageLoadingStart(final int pageNumber) {
		// All four page-loading callbacks use the same rule, applied per plugin: post to its view
		// if it has one, otherwise call it directly.
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							readerPlugin.onPageLoadingStart(pageNumber);
						}
					});
				} else {
					readerPlugin.onPageLoadingStart(pageNumber);
				}
			}
		}
	}

	@Override
	public void onPageLoading(final int pageNumber) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							readerPlugin.onPageLoading(pageNumber);
						}
					});
				} else {
					readerPlugin.onPageLoading(pageNumber);
				}

			}
		}
	}

	@Override
	public void onPageLoadingComplete(final int pageNumber, final Bitmap bitmap) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							// The same Bitmap object is handed to every plugin.
							readerPlugin.onPageLoadingComplete(pageNumber, bitmap);
						}
					});
				} else {
					readerPlugin.onPageLoadingComplete(pageNumber, bitmap);
				}
			}
		}
	}

	@Override
	public void onPageLoadingFailed(final int pageNumber) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {

			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							readerPlugin.onPageLoadingFailed(pageNumber);
						}
					});
				} else {
					readerPlugin.onPageLoadingFailed(pageNumber);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnDocOpenListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onBeforeDocOpen(final Document document, final int pageNumber) {
		// Uses the same first-true veto as onBeforePageChanged. Plugins are called directly and
		// never posted, so the answer is known before this method returns.
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.onBeforeDocOpen(document, pageNumber)) {
					return true;
				}
			}
		}
		// false means no plugin objected, or no plugin list was found for mAppId.
		return false;
	}

	@Override
	public void onAfterDocOpen(final Document document) {
		final List<Plugin> plugins = getPluginList();
		if (plugins == null) {
			return;
		}
		for (final Plugin plugin : plugins) {
			final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;

			// Each plugin's exception is swallowed so that one failing plugin does not keep later
			// ones from seeing the opened document. This callback always runs on the caller's
			// thread.
			try {
				readerPlugin.onAfterDocOpen(document);
			} catch (Exception ignored) {
			}

		}
	}

	@Override
	public void onDocOpenFailed(final String message) {
		final List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin.getView() != null) {
					readerPlugin.getView().post(new Runnable() {
						@Override
						public void run() {
							// message is passed through unchanged to each plugin.
							readerPlugin.onDocOpenFailed(message);
						}
					});
				} else {
					readerPlugin.onDocOpenFailed(message);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnScaleListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onScaleBegin() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// Only plugins that also implement OnScaleListener get the call, and others are
				// skipped. Calls are synchronous, in list order, and an exception stops the loop.
				if (readerPlugin instanceof OnScaleListener) {
					((OnScaleListener) readerPlugin).onScaleBegin();
				}
			}
		}
	}

	@Override
	public void onScale() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof OnScaleListener) {
					((OnScaleListener) readerPlugin).onScale();
				}
			}
		}
	}

	@Override
	public void onScaleEnd() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof OnScaleListener) {
					((OnScaleListener) readerPlugin).onScaleEnd();
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// OnScrollListener
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onScrollBegin() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// Scroll events follow the scale rules: they are synchronous and in list order,
				// and they go only to plugins that implement OnScrollListener.
				if (readerPlugin instanceof OnScrollListener) {
					((OnScrollListener) readerPlugin).onScrollBegin();
				}
			}
		}
	}

	@Override
	public void onScroll() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof OnScrollListener) {
					((OnScrollListener) readerPlugin).onScroll();
				}
			}
		}
	}

	@Override
	public void onScrollEnd() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof OnScrollListener) {
					((OnScrollListener) readerPlugin).onScrollEnd();
				}
			}
		}
	}

	@Override
	public void onGestureSingleTapUp(MotionEvent e) {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// Every plugin receives the same MotionEvent object, synchronously, while the
				// caller still holds it.
				if (readerPlugin instanceof OnGestureListener) {
					((OnGestureListener) readerPlugin).onGestureSingleTapUp(e);
				}
			}
		}
	}

	@Override
	public void onToolBarActionStart() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			Log.v(TAG, "onCheckEnd");
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// Inside the posted Runnable, plugin exceptions are swallowed. The direct branch
				// below has no try, so a throwing plugin without a view ends the loop.
				if (readerPlugin instanceof OnToolBarListener) {
					if (readerPlugin.getView() != null) {
						readerPlugin.getView().post(new Runnable() {
							@Override
							public void run() {
								try {
									((OnToolBarListener) readerPlugin).onToolBarActionStart();
								} catch (Exception ignored) {
								}
							}
						});
					} else {
						((OnToolBarListener) readerPlugin).onToolBarActionStart();
					}
				}
			}
		}
	}

	@Override
	public void onToolBarStateChanged(final boolean visible) {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			Log.v(TAG, "onCheckEnd");
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof OnToolBarListener) {
					// visible is captured by the Runnable, which is why the parameter is final.
					if (readerPlugin.getView() != null) {
						readerPlugin.getView().post(new Runnable() {
							@Override
							public void run() {
								try {
									((OnToolBarListener) readerPlugin).onToolBarStateChanged(visible);
								} catch (Exception ignored) {
								}
							}
						});
					} else {
						((OnToolBarListener) readerPlugin).onToolBarStateChanged(visible);
					}
				}
			}
		}
	}

	@Override
	public void onToolBarActionEnd() {
		List<Plugin> pluginList = getPluginList();
		if (pluginList != null) {
			Log.v(TAG, "onCheckEnd");
			for (final Plugin plugin : pluginList) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				// Follows the same post-or-direct and exception rules as onToolBarActionStart.
				if (readerPlugin instanceof OnToolBarListener) {
					if (readerPlugin.getView() != null) {
						readerPlugin.getView().post(new Runnable() {
							@Override
							public void run() {
								try {
									((OnToolBarListener) readerPlugin).onToolBarActionEnd();
								} catch (Exception ignored) {
								}
							}
						});
					} else {
						((OnToolBarListener) readerPlugin).onToolBarActionEnd();
					}
				}
			}
		}
	}
}
