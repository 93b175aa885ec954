/*
 * Checks the spelling of a sentence and returns a map from word to WordCheckResult. Input is
 * either raw text, which the SentenceLevelAdapter splits, or an already split
 * SentenceTextInfoParams. The public checkSpell and checkSpellSync methods pick a path by
 * CheckStrategy: the local engine only; the data server only, which consults history first and
 * then the remote service for words history did not settle; both, where checked server entries
 * replace engine entries; or, on the Observable path only, the engine map followed by the server
 * map. Synchronous calls initialise SpellCheckerManager inline, while asynchronous ones chain on
 * initAsync. The engine and data server are shared fields, and a local check needs the engine set.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Holds one locale-bound adapter plus an optional engine and data server, and routes each check
 * request through them according to the chosen strategy.
 */
public class SpellChecker {

    /**
     * Local engine used for every CHECK_FROM_LOCAL and serial or concurrency check; it is null
     * until a constructor or setEngine supplies it, and again after destroy.
     */
    private SpellCheckEngine mEngine;

    /**
     * Passed to SpellCheckerManager init or initAsync at the start of every check.
     */
    private Context mContext;
    /**
     * Optional; when null the synchronous server path throws IllegalAccessError, while the
     * asynchronous server path emits an empty map instead.
     */
    private SpellCheckDataServer mDataServer;
    /**
     * Stored here and also handed to the adapter, which is the one that uses it for splitting.
     */
    private Locale mLocale;
    /**
     * Splits raw text into word items and, after a local check, post-processes the engine's result
     * map through reconstructCheckError.
     */
    private SentenceLevelAdapter mAdapter;

    /**
     * String支持的检查方式
     */
    public enum CheckStrategy {
        /**
         * 只走本地
         */
        CHECK_FROM_LOCAL,
        /**
         * 只走服务端
         */
        CHECK_FROM_SERVER,
        /**
         * 本地验证的基础上，走服务端
         */
        CHECK_SERIAL_FROM_LOCAL_TO_SERVER,
        /**
         * 本地验证 || 服务端并行
         */
        CHECK_CONCURRENCY_LOCAL_WITH_SERVER
    }

    /**
     * Leaves mEngine and mDataServer null, so setEngine must be called before any local check and
     * setDataServer before server checks can return data.
     */
    SpellChecker(Context context, Locale locale) {
        mContext = context;
        mLocale = locale;
        mAdapter = new SentenceLevelAdapter(locale);
    }

    /**
     * The engine is logged through toString, so it must not be null here; the data server may be
     * null.
     */
    SpellChecker(Context context, Locale locale, SpellCheckEngine engine, SpellCheckDataServer dataServer) {
        mContext = context;
        mLocale = locale;
        mEngine = engine;
        mDataServer = dataServer;
        mAdapter = new SentenceLevelAdapter(locale);
        SpellCheckerLogger.get().d("SpellCheckerManager", "SpellChecker init engine --> " + engine.toString());
    }

    /**
     * 设置本地验证引擎
     *
     * @param engine
     */
    public void setEngine(SpellCheckEngine engine) {
        // Replaces the engine for all later checks; like the constructor it calls toString for the
        // log, so a null engine is not accepted.
        this.mEngine = engine;
        SpellCheckerLogger.get().d("SpellCheckerManager", "SetEngine --> " + engine.toString());
    }

    /**
     * 设置数据服务
     *
     * @param dataServer
     */
    public void setDataServer(SpellCheckDataServer dataServer) {
        // Null is allowed and switches server checks to their no-server behaviour.
        mDataServer = dataServer;
    }

