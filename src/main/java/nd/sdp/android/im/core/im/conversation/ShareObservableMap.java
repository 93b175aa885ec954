package nd.sdp.android.im.core.im.conversation;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * Hands an Observable from the code that starts a request to the code that waits for its answer,
 * under a key (the request's callback id). Each key is taken once.
 */
public final class ShareObservableMap {
    private static final ShareObservableMap INSTANCE = new ShareObservableMap();

    private final ConcurrentHashMap<String, Observable<?>> mMap = new ConcurrentHashMap<>();

    private ShareObservableMap() {
    }

    public static ShareObservableMap getInstance() {
        return INSTANCE;
    }

    public void put(String key, Observable<?> observable) {
        // Null key or observable is ignored, as ConcurrentHashMap rejects nulls. A second put
        // under the same key replaces the first.
        if (key != null && observable != null) {
            mMap.put(key, observable);
        }
    }

    /** The Observable kept under key, removed from the map; an empty one when there is none. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> getOriginalObservable(String key) {
        // Removal makes each key single use: a second get for it returns an empty Observable.
        Observable<?> observable = key == null ? null : mMap.remove(key);
        if (observable == null) {
            // Completes at once with no items, so a waiter for a missing key just sees completion.
            return Observable.empty();
        }
        // T is not checked; a wrong T fails with ClassCastException only when an item is used.
        return (Observable<T>) observable;
    }
}
