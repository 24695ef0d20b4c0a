/*
 * Maps long keys to objects through two parallel arrays kept sorted by key, so every lookup is a
 * binary search. remove only marks a slot with a tombstone and sets the garbage flag. size, keyAt
 * and valueAt compact the arrays before answering, so their indexes count only live entries. put
 * and append compact only when the arrays are full, and get never compacts. Nothing here is
 * synchronized.
 */
package photo.view.hd.gallery.tool;

public final class LongSortedMap {
    /**
     * Marks removed slots; it is compared by identity, so no stored value can equal it.
     */
    private static final Object TOMBSTONE = new Object();

    /**
     * Ascending in the first count slots, with values aligned by index.
     */
    private long[] keys;
    private Object[] values;
    private int count;
    /**
     * True when a slot below count may hold TOMBSTONE.
     */
    private boolean garbage = false;

    public LongSortedMap(int initialCapacity) {
        initialCapacity = ArrayUtils.idealSize(initialCapacity);
        this.keys = new long[initialCapacity];
        this.values = new Object[initialCapacity];
        this.count = 0;
    }

    public LongSortedMap() {
        this(10);
    }

    public final Object get(long key) {
        int i = binarySearch(this.keys, this.count, key);
        // The search still finds a removed key, so its tombstone has to be turned into null here.
        if (i < 0 || this.values[i] == TOMBSTONE) {
            return null;
        } else {
            return this.values[i];
        }
    }

    public final void remove(long key) {
        int i = binarySearch(this.keys, this.count, key);
        // An absent or already removed key changes nothing; the key itself stays in place until
        // compact runs.
        if (i >= 0) {
            if (values[i] != TOMBSTONE) {
                values[i] = TOMBSTONE;
                garbage = true;
            }
        }
    }

    /**
     * Slides live entries left over tombstones and keeps key order. For example, keys 1, 2, 3 with
     * 2 removed become 1, 3 and count drops to 2.
     */
    private void compact() {
        int n = count;
        long[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;
        for (int i = 0; i < n; i++)
        {
            Object val = values[i];
            if (val != TOMBSTONE)
            {
                if (i != o)
                {
                    keys[o] = keys[i];
                    values[o] = val;
                }
                o++;
            }
        }
        garbage = false;
        count = o;
    }

    public final void put(long key, Object value) {
        int i = binarySearch(keys, count, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // Not found, so ~i turns the negative result back into the insert position.
            i = ~i;

            // Reuses a tombstone sitting at the insert position, which keeps order. For example,
            // with keys 10, 20, 30 and 20 removed, put 15 gives i 1 and overwrites that slot.
            if (i < count && values[i] == TOMBSTONE) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Only when full: compacting may free room without growing. Entries move, so the
            // insert position has to be searched again.
            if (garbage && count >= keys.length) {
                compact();
                i = ~binarySearch(keys, count, key);
            }

            if (count >= keys.length) {
                // Grows to idealSize(count+1) and copies every old slot.
                int size = ArrayUtils.idealSize(count+1);
                long[] nkeys = new long[size];
                Object[] nvalues = new Object[size];
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);
                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail one place right to open slot i.
            if (count - i != 0) {
                System.arraycopy(keys, i, keys, i+1, count - i);
                System.arraycopy(values, i, values, i+1, count - i);
            }
            keys[i] = key;
            values[i] = value;
            count++;
        }
    }

    public final int size() {
        // Compacts first so that count excludes removed entries.
        if (garbage) {
            compact();
        }

        return count;
    }

    public final long keyAt(int index) {
        // Compacts first so that index counts only live entries, in key order.
        if (garbage) {
            compact();
        }

        return keys[index];
    }

    public final Object valueAt(int index) {
        if (garbage) {
            compact();
        }

        return values[index];
    }

    /**
     * Nulls the live value slots so they can be collected; the arrays and their capacity are kept.
     */
    public final void clear() {
        int n = count;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        count = 0;
        garbage = false;
    }

    public final void append(long key, Object value) {
        // A key not above the last one falls back to put, which keeps order and lets a duplicate
        // replace. Any larger key goes at the end with no search.
        if (count != 0 && key <= keys[count - 1]) {
            put(key, value);
            return;
        }
        if (garbage && count >= keys.length) {
            compact();
        }

        int pos = count;
        if (pos >= keys.length) {
            int size = ArrayUtils.idealSize(pos+1);
            long[] nkeys = new long[size];
            Object[] nvalues = new Object[size];
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);
            keys = nkeys;
            values = nvalues;
        }
        keys[pos] = key;
        values[pos] = value;
        count = pos + 1;
    }

    // 找到时返回下标，否则返回插入位置的取反值
    private static int binarySearch(long[] ary, int size, long value) {
        // low starts at -1 and high at size, keeping ary[low] < value <= ary[high], so high ends
        // at the first index not below value. Keys 10, 20, 30 with value 25 give high 2 and return
        // ~2, which is -3. Value 40 gives high 3, equal to size, and returns ~3.
        int high = size;
        int low = -1;
        while (high - low > 1) {
            final int guess = (high + low) / 2;
            if (ary[guess] < value) {
                low = guess;
            } else {
                high = guess;
            }
        }
        if (high == size) {
            return ~size;
        } else if (ary[high] == value) {
            return high;
        } else {
            return ~high;
        }
    }
}
