/**
 * Tekken Force mode layout tables.
 */
public interface IForceMode
{
	// Enemy places: 0 left from the ceiling, 1 left on the ground, 2 right from the ceiling, 3 right on the ground.
	// Enemy classes: 0 common enemy (10 HP), 1 the first level's boss fighter (20 HP), 2 the second level's (30 HP).

	/** World 1: Law's men, King then Nina as bosses. */
	public static final byte[][] FORCE_MODE_WORLD_1 =
	{
		{ 1 },
		{ 2,	2, 1, 0, 3, 0,			3, 0, 0, 3, 0, 1, 0,		3 },
		{ 2,	3, 1, 0, 3, 0, 2, 1,	3, 0, 0, 3, 1, 1, 0,		4 },
	};

	/** World 2: Law's men, Paul then Ling as bosses. */
	public static final byte[][] FORCE_MODE_WORLD_2 =
	{
		{ 1 },
		{ 2,	2, 1, 0, 3, 1,			3, 0, 0, 2, 1, 3, 0,		0 },
		{ 3,	2, 1, 1, 3, 0,			3, 0, 0, 1, 2, 3, 1,		2, 2, 2, 3, 2,		5 },
	};

	/** World 3: Law's men, Yoshimitsu, Jin and Kazuya as bosses. */
	public static final byte[][] FORCE_MODE_WORLD_3 =
	{
		{ 1 },
		{ 2,	3, 1, 0, 3, 0, 0, 1,	3, 2, 1, 1, 0, 3, 0,		6 },
		{ 2,	3, 0, 2, 3, 0, 1, 1,	3, 1, 2, 2, 2, 3, 0,		2 },
		{ 2,	3, 1, 1, 3, 1, 0, 2,	3, 0, 2, 2, 2, 1, 1,		7 },
	};

	/**
	 * [player fighter][world][row]: row 0 = {common enemy fighter id}; row k (level k) =
	 * {stage count, per stage {enemy count n, n x (place, enemy class)}, boss fighter id}.
	 * Every player fighter plays the same worlds.
	 */
	public static final byte[][][][] FORCE_MODE_WORLDS_DESCRIPTION =
	{
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
		{ FORCE_MODE_WORLD_1, FORCE_MODE_WORLD_2, FORCE_MODE_WORLD_3 },
	};

	/** [world][level - 1][stage]: a chicken appears in that stage. */
	public static final boolean[][][] FORCE_MODE_CHICKENS =
	{
		{ { false, false }, { false, true } },
		{ { false, true }, { false, false, false } },
		{ { false, false }, { true, false }, { false, true } },
	};

	/** [player fighter][world][level - 1][stage]: a chicken appears in that stage. */
	public static final boolean[][][][] FORCE_MODE_CHICKEN_DESCRIPTION =
	{
		FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS,
		FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS, FORCE_MODE_CHICKENS,
	};
}
