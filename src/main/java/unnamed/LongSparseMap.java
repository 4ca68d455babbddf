/*
 * Maps long keys to objects using two parallel arrays, sorted by key and filled up to size.
 * Lookups binary-search the keys through Collector2.binarySearch, and an entry whose value is
 * Condition2.REMOVED counts as absent. When needsCompaction is set, put, insert, size2, keyAt and
 * valueAt squeeze out those marked entries, so positions count live entries only. The constructor
 * and both growth paths size the arrays the same way: the smallest (2^n - 12) bytes, for n from 4
 * to 31, that fits at 8 bytes per slot.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap implements Cloneable {
	/**
	 * When true, some values may be the REMOVED marker while size still counts them.
	 */
	public boolean needsCompaction = false;
	public int size;
	public long[] keys;
	public Object[] values;

	public LongSparseMap() {
		// smallest (1 << n) - 12 byte size of at least 80 bytes, in 8-byte slots
		int exponent = 4;
		int byteSize;
		while(true) {
			byteSize = 80;
			if(exponent >= 32) {
				break;
			}

			byteSize = (1 << exponent) - 12;
			if(80 <= byteSize) {
				break;
			}

			++exponent;
		}

		// Trace: exponent 4 gives 4, 5 gives 20, 6 gives 52 and 7 gives 116, the first at least
		// 80, so the capacity is 116 / 8 = 14 slots.
		int capacity = byteSize / 8;
		keys = new long[capacity];
		values = new Object[capacity];
	}

	public final void put(long key, Long value) {
		int count = size;
		// A key not greater than the last one needs a sorted insert or a replacement; a strictly
		// larger key is appended, which keeps the order without a search.
		if(count != 0 && key <= keys[count - 1]) {
			insert(key, value);
			return;
		}

		// Compaction here happens only when the arrays are full, so slots held by marked entries
		// are reclaimed before any array is copied.
		if(needsCompaction) {
			long[] keyArray = keys;
			if(count >= keyArray.length) {
				// drop removed entries before growing
				Object[] valueArray = values;
				int kept = 0;

				for(int index = 0; index < count; ++index) {
					Object item = valueArray[index];
					if(item != Condition2.REMOVED) {
						if(index != kept) {
							keyArray[kept] = keyArray[index];
							valueArray[kept] = item;
							valueArray[index] = null;
						}

						++kept;
					}
				}

				needsCompaction = false;
				size = kept;
				count = kept;
			}
		}

		if(count >= keys.length) {
			// Growth example: count 14 needs 120 bytes; 116 is too small and 244 (n = 8) fits, so
			// the capacity becomes 30. If no candidate up to n = 31 fits, wanted stays (count + 1)
			// * 8 and the capacity is count + 1.
			int wanted = (count + 1) * 8;

			for(int exponent = 4; exponent < 32; ++exponent) {
				int candidate = (1 << exponent) - 12;
				if(wanted <= candidate) {
					wanted = candidate;
					break;
				}
			}

			int capacity = wanted / 8;
			keys = Arrays.copyOf(keys, capacity);
			values = Arrays.copyOf(values, capacity);
		}

		keys[count] = key;
		values[count] = value;
		size = count + 1;
	}

	/**
	 * Only values are nulled, so their objects can be collected; the keys stay in the array but
	 * lie beyond size.
	 */
	public final void clear() {
		int count = this.size;
		Object[] valueArray = this.values;

		for(int index = 0; index < count; ++index) {
			valueArray[index] = null;
		}

		this.size = 0;
		this.needsCompaction = false;
	}

	@Override
	public final LongSparseMap clone() {
		try {
			LongSparseMap copy = (LongSparseMap)super.clone();
			// Object.clone copies fields shallowly, so the arrays are cloned to keep the two maps'
			// storage apart; the value objects themselves are shared.
			copy.keys = (long[])this.keys.clone();
			copy.values = (Object[])this.values.clone();
			return copy;
		} catch (Throwable thrown) {
			// The class implements Cloneable, so super.clone() does not throw
			// CloneNotSupportedException here; sneakyThrow lets any Throwable pass without a
			// throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns null for a missing key, for a key whose value is the REMOVED marker, and for a
	 * stored null, so the three cases look alike.
	 */
	public final Object get(long key) {
		int found = Collector2.binarySearch(keys, size, key);
		if(found >= 0) {
			Object item = values[found];
			if(item != Condition2.REMOVED) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Same lookup as get, but a missing or marked key yields a boxed -1 instead of null.
	 */
	public final Object getOrMinusOne(long key) {
		Long fallback = -1L;
		int found = Collector2.binarySearch(keys, size, key);
		if(found >= 0) {
			Object item = values[found];
			if(item != Condition2.REMOVED) {
				return item;
			}
		}

		return fallback;
	}

	public final long keyAt(int position) {
		if(position >= 0) {
			int count = size;
			if(position < count) {
				// Compacting first makes position count live entries only, in key order.
				if(needsCompaction) {
					long[] keyArray = keys;
					Object[] valueArray = values;
					int kept = 0;

					for(int index = 0; index < count; ++index) {
						Object item = valueArray[index];
						if(item != Condition2.REMOVED) {
							if(index != kept) {
								keyArray[kept] = keyArray[index];
								valueArray[kept] = item;
								valueArray[index] = null;
							}

							++kept;
						}
					}

					needsCompaction = false;
					size = kept;
				}

				return keys[position];
			}
		}

		// Any out-of-range position, negatives included, ends here with the position in the
		// message.
		Preconditions.throwIndexError(StringFormatter.appendNumber(position, "Expected index to be within 0..size()-1, but was "));
		return 0L;
	}

	public final void insert(long key, Object value) {
		Object removed = Condition2.REMOVED;
		int found = Collector2.binarySearch(keys, size, key);
		// An existing key keeps its slot; only its value is replaced.
		if(found >= 0) {
			values[found] = value;
			return;
		}

		// A negative search result is read as the bitwise complement of the insertion point; for
		// example, -3 becomes position 2.
		int position = ~found;
		int count = size;
		if(position < count) {
			Object[] valueArray = values;
			// A marked slot at the insertion point is reused in place, since the key fits there in
			// order and size does not change.
			if(valueArray[position] == removed) {
				keys[position] = key;
				valueArray[position] = value;
				return;
			}
		}

		if(needsCompaction) {
			long[] keyArray = keys;
			if(count >= keyArray.length) {
				Object[] valueArray = values;
				int kept = 0;

				for(int index = 0; index < count; ++index) {
					Object item = valueArray[index];
					if(item != removed) {
						if(index != kept) {
							keyArray[kept] = keyArray[index];
							valueArray[kept] = item;
							valueArray[index] = null;
						}

						++kept;
					}
				}

				needsCompaction = false;
				size = kept;
				// Compaction moved the entries, so the insertion point is searched again over the
				// kept ones.
				position = ~Collector2.binarySearch(keys, kept, key);
			}
		}

		int current = size;
		if(current >= keys.length) {
			int wanted = (current + 1) * 8;

			for(int exponent = 4; exponent < 32; ++exponent) {
				int candidate = (1 << exponent) - 12;
				if(wanted <= candidate) {
					wanted = candidate;
					break;
				}
			}

			int capacity = wanted / 8;
			keys = Arrays.copyOf(keys, capacity);
			values = Arrays.copyOf(values, capacity);
		}

		// Example: with keys 10, 20, 30, key 25 gives position 2 and moved 1, so 30 shifts to slot
		// 3 and 25 lands in slot 2, giving 10, 20, 25, 30.
		int moved = size - position;
		if(moved != 0) {
			long[] keyArray = keys;
			int next = position + 1;
			System.arraycopy(keyArray, position, keyArray, next, moved);
			Object[] valueArray = values;
			ArrayCopier.copyInto(valueArray, next, valueArray, position, size);
		}

		keys[position] = key;
		values[position] = value;
		size++;
	}

	/**
	 * Counts live entries, compacting first so marked entries are not included.
	 */
	public final int size2() {
		if(needsCompaction) {
			int count = size;
			long[] keyArray = keys;
			Object[] valueArray = values;
			int kept = 0;

			for(int index = 0; index < count; ++index) {
				Object item = valueArray[index];
				if(item != Condition2.REMOVED) {
					if(index != kept) {
						keyArray[kept] = keyArray[index];
						valueArray[kept] = item;
						valueArray[index] = null;
					}

					++kept;
				}
			}

			needsCompaction = false;
			size = kept;
		}

		return size;
	}

	public final Object valueAt(int position) {
		if(position >= 0) {
			int count = size;
			if(position < count) {
				if(needsCompaction) {
					long[] keyArray = keys;
					Object[] valueArray = values;
					int kept = 0;

					for(int index = 0; index < count; ++index) {
						Object item = valueArray[index];
						if(item != Condition2.REMOVED) {
							if(index != kept) {
								keyArray[kept] = keyArray[index];
								valueArray[kept] = item;
								valueArray[index] = null;
							}

							++kept;
						}
					}

					needsCompaction = false;
					size = kept;
				}

				return values[position];
			}
		}

		Preconditions.throwIndexError(StringFormatter.appendNumber(position, "Expected index to be within 0..size()-1, but was "));
		return null;
	}

	@Override
	public final String toString() {
		// size2 compacts before the loop, so keyAt and valueAt inside it see no marked entries and
		// index in the same order.
		if(this.size2() <= 0) {
			return "{}";
		} else {
			// Presized at an estimated 28 characters per entry; the builder grows if that is too
			// small.
			StringBuilder builder = new StringBuilder(this.size * 28);
			builder.append('{');
			int index = 0;

			for(int count = this.size; index < count; ++index) {
				if(index > 0) {
					builder.append(", ");
				}

				builder.append(this.keyAt(index));
				builder.append('=');
				Object item = this.valueAt(index);
				// A map that holds itself prints a placeholder instead of recursing into its own
				// toString.
				if(item != this) {
					builder.append(item);
				} else {
					builder.append("(this Map)");
				}
			}

			builder.append('}');
			return builder.toString();
		}
	}

	/**
	 * Relies on erased generics: the cast to T is unchecked, so any Throwable is thrown as it is
	 * while the caller declares nothing.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
