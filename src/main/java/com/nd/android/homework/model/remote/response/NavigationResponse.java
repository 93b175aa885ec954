/*
 * Maps the management home page payload, a cover image URL plus a list of navigation menus. The
 * whole object is cached through Java serialization, so its serialVersionUID must stay stable.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.NavigationMenu;

import java.io.Serializable;
import java.util.List;

/**
 * 作业管理首页的封面图与导航菜单 {"cover_url":"","navigation_menus":[{...}]}；缓存时整体序列化进 MenuListOrmModel。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationResponse implements Serializable {
    /**
     * Changing this makes previously cached copies fail to deserialize.
     */
    private static final long serialVersionUID = 1258715760L;

    @JsonProperty("cover_url")
    public String coverUrl;

    @JsonProperty("navigation_menus")
    public List<NavigationMenu> navigationMenus;
}
