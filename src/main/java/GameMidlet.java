import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import mcloud.sik.common.Hardware;
import mcloud.sik.common.SIK;
import mcloud.sik.hiscores.HiScoresModule;
import mcloud.sik.hiscores.HighscoreResult;
import mcloud.sik.hiscores.IHSUser;

import spl.gamestore.common.GameStore;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	public static int s_ingameSubState;

	public static boolean s_isIngamePaused = false;
	public static AALTileset s_endingScreenBackgroundTileset;
	public static AALTileset s_endingScreenHeaderTileset;

	// tablica gradientu w menu
	public static AALTileset s_menuBackgroundGradient;
	// tablica pozostalych elementow w menu
	public static AALTileset s_menuOptions;
	// czy wyswietlany ekran pauzy?
	public static boolean s_isPauseScreenDisplayed = false;
	public static int s_battleState;
	public static int s_tekkenForceModeState;

	//** Highscore Module *****
	public static HiScoresModule s_highScoreModule;
	public static String s_highscoreWapLink = null;
	public static boolean s_wapLinkEnable = false;
	public static boolean s_onlineHighScoreEnable = false;
	public static String s_playerHighScorePosition;
	public static HighscoreResult[] s_highScoreResultArray;
	public static int s_highScoreResult;
	//** Highscore Module ****

	public static int[] s_viewports;
	public static int s_viewportWidth;
	public static int s_viewportHeight;
	public static int s_viewportCenterX;
	public static int s_viewportCenterY;

	public static final int GAME_STATE_LOADING = 0;

	public static final int GAME_STATE_INGAME = 1;

	//*********************************************************************
	//*                               DATA
	//*********************************************************************

	//** Jad Tags Data *****
	public static final String UPSELL_KEY = "ms-upSell";

	public static final String UPSELL_URL = "ms-upSellUrl";

	public static final String DEMO_KEY = "ms-demoMode";

	public static final String DEMO_URL = "ms-demoUrl";

	public static final String HIGHSCORE_URL = "High-Scores-Link";

	public static final int VIEWPORT_FULL_SCREEN = 0;

	public static final int VIEWPORT_INGAME = 1;

	private static final int VIEWPORT_COUNT = 2;

	public static final int VIBRATION_DURATION = 500;

	public static final int LANG_EN = 0;

	public static final int LANG_FR = 1;

	public static final int LANG_GE = 2;

	public static final int LANG_IT = 3;

	public static final int LANG_SP = 4;

	public static final int LANG_PT = 5;

	public static final int LANG_RU = 6;

	public static final int GET_MORE_GAME_DISABLED = 0;

	public static final int GET_MORE_GAME_NO_HTTP = 1;

	public static final int GET_MORE_GAME_HTTP = 2;

	public static final int FULL_GAME = 0;

	public static final int DEMO_GAME_NO_HTTP = 1;

	public static final int DEMO_GAME_HTTP = 2;

	public static final int SCREEN_HEIGHT = 0;
	public static final int SCREEN_WIDTH = 0;

	public static final int INGAME_WIDTH = 0;
	public static final int INGAME_HEIGHT = 0;
	public static final int INGAME_SHIFT = 0;

	public static final int TOUCH_PAD_X = 0;
	public static final int TOUCH_PAD_Y = 0;

	public static final int TOUCH_PAD_PKT_X = 0;
	public static final int TOUCH_PAD_PKT_Y = 0;

	public static final int TOUCH_PAD_PKT_SPACE = 0;
	public static final int TOUCH_PAD_PKT_WIDTH = 0;

	public static int s_getMoreGameType;

	public static String s_getMoreGameURL;

	public static int s_gameType;

	public static String s_gameURL;

	//*******************************************************************
	//*                          Game State
	//*******************************************************************
	public static int[] s_savedGameData;

	public static int s_currentSavedGame;

	//** Game Adapter Time data **************
	public static int s_elapsedTimeInGame;

	public static long s_fplElapsedTimeReal;

	public static long s_fplElapsedTimeClamped;

	public static int s_gameState = -1;

	public static int s_gameStateNext = -1;

	public static int s_gameStatePrev = -1;

	public static int s_gameStateTimeClamped;

	public static int s_gameStateTimeReal;

	//*********************************************************************
	//*                        OPTIONS DATA
	//*********************************************************************
	public static boolean s_optionSoundAvailable;

	public static boolean s_musicEnabled=true;

	public static boolean s_landscapeEnable=false;

	public static boolean s_initializeFont=true;

	public static boolean s_portraitEnable=false;

	public static int s_gamelandscapeshift=0;

	public static int s_gamewidth_=320;

	public static int s_gameheight_=240;

	public static int s_bestBossRushModeTime=0;

	//** Multi Language ScoreBoard
	public static int s_currentLanguage=0;
	public static int s_currentMusic;

	public static int s_currentSoundId;

	public static String s_version;

	public static boolean isMusicEnabled;
	public static boolean isFXEnabled;

	public static boolean isForceModeNew = true;

	public static boolean isCustomModeNew = true;

	public static boolean isCustomModeDataSaved = false;

	//** GMG ******
	public static boolean s_gmgEnabled = false;
	//** GMG ******

	public static int[] s_soundId;

	private static boolean s_displayPauseScreen;

	//*********************************************************************
	//*                            CONSTRUCTOR
	//*********************************************************************
	public GameMidlet()
	{
		GameStore.instance.setParent(this);
		SIK.instance.setSikUser(this);
		SIK.instance.setHardware(new Hardware());
		//** Highscore Module ***
		s_highScoreModule = new HiScoresModule();
		//** Highscore Module ***
	}

	//*********************************************************************
	//*                      GAME STATE MANAGEMENT
	//*********************************************************************
	private static void initGameState()
	{
		setViewport(VIEWPORT_FULL_SCREEN);
		initSoftkeys();
		outgameInitState(OUTGAME_STATE_LOGO_1);
	}

	private static void updateGameState()
	{
		outgameUpdateState();

		soundPlayerUpdate(s_elapsedTimeReal);
	}

	private static void drawGameState()
	{
		// the game only runs in portrait, ask the user to rotate back
		if (s_landscapeEnable)
		{
			AALDevice.s_activeGraphics.setClip(0, 0, AALDevice.s_width, AALDevice.s_height);
			setColor(0xFFFFFF);
			AALDevice.s_activeGraphics.fillRect(0, 0, AALDevice.s_width, AALDevice.s_height);
			setColor(0x000000);
			drawString("Landscape mode,", s_viewportWidth / 2 - 32, s_viewportHeight / 2 - 64, 2);
			drawString("change to normal.", s_viewportWidth / 2 - 32, s_viewportHeight / 2 - 32, 2);

			notifyExternalEvent(1);
			notifyExternalEvent(3);
			return;
		}
		else
		{
			setColor(0);
			AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_viewportHeight);
		}

		outgameDrawState();
	}

	private static void cleanupGameState()
	{
		AALDevice.removeAllCommands();
	}

	//*********************************************************************
	//*                        MIDLET MANAGEMENT
	//*********************************************************************
	protected void onInitApp()
	{
		// initialize AALDevice and its volumes and filesystem elements
		AALDevice.initialize(IResources.VOLUME_NAMES,IResources.VOLUME_TYPES,IResources.FILESYSTEM_NAMES,IResources.FILESYSTEM_SIZES); 
		
		s_version = new StringBuffer().append("v ").append(s_instance.getAppProperty("MIDlet-Version")).toString();

		//** GMG *******
		if (s_instance.getAppProperty("Mg-Impl") != null && s_instance.getAppProperty("Mg-Impl").equals("wap"))
		{
			s_gmgEnabled = true;
		}
		//** GMG *******

		loadJadKeys();

		s_viewports = getViewportTab();
		setViewport(VIEWPORT_FULL_SCREEN);

		initGameState();
	}

	protected void onPauseApp()
	{
		AALDevice.soundSetEnabled(false);
	}

	protected void onResumeApp()
	{
		if (s_outgameState == OUTGAME_STATE_INGAME)
		{
			// ingame sub states that go back to the ingame menu
			if (s_ingameSubState == 20
					|| s_ingameSubState == 80
					|| s_ingameSubState == 130
					|| s_ingameSubState == 150
					|| s_ingameSubState == 180
					)
			{
				s_isIngamePaused = true;
				ingameMenuInit();
				ingameMenuInitState(0);
			}

			// ingame sub states that show the pause screen
			if ((s_ingameSubState == 0
					|| s_ingameSubState == 60
					|| s_ingameSubState == 120
					|| s_ingameSubState == 140
					)
					&& s_battleState != 10
					&& s_tekkenForceModeState != 8)
			{
				s_isPauseScreenDisplayed = true;
			}
		}

		AALDevice.clearKeyStates();
	}

	protected void onDestroyApp()
	{
		rmsSaveInitialData();
		AALDevice.soundSetEnabled(false);		
		releaseEverySound();
	}

	protected void onSizeChanged()
	{
		s_viewports = getViewportTab();
		onResumeApp();
	}

	public static int[] getViewportTab()
	{
		int width, height;

		width = 240;
		height = 320;

		int viewports_[] = new int[8];

		int i = VIEWPORT_FULL_SCREEN * 4;

		viewports_[i++] = 0;										//** x													
		viewports_[i++] = 0;										//** y    
		viewports_[i++] = width;						  				//** width
		viewports_[i++] = height;								    //** height

		i = VIEWPORT_INGAME * 4;

		viewports_[i++] = 0;										//** x
		viewports_[i++] = 0;										//** y
		viewports_[i++] = width;									//** width
		viewports_[i++] = height;									//** height


		return viewports_;
	}


	public static void releaseEverySound(){
		AALDevice.soundSetEnabled(false);
		
		if (s_soundId != null)
	      {
	              for (int i = 0; i < s_soundId.length; i++)
	              {
	            	  	AALDevice.soundRelease(s_soundId[i]);
	                    s_soundId[i] = -1;
	              }
	      }
		soundReset();
	}
	
	public static void releaseSound(int p_sound){
		
		AALDevice.soundSetEnabled(false);
		
		if(s_soundId!=null){
			if(p_sound >=0){
				AALDevice.soundRelease(s_soundId[p_sound]);
				s_soundId[p_sound]=-1;
			}	
		}
		soundReset();		
	}

	//***********************************************************************
	//*                          UPDATE
	//***********************************************************************
	protected void update()
	{
		if (AALDevice.s_width>AALDevice.s_height)
		{

			if (s_initializeFont == true) {
				try
				{

					initializeFonts();
					setFont(0);	
					s_initializeFont = false;
				} catch (Exception ex)
				{

				}
			}

			s_landscapeEnable = true;
			return;
		}
		else
		{
			setViewport(0, 0, getViewportTab()[6], getViewportTab()[7]);
			s_landscapeEnable = false;
			s_portraitEnable = false;

			// elapsed times in fixed point with 8 fractional bits, per second
			s_fplElapsedTimeReal = ((long) s_elapsedTimeReal << 8) / 1000;
			s_fplElapsedTimeClamped = ((long) s_elapsedTimeClamped << 8) / 1000;


			if (!s_displayPauseScreen && s_gameStateNext<0)
			{
				s_gameStateTimeReal += s_elapsedTimeReal;
				s_gameStateTimeClamped += s_elapsedTimeClamped;

				updateGameState();
			}
			else if (!s_displayPauseScreen)
			{

				s_gameStatePrev = s_gameState;
				s_gameState = s_gameStateNext;
				s_gameStateNext = -1;

				s_gameStateTimeClamped = 0;
				s_gameStateTimeReal = 0;

				initGameState();
			}
			else
			{
				updatePauseScreen();
			}
		}

	}

	//***********************************************************************
	//*                             DRAWING
	//***********************************************************************
	protected void draw()
	{
		drawGameState();
	}

	protected void postDraw()
	{
		if (!s_displayPauseScreen && s_gameStateNext>=0)
		{
			cleanupGameState();
		}
	}

	private static void loadJadKeys()
	{
		String g_MG = s_instance.getAppProperty(UPSELL_KEY);
		String g_MGURL = s_instance.getAppProperty(UPSELL_URL);
		String g_GM = s_instance.getAppProperty(DEMO_KEY);
		String g_GMURL = s_instance.getAppProperty(DEMO_URL);
		//** Online Highscore ***
		String g_HighScoreURL = s_instance.getAppProperty("NAMCO-UPSCORE-HTML");
		if (g_HighScoreURL != null && g_HighScoreURL.length() > 0)
		{
			String g_Table = s_instance.getAppProperty("High-Scores-Table");
			if (g_Table != null && g_Table.length() > 0)
			{
				s_onlineHighScoreEnable = true;
			}
		}
		s_highscoreWapLink = s_instance.getAppProperty(HIGHSCORE_URL);
		s_wapLinkEnable = false;
		//** Online Highscore ***
		if (g_MG != null && !g_MG.equals("") && g_MGURL != null && !g_MGURL.equals(""))
		{
			s_getMoreGameType = Integer.parseInt(g_MG);
			s_getMoreGameURL = g_MGURL;
		}
		if (s_getMoreGameType < GET_MORE_GAME_NO_HTTP ||
				s_getMoreGameType > GET_MORE_GAME_HTTP)
		{
			s_getMoreGameType = GET_MORE_GAME_DISABLED;
		}

		if (g_GM != null && !g_GM.equals("") && g_GMURL != null && !g_GMURL.equals(""))
		{
			s_gameType = Integer.parseInt(g_GM);
			s_gameURL = g_GMURL;
		}
		if (s_gameType < DEMO_GAME_NO_HTTP ||
				s_gameType > DEMO_GAME_HTTP)
		{
			s_gameType = FULL_GAME;
		}
	}

	public static void setMenuYellowFont()
	{
		setFont(1);
	}

	public static void playVibration()
	{
		if (AALDevice.vibrationIsEnabled())
		{
			AALDevice.vibrationStart(VIBRATION_DURATION);
		}
	}

	protected void outputDebugStringToConsoleImpl(String p_message, int p_color) {
	}
	protected void outputMemoryUsageImpl(String p_postfixMessage) {
	}

	private static void updatePauseScreen()
	{
		if (AALDevice.s_anyKeyPressed)
		{
			AALDevice.soundSetEnabled(false);
			s_displayPauseScreen = false;
			AALDevice.clearKeyStates();
		}
	}

	private static void drawPauseScreen()
	{
	}

	public static boolean s_isConfirmationSoundPlayed = false;

	private static boolean isNewMusicToPlay;

	//** Outgame *********************************************

	//!
	//!    State of the outgame
	//!
	public static int s_outgameState;

	//!
	//!    Timer for each outgame state
	//!
	public static int s_outgameStateTimer;

	//!
	//!    First logo shown during loading.
	//!
	public static final int OUTGAME_STATE_LOGO_1 = 0;

	public static final int OUTGAME_STATE_LOGO_2 = 5;

	public static final int OUTGAME_STATE_LOGO_3 = 6;

	public static final int OUTGAME_STATE_LOGO_4 = 7;

	//!
	//!    Game menu
	//!
	public static final int OUTGAME_STATE_MENU = 2;

	public static final int OUTGAME_STATE_CHARACTER_SELECTION = 3;

	public static final int OUTGAME_STATE_INGAME = 4;

	public static final int OUTGAME_STATE_LANGUAGE_SELECTION_MENU = 10;

	public static final int OUTGAME_STATE_SETTINGS_MENU = 11;

	//!
	//!    The duration of the first logo displaying
	//!
	public static final int OUTGAME_LOGO_1_DURATION = 2000;

	public static void loadMusic(int p_resourceId, boolean p_isFX)
	{

		if (!isMusicEnabled && !isFXEnabled) return;
		else if	(isMusicEnabled && p_isFX) return;
		else if	(isFXEnabled && !p_isFX) return;

		isNewMusicToPlay = true;

		AALDevice.soundSetEnabled(true);

		s_currentMusic = AALDevice.soundCreate(p_resourceId,p_isFX);

	}

	public static void playMusic()
	{
		if (!isNewMusicToPlay) return;

		if (!isMusicEnabled && !isFXEnabled) return;
		else if	(isMusicEnabled && AALDevice.s_soundIsFX) return;
		else if	(isFXEnabled && !AALDevice.s_soundIsFX) return;

		isNewMusicToPlay = false; 

		if (s_isConfirmationSoundPlayed)
		{
			soundPlay(s_currentMusic, 1);
			s_isConfirmationSoundPlayed = false;
		}
		else
		{
			soundPlay(s_currentMusic, -1);
		}

	}

	public static void stopMusic()
	{

		AALDevice.soundSetEnabled(false);	

		s_currentMusic = -1;

	}

	public static void cleanupMusic()
	{

		stopMusic();

	}

	public void connectBuyURI(String p_uri)
	{
		//**** RMS *******
		rmsSaveInitialData();
		//**** RMS *******
		try
		{
			platformRequest(p_uri);
		}
		catch (Exception e)
		{
		}

		notifyDestroyed();
	}

	public void terminateApp()
	{
		// stopping app
		try
		{
			destroyApp(true);
		}
		catch (Exception e)
		{
		}
	}

	public String getLanguage()
	{
		return getLocalizedString(626);
	}

	public String getJadAttribute(String p_attribute)
	{
		return getAppProperty(p_attribute);
	}

	public Display getDisplay()
	{
		return Display.getDisplay(this);
	}

	public void returnResultTable(String p_table, int p_count, HighscoreResult[] aHighscoreResult, int p_position)
	{

		s_playerHighScorePosition="" + p_position;
		s_highScoreResultArray = aHighscoreResult;

		formatHighScore();
	}

	public void notifyNetworkOperation(int p_module, int p_opResult, String p_message)
	{
		if(p_module == 1)
			s_highScoreResult=p_opResult;
	}

	public void parentNotify(int p_event, int p_value, String p_text, String p_text1, String p_text2)
	{
		outputDebugString("PARENT NOTIFY?!");
	}

	public void drawMessage(Graphics g, String message, boolean drawOk, boolean drawCancel)
	{
	}

	//** Static Image For Presentation ****

	//!
	//!    Logo positions
	//!

	public static int s_splashX = 0;

	public static int s_splashY = 0;

	public static int s_splash2_X = 0;

	public static int s_splash2_Y = 0;

	//!
	//!    Logo images shown during loading.
	//!
	private static Image s_logoImage;
	private static Image s_logoImage2;
	
	private static String s_logoJadOn;

	//!
	//!    Tileset of the menu background.
	//!
	private static AALTileset s_outgameMenuBackgroundTileset;

	//!
	//!    Tileset displayed in menu.
	//!
	private static AALTileset s_outgameMenuElementsTileset;

	//!
	//!    Menu animations.
	//!
	private static GTKAnim s_outgameBackground;

	private static GTKAnim s_outgameSelector;

	//**** Bluetooth ***
	private static boolean s_isBluetoothServer;

	private static boolean s_isBluetoothClient;

	private static byte[] s_bluetoothBufferToSend;

	private static byte[] s_bluetoothBufferToReceive;

	public static final int[] SOUND_SWITCH =
		{
		488,
		493,
		523,
		524,
		};

	public static final int[] VIBRATION_SWITCH =
		{
		489,
		493,
		492,
		};

	public static int s_soundCurrentSwitch = 0;

	public static int s_vibrationCurrentSwitch = 0;

	public static int s_outgameSettingsItemSelected = 0;

	public static final int OUTGAME_BLINKING_DURATION = 800;
	
	public static String[] langPackNames;

	private static AALTileset s_softkeyTileSet;

	private static GTKAnim s_softkeyLeft;

	private static GTKAnim s_softkeyRight;

	//***********************************************************************
	//*                           OUTGAME INIT STATE
	//***********************************************************************
	public static void outgameInitState(int p_outgameState)
	{
		outgameCleanupState(s_outgameState);

		switch(p_outgameState)
		{
			case OUTGAME_STATE_LOGO_1:
			{
				try
				{
					s_logoImage=AALDevice.createImage(100);

					s_splashX = s_viewportCenterX - (s_logoImage.getWidth() >> 1);
					s_splashY = s_viewportCenterY - (s_logoImage.getHeight() >> 1);
				}
				catch (Exception e) {}

				initSoftkeys();
				initArrowsAndMesh();

				//** Font *********************************************
				try
				{
					initializeFonts();
				} catch (Exception ex)
				{

				}

				if(s_menuBackgroundGradient!=null)
					s_outgameMenuBackgroundTileset=s_menuBackgroundGradient;
				else
				{
					if(s_endingScreenBackgroundTileset!=null)
						s_outgameMenuBackgroundTileset=s_endingScreenBackgroundTileset;
					else
					{
						try
						{

							s_outgameMenuBackgroundTileset = AALDevice.createTileset(16777376,false);

						}
						catch (Exception e)
						{
						}
					}
				}

				try
				{
					if(s_menuOptions!=null)
						s_outgameMenuElementsTileset=s_menuOptions;
					else
					{
						if(s_endingScreenHeaderTileset!=null)
							s_outgameMenuElementsTileset=s_endingScreenHeaderTileset;
						else
							s_outgameMenuElementsTileset=AALDevice.createTileset(16777367,false);
					}
				}
				catch (Exception e)
				{
				}

				try
				{
					s_outgameBackground = GTKAnim.loadAnimation(16777316, 0);
					s_outgameSelector = GTKAnim.loadAnimation(16777320, 0);
				}
				catch (Exception e)
				{
				}

			}
			break;

			case OUTGAME_STATE_LOGO_2:
			{
				try
				{
					
					s_logoJadOn = s_instance.getAppProperty("NAMCO-PROMO-SCREEN");
					
					s_logoImage2=AALDevice.createImage(101);

					s_splashX = s_viewportCenterX - (s_logoImage2.getWidth() >> 1);
					s_splashY = s_viewportCenterY - (s_logoImage2.getHeight() >> 1);
					
					try
					{
						langPackNames = readLocalizationFile(140);
					} catch (IOException ioe)
					{
					}
				}
				
				catch (Exception e)
				{

				}
			}
			break;

			case OUTGAME_STATE_LOGO_3:
			{
				try
				{
					s_logoImage=AALDevice.createImage(111);
					s_logoImage2=AALDevice.createImage(109);

					// Normal x,y logo positon
					s_splash2_X = s_viewportCenterX - (s_logoImage2.getWidth() >> 1);
					s_splash2_Y = s_viewportCenterY - (s_logoImage2.getHeight() >> 1);

					s_splashX = s_viewportCenterX - (s_logoImage.getWidth() >> 1);
					s_splashY = s_viewportCenterY - (s_logoImage.getHeight() >> 1);
				}
				catch (Exception e)
				{

				}
			}
			break;

			case OUTGAME_STATE_LOGO_4:
			{
				try
				{
					rmsSaveInitialData();
					s_logoImage=AALDevice.createImage(108);
					s_logoImage2=AALDevice.createImage(44);

					s_splashX = s_viewportCenterX - (s_logoImage.getWidth() >> 1);
					s_splashY = s_viewportCenterY - (s_logoImage.getHeight() >> 1);
				}
				catch (Exception e)
				{

				}
			}
			break;

			case OUTGAME_STATE_MENU:
			{
				initMenu();
				initRewardSystem();
				initSystemMessage();
				rmsLoadData();
				initCheatcode();
			}
			break;

			case OUTGAME_STATE_LANGUAGE_SELECTION_MENU:
			{
				setSoftkey(0,true);
			}
			break;

			case OUTGAME_STATE_SETTINGS_MENU:
			{
				if(!rmsLoadInitialData())
					s_soundCurrentSwitch=0;
				else
				{
					if(isMusicEnabled)
						s_soundCurrentSwitch=1;
					else if(isFXEnabled)
						s_soundCurrentSwitch=2;

					if(AALDevice.vibrationIsEnabled())
						s_vibrationCurrentSwitch=1;
					else
						s_vibrationCurrentSwitch=0;
				}

				setSoftkey(0,true);
			}
			break;

			case OUTGAME_STATE_INGAME:
			{
				setSoftkey(-1,true);
				setSoftkey(1,false);
				initCheatcode();
			}
			break;

			default:
				break;
		}

		s_outgameState = p_outgameState;
		s_outgameStateTimer = 0;
	}

	//***********************************************************************
	//*                            OUTGAME CLEANUP STATE
	//***********************************************************************
	public static void outgameCleanupState(int p_outgameState)
	{
		switch (p_outgameState)
		{
			case OUTGAME_STATE_LOGO_1:
			{
				// cleanup image
				s_logoImage = null;
			}
			break;

			case OUTGAME_STATE_MENU:
			{
				cleanupMenu();
				cleanupCheatcode();
			}
			break;

			case OUTGAME_STATE_INGAME:
			{
				rmsSaveData();
				AALDevice.cleanupFill();
				cleanupCheatcode();
			}
			break;

			case OUTGAME_STATE_LOGO_2:
			{
				s_logoImage2 = null;
			}
			break;

			case OUTGAME_STATE_LOGO_3:
			{
				s_logoImage = null;
				s_logoImage2 = null;
			}
			break;

			case OUTGAME_STATE_LOGO_4:
			{
				s_logoImage = null;
				s_logoImage2 = null;
			}
			break;

			case OUTGAME_STATE_SETTINGS_MENU:
			{
				s_outgameMenuBackgroundTileset = null;
				s_outgameBackground = null;
			}
			break;

			default:
				break;
		}
	}

}
