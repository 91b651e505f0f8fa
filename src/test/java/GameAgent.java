/*
 * Runs MicroEmulator's headless host on a background thread and serves a line protocol on stdin,
 * sending each answer back on a UTF-8 stream. run dispatches each command. The "ready" command
 * must answer true before any get, set or call, because it stores the MIDlet's class loader that
 * gameClass resolves every class name through. owner and get walk an expression by reflection, and
 * field searches up the superclasses. value turns text arguments into the target type, and text
 * flattens results.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.imageio.ImageIO;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test harness, child side: runs the game in MicroEmulator's headless host in this JVM and takes one
 * command per line on stdin, answering one line prefixed "@@ " (the game's own output goes to stdout too):
 * key/press/release CODE, get EXPR, set EXPR VALUE, call Class.method ARGS, shot FILE, quit.
 * EXPR is Class.field, then .field or [index] steps, on the classes the host loaded for the game.
 */
public class GameAgent
{
	/** The class loader the host loaded the game with, kept once the game runs. */
	private static ClassLoader s_gameLoader;

	public static void main(final String[] p_args) throws Exception
	{
		// Writes to the standard output descriptor directly rather than through System.out, with
		// autoflush on, so each answer line reaches the reader as soon as it is printed.
		final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Thread host = new Thread(() -> Headless.main(p_args));
		// A daemon thread does not keep the JVM alive; the process ends through System.exit when
		// stdin closes or on "quit".
		host.setDaemon(true);
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
		{
			String answer;
			try
			{
				// The limit of 3 keeps everything after the second space as one part. For example,
				// "set A.s hello world" sets the value "hello world", and "call X.m 1 2" passes "1
				// 2", which call splits again.
				answer = "ok " + run(line.trim().split(" ", 3));
			}
			catch (Throwable e)
			{
				// Reflective invocation wraps the game's exception in an
				// InvocationTargetException, so one level is unwrapped to report the game's own
				// exception, e.g. "err java.lang.NoSuchFieldException: x".
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				answer = "err " + cause;
			}
			out.println("@@ " + answer.replace('\n', ' '));
		}
		System.exit(0);
	}

	private static String run(String[] p_command) throws Exception
	{
		switch (p_command[0])
		{
			// Answers false until the host has a current MIDlet with display access, so a driver
			// can poll it while the game starts.
			case "ready":
				if (MIDletBridge.getCurrentMIDlet() == null || MIDletBridge.getMIDletAccess() == null
						|| MIDletBridge.getMIDletAccess().getDisplayAccess() == null)
				{
					return "false";
				}
				s_gameLoader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
				return "true";
			case "key":
				// A tap: the press and the release are sent back to back, with no delay between
				// them.
				display().keyPressed(Integer.parseInt(p_command[1]));
				display().keyReleased(Integer.parseInt(p_command[1]));
				return "";
			case "press":
				display().keyPressed(Integer.parseInt(p_command[1]));
				return "";
			case "release":
				display().keyReleased(Integer.parseInt(p_command[1]));
				return "";
			case "get":
				return text(resolve(p_command[1]));
			case "set":
				set(p_command[1], p_command[2]);
				return "";
			case "call":
				return text(call(p_command[1], p_command.length > 2 ? p_command[2].split(" ") : new String[0]));
			case "shot":
				J2SEMutableImage image = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
				ImageIO.write((java.awt.image.RenderedImage) image.getImage(), "png", new File(p_command[1]));
				return "";
			case "quit":
				System.exit(0);
				return "";
			default:
				throw new IllegalArgumentException("unknown command " + p_command[0]);
		}
	}

	private static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	private static Class<?> gameClass(String p_name) throws ClassNotFoundException
	{
		// Passing true runs the class's static initialisers if the game has not yet loaded it.
		return Class.forName(p_name, true, s_gameLoader);
	}

	/** Splits EXPR into its class and the steps after it. */
	private static Object resolve(String p_expression) throws Exception
	{
		// For "A.b[2]", owner yields the value of static field b of class A together with the step
		// "[2]". get then reads element 2 of that array.
		Object[] owner = owner(p_expression);
		return owner[1] == null ? ((Object[]) owner[0])[0] : get(owner[0], (String) owner[1]);
	}

