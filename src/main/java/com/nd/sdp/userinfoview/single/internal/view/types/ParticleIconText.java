/*
 * Renders ICON_TEXT entries as text with an icon on a rounded, coloured background, and falls back
 * to the icon alone when space is short. setDbUserInfo sets padding, gravity and compound padding
 * again before styling. This matters because setMaxWidth may have stripped them through
 * initOnlyIcon during an earlier layout of a reused view. setMaxWidth then fixes the final width
 * from the text's minimum width, the icon size and the current padding.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;
import com.nd.sdp.userinfoview.single.internal.widget.SingleTextViewCompat;

final class ParticleIconText extends TSupper {

    ParticleIconText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        int padding = EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding_right);
        SingleTextViewCompat.setPaddingRelative(this, 0, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding));
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        String dentryId = mInfo.getDentryId();
        int iconSize = Util.getIconSize(getContext(), mInfo);
        ParticleUtil.loadIcon(dentryId, this, iconSize);
        int bgColor = ParticleUtil.getColor(context, mInfo.getBgColor());
        int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
        float fontSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
        setText(mInfo.getText());
        setTextColor(fgColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // The first argument is 100 times the density (64 × 1.5625 = 100), for example 200 at
        // density 2.0.
        setBackgroundDrawable(ParticleUtil.getRoundBg(64 * 1.5625f * density, bgColor));
    }

    /**
     * Strips the text, background and both kinds of padding so only the icon remains; the next
     * setDbUserInfo call restores them.
     */
    private void initOnlyIcon() {
        setText("");
        setBackgroundDrawable(null);
        SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
        setCompoundDrawablePadding(0);
    }

    /**
     * 1.如果宽度小于icon, 清空宽度。
     * 2.如果宽度只能放icon,不能放一个文字。那只显示icon,其他文字隐藏。
     * @param maxWidth 父亲view给出的推荐的最大宽度
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void setMaxWidth(float maxWidth) {
        int wordMinWidth = (int) Util.getTextMinWidth(getPaint(), mInfo);
        int iconSize = Util.getIconSize(getContext(), mInfo);
        int padding = SingleTextViewCompat.getPaddingStart(this) + SingleTextViewCompat.getPaddingEnd(this);
        // There are three outcomes. Take an icon of 40, padding of 20, drawable padding of 8 and a
        // minimum text width of 30. A maxWidth of 30 hides the view (width 0). A maxWidth of 60 is
        // below 98, so only the 40-wide icon shows. A maxWidth of 120 keeps the full 120. Padding
        // is read before initOnlyIcon zeroes it.
        if (maxWidth < iconSize) {
            maxWidth = 0;
        } else if (maxWidth < wordMinWidth + iconSize + padding + getCompoundDrawablePadding()) {
            maxWidth = iconSize;
            initOnlyIcon();
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY);
        // The height spec reuses the current measured height, so this call only changes the width.
        measure(childWidthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON_TEXT";
    }
}
