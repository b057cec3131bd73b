/*
 * Drives the plug-in end to end: each test runs org.bukkit.Server.main with System.in fed typed
 * console lines and System.out captured, then checks printed lines and the files written under
 * plugins/nShout. A local HttpServer answers the update check, reporting whatever the static
 * latest field holds. run deletes the plugins folder first, while runAskingUpdates starts on
 * whatever files are already there, which lets one test restart on files it has edited. All tests
 * share the working directory's plugins folder and static fields, so they rely on running one
 * after another.
 */
package me.priteria.shout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.UUID;

import me.priteria.shout.methods.YAML;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

// Runs the plug-in in the stand-in server, with console lines as a user types them
public class NShoutTest {

	static HttpServer updates;
	/**
	 * Read by the handler on every request; updateCheck changes it and puts it back.
	 */
	static String latest = "1.0";

	// Answers the latest version of resource 14003 only
	@BeforeClass
	public static void startUpdateServer() throws Exception {
		// Port 0 lets the system pick a free port, which run reads back through getAddress.
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			// Only the exact query "resource=14003" gets a version; any other query gets an empty
			// body.
			byte[] body = ("resource=14003".equals(exchange.getRequestURI().getQuery()) ? latest : "").getBytes();
			// A length of 0 makes HttpServer use chunked encoding, so an empty answer reaches
			// Updater as end of stream and its readLine gives null.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
	}

	@AfterClass
	public static void stopUpdateServer() {
		updates.stop(0);
	}

