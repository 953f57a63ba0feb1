/*
 * Holds one shared LongSparseMap with no entries, so every lookup returns null.
 */
package app.collect.longmap

val emptyLongSparseMap: LongSparseMap  =  LongSparseMap(0, LongArray(0), arrayOfNulls(0))
