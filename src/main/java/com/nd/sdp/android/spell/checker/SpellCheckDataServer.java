package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import java.util.List;
import java.util.Map;

/**
 * 获取数据源，并且保存到数据源的接口。
 */
public interface SpellCheckDataServer {
    /**
     * 初始化
     */
    public void init(Context context);

    /**
     * 从服务端获取拼写检查结果
     */
    Map<String, WordCheckResult> checkSpellFromServer(List<String> words);

    /**
     * 从历史记录获取拼写检查结果
     */
    Map<String, WordCheckResult> checkSpellFromHistory(List<String> words);

    /**
     * 从本地用户词典获取拼写检查结果
     *
     * @param words 待检查的字段
     */
    Map<String, WordCheckResult> checkSpellFromUserDict(List<String> words);


    /**
     * 将该字段保存到用户词典
     *
     * @param word
     */
    void saveToUserDict(String word);
}
