/*
 * Resolves style strings from user-info data into resources and drawables, and loads icons and
 * avatars through Glide. Font sizes and color names are turned into resource names such as
 * "fontsize4" or "color<name>" and looked up in the application package at run time. Colors may
 * also be given as literal "#..." strings. Image loads share two preconfigured request builders,
 * one for icons and one for avatars. Icons for a TextView go through the nested TvTarget, which
 * draws the image as the start compound drawable at a fixed square size.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.ent.EntLog;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.image.DentryImage;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

final class ParticleUtil {

    private static final String FONTSIZE_S = "fontsize%s";
    private static final String COLOR = "color%s";
    private static final String TAG = "ParticleUtil";

    private ParticleUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the pixel size of the dimen resource named "fontsize" plus the given size key. A
     * name with no matching resource gives id 0, and getDimension then throws
     * Resources.NotFoundException.
     */
    static float getFontSize(Context c, String size) {
        // A null or empty size falls back to key "4", which resolves to dimen "fontsize4".
        if (TextUtils.isEmpty(size)) {
            size = "4";
        }
        Resources resources = c.getResources();
        // The lookup uses the application package, not the context's own package, so the resource
        // must be declared there; for example size "2" looks up dimen "fontsize2".
        int id = resources.getIdentifier(String.format(FONTSIZE_S, size), "dimen",
                c.getApplicationContext().getPackageName());
        return resources.getDimension(id);
    }

    /**
     * Converts a style color value to an ARGB int in one of three ways: empty gives transparent, a
     * value starting with '#' is parsed as a literal, and anything else is treated as a color
     * resource suffix.
     */
    static int getColor(Context c, String bg) {
        int color;
        if (TextUtils.isEmpty(bg)) {
            color = Color.parseColor("#00000000");
        } else if (bg.charAt(0) == '#') {
            try {
                color = Color.parseColor(bg);
            } catch (Exception e) {
                // The parse failure is logged with its stack trace before being replaced by a
                // UIVException carrying a localized message, so callers see one exception type for
                // bad color strings.
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
                throw new UIVException(c.getString(R.string.uivs_error_invalid_color));
            }
        } else {
            // For example, bg "1" resolves to the color resource "color1" in the application
            // package; the null theme means theme attributes are not applied.
            Resources resources = c.getResources();
            int id = resources.getIdentifier(String.format(COLOR, bg), "color",
                    c.getApplicationContext().getPackageName());
            color = ResourcesCompat.getColor(resources, id, null);
        }
        return color;
    }

    /**
     * Builds a solid rounded rectangle filled with backgroundColor; the drawable has no intrinsic
     * size, so it takes the bounds of the view it is set on.
     */
    @NonNull
    static ShapeDrawable getRoundBg(float radius, int backgroundColor) {
        ShapeDrawable background = new ShapeDrawable();
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values give every corner the same circular radius.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        // A null inset and null inner radii make the shape a filled rectangle rather than a frame.
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        background.setShape(roundRectShape);
        Paint paint = background.getPaint();
        paint.setColor(backgroundColor);
        return background;
    }

    /**
     * Loads the icon into the TextView as its start compound drawable, decoded and bounded at
     * iconSize by iconSize pixels.
     */
    static void loadIcon(String icon, TextView tv, int iconSize) {
        Context context = tv.getContext();
        iconBuild(context)
                .load(new DentryImage(icon))
                .into(new TvTarget(iconSize, tv));
    }

    /**
     * Loads the icon straight into the ImageView, with the icon builder's placeholder, error image
     * and cross-fade.
     */
    static void loadIcon(String icon, ImageView iv) {
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(iv);
        iconBuild(iv.getContext())
                .load(new DentryImage(icon))
                .into(target);
    }

    /**
     * Loads the avatar for user uid into the ImageView, cropped by mask: "fillet" gives rounded
     * corners and any other value, including null, gives a circle.
     */
    static void loadAvatar(long uid, ImageView iv, String mask) {
        Context context = iv.getContext();
        DrawableRequestBuilder<DentryImage> drawableRequestBuilder =
                avatarBuild(context).load(new DentryImage(uid));
        // The constant is on the left of equals, so a null mask falls through to the circle crop
        // instead of throwing.
        if ("fillet".equals(mask)) {
            int roundCorner = EntUiUtil.dip2px(context, 5.0F);
            // The image is center-cropped first so the rounded corners of 5 dp, with margin 0, sit
            // on the edges of the filled area.
            drawableRequestBuilder = drawableRequestBuilder.bitmapTransform(
                    new CenterCrop(context),
                    new RoundedCornersTransformation(context, roundCorner, 0));
        } else {
            drawableRequestBuilder = drawableRequestBuilder.bitmapTransform(new CropCircleTransformation(context));
        }
        drawableRequestBuilder.into(new GlideDrawableImageViewTarget(iv));
    }

    /**
     * Avatar requests use the same placeholder image while loading and on error, so a failed load
     * looks like an empty avatar.
     */
    private static DrawableRequestBuilder<DentryImage> avatarBuild(Context context) {
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .error(R.drawable.uivcs_placeholder)
                .placeholder(R.drawable.uivcs_placeholder);
    }

    /**
     * Icon requests fade in, and show the error image both while loading and on failure.
     */
    private static DrawableRequestBuilder<DentryImage> iconBuild(Context context) {
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .crossFade()
                .error(R.drawable.uivcs_error_100)
                .placeholder(R.drawable.uivcs_error_100);
    }

    /**
     * Glide target that puts the loaded drawable on the start side of a TextView, sized to a fixed
     * square.
     */
    private static final class TvTarget<Z extends GlideDrawable>
            extends SimpleTarget<Z> {

        private final TextView mTextView;
        private final int mIconSize;

        private TvTarget(int iconSize, TextView textView) {
            // Passing the size to SimpleTarget makes Glide decode the image at iconSize by
            // iconSize instead of asking the view for its size.
            super(iconSize, iconSize);
            mTextView = textView;
            mIconSize = iconSize;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
            // setCompoundDrawablesRelative uses the drawable's current bounds, so the bounds must
            // be set first or the icon may draw at a wrong size.
            resource.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, resource, null, null, null);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // The placeholder is the one iconBuild supplies; it gets the same square bounds so the
            // text does not shift when the real icon arrives.
            placeholder.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, placeholder, null, null, null);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // The error image also takes the iconSize square, keeping the layout the same after a
            // failed load.
            errorDrawable.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, errorDrawable, null, null, null);
        }
    }
}
