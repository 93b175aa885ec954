/*
 * Keeps each user's search keyword history in a local DBFlow table, and filters every query and
 * delete by the current user id from UCManagerUtil. Each public method returns a deferred
 * Observable, so no database work happens until subscription, and the user id is read at that
 * moment. saveSearchKey deletes any row with the same keyword before inserting a fresh one, so a
 * repeated keyword leaves one row instead of two. QuerySearchKeyWord returns at most ten rows,
 * ordered by id descending.
 */
package com.nd.hy.ele.android.search.store;

import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory_Table;
import com.nd.hy.ele.android.search.store.base.BaseSearchStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class SearchStore extends BaseSearchStore {

    /**
     * Returns a new instance on each call; the store holds no state of its own.
     */
    public static SearchStore get() {
        return new SearchStore();
    }

    public Observable<List<SearchKeywordHistory>> QuerySearchKeyWord() {
        return Observable.defer(new Func0<Observable<List<SearchKeywordHistory>>>() {
            @Override
            public Observable<List<SearchKeywordHistory>> call() {
                // queryList runs inside defer, so the query executes on the subscribing thread,
                // once for each subscription.
                return Observable.just(createKeyWordQuery().queryList());
            }
        });
    }

    /**
     * 创建Cache Query
     *
     * @return
     */
    private BaseModelQueriable<SearchKeywordHistory> createKeyWordQuery() {
        // Only the current user's rows, sorted by id descending (false means not ascending) and
        // capped at 10.
        return new Select().from(SearchKeywordHistory.class).
                where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                .orderBy(SearchKeywordHistory_Table.id, false)
                .limit(10);
    }

    /**
     * 根据UserId和Keyword保存缓存
     *
     * @param keyword
     * @return
     */
    public Observable<Boolean> saveSearchKey(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword)
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // Removing the earlier entry first means saving "java" twice
                                // leaves one "java" row for this user, not two.
                                new Delete()
                                        .from(SearchKeywordHistory.class)
                                        .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()), SearchKeywordHistory_Table.keyword.eq(keyword))
                                        .execute();

                                SearchKeywordHistory searchKeywordHistory = new SearchKeywordHistory();
                                searchKeywordHistory.setUserId(UCManagerUtil.getUserId());
                                searchKeywordHistory.setKeyword(keyword);
                                searchKeywordHistory.save();
                                // Always emits true; a database exception thrown inside map
                                // reaches the subscriber as onError instead.
                                return true;

                            }
                        });
            }
        });
    }

    /**
     * 根据UserId和Keyword删除缓存
     *
     * @param keyword
     * @return
     */
    public Observable<Boolean> delectItemSearchHistory(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword)
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // Deletes every row for this user with this keyword, and still
                                // emits true when no row matched.
                                new Delete()
                                        .from(SearchKeywordHistory.class)
                                        .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()), SearchKeywordHistory_Table.keyword.eq(keyword))
                                        .execute();
                                return true;
                            }
                        });
            }
        });
    }

    /**
     * 清除某UserId下所有缓存
     *
     * @return
     */
    public Observable<Boolean> cleanSearchHistory() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // "s" is only a seed so that map has something to run on; its value is never read.
                return Observable.just("s")
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // The filter has only the user id, so all of this user's keywords
                                // are deleted and other users' rows stay.
                                new Delete()
                                        .from(SearchKeywordHistory.class)
                                        .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                                        .execute();
                                return true;
                            }
                        });
            }
        });
    }
}
