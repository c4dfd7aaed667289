/*
 * Defines an inclusive Int range on IntProgression whose emptiness, equality, hash and text all
 * come from first and last.
 */
package kotlin.ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive) {
    companion object {
        /**
         * An empty range of values of type Int.
         */
        public val EMPTY: IntRange = IntRange(1, 0)
    }

    /**
     * Example: IntRange(1, 0) has first 1 and last 0, so it is empty.
     */
    public override fun isEmpty(): Boolean = first > last

    /**
     * Every value whose isEmpty() is true counts as equal, whatever its bounds.
     */
    public override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    /**
     * Example: 1..3 hashes to 31 * 1 + 3 = 34.
     */
    public override fun hashCode(): Int {
        // Such values share -1, keeping hashCode in line with equals.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    /**
     * An empty range prints its stored bounds, so EMPTY reads 1..0.
     */
    public override fun toString(): String = "${first}..${last}"
}
