/*
 * Plays Tekken Force mode in a separate game process, unlocking it by setting a reward bit. A run
 * either starts fresh through the menus or continues from a progress record that the test writes
 * into the game's save array and stores with the game's own save method. play then drives the hero
 * in a polling loop, lowering enemy and boss health, keeping the hero's health up and accepting
 * continues, until a condition holds or the timeout fails the test. The tests check the state,
 * world, level and lives fields and the saved record, some after restarting the game on the same
 * home folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Tekken Force mode through the real game: worlds, levels, stages, bosses, lives and the saved progress. */
@Timeout(300)
class ForceModeTest
{
	/**
	 * The saved progress lives here, so a second start on this folder continues the same run.
	 */
	@TempDir
	Path m_home;

	/** Tekken Force mode unlocked (as finishing Arcade does), on the main menu. */
	static Game unlocked(Path p_home) throws Exception
	{
		Game game = Game.start(p_home);
		game.toMainMenu();
		game.set("GameMidlet.s_rewardUnlockedSuccess", game.getInt("GameMidlet.s_rewardUnlockedSuccess") | 1);
		return game;
	}

	/** Solo, Tekken Force, Jin: a new run, in its first stage. */
	static void startRun(Game p_game)
	{
		p_game.choose(527);
		p_game.awaitMenu(1);
		p_game.choose(528);
		p_game.pickFighter(FightTest.JIN);
		// Sub-state 150 is the mode's fight; state 2 is a stage in play, the state play hunts
		// enemies in.
		p_game.confirmUntil(150);
		p_game.await("GameMidlet.s_tekkenForceModeState", 2, 15000);
	}

	/** Saves Tekken Force progress (Jin) as the game saves it, then continues it from the menu. */
	static void continueFrom(Game p_game, int p_world, int p_level, int p_lives)
	{
		p_game.call("GameMidlet.rmsLoadTFM");
		// Slot 0 is the fighter (2, Jin), 2 the world, 3 the level, 6 the lives;
		// continueFrom(game, 0, 2, 1) writes 2,100,0,2,0,0,1,60000.
		int[] record = { 2, 100, p_world, p_level, 0, 0, p_lives, 60000 };
		for (int i = 0; i < record.length; i++)
		{
			p_game.set("GameMidlet.s_saveTekkenForceModeData[" + i + "]", record[i]);
		}
		p_game.call("GameMidlet.rmsSaveTFM");
		p_game.choose(527);
		p_game.awaitMenu(1);
		p_game.choose(528);
		p_game.awaitMenu(3);
		p_game.choose(533);
		// Continuing goes through menu 3 and lands in the same sub-state 150 as a new run.
		p_game.await("GameMidlet.s_ingameSubState", 150, 15000);
	}

	/**
	 * Plays the hero until the condition holds: in a stage it turns to the nearest enemy, walks in and
	 * punches; in a boss battle it does the same against the boss. The enemies have 1 HP and the hero
	 * is kept above 70 (and continues when knocked out all the same), so that the test is about the mode's
	 * flow, not about winning.
	 */
	static void play(Game p_game, Game.Condition p_until, String p_what, int p_timeout)
	{
		// Each pass acts once and returns false, so the condition is checked again before the next
		// action until it holds or the timeout fails the test.
		p_game.await(() -> {
			if (p_until.holds())
			{
				return true;
			}
			// Refilling below 70 keeps the hero alive through long runs.
			if (p_game.getInt("GameMidlet.s_mainFighter.m_healthPoints") < 70)
			{
				p_game.set("GameMidlet.s_mainFighter.m_healthPoints", 100);
			}
			int state = p_game.getInt("GameMidlet.s_tekkenForceModeState");
			if (state == 8)
			{
				// knocked out all the same: continue
				p_game.key(Game.SOFT_LEFT);
			}
			// Boss battle: battle state 4 is the fight in progress; min never raises a boss
			// already below 5 HP.
			if (state == 6 && p_game.getInt("GameMidlet.s_battleState") == 4)
			{
				p_game.set("GameMidlet.s_battleFighter2.m_healthPoints", Math.min(5, p_game.getInt("GameMidlet.s_battleFighter2.m_healthPoints")));
				attack(p_game, p_game.distance());
			}
			else if (state == 2)
			{
				int hero = p_game.getInt("GameMidlet.s_mainFighter.m_physicsData[0]") >> 8;
				Integer nearest = null;
				// Nine enemy slots are scanned; each live enemy drops to 1 HP so one combo
				// finishes it.
				for (int i = 0; i < 9; i++)
				{
					String enemy = "GameMidlet.s_enemies[" + i + "]";
					if (p_game.get(enemy + ".m_isActive").equals("true") && p_game.getInt(enemy + ".m_healthPoints") > 0)
					{
						p_game.set(enemy + ".m_healthPoints", 1);
						int distance = (p_game.getInt(enemy + ".m_physicsData[0]") >> 8) - hero;
						// Keeps the smallest absolute distance, ties going to the earlier slot:
						// distances 30 and -20 give -20, so LEFT is pressed.
						nearest = nearest == null || Math.abs(distance) < Math.abs(nearest) ? distance : nearest;
					}
				}
				if (nearest != null)
				{
					p_game.key(nearest > 0 ? Game.RIGHT : Game.LEFT);
					attack(p_game, nearest);
				}
			}
			else
			{
				// Menus, transitions and KO screens get a 200 ms wait instead of keys.
				Game.pause(200);
			}
			return false;
		}, p_what, p_timeout);
	}

