/*
 * Runs a drop-down filter panel for an activity list with three groups: my-activity kind, activity
 * type and time range, each with an "unlimited" option. Clicks on labels update the view state,
 * the strings mMineType and mTimeType, and the mFilter map, and set isFilterChanged. On dismiss,
 * hideView resolves the type id and date bounds and, if anything changed, filterSelect builds a
 * title and an ActivityFilterParam and hands them to the IFilterSelect listener. setFilterContent
 * restores the panel from the strings the listener got back, and a DatePickerFragment reports
 * custom dates through getSelectIndex.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.uiInterface.IFilterSelect;
import com.nd.sdf.activityui.ui.utils.ActDateTimeUtils;
import com.nd.sdf.activityui.ui.utils.ActTimeUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.enterprise_android.autolabel.AutoLabelUI;
import com.nd.sdp.enterprise_android.autolabel.Label;
import com.nd.sdp.enterprise_android.datepicker.DatePickerFragment;
import com.nd.sdp.enterprise_android.datepicker.IDatePickerCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

/**
 * 活动筛选
 */
public class ActivityFilterPopupWindow extends PopupWindow implements IDatePickerCallback {

    private TextView mTvTypeUnlimited; // 活动类型不限
    private TextView mTvMyUnlimited; // 我的活动不限
    /**
     * Holds raw values under "TYPE_ID", "BEGIN_DATE" and "END_DATE", with the dates as decimal
     * timestamp strings. handlerFilterContent turns these into query expressions, so a key left
     * behind here leaks into the next query.
     */
    private HashMap<String, Object> mFilter = new HashMap<>();

    private AutoLabelUI mAutoLabelUI; // 活动类型
    private AutoLabelUI mMyAutoLabelUI; // 我的活动

    private AutoLabelUI mTimeAutoLabelUI; // 时间类型
    private TextView mTvTimeUnlimited; // 时间类型不限

    private List<ActivityType> mActivityTypes; // 活动类型列表
    /**
     * Set by filterSelect from the selected type label and read back by setFilterContent to
     * reselect that label when the panel is shown again.
     */
    private ActivityType mSelectedActivityType; // 类型筛选条件选中的item
    private ActivityFilterParam mFilterParam;// 筛选条件
    /**
     * Empty means unlimited; otherwise it is the exact resource text of the "my" or "hot" label,
     * and setFilterContent matches it by string equality.
     */
    private String mMineType = ""; // 我的活动选中类型
    /**
     * Empty means unlimited; otherwise it holds the week or month label text, or a picker date
     * string in the form year, year-month or year-month-day.
     */
    private String mTimeType = ""; // 时间选中类型
    private AppCompatActivity mAppCompatActivity;
    private IFilterSelect mFilterSelectListener;
    /**
     * Stops a second picker from opening while one is up; cancelSelect and getSelectBeginEndTime
     * clear it.
     */
    private boolean isDatePickerShow = false;
    /**
     * Set by every user edit and cleared by setFilterContent; hideView only notifies the listener
     * when it is true, so closing without edits sends no new query.
     */
    private boolean isFilterChanged = false;

