/**
 * Defines a flat set of compile-time constants and no methods: integers that are mostly 0, plus
 * one boolean and one string. Classes read them either as qualified names or, when they implement
 * the interface, as bare names. Every field is implicitly public, static and final whatever
 * modifiers are written, so the "static final" and "final static" spellings below mean the same
 * thing. Each initializer is a constant expression, so javac copies the value into every class
 * that reads it. After editing a value, recompile all users, or they keep the old one.
 */
public interface iCurrent {

    /**
     * Holds 32, the same value as iReference.TILE_WIDTH_REF. The two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final int TILE_WIDTH_CUR = 32;
    /**
     * At 1792 this is the largest integer in the interface. No other constant here is derived from
     * it.
     */
    public static final int FIGHTER_WEIGHT = 1792;
    public static final int MENU_HEADER_TITLE_OFFSET_Y = 0;
    /**
     * Together with CUSTOM_MODE_SINGLE_COLOR_SIZE below (16), this spacing of 2 gives a combined
     * step of 18.
     */
    public static final int CUSTOM_MODE_SINGLE_COLOR_SPACING = 2;
    /* custom mode align */
    public static final int CUSTOM_MODE_AVAILABLE_TEXT_OFFSET_Y = 0;
    public static final int CUSTOM_MODE_BUY_CONFIRM_OFFSET_X = 0;
    public static final int CUSTOM_MODE_BUY_CONFIRM_OFFSET_Y = 0;
    /**
     * A size of 16 is eight times the spacing of 2 declared above.
     */
    public static final int CUSTOM_MODE_SINGLE_COLOR_SIZE = 16;
    /**
     * This constant and most of the ones after it are 0, so adding one of them to a coordinate
     * leaves the coordinate unchanged. Each is still a name that other classes refer to, so
     * deleting or renaming one breaks those references even though its value adds nothing.
     */
    public static final int INGAME_PAUSE_MENU_BLACK_SRIPE_Y_OFFSET = 0;
    public static final int INGAME_PAUSE_MENU_WIDTH_OFFSET = 0;
    public static final int PAUSE_MENU_Y_SHIFTING = 0;
    public static final int CHARACTER_SELECT_Y_SHIFTING = 0;
    public static final int CHARACTER_SELECTION_SIMPLE_NAME_OFFSET_Y = 0;
    public static final int CHARACTER_SELECTION_RIGHT_NAME_OFFSET_Y = 0;
    public static final int CHARACTER_SELECTION_SIMPLE_VERSUS_OFFSET_Y = 0;
    public static final int PAUSE_MENU_HEADER_TEXT_Y = 0;
    public static final int ROUND_WON_Y = 0;
    public static final int PAUSE_MENU_HEADER_OFFSET = 0;
    public static final int INGAME_PAUSE_MENU_HELP_HEADER_OFFSET_Y = 0;
    public static final int PAUSE_MENU_ITEM_OFFSET_X = 0;
    public static final int PAUSE_MENU_HEADER_OFFSET_Y = 0;
    public static final int PAUSE_MENU_SELECTOR_OFFSET_X = 0;
    public static final int INGAME_PAUSE_MENU_Y_TITLE_SHIFT = 0;
    /**
     * One of the few small nonzero shifts here: 1, against 3 for
     * CHARACTER_SELECT_GAME_MODE_TITLE_SHIFTING and 5 for BATTLE_SUMMARY_GOLD_Y_SHIFT.
     */
    public static final int YELLOW_BALL_Y_SHIFTING = 1;
    public static final int CHARACTER_SELECT_GAME_MODE_TITLE_SHIFTING = 3;
    /**
     * The only nonzero value among the BATTLE_SUMMARY constants; the gold X shift and total X
     * shift that follow are both 0.
     */
    public static final int BATTLE_SUMMARY_GOLD_Y_SHIFT = 5;
    public static final int NAME_ENTRY_COIN_OFSET_Y = 0;
    public static final int BATTLE_SUMMARY_GOLD_X_SHIFT = 0;
    public static final int BATTLE_SUMMARY_TOTAL_X_SHIFT = 0;
    public static final int CHARACTER_SELECTION_SCREEN_PORTRAITS_SHIFT = 0;
    public static final int HIGHSCORE_RANKING_ARROWDOWN_Y = 0;
    public static final int PAUSE_MENU_TABLE_HIGHT = 0;
    ////////////////////////
    // TOUCHKEYS GAME
    ////////////////////////
    public static final int KEY_TOUCH_PAD_OFFSET_X = 0;
    ////////////////////////
    // GLOBAL
    ////////////////////////
    public final static int TKMENU_ARROW_WIDE_OFFSET_Y = 0;
    ////////////////////////
    // ABOUT MENU
    ////////////////////////
    public static final int WIDTH_TEXT_NOT_ABOUT_MENU = 0;
    public static final int WIDTH_TEXT_ABOUT_MENU = 0;
    ////////////////////////
    // OTHER SECTION
    ////////////////////////
    public static final int BIGMESH_WIDTH = 0;
    /**
     * Zero, like the other width and offset values in this block.
     */
    public static final int OUT_GAME_MENU_HELP_STRING_PX = 0;
    //main menu
    public static final int MAIN_MENU_ARROW_OFFSET_Y = 0;
    public final static int MAIN_MENU_BUTTON_OFFSET_Y = 0;
    //outfit selector
    public static final int TOP_COORDINATE_FRAME = 0;
    // menu draw
    public static final int MENU_ITEM_CURRENT_Y = 0;
    public static final int TXT_CONNECTION_ERROR_X = 0;
    // pause menu
    public static final int PAUSE_MENU_TABLE_WIDTH = 0;
    public static final int PAUSE_MENU_TABLE_X = 0;
    public static final int PAUSE_MENU_TABLE_Y = 0;
    public static final int PAUSE_MENU_BACKGROUND_WIDTH = 0;
    public static final int PAUSE_MENU_BIGMESH_WIDTH = 0;
    public static final int PAUSE_MENU_TABLE_OFFSET_X = 0;
    public static final int PAUSE_MENU_TABLE_OFFSET_Y = 0;
    public static final int PAUSE_MENU_TABLE_OFFSET_WIDTH = 0;
    public static final int PAUSE_MENU_TABLE_OFFSET_HEIGHT = 0;
    public static final int PAUSE_MENU_BUTTON_BACKGROUND = 0;
    /**
     * Both WRAPSTRING widths are 0, the same as the neighbouring pause-menu table constants.
     */
    public final static int WRAPSTRING_PAUSE_MENU_WITDH = 0;
    public final static int WRAPSTRING_BACK_MAINMENU_PAUSE_MENU_WITDH = 0;
    public final static int PAUSE_MENU_ARROW_X = 0;
    //custom mode
    public final static int CUSTOMMODE_CHARACTER_NAME_Y = 0;
    // character select
    public final static int CHARACTERSELECTION_BIGBOX_LEFT = 0;
    public final static int CHARACTERSELECTION_BIGBOX_RIGHT = 0;
    public final static int CHARACTERSELECTION_SELECTCALSSIC_BACKGROUND_X = 0;
    public final static int CHARACTERSELECTION_SELECTCALSSIC_ARROW_X = 0;
    public final static int CHARACTERSELECTION_VS_SIGN_X = 0;
    //main menu
    public static final int MAIN_MENU_ARROW_WIDE_OFFSET_Y = 0;
    // highscore ranking
    public static final int HIGHT_SCORE_RANKING_NAME_OFFSET_X = 0;
    public static final int HIGHT_SCORE_RANKING_POINT_OFFSET_X = 0;
    /**
     * Declared at 0, like the layout offsets around it.
     */
    public final static int VIBRATION_DURATION_TIME = 0;
    // main highscore align
    public static final int HIGHSCORE_TABLE_SHIFT_Y = 0;
    public static final int HIGHSCORE_TABLE_OFFSET_Y = 0;
    public static final int HIGHSCORE_TABLE_HEIGHT_OFFSET = 0;
    public static final int HIGHSCORE_TABLE_INC_HEIGHT = 0;
    public static final int HIGHSCORE_TABLE_SHIFT = 0;
    public static final int HIGHSCORE_TOTAL_OFFSET_X = 0;
    public static final int HIGHSCORE_TABLE_FONT = 0;
    /**
     * Set to 15, while MENU_OPTION_ITEMS_POS_X further down is 0, so the two item X positions
     * differ by 15.
     */
    public static final int MENU_ITEMS_POS_X = 15;
    // custom mode
    public final static int CUSTOM_MODE_TEXT_OFFSET_Y = 0;
    public final static int CUSTOM_MODE_COLOR_PREVIEW_OFFSET_Y = 0;
    public final static int CUSTOM_MODE_TEXT_OFFSET_X = 0;
    public final static int CUSTOM_MODE_MOVE_PLAYER_X = 0;
    public final static int CUSTOM_MODE_MOVE_PLAYER_Y = 0;
    public final static int SYSTEM_MESSAGE_Y = 0;
    /**
     * A constant false. Java treats an if statement guarded by a constant false as legal code that
     * javac may leave out of the compiled class. Switching it to true therefore takes effect only
     * in classes recompiled afterwards.
     */
    public static final boolean USE_SHORT_MENU = false;
    //network tariff
    public static final int NETWORK_TARIFF_NOTIFICATION_HIGHER = -25;
    /**
     * At 100 this is four times the magnitude of the -25 above it.
     */
    public static final int NETWORK_TARIFF_NOTIFICATION_TABLE_HIGHER = 100;
    public static final int MENU_OPTION_ITEMS_POS_X = 0;
    // character selection
    public static final int CHARACTER_SELECTION_CHARACTER_COUNT = 8;
    public static final int CHARACTER_SELECTION_RANDOM_CHARACTER = 7;
    /**
     * Set to 100. The unit is not fixed by this declaration and depends on the code that reads it.
     */
    public static final int CHARACTER_SELECTION_CHANGE_SELECTION_DELAY = 100;
    public static final int CHARACTER_SELECTION_TOP_BAR_HEIGHT = 30;
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_BIG_BOTTOM = 115;
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_BIG_MARGIN = 45;
    /**
     * Three per row. Spreading 8 entries three to a row would fill rows of 3, 3 and 2.
     */
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_SMALL_IN_ROW_COUNT = 3;
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_SMALL_DISTANCE_X = 15;
    /**
     * A start of 175 with DISTANCE_Y of 47 gives 175, 222 and 269 when stepped across three rows.
     */
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_SMALL_START_Y = 175;
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_SMALL_DISTANCE_Y = 47;
    public static final int CHARACTER_SELECTION_CHARACTER_FRAME_SMALL_MARGIN = 74;
    /**
     * VERSUS_SIGN_BOTTOM is 120, which is 5 more than FRAME_BIG_BOTTOM (115).
     */
    public static final int CHARACTER_SELECTION_VERSUS_SIGN_BOTTOM = 120;

