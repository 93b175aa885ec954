/*
 * Base for handlers that turn a ResourceRepository and a task id into a ResourceCreator listing
 * the resources to download. A subclass implements query and fills a creator through addResource,
 * which builds each DownloadResource and resets its status to STATUS_UNDEFINED. To cross a Parcel,
 * a handler writes itself as one Serializable object and CREATOR reads it back with
 * readSerializable, so a subclass's fields must be serializable as well.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源仓库处理器接口{@link ResourceRepository}
 */
public abstract class AbsRepositoryHandler implements Serializable, Parcelable {

    public AbsRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据资源仓库{@link ResourceRepository}<br>
     * {@link ResourceRepository#getName()} 返回的是资源仓库名称，可空
     * 构造{@link ResourceCreator}
     * 获取需要下载的资源{@link #query(ResourceRepository, long)}
     * @param repository 资源仓库
     * @param taskId 需要下载的taskId
     * @return 资源对象{@link ResourceCreator}
     */
    public abstract ResourceCreator query(ResourceRepository repository, long taskId) throws Exception;

    /**
     * 资源创建者， 负责产生{@link DownloadResource}资源
     */
    public static class ResourceCreator{

        /**
         * Holds resources in the order addResource receives them; duplicates are kept.
         */
        private List<DownloadResource> mResources = new ArrayList<>();

        private ResourceCreator(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 创建{@link ResourceCreator}
         * @return {@link ResourceCreator}
         */
        public static ResourceCreator creator(){
            return new ResourceCreator();
        }

        /**
         * 添加资源
         * @param resourceBuilder 资源构建器{@link DownloadResource.Builder}
         * @return this
         */
        public ResourceCreator addResource(DownloadResource.Builder resourceBuilder){
            // The builder is built here, so the resource's URI can only be checked once the build
            // is done.
            DownloadResource resource = resourceBuilder.build();
            // An empty or null URI only logs a warning; the resource is still added.
            if (TextUtils.isEmpty(resource.getUri())) {
                Logger.getLogger().warn("ResourceCreator", "resource uri is null");
            }
            // Recreates the list if it is null, so addResource can always append.
            if (mResources == null) {
                mResources = new ArrayList<>();
            }
            // Overrides whatever status the builder set, so every resource starts as
            // STATUS_UNDEFINED.
            resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
            mResources.add(resource);
            return this;
        }

        /**
         * Returns the creator's own list, not a copy, so the caller's changes show up here too.
         */
        public List<DownloadResource> getResources() {
            return mResources;
        }
    }

    /**
     * AbsRepositoryHandler的实现Creator
     */
    public static final Creator<AbsRepositoryHandler> CREATOR = new Parcelable.Creator<AbsRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AbsRepositoryHandler createFromParcel(Parcel parcel) {
            // The cast assumes the object read back is an AbsRepositoryHandler, as writeToParcel
            // writes one.
            return (AbsRepositoryHandler) parcel.readSerializable();
        }

        @Override
        public AbsRepositoryHandler[] newArray(int size) {
            return new AbsRepositoryHandler[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are packed into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the whole handler, subclass fields included, as a single Serializable object.
        parcel.writeSerializable(this);
    }
}
