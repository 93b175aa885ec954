/*
 * Contract between a conversion screen and its presenter: init runs once, startTranslate runs per
 * file, and outcomes return through IView.
 */
package com.nd.audio.transform.presenter;

import android.content.Context;

public interface IAudioToTextPresenter {
    void init(Context context);
    void startTranslate(Context context, String localFilePath, String md5);

    interface IView {
        void onConvertBegin();//开始转换
        void onConvertResult(String result);
        void onConvertError(String errMsg);
        Context getContext();
    }
}
