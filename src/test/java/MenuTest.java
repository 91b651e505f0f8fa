/*
 * Plays the game's menus outside the fight through Game, pressing keys and choosing items, then
 * checking the game's static fields by reflection. Each test opens a game with try-with-resources
 * so it is closed afterwards, then waits on values rather than sleeping. One test starts two games
 * in turn on the same home directory, so the second one reads what the first one saved.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The menus outside the fight, in the real game, keys pressed as a player presses them. */
@Timeout(120)
class MenuTest
{
	/**
	 * JUnit injects a new directory for each test, so saved records never carry over from one test
	 * to another. It serves as the game's home, and settek.rs is looked for there.
	 */
	@TempDir
	Path m_home;

	/** Options, then Game settings. */
	static void toGameSettings(Game p_game)
	{
		// Each choose is followed by awaitMenu, so the next item is chosen only after the expected
		// menu is showing.
		p_game.choose(530);
		p_game.awaitMenu(5);
		p_game.choose(535);
		p_game.awaitMenu(14);
	}

	@Test
	void startGoesThroughLanguageAndSoundPromptToTheMainMenu() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			// The start goes through outgame states 10 (before DOWN and FIRE) and 11, then 7 after
			// FIRE and SOFT_LEFT, and then num(3) leads to menu 0.
			game.await("GameMidlet.s_outgameState", 10, 20000);
			game.key(Game.DOWN);
			game.key(Game.FIRE);
			game.await("GameMidlet.s_outgameState", 11, 5000);
			assertEquals("Français", game.call("GameMidlet.getLocalizedString", 1));

