/*
 * Shows a small popup above an anchor view with up to three praise choices: spend all remaining
 * praises, spend the fixed threshold amount, or cancel existing praise. The pick is reported
 * through PraiseListener. The constructor inflates the layout and wires the clicks once. show()
 * stores the counter, sets which rows and dividers are visible from its already/remaining values,
 * measures the content and places the window above the anchor. onClick reads that same counter,
 * calls the listener, then clears the listener and dismisses, so setListener has to be called
 * again before the popup is next used.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.sdp.imapp.fix.Hack;

import utils.DisplayUtil;

public class PraisePopup extends PopupWindow implements View.OnClickListener {

    /**
     * 点赞回调接口
     */
    public interface PraiseListener {
        /**
         * 赞
         *
         * @param praiseCount 点赞数量
         */
        void onPraiseChosen(int praiseCount);

        /**
         * 取消赞
         */
        void onPraiseCancel();
    }

    /**
     * Used for inflation, string resources and the window service.
     */
    private Context context;
    /**
     * 内容菜单布局
     */
    View contentView;
    /**
     * 赞剩余所有次数的选择
     */
    LinearLayout praiseMaxLayout;
    /**
     * 赞达到阈值的选择
     */
    LinearLayout praiseThresholdLayout;
    /**
     * 取消赞的选择
     */
    LinearLayout praiseCancelLayout;
    /**赞max提示文字*/
    TextView praiseMaxText;
    /**阈值提示*/
    TextView praiseThresholdText;
    /**阈值Divider*/
    View thresholdDivider;
    /**取消点赞divider*/
    View cancelDivider;
    /**屏幕宽度*/
    private int screenWidth;
    /**弹出窗口的宽高*/
    private int popupWidth, popupHeight;
    /**屏幕边缘留出8dp距离*/
    private int edgeMarginPx;
    /**弹窗与锚点控件之间的垂直间距*/
    private int offsetPx;

    /**保存Counter对象*/
    CmtIrtObjectCounter counter;
    /**由外部设置的回调接口*/
    PraiseListener listener;

    /**
     * Views and click listeners are set up only here, so show() can be called repeatedly on one
     * instance.
     */
    public PraisePopup(Context context) {
        super(context);
        this.context = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow hosts the view; its real size is only
        // known after the measure in show().
        contentView = inflater.inflate(R.layout.weibo_view_praise_popup, null);
        praiseMaxLayout = (LinearLayout) contentView
                .findViewById(R.id.praise_popup_praise_max);
        praiseMaxText=(TextView) contentView.findViewById(R.id.praise_popup_praise_max_tv);
        praiseThresholdLayout = (LinearLayout) contentView
                .findViewById(R.id.praise_popup_praise_threshold);
        praiseThresholdText=(TextView) contentView.findViewById(R.id.praise_popup_praise_threshold_tv);
        praiseCancelLayout = (LinearLayout) contentView
                .findViewById(R.id.praise_popup_praise_cancel);
        thresholdDivider = contentView.findViewById(R.id.praise_popup_divider_threshold);
        cancelDivider = contentView.findViewById(R.id.praise_popup_divider_cancel);

        praiseCancelLayout.setOnClickListener(this);
        praiseThresholdLayout.setOnClickListener(this);
        praiseMaxLayout.setOnClickListener(this);

        // 设置菜单内容
        setContentView(contentView);
        // 设置宽高的单位都是px
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // 弹出窗体不获取焦点，点击外部可关闭
        setFocusable(false);
        setOutsideTouchable(true);
        // A non-null background is set because on older platform versions PopupWindow dismisses on
        // outside touches only when it has one.
        setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        edgeMarginPx = DisplayUtil.dip2px(context,8);
        offsetPx = DisplayUtil.dip2px(context,6);
    }

    public void setListener(PraiseListener listener) {
        this.listener = listener;
    }

    /**
     * The counter must be non-null; it is kept so onClick can read the remaining count at click
     * time.
     */
    public void show(View v,CmtIrtObjectCounter counter) {

        this.counter = counter;

        int praiseAlready=counter.getPraisedAlready();
        int praiseRemain=counter.getPraisedRemain();

        // The max row appears only when praises remain, and its text includes that count.
        if(praiseRemain>0){
            praiseMaxLayout.setVisibility(View.VISIBLE);
            praiseMaxText.setText(context.getResources().getString(R.string.weibo_privilege_praise_max_rec, praiseRemain));
        }else{
            praiseMaxLayout.setVisibility(View.GONE);
        }

        // The threshold row is shown only when a threshold is configured and fewer praises than
        // remain; e.g. THRESHOLD 5 with 8 remaining offers 5 and 8, but with 5 remaining only the
        // max row shows 5.
        if(PrivilegeManager.THRESHOLD<=0||praiseRemain<=PrivilegeManager.THRESHOLD){
            praiseThresholdLayout.setVisibility(View.GONE);
            thresholdDivider.setVisibility(View.GONE);
        }else{
            praiseThresholdLayout.setVisibility(View.VISIBLE);
            praiseThresholdText.setText(context.getResources().getString(R.string.weibo_privilege_praise_threshold,PrivilegeManager.THRESHOLD));
            thresholdDivider.setVisibility(View.VISIBLE);
        }

        // Cancel appears only after the user has praised. Its divider is hidden when nothing
        // remains, because then both rows above are hidden and cancel stands alone.
        if(praiseAlready<=0){
            praiseCancelLayout.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.GONE);
        }else{
            praiseCancelLayout.setVisibility(View.VISIBLE);
            if(praiseRemain<=0){
                cancelDivider.setVisibility(View.GONE);
            }else{
                cancelDivider.setVisibility(View.VISIBLE);
            }
        }

        // The content is measured before showing, because y below needs the popup height.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        int[] screenLocation = new int[2];
        v.getLocationOnScreen(screenLocation);

        //popWindow左上角的坐标X，与锚点控件左边对齐
        int x = screenLocation[0];
        // Left edges are aligned and the bottom sits offsetPx above the anchor; e.g. an anchor top
        // of 500, a height of 120 and an offset of 12 give y = 368.
        int y = screenLocation[1] - popupHeight - offsetPx;

        // 显示窗口
        showAtLocation(v, Gravity.NO_GRAVITY, x, y);

    }

    @Override
    public void onClick(View v) {

        // setListener must have been called, since every row dereferences the listener.
        final int i = v.getId();
        if(i==R.id.praise_popup_praise_cancel) {
            //点击'取消赞'
            listener.onPraiseCancel();
        }else if(i==R.id.praise_popup_praise_threshold) {
            //阈值赞
            listener.onPraiseChosen(PrivilegeManager.THRESHOLD);
        }else if(i==R.id.praise_popup_praise_max) {
            //剩余所有点赞机会
            listener.onPraiseChosen(counter.getPraisedRemain());
        }

        // The listener is dropped together with the dismissal, so a later show needs a fresh
        // setListener.
        if (isShowing()) {
            listener = null;
            dismiss();
        }
    }

}
