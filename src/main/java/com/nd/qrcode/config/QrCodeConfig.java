/*
 * Holds the process-wide base URL for QR-code redirect requests, reached through a lazily created
 * shared instance. setEnvironment picks a base URL per environment, and applyConfigBean can then
 * replace it with the QRCODE_BASE_URL property. Calling them in that order lets the configured
 * value win. RedirectConfigFetcher reads getBaseUrl each time it builds a request.
 */
package com.nd.qrcode.config;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class QrCodeConfig {

    private static QrCodeConfig instance;

    private String baseUrl;

    public QrCodeConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized QrCodeConfig getInstance(){
        if(instance == null){
            instance = new QrCodeConfig();
        }
        return instance;
    }


    /**
     * Any environment not listed falls back to the development URL. Until this method or
     * applyConfigBean runs, baseUrl is null.
     */
    public void setEnvironment(ProtocolConstant.ENV_TYPE env) {
        switch (env){
            case DEV:
                baseUrl = "http://api-dev.example/v1.0";
                break;
            case TEST:
                baseUrl = "http://api-debug.example/v1.0";
                break;
            case PRESSUER_TEST:
                baseUrl = "https://api-qa.example/v1.0";
                break;
            case PRE_FORMAL:
                baseUrl = "https://api-beta.example/v1.0";
                break;
            case FORMAL:
                baseUrl = "https://api-prod.example/v1.0";
                break;
            case AWS:
                baseUrl="";
                break;
            default:
                baseUrl = "http://api-dev.example/v1.0";
        }
    }

    /**
     * A missing or empty property leaves the current base URL unchanged.
     */
    public void applyConfigBean(IConfigBean configBean){
        final String configBaseUrl = configBean.getProperty("QRCODE_BASE_URL", null);
        if(!TextUtils.isEmpty(configBaseUrl)){
            baseUrl = configBaseUrl;
        }
    }

    public String getBaseUrl(){
        return baseUrl;
    }
}
