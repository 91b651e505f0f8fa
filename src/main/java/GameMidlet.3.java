import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/**
 * The midlet.
 * This is where the application is beeing executed.
 * It contains data and code that is outside the scope of any game object.
 */
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
    // ==========================================
    //
    // PUBLIC MEMBER VARIABLES
    //
    // ==========================================
    /** application version. */
    public static String s_version;

    /** The current out game state. */
    public static int s_outgameState;

    // ==========================================
    //
    // MEMBER VARIABLES
    //
    // ==========================================
    // -------------------------------------------------------------------------
    // REWARD SYSTEM
    // -------------------------------------------------------------------------
    /** The current amount of money the player has. */
    public static int s_rewardMoney;

    /** The string ids of the names of all character's outfits. */
    public static final int[] OUTFITS_NAMES = new int[] {475, 476, 477, 478, 479, 480, 481, 482};
    
    /**
     * The various sold/unlocked states of each outfit of each fighter.<br>
     * 0 - locked, 1 - available, 2 - sold.
     */
    public static byte[][] s_rewardFightersOutfitsStatus;

    /** Outfit buffer, one entry per outfit. */
    private static int[] s_rewardOutfitsBuffer;

    /**
     * Act also as a flag such as:
     * - 0 bit --> Arcade mode done or not
     * - 1 bit --> Story mode done or not
     * - 2 to 9 bits --> Fighters unlocked or not, in the order of the unlocking sequence
     */
    public static int s_rewardUnlockedSuccess;
     
    // -------------------------------------------------------------------------
    // SYSTEM MESSAGE
    // -------------------------------------------------------------------------
    /** A list containing all currently in the queue system messages. */
    public static String[] s_systemMessages;

    /** How many system messages are in the waiting list to be displayed. */
    public static int s_systemMessageLeftToDisplay;

    /** The system message's state. */
    public static int s_systemMessageState;

    /** The time counter of the current system message's state. */
    public static int s_systemMessageStateTimer;

    /** Flag used to blink the system message's advertise to press fire. */
    public static boolean s_systemMessageToggleBlink;

    // -------------------------------------------------------------------------
    // SCROLLABLE TEXT FRAME
    // -------------------------------------------------------------------------
    /** Wrapped strings of the scrollable frame. */
    public static String[] s_scrollableFrameStrings;

    /** If there is scrollable content. */
    public static boolean s_scrollableFrameActive;

    /** The y offsets (and of scrollable content). */
    public static int s_scrollableFrameTop;

    /** The x offsets (and of scrollable content). */
    public static int s_scrollableFrameLeft;

    /** The width size. */
    public static int s_scrollableFrameWidth;

    /** The height size. */
    public static int s_scrollableFrameHeight;

    /** The scroll offset. */
    public static int s_scrollableFrameOffsetY;

    /** If exists more text than the text's frame height. */
    public static boolean s_isArrowsNeeded;

    /** If the up arrow is drawn. */
    public static boolean s_isArrowUpDrawn;

    /** If the down arrow is drawn. */
    public static boolean s_isArrowDownDrawn;

    /** If the border of the scrollable frame is gray or default color. */
    public static boolean s_isScrollableFrameBorderGray;

    /** The scroll speed. */
    public static int s_scrollableFrameSpeed;

    /** The strings id of the roll. */
    public static int s_scrollableFrameTxtId;

    /** The strings id of the displayed text. */
    public static int s_scrollableFrameTextId;

    /** The used font. */
    public static int s_scrollableFrameFontPreset;

    // -------------------------------------------------------------------------
    // CHARACTER SELECTION
    // -------------------------------------------------------------------------
    /** The last selected character by the player in arcade mode. */
    public static int s_arcadeModePlayerFighterId;

    /** The last selected character by the player in story mode. */
    public static int s_storyModePlayerFighterId;

    /** The fighters unlocking sequence. */
    public static final int[] FIGHTERS_UNLOCKING_LIST = new int[] {2, 5, 0, 1, 3, 4, 6, 7};

    // -------------------------------------------------------------------------
    // OTHER
    // -------------------------------------------------------------------------
    /** The font height in pixels. */
    public static int s_fontHeight;

    /** The left offset of the viewport. */
    public static int s_viewportLeft;

    /** The top offset of the viewport. */
    public static int s_viewportTop;

    /** The width of the viewport. */
    public static int s_viewportWidth;

    /** The height of the viewport. */
    public static int s_viewportHeight;

    // ==========================================
    //
    // REWARD SYSTEM
    //
    // ==========================================
    /** Initialize reward (outfits) system. */
    public static void initRewardSystem() {
        s_rewardOutfitsBuffer = new int[8];

        if (s_rewardFightersOutfitsStatus == null) {
            s_rewardFightersOutfitsStatus = new byte[8][8];

            for (int l_fighterId = 0; l_fighterId < 8; l_fighterId++) {
                for (int l_outfitId = 0; l_outfitId < 8; l_outfitId++) {
                    int l_outfitStatus = -1;

                    switch (l_outfitId) {
                        case 0:
                        case 1:
                            l_outfitStatus = 2;
                            break;

                        case 2:
                            l_outfitStatus = 1;
                            break;

                        default:
                            l_outfitStatus = 0;
                            break;
                    }

                    setOutfitStatus(l_fighterId, l_outfitId, l_outfitStatus);
                }
            }

            s_rewardUnlockedSuccess = 0;

            // The first two fighters of the unlocking sequence are unlocked from the start
            for (int l_unlockedFighterId = 0; l_unlockedFighterId < 2; l_unlockedFighterId++) {
                rewardUnlockSuccess(2 + l_unlockedFighterId, false);
            }
        }
    }

    /**
     * Check if the passed fighter id is unlocked.
     * 
     * @param p_fighterId
     *            - The fighter id
     * @return - True if is unlocked
     */
    public static boolean rewardIsFighterUnlocked(int p_fighterId) {
        // Get fighter's position in unlocking sequence
        int l_fighterUnlockingPos = rewardGetFighterPositionInUnlockingSequence(p_fighterId);
        boolean l_fighterUnlocked = rewardIsSuccessUnlocked(2 + l_fighterUnlockingPos);
        return l_fighterUnlocked;
    }

    /** Update the reward's system. */
    public static void updateRewardSystem() {
    }

    /** Cleanup the reward's system. */
    public static void cleanupRewardSystem() {
        // Free memory - erase the cached local memory
        s_rewardOutfitsBuffer = null;
        s_rewardFightersOutfitsStatus = null;
        s_rewardUnlockedSuccess = 0;
    }

    /**
     * Add the passed amount of moneys to the player's money account.
     * 
     * @param p_moneyAmount
     *            - The money amount to be added
     * @return - Returns if the money could be added to player's account
     */
    public static boolean rewardAddMoney(int p_moneyAmount) {
        // Is valid amount?
        if (p_moneyAmount < 0) {
            return false;
        }

        // Add money
        s_rewardMoney += p_moneyAmount;
        return true;
    }

    /**
     * Subtract from player's money account the specified amount.
     * 
     * @param p_moneyAmount
     *            - The money amount to be spent
     * @return - Returns if the money could have been spent sucessfully (has enough money or not)
     */
    public static boolean rewardSpendMoney(int p_moneyAmount) {
        // Has enough money?
        if (p_moneyAmount > s_rewardMoney) {
            return false;
        }

        // Subtract money
        s_rewardMoney -= p_moneyAmount;
        return true;
    }

    /**
     * @param p_fighterId
     *            - The fighter id
     * @return returns the outfits status of the fighter (packed representation).
     */
    public static int rewardGetAvailableOutfits(int p_fighterId) {
        int l_packedStatus = 0;

        for (int i = 0; i < 8; i++) {
            // Each outfit is represented by 2bits
            int l_shiftBits = i * 2;
            int outfitStatus = rewardGetOutfitStatus(p_fighterId, i);
            l_packedStatus |= (outfitStatus << l_shiftBits);
        }

        return l_packedStatus;
    }

    /**
     * @param p_fighterId
     *            - The fighter id which outfit is selected
     * @param p_outfitId
     *            - The fighter's outfit id
     * @return the status of the specified outfit of the fighter.
     */
    public static byte rewardGetOutfitStatus(int p_fighterId, int p_outfitId) {
        return s_rewardFightersOutfitsStatus[p_fighterId][p_outfitId];
    }

    /**
     * Set the status of the fighter's specified outfit.
     * 
     * @param p_fighterId
     *            - The fighter id that will be updated
     * @param p_outfitId
     *            - The outfit id
     * @param p_outfitStatus
     *            - The outfit's new status
     * @return - If the status is updated or not
     */
    public static boolean setOutfitStatus(int p_fighterId, int p_outfitId, int p_outfitStatus) {
        // Check parameters validity
        if ((p_fighterId >= 8) || (p_outfitId >= 8)) {
            return false;
        }

        s_rewardFightersOutfitsStatus[p_fighterId][p_outfitId] = (byte) p_outfitStatus;
        return true;
    }

    /** @return The amount of money the player currently holds. */
    public static int rewardGetMoney() {
        return s_rewardMoney;
    }

    /**
     * @param p_fighterId
     *            - The fighter id
     * @param p_outfitId
     *            - The fighter's outfit id
     * @return the name of the specified outfit.
     */
    public static String rewardGetOutfitName(int p_fighterId, int p_outfitId) {
        return getLocalizedString(OUTFITS_NAMES[p_outfitId]);
    }

    /**
     * @param p_fighterId
     *            - The fighter id
     * @param p_outfitsList
     *            - The array receiving the ids of the sold outfits
     * @return The count of the sold outfits of the fighter.
     */
    public static int rewardGetAvailableOutfits(int p_fighterId, int[] p_outfitsList) {
        int l_outfitsCount = 0;

        for (int l_outfitId = 0; l_outfitId < 8; l_outfitId++) {
            // Filter sold items only
            if (rewardGetOutfitStatus(p_fighterId, l_outfitId) == 2) {
                p_outfitsList[l_outfitsCount++] = l_outfitId;
            }
        }

        return l_outfitsCount;
    }

    /**
     * @param p_outfitId
     *            - The outfit id
     * @return the outfit price for the current outfit, 0 for an unknown outfit. 
     */
    public static int rewardGetOutfitPrice(int p_outfitId) {
        int price = 0;

        switch (p_outfitId) {
            case 0:
                price = 500;
                break;

            case 1:
                price = 1000;
                break;

            case 2:
                price = 2000;
                break;

            case 3:
                price = 2500;
                break;

            case 4:
                price = 3000;
                break;

            case 5:
                price = 4000;
                break;

            case 6:
                price = 5000;
                break;

            case 7:
                price = 7000;
                break;

            case 8:
                price = 10000;
                break;

            // Default case 
            default:
                break;
        }

        return price;
    }

    /**
     * Buy the fighter's specified outfit, if available and if player has enough money to do that.
     * 
     * @param p_fighterId
     *            - The fighter id that will be updated
     * @param p_outfitId
     *            - The outfit id
     * @return - Returns if a successfull operation has taken place (i.e. sold)
     */
    public static boolean rewardBuyOutfit(int p_fighterId, int p_outfitId) {
        // Pick outfit price
        int l_outfitPrice = rewardGetOutfitPrice(p_outfitId);

        // Pick outfit's current status
        int l_outfitStatus = rewardGetOutfitStatus(p_fighterId, p_outfitId);

        // If outfit is locked or already sold then can't continue
        if (l_outfitStatus == 0) {
            return false;
        } else if (l_outfitStatus == 2) {
            return false;
        }

        // Spend money
        if (rewardSpendMoney(l_outfitPrice)) {
            // Set the outfit to sold
            setOutfitStatus(p_fighterId, p_outfitId, 2);
            return true;
        }

        return false;
    }

    /**
     * Construct a message string being returned, composed by the success name plus feedback word.
     * 
     * @param p_successId
     *            - One of the reward's success:
     *            - 0 arcade mode
     *            - 1 story mode
     *            - 2 to 9 fighters of the unlocking sequence
     * @return - constructed message string.
     */
    public static String rewardGetSuccessUnlockingFeedbackMessage(int p_successId) {
        // Making use of some common strings
        String l_featuringMessage = new StringBuffer().append(" ").append(getLocalizedString(557)).toString();
        String l_playableMessage = new StringBuffer().append(" ").append(getLocalizedString(558)).toString();

        // Switch on unlocked reward's success
        switch (p_successId) {
            case 0:
                return new StringBuffer().append(getLocalizedString(528)).append(
                        l_featuringMessage).toString();

            case 1:
                return new StringBuffer().append(getLocalizedString(529)).append(
                        l_featuringMessage).toString();

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Get the appropriate fighter's id the specified unlocked success represents
                int l_rewardFighterId = FIGHTERS_UNLOCKING_LIST[p_successId - 2];
                return new StringBuffer().append(getFighterName(l_rewardFighterId)).append(l_playableMessage)
                        .toString();

            default:
                return getLocalizedString(559);
        }
    }

    /**
     * Construct a message string being returned, composed by feedback word plus fighter's name.
     * 
     * @param p_fighterId
     *            - The fighter id
     * @param p_outfitId
     *            - The outfit id
     * @return - constructed message string.
     */
    public static String rewardGetOutfitUnlockingFeedbackMessage(int p_fighterId, int p_outfitId) {
        return new StringBuffer().append(getLocalizedString(560)).append(" ").append(
                getFighterName(p_fighterId)).toString();
    }

    /**
     * @param p_successId
     *            - The success id
     * @return if the specified success is unlocked.
     */
    public static boolean rewardIsSuccessUnlocked(int p_successId) {
        if (p_successId < 0 || p_successId >= 10) {
            // Invalid success id
            return false;
        }

        boolean isSuccessUnlocked = ((s_rewardUnlockedSuccess & (1 << p_successId)) != 0);
        return isSuccessUnlocked;
    }

    /**
     * Unlock the next locked outfit of the specified fighter.
     * 
     * @param p_fighterId
     *            - The fighter id
     * @param p_displayMessage
     *            - If the system will display in game a message related to the outfit unlocking
     * @return - True if an outfit has been unlocked or false if all has been unlocked already
     */
    public static boolean rewardUnlockNextOutfitOf(int p_fighterId, boolean p_displayMessage) {
        // Search for the next outfit to unlock
        for (int l_outfitId = 0; l_outfitId < 8; l_outfitId++) {
            // Get the outfit status of the fighter
            int l_outfitStatus = rewardGetOutfitStatus(p_fighterId, l_outfitId);

            // Filter locked items only
            if (l_outfitStatus == 0) {
                // Unlock it
                setOutfitStatus(p_fighterId, l_outfitId, 1);

                // Add the feedback message box in game, only when display is true
                if (p_displayMessage) {
                    addSystemMessage(rewardGetOutfitUnlockingFeedbackMessage(p_fighterId, l_outfitId));
                }

                return true;
            }
        }

        // All outfits already unlocked
        return false;
    }

    /**
     * Try to unlock the specified success.
     * 
     * @param p_successId
     *            - One of the reward's success:
     *            - 0 arcade mode
     *            - 1 story mode
     *            - 2 to 9 fighters of the unlocking sequence
     * @param p_displayMessage
     *            - If the system will display in game a message related to the succes being unlocked
     * @return - True if the specified success has just been unlocked.
     */
    public static boolean rewardUnlockSuccess(int p_successId, boolean p_displayMessage) {
        // If invalid success id then return false
        if (p_successId < 0 || p_successId >= 10) {
            // Invalid success id
            return false;
        }

        // If the success is already unlocked then return false. Each success can be unlocked only once
        if (rewardIsSuccessUnlocked(p_successId)) {
            return false;
        }

        // Unlock the specified success
        s_rewardUnlockedSuccess |= (1 << p_successId);

        switch (p_successId) {
            // Default case
            default:
                // Send the newly added reward in system messages
                if (p_displayMessage) {
                    addSystemMessage(rewardGetSuccessUnlockingFeedbackMessage(p_successId));
                }
                return true;
        }
    }
    
    /**
     * Various events to be send from the game's gameplay modes, in order to pump a game's statistics.
     * 
     * @param p_eventId
     *            - The event id
     */
    public static void handleRewardSystemEvent(int p_eventId) {
        int l_earnings = 0;

        if (p_eventId == 0 || p_eventId == 1) {
            return;
        }

        // Arcade mode?
        if (p_eventId == 3) {
            
            // Unlock Arcade mode reward, the next fighter and next fighter's outfit
            rewardUnlockSuccess(0, true);

            rewardUnlockFighterOf(s_arcadeModePlayerFighterId, true);
            rewardUnlockNextOutfitOf(s_arcadeModePlayerFighterId, true);
        } // Story mode?
        else if (p_eventId == 2) {
            // Unlock Story mode reward, the next fighter and next fighter's outfit
            rewardUnlockSuccess(1, true);

            rewardUnlockFighterOf(s_storyModePlayerFighterId, true);
            rewardUnlockNextOutfitOf(s_storyModePlayerFighterId, true);
        }
    }

    /**
     * Unlock the fighter two positions after the specified fighter in the unlocking sequence, if there is one.
     * 
     * @param p_endingFighterId
     *            - One of the fighters available
     * @param p_displayMessage
     *            - If the system will display in game a message related to the succes being unlocked
     */
    public static void rewardUnlockFighterOf(int p_endingFighterId, boolean p_displayMessage) {
        // Find the position of the unlock fighter in the unlocking sequence
        int l_unlockedFighterPos = rewardGetFighterPositionInUnlockingSequence(p_endingFighterId);

        // Correct it so that it point to the next fighter to be unlocked
        int l_rewardFighterPos = l_unlockedFighterPos + 2;

        // If it doesn't wrap around, then unlock
        if (l_rewardFighterPos < FIGHTERS_UNLOCKING_LIST.length) {
            // unlock the reward fighter, and add it too to the system message
            rewardUnlockSuccess(2 + l_rewardFighterPos, p_displayMessage);
        }
    }

    /**
     * @param p_fighterId
     *            - One of the fighters
     * @return the position of the fighter in the unlocking sequence.
     *         -1 - The fighter is not found in the sequence
     */
    public static int rewardGetFighterPositionInUnlockingSequence(int p_fighterId) {
        for (int i = 0; i < FIGHTERS_UNLOCKING_LIST.length; i++) {
            if (FIGHTERS_UNLOCKING_LIST[i] == p_fighterId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Load the reward related data.
     * 
     * @param p_inputStream
     *            - The stream from which the data are loaded
     * @throws IOException
     *             - Returns any I/O errors
     */
    public static void rewardLoadData(DataInputStream p_inputStream) throws IOException {

        // Load rewards data
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                s_rewardFightersOutfitsStatus[i][j] = p_inputStream.readByte();
            }
        }

        s_rewardUnlockedSuccess = p_inputStream.readInt();
        s_rewardMoney = p_inputStream.readInt();
    }

    /**
     * Save the reward related data.
     * 
     * @param p_outOutputStream
     *            - The stream the data are write in
     * @throws IOException
     *             - Returns any I/O errors
     */
    public static void rewardSaveData(DataOutputStream p_outOutputStream) throws IOException {

        // Save rewards data
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                p_outOutputStream.writeByte(s_rewardFightersOutfitsStatus[i][j]);
            }
        }

        p_outOutputStream.writeInt(s_rewardUnlockedSuccess);
        p_outOutputStream.writeInt(s_rewardMoney);
    }

    /**
     * Save the options related data.
     * 
     * @param p_outputStream
     *            - The stream on where the data is saved
     * @throws IOException
     *             - Returns any I/O errors
     */
    public static void optionsSaveData(DataOutputStream p_outputStream) throws IOException {
    	// Nothing here for now
    }

    /**
     * Load the options related data.
     * 
     * @param p_inputStream
     *            - The stream the data are read from
     * @throws IOException
     *             - Returns any I/O errors
     */
    public static void optionsLoadData(DataInputStream p_inputStream) throws IOException {
    	// Nothing here for now
    }

    /** Initialize the SystemMessage GameOption. */
    public static void initSystemMessage() {
        // Initialize the list if is not already initialized
        if (s_systemMessages == null) {
            // Initialize
            s_systemMessages = new String[16];
            s_systemMessageLeftToDisplay = 0;
        }

        // Disable it by default
        s_systemMessageState = 0;
    }

    /**
     * Update the SystemMessage GameOption.
     * 
     * @return True if is in control mode, false otherwise
     */
    public static boolean updateSystemMessage() {
        s_systemMessageStateTimer += s_elapsedTimeClamped;
        s_systemMessageToggleBlink = !s_systemMessageToggleBlink;

        // Check for fire key, but only if enough time has been achieved
        switch (s_systemMessageState) {
            // Wait for system message to be enabled
            case 0:
                // Not means to update because is not enabled
                if (s_systemMessageLeftToDisplay == 0 || s_outgameState != 2) {
                    return false;
                }

                // Enough time to display list? A tiny borderline "guard" to avoid other messages to be displayed already
                if (s_systemMessageStateTimer > 250) {
                    // Update state
                    s_systemMessageState = 1;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Animate system message in
            case 1:
                // Time for animating in over?
                if (s_systemMessageStateTimer > 500) {
                    // Next
                    s_systemMessageState = 2;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Active system message loop handling
            case 2:
                // Max time exceeded or fire key pressed?
                if (s_systemMessageStateTimer > 4000
                        || (s_systemMessageStateTimer > 500 && AALDevice.s_virtualKeysPressed != 0)) {
                    // Then make display to die and change state
                    s_systemMessageState = 3;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Animate system message out
            case 3:
                // Time for animating out over?
                if (s_systemMessageStateTimer > 500) {
                    // Next
                    s_systemMessageState = 0;
                    s_systemMessageStateTimer = 0;

                    // Remove current message
                    removeCurrentSystemMessage();
                }
                break;
        }

        return true;
    }

    /**
     * This method is responsible to draw the message box of the current system message.
     * 
     * @return if a message box was displayed or not.
     */
    public static boolean drawSystemMessage() {
        // Can't be shown?
        if (s_systemMessageLeftToDisplay == 0 || s_systemMessageState == 0) {
            return false;
        }

        // Message box
        int l_messageBoxLeft = 8;
        int l_messageBoxWidth = s_viewportWidth - 2 * l_messageBoxLeft;
        int l_messageBoxTop = (s_viewportHeight / 6);

        // Get message box height
        setFont(0);
        String[] l_wrappedLines = wrapString(s_systemMessages[0], l_messageBoxWidth - 16);
        int l_messageBoxHeight = l_wrappedLines.length * s_fontHeight + 6;

        AALDevice.s_activeGraphics.setClip(l_messageBoxLeft, l_messageBoxTop, l_messageBoxWidth, l_messageBoxHeight);

        // Draw background with gradient
        drawGradient(
                l_messageBoxTop,
                l_messageBoxLeft,
                l_messageBoxLeft + l_messageBoxWidth,
                l_messageBoxTop + l_messageBoxHeight,
                460551,
                16777215);

        setColor(3750201);
        AALDevice.s_activeGraphics.fillRect(
                l_messageBoxLeft + 2,
                l_messageBoxTop + 2,
                l_messageBoxWidth - 4,
                l_messageBoxHeight - 4);

        // Draw texts
        int l_messageBoxCenter = l_messageBoxLeft + l_messageBoxWidth / 2;

        // Setup text box clipping area
        AALDevice.s_activeGraphics.setClip(l_messageBoxLeft, l_messageBoxTop + 2
                + 1, l_messageBoxWidth, l_messageBoxHeight - 4 - 3);

        drawStrings(l_wrappedLines, 0, 0, l_messageBoxLeft + 8,
                l_messageBoxTop + 2, 20);

        AALDevice.s_activeGraphics.setClip(s_viewportLeft - AALDevice.s_activeGraphics.getTranslateX(), s_viewportTop
                - AALDevice.s_activeGraphics.getTranslateY(), s_viewportWidth, s_viewportHeight);
        return true;
    }

    /** Deinitialize the SystemMessage GameOption data. */
    public static void cleanupSystemMessage() {
        // Free resources
        s_systemMessages = null;
    }

    /**
     * A system message has just been purchased or unlocked and will be added to the system messages container.
     * 
     * @param p_systemMessage
     *            - The system message
     */
    public static void addSystemMessage(String p_systemMessage) {
        // If can't continue with this
        if (s_systemMessageLeftToDisplay == 16) {
            // System message count cap already reached
            return;
        }

        // Add message
        s_systemMessages[s_systemMessageLeftToDisplay++] = p_systemMessage;
    }

    /** Remove the current system message from the system messages container. */
    public static void removeCurrentSystemMessage() {
        // Update message count, the last message takes the place of the removed one
        if (--s_systemMessageLeftToDisplay > 0) {
            s_systemMessages[0] = s_systemMessages[s_systemMessageLeftToDisplay];
        }
    }

    /**
     * @param p_localeId
     *            - The strings id that has to be displayed
     * @param p_fontPresetId
     *            - The font used
     * @param p_top
     *            - top of the scrollable frame
     * @param p_left
     *            - left of the scrollable frame
     * @param p_width
     *            - size of the scrollable frame
     * @param p_height
     *            - size of the scrollable frame, 0 to compute it from the current strings
     * @param p_isGrayBorder
     *            - Gray if the borders of the scrollable text's frame is gray or default color otherwise
     */
    public static void initScrollableFrame(int p_localeId, int p_fontPresetId, int p_top, int p_left, int p_width, int p_height,
            boolean p_isGrayBorder) {
        // Add gray flag
        s_isScrollableFrameBorderGray = p_isGrayBorder;

        // Auto calculate height
        if (p_height == 0) {
            // Force height, with bottom little offset
            int l_height = s_scrollableFrameStrings.length * s_fontHeight + 6;
            p_height = l_height;
            initScrollableFrame(p_localeId, p_fontPresetId, p_top, p_left, p_width, p_height);
        }
        // Explicitly setup
        else {
            initScrollableFrame(p_localeId, p_fontPresetId, p_top, p_left, p_width, p_height);
        }
    }

    /**
     * @param p_localeId
     *            - The strings id that has to be displayed
     * @param p_fontPresetId
     *            - The font used
     * @param p_top
     *            - top of the scrollable frame
     * @param p_left
     *            - left of the scrollable frame
     * @param p_width
     *            - size of the scrollable frame
     * @param p_height
     *            - size of the scrollable frame
     */
    public static void initScrollableFrame(int p_localeId, int p_fontPresetId, int p_top, int p_left, int p_width, int p_height) {
        setFont(p_fontPresetId);

        s_scrollableFrameFontPreset = p_fontPresetId;
        s_scrollableFrameTextId = p_localeId;

        // Any text but 440 is shown as it is
        if (s_scrollableFrameTextId != 440) {
            s_scrollableFrameStrings = wrapString(getLocalizedString(p_localeId), p_width - 16);
        }
        // Text 440 gets the application version appended
        else {
            s_scrollableFrameStrings = wrapString(new StringBuffer().append(getLocalizedString(p_localeId)).append("\n\n")
                    .append("version: ").append(s_version).toString(), p_width - 16);
        }

        s_scrollableFrameTop = p_top;
        s_scrollableFrameTop += 0;
        s_scrollableFrameLeft = p_left;
        s_scrollableFrameWidth = p_width;
        s_scrollableFrameHeight = p_height;

        s_scrollableFrameOffsetY = 0;
        s_scrollableFrameSpeed = 96;
        s_scrollableFrameTxtId = p_localeId;
        s_scrollableFrameActive = true;

        // For these texts, fit the height to the strings height
        if (s_scrollableFrameTextId == 520
                || s_scrollableFrameTextId == 438
                || s_scrollableFrameTextId == 464) {
            s_scrollableFrameHeight = s_scrollableFrameStrings.length * s_fontHeight + 6;
        }

        // If there is more text than the frame height then activate the arrows
        if ((s_scrollableFrameStrings.length * s_fontHeight) > s_scrollableFrameHeight - 6) {
            s_isArrowsNeeded = true;
        } else {
            s_isArrowsNeeded = false;
        }
    }

    /** Update the scrollable frame: scroll it with the up/down keys and update the arrows flags. */
    public static void updateScrollableFrame() {
        // Handle scrollable content (if necessary)
        if (s_scrollableFrameActive && s_isArrowsNeeded) {
            setFont(s_scrollableFrameFontPreset);

            // Up keys
            if ((AALDevice.s_virtualKeysDown & 0x8008) != 0) {
                s_scrollableFrameOffsetY -= (s_scrollableFrameSpeed * s_elapsedTimeClamped) / 1000;
            }
            // Down keys
            else if ((AALDevice.s_virtualKeysDown & 0x10200) != 0) {
                s_scrollableFrameOffsetY += (s_scrollableFrameSpeed * s_elapsedTimeClamped) / 1000;
            }

            // Make sure is not less than zero
            int l_maxOffset = 0;

            if (s_isArrowsNeeded) {
                l_maxOffset = Math.max((s_scrollableFrameStrings.length * s_fontHeight)
                        - s_scrollableFrameHeight + getArrowHeight(0) * 2 + 14, 0);
            } else {
                l_maxOffset = Math.max((s_scrollableFrameStrings.length + 1) * s_fontHeight - s_scrollableFrameHeight, 0);
            }

            // Check if exceeds the limits
            if (s_scrollableFrameOffsetY < 0) {
                s_scrollableFrameOffsetY = 0;
            } else if (s_scrollableFrameOffsetY > l_maxOffset) {
                s_scrollableFrameOffsetY = l_maxOffset;
            }

            // Updated flags for arrows drawing or not drawing
            if (s_scrollableFrameOffsetY == 0) {
                s_isArrowUpDrawn = false;
                s_isArrowDownDrawn = true;
            } else if (s_scrollableFrameOffsetY == l_maxOffset) {
                s_isArrowUpDrawn = true;
                s_isArrowDownDrawn = false;
            } else {
                s_isArrowUpDrawn = true;
                s_isArrowDownDrawn = true;
            }
        }
    }
}
