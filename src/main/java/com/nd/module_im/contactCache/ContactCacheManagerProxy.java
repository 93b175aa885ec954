/*
 * Serves as the module's entry point to the shared contact cache. Every IContactCache method
 * passes its arguments straight to ContactCacheManager.getInstance() and returns its result. The
 * single instance is built when the class initialises, and building it registers the agent,
 * friend, group and PSP cache implementations. Any call made through this class therefore runs
 * after those registrations.
 */
package com.nd.module_im.contactCache;

import android.util.Pair;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactCache;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.impl.AgentCacheImpl;
import com.nd.module_im.contactCache.impl.FriendCacheImpl;
import com.nd.module_im.contactCache.impl.GroupCacheImpl;
import com.nd.module_im.contactCache.impl.PspCacheImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class ContactCacheManagerProxy implements IContactCache {
    /**
     * Eager creation runs the registrations once, on first use of the class, with no lock needed
     * in getInstance.
     */
    private static ContactCacheManagerProxy instance = new ContactCacheManagerProxy();

    public static ContactCacheManagerProxy getInstance() {
        return instance;
    }

    private ContactCacheManagerProxy() {
        // Each contact type gets its own cache implementation. A type not registered here is not
        // set up by this class.
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.AGENT, new AgentCacheImpl());
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.FRIEND, new FriendCacheImpl());
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.GROUP, new GroupCacheImpl());
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.PSP, new PspCacheImpl());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType key) {
        return ContactCacheManager.getInstance().getCache(key);
    }

    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType contactCacheType, String s) {
        return ContactCacheManager.getInstance().getDisplayNameExceptKey(contactCacheType, s);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType contactCacheType, String s) {
        // BusinessNickNameCacheManager combines this display-name stream for a USER id with that
        // user's business nickname.
        return ContactCacheManager.getInstance().getDisplayName(contactCacheType, s);
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType contactCacheType, String s) {
        return ContactCacheManager.getInstance().getDisplayNameKeepAction(contactCacheType, s);
    }

    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType contactCacheType, String[] strings) {
        return ContactCacheManager.getInstance().getDisplayNamesExceptKey(contactCacheType, strings);
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType contactCacheType, String s) {
        return ContactCacheManager.getInstance().getDisplayNameValue(contactCacheType, s);
    }

    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType contactCacheType, String[] strings) {
        return ContactCacheManager.getInstance().getDisplayNames(contactCacheType, strings);
    }

    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType contactCacheType, String[] strings) {
        return ContactCacheManager.getInstance().getContacts(contactCacheType, strings);
    }

    public void clear() {
        // Any exception from clearing is printed and dropped, so callers continue even when the
        // cache was not emptied.
        try{
            ContactCacheManager.getInstance().clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
