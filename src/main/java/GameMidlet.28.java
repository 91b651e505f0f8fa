import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet
	implements IHSUser, IGamesStore
{
	// --- Game progression status
	public static byte [][] s_rewardFightersOutfitsStatus;

	public static int 		s_customModeCurrentSelectedItem;
	public static int 		s_customModeCurrentSelectedColor 		= -1;

	public static int 		s_customModeCurrentCharacter;
	public static int 		s_customModeFinalCharacter;
	public static int		s_customModeFinalOutfit;

	public static int 		s_customModeRGBSelectedColor 			= 0;
	public static int		s_customModeLastTimeOptionChanged;

	public static AALTileset		s_customModeModelTileset;
	public static GTKAnim			s_customModeModelAnimation;
	public static int				s_customModeCurrentAnimationInstance;
	
	// Tilesets to show in the character view of the menu for each character
	public static final int[] 			modelTileset 		=
	{
		67108909,
		150994991,
		50331693,
		117440554,
		134217775,
		83886125,
		167772206,
		100663341,
	};

	// Animations to show in the character view of the menu for each character
	public static final int[]		modelAnimations		=
	{
		67108875,
		150994955,
		50331659,
		117440523,
		134217740,
		83886092,
		167772171,
		100663307,
	};

	private static int[] s_customPalette;
	
	// Toggled on every drawn frame so the selected color cell blinks
	private static boolean isFrameOdd;

	public static int 	[][] s_playersCustomPalettes;

	// Whether the selected palette color is being edited through its R, G and
	// B values
	public static boolean 	s_isEditingColor;
	public static int 		s_customModeCurrentColor;

	public static int[] s_destinationPalette;

	// Unmodified palette as read from the current character's image data
	public static int[] s_basePalette;

	// Palette filled in when the current character's tileset is created
	public static int[] s_currentCharacterPalette 	= null;

	// Model sprites reference of current character
	public static byte[] s_currentCharacterData   	= null;

	public static int s_customModeConfirmationScreenResult;
	
	// Indicates if the saving of persistent data failed
	public static boolean s_rmsSaveFailed;
	
	// --- SCROLL BOX
	public static int		s_viewportLeft;
	public static int		s_viewportTop;
	public static int		s_viewportWidth;
	public static int		s_viewportHeight;
	public static int		s_viewportCenterX, s_viewportCenterY;

	public static void updateSelectedColor()
	{
		int viewportHeight = s_viewportHeight - s_viewportCenterY - 32 - 32;
		int viewportWidth = s_viewportWidth - 32;

		viewportHeight /= 18;
		viewportWidth /= 18;

		if ( ! s_isEditingColor)
		{
			// Down
			if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
			{
				if (s_customModeCurrentSelectedColor + viewportWidth < s_currentCharacterPalette.length)
				{
					s_customModeCurrentSelectedColor += viewportWidth;
					s_customModeCurrentSelectedColor = Math.min(s_currentCharacterPalette.length - 1, s_customModeCurrentSelectedColor);
				}
			}
			// Up
			else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
			{
				s_customModeCurrentSelectedColor -= viewportWidth;
				if (s_customModeCurrentSelectedColor < 0)
				{
					s_customModeCurrentSelectedColor = -1;
					s_customModeCurrentSelectedItem--;
				}
			}
			// Left
			else if ((AALDevice.s_virtualKeysPressed & 0x2020) != 0)
			{
				if ((s_customModeCurrentSelectedColor - 1) / viewportWidth < s_customModeCurrentSelectedColor / viewportWidth)
					s_customModeCurrentSelectedColor += viewportWidth;

				s_customModeCurrentSelectedColor--;
				s_customModeCurrentSelectedColor = Math.min(s_currentCharacterPalette.length - 1, s_customModeCurrentSelectedColor);
				if ( s_customModeCurrentSelectedColor < 0 ) {
					s_customModeCurrentSelectedColor += viewportWidth;
				}
			}
			// Right
			else if ( (AALDevice.s_virtualKeysPressed & 0x4080) != 0 ) {
				if ( (s_customModeCurrentSelectedColor + 1) / viewportWidth <= s_customModeCurrentSelectedColor / viewportWidth
					 && s_customModeCurrentSelectedColor + 1 < s_currentCharacterPalette.length ) {
					s_customModeCurrentSelectedColor++;
				}
				else {
					s_customModeCurrentSelectedColor -= s_customModeCurrentSelectedColor % viewportWidth;
				}
			}
		}
		// Recompute R/G/B values
		else
		{
			if ((AALDevice.s_virtualKeysPressed & 0x10200) != 0)
			{
				++s_customModeRGBSelectedColor;
				if (s_customModeRGBSelectedColor > 2)
					s_customModeRGBSelectedColor = 0;
			}
			else if ((AALDevice.s_virtualKeysPressed & 0x8008) != 0)
			{
				--s_customModeRGBSelectedColor;
				if (s_customModeRGBSelectedColor < 0)
					s_customModeRGBSelectedColor = 2;
			}
			else if ((AALDevice.s_virtualKeysDown & 0x2020) != 0)
			{
				int r = s_customModeCurrentColor;

				switch (s_customModeRGBSelectedColor)
				{
					case 0:
						r -= 65536;
						r &= 0xff0000;
						s_customModeCurrentColor &= ~(0xff0000);
						s_customModeCurrentColor |= r;
						break;

					case 1:
						r -= 256;
						r &= 0xff00;
						s_customModeCurrentColor &= ~(0xff00);
						s_customModeCurrentColor |= r;
						break;

					case 2:
						r -= 1;
						r &= 0xff;
						s_customModeCurrentColor &= ~(0xff);
						s_customModeCurrentColor |= r;
						break;
				}
			}
			else if ((AALDevice.s_virtualKeysDown & 0x4080) != 0)
			{
				int r = s_customModeCurrentColor;

				switch (s_customModeRGBSelectedColor)
				{
					case 0:
						r += 65536;
						r &= 0xff0000;
						s_customModeCurrentColor &= ~(0xff0000);
						s_customModeCurrentColor |= r;
						break;

					case 1:
						r += 256;
						r &= 0xff00;
						s_customModeCurrentColor &= ~(0xff00);
						s_customModeCurrentColor |= r;
						break;

					case 2:
						r += 1;
						r &= 0xff;
						s_customModeCurrentColor &= ~(0xff);
						s_customModeCurrentColor |= r;
						break;

					default:
						break;
				}
			}
		}

		// Editing mode ON/OFF
		if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
		{
			loadMusic(112, true);
			playMusic();

			// Start editing from the selected palette color
			if ( ! s_isEditingColor)
			{
				s_customModeCurrentColor = s_currentCharacterPalette[s_customModeCurrentSelectedColor];
			}
			// Store the edited color in the custom palette
			else
			{
				s_customPalette[s_customModeCurrentSelectedColor] = s_customModeCurrentColor;
				s_destinationPalette = s_customPalette;

				s_playersCustomPalettes[ s_customModeCurrentCharacter ] = s_customPalette;
				rmsSaveCustom();

				AALDevice.setColorRemap(s_currentCharacterPalette, s_destinationPalette);
				
				try
				{
					AALDevice.s_forcePaletteCopy = true;
					s_customModeModelTileset = AALDevice.createTileset(modelTileset[s_customModeCurrentCharacter], false, s_currentCharacterData, s_currentCharacterPalette);
					AALDevice.s_forcePaletteCopy = false;
				}
				catch (Exception e)
				{

				}
			}

			// Change the actual editing mode
			s_isEditingColor = ! s_isEditingColor;
		}
	}

	public static void drawCustomMode()
	{
		if (s_customModeModelAnimation == null)
			return;

		int viewportWidth;
		int viewportHeight;
		int cellWidth;
		int cellHeight;
		int startX;
		int startY;
		int rs, w, h;
		int i, j;
		int k;

		isFrameOdd = ! isFrameOdd;

		final byte outfitStatus = rewardGetOutfitStatus(s_customModeFinalCharacter, s_customModeFinalOutfit);
		if (outfitStatus != 1)
		{
			// Paint the current outfit status
			s_customModeModelAnimation.drawInstance(s_customModeCurrentAnimationInstance, s_customModeModelTileset, s_viewportCenterX + 0, s_viewportCenterY + 32 + 0, 0);
		}
		else
		{
			s_customModeModelAnimation.drawInstance(1, s_customModeModelTileset, s_viewportCenterX + 0, s_viewportCenterY + 32 + 0, 0);
		}

		if (s_customModeCurrentSelectedItem == 0)
		{
			setMenuYellowFont();
		}
		else
		{
			setFont( 0 );
		}

		drawString("< " + getFighterName( s_customModeFinalCharacter ) + " >", s_viewportCenterX - 0, 35, 17);

		if (s_customModeCurrentSelectedItem == 1)
		{
			setMenuYellowFont();
		}
		else
		{
			setFont( 0 );
		}

		drawString("< " + rewardGetOutfitName(0, s_customModeFinalOutfit)+ " >", s_viewportCenterX - 0, 53, 17);
		
		if (outfitStatus == 0)
		{
			setFont( 0 );
			drawString(getLocalizedString(467), s_viewportCenterX + 0, s_viewportCenterY, 33);
			return;
		}
		
		int price = rewardGetOutfitPrice( s_customModeFinalOutfit );
		
		setMenuYellowFont();
		// Current money
		drawString("" + rewardGetMoney() + "G", s_viewportWidth + s_viewportLeft - 9, s_viewportTop + 9 + 0, 24);

		if (outfitStatus == 1)
		{
			if (s_customModeLastTimeOptionChanged % 1000 < 500)
			{
				setMenuYellowFont();
				drawString(getLocalizedString(483) + " " + price + "G", s_viewportCenterX + 0, s_viewportCenterY + 0 + 0, 33);
			}
			return;
		}

		// Paint color grid and selected color
		if ( s_customModeFinalOutfit == 7 )
		{
			viewportWidth = s_viewportWidth - 32;
			viewportHeight = s_viewportHeight - s_viewportCenterY - 32 - 32;

			// Amount of pixels for a cell
			cellWidth = 18;
			cellHeight = 18;

			startX = 16;
			startY = s_viewportCenterY + 32 + 16;

			k = 0;

			for (j = 0; j < viewportHeight / cellHeight; ++j)
			{
				for (i = 0; i < viewportWidth / cellWidth; ++i)
				{
					// Border: blinking highlight for the selected color,
					// white for the others
					if (s_customModeCurrentSelectedColor == k)
					{
						AALDevice.s_activeGraphics.setColor(0x00FDBD00);

						if ( isFrameOdd )
						{
							AALDevice.s_activeGraphics.fillRect(startX + 2, startY + 2 + 0, 16, 16);
						}
					}
					else
					{
						AALDevice.s_activeGraphics.setColor(0x00FFFFFF);
						AALDevice.s_activeGraphics.fillRect(startX + 2, startY + 2 + 0, 16, 16);
					}

					if (null != s_currentCharacterPalette && k < s_currentCharacterPalette.length)
						AALDevice.s_activeGraphics.setColor(s_currentCharacterPalette[k]);
					else
						AALDevice.s_activeGraphics.setColor(0x00000000);

					if (s_customModeCurrentSelectedColor != k++)
					{
						AALDevice.s_activeGraphics.fillRect(startX + 2 + 1, startY + 2 + 1 + 0, 14, 14);
					} else if ( isFrameOdd ) {
						AALDevice.s_activeGraphics.fillRect(startX + 2 + 2, startY + 2 + 2 + 0, 12, 12);
					}

					startX += cellWidth;
				}

				startX = 16;
				startY += cellHeight;
			}
		}
		else {
			setMenuYellowFont();
		}
		
		if (s_isEditingColor)
		{
			rs = GameMidlet.s_customModeRGBSelectedColor;

			final int xa = 16;
			final int ya = s_viewportCenterY - 64 + 11 + 0;

			final int step = 32;
			w = 64;
			h = 10;
			final int rw = 2;
			final int rh = 12;
			final int dh = -1;

			// Arrows around the selected slider
			drawString("<", xa + 0, rs * step + ya - 3, 10);
			drawString(">", xa + w + 1 + 0, rs * step + ya - 3, 6);

			// Draw R, G and B (sliders)
			for (i = 0; i < 3; ++i)
			{
				AALDevice.s_activeGraphics.setColor(s_customModeCurrentColor & (0xff << ((2 - i) * 8)));
				AALDevice.s_activeGraphics.fillRect(xa + 0, ya + i * step, w, h);

				AALDevice.s_activeGraphics.setColor(0x00FFFFFF);
				AALDevice.s_activeGraphics.fillRect(xa + 0 + (((s_customModeCurrentColor & (0xff << (2 - i) * 8)) >> ((2 - i) * 8)) * w / (0xff)), ya + step * i + dh, rw, rh);
			}

			// A border
			int mw = 33;
			int mh = 33;
			int mx = s_viewportWidth * 3 / 4;
			int my = s_viewportCenterY  - 32 + 0;

			// Some black to starting painting the border
			AALDevice.s_activeGraphics.setColor(0x00000000);
			AALDevice.s_activeGraphics.fillRect(mx, my + 0, mw, mh);

			// Filled rectangle with the current selected color
			AALDevice.s_activeGraphics.setColor(s_customModeCurrentColor);
			AALDevice.s_activeGraphics.fillRect(mx, my + 0, mw - 1, mh - 1);
		}
	}

	// Adjust the palette colours to the current outfit (if valid) and sets the
	// tiles model and character animation accordingly
	// p_currentCharacter: The current character id
	// p_destinationCharacter: The character id to change to
	// p_currentPalette: The current outfit used by the character
	// p_destinationPalette: The outfit to change to
	public static void switchCurrentCharacter( int p_currentCharacter,
												int p_destinationCharacter,
												int p_currentPalette,
												int p_destinationPalette )
	{
		// Exit if nothing changed (neither character nor outfit)
		if ( p_currentCharacter == p_destinationCharacter
			 && p_currentPalette == p_destinationPalette ) {
			return;
		}

		// Load the tile data of the current selected character
		if ( p_currentCharacter != p_destinationCharacter )
		{
			s_currentCharacterData = null;
			
			try
			{
				DataInputStream dataInputStream = AALDevice.openFileAsStream(modelTileset[p_destinationCharacter]);
				int tilesetImageResourceIdInteger = AALDevice.readFilerefChunkIntegerValue(dataInputStream);
				dataInputStream = AALDevice.openFileAsStream(tilesetImageResourceIdInteger);

				s_currentCharacterData = new byte[dataInputStream.available()];
				dataInputStream.readFully(s_currentCharacterData);

				// Count the 3-byte palette entries of the image data, which run
				// from offset 41 up to the "tRNS" chunk
				final int base = 41;
				int amountOfColours = 0;
				int k = base;
				while (s_currentCharacterData[k + 2] != 't' || s_currentCharacterData[k + 3] != 'R' || s_currentCharacterData[k + 4] != 'N'	|| s_currentCharacterData[k + 5] != 'S')
				{
					++amountOfColours;
					k += 3;
				}
				--amountOfColours;

				s_currentCharacterPalette = new int[amountOfColours];
				s_basePalette = new int[amountOfColours];
			
				// Store the palette in 'customPalette' and make a copy in 'basePalette'
				s_customModeModelTileset = AALDevice.createTileset(modelTileset[p_destinationCharacter], false, s_currentCharacterData, s_currentCharacterPalette);
				if ( null == s_playersCustomPalettes[ p_destinationCharacter ] )
				{
					s_playersCustomPalettes[ p_destinationCharacter ] = new int[amountOfColours];
					System.arraycopy( s_currentCharacterPalette, 0, s_playersCustomPalettes[ p_destinationCharacter ], 0, amountOfColours );
				}

				s_customPalette = s_playersCustomPalettes[p_destinationCharacter];

				// Copy the palette colors to the base one
				System.arraycopy(s_currentCharacterPalette, 0, s_basePalette, 0, amountOfColours);

				s_customModeModelAnimation = GTKAnim.loadAnimation(modelAnimations[p_destinationCharacter], 1);
				
				s_customModeCurrentAnimationInstance = 1;

				// Reset the current outfit
				p_currentPalette = 0;
			}
			catch (Exception e)
			{
				outputDebugString(e.toString());
			}
		}

		// Reload the tileset with the colors of the selected outfit
		if ( p_currentPalette != p_destinationPalette )
		{
			// If the selected outfit is neither the custom nor the default one,
			// replace the base palette colours with the ones of the selected
			// outfit from OUTFITS
			if ( p_destinationPalette != 7
				 && p_destinationPalette != 0 )
			{
				s_destinationPalette = new int[s_currentCharacterPalette.length];
				
				// The base palette is the one read from the model data
				System.arraycopy( s_basePalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
				
				for ( int i = 0; i < s_destinationPalette.length; ++i )
				{
					for (int j = 0; j < OUTFITS[p_destinationCharacter][0].length; ++j)
					{
						if ( s_destinationPalette[i] == OUTFITS[p_destinationCharacter][0][j])
							s_destinationPalette[i] = OUTFITS[p_destinationCharacter][ p_destinationPalette ][j];
					}
				}
			}
			// If the selected outfit is the custom one paint with the saved
			// palette of the custom one
			else if ( p_destinationPalette == 7 )
			{
				s_destinationPalette = new int[s_currentCharacterPalette.length];
				System.arraycopy(s_customPalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
			}
			else
			{
				s_destinationPalette = new int[ s_basePalette.length ];
				System.arraycopy(s_basePalette, 0, s_destinationPalette, 0, s_currentCharacterPalette.length);
			}

			// Set the new color map (i.e. current outfit)
			try
			{
				AALDevice.setColorRemap( s_currentCharacterPalette, s_destinationPalette);
				AALDevice.s_forcePaletteCopy = true;
				s_customModeModelTileset = AALDevice.createTileset(modelTileset[ p_destinationCharacter ], false, s_currentCharacterData, s_currentCharacterPalette);
				AALDevice.s_forcePaletteCopy = false;
			}
			catch (Exception e)
			{
				outputDebugString(e.toString());
			}
		}
	}

	public static void customModeActionPressed(int p_fighterId, int p_outfitId)
	{
		int status = rewardGetOutfitStatus(p_fighterId, p_outfitId);

		// Buy outfit
		if (status == 1 && rewardBuyOutfit(p_fighterId, p_outfitId))
		{
			rmsSaveData();
		}
	}

	public static void updateCustomModeConfirmationScreen() {
		if ((AALDevice.s_virtualKeysPressed & 0x40000) != 0 && rewardGetMoney() >= rewardGetOutfitPrice(s_customModeFinalOutfit))
		{
			s_customModeConfirmationScreenResult = 0;
			cleanupScrollableFrame();
		}
		else if ((AALDevice.s_virtualKeysPressed & 0x80000) != 0)
		{
			s_customModeConfirmationScreenResult = 1;
			setSoftkey(0, true);
			setSoftkey(1, false);
			cleanupScrollableFrame();
		}

		if (s_customModeConfirmationScreenResult == 0)
		{
			setSoftkey(0, true);
			setSoftkey(1, false);

			customModeActionPressed(s_customModeFinalCharacter, s_customModeFinalOutfit);
		}
	}

	public static void initCustomModeConfirmationScreen() {
		s_customModeConfirmationScreenResult = -1;

		int left = 10;
		int width = 220;
		int height = 60;
		int top = 226;

		if ( rewardGetMoney() >= rewardGetOutfitPrice( s_customModeFinalOutfit ) )
			initScrollableFrame(588, 0, top + 0, left + 0, width + 0, height + 0);
		else
			initScrollableFrame(628, 0, top + 0, left + 0, width, height + 0);
	}

	// ==================================================================================================================================================
	//
	//		CUSTOM GAME MODE
	//
	// ==================================================================================================================================================

	public static void loadCustomMode(final DataInputStream p_inputStream) throws IOException
	{
		try
		{
			if (null == s_playersCustomPalettes)
				s_playersCustomPalettes = new int[ 8 ][];

			int i;
			int j;

			for (i = 0; i < 8; ++i)
			{
				final boolean available = p_inputStream.readBoolean();

				if (available)
				{
					final int length = p_inputStream.readInt();
					s_playersCustomPalettes[i] = new int[length];
					
					for (j = 0; j < length; ++j)
					{
						s_playersCustomPalettes[i][j] = p_inputStream.readInt();
					}
				}
				else
					s_playersCustomPalettes[i] = null;
			}
		}
		catch (final Exception e)
		{

		}
	}

	public static void saveCustomMode(final DataOutputStream p_outOutputStream) throws IOException
	{
		int fighter;

		for (fighter = 0; fighter < 8; ++fighter)
		{
			// Only bought custom outfits keep their palette
			if (s_rewardFightersOutfitsStatus[fighter][7] == 2)
			{
				if (s_playersCustomPalettes[fighter] == null)
					p_outOutputStream.writeBoolean(false);
				else
				{
					p_outOutputStream.writeBoolean(true);
					p_outOutputStream.writeInt(s_playersCustomPalettes[fighter].length);

					for (int i = 0;	i < s_playersCustomPalettes[fighter].length;	++i)
						p_outOutputStream.writeInt(s_playersCustomPalettes[fighter][i]);
				}
			}
			else
				p_outOutputStream.writeBoolean(false);
		}
	}

	public static void resetCustomMode(DataOutputStream p_outOutputStream) throws IOException
	{
		for (int fighter = 0; fighter < 8; ++fighter)
		{
			p_outOutputStream.writeBoolean(false);
		}
	}
	
	public static void rmsLoadData()
	{
		try
		{
			checkLargeElapsedTime();
			final byte[] input = AALDevice.rmsLoadData("otek", 0);

			if (input == null)
				throw new IOException();

			DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(input));
			
			checkLargeElapsedTime();
			short version = dataInput.readShort();

			if (version != 1)
				throw new Exception();

			rewardLoadData(dataInput);
		}
		catch (Exception e)
		{
		}
	}
	
	public static void rmsSaveData() {
		try {
			checkLargeElapsedTime();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

			dataOutputStream.writeShort(1);
			rewardSaveData(dataOutputStream);

			checkLargeElapsedTime();
			AALDevice.rmsSaveData("otek", 0, byteArrayOutputStream.toByteArray());
			checkLargeElapsedTime();
		} catch (Exception ex) {
			// Disable persistent storage.
			AALDevice.s_rmsStatus &= ~1;
			AALDevice.s_rmsStatus &= ~4;

			// Update the flag so a message box can be showed after
			// unloading all resources.
			s_rmsSaveFailed = true;
		}		
	}
}
