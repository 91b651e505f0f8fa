/**
 * Runs a fight-scene dialog box through one static state machine. initTextBox loads both fighters'
 * big faces and measures their height, and launchTextBox then fills textQueue with localized
 * string ids for the fighter pair and dialog phase. Each frame, updateTextBox advances the timer
 * and the state: black bars slide in, then for each queued line the speaker's avatar slides in,
 * the text typewrites page by page, holds, and the avatar slides out, alternating speakers. When
 * the queue is empty the box shrinks away. drawTextBox renders from the same static fields, and
 * cleanupTextBox drops the loaded graphics.
 */
public class TKTextbox
{
    /**
     * String ids of the running dialog segment, indexed by s_currentText and rebuilt on every
     * launchTextBox.
     */
    private static int[] textQueue;

    private static AALTileset   s_bigFacesTileSet;

    private static GTKAnim s_player1Face;
    private static GTKAnim s_player2Face;

    //Textbox rendering: animation id and animation index of each player's face
    private static final int[] PLAYER_FACES_GFX_DECLARATION =
    {
        IResources.A_FACE_BIG_07_PSXD, 0,
        IResources.A_FACE_BIG_08_PSXD, 0,
        IResources.A_FACE_BIG_06_PSXD, 0,
        IResources.A_FACE_BIG_04_PSXD, 0,

        IResources.A_FACE_BIG_02_PSXD, 0,
        IResources.A_FACE_BIG_03_PSXD, 0,
        IResources.A_FACE_BIG_01_PSXD, 0,
        IResources.A_FACE_BIG_05_PSXD, 0
    };

    // textbox states
    public static final int DIALOG_START_STATE = 0;
    /**
     * Arguments for launchTextBox: the start phase plays the black-bar intro, while win and lose
     * go straight to the avatar slide-in with later slices of the same dialog row.
     */
    public static final int DIALOG_WIN_STATE = 1;
    public static final int DIALOG_LOSE_STATE = 2;

    /**
     * Normal order runs 0 to 6, but PLAYER_OUTRO loops back to PLAYER_INTRO until the queue is
     * exhausted; FINISHED is the idle state in which update and draw return at once.
     */
    private static final int TEXTBOX_INTRO_STATE = 0;
    private static final int TEXTBOX_PLAYER_INTRO_STATE = 1;
    private static final int TEXTBOX_TYPEWRITING_STATE = 2;
    private static final int TEXTBOX_DISPLAY_TEXT = 3;
    private static final int TEXTBOX_PLAYER_OUTRO_STATE = 4;
    private static final int TEXTBOX_OUTRO_STATE = 5;
    private static final int TEXTBOX_FINISHED_STATE = 6;

    /**
     * Starting finished keeps update and draw inert until a dialog is launched.
     */
    private static int s_textboxState = TEXTBOX_FINISHED_STATE;
    /**
     * Sum of s_elapsedTimeClamped since the last state entry; every duration and the typewriter
     * count read it.
     */
    private static int s_textboxStateTimer;
    /**
     * Lines that fit in the box, set on typewriting entry; e.g. viewport height 320 and font
     * height 16 give (80 - 10 - 10) / 16 = 3.
     */
    private static int s_textboxMaximumLines;
    /**
     * First wrapped line shown on the current page; only meaningful when the text needs more than
     * one page.
     */
    private static int s_currentStartingLine;

    private static String[] s_stringsToDisplay;
    /**
     * Lines currently on screen; null while the avatar slides in, so no text is drawn then.
     */
    private static String[] s_currentString;
    /**
     * Concatenation of the visible lines; its length ends the typewriting.
     */
    private static String s_wholeString; // for animation

    /**
     * Taller of the two faces; the box is kept at least this tall plus AVATAR_SPACING_Y.
     */
    private static int s_playerFaceHeight;

    // textbox animation
    private static final int BLACK_BARS_SLIDE_DURATION = 1000;
    private static final int AVATAR_SLIDE_DURATION = 200;

    /**
     * The avatar slides between x = -39 (parked) and x = 39 (resting).
     */
    private static final int AVATAR_SPACING_X = 39;
    private static final int AVATAR_SPACING_Y = 10;
    /**
     * Drawn as five nested rectangles and also subtracted from the text area.
     */
    private static final int FRAME_BORDER_WIDTH = 5;
    private static final int TEXT_X = 80;
    /**
     * One more character appears per 100 timer units, so a timer of 1250 shows 12 characters.
     */
    private static final int NEXT_CHAR_DELAY = 100;

