import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

	//----------------------------------------------------------------------
	// OUT GAME VARIABLES
	//----------------------------------------------------------------------

	// current outgame state
	public static int s_outgameState;

	// common members of the scrollable frame
	// text to display in the frame
	public static String[] s_scrollableFrameStrings;
	// is the frame currently open?
	public static boolean s_scrollableFrameActive;
	// frame top (self explanatory)
	public static int s_scrollableFrameTop;
	// frame left
	public static int s_scrollableFrameLeft;
	// frame width
	public static int s_scrollableFrameWidth;
	// frame height
	public static int s_scrollableFrameHeight;
	// current offset (in pixels) of the drawing operation
	public static int s_scrollableFrameOffsetY;
	// fontPreset used to draw the text inside the frame
	public static int s_scrollableFrameFontPreset;
	// id of the string to draw inside the scrollable frame
	public static int s_scrollableFrameTextId;
	// are the arrows needed with the current text?
	public static boolean s_isArrowsNeeded;
	// is the up arrow going to be drawn?
	public static boolean s_isArrowUpDrawn;
	// is the down arrow going to be drawn?
	public static boolean s_isArrowDownDrawn;
	// is the frame border going to be gray instead of orange?
	public static boolean s_isScrollableFrameBorderGray;

	public static int s_ingameState;
	public static int s_ingameStateTimer;

	//----------------------------------------------------------------------
	// IN GAME VARIABLES
	//----------------------------------------------------------------------

	public static int s_arcadeModeCurrentFight;
	public static int s_arcadeModeTotalFightsToAchieve;
	public static int s_allModesPlayerOutfitId;
	public static int s_arcadeModePlayerFighterId;	
	public static int[] s_arcadeModeWalkthrough;
	public static int s_arcadeModeCpuFighterId;
	public static int s_storyModeCurrentFight;
	public static int s_storyModePlayerFighterId;
	public static int s_storyModeCpuFighterId;


	//----------------------------------------------------------------------
	// COMMON INGAME VARIABLES
	//----------------------------------------------------------------------

	public static int s_gameDifficulty;

	// saved data of the tekken force mode (null when there is nothing to continue)
	public static int[] s_saveTekkenForceModeData = null;

	// scores for all the modes and pause menu
	public static int s_currentArcadeModeScore;
	public static int s_currentForceModeScore;
	public static int s_currentStoryModeTimeScore;
	public static int s_currentStoryModeScore;

	// height of the current font
	public static int s_fontHeight;

	// current viewport
	public static int s_viewportLeft;
	public static int s_viewportTop;
	public static int s_viewportWidth;
	public static int s_viewportHeight;


	//----------------------------------------------------------------------
	// DRAWING METHODS
	//----------------------------------------------------------------------

	public static void drawScrollableFrame() {
		if (!s_scrollableFrameActive)
			return;

		// set the font
			setFont(s_scrollableFrameFontPreset);
		// get the index of the first displayed line from the offset, and deduce the number of displayed lines
		int firstStringIndex = s_scrollableFrameOffsetY / s_fontHeight;
		int itemCount = s_scrollableFrameHeight / s_fontHeight;
		
		// make sure we stay within the borders of the viewport
		AALDevice.s_activeGraphics.setClip(s_scrollableFrameLeft, s_scrollableFrameTop, s_scrollableFrameWidth, s_scrollableFrameHeight);

		// draw the rectangle frame
		if (s_outgameState == 2) {
			int tempScrollableFrameLeft = s_scrollableFrameLeft;
			int tempScrollableFrameTop = s_scrollableFrameTop;

			// draw the interior
			if (!s_isScrollableFrameBorderGray) {
				// use mesh to draw the frame interior
				// fill the frame interior using the big mesh
				while (tempScrollableFrameTop < s_scrollableFrameTop + s_scrollableFrameHeight) {
					while (tempScrollableFrameLeft < s_scrollableFrameLeft + s_scrollableFrameWidth + 0) {
						// draw a big mesh with those screen coordinates
						// tempScrollableFrameLeft, tempScrollableFrameTop
						drawBigMesh(tempScrollableFrameLeft, tempScrollableFrameTop);
						// update the screen coordinate used to draw the mesh
						tempScrollableFrameLeft += getBigMeshWidth();
					}
					tempScrollableFrameLeft = s_scrollableFrameLeft;
					tempScrollableFrameTop += getBigMeshHeight();
				}

				// draw the lines around the mesh
				AALDevice.s_activeGraphics.setColor(16628992);
				AALDevice.s_activeGraphics.fillRect(s_scrollableFrameLeft, s_scrollableFrameTop, s_scrollableFrameWidth, 2);
				AALDevice.s_activeGraphics.fillRect(s_scrollableFrameLeft, s_scrollableFrameTop, 2, s_scrollableFrameHeight);
				AALDevice.s_activeGraphics.fillRect(s_scrollableFrameLeft + s_scrollableFrameWidth - 2, s_scrollableFrameTop, 2, s_scrollableFrameHeight);
				AALDevice.s_activeGraphics.fillRect(s_scrollableFrameLeft, s_scrollableFrameTop + s_scrollableFrameHeight - 2, s_scrollableFrameWidth, 2);
			}
			else{
				// gray border: draw a gradient frame with a plain interior
				    drawGradient(s_scrollableFrameTop, s_scrollableFrameLeft, s_scrollableFrameLeft + s_scrollableFrameWidth, s_scrollableFrameTop + s_scrollableFrameHeight,
				    		460551, 16777215);

				 	// draw the interior
					setColor(3750201);
					AALDevice.s_activeGraphics.fillRect(s_scrollableFrameLeft + 2, s_scrollableFrameTop + 2, s_scrollableFrameWidth - 4, s_scrollableFrameHeight - 4);
			}
		}

		// draw the arrows if necessary
		int arrowHorizontalPosition = s_scrollableFrameLeft + s_scrollableFrameWidth / 2;

		if (s_isArrowsNeeded) {
			if (s_isArrowUpDrawn) {
				drawArrow(arrowHorizontalPosition - getArrowWidth(0) / 2, s_scrollableFrameTop + 2 + 1 + getArrowHeight(0), 0);
			}
			if (s_isArrowDownDrawn) {
				drawArrow(arrowHorizontalPosition - getArrowWidth(0) / 2, s_scrollableFrameTop + s_scrollableFrameHeight - 2 - 1 - getArrowHeight(1), 1);
			}

			// revise the drawing coordinates to take into account arrows
			AALDevice.s_activeGraphics.setClip(s_scrollableFrameLeft, s_scrollableFrameTop + 2 + 1 + 2 + getArrowHeight(1), s_scrollableFrameWidth, s_scrollableFrameHeight - 8 - 3 + 0 - getArrowHeight(1) * 2); 

			// draw the text
			if (s_scrollableFrameTextId != 520 && s_scrollableFrameTextId != 521 && s_scrollableFrameTextId != 588) {
				// draw the text aligned left and top
				drawStrings(s_scrollableFrameStrings, 0, 0, s_scrollableFrameLeft + 8 + 0, s_scrollableFrameTop + 2 + 2 + 2 + getArrowHeight(1) - s_scrollableFrameOffsetY % s_fontHeight, 20, firstStringIndex, itemCount);
			} else {
				// draw the text aligned centered horizontally and top
				drawStrings(s_scrollableFrameStrings, 0, 0, arrowHorizontalPosition, s_scrollableFrameTop + 2 + 2 + 2 + getArrowHeight(1) - s_scrollableFrameOffsetY % s_fontHeight, 17, firstStringIndex, itemCount);
			}
		}
		else {
			AALDevice.s_activeGraphics.setClip(s_scrollableFrameLeft, s_scrollableFrameTop + 2 + 1, s_scrollableFrameWidth, s_scrollableFrameHeight - 4 - 3);

			if (s_scrollableFrameTextId != 520 && s_scrollableFrameTextId != 521 && s_scrollableFrameTextId != 438) {
			// draw the text aligned left and top (may need a vertical scrollbar)
				drawStrings(s_scrollableFrameStrings, // the strings to draw
						0, // the effect
						0, // the effect font
						s_scrollableFrameLeft + 8, // drawing x coordinate
						s_scrollableFrameTop + 2 - s_scrollableFrameOffsetY % s_fontHeight, // drawing y coordinate
						20, // drawing reference point
						firstStringIndex, // first item to draw in the lines array
						itemCount); // item count to draw
			} else {
				// draw the text aligned centered horizontally and top
				drawStrings(s_scrollableFrameStrings, 0, 0, arrowHorizontalPosition, s_scrollableFrameTop + 2 + 2 - s_scrollableFrameOffsetY % s_fontHeight, 17, firstStringIndex, itemCount);
			}
		}

		AALDevice.s_activeGraphics.setClip(s_viewportLeft - AALDevice.s_activeGraphics.getTranslateX(), s_viewportTop - AALDevice.s_activeGraphics.getTranslateY(), s_viewportWidth, s_viewportHeight);
	}


	public static void drawSimpleFrame(int p_text, int p_font, int p_X, int p_Y, int p_width) {

		setFont(p_font);

		String[] wrappedLines = wrapString(getLocalizedString(p_text), p_width - 16);

		int frameHeight = wrappedLines.length * s_fontHeight + 6;

		AALDevice.s_activeGraphics.setClip(p_X, p_Y, p_width, frameHeight);

		drawGradient(p_Y, p_X, p_X + p_width, p_Y + frameHeight, 460551, 16777215);

		// draw the interior
		setColor(3750201);
		AALDevice.s_activeGraphics.fillRect(p_X + 2, p_Y + 2, p_width - 4, frameHeight - 4);

		int centerTextX = p_X + p_width / 2;

		// write the text aligned left and top
		AALDevice.s_activeGraphics.setClip(p_X, p_Y + 2 + 1, p_width, frameHeight - 4 - 3);
		drawStrings(wrappedLines, 0, 0, p_X + 8, p_Y + 2, 20);

		AALDevice.s_activeGraphics.setClip(s_viewportLeft - AALDevice.s_activeGraphics.getTranslateX(), s_viewportTop - AALDevice.s_activeGraphics.getTranslateY(), s_viewportWidth, s_viewportHeight);
	}


	public static void drawSimpleFrame(String p_text, int p_font, int p_X, int p_Y, int p_width) {

		setFont(p_font);

		String[] wrappedLines = wrapString(p_text, p_width - 16);

		int frameHeight = wrappedLines.length * s_fontHeight + 6;

		AALDevice.s_activeGraphics.setClip(p_X, p_Y, p_width, frameHeight);

		drawGradient(p_Y, p_X, p_X + p_width, p_Y + frameHeight, 460551, 16777215);

		// draw the interior
		setColor(3750201);
		AALDevice.s_activeGraphics.fillRect(p_X + 2, p_Y + 2, p_width - 4, frameHeight - 4);

		int centerTextX = p_X + p_width / 2;

		// draw the string centered horizontally at specified position
		AALDevice.s_activeGraphics.setClip(p_X, p_Y + 2 + 1, p_width, frameHeight - 4 - 3);
		drawStrings(wrappedLines, 0, 0, p_X + 4 + p_width / 2 - 2, p_Y + 2, 17);

		AALDevice.s_activeGraphics.setClip(s_viewportLeft - AALDevice.s_activeGraphics.getTranslateX(), s_viewportTop - AALDevice.s_activeGraphics.getTranslateY(), s_viewportWidth, s_viewportHeight);
	}


	public static void drawWrapedString(String p_text, int p_X, int p_Y, int p_width) {

		String[] wrappedLines = wrapString(p_text, p_width - 16);

		drawStrings(wrappedLines, 0, 0, p_X + 8, p_Y + 2, 20);

	}



	public static void drawSimpleFrame(int x, int y, int width, int height) {

		AALDevice.s_activeGraphics.setClip(x, y, width, height);

		drawGradient(y, x, x + width, y + height, 460551, 16777215);

		// draw the interior
		setColor(3750201);
		AALDevice.s_activeGraphics.fillRect(x + 2, y + 2, width - 4, height - 4);

		AALDevice.s_activeGraphics.setClip(s_viewportLeft - AALDevice.s_activeGraphics.getTranslateX(), s_viewportTop - AALDevice.s_activeGraphics.getTranslateY(), s_viewportWidth, s_viewportHeight);
	}


	
	//----------------------------------------------------------------------
	// CLEANUP AND CHEATCODE METHODS
	//----------------------------------------------------------------------

	public static void cleanupScrollableFrame() {
		s_scrollableFrameActive = false;
		s_scrollableFrameStrings = null;
		s_isScrollableFrameBorderGray = false;
	}


	public static void initCheatcode() {
	}

	
	private static void cheatcodeResetBuffer() {
	}


	public static void updateCheatcode() {
	}

	
	public static void cleanupCheatcode() {
	}


	private static void cheatcodeHandleInput() {
	}

	
	private static void addInputInBuffer(int value) {
	}

	
	private static void cheatcodeLookForCheatsInBuffer() {
	}
	

	private static boolean cheatcodeLatestEntriesValid(int nbEntriesToTest) {  
		  return true;
	}



	//----------------------------------------------------------------------
	// ARROWS AND MESH RENDERING
	//----------------------------------------------------------------------
	
	public static AALTileset s_outgameMeshAndArrowsTileset;
	
	public static GTKAnim s_outgameMeshBig;
	public static GTKAnim s_outgameMeshSmall;
	// four possible arrows to draw
	public static GTKAnim s_outgameArrowUp;
	public static GTKAnim s_outgameArrowDown;
	public static GTKAnim s_outgameArrowLeft;
	public static GTKAnim s_outgameArrowRight;
	
	// width and height of the meshes
	public static int s_meshBigHeight;
	public static int s_meshBigWidth;
	public static int s_meshSmallHeight;
	public static int s_meshSmallWidth;
	
	// width and height of the arrows
	public static int s_arrowUpDownHeight;
	public static int s_arrowUpDownWidth;
	public static int s_arrowLeftRightHeight;
	public static int s_arrowLeftRightWidth;


	public static void initArrowsAndMesh() {
		int[] globalBoundingBox = new int[4];
		
		try {
			s_outgameMeshAndArrowsTileset = AALDevice.createTileset(16777379, false);

			// load the big mesh
			s_outgameMeshBig = GTKAnim.loadAnimation(16777324, 0);
			s_outgameMeshBig.computeGlobalBoundingBox(s_outgameMeshAndArrowsTileset, 0, globalBoundingBox, 0);
			s_meshBigWidth = globalBoundingBox[2] - globalBoundingBox[0];
			s_meshBigHeight = globalBoundingBox[3] - globalBoundingBox[1];

			// load the small mesh
			s_outgameMeshSmall = GTKAnim.loadAnimation(16777322, 0);
			s_outgameMeshSmall.computeGlobalBoundingBox(s_outgameMeshAndArrowsTileset, 0, globalBoundingBox, 0);
			s_meshSmallWidth = globalBoundingBox[2] - globalBoundingBox[0];
			s_meshSmallHeight = globalBoundingBox[3] - globalBoundingBox[0];

		
			// load the up and down arrows
			s_outgameArrowUp = GTKAnim.loadAnimation(16777219, 0);
			s_outgameArrowDown = GTKAnim.loadAnimation(16777216, 0);
			s_outgameArrowUp.computeGlobalBoundingBox(s_outgameMeshAndArrowsTileset, 0, globalBoundingBox, 0);
			s_arrowUpDownWidth = globalBoundingBox[2] - globalBoundingBox[0];
			s_arrowUpDownHeight = globalBoundingBox[3] - globalBoundingBox[1];
			
			// load the left and right arrow
			s_outgameArrowLeft = GTKAnim.loadAnimation(16777217, 0);
			s_outgameArrowRight = GTKAnim.loadAnimation(16777218, 0);
			s_outgameArrowLeft.computeGlobalBoundingBox(s_outgameMeshAndArrowsTileset, 0, globalBoundingBox, 0);
			s_arrowLeftRightWidth = globalBoundingBox[2] - globalBoundingBox[0];
			s_arrowLeftRightHeight = globalBoundingBox[3] - globalBoundingBox[1];
			
		}
		catch (Exception e) {}

	}



	// big mesh routines ///////////////////////////////////////////////////////////////////

	public static void drawBigMesh(int X, int Y) {
		s_outgameMeshBig.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
	}

	
	public static int getBigMeshWidth() {
		return s_meshBigWidth;
	}

	
	public static int getBigMeshHeight() {
		return s_meshBigHeight;
	}


	// small mesh routines ///////////////////////////////////////////////////////////////////

	public static void drawSmallMesh(int X, int Y) {
		s_outgameMeshSmall.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
	}

	
	public static int getSmallMeshWidth() {
		return s_meshSmallWidth;
	}

	
	public static int getSmallMeshHeight() {
		return s_meshSmallHeight;
	}

	
	// arrows routines ///////////////////////////////////////////////////////////////////
	// orientations: 0 = up, 1 = down, 2 = left, 3 = right

	public static void drawArrow(int X, int Y, int p_ArrowOrientation) {
		switch (p_ArrowOrientation) {
			case 0:
				s_outgameArrowUp.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
				break;
			case 1:
				s_outgameArrowDown.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
				break;
			case 2:
				s_outgameArrowLeft.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
				break;
			case 3:
				s_outgameArrowRight.drawInstance(1, s_outgameMeshAndArrowsTileset, X, Y, 0);
				break;
		}
	}


	// width and height of the arrows
	public static int getArrowWidth(int p_ArrowOrientation) {
		switch (p_ArrowOrientation) {
			case 0:
			case 1:
				return s_arrowUpDownWidth;
			case 2:
			case 3:
				return s_arrowLeftRightWidth;
		}
		return -1;
	}

	
	public static int getArrowHeight(int p_ArrowOrientation) {
		switch (p_ArrowOrientation) {
			case 0:
			case 1:
				return s_arrowUpDownHeight;
			case 2:
			case 3:
				return s_arrowLeftRightHeight;
		}
		return -1;
	}

	
	public static void cleanupArrowsAndMesh() {
		s_outgameMeshAndArrowsTileset = null;

		s_outgameMeshBig = null;
		s_outgameMeshSmall = null;

		s_outgameArrowUp = null;
		s_outgameArrowDown = null;
		s_outgameArrowLeft = null;
		s_outgameArrowRight = null;
	}

