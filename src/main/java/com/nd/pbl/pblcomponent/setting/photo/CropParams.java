/*
 * Keeps the file uri that a photo capture and its crop output share, plus a map from default
 * string resource ids to replacement ids for prompt texts. It is Parcelable, but only the uri and
 * the id map go through the parcel. The context does not, so a copy rebuilt from a parcel returns
 * empty text from getString.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 裁剪参数：拍照与裁剪输出共用的文件 uri，以及提示文字（可把通用文字换成调用方的文字）
 */
public class CropParams implements Parcelable {
    public final Uri uri;
    private final HashMap<Integer, Integer> convertString = new HashMap<>();
    private transient Context context;

    CropParams(Context context) {
        // Keeps the application context rather than the passed one, so holding this object does
        // not hold an Activity.
        this.context = context.getApplicationContext();
        // Prefers the external cache directory and falls back to the internal one when the
        // external one is unavailable. Because the file name is fixed, instances built on the same
        // directory point at the same file, and each new output overwrites the last.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        this.uri = Uri.fromFile(new File(dir, "pbl_crop_avatar.jpg"));
    }

    private CropParams(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            convertString.put(in.readInt(), in.readInt());
        }
    }

    void setConvertString(Map<Integer, Integer> map) {
        // Replaces the map rather than merging into it; a null map clears all replacements.
        convertString.clear();
        if (map != null) {
            convertString.putAll(map);
        }
    }

    /**
     * 取提示文字；有替换时用替换后的资源
     */
    public String getString(int resId) {
        // With an entry {A → B}, getString(A) returns the text of B. An id with no entry is looked
        // up unchanged.
        Integer converted = convertString.get(resId);
        int id = converted != null ? converted : resId;
        return context == null ? "" : context.getString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        // Writes the entry count first, then the key/value pairs. The parcel constructor reads
        // them back in this same order.
        dest.writeInt(convertString.size());
        for (Map.Entry<Integer, Integer> entry : convertString.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeInt(entry.getValue());
        }
    }

    public static final Creator<CropParams> CREATOR = new Creator<CropParams>() {
        @Override
        public CropParams createFromParcel(Parcel in) {
            return new CropParams(in);
        }

        @Override
        public CropParams[] newArray(int size) {
            return new CropParams[size];
        }
    };
}
