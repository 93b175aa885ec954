/*
 * Shows a full-screen dialog that blurs a snapshot of the owning activity behind a grid of
 * tappable menu items and a close button. showWithBlur is the entry point. It measures the screen,
 * creates a fresh subscription group, draws and blurs the activity window off the main thread, and
 * then calls show. show builds one view per stored PopMenuItem and fades the close button in. The
 * blurred bitmap reaches BlurDialogBackground on the main thread, and detaching from the window
 * cancels pending deliveries and the fade animation.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.module_popmenu.utils.blur.JavaBlurProcess;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements MenuConfig only to read its constants unqualified, such as DEFAULT_BLUR_RADIUS.
 */
public class BlurPopMenu extends Dialog implements MenuConfig {

    private static final String LOG_TAG = "BlurPopMenu";

    /**
     * Read on the blur worker thread when the blur runs, so a change applies from the next
     * showWithBlur.
     */
    private int mBlurRadius = DEFAULT_BLUR_RADIUS;
    /**
     * Set only by showWithBlur. If show is called directly they stay 0, which makes the top
     * padding 0 and leaves the snapshot unshifted.
     */
    private int mScreenWidth, mScreenHeight, mScreenHeightDiff;
    private Button mBtnClose;
    private AnimScrollableMenuGridView mMenuGridView;
    private ViewGroup mLayoutContent;
    private BlurDialogBackground mLayoutRoot;
    /**
     * Internal copy of the items, turned into views only when show runs; later changes appear on
     * the next show.
     */
    private List<PopMenuItem> mMenuItemInfos = new ArrayList<PopMenuItem>();
    private ObjectAnimator mBtnFadeInAnim;
    /**
     * Recreated on each showWithBlur, because a CompositeSubscription that has been unsubscribed
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription mCompositeSubscription;

    public BlurPopMenu(Context context) {
        super(context, R.style.popmenu_dialog_fullscreen);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        // A zero dim amount stops the window dim layer from darkening the blurred background.
        getWindow().setDimAmount(0f);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setContentView(R.layout.popmenu_main_dialog);

        mLayoutRoot = (BlurDialogBackground) findViewById(R.id.root_layout);
        mLayoutRoot.bindHostDialog(this);
        mLayoutContent = (ViewGroup) findViewById(R.id.content_layout);
        mMenuGridView = (AnimScrollableMenuGridView) findViewById(R.id.menu_grid);
        // A 3 by 3 grid with fixed cell sizes and gaps in dp, converted to pixels for this device.
        mMenuGridView.setRow(3);
        mMenuGridView.setColumn(3);
        mMenuGridView.setCellWidth(ScreenUtil.dip2px(context, 53f));
        mMenuGridView.setCellHeight(ScreenUtil.dip2px(context, 70f));
        mMenuGridView.setCellHorizontalGap(ScreenUtil.dip2px(context, 30f));
        mMenuGridView.setCellVerticalGap(ScreenUtil.dip2px(context, 25f));
        mMenuGridView.setGridAnimationListener(new AnimScrollableMenuGridView.GridAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Touch blocking on the root is switched on for the length of the grid animation and
            // off again when it ends.
            @Override
            public void onAnimationStart() {
                if (null != mLayoutRoot)
                    mLayoutRoot.setBlockTouch(true);
            }

            @Override
            public void onAnimationEnd() {
                if (null != mLayoutRoot)
                    mLayoutRoot.setBlockTouch(false);
            }
        });
        mMenuGridView.setOnTapListener(new ScrollableMenuGridView.OnTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Taps that land outside the grid cells dismiss the menu; isShowing guards against a
            // second dismiss.
            @Override
            public void onTapOutside() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mBtnClose = (Button) findViewById(R.id.btn_close);
        // Close button clicks arrive through RxBinding and dismiss the dialog while it is showing.
        RxView.clicks(mBtnClose)
                .subscribe(new Action1<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Context context = getContext();
        // Top padding is 7% of screen height. For example, 1920 px gives (int)134.4 = 134 px, and
        // the grid's bottom padding adds one 70dp cell plus a 25dp gap to that.
        int marginTopBottom = (int)(mScreenHeight * 0.07f);
        if (null != mLayoutContent) {
            FrameLayout.LayoutParams aLp = (FrameLayout.LayoutParams) mLayoutContent.getLayoutParams();
            mLayoutContent.setLayoutParams(aLp);
            mLayoutContent.setPadding(0, marginTopBottom, 0, 0);
            mLayoutContent.requestLayout();
        }
        if (null != mMenuGridView) {
            mMenuGridView.setGridPaddingBottom(ScreenUtil.dip2px(context, 70f + 25f) + marginTopBottom);
            mMenuGridView.setGridMarginBottom(marginTopBottom);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops delivery of a blur result that finishes after the dialog has left the window.
        if (null != mCompositeSubscription) {
            mCompositeSubscription.unsubscribe();
        }
        // Cancelling and clearing the fade keeps it from running on a detached view; animShowBtn
        // builds a new one on the next show.
        if (null != mBtnFadeInAnim) {
            mBtnFadeInAnim.cancel();
            mBtnFadeInAnim = null;
        }
    }

    public void showWithBlur(Activity ownActivity, int x, int y) {

        // Calls while the dialog is already showing are ignored, so the snapshot and item views
        // are not rebuilt.
        if (!isShowing()) {
            Context context = getContext();
            setOwnerActivity(ownActivity);
            mMenuGridView.setCalibration(x, y);

            Display aDisplay = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point aSmallSize = new Point();
            Point aLargestSize = new Point();
            // Width comes from the smallest size's x and height from the largest size's y. The
            // shift is the gap between the largest size's two sides and is used later to move the
            // snapshot up. Without range support, the plain screen size and a 25dp shift are used.
            boolean isSizeRangeSupported = ScreenUtil.getScreenCurrentSizeRange(aDisplay, aSmallSize, aLargestSize);
            if (isSizeRangeSupported) {
                mScreenWidth = aSmallSize.x;
                mScreenHeight = aLargestSize.y;
                mScreenHeightDiff = Math.abs(aLargestSize.x - aLargestSize.y);
            }
            else {
                mScreenWidth = ScreenUtil.getScreenWidth(context);
                mScreenHeight = ScreenUtil.getScreenHeight(context);
                mScreenHeightDiff = ScreenUtil.dip2px(context, 25f);
            }

            // Must exist before captureDecorView runs, because that method adds the blur
            // subscriber to it.
            mCompositeSubscription = new CompositeSubscription();
            captureDecorView();

            show();
        }
    }

    /**
     * Replaces the stored items with the given list's entries; null just clears them.
     */
    public void bindMenuItems(List<PopMenuItem> items) {
        mMenuItemInfos.clear();
        if (null != items) {
            mMenuItemInfos.addAll(items);
        }
    }

