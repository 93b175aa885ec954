/*
 * Turns incoming and recalled IM messages into a single system notification. subscribe2 sets up
 * the notification id, a lazy manager and a lazy builder, then starts an RxJava pipeline. The
 * pipeline filters messages, debounces bursts and builds a preview item through the
 * PreviewFactory. It then adds the total unread count from recent conversations and posts or
 * cancels the notification on the main thread. All state lives in the enum singleton, so the
 * pipeline, lastMessage and the builder are shared by every caller; unsubscribe stops the pipeline
 * and a later subscribe2 rebuilds it.
 */
package com.nd.module_im.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationListProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息的辅助类
 *
 */
public enum NotificationHelper {
    INSTANCE;

    /**
     * Null until subscribe2 first runs; once it has been unsubscribed, the next subscribe2 call
     * replaces it with a fresh instance.
     */
    @Nullable
    private CompositeSubscription subscriptions;

    /**
     * Both lazy initializers are created in subscribe2 and resolve on their first get, so code
     * that can run before subscribe2 must check them for null.
     */
    private LazyInitializer<NotificationManager> notificationManagerLazy;
    /**
     * One builder is created and reused for every notification, so each value set in
     * showNotification overwrites the value left by the previous notification.
     */
    private LazyInitializer<NotificationCompat.Builder> builderLazy;
    /**
     * A single fixed id is used for all messages, so each new notification replaces the previous
     * one instead of stacking.
     */
    private int notificationId;
    private PreviewFactory source;

    /**
     * Android vibration pattern: wait 50 ms, vibrate 300 ms, then an off step and an on step of
     * zero length.
     */
    private long[] vibratePattern = {50, 300, 0, 0};

    NotificationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 订阅消息
     *
     * @param context
     */
    public void subscribe2(@NonNull Context context) {
        // Setup runs only when no pipeline is active, so repeated calls add no duplicate
        // subscriptions; after unsubscribe the whole setup, including new lazy initializers, runs
        // again.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
            // The application context is used throughout, so the long-lived pipeline never holds
            // an Activity.
            Context appContext = context.getApplicationContext();
            initNotificationId(appContext);
            initNotificationManager(appContext);
            initBuilder(appContext);
            subscribeMessages(appContext, subscriptions);
        }
    }

    private void subscribeMessages(@NonNull final Context context, final CompositeSubscription subscription) {
        // Order of steps: unread received messages are merged with recalled messages, and
        // GlobalFlagFilter is applied to both. throttleWithTimeout emits an item only after 1000
        // ms pass with no newer one, so a burst of ten messages yields one notification, for the
        // last of them. The remaining filters run on an io thread and drop messages from self,
        // messages not flagged for notification, messages of the open conversation and messages
        // rejected by NoDisturbFilter. A null preview also stops the item.
        subscription.add(
                MessageDispatcher.instance
                        .getMsgReceived()
                        .filter(unreadFilter())
                        .doOnNext(new Action1<ISDPMessage>() {
                            @Override
                            public void call(ISDPMessage message) {
                                storeLastMessage(message);
                            }

                            private void storeLastMessage(ISDPMessage message) {
                                // Only unread received messages update lastMessage; recalled
                                // messages join the stream after this step and never set it.
                                lastMessage = message;
                            }
                        }).mergeWith(
                                MessageDispatcher.instance.getMsgRecalled()
                                        .doOnNext(new Action1<ISDPMessage>() {
                                            @Override
                                            public void call(ISDPMessage message) {
                                                handleRecalled(message);
                                            }

                                            private void handleRecalled(ISDPMessage message) {
                                                // Runs before SameMessageFilter and every later
                                                // filter, so the files of each recalled message are
                                                // deleted even when no notification follows.
                                                MessageUtils.deleteRemoteFile(message);
                                                MessageUtils.deleteMediaFiles(message);
                                            }
                                        }).filter(new SameMessageFilter(NotificationHelper.this))
                        ).filter(new GlobalFlagFilter(NotificationHelper.this))
                        .throttleWithTimeout(1000, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .filter(notFromSelfFilter())
                        .filter(needNotifyFilter())
                        .filter(notCurrentChatFilter())
                        .filter(new NoDisturbFilter(this))
                        .map(new Func1<ISDPMessage, ConversationPreviewSource>() {
                            @Override
                            public ConversationPreviewSource call(ISDPMessage message) {
                                return toSource(message);
                            }

                            private ConversationPreviewSource toSource(ISDPMessage message) {
                                return getSource().createPreview(message);
                            }
                        })
                        .filter(new Func1<ConversationPreviewSource, Boolean>() {
                            @Override
                            public Boolean call(ConversationPreviewSource source) {
                                return isNotNull(source);
                            }

                            private Boolean isNotNull(ConversationPreviewSource previewSource) {
                                return previewSource != null;
                            }
                        })
                        .switchMap(new Func1<ConversationPreviewSource, Observable<ArrayMap<String, Object>>>() {
                            @Override
                            public Observable<ArrayMap<String, Object>> call(ConversationPreviewSource source) {
                                return buildItem(source);
                            }

                            private Observable<ArrayMap<String, Object>> buildItem(ConversationPreviewSource previewSource) {
                                // switchMap drops an item that is still being built when a newer
                                // preview arrives, so only the newest message reaches the
                                // notification.
                                return previewSource.buildItem(context);
                            }
                        }).flatMap(new Func1<ArrayMap<String, Object>, Observable<ArrayMap<String, Object>>>() {
                            @Override
                            public Observable<ArrayMap<String, Object>> call(ArrayMap<String, Object> map) {
                                // The unread total is loaded again for every item and added to the
                                // map built by the preview source, together with a title derived
                                // from it.
                                return loadUnreadCount(map);
                            }

                            private Observable<ArrayMap<String, Object>> loadUnreadCount(final ArrayMap<String, Object> map) {
                                return NotificationHelper.this.loadUnreadCount()
                                        .map(new Func1<Integer, ArrayMap<String, Object>>() {
                                            @Override
                                            public ArrayMap<String, Object> call(Integer unreadCount) {
                                                return fillNotificationMap(unreadCount);
                                            }

                                            private ArrayMap<String, Object> fillNotificationMap(Integer integer) {
                                                map.put("unreadcount", integer);
                                                // The count is passed as text; for example, a total
                                                // of 7 stores 7 under unreadcount and formats
                                                // im_chat_notify_remain with "7".
                                                String title = context.getString(R.string.im_chat_notify_remain, "" + integer);
                                                map.put("title", title);
                                                return map;
                                            }
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ArrayMap<String, Object>>() {
                            @Override
                            public void call(ArrayMap<String, Object> map) {
                                showNotification(map);
                            }

                            private void showNotification(ArrayMap<String, Object> map) {
                                NotificationHelper.this.showNotification(map, context);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            private void handleError(Throwable e) {
                                e.printStackTrace();
                                // An error ends the current chain, so a fresh chain is built and
                                // added to the same CompositeSubscription to keep notifications
                                // flowing; if that composite was already unsubscribed, RxJava
                                // unsubscribes the new chain at once.
                                subscribeMessages(context, subscription);
                            }
                        })
        );
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> notCurrentChatFilter() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage isdpMessage) {
                return isNotCurrentChat(isdpMessage);
            }

            private Boolean isNotCurrentChat(ISDPMessage message) {
                // A null message or a null conversation id is dropped; when no chat is open, the
                // stored id is null, equals returns false and the message passes.
                return message != null && message.getConversationId() != null
                        && !message.getConversationId().equals(IMGlobalVariable.getCurrChatConversationId());
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> notFromSelfFilter() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage isdpMessage) {
                return isNotFromSelf(isdpMessage);
            }

            private Boolean isNotFromSelf(ISDPMessage message) {
                return !message.isFromSelf();
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> unreadFilter() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage isdpMessage) {
                return isUnread(isdpMessage);
            }

            private Boolean isUnread(ISDPMessage message) {
                // Applied only to the received stream before the merge, so recalled messages are
                // never checked for read state.
                return !message.isRead();
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> needNotifyFilter() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage isdpMessage) {
                return isNeedNotify(isdpMessage);
            }

            private Boolean isNeedNotify(ISDPMessage message) {
                return message.isNeedNotify();
            }
        };
    }

    private void initBuilder(final Context context) {
        builderLazy = new LazyInitializer<NotificationCompat.Builder>() {

            @Override
            protected NotificationCompat.Builder initialize() throws ConcurrentException {
                return createBuilder();
            }

            protected NotificationCompat.Builder createBuilder() throws ConcurrentException {
                // Looks up a drawable named android_notice in the app's own package; getIdentifier
                // returns 0 when it is absent, and the application icon from the application info
                // is used instead.
                int resId = context.getResources().getIdentifier("android_notice", "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = context.getApplicationInfo().icon;
                }
                return new NotificationCompat.Builder(context)
                        .setSmallIcon(resId)
                        .setAutoCancel(true);
            }
        };
    }

    private void initNotificationId(@NonNull Context context) {
        // Zero counts as unset, so the id is computed once; a package name whose hash is 0 is
        // simply recomputed to 0 on each call.
        if (notificationId == 0) {
            // String.hashCode is deterministic, so the id stays the same across runs; for example,
            // a hash of -5 gives 5, while Integer.MIN_VALUE is kept as is because Math.abs cannot
            // make it positive.
            int id = context.getPackageName().hashCode();
            if (id != Integer.MIN_VALUE) {
                id = Math.abs(id);
            }
            notificationId = id;
        }
    }

    private void initNotificationManager(final Context context) {
        notificationManagerLazy = new LazyInitializer<NotificationManager>() {
            @Override
            protected NotificationManager initialize() throws ConcurrentException {
                return createNotificationManager();
            }

            protected NotificationManager createNotificationManager() throws ConcurrentException {
                return (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
        };
    }

    private void showNotification(@NonNull ArrayMap<String, Object> map, @NonNull Context context) {
        // Apart from unreadcount and title, the keys read here come from the map built by the
        // preview source.
        Bitmap largeIcon = (Bitmap) map.get("large_icon");
        try {
            // A total of 0 means everything has been read, so any shown notification is removed
            // instead of posting an empty one.
            if ((Integer) map.get("unreadcount") == 0) {
                notificationManagerLazy.get().cancel(notificationId);
                return;
            }
            Intent intent = (Intent) map.get("intent");
            // setFlags replaces any flags already on the intent; a new task is needed because the
            // activity is started from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with those of this intent, which fits the single notification id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = builderLazy.get()
                    .setLargeIcon(largeIcon)
                    .setContentText(Html.fromHtml(map.get("content").toString()))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setContentTitle((CharSequence) map.get("title"));
            // Vibration is cleared explicitly because otherwise the shared builder would keep the
            // pattern from an earlier vibrating notification.
            if ((Boolean) map.get("is_vibrate")) {
                builder.setVibrate(vibratePattern);
            } else {
                builder.setVibrate(null);
            }
            Notification notification = builder.build();
            // Sound is set on the built Notification rather than on the builder, so it applies
            // only when this map contains is_sound.
            if (map.containsKey("is_sound")) {
                notification.sound = (Uri) map.get("is_sound");
            }
            notificationManagerLazy.get().notify(notificationId, notification);
        } catch (ConcurrentException e) {
            e.printStackTrace();
        } finally {

        }
    }

    /**
     * 获取未读数
     */
    final Observable<Integer> loadUnreadCount() {
        // Reads only the first list emitted by the provider and only the first combined total, so
        // the result completes after a single value.
        return new RecentConversationListProvider()
                .getRecentConversations()
                .take(1)
                .flatMap(new Func1<List<IRecentConversation>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<IRecentConversation> conversations) {
                        return combineUnreadCounts(conversations);
                    }

                    private Observable<Integer> combineUnreadCounts(List<IRecentConversation> list) {
                        Observable<Integer> observable;
                        // combineLatest with no sources would emit no value, so an empty list
                        // yields 0 directly.
                        if (list.isEmpty()) {
                            observable = Observable.just(0);
                        } else {
                            ArrayList<Observable<Integer>> countList = new ArrayList<>();
                            for (IRecentConversation conversation : list) {
                                countList.add(conversation.getUnreadCount());
                            }

                            // combineLatest waits until the count of every conversation has
                            // emitted once, then sums them; for example, counts 2, 0 and 5 give 7,
                            // and take(1) keeps that first total.
                            observable = Observable.combineLatest(countList, new FuncN<Integer>() {

                                @Override
                                public Integer call(Object... args) {
                                    return sum(args);
                                }

                                private Integer sum(Object... args) {
                                    int count = 0;
                                    for (Object arg : args) {
                                        count += (Integer) arg;
                                    }
                                    return count;
                                }
                            }).take(1);
                        }
                        return observable;
                    }
                });
    }

    public void unsubscribe() {
        if (subscriptions != null) {
            // Stops the pipeline; the composite stays non-null but unsubscribed, which subscribe2
            // treats as the signal to rebuild.
            subscriptions.unsubscribe();
        }
    }

    public void cancelNotification(){
        try {
           if(notificationManagerLazy!=null) {
               notificationManagerLazy.get().cancel(notificationId);
           }
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }

    final PreviewFactory getSource() {
        // Creates a DefaultPreviewFactory on first use; the pipeline calls this method from the io
        // thread.
        if (source == null) {
            source = new DefaultPreviewFactory();
        }
        return source;
    }

    /**
     * The last unread received message seen by the pipeline, written before the merge and the
     * debounce; it is package-private, so other classes in this package can read it.
     */
    ISDPMessage lastMessage;


}
