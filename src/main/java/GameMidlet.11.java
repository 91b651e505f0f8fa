import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{

  public static int s_softkeyRightTextId = 0;

    public static int s_ingameState;
    public static int s_ingameSubState;

    // Arcade Mode
    public static int s_arcadeModeCurrentFight;
    public static int s_allModesPlayerOutfitId;
    public static int[] s_arcadeModeWalkthrough;

    // Story Mode
    public static int s_storyModeCurrentFight;

    public static int s_previousItemSelected = -1;

    // Pause screen variables
    public static boolean s_isPauseScreenDisplayed = false;

    public static boolean s_blockCharacterSelection = false;

    // Character Select Screen
    private static int s_bigBoxWidth;
    private static int s_bigBoxHeight;
    private static int s_smallBoxWidth;
    private static int s_topBarTitleCurrentX = -120, s_bigBoxLeftCurrentX;
    private static int s_bigBoxLeftCurrentY;
    private static int s_bigBoxRightCurrentX;
    private static int s_bigBoxRightCurrentY;
    private static String s_characterLeftName;
    private static int s_characterLeftNameCurrentX;
    private static String s_characterRightName;
    private static int s_characterRightNameCurrentX;
    private static final int SLOTS_CHARACTER_TRANSLATION[] = {0, 1, 2, 3, 4, 5, 6, 666, 7};
    private static int s_vsSignCurrentY;
    private static int s_vsSignHeight;

    // Faces (aka small boxes)
    private static final int FACES_SMALL_DELAY[] = {250, 150, 100, 350, 250, 200, 450, 350, 300};
    private static int s_facesDestinationX[]; // X destination of each small face
    private static int s_facesCurrentX[]; // Current X of each small face

    private static int s_changeTimer = 0; // In order to avoid the change of the selection when the interpolation timer has not finished
    private static int s_randomFrameCount = 0; // To select the random character
    private static int s_currentSelectedCharacter = 0; // Slot under the selector
    public static int s_selectedPlayer = 0; // Used to know which character is selected as player of the fight.
    private static int s_selectedCPU = -1; // Used to know which character is selected as opponent
    private static boolean s_isPlayerSelected = false; // Used to know if a character has been selected as player
    private static boolean s_isCPUSelected = false; // Used to know if a CPU character has been selected
    private static int s_playerSelectorX, s_playerSelectorY;
    private static int s_playerCurrentSelectorX, s_playerCurrentSelectorY;
    private static int s_playerSelectorDestinationX, s_playerSelectorDestinationY;

    // Character selection screen states
    public static int s_characterSelectionState;
    private static int s_characterSelectionStateTimer;

    // CPU character selection
    public static boolean s_isCPUSelectedAtRandom;
    public static int s_desiredCPUCharacter;
    public static int s_CPURandomSelectionTimer;

    // Bitfield of the characters available in the character selection screen
    static int s_availableCharacters = 0xFFFF;

    // Buffer the available outfits
    private static int[] s_characterSelectionOutfitsBuffer;

    // Index of the selected outfit in the buffer
    private static int s_characterSelectionOutfitIndexInBuffer;

    //==========================================
    // WALKTHROUGHS
    //==========================================

    public static final int[][] FIGHTERS_WALKTHROUGH = {PAUL_WT, LAW_WT, JIN_WT, KING_WT, NINA_WT, LING_WT, YOSHIMITSU_WT, KAZUYA_WT};

    public static int s_viewportWidth;
    public static int s_viewportHeight;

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
          s_topBarTitleCurrentX = easyInOutInterpolate(-120, 0, s_characterSelectionStateTimer, 300) >> 8;

          // VS Sign start position
          s_vsSignCurrentY = 30;
          // Big Box Left Interpolation Movement
          s_bigBoxLeftCurrentX = easyInOutInterpolate(-s_bigBoxWidth, 45, Math.max(0, s_characterSelectionStateTimer-200), 600) >> 8;
          // Big Box Right Interpolation Movement
          s_bigBoxRightCurrentX = -s_bigBoxWidth;

          // Small Faces Interpolation Movement
          for(int i = 0; i < 9; i++) {
            s_facesCurrentX[i] = (-s_smallBoxWidth * Math.max(100-Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 0) +
                          Math.min(Math.max(0, s_characterSelectionStateTimer-FACES_SMALL_DELAY[i]), 100) * s_facesDestinationX[i])/100;
          }

          // Check the state change
          if(s_characterSelectionStateTimer > 1200) {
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
            s_vsSignCurrentY = easyInOutInterpolate(30, 120, Math.max(0, s_characterSelectionStateTimer-600), 600)>>8;
            s_bigBoxRightCurrentX = easyInOutInterpolate(-s_bigBoxWidth, 45, Math.max(0, s_characterSelectionStateTimer-200), 600) >> 8;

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
        if (s_CPURandomSelectionTimer <1000)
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

}