    /**
     * Null entries are accepted here and skipped later when views are built.
     */
    public void addMenuItem(PopMenuItem item) {
        mMenuItemInfos.add(item);
    }

    public void clearMenuItems() {
        mMenuItemInfos.clear();
    }

    /**
     * Forwarded to BlurDialogBackground; the two-argument forms also pass their invalidate flag
     * through.
     */
    public void setCoverageAlpha(float alpha) {
        if (null != mLayoutRoot) {
            mLayoutRoot.setCoverageAlpha(alpha);
        }
    }

    public void setCoverageAlpha(float alpha, boolean invalidate) {
        if (null != mLayoutRoot) {
            mLayoutRoot.setCoverageAlpha(alpha, invalidate);
        }
    }

    public void setBlurBackgroundAlpha(float alpha) {
        if (null != mLayoutRoot) {
            mLayoutRoot.setBlurBackgroundAlpha(alpha);
        }
    }

    public void setBlurBackgroundAlpha(float alpha, boolean invalidate) {
        if (null != mLayoutRoot) {
            mLayoutRoot.setBlurBackgroundAlpha(alpha, invalidate);
        }
    }

    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
    }

    /**
     * A null icon restores the bundled close drawable.
     */
    public void setCloseButtonIcon(Drawable icon) {
        if (null != mBtnClose) {
            if (null == icon) {
                mBtnClose.setBackgroundResource(R.drawable.popup_icon_close);
            }
            else {
                mBtnClose.setBackgroundDrawable(icon);
            }
        }
    }

    @Override
    public void show() {
        final Context context = getContext();

        super.show();

        loadMenuItems(context);
        animShowBtn();
    }

    private void animShowBtn() {
        if (null != mBtnClose) {
            final View aBtnClose = mBtnClose;
            aBtnClose.setVisibility(View.INVISIBLE);
            // The button stays hidden until the animator starts, then its alpha fades from 0 to 1
            // over 1030 + 50 = 1080 ms.
            mBtnFadeInAnim = ObjectAnimator.ofFloat(aBtnClose, "alpha", 0f, 1f);
            mBtnFadeInAnim.setDuration(1030 + 50);
            mBtnFadeInAnim.addListener(new Animator.AnimatorListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    aBtnClose.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mBtnFadeInAnim.start();
        }
    }

    private void captureDecorView() {
        final Context context = getContext();

        if (null != mLayoutRoot) {
            // The cover is shown before the owner checks, so it appears even when no snapshot can
            // be taken.
            mLayoutRoot.showBlurCover();
        }

        final Rect aDecorViewRect = new Rect();
        // Walks to the outermost parent activity, so an embedded child activity captures its
        // host's window.
        Activity aActivity = getParentActivityRecursion(getOwnerActivity());
        if (null == aActivity) {
            Log.e(LOG_TAG, "Blur Owner Activity is null !");
            return;
        }
        View aDecorView = aActivity.getWindow().getDecorView();
        if (null == aDecorView || null == aDecorView.getRootView()) {
            Log.e(LOG_TAG, "DecorView is null !");
            return;
        }
        aDecorView = aDecorView.getRootView();
        aDecorView.getWindowVisibleDisplayFrame(aDecorViewRect);
        // Width is the visible frame's width. Height runs from the frame's top to the screen
        // bottom, leaving out the area above the frame.
        final int aDecorViewWidth = aDecorViewRect.right - aDecorViewRect.left;
        final int aDecorViewHeight = ScreenUtil.getScreenHeight(context) - aDecorViewRect.top;
        Log.i("Robin", "decorView size[ "+aDecorViewWidth+" , "+aDecorViewHeight+" ]");

        // Scale down from origin size.
        final float aDecorViewAspectRatio = (aDecorViewWidth*1.f) / aDecorViewHeight;
        // Worked example for a 1080 x 1920 area: aspect is 0.5625, height is (int)(200 / 0.5625) =
        // 355, and scale is 200 / 1080 ≈ 0.185, so the whole view fits a 200 x 355 bitmap.
        final int aSmallWidth = 200;
        final float aSmallScale = (float)aSmallWidth / (float)aDecorViewWidth;
        final int aSmallHeight = (int)(aSmallWidth/aDecorViewAspectRatio);
        final Bitmap aSmallBmp = Bitmap.createBitmap(aSmallWidth, aSmallHeight, Bitmap.Config.ARGB_8888);
        final Canvas aSmallCanvas = new Canvas(aSmallBmp);
        // The white fill shows through wherever the view draws nothing.
        aSmallCanvas.drawColor(Color.WHITE);
        final Matrix aSmallMatrix = new Matrix();
        // Translate comes before the post-scale, so the upward shift by mScreenHeightDiff is in
        // full-size pixels and is then shrunk along with the content.
        aSmallMatrix.setTranslate(0, -mScreenHeightDiff);
        aSmallMatrix.postScale(aSmallScale, aSmallScale);
        aSmallCanvas.setMatrix(aSmallMatrix);
        aDecorView.draw(aSmallCanvas);

        // Blur on a worker thread, deliver the result on the main thread.
        final Subscriber<BlurResult> aSubscriber = new Subscriber<BlurResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            // Runs on the main thread and passes the full-size width and height along with the
            // small blurred bitmap.
            @Override
            public void onNext(BlurResult blurResult) {
                if (null != mLayoutRoot && null != blurResult) {
                    mLayoutRoot.showBlurBackground(blurResult.blurBmp, blurResult.realWidth, blurResult.realHeight);
                }
            }
        };

        // Adding the subscriber to the group lets onDetachedFromWindow cancel this delivery.
        mCompositeSubscription.add(aSubscriber);
        Observable.create(new Observable.OnSubscribe<BlurResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super BlurResult> subscriber) {
                try {
                    // The small bitmap is recycled right after blurring, since nothing reads it
                    // afterwards; the result keeps the full-size dimensions captured above.
                    Bitmap aBlurBmp = JavaBlurProcess.blur(aSmallBmp, mBlurRadius);
                    recycleBitmapIfNeed(aSmallBmp);

                    BlurResult aBlurResult = new BlurResult();
                    aBlurResult.blurBmp = aBlurBmp;
                    aBlurResult.realWidth = aDecorViewWidth;
                    aBlurResult.realHeight = aDecorViewHeight;
                    subscriber.onNext(aBlurResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aSubscriber);
    }

    /**
     * Emits the stored list on a new thread and builds views on the main thread. The list object
     * itself is passed, not a copy.
     */
    private void loadMenuItems(final Context context) {
        Subscriber<List<PopMenuItem>> aSubscriber = new Subscriber<List<PopMenuItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PopMenuItem> infos) {
                // Clearing first keeps a repeated show from duplicating item views.
                mMenuGridView.removeAllViews();
                if (null != infos && !infos.isEmpty()) {
                    for (final PopMenuItem info : infos) {
                        if (null == info) continue;

                        String aTitle = String.valueOf(info.getTitle());
                        Resources aResources = context.getResources();
                        Drawable aIconDrawable = null;
                        // Icon lookup falls back in order: the resource id, then a drawable named
                        // by getIconResName in the app package, then a loading placeholder.
                        // Exceptions from the first two steps are swallowed.
                        try {
                            aIconDrawable = aResources.getDrawable(info.getIconResId());
                        } catch (Exception ignored) {
                        }
                        try {
                            if (null == aIconDrawable && !TextUtils.isEmpty(info.getIconResName())) {
                                int aResId = aResources.getIdentifier(info.getIconResName(),
                                        "drawable", context.getPackageName());
                                aIconDrawable = aResources.getDrawable(aResId);
                            }
                        } catch (Exception ignored) {
                        }
                        if (null == aIconDrawable) {
                            aIconDrawable = aResources.getDrawable(R.drawable.chat_popup_longpress_button_loading_normal);
                        }
                        MenuItemView aMenuItemView = new MenuItemView(context);
                        aMenuItemView.setIconDrawable(aIconDrawable);
                        aMenuItemView.setTitle(aTitle);
                        aMenuItemView.setOnClickListener(new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                // The item's callback runs before the dialog is dismissed.
                                info.getCallback().run();
                                dismiss();
                            }
                        });
                        mMenuGridView.addView(aMenuItemView);
                    }
                }
            }
        };

        Observable.just(mMenuItemInfos).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aSubscriber);
    }

    /**
     * Returns the topmost activity in the getParent chain. An activity without a parent returns
     * itself, and null returns null.
     */
    static Activity getParentActivityRecursion(Activity activity) {
        Activity parent;

        if (null == activity) return activity;

        if (null != activity.getParent()) {
            parent = getParentActivityRecursion(activity.getParent());
        }
        else {
            parent = activity;
        }

        return parent;
    }

    /**
     * Frees the bitmap's pixels unless it is null or already recycled, so calling this twice is
     * harmless.
     */
    static void recycleBitmapIfNeed(Bitmap bmp) {
        if (null == bmp) return;

        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Carries the blurred thumbnail together with the full-size width and height it was taken
     * from.
     */
    private class BlurResult {
        Bitmap blurBmp;
        int realWidth, realHeight;

        private BlurResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
