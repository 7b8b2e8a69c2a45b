// A plain stand-in for the Leonids particle library, which is not served for this build.
package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a burst plainly: oneShot puts copies of the drawable over the activity's content at the
 * emitter, fades them out over their time to live and then removes them. There is no physics: the
 * speed, acceleration, rotation and scale settings change nothing.
 */
public class ParticleSystem {
    private final Activity mActivity;
    private final int mMaxParticles;
    private final int mDrawableResId;
    private final long mTimeToLive;
    private long mFadeOutDuration;
    private Interpolator mFadeOutInterpolator;

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        mActivity = a;
        mMaxParticles = maxParticles;
        mDrawableResId = drawableRedId;
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long milisecondsBeforeEnd, Interpolator interpolator) {
        mFadeOutDuration = milisecondsBeforeEnd;
        mFadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem setFadeOut(long duration) {
        return setFadeOut(duration, null);
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        return this;
    }

    /**
     * Adds numParticles copies of the drawable (at most maxParticles) at the emitter's centre.
     * Each one fades out during the last fade-out milliseconds of its life (its whole life when no
     * fade-out is set), and all are removed when the time to live is over.
     */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] contentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        content.getLocationInWindow(contentAt);
        float x = emitterAt[0] - contentAt[0] + emitter.getWidth() / 2f;
        float y = emitterAt[1] - contentAt[1] + emitter.getHeight() / 2f;
        long fade = mFadeOutDuration > 0 ? Math.min(mFadeOutDuration, mTimeToLive) : mTimeToLive;

        final List<View> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, mMaxParticles); i++) {
            ImageView particle = new ImageView(mActivity);
            particle.setImageResource(mDrawableResId);
            content.addView(particle, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x - particle.getDrawable().getIntrinsicWidth() / 2f);
            particle.setY(y - particle.getDrawable().getIntrinsicHeight() / 2f);
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setStartOffset(mTimeToLive - fade);
            fadeOut.setDuration(fade);
            fadeOut.setFillAfter(true);
            if (mFadeOutInterpolator != null) {
                fadeOut.setInterpolator(mFadeOutInterpolator);
            }
            particle.startAnimation(fadeOut);
            particles.add(particle);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View particle : particles) {
                    content.removeView(particle);
                }
            }
        }, mTimeToLive);
    }
}