    private static final int TEXTBOX_SLIDE_DURATION = 200;
    private static final int TEXTBOX_HIDE_DURATION = 800;
    /**
     * The finished text advances on its own after this long without a key press.
     */
    private static final int TEXTBOX_DIPLAY_TEXT_DURATION = 2000;

    /**
     * Offset that pushes the top black bar up and the bottom one down; 0 closes them at the centre
     * and 3/8 of the viewport height is fully open.
     */
    private static int s_barsCurrentY;
    private static int s_avatarCurrentX;

    // general textbox routines
    public static void initTextBox(int p_player1, int p_player2)
    {
        s_textboxCurrentX = 0;

        // Out-of-range ids are only logged; loading continues below with the same ids.
        if (p_player1 < 0 || p_player1 >= GameMidlet.FIGHTERS_COUNT || p_player2 < 0 || p_player2 >= GameMidlet.FIGHTERS_COUNT)
        {
            AALMidlet.outputDebugString(" initTextBox error: player1 " + p_player1 + " or player2 " + p_player2 + "is not correct");
        }

        //Load the animation for the face of each player
        try
        {
            // Each id reads a pair from the face table: id 2 uses entries 4 (animation) and 5
            // (index).
            s_bigFacesTileSet = AALDevice.createTileset(IResources.T_CHAR_SELECTION_CHARACTERS_PSXD,false);
            s_player1Face = GTKAnim.loadAnimation(PLAYER_FACES_GFX_DECLARATION[p_player1*2],PLAYER_FACES_GFX_DECLARATION[p_player1*2+1]);
            s_player2Face = GTKAnim.loadAnimation(PLAYER_FACES_GFX_DECLARATION[p_player2*2],PLAYER_FACES_GFX_DECLARATION[p_player2*2+1]);
        }
        catch(Exception e)
        {
            // Load errors are logged and swallowed, and the code below still uses both faces.
            AALMidlet.outputDebugString(e.toString());
        }

        //===========================================
        // Textbox initialisation
        //===========================================
        s_barsCurrentY = 0;
        s_avatarCurrentX = -AVATAR_SPACING_X;

        // Both false, so the first PLAYER_INTRO toggle makes player 1 speak first.
        s_isPlayer1Text = false;
        s_isPlayer2Text = false;

        // -1 so that the first increment in PLAYER_INTRO lands on index 0.
        s_currentText = -1;

        // find the player's height
        int[] sizes = new int[4];

        // Height is element 3 minus element 1 of the four box values, and the taller face wins.
        s_player1Face.computeGlobalBoundingBox(s_bigFacesTileSet,0, sizes, 0);
        s_playerFaceHeight = sizes[3] - sizes[1];
        s_player2Face.computeGlobalBoundingBox(s_bigFacesTileSet,0, sizes, 0);
        s_playerFaceHeight = Math.max(s_playerFaceHeight, sizes[3] - sizes[1]);

        // Leaves the box idle; only launchTextBox starts a dialog.
        textBoxInitState(TEXTBOX_FINISHED_STATE);
    }

