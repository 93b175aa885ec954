/*
 * Builds a themed Dialog from a fixed layout. The Builder collects title, message and button texts
 * from resource ids plus their listeners; create inflates the layout, sizes it to 90% of the
 * display width, fills or hides each area and wires the two buttons. Which side a button lands on
 * depends on the level getApiLevel reads, and each wired button calls its listener and then
 * dismisses the dialog. Each create call builds a new dialog from the Builder's current fields.
 */
package com.nd.android.flower.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Dialog with icon, title, message, custom view and up to two buttons, laid out from
 * flower_alert_dialog_layout.
 */
public class CommonDialog extends Dialog
{
    /**
     * The theme comes from create, which passes R.style.Flower_MyDialog; layout and listeners are
     * all set by the Builder, not here.
     */
    public CommonDialog(Context context, int theme)
    {
        super(context, theme);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Setters take resource ids and resolve them at once with context.getText, so the context must
     * be usable when each setter runs, not only at create. Every setter returns this for chaining.
     */
    public static class Builder
    {

        /**
         * Fields start null; in create a null message, icon, custom view or button text hides that
         * area, while a null title leaves the title view empty but visible.
         */
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener, negativeListener;
        private View customView;
        private Drawable icon;

        public Builder(Context context)
        {
            super();
            this.context = context;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        /**
         * getText keeps the CharSequence, so styled string resources keep their spans.
         */
        public Builder setMessage(int message)
        {
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(int title)
        {
            this.title = context.getText(title);
            return this;
        }

        /**
         * A later call replaces both the text and the listener.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener)
        {
            this.positiveText = context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener)
        {
            this.negativeText = context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create()
        {
            // One Builder can produce several dialogs, since create reads the fields without
            // clearing them.
            final CommonDialog dialog = new CommonDialog(context, R.style.Flower_MyDialog); // custom
                                                                                              // dialog
            dialog.setContentView(R.layout.flower_alert_dialog_layout);

            // The root of the inflated layout; its size is set here in code through new layout
            // params with a fixed width and wrapped height.
            ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
            // Holds a pixel width, not a scale; the dialog takes 90% of it, e.g. 1080px gives
            // 972px.
            final float scale = getDisplayWidth(context);
            int width = (int) (scale * 0.9f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);

            ImageView iconView = (ImageView) layout.findViewById(R.id.common_dialog_top_icon);
            // No setter assigns icon or customView, so the icon and custom view areas are always
            // hidden.
            if (icon != null)
            {
                iconView.setImageDrawable(icon);
            }
            else
            {
                iconView.setVisibility(View.GONE);
            }

            // Title
            TextView topTitle = (TextView) layout.findViewById(R.id.common_dialog_top_title);
            // setText with a null title leaves the view visible but empty.
            topTitle.setText(title);

            // 低版本与高版本反过来了
            CharSequence dialogLeftBtnTxt;
            CharSequence dialogRightBtnTxt;
            // Below API 14 positive goes on the left and negative on the right; from 14 on the
            // sides swap, matching the platform's button order.
            if (getApiLevel() < 14)
            {
                dialogLeftBtnTxt = positiveText;
                dialogRightBtnTxt = negativeText;
            }
            else
            {
                dialogLeftBtnTxt = negativeText;
                dialogRightBtnTxt = positiveText;
            }

            // Listeners must swap exactly as the texts do, or a button would show one label and
            // run the other action.
            DialogInterface.OnClickListener dialogLeftBtnClickListener =
                    (getApiLevel() < 14) ? positiveListener : negativeListener;
            DialogInterface.OnClickListener dialogRightBtnClickListener =
                    (getApiLevel() < 14) ? negativeListener : positiveListener;

            // Button
            Button dialogLeftBtn = (Button) layout.findViewById(R.id.common_dialog_left_button);
            // A side with no text is hidden; a side with text but no listener is shown but only
            // inherits whatever the layout gives it, so it does not dismiss.
            if (dialogLeftBtnTxt != null)
            {
                dialogLeftBtn.setText(dialogLeftBtnTxt);
                if (dialogLeftBtnClickListener != null)
                {
                    // Copied into a final local so the anonymous class can use it.
                    final OnClickListener listener = dialogLeftBtnClickListener;
                    // The anonymous listener captures the final dialog, so the caller's listener
                    // receives this dialog as its DialogInterface.
                    dialogLeftBtn.setOnClickListener(new View.OnClickListener()
                    {
                        {
                            if (Boolean.FALSE)
                            {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v)
                        {
                            // The button constant is fixed to the left side, so from API 14 the
                            // negative listener receives BUTTON_POSITIVE; listeners that branch on
                            // which must account for the side swap.
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            // Dismisses after the listener runs, so the listener still sees the
                            // dialog showing.
                            dialog.dismiss();
                        }
                    });
                }
            }
            else
            {
                // With one side hidden only the other button remains in the layout.
                dialogLeftBtn.setVisibility(View.GONE);
            }

            // Button
            Button dialogRightBtn = (Button) layout.findViewById(R.id.common_dialog_right_button);
            if (dialogRightBtnTxt != null)
            {
                dialogRightBtn.setText(dialogRightBtnTxt);
                if (dialogRightBtnClickListener != null)
                {
                    final OnClickListener listener = dialogRightBtnClickListener;
                    dialogRightBtn.setOnClickListener(new View.OnClickListener()
                    {
                        {
                            if (Boolean.FALSE)
                            {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v)
                        {
                            // The right side always reports BUTTON_NEGATIVE, so from API 14 the
                            // positive listener receives BUTTON_NEGATIVE.
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else
            {
                dialogRightBtn.setVisibility(View.GONE);
            }

            // dialog_content
            TextView dialog_content = (TextView) layout.findViewById(R.id.common_dialog_content);
            // A null message hides the content view entirely instead of leaving an empty gap.
            if (message != null)
            {
                dialog_content.setText(message);
            }
            else
            {
                dialog_content.setVisibility(View.GONE);
            }

            // Custom view
            LinearLayout dialogCustomViewLayout =
                    (LinearLayout) layout.findViewById(R.id.common_dialog_custom_view_layout);
            if (customView != null)
            {
                dialogCustomViewLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            else
            {
                dialogCustomViewLayout.setVisibility(View.GONE);
            }

            return dialog;
        }

        private int getApiLevel()
        {
            // Fallback when the SDK string does not parse; 7 is below 14, so the old button order
            // is used.
            int apiLevel = 7;
            try
            {
                // Build.VERSION.SDK holds the API level as text, e.g. "19" parses to 19; create
                // calls this three times and reads the same value each time.
                apiLevel = Integer.parseInt(Build.VERSION.SDK);
            }
            catch (NumberFormatException e)
            {
                // Only the message is logged, and the fallback of 7 is returned.
                Logger.e("CommonDialog", e.getMessage());
            }
            return apiLevel;
        }

        /**
         * Reads the default display's metrics through the window manager and returns widthPixels,
         * the current width in pixels.
         */
        private int getDisplayWidth(Context context)
        {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }
}
