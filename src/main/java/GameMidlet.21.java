import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
  /*
   * GENERAL
   */
  public static int     s_ingameState;
  public static int     s_ingameElapsedTimeClamped;
  
  public static int     s_cameraTop;
  public static int     s_cameraLeft;
  public static int     s_cameraRight;
  public static int     s_cameraBottom;

  /*
   * BATTLE MODE
   */
  public static int         s_battleFighter1Id;
  public static int         s_battleFighter2Id;
  public static int         s_battleRoundsToWin;

  public static TKFighter   s_battleFighter1;
  public static TKFighter   s_battleFighter2;
  public static int         s_battleFighter1WonRounds;
  public static int         s_battleFighter2WonRounds;

  public static int         s_battleState;

  /*
   * FORCE MODE
   */
  public static TKFighter s_mainFighter;


  /*
   * HUD
   */
  public static int s_hudComboX;
  public static int s_hudComboY;
  public static int s_hudComboCount;
  public static int s_hudComboTimer;
  
  public static AALTileset  s_hudTileSet;
  private static GTKAnim    s_characterBox;
  private static GTKAnim    s_characterFaceLeft;
  private static GTKAnim    s_characterFaceRight;
  private static GTKAnim[]  s_digits;

  private static GTKAnim    s_lifebarRight;
  
  private static GTKAnim    s_hudVsSign;                  // VS frame in HUD
  
  private static AALTileset s_thunderTileset;             // Lightnings in HUD

  private static GTKAnim    [] s_hudSphereAnims;          // Sphere rounds won at HUD
  private static int        [][] s_hudSphereAnimsInstances;
  private static int        [][] s_hudSphereAnimsIds;

  private static int                  s_hudSmallBoxWidth;
  private static int                  s_hudSmallBoxHeight;

  public static int s_hudComboPlayer1;
  public static int s_hudComboPlayer2;
  public static int s_hudComboPlayer1Timer;
  public static int s_hudComboPlayer2Timer;

  public static boolean s_toggleComboBlink;

  public static int s_currentForceModeScore;

  /*
   * RENDERING
   */
  public static int s_viewportLeft;
  public static int s_viewportTop;
  public static int s_viewportWidth;
  public static int s_viewportHeight;
  public static int s_viewportCenterX;


  /*
   * HUD RENDERING
   */
  public static void drawImprovedLifeBar(int p_posX, int p_posY, int p_remainingHP, int p_previousHP, boolean p_isLeft)
  {
    final int HP_MAX        = 100;
    final int HEALTH_BAR_W  = 80;
    final int previousHP    = p_previousHP;
    int currentScreenWidth  = ((p_remainingHP     * HEALTH_BAR_W) / HP_MAX);
    int previousScreenWidth = ((previousHP        * HEALTH_BAR_W) / HP_MAX);

    int y=0;
    for (int i = 0; i < LIFEBAR_COLORS.length; i += 4)
    {
      int currentGreenColor  = LIFEBAR_COLORS [i + 0];
      int currentRedColor    = LIFEBAR_COLORS [i + 1];
      int currentGreyColor   = LIFEBAR_COLORS [i + 2];
      int height             = LIFEBAR_COLORS [i + 3];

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

    if(s_battleState!=16)
    {
        /* Fighter 1 name */
        drawString(name1, padding + 0,  65, 20);

        /* Fighter 2 name */
        drawString(name2, s_viewportLeft + s_viewportWidth - padding +0,  65, 24);}
    }

  public static void updateRoundsWon()
  {
    for (int currentFighter = 0; currentFighter < 2; currentFighter++)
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

        if(GTKAnim.getInstanceCurrentState(currentAnimInstance)==0 && currentAnimId==1)
        {
          currentAnimId       = 2;
          currentAnimInstance = 1;
        }

        if(currentRound<roundsWon && currentAnimId==0)
        {
          currentAnimId       = 1;
          currentAnimInstance = 1;
        }
        else if (currentRound>=roundsWon && currentAnimId!=0)
        {
          currentAnimId       = 0;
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
               s_viewportHeight - 40,
               s_viewportWidth,
               40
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
               40
    );

    AALDevice.s_activeGraphics.fillRect(
               0,
               s_viewportHeight-40,
               s_viewportWidth,
               40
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
              s_hudComboPlayer1Timer = 1000;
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
              s_hudComboPlayer2Timer = 1000;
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
            ((s_battleState == 4)
                    || (s_battleState == 6)
                    || (s_battleState == 5)))
    {
        setFont(0);

        /* Draw Combo 1 */
      if(s_hudComboPlayer1Timer==1000 || (s_hudComboPlayer1Timer>0 && s_toggleComboBlink))
      {
        drawString(s_hudComboPlayer1 + " " + getLocalizedString(609), innerSpaceX +0, comboY, 20);
      }
        /* Draw Combo 2 */
      if(s_hudComboPlayer2Timer==1000 || (s_hudComboPlayer2Timer>0 && s_toggleComboBlink))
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
  public static int         s_backgroundTop;
  public static int         s_backgroundLeft;
  public static int         s_backgroundBottom;
  public static int         s_backgroundRight;
  public static int         s_backgroundX;
  public static int         s_backgroundY;

  // ---------------------------------------------------------

  public static int         s_backgroundHotspotToBottom;
  public static int         s_backgroundHotspotToTop;
  public static int         s_backgroundHotspotToLeft;
  public static int         s_backgroundHotspotToRight;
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

  /*
   * FX
   */
  public static int FX_SPECIAL_PARTICLE_ID          = 0;
  public static int FX_SPECIAL_PARTICLE_DESTINATION = 1;
  public static int FX_SPECIAL_PARTICLE_TIMER       = 2;
  public static int SIZEOF_FX_SPECIAL_DATA          = 3;

  public static int [] s_particleData = new int [GameMidlet.MAXIMUM_PARTICLES_ON_SCREEN * GameMidlet.SIZEOF_PARTICLE_DATA];
  public static GTKAnim    [] s_particleAnimation;

  public static int s_particleCount = 0;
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

  public static boolean        s_isLigtningVisible;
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

      s_special_fx_data     = new int [30] [];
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

  // -----------------------------------------------
  // Game states support vars
  public static int                s_highscoreState;
  public static int                s_desiredState;
  public static int                s_highscoreStateTimer;

  public static boolean            s_wasFightSoundPlayed;

}
