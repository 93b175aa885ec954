/*
 * Shows a dialog with year, month and day wheels and reports the chosen wheel indices, where index
 * 0 on each wheel is the "any" entry. newInstance stores the year list and starting indices in the
 * arguments. onCreate loads the "any" label, which onCreateDialog needs when it reads those
 * arguments and fills the wheels through DisplayCalendar. Each wheel change records the new index
 * and rebuilds all three lists, since the month and day lists depend on the chosen year and month.
 * OK hands the indices to the callback, and the cancel button, back or an outside touch send
 * cancelSelect.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel.OnWheelChangedListener;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

public class DatePickerFragment extends DialogFragment implements OnWheelChangedListener{

    // nd_datepicker_fragment.xml
    private View mRoot;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    /**
     * Set only through setDatePickerSelectCallback and kept out of the arguments, so a fragment
     * re-created by the system starts with it null. Every use checks for null.
     */
    private IDatePickerCallback mCallback;

    /**
     * Wheel positions, not calendar values: year index i above 0 means mYears[i - 1], and month
     * index m means the m-th short month name.
     */
    private int mSelectYearIndex;
    private int mSelectMonthIndex;
    private int mSelectDayIndex;
    private String mUnlimited;
    private int[] mYears;

    public static final String KEY_YEARS = "key_years";

    public static final String KEY_SELECTED_YEAR_INDEX = "key_selected_year_index";

    public static final String KEY_SELECTED_MONTH_INDEX = "key_selected_month_index";

    public static final String KEY_SELECTED_DAY_INDEX = "key_selected_day_index";


    public DatePickerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pYears lists the selectable years in wheel order. The indices use the same scheme, with 0
     * for "any", and a month or day index past its list is shown as 0.
     */
    public static DatePickerFragment newInstance(int[] pYears, int pSelectedYearIndex, int pSelectedMonthIndex, int pSelectedDayIndex) {
        Bundle bundle = new Bundle();
        bundle.putIntArray(KEY_YEARS, pYears);
        bundle.putInt(KEY_SELECTED_YEAR_INDEX, pSelectedYearIndex);
        bundle.putInt(KEY_SELECTED_MONTH_INDEX, pSelectedMonthIndex);
        bundle.putInt(KEY_SELECTED_DAY_INDEX, pSelectedDayIndex);

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);

        return datePickerFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here because onCreate runs before onCreateDialog, which passes this label into
        // DisplayCalendar.
        mUnlimited = getString(R.string.nd_datepicker_any);
    }

    public void setDatePickerSelectCallback(IDatePickerCallback callback) {
        mCallback = callback;
    }


    @SuppressLint({"PrivateResource", "InflateParams"})
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog.setView attaches it.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.nd_datepicker_fragment, null);
        mWvYear = (WheelView) mRoot.findViewById(R.id.wvYear);
        mWvMonth = (WheelView) mRoot.findViewById(R.id.wvMonth);
        mWvDay = (WheelView) mRoot.findViewById(R.id.wvDay);

        // All three wheels share this fragment as listener, and onChanged tells them apart by
        // identity.
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);

        mYears = getArguments().getIntArray(KEY_YEARS);

        mSelectYearIndex = getArguments().getInt(KEY_SELECTED_YEAR_INDEX);
        mSelectMonthIndex = getArguments().getInt(KEY_SELECTED_MONTH_INDEX);
        mSelectDayIndex = getArguments().getInt(KEY_SELECTED_DAY_INDEX);

        showSpecificDay(mYears, mSelectYearIndex, mSelectMonthIndex,  mSelectDayIndex);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        builder.setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reports the last indices recorded by onChanged, or the starting
                                // ones if no wheel moved.
                                getSelectDate();
                            }
                        })
                .setNegativeButton(
                        android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mCallback != null) {
                                    mCallback.cancelSelect();
                                }
                                dismiss();
                            }
                        })
                .setCancelable(true);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or an outside touch (setCancelable(true)) lands here, so both ways out
        // without OK send cancelSelect.
        if (mCallback != null) {
            mCallback.cancelSelect();
        }
        super.onCancel(dialog);
    }

    private void getSelectDate() {
        if (mCallback != null) {
            mCallback.getSelectIndex(mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the wheels lets viewInValid detect a change event that arrives after the view is
        // gone.
        mRoot = null;
        mWvYear = null;
        mWvMonth = null;
        mWvDay = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Example: years {2023, 2024} with the year wheel moved to 2 sets mSelectYearIndex to 2.
        // The rebuild then offers the months of 2024 instead of only "any".
        if (wheel == mWvYear){
            mSelectYearIndex = wheel.getCurrentItem();
        } else if (wheel == mWvMonth) {
            mSelectMonthIndex = wheel.getCurrentItem();
        } else if (wheel == mWvDay) {
            mSelectDayIndex = wheel.getCurrentItem();
        }

        // Rebuilds from the wheels' current items. showSpecificDay replaces all three adapters and
        // resets any index that no longer fits to 0.
        if (viewInValid()) {
            showSpecificDay(mYears, mWvYear.getCurrentItem(),  mWvMonth.getCurrentItem(),  mWvDay.getCurrentItem());
        }
    }

    /**
     * Returns true when all three wheels exist. Otherwise it sends cancelSelect and dismisses, so
     * a change after the view is destroyed ends the picker.
     */
    private boolean viewInValid() {
        if (null != mWvYear && null != mWvMonth && null != mWvDay) {
            return true;
        }
        if (mCallback != null) {
            mCallback.cancelSelect();
        }
        dismiss();
        return false;
    }


    private void showSpecificDay(int[] pYears, int pSelectYearIndex, int pSelectMonthIndex, int pSelectDayIndex) {
        DisplayCalendar dc = new DisplayCalendar(pYears, pSelectYearIndex, pSelectMonthIndex, mUnlimited);
        String[] years = dc.getYears();
        String[] months = dc.getMonths();
        String[] days = dc.getDays();

        mWvYear.setViewAdapter(new SimpleWheelTextAdapter(getContext(), years));
        mWvMonth.setViewAdapter(new SimpleWheelTextAdapter(getContext(), months));
        mWvDay.setViewAdapter(new SimpleWheelTextAdapter(getContext(), days));

        // Example: day index 31 after switching to February 2023 gives a days list of length 29
        // ("any" plus 1 to 28). 31 is not below 29, so the day wheel goes to 0, and index 0 also
        // ends at 0 through the else branch.
        int refinedSelectedYearIndex = pSelectYearIndex > DisplayCalendar.UNLIMITED_INDEX && pSelectYearIndex < years.length ? pSelectYearIndex : DisplayCalendar.UNLIMITED_INDEX;
        int refinedSelectedMonthIndex = pSelectMonthIndex > DisplayCalendar.UNLIMITED_INDEX && pSelectMonthIndex < months.length ? pSelectMonthIndex : DisplayCalendar.UNLIMITED_INDEX;
        int refinedSelectedDayIndex = pSelectDayIndex > DisplayCalendar.UNLIMITED_INDEX && pSelectDayIndex < days.length ? pSelectDayIndex : DisplayCalendar.UNLIMITED_INDEX;

        mWvYear.setCurrentItem(refinedSelectedYearIndex);
        mWvMonth.setCurrentItem(refinedSelectedMonthIndex);
        mWvDay.setCurrentItem(refinedSelectedDayIndex);
    }

    public int getSelectYearIndex() {
        return mSelectYearIndex;
    }

    public int getSelectMonthIndex() {
        return mSelectMonthIndex;
    }

    public int getSelectDayIndex() {
        return mSelectDayIndex;
    }

}
