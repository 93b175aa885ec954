/*
 * Turns a DBUserInfo into the view (IParticle) that displays it, choosing the concrete particle
 * class from the info's type string. When the caller passes back a previously built particle whose
 * type already matches, that particle is reused instead. The constructor is private, so the nested
 * Dagger module is the only place that builds the factory, and it exposes one singleton IFactory.
 * Whichever particle is chosen, get pushes the info into it before returning, so callers always
 * receive a view already bound to the data.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import dagger.Provides;

import javax.inject.Singleton;

public class Factory implements IFactory {

    private static final String TAG = "Factory";

    private Factory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IParticle get(@NonNull Context context, @NonNull DBUserInfo info, @Nullable IParticle reusedIParticle) {
        String type = info.getType();
        IParticle iParticle;
        // Reuse requires a non-null particle whose reported type equals the info's type. For
        // example, a ParticleText (type TEXT) passed in with an ICON info is discarded and a new
        // ParticleIcon is created instead.
        if (reusedIParticle == null || !EntStringUtil.equal(reusedIParticle.getDbUserInfoType(), type)) {
            if ("TEXT".equals(type)) {
                iParticle = new ParticleText(context);
            } else if ("ICON".equals(type)) {
                iParticle = new ParticleIcon(context);
            } else if ("BIRTHDAY".equals(type)) {
                iParticle = new ParticleBirthday(context);
            } else if ("ICON_TEXT".equals(type)) {
                iParticle = new ParticleIconText(context);
            } else if ("AVATAR".equals(type)) {
                iParticle = new ParticleAvatar(context);
            } else if ("LABEL".equals(type)) {
                iParticle = new ParticleLabel(context);
            } else if ("NAME".equals(type)) {
                iParticle = new ParticleName(context);
            } else if ("ORG_USER_CODE".equals(type)) {
                iParticle = new ParticleUserCode(context);
            } else if ("MUL_TEXT".equals(type)) {
                iParticle = new ParticleMulText(context);
            } else {
                // When no particle is reused, unrecognised type strings, including null, end here.
                // They are logged as a warning through the shared component's logger and then
                // thrown, so callers must handle UIVException rather than expect a null view.
                UIVException exception = new UIVException("unknown user info type=" + type);
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, "update: ", exception);
                throw exception;
            }
        } else {
            iParticle = reusedIParticle;
        }

        // Runs for both new and reused particles, so a reused view is rebound to the new info.
        iParticle.setDbUserInfo(info);

        return iParticle;
    }

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IFactory factory() {
            return new Factory();
        }
    }
}
