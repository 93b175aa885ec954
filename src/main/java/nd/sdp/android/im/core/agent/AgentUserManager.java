/*
 * Resolves agent users through three tiers, an in-memory map, then the database, then the server,
 * copying each hit into the faster tiers. getAgentUser never waits on the network: when nothing is
 * stored it starts a background fetch on an io scheduler and returns null, while getAgentUserSync
 * fetches inline. Uris being fetched are tracked in a locked list to avoid duplicate async
 * fetches, and uris the server reports as missing are skipped by later fetches. initAgentUser
 * reloads the map from the database, refreshes stale or other-locale rows and publishes the
 * result.
 */
package nd.sdp.android.im.core.agent;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import nd.sdp.android.im.core.IMSDKConst;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 自动服务人信息管理
 */

public class AgentUserManager {
    /**
     * Shared by every caller; initAgentUser empties and refills it.
     */
    private static ConcurrentHashMap<String, AgentUser> cache = new ConcurrentHashMap<>();
    /**
     * Guarded by its own monitor in addPending, removePending and isPending; being a list, a uri
     * added twice needs two removals.
     */
    private static final ArrayList<String> pendingUris = new ArrayList<>();
    /**
     * A PublishSubject, so only subscribers present when initAgentUser emits get the map; later
     * ones wait for the next init.
     */
    private static PublishSubject<ConcurrentHashMap<String, AgentUser>> initFinishSubject = PublishSubject.create();
    /**
     * Uris answered with IM/AGENT_USER_NOT_EXIST; fetchAgentUserFromServer returns null for them
     * at once, and nothing here removes them.
     */
    private static ConcurrentSkipListSet<String> notExistUris = new ConcurrentSkipListSet<>();

    public AgentUserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AgentUser getAgentUser(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser info;
        info = getFromCache(uri);
        if(info == null) {
            info = AgentUserDbOperator.getAgentUserFromDb(uri);
            if(info == null) {
                // Returns null now; the fetched record lands in cache and database for a later
                // call.
                fetchAgentUserAsync(uri);
            }
            else
            {
                cache.put(uri,info);
            }
        }
        return info;
    }

    public static AgentUser getAgentUserSync(final String uri)
    {
        if (uri == null) {
            return null;
        }
        AgentUser info;
        info = getFromCache(uri);
        if(info == null) {
            info = AgentUserDbOperator.getAgentUserFromDb(uri);
            if(info == null) {
                // Blocks the caller on the network request and can still return null.
                info = fetchAgentUserFromServer(uri);
            }
            else
            {
                cache.put(uri,info);
            }
        }
        return info;
    }

    private static AgentUser getFromCache(String uri)
    {
        return cache.get(uri);
    }

    private static void fetchAgentUserAsync(final String uri) {
        // Skips when a fetch for this uri is already running; the uri is only marked pending once
        // the background task begins.
        if(isPending(uri)) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                fetchAgentUserFromServer(uri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void addPending(String uri) {
        synchronized (pendingUris) {
            pendingUris.add(uri);
        }
    }

    private static void removePending(String uri) {
        synchronized (pendingUris) {
            pendingUris.remove(uri);
        }
    }

    private static boolean isPending(String uri) {
        synchronized (pendingUris) {
            return pendingUris.contains(uri);
        }
    }

    @Nullable
    static AgentUser fetchAgentUserFromServer(String uri) {
        AgentUser info = null;

        if(notExistUris.contains(uri))
        {
            return null;
        }

        try {
            addPending(uri);
            info = AgentUserCom.getAgentUser(uri);
            if(info!=null) {
                info.setLocale(getCurLocale());
                //update time
                info.setLocalUpdateTime(System.currentTimeMillis());
                AgentUserDbOperator.saveToDb(info);
                cache.put(uri, info);
            }
            else
            {
                Logger.e(IMSDKConst.LOG_TAG, "getAgentUserFromServer error:null agent user " + uri);
            }

        } catch (ResourceException e) {
            e.printStackTrace();

            // Only this error code is remembered; other failures, such as network errors, allow a
            // retry on the next call.
            if(e.getExtraErrorInfo() != null && "IM/AGENT_USER_NOT_EXIST".equals(e.getExtraErrorInfo().getCode()))
            {
                notExistUris.add(uri);
            }

            Logger.e(IMSDKConst.LOG_TAG, "getAgentUserFromServer error:"+e.getMessage() + ",uri = " + uri);
        } finally {
            removePending(uri);
        }

        return info;
    }

    public static void initAgentUser()
    {
        // Emptied first, so lookups during the reload miss the map and fall back to the database.
        cache.clear();
        String locale = getCurLocale();
        List<AgentUser> agentUsers = AgentUserDbOperator.getAllAgentUser();
        if (agentUsers != null && !agentUsers.isEmpty()) {
            for (AgentUser agentUser : agentUsers) {
                // 7*24*60*60*1000 = 604800000 ms; Math.abs also treats a timestamp that far in the
                // future as stale.
                if (Math.abs(System.currentTimeMillis() - agentUser.getLocalUpdateTime()) > 7 * 24L * 60 * 60 * 1000
                        || !locale.equals(agentUser.getLocale())) {
                    AgentUser freshInfo = null;
                    boolean needRemove = false;
                    try {
                        freshInfo = AgentUserCom.getAgentUser(agentUser.getUri());
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        if(e.getExtraErrorInfo() != null && "IM/AGENT_USER_NOT_EXIST".equals(e.getExtraErrorInfo().getCode()))
                        {
                            needRemove = true;
                        }
                    }

                    // On any other failure the stale row is kept and still cached.
                    if(freshInfo != null)
                    {
                        freshInfo.setLocale(locale);
                        freshInfo.setLocalUpdateTime(System.currentTimeMillis());
                        AgentUserDbOperator.saveToDb(freshInfo);
                        agentUser = freshInfo;
                    }
                    else if(needRemove){
                        AgentUserDbOperator.delete(agentUser.getUri());
                        continue;
                    }

                }
                cache.put(agentUser.getUri(), agentUser);
            }
            // Emitted only when the database returned at least one row; an empty or failed read
            // publishes nothing.
            initFinishSubject.onNext(cache);
        }
    }

    public static Observable<ConcurrentHashMap<String, AgentUser>> getInitFinishNotifyObservable()
    {
        return initFinishSubject.asObservable();
    }

    public static String getCurLocale()
    {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }
}
