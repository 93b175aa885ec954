/*
 * Builds and creates app-private folders for interaction content under the files directory, and
 * asks CsManager for a dentry id's range-download URL. One instance, made on the first getInstance
 * call, holds the context. Each path helper starts from getBasePath, which creates the base folder
 * and a .nomedia marker in it, then appends subfolders that createFolderIfNecessary creates.
 */
package com.nd.player.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;

import java.io.File;
import java.io.IOException;

public class LocalFileUtils {
	static LocalFileUtils INSTANCE;
	private static final String PATH_UNDERLINE = "_";
	private static final String PATH_UNZIPED = "unzipped";
	
	/**
	 * The first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static LocalFileUtils getInstance(Context context){
		if(INSTANCE ==null){
			INSTANCE = new LocalFileUtils(context);
		}
		return INSTANCE;
	}
	private Context mContext;

	protected LocalFileUtils(Context context) {
		mContext = context;
	}
	
	public String getBasePath(){
		String path = mContext.getFilesDir().getAbsolutePath()+File.separator+"interaction";
		createFolderIfNecessary(path);
		File nomedia = new File(path+"/.nomedia");
		if(!nomedia.exists()||nomedia.isDirectory()){
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}
	
	private static final String DENTRYID_START="dentryId={";
	private static final String DENTRYID_END="}&session=";
	public String getUrlByDentryId(String dentryId){
		
		RangeDownUrlBuild urlBuild = new RangeDownUrlBuild();
		urlBuild.setDentryId(dentryId);
		String url = CsManager.getDownCsUrlByRange(urlBuild);
		
		return url;
	}
	
	public String getUnZipedFilePath(String dentryId){
		// Example: dentry id abc gives <filesDir>/interaction/unzipped/abc, which is created if
		// missing.
		String path = getBasePath()+File.separator+PATH_UNZIPED+File.separator+dentryId;
		createFolderIfNecessary(path);
		return path;
	}
	
	public boolean isUnZipedXmlExist(String dentryId){
		// This check also creates the unzipped folder, as a side effect of getUnZipedFilePath.
		File file = new File(getUnZipedFilePath(dentryId)+"/Animate.xml");
		return file.exists();
	}
	
	private static void createFolderIfNecessary(String folderPath) {
		if (!TextUtils.isEmpty(folderPath)) {
			File file = new File(folderPath);
			// An empty path is skipped; mkdirs also creates any missing parent folders.
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
		}
	}
}
