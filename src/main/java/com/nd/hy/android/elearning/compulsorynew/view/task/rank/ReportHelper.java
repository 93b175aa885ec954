/*
 * Adds padding to a length that grows with its size: +3 below 20, +5 below 50, +10 below 100, and
 * +15 otherwise, so 30 becomes 35.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

public class ReportHelper {
    public static int setMacLine(int length) {
        if (length < 20) {
            return length + 3;
        } else if (length < 50) {
            return length + 5;
        } else if (length < 100) {
            return length + 10;
        } else if (length < 200) {
            return length + 15;
        } else {
            return length + 15;
        }
    }
}
