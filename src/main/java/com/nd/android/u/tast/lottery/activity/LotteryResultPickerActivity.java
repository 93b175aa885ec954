/*
 * Shows a lottery result in which the user picks one of two optional prizes, then submits the pick
 * and claims it. setupContent reads the LotteryResult from the intent and closes the screen unless
 * it has at least two optional prizes; otherwise it fills the two gift views from the first two
 * and starts the staggered entry animations. Tapping a gift stores it in selectedPrize, clears the
 * other view's selection and shows the claim button. The button runs SelectedPrizeTask, which on
 * success copies the picked prize into the shared lotteryResult and calls claimPrize, and on
 * failure shows any error and finishes.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.android.u.tast.lottery.view.GiftItemView;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

public class LotteryResultPickerActivity extends LotteryResultActivity
{
    private GiftItemView firstGiftView;
    private GiftItemView secondGiftView;
    private TextView tipText;
    private TextView tipText2;
    private Prize selectedPrize;

    /**
     * Opens the picker for a result; the extra key must match the one setupContent reads back.
     */
    public static void start(Activity context, int requestCode, LotteryResult result)
    {
        Intent intent = new Intent(context, LotteryResultPickerActivity.class);
        intent.putExtra(".KEY_LOTTERY_RESULT", result);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupContent()
    {
        setContentView(R.layout.lot_result_picker_activity);
        findViews();
        // findViews runs before the result is read, which works because nothing in findViews uses
        // lotteryResult.
        lotteryResult = (LotteryResult) getIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");

        // With fewer than two prizes the second gift view would have no data, so the screen closes
        // instead of showing a half-filled choice.
        if (null != lotteryResult && null != lotteryResult.getOptionalPrizes()
                && lotteryResult.getOptionalPrizes().size() >= 2)
        {
            showResult(lotteryResult);
            startEntryAnimations();
        }
        else
        {
            finish();
            Logger.e(LotteryResultPickerActivity.class.getSimpleName(), "param is error");
        }
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        tipText = (TextView) findViewById(R.id.txt_picker_tip);
        tipText2 = (TextView) findViewById(R.id.txt_picker_tip2);
        firstGiftView = (GiftItemView) findViewById(R.id.gift_view);
        secondGiftView = (GiftItemView) findViewById(R.id.gift_view2);
        // Arabic locales get only the first tip string, while other locales get a span built from
        // the first, second and third strings.
        if (CommonUtil.isArabicLanguage(this))
        {
            tipText2.setText(getString(R.string.lot_picker_tip_second_first));
        }
        else
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(R.string.lot_picker_tip_second_first));
            // For the zh-CN or zh-HK accept language, the middle string gets an absolute size in
            // pixels (dip is false) from lot_name_test_size; other languages keep the view's own
            // size.
            if ("zh-CN".equalsIgnoreCase(CommonUtil.getAcceptLanguage(this))
                    || "zh-HK".equalsIgnoreCase(CommonUtil.getAcceptLanguage(this)))
            {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.lot_name_test_size), false);
                SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                ssb1.append(getString(R.string.lot_picker_tip_second));
                ssb1.setSpan(sizeSpan, 0, ssb1.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ssb1);
            }
            else
            {
                ssb.append(getString(R.string.lot_picker_tip_second));
            }
            ssb.append(getString(R.string.lot_picker_tip_third));
            tipText2.setText(ssb);
        }
        // The font dimension is read in pixels and converted with Tools.pxToDip before it is
        // passed as the title style.
        firstGiftView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
        firstGiftView.setItemListener(new GiftItemView.ItemListener()
        {
            @Override
            public void onRecvPrize(Prize prize)
            {
                // Both listeners mirror each other: each stores the tapped prize and deselects the
                // other view, so selectedPrize holds the most recently tapped gift.
                selectedPrize = prize;
                secondGiftView.setSelected(false);
                receivePrizeButton.setVisibility(View.VISIBLE);
            }
        });
        secondGiftView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
        secondGiftView.setItemListener(new GiftItemView.ItemListener()
        {
            @Override
            public void onRecvPrize(Prize prize)
            {
                selectedPrize = prize;
                firstGiftView.setSelected(false);
                receivePrizeButton.setVisibility(View.VISIBLE);
            }
        });
        receivePrizeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabling the button blocks a second submission while the task runs; nothing in
                // this class enables it again.
                v.setEnabled(false);
                v.setClickable(false);
                new SelectedPrizeTask(LotteryResultPickerActivity.this, selectedPrize, lotteryResult.getTurnId(),
                        lotteryResult.getId(), lotteryResult.getCateId()).execute();

                // The analytics event carries the chosen prize id and is logged as soon as the
                // task starts, whatever its outcome.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("prizeId", selectedPrize.getPrizeId());
                CommonUtil.logEventWithParams(LotteryResultPickerActivity.this,
                        "social_lottery_main_claim_prize", map);
            }
        });
        // Runs the text fitting below once the tip views have been found.
        dismissClaimDialog();
    }

    /**
     * Decodes the drawable only to read its width in pixels and recycles the bitmap at once;
     * returns 0 if decoding yields null.
     */
    private int getBitmapWidth(int resId)
    {
        int width = 0;
        Bitmap star3tmp = BitmapFactory.decodeResource(getResources(), resId);
        if (null != star3tmp)
        {
            width = star3tmp.getWidth();
            star3tmp.recycle();
        }
        return width;
    }

    /**
     * Shrinks both tip texts until the second and third tip strings, measured with tipText's
     * paint, fit between two star images plus a 36dp margin.
     */
    private void dismissClaimDialog()
    {
        // 判断 小星星和文字位置关系
        int star3Width = getBitmapWidth(R.drawable.lot_star3);
        int star4Width = getBitmapWidth(R.drawable.lot_star4);
        int starWidth = (star3Width > star4Width ? star3Width : star4Width);
        // 获取屏幕宽度
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Example: a 1080px screen, a widest star of 60px and 36dp at density 3 (108px) give 1080
        // - 120 - 108 = 852px of room.
        int txtMaxWidth = screenWidth - (starWidth * 2) - DisplayUtil.dip2px(this, 36.0F);
        // 设置文字
        String content = getString(R.string.lot_picker_tip_second) + getString(R.string.lot_picker_tip_third);
        int txtWidth = (int) tipText.getPaint().measureText(content);
        float textSize = tipText.getTextSize();
        // Each pass lowers the size by one pixel and measures again, because setTextSize changes
        // the paint used for measuring; both tips get the same size so they stay matched.
        while (txtWidth > txtMaxWidth)
        {
            // 缩小文字
            textSize -= 1;
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tipText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            txtWidth = (int) tipText.getPaint().measureText(content);
        }
    }

    @Override
    protected void showResult(LotteryResult data)
    {
        if (null != data)
        {
            // The rank is read from the lotteryResult field; setupContent passes that same object
            // as data.
            levelText.setText(PrizeLevelUtil.getLevelName(this, lotteryResult.getRank()));
            levelBackgroundText.setText(PrizeLevelUtil.getLevelName(this, lotteryResult.getRank()));
            // Only the first two optional prizes are shown, and any further ones are ignored.
            if (null != data.getOptionalPrizes() && data.getOptionalPrizes().size() >= 2)
            {
                firstGiftView.setData(data.getOptionalPrizes().get(0));
                secondGiftView.setData(data.getOptionalPrizes().get(1));
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        selectedPrize = null;
    }

    /**
     * The numbers stagger the views: the level layout first, then the stars and pink background,
     * the first gift, the second gift, and finally both tips.
     */
    @Override
    protected void startEntryAnimations()
    {
        levelLayout.startAnimation(createBounceAnimation(levelLayout, 1000));
        animateViewDelayed(star1Image, 70, 1100);
        animateViewDelayed(star2Image, 100, 1100);
        animateViewDelayed(star3Image, 400, 1100);
        animateViewDelayed(star4Image, 400, 1100);
        animateViewDelayed(pinkBgImage, 400, 1100);
        animateViewDelayedPop(firstGiftView.getPrizeIcon(), 800, 700);
        animateViewDelayedPop(firstGiftView.getPrizeTitle(), 800, 1100);
        animateViewDelayedPop(secondGiftView.getPrizeIcon(), 1100, 700);
        animateViewDelayedPop(secondGiftView.getPrizeTitle(), 1100, 1100);
        animateViewDelayed(tipText, 1200, 1500);
        animateViewDelayed(tipText2, 1200, 1500);
    }

    @Override
    protected void prepareEntryLayout()
    {
        super.prepareEntryLayout();

        // The tip texts and each gift's icon and title are moved with moveViewToRoot, then hidden,
        // so the entry animations reveal them from an invisible state.
        moveViewToRoot((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip));
        moveViewToRoot((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip2));
        moveViewToRoot((ViewGroup) firstGiftView.getChildAt(0), firstGiftView.getPrizeTitle());
        moveViewToRoot((ViewGroup) firstGiftView.getChildAt(0), firstGiftView.getPrizeIcon());
        moveViewToRoot((ViewGroup) secondGiftView.getChildAt(0), secondGiftView.getPrizeTitle());
        moveViewToRoot((ViewGroup) secondGiftView.getChildAt(0), secondGiftView.getPrizeIcon());

        setViewsVisibility(View.INVISIBLE);
    }

    @Override
    protected void setViewsVisibility(int visibility)
    {
        // Extends the base visibility switch to both gifts' icons and titles and to both tips.
        super.setViewsVisibility(visibility);
        firstGiftView.getPrizeIcon().setVisibility(visibility);
        firstGiftView.getPrizeTitle().setVisibility(visibility);
        secondGiftView.getPrizeIcon().setVisibility(visibility);
        secondGiftView.getPrizeTitle().setVisibility(visibility);
        tipText.setVisibility(visibility);
        tipText2.setVisibility(visibility);
    }

    /**
     * Submits the selected prize through PickPrizeTask and turns the outcome into a claim or a
     * closed screen.
     */
    private class SelectedPrizeTask extends PickPrizeTask
    {
        public SelectedPrizeTask(Context context, Prize prize, long turnId, long sid, long cateId)
        {
            super(context, prize, turnId, sid, cateId);
        }

        @Override
        protected Prize pickPrize2(Object... params)
        {
            // When offline no request is made, and the null result sends dismissProgress into its
            // failure branch.
            if (!CommonUtil.isNetworkAvailable(context))
            {
                return null;
            }
            return super.pickPrize2(params);
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog is stored in the inherited progressDialog field.
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.lot_on_picking_prize), false);
        }

        @Override
        protected void dismissProgress(Prize prizeData)
        {
            super.dismissProgress(prizeData);
            // A non-null prize means success: show a toast, write the prize into the shared
            // result, then claimPrize proceeds with that updated result.
            if (null != prizeData)
            {
                ToastUtil.showShortToast(context, context.getString(R.string.lot_pick_prize_succ));
                applyPrize(LotteryResultPickerActivity.this.lotteryResult, prizeData);
                LotteryResultPickerActivity.this.claimPrize();
            }
            else
            {
                // On failure the error toast appears only if a message exists, and the screen
                // always finishes.
                if (!TextUtils.isEmpty(errorMessage))
                {
                    ToastUtil.showShortToast(context, errorMessage);
                }
                LotteryResultPickerActivity.this.finish();
            }
        }

        /**
         * Copies the picked prize's id, type, image, claim message and name into the result, and
         * clears optionalPrizes so the result no longer carries a choice of two.
         */
        private void applyPrize(LotteryResult result, Prize prizeData)
        {
            result.setPrizeId(prizeData.getPrizeId());
            result.setType(prizeData.getType());
            result.setImageId(prizeData.getImageId());
            result.setComment(prizeData.getClaimMessage());
            result.setPrizeName(prizeData.getPrizeName());
            result.setOptionalPrizes(null);
        }
    }
}
