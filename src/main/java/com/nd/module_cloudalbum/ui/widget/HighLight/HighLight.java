/*
 * A guide overlay that covers the window with a dark mask, cuts a rounded hole over each
 * registered target view, and places an inflated tip layout near each target. addHighLight only
 * records targets, and show() measures them at that moment, so targets must already be laid out.
 * After remove() clears the overlay, show() can run again.
 */
package com.nd.module_cloudalbum.ui.widget.HighLight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：在界面上盖一层半透明遮罩，把目标视图挖亮，并在其旁边放上提示布局
 */
public class HighLight {

    /**
     * 提示布局相对根布局的边距
     */
    public static class MarginInfo {
        /**
         * Margins are in pixels and are truncated to int when applied to the tip's layout params.
         */
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /**
     * 计算提示布局的位置
     * @param rightMargin 目标视图右边到根布局右边的距离
     * @param bottomMargin 目标视图底边到根布局底边的距离
     * @param rectF 目标视图在根布局中的位置
     * @param marginInfo 要填的提示布局边距
     */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /**
     * 点击提示布局
     */
    public interface OnViewClickLintener {
        void click();
    }

    private static class Item {
        View target;
        int layoutId;
        OnPosCallback callback;
        OnViewClickLintener clickListener;
        /**
         * Filled in by show() with the target's bounds relative to the decor view, and read by the
         * mask when drawing the holes.
         */
        RectF rect;
    }

    private final Activity activity;
    private final List<Item> items = new ArrayList<>();
    private FrameLayout overlay;

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so that several targets can be chained before show().
     */
    public HighLight addHighLight(View target, int layoutId, OnPosCallback callback, OnViewClickLintener clickListener) {
        Item item = new Item();
        item.target = target;
        item.layoutId = layoutId;
        item.callback = callback;
        item.clickListener = clickListener;
        items.add(item);
        return this;
    }

    public void show() {
        // The method does nothing when an overlay is already showing or the activity is missing or
        // finishing.
        if (overlay != null || activity == null || activity.isFinishing()) {
            return;
        }
        // Using the decor view as the root makes the overlay cover the whole window, not just the
        // content area.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        overlay = new MaskLayout(activity);
        for (final Item item : items) {
            int[] loc = new int[2];
            item.target.getLocationInWindow(loc);
            // Converts the window coordinates into coordinates relative to the root. A target not
            // yet laid out has zero size and so leaves an empty hole.
            float left = loc[0] - rootLoc[0];
            float top = loc[1] - rootLoc[1];
            item.rect = new RectF(left, top, left + item.target.getWidth(), top + item.target.getHeight());
            MarginInfo marginInfo = new MarginInfo();
            if (item.callback != null) {
                // The callback receives the distances from the target's right and bottom edges to
                // the root's edges, and it fills in marginInfo to position the tip.
                item.callback.getPos(root.getWidth() - item.rect.right, root.getHeight() - item.rect.bottom,
                        item.rect, marginInfo);
            }
            // The overlay is passed as the parent only to resolve the inflated layout's
            // attributes. The tip is attached separately, along with the params built below.
            View tips = LayoutInflater.from(activity).inflate(item.layoutId, overlay, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) marginInfo.leftMargin;
            params.topMargin = (int) marginInfo.topMargin;
            params.rightMargin = (int) marginInfo.rightMargin;
            params.bottomMargin = (int) marginInfo.bottomMargin;
            // A non-zero bottom margin anchors the tip to the bottom. Otherwise it sits at the
            // top-left and is offset by its margins.
            if (marginInfo.bottomMargin != 0) {
                params.gravity = android.view.Gravity.BOTTOM;
            }
            if (item.clickListener != null) {
                tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.clickListener.click();
                    }
                });
            }
            overlay.addView(tips, params);
        }
        // A tap on the mask runs the click listener of the first item that has one and leaves the
        // overlay up. Only when no item has a listener does the tap remove the overlay, so callers
        // with listeners must call remove() themselves.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Item item : items) {
                    if (item.clickListener != null) {
                        item.clickListener.click();
                        return;
                    }
                }
                remove();
            }
        });
        // Added last, the overlay draws above the rest of the window.
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        // The method can be called repeatedly. Clearing the overlay field lets show() build the
        // overlay again.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /**
     * 半透明遮罩，目标视图区域透明
     */
    private class MaskLayout extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskLayout(Activity context) {
            super(context);
            // FrameLayout skips onDraw by default, and this setting turns it back on.
            setWillNotDraw(false);
            // A software layer gives the mask its own bitmap, so the CLEAR mode erases only the
            // mask's pixels and the hole shows the window beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // The mask is black with an alpha of 0xCC, which is about 80% opacity.
            maskPaint.setColor(Color.argb(0xCC, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            for (Item item : items) {
                if (item.rect != null) {
                    // The 6 is a corner radius in pixels, not dp.
                    canvas.drawRoundRect(item.rect, 6, 6, clearPaint);
                }
            }
            // The tip children are drawn after onDraw, so they appear on top of the mask.
            super.onDraw(canvas);
        }
    }
}