    /**
     * The view handed to super becomes the first content view, but onCreate replaces it with the
     * inflated layout.
     */
    public ActivityFilterPopupWindow(AppCompatActivity pAppCompatActivity, View anchor, int width, int height) {
        super(anchor, width, height);
        mAppCompatActivity = pAppCompatActivity;
        onCreate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建PopupWindow
     */
    private void onCreate() {
        //点击外部 dismiss
        this.setOutsideTouchable(true);
        //设置背景，使点击外部可以关闭
        this.setBackgroundDrawable(new BitmapDrawable());
        // Inflated with a null parent because the view becomes the popup's content rather than
        // part of an existing hierarchy.
        LayoutInflater inflater = LayoutInflater.from(mAppCompatActivity);
        View parent = inflater.inflate(R.layout.act_activity_filter_view, null);
        this.setContentView(parent);
        TextView tvFilterContent = (TextView) parent.findViewById(R.id.tvAllActivityFilter);
        mMyAutoLabelUI = (AutoLabelUI) parent.findViewById(R.id.myLabelView); // 我的活动
        mTvMyUnlimited = (TextView) parent.findViewById(R.id.tvMyUnlimited); // 不限
        // Must run after mMyAutoLabelUI is found; it adds the "my" and "hot" labels tagged 0 and
        // 1, which the click handler and filterSelect switch on.
        setActivityMyList();
        mAutoLabelUI = (AutoLabelUI) parent.findViewById(R.id.labelView); // 活动类型
        mTvTypeUnlimited = (TextView) parent.findViewById(R.id.tvTypeUnlimited); // 活动类型不限

        mTimeAutoLabelUI = (AutoLabelUI) parent.findViewById(R.id.timeLabelView); // 时间类型
        mTvTimeUnlimited = (TextView) parent.findViewById(R.id.tvTimeUnlimited); // 不限
        // Adds week, month and other-time labels tagged 0, 1 and 2; index 2 is later swapped for
        // the picked date text.
        setActivityTimeList();
        // 触摸背景区域关闭弹窗
        View llWindow = parent.findViewById(R.id.llWindowBg);
        // Dismisses on any touch on the backdrop, which runs the overridden dismiss and so may
        // trigger a new query.
        llWindow.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        View llContent = parent.findViewById(R.id.llContent);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截触摸事件，避免内容区域触发关闭
                return true;
            }
        });
        // Tapping the title also closes the panel through the overridden dismiss, so it commits
        // the current selection.
        tvFilterContent.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvMyUnlimited.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) { // 我的活动不限
                isFilterChanged = true;
                // Passing true also clears mMineType and the selected label, which makes
                // filterSelect fall through to getActivity.
                setTvMyUnlimitedSelect(true);
            }
        });

        mMyAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClickLabel(Label labelClicked) { // 我的活动
                // Tag 0 maps to the "my" text and tag 1 to the "hot" text; any other tag leaves
                // mMineType unchanged.
                isFilterChanged = true;
                setTvMyUnlimitedSelect(false);
                mMyAutoLabelUI.setSelectLabel(labelClicked);
                Object tag = labelClicked.getTag();
                if (tag != null && tag instanceof Integer) {
                    Integer position = (Integer) tag;
                    switch (position) { // 我的活动
                        case 0: // 我参加的
                            mMineType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_my);
                            break;
                        case 1: // 热门活动
                            mMineType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_hot);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClickLabel(Label labelClicked) { // 活动类型
                // Only the view state changes here; TYPE_ID is looked up from the selected label's
                // tag in hideView when the panel closes.
                isFilterChanged = true;
                setTvTypeUnlimitedSelect(false);
                mAutoLabelUI.setSelectLabel(labelClicked);
            }
        });

        mTvTypeUnlimited.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) { // 活动类型不限
                isFilterChanged = true;
                setTvTypeUnlimitedSelect(true);
                // Clearing the selection makes hideView remove TYPE_ID and makes filterSelect pass
                // a null type.
                mAutoLabelUI.setSelectLabel(null);
            }
        });
