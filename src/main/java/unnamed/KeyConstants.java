package unnamed;

public abstract class KeyConstants {
	/**
	 * Built once at class initialization from Logger2.tag applied to "Data".
	 */
	public static final String dataKey;
	static { dataKey = Logger2.tag("Data"); }
}
