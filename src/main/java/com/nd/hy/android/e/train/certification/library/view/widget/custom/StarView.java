/*
 * Custom LinearLayout showing a five-star rating, a numeric score and an evaluation count, all
 * inflated from one layout. Every constructor inflates the layout into this view and then caches
 * its child views, which the setters need. setScore first darkens all stars. It then lights whole
 * stars up to the integer part of the score, adds the half image for any fraction, and caps at
 * five. setEvaluateAmount formats the count into a string resource and colors its digits.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 星级评分
 *
 * <pre>
 *     应用此控件加载布局文件到布局中,获取实例对象,可调用该控件提供的方法对星级评分控件进行设置
 *     <com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.StarView
 *         android:id="@+id/sv_el_spec_basic_view"
 *         android:layout_height="wrap_content"
 *         android:layout_width="wrap_content" />
 * </pre>
 */

public class StarView extends LinearLayout {

    /**
     * The stars numbered 1 to 5 plus the two text views, cached by initView. The setters assume
     * the layout defines all of these ids.
     */
    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;
    private TextView mTvScore;
    private TextView mTvEvaluateAmount;

    public StarView(Context context) {
        super(context);
        // Inflation must come before initView, since the child views exist only after the layout
        // is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.el_spec_star_view, this, true);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.el_spec_star_view, this, true);
        initView();
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.el_spec_star_view, this, true);
        initView();
    }

    /**
     * This four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(value = 21) public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.el_spec_star_view, this, true);
        initView();
    }

    private void initView() {
        this.mIvStar1 = (ImageView) findViewById(R.id.iv_el_spec_star1);
        this.mIvStar2 = (ImageView) findViewById(R.id.iv_el_spec_star2);
        this.mIvStar3 = (ImageView) findViewById(R.id.iv_el_spec_star3);
        this.mIvStar4 = (ImageView) findViewById(R.id.iv_el_spec_star4);
        this.mIvStar5 = (ImageView) findViewById(R.id.iv_el_spec_star5);
        this.mTvScore = (TextView) findViewById(R.id.tv_el_spec_score);
        this.mTvEvaluateAmount = (TextView) findViewById(R.id.tv_el_spec_evaluate_count);
    }

    /**
     * 设置评论数
     */
    public void setEvaluateAmount(int count) {
        SpannableString span;
        // Width of the count as shown, used to end the colored range. Counts above 999 are shown
        // as 999+, so 1500 gives width 4.
        int startLength = String.valueOf(count).length();
        if (count > 999) {
            span = new SpannableString(String.format(AppContextUtil.getString(R.string.el_spec_evaluate_amount), String.valueOf("999+")));
            startLength = "999+".length();
        } else {
            span = new SpannableString(String.format(AppContextUtil.getString(R.string.el_spec_evaluate_amount), String.valueOf(count)));
        }
        String language = getResources().getConfiguration().locale.getLanguage();
        // Color is applied when the language is blank, ends with zh, or ends with en; for any
        // other language the text stays uncolored.
        if (!StringUtil.isBlank(language) && !language.endsWith("zh")) {
            if (language.endsWith("en")) {
                // The span covers characters 1 through startLength, so it lines up with the number
                // only when the formatted string has exactly one character before it. For example,
                // count 42 colors characters 1 and 2.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.el_spec_color_2)), 1, startLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.el_spec_color_2)), 1, startLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvEvaluateAmount.setText(span);
    }


    /**
     * 设置评论分数,进而设置星级评分图形
     */
    public void setScore(float score) {
        // Clearing first means a lower new score does not leave stars lit from the previous call.
        resetStarView();
        // Ranges are checked one by one, so each score lights exactly one pattern. For example,
        // 3.5 lights stars 1 to 3 fully and star 4 with the half image, while exactly 3 lights
        // only stars 1 to 3.
        if (score >= 1 && score < 2) {
            lightStar(mIvStar1, true, false);
            if (score > 1) {
                lightStar(mIvStar2, true, true);
            }
        }
        if (score >= 2 && score < 3) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            if (score > 2) {
                lightStar(mIvStar3, true, true);
            }
        }
        if (score >= 3 && score < 4) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            if (score > 3) {
                lightStar(mIvStar4, true, true);
            }
        }
        if (score >= 4 && score < 5) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            if (score > 4) {
                lightStar(mIvStar5, true, true);
            }
        }
        // Scores of 5 or more all light five full stars. Scores below 1, including negatives,
        // leave every star dark from the reset.
        if (score >= 5) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            lightStar(mIvStar5, true, false);
        }
        mTvScore.setText("" + StringUtil.getFloatString(score));
    }


    /**
     * 重置星级评论控件
     */
    private void resetStarView() {
        lightStar(mIvStar1, false, false);
        lightStar(mIvStar2, false, false);
        lightStar(mIvStar3, false, false);
        lightStar(mIvStar4, false, false);
        lightStar(mIvStar5, false, false);
    }

    /**
     * 控制星级评分图形
     */
    private void lightStar(ImageView iv, boolean light, boolean half) {
        if (light) {
            if (half) {
                iv.setImageResource(R.drawable.el_spec_star_dark_half);
            } else {
                iv.setImageResource(R.drawable.el_spec_star_light);
            }
        } else {
            iv.setImageResource(R.drawable.el_spec_star_dark);
        }
    }
}
