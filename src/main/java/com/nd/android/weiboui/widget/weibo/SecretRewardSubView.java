/*
 * Row for choosing a reward amount to unlock hidden content. The minus and plus buttons step the
 * number in the EditText, a text watcher clamps each edit to at least 1 and to the EMONEY or
 * FLOWER maximum picked by rewardType, and getCurrentInfo wraps the number in a SecretUnlockInfo.
 * setChoose swaps the radio icon and setTypeText labels the row.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

public class SecretRewardSubView extends FrameLayout {

    private ImageView chooseIcon;
    private ImageView minusButton;
    private ImageView plusButton;
    private EditText numberInput;
    private TextView typeText;
    /**
     * 0 selects the EMONEY cap and 1 the FLOWER cap in RewardTextWatcher; any other value leaves
     * positive numbers unclamped.
     */
    private int rewardType;

    public SecretRewardSubView(Context context) {
        super(context);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretRewardSubView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }
    
    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_item_secret_reward, this);

        minusButton = (ImageView) findViewById(R.id.iv_minus);
        plusButton = (ImageView) findViewById(R.id.iv_plus);
        chooseIcon = (ImageView) findViewById(R.id.iv_secret_choose);
        numberInput = (EditText) findViewById(R.id.et_num);
        typeText = (TextView) findViewById(R.id.tv_type);
        
        bindListeners();
    }

    private void bindListeners() {
        minusButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unparsable text counts as 0. Stepping down from 1 writes "0", which the watcher
                // turns back into "1", so the minimum holds.
                int rewardNum = 0;
                try {
                    rewardNum = Integer.valueOf(numberInput.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rewardNum--;
                numberInput.setText(String.valueOf(rewardNum));
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unparsable text counts as 0, so plus then gives 1; stepping past the cap is
                // pulled back by the watcher, from cap + 1 to cap.
                int rewardNum = 0;
                try {
                    rewardNum = Integer.valueOf(numberInput.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rewardNum++;
                numberInput.setText(String.valueOf(rewardNum));
            }
        });
        numberInput.addTextChangedListener(new RewardTextWatcher());
    }

    public void setRewardType(int type) {
        this.rewardType = type;
    }
    
    public void setTypeText(String typeString) {
        typeText.setText(typeString);
    }

    public void setChoose(boolean isPress) {
        if(isPress)
        {
        	chooseIcon.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        }
        else
        {
        	chooseIcon.setImageResource(R.drawable.general_radiobutton_icon_normal);
        }
    }

    public SecretUnlockInfo getCurrentInfo() {
        SecretUnlockInfo secretUnlockInfo = new SecretUnlockInfo();
        // Empty or unparsable text yields an unlock number of 0.
        int number = 0;

        try {
            number = Integer.valueOf(numberInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        secretUnlockInfo.setUnlockNum(number);
        return secretUnlockInfo;
    }

    private class RewardTextWatcher implements TextWatcher {
        private RewardTextWatcher() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int rewardNum = 0;
    		try {
    		    // Empty text is left as is, which lets the field be cleared while typing.
    		    if(s.toString().equals("")) {
    		      return;
    		    }
    		    else if(s.toString().startsWith("0")) {
    		    	numberInput.setText("1");
    		    	return;
    		    }
    			
    			// Values beyond int range throw here; rewardNum stays 0 and is written back as
    			// "0", which the next pass turns into "1".
    			rewardNum = Integer.valueOf(s.toString());
    			
    			// A negative entry such as "-3" is raised to 1.
    			if(rewardNum <= 0)
    			{
    				rewardNum = 1;
    			}
    			else if(rewardType == 0 && rewardNum > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT)
    			{
    				rewardNum = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
    			}
    			else if(rewardType == 1 && rewardNum > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT)
    			{
    				rewardNum = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
    			}
    			else
    			{
    				// Values already in range are left as typed.
    				return;
    			}
    			
    	    } catch(NumberFormatException e) {
    	      e.printStackTrace();
    	    }
    		
    		// setText re-enters this watcher with the corrected text, which then exits at an early
    		// return, as in "0" → "1" → in range.
    		numberInput.setText(rewardNum + "");

        }
    }

    public void setEtNum(int num) {
        // The watcher sees this text too, so an out-of-range number is clamped as it is set.
        numberInput.setText(num+"");
    }
}
