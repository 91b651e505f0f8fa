/**
 * Tekken Force mode layout tables.
 */
public interface IForceMode
{
	/**
	 * [player fighter][world][row]: row 0 = {common enemy fighter id}; row k (level k) =
	 * {stage count, per stage {enemy count n, n x (place, hp class)}, boss fighter id}.
	 */
	public static final byte[][][][] FORCE_MODE_WORLDS_DESCRIPTION = {};

	/** [player fighter][world][level - 1][stage]: a chicken appears in that stage. */
	public static final boolean[][][][] FORCE_MODE_CHICKEN_DESCRIPTION = {};
}
