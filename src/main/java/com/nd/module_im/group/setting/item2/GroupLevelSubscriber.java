/*
 * Main-thread observer for GroupLevelItem's label: each emitted CharSequence replaces the row's
 * text, completion needs no action, and errors are only printed, so the row keeps its previous
 * text.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GroupLevelSubscriber extends Subscriber<CharSequence> {

	final GroupLevelItem item;

	GroupLevelSubscriber(GroupLevelItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(final CharSequence charSequence) {
		this.setLevelText(charSequence);
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
	}

	public void setLevelText(CharSequence charSequence) {
		item.textView.setText(charSequence);
	}
}
