/*
 * A picker made of three WheelView columns for choosing a historical period. The listType codes
 * are 0 day, 1 week, 2 month, 3 quarter and 5 year, as labelled in setCurrentDate. Callers must
 * first install adapters through the setters. The first and third wheels are cast to
 * NumberWheelAdapter, and the second wheel holds either a NumberWheelAdapter or a
 * HistoryTimeWheelAdapter. After that they set visibility, position the wheels with setCurrentDate
 * and read the result back through getSelectedText or getSelectedTimeStamp. Any other adapter type
 * makes these casts throw. Year mode uses only the second wheel.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.HistoryTimeWheelAdapter;
import com.nd.android.weiboui.NumberWheelAdapter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

public class SelectDateView extends FrameLayout
{
    private WheelView firstWv;
    private WheelView secondWv;
    private WheelView thirdWv;
    private Context context;

    public SelectDateView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.weibo_dialog_date_select, this);

        firstWv = (WheelView) findViewById(R.id.first_wl);
        secondWv = (WheelView) findViewById(R.id.second_wl);
        thirdWv = (WheelView) findViewById(R.id.third_wl);
    }

    /**
     * Unlike the other two getters, this one has no null check: an adapter must already be set on
     * the first wheel.
     */
    private String getFirstWvText()
    {
        NumberWheelAdapter firstAdapter = ( NumberWheelAdapter ) this.firstWv.getViewAdapter();
        return ( String ) firstAdapter.getItemText( firstWv.getCurrentItem() );
    }
    private String getSecondWvText()
    {
        String senondWvText = "";
        AbstractWheelTextAdapter tempSecondAdapter = ( AbstractWheelTextAdapter ) this.secondWv.getViewAdapter();
        if (tempSecondAdapter != null)
        {
            // Any adapter other than NumberWheelAdapter is treated as a HistoryTimeWheelAdapter.
            if (tempSecondAdapter instanceof NumberWheelAdapter)
            {
                senondWvText = (String) ((NumberWheelAdapter) tempSecondAdapter).getItemText( this.secondWv.getCurrentItem() );
            }
            else
            {
                senondWvText = (String) ((HistoryTimeWheelAdapter) tempSecondAdapter).getItemText( this.secondWv.getCurrentItem() );
            }
        }
        return senondWvText;
    }
    private String getThirdWvText()
    {
        NumberWheelAdapter thirdAdapter = ( NumberWheelAdapter ) this.thirdWv.getViewAdapter();
        String thirdWvText = "";
        if (thirdAdapter != null)
        {
            thirdWvText = ( String ) thirdAdapter.getItemText( this.thirdWv.getCurrentItem() );
        }
        return thirdWvText;
    }
    /**
     * With wheel texts A, B and C, type 0 gives "A BC", and types 1 to 3 give "A B". Type 5
     * returns B alone, and any other type gives an empty string. All three wheel texts are read
     * first whatever the type, so the first wheel needs an adapter even in year mode.
     */
    public String getSelectedText(int listType)
    {
        String firstWvText = getFirstWvText();
        String senondWvText = getSecondWvText();
        String thirdWvText = getThirdWvText();

        switch ( listType ) {
            case 0:  senondWvText = String.format( "%s %s%s", firstWvText, senondWvText, thirdWvText );
                break;
            case 1:
            case 2:
            case 3:  senondWvText = String.format( "%s %s", firstWvText, senondWvText );
                break;
            case 5:
                break;
            default:   senondWvText = "";
                break;
        }
        return senondWvText;
    }

    public long getSelectedTimeStamp(int listType)
    {
        long timestamp = 0;

        // The cases fall through on purpose. Types 2, 3 and 5 take the second wheel's item id when
        // it holds a NumberWheelAdapter. Failing that, type 1 and its fall-throughs use
        // HistoryTimeWheelAdapter.getTimestamp. Failing that, the third wheel's item id is used,
        // and 0 comes back when no check matches or the type is unknown.
        switch (listType)
        {
            case 2:
            case 3:
            case 5: if (this.secondWv.getViewAdapter() instanceof NumberWheelAdapter)
            {
                NumberWheelAdapter dateAdapter = (NumberWheelAdapter) this.secondWv.getViewAdapter();
                timestamp = dateAdapter.getItemId( this.secondWv.getCurrentItem() );
                // This break sits inside the if, so it leaves the switch; without a match, control
                // drops into the next case.
                break;
            }

            case 1: if (this.secondWv.getViewAdapter() instanceof HistoryTimeWheelAdapter)
            {
                HistoryTimeWheelAdapter monthweekAdapter = (HistoryTimeWheelAdapter) this.secondWv.getViewAdapter();
                timestamp = monthweekAdapter.getTimestamp( this.secondWv.getCurrentItem() );
                break;
            }

            case 0: if (this.thirdWv.getViewAdapter() instanceof NumberWheelAdapter)
            {
                NumberWheelAdapter dayAdapter = (NumberWheelAdapter) this.thirdWv.getViewAdapter();

                timestamp = dayAdapter.getItemId( thirdWv.getCurrentItem() );

                break;
            }
        }

        return timestamp;
    }

    public void setFirstWvAdapter(WheelViewAdapter wvAdapter) {
        firstWv.setViewAdapter( wvAdapter );
    }

    public void setSecondWvAdapter(WheelViewAdapter wvAdapter) {
        secondWv.setViewAdapter( wvAdapter );
    }

    public void setThirdWvAdapter(WheelViewAdapter wvAdapter) {
        thirdWv.setViewAdapter(wvAdapter);
    }

    /**
     * Only the first and second wheels take listeners here, so the third is never cleared.
     */
    public void clearListeners()
    {
        this.firstWv.removeAllListener();
        this.secondWv.removeAllListener();
    }

    public void setWheelVisibility(boolean firstShow, boolean secondShow, boolean thirdShow)
    {
        // When only the middle wheel is shown, its neighbours go INVISIBLE rather than GONE, so
        // they keep their space and the middle wheel stays centred. Its side margins are also
        // removed.
        if (!firstShow && secondShow && !thirdShow)
        {
            firstWv.setVisibility( View.INVISIBLE );
            secondWv.setVisibility( View.VISIBLE );
            thirdWv.setVisibility( View.INVISIBLE );

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWv.getLayoutParams();
            params.setMargins( 0, 0, 0, 0 );

        }
        else
        {
            // Every other combination restores the dimension-based side margins on the middle
            // wheel, and hidden wheels are GONE.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWv.getLayoutParams();
            int margin = this.context.getResources().getDimensionPixelSize( R.dimen.weibo_select_dialog_wheelview_margin );
            params.setMargins( margin, 0, margin, 0 );


            if (firstShow)
            {
                firstWv.setVisibility( View.VISIBLE );
            }
            else
            {
                firstWv.setVisibility( View.GONE );
            }

            if (secondShow)
            {
                secondWv.setVisibility( View.VISIBLE );
            }
            else
            {
                secondWv.setVisibility( View.GONE );
            }

            if (thirdShow)
            {
                thirdWv.setVisibility( View.VISIBLE );
            }
            else
            {
                thirdWv.setVisibility( View.GONE );
            }
        }
    }

    /**
     * Turns the timestamp into wheel indexes through HistoryTimeUtil and each adapter's getIndex.
     * The adapters must already match listType, or the casts fail. An unknown type changes
     * nothing.
     */
    public void setCurrentDate(int listType, long timeStramp)
    {
        NumberWheelAdapter firstAdapter = (NumberWheelAdapter) this.firstWv.getViewAdapter();
        NumberWheelAdapter thirdAdapter;
        AbstractWheelTextAdapter secondAdapter = (AbstractWheelTextAdapter) secondWv.getViewAdapter();
        thirdAdapter = (NumberWheelAdapter) this.thirdWv.getViewAdapter();

        switch (listType)
        {
            case 0: //日
                int yearnum4 = HistoryTimeUtil.getYearOf( timeStramp );
                int monthnum0 = HistoryTimeUtil.getMonthOf( timeStramp );
                int dayNum = HistoryTimeUtil.getDayOfMonth( timeStramp );
                firstWv.setCurrentItem( firstAdapter.getIndex( yearnum4 ) );
                secondWv.setCurrentItem( ( ( NumberWheelAdapter ) secondAdapter ).getIndex( monthnum0 ) );
                thirdWv.setCurrentItem( thirdAdapter.getIndex( dayNum ) );
                break;
            case 1: //周
                int yearnum3 = HistoryTimeUtil.getYearOf( timeStramp );
                int weekMonthnum = HistoryTimeUtil.getMonthIndexOfTimestamp( timeStramp );
                int weekNum = HistoryTimeUtil.getWeekIndexOfTimestamp( timeStramp );
                firstWv.setCurrentItem( firstAdapter.getIndex( yearnum3 ) );
                // In week mode the second wheel is found by month index and week index together,
                // and the third wheel is left alone.
                secondWv.setCurrentItem( ( ( HistoryTimeWheelAdapter ) secondAdapter ).findPosition( weekMonthnum , weekNum ) );
                break;
            case 2:  //月
                int yearnum0 = HistoryTimeUtil.getYearOf( timeStramp );
                int monthnum = HistoryTimeUtil.getMonthOf( timeStramp );
                firstWv.setCurrentItem( firstAdapter.getIndex( yearnum0 ) );
                secondWv.setCurrentItem( ( ( NumberWheelAdapter ) secondAdapter ).getIndex( monthnum ) );
                break;
            case 3: //季
                int yearnum2 = HistoryTimeUtil.getYearOf( timeStramp );
                int quarternum = HistoryTimeUtil.getSeasonOf( timeStramp );
                firstWv.setCurrentItem( firstAdapter.getIndex( yearnum2 ) );
                secondWv.setCurrentItem( ( ( NumberWheelAdapter ) secondAdapter ).getIndex( quarternum ) );
                break;
            case 5: //年
                int yearnum = HistoryTimeUtil.getYearOf( timeStramp );
                // Year mode puts the year on the second wheel, because that wheel is the only one
                // shown in this mode.
                secondWv.setCurrentItem( ( ( NumberWheelAdapter ) secondAdapter ).getIndex( yearnum ) );
                break;
        }
    }

    public void addFirstWvListener(OnWheelChangedListener onWheelChangedListener)
    {
        this.firstWv.addChangingListener( onWheelChangedListener );
    }

    public void addSecondWvListener(OnWheelChangedListener onWheelChangedListener)
    {
        this.secondWv.addChangingListener( onWheelChangedListener );
    }

    /**
     * Moves the wheel by index; the overload below chooses whether the move is animated.
     */
    public void setSecondWvItem(int index)
    {
        this.secondWv.setCurrentItem( index );
    }
    public void setSecondWvItem(int index, boolean isAnimated)
    {
        this.secondWv.setCurrentItem( index, isAnimated );
    }

    public void setThirdWvItem(int index)
    {
        this.thirdWv.setCurrentItem( index );
    }
    /**
     * Returns the position index, not the value shown.
     */
    public int getThirdWvItem()
    {
        return this.thirdWv.getCurrentItem();
    }

    /**
     * Returns the numeric value of the current item, not its index, so the first wheel must hold a
     * NumberWheelAdapter.
     */
    public int getFirstViewItemNum_Day()
    {
        return ((NumberWheelAdapter) firstWv.getViewAdapter()).getValue( this.firstWv.getCurrentItem() );
    }
    public int getSecondViewItemNum_Day()
    {
        return ((NumberWheelAdapter) secondWv.getViewAdapter()).getValue( this.secondWv.getCurrentItem() );
    }
}
