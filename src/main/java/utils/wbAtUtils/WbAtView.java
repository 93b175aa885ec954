/*
 * Converts between the <M uid>@name</M> mention markup and what users see. Static helpers build a
 * tag from a name and uid, pull "@name" out of a tag, or strip tags from text, optionally keeping
 * some by uid. insertAtName and setSpanAtName cover tag text in an editor with AtImageSpans whose
 * bitmaps show only "@name", so the editor's real text keeps the full markup. A WbAtView instance
 * holds one EditText only so that onDestroy can recycle those span bitmaps once the editor is no
 * longer drawn.
 */
package utils.wbAtUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import utils.ContentUtils;

public class WbAtView {
    private EditText mEditText;

    public WbAtView(Context context, EditText editText) {
        this.mEditText = editText;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将@用户的名字和uid拼装成<M></M>标签，例：<M 129017>@傻逼</M>
     *
     * @param fidUserName @用户的名字
     * @param fidUid      @用户的uid
     * @return
     */
    public static String getMTagString(String fidUserName, long fidUid) {
        StringBuilder strMTag = new StringBuilder();
        // Locale.US keeps the uid in ASCII digits so AT_M_TAG_PATTERN's [0-9]+ can match it again;
        // for example, name "Ann" with uid 42 gives "<M 42>@Ann</M>".
        strMTag.append(String.format(Locale.US, "<M %d>@", fidUid))
                .append(fidUserName)
                .append(WbRegexUtils.M_TAG_STRING_END);
        return strMTag.toString();
    }

    /**
     * 从<M></M>标签获取@用户的字符串，例：<M 12345>@傻逼</M>，得到@傻逼<br>
     *
     * @param strMTag <M></M>标签格式字符串
     * @return
     */
    public static String getAtString(String strMTag) {
        String atString;
        // Takes the text from the first '@' up to the first "</M>", so "<M 7>@Bo</M>" gives start
        // 5, end 8 and the result "@Bo". The first '@' in the whole string is used, so any '@'
        // before the tag moves the start.
        int atStart = strMTag.indexOf("@");
        int atEnd = strMTag.indexOf(WbRegexUtils.M_TAG_STRING_END);
        try {
            atString = strMTag.substring(atStart, atEnd);
        } catch (StringIndexOutOfBoundsException e) {
            Log.e("WbAtView", "getAtString index out of bounds");
            e.printStackTrace();
            atString = "";
        }
        return atString;
    }


    /**
     * 只获取@信息<br>
     * 例：Hello<M 11096>@小A</M>word 返回 Hello@小Aword
     *
     * @param content 包含@信息的文本
     * @return 去掉@name中名字外的信息，名字前仍然有@符号
     */
    public static String getOnlyAtContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // Copies the text between matches as it is and replaces each tag with its "@name", so
        // "Hi<M 3>@Al</M>!" becomes "Hi@Al!".
        Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        int intIndexContent = 0;
        StringBuffer replace = new StringBuffer();
        while (mcMTag.find()) {
            int start = mcMTag.start();
            int end = mcMTag.end();

            if (start != intIndexContent) {
                replace.append(content.substring(intIndexContent, start));
            }

            String mTag = mcMTag.group();
            replace.append(getAtString(mTag));

            // A match is never empty, so intIndexContent stays 0 only when no tag was found, which
            // the check after the loop relies on.
            intIndexContent = end;
        }

        if (intIndexContent == 0) {//没有匹配为@用户的格式，直接返回原文本
            replace.append(content);
        } else if (intIndexContent != content.length()) {
            replace.append(content.substring(intIndexContent, content.length()));
        }

        return replace.toString();
    }

    /**
     * 只获取@信息<br>
     * 例：Hello<M 11096>@小A</M>word 返回 Hello@小Aword
     *
     * @param content   包含@信息的文本
     * @param uids      检查@uid，保留uids内uid的@信息，剔除除此之外的@信息
     * @param isInclude 检查@uid,true:保留uids内uid的@信息，false:保留除uids之外的@信息
     * @return 去掉@name中@name的名字以及uid外的信息，名字前仍然有@符号，例：@小A
     */
    public static String getOnlyAtContent(String content, List<Long> uids, boolean isInclude) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        int intIndexContent = 0;
        StringBuffer replace = new StringBuffer();

        while (mcMTag.find()) {
            int start = mcMTag.start();
            int end = mcMTag.end();

            if (start != intIndexContent) {
                replace.append(content.substring(intIndexContent, start));
            }

            // Starts at isInclude and flips once for each list entry equal to the tag's uid; true
            // reduces the tag to "@name", false keeps the whole tag. So with isInclude true, a uid
            // listed once keeps its tag and all others are reduced, while a uid listed twice flips
            // back. A null list leaves every tag at isInclude.
            boolean isDropMedia = isInclude;
            String mTag = mcMTag.group();

            Matcher tmp = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(mTag);
            if (tmp.find()) {
                //检查@用户的uid，去掉指定的@消息
                Matcher uidM = WbRegexUtils.AT_UID_PATTERN.matcher(tmp.group());
                // The uid is compared as text, so a tag written "<M 007>" does not match uid 7,
                // whose string is "7".
                String tagUid = uidM.find() ? uidM.group() : null;
                if (uids != null) {
                    for (Long uid : uids) {
                        // Compares the whole uid with the uid of "<M 12345>", so uid 23 does
                        // not match; each match toggles again.
                        if (uid.toString().equals(tagUid)) {
                            //每匹配到一个uid就翻转一次
                            isDropMedia = !isDropMedia;
                        }
                    }
                }
            }

            if (isDropMedia) {
                replace.append(getAtString(mTag));
            } else {
                replace.append(mTag);
            }

            intIndexContent = end;
        }