//================================================================================================================================================
	//
	// I - INGAME META CONSTANTS
	//
	public static int s_fpIngameTimeMultiplayer = 256;



	//----------------------------------------------------------------------
	//	I.01 - Constants that determines the behavior of the ARCADE MODE
	//----------------------------------------------------------------------
	public final static int ARCADE_MODE_TOTAL_FIGHTS_EASY = 5;
	public final static int ARCADE_MODE_TOTAL_FIGHTS_NORMAL = 6;
	public final static int ARCADE_MODE_TOTAL_FIGHTS_HARD = 7;

	//----------------------------------------------------------------------
	//	I.02 - Constants that determines the behavior of the STORY MODE
	//----------------------------------------------------------------------
	public final static int STORY_MODE_TOTAL_FIGHTS_EASY = 2;
	public final static int STORY_MODE_TOTAL_FIGHTS_NORMAL = 2;
	public final static int STORY_MODE_TOTAL_FIGHTS_HARD = 2;

	//----------------------------------------------------------------------
	//	I.03 - These constants represent the ingame states and the different
	//		   substates that can be found inside each ingame state
	//----------------------------------------------------------------------

	// INGAME STATES
	public final static int INGAME_STATE_ARCADE_MODE = 0;
	public final static int INGAME_STATE_STORY_MODE = 1;
	public final static int INGAME_STATE_PRACTICE_MODE = 2;
	public final static int INGAME_STATE_TEKKEN_FORCE_MODE = 3;
	public final static int INGAME_STATE_VERSUS_MODE = 4;


	// ARCADE MODE STATES
	public final static int INGAME_SUBSTATE_ARCADE_MODE_CHARACTER_SELECT = 0;				// choose your fighter
	public final static int INGAME_SUBSTATE_ARCADE_MODE_VERSUS_SCREEN = 10;

	public final static int INGAME_SUBSTATE_ARCADE_MODE_IN_BATTLE = 20;					// actually fighting
	public final static int INGAME_SUBSTATE_ARCADE_MODE_NEXT_BATTLE_SCREEN = 30;		// self explanatory
	public final static int INGAME_SUBSTATE_ARCADE_MODE_GAMEOVER_SCREEN = 40;			// self explanatory

	public final static int INGAME_SUBSTATE_ARCADE_MODE_ENDING_SCREEN = 50;

	// STORY MODE STATES
	public final static int INGAME_SUBSTATE_STORY_MODE_CHARACTER_SELECT = 60;				// choose your fighter
	public final static int INGAME_SUBSTATE_STORY_MODE_VERSUS_SCREEN = 70;

	public final static int INGAME_SUBSTATE_STORY_MODE_IN_BATTLE = 80;					// actually fighting
	public final static int INGAME_SUBSTATE_STORY_MODE_NEXT_BATTLE_SCREEN = 90;			// self explanatory
	public final static int INGAME_SUBSTATE_STORY_MODE_GAMEOVER_SCREEN = 100;			// self explanatory

	public final static int INGAME_SUBSTATE_STORY_MODE_ENDING_SCREEN = 110;
	
	// PRACTICE MODE STATES
	public final static int INGAME_SUBSTATE_PRACTICE_MODE_CHARACTER_SELECT = 120;
	public final static int INGAME_SUBSTATE_PRACTICE_MODE_IN_BATTLE = 130;

	// TEKKEN FORCE MODE STATES
	public final static int INGAME_SUBSTATE_TFM_CHARACTER_SELECTION = 140;
	public final static int INGAME_SUBSTATE_TFM_IN_LEVEL = 150;

	public final static int INGAME_SUBSTATE_TFM_GAMEOVER_SCREEN	= 160;
	public final static int INGAME_SUBSTATE_TFM_ENDING_SCREEN		= 170;


	// VERSUS MODE STATES
	public final static int INGAME_SUBSTATE_VS_MODE_IN_BATTLE 					= 180;
	// disconnection
	public final static int INGAME_SUBSTATE_VS_MODE_CONNECTION_LOST = 190;

	//----------------------------------------------------------------------
	//	I.04 - Constants
	//----------------------------------------------------------------------
	// is the game paused?
	public static boolean s_isIngamePaused = false;

	// constants used to draw the fillRects in the pause menu
	public final static int PAUSEMENU_FILLRECT_HEIGHT_INCREASE = 0;

	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	//	H.02 - Ending images and data
	//----------------------------------------------------------------------
	//----------------------------------------------------------------------

	// strings of the end
	public static String[] s_endingText;


	public static GTKAnim s_winningPose;
	public static GTKAnim s_idlePose;
	public static GTKAnim s_customPose;
	public static GTKAnim s_loserHit;
	public static GTKAnim s_loserAirHit;
	public static GTKAnim s_loserLyingDown;
	public static GTKAnim s_loserStandingUp;

	public static AALTileset s_currentFighterTileset;
	public static GTKAnim s_currentAnimation;
	// to store the current size of the text container
	public static int s_endingScreenTableWidth;
	public static int s_endingScreenTableHeight;

	// ending picture
	public static AALTileset s_endingScreenBackgroundTileset;
	public static GTKAnim s_endingScreenBackground;

	// header data
	public static AALTileset s_endingScreenHeaderTileset;
	public static GTKAnim s_endingScreenHeaderBar;
	public static GTKAnim s_endingScreenHeaderBackground;

	// ending pictures and data
	public static int s_currentFighterID;
	public static int s_currentFighterInstance;

	// is the ending screen drawn on screen?
	public static boolean s_isEndingScreenDrawn;

	// a timer
	public static int s_endingScreenTimer;
	// has the fighter played the wintro backwards yet?
	public static boolean s_hasPlayedBackward;
	// what is the Y offset of the text in the ending screen?
	public static int s_endingScreenCurrentY;
	// did we win?
	public static boolean s_isWinner;


	public static final int IDLE_ANIMATION_DURATION = 1000;




	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	//
	// II - INGAME METHODS
	//
	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	//----------------------------------------------------------------------


	// Cleans up the current ingame state, then initialises the new one
	//*********************************************************

	public static void ingameInitState(int p_newState) {
		// call the cleanup method
		ingameCleanupState(s_ingameState);
		s_allModesPlayerOutfitId=0;	
		switch(p_newState) {
		//----------------------------------------------------------------------
		case INGAME_STATE_ARCADE_MODE:
			// init score
			s_currentArcadeModeScore = 0;

			// no characters selected yet
			s_arcadeModePlayerFighterId = -1;
			s_arcadeModeCpuFighterId = -1;


			// modify the total number of fights according to the difficulty level
				switch (s_gameDifficulty){
						// easy
						case 0:
								s_arcadeModeTotalFightsToAchieve = ARCADE_MODE_TOTAL_FIGHTS_EASY;
								break;
						// normal
						case 1:
								s_arcadeModeTotalFightsToAchieve = ARCADE_MODE_TOTAL_FIGHTS_NORMAL;
								break;
						// hard
						default:
								s_arcadeModeTotalFightsToAchieve = ARCADE_MODE_TOTAL_FIGHTS_HARD;
								break;
				}


			s_arcadeModeCurrentFight = 0;

			// reset the available characters and allocate the walkthrough
			resetAvailableCharacters();
			s_arcadeModeWalkthrough = new int[s_arcadeModeTotalFightsToAchieve];

			// init sub-state arcade select
			ingameInitSubState(INGAME_SUBSTATE_ARCADE_MODE_CHARACTER_SELECT);
			break;

		//----------------------------------------------------------------------
		case INGAME_STATE_STORY_MODE:
			// reset score
			s_currentStoryModeScore = 0;
			s_currentStoryModeTimeScore = 0;

			// no characters selected yet
			s_storyModePlayerFighterId = -1;
			s_storyModeCpuFighterId = -1;

			s_storyModeCurrentFight = 0;

			resetAvailableCharacters();

			// init sub-state story select
			ingameInitSubState(INGAME_SUBSTATE_STORY_MODE_CHARACTER_SELECT);
			break;

		//----------------------------------------------------------------------
		case INGAME_STATE_PRACTICE_MODE:
			s_ingameState = p_newState;
			
			ingameInitSubState(INGAME_SUBSTATE_PRACTICE_MODE_CHARACTER_SELECT);
			break;

		//----------------------------------------------------------------------
		case INGAME_STATE_VERSUS_MODE:
			ingameInitSubState(INGAME_SUBSTATE_VS_MODE_IN_BATTLE);
			break;

		//----------------------------------------------------------------------
		case INGAME_STATE_TEKKEN_FORCE_MODE:
			s_currentForceModeScore =0;

			// if no save data was found, then menu stage
			if(null == s_saveTekkenForceModeData){
				ingameInitSubState(INGAME_SUBSTATE_TFM_CHARACTER_SELECTION);
			}
			else{
				// save data found: it's a continue, so go straight into the level
				ingameInitSubState(INGAME_SUBSTATE_TFM_IN_LEVEL);
			}
		break;

		}//End Switch

		// finally we set the state flag
		s_ingameState = p_newState;
		s_ingameStateTimer = 0;
	}



	// *********************************************************
	// Cleans up the given ingame state (nothing to clean up for now)
	// *********************************************************
	public static void ingameCleanupState(int p_cleanupState) {
		switch (p_cleanupState) {
		// do nothing
		default:
			break;

		}
	}

}
