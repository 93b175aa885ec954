/*
 * Maps effect types to concrete effect views and supplies the effect lists. getEffectList gives
 * every selectable effect with its label string and icon resources, getRandomEffectList gives the
 * pool of animated effects without labels, and getEffectView turns a chosen Effect plus message
 * text into a new view that already holds the text. All members are static and build fresh objects
 * on each call, so callers may change the returned lists and nothing is shared between calls.
 */
package com.nd.texteffect.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.AirPlaneView;
import com.nd.texteffect.view.ArtilleryView;
import com.nd.texteffect.view.BarrageView;
import com.nd.texteffect.view.FireworksView;
import com.nd.texteffect.view.FlashShakeView;
import com.nd.texteffect.view.HackerView;
import com.nd.texteffect.view.KnockWallView;
import com.nd.texteffect.view.LightningView;
import com.nd.texteffect.view.NormalView;
import com.nd.texteffect.view.ParallelView;
import com.nd.texteffect.view.PinyinView;
import com.nd.texteffect.view.ShyView;
import com.nd.texteffect.view.SpellView;

import java.util.ArrayList;

public class EffectFactory {

    public EffectFactory() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new list of 14 entries, NORMAL first and RANDOM second, each pairing a type with
     * its label string resource and icon drawable resource. A type added here without a matching
     * branch in getEffectView renders as an ArtilleryView.
     */
    public static ArrayList<Effect> getEffectList() {
        // The order of the add calls is the order of the returned list; inserting an entry shifts
        // the index of every later one.
        ArrayList<Effect> effectList = new ArrayList<Effect>();
        effectList.add(new Effect(EffectType.NORMAL, R.string.texteffect_normal, R.drawable.flashchat_icon_texteffect_normal));
        effectList.add(new Effect(EffectType.RANDOM, R.string.texteffect_random, R.drawable.flashchat_icon_texteffect_random));
        effectList.add(new Effect(EffectType.ARTILLERY, R.string.texteffect_artillery, R.drawable.flashchat_icon_texteffect_artillery));
        effectList.add(new Effect(EffectType.SHY, R.string.texteffect_shy, R.drawable.flashchat_icon_texteffect_shy));
        effectList.add(new Effect(EffectType.BARRAGE, R.string.texteffect_barrage, R.drawable.flashchat_icon_texteffect_barrage));
        effectList.add(new Effect(EffectType.PINYIN, R.string.texteffect_pinyin, R.drawable.flashchat_icon_texteffect_phonetic));
        effectList.add(new Effect(EffectType.FLASHSHAKE, R.string.texteffect_flashshake, R.drawable.flashchat_icon_texteffect_flashshake));
        effectList.add(new Effect(EffectType.LIGHTNING, R.string.texteffect_lightning, R.drawable.flashchat_icon_texteffect_lightning));
        effectList.add(new Effect(EffectType.SPELL, R.string.texteffect_spell, R.drawable.flashchat_icon_texteffect_spelling));
        effectList.add(new Effect(EffectType.PARALLET, R.string.texteffect_parallet, R.drawable.flashchat_icon_texteffect_parallel));
        effectList.add(new Effect(EffectType.AIRPLANE, R.string.texteffect_airplane, R.drawable.flashchat_icon_texteffect_airplane));
        effectList.add(new Effect(EffectType.KNOCKWALL, R.string.texteffect_knockwall, R.drawable.flashchat_icon_texteffect_knockwall));
        effectList.add(new Effect(EffectType.HACKER, R.string.texteffect_hacker, R.drawable.flashchat_icon_texteffect_hacker));
        effectList.add(new Effect(EffectType.FIREWORKS, R.string.texteffect_fireworks, R.drawable.flashchat_icon_texteffect_fireworks));
        return effectList;
    }

