/*
 * Shows a row-based star sign-in strip: an icon row, a status-text row, a connector row and a
 * day-label row, each built from the same list of sign entries so that their columns line up.
 * loadData fetches the data through SignCmd, but only once onResume has marked the fragment ready;
 * an earlier call is remembered and replayed from onResume. setData fills the four rows through
 * LinearList, giving each row its own view factory and binder. Tapping an icon opens one reused
 * SignStarDialog for the entry stored in that icon's tag.
 */
package com.nd.pbl.pblcomponent.sign.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.AutoSizeImageView;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class SignStarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title text, filled from the result title, or an empty string when the title is null.
     */
    private TextView title;
    /**
     * The four row containers are looked up in afterCreate and refilled on every setData call;
     * they are each handed the same getSignDatas() list, so column i in every row belongs to the
     * same entry.
     */
    private LinearLayout boxLine;
    private LinearLayout stateLine;
    private LinearLayout pointLine;
    private LinearLayout dayLine;

    public SignStarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_sign_star_fragment;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        title = (TextView) findById(R.id.title);
        boxLine = (LinearLayout) findById(R.id.boxLine);
        stateLine = (LinearLayout) findById(R.id.stateLine);
        pointLine = (LinearLayout) findById(R.id.pointLine);
        dayLine = (LinearLayout) findById(R.id.dayLine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the check so that a loadData call made from here, or any later one, sends its
        // request straight away instead of deferring it.
        isInit = true;
        if (needLoad) {
            loadData();
        }
    }

    /**
     * isInit becomes true at the first onResume and is never cleared in this class; needLoad
     * records a loadData call that arrived before then.
     */
    private boolean isInit;
    private boolean needLoad;

    /**
     * Before the first onResume, this call only sets needLoad, and onResume performs the request
     * later. After it, the request is sent and any pending flag is cleared. A null result in
     * onSuccess is ignored and leaves the rows as they were.
     */
    public void loadData() {
        if (isInit) {
            SignCmd.getSignStarData(new StarCallBack<SignStarInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(SignStarInfo result) {
                    if (result != null) {
                        setData(result);
                    }
                }
            });
            // Cleared as soon as the request is sent, not when it succeeds, so a failed request is
            // not retried by the next onResume.
            needLoad = false;
        } else {
            needLoad = true;
        }
    }


    private void setData(final SignStarInfo result) {
        title.setText(result.getTitle() == null ? "" : result.getTitle());

        // Read once here so that each box binder can stamp the same date onto its entry.
        final String date = result.getDate();

        //box
        LinearList.init(boxLine, result.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                AutoSizeImageView imageView = new AutoSizeImageView(context);
                // Zero width with weight 1 gives every icon an equal share of the row, matching
                // the weight-1 cells of the status and day rows. Margins of 2dp go on each side.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 2), 0);
                imageView.setLayoutParams(layoutParams);
                // Clicks go to onClick, which relies on the tag set in onDataChange.
                imageView.setOnClickListener(SignStarFragment.this);
                return imageView;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData data) {
                // Copies the result date onto each entry, so the dialog opened from this tag has
                // the date without a reference to the whole result.
                if (data != null) data.setDate(date);
                // The tag is set even when data is null; onClick's instanceof check then ignores
                // the tap.
                view.setTag(data);
                if (data == null || data.getIcon() == null) {
                    // INVISIBLE rather than GONE keeps the cell's width, so later columns stay
                    // aligned with the other rows.
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(SignStarFragment.this).loadImage(data.getIcon(), (ImageView) view);
                }
            }
        });


        //all state text
        LinearList.init(stateLine, result.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(layoutParams);
                return textView;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData data) {
                if (data == null || data.getStatusText() == null) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) view;
                    textView.setText(data.getStatusText());
                    // The null guard matters: switching on a null String throws
                    // NullPointerException. The first two codes pick the complete and ongoing
                    // color resources. Any other value, including a missing status, falls to the
                    // not-started color.
                    switch (data.getStatus() == null ? "" : data.getStatus()) {
                        case "20012009":
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_complete));
                            break;
                        case "20012001":
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_ongoing));
                            break;
                        default:
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_notsart));
                            break;
                    }
                }
            }
        });


        //all point line
        LinearList.init(pointLine, result.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                View view;
                // Connector cells use weights 1.5 for the first, 1 for the middle and 0.5 for the
                // last, which sum to the item count, the same as the other rows. For 4 items:
                // 1.5+1+1+0.5 = 4. The first cell has a blank 0.5 spacer before its connector, so
                // each connector runs from the centre of one column to the centre of the next.
                if (position == 0) {
                    LinearLayout frameLayout = new LinearLayout(context);
                    view = frameLayout;
                    frameLayout.setOrientation(LinearLayout.HORIZONTAL);
                    frameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
                    ImageView p0 = new ImageView(context);
                    p0.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, .5f));
                    frameLayout.addView(p0);

                    ImageView p1 = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    p1.setLayoutParams(layoutParams1);
                    frameLayout.addView(p1);

                } else {
                    ImageView textView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    textView.setLayoutParams(layoutParams);
                    view = textView;
                }
                return view;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData data) {
                if (data != null && data.getBetweenIcon() != null) {
                    // At position 0 the connector image is child 1 of the composite, after the
                    // blank spacer; at other positions the cell itself is the image.
                    ImageView imageView = position == 0 ? (ImageView) ((ViewGroup) view).getChildAt(1) : (ImageView) view;
                    GlideImageLoader.with(SignStarFragment.this).loadImage(data.getBetweenIcon(), imageView);
                }
                // The weight is applied here by position, in addition to createView. Comparing
                // first avoids calling setLayoutParams, which requests a new layout, when nothing
                // changed.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The cell at the parent's last child index has no following column, so it shrinks
                // to 0.5 and is hidden. With a single entry, position 0 is also the last and takes
                // this branch.
                if (position == parent.getChildCount() - 1) {
                    if (layoutParams.weight != .5f) {
                        layoutParams.weight = .5f;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.INVISIBLE);
                } else if (position > 0) {
                    if (layoutParams.weight != 1) {
                        layoutParams.weight = 1;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    if (layoutParams.weight != 1.5f) {
                        layoutParams.weight = 1.5f;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }
        });


        //all day
        LinearList.init(dayLine, result.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                // The text sits centred inside a wrapper that takes the weight-1 column, so a
                // background image loaded onto the text wraps the text, not the whole column.
                LinearLayout frameLayout = new LinearLayout(context);
                frameLayout.setGravity(Gravity.CENTER);
                frameLayout.setOrientation(LinearLayout.HORIZONTAL);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(context.getResources().getColor(R.color.starapp_life_color_7));
                frameLayout.addView(textView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                return frameLayout;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData data) {
                // A null entry leaves the previous text and background in place, unlike the other
                // rows, which hide such cells.
                if (data != null) {
                    TextView textView = (TextView)((ViewGroup) view).getChildAt(0);
                    textView.setText(data.getDayText() == null ? "" : data.getDayText());
                    if (data.getTextIcon() != null) {
                        GlideImageLoader.with(SignStarFragment.this).loadBackground(data.getTextIcon(), textView);
                    }
                }
            }
        });
    }


    /**
     * Created on the first tap and reused afterwards; each tap replaces its data before showing
     * it.
     */
    private SignStarDialog rewardDialog;

    @Override
    public void onClick(View v) {
        // instanceof is false for a null tag, so icons bound without an entry do nothing when
        // tapped.
        if (v.getTag() instanceof SignStarInfo.SignData) {
            openRewardDialog((SignStarInfo.SignData) v.getTag());
        }
    }

    private void openRewardDialog(SignStarInfo.SignData signData) {
        if (rewardDialog == null) {
            rewardDialog = new SignStarDialog(getActivity());
        }
        rewardDialog.setData(signData);
        rewardDialog.show();
    }

}
