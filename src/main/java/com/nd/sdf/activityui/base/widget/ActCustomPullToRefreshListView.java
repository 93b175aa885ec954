/*
 * Adds scroll-to-bottom paging to a pull-to-refresh ListView. setActionMode maps an ActionMode
 * onto the library Mode and registers this view as its own last-item listener when paging is
 * wanted. Pull-down refreshes and last-item loads are forwarded to a PullToActionListener. If the
 * adapter implements IActLoadDataPageCtrl, it gets an action code before each refresh or load, and
 * its isShowLoadMoreView decides whether another page exists; otherwise hasMoreDataFlag decides. A
 * spinner footer and a "no more data" footer are added and removed around these events, and
 * isLoadingMore blocks further loads until the caller calls onLoadMoreComplate.
 */
package com.nd.sdf.activityui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.IActLoadDataPageCtrl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 支持上拉加载的pullToRefreshListView
 *
 */
public class ActCustomPullToRefreshListView extends PullToRefreshListView
        implements PullToRefreshBase.OnLastItemVisibleListener {

    final static public String TAG = ActCustomPullToRefreshListView.class.getSimpleName();

    /**
     * Used to inflate both footers and to load their strings and the spinner animation.
     */
    private Context mCtx;
    public enum ActionMode{
        ONLY_PULLDOWNTOREFRESH,//仅仅支持下拉刷新
        ONLY_PULLUPTOLOADMORE,//仅仅支持上拉加载
        BOTH,//支持上拉加载下拉刷新
        DISABLED; //禁用上拉与下拉

        ActionMode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };
    /**
     * Starts as ONLY_PULLDOWNTOREFRESH through init. Only this field is set there; setMode is not
     * called, so the library mode stays as the superclass constructor left it.
     */
    private ActionMode mActionMode;
    private PullToActionListener mActionListerner;

    public static interface PullToActionListener{
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);
        public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView);
    }

    /**
     * When set, it replaces the default footer handling once the end is reached with no further
     * page.
     */
    private ProcessOnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * 处理滚动到底部的回调接口,该接口不能用于数据处理（数据处理请重写onLastItemVisible(),否则会引起意料之外的问题
     */
    public interface ProcessOnLastItemVisibleListener{
        public void processOnLastItemWhenNoMoreData(ActCustomPullToRefreshListView mListView);
    }
    /**
     * Consulted only when the adapter is not an IActLoadDataPageCtrl.
     */
    private boolean hasMoreDataFlag = false;                        //声明是否有更多的数据，默认为FALSE
    private View mLoadMoreFooterView;                               //上拉加载的视图
    private TextView mNoMoreDataToLoadText;                         //已经没有更多数据加载，默认显示的footer 文字提示
    private TextView mFooterTextView;                               // 上啦加载文字提示
    private ImageView mIvFooterProgressBar;                         //正在加载的进度圈

    /**
     * Assigned only in setAdapter and never cleared, so a later adapter that lacks the interface
     * leaves the old one in place.
     */
    private IActLoadDataPageCtrl pageCtrl;                      //专用于ListView Adapter的接口
    /**
     * Set true when a last-item load starts and reset by onLoadMoreComplate; while true,
     * onLastItemVisible ignores further bottom hits.
     */
    private boolean isLoadingMore = false;                          //默认上拉加载的标识符



    /**
     * Keeps the "no more" footer from being added twice; reset on pull-down refresh and on init,
     * refresh or search calls.
     */
    private boolean isDefaultNoMoreContentViewShowing = false;      //默认显示视图是否正在显示的标识符

    public ActCustomPullToRefreshListView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActCustomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActCustomPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public ActCustomPullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    public void setPullToActionListerner(PullToActionListener mActListerner){
        this.mActionListerner = mActListerner;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if(adapter!=null &&(adapter instanceof IActLoadDataPageCtrl)){
            pageCtrl = (IActLoadDataPageCtrl)adapter;
        }
    }

    public ActionMode getmActionMode(){
        return mActionMode;
    }
    /**
     * ONLY_PULLUPTOLOADMORE turns library pulling off entirely, so loading happens only through
     * onLastItemVisible. BOTH keeps pull-from-start refresh and also listens for the last item.
     * Passing this resolves to the library overload, because this class implements
     * OnLastItemVisibleListener rather than ProcessOnLastItemVisibleListener.
     */
    public void setActionMode(ActionMode actionMode){
        mActionMode = actionMode;

        if(mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE){
            setMode(Mode.DISABLED);
            setOnLastItemVisibleListener(this);
        }else if(mActionMode == ActionMode.ONLY_PULLDOWNTOREFRESH){
            setMode(Mode.PULL_FROM_START);
        }else if(mActionMode == ActionMode.DISABLED){
            setMode(Mode.DISABLED);
        }else if(mActionMode == ActionMode.BOTH){
            setMode(Mode.PULL_FROM_START);
            setOnLastItemVisibleListener(this);
        }

        // These labels are applied whatever the chosen mode is.
        setPullLabel("上拉加载更多", Mode.PULL_UP_TO_REFRESH);
        setReleaseLabel("松开加载", Mode.PULL_UP_TO_REFRESH);
        setRefreshingLabel("加载更多中......", Mode.PULL_UP_TO_REFRESH);
    }

    /**
     * 初始化
     * @param ctx
     */
    private void init(Context ctx){
        mCtx = ctx;
        this.mActionMode = ActionMode.ONLY_PULLDOWNTOREFRESH;
        registerActionListener();
    }

    /**
     * 移除默认的“没有更多数据”footer view
     * @return 是否已移除
     */
    public boolean removeNoMoreDataFootView(){
        //防止移除不必要的view
        boolean flag = false;
        // Returns false when the footer was never created or is not currently attached.
        if(mNoMoreDataToLoadText != null){
            flag = getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
        }
        return flag;
    }

    private void registerActionListener(){
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //下拉刷新 在调用接口之前，先清楚底部多余的view
                if(mActionMode!=ActionMode.ONLY_PULLUPTOLOADMORE){
                    if(mActionListerner!=null){
                        if(mNoMoreDataToLoadText != null){
                            getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                        }
                        if(pageCtrl!=null){
                            pageCtrl.setAction(99);
                        }

                        isDefaultNoMoreContentViewShowing = false;
                        mActionListerner.onPullDownToRefresh(refreshView);
                        // BOTH mode re-asserts pull-from-start after handing the refresh to the
                        // listener.
                        if(mActionMode == ActionMode.BOTH){
                            setMode(Mode.PULL_FROM_START);
                        }
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                if(mActionMode!=ActionMode.ONLY_PULLDOWNTOREFRESH){
                    if(mActionListerner!=null){
                        if(pageCtrl!=null){
                            pageCtrl.setAction(98);
                        }
                        mActionListerner.onPullUpToLoadMore(refreshView);
                    }else{
                        throw new NullPointerException("ActionListerner is null！");
                    }
                }
            }
        });
    }

    /**
     * 设置pageCtrl的状态
     */
    public void setPageCtrlAction(ActCallStyle cs){
        // Init, refresh and search styles send 99 and re-allow the "no more" footer; any other
        // style sends 98. Without a page controller this does nothing.
        if(pageCtrl!=null){
            if(cs == ActCallStyle.CALL_STYLE_INIT ||
                    cs == ActCallStyle.CALL_STYLE_REFLASH ||
                    cs == ActCallStyle.CALL_STYLE_SEARCH){
                isDefaultNoMoreContentViewShowing = false;
                pageCtrl.setAction(99);

            }else{
                pageCtrl.setAction(98);
            }
        }
    }

    /**
     * 回调下拉刷新函数，如InitData，Autosearch
     * @param isInit 是否是初始化
     */
    public void callPullDownToRefresh(boolean isInit){
        // With isInit true, or in ONLY_PULLUPTOLOADMORE mode, nothing happens; otherwise the view
        // is put into pull-from-start mode and set refreshing.
        if(mActionMode!=ActionMode.ONLY_PULLUPTOLOADMORE && !isInit){
            setMode(Mode.PULL_FROM_START);
            setRefreshing(true);
        }
    }

   /**
     *  显示默认的“已加载全部数据，没有更多数据可以加载了” 的视图
     */
    public void showDefaultNoMoreFootView(){
        try {

        	if(!isDefaultNoMoreContentViewShowing){
                initNoMoreDataToLoadText();
                // Removing first means the footer is attached only once. It is added as
                // non-selectable.
                getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                getRefreshableView().addFooterView(mNoMoreDataToLoadText, null, false);
                isDefaultNoMoreContentViewShowing = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前ListView数据是否为空
     *
     * @return 数据为空时返回true
     */
    public boolean hasNoData(){
        // Without a page controller this always returns false, so the "no more" footer is shown
        // rather than removed.
        if(pageCtrl!=null && pageCtrl.getDataSize()==0)
        {
            return true;
        }
        return false;
    }


    /**
     *  初始化默认的“已加载全部数据，没有更多数据可以加载了”
     */
    private void initNoMoreDataToLoadText(){

        // Inflated once and reused on later calls.
        if(mNoMoreDataToLoadText==null){
        	LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	mNoMoreDataToLoadText = ((TextView)inflater.inflate(R.layout.act_common_list_nodata_footer, null));
            mNoMoreDataToLoadText.setText(mCtx.getString(R.string.act_str_no_more_data));
        }
    }

    /**
     * 取得没有更多数据的默认文案提示TextView
     * @return
     */
    public TextView getNoMoreDataToLoadText() {
        initNoMoreDataToLoadText();
        return mNoMoreDataToLoadText;
    }

    @Override
    public void onLastItemVisible() {
        // Skipped while refreshing or already loading. With a controller whose isShowLoadMoreView
        // is false, the spinner is stopped and the end is handled: by the custom listener if set,
        // otherwise by removing the footer when there is no data or showing it when there is data.
        // When isShowLoadMoreView is true, action 98 is sent and the load proceeds.
        if(!isRefreshing() && !isLoadingMore()){
            if(pageCtrl!=null){
                if(!pageCtrl.isShowLoadMoreView()){
                    onLoadMoreComplate();   //重置状态icon
                    if(mOnLastItemVisibleListener != null){
                        mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                    }else{
                        if(hasNoData()){
                            removeNoMoreDataFootView();
                        }else{
                            showDefaultNoMoreFootView();
                        }
                    }
                    return;
                }else{
                    pageCtrl.setAction(98);
                }
            }else{
                // Without a controller, a false hasMoreDataFlag ends here the same way; true falls
                // through to the load.
                if(!hasMoreDataFlag){// 如果有更多数据时，第二次进入此回调时，会进入loadmore处理
                    if(mOnLastItemVisibleListener != null){
                        mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                    }else{
                        if(hasNoData()){
                            removeNoMoreDataFootView();
                        }else{
                            //根据onLastItemVisible状态添加相应的view
                            showDefaultNoMoreFootView();
                        }
                    }
                    return;
                }
            }
            // With no listener, the loading flag stays false, yet the spinner footer is still
            // added below.
            if(mActionListerner!=null){
                setLoadingMore(true);
                mActionListerner.onPullUpToLoadMore(this);
            }
            addLoadMoreFoodView();
        }
    }


    /**
     * 上拉加载的footView
     */
    private void addLoadMoreFoodView(){
        // Inflated once; the text and spinner references are cached along with it.
        if(mLoadMoreFooterView == null){
        		
        	LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLoadMoreFooterView = inflater.inflate(R.layout.act_common_list_view_footer, null);
            mFooterTextView = (TextView)mLoadMoreFooterView.findViewById(R.id.text_footer);
            mIvFooterProgressBar = (ImageView)mLoadMoreFooterView.findViewById(R.id.ivProgressBar);
        }

        // If the spinner is GONE, it is made visible again and paired with the loading text.
        if(mIvFooterProgressBar.getVisibility()==View.GONE){
            mIvFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterTextView.setText(R.string.act_common_footer_loading);
        }
        mLoadMoreFooterView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.act_activity_list_loading);
        mIvFooterProgressBar.startAnimation(animation);
        // Remove-then-add keeps a single copy of the footer at the end of the list.
        getRefreshableView().removeFooterView(mLoadMoreFooterView);
        getRefreshableView().addFooterView(mLoadMoreFooterView, null, false);
    }


    //是否有更多数据处理
    public void setHasMoreDataFlag(boolean hasMoreDataFlag) {
        this.hasMoreDataFlag = hasMoreDataFlag;
    }


    /**
     * 加载更多完成
     */
    public void onLoadMoreComplate(){

        //先停止动画，再删除footer
        if(mLoadMoreFooterView != null){
            // Clears the animation before detaching. If the footer was never inflated, only the
            // loading flag is reset.
            mIvFooterProgressBar.clearAnimation();
            getRefreshableView().removeFooterView(mLoadMoreFooterView);
        }
        setLoadingMore(false);
    }

    /**
     * Separate from the library's setOnLastItemVisibleListener; it only changes how the
     * no-more-data case is handled.
     */
    public void setOnLastItemVisibleListener(
            ProcessOnLastItemVisibleListener mOnLastItemVisibleListener) {
        this.mOnLastItemVisibleListener = mOnLastItemVisibleListener;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Setting this to true without a later onLoadMoreComplate blocks every further bottom load.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }
}