//选择时间
        mTvTimeUnlimited.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) { // 时间类型不限
                isFilterChanged = true;
                // BEGIN_DATE and END_DATE stay in mFilter until hideView sees the unlimited tag
                // set to true and removes them.
                mTimeType = "";
                setTvTimeUnlimitedSelect(true);
                mTimeAutoLabelUI.setSelectLabel(null);
            }
        });
        mTimeAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClickLabel(Label labelClicked) { // 时间类型
                // Week and month compute their bounds from the current time right away; the custom
                // case sets mTimeType only after the picker answers, through
                // getSelectBeginEndTime.
                isFilterChanged = true;
                setTvTimeUnlimitedSelect(false);
                mTimeAutoLabelUI.setSelectLabel(labelClicked);
                Object tag = labelClicked.getTag();
                if (tag != null && tag instanceof Integer) {
                    Integer position = (Integer) tag;
                    switch (position) {
                        case 0: // 本周
                            mTimeType = mAppCompatActivity.getResources().getString
                                    (R.string.act_activity_filter_week);
                            // getBeginEndTimestamp returns a two-element array of begin and end,
                            // which is stored as strings for handlerFilterContent to splice into
                            // expressions.
                            final long[] weekTime = ActTimeUtils.getBeginEndTimestamp(ActDateTimeUtils.getFullTime
                                    (System.currentTimeMillis()), "week");
                            mFilter.put("BEGIN_DATE", String.valueOf(weekTime[0]));
                            mFilter.put("END_DATE", String.valueOf(weekTime[1]));
                            break;
                        case 1: // 本月
                            mTimeType = mAppCompatActivity.getResources().getString
                                    (R.string.act_activity_filter_month);
                            final long[] monthTime = ActTimeUtils.getBeginEndTimestamp(ActDateTimeUtils.getFullTime
                                    (System.currentTimeMillis()), "month");
                            mFilter.put("BEGIN_DATE", String.valueOf(monthTime[0]));
                            mFilter.put("END_DATE", String.valueOf(monthTime[1]));
                            break;
                        case 2: // 其他 打开DatePicker
                            // Avoids stacking a second picker if the label is clicked again before
                            // the first one returns or is cancelled.
                            if (!isDatePickerShow) {
                                showDatePickerFragment();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 在7.0的时候重写一下告诉它 高度为它所应该显示的高度（当前手机系统下它应该显示的高度）
     *
     * @param anchor 参照view
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height is set to the space below the anchor; for example, a
        // screen 1920 px tall with the anchor's visible bottom at 300 gives a height of 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Years offered by the picker. Picker year index 0 means unlimited, so index i maps to element
     * i-1 here.
     */
    private int[] mDatePickerYears;

    public void setDatePickerYears(int[] years) {
        this.mDatePickerYears = years;
    }

    /**
     * The last picked indices are passed back to the picker so it opens on the previous choice,
     * and compared in getSelectIndex to detect a change.
     */
    private int mSelectYearIndex;
    private int mSelectMonthIndex;
    private int mSelectDayIndex;

    private void showDatePickerFragment() {
        isDatePickerShow = true;
        DatePickerFragment fragment = DatePickerFragment.newInstance(mDatePickerYears,
                mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
        fragment.setDatePickerSelectCallback(this);
        // The fragment reports back through getSelectIndex or cancelSelect on this popup.
        fragment.show(mAppCompatActivity.getSupportFragmentManager(), "123");
    }

    @Override
    public void dismiss() {
        hideView();
        super.dismiss();
    }

    /**
     * Selecting highlights the option and drops TYPE_ID; deselecting only restyles, and the type
     * is resolved later in hideView.
     */
    private void setTvTypeUnlimitedSelect(boolean selected) {
        if (selected) {
            mTvTypeUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvTypeUnlimited.setTextColor(UiUtil.getColor(mAppCompatActivity, R.color.color7));
            mFilter.remove("TYPE_ID");
        } else {
            mTvTypeUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvTypeUnlimited.setTextColor(UiUtil.getColor(mAppCompatActivity, R.color.color1));// 暗色
        }
    }

    /**
     * The Boolean tag written here is what hideView reads to decide whether to drop the date
     * bounds.
     */
    private void setTvTimeUnlimitedSelect(boolean pSelected) {
        if (pSelected) {
            mTvTimeUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvTimeUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color
                    .color7));
            mTvTimeUnlimited.setTag(true);
            mFilter.remove("TYPE_ID");
        } else {
            mTvTimeUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvTimeUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color
                    .color1));
            mTvTimeUnlimited.setTag(false);
        }
    }

    /**
     * Selecting clears mMineType and the label selection; deselecting only restyles, so the caller
     * must select a label itself.
     */
    public void setTvMyUnlimitedSelect(boolean selected) {
        if (selected) {
            mMineType = "";
            mMyAutoLabelUI.setSelectLabel(null);
            mTvMyUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvMyUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color
                    .color7));
            mTvMyUnlimited.setTag(true);
        } else {
            mTvMyUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvMyUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color
                    .color1));
            mTvMyUnlimited.setTag(false);
        }
    }

    public void setFilterSelectListener(IFilterSelect listener) {
        this.mFilterSelectListener = listener;
    }

    /**
     * Order matters: the date keys are pruned and TYPE_ID is resolved before filterSelect reads
     * mFilter through handlerFilterContent. For example, a type label tagged 2 puts
     * mActivityTypes.get(2).getTypeId() under TYPE_ID.
     */
    private void hideView() {
        boolean isTimeUnlimitedDismiss = (boolean) mTvTimeUnlimited.getTag();
        if (isTimeUnlimitedDismiss) {
            mFilter.remove("BEGIN_DATE");
            mFilter.remove("END_DATE");
        }
        if (mAutoLabelUI.getSelectedLabel() != null) {
            Object tag = mAutoLabelUI.getSelectedLabel().getTag();
            if (tag != null && tag instanceof Integer) {
                final Integer position = (Integer) tag;
                mFilter.put("TYPE_ID", mActivityTypes.get(position).getTypeId());
            }
        } else {
            mFilter.remove("TYPE_ID");
        }
        // An unchanged panel sends nothing, so the list keeps its last query.
        if (isFilterChanged) {// 如果筛选条件改变，重新查询活动列表或我的热门列表
            filterSelect();
        }
    }

    // 筛选结果回调
    public void filterSelect() {
        // Without a listener nothing is computed, including mSelectedActivityType and
        // mFilterParam.
        if (mFilterSelectListener != null) {
            ActivityType selectedType = null;
            if (mAutoLabelUI.getSelectedLabel() != null) {
                if (mAutoLabelUI.getSelectedLabel().getTag() instanceof Integer) {
                    int position = (int) mAutoLabelUI.getSelectedLabel().getTag();
                    selectedType = mActivityTypes.get(position);
                }
            }
            // Must be set before handlerFilterContent, which reads it to add the type name and the
            // type_id expression.
            mSelectedActivityType = selectedType;
            String title = handlerFilterContent();
            // selectedCallback always runs first with the raw strings; then exactly one fetch
            // callback runs: tag 0 calls getMyActivity, tag 1 calls getHotActivity, and no "my"
            // label calls getActivity.
            mFilterSelectListener.selectedCallback(mMineType, mTimeType, mSelectedActivityType);
            if (mMyAutoLabelUI.getSelectedLabel() != null) {
                Object tag = mMyAutoLabelUI.getSelectedLabel().getTag();
                if (tag != null && tag instanceof Integer) {
                    final Integer position = (Integer) tag;
                    if (position == 0) {
                        mFilterSelectListener.getMyActivity(title, mFilterParam);
                    } else if (position == 1) {
                        mFilterSelectListener.getHotActivity(title, mFilterParam);
                    }
                }
            } else {
                mFilterSelectListener.getActivity(title, mFilterParam);
            }
        }
    }

    // 根据筛选条件生成标题并更新筛选参数
    private String handlerFilterContent() {
        // Builds the title as mine-type-time joined by "-" while filling mFilterParam in the same
        // pass. For example, mine "A", type "B" and no time give "A-B-", and the trailing dash is
        // then cut to leave "A-B".
        StringBuilder filterContent = new StringBuilder();
        if (!TextUtils.isEmpty(mMineType)) {
            filterContent.append(mMineType).append("-");
        }
        if (mFilterParam == null) {
            mFilterParam = new ActivityFilterParam();
        }
        // 选中活动类型
        if (mSelectedActivityType != null) {
            filterContent.append(mSelectedActivityType.getTypeName()).append("-");
            // Produces an expression such as "type_id eq 7" from the id that hideView stored.
            mFilterParam.setTypeId("type_id eq " + mFilter.get("TYPE_ID"));
        } else { // 活动类型未选中
            mFilterParam.setTypeId(null);
            mSelectedActivityType = null;
        }
        // 未选时间筛选 开始时间结束时间为空
        if (TextUtils.isEmpty(mTimeType)) {
            mFilterParam.setBeginDate(null);
            mFilterParam.setEndDate(null);
        } else { // 选中时间筛选
            // The two date expressions keep activities whose span overlaps the chosen range: with
            // range 100 to 200, an activity from 150 to 300 passes, while one from 50 to 100 fails
            // because its end is not greater than 100.
            filterContent.append(mTimeType);
            // 开始时间小于等于选中时间的结束时间
            mFilterParam.setBeginDate("begin_date le " + mFilter.get("END_DATE"));
            // 结束时间大于选中时间的开始时间
            mFilterParam.setEndDate("end_date gt " + mFilter.get("BEGIN_DATE"));
        }

        // 如果全部筛选条件都未选中
        if (TextUtils.isEmpty(filterContent.toString())) {
            // With no mine kind, type or time chosen, the title falls back to the "all activities"
            // text.
            filterContent.append(mAppCompatActivity.getString(R.string.act_activity_all_activity));
        }
        String showText = filterContent.toString();
        if (showText.endsWith("-")) {
            showText = showText.substring(0, showText.length() - 1);
        }
        return showText;
    }

    /**
     * True when no query has been built yet, or when both type and begin date are empty; the mine
     * kind is not considered.
     */
    public boolean isDateAndTypeUnselected() {
        if (mFilterParam == null) {
            return true;
        } else if (TextUtils.isEmpty(mFilterParam.getTypeId()) && TextUtils.isEmpty(mFilterParam.getBeginDate())) {
            return true;
        }
        return false;
    }

    /**
     * True only when the "my" label, tag 0, is selected; "hot" or no selection gives false.
     */
    public boolean isTvMySelected() {
        if (mMyAutoLabelUI == null || mMyAutoLabelUI.getSelectedLabel() == null) {
            return false;
        }
        Object tag = mMyAutoLabelUI.getSelectedLabel().getTag();
        if (tag != null && tag instanceof Integer) {
            Integer position = (Integer) tag;
            if (position == 0) {
                return true;
            }
        }
        return false;
    }


    // 筛选条件显示
    public void setFilterContent(String mineType, String timeType, ActivityType activityType) {
        // Restores the panel from the strings the listener received and clears isFilterChanged, so
        // reopening and closing without edits does not re-query.
        isFilterChanged = false;
        mMineType = mineType;
        mTimeType = timeType;
        // 重置上次筛选条件
        if (TextUtils.isEmpty(mMineType)) {
            mTvTimeUnlimited.setTag(true);
            setTvMyUnlimitedSelect(true);
        } else if (mMineType.equals(mAppCompatActivity.getResources().getString(R.string
                .act_activity_filter_my))) {
            // Labels are found by index, matching the tags that setActivityMyList assigned.
            mMyAutoLabelUI.setSelectLabel(mMyAutoLabelUI.getLabel(0));
            setTvMyUnlimitedSelect(false);
        } else if (mMineType.equals(mAppCompatActivity.getResources().getString(R.string
                .act_activity_filter_hot))) {
            mMyAutoLabelUI.setSelectLabel(mMyAutoLabelUI.getLabel(1));
            setTvMyUnlimitedSelect(false);
        }
        // 重置上次筛选条件
        if (TextUtils.isEmpty(timeType)) {
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
        } else if (timeType.equals(mAppCompatActivity.getResources().getString(R.string
                .act_activity_filter_week))) {
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(0));
            setTvTimeUnlimitedSelect(false);
        } else if (timeType.equals(mAppCompatActivity.getResources().getString(R.string
                .act_activity_filter_month))) {
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(1));
            setTvTimeUnlimitedSelect(false);
        } else if (TextUtils.isEmpty(timeType)) {
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
        } else {
            // Any other non-empty string is treated as a picker date, so label 2 is selected and
            // relabelled with that text.
            Label label = mTimeAutoLabelUI.getLabel(2);
            mTimeAutoLabelUI.setSelectLabel(label);
            label.setText(timeType);
            setTvTimeUnlimitedSelect(false);
        }
        // 重置上次筛选条件
        if (mSelectedActivityType != null && mActivityTypes != null && mActivityTypes.contains(mSelectedActivityType)) { // 活动类型
            int position = mActivityTypes.indexOf(mSelectedActivityType);
            mAutoLabelUI.setSelectLabel(mAutoLabelUI.getLabel(position));
            setTvTypeUnlimitedSelect(false);
        } else {
            setTvTypeUnlimitedSelect(true);
        }
    }

    /**
     * An empty or null list hides the type "unlimited" option; otherwise label i is tagged with i,
     * which hideView and filterSelect use to index back into this list.
     */
    public void setActivityTypeList(List<ActivityType> list) {
        mActivityTypes = list;
        if (list != null && list.size() > 0) {
            if (mTvTypeUnlimited.getVisibility() == View.GONE) {
                mTvTypeUnlimited.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mActivityTypes.size(); i++) {
                mAutoLabelUI.addLabel(mActivityTypes.get(i).getTypeName(), i);
            }
        } else {
            mTvTypeUnlimited.setVisibility(View.GONE);
        }
    }

    private void setActivityTimeList() {
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string
                .act_activity_filter_week), 0);
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string
                .act_activity_filter_month), 1);
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string
                .act_activity_filter_other_time), 2);
    }

    private void setActivityMyList() {
        mMyAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string
                .act_activity_filter_my), 0);
        mMyAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string
                .act_activity_filter_hot), 1);
    }

    @Override
    public void getSelectIndex(int yearIndex, int monthIndex, int dayIndex) {
        if ((mSelectDayIndex != dayIndex
                || mSelectMonthIndex != monthIndex
                || mSelectYearIndex != yearIndex)) {
            isFilterChanged = true;
        }
        mSelectDayIndex = dayIndex;
        mSelectMonthIndex = monthIndex;
        mSelectYearIndex = yearIndex;
        if (yearIndex == 0) { //不限
            // Zero bounds send getSelectBeginEndTime down its unlimited branch.
            getSelectBeginEndTime(0, 0, "");
        } else if (monthIndex == 0) { // 按年
            String date = String.valueOf(mDatePickerYears[yearIndex - 1]);
            getSelectBeginEndTime(ActTimeUtils.getBeginEndTimestamp(date, "year")[0], ActTimeUtils
                    .getBeginEndTimestamp(date, "year")[1], date);
        } else if (dayIndex == 0) { // 按月
            String date = String.valueOf(mDatePickerYears[yearIndex - 1]) + "-" + monthIndex;
            getSelectBeginEndTime(ActTimeUtils.getBeginEndTimestamp(date, "month")[0], ActTimeUtils
                    .getBeginEndTimestamp(date, "month")[1], date);
        } else {// 按日
            String date = String.valueOf(mDatePickerYears[yearIndex - 1]) + "-" + monthIndex + "-" + dayIndex;
            getSelectBeginEndTime(ActTimeUtils.getBeginEndTimestamp(date, "day")[0], ActTimeUtils.getBeginEndTimestamp
                    (date, "day")[1], date);
        }
    }

    @Override
    public void cancelSelect() {
        // Only the guard is cleared; the earlier time selection and the picker indices stay as
        // they were.
        isDatePickerShow = false;
    }

    // 使用DatePicker自定义选择 获取活动开始时间结束时间
    private void getSelectBeginEndTime(long beginTime, long endTime, String date) {
        // A zero begin or end is read as unlimited: time is reset and the date keys are dropped.
        // Otherwise the date string becomes mTimeType and the bounds are stored.
        isDatePickerShow = false;
        if (beginTime == 0 || endTime == 0) {
            mTimeType = "";
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
            mTimeAutoLabelUI.setSelectLabel(null);
            mFilter.remove("BEGIN_DATE");
            mFilter.remove("END_DATE");
        } else {
            mTimeType = date;
            setTvTimeUnlimitedSelect(false);
            // The third label is rebuilt at the same position with tag 2 so that it shows the
            // picked date and still routes clicks to the picker.
            mTimeAutoLabelUI.removeViewAt(2);
            mTimeAutoLabelUI.addLabel(mTimeType, 2);
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(2));
            mFilter.put("BEGIN_DATE", String.valueOf(beginTime));
            mFilter.put("END_DATE", String.valueOf(endTime));
        }
    }
}
