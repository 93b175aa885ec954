package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.draggabletip.GooViewListener;
import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 底部tab管理类 包含 icon
 * 切换事件
 */
class FootTabBar implements IBadgetChangeListener, View.OnClickListener {

    static final String TAG = FootTabBar.class.getSimpleName();

    private static final int DEFAULT_TAB_BAR_HEIGHT = 52;

    private static final int DEFAULT_ICON_SIZE = 30;

    private static final float FINE_TUNE_ICON_SIZE = 0.5f;

    Activity mContext;

    private int mTabItemWidth;

    private int mPressColor;

    private int mNormalColor;

    private int mTabBgColor;

    private int mIconSize;

    private double mShift;

    private float mStartX;

    private float mStartY;

    private ColorStateList mNormalColorStateList;

    IContainerView mHost;

    private Map<String, GooViewListener> msgCountGooViewListenerMap = new HashMap<String,GooViewListener>();

    private LinearLayout mfootContainer;

    private List<TabItemInfo> mTabItemInfoList = new ArrayList<TabItemInfo>();

    private List<TextView> mTabTextViewList = new ArrayList<TextView>();

    private List<ImageView> mTabImageViewList = new ArrayList<ImageView>();

    // 每个tab都有一个右上角角标，该map对应pageName -> TextView
    private Map<String, TextView> msgCountMap = new HashMap<String, TextView>();

    private static final int BADGE_CHANGE = 0xA306;

    private static final int DEFAULT_SMALL_RADIUS = 5;

    private static final int DEFAULT_LARGE_RADIUS = 9;

    private static final int DEFAULT_ROUNDED_RECTANGLE_OFFSET = 7;

    private static final int FLAG_SMALL_CIRCLE = 0;

    private static final int FLAG_LARGE_CIRCLE = 1;

    private static final int FLAG_ROUNDED_RECTANGLE = 2;

    private static final int DEFAULT_SHIFT_LIMIT = 10;

    public static final int INDEX_0 = 0;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BADGE_CHANGE:
                    Bundle data = msg.getData();
                    if (data != null) {
                        String pageName = data.getString("pageName");
                        BadgetStatus status = data.getParcelable("status");
                        dealWithIcon(pageName, status);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    String mPageId;

    public FootTabBar(IContainerView containerView, String pageId) {
        super();
        this.mHost = containerView;
        mContext = this.mHost.getActivity();
        mPageId = pageId;
        initailizeTabItem(mContext); // 初始化按钮集合

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mfootContainer = (LinearLayout) mContext.findViewById(R.id.main_foot_layout);
        // 每个tab的宽度为屏幕宽度按tab个数平均分配
        mTabItemWidth = getScreenWidth();
        if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
            mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
        }
    }

    /**
     * 重置所有用到的标记元素
     */
    public void onResetTags() {
        mTabItemInfoList.clear();
        mTabTextViewList.clear();
        mTabImageViewList.clear();
        msgCountMap.clear();
        msgCountGooViewListenerMap.clear();
        mfootContainer.removeAllViews();
        initailizeTabItem(mContext);
        mTabItemWidth = getScreenWidth();
        if (mTabItemInfoList.size() > 0) {
            mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
        }
    }

    /**
     * 关闭操作
     */
    public void onDestroy() {
        // 选项卡如果有角标，则取消（角标元素解绑）
        if (mTabItemInfoList != null) {
            Iterator<TabItemInfo> it = mTabItemInfoList.iterator();
            while (it.hasNext()) {
                TabItemInfo ele = it.next();
                PageUri uri = ele.getCurrentUrl();
                IBadget badget = getIBadget(uri);
                if (badget != null) {
                    String pageName = uri.getPageName();
                    BadgetStatus badgetStatus = badget.queryBadget(pageName);
                    dealWithIcon(pageName, badgetStatus);
                    LogHandler.i(TAG, "取消------------注册角标监听事件 pageName=" + pageName + " 组件id 是 "
                            + uri.getPlugin());
                    badget.unRegisterBadgetChange(pageName, this);
                }
            }
        }
        IBadget badge = null;
        badge = getIBadget(mHost.getComponentId());
        if (badge != null) {
            badge.unRegisterBadgetChange("not", this);
        }
        if (handler != null) {
            handler.removeMessages(BADGE_CHANGE);
        }
    }

