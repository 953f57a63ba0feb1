package app.collect.longmap

/**
 * Simple keys-values map with long keys that keeps entries in a sorted
 * order. It uses binary search over the keys to find the required index.
 * It is assumed that the user of this class does the sorting.
 *
 * @param size Number of entries in this map
 * @param keys Keys sorted in increasing order
 * @param values Values in the same order as their corresponding key
 */
class LongSparseMap(
    /**
     * Number of entries in this map
     */
    private val size: Int,
    /**
     * Keys sorted in increasing order
     */
    private val keys: LongArray,
    /**
     * Values in the same order as their corresponding key
     */
    private val values: Array<Any?>
) {

    /**
     * Binary search over the first size keys. Returns the index, or -(insertion point + 1) when
     * absent, which is always negative. With keys [10, 20, 30], key 25 returns -3.
     */
    private fun indexOf(key: Long): Int {
        // Do search
        var lower = 0
        var higher = size - 1
        while (lower <= higher) {
            // ushr binds looser than +, so this is (lower + higher) ushr 1, and the unsigned shift
            // keeps the midpoint right even if the sum overflows.
            val middle = lower + higher ushr 1
            val difference = keys.get(middle) - key
            if (difference < 0L) {
                lower = middle + 1
            } else if (difference > 0L) {
                higher = middle - 1
            } else {
                return middle
            }
        }

        // Return to where the searched value should be if it is not present
        return -(lower + 1)
    }
    fun get(key: Long): Any? {
        val index = indexOf(key)
        // Returns null both for a missing key and for a key stored with a null value.
        return if (index >= 0) values[index] else null
    }
}
