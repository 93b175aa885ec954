/*
 * Picks the first image name found at the same position in both the post's comma-separated image
 * list and the image list of its decrypted cipher. A single eagerly created instance is shared by
 * all callers.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.StringUtils;

public class ImageMatcher {
	private static ImageMatcher instance = new ImageMatcher();

	public static ImageMatcher getInstance() {
		return instance;
	}

	private ImageMatcher() {

	}

	public String findMatchingImage(MicroblogInfoExt info) {
		String matchedImage = null;
		MicroBlogCipher mbCipher =  AttachInfo.getMicroBlogCipher(info);

		if (StringUtils.isEmpty(info.getImage()) || StringUtils.isEmpty(mbCipher.getImageList())) {
			return matchedImage;
		}

		String[] fakeimageArray = info.getImage().split(",");
		String[] trueimageArray = mbCipher.getImageList().split(",");

		// Compares entries index by index up to the shorter list. For example, "a,b,c" against
		// "x,b" returns "b", and no equal pair leaves null.
		for (int i = 0; i < fakeimageArray.length && i < trueimageArray.length; i++) {
			if (fakeimageArray[i].equals(trueimageArray[i])) {
				matchedImage = fakeimageArray[i];
				break;
			}
		}
		return matchedImage;
	}

}
