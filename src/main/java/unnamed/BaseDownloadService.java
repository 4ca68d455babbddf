/*
 * Abstract base that adds no members to ServiceBase; subclasses provide all behaviour.
 */
package unnamed;

public abstract class BaseDownloadService extends ServiceBase {}
