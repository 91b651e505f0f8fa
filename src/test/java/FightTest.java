import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The fights of Arcade, Story and Practice, and the pause menu, played through the real game. */
@Timeout(240)
class FightTest
{
	/** Grid slot of Jin, who is playable from the start; fighters 0-6 have the slot of their id. */
	static final int JIN = 2;

	/**
	 * JUnit gives each test a fresh folder, so every game starts with record stores of its own and
	 * no progress is carried over from another test.
	 */
	@TempDir
	Path m_home;

	/** Main menu, Solo, the mode, then Jin on the character selection until the fight starts. */
	static void startAsJin(Game p_game, int p_modeTextId, int p_fightSubState)
	{
		// A round count of 0 leaves the game's current setting alone.
		startAsJin(p_game, p_modeTextId, p_fightSubState, 0);
	}

	/** The same, the rounds to win set first (0 leaves the setting as it is). */
	static void startAsJin(Game p_game, int p_modeTextId, int p_fightSubState, int p_rounds)
	{
		p_game.toMainMenu();
		if (p_rounds > 0)
		{
			// Written before the menus are walked, so the count is already in place when the fight
			// begins.
			p_game.set("GameMidlet.s_battleRounds", p_rounds);
		}
		p_game.choose(527);
		p_game.awaitMenu(1);
		p_game.choose(p_modeTextId);
		p_game.pickFighter(JIN);
		p_game.confirmUntil(p_fightSubState);
	}

	/** A one-round Arcade run as Jin, made its last fight and won: the name entry of the high scores follows. */
	static void winTheLastArcadeFight(Game p_game)
	{
		startAsJin(p_game, 460, 20, 1);
		// Jumps the run to its last fight. For example, with 8 fights to achieve the counter
		// becomes 7, the index of the last one.
		p_game.set("GameMidlet.s_arcadeModeCurrentFight", p_game.getInt("GameMidlet.s_arcadeModeTotalFightsToAchieve") - 1);
		// Health is changed only once the battle is in state 4; a value written earlier could
		// still be reset as the round begins.
		p_game.await("GameMidlet.s_battleState", 4, 20000);
		// With 5 HP left, the few punches of fightRound end the round quickly.
		p_game.set("GameMidlet.s_battleFighter2.m_healthPoints", 5);
		p_game.fightRound(60000);
		p_game.await("GameMidlet.s_battleState", 16, 20000);
		// FIRE moves on from battle state 16, which then leads to the high score name entry
		// awaited next.
		p_game.key(Game.FIRE);
		p_game.await("GameMidlet.s_highscoreState", 9, 15000);
	}

