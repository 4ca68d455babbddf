/*
 * Enumerates three stages, whose ordinals 0 to 2 follow declaration order.
 */
package unnamed;

public enum FlowStage {
  INITIALIZE,
  SWITCH_TO_SOURCE_SERVICE,
  DECODE_DATA;
}
