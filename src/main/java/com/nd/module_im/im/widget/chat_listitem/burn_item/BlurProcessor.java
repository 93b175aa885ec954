/*
 * Blurs each bitmap that the image loader post-processes for the burn picture overlay. It blocks
 * the calling thread until the first blurred bitmap is emitted, and falls back to a bundled
 * placeholder drawable when RxBlur returns no observable.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.nd.android.gaussianblur.RxBlur;

import com.nd.module_im.R;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import rx.Observable;

class BlurProcessor implements BitmapProcessor {

    /**
     * Reached through its holder's fragment to get the Resources for the fallback drawable.
     */
    final PreLoadListener preLoadListener;

    BlurProcessor(PreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // 获取失败使用兜底图片
        Observable<Bitmap> observable = RxBlur.create(bitmap, 20);
        if (observable == null) {
            return BitmapFactory.decodeResource(preLoadListener.holder.fragment.getResources(), R.drawable
                    .general_picture_normal);
        }
        // toBlocking().first() waits synchronously for the blur result, so the loader receives a
        // finished bitmap.
        return observable.toBlocking().first(); // 返回成功的结果
    }
}