    //character selection fight
    public static final int BATTLE_TEXT_OFFSET_Y = 0;

    public static final int HIGHSCORE_MENU_POINTS_ALIGN_X = 0;
    /**
     * Set to 20, while HIGHSCORE_MENU_POINTS_ALIGN_X just above is 0.
     */
    public static final int HIGHSCORE_MENU_SPACING_X = 20;
    public static final int CUSTOM_MODE_TEXT_DESC_OFFSET_Y = 0;
    public static final int NAME_ENTER_OFFSET_Y = 0;

    //highscore table offset for y axis and names table offset
    public static final int HIGHSCORE_NAME_OFFSET_Y = 0;

    //iMenu
    public static final int LOGO_BLACK_RECT_HIGHER = 0;
    public static final int LOGO_BLACK_RECT_BIGGER = 0;
    public static final int HIGHSCORE_SCORES_COLUMN_LEFT = 0;
    public static final int SHIFT_LOGO_IMAGE2_Y = 0;
    public static final int SHIFT_MENU_BACKGROUND_OFFFSET_Y = 0;
    public static final int BACKGROUND_HEIGHT = 0;

    public static final int MENU_HEADER_BAR_OFFFSET_Y = 0;
    public static final int MENU_LOGO_OFFFSET_Y = 0;
    public static final int MENU_ANIM_LOGO_OFFSET_Y = 0;
    /**
     * Set to 10, while the HEADER_TEXT_LEFT value below is 0, so the two left values differ by 10.
     */
    public static final int INGAME_PAUSEMENU_HEADER_LEFT = 10;
    public static final int INGAME_PAUSEMENU_HEADER_TEXT_LEFT = 0;
    public static final int INGAME_HIGHSCORE_OFFSET_Y = 0;
    public static final int TEXT_NEW_OFFSET_Y = 0;
    public static final int INGAME_PAUSEMENU_HEADER_DOWN = 0;

