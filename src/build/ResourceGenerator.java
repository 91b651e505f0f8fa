import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the game's resource files where getResourceAsStream finds them (the jar's root), in the
 * formats the game's loaders parse (AALDevice, AALTileset, GTKAnim, GameMidlet's fonts and strings):
 * the bigfile volumes with their tilesets, animations, fonts and fighter data, the images, TRAD.lang
 * and one .loc file per language text in the language folder.
 * The ids, counts and names come from IResources, ILocale and the fighter tables, read from the
 * compiled game, so the files stay in step with the code. The art is missing: images are blank
 * placeholders, the fighters plain boxes in their outfit colours; only the fonts' glyphs are drawn,
 * with the machine's sans-serif font, so that the text can be read.
 *
 * Usage: java -cp <game classes>:<microemulator jar> ResourceGenerator.java <output dir> <language dir>
 */
public class ResourceGenerator
{
	static File s_out;

	/** The game's resource ids by constant name, in declaration order. */
	static Map<String, Integer> s_ids = new LinkedHashMap<>();

	/** The entries of each bigfile volume, by index. */
	static byte[][][] s_volumes;

	public static void main(String[] p_args) throws Exception
	{
		s_out = new File(p_args[0]);
		File languages = new File(p_args[1]);
		s_out.mkdirs();

		Class<?> resources = Class.forName("IResources");
		for (Field field : resources.getFields())
		{
			if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()))
			{
				s_ids.put(field.getName(), field.getInt(null));
			}
		}
		String[] volumeNames = (String[]) resources.getField("VOLUME_NAMES").get(null);
		s_volumes = new byte[volumeNames.length][][];

		// Must run before writeFonts, because it fills s_characters, from which the font glyphs
		// are drawn.
		writeStrings(languages, (String[]) resources.getField("FILESYSTEM_NAMES").get(null));
		writeFonts();
		Fighters.write();
		for (Map.Entry<String, Integer> id : s_ids.entrySet())
		{
			String name = id.getKey();
			// Volume 0 holds the loose files, which writeImage writes instead. Entries already set
			// by writeFonts and Fighters.write are kept, which is why those run before this loop.
			if (volumeOf(id.getValue()) == 0 || entry(id.getValue()) != null)
			{
				continue;
			}
			if (name.startsWith("T_"))
			{
				putEntry(id.getValue(), tileset(imageOf(name), new int[][] { { 0, 0, 8, 8 } }));
				writeImage(imageOf(name), blankImage(8, 8));
			}
			else if (name.startsWith("A_"))
			{
				putEntry(id.getValue(), Screens.animation(name));
			}
		}
		// These volume 0 images get blank 8 x 8 placeholders.
		for (String logo : new String[] { "NAMCO_PNG", "NAMCO_02_PNG", "TEKKEN6_PNG", "SPLASH_PNG", "SPLASH_2_PNG", "B_MENU_LOGO_PSXD" })
		{
			writeImage(s_ids.get(logo), blankImage(8, 8));
		}
		// Starts at 1, as volume 0 is not a bigfile. Each later volume must have received an
		// entry, or its null array fails in writeVolume.
		for (int volume = 1; volume < volumeNames.length; volume++)
		{
			writeVolume(volumeNames[volume], s_volumes[volume]);
		}
	}

	//------------------------------------------------------------------
	// Ids and volumes
	//------------------------------------------------------------------

	static int volumeOf(int p_id)
	{
		// An id holds the volume in its top 8 bits and the index within that volume in its low 24
		// bits. 0x03000005 is entry 5 of volume 3.
		return p_id >>> 24;
	}

	static int id(String p_name)
	{
		Integer id = s_ids.get(p_name);
		if (id == null)
		{
			throw new IllegalArgumentException("no resource " + p_name);
		}
		return id;
	}

	static byte[] entry(int p_id)
	{
		byte[][] volume = s_volumes[volumeOf(p_id)];
		int index = p_id & 0xFFFFFF;
		// Null when the volume or the index has not been filled yet.
		return volume == null || index >= volume.length ? null : volume[index];
	}

	static void putEntry(int p_id, byte[] p_data)
	{
		int volume = volumeOf(p_id);
		int index = p_id & 0xFFFFFF;
		if (s_volumes[volume] == null || s_volumes[volume].length <= index)
		{
			// Grows to exactly index + 1. Skipped indices stay null and go out as empty entries.
			byte[][] grown = new byte[index + 1][];
			if (s_volumes[volume] != null)
			{
				System.arraycopy(s_volumes[volume], 0, grown, 0, s_volumes[volume].length);
			}
			s_volumes[volume] = grown;
		}
		s_volumes[volume][index] = p_data;
	}

	/** The image a tileset draws from: T_X_PSXD uses B_X_PSXD (two names differ). */
	static int imageOf(String p_tilesetName)
	{
		// Drops "T_": T_FNT_000_PSXD draws from B_FNT_000_PSXD.
		String name = "B_" + p_tilesetName.substring(2);
		name = name.replace("B_HUD_TEXT_RED", "B_HUD_TXT_RED").replace("B_FXS_TRAINING_02", "B_FXS_TRAINING");
		return id(name);
	}

	/** A bigfile: u32 size, u32 header length, u32 entry count, (length, offset) per entry, u32 data size, data. */
	static void writeVolume(String p_name, byte[][] p_entries) throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int[] offsets = new int[p_entries.length];
		for (int i = 0; i < p_entries.length; i++)
		{
			// Offsets are relative to the start of the data. A null entry is written with length 0
			// and shares the offset of the next one.
			offsets[i] = data.size();
			if (p_entries[i] != null)
			{
				data.write(p_entries[i]);
			}
		}
		ByteArrayOutputStream volume = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(volume);
		// The header length counts the entry count and the (length, offset) pairs, but not the
		// data size that follows. Three entries give 28.
		out.writeInt(4 + 8 * p_entries.length);
		out.writeInt(p_entries.length);
		for (int i = 0; i < p_entries.length; i++)
		{
			out.writeInt(p_entries[i] == null ? 0 : p_entries[i].length);
			out.writeInt(offsets[i]);
		}
		out.writeInt(data.size());
		data.writeTo(out);
		DataOutputStream file = new DataOutputStream(new FileOutputStream(new File(s_out, p_name)));
		// The file is the volume's size as a u32, then the volume. For n entries and d data bytes
		// it is 16 + 8n + d bytes long.
		file.writeInt(volume.size());
		volume.writeTo(file);
		file.close();
	}

	static void writeFile(String p_name, byte[] p_data) throws IOException
	{
		FileOutputStream file = new FileOutputStream(new File(s_out, p_name));
		file.write(p_data);
		file.close();
	}

	//------------------------------------------------------------------
	// Tilesets and animations
	//------------------------------------------------------------------

	/** A fileref chunk of type 4: the raw id. */
	static void fileref(DataOutputStream p_out, int p_id) throws IOException
	{
		p_out.writeByte(4);
		p_out.writeInt(p_id);
	}

	/** A tileset: image fileref, the rectangles {x, y, w, h}, one untransformed tile per rectangle. */
	static byte[] tileset(int p_imageId, int[][] p_rects) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		fileref(out, p_imageId);
		// The tile count is a byte, so a tileset holds at most 255 rectangles. This is why a font
		// holds 254 characters plus its '?' tile.
		out.writeByte(p_rects.length);
		for (int[] rect : p_rects)
		{
			// Packs x, y, w and h as four 16 bit fields, so each must lie in 0..65535. {0, 0, 8,
			// 8} gives 0x0000000000080008.
			out.writeLong(((long) rect[0] << 48) | ((long) rect[1] << 32) | ((long) rect[2] << 16) | rect[3]);
		}
		out.writeByte(p_rects.length);
		for (int i = 0; i < p_rects.length; i++)
		{
			out.writeByte(i);
			out.writeByte(0);
		}
		return bytes.toByteArray();
	}

	/**
	 * An animation: frames of {duration, tile, hotspot x, hotspot y [, tile, hotspot x, hotspot y ...]}.
	 */
	static byte[] animation(int[][] p_frames) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int layers = 0;
		for (int[] frame : p_frames)
		{
			// A frame has one layer per triple after its duration. {1000, 0, 4, 120} has one, and
			// the foreground frame has two.
			layers += (frame.length - 1) / 3;
		}
		out.writeByte(0xFF);
		// Frame and layer counts are single bytes; durations and hotspots are shorts.
		out.writeByte(p_frames.length);
		out.writeByte(layers);
		for (int[] frame : p_frames)
		{
			out.writeShort(frame[0]);
			out.writeByte((frame.length - 1) / 3);
			for (int i = 1; i < frame.length; i += 3)
			{
				out.writeByte(frame[i]);
				out.writeShort(frame[i + 1]);
				out.writeShort(frame[i + 2]);
			}
		}
		return bytes.toByteArray();
	}

	//------------------------------------------------------------------
	// PNG images: indexed colour, PLTE then tRNS right after IHDR (the
	// palette remap code of AALDevice and custom mode reads them there)
	//------------------------------------------------------------------

	/** Image pixels as palette indices, with its palette (RGB) and the alpha of its first entries. */
	static class Indexed
	{
		int m_width, m_height;
		byte[] m_pixels;
		int[] m_palette;
		int[] m_alpha;

		Indexed(int p_width, int p_height, int[] p_palette, int[] p_alpha)
		{
			m_width = p_width;
			m_height = p_height;
			m_pixels = new byte[p_width * p_height];
			m_palette = p_palette;
			m_alpha = p_alpha;
		}

		void fill(int p_x, int p_y, int p_w, int p_h, int p_index)
		{
			for (int y = p_y; y < p_y + p_h; y++)
			{
				for (int x = p_x; x < p_x + p_w; x++)
				{
					m_pixels[y * m_width + x] = (byte) p_index;
				}
			}
		}
	}

	/** A fully transparent placeholder. */
	static Indexed blankImage(int p_width, int p_height)
	{
		return new Indexed(p_width, p_height, new int[] { 0x808080 }, new int[] { 0 });
	}

	static void writeImage(int p_id, Indexed p_image) throws Exception
	{
		String[] names = (String[]) Class.forName("IResources").getField("FILESYSTEM_NAMES").get(null);
		int[] sizes = (int[]) Class.forName("IResources").getField("FILESYSTEM_SIZES").get(null);
		// Only the low 24 bits index the tables, giving the index within volume 0.
		writeFile(names[p_id & 0xFFFFFF], png(p_image, sizes[p_id & 0xFFFFFF]));
	}

	/** The PNG of the image, padded to the size the game reads for it (FILESYSTEM_SIZES). */
	static byte[] png(Indexed p_image, int p_size) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });

		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(ihdr);
		header.writeInt(p_image.m_width);
		header.writeInt(p_image.m_height);
		header.writeByte(8);
		// Bit depth 8 and colour type 3 (palette), then compression, filter and interlace 0.
		header.writeByte(3);
		header.writeByte(0);
		header.writeByte(0);
		header.writeByte(0);
		chunk(out, "IHDR", ihdr.toByteArray());

		byte[] palette = new byte[p_image.m_palette.length * 3];
		for (int i = 0; i < p_image.m_palette.length; i++)
		{
			palette[i * 3] = (byte) (p_image.m_palette[i] >> 16);
			palette[i * 3 + 1] = (byte) (p_image.m_palette[i] >> 8);
			palette[i * 3 + 2] = (byte) p_image.m_palette[i];
		}
		chunk(out, "PLTE", palette);
		byte[] alpha = new byte[p_image.m_alpha.length];
		for (int i = 0; i < alpha.length; i++)
		{
			alpha[i] = (byte) p_image.m_alpha[i];
		}
		// Palette entries past the end of tRNS are opaque.
		chunk(out, "tRNS", alpha);

		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
		for (int y = 0; y < p_image.m_height; y++)
		{
			// Each row starts with filter type 0, none.
			deflater.write(0);
			deflater.write(p_image.m_pixels, y * p_image.m_width, p_image.m_width);
		}
		// Closing finishes the deflate stream; before that the buffer lacks its end.
		deflater.close();
		chunk(out, "IDAT", raw.toByteArray());
		// Pads the file to exactly p_size. The paDd chunk and IEND each add 12 bytes of length,
		// type and CRC, hence the 24. With 100 bytes written and p_size 200, paDd carries 76 bytes
		// and the file ends at 200. A PNG already over p_size - 24 makes the array size negative
		// and throws. The lowercase first letter marks the chunk ancillary, so decoders skip it.
		chunk(out, "paDd", new byte[p_size - bytes.size() - 24]);
		chunk(out, "IEND", new byte[0]);
		return bytes.toByteArray();
	}

	static void chunk(DataOutputStream p_out, String p_type, byte[] p_data) throws IOException
	{
		p_out.writeInt(p_data.length);
		byte[] type = p_type.getBytes("US-ASCII");
		p_out.write(type);
		p_out.write(p_data);
		// The CRC covers the type and the data, not the length.
		CRC32 crc = new CRC32();
		crc.update(type);
		crc.update(p_data);
		p_out.writeInt((int) crc.getValue());
	}

	//------------------------------------------------------------------
	// Strings: TRAD.lang and one .loc per language file
	//------------------------------------------------------------------

	/** Every character the strings use, for the fonts. */
	static TreeSet<Character> s_characters = new TreeSet<>();

	static void writeStrings(File p_languages, String[] p_fileNames) throws Exception
	{
		List<String> constants = new ArrayList<>();
		for (Field field : Class.forName("ILocale").getFields())
		{
			// The .loc strings are written by position, so ILocale's constants must run 0, 1, 2,
			// ... in the order getFields returns them.
			if (field.getInt(null) != constants.size())
			{
				throw new IllegalStateException("ILocale ids are not in order at " + field.getName());
			}
			constants.add(field.getName());
		}

		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream lang = new DataOutputStream(list);
		List<String> names = new ArrayList<>();
		List<Integer> files = new ArrayList<>();
		for (int i = 0; i < p_fileNames.length; i++)
		{
			String fileName = p_fileNames[i];
			if (fileName == null || !fileName.startsWith("TRAD_") || !fileName.endsWith(".loc"))
			{
				continue;
			}
			// "TRAD_EN.loc" is read from EN.txt in the language folder. A language without its
			// text file is left out of TRAD.lang.
			File text = new File(p_languages, fileName.substring(5, fileName.length() - 4) + ".txt");
			if (!text.exists())
			{
				continue;
			}
			Map<String, String> strings = readStrings(text);
			ByteArrayOutputStream loc = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(loc);
			out.writeInt(0);
			out.writeInt(constants.size());
			for (String constant : constants)
			{
				// Removing each string lets the leftovers show the keys ILocale does not know.
				String value = strings.remove(constant);
				if (value == null)
				{
					throw new IllegalStateException(text + " lacks " + constant);
				}
				// writeUTF limits a string to 65535 bytes of modified UTF-8 and throws beyond
				// that.
				out.writeUTF(value);
				for (char c : value.toCharArray())
				{
					s_characters.add(c);
					// The upper case of each character is added as well, so the fonts hold both
					// cases.
					s_characters.add(Character.toUpperCase(c));
				}
			}
			if (!strings.isEmpty())
			{
				throw new IllegalStateException(text + " has unknown strings " + strings.keySet());
			}
			writeFile(fileName, loc.toByteArray());
			// The file is read again because the removals above emptied the map.
			names.add(readStrings(text).get("TXT_LANGUAGE_NAME"));
			files.add(i);
		}
		// The language count is a single byte.
		lang.writeByte(names.size());
		for (int i = 0; i < names.size(); i++)
		{
			lang.writeUTF(names.get(i));
			// The fileref holds the index into FILESYSTEM_NAMES, that is, a volume 0 id.
			fileref(lang, files.get(i));
		}
		writeFile("TRAD.lang", list.toByteArray());
	}

	/** A language file: NAME=text per line, '#' comments, "\n" for a line break. */
	static Map<String, String> readStrings(File p_file) throws IOException
	{
		Map<String, String> strings = new LinkedHashMap<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(p_file), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;)
		{
			if (line.isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			// Every other line must hold an '=', or the substring throws. A repeated name keeps
			// its last value, and only the two characters backslash and n become a line break.
			int equals = line.indexOf('=');
			strings.put(line.substring(0, equals), line.substring(equals + 1).replace("\\n", "\n"));
		}
		reader.close();
		return strings;
	}

	//------------------------------------------------------------------
	// Bitmap fonts (f.mbf 9-12) and their tilesets (f.mbf 5-8)
	//------------------------------------------------------------------

	static void writeFonts() throws Exception
	{
		String[] fonts = { "MENU_WHITE_FNT", "MENU_YELLOW_FNT", "NORMAL_WHITE_FNT", "MENU_RED_FNT" };
		int[] colours = { 0xFFFFFF, 0xFFD200, 0xE8E8E8, 0xFF4030 };
		// Printable ASCII, 0x20 to 0x7E, is always in the fonts, whatever the strings use.
		for (char c = ' '; c < 0x7F; c++)
		{
			s_characters.add(c);
		}
		// A line break is laid out, not drawn, so it gets no glyph.
		s_characters.remove('\n');
		List<Character> characters = new ArrayList<>(s_characters);
		// Tile 0 is '?' and the tile count is a byte, which leaves room for 254 characters.
		if (characters.size() > 254)
		{
			throw new IllegalStateException("the strings use " + characters.size() + " characters, a font holds 254");
		}
		for (int f = 0; f < fonts.length; f++)
		{
			String tilesetName = "T_FNT_00" + f + "_PSXD";
			// NORMAL_WHITE_FNT (f == 2) is plain 11 point; the others are bold 12 point.
			Font font = new Font(Font.SANS_SERIF, f == 2 ? Font.PLAIN : Font.BOLD, f == 2 ? 11 : 12);
			BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			FontMetrics metrics = scratch.createGraphics().getFontMetrics(font);
			int ascent = metrics.getAscent() - 1;
			int descent = metrics.getDescent();
			int height = ascent + descent;

			// tile 0 is the glyph of characters the font lacks, then one tile per character
			List<Character> glyphs = new ArrayList<>();
			glyphs.add('?');
			glyphs.addAll(characters);
			int sheetWidth = 256;
			int[][] rects = new int[glyphs.size()][];
			int x = 0;
			int y = 0;
			for (int i = 0; i < glyphs.size(); i++)
			{
				// At least 1 px, so a zero-width character still has a tile of its own.
				int width = Math.max(1, metrics.charWidth(glyphs.get(i)));
				if (x + width > sheetWidth)
				{
					// rows apart, so that no glyph reaches into the tiles of the next row
					x = 0;
					y += height + 4;
				}
				rects[i] = new int[] { x, y, width, height };
				// Leaves one blank column between glyphs.
				x += width + 1;
			}
			// The sheet ends right under the last row, y being that row's top.
			BufferedImage sheet = new BufferedImage(sheetWidth, y + height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = sheet.createGraphics();
			graphics.setFont(font);
			graphics.setColor(Color.WHITE);
			for (int i = 0; i < glyphs.size(); i++)
			{
				graphics.drawString(String.valueOf(glyphs.get(i)), rects[i][0], rects[i][1] + ascent);
			}
			// Index 0 is transparent through its tRNS entry. Index 1, beyond tRNS, is opaque in
			// the font's colour.
			Indexed image = new Indexed(sheet.getWidth(), sheet.getHeight(), new int[] { 0, colours[f] }, new int[] { 0 });
			for (int py = 0; py < sheet.getHeight(); py++)
			{
				for (int px = 0; px < sheet.getWidth(); px++)
				{
					// Antialiasing is cut at half alpha: pixels at least half covered get the
					// colour, and the rest stay transparent.
					if ((sheet.getRGB(px, py) >>> 24) >= 0x80)
					{
						image.m_pixels[py * image.m_width + px] = 1;
					}
				}
			}
			writeImage(imageOf(tilesetName), image);
			putEntry(id(tilesetName), tileset(imageOf(tilesetName), rects));

			// font: tileset, line height, baseline, interspace, then (code, tile, baseline offset) per character
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			fileref(out, id(tilesetName));
			// The line height is one more than the glyph height, the baseline is ascent - 1, and 1
			// px separates characters.
			out.writeByte(height + 1);
			out.writeByte(ascent - 1);
			out.writeByte(1);
			out.writeByte(characters.size());
			for (int i = 0; i < characters.size(); i++)
			{
				out.writeShort(characters.get(i));
				// Tile i + 1, as tile 0 is the '?'.
				out.writeByte(i + 1);
				out.writeByte(-descent);
			}
			putEntry(id(fonts[f]), bytes.toByteArray());
		}
	}

	//------------------------------------------------------------------
	// Screens: one blank frame per animation, lasting as its use needs
	//------------------------------------------------------------------

	static class Screens
	{
		/** Size of the animations whose bounding boxes the screens are laid out from: name prefix, width, height. */
		static final Object[][] SIZES =
		{
			{ "A_TABLE_PAUSE_MENU", 200, 200 }, { "A_TABLE_HIGHSCORE", 220, 210 }, { "A_TABLE_SCORES", 200, 130 },
			{ "A_TABLE_CREATE_GAME", 200, 150 }, { "A_TABLE_JOIN_GAME", 200, 150 }, { "A_GOLD_HEADER_BG", 160, 20 },
			{ "A_BOX_BIG", 80, 100 }, { "A_BOX_SML", 30, 30 }, { "A_FACE_BIG", 76, 96 },
			{ "A_FACE_SML", 28, 28 }, { "A_HUD_BOX_SML", 24, 24 }, { "A_HEADER_BAR", 240, 24 }, { "A_MENU_VERSUS", 40, 30 },
			{ "A_HUD_VERSUS", 40, 30 }, { "A_MENU_BG_LING", 120, 160 }, { "A_LOGO_TEKKEN", 160, 60 }, { "A_OUT_MEDAL", 14, 14 },
			{ "A_HUD_LIFEBAR", 82, 8 }, { "A_MESH_SMALL", 16, 16 }, { "A_SFK_", 32, 16 },
		};

		/** Half the arena's width: the foreground layers span it, the fighters' walls stand 48 px inside. */
		static final int ARENA_HALF_WIDTH = 320;

		static byte[] animation(String p_name) throws IOException
		{
			if (p_name.startsWith("A_BG_"))
			{
				// Drops "N_PSXD" to keep the layer prefix, and the digit before it is the layer
				// number; only one digit is read. "A_BG_X_2_PSXD" gives "A_BG_X_" and 2.
				String layer = p_name.substring(0, p_name.length() - "N_PSXD".length());
				int number = p_name.charAt(layer.length()) - '0';
				// The highest numbered layer counts as the foreground. This test comes first, so a
				// lone layer 1 is a foreground too.
				if (!s_ids.containsKey(layer + (number + 1) + "_PSXD"))
				{
					// foreground: its bounding box is the arena, its bottom 40 px below the ground
					return ResourceGenerator.animation(new int[][] { { 1000, 0, ARENA_HALF_WIDTH, 8, 0, 8 - ARENA_HALF_WIDTH, -32 } });
				}
				if (number == 1)
				{
					// far background: its top is the horizon, the sky is filled above it
					return ResourceGenerator.animation(new int[][] { { 1000, 0, 4, 120 } });
				}
			}
			for (Object[] size : SIZES)
			{
				if (p_name.startsWith((String) size[0]))
				{
					// the screens lay out from these bounding boxes: two blank tiles in its corners
					int width = (Integer) size[1], height = (Integer) size[2];
					// Tile 0 at hotspot (0, 0) covers 0..8, and the second at (8 - width, 8 -
					// height) covers width - 8..width, so the box spans exactly width x height.
					// A_BOX_SML, 30 x 30, puts the second at (-22, -22).
					return ResourceGenerator.animation(new int[][] { { 1000, 0, 0, 0, 0, 8 - width, 8 - height } });
				}
			}
			int duration = 100;
			if (p_name.startsWith("A_FX_LIGHTNING"))
			{
				duration = 1000;
			}
			else if (p_name.startsWith("A_FX_"))
			{
				duration = 250;
			}
			return ResourceGenerator.animation(new int[][] { { duration, 0, 0, 0 } });
		}
	}

	//------------------------------------------------------------------
	// Fighters: the volumes pcr_000 .. pcr_007 (tileset, animations, data)
	// and the common tileset of shadows and the chicken
	//------------------------------------------------------------------

	static class Fighters
	{
		// tiles of a fighter's image {x, y, w, h}: blocks of the body colour, and a limb in the second colour
		static final int TILE_STAND = 0, TILE_CROUCH = 1, TILE_AIR = 2, TILE_LYING = 3, TILE_LIMB = 4;
		static final int[][] TILES = { { 0, 0, 32, 84 }, { 0, 0, 36, 52 }, { 0, 0, 36, 56 }, { 0, 0, 84, 18 }, { 0, 96, 40, 10 } };
		/** Hotspot of each body tile: the fighter's feet. */
		static final int[][] FEET = { { 16, 84 }, { 18, 52 }, { 18, 66 }, { 42, 18 } };

		/** Hit boxes by posture (stand, crouch, air): start, end, top, left, right, bottom, from the feet. */
		static final int[][] HITBOXES = { { 0, 32767, -84, -16, 16, 0 }, { 0, 32767, -52, -18, 18, 0 }, { 0, 32767, -66, -18, 18, -10 } };

		/** Animation of each state slot of TKFighter (ANIM_*): name candidates, body tile, duration. */
		static final Object[][] SLOTS =
		{
			{ "IDLE", TILE_STAND, 500 },
			{ "WALK_FORWARD", TILE_STAND, 400 },
			{ "WALK_BACKWARD", TILE_STAND, 400 },
			{ "DASH_FORWARD", TILE_STAND, 250 },
			{ "DASH_BACKWARD", TILE_STAND, 250 },
			{ "CROUCH", TILE_CROUCH, 300 },
			{ "JUMP_IN", TILE_CROUCH, 80 },
			{ "JUMP_FALL", TILE_AIR, 300 },
			{ "JUMP_RECOVER", TILE_CROUCH, 100 },
			{ "GUARD_STAND", TILE_STAND, 300 },
			{ "GUARD_CROUCH", TILE_CROUCH, 300 },
			{ "HIT_HIGH", TILE_STAND, 300 },
			{ "HIT_MID HIT_MED", TILE_STAND, 300 },
			{ "HIT_LOW", TILE_CROUCH, 300 },
			{ "HIT_AIR", TILE_AIR, 400 },
			{ "HIT_CRUMBLE", TILE_CROUCH, 900 },
			{ "LAYING_DOWN", TILE_LYING, 600 },
			{ "STANDING_UP_NEUTRAL", TILE_CROUCH, 400 },
			{ "STANDING_UP_FORWARD", TILE_CROUCH, 400 },
			{ "STANDING_UP_BACKWARD", TILE_CROUCH, 400 },
			{ "TECH_NEUTRAL", TILE_CROUCH, 300 },
			{ "TECH_FORWARD", TILE_CROUCH, 300 },
			{ "TECH_BACKWARD", TILE_CROUCH, 300 },
			{ "THROW_CATCH_CONNECT", TILE_STAND, 700 },
			{ "THROW_CAUGHT THROW_CAUGH", TILE_STAND, 700 },
			{ "THROW_CATCH_ESCAPE THROW_ESCAPE", TILE_STAND, 300 },
			{ "WIN_POSING", TILE_STAND, 1000 },
		};

		// hit mask bits (ICollidable)
		static final int HIGH = 0x1, MID = 0x2, LOW = 0x4, PUNCH = 0x8, KICK = 0x10, LIGHT = 0x20, STRONG = 0x40, LAUNCHER = 0x100,
				THROW = 0x200, COUNTERS_P = 0x400, COUNTERS_K = 0x800, COUNTERS_S = 0x2000;
		// commands: direction << 4 | button (TKFighter COMMAND_* and buttons 1 LP, 2 RP, 3 LK, 4 RK, 5 throw)
		static final int NEUTRAL = 0x00, DOWN = 0x10, FORWARD = 0x20, AIR = 0x30, DASH = 0x40;

		/**
		 * The moveset, the same for every fighter but for the launcher and the body toss, which FIGHTER_DATA
		 * places per fighter: animation name candidates, body tile, command, chained attack (-1 none),
		 * start-up, active and recovery times, attack box {top, left, right, bottom}, impact {push, lift,
		 * block stun, hit stun, hit mask, damage}, forward move during the start-up.
		 */
		static final Object[][] MOVES =
		{
			{ "LIGHT_PUNCH", TILE_STAND, NEUTRAL | 1, 8, 80, 80, 140, new int[] { -78, 14, 52, -66 }, new int[] { 8, 0, 180, 320, HIGH | PUNCH | LIGHT, 5 }, 0 },
			{ "STRONG_PUNCH", TILE_STAND, NEUTRAL | 2, 9, 120, 100, 200, new int[] { -64, 14, 54, -50 }, new int[] { 14, 0, 220, 420, MID | PUNCH | STRONG | COUNTERS_K, 8 }, 0 },
			{ "LIGHT_KICK", TILE_STAND, NEUTRAL | 3, 10, 100, 100, 180, new int[] { -50, 14, 58, -36 }, new int[] { 10, 0, 200, 360, MID | KICK | LIGHT, 7 }, 0 },
			{ "STRONG_KICK", TILE_STAND, NEUTRAL | 4, 11, 160, 120, 260, new int[] { -76, 14, 62, -60 }, new int[] { 18, 0, 240, 460, HIGH | KICK | STRONG | COUNTERS_P, 10 }, 0 },
			{ "ATTACK_LOW", TILE_CROUCH, DOWN, -1, 120, 100, 220, new int[] { -16, 14, 56, 0 }, new int[] { 10, 0, 220, 380, LOW | KICK | LIGHT, 6 }, 0 },
			{ "STEP_ATTACK", TILE_STAND, DASH, -1, 140, 120, 240, new int[] { -66, 14, 58, -44 }, new int[] { 20, 0, 260, 480, MID | PUNCH | STRONG, 10 }, 24 },
			{ "JUMP_ATTACK", TILE_AIR, AIR, -1, 80, 300, 400, new int[] { -46, 10, 48, -16 }, new int[] { 12, 0, 220, 420, MID | KICK | STRONG, 9 }, 0 },
			{ "THROW_CATCH", TILE_STAND, NEUTRAL | 5, -1, 100, 100, 400, new int[] { -70, 14, 30, -30 }, new int[] { 0, 0, 0, 0, MID | THROW, 18 }, 0 },
			{ "LIGHT_PUNCH_2 LIGHT_PUNCH", TILE_STAND, NEUTRAL | 1, 16, 80, 80, 160, new int[] { -74, 14, 52, -62 }, new int[] { 8, 0, 180, 320, HIGH | PUNCH | LIGHT, 5 }, 0 },
			{ "STRONG_PUNCH_2 STRONG_PUNCH", TILE_STAND, NEUTRAL | 2, 12, 120, 100, 220, new int[] { -62, 14, 54, -48 }, new int[] { 14, 0, 220, 420, MID | PUNCH | STRONG, 9 }, 0 },
			{ "LIGHT_KICK_2 LIGHT_KICK", TILE_STAND, NEUTRAL | 3, 13, 100, 100, 200, new int[] { -52, 14, 58, -38 }, new int[] { 10, 0, 200, 360, MID | KICK | LIGHT, 7 }, 0 },
			{ "STRONG_KICK_2 STRONG_KICK", TILE_STAND, NEUTRAL | 4, 14, 160, 120, 300, new int[] { -60, 14, 62, -44 }, new int[] { 18, 0, 240, 460, MID | KICK | STRONG, 11 }, 0 },
			{ "STRONG_PUNCH_3 STRONG_PUNCH_2 STRONG_PUNCH", TILE_STAND, NEUTRAL | 2, -1, 140, 100, 300, new int[] { -66, 14, 56, -50 }, new int[] { 24, 0, 260, 520, MID | PUNCH | STRONG, 12 }, 0 },
			{ "LIGHT_KICK_3 LIGHT_KICK_2 LIGHT_KICK", TILE_STAND, NEUTRAL | 3, -1, 100, 100, 240, new int[] { -48, 14, 60, -34 }, new int[] { 12, 0, 220, 400, MID | KICK | LIGHT, 8 }, 0 },
			{ "STRONG_KICK_3 STRONG_KICK_2 STRONG_KICK", TILE_STAND, NEUTRAL | 4, -1, 180, 120, 320, new int[] { -78, 14, 64, -62 }, new int[] { 24, 0, 260, 520, HIGH | KICK | STRONG, 13 }, 0 },
			{ "STRONG_PUNCH_4 STRONG_PUNCH_3 STRONG_PUNCH_2 STRONG_PUNCH", TILE_STAND, FORWARD | 2, -1, 160, 100, 320, new int[] { -84, 12, 46, -30 }, new int[] { 16, 0, 260, 480, MID | PUNCH | STRONG, 12 }, 8 },
			{ "LIGHT_PUNCH_3 LIGHT_PUNCH_2 LIGHT_PUNCH", TILE_STAND, NEUTRAL | 1, -1, 100, 80, 220, new int[] { -64, 14, 54, -50 }, new int[] { 12, 0, 200, 380, MID | PUNCH | LIGHT, 7 }, 0 },
			{ "STRONG_KICK_2 STRONG_KICK", TILE_STAND, FORWARD | 4, -1, 180, 120, 320, new int[] { -70, 14, 64, -40 }, new int[] { 20, 0, 260, 500, MID | KICK | STRONG | COUNTERS_S, 13 }, 12 },
		};

		static void write() throws Exception
		{
			Class<?> game = Class.forName("GameMidlet");
			int[] dataIds = (int[]) game.getField("FIGHTER_DATA_TABLE").get(null);
			int[][][] outfits = (int[][][]) game.getField("OUTFITS").get(null);
			byte[][] fighterData = (byte[][]) game.getField("FIGHTER_DATA").get(null);
			int launcherIndex = game.getField("FDATA_LAUNCHER").getInt(null);
			int bodyTossIndex = game.getField("FDATA_BODY_TOSS").getInt(null);

			for (int fighter = 0; fighter < dataIds.length; fighter++)
			{
				int volume = volumeOf(dataIds[fighter]);
				// Fighter volumes start at 3: volume 3 gives A_PCR_000_ and T_PCR_000_PSXD.
				String prefix = "A_PCR_00" + (volume - 3) + "_";
				String tilesetName = "T_PCR_00" + (volume - 3) + "_PSXD";

				// the image: palette entry 0 transparent, then the base colours of the outfits
				int[] base = outfits[fighter][0];
				int[] palette = new int[base.length + 1];
				// Index 0 is made transparent by its tRNS entry of 0. The outfit colours follow
				// from index 1.
				palette[0] = 0xFF00FF;
				System.arraycopy(base, 0, palette, 1, base.length);
				Indexed image = new Indexed(96, 106, palette, new int[] { 0 });
				// Rows 0..95 take the first outfit colour for the body tiles, and rows 96..105 the
				// second for the limb tile. The outfit therefore needs at least two colours.
				image.fill(0, 0, 96, 96, 1);
				image.fill(0, 96, 96, 10, 2);
				writeImage(imageOf(tilesetName), image);
				putEntry(id(tilesetName), tileset(imageOf(tilesetName), TILES));

				// every animation of the volume: a standing frame unless a state or an attack uses it
				byte[] standing = animation(new int[][] { pose(TILE_STAND, 500, null) });
				for (Map.Entry<String, Integer> entry : s_ids.entrySet())
				{
					if (entry.getKey().startsWith(prefix) || entry.getKey().equals("A_PCR_00" + (volume - 3) + "__PSXD"))
					{
						putEntry(entry.getValue(), standing);
					}
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				// Only the low 8 bits of each slot's animation id are written, so the index within
				// the volume must be below 256.
				out.writeByte(SLOTS.length);
				for (Object[] slot : SLOTS)
				{
					int animation = find(prefix, (String) slot[0]);
					// MOVES[7] is THROW_CATCH, so its attack box shows the limb while the catch
					// connects.
					int[] limb = slot[0].equals("THROW_CATCH_CONNECT") ? (int[]) MOVES[7][7] : null;
					putEntry(animation, animation(new int[][] { pose((Integer) slot[1], (Integer) slot[2], limb) }));
					out.writeByte(animation & 0xFFFFFF);
				}
				out.writeByte(HITBOXES.length);
				for (int[] hitbox : HITBOXES)
				{
					for (int value : hitbox)
					{
						out.writeShort(value);
					}
				}

				// impacts, one per move: the fighter's launcher lifts, its body toss knocks down
				out.writeByte(MOVES.length);
				for (int move = 0; move < MOVES.length; move++)
				{
					// Cloned because MOVES is shared by all fighters. Changing it in place would
					// carry one fighter's launcher and body toss into the next.
					int[] impact = ((int[]) MOVES[move][8]).clone();
					// FDATA_LAUNCHER and FDATA_BODY_TOSS hold move indices into MOVES. A fighter
					// whose two indices are equal gets only the launcher.
					if (move == fighterData[fighter][launcherIndex])
					{
						impact[1] = 460;
						impact[4] |= LAUNCHER;
						impact[5] += 2;
					}
					else if (move == fighterData[fighter][bodyTossIndex])
					{
						impact[0] = 160;
						impact[1] = 260;
						impact[4] |= STRONG;
						impact[5] += 3;
					}
					for (int value : impact)
					{
						out.writeShort(value);
					}
				}

				out.writeByte(MOVES.length);
				for (int move = 0; move < MOVES.length; move++)
				{
					Object[] data = MOVES[move];
					int tile = (Integer) data[1];
					int startup = (Integer) data[4], active = (Integer) data[5], recovery = (Integer) data[6];
					int[] box = (int[]) data[7];
					int animation = find(prefix, (String) data[0]);
					// Only the throw is guarded: if a state slot already wrote this animation, it
					// is kept. The == compares identity, so only entries still holding the shared
					// standing array are replaced.
					if (move != 7 || entry(animation) == standing)
					{
						putEntry(animation, animation(new int[][] { pose(tile, startup, null), pose(tile, active, box), pose(tile, recovery, null) }));
					}
					out.writeByte(animation & 0xFFFFFF);
					out.writeByte(1);
					// Writes one attack window from startup to startup + active, pointing at
					// impact number move. LIGHT_PUNCH gives 80 to 160.
					for (int value : new int[] { 1, startup, startup + active, box[0], box[1], box[2], box[3], move })
					{
						out.writeShort(value);
					}
					int advance = (Integer) data[9];
					// A move with no advance is written as -1 and zeros. STEP_ATTACK gives {3, 0,
					// 140, 24, 0}.
					for (int value : advance == 0 ? new int[] { -1, 0, 0, 0, 0 } : new int[] { 3, 0, startup, advance, 0 })
					{
						out.writeShort(value);
					}
					// Command and chained attack are written as bytes, so a chain of -1 goes out
					// as 0xFF.
					out.writeByte((Integer) data[2]);
					out.writeByte((Integer) data[3]);
				}
				putEntry(dataIds[fighter], bytes.toByteArray());
			}

			// shadows (half transparent) and the chicken
			Indexed common = new Indexed(36, 24, new int[] { 0xFF00FF, 0x101010, 0xF0E070 }, new int[] { 0, 0x80 });
			common.fill(0, 0, 36, 6, 1);
			common.fill(0, 8, 16, 16, 2);
			writeImage(imageOf("T_PCR_CMN_PSXD"), common);
			// The small shadow takes the top-left 28 x 4 of the same block as the big one.
			putEntry(id("T_PCR_CMN_PSXD"), tileset(imageOf("T_PCR_CMN_PSXD"), new int[][] { { 0, 0, 36, 6 }, { 0, 0, 28, 4 }, { 0, 8, 16, 16 } }));
			for (int i = 0; i < 4; i++)
			{
				// Shadows 0 and 1 use the big tile centred at (18, 3); 2 and 3 use the small one
				// at (14, 3).
				putEntry(id("A_PCR_CMN_SHADOW_00" + i + "_PSXD"), animation(new int[][] { { 100, i < 2 ? 0 : 1, i < 2 ? 18 : 14, 3 } }));
			}
			// The chicken's hotspot is the middle of its bottom edge.
			putEntry(id("A_PCR_CMN_CHICKEN_PSXD"), animation(new int[][] { { 100, 2, 8, 16 } }));
		}

		/** The first of the names (separated by spaces) the fighter's volume has. */
		static int find(String p_prefix, String p_names)
		{
			// Earlier names win. Moves falling back to the same name share its animation, and the
			// later move's frames are kept.
			for (String name : p_names.split(" "))
			{
				Integer id = s_ids.get(p_prefix + name + "_PSXD");
				if (id != null)
				{
					return id;
				}
			}
			throw new IllegalStateException(p_prefix + " has none of " + p_names);
		}

		/** A frame: the body tile on the feet, and the limb reaching the attack box when there is one. */
		static int[] pose(int p_tile, int p_duration, int[] p_box)
		{
			if (p_box == null)
			{
				return new int[] { p_duration, p_tile, FEET[p_tile][0], FEET[p_tile][1] };
			}
			// The limb tile is 40 wide and is placed so its right end meets the box's right edge
			// and its top the box's top. For LIGHT_PUNCH's box {-78, 14, 52, -66} the hotspot is
			// (40 - 52, 78) = (-12, 78).
			return new int[] { p_duration, p_tile, FEET[p_tile][0], FEET[p_tile][1], TILE_LIMB, TILES[TILE_LIMB][2] - p_box[2], -p_box[0] };
		}
	}
}
