/*
 * Runs the flower features of a backpack service in the background and hands each result to a
 * caller-supplied callback. Remote work goes through BackpackManager's flower, item, config and
 * user services. Local records go through SendFlowerDataDao and FlowerSendStatusDao, and small
 * settings live in one shared-preferences file. There are two async styles: AsyncTask subclasses
 * run on the shared cached pool and report in onPostExecute, while RxJava chains subscribe on the
 * io scheduler and observe on the Android main thread. checkConfigUpdate drives refreshConfig,
 * which uses queryConfig and saveConfigInt; getConfigInt reads those values back, with -1 meaning
 * absent.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.dao.SendFlowerDataDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.helper.TimeUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 鲜花领域模型
 * 方法的返回依赖于回调接口的实现（各个回调接口）
 * </pre>
 */
@SuppressWarnings("ALL")
public final class FlowerService {
    /**
     * Every AsyncTask started here runs on this cached pool instead of AsyncTask's default serial
     * queue, so several lookups can run at once; getExecutor hands the same pool to other code.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Turns a uid string into a long and returns 0 when parsing fails, for example "abc" or null;
     * "123" gives 123. FlowerMsgTask treats any non-positive result as "use the current user".
     */
    public static long parseUid(String value) {
        long uid;
        try {
            uid = Long.parseLong(value);
        } catch (Exception e) {
            Logger.e("FlowerService", e.getMessage());
            // Zero doubles as the failure marker, so a caller cannot tell a literal "0" from bad
            // input.
            uid = 0;
        }
        return uid;
    }

    /**
     * 获取指定用户的鲜花数量
     */
    public static void getFlowerAmount2(Context context, int itemType, long uid, FlowerAmountCallback listener) {
        // Passing the application context means the pooled task keeps no reference to the caller's
        // short-lived context.
        ItemCountTask task = new ItemCountTask(context.getApplicationContext(), itemType, listener);
        // The first parameter is ItemCountTask's action code: 1 selects the per-user amount query,
        // with uid as params[1].
        task.executeOnExecutor(executor, 1L, uid);
    }

    /**
     * 统计当前用户背包中鲜花物品的总数量
     */
    public static void getTotalAmount(Context context, int itemType, FlowerAmountCallback listener) {
        // Any exception while reading the current uid or starting the task is only logged, and the
        // listener is then never called.
        try {
            long uid = GlobalSetting.getCurrentUserUid();
            ItemCountTask task = new ItemCountTask(context.getApplicationContext(), itemType, listener);
            // Action code 2 sums the amounts of the current user's items of this type; that branch
            // does not read params[1], so uid here only fills the slot.
            task.executeOnExecutor(executor, 2L, uid);
        } catch (Exception e) {
            Logger.e("FlowerService", e.getMessage());
        }
    }

    /**
     * The uid goes into the task's constructor rather than the execute parameters, so the call
     * passes no varargs; the callback receives null info plus the DaoException on failure.
     */
    public static void getValidCount(Context context, int itemType, long uid, ValidCountCallback listener) {
        ValidCountTask task = new ValidCountTask(context.getApplicationContext(), itemType, uid, listener);
        task.executeOnExecutor(executor);
    }

    /**
     * The callback receives an empty string when the lookup or display-name resolution fails.
     */
    public static void getNickName(long uid, NickNameCallback callBack) {
        NickNameTask task = new NickNameTask(callBack);
        task.executeOnExecutor(executor, uid);
    }

    /**
     * Same as sendFlowerWithExtend with an empty extend string.
     */
    public static void sendFlower2(Context context, int itemType, long toUid, int amount, SendFlowerCallback listener) {
        sendFlowerWithExtend(context, itemType, toUid, amount, "", listener);
    }

    /**
     * toUid becomes params[0] and amount is widened to long as params[1]; SendFlowerTask narrows
     * it back with intValue.
     */
    public static void sendFlowerWithExtend(Context context, int itemType, long toUid, int amount, String extend, SendFlowerCallback listener) {
        SendFlowerTask task = new SendFlowerTask(context.getApplicationContext(), itemType, extend, listener);
        task.executeOnExecutor(executor, toUid, (long) amount);
    }

