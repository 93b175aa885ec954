/*
 * Builds file-system and URL-style locations for light app components from a component id, a
 * numeric type (0 for H5, 1 for React) and a storage location, plus helpers for a shared public
 * folder, a per-component private data folder and a recursive search for verification files.
 * getComponentPath is the base; getPath adds a version folder for DATA components, and
 * getLightAppFolder puts the asset or file prefix in front of getPath's result. DATA paths are
 * rooted at the context's internal files directory. Any type and location pair without a rule
 * yields null, and that null passes up through the callers.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用路径工具类
 * 
 */
public class Path {
    /**
     * SDCard路径前缀
     */
    public static final String SDCARD_PREFIX="file:///";
    /**
     * 内部asset路径前缀
     */
    public static final String NORMAL_ASSET_PREFIX="assets://";

    /**
     * asset路径前缀
     */
    public static final String ASSET_PREFIX="file:///android_asset";

    /**
     * 默认的React bundle文件名
     */
    public static final String DEFAULT_REACT_BUNDLE_FILE_NAME = "main.bundle";

    /**
     * H5应用目录
     */
    public static final String H5_APP_DIRECTORY = "app_factory/h5_app";
    /**
     * React应用目录
     */
    public static final String REACT_APP_DIRECTORY = "app_factory/react_app";
    /**
     * 公用资源包
     */
    public static final String PUBLIC_DIRECTORY = "app_factory/public";


    /**
     * 获取轻应用应用的路径
     * location=ASSET -> "assets://" + path
     * location=DATA -> "file:///" + path
     * 路径不存在时返回null
     * */
    public static String getLightAppFolder(Context context, String componentId, int type, LightComponent.Location location, long updateTime){
        String path = getPath(context, componentId, type, location, updateTime);
        String pathWithPrefix = null;
        if(path != null){
            if(location == LightComponent.Location.ASSET){
                pathWithPrefix = NORMAL_ASSET_PREFIX + path;
            } else if(location == LightComponent.Location.DATA) {
                pathWithPrefix = SDCARD_PREFIX + path;
            }
        }
        return pathWithPrefix;
    }

    /**
     * 获取轻应用类型的component路径
     * type=h5 location=DATA -> "<filesDir>/app_factory/h5_app/<componentId>"
     * type=react_native location=ASSET -> "app_factory/react_app"
     * type=react_native location=DATA -> "<filesDir>/app_factory/react_app/<componentId>"
     * 其他情况返回null
     */
    public static String getComponentPath(Context context,LightComponent lightComponent){
        return getComponentPath(context,lightComponent.getComponentId(),lightComponent.getType(),lightComponent.getLocation());
    }

    /**
     * 获取轻应用component路径
     * type: 0为h5应用, 1为react应用
     */
    public static String getComponentPath(Context context, String componentId, int type, LightComponent.Location location){
        // Read even in the ASSET case, where it is not used, so a Context is required for every
        // call.
        String rootPath = context.getFilesDir().getPath();
        // An H5 component in ASSET and any type other than 0 or 1 fall through to null.
        if(type == 0 && location == LightComponent.Location.DATA){
            return rootPath + File.separator + H5_APP_DIRECTORY + File.separator + componentId;
        } else if(type == 1 && location == LightComponent.Location.ASSET){
            // A relative asset folder shared by every React asset component; componentId does not
            // appear in it.
            return REACT_APP_DIRECTORY;
        } else if(type == 1 && location == LightComponent.Location.DATA){
            return rootPath + File.separator + REACT_APP_DIRECTORY + File.separator + componentId;
        }
        return null;
    }

    /**
     * 获取轻应用路径
     * 结果不带头,不带Prefix
     * 如：
     * type=h5
     * location=data
     * "<filesDir>/app_factory/h5_app/<componentId>/<updateTime>"
     * 注意不要把path路径中的prefix和head加上
     */
    public static String getPath(Context context, String componentId, int type, LightComponent.Location location, long updateTime){
        String componentPath = getComponentPath(context, componentId, type, location);
        String path = null;
        if(componentPath != null){
            if(location == LightComponent.Location.DATA){
                // One folder per version: with updateTime 1500 the result is
                // "<filesDir>/app_factory/h5_app/<componentId>/1500".
                path = componentPath + File.separator + String.valueOf(updateTime);
            } else{
                //非data的app都不使用updateTime的路径
                path = componentPath;
            }
        }
        return path;
    }

    /**
     * 获取轻应用路径
     * 不能使用asset的路径. 否则没有update路径
     */
    public static String getPath(Context context, LightComponent lightComponent){
        // Same rules as the overload above, except that the version folder comes from the
        // component's createTime instead of an updateTime argument.
        String componentPath = getComponentPath(context, lightComponent.getComponentId(), lightComponent.getType(), lightComponent.getLocation());
        String path = null;
        if(componentPath != null){
            if(lightComponent.getLocation() == LightComponent.Location.DATA){
                path = componentPath + File.separator + String.valueOf(lightComponent.getCreateTime());
            } else{
                //非data的app都不使用updateTime的路径
                path = componentPath;
            }
        }
        return path;
    }

    /**
     * 公共资源包的存放路径
     * 如：
     * "<filesDir>/app_factory/public"
     */
    public static String getPublicPath(Context context){
        String rootPath = context.getFilesDir().getPath();
        return rootPath + File.separator + PUBLIC_DIRECTORY;
    }

    /**
     * 每个应用都有一个data文件夹用于存放私有数据
     * @param context
     * @param lightComponent
     * @return
     */
    public static String getPrivateDataPath(Context context,LightComponent lightComponent){
        // Always resolves the DATA component folder whatever the component's real location, so a
        // React asset component still gets its data folder under the files directory.
        String componentPath = getComponentPath(context, lightComponent.getComponentId(), lightComponent.getType(), LightComponent.Location.DATA);
        File file = new File(componentPath,"data");
        if (!file.exists()){
            // The result of mkdirs is ignored, so the path is returned whether or not the folder
            // could be created.
            file.mkdirs();
        }
        return file.getPath();
    }

    public static String getPrivateDataPath(Context context,String componentId,int type){
        // Looks the component up in the factory's downloaded list, which can block until
        // LightAppFactory has finished initialising.
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId,type);
        return getPrivateDataPath(context,lightComponent);
    }

    /**
     * 搜索路径下所有的校验文件
     * @param inputFilePath
     * @return
     */
    public static List<String> searchVerifyFile(String inputFilePath){
        List<String> allVerifyFilePath = new ArrayList<>();
        // A null or empty path returns an empty list without touching the file system.
        if(!TextUtils.isEmpty(inputFilePath)){
            File inputFile = new File(inputFilePath);
            if (inputFile.isDirectory()) {
                // Only names accepted by VerifyFilenameFilter are kept, and an accepted entry that
                // is not a plain file is searched recursively, so a subfolder is only entered if
                // its own name passes the filter.
                String[] fileNameList = inputFile.list(new VerifyFilenameFilter());
                for (String fileName : fileNameList) {
                    String filePath = inputFilePath + File.separator + fileName;
                    File file = new File(filePath);
                    if(file.isFile()){
                        allVerifyFilePath.add(filePath);
                    } else {
                        List<String> verifyFilePathList = searchVerifyFile(filePath);
                        allVerifyFilePath.addAll(verifyFilePathList);
                    }
                }
            } else {
                // A path that does not exist also ends here, since isDirectory is false for it.
                throw new IllegalArgumentException("Not a directory: " + inputFilePath);
            }
        }
        return allVerifyFilePath;
    }
}