    /**
     * Sets the state, zeroes the timer and runs one-time entry work. PLAYER_INTRO can recurse into
     * OUTRO when the queue is used up.
     */
    private static void textBoxInitState(int p_newState)
    {
        s_textboxState = p_newState;
        s_textboxStateTimer     = 0;

        // init new state
        switch(s_textboxState)
        {
        // Aims the camera at the fighters' midpoint, with a quarter-viewport offset, shifted left
        // by 8, added to y.
        case TEXTBOX_INTRO_STATE:
            // camera animation
            GameMidlet.setCameraDestination(GameMidlet.s_battleFighter1.m_physicsData[0] + (GameMidlet.s_battleFighter2.m_physicsData[0] - GameMidlet.s_battleFighter1.m_physicsData[0])/2,
                                    GameMidlet.s_battleFighter1.m_physicsData[1] + ((GameMidlet.s_battleFighter2.m_physicsData[1] - GameMidlet.s_battleFighter1.m_physicsData[1])/2) + ((GameMidlet.s_viewportHeight/4)<<8));

            s_barsCurrentY = 0;
            s_avatarCurrentX = -AVATAR_SPACING_X;
            break;

        case TEXTBOX_PLAYER_INTRO_STATE:
            GameMidlet.setCameraDestination(GameMidlet.s_battleFighter1.m_physicsData[0] + (GameMidlet.s_battleFighter2.m_physicsData[0] - GameMidlet.s_battleFighter1.m_physicsData[0])/2,
                                    GameMidlet.s_battleFighter1.m_physicsData[1] + ((GameMidlet.s_battleFighter2.m_physicsData[1] - GameMidlet.s_battleFighter1.m_physicsData[1])/2) + ((GameMidlet.s_viewportHeight/4)<<8));

            // Bars jump to fully open, so win and lose launches that skip INTRO still show the
            // final bars.
            s_barsCurrentY = (GameMidlet.s_viewportHeight * 3) / 8;

            // Alternates speakers; player 2's flag is always the inverse of player 1's.
            s_isPlayer1Text = !s_isPlayer1Text;
            s_isPlayer2Text = !s_isPlayer1Text;
            s_currentText++;
            // Cleared so that drawTextBoxState shows nothing while the avatar slides.
            s_currentString = null;

            // init animation
            s_avatarCurrentX = -AVATAR_SPACING_X;

            // Past the last id, switch to the outro. After the nested call returns, the line below
            // still runs.
            if (s_currentText >= textQueue.length)
            {
                textBoxInitState(TEXTBOX_OUTRO_STATE);
            }

            s_textboxCurrentX = 0;

            break;

        case TEXTBOX_TYPEWRITING_STATE:
            // Enables the skip softkey, which the typewriting and display states read as
            // VK_SOFTKEY_LEFT.
            GameMidlet.setSoftkey(GameMidlet.SFK_SKIP, true);
            GameMidlet.setSoftkey(GameMidlet.SFK_PAUSE, false);
            int StringId;
            String s;

            s_textboxMaximumLines = ((GameMidlet.s_viewportHeight / 4) - (FRAME_BORDER_WIDTH * 2) - AVATAR_SPACING_Y) / GameMidlet.s_fontHeight;

            AALMidlet.outputDebugString("TEXTBOX TYPEWRITE INIT");

            StringId = textQueue[s_currentText];

            // Localize the string
             s = GameMidlet.getLocalizedString(StringId);

            // Wrap width is the space right of the avatar column minus the right border.
            s_stringsToDisplay = GameMidlet.wrapString(s, GameMidlet.s_viewportWidth-TEXT_X-FRAME_BORDER_WIDTH);

            // Text that fits one page is shown whole, with the unwrapped text as the typewriting
            // reference.
            if (s_stringsToDisplay.length <= s_textboxMaximumLines)
            {
                s_currentString = s_stringsToDisplay;
                s_wholeString = s;
            }
            else
            {
                 s_currentString = new String[s_textboxMaximumLines];
                 s_currentStartingLine = 0;
                 s_wholeString = "";

                 for (int i = s_currentStartingLine; i < s_currentStartingLine + s_textboxMaximumLines; i++)
                 {
                     s_wholeString = s_wholeString + s_stringsToDisplay[i];
                     s_currentString[i] = s_stringsToDisplay[i];
                 }
            }
            break;

        case TEXTBOX_PLAYER_OUTRO_STATE:
            GameMidlet.setSoftkey(GameMidlet.SFK_NONE, true);
            GameMidlet.setSoftkey(GameMidlet.SFK_PAUSE, false);

            // The slide-out starts from the resting position.
            s_avatarCurrentX = AVATAR_SPACING_X;
            break;

        case TEXTBOX_OUTRO_STATE:
            GameMidlet.setSoftkey(GameMidlet.SFK_NONE, true);
            GameMidlet.setSoftkey(GameMidlet.SFK_PAUSE, false);

            // With both flags false, drawTextBox falls through to player 2's face.
            s_isPlayer1Text = false;
            s_isPlayer2Text = false;
            break;

        case TEXTBOX_FINISHED_STATE:
            GameMidlet.setSoftkey(GameMidlet.SFK_NONE, true);
            GameMidlet.setSoftkey(GameMidlet.SFK_PAUSE, false);

            break;
        }
    }

    /**
     * Font 2 is set before the finished check. The timer is advanced before the state update, so
     * this frame's interpolations see the new time.
     */
    public static void updateTextBox()
    {
        GameMidlet.setFont(2);

        if (isTextboxFinished())
        {
            return;
        }

        s_textboxStateTimer += AALMidlet.s_elapsedTimeClamped;

        // update camera
        GameMidlet.updateCamera();

        // update state
        updateTextBoxState();
    }