	private static void attack(Game p_game, int p_distance)
	{
		// Farther than 50 px it walks 200 ms toward the target, the sign picking the direction;
		// closer it punches 1, 1, 3.
		if (Math.abs(p_distance) > 50)
		{
			p_game.hold(p_distance > 0 ? Game.RIGHT : Game.LEFT, 200);
		}
		else
		{
			p_game.keys(Game.num(1), Game.num(1), Game.num(3));
		}
	}

	@Test
	void aNewRunClearsItsStagesThenBeatsTheLevelBossAndGoesOn() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			startRun(game);
			assertEquals("1", game.get("GameMidlet.s_currentLevel"));
			// Stages count from 0, so 1 is the second stage.
			play(game, () -> game.getInt("GameMidlet.s_currentStage") == 1, "the second stage", 60000);
			play(game, () -> game.getInt("GameMidlet.s_tekkenForceModeState") == 6, "the boss battle", 60000);
			assertEquals(game.get("IForceMode.FORCE_MODE_WORLD_1[1][13]"), game.get("GameMidlet.s_battleFighter2Id"));
			play(game, () -> game.getInt("GameMidlet.s_tekkenForceModeState") == 7, "the boss beaten", 60000);
			game.await("GameMidlet.s_tekkenForceModeState", 2, 20000);
			assertEquals("2", game.get("GameMidlet.s_currentLevel"));
			// The new level is already in slot 3 of the save record.
			assertEquals("2", game.get("GameMidlet.s_saveTekkenForceModeData[3]"));
		}
	}

	@Test
	void theLastLevelOfAWorldLeadsToTheNextWorldWithThreeLives() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			// Level 2 of world 0 is taken as that world's last, with one life left to show the
			// lives are refilled.
			continueFrom(game, 0, 2, 1);
			game.await("GameMidlet.s_forceModeLifesLeft", 1, 5000);
			play(game, () -> game.getInt("GameMidlet.s_forceModeCurrentWorld") == 1, "the second world", 150000);
			game.await("GameMidlet.s_tekkenForceModeState", 2, 20000);
			assertEquals("1", game.get("GameMidlet.s_currentLevel"));
			assertEquals("3", game.get("GameMidlet.s_forceModeLifesLeft"));
			// Slot 2 holds the world, now 1.
			assertEquals("1", game.get("GameMidlet.s_saveTekkenForceModeData[2]"));
		}
	}

	@Test
	void dyingCostsALifeToContinueAndDecliningAtTheLastEndsTheRunAndResetsTheSave() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			startRun(game);
			game.set("GameMidlet.s_mainFighter.m_healthPoints", 0);
			game.await("GameMidlet.s_tekkenForceModeState", 8, 20000);
			// A death takes the lives from 3 to 2, in the field and in slot 6 of the save.
			assertEquals("2", game.get("GameMidlet.s_forceModeLifesLeft"));
			assertEquals("2", game.get("GameMidlet.s_saveTekkenForceModeData[6]"));
			game.key(Game.SOFT_LEFT);
			game.await("GameMidlet.s_tekkenForceModeState", 2, 20000);
			assertEquals("100", game.get("GameMidlet.s_mainFighter.m_healthPoints"));

			game.set("GameMidlet.s_forceModeLifesLeft", 1);
			game.set("GameMidlet.s_mainFighter.m_healthPoints", 0);
			game.await("GameMidlet.s_tekkenForceModeState", 8, 20000);
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_ingameSubState", 160, 10000);
			game.call("GameMidlet.rmsLoadTFM");
			// Declining the last continue resets the record to a new run: Jin, world 0, level 1,
			// three lives, last slot 0.
			assertEquals("2,100,0,1,0,0,3,0", game.get("GameMidlet.s_saveTekkenForceModeData"));
		}
	}

	@Test
	void continueResumesWhereTheSavedProgressLeftOffAfterQuittingAndRestarting() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			continueFrom(game, 1, 2, 2);
			game.await("GameMidlet.s_tekkenForceModeState", 2, 20000);
			assertEquals("1", game.get("GameMidlet.s_forceModeCurrentWorld"));
			assertEquals("2", game.get("GameMidlet.s_currentLevel"));

			// quit to the main menu
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			// Pause item 4 quits to the main menu, as in the fights.
			FightTest.pauseItem(game, 4);
			game.await("GameMidlet.s_ingamePauseMenuState", 4, 3000);
			game.key(Game.SOFT_LEFT);
			game.awaitMenu(0);
		}
		// A fresh process on the same folder must read world, level, lives and fighter back from
		// the saved record.
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.choose(527);
			game.awaitMenu(1);
			game.choose(528);
			game.awaitMenu(3);
			game.choose(533);
			game.await("GameMidlet.s_tekkenForceModeState", 2, 20000);
			assertEquals("1", game.get("GameMidlet.s_forceModeCurrentWorld"));
			assertEquals("2", game.get("GameMidlet.s_currentLevel"));
			assertEquals("2", game.get("GameMidlet.s_forceModeLifesLeft"));
			assertEquals(String.valueOf(FightTest.JIN), game.get("GameMidlet.s_forceModeCurrentPlayer"));
		}
	}

	@Test
	void finishingTheThirdWorldEndsWithNameEntryInTheTimeTable() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			// World index 2, the third, at its level 2 with three lives; sub-state 170 marks the
			// end of the world.
			continueFrom(game, 2, 2, 3);
			play(game, () -> game.getInt("GameMidlet.s_ingameSubState") == 170, "the end of the third world", 240000);
			game.await("GameMidlet.s_highscoreState", 9, 5000);
			game.keys(Game.UP, Game.UP, Game.FIRE);
			game.await("GameMidlet.s_isEndingScreenDrawn", true, 10000);
			assertEquals("B", game.get("GameMidlet.s_highscoresInitials[2][0]"));
			// The run's time started at 60000 in the record, so the entry exceeds it.
			assertTrue(game.getInt("GameMidlet.s_highscores[2][0]") > 60000);
		}
	}

	@Test
	void theChickenHealsUpToFullHealthOnly() throws Exception
	{
		try (Game game = unlocked(m_home))
		{
			// world 1, level 2: a chicken in the second stage
			continueFrom(game, 0, 2, 3);
			play(game, () -> game.getInt("GameMidlet.s_enemiesLeft") == 1, "the last enemy of the first stage", 60000);
			play(game, () -> game.getInt("GameMidlet.s_currentStage") == 1, "the second stage", 60000);
			assertEquals("true", game.get("GameMidlet.s_isChickenActive"));
			// 85 is below full health, so healing shows and the cap of 100 can be checked.
			game.set("GameMidlet.s_mainFighter.m_healthPoints", 85);
			// s_backgroundX is in pixels; << 8 converts it to the fixed-point position.
			game.set("GameMidlet.s_mainFighter.m_physicsData[0]", game.getInt("GameMidlet.s_backgroundX") << 8);
			game.await("GameMidlet.s_isChickenActive", false, 2000);
			assertEquals("100", game.get("GameMidlet.s_mainFighter.m_healthPoints"));
		}
	}
}
