import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The local high-score tables, the name entry, and the online records and upload through the stand-in module. */
@Timeout(180)
class HighScoreTest
{
	/**
	 * Each test gets its own home directory. A second Game.start on it sees what the first one
	 * saved.
	 */
	@TempDir
	Path m_home;

	/** The high-score menu, on its item (1 ranking, 2 records, 3 upload) selected. */
	static void highScoreItem(Game p_game, int p_item)
	{
		// The menu is entered only when its state is not already 7, so callers can come from
		// another high-score screen.
		if (p_game.getInt("GameMidlet.s_menuState") != 7)
		{
			p_game.choose(531);
			p_game.awaitMenu(7);
		}
		p_game.await("GameMidlet.s_highscoreState", 0, 5000);
		// The item's position is looked up in the menu's own list, so the test does not depend on
		// the order of the items.
		int index = java.util.Arrays.asList(p_game.get("GameMidlet.s_mainMenuItems").split(",")).indexOf(String.valueOf(p_item));
		p_game.keyUntil(Game.DOWN, "GameMidlet.s_highscoreCurrentSelectedItem", index);
		p_game.key(Game.FIRE);
	}

	/** Records (2) or Upload (3): past the tariff warning, the module at work. */
	static void goOnline(Game p_game, int p_item)
	{
		highScoreItem(p_game, p_item);
		// Waiting for state 2 before the soft key keeps the key from reaching an earlier screen.
		p_game.await("GameMidlet.s_highscoreState", 2, 3000);
		p_game.key(Game.SOFT_LEFT);
	}

	@Test
	void nameEntryRefusesEmptyAndDashNamesTakesMultiTapLettersAndTheScoreIsKept() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			FightTest.winTheLastArcadeFight(game);
			// The score is set after the win and before name entry, so exactly 40000 is stored.
			game.set("GameMidlet.s_currentArcadeModeScore", 40000);

			game.key(Game.FIRE);
			game.keys(Game.DOWN, Game.UP, Game.FIRE);
			Game.pause(300);
			assertEquals("9", game.get("GameMidlet.s_highscoreState"), "an empty or dash name is refused");
			assertEquals("-1", game.get("GameMidlet.s_highscoreName[0]"));

