/*
 * Receives the picker's result: chosen wheel indices, or a cancellation.
 */
package com.nd.sdp.enterprise_android.datepicker;

public interface IDatePickerCallback {

    void getSelectIndex(int selectedYearIndex, int selectedMonthIndex, int selectedDayIndex);

    void cancelSelect();
}
