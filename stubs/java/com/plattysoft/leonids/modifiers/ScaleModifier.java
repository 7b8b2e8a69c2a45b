// A plain stand-in for the Leonids particle library, which is not served for this build.
package com.plattysoft.leonids.modifiers;

/**
 * Scales a particle from one value to another between two points of its life. The stand-in
 * particle system scales nothing.
 */
public class ScaleModifier {

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
