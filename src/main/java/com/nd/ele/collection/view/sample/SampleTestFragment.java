/*
 * Demo screen whose buttons open collection lists, add a link, text, image or video collection,
 * and delete the last collection added. Each add button wraps its request in an IAddCollection and
 * passes it to addCollection. addCollection runs the request on the scheduler from
 * SchedulerFactory.getIoScheduler and reports the result on the Android main thread. A successful
 * add stores the returned id in mCollectionId, which the delete button reads. Delete refuses ids
 * of zero or below, so an add must succeed before delete does anything.
 */
package com.nd.ele.collection.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.SchedulerFactory;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.module_collections.sdk.bean.Capture;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 栗子
 */
public class SampleTestFragment extends BaseFragment {

    /**
     * Id from the most recent successful add. It stays 0 until an add succeeds, and each later
     * successful add overwrites it. A delete does not reset it, so pressing delete again retries
     * the same id.
     */
    public long mCollectionId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        bindListeners();
    }

    /**
     * Each findView result is cast to Button and used without a null check, so every id looked up
     * here must exist in ele_collect_sample_fragment_test.
     */
    private void bindListeners() {
        Button btnEleCollectionList = (Button) findView(R.id.btn_ele_collection_list);
        btnEleCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectionListActivity.launch(getContext());
            }
        });

        Button btnSocialCollectionList = (Button) findView(R.id.btn_social_collection_list);
        btnSocialCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleCollectionUitl.goCollectionsActivity(getActivity());
            }
        });

        Button btnAddLinkCollection = (Button) findView(R.id.btn_add_link_collection);
        btnAddLinkCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCollectionObse is not called here. addCollection defers the call until
                // subscription, so the LinkCollection is built and sent on the IO scheduler.
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        LinkCollection linkCollection = new LinkCollection();
                        // Appending System.currentTimeMillis gives each click a distinct title,
                        // for example 跳转 followed by the current millisecond count.
                        linkCollection.setTitle("跳转 " + System.currentTimeMillis());
                        linkCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        // The text keeps the literal ${cs_host} placeholder inside an img tag, and
                        // nothing in this code substitutes it.
                        linkCollection.setText(
                                "跳转收藏主页 <img src=\"http://${cs_host}/v0.1/download?path=/qa_content_demo_cs/train/1326/webconfirm.png\" />" +
                                        " 测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页" +
                                        "测试"
                        );
                        // The %s in this link is stored as written, and it is not formatted here.
                        linkCollection.setLink("cmp://com.nd.social.collection/collection_main_page?tag=%s");
                        linkCollection.setLinkWeb("http://webfront.test.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");
                        linkCollection.setImgUrl("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125");
                        // Concatenating the two constants gives
                        // eLearning-e-train-6fff5245-70db-4732-a9ec-78879b78a3e7.
                        linkCollection.setSourceId(E_TRAIN_COLLECT + TRAIN_ID);
                        return EleCollectionUitl.addLinkCollection(getContext(), linkCollection);
                    }
                });
            }
        });

        Button btnDeleteCollection = (Button) findView(R.id.btn_delete_collection);
        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCollectionId starts at 0, so this check blocks a delete until some add has
                // succeeded.
                if (mCollectionId <= 0) {
                    showMessage("collection id invalid!");
                    return;
                }
                // defer delays the deleteCollection call until subscription, so it runs on the IO
                // scheduler and anything it throws reaches the Throwable action.
                final long collectionId = mCollectionId;
                Observable
                        .defer(new Func0<Observable<ResultEntry>>() {
                            @Override
                            public Observable<ResultEntry> call() {
                                return Observable.just(EleCollectionUitl.deleteCollection(getContext(), collectionId));
                            }
                        })
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultEntry>() {
                            @Override
                            public void call(ResultEntry resultEntry) {
                                // A failed result shows the entry's own message rather than a
                                // fixed text.
                                if (resultEntry.isSuccess()) {
                                    showMessage("取消收藏成功");
                                } else {
                                    showMessage(resultEntry.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Because observeOn comes before subscribe, errors from
                                // deleteCollection are delivered here on the main thread, where
                                // showMessage is called.
                                showMessage(throwable.getMessage());
                            }
                        });
            }
        });

        Button btnAddTextCollection = (Button) findView(R.id.btn_add_text_collection);
        btnAddTextCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        TextCollection textCollection = new TextCollection();
                        textCollection.setTitle("文本");
                        textCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        textCollection.setText("文本测试");
                        // Unlike the link add, the text, image and video adds set no source id.
                        return EleCollectionUitl.addTextCollection(getContext(), textCollection);
                    }
                });
            }
        });

        Button btnAddImageCollection = (Button) findView(R.id.btn_add_image_collection);
        btnAddImageCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        ImageCollection imageCollection = new ImageCollection();
                        imageCollection.setTitle("图片");
                        imageCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        imageCollection.setFileName("sf");
                        imageCollection.setMime("jpg");
                        imageCollection.setImagePath("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125");
                        return EleCollectionUitl.addImageCollection(getContext(), imageCollection);
                    }
                });
            }
        });

        Button btnAddVideoCollection = (Button) findView(R.id.btn_add_video_collection);
        btnAddVideoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        VideoCollection videoCollection = new VideoCollection();
                        videoCollection.setTitle("视频");
                        videoCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        videoCollection.setMime("mp4");
                        // 1048576 equals 1024 × 1024.
                        videoCollection.setFileSize(1048576);
                        // 60 * 1000 evaluates to 60000.
                        videoCollection.setDura(60 * 1000);
                        videoCollection.setVideoPath("dentryid://7fa222fd-9808-48a0-9859-77a4cd8bd5ce");

                        Capture capture = new Capture();
                        capture.image = "cdea51e4-607b-4df5-a4d2-736ff7c19094";
                        capture.mime = "mp4";
                        capture.width = 240;
                        capture.height = 240;
                        capture.size = 1048576;
                        capture.alt = "alt";
                        capture.md5 = "bcb31b38e4c016918181e3823de23d34";
                        videoCollection.setCapture(capture);
                        return EleCollectionUitl.addVideoCollection(getContext(), videoCollection);
                    }
                });
            }
        });
    }

    /**
     * Within this code these constants are used only to build the link collection's source id.
     */
    public static final String E_TRAIN_COLLECT = "eLearning-e-train-";
    public static final String TRAIN_ID = "6fff5245-70db-4732-a9ec-78879b78a3e7";

    /**
     * A null supplier returns silently. Without defer, Observable.just would call
     * getCollectionObse at once on the click's thread. The network work and any exception would
     * then happen there instead of on the IO scheduler.
     */
    private void addCollection(final IAddCollection addCollection) {
        if (addCollection == null) {
            return;
        }
        Observable
                .defer(new Func0<Observable<ResultEntry>>() {
                    @Override
                    public Observable<ResultEntry> call() {
                        return Observable.just(addCollection.getCollectionObse());
                    }
                })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry resultEntry) {
                        if (resultEntry.isSuccess()) {
                            // Only a successful add updates mCollectionId, so delete targets the
                            // add whose success arrived last.
                            mCollectionId = resultEntry.getCollectionId();
                            showMessage("收藏成功");
                        } else {
                            showMessage(resultEntry.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After a failure, mCollectionId keeps its previous value, so delete still
                        // targets the earlier collection.
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
