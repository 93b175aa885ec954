/*
 * Base for the reader's document renderers: a subclass opens a Document, binds its own views, and
 * handles the page count and page jumps. Binding always runs in one fixed order and ends by
 * announcing the open document. Page number, scaling and scroll callbacks have harmless defaults
 * that subclasses may override.
 */
package com.nd.sdp.ele.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public abstract class RenderPlugin extends ReaderPlugin implements IRender, OnScrollListener {

    /**
     * Starts false and is changed only through setIsActive; subclasses can read it directly
     * because it is protected.
     */
    protected boolean mIsActive = false; // 当前视图是否被显示

    /**
     * 构造函数
     */
    public RenderPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载文档
     *
     * @param doc 文档数据源
     * @return 当前视图
     */
    public abstract IRender open(Document doc) throws RenderFoundException;

    /**
     * 绑定View
     *
     * @param view 容器
     */
    public abstract void onRenderBindView(View view);


    /**
     * 绑定视图之后
     */
    @Override
    public final void onBindView(View view) {
        // Order matters: the base binding runs, then the subclass's onRenderBindView, and the
        // notice comes last, so onAfterDocOpen listeners only hear of the open after the renderer
        // has bound its view.
        super.onBindView(view);
        onRenderBindView(view);
        // Sent through the service registered under this plugin's app id, so binding the view
        // twice announces the open twice.
        NotificationService.get(getAppId()).onAfterDocOpen(getDocument());
    }


    /**
     * 获取页数
     */
    @Override
    public abstract int getPageCount();


    /**
     * 获取当前页码
     */
    @Override
    public int getPageNumber() {
        // Default for renderers that keep no paging state: always page 0 until a subclass
        // overrides it.
        return 0;
    }

    /**
     * 跳转到某页
     */
    @Override
    public abstract void gotoPage(int number);

    /**
     * 缩放
     */
    @Override
    public void setScale(float scale) {
    }

    /**
     * 设置缩放模式
     */
    @Override
    public void setScale(ScaleMode scaleMode) {
    }

    /**
     * 设置当前插件的状态
     */
    public void setIsActive(boolean isActive) {
        // Only the flag is stored; no view is shown or hidden and nobody is notified here.
        this.mIsActive = isActive;
    }


    /**
     * 返回状态
     */
    public boolean isActive() {
        return mIsActive;
    }

    /***************************************************** OnScrollListener 开始 ************************************************************/

    @Override
    public void onScrollBegin() {
        // All three scroll callbacks only log at verbose level; a subclass overrides them to react
        // to scrolling.
        Log.v(TAG, "onScrollBegin");
    }

    @Override
    public void onScroll() {
        Log.v(TAG, "onScroll");
    }

    @Override
    public void onScrollEnd() {
        Log.v(TAG, "onScrollEnd");
    }

    /***************************************************** OnScrollListener 结束 ************************************************************/


    /***************************************************** 对外暴露的接口 开始 ************************************************************/

    /**
     * 模式变化
     */
    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }


    @Override
    public void onCreated() {
        super.onCreated();
    }
}
