import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	public static int s_currentLanguage = 0;
	public static boolean isMusicEnabled;
	public static boolean isFXEnabled;
	public static boolean isForceModeNew = true;
	public static boolean isCustomModeNew = true;
	public static boolean isCustomModeDataSaved = false;
	public static int s_gameDifficulty;
	public static AALTileset s_menuOptions;
	public static GTKAnim s_menuAnimations[] = new GTKAnim[6];
	public static int s_selectedTimer = 60;
	public static int s_battleRounds = 2;
	public static int s_saveTekkenForceModeData[] = null;
	public static int s_playersCustomPalettes[][];
	public static boolean s_rmsSaveFailed;
	public static int s_viewportLeft;
	public static int s_viewportWidth;
	public static int s_viewportHeight;
	public static int s_viewportCenterX;
	public static int s_viewportCenterY;
	
	public static void rmsLoadHighscore()
	{
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsHighscore[] = AALDevice.rmsLoadData( "hitek", 4 );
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
			AALDevice.rmsSaveData( "hitek", 4, bytesOutputStream.toByteArray() );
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
			
			final byte rmsCustom[] = AALDevice.rmsLoadData( "ctek", 3 );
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
			AALDevice.rmsSaveData( "ctek", 3, bytesOutputStream.toByteArray() );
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
			AALDevice.rmsSaveData( "ctek", 3, bytesOutputStream.toByteArray() );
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
			s_saveTekkenForceModeData = new int[8];
		}
		
		try
		{
			AALMidlet.checkLargeElapsedTime();
			
			final byte rmsTFM[] = AALDevice.rmsLoadData("tfktek", 1);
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
				
				loadTakeForceModeRMS(dataInputStream);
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
			
			saveTakeForceModeRMS(dataOutputStream);
			
			AALMidlet.checkLargeElapsedTime();
			AALDevice.rmsSaveData( "tfktek", 1, bytesOutputStream.toByteArray() );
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
			
			final byte rmsInitial[] = AALDevice.rmsLoadData( "settek", 2 );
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
			AALDevice.rmsSaveData( "settek", 2, bytesOutputStream.toByteArray() );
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
	public final static int BT_MESSAGES_SIZES[] = { 1, 42, 0, 0, 0, 8, 0, 9 };
	public static int s_bluetoothState = 1;
	public static int s_bluetoothStateTimer;
	public static int s_bluetoothPreviousState;
	private static int s_bluetoothSelectedDeviceIndex;
	public static boolean s_wasConnectionBroken;
	public final static int ITEM_SELECTION_RIGHT_MASK = 393280;
	public static int s_bluetoothTimer;
	public static boolean s_transferParticle;
	private static int s_transferParticleId;
	private static int s_transferParticleX;
	private static int s_transferParticleY;
	private static int s_transferParticleDirection;
	public static boolean s_transferCameraShakeX;
	public static boolean s_transferCameraShakeY;
	public static int s_transferParticleFakeImpact[];
	public static int s_transferParticleFakeCoords[];
	public final static byte SFX_NO = 0x0;
	public final static byte SFX_GUARD = 0x1;
	public final static byte SFX_HIT = 0x2;
	public final static byte SFX_FIGHT = 0x3;
	public static byte s_currentSFX;
	public static boolean s_isLobbySynchronized;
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
		s_bluetoothState = GTKBluetooth.getState_2();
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
	private static int s_currentSelection;
	public static byte s_lobbyData[];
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
	private static int s_bluetoothSendingErrorCount;
	private static int s_bluetoothReceptionErrorCount;
	public final static int MAXIMUM_SENDING_ERRORS = 16;
	public final static int MAXIMUM_RECEPTION_ERRORS = 16;
	private final static int TIMEOUT_CONNECTION_IDLE = 3000;
	public static int s_bluetoothIdleSendTimer;
	public static int s_bluetoothIdleReceiveTimer;
	public static int s_bluetoothElapsedTimeSinceLastSend;
	public static int s_bluetoothElapsedTimeSinceLastReceive;
	
		public static int s_bluetoothLastSendTimer;
		public static int s_bluetoothLastReceiveTimer;
		public static int s_bluetoothRemoteTimerInLastReceivedMessage;
	
	private final static short SERVER_LOBBY_CODE = 123;
	private final static short CLIENT_LOBBY_CODE = 456;
}
