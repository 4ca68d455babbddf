/*
 * State for an lo subclass: a header ga3 built from x03.a, a scratch ga3 of size 4, a sample
 * count, flags and start and end markers.
 */
package unnamed;

public final class SampleBufferHolder extends lo
{
  public final ga3 header;
  
  public final ga3 scratch;
  
  public int sampleCount;
  
  public int bufferFlags;
  
  public boolean started;
  public boolean ended;
  
  public SampleBufferHolder(pp4 output)
  {
  	super(output);
    this.header = new ga3(x03.a);
    this.scratch = new ga3(4);
  }
}
