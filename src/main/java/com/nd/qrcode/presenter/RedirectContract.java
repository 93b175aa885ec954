/*
 * Defines the view callbacks RedirectPresenter drives: an error or a result, each carrying the
 * source URL, and hiding the loading state.
 */
package com.nd.qrcode.presenter;

import android.content.Context;

public interface RedirectContract {

    interface View2{
        void showError(Context context, String msg, String fromUrl);
        void showResult(Context context, String fromUrl);
        void hideLoading();
    }
}
