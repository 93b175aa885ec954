package nd.com.handwrite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Contract for the handwriting view driven by the activity's listeners. hasContent gates sending,
 * and getBitmapOnSend may return null.
 */
public interface HandWriteControl {
    /**
     * 获取要发送的图片
     *
     * @return Bitmap
     */
    Bitmap getBitmapOnSend();

    /**
     * 获取画布是否有内容
     *
     * @return true 有内容 false 没有内容
     */
    boolean hasContent();

    /**
     * 设置画笔大小
     *
     * @param size 画笔大小
     */
    void setPenSize(int size);

    /**
     * 清空画布
     */
    void clearCanvas();

    /**
     * 重置画布，相当于再新画一个画布
     */
    void resetCanvas();

    /**
     * 设置是否可编辑，设置为true，那么该view将可编辑，否则不可编辑
     *
     * @param editable 编辑标记
     */
    void setEditable(boolean editable);

    /**
     * 保存状态，适用于Activity保存状态
     *
     * @param saved 状态参数
     */
    void saveState(Bundle saved);

    /**
     * 状态恢复，适用于状态恢复
     *
     * @param state 原有的状态值
     */
    void restoreState(Bundle state);

    /**
     * 绑定菜单项
     *
     * @param toolbar 工具栏
     * @param item    菜单
     */
    void bindToolbarMenu(Toolbar toolbar, MenuItem item);

    /**
     * 设置发送文件路径
     *
     * @param path 路径
     * @param type 类型
     */
    void setOutputPath(String path, int type);
}
