import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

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

	// tablica gradientu w menu
	public static AALTileset s_menuBackgroundGradient;
	// tablica pozostalych elementow w menu
	public static AALTileset s_menuOptions;
	// czy wyswietlany ekran pauzy?
	public static boolean s_isPauseScreenDisplayed = false;
	public static int s_tekkenForceModeState;

	//** Highscore Module *****
	public static HiScoresModule s_highScoreModule;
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

			notifyExternalEvent(EXTERNAL_EVENT_HIDE_NOTIFY);
			notifyExternalEvent(EXTERNAL_EVENT_SHOW_NOTIFY);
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
					&& s_battleState != BATTLE_STATE_CONTINUE_YES_NO
					&& s_tekkenForceModeState != FORCE_MODE_CONTINUE_YES_NO)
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

	public static int s_splash2_X = 0;

	public static int s_splash2_Y = 0;

	//!
	//!    Logo images shown during loading.
	//!
	private static Image s_logoImage;
	private static Image s_logoImage2;
	
	private static String s_logoJadOn;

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




    /// Flag set when the confirmation sound is played.
    public static boolean   s_isConfirmationSoundPlayed             = false;
    public static int                s_splashY                               = 0;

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

    public static int                s_menuState;
    public static boolean s_resetTFMData;

    // Font height.
    public static int                s_fontHeight;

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
                if (s_outgameStateTimer > OUTGAME_LOGO_1_DURATION)
                {
                    outgameInitState(5);
                }
                break;

            case 2:
                // Start the game mode chosen in the menu.
                switch (s_menuState)
                {
                    case MENU_STATE_ARCADE_MODE:
                        outgameInitState(4);
                        ingameInitState(0);
                        break;

                    case MENU_STATE_STORY_MODE:
                        outgameInitState(4);
                        ingameInitState(1);
                        break;

                    case MENU_STATE_PRACTICE_MODE:
                        outgameInitState(4);
                        ingameInitState(2);
                        break;

                    case MENU_STATE_TFM_CONTINUE:
                        s_resetTFMData = false;
                        outgameInitState(4);
                        ingameInitState(3);
                        break;

                    case MENU_STATE_TFM_START:
                        outgameInitState(4);
                        s_saveTekkenForceModeData = null;
                        s_resetTFMData = true;
                        ingameInitState(3);
                        break;

                    case MENU_STATE_VERSUS_MODE_SERVER:
                    case MENU_STATE_VERSUS_MODE_MANUAL_CLIENT:
                    case MENU_STATE_VERSUS_MODE_AUTO_CLIENT:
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
                if (((s_outgameStateTimer / OUTGAME_BLINKING_DURATION) & 1) == 0)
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


    /** The left offset of the viewport. */
    public static int s_viewportLeft;

    /** The top offset of the viewport. */
    public static int s_viewportTop;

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
        if (p_successId < 0 || p_successId >= SUCCESS_COUNT) {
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
        if (p_successId < 0 || p_successId >= SUCCESS_COUNT) {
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
            s_systemMessages = new String[MAX_SYSTEM_MESSAGES];
            s_systemMessageLeftToDisplay = 0;
        }

        // Disable it by default
        s_systemMessageState = SYSTEM_MESSAGE_STATE_BOX_NONE;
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
            case SYSTEM_MESSAGE_STATE_BOX_NONE:
                // Not means to update because is not enabled
                if (s_systemMessageLeftToDisplay == 0 || s_outgameState != 2) {
                    return false;
                }

                // Enough time to display list? A tiny borderline "guard" to avoid other messages to be displayed already
                if (s_systemMessageStateTimer > 250) {
                    // Update state
                    s_systemMessageState = SYSTEM_MESSAGE_STATE_BOX_APPEARING;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Animate system message in
            case SYSTEM_MESSAGE_STATE_BOX_APPEARING:
                // Time for animating in over?
                if (s_systemMessageStateTimer > 500) {
                    // Next
                    s_systemMessageState = SYSTEM_MESSAGE_STATE_MSG_DISPLAY;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Active system message loop handling
            case SYSTEM_MESSAGE_STATE_MSG_DISPLAY:
                // Max time exceeded or fire key pressed?
                if (s_systemMessageStateTimer > 4000
                        || (s_systemMessageStateTimer > 500 && AALDevice.s_virtualKeysPressed != 0)) {
                    // Then make display to die and change state
                    s_systemMessageState = SYSTEM_MESSAGE_STATE_BOX_DISAPPEARING;
                    s_systemMessageStateTimer = 0;
                }
                break;

            // Animate system message out
            case SYSTEM_MESSAGE_STATE_BOX_DISAPPEARING:
                // Time for animating out over?
                if (s_systemMessageStateTimer > 500) {
                    // Next
                    s_systemMessageState = SYSTEM_MESSAGE_STATE_BOX_NONE;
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
        if (s_systemMessageLeftToDisplay == 0 || s_systemMessageState == SYSTEM_MESSAGE_STATE_BOX_NONE) {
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
        if (s_systemMessageLeftToDisplay == MAX_SYSTEM_MESSAGES) {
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
	public static int s_fpIngameTimeMultiplayer = INGAME_SPEED_NORMAL;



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
	public static GTKAnim s_endingScreenBackground;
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


    public static int s_selectedTimer = 60;
    public static int s_characterSelectionState;
    public static boolean s_isCPUSelectedAtRandom;
    public static int s_battleFighter1Id;
    public static int s_battleFighter2Id;
    public static int s_battleFighter1OutfitId;
    public static int s_battleFighter2OutfitId;
    public static int s_battleBackgroundId;
    public static int s_battleRoundsToWin;
    public static int s_battleMaxTimer;
    public static TKFighter s_battleFighter1;
    public static boolean s_battleIsOver;
    public static int s_forceModeCurrentWorld;
    public static int s_currentLevel;
    public static int s_currentStage;
    public static boolean s_isGameEnd;
    public static boolean s_isGameOver;
    public static int s_highscoreState;

    public static void prepareArcadeModeWalkthrough(int p_chosenFighterId) {
        int bossFighter = 7;
        if (p_chosenFighterId == 7 || p_chosenFighterId == 8) {
            bossFighter = 2;
        }
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            boolean opponentFound = false;
            int randomFighter = -1;
            while (!opponentFound) {
                randomFighter = getRandomInt(0, 7);
                if (i == s_arcadeModeWalkthrough.length - 1) {
                    randomFighter = bossFighter;
                    opponentFound = true;
                    continue;
                }
                opponentFound = randomFighter != p_chosenFighterId && randomFighter != bossFighter
                        && !fighterExistsInArcadeWalkthrough(randomFighter) && randomFighter != 7;
            }
            s_arcadeModeWalkthrough[i] = randomFighter;
        }
    }

    public static void clearArcadeModeWalkthrough() {
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            s_arcadeModeWalkthrough[i] = -1;
        }
    }

    public static boolean fighterExistsInArcadeWalkthrough(int p_fighterId) {
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            if (s_arcadeModeWalkthrough[i] == p_fighterId) {
                return true;
            }
        }
        return false;
    }

    public static void ingameUpdateState() {
        switch (s_ingameState) {
            default:
                if (s_isIngamePaused) {
                    ingameMenuUpdate();
                    s_ingameElapsedTimeClamped = 0;
                    return;
                }
                s_ingameElapsedTimeClamped = (s_elapsedTimeClamped * s_fpIngameTimeMultiplayer) >> 8;
                switch (s_ingameState) {
                    default:
                        ingameUpdateSubState();
                        return;
                }
        }
    }

    public static void ingameDrawState() {
        switch (s_ingameState) {
            default:
                ingameDrawSubState();
                if (s_isIngamePaused) {
                    ingameMenuDraw();
                    return;
                }
                return;
        }
    }

    public static void ingameInitSubState(int p_ingameNewSubState) {
        ingameCleanupSubState(s_ingameSubState);
        switch (p_ingameNewSubState) {
            case 0:
                int arcadeModeOpponent;
                setSoftkey(-1, true);
                setSoftkey(5, false);
                arcadeModeOpponent = -1;
                if (s_arcadeModePlayerFighterId != -1) {
                    arcadeModeOpponent = s_arcadeModeWalkthrough[s_arcadeModeCurrentFight];
                }
                resetAvailableCharacters();
                for (int i = 0; i < s_arcadeModeCurrentFight; i++) {
                    int deadFighterId = s_arcadeModeWalkthrough[i];
                    s_availableCharacters &= ~(1 << deadFighterId);
                    if (deadFighterId == 7) {
                        s_availableCharacters &= ~(1 << (deadFighterId + 1));
                    }
                }
                s_isCPUSelectedAtRandom = true;
                initCharacterSelectionScreen(s_arcadeModePlayerFighterId, -1, arcadeModeOpponent);
                break;
            case 20:
                s_arcadeModePlayerFighterId = getSelectedPlayerId();
                s_arcadeModeCpuFighterId = getSelectedCPUId();
                s_battleMaxTimer = s_selectedTimer * 1000;
                s_battleRoundsToWin = s_battleRounds;
                s_battleFighter1Id = s_arcadeModePlayerFighterId;
                s_battleFighter2Id = s_arcadeModeCpuFighterId;
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 0;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                playMusic();
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 40:
                initEndingScreen(getSelectedPlayerId(), ENDING_ARCADE_MODE, false);
                break;
            case 50:
                setSoftkey(0, true);
                setSoftkey(-1, false);
                handleRewardSystemEvent(3);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 60:
                int storyModeOpponent;
                setSoftkey(-1, true);
                setSoftkey(5, false);
                storyModeOpponent = -1;
                if (s_storyModePlayerFighterId != -1) {
                    storyModeOpponent = FIGHTERS_WALKTHROUGH[s_storyModePlayerFighterId][s_storyModeCurrentFight];
                }
                resetAvailableCharacters();
                s_isCPUSelectedAtRandom = true;
                initCharacterSelectionScreen(s_storyModePlayerFighterId, -1, storyModeOpponent);
                break;
            case 80:
                s_storyModePlayerFighterId = getSelectedPlayerId();
                s_storyModeCpuFighterId = getSelectedCPUId();
                s_battleMaxTimer = s_selectedTimer * 1000;
                s_battleRoundsToWin = s_battleRounds;
                s_battleFighter1Id = s_storyModePlayerFighterId;
                s_battleFighter2Id = s_storyModeCpuFighterId;
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 1;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_battleBackgroundId) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 100:
                initEndingScreen(getSelectedPlayerId(), ENDING_STORY_MODE, false);
                break;
            case 110:
                setSoftkey(0, true);
                setSoftkey(-1, false);
                handleRewardSystemEvent(2);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 120:
                setSoftkey(0, true);
                setSoftkey(1, false);
                resetAvailableCharacters();
                s_isCPUSelectedAtRandom = false;
                initCharacterSelectionScreen(-1, -1, -1);
                break;
            case 130:
                s_battleMaxTimer = -1000;
                s_battleRoundsToWin = 1;
                s_battleFighter1Id = getSelectedPlayerId();
                s_battleFighter2Id = getSelectedCPUId();
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 0;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_battleBackgroundId) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 140:
                setSoftkey(0, true);
                setSoftkey(5, false);
                s_isCPUSelectedAtRandom = true;
                resetAvailableCharacters();
                initCharacterSelectionScreen(-1, -1, -1);
                break;
            case 150:
                initForceMode();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_forceModeCurrentWorld) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 160:
                initEndingScreen(getSelectedPlayerId(), ENDING_FORCE_MODE, false);
                break;
            case 170:
                setSoftkey(-1, true);
                setSoftkey(-1, false);
                if (s_forceModeCurrentWorld < 2) {
                    s_isGameEnd = false;
                    s_forceModeCurrentWorld++;
                    s_currentLevel = 1;
                    s_currentStage = 0;
                    saveForceModeDataForNextWorld();
                    ingameInitSubState(150);
                    return;
                }
                setSoftkey(0, true);
                setSoftkey(-1, false);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 180:
                s_battleFighter1Id = getLobbyValueFromData(LOBBY_DATA_FIGHTER_1_ID);
                s_battleFighter2Id = getLobbyValueFromData(LOBBY_DATA_FIGHTER_2_ID);
                s_battleRoundsToWin = getLobbyValueFromData(LOBBY_DATA_ROUNDS_TO_WIN);
                s_battleMaxTimer = getLobbyValueFromData(LOBBY_DATA_TIME);
                s_battleBackgroundId = getLobbyValueFromData(LOBBY_DATA_BACKGROUND);
                initBattle();
                resetBluetoothTimer();
                break;
        }
        s_ingameSubStateTimer = 0;
        s_ingameSubState = p_ingameNewSubState;
    }

    public static void ingameUpdateSubState() {
        int maxFights;
        s_ingameSubStateTimer += s_ingameElapsedTimeClamped;
        switch (s_ingameSubState) {
            case 0:
                if (s_characterSelectionState == CHARACTER_SELECTION_STATE_FINISHED) {
                    ingameInitSubState(20);
                    break;
                }
                break;
            case 20:
                if (s_battleIsOver) {
                    if (s_battleFighter1 == getRoundWinner()) {
                        s_arcadeModeCurrentFight++;
                        if (s_arcadeModeCurrentFight == s_arcadeModeTotalFightsToAchieve) {
                            ingameInitSubState(50);
                            break;
                        } else {
                            ingameInitSubState(0);
                            break;
                        }
                    } else {
                        ingameInitSubState(40);
                        break;
                    }
                }
                break;
            case 50:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), ENDING_ARCADE_MODE, true);
                    break;
                }
                break;
            case 60:
                if (s_characterSelectionState == CHARACTER_SELECTION_STATE_FINISHED) {
                    ingameInitSubState(80);
                    break;
                }
                break;
            case 80:
                maxFights = FIGHTERS_WALKTHROUGH[s_storyModePlayerFighterId].length;
                if (s_battleIsOver) {
                    if (s_battleFighter1 == getRoundWinner()) {
                        s_storyModeCurrentFight++;
                        if (s_storyModeCurrentFight == maxFights) {
                            ingameInitSubState(110);
                            break;
                        } else {
                            ingameInitSubState(60);
                            break;
                        }
                    } else {
                        ingameInitSubState(100);
                        break;
                    }
                }
                break;
            case 110:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), ENDING_STORY_MODE, true);
                    break;
                }
                break;
            case 120:
                if (s_characterSelectionState == CHARACTER_SELECTION_STATE_FINISHED) {
                    ingameInitSubState(130);
                    break;
                }
                break;
            case 140:
                if (s_characterSelectionState == CHARACTER_SELECTION_STATE_FINISHED) {
                    ingameInitSubState(150);
                    break;
                }
                break;
            case 170:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), ENDING_FORCE_MODE, true);
                    break;
                }
                break;
            case 190:
                if (s_ingameSubStateTimer > 5000 || AALDevice.s_virtualKeysPressed != 0) {
                    outgameInitState(2);
                    break;
                }
                break;
        }
        switch (s_ingameSubState) {
            case 0:
                updateCharacterSelectionScreen();
                return;
            case 20:
                updateBattle();
                return;
            case 40:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 50:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 60:
                updateCharacterSelectionScreen();
                return;
            case 80:
                updateBattle();
                return;
            case 100:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 110:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 120:
                updateCharacterSelectionScreen();
                return;
            case 130:
                updateBattle();
                return;
            case 140:
                updateCharacterSelectionScreen();
                return;
            case 150:
                updateForceMode();
                if (s_isGameOver) {
                    if (s_forceModeLifesLeft <= 0) {
                        rmsResetTFMData();
                    }
                    ingameInitSubState(160);
                }
                if (s_isGameEnd) {
                    ingameInitSubState(170);
                    return;
                }
                return;
            case 160:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 170:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 180:
                updateBattle();
                return;
            default:
                return;
        }
    }

    public static void ingameCleanupSubState(int p_ingameCleanupSubState) {
        switch (p_ingameCleanupSubState) {
            case 0:
                cleanupCharacterSelectionScreen();
                return;
            case 20:
                cleanupBattle();
                return;
            case 40:
                cleanupEndingScreen();
                return;
            case 50:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 60:
                cleanupCharacterSelectionScreen();
                return;
            case 80:
                cleanupBattle();
                return;
            case 100:
                cleanupEndingScreen();
                return;
            case 110:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 120:
                cleanupCharacterSelectionScreen();
                return;
            case 130:
                cleanupBattle();
                return;
            case 140:
                cleanupCharacterSelectionScreen();
                return;
            case 150:
                cleanupForceMode();
                return;
            case 160:
                cleanupEndingScreen();
                return;
            case 170:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 180:
                cleanupBattle();
                return;
            default:
                return;
        }
    }
    public static final int ENDING_ARCADE_MODE = 0;
    public static final int ENDING_STORY_MODE = 1;
    public static final int ENDING_FORCE_MODE = 2;
    public static final int SCROLLING_SPEED = 32;
    public static final int INGAME_PAUSE_MENU_ITEM_TYPE_OPTION = 0;
    public static final int INGAME_PAUSE_MENU_ITEM_TYPE_SWITCHER = 1;
    public static final int INGAME_PAUSE_MENU_OPTION_RESUME = 0;
    public static final int INGAME_PAUSE_MENU_OPTION_HELP = 1;
    public static final int INGAME_PAUSE_MENU_OPTION_SOUND = 2;
    public static final int INGAME_PAUSE_MENU_OPTION_VIBRATIONS = 3;
    public static final int INGAME_PAUSE_MENU_OPTION_MAIN_MENU = 4;
    public static final int INGAME_PAUSE_MENU_OPTION_TRAINING = 5;
    public static final int INGAME_PAUSE_MENU_OPTION_QUIT = 7;
    public static final int INGAME_PAUSE_MENU_OPTION_CHARACTER = 6;
    public static final int INGAME_PAUSE_MENU_STATE_MAIN = 0;
    public static final int INGAME_PAUSE_MENU_STATE_HELP = 1;
    public static final int INGAME_PAUSE_MENU_STATE_TRAINING = 2;
    public static final int INGAME_PAUSE_MENU_STATE_CONFIRMATION_QUIT = 3;
    public static final int INGAME_PAUSE_MENU_STATE_CONFIRMATION_MENU = 4;
    public static int s_ingamePauseMenuState;

    public static AALTileset    s_tableTiles;

    public static void initEndingScreen(int p_fighterId, int p_endingType, boolean p_isWinner)   
    {     
        GameMidlet.s_isWinner               = p_isWinner;
        GameMidlet.s_currentFighterID       = p_fighterId;
        try
        {
            s_currentFighterTileset         = AALDevice.createTileset(WINNER_TILESET[GameMidlet.s_currentFighterID],false);
            s_idlePose              = GTKAnim.loadAnimation(WINNER_IDLE_ANIMATION[GameMidlet.s_currentFighterID],1);
            s_winningPose           = GTKAnim.loadAnimation(WINNER_WIN_POSE_ANIMATION[GameMidlet.s_currentFighterID],0);
            s_customPose            = GTKAnim.loadAnimation(WINNER_CUSTOM_ANIMATION[GameMidlet.s_currentFighterID],0);

            s_loserHit             = GTKAnim.loadAnimation(LOSER_HIT_HIGH_ANIMATION[GameMidlet.s_currentFighterID],0);
            s_loserAirHit          = GTKAnim.loadAnimation(LOSER_AIR_HIT_ANIMATION[GameMidlet.s_currentFighterID],0);
            s_loserLyingDown       = GTKAnim.loadAnimation(LOSER_LYING_ANIMATION[GameMidlet.s_currentFighterID],0);
            s_loserStandingUp      = GTKAnim.loadAnimation(LOSER_STAND_UP_ANIMATION[GameMidlet.s_currentFighterID],0);

           if( s_menuBackgroundGradient != null)
            {
            s_endingScreenBackgroundTileset = s_menuBackgroundGradient;
            }
            else if ( s_outgameMenuBackgroundTileset != null )
            {
            s_endingScreenBackgroundTileset = s_outgameMenuBackgroundTileset;
            }
            else
            {
            s_endingScreenBackgroundTileset = AALDevice.createTileset( 16777376, false);
            }

            // Load background animation
            s_endingScreenBackground        = GTKAnim.loadAnimation(16777316, 0 );


           if (s_menuOptions != null)
            {
            s_endingScreenHeaderTileset = s_menuOptions;
            }
            else if (s_outgameMenuElementsTileset != null)
            {
            s_endingScreenHeaderTileset = s_outgameMenuElementsTileset;
            }
            else
            {
            s_endingScreenHeaderTileset = AALDevice.createTileset( 16777367, false);
            }

         // Header elements
            s_endingScreenHeaderBar         = GTKAnim.loadAnimation(16777264, 0 );
            s_endingScreenHeaderBackground  = GTKAnim.loadAnimation(16777266, 0 );


        }
        catch (Exception e)
        {

        }

        setFont( 0 );

        int pw = s_viewportCenterX * 6 / 7;
        s_endingScreenTableWidth = pw;

        s_endingScreenTableHeight = s_viewportHeight - s_softkeyHeight - 8 - (24+s_fontHeight);

        setFont( 2 );
         switch (p_endingType)
        {
            case ENDING_ARCADE_MODE:
            if (s_isWinner) s_endingText = wrapString(getLocalizedString(582), pw-16);

            else s_endingText = wrapString(getLocalizedString(585), pw-16);
            break;

            case ENDING_STORY_MODE:
            if (s_isWinner) s_endingText = wrapString(getLocalizedString(583), pw-16);

            else s_endingText = wrapString(getLocalizedString(586), pw-16);
            break;

            case ENDING_FORCE_MODE:
            if (s_isWinner) s_endingText = wrapString(getLocalizedString(584), pw-16);

            else s_endingText = wrapString(getLocalizedString(587), pw-16);
            break;

        }

        s_hasPlayedBackward = false;
        
        s_isEndingScreenDrawn = true;

        s_currentFighterInstance = 1;

        s_endingScreenTimer = 0;

        s_currentAnimation = s_idlePose;
        s_endingScreenCurrentY = 0;

        setSoftkey(-1,true);
        setSoftkey( 1,false);

      }
      public static final int[] WINNER_TILESET       =    {
                                                             67108909,
                                                             150994991,
                                                             50331693,
                                                             117440554,
                                                             134217775,
                                                             83886125,
                                                             167772206,
                                                             100663341
                                                                       };
     public static final int[] WINNER_IDLE_ANIMATION        =    {
                                                             67108875,
                                                             150994955,
                                                             50331659,
                                                             117440523,
                                                             134217740,
                                                             83886092,
                                                             167772171,
                                                             100663307
                                                                     };

    public static final int[] WINNER_CUSTOM_ANIMATION       =    {
                                                             67108891,
                                                             150994974,
                                                             50331676,
                                                             117440540,
                                                             134217758,
                                                             83886111,
                                                             167772189,
                                                             100663324
                                                                      };
     public static final int[] WINNER_WIN_POSE_ANIMATION    =    {
                                                             67108906,
                                                             150994989,
                                                             50331691,
                                                             117440552,
                                                             134217773,
                                                             83886123,
                                                             167772204,
                                                             100663339
                                                                     };


    public static final int[] LOSER_HIT_HIGH_ANIMATION    =    {
                                                             67108872,
                                                             150994952,
                                                             50331656,
                                                             117440520,
                                                             134217737,
                                                             83886088,
                                                             167772168,
                                                             100663304
                                                                       };

    public static final int[] LOSER_AIR_HIT_ANIMATION      =    {
                                                             67108870,
                                                             150994950,
                                                             50331654,
                                                             117440518,
                                                             134217735,
                                                             83886086,
                                                             167772166,
                                                             100663302
                                                                     };
    public static final int[] LOSER_LYING_ANIMATION        =    {
                                                             67108881,
                                                             150994961,
                                                             50331665,
                                                             117440529,
                                                             134217746,
                                                             83886098,
                                                             167772177,
                                                             100663313
                                                                      };
    public static final int[] LOSER_STAND_UP_ANIMATION     =    {
                                                             67108886,
                                                             150994967,
                                                             50331671,
                                                             117440534,
                                                             134217752,
                                                             83886105,
                                                             167772183,
                                                             100663319
                                                                      };

    

    
    public static void drawEndingScreen()
    {                                                                                           // Ending Screen

          int py = 24+s_fontHeight;
          int ph = s_endingScreenTableHeight;
          int px = s_viewportCenterX + (s_viewportCenterX - s_endingScreenTableWidth )/2 + 0;
          int pw = s_endingScreenTableWidth;

          setColor(0x000000);
          AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop , s_viewportWidth, 0);

        // Background for the screen
        s_endingScreenBackground.drawInstance
        (1, s_endingScreenBackgroundTileset, 0, 64, 0 );

          // -- Header --
        // Display header background
        s_endingScreenHeaderBackground.drawInstance
            (1, s_endingScreenHeaderTileset, s_viewportWidth, 32, 0 );

        s_endingScreenHeaderBar.drawInstance
            (1, s_endingScreenHeaderTileset, 0, 32, 0 );

        // Display label
        
        setFont(0);
        drawString(getLocalizedString(484),8,32,Graphics.BOTTOM|Graphics.LEFT);


        if(s_isWinner)
        {
        s_currentAnimation.drawInstance( s_currentFighterInstance, s_currentFighterTileset, 64, s_viewportCenterY + 64, 0 );
        }
        
        else
        {
        s_currentAnimation.drawInstance( s_currentFighterInstance, s_currentFighterTileset, 64, s_viewportCenterY + 64, 0 );
        }
        // Draw the basic frame
        drawSimpleFrame( px, py, pw, ph );

         setFont(2);


        // Display the scrolling ending text inside the frame
        AALDevice.s_activeGraphics.setClip(px+8, py+8 ,pw - 16, ph-16);
        drawStrings( s_endingText, 0, 0, px + 8, py + ph +s_endingScreenCurrentY, Graphics.TOP | Graphics.LEFT );


        AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);



     }


    public static void updateEndingScreen()
    {
           setFont( 2 );

          s_endingScreenTimer += s_elapsedTimeClamped;
          s_endingScreenCurrentY -= (SCROLLING_SPEED*s_endingScreenTimer)/1000 - (SCROLLING_SPEED*(s_endingScreenTimer - s_elapsedTimeClamped))/1000;

           s_currentFighterInstance = s_currentAnimation.updateInstance( s_currentFighterInstance, s_elapsedTimeClamped );


           // Restart the scrolling once the whole text has left the frame
           if (s_endingText.length*s_fontHeight + s_endingScreenTableHeight + s_endingScreenCurrentY < 0) s_endingScreenCurrentY = 0;

         // Animation

        if (s_isWinner)
        {

        if( s_endingScreenTimer > 1000 && s_currentAnimation == s_idlePose && s_ingameSubStateTimer < 2000 )
            {
            s_currentAnimation = s_customPose;
            s_currentFighterInstance=1;
            }

        else
           {
           if ( s_endingScreenTimer > 1000 && s_currentAnimation == s_idlePose )
           {
                s_currentAnimation = s_winningPose;
                s_currentFighterInstance=1;

            }
           }


        int instanceState = GTKAnim.getInstanceCurrentState( s_currentFighterInstance);
        if ( instanceState == GTKAnim.STATE_STOPPED )
        {

            if( s_currentAnimation == s_customPose)
                {
                s_currentAnimation = s_idlePose;
                s_endingScreenTimer = 0;
                s_currentFighterInstance=1;

                }

            // Play the winning pose backward once it has finished
            else if ( s_currentAnimation == s_winningPose && !s_hasPlayedBackward )
                {

                s_endingScreenTimer = 0;

                s_currentFighterInstance=s_currentAnimation.startInstanceFromEnd();

                 s_hasPlayedBackward = true;

                 }

           else if ( s_currentAnimation == s_winningPose)
               {
                s_currentAnimation = s_idlePose;
                s_endingScreenTimer = 0;
                s_currentFighterInstance=1;
                s_hasPlayedBackward = false;
                s_ingameSubStateTimer=0;

               }
         }

        }

        else   // if loser
        {

        if ( s_endingScreenTimer > 1000 && s_currentAnimation == s_idlePose )
           {
            s_currentAnimation = s_loserHit;
            s_currentFighterInstance=1;

            }

         int instanceState = GTKAnim.getInstanceCurrentState( s_currentFighterInstance);
        if ( instanceState == GTKAnim.STATE_STOPPED )
        {

            // Loser hit - go to air hit
            if ( s_currentAnimation == s_loserHit)
            {
            s_currentAnimation = s_loserAirHit;
            s_currentFighterInstance=1;
            }

             // Loser lying down

            else if ( s_currentAnimation == s_loserAirHit)
            {
            s_currentAnimation = s_loserLyingDown;
            s_currentFighterInstance=1;
            s_endingScreenTimer = 0;
            }
           // Loser standing up after 2 seconds

         else if ( s_currentAnimation == s_loserLyingDown && s_endingScreenTimer > 2000)
            {
            s_currentAnimation = s_loserStandingUp;
            s_currentFighterInstance=1;
            }

           // Back to idle

        else if ( s_currentAnimation == s_loserStandingUp)
           {
            s_currentAnimation = s_idlePose;
            s_endingScreenTimer = 0;
            s_currentFighterInstance=1;
            s_hasPlayedBackward = false;
            s_ingameSubStateTimer=0;
           }

         }
        }


         if( ( AALDevice.s_virtualKeysPressed & 0x80000 ) != 0 )
        {
           cleanupEndingScreen();
           outgameInitState( 2 );
        }
    }

    
    public static void cleanupEndingScreen()
    {

            s_currentFighterTileset         = null;
            s_winningPose                   = null;
            s_idlePose                      = null;
            s_customPose                    = null;
            s_isEndingScreenDrawn           = false;
            s_loserHit                      = null;
            s_loserAirHit                   = null;
            s_loserLyingDown                = null;
            s_loserStandingUp               = null;
            s_endingScreenBackgroundTileset = null;
    }


    /**
     * Draw the ingame state
     */
    public static void ingameDrawSubState()
    {
        switch ( s_ingameSubState )
        {
        case 0:
            drawCharacterSelectionScreen();
            break;

        case 20:
            drawBattle();
            break;

        case 40:
            if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            break;

        case 50:
            if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            else
            {
                drawHighscore();
            }
            break;

        case 60:
            drawCharacterSelectionScreen();
            break;

        case 80:
            drawBattle();
            break;

        case 100:
            if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            break;

        case 110:
            if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            else
            {
                drawHighscore();
            }
            break;

        case 120:
            drawCharacterSelectionScreen();
            break;

        case 130:
            drawBattle();
            break;

        case 140:
            drawCharacterSelectionScreen();
            break;

        case 150:
            drawForceMode();
            break;

        case 160:
            if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            break;

        case 170:
            if ( s_forceModeCurrentWorld < 2 )
            {
                  drawForceMode();
            }
            else if ( s_isEndingScreenDrawn )
            {
                drawEndingScreen();
            }
            else
            {
                drawHighscore();
            }
            break;

        case 180:
            drawBattle();
            break;

            //-- lost connection

        case 190:
            drawConnectionLostScreen();
            break;
        }
    }

    /**
     * Draw the connection lost screen
     */
    private static void drawConnectionLostScreen()
    {

        setFont( 0 );

        setColor(0x000000);
        AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop , s_viewportWidth, s_viewportHeight );

        String text = getLocalizedString(458);
        drawString( text,  s_viewportCenterX + 0, s_viewportCenterY, Graphics.HCENTER );
    }

    public static void setGameSpeed( int gameSpeed )
    {

        s_fpIngameTimeMultiplayer = gameSpeed;
      }

    /*--------------------------------------------------------------------------**
     **                            INGAME MENU
     **--------------------------------------------------------------------------*/

    // Menu items: text id, type (0 = plain item, 1 = selector) and, for a selector,
    // the number of options followed by the option text ids
    static private final int[] INGAME_PAUSE_MENU_STANDARD_ITEMS = {
                            486,                                    0,
                            487,                                    0,
                            488,                                    1,
                                                                        3,   //Nb options
                                                                        493,
                                                                        523,
                                                                        524,

                            489,                                    1,
                                                                        2,   //Nb options
                                                                        492,
                                                                        493,
                            490,                                    0,
                            519,                                    0
                                                                    };

    static private final int[] INGAME_PAUSE_MENU_PRACTICE_ITEMS = {
                            486,                                    0,
                            487,                                    0,
                            488,                                    1,
                                                                        3,   //Nb options
                                                                        493,
                                                                        523,
                                                                        524,

                            489,                                    1,
                                                                        2,   //Nb options
                                                                        492,
                                                                        493,
                            490,                                    0,
                            491,                                    0,
                            522,                                    0,
                            519,                                    0
                                                                    };

    static private final int[] INGAME_PAUSE_MENU_PRACTICE_SETTINGS_ITEMS= {
                            500,                                    1,
                                                                        10,   //Nb options
                                                                        501,
                                                                        502,
                                                                        503,
                                                                        504,
                                                                        505,
                                                                        506,
                                                                        507,
                                                                        508,
                                                                        510,
                                                                        509,
                            511,                                    1,
                                                                        3,   //Nb options
                                                                        493,
                                                                        512,
                                                                        513,
                            514,                                    1,
                                                                        5,   //Nb options
                                                                        493,
                                                                        515,
                                                                        516,
                                                                        517,
                                                                        518,
                                                                    };

    private static final int   INGAME_PAUSE_MENU_TEXTSPACING_X  = 0;
    private static final int   INGAME_PAUSE_MENU_TEXTSPACING_Y  = 0;

    private static int[] s_currentIngamePauseMenuItemsTextId;
    private static int[] s_currentIngamePauseMenuItemsType;
    private static int[][]s_currentIngamePauseMenuItemsOptions;
    private static int[] s_currentIngamePauseMenuItemsSelectedOption;
    private static String[] s_currentHelpStrings;

    /** Tileset used for pause menu */
    public static AALTileset    s_pauseMenuTileset;

    /** Pause menu background */
    public static GTKAnim      s_background;

    /** Pause menu selector */
    public static GTKAnim      s_selector;

    /** Table tileset */
    public static AALTileset    s_pauseMenuTableTileset;
    /** Table animation */
    public static GTKAnim      s_pauseMenuTable;

    /** Table dimension and position */
    public static int           s_pauseMenuTableX;
    public static int           s_pauseMenuTableY;
    public static int           s_pauseMenuTableWidth;
    public static int           s_pauseMenuTableHeight;

    /** Header animation */
    public static GTKAnim      s_pauseMenuHeader;
    /** same header label width */
    static int s_labelWidth = 0;
    /** same header label height */
    static int s_labelHeight = 0;

    public static final int INGAME_PAUSE_MENU_HELP_TXT                      = 495;

    public static final int INGAME_PAUSE_MENU_CONFIRMATION_QUIT_TXT         = 520;
    public static final int INGAME_PAUSE_MENU_CONFIRMATION_MENU_TXT         = 521;
    public static int           s_ingamePauseMenuSelectedItem;
    public static int           s_ingamePauseMenuSelectorWidth;

    /** Menu items count */
    public static int           s_ingamePauseMenuItemsCount;


    /** Offset to the dummy behaviour */
    public static int           s_dummyBehaviourDescription=0;

    /** Offset to the dummy Tech */
    public static int           s_dummyTechDescription=0;

    /** Offset to the dummy Guard */
    public static int           s_dummyGuardDescription=0;

    public static int           s_ingamePauseMenuCurrentHelpLine;
    public static int           s_ingamePauseMenuHelpLinesCount;
    public static int           s_ingamePauseMenuHelpMaximumLines;


   /**
      * Set the ingame menu
      */
     public static void ingameMenuSetMenu( int[] newMenu )
     {
        s_ingamePauseMenuItemsCount = 0;
        for (int i=0;i<newMenu.length;)
        {
            if(newMenu[i+1]==0)
            {
            i+=2;
            }
            else
            {
            i+= 3 + newMenu[i+2];
            }

            s_ingamePauseMenuItemsCount++;
        }
        s_currentIngamePauseMenuItemsTextId    = new int[s_ingamePauseMenuItemsCount];
        s_currentIngamePauseMenuItemsType      = new int[s_ingamePauseMenuItemsCount];
        s_currentIngamePauseMenuItemsOptions   = new int[s_ingamePauseMenuItemsCount][];

        s_currentIngamePauseMenuItemsSelectedOption   = new int[s_ingamePauseMenuItemsCount];

        s_ingamePauseMenuItemsCount=0;
        for (int i=0;i<newMenu.length;)
        {
            s_currentIngamePauseMenuItemsTextId[s_ingamePauseMenuItemsCount] = newMenu[i++];

            s_currentIngamePauseMenuItemsType [s_ingamePauseMenuItemsCount] = newMenu[i++];

            //Check if the Menu item is a selector
            //then read all the options
            if(s_currentIngamePauseMenuItemsType [s_ingamePauseMenuItemsCount] == 1)
            {
            s_currentIngamePauseMenuItemsOptions[s_ingamePauseMenuItemsCount] =  new int[newMenu[i++]];

            for(int j=0; j<s_currentIngamePauseMenuItemsOptions [s_ingamePauseMenuItemsCount].length;j++)
                {
                s_currentIngamePauseMenuItemsOptions[s_ingamePauseMenuItemsCount][j] = newMenu[i++];
                }
            }

            // Set the selected options (depending on the current game configuration)
            if (s_ingamePauseMenuState == 2)
            {
                s_currentIngamePauseMenuItemsSelectedOption[0] = s_dummyBehaviourDescription;       // specific case for the dummy
                s_currentIngamePauseMenuItemsSelectedOption[1] = s_dummyGuardDescription;
                s_currentIngamePauseMenuItemsSelectedOption[2] = s_dummyTechDescription;
            }
            else if (s_ingamePauseMenuState == 0)
            {
                    if (isMusicEnabled)
                    s_currentIngamePauseMenuItemsSelectedOption[2] = 1;
                    else if (isFXEnabled)
                    s_currentIngamePauseMenuItemsSelectedOption[2] = 2;
                    else
                    s_currentIngamePauseMenuItemsSelectedOption[2] = 0;

               if (AALDevice.vibrationIsEnabled())
                    s_currentIngamePauseMenuItemsSelectedOption[3] = 0;
                else
                    s_currentIngamePauseMenuItemsSelectedOption[3] = 1;

            }

            s_ingamePauseMenuItemsCount++;
        }
    }

  /**
      * Ingame menu initialization
      */
    public static void ingameMenuInit()
    {
        stopMusic();
        s_ingamePauseMenuSelectedItem = 0;

        s_ingamePauseMenuState = 0;

        try
          {
        // Load menu elements tileset
        if (s_outgameMenuElementsTileset != null)
        {
            s_pauseMenuTileset = s_outgameMenuElementsTileset;
        }
        else
        {
            s_pauseMenuTileset = AALDevice.createTileset( 16777367, false);
        }

        int tableBoundingBox[] = new int[4];

        // Load table elements
         if ( null == s_tableTiles )
         {
             s_pauseMenuTableTileset = AALDevice.createTileset( 16777383, false );
         }
         else
         {
            s_pauseMenuTableTileset = s_tableTiles;
         }

       // Load selectors
        s_selector            = GTKAnim.loadAnimation(16777320,0 );


        // Compute menu table dimensions
        s_pauseMenuTable            = GTKAnim.loadAnimation(16777355,0 );
        s_pauseMenuTable.computeGlobalBoundingBox( s_pauseMenuTableTileset, 0, tableBoundingBox, 0 );
        s_pauseMenuTableWidth  = tableBoundingBox[2] - tableBoundingBox[0] + 0 + 0;
        s_pauseMenuTableHeight = tableBoundingBox[3]- tableBoundingBox[1] + 0 ;

        // Header
        s_pauseMenuHeader           = GTKAnim.loadAnimation(16777263,0 );

        int[] boundingBox =new int[4];
        s_pauseMenuHeader.computeGlobalBoundingBox( s_pauseMenuTableTileset, 0, boundingBox, 0 );
        s_labelWidth  = boundingBox[2] - boundingBox[0];
        s_labelHeight = boundingBox[3] - boundingBox[1];

         }
        catch (Exception e){}

        // Compute selector and corresponding text space
        int[] boundingBox = new int[4];
        s_selector.computeGlobalBoundingBox( s_pauseMenuTileset, 0, boundingBox, 0 );
        s_ingamePauseMenuSelectorWidth = boundingBox[2]-boundingBox[0];

        // Set the menu items
        ingameMenuInitState( 0 );

    }

	
	public static void ingameMenuInitState(int newState) {
		s_ingamePauseMenuSelectedItem = 0;
		s_ingamePauseMenuState = newState;
		switch (s_ingamePauseMenuState) {
			case 0: {
				if (s_ingameState == 2) {
					ingameMenuSetMenu(INGAME_PAUSE_MENU_PRACTICE_ITEMS);
				} else {
					ingameMenuSetMenu(INGAME_PAUSE_MENU_STANDARD_ITEMS);
				}
				setSoftkey(0, true);
				setSoftkey(-1, false);
			} 
			break;
		
			case 1: {
				setSoftkey(-1, true);
				setSoftkey(1, false);
				setFont(2);
				s_ingamePauseMenuHelpMaximumLines = (s_viewportHeight / 2 - 32) / s_fontHeight;
				int helpTextId = 0;
				switch (s_ingameState) {
					case 0: {
						helpTextId = 495;
					} 
					break;
					
					case 1: {
						helpTextId = 496;
					} 
					break;
					
					case 2: {
						helpTextId = 497;
					} 
					break;
					
					case 3: {
						helpTextId = 498;
					} 
					break;
					
					case 4: {
						helpTextId = 499;
					} 
					break;
					
					default: {
					}
					break;
				}
				int tableX = (s_viewportWidth - s_pauseMenuTableWidth) / 2;
				int tableY = s_viewportHeight / 5;
				initScrollableFrame(helpTextId, 2, tableY + 16 + (0 * 2), tableX + 0, s_pauseMenuTableWidth - (0 * 2), s_pauseMenuTableHeight - 32);
			} 
			break;
			
			case 2: {
				ingameMenuSetMenu(INGAME_PAUSE_MENU_PRACTICE_SETTINGS_ITEMS);
				setSoftkey(0, true);
				setSoftkey(1, false);
			} 
			break;
			case 3:
			{
				setSoftkey(2, true);
				setSoftkey(3, false);
			} 
			break;
			
			case 4:
			{
				setSoftkey(2, true);
				setSoftkey(3, false);
			} 
			break;
		}
	}
	
	public static void ingameMenuUpdate() {
		switch (s_ingamePauseMenuState) {
			case 0:
			case 2:
			{
				// next item
				if (0 != (AALDevice.s_virtualKeysPressed & 0x10200)) {
					s_ingamePauseMenuSelectedItem = (s_ingamePauseMenuSelectedItem + 1) % s_ingamePauseMenuItemsCount;
				}
				// previous item
				if (0 != (AALDevice.s_virtualKeysPressed & 0x8008)) {
					s_ingamePauseMenuSelectedItem--;
					if (s_ingamePauseMenuSelectedItem < 0) {
						s_ingamePauseMenuSelectedItem = s_ingamePauseMenuItemsCount - 1;
					}
				}
				// change the setting or activate the item
				if (0 != (AALDevice.s_virtualKeysPressed & 0x60040)) {
					if (s_currentIngamePauseMenuItemsType[s_ingamePauseMenuSelectedItem] == 1) {
						s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] = (s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] + 1) % s_currentIngamePauseMenuItemsOptions[s_ingamePauseMenuSelectedItem].length;
						if (s_ingamePauseMenuState == 2) {
							switch (s_ingamePauseMenuSelectedItem) {
								case 0: {
									s_dummyBehaviourDescription = s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem];
								}
							break;
								
								case 1: {
									s_dummyGuardDescription = s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem];
								}
							break;
								
								case 2: {
									s_dummyTechDescription = s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem];
								}
							break;
								
								default: {
								}
								break;
							}
						} else {
							switch (s_ingamePauseMenuSelectedItem) {
								case 2: {
									if (s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] == 1) {
										AALDevice.cleanupSounds();
										isMusicEnabled = true;
										isFXEnabled = false;
										loadMusic(117, false);
										s_isConfirmationSoundPlayed = true;
										playMusic();
										rmsSaveInitialData();
									} else if (s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] == 2) {
										stopMusic();
										AALDevice.cleanupSounds();
										isMusicEnabled = false;
										isFXEnabled = true;
										loadMusic(112, true);
										playMusic();
										rmsSaveInitialData();
									} else {
										stopMusic();
										AALDevice.cleanupSounds();
										isMusicEnabled = false;
										isFXEnabled = false;
										rmsSaveInitialData();
									}
								}
								break;
								
								case 3: {
									if (s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] == 0) {
										AALDevice.vibrationSetEnabled(true);
										playVibration();
										rmsSaveInitialData();
									} else if (s_currentIngamePauseMenuItemsSelectedOption[s_ingamePauseMenuSelectedItem] == 1) {
										AALDevice.vibrationSetEnabled(false);
										rmsSaveInitialData();
									}
								}
								break;
								
								default: {
								}
								break;
							}
						}
					} else {
						switch (s_ingamePauseMenuSelectedItem) {
							case 0: {
								ingameMenuCleanup();
								if (s_ingameState == 4) {
									sendBluetoothMessage(3);
								}
								s_isIngamePaused = false;
								if (null != s_battleFighter1) {
									s_battleFighter1.resetAttackBuffer();
								}
								if (!TKTextbox.isSkipAvailible())
								{
									if (s_battleState == BATTLE_STATE_SHOW_POINTS)
									{
										setSoftkey(0, true);
									}
									else
									{
										setSoftkey(-1, true);
									}
								} else {
									setSoftkey(7, true);
								}
								setSoftkey(4, false);
								if (BATTLE_STATE_CONTINUE_YES_NO == s_battleState) {
									setSoftkey(2, true);
									setSoftkey(3, false);
								}
								if (s_tekkenForceModeState == FORCE_MODE_CONTINUE_YES_NO) {
									setSoftkey(2, true);
									setSoftkey(3, false);
								}
							} 
							break;
							
							case 4: {
								ingameMenuInitState(4);
							} 
							break;
							
							case 5: {
								if (s_ingameState == 2) {
									ingameMenuInitState(2);
								} else {
									ingameMenuInitState(3);
								}
							} 
							break;
							
							case 6: {
								if (s_ingameState == 2) {
									ingameMenuCleanup();
									s_isIngamePaused = false;
									ingameInitSubState(120);
								} else {
									ingameMenuInitState(3);
								}
							} 
							break;
							
							case 7: {
								ingameMenuInitState(3);
							} 
							break;
							
							case 1: {
								ingameMenuInitState(1);
							} 
							break;
							default: {
							}
							break;
						}
					}
				}
				// back from the practice settings
				if (0 != (AALDevice.s_virtualKeysPressed & 0x80000)) {
					if (s_ingamePauseMenuState == 2) {
						ingameMenuInitState(0);
					}
				}
				AALDevice.clearKeyStates();
			} 
			break;
			
			case 1: {
				updateScrollableFrame();
			} 
			break;
			
			case 3:
			{
				if (0 != (AALDevice.s_virtualKeysPressed & 0x40000)) {
					if (s_ingameState == 4) {
						sendBluetoothMessage(4);
					}
					rmsSaveData();
					AALMidlet.exit();
				} else if (0 != (AALDevice.s_virtualKeysPressed & 0x80000)) {
					stopMusic();
					ingameMenuInitState(0);
				}
			} 
			break;
			
			case 4:
			{
				if (0 != (AALDevice.s_virtualKeysPressed & 0x40000)) {
					cleanupBattle();
					if (!TKTextbox.isTextboxFinished()) {
						TKTextbox.cleanupTextBox();
					}
					if (s_ingameState == 4) {
						sendBluetoothMessage(4);
					}
					ingameMenuCleanup();
					s_isIngamePaused = false;
					AALDevice.s_virtualKeysPressed = 0;
					outgameInitState(2);
				} else if (0 != (AALDevice.s_virtualKeysPressed & 0x80000)) {
					s_isIngamePaused = true;
					ingameMenuInitState(0);
				}
			} break;
		}
		
		if (0 != (AALDevice.s_virtualKeysPressed & 0x80000)) {
			switch (s_ingamePauseMenuState) {
				case 1: {
					cleanupScrollableFrame();
					ingameMenuInitState(0);
				} 
				break;
				
				case 2: {
					ingameMenuInitState(0);
				} 
				break;
				default: {
				}
				break;
			}
		}
		
		if (s_ingameState == 4) {
			while (GTKBluetooth.dataAvailable()) {
				receiveBluetoothMessage(3);
				try {
					Thread.sleep(2L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void ingameMenuDraw() {
		int tableX = ((s_viewportWidth - s_pauseMenuTableWidth) / 2) + 0;
		int tableY = (s_viewportHeight / 5) + 0 + 0;
		int meshX = 0;
		int meshY = 0;
		switch (s_ingamePauseMenuState) {
			case INGAME_PAUSE_MENU_STATE_MAIN:
			case INGAME_PAUSE_MENU_STATE_TRAINING:
			{
				int meshCount = 0;
				AALDevice.s_activeGraphics.setColor(0x393939);
				AALDevice.s_activeGraphics.fillRect(tableX, tableY, s_pauseMenuTableWidth - (0 * 2), s_pauseMenuTableHeight);
				
				while (meshY < s_viewportHeight) {
					while (meshX < s_viewportWidth + (0 * 2)) {
						meshCount++;
						drawBigMesh(meshX, meshY);
						meshX += getBigMeshWidth();
					}
					meshY += getBigMeshHeight();
					meshX = 0;
				}
				s_pauseMenuHeader.drawInstance(1, s_pauseMenuTableTileset, (tableX + (0 * 2)) - 0, (tableY - 0) + 0, 0);
				setFont(0);
				if (s_ingamePauseMenuState == INGAME_PAUSE_MENU_STATE_TRAINING) {
					drawString(getLocalizedString(494), tableX + 10, tableY + 5, 20);
				} else {
					drawString(getLocalizedString(525), tableX + 10, tableY + 5, 20);
				}
				for (int itemIndex = 0; itemIndex < s_ingamePauseMenuItemsCount; itemIndex++) {
					int item = itemIndex;
					int rowOffset = 0;
					String localizedString = getLocalizedString(s_currentIngamePauseMenuItemsTextId[item]);
					if (s_currentIngamePauseMenuItemsType[item] == 1) {
						localizedString = localizedString + ": " + getLocalizedString(s_currentIngamePauseMenuItemsOptions[item][s_currentIngamePauseMenuItemsSelectedOption[item]]);
					}
					if (item == s_ingamePauseMenuSelectedItem) {
						AALDevice.s_activeGraphics.setColor(0);
						AALDevice.s_activeGraphics.fillRect(tableX, (s_viewportHeight / 4) + 32 + ((itemIndex - 1 + rowOffset) * s_fontHeight) - 1, s_pauseMenuTableWidth, s_fontHeight);
						AALDevice.s_activeGraphics.setColor(0x7c7c7c);
						AALDevice.s_activeGraphics.fillRect(tableX, (s_viewportHeight / 4) + 32 + ((itemIndex - 1 + rowOffset) * s_fontHeight) + s_fontHeight - 1, s_pauseMenuTableWidth, 1);
						s_selector.drawInstance(1, s_pauseMenuTileset, (s_viewportWidth / 16) - 1, (s_viewportHeight / 4) + 33 + ((itemIndex + rowOffset) * s_fontHeight), 0);
						setMenuYellowFont();
						drawString(localizedString, s_ingamePauseMenuSelectorWidth + (s_viewportWidth / 16), (s_viewportHeight / 4) + 32 + ((itemIndex + rowOffset) * s_fontHeight), 36);
						setFont(0);
					} else {
						drawString(localizedString, s_ingamePauseMenuSelectorWidth + (s_viewportWidth / 16), (s_viewportHeight / 4) + 32 + ((itemIndex + rowOffset) * s_fontHeight), 36);
					}
				}
				s_pauseMenuTable.drawInstance(1, s_pauseMenuTableTileset, tableX, tableY, 0);
			} break;
			
			case INGAME_PAUSE_MENU_STATE_HELP: {
				AALDevice.s_activeGraphics.setColor(0x393939);
				AALDevice.s_activeGraphics.fillRect(tableX, tableY, s_pauseMenuTableWidth - (0 * 2), s_pauseMenuTableHeight);
				while (meshY < s_viewportHeight) {
					while (meshX < s_viewportWidth + (0 * 2)) {
						drawBigMesh(meshX, meshY);
						meshX += getBigMeshWidth();
					}
					meshY += getBigMeshHeight();
					meshX = 0;
				}
				s_pauseMenuHeader.drawInstance(1, s_pauseMenuTableTileset, tableX, ((tableY - 0) + 0) + 0, 0);
				setFont(0);
				drawString(getLocalizedString(487), tableX + 10, tableY + 5, 20);
				s_pauseMenuTable.drawInstance(1, s_pauseMenuTableTileset, tableX, tableY, 0);
				drawScrollableFrame();
			} break;
			
			case INGAME_PAUSE_MENU_STATE_CONFIRMATION_QUIT:
			{
				AALDevice.s_activeGraphics.setColor(0x393939);
				AALDevice.s_activeGraphics.fillRect(tableX, tableY, (s_pauseMenuTableWidth - (0 * 2)), s_pauseMenuTableHeight);
				while (meshY < s_viewportHeight) {
					while (meshX < s_viewportWidth + (0 * 2)) {
						drawBigMesh(meshX, meshY);
						meshX += getBigMeshWidth();
					}
					meshY += getBigMeshHeight();
					meshX = 0;
				}
				s_pauseMenuHeader.drawInstance(1, s_pauseMenuTableTileset, (((tableX - 0) + 0) + 0), (((tableY - 0) + 0) + 0), 0);
				setFont(0);
				drawString(getLocalizedString(519), tableX + 10, tableY + 5, 20);
				s_pauseMenuTable.drawInstance(1, s_pauseMenuTableTileset, tableX, tableY, 0);
				drawStrings(wrapString(getLocalizedString(520), (((s_viewportWidth * 7) * 2) / 0x10) - 0), 0, 0, s_viewportWidth / 16, (s_viewportHeight / 4) + 32, 20);
			} break;
			
			case INGAME_PAUSE_MENU_STATE_CONFIRMATION_MENU:
			{
				AALDevice.s_activeGraphics.setColor(0x393939);
				AALDevice.s_activeGraphics.fillRect(tableX - 0, tableY - 0, s_pauseMenuTableWidth - (0 * 2), s_pauseMenuTableHeight);
				while (meshY < s_viewportHeight) {
					while (meshX < s_viewportWidth + (0 * 2)) {
						drawBigMesh(meshX, meshY);
						meshX += getBigMeshWidth();
					}
					meshY += getBigMeshHeight();
					meshX = 0;
				}
				s_pauseMenuHeader.drawInstance(1, s_pauseMenuTableTileset, (((tableX - 0) + 0) + 0), (((tableY - 0) + 0) + 0), 0);
				setFont(0);
				drawString(getLocalizedString(554), tableX + 10, tableY + 5, 20);
				s_pauseMenuTable.drawInstance(1, s_pauseMenuTableTileset, tableX - 0, tableY - 0, 0);
				drawStrings(wrapString(getLocalizedString(521), (((s_viewportWidth * 7) * 2) / 0x10) - 0), 0, 0, s_viewportWidth / 16, (s_viewportHeight / 4) + 32, 20);
				break;
			}
		}
	}
	
	public static void ingameMenuCleanup() {
		s_pauseMenuTileset = null;
		s_selector = null;
		s_pauseMenuTableTileset = null;
		s_pauseMenuTable = null;
		if (isMusicEnabled && s_ingamePauseMenuState == INGAME_PAUSE_MENU_STATE_MAIN) {
			int backgroundMusic = 130;
			switch (s_battleBackgroundId) {
				case 0: {
					backgroundMusic = 127;
				} 
				break;
				case 1: {
					backgroundMusic = 128;
				} 
				break;
				case 2: {
					backgroundMusic = 129;
				} 
				break;
				default: {
				} 
				break;
			}
			loadMusic(backgroundMusic, false);
			if (s_battleState != BATTLE_STATE_CONTINUE_YES_NO && s_tekkenForceModeState != FORCE_MODE_CONTINUE_YES_NO) {
				playMusic();
			}
		}
	}
	
	public static int		s_menuFirstVisibleElement							= 0;
	private static int      s_menuCurrentElementOrder                           = 0;
	private static int s_menuStateTimer;

	public static final int SHORT_MENU_INDEX_HEADER = 0;
	public static final int SHORT_MENU_INDEX_TOP_ELEMENT = 1;
	public static final int SHORT_MENU_INDEX_MIDDLE_ELEMENT = 2;
	public static final int SHORT_MENU_INDEX_BOTTOM_ELEMENT = 3;
	
	public static final int MENU_STATE_MAIN = 0;
	public static final int MENU_STATE_SOLO_MODE = 1;
	public static final int MENU_STATE_VS_MODE = 2;
	public static final int MENU_STATE_FORCE_MODE = 3;
	public static final int MENU_STATE_CUSTOM_MODE = 4;
	public static final int MENU_STATE_OPTIONS = 5;
	public static final int MENU_STATE_HELP = 6;
	public static final int MENU_STATE_HIGHSCORE = 7;
	public static final int MENU_STATE_QUIT = 8;
	public static final int MENU_STATE_ARCADE_MODE = 9;
	public static final int MENU_STATE_STORY_MODE = 10;
	public static final int MENU_STATE_PRACTICE_MODE = 11;
	public static final int MENU_STATE_TFM_CONTINUE = 12;
	public static final int MENU_STATE_TFM_START = 13;
	public static final int MENU_STATE_OPTIONS_GAMESETTINGS = 14;
	public static final int MENU_STATE_OPTIONS_ERASE_DATA = 15;
	public static final int MENU_STATE_OPTIONS_ABOUT = 16;
	public static final int MENU_STATE_HELP_SUMMARY = 17;
	public static final int MENU_STATE_HELP_CONTROLS = 18;
	public static final int MENU_STATE_HELP_GAME_MODES = 19;
	public static final int MENU_STATE_VERSUS_MODE_SERVER = 20;
	public static final int MENU_STATE_VERSUS_MODE_MANUAL_CLIENT = 21;
	public static final int MENU_STATE_VERSUS_MODE_AUTO_CLIENT = 22;
	public static final int MENU_STATE_VERSUS_MODE_LOBBY = 23;
	public static final int MENU_STATE_GET_MORE_GAMES = 24;
	public static final int MENU_STATE_HELP_ARCADE_MODE = 25;
	public static final int MENU_STATE_HELP_STORY_MODE = 26;
	public static final int MENU_STATE_HELP_PRACTICE_MODE = 27;
	public static final int MENU_STATE_HELP_FORCE_MODE = 28;
	public static final int MENU_STATE_HELP_CUSTOM_MODE = 29;
	public static final int MENU_STATE_HELP_BLUETOOTH_VERSUS_MODE = 30;

	public static final int MENU_STATE_MAIN_ITEMS_COUNT = 31;
	public static final int	MENU_HEADER_HEIGHT = 30;
	public static final int	MENU_HEADER_TEXT_BOTTOM = 25;
	public static final int	MENU_OPTION_HEIGHT = 18;

	
	private static AALTileset s_outgameMenuBackgroundTileset = null;
	private static AALTileset s_outgameMenuElementsTileset = null;
    
    public static AALTileset s_endingScreenBackgroundTileset = null;
    public static AALTileset s_endingScreenHeaderTileset = null;

    private static final int MENU_ITEM_SELECTED_SPACING_X           = 10;
    public static final int MENU_FIRST_OPTION_TOP                 = 128 + 6;
    private static final int SINGLE_ITEM_ANIMATION_DELAY            = 200;
    private static final int SINGLE_ITEM_ANIMATION_DURATION			= 400;
    private static final int LING_LOGO_ANIMATION_DELAY              = 0;
    private static final int LING_LOGO_ANIMATION_DURATION           = 300;
    public static int MENU_YELLOW_BALL_SPACING_X                  = 0;
    static final int MENU_ITEM_SPACING_X                          = 9;
    private static final int MENU_OPTION_SPACING                    = 5;
    private static final int MENU_ITEM_TYPE_HEADER = 0;
    private static final int MENU_ITEM_TYPE_MENU_OPTION             = 1;
    private static final int MENU_ITEM_TYPE_TEXTBOX                 = 2;
    private static final int MENU_ITEM_TYPE_SWITCHER                = 3;
    private static final int MENU_ITEM_TYPE_SWITCHER_INC_LANG       = 4;

    private static int[] s_menuItems;
    private static int[] s_menuItemsTypes;
    
    private static int[] s_menuItemsDestinationState;
    
    private static int[] s_menuItemsCurrentX;
    private static int[] s_menuItemsDestinationX;
    private static int[] s_menuItemsCurrentY;
    private static final int MENU_DATA_COUNTER                      = 0;
    private static final int MENU_DATA_CURRENT_SWITCHER             = 1;
    private static final int MENU_DATA_MINIMUM_SIZE                 = 2;
    private static int[][] s_menuItemsData;
    public static int s_menuItemsCount;
    private static int s_menuItemsHeight;
    
    private static int s_itemSelected = 1;
    public static int s_previousPreviousItemSelected = -1;
    private static final int TEXTBOX_COORDINATE_TOP = 0;
    private static final int TEXTBOX_COORDINATE_LEFT = 1;
    private static int[] s_textBoxCoordinates = new int[2];

/////////////////// OUTGAME DATA ///////////////////
    // Each entry: text id, item type, then the type's data
    private static final int[] MENU_MAIN_ITEMS = new int[] {
        526, MENU_ITEM_TYPE_HEADER, 
        527, MENU_ITEM_TYPE_MENU_OPTION, 1, 
        545, MENU_ITEM_TYPE_MENU_OPTION, 2, 
        549, MENU_ITEM_TYPE_MENU_OPTION, 24, 
        530, MENU_ITEM_TYPE_MENU_OPTION, 5, 
        487, MENU_ITEM_TYPE_MENU_OPTION, 6, 
        531, MENU_ITEM_TYPE_MENU_OPTION, 7,
        519, MENU_ITEM_TYPE_MENU_OPTION, 8, 
    };
	
	private static final int[] MENU_MAIN_ITEMS_WITHOUT_GMG = new int[] {
        526, MENU_ITEM_TYPE_HEADER, 
        527, MENU_ITEM_TYPE_MENU_OPTION, 1, 
        545, MENU_ITEM_TYPE_MENU_OPTION, 2, 
        530, MENU_ITEM_TYPE_MENU_OPTION, 5, 
        487, MENU_ITEM_TYPE_MENU_OPTION, 6, 
        531, MENU_ITEM_TYPE_MENU_OPTION, 7,
        519, MENU_ITEM_TYPE_MENU_OPTION, 8, 
    };
    
    private static final int[] SOLO_MENU_ITEMS = new int[] {
        527, MENU_ITEM_TYPE_HEADER, 
        460, MENU_ITEM_TYPE_MENU_OPTION, 9,
        461, MENU_ITEM_TYPE_MENU_OPTION, 10,
        471, MENU_ITEM_TYPE_MENU_OPTION, 11,
        528, MENU_ITEM_TYPE_MENU_OPTION, 3,
        529, MENU_ITEM_TYPE_MENU_OPTION, 4,
    };
    private static final int[] SOLO_MENU_FORCE_ITEMS = new int[] {
        527, MENU_ITEM_TYPE_HEADER, 
        460, MENU_ITEM_TYPE_MENU_OPTION, 9,
        461, MENU_ITEM_TYPE_MENU_OPTION, 10,
        471, MENU_ITEM_TYPE_MENU_OPTION, 11,
        528, MENU_ITEM_TYPE_MENU_OPTION, 13,
        529, MENU_ITEM_TYPE_MENU_OPTION, 4,
    };
    
    public static final int TXT_ID_MENU_ITEM_FORCE_MODE = 528;
    public static final int TXT_ID_MENU_ITEM_CUSTOM_MODE = 529;
    public static final int TXT_ID_MENU_ITEM_MORE_GAMES = 549;
    private static final int[] TEKKEN_FORCE_MODE_MENU_ITEMS = new int[] {
        TXT_ID_MENU_ITEM_FORCE_MODE, MENU_ITEM_TYPE_HEADER, 
        532, MENU_ITEM_TYPE_MENU_OPTION, 13,
        533, MENU_ITEM_TYPE_MENU_OPTION, 12,
    };
    
    private static final int[] TEKKEN_FORCE_MODE_MENU_ITEMS_START = new int[] {
        TXT_ID_MENU_ITEM_FORCE_MODE, MENU_ITEM_TYPE_HEADER, 
        532, MENU_ITEM_TYPE_MENU_OPTION, 13,
    };

    private static final int[] OPTIONS_MENU_ITEMS = new int[] {
        530, MENU_ITEM_TYPE_HEADER, 
        534, MENU_ITEM_TYPE_SWITCHER, 
            2, 570, 571, 
        535, MENU_ITEM_TYPE_MENU_OPTION, 14,
        590, MENU_ITEM_TYPE_SWITCHER_INC_LANG, 
        536, MENU_ITEM_TYPE_MENU_OPTION, 15, 
    };
    private static final int[] OPTIONS_MENU_ITEMS_SINGLE_LANG = new int[] {
        530, MENU_ITEM_TYPE_HEADER, 
        534, MENU_ITEM_TYPE_SWITCHER, 
            2, 570, 571, 
        535, MENU_ITEM_TYPE_MENU_OPTION, 14, 
        536, MENU_ITEM_TYPE_MENU_OPTION, 15, 
    };
    
    private static final int[] OPTIONS_SUBMENU_ITEMS = new int[] {
        535, MENU_ITEM_TYPE_HEADER, 
        538, MENU_ITEM_TYPE_SWITCHER, 
            3, 541, 542, 543, 
        539, MENU_ITEM_TYPE_SWITCHER,         
            4, 577, 578, 579, 544, 
        540, MENU_ITEM_TYPE_SWITCHER,        
            5, 573, 574, 575, 576, 572,
        488, MENU_ITEM_TYPE_SWITCHER,
            3, 493, 523, 524,
        489, MENU_ITEM_TYPE_SWITCHER, 
            2, 492, 493,
    };

    private static final int[] HELP_MENU_ITEMS = new int[] {
        487, MENU_ITEM_TYPE_HEADER, 
        472, MENU_ITEM_TYPE_MENU_OPTION, 17, 
        534, MENU_ITEM_TYPE_MENU_OPTION, 18, 
        473, MENU_ITEM_TYPE_MENU_OPTION, 19, 
        537, MENU_ITEM_TYPE_MENU_OPTION, 16, 
    };

    private static final int[] HELP_SUBMENU_CONTROLS_ITEMS = new int[] {
        534, MENU_ITEM_TYPE_HEADER, 
        441, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };
    private static final int[] HELP_SUBMENU_CONTROLS_ITEMS_PRO = new int[] {
        534, MENU_ITEM_TYPE_HEADER, 
        442, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    
    private static final int[] HELP_SUBMENU_SUMMARY_ITEMS = new int[] {
        472, MENU_ITEM_TYPE_HEADER, 
        439, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_GAME_MODES_ITEMS = new int[] {
        473, MENU_ITEM_TYPE_HEADER, 

        460, MENU_ITEM_TYPE_MENU_OPTION, 25,
        461, MENU_ITEM_TYPE_MENU_OPTION, 26,
        471, MENU_ITEM_TYPE_MENU_OPTION, 27,
        545, MENU_ITEM_TYPE_MENU_OPTION, 30,
        528, MENU_ITEM_TYPE_MENU_OPTION, 28,
        529, MENU_ITEM_TYPE_MENU_OPTION, 29,
    };

    private static final int[] HELP_SUBMENU_ARCADE_MODE_ITEMS = new int[] {
        460, MENU_ITEM_TYPE_HEADER, 
        443, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_STORY_MODE_ITEMS = new int[] {
        461, MENU_ITEM_TYPE_HEADER, 
        444, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_PRACTICE_MODE_ITEMS = new int[] {
        471, MENU_ITEM_TYPE_HEADER, 
        445, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_FORCE_MODE_ITEMS = new int[] {
        528, MENU_ITEM_TYPE_HEADER, 
        446, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_BLUETOOTH_VERSUS_ITEMS = new int[] {
        545, MENU_ITEM_TYPE_HEADER, 
        447, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] HELP_SUBMENU_CUSTOM_MODE_ITEMS = new int[] {
        529, MENU_ITEM_TYPE_HEADER, 
        448, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] QUIT_SUBMENU_ITEMS = new int[] {
        519, MENU_ITEM_TYPE_HEADER, 
        520, MENU_ITEM_TYPE_TEXTBOX, 149, 9, 
    };

    private static final int[] OPTIONS_CONTROLS_SUBMENU_ITEMS = new int[] {
        534, MENU_ITEM_TYPE_HEADER, 
    };

    private static final int[] OPTIONS_ERASE_DATA_SUBMENU_ITEMS = new int[] {
        536, MENU_ITEM_TYPE_HEADER, 
        438, MENU_ITEM_TYPE_TEXTBOX, 134, 0, 
    };

    private static final int[] OPTIONS_ABOUT_SUBMENU_ITEMS = new int[] {
        537, MENU_ITEM_TYPE_HEADER, 
        440, MENU_ITEM_TYPE_TEXTBOX, 134, 9, 
    };

    private static final int[] VS_MODE_SUBMENU_ITEMS = new int[] {
        545, MENU_ITEM_TYPE_HEADER, 
        546, MENU_ITEM_TYPE_MENU_OPTION, 20, 
        547, MENU_ITEM_TYPE_MENU_OPTION, 21, 
        548, MENU_ITEM_TYPE_MENU_OPTION, 22, 
    };
////////////////////////////////////////////////////////////

//////////////////  ANIMATIONS  /////////////////
    private static final int[] MENU_GFX_TILESETS_DECLARATIONS         = new int[] {
        16777377,
        16777378,
        16777376,
        16777367,
    };
	
	// Pairs of animation id and load flag
	private static final int[] MENU_GFX_ANIMS_DECLARATIONS         = new int[] {
		16777317,
		1,
		16777313,			
		1,         
		16777316,     
		1,
		16777266,                  
		1,
		16777264,                  
		1,
		16777320,
		1,
	};
    private static final int MENU_TILESET_BACKGROUND_LING           = 0;
    private static final int MENU_TILESET_BACKGROUND_LOGO           = 1;
    private static final int MENU_TILESET_BACKGROUND_GRADIENT       = 2;
    private static final int MENU_TILESET_OPTIONS                   = 3;
    
    public static final int MENU_ANIM_LING             = 0;   
    public static final int MENU_ANIM_LOGO             = 1;   
    public static final int MENU_ANIM_GRADIENT         = 2;   
    public static final int MENU_ANIM_TOP_GRADIENT     = 3;   
    public static final int MENU_ANIM_TOP_BAR          = 4;   
    public static final int MENU_ANIM_SELECTION        = 5;                    
    public static final int MENU_ANIM_COUNT            = 6; 
    
    private static int s_lingHeight;
    private static int s_logoWidth;
    public static int s_lingCurrentY, s_logoCurrentX;

    public static AALTileset s_menuBackgroundLing;
    public static AALTileset s_menuBackgroundLogo;
    public static GTKAnim s_menuLockAnimation;
    public static GTKAnim s_menuNewAnimation;
/////////////////////////////////////////////////
    private static boolean s_isOptionChanged;
/////////////////////////////////////////////////

    public static void initMenu() {
        try {
            s_menuBackgroundLing = AALDevice.createTileset(MENU_GFX_TILESETS_DECLARATIONS[MENU_TILESET_BACKGROUND_LING], false);
            s_menuBackgroundLogo = AALDevice.createTileset(MENU_GFX_TILESETS_DECLARATIONS[MENU_TILESET_BACKGROUND_LOGO], false);
            
            if (s_endingScreenBackgroundTileset != null) {
                s_menuBackgroundGradient = s_endingScreenBackgroundTileset;
            }
            else if (s_outgameMenuBackgroundTileset != null) {
				s_menuBackgroundGradient = s_outgameMenuBackgroundTileset;
			}
            else {
                s_menuBackgroundGradient = AALDevice.createTileset(MENU_GFX_TILESETS_DECLARATIONS[MENU_TILESET_BACKGROUND_GRADIENT], false);
            }
            
            if (s_outgameMenuElementsTileset != null) {
				s_menuOptions = s_outgameMenuElementsTileset;
			}
            else if (s_endingScreenHeaderTileset != null) {
                s_menuOptions = s_endingScreenHeaderTileset;
            }
            else {
                s_menuOptions = AALDevice.createTileset(MENU_GFX_TILESETS_DECLARATIONS[MENU_TILESET_OPTIONS], false);
            }            
            
            s_menuAnimations = new GTKAnim[MENU_ANIM_COUNT];
            for (int i = 0; i < MENU_ANIM_COUNT; i++) {
                s_menuAnimations[i] = GTKAnim.loadAnimation(MENU_GFX_ANIMS_DECLARATIONS[i*2], MENU_GFX_ANIMS_DECLARATIONS[i*2+1]);
            }
            
            s_menuLockAnimation = GTKAnim.loadAnimation(16777318, 0);
            s_menuNewAnimation = GTKAnim.loadAnimation(16777319, 0);
        } catch (Exception e) {
			
		}
        int alignment[] = new int[4];
        s_menuAnimations[MENU_ANIM_LING].computeGlobalBoundingBox(s_menuBackgroundLing, 0, alignment, 0);
        s_lingHeight = alignment[3] - alignment[1];
        s_logoWidth = alignment[2] - alignment[0];

        s_lingCurrentY = s_viewportHeight + s_lingHeight;
        s_logoCurrentX = - s_logoWidth;

        s_previousPreviousItemSelected = -1;
        s_previousItemSelected = -1;

        loadSingleBitmapFont(3);
        
        initMenuState(0);
    }
    
    public static void forceLingAndLogo() {
        s_logoCurrentX = s_viewportCenterX;
        s_lingCurrentY = s_viewportTop + s_viewportHeight;
    }

    private static void setMenu(int[] p_menuItemsData) {
        s_menuItemsCount = 0;
        s_menuItems = new int[p_menuItemsData.length / 2];
        s_menuItemsTypes = new int[p_menuItemsData.length / 2];
        s_menuItemsCurrentY = new int[p_menuItemsData.length / 2];
        s_menuItemsCurrentX = new int[p_menuItemsData.length / 2];
        s_menuItemsDestinationX = new int[p_menuItemsData.length / 2];
        s_menuItemsDestinationState = new int[p_menuItemsData.length];
        s_menuItemsData = new int[p_menuItemsData.length / 2][];

        cleanupScrollableFrame();

        for (int i = 0 ; i < p_menuItemsData.length ; ) {
            int txtId = p_menuItemsData[i];
            boolean forceModeUnlocked = rewardIsSuccessUnlocked(0);
            boolean customModeUnlocked = rewardIsSuccessUnlocked(1);
            // Items of locked modes are not counted as menu entries
            boolean skipCurrent = (txtId == TXT_ID_MENU_ITEM_FORCE_MODE && !forceModeUnlocked) || (txtId == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked);
            
            s_menuItems[s_menuItemsCount] = p_menuItemsData[i++];
            s_menuItemsTypes[s_menuItemsCount] = p_menuItemsData[i++];

            if (s_menuItemsTypes[s_menuItemsCount] == MENU_ITEM_TYPE_MENU_OPTION) {
                s_menuItemsDestinationState[s_menuItemsCount] = p_menuItemsData[i++];
            }
            else if (s_menuItemsTypes[s_menuItemsCount] == MENU_ITEM_TYPE_TEXTBOX) {
                if (skipCurrent) {
                    i += 2;
                    continue;
                }
                s_textBoxCoordinates[TEXTBOX_COORDINATE_TOP] = p_menuItemsData[i++];
                s_textBoxCoordinates[TEXTBOX_COORDINATE_LEFT] = p_menuItemsData[i++];
                
                if (s_menuState == 15) {
                    initScrollableFrame(txtId, 0, s_textBoxCoordinates[TEXTBOX_COORDINATE_TOP]+0, s_textBoxCoordinates[TEXTBOX_COORDINATE_LEFT], s_viewportWidth - s_textBoxCoordinates[TEXTBOX_COORDINATE_LEFT] * 2, s_viewportHeight-s_textBoxCoordinates[TEXTBOX_COORDINATE_TOP] - 32 - s_viewportHeight/4);
                }
                else {
                    initScrollableFrame(txtId, 0, s_textBoxCoordinates[TEXTBOX_COORDINATE_TOP], s_textBoxCoordinates[TEXTBOX_COORDINATE_LEFT], s_viewportWidth - s_textBoxCoordinates[TEXTBOX_COORDINATE_LEFT] * 2, s_viewportHeight-s_textBoxCoordinates[TEXTBOX_COORDINATE_TOP] - 32);
                }
            } 
            else if (s_menuItemsTypes[s_menuItemsCount] == MENU_ITEM_TYPE_SWITCHER) {
                if (skipCurrent) {
                    i += s_menuItemsData[s_menuItemsCount].length-2;
                    continue;
                }
                s_menuItemsData[s_menuItemsCount] = new int[2 + p_menuItemsData[i++]];

                for (int j = 0 ; j < (s_menuItemsData[s_menuItemsCount].length - 2) ;j++) {
                    s_menuItemsData[s_menuItemsCount][2 + j] = p_menuItemsData[i + j];
                }
                s_menuItemsData[s_menuItemsCount][1] = 0;
                i += ((s_menuItemsData[s_menuItemsCount].length - 2));
            } 
            else if (s_menuItemsTypes[s_menuItemsCount] == MENU_ITEM_TYPE_SWITCHER_INC_LANG) {
                if (skipCurrent) {
                    i += 0;
                    continue;
                }
                // One entry per available language pack
                s_menuItemsData[s_menuItemsCount] = new int[2 + langPackNames.length];

                for (int j = 0 ; j < (s_menuItemsData[s_menuItemsCount].length - 2) ;j++) {
                    s_menuItemsData[s_menuItemsCount][2 + j] = j;
                }
                s_menuItemsData[s_menuItemsCount][1] = 0;
                i += 0;
            } 
            s_menuItemsCount++;
        }
    }    

    public static void initMenuState(int p_newState) {
        s_menuStateTimer=0;
        s_menuState = p_newState;
        switch (s_menuState) {
            case 0: {
                s_previousPreviousItemSelected = -1;
                s_previousItemSelected = -1;
                stopMusic();
              
				if (s_gmgEnabled) 
					setMenu(MENU_MAIN_ITEMS);
				else
					setMenu(MENU_MAIN_ITEMS_WITHOUT_GMG);
                

                setSoftkey(0,true);
                setSoftkey(-1,false);                
                break;
            }            
            case 1: {
                
                if(isTekkenForceModeAtStart())
                    setMenu(SOLO_MENU_FORCE_ITEMS);
                else
                    setMenu(SOLO_MENU_ITEMS);
                
                setSoftkey(0,true);
                setSoftkey(1,false);
                
                forceLingAndLogo();
                break;
            }            
            case 2: {

                GTKBluetooth.cleanupBluetooth();                   
                setMenu(VS_MODE_SUBMENU_ITEMS); 
                setSoftkey(0,true);
                setSoftkey(1,false);         
                break;
            }
            case 3: {

                if(isTekkenForceModeAtStart())
                    setMenu(TEKKEN_FORCE_MODE_MENU_ITEMS_START);
                else
                    setMenu(TEKKEN_FORCE_MODE_MENU_ITEMS);
                    
                setSoftkey(0,true);
                setSoftkey(1,false);         
                break;
            }        
            case 5: {
                stopMusic();

                if (langPackNames.length == 1) {
                    setMenu(OPTIONS_MENU_ITEMS_SINGLE_LANG);
                }
                else{
                    setMenu(OPTIONS_MENU_ITEMS);
                }

                s_menuItemsData[1][1] = TKFighter.s_currentKeymap;

                if (langPackNames.length != 1) {
                    s_menuItemsData[3][1] = s_currentLanguage;
                }
                
                setSoftkey(0,true);
                setSoftkey(1,false);
                
                break;
            }
            case 6: {
                setMenu(HELP_MENU_ITEMS);
                setSoftkey(0,true);
                setSoftkey(1,false);
                break;
            }
            case 7: {
                initHighscore();
                setSoftkey(0,true);
                setSoftkey(1,false);
                break;
            }
            case 8: {
                setMenu(QUIT_SUBMENU_ITEMS);
                setSoftkey(2,true);
                setSoftkey(3,false);
                break;
            }
            case 9: {
                setSoftkey(0,true);
                setSoftkey(-1,false);
                break;
            }
            case 14:
                setMenu(OPTIONS_SUBMENU_ITEMS);
                s_menuItemsData[1][1] = s_gameDifficulty;
                switch (s_selectedTimer) {
                    case -1: {
                        s_menuItemsData[2][1] = 3;
                        break;
                    }
                    case 30: {
                        s_menuItemsData[2][1] = 0;
                        break;
                    }
                    case 45: {
                        s_menuItemsData[2][1] = 1;
                        break;
                    }
                    case 60: {
                        s_menuItemsData[2][1] = 2;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                switch (s_battleRounds) {
                    case 1: {
                        s_menuItemsData[3][1] = 4;
                        break;
                    }
                    case 2: {
                        s_menuItemsData[3][1] = 0;
                        break;
                    }
                    case 3: {
                        s_menuItemsData[3][1] = 1;
                        break;
                    }
                    case 4: {
                        s_menuItemsData[3][1] = 2;
                        break;
                    }
                    case 5: {
                        s_menuItemsData[3][1] = 3;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                if (isMusicEnabled) {
                    s_menuItemsData[4][1] = 1;
                }
                else if (isFXEnabled) {
                    s_menuItemsData[4][1] = 2;
                }
                else {
                    s_menuItemsData[4][1] = 0;
                }
                if (AALDevice.vibrationIsEnabled()) {
                    s_menuItemsData[5][1] = 0;
                }
                else {
                    s_menuItemsData[5][1] = 1;
                }
                setSoftkey(0,true);
                setSoftkey(1,false);

                break;
            case 15:{
                setMenu(OPTIONS_ERASE_DATA_SUBMENU_ITEMS);
                setSoftkey(0,true);
                setSoftkey(1,false);
                break;
            }
            case 16: {
                setMenu(OPTIONS_ABOUT_SUBMENU_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 17: {
                setMenu(HELP_SUBMENU_SUMMARY_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 18: {
                if (TKFighter.s_currentKeymap == 1) {
                    setMenu(HELP_SUBMENU_CONTROLS_ITEMS);
                }
                else {
                    setMenu(HELP_SUBMENU_CONTROLS_ITEMS_PRO);
                }
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 19: {
                setMenu(HELP_SUBMENU_GAME_MODES_ITEMS);
                setSoftkey(0,true);
                setSoftkey(1,false);
                break;
            }
            case 20: {
                forceLingAndLogo();
                initBluetooth(GTKBluetooth.BT_CONNECTION_TYPE_SERVER);
                setSoftkey(0,true);
                setSoftkey(1,false);
                resetLobbyData();
                break;
            }
            case 21: {
                forceLingAndLogo();
                initBluetooth(GTKBluetooth.BT_CONNECTION_TYPE_MANUAL_CLIENT);
                setSoftkey(0,true);
                setSoftkey(1,false);
                resetLobbyData();
                break;
            }
            case 22: {
                forceLingAndLogo();
                initBluetooth(GTKBluetooth.BT_CONNECTION_TYPE_AUTOMATIC_CLIENT);
                setSoftkey(0,true);
                setSoftkey(1,false);
                resetLobbyData();
                break;
            }            
            case 24: {
				GameStore.instance.startModule(0, null);
                
                initMenuState(0);
                break;
            }       
            case 25: {
                setMenu(HELP_SUBMENU_ARCADE_MODE_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 26: {
                setMenu(HELP_SUBMENU_STORY_MODE_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 27: {
                setMenu(HELP_SUBMENU_PRACTICE_MODE_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 28: {
                setMenu(HELP_SUBMENU_FORCE_MODE_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 29: {
                setMenu(HELP_SUBMENU_CUSTOM_MODE_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            case 30: {
                setMenu(HELP_SUBMENU_BLUETOOTH_VERSUS_ITEMS);
                setSoftkey(-1,true);
                setSoftkey(1,false);
                break;
            }
            default: {
				break;
            }            
        }		
		

        s_itemSelected=1;
        s_menuItemsHeight = MENU_FIRST_OPTION_TOP;

        for (int i = 0 ; i < s_menuItemsCount ; i++) {
            if(s_menuItemsTypes[i] == MENU_ITEM_TYPE_HEADER){
                s_menuItemsCurrentY[i] = 25;
            }
            else{
                s_menuItemsCurrentY[i] = s_menuItemsHeight + 18 - MENU_OPTION_SPACING;
                s_menuItemsHeight += 18;
            }
            s_menuItemsCurrentX[i] = -s_viewportWidth;
        }


        s_isMenuAnimationFinished = false;
    }    

    public static void updateMenu() {
	
        s_menuStateTimer += s_elapsedTimeClamped;

        if (s_wasConnectionBroken) {
            cleanupBattle();
            GTKBluetooth.forceCleanupBluetooth();
            s_wasConnectionBroken = false;
        }

        updateMenuState();
    }


    public static  boolean isForceModeNew = true;;

    public static  boolean isCustomModeDataSaved = false;

    //REWARD SYSTEM
    public static int s_rewardMoney = 0;
    public static int s_rewardUnlockedSuccess = 0x0000000000000000;
    //selector for menu
    private static boolean s_isMenuAnimationFinished = false; //first option
    public static int s_previousItemSelected = -1;

    //menu animations
    public static GTKAnim s_menuAnimations[] = new GTKAnim [MENU_ANIM_COUNT]; //round time, -1 when the timer is off
    public static int s_battleRounds = 2;

    /*
    * Updates selection in menu.
     */

    public static void updateMenuSelection()
    {
        //MENU NAVIGATION
        boolean forceModeUnlocked = false;
        boolean customModeUnlocked = false;
        //go down the menu
        if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0 && s_menuState != 18 && s_menuState != 16 && s_menuState != 17 && s_menuState != 25 && s_menuState != 30 && s_menuState != 29 && s_menuState != 28 && s_menuState != 27
                && s_menuState != 26 && s_menuState != 4 && s_menuState != 8)
        {
            boolean skipCurrent = false;
            
            int tmp = s_itemSelected + 1;
            
            if(tmp >= s_menuItems.length)
            	tmp = s_menuItems.length - 1;
            
            int nextItemId = s_menuItems[tmp];
            forceModeUnlocked = rewardIsSuccessUnlocked(0);
            customModeUnlocked = rewardIsSuccessUnlocked(1);
            
            skipCurrent = (nextItemId == TXT_ID_MENU_ITEM_FORCE_MODE && !forceModeUnlocked || nextItemId == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked);
            
            if(s_menuState == 19)
            {
                skipCurrent = false;
            }
            
            //skip locked items and items that cannot be selected
            while ((skipCurrent || 
            	   (s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_MENU_OPTION &&
            	    s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_SWITCHER &&
            	    s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_SWITCHER_INC_LANG)))
            {   
            	tmp = (tmp+1)%s_menuItemsCount;
            	nextItemId = s_menuItems[tmp];
                forceModeUnlocked = rewardIsSuccessUnlocked(0);
                customModeUnlocked = rewardIsSuccessUnlocked(1);
                skipCurrent = (nextItemId == TXT_ID_MENU_ITEM_FORCE_MODE && !forceModeUnlocked || nextItemId == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked);
            }
            
            s_itemSelected = tmp ;
        }
        //go up the menu
        else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0 && s_menuState != 18 && s_menuState != 16 && s_menuState != 17 && s_menuState != 25 && s_menuState != 30 && s_menuState != 29 && s_menuState != 28 && s_menuState != 27
                && s_menuState != 26 && s_menuState != 4 && s_menuState != 8)
        {
            int tmp = s_itemSelected - 1;
            boolean skipCurrent = false;
            if (tmp > 0)
            {
                int selectedItemId = s_menuItems[tmp];
                forceModeUnlocked = rewardIsSuccessUnlocked(0);
                customModeUnlocked = rewardIsSuccessUnlocked(1);
                skipCurrent = (selectedItemId == TXT_ID_MENU_ITEM_FORCE_MODE && !forceModeUnlocked || selectedItemId == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked);
                if(s_menuState == 19)
                {
                    skipCurrent = false;
                }
            }

            while ((skipCurrent || tmp >=0 &&
            	   (s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_MENU_OPTION &&
            	    s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_SWITCHER &&
            		s_menuItemsTypes[tmp] != MENU_ITEM_TYPE_SWITCHER_INC_LANG)))
            {
            	tmp--;
            	if(tmp < 0)
            		tmp = s_menuItemsCount-1;
            	
                int prevItemId = s_menuItems[tmp];
                forceModeUnlocked = rewardIsSuccessUnlocked(0);
                customModeUnlocked = rewardIsSuccessUnlocked(1);
                skipCurrent = (prevItemId == TXT_ID_MENU_ITEM_FORCE_MODE && !forceModeUnlocked || prevItemId == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked);
                if(s_menuState == 19)
                {
                    skipCurrent = false;
                }
            }
            
            s_itemSelected = tmp;
        }

        //change the item
        if (s_menuItemsTypes[s_itemSelected] == MENU_ITEM_TYPE_SWITCHER || s_menuItemsTypes[s_itemSelected] == MENU_ITEM_TYPE_SWITCHER_INC_LANG)
        {
            if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0 || ((AALDevice.s_virtualKeysPressed & 0x40000) != 0 && s_menuState == 5))
            {
                //add option offset
                s_isOptionChanged = true;
                s_menuItemsData[s_itemSelected][1] = (s_menuItemsData[s_itemSelected][1] + 1) % (s_menuItemsData[s_itemSelected].length - 2);
                if (s_menuItemsData[s_itemSelected][1] < 0)
                    s_menuItemsData[s_itemSelected][1] += s_menuItemsData[s_itemSelected].length - 2;
            }
        }
        else if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0 && s_menuState != 18 && s_menuState != 16 && s_menuState != 17 && s_menuState != 25 && s_menuState != 30 && s_menuState != 29 && s_menuState != 28 && s_menuState != 27 && s_menuState != 26 && s_menuState != 4)
        {
            s_previousPreviousItemSelected = s_previousItemSelected;
            s_previousItemSelected = s_menuState;
            //switch state
            initMenuState(s_menuItemsDestinationState[s_itemSelected]);
            
            loadMusic(112,true);
            playMusic();
        }
    }


    public static void updateMenuState()
    {

        //confirming the exit dialog saves the data and quits
        if((AALDevice.s_virtualKeysPressed & 0x60040) != 0 && s_menuState == 8)
        {
            rmsSaveData();
            exit();
        }

        //back key in state 6 restarts the menu animation from state 0
        if (s_menuState == 6 && (AALDevice.s_virtualKeysPressed & 0x80000) != 0)
        {
            s_previousPreviousItemSelected = -1;
            s_previousItemSelected = -1;
            s_isMenuAnimationFinished = false;
            initMenuState(0);
            return;
        }

        //CUSTOM MODE MENU UPDATE - ONLY WHEN THE CURRENT STATE IS CUSTOM MODE
        if (s_menuState == 4)
        {
            updateCustomMode();
            return;
        }

        //return to previous item in state list
        else if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0 && s_previousItemSelected != -1 && (s_menuState != 5))
        {
            if (s_menuState == 7 && s_highscoreState != 0)
            {
                updateHighscore();
                return;
            }
            else if (s_menuState == 7 && s_highscoreState == 0)
                cleanupHighscore();

            if(s_menuState == 20 || s_menuState == 21  || s_menuState == 22)
                GTKBluetooth.cleanupBluetooth();


            initMenuState(s_previousItemSelected);
            s_previousItemSelected = s_previousPreviousItemSelected;
            s_previousPreviousItemSelected = -1;
            return;
        }
        else if (s_menuState == 7)
        {
            updateHighscore();
            return;
        }
        else if (s_menuState == 5)
        {
            //back key returns to menu state 0
            if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
            {
                initMenuState(0);
                return;
            }
        }

        //multiplayer menu on each update
        else if (s_menuState == 20 || s_menuState == 21 || s_menuState == 22)
        {
            updateMenuBluetooth();
            return;
        }
        else if(s_menuState == 24) 
        {
        	return;
        }

        else if (s_menuState == 15)
        {
            //yes - reset the options
            if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0)
            {
                stopMusic();
                AALDevice.cleanupSounds();

                isMusicEnabled = false;
                isFXEnabled = false;

                AALDevice.vibrationSetEnabled(false);

                //reset custom mode + rms
                s_selectedTimer = 60;
                s_gameDifficulty = 0;
                s_battleRounds = 2;

                isForceModeNew = true;
                isCustomModeNew = true;

                isCustomModeDataSaved = false;

                TKFighter.s_currentKeymap = 0;

                cleanupRewardSystem();
                initRewardSystem();

                s_rewardUnlockedSuccess = 0x00;
                s_rewardMoney = 0;
                for (int i = 0; i < 2; i++)
                    rewardUnlockSuccess(2 + i, false);

                rmsResetCustom();
                cleanupCustomMode();

                rmsSaveData();
                rmsSaveInitialData();
                rmsResetTFMData();
                rmsLoadInitialData();
                rmsLoadData();

                initMenuState(5);
                
                loadMusic(112,true);
                playMusic();
            }
            //no - return to options
            else if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
            {
                //comeback to options
                initMenuState(5);
            }
            return;
        }
        if (!s_isMenuAnimationFinished)
        {
        	s_isMenuAnimationFinished = true;

            for (int i = 0; i < s_menuItemsCount; i++)
            {
                if (i*200 < s_menuStateTimer)
                {
                    s_menuItemsCurrentX[i] = easyInOutInterpolate( - s_viewportWidth, 15, s_menuStateTimer - (i*200)-300, 400) >> 8;
                    if (s_menuItemsCurrentX[i] != 15)
                        s_isMenuAnimationFinished = false;
                }
                
                if(s_menuState == 14 || s_menuState == 5 || s_menuState == 0)
                {
                	s_menuItemsCurrentX[i] += 0;
                }
            }
            if (s_menuState == 0)
            {
                if (s_lingCurrentY != s_viewportHeight && s_logoCurrentX != s_viewportCenterX)
                {
                    s_lingCurrentY = easyInOutInterpolate(s_viewportHeight + s_lingHeight, s_viewportHeight, s_menuStateTimer - 0, 300) >> 8;
                    s_logoCurrentX = easyInOutInterpolate(-s_logoWidth, s_viewportCenterX, s_menuStateTimer - 0, 300) >> 8;
                }
            }
        }
        
        else
        {
            if (s_menuItemsTypes.length > 1)
            {
                updateMenuSelection();
            }

            switch (s_menuState)
            {
                case 5: //keymap and language settings
                	TKFighter.s_currentKeymap = s_menuItemsData[1][1];
                	
                	if ((langPackNames.length != 1) && s_currentLanguage != s_menuItemsData[3][2 + s_menuItemsData[3][1]])
                	{
                		s_currentLanguage = s_menuItemsData[3][2 + s_menuItemsData[3][1]];
                		try
                		{
                			readLocalizationData(140,langPackNames[s_currentLanguage]);
                		}
                		catch (IOException e)
                		{
                			e.printStackTrace();
                		}
                	}

                    break;
                
                case 14:
                	//turn on or off the countdown timer
                	if(s_menuItemsData[2][2 + s_menuItemsData[2][1]] != 544)
                		s_selectedTimer = Integer.parseInt(getLocalizedString(s_menuItemsData[2][2 + s_menuItemsData[2][1]]));
                	else
                		s_selectedTimer = -1;

                    //set game difficulty
                    s_gameDifficulty = s_menuItemsData[1][1];

                    //set the battle rounds (fights to win)
                    s_battleRounds = Integer.parseInt(getLocalizedString(s_menuItemsData[3][2 + s_menuItemsData[3][1]]));
                    
                    if(s_itemSelected == 4) {
                    	//music only
                    	if (s_menuItemsData[4][1] == 1) {
                    		if(s_isOptionChanged) {
                    			AALDevice.cleanupSounds();
                    			isMusicEnabled = true;
                    			isFXEnabled = false;
                    			loadMusic(117, false);
                    			
                				s_isConfirmationSoundPlayed = true;
                    			
                    			playMusic();
                    		}
	                    //FX only
                    	} else if (s_menuItemsData[4][1] == 2) {
                        	if(s_isOptionChanged) {
                        		stopMusic();
                        		AALDevice.cleanupSounds();
                        		isMusicEnabled = false;
                        		isFXEnabled = true;
                        		loadMusic(112,true);
                        		playMusic();
                        	} 
                        //MUTE
                    	} else {
                    		if (s_isOptionChanged) {
                    			stopMusic();
                    			AALDevice.cleanupSounds();
                    			isMusicEnabled = false;
                    			isFXEnabled = false;
                    		}
                    	}
                    	
                    	
                    }
                    if(s_itemSelected == 5) {
                    	//VIBRATION ON
                    	if (s_menuItemsData[5][1] == 0) {
                    		if (s_isOptionChanged) {
                    			AALDevice.vibrationSetEnabled(true);
                    			playVibration();
                    		}
                    	//VIBRATION OFF
                    	} else {
                    		if(s_isOptionChanged)
                    			AALDevice.vibrationSetEnabled(false);
                    	}
                    }
                    
                    break;
            }
        }

        //save all data from menu again if you select something in option menu
        if (s_isOptionChanged)
            rmsSaveInitialData();

        s_isOptionChanged = false;
    }


    /**
	 * - Drawing menu -
	 */


    public static void drawSimpleMenu()
    {
    }

    public static void drawMenu()
    {
        //font presets
        setFont(0);


        if(s_menuState == 24)
        	return;
        
        s_menuAnimations[MENU_ANIM_TOP_GRADIENT].drawInstance(0, s_menuOptions, 0 + s_viewportCenterX, 0 + 30, 0);
        s_menuAnimations[MENU_ANIM_TOP_BAR].drawInstance(0, s_menuOptions, 0 + s_viewportCenterX, 0 + 30, 0);
        
        s_menuAnimations[MENU_ANIM_GRADIENT].drawInstance(0, s_menuBackgroundGradient, 0, 0 + 30, 0);
        
        if(s_menuState == 4)
        {
        	drawCustomMode();
        	drawScrollableFrame();
        	return;
        } 
        
        else if(s_menuState == 7) {
            drawHighscore();
            return;
        } else {
	        s_menuAnimations[MENU_ANIM_LOGO].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 0 + 30, 0);
	        s_menuAnimations[MENU_ANIM_LING].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);
        }
        
        if(s_menuState == 20 || s_menuState == 21 || s_menuState == 22)
        {
            drawMenuBluetooth();
        }
        else
        {
            //draw menu options
            for (int i = 0; i < s_menuItemsCount ; i++)
            {
                int j = i;

                //draw that rectangle
                if (s_menuItemsTypes[j] == MENU_ITEM_TYPE_TEXTBOX) {
                	drawScrollableFrame();
                	continue;
                }
                
                String itemText; //displayed item text
                if (s_menuItemsTypes[j] == MENU_ITEM_TYPE_SWITCHER || s_menuItemsTypes[j] == MENU_ITEM_TYPE_SWITCHER_INC_LANG)
                {
                	if(s_menuItems[j] != 590)
                	{
                        itemText = getLocalizedString(s_menuItems[j]) + ": " + getLocalizedString(s_menuItemsData[j][2 + s_menuItemsData[j][1]]);
                	}
                	else
                	{
                        itemText = getLocalizedString(s_menuItems[j]) + ": " +langPackNames[s_menuItemsData[j][2 + s_menuItemsData[j][1]]]; //system + language;
                	}
                }
                else
                {
                    itemText = getLocalizedString(s_menuItems[j]);
                }
                boolean isLocked = false;
                if(s_menuItems[j] == TXT_ID_MENU_ITEM_MORE_GAMES && s_menuItemsTypes[j] != MENU_ITEM_TYPE_SWITCHER && s_menuItemsTypes[j] != MENU_ITEM_TYPE_SWITCHER_INC_LANG)
                {
                    setFont(3);
                    
                    if (s_itemSelected == j && s_isMenuAnimationFinished)
                    {
                        setColor(0x000000);
                        AALDevice.s_activeGraphics.fillRect(s_viewportLeft, s_menuItemsCurrentY[i]-18, s_viewportWidth, 18);
                        if (!isLocked)
                            s_menuAnimations[MENU_ANIM_SELECTION].drawInstance(1, s_menuOptions, 6 + MENU_YELLOW_BALL_SPACING_X, ((s_menuItemsCurrentY[i]+1)), 0);
                    }
                }
                
                //highlight the selected menu item
                else if (s_itemSelected == j && s_isMenuAnimationFinished)
                {
                    setColor(0x000000);
                    AALDevice.s_activeGraphics.fillRect(s_viewportLeft, s_menuItemsCurrentY[i]-18, s_viewportWidth, 18);
                    if(s_menuState == 14 || s_menuState == 5 || s_menuState == 0 )
                        MENU_YELLOW_BALL_SPACING_X = 0;
                    if (!isLocked)
                        s_menuAnimations[MENU_ANIM_SELECTION].drawInstance(1, s_menuOptions, 6 + MENU_YELLOW_BALL_SPACING_X, ((s_menuItemsCurrentY[i]+1)), 0);
                    setMenuYellowFont();
                }
                else
                {
                    setFont(0);
                }
                
                if(AALDevice.s_pointerY > s_menuItemsCurrentY[i]-18 && AALDevice.s_pointerY < s_menuItemsCurrentY[i])
                {
                    s_itemSelected = i;
                }
                
                //first item aligned right, other items - aligned left
                if (j == 0)
                {
                	setMenuYellowFont(); //highlight this
                    drawString(itemText, s_viewportWidth+s_viewportLeft-9, 0 + s_menuItemsCurrentY[i], 40);
                }
                else
                {
                	int currentItem = s_menuItems[j];
                	boolean forceModeUnlocked = rewardIsSuccessUnlocked(0);
                	boolean customModeUnlocked = rewardIsSuccessUnlocked(1);
                	
                	isLocked = currentItem == TXT_ID_MENU_ITEM_FORCE_MODE
                			&& !forceModeUnlocked || currentItem == TXT_ID_MENU_ITEM_CUSTOM_MODE && !customModeUnlocked;

                    if(s_menuState == 19)
                    {
                        isLocked = false;
                    }

                        if(!isLocked) {
                        	 if ((currentItem == TXT_ID_MENU_ITEM_FORCE_MODE && isForceModeNew && s_menuState != 19) || (currentItem == TXT_ID_MENU_ITEM_CUSTOM_MODE && isCustomModeNew && s_menuState != 19))
                        	 {
                                 s_menuNewAnimation.drawInstance(1, s_menuOptions, s_viewportLeft+s_viewportWidth-s_menuItemsCurrentX[i]+12+0, s_menuItemsCurrentY[i]-4+0, 0);
                        	 }
                            drawString(itemText,  s_menuItemsCurrentX[i], 0 + s_menuItemsCurrentY[i], 36);
                        } else {
                            //draw the lock
                            setMenuYellowFont();
                            s_menuLockAnimation.drawInstance(1, s_menuOptions, s_menuItemsCurrentX[i]-1, ((0 + s_menuItemsCurrentY[i]-2)), 0);
                            drawString(itemText,  s_menuItemsCurrentX[i], 0 + s_menuItemsCurrentY[i], 36);
                            setFont(0);
                        }
                    

                }
            }
        }
    }




    public static void cleanupMenu()
    {
        //RELEASE ALL MENU RESOURCES
        s_menuBackgroundLing = null;
        s_menuBackgroundLogo = null;
        s_menuBackgroundGradient = null;

        s_menuOptions = null;

        s_menuAnimations = null;

        s_menuItems = null;
        s_menuItemsTypes = null;
        s_menuItemsCurrentX = null;
        s_menuItemsCurrentY = null;

        s_menuNewAnimation = null;
        s_menuLockAnimation = null;
        
        cleanupScrollableFrame();
        cleanupHighscore();
        
        releaseFont(3);
    }


    //fake padlock, always drawn at a fixed position
    public static void drawFakePadlock(int x, int y )
    {
        x = 30;
        y = 124;

        AALDevice.s_activeGraphics.translate(x, y);

        AALDevice.s_activeGraphics.setColor(0x484848);

        AALDevice.s_activeGraphics.fillRect(0, 6, 13, 9);
        AALDevice.s_activeGraphics.fillRect(0, 4, 3, 2);
        AALDevice.s_activeGraphics.fillRect(10, 4, 3, 2);
        AALDevice.s_activeGraphics.fillRect(1, 3, 1, 1);
        AALDevice.s_activeGraphics.fillRect(11, 3, 1, 1);
        AALDevice.s_activeGraphics.fillRect(2, 2, 3, 2);
        AALDevice.s_activeGraphics.fillRect(8, 2, 3, 2);
        AALDevice.s_activeGraphics.fillRect(3, 1, 7, 2);
        AALDevice.s_activeGraphics.fillRect(5, 0, 3, 1);

        AALDevice.s_activeGraphics.setColor(0xADADAD);
        AALDevice.s_activeGraphics.fillRect(1, 11, 11, 3);
        AALDevice.s_activeGraphics.setColor(0xCFCFCF);
        AALDevice.s_activeGraphics.fillRect(1, 8, 11, 3);
        AALDevice.s_activeGraphics.setColor(0xE6E6E6);
        AALDevice.s_activeGraphics.fillRect(1, 7, 11, 1);

        AALDevice.s_activeGraphics.setColor(0x000000);

        AALDevice.s_activeGraphics.fillRect(5, 10, 3, 3);
        AALDevice.s_activeGraphics.fillRect(6, 8, 1, 2);

        AALDevice.s_activeGraphics.setColor(0xADADAD);
        AALDevice.s_activeGraphics.fillRect(1, 4, 1, 2);
        AALDevice.s_activeGraphics.setColor(0xCFCFCF);
        AALDevice.s_activeGraphics.fillRect(2, 3, 1, 1);
        AALDevice.s_activeGraphics.fillRect(3, 2, 2, 1);
        AALDevice.s_activeGraphics.setColor(0xE6E6E6);
        AALDevice.s_activeGraphics.fillRect(5, 1, 3, 1);
        AALDevice.s_activeGraphics.fillRect(8, 2, 2, 1);
        AALDevice.s_activeGraphics.fillRect(10, 3, 1, 1);
        AALDevice.s_activeGraphics.fillRect(11, 4, 1, 2);

        AALDevice.s_activeGraphics.translate(-x, -y);
    }

    public static boolean skCheck = false;
    public static boolean s_wtf = false;
    public static int s_wtfColor = 0x000000;

    private final static int CHARACTER_SELECTION_MENU_BG = 0; //index

    //custom gui elements for ingame
    private static int outfitNameWidth = 0;
    
    public static AALTileset s_outgameCharacterSelectionTileset;
    public static AALTileset s_outgameCharacterSelectionBackgroundTileset;
    public static AALTileset s_outgameCharacterSelectionCharactersBigTileset;
    public static AALTileset s_outgameCharacterSelectionLockedTileset;
    
    public static AALTileset s_ingameTileset;
    
    public static boolean s_blockCharacterSelection = false;
    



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
	private static final int CHARACTER_SELECTION_FACES_ANIMATION_DURATION = 100;
	private static int[] s_facesDestinationX;
	private static int[] s_facesCurrentX;

	// Selection cursor
	private static int s_playerSelectorX;
	private static int s_playerSelectorY;
	private static int s_playerCurrentSelectorX;
	private static int s_playerCurrentSelectorY;
	private static int s_playerSelectorDestinationX;
	private static int s_playerSelectorDestinationY;
	private static int s_characterSelectionStateTimer;

	public static final int CPU_RANDOM_SELECTION_DURATION = 1000;
	public static int s_desiredCPUCharacter;

	public static int s_CPURandomSelectionTimer;

	public static final int CHARACTER_SELECTION_STATE_INTRO = 0;
	public static final int CHARACTER_SELECTION_STATE_MAIN = 1;
	public static final int CHARACTER_SELECTION_STATE_OUTFIT_SELECT = 2;
	public static final int CHARACTER_SELECTION_STATE_PRE_VS_SCREEN = 3;
	public static final int CHARACTER_SELECTION_STATE_VS_SCREEN = 4;
	public static final int CHARACTER_SELECTION_STATE_OUTRO = 5;
	public static final int CHARACTER_SELECTION_STATE_FINISHED = 6;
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

    private static int s_topBarTitleCurrentX = TOP_BAR_TITLE_STARTING_X;

    // Faces (aka small boxes)
    private static final int FACES_SMALL_DELAY[] = {250, 150, 100, 350, 250, 200, 450, 350, 300}; // Current X of each small face

    private static int s_changeTimer = 0; // In order to avoid the change of the selection when the interpolation timer has not finished
    private static int s_randomFrameCount = 0; // To select the random character
    private static int s_currentSelectedCharacter = 0; // Used to know which character is selected as player of the fight.
    private static int s_selectedCPU = -1; // Used to know which character is selected as opponent
    private static boolean s_isPlayerSelected = false; // Used to know if a character has been selected as player
    private static boolean s_isCPUSelected = false;

    // Bitfield of the characters available in the character selection screen
    static int s_availableCharacters = 0xFFFF;

            public static void updateCharacterSelectionScreen()
            {
              // Wait for a key to leave the pause screen
              if (s_isPauseScreenDisplayed)
              {
                if (AALDevice.s_anyKeyPressed)
                {
                  s_isPauseScreenDisplayed = false;

              loadMusic(126, false);
              playMusic();

            }

            return;
          }

          boolean isAnimationFinished = true;


      s_characterSelectionStateTimer += s_elapsedTimeClamped;

      switch(s_characterSelectionState)
      {
        case 0: /*INIT*/
        {
          // Rectangle Bar on Top Interpolation Movement
          s_topBarTitleCurrentX = easyInOutInterpolate(TOP_BAR_TITLE_STARTING_X, 0, s_characterSelectionStateTimer, TOP_BAR_TITLE_ANIMATION_DURATION) >> 8;

          // VS Sign start position
          s_vsSignCurrentY = 30;
          // Big Box Left Interpolation Movement
          s_bigBoxLeftCurrentX = easyInOutInterpolate(-s_bigBoxWidth, 45, Math.max(0, s_characterSelectionStateTimer-BIG_BOX_ANIMATION_DELAY), BIG_BOX_ANIMATION_DURATION) >> 8;
          // Big Box Right Interpolation Movement
          s_bigBoxRightCurrentX = -s_bigBoxWidth;

          // Small Faces Interpolation Movement
          for(int i = 0; i < 9; i++) {
            s_facesCurrentX[i] = (-s_smallBoxWidth * Math.max(100-Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 0) +
                          Math.min(Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 100) * s_facesDestinationX[i])/100;
          }

          // Check the state change
          if(s_characterSelectionStateTimer > CHARACTER_SELECTION_INTRO_STATE_DURATION) {
            characterSelectionInitState(1);
          }
        }
        break;
        case 1: /*WAITING INPUT*/
        {
          // Softkey handling
          if(s_selectedPlayer != 7 && !s_isPlayerSelected) {
            if((s_selectedPlayer < 8 && !rewardIsFighterUnlocked(s_selectedPlayer)) || (s_selectedPlayer == 8 && !rewardIsFighterUnlocked(s_selectedPlayer-1))) {
              setSoftkey(-1, true);
            }
            else {
              setSoftkey(0, true);
            }
          }
          else if(!s_isPlayerSelected || !s_isCPUSelectedAtRandom) {
            setSoftkey(0, true);
          }

          if(s_changeTimer>0) {
            s_changeTimer = Math.max(s_changeTimer-s_elapsedTimeClamped, 0);
            s_playerCurrentSelectorX = easyInOutInterpolate(s_playerSelectorX, s_playerSelectorDestinationX, 100-s_changeTimer, 100)>>8;
            s_playerCurrentSelectorY = easyInOutInterpolate(s_playerSelectorY, s_playerSelectorDestinationY, 100-s_changeTimer, 100)>>8;
            break;
          }


          // VS sign and right big box slide in once the player is selected
          if(s_isPlayerSelected && s_vsSignCurrentY != 120) {
            s_vsSignCurrentY = easyInOutInterpolate(30, 120, Math.max(0, s_characterSelectionStateTimer-VS_SIGN_ANIMATION_DELAY), VS_SIGN_ANIMATION_DURATION)>>8;
            s_bigBoxRightCurrentX = easyInOutInterpolate(-s_bigBoxWidth, 45, Math.max(0, s_characterSelectionStateTimer-BIG_BOX_ANIMATION_DELAY), BIG_BOX_ANIMATION_DURATION) >> 8;

            //Initialize CPU Random Selection counter
            s_CPURandomSelectionTimer = 0;
            break;
          }

          if(s_isCPUSelected && s_characterSelectionStateTimer < 800) {
            if(s_selectedCPU == 7){
              s_selectedCPU = s_randomFrameCount;
            }
            break;
          }
          else if(s_isCPUSelected) {
            characterSelectionInitState(3);
          }


          // Selection key
          if((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
          {
            if(s_isPlayerSelected && !s_isCPUSelectedAtRandom) {
              s_isCPUSelected = true;
              s_characterSelectionStateTimer = 0;

              loadMusic(112, true);
              playMusic();
            }
            else if(!s_isPlayerSelected) {

              if(s_selectedPlayer == 7 || ((s_selectedPlayer != 8 && rewardIsFighterUnlocked(s_selectedPlayer)) || (s_selectedPlayer == 8 && rewardIsFighterUnlocked(s_selectedPlayer-1)))) {
                loadMusic(112, true);
                playMusic();

                // Random character
                if(s_selectedPlayer == 7) {
                  s_selectedPlayer = s_randomFrameCount;
                  while (!rewardIsFighterUnlocked(s_selectedPlayer))
                    s_selectedPlayer = (s_selectedPlayer+1)%8;
                  if(s_selectedPlayer == 7) {
                    s_selectedPlayer++;
                  }
                }

                s_selectedCPU = 0; // Default CPU character
                s_isPlayerSelected = true; // First player selected
                s_characterSelectionStateTimer = 0; // Reset the timer for this state

                if(s_ingameState == 1 && s_storyModeCurrentFight == 0) {
                  // Set the hidden char that was automatically selected as cpu available again
                  s_availableCharacters |= (1 << s_desiredCPUCharacter);

                  if(s_selectedPlayer != 8) {
                    s_desiredCPUCharacter = findCharacterSelectionid(FIGHTERS_WALKTHROUGH[s_selectedPlayer][s_storyModeCurrentFight]);
                  }
                  else {
                    s_desiredCPUCharacter = findCharacterSelectionid(FIGHTERS_WALKTHROUGH[7][s_storyModeCurrentFight]);
                  }

                  // Set the new cpu available
                  s_availableCharacters ^= (1 << s_desiredCPUCharacter);
                }

                // Arcade mode walktrhough
                if(s_ingameState == 0 && s_arcadeModeCurrentFight == 0) {
                  clearArcadeModeWalkthrough();
                  prepareArcadeModeWalkthrough(s_selectedPlayer);


                  // Set the hidden char that was automatically selected as cpu available again
                  s_availableCharacters |= (1 << s_desiredCPUCharacter);

                  s_desiredCPUCharacter = findCharacterSelectionid(s_arcadeModeWalkthrough[0]);
                  // Set the new cpu available
                  s_availableCharacters ^= (1 << s_desiredCPUCharacter);
                }

                // Set the selection over the current character
                s_currentSelectedCharacter = 0;
                s_playerSelectorX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter%3);
                s_playerSelectorY = 175 + (47) * (s_currentSelectedCharacter/3);
                s_playerCurrentSelectorX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter%3);
                s_playerCurrentSelectorY = 175 + (47) * (s_currentSelectedCharacter/3);
                s_playerSelectorDestinationX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter%3);
                s_playerSelectorDestinationY = 175 + (47) * (s_currentSelectedCharacter/3);

                if(s_isCPUSelectedAtRandom) {
                  setSoftkey(-1, true);
                  s_blockCharacterSelection = true;
                }
                else {
                  setSoftkey(0, true);
                }

                if(s_isCPUSelectedAtRandom && s_ingameSubState != 120) {
                  setSoftkey(-1, false);
                }
                else {
                  setSoftkey(1, false);
                }

                int outfitsCount =  rewardGetAvailableOutfits(getSelectedPlayerId(), s_characterSelectionOutfitsBuffer);

                // Skip the outfit selection in this mode
                if(s_ingameState == 3) {
                  characterSelectionInitState(6);
                  return;
                }

                // Outfit selection when more than one outfit is available
                if(outfitsCount > 1 && rewardIsSuccessUnlocked(0x01))
                {
                  characterSelectionInitState(2);
                  return;
                }
                else
                {
                  // Select the outfit for the selected character
                  s_characterSelectionOutfitIndexInBuffer = 0;
                }

                if(s_ingameState == 3) {
                  characterSelectionInitState(6);
                }


              }
              return;
            }

            // Reset the pressed keys
            AALDevice.clearKeyStates();
          }

            if (updateSelection()) {
            // Transform the destination into the source for the interpolation
            s_playerSelectorX = s_playerSelectorDestinationX;
            s_playerSelectorY = s_playerSelectorDestinationY;

            // Recalculate destination (current selected character)
            s_playerSelectorDestinationX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter%3);
            s_playerSelectorDestinationY = 175 + (47) * (s_currentSelectedCharacter/3);

            if(s_isPlayerSelected) {
              s_selectedCPU = s_currentSelectedCharacter;
            }
            else {
              s_selectedPlayer = s_currentSelectedCharacter;
            }
          }

          // Right softkey: back to the menu
          if((AALDevice.s_virtualKeysPressed & 0x80000) != 0 &&
              s_softkeyRightTextId == 1 &&
              (!s_isPlayerSelected && s_ingameSubState != 120 || s_ingameSubState == 120 || s_characterSelectionState == 2)
            )
          {
            cleanupCharacterSelectionScreen();
            outgameInitState(2);
            if (s_ingameState != 4)
            {
              initMenuState(1);
                      s_previousItemSelected = 0;
            }
            else
            {
              initMenuState(2);
            }
          }
        }
        break;
        case 2: /*OUTFIT SELECTION*/
        {
          int outfitsCount =  rewardGetAvailableOutfits(getSelectedPlayerId(), s_characterSelectionOutfitsBuffer);

          if((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
          {
            if(--s_characterSelectionOutfitIndexInBuffer < 0) {
              s_characterSelectionOutfitIndexInBuffer = outfitsCount-1;
            }
          }
          else if((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
          {

            if(++s_characterSelectionOutfitIndexInBuffer >= outfitsCount) {
              s_characterSelectionOutfitIndexInBuffer = 0;
            }
          }
          else if((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
          {
            loadMusic(112, true);
            playMusic();
            characterSelectOutfitValidated();
            return;
          }
          // Right softkey: back to the menu
          else if((AALDevice.s_virtualKeysPressed & 0x80000) != 0 &&
              s_softkeyRightTextId == 1 &&
              (!s_isPlayerSelected && s_ingameSubState != 120 ||  s_ingameSubState == 120 || s_characterSelectionState == 2)
            )
          {
            cleanupCharacterSelectionScreen();
            outgameInitState(2);
            if (s_ingameState != 4)
            {
              initMenuState(1);
                      s_previousItemSelected = 0;
            }
            else
            {
              initMenuState(2);
            }
                  s_previousItemSelected = 0;
          }
        }
        break;
        case 3: /*FACES OUT*/
        {
          for(int i = 0; i < 9; i++) {
            s_facesCurrentX[i] = (s_facesDestinationX[i] * Math.max(100-Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 0) +
                          Math.min(Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 100) * -s_smallBoxWidth)/100;
            if(s_facesCurrentX[i] != -s_smallBoxWidth) {
              isAnimationFinished = false;
            }
          }

          s_bigBoxRightCurrentY = linearInterpolate(115, (s_viewportHeight * 4)/5, s_characterSelectionStateTimer-FACES_SMALL_DELAY[0], 600);
          s_vsSignCurrentY = linearInterpolate(120, (s_viewportHeight * 4)/5-s_bigBoxHeight+0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[0], 600);
          s_bigBoxLeftCurrentY = linearInterpolate(115, (s_viewportHeight * 4)/5-s_bigBoxHeight-s_vsSignHeight+0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[0], 600);

          if(s_characterSelectionStateTimer-FACES_SMALL_DELAY[0] < 600) {
            isAnimationFinished = false;
          }

          s_characterLeftNameCurrentX = linearInterpolate(s_viewportWidth+getStringWidth(s_characterLeftName), s_bigBoxLeftCurrentX + ((s_bigBoxWidth*2)/3), s_characterSelectionStateTimer-FACES_SMALL_DELAY[0], 600);
          s_characterRightNameCurrentX = linearInterpolate(-getStringWidth(s_characterRightName), s_viewportWidth -s_bigBoxRightCurrentX - ((s_bigBoxWidth*2)/3), s_characterSelectionStateTimer-FACES_SMALL_DELAY[0], 600);

          if(s_characterSelectionStateTimer-FACES_SMALL_DELAY[0] < 600) {
            isAnimationFinished = false;
          }

          if(isAnimationFinished) {
            characterSelectionInitState(4);
            break;
          }

        }
        break;

        case 4:
        {
          try
          {
            Thread.sleep(200);
          } catch (Exception e) {}

          characterSelectionInitState(5);
        }
        break;

        case 5:
        {
          try
          {
            Thread.sleep(200);
          } catch (Exception e) {}

          characterSelectionInitState(6);
        }
        break;
      }
    }

    private static void characterSelectOutfitValidated()
    {
      s_allModesPlayerOutfitId = s_characterSelectionOutfitsBuffer[s_characterSelectionOutfitIndexInBuffer];

      if(s_ingameState == 3) {
        characterSelectionInitState(6);
        return;
      }
      characterSelectionInitState(1);
    }

    public static int getSelectedPlayerId()
    {
      return SLOTS_CHARACTER_TRANSLATION[s_selectedPlayer];
    }

    public static int getSelectedPlayerOutfitId()
    {
      if (s_characterSelectionOutfitsBuffer != null)
      {
        return s_characterSelectionOutfitsBuffer[s_characterSelectionOutfitIndexInBuffer];
      }

      return -1;
    }

    public static int getSelectedCPUId()
    {
      return SLOTS_CHARACTER_TRANSLATION[s_selectedCPU];
    }

    private static boolean updateSelection()
    {
      // Random CPU selection: cycle through the slots for a while, then pick the desired CPU character

      if(s_isCPUSelectedAtRandom && (s_isPlayerSelected || !s_isCPUSelectedAtRandom)) {
        if (s_CPURandomSelectionTimer <CPU_RANDOM_SELECTION_DURATION)
        {
          s_blockCharacterSelection = true;
          // Search for another random number different to current one
          int prevChar = s_currentSelectedCharacter;

          while(s_currentSelectedCharacter == 7 || prevChar == s_currentSelectedCharacter ) {
            s_currentSelectedCharacter = getRandomInt(0, 8);
          }

          s_CPURandomSelectionTimer += s_elapsedTimeClamped;
        }
        else
        {
          //Pick cpu character to replace the random one
          if(s_desiredCPUCharacter != -1){
            s_currentSelectedCharacter = s_desiredCPUCharacter;
          }

          s_isCPUSelected = true; // Second player selected

          s_characterSelectionStateTimer = 0; // Reset the timer for this state
        }

        s_playerSelectorX = 74 + (s_smallBoxWidth + 15) * (s_currentSelectedCharacter%3);
        s_playerSelectorY = 175 + (47) * (s_currentSelectedCharacter/3);

        s_playerCurrentSelectorX = s_playerSelectorX;
        s_playerCurrentSelectorY = s_playerSelectorY;
        return true;
      }
      else if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0 && (s_currentSelectedCharacter + 3) < 9)
      {
        s_currentSelectedCharacter += 3;
        s_changeTimer = 100;
        return true;
      }
      else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0 && (s_currentSelectedCharacter - 3) >= 0)
      {
        s_currentSelectedCharacter -= 3;
        s_changeTimer = 100;
        return true;
      }
      else if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0  && (s_currentSelectedCharacter/3 == (s_currentSelectedCharacter-1)/3) && s_currentSelectedCharacter > 0)
      {
        s_currentSelectedCharacter--;
        s_changeTimer = 100;
        return true;
      }
      else if ((AALDevice.s_virtualKeysPressed & 0x4080) != 0  && (s_currentSelectedCharacter/3 == (s_currentSelectedCharacter+1)/3) && s_currentSelectedCharacter < 8)
      {
        s_currentSelectedCharacter++;
        s_changeTimer = 100;
        return true;
      }

      return false;
    }

    


    /**
     * String ids of the fighter names shown under the big box.
     * Index 7 is the random pick.
     */
    private static final int[] NAMES =
    {
        430,
        437,
        431,
        435,
        433,
        432,
        436,
        580,
        434,
        
    };            // Controls which face the random pick (?) is showing
    public static int s_selectedPlayer = 0;

    
    
    
    public static void drawBigBox(int p_x, int p_y, int p_selectedCharacter, boolean p_isCPU)
    {       
        // To fill the middle part of the box
        for (int i = 0; i < s_bigBoxWidth - 3; i++)
        {
            s_bigBoxBackground.drawInstance(0, s_outgameCharacterSelectionTileset, p_x - (s_bigBoxWidth >> 1) + i, p_y, 0);
        }
      
        s_bigBox.drawInstance(0, s_outgameCharacterSelectionTileset, p_x, p_y, 0);
        // Draw big box character selected thumbnail
        
        if (p_selectedCharacter == -1)
        {
            return;   
        } 
        else if (p_selectedCharacter != 7)
        {
            if (p_selectedCharacter < 8)
            {
                s_facesBig[p_selectedCharacter].drawInstance(0, s_outgameCharacterSelectionCharactersBigTileset, p_x, p_y, 0);

                if (!rewardIsFighterUnlocked(p_selectedCharacter) && !s_isPlayerSelected)
                {
                    int x = 0, y = 0;

                    AALDevice.s_activeGraphics.setClip(p_x - (s_bigBoxWidth >> 1) + 1, p_y - s_bigBoxHeight + 4, s_bigBoxWidth - 3, s_bigBoxHeight - 2);

                    while (x < s_bigBoxWidth)
                    {
                        while (y < s_bigBoxHeight)
                        {
                            drawSmallMesh(p_x - (s_bigBoxWidth >> 1) + x, p_y - s_bigBoxHeight + y);
                            y += getSmallMeshHeight();
                        }
                        y = 0;
                        x += getSmallMeshWidth();
                    }

                    AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);
                }
            }
            else
            {
                s_facesBig[7].drawInstance(0, s_outgameCharacterSelectionCharactersBigTileset, p_x, p_y, 0);

                if (!rewardIsFighterUnlocked(7) && !s_isPlayerSelected)
                {
                    int x = 0, y = 0;

                    AALDevice.s_activeGraphics.setClip(p_x - (s_bigBoxWidth >> 1) + 1, p_y - s_bigBoxHeight + 4, s_bigBoxWidth - 3, s_bigBoxHeight - 2);

                    while (x < s_bigBoxWidth)
                    {
                        while (y < s_bigBoxHeight)
                        {
                            drawSmallMesh(p_x - (s_bigBoxWidth >> 1) + x, p_y - s_bigBoxHeight + y);
                            y += getSmallMeshHeight();
                        }
                        y = 0;
                        x += getSmallMeshWidth();
                    }

                    AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);
                }
            }
        }
        else
        {
            s_facesBig[s_randomFrameCount].drawInstance(0, s_outgameCharacterSelectionCharactersBigTileset, p_x, p_y, 0);
        }

        // Draw character name
        {
            int currentCharacterNameX = p_x;
            
            boolean locked;
            // Fighter 8 uses the unlock state of fighter 7
            if ((p_selectedCharacter == 8) && (!rewardIsFighterUnlocked(p_selectedCharacter - 1)))
            {
                locked = true;
            }
            else
            {
                locked = ((p_selectedCharacter < 8) && (!rewardIsFighterUnlocked(p_selectedCharacter)));
            }
            // random never gets locked
             if ((NAMES[p_selectedCharacter]) == 580)
            {
                locked = false;
            }
            
            // Nothing is shown as locked once the player has been selected
            locked = (locked && !s_isPlayerSelected);
            

            if( p_selectedCharacter == 6 && !locked )
            { 
                if(p_x <  s_viewportWidth / 2) 
                {
                    currentCharacterNameX += 16;
                }
                else 
                {
                    currentCharacterNameX -= 16;
                }
            }
            

            if(locked)
            {
                currentCharacterNameX +=12;
            }                
            int currentCharacterNameY = p_y + 8;
            setMenuYellowFont();
            
            String characterName;
            if(locked)
            {
                characterName = getLocalizedString(467);
            } else {
                characterName = getLocalizedString(NAMES[p_selectedCharacter]);
            }
            
            if (s_characterSelectionState == 4 ||
                 s_characterSelectionState == 5   ||
                 s_characterSelectionState == 6  )
            {
                // Name goes above the box, centered on its side of the viewport
                
                currentCharacterNameY =  p_y - 24 - 8; 
                
               int rightSide = s_viewportLeft + (2 * GameMidlet.s_viewportWidth / 3) / 2;
               int leftSide =  0 + (2 * GameMidlet.s_viewportWidth / 3) / 2; 

               if (p_isCPU)
               {
                   currentCharacterNameX = p_x - 48; 
                   currentCharacterNameX = rightSide;
               }
               else
               {
                   currentCharacterNameX = p_x + 48;
                   currentCharacterNameX = s_viewportLeft + GameMidlet.s_viewportWidth - leftSide;
               }
                drawString(characterName, currentCharacterNameX, currentCharacterNameY, 17);
            } else if (s_characterSelectionState != 3) {
                drawString(characterName, currentCharacterNameX, currentCharacterNameY, 17);
            }
            
        }

    }
    

    
    private static void drawRedCross(int p_avatarId)
    {
        int crossX = 74 + (s_smallBoxWidth + 15) * (p_avatarId % 3) - s_smallBoxWidth / 2 + 3;
        int crossY = 175 + 47 * (p_avatarId / 3) - 1;
        
        AALDevice.s_activeGraphics.setColor(0xc41919);
        
        for (int i = 0; i < 3; i++)
        {
            AALDevice.s_activeGraphics.drawLine(crossX, crossY - i, crossX + s_smallBoxWidth - i - 6, crossY - s_smallBoxHeight + 6);
            AALDevice.s_activeGraphics.drawLine(crossX + i, crossY, crossX + s_smallBoxWidth - 6, crossY - s_smallBoxHeight + i + 6);
            
        }        
    }
    
    public static void drawCharacterSelectionScreen()
    {
        if (s_isPauseScreenDisplayed)
        {
            drawGradient(0, 0, s_viewportWidth, s_viewportHeight, 0xb4b4b4, 0x504c48);
            setFont(0);
            drawString(getLocalizedString(589), s_viewportCenterX, s_viewportHeight / 2, 33);
            return;
        }

        s_topBarBackground.drawInstance(0, s_outgameCharacterSelectionTileset, s_viewportCenterX, 30, 0);
        s_menuBackground.drawInstance(0, s_outgameCharacterSelectionBackgroundTileset, 0, 30, 0);
             
        String topRightText = getLocalizedString(468);
        int rightPadding = 5;
        
        setMenuYellowFont();
        drawString(topRightText, s_viewportLeft + s_viewportWidth - rightPadding, s_viewportTop + rightPadding, 24);
        
        // Title bar
        s_topBarTitle.drawInstance(0, s_outgameCharacterSelectionTileset, s_topBarTitleCurrentX, 30, 0);
        String stateTitle = "";

        switch (s_ingameState)
        {
            case 0:
                stateTitle = getLocalizedString(469);
                break;
            case 1:
                stateTitle = getLocalizedString(470);
                break;
            case 2:
                stateTitle = getLocalizedString(471);
                break;
            case 3:
                stateTitle = getLocalizedString(474);
                break;
        }
        

        setFont(0);
        drawString(stateTitle, s_viewportLeft + s_topBarTitleCurrentX + (((s_topBarTitleWidth - s_topBarTitleWidth / 8) / 2) - getStringWidth(stateTitle) / 2), (s_viewportTop + 30) + 1, 20);

        // Small faces
        for (int i = 0; i < 9; i++)
        {
            drawGradient(
                    175 + 47 * (i / 3) - s_smallBoxHeight + 4,
                    s_facesCurrentX[i] - s_smallBoxWidth / 2,
                    s_facesCurrentX[i] + s_smallBoxWidth / 2,
                    175 + 47 * (i / 3),
                    0xb4b4b4, 0x504c48);
            
            if (i != 7)
            {
                if (i != 8)
                {
                    s_facesSmall[i].drawInstance(0, s_ingameTileset, s_facesCurrentX[i], 175 + 47 * (i / 3), 0);

                    // Cover locked fighters with a mesh
                    if (!rewardIsFighterUnlocked(i) && !s_isPlayerSelected)
                    {
                        int x = 0, y = 0;

                        AALDevice.s_activeGraphics.setClip(s_facesCurrentX[i] - (s_smallBoxWidth >> 1) + 1, 175 + 47 * (i / 3) - s_smallBoxHeight + 4, s_smallBoxWidth - 3, s_smallBoxHeight - 2);

                        while (x < s_smallBoxWidth)
                        {
                            while (y < s_smallBoxHeight)
                            {
                                drawSmallMesh(s_facesCurrentX[i] - (s_smallBoxWidth >> 1) + x, 175 + 47 * (i / 3) - s_smallBoxHeight + y);
                                y += getSmallMeshHeight();
                            }
                            y = 0;
                            x += getSmallMeshWidth();
                        }

                        AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);
                    }
                }
                else
                {
                    s_facesSmall[i - 1].drawInstance(0, s_ingameTileset, s_facesCurrentX[i], 175 + 47 * (i / 3), 0);


                    if (!rewardIsFighterUnlocked(i - 1) && !s_isPlayerSelected)
                    {
                        int x = 0, y = 0;

                        AALDevice.s_activeGraphics.setClip(s_facesCurrentX[i] - (s_smallBoxWidth >> 1) + 1, 175 + 47 * (i / 3) - s_smallBoxHeight + 4, s_smallBoxWidth - 3, s_smallBoxHeight);

                        while (x < s_smallBoxWidth)
                        {
                            while (y < s_smallBoxHeight)
                            {
                                drawSmallMesh(s_facesCurrentX[i] - (s_smallBoxWidth >> 1) + x, 175 + 47 * (i / 3) - s_smallBoxHeight + y);
                                y += getSmallMeshHeight();
                            }
                            y = 0;
                            x += getSmallMeshWidth();
                        }

                        AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);
                    }
                }
            }
            else
            {
                s_questionMark.drawInstance(0, s_outgameCharacterSelectionTileset, s_facesCurrentX[i], 175 + 47 * (i / 3) + 0, 0);
            }
            
            s_smallBox.drawInstance(0, s_ingameTileset, s_facesCurrentX[i], 175 + 47 * (i / 3), 0);
        }
        
        
        // Big boxes
        switch (s_characterSelectionState)
        {
            // initial state 
            case 0:        
                drawBigBox(s_bigBoxLeftCurrentX, 115, -1, false);
                drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, 115, -1, false);
                break;               
            case 1:      
                s_randomFrameCount = (s_randomFrameCount + 1) % 8; // the random pick cycles through 8 faces
                                
                // Selector

                if (s_isPlayerSelected && s_vsSignCurrentY != 120)
                {
                    if (s_randomFrameCount % 2 == 0 || s_CPURandomSelectionTimer > 10)
                    {
                        s_smallBoxSelected.drawInstance(0, s_outgameCharacterSelectionTileset, s_playerCurrentSelectorX, s_playerCurrentSelectorY, 0);
                    }
                }
                else
                {
                    s_smallBoxSelected.drawInstance(0, s_outgameCharacterSelectionTileset, s_playerCurrentSelectorX, s_playerCurrentSelectorY, 0);
                }
                
                 drawBigBox(s_bigBoxLeftCurrentX, 115, s_selectedPlayer, false);
                 drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, 115, s_selectedCPU, false);                
                 break;
            case 2:           
                {
                    int outfitsCount = rewardGetAvailableOutfits(getSelectedPlayerId(), s_characterSelectionOutfitsBuffer);
                    int outfitsListWidth = outfitNameWidth;
                    int outfitsListHeight = 8 + outfitsCount * 16;
                    int outfitsListY = s_viewportCenterY - outfitsListHeight / 2 + 0 ;              
                    int outfitsListX = s_viewportLeft + (s_viewportWidth - outfitsListWidth) / 2 + 0;

                    drawBigBox(s_bigBoxLeftCurrentX, 115, s_selectedPlayer, false);
                    drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, 115, s_selectedCPU, false);

                    // Draw black rectangle
                    setColor(0x000000);
                            if (outfitsListX + outfitsListWidth > s_viewportWidth)
                                                outfitsListX -= (outfitsListX + outfitsListWidth - s_viewportWidth);
                    AALDevice.s_activeGraphics.fillRect(outfitsListX, outfitsListY, outfitsListWidth, outfitsListHeight);
                    
                    for (int i = 0; i < outfitsCount; i++)
                    {
                        int x = 4+ outfitsListX ;
                        int y = 4 + outfitsListY + 16 * i;
                        
                                                if (x + outfitsListWidth > s_viewportWidth)
                                                    x -= (x + outfitsListWidth - s_viewportWidth);                        

                        if (i == s_characterSelectionOutfitIndexInBuffer)
                        {
                            setMenuYellowFont();

                            setColor(0xff444444);                                    
                            AALDevice.s_activeGraphics.fillRect(x + 0, y, outfitsListWidth - 8, 16);
                        }
                        else
                        {
                            setFont(0);
                        }


                        int outfitId = s_characterSelectionOutfitsBuffer[i];
                        drawString(rewardGetOutfitName(getSelectedPlayerId(), outfitId), x + 4 + 0, y + 4 + 0, 20);
                    }
                } break;
            case 3:
                
                 drawBigBox(s_bigBoxLeftCurrentX, s_bigBoxLeftCurrentY, s_selectedPlayer, false);
                 drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, s_bigBoxRightCurrentY, s_selectedCPU, true);                 
                break;              
            case 4:
                drawBigBox(s_bigBoxLeftCurrentX, s_bigBoxLeftCurrentY, s_selectedPlayer, false);
                drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, s_bigBoxRightCurrentY, s_selectedCPU, true);  
                break;                
            case 5:
            case 6:
                if(s_ingameState == 3)
                {
                    drawBigBox(s_bigBoxLeftCurrentX, 115, s_selectedPlayer, false);
                }else {
                    drawBigBox(s_bigBoxLeftCurrentX, s_bigBoxLeftCurrentY, s_selectedPlayer, false);
                    drawBigBox(s_viewportWidth - s_bigBoxRightCurrentX, s_bigBoxRightCurrentY, s_selectedCPU, true);
                }
                break;
        }

        // Draw red crosses over faces that can't be picked
        if (s_characterSelectionState == 1 && s_isPlayerSelected)
        {
            for (int i = 0; i <= 8; i++)
            {
                if ((i == 7) || (i == s_desiredCPUCharacter) || (s_availableCharacters & (1 << i)) != 0)
                {
                    continue;
                }

                drawRedCross(i);
            }
        }

        AALDevice.s_activeGraphics.setClip(0, 0 + 30, s_viewportWidth, s_viewportHeight);
        s_vsSign.drawInstance(0, s_ingameTileset, s_viewportCenterX, s_vsSignCurrentY, 0);
        AALDevice.s_activeGraphics.setClip(0, 0, s_viewportWidth, s_viewportHeight);
    }
 
    
    public static void cleanupCharacterSelectionScreen()
    {              
        cleanupMusic();
        
        outfitNameWidth = 0;
        
        s_characterSelectionOutfitIndexInBuffer =  0;
        
                    s_outgameCharacterSelectionTileset = null;
                    s_outgameCharacterSelectionBackgroundTileset = null;
                    s_outgameCharacterSelectionCharactersBigTileset = null;
                    s_outgameCharacterSelectionLockedTileset = null;
                    
                    s_characterSelectionOutfitsBuffer = null;
 
                    s_ingameTileset = null;              
                    s_menuBackground = null;  
                    s_topBarBackground = null; 
                    s_topBarTitle = null; 

                    s_bigBox = null;      
                    s_bigBoxBackground = null;            
                    s_bigBoxBackgroundFlash = null;    
                        
                    s_vsSign = null;                 
                    s_smallBox = null;                
                    s_smallBoxSelected = null;
                    s_smallBoxBackground = null;  
                    s_smallBoxBackgroundFlash = null;                        
                    s_questionMark = null; 
                    
                    s_yellowBoxLeft = null;
                    s_yellowBoxMiddle = null;
                    s_yellowBoxRight = null;     

                    s_facesBig = null;
                    s_facesSmall = null;
        
        resetAvailableCharacters();
    }
    
    
    // Needed by the Collision System
    private static int s_currentObject = -1;
    
    public final static int COLLISIONBOX_DATA_LENGTH = 5;      
    public final static int COLLISIONBOX_DATA_BUFFER_LENGTH = (COLLISIONBOX_DATA_LENGTH * 4);

    public static final int MAX_PHYSICS_DATA_CHANGES_PER_OBJECT = 20;
    
    private static final int CAN_MOVE_DOWN = 1;
    private static final int CAN_MOVE_UP = 2;
    private static final int CAN_MOVE_LEFT = 4;
    private static final int CAN_MOVE_RIGHT = 8;

    private static final int COLLISION_NO_COLLISION = 0;
    private static final int COLLISION_LEFT_TOP = 1;
    private static final int COLLISION_RIGHT_TOP = 2;
    private static final int COLLISION_LEFT_MID = 3;
    private static final int COLLISION_RIGHT_MID = 4;
    private static final int COLLISION_LEFT_LOW = 5;
    private static final int COLLISION_RIGHT_LOW = 6;
    private static final int CORRECTION_CURRENT_OBJECT_X = 0;
    private static final int CORRECTION_CURRENT_OBJECT_Y = 1;
    private static final int CORRECTION_TESTED_OBJECT_X = 2;
    private static final int CORRECTION_TESTED_OBJECT_Y = 3;    
    private static final int CORRECTION_LENGTH = 4;                        
    private static int s_impactDataBufferOffset;  
    
    private static final int GRAVITY_LEVEL = 0x8c00;  // Ground, ceiling, left wall, right wall (fixed point)
    public static int s_fpCeilingLevel = 0;
    
    
    private static final int MAX_IMPACTS_IN_QUEUE = 50;       


    public static void setEnviroment(int p_left, int p_bottom, int p_top, int p_right)
    {
        // Limits are stored as fixed point values with 8 fraction bits
        s_fpWallLeftLevel = p_left << 8;
        s_fpGroundLevel = p_bottom << 8;
        s_fpCeilingLevel = p_top << 8;
        s_fpWallRightLevel = p_right << 8;
    }




    private static int s_collisionBoxOffset = 0;
    private static int s_currentObjectCollisionBoxOffset = 0;
    private static int[][] s_objectDelay = null;
    private static int[][] s_objectDuration = null;
    private static int[][] s_objectTimeElapsed = null;
    private static int[][] s_objectDestinationWidth = null;
    private static int[][] s_objectDestinationHeight = null;
    private static int s_physicsOffset = 0;
    private static int[] s_impactDataBuffer = null;

    public static void initPhysics() {
        s_collidableObjectArray = new ICollidable[2][10];
        s_objectPos = new int[2][10];
        s_collisionBoxDataBuffer = new int[20];
        s_physicsChangeData = new int[20];
        s_correctionBuffer = new int[4];
        s_objectsCount = new int[2];
        s_objectDelay = new int[2][10];
        s_objectDuration = new int[2][10];
        s_objectTimeElapsed = new int[2][10];
        s_objectDestinationWidth = new int[2][10];
        s_objectDestinationHeight = new int[2][10];
        s_objectTrajectoryType = new int[2][10];
        s_objectTrajectoryStartX = new int[2][10];
        s_objectTrajectoryStartY = new int[2][10];
        s_impactDataBuffer = new int[8];

        // Start with group 0. Groups must be sequential from 0: 0,1,2,3...
        s_currentGroupID = 0;
    }

    public static void updatePhysics() {
        // Update objects physics data.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                s_objectPos[s_currentGroupID][s_currentObject] = 0xFFFFFF;
                s_physicsData = s_collidableObjectArray[s_currentGroupID][s_currentObject].getPhysicsData();

                if (!s_collidableObjectArray[s_currentGroupID][s_currentObject].skipPhysics() && s_physicsData != null) {
                    // Update objects state. Apply gravity if object is in the air.
                    if (s_physicsData[1] < s_fpGroundLevel) {
                        applyGravity();
                    }
                    else {
                        // If no trajectory is running, stop the object.
                        if (s_objectTrajectoryType[s_currentGroupID][s_currentObject] == ICollidable.TRAJECTORY_TYPE_NONE) {
                            // Reset physical properties.
                            s_physicsData[2] = 0;
                            s_physicsData[3] = 0;
                        }
                    }

                    // Apply the required velocity only when the object is on the ground.
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredVelocity(s_physicsChangeData, s_physicsOffset)) {
                        if (s_physicsData[1] == s_fpGroundLevel) {
                            applyVelocity(s_physicsChangeData, s_physicsOffset);
                        }
                    } // Momentum cancels any trajectory; otherwise a new trajectory may start.
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredMomentum(s_physicsChangeData, s_physicsOffset)) {
                        applyMomentum(s_physicsChangeData, s_physicsOffset);
                        // No more trajectory is needed.
                        s_objectTrajectoryType[s_currentGroupID][s_currentObject] = ICollidable.TRAJECTORY_TYPE_NONE;
                    } else if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredTrajectory(s_physicsChangeData, s_physicsOffset)) {
                        applyTrajectory(s_physicsChangeData, s_physicsOffset);
                    }

                    // Make the moves. Take accumulated force and apply. Also collide with any kind of limit.
                    makeMoves();

                    // Update the collision variable of the object.
                    if (s_physicsData[1] == s_fpGroundLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 1;
                    }
                    if (s_physicsData[1] == s_fpCeilingLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 2;
                    }
                    if (s_physicsData[0] == s_fpWallLeftLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 4;
                    }
                    if (s_physicsData[0] == s_fpWallRightLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 8;
                    }
                }
            }
        }

        // Perform physics correction.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                s_physicsData = s_collidableObjectArray[s_currentGroupID][s_currentObject].getPhysicsData();

                if (s_physicsData != null) {
                    for (int i = 0; i < s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBoxesCount(ICollidable.COLLISIONBOX_HITBOX); ++i) {
                        if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBox(ICollidable.COLLISIONBOX_HITBOX, i, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            // Find the offset of the current collision box.
                            s_currentObjectCollisionBoxOffset = s_collisionBoxOffset;

                            // Find the offset of the other collision box.
                            s_collisionBoxOffset += 5;
                            // Detect hits and perform physics correcton.
                            makeAdjustments(s_correctionBuffer);

                            // Restore the offset of the buffer.
                            s_collisionBoxOffset -= 5;
                        }
                    }
                }
            }
        }

        s_trowQueuePosition = -1;

        // Perform hit detection.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                for (int i = 0; i < s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBoxesCount(ICollidable.COLLISIONBOX_ATTACKBOX); ++i) {
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBox(ICollidable.COLLISIONBOX_ATTACKBOX, i, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                        // Find the offset of the current collision box.
                        s_currentObjectCollisionBoxOffset = s_collisionBoxOffset;

                        // Find the offset of the other collision box.
                        s_collisionBoxOffset += 5;
                        // Detect hits.
                        detectHits(true);

                        // Restore the offset of the buffer.
                        s_collisionBoxOffset -= 5;
                    }
                }
            }
        }

        // Without a throw impact, resolve every queued impact.
        if (s_trowQueuePosition == -1) {
            for (int i = 0; i < s_lastImactOffset; i += IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH) {
                s_impactDataBuffer[0] = s_impactsQueue[i + 0];
                s_impactDataBuffer[1] = s_impactsQueue[i + 1];
                s_impactDataBuffer[2] = s_impactsQueue[i + 2];
                s_impactDataBuffer[3] = s_impactsQueue[i + 3];
                s_impactDataBuffer[4] = s_impactsQueue[i + 4];
                s_impactDataBuffer[5] = s_impactsQueue[i + 5];
                s_impactDataBuffer[6] = s_impactsQueue[i + 6];
                s_impactDataBuffer[7] = s_impactsQueue[i + 7];

                s_correctionBuffer[0] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT];
                s_correctionBuffer[1] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP];
                s_correctionBuffer[2] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT];
                s_correctionBuffer[3] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM];

                // Notify the collided objects that they have collide.
                s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_OBJECT_ID]]
                        .onHit(s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_OBJECT_ID]],
                        s_impactDataBuffer, s_correctionBuffer);

                // Notify the attacking objects that they have connected with another object.
                s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_OBJECT_ID]]
                        .onAttackConnected(s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_OBJECT_ID]],
                        s_impactDataBuffer);
            }
            s_lastImactOffset = 0;
        } else { // Resolve only the throw impact.
            s_impactDataBuffer[0] = s_impactsQueue[s_trowQueuePosition + 0];
            s_impactDataBuffer[1] = s_impactsQueue[s_trowQueuePosition + 1];
            s_impactDataBuffer[2] = s_impactsQueue[s_trowQueuePosition + 2];
            s_impactDataBuffer[3] = s_impactsQueue[s_trowQueuePosition + 3];
            s_impactDataBuffer[4] = s_impactsQueue[s_trowQueuePosition + 4];
            s_impactDataBuffer[5] = s_impactsQueue[s_trowQueuePosition + 5];
            s_impactDataBuffer[6] = s_impactsQueue[s_trowQueuePosition + 6];
            s_impactDataBuffer[7] = s_impactsQueue[s_trowQueuePosition + 7];

            s_correctionBuffer[0] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT];
            s_correctionBuffer[1] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP];
            s_correctionBuffer[2] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT];
            s_correctionBuffer[3] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM];

            // Notify the collided objects that they have collide.
            s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_OBJECT_ID]]
                    .onHit(s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_OBJECT_ID]],
                    s_impactDataBuffer, s_correctionBuffer);

            // Notify the attacking objects that they have connected with another object.
            s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_OBJECT_ID]]
                    .onAttackConnected(s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_OBJECT_ID]],
                    s_impactDataBuffer);
            s_lastImactOffset = 0;
        }
    }
    private static int s_lastImactOffset = 0;
    private static int s_trowQueuePosition = -1;

    /**
     * Layout of one impact in the queue: impact data at 0-7, collision boundaries at 8-11, then the group and object ids
     * of the hit object and of the attacking object.
     */
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT = 8;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP = 9;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT = 10;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM = 11;
    private static final int IMPACT_QUEUE_GROUP_ID = 12;
    private static final int IMPACT_QUEUE_OBJECT_ID = 13;
    private static final int IMPACT_QUEUE_ATTACKING_GROUP_ID = 14;
    private static final int IMPACT_QUEUE_ATTACKING_OBJECT_ID = 15;
    private static final int IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH = 16;
    // Each impact needs IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH entries in the impact queue.
    private static int[] s_impactsQueue = new int[IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH * 50];
    public static int s_cameraTop = 0;
    public static int s_cameraLeft = 0;
    public static int s_cameraRight = 0;
    public static int s_cameraBottom = 0;
    public static int s_cameraWidth = 0;
    public static int s_cameraHeight = 0;
    public static int s_cameraFpPosX = 0;
    public static int s_cameraFpPosY = 0;
    private static int s_cameraFpDestPosX = 0;
    private static int s_cameraFpDestPosY = 0;

    private static void addImpactToQueue(int[] p_impactData, int[] p_collisionBoundaries, int p_groupID, int p_objectID, int p_attackingGroupID, int p_attackingObjectID) {
        s_impactsQueue[s_lastImactOffset + 0] = p_impactData[0];
        s_impactsQueue[s_lastImactOffset + 1] = p_impactData[1];
        s_impactsQueue[s_lastImactOffset + 2] = p_impactData[2];
        s_impactsQueue[s_lastImactOffset + 3] = p_impactData[3];
        s_impactsQueue[s_lastImactOffset + 4] = p_impactData[4];
        s_impactsQueue[s_lastImactOffset + 5] = p_impactData[5];
        s_impactsQueue[s_lastImactOffset + 6] = p_impactData[6];
        s_impactsQueue[s_lastImactOffset + 7] = p_impactData[7];

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT] = p_collisionBoundaries[0];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP] = p_collisionBoundaries[1];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT] = p_collisionBoundaries[2];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM] = p_collisionBoundaries[3];

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_GROUP_ID] = p_groupID;
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_OBJECT_ID] = p_objectID;

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_ATTACKING_GROUP_ID] = p_attackingGroupID;
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_ATTACKING_OBJECT_ID] = p_attackingObjectID;

        // Remember the position of a throw impact.
        if ((s_impactsQueue[s_lastImactOffset + ICollidable.IMPACT_DATA_HIT_MASK] & ICollidable.HIT_MASK_IS_THROW) != 0) {
            s_trowQueuePosition = s_lastImactOffset;
        }

        s_lastImactOffset += IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH;
    }

    private static void detectHits(boolean p_isCollisonBox) {
        int detectedConflictType = 0;
        boolean hitDetected = false;

        for (int k = 0; k < 2; ++k) {
            if (k != s_currentGroupID) {
                for (int i = 0; i < s_objectsCount[k]; ++i) {
                    s_physicsColidedData = s_collidableObjectArray[k][i].getPhysicsData();

                    for (int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(ICollidable.COLLISIONBOX_HITBOX); ++j) {
                        if (s_collidableObjectArray[k][i].getCollisionBox(ICollidable.COLLISIONBOX_HITBOX, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            detectedConflictType = detectConflict(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]);

                            if (detectedConflictType != COLLISION_NO_COLLISION) {
                                // Get impaction data from current attacking collision box.
                                s_collidableObjectArray[s_currentGroupID][s_currentObject].getImpactData(s_impactDataBuffer,
                                        s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 4]);

                                getCollisionBoundaries(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 0],
                                        s_correctionBuffer);

                                if (!hitDetected) {
                                    addImpactToQueue(s_impactDataBuffer, s_correctionBuffer, k, i, s_currentGroupID, s_currentObject);
                                    hitDetected = true;
                                }
                            }
                        }
                    }

                    for (int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(ICollidable.COLLISIONBOX_ATTACKBOX); ++j) {
                        if (s_collidableObjectArray[k][i].getCollisionBox(ICollidable.COLLISIONBOX_ATTACKBOX, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            detectedConflictType = detectConflict(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]);

                            if (detectedConflictType != COLLISION_NO_COLLISION) {
                                // Get impaction data from current attacking collision box.
                                s_collidableObjectArray[s_currentGroupID][s_currentObject].getImpactData(s_impactDataBuffer,
                                        s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 4]);

                                getCollisionBoundaries(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 0],
                                        s_correctionBuffer);

                                if (!hitDetected) {
                                    addImpactToQueue(s_impactDataBuffer, s_correctionBuffer, k, i, s_currentGroupID, s_currentObject);
                                    hitDetected = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void applyGravity() {
        s_physicsData[3] = (int) (s_physicsData[3] + (35840L * s_physicsData[4] >> 8) * s_ingameElapsedTimeClamped / 1000L);
    }

    private static void applyVelocity(int[] p_velocityBuffer, int p_offset) {
        s_physicsData[2] = p_velocityBuffer[p_offset + 0];
        s_physicsData[3] = p_velocityBuffer[p_offset + 1];
    }

    private static void applyMomentum(int[] p_momentumBuffer, int p_offset) {
        s_physicsData[2] = (int) (((long) p_momentumBuffer[p_offset + 0] << 8) / s_physicsData[4]);
        s_physicsData[3] = (int) (((long) p_momentumBuffer[p_offset + 1] << 8) / s_physicsData[4]);
    }

    private static void applyTrajectory(int[] p_trajectoryBuffer, int p_offset) {
        // Reset timeElapsed.
        s_objectTimeElapsed[s_currentGroupID][s_currentObject] = 0;
        // Copy the data.
        s_objectDelay[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 1];
        s_objectDuration[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 2];
        s_objectDestinationWidth[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 3];
        s_objectDestinationHeight[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 4];
        // Trajectory type
        s_objectTrajectoryType[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 0];

        // Start point.
        s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] = s_physicsData[0];
        s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] = s_physicsData[1];
    }

    private static void makeMoves() {
        // Add velocity to position.
        s_physicsData[0] += (s_physicsData[2] * s_ingameElapsedTimeClamped) / 1000;
        s_physicsData[1] += (s_physicsData[3] * s_ingameElapsedTimeClamped) / 1000;

        if (s_objectTrajectoryType[s_currentGroupID][s_currentObject] != ICollidable.TRAJECTORY_TYPE_NONE) {
            if (s_objectDelay[s_currentGroupID][s_currentObject] > 0) {
                s_objectDelay[s_currentGroupID][s_currentObject] -= s_ingameElapsedTimeClamped;
            }
            else {
                // Increment the trajectory time.
                s_objectTimeElapsed[s_currentGroupID][s_currentObject] = Math.min(s_objectTimeElapsed[s_currentGroupID][s_currentObject] + s_ingameElapsedTimeClamped, s_objectDuration[s_currentGroupID][s_currentObject]);

                long delta = 0;
                // Calculate the new delta value.
                switch (s_objectTrajectoryType[s_currentGroupID][s_currentObject]) {
                    case ICollidable.TRAJECTORY_TYPE_EASING_IN:
                        delta = cubicEaseIn(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case ICollidable.TRAJECTORY_TYPE_EASING_OUT:
                        delta = cubicEaseOut(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case ICollidable.TRAJECTORY_TYPE_EASING_IN_OUT:
                        delta = easyInOut(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case ICollidable.TRAJECTORY_TYPE_LINEAR:
                        delta = ((s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8) / s_objectDuration[s_currentGroupID][s_currentObject]);
                        break;
                    default:
                        break;
                }

                // Reset the trajectory type if time has elapsed.
                if (s_objectTimeElapsed[s_currentGroupID][s_currentObject] == s_objectDuration[s_currentGroupID][s_currentObject]) {
                    s_objectTrajectoryType[s_currentGroupID][s_currentObject] = ICollidable.TRAJECTORY_TYPE_NONE;
                }

                // Update position from start point.
                s_physicsData[0] = s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] + (int) ((delta * s_objectDestinationWidth[s_currentGroupID][s_currentObject]) >> 8);
                // If trajectory is defined vertically then apply the height.
                if (s_objectDestinationHeight[s_currentGroupID][s_currentObject] != 0) {
                    s_physicsData[1] = s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] - (int) ((delta * s_objectDestinationHeight[s_currentGroupID][s_currentObject]) >> 8);
                }
            }
        }
        // "Constraint" position to the environment.
        if (s_physicsData[1] > s_fpGroundLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_GROUND);

            s_physicsData[1] = s_fpGroundLevel;
            // Reset physical properties.
            s_physicsData[2] = 0;
            s_physicsData[3] = 0;
        } else if (s_physicsData[1] < s_fpCeilingLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_CEILING);

            s_physicsData[1] = s_fpCeilingLevel;
            s_physicsData[3] = 0;
        }

        if (s_physicsData[0] < s_fpWallLeftLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_LEFT);

            s_physicsData[0] = s_fpWallLeftLevel;
            s_physicsData[2] = 0;
        } else if (s_physicsData[0] > s_fpWallRightLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_RIGHT);

            s_physicsData[0] = s_fpWallRightLevel;
            s_physicsData[2] = 0;
        }
    }

	
    /* -------------------------------------------------------------------
     * ---------------------------PHYSICS---------------------------------
     * ------------------------------------------------------------------- */
    private static ICollidable [][] s_collidableObjectArray = null;
    private static int [] s_objectsCount = null;
    private static int s_currentGroupID   	= 0;
    
    private static int [] s_collisionBoxDataBuffer = null;
    
    private static int [][] s_objectTrajectoryType = null;
    private static int [][] s_objectTrajectoryStartX = null;
    private static int [][] s_objectTrajectoryStartY = null;
    
    private static int [] s_physicsData = null;
    private static int [] s_physicsColidedData = null;
    private static int [] s_physicsChangeData = null;
    
    private static int [][] s_objectPos = null;
    
    private static int [] s_correctionBuffer = null;
    
    private static boolean makeAdjustments(int [] p_outputBuffer)
    {
        boolean isCurrentObjectColided = false;

    	int detectedConflictType = 0;
    	
        for (int k = s_currentGroupID + 1; k < 2; k++) 
        {           
        	for(int i=0; i< s_objectsCount[k]; i++)
        	{
        		s_physicsColidedData = s_collidableObjectArray[k][i].getPhysicsData();
        		
            	for(int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(ICollidable.COLLISIONBOX_HITBOX); j++)
            	{
            		if(s_collidableObjectArray[k][i].getCollisionBox(ICollidable.COLLISIONBOX_HITBOX, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) 
            		{
            			detectedConflictType = detectConflict(
            				s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]
            			);
            				            			
            			if(makeCorrection(detectedConflictType, p_outputBuffer, k, i)) 
            				applyAdjustment(p_outputBuffer, k, i);
                	}
            	}
        	}
        }
        
        return isCurrentObjectColided;
    }
    
    private static void applyAdjustment(int[] p_inBuffer, int p_colidedObjectGroupId, int p_colidedObjectId)
    {
        s_physicsData[0] += p_inBuffer[0] << 8;
        s_physicsData[1] += p_inBuffer[1] << 8;
        
		if (s_objectTrajectoryType[s_currentGroupID][s_currentObject]!= ICollidable.TRAJECTORY_TYPE_NONE)
		{
			s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] += p_inBuffer[0] << 8;
			s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] += p_inBuffer[1] << 8;			
		}
		
		if (s_objectTrajectoryType[p_colidedObjectGroupId][p_colidedObjectId]!= ICollidable.TRAJECTORY_TYPE_NONE)
		{
			s_objectTrajectoryStartX[p_colidedObjectGroupId][p_colidedObjectId] += p_inBuffer[2] << 8;
			s_objectTrajectoryStartY[p_colidedObjectGroupId][p_colidedObjectId] += p_inBuffer[3] << 8;			
		}
		
        if(s_physicsData[1] > s_fpGroundLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_GROUND);
        	s_physicsData[1] = s_fpGroundLevel;
        	s_physicsData[2] = 0;
        	s_physicsData[3] = 0;
        }
        else if(s_physicsData[1] < s_fpCeilingLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_CEILING);
        	s_physicsData[1] = s_fpCeilingLevel;
        	s_physicsData[3] = 0;
        }
        
        if(s_physicsData[0] < s_fpWallLeftLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_LEFT);
        	s_physicsData[0] = s_fpWallLeftLevel;
        	s_physicsData[2] = 0;
        }
        else if(s_physicsData[0] > s_fpWallRightLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_RIGHT);
        	s_physicsData[0] = s_fpWallRightLevel;
        	s_physicsData[2] = 0;
        }
                
        s_physicsColidedData[0] += p_inBuffer[2] << 8;
        s_physicsColidedData[1] += p_inBuffer[3] << 8;
        
        if(s_physicsColidedData[1] > s_fpGroundLevel)
        {
        	s_physicsColidedData[1] = s_fpGroundLevel;
        	s_physicsColidedData[2] = 0;
        	s_physicsColidedData[3] = 0;
        }
        else if(s_physicsColidedData[1] < s_fpCeilingLevel)
        {
        	s_physicsColidedData[1] = s_fpCeilingLevel;
        	s_physicsColidedData[3] = 0;
        }
        
        if(s_physicsColidedData[0] < s_fpWallLeftLevel)
        {
        	s_physicsColidedData[0] = s_fpWallLeftLevel;
        	s_physicsColidedData[2] = 0;
        }
        else if(s_physicsColidedData[0] > s_fpWallRightLevel)
        {
        	s_physicsColidedData[0] = s_fpWallRightLevel;
        	s_physicsColidedData[2] = 0;
        }
    }

    private static boolean makeCorrection(int p_detection, int [] p_outputBuffer, int p_testedObjectGroup, int p_testedObjectId)
    {
    	boolean hasAnyObjectMoved = false;
    	
        p_outputBuffer[0] = 0;
        p_outputBuffer[1] = 0;
        p_outputBuffer[2] = 0;
        p_outputBuffer[3] = 0;

        switch(p_detection)
        {
            case COLLISION_LEFT_TOP:
            	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - 1;
                                    
            	if((s_objectPos[p_testedObjectGroup][p_testedObjectId] ^ 1) == 1)
            		p_outputBuffer[1] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3];
            	
                hasAnyObjectMoved = true;
                break;

            case COLLISION_RIGHT_TOP:
            	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] + 1;
                
            	if((s_objectPos[p_testedObjectGroup][p_testedObjectId] ^ 1) == 1)
            		p_outputBuffer[1] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3];
            	
            	hasAnyObjectMoved = true;
                break;

            case COLLISION_RIGHT_MID:
                if( (s_objectPos[s_currentGroupID][s_currentObject] & 8) == 8 &&
                    (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 4) == 4)
                {
                	p_outputBuffer[0] = (s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]) >> 1;
                    p_outputBuffer[0] = p_outputBuffer[0] + 1;
                    p_outputBuffer[2] = (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2]) >> 1;
                    p_outputBuffer[2] = p_outputBuffer[2] - 1;
                }
                else if( (s_objectPos[s_currentGroupID][s_currentObject] & 8) == 8)
                {
                	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] + 1;
                }
                else if( (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 4) == 4)
                {
                	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] - 1;
                }
                
                hasAnyObjectMoved = true;
                break;

            case COLLISION_LEFT_MID:
                if( (s_objectPos[s_currentGroupID][s_currentObject] & 4) == 4 && 
                    (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 8) == 8)
                {
                	p_outputBuffer[0] = (s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2]) >> 1;
                    p_outputBuffer[0] = p_outputBuffer[0] - 1;
                    p_outputBuffer[2] = (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1]) >> 1;
                    p_outputBuffer[2] = p_outputBuffer[2] + 1;
                
                }
                else if( (s_objectPos[s_currentGroupID][s_currentObject] & 4) == 4)
                {
                	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - 1;
                }
                else if( (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 8) == 8)
                {
                	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] + 1;
                }
                
                hasAnyObjectMoved = true;
                break;

            case COLLISION_LEFT_LOW:
            	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] + 1;
            	
            	if((s_objectPos[p_testedObjectGroup][s_currentObject] ^ 1) == 1)
            		p_outputBuffer[3] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 3];
            	
                
                hasAnyObjectMoved = true;
                break;

            case COLLISION_RIGHT_LOW:
            	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] - 1;
            	
            	if((s_objectPos[s_currentGroupID][s_currentObject] ^ 1) == 1)
            		p_outputBuffer[3] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 3];
            	
                
                hasAnyObjectMoved = true;
                break;
        }
        
        return hasAnyObjectMoved;
    }


    // Classifies the overlap of the current object's box with the given box; 0 means no overlap
    private static int detectConflict(int p_left, int p_bottom, int p_right, int p_top)
    {
        if( s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_right && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] > p_left || 
            s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] < p_left)
        {
            if( s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] > p_top || 
                s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] > p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top)
            {
                if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top + ((p_bottom - p_top) >> 2))
                {
                    return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? COLLISION_RIGHT_TOP : COLLISION_LEFT_TOP;
                }
                else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] > p_bottom - ((p_bottom - p_top) >> 2))
                {
                    return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? COLLISION_RIGHT_LOW : COLLISION_LEFT_LOW;                    
                }
                return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? COLLISION_RIGHT_MID : COLLISION_LEFT_MID;                    

            }
        }
        return COLLISION_NO_COLLISION;
    }

    private static void getCollisionBoundaries(int p_left, int p_bottom, int p_right, int p_top, int [] p_outputBuffer)
    {
        int width = 0;
        int height = 0;

           if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] > p_left && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_left)
            width = Math.min(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - p_left, p_right - p_left);
        else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_right)
            width = Math.min(p_right - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1], s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]);

           if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom)
            height = Math.min(p_bottom - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0], p_bottom - p_top);
        else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top)
            height = Math.min(p_top - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3], s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3]);
        
        int x = Math.min(p_left, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2]);
        int x2 = Math.min(p_right, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]);
        
        int y = Math.max(p_top, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3]);
        int y2 = Math.max(p_bottom, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0]);
        
        if(x2 > x)
            x = x2;
        if(y2 < y)
            y = y2;
        
        p_outputBuffer[0] = y; 
        p_outputBuffer[3] = y + height; 
        p_outputBuffer[1] = x; 
        p_outputBuffer[2] = x + width;        
    }

    public static void drawPhysics()
    {
    }

    public static void cleanupPhysics()
    {
        s_collidableObjectArray = null;
        
        s_collisionBoxDataBuffer = null;        
        s_physicsChangeData = null;
        s_objectPos = null;
        
        s_correctionBuffer = null;    
    }
    
    public static void forceMovement(ICollidable p_forceMovedObject, int p_fpVectorX, int p_fpVectorY)
    {
		boolean isObjectFound = false;
		    
    	s_physicsData = p_forceMovedObject.getPhysicsData();
    	
        s_physicsData[0] += p_fpVectorX;
        s_physicsData[1] += p_fpVectorY;

        for(s_currentGroupID = 0; s_currentGroupID < 2; s_currentGroupID++)
    	{
    		for(s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; s_currentObject++)
    		{
    			if ( s_collidableObjectArray[s_currentGroupID][s_currentObject].equals(p_forceMovedObject) )
    			{
    				isObjectFound = true;
    				break;
    			}
    		}
    		if (isObjectFound)
    			break;
    	}

		if (!isObjectFound)
			return;

    	
        
		if (s_objectTrajectoryType[s_currentGroupID][s_currentObject]!= ICollidable.TRAJECTORY_TYPE_NONE)
		{
			s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] += p_fpVectorX;
			s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] += p_fpVectorY;			
		}
		
        if(s_physicsData[1] > s_fpGroundLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_GROUND);
        	s_physicsData[1] = s_fpGroundLevel;
        }
        else if(s_physicsData[1] < s_fpCeilingLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_CEILING);
        	s_physicsData[1] = s_fpCeilingLevel;
        }
        
        if(s_physicsData[0] < s_fpWallLeftLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_LEFT);
        	s_physicsData[0] = s_fpWallLeftLevel;
        }
        else if(s_physicsData[0] > s_fpWallRightLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(ICollidable.ENVIRONMENT_WALL_RIGHT);
        	s_physicsData[0] = s_fpWallRightLevel;
        }
    }
    
    public static void addCollidable(ICollidable p_collidableObject, int p_groupID)
    {    	    	
		if(s_objectsCount[p_groupID] > 10)
			return;    	

		s_objectTrajectoryType[p_groupID][s_objectsCount[p_groupID]] = ICollidable.TRAJECTORY_TYPE_NONE;    	   
    	s_collidableObjectArray[p_groupID][s_objectsCount[p_groupID]++] = p_collidableObject;
    }
     
    
    public static void removeCollidable(ICollidable p_collidableObject, int p_groupID)
    {
    	for(int i=0; i<s_objectsCount[p_groupID]; i++ )
    		if ( s_collidableObjectArray[p_groupID][i].equals(p_collidableObject) )
    		{
    			if(i < --s_objectsCount[p_groupID])
    				s_collidableObjectArray[p_groupID][i] = s_collidableObjectArray[p_groupID][s_objectsCount[p_groupID]];
    		}
    }
    
    private static int s_fpCameraVelocity = ( 1 << 10);
    public static int[] s_cameraTrackingCoords;
    public static int s_cameraTrackingOffsetX;
    public static int s_cameraTrackingOffsetY;
    
    public static boolean s_cameraTrackingEnabled;
    
    public static int s_cameraBehavior;
    public static final int CAMERA_BEHAVIOR_CENTER = 0;
    public static final int CAMERA_BEHAVIOR_23_UP = 1;
    public static final int CAMERA_BEHAVIOR_23_DOWN = 2;
    
    public static int CAMERA_SHAKE_TIMER_X		= 0;
    public static int CAMERA_SHAKE_TIMER_Y		= 0;
    public static int CAMERA_SHAKE_STARTING_WIDTH = 0;
    
    public static int CAMERA_SHAKE_X				= 0;
    public static int CAMERA_SHAKE_Y				= 0;
    
    public static void initCamera()
    {
        s_cameraWidth = s_viewportWidth;
        s_cameraHeight = s_viewportHeight;
    }
    
    
    public static void setCameraDestination(int p_fpCameraDestX, int p_fp_CameraDestY)
    {
        s_cameraFpDestPosX = p_fpCameraDestX;
        s_cameraFpDestPosY = p_fp_CameraDestY;
    }
    
    public static boolean s_isBattleTimerActivated;
    public static TKFighter s_battleFighter2;
    
    //timing
    public static int s_battleTotalElapsedTime;
    public static int s_battleElapsedTimeClamped;
    public static boolean s_backgroundFlashingToggle = false;
    
    //tilesets for hud
    public static AALTileset s_battleTilesetHudGreen;
    public static AALTileset s_battleTilesetHudRed;

		public static int CAMERA_SHAKE_STARTING_HEIGHT = 50;

	public static int s_backgroundTop;
	public static int s_backgroundLeft;
	public static int s_backgroundBottom;
	public static int s_backgroundRight;
	public static int s_backgroundX;
	public static int s_backgroundY;
	public static int s_backgroundHotspotToLeft;
	public static int s_backgroundHotspotToRight;

	public static int s_currentArcadeMaxHighScoreValue;
	public static int s_currentStoryModeMaxHighScoreValue;
	public static int s_currentTFMMinTimeValue;



	public static void updateCamera() 
	{
		if(TKTextbox.isTextboxFinished())
		{
			s_cameraFpPosX 						+= (((s_cameraFpDestPosX-s_cameraFpPosX)*(Math.min((1<<8),((s_fpCameraVelocity*s_ingameElapsedTimeClamped)/1000))))>>8);
			s_cameraFpPosY 						+= ((((s_cameraFpDestPosY-s_cameraFpPosY))*(Math.min((1<<8),((s_fpCameraVelocity*s_ingameElapsedTimeClamped)/1000))))>>8);
		}
		else
		{
			s_cameraFpPosX 						+= ((((s_cameraFpDestPosX-s_cameraFpPosX))*(Math.min((1<<8),(((s_fpCameraVelocity>>1)*s_ingameElapsedTimeClamped)/1000))))>>8);
			s_cameraFpPosY 						+= ((((s_cameraFpDestPosY-s_cameraFpPosY))*(Math.min((1<<8),(((s_fpCameraVelocity>>1)*s_ingameElapsedTimeClamped)/1000))))>>8);
		}

		int posX 							= (s_cameraFpPosX>>8);
		int posY 							= (s_cameraFpPosY>>8);

		if(CAMERA_SHAKE_TIMER_X > 0)
		{
			CAMERA_SHAKE_TIMER_X--;
			shakeCameraX();
			posX = CAMERA_SHAKE_X;
		}
		else
		{
			CAMERA_SHAKE_X = 0;
		}
		if(CAMERA_SHAKE_TIMER_Y > 0)
		{
			CAMERA_SHAKE_TIMER_Y--;
			shakeCameraY();
			posY = CAMERA_SHAKE_Y;
		}
		else
		{
			CAMERA_SHAKE_Y = 0;
		}

		s_cameraTop 						= posY - ((3*s_cameraHeight)/4);
		s_cameraLeft 						= posX-(s_cameraWidth/2);
		s_cameraRight 						= posX+(s_cameraWidth/2);
		s_cameraBottom 						= posY + (s_cameraHeight / 4);

		final int cameraMinLeft 			= s_backgroundHotspotToLeft;
		final int cameraMaxRight 			= s_backgroundHotspotToRight;

		if(s_cameraLeft < cameraMinLeft)
		{
			final int deltaX = cameraMinLeft - s_cameraLeft;
			s_cameraRight 					+= deltaX;
			s_cameraLeft 					+= deltaX;
		}
		else if(s_cameraRight > cameraMaxRight)
		{
			final int deltaX = s_cameraRight - cameraMaxRight;
			s_cameraLeft 					-= deltaX;
			s_cameraRight 					-= deltaX;
		}

		final int cameraMaxBottom 			= s_backgroundBottom + 40;
		final int cameraMinTop  	    	= s_backgroundY- 640;

		if(s_cameraBottom > cameraMaxBottom)
		{
			final int deltaY 				= s_cameraBottom - cameraMaxBottom;
			s_cameraTop 					-= deltaY;
			s_cameraBottom	 				-= deltaY;
		}
		else if(s_cameraTop < cameraMinTop)
		{
			final int deltaY 				= cameraMinTop - s_cameraTop;
			s_cameraTop 					+= deltaY;
			s_cameraBottom 					+= deltaY;
		}
	}	





	public static void drawCamera() {
	}

	public static void cleanupCamera() {
	}

	

	public static void startShakeCameraY() {
		if(GTKBluetooth.isServer())
			s_transferCameraShakeY = true;
		
	
			CAMERA_SHAKE_STARTING_HEIGHT = 30;
			CAMERA_SHAKE_TIMER_Y = 6;
	}



	

	public static void startShakeCameraX() {
		if(GTKBluetooth.isServer())
			s_transferCameraShakeX = true;

		
			CAMERA_SHAKE_STARTING_WIDTH = 6;
			CAMERA_SHAKE_TIMER_X = 6;

	}

	public static void shakeCameraY() {
		if(CAMERA_SHAKE_TIMER_Y <= 0 )
		{
			return;
		}
		if((CAMERA_SHAKE_TIMER_Y%2) == 0)
		{
			CAMERA_SHAKE_Y = -1;
		}
		else
		{
			CAMERA_SHAKE_Y = -32;
		}
	}

	public static void shakeCameraX() {
		if(CAMERA_SHAKE_TIMER_X <= 0 )
		{
			return;
		}

		final int pos_X = s_cameraFpPosX >> 8;

		if(pos_X <= 0)
		{
			if((CAMERA_SHAKE_TIMER_X%2) == 0)
			{
				CAMERA_SHAKE_X =  - CAMERA_SHAKE_STARTING_WIDTH;
			}
			else
			{
				CAMERA_SHAKE_X =  0;
			}
		}
		else if(pos_X > 0)
		{
			if((CAMERA_SHAKE_TIMER_X%2) == 0)
			{
				CAMERA_SHAKE_X =  CAMERA_SHAKE_STARTING_WIDTH;
			}
			else
			{
				CAMERA_SHAKE_X =  0;
			}
		}

	}




	
		public static int TILESET_HUD_GREEN_DECLARATION		= 0x0100009F, 
							TILESET_HUD_RED_DECLARATION			= 0x0100009E;
	
		
		public static int[] ANIMS_HUD_DECLARATIONS = {	0x01000049, TILESET_HUD_RED_DECLARATION,
														0x0100004A, TILESET_HUD_GREEN_DECLARATION,
														0x0100004B, TILESET_HUD_RED_DECLARATION,
														0x0100004C, TILESET_HUD_RED_DECLARATION,
														0x0100004D, TILESET_HUD_RED_DECLARATION,
														0x0100004E, TILESET_HUD_RED_DECLARATION,
														0x0100004F, TILESET_HUD_RED_DECLARATION,
														0x01000050, TILESET_HUD_GREEN_DECLARATION,
														0x01000051, TILESET_HUD_GREEN_DECLARATION,
														0x01000052, TILESET_HUD_GREEN_DECLARATION,
														0x01000053, TILESET_HUD_GREEN_DECLARATION,
														0x01000054, TILESET_HUD_GREEN_DECLARATION,
														0x01000055, TILESET_HUD_GREEN_DECLARATION,
														0x01000056, TILESET_HUD_GREEN_DECLARATION,
														0x01000057, TILESET_HUD_GREEN_DECLARATION,
														0x01000058, TILESET_HUD_GREEN_DECLARATION,
														0x01000059, TILESET_HUD_GREEN_DECLARATION,
														0x0100005A, TILESET_HUD_GREEN_DECLARATION,
														0x0100005B, TILESET_HUD_GREEN_DECLARATION,
														0x0100005C, TILESET_HUD_GREEN_DECLARATION,
														0x0100005D,	TILESET_HUD_RED_DECLARATION,
														0x0100005E, TILESET_HUD_GREEN_DECLARATION,
														0x0100005F, TILESET_HUD_RED_DECLARATION,
														};
	
		public static final int	TXT_DRAW_ID 			= 0;
		public static final int	TXT_CONTINUE_ID 		= 1;
		public static final int	TXT_DOUBLE_ID 			= 2;
		public static final int	TXT_FIGHT_ID 			= 3;
		public static final int	TXT_GREAT_ID 			= 4;
		public static final int	TXT_KO_ID 				= 5;
		public static final int	TXT_PERFECT_ID 			= 6;
		public static final int	TXT_READY_ID 			= 7;
		public static final int	TXT_ROUND_ID 			= 8;
		public static final int	TXT_ROUND_00_ID			= 9;
		public static final int	TXT_ROUND_01_ID 		= 10;
		public static final int	TXT_ROUND_02_ID 		= 11;
		public static final int	TXT_ROUND_03_ID 		= 12;
		public static final int	TXT_ROUND_04_ID 		= 13;
		public static final int	TXT_ROUND_05_ID 		= 14;
		public static final int	TXT_ROUND_06_ID 		= 15;
		public static final int	TXT_ROUND_07_ID 		= 16;
		public static final int	TXT_ROUND_08_ID 		= 17;
		public static final int	TXT_ROUND_09_ID 		= 18;
		public static final int	TXT_TIME_UP_ID 			= 19;
		public static final int	TXT_WINS_ID 			= 20;
		public static final int	TXT_YOU_LOSE_ID 		= 21;
		public static final int	TXT_YOU_WIN_ID 			= 22;
	
		public static GTKAnim[] 	s_battleHudAnims;
		public static int[] 		s_battleHudAnimsWidth;
	
		// Sound ids for rounds 1 to 8, last entry is the final round sound
		public final static int[] 	ROUND_SFX 				= new int[] 
															{ 	
																118,
																119,
																120,
																121,
																122,
																123,
																124,
																125,
																114
															};

		public static void battleLoadResources() 
		{
			final int[] localTempBuffer = new int[4];


			final int animsCount = (ANIMS_HUD_DECLARATIONS.length/2);

			s_battleHudAnims 			= new GTKAnim[animsCount];
			s_battleHudAnimsWidth 		= new int[animsCount];

			try
			{
	
				s_battleTilesetHudGreen				= AALDevice.createTileset(TILESET_HUD_GREEN_DECLARATION,false);
				s_battleTilesetHudRed				= AALDevice.createTileset(TILESET_HUD_RED_DECLARATION,false);
				s_tableTiles = AALDevice.createTileset(0x010000A7,false);
				s_pointTable = GTKAnim.loadAnimation(0x0100008C, 0);
				s_pointTableCoin = GTKAnim.loadAnimation(0x0100006D,0);

				
		
				for(int i=0;i<animsCount;i++)
				{
					final AALTileset currentTileset = (ANIMS_HUD_DECLARATIONS[(i*2)+1] == TILESET_HUD_GREEN_DECLARATION)?s_battleTilesetHudGreen:s_battleTilesetHudRed;
					s_battleHudAnims[i]				= GTKAnim.loadAnimation(ANIMS_HUD_DECLARATIONS[(i*2)],0);
					s_battleHudAnims[i].computeFrameBoundingBox(0, currentTileset, 0, localTempBuffer, 0); 
					s_battleHudAnimsWidth[i]		= localTempBuffer[2] - localTempBuffer[0];

				}

			}
			catch(Exception e)
			{

				AALMidlet.outputDebugString(e.getMessage());
			}

			s_pointTable.computeGlobalBoundingBox(s_tableTiles, 0, localTempBuffer,		0);
			s_pointTableWidth = (localTempBuffer[2] - localTempBuffer[0]);
			s_pointTableHeight = (localTempBuffer[3] - localTempBuffer[1]);

		}

		public static void initBattle()
		{
			s_isBattleSynchronized					= false;
			s_currentArcadeMaxHighScoreValue		= 0;
			s_currentStoryModeMaxHighScoreValue		= 0;
			s_currentTFMMinTimeValue				= 0;
			s_battleCollisionBuffer					= new int[4];

			battleLoadResources();

			s_battleTotalElapsedTime				= 0;

			TKFighter.initPool();
			initBackground(s_battleBackgroundId);
			initCamera();
			updateCamera();
			setEnviroment(Math.max(s_cameraLeft, s_backgroundLeft), s_backgroundY, s_backgroundTop, Math.min(s_cameraRight, s_backgroundRight));
			initPhysics();
			initHUD(s_battleFighter1Id, s_battleFighter2Id);
			initFX();

			try
			{
				setFont(0);
			}
			catch(Exception e)
			{
				AALMidlet.outputDebugString(e.getMessage());
			}

			// Mirror match: give the second fighter the other outfit
			if(s_battleFighter1Id == s_battleFighter2Id && s_battleFighter1OutfitId == s_battleFighter2OutfitId)
			{
				if(s_battleFighter1OutfitId == 0)
				{
					s_battleFighter2OutfitId		= 1;
				}
				else
				{
					s_battleFighter2OutfitId		= 0;
				}
			}

			s_battleFighter1						= TKFighter.createFighter(s_battleFighter1Id, s_backgroundX - 64, s_backgroundY, s_battleFighter1OutfitId);
			s_battleFighter2						= TKFighter.createFighter(s_battleFighter2Id, s_backgroundX + 64, s_backgroundY, s_battleFighter2OutfitId);

			s_battleFighter1.m_isAIControlled		= false;
			s_battleFighter1.m_isPracticeModeDummy	= false;
			s_battleFighter1.m_orientation			= 1;
			s_battleFighter2.m_isAIControlled		= true;
			s_battleFighter2.m_orientation			= -1;

			if(GTKBluetooth.isServer() || GTKBluetooth.isClient())
			{
				s_battleFighter1.m_isAIControlled		= false;
				s_battleFighter1.m_isPracticeModeDummy	= false;
				s_battleFighter2.m_isAIControlled		= false;
				s_battleFighter2.m_isPracticeModeDummy	= false;
			}

			addCollidable(s_battleFighter1, 0);
			addCollidable(s_battleFighter2, 1);

			if(s_ingameState == 1)
			{
				TKTextbox.initTextBox(s_battleFighter1Id, s_battleFighter2Id);
			}

			setFightersToStartingPosition();

			final int fpPosX1						= s_battleFighter1.m_physicsData[0];
			final int fpPosX2						= s_battleFighter2.m_physicsData[0];
			final int fpPosY1						= s_battleFighter1.m_physicsData[1];
			final int fpPosY2						= s_battleFighter2.m_physicsData[1];
			final int fpCenterX						= fpPosX1 + ((fpPosX2 - fpPosX1) / 2);
			final int fpCenterY						= fpPosY1 + ((fpPosY2 - fpPosY1) / 2);

			s_cameraFpPosX							= fpCenterX;
			s_cameraFpPosY							= Math.min(fpPosY1, fpPosY2);

			s_battleIsOver							= false;
			s_battleLoaded							= true;

			if(s_ingameState != 2)
			{
				battleInitState(BATTLE_STATE_INTRO);
			}
			else
			{
				battleInitState(BATTLE_STATE_IN_BATTLE);
			}

			int backgroundMusic						= 130;
			switch(s_battleBackgroundId)
			{
				case 0:
					backgroundMusic					= 127;
					break;
				case 1:
					backgroundMusic					= 128;
					break;
				case 2:
					backgroundMusic					= 129;
					break;
				default:
					break;
			}
			loadMusic(backgroundMusic, false);

			initAntiInfinite();
		}
	
		

		public static final int BATTLE_FIGHT_STATUS_ERROR			= -1;
		public static final int BATTLE_FIGHT_STATUS_FIGHTER_1_WINS	=  0;
		public static final int BATTLE_FIGHT_STATUS_FIGHTER_2_WINS	=  1;
		public static final int BATTLE_FIGHT_STATUS_DRAW_GAME		=  2;


		public static final int BATTLE_STATE_INTRO					=  0;
		public static final int BATTLE_STATE_ROUND					=  1;
		public static final int BATTLE_STATE_READY					=  2;
		public static final int BATTLE_STATE_FIGHT					=  3;
		public static final int BATTLE_STATE_IN_BATTLE				=  4;
		public static final int BATTLE_STATE_KO						=  5;
		public static final int BATTLE_STATE_TIMEOVER				=  6;
		public static final int BATTLE_STATE_WIN_ROUND				=  7;
		public static final int BATTLE_STATE_WIN_MATCH				=  8;
		public static final int BATTLE_STATE_PREPARE_NEXT_ROUND		=  9;
		public static final int BATTLE_STATE_CONTINUE_YES_NO		= 10;
		public static final int BATTLE_STATE_CONTINUE_YES			= 11;
		public static final int BATTLE_STATE_CONTINUE_NO			= 12;
		public static final int BATTLE_STATE_DIALOG_INTRO			= 13;
		public static final int BATTLE_STATE_DIALOG_MATCH_WIN		= 14;
		public static final int BATTLE_STATE_DIALOG_MATCH_LOSE		= 15;
		public static final int BATTLE_STATE_SHOW_POINTS			= 16;
		public static final int BATTLE_STATE_VS_GOTO_LOBBY			= 17;
		public static final int BATTLE_STATE_DRAW_GAME				= 18;
		public static final int BATTLE_STATE_VS_SYNC				= 19;


		public static final int	BATTLE_INTRO_DURATION				= 500; 
		public static final int	BATTLE_ROUND_DURATION				= 1000; 
		public static final int	BATTLE_READY_DURATION				= 800; 
		public static final int	BATTLE_FIGHT_DURATION				= 1000; 
		public static final int	BATTLE_KO_DURATION					= 2500; 
		public static final int	BATTLE_TIMEOVER_DURATION			= 2500;  
		public static final int	BATTLE_WIN_ROUND_DURATION			= 3000; 
		public static final int	BATTLE_WIN_MATCH_DURATION			= 3000; 
		public static final int	BATTLE_PREPARE_NEXT_ROUND_DURATION	= 1000; 
		private static final int BATTLE_KO_FREEZE_DURATION		    = 1000;  
		private static final int BATTLE_KO_DISABLE_CONTROLS_DELAY	= 1000;  






		public static int	s_battleCurrentRound;
		public static int s_battleStateTimer;
		public static boolean s_battleLoaded;


		public static final int		FIGHTERS_DISTANCE_BEFORE_FIGHT 		= 128;
		private static int s_battleFighter1FpXAdjustment;
		private static int s_battleFighter1FpYAdjustment;
		private static int s_battleFighter2FpXAdjustment;
		private static int s_battleFighter2FpYAdjustment;
		static int[] s_battleCollisionBuffer;
        public static GTKAnim s_pointTable;
        public static GTKAnim s_pointTableCoin;
        public static int s_pointTableWidth;
        public static int s_pointTableHeight;
        public static int s_battleSyncTimer;
        public static int s_battleSyncAttempts;

		private static int s_coinHeight = 0;
		private static int s_coinWidth = 0;

		private static final int BATTLE_GREAT_HEALTHPOINTS_DIVISOR	= 10; 
		private static final int MAX_KO_SLOWMOTION_TIMER 			= 1000; 
		private static final int BATTLE_SHOW_POINTS_TIMEOUT 		= 4000;	 
        private static final int DELAY_BETWEEN_SYNC_ATTEMPT = 750;
        private static final int VS_MODE_DELAY_BETWEEN_SENDINGS = 40;
        private static final int VS_MODE_AFTER_RECEIVE_SLEEP = 10;
		public static long[] s_attacksUsed;
		public static final int MAX_ATTACKS_USED = 30;
		public static int s_attacksUsedCount;
		public static int s_antiInfiniteTempFighterId;
		public static int s_antiInfiniteTempComboId;
		public static int s_antiInfiniteTempChainId;
		public static int s_antiInfiniteTempAttackId;
		private static short s_antiInfiniteP1LastComboId;
		private static short s_antiInfiniteP1LastChainId;
		private static short s_antiInfiniteP1LastAttackId;
		private static short s_antiInfiniteP2LastComboId;
		private static short s_antiInfiniteP2LastChainId;
		private static short s_antiInfiniteP2LastAttackId;
		public static TKFighter s_mainFighter;
		public static TKFighter[] s_enemies;

		

		public static final int FORCE_MODE_STATE_INTRO 				= 0;  
		public static final int FORCE_MODE_STATE_STAGE_START		= 1; 
		public static final int FORCE_MODE_STATE_IN_BATTLE 			= 2;  
		public static final int FORCE_MODE_STATE_STAGE_END 			= 3; 
		public static final int FORCE_MODE_LEVEL_FADE_OUT 			= 4;  
		public static final int FORCE_MODE_FINAL_FIGHT_FADE_IN 		= 5;  
		public static final int FORCE_MODE_FINAL_FIGHT 				= 6;  
		public static final int FORCE_MODE_FINAL_FIGHT_FADE_OUT     = 7; 
		public static final int FORCE_MODE_CONTINUE_YES_NO			= 8; 
		public static final int FORCE_MODE_CONTINUE_YES  			= 9; 
		public static final int FORCE_MODE_CONTINUE_NO 				= 10; 
		public static final int FORCE_MODE_CONTINUE_FADE_IN 		= 11;  
		public static final int FORCE_MODE_CONTINUE_FADE_OUT 		= 12;  


		public static final int FORCE_MODE_STAGE_COUNT 					 = 0;
		public static final int FORCE_MODE_LEVEL_01						 = 1;
		public static final int FORCE_MODE_LEVEL_02						 = 2;
		public static final int FORCE_MODE_LEVEL_03						 = 3;
		private static final int FORCE_MODE_COMMON_ENEMY_ID					= 0;		
		private static final int FORCE_MODE_MAXIMUM_COMMON_ENEMIES			= 3;	
		private static final int FORCE_MODE_MAXIMUM_BOSS01_ENEMIES			= 3;	
		private static final int FORCE_MODE_MAXIMUM_BOSS02_ENEMIES			= 3;	
		private static final int FORCE_MODE_STARTING_HP_COMMON_ENEMIES		= 10;	
		private static final int FORCE_MODE_STARTING_HP_BOSS01_ENEMIES			= 20;	
		private static final int FORCE_MODE_STARTING_HP_BOSS02_ENEMIES			= 30;	
 // ROUND ANNOUNCEMENTS, THE LAST ONE FOR THE FINAL ROUND
	public static final int FINAL_ROUND_SFX = ROUND_SFX.length - 1;

	public static int s_currentForceModeScoreBonus;

	public static void updateBattle() {
		if (!s_battleLoaded) {
			return;
		}
		if (s_ingameState == 4) {
			updateBluetoothTimer();
		}
		s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
		battleUpdateState();
		setEnviroment(Math.max(s_cameraLeft, s_backgroundLeft), s_backgroundY, s_backgroundTop, Math.min(s_cameraRight,
				s_backgroundRight));

		if (getRoundWinner() != null && (s_battleState == BATTLE_STATE_WIN_ROUND || s_battleState == BATTLE_STATE_WIN_MATCH)) {
			if (TKTextbox.isTextboxFinished())
				setCameraDestination(getRoundWinner().m_physicsData[0],
						getRoundWinner().m_physicsData[1]);
		} else if (s_battleState == BATTLE_STATE_CONTINUE_NO || s_battleState == BATTLE_STATE_CONTINUE_YES_NO) {
			setCameraDestination(s_battleFighter1.m_physicsData[0],
					s_battleFighter1.m_physicsData[1]);
		} else {
			if (TKTextbox.isTextboxFinished()){
				setCameraDestination(
						s_battleFighter1.m_physicsData[0]
								+ (s_battleFighter2.m_physicsData[0] - s_battleFighter1.m_physicsData[0])/2,
						s_battleFighter1.m_physicsData[1]
								+ (s_battleFighter2.m_physicsData[1] - s_battleFighter1.m_physicsData[1])/2
						);
			}
		}

		if (s_ingameState == 4) {
			checkLargeElapsedTime();
			// CONNECTED
			if (GTKBluetooth.isServer() && s_isBattleSynchronized) {
				// DRAINS THE PENDING INPUT DATA
				while (GTKBluetooth.dataAvailable()) {
					receiveBluetoothMessage(BT_MESSAGE_BATTLE_KEY);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				updateAntiInfinite();
				battleUpdateTimer();
				updateFightersOrientations();
				TKFighter.updateFighters();
				updatePhysics();
				applyFightersAdjustments();
				updateCamera();
				if (!versusModeCommunicationNotResponding()) {
					if (s_bluetoothTimer > s_bluetoothLastSendTimer + 40) {
						sendBluetoothMessage(BT_MESSAGE_BATTLE_DATA);
					}
				} else {
					sendBluetoothMessage(BT_MESSAGE_CONNECTION_ERROR);
				}
			}
			if (GTKBluetooth.isClient()) {
				updateCamera();
				// CONNECTED
				if (s_isBattleSynchronized) {
					if (!versusModeCommunicationNotResponding()) {
						sendBluetoothMessage(BT_MESSAGE_BATTLE_KEY);
					} else {
						sendBluetoothMessage(BT_MESSAGE_CONNECTION_ERROR);
					}
					while (GTKBluetooth.dataAvailable()) {
						receiveBluetoothMessage(BT_MESSAGE_BATTLE_DATA);
					}
				}
			}
			checkLargeElapsedTime();

			updateBackground();
			updateHUD();
			updateFX();
			TKTextbox.updateTextBox();
		} else {
			// NOT VERSUS MODE
			updateAntiInfinite();
			battleUpdateTimer();
			updateFightersOrientations();
			TKFighter.updateFighters();
			updateBackground();
			updatePhysics();
			applyFightersAdjustments();
			updateCamera();
			updateHUD();
			updateFX();
			TKTextbox.updateTextBox();
		}

	}

	private static void battleUpdateTimer() {
		if (s_isBattleTimerActivated) {
			if (s_battleTimer != -1000) {
				s_battleTimer -= s_ingameElapsedTimeClamped;
				if (s_battleTimer < 0)
					s_battleTimer = 0;
			}
		}
	}

	public static void updateFightersOrientations() {
		if (s_battleFighter1.m_physicsData[0] < s_battleFighter2.m_physicsData[0]) {
			s_battleFighter1.m_queriedOrientation = 1;
			s_battleFighter2.m_queriedOrientation = -1;
		} else {
			s_battleFighter1.m_queriedOrientation = -1;
			s_battleFighter2.m_queriedOrientation = 1;
		}
	}

	public static void applyFightersAdjustments() {
		int leftBorder = s_fpWallLeftLevel;
		int rightBorder = s_fpWallRightLevel;

		int fpFinalX1 = 0;
		int fpFinalX2 = 0;
		int fpExceed1 = 0;
		int fpExceed2 = 0;
		// CHECKS THE BORDERS OF THE MAP TO STOP THE CHARACTERS FROM GOING OUT OF BOUNDS
		if (s_battleFighter1FpXAdjustment != 0 || s_battleFighter1FpYAdjustment != 0) {
			s_battleFighter1.getCollisionBox(ICollidable.COLLISIONBOX_HITBOX, 0, s_battleCollisionBuffer, 0);
			int fpFighter1Left = s_battleCollisionBuffer[1] << 8;
			int fpFighter1Right = s_battleCollisionBuffer[2] << 8;
			if (s_battleFighter1FpXAdjustment > 0 && s_battleFighter1FpXAdjustment + fpFighter1Right > rightBorder) {
				fpExceed1 = s_battleFighter1FpXAdjustment;
			} else if (s_battleFighter1FpXAdjustment < 0 && s_battleFighter1FpXAdjustment + fpFighter1Left < leftBorder) {
				fpExceed1 = s_battleFighter1FpXAdjustment;
			}
		}

		if (s_battleFighter2FpXAdjustment != 0 || s_battleFighter2FpYAdjustment != 0) {
			s_battleFighter2.getCollisionBox(ICollidable.COLLISIONBOX_HITBOX, 0, s_battleCollisionBuffer, 0);
			int fpFighter2Left = s_battleCollisionBuffer[1] << 8;
			int fpFighter2Right = s_battleCollisionBuffer[2] << 8;
			if (s_battleFighter2FpXAdjustment > 0 && s_battleFighter2FpXAdjustment + fpFighter2Right > rightBorder) {
				fpExceed2 = s_battleFighter2FpXAdjustment;
			} else if (s_battleFighter2FpXAdjustment < 0 && s_battleFighter2FpXAdjustment + fpFighter2Left < leftBorder) {
				fpExceed2 = s_battleFighter2FpXAdjustment;
			}
		}

		fpFinalX1 = s_battleFighter1FpXAdjustment;
		fpFinalX2 = s_battleFighter2FpXAdjustment;
		// IF ONE PLAYER GOES OUT OF BOUNDS, THE OTHER IS PUSHED BACK THE SAME AMOUNT OF PIXELS
		if (fpExceed1 != 0) {
			fpFinalX2 -= fpExceed1;
		}
		if (fpExceed2 != 0) {
			fpFinalX1 -= fpExceed2;
		}

		if (fpFinalX1 != 0 || fpFinalX2 != 0) {
			forceMovement(s_battleFighter1, fpFinalX1, 0);
			forceMovement(s_battleFighter2, fpFinalX2, 0);
		}
		battleResetFighterAdjustment();
	}

	public static void battleSetFighterAdjustment(TKFighter p_fighter, int p_fpX, int p_fpY) {
		if (p_fighter == s_battleFighter1) {
			s_battleFighter1FpXAdjustment = p_fpX;
			s_battleFighter1FpYAdjustment = p_fpY;
		} else if (p_fighter == s_battleFighter2) {
			s_battleFighter2FpXAdjustment = p_fpX;
			s_battleFighter2FpYAdjustment = p_fpY;
		}
	}

	public static void battleResetFighterAdjustment() {
		s_battleFighter1FpXAdjustment = 0;
		s_battleFighter1FpYAdjustment = 0;
		s_battleFighter2FpXAdjustment = 0;
		s_battleFighter2FpYAdjustment = 0;
	}

	public static void drawBattle() {
		if (!s_battleLoaded) {
			return;
		}
		battleDrawState();
		drawAntiInfinite();
	}

	public static void noticeCombo(int p_comboCount, TKFighter p_fighter) {
	}

	public static void cleanupBattle() {
		cleanupMusic();
		TKFighter.cleanupPool();
		cleanupPhysics();
		cleanupCamera();
		cleanupBackground();
		cleanupHUD();
		cleanupFX();
		TKTextbox.cleanupTextBox();
		TKFighter.cleanupPool();

		s_battleLoaded = false;
		s_battleCollisionBuffer = null;
		s_battleHudAnims = null;
		s_battleHudAnimsWidth = null;
		s_battleTilesetHudGreen = null;
		s_battleTilesetHudRed = null;
		s_battleFighter1Id = 0;
		s_battleFighter2Id = 0;
		s_battleFighter1OutfitId = 0;
		s_battleFighter2OutfitId = 0;
	}

	public static void battleInitState(int p_newState) {
		battleCleanupState(s_battleState);

		TKFighter winner;
		switch (p_newState) {
		case BATTLE_STATE_INTRO:
			s_battleFighter1.m_disableControls = true;
			s_battleFighter2.m_disableControls = true;
			s_battleFighter1.m_disableAI = true;
			s_battleFighter2.m_disableAI = true;
			s_battleFighter1.m_currentPattern = -1;
			s_battleFighter2.m_currentPattern = -1;
			s_battleCurrentRound = 1;
			s_battleFighter1WonRounds = 0;
			s_battleFighter2WonRounds = 0;
			s_battleFighter1.m_healthPoints = 100;
			s_battleFighter2.m_healthPoints = 100;
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			s_battleTimer = s_battleMaxTimer;
			s_isBattleTimerActivated = false;
			setGameSpeed(INGAME_SPEED_NORMAL);
			setSoftkey(-1, true);
			setSoftkey(4, false);
			setFightersToStartingPosition();
			break;
		case BATTLE_STATE_ROUND:
			if (s_ingameState == 4)
				resetBluetoothTimer();

			if (s_battleFighter1WonRounds + s_battleFighter2WonRounds < s_battleRoundsToWin * 2 - 2) {
				loadMusic(ROUND_SFX[s_battleFighter1WonRounds + s_battleFighter2WonRounds], true);
			} else {
				loadMusic(ROUND_SFX[FINAL_ROUND_SFX], true);
			}
			playMusic();

			setSoftkey(-1, true);
			setSoftkey(4, false);

			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			setFightersToStartingPosition();
			resetComboDisplay();

			break;
		case BATTLE_STATE_READY:
			setFightersToStartingPosition();
			break;
		case BATTLE_STATE_FIGHT:
			initLightning();
			break;
		case BATTLE_STATE_IN_BATTLE:
			if (s_ingameState == 4) {
				s_battleFighter1.m_disableAI = true;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = false;
				s_battleFighter1.m_isAIControlled = false;
				s_battleFighter2.m_isAIControlled = false;
				s_battleFighter1.m_healthPoints = 100;
				s_battleFighter2.m_healthPoints = 100;
				s_battleFighter1.resetAttackBuffer();
				s_battleFighter2.resetAttackBuffer();
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = true;
				setGameSpeed(INGAME_SPEED_NORMAL);
			} else if (s_ingameState != 2) {
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = false;
				s_battleFighter1.m_disableAI = false;
				s_battleFighter2.m_disableAI = false;
				s_isBattleTimerActivated = true;
			} else {
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = true;
				s_battleFighter1.m_disableAI = false;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter2.m_isAIControlled = false;
				s_battleFighter1.m_isPracticeModeDummy = false;
				s_battleFighter2.m_isPracticeModeDummy = true;
				s_battleFighter1.m_currentPattern = -1;
				s_battleFighter2.m_currentPattern = -1;
				s_battleCurrentRound = 1;
				s_battleFighter1WonRounds = 0;
				s_battleFighter2WonRounds = 0;
				s_battleFighter1.m_healthPoints = 100;
				s_battleFighter2.m_healthPoints = 100;
				s_battleFighter1.resetAttackBuffer();
				s_battleFighter2.resetAttackBuffer();
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = true;
				setGameSpeed(INGAME_SPEED_NORMAL);
			}
			setFightersToStartingPosition();
			break;
		case BATTLE_STATE_KO:
			setGameSpeed(INGAME_SPEED_SLOW);
			s_isBattleTimerActivated = false;

			winner = getRoundWinner();

			if (winner != null) {
				if (winner.m_healthPoints >= 100) {
					winner.m_currentPoints += 500;
				} else {
					winner.m_currentPoints += 1 * winner.m_healthPoints;
				}
				if (s_battleTimer > 0) {
					winner.m_currentPoints += s_battleTimer * 10 / 1000;
				}
			}
			break;
		case BATTLE_STATE_TIMEOVER:
			s_isBattleTimerActivated = false;

			s_battleFighter1.m_disableControls = true;
			s_battleFighter2.m_disableControls = true;
			s_battleFighter1.m_disableAI = true;
			s_battleFighter2.m_disableAI = true;
			s_battleFighter1.resetState();
			s_battleFighter2.resetState();
			break;
		case BATTLE_STATE_WIN_ROUND:
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			resetComboDisplay();
			winner = getRoundWinner();
			if (winner != null) {
				winner.initState(TKFighter.STATE_WIN_POSE);
				if (winner == s_battleFighter1) {
					if (s_ingameState == 4 && !GTKBluetooth.isServer()) {
						if (GTKBluetooth.isClient()) {
							loadMusic(131, true);
							playMusic();
						}
					} else {
						loadMusic(132, true);
						playMusic();
					}
					s_battleFighter1WonRounds++;
				} else if (winner == s_battleFighter2) {
					if (s_ingameState == 4 && !GTKBluetooth.isServer()) {
						if (GTKBluetooth.isClient()) {
							loadMusic(132, true);
							playMusic();
						}
					} else {
						loadMusic(131, true);
						playMusic();
					}
					s_battleFighter2WonRounds++;
				}
			}
			break;
		case BATTLE_STATE_WIN_MATCH:
			if (s_ingameState != 3) {
				stopMusic();
			}

			// ACUMULAT SCORE TOTALS
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			winner = getRoundWinner();
			if (winner == s_battleFighter1) {
				switch (s_ingameState) {
				case 0:
					s_currentArcadeModeScore += s_battleFighter1.m_totalPoints;
					break;
				case 1:
					s_currentStoryModeTimeScore += s_battleFighter1.m_totalPoints;
					break;
				case 3:
					s_currentForceModeScoreBonus += s_battleFighter1.m_totalPoints;
					break;
				default:
					break;
				}
			}
			break;
		case BATTLE_STATE_PREPARE_NEXT_ROUND:
			setGameSpeed(INGAME_SPEED_NORMAL);
			s_battleFighter1.initState(TKFighter.STATE_IDLE);
			s_battleFighter1.m_healthPoints = 100;

			s_battleFighter2.initState(TKFighter.STATE_IDLE);
			s_battleFighter2.m_healthPoints = 100;

			setFightersToStartingPosition();
			s_battleCurrentRound++;
			s_battleTimer = s_battleMaxTimer;
			break;
		case BATTLE_STATE_CONTINUE_YES_NO:
			setSoftkey(2, true);
			setSoftkey(3, false);
			stopMusic();
			if (s_ingameState == 3 && s_forceModeLifesLeft > 0)
				s_forceModeLifesLeft--;
			s_battleFighter1.initState(TKFighter.STATE_KO);
			s_battleFighter2.initState(TKFighter.STATE_WIN_POSE);
			setFightersToStartingPosition();

			break;
		case BATTLE_STATE_CONTINUE_YES:
			int backgroundMusic = 130;
			switch (s_battleBackgroundId) {
			case 0:
				backgroundMusic = 127;
				break;
			case 1:
				backgroundMusic = 128;
				break;
			case 2:
				backgroundMusic = 129;
				break;
			default:
				break;
			}
			loadMusic(backgroundMusic, false);
			playMusic();

			s_battleFighter1.initState(TKFighter.STATE_IDLE);
			s_battleFighter2.initState(TKFighter.STATE_IDLE);
			break;
		case BATTLE_STATE_CONTINUE_NO:
			s_battleFighter2.initState(TKFighter.STATE_WIN_POSE);
			break;
		case BATTLE_STATE_DIALOG_INTRO:
			setSoftkey(7, true);
			setSoftkey(4, false);

			TKTextbox.launchTextBox(TKTextbox.DIALOG_START_STATE);
			break;
		case BATTLE_STATE_DIALOG_MATCH_WIN:
			setSoftkey(7, true);
			setSoftkey(4, false);

			TKTextbox.launchTextBox(TKTextbox.DIALOG_WIN_STATE);
			break;
		case BATTLE_STATE_DIALOG_MATCH_LOSE:
			TKTextbox.launchTextBox(TKTextbox.DIALOG_LOSE_STATE);
			break;
		case BATTLE_STATE_SHOW_POINTS:
			int[] coinSize = new int[4];
			s_pointTableCoin.computeGlobalBoundingBox(s_tableTiles, 0, coinSize, 0);
			s_coinHeight = coinSize[3] - coinSize[1];
			s_coinWidth = coinSize[2] - coinSize[0];
			handleRewardSystemEvent(0);
			setSoftkey(0, true);
			setSoftkey(4, false);
			resetComboDisplay();
			break;
		case BATTLE_STATE_DRAW_GAME:
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			s_battleFighter1WonRounds += 1;
			s_battleFighter2WonRounds += 1;
			break;
		case BATTLE_STATE_VS_SYNC:
			s_isBattleSynchronized = false;
			s_remoteBattleState = -1;
			s_battleSyncAttempts = 0;
			break;
		default:
			break;
		}
		s_battleState = p_newState;
		s_battleStateTimer = 0;
	}

	public static boolean timeOverDetected() {
		return s_battleTimer == 0;
	}

	public static boolean KOdetected() {
		return (s_battleFighter1.m_healthPoints <= 0 || s_battleFighter2.m_healthPoints <= 0);
	}


	public static boolean s_isLigtningVisible;
	
	public static int s_bluetoothStateTimer;
	public static int s_fontBaselinePosition;

	public static void battleUpdateState()
	{
		s_battleStateTimer += s_ingameElapsedTimeClamped;
		if( !TKTextbox.isTextboxFinished() )
		{
			s_battleStateTimer = 0;
			return;
		}

		TKFighter roundWinner = getRoundWinner();
		TKFighter losingFighter = getLosingFighter();

		// A bluetooth client only runs the state transitions of the init and synchronization states.
		if( (s_ingameState != 4 || GTKBluetooth.isServer() || s_battleState == BATTLE_STATE_VS_SYNC || s_battleState == BATTLE_STATE_INTRO) )
		{
			switch( s_battleState )
			{
				case BATTLE_STATE_INTRO:
				{
					if( s_ingameState == 4 )
					{
						battleInitState(BATTLE_STATE_VS_SYNC);
					}
					else
					if( s_ingameState == 0 || s_ingameState == 3 )
					{
						battleInitState(BATTLE_STATE_ROUND);
					}
					else
					if( s_ingameState == 1 )
					{
						battleInitState(BATTLE_STATE_DIALOG_INTRO);
					}
					break;
				}
				
				case BATTLE_STATE_ROUND:
				{
					if( s_battleStateTimer > BATTLE_ROUND_DURATION )
					{
						battleInitState(BATTLE_STATE_READY);
					}
					break;
				}
				
				case BATTLE_STATE_READY:
				{
					if( s_battleStateTimer > BATTLE_READY_DURATION )
					{
						battleInitState(BATTLE_STATE_FIGHT);
					}
					break;
				}
				
				case BATTLE_STATE_FIGHT:
				{
					if( s_isLigtningVisible )
					{
						s_battleStateTimer = 0;
					}
					
					if( s_battleStateTimer > BATTLE_FIGHT_DURATION )
					{
						battleInitState(BATTLE_STATE_IN_BATTLE);
					}
					break;
				}
				
				case BATTLE_STATE_IN_BATTLE:
				{
					if( s_ingameState != 2 )
					{
						if( KOdetected() )
						{
							battleInitState(BATTLE_STATE_KO);
						}
						else
						if( timeOverDetected() )
						{
							battleInitState(BATTLE_STATE_TIMEOVER);
						}
					}
					else
					{
						if( KOdetected() )
						{
							s_battleFighter1.m_healthPoints = 100;
							s_battleFighter2.m_healthPoints = 100;
						}
					}
					break;
				}
				
				case BATTLE_STATE_KO:
				{
					if( s_battleStateTimer > BATTLE_KO_DURATION )
					{
						if(areFightersEven())
						{
							battleInitState( BATTLE_STATE_DRAW_GAME );
						}
						else
						if( roundWinner.m_state == TKFighter.STATE_IDLE && (losingFighter.m_state == TKFighter.STATE_KO || losingFighter.m_state == TKFighter.STATE_DOWN) &&
							losingFighter.hasAnimationStopped() && losingFighter.m_stateTimer > 2500 )
						{
							battleInitState(BATTLE_STATE_WIN_ROUND);
						}
					}
					break;
				}
				
				case BATTLE_STATE_TIMEOVER:
				{
					if( s_battleStateTimer > BATTLE_TIMEOVER_DURATION )
					{	
						if(areFightersEven())
						{
							battleInitState( BATTLE_STATE_DRAW_GAME );
						}
						else
						{
							battleInitState(BATTLE_STATE_WIN_ROUND);
						}
					}
					break;
				}
				
				case BATTLE_STATE_WIN_ROUND:
				{
					boolean skipRoundRequested = s_battleFighter1.getTekkenKey() != -1 || ( s_ingameState == 4 && s_remoteTekkenKey != -1 );
					if(  s_battleStateTimer > BATTLE_WIN_ROUND_DURATION || skipRoundRequested )
					{
						if(roundWinner == null)
						{
							battleInitState(BATTLE_STATE_PREPARE_NEXT_ROUND);
						}
						else
						if( s_battleFighter1WonRounds != s_battleRoundsToWin && s_battleFighter2WonRounds != s_battleRoundsToWin )
						{
							battleInitState(BATTLE_STATE_PREPARE_NEXT_ROUND);
						}
						else
						if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_ingameState != 4 )
						{
							battleInitState(BATTLE_STATE_SHOW_POINTS);
						}
						else
						{
							battleInitState(BATTLE_STATE_WIN_MATCH);
						}
					}
					break;
				}
				
				case BATTLE_STATE_WIN_MATCH:
				{
					if( s_ingameState == 4 )
					{
						battleInitState( BATTLE_STATE_VS_GOTO_LOBBY );
					}
					
					if( s_battleStateTimer > 1200 )
					{
						if( s_ingameState == 0 || s_ingameState == 3 )
						{
							if( s_battleFighter2WonRounds == s_battleRoundsToWin )
							{
								battleInitState(BATTLE_STATE_CONTINUE_YES_NO);
								s_battleFighter1.resetAttackBuffer();
								s_battleFighter2.resetAttackBuffer();
								s_battleFighter1.m_totalPoints = 0;
								s_battleFighter2.m_totalPoints = 0;
							}
							else
							if( s_battleFighter1WonRounds == s_battleRoundsToWin )
							{
								s_battleIsOver = true;
							}
						}
						else
						if( s_ingameState == 1 )
						{
							if( s_battleFighter2WonRounds == s_battleRoundsToWin )
							{
								battleInitState(BATTLE_STATE_DIALOG_MATCH_LOSE);
							}
							else
							if( s_battleFighter1 == roundWinner )
							{
								battleInitState(BATTLE_STATE_DIALOG_MATCH_WIN);
							}
						}
					}
					break;
				}
				
				case BATTLE_STATE_PREPARE_NEXT_ROUND:
				{
					if( s_battleStateTimer > BATTLE_PREPARE_NEXT_ROUND_DURATION )
					{
						battleInitState(BATTLE_STATE_ROUND);
					}
					break;
				}

				case BATTLE_STATE_CONTINUE_YES_NO: 
				{
					if( s_ingameState == 3 && s_forceModeLifesLeft <= 0 )
					{
						s_battleIsOver = true;
					}
					else
					if( (AALDevice.s_virtualKeysPressed & 0x60040) != 0)
					{
						battleInitState(BATTLE_STATE_CONTINUE_YES);
					}
					else
					if( s_battleStateTimer >= 10000 || (AALDevice.s_virtualKeysPressed & 0x80000) != 0 )
					{
						battleInitState(BATTLE_STATE_CONTINUE_NO);
					}
					
					break;
				}
				
				case BATTLE_STATE_CONTINUE_YES: 
				{
					if( s_battleFighter1.m_state == TKFighter.STATE_IDLE && s_battleFighter1.m_stateTimer > 1000 )
					{
						battleInitState(BATTLE_STATE_INTRO);
					}
					break;
				}
				
				case BATTLE_STATE_CONTINUE_NO:
				{
					if( s_battleStateTimer > 3000 )
					{
						s_battleIsOver = true;
					}
					break;
				}
				
				case BATTLE_STATE_DIALOG_INTRO:
				{
					if (TKTextbox.isTextboxFinished())
					{
						battleInitState(BATTLE_STATE_ROUND);
					}
					break;
				}
				
				case BATTLE_STATE_DIALOG_MATCH_WIN:
				{
					if (TKTextbox.isTextboxFinished())
					{
						s_battleIsOver = true;
					}
					break;
				}
	
				case BATTLE_STATE_DIALOG_MATCH_LOSE:
				{
					if (TKTextbox.isTextboxFinished())
					{
						battleInitState(BATTLE_STATE_CONTINUE_YES_NO);
					}
					break;
				}
				
				case BATTLE_STATE_DRAW_GAME:
				{
					if( s_battleStateTimer > 3000 )
					{
						if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_battleFighter2WonRounds == s_battleRoundsToWin )
						{
							battleInitState(BATTLE_STATE_WIN_MATCH);
						}
						else
						if( s_battleFighter1WonRounds == s_battleRoundsToWin || s_battleFighter2WonRounds == s_battleRoundsToWin )
						{
							if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_ingameState != 4 )
							{
								battleInitState(BATTLE_STATE_SHOW_POINTS);
							}
							else
							{
								battleInitState(BATTLE_STATE_WIN_MATCH);
							}
						}
						else
						{
							battleInitState(BATTLE_STATE_PREPARE_NEXT_ROUND);
						}
					}
					break;
				}
				
				case BATTLE_STATE_VS_SYNC:
				{
					if( s_isBattleSynchronized && GTKBluetooth.isServer() )
					{
						battleInitState(BATTLE_STATE_ROUND);
					}
					
					if( s_battleStateTimer > 10000 )
					{
						sendBluetoothMessage(4);
					}
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
		switch( s_battleState )
		{
			case BATTLE_STATE_INTRO:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case BATTLE_STATE_ROUND:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case BATTLE_STATE_READY:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case BATTLE_STATE_KO:
			{
				if( s_battleStateTimer > BATTLE_KO_DISABLE_CONTROLS_DELAY )
				{
					s_battleFighter1.m_disableControls = true;
					s_battleFighter2.m_disableControls = true;
					if( roundWinner != null )
					{
						roundWinner.initState(TKFighter.STATE_IDLE);
					}
				
					s_battleFighter1.m_disableAI = true;
					s_battleFighter2.m_disableAI = true;
				}
		
				if( s_battleStateTimer > 1000 )
				{
					setGameSpeed(INGAME_SPEED_NORMAL);
				}
				break;
			}
			
			case BATTLE_STATE_SHOW_POINTS:
			{
				if (s_battleStateTimer > BATTLE_SHOW_POINTS_TIMEOUT || (AALDevice.s_virtualKeysPressed & 0x60040) != 0 )
				{
					roundWinner.m_totalPoints += roundWinner.m_currentPoints;
					roundWinner.m_currentPoints = 0;
					if( !( (s_battleFighter1WonRounds == s_battleRoundsToWin || s_battleFighter2WonRounds == s_battleRoundsToWin) ) )
					{
						battleInitState(BATTLE_STATE_PREPARE_NEXT_ROUND);
					}
					else
					{
						battleInitState(BATTLE_STATE_WIN_MATCH);
					}
				}
				break;
			}
			
			case BATTLE_STATE_VS_GOTO_LOBBY: 
			{
				if (s_battleStateTimer > 1000 )
				{
					battleGotoLobby();
					return;
				}

				break;
			}

			case BATTLE_STATE_VS_SYNC:
			{
				while( GTKBluetooth.dataAvailable() )
				{
					receiveBluetoothMessage(5);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						outputDebugString( e.getMessage() );
					}
				}
				
				if( s_battleSyncAttempts*750 < s_battleStateTimer )
				{
					sendBluetoothMessage( 5 );
					s_battleSyncAttempts++;
				}
				
				boolean synced = s_battleState == s_remoteBattleState;
				if( synced && !s_isBattleSynchronized )
				{
					sendBluetoothMessage( 6 );
				}
				
				resetBluetoothTimer();
				s_bluetoothStateTimer = 0;
				break;
			}
			default:
			{
				break;
			}
		}
	}

	private static void battleGotoLobby()
	{
		outgameInitState(OUTGAME_STATE_MENU);
		
		if( GTKBluetooth.isServer() )
		{
			initMenuState( MENU_STATE_VERSUS_MODE_SERVER );
			s_previousItemSelected = 0;
		}
		else
		{
			initMenuState( MENU_STATE_VERSUS_MODE_MANUAL_CLIENT );
			s_previousItemSelected = 0;
		}
	}
	
	public static void battleCleanupState(int p_cleanupState)
	{
		switch( p_cleanupState )
		{
			case BATTLE_STATE_KO:
			case BATTLE_STATE_TIMEOVER:
			{
				resetComboDisplay();
				break;
			}
			
			case BATTLE_STATE_CONTINUE_YES_NO:
			{
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				break;
			}

			default:
			{
				break;
			}
		}
	}
	
	public static void battleDrawState()
	{
		TKFighter roundWinner = getRoundWinner();
		
		if(s_battleState == BATTLE_STATE_CONTINUE_YES_NO && s_battleStateTimer == 0)
		{
			return;
		}
		else
		if(s_battleState == BATTLE_STATE_PREPARE_NEXT_ROUND)
		{
			AALDevice.s_activeGraphics.setColor(0x000000);
			AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight );
		}
		else
		{
			if( s_battleState == BATTLE_STATE_KO && s_battleStateTimer < 1000 )
			{
				AALDevice.s_activeGraphics.setColor(0xffffff);
				AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight );
			}
			else
			{
				drawBackground();
			}
			
			TKFighter.drawFighters();
			
			switch( s_battleState )
			{
				case BATTLE_STATE_KO:
				{
					if( roundWinner != null && roundWinner.m_healthPoints == 100 && !roundWinner.m_isAIControlled )
					{
						drawBitmapText(6, s_viewportCenterX, s_viewportCenterY - 32);
					}
					else
					if( roundWinner != null && roundWinner.m_healthPoints < 10 && !roundWinner.m_isAIControlled )
					{
						drawBitmapText(4, s_viewportCenterX, s_viewportCenterY - 32);
					}
				    else
					{
				    	drawBitmapText(5, s_viewportCenterX, s_viewportCenterY - 32);
					}
					break;
				}
				case BATTLE_STATE_DRAW_GAME:
				{
					drawBitmapText(0, s_viewportCenterX, s_viewportCenterY - 32);
					break;
				}
				default:
				{
					break;
				}
			}
			
			drawFX();
			
			int centerX = s_viewportCenterX;
			int midY = s_viewportCenterY - 32;
			
			setFont( 0 );
			
			switch( s_battleState )
			{
				case BATTLE_STATE_ROUND:
				{
					drawBitmapCenterText(8, 8 + s_battleCurrentRound + 1, 10, 0, midY);
					break;
				}
					
				case BATTLE_STATE_READY:
				{
					drawBitmapText(7, centerX, midY);
					break;
				}
					
				case BATTLE_STATE_FIGHT:
				{
					if( !s_isLigtningVisible )
					{
						drawBitmapText(3, centerX, midY);
					}
					break;
				}
				
				case BATTLE_STATE_TIMEOVER:
				{
					drawBitmapText(19, centerX, midY);
					break;
				}
					
				case BATTLE_STATE_WIN_ROUND:
				{
					TKFighter winnerFighter = getRoundWinner();
					if( s_ingameState == 4 )
					{
					
						setMenuYellowFont();
						drawString(winnerFighter.toString() + " " + getLocalizedString(561), centerX, midY, 1);
					}
	   				else
					{
	   					drawBitmapText( (s_battleFighter1 == winnerFighter) ? 22 : 21, centerX, midY);
					}
					break;
				}
				
				case BATTLE_STATE_WIN_MATCH:
				{
					TKFighter winnerFighter = (s_battleFighter1WonRounds == s_battleRoundsToWin 
											   && s_battleFighter2WonRounds < s_battleRoundsToWin) ? s_battleFighter1 : s_battleFighter2;
											   
					if( s_ingameState == 4 )
					{
						
						if( s_battleStateTimer > 500 )
						{
							setMenuYellowFont();
							drawString(winnerFighter.toString() + " " + getLocalizedString(561), centerX, midY, 1);
						}
					}
					else
					{
						drawBitmapText((s_battleFighter1 == winnerFighter) ? 22 : 21, centerX, midY);
					}
					break;
				}
				
				case BATTLE_STATE_CONTINUE_YES_NO:
				{
					int displayedTimer = (9999-s_battleStateTimer) / 1000;
					
					if( displayedTimer < 0 )
					{
						displayedTimer = 0;
					}
				
					drawBitmapText(1, centerX, midY);
					int lineHeight = getBitmapTextHeight(1);
					drawBitmapText(8 + displayedTimer + 1, centerX, midY + lineHeight * 2);
				
					if( s_ingameState == 3 )
					{
						setFont(0);
						drawString(getLocalizedString(612) + " " + (s_forceModeLifesLeft+1), centerX, midY + (lineHeight * 4), 1);
					}
					break;
				}
				
				case BATTLE_STATE_SHOW_POINTS:
				{
					final int talentPower = 1;
											
					int x = 0;
					int y = 80;
					
					x = (s_viewportWidth-s_pointTableWidth) / 2;
					
					setFont(0);
					
					int headerY = y;
					
					AALDevice.s_activeGraphics.setColor(0x252525);
					AALDevice.s_activeGraphics.fillRect( x, headerY, s_pointTableWidth, s_fontHeight*2 );
					
					drawString(getFighterName(s_battleFighter1Id), x+16, headerY + s_fontBaselinePosition, 6);
					
					int textAreaY = headerY + (s_fontHeight*2);
					
					AALDevice.s_activeGraphics.setColor(0x393939);
					
					AALDevice.s_activeGraphics.fillRect( x, textAreaY, s_pointTableWidth, s_pointTableHeight - (s_fontHeight*2) - (s_pointTableHeight/3) );
					int lineHeight = (s_pointTableHeight - (s_fontHeight*2) - (s_pointTableHeight/3)) / 3;
					
					setFont(2);
					drawString(getLocalizedString(562), x+16, textAreaY + lineHeight, 36);

					int points = roundWinner.m_healthPoints == 100 ? 500 : (talentPower * roundWinner.m_healthPoints);
					drawString("" + points, x + s_pointTableWidth - 16, textAreaY + lineHeight, 40);
					
					if( s_battleMaxTimer != -1000 )
					{
						drawString(getLocalizedString(563), x + 16, textAreaY + 2*lineHeight, 36);
						drawString("" + ((s_battleTimer*10) / 1000), x + s_pointTableWidth - 16, textAreaY + 2*lineHeight, 40);
					}
					
					drawString(getLocalizedString(564), x + 16, textAreaY + 3*lineHeight, 36);
					drawString("" + (s_battleFighter1.m_currentPoints - ((s_battleTimer*10) / 1000) - points), x + s_pointTableWidth - 16, textAreaY + 3*lineHeight, 40);
																		
					setFont(0);
					
					int footerY = (textAreaY + (s_pointTableHeight - s_fontHeight*2 - s_pointTableHeight / 3));
					lineHeight = (s_pointTableHeight / 3) - 4;

					AALDevice.s_activeGraphics.setColor(0x252525);
					AALDevice.s_activeGraphics.fillRect( x, footerY, s_pointTableWidth, s_pointTableHeight - footerY+headerY ); 
					
					drawString(getLocalizedString(466), (x + 16), footerY + (lineHeight / 2) - 4, 6);
					
					drawString("" + s_battleFighter1.m_currentPoints + " pts.", x + s_pointTableWidth - 16, footerY + (lineHeight / 4) - 4, 10);
					s_pointTableCoin.drawInstance(1, s_tableTiles, x + s_pointTableWidth - 48, footerY + (lineHeight / 2) - 2 + 5, 0);
					drawString( "" +  (s_battleFighter1.m_currentPoints / 10) + "      ", (x + s_pointTableWidth - 32), footerY + (lineHeight / 2) + 4, 10);
									
					s_pointTable.drawInstance(1, s_tableTiles, (s_viewportWidth-s_pointTableWidth) / 2, y, 0);
					
					break;
				}
				
				default:
				{
					break;
				}
			}
			
			if( TKTextbox.isTextboxFinished() )
			{
				drawHUD();
			}
							
			// Draw textbox.
			TKTextbox.drawTextBox();
			
			drawPhysics();
		}

	}
	
	public static int getBattleRemainingTimer()
	{
		return s_battleTimer;
	}

	public static TKFighter getRoundWinner()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if ( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints)
			{
				return s_battleFighter1;
			}
			else
			if ( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return s_battleFighter2;
			}
			else
			if( s_battleFighter2.m_healthPoints == s_battleFighter1.m_healthPoints)
			{
				if (s_battleFighter2WonRounds == s_battleRoundsToWin)
				{
					return s_battleFighter2;
				}
				else
				if(s_battleFighter1WonRounds == s_battleRoundsToWin)
				{
					return s_battleFighter1;
				}
			}
		}
		return null;
	}


	public static TKFighter getLosingFighter()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints )
			{
				return s_battleFighter2;
			}
			else
			if( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return s_battleFighter1;
			}
	
		}
		return null;
	}

	public static boolean areFightersEven()
	{
		return s_battleFighter1 != null && s_battleFighter2 != null && (s_battleFighter1.m_healthPoints == s_battleFighter2.m_healthPoints);
	}
	
	public static int getFightStatus()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints )
			{
				return BATTLE_FIGHT_STATUS_FIGHTER_1_WINS;
			}
			else
			if( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return BATTLE_FIGHT_STATUS_FIGHTER_2_WINS;
			}
			else
			if( s_battleFighter1.m_healthPoints == s_battleFighter2.m_healthPoints)
			{
				return BATTLE_FIGHT_STATUS_DRAW_GAME;
			}
		}
		return BATTLE_FIGHT_STATUS_ERROR;
	}

	public static void setFightersToStartingPosition()
	{
		battleResetFighterAdjustment();
		
		s_battleFighter1.m_physicsData[ 0 ] = getFighter1StartingPosX() << 8;
		s_battleFighter1.m_physicsData[ 1 ] = getFighter1StartingPosY() << 8;
		s_battleFighter1.initState(0);
		
		s_battleFighter2.m_physicsData[ 0 ] = getFighter2StartingPosX() << 8;
		s_battleFighter2.m_physicsData[ 1 ] = getFighter2StartingPosY() << 8;
		s_battleFighter2.initState(0);
		
	}
	
	public static int getFighter1StartingPosX()
	{
		return s_backgroundX - 64;
	}

	public static int getFighter1StartingPosY()
	{
		return s_backgroundY;
	}

	public static int getFighter2StartingPosX()
	{
		return s_backgroundX + 64;
	}

	public static int getFighter2StartingPosY()
	{
		return s_backgroundY;
	}
	
	public static void drawBitmapText(int p_bitmapTextId, int p_x, int p_y)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		s_battleHudAnims[p_bitmapTextId].drawInstance(1, tilesetModel, p_x, p_y, 0);
	}
	
	public static int getBitmapTextWidth(int p_bitmapTextId)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		int[] bbox = new int[4];
		s_battleHudAnims[p_bitmapTextId].computeGlobalBoundingBox(tilesetModel, 0, bbox, 0);
		return (bbox[2]-bbox[0]);
	}

	public static int getBitmapTextHeight(int p_bitmapTextId)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		int[] bbox = new int[4];
		s_battleHudAnims[p_bitmapTextId].computeGlobalBoundingBox(tilesetModel, 0, bbox, 0);
		return (bbox[3]-bbox[1]);
	}


    public static void drawBitmapCenterText(int p_bitmapTextId_1, int p_bitmapTextId_2, int p_space, int p_shift, int p_y) {
        int width_1 = 0, width_2 = 0;
        int[] sizes = new int[4];
        int x = 10;
        AALTileset tilesetModel_1 = ANIMS_HUD_DECLARATIONS[p_bitmapTextId_1 * 2 + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
        AALTileset tilesetModel_2 = ANIMS_HUD_DECLARATIONS[p_bitmapTextId_2 * 2 + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;

        s_battleHudAnims[p_bitmapTextId_1].computeFrameBoundingBox(0, tilesetModel_1, 0, sizes, 0);
        width_1 = sizes[2] - sizes[0];

        s_battleHudAnims[p_bitmapTextId_2].computeFrameBoundingBox(0, tilesetModel_2, 0, sizes, 0);
        width_2 = sizes[2] - sizes[0];

        x = (s_viewportWidth - (width_1 + width_2 + p_space)) / 2 + p_shift;

        s_battleHudAnims[p_bitmapTextId_1].drawInstance(1, tilesetModel_1, x + (width_1 / 2), p_y, 0);
        s_battleHudAnims[p_bitmapTextId_2].drawInstance(1, tilesetModel_2, x + width_1 + p_space, p_y, 0);
    }

    /**
     * Allocates the attack record buffer
     */
    public static void initAntiInfinite() {
        s_attacksUsed = new long[MAX_ATTACKS_USED];

    }

    /**
     * Clears the attack records once the fighter that was hit can guard again
     */
    public static void updateAntiInfinite() {
        if (s_battleFighter1 != null && s_battleFighter2 != null) {
            antiInfiniteReadData(0);
            if ((s_battleFighter1.isInPossibleGuardState() && s_antiInfiniteTempFighterId == 1)
                    || (s_battleFighter2.isInPossibleGuardState() && s_antiInfiniteTempFighterId == 0)) {
                if (s_attacksUsedCount > 0) {
                    s_attacksUsedCount = 0;
                }
            }
        }
    }

    public static void drawAntiInfinite() {
    }

    public static void cleanupAntiInfinite() {
        s_attacksUsed = null;
    }

    /**
     * Packs the temporary attack data into s_attacksUsed at the given index
     *
     * @param p_index
     */
    public static void antiInfiniteWriteData(int p_index) {
        if (p_index >= s_attacksUsed.length) {
            return;
        }

        long output = ((s_antiInfiniteTempAttackId & 0xFF)
                | ((s_antiInfiniteTempChainId & 0xFF) << 8)
                | ((s_antiInfiniteTempComboId & 0xFF) << 16)
                | ((s_antiInfiniteTempFighterId & 0xFF) << 24));
        s_attacksUsed[p_index] = output;

    }

    /**
     * Unpacks the record at the given index into the temporary attack data
     *
     * @param p_index
     */
    public static void antiInfiniteReadData(int p_index) {
        long input = s_attacksUsed[p_index];

        s_antiInfiniteTempAttackId = (int) (input & 0xFF);
        s_antiInfiniteTempChainId = (int) ((input >> 8) & 0xFF);
        s_antiInfiniteTempComboId = (int) ((input >> 16) & 0xFF);
        s_antiInfiniteTempFighterId = (int) ((input >> 24) & 0xFF);
    }

    public static void fighterHit(TKFighter p_fighterHit) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (s_battleFighter2 == p_fighterHit) {
            s_antiInfiniteTempFighterId = 0;
            s_antiInfiniteTempComboId = s_antiInfiniteP1LastComboId;
            s_antiInfiniteTempChainId = s_antiInfiniteP1LastChainId;
            s_antiInfiniteTempAttackId = s_antiInfiniteP1LastAttackId;

        } else {
            s_antiInfiniteTempFighterId = 1;
            s_antiInfiniteTempComboId = s_antiInfiniteP2LastComboId;
            s_antiInfiniteTempChainId = s_antiInfiniteP2LastChainId;
            s_antiInfiniteTempAttackId = s_antiInfiniteP2LastAttackId;
        }

        antiInfiniteWriteData(s_attacksUsedCount);
        s_attacksUsedCount++;

    }

    public static void fighterCanGuard(TKFighter p_fighter) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (s_attacksUsedCount > 0) {
            int fighterId = p_fighter == s_battleFighter1 ? 0 : 1;

            antiInfiniteReadData(0);
            if (s_antiInfiniteTempFighterId != fighterId) {
                s_attacksUsedCount = 0;
            }
        }
    }

    public static void antiInfiniteNotifyNewAttack(TKFighter p_fighter) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (p_fighter == s_battleFighter1) {
            s_antiInfiniteP1LastComboId = p_fighter.m_currentComboId;
            s_antiInfiniteP1LastChainId = p_fighter.m_currentComboStep;
            s_antiInfiniteP1LastAttackId = p_fighter.m_currentAttackId;
        } else {
            s_antiInfiniteP2LastComboId = p_fighter.m_currentComboId;
            s_antiInfiniteP2LastChainId = p_fighter.m_currentComboStep;
            s_antiInfiniteP2LastAttackId = p_fighter.m_currentAttackId;
        }
    }

    /**
     *
     * @param p_fighterHit
     * @return true when the opponent's current attack is already recorded
     */
    public static boolean checkIfAttackIsAlreadyUsed(TKFighter p_fighterHit) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return false;
        }


        TKFighter opponent = p_fighterHit == s_battleFighter2 ? s_battleFighter1 : s_battleFighter2;

        int tempFighterId = (opponent == s_battleFighter1 ? 0 : 1);
        int tempComboId = opponent.m_currentComboId;
        int tempChainId = opponent.m_currentComboStep;
        int tempAttackId = opponent.m_currentAttackId;
        /**
         * For each recorded attack check if this one was used
         */
        for (int i = 0; i < Math.min(s_attacksUsedCount, MAX_ATTACKS_USED); i++) {
            antiInfiniteReadData(i);

            /**
             * In case the data is relative to the current Fighter proceed
             */
            if (tempFighterId == s_antiInfiniteTempFighterId) {
                if ((tempComboId == s_antiInfiniteTempComboId
                        || tempComboId == 0xff)
                        && tempChainId == s_antiInfiniteTempChainId
                        && tempAttackId == s_antiInfiniteTempAttackId) {
                    return true;
                }
            }

        }
        return false;
    }
    public static final int FORCE_MODE_MAXIMUM_ENEMIES = 9;
    public static int s_fighterOffset[];
    public static int s_forceModeCurrentPlayer;
    public static byte[][] s_stageDescription;
    public static int s_currentWorldLevelCount;
    public static int s_currentLevelOffset;
    public static int s_enemiesLeft;
    public static byte[] s_currentLevelDescription;

    public static int s_forceModeFadingTimer;
    public static int s_forceModeFadingCurrentY;
    public static final int FORCE_MODE_FADE_IN_OUT_DURATION = 2000;
    public static final int TFM_ENNEMY_DEATH_TIMEOUT = 1500;
    private static int s_forceModeStateTimer;

    /**
     * The number of lives the player has left
     */
    public static int s_forceModeLifesLeft = 3;

    public static GTKAnim s_chickenAnimation;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID = 0;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP = 1;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD = 2;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL = 3;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE = 4;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET = 5;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT = 6;
    public static final int TEKKEN_FORCE_MODE_SAVE_TIME_SPENT = 7;
    public static final int SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA = 8;
    private static int FORCE_MODE_PORGRESSBAR_WIDTH = 0;
    private static final int FORCE_MODE_PROGRESSBAR_Y = 288;
    public static int s_chickenMessageTimer;
    public static final int CHICKEN_MESSAGE_DURATION = 2000;
    public static final int CHICKEN_MESSAGE_HEIGHT = 32;
    public static boolean s_isChickenActive;
    public static boolean s_isChickenVisible;
    public static int s_chickenTimer;

    public static final int CHICKEN_TIMEOUT = 3000;
    public static final int CHICKEN_BLINKING_TIME = 1000;
    public static final int CHICKEN_BLINKING_DELTA = 200;
    private static final int CHICKEN_BONUS_POINT = 30;
    private static final int CHICKEN_WIDTH = 32;
    private static final int CHICKEN_HEIGHT = 32;
    public static int s_hudComboX;
    public static int s_hudComboY;
    public static int s_hudComboCount;
    public static int s_hudComboTimer;
    public static AALTileset s_hudTileSet;
    public static final int TOP_HUD_HEIGHT = 40;
    public static final int BOTTOM_HUD_HEIGHT = 40;
    private static final int AVATARS_BOTTOM = 55;
    private static final int AVATAR_MARGIN = 25;
    private static final int TOP_FIGHTER_NAME_POS_Y = 65;
    private static final int SMALL_BOX = 0;
    private static final int LIFEBAR_LEFT = 1;
    private static final int LIFEBAR_RIGHT = 2;

    public static void rmsResetTFMData() {

        if (null == s_saveTekkenForceModeData) {
            s_saveTekkenForceModeData = new int[SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA];
        }
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = 100;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = 1;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = 3;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = 0;

        rmsSaveTFM();
    }

    public static void loadForceModeData() {

        if (null == s_saveTekkenForceModeData) {
            s_saveTekkenForceModeData = new int[SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA];
        }

        if (s_resetTFMData) {
            rmsResetTFMData();
        } else {
            rmsLoadTFM();
            outputDebugString(" 111 world " + s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD]);
            s_selectedPlayer = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID];
            if (s_selectedPlayer == 7) {
                s_selectedPlayer++;
            }
        }

        s_forceModeCurrentPlayer = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID];
        s_forceModeCurrentWorld = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD];
        s_currentLevel = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL];
        s_currentStage = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE];
        s_currentLevelOffset = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET];
        s_forceModeLifesLeft = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT];
        s_currentForceModeScore = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT];
    }

    public static void saveForceModeData() {
        outputDebugString("TFM Saved stage " + s_currentStage);
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = s_mainFighter.m_healthPoints;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = s_forceModeCurrentWorld;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = s_currentLevel;
        /**
         * Save the first stage as default in any case
         */
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = s_forceModeLifesLeft;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = s_currentForceModeScore;

        rmsSaveTFM();
    }

    public static void saveForceModeDataForNextWorld() {
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = 100;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = s_forceModeCurrentWorld;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = s_currentLevel;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = 3;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = s_currentForceModeScore;
        s_resetTFMData = false;
        rmsSaveTFM();
    }

    public static void initForceMode() {
        if (isForceModeNew) {
            isForceModeNew = false;
            s_forceModeLifesLeft = 3;
            rmsSaveInitialData();
        }
        loadForceModeData();

        FORCE_MODE_PORGRESSBAR_WIDTH = s_viewportWidth;

        s_stageDescription = IForceMode.FORCE_MODE_WORLDS_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld];
        s_currentWorldLevelCount = s_stageDescription.length - 1;

        s_fighterOffset = new int[3];
        s_fighterOffset[0] = 0;
        s_fighterOffset[1] = 3;
        s_fighterOffset[2] = 6;

        s_enemiesLeft = 0;

        /**
         * Load constant animations
         */
        try {
            s_chickenAnimation = GTKAnim.loadAnimation(16777329, 0);
        } catch (Exception e) {
            outputDebugString(e.toString());
        }

        initForceModeHUD(s_forceModeCurrentPlayer);
        TKFighter.initPool();
        initPhysics();
        initCamera();
        initFX();
        setEnviroment(s_backgroundLeft, s_backgroundY, s_backgroundTop, s_backgroundRight);
        updateCamera();

        setFont(0);

        s_enemies = new TKFighter[10];
        for (int i = 0; i < 3; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[0][0], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        for (int i = 3; i < 6; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[1][s_stageDescription[1].length - 1], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        for (int i = 6; i < 9; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[2][s_stageDescription[2].length - 1], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]] = TKFighter.createFighter(s_stageDescription[s_currentWorldLevelCount][s_stageDescription[s_currentWorldLevelCount].length - 1], 0, 0, 0);
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_isActive = false;
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_isAIControlled = true;
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_queriedOrientation = -1;
        //Reset HP
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_healthPoints = 10;


        s_mainFighter = TKFighter.createFighter(s_forceModeCurrentPlayer, s_backgroundX, s_backgroundY, 0);
        s_mainFighter.m_healthPoints = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP];

        s_battleCollisionBuffer = new int[4];
        battleLoadResources();

        /**
         * Set the fight scale to normal
         */
        setGameSpeed(INGAME_SPEED_NORMAL);
        initForceModeState(0);
        s_isGameEnd = false;
        s_isGameOver = false;
    }

    public static void initLevel(int p_level) {

        switch (p_level) {
            case 1:
                s_currentLevelDescription = s_stageDescription[1];
                break;
            case 2:
                s_currentLevelDescription = s_stageDescription[2];
                break;
            case 3:
                s_currentLevelDescription = s_stageDescription[3];
                break;
        }

        s_currentLevel = p_level;
        cleanupBackground();
        initBackground(s_forceModeCurrentWorld);
        s_currentStage = 0;
        s_currentLevelOffset = 1;

        saveForceModeData();
    }

    public static boolean nextStage() {

        s_fighterOffset[0] = 0;
        s_fighterOffset[1] = 3;
        s_fighterOffset[2] = 6;
        s_currentStage++;
        if (s_currentStage < s_currentLevelDescription[0]) {
            s_currentLevelOffset += ((s_currentLevelDescription[s_currentLevelOffset] * 2) + 1);
            return true;
        } else {
            clearBodies();
            saveForceModeData();
            return false;
        }
    }

    public static void doCheat() {
        for (int i = 0; i < 10; i++) {
            if (s_enemies[i] != null) {
                s_enemies[i].m_healthPoints = 0;
                s_enemies[i].initState(20);
            }
        }
    }

    public static void updateForceMode() {

        s_chickenMessageTimer -= s_elapsedTimeClamped;
        if (s_chickenMessageTimer < 0) {
            s_chickenMessageTimer = 0;
        }

        if (s_tekkenForceModeState != 6) {
            if (s_mainFighter.m_healthPoints <= 0 && s_mainFighter.m_isOnGround && s_mainFighter.m_state != 20) {
                s_mainFighter.initState(20);
            }

            if (s_mainFighter.m_healthPoints <= 0 && s_mainFighter.m_isOnGround && s_mainFighter.m_state == 20
                    && s_mainFighter.hasAnimationStopped()
                    && s_tekkenForceModeState != 8
                    && s_tekkenForceModeState != 11) {
                if (s_forceModeLifesLeft > 0) {
                    initForceModeState(11);
                } else {
                    s_isGameOver = true;
                }
                return;
            }

            setCameraDestination(s_mainFighter.m_physicsData[0],
                    s_mainFighter.m_physicsData[1]);

            for (int i = 0; i < FORCE_MODE_MAXIMUM_ENEMIES; i++) {
                if (s_enemies[i].m_physicsData[0] < s_mainFighter.m_physicsData[0]) {
                    s_enemies[i].m_queriedOrientation = 1;
                } else {
                    s_enemies[i].m_queriedOrientation = -1;
                }
            }

            updateChicken();

            if (s_tekkenForceModeState != 6 && s_tekkenForceModeState != 2) {
                s_mainFighter.m_disableControls = true;
            } else {
                updatePhysics();
                TKFighter.updateFighters();
                s_mainFighter.m_disableControls = false;
            }
            updateCamera();
            updateBackground();
            updateHUD();
            updateFX();
        }

        updateForceModeState();
    }

	/** The level of the left wall in physics coordinates. */
	public static int s_fpWallLeftLevel = 0;
	/** The level of the right wall in physics coordinates. */
	public static int s_fpWallRightLevel = 0;
	/**
	 * The position of the boss that has to be fought to proceed to the next
	 * level.
	 */
	private static final int[] FORCE_MODE_BOSSES_OFFSET = {0, 3, 6, 9};

	/**
	 * Switches the current state and executes some initialization routines.
	 *
	 * @param p_newState The new state.
	 */
	public static void initForceModeState(int p_newState) {
		s_tekkenForceModeState = p_newState;
		setSoftkey(-1, true);

		switch (p_newState) {
			case 0:
				addCollidable(s_mainFighter, 0);
				s_mainFighter.m_isActive = true;
				s_mainFighter.m_isAIControlled = false;
				s_mainFighter.m_isPracticeModeDummy = false;
				s_mainFighter.m_disableControls = true;
				s_mainFighter.m_queriedOrientation = 1;
				s_mainFighter.initState(0);
				s_isGameEnd = false;
				s_isGameOver = false;

				if (s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] != 0 && s_currentLevel
						== s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] && s_currentLevelDescription != null) {
					initBackground(s_forceModeCurrentWorld);
				} else {
					initLevel(s_currentLevel);
				}

				setEnviroment(s_backgroundLeft, s_backgroundY, s_backgroundTop, s_backgroundRight);
				s_forceModeFadingTimer = FORCE_MODE_FADE_IN_OUT_DURATION;
				outputDebugString("intro");
				break;
			case 1:
				if (s_currentStage >= s_currentLevelDescription[0]) {
					initForceModeState(5);
					return;
				}
				s_currentLevelOffset = Math.max(s_currentLevelOffset, 1);
				for (int i = 0; i < s_currentLevelDescription[s_currentLevelOffset] * 2; i += 2) {
					final int spawnFighterId = s_fighterOffset[s_currentLevelDescription[s_currentLevelOffset + i + 1 + 1]]++;
					final int spawnPlace = s_currentLevelDescription[s_currentLevelOffset + i + 1];
					final int spawnFighterHP = s_currentLevelDescription[s_currentLevelOffset + i + 1 + 1];
					spawnFighter(spawnFighterId, spawnPlace, spawnFighterHP);
				}

				if (IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION.length > s_forceModeCurrentPlayer
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer].length > s_forceModeCurrentWorld
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld].length > s_currentLevel - 1
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld][s_currentLevel - 1].length > s_currentStage
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld][s_currentLevel - 1][s_currentStage]) {
					s_isChickenVisible = true;
					s_isChickenActive = true;
				}
				initForceModeState(2);
				outputDebugString("stage start");
				break;
			case 2:
				outputDebugString("battle");
				break;
			case 3:
				outputDebugString("stage end");
				if (nextStage()) {
					initForceModeState(1);
				} else {
					initForceModeState(4);
				}
				break;
			case 4:
				s_forceModeFadingCurrentY = 0;
				s_forceModeFadingTimer = 0;
				break;
			case 5:
				removeCollidable(s_mainFighter, 0);
				s_battleCurrentRound = 1;
				s_battleFighter1Id = s_forceModeCurrentPlayer;
				s_battleFighter2Id = s_currentLevelDescription[s_currentLevelDescription.length - 1];
				s_battleRoundsToWin = 1;
				s_battleFighter1WonRounds = 0;
				s_battleFighter2WonRounds = 0;
				s_battleMaxTimer = -1000;
				s_battleTotalElapsedTime = 0;
				s_battleIsOver = false;
				s_battleLoaded = true;
				s_battleFighter1 = s_mainFighter;
				s_battleFighter1.m_isAIControlled = false;
				s_battleFighter1.m_isPracticeModeDummy = false;
				s_battleFighter1.m_orientation = 1;
				s_battleFighter1.initState(0);
				addCollidable(s_battleFighter1, 0);
				s_battleFighter2 = s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentLevel]];
				s_battleFighter2.m_queriedOrientation = -1;
				s_battleFighter2.m_physicsData[0] = s_fpWallRightLevel;
				s_battleFighter2.m_isActive = true;
				s_battleFighter2.m_isAIControlled = true;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter2.m_orientation = -1;
				s_battleFighter2.m_healthPoints = 100;
				addCollidable(s_battleFighter2, 1);
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = false;
				initAntiInfinite();
				initHUD(s_battleFighter1Id, s_battleFighter2Id);
				setFightersToStartingPosition();
				battleInitState(BATTLE_STATE_ROUND);
				break;
			case 8:
				stopMusic();
				s_forceModeLifesLeft--;
				setSoftkey(2, true);
				setSoftkey(3, false);
				saveForceModeData();
				break;
			case 9:
				if (isMusicEnabled) {
					int backgroundMusic = 130;
					switch (s_battleBackgroundId) {
						case 0:
							backgroundMusic = 127;
							break;
						case 1:
							backgroundMusic = 128;
							break;
						case 2:
							backgroundMusic = 129;
							break;
						default:
							break;
					}
					loadMusic(backgroundMusic, false);
					if (s_battleState != BATTLE_STATE_CONTINUE_YES_NO) {
						playMusic();
					}
				}
				clearBodies();
				s_enemiesLeft = 0;
				s_fighterOffset[0] = 0;
				s_fighterOffset[1] = 3;
				s_fighterOffset[2] = 6;
				s_mainFighter.m_healthPoints = 100;

				s_mainFighter.initState(0);
				s_mainFighter.m_physicsData[0] = s_backgroundX;
				s_mainFighter.m_physicsData[1] = s_backgroundY;

				saveForceModeData();
				setSoftkey(-1, true);
				setSoftkey(4, false);

				initForceModeState(12);
				break;
			case 10:
				s_isGameOver = true;
				break;
			case 11:
				s_forceModeFadingCurrentY = 0;
				s_forceModeFadingTimer = 0;
				break;
			default:
				break;
		}

		s_forceModeStateTimer = 0;
	}

	/** Updates the Tekken force mode state machine according to its state. */
	public static void updateForceModeState() {
		s_forceModeStateTimer += s_elapsedTimeClamped;

		switch (s_tekkenForceModeState) {
			case 0:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer < 0) {
					initForceModeState(1);
				}
				break;
			case 2:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_currentForceModeScore += s_ingameElapsedTimeClamped;
				removeDeadEnemies();

				if (s_enemiesLeft <= 0) {
					outputDebugString(" " + s_enemiesLeft);
					s_enemiesLeft = 0;
					initForceModeState(3);
				}
				if (s_mainFighter.m_healthPoints > 0) {
					if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0) {
						s_mainFighter.m_queriedOrientation = -1;
					} else if ((AALDevice.s_virtualKeysPressed & 0x4080) != 0) {
						s_mainFighter.m_queriedOrientation = 1;
					}
				}

				break;
			case 4:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > FORCE_MODE_FADE_IN_OUT_DURATION) {
					initForceModeState(5);
				}
				break;
			case 5:
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 2000);
				updatePhysics();
				TKFighter.updateFighters();
				if (s_forceModeFadingTimer < 0 && s_battleFighter2.m_physicsData[0] > getFighter2StartingPosX() << 8) {
					s_battleFighter2.m_queriedOrientation = -1;
					s_battleFighter2.initState(1);
				} else if (s_forceModeFadingTimer < 0) {
					s_battleFighter2.initState(0);
					initForceModeState(6);
				}

				break;
			case 6:
				updateBattle();
				if (s_battleIsOver) {
					if (s_battleFighter1 == getRoundWinner()) {
						s_currentForceModeScore += s_forceModeStateTimer;
						s_currentLevel++;
						if (s_currentLevel <= s_currentWorldLevelCount) {
							initForceModeState(7);
						} else {
							s_isGameEnd = true;
							saveForceModeData();
						}
					} else {
						s_isGameOver = true;
					}
				}

				break;
			case 7:
				s_battleFighter2.m_disableAI = true;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > FORCE_MODE_FADE_IN_OUT_DURATION) {
					removeCollidable(s_battleFighter1, 0);
					removeCollidable(s_battleFighter2, 1);
					s_battleFighter2.m_isActive = false;
					s_battleFighter2 = null;
					initForceModeState(0);
				}
				break;
			case 8:
				// Continue countdown: times out or is declined, otherwise continues on request
				if (9999 - s_forceModeStateTimer < 0 || (AALDevice.s_virtualKeysPressed & 0x80000) != 0) {
					initForceModeState(10);
				} else if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0) {
					initForceModeState(9);
				}
				break;
			case 11:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > FORCE_MODE_FADE_IN_OUT_DURATION) {
					initForceModeState(8);
				}
				break;
			case 12:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer < 0) {
					initForceModeState(1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Spawns an fighter on given position.
	 *
	 * @param p_fighterId     The id index of the enemy.
	 * @param p_spawningPlace The place where the enemy will be spawned.
	 * @param p_fighterHP     The health class of the enemy.
	 */
	public static void spawnFighter(int p_fighterId, int p_spawningPlace, int p_fighterHP) {
		int l_fpRandomOffset = 0;

		s_enemiesLeft++;

		switch (p_fighterHP) {
			case 0:
				s_enemies[p_fighterId].m_healthPoints = 10;
				break;
			case 1:
				s_enemies[p_fighterId].m_healthPoints = 20;
				break;
			case 2:
				s_enemies[p_fighterId].m_healthPoints = 30;
				break;
			default:
				break;
		}

		s_enemies[p_fighterId].m_isActive = true;
		s_enemies[p_fighterId].m_disableAI = false;
		addCollidable(s_enemies[p_fighterId], 1);

		l_fpRandomOffset = getRandomInt(0, 3) * 32;

		switch (p_spawningPlace) {
			case 0:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallLeftLevel + l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpCeilingLevel;
				s_enemies[p_fighterId].initState(7);
				break;
			case 1:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallLeftLevel + l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpGroundLevel;
				s_enemies[p_fighterId].initState(0);
				break;
			case 2:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallRightLevel - l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpCeilingLevel;
				s_enemies[p_fighterId].initState(7);
				break;
			case 3:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallRightLevel - l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpGroundLevel;
				s_enemies[p_fighterId].initState(0);
				break;
			default:
				break;
		}
	}

	/** Removes dead enemies from the list. */
	public static void removeDeadEnemies() {
		for (int i = 0; i < FORCE_MODE_MAXIMUM_ENEMIES; i++) {
			if (s_enemies[i].m_isActive && s_enemies[i].m_healthPoints <= 0
					&& s_enemies[i].m_state == 20
					&& s_enemies[i].m_isOnGround && s_enemies[i].m_stateTimer > TFM_ENNEMY_DEATH_TIMEOUT) {
				s_enemiesLeft--;
				s_enemies[i].m_isActive = false;
			} else if (s_enemies[i].m_isActive && s_enemies[i].m_healthPoints <= 0
					&& s_enemies[i].m_state == 20
					&& s_enemies[i].m_isOnGround && s_enemies[i].hasAnimationStopped()) {
				removeCollidable(s_enemies[i], 1);
			}
		}
	}

	/** Deactivates all enemies and removes them from the collision group. */
	public static void clearBodies() {
		for (int i = 0; i < FORCE_MODE_MAXIMUM_ENEMIES; i++) {
			s_enemies[i].m_isActive = false;
			removeCollidable(s_enemies[i], 1);
		}
	}

	/** Draws the Tekken force mode state. */
	public static void drawForceMode() {
		switch (s_tekkenForceModeState) {
			case 0:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 1:
			case 2:
			case 3:
				drawBackground();
				drawChicken();
				drawEnemyHP();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawChickenTimer();
				drawForceModeHUD();

				drawProgressBar();
				drawWorldNumber();
				break;
			case 4:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 5:
				drawBackground();
				TKFighter.drawFighters();
				drawPhysics();
				drawHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 6:
				drawBattle();
				break;
			case 7:
				drawBattle();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 8:
				drawString(getLocalizedString(566) + " " + (9999 - s_forceModeStateTimer) / 1000,
						s_viewportCenterX, s_viewportCenterY, 1);
				drawString(getLocalizedString(612) + " " + (s_forceModeLifesLeft + 1),
						s_viewportCenterX, s_viewportCenterY + 2 * s_fontHeight, 1);
				break;
			case 11:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 12:
				drawBackground();
				TKFighter.drawFighters();	
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			default:
				break;
		}


	}

	private static void drawChickenTimer() {
		if (s_chickenMessageTimer == 0) {
			return;
		}
		final String message = "+30 HP";
		final int posX = s_backgroundX - s_cameraLeft;
		final int posY = s_backgroundY - s_cameraTop;
		// The message floats upwards while its timer runs out
		final int offsetY = ((CHICKEN_MESSAGE_DURATION - s_chickenMessageTimer) * CHICKEN_MESSAGE_HEIGHT) / CHICKEN_MESSAGE_DURATION;

		setMenuYellowFont();
		drawString(message, posX, posY - offsetY, 33);
	}


    /**
     * ==============
     * -    ATTRS   -
     * ==============
     */
    /* ENGINE > Physics */
    public static int s_fpGroundLevel = 0;

    /**
     * ==============
     * -    METHODS -
     * ==============
     */
    public static void cleanupForceMode(){

        s_fighterOffset = null;
        s_stageDescription = null;

        cleanupHUD();
        TKFighter.cleanupPool();
        cleanupPhysics();
        cleanupCamera();
        cleanupFX();

        s_enemies = null;
        s_isGameEnd = false;
        s_isGameOver = false;
        s_tekkenForceModeState = 0; // RESET STATE

        s_mainFighter = null;
        s_battleCollisionBuffer = null;
        cleanupBattle();
    }

    private static int s_lifebarRightWidth = 0;

    public static void drawEnemyHP(){
        if(s_enemiesLeft == 0) return;
        AALDevice.s_activeGraphics.setColor(0x3BF6FF);
        if(s_enemies != null){
            for(int i = 0 ; i < s_enemies.length ; i++){
                if(s_enemies[i] != null && s_enemies[i].m_healthPoints > 0 && s_enemies[i].m_isActive){
                    AALDevice.s_activeGraphics.setColor(0xFFFFFF);
                    if(i == 0 ||i == 1 ||i == 2  ){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18 -1, 128 + (i * 7) -1 + 0,32, 8);
                    }
                    if(i == 3 || i == 4 || i == 5){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18 -1, 128 + (i * 7) -1 + 0,62, 8);
                    }
                    if(i == 6 || i == 7 || i == 8){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18 -1, 128 + (i * 7) -1 + 0,92, 8);
                    }
                    AALDevice.s_activeGraphics.setColor(0xFF0000);
                    if(i == 0 ||i == 1 ||i == 2  ){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18, 128 + (i * 7) + 0,30, 6);
                    }
                    if(i == 3 || i == 4 || i == 5){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18, 128 + (i * 7) + 0,60, 6);
                    }
                    if(i == 6 || i == 7 || i == 8){
                        AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18, 128 + (i * 7) + 0,90, 6);
                    }
                    AALDevice.s_activeGraphics.setColor(0x3BF6FF);
                    AALDevice.s_activeGraphics.fillRect( -s_cameraLeft + (s_enemies[i].m_physicsData[0] >> 8) - 18, 128 + (i * 7) + 0,s_enemies[i].m_healthPoints * 3, 6);
                }
            }
        }
    }
    public static void drawProgressBar(){
        // draw fill
        AALDevice.s_activeGraphics.setColor(0x322B2B);
        AALDevice.s_activeGraphics.fillRect( 0,FORCE_MODE_PROGRESSBAR_Y,FORCE_MODE_PORGRESSBAR_WIDTH ,10);
        // Draw Progress
        AALDevice.s_activeGraphics.setColor(0x808080);
        AALDevice.s_activeGraphics.fillRect( 0,FORCE_MODE_PROGRESSBAR_Y,(s_currentLevel -1 ) * FORCE_MODE_PORGRESSBAR_WIDTH/s_currentWorldLevelCount + s_currentStage * ( FORCE_MODE_PORGRESSBAR_WIDTH / s_currentWorldLevelCount) /  s_currentLevelDescription[0] ,10);

        //Draw Levels
        int lWidth = FORCE_MODE_PORGRESSBAR_WIDTH/s_currentWorldLevelCount;
        for(int i = 0;i < s_currentWorldLevelCount ;i++){
            AALDevice.s_activeGraphics.setColor(0xFFFFFF);
            AALDevice.s_activeGraphics.fillRect(lWidth * i , FORCE_MODE_PROGRESSBAR_Y,2 ,10);
        }
        AALDevice.s_activeGraphics.setColor(0xFFFFFF);
        AALDevice.s_activeGraphics.fillRect( 238,FORCE_MODE_PROGRESSBAR_Y,2,10);
    }

    public static void drawWorldNumber(){
        setFont(0);
        drawString("World " + (s_forceModeCurrentWorld + 1), s_viewportCenterX + 32, 10, 1);
    }

    public static void drawChicken(){
        if((s_isChickenActive) && s_isChickenVisible){

            s_chickenAnimation.drawInstance(1, TKFighter.s_fightersShadowsTileset, -s_cameraLeft + s_backgroundX, -s_cameraTop + (s_fpGroundLevel >> 8), 0);
        }
    }
    public static void updateChicken(){
        if (!s_isChickenActive)
            return;

        s_chickenTimer += s_ingameElapsedTimeClamped;

        if(s_chickenTimer > CHICKEN_TIMEOUT){ // remove chicken
            s_isChickenVisible = false;
            s_isChickenActive = false;
            s_chickenTimer = 0;
            return;
        }
        else if(s_chickenTimer > 2000) // Start blinking
            s_isChickenVisible = (((s_chickenTimer / CHICKEN_BLINKING_DELTA) % 2) == 0);
        else // Life begins
            s_isChickenVisible = true;

        int heroPosX = (s_mainFighter.m_physicsData[0] >> 8);
        int heroPosY = (s_mainFighter.m_physicsData[1] >> 8);

        int chickenX = s_backgroundX;
        int chickenY = s_backgroundY ;

        if (heroPosX >= (chickenX - 16)
            &&  heroPosX <= (chickenX + 16)
            && heroPosY >= (chickenY - 32)
            && heroPosY <= chickenY)
        {
            // Consume chicken
            outputDebugString("I've ate the chicken ... crunch crunch");
            s_isChickenVisible = false;
            s_isChickenActive = false;
            s_chickenTimer = 0;
            s_mainFighter.m_healthPoints = Math.min (s_mainFighter.m_healthPoints + CHICKEN_BONUS_POINT +
                                                10 * s_gameDifficulty, 100);
            displayChickenMessage();
        }
    }

    public static void displayChickenMessage()
    {
        s_chickenMessageTimer = CHICKEN_MESSAGE_DURATION; // in ms, 2 secs
    }

    public static void saveTekkenForceModeRMS(DataOutputStream os) throws IOException{
        try{
            os.writeInt(s_saveTekkenForceModeData[0]);
            os.writeInt(s_saveTekkenForceModeData[1]);
            os.writeInt(s_saveTekkenForceModeData[2]);
            os.writeInt(s_saveTekkenForceModeData[3]);
            os.writeInt(s_saveTekkenForceModeData[4]);
            os.writeInt(s_saveTekkenForceModeData[5]);
            os.writeInt(s_saveTekkenForceModeData[6]);
            os.writeInt(s_saveTekkenForceModeData[7]);
        }catch(Exception ex){
            outputDebugString("error save ");
        }

    }
    public static void loadTekkenForceModeRMS(DataInputStream is) throws IOException{
        try{
            s_saveTekkenForceModeData[0] = is.readInt();
            s_saveTekkenForceModeData[1] = is.readInt();
            s_saveTekkenForceModeData[2] = is.readInt();
            s_saveTekkenForceModeData[3] = is.readInt();
            s_saveTekkenForceModeData[4] = is.readInt();
            s_saveTekkenForceModeData[5] = is.readInt();
            s_saveTekkenForceModeData[6] = is.readInt();
            s_saveTekkenForceModeData[7] = is.readInt();
        }catch(Exception ex){
            outputDebugString(" error load ");
        }
    }

    public static boolean isTekkenForceModeAtStart(){
        rmsLoadTFM();
        return ((s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] == 0) && (s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] <= 1) && (s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] == 0)) || ((s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] == 2) && (s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] >= 3) && (s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] == 0));
    }

    /**
     * ===================
     * -- HUD METHODS --
     * ===================
     */

    // Digit and small face animation indexes
    private static final int DIGIT[] = { 3,4,5,6,7,8,9,10,11,12 };
    private static final int FACE_SMALL[] = { DIGIT[DIGIT.length - 1] + 1, DIGIT[DIGIT.length - 1] + 2, DIGIT[DIGIT.length - 1] + 3, DIGIT[DIGIT.length - 1] + 4, DIGIT[DIGIT.length - 1] + 5, DIGIT[DIGIT.length - 1] + 6, DIGIT[DIGIT.length - 1] + 7, DIGIT[DIGIT.length - 1] + 8 };

    private static GTKAnim s_characterBox;
    private static GTKAnim s_characterFaceLeft;
    private static GTKAnim s_characterFaceRight;

    // Datas
    public static final int LIFEBAR_COLORS[] = { 4456448, 4456448, 4456448, 1, 12303291, 12303291, 12303291, 1, 0, 0, 0,
            1, 17459, 6684706, 2105376, 1, 61132, 15597585, 5460819, 1, 11206655, 16742229, 6710886, 1, 8978414,
            16724770, 5592405, 1, 61132, 15597585, 5460819, 3, 43656, 10027042, 3289650, 1, 3351057, 3351057, 3351057,
            1, 4456448, 4456448, 4456448, 1 };
    public static final int LIFEBAR_COLOR_GREEN = 0;
    public static final int LIFEBAR_COLOR_RED = 1;
    public static final int LIFEBAR_COLOR_GRAY = 2;
    public static final int LIFEBAR_COLOR_HEIGHT = 3;

    public static final int HUD_GFX_DECLARATIONS[] =
            {   // Character box
                    16777268, 1,
                    // Lifebars
                    16777282, 1,
                    16777283, 1,
                    // Digits 0..9
                    16777271, 1,
                    16777272, 1,
                    16777273, 1,
                    16777274, 1,
                    16777275, 1,
                    16777276, 1,
                    16777277, 1,
                    16777278, 1,
                    16777279, 1,
                    16777280, 1,
                    // Small character faces
                    16777248, 1,
                    16777249, 1,
                    16777247, 1,
                    16777245, 1,
                    16777243, 1,
                    16777244, 1,
                    16777242, 1,
                    16777246, 1,
                    // Light spheres
                    16777285, 0,
                    16777284, 0,
                    16777286, 0,
                    // Misc
                    16777281, 1
            };

    private static final int HUD_ANIM_LIGHT_SPHERE_OFF = FACE_SMALL[FACE_SMALL.length - 1] + 1;
    private static final int HUD_ANIM_LIGHT_SPHERE_LOADING = HUD_ANIM_LIGHT_SPHERE_OFF + 1;
    private static final int HUD_ANIM_LIGHT_SPHERE_ON = HUD_ANIM_LIGHT_SPHERE_LOADING + 1;

    // Counter
    private static GTKAnim s_hudInfinitySign;
    private static GTKAnim s_digits[];
    private static final int COUNTER_DIGIT_Y = 20;
    private static final int COUNTER_DIGIT_WIDTH = 14;

    // Life bars
    private static GTKAnim s_lifebarLeft;
    private static GTKAnim s_lifebarRight;
    // Thunders
    private static AALTileset s_thunderTileset;
    private static GTKAnim s_thunderLeft;
    private static GTKAnim s_thunderRight;
    private static GTKAnim s_hudVsSign;
    private static final int LIFEBAR_Y = 20;
    private static final int LIFEBAR_MARGIN = 8;
    private static final int LIFEBAR_WIDTH = 80;
    // Hitpoints changes
    private static int s_hitpointsChangeLeft = 0;
    private static int s_lastHitpointsLeft = 100;
    private static int s_hitpointsChangeRight = 0;
    private static int s_lastHitpointsRight = 100;
    private static int s_lifebarLeftWidth = 0;

    // ROUNDS WON
    // Lights counters
    private static GTKAnim s_hudSphereAnims[];
    private static int s_hudSphereAnimsInstances[][];
    private static int s_hudSphereAnimsIds[][];
    public static final int MAX_FIGHTERS_IN_HUD = 2;
    public static int MAX_HUD_ROUNDS_PER_FIGHTER = 5;

    // Anim ids of the round spheres
    public static final int ANIM_ID_HUD_SPHERE_OFF = 0;
    public static final int ANIM_ID_HUD_SPHERE_LOADING = 1;
    public static final int ANIM_ID_HUD_SPHERE_ON = 2;
    public static final int SIZEOF_SPHERE_ANIMS = 3;

    // Combos
    private static final int HUD_COMBO_BLINK_DURATION = 1000;
    private static int s_hudSmallBoxWidth;
    private static int s_hudSmallBoxHeight;
    public static int s_hudComboPlayer1;
    public static int s_hudComboPlayer2;
    public static int s_hudComboPlayer1Timer;
    public static int s_hudComboPlayer2Timer;
    public static boolean s_toggleComboBlink;

    /**
     * Loads HUD datas.
     */
    public static void initHUD(int fighterLeftId, int fighterRightId)
    {
        try
        {
            s_hudTileSet = AALDevice.createTileset(16777373, false);
            s_thunderTileset = AALDevice.createTileset(16777384, false);
            s_thunderLeft = GTKAnim.loadAnimation(16777287, 0);
            s_thunderRight = GTKAnim.loadAnimation(16777288, 0);
            s_characterBox = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[0], HUD_GFX_DECLARATIONS[1]);
            s_characterFaceLeft = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[FACE_SMALL[fighterLeftId] * 2], HUD_GFX_DECLARATIONS[FACE_SMALL[fighterLeftId] * 2 + 1]);
            s_characterFaceRight = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[FACE_SMALL[fighterRightId] * 2], HUD_GFX_DECLARATIONS[FACE_SMALL[fighterRightId] * 2 + 1]);
            s_lifebarLeft = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[2], HUD_GFX_DECLARATIONS[3]);
            s_lifebarRight = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[4], HUD_GFX_DECLARATIONS[5]);

            int bboxTmp[] = new int[4];
            s_lifebarRight.computeGlobalBoundingBox(s_hudTileSet, 4, bboxTmp, 0);
            s_lifebarRightWidth = bboxTmp[2] - bboxTmp[0];
            s_lifebarLeft.computeGlobalBoundingBox(s_hudTileSet, 4, bboxTmp, 0);
            s_lifebarLeftWidth = bboxTmp[2] - bboxTmp[0];

            s_hudVsSign = GTKAnim.loadAnimation(16777312, 0);

            // Life spheres indicating fighter won rounds
            s_hudSphereAnims = new GTKAnim[SIZEOF_SPHERE_ANIMS];
            int sphereIndex;
            int offset;
            for (sphereIndex = 0; sphereIndex < SIZEOF_SPHERE_ANIMS; sphereIndex++)
            {
                offset = (sphereIndex + HUD_ANIM_LIGHT_SPHERE_OFF) * 2;
                s_hudSphereAnims[sphereIndex] = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[offset], HUD_GFX_DECLARATIONS[offset + 1]);
            }
            s_hudSphereAnimsInstances = new int[MAX_FIGHTERS_IN_HUD][MAX_HUD_ROUNDS_PER_FIGHTER];
            s_hudSphereAnimsIds = new int[MAX_FIGHTERS_IN_HUD][MAX_HUD_ROUNDS_PER_FIGHTER];
            for (int fightersIndex = 0; fightersIndex < MAX_FIGHTERS_IN_HUD; fightersIndex++)
            {
                for (int roundIndex = 0; roundIndex < MAX_HUD_ROUNDS_PER_FIGHTER; roundIndex++)
                {
                    s_hudSphereAnimsInstances[fightersIndex][roundIndex] = 1;
                    s_hudSphereAnimsIds[fightersIndex][roundIndex] = ANIM_ID_HUD_SPHERE_OFF;
                }
            }

            // Small boxes for faces and combos
            int smallBoxesSizes[] = new int[4];
            s_characterBox.computeGlobalBoundingBox(s_hudTileSet, 0, smallBoxesSizes, 0);
            s_hudSmallBoxWidth = smallBoxesSizes[2] - smallBoxesSizes[0];
            s_hudSmallBoxHeight = smallBoxesSizes[3] - smallBoxesSizes[1];

            // Digits
            s_hudInfinitySign = GTKAnim.loadAnimation(16777281, 0);
            s_digits = new GTKAnim[10]; // 0 to 9
            for (int i = 0; i < 10; i++)
            {
                s_digits[i] = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[DIGIT[i] * 2], HUD_GFX_DECLARATIONS[DIGIT[i] * 2 + 1]);
            }

        }
        catch (Exception ex)
        {

        }

        resetComboDisplay();
    }

    public static void initForceModeHUD(int fighterLeftId){

        try
        {
            s_hudTileSet = AALDevice.createTileset(16777373, false);
            s_thunderTileset = AALDevice.createTileset(16777384, false);
            s_thunderLeft = GTKAnim.loadAnimation(16777287, 0);
            s_thunderRight = GTKAnim.loadAnimation(16777288, 0);
            s_characterBox = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[0], HUD_GFX_DECLARATIONS[1]);
            s_characterFaceLeft = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[FACE_SMALL[fighterLeftId] * 2], HUD_GFX_DECLARATIONS[FACE_SMALL[fighterLeftId] * 2 + 1]);
            s_lifebarLeft = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[2], HUD_GFX_DECLARATIONS[3]);
            s_lifebarRight = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[4], HUD_GFX_DECLARATIONS[5]);

            int bboxTmp[] = new int[4];
            s_lifebarRight.computeGlobalBoundingBox(s_hudTileSet, 4, bboxTmp, 0);
            s_lifebarRightWidth = bboxTmp[2] - bboxTmp[0];
            s_lifebarLeft.computeGlobalBoundingBox(s_hudTileSet, 4, bboxTmp, 0);
            s_lifebarLeftWidth = bboxTmp[2] - bboxTmp[0];

            // Digits
            s_digits = new GTKAnim[10]; // 0 to 9
            for (int i = 0; i < 10; i++)
            {
                s_digits[i] = GTKAnim.loadAnimation(HUD_GFX_DECLARATIONS[DIGIT[i] * 2], HUD_GFX_DECLARATIONS[DIGIT[i] * 2 + 1]);
            }

        }
        catch (Exception ex)
        {

        }

        // Small boxes for faces and combos
        int smallBoxesSizes[] = new int[4];
        s_characterBox.computeGlobalBoundingBox(s_hudTileSet, 0, smallBoxesSizes, 0);
        s_hudSmallBoxWidth = smallBoxesSizes[2] - smallBoxesSizes[0];
        s_hudSmallBoxHeight = smallBoxesSizes[3] - smallBoxesSizes[1];
    }


    public static void updateHUD()
    {
        updateRoundsWon();
        updateComboDisplay();
    }

    private static void drawCounter()
    {
        int remainingTime = getBattleRemainingTimer();
        if (remainingTime < 0)
        {
            // Draw "INFINITY !!!" sign
            s_hudInfinitySign.drawInstance(0, s_hudTileSet, s_viewportCenterX, COUNTER_DIGIT_Y, 0);
        }
        else
        {
            // Draw two digits
            s_digits[remainingTime / 10000 % 10].drawInstance(0, s_hudTileSet, s_viewportCenterX - COUNTER_DIGIT_WIDTH - 2, COUNTER_DIGIT_Y, 0);
            s_digits[remainingTime / 1000 % 10].drawInstance(0, s_hudTileSet, s_viewportCenterX + COUNTER_DIGIT_WIDTH - 1, COUNTER_DIGIT_Y, 0);
        }
    }

    /**
     * Draws a fighter HUD : lifebar ...
     *
     * @param currentLife : current life points count
     * @param isLeft : which side of the screen the fighter is on
     */
    private static void drawLifeBar(int currentLife, boolean isLeft)
    {
        int lifebarWidth = Math.max(0, currentLife * LIFEBAR_WIDTH / 100);
        if (lifebarWidth == 0 && currentLife > 0)
        {
            // Keep a minimal width while the fighter is still alive.
            lifebarWidth = 6;
        }

        if (!isLeft)
        {	// Draw right thunder
            s_thunderRight.drawInstance(1, s_thunderTileset, s_viewportWidth, 0, 0);
            // Draw lifebar, mirrored
            s_lifebarLeft.drawInstance(0, s_hudTileSet, s_viewportWidth - s_lifebarLeftWidth, LIFEBAR_Y, 4);

            s_hitpointsChangeRight += (s_lastHitpointsRight - currentLife) * LIFEBAR_WIDTH / 100;
            s_lastHitpointsRight = currentLife;
            drawImprovedLifeBar(s_viewportLeft + s_viewportWidth - LIFEBAR_WIDTH - LIFEBAR_MARGIN + 1, LIFEBAR_Y - 13, currentLife, currentLife, isLeft);
            s_lifebarRight.drawInstance(0, s_hudTileSet, s_viewportWidth - LIFEBAR_WIDTH - (LIFEBAR_MARGIN - s_lifebarRightWidth), LIFEBAR_Y, 4);
            s_hitpointsChangeRight = Math.max(0, s_hitpointsChangeRight);
        }
        else
        {	// Draw left thunder
            s_thunderLeft.drawInstance(1, s_thunderTileset, 0, 0, 0);
            // Draw lifebar
            s_lifebarLeft.drawInstance(0, s_hudTileSet, LIFEBAR_MARGIN, LIFEBAR_Y, 0);

            s_hitpointsChangeLeft += (s_lastHitpointsLeft - currentLife) * LIFEBAR_WIDTH / 100;

            s_lastHitpointsLeft = currentLife;
            drawImprovedLifeBar(LIFEBAR_MARGIN, LIFEBAR_Y - 13, currentLife, currentLife, isLeft);

            s_hitpointsChangeLeft = Math.max(0, s_hitpointsChangeLeft);
            s_lifebarRight.drawInstance(0, s_hudTileSet, LIFEBAR_MARGIN + LIFEBAR_WIDTH, LIFEBAR_Y, 0);
        }
    }



  /*
   * HUD RENDERING
   */
  public static void drawImprovedLifeBar(int p_posX, int p_posY, int p_remainingHP, int p_previousHP, boolean p_isLeft)
  {
    final int HP_MAX        = 100;
    final int HEALTH_BAR_W  = 80;
    int currentScreenWidth  = ((p_remainingHP     * HEALTH_BAR_W) / HP_MAX);
    int previousScreenWidth = ((p_previousHP      * HEALTH_BAR_W) / HP_MAX);

    int y=0;
    for (int i = 0; i < LIFEBAR_COLORS.length; i += 4)
    {
      int currentGreenColor  = LIFEBAR_COLORS [i + LIFEBAR_COLOR_GREEN];
      int currentRedColor    = LIFEBAR_COLORS [i + LIFEBAR_COLOR_RED];
      int currentGreyColor   = LIFEBAR_COLORS [i + LIFEBAR_COLOR_GRAY];
      int height             = LIFEBAR_COLORS [i + LIFEBAR_COLOR_HEIGHT];

      if (p_isLeft)
      {
        // Left bar is aligned to its right edge
        AALDevice.s_activeGraphics.setColor(currentGreyColor);
        AALDevice.s_activeGraphics.fillRect(
             p_posX,
             p_posY + y,
             HEALTH_BAR_W,
             height
             );

        AALDevice.s_activeGraphics.setColor(currentRedColor);
        AALDevice.s_activeGraphics.fillRect(
             p_posX + (HEALTH_BAR_W - previousScreenWidth),
             p_posY    + y,
             previousScreenWidth,
             height
             );

        AALDevice.s_activeGraphics.setColor(currentGreenColor);
        AALDevice.s_activeGraphics.fillRect(
             p_posX + (HEALTH_BAR_W - currentScreenWidth),
             p_posY    + y,
             currentScreenWidth,
             height
             );
      }
      else
      {
        // Grey background, then previous HP in red, then current HP in green
        AALDevice.s_activeGraphics.setColor(currentGreyColor);
        AALDevice.s_activeGraphics.fillRect(
          p_posX,
          p_posY + y,
          HEALTH_BAR_W,
          height
        );

        AALDevice.s_activeGraphics.setColor(currentRedColor);
        AALDevice.s_activeGraphics.fillRect(
          p_posX,
          p_posY + y,
          previousScreenWidth,
          height
        );

        AALDevice.s_activeGraphics.setColor(currentGreenColor);
        AALDevice.s_activeGraphics.fillRect(
          p_posX,
          p_posY + y,
          currentScreenWidth,
          height
        );
      }

      y += height;
    }

  }

  public static void drawFightersNames()
  {
	if(s_ingameState == 0 &&
	   s_ingameState == 1 &&
	   s_ingameState == 2)
	{
		return;
	}
	
	setFont(0);
	
    String name1 = getFighterName(s_battleFighter1Id);
    String name2 = getFighterName(s_battleFighter2Id);

    int padding=5;

    if(s_battleState!=BATTLE_STATE_SHOW_POINTS)
    {
        /* Fighter 1 name */
        drawString(name1, padding + 0,  TOP_FIGHTER_NAME_POS_Y, 20);

        /* Fighter 2 name */
        drawString(name2, s_viewportLeft + s_viewportWidth - padding +0,  TOP_FIGHTER_NAME_POS_Y, 24);}
    }

  public static void updateRoundsWon()
  {
    for (int currentFighter = 0; currentFighter < MAX_FIGHTERS_IN_HUD; currentFighter++)
    {
      for (int currentRound = 0; currentRound < s_battleRoundsToWin; currentRound++)
      {
        int currentAnimId             = s_hudSphereAnimsIds[currentFighter][currentRound];
        GTKAnim currentAnim           = s_hudSphereAnims[currentAnimId];
        int currentAnimInstance       = s_hudSphereAnimsInstances[currentFighter][currentRound];
        int roundsWon                 = (currentFighter == 0 ? s_battleFighter1WonRounds : s_battleFighter2WonRounds);

        currentAnimInstance = currentAnim.updateInstance(
             currentAnimInstance,
             s_ingameElapsedTimeClamped
             );

        if(GTKAnim.getInstanceCurrentState(currentAnimInstance)==GTKAnim.STATE_STOPPED && currentAnimId==ANIM_ID_HUD_SPHERE_LOADING)
        {
          currentAnimId       = ANIM_ID_HUD_SPHERE_ON;
          currentAnimInstance = 1;
        }

        if(currentRound<roundsWon && currentAnimId==ANIM_ID_HUD_SPHERE_OFF)
        {
          currentAnimId       = ANIM_ID_HUD_SPHERE_LOADING;
          currentAnimInstance = 1;
        }
        else if (currentRound>=roundsWon && currentAnimId!=ANIM_ID_HUD_SPHERE_OFF)
        {
          currentAnimId       = ANIM_ID_HUD_SPHERE_OFF;
          currentAnimInstance = 1;
        }

        s_hudSphereAnimsIds[currentFighter][currentRound]        = currentAnimId;
        s_hudSphereAnimsInstances[currentFighter][currentRound]  = currentAnimInstance;
      }
    }
  }

  public static void drawRoundsWon()
  {
    if (s_hudSphereAnims == null)
    {
      return;
    }

    int sphereSpacing = 8;
    int innerSpacing  = 38;
    int offsetY       = 8;

    /* Draw moving spheres of rounds won */
    for (int currentRound = 0; currentRound < s_battleRoundsToWin; currentRound++)
    {
      GTKAnim sphereAnim1P          = s_hudSphereAnims          [s_hudSphereAnimsIds[0][currentRound]];
      int sphereAnimInstance1P      = s_hudSphereAnimsInstances [0][currentRound];

          sphereAnim1P.drawInstance(
          sphereAnimInstance1P,
          s_hudTileSet,
          s_viewportCenterX - innerSpacing - (sphereSpacing*currentRound),
          20+offsetY,
          0);


      GTKAnim sphereAnim2P          = s_hudSphereAnims          [s_hudSphereAnimsIds[1][currentRound]];
      int sphereAnimInstance2P      = s_hudSphereAnimsInstances [1][currentRound];

      
         sphereAnim2P.drawInstance(
          sphereAnimInstance2P,
          s_hudTileSet,
          (s_viewportCenterX  + innerSpacing) + (sphereSpacing*currentRound),
          20+offsetY,
          0);
    }
  }

  public static void drawAvatars()
  {
    drawGradient(
               55 - s_hudSmallBoxHeight + 4,
               25 - (s_hudSmallBoxWidth/2),
               25 + (s_hudSmallBoxWidth/2),
               55,
               0xB4B4B4,
               0x504C48);

    s_characterBox.drawInstance       (0, s_hudTileSet, 0 + 25, 55, 0);
    s_characterFaceLeft.drawInstance  (0, s_hudTileSet, 0 + 25, 55, 0);

    drawGradient(
               55 - s_hudSmallBoxHeight + 4,
               s_viewportWidth - 25  - (s_hudSmallBoxWidth/2),
               s_viewportWidth - 25  + (s_hudSmallBoxWidth/2),
               55,
               0xB4B4B4,
               0x504C48);
    s_characterBox.drawInstance       (0, s_hudTileSet, s_viewportWidth - 25, 55, 0);
    s_characterFaceRight.drawInstance (0, s_hudTileSet, s_viewportWidth - 25, 55, 0);
  }

  public static void drawHUD()
  {
    /* Bottom rectangle */
    setColor(0);
    AALDevice.s_activeGraphics.fillRect(
               0,
               s_viewportHeight - BOTTOM_HUD_HEIGHT,
               s_viewportWidth,
               BOTTOM_HUD_HEIGHT
                );

    /* Left Life bar */
    drawLifeBar(s_battleFighter1.m_healthPoints, true);

    /* Right Life bar */
    drawLifeBar(s_battleFighter2.m_healthPoints, false);

    drawComboDisplay();

    drawAvatars();
    drawCounter();

    drawRoundsWon();
    drawFightersNames();

    s_hudVsSign.drawInstance(1, s_hudTileSet, s_viewportCenterX,56,0);
  }

  public static void drawForceModeHUD()
  {
    /* Top window edge rectangle */
    setColor(0);
    AALDevice.s_activeGraphics.fillRect(
               0,
               0,
               s_viewportWidth,
               TOP_HUD_HEIGHT
    );

    AALDevice.s_activeGraphics.fillRect(
               0,
               s_viewportHeight-BOTTOM_HUD_HEIGHT,
               s_viewportWidth,
               BOTTOM_HUD_HEIGHT
    );

    /* Combo  */
    drawComboDisplay();

    /* Left Life bar */
    drawLifeBar(s_mainFighter.m_healthPoints, true);

    setFont(0);

         // Score is a time in milliseconds, shown as h:mm:ss
         String score = "";
         score += "" + (s_currentForceModeScore / 3600000) + ":";

         if ((s_currentForceModeScore % 3600000) / 60000 < 10)
            score += "0" + ((s_currentForceModeScore % 3600000) / 60000) + ":";
         else
            score += ((s_currentForceModeScore % 3600000) / 60000) + ":";

         if ((s_currentForceModeScore % 60000) / 1000 < 10)
            score += "0" + ((s_currentForceModeScore % 60000) / 1000);
         else
            score += ((s_currentForceModeScore % 60000) / 1000) + "";

    drawString(score, s_viewportCenterX + 32, 40, 33);
  }

  public static void cleanupHUD()
  {
    s_hudTileSet          = null;
    s_characterBox        = null;
    s_characterFaceLeft   = null;
    s_characterFaceRight  = null;
    s_thunderTileset      = null;
    s_lifebarRight        = null;
    s_digits              = null;
  }

  public static void addComboDisplay(int p_x, int p_y, int p_comboCount)
  {
    s_hudComboX     = p_x;
    s_hudComboY     = p_y;
    s_hudComboCount = p_comboCount;
    s_hudComboTimer = 3000;
  }

  public static void resetComboDisplay()
  {
    s_hudComboPlayer1      = 0;
    s_hudComboPlayer1Timer = 0;

    s_hudComboPlayer2      = 0;
    s_hudComboPlayer2Timer = 0;
  }

  public static void updateComboDisplay()
  {
      if (s_ingameState != 3)
      {
          /* Player 1 */
          if (s_battleFighter2.m_comboCounter > 1)
          {
              s_hudComboPlayer1 = s_battleFighter2.m_comboCounter;
              s_hudComboPlayer1Timer = HUD_COMBO_BLINK_DURATION;
          }
          else
          {
              s_hudComboPlayer1Timer -= s_ingameElapsedTimeClamped;
              if (s_hudComboPlayer1Timer < 0)
              {
                  s_hudComboPlayer1Timer = 0;
                  s_hudComboPlayer1 = 0;
              }
          }

          /* Player 2 */
          if (s_battleFighter1.m_comboCounter > 1)
          {
              s_hudComboPlayer2 = s_battleFighter1.m_comboCounter;
              s_hudComboPlayer2Timer = HUD_COMBO_BLINK_DURATION;
          }
          else
          {
              s_hudComboPlayer2Timer -= s_ingameElapsedTimeClamped;
              if (s_hudComboPlayer2Timer < 0)
              {
                  s_hudComboPlayer2Timer = 0;
                  s_hudComboPlayer2 = 0;
              }
          }
      }
  }

  public static void drawComboDisplay()
  {
    s_toggleComboBlink = !s_toggleComboBlink;

    int innerSpaceX = 8;
    int comboY      = s_viewportTop + 96;


    /* COMBO DISPLAY PLAYERS */
    if ((s_ingameState != 3)
            &&
            ((s_battleState == BATTLE_STATE_IN_BATTLE)
                    || (s_battleState == BATTLE_STATE_TIMEOVER)
                    || (s_battleState == BATTLE_STATE_KO)))
    {
        setFont(0);

        /* Draw Combo 1 */
      if(s_hudComboPlayer1Timer==HUD_COMBO_BLINK_DURATION || (s_hudComboPlayer1Timer>0 && s_toggleComboBlink))
      {
        drawString(s_hudComboPlayer1 + " " + getLocalizedString(609), innerSpaceX +0, comboY, 20);
      }
        /* Draw Combo 2 */
      if(s_hudComboPlayer2Timer==HUD_COMBO_BLINK_DURATION || (s_hudComboPlayer2Timer>0 && s_toggleComboBlink))
      {
        drawString(s_hudComboPlayer2 + " " + getLocalizedString(609), s_viewportLeft + s_viewportWidth - innerSpaceX+0, comboY, 24);
      }
    }
  }

  // ---------------------------------------------------------
  // BACKGROUND SYSTEM
  // ---------------------------------------------------------

  /*
   * DATA
   */
  private static GTKAnim    [] s_backgroundLayers           = null;
  private static AALTileset      s_backgroundTileset      = null;
  public static int         s_backgroundId;
  public static int         s_backgroundWidth;

  // ---------------------------------------------------------

  public static int         s_backgroundHotspotToBottom;
  public static int         s_backgroundHotspotToTop;
  public static int         s_backgroundParallaxLayerBackgroundHotspotToTop;

  // ---------------------------------------------------------

  public static final int BORDER_PROTECT_WIDTH      = 48;

  public static final int BACKGROUND_PARALLAX_LAYER_BACKGROUND      = 0;
  public static final int BACKGROUND_PARALLAX_LAYER_MIDDLEGROUND    = 1;
  public static final int BACKGROUND_PARALLAX_LAYER_FOREGROUND      = 2;

  // ---------------------------------------------------------

  public static final int [] [] BACKGROUND_GFX_DECLARATIONS =
  {
    // Layer type declaration: [Gfx file, Layer type]
    // Background Resources - 0
    {
        16777220,     BACKGROUND_PARALLAX_LAYER_BACKGROUND,
        16777221,     BACKGROUND_PARALLAX_LAYER_MIDDLEGROUND,
        16777222,     BACKGROUND_PARALLAX_LAYER_FOREGROUND,
    },

    // Background Resources - 1
    {
        16777223,     BACKGROUND_PARALLAX_LAYER_BACKGROUND,
        16777224,     BACKGROUND_PARALLAX_LAYER_FOREGROUND,
    },

    // Background Resources - 2
    {
        16777225,     BACKGROUND_PARALLAX_LAYER_BACKGROUND,
        16777226,     BACKGROUND_PARALLAX_LAYER_MIDDLEGROUND,
        16777227,     BACKGROUND_PARALLAX_LAYER_FOREGROUND,
    },
  };

  public static final int [] BACKGROUND_TILESET_DECLARATIONS =
  {
    16777363,
    16777364,
    16777365,
  };

  /*
   * METHODS
   */
  public static void initBackground(int p_backgroundId)
  {
    s_backgroundId      = p_backgroundId;

    s_backgroundWidth   = 0;
    s_backgroundBottom  = 0;

    int [] boundingBox = new int [4];

    try
    {
      s_backgroundTileset = AALDevice.createTileset(BACKGROUND_TILESET_DECLARATIONS [p_backgroundId], true);

      int layersCount = BACKGROUND_GFX_DECLARATIONS [p_backgroundId].length / 2;
      s_backgroundLayers = new GTKAnim    [layersCount];

      for (int layerId = 0; layerId < layersCount; layerId++)
      {
        s_backgroundLayers [layerId] = GTKAnim.loadAnimation(BACKGROUND_GFX_DECLARATIONS [p_backgroundId][layerId * 2], 0);

        int parallax = BACKGROUND_GFX_DECLARATIONS [p_backgroundId] [layerId * 2 + 1];
        if (parallax == BACKGROUND_PARALLAX_LAYER_BACKGROUND)
        {
          s_backgroundLayers [layerId].computeFrameBoundingBox(0, s_backgroundTileset, 0, boundingBox, 0);
          s_backgroundParallaxLayerBackgroundHotspotToTop = boundingBox [1];
        }
        else if (parallax == BACKGROUND_PARALLAX_LAYER_FOREGROUND)
        {
          s_backgroundLayers [layerId].computeFrameBoundingBox(0, s_backgroundTileset, 0, boundingBox, 0);
          s_backgroundHotspotToLeft     = boundingBox [0];
          s_backgroundHotspotToTop      = boundingBox [1];
          s_backgroundHotspotToRight    = boundingBox [2];
          s_backgroundHotspotToBottom   = boundingBox [3];

          // Per-background trimming of the playable width
          switch(p_backgroundId)
          {
            case 1:
              s_backgroundHotspotToRight  = s_backgroundHotspotToRight -2;
              s_backgroundHotspotToLeft   = s_backgroundHotspotToLeft +2;
            break;

            case 2: s_backgroundHotspotToRight = s_backgroundHotspotToRight -5; break;
          }

          s_backgroundWidth = s_backgroundHotspotToRight - s_backgroundHotspotToLeft;
        }
      }
    }
    catch (Exception e)
    {
      outputDebugString("Error during loading backgrounds");
    }

    updateBackground();
  }

  public static void updateBackground()
  {
    s_backgroundX       = 0;
    s_backgroundY       = 0;

    s_backgroundLeft    = s_backgroundX + s_backgroundHotspotToLeft   + BORDER_PROTECT_WIDTH;
    s_backgroundRight   = s_backgroundX + s_backgroundHotspotToRight  - BORDER_PROTECT_WIDTH;
    s_backgroundTop     = s_backgroundY - 320;
    s_backgroundBottom  = s_backgroundY + s_backgroundHotspotToBottom;
  }

  public static void drawBackground()
  {
    int backgroundLayerY = 0;

    for (int layerId = 0; layerId < s_backgroundLayers.length; layerId++)
    {
      int parallax = BACKGROUND_GFX_DECLARATIONS [s_backgroundId] [layerId * 2 + 1];

          // Update positions
          int cameraCenterX  = ((s_cameraRight -  s_cameraLeft) / 2) + s_cameraLeft - s_backgroundX;
          int cameraBottomOffsetY = s_cameraBottom - s_backgroundBottom;
          
          /* Far layers follow the camera less than the foreground */
          int offsetX = - cameraCenterX;
          int offsetY = - cameraBottomOffsetY;

          switch (parallax)
          {
            case BACKGROUND_PARALLAX_LAYER_BACKGROUND:
              offsetX /= 4;
              offsetY /= 4;
            break;
        
            case BACKGROUND_PARALLAX_LAYER_MIDDLEGROUND:
              offsetX /= 2;
              offsetY /= 2;
            break;
        
            case BACKGROUND_PARALLAX_LAYER_FOREGROUND:
            break;
          }

          int layerX  = s_backgroundX - s_cameraLeft + cameraCenterX      + offsetX;
          int layerY  = s_backgroundY - s_cameraTop  + cameraBottomOffsetY + offsetY;

          if (parallax == BACKGROUND_PARALLAX_LAYER_BACKGROUND)
          {
            backgroundLayerY = layerY;
          }

          // Draw
          s_backgroundLayers [layerId].drawInstance(1, s_backgroundTileset, layerX, layerY, 0);
    }

    int horizonY = backgroundLayerY + s_backgroundParallaxLayerBackgroundHotspotToTop;
    
    // Fill the sky above the background layer
    if (horizonY > s_viewportTop)
    {
      switch (s_backgroundId)
      {
        case 0: AALDevice.s_activeGraphics.setColor(0x3366FF); break;
        case 1: AALDevice.s_activeGraphics.setColor(0x948872); break;
        case 2: AALDevice.s_activeGraphics.setColor(0x11343D); break;
        default: break;
      }
      AALDevice.s_activeGraphics.fillRect(s_viewportLeft, s_viewportTop, s_viewportWidth, (horizonY - s_viewportTop + 1));
    }
  }

  public static void cleanupBackground()
  {
    s_backgroundLayers  = null;
    s_backgroundTileset = null;
  }
  public static GTKAnim    [] s_particleAnimation;
  public static int s_lastParticlePos = 0;

  // ---------------------------------------------------------
  // Tileset, then pairs of [Gfx file, animation parameter]
  // ---------------------------------------------------------
  final private static int [] 	PARTICLE_GFX_DECLARATIONS   =
	{
	  16777368,

	  16777250,	    0,
	  16777252,	    0,
	  16777257,	    0,
    16777258,     0,
    16777259,     0,
	};

  private static AALTileset      s_fxTileset;
  public static AALTileset     s_lightningTileset;
  public static GTKAnim            s_lightningAnimation;

  public static int            s_lightningTimer;
  public static int            s_lightningInstance;

  public static final int MAXIMUM_PARTICLES_ON_SCREEN = 30;

  // Particle Data
  public static final int PARTICLE_Y                      = 0;
  public static final int PARTICLE_X                      = 1;
  public static final int PARTICLE_CURRENT_INSTANCE       = 2;
  public static final int PARTICLE_TIMER                  = 2; // Shares the slot of PARTICLE_CURRENT_INSTANCE
  public static final int PARTICLE_ANIM_ID                = 3;
  public static final int PARTICLE_ANGLE                  = 4;
  public static final int PARTICLE_DIRECTION              = 5;
  public static final int PARTICLE_VECTOR_RANDOM_FACTOR   = 6;
  public static final int SIZEOF_PARTICLE_DATA            = 7;

  // Misc
  public static final int FX_BLOCK                        = 0x01;
  public static final int FX_HIT                          = 0x02;
  public static final int FX_SPECIAL                      = 0x03;

  public static final int FX_PARTICLE_SMALL               = 3;
  public static final int FX_PARTICLE_MEDIUM              = 4;
  public static final int FX_PARTICLE_BIG                 = 5;
  public static final int FX_PARTICLE_ANIMATION_COUNT     = 6;

  // Quality levels
  public static final int FX_LOW                          = 6;
  public static final int FX_MID                          = 7;
  public static final int FX_HIGH                         = 8;

  public static final int FX_SPECIAL_HIT_ANIMATION_MAX_DURATION = 700;
  public static final int FX_SPECIAL_HIT_ANIMATION_MIN_DURATION = 400;
  public static final int FX_SPECIAL_HIT_PARTICLE_COUNT         = 16;
  public static final int FX_SPECIAL_HIT_PARTICLE_RADIUS        = 32;

  public static int [] [] s_special_fx_data;


  // ---------------------------------------------------------
  // FUNCTIONS
  // ---------------------------------------------------------

  public static void initFX()
  {
      s_particleCount = 0;

      s_special_fx_data     = new int [MAXIMUM_PARTICLES_ON_SCREEN] [];
      s_particleAnimation   = new GTKAnim [FX_PARTICLE_ANIMATION_COUNT];
      s_particleData        = new int [MAXIMUM_PARTICLES_ON_SCREEN * SIZEOF_PARTICLE_DATA];

      try
      {
        s_fxTileset   = AALDevice.createTileset(PARTICLE_GFX_DECLARATIONS [0], false);
      }
      catch (Exception e){ outputDebugString(e.toString()); }

      try
      {
        s_particleAnimation [FX_BLOCK          ] = GTKAnim.loadAnimation(PARTICLE_GFX_DECLARATIONS [1],    PARTICLE_GFX_DECLARATIONS [2]);
        s_particleAnimation [FX_HIT            ] = GTKAnim.loadAnimation(PARTICLE_GFX_DECLARATIONS [3],    PARTICLE_GFX_DECLARATIONS [4]);
        s_particleAnimation [FX_PARTICLE_SMALL ] = GTKAnim.loadAnimation(PARTICLE_GFX_DECLARATIONS [5],    PARTICLE_GFX_DECLARATIONS [6]);
        s_particleAnimation [FX_PARTICLE_MEDIUM] = GTKAnim.loadAnimation(PARTICLE_GFX_DECLARATIONS [7],    PARTICLE_GFX_DECLARATIONS [8]);
        s_particleAnimation [FX_PARTICLE_BIG   ] = GTKAnim.loadAnimation(PARTICLE_GFX_DECLARATIONS [9],    PARTICLE_GFX_DECLARATIONS [10]);
      }
      catch (Exception e){ outputDebugString(e.toString()); }

      if (s_lightningTileset == null || s_lightningAnimation == null)
      {
        try
        {
          s_lightningTileset    = AALDevice.createTileset(16777371, false);
          s_lightningAnimation  = GTKAnim.loadAnimation  (16777256, 0);
        }
        catch (Exception e) {}
      }
  }
  public static int                s_desiredState;
  public static int                s_highscoreStateTimer;

  public static boolean            s_wasFightSoundPlayed;


	/***************** s_special_fx_data Variables **********************/
	public static int FX_SPECIAL_PARTICLE_ID = 0;             // Animation used for the sub-particle
	public static int FX_SPECIAL_PARTICLE_DESTINATION = 1;    // Distance step of the sub-particle
	public static int FX_SPECIAL_PARTICLE_TIMER = 2;          // Timer of the sub-particle
	public static int SIZEOF_FX_SPECIAL_DATA = 3;             // FX_SPECIAL_PARTICLE_TIMER + 1
	/***************** End s_special_fx_data Variables **********************/

	// 30 particles of 7 elements each
	public static int[] s_particleData = new int[ MAXIMUM_PARTICLES_ON_SCREEN * SIZEOF_PARTICLE_DATA ];
	/// <summary>
	/// Current number of active particles in the FX system.
	/// </summary>
	public static int s_particleCount = 0;

	/// <summary>
	/// Updates all FX particles (flame explosions).
	/// </summary>
	public static void updateFX() {
		// update lightning FX
		updateLightning();
		/******************* Update Particles s_particleData**************/
		for( int i = s_particleCount - 1; i >= 0; i-- ) {
			if( s_particleData[ i * 7 + 3 ] != FX_SPECIAL ) {
				if( GTKAnim.getInstanceCurrentState( s_particleData[ i * 7 + 2 ] ) == GTKAnim.STATE_STOPPED ) {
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
		if( s_particleCount == MAXIMUM_PARTICLES_ON_SCREEN ) {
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
		if( p_id != FX_SPECIAL ) {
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
		AALDevice.s_activeGraphics.setColor( 0x2BFAFA );
		// lightning effect before the fight starts
		drawLightning();

		for( int i = 0; i < s_particleCount; i++ ) {
			if( s_particleData[ i * 7 + 3 ] != FX_SPECIAL ) {
				s_particleAnimation[ s_particleData[ i * 7 + 3 ] ].drawInstance( s_particleData[ i * 7 + 2 ], s_fxTileset, s_particleData[ i * 7 + 1 ] - s_cameraLeft, s_particleData[ i * 7 + 0 ] - s_cameraTop, 0 );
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
			s_particleAnimation[ FX_HIT ].drawInstance( 0, s_fxTileset, originX, originY, 0 );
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

			if( GTKAnim.getInstanceCurrentState( s_lightningInstance ) == GTKAnim.STATE_STOPPED ) {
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

		s_lightningAnimation.drawInstance( s_lightningInstance, s_lightningTileset, s_viewportCenterX, s_viewportCenterY - 16, 0 );

		// show fight string
		if( s_lightningTimer > ( s_lightningAnimation.getTotalDuration() - 500 ) ) {
			if( !s_wasFightSoundPlayed ) {
				s_currentSFX = SFX_FIGHT;
				loadMusic( /*FCAMETA_SFX*/ 113, true );
				playMusic();
				s_wasFightSoundPlayed = true;
			}
			setFont( 0 );
			drawBitmapText( /*TTXT*/ 3/*TTXT_FIGHT */, s_viewportCenterX, s_viewportCenterY - 32 );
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
	public static int[] s_mainMenuItems;
	public static String s_nameHighScore;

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

	
	public static String 		s_highscoreWapLink = null;
    
	public static void formatHighScore() {
		if(s_highScoreResultArray != null) {
			
			int hsLength = s_highScoreResultArray.length;
	        s_formattedHighScoreResult = new String[hsLength][3];
	        for (int i = 0; i < hsLength; i++) {
	            s_formattedHighScoreResult[i][0] = s_highScoreResultArray[i].getPlace() + "";
	            s_formattedHighScoreResult[i][1] = s_highScoreResultArray[i].getName();
	            s_formattedHighScoreResult[i][2] = s_highScoreResultArray[i].getScore() + "";
	        }
		}
	}
	
	/*-----------------------------*!
	   HS
	!*------------------------------*/
    
	/**
	 * Switches the highscore screen to the given state and sets up its frame and softkeys.
	 */
	public static void initHighScoreState(int newState) {

		/* Set default frame area - in case of scrollable dialog */
		initScrollableFrame(456, 0, 140, 10, s_viewportWidth - 20, s_viewportHeight / 2);		
		
		/* Cleanup */
		highscoreCleanupState();
		
		// set new state of the high score
		s_highscoreState = newState;

		switch (s_highscoreState) {
		case 0:
			
			if(s_mainMenuItems.length == 1) {
				
				if(s_previousItemSelected != -1) {
					initMenuState(s_previousItemSelected);
					s_previousItemSelected = s_previousPreviousItemSelected;
					s_previousPreviousItemSelected = -1;
					return;
				}
				else {
					initMenuState(MENU_STATE_MAIN);
				}
			}

			setSoftkey(0, true);
			setSoftkey(1, false);
			
			s_highscoreCurrentSelectedItem = 0;
			s_highscorePreviousState = -1;
			break;

		case 1:
			s_highscoreCurrentTable = 0;
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 2:
			setSoftkey(0, true);
			setSoftkey(1, false);
			break;

		case 3:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 4:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 5:
			
			// open the WAP highscore link
			initScrollableFrame(613, 0, 140, 10, s_viewportWidth - 20, s_viewportHeight / 2);
			AALMidlet.platformRequest(s_highscoreWapLink, true);
			break;
			
		case 6:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;
			
		case 7:
			
			////////////////////////// Edit name ///////////////////////////////
			
			s_higscoresCurrentLetter = 0;
			s_currentLetter = -1;
			s_currentLetterStatus = -1;
			s_currentLetterCode = -1;
            s_currentLetterTimer = 0;
            
            if(s_highscoreName[0] >= 0 && s_highscoreName[0] < (EDIT_NAME_POS_CHAR.length - 1)) {
            	setSoftkey(0, true);
            }
            else {
            	setSoftkey(-1, true);
            }
            
			setSoftkey(1, false);
						
			break;

		case 8:
			
			s_highscoreCurrentTable = 0;
			
			formatHighScore();
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;
			
		case 9:
			
			// reward money from the score of the played mode
			s_higscoresCurrentLetter = 0;
			setSoftkey(-1, true);
			setSoftkey(1, false);
			
			switch(s_ingameState) {
	    		case 0:
	    			rewardAddMoney(s_currentArcadeModeScore / 10);
	    			rmsSaveData();
	    			return;
	    		case 1:
	    			rewardAddMoney(s_currentStoryModeTimeScore / 10);
	    			rmsSaveData();
	    			return;
	    		case 3:
	    			rewardAddMoney(s_currentForceModeScoreBonus / 10);
	    			rmsSaveData();
	    			return;
		    	default:
		    		return;
			}
						
		case 11:
			
			initScrollableFrame(464, 0, s_viewportCenterY, 20, s_viewportWidth - 40, s_viewportCenterY + (s_viewportHeight / 4));
				
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		default:
			break;
		}
	}

	/*-----------------------------*!
	   CLEANUP
	!*------------------------------*/
	
	public static void cleanupHighscore() {

		// clean high scores
		s_highscores = null;
		s_highscoresInitials = null;

		s_mainMenuItems = null;
		
		s_highscoreTableTileset = null;
	}
	
	
	/*-----------------------------*!
	   UPDATE
	!*------------------------------*/
	
	public static void updateHighscore() {
		
		//state
		updateHighscoreState();
		
		if((AALDevice.s_virtualKeysPressed & 0x80000) != 0) {
			if(s_outgameState == OUTGAME_STATE_MENU) {
				initHighScoreState(0);
			}
			else {
				initHighScoreState(10);
				cleanupHighscore();
			}
		}
	}


    public static int           s_customModeCurrentSelectedItem;

    // Letter indices reachable from each numeric key, cycled on repeated presses
    public static final int[][] NUM_PAD_TRANSLATION         = { { 26 }, { 27 }, { 0, 1, 2, 28 }, { 3, 4, 5, 29 },
            { 6, 7, 8, 30 }, { 9, 10, 11, 31 }, { 12, 13, 14, 32 }, { 15, 16, 17, 18, 33 }, { 19, 20, 21, 34 },
            { 22, 23, 24, 25, 35 } };

    static boolean              s_loadingHighscores         = false;

    public static void updateHighscoreState()
    {
        s_highscoreStateTimer += s_elapsedTimeClamped;
        switch ( s_highscoreState )
        {
        default:
            break;

        case 0: // '\0'
            if ( ( AALDevice.s_virtualKeysPressed & 0x10200 ) != 0 )
                s_highscoreCurrentSelectedItem = ( s_highscoreCurrentSelectedItem + 1 ) % s_mainMenuItems.length;
            if ( ( AALDevice.s_virtualKeysPressed & 0x8008 ) != 0 )
            {
                s_highscoreCurrentSelectedItem--;
                if ( s_highscoreCurrentSelectedItem < 0 )
                    s_highscoreCurrentSelectedItem = s_mainMenuItems.length - 1;
            }
            if ( ( AALDevice.s_virtualKeysPressed & 0x60040 ) != 0 )
            {
                loadMusic( 112, true );
                playMusic();
                switch ( s_mainMenuItems[s_highscoreCurrentSelectedItem] )
                {
                case 1: // '\001'
                    initHighScoreState( 1 );
                    // fall through

                default:
                    break;

                case 2: // '\002'
                    initHighScoreState( 2 );
                    s_desiredState = 3;
                    break;

                case 3: // '\003'
                    initHighScoreState( 2 );
                    s_desiredState = 4;
                    break;

                case 4: // '\004'
                    initHighScoreState( 2 );
                    s_desiredState = 5;
                    break;
                }
            }
            break;

        case 1: // '\001'
            if ( ( AALDevice.s_virtualKeysPressed & 0x4080 ) != 0 )
                s_highscoreCurrentTable = ( s_highscoreCurrentTable + 1 ) % 4;
            if ( ( AALDevice.s_virtualKeysPressed & 0x2020 ) != 0 )
            {
                s_highscoreCurrentTable--;
                if ( s_highscoreCurrentTable < 0 )
                    s_highscoreCurrentTable = 3;
            }
            break;

        case 2: // '\002'
            if ( ( AALDevice.s_virtualKeysPressed & 0x40000 ) != 0 )
            {
                loadMusic( 112, true );
                playMusic();
                s_timeStartOfConnection = System.currentTimeMillis();
                switch ( s_desiredState )
                {
                default:
                    break;

                case 3: // '\003'
                    s_highScoreResult = -1;
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 4: // '\004'
                    s_highScoreResult = -1;
                    if ( s_bestPendingArcadeModeScore == s_bestArcadeModeScore
                            && s_bestPendingStoryModeScore == s_bestStoryModeScore
                            && s_bestPendingForceModeTime == s_bestForceModeTime )
                    {
                        s_desiredState = -1;
                        initHighScoreState( 11 );
                        return;
                    }
                    if ( s_bestPendingArcadeModeScore > s_bestArcadeModeScore )
                        s_highScoreModule.sendHS( s_bestPendingArcadeModeScore, "Arcade" );
                    if ( s_bestPendingStoryModeScore > s_bestStoryModeScore )
                        s_highScoreModule.sendHS( s_bestPendingStoryModeScore, "StoryMode" );
                    // Lower time is better in force mode
                    if ( s_bestPendingForceModeTime < s_bestForceModeTime )
                        s_highScoreModule.sendHS( s_bestPendingForceModeTime, "ForceMode" );
                    break;
                }
                initHighScoreState( s_desiredState );
                s_desiredState = -1;
            }
            break;

        case 3: // '\003'
            if ( s_highScoreResult == 2 )
            {
                initHighScoreState( 7 );
                s_highScoreResult = -1;
            } else
            if ( s_highScoreResult == 1 || s_highScoreResult == 3 || System.currentTimeMillis()
                    - s_timeStartOfConnection > MAX_TIME_CONNECTION )
            {
                if ( System.currentTimeMillis() - s_timeStartOfConnection > MAX_TIME_CONNECTION )
                {
                    s_highScoreModule = null;
                    s_highScoreModule = new HiScoresModule();
                }
                initHighScoreState( 6 );
            } else
            if ( s_highScoreResult == 0 )
            {
                initHighScoreState( 8 );
            }
            break;

        case 4: // '\004'
            if ( s_highScoreResult == 2 )
            {
                initHighScoreState( 7 );
                s_highScoreResult = -1;
            } else
            if ( s_highScoreResult == 1 || s_highScoreResult == 3 || System.currentTimeMillis()
                    - s_timeStartOfConnection > MAX_TIME_CONNECTION )
            {
                if ( System.currentTimeMillis() - s_timeStartOfConnection > MAX_TIME_CONNECTION )
                {
                    s_highScoreModule = null;
                    s_highScoreModule = new HiScoresModule();
                }
                initHighScoreState( 6 );
            } else
            if ( s_highScoreResult == 0 )
            {
                s_bestArcadeModeScore = s_bestPendingArcadeModeScore;
                s_bestStoryModeScore = s_bestPendingStoryModeScore;
                s_bestForceModeTime = s_bestPendingForceModeTime;
                s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                initHighScoreState( 8 );
            }
            break;

        case 5: // '\005'
            break;

        case 6: // '\006'
            if ( ( AALDevice.s_virtualKeysPressed & 0x80000 ) != 0 )
                initHighScoreState( 0 );
            break;

        case 7: // '\007'
            if ( ( AALDevice.s_virtualKeysPressed & 0x2000 ) != 0 )
            {
                s_higscoresCurrentLetter--;
                s_currentLetterStatus = -1;
                if ( s_higscoresCurrentLetter < 0 )
                    s_higscoresCurrentLetter = 0;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x4000 ) != 0 )
            {
                s_currentLetterStatus = -1;
                if ( s_highscoreName[s_higscoresCurrentLetter] == -1 )
                    break;
                s_higscoresCurrentLetter++;
                if ( s_higscoresCurrentLetter > s_highscoreName.length - 1 )
                    s_higscoresCurrentLetter = s_highscoreName.length - 1;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x8000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter] = (byte) ( ( s_highscoreName[s_higscoresCurrentLetter] + 1 )
                        % EDIT_NAME_POS_CHAR.length );
                if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                    for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                        s_highscoreName[i] = -1;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x10000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter]--;
                if ( s_highscoreName[s_higscoresCurrentLetter] < -1 )
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 2 );
                if ( s_highscoreName[s_higscoresCurrentLetter] < 0 )
                {
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 1 );
                    if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                        for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                            s_highscoreName[i] = -1;

                }
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x60000 ) != 0 )
            {
                boolean val = true;
                for ( int insertPosition = 0; insertPosition < s_highscoreName.length; insertPosition++ )
                    if ( s_highscoreName[insertPosition] >= 0 && s_highscoreName[insertPosition] < EDIT_NAME_POS_CHAR.length - 1 )
                        val = false;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] == EDIT_NAME_POS_CHAR.length - 1 )
                    val = true;
                if ( !val )
                {
                    loadMusic( 112, true );
                    playMusic();
                    s_nameHighScore = "";
                    for ( int i = 0; i < s_highscoreName.length; i++ )
                    {
                        boolean flag = true;
                        for ( int insertPosition = i; insertPosition < s_highscoreName.length; insertPosition++ )
                            if ( s_highscoreName[insertPosition] >= 0 )
                                flag = false;

                        if ( flag )
                            break;
                        s_nameHighScore = new StringBuffer().append( s_nameHighScore ).append(
                                s_highscoreName[i] >= 0 ? new StringBuffer().append( "" ).append(
                                        EDIT_NAME_POS_CHAR[s_highscoreName[i]] ).toString() : "." ).toString();
                    }

                    outputDebugString( new StringBuffer().append( "" ).append( s_nameHighScore ).toString() );
                    s_timeStartOfConnection = System.currentTimeMillis();
                    s_highScoreModule.sendPendingData( s_nameHighScore );
                    initHighScoreState( 4 );
                }
            } else
            if ( s_currentLetterCode != -1 && ( AALDevice.s_virtualKeysPressed & s_currentLetterCode ) != 0 )
            {
                s_currentLetterTimer = 0;
                s_currentLetterStatus = ( s_currentLetterStatus + 1 ) % NUM_PAD_TRANSLATION[s_currentLetter].length;
                s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            {
                for ( int i = 1; i <= NUM_PAD_TRANSLATION.length; i++ )
                    if ( ( AALDevice.s_virtualKeysPressed & 1 << i ) != 0 )
                    {
                        s_currentLetterTimer = 0;
                        s_currentLetter = i - 1;
                        s_currentLetterStatus = 0;
                        s_currentLetterCode = 1 << i;
                        s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                        if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                            setSoftkey( -1, true );
                        else
                            setSoftkey( 0, true );
                    }

            }
            s_currentLetterTimer += s_elapsedTimeClamped;
            if ( s_currentLetterTimer > LETTER_TIMEOUT )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
            }
            break;

        case 8: // '\b'
            if ( !s_loadingHighscores && ( AALDevice.s_virtualKeysPressed & 0x4080 ) != 0 )
            {
                s_highscoreCurrentTable = ( s_highscoreCurrentTable + 1 ) % 3;
                switch ( s_highscoreCurrentTable )
                {
                case 0: // '\0'
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 1: // '\001'
                    s_highScoreModule.requestPortion( "StoryMode", 0, 1, 10, "" );
                    break;

                case 2: // '\002'
                    s_highScoreModule.requestPortion( "ForceMode", 0, 1, 10, "" );
                    break;
                }
            }
            if ( !s_loadingHighscores && ( AALDevice.s_virtualKeysPressed & 0x2020 ) != 0 )
            {
                s_highscoreCurrentTable--;
                if ( s_highscoreCurrentTable < 0 )
                    s_highscoreCurrentTable = 2;
                switch ( s_highscoreCurrentTable )
                {
                case 0: // '\0'
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 1: // '\001'
                    s_highScoreModule.requestPortion( "StoryMode", 0, 1, 10, "" );
                    break;

                case 2: // '\002'
                    s_highScoreModule.requestPortion( "ForceMode", 0, 1, 10, "" );
                    break;
                }
            }
            break;

        case 9: // '\t'
            if ( ( AALDevice.s_virtualKeysPressed & 0x2000 ) != 0 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
                s_higscoresCurrentLetter--;
                if ( s_higscoresCurrentLetter < 0 )
                    s_higscoresCurrentLetter = 0;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x4000 ) != 0 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
                if ( s_highscoreName[s_higscoresCurrentLetter] == -1 )
                    break;
                s_higscoresCurrentLetter++;
                if ( s_higscoresCurrentLetter > s_highscoreName.length - 1 )
                    s_higscoresCurrentLetter = s_highscoreName.length - 1;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x8000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter] = (byte) ( ( s_highscoreName[s_higscoresCurrentLetter] + 1 )
                        % EDIT_NAME_POS_CHAR.length );
                if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                    for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                        s_highscoreName[i] = -1;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x10000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter]--;
                if ( s_highscoreName[s_higscoresCurrentLetter] < -1 )
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 2 );
                if ( s_highscoreName[s_higscoresCurrentLetter] < 0 )
                {
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 1 );
                    if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                        for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                            s_highscoreName[i] = -1;

                }
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x60000 ) != 0 )
            {
                boolean val = true;
                for ( int insertPosition = 0; insertPosition < s_highscoreName.length; insertPosition++ )
                    if ( s_highscoreName[insertPosition] >= 0 && s_highscoreName[insertPosition] < EDIT_NAME_POS_CHAR.length - 1 )
                        val = false;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] == EDIT_NAME_POS_CHAR.length - 1 )
                    val = true;
                if ( !val )
                {
                    loadMusic( 112, true );
                    playMusic();
                    s_nameHighScore = "";
                    for ( int i = 0; i < s_highscoreName.length; i++ )
                    {
                        boolean flag = true;
                        for ( int insertPosition = i; insertPosition < s_highscoreName.length; insertPosition++ )
                            if ( s_highscoreName[insertPosition] >= 0 )
                                flag = false;

                        if ( flag )
                            break;
                        s_nameHighScore = new StringBuffer().append( s_nameHighScore ).append(
                                s_highscoreName[i] >= 0 ? new StringBuffer().append( "" ).append(
                                        EDIT_NAME_POS_CHAR[s_highscoreName[i]] ).toString() : "." ).toString();
                    }
                    outputDebugString( new StringBuffer().append( "" ).append( s_nameHighScore ).toString() );
                    s_timeStartOfConnection = System.currentTimeMillis();
                    switch ( s_ingameState )
                    {
                    case 2: // '\002'
                    default:
                        break;

                    case 3: // '\003'
                        addScoreToHighscoreTable( s_currentForceModeScore, s_ingameState, s_nameHighScore );
                        break;

                    case 1: // '\001'
                        addScoreToHighscoreTable( s_currentStoryModeTimeScore, s_ingameState, s_nameHighScore );
                        break;

                    case 0: // '\0'
                        addScoreToHighscoreTable( s_currentArcadeModeScore, s_ingameState, s_nameHighScore );
                        break;
                    }
                    initHighScoreState( 10 );
                }
            } else
            if ( s_currentLetterCode != -1 && ( AALDevice.s_virtualKeysPressed & s_currentLetterCode ) != 0 )
            {
                s_currentLetterTimer = 0;
                s_currentLetterStatus = ( s_currentLetterStatus + 1 ) % NUM_PAD_TRANSLATION[s_currentLetter].length;
                s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            {
                for ( int i = 1; i <= NUM_PAD_TRANSLATION.length; i++ )
                    if ( ( AALDevice.s_virtualKeysPressed & 1 << i ) != 0 )
                    {
                        s_currentLetterTimer = 0;
                        s_currentLetter = i - 1;
                        s_currentLetterStatus = 0;
                        s_currentLetterCode = 1 << i;
                        s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                        if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                            setSoftkey( -1, true );
                        else
                            setSoftkey( 0, true );
                    }

            }
            s_currentLetterTimer += s_elapsedTimeClamped;
            if ( s_currentLetterTimer > LETTER_TIMEOUT )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
            }
            break;
        }
    }

    public static String intToTimeString( int p_miliseconds )
    {
        String r = "";
        int seconds = p_miliseconds % 60000 / 1000;
        int minutes = p_miliseconds % 3600000 / 60000;
        int hours = p_miliseconds / 3600000;
        r = new StringBuffer().append( r ).append( hours ).toString();
        r = minutes < 10 ? new StringBuffer().append( r ).append( ":0" ).append( minutes ).toString()
                : new StringBuffer().append( r ).append( ":" ).append( minutes ).toString();
        r = seconds < 10 ? new StringBuffer().append( r ).append( ":0" ).append( seconds ).toString()
                : new StringBuffer().append( r ).append( ":" ).append( seconds ).toString();
        return r;
    }



	public static void drawHighscore() {
		drawHighscoreState();
	}

	public static void drawHighscoreState() {
		String tmpText;
		String tmpText2;
		int tmp, tmp2;
		int v2, v3;

		// check the state
		switch (s_highscoreState) {
		case 0: // main

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			setMenuYellowFont();

			drawString(getLocalizedString(531), s_viewportWidth - 9, 25, Graphics.BOTTOM | Graphics.RIGHT);

			int offsetY = 110 + 24;

			setFont(0);

			// check pointer position
			for (int i = 0; i < s_mainMenuItems.length; i++) {
				if (AALDevice.s_pointerY > offsetY && AALDevice.s_pointerY < offsetY + 18) {
					s_highscoreCurrentSelectedItem = i;
				}

				if (i != s_highscoreCurrentSelectedItem) {
					drawString(TMP_HIGHSCORE_TXT[s_mainMenuItems[i]], 15, offsetY, Graphics.TOP | Graphics.LEFT);
				} else {
					// fill background
					setColor(0x000000);
					setMenuYellowFont();
					AALDevice.s_activeGraphics.fillRect(s_viewportLeft, offsetY + s_fontHeight - 18, s_viewportWidth,
							18);
					// draw ball
					s_menuAnimations[5].drawInstance(1, s_menuOptions,
							6 + MENU_YELLOW_BALL_SPACING_X, offsetY + s_fontHeight, 0);

					// draw item text
					drawString(TMP_HIGHSCORE_TXT[s_mainMenuItems[i]], 15, offsetY, Graphics.TOP | Graphics.LEFT);

					setFont(0);
				}

				offsetY += 18;
			}

			break;

		case 1: // local table

			setFont(0);

			// draw headline
			drawString(TMP_HIGHSCORE_TXT[HIGHSCORE_RANKING_HEADER[s_highscoreCurrentTable]], s_viewportWidth - 9, 25,
					Graphics.BOTTOM | Graphics.RIGHT);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			// draw table
			AALDevice.s_activeGraphics.setColor(0x252525);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_highscoreTableWidth) / 2,
					57, s_highscoreTableWidth, s_highscoreTableHeight);

			AALDevice.s_activeGraphics.setColor(0x393939);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_highscoreTableWidth) / 2,
					57, s_highscoreTableWidth * 3 / 5, s_highscoreTableHeight);

			drawSimpleFrame((s_viewportWidth - s_highscoreTableWidth) / 2, 57,
					s_highscoreTableWidth, s_highscoreTableHeight);

			tmp = 57 + s_fontHeight / 2;

			v2 = 57 + s_highscoreTableHeight / 2;
			drawString("<", 0, v2, Graphics.VCENTER | Graphics.LEFT);
			drawString(">", s_viewportWidth, v2, Graphics.VCENTER | Graphics.RIGHT);

			if (s_highscoreCurrentTable == HIGHSCORE_TABLE_TEKKEN_FORCE_MODE || s_highscoreCurrentTable == HIGHSCORE_TABLE_CHARACTERS_RANKING) {
				if (s_highscoreCurrentTable != HIGHSCORE_TABLE_TEKKEN_FORCE_MODE) {
					for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
						int fighterId = Integer.parseInt(s_highscoresInitials[s_highscoreCurrentTable][i]);

						drawString((i + 1) + ".  " + getFighterName(fighterId), 20, tmp, Graphics.TOP | Graphics.LEFT);

						drawString("" + s_highscores[s_highscoreCurrentTable][i], 150, tmp, Graphics.TOP
								| Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				} else {
					for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
						int tmpValue = s_highscores[s_highscoreCurrentTable][i];

						tmpText = (i + 1) + ".  " + s_highscoresInitials[s_highscoreCurrentTable][i];

						// hours:minutes:seconds
						tmpText2 = "" + tmpValue / 3600000 + ":" + (tmpValue % 3600000) / 60000 + ":"
								+ (tmpValue % 60000) / 1000;

						drawString(tmpText, 20, tmp, Graphics.TOP | Graphics.LEFT);

						drawString(tmpText2, 150, tmp, Graphics.TOP | Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				}
			} else {
				for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
					drawString((i + 1) + ".  " + s_highscoresInitials[s_highscoreCurrentTable][i],
							20, tmp, Graphics.TOP | Graphics.LEFT);

					drawString("" + s_highscores[s_highscoreCurrentTable][i], 150, tmp, Graphics.TOP
							| Graphics.LEFT);

					tmp += s_fontHeight;

					// draw separator
					if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
						AALDevice.s_activeGraphics.setColor(0x505050);
						AALDevice.s_activeGraphics.fillRect(
								(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
								s_highscoreTableWidth - 32, 1);
						AALDevice.s_activeGraphics.setColor(0x000000);
						AALDevice.s_activeGraphics.fillRect(
								(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
								s_highscoreTableWidth - 32, 1);
					}

					tmp += 3;
				}
			}

			break;

		case 11:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawScrollableFrame();

			break;

		case 3: // getting data

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			if (s_highScoreResult != 1 && System.currentTimeMillis() - s_timeStartOfConnection >= MAX_TIME_CONNECTION) {
				break;
			}

			drawString("" + getLocalizedString(627) + "...", s_viewportCenterX, s_viewportCenterY,
					Graphics.VCENTER | Graphics.HCENTER);

			break;

		case 4:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			break;

		case 5:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			break;

		case 6:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawStrings(wrapString(TMP_HIGHSCORE_TXT[7], s_viewportWidth - 40), 0, 0, s_viewportCenterX, 110 + 24,
					Graphics.TOP | Graphics.HCENTER);

			break;

		case 7: // name entry

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			tmp = 0;

			// the current letter blinks
			for (int i = 0; i < s_highscoreName.length; i++) {
				if (i != s_higscoresCurrentLetter || i == s_higscoresCurrentLetter && s_highscoreStateTimer / HIGHSCORE_LETTER_BLINK_DURATION % 2 == 0) {
					if (s_highscoreName[i] != -1) {
						drawString("" + EDIT_NAME_POS_CHAR[s_highscoreName[i]], tmp + 64
								+ ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), s_viewportHeight / 2
								+ tmp, Graphics.BOTTOM | Graphics.LEFT);
					} else {
						drawString("_", tmp + 64 + ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i),
								s_viewportHeight / 2 + tmp, Graphics.BOTTOM | Graphics.LEFT);
					}
				}
			}

			break;

		case 8: // received table

			setFont(0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			// draw frame
			drawSimpleFrame((s_viewportWidth - s_highscoreTableWidth) / 2, 57,
					s_highscoreTableWidth, s_highscoreTableHeight);

			drawString(TMP_HIGHSCORE_TXT[HIGHSCORE_RANKING_HEADER[s_highscoreCurrentTable]], s_viewportWidth - 9, 25,
					Graphics.BOTTOM | Graphics.RIGHT);

			tmp = 57 + s_fontHeight / 2;

			v2 = 57 + s_highscoreTableHeight / 2;
			drawString("<", 0, v2, Graphics.VCENTER | Graphics.LEFT);
			drawString(">", s_viewportWidth, v2, Graphics.VCENTER | Graphics.RIGHT);

			if (s_formattedHighScoreResult != null) {
				try {
					int length = s_formattedHighScoreResult.length;

					// at most 10 entries
					if (length > 10) {
						length = 10;
					}

					for (int i = 0; i < length; i++) {
						// draw number
						drawString(s_formattedHighScoreResult[i][0] + ".  " + s_formattedHighScoreResult[i][1],
								20, tmp, Graphics.TOP | Graphics.LEFT);

						// draw value
						drawString(s_formattedHighScoreResult[i][2], 130, tmp, Graphics.TOP | Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				} catch (Exception e) {
					AALMidlet.outputDebugString(e.getMessage());
				}
			}

			break;

		case 9: // score and initials after a game

			tmpText = "";
			tmp = 0;
			tmp2 = 0;

			// get correct text for context
			switch (s_ingameState) {
			case 0:
				tmpText = getLocalizedString(460);
				tmp = s_currentArcadeModeScore;
				tmp2 = s_currentArcadeModeScore / 10;
				break;
			case 1:
				tmpText = getLocalizedString(461);
				tmp = s_currentStoryModeTimeScore;
				tmp2 = s_currentStoryModeTimeScore / 10;
				break;
			case 3:
				tmpText = getLocalizedString(462);
				tmp = s_currentForceModeScoreBonus;
				tmp2 = s_currentForceModeScoreBonus / 10;
				break;
			default:
				break;
			}

			setFont(0);

			v2 = 20;
			v3 = 100;

			int rowHeight = s_pointTableHeight / 3;

			int margin = 4;

			AALDevice.s_activeGraphics.setColor(0x393939);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_pointTableWidth) / 2, 16, s_pointTableWidth,
					s_pointTableHeight);

			drawString(getLocalizedString(465), s_viewportCenterX, 40, Graphics.TOP | Graphics.HCENTER);

			drawString(tmpText, s_viewportCenterX, 60, Graphics.TOP | Graphics.HCENTER);

			if (s_ingameState == 3) {
				tmpText2 = "" + s_currentForceModeScore / 3600000 + ":";

				if ((s_currentForceModeScore % 3600000) / 60000 < 10) {
					tmpText2 += "0" + (s_currentForceModeScore % 3600000) / 60000 + ":";
				} else {
					tmpText2 += (s_currentForceModeScore % 3600000) / 60000 + ":";
				}

				if ((s_currentForceModeScore % 60000) / 1000 < 10) {
					tmpText2 += "0" + (s_currentForceModeScore % 60000) / 1000;
				} else {
					tmpText2 += (s_currentForceModeScore % 60000) / 1000;
				}

				drawString(tmpText2, s_viewportCenterX, 80, Graphics.TOP | Graphics.HCENTER);
			}

			drawString(getLocalizedString(466), v2 + 32, v3 + rowHeight / 2 - margin,
					Graphics.VCENTER | Graphics.LEFT);

			drawString(tmp + " " + getLocalizedString(565), v2 + s_pointTableWidth - 32, v3 - margin + rowHeight / 4,
					Graphics.VCENTER | Graphics.RIGHT);

			s_pointTableCoin.drawInstance(1, s_tableTiles, v2 + s_pointTableWidth - 48, v3 + margin / 2 + rowHeight / 2
					+ margin / 4 + 5, 0);

			drawString(tmp2 + "      ", v2 + s_pointTableWidth - 32, v3 + rowHeight * 3 / 4 - margin,
					Graphics.VCENTER | Graphics.RIGHT);

			// draw initials
			drawString(getLocalizedString(463), s_viewportCenterX, s_viewportCenterY + 70, Graphics.BOTTOM
					| Graphics.HCENTER);

			tmp = 0;

			for (int i = 0; i < s_highscoreName.length; i++) {
				if (i != s_higscoresCurrentLetter || i == s_higscoresCurrentLetter && s_highscoreStateTimer / HIGHSCORE_LETTER_BLINK_DURATION % 2 == 0) {
					if (s_highscoreName[i] != -1) {
						drawString("" + EDIT_NAME_POS_CHAR[s_highscoreName[i]], tmp + 64
								+ ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), 200,
								Graphics.BOTTOM | Graphics.LEFT);
					} else {
						drawString("_", tmp + 64 + ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), 200,
								Graphics.BOTTOM | Graphics.LEFT);
					}
				}
			}

			break;
		case 2:
			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawScrollableFrame();

			break;
		default:
			break;
		}
	}

	public static void highscoreCleanupState() {
		switch (s_highscoreState) {
		case HIGHSCORE_STATE_DISPLAY:
			s_formattedHighScoreResult = null;
			break;
		case HIGHSCORE_STATE_NOTHING_TO_UPLOAD:
			cleanupScrollableFrame();
			break;
		default:
			break;
		}
	}

	// writes the four highscore tables and the best scores as one comma separated string
	public static void saveHighscore(DataOutputStream stream) throws IOException {
		byte tmpHighscoreData[];
		String forceScores = "";
		String storyScores = "";
		String arcadeScores = "";
		String characterScores = "";

		// best scores
		String tmpSettingsString = "" + s_bestArcadeModeScore + "," + s_bestPendingArcadeModeScore
				+ "," + s_bestStoryModeScore + "," + s_bestPendingStoryModeScore
				+ "," + s_bestForceModeTime + "," + s_bestPendingForceModeTime
				+ ",";

		int i;

		for (i = 0; i < s_highscores[0].length; i++) {
			arcadeScores += "" + s_highscores[0][i] + ","
					+ s_highscoresInitials[0][i] + ",";
		}

		for (i = 0; i < s_highscores[1].length; i++) {
			storyScores += "" + s_highscores[1][i] + ","
					+ s_highscoresInitials[1][i] + ",";
		}

		for (i = 0; i < s_highscores[2].length; i++) {
			forceScores += "" + s_highscores[2][i] + ","
					+ s_highscoresInitials[2][i] + ",";
		}

		for (i = 0; i < s_highscores[3].length; i++) {
			characterScores += "" + s_highscores[3][i] + ","
					+ s_highscoresInitials[3][i] + ",";
		}

		tmpHighscoreData = ("" + arcadeScores + storyScores + forceScores + characterScores + tmpSettingsString)
				.getBytes();

		for (i = 0; i < tmpHighscoreData.length; i++) {
			stream.writeByte(tmpHighscoreData[i]);
		}

		try {
			Thread.sleep(10);
		} catch (Exception e) {
		}

	}

	/**
	 * Splits off the first two comma separated fields.
	 * 
	 * @param p_fromString
	 * @return null if the string does not start with a field, otherwise the first field, the second field and
	 *         the rest of the string
	 */
	public static String[] getNextPair(String p_fromString) {
		int delimeter = p_fromString.indexOf(",");// find first ","
		int delimeter2 = p_fromString.indexOf(",", // find next "," from left found position
				delimeter + 1);

		String[] tempMap = null;

		if (delimeter > 0) {
			tempMap = new String[3];

			tempMap[0] = p_fromString.substring(0, delimeter);
			tempMap[1] = p_fromString.substring(delimeter + 1, delimeter2);
			tempMap[2] = p_fromString.substring(delimeter2 + 1);
		}

		return tempMap;
	}

    
    // Temporary highscore table initials
    public static final String[] TMP_DEFAULT_HIGHSCORE_NAMES = new String[11];
    
    // Temporary highscore table value table
    public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES = new int[]
    { 
        53200, 44200, 34800, 29200, 13500, 5600, 4050,
        3410, 2680, 1120, 550 
    };

    // Time of default highscore
    public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES_TIME = new int[]
    {
    	//10:00
    	600000, 650000, 655000, 660000, 670000, 680000, 695000, 
    	700000, 710000, 720000, 730000        
    };

	/**
	 * Method used to read storage to load all the 4 highscore tables
	 * @param	p_inputStream	- input stream to read the data
	 */
	static public void loadHighscore(DataInputStream p_inputStream) throws IOException
	{
		try 
		{			
			// read whole highscore, if it is succeeded, create highscore
        	byte[] allData = new byte[p_inputStream.available()]; 			
			p_inputStream.readFully(allData);            
			
        	// check the read value
			if (allData != null)
			{
				String scoreTable = new String(allData, 0, allData.length);

				outputDebugString(scoreTable);
				
				// Initialise the highscore tables
				// -- Highscore 0 Initialisation --
				s_highscores[0] = new int[10];
	        	s_highscoresInitials[0] = new String[10];
	        	// ----
			
				// -- Highscore 1 Initialisation --
	        	s_highscores[1] = new int[10];
	        	s_highscoresInitials[1] = new String[10];
	        	// ----
			
				// -- Highscore 2 Initialisation --
	        	s_highscores[2] = new int[10];
	        	s_highscoresInitials[2] = new String[10];
	        	// ----
				
				// -- Highscore 3 Initialisation --
				// Character names highscore
	        	s_highscores[3] = new int[8];
	        	s_highscoresInitials[3] = new String[8];
				// ----
				
	        	// read highscore 0 (arcade table)
	        	for(int i = 0; i < s_highscores[0].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[0][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[0][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
	        	// read highscore 1 (story table)
	        	for(int i = 0; i < s_highscores[1].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[1][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[1][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
	        	// read highscore 2 (FORCE table)
	        	for(int i = 0; i < s_highscores[2].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[2][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[2][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
			
	        	// read highscore 3 (character table)
	        	for(int i = 0; i < s_highscores[3].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[3][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[3][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
				String[] currentRow = new String[1];
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestArcadeModeScore = Integer.parseInt(currentRow[0]);
				s_bestPendingArcadeModeScore = Integer.parseInt(currentRow[1]);
				
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestStoryModeScore = Integer.parseInt(currentRow[0]);
				s_bestPendingStoryModeScore = Integer.parseInt(currentRow[1]);
				
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestForceModeTime = Integer.parseInt(currentRow[0]);
				s_bestPendingForceModeTime = Integer.parseInt(currentRow[1]);
			}
			else
			{	
				// Values parsed to null. Initialise our highscore tables to default values.
				highscoreInitHighscoreTables();
			}
		}
		catch (Exception ex)
		{	
			// Exception has occured. Initialise our highscore tables to default values.
			highscoreInitHighscoreTables();
		}			
    }
	
	static public void highscoreInitHighscoreTables()
	{
		// Initialise the highscore tables
		// -- Highscore 0 Initialisation --
		s_highscores[0] = new int[10];
    	s_highscoresInitials[0] = new String[10];
    	// ----

		// -- Highscore 1 Initialisation --
    	s_highscores[1] = new int[10];
    	s_highscoresInitials[1] = new String[10];
    	// ----
		
		// -- Highscore 2 Initialisation --
    	s_highscores[2] = new int[10];
    	s_highscoresInitials[2] = new String[10];
    	// ----
		
		// -- Highscore 3 Initialisation --
		// Character names highscore
    	s_highscores[3] = new int[8];
    	s_highscoresInitials[3] = new String[8];
		// ----
		
		for(int i = 0; i < s_highscores[0].length; i++)
    	{
    		// set the default values
			s_highscores[0][i] = TMP_DEFAULT_HIGHSCORE_VALUES[i];
    		s_highscoresInitials[0][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[1].length; i++)
    	{
    		// set the default values
    		s_highscores[1][i] = TMP_DEFAULT_HIGHSCORE_VALUES[i];
    		s_highscoresInitials[1][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[2].length; i++)
    	{
    		// set the default values
    		s_highscores[2][i] = TMP_DEFAULT_HIGHSCORE_VALUES_TIME[i];
    		s_highscoresInitials[2][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[3].length; i++)
    	{
    		// every character starts with no score; the initials hold the character id
    		s_highscores[3][i] = 0;
    		s_highscoresInitials[3][i] = "" + i;
    	}
		
		// Initialize the current pending highscore
    	s_bestArcadeModeScore = 0;
    	s_bestPendingArcadeModeScore = 0;
    	
    	s_bestStoryModeScore = 0;
    	s_bestPendingStoryModeScore = 0;
    	
    	s_bestForceModeTime = 268435455;
    	s_bestPendingForceModeTime = 268435455;
	}  		
	
    /**
     *  Do we need add a new score to highscore table
     * 	@param 	p_score 		new score to be added into the current table
     * 	@param	p_mode	mode to which the score is compared to (0 arcade, 1 story, 3 force)
     * 	@param	p_name	initials stored with the score
     */
    static public void addScoreToHighscoreTable(int p_score, int p_mode, String p_name)
    {
		// Check the score with each value of the current highscore table.

		int player = getSelectedPlayerId();
    	int counter = 0;
    	switch (p_mode)
    	{
    	case INGAME_STATE_ARCADE_MODE:
    	// ARCADE MODE
    		while ((counter < s_highscores[0].length) && (s_highscores[0][counter] > p_score))
		    	counter++;
	
		    // Add score to highscore table
		    if (counter < s_highscores[0].length)
		    {
				for (int i = (s_highscores[0].length-1); i > counter; i--)
				{
				    s_highscores[0][i] = s_highscores[0][i-1];
		    		s_highscoresInitials[0][i] = s_highscoresInitials[0][i-1];
				}
				// Add the new score
				s_highscores[0][counter] = p_score;
				s_highscoresInitials[0][counter] = p_name;		
		    }
		    // Replace the best score pending to be sent
		    if (p_score > s_bestPendingArcadeModeScore)
				s_bestPendingArcadeModeScore = p_score; 

		    break;
    		
    	case INGAME_STATE_STORY_MODE:
    		
    	// STORY MODE		
		    while ((counter < s_highscores[1].length) && (s_highscores[1][counter] > p_score))
		    	counter++;
		
		    // Add score to highscore table
		    if (counter < s_highscores[1].length)
		    {
				for (int i = (s_highscores[1].length-1); i > counter; i--)
				{
				    s_highscores[1][i] = s_highscores[1][i-1];
				    s_highscoresInitials[1][i] = s_highscoresInitials[1][i-1];
				}
				// Add the new score
				s_highscores[1][counter] = p_score;
				s_highscoresInitials[1][counter] = p_name;
		    }
		    // Replace the best score pending to be sent
		    if (p_score > s_bestPendingStoryModeScore)
	    	s_bestPendingStoryModeScore = p_score; 

		    break;
    		
    	case INGAME_STATE_TEKKEN_FORCE_MODE:
    		
    	// FORCE MODE (lower time is better)
		     while ((counter < s_highscores[2].length) && (s_highscores[2][counter] < p_score))
			    	counter++;
		
			    // Add score to highscore table
			    if (counter < s_highscores[2].length)
			    {
					for (int i = (s_highscores[2].length-1); i > counter; i--)
					{
					    s_highscores[2][i] = s_highscores[2][i-1];
					    s_highscoresInitials[2][i] = s_highscoresInitials[2][i-1];
					}
					// Add the new score
					s_highscores[2][counter] = p_score;
					s_highscoresInitials[2][counter] = p_name;
			    }
			    // Replace the best time pending to be sent
			    if (p_score < s_bestPendingForceModeTime)
		    	s_bestPendingForceModeTime = p_score; 
		    	
			    break;			    
			    
    	default:
    		break;
    	}


		// Add the score into the character scores table
    	counter = 0;
    	// Find the entry of the selected character.
    	while (counter < s_highscoresInitials[3].length)
    	{
    		// Check with the currently selected character.
    		if(player == Integer.parseInt(s_highscoresInitials[3][counter]))
    		{
    			// We found the right character.
    			outputDebugString("ZNALAZLEM ...");
    			break;
    		}
    		counter++;
    	}
    	// If counter reached the end, the character is missing from the table
    	if (counter == s_highscoresInitials[3].length)
    	{
    		// Character we would like to store highscores for not found.
    		// Take care of this if a new character is added.
        	outputDebugString("ERROR WHILE ADDING SCORE. Character "+player+" not found");
    	}
    	else
    	{
    		// If we are here, the correct character has been found.
    		switch (p_mode)
    		{
    		case INGAME_STATE_ARCADE_MODE:
    		case INGAME_STATE_STORY_MODE:
    			// Add the score into the correct character in the character score table.
    			s_highscores[3][counter] = s_highscores[3][counter] + p_score;
    			break;
    			
    		case INGAME_STATE_TEKKEN_FORCE_MODE:				
    			// Add the score into the correct character in the character score table.
    			s_highscores[3][counter] = s_highscores[3][counter] + s_currentStoryModeScore;
    			break;

    		default:
    			break;
    		}
    		    		
    		// Resort the user score table and order it correctly.
    		while ((counter > 0) && (s_highscores[3][counter-1] < s_highscores[3][counter]))
    		{
    			// Swap the arrays
    			int tmpScore = s_highscores[3][counter-1];
    			String tmpInitials = s_highscoresInitials[3][counter-1];
    			
    			s_highscores[3][counter-1] = s_highscores[3][counter];
    			s_highscoresInitials[3][counter-1] = s_highscoresInitials[3][counter];
    			
    			s_highscores[3][counter] = tmpScore;
    			s_highscoresInitials[3][counter] = tmpInitials;    			
    			counter--;
    		}
    	}

    	// Debugging
        outputDebugString("Arcade Sent: "+s_bestArcadeModeScore+" to send: "+s_bestPendingArcadeModeScore);
    	outputDebugString("Story Sent: "+s_bestStoryModeScore+" to send: "+s_bestPendingStoryModeScore);
    	outputDebugString("Force Sent: "+s_bestForceModeTime+" to send: "+s_bestPendingForceModeTime);
		
    	// Save the highscore after the update.    	
		rmsSaveHighscore();
    }   

    /**
     * Splits the given p_value string at its first three commas.
     * @param	p_value	- string to be split
     * @return the four parts; without a comma the whole string is the first part
     */
    private String[] getNextValue(String p_value)
    {
    	String[] parts = {"","","",""};

    	// get the comma indexes
    	int firstComma = p_value.indexOf(',');
    	int secondComma = p_value.indexOf(',',firstComma+1);
    	int thirdComma = p_value.indexOf(',',secondComma+1);
    	
    	if (firstComma < 0)
    	{
    		parts[0] = p_value;
    	}
    	else
    	{
    		// cut the string between the indexes
    		parts[0] = p_value.substring(0, firstComma);
    		parts[1] = p_value.substring(firstComma+1, secondComma);
    		parts[2] = p_value.substring(secondComma+1, thirdComma);
    		parts[3] = p_value.substring(thirdComma+1);
    	}
    	
    	// return the parts
    	return parts;
    }
    
    // Current selected color of menu 
    public static int s_customModeCurrentSelectedColor = -1;
    
    // Temporary Character Number
    public static int s_customModeCurrentCharacter;    
    public static int s_customModeCurrentOutfit;
    // Final Character number
    public static int s_customModeFinalCharacter;
    public static int s_customModeFinalOutfit;

	// Selected RGB colour for the character customisation custom mode.
	public static int s_customModeRGBSelectedColor = 0;
    // The last time that a customization option was changed
    public static int s_customModeLastTimeOptionChanged;

    // Model tileset
    public static AALTileset s_customModeModelTileset;
    // Model animation
    public static GTKAnim s_customModeModelAnimation;
    // Animation instance
    public static int s_customModeCurrentAnimationInstance;
    
    
    // The delay, in milliseconds, that must pass by until the fighter model is refreshed
    public static final int CUSTOM_MODE_FIGHTER_REFRESH_DELAY = 500;    
    // Top offset of the custom mode options
    public static final int CUSTOM_MODE_OPTION_TOP = 0x23;
    
    public static final int [] YOSHI_OUTFIT_ONE =
    {
    	10748420, 8194309, 13379092, 15881984, 6488580, 16755516, 10888195,
    	15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424
    };

    public static final int [] YOSHI_OUTFIT_TWO =
    { 
    	173218, 359804, 1359308, 62151, 156500, 3997670, 239249, 6875348,
    	10215642, 13433087, 5559503, 3449764, 5677940, 3566424
    };
    
    public static final int [] YOSHI_OUTFIT_THREE =
    {
    	5112484, 3671421, 8721612, 10092786, 3146339, 12336383, 9765798,
    	13920488, 13147104, 16764150, 13915337, 10761360, 10717526, 7026230
    };

    
    public static final int [] LAW_OUTFIT_ONE =
    {
    	2056560, 1259857, 926003, 1724257
    };
	    
    public static final int [] LAW_OUTFIT_TWO =
    {
    	5185392, 2888529, 2231859, 4201057
    };
    
    public static final int [] LAW_OUTFIT_THREE =
    {
    	15433503, 12865024, 6103051, 13527054
    };

    public static final int [] NINA_OUTFIT_ONE =
    {
    	9527247, 3480146, 10785476, 12893948, 2890308, 8141516, 2359852,
    	5516932, 15262207, 12355260
    };
    
    public static final int [] NINA_OUTFIT_TWO =
    {
    	6251215, 1717842, 9609668, 11263736, 1717572, 3824844, 465729, 3030148,
    	13030394, 8818364
    };
    
    public static final int [] NINA_OUTFIT_THREE =
    {
    	3332658, 2384410, 8639885, 11270322, 1721371, 2794054, 1720583,
    	3310638, 14023366, 9092230
    };

    public static final int [] KING_OUTFIT_ONE =
    {
    	5516932, 8141516, 9723612, 3417692, 4997764, 2890308
    };
    
    public static final int [] KING_OUTFIT_TWO =
    {
    	11375124, 13416762, 16044041, 6043145, 13407504, 4470298
    };
    
    public static final int [] KING_OUTFIT_THREE =
    {
    	11543720, 13253324, 14442194, 7082094, 8667762, 7148644
    };

    public static final int [] KAZUYA_OUTFIT_ONE =
    {
    	14473940, 5395033, 10856070, 7240280, 3947084, 9737852
    };
    
    public static final int [] KAZUYA_OUTFIT_TWO =
    {
    	16768774, 6578505, 12106797, 9209679, 5920819, 10266394
    };
    
    public static final int [] KAZUYA_OUTFIT_THREE =
    {
    	16254984, 4980736, 12062993, 7343630, 3870481, 15406871
    };

    public static final int [] LING_OUTFIT_ONE =
    {
    	13912580, 11809284, 14454276, 16560724, 14446084, 8660492, 7088684
    };
    
    public static final int [] LING_OUTFIT_TWO =
    {
    	316523, 308365, 318651, 5569786, 318656, 820343, 2254177
    };
    
    public static final int [] LING_OUTFIT_THREE =
    {
    	13501059, 12584528, 16258288, 16536818, 14419085, 8456026, 8661302
    };

    // PAUL's COLORS
	public static final int [] PAUL_OUTFIT_ONE =
	{
		12717312, 8130060, 11806212, 16730681, 14555652, 7078404, 10748420,
		3934732, 5506564, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
	};
	
	public static final int [] PAUL_OUTFIT_TWO =
	{
		12714148, 8129651, 14091969, 16726525, 15534805, 6422620, 10748567,
		3738172, 5506129, 7880304, 11940810, 7679867, 7349615, 5972326, 4136514
	};
	
	public static final int [] PAUL_OUTFIT_THREE =
	{
		10690, 808572, 296116, 3787263, 301534, 145004, 151204, 660796,
		331824, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
	};
	
	// JIN's COLORS
	public static final int [] JIN_OUTFIT_ONE =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916, 6974058
	};
	
	public static final int [] JIN_OUTFIT_TWO =
	{
		2769442, 4679228, 1058320, 6122588, 3497521, 3881802, 11316916, 6974058
	};
	
	public static final int [] JIN_OUTFIT_THREE =
	{
		15178763, 16304658, 11097097, 15790858, 15512607, 14777619, 10377228,
		16171849
	}; 

    // PCR000's COLORS
	public static final int [] PCR_000_OUTFIT_1 =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_2 =
	{
		2769442, 4679228, 1058320, 6122588, 3497521, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_3 =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916,
		6974058, 2863106, 1889284, 2809344, 2424601, 3800903, 814082, 1545218, 3513380, 5827668
	};
	
	public static final int [] PCR_000_OUTFIT_4 =
	{
		4334114, 6700092, 2494480, 7101535, 6172977, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_5 =
	{
		15178763, 16304658, 11097097, 15790858, 15512607, 14777619, 10377228,
		16171849, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_6 =
	{
		4923723, 9844124, 4982093, 9713301, 5779806, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_7 =
	{
		9868950, 13948887, 5921628, 12237498, 11447982, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	// PCR001's COLORS
	public static final int[] PCR_001_OUTFIT_1 =
	  {
	    12717312, 8130060, 11806212, 16730681, 14555652, 7078404, 10748420,
	    3934732, 5506564, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_2 =
	  {
	    12714148, 8129651, 14091969, 16726525, 15534805, 6422620, 10748567,
	    3738172, 5506129, 7880304, 11940810, 7679867, 7349615, 5972326, 4136514
      };
	
	public static final int[] PCR_001_OUTFIT_3 =
	  {
	    10690, 808572, 296116, 3787263, 301534, 145004, 151204, 660796,
	    331824, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_4 =
	  {
	    15449089, 8147724, 14010639, 16770361, 14594564, 7091202, 10774786, 0,
	    7091202, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_5 =
	  {
	    37570, 801148, 304820, 3799295, 253392, 154732, 1213614, 664636,
	    280148, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_6 =
	  {
	    7342688, 8129651, 8850554, 12206265, 10883478, 6422620, 4984903,
	    3738172, 0, 7880304, 5442910, 7679867, 7349615, 5972326, 4136514
      };
	
	public static final int[] PCR_001_OUTFIT_7 =
	  {
	    967168, 4094988, 308265, 5963577, 1497137, 2911234, 893954, 926724,
	    283665, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	// PCR002's COLOURS
	public static final int[] PCR_002_OUTFIT_1 =
	  {
	    13912580, 11809284, 14454276, 16560724, 14446084, 8660492, 7088684,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_2 =
	  {
	    316523, 308365, 318651, 5569786, 318656, 820343, 2254177, 3413532
      };
	
	public static final int[] PCR_002_OUTFIT_3 =
	  {
	    13501059, 12584528, 16258288, 16536818, 14419085, 8456026, 8661302,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_4 =
	  {
	    13948116, 11579568, 14277081, 16777215, 14606046, 8289918, 5789784, 0
      };
	
	public static final int[] PCR_002_OUTFIT_5 =
	  {
	    14484484, 12323595, 15605021, 16536660, 15213604, 10028807, 7088684,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_6 =
	  {
	    316474, 308269, 4316164, 5569640, 1817861, 820244, 1517829, 3413532
      };
	
	public static final int[] PCR_002_OUTFIT_7 =
	  {
	    15132935, 14468352, 15985418, 16448596, 14473476, 12811524, 9851651,
	    3413532
      };
	
	// END:PCR002's COLOURS
	
	// PCR003's COLOURS
	
	public static final int[] PCR_003_OUTFIT_1 =
	  {
	    14473940, 5395033, 10856070, 7240280, 3947084, 9737852, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_2 =
	  {
	    16768774, 6578505, 12106797, 9209679, 5920819, 10266394, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_3 =
	  {
	    16254984, 4980736, 12062993, 7343630, 3870481, 15406871, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_4 =
	  {
	    2666723, 1127364, 1671642, 481504, 3947084, 1401263, 299732, 149396,
	    134252, 3989500
      };
	
	public static final int[] PCR_003_OUTFIT_5 =
	  {
	    7077694, 426249, 3054651, 764947, 3947084, 4355147, 1889284, 168976,
	    1469442, 7273532
      };
	
	public static final int[] PCR_003_OUTFIT_6 =
	  {
	    15728895, 4456531, 10027159, 6946931, 3947084, 9568390, 13894856,
	    8258196, 5046892, 16711926
      };
	
	public static final int[] PCR_003_OUTFIT_7 =
	  {
	    16741380, 11617289, 13459722, 15420936, 3947084, 10898437, 13925892,
	    9726210, 9392649, 16751616
      };
	
	// END:PCR003's COLOURS
	
	// START:PCR004's COLOURS
	
	public static final int[] PCR_004_OUTFIT_1 =
	  {
	    5516932, 8141516, 9723612, 3417692, 4997764, 2890308
      };
	
	public static final int[] PCR_004_OUTFIT_2 =
	  {
	    11375124, 13416762, 16044041, 6043145, 13407504, 4470298
      };
	
	public static final int[] PCR_004_OUTFIT_3 =
	  {
	    11543720, 13253324, 14442194, 7082094, 8667762, 7148644
      };
	
	public static final int[] PCR_004_OUTFIT_4 =
	  {
	    8852765, 13245725, 15152437, 12460835, 9185320, 5179657
      };
	
	public static final int[] PCR_004_OUTFIT_5 =
	  {
	    1000365, 1792974, 296683, 526479, 1452185, 1710660
      };
	
	public static final int[] PCR_004_OUTFIT_6 =
	  {
	    13197838, 14317324, 16745472, 7550216, 12547608, 5977868
      };
	
	// END:PCR004's COLOURS

    // Variables - Chars
    public static boolean isCustomModeNew = true;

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

            s_currentCharacterData = AALDevice.openFileAsByteArray(tilesetImageResourceIdInteger);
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
            if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != OUTFIT_STATE_USEABLE && rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != OUTFIT_STATE_LOCKED)
            {
                if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) == OUTFIT_STATE_UNLOCKED)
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

                if (rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) != OUTFIT_STATE_USEABLE && s_customModeCurrentSelectedItem == 2)
                {
                    s_customModeCurrentSelectedItem = 0;
                }

                if (s_customModeCurrentSelectedItem == 2)
                {
                    if (s_customModeFinalOutfit == PALETTE_CUSTOMABLE_ID)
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
                    while (l_outfitStatus == OUTFIT_STATE_LOCKED)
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
                    while (l_outfitStatus == OUTFIT_STATE_LOCKED)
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
            else if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0 && rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit) == OUTFIT_STATE_UNLOCKED)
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
        if (s_customModeLastTimeOptionChanged > CUSTOM_MODE_FIGHTER_REFRESH_DELAY && (s_customModeFinalOutfit != s_customModeCurrentOutfit || s_customModeFinalCharacter != s_customModeCurrentCharacter))
        {
            switchCurrentCharacter(s_customModeCurrentCharacter, s_customModeFinalCharacter, s_customModeCurrentOutfit, s_customModeFinalOutfit);
            s_customModeCurrentCharacter = s_customModeFinalCharacter;
            s_customModeCurrentOutfit = s_customModeFinalOutfit;
        }
    }


	
	// Tilesets to show in the character view of the menu for each character
	public static final int[] 			modelTileset 		=
	{
		67108909,
		150994991,
		50331693,
		117440554,
		134217775,
		83886125,
		167772206,
		100663341,
	};

	// Animations to show in the character view of the menu for each character
	public static final int[]		modelAnimations		=
	{
		67108875,
		150994955,
		50331659,
		117440523,
		134217740,
		83886092,
		167772171,
		100663307,
	};

	// Palette filled in when the current character's tileset is created
	public static int[] s_currentCharacterPalette 	= null;

	// Model sprites reference of current character
	public static byte[] s_currentCharacterData   	= null;

	public static void updateSelectedColor()
	{
		int viewportHeight = s_viewportHeight - s_viewportCenterY - 32 - 32;
		int viewportWidth = s_viewportWidth - 32;

		viewportHeight /= 18;
		viewportWidth /= 18;

		if ( ! s_isEditingColor)
		{
			// Down
			if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
			{
				if (s_customModeCurrentSelectedColor + viewportWidth < s_currentCharacterPalette.length)
				{
					s_customModeCurrentSelectedColor += viewportWidth;
					s_customModeCurrentSelectedColor = Math.min(s_currentCharacterPalette.length - 1, s_customModeCurrentSelectedColor);
				}
			}
			// Up
			else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
			{
				s_customModeCurrentSelectedColor -= viewportWidth;
				if (s_customModeCurrentSelectedColor < 0)
				{
					s_customModeCurrentSelectedColor = -1;
					s_customModeCurrentSelectedItem--;
				}
			}
			// Left
			else if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0)
			{
				if ((s_customModeCurrentSelectedColor - 1) / viewportWidth < s_customModeCurrentSelectedColor / viewportWidth)
					s_customModeCurrentSelectedColor += viewportWidth;

				s_customModeCurrentSelectedColor--;
				s_customModeCurrentSelectedColor = Math.min(s_currentCharacterPalette.length - 1, s_customModeCurrentSelectedColor);
				if ( s_customModeCurrentSelectedColor < 0 ) {
					s_customModeCurrentSelectedColor += viewportWidth;
				}
			}
			// Right
			else if ( (AALDevice.s_virtualKeysPressed & 0x4080) != 0 ) {
				if ( (s_customModeCurrentSelectedColor + 1) / viewportWidth <= s_customModeCurrentSelectedColor / viewportWidth
					 && s_customModeCurrentSelectedColor + 1 < s_currentCharacterPalette.length ) {
					s_customModeCurrentSelectedColor++;
				}
				else {
					s_customModeCurrentSelectedColor -= s_customModeCurrentSelectedColor % viewportWidth;
				}
			}
		}
		// Recompute R/G/B values
		else
		{
			if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
			{
				++s_customModeRGBSelectedColor;
				if (s_customModeRGBSelectedColor > 2)
					s_customModeRGBSelectedColor = 0;
			}
			else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
			{
				--s_customModeRGBSelectedColor;
				if (s_customModeRGBSelectedColor < 0)
					s_customModeRGBSelectedColor = 2;
			}
			else if ((AALDevice.s_virtualKeysDown & 0x2020) != 0)
			{
				int r = s_customModeCurrentColor;

				switch (s_customModeRGBSelectedColor)
				{
					case 0:
						r -= 65536;
						r &= 0xff0000;
						s_customModeCurrentColor &= ~(0xff0000);
						s_customModeCurrentColor |= r;
						break;

					case 1:
						r -= 256;
						r &= 0xff00;
						s_customModeCurrentColor &= ~(0xff00);
						s_customModeCurrentColor |= r;
						break;

					case 2:
						r -= 1;
						r &= 0xff;
						s_customModeCurrentColor &= ~(0xff);
						s_customModeCurrentColor |= r;
						break;
				}
			}
			else if ((AALDevice.s_virtualKeysDown & 0x4080) != 0)
			{
				int r = s_customModeCurrentColor;

				switch (s_customModeRGBSelectedColor)
				{
					case 0:
						r += 65536;
						r &= 0xff0000;
						s_customModeCurrentColor &= ~(0xff0000);
						s_customModeCurrentColor |= r;
						break;

					case 1:
						r += 256;
						r &= 0xff00;
						s_customModeCurrentColor &= ~(0xff00);
						s_customModeCurrentColor |= r;
						break;

					case 2:
						r += 1;
						r &= 0xff;
						s_customModeCurrentColor &= ~(0xff);
						s_customModeCurrentColor |= r;
						break;

					default:
						break;
				}
			}
		}

		// Editing mode ON/OFF
		if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
		{
			loadMusic(112, true);
			playMusic();

			// Start editing from the selected palette color
			if ( ! s_isEditingColor)
			{
				s_customModeCurrentColor = s_currentCharacterPalette[s_customModeCurrentSelectedColor];
			}
			// Store the edited color in the custom palette
			else
			{
				s_customPalette[s_customModeCurrentSelectedColor] = s_customModeCurrentColor;
				s_destinationPalette = s_customPalette;

				s_playersCustomPalettes[ s_customModeCurrentCharacter ] = s_customPalette;
				rmsSaveCustom();

				AALDevice.setColorRemap(s_currentCharacterPalette, s_destinationPalette);
				
				try
				{
					AALDevice.s_forcePaletteCopy = true;
					s_customModeModelTileset = AALDevice.createTileset(modelTileset[s_customModeCurrentCharacter], false, s_currentCharacterData, s_currentCharacterPalette);
					AALDevice.s_forcePaletteCopy = false;
				}
				catch (Exception e)
				{

				}
			}

			// Change the actual editing mode
			s_isEditingColor = ! s_isEditingColor;
		}
	}

	public static void drawCustomMode()
	{
		if (s_customModeModelAnimation == null)
			return;

		int viewportWidth;
		int viewportHeight;
		int cellWidth;
		int cellHeight;
		int startX;
		int startY;
		int rs, w, h;
		int i, j;
		int k;

		isFrameOdd = ! isFrameOdd;

		final byte outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
		if (outfitStatus != OUTFIT_STATE_UNLOCKED)
		{
			// Paint the current outfit status
			s_customModeModelAnimation.drawInstance(s_customModeCurrentAnimationInstance, s_customModeModelTileset, s_viewportCenterX + 0, s_viewportCenterY + 32 + 0, 0);
		}
		else
		{
			s_customModeModelAnimation.drawInstance(1, s_customModeModelTileset, s_viewportCenterX + 0, s_viewportCenterY + 32 + 0, 0);
		}

		if (s_customModeCurrentSelectedItem == 0)
		{
			setMenuYellowFont();
		}
		else
		{
			setFont( 0 );
		}

		drawString("< " + getFighterName( s_customModeFinalCharacter ) + " >", s_viewportCenterX - 0, 35, 17);

		if (s_customModeCurrentSelectedItem == 1)
		{
			setMenuYellowFont();
		}
		else
		{
			setFont( 0 );
		}

		drawString("< " + rewardGetOutfitName(0, s_customModeFinalOutfit)+ " >", s_viewportCenterX - 0, 53, 17);
		
		if (outfitStatus == OUTFIT_STATE_LOCKED)
		{
			setFont( 0 );
			drawString(getLocalizedString(467), s_viewportCenterX + 0, s_viewportCenterY, 33);
			return;
		}
		
		int price = rewardGetOutfitPrice( s_customModeFinalOutfit );
		
		setMenuYellowFont();
		// Current money
		drawString("" + rewardGetMoney() + "G", s_viewportWidth + s_viewportLeft - 9, s_viewportTop + 9 + 0, 24);

		if (outfitStatus == OUTFIT_STATE_UNLOCKED)
		{
			if (s_customModeLastTimeOptionChanged % 1000 < 500)
			{
				setMenuYellowFont();
				drawString(getLocalizedString(483) + " " + price + "G", s_viewportCenterX + 0, s_viewportCenterY + 0 + 0, 33);
			}
			return;
		}

		// Paint color grid and selected color
		if ( s_customModeFinalOutfit == PALETTE_CUSTOMABLE_ID )
		{
			viewportWidth = s_viewportWidth - 32;
			viewportHeight = s_viewportHeight - s_viewportCenterY - 32 - 32;

			// Amount of pixels for a cell
			cellWidth = 18;
			cellHeight = 18;

			startX = 16;
			startY = s_viewportCenterY + 32 + 16;

			k = 0;

			for (j = 0; j < viewportHeight / cellHeight; ++j)
			{
				for (i = 0; i < viewportWidth / cellWidth; ++i)
				{
					// Border: blinking highlight for the selected color,
					// white for the others
					if (s_customModeCurrentSelectedColor == k)
					{
						AALDevice.s_activeGraphics.setColor(0x00FDBD00);

						if ( isFrameOdd )
						{
							AALDevice.s_activeGraphics.fillRect(startX + 2, startY + 2 + 0, 16, 16);
						}
					}
					else
					{
						AALDevice.s_activeGraphics.setColor(0x00FFFFFF);
						AALDevice.s_activeGraphics.fillRect(startX + 2, startY + 2 + 0, 16, 16);
					}

					if (null != s_currentCharacterPalette && k < s_currentCharacterPalette.length)
						AALDevice.s_activeGraphics.setColor(s_currentCharacterPalette[k]);
					else
						AALDevice.s_activeGraphics.setColor(0x00000000);

					if (s_customModeCurrentSelectedColor != k++)
					{
						AALDevice.s_activeGraphics.fillRect(startX + 2 + 1, startY + 2 + 1 + 0, 14, 14);
					} else if ( isFrameOdd ) {
						AALDevice.s_activeGraphics.fillRect(startX + 2 + 2, startY + 2 + 2 + 0, 12, 12);
					}

					startX += cellWidth;
				}

				startX = 16;
				startY += cellHeight;
			}
		}
		else {
			setMenuYellowFont();
		}
		
		if (s_isEditingColor)
		{
			rs = GameMidlet.s_customModeRGBSelectedColor;

			final int xa = 16;
			final int ya = s_viewportCenterY - 64 + 11 + 0;

			final int step = 32;
			w = 64;
			h = 10;
			final int rw = 2;
			final int rh = 12;
			final int dh = -1;

			// Arrows around the selected slider
			drawString("<", xa + 0, rs * step + ya - 3, 10);
			drawString(">", xa + w + 1 + 0, rs * step + ya - 3, 6);

			// Draw R, G and B (sliders)
			for (i = 0; i < 3; ++i)
			{
				AALDevice.s_activeGraphics.setColor(s_customModeCurrentColor & (0xff << ((2 - i) * 8)));
				AALDevice.s_activeGraphics.fillRect(xa + 0, ya + i * step, w, h);

				AALDevice.s_activeGraphics.setColor(0x00FFFFFF);
				AALDevice.s_activeGraphics.fillRect(xa + 0 + (((s_customModeCurrentColor & (0xff << (2 - i) * 8)) >> ((2 - i) * 8)) * w / (0xff)), ya + step * i + dh, rw, rh);
			}

			// A border
			int mw = 33;
			int mh = 33;
			int mx = s_viewportWidth * 3 / 4;
			int my = s_viewportCenterY  - 32 + 0;

			// Some black to starting painting the border
			AALDevice.s_activeGraphics.setColor(0x00000000);
			AALDevice.s_activeGraphics.fillRect(mx, my + 0, mw, mh);

			// Filled rectangle with the current selected color
			AALDevice.s_activeGraphics.setColor(s_customModeCurrentColor);
			AALDevice.s_activeGraphics.fillRect(mx, my + 0, mw - 1, mh - 1);
		}
	}

	// Adjust the palette colours to the current outfit (if valid) and sets the
	// tiles model and character animation accordingly
	// p_currentCharacter: The current character id
	// p_destinationCharacter: The character id to change to
	// p_currentPalette: The current outfit used by the character
	// p_destinationPalette: The outfit to change to
	public static void switchCurrentCharacter( int p_currentCharacter,
												int p_destinationCharacter,
												int p_currentPalette,
												int p_destinationPalette )
	{
		// Exit if nothing changed (neither character nor outfit)
		if ( p_currentCharacter == p_destinationCharacter
			 && p_currentPalette == p_destinationPalette ) {
			return;
		}

		// Load the tile data of the current selected character
		if ( p_currentCharacter != p_destinationCharacter )
		{
			s_currentCharacterData = null;
			
			try
			{
				DataInputStream dataInputStream = AALDevice.openFileAsStream(modelTileset[p_destinationCharacter]);
				int tilesetImageResourceIdInteger = AALDevice.readFilerefChunkIntegerValue(dataInputStream);

				s_currentCharacterData = AALDevice.openFileAsByteArray(tilesetImageResourceIdInteger);

				// Count the 3-byte palette entries of the image data, which run
				// from offset 41 up to the "tRNS" chunk
				final int base = 41;
				int amountOfColours = 0;
				int k = base;
				while (s_currentCharacterData[k + 2] != 't' || s_currentCharacterData[k + 3] != 'R' || s_currentCharacterData[k + 4] != 'N'	|| s_currentCharacterData[k + 5] != 'S')
				{
					++amountOfColours;
					k += 3;
				}
				--amountOfColours;

				s_currentCharacterPalette = new int[amountOfColours];
				s_basePalette = new int[amountOfColours];
			
				// Store the palette in 'customPalette' and make a copy in 'basePalette'
				s_customModeModelTileset = AALDevice.createTileset(modelTileset[p_destinationCharacter], false, s_currentCharacterData, s_currentCharacterPalette);
				if ( null == s_playersCustomPalettes[ p_destinationCharacter ] )
				{
					s_playersCustomPalettes[ p_destinationCharacter ] = new int[amountOfColours];
					System.arraycopy( s_currentCharacterPalette, 0, s_playersCustomPalettes[ p_destinationCharacter ], 0, amountOfColours );
				}

				s_customPalette = s_playersCustomPalettes[p_destinationCharacter];

				// Copy the palette colors to the base one
				System.arraycopy(s_currentCharacterPalette, 0, s_basePalette, 0, amountOfColours);

				s_customModeModelAnimation = GTKAnim.loadAnimation(modelAnimations[p_destinationCharacter], 1);
				
				s_customModeCurrentAnimationInstance = 1;

				// Reset the current outfit
				p_currentPalette = 0;
			}
			catch (Exception e)
			{
				outputDebugString(e.toString());
			}
		}

		// Reload the tileset with the colors of the selected outfit
		if ( p_currentPalette != p_destinationPalette )
		{
			// If the selected outfit is neither the custom nor the default one,
			// replace the base palette colours with the ones of the selected
			// outfit from OUTFITS
			if ( p_destinationPalette != PALETTE_CUSTOMABLE_ID
				 && p_destinationPalette != 0 )
			{
				s_destinationPalette = new int[s_currentCharacterPalette.length];
				
				// The base palette is the one read from the model data
				System.arraycopy( s_basePalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
				
				for ( int i = 0; i < s_destinationPalette.length; ++i )
				{
					for (int j = 0; j < OUTFITS[p_destinationCharacter][0].length; ++j)
					{
						if ( s_destinationPalette[i] == OUTFITS[p_destinationCharacter][0][j])
							s_destinationPalette[i] = OUTFITS[p_destinationCharacter][ p_destinationPalette ][j];
					}
				}
			}
			// If the selected outfit is the custom one paint with the saved
			// palette of the custom one
			else if ( p_destinationPalette == PALETTE_CUSTOMABLE_ID )
			{
				s_destinationPalette = new int[s_currentCharacterPalette.length];
				System.arraycopy(s_customPalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
			}
			else
			{
				s_destinationPalette = new int[ s_basePalette.length ];
				System.arraycopy(s_basePalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
			}

			// Set the new color map (i.e. current outfit)
			try
			{
				AALDevice.setColorRemap( s_currentCharacterPalette, s_destinationPalette);
				AALDevice.s_forcePaletteCopy = true;
				s_customModeModelTileset = AALDevice.createTileset(modelTileset[ p_destinationCharacter ], false, s_currentCharacterData, s_currentCharacterPalette);
				AALDevice.s_forcePaletteCopy = false;
			}
			catch (Exception e)
			{
				outputDebugString(e.toString());
			}
		}
	}

	public static void customModeActionPressed(int p_fighterId, int p_outfitId)
	{
		int status = rewardGetOutfitStatus(p_fighterId, p_outfitId);

		// Buy outfit
		if (status == OUTFIT_STATE_UNLOCKED && rewardBuyOutfit(p_fighterId, p_outfitId))
		{
			rmsSaveData();
		}
	}

	public static void updateCustomModeConfirmationScreen() {
		if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0 && rewardGetMoney() >= rewardGetOutfitPrice(s_customModeFinalOutfit))
		{
			s_customModeConfirmationScreenResult = CUSTOM_MODE_CONFIRMATION_YES;
			cleanupScrollableFrame();
		}
		else if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
		{
			s_customModeConfirmationScreenResult = CUSTOM_MODE_CONFIRMATION_NO;
			setSoftkey(0, true);
			setSoftkey(1, false);
			cleanupScrollableFrame();
		}

		if (s_customModeConfirmationScreenResult == CUSTOM_MODE_CONFIRMATION_YES)
		{
			setSoftkey(0, true);
			setSoftkey(1, false);

			customModeActionPressed(s_customModeFinalCharacter, s_customModeFinalOutfit);
		}
	}

	public static void initCustomModeConfirmationScreen() {
		s_customModeConfirmationScreenResult = CUSTOM_MODE_CONFIRMATION_NONE;

		int left = 10;
		int width = 220;
		int height = 60;
		int top = 226;

		if ( rewardGetMoney() >= rewardGetOutfitPrice( s_customModeFinalOutfit ) )
			initScrollableFrame(588, 0, top + 0, left + 0, width + 0, height + 0);
		else
			initScrollableFrame(628, 0, top + 0, left + 0, width, height + 0);
	}

	// ==================================================================================================================================================
	//
	//		CUSTOM GAME MODE
	//
	// ==================================================================================================================================================

	public static void loadCustomMode(final DataInputStream p_inputStream) throws IOException
	{
		try
		{
			if (null == s_playersCustomPalettes)
				s_playersCustomPalettes = new int[ 8 ][];

			int i;
			int j;

			for (i = 0; i < 8; ++i)
			{
				final boolean available = p_inputStream.readBoolean();

				if (available)
				{
					final int length = p_inputStream.readInt();
					s_playersCustomPalettes[i] = new int[length];
					
					for (j = 0; j < length; ++j)
					{
						s_playersCustomPalettes[i][j] = p_inputStream.readInt();
					}
				}
				else
					s_playersCustomPalettes[i] = null;
			}
		}
		catch (final Exception e)
		{

		}
	}

	public static void saveCustomMode(final DataOutputStream p_outOutputStream) throws IOException
	{
		int fighter;

		for (fighter = 0; fighter < 8; ++fighter)
		{
			// Only bought custom outfits keep their palette
			if (s_rewardFightersOutfitsStatus[fighter][PALETTE_CUSTOMABLE_ID] == OUTFIT_STATE_USEABLE)
			{
				if (s_playersCustomPalettes[fighter] == null)
					p_outOutputStream.writeBoolean(false);
				else
				{
					p_outOutputStream.writeBoolean(true);
					p_outOutputStream.writeInt(s_playersCustomPalettes[fighter].length);

					for (int i = 0;	i < s_playersCustomPalettes[fighter].length;	++i)
						p_outOutputStream.writeInt(s_playersCustomPalettes[fighter][i]);
				}
			}
			else
				p_outOutputStream.writeBoolean(false);
		}
	}

	public static void resetCustomMode(DataOutputStream p_outOutputStream) throws IOException
	{
		for (int fighter = 0; fighter < 8; ++fighter)
		{
			p_outOutputStream.writeBoolean(false);
		}
	}
	
	public static void rmsLoadData()
	{
		try
		{
			checkLargeElapsedTime();
			final byte[] input = AALDevice.rmsLoadData(RMS_DATA_STORE_NAME, RMS_DATA_STORE_CACHE_INDEX);

			if (input == null)
				throw new IOException();

			DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(input));
			
			checkLargeElapsedTime();
			short version = dataInput.readShort();

			if (version != 1)
				throw new Exception();

			rewardLoadData(dataInput);
		}
		catch (Exception e)
		{
		}
	}
	
	public static void rmsSaveData() {
		try {
			checkLargeElapsedTime();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

			dataOutputStream.writeShort(1);
			rewardSaveData(dataOutputStream);

			checkLargeElapsedTime();
			AALDevice.rmsSaveData(RMS_DATA_STORE_NAME, RMS_DATA_STORE_CACHE_INDEX, byteArrayOutputStream.toByteArray());
			checkLargeElapsedTime();
		} catch (Exception ex) {
			// Disable persistent storage.
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~4;

			// Update the flag so a message box can be showed after
			// unloading all resources.
			s_rmsSaveFailed = true;
		}		
	}

	
	public static void rmsLoadHighscore()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsHighscore[] = AALDevice.rmsLoadData( RMS_HIGHSCORE_STORE_NAME, RMS_HIGHSCORE_STORE_CACHE_INDEX );
			if ( rmsHighscore != null )
			{
				final DataInputStream dataInputStream = new DataInputStream( new ByteArrayInputStream( rmsHighscore ) );
				AALMidlet.checkLargeElapsedTime();
								
				short saveVersion = dataInputStream.readShort();
				if ( saveVersion != 0x0001 )
				{
					throw new Exception(); // discard
				}
				else
				{
					loadHighscore( dataInputStream );
				}
			}
			else
			{
				throw new IOException();
			}
		}
		catch ( Exception e )
		{
			/*
			 * If high scores cannot be loaded, initialize them with default values.
			 */
			highscoreInitHighscoreTables();
		}
	}

	public static void rmsSaveHighscore()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream( bytesOutputStream );

			dataOutputStream.writeShort( 0x0001 );

			saveHighscore( dataOutputStream );

			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( RMS_HIGHSCORE_STORE_NAME, RMS_HIGHSCORE_STORE_CACHE_INDEX, bytesOutputStream.toByteArray() );
			AALMidlet.checkLargeElapsedTime();
		}
		catch ( Exception e )
		{
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~(1<<2);
			s_rmsSaveFailed = true;
		}
	}
	
	public static void rmsLoadCustom()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsCustom[] = AALDevice.rmsLoadData( RMS_CUSTOM_STORE_NAME, RMS_CUSTOM_STORE_CACHE_INDEX );
			if ( rmsCustom != null )
			{
				final DataInputStream dataInputStream = new DataInputStream( new ByteArrayInputStream( rmsCustom ) );
				AALMidlet.checkLargeElapsedTime();
				
				short saveVersion = dataInputStream.readShort();
				if ( saveVersion != 0x0001 )
				{
					throw new Exception(); // discard
				}
				else
				{
					loadCustomMode( dataInputStream );
				}
			}
			else
			{
				throw new IOException();
			}
		}
		catch ( Exception e )
		{
			if ( s_playersCustomPalettes == null )
			{
				s_playersCustomPalettes = new int[ 8 ][];
			}
		}
	}

	public static void rmsSaveCustom()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();

			final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream( bytesOutputStream );

			dataOutputStream.writeShort( 0x0001 );
			
			saveCustomMode( dataOutputStream );

			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( RMS_CUSTOM_STORE_NAME, RMS_CUSTOM_STORE_CACHE_INDEX, bytesOutputStream.toByteArray() );
			AALMidlet.checkLargeElapsedTime();
		}
		catch ( Exception e )
		{
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~(1<<2);
			s_rmsSaveFailed = true;
		}
	}

	public static void rmsResetCustom()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();

			final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream( bytesOutputStream );

			dataOutputStream.writeShort( 0x0001 );

			resetCustomMode( dataOutputStream );

			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( RMS_CUSTOM_STORE_NAME, RMS_CUSTOM_STORE_CACHE_INDEX, bytesOutputStream.toByteArray() );
			AALMidlet.checkLargeElapsedTime();
		}
		catch ( Exception e )
		{
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~(1<<2);
			s_rmsSaveFailed = true;
		}
	}
	
	public static void rmsLoadTFM()
	{
		// make sure the array exists before loading into it
		if (null == s_saveTekkenForceModeData)
		{
			s_saveTekkenForceModeData = new int[SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA];
		}
		
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsTFM[] = AALDevice.rmsLoadData(RMS_TFM_STORE_NAME, RMS_TFM_STORE_CACHE_INDEX);
			if ( rmsTFM != null )
			{
				final DataInputStream dataInputStream = new DataInputStream( new ByteArrayInputStream( rmsTFM ) );
				AALMidlet.checkLargeElapsedTime();
				
				// read the value from the save data
				short saveVersion = dataInputStream.readShort();
				
				// only care about version 0x0001
				if ( saveVersion != 0x0001 )
				{
					throw new Exception(); // discard
				}
				
				loadTekkenForceModeRMS(dataInputStream);
			}
			else
			{
				throw new IOException();
			}
		}
		catch ( Exception e )
		{
		}
	}
	
	public static void rmsSaveTFM()
	{
		try
		{		
			AALMidlet.checkLargeElapsedTime();
			
			final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream( bytesOutputStream );

			dataOutputStream.writeShort( 0x0001 );//save version
			
			saveTekkenForceModeRMS(dataOutputStream);
			
			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( RMS_TFM_STORE_NAME, RMS_TFM_STORE_CACHE_INDEX, bytesOutputStream.toByteArray() );
			AALMidlet.checkLargeElapsedTime();
		}
		catch ( Exception e )
		{
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~(1<<2);
			s_rmsSaveFailed = true;
		}
	}
	
	public static boolean rmsLoadInitialData()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsInitial[] = AALDevice.rmsLoadData( RMS_SETTINGS_STORE_NAME, RMS_SETTINGS_STORE_CACHE_INDEX );
			if (rmsInitial != null)
			{
				final DataInputStream dataInputStream = new DataInputStream( new ByteArrayInputStream( rmsInitial ) );

				s_currentLanguage = dataInputStream.readInt();
				TKFighter.s_currentKeymap = dataInputStream.readInt();
				s_selectedTimer = dataInputStream.readInt();
				s_gameDifficulty = dataInputStream.readInt();
				s_battleRounds = dataInputStream.readInt();
				
				s_currentLanguage = dataInputStream.readInt();
				isMusicEnabled = dataInputStream.readBoolean();
				isFXEnabled = dataInputStream.readBoolean();
				isForceModeNew = dataInputStream.readBoolean();
				isCustomModeNew = dataInputStream.readBoolean();
				AALDevice.vibrationSetEnabled( dataInputStream.readBoolean() );
				isCustomModeDataSaved = dataInputStream.readBoolean();
				
				AALMidlet.checkLargeElapsedTime();
			}
			else
			{
				return false;
			}
		}
		catch ( Exception e )
		{
			return false;
		}
		
		return true;
	}
	
	public static void rmsSaveInitialData()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream( bytesOutputStream );

			dataOutputStream.writeInt( s_currentLanguage );
			dataOutputStream.writeInt( TKFighter.s_currentKeymap );
			dataOutputStream.writeInt( s_selectedTimer );
			dataOutputStream.writeInt( s_gameDifficulty );
			dataOutputStream.writeInt( s_battleRounds );
			
			dataOutputStream.writeInt( s_currentLanguage );
			dataOutputStream.writeBoolean( isMusicEnabled );
			dataOutputStream.writeBoolean( isFXEnabled );
			dataOutputStream.writeBoolean( isForceModeNew );
			dataOutputStream.writeBoolean( isCustomModeNew );
			dataOutputStream.writeBoolean( AALDevice.vibrationIsEnabled() );
			dataOutputStream.writeBoolean( isCustomModeDataSaved );

			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( RMS_SETTINGS_STORE_NAME, RMS_SETTINGS_STORE_CACHE_INDEX, bytesOutputStream.toByteArray() );
			AALMidlet.checkLargeElapsedTime();
		}
		catch ( Exception e )
		{
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~(1<<2);
			s_rmsSaveFailed = true;
		}
	}
	
	public final static int BT_MESSAGE_BATTLE_KEY = 0;
	public final static int BT_MESSAGE_BATTLE_DATA = 1;
	public final static int BT_MESSAGE_BATTLE_PAUSE = 2;
	public final static int BT_MESSAGE_BATTLE_RESUME = 3;
	public final static int BT_MESSAGE_CONNECTION_ERROR = 4;
	public final static int BT_MESSAGE_BATTLE_STATE = 5;
	public final static int BT_MESSAGE_START_FIGHT = 6;
	public final static int BT_MESSAGE_LOBBY_SYNCH = 7;
	public static int s_bluetoothState = 1;
	public static int s_bluetoothPreviousState;
	private static int s_bluetoothSelectedDeviceIndex;
	public final static int ITEM_SELECTION_RIGHT_MASK = 393280;
	public static boolean s_transferParticle;
	public static int s_transferParticleFakeImpact[];
	public static int s_transferParticleFakeCoords[];
	public final static byte SFX_NO = 0x0;
	public final static byte SFX_GUARD = 0x1;
	public final static byte SFX_HIT = 0x2;
	public final static byte SFX_FIGHT = 0x3;
	public final static byte LOBBY_DATA_FIGHTER_1_ID = 0;
	public final static byte LOBBY_DATA_FIGHTER_2_ID = 1;
	public final static byte LOBBY_DATA_ROUNDS_TO_WIN = 2;
	public final static byte LOBBY_DATA_BACKGROUND = 3;
	public final static byte LOBBY_DATA_TIME = 4;
	public final static byte LOBBY_DATA_READY_1P = 5;
	public final static byte LOBBY_DATA_READY_2P = 6;
	public final static byte SIZEOF_LOBBY_SCREEN_DATA = 7;
	public final static byte LOBBY_DATA_SEQUENCE_INDEX_P1 = 7;
	public final static byte LOBBY_DATA_SEQUENCE_INDEX_P2 = 8;
	
	public final static byte SIZEOF_LOBBY_DATA = 9;
	public final static int LOBBY_COMMAND_NONE = 0;
	public final static int LOBBY_COMMAND_UP = 1;
	public final static int LOBBY_COMMAND_DOWN = 2;
	public final static int LOBBY_COMMAND_PREVIOUS = 3;
	public final static int LOBBY_COMMAND_NEXT = 4;

	public static void initBluetooth(int p_bluetoothConnectionType)
	{
		versusResetEffectsTransfer();
		s_transferParticleFakeCoords = new int[2];
		s_transferParticleFakeImpact = new int[8];
		boolean useThreadReception = false;
		GTKBluetooth.forceDiscovery();
		GTKBluetooth.initialize( "A4CE1249EAF90C334496E2F0DA602709", p_bluetoothConnectionType, useThreadReception );
		s_wasConnectionBroken = false;
		s_maximumServerVisible = (s_viewportHeight-134-32-getArrowHeight(1)*2-18)/18;
	}
	
	public static int getLobbyValueFromData(byte dataIndex)
	{
		final byte dataValue = s_lobbyData[dataIndex];
		switch (dataIndex)
		{
		case LOBBY_DATA_ROUNDS_TO_WIN:
			switch (dataValue)
			{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			}
			break;
		case LOBBY_DATA_TIME:
			switch (dataValue)
			{
			case 0:
				return 30000;
			case 1:
				return 60000;
			case 2:
				return 90000;
			case 3:
				return -1000;
			}
			break;
		}
		return dataValue;
	}
	
	public static void updateMenuBluetooth()
	{
		String serverList[] = GTKBluetooth.getServerList();

		s_bluetoothStateTimer += s_elapsedTimeClamped;
		s_bluetoothState = GTKBluetooth.getConnectionState();
		if (serverList != null && serverList.length != 0)
		{
			setSoftkey( 0, true );
		}
		else
		{
			setSoftkey( -1, true );
		}
		setSoftkey( 1, false );
		switch (s_bluetoothState)
		{
		case 0:
		case 2:
		case 3:
		case 5:
			setSoftkey( -1, true );
			break;
		case 6:
		case 8:
			if (s_bluetoothState != s_bluetoothPreviousState)
			{
				initLobby();
			}
			break;
		case 7:
			if (s_bluetoothState != s_bluetoothPreviousState)
			{
				s_bluetoothSelectedDeviceIndex = 0;
			}
			break;
		}
		if (s_bluetoothState != s_bluetoothPreviousState)
		{
			s_bluetoothStateTimer = 0;
		}
		switch (s_bluetoothState)
		{
		case 7:
			if (serverList != null && serverList.length > 0 && s_bluetoothSelectedDeviceIndex < serverList.length)
			{
				if (AALDevice.s_virtualKeysPressed == 32768 || AALDevice.s_virtualKeysPressed == 8)
				{
					s_bluetoothSelectedDeviceIndex--;
				}
				else
				if (AALDevice.s_virtualKeysPressed == 65536 || AALDevice.s_virtualKeysPressed == 512)
				{
					s_bluetoothSelectedDeviceIndex++;
				}
				else
				if (AALDevice.s_virtualKeysPressed == 131072 || AALDevice.s_virtualKeysPressed == 64 || AALDevice.s_virtualKeysPressed == 262144)
				{
					GTKBluetooth.sClientConnect(s_bluetoothSelectedDeviceIndex);
				}
				if (s_bluetoothSelectedDeviceIndex < 0)
				{
					s_bluetoothSelectedDeviceIndex = serverList.length-1;
				}
				else
				if (s_bluetoothSelectedDeviceIndex > serverList.length-1)
				{
					s_bluetoothSelectedDeviceIndex = 0;
				}

				if (s_maximumServerVisible <= s_bluetoothSelectedDeviceIndex)
				{
					selectionOffset = s_bluetoothSelectedDeviceIndex-s_maximumServerVisible+1;
				}
				else if (selectionOffset > s_bluetoothSelectedDeviceIndex)
				{
					selectionOffset = s_bluetoothSelectedDeviceIndex;
				}
			}
			break;
		case 6:
		case 8:
			updateLobby();
			break;
		}
		serverList = null;
		s_bluetoothPreviousState = s_bluetoothState;
	}

	static int selectionOffset = 0;
	
	public static int s_maximumServerVisible;
	private static boolean s_toggleBlink;
	
	public static void drawMenuBluetooth()
	{
		String text = "";
		switch (s_bluetoothState)
		{
		case 0:
			text = getLocalizedString( 594 );
			break;
		case 1:
			text = getLocalizedString( 595 );
			break;
		case 2:
			text = getLocalizedString( 596 );
			break;
		case 3:
			text = getLocalizedString( 593 );
			break;
		case 4:
			text = getLocalizedString( 593 );
			break;
		case 5:
			text = getLocalizedString( 595 );
			break;
		case 7:
			text = getLocalizedString( 591 );
			break;
		case 6:
		case 8:
			final String lobbyLoadingString = getLocalizedString( 597 );
			drawLobby();
			return;
		}
		if (s_bluetoothState == 7)
		{
			final String serverList[] = GTKBluetooth.getServerList();
			if (serverList != null && serverList.length != 0)
			{
				setSoftkey( 0, true );
			}
			else
			{
				setSoftkey( -1, true );
			}
			
			
			    if (serverList != null && serverList.length != 0)
			    {
							 if (serverList.length <= s_maximumServerVisible)
							 {
										for (int i=0;i<serverList.length;i++)
										{
													// list is shown rotated so the selection sits on the second row
													int index = (i + s_bluetoothSelectedDeviceIndex + serverList.length - 1)%serverList.length;
													int textX = 15;
													int textY = (134 + 18 * (i+2));

													setFont(0);

													if (index == s_bluetoothSelectedDeviceIndex)
													{
															 setMenuYellowFont();
															 setColor(0);
															 AALDevice.s_activeGraphics.fillRect(s_viewportLeft, textY-18, s_viewportWidth, 18);
															 s_menuAnimations[5].drawInstance(1, s_menuOptions, 6, textY + 1, 0);
													}
													drawString(serverList[index], textX, textY, 36);
										}
							}
							else
							{
										drawArrow(s_viewportCenterX, (134 + 18 * 2) - getArrowHeight(0) - 1, 0);
										drawArrow(s_viewportCenterX, (134 + 18 * (s_maximumServerVisible+1)) + getArrowHeight(0)*2, 1);

										for (int i=0;i<s_maximumServerVisible;i++)
										{
													int index = (i + selectionOffset) % serverList.length;

													int textX = 15;
													int textY = (134 + 18 * (i+2)) + getArrowHeight(0)*2;

													setFont(0);

													if (index == s_bluetoothSelectedDeviceIndex)
													{
															 setMenuYellowFont();
															 setColor(0);
															 AALDevice.s_activeGraphics.fillRect(s_viewportLeft, textY-18, s_viewportWidth, 18);
															 s_menuAnimations[5].drawInstance(1, s_menuOptions, 6, textY + 1, 0);
													}
													drawString(serverList[index], s_viewportCenterX, textY, 33 );
										}

										if (AALDevice.s_pointerY > s_viewportCenterY-50 && AALDevice.s_pointerY < s_viewportCenterY-15)
										{
													selectionOffset = (selectionOffset + serverList.length - 1)%serverList.length;
										}
										if (AALDevice.s_pointerY > s_viewportCenterY+44 && AALDevice.s_pointerY < s_viewportCenterY+80)
										{
													selectionOffset = (selectionOffset + 1)%serverList.length;
										}
							 }
			    }
			    else
			    {
					text = getLocalizedString( 598 );
			    }
			}
			
			setFont( 0 );
			drawStrings( wrapString( text, s_viewportWidth ), 0, 0, 4 + s_viewportWidth / 2, 134, 17 );
	}
	
	private static final int CLIENT_POSSIBLE_LOBBY_POSITIONS[] = { LOBBY_DATA_FIGHTER_2_ID, LOBBY_DATA_READY_2P };
	private static final int SERVER_POSSIBLE_LOBBY_POSITIONS[] = { LOBBY_DATA_FIGHTER_1_ID, LOBBY_DATA_ROUNDS_TO_WIN, LOBBY_DATA_BACKGROUND, LOBBY_DATA_TIME, LOBBY_DATA_READY_1P };
	
	public static void initLobby()
	{
		s_lobbyData = new byte[SIZEOF_LOBBY_DATA];
		
		s_lobbyData[ LOBBY_DATA_SEQUENCE_INDEX_P1 ] = 0;
		s_lobbyData[ LOBBY_DATA_SEQUENCE_INDEX_P2 ] = 0;
		
		s_lobbyData[ LOBBY_DATA_ROUNDS_TO_WIN ] = 1;
		s_lobbyData[ LOBBY_DATA_TIME ] = 1;
		s_lobbyData[ LOBBY_DATA_BACKGROUND ] = 0;
		s_lobbyData[ LOBBY_DATA_READY_1P ] = 0;
		s_lobbyData[ LOBBY_DATA_READY_2P ] = 0;
		s_currentSelection = 0;
	}
	
	public static void cleanupLobby()
	{
		s_lobbyData = null;
	}
	
	public static void resetLobbyData()
	{
		if ( s_lobbyData != null )
		{
			s_lobbyData[ LOBBY_DATA_READY_1P ] = 0;
			s_lobbyData[ LOBBY_DATA_READY_2P ] = 0;
			s_lobbyData[ LOBBY_DATA_SEQUENCE_INDEX_P1 ] = 0;
			s_lobbyData[ LOBBY_DATA_SEQUENCE_INDEX_P2] = 0;
		}

		AALDevice.clearKeyStates();
		s_currentSelection = 0;
		s_isLobbySynchronized = false;
	}
	
	private final static int BT_MESSAGE_HEADER_SIZE = 5;
	public final static int BT_MESSAGE_MAXIMUM_SIZE = 42;
	public final static int MAXIMUM_SENDING_ERRORS = 16;
	public final static int MAXIMUM_RECEPTION_ERRORS = 16;
	private final static int TIMEOUT_CONNECTION_IDLE = 3000;
	public static int s_bluetoothElapsedTimeSinceLastSend;
	public static int s_bluetoothElapsedTimeSinceLastReceive;
		public static int s_bluetoothRemoteTimerInLastReceivedMessage;
	
	private final static short SERVER_LOBBY_CODE = 123;
	private final static short CLIENT_LOBBY_CODE = 456;
        // The second fighter


    public static int s_battleFighter1WonRounds       = 0; // Won rounds for fighter1
    public static int s_battleFighter2WonRounds       = 0; // Won rounds for fighter2
    public static int  s_battleTimer                   = 0;     // The battle timer


    public static int s_battleState                   = 0;


    public static int    s_remoteTekkenKey                            = 0x00; // The last remote Tekken key
    /** Indicate that players are synchronized. */
    public static boolean    s_isBattleSynchronized                = false;
    /** Remote battle state. */
    public static int   s_remoteBattleState                        = 0;

    /**
    * Bluetooth timer value at the last sending on bluetooth connection.
    */
    public static int      s_bluetoothLastSendTimer               = 0;
    /**
    * Bluetooth timer value at the last reception on bluetooth connection.
    */
    public static int      s_bluetoothLastReceiveTimer            = 0;

    public static byte[]   s_lobbyData                            = null;

    /** Content size of each bluetooth message, indexed by message type. */
    public static final int[] BT_MESSAGES_SIZES = {1, 42, 0, 0, 0, 8, 0, 9};

    /** Boolean to indicate that the connection has been broken. */
    public static boolean        s_wasConnectionBroken            = false;

    public static int    s_bluetoothTimer                   = 0;

    private static int s_transferParticleId        = 0;
    private static int s_transferParticleX         = 0;
    private static int s_transferParticleY         = 0;
    private static int s_transferParticleDirection = 0;
    public static boolean s_transferCameraShakeX = false;
    public static boolean s_transferCameraShakeY = false;

    /**
    * Time elapsed since the last successful bluetooth sending / reception.
    * Used to check for bluetooth disconnections.
    */
    public static int s_bluetoothIdleSendTimer  = 0;
    public static int s_bluetoothIdleReceiveTimer = 0;

    private static int s_bluetoothSendingErrorCount = 0;

    private static int s_bluetoothReceptionErrorCount = 0;


    public static byte s_currentSFX   = 0;

    public static boolean     s_isLobbySynchronized                 = false;

    private static int        s_currentSelection                         = 0;


    public static void updateLobby()
    {
        // Both players are ready: synchronize the lobby before going on
        if ((s_lobbyData[5] != 0) && (s_lobbyData[6] != 0) && (!s_isLobbySynchronized))
        {
            sendBluetoothMessage(7);
            receiveBluetoothMessage(7);
            return;
        }

        setSoftkey(0, true);

        if(GTKBluetooth.dataAvailable())
        {
            if (GTKBluetooth.isServer())
            {
                recieveClientLobbyData();
            }
            else if (GTKBluetooth.isClient())
            {
                recieveServerLobbyData();
            }
        }

        // Check if the player is OK with it's selection
        boolean playerIsReady = false;
        if(GTKBluetooth.isServer())
        {
            playerIsReady = (s_lobbyData[5] != 0);
        }
        else if(GTKBluetooth.isClient())
        {
            playerIsReady = (s_lobbyData[6] != 0);
        }

        if (!playerIsReady && ((AALDevice.s_virtualKeysPressed & 0x10200) != 0))
        {
            if(GTKBluetooth.isServer())
            {
                // Select the next option
                s_currentSelection = (s_currentSelection + 1) % SERVER_POSSIBLE_LOBBY_POSITIONS.length;
            }
            else if(GTKBluetooth.isClient())
            {
                // Select the next option
                s_currentSelection = (s_currentSelection + 1) % CLIENT_POSSIBLE_LOBBY_POSITIONS.length;
            }
        }

        if (!playerIsReady && ((AALDevice.s_virtualKeysPressed & 0x8008) != 0))
        {
            if(GTKBluetooth.isServer())
            {
                // Select the previous option
                s_currentSelection--;
                if (s_currentSelection < 0)
                    s_currentSelection = SERVER_POSSIBLE_LOBBY_POSITIONS.length - 1;
            }
            else if(GTKBluetooth.isClient())
            {
                // Select the previous option
                s_currentSelection--;
                if (s_currentSelection < 0)
                    s_currentSelection = CLIENT_POSSIBLE_LOBBY_POSITIONS.length - 1;
            }
        }

        if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
        {
            if(GTKBluetooth.isServer())
            {
                // Increment the selected option
                s_lobbyData[
                SERVER_POSSIBLE_LOBBY_POSITIONS[s_currentSelection]]++;
            }
            else if(GTKBluetooth.isClient())
            {
                // Increment the selected option
                s_lobbyData[
                CLIENT_POSSIBLE_LOBBY_POSITIONS[s_currentSelection]]++;
            }
        }

        // Valide les infos saisis :
        if (s_lobbyData[0] < 0)
        {
            s_lobbyData[0] = 7;
        }
        if (s_lobbyData[0] >= 8)
        {
            s_lobbyData[0] = 0;
        }
        if (s_lobbyData[1] < 0)
        {
            s_lobbyData[1] = 7;
        }
        if (s_lobbyData[1] >= 8)
        {
            s_lobbyData[1] = 0;
        }

        if (s_lobbyData[3] < 0)
        {
            s_lobbyData[3] = 2;
        }
        if (s_lobbyData[3] > 2)
        {
            s_lobbyData[3] = 0;
        }

        // Then the number of rounds
        if (s_lobbyData[2] < 0)
        {
            s_lobbyData[2] = 4;
        }
        if (s_lobbyData[2] > 4)
        {
            s_lobbyData[2] = 0;
        }
        // Then the round duration
        if (s_lobbyData[4] < 0)
        {
            s_lobbyData[4] = 3;
        }
        if (s_lobbyData[4] > 3)
        {
            s_lobbyData[4] = 0;
        }
        // Then the "server-is-ready" flag
        if (s_lobbyData[5] < 0)
        {
            s_lobbyData[5] = 1;
        }
        if (s_lobbyData[5] > 1)
        {
            s_lobbyData[5] = 0;
        }
        // Then the "client-is-ready" flag
        if (s_lobbyData[6] < 0)
        {
            s_lobbyData[6] = 1;
        }
        if (s_lobbyData[6] > 1)
        {
            s_lobbyData[6] = 0;
        }

        if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
        {
            if (GTKBluetooth.isServer())
            {
                sendServerLobbyData();
            }
            else if (GTKBluetooth.isClient())
            {
                sendClientLobbyData();
            }
        }
    }


    public static boolean arePlayersFromLobbyReadyToFight()
    {
        return (s_isLobbySynchronized) && (s_lobbyData != null) && (s_lobbyData[5] != 0) && (s_lobbyData[6] != 0);
    }


    public static void drawLobby()
    {
        if (s_lobbyData == null)
        {
            outputDebugString("NULL!");
            return;
        }

        String str;
        byte val;
        String valStr;

        final int pX = 15;
        final int pY = s_viewportCenterY;
        final int spacing = 18;
        int k = pY;

        for (int i = 0; i < 7; i++)
        {
            str = "";
            valStr = "";
            val = s_lobbyData[i];
            if (i == 0)
            {
                str = getLocalizedString(599);
                valStr = getFighterName(val);
            }
            else if (i == 1)
            {
                str = getLocalizedString(600);
                valStr = getFighterName(val);
            }
            else if (i == 4)
            {
                str = getLocalizedString(539);
                switch (val)
                {
                    case 0:
                        valStr = "30";
                        break;
                    case 1:
                        valStr = "60";
                        break;
                    case 2:
                        valStr = "90";
                        break;
                    case 3:
                        valStr = getLocalizedString(544);
                        break;
                }
            }
            else if (i == 2)
            {
                str = getLocalizedString(540);
                switch (val)
                {
                    case 0:
                        valStr = "1";
                        break;
                    case 1:
                        valStr = "2";
                        break;
                    case 2:
                        valStr = "3";
                        break;
                    case 3:
                        valStr = "4";
                        break;
                    case 4:
                        valStr = "5";
                        break;
                }
            }
            else if (i == 3)
            {
                str = getLocalizedString(602);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(603);
                        break;
                    case 1:
                        valStr = getLocalizedString(604);
                        break;
                    case 2:
                        valStr = getLocalizedString(605);
                        break;
                }
            }
            else if (i == 5)
            {
                str = getLocalizedString(599) + " " + getLocalizedString(601);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(607);
                        break;
                    case 1:
                        valStr = getLocalizedString(606);
                        break;
                }
            }
            else if (i == 6)
            {
                str = getLocalizedString(600) + " " + getLocalizedString(601);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(607);
                        break;
                    case 1:
                        valStr = getLocalizedString(606);
                        break;
                }
            }

            k = pY + spacing * i;

            // The display is not the same for the selected option
            boolean isSelected = false;

            s_toggleBlink = !s_toggleBlink;

            if (GTKBluetooth.isClient())
                isSelected = (CLIENT_POSSIBLE_LOBBY_POSITIONS[s_currentSelection] == i);
            else if(GTKBluetooth.isServer())
                isSelected = (SERVER_POSSIBLE_LOBBY_POSITIONS[s_currentSelection] == i);

            if (isSelected)
            {
                GameMidlet.setMenuYellowFont();

                setColor(0);
                AALDevice.s_activeGraphics.fillRect(s_viewportLeft, k - spacing, s_viewportWidth, spacing);

                // Draw the arrow on the current item
                s_menuAnimations[5].drawInstance(1, s_menuOptions, 1, k + 1, 0);
            }
            else
            {
                setFont(0);
            }

            drawString(str + ":" + valStr, pX, k, 36);
        }

        if (AALDevice.s_pointerX > pX - 50 && AALDevice.s_pointerX < pX + 30)
        {
            if (AALDevice.s_pointerY > s_viewportCenterY - 50 && AALDevice.s_pointerY < s_viewportCenterY - 15)
            {
                if (GTKBluetooth.isServer())
                {
                    s_currentSelection--;
                    if (s_currentSelection < 0)
                        s_currentSelection = SERVER_POSSIBLE_LOBBY_POSITIONS.length - 1;
                }
                else if (GTKBluetooth.isClient())
                {
                    s_currentSelection--;
                    if (s_currentSelection < 0)
                        s_currentSelection = CLIENT_POSSIBLE_LOBBY_POSITIONS.length - 1;
                }
            }

            if (AALDevice.s_pointerY > s_viewportCenterY + 44 && AALDevice.s_pointerY < s_viewportCenterY + 80)
            {
                if (GTKBluetooth.isServer())
                    s_currentSelection = (s_currentSelection + 1) % SERVER_POSSIBLE_LOBBY_POSITIONS.length;
                else if (GTKBluetooth.isClient())
                    s_currentSelection = (s_currentSelection + 1) % CLIENT_POSSIBLE_LOBBY_POSITIONS.length;
            }
        }
    }


    public static void sendClientLobbyData()
    {
        GTKBluetooth.resetOutputDataBuffer(5 + CLIENT_POSSIBLE_LOBBY_POSITIONS.length + 2);
        GTKBluetooth.writeShort(CLIENT_LOBBY_CODE);
        for (int i = 0; i < CLIENT_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            GTKBluetooth.writeByte(s_lobbyData[CLIENT_POSSIBLE_LOBBY_POSITIONS[i]]);
        }

        GTKBluetooth.sendData();
    }

    public static void recieveClientLobbyData()
    {
        GTKBluetooth.resetInputDataBuffer(5 + CLIENT_POSSIBLE_LOBBY_POSITIONS.length + 2);


        GTKBluetooth.receiveData();
        short check = GTKBluetooth.readShort();
        if(check != CLIENT_LOBBY_CODE)
            return;

        for (int i = 0; i < CLIENT_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            s_lobbyData[CLIENT_POSSIBLE_LOBBY_POSITIONS[i]] = GTKBluetooth.readByte();
        }
    }

    public static void sendServerLobbyData()
    {
        GTKBluetooth.resetOutputDataBuffer(5 + SERVER_POSSIBLE_LOBBY_POSITIONS.length + 2);
        GTKBluetooth.writeShort(SERVER_LOBBY_CODE);
        for (int i = 0; i < SERVER_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            GTKBluetooth.writeByte(s_lobbyData[SERVER_POSSIBLE_LOBBY_POSITIONS[i]]);
        }
        GTKBluetooth.sendData();
    }

    public static void recieveServerLobbyData()
    {


        GTKBluetooth.resetInputDataBuffer(49);
        GTKBluetooth.receiveData();

        short check = GTKBluetooth.readShort();
        if(check != SERVER_LOBBY_CODE)
            return;

        for (int i = 0; i < SERVER_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            s_lobbyData[SERVER_POSSIBLE_LOBBY_POSITIONS[i]] = GTKBluetooth.readByte();
        }
    }

    public static void battleNetworkSendkey()
    {
        GTKBluetooth.writeByte((byte)s_battleFighter2.getTekkenKey());
    }

    public static void battleNetworkGetRemoteKey()
    {
        s_remoteTekkenKey = GTKBluetooth.readByte();
    }

    public static void battleNetworkSendBattleState()
    {
        GTKBluetooth.writeInt(s_battleState);
        GTKBluetooth.writeInt(s_remoteBattleState);
    }

    public static void battleNetworkGetBattleState()
    {
        s_remoteBattleState  = GTKBluetooth.readInt();
        GTKBluetooth.readInt();
    }


    public static void battleNetworkSendBattleData()
    {

        GTKBluetooth.writeByte((byte) s_battleState);
        GTKBluetooth.writeByte((byte) s_battleFighter1WonRounds);
        GTKBluetooth.writeByte((byte) s_battleFighter2WonRounds);
        GTKBluetooth.writeByte((byte) (s_battleTimer / 1000));

        //Fighter 1
        GTKBluetooth.writeShort((short) (s_battleFighter1.m_physicsData[0] >> 8));
        GTKBluetooth.writeShort((short) (s_battleFighter1.m_physicsData[1] >> 8));

        GTKBluetooth.writeByte((byte) s_battleFighter1.m_state);
        GTKBluetooth.writeShort((short) s_battleFighter1.m_stateTimer);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_currentAnimId);
        GTKBluetooth.writeInt(s_battleFighter1.m_animInstance);

        GTKBluetooth.writeByte((byte) s_battleFighter1.m_healthPoints);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_orientation);

        // Fighter 2
        GTKBluetooth.writeShort((short) (s_battleFighter2.m_physicsData[0] >> 8));
        GTKBluetooth.writeShort((short) (s_battleFighter2.m_physicsData[1] >> 8));
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_state);
        GTKBluetooth.writeShort((short) s_battleFighter2.m_stateTimer);
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_currentAnimId);
        GTKBluetooth.writeInt(s_battleFighter2.m_animInstance);

        GTKBluetooth.writeByte((byte) s_battleFighter2.m_healthPoints);
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_orientation);

        GTKBluetooth.writeByte(s_currentSFX);
        s_currentSFX = SFX_NO;

        // Pack the particle id, the camera shakes and the particle direction in one byte
        byte particleIdAndCameraShakes = 0;
        if (s_transferParticleId > 0)
        {
            particleIdAndCameraShakes = (byte) s_transferParticleId;
            s_transferParticleId = 0;
        }
        if (s_transferCameraShakeX)
        {
            s_transferCameraShakeX = false;
            particleIdAndCameraShakes |= 0x10;
        }
        if (s_transferCameraShakeY)
        {
            s_transferCameraShakeY = false;
            particleIdAndCameraShakes |= 0x20;
        }
        particleIdAndCameraShakes |= ((s_transferParticleDirection > 0 ? 1 : 0) << 6);
        GTKBluetooth.writeByte(particleIdAndCameraShakes);
        GTKBluetooth.writeShort((short)s_transferParticleX);
        GTKBluetooth.writeShort((short)s_transferParticleY);

        GTKBluetooth.writeByte((byte) s_battleFighter2.m_comboCounter);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_comboCounter);
    }

    private static void versusResetEffectsTransfer()
    {
        s_transferParticleId = 0;
        s_transferParticleDirection = 0;
        s_transferCameraShakeX = false;
        s_transferCameraShakeY = false;
    }

    public static boolean battleNetworkReceiveBattleData()
    {
        int remoteBattleState = GTKBluetooth.readByte();
        s_battleFighter1WonRounds = GTKBluetooth.readByte();
        s_battleFighter2WonRounds = GTKBluetooth.readByte();
        s_battleTimer = GTKBluetooth.readByte() * 1000;

        //Fighter 1
        s_battleFighter1.m_physicsData[0] = GTKBluetooth.readShort() << 8;
        s_battleFighter1.m_physicsData[1] = GTKBluetooth.readShort() << 8;
        s_battleFighter1.m_state = GTKBluetooth.readByte();
        s_battleFighter1.m_stateTimer = GTKBluetooth.readShort();
        s_battleFighter1.m_currentAnimId = GTKBluetooth.readByte();
        s_battleFighter1.m_animInstance = GTKBluetooth.readInt();

        s_battleFighter1.m_healthPoints = GTKBluetooth.readByte();
        s_battleFighter1.m_orientation = GTKBluetooth.readByte();


        // Fighter 2
        s_battleFighter2.m_physicsData[0] = GTKBluetooth.readShort() << 8;
        s_battleFighter2.m_physicsData[1] = GTKBluetooth.readShort() << 8;
        s_battleFighter2.m_state= GTKBluetooth.readByte();
        s_battleFighter2.m_stateTimer = GTKBluetooth.readShort();

        s_battleFighter2.m_currentAnimId = GTKBluetooth.readByte();
        s_battleFighter2.m_animInstance = GTKBluetooth.readInt();

        s_battleFighter2.m_healthPoints = GTKBluetooth.readByte();
        s_battleFighter2.m_orientation = GTKBluetooth.readByte();

        s_currentSFX = GTKBluetooth.readByte();

        // Play SFX sent
        if (s_currentSFX == SFX_GUARD)
        {
            GameMidlet.loadMusic(116, true);
            GameMidlet.playMusic();
        }
        else if (s_currentSFX == SFX_HIT)
        {
            GameMidlet.loadMusic(115, true);
            GameMidlet.playMusic();
        }
        else if (s_currentSFX == SFX_FIGHT)
        {
            GameMidlet.loadMusic(113, true);
            GameMidlet.playMusic();
        }

        byte particleIdAndCameraShakes = GTKBluetooth.readByte();
        short particleCoordX = GTKBluetooth.readShort();
        short particleCoordY = GTKBluetooth.readShort();
        int particleId = particleIdAndCameraShakes & 0x0F;

        boolean cameraShakeX = ((particleIdAndCameraShakes & 0x10) != 0);
        boolean cameraShakeY = ((particleIdAndCameraShakes & 0x20) != 0);

        int particleDirection = ((particleIdAndCameraShakes & 0x40) != 0) ? 1 : -1;

        if (cameraShakeX)
        {
            startShakeCameraX();
        }
        if (cameraShakeY)
        {
            startShakeCameraY();
        }
        if (particleId > 0)
        {
            s_transferParticleFakeCoords[0] = particleCoordY;
            s_transferParticleFakeCoords[1] = particleCoordX;
            s_transferParticleFakeImpact[0] = 1 << 7;
            s_transferParticleFakeImpact[1] = -1 << 3;
            addParticle(particleId, s_transferParticleFakeCoords, 0, s_transferParticleFakeImpact, particleDirection);
        }


        if (s_battleState != remoteBattleState)
        {
            battleInitState(remoteBattleState);
        }

        s_battleFighter2.m_comboCounter = GTKBluetooth.readByte();
        s_battleFighter1.m_comboCounter = GTKBluetooth.readByte();
        return false;
    }

    public static void updateBluetoothTimer()
    {
        s_bluetoothTimer += s_elapsedTimeClamped;

        s_bluetoothIdleSendTimer += s_elapsedTimeClamped;
        s_bluetoothIdleReceiveTimer += s_elapsedTimeClamped;
    }

    private static boolean versusModeSendingNotWorking()
    {
        // 3 sec at least...
        return (s_bluetoothIdleSendTimer > TIMEOUT_CONNECTION_IDLE);
    }

    public static void resetBluetoothTimer()
    {
        s_bluetoothTimer = 0;
        s_bluetoothLastSendTimer = 0;
        s_bluetoothLastReceiveTimer = 0;
        s_bluetoothIdleReceiveTimer = 0;
        s_bluetoothIdleSendTimer = 0;
    }

    public static boolean sendBluetoothMessage(int p_bluetoothMessageType)
    {
        int size = BT_MESSAGES_SIZES[p_bluetoothMessageType];
        getRandomInt(0, 100);

        // Size for the message ID + timestamp + message content
        GTKBluetooth.resetOutputDataBuffer(size + BT_MESSAGE_HEADER_SIZE);

        // First byte is the ID of the message
        GTKBluetooth.writeByte((byte) p_bluetoothMessageType);
        // Next 32 bits are the timestamp
        GTKBluetooth.writeInt(s_bluetoothTimer);

        // Set last send info
        s_bluetoothLastSendTimer = s_bluetoothTimer;

        switch (p_bluetoothMessageType)
        {
            case 0:
                battleNetworkSendkey();
                break;
            case 1:
                // Send every important data
                battleNetworkSendBattleData();
                break;
            case 4:
                s_isIngamePaused = false;
                AALDevice.clearKeyStates();

                outgameInitState(2);
                s_wasConnectionBroken = true;

                addSystemMessage(getLocalizedString(608));
                break;
            case 5: // Send battle state
                battleNetworkSendBattleState();
                break;
            case 6:
                s_isBattleSynchronized = true;
                break;
            case 7:
                if (GTKBluetooth.isServer())
                {
                    for (int i = 0; i < 9; ++i)
                    {
                        GTKBluetooth.writeByte(s_lobbyData[i]);
                    }
                }
                else
                {
                    // The client only sends a ready flag
                    GTKBluetooth.writeByte((byte) 1);
                }
                break;
            default:
                break;
        }

        boolean result = GTKBluetooth.sendData();
        if(result)
        {
            ++s_bluetoothSendingErrorCount;
        }
        else
        {
            s_bluetoothIdleSendTimer = 0;
            s_bluetoothSendingErrorCount = 0;
        }

        checkForBluetoothDisconnection();
        return result;
    }

    public static void checkForBluetoothDisconnection()
    {
        if((s_bluetoothSendingErrorCount >= MAXIMUM_SENDING_ERRORS) ||
        (s_bluetoothReceptionErrorCount >= MAXIMUM_RECEPTION_ERRORS) ||
        (GTKBluetooth.getConnectionState() == GTKBluetooth.BT_CONNECTION_STATE_STOPPED))
        {
            versusModeErrorInBluetoothConnection();
        }
    }


    public static boolean receiveBluetoothMessage(int p_expectedMessageId) {

        int messageLength = BT_MESSAGE_MAXIMUM_SIZE;

        GTKBluetooth.resetInputDataBuffer(messageLength + BT_MESSAGE_HEADER_SIZE);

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
                && s_battleState != BATTLE_STATE_VS_SYNC) {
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

    public static boolean versusModeCommunicationNotResponding() {
        return s_bluetoothIdleReceiveTimer > TIMEOUT_CONNECTION_IDLE;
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

	private static int 				s_fontPresetType = -1;
	

	public static void drawChars ( char[] data, int offset, int length, int x, int y, int anchor ) 
	{
		switch ( s_fontPresetType ) 
			{
				case 1: // bitmap font
					drawCharsBitmap ( data, offset, length, x, y, anchor );
					break;
				default:
					break;
			}		
	}
	
	private static int   s_bitmapFontIndex = -1;
  private static int   s_bitmapFontPresetId = -1;
	private static int   s_bitmapFontCharacterInterspace;

  private static int[] currentFontID;

  private static int[] tilesetIndexToResourceId;


  public static void initFont()
  {
    currentFontID = new int[4];

    s_bitmapFontCharBuffer	                    = new char     [ 256 ];
    s_bitmapFontTilesets		                  = new AALTileset [ 4 ];
    s_bitmapFontCharCodeToTileIndex		        = new byte   [ 4 ][];
    s_bitmapFontCharCodeToBaselineOffset        = new byte   [ 4 ][];
    s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx
                                                = new short  [ 4 ][];
    s_bitmapFonts                               = new int[4*6];
    tilesetIndexToResourceId                    = new int[4];
    for(int i = 0; i<currentFontID.length; i++)
    {
      currentFontID[i] = -1;
    }
    tilesetIndexToResourceId                    = new int[4];

  }

  public static void initializeFontBitmap() throws IOException
	{
    initFont();
    for(int fontPresetId = 0; fontPresetId < 4; fontPresetId++)
    {
      loadSingleBitmapFont(fontPresetId );
    }
  }
	
	public static void cleanupFontBitmap()
	{
		s_bitmapFontCharBuffer 			= null;
		s_bitmapFontTilesets			= null;
		s_bitmapFontCharCodeToTileIndex	= null;
		s_bitmapFontCharCodeToBaselineOffset = null;
		s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx = null;
		s_bitmapFonts							= null;
		s_bitmapFontIndex               = -1;
		s_bitmapFontPresetId            = -1;
	}
	
	private static void readBitmapFont ( int fontResourceId, int bitmapFontIndex, int presetId, int[] tilesetIndexToResourceId ) throws IOException
	{
		int bitmapFontOffset = bitmapFontIndex*6;
		
		s_bitmapFonts[ bitmapFontOffset + 5 ] = presetId;

        DataInputStream fontInputStream = AALDevice.openFileAsStream ( fontResourceId );

        int tilesetResourceId  = AALDevice.readFilerefChunkIntegerValue(fontInputStream);

		s_bitmapFonts[bitmapFontOffset + 0] = fontInputStream.readUnsignedByte();
        s_bitmapFonts[bitmapFontOffset + 1] = fontInputStream.readUnsignedByte ();
        int charInterspace = fontInputStream.readUnsignedByte();
		s_bitmapFonts[bitmapFontOffset + 2] = charInterspace;
        int numChars      = fontInputStream.readUnsignedByte ();
        int[]  charCodes    = new int[ numChars ];
        int[]  tileIndices  = new int[ numChars ];
        byte[] baselineOffsets = new byte[ numChars ];

        int maxCharCode = 0, numCharCodesAboveFF = 0;
		
		for ( int i=0;  i < numChars;  i++ )
			{
                charCodes[i] =     fontInputStream.readUnsignedShort ();
                tileIndices[i] =    fontInputStream.readUnsignedByte ();
				baselineOffsets[i] = fontInputStream.readByte(); // signed
				
                if ( charCodes[i] > maxCharCode )
					maxCharCode = charCodes[i];

                if ((charCodes[i] & ~0xff) != 0)
                    numCharCodesAboveFF++;
            }

        s_bitmapFontCharCodeToTileIndex[ bitmapFontIndex ]        = new byte[ 256 ];
        s_bitmapFontCharCodeToBaselineOffset[ bitmapFontIndex ]   = new byte[ 256 ];

        if(numCharCodesAboveFF != 0)
        {
            s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[bitmapFontIndex] = new short[numCharCodesAboveFF * 3];
        }

		int offsetEx = 0;
        for ( int i=0;  i < numChars;  i++ )
		{
            if ( (charCodes[i] & ~0xff) == 0 )
			{
                s_bitmapFontCharCodeToTileIndex[ bitmapFontIndex ][ charCodes[i] ] = (byte) tileIndices[i];
                s_bitmapFontCharCodeToBaselineOffset[ bitmapFontIndex ][ charCodes[i] ] = baselineOffsets[i];
			}
			else
			{
                s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) charCodes[i];
                s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) tileIndices[i];
				s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) baselineOffsets[i];
			}
		}
		
		tileIndices = null;
		baselineOffsets = null;
		charCodes = null;
		fontInputStream.close();
		fontInputStream = null;
		
		AALTileset fontTileset = null;
        for ( int i=0;  i < bitmapFontIndex  &&  fontTileset == null;  i++ )
        {
            if ( tilesetIndexToResourceId[i] == tilesetResourceId )
            {
                fontTileset = s_bitmapFontTilesets[i];
                s_bitmapFontTilesets[bitmapFontIndex] = fontTileset;
            }
        }

		if (fontTileset == null)
		{
			fontTileset = AALDevice.createTileset ( tilesetResourceId, false );
			s_bitmapFontTilesets[ bitmapFontIndex ] = fontTileset;
			tilesetIndexToResourceId[ bitmapFontIndex ] = tilesetResourceId;
		}
		
		int minTileWidth = Integer.MAX_VALUE, maxTileWidth = 0;
		for ( int tileIndex=0;  tileIndex < fontTileset.getNbTiles();  tileIndex++ )
		{
            int tileWidth = fontTileset.getTileWidth ( tileIndex );
			if (tileWidth < minTileWidth) minTileWidth = tileWidth;
			if (tileWidth >        maxTileWidth) maxTileWidth = tileWidth;
		}
		s_bitmapFonts[ bitmapFontOffset + 3 ] = minTileWidth + charInterspace;
        s_bitmapFonts[ bitmapFontOffset + 4 ] = maxTileWidth + charInterspace;
	}	
	
  public static void setFontBitmap ( int presetId )
	{
    if(presetId == s_bitmapFontPresetId)
    {
      return;
    }
    int bitmapFontIndex = 0;
    while(bitmapFontIndex < 4 && s_bitmapFonts[ bitmapFontIndex *6 + 5] != presetId )
    {

        bitmapFontIndex++;
    }
    setBitmapFontIndex(bitmapFontIndex);
  }

  private static void setBitmapFontIndex ( int bitmapFontIndex )
  {
      int bitmapFontOffset = bitmapFontIndex * 6;

      s_bitmapFontMaxCharWidth = s_bitmapFonts[bitmapFontOffset + 4];
      s_bitmapFontMinCharWidth = s_bitmapFonts[bitmapFontOffset + 3];
      s_bitmapFontLineHeight = s_bitmapFonts[bitmapFontOffset + 0];
      s_bitmapFontBaselinePosition = s_bitmapFonts[bitmapFontOffset + 1];
      s_bitmapFontCharacterInterspace = s_bitmapFonts[bitmapFontOffset + 2];
      s_bitmapFontPresetId = s_bitmapFonts[bitmapFontOffset + 5];
      s_bitmapFontIndex = bitmapFontIndex;
  }

	public static int getStringWidthBitmap ( String string ) 
	{
    int stringLength = string.length();
    string.getChars ( 0, stringLength,  s_bitmapFontCharBuffer, 0 );
		
    return getCharsWidthBitmap ( s_bitmapFontCharBuffer, 0, stringLength );
	}

	
	public static int getSubstringWidthBitmap ( String string, int offset, int length ) 
	{
        string.getChars ( offset, offset+length,  s_bitmapFontCharBuffer, 0 );
        return getCharsWidthBitmap ( s_bitmapFontCharBuffer, 0, length );
	}

	
	public static int getCharWidthBitmap ( char character ) 
	{
        int tileIndex;
        return s_bitmapFontTilesets[s_bitmapFontIndex].getTileWidth(tileIndex = getCharTileIndexBitmap(character))
				+ s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1);
	}

	
	public static int getCharsWidthBitmap ( char[] chars, int offset, int length ) 
	{
		int totalWidth = 0;
        AALTileset bitmapFontTileset = s_bitmapFontTilesets[s_bitmapFontIndex];
        while (--length >= 0)
		{
            int tileIndex;
            totalWidth += bitmapFontTileset.getTileWidth(
			                tileIndex = getCharTileIndexBitmap( chars [offset++] )
			              ) + s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1) ;
        }
        return totalWidth;
    }

	
  private static int getCharTileIndexBitmap(char ch)
    {
        if ((ch & ~0xff) == 0)
            return ((int) s_bitmapFontCharCodeToTileIndex[s_bitmapFontIndex][ch]) & 0xff;

        // font without characters above 0xFF
        if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex] == null)
            return 0;

        for (int offset=0; offset < s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex].length;  offset += 3)
        {
            if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset] == ch)
                return s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset + 1] & 0xff;
        }

        return 0;
    }

	
  private static int getCharBaselineOffsetBitmap(char ch)
    {
        if ((ch & ~0xff) == 0)
            return s_bitmapFontCharCodeToBaselineOffset[s_bitmapFontIndex][ch];

        // font without characters above 0xFF
        if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex] == null)
            return 0;

        for (int offset=0; offset < s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex].length;  offset += 3)
        {
            if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset] == ch)
                return s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset + 2];
        }

        return 0;
    }

	
  public static void drawStringBitmap(String string, int x, int y, int anchor)
	{
		int stringLength = string.length();
        string.getChars ( 0, stringLength, s_bitmapFontCharBuffer, 0 );
		
		drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x, y, anchor);
	}

	
	public static void drawStringBitmap ( String string, int effect, int effectFont, int x, int y, int anchor ) 
	{
		int stringLength = string.length();
		string.getChars ( 0, stringLength, s_bitmapFontCharBuffer, 0 );
		
		if ( effect == BITMAP_FONT_EFFECT_NONE ) // no effect
		{
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x, y, anchor);	
		}
		else if ( effect == BITMAP_FONT_EFFECT_SHADOW ) // shadow drawn with effectFont
		{
            int bitmapFontIndexSaved = s_bitmapFontIndex;
            setFontBitmap  ( effectFont );
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x + BITMAP_FONT_EFFECT_SHADOW_DECAL_X, y + BITMAP_FONT_EFFECT_SHADOW_DECAL_Y, anchor );

            setBitmapFontIndex(bitmapFontIndexSaved);
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength,  x, y, anchor );
		}
	}

	
	public static void drawStringsBitmap ( String[] strings, int effect, int effectFont, int x, int y, int anchor ) 
	{
		if ( (anchor & 0x40) != 0 )
			y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
		else if ( (anchor & 2) != 0 )
			y -= (strings.length*s_bitmapFontLineHeight) / 2;
		else if ( (anchor & 0x20) != 0 )
			y -= strings.length * s_bitmapFontLineHeight;
		
		anchor &= 0xd;
		
    for (int i = 0;  i < strings.length; i++) 
    {
        drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
        y += s_bitmapFontLineHeight;
    }
	}

	
    public static void drawStringsBitmap(String[] strings, int effect, int effectFont, int x, int y, int anchor, int count) {
        int howManyOnScreen = 0;
        if ((anchor & 0x40) != 0)
            y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
           else if ((anchor & 2) != 0)
                   y -= (strings.length*s_bitmapFontLineHeight) / 2;
                else if ((anchor & 0x20) != 0)
                        y -= strings.length * s_bitmapFontLineHeight;
    
            anchor &= 0xd;
    
        for (int i = 0;  i < strings.length; i++) {
            if(howManyOnScreen + strings[i].length() > count) {
                drawStringBitmap(strings[i].substring(0,count-howManyOnScreen), effect, effectFont, x, y, anchor);
                break;
            } 
            howManyOnScreen += strings[i].length();
            drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
            y += s_bitmapFontLineHeight;
        }   
    }
    public static void drawStringsBitmap(String[] strings, int effect, int effectFont, int x, int y, int anchor, int start, int count) {
        if ((anchor & 0x40) != 0)
            y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
           else if ((anchor & 2) != 0)
                   y -= (strings.length*s_bitmapFontLineHeight) / 2;
                else if ((anchor & 0x20) != 0)
                        y -= strings.length * s_bitmapFontLineHeight;
    
            anchor &= 0xd;
    
        for (int i = start;  i < Math.min(strings.length, start+count+1); i++) 
        {
            drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
            y += s_bitmapFontLineHeight;            
        }   
    }

	public static void drawCharsBitmap ( char[] data, int offset, int length, int x, int y, int anchor ) 
	{
		if ( (anchor & 8) != 0 )
			x -= getCharsWidthBitmap ( data, offset, length );
		else if ( (anchor & 1) != 0 )
			x -= getCharsWidthBitmap ( data, offset, length ) / 2;
		
		if ( (anchor & 0x60) == 0 )
			y += s_bitmapFontBaselinePosition;
		else if ( (anchor & 0x20) != 0 )
			y -= s_bitmapFontLineHeight - s_bitmapFontBaselinePosition;
		
        y++; // glyphs are drawn one pixel lower
		
		AALTileset bitmapFontTileset = s_bitmapFontTilesets[ s_bitmapFontIndex ];
        while (--length >= 0)
        {
            char ch = data[offset++];
            int  tileIndex = getCharTileIndexBitmap ( ch );

            bitmapFontTileset.drawTile ( tileIndex,
                                          x,
                                          y - getCharBaselineOffsetBitmap(ch) - bitmapFontTileset.getTileHeight(tileIndex) );

            x += bitmapFontTileset.getTileWidth (tileIndex) +
                      s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1);
        }
    }

    public static void loadSingleBitmapFont(int fontId)
    {
        if(currentFontID[fontId] == fontId)
        {
            setFont(fontId);
            return;
        }
        int fontPresetAttributeOffset = fontId * 4;
        if(FONT_ATTRIBUTES[fontPresetAttributeOffset + 0] == 1)
        {
            try
            {
                readBitmapFont(FONT_ATTRIBUTES[fontPresetAttributeOffset + 3], fontId, fontId, tilesetIndexToResourceId);
            }
            catch(Exception e){}
            currentFontID[fontId] = fontId;
        }
    }

    public static final void releaseFont(int id)
    {
        if(currentFontID[id] == id)
        {
            s_bitmapFontTilesets[id] = null;
            currentFontID[id]=-1;
        }
    }

    public static final boolean isFontLoaded(int id)
    {
        if(s_bitmapFontTilesets[id] == null)
        {
            return false;
        }
        return true;
    }

	public static final Random s_random = new Random ();
	

	public static int getRandomInt ( int min, int max ) {
		return Math.abs ( s_random.nextInt() % (max - min + 1) ) + min;
	}


  public static void decodeRle ( DataInputStream dis, byte[] out )
		throws IOException
	{
		int offset=0;
		while ( offset < out.length )
		{
			int runCount = dis.readUnsignedByte();
			if (runCount <= 127)
			{
				for ( int i=0;  i <= runCount;  i++ )
					out [ offset++ ] = dis.readByte();
			}
			else
			{
				runCount -= 128;
				byte runValue = dis.readByte();
				for ( int i=0;  i <= runCount;  i++ )
					out [ offset++ ] = runValue;
			}
		}
	}
	

    public static int getAdler32(byte[] data, int offset, int length) {
        int s1 = 1, s2 = 0;

        for (int end = offset+length;  offset < end;  ) {
            s1 = (s1 + (data[offset++] & 0xFF)) % 65521;
            s2 = (s2 +                      s1) % 65521;
        }

        return (s2 << 16) + s1;
    }

	
	private static int s_currentColor;
	
	public static int lerpARGB ( int argbStart, int argbEnd, int t, int tMax )
	{
		if (t > tMax)
			t = tMax;
		
		int aStart = (argbStart >> 24) & 0xFF;
		int rStart = (argbStart >> 16) & 0xFF;
		int gStart = (argbStart >>  8) & 0xFF;
		int bStart =  argbStart        & 0xFF;
		
		int aEnd = (argbEnd >> 24) & 0xFF;
		int rEnd = (argbEnd >> 16) & 0xFF;
		int gEnd = (argbEnd >>  8) & 0xFF;
		int bEnd =  argbEnd        & 0xFF;
		
		return ((aStart + (aEnd - aStart) * t / tMax) << 24) |
			((rStart + (rEnd - rStart) * t / tMax) << 16) |
			((gStart + (gEnd - gStart) * t / tMax) <<  8) |
			( bStart + (bEnd - bStart) * t / tMax        );
    }
	

	public static void setColor ( int color )
	{
		s_currentColor = color;
		if (AALDevice.s_activeGraphics != null)
			AALDevice.s_activeGraphics.setColor ( color );
	}

	
	public static int getColor()
	{
		return s_currentColor;
	}

	private static final int FONT_SMALL_FACE   = 64;
	private static final int FONT_SMALL_STYLE  = 1;
	private static final int FONT_SMALL_SIZE   = 8;

	private static final int FONT_MEDIUM_FACE  = 64;
	private static final int FONT_MEDIUM_STYLE = 1;
	private static final int FONT_MEDIUM_SIZE  = 0;

	private static final int FONT_LARGE_FACE   = 64;
	private static final int FONT_LARGE_STYLE  = 1;
	private static final int FONT_LARGE_SIZE   = 16;

	public static final int FONT_SMALL  = 73;
	public static final int FONT_MEDIUM = 65;
	public static final int FONT_LARGE  = 81;

	private static final int SEPARATOR_CODE_TYPE_NOT_A_SEPARATOR = 0;
	private static final int SEPARATOR_CODE_TYPE_NEWLINE = 1;
	private static final int SEPARATOR_CODE_TYPE_REMOVABLE = 2;
	private static final int SEPARATOR_CODE_TYPE_NOT_REMOVABLE = 3;
	private static final int SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH = 4;
	private static final int SEPARATOR_CODE_TYPE_UNSEPARABLE_SEQUENCE = -1;

	public static String readLineASCII ( InputStream inputStream )
		throws IOException
	{
        StringBuffer buffer = new StringBuffer(32);
        boolean done = false;
        while (!done) {
            int consumedChar = inputStream.read();
            if (consumedChar < 0  ||  consumedChar == '\n')
                done = true;
            else if (consumedChar == '\r') {
                inputStream.read();
                done = true;
            } else
                buffer.append((char) consumedChar);
        }
		return buffer.toString();
	}



	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */


	/**
	 * Draws a quadratic bezier interpolated gradient on the active graphics.
	 *
	 * @param p_yStart The start Y coordinate of the gradient.
	 * @param p_xStart The start X coordinate of the gradient.
	 * @param p_xEnd The end X coordinate of the gradient.
	 * @param p_yEnd The end Y coordinate of the gradient.
	 * @param p_colorStart The start color of the gradient.
	 * @param p_colorMiddle The middle color of the gradient.
	 * @param p_colorEnd The end color of the gradient.
	 */
	public static void drawGradient(int p_yStart, int p_xStart, int p_xEnd, int p_yEnd, int p_colorStart, int p_colorMiddle, int p_colorEnd)
	{
		for(;p_yStart<=p_yEnd; ++p_yStart)
		{
			int r = interpolatePositionQuadraticBezier((p_colorStart & 0xff0000) >>> 16, (p_colorMiddle & 0xff0000) >>> 16, (p_colorEnd & 0xff0000) >>> 16, p_yStart, p_yEnd);
            int g = interpolatePositionQuadraticBezier((p_colorStart & 0xff00) >>> 8, (p_colorMiddle & 0xff00) >>> 8, (p_colorEnd & 0xff00) >>> 8, p_yStart, p_yEnd);
            int b = interpolatePositionQuadraticBezier((p_colorStart & 0xff), (p_colorMiddle & 0xff), (p_colorEnd & 0xff), p_yStart, p_yEnd);
			int color = (r << 16) | (g << 8) | b;
			AALDevice.s_activeGraphics.setColor(color);
			AALDevice.s_activeGraphics.drawLine(p_xStart, p_yStart, p_xEnd, p_yStart);
		}
	}


	/**
	 * Draws a linear interpolated gradient on the active graphics.
	 *
	 * @param p_yStart The start Y coordinate of the gradient.
	 * @param p_xStart The start X coordinate of the gradient.
	 * @param p_xEnd The end X coordinate of the gradient.
	 * @param p_yEnd The end Y coordinate of the gradient.
	 * @param p_colorStart The start color of the gradient.
	 * @param p_colorEnd The end color of the gradient.
	 */
	public static void drawGradient(int p_yStart, int p_xStart, int p_xEnd, int p_yEnd, int p_colorStart, int p_colorEnd)
	{
		for(int i=p_yStart, length = p_yEnd - p_yStart; i<=p_yEnd; ++i)
		{
			int r = linearInterpolate((p_colorStart & 0xff0000) >>> 16, (p_colorEnd & 0xff0000) >>> 16, p_yEnd-i, length);
            int g = linearInterpolate((p_colorStart & 0xff00) >>> 8, (p_colorEnd & 0xff00) >>> 8, p_yEnd-i, length);
            int b = linearInterpolate((p_colorStart & 0xff), (p_colorEnd & 0xff), p_yEnd-i, length);
			int color = (r << 16) | (g << 8) | b;
			AALDevice.s_activeGraphics.setColor(color);
			AALDevice.s_activeGraphics.drawLine(p_xStart, i, p_xEnd, i);
		}
	}


	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */


    /**
     * Retrieves the separator code represented by the character and following character at the passed position in the passed character array.<br>
     * <br>
     * SEPARATOR CODES :
     * <ul>
     *   <li>-1 a space followed by '!', '?' or ':', where the line must not be split
     *   <li>0 no separator, just a character part of the string
     *   <li>1 carriage return forced by a \n character.
     *   <li>2 a line split, represented by a space character
     *   <li>3 a hyphen in the text where line breaks are possible
     *   <li>4 a line split with hyphen addition, represented by a | character
     * </ul>
     *
     * @param p_charBuffer The buffer contening all the string characters to parse.
     * @param p_cursor The cursor point to the current parsing position.
     * @return The separator code represented by the character and following character at the passed position in the passed character array.
     */
    private static int getSeparatorCodeType(char[] p_charBuffer, int p_cursor)
    {
        final char currentChar = p_charBuffer[p_cursor];

        if(p_cursor < p_charBuffer.length-1)
        {
            final char nextChar = p_charBuffer[p_cursor+1];

            if(currentChar == ' ' && (nextChar == '!' || nextChar == '?' || nextChar == ':'))
            {
                return SEPARATOR_CODE_TYPE_UNSEPARABLE_SEQUENCE;
            }
        }

        if (currentChar == '\n')
        {
            return SEPARATOR_CODE_TYPE_NEWLINE;
        }
        else if(currentChar <= ' ')
        {
            return SEPARATOR_CODE_TYPE_REMOVABLE;
        }
        else if (currentChar == '-')
        {
            return SEPARATOR_CODE_TYPE_NOT_REMOVABLE;
        }
        else if (currentChar == '|')
        {
            return SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH;
        }

        return SEPARATOR_CODE_TYPE_NOT_A_SEPARATOR;
    }

    /**
     * Wrap the passed string to multiple sub strings of the passed maximum allowed line width.
     *
     * @param p_stringToWrap The string to be wraped.
     * @param p_width The wraping width in pixels.
     * @return A list of sub strings.
     *
     * @see #getSeparatorCodeType(char[], int)
     */
    public static String[] wrapString(String p_stringToWrap, int p_width)
    {
        // The cursor to the parsing point of the source string.
        int cursor = 0;

        // The array of characters from the source string.
        final char[] charBuffer = p_stringToWrap.toCharArray();

        // Movable cursor point
        int cursorReminder = 0;

        // Length of the text on the current line
        int lengthReminder = 0;

        // Type of the last ancor point
        int separatorCodeTypeReminder = 0;

        // Fixed cursor and length to get back in case of decrement or sideline
        int fixedCursorReminder = 0;
        int fixedLengthReminder = 0;
        int fixedSeparatorCodeTypeReminder = 0;

        // Indicates if a line break calculation can be done at this point
        boolean testSeparationPossibility = false;

        // The buffer that contains the substring being parsed.
        final StringBuffer buffer = new StringBuffer(p_width / s_fontMinCharWidth);

        // A list of substring resulting from passed string parsing.
        final Vector stringArray = new Vector();

        // Loop on each character in the source string.
        while (cursor < charBuffer.length)
        {
            // Current parsed character.
            final char currentChar = charBuffer[cursor];
            // Current split ancor condition type.
            final int separatorCodeType = getSeparatorCodeType(charBuffer, cursor);

            // A delimitor is present at this point of the string.
            if (separatorCodeType > 0)
            {
                // A fixed text length is registered to get back when breaking line
                fixedSeparatorCodeTypeReminder = separatorCodeTypeReminder;
                fixedCursorReminder = cursorReminder;
                fixedLengthReminder = lengthReminder;

                // A movable text length is registered to calculate the next break
                cursorReminder = cursor;
                lengthReminder = buffer.length();
                separatorCodeTypeReminder = separatorCodeType;

                // The line can be cut
                testSeparationPossibility = true;

                // New line forced by character
                if (separatorCodeType == SEPARATOR_CODE_TYPE_NEWLINE)
                {
                    stringArray.addElement(buffer.toString());
                    buffer.setLength(0);
                    testSeparationPossibility = false;

                    ++cursor;
                    continue;
                }
            }

            // Copy the current parsed character from the source string to the substring
            if(separatorCodeType != SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH) buffer.append(currentChar);

            // The line is too wide, cut it at the last separator.
            if (testSeparationPossibility && getStringWidth(buffer.toString()) >= p_width)
            {
                // Special ending for the last decrement pressed
                if(separatorCodeType == SEPARATOR_CODE_TYPE_NOT_REMOVABLE ||
                    ((separatorCodeTypeReminder == SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH) && ((cursor - cursorReminder) == 1)))
                {
                    cursorReminder = fixedCursorReminder;
                    lengthReminder = fixedLengthReminder;
                    separatorCodeTypeReminder = fixedSeparatorCodeTypeReminder;
                }

                // Special adjustment for the last decrement pressed
                if(separatorCodeTypeReminder == SEPARATOR_CODE_TYPE_NOT_REMOVABLE) ++lengthReminder;

                // Change the length of the string already parsed to cut the string
                buffer.setLength(lengthReminder);

                // Special addition of decrement for the last decrement pressed that was evident
                if(separatorCodeTypeReminder == SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH) buffer.append('-');

                // Add the sub string to the list.
                stringArray.addElement(buffer.toString());
                buffer.setLength(0);
                testSeparationPossibility = false;

                // Go back to the cursor just at the execution of the code along the parsed text
                cursor = cursorReminder;
            }

            // Go to the next character in the source string.
            ++cursor;
        }

        // Add the last substring in the list.
        stringArray.addElement(buffer.toString());

        // Copy array content.
        final String[] subStringArray = new String[stringArray.size()];
        stringArray.copyInto(subStringArray);

        return subStringArray;
    }

    public static int getWidthOfWrapedString(String[] p_stringWrap)
	{
		int size = 0;

		for(int k = 0; k < p_stringWrap.length; k++)
		{
			if(getStringWidth(p_stringWrap[k]) > size)
			{
				size = getStringWidth(p_stringWrap[k]);
			}
		}

		return size;
	}

	/**
	 * Splits a passed string into sub strings using the passed separator.
	 *
	 * @param p_string String to be parses.
	 * @param p_separator Separator to used for splitting.
	 * @return An array of sub strings.
	 */
	public static String[] splitString(String p_string, char p_separator)
	{
		final char[] charBuffer = p_string.toCharArray();

		// Get the sub string count.
		int count = 1;
		for(int i=0; i<charBuffer.length; ++i)
		{
			if(charBuffer[i] == p_separator) ++count;
		}


		// Fill the spplitted string array.
		final StringBuffer buff = new StringBuffer(charBuffer.length);
		final String[] stringArray = new String[count];

		int stringArrayIndex = 0;

		for(int i=0; i<charBuffer.length; ++i)
		{
			final char currentChar = charBuffer[i];
			if (currentChar == p_separator)
			{
				stringArray[stringArrayIndex++] = buff.toString();
				buff.setLength(0);
			}
			else
			{
				buff.append(currentChar);
			}
		}

		// Copy the last array content.
		stringArray[stringArrayIndex] = buff.toString();

		return stringArray;
	}


	/**
	 * Converts a provided number <i>p_number</i> to a string.
	 *
	 *@param p_number number that must be converted to string.
	 *@param p_groupEvery The number of digits to inserted between each group char.
	 *@param p_groupSeparator char that must be inserted on split number groups.
	 *@return a string sequence representing <i>p_number</i>
	 *
	 */
	public static String integerToString(int p_number, int p_groupEvery, char p_groupSeparator)
	{
		final StringBuffer stringBuffer = new StringBuffer(16);
		final int sign = p_number >= 0 ? 1 : -1;
		int digitCounter = 0;

		do
		{
			if(digitCounter == p_groupEvery)
			{
				stringBuffer.insert(0, p_groupSeparator);
				digitCounter = 1;
			}
			else
			{
				++digitCounter;
			}

			final int digit = p_number % 10;
			stringBuffer.insert(0, digit * sign); // Using the multiplication trick instead of absolute value for negative numbers.
			p_number /= 10;
		}
		while(p_number != 0);

		if(sign < 0) stringBuffer.insert(0,'-');

		return stringBuffer.toString();
	}

	/**
	 * Converts a provided number <i>p_number</i> to a string.
	 *
	 *@param p_number number that must be converted to string.
	 *@return a string sequence representing <i>p_number</i>
	 *
	 */
	public static String integerToString(int p_number)
	{
		return integerToString(p_number, 3, ',');
	}


	/**
	 * Angle of a vector; not implemented, always returns <code>0</code>.
	 *
	 * @param p_x X component of the vector.
	 * @param p_y Y component of the vector.
	 * @return Always <code>0</code>.
	 */
	public static int getAngle(int p_x, int p_y)
	{
		return 0;
	}

	public static final int[] INTERPOLATION_OUT_QUINTIC = new int[] { 5, -10, 10, -5, 1 };
	public static final int[] INTERPOLATION_INOUT_QUINTIC = new int[] { 0, 0, 10, -15, 6 };

	/**
	 * Get cosinus value of the provided degree angle <i>p_degreeAngle</i> using lookup table.
	 *
	 * @param p_degreeAngle the degree angle in degrees.
	 * @return THe cosine value of the provided degree angle or <code>0</code> if angle is out of [0-360] range.
	 */
	public static int getCosine(int p_degreeAngle)
	{
		int simpleAngle       = p_degreeAngle % 90; /* we need degrees from 0 to 90 included (hence % 90 instead of % 91) */
		int halfTrigoSector   = p_degreeAngle / 90;

		switch(halfTrigoSector)
		{
			case 0 : return  s_cosineLookupTable[simpleAngle];
			case 1 : return -s_cosineLookupTable[90 - simpleAngle];
			case 2 : return -s_cosineLookupTable[simpleAngle];
			case 3 : return  s_cosineLookupTable[90 - simpleAngle];
		}

		return 0; // FAIL
	}
	

	/**
	 * Get sinus value of the provided degree angle <i>p_degreeAngle</i> based on cosine lookup table.
	 *
	 * @param p_degreeAngle the degree angle in degrees.
	 * @return THe sine value of the provided degree angle or <code>0</code> if angle is out of [0-360] range.
	 */
	public static int getSine(int p_degreeAngle)
	{

		int simpleAngle       = p_degreeAngle % 90; /* we need degrees from 0 to 90 included (hence % 90 instead of % 91) */
		int halfTrigoSector   = p_degreeAngle / 90;

		switch(halfTrigoSector)
		{
			case 0 : return  s_cosineLookupTable[90 - simpleAngle];
			case 1 : return  s_cosineLookupTable[simpleAngle];
			case 2 : return -s_cosineLookupTable[90 - simpleAngle];
			case 3 : return -s_cosineLookupTable[simpleAngle];
		}

		return 0; // FAIL
	}

	/**
	 * Cosine lookup table for the 0-90 degrees range, one entry per degree,
	 * as fixed point values (x65536).
	 */
	private static int[] s_cosineLookupTable =
	{
		 65536, 65526, 65496, 65446, 65376, 65286, 65176, 65047, 64898, 64729, /* 0-9 */
		 64540, 64332, 64104, 63856, 63589, 63303, 62997, 62672, 62328, 61965, /* 10-19 */
		 61583, 61183, 60763, 60325, 59870, 59395, 58903, 58393, 57865, 57319, /* 20-29 */
		 56756, 56175, 55577, 54963, 54331, 53683, 53019, 52339, 51643, 50931, /* 30-39 */
		 50203, 49460, 48702, 47929, 47142, 46341, 45525, 44695, 43852, 42995, /* 40-49 */
		 42125, 41243, 40347, 39440, 38521, 37590, 36647, 35693, 34728, 33753, /* 50-59 */
		 32768, 31772, 30767, 29752, 28729, 27696, 26656, 25606, 24550, 23486, /* 60-69 */
		 22414, 21336, 20251, 19160, 18064, 16962, 15854, 14742, 13625, 12504, /* 70-79 */
		 11380, 10251,  9120,  7986,  6850,  5712,  4571,  3430,  2287,  1143, /* 80-89 */
		     0																  /* 90 */
	};


	/**
	 * The resolution used for fixed points calculations.<br >
	 * Fraction part = 1/2^FP_RES.
	 */
	public final static int FP_RES = 8;

	/** The fixed point constant for numerical rounding. */
	public final static int FP_ROUND_TO_NEAREST = 1<<(FP_RES-1);

	/** Sign bit. */
	private final static int  FP_SIGN_BIT   = 0x80000000;
	private final static long FPL_SIGN_BIT  = 0x8000000000000000L;

	/** Fraction part bits. */
	private final static int  FP_FRAC_MASK  = 0xFF;


	/**
	 * Computes the fixed point distance between two points.
	 *
	 * @param p_x1 X coordinate of the first point.
	 * @param p_y1 Y coordinate of the first point.
	 * @param p_x2 X coordinate of the second point.
	 * @param p_y2 Y coordinate of the second point.
	 * @return The fixed point distance between the two points.
	 */
	public static long fpDistance(int p_x1, int p_y1, int p_x2, int p_y2)
	{
		long x = p_x2-p_x1;
		x *= x;

		long y = p_y2-p_y1;
		y *= y;

		return fpSqrt((x+y)<<FP_RES);
	}

	/**
	 * Convert a number in thousandths to a fixed point number value.
	 *
	 * @param p_real the number to convert.
	 * @return The fixed point number.
	 */
	public static long fpConvert(long p_real)
	{
		return (p_real<<FP_RES)/1000;
	}

	/**
	 * Multiplies two fixed point numbers <i>p_fpA</i> and <i>p_fpB</i> and returns a fixed point result.
	 *
	 * @param p_fpA Fixed point  number 1 to multiplie.
	 * @param p_fpB Fixed point  number 2 to multiplie.
	 * @return The result of multplication : <i>p_fpA</i>*<i>p_fpB</i>
	 */
	public static long fpMul(long p_fpA, long p_fpB)
	{
        p_fpA*=p_fpB;
        p_fpA>>=FP_RES;
        return p_fpA;
	}

	/**
	 * Divides two fixed point numbers <i>p_fpA</i> and <i>p_fpB</i> and returns a fixed point result.
	 *
	 * @param p_fpA Fixed point  number 1 to divide.
	 * @param p_fpB Fixed point  number 2 to divide.
	 * @return The result of division : <i>p_fpA</i>/<i>p_fpB</i>
	 */
	public static long fpDiv(long p_fpA, long p_fpB)
	{
        p_fpA<<=FP_RES;
        p_fpA/=p_fpB;

		return p_fpA;
	}

	/**
	 * Absolute Value of a fixed point.
	 *
	 * @param p_fpValue Fixed point number value.
	 * @return The absolute value of the fixed point.
	 */
	public static long fpAbs(long p_fpValue)
	{
		return p_fpValue < 0 ? -p_fpValue : p_fpValue;
	}

	/**
	 * Convert a fixed point to ceiling integer value.
	 *
	 * @param p_fpValue the fixed point value.
	 * @return The ceiling integer value.
	 */
	public static int fpToCeiling(long p_fpValue)
	{
		if(p_fpValue>0) p_fpValue+=1<<FP_RES;
		else if(p_fpValue<0) p_fpValue-=1<<FP_RES;

		return (int)(p_fpValue>>FP_RES);
	}

	/**
	 *  Fixed point routine used to print fixed point number to string.
	 *
	 * @param p_fp fixed point in 32-bits.
	 * @return String representation of <i>p_fp</i>
	 */
	public static String fpToString(int p_fp)
	{
		boolean sign = false;
		int value = p_fp;
		if((value & FP_SIGN_BIT) != 0)
		{
			sign = true;
			value ^= 0xFFFFFFFF;
			value++;
		}

		// Extract fractional part.
		long frac = value & FP_FRAC_MASK;

		// Convert the fractional part in decimal world.
		frac = (frac * 1000) >> FP_RES;
		char fracBuffer[] =  new char [3];

		for(int i = fracBuffer.length-1; i >= 0; --i)
		{
			fracBuffer[i] = '0';
			int digit = (int)(frac % 10);
			fracBuffer[i] += digit;
			frac /= 10;
		}

		// Extract integer part.
		int interger = value >> FP_RES;
		final StringBuffer buffer = new StringBuffer();
		if(sign) buffer.append('-');
		buffer.append(interger).append('.').append(fracBuffer);

		return buffer.toString();
	}

	public static String fpToString(long p_fp)
	{
		char sign = 0;
		long value = p_fp;
		if((value & FPL_SIGN_BIT) != 0)
		{
			sign = '-';
			value ^= 0xFFFFFFFFFFFFFFFFL;
			value++;
		}

		// Extract fractional part.
		long frac = value & FP_FRAC_MASK;

		// Convert the fractional part in decimal world.
		frac *= 1000;
		frac >>= FP_RES;
		char fracBuffer[] = new char[3];

		for(int i = fracBuffer.length-1; i >= 0; --i)
		{
			fracBuffer[i] =  '0';
			int digit = (int)(frac % 10);
			fracBuffer[i] += digit;
			frac /= 10;
		}

		// Extract integer part.
		final long integer = value >> FP_RES;
		final StringBuffer buffer = new StringBuffer();
		if(sign != 0) buffer.append(sign);
		buffer.append(integer).append('.').append(fracBuffer);

		return buffer.toString();
	}
	
	/**
     * Fast Integer square root implementation.
     *
	 * @param p_integer Argument of the square root.
	 *
	 * @return The square root value of the argument (number).
     */
    public static int squareRoot(int p_integer)
	{
		int value = p_integer;
        int root = 0;
        // Start with the highest power of four that may fit: small values need fewer iterations.
        int bit = value >= 0x00010000 ? 0x40000000 : 0x4000;

        do
        {
            int trial = root + bit;

            if( value >= trial )
            {
              value -= trial;
              root = trial + bit;
            }

            root >>>= 1;
            bit >>>= 2;
        }
        while( bit != 0 );

        return root;
	}

    public static int computeLerp( int p_v0, int p_v1, int p_t, int p_dt)
	{
		return (p_v0 + ( (p_v1 - p_v0) * p_t) / p_dt );
	}

	/**
	 * Ease in/out curve: 1 - (3*T^2 - 2*T^3), where T is the normalized remaining time.
	 *
	 * @return A fixed point value.
	 */
	public static long easyInOut( long p_fpCurrentTimer, long p_fpTotalTimer )
	{
		if( p_fpCurrentTimer < 0 ) return 0;

		long T = ( ( p_fpTotalTimer - p_fpCurrentTimer ) << FP_RES ) / p_fpTotalTimer;

		/* Polynomial interpolation of TimeRemaining . */
		long T2 = ( T * T ) >> FP_RES;
		long fpFraction =  ( 3 * T2 ) - ( 2 * ( ( T2 * T ) >> FP_RES ) );

		fpFraction = (1<<FP_RES) - fpFraction;

		return fpFraction;
	}

	/**
	 * Returns number of set bits in bitfield.
	 *
	 * @param p_bitfield The bitfield used to compute the number of turned on index.
	 * @return The number of celles in <i>p_bitfield</i>
	 */
	public static int getBitfieldCount(long p_bitfield)
	{
		int counter = 0;

		for(int i=0; i<64; ++i)
		{
			if((p_bitfield & (1L<<i)) != 0) ++counter;
		}

		return counter;
	}

	/**
	 * Selects one random bit number that is turned on in bitfield.
	 *
	 * @param p_bitfield A 64 bits bitfield used to pick a random up value from it.
	 * @return The value is not 0, this is the random up bit index in the bitfield, otherwise -1 if the field is empty.
	 */
	public static int getRandomInBitfield(long p_bitfield)
	{
		int counter = getBitfieldCount(p_bitfield);

		if(counter > 0)
		{

			counter = getRandomInt(1, counter);
			int counterCopy = 0;

			for(int i=0; i<64; ++i)
			{
				if((p_bitfield & (1L<<i)) != 0)
				{
					if(++counterCopy == counter) return i;
				}
			}

		}

		return -1;
	}

	/**
	 * Calculate value of interpolated cubic easing for provided normalized t.
	 * <p>
	 * <i>cubicEaseIn(t) = t^3</i>
	 * </p>
	 *
	 * @param p_fpCurrentTimer current timer
	 * @param p_fpTotalTimer   total of allocated time for interpolation
	 * @return cubic easing property of provided timer value
	 */
	public static long cubicEaseIn(long p_fpCurrentTimer, long p_fpTotalTimer)
	{
			if (p_fpCurrentTimer < 0) return 0;

			long T = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
			long T2 = (T * T) >> FP_RES;
			long T3 = (T2 * T) >> FP_RES;

			return T3;
	}

	/**
	 * Cubic ease out for provided normalized t: <i>3t - 3t^2 + t^3</i>.
	 */
	public static long cubicEaseOut(long p_fpCurrentTimer, long p_fpTotalTimer)
	{
			if (p_fpCurrentTimer < 0) return 0;

			long T = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
			long T2 = (T * T) >> FP_RES;
			long T3 = (T2 * T) >> FP_RES;

			return ((3 * T) - (3 * T2) + T3);
	}

	/**
	 * Polynomial interpolation: sum of params[k] * t^(k+1) for k in [0..4], t normalized to fixed point.
	 */
	public static long parametricInterpolation(
			long p_fpCurrentTimer,
			long p_fpTotalTimer,
			final int[] FP_PARAMS_INTERPOLATION_POLYNOMAL
			)
	{
		if (p_fpCurrentTimer < 0) return 0;
		if (p_fpCurrentTimer > p_fpTotalTimer) return 1<<FP_RES;

		long T1 = (p_fpCurrentTimer << FP_RES) / p_fpTotalTimer;
		long T2 = (T1 * T1) >> FP_RES;
		long T3 = (T2 * T1) >> FP_RES;
		long T4 = (T3 * T1) >> FP_RES;
		long T5 = (T4 * T1) >> FP_RES;

		return  FP_PARAMS_INTERPOLATION_POLYNOMAL[0] * T1 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[1] * T2 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[2] * T3 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[3] * T4 +
				FP_PARAMS_INTERPOLATION_POLYNOMAL[4] * T5;
	}

	/**
     * Fast fixed point square root.
     *
	 * @param p_x the fixed point value under the square root.
	 *
	 * @return The square root value of the fixed point <i>p_x</i>.
     */
    public static int fpSqrt(int p_x)
	{
		int a = p_x;
        int rem = 0;
        int root = 0;
        int i = 0;
        int divisor;
        int dword;

        while( (i--) >= 0 )
        {
            rem = ((rem << 16) | ((a >>> 16) & 0xFFFF));
            a   <<= 2; // Two new digits in a .
            dword = (root <<= 1) * 2;
            if( rem >= (divisor = (dword + 1)))
            {
                rem -= divisor;
                ++root;
            }
        } // while i .

        return root;
	}

	/**
     * Fast fixed point square root.
     *
	 * @param p_x the fixed point value under the square root.
	 *
	 * @return The square root value of the fixed point <i>p_x</i>.
     */
    public static long fpSqrt(long p_x)
	{
		long a = p_x;
        long rem = 0;
        long root = 0;
        int i = 0;
        long divisor;
        long dword;

        while( (i--) >= 0 )
        {
            rem = ((rem << 2) | ((a >>> 62) & 0x3));
            a <<= 2; // Two new digits in a .
            dword = (root <<= 1) * 2;
            if( rem >= (divisor = (dword + 1)))
            {
                rem -= divisor;
                ++root;
            }
        } // while i .

        return root;
	}

	/**
     * Quadratic bezier point computed by repeated linear interpolation.
     *
	 * @param p0 Start point.
	 * @param p1 End point.
	 * @param p2 Control point.
	 * @param time Current animation timer.
	 * @param totalTime End animation timer.
	 *
	 * @return The bezier interpolated value, or <i>p1</i> once <i>time</i> reaches <i>totalTime</i>.
     */
	public static int computeBezierPoint(int p0, int p1, int p2, int time, int totalTime)
	{   
		if ( time >= totalTime )
		{
			return p1;
		}
		p0 = p0 - ( (int) ( ((long) (p0 - p2) * time)/totalTime) );
		p1 = p2 - ( (int) ( ((long) (p2 - p1) * time)/totalTime) );
		p0 = p0 - ( (int) ( ((long) (p0 - p1) * time)/totalTime) );
		return p0;
	}

	/**
     * Quadratic bezier spline interpolator implementation.
     *
	 * @param p_start First order bezier anchor point (start).
	 * @param p_middle Second order bezier anchor point (middle).
	 * @param p_end Third order bezier anchor point (end).
	 * @param p_timer Current animation timer.
	 * @param p_maxTimer End animation timer.
	 *
	 * @return The bezier interpolated value.
	 *
     */
	public static int interpolatePositionQuadraticBezier(int p_start, int p_middle, int p_end, int p_timer, int p_maxTimer)
	{
		// If timer is ZERO, obviously return p0.
		if(p_timer == 0)
		{
			return p_start;
		}

		// If the timer is over the limit, obviously return p2.
		if(p_timer >= p_maxTimer)
		{
			return p_end;
		}

		// Compute normalized timer in order to use the bezier formulae in normalized number space.
		long fplT = ((long) p_timer << FP_RES) / p_maxTimer;
		long fplOneMinusT = (1<<FP_RES) - fplT;

		/* result = (1 - t) * (1 - t) * start + 2 * (1 - t) * t * middle + t * t * end */
		long fplResult = (((fplOneMinusT * fplOneMinusT) >> FP_RES) * p_start);
		fplResult += (((fplT * fplOneMinusT) >> FP_RES) * 2L) * p_middle;
		fplResult += ((fplT * fplT) >> FP_RES) * p_end;

		return (int) (fplResult >> FP_RES);
	}

	/**
	 * Retrieve the eased (ease in/out) interpolated value of two provided elements.
	 *
	 * @param p_startPos The start value to interpolate.
	 * @param p_endPos The end value to interpolate.
	 * @param p_currentTimer Current animation timer.
	 * @param p_totalTimer End animation timer.
	 * @return The iterpolated value, as a fixed point.
	 */

	public static int easyInOutInterpolate(int p_startPos, int p_endPos, int p_currentTimer, int p_totalTimer)
	{
		/* If the currentTimer is greater than the TotalTimer, obviously return endPos. */
		if(p_currentTimer > p_totalTimer)
		{
			return p_endPos << FP_RES;
		}

		return (p_startPos << FP_RES) + (p_endPos - p_startPos) * (int)easyInOut(p_currentTimer, p_totalTimer);
    }

	/**
	 * Retrieve the linear interpolated value of two provided elements.
	 *
	 * @param p_startPos The start value to interpolate.
	 * @param p_endPos The end value to interpolate.
	 * @param p_currentTimer Current animation timer.
	 * @param p_totalTimer End animation timer.
	 * @return The iterpolated value.
	 */
	public static int linearInterpolate(int p_startPos, int p_endPos, int p_currentTimer, int p_totalTimer)
	{
		/* If the currentTimer is greater than the TotalTimer, obviously return endPos. */
		if(p_currentTimer > p_totalTimer)
		{
			return p_endPos;
		}

		// Clamp to the start position if the current timer is negative.
		if(p_currentTimer < 0)
		{
			return p_startPos;
		}

		// Zero duration: the end is already reached.
		if(p_totalTimer == 0)
		{
			return p_endPos;
		}

		/* Linear interpolation. */
		return  (p_startPos*(p_totalTimer-p_currentTimer) + p_endPos*p_currentTimer) / p_totalTimer;
    }

	/**
	 * Gets the discrete arctangent quantity of the vector ( <i>p_vectorX</i>, <i>p_vectorY</i> ).
	 *
	 * <p><u>Remark</u> :<br>
	 * Due to mobile performance issues FLOAT mathematics are to be avoided. The discrete
	 * arc tangent algorithm should be used instead.<br>
	 * The angle is defined in 4096<sup>th</sup> of circle.</p>
	 *
	 * @param p_vectorX The component X of the discrete vector to compute the arctangent.
	 * @param p_vectorY The component Y of the discrete vector to compute the arctangent.
	 *
	 * @return The angle in 4096ths of a circle.
	 */
	public static int getArctan(long p_vectorX, long p_vectorY)
	{
		long gradian;
		long swapped;

		/* Absolute value for dY and dX. */
		long absDX = p_vectorX;
		if(absDX < 0) absDX = -absDX;

		long absDY = p_vectorY;
		if(absDY < 0) absDY = -absDY;

		if( absDY <= absDX )
		{
			if(absDX == 0)
			{
				if(p_vectorY >= 0)
				{
					return 0;
				}
				else
				{
					return 2048;
				}
			}

			gradian = (absDY<<9) / absDX;
			swapped = 1;
		}
		else
		{
			if(absDY == 0)
			{
				if(p_vectorX >= 0)
				{
					return 1024;
				}
				else
				{
					return 3072;
				}
			}

			gradian =  (absDX<<9) / absDY;
			swapped = 0;
		}

		gradian = gradian + (ARC_TANGENT_TABLE[(int)(gradian>>2)]);

		if( p_vectorX >= 0 )
		{
			if( p_vectorY >= 0 )
			{
				if( swapped != 0 ) gradian = 1024-gradian;
			}
			else
			{
				if( swapped != 0 ) gradian += 1024;
				else gradian = 2048-gradian;
			}
		}
		else
		{
			if(p_vectorY >= 0)
			{
				if( swapped != 0 ) gradian += 3072;
				else gradian = 4096-gradian;
			}
			else
			{
				if( swapped != 0 ) gradian = 3072-gradian;
				else gradian += 2048;
			}
		}

		return (int)gradian;
	}

	// ArcTan table used for getArctan() calculations.
	public static final long [] ARC_TANGENT_TABLE =
    {
        0,  1,  2,  3,  4,  5,  7,  8,  9,  10,
        11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
        21, 22, 23, 24, 25, 26, 27, 28, 28, 29,
        30, 31, 32, 32, 33, 34, 35, 35, 36, 37,
        37, 38, 39, 39, 40, 40, 41, 41, 42, 42,
        43, 43, 44, 44, 44, 45, 45, 45, 45, 46,
        46, 46, 46, 46, 46, 46, 46, 46, 46, 46,
        46, 46, 46, 46, 46, 46, 45, 45, 45, 44,
        44, 44, 43, 43, 43, 42, 42, 41, 41, 40,
        39, 39, 38, 38, 37, 36, 35, 35, 34, 33,
        32, 31, 31, 30, 29, 28, 27, 26, 25, 24,
        23, 22, 21, 19, 18, 17, 16, 15, 14, 12,
        11, 10, 8,  7,  6,  4,  3,  1,  0
    };




	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/*
	 *  Sound Player Status Codes
	 */

	/** Sound player is triggering a vibration. */
	private final static int SOUNDPLAYER_STATUS_VIBRATION_START = (1<<0);

	/** Sound player is triggering a new sound. */
	private final static int SOUNDPLAYER_STATUS_SOUND_START = (1<<1);

	/*
	 *  Fields
	 */

	/** Sound player status trigged by a sound event (play, vibration, pause, stop). */
	private static int s_soundPlayerStatus;

	/** The current played sound command ID. */
	private static int s_currentSound;

	/** Loop count of the current sound. */
	private static int s_currentSoundLoopCount;


	/**
	 * Queue a sound to be started on the next sound player update.
	 *
	 * @param p_id Sound ID to start playback.
	 * @param p_loopCount Loop count of the sound.
	 */
	public static void soundPlay(int p_id, int p_loopCount)
	{
		s_soundPlayerStatus |= SOUNDPLAYER_STATUS_SOUND_START;
		s_currentSound = p_id;
		s_currentSoundLoopCount = p_loopCount;
	}


	/**
	 * Reset the curernt sound in order to be able to trigger another sound.
	 */
	public static void soundReset()
	{
		s_soundPlayerStatus = 0;
		s_currentSound = -1;
		s_currentSoundLoopCount = 0;
	}


	/**
	 * Updates the sound player and all related sound/vibration playbacks.
	 *
	 * @param p_elapsedTime Elapsed time in milliseconds between the previous and last frame rendering.
	 */
	public static void soundPlayerUpdate(int p_elapsedTime)
	{
		if((s_soundPlayerStatus & SOUNDPLAYER_STATUS_SOUND_START) != 0)
		{
			AALDevice.soundPlay(s_currentSound, s_currentSoundLoopCount);
		}

		// Reset status.
		s_soundPlayerStatus = 0;
	}

    /* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/** Current localization data name. */
	private static String s_currentLanguageName = null;

	/** Whether the localization data is loaded. */
	public static boolean s_localizationDataLoaded = false;


	/* *******************************************************************
	 * *******************************************************************
	 * ******************************************************************* */

	/*
	 *  Constants
	 */

	public final static int SOFTKEY_BLINK_TIME = (1000*3);

	/** Tileset index for the next soft key image. */
	public final static int SOFTKEY_NEXT_TILESET_INDEX = 0;

	/** Command ID for "Next" command. */
	public final static int COMMAND_ID_NEXT = 0;

	/** Command ID for "Back" command. */
	public final static int COMMAND_ID_BACK = 1;

	/** Command ID for "OK" command. */
	public final static int COMMAND_ID_OK = 2;

	/** Command ID for "Cancel" command. */
	public final static int COMMAND_ID_CANCEL = 3;

	/** Command ID for "Menu" command. */
	public final static int COMMAND_ID_MENU = 4;

	/** Command ID for "SOMA" command (jump to SOMA waiting screen). */
	public final static int COMMAND_ID_SOMA = 5;

	/** Command ID for "Pause" command. */
	public final static int COMMAND_ID_PAUSE = 6;

	/** Command ID for "Play Demo Last Level" command. */
	public final static int COMMAND_ID_DEMO_START = 7;

	/** Command ID for "Demo Exit" command. */
	public final static int COMMAND_ID_DEMO_EXIT = 8;

	/** Command ID for "Demo Get It Now" command. */
	public final static int COMMAND_ID_DEMO_GET_IT = 9;

	/** Command ID for "Demo To Menu" command. */
	public final static int COMMAND_ID_DEMO_MENU= 10;


	public final static int SOFTKEY_MARGIN = 1;

	/*
	 *  Globals
	 */

	/** The tile set used for artistic UI drawing. */
	public static AALTileset s_uiTileset;

	/** Height in pixels of the arranged layout of the soft keys and the footer. */
	public static int s_softKeyHeight;

	/** Soft key command label to be displayed with the soft key image. */
	private static String[] s_sofKeysCommandLabel;

// memoize the last loaded language, in order to know if we need to reload the localization file
    private static String[] s_localizedStrings = null; // array that contains the strings for the localized text (loaded from the localization file)

    public static final int FONT_MENU_WHITE      = 0;
    public static final int FONT_MENU_YELLOW     = 1;
    public static final int FONT_NORMAL_WHITE    = 2;
    public static final int FONT_MENU_RED        = 3;

    public static final int NB_FONTS        = 4;
    public static final int NB_FONTS_SYSTEM = 0;
    public static final int NB_FONTS_BITMAP = NB_FONTS;

    public static final int FONT_TYPE_SYSTEM = 0;
    public static final int FONT_TYPE_BITMAP = 1;

    public static final int FONT_NO_ATTRIBUTES = -1;

    public static final int FONT_NO_RESOURCE = -1;

    public static final int FONT_NO_COLOR = -1;

    public static final int FONT_STRUCT_TYPE        = 0;
    public static final int FONT_STRUCT_COLOR       = 1;
    public static final int FONT_STRUCT_ATTRIBUTES  = 2;
    public static final int FONT_STRUCT_RESOURCEID  = 3;
    public static final int FONT_STRUCT_SIZE        = 4;

    // Bitmap font descriptor table
    public static final int[] FONT_ATTRIBUTES = {
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554441,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554442,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554443,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554444,
    };

//### Language/Localization support ##
    // readLocalizationFile:
    //  read localized file, and returns a string array with its data
    // Throws an exception when we encount errors
    public static String[] readLocalizationFile(int p_fileId) throws IOException {
        DataInputStream stream = AALDevice.openFileAsStream(p_fileId);

        // First, read the # of localized strings
        byte    numStrings  = stream.readByte();
        String[]strings     = new String[numStrings];

        // Then, read each string
        for(int iString = 0; iString < numStrings; ++iString) {

            String  key         = stream.readUTF();     // get string key
            int     valueType   = stream.readUnsignedByte();    // get value type, the value itself is skipped
            switch(valueType) {
                case 1: stream.readUnsignedByte(); break;
                case 2: stream.readUnsignedShort(); break;
                case 4: stream.readInt(); break;
            }
            strings[iString] = new String(key);
        }

        // close stream
        stream.close();

        return strings;
    }

    // readLocalizationData:
    //  read localied file for the specific required language, select the matching file, and fill the string array
    // Throws an exception when we encount errors
    public static void readLocalizationData(int p_localisationFileId, String p_language) throws IOException {
        readLocalizationData(p_localisationFileId, p_language, -1);
    }

    public static void readLocalizationData(int p_localisationFileId, String p_language, int p_tags) throws IOException
    {
        DataInputStream stream = null;

        // open language files
        DataInputStream localizationLanguages = AALDevice.openFileAsStream(p_localisationFileId);

        // test all languages to find the requested one
        //  for each language, we have a reference to a RAW file, that contains the localized text
        int numLanguages = localizationLanguages.readByte();
        do {
            String language     = localizationLanguages.readUTF();
            int    rawFileRef   = AALDevice.readFilerefChunkIntegerValue(localizationLanguages);

            // associated file to the targeted language: get its handle
            if(p_language.equals(language)) {

                stream = AALDevice.openFileAsStream(rawFileRef);

                break;//found
            }
        } while(--numLanguages >0);

        // clean stream stuff
        localizationLanguages.close();

        AALMidlet.checkLargeElapsedTime(); // count time

        // then open the localization raw file
        int     textBufferSize          = stream.readInt(); // 1st L32 is the size of the text buffer (which is skipped)
        int     localizedObjectNumTexts = stream.readInt(); // 2nd L32 is the # of refs to strings

        stream.skipBytes( textBufferSize ); // skip text buffer

        // prepare string array
        //  instead of creating new arrays, reuse existing
        if(s_localizedStrings == null || s_currentLanguageName == null || s_currentLanguageName != p_language)
            s_localizedStrings = new String[localizedObjectNumTexts];

        AALMidlet.checkLargeElapsedTime(); // count time

        // read each string
        for(int iText = 0; iText < localizedObjectNumTexts; ++iText)
            s_localizedStrings[iText] = stream.readUTF();

        // close temporary stream resource
        stream.close();

        AALMidlet.checkLargeElapsedTime(); // count time

        // keep language info
        s_currentLanguageName = p_language;

        s_localizationDataLoaded = true;
    }
    public static void cleanupLocalizationData() throws  IOException {
        s_localizationDataLoaded = false;
        s_localizedStrings = null;
    }

    public static String getLocalizedString(int p_id) {
        return s_localizedStrings[p_id];
    }

    private static int readNumericBE(DataInputStream p_dataInputStream, int p_numericBits) throws IOException {
        if(p_numericBits == 32)
            return p_dataInputStream.readInt();
        else if(p_numericBits == 16)
            return p_dataInputStream.readShort();
        return p_dataInputStream.readByte();
    }

    public static void initUserInterfacePicture(int p_tilesetRef) {
        if(s_uiTileset != null) {
            return;
        }

        try {
            s_uiTileset = AALDevice.createTileset(p_tilesetRef, false);
            AALDevice.cleanup();
            s_softKeyHeight = s_uiTileset.getTileHeight(0) + 1;
        }
        catch(Exception ex) {
            exit();
        }
    }

    /**
     * initialise les soft key avec trois commandes "OK"
     */
    public static void initShortInterfaceSoftkey() {
        byte[]  commands_ids    = {0, 0, 0};
        String[]commands_labels = {"OK","OK","OK"};
        AALDevice.setCommands( commands_ids, commands_labels );
    }

    public static void initUserInterfaceSoftkey() {
        byte[] commands_ids = new byte[]{};
        String[] commande_label = new String[]{};
        s_sofKeysCommandLabel = commande_label;
        AALDevice.setCommands( commands_ids, commande_label );
        s_sofKeysCommandLabel = commande_label;
    }

    private static final byte[] s_commandIdToTileIndex =
    { // !!! important, doit etre dans l'ordre des commandes "CMD_*".

        0,
        1,
        2,
        3,
        4,
        5,
        6,
    };
    public static void drawCommandLabels(int p_viewport) {
        setViewport(p_viewport);
        drawSoftkeyIcon( AALDevice.getCommandIndexFromSoftkey(AALDevice.SOFTKEY_LEFT), 1, s_viewportHeight - 1, Graphics.BOTTOM | Graphics.LEFT );
        drawSoftkeyIcon( AALDevice.getCommandIndexFromSoftkey(AALDevice.SOFTKEY_RIGHT), s_viewportWidth - 1, s_viewportHeight-1, Graphics.BOTTOM | Graphics.RIGHT );
    }
    public static int getSoftKeysY() {
        return s_viewportHeight - (1 + s_softKeyHeight);
    }
    public static int getSoftKeysHeight() {
        return 1 + s_softKeyHeight;
    }

    private static void drawSoftkeyIcon(int p_command, int p_posX, int p_posY, int p_anchor)
    {
        if(p_command < 0)
            return;

        if(p_command > 6 || p_command == 5)
        { // affichage spécial avec blink
            if(p_command == 5) { // SOMA
                if( s_somaSoftkeyBlinkTime > 0 && (s_somaSoftkeyBlinkTime % 500 > 250) ) {
                    return;
                }
            } else {
                drawString(s_sofKeysCommandLabel[p_command], p_posX, p_posY,p_anchor);
            }
        }
    }
    public static int s_somaSoftkeyBlinkTime = 0;

    public static void updateSoftkeys() {
        s_somaSoftkeyBlinkTime -= s_elapsedTimeClamped;
        if(s_somaSoftkeyBlinkTime < 0) {
            s_somaSoftkeyBlinkTime = 0;
        }
    }
    public static void makeSomaSoftKeyBlink(int p_duration) {
        s_somaSoftkeyBlinkTime = p_duration;
    }
    public static void stopSomaSoftKeyBlink() {
        s_somaSoftkeyBlinkTime = 0;
    }

    public static void setViewport(int p_viewport)
    {
        int     offset = p_viewport << 2;
        s_viewportLeft      = s_viewports[offset];
        s_viewportTop       = s_viewports[ ++offset ];
        s_viewportWidth     = s_viewports[ ++offset ];
        s_viewportHeight    = s_viewports[ ++offset ];

        AALDevice.viewportSetBounds(s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight);

  // compute viewport center
        s_viewportCenterX = s_viewportWidth / 2;
        s_viewportCenterY = s_viewportHeight / 2;
    }

    public static void setViewport(int p_x, int p_y, int p_width, int p_height)
    {
        s_viewportLeft  = p_x;
        s_viewportTop   = p_y;
        s_viewportWidth     = p_width;
        s_viewportHeight    = p_height;

        AALDevice.viewportSetBounds(s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight);

  // compute viewport center
        s_viewportCenterX = s_viewportWidth / 2;
        s_viewportCenterY = s_viewportHeight / 2;
    }

    public static void clearViewport(int p_viewport, int p_color)
    {
        setViewport(p_viewport);
        setColor( p_color );
        AALDevice.s_activeGraphics.fillRect( 0, 0, s_viewportWidth, s_viewportHeight );
    }
}
