import mcloud.sik.hiscores.IHSUser;

import spl.gamestore.common.GameStore;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
    public static int s_currentLanguage = 0;
    public static boolean isMusicEnabled;
    public static boolean isFXEnabled;
	public static boolean s_gmgEnabled = false;
	
	private static AALTileset s_outgameMenuBackgroundTileset = null;
	private static AALTileset s_outgameMenuElementsTileset = null;
	
	public static String[] langPackNames;
    
    public static AALTileset s_endingScreenBackgroundTileset = null;
    public static AALTileset s_endingScreenHeaderTileset = null;

    public static int  s_gameDifficulty;

    public static int s_menuState;
    private static int s_menuStateTimer;

    public static int s_selectedTimer = 60;

    public static int s_battleRounds = 2;
    public static boolean s_wasConnectionBroken; //did you lose the online connection?
    
    public static int s_viewportTop;
    public static int s_viewportWidth;
    public static int s_viewportHeight;
    public static int s_viewportCenterX;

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
    
    private static boolean s_isMenuAnimationFinished = false;
    
    private static int s_itemSelected = 1;
    public static int s_previousItemSelected = -1;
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
    public static AALTileset s_menuBackgroundGradient;    
    public static AALTileset s_menuOptions;    
    
    public static GTKAnim s_menuAnimations[] = new GTKAnim[MENU_ANIM_COUNT];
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
                initBluetooth(0);
                setSoftkey(0,true);
                setSoftkey(1,false);
                resetLobbyData();
                break;
            }
            case 21: {
                forceLingAndLogo();
                initBluetooth(2);
                setSoftkey(0,true);
                setSoftkey(1,false);
                resetLobbyData();
                break;
            }
            case 22: {
                forceLingAndLogo();
                initBluetooth(1);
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
}
