/*
 * Records error reports with device, app and user details in the ActiveAndroid database and
 * uploads them as JSON through HttpUtil posts to the configured upload URL. init builds the shared
 * CommonMessage, and start and stop switch the battery, network and optional GPS monitors on and
 * off. handlerError adds user info and a device snapshot to a report and saves it, then calls
 * uploadError when the upload strategy allows. uploadError loads every stored report, adds device
 * and app info, and posts them one at a time, deleting each one that succeeds. manualUpload posts
 * one report without saving it. When the ErrorLog config is null, every public method except
 * getDeviceStateMessage does nothing, and manualUpload returns null.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.GpsMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.CpuUtil;
import com.nd.hy.android.error.log.util.HttpUtil;
import com.nd.hy.android.error.log.util.JsonUtils;
import com.nd.hy.android.error.log.util.MemoryUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 错误处理类,负责记录当前内存等信息,并对堆栈信息入库和上报
 */
public class ErrorHandler{

    private static final String TAG = "ErrorHandler";

    /**
     * Both monitors are created in the constructor, so they exist before init; commonMessage stays
     * null until init runs with a non-null config.
     */
    private NetMonitor netMonitor;
    private BatteryMonitor batteryMonitor;

    //app,device信息
    private CommonMessage commonMessage;

    public ErrorHandler(){
        netMonitor = new NetMonitor();
        batteryMonitor = new BatteryMonitor();
    }

