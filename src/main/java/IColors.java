/**
 * Shared color constants as hex integers, grouped for plain text, text boxes, score table rows,
 * effects and backgrounds.
 */
public interface IColors
{
    public static final int BLACK = 0x000000;
    public static final int CYAN = 0x2BFAFA;
    public static final int WHITE = 0xFFFFFF;
    public static final int GOLD = 0xFDBD00;

    public static final int SCREEN_BACKGROUND = 0x000000;
    /**
     * Unlike the six-digit values elsewhere, these two set the top byte above the red, green and
     * blue bytes.
     */
    public static final int TEXTBOX_BACKGROUND = 0x99000000;
    public static final int TEXTBOX_FRAME = 0x88222222;

    public static final int SCORE_TABLE_DARK_BACKGROUND = 0x252525;
    public static final int SCORE_TABLE_LIGHT_BACKGROUND = 0x393939;

    /**
     * Start and end hold the same value.
     */
    public static final int FX_SPECIAL_EFFECT_START = 0xffffff;
    public static final int FX_SPECIAL_EFFECT_END = 0xffffff;

    public static final int BACKGROUND_000_FILL_COLOR = 0x3366FF;
    public static final int BACKGROUND_001_FILL_COLOR = 0x948872;
    public static final int BACKGROUND_002_FILL_COLOR = 0x11343D;
}
