/*
 * Sets up the data platform for the exam media player and manages the player's app helper. onInit
 * first resolves a base platform and an HTTP client from an ExamMediaPlatform and passes them to
 * PlatformClient.init. It then creates the MediaAppHelper singleton. onDestroy destroys that
 * helper, so it is meant to pair with onInit.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.platform.data.PlatformClient;
import com.nd.hy.android.ele.platform.data.config.BasePlatform;
import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.sdp.android.uc.client.UcClient;
import com.raizlabs.android.dbflow.annotation.NotNull;

import retrofit.client.Client;

/**
 * 考试 播放器辅助类
 */
public class ExamMediaHelper {

    public static ExamMediaHelper sInstance;

    public ExamMediaHelper() {

    }

    /**
     * Lazy singleton: the instance is created on the first call, and the check is repeated inside
     * the lock so that two threads cannot each create one.
     */
    public static ExamMediaHelper getInstance() {
        if (sInstance == null) {
            synchronized (ExamMediaHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExamMediaHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化平台
     */
    public void onInit(Context applicationContext, @NotNull ExamMediaPlatform mediaPlatform) {
        // Platform setup runs before the app helper is created; a null platform only logs an
        // error, and the helper is still created.
        initPlatform(applicationContext, mediaPlatform);
        MediaAppHelper.getInstance().create(applicationContext);
    }

    private void initPlatform(Context applicationContext, ExamMediaPlatform mediaPlatform) {
        if (mediaPlatform == null) {
            Ln.e("mediaPlatform is null!");
        } else {
            IBasePlatform basePlatform = mediaPlatform.getBasePlatform();
            // An explicitly set base platform takes priority, and the environment is read only
            // when none was given.
            if (basePlatform == null) {
                // On this path the environment must be non-null, since a switch on a null enum
                // throws NullPointerException.
                switch (mediaPlatform.getEnvironment()) {
                    case DEV:
                        basePlatform = BasePlatform.DEV;
                        break;
                    case TEST:
                        basePlatform = BasePlatform.TEST;
                        break;
                    case PRE_FORMAL:
                        basePlatform = BasePlatform.PRE_FORMAL;
                        break;
                    case AWS:
                        basePlatform = BasePlatform.AWS;
                        break;
                    // FORMAL and any other unlisted environment map to BasePlatform.RELEASE.
                    default:
                        basePlatform = BasePlatform.RELEASE;
                        break;
                }
            }

            Client client = mediaPlatform.getClient();
            // When no client is supplied, a new UcClient is used.
            if (client == null) {
                client = new UcClient();
            }

            // The request interceptor is passed through exactly as supplied, including null.
            PlatformClient.init(applicationContext, basePlatform, client, mediaPlatform.getRequestInterceptor());
        }
    }

    /**
     * No-op hook; it currently does nothing.
     */
    public void afterInit() {
    }

    public void onDestroy() {
        MediaAppHelper.getInstance().destroy();
    }

}
