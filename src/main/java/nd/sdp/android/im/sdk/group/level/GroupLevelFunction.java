/*
 * Process-wide singleton that keeps the local group level table in step with the server and tracks
 * whether the level feature is on. updateAllGroupLevelInfo starts a sync once SYNC_INTERVAL has
 * passed since the last successful one recorded by the operator. getGroupLevelByID reads one level
 * from the database and syncs first when the row is absent. Both paths go through
 * getUpdateObservable, which lets callers share one running sync through updateSubject. The
 * enabled flag is read lazily from GroupConfig, set by a successful sync, cleared by a
 * not-activated server error and reset by logout; listeners hear each switch.
 */
package nd.sdp.android.im.sdk.group.level;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelDbOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.http.GetGroupLevelInfoDao;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GroupLevelFunction implements IGroupLevelFunction {

    /**
     * 86,400,000 ms, that is one day. It is compared with the time elapsed since the operator's
     * stored last successful sync.
     */
    public static final long SYNC_INTERVAL = 1 * 24 * 60 * 60 * 1000; // 一天同步一次一等级信息

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static GroupLevelFunction instance = new GroupLevelFunction();

    /**
     * addFunctionChangedListener keeps this free of duplicates, and listeners are notified in the
     * order they were added.
     */
    private List<IGroupLevelFunctionListener> listeners = new ArrayList<IGroupLevelFunctionListener>();

    public static GroupLevelFunction getInstance() {
        return instance;
    }

    /**
     * Cached feature flag; it is meaningful only after ensureInitialized has set initialized, and
     * logout clears both.
     */
    boolean enabled = false;
    boolean initialized = false;

    /**
     * Non-null only while a sync is running. getUpdateObservable hands this same subject to every
     * caller in that window, and it is set back to null when the sync completes or fails.
     */
    PublishSubject<Boolean> updateSubject;

    private GroupLevelFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the flag from GroupConfig once per login, and later calls leave it alone until logout
     * clears initialized. Because the method is synchronized, a second caller that enters right
     * after the first sees initialized already true.
     */
    final synchronized void ensureInitialized() {
        Log.e("levelTest","init");
        if (!initialized) {
            enabled = GroupConfig.getInstance().isGroupLevelEnable();
            Log.e("levelTest","Function Enable:"+enabled);
            initialized = true;
        }
    }

    @Override
    public void updateAllGroupLevelInfo(final Context context, final GroupOperator operator) {
        ensureInitialized();
        Log.e("levelTest","updateAllGroupLevelInfo Context:"+context+" operator:"+operator);
        // With no context or operator there is nothing to sync with or to record the time in, so
        // the method returns without work.
        if (context == null || operator == null) {
            return;
        }

        final long lastSyncTime = operator.getGroupLevelSynTime();
        Log.e("levelTest","lastSyncTime :"+lastSyncTime+" CurTime:"+System.currentTimeMillis()+" Interval:"+(System.currentTimeMillis() - lastSyncTime)
                +" SYNC_INTERVAL:"+SYNC_INTERVAL);
        // Example: a last sync at 1,000 ms and a current time of 86,401,000 ms gives exactly
        // SYNC_INTERVAL, so the sync starts; one millisecond earlier, it does not. A stored time
        // of 0 starts a sync on any current clock.
        if (System.currentTimeMillis()- lastSyncTime >= SYNC_INTERVAL) {
            Log.e("levelTest","start Update");
            getUpdateObservable(context)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                            Log.e("levelTest","updateAllGroupLevelInfo Completed");
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Boolean success) {
                                            Log.e("levelTest","updateAllGroupLevelInfo onNext:"+success);
                                            if (success) {
                                                Log.e("levelTest","Save LevelSynTime :"+System.currentTimeMillis());
                                                operator.saveGroupLevelSynTime(System.currentTimeMillis());
                                            }
                                        }
                                    });
        }
    }

    @Override
    public Observable<GroupLevelInfo> getGroupLevelByID(final Context context, final int levelId) {
        // A non-positive ID emits a single null and skips the database.
        if(levelId <= 0){
            return Observable.just(null);
        }
        return Observable.create(new Observable
                .OnSubscribe<GroupLevelInfo>() {

            @Override
            public void call(Subscriber<? super GroupLevelInfo> subscriber) {
                try {
                    GroupLevelInfo groupLevel = GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(
                            context, levelId);
                    subscriber.onNext(groupLevel);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<GroupLevelInfo, Observable<GroupLevelInfo>>(){
                    @Override
                    public Observable<GroupLevelInfo> call(GroupLevelInfo levelInfo) {
                        if(levelInfo != null){
                            return Observable.just(levelInfo);
                        }
                        //没有数据尝试更新等级信息
                        return getUpdateObservable(context)
                                .map(new Func1<Boolean, GroupLevelInfo>() {
                            @Override
                            public GroupLevelInfo call(Boolean b) {
                                return GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, levelId);
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the level list. When items are present, it replaces the whole table with those items
     * plus the expired levels, turns the feature on if it was off, and emits true. An empty or
     * absent item list emits false and leaves the table as it was. A DaoException may disable the
     * feature before the error is passed on.
     */
    private Observable<Boolean> syncGroupLevelInfo(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    GetGroupLevelInfoDao dao = new GetGroupLevelInfoDao();
                    GroupLevelInfoList response = dao.get(true);
                    Log.e("levelTest","getUpdateObservable response:"+response.toString());
                    if (response.getItems() != null && response.getItems().size() > 0) {
                        // Expired levels are stored alongside current ones, so lookups by ID find
                        // those as well.
                        List<GroupLevelSetting> groupLevels = new ArrayList<GroupLevelSetting>(response.getItems());
                        if (response.getExpires() != null && response.getExpires().size() > 0) {
                            groupLevels.addAll(response.getExpires());
                        }
                        // The table is cleared only after a non-empty answer, so a failed or empty
                        // fetch keeps the old rows.
                        GroupLevelDbOperator.INSTANCE.deleteAll(context);
                        for (GroupLevelSetting setting : groupLevels) {
                            GroupLevelInfo info = GroupLevelDataConverter.convertData(setting);
                            // A setting that fails conversion is skipped and does not stop the
                            // others from being saved.
                            if (info != null) {
                                GroupLevelDbOperator.INSTANCE.saveOrUpdateLevelInfo(context, info);
                            }
                        }
                        if (!enabled) {
                            enableFunction();
                        }
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    handleDaoException(context, e);
                    subscriber.onError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Disables the feature only on the not-activated code and only while it is on, so repeated
     * errors do not clear the table or notify listeners again. Other errors leave the state
     * unchanged.
     */
    final void handleDaoException(Context context, DaoException e) {
        if (e.getExtraErrorInfo() != null &&
                e.getExtraErrorInfo().getCode().equalsIgnoreCase("IMG/GROUP_GRADE_NOT_ACTIVED") && enabled) {
            disableFunction(context);
        }
    }

    //更新进行中时再次调用该方法，获取到的是同一个Observable，只运行一次，运行完毕结果返回给所有的Observer
    final Observable<Boolean> getUpdateObservable(final Context context) {
        // A caller that arrives during a sync joins it, but a PublishSubject passes on only the
        // values emitted after that caller subscribes.
        if (updateSubject != null) {
            return updateSubject.asObservable();
        }
        updateSubject = PublishSubject.create();
        // The sync runs on the io scheduler and reports on the main thread, which is where
        // updateSubject is read and cleared.
        syncGroupLevelInfo(context).subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            updateSubject = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            PublishSubject<Boolean> subject = updateSubject;
                            updateSubject = null;
                            // A failed sync is passed on as false, like an empty answer.
                            if (subject != null) {
                                subject.onNext(false);
                            }
                        }

                        @Override
                        public void onNext(Boolean b) {
                            updateSubject.onNext(b);
                        }
                    });
        return updateSubject.asObservable();
    }

    @Override
    public Observable<Boolean> isEnable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The config is read when a subscriber subscribes, not when isEnable is called,
                // and on that subscriber's thread.
                if (!initialized) {
                    ensureInitialized();
                }
                subscriber.onNext(enabled);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void logout() {
        // Dropping the subject reference means the next call starts a new sync instead of joining
        // one from the previous session.
        enabled = false;
        initialized = false;
        updateSubject = null;
    }

    /**
     * Writing to GroupConfig makes ensureInitialized read the new state after the next logout;
     * then listeners are told.
     */
    final void enableFunction() {
        enabled = true;
        GroupConfig.getInstance().enableGroupLevel();
        notifyFunctionChanged(enabled);
    }

    /**
     * Also deletes every stored level, so a later lookup by ID falls back to a sync.
     */
    private void disableFunction(Context context) {
        enabled = false;
        GroupConfig.getInstance().disableGroupLevel();
        GroupLevelDbOperator.INSTANCE.deleteAll(context);
        notifyFunctionChanged(enabled);
    }

    private void notifyFunctionChanged(boolean enabled) {
        if (listeners != null) {
            for (IGroupLevelFunctionListener listener : listeners) {
                listener.onLevelFunctionChanged(enabled);
            }
        }
    }

    @Override
    public synchronized void addFunctionChangedListener(IGroupLevelFunctionListener listener) {
        // The contains check keeps each listener registered once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeFunctionChangedListener(IGroupLevelFunctionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
