import java.io.DataInputStream;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
    // Variables - Chars
    public static boolean isCustomModeNew = true;
 
    public static final int[] PCR_000_OUTFIT_1 = {2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916, 6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};
    public static final int[] PCR_000_OUTFIT_2 = {2769442, 4679228, 1058320, 6122588, 3497521, 3881802, 11316916, 6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};
    public static final int[] PCR_000_OUTFIT_3 = {2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916, 6974058, 2863106, 1889284, 2809344, 2424601, 3800903, 814082, 1545218, 3513380, 5827668};
    public static final int[] PCR_000_OUTFIT_4 = {4334114, 6700092, 2494480, 7101535, 6172977, 3881802, 11316916, 6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};
    public static final int[] PCR_000_OUTFIT_5 = {15178763, 16304658, 11097097, 15790858, 15512607, 14777619, 10377228, 16171849, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};
    public static final int[] PCR_000_OUTFIT_6 = {4923723, 9844124, 4982093, 9713301, 5779806, 3881802, 11316916, 6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};
    public static final int[] PCR_000_OUTFIT_7 = {9868950, 13948887, 5921628, 12237498, 11447982, 3881802, 11316916, 6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932};

    public static final int[] PCR_001_OUTFIT_1 = {12717312, 8130060, 11806212, 16730681, 14555652, 7078404, 10748420, 3934732, 5506564, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052};
    public static final int[] PCR_001_OUTFIT_2 = {12714148, 8129651, 14091969, 16726525, 15534805, 6422620, 10748567, 3738172, 5506129, 7880304, 11940810, 7679867, 7349615, 5972326, 4136514};
    public static final int[] PCR_001_OUTFIT_3 = {10690, 808572, 296116, 3787263, 301534, 145004, 151204, 660796, 331824, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052};
    public static final int[] PCR_001_OUTFIT_4 = {15449089, 8147724, 14010639, 16770361, 14594564, 7091202, 10774786, 0, 7091202, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052};
    public static final int[] PCR_001_OUTFIT_5 = {37570, 801148, 304820, 3799295, 253392, 154732, 1213614, 664636, 280148, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052};
    public static final int[] PCR_001_OUTFIT_6 = {7342688, 8129651, 8850554, 12206265, 10883478, 6422620, 4984903, 3738172, 0, 7880304, 5442910, 7679867, 7349615, 5972326, 4136514};
    public static final int[] PCR_001_OUTFIT_7 = {967168, 4094988, 308265, 5963577, 1497137, 2911234, 893954, 926724, 283665, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052};

    public static final int[] PCR_002_OUTFIT_1 = {13912580, 11809284, 14454276, 16560724, 14446084, 8660492, 7088684, 3413532};
    public static final int[] PCR_002_OUTFIT_2 = {316523, 308365, 318651, 5569786, 318656, 820343, 2254177, 3413532};
    public static final int[] PCR_002_OUTFIT_3 = {13501059, 12584528, 16258288, 16536818, 14419085, 8456026, 8661302, 3413532};
    public static final int[] PCR_002_OUTFIT_4 = {13948116, 11579568, 14277081, 16777215, 14606046, 8289918, 5789784, 0};
    public static final int[] PCR_002_OUTFIT_5 = {14484484, 12323595, 15605021, 16536660, 15213604, 10028807, 7088684, 3413532};
    public static final int[] PCR_002_OUTFIT_6 = {316474, 308269, 4316164, 5569640, 1817861, 820244, 1517829, 3413532};
    public static final int[] PCR_002_OUTFIT_7 = {15132935, 14468352, 15985418, 16448596, 14473476, 12811524, 9851651, 3413532};

    public static final int[] PCR_003_OUTFIT_1 = {14473940, 5395033, 10856070, 7240280, 3947084, 9737852, 13896196, 9699844, 7078404, 16534076};

    public static final int[] PCR_004_OUTFIT_7 = {3185454, 3853373, 4191232, 170256, 5145666, 1721374};

    public static final int[] PCR_005_OUTFIT_1 = {9527247, 3480146, 10785476, 12893948, 2890308, 8141516, 2359852, 5516932, 15262207, 12355260};
    public static final int[] PCR_005_OUTFIT_2 = {6251215, 1717842, 9609668, 11263736, 1717572, 3824844, 465729, 3030148, 13030394, 8818364};
    public static final int[] PCR_005_OUTFIT_3 = {3332658, 2384410, 8639885, 11270322, 1721371, 2794054, 1720583, 3310638, 14023366, 9092230};
    public static final int[] PCR_005_OUTFIT_4 = {15999008, 5380634, 14289161, 16734296, 4463130, 13384250, 2884098, 8662574, 16743805, 12355206};
    public static final int[] PCR_005_OUTFIT_5 = {13618015, 5394202, 14802571, 16579518, 4473370, 13290554, 2829314, 8683822, 16775905, 13881980};
    public static final int[] PCR_005_OUTFIT_6 = {15096292, 9054096, 15220967, 16154103, 6364771, 12597964, 2359852, 11409328, 16486396, 12355260};
    public static final int[] PCR_005_OUTFIT_7 = {6279107, 1538167, 9759976, 3338983, 945259, 3853511, 348751, 1026981, 12844282, 8975341};

    public static final int[] PCR_006_OUTFIT_1 = {2056560, 1259857, 926003, 1724257};
    public static final int[] PCR_006_OUTFIT_2 = {5185392, 2888529, 2231859, 4201057};
    public static final int[] PCR_006_OUTFIT_3 = {15433503, 12865024, 6103051, 13527054};
    public static final int[] PCR_006_OUTFIT_4 = {12982956, 7474538, 4655694, 10754225};
    public static final int[] PCR_006_OUTFIT_5 = {15735322, 8917522, 4851977, 15148068};
    public static final int[] PCR_006_OUTFIT_6 = {14999090, 9998350, 5915909, 9871118};
    public static final int[] PCR_006_OUTFIT_7 = {4041247, 3039247, 996110, 2056474};

    public static final int[] PCR_007_OUTFIT_1 = {10748420, 8194309, 13379092, 15859712, 6488580, 16711680, 10879747, 15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424};
    public static final int[] PCR_007_OUTFIT_2 = {5112484, 3671421, 8721612, 10092786, 3146339, 12336383, 9765798, 13920488, 13147104, 16764150, 13915337, 10761360, 10717526, 7026230};
    public static final int[] PCR_007_OUTFIT_3 = {173218, 359804, 1359308, 62151, 156500, 3997670, 239249, 6875348, 10215642, 13433087, 5559503, 3449764, 5677940, 3566424};
    public static final int[] PCR_007_OUTFIT_4 = {10748420, 8194309, 13379092, 15881984, 6488580, 16755516, 10888195, 15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424};
    public static final int[] PCR_007_OUTFIT_5 = {10788354, 5723649, 13419796, 15915008, 6509570, 16645948, 10920963, 15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424};
    public static final int[] PCR_007_OUTFIT_6 = {10617508, 8193387, 14228197, 15663346, 5964120, 16727288, 10879897, 15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424};
    public static final int[] PCR_007_OUTFIT_7 = {4170754, 1080581, 4181012, 61958, 1794818, 4915004, 2991619, 15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424};

    public static final int[][][] OUTFITS = 
    {
        {PCR_001_OUTFIT_1, PCR_001_OUTFIT_2, PCR_001_OUTFIT_3, PCR_001_OUTFIT_4, PCR_001_OUTFIT_5, PCR_001_OUTFIT_6, PCR_001_OUTFIT_7}, 
        {PCR_006_OUTFIT_1, PCR_006_OUTFIT_2, PCR_006_OUTFIT_3, PCR_006_OUTFIT_4, PCR_006_OUTFIT_5, PCR_006_OUTFIT_6, PCR_006_OUTFIT_7},        
        {PCR_000_OUTFIT_1, PCR_000_OUTFIT_2, PCR_000_OUTFIT_3, PCR_000_OUTFIT_4, PCR_000_OUTFIT_5, PCR_000_OUTFIT_6, PCR_000_OUTFIT_7},
        {PCR_004_OUTFIT_1, PCR_004_OUTFIT_2, PCR_004_OUTFIT_3, PCR_004_OUTFIT_4, PCR_004_OUTFIT_5, PCR_004_OUTFIT_6, PCR_004_OUTFIT_7},
        {PCR_005_OUTFIT_1, PCR_005_OUTFIT_2, PCR_005_OUTFIT_3, PCR_005_OUTFIT_4, PCR_005_OUTFIT_5, PCR_005_OUTFIT_6, PCR_005_OUTFIT_7},
        {PCR_002_OUTFIT_1, PCR_002_OUTFIT_2, PCR_002_OUTFIT_3, PCR_002_OUTFIT_4, PCR_002_OUTFIT_5, PCR_002_OUTFIT_6, PCR_002_OUTFIT_7},
        {PCR_007_OUTFIT_1, PCR_007_OUTFIT_2, PCR_007_OUTFIT_3, PCR_007_OUTFIT_4, PCR_007_OUTFIT_5, PCR_007_OUTFIT_6, PCR_007_OUTFIT_7},        
        {PCR_003_OUTFIT_1, PCR_003_OUTFIT_2, PCR_003_OUTFIT_3, PCR_003_OUTFIT_4, PCR_003_OUTFIT_5, PCR_003_OUTFIT_6, PCR_003_OUTFIT_7},        
    };

    /** Color count per palette row. */
    private static final int PALETTE_SPACING          = 16;

    /** The width and height of a single color in the palette preview <p>*/
    private static final int PALETTE_SINGLE_COLOR_SIZE = 16;

    /** The width and height difference between the border and the color fill (thick border) <p> */
    private static final int PALETTE_SINGLE_COLOR_SPACING = 2;

    /** The border width (thick border) <p> */
    private static final int PALETTE_SINGLE_COLOR_BORDER_WIDTH = 1;

    public static final int PALETTE_CUSTOMABLE_ID = 7;

    private static int [] s_customPalette;

    private static boolean isFrameOdd;

    public static int[][] s_playersCustomPalettes;
    public static boolean s_isEditingColor;
    public static int     s_customModeCurrentColor;

    public static int [] s_currentPalette;
    public static int [] s_destinationPalette;

    public static int [] s_basePalette;
    public static byte [] s_currentCharacterData = null;
    public static int [] s_currentCharacterPalette = null;
    public static int s_customModeConfirmationScreenResult;

    public static final int CUSTOM_MODE_CONFIRMATION_NONE = -1;
    public static final int CUSTOM_MODE_CONFIRMATION_YES = 0;
    public static final int CUSTOM_MODE_CONFIRMATION_NO = 1;

    /**
     * The RMSLib name used for data store
     */
    public static final String RMS_DATA_STORE_NAME = "otek";

    /**
     * The RMSLib cache index for data store
     */
    public static final int RMS_DATA_STORE_CACHE_INDEX = 0;

    /**
     * The RMSLib name used for settings store
     */
    public static final String RMS_SETTINGS_STORE_NAME = "settek";

    /**
     * The RMSLib cache index for settings store
     */
    public static final int RMS_SETTINGS_STORE_CACHE_INDEX = 2;

    /**
     * The RMSLib name used for tutorFlagMapStore store
     */
    public static final String RMS_TFM_STORE_NAME = "tfktek";

    /**
     * The RMSLib cache index for tutorFlagMap store
     */
    public static final int RMS_TFM_STORE_CACHE_INDEX = 1;

    /**
     * <p>The current RMS version of the application.</p>
     */
    private static final int RMS_DATA_CURRENT_VERSION = 1;

    /**
     * The RMSLib name used for custom store
     */
    public static final String RMS_CUSTOM_STORE_NAME = "ctek";

    /**
     * The RMSLib cache index for custom store
     */
    public static final int RMS_CUSTOM_STORE_CACHE_INDEX = 3;

    /**
     * The RMSLib name used for high score record store
     */
    public static final String RMS_HIGHSCORE_STORE_NAME = "hitek";

    /**
     * The RMSLib cache index for high score record store
     */
    public static final int RMS_HIGHSCORE_STORE_CACHE_INDEX = 4;

    public static boolean s_rmsSaveFailed = false;    

    /**
     * Load the current character model, its palette and animation for the custom mode.
     */
    public static void initCustomMode()
    {
        try
        {
            DataInputStream l_inputStream = AALDevice.openFileAsStream(modelTileset[s_customModeCurrentCharacter]);

            int tilesetImageResourceIdInteger = AALDevice.readFilerefChunkIntegerValue(l_inputStream);

            l_inputStream = AALDevice.openFileAsStream(tilesetImageResourceIdInteger);
            s_currentCharacterData = new byte[l_inputStream.available()];
            l_inputStream.readFully(s_currentCharacterData);
            int i = 41;

            int l_count = 0;

            s_isEditingColor = false;

            if (null == s_playersCustomPalettes)
            {
                s_playersCustomPalettes = new int[8][];

                if (isCustomModeDataSaved)
                {
                    rmsLoadCustom();
                }
            }

            s_customModeFinalOutfit = 0;

            // Count the 3-byte palette entries up to the tRNS chunk
            while (s_currentCharacterData[i + 2] != 't' || s_currentCharacterData[i + 3] != 'R' || s_currentCharacterData[i + 4] != 'N' || s_currentCharacterData[i + 5] != 'S')
            {
                i += 3;
                l_count++;
            }

            l_count--;
            s_currentCharacterPalette = new int[l_count];
            s_basePalette = new int[l_count];
            s_customModeModelTileset = AALDevice.createTileset(modelTileset[s_customModeCurrentCharacter], false, s_currentCharacterData, s_currentCharacterPalette);

            if (null == s_playersCustomPalettes[s_customModeCurrentCharacter])
            {
                s_playersCustomPalettes[s_customModeCurrentCharacter] = new int[l_count];
                System.arraycopy(s_currentCharacterPalette, 0, s_playersCustomPalettes[s_customModeCurrentCharacter], 0, l_count);
            }

            s_customPalette = s_playersCustomPalettes[s_customModeCurrentCharacter];
            System.arraycopy(s_currentCharacterPalette, 0, s_basePalette, 0, l_count);

            s_customModeModelAnimation = GTKAnim.loadAnimation(modelAnimations[s_customModeCurrentCharacter], 1);
            s_customModeCurrentAnimationInstance = 1;

            if (isCustomModeNew)
            {
                isCustomModeNew = false;
                isCustomModeDataSaved = true;
                rmsSaveInitialData();
                rmsSaveCustom();
            }
        }
        catch (Exception p_e)
        {
            outputDebugString("init " + p_e.toString());
        }
    }

    /**
     * Release the custom mode resources.
     */
    public static void cleanupCustomMode()
    {
        s_isEditingColor = false;
        s_customModeCurrentSelectedItem = 0;
        s_customModeCurrentSelectedColor = -1;
        s_customModeCurrentOutfit = 0;
        s_customModeModelTileset = null;
        s_customModeModelAnimation = null;
        s_currentPalette = null;
        s_destinationPalette = null;
        s_basePalette = null;
        s_currentCharacterData = null;
        s_currentCharacterPalette = null;
        s_customPalette = null;
        s_playersCustomPalettes = null;
    }

    /**
     * Handle the custom mode input and animation.
     */
    public static void updateCustomMode()
    {
        if (s_customModeModelAnimation == null)
        {
            initCustomMode();
        }

        if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0 && !s_scrollableFrameActive && s_previousItemSelected != -1)
        {
            initMenuState(s_previousItemSelected);
            s_previousItemSelected = s_previousPreviousItemSelected;
            s_previousPreviousItemSelected = -1;
            cleanupCustomMode();
            return;
        }

        s_customModeLastTimeOptionChanged += s_elapsedTimeClamped;

        if (s_scrollableFrameActive)
        {
            updateCustomModeConfirmationScreen();
            return;
        }

        s_customModeCurrentAnimationInstance = s_customModeModelAnimation.updateInstance(s_customModeCurrentAnimationInstance, s_elapsedTimeClamped);

        if ((AALDevice.s_virtualKeysPressed & 0) == 0)
        {
            if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != 2 && rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != 0)
            {
                if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) == 1)
                {
                    setSoftkey(2, true);
                }
            }
            else
            {
                setSoftkey(-1, true);
            }
        }

        if (s_customModeCurrentSelectedItem != 2)
        {
            if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
            {
                s_customModeCurrentSelectedItem = (s_customModeCurrentSelectedItem + 1) % 3;

                if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != 2 && s_customModeCurrentSelectedItem == 2)
                {
                    s_customModeCurrentSelectedItem = 0;
                }

                if (s_customModeCurrentSelectedItem == 2)
                {
                    if (s_customModeFinalOutfit == 7)
                    {
                        s_isEditingColor = false;
                        s_customModeCurrentSelectedColor = 0;
                    }
                    else
                    {
                        s_customModeCurrentSelectedItem = 0;
                    }
                }
            }
            else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
            {
                s_customModeCurrentSelectedItem--;

                if (s_customModeCurrentSelectedItem < 0)
                {
                    s_customModeCurrentSelectedItem = 1;
                }
            }
            else if ((AALDevice.s_virtualKeysPressed & 0x4080) != 0)
            {
                s_customModeLastTimeOptionChanged = 0;

                if (s_customModeCurrentSelectedItem == 0)
                {
                    s_customModeFinalCharacter = (s_customModeFinalCharacter + 1) % 8;
                    s_customModeFinalOutfit = 0;
                }
                else
                {
                    s_customModeFinalOutfit = (s_customModeFinalOutfit + 1) % 8;

                    // Skip the outfits that are not available
                    int l_outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
                    while (l_outfitStatus == 0)
                    {
                        s_customModeFinalOutfit = (s_customModeFinalOutfit + 1) % 8;
                        l_outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
                    }
                }
            }
            else if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0)
            {
                s_customModeLastTimeOptionChanged = 0;

                if (s_customModeCurrentSelectedItem == 0)
                {
                    s_customModeFinalCharacter--;

                    if (s_customModeFinalCharacter < 0)
                    {
                        s_customModeFinalCharacter = 7;
                    }

                    s_customModeFinalOutfit = 0;
                }
                else
                {
                    s_customModeFinalOutfit--;

                    if (s_customModeFinalOutfit < 0)
                    {
                        s_customModeFinalOutfit = 7;
                    }

                    // Skip the outfits that are not available
                    int l_outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
                    while (l_outfitStatus == 0)
                    {
                        s_customModeFinalOutfit--;

                        if (s_customModeFinalOutfit < 0)
                        {
                            s_customModeFinalOutfit = 7;
                        }

                        l_outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
                    }
                }
            }
            else if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0 && rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) == 1)
            {
                if (rewardGetMoney() >= rewardGetOutfitPrice(s_customModeFinalOutfit))
                {
                    loadMusic(112, true);
                    playMusic();
                    setSoftkey(2, true);
                    setSoftkey(3, false);
                }
                else
                {
                    setSoftkey(-1, true);
                    setSoftkey(1, false);
                }

                initCustomModeConfirmationScreen();
            }
        }
        else
        {
            setSoftkey(0, true);
            updateSelectedColor();
        }

        // Reload the preview only once the selection has been stable for a while
        if (s_customModeLastTimeOptionChanged > 500 && (s_customModeFinalOutfit != s_customModeCurrentOutfit || s_customModeFinalCharacter != s_customModeCurrentCharacter))
        {
            switchCurrentCharacter(s_customModeCurrentCharacter, s_customModeFinalCharacter, s_customModeCurrentOutfit, s_customModeFinalOutfit);
            s_customModeCurrentCharacter = s_customModeFinalCharacter;
            s_customModeCurrentOutfit = s_customModeFinalOutfit;
        }
    }

}
