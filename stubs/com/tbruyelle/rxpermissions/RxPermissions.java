// Stand-in for the RxPermissions library (RxJava 1 line), not the original library.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks for runtime permissions and emits one Boolean: true when every requested permission is
 * granted. Permissions already granted (or any permission below Android 6) answer at once; the
 * others are asked through a headless fragment of the given activity. With a context that is not
 * an activity, missing permissions cannot be asked and the answer is false.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 0x5250;
    private static RxPermissions sInstance;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new RxPermissions(context);
        }
        return sInstance;
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        if (all) {
            return Observable.just(true);
        }
        // With a context that is not an activity, this stub answers false at once; the library
        // asks through its own activity, started from any context.
        if (!(mContext instanceof Activity)) {
            return Observable.just(false);
        }
        final Activity activity = (Activity) mContext;
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        RequestFragment fragment = new RequestFragment();
                        fragment.permissions = permissions;
                        fragment.subscriber = subscriber;
                        FragmentManager fm = activity.getFragmentManager();
                        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    }
                });
            }
        });
    }

    /** Fragment without a view that asks once and removes itself on the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, REQUEST_CODE);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.onNext(all);
                subscriber.onCompleted();
            }
            subscriber = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
