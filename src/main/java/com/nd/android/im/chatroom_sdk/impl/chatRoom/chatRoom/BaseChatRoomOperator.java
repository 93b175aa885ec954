/*
 * Implements the chat-room operations: listing, detail, create, modify, delete, cover upload,
 * notices, subjects, hall notice and user count. Each public method runs one DAO request inside
 * the doRequest of a SimpleObservable and returns the Observable that its get() produces. The room
 * type, which subclasses assign in an instance initializer, filters the room list, is written into
 * rooms being created, and selects which manager's cache is used. Every room the server returns
 * goes through one conversion step that also adds it to that cache, and deleting a room removes it
 * again. Depending on the method, a null response becomes an empty list or zero, or raises a
 * DaoException with code 0.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.chatRoom;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomDetail;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomCache;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.createDao.CreateChatRoomDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao.DeleteChatRoomCoverDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao.DeleteChatRoomDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomDetail.GetChatRoomDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao.ChatRoomListResult;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao.GetChatRoomListDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao.ChatRoomUserCount;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao.GetChatRoomUserCountDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoom.modifyDao.ModifyChatRoomInfoDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.ChatRoomNoticeRequest;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.CreateChatRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.DeleteRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.GetChatRoomNoticeListDao;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.GetNoticeListResult;
import com.nd.android.im.chatroom_sdk.dao.chatRoomNotice.ModifyChatRoomNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.info.getHallNoticeDao.GetNoticeDao;
import com.nd.android.im.chatroom_sdk.dao.info.getSubjectList.GetSubjectListDao;
import com.nd.android.im.chatroom_sdk.dao.info.getSubjectList.GetSubjectResult;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.cs.GetToken;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

import rx.Observable;

public abstract class BaseChatRoomOperator implements IChatRoomOperator {
    /**
     * Concrete subclasses must set this before use. getChatRoomList, createChatRoom and getCache
     * all dereference it, so a null value fails with a NullPointerException.
     */
    protected ChatRoomType mChatRoomType;
    /**
     * Upper bound on the page size that getChatRoomList sends; getNoticeList applies the same 100
     * as a literal.
     */
    private static final int MAX_COUNT = 100;
    /**
     * Room cache of the manager registered for this room type, resolved on first use by getCache
     * and then reused.
     */
    private BaseChatRoomCache mCache;

    @Override
    public Observable<List<IChatRoom>> getChatRoomList(final int start, final int limit, final ChatRoomCategory category) {
        return new SimpleObservable<List<IChatRoom>>() {

            @Override
            protected List<IChatRoom> doRequest() throws DaoException {
                // Caps the page size without raising it: a limit of 250 sends 100 and a limit of
                // 20 sends 20, while start is passed unchanged.
                int count= Math.min(MAX_COUNT, limit);
                // Both category and room type are sent through getValue(), so a null category
                // fails here, inside doRequest.
                ChatRoomListResult result= new GetChatRoomListDao(start, count, category.getValue(), mChatRoomType.getValue()).get();
                ArrayList<IChatRoom> list= new ArrayList<>();
                // A null result yields an empty list rather than an error.
                if(result != null){
                    for(ChatRoomItem roomItem : result.getRoomDetails()){
                        AbstractChatRoom concreteChatRoom = getConcreteChatRoom(roomItem);
                        // Items with no detail convert to null and are skipped, so the list can be
                        // shorter than the page the server returned.
                        if (concreteChatRoom != null) {
                            list.add(concreteChatRoom);
                        }
                    }
                }
                return list;
            }
        }.get();
    }

    @Override
    public Observable<IChatRoom> getChatRoomDetail(final String roomId) {
        return new SimpleObservable<IChatRoom>() {

            @Override
            protected IChatRoom doRequest() throws DaoException {
                ChatRoomItem result= new GetChatRoomDetailDao(roomId).get();
                AbstractChatRoom concreteChatRoom = getConcreteChatRoom(result);
                // Unlike the list, a missing item or detail is an error here, reported as a
                // DaoException with code 0.
                if (concreteChatRoom == null) {
                    throw new DaoException(0, "get room detail return null");
                }

                return concreteChatRoom;
            }
        }.get();
    }

    @Override
    public Observable<IChatRoom> createChatRoom(final ChatRoomInfo info) {
        return new SimpleObservable<IChatRoom>() {

            @Override
            protected IChatRoom doRequest() throws DaoException {
                // the room type is taken from the operator, not from the caller
                IMReflectUtils.setValue(info, "mType", mChatRoomType.getValue());
                // The type is written before the post, so the request body already carries it. The
                // room that is converted and cached comes from the server's reply, not from info.
                ChatRoomItem result= new CreateChatRoomDao().post(info);
                AbstractChatRoom concreteChatRoom = getConcreteChatRoom(result);
                if (concreteChatRoom == null) {
                    throw new DaoException(0, "create room return null");
                }

                return concreteChatRoom;
            }
        }.get();
    }

    @Override
    public Observable<IChatRoom> modifyChatRoom(final IChatRoom chatRoom) {
        return new SimpleObservable<IChatRoom>() {

            @Override
            protected IChatRoom doRequest() throws DaoException {
                // Only the room info is sent, addressed by the room id. The returned item is then
                // converted and added to the cache like any other fetched room.
                ChatRoomItem result= new ModifyChatRoomInfoDao(chatRoom.getRoomId()).patch(chatRoom.getRoomInfo());
                AbstractChatRoom concreteChatRoom = getConcreteChatRoom(result);
                if (concreteChatRoom == null) {
                    throw new DaoException(0, "modify room return null");
                }

                return concreteChatRoom;
            }
        }.get();
    }

    /**
     * Shared conversion for list, detail, create and modify. It returns null when the item or its
     * detail is null; otherwise it builds the room from the detail plus the item's role and owner,
     * and caches it before returning it.
     */
    private AbstractChatRoom getConcreteChatRoom(ChatRoomItem result) {
        AbstractChatRoom concreteChatRoom = null;
        if (result!= null) {
            ChatRoomDetail detail = result.getDetail();
            if (detail != null) {
                concreteChatRoom = detail.getConcreteChatRoom(result.getRole(), result.getOwner());
                // Because caching happens here, every room this operator hands out has also been
                // added to the cache for its type.
                getCache().addCache(concreteChatRoom);
            }
        }
        return concreteChatRoom;
    }

    @Override
    public Observable<Boolean> deleteChatRoom(final String roomId) {
        return new SimpleObservable<Boolean>() {

            @Override
            protected Boolean doRequest() throws DaoException {
                // The cache entry is removed only after the server delete returns; if the delete
                // throws, the cache keeps the room.
                new DeleteChatRoomDao(roomId).delete();
                getCache().remove(roomId);
                // True only means the delete did not throw; a failure surfaces as the thrown
                // DaoException, not as false.
                return true;
            }
        }.get();
    }

    @Override
    public Observable<Boolean> modifyCover(final String roomId, final String path) {
        // Both values are computed when the method is called, not inside doRequest. For room r42
        // the upload target is /<cs server name>/room/r42.png.
        final String serverName = ServerUrl.getCsServerName();
        final String toPath = "/" + ServerUrl.getCsServerName() + "/room/" + roomId + ".png";

        return new SimpleObservable<Boolean>() {

            @Override
            protected Boolean doRequest() throws DaoException {
                // The old cover is deleted first; if that throws, no upload is attempted.
                new DeleteChatRoomCoverDao(roomId).delete();
                try {
                    // A synchronous public upload from the local path to the fixed target, using
                    // tokens from GetToken. The sync() builder yields an ISyncUploadTask whose
                    // submit returns the uploaded entry directly.
                    ISyncUploadTask task = TransmitManager.taskBuilder(serverName)
                            .forUpload()
                            .sync()
                            .setPublic()
                            .fromPath(path)
                            .toPath(toPath)
                            .getTokenBy(new GetToken())
                            .build();

                    Dentry dentry = (Dentry) task.submit();
                    // Success means the returned Dentry has a non-null id.
                    return dentry.getDentryId() != null;
                } catch (DaoException e) {
                    // DaoException is rethrown so server errors propagate as they do in the other
                    // operations.
                    throw e;
                } catch (Exception e) {
                    // Any other failure, including a failed cast to Dentry, is printed and
                    // reported as false; by then the old cover has already been deleted.
                    e.printStackTrace();
                }
                return false;
            }
        }.get();
    }

    @Override
    public Observable<List<ChatRoomNotice>> getNoticeList(final String roomId, int offset, int limit) {
        // Clamps the window: an offset of -5 with a limit of 150 becomes start 0 and count 100. A
        // limit below 100 passes unchanged, even if it is negative.
        final int start= offset<0 ? 0 : offset;
        final int count = limit<100 ? limit : 100;

        return new SimpleObservable<List<ChatRoomNotice>>() {

            @Override
            protected  List<ChatRoomNotice> doRequest() throws DaoException {
                GetNoticeListResult result= new GetChatRoomNoticeListDao(roomId, start, count).get();
                // A null result becomes an empty list.
                return result!= null ? result.getNoticeList() : new ArrayList<ChatRoomNotice>();
            }
        }.get();
    }

    @Override
    public Observable<ChatRoomNotice> createNotice(final String roomId, String content) {
        // The request body is built once from content when the method is called, and doRequest
        // reuses it.
        final ChatRoomNoticeRequest request= new ChatRoomNoticeRequest(content);
        return new SimpleObservable<ChatRoomNotice>() {

            @Override
            protected ChatRoomNotice doRequest() throws DaoException {
                ChatRoomNotice result =  new CreateChatRoomNoticeDao(roomId).post(request);
                // A null notice from the server becomes a DaoException with code 0 rather than
                // being returned.
                if (result == null) {
                    throw new DaoException(0, "create notice return null");
                }

                return result;
            }
        }.get();
    }

    @Override
    public Observable<ChatRoomNotice> modifyNotice(final String roomId, final String noticeId, String content) {
        // As in createNotice, the body is built up front, and the notice is addressed by both room
        // id and notice id.
        final ChatRoomNoticeRequest request= new ChatRoomNoticeRequest(content);
        return new SimpleObservable<ChatRoomNotice>() {

            @Override
            protected  ChatRoomNotice doRequest() throws DaoException {
                ChatRoomNotice result = new ModifyChatRoomNoticeDao(roomId, noticeId).patch(request);
                if (result == null) {
                    throw new DaoException(0, "modify notice return null");
                }

                return result;
            }
        }.get();
    }

    @Override
    public Observable<Boolean> deleteNotice(final String roomId, final String noticeId) {
        return new SimpleObservable<Boolean>() {

            @Override
            protected Boolean doRequest() throws DaoException {
                // Notices are not cached, so nothing else is updated; true means the delete did
                // not throw.
                new DeleteRoomNoticeDao(roomId, noticeId).delete();
                return true;
            }
        }.get();
    }

    /**
     * Resolves the cache through the manager registered for mChatRoomType. That manager's cache is
     * cast to BaseCache, so it must be that type, and the room cache taken from it is kept for
     * later calls.
     */
    private BaseChatRoomCache getCache() {
        if (mCache == null) {
            IChatRoomCache cache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(this.mChatRoomType).getCache();
            mCache = ((BaseCache)cache).getRoomCache();
        }

        return mCache;
    }

    @Override
    public Observable<List<ChatRoomSubject>> getSubjectList(final int start, final int limit, final String key) {
        return new SimpleObservable<List<ChatRoomSubject>>() {

            @Override
            protected List<ChatRoomSubject> doRequest() throws DaoException {
                // start, limit and key go to the DAO unchanged; unlike the room list, this list
                // has no MAX_COUNT cap.
                GetSubjectListDao dao = new GetSubjectListDao(start, limit, key);
                GetSubjectResult result = dao.get();
                // A null result becomes an empty list.
                return result == null ? new ArrayList<ChatRoomSubject>() : result.getSubjectList();
            }
        }.get();
    }

    @Override
    public Observable<ChatHallNotice> getHallNotice() {
        return new SimpleObservable<ChatHallNotice>() {

            @Override
            protected ChatHallNotice doRequest() throws DaoException {
                GetNoticeDao dao = new GetNoticeDao();
                // The DAO result is returned as is, including null.
                return dao.get();
            }
        }.get();
    }

    @Override
    public Observable<Integer> getChatRoomUserCount(final String roomId) {
        return new SimpleObservable<Integer>() {

            @Override
            protected Integer doRequest() throws DaoException {
                GetChatRoomUserCountDao dao = new GetChatRoomUserCountDao(roomId);
                ChatRoomUserCount count = dao.get();
                // A missing count reads as 0 users.
                return count == null ? 0 : count.getNum();
            }
        }.get();
    }
}