	/** {object, last step}, or {{value}, null} for a bare class field chain ending in an index. */
	private static Object[] owner(String p_expression) throws Exception
	{
		// Turning "[" into ".[" makes each index its own step: "A.b[2].c" splits into A, b, [2],
		// c. Every step except the first and last is applied in the loop.
		String[] steps = p_expression.replace("[", ".[").split("\\.");
		Object current = gameClass(steps[0]);
		for (int i = 1; i < steps.length - 1; i++)
		{
			current = get(current, steps[i]);
		}
		return new Object[] { current, steps[steps.length - 1] };
	}

	private static Object get(Object p_owner, String p_step) throws Exception
	{
		if (p_step.startsWith("["))
		{
			return Array.get(p_owner, Integer.parseInt(p_step.substring(1, p_step.length() - 1)));
		}
		// The name "length" is special only on arrays; on any other owner it is looked up as an
		// ordinary field.
		if (p_step.equals("length") && p_owner.getClass().isArray())
		{
			return Array.getLength(p_owner);
		}
		Field field = field(p_owner, p_step);
		return field.get(Modifier.isStatic(field.getModifiers()) ? null : p_owner);
	}

	private static Field field(Object p_owner, String p_name) throws Exception
	{
		// A Class owner is searched as that class, which is how static fields at the start of a
		// chain are found. setAccessible lets private fields be read and written too.
		Class<?> type = p_owner instanceof Class ? (Class<?>) p_owner : p_owner.getClass();
		for (; type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(p_name);
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(p_name);
	}

	private static void set(String p_expression, String p_value) throws Exception
	{
		Object[] owner = owner(p_expression);
		String step = (String) owner[1];
		// Array elements are converted to the array's component type, so "set A.b[0] 7" stores an
		// int into an int[].
		if (step.startsWith("["))
		{
			Object array = owner[0];
			int index = Integer.parseInt(step.substring(1, step.length() - 1));
			Array.set(array, index, value(array.getClass().getComponentType(), p_value));
			return;
		}
		Field field = field(owner[0], step);
		field.set(Modifier.isStatic(field.getModifiers()) ? null : owner[0], value(field.getType(), p_value));
	}

	private static Object call(String p_method, String[] p_args) throws Exception
	{
		// The last dot splits the class from the method name. The first declared method, not an
		// inherited one, with that name and argument count is used; overloads with the same count
		// are not told apart.
		int dot = p_method.lastIndexOf('.');
		Class<?> type = gameClass(p_method.substring(0, dot));
		for (Method method : type.getDeclaredMethods())
		{
			if (method.getName().equals(p_method.substring(dot + 1)) && method.getParameterCount() == p_args.length)
			{
				Object[] args = new Object[p_args.length];
				for (int i = 0; i < args.length; i++)
				{
					args[i] = value(method.getParameterTypes()[i], p_args[i]);
				}
				method.setAccessible(true);
				// instance methods run on the MIDlet
				Object target = Modifier.isStatic(method.getModifiers()) ? null : gameClass("AALMidlet").getField("s_instance").get(null);
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(p_method);
	}

	/**
	 * "null" gives null for every type. Integer types use decode, so "0x10" gives 16 and "-1"
	 * gives -1. boolean is true only for "true" in any case. Any other type receives the text
	 * unchanged.
	 */
	private static Object value(Class<?> p_type, String p_text)
	{
		if (p_text.equals("null"))
		{
			return null;
		}
		if (p_type == int.class)
		{
			return Integer.decode(p_text);
		}
		if (p_type == long.class)
		{
			return Long.decode(p_text);
		}
		if (p_type == short.class)
		{
			return Short.decode(p_text);
		}
		if (p_type == byte.class)
		{
			return Byte.decode(p_text);
		}
		if (p_type == boolean.class)
		{
			return Boolean.valueOf(p_text);
		}
		return p_text;
	}

	private static String text(Object p_value)
	{
		// Arrays are flattened recursively with commas, so an int[][] {{1,2},{3}} answers "1,2,3"
		// and the inner boundaries are lost; null answers "null".
		if (p_value != null && p_value.getClass().isArray())
		{
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < Array.getLength(p_value); i++)
			{
				text.append(i == 0 ? "" : ",").append(text(Array.get(p_value, i)));
			}
			return text.toString();
		}
		return String.valueOf(p_value);
	}
}
