/*
 * Mutable retry settings that are read when the retry handler is installed: three attempts by
 * default, an ExceptionRetryCondition built with false, and a delay function that wraps a callback
 * holding this policy.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class RetryPolicy {

   public final DelayCoroutine failureHandler = new DelayCoroutine(2, null);

   public Function2 onRetry = new RetryCallback(10);

   public RetryCondition shouldRetry = new RetryCondition(0);

   public int maxAttempts;

   public ExceptionRetryCondition shouldRetryOnException;

   public SwitchFunction2 delayMillis;

   public RetryPolicy() {
      ExceptionRetryCondition exceptionCondition = new ExceptionRetryCondition(false);
      this.maxAttempts = 3;
      this.shouldRetryOnException = exceptionCondition;
      RetryCallback delayCallback = new RetryCallback(this);
      this.delayMillis = new SwitchFunction2(delayCallback, 0);
   }
}
