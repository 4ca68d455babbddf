package unnamed;

import androidx.work.Logger;

public abstract class KeyConstants {
	/**
	 * Built once at class initialization from Logger.tagWithPrefix applied to "Data".
	 */
	public static final String dataKey;
	static { dataKey = Logger.tagWithPrefix("Data"); }
}
