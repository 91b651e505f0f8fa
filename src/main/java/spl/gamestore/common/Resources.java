/*
 * Holds the shared constants of the game store code as compile-time values: key code lists,
 * resource type tags, integer resource IDs, file paths, colours, sizes and timing parameters. The
 * integer IDs from 1 to 51 form one numbering that mixes strings, images, raw data and arrays, and
 * each value in that range is used exactly once, so a new ID needs an unused number. Code
 * implementing the interface can name the constants without qualification. Because they are
 * constant expressions, the compiler copies their values into each class that uses them, so
 * changing one means recompiling those classes.
 */
package spl.gamestore.common;

/**
 * Defines IDs for resources file:
 *  - imported images, that should be accessed by value or index
 *  - imported localized strings or common strings that may be localized
 *
 */

public interface Resources {
    /**
     * Each key constant is text holding one or more integer codes separated by commas, so a reader
     * has to split on the comma and parse each part; SELECT and the four directions carry two
     * codes each, and the others carry one.
     */
    public static final String STRING_KEY_SELECT = "-5,53";
    public static final String STRING_KEY_UP = "-1,50";
    public static final String STRING_KEY_DOWN = "-2,56";
    public static final String STRING_KEY_LEFT = "-3,52";
    public static final String STRING_KEY_RIGHT = "-4,54";
    public static final String STRING_KEY_0 = "48";
    public static final String STRING_LEFT_SK = "-6";
    public static final String STRING_RIGHT_SK = "-7";

    public static final String STRING_KEY_BACK = "";

    /**
     * The type tags 0 to 4 are distinct byte values, one per kind of resource, so a new kind needs
     * a byte not already used here.
     */
    public static final byte TYPE_STRING = 0;
    public static final byte TYPE_IMAGE = 1;
    public static final byte TYPE_RAW = 2;
    public static final byte TYPE_ARRAY = 3;
    public static final byte TYPE_FONT = 4;

    /**
     * Locale codes are packed into one comma-separated string, so a single code is found by
     * splitting it; for example, index 1 of the split gives de.
     */
    public static final String STRING_LOCALES = "en,de,fr,es,it,pt,nl,ru,cz,tr,gr,pl,cr ";

    public static final int STRING_SMS_PORT = 43;

    /**
     * Charset name in the form accepted by the standard Java String and reader constructors that
     * take an encoding name.
     */
    public static final String STRING_ENCODING = "UTF-8";

    public static final int ARRAY_LANGUAGES = 44;

    public static final int PARAM_SLEEP_TIMEOUT = 100;
    public static final int PARAM_SCREEN_W = 240;
    public static final int PARAM_SCREEN_H = 320;
    public static final int PARAM_KEY_REPEATED_TIMEOUT = 200;

    public static final int STRING_LANGUAGES_TITLE = 30;
    public static final int STRING_DEFAULT_FLIP = 27;
    public static final String STRING_RESOURCES_FILE = "/gs_resources.bin";

    /**
     * The hiscores IDs take numbers from the same 1 to 51 range as the more-games IDs below, not
     * from a range of their own.
     */
    public static final int HISCORES_STRING_ERROR_CONN_IN_PROGRESS = 1;
    public static final int HISCORES_STRING_ERROR_CONNECTION = 14;
    public static final int HISCORES_STRING_ERROR_SETTINGS = 17;
    public static final int HISCORES_STRING_ERROR_TIMEOUT = 10;

    public static final int HISCORES_STRING_JAD_TABLE_KEY = 40;
    public static final int HISCORES_STRING_JAD_SERVER_KEY = 51;
    public static final int HISCORES_STRING_JAD_WAP_LINK_KEY = 50;


    /**
     * These are text markers rather than numeric IDs; the two off values are equal strings, so
     * comparing against either one gives the same result.
     */
    public static final String MOREGAMES_STRING_REQUEST_TYPE_STATIC = "static";
    public static final String MOREGAMES_STRING_REQUEST_TYPE_WAP = "wap";
    public static final String MOREGAMES_STRING_ONLINE_CATALOGUE_OFF = "off";
    public static final String MOREGAMES_STRING_MOREGAMES_OFF = "off";

    public static final String MOREGAMES_STRING_RES_FILE = "/gs_moregames.bin";
    /**
     * These two reuse the values 1 and 2, which other IDs in this interface already hold, so they
     * cannot be told apart from those IDs by value alone.
     */
    public static final int MOREGAMES_ARRAY_CATEGORIES = 2;
    public static final int MOREGAMES_ARRAY_GAMES = 1;

