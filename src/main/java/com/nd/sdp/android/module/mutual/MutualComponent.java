/*
 * Opens the study activity itself for "forcestudy" and "main" and hosts the learning channels that
 * are not configured as their own components. onInit picks those channels, initialises them and
 * marks the "mutual" ready key, and afterInit and onDestroy pass the later lifecycle steps to the
 * same list. Page requests and events are forwarded to that list. Badge calls instead go to each
 * channel of the factory that keeps badges, whether or not it runs as its own component.
 */
package com.nd.sdp.android.module.mutual;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 学习频道组件（com.nd.hy.elearning）
 * The study main page ("forcestudy": the all-study and my-study tabs) and the learning modules
 * shown in it as channels. A module configured as its own component is initialised by that
 * component; the others are initialised here, and get this component's events and page requests.
 */
public class MutualComponent extends ComponentBase implements IBadget {

    /** Ready key that the study page waits for (LazyActivityPageDelegate "mutual"). */
    public static final String LAZY_KEY = "mutual";

    /**
     * Both page names open the study activity; any other name is offered to the channels.
     */
    public static final String PAGE_FORCE_STUDY = "forcestudy";
    public static final String PAGE_MAIN = "main";

    /** Event of other modules asking the study page to show one of its channels. */
    public static final String EVENT_MUTUAL_LOCATION = "mutual_location";
    private static final String PARAM_MUTUAL_ITEM_KEY = "e-mutual-item-key";
    private static final String STICKY_MUTUAL_LOCATION = "mutualLocation";

    /**
     * Channels hosted here, filled in onInit and cleared in onDestroy; channels that run as their
     * own component are left out, so this component neither initialises them nor forwards to them.
     */
    private final List<IChannelHelper> mChannels = new ArrayList<>();

    @Override
    public void onInit() {
        // From here on, backend addresses are read from this component's properties.
        Config.init(this);
        // Cleared so that a repeated onInit does not add the same channels a second time.
        mChannels.clear();
        for (IChannelHelper helper : ChannelFactory.getChannels()) {
            if (!ChannelFactory.isOwnComponent(helper)) {
                mChannels.add(helper);
            }
        }
        for (IChannelHelper helper : mChannels) {
            helper.onInitChannel(getContext(), this);
        }
        // Lets the study page's lazy init, which waits on the "mutual" key, go on once the
        // channels are initialised.
        LazyInitManager.putReadyObservable(LAZY_KEY, Observable.just(true));
        // Subscribes this component to "mutual_location", which then reaches receiveEvent under
        // the same name.
        AppFactory.instance().registerEvent(getContext(), EVENT_MUTUAL_LOCATION, getId(), EVENT_MUTUAL_LOCATION);
    }

    @Override
    public void afterInit() {
        for (IChannelHelper helper : mChannels) {
            helper.afterInitChannel(getContext(), this);
        }
    }

    @Override
    public void onDestroy() {
        for (IChannelHelper helper : mChannels) {
            helper.onDestroyChannel();
        }
        mChannels.clear();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        // The study page is answered before the channels are asked; otherwise the first channel,
        // in the factory's order, that returns a wrapper wins, and null means no module knows the
        // page.
        if (isStudyPage(pageUri.getPageName())) {
            return new PageWrapper(EleStudyActivity.class.getName(), pageUri);
        }
        for (IChannelHelper helper : mChannels) {
            PageWrapper page = helper.getPage(context, pageUri);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return;
        }
        if (isStudyPage(pageUri.getPageName())) {
            Intent intent = new Intent(context, EleStudyActivity.class);
            // A context that is not an activity, such as the application, needs a new task to
            // start an activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        for (IChannelHelper helper : mChannels) {
            // Stops at the first channel that reports it opened the page; if none does, the
            // request is dropped silently.
            if (helper.goPage(context, pageUri)) {
                return;
            }
        }
    }

    private static boolean isStudyPage(String pageName) {
        return PAGE_FORCE_STUDY.equals(pageName) || PAGE_MAIN.equals(pageName);
    }

    /**
     * Requests for a result are neither handled here nor forwarded to the channels.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * "mutual_location" moves the study page to the named channel (a sticky event, so a page
     * opened later still sees it); every event then goes to the channels.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (EVENT_MUTUAL_LOCATION.equals(eventName) && param != null) {
            // Only a String key is posted; a missing or non-String key is ignored, but the event
            // still goes to the channels.
            Object key = param.get(PARAM_MUTUAL_ITEM_KEY);
            if (key instanceof String) {
                EventBus.postEventSticky(STICKY_MUTUAL_LOCATION, key);
            }
        }
        if (eventName != null) {
            for (IChannelHelper helper : mChannels) {
                helper.dispatchChannelEvent(context, eventName, param);
            }
        }
        return super.receiveEvent(context, eventName, param);
    }

    @Override
    public BadgetStatus queryBadget(String pageName) {
        // Returns the first non-null status in the factory's order, or null when no channel has a
        // badge for the page.
        for (IChannelHelper helper : ChannelFactory.getChannels()) {
            if (helper instanceof IELBadget) {
                BadgetStatus status = ((IELBadget) helper).queryBadget(pageName);
                if (status != null) {
                    return status;
                }
            }
        }
        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        // The listener is registered with every badge-keeping channel, not only with the one that
        // owns the page.
        for (IChannelHelper helper : ChannelFactory.getChannels()) {
            if (helper instanceof IELBadget) {
                ((IELBadget) helper).registerBadgetChange(pageName, listener);
            }
        }
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        for (IChannelHelper helper : ChannelFactory.getChannels()) {
            if (helper instanceof IELBadget) {
                ((IELBadget) helper).unRegisterBadgetChange(pageName, listener);
            }
        }
    }
}
