/*
 * Lays out every effect from EffectFactory as pages of a ViewPager. Each page is a three-column
 * grid of up to six items, with a row of radio-button dots below when there is more than one page.
 * Tapping an item, or calling setSelectedEffect, finds the effect by its type value and turns its
 * list index into a page and in-page position. That page's adapter marks the item, the other pages
 * are cleared, and the choice is reported to the IEffectEvent callback. The page change listener
 * and the dots' checked listener keep the visible page and the checked dot in step.
 */
package com.nd.texteffect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EffectChooseView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "EffectChooseView";

    /**
     * With three columns this gives two rows per page.
     */
    private static final int PAGE_SIZE = 6;

    private WrapContentViewPager mVpEffects;
    private RadioGroup mDotGroup;

    private List<Effect> mEffectList;
    private IEffectEvent mEffectEvent;
    /**
     * One adapter per page, in page order, so the list index equals the page index in
     * setSelectedEffectItem.
     */
    private List<EffectChooseItemAdapter> mItemAdapterList;

    public EffectChooseView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EffectChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first, because initData fills the pager and dot group that initView looks
     * up.
     */
    public EffectChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.color.texteffect_choose_view_bg);
        inflate(context, R.layout.texteffect_choose_view, this);

        mVpEffects = (WrapContentViewPager) findViewById(R.id.vpEffects);
        mDotGroup = (RadioGroup) findViewById(R.id.rgDot);

        // Swiping to a page checks the matching dot.
        mVpEffects.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                checkRadioGroup(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }
        });
    }

    private void initData() {
        mEffectList = EffectFactory.getEffectList();

        int mod = mEffectList.size() % PAGE_SIZE;
        // Ceiling division: 13 effects give mod 1 and so 3 pages, while 12 give exactly 2.
        int pageCount = (mod == 0) ? (mEffectList.size() / PAGE_SIZE) : (mEffectList.size() / PAGE_SIZE + 1);
        ViewGroup.LayoutParams gvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mItemAdapterList == null) {
            mItemAdapterList = new ArrayList<>();
        } else {
            mItemAdapterList.clear();
        }
        List<View> viewList = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            LinearLayout gvParent = new LinearLayout(getContext());
            gvParent.setLayoutParams(gvParams);
            NoScrollGridView gv = new NoScrollGridView(getContext());

            gv.setNumColumns(3);
            gv.setSelector(android.R.color.transparent);
            gv.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.effecttext_chooseview_viewpager_padding));
            gv.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.effecttext_chooseview_viewpager_padding));

            // Page p covers indices from p*6 up to, but not including, min((p+1)*6, size). With 13
            // effects, page 2 covers 12 to 13, which is one item. subList returns a view backed by
            // mEffectList, not a copy.
            List<Effect> list = mEffectList.subList(page * PAGE_SIZE, (page + 1) * PAGE_SIZE > mEffectList.size() ? mEffectList.size() : (page + 1) * PAGE_SIZE);
            EffectChooseItemAdapter adapter = new EffectChooseItemAdapter(getContext(), list);
            gv.setAdapter(adapter);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int index = position;

                    // position is relative to this page's adapter, so the effect is fetched from
                    // that adapter and then looked up again by type value in the full list.
                    Effect entity = (Effect) parent.getAdapter().getItem(index);
                    setSelectedEffect(entity.getmType().getValue());
                }
            });

            mItemAdapterList.add(adapter);
            gvParent.addView(gv, lnParams);
            viewList.add(gvParent);
        }
        EffectChoosePagerAdapter adapter = new EffectChoosePagerAdapter(viewList);
        mVpEffects.setAdapter(adapter);
        // Must run after setAdapter, because it counts pages through the pager's adapter.
        initDot();
    }

    /**
     * 初始化指示点
     */
    private void initDot() {
        // Clearing first means a repeated call does not append a second set of dots.
        mDotGroup.removeAllViews();
        int count = mVpEffects.getAdapter().getCount();

        //大于1显示指示提
        if (count > 1) {
            // Each dot is an 8 dp square button with 5 dp margins on both sides, converted to
            // pixels.
            int padding = dp2Px(getContext(), 5);
            int size = dp2Px(getContext(), 8);
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = new RadioButton(getContext());
                // Checking a dot moves the pager, and the pager's page change listener checks the
                // matching dot.
                radioButton.setOnCheckedChangeListener(this);
                radioButton.setButtonDrawable(R.drawable.effecttext_choose_view_dot);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                params.rightMargin = padding;
                params.leftMargin = padding;
                mDotGroup.addView(radioButton, params);
            }

            int currentItem = mVpEffects.getCurrentItem();
            checkRadioGroup(currentItem);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Dots were added in page order, so the child index is the page number.
            int currentItem = mDotGroup.indexOfChild(buttonView);
            mVpEffects.setCurrentItem(currentItem);
        }
    }

    /**
     * 切换chekbox状态
     */
    private void checkRadioGroup(int currentItem) {
        // getChildAt returns null when there are no dots, as with a single page, so the guard
        // makes this a no-op there.
        View child = mDotGroup.getChildAt(currentItem);
        if (child != null) {
            ((RadioButton) child).setChecked(true);
        }
    }

    /**
     * Picks uniformly from EffectFactory's random-candidate list. Random.nextInt throws if that
     * list is empty.
     */
    private Effect getRandomEffect() {
        ArrayList<Effect> effectList = EffectFactory.getRandomEffectList();
        Random random = new Random();
        int position = random.nextInt(effectList.size());
        return effectList.get(position);
    }

    /**
     * 设置选中效果
     *
     * @param position 从0开始
     */
    private void setSelectedEffectItem(int page, int position) {
        // Only one item is marked across all pages: the target page's adapter gets the position,
        // and every other page gets -1. The pager page itself moves through onCheckedChanged when
        // the page's dot becomes checked.
        if (mItemAdapterList != null) {
        	checkRadioGroup(page);
            for (int i = 0; i < mItemAdapterList.size(); i++) {
                if (i == page) {
                    mItemAdapterList.get(i).setSelectedItem(position);
                } else {
                    mItemAdapterList.get(i).setSelectedItem(-1);
                }
            }
        }
    }

    /**
     * Stores the callback before selecting, so the initial selection is reported through it.
     * Passing -1 selects the first effect unless some effect's type value is -1.
     */
    public void init(IEffectEvent iEffectEvent) {
        mEffectEvent = iEffectEvent;
        setSelectedEffect(-1);
    }

    /**
     * 设置选中效果
     */
    public void setSelectedEffect(int selectedEffect) {
        // Linear search by type value; index 7, for example, becomes page 1, position 1. If
        // nothing matches, the last iteration falls back to page 0, position 0. An empty list
        // selects nothing, but the callback still fires.
        int size = mEffectList == null ? 0 : mEffectList.size();
        for (int i = 0; i < size; i++) {
            if (mEffectList.get(i).getmType().getValue() == selectedEffect) {
                int page = i / PAGE_SIZE;
                int position = i % PAGE_SIZE;
                setSelectedEffectItem(page, position);
                break;
            } else if (i == size - 1) {
                //选择默认
                setSelectedEffectItem(0, 0);
            }
        }
        //回调
        if (mEffectEvent != null) {
            // For RANDOM, the second argument is a freshly drawn effect value. Otherwise both
            // arguments are the requested value, whether or not it matched an effect.
            if (selectedEffect == EffectType.RANDOM.getValue()) {
                mEffectEvent.onSelected(selectedEffect, getRandom());
            } else {
                mEffectEvent.onSelected(selectedEffect, selectedEffect);
            }
        }
    }

    /**
     * 获取随机效果
     */
    public int getRandom() {
        // Each call draws again, so two calls may return different values.
        return getRandomEffect().getmType().getValue();
    }

    /**
     * 转换dp到px
     */
    public static int dp2Px(Context context, float dp) {
        // Rounds half up for positive values; at density 1.5, 5 dp becomes 8 px and 8 dp becomes
        // 12 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Serves the page views built in initData. Each item object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class EffectChoosePagerAdapter extends PagerAdapter {
        private List<View> mViews;

        public EffectChoosePagerAdapter(List<View> list) {
            this.mViews = list;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View mView = mViews.get(position);
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    static class NoScrollGridView extends GridView {
        public NoScrollGridView(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An AT_MOST height this large lets the grid measure all of its rows rather than a
            // scrollable window. The shift keeps the size clear of the two high bits that
            // MeasureSpec uses for the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

}
