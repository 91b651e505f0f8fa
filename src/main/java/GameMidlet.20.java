import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

    /** GLOBAL AND CROSS APP VARIABLES */
    public static int s_ingameElapsedTimeClamped;
    public static int s_gameDifficulty;

    /**
     * ==============
     * -    ATTRS   -
     * ==============
     */
    /* ENGINE > Physics */
    public static int s_fpGroundLevel = 0;
    /* ENGINE > Camera */
    public static int s_cameraTop;
    public static int s_cameraLeft;
    /* BATTLE HELPERS GLOBAL VARIABLES -------------------- */
    static int[] s_battleCollisionBuffer;
    public static TKFighter s_mainFighter;
    public static TKFighter[]   s_enemies;
    public static int s_tekkenForceModeState;
    /* TEKKEN FORCE MODE - VARIABLES ------------------------------- */
    public static int[]         s_fighterOffset;
    public static int           s_forceModeCurrentWorld;
    public static byte[][]     s_stageDescription;
    public static int           s_currentWorldLevelCount;
    public static int           s_currentLevel;
    public static int           s_currentStage; //level step
    public static int           s_enemiesLeft;
    public static byte[]       s_currentLevelDescription;
    public static boolean       s_isGameEnd;
    public static boolean       s_isGameOver;
    public static GTKAnim     s_chickenAnimation ;
    public static int 	[]	s_saveTekkenForceModeData = null;
    private static int FORCE_MODE_PORGRESSBAR_WIDTH = 0;
    public static int            s_chickenMessageTimer;
    public static boolean        s_isChickenActive;
    public static boolean        s_isChickenVisible;
    public static int            s_chickenTimer;
    /* ENGINE > HUD */
    public static AALTileset  s_hudTileSet;
    /* ENGINE > Custom World Variables */
    public static int s_backgroundX;
    public static int s_backgroundY;
    public static int s_viewportLeft;
    public static int s_viewportWidth;
    public static int s_viewportCenterX;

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
        AALDevice.s_activeGraphics.fillRect( 0,288,FORCE_MODE_PORGRESSBAR_WIDTH ,10);
        // Draw Progress
        AALDevice.s_activeGraphics.setColor(0x808080);
        AALDevice.s_activeGraphics.fillRect( 0,288,(s_currentLevel -1 ) * FORCE_MODE_PORGRESSBAR_WIDTH/s_currentWorldLevelCount + s_currentStage * ( FORCE_MODE_PORGRESSBAR_WIDTH / s_currentWorldLevelCount) /  s_currentLevelDescription[0] ,10);

        //Draw Levels
        int lWidth = FORCE_MODE_PORGRESSBAR_WIDTH/s_currentWorldLevelCount;
        for(int i = 0;i < s_currentWorldLevelCount ;i++){
            AALDevice.s_activeGraphics.setColor(0xFFFFFF);
            AALDevice.s_activeGraphics.fillRect(lWidth * i , 288,2 ,10);
        }
        AALDevice.s_activeGraphics.setColor(0xFFFFFF);
        AALDevice.s_activeGraphics.fillRect( 238,288,2,10);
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

        if(s_chickenTimer > 3000){ // remove chicken
            s_isChickenVisible = false;
            s_isChickenActive = false;
            s_chickenTimer = 0;
            return;
        }
        else if(s_chickenTimer > 2000) // Start blinking
            s_isChickenVisible = (((s_chickenTimer / 200) % 2) == 0);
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
            s_mainFighter.m_healthPoints = Math.min (s_mainFighter.m_healthPoints + 30 +
                                                10 * s_gameDifficulty, 100);
            displayChickenMessage();
        }
    }

    public static void displayChickenMessage()
    {
        s_chickenMessageTimer = 2000; // in ms, 2 secs
    }

    public static void saveTakeForceModeRMS(DataOutputStream os) throws IOException{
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
    public static void loadTakeForceModeRMS(DataInputStream is) throws IOException{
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
        boolean end = ((s_saveTekkenForceModeData[2] == 0) && (s_saveTekkenForceModeData[3] <= 1) && (s_saveTekkenForceModeData[4] == 0)) || ((s_saveTekkenForceModeData[2] == 2) && (s_saveTekkenForceModeData[3] >= 3) && (s_saveTekkenForceModeData[4] == 0));
        return  end;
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
            for (sphereIndex = 0; sphereIndex < 3; sphereIndex++)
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
}
