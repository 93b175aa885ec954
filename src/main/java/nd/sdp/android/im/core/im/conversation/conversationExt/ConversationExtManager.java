/*
 * Keeps one conversation's extension items in an in-memory map keyed by item key, persists them as
 * ConversationExt rows, and broadcasts the whole map whenever the map reports a change.
 * saveOrUpdate and delete change the cache on the calling thread and queue the database work on a
 * shared single-thread scheduler, so writes run in submission order after the call returns.
 * deleteOnConversationRemoved deletes synchronously instead. Read methods return cached items or
 * build fresh ones through ConversationExtFactory.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.ConversationExtFactory;
import nd.sdp.android.im.core.utils.ObservableHashMap;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 会话扩展项目管理类
 * 管理扩展项目的更新、删除、获取
 * 对外暴露Observable
 */
public class ConversationExtManager {
    //扩展域更新广播
    PublishSubject<Map<String, ? extends IConversationExt>> extSubject = PublishSubject.create();
    //扩展表写入按提交顺序依次执行
    private static final Scheduler DB_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());
    //所属会话Id
    private String conversationId;
    //扩展类型type与扩展对象的缓存Map
    final ObservableHashMap<String, IConversationExt> extCache = new ObservableHashMap<>(new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Emits the cache map itself, not a copy. Being a PublishSubject, it delivers only to
            // subscribers present at the time of the change and replays nothing.
            extSubject.onNext(extCache);
        }
    });

    public ConversationExtManager(@NonNull String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("conversationId can't be empty");
        }
        this.conversationId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 将扩展项目放入内存缓存
     *
     * @param extension 扩展项目
     */
    public void addToCache(IConversationExt extension) {
        //删除已存在的，重新put来触发Observable
        if (extension != null && extension.getKey() != null) {
            extCache.remove(extension.getKey());
            extCache.put(extension.getKey(), extension);
        }
    }


    /**
     * 更新扩展值
     * 内部对键值进行更新
     *
     * @param extension 新的扩展值
     * @return true 如果访问达到预期
     */
    public boolean saveOrUpdate(final IConversationExt extension) {
        if (extension == null) {
            return false;
        }
        // setConversationIdAndKey throws if extension.getKey() is null, so a keyless extension
        // fails here, before any validity check.
        final ConversationExt conversationExt = new ConversationExt();
        conversationExt.setConversationIdAndKey(conversationId, extension.getKey());
        if (extension.isValid()) {
            // The cache is updated at once; the database write and doAfterUpdate run later on a
            // serial background scheduler.
            addToCache(extension);
            Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    Gson gson = new Gson();
                    // Serialization happens when the task runs, so changes made to the item after
                    // this call but before the write are included. Gson honors the @SerializedName
                    // names.
                    conversationExt.setValue(gson.toJson(extension));
                    // The extension must be an AbstractConversationExt. doAfterUpdate runs on the
                    // scheduler thread, and only when the database write reports success.
                    if (ConversationExtDBOperator.saveOrUpdate(conversationExt)) {
                        ((AbstractConversationExt) extension).doAfterUpdate();
                    }
                    subscriber.onCompleted();
                }
            });
            // The static single-thread executor is shared by every manager, so all extension
            // writes and deletes across conversations run one at a time, in the order queued.
            RxJavaUtils.safeSubscribe(observable.subscribeOn(DB_SCHEDULER));
        } else {
            //若扩展域无任何内容，直接删除
            delete(extension);
        }
        // Returns true for any non-null extension; this says nothing about whether the background
        // write later succeeds.
        return true;
    }

    /**
     * 删除扩展项目
     *
     * @param extension 待删除扩展项目
     * @return true 若达到访问预期
     */
    public boolean delete(IConversationExt extension) {
        if (extension != null && extension.getKey() != null) {
            // The cache entry is removed only if present, but the row delete and doAfterUpdate run
            // either way, so deleting an item that was never cached still clears any stored row.
            IConversationExt ext = extCache.get(extension.getKey());
            //已存在执行删除操作
            if (ext != null) {
                extCache.remove(extension.getKey());
            }
            final ConversationExt conversationExt = new ConversationExt();
            conversationExt.setConversationIdAndKey(conversationId, extension.getKey());
            ((AbstractConversationExt) extension).doAfterUpdate();
            // Unlike saveOrUpdate, doAfterUpdate has already run on the calling thread before the
            // row is deleted in the background.
            Observable<Object> conversationObservable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    ConversationExtDBOperator.delete(conversationExt);
                    subscriber.onCompleted();
                }
            });
            RxJavaUtils.safeSubscribe(conversationObservable.subscribeOn(DB_SCHEDULER));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 会话删除时，删除其扩展表中的对应项
     *
     * @return 处理结果
     */
    public boolean deleteOnConversationRemoved() {
        // An empty cache returns true without touching the database, so rows never loaded into the
        // cache are not deleted here.
        if (extCache.isEmpty()) {
            return true;
        } else {
            ArrayList<ConversationExt> deleteList = new ArrayList<>();
            ArrayList<String> deleteCacheKeys = new ArrayList<>();
            // Iterates a snapshot so that cache changes during the loop do not disturb it. Every
            // value must be an AbstractConversationExt.
            Map<String, IConversationExt> copyMap = new ConcurrentHashMap<>(extCache);
            for (Map.Entry<String, IConversationExt> entry : copyMap.entrySet()) {
                AbstractConversationExt ext = (AbstractConversationExt) entry.getValue();
                if (ext.isNeedDeleteOnConversationRemoved()) {
                    ConversationExt conversationExt = new ConversationExt();
                    conversationExt.setConversationIdAndKey(conversationId, ext.getKey());
                    deleteList.add(conversationExt);
                    deleteCacheKeys.add(entry.getKey());
                }
            }
            // Cache keys are removed only after the database delete succeeds. On failure the cache
            // is left as it was and false is returned.
            if (ConversationExtDBOperator.deleteList(deleteList)) {
                for (String key : deleteCacheKeys) {
                    extCache.remove(key);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 获取扩展项目
     * 缓存中不存在时，构建一个新的扩展项目
     *
     * @param clazz 扩展项目类型
     * @return 扩展项目
     */
    @Nullable
    public IConversationExt getExtraInfo(Class<? extends IConversationExt> clazz) {
        if (clazz == null) {
            return null;
        }
        // A new instance is built first only to learn the key for this class; a null factory
        // result gives null.
        IConversationExt conversationExt = ConversationExtFactory.INSTANCE.createConversationExt(clazz);
        if (conversationExt == null) {
            return null;
        }
        // A cached item wins over the fresh one. The fresh one is bound to this conversation but
        // is not cached or stored until it is passed to saveOrUpdate.
        IConversationExt conversationExt1 = extCache.get(conversationExt.getKey());
        if (conversationExt1 == null) {
            ((AbstractConversationExt)conversationExt).setConversationId(conversationId);
        } else {
            conversationExt = conversationExt1;
        }
        return conversationExt;
    }

    /**
     * 获取第三方自定义的扩展项目
     *
     * @param key 扩展项目的Key
     * @return 缓存中的扩展项目，不存在时为null
     */
    @Nullable
    public IConversationExt getExtraInfoByKey(@NonNull String key) {
        return extCache.get(key);
    }

    /**
     * 获取指定类型扩展项目的变化监听
     * 若缓存中没有该类型的扩展项目，会在内存中构建出一个，而不会改变现有的存储状态
     *
     * @return Observable;
     */
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObsavble(final Class<T> clazz) {
        // Emits only on later cache changes, so a subscriber receives nothing until the next
        // change to the map.
        return extSubject.asObservable().map(new Func1<Map<String, ? extends IConversationExt>, Pair<T, Boolean>>() {
            @Override
            public Pair<T, Boolean> call(Map<String, ? extends IConversationExt> stringIConversationExtMap) {
                // The first cached item of the requested class is paired with false, marking that
                // it came from the cache.
                for (IConversationExt ext : stringIConversationExtMap.values()) {
                    if (clazz.isInstance(ext)) {
                        return Pair.create((T) ext, false);
                    }
                }
                // With no match, a new, unbound instance is built and paired with true; it is not
                // added to the cache. A factory exception becomes a RuntimeException thrown from
                // map, which ends the stream with an error.
                T t;
                try {
                    t = (T) ConversationExtFactory.INSTANCE.createConversationExt(clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
                return Pair.create(t, true);
            }
        });
    }
}