			game.key(Game.FIRE);
			game.key(Game.SOFT_LEFT);
			game.await("GameMidlet.s_outgameState", 7, 5000);
			game.await("GameMidlet.isMusicEnabled", "true", 3000);
			game.key(Game.num(3));
			game.awaitMenu(0);
			game.await("GameMidlet.s_outgameState", "2", 3000);
		}
	}

	@Test
	void savedSettingsAreReadBackAndTheNextStartSkipsThePrompt() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			toGameSettings(game);
			game.choose(538);
			game.choose(540);
			game.await("GameMidlet.s_gameDifficulty", "1", 3000);
			game.await("GameMidlet.s_battleRounds", "3", 3000);
		}
		try (Game game = Game.start(m_home))
		{
			// On the second start the test waits directly for state 7, which the first test
			// reaches only after states 10 and 11. The awaits that follow check that difficulty 1
			// and 3 rounds were read back.
			game.await("GameMidlet.s_outgameState", 7, 20000);
			game.await("GameMidlet.s_gameDifficulty", "1", 3000);
			game.await("GameMidlet.s_battleRounds", "3", 3000);
		}
	}

	@Test
	void gameSettingsCycleTheirValues() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			toGameSettings(game);
			// Choosing 539 cycles the timer 60, -1, 30, 45, and the test pins this exact order.
			game.await("GameMidlet.s_selectedTimer", "60", 3000);
			game.choose(539);
			game.await("GameMidlet.s_selectedTimer", "-1", 3000);
			game.choose(539);
			game.await("GameMidlet.s_selectedTimer", "30", 3000);
			game.choose(539);
			game.await("GameMidlet.s_selectedTimer", "45", 3000);
			game.choose(488);
			game.await("GameMidlet.isMusicEnabled", "true", 3000);
			game.choose(488);
			game.await("GameMidlet.isMusicEnabled", "false", 3000);
			game.await("GameMidlet.isFXEnabled", "true", 3000);
			// The test does not fix the starting vibration setting, so it records it first and
			// then waits for the opposite value.
			boolean vibration = Boolean.parseBoolean(game.call("AALDevice.vibrationIsEnabled"));
			game.choose(489);
			game.await(() -> Boolean.parseBoolean(game.call("AALDevice.vibrationIsEnabled")) != vibration, "vibration switched", 3000);
		}
	}

	@Test
	void optionsSwitchTheControlsAndTheLanguage() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(530);
			game.awaitMenu(5);
			game.choose(534);
			game.await("TKFighter.s_currentKeymap", 1, 2000);
			game.choose(590);
			game.await("GameMidlet.s_currentLanguage", 1, 2000);
			assertEquals("Français", game.call("GameMidlet.getLocalizedString", 1));
		}
	}

	@Test
	void eraseDataAsksFirstThenResetsTheSettings() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(530);
			game.awaitMenu(5);
			game.choose(534);
			game.choose(535);
			game.awaitMenu(14);
			game.choose(538);
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(5);

			// The first pass backs out with SOFT_RIGHT and keeps difficulty 1. The second confirms
			// with SOFT_LEFT and resets difficulty, keymap (set to 1 by 534 above) and reward
			// money to 0.
			game.choose(536);
			game.awaitMenu(15);
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(5);
			game.await("GameMidlet.s_gameDifficulty", "1", 3000);

			game.choose(536);
			game.awaitMenu(15);
			game.key(Game.SOFT_LEFT);
			game.awaitMenu(5);
			game.await("GameMidlet.s_gameDifficulty", "0", 3000);
			game.await("TKFighter.s_currentKeymap", "0", 3000);
			game.await("GameMidlet.s_rewardMoney", "0", 3000);
		}
	}

	@Test
	void helpShowsItsTextsAndTheVersion() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			// Each row gives the help item to choose, the menu it opens and the text id expected.
			// The two SOFT_RIGHT presses return to menu 0, so every pass starts from the main
			// menu.
			int[][] pages = { { 472, 17, 439 }, { 534, 18, 442 }, { 537, 16, 440 } };
			for (int[] page : pages)
			{
				game.choose(487);
				game.awaitMenu(6);
				game.choose(page[0]);
				game.awaitMenu(page[1]);
				assertEquals(String.valueOf(page[2]), game.get("GameMidlet.s_scrollableFrameTextId"));
				game.key(Game.SOFT_RIGHT);
				game.awaitMenu(6);
				game.key(Game.SOFT_RIGHT);
				game.awaitMenu(0);
			}
			game.choose(487);
			game.awaitMenu(6);
			game.choose(473);
			game.awaitMenu(19);
			game.choose(460);
			game.awaitMenu(25);
			game.await("GameMidlet.s_scrollableFrameTextId", "443", 3000);

			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(19);
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(6);
			game.choose(537);
			game.awaitMenu(16);
			assertTrue(game.get("GameMidlet.s_scrollableFrameStrings").contains("v 1.0.0"));
		}
	}

	@Test
	void versusAndHighScoreMenusOpenAndGetMoreGamesComesBack() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(545);
			game.awaitMenu(2);
			// Only the first four menu items are pinned; anything after them may vary.
			assertTrue(game.get("GameMidlet.s_menuItems").startsWith("545,546,547,548,"));
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(0);

			game.choose(531);
			game.awaitMenu(7);
			game.await("GameMidlet.s_highscoreState", "0", 3000);
			game.await("GameMidlet.s_mainMenuItems.length", "3", 3000);
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(0);

			game.choose(549);
			game.awaitMenu(0);
			game.choose(527);
			game.awaitMenu(1);
		}
	}

	@Test
	void quitAsksFirstThenSavesAndExits() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(519);
			game.awaitMenu(8);
			game.key(Game.SOFT_RIGHT);
			game.awaitMenu(0);
			// Declining leaves midlet state 1; the confirmed quit below waits for state 3.
			game.await("AALMidlet.s_midletState", "1", 3000);

			game.choose(519);
			game.awaitMenu(8);
			game.key(Game.FIRE);
			// the game loop ends and the MIDlet is destroyed (AALMidlet's MIDLET_STATE_DESTROYED)
			game.await("AALMidlet.s_midletState", 3, 10000);
		}
		// The assertion passes only if some file named settek.rs exists anywhere under the home
		// directory after the game has closed.
		assertFalse(java.nio.file.Files.walk(m_home).noneMatch(p -> p.getFileName().toString().equals("settek.rs")));
	}
}