	// A new server, from no plugins folder
	static String run(String... lines) throws Exception {
		// Relative to the working directory, the same folder the plug-in writes into.
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins))
			Files.walk(plugins).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		// The address ends at "resource=" so that Updater's appended id forms the query the
		// handler expects.
		return runAskingUpdates("http://127.0.0.1:" + updates.getAddress().getPort() + "/?resource=", lines);
	}

	// A server on the plugins folder that is there; once the plug-in is enabled, updater.url points at updateUrl and the lines come after the update check
	static String runAskingUpdates(String updateUrl, String... lines) throws Exception {
		// Server.main first reads this stream only after onLoad and onEnable have returned, so
		// console.yml exists when the address is put into it. Returning -1 once ends this stream,
		// SequenceInputStream moves on to the typed lines, and the 1.5 s pause delays the first of
		// them.
		InputStream afterUpdateCheck = new InputStream() {
			public int read() {
				YAML.put(new File("plugins/nShout/console.yml"), "updater.url", updateUrl);
				try {
					Thread.sleep(1500);
				} catch (InterruptedException ignored) {
				}
				return -1;
			}
		};
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// With no lines the second stream is empty, so the server loads, enables and then stops at
		// end of input, which is the same path as a "stop" line.
		System.setIn(new SequenceInputStream(afterUpdateCheck, new ByteArrayInputStream(String.join("\n", lines).getBytes())));
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(output, true));
		// The real streams come back even when main throws, so later tests and JUnit's own output
		// are not redirected.
		try {
			Server.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return output.toString().replaceAll("\u00a7.", "");
	}

	/**
	 * Each expected text must end a printed line; text before it on the same line is not checked.
	 */
	static void assertPrinted(String output, String... expected) {
		for (String line : expected)
			assertTrue(line + " in:\n" + output, output.contains(line + System.lineSeparator()));
	}

	static String sounds(String player) throws Exception {
		// The UUID comes from the stub Player, the same one the plug-in sees when naming the
		// player's folder.
		UUID uuid = new Player(player).getUniqueId();
		return new String(Files.readAllBytes(Paths.get("plugins/nShout/Players/" + uuid + "/sounds.yml")), StandardCharsets.UTF_8);
	}

	@Test
	public void startAndStop() throws Exception {
		// No console lines: a bare load, enable and disable on a fresh folder.
		String output = run();
		assertPrinted(output, "[nShout] Loaded.", "[nShout] Enabled.", "[nShout] Disabled.");
		assertTrue(new File("plugins/nShout/players.yml").isFile());
		assertTrue(new File("plugins/nShout/Players").isDirectory());
		assertTrue(new String(Files.readAllBytes(Paths.get("plugins/nShout/inventoryShoutAll.yml"))).contains("sound: CAT_MEOW"));

		// Started again, with no update address: a bigger /shout menu, a /shoutall menu made again, a /shout menu file left empty
		YAML.put(new File("plugins/nShout/players.yml"), "shoutsound.shout.inventorysize", 18);
		Files.delete(Paths.get("plugins/nShout/inventoryShoutAll.yml"));
		Files.write(Paths.get("plugins/nShout/inventoryShout.yml"), new byte[0]);
		// An empty address makes the update request fail, and the lines are empty too.
		assertPrinted(runAskingUpdates(""), "[nShout] Loaded.");
		// Keys are strings, so SnakeYAML writes a numeric-looking key quoted, as '9'.
		assertFalse(new String(Files.readAllBytes(Paths.get("plugins/nShout/inventoryShoutAll.yml"))).contains("'9'"));
	}

	@Test
	public void shout() throws Exception {
		// "as" splits into at most three words, so "shout Bob hello there" is dispatched whole and
		// the command gets the arguments Bob, hello, there.
		String output = run("join Alice", "join Bob", "as Alice shout Bob hello there", "as Alice shout Bob",
				"as Alice shout Carl hi", "as Alice shout Alice hi", "deny Alice s.shout", "as Alice shout Bob hi");
		assertPrinted(output, "[Alice] You shouted to Bob: hello there", "[Bob] Alice shouts to you: hello there", "[Bob] hears NOTE_PLING",
				"[Alice] Usage: /shout <player> <message>", "[Alice]  - /shoutsound",
				"[Alice] Carl is not online.", "[Alice] You cannot shout to yourself.", "[Alice] You do not have permission to use /shout.");
		// Sent after the denial, so this message must not appear.
		assertFalse(output.contains("Bob: hi"));
	}

	@Test
	public void shoutAll() throws Exception {
		// The first shoutall runs while Alice is the only player online.
		String output = run("join Alice", "as Alice shoutall hi", "join Bob", "as Alice shoutall hello all", "as Alice shoutall",
				"deny Bob s.shoutall", "as Bob shoutall hi");
		assertPrinted(output, "[Alice] Nobody else is online.", "[Alice] You shouted to everyone: hello all",
				"[Alice] Alice shouts to everyone: hello all", "[Bob] Alice shouts to everyone: hello all", "[Bob] hears LEVEL_UP",
				"[Alice] Usage: /shoutall <message>", "[Bob] You do not have permission to use /shoutall.");
		assertFalse(output.contains("everyone: hi"));
	}

	@Test
	public void shoutSound() throws Exception {
		// "shoutsound shout" has no "as", so it falls to the console sender.
		String output = run("join Alice", "as Alice shoutsound shoutall", "shoutsound shout", "as Alice shoutsound other",
				"as Alice shoutsound", "deny Alice s.sounds.shout", "as Alice shoutsound shout");
		assertPrinted(output, "[Alice] opens Sound of /shoutall", "  8: name8 [lore8]", "[nShout] Only players can use /shoutsound.",
				"[Alice] You do not have permission to use /shoutsound.");
		// Splitting yields one more part than there are matches, so this counts exactly two usage
		// messages.
		assertEquals(2, output.split("Usage: /shoutsound").length - 1);
	}

	@Test
	public void pickSound() throws Exception {
		// Bob is op, so only the one denied permission is missing; the second "join Bob" puts a
		// new Player object in his place and fires the join event again.
		String output = run("join Alice", "join Bob", "op Bob", "deny Bob s.sound.shout.3", "as Bob shoutsound shout", "click Bob 3",
				"click Bob 2", "click Bob 2", "as Bob shoutsound shoutall", "click Bob 4", "join Bob", "as Alice shout Bob hi");
		assertPrinted(output, "[Bob] click cancelled", "[Bob] click not cancelled", "[Bob] hears ORB_PICKUP");
		assertEquals(2, output.split("closes the inventory").length - 1);
		// Exact file content, so key order and block style are checked too.
		assertEquals("sounds:\n  shout: ORB_PICKUP\n  shoutall: NOTE_BASS\n", sounds("Bob"));
	}

	@Test
	public void join() throws Exception {
		// Alice is op before she joins; Bob never is.
		String output = run("op Alice", "join Alice", "join Bob");
		assertPrinted(output, "[Alice] nShout is up to date.");
		assertFalse(output.contains("[Bob] nShout"));
		// Bob's sounds file exists after joining even though he never picked a sound.
		assertEquals("sounds:\n  shout: NOTE_PLING\n  shoutall: LEVEL_UP\n", sounds("Bob"));
	}

	@Test
	public void updateCheck() throws Exception {
		// A clean folder with latest at "1.0".
		assertPrinted(run(), "[nShout] nShout is up to date.");
		latest = "2.0";
		// The finally block puts latest back even when the assertion fails, so later tests still
		// see "1.0".
		try {
			assertPrinted(run("op Alice", "join Alice"), "[nShout] nShout 2.0 is available.", "[Alice] nShout 2.0 is available.");
		} finally {
			latest = "1.0";
		}
		int closedPort;
		// The socket is closed at once, so nothing listens on that port and the request fails to
		// connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertPrinted(runAskingUpdates("http://127.0.0.1:" + closedPort + "/?resource="), "[nShout] Could not check for updates.");
	}
}