    /**
     * A DIALOGS row holds the start count at [0], the start-plus-win count at [1], then ids from
     * [2]. For {2, 3, a, b, c, d, e}, start is {a, b}, win is {c} and lose is {d, e}, since 7 - 3
     * - 2 = 2.
     */
    public static void launchTextBox(int p_dialogState)
    {
        // Reset so that the first PLAYER_INTRO hands the line to player 1.
        s_isPlayer1Text = false;
        s_textboxCurrentX = 0;

        int storyModeP1 = 0;
        int storyModeP2 = 0;

        storyModeP1 = GameMidlet.s_battleFighter1Id;
        storyModeP2 = GameMidlet.s_battleFighter2Id;

        // Box height is the larger of face height plus spacing and a quarter viewport: a 60-pixel
        // face and a 320 viewport give max(70, 80) = 80.
        s_textboxCurrentHeight = Math.max(s_playerFaceHeight+AVATAR_SPACING_Y, GameMidlet.s_viewportHeight / 4);

        int dialogs[] = GameMidlet.DIALOGS[storyModeP1][storyModeP2];

        switch(p_dialogState)
        {
        case DIALOG_START_STATE:
            textQueue = new int[dialogs[0]];
            for (int i = 0; i < textQueue.length; i++)
            {
                textQueue[i] = dialogs[2+i];
            }

            // Only the start phase plays the black-bar slide before the first line.
            textBoxInitState(TEXTBOX_INTRO_STATE);
            break;
        case DIALOG_WIN_STATE:
            textQueue = new int[dialogs[1] - dialogs[0]];
            for (int i = 0; i < textQueue.length; i++)
            {
                textQueue[i] = dialogs[2+dialogs[0]+i];
            }

            textBoxInitState(TEXTBOX_PLAYER_INTRO_STATE);
            break;
        case DIALOG_LOSE_STATE:
            textQueue = new int[dialogs.length - dialogs[1] - 2];
            for (int i = 0; i < textQueue.length; i++)
            {
                textQueue[i] = dialogs[2+dialogs[1]+i];
            }

            textBoxInitState(TEXTBOX_PLAYER_INTRO_STATE);
            break;
        }
    }


