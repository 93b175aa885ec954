/*
 * Runs the like and comment requests for one photo against the cloud album services and reports
 * each result to a CommentListener. Every request method first calls the listener's
 * onRefreshComments. It then builds an Observable whose work runs on the RxJava IO scheduler and
 * whose callbacks run on the Android main thread, and adds the Subscription to one shared
 * CompositeSubscription. Each service call passes the album owner read from the listener, and
 * failures reach the listener as showEmpty followed by showError, with a message from
 * ErrorMessageUtil and a fallback string chosen per method.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.operation.CommentApi;
import com.nd.module_cloudalbum.sdk.service.PraiseService;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.callback.CommentView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 照片赞或评论的P
 *
 */
public class PhotoInteractionPresenter implements CommentView{
    /**
     * Receives every result and error callback, and is also asked for the album owner inside the
     * background work, so getAlbumOwner is called on an IO thread.
     */
    private final CommentView.CommentListener view;
    /**
     * Shared by all request methods; each adds its Subscription here so that onRefresh can reach
     * every pending request in one call.
     */
    private CompositeSubscription subscriptions;

    public PhotoInteractionPresenter(CommentView.CommentListener view){
        this.view=view;
        // The field is still null at this point, so the helper is handed null and whatever it
        // returns becomes the composite used by every later add call.
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh(){
        // Passes the whole composite rather than one request, so every load, add, toggle and
        // delete started on this presenter is covered by this single call.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }
    /**
     * 获取赞列表
     * @param targetId mResource
     */
    public void loadPraises(final String targetId) {
        // Called on the caller's thread before any background work is scheduled, so the listener
        // hears of the request even when the service call later fails.
        view.onRefreshComments();
        // The block passed to create runs on Schedulers.io, which keeps the blocking service and
        // user lookups off the main thread; observeOn moves the Subscriber's callbacks back to the
        // main thread.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                ArrayList<String> praisers = new ArrayList<>();
                try {
                    for (Praise praise : PraiseService.listAllPraises(targetId, view.getAlbumOwner())) {
                        // The praise uri is parsed as a numeric user id; a praise whose user
                        // lookup returns null is skipped, so three praises with one unknown user
                        // yield a list of two display names.
                        User user = UCManager.getInstance().getUserById(Long.parseLong(praise.getUri()), null);
                        if (user != null) {
                            String userDisplayName = ImUserUtil.getUserDisplayName(user);
                            praisers.add(userDisplayName);
                        }
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                    subscriber.onError(e);
                } catch (DaoException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                }
                subscriber.onNext(praisers);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                // ErrorMessageUtil builds the text from the throwable, with this string resource
                // as the method's own fallback.
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_getpraise_failed);
                view.showError(errorMessage);
            }

            @Override
            public void onNext(ArrayList<String> strings) {
                view.showEmpty();
                view.showCommentUsers(strings);
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 添加评论
     * @param targetId mResource
     * @param newComment 新评论
     */
    public void addComment(final String targetId, final Comment newComment) {
        view.onRefreshComments();
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Comment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Comment> subscriber) {
                Comment result=null;
                try {
                    result = CommentApi.addComment(targetId, newComment, view.getAlbumOwner());
                    // When the service returns null, the caller's own Comment object is emitted
                    // instead, so the listener still gets a comment to display.
                    if(result==null){//模拟本地返回结果
                        result=newComment;
                        // Stamps the current local time with pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ,
                        // so the zone appears as a numeric offset such as +0800; this changes the
                        // Comment object the caller passed in.
                        result.setCreateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Comment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_addcomment_failed);
                view.showError(errorMessage);
            }

            @Override
            public void onNext(Comment comment) {
                // Unlike the other success paths, showEmpty is not called first; only showComment
                // receives the result.
                view.showComment(comment);
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 点赞或者取消赞
     * @param targetId mResource
     * @param action 点赞信息
     */
    public void togglePraise(final String targetId, final PraiseAction action) {
        view.onRefreshComments();
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The service reports whether the praise action took effect; a
                    // ResourceException from it is logged and routed to onError.
                    Boolean result = PraiseService.sendPraiseAction(targetId, action, view.getAlbumOwner());
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_praise_failed);
                view.showError(errorMessage);
                // On failure the listener gets the opposite of the action-code test: an action
                // code of 1 gives false, any other code gives true.
                view.setCommentEnabled(!(action.getAction()==1));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.showEmpty();
                // Only a true result changes the state: action code 1 sets it to true and any
                // other code to false, while a false result leaves it untouched after showEmpty.
                if(aBoolean) {
                    view.setCommentEnabled(action.getAction()==1);
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 删除评论
     * @param targetId mResource
     * @param commentId 评论ID
     */
    public void deleteComment(final String targetId, final String commentId) {
        view.onRefreshComments();
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The Boolean from the service decides in onNext whether the listener is told
                    // the comment was removed.
                    Boolean result = CommentApi.deleteComment(targetId, commentId, view.getAlbumOwner());
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_delete_comment_failed);
                view.showError(errorMessage);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.showEmpty();
                // showCommentEmpty is called only when deletion reports true; a false result just
                // calls showEmpty.
                if(aBoolean){
                    view.showCommentEmpty();
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 加载评论
     * @param targetId mResource
     */
    public void loadComments(final String targetId) {
        view.onRefreshComments();
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ArrayList<Comment>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<Comment>> subscriber) {
                ArrayList<Comment> comments =new ArrayList<>();
                try {
                    // The list returned by the service replaces the initial empty list and is
                    // emitted unchanged to the listener.
                    comments = CommentApi.getAllComments(targetId, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoInterac", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(comments);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Comment>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_getcomment_failed);
                view.showError(errorMessage);
            }

            @Override
            public void onNext(ArrayList<Comment> comments) {
                view.showEmpty();
                // Comments reach the listener as returned, after showEmpty, in the same order of
                // calls as the praise list path.
                view.showComments(comments);
            }
        });
        subscriptions.add(subscribe);
    }


}
