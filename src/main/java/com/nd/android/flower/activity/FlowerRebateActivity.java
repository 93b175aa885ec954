/*
 * Shows three tabbed rebate lists, built as FlowerRebateFragment pages 0, 1 and 2, and sends
 * flowers back to the people on the current page. There are two paths. The one-key path goes
 * through checkEquivalentRebate, then rebateFlowers, then sendRebate(0). The multi-send path opens
 * MulFlowerSendActivity and feeds its returned count into sendRebate. Both paths read the
 * remaining flower count that FlowerService stores and that loadFlowerAmount refreshes. They also
 * share itemType, which is read once from local storage in onCreate and is passed to every query
 * and send.
 */
package com.nd.android.flower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerRebatePagerAdapter;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.fragment.FlowerRebateFragment;
import com.nd.android.flower.helper.FlowerFloatingWinManager;
import com.nd.android.flower.helper.NetworkUtils;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class FlowerRebateActivity extends SocialBaseCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private int itemType;
    private String[] tabTitles;
    /**
     * Indexed by pager position, so the order here must match the tabs and titles;
     * getCurrentFragment casts the entry at the pager's current item.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_rebate_activity);

        initViews();

        FlowerFloatingWinManager.getInstance().setActivity(this);

        // The title array needs at least as many entries as there are tabs (three), or
        // updateTabTitles indexes past its end.
        tabTitles = getResources().getStringArray(R.array.flower_rebate_flower_tab_title);
        fragments.add(FlowerRebateFragment.newInstance(0, false));
        fragments.add(FlowerRebateFragment.newInstance(1, false));
        fragments.add(FlowerRebateFragment.newInstance(2, true));

        FlowerRebatePagerAdapter pagerAdapter = new FlowerRebatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Titles are set afterwards by updateTabTitles, because tabs exist only once the pager is
        // attached to the TabLayout.
        tabLayout.setupWithViewPager(viewPager);

        updateTabTitles();

        // Read before loadFlowerAmount, because the total-amount query uses it.
        this.itemType = ConstDefine.getFlowerItemTypeFromLocal(this);

        // False means the fetched count is only stored and no rebate starts.
        loadFlowerAmount(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_flower_rebate);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages all
        // fragments stay created.
        viewPager.setOffscreenPageLimit(2);

        TextView tvSendToThem = (TextView) findViewById(R.id.tv_send_to_them);
        tvSendToThem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowerRebateFragment currentFragment = getCurrentFragment();
                if (null == currentFragment) {
                    return;
                }

                int peopleAmount = currentFragment.getRebateCount();
                // When the page has nobody to rebate, the click does nothing and shows no toast.
                if (peopleAmount == 0) {
                    return;
                } else if (FlowerService.getFlowerLeft(FlowerRebateActivity.this) <= 0
                        || FlowerService.getFlowerLeft(FlowerRebateActivity.this) < peopleAmount && FlowerService.getFlowerLeft(FlowerRebateActivity.this) > 0) {
                    ToastUtils.showToastRes(FlowerRebateActivity.this, R.string.flower_not_enough_flower);
                    return;
                }

                // Request code 1001 is the one onActivityResult matches to read back the valid
                // flower count.
                Intent intent = new Intent(FlowerRebateActivity.this, MulFlowerSendActivity.class);
                intent.putExtra("people_amount", peopleAmount);
                intent.putExtra("flower_count", FlowerService.getFlowerLeft(FlowerRebateActivity.this));
                intent.putExtra("item_type", itemType);
                startActivityForResult(intent, 1001);
            }
        });

        TextView tvEquivalentRebate = (TextView) findViewById(R.id.tv_equivalent_rebate);
        tvEquivalentRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEquivalentRebate();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.flower_rebate_flower);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.flower_rebate_tab_text_color), ContextCompat.getColor(this, R.color.flower_rebate_tab_select_text_color));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.flower_rebate_tab_indicator_color));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.flower_rebate_tab_indicator_height));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns null only for an empty list; otherwise assumes the pager position is a valid index
     * into fragments.
     */
    private FlowerRebateFragment getCurrentFragment() {
        if (fragments.isEmpty()) {
            return null;
        }
        final int position = viewPager.getCurrentItem();
        FlowerRebateFragment currentFragment = (FlowerRebateFragment) fragments.get(position);
        return currentFragment;
    }

    private void updateTabTitles() {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setText(tabTitles[i]);
            }
        }
    }

    /**
     * An amount of -1 means the fetch failed: nothing is stored, the exception is ignored, and no
     * rebate follows. On success the count is stored and, when the flag is true, the rebate check
     * runs again.
     */
    private void loadFlowerAmount(final boolean isNeedEquivalentRebate) {
        FlowerService.getTotalAmount(this, itemType, new FlowerService.FlowerAmountCallback() {
            @Override
            public void onResult(int amount, DaoException e) {
                if (-1 != amount) {
                    FlowerService.setFlowerLeft(FlowerRebateActivity.this, amount);

                    if (isNeedEquivalentRebate) {
                        checkEquivalentRebate();
                    }
                }
            }
        });
    }

    /**
     * Compares the remaining count with getRewardCount, not getRebateCount; for example, 10 left
     * against 12 rewards shows the toast, while 12 left proceeds. A negative remaining count is
     * treated as unknown and refetched first.
     */
    private void checkEquivalentRebate() {
        FlowerRebateFragment currentFragment = getCurrentFragment();
        if (null != currentFragment) {
            int peopleAmount = currentFragment.getRebateCount();
            if (peopleAmount == 0) {
                return;
            } else if (FlowerService.getFlowerLeft(this) >= 0) {
                if (FlowerService.getFlowerLeft(this) < currentFragment.getRewardCount()) {
                    ToastUtils.showToastRes(this, R.string.flower_not_enough_flower);
                    return;
                } else {
                    rebateFlowers();
                }
            } else {
                // 剩余花朵数未知时先重新获取再回赠
                loadFlowerAmount(true);
            }
        }
    }

    // 如果剩余花朵数为正数，则一键回赠。
    private void rebateFlowers() {
        // Even after the check passes with zero flowers left and zero rewards, nothing is sent
        // unless the count is positive.
        if (FlowerService.getFlowerLeft(this) > 0) {
            sendRebate(0);
        }
    }

    // 按当前页生成的回赠数据逐组赠送花朵。
    private void sendRebate(int validSendFlowers) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, R.string.flower_network_error);
            return;
        }

        FlowerRebateFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }

        final List<SendFlowerPostData> rebateData = currentFragment.getRebatePostData(validSendFlowers);
        if (null == rebateData || rebateData.isEmpty()) {
            return;
        }

        // Sums the requested amounts of all groups for the success toast before any request is
        // made.
        int realFlowerCount = 0;
        final int size = rebateData.size();
        for (int i = 0; i < size;i++) {
            realFlowerCount += rebateData.get(i).getRebateFlowerAmount();
        }

        for (int i = 0; i < size; i++) {
            final SendFlowerPostData data = rebateData.get(i);
            if (null != data) {
                final int finalI = i;
                // Each group is sent asynchronously and the loop does not wait; callbacks only
                // log, or on error revert that group's data.
                FlowerService.mulSendFlower2(this, itemType, data, new FlowerService.MulSendCallback() {
                    @Override
                    public void onSuccess(String pResult) {
                        Logger.d("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        FlowerService.revertRebateData2(data);
                        Logger.e("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠失败:" + e.getMessage());
                    }
                });
            }
        }

        // Clearing the page, showing the toast and updating rebate status all happen right after
        // dispatch, so the toast shows the requested total rather than the confirmed total.
        currentFragment.showEmptyView();

        ToastUtils.showToast(this, String.format(getString(R.string.flower_send_flower_success), realFlowerCount));

        FlowerService.updateRebateStatus2(rebateData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1001 that carries the extra is handled; -1 is the
        // default used when the value cannot be read.
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode && data.hasExtra("valid_send_flower")) {
            int validFlowers = data.getIntExtra("valid_send_flower", -1);
            if (-1 != validFlowers) {
                sendRebate(validFlowers);
            }
        }

        // Super runs for every result, so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
