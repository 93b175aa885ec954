/*
 * Orders PhotoExt items by total interactions, the sum of comment and like counts, with the
 * highest total first. A null interaction counts as 0, and a null PhotoExt on either side makes
 * the pair compare as equal.
 */
package com.nd.module_cloudalbum.sdk.operation.comparator;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

public class PhotoExtInteractionComparator implements Comparator {

	public PhotoExtInteractionComparator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int compare(Object photoExt1, Object photoExt2) {
		return compareInteractions((PhotoExt) photoExt1, (PhotoExt) photoExt2);
	}

	public int compareInteractions(PhotoExt photoExt1, PhotoExt photoExt2) {
		int ret = 0;
		if (photoExt1 != null && photoExt2 != null) {
			PhotoInteraction interaction1 = photoExt1.getInteraction();
			PhotoInteraction interaction2 = photoExt2.getInteraction();
			long count1 = 0;
			long count2 = 0;

			if (interaction1 != null) {
				count1 = interaction1.getComment() + interaction1.getLike();
			}
			if (interaction2 != null) {
				count2 = interaction2.getComment() + interaction2.getLike();
			}

			// Totals of 7 and 3 give a positive difference and -1, so the photo with more
			// interactions comes first. Equal totals leave ret at 0.
			if (count1 - count2 > 0) {
				ret = -1;
			} else if (count1 - count2 < 0) {
				ret = 1;
			}
		}
		return ret;
	}

}
