/*
 * Turns throwables into hint text for one component, with one shared instance per component id.
 * getErrorHint asks the registered processors newest first, then for a DaoException tries the
 * prefix mappings against the server error code, then the server message, then fixed hints for
 * network-type status codes. Failing all of these, it uses the throwable's own message or an
 * unknown-error hint. The processor list and the prefix map are each guarded by locking on
 * themselves, so they can be changed while hints are being computed.
 */
package com.nd.ent.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 组件的错误提示：先问登记的处理者，再按服务端错误码找组件的提示语
 * （错误码前缀 "ADMIN/" 映射为字符串名前缀，如 ADMIN/NOT_FOUND -> performance_e_admin_not_found），
 * 找不到时用服务端消息，网络类错误用通用提示
 */
public class ErrorImpl implements IError {

    /**
     * Keyed by String.valueOf(componentId), so a null id is stored under the key "null".
     */
    private static final Map<String, ErrorImpl> INSTANCES = new LinkedHashMap<>();

    private final Context mContext;
    private final String mComponentId;
    private final List<IProcessor<? extends Throwable>> mProcessors = new ArrayList<>();
    private final Map<String, String> mDaoPrefixes = new LinkedHashMap<>();

    private ErrorImpl(Context context, String componentId) {
        // The application context is kept so this long-lived, shared instance does not hold on to
        // an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mComponentId = componentId;
    }

    /**
     * The first caller's context is kept; later calls with the same id return the existing
     * instance and ignore the context they pass.
     */
    public static synchronized ErrorImpl instance(@NonNull Context context, String componentId) {
        String key = String.valueOf(componentId);
        ErrorImpl impl = INSTANCES.get(key);
        if (impl == null) {
            impl = new ErrorImpl(context, componentId);
            INSTANCES.put(key, impl);
        }
        return impl;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void addProcessor(IProcessor<? extends Throwable> processor) {
        synchronized (mProcessors) {
            // Inserting at index 0 puts the newest processor first, so it is asked before those
            // added earlier.
            mProcessors.add(0, processor);
        }
    }

    /** 服务端错误码以 codePrefix 开头时，提示语取字符串 keyPrefix + 其余部分（小写） */
    public void setDaoProcessorPrefix(String codePrefix, String keyPrefix) {
        synchronized (mDaoPrefixes) {
            // Re-registering an existing code prefix replaces its key prefix but keeps its place
            // in the LinkedHashMap, and that order decides which prefix is tried first.
            mDaoPrefixes.put(codePrefix, keyPrefix);
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public String getErrorHint(Throwable throwable) {
        // A null throwable gets the generic retry hint and no processor is asked.
        if (throwable == null) {
            return mContext.getString(R.string.ent_error_error_retry);
        }
        List<IProcessor<? extends Throwable>> processors;
        synchronized (mProcessors) {
            // Copied under the lock so that each processor's own code runs without the lock held.
            processors = new ArrayList<>(mProcessors);
        }
        for (IProcessor processor : processors) {
            // Only processors whose declared class matches the throwable's runtime type are asked,
            // and a null hint passes the throwable on to the next one.
            if (processor.getClazz().isInstance(throwable)) {
                String hint = processor.getErrorHint(throwable);
                if (hint != null) {
                    return hint;
                }
            }
        }
        if (throwable instanceof DaoException) {
            String hint = daoHint((DaoException) throwable);
            if (hint != null) {
                return hint;
            }
        }
        // This step is reached when no processor and no DAO rule gave a hint, and an empty message
        // falls back to the unknown-error string.
        String message = throwable.getMessage();
        return TextUtils.isEmpty(message) ? mContext.getString(R.string.ent_error_waf_status_unknown_error) : message;
    }

    private String daoHint(DaoException e) {
        ExtraErrorInfo info = e.getExtraErrorInfo();
        // Example: a mapping from "ADMIN/" to "performance_e_admin_" turns code ADMIN/NOT_FOUND
        // into the string name performance_e_admin_not_found, which is looked up in the app
        // package; Locale.US keeps the lowercasing the same on every device locale.
        if (info != null && !TextUtils.isEmpty(info.getCode())) {
            String code = info.getCode();
            synchronized (mDaoPrefixes) {
                for (Map.Entry<String, String> entry : mDaoPrefixes.entrySet()) {
                    if (code.startsWith(entry.getKey())) {
                        String name = entry.getValue() + code.substring(entry.getKey().length()).toLowerCase(Locale.US);
                        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
                        // getIdentifier returns 0 when no string has that name, so the loop goes
                        // on to the next prefix that matches.
                        if (id != 0) {
                            return mContext.getString(id);
                        }
                    }
                }
            }
            // When no prefix led to a resource, the server's own message is used if it is not
            // empty.
            if (!TextUtils.isEmpty(info.getMessage())) {
                return info.getMessage();
            }
        }
        // This switch is reached when there is no extra info, no error code or no server message.
        // Code 0 is treated as a connection failure, and any other unlisted code returns null so
        // that getErrorHint falls back to the exception message.
        switch (e.getCode()) {
            case Status.STATUS_NETWORK_CONNECTION_FAILED:
            case 0:
                return mContext.getString(R.string.ent_error_waf_status_network_connection_failed);
            case Status.STATUS_NETWORK_CONNECTION_TIMEOUT:
                return mContext.getString(R.string.ent_error_waf_status_network_connection_timeout);
            case Status.STATUS_CANCLE_BY_INTERCEPTOR:
                return mContext.getString(R.string.ent_error_waf_status_cancel_by_interceptor);
            case Status.STATUS_UNKNOWN_ERROR:
                return mContext.getString(R.string.ent_error_waf_status_unknown_error);
            default:
                return null;
        }
    }
}
