/*
 * Test screen that only sets el_payct_fragment_orderlist as its content, with no further setup or
 * data binding.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.app.Activity;
import android.os.Bundle;

import com.nd.hy.android.elearning.paycomponent.R;

public class ELPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_fragment_orderlist);

    }
}
