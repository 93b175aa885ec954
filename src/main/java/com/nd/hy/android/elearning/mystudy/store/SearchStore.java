/*
 * Keeps a per-user history of search keywords in the SearchKeywordHistory table. One method
 * returns the newest ten entries, one records a keyword, and two remove entries. Each operation is
 * wrapped in Observable.defer, so the database work runs at subscription time on the subscriber's
 * thread rather than when the method is called; no schedulers are set here.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 搜索数据存储
 */
public class SearchStore extends BaseMyStudyStore {

    public static SearchStore get() {
        return new SearchStore();
    }

    public Observable<List<SearchKeywordHistory>> QuerySearchKeyWord() {

        return Observable.defer(new Func0<Observable<List<SearchKeywordHistory>>>() {
            @Override
            public Observable<List<SearchKeywordHistory>> call() {
                // queryList runs inside defer, so each subscription re-reads the table and sees
                // keywords saved after the Observable was created.
                return Observable.just(createKeyWordQuery().queryList());
            }
        });

    }

    private BaseModelQueriable<SearchKeywordHistory> createKeyWordQuery() {

        // Orders by id descending and takes 10 rows, so the result holds at most ten entries for
        // the current user, highest id first.
        return new Select()
                .from(SearchKeywordHistory.class)
                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                .orderBy(SearchKeywordHistory_Table.id, false)
                .limit(10);
    }

    public Observable<Boolean> saveSearchKey(final String keyword) {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Deleting any existing row for this user and keyword before inserting
                        // keeps one row per keyword; the fresh row replaces the old one rather
                        // than adding a duplicate.
                        new Delete()
                                .from(SearchKeywordHistory.class)
                                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()), SearchKeywordHistory_Table.keyword.eq(keyword))
                                .execute();

                        SearchKeywordHistory keywordHistory = new SearchKeywordHistory();
                        keywordHistory.setUserId(UCManagerUtil.getUserId());
                        keywordHistory.setKeyword(keyword);
                        keywordHistory.save();

                        // Emits true once both statements have run; an exception thrown by the
                        // database calls inside map reaches the subscriber as onError instead.
                        return true;
                    }
                });
            }
        });
    }

    public Observable<Boolean> delectItemSearchHistory(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Removes only the current user's rows with exactly this keyword; other
                        // users' history is untouched.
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

    public Observable<Boolean> cleanSearchHistory() {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The "s" value only triggers the map and is ignored; every history row of the
                // current user is deleted.
                return Observable.just("s").map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {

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
