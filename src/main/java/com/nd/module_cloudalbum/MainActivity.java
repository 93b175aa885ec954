package com.nd.module_cloudalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.ui.activity.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

/**
 * 组件分离的解耦验证类
 */
public class MainActivity extends CloudalbumAbsActivity {

    /**
     * Container that addButton appends to; it stays null until onCreate looks it up, so addButton
     * must not run before that.
     */
    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById call below, or rootLayout would be null
        // and the first addButton call would throw.
        setContentView(R.layout.activity_main);

        // Both extras are copied into the inherited ownerUri and ownerType fields; a missing extra
        // leaves that field null.
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }

        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Captured once so that each anonymous listener passes the activity, not the listener
        // itself, as the Context for goPage and triggerEventSync.
        final Context activity = MainActivity.this;

        addButton(this, "个人相册").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main page is opened without a uid here, while the next button passes a uid
                // with a g: prefix to reach the group variant.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page");
            }
        });
        addButton(this, "群相册").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=g:15824417");
            }
        });

        addButton(this, "个人相册详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Album pages take the owner in u and the album in album_id; the group variant
                // below puts a G: prefixed owner in the same parameter.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=2107151511&album_id=117");
            }
        });

        addButton(this, "群相册详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=G:6142654&album_id=115");
            }
        });
        addButton(this, "个人照片详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photo pages take the album page parameters plus photo_id.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=2080261627&album_id=126&photo_id=276");
            }
        });

        addButton(this, "群照片详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=G:6142654&album_id=226&photo_id=274");
            }
        });

        addButton(this, "公司相册主页").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid here is only the o: prefix, with nothing after it.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page_org?uid=o:");
            }
        });

        addButton(this, "时光轴照片信息").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Observable.create runs this body once per subscription, so every click makes a
                // new event call.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable params = new MapScriptable();

                        // Empty params are sent, and only the first element of the returned array
                        // is used.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "cloudalbum_timeline_photo_list_event", params);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            // A null or empty result is reported as an error instead of as a
                            // value.
                            subscriber.onError(new Exception("getTimeLinePhoto error"));
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxSchedulerUtil.<MapScriptable>newThreadTransformer()).subscribe(new Subscriber<MapScriptable>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(MapScriptable mapScriptable) {
                        // Logs only when the result map holds total; any other result produces no
                        // output.
                        if (mapScriptable != null && mapScriptable.containsKey("total")) {
                            Log.i("Morgan", "Get timeline photos, total --> " + mapScriptable.get("total"));
                        }
                    }
                });
            }
        });

        addButton(this, "形象照信息").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable params = new MapScriptable();
                        // Two ids with the u: prefix are sent as a String array under the uids
                        // key.
                        String[] pair = {"u:594111", "u:202736"};
                        params.put("uids", pair);

                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_portraits_detail", params);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("getPortraitsDetail error"));
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxSchedulerUtil.<MapScriptable>newThreadTransformer()).subscribe(new Subscriber<MapScriptable>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(MapScriptable mapScriptable) {
                        // Uses the same pattern as the timeline handler, but checks for the items
                        // key.
                        if (mapScriptable != null && mapScriptable.containsKey("items")) {
                            Log.i("Morgan", "Get getPortraits detail, items --> " + mapScriptable.get("items"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates a button with the given label, appends it to rootLayout at full width and content
     * height, and returns it so that the caller can attach a click listener.
     */
    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(button, param);
        button.setText(text);
        return button;
    }
}
