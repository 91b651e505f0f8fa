import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	public static int s_ingameState;
	public static int s_ingameSubState;
	public static AALTileset s_menuOptions;
	private static int outfitNameWidth = 0 ;
	// Tilesets
	public static AALTileset s_outgameCharacterSelectionTileset;
	public static AALTileset s_outgameCharacterSelectionBackgroundTileset;
	public static AALTileset s_outgameCharacterSelectionCharactersBigTileset;
	public static AALTileset s_outgameCharacterSelectionLockedTileset;
	public static AALTileset s_ingameTileset;
	public static boolean s_blockCharacterSelection = false;
	public static int s_viewportWidth;
	public static int s_viewportHeight;

	private static final int CHARACTER_SELECTION_TOP_BAR_BACKGROUND = 1;
	private static final int CHARACTER_SELECTION_TOP_BAR_TITLE = 2;
	private static final int CHARACTER_SELECTION_BIG_BOX = 3;
	private static final int CHARACTER_SELECTION_BIG_BOX_BACKGROUND = 4;
	private static final int CHARACTER_SELECTION_BIG_BOX_BACKGROUND_FLASH = 5;
	private static final int CHARACTER_SELECTION_VS_SIGN = 6;
	private static final int CHARACTER_SELECTION_SMALL_BOX = 7;
	private static final int CHARACTER_SELECTION_SMALL_BOX_SELECTED = 8;
	private static final int CHARACTER_SELECTION_SMALL_BOX_BACKGROUND = 9;
	private static final int CHARACTER_SELECTION_SMALL_BOX_BACKGROUND_FLASH = 10;
	private static final int CHARACTER_SELECTION_QUESTION_MARK = 11;
	private static final int CHARACTER_SELECTION_YELLOW_BOX_LEFT = 12;
	private static final int CHARACTER_SELECTION_YELLOW_BOX_MIDDLE = 13;
	private static final int CHARACTER_SELECTION_YELLOW_BOX_RIGHT = 14;
	private static final int[] CHARACTER_SELECTION_FACES_BIG = { 15, 16, 17, 18, 19, 20, 21, 22 }; // 8 faces
	private static final int[] CHARACTER_SELECTION_FACES_SMALL = { 23, 24, 25, 26, 27, 28, 29, 30 }; // 8 faces

	// Pairs of (graphics id, palette id)
	public static final int[] CHARACTER_SELECTION_GFX_DECLARATIONS =
	{
		16777316,
		1,
		16777264,
		1,
		16777265,
		1,
		16777228,
		1,
		16777229,
		1,
		16777230,
		1,
		16777312,
		1,
		16777268,
		1,
		16777232,
		1,
		16777269,
		1,
		16777270,
		1,
		16777334,
		1,
		16777359,
		1,
		16777360,
		1,
		16777361,
		1,
		16777240,
		1,
		16777241,
		1,
		16777239,
		1,
		16777237,
		1,
		16777235,
		1,
		16777236,
		1,
		16777234,
		1,
		16777238,
		1,
		16777248,
		1,
		16777249,
		1,
		16777247,
		1,
		16777245,
		1,
		16777243,
		1,
		16777244,
		1,
		16777242,
		1,
		16777246,
		1
	};

	private static int s_bigBoxWidth, s_bigBoxHeight;
	private static int s_smallBoxWidth, s_smallBoxHeight;

	// Character select screen animation
	private static GTKAnim s_menuBackground;
	private static final int CHARACTER_SELECTION_INTRO_STATE_DURATION = 1200;
	private static final int OUTRO_ANIMATION_DELAY = 800;


	private static GTKAnim s_topBarBackground;
	private static GTKAnim s_topBarTitle;
	private static int s_topBarTitleWidth = 0;
	private static final int TOP_BAR_TITLE_STARTING_X = -120;
	private static final int TOP_BAR_TITLE_ANIMATION_DURATION = 300;
	private static int s_topBarTitleCurrentX = TOP_BAR_TITLE_STARTING_X;

	private static GTKAnim s_bigBox;
	private static GTKAnim s_bigBoxBackground;
	private static GTKAnim s_bigBoxBackgroundFlash;
	private static int s_bigBoxLeftCurrentX;
	private static int s_bigBoxLeftCurrentY;
	private static int s_bigBoxRightCurrentX;
	private static int s_bigBoxRightCurrentY;
	private static final int BIG_BOX_ANIMATION_DELAY = 200;
	private static final int BIG_BOX_ANIMATION_DURATION = 600;
	private static String s_characterLeftName;
	private static int s_characterLeftNameCurrentX;
	private static String s_characterRightName;
	private static int s_characterRightNameCurrentX;
	private static final int[] NAMES = {430,
										437,
										431,
										435,
										433,
										432,
										436,
										580,
										434 };

	private static final int[] SLOTS_CHARACTER_TRANSLATION =
	// Selection slot to character translation array
	{
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		666, // No character in this slot
		7
	};

	private static GTKAnim s_vsSign;
	private static int s_vsSignCurrentY;
	private static int s_vsSignHeight;
	private static final int VS_SIGN_ANIMATION_DELAY = 600;
	private static final int VS_SIGN_ANIMATION_DURATION = 600;

	private static GTKAnim s_smallBox;
	private static GTKAnim s_smallBoxSelected;
	private static GTKAnim s_smallBoxBackground;
	private static GTKAnim s_smallBoxBackgroundFlash;

	private static GTKAnim s_questionMark;
	private static GTKAnim s_yellowBoxLeft;
	private static GTKAnim s_yellowBoxMiddle;
	private static GTKAnim s_yellowBoxRight;

	private static GTKAnim s_facesBig[];
	private static GTKAnim s_facesSmall[];

	private static final int[] FACES_SMALL_DELAY = { 250, 150, 100, 350, 250, 200, 450, 350, 300 };
	private static final int CHARACTER_SELECTION_FACES_ANIMATION_DURATION = 100;
	private static int[] s_facesDestinationX;
	private static int[] s_facesCurrentX;

	// Character Selection Screen
	private static int s_changeTimer = 0;
	private static int s_randomFrameCount = 0;
	private static int s_currentSelectedCharacter = 0;

	public static int s_selectedPlayer = 0;
	private static int s_selectedCPU = -1;
	public static int s_selectedTimer = 60;
	public static int s_battleRounds = 2;

	private static boolean s_isPlayerSelected = false;
	private static boolean s_isCPUSelected = false;

	// Selection cursor
	private static int s_playerSelectorX;
	private static int s_playerSelectorY;
	private static int s_playerCurrentSelectorX;
	private static int s_playerCurrentSelectorY;
	private static int s_playerSelectorDestinationX;
	private static int s_playerSelectorDestinationY;

	// State machine
	public static int s_characterSelectionState;
	private static int s_characterSelectionStateTimer;

	public static final int CPU_RANDOM_SELECTION_DURATION = 1000;
	public static boolean s_isCPUSelectedAtRandom;
	public static int s_desiredCPUCharacter;

	public static int s_CPURandomSelectionTimer;

	public static final int CHARACTER_SELECTION_STATE_INTRO = 0;
	public static final int CHARACTER_SELECTION_STATE_MAIN = 1;
	public static final int CHARACTER_SELECTION_STATE_OUTFIT_SELECT = 2;
	public static final int CHARACTER_SELECTION_STATE_PRE_VS_SCREEN = 3;
	public static final int CHARACTER_SELECTION_STATE_VS_SCREEN = 4;
	public static final int CHARACTER_SELECTION_STATE_OUTRO = 5;
	public static final int CHARACTER_SELECTION_STATE_FINISHED = 6;

	static int s_availableCharacters = 0xFFFF;
	private static int[] s_characterSelectionOutfitsBuffer;
	private static int s_characterSelectionOutfitIndexInBuffer;
	private static int s_vsXOffset = 0 ;
	private static final int CROSS_WIDTH = 3 ;
	private static final int FRAME_BORDER = 3 ;
	private static final int OUTFIT_SELECTOR_BORDER_WIDTH = 4;
	private static final int OUTFIT_SELECTOR_ITEM_HEIGHT = 16;
	private static final int OUTFIT_SELECTOR_ITEM_SELECTED_BACKGROUND_COLOR = 0xff444444;

	public static final int GROUP_COUNT = 2;
	public static final int GROUP_FRIENDS_ID = 0;
	public static final int GROUP_FOES_ID = 1;
	public static final int MAX_COLLIDABLE_OBJECTS_AMOUNT = 10;

	/**
	 * Given a character index, finds the characterselection slot it should go, for this character the index might differ.
	 * @param p_characterToFind the index of a character
	 * @return the slot index, or -1 if the character has no slot.
	 */
	public static int findCharacterSelectionid(int p_characterToFind)
	{
		 for(int i = 0; i<SLOTS_CHARACTER_TRANSLATION.length; i++)
		 {
			 if (SLOTS_CHARACTER_TRANSLATION[i] == p_characterToFind)
			 {
				 return i;
			 }
		 }
		 return -1;
	}

	public static void initCharacterSelectionScreen()
	{
		s_vsXOffset = 0 ;
		try
		{
			rmsLoadData();

			// Load outgame screen assets
			loadMusic(126, false);

			playMusic();

			if (null == s_menuOptions)
			{
				s_outgameCharacterSelectionTileset = AALDevice.createTileset(16777367, false);
			}
			else
			{
				s_outgameCharacterSelectionTileset = s_menuOptions;
			}


			s_outgameCharacterSelectionBackgroundTileset = AALDevice.createTileset(16777376, false);
			s_outgameCharacterSelectionCharactersBigTileset = AALDevice.createTileset(16777366, false);
			s_outgameCharacterSelectionLockedTileset = AALDevice.createTileset(16777383, false);
			s_characterSelectionOutfitIndexInBuffer = 0;
			s_ingameTileset = AALDevice.createTileset(16777373, false);
			// Graphics
			s_menuBackground = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[0], CHARACTER_SELECTION_GFX_DECLARATIONS[1]);
			s_topBarBackground = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[2], CHARACTER_SELECTION_GFX_DECLARATIONS[3]);
			s_topBarTitle = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[4], CHARACTER_SELECTION_GFX_DECLARATIONS[5]);
			// Save top bar title width
		int[] bbox = new int[4];
		s_topBarTitle.computeGlobalBoundingBox(s_outgameCharacterSelectionTileset, 0, bbox, 0);
		s_topBarTitleWidth = bbox[2] - bbox[0];
		s_bigBox = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[6], CHARACTER_SELECTION_GFX_DECLARATIONS[7]);
			s_bigBoxBackground = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[8], CHARACTER_SELECTION_GFX_DECLARATIONS[9]);
			s_bigBoxBackgroundFlash = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[10], CHARACTER_SELECTION_GFX_DECLARATIONS[11]);
			s_vsSign = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[12], CHARACTER_SELECTION_GFX_DECLARATIONS[13]);
			s_smallBox = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[14], CHARACTER_SELECTION_GFX_DECLARATIONS[15]);
			s_smallBoxSelected = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[16], CHARACTER_SELECTION_GFX_DECLARATIONS[17]);
			s_smallBoxBackground = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[18], CHARACTER_SELECTION_GFX_DECLARATIONS[19]);
			s_smallBoxBackgroundFlash = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[20], CHARACTER_SELECTION_GFX_DECLARATIONS[21]);
			s_questionMark = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[22], CHARACTER_SELECTION_GFX_DECLARATIONS[23]);
			s_yellowBoxLeft = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[24], CHARACTER_SELECTION_GFX_DECLARATIONS[25]);
			s_yellowBoxMiddle = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[26], CHARACTER_SELECTION_GFX_DECLARATIONS[27]);
			s_yellowBoxRight = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[28], CHARACTER_SELECTION_GFX_DECLARATIONS[29]);

			// Faces
			s_facesBig = new GTKAnim[8];
			s_facesSmall = new GTKAnim[8];

			for (int characterIndex = 0; characterIndex < 8; characterIndex++)
			{
				s_facesBig[characterIndex] = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[CHARACTER_SELECTION_FACES_BIG[characterIndex] * 2],
				CHARACTER_SELECTION_GFX_DECLARATIONS[CHARACTER_SELECTION_FACES_BIG[characterIndex] * 2 + 1]);
			}

			for (int characterIndex = 0; characterIndex < 8; characterIndex++)
			{
				s_facesSmall[characterIndex] = GTKAnim.loadAnimation(CHARACTER_SELECTION_GFX_DECLARATIONS[CHARACTER_SELECTION_FACES_SMALL[characterIndex] * 2],
				CHARACTER_SELECTION_GFX_DECLARATIONS[CHARACTER_SELECTION_FACES_SMALL[characterIndex] * 2 + 1]);
			}

			s_characterSelectionOutfitsBuffer = new int[8];

		}
		catch (Exception e)
		{
			outputDebugString(e.toString());
		}

		int[] bbox = new int[4];
		s_bigBox.computeGlobalBoundingBox(s_outgameCharacterSelectionTileset, 0, bbox, 0);
		s_bigBoxWidth = bbox[2] - bbox[0];
		s_bigBoxHeight = bbox[3] - bbox[1];
		s_smallBox.computeGlobalBoundingBox(s_ingameTileset, 0, bbox, 0);
		s_smallBoxWidth = bbox[2] - bbox[0];
		s_smallBoxHeight = bbox[3] - bbox[1];
		s_vsSign.computeGlobalBoundingBox(s_ingameTileset, 0, bbox, 0);
		s_vsSignHeight = bbox[3] - bbox[1];

		int smallBoxHorizontalSpacing = 15;
		int smallBoxVerticalSpacing = 47;

		s_playerSelectorX = 74 + (s_smallBoxWidth + smallBoxHorizontalSpacing) * (s_currentSelectedCharacter % 3);
		s_playerSelectorY = 175 + smallBoxVerticalSpacing * (s_currentSelectedCharacter / 3);
		s_playerCurrentSelectorX = 74 + (s_smallBoxWidth + smallBoxHorizontalSpacing) * (s_currentSelectedCharacter % 3);
		s_playerCurrentSelectorY = 175 + smallBoxVerticalSpacing * (s_currentSelectedCharacter / 3);
		s_playerSelectorDestinationX = 74 + (s_smallBoxWidth + smallBoxHorizontalSpacing) * (s_currentSelectedCharacter % 3);
		s_playerSelectorDestinationY = 175 + smallBoxVerticalSpacing * (s_currentSelectedCharacter / 3);

		s_facesDestinationX = new int[9];
		s_facesCurrentX = new int[9];

	}

	/**
	 * Initialises the character selection screen.
	 * @param p_currentPlayer current player character, -1 if none
	 * @param p_currentCPU current CPU character
	 * @param p_desiredCPU desired CPU character
	 */
	public static void initCharacterSelectionScreen(int p_currentPlayer, int p_currentCPU, int p_desiredCPU)
	{
		initCharacterSelectionScreen();

		if (-1 == p_currentPlayer)
		{
			s_isPlayerSelected = false;
		}
		else
		{
			s_isPlayerSelected = true;
		}
		s_isCPUSelected = false;
		s_selectedPlayer = findCharacterSelectionid(Math.max(0, p_currentPlayer));
		s_selectedCPU = 0;
		s_currentSelectedCharacter = s_selectedPlayer;

		s_CPURandomSelectionTimer = 0;

		s_desiredCPUCharacter = findCharacterSelectionid(p_desiredCPU);
		while (s_desiredCPUCharacter == -1 || ((s_availableCharacters & (1 << s_desiredCPUCharacter)) == 0))
		{
			s_desiredCPUCharacter = getRandomInt(0, 8);
			if (s_desiredCPUCharacter == 7)
			{
				s_desiredCPUCharacter++;
			}
		}

		s_availableCharacters ^= 1 << s_desiredCPUCharacter;

		// Skip the intro animations when a player is set and the desired CPU is the current one
		if ((-1 != p_currentPlayer) && (p_desiredCPU == p_currentCPU) && (-1 != p_desiredCPU))
		{
			// Fully print the character select screen
			for (int i = 0; i < 9; i++)
			{
				s_facesDestinationX[i] = -s_smallBoxWidth;
				s_facesCurrentX[i] = -s_smallBoxWidth;
			}

			s_topBarTitleCurrentX = 0;
			s_bigBoxLeftCurrentX = 45;
			s_bigBoxRightCurrentX = 45;
			s_vsSignCurrentY = 120;

			if(rewardIsSuccessUnlocked(1))
			{
				characterSelectionInitState(CHARACTER_SELECTION_STATE_OUTFIT_SELECT);
			}
			else
			{
				characterSelectionInitState(CHARACTER_SELECTION_STATE_MAIN);
			}
		}
		else
		{
			if ((-1 != p_currentPlayer) && (true == s_isCPUSelectedAtRandom))
			{
				setSoftkey(-1, true);
				setSoftkey(-1, false);
			}
			else
			{
				setSoftkey(0, true);
				setSoftkey(1, false);
			}

			characterSelectionInitState(CHARACTER_SELECTION_STATE_INTRO);
		}
	}

	public static void resetAvailableCharacters()
	{
		s_availableCharacters = 0xFFFF;
	}

	private static void characterSelectionInitState(int p_newState)
	{
		s_characterSelectionState = p_newState;
		s_characterSelectionStateTimer = 0;

		switch (s_characterSelectionState)
		{
			case CHARACTER_SELECTION_STATE_INTRO:
				// Soft key
				setSoftkey(-1, true);
				setSoftkey(-1, false);

				s_blockCharacterSelection = false;

				// Small boxes
				for (int characterSlot = 0; characterSlot < 9; characterSlot++)
				{
					s_facesDestinationX[characterSlot] = 74 + (s_smallBoxWidth + 15) * (characterSlot % 3);
					s_facesCurrentX[characterSlot] = -s_smallBoxWidth;
				}

				s_playerSelectorX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter % 3);
				s_playerSelectorY = 175 + 47 * (s_currentSelectedCharacter / 3);
				s_playerCurrentSelectorX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter % 3);
				s_playerCurrentSelectorY = 175 + 47 * (s_currentSelectedCharacter / 3);
				s_playerSelectorDestinationX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter % 3);
				s_playerSelectorDestinationY = 175 + 47 * (s_currentSelectedCharacter / 3);

				// Big boxes
				s_bigBoxLeftCurrentX = -s_bigBoxWidth;
				s_bigBoxRightCurrentX = -s_bigBoxWidth;
				break;
			case CHARACTER_SELECTION_STATE_MAIN:
				if (s_isPlayerSelected && s_ingameSubState != 120)
				{
					if(s_ingameState == 2)
					{
						setSoftkey(-1, true);
						setSoftkey(1, false);
					}
					else
					{
						setSoftkey(-1, true);
						setSoftkey(-1, false);
					}
				}
				else
				{
					setSoftkey(-1, true);
					setSoftkey(1, false);
				}
				break;
			case CHARACTER_SELECTION_STATE_OUTFIT_SELECT:
				setSoftkey(0, true);
				setSoftkey(1, false);
				setFont(0);
				rewardGetAvailableOutfits(getSelectedPlayerId(), s_characterSelectionOutfitsBuffer);

				{
					int outfitWidth = 0;
					for (int i = 0; i < 8; i++)
					{
						if (rewardGetOutfitStatus(getSelectedPlayerId(), i)==2)
						{
							outfitWidth = 16 + getStringWidth(rewardGetOutfitName(getSelectedPlayerId(), i));
							if (outfitNameWidth <= outfitWidth)
								outfitNameWidth = outfitWidth;
						}
					}
				}
				break;
			case CHARACTER_SELECTION_STATE_PRE_VS_SCREEN:
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				s_bigBoxLeftCurrentY = 115;
				s_bigBoxRightCurrentY = 115;
				s_characterLeftName = getLocalizedString(NAMES[s_selectedPlayer]);
				s_characterRightName = getLocalizedString(NAMES[s_selectedCPU]);
				s_characterLeftNameCurrentX = s_viewportWidth + getStringWidth(s_characterLeftName);
				s_characterRightNameCurrentX = -getStringWidth(s_characterRightName);
				break;
			case CHARACTER_SELECTION_STATE_VS_SCREEN:
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				break;
			case CHARACTER_SELECTION_STATE_OUTRO:
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				s_vsSignCurrentY = linearInterpolate(0 + s_viewportHeight * 4 / 5 - s_bigBoxHeight, 120, s_characterSelectionStateTimer,
				BIG_BOX_ANIMATION_DURATION);
				break;
			case CHARACTER_SELECTION_STATE_FINISHED:
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				break;
		}
	}
}