    /**
     * Each case keeps isAnimationFinished true only when its interpolated value exactly equals its
     * end value, then moves to the next state.
     */
    private static void updateTextBoxState()
    {
        boolean isAnimationFinished = true;

        switch(s_textboxState)
        {
        // Re-targeted every frame, so the camera follows fighters that move during the intro.
        case TEXTBOX_INTRO_STATE:
            // update camera
            GameMidlet.setCameraDestination(GameMidlet.s_battleFighter1.m_physicsData[0] + (GameMidlet.s_battleFighter2.m_physicsData[0] - GameMidlet.s_battleFighter1.m_physicsData[0])/2,
                                    GameMidlet.s_battleFighter1.m_physicsData[1] + ((GameMidlet.s_battleFighter2.m_physicsData[1] - GameMidlet.s_battleFighter1.m_physicsData[1])/2) + ((GameMidlet.s_viewportHeight/4)<<8));

            // update black bars
            s_barsCurrentY = GameMidlet.linearInterpolate(0, (GameMidlet.s_viewportHeight * 3) / 8,
                                               s_textboxStateTimer, BLACK_BARS_SLIDE_DURATION);

            if (s_barsCurrentY != (GameMidlet.s_viewportHeight * 3) / 8)
            {
                isAnimationFinished = false;
            }

            if (isAnimationFinished == true)
            {
                textBoxInitState(TEXTBOX_PLAYER_INTRO_STATE);
            }
            break;

        case TEXTBOX_PLAYER_INTRO_STATE:
            // update avatar slide
            s_avatarCurrentX = GameMidlet.linearInterpolate(-AVATAR_SPACING_X, AVATAR_SPACING_X,
                                                 s_textboxStateTimer, AVATAR_SLIDE_DURATION);

            if (s_avatarCurrentX != AVATAR_SPACING_X)
            {
                isAnimationFinished = false;
            }

            if (isAnimationFinished == true)
            {
                textBoxInitState(TEXTBOX_TYPEWRITING_STATE);
            }
            break;

        case TEXTBOX_TYPEWRITING_STATE:
            // update character display for animation
            int characterNumberToDisplay;
            // Typing ends once the count passes the visible text length, or at once when the skip
            // softkey is pressed.
            characterNumberToDisplay = s_textboxStateTimer/NEXT_CHAR_DELAY;

            // animation finished
            if ((characterNumberToDisplay > s_wholeString.length()) || ( (AALDevice.s_virtualKeysPressed & AALDevice.VK_SOFTKEY_LEFT) !=0))
            {
                //check if this string is over a page
                //and is there any remaining page to display
                if (s_stringsToDisplay.length > s_textboxMaximumLines && (s_currentStartingLine + s_textboxMaximumLines) < s_stringsToDisplay.length)
                {
                    //calculate string length of the current page to subtract to the time variable
                    s_textboxStateTimer = (s_wholeString.length() - s_currentString[0].length())*NEXT_CHAR_DELAY;

                    //increase the starting line number
                    s_currentStartingLine++;

                    //prepare next page
                    //recompute whole string
                    s_wholeString = "";
                    // Pages scroll by one line. The timer was rewound to the characters of the
                    // kept lines, so with visible lines of 10, 12 and 8 characters it becomes (30
                    // - 10) * 100 = 2000: the two kept lines appear at once and only the new last
                    // line types out.
                    for (int i = s_currentStartingLine; i < s_currentStartingLine + s_textboxMaximumLines; i++)
                    {
                         s_wholeString = s_wholeString + s_stringsToDisplay[i];
                         // Shifted by the starting line to refill slots 0 through max - 1.
                         s_currentString[i-s_currentStartingLine] = s_stringsToDisplay[i];
                    }
                }
                else
                {
                    // Reached when the text fit one page or its last line has been revealed.
                    textBoxInitState(TEXTBOX_DISPLAY_TEXT);

                }
            }
            break;

        case TEXTBOX_DISPLAY_TEXT:
            if ((AALDevice.s_virtualKeysPressed & AALDevice.VK_SOFTKEY_LEFT) !=0 || s_textboxStateTimer > TEXTBOX_DIPLAY_TEXT_DURATION)
            {
                textBoxInitState(TEXTBOX_PLAYER_OUTRO_STATE);
            }
            break;

        case TEXTBOX_PLAYER_OUTRO_STATE:
            // update avatar slide
            s_avatarCurrentX = GameMidlet.linearInterpolate(AVATAR_SPACING_X, -AVATAR_SPACING_X,
                                                 s_textboxStateTimer, AVATAR_SLIDE_DURATION);

            if (s_avatarCurrentX != -AVATAR_SPACING_X)
            {
                isAnimationFinished = false;
            }

            if (isAnimationFinished == true)
            {
                // Back to the slide-in, which moves to the next id or to the outro.
                textBoxInitState(TEXTBOX_PLAYER_INTRO_STATE);
            }
            break;

        case TEXTBOX_OUTRO_STATE:
            // The camera target drops the quarter-viewport offset, so it settles back on the
            // fighters.
            s_currentText = -1;

            // update camera
            GameMidlet.setCameraDestination(GameMidlet.s_battleFighter1.m_physicsData[0] + (GameMidlet.s_battleFighter2.m_physicsData[0] - GameMidlet.s_battleFighter1.m_physicsData[0])/2,
                                    GameMidlet.s_battleFighter1.m_physicsData[1] + ((GameMidlet.s_battleFighter2.m_physicsData[1] - GameMidlet.s_battleFighter1.m_physicsData[1])/2));


            GameMidlet.outputDebugString("CAMERA " + GameMidlet.s_cameraBottom);
            // update textbox hiding
            if (GameMidlet.s_cameraFpPosY !=  GameMidlet.s_battleFighter1.m_physicsData[1] + ((GameMidlet.s_battleFighter2.m_physicsData[1] - GameMidlet.s_battleFighter1.m_physicsData[1])/2))
            {
                // Height shrinks from the full box height to 0 over 800 units, but only on frames
                // where camera y still differs from the target. The timer keeps running either
                // way.
                s_textboxCurrentHeight= GameMidlet.linearInterpolate(Math.max(s_playerFaceHeight+AVATAR_SPACING_Y, GameMidlet.s_viewportHeight / 4), 0,
                                               s_textboxStateTimer, TEXTBOX_HIDE_DURATION);
            }

            // The box only finishes once its height is exactly 0.
            if (s_textboxCurrentHeight != 0)
            {
                isAnimationFinished = false;
            }

            if (isAnimationFinished == true)
            {
                textBoxInitState(TEXTBOX_FINISHED_STATE);
            }

            break;
        }
    }