			// Multi-tap: 2 pressed twice gives B, RIGHT moves on to the next letter, and 3 once
			// gives D, making "BD".
			game.keys(Game.num(2), Game.num(2), Game.RIGHT, Game.num(3), Game.FIRE);
			game.await("GameMidlet.s_highscoreState", 10, 3000);
			assertEquals("BD", game.get("GameMidlet.s_highscoresInitials[0][2]"));
		}
		// A fresh start on the same home checks that the score and name were saved.
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			highScoreItem(game, 1);
			game.await("GameMidlet.s_highscoreState", 1, 3000);
			assertEquals("40000", game.get("GameMidlet.s_highscores[0][2]"));
			assertEquals("BD", game.get("GameMidlet.s_highscoresInitials[0][2]"));
		}
	}

	@Test
	void rankingShowsTheArcadeStoryForceAndCharacterTablesWithTheirDefaults() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			highScoreItem(game, 1);
			game.await("GameMidlet.s_highscoreState", 1, 3000);
			assertEquals("0", game.get("GameMidlet.s_highscoreCurrentTable"));
			assertEquals("53200", game.get("GameMidlet.s_highscores[0][0]"));
			assertEquals(game.call("GameMidlet.getLocalizedString", 615), game.get("GameMidlet.s_highscoresInitials[0][0]"));
			assertEquals("53200", game.get("GameMidlet.s_highscores[1][0]"));
			assertEquals("600000", game.get("GameMidlet.s_highscores[2][0]"));
			assertEquals("0,0,0,0,0,0,0,0", game.get("GameMidlet.s_highscores[3]"));
			// RIGHT steps through the four tables and wraps from 3 to 0. LEFT from 0 wraps back to
			// 3.
			for (int table : new int[] { 1, 2, 3, 0 })
			{
				game.key(Game.RIGHT);
				game.await("GameMidlet.s_highscoreCurrentTable", table, 2000);
			}
			game.key(Game.LEFT);
			game.await("GameMidlet.s_highscoreCurrentTable", 3, 2000);
		}
	}

	@Test
	void scoresGoInTheirPlaceTimesLowestFirstAndTheTablesAreSavedAsText() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(531);
			game.awaitMenu(7);
			game.call("GameMidlet.addScoreToHighscoreTable", 30000, 0, "ZZ");
			// 30000 goes fourth in the descending arcade table. The call with 3 lands in table 2,
			// which is ascending, so 620000 goes second.
			assertTrue(game.get("GameMidlet.s_highscores[0]").startsWith("53200,44200,34800,30000,29200,"));
			assertEquals("ZZ", game.get("GameMidlet.s_highscoresInitials[0][3]"));
			game.call("GameMidlet.addScoreToHighscoreTable", 620000, 3, "YY");
			assertTrue(game.get("GameMidlet.s_highscores[2]").startsWith("600000,620000,650000,"));

			// The record comes back as comma-joined byte values. The first two are dropped and the
			// rest is the saved text.
			String[] bytes = game.call("AALDevice.rmsLoadData", "hitek", 4).split(",");
			byte[] record = new byte[bytes.length - 2];
			for (int i = 2; i < bytes.length; i++)
			{
				record[i - 2] = Byte.parseByte(bytes[i]);
			}
			// ISO-8859-1 maps each byte to exactly one char, so negative bytes survive the
			// conversion.
			String text = new String(record, StandardCharsets.ISO_8859_1);
			String names = game.get("GameMidlet.TMP_DEFAULT_HIGHSCORE_NAMES");
			String[] defaults = names.split(",");
			assertTrue(text.startsWith("53200," + defaults[0] + ",44200," + defaults[1] + ",34800," + defaults[2] + ",30000,ZZ,29200," + defaults[3] + ","), text);
			assertTrue(text.contains("600000," + defaults[0] + ",620000,YY,650000," + defaults[1] + ","), text);
		}
	}

	@Test
	void recordsThenUploadAsksForANameThenTheOnlineTablesAreRankedFromWhatWasSentAndNothingNewIsRefused() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(531);
			game.awaitMenu(7);
			game.call("GameMidlet.addScoreToHighscoreTable", 40000, 0, "BD");

			// records first: the online tables, nothing sent
			goOnline(game, 2);
			game.await("GameMidlet.s_highscoreState", 8, 5000);
			game.key(Game.SOFT_RIGHT);

			// upload: the tariff warning, then the module wants a name; the table shown holds the score sent
			goOnline(game, 3);
			game.await("GameMidlet.s_highscoreState", 7, 5000);
			game.keys(Game.UP, Game.FIRE);
			game.await("GameMidlet.s_highscoreState", 8, 5000);
			// The result holds rank, name and score triples, here a single entry.
			game.await("GameMidlet.s_formattedHighScoreResult", "1,A,40000", 5000);

			// a better score, uploaded: the table ranks it first
			game.key(Game.SOFT_RIGHT);
			game.call("GameMidlet.addScoreToHighscoreTable", 50000, 0, "CC");
			goOnline(game, 3);
			game.await("GameMidlet.s_highscoreState", 8, 5000);
			game.await("GameMidlet.s_formattedHighScoreResult", "1,A,50000,2,A,40000", 5000);

			// nothing new to send
			game.key(Game.SOFT_RIGHT);
			goOnline(game, 3);
			// A repeated upload with no new score ends in state 11 instead of showing the table.
			game.await("GameMidlet.s_highscoreState", 11, 5000);
		}
	}

	@Test
	void aModuleErrorOrNoAnswerInTimeShowsTheConnectionError() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			goOnline(game, 2);
			game.await("GameMidlet.s_highscoreState", 3, 3000);
			// The error is reported through the game's own network callback, as the module would
			// report it.
			game.call("GameMidlet.notifyNetworkOperation", 1, 3, "null");
			game.await("GameMidlet.s_highscoreState", 6, 3000);
			game.key(Game.SOFT_RIGHT);

			String module = game.get("GameMidlet.s_highScoreModule");
			goOnline(game, 2);
			game.await("GameMidlet.s_highscoreState", 3, 3000);
			// Moving the connection start 21 s into the past makes the time limit pass without
			// waiting for it.
			game.set("GameMidlet.s_timeStartOfConnection", System.currentTimeMillis() - 21000);
			game.await("GameMidlet.s_highscoreState", 6, 3000);
			assertNotEquals(module, game.get("GameMidlet.s_highScoreModule"), "a new module after the time limit");
		}
	}
}
