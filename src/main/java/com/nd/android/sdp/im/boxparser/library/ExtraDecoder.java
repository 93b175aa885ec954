/*
 * Hook that post-processes a rendered Spannable for extra tag styles.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

/**
 * 用来处理未知的标签样式或外部标签样式
 */
public interface ExtraDecoder {
    Spannable decode(Spannable spannable);
}
