import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Versus mode between two games, each in a JVM of its own, over BlueCove's emulated Bluetooth: the first
 * game hosts the emulated air on a free port of this machine.
 */
@Timeout(240)
class VersusTest
{
	@TempDir
	Path m_home;

	private Game m_server;
	private Game m_client;

	/** Starts the two games on their main menus; the first hosts the air. */
	private void startBoth() throws IOException
	{
		int port;
		// Binding port 0 makes the OS pick a free port. The socket is then closed so the first
		// game's registry can bind it.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		String stack = "-Dbluecove.stack=emulator";
		String registry = "-Dbluecove.emu.rmiRegistryPort=" + port;
		// Only the first game creates the registry. Both games use the same port, so the second
		// finds it. Separate homes keep their saves apart.
		m_server = Game.start(Files.createDirectories(m_home.resolve("server")), stack, registry, "-Dbluecove.emu.rmiRegistry=true");
		m_client = Game.start(Files.createDirectories(m_home.resolve("client")), stack, registry);
		m_server.toMainMenu();
		m_client.toMainMenu();
	}

	@org.junit.jupiter.api.AfterEach
	void closeBoth() throws Exception
	{
		// m_client is null when a test has already closed it.
		if (m_client != null)
		{
			m_client.close();
		}
		if (m_server != null)
		{
			m_server.close();
		}
	}

	/** Create game on the server, then Join game (the device picked from the list) or Quick play on the client, up to the lobby. */
	private void connect(boolean p_pickFromTheList)
	{
		m_server.choose(545);
		m_server.awaitMenu(2);
		m_server.choose(546);
		m_server.await("GameMidlet.s_bluetoothState", 2, 10000);
		m_client.choose(545);
		m_client.awaitMenu(2);
		m_client.choose(p_pickFromTheList ? 547 : 548);
		if (p_pickFromTheList)
		{
			m_client.await("GameMidlet.s_bluetoothState", 7, 30000);
			// Exactly one device must be found: the server.
			assertEquals(1, m_client.get("GTKBluetooth.s_instance.m_devicesNamesList").split(",").length);
			m_client.key(Game.FIRE);
		}
		m_server.await("GameMidlet.s_bluetoothState", 6, 30000);
		m_client.await("GameMidlet.s_bluetoothState", 8, 30000);
	}

	/** In the lobby: the server sets one round and is ready, the client is ready; both go to the fight. */
	private void readyToFight()
	{
		lobbyRow(m_server, 1);
		m_server.await(() -> {
			// FIRE cycles the rounds value and is pressed until it reads 0, the one-round setting.
			if (m_server.getInt("GameMidlet.s_lobbyData[2]") == 0)
			{
				return true;
			}
			m_server.key(Game.FIRE);
			return false;
		}, "one round", 5000);
		lobbyRow(m_server, 4);
		m_server.key(Game.FIRE);
		lobbyRow(m_client, 1);
		m_client.key(Game.FIRE);
		m_server.await("GameMidlet.s_outgameState", 4, 20000);
		m_client.await("GameMidlet.s_outgameState", 4, 20000);
		// The server's battle must reach state 4 before the tests send fight keys.
		m_server.await("GameMidlet.s_battleState", 4, 30000);
	}

	/** Moves the lobby's cursor to the row of the player's settings. */
	private static void lobbyRow(Game p_game, int p_row)
	{
		p_game.keyUntil(Game.DOWN, "GameMidlet.s_currentSelection", p_row);
	}

	@Test
	void createAndJoinThenFightWithTheClientsKeysUntilTheMatchEndsAndRematch() throws Exception
	{
		startBoth();
		connect(true);
		assertEquals("true", m_server.call("GTKBluetooth.isServer"));
		assertEquals("true", m_client.call("GTKBluetooth.isClient"));
		readyToFight();

		// the client's keys move fighter 2 on the server
		int x = m_server.getInt("GameMidlet.s_battleFighter2.m_physicsData[0]");
		m_client.hold(Game.LEFT, 600);
		// Fighter 2's x dropping on the server shows that the client's LEFT drives fighter 2
		// there.
		m_server.await(() -> m_server.getInt("GameMidlet.s_battleFighter2.m_physicsData[0]") < x, "fighter 2 walking", 3000);

		// the server's fight reaches the client: the fighters, their health, the hit effects
		m_server.set("GameMidlet.s_battleFighter2.m_healthPoints", 30);
		java.util.concurrent.atomic.AtomicBoolean effects = new java.util.concurrent.atomic.AtomicBoolean();
		// Particles live only briefly, so the client is polled throughout the fight. Polling stops
		// once one is seen or the client's battle state passes 4.
		Thread watcher = new Thread(() -> {
			while (!effects.get() && m_client.getInt("GameMidlet.s_battleState") <= 4)
			{
				effects.set(m_client.getInt("GameMidlet.s_particleCount") > 0);
			}
		});
		watcher.start();
		m_server.fightRound(60000);
		// The timeout on join keeps a watcher that never stops from holding the test.
		watcher.join(5000);
		m_client.await("GameMidlet.s_battleFighter2.m_healthPoints", 0, 5000);
		assertTrue(effects.get(), "the client saw the hit effects");

		// the match ends in the lobby on both sides, for a rematch
		m_server.await("GameMidlet.s_outgameState", 2, 30000);
		m_client.await("GameMidlet.s_outgameState", 2, 30000);
		assertEquals("20", m_server.get("GameMidlet.s_menuState"));
		assertEquals("21", m_client.get("GameMidlet.s_menuState"));
		m_server.await("GameMidlet.s_bluetoothState", 6, 5000);
		readyToFight();
	}

	@Test
	void quickPlayJoinsAndPauseAndResumeReachTheOtherSide() throws Exception
	{
		startBoth();
		connect(false);
		readyToFight();
		m_client.key(Game.SOFT_RIGHT);
		m_client.await("GameMidlet.s_isIngamePaused", true, 3000);
		m_server.await("GameMidlet.s_isIngamePaused", true, 5000);
		FightTest.pauseItem(m_client, 0);
		m_client.await("GameMidlet.s_isIngamePaused", false, 3000);
		m_server.await("GameMidlet.s_isIngamePaused", false, 5000);
	}

	@Test
	void aClosedGameIsALostConnectionForTheOtherOne() throws Exception
	{
		startBoth();
		connect(true);
		readyToFight();
		// Clearing the field keeps closeBoth from closing this game a second time.
		m_client.close();
		m_client = null;
		m_server.await("GameMidlet.s_outgameState", 2, 20000);
		m_server.awaitMenu(0);
		assertTrue(m_server.get("GameMidlet.s_systemMessages").contains(m_server.call("GameMidlet.getLocalizedString", 608)));
	}

	@Test
	void joiningWithNoGameAroundFindsNoOpponent() throws Exception
	{
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		// This game is alone, so it must host the registry itself.
		m_client = Game.start(m_home, "-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistryPort=" + port, "-Dbluecove.emu.rmiRegistry=true");
		m_client.toMainMenu();
		m_client.choose(545);
		m_client.awaitMenu(2);
		m_client.choose(547);
		m_client.await("GameMidlet.s_bluetoothState", 7, 30000);
		assertEquals("", m_client.get("GTKBluetooth.s_instance.m_devicesNamesList"));
		m_client.key(Game.SOFT_RIGHT);
		m_client.awaitMenu(2);
	}
}
