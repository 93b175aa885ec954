/*
 * Turns SimpleDao calls into RxJava Observables that do the network work only when subscribed. A
 * subclass can supply doRequest to back its instance Observable. The static helpers wrap a given
 * DAO and verb instead. The overloads that take an IFlatMap also convert the result and, through a
 * static map, share one cached request per URI while it is pending. DaoException reaches
 * subscribers through onError.
 */
package com.nd.android.im.chatroom_sdk.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.simpleDao.IFlatMap;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.RequestMethod;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class SimpleObservable<T> {
    /**
     * Maps a resource URI to the cached Observable of a request still pending for it. It is
     * static, so every caller in the process shares it. Only the flat-map helpers read or write
     * it. The key ignores the verb and the body, so a POST and a GET to the same URI made while
     * one is pending receive the same Observable.
     */
    private static ConcurrentHashMap<String, Observable> mRequestingUrl = new ConcurrentHashMap<>();
    /**
     * Not cached: each subscriber triggers its own doRequest call on a Schedulers.io() thread.
     */
    private Observable<T> mObservable = Observable.create(new Observable.OnSubscribe<T>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            // Only DaoException is turned into onError here; any other exception thrown by
            // doRequest leaves call uncaught.
            try {
                T ret = doRequest();
                subscriber.onNext(ret);
                subscriber.onCompleted();
            } catch (DaoException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }).subscribeOn(Schedulers.io());

    public SimpleObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs once per subscription to the instance Observable, on an io thread.
     */
    protected abstract T doRequest() throws DaoException;

    /**
     * Returns the same Observable every time; subscribing again repeats the request.
     */
    public Observable<T> get() {
        return mObservable;
    }

    public static<T> Observable<T> get(SimpleDao<T> dao) {
        return getObservable(dao, RequestMethod.GET, null);
    }

    public static<T, R> Observable<T> get(SimpleDao<R> dao, @NonNull IFlatMap<R, T> flatMap) {
        return getObservableAndFlatMap(dao, RequestMethod.GET, null, flatMap);
    }

    /**
     * The value emitted is null, because doRequest returns nothing for DELETE.
     */
    public static<T> Observable<T> delete(SimpleDao<T> dao) {
        return getObservable(dao, RequestMethod.DELETE, null);
    }

    public static<T> Observable<T> put(SimpleDao<T> dao, Object param) {
        return getObservable(dao, RequestMethod.PUT, param);
    }

    public static<E, T> Observable<T> put(SimpleDao<E> dao, Object param, @NonNull IFlatMap<E, T> flatMap) {
        return getObservableAndFlatMap(dao, RequestMethod.PUT, param, flatMap);
    }

    public static<T> Observable<T> patch(SimpleDao<T> dao, Object param) {
        return getObservable(dao, RequestMethod.PATCH, param);
    }

    public static<E, T> Observable<T> patch(SimpleDao<E> dao, Object param, @NonNull IFlatMap<E, T> flatMap) {
        return getObservableAndFlatMap(dao, RequestMethod.PATCH, param, flatMap);
    }

    public static<T> Observable<T> post(SimpleDao<T> dao, Object param) {
        return getObservable(dao, RequestMethod.POST, param);
    }

    public static<E, T> Observable<T> post(SimpleDao<E> dao, Object param, @NonNull IFlatMap<E, T> flatMap) {
        return getObservableAndFlatMap(dao, RequestMethod.POST, param, flatMap);
    }

    @NonNull
    private static<T> Observable<T> getObservable(final SimpleDao<T> dao, final RequestMethod method, final Object param) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T ret = doRequest(dao, method, param);
                    subscriber.onNext(ret);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @NonNull
    private static<T, R> Observable<T> getObservableAndFlatMap(final SimpleDao<R> dao, final RequestMethod method, final Object param, final IFlatMap<R, T> flatMap) {
        Observable<T> observable;
        String key = dao.getUri();

        // A pending request for the same URI is reused, so concurrent callers cause one network
        // call; the param and flatMap passed by the later caller are then ignored.
        if(mRequestingUrl.containsKey(key)) {
            observable = mRequestingUrl.get(key);
        } else {
            final String resourceUri = key;
            // cache() runs the request once for the first subscriber and replays its result or
            // error to later ones; subscribeOn moves that work onto an io thread.
            observable = Observable.create(new Observable.OnSubscribe<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super T> subscriber) {
                    try {
                        R ret = doRequest(dao, method, param);
                        // A runtime exception thrown by translate also removes the entry before it
                        // propagates, so later callers start a fresh request.
                        T result = flatMap.translate(ret);
                        // Removed before emitting, so a new call made from inside onNext finds no
                        // entry and starts a fresh request.
                        mRequestingUrl.remove(resourceUri);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        mRequestingUrl.remove(resourceUri);
                        subscriber.onError(e);
                    } catch (RuntimeException e) {
                        mRequestingUrl.remove(resourceUri);
                        throw e;
                    }
                }
            }).cache().subscribeOn(Schedulers.io());

            // Registered before anyone subscribes, so the entry lasts until the first subscriber's
            // request finishes.
            mRequestingUrl.put(key, observable);
        }

        return observable;
    }

    /**
     * Dispatches by verb. param is ignored for GET and DELETE, and DELETE always yields null.
     */
    private static<T> T doRequest(SimpleDao<T> dao, RequestMethod method, Object param) throws DaoException {
        T ret = null;
        switch (method) {
            case GET:
                ret = dao.get();
                break;
            case DELETE:
                dao.delete();
                break;
            case PATCH:
                ret = dao.patch(param);
                break;
            case POST:
                ret = dao.post(param);
                break;
            case PUT:
                ret = dao.put(param);
                break;
        }
        return ret;
    }
}
