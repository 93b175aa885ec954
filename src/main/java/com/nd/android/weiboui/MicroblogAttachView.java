/*
 * Renders a microblog's attachments into three views inflated from ViewStubs: an audio/video grid,
 * a plain image grid and a privilege multi-picture layout. In detail mode, a single GIF gets its
 * own animated view instead. updateContentView hides everything, then layoutAttachments has
 * MicroblogAttachUtils fill attachList and avAttachList and chooses which views to show. Taps on
 * image or video attachments go through attachCallback, which swaps a fake image URI for the real
 * one and opens a full-screen pager built from both lists. The two lists and isLocalMicroblog are
 * shared between layout and later clicks.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.adapter.AttachGridAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.BitmapSaver;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.weibo.MicroblogAttachUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.StringUtils;

public class MicroblogAttachView {
	private static final String TAG = MicroblogAttachView.class
			.getSimpleName();
	private Context context;
	private ViewGroup imageContainer; // 图片容器
	private WrapContentGridView imageGridView; // 普通图片内容
	private WrapContentGridView avGridView; // 音视频内容

	private GifImageView gifImageView;
	private ImageView previewImageView;
	private View gifView;
	private int gifMarginSize;

	private View avDivider; // av 分割器
	private boolean isLocalMicroblog;
	private boolean isFromDetail;
	private ArrayList<AttachInfo> attachList = new ArrayList<AttachInfo>();
	private ArrayList<AttachInfo> avAttachList = new ArrayList<AttachInfo>();
	private AttachGridAdapter imageAdapter;
	private AttachGridAdapter avAdapter;
	private MultiPictureLayout privilegeLayout;
	private MicroblogInfoExt microblog;

	/**
	 * One listener is shared by both grid adapters and the privilege layout, so every attachment
	 * tap lands here.
	 */
	private AttachActionListener attachCallback = new AttachActionListener() {

		@Override
		public void onDelete(AttachInfo attachInfo) {

		}

		@Override
		public boolean onContentClick(View v, AttachInfo attachInfo) {

			// For unsent microblogs, or before any microblog is bound, taps are reported as
			// handled and nothing opens. Any type other than image or video returns false.
			if (!isLocalMicroblog && microblog != null) {
				// 0：图片，2：视频
				if (attachInfo.type == 0
						|| attachInfo.type == 2) {
					resolveFakeImageUri(attachInfo);
					showPhotoViewer(attachInfo);
				} else {
					return false;
				}
			}

			return true;
		}
	};

	public MicroblogAttachView(Context context, View contentView,
			boolean isFromDetail, int requestCode) {
		this.context = context;

		PrivilegePictureManger.readPrivilegeLayoutPicJson();

		ViewStub imageStubView = (ViewStub) contentView
				.findViewById(R.id.vsMultiMedia);
		ViewStub avStubView = (ViewStub) contentView
				.findViewById(R.id.vsMultMediaAV);
		ViewStub privilegeStubView = (ViewStub) contentView
				.findViewById(R.id.vsMultiMediaPrevilegePic);

		// A ViewStub can be inflated only once, so each contentView supports one instance. The ids
		// looked up below exist only after these calls.
		imageStubView.inflate();
		avStubView.inflate();
		privilegeStubView.inflate();

		privilegeLayout = (MultiPictureLayout) contentView
				.findViewById(R.id.rlPrivilegeImageContainer);
		avGridView = (WrapContentGridView) contentView
				.findViewById(R.id.AVGridView);
		imageContainer = (RelativeLayout) contentView
				.findViewById(R.id.rlImageContainer);
		imageGridView = (WrapContentGridView) contentView
				.findViewById(R.id.gvImageContent);
		avDivider = contentView.findViewById(R.id.AVDevider);
		this.isFromDetail = isFromDetail;

		imageAdapter = new AttachGridAdapter(context, imageGridView, false,
				attachCallback, false);
		avAdapter = new AttachGridAdapter(context, avGridView, false,
				attachCallback, false);
	}

	/**
	 * 基于 ViewStub，刷新内容视图。
	 */
	public void updateContentView(MicroblogInfoExt microblogInfo) {
		this.microblog = microblogInfo;
		// If the context cannot be turned into an Activity, the failure is logged and layout still
		// proceeds with a null activity.
		Activity activity = null;
		try {
			activity = StyleUtils.contextThemeWrapperToActivity(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (null == activity) {
			WeiboLogger.error(TAG,
					"updateContentViewStub but context is not an Activity ");
		}
		// Resets every attachment view and removes any GIF view from an earlier call, so no
		// previous content stays visible.
		avGridView.setVisibility(View.GONE);
		imageGridView.setVisibility(View.GONE);
		privilegeLayout.setVisibility(View.GONE);
		avDivider.setVisibility(View.GONE);
		if (gifView != null) {
			imageContainer.removeView(gifView);
			gifView = null;
		}

		layoutAttachments(activity, this.microblog);
	}

	/**
	 * Both adapters and the privilege layout receive the same combined list, images first and then
	 * audio/video. A null argument is treated as empty.
	 */
	public void setAttachData(List<AttachInfo> attachInfos,
			List<AttachInfo> avAttachInfos) {
		List<AttachInfo> tempList = new ArrayList<AttachInfo>();
		if (attachInfos != null) {
			tempList.addAll(attachInfos);
		}
		if (avAttachInfos != null) {
			tempList.addAll(avAttachInfos);
		}
		avAdapter.updateAttachInfos(tempList);
		imageAdapter.updateAttachInfos(tempList);
		privilegeLayout.setPictureLockData(tempList);
	}

	/**
	 * 处理微博配件的布局排版
	 */
	private void layoutAttachments(@NonNull Activity activity,
			@NonNull MicroblogInfoExt microblog) {
		// Stored in the field because onContentClick reads it on later taps.
		isLocalMicroblog = MicroblogUtils.isNotSent(microblog);
		String layoutId = MicroblogAttachUtils.getLayoutId(microblog,
				isLocalMicroblog);
		MicroblogAttachUtils.fillAttachLists(microblog, isLocalMicroblog,
				attachList, avAttachList);

		// A non-empty layout id or more than 9 images selects the split path: audio/video go in
		// their own grid, and images go in the privilege layout when the id resolves to a
		// LayoutBean, or else in the image grid. Otherwise, for example 3 images and 1 video with
		// no layout id, all 4 go into the image grid with the video first.
		if (!TextUtils.isEmpty(layoutId) || attachList.size() > 9) {
			LayoutBean mLayoutBean = PrivilegePictureManger
					.getLayoutBeanUsingId(layoutId);
			showAvAttach(activity, microblog, isLocalMicroblog);
			// The divider appears only when both kinds of attachment are present.
			if (attachList.size() > 0 && avAttachList.size() > 0) {
				avDivider.setVisibility(View.VISIBLE);
			}

			if (mLayoutBean != null) {
				showPrivilegeLayout(microblog, isLocalMicroblog, mLayoutBean);
			} else {
				showImageAttach(activity, microblog, isLocalMicroblog, false);
			}
		} else {
			showImageAttach(activity, microblog, isLocalMicroblog, true);
		}
	}

	// for gridview
	private void showAvAttach(@NonNull Activity activity,
			@NonNull MicroblogInfoExt microblog, boolean mIsLocalMicroblog) {
		// With no audio/video the grid keeps the GONE state set by updateContentView.
		if (avAttachList.size() > 0) {
			avGridView.setVisibility(View.VISIBLE);
			avAdapter.bindTwoColumnAttachments(microblog, avAttachList,
					mIsLocalMicroblog, isFromDetail);
		}
	}

	// for gridview
	private void showImageAttach(@NonNull Activity activity,
			@NonNull MicroblogInfoExt microblog, boolean mIsLocalMicroblog,
			boolean ifNeedAV) {
		// Audio/video are added before images, the same order showPhotoViewer uses when it builds
		// its combined list.
		ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();

		if (ifNeedAV) {
			mAttachInfoList.addAll(avAttachList);
		}

		mAttachInfoList.addAll(attachList);

		// Only the detail screen with exactly one attachment, an image detected as a GIF, takes
		// the animated path. Everything else falls through to the grid.
		if (isFromDetail && mAttachInfoList.size() == 1) {
			final AttachInfo attachInfo = mAttachInfoList.get(0);
			if (attachInfo.type == 0
					&& BitmapSaver.isGif(attachInfo.imageExt, attachInfo.getUri())) {

				View view = LayoutInflater.from(context).inflate(
						R.layout.weibo_view_detail_gif, null);
				gifImageView = (GifImageView) view.findViewById(R.id.ivGif);
				previewImageView = (ImageView) view.findViewById(R.id.ivPreShow);
				gifMarginSize = TimeFormatter.getWidthWithMargin(context, R.dimen.weibo_margin_large);
				// Display width and height for the GIF view, derived from the attachment with a
				// large margin removed from the width.
				int[] size = MicroblogAttachUtils.getImageDisplaySize(attachInfo,
						gifMarginSize, mIsLocalMicroblog, isFromDetail);
				imageContainer.addView(view, new ViewGroup.LayoutParams(
						size[0], size[1]));
				// Kept so that the next updateContentView can remove this view.
				gifView = view;
				final String sourceUrl = attachInfo.getImageOriginal();
				// Downloads the original file, then plays it from ImageLoader's disk cache. If the
				// file is not found in the cache, gifPath is null.
				ImageLoader.getInstance().loadImage(sourceUrl,
						WeiboUtils.getImageOptions(),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// The still preview and the grid are hidden only after the
								// original has loaded, and then the GIF is shown.
								imageGridView.setVisibility(View.GONE);
								previewImageView.setVisibility(View.GONE);
								gifImageView.setVisibility(View.VISIBLE);

								gifImageView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												showPhotoViewer(attachInfo);
											}
										});
								String gifUrl = sourceUrl;
								java.io.File gifFile = com.nostra13.universalimageloader.utils.DiskCacheUtils
										.findInCache(gifUrl, ImageLoader.getInstance().getDiskCache());
								String gifPath = gifFile == null ? null : gifFile.getAbsolutePath();
								try {
									gifImageView.setGifImage(gifPath);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						});

				// The thumbnail fills the preview until the original arrives. The return skips
				// grid binding.
				ImageLoader.getInstance().displayImage(
						attachInfo.getImageThumbUrl(), previewImageView,
						WeiboUtils.getImageOptions());
				return;
			}
		}

		imageAdapter.bindAttachments(microblog, mAttachInfoList,
				mIsLocalMicroblog, isFromDetail);
		// The AV adapter gets the microblog even when its grid stays hidden.
		avAdapter.setMicroblogInfo(microblog);
	}

	/**
	 * 显示特权图片布局
	 */
	private void showPrivilegeLayout(@NonNull MicroblogInfoExt microblog,
			boolean mIsLocalMicroblog, LayoutBean bean) {
		privilegeLayout.setVisibility(View.VISIBLE);
		// Only images go to the privilege layout, because audio/video were already shown by
		// showAvAttach.
		privilegeLayout.layoutAttachmentsWithInfo(bean, microblog, attachList,
				null, attachCallback, mIsLocalMicroblog);
		avAdapter.setMicroblogInfo(microblog);
	}

	/**
	 * 将假图地址替换为真实图片地址
	 * 
	 * @param targetAttach 当前点击配件
	 */
	private void resolveFakeImageUri(AttachInfo targetAttach) {
		// Only image attachments are rewritten.
		if (targetAttach.type != 0) {
			return;
		}
		// When the privilege layout is hidden, the index is reduced by one for each audio or video
		// id present. For example, with both ids set and the tapped image at index 3,
		// imageArray[1] is used.
		int offset = 0;
		if (privilegeLayout.getVisibility() == View.GONE) {
			if (!StringUtils.isEmpty(microblog.getAudioId())) {
				offset++;
			}
			if (!StringUtils.isEmpty(microblog.getVideoId())) {
				offset++;
			}
		}
		if (AttachInfo.isFakeImage(microblog, targetAttach.getUri())) {
			MicroBlogCipher microBlogCipher = AttachInfo
					.getMicroBlogCipher(microblog);
			if (microBlogCipher != null) {
				// The cipher's image list is comma-separated, and the chosen entry overwrites the
				// attachment's URI in place.
				String[] imageArray = microBlogCipher.getImageList().split(",");
				targetAttach.setUri(imageArray[targetAttach.getIndex()
						- offset]);
			}

		}
	}

	/**
	 * 显示多图图片全屏查看
	 * 
	 * @param targetAttach 当前点击配件
	 */
	private void showPhotoViewer(AttachInfo targetAttach) {
		int defaultPosition = 0;
		ArrayList<Info> infos = new ArrayList<>();
		boolean hasAudioAttach = false;
		String path = null;
		AttachViewConfig config = imageAdapter.createConfig();
		// The list is audio/video first, then images, matching the grid order when both share it.
		// defaultPosition is an index into this list.
		ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();
		mAttachInfoList.addAll(avAttachList);
		mAttachInfoList.addAll(attachList);

		for (int i = 0, size = mAttachInfoList.size(); i < size; i++) {
			AttachInfo attach = mAttachInfoList.get(i);
			//将所有的假图替换成真图
			if (targetAttach.isDeblocked()) {
				resolveFakeImageUri(attach);
			}
			int type = attach.type;
			if (type == 2) {
				Log.e(TAG, attach.getUri());
				infos.add(VideoInfo.newBuilder()
						.videoUrl(TimeFormatter.getVideoUri(attach, config.isLocal, isFromDetail))
						.thumb(AttachUrlUtils.getVideoImageUrl(attach, config))
						.bigthumb(
								AttachUrlUtils.getVideoOriginalImageUrl(
										attach, config)).size(attach.size)
						.build());
			} else if (type == 0) {
				infos.add(PicInfo.newBuilder()
						.previewUrl(AttachUrlUtils.getAttachImageUrl(attach,
								config))
						.url(AttachUrlUtils.getAttachOriginalImageUrl(
								attach, config)).size(attach.size).build());
			} else if (type == 1) {
				// Audio gets no pager entry, and the continue also skips the target match below.
				hasAudioAttach = true;
				continue;
			}

			// The tapped attachment is matched by URI. Its thumbnail URL becomes path, used as the
			// view tag to find the on-screen ImageView handed to the viewer.
			if (attach.getUri().equals(targetAttach.getUri())) {
				defaultPosition = i;
				if (type == 2) {
					path = AttachUrlUtils.getVideoImageUrl(attach,
							config);
					EventAspect.statisticsEvent(context,
							"social_weibo_view_video", null);
				} else if (type == 0) {
					path = AttachUrlUtils.getAttachImageUrl(
							attach, config);
					EventAspect.statisticsEvent(context,
							"social_weibo_view_original_picture", null);
				}
			}
		}

		// 音频附件不在查看列表中
		if (hasAudioAttach) {
			// Audio takes a list slot but no Info entry, so one is subtracted. For example, with
			// [audio, video, image, image] and the last image tapped, i is 3 and the pager opens
			// at 2.
			defaultPosition--;
		}

		Activity activity;
		try {
			// Without an Activity the viewer is not opened.
			activity = StyleUtils.contextThemeWrapperToActivity(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		}

		View view = activity.getWindow().getDecorView();
		PhotoViewPagerManager
				.startView(
						activity,
						infos,
						new PhotoViewOptions.Builder()
								.imageView(
										(ImageView) view.findViewWithTag(path))
								.callback(new Callback() {

									@Override
									public ImageView getPreviewView(String path) {

										// Searches only the image grid for a view tagged with the
										// path; any exception yields null.
										try {
											return (ImageView) imageGridView
													.findViewWithTag(path);
										} catch (Exception e) {
											e.printStackTrace();
											return null;
										}
									}
								})
								.onPictureLongClick(
										WeiboUtils
												.createLongClickListener(context))
								.defaultPosition(defaultPosition).build());
	}
}