    /**
     * Builds a new list of the 12 animated types, leaving out NORMAL and RANDOM, with the
     * type-only Effect constructor since no label or icon is given. Index 0 is ARTILLERY and index
     * 11 is FIREWORKS; index 4, for example, is FLASHSHAKE.
     */
    public static ArrayList<Effect> getRandomEffectList() {
        ArrayList<Effect> effectList = new ArrayList<Effect>();
        effectList.add(new Effect(EffectType.ARTILLERY));
        effectList.add(new Effect(EffectType.SHY));
        effectList.add(new Effect(EffectType.BARRAGE));
        effectList.add(new Effect(EffectType.PINYIN));
        effectList.add(new Effect(EffectType.FLASHSHAKE));
        effectList.add(new Effect(EffectType.LIGHTNING));
        effectList.add(new Effect(EffectType.SPELL));
        effectList.add(new Effect(EffectType.PARALLET));
        effectList.add(new Effect(EffectType.AIRPLANE));
        effectList.add(new Effect(EffectType.KNOCKWALL));
        effectList.add(new Effect(EffectType.HACKER));
        effectList.add(new Effect(EffectType.FIREWORKS));
        return effectList;
    }

    /**
     * Compares the effect's type against each supported type in turn and delegates to the matching
     * create method, so the returned view already has its text set. The effect itself must not be
     * null, since its type is read in the first comparison.
     */
    public static EffectViewInterface getEffectView(Context context, String text, Effect effect) {
        // getmType() is read again for each comparison, so SPELL, the last branch, is reached only
        // after eleven failed checks.
        if (effect.getmType() == EffectType.ARTILLERY) {
            return createArtilleryView(context, text);
        } else if (effect.getmType() == EffectType.KNOCKWALL) {
            return createKnockWallView(context, text);
        } else if (effect.getmType() == EffectType.LIGHTNING) {
            return createLightningView(context, text);
        } else if (effect.getmType() == EffectType.AIRPLANE) {
            return createAirPlaneView(context, text);
        } else if (effect.getmType() == EffectType.FLASHSHAKE) {
            return createFlashShakeView(context, text);
        } else if (EffectType.PINYIN == effect.getmType()) {
            return createPinyinView(context, text);
        } else if (EffectType.BARRAGE == effect.getmType()) {
            return createBarrageView(context, text);
        } else if (effect.getmType() == EffectType.SHY) {
            return createShyView(context, text);
        } else if (effect.getmType() == EffectType.PARALLET) {
            return createParallelView(context, text);
        } else if (effect.getmType() == EffectType.HACKER) {
            return createHackerView(context, text);
        } else if (effect.getmType() == EffectType.FIREWORKS) {
            return createFireworksView(context, text);
        } else if (effect.getmType() == EffectType.SPELL) {
            return createSpellView(context, text);
        }
        // Any type not matched above, including NORMAL, RANDOM or a null type, falls back to an
        // ArtilleryView, so this method never returns null.
        return createArtilleryView(context, text);
    }

    /**
     * Each create method follows the same two steps: construct with the context only, then call
     * setEffectText before returning, so the text is in place before the caller gets the view.
     */
    private static EffectViewInterface createSpellView(Context context, String text) {
        SpellView view = new SpellView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createHackerView(Context context, String text) {
        HackerView view = new HackerView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createArtilleryView(Context context, String text) {
        // Shared by the ARTILLERY branch and the final fallback in getEffectView.
        ArtilleryView view = new ArtilleryView(context);
        view.setEffectText(text);
        return view;

    }

    private static EffectViewInterface createFlashShakeView(Context context, String text) {
        FlashShakeView view = new FlashShakeView(context);
        view.setEffectText(text);
        return view;

    }

    private static EffectViewInterface createAirPlaneView(Context context, String text) {
        AirPlaneView view = new AirPlaneView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createLightningView(Context context, String text) {
        LightningView view = new LightningView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createNormalView(Context context, String text) {
        NormalView view = new NormalView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createShyView(Context context, String text) {
        ShyView shyView = new ShyView(context);
        shyView.setEffectText(text);
        return shyView;
    }

    private static EffectViewInterface createKnockWallView(Context context, String text) {
        KnockWallView view = new KnockWallView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createPinyinView(Context context, String text) {
        PinyinView view = new PinyinView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createBarrageView(Context context, String text) {
        BarrageView view = new BarrageView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createParallelView(Context context, String text) {
        ParallelView view = new ParallelView(context);
        view.setEffectText(text);
        return view;
    }

    private static EffectViewInterface createFireworksView(Context context, String text) {
        FireworksView view = new FireworksView(context);
        view.setEffectText(text);
        return view;
    }

}
