/*
 * Renders one photo per staggered-grid card. createViewHolder inflates the card and builds a
 * StaggeredViewHolder, and each bindPhoto call fills the image, title, description, counters,
 * badges, first comment and selection box from a PhotoExt. Two adapter fields are shared by all
 * holders: the album owner set through setOwner, and the toggle listener kept from the latest
 * createViewHolder call. The owner decides the "by me" badge and is passed to the praise request
 * and to the interaction screen. Tapping the like area updates the counters in place, notifies the
 * listener, then runs praisePhoto on an io thread, and a positive result is announced through
 * EventBus.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.service.PraiseService;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 瀑布流模式的作品列表适配器
 */
public class StaggeredWorksAdapter implements IWorksAdapter {

    /**
     * Toggle listener shared by every holder this adapter creates. It is overwritten on each
     * createViewHolder call, so the like buttons notify the listener from the latest call.
     */
    private WorksAdapter.ToggleListener listener;
    /**
     * Album owner read at bind and click time rather than captured per holder, so calling setOwner
     * changes what later binds and clicks use.
     */
    private AlbumOwner owner;

    public StaggeredWorksAdapter() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public WorksViewHolder createViewHolder(final ViewGroup parent, final WorksAdapter.ToggleListener mListener) {
        listener = mListener;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cloudalbum_staggered_item, parent, false);
        return new StaggeredViewHolder(view);
    }

    @Override
    public void setOwner(final AlbumOwner owner) {
        this.owner = owner;
    }

    /**
     * Holder for one card. Its views are looked up once in bindViews and reused on every bind.
     */
    class StaggeredViewHolder extends WorksViewHolder {

        private SquareImageView photoImage; // 图片
        private TextView titleView; // 标题
        private TextView descriptionView; // 描述

        private ImageView praiseIcon; // 赞图标
        private LinearLayout likeLayout; // 赞 父布局
        private TextView praiseCountView; // 赞数量
        private TextView commentCountView; // 评论数量
        private TextView downloadCountView; // 下载数量

        private ImageView authorAvatar; // 作者头像
        private TextView authorNameView; // 作者名称
        private TextView commentContentView; // 评论内容

        private CheckBox checkBox;
        private RelativeLayout commentLayout;
        private View divider;
        private ImageView byMeIcon;
        private ImageView gifIcon;
        /**
         * Pending author lookup for the comment currently shown, kept so loadAuthor can cancel it
         * before starting the next one.
         */
        private Subscription authorSubscription;

        public StaggeredViewHolder(final View itemView) {
            super(itemView);

            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Caches every child view by id once, so later binds only set content and visibility.
         */
        private void bindViews(final View itemView) {
            photoImage = (SquareImageView) itemView.findViewById(R.id.iv_photo);
            titleView = (TextView) itemView.findViewById(R.id.staggered_item_photo_title);
            descriptionView = (TextView) itemView.findViewById(R.id.staggered_item_photo_msg);
            praiseIcon = (ImageView) itemView.findViewById(R.id.ivPraise);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.likeLayout);
            praiseCountView = (TextView) itemView.findViewById(R.id.staggered_item_praise_count);

            commentCountView = (TextView) itemView.findViewById(R.id.staggered_item_comment_count);
            downloadCountView = (TextView) itemView.findViewById(R.id.staggered_item_download_count);

            authorAvatar = (ImageView) itemView.findViewById(R.id.staggered_item_img_face);
            authorNameView = (TextView) itemView.findViewById(R.id.staggered_item_name);
            commentContentView = (TextView) itemView.findViewById(R.id.staggered_item_comment_content);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_staggered_item_comment);
            divider = itemView.findViewById(R.id.view_divider);
            byMeIcon = (ImageView) itemView.findViewById(R.id.iv_is_byme);
            gifIcon = (ImageView) itemView.findViewById(R.id.iv_is_gif);
        }

        /**
         * Looks up the comment author on an io thread and fills the name and avatar on the main
         * thread. The author must parse as a long; otherwise the error goes to the empty error
         * handler and the author views keep their previous content. A lookup still running for
         * the comment bound before is cancelled, so its result never reaches this holder.
         */
        private void loadAuthor(final Comment comment) {
            if (authorSubscription != null) {
                authorSubscription.unsubscribe();
            }
            authorSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(final Subscriber<? super Object> subscriber) {
                    // Runs on the io scheduler. The author id is parsed from the comment's author
                    // string, so a non-numeric id lands in the catch block.
                    try {
                        User user = UCManager.getInstance().getUserById(Long.valueOf(comment.getAuthor()), null);
                        // A missing user is reported as an error with an empty message, which the
                        // empty error handler drops, leaving the name and avatar as they were.
                        if (null == user) {
                            subscriber.onError(new Throwable(""));
                            return;
                        }
                        subscriber.onNext(user);
                    } catch (DaoException | NumberFormatException e) {
                        Log.e("WorksAdapter_waterfall", "Exception: ", e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(final Object object) {
                            User user = (User) object;
                            if (null != user) {
                                String showName = ImUserUtil.getUserDisplayName(user);
                                authorNameView.setText(showName);
                                // The avatar is requested with the same parsed author id at the
                                // 320 size.
                                ContentServiceAvatarManager.displayAvatar(Long.valueOf(comment.getAuthor()), authorAvatar, true, CsManager.CS_FILE_SIZE.SIZE_320);
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(final Throwable throwable) {

                        }
                    });
        }

        @Override
        public void bindPhoto(final PhotoExt photoExt, final Context context, boolean isEditMode, boolean isSelected, final String favoriteId) {
            super.bindPhoto(photoExt, context, isEditMode, isSelected, favoriteId);

            final Photo photo = photoExt.getPhoto();

            if (photo != null) {
                // The "by me" badge appears only for group albums and only on photos uploaded by
                // the current user. Other owners never show it.
                if (owner != null && "OWNER_TYPE_GROUP".equals(owner.getType())) {
                    if (UserUtils.isCurrentUser(photo.getUserId())) {
                        byMeIcon.setVisibility(View.VISIBLE);
                    } else {
                        byMeIcon.setVisibility(View.GONE);
                    }
                } else {
                    byMeIcon.setVisibility(View.GONE);
                }

                // The GIF badge depends on the mime string being exactly "gif".
                if (photo.getImage() != null && "gif".equals(photo.getImage().getMime())) {
                    gifIcon.setVisibility(View.VISIBLE);
                } else {
                    gifIcon.setVisibility(View.GONE);
                }

                if (photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
                    String thumbnailUrl = TimeFormatUtil.buildThumbnailUrl(photo.getImage().getSrc(), TimeFormatUtil.thumbnailParam);
                    // The tag holds the original src, not the thumbnail URL, and the load is
                    // skipped when the two match. Rebinding the same photo after a scroll
                    // therefore keeps what the image view already shows instead of loading again.
                    if (photoImage.getTag() == null || !photoImage.getTag().equals(photo.getImage().getSrc())) {

                        ImageLoader2.loadImage(photoImage, thumbnailUrl);
                        photoImage.setTag(photo.getImage().getSrc());
                    }
                }

                String title = photo.getTitle();
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    TimeFormatUtil.setText(this.titleView, title);
                }
                String description = photo.getDescription();
                if (TextUtils.isEmpty(description)) {
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setVisibility(View.VISIBLE);
                    TimeFormatUtil.setText(this.descriptionView, description);
                }
                // Counters show only positive values and zero shows an empty label. For example, 0
                // downloads shows nothing while 5 shows "5".
                if (photoExt.getInteraction().getDownload() > 0) {
                    downloadCountView.setText(String.valueOf(photoExt.getInteraction().getDownload()));
                } else {
                    downloadCountView.setText("");
                }
                if (photoExt.getInteraction().getLike() > 0) {
                    praiseCountView.setText(String.valueOf(photoExt.getInteraction().getLike()));
                } else {
                    praiseCountView.setText("");
                }
                // Click handlers are installed only outside edit mode. In edit mode they are
                // removed, so a recycled card cannot fire handlers bound to an earlier photo.
                if (!isEditMode) {
                    likeLayout.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(final View v) {
                            // Changes the photo's interaction state and label before the request
                            // is sent, so the card reflects the tap at once. Example: liked 1 with
                            // 3 likes becomes liked 0 with 2 likes, shows "2" and sends action 0.
                            // Liked 0 with 0 likes becomes liked 1 with 1 like, shows "1" and
                            // sends action 1.
                            PraiseAction praiseAction = new PraiseAction();
                            if (photoExt.getInteraction().getLiked() == 1) {    //取消点赞
                                photoExt.getInteraction().setLiked(0);
                                photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() - 1);
                                if (photoExt.getInteraction().getLike() > 0) {
                                    praiseCountView.setText(String.valueOf(photoExt.getInteraction().getLike()));
                                } else {
                                    praiseCountView.setText("");
                                }
                                praiseAction.setAction(0);
                            } else {                                            //点赞
                                photoExt.getInteraction().setLiked(1);
                                photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() + 1);
                                praiseCountView.setText(String.valueOf(photoExt.getInteraction().getLike()));
                                praiseAction.setAction(1);
                            }
                            // The listener receives true for a new like and false for a removed
                            // one.
                            if (listener != null) {
                                listener.onSelectionToggled(praiseAction.getAction() == 1);
                            }

                            praisePhoto(photo.getPhotoId(), praiseAction, photoExt, favoriteId);            //发送点赞请求
                        }
                    });
                    commentCountView.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(final View v) {
                            // The bound context may be a theme wrapper, so it is unwrapped to the
                            // hosting activity before the interaction screen is started with the
                            // owner's uri and type.
                            Activity mActivity = StyleUtils.contextThemeWrapperToActivity(context);
                            CloudalbumPhotoInteractionActivity.start(mActivity, owner.getUri(), owner.getType(), photo, 2002);
                        }
                    });
                    downloadCountView.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(final View v) {
                            // Downloads are delegated only when the card is hosted by the photo
                            // list activity; with any other host the tap does nothing.
                            Activity mActivity = StyleUtils.contextThemeWrapperToActivity(context);
                            if (mActivity != null && mActivity instanceof CloudalbumlPhotoListActivity) {
                                ((CloudalbumlPhotoListActivity) mActivity).downloadPhoto(photoExt);
                            }
                        }
                    });
                } else {
                    likeLayout.setOnClickListener(null);
                    commentCountView.setOnClickListener(null);
                    downloadCountView.setOnClickListener(null);
                }

                // Set after the handler block, so the comment count is refreshed in both edit and
                // normal mode.
                if (photoExt.getInteraction().getComment() > 0) {
                    commentCountView.setText(String.valueOf(photoExt.getInteraction().getComment()));
                } else {
                    commentCountView.setText("");
                }
            }

            // Only the first comment of the list is previewed, and the divider follows the comment
            // area's visibility.
            if (photoExt.getComment() == null || photoExt.getComment().isEmpty()) {
                commentLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                Comment comment = photoExt.getComment().get(0);
                // Starts the author lookup, which cancels any still-running lookup for the
                // previous comment. The comment text itself is set immediately.
                loadAuthor(comment);

                TimeFormatUtil.setText(commentContentView, comment.getDescription());
            }

            // In edit mode the box mirrors isSelected. Outside it the box is hidden and reset to
            // unchecked, so a later switch into edit mode starts from an unselected state.
            if (isEditMode) {
                checkBox.setVisibility(View.VISIBLE);
                if (isSelected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }
        }

        /**
         * Sends the praise action with the adapter's current owner on an io thread and handles the
         * result on the main thread. The result is cast to Boolean, and only a true result posts
         * the "action_ispraise_photolist" event. That event carries true when favoriteId is
         * non-empty and equals photoId, and false otherwise. Errors and completion are ignored, so
         * a failed request leaves the locally updated counts as they are.
         */
        public void praisePhoto(final String photoId, final PraiseAction praiseAction, final PhotoExt interactionPhotoExt, final String favoriteId) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(final Subscriber<? super Object> subscriber) {
                    try {
                        subscriber.onNext(PraiseService.sendPraiseAction(photoId, praiseAction, owner));
                    } catch (ResourceException e) {
                        Log.e("WorksAdapter_waterfall", "Exception: ", e);
                        subscriber.onError(e);
                    }
                    // Reached both after a successful onNext and after a caught exception.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(final Throwable e) {

                        }

                        @Override
                        public void onNext(final Object o) {
                            Boolean isPraised = (Boolean) o;
                            if (isPraised) {
                                if (!TextUtils.isEmpty(favoriteId) && favoriteId.equals(photoId)) {
                                    EventBus.postEvent("action_ispraise_photolist", true);
                                } else {
                                    EventBus.postEvent("action_ispraise_photolist", false);
                                }
                            }
                        }
                    });
        }
    }
}
