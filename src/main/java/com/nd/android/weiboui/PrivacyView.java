package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Callbacks from PrivacySwitchPresenter, always called on the main thread.
 */
public interface PrivacyView {

	public void onToggled();

	public void onError(DaoException cause);

	public void onCompleted();

}
