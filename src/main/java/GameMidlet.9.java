import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser,IGamesStore
{
	//player's preferences
	public static int s_currentLanguage = 0;

	public static boolean isMusicEnabled;
    public static boolean isFXEnabled;

    public static  boolean isForceModeNew = true;;
    public static  boolean isCustomModeNew = true;

    public static  boolean isCustomModeDataSaved = false;

    public static boolean s_isConfirmationSoundPlayed =false;


	public static String []langPackNames;

    //REWARD SYSTEM
    public static int s_rewardMoney = 0;
    public static int s_rewardUnlockedSuccess = 0x0000000000000000;
    
   //GUI
    public static int s_gameDifficulty;
    public static int s_menuState;
    private static int s_menuStateTimer;
    public static int MENU_YELLOW_BALL_SPACING_X = 0;

    //menu items characteristical
	private static int s_menuItems[];
    private static int s_menuItemsTypes[];
    private static int s_menuItemsDestinationState[];
    //menu items current positions
    private static int s_menuItemsCurrentX[];
    private static int s_menuItemsCurrentY[];
    private static int s_menuItemsData[][]; //data for configurable menu items
    public static int s_menuItemsCount;
    //selector for menu
    private static boolean s_isMenuAnimationFinished = false;
    private static int s_itemSelected = 1; //first option
    public static int s_previousItemSelected = -1;
    public static int s_previousPreviousItemSelected = -1;
    private static int s_lingHeight;
    private static int s_logoWidth;
    public static int s_lingCurrentY;
    public static int s_logoCurrentX;

    public static AALTileset s_menuBackgroundLing;
    public static AALTileset s_menuBackgroundLogo;
    public static AALTileset s_menuBackgroundGradient;

    public static AALTileset s_menuOptions;

    //menu animations
    public static GTKAnim s_menuAnimations[] = new GTKAnim [(byte) 6];
    public static GTKAnim s_menuLockAnimation;
    public static GTKAnim s_menuNewAnimation;

    //set when an option value has been changed
    private static boolean s_isOptionChanged;
    
    public static int s_selectedTimer = 60; //round time, -1 when the timer is off
    public static int s_battleRounds = 2; //number of rounds to finish game
    
	public static int s_highscoreState;
    
    //view port
    public static int s_viewportLeft;
    public static int s_viewportWidth;
    public static int s_viewportHeight;
    public static int s_viewportCenterX;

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
            
            skipCurrent = (nextItemId == 528 && !forceModeUnlocked || nextItemId == 529 && !customModeUnlocked);
            
            if(s_menuState == 19)
            {
                skipCurrent = false;
            }
            
            //skip locked items and items that cannot be selected
            while ((skipCurrent || 
            	   (s_menuItemsTypes[tmp] != 1 &&
            	    s_menuItemsTypes[tmp] != 3 &&
            	    s_menuItemsTypes[tmp] != 4)))
            {   
            	tmp = (tmp+1)%s_menuItemsCount;
            	nextItemId = s_menuItems[tmp];
                forceModeUnlocked = rewardIsSuccessUnlocked(0);
                customModeUnlocked = rewardIsSuccessUnlocked(1);
                skipCurrent = (nextItemId == 528 && !forceModeUnlocked || nextItemId == 529 && !customModeUnlocked);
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
                skipCurrent = (selectedItemId == 528 && !forceModeUnlocked || selectedItemId == 529 && !customModeUnlocked);
                if(s_menuState == 19)
                {
                    skipCurrent = false;
                }
            }

            while ((skipCurrent || tmp >=0 &&
            	   (s_menuItemsTypes[tmp] != 1 &&
            	    s_menuItemsTypes[tmp] != 3 &&
            		s_menuItemsTypes[tmp] != 4)))
            {
            	tmp--;
            	if(tmp < 0)
            		tmp = s_menuItemsCount-1;
            	
                int prevItemId = s_menuItems[tmp];
                forceModeUnlocked = rewardIsSuccessUnlocked(0);
                customModeUnlocked = rewardIsSuccessUnlocked(1);
                skipCurrent = (prevItemId == 528 && !forceModeUnlocked || prevItemId == 529 && !customModeUnlocked);
                if(s_menuState == 19)
                {
                    skipCurrent = false;
                }
            }
            
            s_itemSelected = tmp;
        }

        //change the item
        if (s_menuItemsTypes[s_itemSelected] == 3 || s_menuItemsTypes[s_itemSelected] == 4)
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
        
        s_menuAnimations[3].drawInstance(0, s_menuOptions, 0 + s_viewportCenterX, 0 + 30, 0);
        s_menuAnimations[4].drawInstance(0, s_menuOptions, 0 + s_viewportCenterX, 0 + 30, 0);
        
        s_menuAnimations[2].drawInstance(0, s_menuBackgroundGradient, 0, 0 + 30, 0);
        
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
	        s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 0 + 30, 0);
	        s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);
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
                if (s_menuItemsTypes[j] == 2) {
                	drawScrollableFrame();
                	continue;
                }
                
                String itemText; //displayed item text
                if (s_menuItemsTypes[j] == 3 || s_menuItemsTypes[j] == 4)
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
                if(s_menuItems[j] == 549 && s_menuItemsTypes[j] != 3 && s_menuItemsTypes[j] != 4)
                {
                    setFont(3);
                    
                    if (s_itemSelected == j && s_isMenuAnimationFinished)
                    {
                        setColor(0x000000);
                        AALDevice.s_activeGraphics.fillRect(s_viewportLeft, s_menuItemsCurrentY[i]-18, s_viewportWidth, 18);
                        if (!isLocked)
                            s_menuAnimations[5].drawInstance(1, s_menuOptions, 6 + MENU_YELLOW_BALL_SPACING_X, ((s_menuItemsCurrentY[i]+1)), 0);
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
                        s_menuAnimations[5].drawInstance(1, s_menuOptions, 6 + MENU_YELLOW_BALL_SPACING_X, ((s_menuItemsCurrentY[i]+1)), 0);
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
                	
                	isLocked = currentItem == 528
                			&& !forceModeUnlocked || currentItem == 529 && !customModeUnlocked;

                    if(s_menuState == 19)
                    {
                        isLocked = false;
                    }

                        if(!isLocked) {
                        	 if ((currentItem == 528 && isForceModeNew && s_menuState != 19) || (currentItem == 529 && isCustomModeNew && s_menuState != 19))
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
    
    public static boolean s_isPauseScreenDisplayed = false;

    private final static int CHARACTER_SELECTION_MENU_BG = 0; //index

    //custom gui elements for ingame
    private static int outfitNameWidth = 0;
    
    public static AALTileset s_outgameCharacterSelectionTileset;
    public static AALTileset s_outgameCharacterSelectionBackgroundTileset;
    public static AALTileset s_outgameCharacterSelectionCharactersBigTileset;
    public static AALTileset s_outgameCharacterSelectionLockedTileset;
    
    public static AALTileset s_ingameTileset;
    
    public static boolean s_blockCharacterSelection = false;

    private static int s_vsXOffset = 0;
    

}
