/*
 * Exposes the recommend-group functions as lazy RxJava Observables. Each subscription builds a new
 * DAO from the base URL held by Configuration, so init must come first. Work runs only on
 * subscribe, on whatever scheduler the caller picks. Each Observable emits one Boolean and
 * completes, or passes the caught exception to onError. joinGroup also reloads the joined group
 * from the network and saves it locally.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.recommend.dao.JoinRecommendGroupDao;
import nd.sdp.android.im.sdk.group.recommend.dao.RecommendGroupDao;

import rx.Observable;
import rx.Subscriber;

public class RecommendGroupFunctionImpl implements IRecommendGroupFunction {
    @Override
    public void init(String baseUrl, Context context) {
        // Writes into the shared singleton, so a later init replaces the URL and Context for every
        // instance.
        Configuration.getInstance().init(baseUrl, context);
    }

    @Override
    public void logout() {

    }

    @Override
    public Observable<Boolean> isEnable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits the DAO's own answer, whereas disable and enable emit true whenever
                    // their call returns without throwing.
                    subscriber.onNext(new RecommendGroupDao(Configuration.getInstance().getBaseUrl()).isEnable());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception goes to onError after printing, so subscribers need an error
                    // handler.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> disable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    new RecommendGroupDao(Configuration.getInstance().getBaseUrl()).disable();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> enable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    new RecommendGroupDao(Configuration.getInstance().getBaseUrl()).enable();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> joinGroup(final long groupId, final long uid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The join request runs first; if it throws, no local refresh happens.
                    new JoinRecommendGroupDao(Configuration.getInstance().getBaseUrl(), groupId).join(uid);
                    // The operator comes from the SDK's global context and current URI, not from
                    // the Context stored in Configuration.
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    Group group = groupOperator.getGroupFromNet(groupId);
                    if (group != null) {
                        // Members are saved before the group row, so if saving members throws, the
                        // group is never written.
                        groupOperator.dbSaveGroupMemberList(groupId, group.getMembersAll());
                        groupOperator.dbSaveGroup(group);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        // A null group emits false even though the join request already succeeded.
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
