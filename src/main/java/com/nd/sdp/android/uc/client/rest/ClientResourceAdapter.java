/*
 * Runs a Retrofit Request through the ClientResource request machinery and turns the resulting
 * HttpResponse back into a Retrofit Response. The constructor hands the Retrofit URL to the
 * superclass. request() then reads the superclass's pending NetworkRequest by reflection, copies
 * the body and headers into it, executes it with the mapped HTTP method and wraps the reply.
 * OutputAdapter and InputAdapter convert body types in each direction. A failed reflective lookup
 * and any ResourceException are uploaded, tagged with the component name, and then rethrown.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.rest.upload.ExceptionBuilderFactory;
import com.nd.sdp.android.uc.client.rest.upload.UploadContext;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.android.uc.client.util.ReflectionUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Describe: HttpClient 适配器
 * <p>
 * 针对一次HTTP请求的Client
 * <p>
 * 基本思路为:复用ClientResource中的请求执行,将Retrofit 转换为请求为执行支持类需要的请求
 * </p>
 */
public class ClientResourceAdapter extends ClientResource {

    /**
     * Component name used by the one-argument constructor; it is attached to every exception this
     * adapter uploads.
     */
    public static final String BASE_COMPONENT_NAME = "mutual-framework";
    /**
     * Superclass field read reflectively in request(); if the lookup yields null, request() throws
     * UnSupportException.
     */
    private static final String REQUEST_FIELD_NAME = "mNetworkRequest";

    @NonNull
    private Request mRetrofitRequest;
    @NonNull
    private final String mComponentName;

