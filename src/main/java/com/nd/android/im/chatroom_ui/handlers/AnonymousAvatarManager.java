/*
 * Resolves and shows avatars for users of anonymous chat rooms. Image URIs come from the anonymous
 * room manager's user cache. A cached user with an avatar id gets a content-server download URL at
 * the requested size. Any other user gets one of ten bundled head drawables, picked from the jid's
 * hash. displayAvatar draws through the base manager first; when the user is not cached yet, it
 * tags the view with the jid and fetches the user info in the background, so that
 * AvatarLoadSubscriber can redraw the view once the data arrives.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnonymousAvatarManager extends AbstractAvatarManager {
    public AnonymousAvatarManager(int screenType) {
        super(screenType);
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected void init(int type) {
        // Memory caching is switched on before super.init runs, so the base setup sees it.
        cacheInMemory = true;
        File cacheDir = IMGlobalVariable.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; the two cache
        // folders are then not assigned here and base init still runs.
        if (cacheDir != null) {
            mCircleDiskCacheFile = new File(cacheDir, "AnonymousCircleCache");
            mNormalDiskCacheFile = new File(cacheDir, "AnonymousNormalCache");

            // mkdirs also creates missing parent folders; its boolean result is not checked.
            if (!mCircleDiskCacheFile.exists()) {
                mCircleDiskCacheFile.mkdirs();
            }

            if (!mNormalDiskCacheFile.exists()) {
                mNormalDiskCacheFile.mkdirs();
            }
        }
        // Called last so the base initialisation runs with the flag and folders set above.
        super.init(type);
    }

    @Override
    public String getDisplayUri(String jid) {
        // Falls back to the 120 size, the same default the two-argument overload applies when
        // imgSize is null.
        return getDisplayUri(jid, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String jid, CsManager.CS_FILE_SIZE imgSize) {
        // A null jid returns an empty URI before defaultAvatarUri could call hashCode on it.
        if (jid == null) {
            return "";
        }

        if (imgSize == null) {
            imgSize = CsManager.CS_FILE_SIZE.SIZE_120;
        }

        IChatUser cachedUser = findCachedUser(jid);
        // Users missing from the cache, or cached without an avatar id, fall back to the hashed
        // default head.
        if (cachedUser == null || TextUtils.isEmpty(cachedUser.getAvatar())) {
            return defaultAvatarUri(jid);
        }

        return CsManager.getDownCsUrlByRangeDen(cachedUser.getAvatar(), imgSize);
    }

    private IChatUser findCachedUser(String jid) {
        // Always queries the ANONYMOUS room manager, whatever screen type this manager was built
        // with.
        IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        return chatRoomManager.getCache().getChatUserFromCache(jid);
    }

    @Override
    public void displayAvatar(String jid, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE imgSize,
                              DisplayImageOptions displayOptions) {
        // The base call draws with whatever getDisplayUri returns now, which for an uncached user
        // is the hashed default head.
        super.displayAvatar(jid, imageView, showCircle, imgSize, displayOptions);

        IChatUser cachedUser = findCachedUser(jid);
        // The jid tag is set before the request, so a later bind of a recycled view overwrites it
        // and the subscriber then ignores the stale result.
        if (cachedUser == null) {
            List<String> jids = new ArrayList<>();
            jids.add(jid);
            imageView.setTag(jid);
            IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
            chatRoomManager.getChatRoomUserOperator().getUserInfo(jids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AvatarLoadSubscriber(this, imageView, showCircle, imgSize, displayOptions));
        } else {
            // Clearing the tag makes any pending subscriber for an earlier jid on this view skip
            // its redraw.
            imageView.setTag(null);
        }
    }

    private String defaultAvatarUri(String jid) {
        int[] defaultAvatars = new int[] {
                R.drawable.chatroom_icon_head_1,
                R.drawable.chatroom_icon_head_2,
                R.drawable.chatroom_icon_head_3,
                R.drawable.chatroom_icon_head_4,
                R.drawable.chatroom_icon_head_5,
                R.drawable.chatroom_icon_head_6,
                R.drawable.chatroom_icon_head_7,
                R.drawable.chatroom_icon_head_8,
                R.drawable.chatroom_icon_head_9,
                R.drawable.chatroom_icon_head_10,
        };

        // The remainder is negative for negative hash codes, so abs keeps the index in 0..9; for a
        // hash of -23, -23 % 10 = -3, abs gives 3, selecting chatroom_icon_head_4.
        int index = Math.abs(jid.hashCode() % defaultAvatars.length);
        return "drawable://" + defaultAvatars[index];
    }
}
