/*
 * Drives Custom mode in a separate game process: the mode is unlocked by setting a reward bit, the
 * menus are walked with key presses, and results are read from the game's fields. One test browses
 * Jin's outfits, fails to buy one, then buys it and, after a restart, finds it owned and worn in
 * an Arcade fight. The other edits the custom palette, saves, restarts and finds the colour kept
 * and drawn. Each test starts the game twice on one home folder, so the second start reads what
 * the first saved.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Custom mode: browsing the outfits, buying them, the custom palette, and the outfit worn in the fight. */
@Timeout(180)
class CustomModeTest
{
	/**
	 * Holds the record stores and the fight screenshot, and both game starts in a test share it.
	 */
	@TempDir
	Path m_home;

	/** Custom mode unlocked (as finishing Story does) and opened from the Solo menu. */
	static void openCustomMode(Game p_game)
	{
		// OR keeps the other unlock bits; bit 2 is the one the Story ending sets.
		p_game.set("GameMidlet.s_rewardUnlockedSuccess", p_game.getInt("GameMidlet.s_rewardUnlockedSuccess") | 2);
		p_game.choose(527);
		p_game.awaitMenu(1);
		p_game.choose(529);
		p_game.awaitMenu(4);
		// Waits until the model animation field stops reading null before any key is sent.
		p_game.await(() -> !p_game.get("GameMidlet.s_customModeModelAnimation").equals("null"), "custom mode", 5000);
	}

	/** Arcade with Jin in the outfit, up to the fight's start; the colour of fighter 1's body on the screen. */
	int arcadeBodyColour(Game p_game, int p_outfit) throws Exception
	{
		p_game.choose(527);
		p_game.awaitMenu(1);
		p_game.choose(460);
		p_game.pickFighter(FightTest.JIN);
		p_game.await("GameMidlet.s_characterSelectionState", 2, 10000);
		// Presses DOWN until the outfit at the buffer's current index is p_outfit; an outfit
		// missing from the buffer fails the wait after 10 s.
		p_game.await(() -> {
			if (p_game.getInt("GameMidlet.s_characterSelectionOutfitsBuffer[" + p_game.getInt("GameMidlet.s_characterSelectionOutfitIndexInBuffer") + "]") == p_outfit)
			{
				return true;
			}
			p_game.key(Game.DOWN);
			return false;
		}, "outfit " + p_outfit, 10000);
		p_game.key(Game.FIRE);
		p_game.confirmUntil(20);
		p_game.await("GameMidlet.s_battleState", 2, 20000);
		assertEquals(String.valueOf(p_outfit), p_game.get("GameMidlet.s_battleFighter1OutfitId"));

		Path shot = m_home.resolve("fight.png");
		p_game.send("shot " + shot);
		BufferedImage screen = ImageIO.read(shot.toFile());
		// Positions are fixed point with 8 fraction bits; subtracting the camera gives screen
		// pixels, e.g. 25600 >> 8 = 100, camera left 20, x = 80.
		int x = (p_game.getInt("GameMidlet.s_battleFighter1.m_physicsData[0]") >> 8) - p_game.getInt("GameMidlet.s_cameraLeft");
		int y = (p_game.getInt("GameMidlet.s_battleFighter1.m_physicsData[1]") >> 8) - p_game.getInt("GameMidlet.s_cameraTop");
		// Samples 40 px above the fighter's position and drops the alpha byte, so the pixel
		// compares with a 0xRRGGBB palette entry.
		return screen.getRGB(x, y - 40) & 0xFFFFFF;
	}

