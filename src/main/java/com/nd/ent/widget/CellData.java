/*
 * Contract for a cell value exposing its week, period and text.
 */
package com.nd.ent.widget;

public interface  CellData {
    int week();
    int period();
    String text();
}
