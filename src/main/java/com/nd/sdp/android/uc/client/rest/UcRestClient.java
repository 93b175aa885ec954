/*
 * Retrofit Client that first sends each request through SimpleRestDao and ClientResourceAdapter.
 * It falls back to a support client when the adapter throws UnSupportException. ResourceExceptions
 * go to the client handler: connector errors are rethrown as a Retrofit network error wrapping
 * NetworkConnectException, and other errors become a Response carrying the status and any extra
 * error JSON. The first construction in the process also adds User-Agent products from the app's
 * manifest metadata.
 */
package com.nd.sdp.android.uc.client.rest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.UcClientHandler;
import com.nd.sdp.android.uc.client.UcClientHandlerImpl;
import com.nd.sdp.android.uc.client.UcSupportClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

/**
 * 用于项目内部api请求远程端
 */
public abstract class UcRestClient implements Client {

    private String mComponentName;

    private UcClientHandler mClientHandler;
    private Client mSupportClient;

    /**
     * Process-wide and set before the metadata is read, so later instances skip that work even if
     * the first read failed.
     */
    private static boolean sHasModifyUserAgent = false;


    public UcRestClient(@NonNull String componentName) {
        this.mComponentName = componentName;
        appendProducts();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static and synchronized, so concurrent constructors cannot both pass the flag check.
     */
    private static synchronized void appendProducts() {
        if(!sHasModifyUserAgent) {
            sHasModifyUserAgent = true;
            HermesLogger.D.print("UserAgent","Start");
            Context ctx = AppContextUtils.getContext();
            try {
                ApplicationInfo info = getAppInfoForMetaData(ctx);
                String date = info.metaData == null ? null : info.metaData.getString("build-date");
                if(!TextUtils.isEmpty(date)) {
                    date = date.trim();
                    HermesLogger.D.print("UserAgent","build-data:" + date);
                    String comment;
                    // Only a build-date starting with "D" adds a product. For "D1234" the version
                    // is "1234" and the comment is "(" plus the package name plus ";Android" plus
                    // the OS release plus ")". Other values are logged and ignored.
                    if(date.startsWith("D")) {
                        comment = "(" + AppContextUtils.getContext().getPackageName() + ";Android" + Build.VERSION.RELEASE + ")";
                        UserAgentUtils.putProduct(new UserAgentUtils.Product("E101",date.substring(1),comment));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                HermesLogger.E.print(e);
            }

            try {
                // Each metadata key has its own try, so a lookup failure for one is logged and the
                // other is still attempted.
                ApplicationInfo info = getAppInfoForMetaData(ctx);
                String ext = info.metaData == null ? null : info.metaData.getString("e101-ua-ext");
                if(!TextUtils.isEmpty(ext)) {
                    ext = ext.trim();
                    HermesLogger.D.print("UserAgent","e101-ua-ext:" + ext);
                    UserAgentUtils.putProduct(new UserAgentUtils.Product(ext));
                }
            } catch (PackageManager.NameNotFoundException e) {
                HermesLogger.E.print(e);
            }
            HermesLogger.D.print("UserAgent","End");

        }
    }

    private static ApplicationInfo getAppInfoForMetaData(Context ctx) throws PackageManager.NameNotFoundException {
        return  ctx.getPackageManager().getApplicationInfo(
                ctx.getPackageName(), PackageManager.GET_META_DATA);
    }

    @Override
    public Response execute(@NonNull Request request) throws IOException {
        // The object id is empty and the resource URI is the request URL.
        SimpleRestDao dao = new SimpleRestDao("", request.getUrl());
        Response response;
        try {
            response = dao.request(request, mComponentName);
        } catch(ResourceException e) {
            // The handler sees every ResourceException before the code decides whether to rethrow
            // it.
            getClientHandler().handleResourceException(this, request, e);
            //连接类错误转为网络错误抛出
            if (Status.isConnectorError(e.getStatus().getCode())) {
                throw RetrofitError.networkError(request.getUrl(), new NetworkConnectException(e));
            }
            // Non-connector failures come back as an ordinary Response, so Retrofit's own status
            // handling sees the code. The body is null when there is no extra error JSON.
            response = new Response(
                    request.getUrl(),
                    e.getStatus().getCode(),
                    e.getStatus().getDescription(),
                    new ArrayList<Header>(),
                    getInfoJson(e));
        } catch(UnSupportException e) {
            // The whole request is resent through the support client, and its response is checked
            // by the handler.
            response = normalRequest(request);
        }
        return response;
    }


    /**
     * Returns null when there is no exception, no extra error info, or an empty JSON string.
     */
    private static TypedInput getInfoJson(ResourceException e) {
        TypedString string = null;
        if(e != null && e.getExtraErrorInfo() != null) {
            String json = e.getExtraErrorInfo().getJson();
            if(!TextUtils.isEmpty(json)) {
                string = new TypedString(json);
            }
        }
        return string;
    }


    private Response normalRequest(Request request) throws IOException {
        Response result = getSupportClient().execute(request);
        // Only fallback responses pass through checkResponse; responses from the adapter path do
        // not.
        return getClientHandler().checkResponse(this,result, request);
    }


    /**
     * Created lazily; the instance lock makes concurrent execute calls share one handler.
     */
    private synchronized UcClientHandler getClientHandler() {
        if(mClientHandler == null) {
            mClientHandler = new UcClientHandlerImpl();
        }
        return mClientHandler;
    }

    private synchronized Client getSupportClient() {
        if(mSupportClient == null) {
            mSupportClient = new UcSupportClient();
        }
        return mSupportClient;
    }


    /**
     * 网络状态异常
     */
    public static class NetworkConnectException extends IOException {


        /**
         * Kept so callers catching this IOException can still reach the original status and error
         * info.
         */
        private ResourceException mResourceException;

        public NetworkConnectException(ResourceException e) {
            super(e);
            mResourceException = e;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ResourceException getResourceException() {
            return mResourceException;
        }
    }



}