        if (intIndexContent == 0) {//没有匹配为@用户的格式，直接返回原文本
            replace.append(content);
        } else if (intIndexContent != content.length()) {
            replace.append(content.substring(intIndexContent, content.length()));
        }

        return replace.toString();
    }

    /**
     * 将<M></M>标签中的@名字替换成某种颜色，例：<M 129017>@傻逼</M>，则@傻逼为指定颜色<br>
     *
     * @param context
     * @param strFullText 包含<M></M>标签的字符串
     * @param editText    将@文本加到这个编辑框里
     */
    public static void insertAtName(Context context, String strFullText, EditText editText) {
        if (TextUtils.isEmpty(strFullText)) return;
        // getTextSize is in pixels, which is why the bitmap drawing sets its size with
        // COMPLEX_UNIT_PX.
        int textSize = (int) editText.getTextSize();

        String strAt = getOnlyAtContent(strFullText);
        if (TextUtils.isEmpty(strAt)) return;

        // One span covers the whole inserted string, so the editor stores the raw markup while
        // showing a single bitmap of the text from the first '@' to "</M>"; any text outside the
        // tag is hidden under the image too.
        SpannableString spanAtName = new SpannableString(strFullText);
        AtImageSpan isAtName = new AtImageSpan(drawMTagBitmapDrawable(context, textSize, getAtString(strFullText)), strFullText, ImageSpan.ALIGN_BOTTOM);
        spanAtName.setSpan(isAtName, 0, spanAtName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.getText().insert(editText.getSelectionStart(), spanAtName);
        editText.requestFocus();
    }

    /**
     * 将@标签内的内容变成想要展示的样式<br>
     * ***必须在setText后调用***
     *
     * @param context
     * @param editable 应用ImageSpan，换颜色的编辑框
     * @param textSize @名字的字体大小
     */
    public static void setSpanAtName(Context context, Editable editable, int textSize) {
        // Matches on the editable's current text, so it must run after the text is set; offsets
        // found in the string are the editable's offsets, and each tag gets its own span covering
        // the whole tag.
        Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(editable.toString());
        while (mcMTag.find()) {
            String findString = mcMTag.group();

            AtImageSpan isAtName = new AtImageSpan(drawMTagBitmapDrawable(context, textSize, getAtString(findString)), findString, ImageSpan.ALIGN_BOTTOM);

            editable.setSpan(isAtName,
                    mcMTag.start(),
                    mcMTag.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 获得BitmapDrawable对象，默认为黑色@名称
     *
     * @param context  绘制bitmap需要用到的上下文
     * @param textSize @名字的字号
     * @param atText   @名称
     * @return
     */
    private static BitmapDrawable drawMTagBitmapDrawable(Context context, int textSize, String atText) {
        // The default color is the platform's primary light-theme text color.
        int color = context.getResources().getColor(android.R.color.primary_text_light);
        return drawMTagBitmapDrawable(context, textSize, color, atText);
    }

    /**
     * 获得BitmapDrawable对象
     *
     * @param context  绘制bitmap需要用到的上下文
     * @param textSize @名字的字号
     * @param color    @名字的字体颜色
     * @param atText   @名称
     * @return
     */
    private static BitmapDrawable drawMTagBitmapDrawable(Context context, int textSize, int color, String atText) {
        // Renders the name with a real TextView, which lays out line breaks, and lets ContentUtils
        // turn it into a drawable; the result is cast, so it must be a BitmapDrawable.
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(color);
        tv.setText(atText);
        return (BitmapDrawable) ContentUtils.getImageSpanDrawble(context, tv);
    }

    /**
     * 获得BitmapDrawable对象
     *
     * @param textSize @名字的字号
     * @param atText   @名称
     * @return
     * @Deprecated 该方法无法绘制换行的字符串
     */
    @Deprecated
    private static BitmapDrawable drawMTagBitmapDrawable(int textSize, String atText) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);

        Rect rect = new Rect();
        paint.getTextBounds(atText, 0, atText.length(), rect);
        // Sizes the bitmap to the measured text bounds plus 4 px in width and height.
        Bitmap bitmap = Bitmap.createBitmap(rect.width() + 4, rect.height() + 4, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(atText, 0, rect.height() - 4/**防止被截掉一部分*/, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        return bd;
    }

    /**
     * 释放Activity下的所有imageSpan中的bitmap.
     */
    public void onDestroy() {
        // Recycles the bitmap of every AtImageSpan in the editor; after that the spans cannot be
        // drawn, so call this only when the editor will no longer be shown.
        if (!TextUtils.isEmpty(mEditText.getText())) {
            AtImageSpan[] mImageSpan = mEditText.getEditableText().getSpans(0, mEditText.getText().length(), AtImageSpan.class);
            if (mImageSpan == null || mImageSpan.length == 0){
                return;
            }

            Bitmap bitmap;
            for (AtImageSpan atImageSpan : mImageSpan) {
                if (atImageSpan.getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) atImageSpan.getDrawable()).getBitmap();
                    // Skips bitmaps already recycled, so a second call does not recycle a bitmap
                    // twice.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

}
