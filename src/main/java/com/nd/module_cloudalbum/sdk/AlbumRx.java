/*
 * Turns blocking session, user, group and album calls into Observables built with
 * Observable.create, so each subscription runs the call again. Most methods compose an
 * RxSchedulerUtil transformer, either io or new-thread. getGroupName and getUserName compose none,
 * so their lookups run on whichever thread subscribes. The checked exceptions listed in each catch
 * are logged or printed and passed to onError. Other exceptions are not caught here.
 */
package com.nd.module_cloudalbum.sdk;

import android.content.Context;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.SessionManager;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlbumRx {

    /**
     * Emits the session held by SessionManager; a DaoException while reading it is logged and sent
     * to onError.
     */
    public static Observable<Session> getSession() {
        Observable<Session> enity = Observable.create(new Observable.OnSubscribe<Session>() {
            @Override
            public void call(Subscriber<? super Session> observer) {
                try {
                    Session session = SessionManager.getInstance().getSession();
                    observer.onNext(session);
                } catch (DaoException e) {
                    Log.e("CloudalbumHttpComRx", "Exception: ", e);
                    observer.onError(e);
                }
                observer.onCompleted();
            }
        });
        // Session reads use the io transformer, while the album and interaction fetches below use
        // the new-thread one.
        return enity.compose(RxSchedulerUtil.<Session>ioTransformer());
    }

    public static Observable<String> getGroupName(final Context context, final String groupId){
        Observable<String> enity = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> observer) {
                // Looks up the group through ImGroupUtil with the context captured when
                // getGroupName was called. It emits the group name, or an empty string when no
                // info is found; the name itself may still be null.
                GroupBaseInfo info = ImGroupUtil.getGroupBaseInfo(context, groupId);
                String ret = "";
                if (info != null) {
                    ret = info.getGname();
                }
                observer.onNext(ret);
                observer.onCompleted();
            }
        });
        return enity;
    }

    /**
     * 获取相册头像对象
     * @param albumOwner
     * @return
     */
	public static Observable<PhotoExt> fetchPhotoExt(final AlbumOwner albumOwner) {
        // Calls getPortraitExt for the owner on each subscription and emits the result as
        // returned, null included. A ResourceException is logged and routed to onError.
        Observable<PhotoExt> enity = Observable.create(new Observable.OnSubscribe<PhotoExt>() {
            @Override
            public void call(Subscriber<? super PhotoExt> observer) {
                try {
                    PhotoExt pe = CloudalbumHttp.getInstance().getPortraitExt(albumOwner);
                    observer.onNext(pe);
                } catch (ResourceException e) {
                    Log.e("CloudalbumHttpComRx", "Exception: ", e);
                    observer.onError(e);
                }
                observer.onCompleted();
            }
        });
        return enity.compose(RxSchedulerUtil.<PhotoExt>ioTransformer());
	}

    /**
     * 创建相册头像
     * @param portrait
     * @return
     */
	public static Observable<Portrait> fetchPortrait(final Portrait portrait) {
        // Sends the given portrait through createPortrait and emits the Portrait that call
        // returns, not the argument. A ResourceException is logged and routed to onError.
        Observable<Portrait> enity = Observable.create(new Observable.OnSubscribe<Portrait>() {
            @Override
            public void call(Subscriber<? super Portrait> observer) {
                try {
                    Portrait migratePortrait = CloudalbumHttp.getInstance().createPortrait(portrait);
                    observer.onNext(migratePortrait);
                } catch (ResourceException e) {
                    Log.e("CloudalbumHttpComRx", "Exception: ", e);
                    observer.onError(e);
                }
                observer.onCompleted();
            }
        });
        return enity.compose(RxSchedulerUtil.<Portrait>ioTransformer());
	}

	/**
	 * Parses userId as a long, resolves the user through UCManager and emits ImUserUtil's display
	 * name, or an empty string when no user comes back. For example, "1024" becomes 1024L. Input
	 * such as "abc" or null throws NumberFormatException, which is caught together with
	 * DaoException, logged and sent to onError.
	 */
	public static Observable<String> getUserName(final String userId) {
        Observable<String> enity = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> observer) {
                try {
                    User user = UCManager.getInstance().getUserById(Long.valueOf(userId), null);
                    String userName = "";
                    if (user != null) {
                        userName = ImUserUtil.getUserDisplayName(user);
                    }
                    observer.onNext(userName);
                } catch (DaoException | NumberFormatException e) {
                    Log.e("CloudalbumHttpComRx", "Exception: ", e);
                    observer.onError(e);
                }finally {
                    observer.onCompleted();
                }
            }
        });
        return enity;        
    }

	/**
	 * 获取相册信息
	 * @param albumId 相册ID
	 * @param albumOwner 相册拥有者
	 * @return Album数据对象
	 */
	public static Observable<Album> getAlbum(final String albumId, final AlbumOwner albumOwner) {
		// Loads the album by id and owner through AlbumApi and emits it; a ResourceException is
		// passed to onError.
		Observable<Album> enity = Observable.create(new Observable.OnSubscribe<Album>() {
			@Override
			public void call(Subscriber<? super Album> observer) {
				try {
					Album album = AlbumApi.getAlbum(albumId, albumOwner);
					observer.onNext(album);
				} catch (ResourceException e) {
					observer.onError(e);
				} finally {
					observer.onCompleted();
				}
			}
		});

		return enity.compose(RxSchedulerUtil.<Album>newThreadTransformer());
	}

	/**
	 * Fetches interaction photos for an album object, passing skip and objType through unchanged.
	 * It emits the result's items list, which is null when the result itself is null, so
	 * subscribers must handle a null list.
	 */
	public static Observable<List<PhotoExt>> getPhotoExts(final String albumId, final String objId, final int skip, final int objType,
			final AlbumOwner albumOwner) {
		Observable<List<PhotoExt>> enity = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
			@Override
			public void call(Subscriber<? super List<PhotoExt>> observer) {
				try {
					ResultGetPhotoExts photoExts = CloudalbumHttp.getAlbumInteractionPhotos(albumId, objId, skip, objType, albumOwner);
					List<PhotoExt> list = null;
					if (photoExts != null) {
						list = photoExts.getItems();
						observer.onNext(list);
					} else {
						observer.onNext(list);
					}
				} catch (ResourceException e) {
                    e.printStackTrace();

					observer.onError(e);
				} finally {
					observer.onCompleted();
				}
			}
		});

		return enity.compose(RxSchedulerUtil.<List<PhotoExt>>newThreadTransformer());
	}

	/**
	 * Fetches the interaction record for the given album and object through CloudalbumHttp and
	 * emits it unchanged, null included. A ResourceException is printed and sent to onError.
	 */
	public static Observable<AlbumInteraction> getAlbumInteraction(final String albumId, final String objId, final AlbumOwner albumOwner) {

		Observable<AlbumInteraction> enity = Observable.create(new Observable.OnSubscribe<AlbumInteraction>() {
			@Override
			public void call(Subscriber<? super AlbumInteraction> observer) {
				try {
					AlbumInteraction albumInteraction = CloudalbumHttp.getAlbumInteraction(albumId, objId, albumOwner);
					observer.onNext(albumInteraction);
				} catch (ResourceException e) {
                    e.printStackTrace();

					observer.onError(e);
				} finally {
					observer.onCompleted();
				}
			}
		});

		return enity.compose(RxSchedulerUtil.<AlbumInteraction>newThreadTransformer());
	}

}
