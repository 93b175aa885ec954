/*
 * Renders quiz HTML into a MediaRichTextView, adding the quiz type as a badge at the start and the
 * score as plain text at the end. setRichText uses the ContentType to choose which labels a piece
 * gets, tidies the HTML, prefixes the type, appends the score and loads the result. When the view
 * reports its spanned text, the type characters are covered with a custom ImageSpan that draws a
 * background behind them. An optional LoadCallback is told after the next layout and after each
 * content refresh; the scroll and flex content views use it to size themselves.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ExamRichTextDisplay implements RichTextDisplay {
    private static final String TAG = "ExamRichTextDisplay";
    private String mQuizType;
    private String mQuizScore;
    /**
     * Null when built with the two-argument constructor; every use checks for null.
     */
    private LoadCallback mLoadCallback;

    ExamRichTextDisplay(String quizType, String quizScore) {
        this.mQuizType = quizType;
        this.mQuizScore = quizScore;
    }

    ExamRichTextDisplay(String quizType, String quizScore, LoadCallback loadCallback) {
        this.mQuizType = quizType;
        this.mQuizScore = quizScore;
        this.mLoadCallback = loadCallback;
    }

    @Override
    public void setRichText(FragmentActivity activity, MediaRichTextView rtvContent, String contentHtml, ContentType contentType) {
        // Registered before loading, so the callback fires once on the view's next layout pass
        // with the HTML as passed in.
        addonRefreshContentCallback(rtvContent, contentHtml);
        // For split content, the type goes only on the FIRST piece and the score only on the LAST.
        // MIDDLE pieces get neither, and unsplit content gets both.
        if (contentType == null) {
            setRichText(rtvContent, contentHtml, mQuizType, mQuizScore);
        } else {
            switch (contentType) {
                case FIRST:
                    setRichText(rtvContent, contentHtml, mQuizType, null);
                    break;
                case MIDDLE:
                    setRichText(rtvContent, contentHtml, null, null);
                    break;
                case LAST:
                    setRichText(rtvContent, contentHtml, null, mQuizScore);
                    break;
                default:
                    setRichText(rtvContent, contentHtml, mQuizType, mQuizScore);
                    break;
            }
        }
    }

    private void addonRefreshContentCallback(final MediaRichTextView rtvContent, final String contentHtml) {
        ViewTreeObserver vto = rtvContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rtvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mLoadCallback != null) {
                    mLoadCallback.onRefreshContent(contentHtml);
                }

            }
        });
    }

    private void setRichText(final MediaRichTextView rtvContent, String contentHtml, final String quizType, String score) {
        if (rtvContent == null || contentHtml == null) {
            return;
        }

        contentHtml = cleanHtml(contentHtml);

        if (!TextUtils.isEmpty(quizType)) {
            // Example: type "Single" with "<p>Pick one</p>" becomes "Single Pick one</p>". The
            // leading tag is replaced so the type sits on the same line as the text.
            String imageLocationPosition = quizType + " ";
            if (contentHtml.startsWith("<p>")) {
                contentHtml = contentHtml.replaceFirst("<p>", imageLocationPosition);
            } else if (contentHtml.startsWith("<span>")) {
                contentHtml = contentHtml.replaceFirst("<span>", imageLocationPosition);
            } else {
                contentHtml = imageLocationPosition + contentHtml;
            }
        }

        // 放入题目的分值
        if (!TextUtils.isEmpty(score)) {
            // The score is appended after any closing tags, as raw text.
            contentHtml = contentHtml + score;
        }
        // Created here so the span update posted below runs on this thread's Looper, after
        // onCreateSpanned returns.
        final Handler handler = new Handler();
        rtvContent.setHtmlFromString(contentHtml, new MediaRichTextView.LoadCallback() {
            @Override
            public void onRefreshContent(CharSequence content) {
                if(mLoadCallback != null){
                    mLoadCallback.onRefreshContent(content);
                }
            }

            @Override
            public void onCreateSpanned(final Spanned contentSpanned) {
                // The span covers exactly quizType.length() characters from index 0, which is the
                // type text placed at the start. The space that follows stays outside it.
                if (!TextUtils.isEmpty(quizType) && contentSpanned != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateContentSpanned(rtvContent, contentSpanned, quizType.length());
                        }
                    });
                }
            }
        });
    }


    /**
     * 修改题目内容在SpannableStringBuilder中ImageSpan
     *
     * @param rtvContent    rtvContent
     * @param contentSpanned   内容在SpannableStringBuilder
     * @param quizTypeLength 题目类型字符串的长度
     */
    private void updateContentSpanned(MediaRichTextView rtvContent, Spanned contentSpanned, int quizTypeLength) {
        // Only a SpannableStringBuilder can take a new span in place; any other Spanned is left
        // unchanged.
        if (contentSpanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannable = (SpannableStringBuilder) contentSpanned;
            Drawable bg = AppContextUtil.getContext().getResources().getDrawable(R.drawable.hyee_bg_quiz_type);
            int txtColor = AppContextUtil.getContext().getResources().getColor(R.color.hyee_color_14);
            ImageSpan imgSpan = getQuizTypeImageSpan(bg, txtColor, rtvContent);
            spannable.setSpan(imgSpan, 0, quizTypeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rtvContent.setText(spannable);
        }
    }

    /**
     * 获取显示 题目类型的ImageSpan
     *
     * @param bgImg         题目类型的背景图片
     * @param textColor     题目类型的字体颜色
     * @param rtvContent 测量后重新设置文本的控件
     * @return 题目类型的ImageSpan
     */
    private static ImageSpan getQuizTypeImageSpan(final Drawable bgImg, final int textColor,
                                                  final TextView rtvContent) {
        return new ImageSpan(bgImg) {
            private boolean mIsMeasure = false;

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                             int y, int bottom, Paint paint) {
                // A fixed 10px allowance that pads the badge height and offsets where the text
                // starts.
                int textSize = 10;
                // Bounds are set once, on the first draw, because the text width is known only
                // from the Paint used for drawing. Example: text size 30 gives ad=20, so the badge
                // is 40px tall, centred on 0, and 20px wider than the text. Calling setText again
                // relays the line with the new size.
                if (!mIsMeasure) {
                    Ln.d("getDrawable().setBounds()");
                    mIsMeasure = true;
                    Rect stringRect = new Rect();
                    paint.getTextBounds(text.toString(), start, end, stringRect);
                    int ad = (int) ((paint.getTextSize() + textSize) / 2);
                    getDrawable().setBounds(0, -ad, stringRect.right + 20, ad);
                    rtvContent.setText(rtvContent.getText());
                }
                Drawable drawable = getDrawable();
                canvas.save();
                // Translating to the middle of the line centres the badge vertically, since its
                // bounds run from -ad to ad.
                int transY = ((bottom - top) / 2) + top;
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
                paint.setColor(textColor);
                // Drawing at x+10 leaves 10px on each side of the text inside the badge's extra
                // 20px of width.
                canvas.drawText(text.subSequence(start, end).toString(), x + textSize, y, paint);
            }
        };
    }

    /**
     * 清除html渲染器无法识别的标签
     */
    private String cleanHtml(String html) {
        if (html == null) {
            return null;
        }
        // Turns a justify-styled <p> opening tag into a bare <p> and drops empty paragraphs.
        String cleanHtml = html.replaceAll("<p style=\\\" text-align:justify; \\\">", "<p>").replaceAll("<p></p>", "");

        // If the HTML ends with a span, the last bare <span> tag and its closing tag are removed
        // and their text is kept. Example: "<p>Q</p><span>5</span>" becomes "<p>Q</p>5". If there
        // is no bare <span>, the HTML is unchanged.
        if (cleanHtml.endsWith("</span>")) {
            int index = cleanHtml.lastIndexOf("<span>");
            if (index >= 0) {
                String lastText = cleanHtml.substring(index + "<span>".length(), cleanHtml.lastIndexOf("</span>"));
                cleanHtml = cleanHtml.substring(0, index) + lastText;
            }
        }
        return cleanHtml;
    }


    /**
     * Receives the refreshed content; callers use it to measure the laid-out view.
     */
    interface LoadCallback {
        void onRefreshContent(CharSequence contentHtml);
    }

}
