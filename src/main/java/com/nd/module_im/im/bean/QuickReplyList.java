/*
 * Ordered list of quick replies with helpers for drag reordering, renumbering and duplicate-text
 * checks.
 */
package com.nd.module_im.im.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 常用语列表
 */
public class QuickReplyList extends ArrayList<QuickReply> {

	private static final long serialVersionUID = 1L;

	public QuickReplyList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 移动
	 */
	public boolean move(int from, int to) {
		int count = this.size();
		if (from < count && to < count && from * to >= 0) {
			QuickReply quickReply = get(from);
			remove(from);
			add(to, quickReply);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets each item's order to its index; call after move so the stored order matches the list.
	 */
	public void refreshOrder() {
		int count = size();
		for (int i = 0; i < count; i++) {
			this.get(i).setOrder(i);
		}
	}

	/**
	 * Exact, case-sensitive match against each item's text.
	 */
	public boolean containsText(String text) {
		for (QuickReply quickReply : this) {
			if (quickReply.getText().equals(text)) {
				return true;
			}
		}
		return false;
	}
}
