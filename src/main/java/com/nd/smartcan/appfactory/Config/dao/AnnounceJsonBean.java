/*
 * Maps one row of the announce_json table through ORMLite, describing a component by namespace,
 * name, app name, host and version. The row id is derived from namespace and name. Storing a bean
 * whose namespace/name pair already exists therefore targets the same row.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 组件声明（announce）中的一项：组件的命名空间、名称、所属分组（如 local-h5）、地址与版本
 */
@DatabaseTable(tableName = "announce_json")
public class AnnounceJsonBean {

    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "app_name")
    private String appName;
    @DatabaseField(columnName = "namespace")
    private String namespace;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "host")
    private String host;
    @DatabaseField(columnName = "version")
    private String version;

    /**
     * No-argument constructor that ORMLite uses to create objects for rows read from the table.
     */
    public AnnounceJsonBean() {
    }

    public AnnounceJsonBean(String appName, String namespace, String name, String host, String version) {
        this.appName = appName;
        this.namespace = namespace;
        this.name = name;
        this.host = host;
        this.version = version;
        // id is namespace + "." + name: namespace "x" and name "y" give "x.y", and a null part
        // becomes the text "null" through string concatenation.
        this.id = namespace + "." + name;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    /**
     * host is the only field with a setter; every other value is fixed by the constructor or by
     * loading from the table.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {
        return version;
    }
}
