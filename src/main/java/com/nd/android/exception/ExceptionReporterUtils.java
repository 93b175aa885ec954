/*
 * Buffers business exceptions in SQLite and uploads them in batches to a configured host. canStore
 * throttles repeats per logger and error code within one minute, using a shared in-memory list;
 * callers then pass accepted exceptions to storeException, which writes a row on a background
 * executor. canUpload decides, from a SharedPreferences timestamp and the WARN rows, whether a
 * batch is due. upload then reads the oldest rows as gzip-compressed JSON via getUploadParams,
 * getDataFromDb and gzip, and posts them as form fields. setHost must run first, because canStore
 * and canUpload both refuse while uploadHost is empty.
 */
package com.nd.android.exception;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误日志上报工具类
 */
public class ExceptionReporterUtils {

    private static final String TAG = "ExceptionReporterUtils";// log标签
    /**
     * Recent accepted exceptions, each held as a map with "time" (epoch millis as Long) and
     * "exception" (BusinessException); canStore reads and prunes it, and every add goes through
     * add2List under a lock on the list itself.
     */
    private static List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();// map集合
    /**
     * Stays null until setHost receives a non-blank value; while it is blank, canStore and
     * canUpload return false, and upload builds its URL by appending "/v1/json_logs" to it.
     */
    private static String uploadHost = null;// host
    /**
     * In the shown code this value is only stored by setRequestLimit and returned by
     * getRequestLimit.
     */
    private static int requestLimit = 300;// 请求时限，外部可更改
    private static int initLimit = 30;

    /**
     * 最近一次从数据库中读取的异常条目数
     */
    private static int count = 0;

    /**
     * Every other member is static, so an instance carries no state.
     */
    public ExceptionReporterUtils() {
        // Boolean.FALSE unboxes to false, so this body never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断这个异常信息是否能够存储，分为两步：
     * 1、当list中错误数量小于5的时候，直接允许添加
     * 2、否则遍历list，清除一分钟前的记录；如果一分钟内同一个logger和同一个error_code的数量超过5个，直接返回false；

     * 说明：该工具类不会对异常进行任何处理，由外部容错，外部处理异常进行存储。
     *
     * @param exception 业务异常
     * @return 是否可以存储
     */
    public static boolean canStore(@NonNull BusinessException exception) {

        // 异常信息不能为空
        if (exception == null) {

            // A null exception is refused before the host is checked.
            return false;
        }

        // 如果没有设置host，直接返回false，不让存储异常信息
        if (isEmpty(uploadHost)) {

            Logger.w(TAG, "还没有设置异常上报地址或者当前环境不支持异常上报，不允许存储异常信息。为了提升初始化效率，组件初始化期间（还没设置host），不允许上报异常日志。");
            return false;
        }

        // 1.如果list里面小于5个直接添加
        if (list.size() < 5) {

            // Below five entries the exception is accepted without pruning or counting, so stale
            // entries stay in the list until it reaches five.
            add2List(exception);
            return true;
        }
        // 2、如果list里面超过5个，进行循环判断
        else {

            // Counts entries newer than one minute that share both the logger and the error code
            // with the incoming exception.
            int pass = 0;// 同一个错误的统计计数器
            long now = System.currentTimeMillis();// 当前时间
            // 这里需要加锁的原因：list不是线程安全的
            synchronized (list) {
                // Removal must go through the iterator; calling list.remove inside this loop would
                // throw ConcurrentModificationException.
                Iterator<Map<String,Object>> it = list.iterator();// 迭代list
                while (it.hasNext()) {

                    Map<String,Object> map = it.next();
                    // The 60,000 ms window is measured against the single now taken above, so
                    // every entry is judged against the same instant.
                    if (now - (Long) map.get("time") < 60 * 1000) {

                        // 如果logger相同并且error_code相同，计算数量
                        String logger = ((BusinessException) map.get("exception")).getLogger();
                        String errorCode = ((BusinessException) map.get("exception")).getErrorCode();
                        // TextUtils.equals treats two nulls as equal, so exceptions with no logger
                        // and no error code are grouped together.
                        if (TextUtils.equals(logger, exception.getLogger()) && TextUtils.equals(errorCode, exception.getErrorCode())) {
                            pass++;
                        }
                    } else {

                        // Entries at least a minute old are dropped here, which keeps the list
                        // bounded to roughly one minute of accepted exceptions.
                        it.remove();// 从list中删除过期的数据
                    }
                }
            }
            // The check is strictly greater than five. With five matching entries in the window,
            // pass is 5, the exception is accepted and a sixth is added. The next match then sees
            // pass 6 and is rejected until older entries fall out of the window.
            if (pass > 5) {

                Log.w(TAG, "同一个logger同一个error_code，一分钟内不得超过5个，否则就丢弃");
                return false;
            } else {

                // Passes the same now used for pruning, so the stored time lines up with the
                // window test.
                add2List(exception, now);
                return true;
            }
        }
    }

    /**
     * 外部调用的统一入口，存储异常信息到sqlite中
     *
     * @param context   上下文
     * @param exception 异常信息
     */
    public static void storeException(@NonNull final Context context, @NonNull final BusinessException exception) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法存储异常信息");
            return;
        }