	@Test
	void browsingSkipsLockedOutfitsBuyingSpendsTheMoneyAndTheOutfitIsWornInTheFight() throws Exception
	{
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.set("GameMidlet.s_rewardMoney", 100);
			openCustomMode(game);
			game.keyUntil(Game.RIGHT, "GameMidlet.s_customModeFinalCharacter", FightTest.JIN);
			game.key(Game.DOWN);
			game.await("GameMidlet.s_customModeCurrentSelectedItem", 1, 2000);
			game.keyUntil(Game.RIGHT, "GameMidlet.s_customModeFinalOutfit", 2);
			// Past outfit 2 the cursor wraps to 0, so no higher outfit is offered on this save.
			game.key(Game.RIGHT);
			game.await("GameMidlet.s_customModeFinalOutfit", 0, 2000);
			game.key(Game.LEFT);
			game.await("GameMidlet.s_customModeFinalOutfit", 2, 2000);

			// too little money: the message, and only Back
			game.key(Game.FIRE);
			game.await("GameMidlet.s_scrollableFrameTextId", 628, 2000);
			game.key(Game.SOFT_LEFT);
			game.await("GameMidlet.s_scrollableFrameActive", true, 1000);
			// Status stays 1 after Back, not the 2 an owned outfit reads.
			assertEquals("1", game.call("GameMidlet.rewardGetOutfitStatus", 2, 2));
			game.key(Game.SOFT_RIGHT);
			game.await("GameMidlet.s_scrollableFrameActive", false, 2000);

			// 2500 less the price leaves the 500 checked below, so the outfit costs 2000.
			game.set("GameMidlet.s_rewardMoney", 2500);
			game.key(Game.FIRE);
			game.await("GameMidlet.s_scrollableFrameTextId", 588, 2000);
			game.key(Game.SOFT_LEFT);
			game.await(() -> game.call("GameMidlet.rewardGetOutfitStatus", 2, 2).equals("2"), "the outfit owned", 3000);
			assertEquals("500", game.get("GameMidlet.s_rewardMoney"));
		}
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			assertEquals("2", game.call("GameMidlet.rewardGetOutfitStatus", 2, 2));
			assertEquals("500", game.get("GameMidlet.s_rewardMoney"));
			assertEquals(game.getInt("GameMidlet.OUTFITS[2][2][0]"), arcadeBodyColour(game, 2));
		}
	}

	@Test
	void theCustomPaletteIsEditedSavedReadBackAndWorn() throws Exception
	{
		int colour;
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			game.call("GameMidlet.setOutfitStatus", 2, 7, 2);
			openCustomMode(game);
			game.keyUntil(Game.RIGHT, "GameMidlet.s_customModeFinalCharacter", FightTest.JIN);
			game.key(Game.DOWN);
			game.await("GameMidlet.s_customModeCurrentSelectedItem", 1, 2000);
			// One LEFT reaches outfit 7, made owned above; the second wait lets the current outfit
			// catch up with the choice.
			game.key(Game.LEFT);
			game.await("GameMidlet.s_customModeFinalOutfit", 7, 2000);
			game.await("GameMidlet.s_customModeCurrentOutfit", 7, 3000);

			// the palette row: the body's colour, its red lowered
			game.key(Game.DOWN);
			game.await("GameMidlet.s_customModeCurrentSelectedItem", 2, 2000);
			game.keyUntil(Game.RIGHT, "GameMidlet.s_customModeCurrentSelectedColor", 1);
			int before = game.getInt("GameMidlet.s_currentCharacterPalette[1]");
			game.key(Game.FIRE);
			game.await("GameMidlet.s_isEditingColor", true, 2000);
			game.hold(Game.LEFT, 1500);
			game.key(Game.FIRE);
			game.await("GameMidlet.s_isEditingColor", false, 2000);
			colour = game.getInt("GameMidlet.s_playersCustomPalettes[2][1]");
			assertNotEquals(before, colour);
			// Green and blue, the low 16 bits, are unchanged: 0x3366CC lowered to 0x2066CC still
			// ends in 0x66CC.
			assertEquals(before & 0xFFFF, colour & 0xFFFF);
			// the unlocks set up above, saved as the game saves them when they are earned
			game.call("GameMidlet.rmsSaveData");
		}
		try (Game game = Game.start(m_home))
		{
			game.toMainMenu();
			// The saved colour is what the fight draws on screen.
			assertEquals(colour, arcadeBodyColour(game, 7));
			assertEquals(colour, game.getInt("GameMidlet.s_playersCustomPalettes[2][1]"));
		}
	}
}
