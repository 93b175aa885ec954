package com.nd.module_cloudalbum.sdk.share;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

/**
 * 分享链接
 */
public class ShareLinks {
    /**
     * build the uri info to share an album
     */
    static String buildAlbumUrl(String albumId, String catalogId, AlbumOwner owner) {
        String url;
        // Organisation owners get the _org page, and every other owner type uses the plain album
        // page.
        if ("OWNER_TYPE_ORG".equals(owner.getType())) {
            url = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_album_page_org";
        } else {
            url = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_album_page";
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        String split = "?";
        if (!TextUtils.isEmpty(owner.getUri())) {
            // The owner uri is tagged by type, u: for a user, g: for a group and o: for an
            // organisation.
            switch (owner.getType()) {
                case "OWNER_TYPE_USER":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("u:")
                            .append(owner.getUri());
                    break;
                case "OWNER_TYPE_GROUP":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("g:")
                            .append(owner.getUri());
                    break;
                case "OWNER_TYPE_ORG":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("o:")
                            .append(owner.getUri());
                    break;
                default:
                    break;
            }
            split = "&";
        }

        // A null or empty albumId is left out; with an empty owner uri and only catalog "c9", the
        // result ends in "?catalog_id=c9".
        if (!TextUtils.isEmpty(albumId)) {
            stringBuilder.append(split)
                    .append("album_id")
                    .append("=")
                    .append(albumId);
            split = "&";
        }

        if (!TextUtils.isEmpty(catalogId)) {
            stringBuilder.append(split)
                    .append("catalog_id")
                    .append("=")
                    .append(catalogId);
        }

        return stringBuilder.toString();
    }

    /**
     * share album
     */
    public static void shareAlbum(Context context, Album album, String catalogId, AlbumOwner owner) {
        // Returns without doing anything if the context, album or owner is missing.
        if (context == null || album == null || owner == null) {
            return;
        }

        if (ShareMenu.isShareAvailable()) {
            // The icon id stays empty when the album has no cover source, and showShareMenu then
            // leaves out the icon key.
            String dentry = "";
            if (album.getImage() == null || TextUtils.isEmpty(album.getImage().getSrc())) {
            } else {
                dentry = album.getImage().getSrc();
                if (dentry.startsWith("dentry://")) {
                    dentry = dentry.substring(dentry.indexOf("dentry://") + "dentry://".length(), dentry.length());
                }
            }

            String uri = buildAlbumUrl(album.getAlbumId(), catalogId, owner);

            // The share menu gets the "share album" string as its title, the album title as its
            // content, no web URL, the built link as the cmp URL, and no extra fields.
            ShareMenu.showShareMenu(context, dentry, context.getString(R.string.cloudalbum_share_album), album.getTitle(), null, uri, null);
        } else {
            ToastUtil.show(context, R.string.cloudalbum_share_component_is_not_available);
        }
    }

    /**
     * share photo
     */
    public static void sharePhoto(Context context, Photo photo, AlbumOwner owner) {
        // Availability is checked first, and a null photo then falls through without any menu or
        // toast.
        if (ShareMenu.isShareAvailable()) {
            String dentry = "";
            if (photo == null) {
            } else {
                if (photo.getImage() == null || TextUtils.isEmpty(photo.getImage().getSrc())) {
                } else {
                    dentry = photo.getImage().getSrc();
                    if (dentry.startsWith("dentry://")) {
                        dentry = dentry.substring(dentry.indexOf("dentry://") + "dentry://".length(), dentry.length());
                    }
                }

                // A photo without an id returns without showing a menu, even after its icon id has
                // been extracted.
                if (null == photo.getPhotoId() || TextUtils.isEmpty(photo.getPhotoId())) {
                    return;
                }

                String uri = buildPhotoUrl(photo.getPhotoId(), photo.getAlbumId(), owner);

                ShareMenu.showShareMenu(context, dentry, context.getString(R.string.cloudalbum_share_photo), photo.getTitle(), null, uri, null);
            }


        } else {
            ToastUtil.show(context, R.string.cloudalbum_share_component_is_not_available);
        }
    }


    /**
     * build the uri info to share a photo
     */
    static String buildPhotoUrl(String photoId, String albumId, AlbumOwner owner) {
        // As with albums, organisation owners get the _org photo page and every other type gets
        // the plain one.
        String url;
        if ("OWNER_TYPE_ORG".equals(owner.getType())) {
            url = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_photo_page_org";
        } else {
            url = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_photo_page";
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        String split = "?";

        if (!TextUtils.isEmpty(owner.getUri())) {
            switch (owner.getType()) {
                case "OWNER_TYPE_USER":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("u:")
                            .append(owner.getUri());
                    break;
                case "OWNER_TYPE_GROUP":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("g:")
                            .append(owner.getUri());
                    break;
                case "OWNER_TYPE_ORG":
                    stringBuilder.append(split)
                            .append("u")
                            .append("=")
                            .append("o:")
                            .append(owner.getUri());
                    break;
                default:
                    break;
            }
            split = "&";
        }

        if (!TextUtils.isEmpty(photoId)) {
            stringBuilder.append(split)
                    .append("photo_id")
                    .append("=")
                    .append(photoId);
            split = "&";
        }

        // A null or empty albumId is left out, so the link can end at photo_id.
        if (!TextUtils.isEmpty(albumId)) {
            stringBuilder.append(split)
                    .append("album_id")
                    .append("=")
                    .append(albumId);
        }

        return stringBuilder.toString();
    }
}
