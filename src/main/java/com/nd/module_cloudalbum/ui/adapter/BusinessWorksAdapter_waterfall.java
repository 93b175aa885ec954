/*
 * Lays out an album as a staggered grid. Row 0 is a full-width header with the album cover, title,
 * description, photo count and a sync-update reminder; each later row shows one PhotoExt from
 * photoList. Photo cards load their cover from a local synced thumbnail, then the full local file,
 * then the remote source. Like, comment and download taps act on the card's PhotoExt in place.
 * Likes are applied to the counts first, then sent on an IO thread, and undone if the request
 * fails. The adapter and the handlers it creates share photoList, album and albumOwner, which the
 * handlers read when they run rather than when they were set up.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.service.PraiseService;
import com.nd.module_cloudalbum.sdk.sync.setting.SyncSettings;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BusinessWorksAdapter_waterfall extends RecyclerView.Adapter {

    /**
     * Told true when a like is added and false when one is removed, before the request is sent; it
     * may stay null.
     */
    private WorksAdapter.ToggleListener praiseListener;
    /**
     * Called from the header's reminder click with no null check, so it has to be set before that
     * view can be tapped.
     */
    private UpdateClickListener updateClickListener;

    private final AlbumOwner albumOwner;

    /**
     * Held by reference: rows read it at index position - 1, and a failed like uses indexOf on it
     * to find the row to redraw.
     */
    private final ArrayList<PhotoExt> photoList;

    /**
     * Feeds the header and is also read by the download handler for the album id, so replacing it
     * affects both.
     */
    private Album album;

    private final Context context;

    /**
     * Passed to the scan activity and, as a string, to the sync mark lookup when a download is
     * requested.
     */
    private final long businessId;

    /**
     * Keeps the caller's list itself, so changes the caller makes to it appear after a notify
     * call; objectID is not stored.
     */
    public BusinessWorksAdapter_waterfall(Context context, ArrayList<PhotoExt> photoList, Album album, long businessId, long objectID, AlbumOwner albumOwner) {
        this.context = context;
        this.photoList = photoList;
        this.album = album;
        this.businessId = businessId;
        this.albumOwner = albumOwner;
    }

    /**
     * Redraws every row because both the header and the photo handlers read the album.
     */
    public void setAlbum(Album album) {
        this.album = album;
        this.notifyDataSetChanged();
    }

    public void setUpdateClickListener(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    public void setPraiseListener(WorksAdapter.ToggleListener listener) {
        this.praiseListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header; otherwise there is one header
        // plus one row per photo, so three photos make four rows.
        return photoList == null ? 0 : photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 10000 marks the header and 10001 a photo card; onCreateViewHolder and onBindViewHolder
        // both branch on these two values.
        return position == 0 ? 10000 : 10001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // Final copy so the click listener can capture the position it was bound at.
        final int position = p;
        if (getItemViewType(position) == 10000) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) vh.headLayout.getLayoutParams();
            // Full span makes the header cross every column of the staggered grid.
            lp.setFullSpan(true);
            if (album != null) {
                vh.nameView.setText(album.getTitle());
                vh.contentView.setText(album.getDescription());
                // The count is put into the string resource's format placeholder.
                vh.numView.setText(String.format(context.getResources().getString(R.string.cloudalbum_photo_count), album.getPhotosNum()));
                if (album.getImage() != null) {
                    // Cover order is thumbnail file, then full local file, then the remote source
                    // resized through formatImageUrl; if none is available, nothing is loaded into
                    // the view.
                    if (SyncFileUtil.isFileNonEmpty(album.getImage().getSyncThumbLocalPath())) {
                        // Local paths are wrapped in the file scheme so the image loader reads
                        // them from disk.
                        String url = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncThumbLocalPath());
                        ImageLoader2.displayImage(vh.imageView, url, ImageLoader2.DEFAULT_OPTIONS, null);
                    } else if (SyncFileUtil.isFileNonEmpty(album.getImage().getSyncLocalPath())) {
                        String url = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncLocalPath());
                        ImageLoader2.displayImage(vh.imageView, url, ImageLoader2.DEFAULT_OPTIONS, null);
                    } else {
                        if (!TextUtils.isEmpty(album.getImage().getSrc())) {
                            String url = TimeFormatUtil.formatImageUrl(album.getImage().getSrc(), TimeFormatUtil.IMAGE_SIZE);
                            ImageLoader2.displayImage(vh.imageView, url);
                        }
                    }
                }
                // The text defaults to the click-to-update prompt. With auto sync on it becomes
                // the please-note text, except on a mobile network where mobile auto sync is
                // disallowed, where it goes back to the prompt. For example, auto sync on, mobile
                // network, mobile not allowed gives the click-to-update text.
                String remind = context.getString(R.string.cloudalbum_business_update_click_update);
                if (SyncSettings.getInstance().isAutoSync()) {
                    remind = context.getString(R.string.cloudalbum_business_update_please_note);
                    if (SyncFileUtil.isMobileNetworkType(context)) {
                        if (!SyncSettings.getInstance().isAutoSyncAllowMobileNetwork()) {
                            remind = context.getString(R.string.cloudalbum_business_update_click_update);
                        }
                    }
                }
                vh.updateRemindView.setText(remind);
                // The reminder is shown only when the album reports an upgrade.
                if (album.isHasUpgrade()) {
                    vh.updateRemindView.setVisibility(View.VISIBLE);
                } else {
                    vh.updateRemindView.setVisibility(View.GONE);
                }
                vh.updateRemindView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateClickListener.onUpdateClick(v);
                    }
                });
            }
        } else {
            // Shifts past the header: row 1 shows photo 0, and row 4 shows photo 3.
            final PhotoExt photoExt = photoList.get(position - 1);
            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) photoHolder.itemLayout.getLayoutParams();
            // A card takes a single column, unlike the header.
            lp.setFullSpan(false);
            // Bound outside select mode with no current photo id, so the checkbox is hidden and a
            // successful like always posts false on the event bus.
            photoHolder.bindPhoto(photoExt, context, false, false, null);
            photoHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the viewer on the whole list, starting at the tapped photo's index,
                    // with the constant 5 passed through as given.
                    CloudalbumScanPhotoActivity.startWithPhotoList(StyleUtils.contextThemeWrapperToActivity(context), album, position - 1, businessId, 5, photoList, albumOwner);
                }
            });
            // The tag holds the photo last bound here, so the long-click reads the current item
            // rather than a captured one.
            photoHolder.itemLayout.setTag(photoExt);
            photoHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only logs the image paths. Returning false leaves the long press unconsumed.
                    PhotoExt tempPhotoExt = (PhotoExt) photoHolder.itemLayout.getTag();
                    if (tempPhotoExt != null) {
                        if (tempPhotoExt.getPhoto() != null) {
                            if (tempPhotoExt.getPhoto().getImage() != null) {
                                Image image = tempPhotoExt.getPhoto().getImage();
                                Log.e("BusinessWorksAdapter_wa", "photoExt.getPhoto().getTitle()=" + tempPhotoExt.getPhoto().getTitle() + "image.getSyncLocalPath()=" +
                                        image.getSyncLocalPath() + "image.getSyncThumbLocalPath()=" + image.getSyncThumbLocalPath() + "image.getSrc()=" + image.getSrc());
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type chooses the inflated layout: the header layout for 10000, the staggered
        // card for anything else.
        if (viewType == 10000) {//head
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_header_business_photo_list, parent, false));
        } else {//card
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_staggered_item, parent, false));
        }

    }

    /**
     * Card holder built on the shared works holder; bindPhoto runs the base binding first, then
     * fills these views.
     */
    class PhotoViewHolder extends IWorksAdapter.WorksViewHolder {
        private TextView praiseCountView;

        private TextView commentCountView;

        private TextView downloadCountView;

        private TextView authorNameView;

        private TextView titleView;

        private TextView descView;

        private TextView commentContentView;

        private ImageView praiseIcon;

        private SquareImageView coverImage;

        private ImageView faceImage;

        private LinearLayout likeLayout;

        private CheckBox selectBox;

        private ImageView byMeIcon;

        private ImageView gifIcon;

        private RelativeLayout commentLayout;
        private View divider;

        private View itemLayout;

        private View bottomLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            initViews(this.itemView);
        }

        private void initViews(View parent) {
            itemLayout = parent.findViewById(R.id.ll_item);
            coverImage = (SquareImageView) parent.findViewById(R.id.iv_photo);
            titleView = (TextView) parent.findViewById(R.id.staggered_item_photo_title);
            descView = (TextView) parent.findViewById(R.id.staggered_item_photo_msg);
            praiseIcon = (ImageView) parent.findViewById(R.id.ivPraise);
            likeLayout = (LinearLayout) parent.findViewById(R.id.likeLayout);
            praiseCountView = (TextView) parent.findViewById(R.id.staggered_item_praise_count);
            commentCountView = (TextView) parent.findViewById(R.id.staggered_item_comment_count);
            downloadCountView = (TextView) parent.findViewById(R.id.staggered_item_download_count);

            faceImage = (ImageView) parent.findViewById(R.id.staggered_item_img_face);
            authorNameView = (TextView) parent.findViewById(R.id.staggered_item_name);
            commentContentView = (TextView) parent.findViewById(R.id.staggered_item_comment_content);

            selectBox = (CheckBox) parent.findViewById(R.id.cb_selected);


            commentLayout = (RelativeLayout) parent.findViewById(R.id.rl_staggered_item_comment);
            divider = parent.findViewById(R.id.view_divider);


            byMeIcon = (ImageView) parent.findViewById(R.id.iv_is_byme);
            gifIcon = (ImageView) parent.findViewById(R.id.iv_is_gif);
            bottomLayout = parent.findViewById(R.id.ll_bottom);
        }


        /**
         * Turns the comment's author string into a user id and looks the user up on an IO thread,
         * then sets the name and avatar on the main thread. Any failure goes to an empty error
         * handler: a non-numeric id, a missing user or a DAO error. In that case the name and
         * avatar views keep whatever they showed before.
         */
        private void bindCommentAuthor(final Comment comment) {
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // "12345" parses to 12345; "abc" throws NumberFormatException, which is
                        // reported through onError.
                        long userId = Long.valueOf(comment.getAuthor());
                        User user = UCManager.getInstance().getUserById(userId, null);
                        if (user != null) {
                            subscriber.onNext(user);
                        } else {
                            subscriber.onError(new Throwable(""));
                        }
                    } catch (DaoException | NumberFormatException e) {
                        Log.e("BusinessWorksAdapter_wa", "call: ", e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<User>() {
                        @Override
                        public void call(User user) {
                            if (user != null) {
                                String userName = ImUserUtil.getUserDisplayName(user);
                                authorNameView.setText(userName);
                                // The author string is parsed again here to pick the avatar for
                                // the same id.
                                ContentServiceAvatarManager.displayAvatar(Long.valueOf(comment.getAuthor()),
                                        faceImage, true, CsManager.CS_FILE_SIZE.SIZE_320);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

        @Override
        public void bindPhoto(final PhotoExt photoExt, final Context context, boolean isSelectMode, boolean isSelected, final String currentPhotoId) {
            super.bindPhoto(photoExt, context, isSelectMode, isSelected, currentPhotoId);
            final Photo photo = photoExt.getPhoto();
            if (photo != null) {
                // The by-me badge shows only in group-owned albums, and only on photos uploaded by
                // the current user.
                if (albumOwner != null && "OWNER_TYPE_GROUP".equals(albumOwner.getType())) {
                    if (UserUtils.isCurrentUser(photo.getUserId())) {
                        byMeIcon.setVisibility(View.VISIBLE);
                    } else {
                        byMeIcon.setVisibility(View.GONE);
                    }
                } else {
                    byMeIcon.setVisibility(View.GONE);
                }
                // gif 图片
                if (photo.getImage() != null && "gif".equals(photo.getImage().getMime())) {
                    gifIcon.setVisibility(View.VISIBLE);
                } else {
                    gifIcon.setVisibility(View.GONE);
                }
                // The local branch needs a non-empty synced path whose file exists; otherwise the
                // remote source is tried.
                if ((photo.getImage() != null) && !TextUtils.isEmpty(photo.getImage().getSyncLocalPath()) && (new File(photo.getImage().getSyncLocalPath())).exists()) {
                    // 设置封面
                    Object tagImage = coverImage.getTag();
                    if (tagImage == null ||
                            !tagImage.equals(photo.getImage().getSyncLocalPath())) {
                        //如果有缩略图，优先显示缩略图
                        String syncLocalPath = photo.getImage().getSyncThumbLocalPath();
                        // Falls back from the thumbnail to the full synced file when the thumbnail
                        // is missing or empty.
                        if (!SyncFileUtil.isFileNonEmpty(syncLocalPath)) {
                            syncLocalPath = photo.getImage().getSyncLocalPath();
                        }
                        ImageLoader2.displayImageUri(coverImage, ImageDownloader.Scheme.FILE.wrap(syncLocalPath));
                        coverImage.setTag(photo.getImage().getSyncLocalPath());
                    }
                } else if (photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
                    // In the remote branch the tag holds the raw source, not the resized URL, so
                    // the same comparison works across rebinds.
                    String imgUrl = TimeFormatUtil.formatImageUrl(photo.getImage().getSrc(), TimeFormatUtil.IMAGE_SIZE);
                    // 设置封面
                    if (coverImage.getTag() == null ||
                            !coverImage.getTag().equals(photo.getImage().getSrc())) {
                        ImageLoader2.displayImageUri(coverImage, imgUrl);
                        coverImage.setTag(photo.getImage().getSrc());
                    }
                }

                // Title and description are hidden when empty, so the card shrinks to fit its
                // content.
                String photoTitle = photo.getTitle();
                if (TextUtils.isEmpty(photoTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    TimeFormatUtil.setText(titleView, photoTitle);
                }
                String photoDesc = photo.getDescription();
                if (TextUtils.isEmpty(photoDesc)) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    TimeFormatUtil.setText(descView, photoDesc);
                }
                //设置下载数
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
                // Handlers are set only outside select mode. In select mode they are cleared so a
                // recycled holder does not keep the previous photo's actions.
                if (!isSelectMode) {
                    // 点赞数监听
                    likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no network, nothing changes and only a toast is shown.
                            if (!TimeFormatUtil.isNetworkAvailable(context)) {
                                ToastUtil.showToast(context, R.string.cloudalbum_net_warn_no_network);
                            } else {
                                PraiseAction action = new PraiseAction();
                                // Toggles locally before the request. A liked photo with 5 likes
                                // becomes unliked with 4 and sends action 0. An unliked photo with
                                // 5 becomes liked with 6 and sends action 1. A count that drops to
                                // 0 is shown blank.
                                if (photoExt.getInteraction().getLiked() == 1) {
                                    photoExt.getInteraction().setLiked(0);
                                    photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() - 1);
                                    if (photoExt.getInteraction().getLike() > 0) {
                                        praiseCountView.setText(String.valueOf(photoExt.getInteraction().getLike()));
                                    } else {
                                        praiseCountView.setText("");
                                    }
                                    action.setAction(0);
                                } else {
                                    photoExt.getInteraction().setLiked(1);
                                    photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() + 1);
                                    praiseCountView.setText(String.valueOf(photoExt.getInteraction().getLike()));
                                    action.setAction(1);
                                }
                                if (praiseListener != null) {
                                    // The listener gets true when this tap added a like.
                                    praiseListener.onSelectionToggled(1 == action.getAction());
                                }
                                sendPraise(photo.getPhotoId(), action, photoExt, currentPhotoId);
                            }
                        }
                    });
                    commentCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TimeFormatUtil.isNetworkAvailable(context)) {
                                ToastUtil.showToast(context, R.string.cloudalbum_net_warn_no_network);
                            } else {
                                // Opens the interaction screen for this photo with request code
                                // 2002, using the owner's uri and type.
                                CloudalbumPhotoInteractionActivity.start(StyleUtils.contextThemeWrapperToActivity(context), albumOwner.getUri(), albumOwner.getType(), photo, 2002);
                            }
                        }
                    });

                    downloadCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The download flow runs only after write-storage permission is
                            // granted. If sync marks exist for this album, business, owner, user
                            // and environment, the locally synced copy is looked up; when found,
                            // it replaces the card's photo and the list activity is asked to
                            // remove the entry. Without marks, the activity is asked to download
                            // when the network is up.
                            final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                            if (activity != null) {
                                PermissionUtil.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        String authorId = String.valueOf(ImUserUtil.getCurrentUid());
                                        String envType = LocalPathUtil.getInstance().getEnvType();
                                        if (SyncMarkDao.hasMarks(context, album.getAlbumId(), String.valueOf(businessId), albumOwner, authorId, envType)) {    //本地是否有该待下载的图片
                                            Photo localPhoto = SyncPhotoImageDao.getSyncPhoto(context, album.getAlbumId(), photo.getPhotoId(), albumOwner, authorId, envType);//已经下载
                                            //修改本地数据
                                            if (localPhoto != null && activity instanceof CloudalbumBusinessPhotoListActivity) {
                                                photoExt.setPhoto(localPhoto);
                                                ((CloudalbumBusinessPhotoListActivity) activity).removePhoto(photoExt);
                                            }
                                        } else {
                                            if (TimeFormatUtil.isNetworkAvailable(context)) {  //本地无该待下载的图片,网络可用
                                                if (activity instanceof CloudalbumBusinessPhotoListActivity) {
                                                    ((CloudalbumBusinessPhotoListActivity) activity).downloadPhoto(photoExt);
                                                }
                                            } else {
                                                ToastUtil.showToast(context, R.string.cloudalbum_net_warn_no_network);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    likeLayout.setOnClickListener(null);
                    commentCountView.setOnClickListener(null);
                    downloadCountView.setOnClickListener(null);
                }
                // The comment count follows the same rule as the others, blank at zero.
                if (photoExt.getInteraction().getComment() > 0) {
                    commentCountView.setText(String.valueOf(photoExt.getInteraction().getComment()));
                } else {
                    commentCountView.setText("");
                }
            }
            // Only the first comment is previewed; its author fills in later, when the async
            // lookup returns.
            if (photoExt.getComment() != null && !photoExt.getComment().isEmpty()) {
                commentLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                Comment comment = photoExt.getComment().get(0);
                bindCommentAuthor(comment);
                TimeFormatUtil.setText(commentContentView, comment.getDescription());
            } else {
                commentLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // The checkbox is always reset, so a recycled holder never carries a stale check
            // state.
            if (isSelectMode) {
                selectBox.setVisibility(View.VISIBLE);
                if (isSelected) {
                    selectBox.setChecked(true);
                } else {
                    selectBox.setChecked(false);
                }
            } else {
                selectBox.setVisibility(View.GONE);
                selectBox.setChecked(false);
            }
        }

        //---------------点赞函数
        public void sendPraise(final String photoId, final PraiseAction action, final PhotoExt photoExt, final String currentPhotoId) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        subscriber.onNext(PraiseService.sendPraiseAction(photoId, action, albumOwner));
                    } catch (ResourceException e) {
                        Log.e("BusinessWorksAdapter_wa", "call: ", e);
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error text comes from the exception, falling back to the
                            // praise-failed string.
                            String error = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_praise_failed);
                            ToastUtil.showToast(context, error);
                            // Reverses the earlier toggle: a failed like drops the count by one
                            // and clears liked; a failed unlike restores both.
                            if (1 == action.getAction()) { // 进行的为点赞
                                photoExt.getInteraction().setLiked(0);
                                photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() - 1);
                            } else {
                                photoExt.getInteraction().setLiked(1);
                                photoExt.getInteraction().setLike(photoExt.getInteraction().getLike() + 1);
                            }
                            // Adds one for the header row, so list index 2 redraws row 3. If the
                            // photo is no longer in the list, indexOf gives -1 and row 0, the
                            // header, is redrawn.
                            int changePosition = photoList.indexOf(photoExt);
                            notifyItemChanged(changePosition + 1);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The event carries true only when a current photo id is given and
                                // matches the liked photo.
                                if (!TextUtils.isEmpty(currentPhotoId) && currentPhotoId.equals(photoId)) {
                                    EventBus.postEvent("action_ispraise_photolist", true);
                                } else {
                                    EventBus.postEvent("action_ispraise_photolist", false);
                                }
                            }
                        }
                    });
        }//------------点赞函数结束

    }

    /**
     * Holds the header views; onBindViewHolder fills them from the album and sets the full span on
     * headLayout.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView numView;
        private TextView contentView;
        private TextView updateRemindView;
        private View headLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(this.itemView);
        }

        private void initViews(View parent) {
            headLayout = parent.findViewById(R.id.ll_headview);
            imageView = (ImageView) parent.findViewById(R.id.iv_photo);
            nameView = (TextView) parent.findViewById(R.id.tv_name);
            updateRemindView = (TextView) parent.findViewById(R.id.tv_update_remind);
            numView = (TextView) parent.findViewById(R.id.tv_num);
            contentView = (TextView) parent.findViewById(R.id.tv_content);
        }

    }

    /**
     * The adapter ignores the boolean this returns; it only forwards the clicked reminder view.
     */
    public interface UpdateClickListener {
        boolean onUpdateClick(View rootView);
    }
}