    public static final int CHARACTER_SELECTION_STATE_OUTFIT_SELECT_POSITIONING_Y = 0;
    public static final int CHARACTER_SELECTION_STATE_OUTFIT_SELECT_POSITIONING_X = 0;
    /**
     * TITLE_OFFSET_Y is 1 and TITLE_OFFSET_X below is 10; they are the only nonzero values in this
     * group.
     */
    public static final int CHARACTER_SELECTION_TITLE_OFFSET_Y = 1;
    public static final int CHARACTER_SELECTION_TITLE_OFFSET_X = 10;
    /*	draw outfit outfit selector left right*/
    public static final int OUTFIT_SELECTOR_BORDER_Y = 0;
    public static final int CHARACTER_SELECTION_ROWS_INCREASE = 0;

    /* Yellow ball menu selector */
    public static final int YELLOW_BALL_POSITIONING_X = 0;
    // menu draw item
    public final static int MENU_DRAW_ITEM_POSITIONING_X = 0;
    public final static int MENU_LANGUAGE_ITEM_POSITIONING_X = 0;
    public final static int MENU_SETTINGS_ITEM_POSITIONING_X = 0;
    // draw text
    public static final int BATTLE_ROUND_TEXT_POSITIONING_Y = 0;
    // about left align
    public static final int ABOUT_MENU_OFFSET_X = 0;
    public static final int BATTLE_KO_TEXT_CENTER_X = 0;
    public static final int BATTLE_FORCE_MODE_ENEMY_HP_HIGHER = 0;
    // custom mode coins
    public static final int CUSTOM_MODE_MONEY_LOWER = 0;
    //characterSelection
    public static final int CHARACTER_SELECTION_VS_SIGN_OFFSET_Y = 0;
    public static final int CHARACTER_SELECTION_QUESTION_MARK_OFFSET_Y = 0;
    //high score
    public static final int HIGHSCORE_COIN_OFFSET_X = 0;
    //Enter name
    public static final int COIN_INPUT_NAME_OFFSET_X = 0;

