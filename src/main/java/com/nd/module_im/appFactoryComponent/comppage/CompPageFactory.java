/*
 * Routes page requests from the app framework to this module's pages. One shared instance fills a
 * map from lowercased page name to ICompPage in its constructor. goPage, getPage and
 * goPageForResult each lowercase the page name of the incoming PageUri, look it up and hand the
 * call to the matching page. An unknown name gets a toast from goPage and goPageForResult, plus a
 * log warning from goPage, while getPage just returns null. More pages can be added later through
 * addCompPage.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatActivitySkinSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChosePersonGroups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CloudContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CnfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EnterRecommendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FontSizeSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupShare;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiForwardMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiOnline;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NewMsgNotifySetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelChatFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelLocalFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelNodes;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外提供的本模块的页面跳转接口
 *
 */
public final class CompPageFactory {

    /**
     * Keyed by lowercased page name, so lookups ignore the case of the incoming URI; e.g. a
     * request for "Chat_List" finds the page registered as "chat_list".
     */
    private Map<String, ICompPage> mCompPages = new HashMap<String, ICompPage>();

    /**
     * Created lazily by getInstance and holds the one registry shared by every caller.
     */
    private static CompPageFactory sInstance = null;

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building a
     * registry.
     */
    public static CompPageFactory getInstance() {
        if (sInstance == null) {
            synchronized (CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    private CompPageFactory() {
        // Registers the built-in pages during construction, so they are present by the time
        // getInstance hands out the instance.
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers the built-in pages one by one. Because addCompPage keeps the first page under a
     * given lowercase name, order would matter only if two pages reported the same name.
     */
    private void initCompPage () {
        this.addCompPage(new CompPage_Chat());
        this.addCompPage( new CompPage_ChatList());
        this.addCompPage(new CompPage_CloudContact());
        this.addCompPage(new CompPage_Contact());
        this.addCompPage(new CompPage_GroupDetail());
        this.addCompPage(new CompPage_GroupShare());
        this.addCompPage(new CompPage_Setting());
        this.addCompPage(new CompPage_MultiOnline());
        this.addCompPage(new CompPage_CnfFile());
        this.addCompPage(new CompPage_FriendGroup());
        this.addCompPage(new CompPage_FriendList());
        this.addCompPage(new CompPage_PadChatList());
        this.addCompPage(new CompPage_ChoseContact());
        this.addCompPage(new CompPage_FontSizeSetting());
        this.addCompPage(new CompPage_DismissGroup());
        this.addCompPage(new CompPage_SelChatFile());
        this.addCompPage(new CompPage_SelLocalFile());
        this.addCompPage(new CompPage_ChoseContacts());
        this.addCompPage(new CompPage_SelOrg());
        this.addCompPage(new CompPage_ChoseContact2());
        this.addCompPage(new CompPage_ChoseGroups());
        this.addCompPage(new CompPage_MultiForwardMsg());
        this.addCompPage(new CompPage_GroupNotice());
        this.addCompPage(new CompPage_ChosePersonGroups());
        this.addCompPage(new CompPage_SelNodes());
        this.addCompPage(new CompPage_OrgTree());
        this.addCompPage(new CompPage_EnterRecommendGroup());
        this.addCompPage(new CompPage_NewMsgNotifySetting());
        this.addCompPage(new CompPage_ChatActivitySkinSetting());
    }

    /**
     * Null pages are ignored. The key is the lowercased name, but the presence test uses the name
     * as returned. For lowercase names like those registered here, a later page with a name
     * already present is dropped and the earlier one stays.
     */
    public void addCompPage (ICompPage compPage) {
        if (compPage != null && !mCompPages.containsKey(compPage.getPageName())) {
            mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
        }
    }

    /**
     * Starts the page for plain navigation. When no page matches, shows the not-supported toast on
     * the given context and logs the full page URL.
     */
    public void goPage (Context context, PageUri pageUri) {
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        if (compPage != null) {
            compPage.goPage(context, pageUri);
        } else {
            Toast.makeText(context, R.string.im_chat_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            Logger.w("CompPageFactory", "goPage is not valid uri:" + pageUri.getPageUrl());
        }
    }

    /**
     * Returns null both for an unknown name and for a page that keeps the base default of null, so
     * callers must handle null.
     */
    public PageWrapper getPage (Context context, PageUri pageUri) {
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        PageWrapper result = null;
        if (compPage != null) {
            result = compPage.getPage(context, pageUri);
        }
        return result;
    }

    /**
     * Starts the page so its result comes back through callBackListener. On a miss the toast uses
     * the listener's activity context, so the listener is needed even on that path. Unlike goPage,
     * no log line is written here.
     */
    public void goPageForResult (PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
        if (compPage != null) {
            compPage.goPageForResult(pageUri, callBackListener);
        } else {
            Toast.makeText(callBackListener.getActivityContext(), R.string.im_chat_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
        }
    }

}
