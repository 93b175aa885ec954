/*
 * Displays a NAME entry as coloured text on a flat background colour. The constructor sets
 * vertical centring, drops font padding and has the shared component inject this view's fields
 * before any info is bound. setDbUserInfo applies the info's colours, font size and text.
 * setMaxWidth hides the name entirely when even the minimum text width does not fit.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

public final class ParticleName extends TSupper {

    ParticleName(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        Context context = getContext();
        int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
        int bgColor = ParticleUtil.getColor(context, mInfo.getBgColor());
        float fontSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
        setBackgroundColor(bgColor);
        setTextColor(fgColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        setText(info.getText());
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        // No padding is added to the threshold here. For example, with a minimum width of 30, a
        // maxWidth of 25 gives width 0, while 31 keeps 31.
        float onePainWidth = Util.getTextMinWidth(getPaint(), mInfo);
        if (maxWidth < onePainWidth) {
            maxWidth = 0;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY);
        measure(childWidthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public int getType() {
        // Returns 2, which sets this particle apart from ParticleAvatar, which returns 1.
        return 2;
    }

    @Override
    public String getDbUserInfoType() {
        return "NAME";
    }
}
