/*
 * Names four task states: failed, success, ready to run and running.
 */
package unnamed;

public enum TaskStatus {
    FAILED,
    SUCCESS,
    READY_TO_RUN,
    RUNNING,
}
