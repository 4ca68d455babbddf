/*
 * configure turns a start velocity and distance into a piecewise-linear speed profile of up to
 * three segments, tagged by phase: 1 is one ramp down to zero, 2 is a first segment then a linear
 * fall to zero, and 3 rises to maxVelocity, holds it, then falls. getInterpolation integrates that
 * profile into the distance covered by time t and records t, so getCurrentVelocity and isFinished
 * describe the last sample; configure must run before sampling.
 */
package unnamed;

/** Interpolator following an accelerate, cruise and decelerate velocity profile. */
public final class EaseCurve implements Interpolator2 {
   public float startSpeed;
   public float peakSpeed;
   public float endSpeed;
   public float accelDuration;
   public float cruiseDuration;
   public float decelDuration;
   public float accelDistance;
   public float cruiseDistance;
   public float totalDistance;
   public int phase;
   public boolean negated;
   public float offset;
   public float lastOutput;
   public float lastInput;

   public EaseCurve() {
   }

   public void configure(float velocity, float distance, float maxAcceleration, float maxVelocity, float maxTime) {
      this.totalDistance = distance;
      // Zero is replaced by 1.0E-4 so the divisions by velocity below stay finite.
      if(velocity == 0.0F) {
         velocity = 1.0E-4F;
      }
      float speedRamp = velocity / maxAcceleration;
      float distanceRamp = speedRamp * velocity / 2.0F;
      // A negative velocity skips the stop and hold cases: speed climbs from it through zero to
      // sqrt(maxAcceleration * distance + velocity^2 / 2), then falls to zero, or is capped at
      // maxVelocity as a trapezoid.
      if(velocity < 0.0F) {
         float didNotReachMax = (float)Math.sqrt((double)((distance - -velocity / maxAcceleration * velocity / 2.0F) * maxAcceleration));
         if(didNotReachMax < maxVelocity) {

            this.phase = 2;
            this.startSpeed = velocity;
            this.peakSpeed = didNotReachMax;
            this.endSpeed = 0.0F;
            float accel = this.accelDuration = (didNotReachMax - velocity) / maxAcceleration;
            this.cruiseDuration = didNotReachMax / maxAcceleration;
            this.accelDistance = (velocity + didNotReachMax) * accel / 2.0F;
            this.cruiseDistance = distance;
            this.totalDistance = distance;
            return;
         }

         this.phase = 3;
         this.startSpeed = velocity;
         this.peakSpeed = maxVelocity;
         this.endSpeed = maxVelocity;
         float accelTime = this.accelDuration = (maxVelocity - velocity) / maxAcceleration;
         float decelTime = this.decelDuration = maxVelocity / maxAcceleration;
         float accelDistance2 = (velocity + maxVelocity) * accelTime / 2.0F;
         float decelDistance = decelTime * maxVelocity / 2.0F;
         this.cruiseDuration = (distance - accelDistance2 - decelDistance) / maxVelocity;
         this.accelDistance = accelDistance2;
         this.cruiseDistance = distance - decelDistance;
         this.totalDistance = distance;
         return;
      }
      // Stopping would already cover the distance: speed falls from velocity to 0 over 2 *
      // distance / velocity, an area of exactly distance.
      if(distanceRamp >= distance) {

         this.phase = 1;
         this.startSpeed = velocity;
         this.peakSpeed = 0.0F;
         this.accelDistance = distance;
         this.accelDuration = 2.0F * distance / velocity;
         return;
      }
      float remainingEnd = distance - distanceRamp;
      float remainingEndRatio = remainingEnd / velocity;
      // Hold the start speed, then stop, if that takes under maxTime; e.g. velocity 2, distance
      // 10, acceleration 1: stopping takes 2 and covers 2, so the hold lasts 8 / 2 = 4, and the
      // total of 6 must be below maxTime.
      if(remainingEndRatio + speedRamp < maxTime) {

         this.phase = 2;
         this.startSpeed = velocity;
         this.peakSpeed = velocity;
         this.endSpeed = 0.0F;
         this.accelDistance = remainingEnd;
         this.cruiseDistance = distance;
         this.accelDuration = remainingEndRatio;
         this.cruiseDuration = speedRamp;
         return;
      }
      // Peak of a rise-then-stop triangle whose area is distance; velocity 1, distance 4,
      // acceleration 1 gives sqrt(4.5), about 2.12, rising for 1.12 and falling for 2.12.
      float peak = (float)Math.sqrt((double)(velocity * velocity / 2.0F + maxAcceleration * distance));
      float k = (peak - velocity) / maxAcceleration;
      this.accelDuration = k;
      float cruise = this.cruiseDuration = peak / maxAcceleration;
      if(peak < maxVelocity) {

         this.phase = 2;
         this.startSpeed = velocity;
         this.peakSpeed = peak;
         this.endSpeed = 0.0F;
         this.accelDuration = k;
         this.cruiseDuration = cruise;
         this.accelDistance = (velocity + peak) * k / 2.0F;
         this.cruiseDistance = distance;
         return;
      }

      // Trapezoid when the peak reaches maxVelocity; velocity 1, distance 20, acceleration 1,
      // maxVelocity 4: rise 3 covering 7.5, fall 4 covering 8, hold (20 - 7.5 - 8) / 4 = 1.125.
      this.phase = 3;
      this.startSpeed = velocity;
      this.peakSpeed = maxVelocity;
      this.endSpeed = maxVelocity;
      float accelTime = this.accelDuration = (maxVelocity - velocity) / maxAcceleration;
      float decelTime = this.decelDuration = maxVelocity / maxAcceleration;
      float accelDistance2 = (velocity + maxVelocity) * accelTime / 2.0F;
      float decelDistance = decelTime * maxVelocity / 2.0F;
      this.cruiseDuration = (distance - accelDistance2 - decelDistance) / maxVelocity;
      this.accelDistance = accelDistance2;
      this.cruiseDistance = distance - decelDistance;
      this.totalDistance = distance;
   }

