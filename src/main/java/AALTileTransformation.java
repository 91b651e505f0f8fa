/**
 * Composition of AAL tile transformations (0 none, 1 rotate 90 CCW, 2 rotate 180, 3 rotate 90 CW,
 * 4 mirror X, 5 transpose, 6 mirror Y, 7 anti-transpose): entry (t << 3) + o is the single
 * transformation that gives a tile stored with its own transformation o, drawn with transformation t.
 */
public interface AALTileTransformation
{
	public static final int[] TRANSFORMATION_TABLE =
	{
		0, 1, 2, 3, 4, 5, 6, 7,
		1, 2, 3, 0, 5, 6, 7, 4,
		2, 3, 0, 1, 6, 7, 4, 5,
		3, 0, 1, 2, 7, 4, 5, 6,
		4, 7, 6, 5, 0, 3, 2, 1,
		5, 4, 7, 6, 1, 0, 3, 2,
		6, 5, 4, 7, 2, 1, 0, 3,
		7, 6, 5, 4, 3, 2, 1, 0
	};
}
