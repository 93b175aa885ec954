package com.nd.module_im.im.util;

import android.widget.TextView;

import rx.functions.Action1;

/**
     * Action that sets the emitted text on a TextView.
     */
    class SetTextAction implements Action1<CharSequence> {
        /**
         * The owner is kept but never read here; only the text view is used.
         */
        final ForwardConfirmDialogHandler owner;
        final TextView textView;


        SetTextAction(ForwardConfirmDialogHandler owner, TextView mTextView) {
            this.owner = owner;

            this.textView = mTextView;
        }

        @Override
        public void call(CharSequence charSequence) {
            // Runs on whatever thread the Observable emits on, so that must be the main thread.
            applyText(charSequence);
        }

        /**
         * Sets the text to the TextView.
         *
         * @param text text to show
         */
        public void applyText(CharSequence text){
            textView.setText(text);
        }
    }
