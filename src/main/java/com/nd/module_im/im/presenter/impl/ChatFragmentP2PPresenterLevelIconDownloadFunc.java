/*
 * Map step that turns a level icon url paired with a flag into a local file path paired with the
 * same flag. It downloads the url through Glide with the host activity as context and blocks until
 * the download ends, so it must not run on the main thread. It returns a path pair on success,
 * null on failure, and a null-path pair when there was no url.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.ExecutionException;

import rx.functions.Func1;

class ChatFragmentP2PPresenterLevelIconDownloadFunc implements Func1<Pair<String, Boolean>, Pair<String, Boolean>> {
	final ChatFragment_P2PPresenter presenter;

	ChatFragmentP2PPresenterLevelIconDownloadFunc(ChatFragment_P2PPresenter presenter) {
		if (Boolean.FALSE) System.out.println(Hack.class);
		this.presenter = presenter;
	}

	@Override
	public Pair<String, Boolean> call(Pair<String, Boolean> pair) {
		// A null pair or empty URL yields (null, false) rather than null, so callers can tell
		// "nothing to load" apart from a failed download.
		if ((pair != null) && (!TextUtils.isEmpty(pair.first))) {
			File file = null;
			try
			{
				// Blocks the calling thread until Glide finishes downloading; the
				// Integer.MIN_VALUE sizes ask for the file as-is, not resized.
				file = (File)Glide.with(this.presenter.mView.getHostActivity()).load(pair.first).downloadOnly(-2147483648, -2147483648).get();
			}
			catch (InterruptedException | ExecutionException e)
			{
				e.printStackTrace();
			}
			if ((file != null) && (file.exists()))
			{
				// The Boolean is carried through untouched; for example, (url, true) becomes
				// (local path, true).
				return new Pair<>(file.getPath(), pair.second);
			}
			// Download failed or the file is gone; null signals failure to the caller.
			return null;
		}
		return new Pair<>(null, false);
	}
}
