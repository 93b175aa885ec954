/*
 * An enum singleton that keeps the chat keywords in step with the server. sync runs syncNow on an
 * io thread and only logs failures. syncNow fetches the changes after the last stored sequence
 * number, from a preference file kept per user. A full answer replaces the whole store, and any
 * other answer applies deletes and upserts by key. It then saves the highest sequence number seen
 * and drops the cache, so the next getKeywords loads, sorts and caches the stored list again.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.bean.KeywordSync;
import com.nd.module_im.im.dao.KeywordDao;
import com.nd.module_im.im.storage.KeywordStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Keeps the chat keywords (words that chat texts link to pages) in step with the server: each
 * sync asks for the changes after the last sequence number seen, and stores them.
 */
public enum ContactSyncHelper {
    INSTANCE;

    private static final String TAG = "ContactSyncHelper";
    /**
     * The uid is appended to the file name, so each user keeps a separate sequence number.
     */
    private static final String PREF = "im_keyword_sync";
    private static final String KEY_SEQ = "seq_id";
    /** a sync answer of this type holds the whole list */
    private static final int TYPE_FULL = 0;

    /**
     * A null value means the next getKeywords reloads from the store. The field is volatile
     * because syncNow resets it on an io thread.
     */
    private volatile List<Keyword> keywords;

    ContactSyncHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** fetches the keyword changes in the background */
    public void sync() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    syncNow();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "keyword sync failed: " + e.getMessage());
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    private SharedPreferences prefs() {
        return IMGlobalVariable.getContext().getSharedPreferences(PREF + "_" + IMGlobalVariable.getCurrentUid(),
                Context.MODE_PRIVATE);
    }

    private void syncNow() throws Exception {
        // 0 is used when this user has never synced.
        long seq = prefs().getLong(KEY_SEQ, 0);
        KeywordSync sync = new KeywordDao().fetchKeywords(seq);
        // A null answer, or one without keywords, leaves both the store and the sequence number
        // unchanged.
        if (sync == null || sync.keywords == null) {
            return;
        }
        // Starting from the old value means the stored number never goes down: with old 10 and
        // answer seqs 12, 15 and 11 it becomes 15.
        long maxSeq = seq;
        if (sync.type == TYPE_FULL) {
            List<Keyword> valid = new ArrayList<>();
            for (Keyword keyword : sync.keywords) {
                maxSeq = Math.max(maxSeq, keyword.getSeqId());
                // In a full answer, entries flagged as deleted still raise maxSeq but are left out
                // of the replacement list.
                if (keyword.getFlag() != Keyword.FLAG_DELETE) {
                    valid.add(keyword);
                }
            }
            KeywordStore.replaceAll(valid);
        } else {
            for (Keyword keyword : sync.keywords) {
                maxSeq = Math.max(maxSeq, keyword.getSeqId());
                if (keyword.getFlag() == Keyword.FLAG_DELETE) {
                    KeywordStore.deleteByKey(keyword.getKey());
                } else {
                    // Deleting by key before saving makes a changed keyword replace the stored one
                    // instead of sitting beside it.
                    KeywordStore.deleteByKey(keyword.getKey());
                    KeywordStore.save(keyword);
                }
            }
        }
        // Written only after the store changes succeed; an exception before this point keeps the
        // old number, so the next sync asks for the same changes again.
        prefs().edit().putLong(KEY_SEQ, maxSeq).apply();
        keywords = null;
    }

    /** the stored keywords, sorted */
    public List<Keyword> getKeywords() {
        // The volatile field is read once, so the check and the return use the same list.
        List<Keyword> list = keywords;
        if (list != null) {
            return list;
        }
        try {
            // A load failure is logged, and the empty list that results is cached until the next
            // sync.
            list = KeywordStore.loadAll();
        } catch (Exception e) {
            Log.w(TAG, "load keywords failed: " + e.getMessage());
        }
        if (list == null) {
            list = new ArrayList<>();
        } else {
            // The loaded list is copied before sorting, so the store's list is not reordered; the
            // sort uses Keyword's natural order.
            list = new ArrayList<>(list);
            Collections.sort(list);
        }
        keywords = list;
        return list;
    }
}
