/*
 * Keeps key-value entries in a list ordered from most to least recently used, and evicts from the
 * tail once the summed entry sizes exceed maxSize. put and putWithSize insert at the head, and get
 * moves a hit back to the head. Every public method is synchronized on the cache, and any failure
 * is logged and turned into false or null.
 */
package app.cache;

import app.core2.AppLog;

import java.util.Iterator;
import java.util.LinkedList;

public class LruCache<K, V> {

    /**
     * Sum of the sizes of the entries in the list; each eviction subtracts the removed entry's
     * size.
     */
    public int size;
    public int maxSize;
    public LinkedList<Entry<K, V>> entries;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        this.entries = new LinkedList<Entry<K, V>>();
    }

    public class Entry<K, V> {
        public K key;
        public V value;
        public long timestamp;
        public int size;
    }

    public synchronized boolean putWithSize(K key, V value, int itemSize) {
        if (entries == null || maxSize <= 0) {
            return false;
        }
        try {
            Entry e = new Entry();
            e.key = key;
            e.value = value;
            e.timestamp = System.currentTimeMillis();
            e.size = itemSize;
            // A duplicate key gets a second entry here; get finds the newer one because it
            // searches from the head.
            entries.add(0, e);
            size += itemSize;
            // Example: with maxSize 3 holding sizes 1 and 1, a put of size 2 makes size 4, so the
            // oldest entry is dropped, leaving 3. An item larger than maxSize evicts itself, and
            // put still returns true.
            while (size > maxSize) {
                Entry ee = entries.removeLast();
                if (ee != null) {
                    size -= ee.size;
                }
            }
            return true;
        } catch (Throwable t) {
            AppLog.getLogger().warnThrowable(t);
            return false;
        }
    }

    public synchronized boolean put(K key, V value) {
        return putWithSize(key, value, 1);
    }

    public synchronized V get(K key) {
        if (entries == null || maxSize <= 0) {
            return null;
        }
        try {
            // Trims to maxSize before the lookup, so the limit holds even if the public fields
            // changed since the last put.
            while (size > maxSize) {
                Entry ee = entries.removeLast();
                if (ee != null) {
                    size -= ee.size;
                }
            }
            Entry e = null;
            Iterator<Entry<K, V>> it = entries.iterator();
            while (it.hasNext()) {
                Entry i = it.next();
                if (i != null && ((key == null && i.key == null) || (key != null && key.equals(i.key)))) {
                    e = i;
                    break;
                }
            }
            if (e != null) {
                entries.remove(e);
                entries.add(0, e);
                e.timestamp = System.currentTimeMillis();
                return (V) e.value;
            }
        } catch (Throwable t) {
            AppLog.getLogger().warnThrowable(t);
            return null;
        }
        return null;
    }
}
