import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
    public static boolean s_isIngamePaused = false;

    /** Battle state. */
    public static int s_battleState;

    public static boolean s_isBattleSynchronized;

    public static int s_bluetoothLastReceiveTimer;

    public static int s_bluetoothRemoteTimerInLastReceivedMessage;

    public static byte[] s_lobbyData;

    public static boolean s_wasConnectionBroken;

    public static int s_bluetoothTimer;

    public static boolean s_transferParticle;

    private static int s_transferParticleId;

    private static int s_transferParticleX;

    private static int s_transferParticleY;

    private static int s_transferParticleDirection;

    public static int s_bluetoothIdleReceiveTimer;

    public static boolean s_isLobbySynchronized;

    public static boolean receiveBluetoothMessage(int p_expectedMessageId) {

        int messageLength = 42;

        GTKBluetooth.resetInputDataBuffer(messageLength + 5);

        boolean error = GTKBluetooth.receiveData();
        if (!error) {
            s_bluetoothIdleReceiveTimer = 0;
            s_bluetoothReceptionErrorCount = 0;
        } else {
            s_bluetoothReceptionErrorCount++;
            checkForBluetoothDisconnection();
        }

        int actualMessageType = GTKBluetooth.readByte();
        int messageTimer = GTKBluetooth.readInt();

        s_bluetoothLastReceiveTimer = s_bluetoothTimer;
        s_bluetoothRemoteTimerInLastReceivedMessage = messageTimer;

        // Unexpected message types are only handled in a few special situations
        if (actualMessageType != p_expectedMessageId && actualMessageType != 2
                && !s_isIngamePaused
                && actualMessageType != 4
                && actualMessageType != 6
                && s_battleState != 19) {
            return true;
        }

        switch (actualMessageType) {
            case 0:
                battleNetworkGetRemoteKey();
                break;

            case 1:
                battleNetworkReceiveBattleData();
                break;

            // remote side paused
            case 2:
                if (!s_isIngamePaused) {
                    s_isIngamePaused = true;
                    ingameMenuInit();
                }
                break;

            // remote side resumed
            case 3:
                if (s_isIngamePaused) {
                    ingameMenuCleanup();

                    s_isIngamePaused = false;

                    setSoftkey(-1, true);
                    setSoftkey(4, false);
                }
                break;

            // remote side left the game
            case 4:
                s_isIngamePaused = false;
                AALDevice.clearKeyStates();
                outgameInitState(2);
                s_wasConnectionBroken = true;
                addSystemMessage(getLocalizedString(608));
                break;

            case 5:
                battleNetworkGetBattleState();
                break;

            case 6:
                s_isBattleSynchronized = true;
                break;

            case 7:
                if (GTKBluetooth.isClient()) {
                    for (int i = 0; i < 9; i++) {
                        s_lobbyData[i] = GTKBluetooth.readByte();
                    }
                }
                s_isLobbySynchronized = true;
                break;

            default:
        }

        return error;
    }

    public static void versusModeErrorInBluetoothConnection() {
        GTKBluetooth.cleanupBluetooth();
        cleanupLobby();
        cleanupMenu();
        outgameInitState(2);
        addSystemMessage(getLocalizedString(608));
    }

    public static void versusModeFXLaunched(int p_particleId, int p_x, int p_y, int p_direction) {
        s_transferParticle = true;
        s_transferParticleId = p_particleId;
        s_transferParticleX = p_x;
        s_transferParticleY = p_y;
        s_transferParticleDirection = p_direction;
    }

    private static int s_bluetoothReceptionErrorCount;

    public static boolean versusModeCommunicationNotResponding() {
        return s_bluetoothIdleReceiveTimer > 3000;
    }

    public static final int[] PAUL_NINA_DIALOG = { 3, 5, 2, 3, 4, 5, 6, 7, 8 };

    public static final int[] PAUL_JIN_DIALOG = { 3, 5, 9, 10, 11, 12, 13, 14, 15 };

    public static final int[] PAUL_LING_DIALOG = { 3, 5, 16, 17, 18, 19, 20, 21, 22 };

    public static final int[] PAUL_YOSH_DIALOG = { 3, 5, 23, 24, 25, 26, 27, 28, 29 };

    public static final int[] PAUL_KING_DIALOG = { 3, 5, 30, 31, 32, 33, 34, 35, 36 };

    public static final int[] PAUL_LAW_DIALOG = { 3, 5, 37, 38, 39, 40, 41, 42, 43 };

    public static final int[] PAUL_KAZ_DIALOG = { 3, 5, 44, 45, 46, 47, 48, 49, 50 };

    public static final int[] KAZ_LING_DIALOG = { 3, 5, 153, 154, 155, 156, 157, 158, 159 };

    public static final int[] KAZ_PAUL_DIALOG = { 3, 5, 160, 161, 162, 163, 164, 165, 166, 167, 168 };

    public static final int[] KAZ_KING_DIALOG = { 3, 5, 169, 170, 171, 172, 173, 174, 175 };

    public static final int[] KAZ_NINA_DIALOG = { 3, 5, 176, 177, 178, 179, 180, 181, 182 };

    public static final int[] KAZ_LAW_DIALOG = { 3, 5, 183, 184, 185, 186, 187, 188, 189 };

    public static final int[] KAZ_YOSH_DIALOG = { 3, 5, 190, 191, 192, 193, 194, 195, 196 };

    public static final int[] KAZ_JIN_DIALOG = { 5, 8, 197, 198, 199, 200, 201, 202, 203, 204, 205, 206 };

    public static final int[] LAW_NINA_DIALOG = { 5, 7, 377, 378, 379, 380, 381, 382, 383, 384, 385 };

    public static final int[] LAW_JIN_DIALOG = { 3, 5, 386, 387, 388, 389, 390, 391, 392 };

    public static final int[] LAW_LING_DIALOG = { 3, 5, 393, 394, 395, 396, 397, 398, 399 };

    public static final int[] LAW_PAUL_DIALOG = { 3, 5, 400, 401, 402, 403, 404, 405, 406 };

    public static final int[] LAW_KING_DIALOG = { 3, 5, 407, 408, 409, 410, 411, 412, 413 };

    public static final int[] LAW_YOSH_DIALOG = { 5, 7, 414, 415, 416, 417, 418, 419, 420, 421, 422 };

    public static final int[] LAW_KAZ_DIALOG = { 3, 5, 423, 424, 425, 426, 427, 428, 429 };

    public static final int[] YOSH_JIN_DIALOG = { 5, 7, 324, 325, 326, 327, 328, 329, 330, 331, 332 };

    public static final int[] YOSH_NINA_DIALOG = { 3, 5, 333, 334, 335, 336, 337, 338, 339 };

    public static final int[] YOSH_KING_DIALOG = { 3, 5, 340, 341, 342, 343, 344, 345, 346 };

    public static final int[] YOSH_PAUL_DIALOG = { 3, 5, 347, 348, 349, 350, 351, 352, 353 };

    public static final int[] YOSH_LAW_DIALOG = { 3, 5, 354, 355, 356, 357, 358, 359, 360 };

    public static final int[] YOSH_LING_DIALOG = { 5, 7, 361, 362, 363, 364, 365, 366, 367, 368, 369 };

    public static final int[] YOSH_KAZ_DIALOG = { 3, 5, 370, 371, 372, 373, 374, 375, 376 };

    public static final int[] KING_JIN_DIALOG = { 5, 7, 207, 208, 209, 210, 211, 212, 213, 214, 215 };

    public static final int[] KING_LING_DIALOG = { 3, 5, 216, 217, 218, 219, 220, 221, 222 };

    public static final int[] KING_YOSH_DIALOG = { 3, 6, 223, 224, 225, 226, 227, 228, 229, 230 };

    public static final int[] KING_PAUL_DIALOG = { 3, 6, 231, 232, 233, 234, 235, 236, 237, 238 };

    public static final int[] KING_LAW_DIALOG = { 3, 5, 239, 240, 241, 242, 243, 244, 245 };

    public static final int[] KING_NINA_DIALOG = { 3, 5, 246, 247, 248, 249, 250, 251, 252 };

    public static final int[] KING_KAZ_DIALOG = { 5, 10, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263,
            264 };

    public static final int[] JIN_YOSHI_DIALOG = { 3, 5, 51, 52, 53, 54, 55, 56, 57 };

    public static final int[] JIN_KING_DIALOG = { 3, 5, 58, 59, 60, 61, 62, 63, 64 };

    public static final int[] JIN_PAUL_DIALOG = { 3, 5, 65, 66, 67, 68, 69, 70, 71 };

    public static final int[] JIN_LAW_DIALOG = { 2, 4, 72, 73, 74, 75, 76, 77 };

    public static final int[] JIN_NINA_DIALOG = { 3, 5, 78, 79, 80, 81, 82, 83, 84 };

    public static final int[] JIN_LING_DIALOG = { 3, 5, 85, 86, 87, 88, 89, 90, 91 };

    public static final int[] JIN_KAZ_DIALOG = { 6, 8, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101 };

    public static final int[] NINA_LAW_DIALOG = { 5, 7, 265, 266, 267, 268, 269, 270, 271, 272, 273 };

    public static final int[] NINA_LING_DIALOG = { 3, 5, 274, 275, 276, 277, 278, 279, 280 };

    public static final int[] NINA_YOSH_DIALOG = { 3, 6, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290 };

    public static final int[] NINA_JIN_DIALOG = { 3, 6, 291, 292, 293, 294, 295, 296, 297, 298, 299 };

    public static final int[] NINA_PAUL_DIALOG = { 3, 5, 300, 301, 302, 303, 304, 305, 306 };

    public static final int[] NINA_KING_DIALOG = { 3, 5, 307, 308, 309, 310, 311, 312, 313 };

    public static final int[] NINA_KAZ_DIALOG = { 6, 8, 314, 315, 316, 317, 318, 319, 320, 321, 322, 323 };

    public static final int[] LING_JIN_DIALOG = { 4, 6, 102, 103, 104, 105, 106, 107, 108, 109 };

    public static final int[] LING_PAUL_DIALOG = { 2, 4, 110, 111, 112, 113, 114, 115 };

    public static final int[] LING_NINA_DIALOG = { 3, 5, 116, 117, 118, 119, 120, 121, 122 };

    public static final int[] LING_LAW_DIALOG = { 3, 5, 123, 124, 125, 126, 127, 128, 129 };

    public static final int[] LING_KING_DIALOG = { 3, 5, 130, 131, 132, 133, 134, 135, 136 };

    public static final int[] LING_YOSH_DIALOG = { 4, 6, 137, 138, 139, 140, 141, 142, 143, 144 };

    public static final int[] LING_KAZ_DIALOG = { 3, 6, 145, 146, 147, 148, 149, 150, 151, 152 };

    // Indexed by [fighter][opponent]
    public static int[][][] DIALOGS = { { null,
            PAUL_LAW_DIALOG,
            PAUL_JIN_DIALOG,
            PAUL_KING_DIALOG,
            PAUL_NINA_DIALOG,
            PAUL_LING_DIALOG,
            PAUL_YOSH_DIALOG,
            PAUL_KAZ_DIALOG },

    { LAW_PAUL_DIALOG, null,
            LAW_JIN_DIALOG,
            LAW_KING_DIALOG,
            LAW_NINA_DIALOG,
            LAW_LING_DIALOG,
            LAW_YOSH_DIALOG,
            LAW_KAZ_DIALOG },

    { JIN_PAUL_DIALOG,
            JIN_LAW_DIALOG, null,
            JIN_KING_DIALOG,
            JIN_NINA_DIALOG,
            JIN_LING_DIALOG,
            JIN_YOSHI_DIALOG,
            JIN_KAZ_DIALOG },

    { KING_PAUL_DIALOG,
            KING_LAW_DIALOG,
            KING_JIN_DIALOG, null,
            KING_NINA_DIALOG,
            KING_LING_DIALOG,
            KING_YOSH_DIALOG,
            KING_KAZ_DIALOG },

    { NINA_PAUL_DIALOG,
            NINA_LAW_DIALOG,
            NINA_JIN_DIALOG,
            NINA_KING_DIALOG, null,
            NINA_LING_DIALOG,
            NINA_YOSH_DIALOG,
            NINA_KAZ_DIALOG },

    { LING_PAUL_DIALOG,
            LING_LAW_DIALOG,
            LING_JIN_DIALOG,
            LING_KING_DIALOG,
            LING_NINA_DIALOG, null,
            LING_YOSH_DIALOG,
            LING_KAZ_DIALOG },

    { YOSH_PAUL_DIALOG,
            YOSH_LAW_DIALOG,
            YOSH_JIN_DIALOG,
            YOSH_KING_DIALOG,
            YOSH_NINA_DIALOG,
            YOSH_LING_DIALOG, null,
            YOSH_KAZ_DIALOG },

    { KAZ_PAUL_DIALOG,
            KAZ_LAW_DIALOG,
            KAZ_JIN_DIALOG,
            KAZ_KING_DIALOG,
            KAZ_NINA_DIALOG,
            KAZ_LING_DIALOG,
            KAZ_YOSH_DIALOG, null } };

    public static final byte FIGHTER_PAUL = 0;

    public static final byte FIGHTER_LAW = 1;

    public static final byte FIGHTER_JIN = 2;

    public static final byte FIGHTER_KING = 3;

    public static final byte FIGHTER_NINA = 4;

    public static final byte FIGHTER_LING = 5;

    public static final byte FIGHTER_YOSHIMITSU = 6;

    public static final byte FIGHTER_KAZUYA = 7;

    public static final byte FIGHTERS_COUNT = 8;

    public static final int FIGHTERS_STARTING_COUNT = 2;

    public static final int[] FIGHTERS_UNLOCKING_LIST = { FIGHTER_JIN, FIGHTER_LING, FIGHTER_PAUL, FIGHTER_LAW,
            FIGHTER_KING, FIGHTER_NINA, FIGHTER_YOSHIMITSU, FIGHTER_KAZUYA };

    public static final int[] FIGHTER_DATA_TABLE = { 67108908, 150994990, 50331692, 117440553, 134217774, 83886124,
            167772205, 100663340 };

    public static final int[] TXT_FIGHTERS_NAMES = { 430, 437, 431, 435, 433, 432, 436, 434 };

    public static String getFighterName(int p_fighterId) {
        return getLocalizedString(TXT_FIGHTERS_NAMES[p_fighterId]);
    }

    public static final int[] PAUL_WT = { FIGHTER_NINA, FIGHTER_JIN, FIGHTER_LING, FIGHTER_YOSHIMITSU, FIGHTER_KING,
            FIGHTER_LAW, FIGHTER_KAZUYA };

    public static final int[] LAW_WT = { FIGHTER_NINA, FIGHTER_JIN, FIGHTER_LING, FIGHTER_PAUL, FIGHTER_KING,
            FIGHTER_YOSHIMITSU, FIGHTER_KAZUYA };

    public static final int[] JIN_WT = { FIGHTER_YOSHIMITSU, FIGHTER_KING, FIGHTER_PAUL, FIGHTER_LAW, FIGHTER_NINA,
            FIGHTER_LING, FIGHTER_KAZUYA };

    public static final int[] KING_WT = { FIGHTER_JIN, FIGHTER_LING, FIGHTER_YOSHIMITSU, FIGHTER_PAUL, FIGHTER_LAW,
            FIGHTER_NINA, FIGHTER_KAZUYA };

    public static final int[] NINA_WT = { FIGHTER_LAW, FIGHTER_LING, FIGHTER_YOSHIMITSU, FIGHTER_JIN, FIGHTER_PAUL,
            FIGHTER_KING, FIGHTER_KAZUYA };

    public static final int[] LING_WT = { FIGHTER_JIN, FIGHTER_PAUL, FIGHTER_NINA, FIGHTER_LAW, FIGHTER_KING,
            FIGHTER_YOSHIMITSU, FIGHTER_KAZUYA };

    public static final int[] YOSHIMITSU_WT = { FIGHTER_JIN, FIGHTER_NINA, FIGHTER_KING, FIGHTER_PAUL, FIGHTER_LAW,
            FIGHTER_LING, FIGHTER_KAZUYA };

    public static final int[] KAZUYA_WT = { FIGHTER_LING, FIGHTER_PAUL, FIGHTER_KING, FIGHTER_NINA, FIGHTER_LAW,
            FIGHTER_YOSHIMITSU, FIGHTER_JIN };

    public static final int[][] FIGHTERS_WALKTHROUGH = {
            PAUL_WT,
                    // Law, Jin, King, Nina, Ling, Yoshimitsu, Kazuya
                    LAW_WT,
                    // Paul, Jin, King, Nina, Ling, Yoshimitsu, Kazuya
                    JIN_WT,
                    // Paul, Law, King, Nina, Ling, Yoshimitsu, Kazuya
                    KING_WT,
                    // Paul, Law, Jin, Nina, Ling, Yoshimitsu, Kazuya
                    NINA_WT,
                    // Paul, Law, Jin, King, Ling, Yoshimitsu, Kazuya
                    LING_WT,
                    // Paul, Law, Jin, King, Nina, Yoshimitsu, Kazuya
                    YOSHIMITSU_WT,
                    // Paul, Law, Jin, King, Nina, Ling, Kazuya
                    KAZUYA_WT
                    // Paul, Law, Jin, King, Nina, Ling, Yoshimitsu
                    };

    public static final int FDATA_THROW = 0;

    public static final int FDATA_LAUNCHER = 1;

    public static final int FDATA_AIR_ATTACK = 2;

    public static final int FDATA_BODY_TOSS = 3;

    public static final int FDATA_LOW_ATTACK = 4;

    public static final byte[][] FIGHTER_DATA = {

    // FDATA_THROW, FDATA_LAUNCHER, FDATA_AIR_ATTACK, FDATA_BODY_TOSS,
            // FDATA_LOW_ATTACK
            { 7, 12, 6, 11, 4 },
            // Paul
            { 7, 4, 6, 5, 4 },
            // Law
            { 7, 15, 6, 17, 4 },
            // Jin
            { 7, 4, 6, 8, 4 },
            // King
            { 7, 15, 6, 17, 4 },
            // Nina
            { 7, 5, 6, 2, 4 },
            // Ling
            { 7, 15, 6, 17, 4 },
            // Yoshimitsu
            { 7, 5, 6, 2, 4 } };
        
    public static int s_fontMaxCharWidth;
    public static int s_fontMinCharWidth;
    public static int s_fontHeight;
    public static int s_fontBaselinePosition;

    private static int s_fontPresetType = -1;

    public static void initializeFonts() throws IOException {
        initializeFontBitmap();
    }

    public static void cleanupFonts() {
        cleanupFontBitmap();
        s_fontPresetType = -1;
    }

    public static void setFont(int p_fontPresetId) {
        // Each preset has four attributes, the first being the preset type
        int fontPresetType = FONT_ATTRIBUTES[p_fontPresetId * 4 + 0];

        switch (fontPresetType) {
            case 1:
                setFontBitmap(p_fontPresetId);
                s_fontMaxCharWidth = s_bitmapFontMaxCharWidth;
                s_fontMinCharWidth = s_bitmapFontMinCharWidth;
                s_fontHeight = s_bitmapFontLineHeight;
                s_fontBaselinePosition = s_bitmapFontBaselinePosition;
                break;
        }

        s_fontPresetType = fontPresetType;
    }

    public static int getStringWidth(String p_string) {
        switch (s_fontPresetType) {
            case 1:
                return getStringWidthBitmap(p_string);

            default:
                return 0;
        }
    }

    public static int getSubstringWidth(String p_string, int p_offset, int p_length) {
        switch (s_fontPresetType) {
            case 1:
                return getSubstringWidthBitmap(p_string, p_offset, p_length);

            default:
                return 0;
        }
    }

    public static int getCharWidth(char p_character) {
        switch (s_fontPresetType) {
            case 1:
                return getCharWidthBitmap(p_character);

            default:
                return 0;
        }
    }

    public static int getCharsWidth(char[] p_ch, int p_offset, int p_length) {
        switch (s_fontPresetType) {
            case 1:
                return getCharsWidthBitmap(p_ch, p_offset, p_length);

            default:
                return 0;
        }
    }

    public static void drawString(String p_string, int p_x, int p_y, int p_anchor) {
        switch (s_fontPresetType) {
            case 1:
                drawStringBitmap(p_string, p_x, p_y, p_anchor);
                break;
        }
    }

    public static void drawString(String p_string,
            int p_effect, int p_effectFont, int p_x, int p_y, int p_anchor) {
        switch (s_fontPresetType) {
            case 1:
                drawStringBitmap(p_string, p_effect, p_effectFont, p_x, p_y, p_anchor);
                break;
        }
    }

    public static void drawStrings(String[] p_strings,
            int p_effect, int p_effectFont, int p_x, int p_y, int p_anchor) {
        switch (s_fontPresetType) {
            case 1:
                drawStringsBitmap(p_strings, p_effect, p_effectFont, p_x, p_y, p_anchor);
                break;
        }
    }

    public static void drawStrings(String[] p_strings,
            int p_effect, int p_effectFont, int p_x, int p_y, int p_anchor, int p_count) {
        switch (s_fontPresetType) {
            case 1:
                drawStringsBitmap(p_strings, p_effect, p_effectFont, p_x, p_y, p_anchor, p_count);
                break;
        }
    }

    public static void drawStrings(String[] p_strings,
            int p_effect, int p_effectFont,
            int p_x, int p_y, int p_anchor, int p_start, int p_count) {
        switch (s_fontPresetType) {
            case 1:
                drawStringsBitmap(p_strings, p_effect, p_effectFont, p_x, p_y, p_anchor, p_start, p_count);
                break;
        }
    }

    public static final int FONT_EFFECT_NONE = 0;

    public static final int FONT_EFFECT_SHADOW = 1;

    private static final int BITMAP_FONT_EFFECT_SHADOW_DECAL_X = 1;

    private static final int BITMAP_FONT_EFFECT_SHADOW_DECAL_Y = 1;

    public static final int BITMAP_FONT_EFFECT_NONE = FONT_EFFECT_NONE;

    public static final int BITMAP_FONT_EFFECT_SHADOW = FONT_EFFECT_SHADOW;

    private static final int BITMAP_FONT_STRUCT_LINE_HEIGHT = 0;

    private static final int BITMAP_FONT_STRUCT_BASELINE_POSITION = 1;

    private static final int BITMAP_FONT_STRUCT_CHARACTER_INTERSPACE = 2;

    private static final int BITMAP_FONT_STRUCT_MIN_CHAR_WIDTH = 3;

    private static final int BITMAP_FONT_STRUCT_MAX_CHAR_WIDTH = 4;

    private static final int BITMAP_FONT_STRUCT_PRESET_ID = 5;

    private static final int BITMAP_FONT_STRUCT_SIZE = 6;

    private static final int BITMAP_FONT_CHAR_BUFFER_SIZE = 256;

    private static char[] s_bitmapFontCharBuffer;

    private static AALTileset[] s_bitmapFontTilesets;

    private static byte[][] s_bitmapFontCharCodeToTileIndex;

    private static byte[][] s_bitmapFontCharCodeToBaselineOffset;

    private static short[][] s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx;

    private static int[] s_bitmapFonts;

    public static int s_bitmapFontMaxCharWidth;

    public static int s_bitmapFontMinCharWidth;

    public static int s_bitmapFontLineHeight;

    public static int s_bitmapFontBaselinePosition;

    public static final int[] FONT_ATTRIBUTES = {
            1, -1, -1, 33554441,
            1, -1, -1, 33554442,
            1, -1, -1, 33554443,
            1, -1, -1, 33554444,
    };
}
