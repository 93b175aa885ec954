/*
 * Loads JSON fixtures from the app's assets and turns them into objects or Rx observables for mock
 * API classes. getMockData and getMockDataList both read the whole asset through getMockString,
 * then parse it with the shared ObjectMapperUtils mapper. Any IOException from opening, reading or
 * parsing is rethrown unchecked. buildResult wraps a ready value so subclasses can return it where
 * an Observable is expected.
 */
package com.nd.hy.android.share.request.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData {

    /**
     * Kept for subclasses; the static helpers take their own Context instead.
     */
    protected Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
    }

    public static <T> T getMockData(Context context, String fileName, Class<T> tClass) {
        String input = getMockString(context, fileName);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(input, tClass);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> List<T> getMockDataList(Context context, String fileName, final Class<T> tClass) {
        String input = getMockString(context, fileName);
        try {
            // The list type is built from tClass, so elements come back as T.
            return ObjectMapperUtils.getMapperInstance().readValue(input, ObjectMapperUtils.getMapperInstance()
                    .getTypeFactory().constructCollectionType(List.class, tClass));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens fileName relative to the assets folder. The finally block runs even when reading
     * fails, and silentlyClose is handed null if open itself threw.
     */
    public static String getMockString(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            return IOUtils.readToString(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.silentlyClose(inputStream);
        }
    }

    public static <T> Observable<T> buildResult(final T data) {
        // defer makes Observable.just run once per subscriber, at subscribe time rather than here;
        // every subscriber gets the same data object.
        return Observable.defer(new Func0<Observable<T>>() {

            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }
}
