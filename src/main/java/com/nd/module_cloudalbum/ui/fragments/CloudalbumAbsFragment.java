/*
 * Base fragment holding the album owner's URI and type, which subclasses set through the setters
 * and read through getAlbumOwner. Both values are written to the saved state and read back in
 * onCreate under matching keys, so they survive the fragment being recreated.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CloudalbumAbsFragment extends CommonBaseFragment {
    protected String ownerType;
    protected String ownerUri;

    public CloudalbumAbsFragment() {
        // 永不执行，只引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * Builds a new AlbumOwner from the current fields on every call, so later setter calls are
     * reflected.
     */
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    public void setOwnerUri(String ownerUri) {
        this.ownerUri = ownerUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values only overwrite a field when non-empty; an empty or missing entry keeps
        // what the setters set.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_uri"))) {
                ownerUri = savedInstanceState.getString("cloudalbum_key_owner_uri");
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_type"))) {
                ownerType = savedInstanceState.getString("cloudalbum_key_owner_type");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        super.onSaveInstanceState(outState);
    }
}
