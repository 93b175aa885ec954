/*
 * A quantity picker with minus and plus buttons around a number, keeping the count between a floor
 * and a ceiling. setMin, setMax and setTargetNum clamp the count directly. Taps go through onClick
 * to changeNum, which clamps the value, refreshes both buttons and then reports the new count to
 * the listener. BuyNumTouchListener reads the plus button image and the mCanAdd flag to block plus
 * taps and show a toast at the ceiling.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class BuyNumCounter extends LinearLayout implements View.OnClickListener {

    ImageView mAddIv;
    private TextView mNumTv;
    private ImageView mReduceIv;
    private int mMin = 1;
    private long mMax = 1L;
    private long mCurrentNum = 1L;
    private OnBuyNumChangeListener mListener;
    /**
     * False once the count equals the ceiling; BuyNumTouchListener then consumes touches on the
     * plus button, so its click never fires.
     */
    boolean mCanAdd = true;
    /**
     * String shown as a toast when plus is tapped at the ceiling; setHintResWhileMax replaces it
     * but ignores ids that are zero or negative.
     */
    int mToastResId = R.string.store_buy_num_reach_max;

    public BuyNumCounter(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BuyNumCounter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyNumCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setHintResWhileMax(int resId){
        if(resId>0) {
            mToastResId = resId;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_buy_num_counter, this);
        mReduceIv = (ImageView) findViewById(R.id.btn_reduce_amount);
        mNumTv = (TextView) findViewById(R.id.tv_buy_amount);
        mAddIv = (ImageView) findViewById(R.id.btn_add_amount);
        mReduceIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mAddIv.setOnTouchListener(new BuyNumTouchListener(this));
    }


    /**
     * Lowering the ceiling to or below the count pulls the count down and greys out plus; for
     * example, a count of 5 with setMax(3) shows 3. A count of 0 under a different ceiling is
     * raised to 1.
     */
    public void setMax(long max) {
        this.mMax = max;
        if (mCurrentNum >= mMax) {
            mCurrentNum = mMax;
            mCanAdd = false;
            mNumTv.setText(String.valueOf(mCurrentNum));
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        } else {
            mCanAdd = true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        }
        if (mMax != mCurrentNum&&mCurrentNum==0) {
            mCurrentNum = 1;
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
    }

    public void setMin(int min) {
        this.mMin = min;
        // Only a count at or below the new floor is changed; a count above it leaves the minus
        // button's enabled state as it was.
        if (mCurrentNum <= mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
    }

    /**
     * With floor 1 and ceiling 10: 5 enables both buttons, 12 becomes 10 with plus greyed, and 0
     * becomes 1 with minus disabled. When floor and ceiling are both 3, a value of 3 disables both
     * buttons.
     */
    public void setTargetNum(int num) {
        if (num < mMax && num > mMin) {
            mCurrentNum = num;
            mReduceIv.setEnabled(true);
            mCanAdd = true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        } else if (num == mMin && num == mMax) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        }else if(num>=mMax){
            mCurrentNum = mMax;
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        } else {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
        }

        mNumTv.setText(String.valueOf(mCurrentNum));
    }

    public int getTargetNum() {
        return (int) this.mCurrentNum;
    }

    public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnBuyNumChangeListener {
        void onBuyNumChange(int num);
    }

    /**
     * The step is clamped first, then both buttons are set from the final count. For example, with
     * floor 1, ceiling 3 and count 3, a step of +1 gives 4, which is clamped to 3 with plus greyed
     * and minus enabled.
     */
    private void changeNum(int step) {
        mCurrentNum += step;

        if (mCurrentNum > mMax) {
            mCurrentNum = mMax;
            mCanAdd = false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        }
        if (mCurrentNum < mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
        }

        mNumTv.setText(String.valueOf(mCurrentNum));
        if (mCurrentNum == mMin) {
            mReduceIv.setEnabled(false);
        } else {
            mReduceIv.setEnabled(true);
        }
        if(mCurrentNum==mMax){
            mCanAdd=false;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_not);
        }else{
            mCanAdd=true;
            mAddIv.setImageResource(R.drawable.social_mall_button_plus_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives the clamped count on every accepted tap. At the limits, taps do
        // not arrive: the minus button is disabled, and the touch listener blocks plus.
        if (v == mReduceIv) {
            changeNum(-1);
            if (mListener != null) {
                mListener.onBuyNumChange((int) mCurrentNum);
            }
        } else if (v == mAddIv) {
            changeNum(1);
            if (mListener != null) {
                mListener.onBuyNumChange((int) mCurrentNum);
            }
        }
    }
}
