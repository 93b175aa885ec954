/*
 * Turns a flat category list into a two-level tree. Categories whose parent id equals the given
 * root id (default "0") become the top level, and each one gets its direct children attached
 * through setChildCategoryInfos.
 */
package com.nd.social.component.news.c;

import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CategoryUtils {

	public static List<CategoryInfo> buildCategoryTree(final List<CategoryInfo> categoryInfos) {
		return buildCategoryTree(categoryInfos, "0");
	}

	public static List<CategoryInfo> buildCategoryTree(final List<CategoryInfo> categoryInfos,
			String parentId) {
		List<CategoryInfo> tree;

		// Null or empty input gives an immutable empty list.
		if (categoryInfos == null || categoryInfos.isEmpty()) {
			tree = Collections.emptyList();
		} else {
			tree = new ArrayList<CategoryInfo>();
			// Matched items are removed from a copy, so a category is never claimed twice and the
			// caller's list is left intact.
			List<CategoryInfo> sourceCopy = new ArrayList<CategoryInfo>(categoryInfos);
			Iterator<CategoryInfo> iterator = sourceCopy.iterator();
			while (iterator.hasNext()) {
				CategoryInfo info = iterator.next();
				if (parentId.equals(info.getParentCategoryId())) {
					tree.add(info);
					iterator.remove();
				}
			}

			int count = tree.size();
			for (int i = 0; i < count; i++) {
				CategoryInfo info = tree.get(i);
				String infoId = info.getId();
				List<CategoryInfo> children = new ArrayList<CategoryInfo>();
				Iterator<CategoryInfo> iteratorOfSource = sourceCopy.iterator();

				while (iteratorOfSource.hasNext()) {
					CategoryInfo subItem = iteratorOfSource.next();
					if (infoId.equals(subItem.getParentCategoryId())) {
						children.add(subItem);
						iteratorOfSource.remove();
					}
				}

				// Only these two levels are linked: A(parent 0), B(parent A), C(parent B) yields
				// [A] with children [B], and this call sets no children on B.
				info.setChildCategoryInfos(children);
			}
		}

		return tree;
	}
}