    public static final int BATTLE_HIGHSCORE_TABLE_WIDTH_OFFSET = 0;
    //opponent windows
    public static final int HEALTHY_BAR_OFFSET_X = 0;
    /**
     * Set to 1000; nothing in this interface fixes its unit.
     */
    public static final int GAME_OVER_TEXT_TIME_SPEED = 1000;

    public static final int PAUSE_MENU_OFFSET_Y = 0;
    //menu touch arrows
    public static final int PAUSE_MENU_TOUCH_ARROWS_OFFSET_Y = 0;
    /**
     * Three characters: a period followed by two spaces. Concatenating rank 1 with it yields "1.
     * ", and the next text starts after the second space.
     */
    public final static String HIGHSCORE_POINTS_TEXT_SEPARATOR = ".  ";
    public static final int CUSTOM_MODE_COLOR_SELECTOR_OFFSET_Y = 0;
    public static final int CUSTOM_MODE_COLOR_ARROWS_SPACING = 0;
    /**
     * Both color amounts, this one and COL below, are 0, so their product is also 0.
     */
    public static final int CUSTOM_MODE_ROW_COLOR_AMOUNT = 0;
    public static final int CUSTOM_MODE_COL_COLOR_AMOUNT = 0;
    public static final int CUSTOM_MODE_COLOR_ARROW_OFFSET_X = 0;
    /**
     * Negative, like NETWORK_TARIFF_NOTIFICATION_HIGHER; adding -3 reduces a Y value by 3.
     */
    public static final int CUSTOM_MODE_COLOR_ARROW_OFFSET_Y = -3;
    public static final int INGAME_PAUSE_MENU_TEXTHEIGHT = 0;
    public static final int CURRENT_INGAME_PAUSE_MENU_TEXTSPACING_Y = 0;
    /**
     * Set to 12, while CURRENT_INGAME_PAUSE_MENU_TEXTSPACING_Y above it is 0.
     */
    public static final int INGAME_PAUSE_MENU_TEXTSPACING_X = 12;
    public static final int ENDING_SCREEN_FRAME_WIDTH_OFFSET = 0;
    public static final int ENDING_SCREEN_OFFSET_X = 0;
    public final static int STORY_MODE_TEXT_OFFSET_Y = 0;
    public final static int TOTAL_GOLD_TEXT_SHIFT_X = 0;
    public final static int TOTAL_GOLD_TEXT_SHIFT_Y = 0;
    /**
     * A border of 2; counting it once on each of two opposite sides gives 4.
     */
    public static final int SCROLLABLE_FRAME_BORDER_WIDTH = 2;
    public static final int SCROLLABLE_END_HEIGHT = 0;
    public static final int TKCUSTOMMODE_ARROW_DX = 0;
    public static final int TKHIGHSCORE_NAME_DX = 0;
    public static final int TKHIGHSCORE_SCORE_DX = 0;
    public static final int TKCUSTOMMOED_CONFIRMATION_TEXT_DX = 0;
    public static final int TKHIGHSCORE_TOTAL_SCORE_DX = 0;
    public static final int TKHIGHSCORE_EDIT_NAME_CHAR_DX = 0;
    public static final int TKCHARACTERSELECTION_NAME_LOCKED_DX = 0;
    public static final int TKCHARACTERSELECTION_NAME_FINISH_SLIDE_DX = 0;
    public static final int TKHIGHSCORE_MENU_SCROLLING_TEXT_DY = 0;
    public static final int TKHIGHSCORE_MENU_SCROLLING_TEXT_DX = 0;
    public final static int TKMENU_ANIM_LING_DX = 0;
    public final static int TKMENU_ARROW_OFFSET = 0;
    public final static int GMG_ARROW_DY = 0;
    public static final int BATTLE_TEXT_BOX_OFFSET_Y = 0;
    public static final int PAUSE_MENU_TABLE_HIEGHT_OFFSET = 0;
    public static final int HS_ENTER_NAME_TEXT_OFFSET_Y = 0;
    public static final int HS_ENTER_NAME_TEXT_OFFSET_X = 0;
    public static final int INGAME_PAUSE_MENU_CONFIRMATION_TXT_OFFSET = 0;
    public static final int INGAME_PAUSE_MENU_HEIGHT_OFFSET = 0;
    public static final int PAUSE_MENU_OPT_ADJ_X = 0;
    public static final int INGAME_PAUSE_MARKER_OFFSET_X = 0;
    public static final int SCROLL_CONFIRM_HEIGHT_DY = 0;
    public static final int PAUSE_MENU_FRAME_OFFSET_Y = 0;

