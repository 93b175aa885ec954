/*
 * Callback for the end of animation playback; the player activity finishes itself on it.
 */
package com.nd.player.animationlistener;

/**
 * 动画播放完毕回调
 */
public interface OnPlayingCompleteListener{
    void onPlayingComplete();
}
