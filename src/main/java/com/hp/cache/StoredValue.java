package com.hp.cache;

/**
 * A name (with its "[n]" where a name has several) and the time it stands for.
 */
class StoredValue {
    String name;
    long stamp;
}
