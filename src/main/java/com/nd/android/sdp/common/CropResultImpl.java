package com.nd.android.sdp.common;

import com.nd.android.sdp.common.crop.entity.ICropResult;

/**
 * The crop result read from ChooseACropImageActivity's answer.
 */
class CropResultImpl implements ICropResult {

    private final String path;
    private final String originalPath;

    CropResultImpl(String path, String originalPath) {
        this.path = path;
        this.originalPath = originalPath;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getOriginalPath() {
        return originalPath;
    }
}
