/*
 * Binds one collected favorite to a list row and is the shared base for the image, file, link and
 * video rows. The constructor calls the overridable initView, so a subclass inflates its own
 * layout there and then calls super.initView to find the shared avatar, date, title, checkbox, tag
 * and divider views. setData stores the favorite in mFavorite and then fills those shared views.
 * Subclasses call super.setData first and then fill their own views from the same favorite.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

/***
 * 收藏项ListItem基类, 提供公共的数据和接口
 *
 */
public class ListItemBase extends RelativeLayout implements ICollectionListItem {
    public ImageView ivAvatar;
    public TextView tvDate;
    public TextView tvTitle;
    public CheckBox cbSelectItem;
    private View mRlItemTags;
    private TextView mTvTags;

    private View mDivider;

    /**
     * The favorite bound by the last setData call with a non-null argument; it stays null until
     * then, and getData returns it.
     */
    protected Favorite mFavorite;

    public final static String EXTRA_FAVORITE = "favorite";
    public final static String EXTRA_POSITION = "position";
    public final static String EXTRA_REFRESH_LIST = "refresh_list";
    /**
     * Request code that the image and video rows pass to startActivityForResult when they open a
     * detail screen.
     */
    public final static int REQUEST_CODE_DETAIL = 1000;

    /**
     * initView runs here, before any subclass field initializers, so subclass view fields assigned
     * in an override must have no initializers or they would be reset after this call.
     */
    protected ListItemBase(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only looks views up and inflates nothing, so the calling subclass must already have inflated
     * a layout that holds these ids; otherwise the fields stay null.
     */
    protected void initView(Context context) {
        ivAvatar = (ImageView) findViewById(R.id.iv_collections_item_avatar);
        tvDate = (TextView) findViewById(R.id.tv_collections_item_date);
        tvTitle = (TextView) findViewById(R.id.tv_collections_item_title);
        cbSelectItem = (CheckBox) findViewById(R.id.cb_collections_item);
        mRlItemTags = findViewById(R.id.rl_item_tags);
        mTvTags = (TextView) findViewById(R.id.tv_tags);
        mDivider = findViewById(R.id.divider);
    }

    @NonNull
    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        // A null favorite leaves the row as it was last bound, including mFavorite.
        if (favorite == null) {
            return;
        }

        mFavorite = favorite;
        //head
        ImageUtils.displayCircleImage(ivAvatar, mFavorite.icon);
        //date
        if (mFavorite.update_time != null) {
            // Default text is the formatted date, which is replaced below when the date falls on
            // today or yesterday.
            String dateStr = DateUtil.getStringToDateStr(mFavorite.update_time, DateUtil.NOW_DATE);
            Calendar currentCalendar = Calendar.getInstance();
            Calendar favoriteCalendar = Calendar.getInstance();
            favoriteCalendar.setTime(DateUtil.stringToDate(mFavorite.update_time, DateUtil.NOW_DATE));
            // For example, if today is day 45 and the favorite is day 44 of the same year, the
            // delta is 1 and the row shows the yesterday string.
            int dayDelta = currentCalendar.get(Calendar.DAY_OF_YEAR) - favoriteCalendar.get(Calendar.DAY_OF_YEAR);
            // the day-of-year delta only means today/yesterday within the same year
            boolean sameYear = currentCalendar.get(Calendar.YEAR) == favoriteCalendar.get(Calendar.YEAR);
            if (sameYear && dayDelta == 0) {
                dateStr = getResources().getString(R.string.collections_today);
            } else if (sameYear && dayDelta == 1) {
                dateStr = getResources().getString(R.string.collections_yesterday);
            }
            tvDate.setText(dateStr);
        }
        //title
        tvTitle.setText(mFavorite.title);
        //checkbox
        if (statusCheck) {
            // In selection mode the checkbox mirrors the model's isChecked flag.
            cbSelectItem.setVisibility(View.VISIBLE);
            if (mFavorite.isChecked) {
                cbSelectItem.setChecked(true);
            } else {
                cbSelectItem.setChecked(false);
            }
        } else {
            // Leaving selection mode also clears the flag on the model, so earlier selections are
            // dropped rather than only hidden.
            mFavorite.isChecked = false;
            cbSelectItem.setChecked(false);
            cbSelectItem.setVisibility(View.GONE);
        }
        //item tags
        if (FavoriteTipsUtils.tagviewEnabled) {
            // The tag row is hidden when joinTags gives null or empty text, and the text is still
            // set to one line.
            final String tags = FavoriteTipsUtils.joinTags(favorite);
            if (TextUtils.isEmpty(tags)) {
                mRlItemTags.setVisibility(View.GONE);
            } else {
                mRlItemTags.setVisibility(View.VISIBLE);
            }
            mTvTags.setLines(1);
            mTvTags.setText(tags);
        } else {
            // Only the tag text is hidden here; the tag container keeps whatever visibility it had
            // before.
            mTvTags.setVisibility(View.GONE);
        }
        // status only decides whether the divider under the row is shown.
        if (status) {
            mDivider.setVisibility(View.VISIBLE);
        }else {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment context, int position) {

    }
}
