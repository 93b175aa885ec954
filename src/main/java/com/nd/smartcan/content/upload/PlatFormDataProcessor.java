/*
 * Uploads a local file through a platform-specific adapter chosen by the service configuration for
 * serviceName. processData reads the configuration cached in shared preferences under
 * "ServiceConfig_" plus serviceName. When that entry is missing, empty or expired, it fetches the
 * configuration from the content service in up to three tries and caches a fresh copy for 24
 * hours. Files the upload strategy accepts go to PlatformAdapter.multipartUpload when 5 MiB or
 * larger and to upload otherwise; rejected files give false.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ServiceConfig;
import com.nd.smartcan.content.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * 平台化上传下载接口实现
 *
 */
public class PlatFormDataProcessor implements IDataProcessor {

    private static final int DEFAULT_MAX_CONNECT_TIME = 10000;
    private static final int DEFAULT_MAX_READ_TIME = 60000;
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    private IUpLoadFileStrategy mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
    private Context mContext;
    private static final String TAG = PlatFormDataProcessor.class.getSimpleName();
    private UUID session;
    /**
     * serviceName forms both the cache key and the request path; the shorter constructors leave it
     * null, which makes the key "ServiceConfig_null".
     */
    private String serviceName;
    private int direct = 0;
    private Dentry dentry;

    public PlatFormDataProcessor(Context mContext) {
        super();
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
        this.mContext = mContext;
    }

    public PlatFormDataProcessor(Context mContext, UUID session, Dentry dentry) {
        super();
        this.mContext = mContext;
        this.session = session;
        this.dentry = dentry;
    }

    public PlatFormDataProcessor(Context mContext, UUID session, Dentry dentry, String serviceName, int direct) {
        super();
        this.mContext = mContext;
        this.session = session;
        this.dentry = dentry;
        this.serviceName = serviceName;
        this.direct = direct;
    }

    @Override
    public final Object processData(String remoteurl, String localUrl, IDataProcessListenerForAdapter listener,
                                    Object extra, Map<String, Object> requestMap, Object lastDealwith) throws Exception {
        ServiceConfig mServiceConfig = null;
        // The cached JSON carries expires_time in epoch milliseconds, compared below against the
        // current time.
        String mServiceConfigJson = new SharedPreferencesUtil(mContext).getString("ServiceConfig_" + serviceName);
        if (mServiceConfigJson != null && !mServiceConfigJson.equals("")) {
            mServiceConfig = ClientResourceUtils.stringToObj(mServiceConfigJson, ServiceConfig.class);
            // If every refetch throws, the expired cached configuration stays in use. If get
            // returns null, the variable becomes null and the next try runs.
            if (mServiceConfig.getExpires_time() <= System.currentTimeMillis()) {
                for (int i = 0; i < 3; i++) {
                    try {
                        ClientResource mClientResource = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                        mClientResource.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                        mClientResource.setReadTimeout(DEFAULT_MAX_READ_TIME);
                        mServiceConfig = mClientResource.get(ServiceConfig.class);
                        if (mServiceConfig != null) {
                            // Expiry is set 86,400,000 ms (24 hours) ahead, so while fetches
                            // succeed, a serviceName is refetched at most once a day.
                            mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                            new SharedPreferencesUtil(mContext).putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(mServiceConfig));
                            break;
                        }
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }
        } else {
            // With nothing cached, the same three tries run; if all fail, the configuration stays
            // null.
            for (int i = 0; i < 3; i++) {
                try {
                    ClientResource mClientResource = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                    mClientResource.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                    mClientResource.setReadTimeout(DEFAULT_MAX_READ_TIME);
                    mServiceConfig = mClientResource.get(ServiceConfig.class);
                    if (mServiceConfig != null) {
                        mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                        new SharedPreferencesUtil(mContext).putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(mServiceConfig));
                        break;
                    }
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        File mUpLoadFile = new File(localUrl);
        Object result = null;
        Log.d(TAG, "检查是否要上传文件" + localUrl);
        if (mIUpLoadFileStrategy.isShouldUpLoad(mContext, mUpLoadFile)) {
            String mPlantForm = null;
            // A missing configuration passes a null platform to PlatformAdapterBuilder.
            if (mServiceConfig != null) {
                mPlantForm = mServiceConfig.getPlatform();
            }
            PlatformAdapterBuilder mPlatformAdapterBuilder = new PlatformAdapterBuilder();
            PlatformAdapter mPlatformAdapter = mPlatformAdapterBuilder.builder(mPlantForm);
            // The threshold is 5,242,880 bytes, so a file of exactly 5 MiB takes the multipart
            // path.
            if (mUpLoadFile.length() >= 5 * 1024 * 1024) {
                result = mPlatformAdapter.multipartUpload(mContext, listener, session, dentry, remoteurl, extra, requestMap, mUpLoadFile);
            } else {
                result = mPlatformAdapter.upload(session, dentry, remoteurl, requestMap, mUpLoadFile);
            }
        } else {
            // A file the strategy rejects returns Boolean false instead of a server reply.
            result = false;
        }
        return result;
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * Returns processData's result unchanged.
     */
    @Override
    public final Object onPostExecute(Object object) {
        return object;
    }

}
