package com.nd.texteffect;

/**
 * effect chooser callback
 */
public interface IEffectEvent {
    /**
     * if choose random, effectId == EffectType.RANDOM, otherwise effectId == choosed effect id
     * @param effectId selected effect type value
     * @param choosedEffectId effect type value actually used
     */
    void onSelected(int effectId, int choosedEffectId);
}
