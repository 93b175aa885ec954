/*
 * Shared text rendering for TEXT-type particles. Binding sets the text, colours and font size,
 * takes the background drawable from the subclass's getBackground, and chooses padding by whether
 * a background colour is present. setDbUserInfo is final, so subclasses can vary only the
 * background. setMaxWidth hides the view when the text's minimum width plus horizontal padding
 * does not fit.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;
import com.nd.sdp.userinfoview.single.internal.widget.SingleTextViewCompat;

abstract class ParticleTextSuper extends TSupper {

    ParticleTextSuper(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        Context context = getContext();
        // A null text becomes an empty string, so setText never receives null.
        String text = mInfo.getText() == null ? "" : mInfo.getText();
        int bgColor = ParticleUtil.getColor(context, mInfo.getBgColor());
        int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
        float fontSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
        setText(text);
        setTextColor(fgColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        setBackgroundDrawable(getBackground(bgColor));

        if (bgColor == 0) { // 无背景色,则无内边距
            SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
            setIncludeFontPadding(false);
        } else {
            // Vertical padding is a fifth of the font size, truncated; for example, a 30 px font
            // gives 6 px at the top and bottom.
            int padding = EntUiUtil.dip2px(context, R.dimen.uivcs_text_horizontally_padding);
            int topPadding = (int) (fontSize * 0.2);
            SingleTextViewCompat.setPaddingRelative(this, padding, topPadding, padding, topPadding);
            setIncludeFontPadding(false);
        }
        // Padding and text changes alter the view's size, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        // Padding counts toward the threshold. For example, a minimum width of 40 with 12 px on
        // each side needs 64, so a maxWidth of 60 collapses the view to width 0.
        float onePainWidth = Util.getTextMinWidth(getPaint(), mInfo);
        int padding = SingleTextViewCompat.getPaddingEnd(this) + SingleTextViewCompat.getPaddingStart(this);
        if (maxWidth < onePainWidth + padding) { // 最小宽度大于可用的宽度,就不显示咯
            maxWidth = 0;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY);
        measure(childWidthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public String getDbUserInfoType() {
        return "TEXT";
    }

    @NonNull
    abstract Drawable getBackground(int bgColor);
}
