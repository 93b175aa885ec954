/*
 * Immutable settings object that ExamMediaHelper reads when it initializes the platform: a base
 * platform, an environment type, an HTTP client and a request interceptor. Callers set any subset
 * of these on the Builder, and build() copies them into a new instance. Any field left null is
 * resolved by ExamMediaHelper: a missing base platform is derived from the environment, and a
 * missing client is replaced by a UcClient.
 */
package com.nd.hy.android.ele.exam.media.helper;

import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 播放器平台化配置
 */
public class ExamMediaPlatform {

    /**
     * When set, this overrides the environment when the base platform is chosen.
     */
    private IBasePlatform mBasePlatform;

    /**
     * Read only when no base platform is set, and required in that case.
     */
    private ProtocolConstant.ENV_TYPE mEnvironment;

    private Client mClient;

    /**
     * Passed unchanged to PlatformClient.init.
     */
    private RequestInterceptor mRequestInterceptor;

    public IBasePlatform getBasePlatform() {
        return mBasePlatform;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    public Client getClient() {
        return mClient;
    }

    public RequestInterceptor getRequestInterceptor() {
        return mRequestInterceptor;
    }

    @Override
    public String toString() {
        // Only the base platform is printed; the environment, client and interceptor do not
        // appear.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("mBasePlatform:" + mBasePlatform);
        sb.append("}");
        return sb.toString();
    }

    public static class Builder {

        private IBasePlatform mBasePlatform;

        private ProtocolConstant.ENV_TYPE mEnvironment;

        private Client mClient;

        private RequestInterceptor mRequestInterceptor;

        public Builder setBasePlatform(IBasePlatform basePlatform) {
            this.mBasePlatform = basePlatform;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            this.mEnvironment = environment;
            return this;
        }

        public Builder setClient(Client client) {
            this.mClient = client;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            this.mRequestInterceptor = requestInterceptor;
            return this;
        }

        /**
         * Copies all four builder fields into the new instance.
         */
        private void apply(ExamMediaPlatform mediaPlatform) {
            mediaPlatform.mBasePlatform = mBasePlatform;
            mediaPlatform.mEnvironment = mEnvironment;
            mediaPlatform.mClient = mClient;
            mediaPlatform.mRequestInterceptor = mRequestInterceptor;
        }

        /**
         * Returns a new instance on each call, so later changes to the builder do not affect it.
         */
        public ExamMediaPlatform build() {
            ExamMediaPlatform mediaPlatform = new ExamMediaPlatform();
            apply(mediaPlatform);
            return mediaPlatform;
        }
    }
}
