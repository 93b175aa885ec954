/*
 * Keeps the server's join policy templates. fetch pages through the whole list, sets mTemplates
 * and writes the list as JSON to the SDK preferences; kept reads that JSON back when memory is
 * empty. Both Observables do their work when subscribed, on the subscribing thread.
 * getAllTemplateObservable prefers the kept list and falls back to fetch, while
 * getTemplateObservable always asks the server.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * The join policy templates of the group server, kept (in memory and in the SDK preferences) so
 * the join settings pages can show them without waiting for the server.
 */
public enum JoinPolicyTempUpdateManager {
    INSTANCE;

    private static final String TAG = "JoinPolicyTemp";
    private static final String KEY_TEMPLATES = "group_join_policy_templates";
    /**
     * Templates per request; the offset is the page number times this, so the third page starts at
     * 100.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Volatile so a list set by fetch on one thread is seen by readers on others. It is null until
     * fetch or kept fills it.
     */
    private volatile List<ModelGroupJoinPolicy> mTemplates;

    /** Fetches the templates from the server and keeps them; failures only leave the old ones. */
    public void updateJoinPolicy(Context context) {
        try {
            // mTemplates is assigned only after every page has arrived, so a failure mid-way keeps
            // the earlier templates.
            fetch();
        } catch (Exception e) {
            Log.w(TAG, "templates not updated: " + e.getMessage());
        }
    }

    /** All templates: the kept ones, or the server's when fromServer is true or none are kept. */
    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(Context context, final boolean fromServer) {
        return Observable.create(new Observable.OnSubscribe<List<GroupJoinPolicy>>() {
            @Override
            public void call(Subscriber<? super List<GroupJoinPolicy>> subscriber) {
                try {
                    // Setting fromServer skips the kept list, and an empty kept list also triggers
                    // a fetch.
                    List<ModelGroupJoinPolicy> models = fromServer ? null : kept();
                    if (models == null || models.isEmpty()) {
                        models = fetch();
                    }
                    List<GroupJoinPolicy> list = new ArrayList<>();
                    for (ModelGroupJoinPolicy model : models) {
                        list.add(toPolicy(model));
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Server and conversion errors reach the subscriber through onError instead of
                    // being thrown.
                    subscriber.onError(e);
                }
            }
        });
    }

    /** The template with the id, from the server. */
    public Observable<GroupJoinPolicy> getTemplateObservable(Context context, final String templateId) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    // A null model from the server becomes an empty GroupJoinPolicy, not an error.
                    subscriber.onNext(toPolicy(GroupJoinDaoManager.getJoinPolicyTemp(templateId)));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private static GroupJoinPolicy toPolicy(ModelGroupJoinPolicy model) {
        GroupJoinPolicy policy = new GroupJoinPolicy();
        policy.setfromJoinPolicy(model);
        return policy;
    }

    /**
     * Synchronized so that only one fetch at a time pages through the server list and writes the
     * results.
     */
    private synchronized List<ModelGroupJoinPolicy> fetch() throws Exception {
        List<ModelGroupJoinPolicy> all = new ArrayList<>();
        int page = 0;
        while (true) {
            JoinPolicyTempList list = GroupJoinDaoManager.getJoinPolicyTemplist(page * PAGE_SIZE, PAGE_SIZE);
            List<ModelGroupJoinPolicy> items = list == null ? null : list.getItems();
            if (items == null || items.isEmpty()) {
                break;
            }
            all.addAll(items);
            page++;
            // Stops on a short page or once "count" is reached. With count 120, the pages hold 50,
            // 50 and 20, and the third ends the loop because it is short. With count 100, the loop
            // stops after the second page without asking for an empty third one. A count of 0
            // relies on a short or empty page.
            if (items.size() < PAGE_SIZE || (list.getCount() > 0 && all.size() >= list.getCount())) {
                break;
            }
        }
        // Memory is updated even when saving to the preferences fails below.
        mTemplates = all;
        try {
            IMSharedPreferenceUtils.saveString(KEY_TEMPLATES, new ObjectMapper().writeValueAsString(all));
        } catch (Exception e) {
            Log.w(TAG, "templates not saved: " + e.getMessage());
        }
        return all;
    }

    private List<ModelGroupJoinPolicy> kept() {
        // Preferences are read only while memory is empty. An empty or unreadable value leaves
        // null, which makes the caller fetch.
        if (mTemplates == null) {
            String json = IMSharedPreferenceUtils.getString(KEY_TEMPLATES);
            if (!TextUtils.isEmpty(json)) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    CollectionType type = mapper.getTypeFactory().constructCollectionType(List.class, ModelGroupJoinPolicy.class);
                    mTemplates = mapper.readValue(json, type);
                } catch (Exception e) {
                    Log.w(TAG, "kept templates unreadable: " + e.getMessage());
                }
            }
        }
        return mTemplates;
    }
}
