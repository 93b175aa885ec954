/*
 * Builds the string lists for the year, month and day wheels, each starting with the "any" label
 * at index 0. The constructor computes months and days at once from the selected year and month
 * indices, while getYears builds its list on first call. Month names come from the default
 * locale's short names, and the day count comes from Calendar for the chosen month. Parcelable
 * support writes and reads every field in one fixed order.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 供ui显示的日历数据
 */
public class DisplayCalendar implements Parcelable {

    private int[] mYearsInt;
    private String mUnlimitedString;
    /**
     * Positions into the year list and the month names, where 0 means "any" and 1 is the first
     * real entry.
     */
    private int mSelectYearIndex;
    private int mSelectMonthIndex;

    private String[] mYears;
    private String[] mMonths;
    private String[] mDays;

    public static final int UNLIMITED_INDEX = 0;

    public DisplayCalendar(int[] pYears, int pSelectYearIndex, int pSelectMonthIndex, String pUnlimitedString) {
        mYearsInt = pYears;
        mSelectYearIndex = pSelectYearIndex;
        mSelectMonthIndex = pSelectMonthIndex;
        mUnlimitedString = pUnlimitedString;

        calculate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String[] getMonths() {
        return mMonths;
    }

    public String[] getDays() {
        return mDays;
    }

    public String[] getYears() {
        if (mYears == null) {
            // One slot more than the years, e.g. {2023, 2024} gives ["any", "2023", "2024"].
            mYears = new String[mYearsInt.length + 1];
            mYears[UNLIMITED_INDEX] = mUnlimitedString;

            for (int i = 0; i < mYearsInt.length; i++) {
                mYears[i+1] = String.valueOf(mYearsInt[i]);
            }
        }
        return mYears;
    }

    private void calculate() {
        // With no year chosen, months and days hold only "any", whatever month index was given.
        if (mSelectYearIndex == UNLIMITED_INDEX) {
            mMonths = new String[1];
            mMonths[UNLIMITED_INDEX] = mUnlimitedString;

            mDays = new String[1];
            mDays[UNLIMITED_INDEX] = mUnlimitedString;

            return;
        }

        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        String[] shortMonths = dateFormatSymbols.getShortMonths();

        int monthCount = shortMonths.length;
        // The short names can end with an empty entry (the Gregorian calendar gives thirteen slots
        // with the last blank). It is dropped so the wheel shows no blank row.
        if (monthCount > 0 && shortMonths[monthCount - 1].isEmpty()) {
            monthCount--;
        }

        mMonths = new String[monthCount + 1];
        mMonths[UNLIMITED_INDEX] = mUnlimitedString;
        System.arraycopy(shortMonths, 0, mMonths, 1, monthCount);

        if (mSelectMonthIndex == UNLIMITED_INDEX) {
            mDays = new String[1];
            mDays[UNLIMITED_INDEX] = mUnlimitedString;

            return;
        }

        // index 0 is the "unlimited" entry, so index 1 maps to January (month value 0)
        Date date = new Date(mYearsInt[mSelectYearIndex - 1] - 1900, mSelectMonthIndex -1, 1);

        // The year index is used 1-based into mYearsInt, so here it must be at most
        // mYearsInt.length. Example: years {2023, 2024} with year index 2 and month index 2 give 1
        // February 2024, whose maximum is 29, so mDays becomes "any" plus "1" to "29".
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        mDays = new String[actualMaximum + 1];
        mDays[UNLIMITED_INDEX] = mUnlimitedString;

        for (int i = 0; i < mDays.length - 1; i++) {
            mDays[i+1] = String.valueOf(i + 1);
        }

    }

    @Override
    public String toString() {
        return "DisplayCalendar{" +
                "mYearsInt=" + Arrays.toString(mYearsInt) +
                ", mUnlimitedString='" + mUnlimitedString + '\'' +
                ", mSelectYearIndex=" + mSelectYearIndex +
                ", mSelectMonthIndex=" + mSelectMonthIndex +
                ", mYears=" + Arrays.toString(mYears) +
                ", mMonths=" + Arrays.toString(mMonths) +
                ", mDays=" + Arrays.toString(mDays) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.mYearsInt);
        dest.writeString(this.mUnlimitedString);
        dest.writeInt(this.mSelectYearIndex);
        dest.writeInt(this.mSelectMonthIndex);
        // mYears is still null if getYears was never called; the Parcel stores that null and
        // createStringArray reads it back as null.
        dest.writeStringArray(this.mYears);
        dest.writeStringArray(this.mMonths);
        dest.writeStringArray(this.mDays);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side without the
     * other misaligns every later field.
     */
    protected DisplayCalendar(Parcel in) {
        this.mYearsInt = in.createIntArray();
        this.mUnlimitedString = in.readString();
        this.mSelectYearIndex = in.readInt();
        this.mSelectMonthIndex = in.readInt();
        this.mYears = in.createStringArray();
        this.mMonths = in.createStringArray();
        this.mDays = in.createStringArray();
    }

    public static final Creator<DisplayCalendar> CREATOR = new Creator<DisplayCalendar>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DisplayCalendar createFromParcel(Parcel source) {
            return new DisplayCalendar(source);
        }

        @Override
        public DisplayCalendar[] newArray(int size) {
            return new DisplayCalendar[size];
        }
    };
}