    /**
     * init must run before handlerError, manualUpload or uploadError, because their streams call
     * commonMessage and would fail with a null pointer otherwise.
     */
    public void init(Activity context){
        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            netMonitor.init(context);
            if(ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()){
                // The GPS singleton is only set up when GPS is enabled; start and stop repeat the
                // same isGpsEnable check before touching it.
                GpsMonitor.getInstance().init(context);
            }

            commonMessage = new CommonMessage();
        }
    }

    /**
     * Starts battery and network tracking so that later calls to getDeviceStateMessage can read
     * their current values.
     */
    public void start(Context context){
        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            //记录电量信息
            batteryMonitor.startMonitor(context);

            //记录network信息: 网络类型，运行商
            netMonitor.startMonitor(context);

            //开启定位监听
            if(ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()){
                GpsMonitor.getInstance().startMonitor();
            }
        }
    }

    /**
     * 1.组装响应信息,uploadErrorMessage
     * 2.入库
     * 3.如果触发上报条件, 上报当前,检测数据库中是否有未上报信息,如果有,一并上报
     * @param activity
     * @param uploadErrorMessage
     */
    public void handlerError(final Activity activity, final UploadErrorMessage uploadErrorMessage){

        Log.d(TAG, "handler error");

        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            // The work runs on an io thread and the method returns at once; the Subscription is
            // not kept, so the caller cannot cancel it.
            Observable.just(uploadErrorMessage)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<UploadErrorMessage>() {
                        @Override
                        public void call(UploadErrorMessage uploadErrorMessage) {
                            //添加用户信息
                            commonMessage.addUserInfo(uploadErrorMessage.errorMessage, ErrorLog.getInstance().getErrorLogConfig().getUserId(), ErrorLog.getInstance().getErrorLogConfig().getUserName());
                            //收集终端瞬时信息
                            uploadErrorMessage.deviceStateMessage = getDeviceStateMessage(activity);
                            //本地入库
                            uploadErrorMessage.save();
                            Log.d(TAG, "set device state message");
                        }
                    })
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<UploadErrorMessage>() {
                        @Override
                        public void call(UploadErrorMessage uploadErrorMessage) {
                            // isUpload is checked only after save, so the report just stored is
                            // already in the table and is part of uploadError's select-all.
                            if(isUpload()){
                                uploadError(activity);
                                Log.d(TAG, "upload error message");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures in addUserInfo, save or isUpload end up here and are only
                            // logged; if save failed, the report is lost.
                            Log.d(TAG, "upload exception");
                        }
                    });
        }
    }

    /**
     * 手动上传,需要注意的是,手动上传的消息不入库,单独上传.
     * @param activity
     * @param uploadErrorMessage
     * @return
     */
    public Subscription manualUpload(final Activity activity, Observer<String> observer, UploadErrorMessage uploadErrorMessage){
        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            // Unlike handlerError, this path attaches device and app info right away, because the
            // report never goes through uploadError.
            return Observable.just(uploadErrorMessage)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<UploadErrorMessage>() {
                        @Override
                        public void call(UploadErrorMessage uploadErrorMessage) {
                            //添加用户信息
                            commonMessage.addUserInfo(uploadErrorMessage.errorMessage, ErrorLog.getInstance().getErrorLogConfig().getUserId(), ErrorLog.getInstance().getErrorLogConfig().getUserName());
                            //收集终端瞬时信息
                            uploadErrorMessage.deviceStateMessage = getDeviceStateMessage(activity);
                            //收集终端静态信息
                            uploadErrorMessage.deviceMessage = commonMessage.getDeviceMessage(activity);
                            //收集app信息
                            uploadErrorMessage.appMessage = commonMessage.getAppMessage(activity, ErrorLog.getInstance().getErrorLogConfig().getClientId());
                        }
                    })
                    .map(new Func1<UploadErrorMessage, String>() {
                        @Override
                        public String call(UploadErrorMessage uploadErrorMessage) {
                            return JsonUtils.toJson(uploadErrorMessage);
                        }
                    })
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String json) {
                            Log.d(TAG, "手动上报一条错误日志:\n" + json);
                            // The post runs on the io thread, and its response string is then
                            // delivered to the observer's onNext on the main thread.
                            String response = HttpUtil.getInstance().post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), json, false);
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }else{
            // With no config, callers get null instead of a Subscription and must check for it.
            return null;
        }
    }

    public void uploadError(final Activity activity){

        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            // The empty string only triggers the stream so that the database query and the posts
            // run on an io thread.
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<String, Observable<UploadErrorMessage>>() {
                        @Override
                        public Observable<UploadErrorMessage> call(String p) {

                            // Device and app info are collected once per run and the same objects
                            // are shared by every stored report.
                            DeviceMessage deviceMessage = commonMessage.getDeviceMessage(activity);
                            AppMessage appMessage = commonMessage.getAppMessage(activity, ErrorLog.getInstance().getErrorLogConfig().getClientId());
                            // Selects every stored row, so reports left over from earlier failed
                            // or skipped uploads are sent again with the new ones.
                            List<UploadErrorMessage> uploadErrorMessageList = new Select()
                                    .from(UploadErrorMessage.class)
                                    .execute();
                            if(uploadErrorMessageList != null && uploadErrorMessageList.size() != 0){
                                for(UploadErrorMessage uploadErrorMessage : uploadErrorMessageList){
                                    uploadErrorMessage.deviceMessage = deviceMessage;
                                    uploadErrorMessage.appMessage = appMessage;
                                }
                                // Each stored report is emitted on its own and posted one after
                                // another, not batched.
                                return Observable.from(uploadErrorMessageList);
                            }else{
                                return null;
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<UploadErrorMessage>() {
                        @Override
                        public void call(UploadErrorMessage message) {
                            Log.d(TAG, "自动上报一条错误日志");
                            String json = JsonUtils.toJson(message);
                            Log.d(TAG, json);
                            String response = HttpUtil.getInstance().post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), json, false);
                            // A non-null response counts as success; on null the row is kept so
                            // the next uploadError call retries it.
                            if(response != null){
                                Log.d(TAG, "上报成功");
                                //上报成功,删除缓存
                                message.delete();
                                // The upload time is rewritten after every successful report, so
                                // it ends up holding the time of the last one sent.
                                recodeUploadTime();
                            }else{
                                Log.d(TAG, "上报失败");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // In RxJava 1, an exception thrown while posting ends the stream, so
                            // the reports not yet posted stay stored for a later run.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 必须与start()对应
     */
    public void stop(Context context){
        if(ErrorLog.getInstance().getErrorLogConfig() != null){
            batteryMonitor.stopMonitor(context);

            netMonitor.stopMonitor(context);

            // Uses the same GPS check as start so that stop only stops what start started.
            if(ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()){
                GpsMonitor.getInstance().stopMonitor();
            }
        }
    }

    /**
     * Fills the snapshot field by field; if any step throws, the later fields keep their defaults
     * and a partly filled object is still returned, never null.
     */
    public DeviceStateMessage getDeviceStateMessage(Activity activity){
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        try {
            deviceStateMessage.memory = MemoryUtil.getProcessMemeryInfo(activity);

            deviceStateMessage.battery = batteryMonitor.getBatteryPercent();

            // The first entry goes to cpuTotal and the second to cpuProcess, so the array needs at
            // least two entries or the catch below is reached.
            int[] cpuInfo = CpuUtil.getProcessCpuRate();
            deviceStateMessage.cpuTotal = cpuInfo[0];
            deviceStateMessage.cpuProcess = cpuInfo[1];

            deviceStateMessage.network = netMonitor.getNewWorkType(activity);
            deviceStateMessage.carrier = netMonitor.getCarrier(activity);

            deviceStateMessage.location = GpsMonitor.getInstance().getLocation();
            deviceStateMessage.dns = netMonitor.getDns();
            deviceStateMessage.ip = netMonitor.getIp();
        }catch(Exception e){
            e.printStackTrace();
        }
        return deviceStateMessage;
    }

    /**
     * 根据设置的上传策略, 以及上次上传信息,确定当前消息是否上传
     * @return <b>true</b>:立即上传, <b>false</b>:入库保存,不上传
     */
    private boolean isUpload(){
        // Strategy 0 always uploads and strategy 1 uploads at most once a day; any other value
        // returns false, so reports are only stored.
        int uploadStrategy = ErrorLog.getInstance().getErrorLogConfig().getUploadStrategy();
        boolean isUpload = false;
        if(uploadStrategy == 0){
            //实时上传
            isUpload = true;
        }else if(uploadStrategy == 1){
            //一天上传一次
            UploadTime uploadTime = new Select().from(UploadTime.class).executeSingle();
            // 1000*60*60*24 is 86,400,000 ms, which fits in an int. With no UploadTime row the
            // report uploads at once. With a last upload 86,401,000 ms ago, the difference is over
            // the limit and the report uploads; at 86,400,000 ms exactly it does not.
            if(uploadTime == null || System.currentTimeMillis() - uploadTime.lastUploadTime > 1000*60*60*24){
                isUpload = true;
            }
        }
        return isUpload;
    }

    //记录上传时间
    private void recodeUploadTime(){
        // Deletes every old row before saving a new one, so the table holds a single row for
        // isUpload's executeSingle to read.
        List<UploadTime> uploadTimeList = new Select()
                .from(UploadTime.class)
                .execute();
        if(uploadTimeList != null && uploadTimeList.size()>0){
            for(UploadTime uploadTime : uploadTimeList){
                uploadTime.delete();
            }
        }
        UploadTime uploadTime = new UploadTime();
        uploadTime.lastUploadTime = System.currentTimeMillis();
        uploadTime.save();
    }
}
