/*
 * Implements the user operations for anonymous chat rooms on top of the shared base operator.
 * Before member or user lookups, ids are capped at the query limit and URL-encoded. Profile reads
 * and edits go through DAOs wrapped in SimpleObservable, and each non-null user they return is
 * stored as the current user in the anonymous cache. An avatar change first uploads the image to
 * the content server, then posts the resulting file id and patches the cached user.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.GetMyDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.ModifyMyDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.ModifyRequest;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.IFlatMap;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.cs.GetToken;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_sdk.sdk.utils.CSUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.TransmitManager;

import rx.Observable;

public class AnonymousUserOperator extends BaseRoomUserOperator implements IAnonymousUserOperator {
    public AnonymousUserOperator() {
        // The room type decides which manager's cache getCache resolves and which type invite and
        // the batch requests carry, so it has to be set here before any of those run.
        mChatRoomType = ChatRoomType.ANONYMOUS;
    }

    /**
     * Returns at most MAX_QUERY_COUNT ids, each URL-encoded as UTF-8, and a null list gives an
     * empty list. For example, 150 ids yield the first 100 encoded, and an id containing a space
     * comes back with a plus sign in its place.
     */
    @Override
    protected List<String> getValidIds(List<String> ids) {
        //先请求一次最新的匿名聊天室列表
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .getChatRoomList(0, BaseRoomUserOperator.MAX_QUERY_COUNT, ChatRoomCategory.NEW);

        List<String> list = new ArrayList<>();
        if (ids != null) {
            int size = ids.size();
            for (int i = 0; i < size && i < MAX_QUERY_COUNT; ++i) {
                try {
                    list.add(URLEncoder.encode(ids.get(i), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this fallback to the
                    // platform default encoding is not expected to run.
                    list.add(URLEncoder.encode(ids.get(i)));
                }
            }
        }

        return list;
    }

    @Override
    public Observable<IChatUser> getMyDetail() {
        GetMyDetailDao getMyDetailDao = new GetMyDetailDao();
        // The translate step stores the fetched user as the current user in the anonymous cache
        // and passes the same object on, so subscribers and the cache share one instance.
        return SimpleObservable.get(getMyDetailDao, new IFlatMap<ChatRoomUser, IChatUser>() {
            @Override
            public IChatUser translate(ChatRoomUser chatRoomUser) {
                Log.d(SimpleObservable.class.getSimpleName(), "translate");
                getCache().setCurrentUser(chatRoomUser);
                return chatRoomUser;
            }
        });
    }

    @Override
    public Observable<IChatUser> modifyMyDetail(String userName, ChatRoomUserGender gender) {
        final ModifyRequest request = new ModifyRequest();
        // A null or empty name is sent as null rather than as an empty string, and the gender is
        // set only when one is given.
        if (TextUtils.isEmpty(userName)) {
            request.setName(null);
        } else {
            request.setName(userName);
        }

        if (null != gender) {
            request.setGender(gender.getValue());
        }

        final ModifyMyDetailDao modifyMyDetailDao = new ModifyMyDetailDao();

        return new SimpleObservable<IChatUser>() {
            @Override
            protected IChatUser doRequest() throws DaoException {
                ChatRoomUser user = modifyMyDetailDao.post(request);
                // A null response leaves the cached current user unchanged and is returned as
                // null.
                if (null != user) {
                    getCache().setCurrentUser(user);
                }
                return user;
            }
        }.get();
    }

    @Override
    public Observable<Boolean> modifyMyAvatar(final String avatarPath) {
        // Needs a current user already in the cache, such as the one getMyDetail or modifyMyDetail
        // store, because the upload path is built from that user's id. Without a cached user or a
        // path, the method emits false and makes no request.
        final ChatRoomUser currentUser = (ChatRoomUser) getCache().getMyDetail();
        if (TextUtils.isEmpty(avatarPath) || null == currentUser) {
            return Observable.just(false);
        } else {
            final String serverName = ServerUrl.getCsServerName();
            final String fileName = "/" + CSUtils.getUserAvatarUrl(currentUser.getId());

            final ModifyRequest request = new ModifyRequest();
            final ModifyMyDetailDao dao = new ModifyMyDetailDao();
            return new SimpleObservable<Boolean>() {
                @Override
                protected Boolean doRequest() throws DaoException {
                    try {
                        // Uploads synchronously inside doRequest as a public file at the user's
                        // avatar path, using an upload token from GetToken. The returned entry's
                        // id becomes the new avatar value.
                        Dentry dentry = TransmitManager.taskBuilder(serverName)
                                .forUpload().sync().setPublic()
                                .fromPath(avatarPath)
                                .toPath(fileName)
                                .getTokenBy(new GetToken())
                                .build().submit();
                        if (null == dentry) {
                            return false;
                        }

                        String id = dentry.getDentryId().toString();
                        if (TextUtils.isEmpty(id)) {
                            return false;
                        }

                        request.setAvatar(id);
                        ChatRoomUser user = dao.post(request);
                        if (null != user) {
                            // The cached user object is updated in place only after the server
                            // returns a user, so a failed post leaves the old avatar cached.
                            currentUser.setAvatar(id);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            }.get();
        }
    }

    @Override
    public boolean isUserInfoSet(IChatUser user) {
        // Null gives false. Any other argument is cast to ChatRoomUser, so an IChatUser of another
        // class would throw ClassCastException.
        return null != user && ((ChatRoomUser)user).isMyDetailModified();
    }
}
