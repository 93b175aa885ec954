/*
 * Coordinates friend-data syncing. update loads the server revisions on an io thread, and
 * RevisionSubscriber stores them in revision and calls syncAll, which starts separate
 * friend-group, friend and black-list tasks that each compare against a revision saved in config.
 * Each running task is tracked by a Subscription field that its subscriber resets to null when it
 * ends, and that null check prevents duplicate runs. The tasks read config, revision and the
 * modules directly, so init must set the modules before the revision load finishes or those syncs
 * are skipped.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友数据同步<br/>
 * 同步好友分组、好友、黑名单
 */
public final class FriendSyner {
    private static FriendSyner instance = null;

    /**
     * A non-null handle means that task is still running; for the started tasks, their subscribers
     * reset it to null.
     */
    Subscription revisionSub;
    Subscription friendGroupSub;
    Subscription friendSub;
    Subscription friendRequestSub;
    Subscription blackListSub;
    Subscription concernSub;

    FriendConfig config;
    /**
     * Server revisions from the last successful load; while null, syncAll starts nothing.
     */
    FriendSynRevison revision;

    FriendModule friendModule;
    BlackListModule blackListModule;
    ConcernModule concernModule;

    OnSynListener listener;

    /**
     * Created lazily with a second null check under the class lock; close resets instance so the
     * next call builds a new syncer.
     */
    public static FriendSyner getInstance() {
        if (instance == null) {
            synchronized (FriendSyner.class) {
                if (instance == null) {
                    instance = new FriendSyner();
                }
            }
        }
        return instance;
    }

    public void init(FriendModule module, BlackListModule blackList, ConcernModule cm) {
        this.friendModule = module;
        this.blackListModule = blackList;
        this.concernModule = cm;
    }

    public void setListener(OnSynListener listener) {
        this.listener = listener;
    }

    public FriendSyner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void close() {
        if (revisionSub != null) {
            revisionSub.unsubscribe();
            revisionSub = null;
        }

        if (friendGroupSub != null) {
            friendGroupSub.unsubscribe();
            friendGroupSub = null;
        }

        if (friendSub != null) {
            friendSub.unsubscribe();
            friendSub = null;
        }

        if (friendRequestSub != null) {
            friendRequestSub.unsubscribe();
            friendRequestSub = null;
        }

        if (blackListSub != null) {
            blackListSub.unsubscribe();
            blackListSub = null;
        }

        if (concernSub != null) {
            concernSub.unsubscribe();
            concernSub = null;
        }

        config = null;
        friendModule = null;
        blackListModule = null;
        listener = null;
        // Clearing instance makes getInstance create a fresh syncer afterwards.
        instance = null;
    }

    /**
     * 手机端服务数据同步<br/>
     * 获取版本号后同步好友分组、好友、黑名单
     */
    public void update() {
        // Skipped while a revision load is still in flight; config is recreated each time a load
        // starts.
        if (revisionSub == null) {
            config = new FriendConfig();
            revisionSub = Observable//
                    .create(new RevisionLoadTask(this))// 获取自己的版本号
                    .subscribeOn(Schedulers.io())//
                    .subscribe(new RevisionSubscriber(this));
        }
    }

    /**
     * Each sync starts only if its module is set and its previous run has ended; the three run
     * concurrently with no order among them.
     */
    final void syncAll() {
        if (revision != null) {
            syncFriendGroups();
            syncFriends();
            syncBlackList();
        }
    }

    private void syncFriendGroups() {
        if ((friendModule != null) && (friendGroupSub == null)) {
            friendGroupSub = Observable//
                    .create(new FriendGroupSyncTask(this))//
                    .subscribeOn(Schedulers.io())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .subscribe(new FriendGroupSubscriber(this));
        }
    }

    private void syncFriends() {
        if ((friendModule != null) && (friendSub == null)) {
            friendSub = Observable//
                    .create(new FriendSyncTask(this))// 所有的更新耗时操作放在异步线程中执行
                    .subscribeOn(Schedulers.io())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .subscribe(new FriendSubscriber(this));
        }
    }

    private void syncBlackList() {
        if ((blackListModule != null) && (blackListSub == null)) {
            blackListSub = Observable//
                    .create(new BlackListSyncTask(this))//
                    .subscribeOn(Schedulers.io())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .subscribe(new BlackListSubscriber(this));
        }
    }

    public interface OnSynListener {
        void onInitFriend();

        void onInitFriendGroup();

        void onInitFriendRequest();

        void onInitBlackList();

        void onInitConcern();
    }
}
