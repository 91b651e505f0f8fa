/**
 * Declares one compile-time constant, TILE_WIDTH_REF, equal to iCurrent.TILE_WIDTH_CUR.
 */
public interface iReference {

    public static final int TILE_WIDTH_REF = 32;
}
