/*
 * Looks up a user's display name by uid in the background and reports it to a callback on the
 * thread that called fetchUserName. Each call makes a Handler bound to the caller's looper and
 * queues a task on the shared executor. The task asks User.getUserInfo for the nickname, and its
 * listener posts any non-blank name to that handler as message 1101. One lazily created,
 * synchronized instance owns the executor.
 */
package com.nd.android.u.tast.lottery.util;

import android.os.Handler;
import android.os.Message;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件描述：通过uid获取用户名，取得后通过回调通知外部
 *
 */
public class UserNameFetcher {

    private static UserNameFetcher instance;

    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * The core size is 1 and the queue is an unbounded LinkedBlockingQueue. ThreadPoolExecutor
     * adds threads above the core only when the queue refuses a task, which this queue does not
     * do, so tasks run one at a time in arrival order.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 10, TimeUnit.SECONDS, taskQueue);


    private UserNameFetcher() {

    }

    /**
     * 单例模式
     * @return
     */
    public synchronized static UserNameFetcher getInstance() {
        if (instance == null) {
            instance = new UserNameFetcher();
        }
        return instance;
    }

    /**
     * 创建一个任务来获取用户名，取得后会用CallBack通知外部进行处理
     * @param uid
     * @param dataId 该uid对应的外部数据id
     * @param imageCallback 外部处理
     * @return 返回传入的uid
     */
    public String fetchUserName(final long uid, final long dataId, final NameCallback imageCallback) {
        // new Handler() binds to the calling thread's Looper, so fetchUserName must be called on a
        // thread that has one, usually the main thread, where the callback then runs.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1101://获取用户名字
                        // For one call this can run twice, once for a cached user and once for the
                        // server's, if both retrievals deliver.
                        imageCallback.afterFetchName((String) msg.obj, uid, dataId);
                        break;
                }
            }
        };

        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    User.getUserInfo(uid, "nickname", false, new IDataRetrieveListener() {

                        /** 取得User后，把非空的用户名发送给handler */
                        void sendUserName(final User user, final boolean isFromCache) {
                            // A null user or a blank name sends nothing, so the callback is not
                            // invoked for it.
                            if (user != null) {

                                String userName = UserHelper.getUserDisplayName(user);
                                if (userName != null && !"".equals(userName.trim())) {
                                    handler.sendMessage(handler.obtainMessage(1101, userName));
                                }
                            }

                        }


                        @Override
                        public void done() {
                        }


                        @Override
                        public void onCacheDataRetrieve(final Object o, final boolean isExpired) {
                            sendUserName((User) o, true);
                        }


                        @Override
                        public void onServerDataRetrieve(final Object o) {
                            sendUserName((User) o, false);
                        }


                        @Override
                        public void onException(final Exception exception) {
                            exception.printStackTrace();
                        }


                        @Override
                        public Handler getCallBackLooperHandler() {
                            return null;
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

        executor.execute(task);
        // This returns at once, before the name is fetched; the value is just the uid as decimal
        // text.
        return Long.toString(uid);
    }

    /**
     * 用户名回调接口
     */
    public interface NameCallback {
        /**
         * 获取用户名字
         * @param userName
         * @param uid
         * @param dataId 该uid对应的外部数据id
         */
        public void afterFetchName(String userName, long uid, long dataId);
    }

}