    /**
     * 设置每个切换栏里面的值
     * 
     * @param tv
     * @param iv
     * @param index
     */
    private void setTabItemValue(TextView tv, ImageView iv, int index) {
        final TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        String path = null;
        if (null != tabItemInfo) {
            tv.setText(tabItemInfo.getShowName());
            if (index == mHost.getCurrentTabIdx()) {
                path = tabItemInfo.getPressIconPath();
                tv.setTextColor(mPressColor);
            } else {
                path = tabItemInfo.getNormalIconPath();
                if (mNormalColorStateList != null)
                    tv.setTextColor(mNormalColorStateList);
                else
                    tv.setTextColor(mNormalColor);
            }
            Skin skin = mHost.getSkin();
            if (!TextUtils.isEmpty(path)) {
                int id = ProtocolUtils.getDrawableId(mContext, path);
                if(id <= 0) {
                    Logger.w("TabItemInfo", "读取图片出错请检查  drawable-hdpi 是否存在这个文件" + 
                            path + " 通过反射方式获取id是 " + id);
                }
                else {
                    iv.setImageDrawable(mContext.getResources().getDrawable(id));
                    if (null != skin) {
                        skin.addSkinChangeableView(mContext, iv, "src", id);
                    }
                }
            }
        }

    }

    /**
     * 重新初始化值
     */
    public void initOrResetFootView() {
        int length = mTabItemInfoList.size();
        for (int i = 0; i < length; i++) {
            setTabItemValue(mTabTextViewList.get(i), mTabImageViewList.get(i), i);
        }
    }

    /**
     * 获取了tabBar子元对应的item 对象
     * 
     * @param idx
     * @return
     */
    public TabItemInfo getTabItemInfo(int idx) {
        if (idx >= INDEX_0 && mTabItemInfoList != null && idx < mTabItemInfoList.size()) {
            return mTabItemInfoList.get(idx);
        }
        return null;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getTabSize() {
        int n = 0;
        if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
            n = mTabItemInfoList.size();
        }
        return n;
    }

    /**
     * 初始化tab选项
     * 
     * @param context
     */
    private void initailizeTabItem(Context context) {
        final String currentEnv = ProtocolUtils.getLocalConfig();
        final String prePath = ProtocolUtils.getConfigPrePath(context, currentEnv);
        final ArrayList<TabItemInfo> mTabItemInfoListTemp = MainContainerActivityHelper
                .getMainAcTabInfo(context, mPageId);
        if (mTabItemInfoList != null) {
            if (mTabItemInfoListTemp != null) {
                mTabItemInfoList.addAll(mTabItemInfoListTemp);
            }
        }
        if (null == mTabItemInfoList || mTabItemInfoList.size() == 0) {
            throw new IllegalArgumentException(prePath + "/pages/pages.json 初始化的时候无法识别 ");
        }
    }

