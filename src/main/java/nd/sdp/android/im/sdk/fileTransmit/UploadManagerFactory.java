/*
 * Keeps one CSFileUploadManager per upload id in a concurrent map. It creates each manager on the
 * first request and returns that same instance afterwards. It also holds the thumbnail callback
 * passed to init() in a public field.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传管理器简单工厂，用于获取上传核心类
 */
public enum UploadManagerFactory {
    INSTANCE;


    public ICreateThumbCallback mCreateThumbCallback;

    /**
     * 保存uploadManager的容器
     * key值为uploadId
     */
    private ConcurrentHashMap<String, CSFileUploadManager> uploadManagers = new ConcurrentHashMap<>();

    UploadManagerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public CSFileUploadManager getUploadManager(@NonNull String uploadId) {
        // Managers are never removed from the map, so each upload id keeps its manager for the
        // life of the process.
        CSFileUploadManager uploadManager = uploadManagers.get(uploadId);
        if (uploadManager == null) {
            uploadManager = new CSFileUploadManager(uploadId);
            uploadManagers.put(uploadId, uploadManager);
        }
        return uploadManager;
    }

    public void init(ICreateThumbCallback callback) {
        this.mCreateThumbCallback = callback;
    }

}
