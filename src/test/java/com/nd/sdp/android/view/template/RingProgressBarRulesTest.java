/*
 * Checks that a RingProgressBar with its percent turned off shows the done and total values as
 * visible text. The test sets 3 of 10, gathers the text of every visible TextView in the bar's
 * view tree, and looks for both values as the bar's own getFloatDec formats them.
 */
package com.nd.sdp.android.view.template;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.view.template.view.widget.RingProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The template's progress ring shows either the percent or the done and total values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingProgressBarRulesTest {

    @Test
    public void theRingShowsTheDoneAndTotalValues() {
        RingProgressBar bar = new RingProgressBar(RuntimeEnvironment.getApplication());
        // Turning the percent off selects the done-and-total display that the assertions below
        // look for.
        bar.setShowPercent(false);
        bar.setProgress(3, 10);
        List<String> texts = new ArrayList<>();
        collectTexts(bar, texts);
        // The expected strings come from getFloatDec itself, so the check holds whatever number
        // format the bar uses. On failure, the message lists every text that was collected.
        assertTrue(texts.toString(), texts.contains(RingProgressBar.getFloatDec(3)));
        assertTrue(texts.toString(), texts.contains(RingProgressBar.getFloatDec(10)));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so only text a user
        // could see is counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
