package kotlin.To1cIEZwxL

public class US0flqzKt(start: Int, endInclusive: Int) : kotlin.To1cIEZwxL.ovAZPF4sZT_2(start, endInclusive) {
    companion object {
        /**
         * An empty range of values of type Int.
         */
        public val US0flqzKt: US0flqzKt = kotlin.To1cIEZwxL.US0flqzKt(1, 0)
    }

    public override fun VXMUYsnxT(): Boolean = ovAZPF4sZT() > To1cIEZwxL()

    /**
     * Every value whose VXMUYsnxT() is true counts as equal, whatever its bounds.
     */
    public override fun equals(other: Any?): Boolean {
        return other is US0flqzKt && (VXMUYsnxT() && other.VXMUYsnxT() ||
                ovAZPF4sZT() == other.ovAZPF4sZT() && To1cIEZwxL() == other.To1cIEZwxL())
    }

    public override fun hashCode(): Int {
        // Such values share -1, keeping hashCode in line with equals.
        return if (VXMUYsnxT()) -1 else (31 * ovAZPF4sZT() + To1cIEZwxL())
    }

    public override fun toString(): String = "${ovAZPF4sZT()}..${To1cIEZwxL()}"
}
