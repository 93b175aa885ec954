/*
 * A TextView that attaches automatic spell checking to itself while it is constructed. The
 * constructors that take XML attributes first read the spell_checkStrategy attribute into
 * mStrategy, and only then call init, which hands that strategy and this view to Speller. The
 * order matters because init reads mStrategy. The context-only constructor skips attribute
 * parsing, so it passes a null strategy.
 */
package com.nd.sdp.android.check.spell.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.imapp.fix.Hack;

public class AutoSpellCheckTextView extends TextView {
    /**
     * Set by initAttrs from the layout attribute; it stays null when the one-argument constructor
     * is used.
     */
    private SpellChecker.CheckStrategy mStrategy;

    public AutoSpellCheckTextView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public AutoSpellCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
        init(context);
    }

    public AutoSpellCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        init(context);
    }
    /**
     * Runs once per constructor, after any attribute parsing, so the strategy it passes is final
     * for this view.
     */
    private void init(Context context) {
        Speller.with(context).checkStrategy(mStrategy).autoCheck(this);
    }

    /**
     * 获取策略
     * @param attrs
     */

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpellCheckViewStrategy);
        if (ta!=null){
            // The attribute values map by position to CHECK_FROM_LOCAL, CHECK_FROM_SERVER,
            // CHECK_SERIAL_FROM_LOCAL_TO_SERVER and CHECK_CONCURRENCY_LOCAL_WITH_SERVER (0 to 3).
            // A missing attribute reads as 0, and an out-of-range value such as 7 also falls back
            // to CHECK_FROM_LOCAL.
            int strategy = ta.getInt(R.styleable.SpellCheckViewStrategy_spell_checkStrategy, 0);
            switch (strategy) {
                case 0:
                    mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
                    break;
                case 1:
                    mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_SERVER;
                    break;
                case 2:
                    mStrategy = SpellChecker.CheckStrategy.CHECK_SERIAL_FROM_LOCAL_TO_SERVER;
                    break;
                case 3:
                    mStrategy = SpellChecker.CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER;
                    break;
                default:
                    mStrategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
            }
            // The TypedArray goes back to the framework pool here and must not be read afterwards.
            ta.recycle();
        }

    }
}
