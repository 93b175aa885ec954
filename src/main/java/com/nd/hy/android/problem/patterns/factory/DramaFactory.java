/*
 * Builds a ProblemDrama from a data config: it creates the configured DramaDirector by reflection,
 * launches it with the given Bundle, then wraps it together with the ProblemContext.
 */
package com.nd.hy.android.problem.patterns.factory;

import android.os.Bundle;

import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DramaFactory implements Serializable {

    public DramaFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProblemDrama getProblemDrama(ProblemContext context, Bundle data, ProblemDataConfig dataConfig) {

        DramaDirector director = null;

        Class<? extends DramaDirector> dramaDirectorClass = dataConfig.getDramaDirectorClass();

        if (dramaDirectorClass != null) {
            try {
                // Needs an accessible no-argument constructor; the two caught reflection failures
                // are only printed and leave director null, which the check below turns into a
                // ProblemException.
                director = dramaDirectorClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (director == null) {
            throw new ProblemException("director is null. director must not be null");
        } else {
            // Launch runs before the drama is created, so the director already has its data when
            // ProblemDrama receives it.
            director.launch(data);
        }

        return new ProblemDrama(context, director);
    }
}
