/*
 * Holds the per-tile settings that the invitation image and video tiles share: where the
 * attachment came from, which upload session it uses, and its storage scope. Each tile creates one
 * of these and forwards its TileConfig calls to it. applyStoreInfo writes the scope value and a
 * target folder and file name onto a thumbnail record. showPreview opens a photo viewer with a
 * single item, using the Activity behind the stored context.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class DefaultTileConfig implements TileConfig
{
    /**
     * Defaults to FromPicker until setSource changes it. InvitationVideoTile sends a video without
     * transcoding only when this is FromRecord or when a transcoded copy already exists.
     */
    protected InvitationSourceType source = InvitationSourceType.FromPicker;

    /**
     * Marked transient, so Java serialization leaves it out. It stays null until setUploadSession
     * is called.
     */
    protected transient InvitationSessionProvider uploadSession = null;

    private Context context = null;

    /**
     * Fixed at Public. It is read only by applyStoreInfo and getScope.
     */
    private Uploadable.CSScope scope = Uploadable.CSScope.Public;

    public DefaultTileConfig(@NonNull Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller must pass a non-null thumbnail record. The store folder and name given here
     * replace any earlier ones on that record.
     */
    public void applyStoreInfo(ThumbFile file, String storeFolder, String storeName)
    {
        file.setScope(scope.getValue());
        file.setStoreFolder(storeFolder);
        file.setStoreName(storeName);
    }

    @Override
    public InvitationSourceType getSource(){
        return source;
    }

    @Override
    public void setSource(@NonNull InvitationSourceType source){
        this.source = source;
    }

    @Override
    public InvitationSessionProvider getUploadSession() {
        return uploadSession;
    }

    @Override
    public void setUploadSession(InvitationSessionProvider session) {
        this.uploadSession = session;
    }

    @Override
    public void showPreview(Info info, Callback callback) {
        ArrayList<Info> infos = new ArrayList<>();
        infos.add(info);
        PhotoViewOptions options = new PhotoViewOptions.Builder().callback(callback).build();
        // The viewer is started from an Activity, so the themed context is unwrapped to one first.
        // The list always holds exactly the one item passed in.
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(context), infos, options);
    }

    public int getScope(){
        return this.scope.getValue();
    }

}
