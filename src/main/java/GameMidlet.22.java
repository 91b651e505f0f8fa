import mcloud.sik.hiscores.HiScoresModule;
import mcloud.sik.hiscores.HighscoreResult;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

// Particle and lightning effects, and the highscore setup.
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

	public static int s_ingameState;

	/// <summary>
	/// Clamped time elapsed since the previous frame.
	/// </summary>
	public static int s_ingameElapsedTimeClamped;

	public static int s_cameraTop;

	public static int s_cameraLeft;

	public static int[][] s_special_fx_data;
	/***************** s_special_fx_data Variables **********************/
	public static int FX_SPECIAL_PARTICLE_ID = 0;             // Animation used for the sub-particle
	public static int FX_SPECIAL_PARTICLE_DESTINATION = 1;    // Distance step of the sub-particle
	public static int FX_SPECIAL_PARTICLE_TIMER = 2;          // Timer of the sub-particle
	public static int SIZEOF_FX_SPECIAL_DATA = 3;             // FX_SPECIAL_PARTICLE_TIMER + 1
	/***************** End s_special_fx_data Variables **********************/

	// 30 particles of 7 elements each
	public static int[] s_particleData = new int[ 210 ];
	/****************************** s_particleData Variables *************************/
	/***********************     First Element: Coordinate y ************************    */
	/***********************     Second Element: Coordinate x ************************    */
	/***********************     Third Element: Timer ************************    */
	/***********************     Fourth Element: Particle ID ************************    */
	/***********************     Fifth Element: Angle Rotation  ************************    */
	/***********************     Sixth Element: Direction X  ************************    */
	/***********************     Seventh Element: Distance Ray  ************************    */
	/****************************** End s_particleData Variables *************************/
	public static GTKAnim[] s_particleAnimation;
	/// <summary>
	/// Current number of active particles in the FX system.
	/// </summary>
	public static int s_particleCount = 0;
	private static AALTileset s_fxTileset;

	// lightning effect before the fight starts
	public static boolean s_isLigtningVisible;
	public static AALTileset s_lightningTileset;
	public static GTKAnim s_lightningAnimation;
	public static int s_lightningTimer;
	public static int s_lightningInstance;
	static public boolean s_wasFightSoundPlayed;
	public static byte s_currentSFX;
	public static int s_viewportCenterX;
	public static int s_viewportCenterY;

	/// <summary>
	/// Updates all FX particles (flame explosions).
	/// </summary>
	public static void updateFX() {
		// update lightning FX
		updateLightning();
		/******************* Update Particles s_particleData**************/
		for( int i = s_particleCount - 1; i >= 0; i-- ) {
			if( s_particleData[ i * 7 + 3 ] != 3 ) {
				if( GTKAnim.getInstanceCurrentState( s_particleData[ i * 7 + 2 ] ) == 0 ) {
					removeParticle( i );
				} else {
					s_particleData[ i * 7 + 2 ] = s_particleAnimation[ s_particleData[ i * 7 + 3 ] ].updateInstance( s_particleData[ i * 7 + 2 ], s_ingameElapsedTimeClamped );
				}
			}
			else {
				if( s_particleData[ i * 7 + 2 ] < 0 ) {
					removeParticle( i );
				} else {
					s_particleData[ i * 7 + 2 ] -= s_ingameElapsedTimeClamped;
				}
			}
		}

	}

	// <summary>
	// Adds a new particle to the FX system, if there is room for another.
	// </summary>
	// <param name="p_id">Id of the particle to add</param>
	// <param name="p_coords">Coordinates of the particle (Y, X)</param>
	// <param name="p_coords_pos">Offset of the coordinates in p_coords</param>
	// <param name="p_impactData">Impact data; sets the angle of the special particle</param>
	// <param name="p_particleDirection">Horizontal direction of the particle</param>
	public static void addParticle( int p_id, int[] p_coords, int p_coords_pos, int[] p_impactData, int p_particleDirection ) {

		// check if there is room for a new particle
		if( s_particleCount == 30 ) {
			return;
		}

		int particleOffsetY = 0;

		if( ( p_impactData[ /*CPS*/ 4 ] & /*CPS*/ 0x02 ) != 0 ) {
			particleOffsetY = -48;
		}
		if( s_ingameState == /*IGS*/ 4 ) // Server Side
		{

			if( GTKBluetooth.isServer() ) {
				versusModeFXLaunched( p_id, p_coords[ 1 + p_coords_pos ], p_coords[ 0 + p_coords_pos ] + particleOffsetY, p_particleDirection );
			}

		}

		s_particleData[ s_particleCount * 7 + 1 ] = p_coords[ 1 + p_coords_pos ];

		s_particleData[ s_particleCount * 7 + 0 ] = p_coords[ 0 + p_coords_pos ] + particleOffsetY;
		if( s_ingameState == 2 ) {
		}

		s_particleData[ s_particleCount * 7 + 3 ] = p_id;
		if( p_id != /*FXE*/ 3 ) /*FX_SPECIAL*/ {
			s_particleData[ s_particleCount * 7 + 2 ] = 1;
		} else {
			s_particleData[ s_particleCount * 7 + 2 ] = 0;
			if( p_impactData != null ) {
				int tempAngle = 180 - ( getArctan( p_impactData[ 0 ] >> 8, p_impactData[ 1 ] >> 8 ) * 360 / 4096 ) % 360;
				s_particleData[ s_particleCount * 7 + 4 ] = tempAngle;
				s_particleData[ s_particleCount * 7 + 5 ] = p_particleDirection;
				s_particleData[ s_particleCount * 7 + 6 ] = getRandomInt( 16, 32 );
				/******************** Setup s_special_fx_data **********************/
				s_special_fx_data[ s_particleCount ] = new int[ 16 * SIZEOF_FX_SPECIAL_DATA ];
				for( int fx = 0; fx < 16 * SIZEOF_FX_SPECIAL_DATA; fx += SIZEOF_FX_SPECIAL_DATA ) {
					s_special_fx_data[ s_particleCount ][ fx ] = getRandomInt( 3, 5 );

					int randomDistance = getRandomInt( 0, 3 );
					s_special_fx_data[ s_particleCount ][ fx + 1 ] = randomDistance;
					s_special_fx_data[ s_particleCount ][ fx + FX_SPECIAL_PARTICLE_TIMER ] = /*FX_SPECIAL_FINAL_TIME*/700 - getRandomInt( 0, 300 );
					s_particleData[ s_particleCount * 7 + 2 ] = Math.max( s_particleData[ s_particleCount * 7 + 2 ], s_special_fx_data[ s_particleCount ][ fx + FX_SPECIAL_PARTICLE_TIMER ] );
				}
				/**********************************/
			}
			else {
				s_particleData[ s_particleCount * 7 + 4 ] = 0;
				s_particleData[ s_particleCount * 7 + 5 ] = p_particleDirection;
				s_particleData[ s_particleCount * 7 + 6 ] = getRandomInt( 0, 32 );
				/******************** Setup s_special_fx_data **********************/
				s_special_fx_data[ s_particleCount ] = new int[ 16 * SIZEOF_FX_SPECIAL_DATA ];
				for( int fx = 0; fx < 16 * SIZEOF_FX_SPECIAL_DATA; fx += SIZEOF_FX_SPECIAL_DATA ) {
					s_special_fx_data[ s_particleCount ][ fx ] = getRandomInt( 3, 5 );
					s_special_fx_data[ s_particleCount ][ fx + 1 ] = getRandomInt( 1, 4 );
					s_special_fx_data[ s_particleCount ][ fx + FX_SPECIAL_PARTICLE_TIMER ] = /*FX_SPECIAL_FINAL_TIME*/700 - getRandomInt( 0, 300 );
					s_particleData[ s_particleCount * 7 + 2 ] = Math.max( s_particleData[ s_particleCount * 7 + 2 ], s_special_fx_data[ s_particleCount ][ fx + FX_SPECIAL_PARTICLE_TIMER ] );
				}
				/**********************************/

			}

		}
		// add the particle
		s_particleCount++;
	}

	// <summary>
	// Removes a particle from the FX system.
	// </summary>
	// <param name="p_particlePos">Position of the particle to remove</param>
	public static void removeParticle( int p_particlePos ) {
		s_particleCount--;
		// do a swap with the last particle

		s_particleData[ p_particlePos * 7 + 1 ] = s_particleData[ s_particleCount * 7 + 1 ];
		s_particleData[ p_particlePos * 7 + 0 ] = s_particleData[ s_particleCount * 7 + 0 ];
		s_particleData[ p_particlePos * 7 + 2 ] = s_particleData[ s_particleCount * 7 + 2 ];
		s_particleData[ p_particlePos * 7 + 3 ] = s_particleData[ s_particleCount * 7 + 3 ];
		s_particleData[ p_particlePos * 7 + 4 ] = s_particleData[ s_particleCount * 7 + 4 ];
		s_particleData[ p_particlePos * 7 + 5 ] = s_particleData[ s_particleCount * 7 + 5 ];
		s_particleData[ p_particlePos * 7 + 6 ] = s_particleData[ s_particleCount * 7 + 6 ];

		s_special_fx_data[ p_particlePos ] = s_special_fx_data[ s_particleCount ];

	}

	// <summary>
	// Draws the FX particles (flame explosions)
	// </summary>
	public static void drawFX() {
		int uniqueYCodeError = 0;
		AALDevice.s_activeGraphics.setColor( 0x2BFAFA );
		// lightning effect before the fight starts
		drawLightning();

		for( int i = 0; i < s_particleCount; i++ ) {
			if( s_particleData[ i * 7 + 3 ] != 3 ) {
				s_particleAnimation[ s_particleData[ i * 7 + 3 ] ].drawInstance( s_particleData[ i * 7 + 2 ], s_fxTileset, s_particleData[ i * 7 + 1 ] - s_cameraLeft, s_particleData[ i * 7 + 0 ] - s_cameraTop + uniqueYCodeError, 0 );
			}
			else {
				drawSpecialFX( i );
			}
		}
	}

	private static void drawSpecialFX( int i ) {
		/******************** Draw Special Effect **********************/
		int originX = s_particleData[ i * 7 + 1 ] - s_cameraLeft;
		int originY = s_particleData[ i * 7 + 0 ] - s_cameraTop;
		if( s_particleData[ i * 7 + 2 ] > 466 ) {
			s_particleAnimation[ 2 ].drawInstance( 0, s_fxTileset, originX, originY, 0 );
		}
		// 16 rays spread over 90 degrees around the particle angle
		for( int fx = 0; fx < 16; fx++ ) {
			if( s_particleData[ i * 7 + 2 ] <= s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_TIMER ] ) {
				AALDevice.s_activeGraphics.setColor( 0xFFFFFF );
				int distance = -32 * s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_DESTINATION ] + s_particleData[ i * 7 + 6 ];
				int endX, endY;
				if( ( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) > 0 ) {
					endX = originX + ( distance * s_particleData[ i * 7 + 5 ] * getCosine( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) >> 16 );
					endY = originY + ( distance * getSine( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) >> 16 );
				} else {
					endX = originX + ( distance * s_particleData[ i * 7 + 5 ] * getCosine( -1 * ( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) ) >> 16 );
					endY = originY + ( distance * -1 * ( getSine( -1 * ( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) ) >> 16 ) );
				}
				AALDevice.s_activeGraphics.drawLine( originX, originY, endX, endY );
				int animDistance = -1 * ( easyInOutInterpolate( 32 * s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_DESTINATION ], 0, s_particleData[ i * 7 + 2 ], s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_TIMER ] ) >> 8 );
				if( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 > 0 ) {
					s_particleAnimation[ s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_ID ] ].drawInstance( 0,
							s_fxTileset,
							originX + ( s_particleData[ i * 7 + 5 ] * animDistance * getCosine( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) >> 16 ),
							originY + ( animDistance * getSine( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) >> 16 ), 0 );
				} else {
					s_particleAnimation[ s_special_fx_data[ i ][ fx * SIZEOF_FX_SPECIAL_DATA + FX_SPECIAL_PARTICLE_ID ] ].drawInstance( 0, s_fxTileset,
							originX + ( s_particleData[ i * 7 + 5 ] * animDistance * getCosine( -1 * ( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) ) >> 16 ),
							originY + animDistance * -1 * ( getSine( -1 * ( s_particleData[ i * 7 + 4 ] + 45 - fx * 90 / 16 ) ) >> 16 ), 0 );
				}
			}
		}
	}

	/*********************** Lightning Section *************************/

	/// <summary>
	/// Initializes the lightning FX
	/// </summary>
	public static void initLightning() {
		s_isLigtningVisible = true;
		s_wasFightSoundPlayed = false;
		s_lightningTimer = 0;
		s_lightningInstance = 1;


		if( ( s_lightningTileset == null ) || ( s_lightningAnimation == null ) ) {
			try {
				s_lightningTileset = AALDevice.createTileset( 16777371, false );
				s_lightningAnimation = GTKAnim.loadAnimation( 16777256, 0 );
			} catch( Exception e ) {
			}
		}
	}

	/// <summary>
	/// Updates the lightning FX
	/// </summary>
	public static void updateLightning() {
		if( ( s_isLigtningVisible == true ) && ( s_lightningAnimation != null ) ) {
			s_lightningTimer += s_elapsedTimeClamped;
			s_lightningInstance = s_lightningAnimation.updateInstance( s_lightningInstance, s_elapsedTimeClamped );

			if( GTKAnim.getInstanceCurrentState( s_lightningInstance ) == 0 ) {
				s_isLigtningVisible = false;
			}
		}
	}

	/// <summary>
	/// Draw lightning FX
	/// </summary>
	public static void drawLightning() {
		if( s_isLigtningVisible == false ) {
			return;
		}

		int uniqueYCodeError = 0;

		s_lightningAnimation.drawInstance( s_lightningInstance, s_lightningTileset, s_viewportCenterX, s_viewportCenterY - 16 + uniqueYCodeError, 0 );

		// show fight string
		if( s_lightningTimer > ( s_lightningAnimation.getTotalDuration() - 500 ) ) {
			if( !s_wasFightSoundPlayed ) {
				s_currentSFX = 3;
				loadMusic( /*FCAMETA_SFX*/ 113, true );
				playMusic();
				s_wasFightSoundPlayed = true;
			}
			setFont( 0 );
			drawBitmapText( /*TTXT*/ 3/*TTXT_FIGHT */, s_viewportCenterX, s_viewportCenterY - 32 + uniqueYCodeError );
		}
	}

	/// <summary>
	/// Releases the FX resources
	/// </summary>
	public static void cleanupFX() {
		s_fxTileset = null;
		s_lightningTileset = null;
		s_lightningAnimation = null;
		s_particleData = null;
		s_particleAnimation = null;
	}

	//HIGHSCORE

	public static boolean s_blockUpArrow = false;
	public static boolean s_blockDownArrow = false;
	public static final int HIGHSCORES_PER_TABLE = 10;
	// create the constants for the sizes
	public static final int HIGHSCORE_TABLE_ARCADE_MODE = 0;
	public static final int HIGHSCORE_TABLE_STORY_MODE = 1;
	public static final int HIGHSCORE_TABLE_TEKKEN_FORCE_MODE = 2;
	public static final int HIGHSCORE_TABLE_CHARACTERS_RANKING = 3;
	public static final int SIZEOF_HIGHSCORE_TABLE = HIGHSCORE_TABLE_CHARACTERS_RANKING + 1;

	// The highscore values array is an array of arrays, containing one table for each game mode
	public static int[][] s_highscores;
	public static String[][] s_highscoresInitials;
	public static HiScoresModule s_highScoreModule;

	// highscore states
	public static final int HIGHSCORE_STATE_MAIN = 0;
	public static final int HIGHSCORE_STATE_RANKING = HIGHSCORE_STATE_MAIN + 1;
	public static final int HIGHSCORE_STATE_CONNECTION_WARNING = HIGHSCORE_STATE_RANKING + 1;
	public static final int HIGHSCORE_STATE_RECORDS = HIGHSCORE_STATE_CONNECTION_WARNING + 1;
	public static final int HIGHSCORE_STATE_UPLOAD = HIGHSCORE_STATE_RECORDS + 1;
	public static final int HIGHSCORE_STATE_WAPLINK = HIGHSCORE_STATE_UPLOAD + 1;
	public static final int HIGHSCORE_CONNECTION_FAILED = HIGHSCORE_STATE_WAPLINK + 1;
	public static final int HIGHSCORE_CREATE_ACCOUNT = HIGHSCORE_CONNECTION_FAILED + 1;
	public static final int HIGHSCORE_STATE_DISPLAY = HIGHSCORE_CREATE_ACCOUNT + 1;
	public static final int HIGHSCORE_CREATE_LOCAL_ACCOUNT = HIGHSCORE_STATE_DISPLAY + 1;
	public static final int HIGHSCORE_STATE_FINISHED = HIGHSCORE_CREATE_LOCAL_ACCOUNT + 1;
	public static final int HIGHSCORE_STATE_NOTHING_TO_UPLOAD = HIGHSCORE_STATE_FINISHED + 1;

	public static int s_highscoreCurrentSelectedItem;
	public static int s_highscorePreviousState;
	public static int s_highscoreCurrentTable;

	public static String s_highscoreWapLink = null;
	public static boolean s_wapLinkEnable = false;

	public static boolean s_onlineHighScoreEnable = false;
	public static int[] s_mainMenuItems;
	public static String s_playerHighScorePosition;

	public static HighscoreResult[] s_highScoreResultArray;
	public static int s_highScoreResult;
	public static String s_nameHighScore;

	public static int s_currentArcadeMaxHighScoreValue;
	public static int s_currentStoryModeMaxHighScoreValue;
	public static int s_currentTFMMinTimeValue;

	public static long s_timeStartOfConnection;

	// <summary>
	// Formatted highscore results
	// </summary>
	public static String[][] s_formattedHighScoreResult;

	// <summary>
	// Where the user name is stored
	// </summary>
	public static byte[] s_highscoreName;
	public static final int HIGHSCORE_MAXIMUM_NAME_LENGTH = 4;
	public static final int HIGHSCORE_LETTER_BLINK_DURATION = 200;

	public static int s_higscoresCurrentLetter;

	public static final char[] EDIT_NAME_POS_CHAR = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
			'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-' };

	public final static int[][] NUM_PAD_TRANSLATION = { {26}, {27}, {0, 1, 2, 28}, {3, 4, 5, 29}, {6, 7, 8, 30}, {9, 10, 11, 31}, {12, 13, 14, 32}, {15, 16, 17, 18, 33}, {19, 20, 21, 34}, {22, 23, 24, 25, 35} };

	/*! \brief Current selected letter*/
	public static int s_currentLetter;
	/*! \brief Animation current state */
	public static int s_currentLetterStatus;
	/*! \brief Current letter code */
	public static int s_currentLetterCode;
	/*! \brief Selected letter timer */
	public static int s_currentLetterTimer;
	/*! \brief Letter timeout */
	public static final int LETTER_TIMEOUT = 1000;

	public static final String[] TMP_HIGHSCORE_TXT = new String[ 14 ];
	public static final String[] TMP_DEFAULT_HIGHSCORE_NAMES = new String[HIGHSCORES_PER_TABLE + 1];

	public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES = {
			53200, 44200,
			34800, 29200,
			13500, 5600,
			4050, 3410,
			2680, 1120,
			550,
	};

	/*! \brief Default highscore times */
	public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES_TIME = {
			600000, 650000, 655000, 660000, 670000, 680000, 695000, 700000, 710000, 720000, 730000

	};
	/*! \brief Start position in the menu tile set of the highscore menu header */
	public static final int HIGHSCORE_RANKING_HEADER[] = /*MNT*/{ 9, 10, 11, 12 };
	/*! \brief Spacing between menu items */
	public static final int HIGHSCORE_MENU_SPACING_X = 20;
	/*! \brief Horizontal alignment of the points */
	public static final int HIGHSCORE_MENU_POINTS_ALIGN_X = 0;
	/*! \brief Vertical spacing between menu items */
	public static final int HIGHSCORE_MENU_SPACING_Y = 1;
	public static final int HIGHSCORE_MENU_SELECTED_SPACING_X = 0;

	public static final int HIGSCORE_MENU_WARINING_TEXT_ID = 5;
	public static final int HIGSCORE_MENU_WARINING_CLOSE_TEXT_ID = 13;
	/*! \brief Maximum time for a connection */
	private static final long MAX_TIME_CONNECTION = 20000L;


	/*! \brief saves the arcade mode score */
	public static int s_currentArcadeModeScore;

	/*! \brief saves the tekken force mode score */
	public static int s_currentForceModeScore;

	/*! \brief tekken force mode score bonus */
	public static int s_currentForceModeScoreBonus;

	/*! \brief saves the time that you need to finish the story mode */
	public static int s_currentStoryModeTimeScore;

	/*! \brief saves the story mode score */
	public static int s_currentStoryModeScore;

	/*! \brief best arcade mode score */
	public static  int s_bestArcadeModeScore;

	/*! \brief best story mode score */
	public static int s_bestStoryModeScore;

	/*! \brief best force mode time */
	public static  int s_bestForceModeTime;

	/// <summary> Best pending arcade mode score </summary>
	public static int s_bestPendingArcadeModeScore;
	/// <summary> Best pending story mode score </summary>
	public static int s_bestPendingStoryModeScore;
	/// <summary> Best pending force mode time </summary>
	public static int s_bestPendingForceModeTime;

	//Highscore
	public static AALTileset s_highscoreTableTileset;

	public static GTKAnim s_highscoreTable;
	public static GTKAnim s_highscoreConnectionWarningTable;

	/// <summary> Size of the highscore tables </summary>
	public static int s_highscoreTableWidth;
	public static int s_highscoreTableHeight;
	public static int s_highscoreConnectionWarningTableWidth;
	public static int s_highscoreConnectionWarningTableHeight;

	public static void initHighscore() {

		AALDevice.clearKeyStates();

		// init all text that is read from localization file
		TMP_HIGHSCORE_TXT[0] = getLocalizedString( 452 );
		TMP_HIGHSCORE_TXT[1] = getLocalizedString( 453 );
		TMP_HIGHSCORE_TXT[2] = getLocalizedString( 614 );
		TMP_HIGHSCORE_TXT[3] = getLocalizedString( 454 );
		TMP_HIGHSCORE_TXT[4] = getLocalizedString( 455 );
		TMP_HIGHSCORE_TXT[5] = getLocalizedString( 456 );
		TMP_HIGHSCORE_TXT[6] = getLocalizedString( 457 );
		TMP_HIGHSCORE_TXT[7] = getLocalizedString( 458 );
		TMP_HIGHSCORE_TXT[8] = getLocalizedString( 459 );
		TMP_HIGHSCORE_TXT[9] = getLocalizedString( 460 );
		TMP_HIGHSCORE_TXT[10] = getLocalizedString( 461 );
		TMP_HIGHSCORE_TXT[11] = getLocalizedString( 462 );
		TMP_HIGHSCORE_TXT[12] = getLocalizedString( 451 );
		TMP_HIGHSCORE_TXT[13] = getLocalizedString( 613 );
		TMP_DEFAULT_HIGHSCORE_NAMES[0] = getLocalizedString( 615 );
		TMP_DEFAULT_HIGHSCORE_NAMES[1] = getLocalizedString( 616 );
		TMP_DEFAULT_HIGHSCORE_NAMES[2] = getLocalizedString( 617 );
		TMP_DEFAULT_HIGHSCORE_NAMES[3] = getLocalizedString( 618 );
		TMP_DEFAULT_HIGHSCORE_NAMES[4] = getLocalizedString( 619 );
		TMP_DEFAULT_HIGHSCORE_NAMES[5] = getLocalizedString( 620 );
		TMP_DEFAULT_HIGHSCORE_NAMES[6] = getLocalizedString( 621 );
		TMP_DEFAULT_HIGHSCORE_NAMES[7] = getLocalizedString( 622 );
		TMP_DEFAULT_HIGHSCORE_NAMES[8] = getLocalizedString( 623 );
		TMP_DEFAULT_HIGHSCORE_NAMES[9] = getLocalizedString( 624 );
		TMP_DEFAULT_HIGHSCORE_NAMES[10] = getLocalizedString( 625 );
		outputDebugString( "initHighscore" );
		s_highscores = new int[SIZEOF_HIGHSCORE_TABLE][];
		s_highscoresInitials = new String[SIZEOF_HIGHSCORE_TABLE][];

		s_highscoreName = new byte[ HIGHSCORE_MAXIMUM_NAME_LENGTH ];
		for( int i = 0; i < s_highscoreName.length; i++ ) {
			s_highscoreName[ i ] = -1;
		}

		// Retrieve the saved highscore values
		rmsLoadHighscore();

		int mainMenuTmpLength = 1;
		int mainMenuCurrentOption = 0;
		if (s_onlineHighScoreEnable)
		{
			mainMenuTmpLength += 2;
		}
		if (s_wapLinkEnable)
		{
			mainMenuTmpLength++;
		}
		s_mainMenuItems = new int[mainMenuTmpLength];
		s_mainMenuItems[mainMenuCurrentOption++] = 1;
		if (s_onlineHighScoreEnable)
		{
			s_mainMenuItems[mainMenuCurrentOption++] = 2;
			s_mainMenuItems[mainMenuCurrentOption++] = 3;
		}
		if (s_wapLinkEnable)
		{
			s_mainMenuItems[mainMenuCurrentOption++] = 4;
		}

		// with a single menu item, go straight to the ranking
		if (s_mainMenuItems.length == 1)
		{
			initHighScoreState(HIGHSCORE_STATE_RANKING);
		}
		else
		{
			initHighScoreState(HIGHSCORE_STATE_MAIN);
		}

		try {
			int highscoreSize[] = new int[4];

			s_highscoreTableTileset = AALDevice.createTileset(16777383, false);
			s_highscoreConnectionWarningTable = GTKAnim.loadAnimation(16777356, 0);
			s_highscoreTable = GTKAnim.loadAnimation(16777353, 0);
			s_highscoreTable.computeGlobalBoundingBox(s_highscoreTableTileset, 0, highscoreSize, 0);
			s_highscoreTableWidth = highscoreSize[2] - highscoreSize[0];
			s_highscoreTableHeight = highscoreSize[3] - highscoreSize[1];
			s_highscoreConnectionWarningTable.computeGlobalBoundingBox(s_highscoreTableTileset, 0, highscoreSize, 0);
			s_highscoreConnectionWarningTableWidth = highscoreSize[2] - highscoreSize[0];
			s_highscoreConnectionWarningTableHeight = highscoreSize[3] - highscoreSize[1];
		} catch( Exception e ) {
		}
	}
}
