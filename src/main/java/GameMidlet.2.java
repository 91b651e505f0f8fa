import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/** MIDlet entry point. */
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{

    public static int        s_currentLanguage                       = 0;


    // Sound enabling flags.
    public static boolean            isMusicEnabled;
    public static boolean            isFXEnabled;


    /// Flag set when the confirmation sound is played.
    public static boolean   s_isConfirmationSoundPlayed             = false;

    // State of the outgame, and a timer.
    public static int                s_outgameState;
    public static int                s_outgameStateTimer;

    // Outgame visuals.
    public static int                s_splashX                               = 0;
    public static int                s_splashY                               = 0;
    private static Image             s_logoImage;
    private static Image             s_logoImage2;
    private static String            s_logoJadOn;

    // Outgame resources.
    private static AALTileset        s_outgameMenuBackgroundTileset;
    private static AALTileset        s_outgameMenuElementsTileset;
    private static GTKAnim           s_outgameBackground;
    private static GTKAnim           s_outgameSelector;

    /// Sound switches: label text id followed by the text ids of the switch values.
    public static final int[]        SOUND_SWITCH                            =
    {
        488,
                493,
                523,
                524,
    };
    public static final int[]        VIBRATION_SWITCH                        =
    {
        489,
                493,
                492,
    };
    public static int                s_soundCurrentSwitch                    = 0;
    public static int                s_vibrationCurrentSwitch                = 0;

    public static int                s_outgameSettingsItemSelected           = 0;

    public static String[]           langPackNames;

    // Generic and common drawing primitives to display and update softkeys.
    private static AALTileset        s_softkeyTileSet;
    private static GTKAnim           s_softkeyLeft;
    private static GTKAnim           s_softkeyRight;

    public static boolean            s_isIngamePaused                        = false;

    public static int                s_menuState;

    public static boolean            s_isPauseScreenDisplayed                = false;

    public static int[] s_saveTekkenForceModeData = null;
    public static boolean s_resetTFMData;

    // Font height.
    public static int                s_fontHeight;

    // Viewport width and height, and center.
    public static int                s_viewportWidth;
    public static int                s_viewportHeight;
    public static int                s_viewportCenterX;
    public static int                s_viewportCenterY;

    /**
     * Updates the outgame for the current elapsed time and manages the outgame state.
     */
    public static void outgameUpdateState()
    {
        // Perform some generic updates.
        updateSystemMessage();
        updateCheatcode();
        updateScrollableFrame();

        // Always increase the outgame state timer at each frame.
        s_outgameStateTimer += s_elapsedTimeClamped;

        // Perform state-specific updates.
        switch (s_outgameState)
        {
            case 0:
                if (s_outgameStateTimer > 2000)
                {
                    outgameInitState(5);
                }
                break;

            case 2:
                // Start the game mode chosen in the menu.
                switch (s_menuState)
                {
                    case 9:
                        outgameInitState(4);
                        ingameInitState(0);
                        break;

                    case 10:
                        outgameInitState(4);
                        ingameInitState(1);
                        break;

                    case 11:
                        outgameInitState(4);
                        ingameInitState(2);
                        break;

                    case 12:
                        s_resetTFMData = false;
                        outgameInitState(4);
                        ingameInitState(3);
                        break;

                    case 13:
                        outgameInitState(4);
                        s_saveTekkenForceModeData = null;
                        s_resetTFMData = true;
                        ingameInitState(3);
                        break;

                    case 20:
                    case 21:
                    case 22:
                        if (arePlayersFromLobbyReadyToFight())
                        {
                            outgameInitState(4);
                            ingameInitState(4);
                            resetLobbyData();
                        }
                        break;
                }
                break;

            case 5:
                if (s_outgameStateTimer > 2000)
                {
                    if (s_logoJadOn != null && s_logoJadOn.length() > 0 && s_logoJadOn.equals("true"))
                    {
                        outgameInitState(6);
                    }
                    else
                    {
                        if (rmsLoadInitialData() || (langPackNames.length == 1))
                        {
                            try {
                                readLocalizationData(140, langPackNames[s_currentLanguage]);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            outgameInitState(7);
                        }
                        else
                        {
                            outgameInitState(10);
                        }
                    }
                }
                break;

            case 6:
                if (s_outgameStateTimer > 2000)
                {
                    if (rmsLoadInitialData() || (langPackNames.length == 1))
                    {
                        try {
                            readLocalizationData(140, langPackNames[s_currentLanguage]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        outgameInitState(11);
                    }
                    else
                    {
                        outgameInitState(10);
                    }
                }
                break;

            case 7:
                if (AALDevice.s_virtualKeysPressed != 0)
                {
                    AALDevice.s_pointerY = 0;
                    outgameInitState(2);
                }
                break;

            case 10:
                if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
                {
                    try {
                        readLocalizationData(140, langPackNames[s_currentLanguage]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    setSoftkey(SFK_NONE, true);
                    outgameInitState(11);
                    // Skip the remaining updates for this frame.
                    return;
                }
                break;

            case 11:
                if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0)
                {
                    if (s_vibrationCurrentSwitch == 0)
                    {
                        AALDevice.vibrationSetEnabled(false);
                    }
                    stopMusic();
                    setSoftkey(SFK_NONE, true);
                    outgameInitState(7);
                }
                break;
        }

        // Perform menu/specific updates.
        switch (s_outgameState)
        {
            case 2:
                updateMenu();
                break;

            case 4:
                ingameUpdateState();
                updatetheSoftkeys();
                AALDevice.initFill();
                break;

            case 10:
                if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
                {
                    s_currentLanguage = (s_currentLanguage + 1) % langPackNames.length;
                }
                else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
                {
                    s_currentLanguage--;
                    if (s_currentLanguage < 0)
                    {
                        s_currentLanguage = langPackNames.length - 1;
                    }
                }
                break;

            case 11:
                if ((AALDevice.s_virtualKeysPressed & 0x20040) != 0)
                {
                    if (s_outgameSettingsItemSelected == 0)
                    {
                        s_soundCurrentSwitch = (s_soundCurrentSwitch + 1) % (SOUND_SWITCH.length - 1);
                        switch (s_soundCurrentSwitch)
                        {
                            // Sound off.
                            case 0:
                                stopMusic();
                                AALDevice.cleanupSounds();
                                isMusicEnabled = false;
                                isFXEnabled = false;
                                break;

                            // Music on.
                            case 1:
                                AALDevice.cleanupSounds();
                                isMusicEnabled = true;
                                isFXEnabled = false;
                                loadMusic(117, false);
                                s_isConfirmationSoundPlayed = true;
                                playMusic();
                                break;

                            // Effects only.
                            case 2:
                                stopMusic();
                                AALDevice.cleanupSounds();
                                isMusicEnabled = false;
                                isFXEnabled = true;
                                loadMusic(112, true);
                                playMusic();
                                break;
                        }
                    }
                    else
                    {
                        s_vibrationCurrentSwitch = (s_vibrationCurrentSwitch + 1) % (VIBRATION_SWITCH.length - 1);
                        if (s_vibrationCurrentSwitch == 1)
                        {
                            AALDevice.vibrationSetEnabled(true);
                            playVibration();
                        }
                        else
                        {
                            AALDevice.vibrationSetEnabled(false);
                        }

                    }
                }
                else if ((AALDevice.s_virtualKeysPressed & 0x18208) != 0)
                {
                    if (s_outgameSettingsItemSelected == 0)
                    {
                        s_outgameSettingsItemSelected = 1;
                    }
                    else
                    {
                        s_outgameSettingsItemSelected = 0;
                    }
                }
                break;
        }
    }

    /** Draws the outgame for the current state. */
    public static void outgameDrawState()
    {
        switch (s_outgameState)
        {
            case 0:

                // Fill with white.
                AALDevice.s_activeGraphics.setColor(0xffffff);
                AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                // Draw the logo.
                AALDevice.s_activeGraphics.drawImage(s_logoImage, s_splashX, s_splashY, Graphics.TOP | Graphics.LEFT);

                break;

            case 5:

                // Fill with black.
                AALDevice.s_activeGraphics.setColor(0x000000);
                AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                // Draw the logo.
                AALDevice.s_activeGraphics.setColor(0xffffff);
                AALDevice.s_activeGraphics.fillRect(0, s_splashY - 2, s_viewportWidth, s_logoImage2.getHeight() + 4);
                AALDevice.s_activeGraphics.drawImage(s_logoImage2, s_splashX, s_splashY, Graphics.TOP | Graphics.LEFT);

                break;

            case 6:
                // Fill with white.
                AALDevice.s_activeGraphics.setColor(0xffffff);
                AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                // Draw the logos.
                AALDevice.s_activeGraphics.drawImage(s_logoImage, s_viewportCenterX, 0, Graphics.TOP | Graphics.HCENTER);
                AALDevice.s_activeGraphics.drawImage(s_logoImage2, s_viewportCenterX, s_logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);

                // Draw the platforms message.
                AALDevice.s_activeGraphics.setColor(0x000000);
                AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - 64, s_viewportWidth, 48);
                drawString("TEKKEN 6 available on",s_viewportCenterX, s_viewportHeight - 64 + 16, Graphics.BOTTOM | Graphics.HCENTER);
                drawString("PS3, PSP and Xbox 360!",s_viewportCenterX, s_viewportHeight - 32 + 16, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 7:
                // Fill with black.
                AALDevice.s_activeGraphics.setColor(0x000000);
                AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                // Draw the logos.
                AALDevice.s_activeGraphics.drawImage(s_logoImage, s_viewportCenterX, s_splashY, Graphics.TOP | Graphics.HCENTER);
                AALDevice.s_activeGraphics.drawImage(s_logoImage2, s_viewportCenterX, s_splashY + 10, Graphics.TOP
                    | Graphics.HCENTER);

                // Flash 'press any key' text message every 800 ms.
                if (((s_outgameStateTimer / 800) & 1) == 0)
                {
                    drawString(getLocalizedString(589), s_viewportCenterX, s_viewportHeight - 64, Graphics.BOTTOM
                        | Graphics.HCENTER);
                }

                break;

            case 2:
                drawMenu();
                break;

            case 4:
                ingameDrawState();
                break;

            case 10:
                // Fill the screen with black.
                AALDevice.s_activeGraphics.setColor(0x000000);
                AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                // Render the background.
                s_outgameBackground.drawInstance(1, s_outgameMenuBackgroundTileset, 0, 32, 0);

                setFont( 0 );
                // Render the menu selection.
                for (int languageIndex = 0; languageIndex < langPackNames.length; languageIndex++)
                {
                    // Compute the item position.
                    int itemY = (languageIndex * (s_fontHeight + 4)) + s_viewportCenterY - (langPackNames.length / 2)
                        * (s_fontHeight + 4);
                    if (s_currentLanguage == languageIndex)
                    {
                        AALDevice.s_activeGraphics.setColor(0x000000);
                        AALDevice.s_activeGraphics.fillRect(0, itemY - (s_fontHeight + 4), s_viewportWidth, s_fontHeight + 4);
                        s_outgameSelector.drawInstance(1, s_outgameMenuElementsTileset, 6, itemY, 0);
                        setMenuYellowFont();
                    }
                    else
                    {
                        setFont( 0 );
                    }
                    // Render menu item text.
                    drawString(langPackNames[languageIndex].toUpperCase(), 15, itemY, Graphics.BOTTOM | Graphics.LEFT);
                }

                break;

            case 11:
                {

                    String currentSettingStr = "";
                    int displayedStr = 0;

                    // Fill the screen with black.
                    AALDevice.s_activeGraphics.setColor(0x000000);
                    AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);

                    // Render the background.
                    s_outgameBackground.drawInstance(1, s_outgameMenuBackgroundTileset, 0, 32, 0);

                    //Render the menu selection.
                    if (s_outgameSettingsItemSelected == 0)
                    {
                        setMenuYellowFont();
                        // Highlight the selected item.
                        AALDevice.s_activeGraphics.setColor(0x000000);
                        AALDevice.s_activeGraphics.fillRect(0, s_viewportCenterY - (2 * s_fontHeight) - 4, s_viewportWidth, s_fontHeight + 4);
                        s_outgameSelector.drawInstance(1, s_outgameMenuElementsTileset, 30, s_viewportCenterY - s_fontHeight, 0);
                        setMenuYellowFont();
                    }
                    else
                    {
                        setFont( 0 );
                    }

                    // Display sound switch status (on,off,fx only)
                    displayedStr = SOUND_SWITCH[1+s_soundCurrentSwitch];
                    currentSettingStr = "" + getLocalizedString(SOUND_SWITCH[0]) + ": " + getLocalizedString(displayedStr);
                    drawString(currentSettingStr, 40, s_viewportCenterY - s_fontHeight, Graphics.BOTTOM | Graphics.LEFT);

                    if (s_outgameSettingsItemSelected == 1)
                    {
                        setMenuYellowFont();
                        // Highlight the selected item.
                        AALDevice.s_activeGraphics.setColor(0x000000);
                        AALDevice.s_activeGraphics.fillRect(0, s_viewportCenterY - 4, s_viewportWidth, s_fontHeight + 4);
                        s_outgameSelector.drawInstance(1, s_outgameMenuElementsTileset, 30, s_viewportCenterY + s_fontHeight, 0);
                        setMenuYellowFont();

                    }
                    else
                    {
                        setFont( 0 );
                    }
                    
                    // Display vibration switch status (on,off)
                    displayedStr = VIBRATION_SWITCH[1+s_vibrationCurrentSwitch];
                    currentSettingStr = "" + getLocalizedString(VIBRATION_SWITCH[0]) + ": " + getLocalizedString(displayedStr);
                    drawString(currentSettingStr, 40, s_viewportCenterY + s_fontHeight, Graphics.BOTTOM | Graphics.LEFT);

                    break;

                }

        }

        // Draw the system message.
        drawSystemMessage();

        // Perform softkey drawing (if pause screen for ingame menu not displayed!).
        if (!s_isPauseScreenDisplayed)
        {
            drawSoftkeys();
        }
    }

    // Softkeys text IDs
    private static boolean                  isLeftSoftkeySet                        = false;
    private static boolean                  isRightSoftkeySet                       = false;
    public static int                s_softkeyLeftTextId                     = 0;
    public static int                s_softkeyRightTextId                    = 0;

    // Softkeys related resources
    private static int                      s_softkeyWidth;
    private static int                      s_softkeyHeight;

    // softkeys define
    public static final int SFK_NONE           = -1;
    public static final int SFK_OK             = 0;
    public static final int SFK_BACK           = 1;
    public static final int SFK_YES            = 2;
    public static final int SFK_NO             = 3;
    public static final int SFK_PAUSE          = 4;
    public static final int SFK_MENU           = 5;
    public static final int SFK_QUIT           = 6;
    public static final int SFK_SKIP           = 7;




    // Left and right animation of each softkey, in pairs.
    public static final int[]               SOFTKEYS_ANIMATION__IDS                 =
    {
        16777340, 16777340,
        16777337, 16777343,
        16777340, 16777340,
        16777339, 16777345,
        16777350, 16777351,
        16777348, 16777349,
        16777341, 16777347,
        16777338, 16777338,
    };

    public static GTKAnim[] s_softkeys;

    public static int s_rewardMoney;

    // Outfit states.
    public static final int OUTFIT_STATE_LOCKED   = 0;
    public static final int OUTFIT_STATE_UNLOCKED = 1;
    public static final int OUTFIT_STATE_USEABLE  = 2;

    /**
     * Initializes the required softkeys resources. This method must be called before drawing or
     * updating softkeys.
     */
    public static void initSoftkeys()
    {
        s_softkeys = new GTKAnim[SOFTKEYS_ANIMATION__IDS.length];
        int[] bbox = new int[4];
        try
        {
            // Softkeys.
            s_softkeyTileSet = AALDevice.createTileset(16777382, false);

            s_softkeyLeft = GTKAnim.loadAnimation(16777336, 0);
            s_softkeyRight = GTKAnim.loadAnimation(16777342, 0);

            for (int i = 0; i < s_softkeys.length; i++)
            {
                s_softkeys[i] = GTKAnim.loadAnimation(SOFTKEYS_ANIMATION__IDS[i], 0);
            }

            s_softkeyLeft = GTKAnim.loadAnimation(16777336, 0);
            s_softkeyRight = GTKAnim.loadAnimation(16777342, 0);

            for (int i = 0; i < s_softkeys.length; i++)
            {
                s_softkeys[i] = GTKAnim.loadAnimation(SOFTKEYS_ANIMATION__IDS[i], 0);
            }

        }
        catch (Exception exp)
        {
            outputDebugString(exp.toString());
        }

        // Bounding box as x1, y1, x2, y2.
        s_softkeyLeft.computeGlobalBoundingBox(s_softkeyTileSet, 0, bbox, 0);
        s_softkeyWidth = bbox[2] - bbox[0];
        s_softkeyHeight = bbox[3] - bbox[1];

    }

    public static void setSoftkey(int p_softkeyTextId, boolean p_isLeft)
    {
        if (p_isLeft)
        {

            if (SFK_NONE == p_softkeyTextId)
                isLeftSoftkeySet = false;

            else
            {

                isLeftSoftkeySet = true;

                s_softkeyLeftTextId = p_softkeyTextId;

            }

        }
        else
        {

            if (SFK_NONE == p_softkeyTextId)
                isRightSoftkeySet = false;

            else
            {

                isRightSoftkeySet = true;

                s_softkeyRightTextId = p_softkeyTextId;

            }

        }

    }

    /**
     *Update the the softkeys.
     */
    public static void updatetheSoftkeys()
    {
        if (isRightSoftkeySet)
        {
            if (s_softkeyRightTextId == SFK_MENU)
            {
                if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
                {
                    outgameInitState(2);
                }
            }
        }

        if (isRightSoftkeySet)
        {
            if (s_softkeyRightTextId == SFK_PAUSE)
            {
                if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
                {

                    // Toggle pause flag.
                    s_isIngamePaused = !s_isIngamePaused;

                    // Open the ingame menu when paused.
                    if (s_isIngamePaused)
                    {
                        if (s_ingameState == 4)
                        {
                            // Notify the opponent of the pause.
                            sendBluetoothMessage( 2 );
                        }

                        ingameMenuInit();
                    }
                }
            }
        }
    }

    /**
     * Draws the left and right softkeys.
     */
    public static void drawSoftkeys()
    {


        // Set the font.
        setFont( 0 );

        if (isLeftSoftkeySet)
        {
            s_softkeys[s_softkeyLeftTextId * 2].drawInstance(0,s_softkeyTileSet , 0, s_viewportHeight, 0);

        }

        if (isRightSoftkeySet)
        {

            s_softkeys[s_softkeyRightTextId * 2 + 1].drawInstance(0,s_softkeyTileSet , s_viewportWidth, s_viewportHeight, 0);

        }

    }

    /** Cleans up previously allocated softkey resources. */
    public static void cleanupSoftkeys()
    {
        // Images.
        s_softkeyTileSet = null;
        s_softkeyLeft = null;
        s_softkeyRight = null;

    }

    // Outfits names ids
    public static final int[]        OUTFITS_NAMES                           =
    {
        475,
                476,
                477,
                478,
                479,
                480,
                481,
                482,
    };

    public static final int          OUTFITS_COUNT                           = 8;


    // Outfits status (0 => locked, 1 => unlocked, 2 => usable)
    public static byte[][] s_rewardFightersOutfitsStatus;
    private static int[] s_rewardOutfitsBuffer;

    // Success.
    public static int                s_rewardUnlockedSuccess;
    public static final int                   REWARD_SUCCESS_TEKKEN_FORCE_MODE_UNLOCKED = 0;
    public static final int                   REWARD_SUCCESS_CUSTOM_MODE_UNLOCKED = 1;
    public static final int REWARD_SUCCESS_FIGHTER_0_SELECTABLE = 2;
    public static final int REWARD_SUCCESS_FIGHTER_1_SELECTABLE = 3;
    public static final int REWARD_SUCCESS_FIGHTER_2_SELECTABLE = 4;
    public static final int REWARD_SUCCESS_FIGHTER_3_SELECTABLE = 5;
    public static final int REWARD_SUCCESS_FIGHTER_4_SELECTABLE = 6;
    public static final int REWARD_SUCCESS_FIGHTER_5_SELECTABLE = 7;
    public static final int REWARD_SUCCESS_FIGHTER_6_SELECTABLE = 8;
    public static final int REWARD_SUCCESS_FIGHTER_7_SELECTABLE = 9;

    public static final int         SUCCESS_COUNT                           = 10;

    // Successes used for the rewards
    public static final int REWARD_EVENT_WON_BATTLE         = 0;
    public static final int REWARD_EVENT_TEKKEN_FORCE_MODE_WORLD_COMPLETED = 1;
    public static final int REWARD_EVENT_COMPLETED_STORY_MODE         = 2;
    public static final int REWARD_EVENT_COMPLETED_ARCADE_MODE = 3;

    /** System messages queue. */
    public static String[]  s_systemMessages;
    /** Maximum number of displayable messages in the queue. */
    public static final int MAX_SYSTEM_MESSAGES         = 16;
    /** System message total amount of messages to display before finishing. */
    public static int       s_systemMessageLeftToDisplay;
    /** System message current state. */
    public static int       s_systemMessageState;
    /** System message state timer. */
    public static int       s_systemMessageStateTimer;
    /** Current width of the system message box. */
    public static int       s_systemMessageCurrentWidth;
    /** Maximum width of the system message box. */
    public static int       s_systemMessageMaxWidth;
    /** Current height of the system message box. */
    public static int       s_systemMessageCurrentHeight;
    /** Maximum height of the system message box. */
    public static int       s_systemMessageMaxHeight;
    /** Current text color. */
    public static int       s_systemMessageCurrentColor;
    /** Text blink toggle flag. */
    public static boolean   s_systemMessageToggleBlink;

    /** Scrollable frame state. */
    public static String[] s_scrollableFrameStrings;
    public static  boolean s_scrollableFrameActive;
    public static  int s_scrollableFrameTop;
    public static  int s_scrollableFrameLeft;
    public static  int s_scrollableFrameWidth;
    public static  int s_scrollableFrameHeight;
    public static  int s_scrollableFrameOffsetY;
    public static  int s_scrollableFrameSpeed;
    public static  int s_scrollableFrameTxtId;
    public static  int s_scrollableFrameFontPreset;
    public static  int s_scrollableFrameTextId;
    public static boolean s_isArrowsNeeded;
    public static boolean s_isArrowUpDrawn;
    public static boolean s_isArrowDownDrawn;
    public static final int SCROLLABLE_FRAME_BORDER_WIDTH = 2;
    public static boolean s_isScrollableFrameBorderGray;

    /** System message box states. */
    public static final int SYSTEM_MESSAGE_STATE_BOX_NONE             = 0;
    public static final int SYSTEM_MESSAGE_STATE_BOX_APPEARING        = 1;
    public static final int SYSTEM_MESSAGE_STATE_MSG_DISPLAY          = 2;
    public static final int SYSTEM_MESSAGE_STATE_BOX_DISAPPEARING     = 3;

    public static AALTileset s_outgameMeshAndArrowsTileset;
    public static GTKAnim s_outgameMeshBig;
    public static GTKAnim s_outgameMeshSmall;
    public static GTKAnim s_outgameArrowUp;
    public static GTKAnim s_outgameArrowDown;
    public static GTKAnim s_outgameArrowLeft;
    public static GTKAnim s_outgameArrowRight;

    public static int s_meshBigHeight;
    public static int s_meshBigWidth;
    public static int s_meshSmallHeight;
    public static int s_meshSmallWidth;

    public static int s_arrowUpDownHeight;
    public static int s_arrowUpDownWidth;
    public static int s_arrowLeftRightHeight;
    public static int s_arrowLeftRightWidth;

    public static final int ARROW_UP = 0;
    public static final int ARROW_DOWN = 1;
    public static final int ARROW_LEFT = 2;
    public static final int ARROW_RIGHT = 3;

     /** Ingame state. */
    public static int                s_ingameState;

    /** Ingame substate. */
    public static int                s_ingameSubState;

    /** Ingame state timer. */
    public static int                s_ingameStateTimer;

    /** Ingame substate timer. */
    public static int                s_ingameSubStateTimer;

    /** Current arcade mode fight. */
    public static int                s_arcadeModeCurrentFight;

    /** Total amount of fights to achieve in arcade mode. */
    public static int                s_arcadeModeTotalFightsToAchieve;

    /** Player's outfit and character identifiers for all game modes. */
    public static int                s_allModesPlayerOutfitId;
    public static int                s_arcadeModePlayerFighterId;

    /** Arcade mode walkthrough (array containing fighter identifiers). */
    public static int[]              s_arcadeModeWalkthrough;

    /** Opponent character identifiers for arcade mode. */
    public static int                s_arcadeModeCpuFighterId;

    /** Current story mode fight. */
    public static int                s_storyModeCurrentFight;

    /** Total amount of fights to achieve in story mode. */
    public static int                s_storyModeTotalFightsToAchieve;

    /** Character identifiers from a story mode walkthrough. */
    public static int                s_storyModePlayerFighterId;
    public static int                s_storyModeCpuFighterId;


    // Possible ingame speed values.
    public static final int          INGAME_SPEED_NORMAL                     = 0x100;
    public static final int          INGAME_SPEED_SLOW                       = 0x4C;
    public static final int          INGAME_SPEED_FAST                       = 0x133;


    public static int                s_ingameElapsedTimeClamped;
}
