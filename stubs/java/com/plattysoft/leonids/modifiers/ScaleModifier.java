// A plain stand-in for the Leonids particle library, which is not served for this build.
package com.plattysoft.leonids.modifiers;

/**
 * Scales a particle from one value to another between two points of its life. The stand-in
 * particle system only keeps these values.
 */
public class ScaleModifier {
    private final float mInitialValue;
    private final float mFinalValue;
    private final long mStartTime;
    private final long mEndTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMillis;
        mEndTime = endMillis;
    }
}
