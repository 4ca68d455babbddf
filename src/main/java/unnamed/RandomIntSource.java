/*
 * Fulfils jl3's random-number methods by delegating to the Random from getRandom.
 */
package unnamed;

import java.util.Random;

public abstract class RandomIntSource extends jl3
{
	public abstract Random getRandom();
	
	@Override
	public final int a(int i)
	{
		// Keeps the top i bits. The mask is all ones for positive i and zero for 0, so i=3 yields
		// 0..7 and i=0 yields 0.
		return (getRandom().nextInt() >>> (32 - i)) & (-i)>>31;
	}
	
	@Override
	public final int b() {
		return getRandom().nextInt();
	}
	
	@Override
	public final int c(int i) {
		return getRandom().nextInt(i);
	}
	
	@Override
	public final long e() {
		return getRandom().nextLong();
	}
}
