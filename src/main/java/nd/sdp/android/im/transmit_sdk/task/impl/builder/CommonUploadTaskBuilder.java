/*
 * Adds upload-only options to the shared builder state: file scope, a callback to run after
 * upload, and a dentry id to overwrite. The constructor marks the builder as an upload, so
 * fromPath means the local file and toPath the cloud path. Setters return this cast to R so chains
 * keep the concrete builder type. Builders that extend this one read these fields when they fill a
 * task.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 上传任务构造器抽象类，对同步与异步上传任务的构造器的一些内容进行抽取合并，由于上传任务均为上传到云端，因此在云端不同服务器时会有不同的参数，此类提供在云端上传时可进行设置的参数
 */

public abstract class CommonUploadTaskBuilder <T extends ITransmitTask, R>
        extends CommonTaskBuilder<T>
        implements ICommonUploadTaskBuilder<T, R> {

    @DefaultValue("PRIVATE")
    protected FileScope mScope = FileScope.PRIVATE;
    protected IDoAfterTransmit<Dentry> mDoAfterTransmit;

    CommonUploadTaskBuilder(String serviceName) {
        mServiceName = serviceName;
        // Set in the constructor so it is already true before any fromPath or toPath call reads
        // it.
        mIsUpload = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 设置此上传任务为上传公开文件。上传时的默认状态为私有的，可设置为公开或私有，文件公开后，不需要身份认证即可被下载。
     *
     * @return ICommonUploadTaskBuilder
     */
    @Override
    @Return("this")
    @Setter(from = "PUBLIC", to = "mScope")
    public R setPublic() {
        mScope = FileScope.PUBLIC;
        // Unchecked cast that relies on the subclass passing its own builder interface as R.
        return (R) this;
    }

    /**
     * 在上传完成后进行的操作
     * @param doAfterUpload 上传完成后的操作
     * @return ICommonUploadTaskBuilder
     */
    @Override
    @Return("this")
    @SimpleSetter("mDoAfterTransmit")
    public R doAfterUpload(IDoAfterTransmit<Dentry> doAfterUpload) {
        mDoAfterTransmit = doAfterUpload;
        return (R) this;
    }

    /**
     * 当dentryId值不为空时，此上传任务为同一dentry的覆盖上传
     * @param dentryId 被覆盖上传的dentryId
     * @return ICommonUploadTaskBuilder
     */
    @Override
    @Return("this")
    @SimpleSetter("mDentryId")
    public R coverBy(String dentryId) {
        // Writes the same mDentryId used by CommonTaskBuilder; a non-empty value makes
        // SyncUploadTaskBuilder build a cover upload task.
        mDentryId = dentryId;
        return (R) this;
    }

}
