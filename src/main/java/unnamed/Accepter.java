/*
 * Declares a readiness check and a test of whether a given object is accepted.
 */
package unnamed;

public interface Accepter {
  boolean isReady();
  boolean accepts(Object data);
}
