/*
 * Hook that lets code claim scanned text before QRCodeManager handles it.
 */
package com.nd.qrcode.module;

import android.content.Context;

public interface UrlInterceptor {
    boolean intercept(Context context, String url);
}
