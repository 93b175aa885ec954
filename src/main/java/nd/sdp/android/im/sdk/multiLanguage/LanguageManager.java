/*
 * Translates message text into the current locale's language by filling a template with language
 * resources. Templates and resources come from a per-language cache, with the server used when the
 * cache misses. formatResources takes one of three paths: it passes the original text through,
 * translates synchronously from the cache, or emits the original text at once and the translation
 * later. Resource requests from many callers go through one shared pipeline that batches ids,
 * fetches them once and caches them. Any error on the asynchronous path rebuilds that pipeline.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.multiLanguage.IResourceCacheDao;
import nd.sdp.android.im.core.multiLanguage.IResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourcesCacheDao;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultLocale;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultParamReplaceImpl;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultReplaceImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 语言资源以及模板解析及管理类
 */
public final class LanguageManager {

    /**
     * 语言资源请求对象
     */
    PublishSubject<String[]> requestSubject;
    /**
     * 获取当前语言的方式
     */
    ILocale locale;
    /**
     * 语言资源解析异常封装类
     */
    public static class LanguageException extends RuntimeException{

        /**
         * Thrown inside the shared resource pipeline when the server returns nothing or parsing
         * leaves the maps empty, ending that pipeline with an error.
         */
        public LanguageException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    //保证避免重复的请求,同时保证第一次的请求只取最快响应回来的那组数据
    private ConnectableObservable<Map<String,String>> resultObservable;

    /**
     * Volatile, so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile LanguageManager instance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two. The constructor is public, so other instances can
     * still be made directly.
     */
    public static LanguageManager getInstance(){
        if (null == instance){
            synchronized (LanguageManager.class){
                if (null == instance) {
                    instance = new LanguageManager();
                }
            }
        }

        return instance;
    }

    private IResourceDao resourceDao;
    /**
     *  语言资源替换处理类
     */
    private IReplace replaceImpl;
    /**
     * 语言的参数转换类
     */
    private IReplace paramReplaceImpl;
    private IResourceCacheDao resourceCacheDao;

    /**
     * resourceDao is always null at this point, so a ResourceDao is always created before the
     * first pipeline is built.
     */
    public LanguageManager(){

        if (null  == resourceDao)
        {
            resourceDao = new ResourceDao();
        }

        replaceImpl = new DefaultReplaceImpl();
        paramReplaceImpl = new DefaultParamReplaceImpl();
        locale = new DefaultLocale();
        resultObservable = createResultObservable();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null is ignored. A new DAO is also used by batches already queued, because the server call
     * reads the field when each batch runs.
     */
    public void setResourceDao(IResourceDao resourceDao){

        if (null != resourceDao){

            this.resourceDao = resourceDao;
        }

    }

    public void setResourceCacheDao(IResourceCacheDao imdb){

        if (null != imdb){
            resourceCacheDao = imdb;
        }
    }

    /**
     * Null keeps the current locale. Both formatResources and the pipeline's map step read this
     * field at run time, so a change applies to later calls and later batches.
     */
    public void setLocale(ILocale locale){
        if (null != locale){
            this.locale = locale;
        }
    }

    /**
     * Replaces requestResources's subject and returns a pipeline bound to it, so the two fields
     * must always be replaced together. first() lets only the first non-empty batch's map through,
     * and publish() shares that single result among every subscriber.
     */
    final ConnectableObservable<Map<String,String>> createResultObservable(){

        requestSubject = PublishSubject.create();

        // buffer collects every id array sent within each 300 ms window into one list, timed by
        // default on RxJava's computation scheduler, so the server call runs there too. Windows
        // with no requests give empty lists, which the filter drops.
        return  requestSubject.buffer(300L, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<String[]>, Boolean>() {
                    @Override
                    public Boolean call(List<String[]> strings) {
                        return !strings.isEmpty();
                    }
                })
                .map(new Func1<List<String[]>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(List<String[]> strings) {
                        String language  = locale.getLanguage();
                        ArrayList<String> resIds = new ArrayList<>();
                        // Merges the arrays in first-seen order with no duplicates, so [a,b] and
                        // [b,c] become [a,b,c] and both callers share one server call.
                        for (String[] list : strings){
                            for (String res : list){
                                if (!resIds.contains(res)){
                                    resIds.add(res);
                                }
                            }
                        }
                        String[] items = new String[resIds.size()];
                        for (int i = 0 ; i < resIds.size();++i){
                            items[i] = resIds.get(i);
                        }
                        // A ResourceException is printed and leaves result null, which becomes the
                        // LanguageException below.
                        LanguageResourceResult result = null;
                        try{
                            result = getLanguageResourceFromServer(items);
                        }catch (ResourceException e){
                            e.printStackTrace();
                        }

                        // A failed request ends the stream with an error, so subscribers fall
                        // back to the original text.
                        if (null == result){
                            throw new LanguageException("getLanguageResource error");
                        }

                        // Parsing uses the language read for this batch; the list is cached and
                        // the map returned only if parsing filled both.
                        result.parsStringList(language);

                        if (result.getInfoMaps() != null && result.getInfoList() != null)
                        {
                            saveResources(language,result.getInfoList());
                            return result.getInfoMaps();
                        }
                        throw new LanguageException("parsStringList error");
                    }
                })
                .first()
                .publish();
    }


