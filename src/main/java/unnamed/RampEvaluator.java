/*
 * Extends AnimationSpec with four evaluations over from, to and velocity; two also take a long
 * time.
 */
package unnamed;

public interface RampEvaluator extends AnimationSpec {
    float evaluateAtTime(long time, float from, float to, float velocity);

    float evaluateFloat(float from, float to, float velocity);

    long evaluateLong(float from, float to, float velocity);

    float evaluateSlope(long time, float from, float to, float velocity);
}
