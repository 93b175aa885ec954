/*
 * Opens a screen whose only content is a QuestionSearchFragment made by onCreateFragment. launch
 * starts it with an explicit intent from the given context, and afterCreate adds nothing.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;

public class QuestionSearchActivity extends BaseSingleFragmentActivity {

    @Override
    protected Fragment onCreateFragment() {
        return new QuestionSearchFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    public static void launch(Context context){
        Intent intent = new Intent(context,QuestionSearchActivity.class);
        context.startActivity(intent);
    }
}