    /**
     * The type is passed through unchanged, and with three parameters FlowerMsgTask only acts on
     * "ask_set_type" or "thank_set_type". Any other type leaves the server result empty, so the
     * callback gets a null message set.
     */
    public static void setMessage(Context context, String type, String text, String voiceInfo, FlowerMsgCallback callBack) {
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        task.executeOnExecutor(executor, type, text, voiceInfo);
    }

    public static void getAskMessage2(Context context, long uid, FlowerMsgCallback callBack) {
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        // The uid travels as a string; the task parses it back and swaps in the current user when
        // it is not positive.
        task.executeOnExecutor(executor, "ask_get_type", String.valueOf(uid));
    }

    public static void getThanksMessage2(Context context, FlowerMsgCallback callBack) {
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        // The thanks message needs no extra parameter; the task matches this type whatever the
        // count.
        task.executeOnExecutor(executor, "thank_get_type");
    }

    /**
     * 批量赠送鲜花
     */
    public static void mulSendFlower2(final Context pContext , final int pItemType , final SendFlowerPostData pPostData ,final MulSendCallback pListener){
        // Sends to many receivers in one request. The server's JSON reply goes to onSuccess as a
        // raw string without parsing.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> pSubscriber) {
                try {
                    int finalItemType = pItemType;
                    // A non-positive item type means "use the configured flower item type" for
                    // this context; the same fallback appears in every task below.
                    if(pItemType <= 0){
                        finalItemType = ConstDefine.getFlowerItemType(pContext);
                    }
                    String jsonString = BackpackManager.getInstance().getFlowerService().mulSendFlower(String.valueOf(finalItemType),pPostData);
                    pSubscriber.onNext(jsonString);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e("mulSendFlower fail",pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
            @Override
            public void call(String pResult) {
                if(null != pListener){
                    pListener.onSuccess(pResult);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                if(null != pListener){
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 清空回贈鲜花列表服务
     */
    public static void cleanGiveBackList2(final Context pContext , final int pItemType  , final TextCallback pListener){
        // Clears the server-side give-back list for the item type. Threading and the item-type
        // fallback follow mulSendFlower2, and the server reply is passed on as raw text.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> pSubscriber) {
                try {
                    int finalItemType = pItemType;
                    if(pItemType <= 0){
                        finalItemType = ConstDefine.getFlowerItemType(pContext);
                    }
                    String jsonString = BackpackManager.getInstance().getFlowerService().cleanGiveBackList(String.valueOf(finalItemType));
                    pSubscriber.onNext(jsonString);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e("FlowerService","清空回赠鲜花列表失败:" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String pO) {
                        if(null != pListener){
                            pListener.onSuccess(pO);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if(null != pListener){
                            pListener.onError(pThrowable);
                        }
                    }
                });
    }

    /**
     * 查询数据库
     */
    public static void getRebateFlowerData2(final long pOffset, final long pLimit, final int pFlowerLevel,final ListCallback pListener){
        // Reads a page of locally stored rebate records for the current user; pOffset and pLimit
        // page through them and pFlowerLevel filters them, all inside the DAO.
        Observable.create(new Observable.OnSubscribe<List<SendFlowerData>>() {
            @Override
            public void call(Subscriber<? super List<SendFlowerData>> pSubscriber) {
                // The current uid is read on the io thread when the chain is subscribed, not when
                // this method is called.
                String uid = String.valueOf(GlobalSetting.getCurrentUserUid());
                try {
                    List<SendFlowerData> list = SendFlowerDataDao.getInstance().getRebateFlowerData(uid,pOffset,pLimit,pFlowerLevel);
                    pSubscriber.onNext(list);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService", "查询数据失败:"+pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SendFlowerData>>() {
                    @Override
                    public void call(List<SendFlowerData> pList) {
                        if(null != pListener){
                            pListener.onSuccess(pList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if(null != pListener){
                            pListener.onError(pThrowable);
                        }
                    }
                });

    }

    /**
     * 更新本地回赠鲜花数据库
     */
    public static void updateLocalRebateData(final List<SendFlowerData> pList,final MapCallback pListener){
        // Stores the given records and reports a summary map with two keys. Only non-null records
        // whose from-uid equals the current user count toward it. Records with status 0 and failed
        // 0 add their mount to successSendFlowerAmount. A record with non-zero status and failed 1
        // sets hasFalseSend from its start value of 1 to 0.
        Observable.create(new Observable.OnSubscribe<Map<String,Integer>>() {
            @Override
            public void call(Subscriber<? super Map<String,Integer>> pSubscriber) {
                try {
                    // ConcurrentHashMap takes no null keys or values; both puts below store boxed
                    // ints, so this holds.
                    Map<String,Integer> map = new ConcurrentHashMap<String,Integer>();
                    int amount = 0;
                    //是否有失败的
                    int hasFalseSend = 1;
                    String uid = String.valueOf(GlobalSetting.getCurrentUserUid());
                    // pList must not be null: iterating a null list throws a NullPointerException,
                    // which the SQLException catch does not handle.
                    for(SendFlowerData sendFlowerData : pList){
                        if(null == sendFlowerData || !uid.equals(sendFlowerData.getFromUid())){
                            continue;
                        }
                        if(sendFlowerData.getStatus() == 0 && sendFlowerData.getFailed() == 0){
                            // Example: current-user records (status 0, failed 0, mount 2), (0, 0,
                            // 3) and (1, 1, 5) give successSendFlowerAmount 5 and hasFalseSend 0;
                            // with only the first two, hasFalseSend stays 1.
                            amount = amount + sendFlowerData.getMount();
                        }
                        else if(sendFlowerData.getStatus() != 0 && 1 == sendFlowerData.getFailed()){
                            hasFalseSend = 0;
                        }
                    }
                    map.put("successSendFlowerAmount",amount);
                    map.put("hasFalseSend",hasFalseSend);
                    // The whole list is saved, including the records skipped in the totals. Saving
                    // comes after the totals, so an SQLException here means no map is emitted and
                    // the listener gets onError instead.
                    SendFlowerDataDao.getInstance().insertOrUpdateList(pList);
                    pSubscriber.onNext(map);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService", "更新本地回赠鲜花数据失败:" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Integer>>() {
                    @Override
                    public void call(Map<String, Integer> pMap) {
                        if(null != pListener){
                            pListener.onSuccess(pMap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if(null != pListener){
                            pListener.onError(pThrowable);
                        }
                    }
                });
    }

    /**
     * 删除当前用户的本地回赠鲜花数据
     */
    public static void deleteLocalFlowerData(final ObjectCallback pListener){
        // Removes every local rebate record of the current user. A new placeholder Object is
        // emitted only to signal success, so listeners should not inspect it.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                try {
                    String uid = String.valueOf(GlobalSetting.getCurrentUserUid());
                    SendFlowerDataDao.getInstance().deleteOneUserFlowerData(uid);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService","删除数据失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object pO) {
                        if(null != pListener){
                            pListener.onSuccess(pO);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if(null != pListener){
                            pListener.onError(pThrowable);
                        }
                    }
                });
    }

    /**
     * 更新赠送状态数据
     */
    public static void updateRebateStatus2(final List<SendFlowerPostData> pList){
        // Fire-and-forget: no callback is accepted, and success or failure only shows in the log.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                try {
                    SendFlowerDataDao.getInstance().updateRebateStatus(pList);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService", "更新本地回赠数据状态失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    // An SQLException here reaches the error action below and is only logged.
                    @Override
                    public void call(Object pO) {
                        Logger.v("FlowerService","更新本地回赠数据状态成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        Logger.e("FlowerService", "更新本地回赠数据状态失败" + pThrowable.getMessage());
                    }
                });

    }

    /**
     * 恢复回赠数据
     */
    public static void revertRebateData2(final SendFlowerPostData pSendFlowerPostData){
        // Restores the local rebate data for one post through the DAO; as with
        // updateRebateStatus2, callers learn nothing of the outcome.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                try {
                    SendFlowerDataDao.getInstance().revertRebateData(pSendFlowerPostData);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService","恢复回赠数据失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object pO) {
                        Logger.v("FlowerService","恢复回赠数据成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        Logger.e("FlowerService","恢复回赠数据失败" + pThrowable.getMessage());
                    }
                });
    }

    /**
     * 从服务端查询指定的配置项
     */
    private static void queryConfig(final String pConfigKey, final ConfigCallback pListener){
        // Fetches one config entry by key from the remote config service; refreshConfig is the
        // only caller shown.
        Observable.create(new Observable.OnSubscribe<ConfigsDao.ConfigResult>() {
            @Override
            public void call(Subscriber<? super ConfigsDao.ConfigResult> pSubscriber) {
                ConfigsDao.ConfigResult config = null;
                try {
                    config = BackpackManager.getInstance().getConfigsService().getConfig(pConfigKey);
                    pSubscriber.onNext(config);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e("FlowerService",pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfigsDao.ConfigResult>() {
                    @Override
                    public void call(ConfigsDao.ConfigResult pConfigResult) {
                        if(null != pListener){
                            pListener.onConfig(pConfigResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if(null != pListener){
                            pListener.onError(pThrowable);
                        }
                    }
                });
    }

    /**
     * 更新本地鲜花数据的生日信息
     */
    public static void updateBirth2(final SendFlowerData pSendFlowerData){
        // Writes the birth information of one record to the local database. The DAO returns the
        // number of updated rows, and that count is only logged.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> pSubscriber) {
                try {
                    int result = SendFlowerDataDao.getInstance().updateBirth(pSendFlowerData);
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e("FlowerService",pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer pResult) {
                        Logger.e("FlowerService","更新" + pResult + "条数据成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        pThrowable.printStackTrace();
                    }
                });
    }

    /**
     * Returns null for empty text, invalid JSON, or JSON with neither a non-empty "message" nor a
     * non-empty "voice_message". A plain message wins and gives type 0; otherwise the voice field
     * is parsed as JSON again and gives type 1.
     */
    public static FlowerMsgSet parseFlowerMsg(String text) {
        FlowerMsgSet result;
        if (TextUtils.isEmpty(text)) {
            result = null;
        } else {
            result = new FlowerMsgSet();
            try {
                JSONObject json = new JSONObject(text);
                // Example: {"message":"hi"} yields type 0 with text "hi" even when voice_message
                // is present too.
                String plainText = json.optString("message", "");
                String voiceText = json.optString(("voice_message"), "");
                if (!TextUtils.isEmpty(plainText)) {
                    result.setMsgType(0);
                    result.setMsgText(plainText);
                } else if (!TextUtils.isEmpty(voiceText)) {
                    result.setMsgType(1);
                    JSONObject voiceJson = new JSONObject(voiceText);
                    // For voice messages the text slot holds the dentryId; missing voice fields
                    // fall back to optString's empty string and optLong's 0.
                    result.setMsgText(voiceJson.optString("dentryId"));
                    result.setMd5(voiceJson.optString("md5"));
                    result.setSize(voiceJson.optLong("size"));
                    result.setDuration(voiceJson.optLong("duration"));
                } else {
                    result = null;
                }
            } catch (JSONException e) {
                Logger.e("FlowerService", e.getMessage());
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns the shared pool, so outside tasks queue beside the ones started here.
     */
    public static Executor getExecutor() {
        return executor;
    }

    /**
     * Runs on the calling thread and reports whether a flower from the current user to toUid is
     * recorded as sent. A missing record or any exception gives false.
     */
    public static boolean isFlowerSent(long toUid) {
        boolean result = false;
        try {
            FlowerSendStatusDao dao = new FlowerSendStatusDao();
            FlowerSendStatus status = dao.getData(GlobalSetting.getCurrentUserUid(), toUid);
            if (status != null) {
                result = status.isSend();
            }
        } catch (Exception e) {
            Logger.e("FlowerService", e.getMessage());
        }
        return result;
    }

    /**
     * The callback gets null when the user cache raises a DaoException.
     */
    public static void getUserInfo(long uid, UserInfoCallback callBack) {
        UserInfoTask task = new UserInfoTask(callBack);
        task.executeOnExecutor(executor, uid);
    }

    /**
     * 从游戏化服务更新配置到本地
     */
    public static void refreshConfig(final Context pContext){
        // Runs two independent queries whose callbacks may come back in either order. A value of
        // -1 is skipped, so the stored limit stays as it was.
        queryConfig("DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH", new ConfigCallback() {
            @Override
            public void onError(Throwable e) {
                Logger.e("FlowerService",e.getMessage());
            }

            @Override
            public void onConfig(ConfigsDao.ConfigResult pResult) {
                if(-1 != pResult.getValue()){
                    // Stored under a local key different from the remote config key;
                    // checkConfigUpdate reads this local key back.
                    saveConfigInt(pContext, "day_per_receive_count_birth", pResult.getValue());
                }
            }
        });
        queryConfig("DAY_PER_RECEIVE_FLOWER_COUNT", new ConfigCallback() {
            @Override
            public void onConfig(ConfigsDao.ConfigResult pResult) {
                if(-1 != pResult.getValue()) {
                    saveConfigInt(pContext, "day_per_receive_count", pResult.getValue());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("FlowerService",e.getMessage());
            }
        });
    }

    /**
     * 更新Config网络请求回调接口
     */
    public interface ConfigCallback{
        void onConfig(ConfigsDao.ConfigResult pResult);
        void onError(Throwable e);
    }

    /**
     * 删除本地数据回调
     */
    public interface ObjectCallback{
        void onSuccess(Object pO);
        void onError(Throwable e);
    }

    /**
     * 回赠鲜花服务查询回调
     */
    public interface MapCallback{
        void onSuccess(Map<String,Integer> pMap);
        void onError(Throwable e);
    }

    /**
     * 查询数据库回调接口
     */
    public interface ListCallback{
        void onSuccess(List<SendFlowerData> pList);
        void onError(Throwable e);
    }

    /**
     * 返回Text回调
     */
    public interface TextCallback{
        void onSuccess(String pO);
        void onError(Throwable e);
    }

    /**
     * 批量赠送操作回调
     */
    public interface MulSendCallback{
        void onSuccess(String pResult);
        void onError(Throwable e);
    }

    public interface UserInfoCallback {
        void result(User user);
    }

    /**
     * Loads a user through UCUserCacheManager on a pool thread and delivers the user, or null on
     * DaoException, on the main thread.
     */
    static class UserInfoTask extends AsyncTask<Long, Void, User> {
        private UserInfoCallback callback;

        public UserInfoTask(UserInfoCallback callBack) {
            this.callback = callBack;
        }

        @Override
        protected User doInBackground(Long... params) {
            User result;
            try {
                result = UCUserCacheManager.getInstance().userInfoSyncWithUid(params[0]);
            } catch (DaoException e) {
                Logger.e("FlowerService", e.getMessage());
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(User user) {
            super.onPostExecute(user);
            if (callback != null) {
                callback.result(user);
            }
            // Clearing the reference after the single delivery releases the caller's callback once
            // the task is done.
            callback = null;
        }
    }

    public interface FlowerMsgCallback {
        void onResult(FlowerMsgSet result, DaoException e);
    }

    /**
     * Picks a server call from the type in params[0] and the parameter count. "ask_set_type" and
     * "thank_set_type" need three values, "ask_get_type" needs exactly two, and "thank_get_type"
     * accepts any count. Every branch resolves the item type from the context.
     */
    static class FlowerMsgTask extends AsyncTask<String, Void, FlowerMsgSet> {
        private FlowerMsgCallback callBack;
        private final Context context;
        private DaoException exception;

        public FlowerMsgTask(Context context, FlowerMsgCallback callBack) {
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        protected FlowerMsgSet doInBackground(String... params) {
            FlowerMsgSet msgSet = null;
            try {
                if (params != null && params.length > 0) {
                    // Starting from an empty string means an unmatched type or count falls through
                    // to parseFlowerMsg, which returns null for it.
                    String result = "";
                    String type = params[0];
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("ask_set_type") && params.length == 3) {
                            result = BackpackManager.getInstance().getFlowerService().setAskMessage(ConstDefine.getFlowerItemType(context), params[1], params[2]);
                        } else if (type.equals("ask_get_type") && params.length == 2) {
                            long uid = parseUid(params[1]);
                            // For example "0" or "abc" parse to 0, so the current user's ask
                            // message is fetched instead.
                            if (uid <= 0) {
                                uid = GlobalSetting.getCurrentUserUid();
                            }
                            result = BackpackManager.getInstance().getFlowerService().getAskMessage(ConstDefine.getFlowerItemType(context), uid);
                        } else if (type.equals("thank_set_type") && params.length == 3) {
                            result = BackpackManager.getInstance().getFlowerService().setThanksMessage(ConstDefine.getFlowerItemType(context), params[1], params[2]);
                        } else if (type.equals("thank_get_type")) {
                            result = BackpackManager.getInstance().getFlowerService().getThanksMessage(ConstDefine.getFlowerItemType(context));
                        }
                        msgSet = FlowerService.parseFlowerMsg(result);
                    }
                }
            } catch (DaoException e) {
                // Kept for onPostExecute, which delivers it beside a null message set.
                exception = e;
                Logger.e("FlowerService", e.getMessage());
            }
            return msgSet;
        }

        @Override
        protected void onPostExecute(FlowerMsgSet flowerMsgSet) {
            super.onPostExecute(flowerMsgSet);
            if (callBack != null) {
                callBack.onResult(flowerMsgSet, exception);
            }
            callBack = null;
        }
    }

    public interface NickNameCallback {
        void onNickName(String nickName);
    }

    /**
     * Resolves a display name on a pool thread. Any exception is caught, so the callback always
     * gets a string, empty on failure.
     */
    static class NickNameTask extends AsyncTask<Long, Void, String> {
        private NickNameCallback callback;

        public NickNameTask(NickNameCallback callBack) {
            this.callback = callBack;
        }

        @Override
        protected String doInBackground(Long... params) {
            String nickName = "";

            try {
                User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(params[0]);
                nickName = UserHelper.getUserDisplayName(user);
            } catch (Exception e) {
                Logger.e("FlowerService", e.getMessage());
            }
            return nickName;
        }

        @Override
        protected void onPostExecute(String s) {
            if (callback != null) {
                callback.onNickName(s);
            }
            callback = null;
            super.onPostExecute(s);
        }
    }

    public interface SendFlowerCallback {
        void onSendResult(SendFlowerResult result, DaoException e);
    }

    /**
     * Sends flowers to one user and always returns a SendFlowerResult, never null. The
     * DaoException, if any, goes to the listener beside it.
     */
    static class SendFlowerTask extends AsyncTask<Long, Void, SendFlowerResult> {
        private SendFlowerCallback listener;
        private final Context context;
        private int itemType;
        private final String extend;
        private DaoException exception;

        public SendFlowerTask(Context context, int itemType, String extend, SendFlowerCallback listener) {
            this.context = context;
            this.itemType = itemType;
            this.extend = extend;
            this.listener = listener;
        }

        @Override
        protected SendFlowerResult doInBackground(Long... params) {
            // New results start with status 0, message null, birth false and dayReceiveLimit 0.
            // These stay if the server returns null or no gamification part.
            SendFlowerResult sendResult = new SendFlowerResult();
            try {
                int itemType1 = itemType;
                if (itemType1 <= 0) {
                    itemType1 = ConstDefine.getFlowerItemType(context);
                }
                // The amount arrived widened to long, and intValue narrows it back to the int the
                // caller first passed.
                int amount = params[1].intValue();
                FlowerSendResult result = BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(itemType1, params[0], amount, "", extend);
                if (result != null) {
                    sendResult.message = result.getMessage();
                    sendResult.birth = result.isBirth();
                    sendResult.dayReceiveLimit = result.getDayReceiveLimit();
                    if (result.getGamification() != null) {
                        sendResult.status = result.getGamification().getStatus();
                    }
                }
            } catch (DaoException e) {
                Logger.e("FlowerService", e.getMessage());
                // -1 marks a failed send, so callers can test status alone without checking the
                // exception.
                sendResult.status = -1;
                exception = e;
            }
            return sendResult;
        }

        @Override
        protected void onPostExecute(SendFlowerResult sendFlowerResult) {
            super.onPostExecute(sendFlowerResult);
            if (listener != null) {
                listener.onSendResult(sendFlowerResult, exception);
            }
            listener = null;
        }
    }

    /**
     * A plain holder filled by SendFlowerTask: status is the gamification status, or -1 after a
     * DaoException. The other fields are copied from the server result when one is present.
     */
    public static class SendFlowerResult {
        public String message;
        public int status;
        public boolean birth;
        public int dayReceiveLimit;
    }

    public interface FlowerAmountCallback {
        void onResult(int result, DaoException e);
    }

    /**
     * Dispatches on the action code in params[0]. Code 1 asks for the server amount of uid
     * params[1]. Code 2 sums every item of the type. Code 3 sends params[2] flowers to params[1].
     * Any other code returns -1.
     */
    static class ItemCountTask extends AsyncTask<Long, Void, Integer> {
        private int itemType;
        private FlowerAmountCallback listener;
        private final Context context;
        private DaoException exception;

        public ItemCountTask(Context context, int itemType, FlowerAmountCallback listener) {
            this.context = context;
            this.itemType = itemType;
            this.listener = listener;
        }

        @Override
        protected Integer doInBackground(Long... params) {
            int result = -1;
            try {
                int itemType1 = itemType;
                if (itemType1 <= 0) {
                    itemType1 = ConstDefine.getFlowerItemType(context);
                }
                long action = params[0];
                // On failure actions 1 and 3 keep the initial -1; action 2 has already set 0, so a
                // failed item listing reports 0 together with the exception.
                if (action == 1) {
                    result = BackpackManager.getInstance().getFlowerService().getFlowerAmount(itemType1, params[1]);
                } else if (action == 2) {
                    result = 0;
                    // Offset 0 with Integer.MAX_VALUE as the count asks for every item in a single
                    // page.
                    List<Item> items = BackpackManager.getInstance().getItemService().getItemList(itemType1, 0, Integer.MAX_VALUE);
                    if (items != null && !items.isEmpty()) {
                        for (Item item : items) {
                            // Example: items with amounts 3 and 4 give 7. The sum is an int, so
                            // totals past Integer.MAX_VALUE wrap.
                            result += item.getAmount();
                        }
                    }
                } else if (action == 3) {
                    int amount = params[2].intValue();
                    result = BackpackManager.getInstance().getFlowerService().sendFlower(itemType1, params[1], amount);
                }
            } catch (DaoException e) {
                Logger.e("FlowerService", e.getMessage());
                exception = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (listener != null) {
                listener.onResult(integer, exception);
            }
            listener = null;
            super.onPostExecute(integer);
        }
    }

    public interface ValidCountCallback {
        void onValidCount(FlowerValidCountInfo result, DaoException e);
    }

    /**
     * Fetches valid-count info for the uid stored at construction. A DaoException is not logged
     * here but handed to the listener with a null result.
     */
    static class ValidCountTask extends AsyncTask<Long, Void, FlowerValidCountInfo> {
        private ValidCountCallback listener;
        private final Context context;
        private int itemType;
        private final long uid;
        private DaoException exception;

        public ValidCountTask(Context context, int itemType, long uid, ValidCountCallback listener) {
            this.context = context;
            this.listener = listener;
            this.itemType = itemType;
            this.uid = uid;
        }

        @Override
        protected FlowerValidCountInfo doInBackground(Long... params) {
            FlowerValidCountInfo result = null;
            try {
                int itemType1 = itemType;
                if (itemType1 <= 0) {
                    itemType1 = ConstDefine.getFlowerItemType(context);
                }
                result = BackpackManager.getInstance().getFlowerService().getFlowerValidCount(itemType1, uid);
            } catch (DaoException e) {
                exception = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(FlowerValidCountInfo flowerValidCountInfo) {
            if (listener != null) {
                listener.onValidCount(flowerValidCountInfo, exception);
            }
            listener = null;
            super.onPostExecute(flowerValidCountInfo);
        }
    }

    /**
     * GlobalSetting.flowerLeft acts as an in-memory cache. The prefs key joins "flower_left", the
     * current uid and the local item type with no separator, so uid 1001 and item type 5 give
     * "flower_left10015".
     */
    public static int getFlowerLeft(Context pContext) {
        // 只有当前现存量小于等于0时才从SharedPreferences里读取,
        // 否则直接使用存储在GlobalSetting的值
        if (GlobalSetting.flowerLeft <= 0) {
            String key = "flower_left" + GlobalSetting.getCurrentUserUid() + ConstDefine.getFlowerItemTypeFromLocal(pContext);
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
            // A missing key reads as 0, which keeps the cache at a value that triggers another
            // prefs read on the next call.
            GlobalSetting.flowerLeft = sharedPreferencesUtil.getInt(key, 0);
        }
        return GlobalSetting.flowerLeft;
    }

    public static void setFlowerLeft(Context pContext, int pFlowerLeft) {
        // Negative counts are clamped to 0 before the cache and prefs are written, so stored
        // values are never negative.
        if (pFlowerLeft < 0)
            pFlowerLeft = 0;
        GlobalSetting.flowerLeft = pFlowerLeft;
        // Built the same way as in getFlowerLeft, so the value written here is the one read there.
        String key = "flower_left" + GlobalSetting.getCurrentUserUid() + ConstDefine.getFlowerItemTypeFromLocal(pContext);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        sharedPreferencesUtil.putInt(key, pFlowerLeft);
    }

    /**
     * 将配置值存入本地
     *
     * @param pContext     进行存储操作的Context
     * @param pConfigKey   配置项的键
     * @param pFlowerMount 要存储的数量
     */
    private static void saveConfigInt(Context pContext,String pConfigKey, int pFlowerMount){
        // All settings share the "flower_shareperfercens" file; the keys here carry no uid and
        // hold one value per device.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        sharedPreferencesUtil.putInt(pConfigKey, pFlowerMount);
    }

    /**
     * 获取本地保存的配置值
     *
     * @return 获取到的数量，不存在时为-1
     */
    public static int getConfigInt(Context pContext,String pConfigKey) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        // -1 is the "absent" marker that checkConfigUpdate tests and resetConfig writes.
        int dbLeft = sharedPreferencesUtil.getInt(pConfigKey, -1);
        return dbLeft;
    }

    /**
     * 保存config数据的上次更新时间
     *
     * @param pContext  进行存储操作的Context
     * @param pDateTime 上次更新的时间
     */
    private static void saveUpdateTime(Context pContext,long pDateTime){
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        // checkConfigUpdate reads this timestamp back and compares it with the current Unix time.
        sharedPreferencesUtil.putLong("update_config_time",pDateTime);
    }

    /**
     * 获取config数据上次更新时间
     *
     * @return 获取到的时间
     */
    private static long getUpdateTime(Context pContext){
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        // 0 means no refresh has ever been recorded and makes checkConfigUpdate refresh.
        long dbLeft = sharedPreferencesUtil.getLong("update_config_time", 0L);
        return dbLeft;
    }

    /**
     * 检查config更新
     */
    public static void checkConfigUpdate(Context pContext){
        // Refreshes when either limit is -1, no update time is stored, or TimeUtils.getDayDiff
        // reports at least one day since the last refresh. Example: limits 10 and 20 with a
        // refresh recorded one day back give a day difference of 1, so both limits are fetched
        // again.
        int flowerBirth = getConfigInt(pContext,"day_per_receive_count_birth");
        int flowerAmount = getConfigInt(pContext,"day_per_receive_count");
        long updateTime = getUpdateTime(pContext);
        long currentTime = TimeUtils.getCurrentUnixTime();
        if(-1 == flowerBirth || -1 == flowerAmount || 0L == updateTime ||
                TimeUtils.getDayDiff(updateTime,currentTime) >= 1){
            // The time is saved before the queries start, so a failed refresh is not retried by
            // the day rule until the next day; a limit still at -1 forces a retry on every call.
            saveUpdateTime(pContext, currentTime);
            refreshConfig(pContext);
        }
    }

    /**
     * 重置数据
     */
    public static void resetConfig(Context pContext){
        // Writing -1 marks both limits absent, so the next checkConfigUpdate refreshes them
        // whatever time is stored.
        saveConfigInt(pContext,"day_per_receive_count_birth",-1);
        saveConfigInt(pContext,"day_per_receive_count",-1);
    }

    /**
     * 保存Vip等级
     */
    public static void setVipLevel(Context pContext, int pLevel) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        // Stored under one fixed key with no uid in it, unlike the flower_left entries.
        sharedPreferencesUtil.putInt("local_vip_level",pLevel);
    }

    /**
     * 获取保存的Vip等级
     */
    public static int getVipLevel(Context pContext) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(pContext, "flower_shareperfercens");
        // -1 is returned when no level was ever saved.
        int level = sharedPreferencesUtil.getInt("local_vip_level",-1);
        return level;
    }
}
