/*
 * Puts a user's information into views by user id, using the in-memory user cache when it already
 * holds the user. On a cache miss it shows a default first. It then loads the user on an io thread
 * and applies the result on the main thread. displayUserName wraps displayUserInfo with a name
 * formatter, and both displayUserInfo and displayUserMoreInfo subscribe to getUserInfoObservable.
 * The TextView path tags the view with the uid and applies a late result only if the view still
 * carries that tag. One eagerly created instance serves all callers.
 */
package utils;

import android.view.View;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.commonResource.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoDisplayManager {
    private static UserInfoDisplayManager ourInstance = new UserInfoDisplayManager();

    /**
     * View.setTag(int, Object) needs an application resource id as its key, so a resource id is
     * used here instead of a plain constant.
     */
    private static final int COMMON_RESOURCE_TAG_KEY_NICK_NAME = R.id.common_resource_async_name_loader_nick;

    public static UserInfoDisplayManager getInstance() {
        return ourInstance;
    }

    private UserInfoDisplayManager() {
    }

    /**
     * 展示用户名字(展示的位置仅限于一条或多条Textview)
     */
    public void displayUserName(TextView textView, long uid, String defaultDisplay) {
        displayUserInfo(textView, uid, defaultDisplay, new OnShowUserDisplayNameListener() {
            @Override
            public String getDisplayName(User user) {
                // Maps the loaded user to the text UserHelper builds for it, and a null user to
                // the caller's default.
                return user != null ? UserHelper.getUserDisplayName(user) : defaultDisplay;
            }
        });
    }

    public void displayUserName(TextView textView, long uid) {
        // The default text is the uid in decimal, so uid 42 shows "42" until the user loads.
        displayUserName(textView, uid, "" + uid);
    }

    /**
     * 展示用户信息(无优化 可能会受到Adapter多次刷新的影响)
     */
    public void displayUserInfo(final TextView textView, final long uid, final String defaultDisplay, final OnShowUserDisplayNameListener onShowUserDisplayNameListener) {
        // With a null listener the TextView is left untouched.
        if (onShowUserDisplayNameListener != null) {
            User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            if (user != null) {
                textView.setText(onShowUserDisplayNameListener.getDisplayName(user));
            } else {
                // The uid tag marks which user this view currently waits for; a view rebound to
                // another uid gets a new tag.
                textView.setTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME, uid);
                textView.setText(defaultDisplay);
                // A weak reference lets the pending load finish without keeping the view alive.
                final WeakReference<TextView> wrTextView = new WeakReference<>(textView);
                // The tag is the boxed uid, and the later equals check compares values, so a view
                // tagged 1001 and rebound to 2002 drops the 1001 result.
                final Object tag = textView.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME);
                // The synchronous load runs on the io scheduler, and the result is delivered on
                // the main thread because views may only be changed there.
                getUserInfoObservable(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        final TextView tvInWr = wrTextView.get();
                        // The result is applied only if the view still exists and still carries
                        // the same uid tag.
                        if (tvInWr != null && tvInWr.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME) != null && tvInWr.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME).equals(tag)) {
                            // On a cache miss the observable first emits null, which resets the
                            // default text.
                            if (user == null) {
                                tvInWr.setText(defaultDisplay);
                            } else {
                                tvInWr.setText(onShowUserDisplayNameListener.getDisplayName(user));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Emits the cached user and completes on a hit. On a miss it emits null, then runs a blocking
     * load and emits its result. A DaoException from that load is reported through onError after
     * the null emission.
     */
    public static Observable<User> getUserInfoObservable(final long uid) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if (user != null) {
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    try {
                        // This call blocks, so subscribers must subscribe on a background
                        // scheduler, as both callers here do.
                        user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }

            }
        });
    }

    /**
     * Unlike displayUserInfo, this path holds the view strongly and has no tag check, so a
     * recycled view can receive the result for an earlier uid.
     */
    public void displayUserMoreInfo(final View view, final long uid, final OnGetUserInfoListener onGetUserInfoListener) {
        if (onGetUserInfoListener != null) {
            User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            if (user != null) {
                onGetUserInfoListener.getUserInfo(view, user);
            } else {
                onGetUserInfoListener.setDefaultDisplay(view);
                getUserInfoObservable(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        // The null emitted on a cache miss is skipped, so the default display set
                        // before stays.
                        if (user != null) {
                            onGetUserInfoListener.getUserInfo(view, user);
                        }
                    }
                });
            }
        }
    }


    /**
     * Receives only non-null users from displayUserInfo, whose checks come before each call.
     */
    public interface OnShowUserDisplayNameListener {
        String getDisplayName(User user);
    }

    /**
     * setDefaultDisplay runs once on a cache miss, before loading starts; getUserInfo runs for
     * each non-null user that arrives.
     */
    public interface OnGetUserInfoListener {
        void setDefaultDisplay(View view);

        void getUserInfo(View view, User user);
    }
}
