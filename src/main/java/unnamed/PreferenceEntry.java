/*
 * Immutable pair of a key and a Long value, compared by value. key and value must be non-null,
 * since equals and hashCode call methods on both.
 */
package unnamed;

public final class PreferenceEntry {
	
	public final String key;
	public final Long value;
	
	public PreferenceEntry(String key, Long value) {
		this.key = key;
		this.value = value;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof PreferenceEntry) {
				PreferenceEntry p = (PreferenceEntry) obj;
				return key.equals(p.key) && value.equals(p.value);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	@Override
	public int hashCode() {
		// For key "a", whose hash is 97, and value 1: 31 * 97 + 1 = 3008.
		return 31 * key.hashCode() + value.hashCode();
	}
	
	@Override
	public String toString() {
		return "Preference(key=" + key + ", value=" + value + ')';
	}
}
