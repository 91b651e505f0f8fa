import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

    public static boolean isForceModeNew = true;
    public static int s_selectedPlayer = 0;
    public static TKFighter s_battleFighter1;
    public static TKFighter s_battleFighter2;

    /**
     * The AALTileset that contains model data for the hud
     */
    public static AALTileset s_battleTilesetHudGreen;
    public static AALTileset s_battleTilesetHudRed;

    /**
     * Declaration id of the green HUD tileset
     */
    public static int TILESET_HUD_GREEN_DECLARATION = 16777375;
    public static GTKAnim[] s_battleHudAnims;
    static int[] s_battleCollisionBuffer;

    /**
     * Packed records of the attacks that landed, one record per entry
     */
    public static long[] s_attacksUsed;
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

    /**
     * Current Force Mode state
     */
    public static int s_tekkenForceModeState;

    /**
     * Top edge of the background area
     */
    public static int s_backgroundTop;
    public static int s_backgroundLeft;
    public static int s_backgroundRight;
    public static int s_backgroundX;
    public static int s_backgroundY;
    public static int s_currentForceModeScore;
    public static int s_viewportWidth;

    public static void drawBitmapCenterText(int p_bitmapTextId_1, int p_bitmapTextId_2, int p_space, int p_shift, int p_y) {
        int width_1 = 0, width_2 = 0;
        int[] sizes = new int[4];
        int p_x = 10;
        AALTileset tilesetModel_1 = ANIMS_HUD_DECLARATIONS[p_bitmapTextId_1 * 2 + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
        AALTileset tilesetModel_2 = ANIMS_HUD_DECLARATIONS[p_bitmapTextId_2 * 2 + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;

        s_battleHudAnims[p_bitmapTextId_1].computeFrameBoundingBox(0, tilesetModel_1, 0, sizes, 0);
        width_1 = sizes[2] - sizes[0];

        s_battleHudAnims[p_bitmapTextId_2].computeFrameBoundingBox(0, tilesetModel_2, 0, sizes, 0);
        width_2 = sizes[2] - sizes[0];

        p_x = (s_viewportWidth - (width_1 + width_2 + p_space)) / 2 + p_shift;

        s_battleHudAnims[p_bitmapTextId_1].drawInstance(1, tilesetModel_1, p_x + (width_1 / 2), p_y, 0);
        s_battleHudAnims[p_bitmapTextId_2].drawInstance(1, tilesetModel_2, p_x + width_1 + p_space, p_y, 0);
    }

    /**
     * Allocates the attack record buffer
     */
    public static void initAntiInfinite() {
        s_attacksUsed = new long[30];

    }

    /**
     * Clears the attack records once the fighter that was hit can guard again
     */
    public static void updateAntiInfinite() {
        if (s_battleFighter1 != null && s_battleFighter2 != null) {
            antiInfiniteReadData(0);
            if ((s_battleFighter1.isInPossibleGuardState() && s_antiInfiniteTempFighterId == 1)
                    || (s_battleFighter2.isInPossibleGuardState() && s_antiInfiniteTempFighterId == 0)) {
                if (s_attacksUsedCount > 0) {
                    s_attacksUsedCount = 0;
                }
            }
        }
    }

    public static void drawAntiInfinite() {
    }

    public static void cleanupAntiInfinite() {
        s_attacksUsed = null;
    }

    /**
     * Packs the temporary attack data into s_attacksUsed at the given index
     *
     * @param p_index
     */
    public static void antiInfiniteWriteData(int p_index) {
        if (p_index >= s_attacksUsed.length) {
            return;
        }

        long output = ((s_antiInfiniteTempAttackId & 0xFF)
                | ((s_antiInfiniteTempChainId & 0xFF) << 8)
                | ((s_antiInfiniteTempComboId & 0xFF) << 16)
                | ((s_antiInfiniteTempFighterId & 0xFF) << 24));
        s_attacksUsed[p_index] = output;

    }

    /**
     * Unpacks the record at the given index into the temporary attack data
     *
     * @param p_index
     */
    public static void antiInfiniteReadData(int p_index) {
        long input = s_attacksUsed[p_index];

        s_antiInfiniteTempAttackId = (int) (input & 0xFF);
        s_antiInfiniteTempChainId = (int) ((input >> 8) & 0xFF);
        s_antiInfiniteTempComboId = (int) ((input >> 16) & 0xFF);
        s_antiInfiniteTempFighterId = (int) ((input >> 24) & 0xFF);
    }

    public static void fighterHit(TKFighter p_fighterHit) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (s_battleFighter2 == p_fighterHit) {
            s_antiInfiniteTempFighterId = 0;
            s_antiInfiniteTempComboId = s_antiInfiniteP1LastComboId;
            s_antiInfiniteTempChainId = s_antiInfiniteP1LastChainId;
            s_antiInfiniteTempAttackId = s_antiInfiniteP1LastAttackId;

        } else {
            s_antiInfiniteTempFighterId = 1;
            s_antiInfiniteTempComboId = s_antiInfiniteP2LastComboId;
            s_antiInfiniteTempChainId = s_antiInfiniteP2LastChainId;
            s_antiInfiniteTempAttackId = s_antiInfiniteP2LastAttackId;
        }

        antiInfiniteWriteData(s_attacksUsedCount);
        s_attacksUsedCount++;

    }

    public static void fighterCanGuard(TKFighter p_fighter) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (s_attacksUsedCount > 0) {
            int fighterId = p_fighter == s_battleFighter1 ? 0 : 1;

            antiInfiniteReadData(0);
            if (s_antiInfiniteTempFighterId != fighterId) {
                s_attacksUsedCount = 0;
            }
        }
    }

    public static void antiInfiniteNotifyNewAttack(TKFighter p_fighter) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return;
        }

        if (p_fighter == s_battleFighter1) {
            s_antiInfiniteP1LastComboId = p_fighter.m_currentComboId;
            s_antiInfiniteP1LastChainId = p_fighter.m_currentComboStep;
            s_antiInfiniteP1LastAttackId = p_fighter.m_currentAttackId;
        } else {
            s_antiInfiniteP2LastComboId = p_fighter.m_currentComboId;
            s_antiInfiniteP2LastChainId = p_fighter.m_currentComboStep;
            s_antiInfiniteP2LastAttackId = p_fighter.m_currentAttackId;
        }
    }

    /**
     *
     * @param p_fighterHit
     * @return true when the opponent's current attack is already recorded
     */
    public static boolean checkIfAttackIsAlreadyUsed(TKFighter p_fighterHit) {
        if (s_battleFighter1 == null || s_battleFighter2 == null) {
            return false;
        }


        TKFighter opponent = p_fighterHit == s_battleFighter2 ? s_battleFighter1 : s_battleFighter2;

        int tempFighterId = (opponent == s_battleFighter1 ? 0 : 1);
        int tempComboId = opponent.m_currentComboId;
        int tempChainId = opponent.m_currentComboStep;
        int tempAttackId = opponent.m_currentAttackId;
        /**
         * For each recorded attack check if this one was used
         */
        for (int i = 0; i < Math.min(s_attacksUsedCount, 30); i++) {
            antiInfiniteReadData(i);

            /**
             * In case the data is relative to the current Fighter proceed
             */
            if (tempFighterId == s_antiInfiniteTempFighterId) {
                if ((tempComboId == s_antiInfiniteTempComboId
                        || tempComboId == 0xff)
                        && tempChainId == s_antiInfiniteTempChainId
                        && tempAttackId == s_antiInfiniteTempAttackId) {
                    return true;
                }
            }

        }
        return false;
    }

    private static final int[] FORCE_MODE_BOSSES_OFFSET = {0, 3, 6, 9};
    public static final int FORCE_MODE_MAXIMUM_ENEMIES = 9;
    public static int s_fighterOffset[];
    public static int s_forceModeCurrentPlayer;
    public static int s_forceModeCurrentWorld;
    public static byte[][] s_stageDescription;
    public static int s_currentWorldLevelCount;
    public static int s_currentLevel;
    public static int s_currentStage;
    public static int s_currentLevelOffset;
    public static int s_enemiesLeft;
    public static byte[] s_currentLevelDescription;

    public static int s_forceModeFadingTimer;
    public static int s_forceModeFadingCurrentY;
    public static final int FORCE_MODE_FADE_IN_OUT_DURATION = 2000;
    public static final int TFM_ENNEMY_DEATH_TIMEOUT = 1500;
    public static boolean s_isGameEnd;
    public static boolean s_isGameOver;
    private static int s_forceModeStateTimer;

    /**
     * The number of lives the player has left
     */
    public static int s_forceModeLifesLeft = 3;

    public static GTKAnim s_chickenAnimation;

    public static int[] s_saveTekkenForceModeData = null;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID = 0;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP = 1;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD = 2;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL = 3;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE = 4;
    public static final int TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET = 5;
    public static final int TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT = 6;
    public static final int TEKKEN_FORCE_MODE_SAVE_TIME_SPENT = 7;
    public static final int SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA = 8;
    private static int FORCE_MODE_PORGRESSBAR_WIDTH = 0;
    private static final int FORCE_MODE_PROGRESSBAR_Y = 288;
    public static int s_chickenMessageTimer;
    public static final int CHICKEN_MESSAGE_DURATION = 2000;
    public static final int CHICKEN_MESSAGE_HEIGHT = 32;
    public static boolean s_isChickenActive;
    public static boolean s_isChickenVisible;
    public static int s_chickenTimer;
    public static boolean s_resetTFMData;

    public static final int CHICKEN_TIMEOUT = 3000;
    public static final int CHICKEN_BLINKING_TIME = 1000;
    public static final int CHICKEN_BLINKING_DELTA = 200;
    private static final int CHICKEN_BONUS_POINT = 30;
    private static final int CHICKEN_WIDTH = 32;
    private static final int CHICKEN_HEIGHT = 32;
    public static int s_hudComboX;
    public static int s_hudComboY;
    public static int s_hudComboCount;
    public static int s_hudComboTimer;
    public static AALTileset s_hudTileSet;
    public static final int TOP_HUD_HEIGHT = 40;
    public static final int BOTTOM_HUD_HEIGHT = 40;
    private static final int AVATARS_BOTTOM = 55;
    private static final int AVATAR_MARGIN = 25;
    private static final int TOP_FIGHTER_NAME_POS_Y = 65;
    private static final int SMALL_BOX = 0;
    private static final int LIFEBAR_LEFT = 1;
    private static final int LIFEBAR_RIGHT = 2;

    public static void rmsResetTFMData() {

        if (null == s_saveTekkenForceModeData) {
            s_saveTekkenForceModeData = new int[SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA];
        }
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = 100;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = 1;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = 3;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = 0;

        rmsSaveTFM();
    }

    public static void loadForceModeData() {

        if (null == s_saveTekkenForceModeData) {
            s_saveTekkenForceModeData = new int[SIZE_OF_TEKKEN_FORCE_MODE_SAVE_DATA];
        }

        if (s_resetTFMData) {
            rmsResetTFMData();
        } else {
            rmsLoadTFM();
            outputDebugString(" 111 world " + s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD]);
            s_selectedPlayer = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID];
            if (s_selectedPlayer == 7) {
                s_selectedPlayer++;
            }
        }

        s_forceModeCurrentPlayer = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID];
        s_forceModeCurrentWorld = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD];
        s_currentLevel = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL];
        s_currentStage = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE];
        s_currentLevelOffset = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET];
        s_forceModeLifesLeft = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT];
        s_currentForceModeScore = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT];
    }

    public static void saveForceModeData() {
        outputDebugString("TFM Saved stage " + s_currentStage);
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = s_mainFighter.m_healthPoints;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = s_forceModeCurrentWorld;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = s_currentLevel;
        /**
         * Save the first stage as default in any case
         */
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = s_forceModeLifesLeft;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = s_currentForceModeScore;

        rmsSaveTFM();
    }

    public static void saveForceModeDataForNextWorld() {
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_ID] = getSelectedPlayerId();
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP] = 100;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_WORLD] = s_forceModeCurrentWorld;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_LEVEL] = s_currentLevel;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CURRENT_STAGE_OFFSET] = 0;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_LIVES_LEFT] = 3;
        s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_TIME_SPENT] = s_currentForceModeScore;
        s_resetTFMData = false;
        rmsSaveTFM();
    }

    public static void initForceMode() {
        if (isForceModeNew) {
            isForceModeNew = false;
            s_forceModeLifesLeft = 3;
            rmsSaveInitialData();
        }
        loadForceModeData();

        FORCE_MODE_PORGRESSBAR_WIDTH = s_viewportWidth;

        s_stageDescription = IForceMode.FORCE_MODE_WORLDS_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld];
        s_currentWorldLevelCount = s_stageDescription.length - 1;

        s_fighterOffset = new int[3];
        s_fighterOffset[0] = 0;
        s_fighterOffset[1] = 3;
        s_fighterOffset[2] = 6;

        s_enemiesLeft = 0;

        /**
         * Load constant animations
         */
        try {
            s_chickenAnimation = GTKAnim.loadAnimation(16777329, 0);
        } catch (Exception e) {
            outputDebugString(e.toString());
        }

        initForceModeHUD(s_forceModeCurrentPlayer);
        TKFighter.initPool();
        initPhysics();
        initCamera();
        initFX();
        setEnviroment(s_backgroundLeft, s_backgroundY, s_backgroundTop, s_backgroundRight);
        updateCamera();

        setFont(0);

        s_enemies = new TKFighter[10];
        for (int i = 0; i < 3; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[0][0], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        for (int i = 3; i < 6; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[1][s_stageDescription[1].length - 1], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        for (int i = 6; i < 9; i++) {
            s_enemies[i] = TKFighter.createFighter(s_stageDescription[2][s_stageDescription[2].length - 1], 0, 0, 0);
            s_enemies[i].m_isActive = false;
            s_enemies[i].m_isAIControlled = true;
            s_enemies[i].m_queriedOrientation = -1;
            //Reset HP
            s_enemies[i].m_healthPoints = 10;
        }

        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]] = TKFighter.createFighter(s_stageDescription[s_currentWorldLevelCount][s_stageDescription[s_currentWorldLevelCount].length - 1], 0, 0, 0);
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_isActive = false;
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_isAIControlled = true;
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_queriedOrientation = -1;
        //Reset HP
        s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentWorldLevelCount]].m_healthPoints = 10;


        s_mainFighter = TKFighter.createFighter(s_forceModeCurrentPlayer, s_backgroundX, s_backgroundY, 0);
        s_mainFighter.m_healthPoints = s_saveTekkenForceModeData[TEKKEN_FORCE_MODE_SAVE_CHARACTER_CURRENT_HP];

        s_battleCollisionBuffer = new int[4];
        battleLoadResources();

        /**
         * Set the fight scale to normal
         */
        setGameSpeed(256);
        initForceModeState(0);
        s_isGameEnd = false;
        s_isGameOver = false;
    }

    public static void initLevel(int p_level) {

        switch (p_level) {
            case 1:
                s_currentLevelDescription = s_stageDescription[1];
                break;
            case 2:
                s_currentLevelDescription = s_stageDescription[2];
                break;
            case 3:
                s_currentLevelDescription = s_stageDescription[3];
                break;
        }

        s_currentLevel = p_level;
        cleanupBackground();
        initBackground(s_forceModeCurrentWorld);
        s_currentStage = 0;
        s_currentLevelOffset = 1;

        saveForceModeData();
    }

    public static boolean nextStage() {

        s_fighterOffset[0] = 0;
        s_fighterOffset[1] = 3;
        s_fighterOffset[2] = 6;
        s_currentStage++;
        if (s_currentStage < s_currentLevelDescription[0]) {
            s_currentLevelOffset += ((s_currentLevelDescription[s_currentLevelOffset] * 2) + 1);
            return true;
        } else {
            clearBodies();
            saveForceModeData();
            return false;
        }
    }

    public static void doCheat() {
        for (int i = 0; i < 10; i++) {
            if (s_enemies[i] != null) {
                s_enemies[i].m_healthPoints = 0;
                s_enemies[i].initState(20);
            }
        }
    }

    public static void updateForceMode() {

        s_chickenMessageTimer -= s_elapsedTimeClamped;
        if (s_chickenMessageTimer < 0) {
            s_chickenMessageTimer = 0;
        }

        if (s_tekkenForceModeState != 6) {
            if (s_mainFighter.m_healthPoints <= 0 && s_mainFighter.m_isOnGround && s_mainFighter.m_state != 20) {
                s_mainFighter.initState(20);
            }

            if (s_mainFighter.m_healthPoints <= 0 && s_mainFighter.m_isOnGround && s_mainFighter.m_state == 20
                    && s_mainFighter.hasAnimationStopped()
                    && s_tekkenForceModeState != 8
                    && s_tekkenForceModeState != 11) {
                if (s_forceModeLifesLeft > 0) {
                    initForceModeState(11);
                } else {
                    s_isGameOver = true;
                }
                return;
            }

            setCameraDestination(s_mainFighter.m_physicsData[0],
                    s_mainFighter.m_physicsData[1]);

            for (int i = 0; i < FORCE_MODE_MAXIMUM_ENEMIES; i++) {
                if (s_enemies[i].m_physicsData[0] < s_mainFighter.m_physicsData[0]) {
                    s_enemies[i].m_queriedOrientation = 1;
                } else {
                    s_enemies[i].m_queriedOrientation = -1;
                }
            }

            updateChicken();

            if (s_tekkenForceModeState != 6 && s_tekkenForceModeState != 2) {
                s_mainFighter.m_disableControls = true;
            } else {
                updatePhysics();
                TKFighter.updateFighters();
                s_mainFighter.m_disableControls = false;
            }
            updateCamera();
            updateBackground();
            updateHUD();
            updateFX();
        }

        updateForceModeState();
    }
}
