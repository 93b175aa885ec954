/*
 * Base list adapter for vote options. setData stores the items, the multi-choice flag and the
 * total vote count. It clears the selection and indexes the per-item VoteResult objects by item
 * id. getView pairs each item with its result, and a subclass builds the row in createItemView.
 * Subclasses call toggleItem to keep checkedItems and each item's check flag in step. The adapter
 * also provides image loading with a fallback drawable, a photo viewer, and percentage math based
 * on allCount.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VoteAdapter extends BaseAdapter {

    protected Context context;
    protected List<VoteItem> items;
    /**
     * Selected options in click order. In single-choice mode it holds at most one item.
     */
    protected List<VoteItem> checkedItems = new ArrayList<VoteItem>();
    /**
     * Maps a VoteResult's item id to the result. It is rebuilt on every setData call.
     */
    protected Map<Long, VoteResult> resultMap = new HashMap<Long, VoteResult>();

    protected boolean multi;
    /**
     * True only when setData received a non-empty results list. While false, getResult returns
     * null for every item.
     */
    protected boolean hasResults;
    /**
     * Total votes used as the divisor in getPercent.
     */
    protected int allCount;

    private DisplayImageOptions displayOptions;

    public VoteAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called before getView, because getItem and getView read items without a null check.
     * Calling it again drops any current selection.
     */
    public void setData(List<VoteItem> items, boolean multi, List<VoteResult> results, int allCount) {
        this.items = items;
        this.multi = multi;
        this.allCount = allCount;
        hasResults = results != null && results.size() > 0;
        resetChecked();
        updateResults(results);
    }

    public List<VoteItem> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item is passed to createItemView with a null result.
        VoteItem item = items.get(position);
        VoteResult result = item == null ? null : getResult(item.getItemId());
        return createItemView(convertView, parent, item, result);
    }

    protected abstract View createItemView(View convertView, ViewGroup parent, VoteItem item,
                                           VoteResult result);

    protected VoteResult getResult(long id) {
        return hasResults && resultMap != null ? resultMap.get(id) : null;
    }

    /**
     * Results are keyed by getItId. A duplicate id keeps the later result.
     */
    private void updateResults(List<VoteResult> results) {
        if (resultMap == null) {
            resultMap = new HashMap<Long, VoteResult>();
        } else {
            resultMap.clear(); // 清空
        }

        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                VoteResult result = results.get(i);
                resultMap.put(result.getItId(), result);
            }
        }
    }

    private void resetChecked() {
        if (checkedItems == null) {
            checkedItems = new ArrayList<VoteItem>();
        } else {
            checkedItems.clear(); // 清空
        }
    }

    /**
     * contains and remove rely on VoteItem equality. In single-choice mode, any previous selection
     * has its flag cleared before the list is emptied. Tapping B while A is checked leaves only B
     * checked. Tapping the checked A leaves nothing checked.
     */
    protected void toggleItem(VoteItem item) {
        boolean checked = checkedItems.contains(item);
        if (!multi) {
            if (checkedItems.size() > 0) {
                checkedItems.get(0).setIsCheck(false);
            }
            checkedItems.clear();

            if (!checked) {
                checkedItems.add(item);
            }
        } else {
            if (!checked) {
                checkedItems.add(item);
            } else {
                checkedItems.remove(item);
            }
        }

        // The tapped item's flag is set to the inverse of its old membership, and
        // notifyDataSetChanged then redraws the rows.
        item.setIsCheck(!checked);
        notifyDataSetChanged();
    }

    /**
     * Builds the content service URL for the dentry at the requested size and passes it through
     * TimeFormatter.appendExtInfo. It then displays it with WeiboUtils' shared image options.
     */
    protected void loadImage(ImageView ivSource, String dentryId, CsManager.CS_FILE_SIZE fileSize) {
        String sourceUrl = CsManager.getDownCsUrlByRangeDen(dentryId, fileSize);
        sourceUrl = TimeFormatter.appendExtInfo(sourceUrl);
        ImageLoader
                .getInstance()
                .displayImage(sourceUrl, ivSource, WeiboUtils.getImageOptions());
    }

    /**
     * Uses this adapter's lazily built options and adds a listener that fills the same view with
     * the default drawable when this exact URI fails. Any exception while building the URI or
     * starting the load is printed and swallowed, so the view keeps whatever it showed before.
     */
    protected void loadImageWithFallback(ImageView ivSource, String dentryId, CsManager.CS_FILE_SIZE fileSize) {
        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, fileSize);

            if (displayOptions == null) {
                displayOptions = buildDisplayOptions();
            }

            final String defaultDisplayUri = "drawable://" + R.drawable.contentservice_ic_circle_default;

            ImageLoader.getInstance().displayImage(uri, ivSource, displayOptions,
                    new ImageLoadingListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // Falls back only when the failed URI is the one this call requested.
                            if (uri.equals(s)) {
                                if (view != null && view instanceof ImageView) {
                                    ImageLoader.getInstance().displayImage(defaultDisplayUri,
                                            (ImageView) view, displayOptions);
                                }
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }

                        @Override
                        public void onLoadingProgress(long l, long l2) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the viewer on a one-element list of the dentry's default-size URL, starting at index
     * 0.
     */
    protected void showPhotoViewer(String dentryId) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(CsManager.getDownCsUrlByRangeDen(dentryId));
        PhotoViewPagerActivity.startPhotoViewer(context, list, 0);
    }

    /**
     * Returns the cached instance when one exists. Otherwise it uses one default drawable for
     * loading, empty URI and failure, caches in memory and on disk, and preprocesses with
     * ContentServiceCircleProcessor.
     */
    private DisplayImageOptions buildDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default).cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(new ContentServiceCircleProcessor()).build();

        }
        return displayOptions;
    }

    /**
     * 获取投票百分比
     *
     * @param count 本投票项目内的投票数
     * @return 投票百分比，保留一位小数
     */
    protected float getPercent(int count) {
        float percent = 0;
        if (allCount > 0) {
            // The result is truncated to tenths, not rounded. With count 2 and allCount 3, 2000/3
            // is 666.67, which floors to 666 and gives 66.6. count*1000 is int arithmetic, so
            // count must stay below 2,147,484 to fit. When allCount is 0 the result stays 0.
            int multiply = (int) Math.floor((float) (count * 1000) / allCount);
            percent = (float) multiply / 10;
        }

        return percent;
    }

    /**
     * 格式化投票百分比
     *
     * @param percent 百分比
     * @return 百分比格式化的表示
     */
    protected String formatPercent(float percent) {
        // DecimalFormat uses the default locale, so 33.3 may come out with a comma separator.
        // Whole values keep one decimal, so 5 becomes "5.0".
        DecimalFormat df = new DecimalFormat("0.0"); // 小数点后面保留一位小数
        return df.format(percent);
    }
}
