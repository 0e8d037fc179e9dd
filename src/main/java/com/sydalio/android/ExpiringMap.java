/*
 * A ConcurrentHashMap whose entries expire ttlMillis after their latest put. insertTimes holds
 * each key's put time. containsKey, get and put first sweep out expired entries. putAll and
 * putIfAbsent go through put and containsKey, so they record times and sweep as well.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringMap<K, V> extends ConcurrentHashMap<K, V> {

    public static final long serialVersionUID = 1L;

    public final Map<K, Long> insertTimes = new ConcurrentHashMap<K, Long>();
    public final long ttlMillis;

    public ExpiringMap(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public final void evictExpired() {
        // Evict!
        if (this.ttlMillis <= 0) {
            // A zero or negative TTL makes every sweep empty both maps, so entries last only until
            // the next checked call.
            insertTimes.clear();
            this.clear();
        } else {
            long now = new Date().getTime();
            for (K key : this.insertTimes.keySet()) {
                Long whenInserted = insertTimes.get(key);
                assert (whenInserted != null);

                // Expiry is strict. With ttlMillis 5000 and an insert at time 1000, the entry
                // survives a sweep at 6000 and is removed at 6001.
                if (now > whenInserted + ttlMillis) {
                    V stale = this.remove(key);
                    this.insertTimes.remove(key);

                    SydalioLogger.verbose("Removing: " + timeFormat.format(new Date()) + " : " + key + " : " + stale);
                }
            }
        }
    }

    public int getTtlSeconds() {
        // The cast applies to ttlMillis before dividing, e.g. 90500 becomes 90.
        return (int) ttlMillis / 1000;
    }

    @Override
    public boolean containsKey(@NonNull Object key) {
        evictExpired();
        return super.containsKey(key);
    }

    @Override
    @Nullable
    public V get(@NonNull Object key) {
        evictExpired();
        return super.get(key);
    }

    @Override
    public V put(@NonNull K key, @NonNull V value) {
        evictExpired();
        Date now = new Date();
        insertTimes.put(key, now.getTime());
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (K key : map.keySet()) {
            // requireNonNull rejects null values in the source map before they reach put.
            put(key, Objects.requireNonNull(map.get(key)));
        }
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        // containsKey sweeps first, so an expired key counts as absent and gets the new value with
        // a fresh time.
        if (!containsKey(key)) {
            return put(key, value);
        } else {
            return get(key);
        }
    }

    /**
     * Used only to timestamp eviction log lines, with a 12-hour clock.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss:SSS");
}
