/*
 * Builds a screen of buttons, each wired to a listener that exercises one collections feature
 * (saving, deleting, tags, search and others). It then subscribes to the collections key-value
 * provider, so results written by CollectionsComponentBridge reach this activity. Buttons are
 * appended to the rootLayout container in the order of the createButton calls, so the container
 * must be found before any button is made. favId is shared with the listeners:
 * DeleteFavoriteClickListener reads it when clicked.
 */
package com.nd.module_collections;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public class MainActivity extends CommonBaseCompatActivity {
	private ViewGroup container;

	public MainActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Adds a full-width, content-height button to the end of container and returns it so the
	 * caller can attach a listener. It needs container to be set, which onCreate does first.
	 */
	final private Button createButton(Context context, String text){

		Button btn = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.container.addView(btn, lp);
		btn.setText(text);
		return btn;

	}

	/**
	 * Package-visible so listeners holding this activity can read it; nothing in this class
	 * assigns it.
	 */
	String favId;

	@Override
	protected void onCreate(Bundle state) {

		super.onCreate(state);

		setContentView(R.layout.activity_main);

        // Must come before every createButton call, since each one adds its button to this
        // container.
        container = (ViewGroup)findViewById(R.id.rootLayout);

        Context ctx = this;

        createButton(ctx, "收藏列表").setOnClickListener(new OpenCollectionsListListener(this, this));
        createButton(ctx, "收藏文字").setOnClickListener(new TextSaveClickListener(this, this));
        createButton(ctx, "跨组件访问（收藏文字）").setOnClickListener(new AddSyncClickListener(this, this));
        createButton(ctx, "跨组件访问（删除文字）").setOnClickListener(new DeleteFavoriteClickListener(this, this));
        createButton(ctx, " 根据标签查询收藏列表").setOnClickListener(new GoCollectionPageClickListener(this, this));
        createButton(ctx, " 移除收藏标签").setOnClickListener(new RemoveTagClickListener(this, this));
        createButton(ctx, " 获取标签列表").setOnClickListener(new TagListClickListener(this, this));
        createButton(ctx, "上传Link(图片以http形式)").setOnClickListener(new SaveLinkClickListener(this, this));
        createButton(ctx, "上传Link(图片以http形式，sync)").setOnClickListener(new SaveLinkSyncClickListener(this, this));
        createButton(ctx, "上传Link(图片以本地形式)").setOnClickListener(new SaveLinkSampleListener(this, this));
        createButton(ctx, "一个失败的案例").setOnClickListener(new SaveWeiboSampleListener(this, this));
        createButton(ctx, "启动内容搜索界面").setOnClickListener(new OpenSearchListener(this));
        createButton(ctx, "启动标签管理页面").setOnClickListener(new OpenTagActivityListener(this));
        createButton(ctx, "辞书fragment").setOnClickListener(new OpenDictionaryTestListener(this));
        createButton(ctx, "添加辞书收藏").setOnClickListener(new AddDictionarySampleListener(this, this));
        createButton(ctx, "Test getFavoritesEventSync").setOnClickListener(new RunTimelineFetchListener(this, this));
        createButton(ctx, "Test save to collection sync").setOnClickListener(new RunFavoritesFetchListener(this, this));

        registerObservers();
    }

    /**
     * Looks up the provider by the collections module id. If getKvProvider returns null, for
     * example because no bridge has called initProvider yet, no observers are attached and later
     * results do not reach this activity.
     */
    public void registerObservers(){
		IDataCenter dataCenter = AppFactory.instance().getDataCenter();
		IKvDataProvider kvDataProvider = dataCenter.getKvProvider("com.nd.module_collections");
		Log.e("35hwm", "returnValue="+kvDataProvider);

		if(kvDataProvider != null){
            // Only add_fav and del_fav are observed; get_fav results are not watched here.
            kvDataProvider.addObserver("add_fav", new FavIdObserver(this));
            kvDataProvider.addObserver("del_fav", new KvLogObserver(this));
        }
	}

}
