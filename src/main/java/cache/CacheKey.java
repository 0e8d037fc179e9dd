/*
 * Pairs an object with an ExactAlarmPermissions target so the pair can serve as a hash key, with a
 * mutable validity flag that starts true.
 */
package cache;

/**
 * key按引用比较，target按equals比较
 */
final class CacheKey {
    final Object key;
    final ExactAlarmPermissions target;
    /**
     * volatile so a change made on one thread is seen by readers on others; equals and hashCode
     * ignore it.
     */
    volatile boolean valid;

    CacheKey(Object key, ExactAlarmPermissions target) {
        this.key = key;
        this.target = target;
        this.valid = true;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if(other instanceof CacheKey) {
            CacheKey otherKey = (CacheKey)other;
            equal = this.key == otherKey.key && this.target.equals(otherKey.target);
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // A null key or a null target.name throws NullPointerException here.
        return this.key.hashCode() + this.target.name.hashCode();
    }
}
