package com.nd.sdp.slp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class SlpAlertDialog extends Dialog {

    public SlpAlertDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SlpAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public static final int DEFAULT_MAX_RATING_VALUE = 5;

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener
                positiveButtonClickListener, negativeButtonClickListener;
        private boolean mShowRatingBar;
        private int mMaxRatingValue = DEFAULT_MAX_RATING_VALUE;
        private RatingBar mSlpRb;
        private int mRatingValue;
        private boolean mIsIndicator;
        private boolean mCancelable;
        private boolean mIsDialogCreated;
        private TextView mTvMsg;

        public Builder(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            if (mTvMsg != null) {
                mTvMsg.setText(message);
            }
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(@StringRes int message) {
            // getString returns the resource as plain text; any styling is dropped.
            this.message = context.getString(message);
            if (mTvMsg != null) {
                mTvMsg.setText(message);
            }
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog, shown below the message.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Show the rating bar.
         * same as showRatingBar(true)
         *
         * @return Builder
         */
        public Builder showRatingBar() {
            return showRatingBar(true);
        }

        /**
         * Hides the rating bar.
         * same as showRatingBar(false)
         *
         * @return Builder
         */
        public Builder hideRatingBar() {
            return showRatingBar(false);
        }

        /**
         * Whether to show the rating bar.
         * When show the rating bar, you can get the rating value by
         * calling {@link #getRatingValue()}
         *
         * @return Builder
         */
        public Builder showRatingBar(boolean showOrHide) {
            mShowRatingBar = showOrHide;
            return this;
        }

        /**
         * default not show the rating bar
         *
         * @return bool indicate whether show the rating bar or not
         */
        public boolean isRatingBarShown() {
            return mShowRatingBar;
        }

        /**
         * Set rating bar's max value
         * Setting <= 0 will set the default value  {@link #DEFAULT_MAX_RATING_VALUE}
         */
        public Builder setMaxRatingValue(int max) {
            // Zero or negative max falls back to 5 stars.
            mMaxRatingValue = max <= 0 ? DEFAULT_MAX_RATING_VALUE : max;
            return this;
        }

        /**
         * indicate the rating value
         * Setting true expect the rating bar display only but can't operate
         */
        public Builder asIndicator(boolean isIndicator) {
            this.mIsIndicator = isIndicator;
            return this;
        }

        /**
         * Set rating bar's default value
         * Setting < 0 will set the default value : 0
         *
         * @param rate default rating value
         * @return Builder
         */
        public Builder setRatingValue(int rate) {
            // Negative ratings become 0; values above the max are passed to the bar unchanged.
            this.mRatingValue = rate < 0 ? 0 : rate;
            return this;
        }

        /**
         * Get the current rating bar value
         * It returns 0 when the rating bar is not created or not shown
         *
         * @return rating value
         */
        public int getRatingValue() {
            int rating = 0;
            if (mSlpRb != null && mShowRatingBar) {
                // The float rating is truncated, so a half star such as 3.5 reads as 3.
                rating = (int) mSlpRb.getRating();
            }
            return rating;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public boolean isDialogCreated() {
            return mIsDialogCreated;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(@StringRes int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context
                    .getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(@StringRes int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context
                    .getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public SlpAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SlpAlertDialog dialog = new SlpAlertDialog(context,
                    R.style.SlpDialog);
            View layout = inflater.inflate(R.layout.slp_dialog_layout, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Portrait screens use 75% of the width and landscape 50%, e.g. 1080 px wide gives a
            // dialog width of 810.
            float rate = dm.widthPixels < dm.heightPixels ? 0.75f : 0.5f;
            layoutParams.width = (int) (dm.widthPixels * rate); // 宽度
            // Width must be written back through setAttributes, because changing the returned
            // params alone is not applied to the window.
            dialogWindow.setAttributes(layoutParams);
            // set the content
            View llContentContainer = layout.findViewById(R.id.ll_content);
            // set the title
            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            // With no title the content uses the no-title background, so the top edge still looks
            // finished without the title bar.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
                llContentContainer
                        .setBackgroundResource(R.drawable.slp_bg_dialog_content_notitle);
            } else {
                tvTitle.setText(title);
                llContentContainer
                        .setBackgroundResource(R.drawable.slp_bg_dialog_content);
            }
            // set the rating bar
            mSlpRb = (RatingBar) layout.findViewById(R.id.slp_rb_dialog);
            if (mSlpRb != null) {
                mSlpRb.setVisibility(mShowRatingBar ? View.VISIBLE : View.GONE);
                // Max and star count are set to the same value, so each star is one rating step;
                // the rating value is not clamped to this max.
                mSlpRb.setMax(mMaxRatingValue);
                mSlpRb.setNumStars(mMaxRatingValue);
                mSlpRb.setRating(mRatingValue);
                mSlpRb.setIsIndicator(mIsIndicator);
            }
            // set the message
            mTvMsg = (TextView) layout.findViewById(R.id.message);
            if (!TextUtils.isEmpty(message)) {
                mTvMsg.setText(message);
            } else {
                mTvMsg.setVisibility(View.GONE);
            }
            // the custom content view goes below the message
            if (contentView != null) {
                ((ViewGroup) llContentContainer).addView(contentView);
            }
            // if no confirm button just set the visibility to GONE
            View centerSpacer = layout.findViewById(R.id.centerSpacer);
            TextView positiveBtn = (TextView) layout
                    .findViewById(R.id.positiveButton);
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveBtn.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The caller's listener runs before dismiss, so it can still read the
                            // rating or dialog state.
                            positiveButtonClickListener
                                    .onClick(dialog, Dialog.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // The spacer is hidden whenever either button is absent, so a single button has no
                // gap beside it.
                centerSpacer.setVisibility(View.GONE);
                positiveBtn.setVisibility(View.GONE);
            }
            // if no cancel button just set the visibility to GONE
            TextView negativeBtn = (TextView) layout
                    .findViewById(R.id.negativeButton);
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeBtn.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener
                                    .onClick(dialog, Dialog.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                centerSpacer.setVisibility(View.GONE);
                negativeBtn.setVisibility(View.GONE);
            }
            // The layout was already added with addContentView; this call sets it as the only
            // content view.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(mCancelable);
            // Marked only after every view is bound, so isDialogCreated means the views
            // getRatingValue and setMessage use exist.
            mIsDialogCreated = true;
            return dialog;
        }
    }
}
