/*
 * Map step, run on the io scheduler, for each FrameAnimator frame: turns the frame's resource id
 * into a Drawable through the current system SkinContext, and returns null when no skin context
 * exists, which DrawableSetter then skips.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 加载皮肤图片的RxJava Function
 */
class SkinDrawableLoader implements Func1
{
    final FrameAnimator.FrameTask task;
    final FrameAnimator.Frame frame;

    SkinDrawableLoader(FrameAnimator.FrameTask task, FrameAnimator.Frame frame)
    {
        this.task = task;
        this.frame = frame;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o)
    {
        return loadSkinDrawable((Context) o);
    }

    public Drawable loadSkinDrawable(Context val)
    {
        Drawable ret = null;
        SkinContext context = SkinManager.getInstance().getSystemSkinContext();
        if (context == null)
        {
            return null;
        }
        // getResourceName throws Resources.NotFoundException for an unknown id; that error reaches
        // ErrorPrinter, and no next frame is posted.
        String drawableResName = context.getResources().getResourceName(
                frame.resourceId);
        // An empty name falls back to a plain lookup by id; otherwise the skin context looks the
        // drawable up by its full resource name.
        if (TextUtils.isEmpty(drawableResName))
        {
            ret = context.getResources().getDrawable(frame.resourceId);
        } else
        {
            ret = context.getDrawable(drawableResName);
        }

        return ret;
    }
}