    /**
     * 根据句子文本（同步方法）
     *
     * @param sentence
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence) {
        // Defaults to the local engine only, so no data server is needed.
        return checkSpellSync(sentence, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 根据句子文本（同步方法）
     *
     * @param sentenceTextInfoParams
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // Same local-only default as the string overload, but skips splitting because the words
        // are already supplied.
        return checkSpellSync(sentenceTextInfoParams, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 根据句子文本
     *
     * @param sentence
     * @return
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(String sentence) {
        // Asynchronous local-only check; an empty or null sentence yields a single empty map.
        return checkSpell(sentence, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 根据句子文本（同步方法），指定验证类型
     *
     * @param sentence
     * @param checkStrategy
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence, CheckStrategy checkStrategy) {
        // Initialises the manager on the calling thread before every check, so this method can
        // block.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> result;
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                result = checkOnlyEngineSync(sentence);
                break;
            case CHECK_FROM_SERVER:
                result = checkOnlyServerSync(sentence);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                result = checkSerialFromEngineAndServerSync(sentence);
                break;
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                // The concurrency strategy produces two successive maps, which only the Observable
                // path can deliver, so the synchronous path rejects it.
                throw new IllegalArgumentException("no support concurrency type in sync method");
            default:
                result = new HashMap<>();
                break;
        }
        return result;
    }

    /**
     * 根据句子文本（同步方法）
     *
     * @param sentenceTextInfoParams
     * @param checkStrategy
     * @return
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams, CheckStrategy checkStrategy) {
        // Same dispatch as the string overload; no empty check is made here, so a null params
        // object reaches the chosen path as is.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> result;
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                result = checkOnlyEngineSync(sentenceTextInfoParams);
                break;
            case CHECK_FROM_SERVER:
                result = checkOnlyServerSync(sentenceTextInfoParams);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                result = checkSerialFromEngineAndServerSync(sentenceTextInfoParams);
                break;
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                throw new IllegalArgumentException("no support concurrency type in sync method");
            default:
                result = new HashMap<>();
                break;
        }
        return result;
    }

    /**
     * 根据句子文本
     *
     * @param sentenceTextInfoParams
     * @param checkStrategy
     * @return
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(final SentenceTextInfoParams sentenceTextInfoParams, final
    CheckStrategy checkStrategy) {
        Observable<Map<String, WordCheckResult>> emptyResult = getEmptyResult();
        // Null or zero-size params return a single empty map at once, without initialising the
        // manager.
        if (sentenceTextInfoParams == null || sentenceTextInfoParams.getSize() == 0) {
            return emptyResult;
        }
        // The Boolean from initAsync is ignored, so the strategy runs once initialisation emits
        // whatever value it reports.
        return SpellCheckerManager.INSTANCE.initAsync(mContext).flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
            @Override
            public Observable<Map<String, WordCheckResult>> call(Boolean aBoolean) {
                Observable<Map<String, WordCheckResult>> result;
                switch (checkStrategy) {
                    case CHECK_FROM_LOCAL:
                        result = checkOnlyEngine(sentenceTextInfoParams);
                        break;
                    case CHECK_FROM_SERVER:
                        result = checkOnlyServer(sentenceTextInfoParams);
                        break;
                    case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                        result = checkSerialFromEngineAndServer(sentenceTextInfoParams);
                        break;
                    case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                        result = checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
                        break;
                    default:
                        result = getEmptyResult();
                        break;
                }
                return result;
            }
        });
    }

    /**
     * 根据句子文本
     *
     * @param sentence
     * @param checkStrategy
     * @return
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(final String sentence, final CheckStrategy checkStrategy) {
        Observable<Map<String, WordCheckResult>> emptyResult = getEmptyResult();
        // TextUtils.isEmpty treats both null and the empty string as nothing to check.
        if (TextUtils.isEmpty(sentence)) {
            return emptyResult;
        }
        return SpellCheckerManager.INSTANCE.initAsync(mContext).flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
            @Override
            public Observable<Map<String, WordCheckResult>> call(Boolean aBoolean) {
                Observable<Map<String, WordCheckResult>> result;
                switch (checkStrategy) {
                    case CHECK_FROM_LOCAL:
                        result = checkOnlyEngine(sentence);
                        break;
                    case CHECK_FROM_SERVER:
                        result = checkOnlyServer(sentence);
                        break;
                    case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                        result = checkSerialFromEngineAndServer(sentence);
                        break;
                    case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                        result = checkConcurrencyFromEngineAndServer(sentence);
                        break;
                    default:
                        result = getEmptyResult();
                        break;
                }
                return result;
            }
        });
    }

    /**
     * 本地检查拼写错误
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Map<String, WordCheckResult> checkSpellByEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // Builds one result per word item, with the engine's correctness and suggestions plus the
        // item's start and end offsets.
        Map<String, WordCheckResult> result = new HashMap<>();
        for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
            boolean isCorrect = mEngine.check(item.getWord());
            // Suggestions are fetched for every word, including words the engine judged correct.
            String[] suggestions = mEngine.suggestion(item.getWord());
            WordCheckResult wordCheckResult = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd(), isCorrect, suggestions);
            // Entries are keyed by the word text through WordUtil.put.
            WordUtil.put(result, item.getWord(), wordCheckResult);
            if (SpellCheckerLogger.get().isDebug()) {
                SpellCheckerLogger.get().d("LocalCheck", wordCheckResult.toString());
            }
            WordUtil.addLinkItems(result, sentenceTextInfoParams.getLinkItems());
        }
        // Runs after every word is in the map, so the adapter sees the whole sentence's results at
        // once.
        mAdapter.reconstructCheckError(result);
        return result;
    }

    /**
     * 本地检查拼写错误
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByEngine(final SentenceTextInfoParams sentenceTextInfoParams) {
        // Wraps the synchronous engine check; with no scheduler applied, the work runs on whatever
        // thread subscribes.
        return Observable.just(sentenceTextInfoParams)
                .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByEngineSync(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 服务端检查拼写错误
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Map<String, WordCheckResult> checkSpellByServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // The synchronous server path fails fast when no data server is set, unlike
        // checkSpellByServer, which quietly emits an empty map.
        if (mDataServer == null) {
            throw new IllegalAccessError("please add spell-checker-data lib in project");
        }
        // Order matters: history marks the words it knows as checked, so checkFromServer then
        // sends only the rest to the remote service.
        Map<String, WordCheckResult> checkResultMap = convertToWordCheckResult(sentenceTextInfoParams);
        checkResultMap = checkFromHistory(checkResultMap);
        checkResultMap = checkFromServer(checkResultMap);
        if (SpellCheckerLogger.get().isDebug()) {
            for (String key : checkResultMap.keySet()) {
                WordCheckResult item = checkResultMap.get(key);
                SpellCheckerLogger.get().d("ServerCheck", item.toString());
            }
        }
        // Link items from the params are added after the server lookup, so they are never sent to
        // history or the server.
        WordUtil.addLinkItems(checkResultMap, sentenceTextInfoParams.getLinkItems());
        return checkResultMap;
    }

    /**
     * Creates unchecked entries that carry only the word and its offsets; correctness and
     * suggestions are filled in later by history or the server.
     */
    private Map<String, WordCheckResult> convertToWordCheckResult(SentenceTextInfoParams sentenceTextInfoParams) {
        Map<String, WordCheckResult> wordCheckResults = new HashMap<>();
        for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
            WordCheckResult result = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd());
            WordUtil.put(wordCheckResults, item.getWord(), result);
        }
        return wordCheckResults;
    }

    /**
     * Sends every word to history and copies correctness and suggestions into matching entries,
     * marking them checked. For example, with words "teh" and "cat" and a history that only knows
     * "teh", "teh" is settled here and "cat" stays unchecked.
     */
    private Map<String, WordCheckResult> checkFromHistory(Map<String, WordCheckResult> checkResultMap) {
        List<String> words = WordUtil.mapConvertToWordList(checkResultMap);
        // The returned map must not be null, since containsKey is called on it for every key.
        Map<String, WordCheckResult> historyResult = mDataServer.checkSpellFromHistory(words);
        for (String key : checkResultMap.keySet()) {
            if (historyResult.containsKey(key)) {
                WordCheckResult item = checkResultMap.get(key);
                WordCheckResult historyItem = historyResult.get(key);
                item.setCorrect(historyItem.isCorrect());
                item.setSuggestions(historyItem.getSuggestions());
                item.setChecked(true);
            }
        }
        return checkResultMap;
    }

    /**
     * Gathers the words still unchecked after history and asks the remote service about them.
     * Entries the response does not contain stay unchecked, which later lets
     * zipEngineAndServerData keep the engine's verdict.
     */
    private Map<String, WordCheckResult> checkFromServer(Map<String, WordCheckResult> checkResultMap) {
        List<String> needServerCheckWords = new ArrayList<>();
        for (String key : checkResultMap.keySet()) {
            WordCheckResult wordCheckResult = checkResultMap.get(key);
            if (!wordCheckResult.isChecked()) {
                needServerCheckWords.add(wordCheckResult.getWord());
            }
        }
        try {
            // Called even when the list is empty, for example when history settled every word.
            Map<String, WordCheckResult> remoteResult = mDataServer.checkSpellFromServer(needServerCheckWords);
            for (String key : checkResultMap.keySet()) {
                if (remoteResult.containsKey(key)) {
                    WordCheckResult item = checkResultMap.get(key);
                    WordCheckResult remoteItem = remoteResult.get(key);
                    item.setCorrect(remoteItem.isCorrect());
                    item.setSuggestions(remoteItem.getSuggestions());
                    item.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkResultMap;
    }

    /**
     * 服务端检查拼写错误
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByServer(final SentenceTextInfoParams sentenceTextInfoParams) {
        // Without a data server this emits one empty map, so zipEngineAndServerData in the serial
        // path keeps all engine entries.
        Observable<Map<String, WordCheckResult>> result = getEmptyResult();
        if (mDataServer == null) {
            return result;
        }

        // Same convert, history, server order as checkSpellByServerSync, run lazily on the
        // subscribing thread as chained map steps.
        return Observable.just(sentenceTextInfoParams)
                .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return convertToWordCheckResult(sentenceTextInfoParams);
                    }
                })
                .map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(Map<String, WordCheckResult> checkResultMap) {
                        return checkFromHistory(checkResultMap);
                    }
                })
                .map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(Map<String, WordCheckResult> checkResultMap) {
                        return checkFromServer(checkResultMap);
                    }
                })
                .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                    @Override
                    public void call(Map<String, WordCheckResult> checkResultMap) {
                        WordUtil.addLinkItems(checkResultMap, sentenceTextInfoParams.getLinkItems());
                        if (SpellCheckerLogger.get().isDebug()) {
                            for (String key : checkResultMap.keySet()) {
                                WordCheckResult item = checkResultMap.get(key);
                                SpellCheckerLogger.get().d("ServerCheck", item.toString());
                            }
                        }
                    }
                });
    }

    private Map<String, WordCheckResult> checkOnlyEngineSync(String sentence) {
        // Splits the raw sentence with the adapter first, then runs the same engine check as for
        // pre-split params.
        return checkSpellByEngineSync(mAdapter.getSplitWords(sentence));
    }

    private Map<String, WordCheckResult> checkOnlyEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
        return checkSpellByEngineSync(sentenceTextInfoParams);
    }

    /**
     * Splitting happens inside the chain, so it runs only when the Observable is subscribed.
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(String sentence) {
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByEngine(sentenceTextInfoParams);
                    }
                });
    }

    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(SentenceTextInfoParams sentenceTextInfoParams) {
        // Defers the engine check to subscription time by passing the params through just and
        // flatMap.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByEngine(sentenceTextInfoParams);
                    }
                });
    }

    private Map<String, WordCheckResult> checkOnlyServerSync(String sentence) {
        // Splits the sentence, then needs a data server or throws IllegalAccessError.
        return checkSpellByServerSync(mAdapter.getSplitWords(sentence));
    }

    private Map<String, WordCheckResult> checkOnlyServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
        return checkSpellByServerSync(sentenceTextInfoParams);
    }

    private Observable<Map<String, WordCheckResult>> checkOnlyServer(String sentence) {
        // Same split-then-check shape as checkOnlyEngine, but routed to checkSpellByServer.
        return Observable.just(sentence).map(new Func1<String, SentenceTextInfoParams>() {
            @Override
            public SentenceTextInfoParams call(String inputText) {
                return mAdapter.getSplitWords(inputText);
            }
        })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByServer(sentenceTextInfoParams);
                    }
                });
    }

    private Observable<Map<String, WordCheckResult>> checkOnlyServer(SentenceTextInfoParams sentenceTextInfoParams) {
        // Defers the server pipeline to subscription time with the params already split.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * Mutates and returns the engine map, overwriting an engine entry only when the server has a
     * checked entry for the same key. For example, engine {"teh": wrong} with server {"teh":
     * checked, correct} gives {"teh": correct}; an unchecked server entry leaves the engine's
     * verdict.
     */
    private Map<String, WordCheckResult> zipEngineAndServerData(Map<String, WordCheckResult> engineResult, Map<String,
            WordCheckResult> serverResult) {
        for (String key : engineResult.keySet()) {
            // Server keys absent from the engine map are never added.
            if (serverResult.containsKey(key) && serverResult.get(key).isChecked()) {
                engineResult.put(key, serverResult.get(key));
            }
        }
        return engineResult;
    }

    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(String sentence) {
        // Splits once so that both checks see the same word items and offsets.
        SentenceTextInfoParams sentenceTextInfoParams = mAdapter.getSplitWords(sentence);
        // Both checks run one after the other on the calling thread, the engine first and then the
        // server, and the server part throws when no data server is set.
        return zipEngineAndServerData(checkSpellByEngineSync(sentenceTextInfoParams), checkSpellByServerSync
                (sentenceTextInfoParams));
    }

    /**
     * 串行执行，先local后server
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(SentenceTextInfoParams
                                                                                    sentenceTextInfoParams) {

        // Same as the string overload but without splitting.
        return zipEngineAndServerData(checkSpellByEngineSync(sentenceTextInfoParams), checkSpellByServerSync
                (sentenceTextInfoParams));
    }

    /**
     * 串行执行，先local后server
     *
     * @param sentence
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(String sentence) {
        // Splits the text lazily, then hands off to the params overload.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSerialFromEngineAndServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 串行执行，先local后server
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(final SentenceTextInfoParams
                                                                                            sentenceTextInfoParams) {
        // Deferred by just and flatMap so that neither check starts before subscription.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        // zip pairs the single map emitted by each side, so one merged map is
                        // emitted once both have produced theirs.
                        return Observable.zip(checkSpellByEngine(sentenceTextInfoParams), checkSpellByServer
                                (sentenceTextInfoParams), new Func2<Map<String, WordCheckResult>, Map<String,
                                WordCheckResult>, Map<String, WordCheckResult>>() {
                            @Override
                            public Map<String, WordCheckResult> call(Map<String, WordCheckResult> engineResult,
                                                                     Map<String, WordCheckResult> serverResult) {
                                return zipEngineAndServerData(engineResult, serverResult);
                            }
                        }).doOnNext(new Action1<Map<String, WordCheckResult>>() {
                            @Override
                            public void call(Map<String, WordCheckResult> wordCheckResultMap) {
                                WordUtil.addLinkItems(wordCheckResultMap, sentenceTextInfoParams.getLinkItems());
                            }
                        });
                    }
                });
    }

    /**
     * 先发出local结果，再发出server结果
     *
     * @param sentence
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(String sentence) {
        // Splits the text lazily, then delegates to the params overload.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 先发出local结果，再发出server结果
     *
     * @param sentenceTextInfoParams
     * @return
     */
    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(final
                                                                                         SentenceTextInfoParams
                                                                                                 sentenceTextInfoParams) {
        // Emits two maps in sequence: the engine map first, then the server map.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        // concat subscribes to the server pipeline only after the engine pipeline
                        // completes, and the two maps are not merged, so subscribers must handle
                        // each emission on its own.
                        return Observable.concat(checkSpellByEngine(sentenceTextInfoParams), checkSpellByServer
                                (sentenceTextInfoParams));
                    }
                }).doOnNext(new Action1<Map<String, WordCheckResult>>() {
                    @Override
                    public void call(Map<String, WordCheckResult> wordCheckResultMap) {
                        WordUtil.addLinkItems(wordCheckResultMap, sentenceTextInfoParams.getLinkItems());
                    }
                });
    }

    /**
     * 通过编辑框中文本获取分词统计信息
     *
     * @param sentence
     * @return
     */
    public SentenceTextInfoParams getSplitFilterWords(String sentence) {
        // Exposes the adapter's split, giving callers the word items they can pass to the params
        // overloads.
        return mAdapter.getSplitWords(sentence);
    }

    /**
     * 获取空数据
     *
     * @return
     */
    private Observable<Map<String, WordCheckResult>> getEmptyResult() {
        // A new HashMap per call, so a caller that fills the emitted map never affects any other
        // empty result.
        Map<String, WordCheckResult> emptyList = new HashMap<>();
        return Observable.just(emptyList);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Releases the engine and clears the field, so setEngine must supply a new engine before
        // further local checks.
        this.mEngine.destroy();
        this.mEngine = null;
    }

}