	@Test
	void arcadeMatchWonRoundByRoundLeadsToTheNextOpponent() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20);
			// The first opponent is entry 0 of the arcade walkthrough.
			assertEquals(game.get("GameMidlet.s_arcadeModeWalkthrough[0]"), game.get("GameMidlet.s_battleFighter2Id"));
			// The loop expects two won rounds to end the match, with the rounds setting left as it
			// is.
			while (game.getInt("GameMidlet.s_battleFighter1WonRounds") < 2)
			{
				// Checked before each round, so a lost match fails here instead of waiting for a
				// round that never comes.
				assertTrue(game.getInt("GameMidlet.s_battleFighter2WonRounds") < 2, "the CPU won the match");
				game.await("GameMidlet.s_battleState", 4, 20000);
				game.fightRound(90000);
				// KO state 5 is waited out so that the next check of the won rounds sees this
				// round's result.
				game.await(() -> game.getInt("GameMidlet.s_battleState") != 5, "the end of the KO", 20000);
			}
			game.await("GameMidlet.s_battleState", 16, 10000);
			game.key(Game.FIRE);
			game.await("GameMidlet.s_ingameSubState", 0, 15000);
			// Winning the match moves the run on to fight index 1, whose opponent is walkthrough
			// entry 1.
			game.await("GameMidlet.s_arcadeModeCurrentFight", 1, 1000);
			game.confirmUntil(20);
			assertEquals(game.get("GameMidlet.s_arcadeModeWalkthrough[1]"), game.get("GameMidlet.s_battleFighter2Id"));
		}
	}

	@Test
	void arcadeLostMatchOffersContinueThenEndsWhenDeclined() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20, 1);
			game.await("GameMidlet.s_battleState", 4, 20000);
			// With one HP left, the CPU's next hit loses the one-round match.
			game.set("GameMidlet.s_battleFighter1.m_healthPoints", 1);
			game.await("GameMidlet.s_battleState", 10, 60000);
			// FIRE takes the continue from battle state 10: the same fight restarts at full health
			// and the arcade counter stays at 0.
			game.key(Game.FIRE);
			game.await("GameMidlet.s_battleState", 4, 30000);
			assertEquals("100", game.get("GameMidlet.s_battleFighter1.m_healthPoints"));
			assertEquals("0", game.get("GameMidlet.s_arcadeModeCurrentFight"));

			game.set("GameMidlet.s_battleFighter1.m_healthPoints", 1);
			game.await("GameMidlet.s_battleState", 10, 60000);
			// SOFT_RIGHT declines the continue this time, and the run ends on the ending screen.
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_ingameSubState", 40, 15000);
			// A negative Y shows that the ending text has started to scroll up.
			game.await(() -> game.getInt("GameMidlet.s_endingScreenCurrentY") < 0, "the ending text to rise", 5000);
		}
	}

	@Test
	void arcadeLastWinUnlocksRewardsThenNameEntryMoneyAndEnding() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			winTheLastArcadeFight(game);
			assertEquals("50", game.get("GameMidlet.s_ingameSubState"));

			// Tekken Force mode, Paul (two after Jin in the unlocking order) and Jin's next outfit
			assertTrue((game.getInt("GameMidlet.s_rewardUnlockedSuccess") & 1) != 0);
			assertEquals("true", game.call("GameMidlet.rewardIsFighterUnlocked", 0));
			assertEquals("1", game.call("GameMidlet.rewardGetOutfitStatus", 2, 2));
			assertTrue(game.getInt("GameMidlet.s_rewardMoney") > 0);

			game.keys(Game.UP, Game.FIRE);
			game.await("GameMidlet.s_isEndingScreenDrawn", true, 10000);
			// SOFT_RIGHT leaves the ending; outgame state 2 is the main menu, as in toMainMenu.
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_outgameState", 2, 10000);
			// Either counter is accepted, since the unlock messages may be waiting or already on
			// screen when they are read.
			game.await(() -> game.getInt("GameMidlet.s_systemMessageLeftToDisplay") > 0 || game.getInt("GameMidlet.s_systemMessageState") > 0,
					"the unlock messages", 5000);
		}
	}

	@Test
	void storyHasDialoguesAroundItsFightsAndEndsAfterTheLastOne() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 461, 80, 1);
			// Story's first opponent is entry 0 of row 2 of FIGHTERS_WALKTHROUGH, the row of Jin's
			// slot.
			assertEquals(game.get("GameMidlet.FIGHTERS_WALKTHROUGH[2][0]"), game.get("GameMidlet.s_battleFighter2Id"));

			// the dialogue before the fight, skipped page by page
			game.await("GameMidlet.s_battleState", 13, 20000);
			// Each SOFT_LEFT turns one page; the wait ends as soon as the battle leaves state 13.
			game.await(() -> {
				if (game.getInt("GameMidlet.s_battleState") == 13)
				{
					game.key(Game.SOFT_LEFT);
					return false;
				}
				return true;
			}, "the end of the dialogue", 30000);

			// the last of the seven fights
			game.set("GameMidlet.s_storyModeCurrentFight", 6);
			game.await("GameMidlet.s_battleState", 4, 20000);
			game.set("GameMidlet.s_battleFighter2.m_healthPoints", 5);
			game.fightRound(60000);
			game.await("GameMidlet.s_battleState", 14, 30000);
			// The win dialogue is paged the same way, for as long as the sub-state stays at 80,
			// the one the story fight started in.
			game.await(() -> {
				if (game.getInt("GameMidlet.s_ingameSubState") == 80)
				{
					game.key(Game.SOFT_LEFT);
					return false;
				}
				return true;
			}, "the end of the win dialogue", 30000);
			game.await("GameMidlet.s_ingameSubState", 110, 5000);
			// Finishing Story sets bit 2 of the reward flags, where finishing Arcade sets bit 1.
			assertTrue((game.getInt("GameMidlet.s_rewardUnlockedSuccess") & 2) != 0);
			game.keys(Game.UP, Game.FIRE);
			game.await("GameMidlet.s_isEndingScreenDrawn", true, 10000);
		}
	}

	@Test
	void practiceRefillsHpAfterAKoAndItsPauseMenuSetsTheDummyAndChangesFighter() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 471, 130);
			game.await("GameMidlet.s_battleState", 4, 20000);
			// Within 40 px the jab and the follow-up both reach the dummy.
			game.walkTo(40);
			// At 3 HP, keys 1 then 3 knock the dummy out. Practice then refills it to 100 while
			// the battle stays in state 4.
			game.set("GameMidlet.s_battleFighter2.m_healthPoints", 3);
			game.keys(Game.num(1), Game.num(3));
			game.await("GameMidlet.s_battleFighter2.m_healthPoints", 100, 5000);
			assertEquals("4", game.get("GameMidlet.s_battleState"));

			// training settings: the dummy crouches
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			// Item 5 opens the training settings, pause menu state 2.
			pauseItem(game, 5);
			game.await("GameMidlet.s_ingamePauseMenuState", 2, 3000);
			// FIRE moves the dummy behaviour on to 1. After resuming it shows as fighter 2's state
			// 5.
			game.key(Game.FIRE);
			game.await("GameMidlet.s_dummyBehaviourDescription", 1, 3000);
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_ingamePauseMenuState", 0, 3000);
			pauseItem(game, 0);
			game.await("GameMidlet.s_isIngamePaused", false, 3000);
			game.await("GameMidlet.s_battleFighter2.m_state", 5, 5000);

			// change fighter goes back to the selection
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			pauseItem(game, 6);
			game.await("GameMidlet.s_ingameSubState", 120, 5000);
		}
	}

	/** Moves the pause menu's cursor to the item and activates it. */
	static void pauseItem(Game p_game, int p_item)
	{
		// Gives up after 10 s if the cursor never reaches the item.
		p_game.keyUntil(Game.DOWN, "GameMidlet.s_ingamePauseMenuSelectedItem", p_item);
		p_game.key(Game.FIRE);
	}

	@Test
	void pauseMenuResumesHelpsSwitchesSoundAndVibrationAndGoesToTheMainMenu() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20);
			game.await("GameMidlet.s_battleState", 4, 20000);
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			// While the game is paused, the CPU's position must not change for a whole second.
			int cpuX = game.getInt("GameMidlet.s_battleFighter2.m_physicsData[0]");
			Game.pause(1000);
			assertEquals(cpuX, game.getInt("GameMidlet.s_battleFighter2.m_physicsData[0]"), "the fight is frozen");

			pauseItem(game, 1);
			game.await("GameMidlet.s_ingamePauseMenuState", 1, 3000);
			// Item 1 shows the help text, id 495, in the scrollable frame.
			assertEquals("495", game.get("GameMidlet.s_scrollableFrameTextId"));
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_ingamePauseMenuState", 0, 3000);

			pauseItem(game, 2);
			// Item 2 toggles the music, which the test expects to be on afterwards.
			game.await("GameMidlet.isMusicEnabled", true, 3000);
			// The value is kept as a string and compared after the toggle, so the check holds
			// whichever way vibration started.
			String vibration = game.call("AALDevice.vibrationIsEnabled");
			pauseItem(game, 3);
			game.await(() -> !game.call("AALDevice.vibrationIsEnabled").equals(vibration), "vibration switched", 3000);

			pauseItem(game, 0);
			game.await("GameMidlet.s_isIngamePaused", false, 3000);
			// The CPU moving again shows that the fight has resumed.
			game.await(() -> game.getInt("GameMidlet.s_battleFighter2.m_physicsData[0]") != cpuX, "the fight going on", 10000);

			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			pauseItem(game, 4);
			game.await("GameMidlet.s_ingamePauseMenuState", 4, 3000);
			// SOFT_LEFT accepts the question of pause menu state 4, and the game goes back to the
			// main menu.
			game.key(Game.SOFT_LEFT);
			game.await("GameMidlet.s_outgameState", 2, 5000);
			game.awaitMenu(0);
		}
	}

	@Test
	void pauseMenuQuitAsksThenSavesAndExits() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 471, 130);
			game.await("GameMidlet.s_battleState", 4, 20000);
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_isIngamePaused", true, 3000);
			// Item 7 asks first (menu state 3); SOFT_LEFT accepts and the MIDlet reaches state 3.
			pauseItem(game, 7);
			game.await("GameMidlet.s_ingamePauseMenuState", 3, 3000);
			game.key(Game.SOFT_LEFT);
			game.await("AALMidlet.s_midletState", 3, 10000);
		}
	}

	//----------------------------------------------------------------------
	// The rules the fights rest on, against the practice dummy
	//----------------------------------------------------------------------

	/** Practice, Jin against the dummy, fighter 1 at the arena's left wall facing right, the dummy 40 px away. */
	static Game practiceAtTheWall(Path p_home) throws Exception
	{
		Game game = Game.start(p_home);
		startAsJin(game, 471, 130);
		game.await("GameMidlet.s_battleState", 4, 20000);
		placeDummy(game, 40);
		return game;
	}

	/** Puts fighter 1 at the left wall and the dummy p_distance px to its right. */
	static void placeDummy(Game p_game, int p_distance)
	{
		int wall = p_game.getInt("GameMidlet.s_backgroundLeft");
		// the walls follow the camera: the fighters stay put once the camera has come along
		p_game.await(() -> {
			// Positions are 24.8 fixed point. For example, a wall at 16 px is written as 4096, and
			// the dummy 40 px further on as 14336.
			p_game.set("GameMidlet.s_battleFighter1.m_physicsData[0]", wall << 8);
			p_game.set("GameMidlet.s_battleFighter2.m_physicsData[0]", (wall + p_distance) << 8);
			// 100 ms lets the game run frames so the camera, and with it the walls, can follow.
			Game.pause(100);
			// The wall level is compared in the same 1/256 px units as the positions.
			return p_game.distance() == p_distance && p_game.getInt("GameMidlet.s_fpWallLeftLevel") == wall << 8;
		}, "the fighters in place", 10000);
	}

	@Test
	void guardStopsDamageAtItsHeightAndALowBeatsAStandingGuard() throws Exception
	{
		try (Game game = practiceAtTheWall(m_home))
		{
			// the dummy attacks low: a standing guard (back) doesn't stop it
			game.set("GameMidlet.s_dummyBehaviourDescription", 5);
			// Holding LEFT, back for a fighter facing right from the left wall, is the standing
			// guard.
			game.press(Game.LEFT);
			game.await(() -> game.getInt("GameMidlet.s_battleFighter1.m_healthPoints") < 100, "a low hit through the standing guard", 10000);

			// a crouching guard (down-back) stops it
			game.press(Game.DOWN);
			// 600 ms lets the crouching guard settle before the dummy is put back.
			Game.pause(600);
			placeDummy(game, 40);
			// Health is reset, since assertGuardsFor requires it to stay at 100 throughout.
			game.set("GameMidlet.s_battleFighter1.m_healthPoints", 100);
			assertGuardsFor(game, 2000);

			// the dummy attacks mid: the standing guard stops it
			game.set("GameMidlet.s_dummyBehaviourDescription", 6);
			game.release(Game.DOWN);
			Game.pause(600);
			placeDummy(game, 40);
			game.set("GameMidlet.s_battleFighter1.m_healthPoints", 100);
			assertGuardsFor(game, 2000);
			// LEFT is released only here, so the back guard is held through both checks.
			game.release(Game.LEFT);
		}
	}

	/** Fighter 1 takes no damage for a while and is seen blocking. */
	static void assertGuardsFor(Game p_game, int p_milliseconds)
	{
		boolean blocked = false;
		long end = System.currentTimeMillis() + p_milliseconds;
		while (System.currentTimeMillis() < end)
		{
			// One poll seeing state 14 anywhere in the window is enough.
			blocked |= p_game.getInt("GameMidlet.s_battleFighter1.m_state") == 14;
			// Any damage at all fails the test at once.
			assertEquals("100", p_game.get("GameMidlet.s_battleFighter1.m_healthPoints"));
			Game.pause(30);
		}
		assertTrue(blocked, "fighter 1 blocked");
	}

	@Test
	void throwConnectsOnlyUpClose() throws Exception
	{
		try (Game game = practiceAtTheWall(m_home))
		{
			// 80 px is out of throw range, so the throw (state 12) must whiff and the dummy must
			// never be held (state 22).
			placeDummy(game, 80);
			game.key(Game.num(5));
			game.await("GameMidlet.s_battleFighter1.m_state", 12, 3000);
			game.await("GameMidlet.s_battleFighter1.m_state", 0, 3000);
			assertEquals("100", game.get("GameMidlet.s_battleFighter2.m_healthPoints"));
			assertNotEquals("22", game.get("GameMidlet.s_battleFighter2.m_state"));

			// 36 px is close enough for the same throw to connect.
			game.walkTo(36);
			game.key(Game.num(5));
			game.await("GameMidlet.s_battleFighter2.m_state", 22, 3000);
			game.await(() -> game.getInt("GameMidlet.s_battleFighter2.m_healthPoints") < 100, "the throw's damage", 3000);
		}
	}

	@Test
	void theCpuEscapesThrowsAndTechsAsOftenAsItsDifficultyLets() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20);
			game.await("GameMidlet.s_battleState", 4, 20000);
			// With the AI off, the CPU stays put between throws; the escapes and techs still come
			// from the game.
			game.set("GameMidlet.s_battleFighter2.m_disableAI", true);
			game.set("GameMidlet.s_battleTimer", -1000);

			// hard: a held CPU gets out of half the throws
			game.set("GameMidlet.s_gameDifficulty", 2);
			boolean escaped = false;
			// 12 tries at one chance in two: all of them failing has odds of 1 in 4096.
			for (int i = 0; i < 12 && !escaped; i++)
			{
				escaped = throwTheCpu(game) == 23;
			}
			assertTrue(escaped, "the CPU escaped a throw");

			// easy: a CPU thrown down techs one time in five
			game.set("GameMidlet.s_gameDifficulty", 0);
			int downs = 0, techs = 0;
			// Escaped throws are not downs, so they count towards neither total.
			while (downs < 16)
			{
				int outcome = throwTheCpu(game);
				downs += outcome == 23 ? 0 : 1;
				techs += outcome == 19 ? 1 : 0;
			}
			// One in five would give about 3 techs in 16 downs; the bound of half (8) leaves room
			// for chance.
			assertTrue(techs <= downs / 2, techs + " techs in " + downs + " downs");
		}
	}

	/** Fighter 1 throws the CPU from up close; how the CPU comes out of it: 23 escaped, 19 teched (checked to play a tech animation), 18 stood up. */
	static int throwTheCpu(Game p_game)
	{
		// Full health before each throw, so repeated throws never knock the CPU out.
		p_game.set("GameMidlet.s_battleFighter2.m_healthPoints", 100);
		p_game.walkTo(36);
		p_game.key(Game.num(5));
		int[] outcome = { 0 };
		p_game.await(() -> {
			// held, or already out of it
			outcome[0] = p_game.getInt("GameMidlet.s_battleFighter2.m_state");
			return outcome[0] == 22 || outcome[0] == 23;
		}, "the CPU held", 3000);
		// Being held (22) is reset to 0, so only a later outcome state is recorded; an escape (23)
		// already is the outcome.
		outcome[0] = outcome[0] == 23 ? 23 : 0;
		p_game.await(() -> {
			int state = p_game.getInt("GameMidlet.s_battleFighter2.m_state");
			// The animation is checked once, on the first poll that sees state 19.
			if (state == 19 && outcome[0] != 19)
			{
				// The fighter's row of s_stateAnimations is read as a comma list, with slots 20 to
				// 22 taken as the tech animations.
				String[] slots = p_game.get("TKFighter.s_stateAnimations[" + p_game.get("GameMidlet.s_battleFighter2.m_id") + "]").split(",");
				String animation = p_game.get("GameMidlet.s_battleFighter2.m_currentAnimId");
				assertTrue(animation.equals(slots[20]) || animation.equals(slots[21]) || animation.equals(slots[22]), "a tech animation, not " + animation);
			}
			// The latest of 23, 19 and 18 seen is kept as the result.
			outcome[0] = state == 23 || state == 19 || state == 18 ? state : outcome[0];
			// Done only once the CPU is back in state 0 with an outcome recorded.
			return state == 0 && outcome[0] != 0;
		}, "the CPU on its feet", 6000);
		return outcome[0];
	}

	@Test
	void theSameAttackAgainInOneComboIsGuarded() throws Exception
	{
		try (Game game = practiceAtTheWall(m_home))
		{
			game.key(Game.num(1));
			game.await("GameMidlet.s_battleFighter2.m_state", 13, 3000);
			// keep the dummy in its hit stun, so that the next jab belongs to the same combo
			game.set("GameMidlet.s_battleFighter2.m_stunDuration", 10000);
			game.await("GameMidlet.s_battleFighter1.m_state", 0, 3000);
			int hp = game.getInt("GameMidlet.s_battleFighter2.m_healthPoints");
			game.key(Game.num(1));
			// Landing the same jab again in the combo gets guarded (state 14) and takes no health.
			game.await("GameMidlet.s_battleFighter2.m_state", 14, 3000);
			assertEquals(hp, game.getInt("GameMidlet.s_battleFighter2.m_healthPoints"));
		}
	}

	@Test
	void aFighterWithNoHealthLeftHitByAnAttackAlreadyUsedIsKnockedOut() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20, 1);
			game.await("GameMidlet.s_battleState", 4, 20000);
			game.set("GameMidlet.s_battleFighter2.m_disableAI", true);
			game.walkTo(36);
			game.key(Game.num(1));
			game.await("GameMidlet.s_battleFighter2.m_state", 13, 3000);
			// the CPU kept in its hit stun, so that the next jab is the same attack in the same combo, and left with no health
			game.set("GameMidlet.s_battleFighter2.m_stunDuration", 10000);
			game.await("GameMidlet.s_battleFighter1.m_state", 0, 3000);
			// At 0 HP, the repeated jab that would otherwise be guarded knocks the CPU out (battle
			// state 5).
			game.set("GameMidlet.s_battleFighter2.m_healthPoints", 0);
			game.key(Game.num(1));
			game.await("GameMidlet.s_battleState", 5, 3000);
			game.await(() -> game.getInt("GameMidlet.s_battleState") != 5, "the end of the KO", 30000);
			// After the KO, the one-round match goes on to battle state 7.
			assertEquals("7", game.get("GameMidlet.s_battleState"));
		}
	}

	@Test
	void theCpuWalksInAndAttacksOnItsOwn() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			startAsJin(game, 460, 20);
			game.await("GameMidlet.s_battleState", 4, 20000);
			game.await(() -> game.getInt("GameMidlet.s_battleFighter1.m_healthPoints") < 100, "the CPU's hit", 30000);
			// Having hit fighter 1, the CPU stands closer than 128 px, so it walked in.
			assertTrue(game.distance() < 128);
		}
	}
}
