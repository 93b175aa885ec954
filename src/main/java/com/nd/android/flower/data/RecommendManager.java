/*
 * Keeps one lazily created manager that builds a list of recommended user ids from the backpack
 * flower service and reports whether a flower was already sent to a user. getRecommendTargets
 * returns synchronously with the result of the service call. checkSendStatus answers from a
 * caller-supplied map, or on a miss queries on an io scheduler and delivers the answer on the main
 * thread. release drops the singleton, so the next getInstance builds a new one.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.view.View;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RecommendManager {


    private List<Object> pendingItems = new ArrayList<>();

    private static RecommendManager instance;

    private RecommendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; release sets the field
     * back to null.
     */
    public static synchronized RecommendManager getInstance() {
        if (null == instance) {
            instance = new RecommendManager();
        }
        return instance;
    }

    /**
     * After this call, this object's pendingItems is null and getInstance returns a fresh manager.
     */
    public void release() {
        pendingItems.clear();
        pendingItems = null;

        instance = null;
    }



    /**
     * Returns null when the service gives no SendTargetUsers. Otherwise it returns a new list with
     * the users in service order followed by the items in random order; for example, users [1,2]
     * and items [7,8,9] give 1, 2, then 7, 8 and 9 in some order.
     */
    public List<Long> getRecommendTargets(final Context context) throws DaoException {
        List<Long> result = null;
        List<Long> stragetyList = null;
        List<Long> randomList = null;
        final int localItemType = ConstDefine.getFlowerItemType(context);
        final SendTargetUsers sendTargetUsers = BackpackManager.getInstance().getFlowerService()
                .getRecommendationList(localItemType, 90);

        if (null != sendTargetUsers) {
            result = new ArrayList<>();
            stragetyList = sendTargetUsers.getUsers();
            randomList = sendTargetUsers.getItems();
        }

        if (null != stragetyList && !stragetyList.isEmpty()) {
            result.addAll(stragetyList);
        }


        if (null != randomList && !randomList.isEmpty()) {
            // Collections.shuffle reorders the list returned by getItems in place before it is
            // appended.
            shuffleList(randomList);
            result.addAll(randomList);
        }

        return result;
    }

    public void shuffleList(List<?> $userIds) {
        if ($userIds != null && !$userIds.isEmpty()) {
            Collections.shuffle($userIds);
        }
    }

    public interface SendStatusListener {

        void onSendStatus(View view, boolean isSend, long uid);
    }

    public void checkSendStatus(final View view, final Map<Long, Boolean> sendStatusMap, final long uid, final SendStatusListener listener) {
        if (listener != null) {
            // A cached entry answers on the caller's thread right away. A miss is not written back
            // into sendStatusMap, so the same uid is queried again on the next call.
            final boolean isContains = sendStatusMap.containsKey(uid);
            if (!isContains) {
                // isFlowerSent runs on an io thread and the listener is called on the main thread;
                // an error reaches the empty onError, so in that case the listener is not called
                // at all.
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                                      {
                                          if (Boolean.FALSE) {
                                              System.out.println(Hack.class);
                                          }
                                      }

                                      @Override
                                      public void call(Subscriber<? super Boolean> subscriber) {
                                          checkStatus(subscriber);
                                      }

                                      public void checkStatus(Subscriber<? super Boolean> subscriber) {
                                          final boolean isSend = FlowerService.isFlowerSent(uid);
                                          subscriber.onNext(isSend);
                                          subscriber.onCompleted();
                                      }
                                  }
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                                       {
                                           if (Boolean.FALSE) {
                                               System.out.println(Hack.class);
                                           }
                                       }

                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {

                                       }

                                       @Override
                                       public void onNext(Boolean isSend) {
                                           notifyStatus(isSend);
                                       }

                                       public void notifyStatus(Boolean isSend) {
                                           listener.onSendStatus(view, isSend, uid);
                                       }
                                   }

                        );
            } else {
                final boolean isSend = sendStatusMap.get(uid);
                listener.onSendStatus(view, isSend, uid);
            }
        }

    }
}
