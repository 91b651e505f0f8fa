import javax.microedition.lcdui.Graphics;

import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/**
 * Main game Midlet
 */
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{

    /*--------------------------------------------------------------------------**
     **                                 MEMBERS
     **--------------------------------------------------------------------------*/

    // user options
   
    /** Indicates whether the music and FX are enabled */
    public static boolean   isMusicEnabled,isFXEnabled;

    /** Global tileset for outgame menus */
    private static AALTileset       s_outgameMenuBackgroundTileset, s_outgameMenuElementsTileset;

    /** Menu softkeys height */
    private static int              s_softkeyHeight;

    // sub state of the ingame mode
    public static int           s_ingameSubState;  

    /** Generic timer */
    public static int           s_ingameSubStateTimer;

    public static int           s_fpIngameTimeMultiplayer = 256;

    public static String[]      s_endingText;
    public static GTKAnim       s_winningPose, s_idlePose, s_customPose, s_loserHit, s_loserAirHit, s_loserLyingDown, s_loserStandingUp;  //for ending screen
    public static AALTileset    s_currentFighterTileset;
    public static GTKAnim       s_currentAnimation;

    
    
    /** Width of the ending screen table */
    public static int           s_endingScreenTableWidth;

   
    /** Height of the ending screen table */
    public static int           s_endingScreenTableHeight;
    /** Background tileset */
    public static AALTileset    s_endingScreenBackgroundTileset;
    /** Background animation */
    public static GTKAnim       s_endingScreenBackground;
    /** Header tileset */
    public static AALTileset    s_endingScreenHeaderTileset;
    /** Animation for header */
    public static GTKAnim       s_endingScreenHeaderBar, s_endingScreenHeaderBackground;
    
    public static int           s_currentFighterID, s_currentFighterInstance;

    public static boolean       s_isEndingScreenDrawn;

    public  static int          s_endingScreenTimer;

    public static boolean       s_hasPlayedBackward;

    public static int           s_endingScreenCurrentY;

    public static boolean       s_isWinner;

    /** Menu graphics shared with the outgame menus */
    public static AALTileset    s_menuBackgroundGradient;
    public static AALTileset    s_menuOptions;
    public static AALTileset    s_tableTiles;

    public static int           s_forceModeCurrentWorld;

    /** Height of the current font */
    public static int           s_fontHeight;

    /** Viewport dimension and position */
    public static int           s_viewportLeft;
    public static int           s_viewportTop;
    public static int           s_viewportWidth;
    public static int           s_viewportHeight;
    public static int           s_viewportCenterX;
    public static int           s_viewportCenterY;

    public static void initEndingScreen(int s_currentFighterID, int endingType, boolean s_isWinner)   
    {     
        GameMidlet.s_isWinner               = s_isWinner;
        GameMidlet.s_currentFighterID       = s_currentFighterID;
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

        int py = s_viewportHeight - s_softkeyHeight - 8 - (24+s_fontHeight);
        int ph = py;
        s_endingScreenTableHeight = ph;

        setFont( 2 );
         switch (endingType)
        {
            case 0:
            if (s_isWinner) s_endingText = wrapString(getLocalizedString(582), pw-16);

            else s_endingText = wrapString(getLocalizedString(585), pw-16);
            break;

            case 1:
            if (s_isWinner) s_endingText = wrapString(getLocalizedString(583), pw-16);

            else s_endingText = wrapString(getLocalizedString(586), pw-16);
            break;

            case 2:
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
          s_endingScreenCurrentY -= (32*s_elapsedTimeClamped)/1000;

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
        if ( instanceState == 0 )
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
        if ( instanceState == 0 )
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

    public static int           s_ingamePauseMenuState;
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

    /** ingame difficulty */
    public static int           s_gameDifficulty;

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

        int ii[] = new int[4];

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
        s_pauseMenuTable.computeGlobalBoundingBox( s_pauseMenuTableTileset, 0, ii, 0 );
        s_pauseMenuTableWidth  = ii[2] - ii[0] + 0 + 0;
        s_pauseMenuTableHeight = ii[3]- ii[1] + 0 ;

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
}
