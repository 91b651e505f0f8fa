import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet
		implements IHSUser, IGamesStore {
	/** True if the music is enabled, otherwise false. */
	public static boolean isMusicEnabled;

	/** The clamped in game elapsed time. */
	public static int s_ingameElapsedTimeClamped;

	/** The ground level in physics coordinates. */
	public static int s_fpGroundLevel = 0;
	/** The ceiling level in physics coordinates. */
	public static int s_fpCeilingLevel = 0;
	/** The level of the left wall in physics coordinates. */
	public static int s_fpWallLeftLevel = 0;
	/** The level of the right wall in physics coordinates. */
	public static int s_fpWallRightLevel = 0;

	/** The camera Y coordinate relative to the map. */
	public static int s_cameraTop;
	/** The camera X coordinate relative to the map. */
	public static int s_cameraLeft;

	/** The Id of the first fighter. */
	public static int s_battleFighter1Id;
	/** The Id of the second fighter. */
	public static int s_battleFighter2Id;
	/** The id of the background. */
	public static int s_battleBackgroundId;
	/** How many rounds are needed to win the match. */
	public static int s_battleRoundsToWin;
	/** The time limit of each round. */
	public static int s_battleMaxTimer;
	/** If the battle timer is activated, it is true, othetwise it is false. */
	public static boolean s_isBattleTimerActivated;

	/** The current player's character. */
	public static TKFighter s_battleFighter1;
	/** The CPU's character. */
	public static TKFighter s_battleFighter2;
	/** The number of rounds the first player won. */
	public static int s_battleFighter1WonRounds;
	/** The number of rounds the second player won. */
	public static int s_battleFighter2WonRounds;
	/** The total elapsed time of the battle. */
	public static int s_battleTotalElapsedTime;
	/** The battle timer. */
	public static int s_battleTimer;
	/** True if the battle state is over. */
	public static boolean s_battleIsOver;
	/** The current round number. */
	public static int s_battleCurrentRound;
	/** The current battle state. */
	public static int s_battleState;
	/** The data neccessary to start the battle is loaded. */
	public static boolean s_battleLoaded;

	//forcemode data
	/** The main player entity. */
	public static TKFighter s_mainFighter;
	public static TKFighter[] s_enemies;

	/** The Tekken force mode state machine state. */
	public static int s_tekkenForceModeState;
	/**
	 * The position of the boss that has to be fought to proceed to the next
	 * level.
	 */
	private static final int[] FORCE_MODE_BOSSES_OFFSET = {0, 3, 6, 9};
	/** Offsets for the fighters in the level descriptions. */
	public static int[] s_fighterOffset;

	/** The player with which force mode is started. */
	public static int s_forceModeCurrentPlayer;
	/** The current world. */
	public static int s_forceModeCurrentWorld;
	/** The count of level for the current world. */
	public static int s_currentWorldLevelCount;
	/** The current level. */
	public static int s_currentLevel;
	public static int s_currentStage;
	/** The current offset in the level description. */
	public static int s_currentLevelOffset;
	/**
	 * The number of enemies in the current level. The level is completed when
	 * this counter is 0.
	 */
	public static int s_enemiesLeft;
	/** The current level descriptor. */
	public static byte[] s_currentLevelDescription;
	public static int s_forceModeFadingTimer;
	public static int s_forceModeFadingCurrentY;

	/** True when the last level of the world is completed, otherwise false. */
	public static boolean s_isGameEnd;
	public static boolean s_isGameOver;

	private static int s_forceModeStateTimer;
	public static int s_forceModeLifesLeft = 3;
	public static int[] s_saveTekkenForceModeData = null;

	public static int s_chickenMessageTimer;
	public static boolean s_isChickenActive;
	public static boolean s_isChickenVisible;

	/** The top of the boss fight level. */
	public static int s_backgroundTop;
	/** The position of the left wall in the boss fight level. */
	public static int s_backgroundLeft;
	/** The position of the right wall in the boss fight level. */
	public static int s_backgroundRight;
	public static int s_backgroundX;
	public static int s_backgroundY;

	public static int s_currentForceModeScore;

	/** The height of the font. */
	public static int s_fontHeight;
	/** The width of the visible screen area. */
	public static int s_viewportWidth;
	/** The height of the visible screen area. */
	public static int s_viewportHeight;
	/** The center of the X axes of the visible screen area. */
	public static int s_viewportCenterX;
	/** The center of the Y axes of the visible screen area. */
	public static int s_viewportCenterY;

	/**
	 * Switches the current state and executes some initialization routines.
	 *
	 * @param p_newState The new state.
	 */
	public static void initForceModeState(int p_newState) {
		s_tekkenForceModeState = p_newState;
		setSoftkey(-1, true);

		switch (p_newState) {
			case 0:
				addCollidable(s_mainFighter, 0);
				s_mainFighter.m_isActive = true;
				s_mainFighter.m_isAIControlled = false;
				s_mainFighter.m_isPracticeModeDummy = false;
				s_mainFighter.m_disableControls = true;
				s_mainFighter.m_queriedOrientation = 1;
				s_mainFighter.initState(0);
				s_isGameEnd = false;
				s_isGameOver = false;

				if (s_saveTekkenForceModeData[4] != 0 && s_currentLevel
						== s_saveTekkenForceModeData[3] && s_currentLevelDescription != null) {
					initBackground(s_forceModeCurrentWorld);
				} else {
					initLevel(s_currentLevel);
				}

				setEnviroment(s_backgroundLeft, s_backgroundY, s_backgroundTop, s_backgroundRight);
				s_forceModeFadingTimer = 2000;
				outputDebugString("intro");
				break;
			case 1:
				if (s_currentStage >= s_currentLevelDescription[0]) {
					initForceModeState(5);
					return;
				}
				s_currentLevelOffset = Math.max(s_currentLevelOffset, 1);
				for (int i = 0; i < s_currentLevelDescription[s_currentLevelOffset] * 2; i += 2) {
					final int spawnFighterId = s_fighterOffset[s_currentLevelDescription[s_currentLevelOffset + i + 1 + 1]]++;
					final int spawnPlace = s_currentLevelDescription[s_currentLevelOffset + i + 1];
					final int spawnFighterHP = s_currentLevelDescription[s_currentLevelOffset + i + 1 + 1];
					spawnFighter(spawnFighterId, spawnPlace, spawnFighterHP);
				}

				if (IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION.length > s_forceModeCurrentPlayer
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer].length > s_forceModeCurrentWorld
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld].length > s_currentLevel - 1
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld][s_currentLevel - 1].length > s_currentStage
						&& IForceMode.FORCE_MODE_CHICKEN_DESCRIPTION[s_forceModeCurrentPlayer][s_forceModeCurrentWorld][s_currentLevel - 1][s_currentStage]) {
					s_isChickenVisible = true;
					s_isChickenActive = true;
				}
				initForceModeState(2);
				outputDebugString("stage start");
				break;
			case 2:
				outputDebugString("battle");
				break;
			case 3:
				outputDebugString("stage end");
				if (nextStage()) {
					initForceModeState(1);
				} else {
					initForceModeState(4);
				}
				break;
			case 4:
				s_forceModeFadingCurrentY = 0;
				s_forceModeFadingTimer = 0;
				break;
			case 5:
				removeCollidable(s_mainFighter, 0);
				s_battleCurrentRound = 1;
				s_battleFighter1Id = s_forceModeCurrentPlayer;
				s_battleFighter2Id = s_currentLevelDescription[s_currentLevelDescription.length - 1];
				s_battleRoundsToWin = 1;
				s_battleFighter1WonRounds = 0;
				s_battleFighter2WonRounds = 0;
				s_battleMaxTimer = -1000;
				s_battleTotalElapsedTime = 0;
				s_battleIsOver = false;
				s_battleLoaded = true;
				s_battleFighter1 = s_mainFighter;
				s_battleFighter1.m_isAIControlled = false;
				s_battleFighter1.m_isPracticeModeDummy = false;
				s_battleFighter1.m_orientation = 1;
				s_battleFighter1.initState(0);
				addCollidable(s_battleFighter1, 0);
				s_battleFighter2 = s_enemies[FORCE_MODE_BOSSES_OFFSET[s_currentLevel]];
				s_battleFighter2.m_queriedOrientation = -1;
				s_battleFighter2.m_physicsData[0] = s_fpWallRightLevel;
				s_battleFighter2.m_isActive = true;
				s_battleFighter2.m_isAIControlled = true;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter2.m_orientation = -1;
				s_battleFighter2.m_healthPoints = 100;
				addCollidable(s_battleFighter2, 1);
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = false;
				initAntiInfinite();
				initHUD(s_battleFighter1Id, s_battleFighter2Id);
				setFightersToStartingPosition();
				battleInitState(1);
				break;
			case 8:
				stopMusic();
				s_forceModeLifesLeft--;
				setSoftkey(2, true);
				setSoftkey(3, false);
				saveForceModeData();
				break;
			case 9:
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
						default:
							break;
					}
					loadMusic(backgroundMusic, false);
					if (s_battleState != 10) {
						playMusic();
					}
				}
				clearBodies();
				s_enemiesLeft = 0;
				s_fighterOffset[0] = 0;
				s_fighterOffset[1] = 3;
				s_fighterOffset[2] = 6;
				s_mainFighter.m_healthPoints = 100;

				s_mainFighter.initState(0);
				s_mainFighter.m_physicsData[0] = s_backgroundX;
				s_mainFighter.m_physicsData[1] = s_backgroundY;

				saveForceModeData();
				setSoftkey(-1, true);
				setSoftkey(4, false);

				initForceModeState(12);
				break;
			case 10:
				s_isGameOver = true;
				break;
			case 11:
				s_forceModeFadingCurrentY = 0;
				s_forceModeFadingTimer = 0;
				break;
			default:
				break;
		}

		s_forceModeStateTimer = 0;
	}

	/** Updates the Tekken force mode state machine according to its state. */
	public static void updateForceModeState() {
		s_forceModeStateTimer += s_elapsedTimeClamped;

		switch (s_tekkenForceModeState) {
			case 0:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer < 0) {
					initForceModeState(1);
				}
				break;
			case 2:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_currentForceModeScore += s_ingameElapsedTimeClamped;
				removeDeadEnemies();

				if (s_enemiesLeft <= 0) {
					outputDebugString(" " + s_enemiesLeft);
					s_enemiesLeft = 0;
					initForceModeState(3);
				}
				if (s_mainFighter.m_healthPoints > 0) {
					if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0) {
						s_mainFighter.m_queriedOrientation = -1;
					} else if ((AALDevice.s_virtualKeysPressed & 0x4080) != 0) {
						s_mainFighter.m_queriedOrientation = 1;
					}
				}

				break;
			case 4:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > 2000) {
					initForceModeState(5);
				}
				break;
			case 5:
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 2000);
				if (s_forceModeFadingTimer < 0 && s_battleFighter2.m_physicsData[0] > getFighter2StartingPosX() << 8) {
					s_battleFighter2.m_queriedOrientation = -1;
					s_battleFighter2.initState(1);
				} else if (s_forceModeFadingTimer < 0) {
					s_battleFighter2.initState(0);
					initForceModeState(6);
				}

				break;
			case 6:
				updateBattle();
				if (s_battleIsOver) {
					if (s_battleFighter1 == getRoundWinner()) {
						s_currentForceModeScore += s_forceModeStateTimer;
						s_currentLevel++;
						if (s_currentLevel <= s_currentWorldLevelCount) {
							initForceModeState(7);
						} else {
							s_isGameEnd = true;
							saveForceModeData();
						}
					} else {
						s_isGameOver = true;
					}
				}

				break;
			case 7:
				s_battleFighter2.m_disableAI = true;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > 2000) {
					removeCollidable(s_battleFighter1, 0);
					removeCollidable(s_battleFighter2, 1);
					s_battleFighter2.m_isActive = false;
					s_battleFighter2 = null;
					initForceModeState(0);
				}
				break;
			case 8:
				// Continue countdown: times out or is declined, otherwise continues on request
				if (9999 - s_forceModeStateTimer < 0 || (AALDevice.s_virtualKeysPressed & 0x80000) != 0) {
					initForceModeState(10);
				} else if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0) {
					initForceModeState(9);
				}
				break;
			case 11:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer += s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer > 2000) {
					initForceModeState(8);
				}
				break;
			case 12:
				s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
				s_forceModeFadingTimer -= s_ingameElapsedTimeClamped;
				s_forceModeFadingCurrentY = linearInterpolate(0, s_viewportCenterY, s_forceModeFadingTimer, 1950);
				if (s_forceModeFadingTimer < 0) {
					initForceModeState(1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Spawns an fighter on given position.
	 *
	 * @param p_fighterId     The id index of the enemy.
	 * @param p_spawningPlace The place where the enemy will be spawned.
	 * @param p_fighterHP     The health class of the enemy.
	 */
	public static void spawnFighter(int p_fighterId, int p_spawningPlace, int p_fighterHP) {
		int l_fpRandomOffset = 0;

		s_enemiesLeft++;

		switch (p_fighterHP) {
			case 0:
				s_enemies[p_fighterId].m_healthPoints = 10;
				break;
			case 1:
				s_enemies[p_fighterId].m_healthPoints = 20;
				break;
			case 2:
				s_enemies[p_fighterId].m_healthPoints = 30;
				break;
			default:
				break;
		}

		s_enemies[p_fighterId].m_isActive = true;
		s_enemies[p_fighterId].m_disableAI = false;
		addCollidable(s_enemies[p_fighterId], 1);

		l_fpRandomOffset = getRandomInt(0, 3) * 32;

		switch (p_spawningPlace) {
			case 0:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallLeftLevel + l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpCeilingLevel;
				s_enemies[p_fighterId].initState(7);
				break;
			case 1:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallLeftLevel + l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpGroundLevel;
				s_enemies[p_fighterId].initState(0);
				break;
			case 2:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallRightLevel - l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpCeilingLevel;
				s_enemies[p_fighterId].initState(7);
				break;
			case 3:
				s_enemies[p_fighterId].m_physicsData[0] = s_fpWallRightLevel - l_fpRandomOffset;
				s_enemies[p_fighterId].m_physicsData[1] = s_fpGroundLevel;
				s_enemies[p_fighterId].initState(0);
				break;
			default:
				break;
		}
	}

	/** Removes dead enemies from the list. */
	public static void removeDeadEnemies() {
		for (int i = 0; i < 9; i++) {
			if (s_enemies[i].m_isActive && s_enemies[i].m_healthPoints <= 0
					&& s_enemies[i].m_state == 20
					&& s_enemies[i].m_isOnGround && s_enemies[i].m_stateTimer > 1500) {
				s_enemiesLeft--;
				s_enemies[i].m_isActive = false;
			} else if (s_enemies[i].m_isActive && s_enemies[i].m_healthPoints <= 0
					&& s_enemies[i].m_state == 20
					&& s_enemies[i].m_isOnGround && s_enemies[i].hasAnimationStopped()) {
				removeCollidable(s_enemies[i], 1);
			}
		}
	}

	/** Deactivates all enemies and removes them from the collision group. */
	public static void clearBodies() {
		for (int i = 0; i < 9; i++) {
			s_enemies[i].m_isActive = false;
			removeCollidable(s_enemies[i], 1);
		}
	}

	/** Draws the Tekken force mode state. */
	public static void drawForceMode() {
		switch (s_tekkenForceModeState) {
			case 0:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 1:
			case 2:
			case 3:
				drawBackground();
				drawChicken();
				drawEnemyHP();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawChickenTimer();
				drawForceModeHUD();

				drawProgressBar();
				drawWorldNumber();
				break;
			case 4:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 5:
				drawBackground();
				TKFighter.drawFighters();
				drawPhysics();
				drawHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 6:
				drawBattle();
				break;
			case 7:
				drawBattle();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 8:
				drawString(getLocalizedString(566) + " " + (9999 - s_forceModeStateTimer) / 1000,
						s_viewportCenterX, s_viewportCenterY, 1);
				drawString(getLocalizedString(612) + " " + (s_forceModeLifesLeft + 1),
						s_viewportCenterX, s_viewportCenterY + 2 * s_fontHeight, 1);
				break;
			case 11:
				drawBackground();
				TKFighter.drawFighters();
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			case 12:
				drawBackground();
				TKFighter.drawFighters();	
				drawFX();
				drawPhysics();
				drawForceModeHUD();

				//draw fade
				AALDevice.s_activeGraphics.setColor(0);
				AALDevice.s_activeGraphics.fillRect(0, 0, s_viewportWidth, s_forceModeFadingCurrentY);
				AALDevice.s_activeGraphics.fillRect(0, s_viewportHeight - s_forceModeFadingCurrentY, s_viewportWidth, s_forceModeFadingCurrentY);

				break;
			default:
				break;
		}


	}

	private static void drawChickenTimer() {
		if (s_chickenMessageTimer == 0) {
			return;
		}
		final String message = "+30 HP";
		final int posX = s_backgroundX - s_cameraLeft;
		final int posY = s_backgroundY - s_cameraTop;
		// The message floats upwards while its timer runs out
		final int offsetY = ((2000 - s_chickenMessageTimer) * 32) / 2000;

		setMenuYellowFont();
		drawString(message, posX, posY - offsetY, 33);
	}
}
