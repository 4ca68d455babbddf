/*
 * Immutable holder that pairs a read configuration and data source with an integer index.
 */
package unnamed;

public final class ReadResult {

   public final ReadConfig config;
   public final ReadSource dataSource;
   public final int index;

   public ReadResult(ReadConfig config, ReadSource dataSource, int index, long fileSize) {
      this.config = config;
      this.dataSource = dataSource;
      this.index = index;
   }
}
