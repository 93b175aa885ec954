/*
 * Shows a loading screen during payment and closes it with no animation once the user returns to
 * it or a pay result event arrives. A focus counter and a resume counter, both kept across state
 * restore through @Restore, let the first focus gain and first resume pass, and later ones close
 * the screen. The focus path waits 500 ms and checks focus again before finishing. Receiving
 * "rec_payment_event_pay_result" clears that sticky event and finishes as well.
 */
package com.nd.hy.android.elearning.paycomponent.payment;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseSingleFragmentActivity;

public class PayLoadingActivity extends BaseSingleFragmentActivity {

    /**
     * Counts focus gains. The count 1 is the first display, and higher values mean the user came
     * back.
     */
    @Restore
    public int mFitst = 0;
    @Restore
    public int mFirtstResume = 0;

    /**
     * Holds the latest focus value so the delayed runnable can see whether focus was lost during
     * the wait.
     */
    public boolean mUsFocus ;
    @Override
    protected void  onStart(){
        super.onStart();
        // Passing zero for both animations turns off the enter transition. finish() does the same
        // for the exit.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment onCreateFragment() {
        return PayLoadingFrament.newInstance();
    }

    // From the second time the window regains focus, finish if it still holds focus after a short delay
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mUsFocus = hasFocus ;
        if (hasFocus){
            try{
                this.mFitst= this.mFitst + 1;
                // Example: the first gain makes the count 1 and nothing is posted; the next gain
                // makes it 2 and starts the 500 ms check.
                if (this.mFitst>1){
                    Ln.d("paycomponent:Fitst1:"+mFitst+":"+ mUsFocus);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try{
                                Ln.d("paycomponent:mFitst2:"+mFitst+":"+ mUsFocus+":hasWindowFocus:"+hasWindowFocus());
                                // Both the stored flag and hasWindowFocus() must still be true
                                // after the delay, so a brief regain of focus does not close the
                                // screen.
                                if (mUsFocus){
                                    if (!isFinishing() && hasWindowFocus()){
                                        finish();
                                    }
                                }
                            }
                            catch (Exception e){
                                Ln.d(e.getMessage());
                            }
                        }
                    }, 500);
                }
            }
            catch (Exception e){
                Ln.d(e.getMessage());
            }
        }
    }

    // Any resume after the first one closes this screen
    @Override
    public void onResume(){
        super.onResume();
        try{
            Ln.d("paycomponent:mFirtstResume:"+mFirtstResume);
            if (mFirtstResume>0){
                finish();
            }
        }
        catch (Exception e){
            Ln.d(e.getMessage());
        }
        // The count goes up after the check, so the first resume sees 0 and stays open.
        this.mFirtstResume = this.mFirtstResume + 1;

    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(0, 0);
    }

    @ReceiveEvents(name = {"rec_payment_event_pay_result"})
    private void RevcPayResult(String data){
        // The sticky copy is cleared before finishing.
        EventBus.clearStickyEvents("rec_payment_event_pay_result");

        try{
            Ln.d("paycomponent:RevcPayResult");
            if (!isFinishing()){
                finish();
            }
        }
        catch (Exception e){
            Ln.d(e.getMessage());
        }
    }
}
