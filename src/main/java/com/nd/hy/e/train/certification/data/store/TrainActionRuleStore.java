/*
 * Store for one training's TrainActionRule, keyed by the train id passed to get. query reads a
 * single cached row from the DBFlow database, and only when someone subscribes. network requests
 * the rule from ClientApi.actionRules under the fixed "train_access" key and passes each non-null
 * result to saveToDisk before subscribers get it. Each get call builds a fresh store, so no state
 * is kept between uses.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TrainActionRuleStore extends BaseTrainStore<TrainActionRule> {
    private String mTrainId;

    private TrainActionRuleStore(String trainId) {
        this.mTrainId = trainId;
    }

    public static TrainActionRuleStore get(String trainId) {
        return new TrainActionRuleStore(trainId);
    }

    private BaseModelQueriable<TrainActionRule> createQueryObj() {
        return new Select().from(TrainActionRule.class)
                .where(TrainInfoIntro_Table.id.eq(mTrainId));
    }

    @Override
    public Observable<TrainActionRule> query() {
        // defer postpones the database read until subscription, so each subscriber gets a fresh
        // read on its own thread instead of one made when query() is called.
        return Observable.defer(new Func0<Observable<TrainActionRule>>() {
            @Override
            public Observable<TrainActionRule> call() {
                // If querySingle finds no row and returns null, RxJava 1's just still emits that
                // null, so subscribers must allow a null rule.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<TrainActionRule> bind() {
        return null;
    }

    @Override
    public Observable<TrainActionRule> network() {
        // The fixed "train_access" string selects which rule set the API returns for this
        // training.
        return getClientApi().actionRules(mTrainId, "train_access")
                .doOnNext(new Action1<TrainActionRule>() {
                    @Override
                    public void call(TrainActionRule courseActionRule) {
                        // A null rule is still passed downstream; only the save is skipped for it.
                        if (courseActionRule != null) {
                            saveToDisk(courseActionRule);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(TrainActionRule data) {

    }
}
