import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {

	// current game mode
	public static int s_ingameState;

	public static int MENU_YELLOW_BALL_SPACING_X = 0;

	// ling
	public static int s_lingCurrentY;

	// logo
	public static int s_logoCurrentX;

	// menu backgrounds
	public static AALTileset s_menuBackgroundLing;
	public static AALTileset s_menuBackgroundLogo;

	// menu
	public static AALTileset s_menuOptions;
	public static GTKAnim[] s_menuAnimations = new GTKAnim[6];

	// highscore points table
	public static AALTileset s_tableTiles;
	public static GTKAnim s_pointTableCoin;
	public static int s_pointTableWidth;
	public static int s_pointTableHeight;

	public static int s_highscoreState;
	public static int s_highscoreStateTimer;

	public static int[][] s_highscores;
	public static String[][] s_highscoresInitials;

	public static int s_highscoreCurrentSelectedItem;
	public static int s_highscoreCurrentTable;

	public static int[] s_mainMenuItems;

	public static int s_highScoreResult;
	public static long s_timeStartOfConnection;

	public static String[][] s_formattedHighScoreResult;

	public static final String[] TMP_HIGHSCORE_TXT = new String[14];

	public static byte[] s_highscoreName;
	public static int s_higscoresCurrentLetter;

	public static final int[] HIGHSCORE_RANKING_HEADER = { 9, 10, 11, 12 };

	public static int s_currentArcadeModeScore;
	public static int s_currentForceModeScore;
	public static int s_currentForceModeScoreBonus;
	public static int s_currentStoryModeTimeScore;
	public static int s_bestArcadeModeScore;
	public static int s_bestStoryModeScore;
	public static int s_bestForceModeTime;

	public static int s_bestPendingArcadeModeScore;
	public static int s_bestPendingStoryModeScore;
	public static int s_bestPendingForceModeTime;

	public static int s_highscoreTableWidth;
	public static int s_highscoreTableHeight;

	public static int s_fontHeight;
	public static int s_viewportLeft;
	public static int s_viewportWidth;
	public static int s_viewportHeight;
	public static int s_viewportCenterX;
	public static int s_viewportCenterY;

	public static void drawHighscore() {
		drawHighscoreState();
	}

	public static void drawHighscoreState() {
		String tmpText;
		String tmpText2;
		int tmp, tmp2;
		int v2, v3;

		// check the state
		switch (s_highscoreState) {
		case 0: // main

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			setMenuYellowFont();

			drawString(getLocalizedString(531), s_viewportWidth - 9, 25, Graphics.BOTTOM | Graphics.RIGHT);

			int offsetY = 110 + 24;

			setFont(0);

			// check pointer position
			for (int i = 0; i < s_mainMenuItems.length; i++) {
				int j = i;

				if (AALDevice.s_pointerY > offsetY && AALDevice.s_pointerY < offsetY + 18) {
					s_highscoreCurrentSelectedItem = i;
				}

				if (j != s_highscoreCurrentSelectedItem) {
					drawString(TMP_HIGHSCORE_TXT[s_mainMenuItems[i]], 15, offsetY, Graphics.TOP | Graphics.LEFT);
				} else {
					// fill background
					setColor(0x000000);
					setMenuYellowFont();
					AALDevice.s_activeGraphics.fillRect(s_viewportLeft, offsetY + s_fontHeight - 18, s_viewportWidth,
							18);
					// draw ball
					s_menuAnimations[5].drawInstance(1, s_menuOptions,
							6 + MENU_YELLOW_BALL_SPACING_X, offsetY + s_fontHeight, 0);

					// draw item text
					drawString(TMP_HIGHSCORE_TXT[s_mainMenuItems[i]], 15, offsetY, Graphics.TOP | Graphics.LEFT);

					setFont(0);
				}

				offsetY += 18;
			}

			break;

		case 1: // local table

			setFont(0);

			// draw headline
			drawString(TMP_HIGHSCORE_TXT[HIGHSCORE_RANKING_HEADER[s_highscoreCurrentTable]], s_viewportWidth - 9, 25,
					Graphics.BOTTOM | Graphics.RIGHT);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			// draw table
			AALDevice.s_activeGraphics.setColor(0x252525);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_highscoreTableWidth) / 2,
					57, s_highscoreTableWidth, s_highscoreTableHeight);

			AALDevice.s_activeGraphics.setColor(0x393939);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_highscoreTableWidth) / 2,
					57, s_highscoreTableWidth * 3 / 5, s_highscoreTableHeight);

			drawSimpleFrame((s_viewportWidth - s_highscoreTableWidth) / 2, 57,
					s_highscoreTableWidth, s_highscoreTableHeight);

			tmp = 57 + s_fontHeight / 2;

			v2 = 57 + s_highscoreTableHeight / 2;
			drawString("<", 0, v2, Graphics.VCENTER | Graphics.LEFT);
			drawString(">", s_viewportWidth, v2, Graphics.VCENTER | Graphics.RIGHT);

			if (s_highscoreCurrentTable == 2 || s_highscoreCurrentTable == 3) {
				if (s_highscoreCurrentTable != 2) {
					for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
						int fighterId = Integer.parseInt(s_highscoresInitials[s_highscoreCurrentTable][i]);

						drawString((i + 1) + ".  " + getFighterName(fighterId), 20, tmp, Graphics.TOP | Graphics.LEFT);

						drawString("" + s_highscores[s_highscoreCurrentTable][i], 150, tmp, Graphics.TOP
								| Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				} else {
					for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
						int tmpValue = s_highscores[s_highscoreCurrentTable][i];

						tmpText = (i + 1) + ".  " + s_highscoresInitials[s_highscoreCurrentTable][i];

						// hours:minutes:seconds
						tmpText2 = "" + tmpValue / 3600000 + ":" + (tmpValue % 3600000) / 60000 + ":"
								+ (tmpValue % 60000) / 1000;

						drawString(tmpText, 20, tmp, Graphics.TOP | Graphics.LEFT);

						drawString(tmpText2, 150, tmp, Graphics.TOP | Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				}
			} else {
				for (int i = 0; i < s_highscores[s_highscoreCurrentTable].length; i++) {
					drawString((i + 1) + ".  " + s_highscoresInitials[s_highscoreCurrentTable][i],
							20, tmp, Graphics.TOP | Graphics.LEFT);

					drawString("" + s_highscores[s_highscoreCurrentTable][i], 150, tmp, Graphics.TOP
							| Graphics.LEFT);

					tmp += s_fontHeight;

					// draw separator
					if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
						AALDevice.s_activeGraphics.setColor(0x505050);
						AALDevice.s_activeGraphics.fillRect(
								(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
								s_highscoreTableWidth - 32, 1);
						AALDevice.s_activeGraphics.setColor(0x000000);
						AALDevice.s_activeGraphics.fillRect(
								(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
								s_highscoreTableWidth - 32, 1);
					}

					tmp += 3;
				}
			}

			break;

		case 11:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawScrollableFrame();

			break;

		case 3: // getting data

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			if (s_highScoreResult != 1 && System.currentTimeMillis() - s_timeStartOfConnection >= 20000L) {
				break;
			}

			drawString("" + getLocalizedString(627) + "...", s_viewportCenterX, s_viewportCenterY,
					Graphics.VCENTER | Graphics.HCENTER);

			break;

		case 4:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			break;

		case 5:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			break;

		case 6:

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawStrings(wrapString(TMP_HIGHSCORE_TXT[7], s_viewportWidth - 40), 0, 0, s_viewportCenterX, 110 + 24,
					Graphics.TOP | Graphics.HCENTER);

			break;

		case 7: // name entry

			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			tmp = 0;

			// the current letter blinks
			for (int i = 0; i < s_highscoreName.length; i++) {
				if (i != s_higscoresCurrentLetter || i == s_higscoresCurrentLetter && s_highscoreStateTimer / 200 % 2 == 0) {
					if (s_highscoreName[i] != -1) {
						drawString("" + EDIT_NAME_POS_CHAR[s_highscoreName[i]], tmp + 64
								+ ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), s_viewportHeight / 2
								+ tmp, Graphics.BOTTOM | Graphics.LEFT);
					} else {
						drawString("_", tmp + 64 + ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i),
								s_viewportHeight / 2 + tmp, Graphics.BOTTOM | Graphics.LEFT);
					}
				}
			}

			break;

		case 8: // received table

			setFont(0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			// draw frame
			drawSimpleFrame((s_viewportWidth - s_highscoreTableWidth) / 2, 57,
					s_highscoreTableWidth, s_highscoreTableHeight);

			drawString(TMP_HIGHSCORE_TXT[HIGHSCORE_RANKING_HEADER[s_highscoreCurrentTable]], s_viewportWidth - 9, 25,
					Graphics.BOTTOM | Graphics.RIGHT);

			tmp = 57 + s_fontHeight / 2;

			v2 = 57 + s_highscoreTableHeight / 2;
			drawString("<", 0, v2, Graphics.VCENTER | Graphics.LEFT);
			drawString(">", s_viewportWidth, v2, Graphics.VCENTER | Graphics.RIGHT);

			if (s_formattedHighScoreResult != null) {
				try {
					int length = s_formattedHighScoreResult.length;

					// at most 10 entries
					if (length > 10) {
						length = 10;
					}

					for (int i = 0; i < length; i++) {
						// draw number
						drawString(s_formattedHighScoreResult[i][0] + ".  " + s_formattedHighScoreResult[i][1],
								20, tmp, Graphics.TOP | Graphics.LEFT);

						// draw value
						drawString(s_formattedHighScoreResult[i][2], 130, tmp, Graphics.TOP | Graphics.LEFT);

						tmp += s_fontHeight;

						// draw separator
						if (i < s_highscores[s_highscoreCurrentTable].length - 1) {
							AALDevice.s_activeGraphics.setColor(0x505050);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp,
									s_highscoreTableWidth - 32, 1);
							AALDevice.s_activeGraphics.setColor(0x000000);
							AALDevice.s_activeGraphics.fillRect(
									(s_viewportWidth - s_highscoreTableWidth) / 2 + 16, tmp + 1,
									s_highscoreTableWidth - 32, 1);
						}

						tmp += 3;
					}
				} catch (Exception e) {
					AALMidlet.outputDebugString(e.getMessage());
				}
			}

			break;

		case 9: // score and initials after a game

			tmpText = "";
			tmp = 0;
			tmp2 = 0;

			// get correct text for context
			switch (s_ingameState) {
			case 0:
				tmpText = getLocalizedString(460);
				tmp = s_currentArcadeModeScore;
				tmp2 = s_currentArcadeModeScore / 10;
				break;
			case 1:
				tmpText = getLocalizedString(461);
				tmp = s_currentStoryModeTimeScore;
				tmp2 = s_currentStoryModeTimeScore / 10;
				break;
			case 3:
				tmpText = getLocalizedString(462);
				tmp = s_currentForceModeScoreBonus;
				tmp2 = s_currentForceModeScoreBonus / 10;
				break;
			default:
				break;
			}

			setFont(0);

			v2 = 20;
			v3 = 100;

			int rowHeight = s_pointTableHeight / 3;

			int margin = 4;

			AALDevice.s_activeGraphics.setColor(0x393939);
			AALDevice.s_activeGraphics.fillRect((s_viewportWidth - s_pointTableWidth) / 2, 16, s_pointTableWidth,
					s_pointTableHeight);

			drawString(getLocalizedString(465), s_viewportCenterX, 40, Graphics.TOP | Graphics.HCENTER);

			drawString(tmpText, s_viewportCenterX, 60, Graphics.TOP | Graphics.HCENTER);

			if (s_ingameState == 3) {
				tmpText2 = "" + s_currentForceModeScore / 3600000 + ":";

				if ((s_currentForceModeScore % 3600000) / 60000 < 10) {
					tmpText2 += "0" + (s_currentForceModeScore % 3600000) / 60000 + ":";
				} else {
					tmpText2 += (s_currentForceModeScore % 3600000) / 60000 + ":";
				}

				if ((s_currentForceModeScore % 60000) / 1000 < 10) {
					tmpText2 += "0" + (s_currentForceModeScore % 60000) / 1000;
				} else {
					tmpText2 += (s_currentForceModeScore % 60000) / 1000;
				}

				drawString(tmpText2, s_viewportCenterX, 80, Graphics.TOP | Graphics.HCENTER);
			}

			drawString(getLocalizedString(466), v2 + 32, v3 + rowHeight / 2 - margin,
					Graphics.VCENTER | Graphics.LEFT);

			drawString(tmp + " " + getLocalizedString(565), v2 + s_pointTableWidth - 32, v3 - margin + rowHeight / 4,
					Graphics.VCENTER | Graphics.RIGHT);

			s_pointTableCoin.drawInstance(1, s_tableTiles, v2 + s_pointTableWidth - 48, v3 + margin / 2 + rowHeight / 2
					+ margin / 4 + 5, 0);

			drawString(tmp2 + "      ", v2 + s_pointTableWidth - 32, v3 + rowHeight * 3 / 4 - margin,
					Graphics.VCENTER | Graphics.RIGHT);

			// draw initials
			drawString(getLocalizedString(463), s_viewportCenterX, s_viewportCenterY + 70, Graphics.BOTTOM
					| Graphics.HCENTER);

			tmp = 0;

			for (int i = 0; i < s_highscoreName.length; i++) {
				if (i != s_higscoresCurrentLetter || i == s_higscoresCurrentLetter && s_highscoreStateTimer / 200 % 2 == 0) {
					if (s_highscoreName[i] != -1) {
						drawString("" + EDIT_NAME_POS_CHAR[s_highscoreName[i]], tmp + 64
								+ ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), 200,
								Graphics.BOTTOM | Graphics.LEFT);
					} else {
						drawString("_", tmp + 64 + ((s_viewportWidth - 128 - tmp) / s_highscoreName.length * i), 200,
								Graphics.BOTTOM | Graphics.LEFT);
					}
				}
			}

			break;
		case 2:
			// draw logo
			s_menuAnimations[1].drawInstance(0, s_menuBackgroundLogo, s_logoCurrentX, 30, 0);

			// draw ling
			s_menuAnimations[0].drawInstance(0, s_menuBackgroundLing, s_viewportWidth, s_lingCurrentY, 0);

			drawScrollableFrame();

			break;
		default:
			break;
		}
	}

	public static void highscoreCleanupState() {
		switch (s_highscoreState) {
		case 8:
			s_formattedHighScoreResult = null;
			break;
		case 11:
			cleanupScrollableFrame();
			break;
		default:
			break;
		}
	}

	// writes the four highscore tables and the best scores as one comma separated string
	public static void saveHighscore(DataOutputStream stream) throws IOException {
		byte tmpHighscoreData[];
		String tmpHighscoreString = "";
		String tmpHighscoreString1 = "";
		String tmpHighscoreString2 = "";
		String tmpHighscoreString3 = "";

		// best scores
		String tmpSettingsString = "" + s_bestArcadeModeScore + "," + s_bestPendingArcadeModeScore
				+ "," + s_bestStoryModeScore + "," + s_bestPendingStoryModeScore
				+ "," + s_bestForceModeTime + "," + s_bestPendingForceModeTime
				+ ",";

		int i;

		for (i = 0; i < s_highscores[0].length; i++) {
			tmpHighscoreString2 += "" + s_highscores[0][i] + ","
					+ s_highscoresInitials[0][i] + ",";
		}

		for (i = 0; i < s_highscores[1].length; i++) {
			tmpHighscoreString1 += "" + s_highscores[1][i] + ","
					+ s_highscoresInitials[1][i] + ",";
		}

		for (i = 0; i < s_highscores[2].length; i++) {
			tmpHighscoreString += "" + s_highscores[2][i] + ","
					+ s_highscoresInitials[2][i] + ",";
		}

		for (i = 0; i < s_highscores[3].length; i++) {
			tmpHighscoreString3 += "" + s_highscores[3][i] + ","
					+ s_highscoresInitials[3][i] + ",";
		}

		tmpHighscoreData = ("" + tmpHighscoreString2 + tmpHighscoreString1 + tmpHighscoreString + tmpHighscoreString3 + tmpSettingsString)
				.getBytes();

		for (i = 0; i < tmpHighscoreData.length; i++) {
			stream.writeByte(tmpHighscoreData[i]);
		}

		try {
			Thread.sleep(10);
		} catch (Exception e) {
		}

	}

	/**
	 * Splits off the first two comma separated fields.
	 * 
	 * @param p_fromString
	 * @return null if the string does not start with a field, otherwise the first field, the second field and
	 *         the rest of the string
	 */
	public static String[] getNextPair(String p_fromString) {
		int delimeter = p_fromString.indexOf(",");// find first ","
		int delimeter2 = p_fromString.indexOf(",", // find next "," from left found position
				delimeter + 1);

		String[] tempMap = null;

		if (delimeter > 0) {
			tempMap = new String[3];

			tempMap[0] = p_fromString.substring(0, delimeter);
			tempMap[1] = p_fromString.substring(delimeter + 1, delimeter2);
			tempMap[2] = p_fromString.substring(delimeter2 + 1);
		}

		return tempMap;
	}
}
