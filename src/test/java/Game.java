import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test harness, test side: the real game running in MicroEmulator's headless host in a JVM of its own
 * (GameAgent), with its record stores kept in files under a home folder of the test's. Keys go in as
 * a player presses them; the game's state is read back through its own fields.
 */
final class Game implements AutoCloseable
{
	/**
	 * Direction and soft keys have negative codes; digits use their character codes, as num shows.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** Key code of a keypad digit. */
	static int num(int p_digit)
	{
		// For example, num(5) is '5', key code 53.
		return '0' + p_digit;
	}

	private final Process m_process;
	private final Writer m_commands;
	private final BlockingQueue<String> m_answers = new LinkedBlockingQueue<>();

	/** Starts the game with the record stores of p_home; p_jvmOptions go to its JVM. */
	static Game start(Path p_home, String... p_jvmOptions) throws IOException
	{
		List<String> command = new ArrayList<>();
		// The same java as the test JVM, with its class path so that GameAgent and the game are
		// found.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-Djava.awt.headless=true");
		// user.home points the record stores at the test's folder.
		command.add("-Duser.home=" + p_home);
		command.addAll(Arrays.asList(p_jvmOptions));
		// --rms file keeps the record stores as files, so a later start on the same home folder
		// sees them.
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "GameAgent",
				"--resizableDevice", "240", "320", "--rms", "file", "--quiet",
				"--propertiesjad", new File("src/main/jad/tekken.jad").getAbsolutePath(), "GameMidlet"));
		// stderr goes to game.err; stdout carries the answers.
		return new Game(new ProcessBuilder(command).redirectError(p_home.resolve("game.err").toFile()).start());
	}

	private Game(Process p_process) throws IOException
	{
		m_process = p_process;
		m_commands = new OutputStreamWriter(p_process.getOutputStream(), StandardCharsets.UTF_8);
		Thread reader = new Thread(() -> {
			try (BufferedReader output = new BufferedReader(new InputStreamReader(p_process.getInputStream(), StandardCharsets.UTF_8)))
			{
				for (String line; (line = output.readLine()) != null;)
				{
					// Only lines starting with "@@ " are answers; any other output is dropped.
					if (line.startsWith("@@ "))
					{
						m_answers.add(line.substring(3));
					}
				}
			}
			catch (IOException e)
			{
				// the game ended
			}
			// A last non-ok answer, so a send still waiting fails at once instead of after 20 s.
			m_answers.add("err game ended");
		});
		// A daemon, so the reader never keeps the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		// Polled until the agent answers true; a non-ok answer throws instead of retrying.
		await(() -> send("ready").equals("true"), "the game to start", 20000);
	}

	/** Sends one command to the game and returns its answer. */
	synchronized String send(String p_command)
	{
		try
		{
			m_commands.write(p_command + "\n");
			m_commands.flush();
			String answer = m_answers.poll(20, TimeUnit.SECONDS);
			if (answer == null || !answer.startsWith("ok"))
			{
				throw new IllegalStateException(p_command + ": " + answer);
			}
			// Strips "ok "; a bare "ok" gives an empty string.
			return answer.substring(Math.min(3, answer.length()));
		}
		catch (IOException | InterruptedException e)
		{
			throw new IllegalStateException(p_command + ": " + e);
		}
	}

	String get(String p_expression)
	{
		return send("get " + p_expression);
	}

	int getInt(String p_expression)
	{
		// Throws on any answer that is not a whole number, such as "true".
		return Integer.parseInt(get(p_expression));
	}

	void set(String p_expression, Object p_value)
	{
		send("set " + p_expression + " " + p_value);
	}

	String call(String p_method, Object... p_args)
	{
		StringBuilder command = new StringBuilder("call " + p_method);
		for (Object arg : p_args)
		{
			command.append(' ').append(arg);
		}
		return send(command.toString());
	}

	/** Presses and releases a key, then lets the game see it. */
	void key(int p_code)
	{
		send("key " + p_code);
		// 150 ms lets the game poll the key before the next one goes in.
		pause(150);
	}

	void keys(int... p_codes)
	{
		for (int code : p_codes)
		{
			key(code);
		}
	}

	/** Holds a key down for a while. */
	void hold(int p_code, int p_milliseconds)
	{
		send("press " + p_code);
		pause(p_milliseconds);
		send("release " + p_code);
		pause(60);
	}

	void press(int p_code)
	{
		send("press " + p_code);
	}

	void release(int p_code)
	{
		send("release " + p_code);
	}

	static void pause(int p_milliseconds)
	{
		try
		{
			Thread.sleep(p_milliseconds);
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is restored, since the sleep swallowed it.
			Thread.currentThread().interrupt();
		}
	}

	interface Condition
	{
		boolean holds();
	}

	/** Waits until the condition holds, failing the test after p_timeout ms. */
	void await(Condition p_condition, String p_what, int p_timeout)
	{
		long end = System.currentTimeMillis() + p_timeout;
		while (!p_condition.holds())
		{
			// The condition runs at least once, and one run may itself block for up to 20 s in
			// send.
			if (System.currentTimeMillis() > end)
			{
				fail("timed out waiting for " + p_what);
			}
			pause(50);
		}
	}

	/** Waits until the expression reads p_value. */
	void await(String p_expression, Object p_value, int p_timeout)
	{
		// The value in the failure text is read once, as the wait starts.
		await(() -> get(p_expression).equals(String.valueOf(p_value)), p_expression + " = " + p_value + " (it is " + get(p_expression) + ")", p_timeout);
	}

	//----------------------------------------------------------------------
	// The way through the menus, as a player goes
	//----------------------------------------------------------------------

	/** From the start to the main menu: the language, the sound prompt and the title screen as they come. */
	void toMainMenu()
	{
		await(() -> {
			int state = getInt("GameMidlet.s_outgameState");
			// States 10 and 7 take FIRE and 11 takes SOFT_LEFT; 2 is the main menu.
			if (state == 10 || state == 7)
			{
				key(FIRE);
			}
			else if (state == 11)
			{
				key(SOFT_LEFT);
			}
			return state == 2;
		}, "the main menu", 30000);
		awaitMenu(0);
	}

	/** Waits for a menu state. */
	void awaitMenu(int p_menuState)
	{
		await("GameMidlet.s_menuState", p_menuState, 15000);
	}

	/** Moves the cursor to the item with this text id and selects it. */
	void choose(int p_textId)
	{
		select(p_textId);
		key(FIRE);
	}

	/** Moves the cursor to the item with this text id. */
	void select(int p_textId)
	{
		// Keys go in only after the menu animation has finished.
		await("GameMidlet.s_isMenuAnimationFinished", true, 15000);
		await(() -> {
			if (getInt("GameMidlet.s_menuItems[" + getInt("GameMidlet.s_itemSelected") + "]") == p_textId)
			{
				return true;
			}
			key(DOWN);
			return false;
		}, "menu item " + p_textId, 10000);
	}

	//----------------------------------------------------------------------
	// Fights, as a player plays them
	//----------------------------------------------------------------------

	/** Presses the key until the expression reads the value. */
	void keyUntil(int p_key, String p_expression, Object p_value)
	{
		await(() -> {
			if (get(p_expression).equals(String.valueOf(p_value)))
			{
				return true;
			}
			key(p_key);
			return false;
		}, p_expression + " = " + p_value, 10000);
	}

	/** On the character selection, moves to the grid's slot (0-6 the fighters, 7 random, 8 Kazuya) and picks it. */
	void pickFighter(int p_slot)
	{
		await("GameMidlet.s_characterSelectionState", 1, 15000);
		// RIGHT steps through the grid until the slot is selected.
		keyUntil(RIGHT, "GameMidlet.s_selectedPlayer", p_slot);
		key(FIRE);
	}

	/** Confirms the selection screen until the fight of one of these sub-states starts. */
	void confirmUntil(int... p_subStates)
	{
		await(() -> {
			int subState = getInt("GameMidlet.s_ingameSubState");
			for (int expected : p_subStates)
			{
				if (subState == expected)
				{
					return true;
				}
			}
			// FIRE only while the selection is in state 1; the 300 ms pause lets each press land
			// before the next read.
			if (getInt("GameMidlet.s_characterSelectionState") == 1)
			{
				key(FIRE);
			}
			pause(300);
			return false;
		}, "sub-state " + Arrays.toString(p_subStates), 20000);
	}

	/** Distance between the two battle fighters, in pixels; positive when fighter 2 is on the right. */
	int distance()
	{
		// For example, 12800 - 2560 = 10240, shifted right by 8 is 40 px. The shift rounds towards
		// negative infinity.
		return (getInt("GameMidlet.s_battleFighter2.m_physicsData[0]") - getInt("GameMidlet.s_battleFighter1.m_physicsData[0]")) >> 8;
	}

	/** Walks fighter 1 (the key held down, no dash) until it stands within p_pixels of fighter 2. */
	void walkTo(int p_pixels)
	{
		// The direction is fixed from the sign at the start.
		int direction = distance() > 0 ? RIGHT : LEFT;
		press(direction);
		await(() -> Math.abs(distance()) <= p_pixels, "fighters " + p_pixels + " px apart", 15000);
		release(direction);
		pause(60);
	}

	/** Plays fighter 1 until the battle leaves state 4 (in battle): walks in and punches, as a player would. */
	void fightRound(int p_timeout)
	{
		await(() -> {
			if (getInt("GameMidlet.s_battleState") != 4)
			{
				return true;
			}
			int distance = distance();
			// Beyond 60 px fighter 1 walks; within it, three jabs and a 3.
			if (Math.abs(distance) > 60)
			{
				hold(distance > 0 ? RIGHT : LEFT, 200);
			}
			else
			{
				keys(num(1), num(1), num(1), num(3));
			}
			return false;
		}, "the end of the round", p_timeout);
	}

	@Override
	public void close() throws InterruptedException
	{
		if (m_process.isAlive())
		{
			try
			{
				m_commands.write("quit\n");
				m_commands.flush();
			}
			catch (IOException e)
			{
				// already gone
			}
			// The agent gets 5 s to quit after being asked, then is killed.
			if (!m_process.waitFor(5, TimeUnit.SECONDS))
			{
				m_process.destroyForcibly();
			}
		}
	}
}