    public static final int CUSTOM_MODE_TEXT_ADJUST_Y = 0;
    public static final int CUSTOM_MODE_TXT_AVAILABLE_FOR_ADJ_Y = 0;
    public static final int CUSTOM_MODE_PALETTE_ADJ_Y = 0;
    public static final int NEW_SIGN_X_OFFSET = 0;
    public static final int ROUND_MARKER_OFFSET_X = 0;
    public static final int ROUND_MARKER_OFFSET_Y = 0;
    public static final int ROUND_MARKER_SPACING_OFFSET_X = 0;
    public static final int SCROLL_TEXT_OFFSET_Y = 0;
    public static final int HIGHSCORE_RANKING_ARROW_TOUCH_AREA_DW = 0;
    public static final int HIGHSCORE_RANKING_ARROW_TOUCH_AREA_DH = 0;
    public static final int TKTEXTBOX_AVATAR_SPACING_DX = 0;
    public static final int TKTEXTBOX_TEXT_DX = 0;
    public static final int LOGO_3_SPLASH_2_DY = 0;
    public static final int CHARACTER_SELECTION_VERSUS_SIGN_BOTTOM_DY = 0;
    public static final int CHARACTER_SELECT_LIST_MODE_Y_OFFSET = 0;
    public static final int INGAME_PAUSE_MENU_Y_TEXT_OFFSET = 0;
    public static final int CUSTOM_MODE_BUY_CONFIRM_DW = 0;
    public static final int CUSTOM_MODE_BUY_CONFIRM_DH = 0;
    public static final int INGAME_PAUSE_MENU_STATE_TRAINING_Y_TITLE_SHIFT = 0;
    public static final int EDIT_NAME_POS_CHAR_ADJ_X = 0;
    public static final int EDIT_NAME_POS_CHAR_ADJ_Y = 0;
    public static final int MENU_LOCK_ADJ_X = 0;
    //QUIT MENU
    public static final int QUIT_MENU_OFFSET_Y = 0;
    /**
     * The constants from here to the end of the interface are 0 as well.
     */
    public static final int SHORTEN_TIMER_DELAY = 0;
    public static final int BATTLE_POINTS_FRAME_HIGHT_OFFSET = 0;

}
