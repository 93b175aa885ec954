/*
 * Drives live spell checking for a TextView. Construction adds the no-suggestions input flag,
 * subscribes an Rx pipeline to text changes and selects the concurrent strategy. After a 150 ms
 * debounce, each edit is split into words on the main thread. Untagged words away from the cursor
 * are tagged and sent on, while the word at the cursor is underlined and parked in mEditintItem.
 * The check itself runs on an IO thread, and each incorrect result returns to the main thread to
 * be painted red, underlined and given suggestions. onDestroy ends the subscription and empties
 * TextLine's static cache.
 */
package com.nd.sdp.android.check.spell.view;

import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuggestionSpan;
import android.util.Log;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.sdp.android.check.spell.view.span.CustomForegroundColorSpan;
import com.nd.sdp.android.check.spell.view.span.CustomSuggestionSpan;
import com.nd.sdp.android.check.spell.view.span.CustomUnderlineSpan;
import com.nd.sdp.android.check.spell.view.span.SpellSpan;
import com.nd.sdp.android.check.spell.view.span.TagSpan;
import com.nd.sdp.android.lifecycle.manager.DefaultLifecycleTracker;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.android.spell.checker.SpellTool;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>Description: TextView和editText拼写校验的辅助类</p>
 */
class SpellCheckViewHelper extends DefaultLifecycleTracker {
    /**
     * The view being checked; every span change goes through its getEditableText, cast to
     * SpannableStringBuilder.
     */
    private TextView mTextView;
    /**
     * Read on the IO thread when each batch is checked, so a later setSpellCheckStrategy call
     * affects the next batch. init sets it to CHECK_CONCURRENCY_LOCAL_WITH_SERVER.
     */
    private SpellChecker.CheckStrategy mStrategy;
    private SpannableStringBuilder mStringBuilder;
    /**
     * The word holding the cursor at the latest split. getNoSpellCheckWords never puts it in the
     * batch, but switchMap appends it, untagged, to the next batch that gets that far, unless that
     * batch already has a word starting at the same offset.
     */
    private SentenceWordItem mEditintItem;
    /**
     * Holds the watcher subscription, including any restarted after an error. onDestroy
     * unsubscribes it and sets it to null.
     */
    private CompositeSubscription mSubscription;

