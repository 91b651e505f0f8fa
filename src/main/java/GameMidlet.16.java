import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

	public static int s_ingameState;
	public static int s_ingameElapsedTimeClamped;

	public static int s_fpWallLeftLevel = 0;
	public static int s_fpWallRightLevel = 0;
	public static int s_cameraLeft;
	public static int s_cameraRight;

	public static int s_battleFighter1Id;
	public static int s_battleFighter2Id;
	public static int s_battleFighter1OutfitId;
	public static int s_battleFighter2OutfitId;
	public static int s_battleBackgroundId;
	public static int s_battleRoundsToWin;
	public static int s_battleMaxTimer;
	public static boolean s_isBattleTimerActivated;

	public static TKFighter s_battleFighter1;
	public static TKFighter s_battleFighter2;

	public static int s_battleFighter1WonRounds;
	public static int s_battleFighter2WonRounds;

	public static int s_battleTotalElapsedTime; // in miliseconds
	public static int s_battleTimer; // in miliseconds
	public static AALTileset s_battleTilesetHudGreen;
	public static AALTileset s_battleTilesetHudRed;
	public static GTKAnim[] s_battleHudAnims;
	public static int[] s_battleHudAnimsWidth;

	public static final int[] ROUND_SFX = { 118, 119, 120, 121, 122, 123, 124, 125, 114 }; // ROUND ANNOUNCEMENTS, THE LAST ONE FOR THE FINAL ROUND
	public static final int FINAL_ROUND_SFX = ROUND_SFX.length - 1;

	public static int s_battleCurrentRound;

	public static final int BST_INIT = 0;
	public static final int BST_FIGHT_MID_DIALOG = 1;
	public static final int BST_INTRO_DEMO = 2;
	public static final int BST_FIGHT = 3;
	public static final int BST_ROUND_END = 4;
	public static final int BST_FINISH_HIM = 5;
	public static final int BST_CLEAN_SCREEN = 6;
	public static final int BST_KO_WIN = 7;
	public static final int BST_ROUND_VICTORY = 8;
	public static final int BST_FINISH_HIM_END = 9;
	public static final int BST_CUTSCENE_LOSES = 10;
	public static final int BST_CUTSCENE_WIN_SLOWDOWN = 11;
	public static final int BST_CUTSCENE_WINS = 12;
	public static final int BST_CUTSCENE_LOSES_IDLE = 13;
	public static final int BST_ROUND_VICTORY_IDLE = 14;
	public static final int BST_MATCH_VICTORY = 15;
	public static final int BST_POINT_TABLE_INIT = 16;
	public static final int BST_TIME_BONUS = 18;
	public static final int BST_RESET_FIGHTERS = 19;

	public static int s_battleState;
	public static int s_battleStateTimer;
	public static boolean s_battleLoaded;

	private static int s_battleFighter1FpXAdjustment;
	private static int s_battleFighter1FpYAdjustment;
	private static int s_battleFighter2FpXAdjustment;
	private static int s_battleFighter2FpYAdjustment;

	static int[] s_battleCollisionBuffer;

	public static AALTileset s_tableTiles;

	public static GTKAnim s_pointTableCoin;

	public static boolean s_isBattleSynchronized;

	public static int s_battleSyncAttempts;

	public static int s_remoteBattleState;

	private static int s_coinHeight = 0;

	private static int s_coinWidth = 0;

	public static int s_forceModeLifesLeft = 3;

	public static int s_backgroundTop;
	public static int s_backgroundLeft;
	public static int s_backgroundRight;
	public static int s_backgroundY;

	public static int s_currentArcadeModeScore;
	public static int s_currentForceModeScoreBonus;
	public static int s_currentStoryModeTimeScore;

	private static final int BLUETOOTH_MESSAGE_NULL = 0;
	private static final int BLUETOOTH_MESSAGE_UPDATE = 1;
	private static final int BLUETOOTH_LOST_CONNECTION = 4;

	public static int s_bluetoothLastSendTimer;

	public static int s_bluetoothTimer;

	public static void updateBattle() {
		if (!s_battleLoaded) {
			return;
		}
		if (s_ingameState == 4) {
			updateBluetoothTimer();
		}
		s_battleTotalElapsedTime += s_ingameElapsedTimeClamped;
		battleUpdateState();
		setEnviroment(Math.max(s_cameraLeft, s_backgroundLeft), s_backgroundY, s_backgroundTop, Math.min(s_cameraRight,
				s_backgroundRight));

		if (getRoundWinner() != null && (s_battleState == BST_KO_WIN || s_battleState == BST_ROUND_VICTORY)) {
			if (TKTextbox.isTextboxFinished())
				setCameraDestination(getRoundWinner().m_physicsData[0],
						getRoundWinner().m_physicsData[1]);
		} else if (s_battleState == BST_CUTSCENE_WINS || s_battleState == BST_CUTSCENE_LOSES) {
			setCameraDestination(s_battleFighter1.m_physicsData[0],
					s_battleFighter1.m_physicsData[1]);
		} else {
			if (TKTextbox.isTextboxFinished()){
				setCameraDestination(
						s_battleFighter1.m_physicsData[0]
								+ (s_battleFighter2.m_physicsData[0] - s_battleFighter1.m_physicsData[0])/2,
						s_battleFighter1.m_physicsData[1]
								+ (s_battleFighter2.m_physicsData[1] - s_battleFighter1.m_physicsData[1])/2
						);
			}
		}

		if (s_ingameState == 4) {
			checkLargeElapsedTime();
			// CONNECTED
			if (GTKBluetooth.isServer() && s_isBattleSynchronized) {
				// DRAINS THE PENDING INPUT DATA
				while (GTKBluetooth.dataAvailable()) {
					receiveBluetoothMessage(BLUETOOTH_MESSAGE_NULL);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				updateAntiInfinite();
				battleUpdateTimer();
				updateFightersOrientations();
				TKFighter.updateFighters();
				updatePhysics();
				applyFightersAdjustments();
				updateCamera();
				if (!versusModeCommunicationNotResponding()) {
					if (s_bluetoothTimer > s_bluetoothLastSendTimer + 40) {
						sendBluetoothMessage(BLUETOOTH_MESSAGE_UPDATE);
					}
				} else {
					sendBluetoothMessage(BLUETOOTH_LOST_CONNECTION);
				}
			}
			if (GTKBluetooth.isClient()) {
				updateCamera();
				// CONNECTED
				if (s_isBattleSynchronized) {
					if (!versusModeCommunicationNotResponding()) {
						sendBluetoothMessage(BLUETOOTH_MESSAGE_NULL);
					} else {
						sendBluetoothMessage(BLUETOOTH_LOST_CONNECTION);
					}
					while (GTKBluetooth.dataAvailable()) {
						receiveBluetoothMessage(BLUETOOTH_MESSAGE_UPDATE);
					}
				}
			}
			checkLargeElapsedTime();

			updateBackground();
			updateHUD();
			updateFX();
			TKTextbox.updateTextBox();
		} else {
			// NOT VERSUS MODE
			updateAntiInfinite();
			battleUpdateTimer();
			updateFightersOrientations();
			TKFighter.updateFighters();
			updateBackground();
			updatePhysics();
			applyFightersAdjustments();
			updateCamera();
			updateHUD();
			updateFX();
			TKTextbox.updateTextBox();
		}

	}

	private static void battleUpdateTimer() {
		if (s_isBattleTimerActivated) {
			if (s_battleTimer != -1000) {
				s_battleTimer -= s_ingameElapsedTimeClamped;
				if (s_battleTimer < 0)
					s_battleTimer = 0;
			}
		}
	}

	public static void updateFightersOrientations() {
		if (s_battleFighter1.m_physicsData[0] < s_battleFighter2.m_physicsData[0]) {
			s_battleFighter1.m_queriedOrientation = 1;
			s_battleFighter2.m_queriedOrientation = -1;
		} else {
			s_battleFighter1.m_queriedOrientation = -1;
			s_battleFighter2.m_queriedOrientation = 1;
		}
	}

	public static void applyFightersAdjustments() {
		int leftBorder = s_fpWallLeftLevel;
		int rightBorder = s_fpWallRightLevel;

		int fpFinalX1 = 0;
		int fpFinalX2 = 0;
		int fpExceed1 = 0;
		int fpExceed2 = 0;
		// CHECKS THE BORDERS OF THE MAP TO STOP THE CHARACTERS FROM GOING OUT OF BOUNDS
		if (s_battleFighter1FpXAdjustment != 0 || s_battleFighter1FpYAdjustment != 0) {
			s_battleFighter1.getCollisionBox(0, 0, s_battleCollisionBuffer, 0);
			int fpFighter1Left = s_battleCollisionBuffer[1] << 8;
			int fpFighter1Right = s_battleCollisionBuffer[2] << 8;
			if (s_battleFighter1FpXAdjustment > 0 && s_battleFighter1FpXAdjustment + fpFighter1Right > rightBorder) {
				fpExceed1 = s_battleFighter1FpXAdjustment;
			} else if (s_battleFighter1FpXAdjustment < 0 && s_battleFighter1FpXAdjustment + fpFighter1Left < leftBorder) {
				fpExceed1 = s_battleFighter1FpXAdjustment;
			}
		}

		if (s_battleFighter2FpXAdjustment != 0 || s_battleFighter2FpYAdjustment != 0) {
			s_battleFighter2.getCollisionBox(0, 0, s_battleCollisionBuffer, 0);
			int fpFighter2Left = s_battleCollisionBuffer[1] << 8;
			int fpFighter2Right = s_battleCollisionBuffer[2] << 8;
			if (s_battleFighter2FpXAdjustment > 0 && s_battleFighter2FpXAdjustment + fpFighter2Right > rightBorder) {
				fpExceed2 = s_battleFighter2FpXAdjustment;
			} else if (s_battleFighter2FpXAdjustment < 0 && s_battleFighter2FpXAdjustment + fpFighter2Left < leftBorder) {
				fpExceed2 = s_battleFighter2FpXAdjustment;
			}
		}

		fpFinalX1 = s_battleFighter1FpXAdjustment;
		fpFinalX2 = s_battleFighter2FpXAdjustment;
		// IF ONE PLAYER GOES OUT OF BOUNDS, THE OTHER IS PUSHED BACK THE SAME AMOUNT OF PIXELS
		if (fpExceed1 != 0) {
			fpFinalX2 -= fpExceed1;
		}
		if (fpExceed2 != 0) {
			fpFinalX1 -= fpExceed2;
		}

		if (fpFinalX1 != 0 || fpFinalX2 != 0) {
			forceMovement(s_battleFighter1, fpFinalX1, 0);
			forceMovement(s_battleFighter2, fpFinalX2, 0);
		}
		battleResetFighterAdjustment();
	}

	public static void battleSetFighterAdjustment(TKFighter p_fighter, int p_fpX, int p_fpY) {
		if (p_fighter == s_battleFighter1) {
			s_battleFighter1FpXAdjustment = p_fpX;
			s_battleFighter1FpYAdjustment = p_fpY;
		} else if (p_fighter == s_battleFighter2) {
			s_battleFighter2FpXAdjustment = p_fpX;
			s_battleFighter2FpYAdjustment = p_fpY;
		}
	}

	public static void battleResetFighterAdjustment() {
		s_battleFighter1FpXAdjustment = 0;
		s_battleFighter1FpYAdjustment = 0;
		s_battleFighter2FpXAdjustment = 0;
		s_battleFighter2FpYAdjustment = 0;
	}

	public static void drawBattle() {
		if (!s_battleLoaded) {
			return;
		}
		battleDrawState();
		drawAntiInfinite();
	}

	public static void noticeCombo(int p_comboCount, TKFighter p_fighter) {
	}

	public static void cleanupBattle() {
		cleanupMusic();
		TKFighter.cleanupPool();
		cleanupPhysics();
		cleanupCamera();
		cleanupBackground();
		cleanupHUD();
		cleanupFX();
		TKTextbox.cleanupTextBox();
		TKFighter.cleanupPool();

		s_battleLoaded = false;
		s_battleCollisionBuffer = null;
		s_battleHudAnims = null;
		s_battleHudAnimsWidth = null;
		s_battleTilesetHudGreen = null;
		s_battleTilesetHudRed = null;
		s_battleFighter1Id = 0;
		s_battleFighter2Id = 0;
		s_battleFighter1OutfitId = 0;
		s_battleFighter2OutfitId = 0;
	}

	public static void battleInitState(int p_newState) {
		battleCleanupState(s_battleState);

		TKFighter winner;
		switch (p_newState) {
		case BST_INIT:
			s_battleFighter1.m_disableControls = true;
			s_battleFighter2.m_disableControls = true;
			s_battleFighter1.m_disableAI = true;
			s_battleFighter2.m_disableAI = true;
			s_battleFighter1.m_currentPattern = -1;
			s_battleFighter2.m_currentPattern = -1;
			s_battleCurrentRound = 1;
			s_battleFighter1WonRounds = 0;
			s_battleFighter2WonRounds = 0;
			s_battleFighter1.m_healthPoints = 100;
			s_battleFighter2.m_healthPoints = 100;
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			s_battleTimer = s_battleMaxTimer;
			s_isBattleTimerActivated = false;
			setGameSpeed(256);
			setSoftkey(-1, true);
			setSoftkey(4, false);
			setFightersToStartingPosition();
			break;
		case BST_FIGHT_MID_DIALOG:
			if (s_ingameState == 4)
				resetBluetoothTimer();

			if (s_battleFighter1WonRounds + s_battleFighter2WonRounds < s_battleRoundsToWin * 2 - 2) {
				loadMusic(ROUND_SFX[s_battleFighter1WonRounds + s_battleFighter2WonRounds], true);
			} else {
				loadMusic(ROUND_SFX[FINAL_ROUND_SFX], true);
			}
			playMusic();

			setSoftkey(-1, true);
			setSoftkey(4, false);

			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			setFightersToStartingPosition();
			resetComboDisplay();

			break;
		case BST_INTRO_DEMO:
			setFightersToStartingPosition();
			break;
		case BST_FIGHT:
			initLightning();
			break;
		case BST_ROUND_END:
			if (s_ingameState == 4) {
				s_battleFighter1.m_disableAI = true;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = false;
				s_battleFighter1.m_isAIControlled = false;
				s_battleFighter2.m_isAIControlled = false;
				s_battleFighter1.m_healthPoints = 100;
				s_battleFighter2.m_healthPoints = 100;
				s_battleFighter1.resetAttackBuffer();
				s_battleFighter2.resetAttackBuffer();
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = true;
				setGameSpeed(256);
			} else if (s_ingameState != 2) {
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = false;
				s_battleFighter1.m_disableAI = false;
				s_battleFighter2.m_disableAI = false;
				s_isBattleTimerActivated = true;
			} else {
				s_battleFighter1.m_disableControls = false;
				s_battleFighter2.m_disableControls = true;
				s_battleFighter1.m_disableAI = false;
				s_battleFighter2.m_disableAI = true;
				s_battleFighter2.m_isAIControlled = false;
				s_battleFighter1.m_isPracticeModeDummy = false;
				s_battleFighter2.m_isPracticeModeDummy = true;
				s_battleFighter1.m_currentPattern = -1;
				s_battleFighter2.m_currentPattern = -1;
				s_battleCurrentRound = 1;
				s_battleFighter1WonRounds = 0;
				s_battleFighter2WonRounds = 0;
				s_battleFighter1.m_healthPoints = 100;
				s_battleFighter2.m_healthPoints = 100;
				s_battleFighter1.resetAttackBuffer();
				s_battleFighter2.resetAttackBuffer();
				s_battleTimer = s_battleMaxTimer;
				s_isBattleTimerActivated = true;
				setGameSpeed(256);
			}
			setFightersToStartingPosition();
			break;
		case BST_FINISH_HIM:
			setGameSpeed(76);
			s_isBattleTimerActivated = false;

			winner = getRoundWinner();

			if (winner != null) {
				if (winner.m_healthPoints >= 100) {
					winner.m_currentPoints += 500;
				} else {
					winner.m_currentPoints += 1 * winner.m_healthPoints;
				}
				if (s_battleTimer > 0) {
					winner.m_currentPoints += s_battleTimer * 10 / 1000;
				}
			}
			break;
		case BST_CLEAN_SCREEN:
			s_isBattleTimerActivated = false;

			s_battleFighter1.m_disableControls = true;
			s_battleFighter2.m_disableControls = true;
			s_battleFighter1.m_disableAI = true;
			s_battleFighter2.m_disableAI = true;
			s_battleFighter1.resetState();
			s_battleFighter2.resetState();
			break;
		case BST_KO_WIN:
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			resetComboDisplay();
			winner = getRoundWinner();
			if (winner != null) {
				winner.initState(27);
				if (winner == s_battleFighter1) {
					if (s_ingameState == 4 && !GTKBluetooth.isServer()) {
						if (GTKBluetooth.isClient()) {
							loadMusic(131, true);
							playMusic();
						}
					} else {
						loadMusic(132, true);
						playMusic();
					}
					s_battleFighter1WonRounds++;
				} else if (winner == s_battleFighter2) {
					if (s_ingameState == 4 && !GTKBluetooth.isServer()) {
						if (GTKBluetooth.isClient()) {
							loadMusic(132, true);
							playMusic();
						}
					} else {
						loadMusic(131, true);
						playMusic();
					}
					s_battleFighter2WonRounds++;
				}
			}
			break;
		case BST_ROUND_VICTORY:
			if (s_ingameState != 3) {
				stopMusic();
			}

			// ACUMULAT SCORE TOTALS
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			winner = getRoundWinner();
			if (winner == s_battleFighter1) {
				switch (s_ingameState) {
				case 0:
					s_currentArcadeModeScore += s_battleFighter1.m_totalPoints;
					break;
				case 1:
					s_currentStoryModeTimeScore += s_battleFighter1.m_totalPoints;
					break;
				case 3:
					s_currentForceModeScoreBonus += s_battleFighter1.m_totalPoints;
					break;
				default:
					break;
				}
			}
			break;
		case BST_FINISH_HIM_END:
			setGameSpeed(256);
			s_battleFighter1.initState(0);
			s_battleFighter1.m_healthPoints = 100;

			s_battleFighter2.initState(0);
			s_battleFighter2.m_healthPoints = 100;

			setFightersToStartingPosition();
			s_battleCurrentRound++;
			s_battleTimer = s_battleMaxTimer;
			break;
		case BST_CUTSCENE_LOSES:
			setSoftkey(2, true);
			setSoftkey(3, false);
			stopMusic();
			if (s_ingameState == 3 && s_forceModeLifesLeft > 0)
				s_forceModeLifesLeft--;
			s_battleFighter1.initState(20);
			s_battleFighter2.initState(27);
			setFightersToStartingPosition();

			break;
		case BST_CUTSCENE_WIN_SLOWDOWN:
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
			playMusic();

			s_battleFighter1.initState(0);
			s_battleFighter2.initState(0);
			break;
		case BST_CUTSCENE_WINS:
			s_battleFighter2.initState(27);
			break;
		case BST_CUTSCENE_LOSES_IDLE:
			setSoftkey(7, true);
			setSoftkey(4, false);

			TKTextbox.launchTextBox(0);
			break;
		case BST_ROUND_VICTORY_IDLE:
			setSoftkey(7, true);
			setSoftkey(4, false);

			TKTextbox.launchTextBox(1);
			break;
		case BST_MATCH_VICTORY:
			TKTextbox.launchTextBox(2);
			break;
		case BST_POINT_TABLE_INIT:
			int[] coinSize = new int[4];
			s_pointTableCoin.computeGlobalBoundingBox(s_tableTiles, 0, coinSize, 0);
			s_coinHeight = coinSize[3] - coinSize[1];
			s_coinWidth = coinSize[2] - coinSize[0];
			handleRewardSystemEvent(0);
			setSoftkey(0, true);
			setSoftkey(4, false);
			resetComboDisplay();
			break;
		case BST_TIME_BONUS:
			s_battleFighter1.resetAttackBuffer();
			s_battleFighter2.resetAttackBuffer();
			s_battleFighter1WonRounds += 1;
			s_battleFighter2WonRounds += 1;
			break;
		case BST_RESET_FIGHTERS:
			s_isBattleSynchronized = false;
			s_remoteBattleState = -1;
			s_battleSyncAttempts = 0;
			break;
		default:
			break;
		}
		s_battleState = p_newState;
		s_battleStateTimer = 0;
	}

	public static boolean timeOverDetected() {
		return s_battleTimer == 0;
	}

	public static boolean KOdetected() {
		return (s_battleFighter1.m_healthPoints <= 0 || s_battleFighter2.m_healthPoints <= 0);
	}

}
