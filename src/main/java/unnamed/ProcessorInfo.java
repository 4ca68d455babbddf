/*
 * Caches the processor count once at class load; later changes are not seen.
 */
package unnamed;

public abstract class ProcessorInfo {
	public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