    /**
     * 构造方法
     * @param request Retrofit实体
     */
    public ClientResourceAdapter(@NonNull Request request) {
        this(request, BASE_COMPONENT_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造方法
     * @param request Retrofit实体
     */
    public ClientResourceAdapter(
            @NonNull Request request,
            @NonNull String componentName) {
        super(request.getUrl());
        this.mRetrofitRequest = request;
        this.mComponentName = componentName;
    }


    /**
     * @return 已修改的Response
     * @throws UnSupportException
     * @throws ResourceException
     */
    public Response request() throws UnSupportException, ResourceException {
        // This is the superclass's own request object, so body and headers added to it are what
        // handleRequest actually sends.
        NetworkRequest request = (NetworkRequest) ReflectionUtil.getDeclaredFieldValue(this,
                REQUEST_FIELD_NAME);
        if (request == null) {
            //反射获取失败
            UnSupportException ue = new UnSupportException();
            // Uploaded with no request or response, since neither exists at this point.
            uploadException(ue, null, null);
            throw ue;
        }
        request.optimizeDns(false);
        // Must run before handleRequest, or the request would go out without the Retrofit body and
        // headers.
        bindOutput(mRetrofitRequest, request);
        boolean isSuccess = false;
        Response result = null;
        try {
            // MethodMapper turns Retrofit's method string into the value handleRequest expects.
            HttpResponse response = handleRequest(MethodMapper.getMethodValue
                    (mRetrofitRequest.getMethod
                            ()));
            // A null HttpResponse leaves result null and isSuccess false, so request() returns
            // null instead of throwing.
            if (response != null) {
                result = convertResponse(mRetrofitRequest.getUrl(), response);
                isSuccess = true;
            }
        } catch (ResourceException e) {
            // Only ResourceException is uploaded here; other exceptions leave request() without an
            // upload.
            uploadException(e, request, null);
            throw e;
        } finally {
            // The request log prints in debug on every path, failures included, while the response
            // log prints only after a response was converted.
            if (HermesLogger.isDebugLevel()) {
                String log = new NetworkRequestLog().render(request);
                HermesLogger.D.print(log);
            }
            if (HermesLogger.isDebugLevel() && isSuccess) {
                String log = new ResponseLog().render(result);
                HermesLogger.D.print(log);
            }
        }
        return result;
    }

    private void uploadException(Exception ie, NetworkRequest request, Response result) {
        UploadContext context =
                new UploadContext.Builder().setComponentName(mComponentName)
                        .setClientResource(this)
                        .setException(ie)
                        .build();
        ExceptionBuilderFactory.build(context,
                request,
                result).upload();
    }


    /**
     * Headers are added in a fixed order: Accept, then User-Agent, then each Retrofit header. A
     * Retrofit header with one of those names is therefore added after the defaults. A null source
     * leaves dec untouched, and the body is set only when Retrofit supplied one.
     */
    private void bindOutput(Request src, NetworkRequest dec) {
        if (src == null) {
            return;
        }
        //Body::注入
        if (src.getBody() != null) {
            dec.output(new OutputAdapter(src.getBody()));
        }
        //Headers::注入
        dec.addHeader(new BasicHeader("Accept", "application/sdp+json"));
        modifyUserAgent(dec);
        List<Header> headers = src.getHeaders();
        if (headers == null) {
            return;
        }
        for (Header header : headers) {
            dec.addHeader(new BasicHeader(header.getName(), header.getValue()));
        }
    }


    /**
     * If dec already carries a User-Agent such as "X", the value passed to addHeader is "X" plus a
     * space plus the device agent; otherwise it is the device agent alone.
     */
    private void modifyUserAgent(NetworkRequest dec) {
        String userAgent = getUserAgent(dec);
        if (userAgent != null) {
            userAgent = userAgent + " " + UserAgentUtils.get(AppContextUtils.getContext());
        } else {
            userAgent = UserAgentUtils.get(AppContextUtils.getContext());
        }
        dec.addHeader(new BasicHeader("User-Agent", userAgent));
    }

    /**
     * Returns the value of the first header named exactly "User-Agent" (case-sensitive), or null
     * when there is no header list or no match.
     */
    private String getUserAgent(NetworkRequest dec) {
        List<org.apache.http.Header> hs = dec.getHeaders();
        if (hs != null) {
            for (org.apache.http.Header h : hs) {
                if (h.getName().equals("User-Agent")) {
                    return h.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 将HttpResponse修改为Retrofit Response::类型
     */
    private Response convertResponse(String url, HttpResponse response) {
        // Response headers are not copied; the Retrofit Response always gets an empty header list.
        TypedInput input = new InputAdapter(response.getEntity());
        return new Response(url,
                response.getStatusLine().getStatusCode(),
                response.getStatusLine().getReasonPhrase(),
                new ArrayList<Header>(),
                input);
    }

    /**
     * Delegates every TypedOutput call to the wrapped Retrofit body, letting NetworkRequest write
     * it unchanged.
     */
    private static class OutputAdapter implements TypedOutput {

        private retrofit.mime.TypedOutput mOutput;


        public OutputAdapter(retrofit.mime.TypedOutput output) {
            this.mOutput = output;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String fileName() {
            return mOutput.fileName();
        }

        @Override
        public String mimeType() {
            return mOutput.mimeType();
        }

        @Override
        public long length() {
            return mOutput.length();
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            mOutput.writeTo(outputStream);
        }
    }

    /**
     * Reads the entity content fully into memory on the first in() call and caches it. Each later
     * call returns a fresh stream over the same bytes, so the body can be read more than once.
     */
    private static class InputAdapter implements TypedInput {

        private HttpEntity mEntity;
        private byte[] mData;

        public InputAdapter(HttpEntity entity) {
            this.mEntity = entity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String mimeType() {
            // An empty string stands for a missing entity or a missing Content-Type header.
            return mEntity == null
                    || mEntity.getContentType() == null ? "" :
                    mEntity.getContentType().getValue();
        }

        @Override
        public long length() {
            // HttpEntity reports a negative length when the size is unknown, and that value passes
            // through unchanged.
            return mEntity == null ? 0 : mEntity.getContentLength();
        }

        @Override
        public InputStream in() throws IOException {
            if (mEntity == null) {
                // With no entity, callers get a null stream rather than an empty one.
                return null;
            }
            if (mData == null) {
                mData = IOUtils.readToByteArray(mEntity.getContent());
            }
            return new ByteArrayInputStream(mData);
        }
    }

}
