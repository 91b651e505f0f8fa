import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
    public static boolean isMusicEnabled;
    public static int s_ingameState;
    public static int s_ingameSubState;
    public static int s_ingameSubStateTimer;
    public static int s_arcadeModeCurrentFight;
    public static int s_arcadeModeTotalFightsToAchieve;
    public static int s_allModesPlayerOutfitId;
    public static int s_arcadeModePlayerFighterId;
    public static int[] s_arcadeModeWalkthrough;
    public static int s_arcadeModeCpuFighterId;
    public static int s_storyModeCurrentFight;
    public static int s_storyModePlayerFighterId;
    public static int s_storyModeCpuFighterId;
    public static int s_ingameElapsedTimeClamped;

    // Ingame time scale in 8.8 fixed point (256 = normal speed)
    public static int s_fpIngameTimeMultiplayer = 256;
    public static boolean s_isIngamePaused = false;
    public static boolean s_isEndingScreenDrawn;
    public static int s_selectedTimer = 60;
    public static int s_battleRounds = 2;
    public static int s_characterSelectionState;
    public static boolean s_isCPUSelectedAtRandom;
    static int s_availableCharacters = 65535;
    public static int s_battleFighter1Id;
    public static int s_battleFighter2Id;
    public static int s_battleFighter1OutfitId;
    public static int s_battleFighter2OutfitId;
    public static int s_battleBackgroundId;
    public static int s_battleRoundsToWin;
    public static int s_battleMaxTimer;
    public static TKFighter s_battleFighter1;
    public static boolean s_battleIsOver;
    public static int s_forceModeCurrentWorld;
    public static int s_currentLevel;
    public static int s_currentStage;
    public static boolean s_isGameEnd;
    public static boolean s_isGameOver;
    public static int s_forceModeLifesLeft = 3;
    public static int s_highscoreState;
    public static final int[][] FIGHTERS_WALKTHROUGH = {GameMidlet.PAUL_WT, GameMidlet.LAW_WT, GameMidlet.JIN_WT,
            GameMidlet.KING_WT, GameMidlet.NINA_WT, GameMidlet.LING_WT, GameMidlet.YOSHIMITSU_WT, GameMidlet.KAZUYA_WT};

    public static void prepareArcadeModeWalkthrough(int p_chosenFighterId) {
        int bossFighter = 7;
        if (p_chosenFighterId == 7 || p_chosenFighterId == 8) {
            bossFighter = 2;
        }
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            boolean opponentFound = false;
            int randomFighter = -1;
            while (!opponentFound) {
                randomFighter = getRandomInt(0, 7);
                if (i == s_arcadeModeWalkthrough.length - 1) {
                    randomFighter = bossFighter;
                    opponentFound = true;
                    continue;
                }
                opponentFound = randomFighter != p_chosenFighterId && randomFighter != bossFighter
                        && !fighterExistsInArcadeWalkthrough(randomFighter) && randomFighter != 7;
            }
            s_arcadeModeWalkthrough[i] = randomFighter;
        }
    }

    public static void clearArcadeModeWalkthrough() {
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            s_arcadeModeWalkthrough[i] = -1;
        }
    }

    public static boolean fighterExistsInArcadeWalkthrough(int p_fighterId) {
        for (int i = 0; i < s_arcadeModeWalkthrough.length; i++) {
            if (s_arcadeModeWalkthrough[i] == p_fighterId) {
                return true;
            }
        }
        return false;
    }

    public static void ingameUpdateState() {
        switch (s_ingameState) {
            default:
                if (s_isIngamePaused) {
                    ingameMenuUpdate();
                    s_ingameElapsedTimeClamped = 0;
                    return;
                }
                s_ingameElapsedTimeClamped = (int) ((long) (s_elapsedTimeClamped * s_fpIngameTimeMultiplayer) >> 8);
                switch (s_ingameState) {
                    default:
                        ingameUpdateSubState();
                        return;
                }
        }
    }

    public static void ingameDrawState() {
        switch (s_ingameState) {
            default:
                ingameDrawSubState();
                if (s_isIngamePaused) {
                    ingameMenuDraw();
                    return;
                }
                return;
        }
    }

    public static void ingameInitSubState(int p_ingameNewSubState) {
        ingameCleanupSubState(s_ingameSubState);
        switch (p_ingameNewSubState) {
            case 0:
                int arcadeModeOpponent;
                setSoftkey(-1, true);
                setSoftkey(5, false);
                arcadeModeOpponent = -1;
                if (s_arcadeModePlayerFighterId != -1) {
                    arcadeModeOpponent = s_arcadeModeWalkthrough[s_arcadeModeCurrentFight];
                }
                resetAvailableCharacters();
                for (int i = 0; i < s_arcadeModeCurrentFight; i++) {
                    int deadFighterId = s_arcadeModeWalkthrough[i];
                    s_availableCharacters &= ~(1 << deadFighterId);
                    if (deadFighterId == 7) {
                        s_availableCharacters &= ~(1 << (deadFighterId + 1));
                    }
                }
                s_isCPUSelectedAtRandom = true;
                initCharacterSelectionScreen(s_arcadeModePlayerFighterId, -1, arcadeModeOpponent);
                break;
            case 20:
                s_arcadeModePlayerFighterId = getSelectedPlayerId();
                s_arcadeModeCpuFighterId = getSelectedCPUId();
                s_battleMaxTimer = s_selectedTimer * 1000;
                s_battleRoundsToWin = s_battleRounds;
                s_battleFighter1Id = s_arcadeModePlayerFighterId;
                s_battleFighter2Id = s_arcadeModeCpuFighterId;
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 0;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                playMusic();
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 40:
                initEndingScreen(getSelectedPlayerId(), 0, false);
                break;
            case 50:
                setSoftkey(0, true);
                setSoftkey(-1, false);
                handleRewardSystemEvent(3);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 60:
                int storyModeOpponent;
                setSoftkey(-1, true);
                setSoftkey(5, false);
                storyModeOpponent = -1;
                if (s_storyModePlayerFighterId != -1) {
                    storyModeOpponent = FIGHTERS_WALKTHROUGH[s_storyModePlayerFighterId][s_storyModeCurrentFight];
                }
                resetAvailableCharacters();
                s_isCPUSelectedAtRandom = true;
                initCharacterSelectionScreen(s_storyModePlayerFighterId, -1, storyModeOpponent);
                break;
            case 80:
                s_storyModePlayerFighterId = getSelectedPlayerId();
                s_storyModeCpuFighterId = getSelectedCPUId();
                s_battleMaxTimer = s_selectedTimer * 1000;
                s_battleRoundsToWin = s_battleRounds;
                s_battleFighter1Id = s_storyModePlayerFighterId;
                s_battleFighter2Id = s_storyModeCpuFighterId;
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 1;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_battleBackgroundId) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 100:
                initEndingScreen(getSelectedPlayerId(), 1, false);
                break;
            case 110:
                setSoftkey(0, true);
                setSoftkey(-1, false);
                handleRewardSystemEvent(2);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 120:
                setSoftkey(0, true);
                setSoftkey(1, false);
                resetAvailableCharacters();
                s_isCPUSelectedAtRandom = false;
                initCharacterSelectionScreen(-1, -1, -1);
                break;
            case 130:
                s_battleMaxTimer = -1000;
                s_battleRoundsToWin = 1;
                s_battleFighter1Id = getSelectedPlayerId();
                s_battleFighter2Id = getSelectedCPUId();
                s_battleFighter1OutfitId = s_allModesPlayerOutfitId;
                s_battleFighter2OutfitId = 0;
                s_battleBackgroundId = getRandomInt(0, 2);
                initBattle();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_battleBackgroundId) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 140:
                setSoftkey(0, true);
                setSoftkey(5, false);
                s_isCPUSelectedAtRandom = true;
                resetAvailableCharacters();
                initCharacterSelectionScreen(-1, -1, -1);
                break;
            case 150:
                initForceMode();
                if (isMusicEnabled) {
                    int backgroundMusic = 130;
                    switch (s_forceModeCurrentWorld) {
                        case 0:
                            backgroundMusic = 127;
                            break;
                        case 1:
                            backgroundMusic = 128;
                            break;
                        case 2:
                            backgroundMusic = 129;
                            break;
                    }
                    loadMusic(backgroundMusic, false);
                    playMusic();
                }
                setSoftkey(-1, true);
                setSoftkey(4, false);
                break;
            case 160:
                initEndingScreen(getSelectedPlayerId(), 2, false);
                break;
            case 170:
                setSoftkey(-1, true);
                setSoftkey(-1, false);
                if (s_forceModeCurrentWorld < 2) {
                    s_isGameEnd = false;
                    s_forceModeCurrentWorld++;
                    s_currentLevel = 1;
                    s_currentStage = 0;
                    saveForceModeDataForNextWorld();
                    ingameInitSubState(150);
                    return;
                }
                setSoftkey(0, true);
                setSoftkey(-1, false);
                initMenu();
                initHighscore();
                initHighScoreState(9);
                break;
            case 180:
                s_battleFighter1Id = getLobbyValueFromData((byte) 0);
                s_battleFighter2Id = getLobbyValueFromData((byte) 1);
                s_battleRoundsToWin = getLobbyValueFromData((byte) 2);
                s_battleMaxTimer = getLobbyValueFromData((byte) 4);
                s_battleBackgroundId = getLobbyValueFromData((byte) 3);
                initBattle();
                resetBluetoothTimer();
                break;
        }
        s_ingameSubStateTimer = 0;
        s_ingameSubState = p_ingameNewSubState;
    }

    public static void ingameUpdateSubState() {
        int maxFights;
        s_ingameSubStateTimer += s_ingameElapsedTimeClamped;
        switch (s_ingameSubState) {
            case 0:
                if (s_characterSelectionState == 6) {
                    ingameInitSubState(20);
                    break;
                }
                break;
            case 20:
                if (s_battleIsOver) {
                    if (s_battleFighter1 == getRoundWinner()) {
                        s_arcadeModeCurrentFight++;
                        if (s_arcadeModeCurrentFight == s_arcadeModeTotalFightsToAchieve) {
                            ingameInitSubState(50);
                            break;
                        } else {
                            ingameInitSubState(0);
                            break;
                        }
                    } else {
                        ingameInitSubState(40);
                        break;
                    }
                }
                break;
            case 50:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), 0, true);
                    break;
                }
                break;
            case 60:
                if (s_characterSelectionState == 6) {
                    ingameInitSubState(80);
                    break;
                }
                break;
            case 80:
                maxFights = FIGHTERS_WALKTHROUGH[s_storyModePlayerFighterId].length;
                if (s_battleIsOver) {
                    if (s_battleFighter1 == getRoundWinner()) {
                        s_storyModeCurrentFight++;
                        if (s_storyModeCurrentFight == maxFights) {
                            ingameInitSubState(110);
                            break;
                        } else {
                            ingameInitSubState(60);
                            break;
                        }
                    } else {
                        ingameInitSubState(100);
                        break;
                    }
                }
                break;
            case 110:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), 1, true);
                    break;
                }
                break;
            case 120:
                if (s_characterSelectionState == 6) {
                    ingameInitSubState(130);
                    break;
                }
                break;
            case 140:
                if (s_characterSelectionState == 6) {
                    ingameInitSubState(150);
                    break;
                }
                break;
            case 170:
                if (s_highscoreState != 9 && !s_isEndingScreenDrawn) {
                    initEndingScreen(getSelectedPlayerId(), 2, true);
                    break;
                }
                break;
            case 190:
                if (s_ingameSubStateTimer > 5000 || AALDevice.s_virtualKeysPressed != 0) {
                    outgameInitState(2);
                    break;
                }
                break;
        }
        switch (s_ingameSubState) {
            case 0:
                updateCharacterSelectionScreen();
                return;
            case 20:
                updateBattle();
                return;
            case 40:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 50:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 60:
                updateCharacterSelectionScreen();
                return;
            case 80:
                updateBattle();
                return;
            case 100:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 110:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 120:
                updateCharacterSelectionScreen();
                return;
            case 130:
                updateBattle();
                return;
            case 140:
                updateCharacterSelectionScreen();
                return;
            case 150:
                updateForceMode();
                if (s_isGameOver) {
                    if (s_forceModeLifesLeft <= 0) {
                        rmsResetTFMData();
                    }
                    ingameInitSubState(160);
                }
                if (s_isGameEnd) {
                    ingameInitSubState(170);
                    return;
                }
                return;
            case 160:
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 170:
                if (s_highscoreState == 9) {
                    s_ingameSubStateTimer = 0;
                    updateHighscore();
                }
                if (s_isEndingScreenDrawn) {
                    updateEndingScreen();
                    return;
                }
                return;
            case 180:
                updateBattle();
                return;
            default:
                return;
        }
    }

    public static void ingameCleanupSubState(int p_ingameCleanupSubState) {
        switch (p_ingameCleanupSubState) {
            case 0:
                cleanupCharacterSelectionScreen();
                return;
            case 20:
                cleanupBattle();
                return;
            case 40:
                cleanupEndingScreen();
                return;
            case 50:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 60:
                cleanupCharacterSelectionScreen();
                return;
            case 80:
                cleanupBattle();
                return;
            case 100:
                cleanupEndingScreen();
                return;
            case 110:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 120:
                cleanupCharacterSelectionScreen();
                return;
            case 130:
                cleanupBattle();
                return;
            case 140:
                cleanupCharacterSelectionScreen();
                return;
            case 150:
                cleanupForceMode();
                return;
            case 160:
                cleanupEndingScreen();
                return;
            case 170:
                cleanupHighscore();
                cleanupEndingScreen();
                return;
            case 180:
                cleanupBattle();
                return;
            default:
                return;
        }
    }

    public static final int[] WINNER_TILESET = {67108909, 150994991, 50331693, 117440554, 134217775, 83886125, 167772206,
            100663341};
    public static final int[] WINNER_IDLE_ANIMATION = {67108875, 150994955, 50331659, 117440523, 134217740, 83886092,
            167772171, 100663307};
    public static final int[] WINNER_CUSTOM_ANIMATION = {67108891, 150994974, 50331676, 117440540, 134217758, 83886111,
            167772189, 100663324};
    public static final int[] WINNER_WIN_POSE_ANIMATION = {67108906, 150994989, 50331691, 117440552, 134217773,
            83886123, 167772204, 100663339};
    public static final int[] LOSER_HIT_HIGH_ANIMATION = {67108872, 150994952, 50331656, 117440520, 134217737,
            83886088, 167772168, 100663304};
    public static final int[] LOSER_AIR_HIT_ANIMATION = {67108870, 150994950, 50331654, 117440518, 134217735, 83886086,
            167772166, 100663302};
    public static final int[] LOSER_LYING_ANIMATION = {67108881, 150994961, 50331665, 117440529, 134217746, 83886098,
            167772177, 100663313};
    public static final int[] LOSER_STAND_UP_ANIMATION = {67108886, 150994967, 50331671, 117440534, 134217752,
            83886105, 167772183, 100663319};
    public static final int ENDING_ARCADE_MODE = 0;
    public static final int ENDING_STORY_MODE = 1;
    public static final int ENDING_FORCE_MODE = 2;
    public static final int SCROLLING_SPEED = 32;
    public static final int INGAME_PAUSE_MENU_ITEM_TYPE_OPTION = 0;
    public static final int INGAME_PAUSE_MENU_ITEM_TYPE_SWITCHER = 1;
    public static final int INGAME_PAUSE_MENU_OPTION_RESUME = 0;
    public static final int INGAME_PAUSE_MENU_OPTION_HELP = 1;
    public static final int INGAME_PAUSE_MENU_OPTION_SOUND = 2;
    public static final int INGAME_PAUSE_MENU_OPTION_VIBRATIONS = 3;
    public static final int INGAME_PAUSE_MENU_OPTION_MAIN_MENU = 4;
    public static final int INGAME_PAUSE_MENU_OPTION_TRAINING = 5;
    public static final int INGAME_PAUSE_MENU_OPTION_QUIT = 7;
    public static final int INGAME_PAUSE_MENU_OPTION_CHARACTER = 6;
    public static final int INGAME_PAUSE_MENU_STATE_MAIN = 0;
    public static final int INGAME_PAUSE_MENU_STATE_HELP = 1;
    public static final int INGAME_PAUSE_MENU_STATE_TRAINING = 2;
    public static final int INGAME_PAUSE_MENU_STATE_CONFIRMATION_QUIT = 3;
    public static final int INGAME_PAUSE_MENU_STATE_CONFIRMATION_MENU = 4;
    public static int s_ingamePauseMenuState;
}
