/*
 * Converts wrong-question data into UI models: it flattens a chapter tree into indented rows,
 * builds the filter-panel tags for mastery, question type, wrong reason and sort, and turns
 * per-reason counts into pie-chart slices with colours. Each tag group starts with a title tag.
 * The first three groups then have an "all" tag flagged with setAllTag, and every option tag
 * carries a data object (Boolean, TagStat or SortParam). The setSelected* methods read that data
 * later to re-mark the selection in place. The create, set and find methods all share the
 * field-by-field equality in isTagStatEqual and isSortParamEqual.
 */
package com.nd.ele.android.exp.wq.utils;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.ele.android.exp.wq.model.CompositeReasonInfo;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.ele.android.exp.wq.model.Legend;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.model.QuestionType;
import com.nd.ele.android.exp.wq.randomcolor.RandomColor;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class WqDataConvertUtil {

    private static final String TAG = WqDataConvertUtil.class.getName();

    /**
     * Ten colours, read from app resources when the class is initialized, so the app context must
     * already be set up before any member of this class is first used. Pie slice i takes colour i
     * while i is below 10.
     */
    public static final int[] DEFAULT_COLORS = new int[]{AppContextUtil.getContext().getResources().getColor(R
            .color.ele_exp_color20), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color15), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color17), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color16), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color14), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color18), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color19), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color6), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color26), AppContextUtil.getContext().getResources().getColor(R.color
            .ele_exp_color25)};

    /**
     * Property and direction strings put into SortParam objects; the sort tags and their selection
     * matching compare against these values.
     */
    public static final String SORT_PROPERTY_CREATE_TIME = "create_time";
    public static final String SORT_PROPERTY_WRONG_TIMES = "wrong_times";
    public static final String SORT_DIRECTION_DESC = "desc";

    /**
     * Compared against UserTag ids by WrongReasonsCacheManager when it builds reason labels.
     */
    public static final String DEFAULT_WRONG_REASON_ID = "f0000000-0000-0000-0000-000000000001";

    /**
     * 转化为章节列表
     */
    public static List<ChapterItem> chapter2ChapterList(Chapter chapter, int itemLevel) {
        // Depth-first, pre-order flattening: a chapter comes before its descendants, and each
        // child is one level deeper than its parent. A null chapter, or one with a zero wrong
        // count, yields an empty list, so its whole subtree is dropped even if its children have
        // wrong questions. Example: root (level 0, 3 wrong) with child A (2 wrong) and child B (0
        // wrong, whose child C has 1) gives [root@0, A@1].
        List<ChapterItem> list = new ArrayList<>();
        if (chapter == null || chapter.getWrongCount() == 0) {
            return list;
        }
        ChapterItem chapterItem = new ChapterItem(itemLevel, chapter);
        list.add(chapterItem);
        List<Chapter> childs = chapter.getItems();
        if (childs != null && !childs.isEmpty()) {
            // itemLevel is a local copy, so incrementing it here only deepens this call's children
            // and does not affect the caller's siblings.
            itemLevel += 1;
            for (Chapter child : childs) {
                List<ChapterItem> childChapterItems = chapter2ChapterList(child, itemLevel);
                list.addAll(childChapterItems);
            }
        }
        return list;
    }

    /**
     *
     * @param masterDegreeTags 掌握程度
     * @param questionTypeTags 试题类型
     * @param wrongReasonTags  原因分类
     * @param sortTags         排序
     */
    public static List<FilterTag> createFilterTags(List<FilterTag> masterDegreeTags, List<FilterTag>
            questionTypeTags, List<FilterTag> wrongReasonTags, List<FilterTag> sortTags) {

        // The order of the four addAll calls is the order the groups appear in. The same tag
        // objects are added, not copies, so later setSelected* calls on a group list also change
        // the tags in this combined list.
        List<FilterTag> filterTags = new ArrayList<>();
        filterTags.addAll(masterDegreeTags);
        filterTags.addAll(questionTypeTags);
        filterTags.addAll(wrongReasonTags);
        filterTags.addAll(sortTags);
        return filterTags;
    }

    /**
     * 创建默认的掌握程度标签
     *
     * @return 返回创建的标签列表
     */
    public static List<FilterTag> createMasterDegreeTags(Boolean isMastered, Boolean isMarkKey) {
        // Builds the title, "all", not-mastered, mark-key and mastered tags in that order. A null
        // isMastered selects "all", false selects the tag whose data is false, and true selects
        // the tag whose data is true. isMarkKey true additionally selects the mark-key tag, so two
        // tags can be selected at once.
        List<FilterTag> filterTags = new ArrayList<>();

        //"掌握程度:"
        FilterTag masterDegreeFilterTagTitle = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_title_master_degree), FilterTag.FilterTagType.MASTER_DEGREE_TITLE,
                null, false);
        filterTags.add(masterDegreeFilterTagTitle);

        //全部
        FilterTag masterAllTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_all), FilterTag.FilterTagType.MASTER_DEGREE_TAG, null, false);
        masterAllTag.setAllTag(true);
        if (isMastered == null) {
            masterAllTag.setSelected(true);
        }
        filterTags.add(masterAllTag);

        //没掌握
        FilterTag masteredTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_not_master), FilterTag.FilterTagType.MASTER_DEGREE_TAG, false,
                false);
        if (isMastered != null && !isMastered) {
            masteredTag.setSelected(true);
        }
        filterTags.add(masteredTag);

        //重点
        FilterTag markKeyTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_mark_key), FilterTag.FilterTagType.MARK_KEY_TAG, false,
                false);
        if (isMarkKey != null && isMarkKey) {
            markKeyTag.setSelected(true);
        }
        filterTags.add(markKeyTag);

        //已掌握
        FilterTag notMasteredTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_mastered), FilterTag.FilterTagType.MASTER_DEGREE_TAG, true, false);
        if (isMastered != null && isMastered) {
            notMasteredTag.setSelected(true);
        }
        filterTags.add(notMasteredTag);

        return filterTags;
    }

    /**
     * 创建试题类型标签
     */
    public static List<FilterTag> createQuestionTypeTags(QuestionTags questionTags, List<TagStat> selectedQuestionTypeTags) {

        // "All" is selected when no question-type selection is given. Each question-type TagStat
        // in questionTags becomes a tag labelled through QuestionType.fromCode on its numeric tag
        // value, with the TagStat itself as data.
        List<FilterTag> filterTags = new ArrayList<>();

        //"试题类型:"
        FilterTag questionTypeFilterTagTitle = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_title_question_type), FilterTag.FilterTagType
                .QUESTION_TYPE_TITLE, null, false);
        filterTags.add(questionTypeFilterTagTitle);

        //全部
        FilterTag allTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_all), FilterTag.FilterTagType.QUESTION_TYPE_TAG, null,
                false);
        allTag.setAllTag(true);
        if (selectedQuestionTypeTags == null || selectedQuestionTypeTags.isEmpty()) {
            allTag.setSelected(true);
        }
        filterTags.add(allTag);


        if (questionTags != null) {
            List<TagStat> questionTypes = questionTags.getQuestionTypes();
            if (questionTypes != null) {
                for (TagStat questionType : questionTypes) {
                    String questionTypevalue = questionType.getTagValue();
                    // When the tag value does not parse as an integer, -1 is passed to fromCode
                    // and the tag is still added.
                    int code = -1;
                    try {
                        code = Integer.valueOf(questionTypevalue);
                    } catch (NumberFormatException e) {

                    }
                    QuestionType type = QuestionType.fromCode(code);
                    FilterTag filterTag = new FilterTag(type.getName(), FilterTag
                            .FilterTagType.QUESTION_TYPE_TAG, questionType, false);

                    // A tag is selected when any selected TagStat matches all four fields,
                    // including the count, so a stat whose number has changed since it was
                    // selected no longer matches.
                    if (selectedQuestionTypeTags != null) {

                        for (TagStat selectedQuestionTypeTag : selectedQuestionTypeTags) {
                            if (isTagStatEqual(selectedQuestionTypeTag, questionType)) {
                                filterTag.setSelected(true);
                            }
                        }
                    }
                    filterTags.add(filterTag);
                }
            }
        }

        return filterTags;
    }


    /**
     * Same shape as createQuestionTypeTags, but each label is the reason's own tag value rather
     * than a lookup.
     */
    public static List<FilterTag> createWrongReasonTags(QuestionTags questionTags, List<TagStat> selectedWrongReasonTags) {

        List<FilterTag> filterTags = new ArrayList<>();

        //"错误原因:"
        FilterTag wrongReasonFilterTagTitle = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_title_wrong_reason), FilterTag.FilterTagType
                .WRONG_REASON_TITLE, null, false);
        filterTags.add(wrongReasonFilterTagTitle);

        //全部
        FilterTag allTag = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_all), FilterTag.FilterTagType.WRONG_REASON_TAG, null,
                false);
        allTag.setAllTag(true);
        if (selectedWrongReasonTags == null || selectedWrongReasonTags.isEmpty()) {
            allTag.setSelected(true);
        }
        filterTags.add(allTag);

        if (questionTags != null) {
            List<TagStat> reasonTags = questionTags.getReasonTags();
            if (reasonTags != null) {
                for (TagStat reasonTag : reasonTags) {
                    FilterTag filterTag = new FilterTag(reasonTag.getTagValue(), FilterTag
                            .FilterTagType.WRONG_REASON_TAG, reasonTag, false);
                    if (selectedWrongReasonTags != null) {
                        for (TagStat selectedWrongReasonTag : selectedWrongReasonTags) {
                            if (isTagStatEqual(selectedWrongReasonTag, reasonTag)) {
                                filterTag.setSelected(true);
                            }
                        }
                    }
                    filterTags.add(filterTag);
                }
            }
        }


        return filterTags;
    }

    /**
     * Builds the title, newest-first (create_time desc) and most-wrong (wrong_times desc) tags.
     * Unlike the other groups there is no "all" tag, so when nothing matches, neither option is
     * selected.
     */
    public static List<FilterTag> createSortTags(List<SortParam> selectedSortParams) {

        List<FilterTag> filterTags = new ArrayList<>();

        //"排序:"
        FilterTag sortFilterTagTitle = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_title_sort), FilterTag.FilterTagType
                .SORT_TYPE_TITLE, null, false);
        filterTags.add(sortFilterTagTitle);

        //时间倒序
        SortParam sortParam_create_time = new SortParam();
        sortParam_create_time.setProperty(SORT_PROPERTY_CREATE_TIME);
        sortParam_create_time.setDirection(SORT_DIRECTION_DESC);

        FilterTag filterTag_create_time = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_sort_create_time), FilterTag.FilterTagType.SORT_TYPE_TAG,
                sortParam_create_time, false);
        // On a match, the selected SortParam replaces this tag's data, so later reads of the data
        // return the caller's object rather than the one built above.
        for (SortParam selectedSortParam : selectedSortParams) {
            if (isSortParamEqual(sortParam_create_time, selectedSortParam)) {
                filterTag_create_time.setSelected(true);
                filterTag_create_time.setData(selectedSortParam);
                break;
            }
        }
        filterTags.add(filterTag_create_time);


        //最多做错
        SortParam sortParam_create_wrong_times = new SortParam();
        sortParam_create_wrong_times.setProperty(SORT_PROPERTY_WRONG_TIMES);
        sortParam_create_wrong_times.setDirection(SORT_DIRECTION_DESC);

        FilterTag filterTag_wrong_times = new FilterTag(AppContextUtil.getString(R.string
                .ele_exp_wq_tag_sort_most), FilterTag.FilterTagType.SORT_TYPE_TAG,
                sortParam_create_wrong_times, false);

        // On a match only the selected flag is set; this tag keeps the SortParam built above as
        // its data.
        for (SortParam selectedSortParam : selectedSortParams) {
            if (isSortParamEqual(sortParam_create_wrong_times, selectedSortParam)) {
                filterTag_wrong_times.setSelected(true);
                break;
            }
        }
        filterTags.add(filterTag_wrong_times);

        return filterTags;
    }

    /**
     * 设置掌握程度和重点标签的选中状态
     */
    public static void setSelectedMastered(List<FilterTag> filterTags, Boolean isMastered, Boolean isMarkKey) {
        // Re-marks the mastery group in place. The "all" tag is selected only when both flags are
        // null. Every other mastery tag is selected when its Boolean data equals isMastered: for
        // example, isMastered=false selects the tag with data false and clears the one with true.
        // The mark-key tag follows isMarkKey, and tags of any other type are left untouched.
        if (filterTags == null) {
            return;
        }
        for (FilterTag filterTag : filterTags) {
            if (filterTag.getFilterTagType() == FilterTag.FilterTagType.MASTER_DEGREE_TAG
                    || filterTag.getFilterTagType() == FilterTag.FilterTagType.MARK_KEY_TAG) {
                if (filterTag.isAllTag()) {
                    if (isMastered == null && isMarkKey == null) {
                        filterTag.setSelected(true);
                    } else {
                        filterTag.setSelected(false);
                    }
                } else if (filterTag.getFilterTagType() == FilterTag.FilterTagType.MASTER_DEGREE_TAG) {
                    if (isMastered == null) {
                        filterTag.setSelected(false);
                        continue;
                    }
                    Object object = filterTag.getData();
                    // A mastery tag whose data is not a Boolean keeps its previous selection.
                    if (object instanceof Boolean) {
                        Boolean tagVaule = (Boolean) object;
                        if (tagVaule) {
                            if (isMastered) {
                                filterTag.setSelected(true);
                            } else {
                                filterTag.setSelected(false);
                            }
                        } else {
                            if (isMastered) {
                                filterTag.setSelected(false);
                            } else {
                                filterTag.setSelected(true);
                            }
                        }
                    }
                } else {
                    if (isMarkKey != null && isMarkKey) {
                        filterTag.setSelected(true);
                    } else {
                        filterTag.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 设置被选择的标签状态
     */
    public static void setSelectedTagStatsFilterTag(List<FilterTag> filterTags, List<TagStat> selectedTagStats) {
        // Works on any tag list whose options carry TagStat data, such as the question-type or
        // wrong-reason group. The "all" tag is selected only for a null or empty selection. Each
        // TagStat tag is cleared first, then selected on the first full-field match. Tags that are
        // neither "all" nor TagStat-backed, such as titles, keep their state.
        if (filterTags == null) {
            return;
        }
        for (FilterTag filterTag : filterTags) {
            if (filterTag.isAllTag()) {
                if (selectedTagStats == null || selectedTagStats.isEmpty()) {
                    filterTag.setSelected(true);
                } else {
                    filterTag.setSelected(false);
                }
            } else {
                Object o = filterTag.getData();
                if (o instanceof TagStat) {
                    filterTag.setSelected(false);
                    if (selectedTagStats == null) {
                        continue;
                    }
                    TagStat tagStat = (TagStat) o;
                    for (TagStat selectedTagStat : selectedTagStats) {
                        if (isTagStatEqual(selectedTagStat, tagStat)) {
                            filterTag.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置选择的排序条件
     */
    public static void setSelectedSortParamFilterTag(List<FilterTag> filterTags, List<SortParam> sortParams) {
        // Clears every tag in the list, titles included, then selects each tag whose SortParam
        // data matches any entry of sortParams by property and direction.
        if (filterTags == null) {
            return;
        }

        for (FilterTag filterTag : filterTags) {
            filterTag.setSelected(false);
            Object o = filterTag.getData();
            filterTag.setSelected(false);
            if (o instanceof SortParam) {
                for (SortParam sortParam : sortParams) {
                    if (isSortParamEqual((SortParam) o, sortParam)) {
                        filterTag.setSelected(true);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Two nulls are equal and one null is not; otherwise the type, value, name and count must all
     * match.
     */
    public static boolean isTagStatEqual(TagStat tagStat1, TagStat tagStat2) {
        if (tagStat1 == null && tagStat2 == null) {
            return true;
        }

        if (tagStat1 == null) {
            return false;
        }

        if (tagStat2 == null) {
            return false;
        }

        boolean tagTypeEqual = isStringEqual(tagStat1.getTagType(), tagStat2.getTagType());
        boolean tagValueEqual = isStringEqual(tagStat1.getTagValue(), tagStat2.getTagValue());
        boolean tagName = isStringEqual(tagStat1.getTagName(), tagStat2.getTagName());
        boolean tagNumberEqual = tagStat1.getNumber() == tagStat2.getNumber();
        return tagTypeEqual && tagValueEqual && tagName && tagNumberEqual;
    }


    /**
     * Null-tolerant string equality: two nulls match, and if only one side is null, calling equals
     * on the other side returns false.
     */
    public static boolean isStringEqual(String s1, String s2) {

        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 != null) {
            return s1.equals(s2);
        } else {
            return s2.equals(s1);
        }
    }

    /**
     * Matches on property and direction only, with the same null rules as isTagStatEqual.
     */
    public static boolean isSortParamEqual(SortParam sortParam1, SortParam sortParam2) {
        if (sortParam1 == null && sortParam2 == null) {
            return true;
        }

        if (sortParam1 == null) {
            return false;
        }

        if (sortParam2 == null) {
            return false;
        }

        boolean propertyEqual = isStringEqual(sortParam1.getProperty(), sortParam2.getProperty());
        boolean directionEqual = isStringEqual(sortParam1.getDirection(), sortParam2.getDirection());
        return propertyEqual && directionEqual;
    }

    /**
     * 将tag转化为组合的原因数据
     */
    public static CompositeReasonInfo tagCounts2CompositeReasonInfo(List<TagCount> tagCounts) {
        // Returns null for a null or empty list, or when the counts sum to zero. Counts arrive as
        // strings; an unparsable count is logged and treated as 0 in both passes. The first pass
        // finds the total, the highest count and every reason tied at that count. The second pass
        // makes one slice per entry at count / total * 100. Example: counts 3, 5, 5, 2 give a
        // total of 15, slices of 20, 33.3, 33.3 and 13.3, the two 5s as most reasons, and a
        // most-reason percent of 5 * 2 / 15 * 100 = 66.7.
        if (tagCounts == null || tagCounts.isEmpty()) {
            return null;
        }
        int sumTagCount = 0;
        int maxCount = 0;
        List<String> mostReason = new ArrayList<>();
        for (TagCount tagCount : tagCounts) {
            int number = 0;
            try {
                number = Integer.valueOf(tagCount.getNumber());
            } catch (NumberFormatException e) {
                ExpLog.d(TAG, e.toString());
            }

            sumTagCount += number;
            // Because maxCount starts at 0, entries with a count of 0 are collected here until a
            // positive count clears the list.
            if (number == maxCount) {
                mostReason.add(tagCount.getTagValue());
            } else if (number > maxCount) {
                maxCount = number;
                mostReason.clear();
                mostReason.add(tagCount.getTagValue());
            }
        }


        if (sumTagCount == 0) {
            return null;
        }
        CompositeReasonInfo compositeReasonInfo = new CompositeReasonInfo();
        List<PieData> pieDatas = new ArrayList<PieData>(tagCounts.size());
        int colors[] = new int[0];
        // Only colours beyond the ten defaults are generated; for example, 12 entries request 2
        // random colours, used by indexes 10 and 11.
        if (tagCounts.size() > DEFAULT_COLORS.length) {
            RandomColor randomColor = new RandomColor();
            colors = randomColor.randomColor(tagCounts.size() - DEFAULT_COLORS.length);
        }
        int index = 0;
        for (TagCount tagCount : tagCounts) {
            int number = 0;
            try {
                number = Integer.valueOf(tagCount.getNumber());
            } catch (NumberFormatException e) {
                ExpLog.d(TAG, e.toString());
            }
            float portion = ((float) number / sumTagCount) * 100;

            int resColor;
            if (index < DEFAULT_COLORS.length) {
                resColor = DEFAULT_COLORS[index];
            } else {
                resColor = colors[index - DEFAULT_COLORS.length];
            }
            Legend legend = new Legend(resColor, tagCount.getTagValue());
            PieData pieData = new PieData(portion, legend);
            pieDatas.add(pieData);
            index++;
        }

        float maxPortion = ((float) maxCount * mostReason.size() / sumTagCount) * 100;
        compositeReasonInfo.setMostReasonPercent(maxPortion);
        compositeReasonInfo.setMostReasons(mostReason);
        compositeReasonInfo.setPieDatas(pieDatas);
        return compositeReasonInfo;
    }

    /**
     * Returns the index of the first entry equal under isTagStatEqual, or -1 when there is none or
     * the list is null or empty.
     */
    public static int findTagStat(List<TagStat> tagStats, TagStat tagStat) {
        if (tagStats != null && !tagStats.isEmpty()) {
            int size = tagStats.size();
            for (int i = 0; i < size; i++) {
                TagStat tempTagStat = tagStats.get(i);
                if (isTagStatEqual(tempTagStat, tagStat)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same linear search as findTagStat, using isSortParamEqual.
     */
    public static int findSortParam(List<SortParam> sortParamList, SortParam sortParam) {
        if (sortParamList != null && !sortParamList.isEmpty()) {
            int size = sortParamList.size();
            for (int i = 0; i < size; i++) {
                SortParam tempSortParam = sortParamList.get(i);
                if (isSortParamEqual(tempSortParam, sortParam)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Compares only user tag ids; two null tags, or two tags with null ids, count as equal.
     */
    public static boolean userTagIsEqual(UserTag userTag1, UserTag userTag2) {
        if (userTag1 == null && userTag2 == null) {
            return true;
        }

        if (userTag1 == null || userTag2 == null) {
            return false;
        }

        String id1 = userTag1.getUserTagId();
        String id2 = userTag2.getUserTagId();
        if (id1 == null && id2 == null) {
            return true;
        }

        if (id1 == null || id2 == null) {
            return false;
        }

        return id1.equals(id2);
    }
}
