/*
 * Mirrors the SurfaceHolder lifecycle into the owning MPEngine by writing its package-private
 * fields directly. mSurfaceHolder takes each non-null holder and is cleared on destruction, and
 * isSurfaceDestroy is raised when the surface goes away. On creation with a media player present,
 * the display is attached through an Observable composed with TransformerUtil's transformer.
 * Unless the engine's isAudio flag is set, the engine's two resume handlers then run in order.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.util.Log;
import android.view.SurfaceHolder;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.mp.util.TransformerUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Surface callback that keeps the engine's surface holder in step with the surface lifecycle.
 */
class MPEngineSurfaceCallback implements SurfaceHolder.Callback {
    final MPEngine engine;

    MPEngineSurfaceCallback(MPEngine engine) {
        this.engine = engine;
        // Boolean.FALSE unboxes to false, so this branch never runs; it only gives the class a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A null holder leaves the last known holder in place.
        if (holder != null) {
            this.engine.mSurfaceHolder = holder;
        }
        Log.d("SurfaceHolder", "surface --> surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder != null) {
            this.engine.mSurfaceHolder = holder;
            // Without a player there is nothing to attach, so playback is not resumed either.
            if (this.engine.mMediaPlayer != null) {
                try {
                    // attach the display; the result and any error are ignored
                    Observable.defer(() -> {
                        this.engine.mMediaPlayer.setDisplay(holder);
                        return null;
                    }).compose(TransformerUtil.getsTransformer()).subscribe(it -> {
                    }, throwable -> {
                    });
                    // Audio-only playback has no display, so a new surface does not trigger a
                    // resume.
                    if (!this.engine.isAudio) {
                        this.engine.onResumeHandler();
                        this.engine.onResumeBgHandler();
                    }
                } catch (IllegalStateException e) {
                    Logger.printStackTrace(e);
                }
            }
            Log.d("SurfaceHolder", "surface --> surfaceCreated");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Flags the loss so the engine can tell a destroyed surface apart from one that was never
        // created.
        this.engine.isSurfaceDestroy = true;
        // Cleared so a later read of mSurfaceHolder gives null rather than the destroyed holder;
        // this class never resets isSurfaceDestroy, not even in surfaceCreated.
        this.engine.mSurfaceHolder = null;
        Log.d("SurfaceHolder", "surface --> surfaceDestroyed");
    }
}
