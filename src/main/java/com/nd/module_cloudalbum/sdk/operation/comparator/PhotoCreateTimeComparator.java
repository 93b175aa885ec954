/*
 * Orders PhotoExt items by their photo's createTime, newest first, through the raw Comparator
 * interface. Times are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ held in the dateFormat
 * field.
 */
package com.nd.module_cloudalbum.sdk.operation.comparator;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class PhotoCreateTimeComparator implements Comparator {

	@Override
	public int compare(Object photoExt1, Object photoExt2) {
		return compareCreateTime((PhotoExt) photoExt1, (PhotoExt) photoExt2);
	}

	private DateFormat dateFormat;

	public PhotoCreateTimeComparator() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int compareCreateTime(PhotoExt photoExt1, PhotoExt photoExt2) {
		int ret = 0;
		// A null PhotoExt, or a null photo on either side, leaves ret at 0, so the pair compares
		// as equal.
		if (photoExt1 != null && photoExt2 != null) {
			Photo photo1 = photoExt1.getPhoto();
			Photo photo2 = photoExt2.getPhoto();

			if (photo1 != null && photo2 != null) {
				// An empty time puts a photo first; two empty times compare as equal.
				if (TextUtils.isEmpty(photo1.getCreateTime()) && TextUtils.isEmpty(photo2.getCreateTime())) {
					ret = 0;
				} else if (TextUtils.isEmpty(photo1.getCreateTime())) {
					ret = -1;
				} else if (TextUtils.isEmpty(photo2.getCreateTime())) {
					ret = 1;
				} else {
					try {
						Date creattime1 = dateFormat.parse(photo1.getCreateTime());
						Date creattime2 = dateFormat.parse(photo2.getCreateTime());
						long time1 = creattime1.getTime();
						long time2 = creattime2.getTime();
						// If time1 is 5000 ms and time2 is 3000 ms, the difference 2000 is
						// positive and ret is -1, which puts the later photo1 first.
						if (time1 - time2 > 0) {
							ret = -1;
						} else if (time1 - time2 < 0) {
							ret = 1;
						}
					} catch (ParseException e) {
						// A time that fails to parse leaves ret at 0, so the pair counts as equal.
						Log.e("PhotoExtComparator", "Exception: ", e);
					}
				}
			}
		}
		return ret;
	}

}
