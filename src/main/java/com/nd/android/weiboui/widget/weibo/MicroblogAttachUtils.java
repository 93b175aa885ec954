/*
 * Turns a microblog's attachments into AttachInfo lists and works out on-screen image sizes.
 * fillAttachLists and getLayoutId read either the local PostParam or the server fields plus the
 * JSON "addition" string, depending on the local flag. The sizing methods scale a raw width and
 * height in one of three ways: against a caller's limit, against the screen width, or against the
 * list-size dimensions loaded into static fields when the class is first used.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogAttachUtils {

	/**
	 * These dimensions are read once, at class initialisation, from the application context's
	 * resources. That context must therefore be available before this class is first touched, and
	 * later resource changes are not picked up.
	 */
	protected static int landImageMaxWidth = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxwidth);
	protected static int landImageMaxHeight = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxheight);
	protected static int landImageMinHeight = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_landimage_list_minheight);
	protected static int portImageMaxHeight = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxHeight);
	protected static int portImageMaxWidth = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxWidth);
	protected static int portImageMinWidth = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_porimage_list_minWidth);
	protected static int squareImageWidth = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_squareimage_list_width);
	protected static int videoImageWidth = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_video_image_width);
	protected static int videoImageWidthFallback = AppFactory.instance()
			.getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_video_image_width);

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * fill the picture list and the audio/video list of a microblog
	 * 
	 * @param picList
	 *            cleared, then the images are added to it
	 * @param avList
	 *            cleared, then the audio and video are added to it
	 */
	public static void fillAttachLists(@NonNull MicroblogInfoExt microblog,
			boolean mIsLocalMicroblog, @NonNull ArrayList<AttachInfo> picList,
			@NonNull ArrayList<AttachInfo> avList) {
		// Despite the annotations, null arguments are tolerated. In that case the method returns
		// without clearing either list.
		if (microblog == null || picList == null || avList == null) {
			return;
		}
		// The lists are cleared before any early return, so a local microblog without a PostParam
		// ends with both lists empty.
		picList.clear();
		avList.clear();
		// get info from local
		if (mIsLocalMicroblog) {
			// In the local branch, audio goes into avList before video. Each local image is
			// rebuilt from its URI alone, so any width or height it carried is not copied.
			PostParam postParam = microblog.getPostParam();
			if (postParam == null) {
				return;
			}
			if (postParam.getAudioInfo() != null) {
				avList.add(postParam.getAudioInfo());
			}
			if (postParam.getVideoInfo() != null) {
				avList.add(postParam.getVideoInfo());
			}
			if (postParam.getLocalImgPathList() != null) {
				for (AttachInfo attachInfo : postParam.getLocalImgPathList()) {
					String path = attachInfo.getUri();
					picList.add(new AttachInfo(0, path));
				}
			}
			return;
		}
		// If the addition string does not parse, jo stays null. Audio and video entries are still
		// added, but without duration, size or thumbnail data.
		JSONObject jo = null;
		if (microblog.getAddition() != null) {
			try {
				jo = new JSONObject(microblog.getAddition());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// audio
		String audioId = microblog.getAudioId();
		if (!TextUtils.isEmpty(audioId)) {
			AttachInfo audioInfo = new AttachInfo(1,
					audioId);
			if (jo != null && jo.has("audio")) {
				JSONObject audioObject = jo.optJSONObject("audio");
				if (audioObject != null) {
					// optInt yields 0 when the key is missing, so absent metadata shows up as zero
					// duration or size.
					audioInfo.duration = audioObject.optInt("duration");
					audioInfo.size = audioObject.optInt("size");
				}
			}
			avList.add(audioInfo);
		}
		// video
		String videoId = microblog.getVideoId();
		if (!TextUtils.isEmpty(videoId)) {
			AttachInfo videoInfo = new AttachInfo(2,
					videoId);
			if (jo != null && jo.has("video")) {
				JSONObject videoObject = jo.optJSONObject("video");
				if (videoObject != null) {
					videoInfo.duration = videoObject.optInt("duration");
					videoInfo.size = videoObject.optInt("size");
					// The video thumbnail id and its pixel size come from the nested "image"
					// object inside "video".
					JSONObject imgObject = videoObject.optJSONObject("image");
					if (imgObject != null) {
						videoInfo.videoThumbUri = imgObject.optString("imageid");
						videoInfo.width = imgObject.optInt("width");
						videoInfo.height = imgObject.optInt("height");
					}
				}
			}
			avList.add(videoInfo);
		}
		// picture list
		if (microblog.getMicroblogImages() != null) {
			for (MicroblogImage image : microblog.getMicroblogImages()) {
				AttachInfo imgInfo = new AttachInfo(0,
						image.getId(), image.getImageExt());
				// Server images keep their stored width and height, which the size methods below
				// depend on.
				imgInfo.width = image.getImageWidth();
				imgInfo.height = image.getImageHeight();
				picList.add(imgInfo);
			}

		}

	}

	/**
	 * get layout id for interAction and microblog
	 * 
	 * @return empty layoutId if caught an exception
	 */
	public static String getLayoutId(MicroblogInfoExt microblog,
			boolean mIsLocalMicroblog) {
		// microblog is dereferenced without a null check. The result is empty when the local
		// PostParam or its layout id is missing, or when the addition is absent or unparseable;
		// optString also returns an empty string when "layout_id" is missing.
		String layoutId = new String();
		// get info from local
		if (mIsLocalMicroblog) {
			PostParam postParam = microblog.getPostParam();
			if (postParam != null && !TextUtils.isEmpty(postParam.getLayoutId())) {
				layoutId = postParam.getLayoutId();
			}
			return layoutId;
		}
		JSONObject jo = null;
		if (microblog.getAddition() != null) {
			try {
				jo = new JSONObject(microblog.getAddition());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jo != null) {
			layoutId = jo.optString("layout_id");
		}
		return layoutId;
	}

	/**
	 * get image size in display,two integers in one array with output[0] as
	 * width,output[1] as height
	 * 
	 * @param isLocal
	 *            if true,we will refer to the uri ,opposite to the width and
	 *            height
	 * @param isInDetail
	 *            if true,scale by maxWidth,or scale by maxLength
	 */
	public static int[] getImageDisplaySize(AttachInfo image, int maxWidth,
			boolean isLocal, boolean isInDetail) {
		int[] originSize = { 0, 0 };
		// For a local file, only the bounds are decoded. The image size is read from the file
		// without allocating a bitmap.
		if (isLocal) {
			BitmapFactory.Options imgOptions = new BitmapFactory.Options();
			imgOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(image.getUri(), imgOptions);
			originSize[0] = imgOptions.outWidth;
			originSize[1] = imgOptions.outHeight;
		} else {
			originSize[0] = image.width;
			originSize[1] = image.height;
		}
		return resizeImage(maxWidth, originSize[0], originSize[1], isInDetail);

	}

	private static int[] resizeImage(int maxWidth, int width, int height,
			boolean isInDetail) {
		int[] resize;
		if (isInDetail) {
			resize = fitWidth(maxWidth, width, height);
		} else {
			resize = fitLength(maxWidth, width, height);
		}
		return resize;
	}

	/**
	 * resize image according to maxWidth
	 */
	private static int[] fitWidth(int maxWidth, int width, int height) {
		// A zero width or height is replaced by a square half the limit wide. Otherwise only an
		// image wider than maxWidth is shrunk, keeping its ratio; smaller images are never
		// enlarged. Example: maxWidth 600 with 1200x800 gives ratio 1.5, so the result is 600x400.
		if (width == 0 || height == 0) {
			width = maxWidth / 2;
			height = maxWidth / 2;
		} else {
			if (width > maxWidth) {
				float ratio = (float) width / (float) height;
				width = maxWidth;
				height = (int) (width / ratio);
			}
		}
		int[] wh = { width, height };
		return wh;
	}

	/**
	 * resize image according to maxLength
	 */
	private static int[] fitLength(int maxLength, int width, int height) {
		if (width == 0 || height == 0) {
			width = maxLength / 2;
			height = maxLength / 2;
		} else {
			// When only one side is over maxLength, that side is always the longer one, so it is
			// clamped and the other side is scaled by the same factor. Example: maxLength 400 with
			// 800x200 gives ratio 2, so the result is 400x100.
			if (width > maxLength || height > maxLength) {
				boolean isBothExceed = width > maxLength && height > maxLength;
				// When both sides exceed the limit, the real aspect ratio is dropped and a fixed
				// 4:3 or 3:4 box is used. Example: maxLength 400 with 1000x800 gives 400x300.
				if (isBothExceed) {
					if (width > height) {
						width = maxLength;
						height = (maxLength) * 3 / 4;
					} else {
						width = maxLength * 3 / 4;
						height = maxLength;
					}
				} else {
					if (width > height) {
						float ratio = (float) width / (float) maxLength;
						width = maxLength;
						height = (int) (height / ratio);
					} else {
						float ratio = (float) height / (float) maxLength;
						width = (int) (width / ratio);
						height = maxLength;
					}
				}
			}
		}

		int[] wh = { width, height };
		return wh;

	}

	/**
	 * get the size of image in list according to the detail info
	 */
	public static int[] getImageDisplaySize(AttachInfo image, boolean isDetail) {
		if (isDetail) {
			return getDetailImageSize(image);
		} else {
			// Both entries come from the weibo_video_image_width dimension, so the list-mode
			// result is a square of that width and the image argument is not read.
			int[] size = { videoImageWidth, videoImageWidthFallback };
			return size;
		}
	}

	/**
	 * 根据细节信息以及所在的要求返回非细节里的图片尺寸
	 */
	public static int[] getListImageSize(AttachInfo image, boolean isDetail) {
		if (isDetail) {
			return getDetailImageSize(image);
		} else {
			return getListImageSizeByRatio(image);
		}
	}

	private static int[] getDetailImageSize(AttachInfo image) {
		Resources resources = AppFactory.instance().getApplicationContext()
				.getResources();
		// The maximum width is the screen width minus twice the small margin. Sizes are scaled
		// from a 720-pixel-wide reference screen. Example: on a 1080-pixel screen the scale is
		// 1.5, so 500x300 becomes 750x450, which stays below a 1040 maximum when the margin is 20.
		int imgMaxWidth = resources.getDisplayMetrics().widthPixels
				- resources
						.getDimensionPixelOffset(R.dimen.weibo_margin_small)
				* 2;
		float scale = (float) resources.getDisplayMetrics().widthPixels / 720f;
		int imgWidth = (int) (image.width * scale);
		int imgHeight = (int) (image.height * scale);

		int[] size = {};
		// The one-third-width square is used only when both sides are zero. If only one side is
		// zero, the size passes through unchanged.
		if (imgWidth == 0 && imgHeight == 0) {
			size = new int[] { imgMaxWidth / 3, imgMaxWidth / 3 };
		} else {
			// Only width is limited, and height keeps the ratio. A tall, narrow image can
			// therefore still exceed the screen height.
			if (imgWidth > imgMaxWidth) {
				float iScale = (float) imgMaxWidth / (float) imgWidth;
				int desCalHeight = (int) (imgHeight * iScale);
				size = new int[] { imgMaxWidth, desCalHeight };
			} else {
				size = new int[] { imgWidth, imgHeight };
			}
		}
		return size;
	}

	/**
	 * * 根据比例返回非细节里的图片尺寸,区分宽高比例
	 */
	private static int[] getListImageSizeByRatio(AttachInfo image) {
		int imgBaseWidth = image.width;
		int imgBaseHeight = image.height;
		int[] desSize = null;
		// Wider images use the landscape limits, taller ones the portrait limits, and equal sides,
		// including 0x0, use the fixed square.
		if (imgBaseWidth > imgBaseHeight) {
			desSize = getLandscapeSize(imgBaseWidth, imgBaseHeight);
		} else if (imgBaseWidth < imgBaseHeight) {
			desSize = getPortraitSize(imgBaseWidth, imgBaseHeight);
		} else {
			desSize = getSquareSize();
		}
		return desSize;
	}

	/**
	 * Width is always set to the landscape maximum, and the scaled height is then clamped between
	 * the landscape minimum and maximum. Clamping breaks the aspect ratio. Because width is
	 * greater than height here, width is never zero. Example: maximum width 400 with 1000x200
	 * gives scale 0.4 and height 80, which is raised to the minimum if that is larger.
	 */
	private static int[] getLandscapeSize(int imgBaseWidth, int imgBaseHeight) {
		// to achieve max width
		float scale = (float) landImageMaxWidth / (float) imgBaseWidth;
		int desScaleWidth = landImageMaxWidth;
		int desScaleHeight = (int) (imgBaseHeight * scale);

		if (desScaleHeight > landImageMaxHeight) {
			desScaleHeight = landImageMaxHeight;
		} else if (desScaleHeight < landImageMinHeight) {
			desScaleHeight = landImageMinHeight;
		}
		return new int[] { desScaleWidth, desScaleHeight };
	}

	/**
	 * This mirrors the landscape case. Height is fixed to the portrait maximum, and the scaled
	 * width is clamped between the portrait minimum and maximum width. Height is greater than
	 * width here, so the division cannot be by zero.
	 */
	private static int[] getPortraitSize(int imgBaseWidth, int imgBaseHeight) {
		// to achieve max height
		float scale = (float) portImageMaxHeight / (float) imgBaseHeight;
		int desScaleHeight = portImageMaxHeight;
		int desScaleWidth = (int) (imgBaseWidth * scale);

		if (desScaleWidth > portImageMaxWidth) {
			desScaleWidth = portImageMaxWidth;
		} else if (desScaleWidth < portImageMinWidth) {
			desScaleWidth = portImageMinWidth;
		}
		return new int[] { desScaleWidth, desScaleHeight };
	}

	private static int[] getSquareSize() {
		return new int[] { squareImageWidth, squareImageWidth };
	}
}
