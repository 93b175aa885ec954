/*
 * Single-method callback handed a View together with a CellData.
 */
package com.nd.ent.widget;

import android.view.View;

public interface OnClickCell {
	void on(View v, CellData data);
}
