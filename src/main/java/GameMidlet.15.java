import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	public static int s_ingameState;
	public static int s_ingameElapsedTimeClamped;

	
	public static int s_cameraTop;
	public static int s_cameraLeft;
	public static int s_cameraRight;
	public static int s_cameraBottom;
	public static int s_cameraWidth;
	public static int s_cameraHeight;
	public static int s_cameraFpPosX;
	public static int s_cameraFpPosY;
	private static int s_cameraFpDestPosX;
	private static int s_cameraFpDestPosY;
	private static int s_fpCameraVelocity 		= 1024;

		public static int CAMERA_SHAKE_TIMER_X = 0;
		public static int CAMERA_SHAKE_TIMER_Y = 0;
		public static int CAMERA_SHAKE_STARTING_WIDTH = 0;
		public static int CAMERA_SHAKE_X = 0;
		public static int CAMERA_SHAKE_Y = 0;
		public static int CAMERA_SHAKE_STARTING_HEIGHT = 50;

	public static int s_battleFighter1Id;
	public static int s_battleFighter2Id;
	public static int s_battleFighter1OutfitId;
	public static int s_battleFighter2OutfitId;
	public static int s_battleBackgroundId;
	public static TKFighter s_battleFighter1;
	public static TKFighter s_battleFighter2;
	public static int s_battleTotalElapsedTime;
	public static boolean s_battleIsOver;
	public static AALTileset s_battleTilesetHudGreen;
	public static AALTileset s_battleTilesetHudRed;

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

	public static boolean s_transferCameraShakeX;
	public static boolean s_transferCameraShakeY;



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
	
	
		public final static int FINAL_ROUND_SFX 		= ROUND_SFX.length - 1;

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
				battleInitState(0);
			}
			else
			{
				battleInitState(4);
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
		public static int s_battleState;
		public static int s_battleStateTimer;
		public static boolean s_battleLoaded;


		public static final int		FIGHTERS_DISTANCE_BEFORE_FIGHT 		= 128;
		private static int s_battleFighter1FpXAdjustment;
		private static int s_battleFighter1FpYAdjustment;
		private static int s_battleFighter2FpXAdjustment;
		private static int s_battleFighter2FpYAdjustment;
		static int[] s_battleCollisionBuffer;
        public static int s_remoteTekkenKey;
        public static AALTileset s_tableTiles;
        public static GTKAnim s_pointTable;
        public static GTKAnim s_pointTableCoin;
        public static int s_pointTableWidth;
        public static int s_pointTableHeight;
        public static boolean s_isBattleSynchronized;
        public static int s_battleSyncTimer;
        public static int s_battleSyncAttempts;
        public static int s_remoteBattleState;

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

		public static int s_tekkenForceModeState;

		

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
}
