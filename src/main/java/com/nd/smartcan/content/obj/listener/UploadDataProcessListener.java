/*
 * Relays upload transfer events to registered upload listeners, turning the transfer layer's path
 * triple into a single ID and adding a transfer speed to progress reports. Each callback derives
 * the ID from remote path, local path and direction through keyGenerator, then loops over
 * listenerList. Failure and completion also remove that ID from
 * CSUploader.mDataProcessListenerMap. Speed is tracked in the tmp fields, which are shared by
 * every transfer this instance reports on.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSUploader;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传实现
 */
public class UploadDataProcessListener implements IDataProcessListener {
    // 上次通知间隔期间的平均速度。
    float tmpSpeed;
    /**
     * Wall-clock time in milliseconds at the last speed calculation; it starts at 0, so the first
     * progress call always computes a fresh speed.
     */
    long tmpTime;
    // 上次计算速度时的进度。
    long tmpProgress;
    
    /**
     * addProcessListener rejects duplicates, so each listener is notified once per event.
     */
    private List<IUploadProcessListener> listenerList = new ArrayList<IUploadProcessListener>();
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    public UploadDataProcessListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加进度监听器
     *
     * @param listener 进度监听器对象
     */
    public void addProcessListener(IUploadProcessListener listener) {
        // 如果此监听器为空或者已经存在，则返回。
        if (listener == null || listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    /**
     * 移除进度监听器。
     *
     * @param listener 进度监听器对象。
     */
    public void removeProcessListener(IUploadProcessListener listener) {
        // 如果此监听器为空或者不存在，则返回。
        if (listener == null || !listenerList.contains(listener)) {
            return;
        }
        listenerList.remove(listener);
    }
    
    @Override
    public void onNotifyPostFail(String remoteDstPath, String localFilePath, boolean isDownFile, Exception exp) {
        String id = keyGenerator.generate(remoteDstPath, localFilePath, isDownFile);

        // 通知错误。
        for (int i = 0; i < listenerList.size(); i++) {
            listenerList.get(i).onNotifyFail(id, exp);
        }
        
        // After the failure listeners are told, the entry for this ID is dropped from the
        // uploader's shared map.
        if (CSUploader.mDataProcessListenerMap.containsKey(id)) {
            CSUploader.mDataProcessListenerMap.remove(id);
        }
    }

    @Override
    public void onNotifyProgress(String remoteDstPath, String localFilePath, boolean isDownFile, long curSize, long totalSize) {
        String id = keyGenerator.generate(remoteDstPath, localFilePath, isDownFile);
        float speed = 0;
        try {
            long curTime = System.currentTimeMillis();
            // Integer division keeps only whole seconds, so 2500 ms counts as 2.
            long timeInterval = (curTime - tmpTime) / 1000;
            long progressInterval = curSize - tmpProgress;
            
            // Speed is recomputed at most about once per second, and quicker calls reuse the
            // previous value; for example, 4000 more bytes over 2 whole seconds gives 2000.
            if (timeInterval >= 1) {
                 // This is long division, so any fraction is dropped before the result becomes a
                 // float.
                 speed = (progressInterval / timeInterval);
                 tmpSpeed = speed;
                 tmpTime = curTime;
                 tmpProgress = curSize;
            } else {
                speed = tmpSpeed;
            }
        } catch (Exception e) {  
        }
        
        // 通知进度。
        for (int i = 0; i < listenerList.size(); i++) {
            listenerList.get(i).onNotifyProgress(id, curSize, totalSize, speed);
        }
    }

    @Override
    public void onNotifyBeginExecute(String remoteDstPath, String localFilePath, boolean isDownFile) {

    }

    @Override
    public void onNotifyPostExecute(String remoteDstPath, String localFilePath, boolean isDownFile, Object result) {
        String id = keyGenerator.generate(remoteDstPath, localFilePath, isDownFile);

        // 通知结束。
        for (int i = 0; i < listenerList.size(); i++) {
            // Only a Dentry result is reported; a null or any other result notifies no listener,
            // though the map entry below is still removed.
            if (result != null && result instanceof Dentry) {
                listenerList.get(i).onNotifySuccess(id, (Dentry) result);
            }
        }
        if (CSUploader.mDataProcessListenerMap.containsKey(id)) {
            CSUploader.mDataProcessListenerMap.remove(id);
        }
    }
}
