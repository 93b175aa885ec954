/*
 * A stored repository record with a name, a uri, a consume flag and extra data. It is linked to
 * one DownloadTask through an id-only reference, and to the DownloadResource rows whose repository
 * column holds its _id. Resources are loaded on demand and cached on the object. delete removes
 * the resources together with the record inside one transaction.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.IRepositoryColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.Serializable;
import java.util.List;

public class ResourceRepository extends BaseBriteModel implements IRepositoryColumn, Serializable {

    /**
     * Database key. It stays 0 until the adapter's auto-increment update runs after an insert, so
     * calling getResources before the record is saved queries for repository 0.
     */
    long _id;

    String name;

    String uri;

    boolean consume;

    String extraData;

    ForeignKeyContainer<DownloadTask> downloadTaskContainer;

    List<DownloadResource> downloadResources;

    public ResourceRepository() {
        if (false) {
            System.out.println(Hack.class);
        }
    }

    public ResourceRepository(String uri, String extraData) {
        this(null, uri, extraData);
    }

    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    public long getRepositoryId() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public DownloadTask getDownloadTask() {
        // Each call loads the task again from the stored id. When there is no link, the result is
        // null.
        return downloadTaskContainer == null ? null : downloadTaskContainer.load();
    }

    public void setDownloadTask(DownloadTask task) {
        downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class).toForeignKeyContainer(task);
    }

    public List<DownloadResource> getResources() {
        // An empty list counts as not loaded, so a repository with no resources queries again on
        // every call. A non-empty list is reused even if rows have been added since it was loaded.
        if (downloadResources == null || downloadResources.isEmpty()) {
            downloadResources = SQLite.select().from(DownloadResource.class)
                    .where(DownloadResource_Table.repository.eq(_id))
                    .queryList();
        }
        return downloadResources;
    }

    @Override
    public void delete() {
        // Resources are deleted before the repository itself, and both deletes are grouped in one
        // transaction on the database named "hy_download".
        DbflowBrite.transaction("hy_download", () -> {
            DbflowBrite.delete(DownloadResource.class, getResources());
            DbflowBrite.delete(ResourceRepository.this);
        });
    }
}
