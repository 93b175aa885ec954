/*
 * Runs the transfer on the caller's thread and returns its result directly; the base class
 * supplies the settings, and subclasses supply the two transfer methods.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步类型的实现
 *
 * @param <R> 传输后返回值类型
 */
public abstract class AbstractSyncTask<R> extends TransmitTask<R> {

    public AbstractSyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return(IF = @If(condition = "!TextUtils.isEmpty(mMd5)", value = "tryQuickTransmit()"),
            ELSE = @Else("tryNormalTransmit()"))
    public R submit() throws Exception{
        // With an MD5, the quick path runs first, and any exception it throws is printed and
        // followed by the normal path; a null quick result is returned as is.
        if (!TextUtils.isEmpty(mMd5)) {
            try {
                return tryQuickTransmit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Exceptions from the normal path are passed on to the caller.
        return tryNormalTransmit();
    }

    /**
     * 尝试进行快速传输
     *
     * @throws Exception 快速传输失败
     */
    protected abstract R tryQuickTransmit() throws Exception;

    /**
     * 普通传输方法
     *
     * @throws Exception 普通传输失败
     */
    protected abstract R tryNormalTransmit() throws Exception;
}