    /**
     * Most commonly used strings resource IDs,
     * a) typical not-localized strings, used for describing project resources
     * b) strings to be sent to server
     */
    public static final int MOREGAMES_STRING_JAD_TELLAFRIEND_KEY = 29;
    public static final int MOREGAMES_STRING_JAD_SERVER_RES_KEY = 28;
    public static final int MOREGAMES_STRING_JAD_CATEGORY_KEY = 31;
    public static final int MOREGAMES_STRING_JAD_MAIN_CATEGORY_KEY = 48;
    public static final int MOREGAMES_STRING_JAD_CATELOGUE_VERSION_KEY = 37;
    public static final int MOREGAMES_STRING_JAD_IMPLEMENTATION_KEY = 34;
    public static final int MOREGAMES_STRING_JAD_GOTO_KEY = 49;
    public static final int MOREGAMES_STRING_JAD_NAVIGATION_KEY = 47;
    public static final int MOREGAMES_STRING_TELL_A_FRIEND = 9;
    public static final int MOREGAMES_STRING_FLIP = 21;
    public static final int MOREGAMES_STRING_DOWNLOAD_GAME = 19;
    public static final int MOREGAMES_STRING_SMS_SENDING = 18;
    public static final int MOREGAMES_STRING_SMS_SENT = 22;
    public static final int MOREGAMES_STRING_SMS_EXCEPTION = 24;
    public static final int MOREGAMES_STRING_GMG_TITLE = 6;
    public static final int MOREGAMES_STRING_CONFIRM_EXIT = 4;
    public static final int MOREGAMES_STRING_SMS_MESSAGE_TITLE = 8;
    public static final int MOREGAMES_STRING_SMS_MESSAGE_COST = 2;

    public static final int MOREGAMES_STRING_CONFIRM_NETWORK = 25;
    public static final int MOREGAMES_STRING_MESSAGE_GO_TO_BEGIN = 3;
    public static final int MOREGAMES_STRING_MESSAGE_GO_TO_END = 15;
    public static final int MOREGAMES_STRING_INCORRECT_SETTINGS = 12;
    public static final int MOREGAMES_STRING_SCREENSHOT_SIZE = 35;
    public static final int MOREGAMES_STRING_SMS_MESSAGE_TEXT = 20;
    public static final int MOREGAMES_STRING_CONTENT_SIZE = 45;


    /**
     * List of the most commonly used images IDs
     */
    public static final int MOREGAMES_IMAGE_ARROWS_H = 39;
    public static final int MOREGAMES_IMAGE_ARROWS_V = 38;
    public static final int MOREGAMES_IMAGE_SOFTKEY_BACK = 41;
    public static final int MOREGAMES_IMAGE_BIG_BLACK = 23;
    public static final int MOREGAMES_IMAGE_SMALL_BLACK = 13;
    public static final int MOREGAMES_IMAGE_SMALL_WHITE = 5;
    public static final int MOREGAMES_IMAGE_BIG_WHITE = 16;
    public static final int MOREGAMES_IMAGE_BUTTON_CORNERS_DARK = 42;
    public static final int MOREGAMES_IMAGE_BUTTON_CORNERS_LIGHT = 33;
    public static final int MOREGAMES_IMAGE_TEXT_CORNERS = 26;
    public static final int MOREGAMES_IMAGE_PROGRESS_BAR = 46;
    public static final int MOREGAMES_IMAGE_BROKEN = 32;
    public static final int MOREGAMES_IMAGE_SOFTKEY_OK = 36;

    /**
     * List of the most commonly used raw IDs
     */
    public static final int MOREGAMES_RAW_BIG = 11;
    public static final int MOREGAMES_RAW_SMALL = 7;

    /**
     * Colours are packed as 0x00RRGGBB with a zero top byte; white, background and softkeys all
     * hold 0x00ffffff, so changing only one of them separates colours that currently match.
     */
    public static final int MOREGAMES_PARAM_COLOR_WHITE = 0x00ffffff;
    public static final int MOREGAMES_PARAM_COLOR_BACKGROUND = 0x00ffffff;
    public static final int MOREGAMES_PARAM_COLOR_BLACK_FONT = 0x00000000;
    public static final int MOREGAMES_PARAM_COLOR_SOFTKEYS = 0x00ffffff;

    // message about page order
    public static final int MOREGAMES_PARAM_COLOR_FILL_TEXT = 0x00e4e4e4;
    public static final int MOREGAMES_PARAM_COLOR_TEXT_BACKGROUND = 0x00000000;
    public static final int MOREGAMES_PARAM_COLOR_TEXT_BORDER = 0x00ffffff;

    /**
     * Near white, with each channel at 0xfc instead of 0xff, so it differs slightly from the pure
     * white values above.
     */
    public static final int MOREGAMES_PARAM_COLOR_WHITE_FONT = 0x00fcfcfc;

    // press 5 to download
    public static final int MOREGAMES_PARAM_COLOR_PRESS_5_BACKGROUND = 0x00ff0000;
    public static final int MOREGAMES_PARAM_COLOR_PRESS_5_BORDER = 0x00000000;


    /**
     * Type of font
     */
    public static final int MOREGAMES_PARAM_USE_ONE_FONT = 0;

    /**
     * Margin between elements
     */
    public static final int MOREGAMES_PARAM_MARGIN_GAP = 10;

    /**
     * Period of time for displaying dialogs etc (ms)
     */
    public static final int MOREGAMES_PARAM_RECTANGLE_TIMEOUT = 800;

    /**
     * Period of time for displaying arrows on list
     */
    public static final int MOREGAMES_PARAM_ARROWS_TIMEOUT = 400;

    // Color for back buffer when canvas switches
    public static final int BACK_COLOR_WHEN_CANVAS_SWITCHES = 0x00000000;
}
