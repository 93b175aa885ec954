/*
 * Loads mock payloads from the app's assets folder. getMockString reads a named asset into a
 * String, and getMockData and getMockDataList pass that text to the shared object mapper to build
 * one object or a typed list. Every IOException from opening, reading or parsing is rethrown
 * unchecked as a RuntimeException. buildResult wraps a ready value in an Observable.
 */
package com.nd.hy.ele.android.search.request.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData {

    protected Context mContext;

    public BaseMockData(Context context) {
        this.mContext = context;
    }

    public static <T> Observable<T> buildResult(final T data) {
        // defer postpones building the just() Observable until each subscription, but data is
        // captured when buildResult is called, so every subscriber receives that same object.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }

    public static <T> T getMockData(Context context, String name, Class<T> tClass) {
        String content = getMockString(context, name);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(content, tClass);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The list type is built from tClass, so elements come back as tClass instances.
     */
    public static <T> List<T> getMockDataList(Context context, String name, Class<T> tClass) {
        String content = getMockString(context, name);
        try {
            List<T> data = ObjectMapperUtils.getMapperInstance().readValue(content,
                    ObjectMapperUtils.getMapperInstance().getTypeFactory()
                            .constructCollectionType(List.class, tClass));
            return data;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getMockString(Context context, String name) {
        InputStream is = null;

        try {
            is = context.getAssets().open(name);
            String content = IOUtils.readToString(is);
            return content;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on both the return path and the rethrow path, so the stream is closed after a
            // successful read and after a failed one.
            IOUtils.silentlyClose(is);
        }
    }
}