    /**
     * 从服务器取回语言资源
     * @param items
     * @return
     * @throws ResourceException
     */
    protected LanguageResourceResult getLanguageResourceFromServer
            (String[] items) throws ResourceException
    {
        return resourceDao.getLanguageResource(items);
    }

    /**
     * 从服务器取回语言模板
     * @param id
     * @return
     * @throws ResourceException
     */
    protected LanguageTemplateResult getLanguageTemplateFromServer(String id) throws ResourceException {

        String[] ids = new String[1];
        ids[0] = id;
        return resourceDao.getLanguageTemplate(ids);
    }

    /**
     * 缓存语言资源
     * @param language
     * @param list
     */
    public void saveResources
            (String language,List<LanguageResourceInfo> list)
    {
        getResourcesCacheDao(language).saveLanguageResources(list);
    }

    /**
     * 取回语言资源列表
     * @param language
     * @param ids
     * @return
     */
    protected Map<String,String> getLanguageResources(String language,String[] ids){

        // formatResources treats a map of the wrong size or with null values from here as a cache
        // miss.
        return getResourcesCacheDao(language).getLanguageResources(ids);
    }

    /**
     * 保存语言模板
     * @param language
     * @param list
     */
    protected void saveLanguageTemplate(String language, List<LanguageTemplate> list){

        getResourcesCacheDao(language).saveLanguageTemplate(list);
    }

    /**
     * 取回语言模板
     * @param language
     * @param id
     * @return
     */
    protected String getLanguageTemplate(String language,String id)
    {
       return getResourcesCacheDao(language).getLanguageTemplate(id);
    }

    /**
     * 转换消息的格式化语言资源
     * @param languageTemplate
     * @param originSource
     * @param supportLanguage
     * @param languageResource
     * @return
     */
    public rx.Observable<Pair<Boolean,CharSequence>> formatResources(
            final MessageHeader_LanguageTemplate languageTemplate,
            final CharSequence originSource,
            final MessageHeader_SupportLanguage supportLanguage,
            final MessageHeader_LanguageResource languageResource
    ){
        // The manager's own replacers are never null, so only the header checks can force the
        // pass-through path.
        return formatResources(
                languageTemplate,originSource,supportLanguage,
                languageResource,replaceImpl,paramReplaceImpl
        );
    }

    /**
     * The server is asked only when the cache has no template. All templates parsed from the reply
     * are cached and the first one is used. With no reply or an empty list, the cached value,
     * empty or null, is returned, and server errors propagate.
     */
    private CharSequence resolveTemplate(String templateId) throws Exception {
        String template = getLanguageTemplate(locale.getLanguage(), templateId);

        if (TextUtils.isEmpty(template)) {

            LanguageTemplateResult result = getLanguageTemplateFromServer(templateId);

            if (result != null){
                List<LanguageTemplate> list = result.parseLanguageTemplate(locale.getLanguage());
                saveLanguageTemplate(locale.getLanguage(),list);
                if (list.size() > 0) {
                    template = list.get(0).getTemplate();
                }
            }
        }

        return template;
    }

    /**
     * formatResources never passes an empty id, since it routes those to pass-through. The lookup
     * runs again for each subscriber, and any failure reaches that subscriber as onError.
     */
    private Observable<CharSequence> templateObservable(final String templateId) {

        if (TextUtils.isEmpty(templateId))
        {
            return rx.Observable.just("");
        }else {

            return Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {

                    try {
                        subscriber.onNext(resolveTemplate(templateId));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            });
        }
    }

