/*
 * Fallback extra that parses nothing and renders a unit as an UnknownModel from its title, cover
 * and description alone.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.learning.card.model.LearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.android.view.template.vm.UnknownModel;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownUnitExtra extends LearningExtra {

    public UnknownUnitExtra(String jExtra, String... data) {
        super(jExtra, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes null as the raw extra and no further data, so the unit's own extras are never read.
     */
    @NonNull
    public static UnknownUnitExtra bind(LearningUnit unit) {
        UnknownUnitExtra extra = new UnknownUnitExtra(null);
        unit.setExtraData(extra);
        return extra;
    }

    /**
     * Returns null for every raw string and index, so no extra data is ever produced.
     */
    @Override
    protected Object parseExtraData(String raw, int index) {
        return null;
    }

    /**
     * The model is given no commands, so no click action is attached.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        return new UnknownModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .setDescription(unit.getDescription())
                .createUnknownModel();
    }

}
