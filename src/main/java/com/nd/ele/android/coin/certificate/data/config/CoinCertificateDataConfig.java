/*
 * Holds the base URL for the data layer's REST calls as one process-wide instance. Callers
 * assemble it with Builder and register it through setInstance. DataClientModule reads it back
 * through getInstance when it builds the ClientApi, so registration must happen before that first
 * lookup.
 */
package com.nd.ele.android.coin.certificate.data.config;

import com.nd.hy.android.commons.util.Ln;

public class CoinCertificateDataConfig {

    private static CoinCertificateDataConfig sInstance;
    private String                     mBaseUrl;

    /**
     * A null argument is only logged as an error, and any instance registered earlier stays in
     * place.
     */
    public static void setInstance(CoinCertificateDataConfig instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    public static CoinCertificateDataConfig getInstance() {
        return sInstance;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public String toString() {
        return "CoinCertificateDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                '}';
    }

    public static class Builder {

        private String mBaseUrl;

        private void apply(CoinCertificateDataConfig platform) {
            platform.mBaseUrl = mBaseUrl;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public CoinCertificateDataConfig build() {
            CoinCertificateDataConfig dataConfig = new CoinCertificateDataConfig();
            apply(dataConfig);
            return dataConfig;
        }
    }
}
