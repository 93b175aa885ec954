/*
 * Sets up a PtrFrameLayout with an SDPLoadingHeader as its header and a WaveView laid over the top
 * of the content. Each constructor runs initView, which sets the header, registers the header and
 * a WaveViewUIHandler as UI handlers, and tunes refresh timing. The handler installs a
 * PtrTensionIndicator through setPtrIndicator, which this class overrides to remember it. After
 * inflation, onFinishInflate moves the content child into a full-size FrameLayout and stacks the
 * wave view on it. During a pull the handler moves the wave by the pull percent.
 */
package com.nd.sdp.android.common.res.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.res.R;
import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.indicator.PtrTensionIndicator;

/**
 * 下拉刷新{@link PtrFrameLayout}封装。
 * <ul>
 * <li>{@link SDPLoadingHeader}作为固定头部内容</li>
 * <li>下拉过程中出现麦浪效果</li>
 * <li>使用{@link PtrTensionIndicator}</li>
 * </ul>
 */
public class SDPPtrFrameLayout extends PtrFrameLayout {
    /**
     * Created in initView but only added to the view tree in onFinishInflate.
     */
    private WaveView mWaveView;
    /**
     * Holds whichever indicator was set last; during initView the handler's setup sets it to the
     * tension indicator.
     */
    private PtrIndicator mSlider;
    private SDPLoadingHeader mHeader;
    /**
     * Read from resources in onFinishInflate and used as the wave view height.
     */
    private int mWaveHeight;

    public SDPPtrFrameLayout(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SDPPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SDPPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mWaveView = new WaveView(getContext());
        setPullToRefresh(true);
        // 添加头部
        mHeader = new SDPLoadingHeader(getContext());
        // Width matches the parent; the height is decided by SDPLoadingHeader.onMeasure.
        mHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHeaderView(mHeader);
        // The header is registered as a UI handler as well as set as the header view, so it
        // receives refresh callbacks.
        addPtrUIHandler(mHeader);
        // Library tuning: refresh offset 200, header close duration 1500 ms, minimum loading time
        // 1000 ms.
        setOffsetToRefresh(200);
        setDurationToCloseHeader(1500);
        setLoadingMinTime(1000);
        // 配置麦浪效果
        WaveViewUIHandler waveViewUIHandler = new WaveViewUIHandler();
        // setup calls setPtrIndicator, so through the override mSlider also ends up holding the
        // tension indicator.
        waveViewUIHandler.setup(mWaveView, this);
        addPtrUIHandler(waveViewUIHandler);
    }

    @Override
    public void setPtrIndicator(PtrIndicator slider) {
        super.setPtrIndicator(slider);
        mSlider = slider;
    }

    @Override
    protected void onFinishInflate() {
        // 将内容区放入{@link LayoutParams}宽高都是match_parent的{@link FrameLayout}
        // 将麦浪效果view叠加在内容区上层。
        int index = indexOfChild(mHeader);
        // Header and content are taken to be the first two children; the content is whichever of
        // them is not the header, so a header at index 0 means content at index 1.
        int contentIndex = index == 0 ? 1 : 0;
        final View content = getChildAt(contentIndex);
        // The content is detached here so it can be re-parented into the wrapper frame.
        removeViewAt(contentIndex);
        // With no content child, inflation finishes without the wrapper or the wave view.
        if (content == null) {
            super.onFinishInflate();
            return;
        }
        final Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        final LayoutParams frameLayoutParams //
                = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frame.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The wrapper is added before super.onFinishInflate runs, so the library treats the
        // wrapper as the content child.
        addView(frame, frameLayoutParams);
        mWaveHeight = context.getResources().getDimensionPixelSize(R.dimen.common_ptr_wave_height);
        final LayoutParams layoutParams //
                = new LayoutParams(LayoutParams.MATCH_PARENT, mWaveHeight);
        // Added after the content, so it draws above it across the full width at the top,
        // mWaveHeight tall.
        frame.addView(mWaveView, layoutParams);

        super.onFinishInflate();
    }

    /**
     * Drives the wave from refresh state: it moves the wave during pulls and flattens it on
     * refresh start and on reset.
     */
    private class WaveViewUIHandler implements PtrUIHandler {
        private WaveView mWaveView;
        private PtrTensionIndicator mPtrTensionIndicator;
        /**
         * Becomes true once loading status is seen and stays true until onUIReset.
         */
        boolean ignore;

        private WaveViewUIHandler() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setup(WaveView waveView, PtrFrameLayout ptrFrameLayout) {
            mWaveView = waveView;
            mPtrTensionIndicator = new PtrTensionIndicator();
            // Installs the tension indicator on the frame; for this class that call goes through
            // the overridden setPtrIndicator.
            ptrFrameLayout.setPtrIndicator(mPtrTensionIndicator);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            mWaveView.reset();
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            ignore = false;
            mWaveView.reset();
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                if (!ignore || isUnderTouch) {
                    // x is the horizontal centre (integer half width) and y scales with the pull
                    // percent; for example height 100 and percent 0.4 give y 40.
                    mWaveView.setOffset(mWaveView.getWidth() / 2, mWaveView.getHeight() * ptrIndicator.getCurrentPercent());
                }
            } else if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
                // After loading, prepare-state updates move the wave only while the user is
                // touching, until reset.
                ignore = true;
            }
        }
    }
}