    //draw the textbox
    private static boolean s_isPlayer1Text = false;
    private static boolean s_isPlayer2Text = false;

    private static int s_currentText = -1;
    private static int s_textboxCurrentX;
    private static int s_textboxCurrentHeight;
    private static int s_textBoxY;

    /**
     * Draws in this order: background, face, border over the face, black bars, then
     * state-dependent text.
     */
    public static void drawTextBox()
    {
        GameMidlet.setFont(2);

        if (isTextboxFinished())
        {
            return;
        }

        // The box sits a fixed 40 pixels below the viewport top.
        s_textBoxY = GameMidlet.s_viewportTop + 40;
        // draw textbox background
        GameMidlet.setColor(IColors.TEXTBOX_BACKGROUND);
        AALDevice.setFillColor(IColors.TEXTBOX_BACKGROUND);
        AALDevice.fillRect(s_textboxCurrentX, s_textBoxY, GameMidlet.s_viewportWidth, s_textboxCurrentHeight);

        // draw textbox border
        GameMidlet.setColor(IColors.TEXTBOX_FRAME);
        AALDevice.setFillColor(IColors.TEXTBOX_FRAME);

        if (s_isPlayer1Text)
        {
            // The face hangs from the box's inner bottom edge at the sliding x.
            s_player1Face.drawInstance(0,s_bigFacesTileSet, s_avatarCurrentX, (s_textBoxY + s_textboxCurrentHeight) - FRAME_BORDER_WIDTH,0);
        }
        else
        {
            s_player2Face.drawInstance(0,s_bigFacesTileSet, s_avatarCurrentX, (s_textBoxY + s_textboxCurrentHeight) - FRAME_BORDER_WIDTH,0);
        }

        // Each pass insets a one-pixel rectangle by i on every side to build the border width.
        for (int i = 0; i < FRAME_BORDER_WIDTH; i++)
        {
            AALDevice.s_activeGraphics.drawRect(s_textboxCurrentX + i, s_textBoxY + i, GameMidlet.s_viewportWidth - (i * 2), s_textboxCurrentHeight - (i * 2));
        }

        // draw black bars
        AALDevice.s_activeGraphics.setColor(IColors.BLACK);
        // At offset 0 the two half-height bars meet at the viewport centre; opening slides them
        // apart.
        AALDevice.s_activeGraphics.fillRect(0, -s_barsCurrentY, GameMidlet.s_viewportWidth, GameMidlet.s_viewportHeight / 2);
        AALDevice.s_activeGraphics.fillRect(0, GameMidlet.s_viewportCenterY + s_barsCurrentY, GameMidlet.s_viewportWidth, GameMidlet.s_viewportHeight / 2);

        // state dependent commands
       drawTextBoxState();
    }

    private static void drawTextBoxState()
    {
        switch(s_textboxState)
        {
        case TEXTBOX_TYPEWRITING_STATE:
            // Null while the avatar is sliding in, so no text is drawn.
            if (s_currentString != null)
            {
                // The final argument caps the characters drawn, which produces the typewriter
                // effect.
                GameMidlet.drawStrings(s_currentString, 0, 0, TEXT_X,
                                            s_textBoxY + AVATAR_SPACING_Y, 20,
                                            s_textboxStateTimer/NEXT_CHAR_DELAY);
            }
            break;

        case TEXTBOX_DISPLAY_TEXT:
            GameMidlet.drawStrings(s_currentString, 0, 0, TEXT_X,
                                        s_textBoxY + AVATAR_SPACING_Y, 20);
            break;
        }
    }

    public static boolean isTextboxFinished()
    {
        return (s_textboxState == TEXTBOX_FINISHED_STATE);
    }

    /**
     * True only while text is typing or held, the same states that react to the skip softkey.
     */
    public static boolean isSkipAvailible()
    {
        return (s_textboxState == TEXTBOX_TYPEWRITING_STATE || s_textboxState == TEXTBOX_DISPLAY_TEXT);
    }

    /**
     * Drops the faces and tileset and forces the finished state; initTextBox must run again before
     * the next launch so the faces exist for drawing.
     */
    public static void cleanupTextBox()
    {
        s_textboxState = TEXTBOX_FINISHED_STATE;
        s_currentString = null;
        s_bigFacesTileSet = null;
        s_player1Face = null;
        s_player2Face = null;
    }
}
