/*
 * Fans reader events out to every plugin registered for one app id, so the reader core can report
 * document loading, opening, page changes, scaling, scrolling, taps and toolbar actions through
 * one listener object. Instances live in a static map filled by newInstance and read by get, so
 * newInstance must run for an app id before get returns anything but null. Each handler fetches
 * the current plugin list afresh and forwards the call to each entry as a ReaderPlugin. Plugins
 * with a view receive most events later, posted to that view, while the others receive them at
 * once on the caller's thread.
 */
package com.nd.hy.android.reader.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.listener.OnDocOpenListener;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.core.listener.OnPageChangeListener;
import com.nd.hy.android.reader.core.listener.OnPageLoadingListener;
import com.nd.hy.android.reader.core.listener.OnScaleListener;
import com.nd.hy.android.reader.core.listener.OnScrollListener;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reader内部事件通知
 */
public class NotificationService implements OnDocLoadingListener, OnDocOpenListener, OnPageChangeListener,
        OnPageLoadingListener, OnScaleListener, OnScrollListener, OnGestureListener, OnToolBarListener {

    /**
     * Log tag used by the toolbar handlers.
     */
    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * App id whose plugin list this instance forwards to; it is set once, in the constructor.
     */
    private String mAppId;

    /**
     * Process-wide registry holding one instance per app id; nothing in this class removes
     * entries.
     */
    private static Map<String, NotificationService> sNotificationService = new HashMap<String, NotificationService>();

    /**
     * Creates and stores a new instance for appId. Calling it again for the same id replaces the
     * entry, but an old instance still reaches the same plugins because lookup goes by id.
     */
    public static void newInstance(String appId) {
        sNotificationService.put(appId, new NotificationService(appId));
    }

    /**
     * Returns the instance stored by newInstance, or null if none was created for this app id.
     */
    public static NotificationService get(String appId) {
        return sNotificationService.get(appId);
    }

    /**
     * Private, so instances are made only through newInstance and always land in the registry.
     */
    private NotificationService(String appId) {
        this.mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks the list up on every call instead of caching it, so plugins added or removed later are
     * seen by the next event. Returns null when no application is registered for mAppId or it has
     * no plugin manager, and every handler treats null as nothing to notify.
     */
    private List<Plugin> getPluginList() {
        List<Plugin> pluginList = null;

        PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
        if (application != null) {
            PluginManager pluginMgr = application.getPluginManager();
            if (pluginMgr != null) {
                pluginList = pluginMgr.getPluginList();
            }
        }

        return pluginList;
    }

    @Override
    public void onDocLoadingStart() {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                // The cast requires every plugin in the list to be a ReaderPlugin; any other type
                // throws ClassCastException and the remaining plugins miss the event.
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // With a view, the call is queued through View.post and runs later on the UI
                // thread, so this method returns before that plugin is notified.
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingStart();
                        }
                    });
                } else {
                    // Without a view, the plugin is called at once on the caller's thread, so it
                    // can get the event before an earlier plugin whose call was posted. An
                    // exception here escapes and ends the loop.
                    readerPlugin.onDocLoadingStart();
                }
            }
        }
    }

    /**
     * Same dispatch as onDocLoadingStart. The progress parameter is final so the posted Runnable
     * can capture it, and each plugin gets the same value.
     */
    @Override
    public void onDocLoading(final int progress) {

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoading(progress);
                        }
                    });
                } else {
                    readerPlugin.onDocLoading(progress);
                }
            }

        }
    }

    /**
     * Forwards the same exception object to each plugin, posted or direct as for the other loading
     * events.
     */
    @Override
    public void onDocLoadingFailed(final Exception e) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {

            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingFailed(e);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingFailed(e);
                }
            }

        }
    }

    /**
     * Hands the same Document instance to every plugin.
     */
    @Override
    public void onDocLoadingComplete(final Document document) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {

            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingComplete(document);
                        }
                    });
                } else {
                    readerPlugin.onDocLoadingComplete(document);
                }
            }

        }
    }

    /**
     * Lets plugins veto or take over a page change. They are asked synchronously in list order,
     * and the first that returns true stops the loop. For example, if A returns false and B
     * returns true, C is never asked and the result is true. An empty or missing list gives false.
     */
    @Override
    public boolean onBeforePageChanged(int fromPage, int toPage) {
        boolean isProcess = false;

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // Called directly instead of posted because the caller needs the answer now. The
                // variable is overwritten on each pass, so only the last plugin asked decides the
                // result.
                isProcess = readerPlugin.onBeforePageChanged(fromPage, toPage);

                if (isProcess) {
                    break;
                }
            }
        }
        return isProcess;
    }

    /**
     * Runs after the switch. Unlike the veto hook it posts when a view exists, so plugins cannot
     * affect the change.
     */
    @Override
    public void onAfterPageChanged(final int page) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;

                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onAfterPageChanged(page);
                        }
                    });
                } else {
                    readerPlugin.onAfterPageChanged(page);
                }
            }

        }
    }

    /**
     * Page loading events follow the same post-or-direct rule and pass the page number unchanged.
     */
    @Override
    public void onPageLoadingStart(final int page) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingStart(page);
                        }
                    });
                } else {

                    readerPlugin.onPageLoadingStart(page);
                }
            }

        }

    }

    @Override
    public void onPageLoading(final int page) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onPageLoading(page);
                        }
                    });
                } else {

                    readerPlugin.onPageLoading(page);
                }
            }

        }
    }

    /**
     * The same Bitmap reference goes to every plugin, including posted calls that run later, so a
     * plugin that alters or recycles it affects the others.
     */
    @Override
    public void onPageLoadingComplete(final int page, final Bitmap bitmap) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingComplete(page, bitmap);
                        }
                    });
                } else {
                    readerPlugin.onPageLoadingComplete(page, bitmap);
                }
            }

        }

    }

    /**
     * Reports only the page number; no cause is passed.
     */
    @Override
    public void onPageLoadingFailed(final int page) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onPageLoadingFailed(page);
                        }
                    });
                } else {

                    readerPlugin.onPageLoadingFailed(page);
                }
            }

        }
    }

    /**
     * Same first-true-wins rule as onBeforePageChanged, applied before a document is shown at the
     * given page. A true result means some plugin handled the open itself.
     */
    @Override
    public boolean onBeforeDocOpen(Document document, int page) {
        boolean isProcess = false;

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                isProcess = readerPlugin.onBeforeDocOpen(document, page);
                if (isProcess) {
                    break;
                }
            }
        }
        return isProcess;
    }

    /**
     * Always synchronous and ignores views, so every plugin has handled the document by the time
     * this returns.
     */
    @Override
    public void onAfterDocOpen(Document document) {

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // Each call is guarded, so an exception from one plugin is dropped and the loop
                // moves on to the next. The direct calls in the other handlers have no such guard.
                try {
                    readerPlugin.onAfterDocOpen(document);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Posts the call or makes it directly, passing the failure message, as for the loading events.
     */
    @Override
    public void onDocOpenFailed(final String msg) {

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocOpenFailed(msg);
                        }
                    });
                } else {
                    readerPlugin.onDocOpenFailed(msg);
                }
            }

        }

    }

    /**
     * Scale events reach only plugins that also implement OnScaleListener. They are delivered
     * synchronously on the caller's thread, without posting.
     */
    @Override
    public void onScaleBegin() {

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // Plugins that do not implement the listener are skipped without notice.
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

            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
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
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof OnScaleListener) {
                    ((OnScaleListener) readerPlugin).onScaleEnd();
                }
            }
        }
    }

    /**
     * Scroll events follow the scale pattern: they are filtered by OnScrollListener and delivered
     * directly in list order.
     */
    @Override
    public void onScrollBegin() {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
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
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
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
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof OnScrollListener) {
                    ((OnScrollListener) readerPlugin).onScrollEnd();
                }
            }
        }
    }

    /**
     * Taps are delivered synchronously to plugins implementing OnGestureListener, so each one sees
     * the MotionEvent while the caller still holds it.
     */
    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof OnGestureListener) {
                    ((OnGestureListener) readerPlugin).onGestureSingleTapUp(event);
                }
            }
        }

    }

    /**
     * Toolbar events combine both rules: only OnToolBarListener plugins get them, posted when the
     * plugin has a view. Exceptions inside posted calls are swallowed, while a direct call can
     * still throw and end the loop.
     */
    @Override
    public void onToolBarActionStart() {

        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            // Logs once per dispatch, and only when a plugin list exists.
            Log.v(TAG, "onCheckEnd");
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;

                if (readerPlugin instanceof OnToolBarListener) {

                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarActionStart();
                                } catch (Exception e) {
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

    /**
     * Forwards the visibility flag with the same filtering and posting as onToolBarActionStart.
     */
    @Override
    public void onToolBarStateChanged(final boolean isVisible) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            Log.v(TAG, "onCheckEnd");
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;

                if (readerPlugin instanceof OnToolBarListener) {

                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarStateChanged(isVisible);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        ((OnToolBarListener) readerPlugin).onToolBarStateChanged(isVisible);
                    }
                }
            }
        }

    }

    /**
     * Closing counterpart of onToolBarActionStart, dispatched the same way.
     */
    @Override
    public void onToolBarActionEnd() {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            Log.v(TAG, "onCheckEnd");
            for (Plugin plugin : pluginList) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;

                if (readerPlugin instanceof OnToolBarListener) {

                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((OnToolBarListener) readerPlugin).onToolBarActionEnd();
                                } catch (Exception e) {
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
