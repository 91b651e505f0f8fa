import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
	public static boolean isMusicEnabled;
	public static boolean isFXEnabled;
	public static boolean s_isConfirmationSoundPlayed = false;

	public static int s_ingameState;
	
	// pause data
	public static boolean s_isIngamePaused = false;
	public static int s_ingamePauseMenuState;
	private static final int INGAME_PAUSE_MENU_STANDARD_ITEMS[] =
	{
		486, 0,
		487, 0,
		488, 1, 3, 493, 523, 524,
		489, 1, 2, 492, 493,
		490, 0,
		519, 0
	};

	private static final int INGAME_PAUSE_MENU_PRACTICE_ITEMS[] =
	{
		486, 0,
		487, 0,
		488, 1, 3, 493, 523, 524,
		489, 1, 2, 492, 493,
		490, 0,
		491, 0,
		522, 0,
		519, 0
	};
	private static final int INGAME_PAUSE_MENU_PRACTICE_SETTINGS_ITEMS[] =
	{
		500, 1, 10,
		501, 502, 503, 504, 505, 506, 507, 508, 510, 509,
		511, 1, 3, 493, 512, 513,
		514, 1, 5, 493, 515, 516, 517, 518
	};
	private static int				s_currentIngamePauseMenuItemsTextId[];
	private static int					s_currentIngamePauseMenuItemsType[];
	private static int[][] s_currentIngamePauseMenuItemsOptions;
	private static int[] s_currentIngamePauseMenuItemsSelectedOption;
	public static AALTileset s_pauseMenuTileset;
	public static GTKAnim s_selector;
	public static AALTileset s_pauseMenuTableTileset;
	public static GTKAnim s_pauseMenuTable;
	
	public static int s_pauseMenuTableWidth;
	public static int s_pauseMenuTableHeight;
	public static GTKAnim s_pauseMenuHeader;
	
	public static int s_ingamePauseMenuSelectedItem;
	public static int s_ingamePauseMenuSelectorWidth;
	public static int	s_ingamePauseMenuItemsCount;
	public static int	s_ingamePauseMenuHelpMaximumLines;
	
	public static int	s_dummyBehaviourDescription	= 0;
	public static int	s_dummyTechDescription		= 0;
	public static int	s_dummyGuardDescription		= 0;
	
	public static int				s_battleBackgroundId;
	public static TKFighter 			s_battleFighter1;
	public static int s_battleState;
	public static int s_tekkenForceModeState;
	
	public static int s_fontHeight;
	public static int s_viewportWidth;
	public static int s_viewportHeight;
	
	static int s_labelWidth = 0;
	static int s_labelHeight = 0;
	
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
									if (s_battleState == 16)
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
								if (10 == s_battleState) {
									setSoftkey(2, true);
									setSoftkey(3, false);
								}
								if (s_tekkenForceModeState == 8) {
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
			case 0:
			case 2:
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
				if (s_ingamePauseMenuState == 2) {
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
			
			case 1: {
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
			
			case 3:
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
			
			case 4:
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
		if (isMusicEnabled && s_ingamePauseMenuState == 0) {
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
			if (s_battleState != 10 && s_tekkenForceModeState != 8) {
				playMusic();
			}
		}
	}
	
	public static int		s_menuFirstVisibleElement							= 0;
	private static int      s_menuCurrentElementOrder                           = 0;
	public static int s_menuState;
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
}
