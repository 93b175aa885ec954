/*
 * Wraps the URI of a React page and derives two values from its path. The page name is the text
 * after the last slash. The bundle path is the component's install root, then the directory part
 * of the URI path, then main.bundle. Both getters return null when the URI is missing or
 * unparseable or its path has no slash. getBundleUri also returns null when the component lookup
 * yields no path.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * ReactNative业务协议规范
 */
public class ReactUri {
    final static String TAG = ReactUri.class.getSimpleName();
    /**
     * Null when the string constructor got an unparseable URI; both getters check for that first.
     */
    private URI mUri;

    public ReactUri(PageUri pageUri) {
        this.mUri = pageUri.getURI();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReactUri(String uriString) {
        try {
            mUri = new URI(uriString);
        } catch (URISyntaxException e) {
            // The error is logged and the object stays usable, with every getter returning null.
            Logger.e("ReactUri", "传入的protocolUrl无法转成URI : " + uriString);
            mUri = null;
        }
    }

    /**
     * 获取页面名称
     *
     * @return 返回页面名称
     */
    public String getPageName() {
        if (mUri == null) {
            return null;
        } else {
            // 从uri中获取pageName，例如：schema://plugin-info/pages/main.rn中的main
            String relativePath = mUri.getPath();
            // Example: path /pages/main.rn has its last slash at index 6, so the result is
            // main.rn; an empty or slash-free path returns null.
            if (TextUtils.isEmpty(relativePath) || (relativePath.lastIndexOf("/") == -1)) {
                Logger.e(getClass(), mUri.toString() + " is a invalid uri");
                return null;
            }
            if (relativePath.lastIndexOf("/") != - 1) {
                 return relativePath.substring(relativePath.lastIndexOf("/") + 1);
            }
        }

        return null;
    }

    /**
     * 获取Bundle文件的路径
     * @param componentId 组件id
     * @return 返回Bundle文件的路径
     */
    public String getBundleUri(Context context, String componentId) {
        if (mUri == null) {
            return null;
        } else {
            String path = "";
            LightComponent component = null;
            try {
                // A NullPointerException from the lookup chain is caught and logged, which leaves
                // path empty so the method returns null.
                component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
                if (component != null) {
                    path = Path.getPath(context, componentId, component.getType(),
                            component.getLocation(), component.getCreateTime());
                }
            }catch(NullPointerException e){
                Logger.e(TAG, "" + e.getMessage());
            }
            if (TextUtils.isEmpty(path)) {
                Logger.e(getClass(), mUri.toString() + " is not exist");
                return null;
            } else {
                // 从uri中获取relativePath，例如：schema://plugin-info/pages/main.rn中的pages
                String relativePath = mUri.getPath();
                if (TextUtils.isEmpty(relativePath) || (relativePath.lastIndexOf("/") == -1)) {
                    Logger.e(getClass(), mUri.toString() + " is a invalid uri");
                    return null;
                }
                // Example: root <root> and URI path /pages/main.rn give pageFolderName /pages and
                // the result <root>/pages/main.bundle; the root is joined with no extra separator.
                String pageFolderName = relativePath.substring(0, relativePath.lastIndexOf("/"));
                String fullPagePath = path + pageFolderName + File.separator + "main.bundle";
                // 如果是assets文件，需要增加前缀
                if (component.getLocation() == LightComponent.Location.ASSET) {
                    return "assets://" + fullPagePath;
                } else {
                    return fullPagePath;
                }
            }
        }
    }
}