    private SpellCheckViewHelper(TextView textView) {
        mTextView = textView;
        mSubscription = new CompositeSubscription();
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpellCheckViewHelper newInstance(TextView textView) {
        return new SpellCheckViewHelper(textView);
    }

    public void setSpellCheckStrategy(SpellChecker.CheckStrategy strategy) {
        mStrategy = strategy;
    }

    /**
     * Each stage is an inner class reading this helper's fields, so the pipeline keeps the helper
     * and its view reachable until it is unsubscribed.
     */
    private void addTextChangeWatcher() {
        Subscription subscription = RxTextView.textChanges(mTextView)//text变更，编辑器获得数据
                .debounce(150, TimeUnit.MILLISECONDS)//去除间隔150ms内的重复输入字符请求
                .filter(new Func1<CharSequence, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(CharSequence charSequence) {//非空字符
                        SpellCheckerLogger.get().d("RxSchedulers","filter is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));
                        // Runs on the thread debounce emits on, before the move to the main
                        // thread. A missing checker or blank text ends the event here; for example
                        // "   " trims to length 0.
                        return getSpellChecker() != null && charSequence.toString().trim().length() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//会返回主线程
                .flatMap(new Func1<CharSequence, Observable<SentenceTextInfoParams>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<SentenceTextInfoParams> call(CharSequence charSequence) {

                        SpellCheckerLogger.get().d("RxSchedulers","flatMap is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));

                        // Splitting reads and changes the view's spans, which is why the stream
                        // moves to the main thread just before this step.
                        return Observable.just(getNoSpellCheckWords(charSequence));
                    }
                })
                .filter(new Func1<SentenceTextInfoParams, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(SentenceTextInfoParams textInfoParams) {

                        SpellCheckerLogger.get().d("RxSchedulers","filter is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));
                        // Drops events with nothing new to check, such as when every word already
                        // carries a TagSpan. A pending mEditintItem then waits for a later batch.
                        return !textInfoParams.getWordItems().isEmpty();
                    }
                })
                .switchMap(new Func1<SentenceTextInfoParams, Observable<SentenceTextInfoParams>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<SentenceTextInfoParams> call(SentenceTextInfoParams params) {

                        SpellCheckerLogger.get().d("RxSchedulers","switchMap is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));
                        // Each word sent on loses its old spell spans and gains a TagSpan, so
                        // later passes treat it as checked. A word starting where mEditintItem
                        // starts takes its place.
                        for (SentenceWordItem item : params.getWordItems()) {
                            if (null != mEditintItem && item.getStart() == mEditintItem.getStart()) {
                                mEditintItem = null;
                            }
                            removeOldSpan(item, null);
                            setTagSpan(item);
                        }

                        // Otherwise the remembered cursor word joins this batch without a tag, so
                        // it is checked now yet stays eligible in later passes.
                        if (null != mEditintItem && !params.getWordItems().contains(mEditintItem)) {
                            params.getWordItems().add(mEditintItem);
                            mEditintItem = null;
                        }

                        return Observable.just(params);
                    }
                })
                .observeOn(Schedulers.io())//开启一个IO线程
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {

                        SpellCheckerLogger.get().d("RxSchedulers","flatMap is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));

                        for (SentenceWordItem item : params.getWordItems()) {
                            SpellCheckerLogger.get().d("RxSchedulers", "WordChecker --> [" + item.getWord() + ", " + item.getStart() + ", " + item.getEnd() + "]");
                        }

                        // Runs on the IO thread with whatever mStrategy holds at this moment.
                        return getSpellChecker().checkSpell(params, mStrategy);
                    }
                })
                .flatMap(new Func1<Map<String, WordCheckResult>, Observable<WordCheckResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<WordCheckResult> call(Map<String, WordCheckResult> map) {

                        SpellCheckerLogger.get().d("RxSchedulers","map is mainThread = " +  (Looper.getMainLooper() == Looper.myLooper()));

                        // Flattens the word-to-result map so the subscriber gets one result at a
                        // time.
                        return Observable.from(WordUtil.mapConvertToList(map));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//会返回主线程
                .subscribe(new Action1<WordCheckResult>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(WordCheckResult word) {

                        SpellCheckerLogger.get().d("RxSchedulers","subscribe is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));

                        SpellCheckerLogger.get().d("RxSchedulers", "word --> " + word.getWord());
                        // Only incorrect words are styled. Correct ones keep just the TagSpan,
                        // because their older spans were removed in switchMap.
                        if (null != word && !word.isCorrect()) {
                            setSuggestionSpan(word, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        SpellCheckerLogger.get().d("SpellCheckViewHelper", throwable.toString());
                        // The ended stream cannot deliver more edits, so a new one is started
                        // unless the helper has been destroyed.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            addTextChangeWatcher();
                        }
                    }
                });
        // Registering here lets onDestroy end the stream, and lets a restart from the error
        // handler be ended the same way.
        mSubscription.add(subscription);
    }

    /**
     * 为需要校验的文字加上tag
     *
     * @param item
     */
    private void setTagSpan(SentenceWordItem item) {
        // The TagSpan marks a word as sent for checking; isSpellChecked and the middle branch of
        // getNoSpellCheckWords look for it at the word's start offset.
        SpannableStringBuilder span = (SpannableStringBuilder) mTextView.getEditableText();
        int color = mTextView.getCurrentTextColor();

        span.setSpan(new TagSpan(color), item.getStart(), item.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//两端插入的字符都不纳入Span
    }

    /**
     * 从TextView中获取需要校验的词
     *
     * @param charSequence
     * @return
     */
    private SentenceTextInfoParams getNoSpellCheckWords(CharSequence charSequence) {
        // Chooses which split words to check by their position relative to the cursor. Untagged
        // words away from the cursor are collected, while the word being typed is underlined,
        // stored in mEditintItem and left out.
        SpellChecker checker = getSpellChecker();
        //初始化字符串，缓存中间变量
        SentenceTextInfoParams resultParams;
        if (checker == null) {

            // This empty result is dropped later by the isEmpty filter.
            resultParams = new SentenceTextInfoParams("", new ArrayList<SentenceWordItem>(),
                    new ArrayList<SentenceWordItem>());
        } else {
            SentenceTextInfoParams params = checker.getSplitFilterWords(charSequence.toString());//分词处理
            List<SentenceWordItem> words = params.getWordItems();//需要词
            List<SentenceWordItem> linkWords = params.getLinkItems();//无需校验的词
            SpannableStringBuilder span = (SpannableStringBuilder) mTextView.getEditableText();//实际编辑的字符串
            // Words the checker returns as links must not look misspelled, so any spell spans over
            // their ranges are removed.
            if (!linkWords.isEmpty()) {//link词不为空
                removeLinkSpan(linkWords, span);//删除link的Span
            }


            // With no cursor, getSelectionStart returns -1. That lands in the middle branch below,
            // where every word lies after the cursor, so all untagged words are collected.
            int cursorPos = Selection.getSelectionStart(charSequence);
            List<SentenceWordItem> noSpellCheckWords = new ArrayList<>();

            if (!words.isEmpty()) {
                // The cursor is compared with the last word's end E. If the cursor is past E,
                // untagged words are collected from last to first; if it is before E, the words
                // are scanned for the one holding it; if it equals E, the last word is being
                // typed. For example, a last word ending at 7 with the cursor at 7 takes the third
                // path.
                int size = words.size();
                //如果当前位置位于所有的词之后
                if (cursorPos > words.get(size - 1).getEnd()) {
                    //从后到前进行拼写校验
                    for (int i = size - 1; i >= 0; i--) {
                        SentenceWordItem word = words.get(i);
                        if (isSpellChecked(span, word)) {
                            continue;
                        }
                        noSpellCheckWords.add(word);
                    }
                } else if (cursorPos != words.get(size - 1).getEnd()) {
                    for (SentenceWordItem word : words) {
                        // Together these tests pass a word only when the cursor is strictly before
                        // its start or strictly after its end. For a word spanning 4 to 7, a
                        // cursor at 4, 5, 6 or 7 makes it the word being typed instead.
                        if (word.getEnd() != cursorPos
                                && (word.getStart() >= cursorPos || word.getEnd() <= cursorPos)
                                && word.getStart() != cursorPos) {
                            TagSpan[] tagSpans = span.getSpans(word.getStart(), word.getStart(), TagSpan.class);//未校验过的词
                            if (tagSpans == null || tagSpans.length == 0) {
                                noSpellCheckWords.add(word);
                            }
                            continue;
                        }
                        //当前正在编辑的单词
                        mEditintItem = word;

                        //去除之前的样式
                        removeOldSpan(word, span);
                        span.setSpan(new CustomUnderlineSpan(), word.getStart(), word.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Stopping here leaves any words after the cursor word for a later pass.
                        break;
                    }
                } else {
                    // The cursor sits exactly at the last word's end, so that word counts as being
                    // typed: it gets a plain underline in place of its spell spans and is not
                    // collected.
                    SentenceWordItem word = words.get(size - 1);
                    if (isSpellChecked(span, word)) {
                        removeOldSpan(word, span);
                    }
                    mEditintItem = word;
                    // 设置新的样式
                    span.setSpan(new CustomUnderlineSpan(), word.getStart(), word.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            resultParams = new SentenceTextInfoParams(charSequence.toString(), noSpellCheckWords, params.getLinkItems());
        }

        return resultParams;
    }

    /**
     * 删除list中的Span
     *
     * @param wordList
     * @param span
     */
    private void removeLinkSpan(List<SentenceWordItem> wordList, SpannableStringBuilder span) {
        //移除无需词中的Span，无需词是不需要进行校验的
        for (SentenceWordItem word : wordList) {
            // Removes every SpellSpan overlapping the link word's range, not only spans at its
            // edges.
            SpellSpan[] spans = span.getSpans(word.getStart(), word.getEnd(), SpellSpan.class);

            for (SpellSpan tagSpan : spans) {
                span.removeSpan(tagSpan);
            }
        }
    }

    /**
     * 判断当前词是否被拼写检测过
     *
     * @param span
     * @param item
     * @return
     */
    private boolean isSpellChecked(SpannableStringBuilder span, SentenceWordItem item) {
        // A word counts as checked only when a TagSpan is found at its start offset; the end
        // offset is not consulted.
        TagSpan[] tagSpans = span.getSpans(item.getStart(), item.getStart(), TagSpan.class);
        return tagSpans != null && tagSpans.length > 0;
    }


    /**
     * 设置拼写引擎返回的建议
     *
     * @param result
     */
    private void setSuggestionSpan(WordCheckResult result, SpannableStringBuilder span) {
        // A null builder means the view's current editable text is used.
        if (null == span) {
            span = (SpannableStringBuilder) mTextView.getEditableText();
        }
        CustomUnderlineSpan spellSpan = new CustomUnderlineSpan();
        ForegroundColorSpan colorSpan = new CustomForegroundColorSpan(Color.RED);
        span.setSpan(colorSpan, result.getStart(), result.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(spellSpan, result.getStart(), result.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour, underline and suggestion spans all cover the same range; the suggestion span
        // always uses Locale.US and FLAG_EASY_CORRECT.
        span.setSpan(new CustomSuggestionSpan(Locale.US, result.getSuggestions(), SuggestionSpan.FLAG_EASY_CORRECT),
                result.getStart(), result.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 删除旧的Span
     *
     * @param result
     */
    private SpannableStringBuilder removeOldSpan(SentenceWordItem result, SpannableStringBuilder prevSpan) {
        if (null == prevSpan) {
            prevSpan = (SpannableStringBuilder) mTextView.getEditableText();
        }

        // Spans are looked up only at the word's two edge offsets, not across its whole range.
        // Only SpellSpan instances among them are removed, so other character styles survive. A
        // span touching both edges appears twice in the list.
        CharacterStyle[] wordStarts = prevSpan.getSpans(result.getStart(), result.getStart(), CharacterStyle.class);
        CharacterStyle[] wordEnds = prevSpan.getSpans(result.getEnd(), result.getEnd(), CharacterStyle.class);
        List<CharacterStyle> characterStyles = new ArrayList<>();
        Collections.addAll(characterStyles, wordStarts);
        Collections.addAll(characterStyles, wordEnds);

        if (characterStyles != null && characterStyles.size() > 0) {
            for (CharacterStyle style : characterStyles) {
                if (style instanceof SpellSpan) {
                    prevSpan.removeSpan(style);
                }
            }
        }
        return prevSpan;
    }


    /**
     * The watcher is subscribed before the strategy is set. That order works because mStrategy is
     * read only when a batch is checked.
     */
    private void init() {
        //关闭输入法的拼写建议
        mTextView.setInputType(mTextView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mStringBuilder = (SpannableStringBuilder) mTextView.getText();
        //添加EditText 设置文本监听
        addTextChangeWatcher();

        setSpellCheckStrategy(SpellChecker.CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER);
        //初始化拼写引擎
        SpellTool.init(mTextView.getContext());
    }

    /**
     * Looked up from SpellTool on every call rather than cached; the pipeline's first filter
     * treats null as no checker.
     */
    private SpellChecker getSpellChecker() {
        return SpellTool.getInstance(mTextView.getContext());
    }

    /**
     * 取消订阅,清空变量,使activity可释放
     */
    @Override
    public void onDestroy() {
        // Nulling the field also stops the error handler from restarting the watcher after
        // destruction.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        Log.d(SpellCheckViewHelper.class.getSimpleName(), "onDestroy");

        clearTextLineCache();
    }
    /**
     * Uses reflection to reach the static sCached array of android.text.TextLine and set each slot
     * to null. If the field is missing or unreadable, the exception is printed and the array is
     * left as it was.
     */
    private void clearTextLineCache() {
        Field sCached = null;
        try {
            sCached = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            sCached.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sCached != null) {
            Object val = null;
            try {
                val = sCached.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (val != null) {
                int len = Array.getLength(val);
                for (int i = 0; i < len; i++) {
                    Array.set(val, i, null);
                }
            }
        }
    }
}
