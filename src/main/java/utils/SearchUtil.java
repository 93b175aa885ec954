/*
 * Shortens a search-result line so the matched text stays visible within a pixel width, cutting
 * text before the match and marking the cut with a leading "...". Widths come from the TextView's
 * paint, so results depend on its current font and size. getFilterText decides where to cut, and
 * forwardText keeps the longest tail that fits after the ellipsis, sized by getShowCountFromLast.
 * SearchCalculateResult carries the cut index back so getFilterRichText can adjust the cut with
 * EmotionManager and cap the length using the emoticon size.
 */
package utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.wbAtUtils.WbAtView;

public class SearchUtil {
    private static final String FIX = "...";

    public SearchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFilterText(TextView textView, int maxWidth, String content, String matchText, SearchUtil.SearchCalculateResult searchCalculateResult) {
        // Content that is empty, has no match text or starts with the match is returned unchanged.
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(matchText) && !content.startsWith(matchText)) {
            float contentWidth = getWidth(textView, content);
            if(contentWidth < (float)maxWidth) {
                return content;
            } else {
                // When the match is at the end, trimming from the front alone keeps it visible.
                if(content.endsWith(matchText)) {
                    return forwardText(textView, maxWidth, content, searchCalculateResult);
                } else {
                    int index = content.indexOf(matchText);
                    if(index < 0) {
                        return content;
                    } else {
                        // The prefix up to and including the match. If it fits, the match is
                        // visible without any cut.
                        String nonMatchContent = content.substring(0, index + matchText.length());
                        float nonMatchWidth = getWidth(textView, nonMatchContent);
                        if(nonMatchWidth < (float)maxWidth) {
                            return content;
                        } else {
                            // Estimates how many characters fit from the average character width,
                            // then ends the trimmed head about half the spare room past the match.
                            // Example: 100 characters, 50 fit, a 4-character match at 60 gives
                            // (50-4)/2+4+60 = 87; characters 0-87 are front-trimmed and the rest
                            // is appended.
                            int contentLength = content.length();
                            float averageWidth = contentWidth / (float)contentLength;
                            int showLength2WithFix = (int)((float)maxWidth / averageWidth);
                            showLength2WithFix = adjustTextSize(showLength2WithFix, contentLength);
                            int showLength2NonFix = showLength2WithFix - matchText.length();
                            int show2MatchTextEndIndex = showLength2NonFix / 2 + matchText.length() + index;
                            if(show2MatchTextEndIndex >= contentLength) {
                                return forwardText(textView, maxWidth, content, searchCalculateResult);
                            } else {
                                String filterResult = content.substring(0, show2MatchTextEndIndex + 1);
                                filterResult = forwardText(textView, maxWidth, filterResult, searchCalculateResult);
                                // The text after the end index is appended without measuring, so
                                // the result can be wider than maxWidth.
                                return filterResult + content.substring(show2MatchTextEndIndex + 1);
                            }
                        }
                    }
                }
            }
        } else {
            return content;
        }
    }

    public static String getFilterText(TextView textView, int maxWidth, String content, String matchText) {
        return getFilterText(textView, maxWidth, content, matchText, (SearchUtil.SearchCalculateResult)null);
    }

    /**
     * Returns how many trailing characters fit in maxWidth. It starts from the average-width
     * estimate and steps one character at a time, always kept within 0..length.
     */
    private static int getShowCountFromLast(TextView textView, int maxWidth, String content) {
        float contentWidth = getWidth(textView, content);
        int contentLength = content.length();
        float averageWidth = contentWidth / (float)contentLength;
        int showLength2WithFix = (int)((float)maxWidth / averageWidth);
        showLength2WithFix = adjustTextSize(showLength2WithFix, contentLength);
        String tmp = content.substring(contentLength - showLength2WithFix, contentLength);
        int index1 = showLength2WithFix;

        float index2 = getWidth(textView, tmp);
        if(index2 < (float)maxWidth) {
            // grow the tail while it still fits
            while(index2 < (float)maxWidth && index1 < contentLength) {
                // Keeps the last count that measured under maxWidth before trying one more.
                showLength2WithFix = index1;
                index1 = adjustTextSize(index1 + 1, contentLength);
                tmp = content.substring(contentLength - index1, contentLength);
                index2 = getWidth(textView, tmp);
            }
        } else if(index2 > (float)maxWidth) {
            // shrink the tail until it fits
            while(index2 > (float)maxWidth && index1 > 0) {
                // Holds the count from before each step, so on exit it is one more than the first
                // count that fits.
                showLength2WithFix = index1;
                index1 = adjustTextSize(index1 - 1, contentLength);
                tmp = content.substring(contentLength - index1, contentLength);
                index2 = getWidth(textView, tmp);
            }
        }

        return showLength2WithFix;
    }

    private static String forwardText(TextView textView, int maxWidth, String content, SearchUtil.SearchCalculateResult searchCalculateResult) {
        float contentWidth = getWidth(textView, content);
        if(contentWidth < (float)maxWidth) {
            return content;
        } else {
            // Reserves the ellipsis width before sizing the tail.
            maxWidth = (int)((float)maxWidth - getWidth(textView, "..."));
            int showLength2WithFix = getShowCountFromLast(textView, maxWidth, content);
            // Then takes three more characters off the count, never going below 0.
            showLength2WithFix -= "...".length();
            if(showLength2WithFix < 0) {
                showLength2WithFix = 0;
            }

            if(searchCalculateResult != null) {
                // Index in content where the kept tail starts, used by getFilterRichText.
                searchCalculateResult.startFilterIndex = content.length() - showLength2WithFix;
            }

            return "..." + content.substring(content.length() - showLength2WithFix, content.length());
        }
    }

    private static int adjustTextSize(int textSize, int maxValue) {
        return textSize < 0?0:(textSize > maxValue?maxValue:textSize);
    }

    private static float getWidth(TextView textView, String content) {
        return textView.getPaint().measureText(content);
    }

    /**
     * Returns "" for a null TextView or empty content. Content first passes through
     * WbAtView.getOnlyAtContent, and the indexes below refer to that result.
     */
    public static String getFilterRichText(TextView textView, int maxWidth, String content, String matchText) {
        if(textView != null && !TextUtils.isEmpty(content)) {
            content = WbAtView.getOnlyAtContent(content);
            SearchUtil.SearchCalculateResult searchCalculateResult = new SearchUtil.SearchCalculateResult();
            String filterText = getFilterText(textView, maxWidth, content, matchText, searchCalculateResult);
            // After a leading cut, a different non-negative index from getExactTextIndex reinserts
            // the characters between it and the cut right after the "...".
            if(searchCalculateResult.startFilterIndex > 0 && !TextUtils.isEmpty(filterText) && filterText.startsWith("...")) {
                int afterAjustIndex = -1;

                try {
                    afterAjustIndex = EmotionManager.getInstance().getExactTextIndex(content, searchCalculateResult.startFilterIndex);
                } catch (StringIndexOutOfBoundsException e) {
                    ;
                }

                if(afterAjustIndex >= 0 && afterAjustIndex != searchCalculateResult.startFilterIndex) {
                    StringBuilder sb = new StringBuilder(filterText);
                    sb.insert("...".length(), content.substring(afterAjustIndex, searchCalculateResult.startFilterIndex));
                    filterText = sb.toString();
                }
            }

            // Turns the pixel width into a character cap: integer division by the emoticon size in
            // pixels, times 10. For example, 300 px with 40 px emoticons gives 7, so the cap is
            // 70.
            maxWidth = maxWidth / textView.getContext().getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size);
            maxWidth = (int)Math.ceil((double)maxWidth) * 10;
            if(filterText.length() > maxWidth) {
                int afterAjustIndex = -1;

                try {
                    afterAjustIndex = EmotionManager.getInstance().getExactTextIndex(filterText, maxWidth - 1);
                } catch (StringIndexOutOfBoundsException e) {
                    ;
                }

                // Text over the cap is cut at the index getExactTextIndex gives for the last
                // allowed position, or at the cap when it gives none.
                if(afterAjustIndex >= 0) {
                    maxWidth = afterAjustIndex;
                }

                return filterText.substring(0, maxWidth);
            } else {
                return filterText;
            }
        } else {
            return "";
        }
    }

    /**
     * Out-parameter that stays 0 unless forwardText made a leading cut.
     */
    public static class SearchCalculateResult {
        public int startFilterIndex = 0;

        public SearchCalculateResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
