/*
 * Three levels declared in the order STRICT, LOG, QUIET, so their ordinals run from 0 to 2.
 */
package unnamed;

public enum ReportLevel {
    STRICT, LOG, QUIET;
}
