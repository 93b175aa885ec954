/*
 * Gives photo fragments shared state: the result listener, the output edge length and a lazily
 * built CropParams. The string replacement map reaches CropParams whichever of the two is set
 * first.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * 无界面的 Fragment，持有裁剪参数、输出尺寸与结果监听
 */
public abstract class PhotoBaseFragment extends Fragment {
    protected PhotoCropListener mCropListener;
    /** 裁剪输出的边长（像素） */
    protected int sizeForMyAvatar = 300;
    private CropParams cropParams;
    private Map<Integer, Integer> convertString;

    public void setCropListener(PhotoCropListener listener) {
        this.mCropListener = listener;
    }

    public void setConvertString(Map<Integer, Integer> convertString) {
        this.convertString = convertString;
        // Params that already exist get the new map now; otherwise getCropParams applies it when
        // it builds them.
        if (cropParams != null) {
            cropParams.setConvertString(convertString);
        }
    }

    public void setSizeForMyAvatar(int size) {
        this.sizeForMyAvatar = size;
    }

    public CropParams getCropParams() {
        // Built on the first call from the host activity, so this must be called while the
        // fragment is attached, because CropParams reads the context in its constructor.
        if (cropParams == null) {
            cropParams = new CropParams(getActivity());
            cropParams.setConvertString(convertString);
        }
        return cropParams;
    }
}