    /**
     * 将外部定义的属性应用到application内部
     */
    private void applyExternalProperties() {
        MainComponent component = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.demo.main_component");
        if (component != null) {
            String textNormalColor = component
                    .getProperty("tabbar_item_text_color");
            LogHandler.i(TAG, "textNormalColor = " + textNormalColor);
            if (!TextUtils.isEmpty(textNormalColor)) {
                try {
                    mNormalColor = MainComponentUtils.getColorFromHex(textNormalColor);
                    mNormalColorStateList = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 获取tab上文字选中的颜色
            String textPressColor = component
                    .getProperty("tabbar_item_selected_text_color");
            LogHandler.i(TAG, "textPressColor = " + textPressColor);
            if (!TextUtils.isEmpty(textPressColor)) {
                try {
                    mPressColor = MainComponentUtils.getColorFromHex(textPressColor);
                    // 如果没有使用配置文件中对应的颜色选择器 则设置其默认颜色
                    if (TextUtils.isEmpty(textNormalColor)) {
                        mNormalColor = mNormalColorStateList == null ? mContext.getResources()
                                .getColor(android.R.color.black) : mNormalColorStateList
                                .getDefaultColor();
                        mNormalColorStateList = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //布局的样式
            Drawable drawable = null;

            
            IConfigBean node = component.getComponentConfigBean();
            int resId = 0;
            if (node != null) {
                String bgPicture = node.getProperty(
                        "tabbar_background_image_android", null);
                if (bgPicture != null && bgPicture.trim().length() > 0) {
                    //将drawable路径转换为内部id
                    resId = ProtocolUtils.getDrawableId(mContext, bgPicture);
                    if (resId > 0) {
                        drawable = mContext.getResources().getDrawable(resId);
                    }
                }
            }
            Skin skin = mHost.getSkin();
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= 16)
                    mfootContainer.setBackground(drawable);
                else
                    mfootContainer.setBackgroundDrawable(drawable);//背景设置
                if (skin != null && resId != 0) {
                    skin.addSkinChangeableView(mContext, mfootContainer, "background", resId);
                }
            } else {
                // 底部tab背景色
                String tabBgColor = component
                        .getProperty("tabbar_background_color");
                LogHandler.i(TAG, "tabBgColor = " + tabBgColor);
                if (!TextUtils.isEmpty(tabBgColor)) {
                    try {
                        mTabBgColor = MainComponentUtils.getColorFromHex(tabBgColor);
                        mfootContainer.setBackgroundColor(mTabBgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mfootContainer
                            .setBackgroundResource(R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
                    if (skin != null) {
                        skin.addSkinChangeableView(
                                mContext,
                                mfootContainer,
                                "background",
                                R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
                    }
                }
            }
        }
    }

    private IBadget getIBadget(PageUri uri) {
        IBadget iBadget = null;
        if (uri != null) {
            String comId = uri.getPlugin();
            iBadget = getIBadget(comId);
        }
        return iBadget;
    }

    private IBadget getIBadget(String comId) {
        IBadget iBadget = null;
        ComponentBase component = AppFactory.instance().getComponent(comId);
        boolean isOk = (component instanceof IBadget);

        LogHandler.i(TAG, "通过组件ID " + comId + " 获取组件，并判断当前组件是否是 IBadget 是否= " + isOk);

        if (isOk) {
            iBadget = (IBadget) component;
        }
        return iBadget;
    }

    private Bitmap getBgBitmap(int textWidth, int textHeight, int bgColor, int flag) {
        Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        switch (flag) {
            case FLAG_SMALL_CIRCLE:
                canvas.drawCircle(Tools.dipToPx(mContext, DEFAULT_SMALL_RADIUS),
                        Tools.dipToPx(mContext, DEFAULT_SMALL_RADIUS),
                        Tools.dipToPx(mContext, DEFAULT_SMALL_RADIUS), paint);
                break;
            case FLAG_LARGE_CIRCLE:
                canvas.drawCircle(Tools.dipToPx(mContext, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(mContext, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(mContext, DEFAULT_LARGE_RADIUS), paint);
                break;
            case FLAG_ROUNDED_RECTANGLE:
                canvas.drawRoundRect(new RectF(0, 0, textWidth, textHeight),
                        Tools.dipToPx(mContext, DEFAULT_LARGE_RADIUS),
                        Tools.dipToPx(mContext, DEFAULT_LARGE_RADIUS), paint);
                break;
            default:
                break;
        }

        return bitmap;
    }

    /**
     * @param element
     * @param badgetStatus
     */
    private void setTipBackground(TextView element, BadgetStatus badgetStatus) {
        if (badgetStatus != null) {
            String tabmessage = badgetStatus.getMessage();
            // 设置背景
            float width = 0;
            float height = 0;
            float marginTop = 0;
            float margin_left = 0;
            int bgColor = 0;
            float textsize = (float) Tools.pxToDip(mContext, element.getTextSize());
            bgColor = mContext.getResources().getColor(R.color.skin_maincomponent_tab_tip_bg);
            int height_default_temp = mfootContainer.getMeasuredHeight() > 0 ? mfootContainer
                    .getMeasuredHeight() : Tools.dipToPx(mContext, DEFAULT_TAB_BAR_HEIGHT);
            if (badgetStatus.IsWork()) {
                width = Tools.dipToPx(mContext, badgetStatus.getBgOvalWidth());
                height = Tools.dipToPx(mContext, badgetStatus.getBgOvalHeight());

                marginTop = Tools.dipToPx(mContext, badgetStatus.getBgMarginTop());
                margin_left = Tools.dipToPx(mContext, badgetStatus.getBgMarginRight());
                bgColor = badgetStatus.getBgColor();
                textsize = MainContainerActivityHelper.dealWithFontSize(badgetStatus.getTextSize());
                if (height > height_default_temp)
                    height = height_default_temp;
            } else {
                Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textsize = MainContainerActivityHelper.dealWithFontSize(textsize);/* 其它情况的字体大小 */
                tempPaint.setTextSize(Tools.dipToPx(mContext, textsize));

                if (tabmessage != null && tabmessage.trim().length() > 0) {
                    height = Tools.dipToPx(mContext, 18.0f);
                    width = Math.max(tempPaint.measureText(tabmessage.trim()) + Tools.dipToPx(mContext, 10.0f), height);
                } else {
                    width = Tools.dipToPx(mContext, 10.0f);
                    height = width;
                }

                float icon_width_default = mTabItemWidth * 0.4f;
                icon_width_default = icon_width_default - width;
                margin_left = (float) ((int) icon_width_default);
                if (height > height_default_temp)
                    height = height_default_temp;
                if (margin_left <= 0) {
                    margin_left = (float) Tools.dipToPx(mContext, 2.0f);
                }
                if ((marginTop + height) > height_default_temp) {
                    marginTop = (height_default_temp - height) / 3;
                }
            }
            element.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize);
            Bitmap bkBitmap = null;

            int bitmap_flag = FLAG_SMALL_CIRCLE;
            if (tabmessage != null && tabmessage.trim().length() > 0) {
                if (tabmessage.length() <= 1) { // 一个字符用单位数字背景
                    bitmap_flag = FLAG_LARGE_CIRCLE;
                } else { // 多个字符用圆角矩形背景
                    bitmap_flag = FLAG_ROUNDED_RECTANGLE;
                }
            } else {
                bitmap_flag = FLAG_SMALL_CIRCLE;
            }

            bkBitmap = getBgBitmap((int) width, (int) height, bgColor, bitmap_flag);
            if (bkBitmap != null) {
                Drawable bd = new BitmapDrawable(bkBitmap);
                element.setBackgroundDrawable(bd);
            }

            RelativeLayout.LayoutParams lp_tempView = null;
            lp_tempView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (tabmessage != null && tabmessage.trim().length() > 0) {
                lp_tempView.setMargins(mTabItemWidth / 2 + Tools.dipToPx(mContext, 8), (int) marginTop, 0, 0);
            } else {
                lp_tempView.setMargins(mTabItemWidth / 2 + Tools.dipToPx(mContext, 5), (int) marginTop, 0, 0);
            }
            lp_tempView.width = (int) width;
            lp_tempView.height = (int) height;
            element.setLayoutParams(lp_tempView);
        }
    }

    private void getAndRegiterBadget(PageUri uri) {
        IBadget badget = getIBadget(uri);
        if (badget != null) {
            String pageName = uri.getPageName();
            BadgetStatus badgetStatus = badget.queryBadget(pageName);
            dealWithIcon(pageName, badgetStatus);
            LogHandler.i(TAG, "注册角标监听事件 pageName=" + pageName + " 组件id 是 "
                    + uri.getPlugin());
            badget.registerBadgetChange(pageName, this);
        }
    }

    private TabItemInfo getTabItemInfoByPageName(String pageName) {
        TabItemInfo info = null;
        Iterator<TabItemInfo> it = mTabItemInfoList.iterator();
        while (it.hasNext()) {
            info = it.next();
            if (TextUtils.equals(pageName, info.getmPageName())) {
                return info;
            }
        }
        return null;
    }

    private void dealWithIcon(String pageName, BadgetStatus badgetStatus) {
        LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 状态是 "
                + (badgetStatus != null ? badgetStatus.toString() : "状态为null"));
        if (badgetStatus != null) {
            TextView element = msgCountMap.get(pageName);
            if (element != null) {
                LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 找到相应的tab");
                String tabmessage = badgetStatus.getMessage();
                String type = badgetStatus.getType();
                if (ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(type)) {
                    element.setText(tabmessage);
                } else {
                    tabmessage = "";
                    element.setText(tabmessage);
                }
                final String pName = pageName;
                setTipBackground(element, badgetStatus);
                boolean isOpen = badgetStatus.isOpenAnimation();
                if (isOpen) {
                    TabItemInfo tabItemInfo = getTabItemInfoByPageName(pageName);
                    GooViewListener gooViewListener = msgCountGooViewListenerMap.get(pageName);
                    if (gooViewListener != null) {
                        gooViewListener.reset(false);
                        element.setOnTouchListener(gooViewListener);
                    } else {
                        String currentPageUrl = "";
                        if (tabItemInfo != null) {
                            currentPageUrl = tabItemInfo.getCurrentUrl().getPageUrl();
                        }
                        final String pageUrl = currentPageUrl;
                        final View parent = (View) element.getParent();
                        gooViewListener = new GooViewListener(mContext, element,
                                R.color.skin_maincomponent_tab_tip_bg) {

                            @Override
                            public void onReset(boolean outOfRange) {
                                Logger.d(TAG, "GooViewListener.onReset:" + outOfRange);
                            }

                            @Override
                            public void onDisappear(PointF pointF) {
                                Logger.d(TAG, "GooViewListener.onDisappear:" + pointF);
                                MapScriptable result = new MapScriptable();
                                result.put("page_name", pName);
                                result.put("page_url", pageUrl);
                                Logger.d(TAG, "page_name =" + pName);
                                Logger.d(TAG, "page_url =" + pageUrl);
                                AppFactory.instance().triggerEvent(FootTabBar.this.mContext,
                                        "event_send_drag_tab_count", result);
                            }

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        mStartX = event.getX();
                                        mStartY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        mShift = Math.sqrt(Math.pow(Math.abs(event.getX()
                                                - mStartX), 2)
                                                + Math.pow(Math.abs(event.getY()
                                                        - mStartY), 2));
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        Logger.d(TAG, "display = " + mShift);
                                        if (mShift < DEFAULT_SHIFT_LIMIT) { // 小于10像素就点击处理。
                                            if (null != parent) {
                                                Logger.d(TAG, "触摸位移足够小，认为点击了未读消息红点");
                                                onClick(parent);
                                            } else {
                                                Logger.i(TAG, "未找到该未读消息textview对应的parent");
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return super.onTouch(v, event);
                            }
                        };
                        element.setOnTouchListener(gooViewListener);
                        msgCountGooViewListenerMap.put(pageName, gooViewListener);
                    }
                    Logger.d(TAG, "element.setOnTouchListener(gooViewListener)");
                } else {
                    element.setOnTouchListener(null);
                }
                element.setVisibility(badgetStatus.isVisible() ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public void onChange(String pageName, BadgetStatus status) {
        // 通过Handler转发角标变化
        Message message = new Message();
        message.what = BADGE_CHANGE;
        Bundle data = new Bundle();
        data.putString("pageName", pageName);
        data.putParcelable("status", status);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 初始化整个底部导航的所有组件
     */
    public void initComponent() {
        for (int i = 0; i < mTabItemInfoList.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            final LayoutInflater from = LayoutInflater.from(mContext);
            ViewGroup itemStyleContain = (ViewGroup) from.inflate(
                    R.layout.maincomponent_activity_item_layout, null);// 获取容器

            // 文字
            TextView textView = (TextView) itemStyleContain.findViewById(R.id.main_foot_text);
            mTabTextViewList.add(textView);
            // 图标
            ImageView imageView = (ImageView) itemStyleContain.findViewById(R.id.main_foot_icon);
            mTabImageViewList.add(imageView);
            TextView msgCountTv = (TextView) itemStyleContain
                    .findViewById(R.id.main_foot_count_msg);
            msgCountMap.put(mTabItemInfoList.get(i).getmPageName(), msgCountTv);

            itemStyleContain.setTag(Integer.valueOf(INDEX_0 + i));
            itemStyleContain.setVisibility(View.VISIBLE);
            itemStyleContain.setOnClickListener(this);
            itemStyleContain.setLayoutParams(lp);
            mfootContainer.addView(itemStyleContain, i);
        }
    }

    /**
     * 初始化里面的值
     */
    public void initComponentValue() {
        mPressColor = CommonSkinUtils.getColor(mContext, R.color.bottom_pressed_color);
        mNormalColorStateList = CommonSkinUtils.getColorStateList(mContext, R.color.maincom_foot_text_color);
        if(mPressColor == 0){
            mPressColor = mContext.getResources().getColor(R.color.bottom_pressed_color);
        }
        if(mNormalColorStateList == null){
            mNormalColorStateList = mContext.getResources().getColorStateList(R.color.maincom_foot_text_color);
        }

        // 获取外部属性，修改了默认属性
        applyExternalProperties();

        mIconSize = (int) (DEFAULT_ICON_SIZE * mContext.getResources().getDisplayMetrics().density + 0.5);

        // 注册角标
        mHost.startTargetPage();
        Logger.i(TAG, "==============before 注册监听组件角标" );
        Iterator<TabItemInfo> it = mTabItemInfoList.iterator();
        while(it.hasNext()) {
            TabItemInfo ele = it.next();
            getAndRegiterBadget(ele.getCurrentUrl());
        }
        Logger.i(TAG, "==============after 注册监听组件角标" );
        String componentId = mHost.getComponentId();
        LogHandler.i(TAG, "mComPonentId------------- is " + componentId);
        IBadget badge = getIBadget(componentId);
        if (badge != null) {
            badge.registerBadgetChange("not", this);
        }
    }

    @Override
    public void onClick(View v) {
        final String abc = "" + v.getTag();
        int newIndex = Integer.valueOf(abc);
        mHost.onTabClicked(newIndex); // 调用视图的tab被点执行的事件
    }

    /**
     * 设置底部导航条的可见性
     */
    public void setVisibility(int visibility) {
        mfootContainer.setVisibility(visibility);
    }

}