   /**
    * Speed at time t, interpolated linearly within the segment containing t, and 0 once the
    * profile ends.
    */
   public float positionAt(float t) {
      if(t <= this.accelDuration) {

         return this.startSpeed + (this.peakSpeed - this.startSpeed) * t / this.accelDuration;
      } else {
         float t1 = t - this.accelDuration;
         if(this.phase == 1) {

            return 0.0F;
         } else if(t1 < this.cruiseDuration) {

            return this.peakSpeed + (this.endSpeed - this.peakSpeed) * t1 / this.cruiseDuration;
         } else {
            t1 -= this.cruiseDuration;
            return this.phase != 2 && t1 < this.decelDuration?this.endSpeed - this.endSpeed * t1 / this.decelDuration:0.0F;
         }
      }
   }

   @Override
   public float getCurrentVelocity() {
      return this.negated?-this.positionAt(this.lastInput):this.positionAt(this.lastInput);
   }

   @Override
   public float getInterpolation(float t) {
      float result;

      // Each branch adds the area under the speed line onto the distance reached at its segment's
      // start, so results join up at segment boundaries.
      if(t <= this.accelDuration) {

         result = this.startSpeed * t + (this.peakSpeed - this.startSpeed) * t * t / (this.accelDuration * 2.0F);
      } else if(this.phase == 1) {

         result = this.accelDistance;
      } else {
         float t1 = t - this.accelDuration;
         if(t1 < this.cruiseDuration) {

            result = this.accelDistance + this.peakSpeed * t1 + (this.endSpeed - this.peakSpeed) * t1 * t1 / (this.cruiseDuration * 2.0F);
         } else if(this.phase == 2) {

            result = this.cruiseDistance;
         } else {
            t1 -= this.cruiseDuration;
            if(t1 <= this.decelDuration) {

               result = this.cruiseDistance + this.endSpeed * t1 - this.endSpeed * t1 * t1 / (this.decelDuration * 2.0F);
            } else {

               result = this.totalDistance;
            }
         }
      }

      this.lastOutput = result;
      this.lastInput = t;
      return this.negated?this.offset - result:this.offset + result;
   }

   @Override
   public boolean isFinished() {
      // Finished once getCurrentVelocity at the last sample is below 1.0E-5 and the raw distance
      // is within 1.0E-5 of totalDistance; offset does not enter.
      return this.getCurrentVelocity() < 1.0E-5F && Math.abs(this.totalDistance - this.lastOutput) < 1.0E-5F;
   }
}
