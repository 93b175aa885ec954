/*
 * Loads JSON fixtures from the Android assets folder and turns them into objects. getMockString
 * reads a raw asset, and getMockData or getMockDataList parses that text with the shared Jackson
 * mapper. buildResult wraps a value in an Observable. Every IOException is rethrown unchecked, so
 * a missing or malformed asset fails the caller at once.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;
import android.content.res.AssetManager;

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
        mContext = context;
    }

    /**
     * defer builds a new Observable.just for each subscriber. Every subscriber therefore receives
     * the same data reference, emitted once and then completed.
     */
    public static <T> Observable<T> buildResult(final T data) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }

    /**
     * Parses the whole asset into one instance of clazz. Both read and parse errors surface as
     * RuntimeException wrapping the IOException.
     */
    public static <T> T getMockData(Context context, String filePath, Class<T> clazz) {
        String mockJson = getMockString(context, filePath);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(mockJson, clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects the asset's top level to be a JSON array. Each element is mapped to clazz.
     */
    public static <T> List<T> getMockDataList(Context context, String filePath, Class<T> clazz) {
        String mockJson = getMockString(context, filePath);
        List<T> list;
        try {
            // The collection type is built from clazz, so Jackson deserializes each element as T.
            list = ObjectMapperUtils.getMapperInstance().readValue(mockJson,
                     ObjectMapperUtils.getMapperInstance().getTypeFactory()
                             .constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * filePath is relative to the assets root, for example a name under a mock subfolder. The
     * whole asset is read into memory before any parsing.
     */
    public static String getMockString(Context context, String filePath) {
        String result;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(filePath);
            result = IOUtils.readToString(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on both success and failure. If open threw, is is still null at this point.
            IOUtils.silentlyClose(is);
        }
        return result;
    }
}