    /**
     * The Boolean is false only for the placeholder sent before an asynchronous translation and
     * true for each final value. Both translation paths fill the header's parameters first and the
     * language resources second.
     */
    public rx.Observable<Pair<Boolean,CharSequence>>formatResources(
            final MessageHeader_LanguageTemplate languageTemplate,
            final CharSequence originSource,
            final MessageHeader_SupportLanguage supportLanguage,
            final MessageHeader_LanguageResource languageResource,
            final IReplace replaceImpl,
            final IReplace paramReplaceImpl
    ){

        String language = locale.getLanguage();

        rx.Observable<Pair<Boolean,CharSequence>> originObservable;
        // Any one of these cases skips translation and emits the original text once, marked true,
        // on the subscribing thread.
        if (supportLanguage == null || supportLanguage.isDefaultLocale(language) ||
                languageTemplate == null || TextUtils.isEmpty(languageTemplate.getValue()) ||
                !supportLanguage.isSupportLocal(language) || replaceImpl == null || paramReplaceImpl == null
                ){
             originObservable =  rx.Observable.just(Pair.create(true, originSource)).subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate());
        }else {
            final MessageHeader_LanguageResource requestResource;
            // An empty-constructed header keeps getResIds and getResourceMap from being called on
            // null.
            if (languageResource == null){
                requestResource = new MessageHeader_LanguageResource();
            }else {
                requestResource = languageResource;
            }

            //获取模板
            String  templateId = languageTemplate.getValue();

            //从缓存中获取模板
            String template = getLanguageTemplate(language, templateId);

            String[] resids = new String[requestResource.getResIds().size()];
            requestResource.getResIds().toArray(resids);
            //从缓存中获取语言资源
            final Map<String,String> resourceMap = getLanguageResources(language,resids);

             // The cache counts as complete only with a non-empty template and one non-null value
             // per requested id. For example, ids [a,b] with cached {a=x} give size 1 against 2
             // and go async. The async path requests every id again, not only the missing ones.
             if (TextUtils.isEmpty(template) ||
                    null == resourceMap || resourceMap.size() != requestResource.getResIds().size()
                     || resourceMap.containsValue(null)
                    )
            {
                 //当模板或者语言资源不全的时候需要进行异步数据请求操作
                Observable<CharSequence> templateResult = templateObservable(templateId).map
                        (new Func1<CharSequence, CharSequence>() {
                            @Override
                            public CharSequence call(CharSequence template) {
                                Map<String,String> resourceMap = requestResource.getResourceMap();

                                return paramReplaceImpl.replace(template,resourceMap);
                            }
                        });

                //请求语言资源
                Observable<Map<String,String>>
                        resourceResult = requestResources(resids);

                //制作可观察者合并模板以及请求语言资源的结果集
                Observable<Pair<Boolean, CharSequence>> originResultObservable = Observable.<CharSequence, Map<String, String>, CharSequence>combineLatest(
                        templateResult, resourceResult,
                        new Func2<CharSequence, Map<String, String>, CharSequence>() {
                            // combineLatest waits for both the template and the batch map; each
                            // emits once, so this produces one translated text.
                            @Override
                            public CharSequence call(CharSequence template, Map<String, String> resources) {

                                return replaceImpl.replace(template, resources);
                            }
                        }
                )
                .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence translate) {
                        return Pair.create(true, translate);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    // Completes the current subject and builds a new pipeline, so later requests
                    // do not go into a stream that has already failed.
                    @Override
                    public void call(Throwable throwable) {
                        requestSubject.onCompleted();
                        resultObservable = createResultObservable();
                    }

                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<? extends Pair<Boolean, CharSequence>> call(Throwable throwable) {
                        //发生异常的时候返回原始内容
                        return Observable.just(Pair.create(true, originSource));
                    }
                })
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread());

                // The placeholder is emitted first, synchronously on subscribe. The final pair
                // arrives on the main thread, with the template lookup subscribed on the io
                // scheduler.
                originObservable = Observable.merge(
                        rx.Observable.just(Pair.create(false, originSource)),
                        originResultObservable
                );

            }else {
                // On a cache hit the same two substitutions run synchronously and a single true
                // pair is emitted.
                originObservable = rx.Observable.just(template)
                        .map(new Func1<String, CharSequence>() {
                            @Override
                            public CharSequence call(String t) {

                                Map<String,String> resources =  requestResource.getResourceMap();

                                return paramReplaceImpl.replace(t,resources);
                            }
                        })
                        .map(new Func1<CharSequence, CharSequence>() {
                            @Override
                            public CharSequence call(CharSequence t) {
                                return replaceImpl.replace(t,resourceMap);
                            }
                        })
                        .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(CharSequence result) {

                                return Pair.create(true, result);
                            }
                        })
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
            }
        }
        return originObservable;
    }

    /**
     * Runs when formatResources builds the async path, not on subscription. connect() comes first
     * because a PublishSubject drops items sent before anything subscribes, which would lose these
     * ids. Callers in the same window share one map.
     */
    private Observable<Map<String,String>> requestResources(String[] resids) {
        resultObservable.connect();
        requestSubject.onNext(resids);
        return resultObservable;
    }

    /**
     * An empty language falls back to Locale.CHINA's "zh". One DAO serves all languages and is
     * reset whenever a different language is asked for, so alternating "en" and "zh" calls switch
     * it back and forth.
     */
    @NonNull
    protected IResourceCacheDao getResourcesCacheDao(String language) {
        String currentLanguage = Locale.CHINA.getLanguage();

        if (!TextUtils.isEmpty(language)) {
            currentLanguage = language;
        }
        if (null == resourceCacheDao) {
            resourceCacheDao = new ResourcesCacheDao(currentLanguage);
        } else if (!currentLanguage.equals(resourceCacheDao.getCurrentLanguage())) {
            resourceCacheDao.reset(currentLanguage);
        }

        return resourceCacheDao;
    }
}
