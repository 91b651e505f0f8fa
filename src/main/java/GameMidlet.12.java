import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

    
    public static int s_ingameState;
    public static boolean s_isPauseScreenDisplayed = false;
        
    public static AALTileset s_outgameCharacterSelectionTileset;
    public static AALTileset s_outgameCharacterSelectionBackgroundTileset;
    public static AALTileset s_outgameCharacterSelectionCharactersBigTileset;
    public static AALTileset s_outgameCharacterSelectionLockedTileset;
    public static AALTileset s_ingameTileset;

    private static int s_bigBoxWidth;
    private static int s_bigBoxHeight;  private static GTKAnim s_menuBackground;
    
    private static int s_smallBoxWidth;
    private static int s_smallBoxHeight;    
    
    // GUI graphical elements
    private static GTKAnim s_topBarBackground;    
    private static GTKAnim s_topBarTitle;

    private static int s_topBarTitleWidth = 0;    
    private static int s_topBarTitleCurrentX = -120;

    private static GTKAnim s_bigBox;
    private static GTKAnim s_bigBoxBackground;
    private static GTKAnim s_bigBoxBackgroundFlash;

    private static int s_bigBoxLeftCurrentX;
    private static int s_bigBoxLeftCurrentY;
    private static int s_bigBoxRightCurrentX;
    private static int s_bigBoxRightCurrentY;    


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
        
    };
    

    private static GTKAnim s_vsSign;    
    private static int s_vsSignCurrentY;
    
    
    private static GTKAnim s_smallBox;
    private static GTKAnim s_smallBoxSelected;
    private static GTKAnim s_smallBoxBackground;
    private static GTKAnim s_smallBoxBackgroundFlash;    
    
    
    private static GTKAnim s_questionMark;
    
    private static GTKAnim s_yellowBoxLeft;
    private static GTKAnim s_yellowBoxMiddle;
    private static GTKAnim s_yellowBoxRight;
    
   
    // Fighter faces
    
    private static GTKAnim[] s_facesBig;
    private static GTKAnim[] s_facesSmall;

    
    private static int[] s_facesCurrentX;    
    
    // Some variables for character selection screen
    private static int s_randomFrameCount = 0;            // Controls which face the random pick (?) is showing
    public static int s_selectedPlayer = 0;
    private static int s_selectedCPU = -1;
    private static boolean s_isPlayerSelected = false;
    
    private static int s_playerCurrentSelectorX;
    private static int s_playerCurrentSelectorY;    

    public static int s_characterSelectionState;
    
    public static int s_desiredCPUCharacter;    
    
    
    public static int s_CPURandomSelectionTimer;
    
    // this is a bit map mask for available characters
    static int s_availableCharacters = 65535;
    
    private static int s_characterSelectionOutfitIndexInBuffer;        
    private static int outfitNameWidth = 0;    
    private static int[] s_characterSelectionOutfitsBuffer;  
    
    // Cached viewport values
    public static int s_viewportLeft;
    public static int s_viewportTop;
    public static int s_viewportWidth;  
    public static int s_viewportHeight;          
    public static int s_viewportCenterX;
    public static int s_viewportCenterY;

    
    
    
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
        int tmp_x = 74 + (s_smallBoxWidth + 15) * (p_avatarId % 3) - s_smallBoxWidth / 2 + 3;
        int tmp_y = 175 + 47 * (p_avatarId / 3) - 1;
        
        AALDevice.s_activeGraphics.setColor(0xc41919);
        
        for (int i = 0; i < 3; i++)
        {
            AALDevice.s_activeGraphics.drawLine(tmp_x, tmp_y - i, tmp_x + s_smallBoxWidth - i - 6, tmp_y - s_smallBoxHeight + 6);
            AALDevice.s_activeGraphics.drawLine(tmp_x + i, tmp_y, tmp_x + s_smallBoxWidth - 6, tmp_y - s_smallBoxHeight + i + 6);
            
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


    // Collision data
    private static ICollidable[][] s_collidableObjectArray;
    private static int[] s_objectsCount;
    
    
    // Needed by the Collision System
    private static int s_currentObject = -1;
    private static int s_currentGroupID;
    
    public final static int COLLISIONBOX_DATA_LENGTH = 5;      
    public final static int COLLISIONBOX_DATA_BUFFER_LENGTH = (COLLISIONBOX_DATA_LENGTH * 4);
    private static int[] s_collisionBoxDataBuffer;
    private static int s_collisionBoxOffset;
    
    // Needed by the physics engine
    private static int s_currentObjectCollisionBoxOffset;
    
    private static int [][] s_objectDelay;
    private static int [][] s_objectDuration;
    private static int [][] s_objectTimeElapsed;
    private static int [][] s_objectDestinationWidth;
    private static int [][] s_objectDestinationHeight;
    private static int [][] s_objectTrajectoryType;
    private static int [][] s_objectTrajectoryStartX;
    private static int [][] s_objectTrajectoryStartY;

    public static final int MAX_PHYSICS_DATA_CHANGES_PER_OBJECT = 20;
    private static int [] s_physicsData;
    private static int [] s_physicsColidedData;
    private static int [] s_physicsChangeData;
    private static int s_physicsOffset;                                         // offset into s_physicsData

    private static int [][] s_objectPos;
    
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
    
    private static int[] s_correctionBuffer;
    private static final int CORRECTION_CURRENT_OBJECT_X = 0;
    private static final int CORRECTION_CURRENT_OBJECT_Y = 1;
    private static final int CORRECTION_TESTED_OBJECT_X = 2;
    private static final int CORRECTION_TESTED_OBJECT_Y = 3;    
    private static final int CORRECTION_LENGTH = 4;   
  
    private static int[] s_impactDataBuffer;                        
    private static int s_impactDataBufferOffset;  
    
    private static final int GRAVITY_LEVEL = 0x8c00;    
  
    public static int s_fpGroundLevel = 0;  // Ground, ceiling, left wall, right wall (fixed point)
    public static int s_fpCeilingLevel = 0;    
    public static int s_fpWallLeftLevel = 0;
    public static int s_fpWallRightLevel = 0;
    
    
    private static final int MAX_IMPACTS_IN_QUEUE = 50;       


    public static void setEnviroment(int p_left, int p_bottom, int p_top, int p_right)
    {
        // Limits are stored as fixed point values with 8 fraction bits
        s_fpWallLeftLevel = p_left << 8;
        s_fpGroundLevel = p_bottom << 8;
        s_fpCeilingLevel = p_top << 8;
        s_fpWallRightLevel = p_right << 8;
    }



}