        // 异常信息不能为空
        if (exception == null) {

            Log.e(TAG, "exception 为空，无法存储异常信息");
            return;
        }

        // 如果没有外部传入线程池，默认创建一个线程池以帮忙执行这个耗时操作
        if (sExecutor == null) {

            Log.i(TAG, "未检测到外部传入的线程池，由异常服务自己创建线程池");
            // Created lazily on the first store when setExecutor has not been called; a later
            // setExecutor call replaces it.
            sExecutor = Executors.newCachedThreadPool();
        }

        // 固定格式存入数据库
        sExecutor.execute(new Runnable() {
            {
                // Boolean.FALSE unboxes to false, so this initializer body never executes.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {

                try {
                    // Runs on the executor thread, so the database is opened off the caller's
                    // thread and the caller returns before the row is written.
                    SQLiteDatabase db = DatabaseHelper.instance(context).getWritableDatabase();
                    // The values are positional: the leading null fills the first column, and the
                    // rest must follow the column order of table_report_exception. Extras go in as
                    // a serialized blob (or null), and the timestamp is taken when the task runs,
                    // not when storeException was called.
                    db.execSQL("insert into table_report_exception values(null, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                            exception.getTraceId(),
                            exception.getErrorCode(),
                            exception.getErrorStack(),
                            map2Byte(exception.getExtras()),
                            exception.getLevel(),
                            exception.getLogger(),
                            exception.getMessage(),
                            System.currentTimeMillis()
                    });
                } catch (SQLiteFullException e) {
                    // Only SQLiteFullException is caught here; the row is then lost and nothing is
                    // reported back to the caller.
                    Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
                }
            }
        });
    }

    /**
     * 添加异常到list中
     *
     * @param exception 异常信息
     * @param now       当前系统时间
     */
    public static void add2List(BusinessException exception, long now) {

        // The map is built outside the lock, and only the list mutation is synchronized.
        Map<String,Object> val = new HashMap<String,Object>();
        val.put("time", now);
        val.put("exception", exception);
        synchronized (list) {

            list.add(val);
        }
    }

    /**
     * 方法重载，默认执行时获取当前系统时间
     * @param exception 异常信息
     */
    public static void add2List(BusinessException exception) {

        // Uses the current time as the entry's timestamp.
        add2List(exception, System.currentTimeMillis());
    }

    /**
     * 将map存入数据库前进行序列化
     *
     * @param map map
     * @return bt
     */
    public static byte[] map2Byte(Map<String, Object> map) {

        byte[] bt = null;
        // 如果map为空，不需要序列化，返回null
        if (map == null || map.isEmpty()) {

            // A null result is stored as a null blob, and getDataFromDb then writes "extras" as
            // null for that row.
            return null;
        }

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Uses standard Java serialization, so every value in the map must be Serializable;
            // otherwise writeObject throws NotSerializableException, an IOException, and the
            // method returns null.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(map);
            oos.flush();
            bt = baos.toByteArray();
            oos.close();
            baos.close();
        } catch (IOException e) {

            // bt is still null here, so a failed serialization yields null, the same as an empty
            // map.
            Log.w(TAG, "IOException, e = " + e.getMessage());
        }
        return bt;
    }

    /**
     * 判断是否上传，该方法只是控制上报频率
     * 两种情况：1、时间大于6小时；2、时间大于1小时并且数据库中有WARN级别的错误
     *
     * @param context 上下文
     * @return boolean true:可以上传 false:不可以上传
     */
    public static boolean canUpload(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法判断是否符合上报规则，返回失败");
            return false;
        }

        if (isEmpty(uploadHost)) {

            Log.e(TAG, "异常上报地址为空，返回失败");
            return false;
        }

        long lastTime = getLastUploadTime(context);// 上次上传时间
        long now = System.currentTimeMillis();// 当前时间
        // lastTime defaults to 0 when no upload has been recorded, so timeDiff equals the current
        // epoch time and the six-hour branch is taken on the first check.
        long timeDiff = now - lastTime;
        // 时间超过6小时，开始上传
        if (timeDiff > 6 * 60 * 60 * 1000) {

            // Six hours is 21,600,000 ms. For example, with the last upload seven hours ago, this
            // returns true without touching the database.
            Log.i(TAG, "距离上次上报时间间隔超过6小时，应该上传");
            return true;
        }
        else if (timeDiff > 1 * 60 * 60 * 1000) {// 时间超过1小时，但是有WARN级别错误开始上传

            // Reached only when more than 3,600,000 ms (one hour) but at most six hours have
            // passed. At two hours, the result depends on whether any WARN rows exist.
            SQLiteDatabase db = DatabaseHelper.instance(context).getReadableDatabase();
            Cursor cursor = null;
            try {
                // The level literal comes from ExcLevel.WARN's string form, so it must match what
                // storeException wrote through getLevel.
                cursor = db.rawQuery("select count(*) from table_report_exception where level = '" + ExcLevel.WARN + "'", null);
            } catch (SQLiteFullException e) {
                Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
            }
            // cursor stays null if the query threw, and the method then falls through to false.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long total = cursor.getLong(0);
                        if (total > 0) {

                            Log.i(TAG, "距离上次上报时间超过1小时，并且有致命错误，应该上传");
                            return true;
                        }
                    }
                } catch (Exception e) {

                    Log.w(TAG, e.getMessage());
                } finally {

                    // Closed in finally, so the cursor is released on the early return as well.
                    cursor.close();
                }
            }
        }

        Log.i(TAG, "不用上传");
        return false;
    }

    /**
     * 获取上次上传时间
     *
     * @param context 上下文
     * @return long 上次上传时间
     */
    public static long getLastUploadTime(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法获取上次上报时间");
            return 0;
        }

        // 上次上报时间由sp存储，默认为0
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
        // The preference file "sp_report_exception" and key "upload_time" are shared with
        // setLastUploadTime.
        long lastTime = sharedPreferences.getLong("upload_time", 0);
        return lastTime;
    }

    /**
     * 设定上次上报时间
     *
     * @param context 上下文
     * @return boolean true:成功，false:失败
     */
    public static boolean setLastUploadTime(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法设置上次上报时间");
            return false;
        }

        // 上次上报时间由sp存储，设置为当前时间
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Records the current time, so the next canUpload measures its intervals from this call.
        editor.putLong("upload_time", System.currentTimeMillis());
        // commit writes synchronously and returns whether the write succeeded, which becomes this
        // method's result.
        return editor.commit();
    }

    /**
     * 网络是否连接
     *
     * @param context 上下文
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
                if (mNetworkInfos != null && mNetworkInfos.length > 0) {
                    // Returns true as soon as any network reports CONNECTED, whatever its type.
                    for (NetworkInfo mNetworkInfo : mNetworkInfos) {
                        if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是wifi连接
     *
     * @param context 上下文
     * @return wifi是否可用
     */
    public static boolean isWifiConnected(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法判断wifi是否可用，返回失败");
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Only the Wi-Fi network is queried, and a missing NetworkInfo yields false.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {

                // isAvailable reports whether the network can be used, which is not the same as
                // being connected.
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 上报异常信息
     *
     * @param context 上下文
     * @return boolean true:成功 false:失败
     */
    public static boolean upload(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法上传异常信息，返回失败");
            return false;
        }

        // 以post方式上传
        ClientResource cr = new ClientResource(uploadHost + "/v1/json_logs");
        // 上传类型为FORM类型，以流的方式上传文件
        cr.setParamsType(ParamsType.FORM);
        // 增加Field
        addField(context, cr);
        // addField has already gathered the parameters, read the database and written the gzip
        // file before the post starts.
        try {

            // true only means post did not throw ResourceException; this method does not record
            // the upload time or remove rows.
            cr.post();
            return true;
        } catch (ResourceException e) {

            Log.w(TAG, "ResourceException, e = " + e.getMessage());
            return false;
        }
    }

    /**
     * 获取上传的参数
     *
     * @param context 上下文
     * @return map
     */
    public static Map<String,Object> getUploadParams(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法获取上传参数");
            return null;
        }

        // Every value is a String except "entries", which is a File; addField relies on this when
        // it casts.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("app_id", context.getPackageName());
        map.put("app_name", getAppName(context));
        map.put("app_version", getAppVersion(context));
        map.put("device_type", "android");
        // 原始的IMEI
        map.put("device_id", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        map.put("os_version", Build.VERSION.RELEASE);
        // Declares that the "entries" part is gzip-compressed.
        map.put("entries_encoding", "gzip");

        // 最多取100条、80000字节的数据
        String str = getDataFromDb(context, 100, 80000);
        // 如果有数据则压缩成文件上传
        if (!isEmpty(str)) {

            // gzip returns null on failure, and a null File is then put under "entries".
            File gzipFile = gzip(context, str);
            map.put("entries", gzipFile);
        }
        return map;
    }

    /**
     * 给cr添加必要的field
     *
     * @param context 上下文
     * @param cr      ClientResource
     * @return ClientResource
     */
    public static ClientResource addField(@NonNull Context context, @NonNull ClientResource cr) {

        // Context不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法为ClientResource添加参数");
            return null;
        }

        if (cr == null) {

            Log.e(TAG, "cr 为空，无法为ClientResource添加参数");
            return null;
        }

        Map<String, Object> map = getUploadParams(context);
        // getUploadParams returns null only when context is null, which was already ruled out
        // above, so map is non-null here.
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            // Only the "entries" key is sent as a file part; every other value is cast to String.
            if (TextUtils.equals(key, "entries")) {

                cr.addField(key, (File) entry.getValue());
            } else {

                cr.addField(key, (String) entry.getValue());
            }
        }
        return cr;
    }

    /**
     * 从数据库中获取数据
     *
     * @param context 上下文
     * @param limit   获取条目数
     * @param size    文件大小
     * @return str 获取的数据
     */
    public static String getDataFromDb(@NonNull Context context, int limit, int size) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法从数据库中获取数据");
            return null;
        }

        // 获取条目数只能为正数
        if (limit <= 0) {

            Log.e(TAG, "limit 不合法，无法从数据库中获取数据");
            return null;
        }

        // 文件大小必须为正数
        if (size <= 0) {

            Log.e(TAG, "size 不合法，无法从数据库中获取数据");
            return null;
        }

        // Shared DatabaseHelper instance for this context, the same one used by storeException and
        // deleteEarlierData.
        SQLiteDatabase db = DatabaseHelper.instance(context).getReadableDatabase();

        // 默认按照先进先出原则查询
        Cursor cursor = null;
        try {
            // Ascending _id returns the oldest rows first, and limit caps how many rows are read;
            // getUploadParams passes 100.
            cursor = db.rawQuery("select * from table_report_exception order by _id asc limit " + limit, null);
        } catch (SQLiteFullException e) {
            Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
        }

        JSONArray jsonArray = new JSONArray();
        // A null cursor, when the query threw, yields null rather than an empty array string.
        if (cursor != null) {

            // 总长
            int totalLength = 0;
            // 读取的条数
            count = 0;
            // count is reset to zero here and grows once for each row that converts to JSON
            // without an exception, so getUpdateCount reflects the latest read.
            while (cursor.moveToNext()) {

                // 读取数据库里面的数据项，获取取出来的数组对象的字符串字节数
                try {

                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String level = cursor.getString(cursor.getColumnIndex("level"));
                    String logger = cursor.getString(cursor.getColumnIndex("logger"));
                    String message = cursor.getString(cursor.getColumnIndex("message"));
                    String error_code = cursor.getString(cursor.getColumnIndex("error_code"));
                    String error_stack = cursor.getString(cursor.getColumnIndex("error_stack"));
                    String trace_id = cursor.getString(cursor.getColumnIndex("trace_id"));

                    // extras是一个map，数据库用blob存储，所以先读出，然后需要再转成map
                    byte[] bt = cursor.getBlob(cursor.getColumnIndex("extras"));
                    // 没有值的话也可以存
                    Map<String,Object> extras = null;
                    // A null blob, stored when extras were null or empty, leaves extras null.
                    if (bt != null) {

                        ByteArrayInputStream bais = new ByteArrayInputStream(bt);
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        // Reverses map2Byte. The cast is unchecked, and ClassNotFoundException is
                        // thrown if a stored value's class is not on the classpath.
                        extras = (Map<String, Object>) ois.readObject();
                    }

                    // 把读取出来的数据全部存进JSONObject
                    // timestamp、level、logger、message、error_code、error_stack、trace_id
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("level", level);
                    jsonObject.put("logger", logger);
                    jsonObject.put("message", message);
                    jsonObject.put("error_code", error_code);
                    jsonObject.put("error_stack", error_stack);
                    jsonObject.put("trace_id", trace_id);
                    if (extras != null) {
                        jsonObject.put("extras", JsonUtils.map2jsonObj(extras));
                    } else {
                        // JSONObject.put with a null value removes the key, so rows without extras
                        // carry no "extras" field.
                        jsonObject.put("extras", null);
                    }

                    // 获取此对象的字节数
                    int length = jsonObject.toString().getBytes().length;
                    // Length is measured in bytes of the default charset. For example, with size
                    // 80000 and rows of 30000 bytes each, the totals run 30000 and 60000, and the
                    // third row pushes the total to 90000, which ends the loop with two rows in
                    // the array.
                    totalLength += length;
                    // 读取条数+1
                    count++;
                    // 如果预计超过固定文件大小，放弃本次循环的对象
                    if (totalLength > size) {
                        // The row that crosses the limit is not added to the array, and no further
                        // rows are read.
                        break;
                    }
                    // 如果文件可以在最大文件内，将JSONObject存进JSONArray
                    jsonArray.put(jsonObject);
                } catch (IOException e) {

                    Log.w(TAG, "IOException, e = " + e.getMessage());
                } catch (ClassNotFoundException e) {

                    Log.w(TAG, "ClassNotFoundException, e = " + e.getMessage());
                } catch (JSONException e) {

                    Log.w(TAG, "JSONException, e = " + e.getMessage());
                }
            }

            // totalLength includes the row that caused the break, if any, so it can exceed the
            // bytes actually returned.
            Log.i(TAG, "totalLength = " + totalLength);
            cursor.close();
            // 将json数组转换成字符串
            return jsonArray.toString();
        }

        return null;
    }

    /**
     * 上报异常信息所需的上传地址
     *
     * @param host 上报异常信息上传地址
     * @return boolean true:成功 false:失败
     */
    public static boolean setHost(String host) {

        Log.i(TAG, "设置异常信息上传地址，host = " + host);
        // host不能为空
        if (isEmpty(host)) {
            Log.w(TAG, "设置失败，host为空");
            return false;
        }

        // Stored as given, without trimming; canStore, canUpload and upload read it from here.
        uploadHost = host;
        return true;
    }

    /**
     * 获取应用名称
     *
     * @param context 上下文
     * @return String 应用名称
     */
    public static String getAppName(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法获取应用名称");
            return null;
        }

        String appName = null;
        try {

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // The cast assumes the label is a String; getApplicationLabel returns a CharSequence.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {

            Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
        }
        return appName;
    }

    /**
     * 获取应用版本
     *
     * @param context 上下文
     * @return String 应用版本
     */
    public static String getAppVersion(@NonNull Context context) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法获取应用版本");
            return null;
        }

        String version = null;
        try {

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null if the manifest does not declare one.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
        }
        return version;
    }

    /**
     * gzip压缩
     *
     * @param context 上下文
     * @param str     数据库查询数据
     * @return file 压缩后的file，失败时为null
     */
    public static File gzip(@NonNull Context context, @NonNull String str) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法压缩");
            return null;
        }

        // 字符串不能为空
        if (isEmpty(str)) {

            Log.e(TAG, "str 为空，无法压缩");
            return null;
        }

        File file = null;

        try {
            // str.getBytes and InputStreamReader both use the platform default charset, so
            // characters are decoded back as they were encoded.
            BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes())));

            // Fixed name in the app's private files directory, so each call overwrites the
            // previous upload file.
            file = new File(context.getFilesDir().getAbsolutePath(), "upload_exception.gz");
            if (!file.exists()) {

                file.createNewFile();
            }
            // FileOutputStream without append truncates the file, so only the current batch is
            // compressed into it.
            BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)));

            out.write("".getBytes());
            int c;
            Log.i(TAG, "开始写压缩文件...");
            // Copies one char at a time, re-encoding each with the default charset before gzip
            // compression.
            while ((c = in.read()) != -1) {
                out.write(String.valueOf((char) c).getBytes());
            }
            in.close();
            out.close();
            return file;
        } catch (UnsupportedEncodingException e) {

            Log.w(TAG, "UnsupportedEncodingException, e = " + e.getMessage());
        } catch (FileNotFoundException e) {

            Log.w(TAG, "FileNotFoundException, e = " + e.getMessage());
        } catch (IOException e) {

            Log.w(TAG, "IOException, e = " + e.getMessage());
        }
        return null;
    }

    /**
     * 删除多余的最早的数据
     *
     * @param context 上下文
     * @param limit   最大保留数据条目，超过limit将使最早的数据被删除
     */
    public static void deleteEarlierData(@NonNull Context context, long limit) {

        // 上下文不能为空
        if (context == null) {

            Log.e(TAG, "context 为空，无法删除早期数据");
            return;
        }

        // 获取条目数只能为正数
        if (limit <= 0) {

            Log.e(TAG, "limit 不合法，无法删除早期数据");
            return;
        }

        // Keeps the newest limit rows. For example, with 130 rows and a limit of 100, delta is 30,
        // and the 30 rows with the lowest _id are deleted.
        long delta = DatabaseHelper.instance(context).getCount() - limit;
        if (delta > 0) {
            // The helper's row count is read before the write handle is opened.
            SQLiteDatabase db = DatabaseHelper.instance(context).getWritableDatabase();
            try {
                // The subquery picks the oldest delta rows by ascending _id, matching the order in
                // which getDataFromDb reads them.
                db.execSQL("delete from table_report_exception where _id in (select _id from table_report_exception order by _id asc limit 0," + delta + ")");
            } catch (SQLiteFullException e) {
                Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
            }
        }
    }

    /**
     * 返回最近一次从数据库中读取的异常条目数
     *
     * @return count 读取的条目数
     */
    public static int getUpdateCount() {

        // Set only by getDataFromDb; it is 0 until that method has read rows through a non-null
        // cursor.
        return count;
    }

    /**
     * 获取外部传入的host
     *
     * @return uploadHost 外部传入的host
     */
    public static String getUploadHost() {

        return uploadHost;
    }

    // 静态线程池
    private static Executor sExecutor;

    /**
     * 外部传入线程池
     *
     * @param executor 外部传入线程池
     */
    public static void setExecutor(Executor executor) {

        // Replaces the executor used by later storeException calls; passing null makes the next
        // store create a cached pool again.
        sExecutor = executor;
    }

    /**
     * 判断字符串为空的情况
     *
     * @param str 字符串
     * @return 为null或只含空白时返回true
     */
    public static boolean isEmpty(String str) {

        // Whitespace-only strings count as empty, so setHost rejects a host of spaces.
        if (str == null || str.trim().length() == 0) {

            return true;
        }
        return false;
    }

    /**
     * 设置异常信息请求时限。
     *
     * @param limit 时限
     * @return boolean
     */
    public static boolean setRequestLimit(int limit) {

        Logger.i(TAG, "设置异常信息请求时限，limit = " + limit);
        // limit必须为正数
        if (limit <= 0) {

            // Zero and negative values are rejected, and the previous requestLimit is kept.
            Logger.w(TAG, "limit的值不是正数");
            return false;
        }

        // Default is 300 until this is called with a positive value.
        requestLimit = limit;
        return true;
    }

    /**
     * 获取异常信息请求时限。
     *
     * @return int
     */
    public static int getRequestLimit() {
        return requestLimit;
    }

}
