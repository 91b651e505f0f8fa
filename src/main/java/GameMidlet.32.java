import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	private static int 				s_fontPresetType = -1;
	private static char[] 			s_bitmapFontCharBuffer;
	private static AALTileset[] 	s_bitmapFontTilesets;
	private static byte[][] 		s_bitmapFontCharCodeToTileIndex;
	private static byte[][] 		s_bitmapFontCharCodeToBaselineOffset;
	private static short[][] 		s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx;
	private static int[] 			s_bitmapFonts;
	

	public static void drawChars ( char[] data, int offset, int length, int x, int y, int anchor ) 
	{
		switch ( s_fontPresetType ) 
			{
				case 1: // bitmap font
					drawCharsBitmap ( data, offset, length, x, y, anchor );
					break;
				default:
					break;
			}		
	}
	
	private static int   s_bitmapFontIndex = -1;
  private static int   s_bitmapFontPresetId = -1;

  public static int   s_bitmapFontMaxCharWidth;
	public static int   s_bitmapFontMinCharWidth;
	public static int   s_bitmapFontLineHeight;
	public static int   s_bitmapFontBaselinePosition;
	private static int   s_bitmapFontCharacterInterspace;

  private static int[] currentFontID;

  private static int[] tilesetIndexToResourceId;


  public static void initFont()
  {
    currentFontID = new int[4];

    s_bitmapFontCharBuffer	                    = new char     [ 256 ];
    s_bitmapFontTilesets		                  = new AALTileset [ 4 ];
    s_bitmapFontCharCodeToTileIndex		        = new byte   [ 4 ][];
    s_bitmapFontCharCodeToBaselineOffset        = new byte   [ 4 ][];
    s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx
                                                = new short  [ 4 ][];
    s_bitmapFonts                               = new int[4*6];
    tilesetIndexToResourceId                    = new int[4];
    for(int i = 0; i<currentFontID.length; i++)
    {
      currentFontID[i] = -1;
    }
    tilesetIndexToResourceId                    = new int[4];

  }

  public static void initializeFontBitmap() throws IOException
	{
    initFont();
    for(int fontPresetId = 0; fontPresetId < 4; fontPresetId++)
    {
      loadSingleBitmapFont(fontPresetId );
    }
  }
	
	public static void cleanupFontBitmap()
	{
		s_bitmapFontCharBuffer 			= null;
		s_bitmapFontTilesets			= null;
		s_bitmapFontCharCodeToTileIndex	= null;
		s_bitmapFontCharCodeToBaselineOffset = null;
		s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx = null;
		s_bitmapFonts							= null;
		s_bitmapFontIndex               = -1;
		s_bitmapFontPresetId            = -1;
	}
	
	private static void readBitmapFont ( int fontResourceId, int bitmapFontIndex, int presetId, int[] tilesetIndexToResourceId ) throws IOException
	{
		int bitmapFontOffset = bitmapFontIndex*6;
		
		s_bitmapFonts[ bitmapFontOffset + 5 ] = presetId;

        DataInputStream fontInputStream = AALDevice.openFileAsStream ( fontResourceId );

        int tilesetResourceId  = AALDevice.readFilerefChunkIntegerValue(fontInputStream);

		s_bitmapFonts[bitmapFontOffset + 0] = fontInputStream.readUnsignedByte();
        s_bitmapFonts[bitmapFontOffset + 1] = fontInputStream.readUnsignedByte ();
        int charInterspace = fontInputStream.readUnsignedByte();
		s_bitmapFonts[bitmapFontOffset + 2] = charInterspace;
        int numChars      = fontInputStream.readUnsignedByte ();
        int[]  charCodes    = new int[ numChars ];
        int[]  tileIndices  = new int[ numChars ];
        byte[] baselineOffsets = new byte[ numChars ];

        int maxCharCode = 0, numCharCodesAboveFF = 0;
		
		for ( int i=0;  i < numChars;  i++ )
			{
                charCodes[i] =     fontInputStream.readUnsignedShort ();
                tileIndices[i] =    fontInputStream.readUnsignedByte ();
				baselineOffsets[i] = fontInputStream.readByte(); // signed
				
                if ( charCodes[i] > maxCharCode )
					maxCharCode = charCodes[i];

                if ((charCodes[i] & ~0xff) != 0)
                    numCharCodesAboveFF++;
            }

        s_bitmapFontCharCodeToTileIndex[ bitmapFontIndex ]        = new byte[ 256 ];
        s_bitmapFontCharCodeToBaselineOffset[ bitmapFontIndex ]   = new byte[ 256 ];

        if(numCharCodesAboveFF != 0)
        {
            s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[bitmapFontIndex] = new short[numCharCodesAboveFF * 3];
        }

		int offsetEx = 0;
        for ( int i=0;  i < numChars;  i++ )
		{
            if ( (charCodes[i] & ~0xff) == 0 )
			{
                s_bitmapFontCharCodeToTileIndex[ bitmapFontIndex ][ charCodes[i] ] = (byte) tileIndices[i];
                s_bitmapFontCharCodeToBaselineOffset[ bitmapFontIndex ][ charCodes[i] ] = baselineOffsets[i];
			}
			else
			{
                s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) charCodes[i];
                s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) tileIndices[i];
				s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[ bitmapFontIndex ][ offsetEx++ ] = (short) baselineOffsets[i];
			}
		}
		
		tileIndices = null;
		baselineOffsets = null;
		charCodes = null;
		fontInputStream.close();
		fontInputStream = null;
		
		AALTileset fontTileset = null;
        for ( int i=0;  i < bitmapFontIndex  &&  fontTileset == null;  i++ )
        {
            if ( tilesetIndexToResourceId[i] == tilesetResourceId )
            {
                fontTileset = s_bitmapFontTilesets[i];
                s_bitmapFontTilesets[bitmapFontIndex] = fontTileset;
            }
        }

		if (fontTileset == null)
		{
			fontTileset = AALDevice.createTileset ( tilesetResourceId, false );
			s_bitmapFontTilesets[ bitmapFontIndex ] = fontTileset;
			tilesetIndexToResourceId[ bitmapFontIndex ] = tilesetResourceId;
		}
		
		int minTileWidth = Integer.MAX_VALUE, maxTileWidth = 0;
		for ( int tileIndex=0;  tileIndex < fontTileset.getNbTiles();  tileIndex++ )
		{
            int tileWidth = fontTileset.getTileWidth ( tileIndex );
			if (tileWidth < minTileWidth) minTileWidth = tileWidth;
			if (tileWidth >        maxTileWidth) maxTileWidth = tileWidth;
		}
		s_bitmapFonts[ bitmapFontOffset + 3 ] = minTileWidth + charInterspace;
        s_bitmapFonts[ bitmapFontOffset + 4 ] = maxTileWidth + charInterspace;
	}	
	
  public static void setFontBitmap ( int presetId )
	{
    if(presetId == s_bitmapFontPresetId)
    {
      return;
    }
    int bitmapFontIndex = 0;
    while(bitmapFontIndex < 4 && s_bitmapFonts[ bitmapFontIndex *6 + 5] != presetId )
    {

        bitmapFontIndex++;
    }
    setBitmapFontIndex(bitmapFontIndex);
  }

  private static void setBitmapFontIndex ( int bitmapFontIndex )
  {
      int bitmapFontOffset = bitmapFontIndex * 6;

      s_bitmapFontMaxCharWidth = s_bitmapFonts[bitmapFontOffset + 4];
      s_bitmapFontMinCharWidth = s_bitmapFonts[bitmapFontOffset + 3];
      s_bitmapFontLineHeight = s_bitmapFonts[bitmapFontOffset + 0];
      s_bitmapFontBaselinePosition = s_bitmapFonts[bitmapFontOffset + 1];
      s_bitmapFontCharacterInterspace = s_bitmapFonts[bitmapFontOffset + 2];
      s_bitmapFontPresetId = s_bitmapFonts[bitmapFontOffset + 5];
      s_bitmapFontIndex = bitmapFontIndex;
  }

	public static int getStringWidthBitmap ( String string ) 
	{
    int stringLength = string.length();
    string.getChars ( 0, stringLength,  s_bitmapFontCharBuffer, 0 );
		
    return getCharsWidthBitmap ( s_bitmapFontCharBuffer, 0, stringLength );
	}

	
	public static int getSubstringWidthBitmap ( String string, int offset, int length ) 
	{
        string.getChars ( offset, offset+length,  s_bitmapFontCharBuffer, 0 );
        return getCharsWidthBitmap ( s_bitmapFontCharBuffer, 0, length );
	}

	
	public static int getCharWidthBitmap ( char character ) 
	{
        int tileIndex;
        return s_bitmapFontTilesets[s_bitmapFontIndex].getTileWidth(tileIndex = getCharTileIndexBitmap(character))
				+ s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1);
	}

	
	public static int getCharsWidthBitmap ( char[] chars, int offset, int length ) 
	{
		int totalWidth = 0;
        AALTileset bitmapFontTileset = s_bitmapFontTilesets[s_bitmapFontIndex];
        while (--length >= 0)
		{
            int tileIndex;
            totalWidth += bitmapFontTileset.getTileWidth(
			                tileIndex = getCharTileIndexBitmap( chars [offset++] )
			              ) + s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1) ;
        }
        return totalWidth;
    }

	
  private static int getCharTileIndexBitmap(char ch)
    {
        if ((ch & ~0xff) == 0)
            return ((int) s_bitmapFontCharCodeToTileIndex[s_bitmapFontIndex][ch]) & 0xff;

        // font without characters above 0xFF
        if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex] == null)
            return 0;

        for (int offset=0; offset < s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex].length;  offset += 3)
        {
            if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset] == ch)
                return s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset + 1] & 0xff;
        }

        return 0;
    }

	
  private static int getCharBaselineOffsetBitmap(char ch)
    {
        if ((ch & ~0xff) == 0)
            return s_bitmapFontCharCodeToBaselineOffset[s_bitmapFontIndex][ch];

        // font without characters above 0xFF
        if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex] == null)
            return 0;

        for (int offset=0; offset < s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex].length;  offset += 3)
        {
            if (s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset] == ch)
                return s_bitmapFontCharCodeToTileIndexAndBaselineOffsetEx[s_bitmapFontIndex][offset + 2];
        }

        return 0;
    }

	
  public static void drawStringBitmap(String string, int x, int y, int anchor)
	{
		int stringLength = string.length();
        string.getChars ( 0, stringLength, s_bitmapFontCharBuffer, 0 );
		
		drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x, y, anchor);
	}

	
	public static void drawStringBitmap ( String string, int effect, int effectFont, int x, int y, int anchor ) 
	{
		int stringLength = string.length();
		string.getChars ( 0, stringLength, s_bitmapFontCharBuffer, 0 );
		
		if ( effect == 0 ) // no effect
		{
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x, y, anchor);	
		}
		else if ( effect == 1 ) // shadow drawn with effectFont
		{
            int bitmapFontIndexSaved = s_bitmapFontIndex;
            setFontBitmap  ( effectFont );
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength, x+1, y+1, anchor );

            setBitmapFontIndex(bitmapFontIndexSaved);
			drawCharsBitmap ( s_bitmapFontCharBuffer, 0, stringLength,  x, y, anchor );
		}
	}

	
	public static void drawStringsBitmap ( String[] strings, int effect, int effectFont, int x, int y, int anchor ) 
	{
		if ( (anchor & 0x40) != 0 )
			y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
		else if ( (anchor & 2) != 0 )
			y -= (strings.length*s_bitmapFontLineHeight) / 2;
		else if ( (anchor & 0x20) != 0 )
			y -= strings.length * s_bitmapFontLineHeight;
		
		anchor &= 0xd;
		
    for (int i = 0;  i < strings.length; i++) 
    {
        drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
        y += s_bitmapFontLineHeight;
    }
	}

	
    public static void drawStringsBitmap(String[] strings, int effect, int effectFont, int x, int y, int anchor, int count) {
        int howManyOnScreen = 0;
        if ((anchor & 0x40) != 0)
            y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
           else if ((anchor & 2) != 0)
                   y -= (strings.length*s_bitmapFontLineHeight) / 2;
                else if ((anchor & 0x20) != 0)
                        y -= strings.length * s_bitmapFontLineHeight;
    
            anchor &= 0xd;
    
        for (int i = 0;  i < strings.length; i++) {
            if(howManyOnScreen + strings[i].length() > count) {
                drawStringBitmap(strings[i].substring(0,count-howManyOnScreen), effect, effectFont, x, y, anchor);
                break;
            } 
            howManyOnScreen += strings[i].length();
            drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
            y += s_bitmapFontLineHeight;
        }   
    }
    public static void drawStringsBitmap(String[] strings, int effect, int effectFont, int x, int y, int anchor, int start, int count) {
        if ((anchor & 0x40) != 0)
            y -= s_bitmapFontBaselinePosition + (strings.length-1)*s_bitmapFontLineHeight;
           else if ((anchor & 2) != 0)
                   y -= (strings.length*s_bitmapFontLineHeight) / 2;
                else if ((anchor & 0x20) != 0)
                        y -= strings.length * s_bitmapFontLineHeight;
    
            anchor &= 0xd;
    
        for (int i = start;  i < Math.min(strings.length, start+count+1); i++) 
        {
            drawStringBitmap(strings[i], effect, effectFont, x, y, anchor);
            y += s_bitmapFontLineHeight;            
        }   
    }

	public static void drawCharsBitmap ( char[] data, int offset, int length, int x, int y, int anchor ) 
	{
		if ( (anchor & 8) != 0 )
			x -= getCharsWidthBitmap ( data, offset, length );
		else if ( (anchor & 1) != 0 )
			x -= getCharsWidthBitmap ( data, offset, length ) / 2;
		
		if ( (anchor & 0x60) == 0 )
			y += s_bitmapFontBaselinePosition;
		else if ( (anchor & 0x20) != 0 )
			y -= s_bitmapFontLineHeight - s_bitmapFontBaselinePosition;
		
        y++; // glyphs are drawn one pixel lower
		
		AALTileset bitmapFontTileset = s_bitmapFontTilesets[ s_bitmapFontIndex ];
        while (--length >= 0)
        {
            char ch = data[offset++];
            int  tileIndex = getCharTileIndexBitmap ( ch );

            bitmapFontTileset.drawTile ( tileIndex,
                                          x,
                                          y - getCharBaselineOffsetBitmap(ch) - bitmapFontTileset.getTileHeight(tileIndex) );

            x += bitmapFontTileset.getTileWidth (tileIndex) +
                      s_bitmapFontCharacterInterspace - (tileIndex == 0 ? -1 : 1);
        }
    }

    public static void loadSingleBitmapFont(int fontId)
    {
        if(currentFontID[fontId] == fontId)
        {
            setFont(fontId);
            return;
        }
        int fontPresetAttributeOffset = fontId * 4;
        if(FONT_ATTRIBUTES[fontPresetAttributeOffset + 0] == 1)
        {
            try
            {
                readBitmapFont(FONT_ATTRIBUTES[fontPresetAttributeOffset + 3], fontId, fontId, tilesetIndexToResourceId);
            }
            catch(Exception e){}
            currentFontID[fontId] = fontId;
        }
    }

    public static final void releaseFont(int id)
    {
        if(currentFontID[id] == id)
        {
            s_bitmapFontTilesets[id] = null;
            currentFontID[id]=-1;
        }
    }

    public static final boolean isFontLoaded(int id)
    {
        if(s_bitmapFontTilesets[id] == null)
        {
            return false;
        }
        return true;
    }

	// per preset: font type, two unused values, font resource id
	public static final int[] FONT_ATTRIBUTES =
	{
		1,	-1,	-1, 33554441,
		1,	-1,	-1, 33554442,
		1,	-1,	-1, 33554443,
		1,	-1,	-1, 33554444

	};

	public static final Random s_random = new Random ();
	

	public static int getRandomInt ( int min, int max ) {
		return Math.abs ( s_random.nextInt() % (max - min + 1) ) + min;
	}


  public static void decodeRle ( DataInputStream dis, byte[] out )
		throws IOException
	{
		int offset=0;
		while ( offset < out.length )
		{
			int runCount = dis.readUnsignedByte();
			if (runCount <= 127)
			{
				for ( int i=0;  i <= runCount;  i++ )
					out [ offset++ ] = dis.readByte();
			}
			else
			{
				runCount -= 128;
				byte runValue = dis.readByte();
				for ( int i=0;  i <= runCount;  i++ )
					out [ offset++ ] = runValue;
			}
		}
	}
	

    public static int getAdler32(byte[] data, int offset, int length) {
        int s1 = 1, s2 = 0;

        for (int end = offset+length;  offset < end;  ) {
            s1 = (s1 + (data[offset++] & 0xFF)) % 65521;
            s2 = (s2 +                      s1) % 65521;
        }

        return (s2 << 16) + s1;
    }

	
	private static int s_currentColor;
	
	public static int lerpARGB ( int argbStart, int argbEnd, int t, int tMax )
	{
		if (t > tMax)
			t = tMax;
		
		int aStart = (argbStart >> 24) & 0xFF;
		int rStart = (argbStart >> 16) & 0xFF;
		int gStart = (argbStart >>  8) & 0xFF;
		int bStart =  argbStart        & 0xFF;
		
		int aEnd = (argbEnd >> 24) & 0xFF;
		int rEnd = (argbEnd >> 16) & 0xFF;
		int gEnd = (argbEnd >>  8) & 0xFF;
		int bEnd =  argbEnd        & 0xFF;
		
		return ((aStart + (aEnd - aStart) * t / tMax) << 24) |
			((rStart + (rEnd - rStart) * t / tMax) << 16) |
			((gStart + (gEnd - gStart) * t / tMax) <<  8) |
			( bStart + (bEnd - bStart) * t / tMax        );
    }
	

	public static void setColor ( int color )
	{
		s_currentColor = color;
		if (AALDevice.s_activeGraphics != null)
			AALDevice.s_activeGraphics.setColor ( color );
	}

	
	public static int getColor()
	{
		return s_currentColor;
	}

	private static final int FONT_SMALL_FACE   = 64;
	private static final int FONT_SMALL_STYLE  = 1;
	private static final int FONT_SMALL_SIZE   = 8;

	private static final int FONT_MEDIUM_FACE  = 64;
	private static final int FONT_MEDIUM_STYLE = 1;
	private static final int FONT_MEDIUM_SIZE  = 0;

	private static final int FONT_LARGE_FACE   = 64;
	private static final int FONT_LARGE_STYLE  = 1;
	private static final int FONT_LARGE_SIZE   = 16;

	public static final int FONT_SMALL  = 73;
	public static final int FONT_MEDIUM = 65;
	public static final int FONT_LARGE  = 81;

	private static final int SEPARATOR_CODE_TYPE_NOT_A_SEPARATOR = 0;
	private static final int SEPARATOR_CODE_TYPE_NEWLINE = 1;
	private static final int SEPARATOR_CODE_TYPE_REMOVABLE = 2;
	private static final int SEPARATOR_CODE_TYPE_NOT_REMOVABLE = 3;
	private static final int SEPARATOR_CODE_TYPE_SKIP_OR_REPLACE_BY_DASH = 4;
	private static final int SEPARATOR_CODE_TYPE_UNSEPARABLE_SEQUENCE = -1;

	public static String readLineASCII ( InputStream inputStream )
		throws IOException
	{
        StringBuffer buffer = new StringBuffer(32);
        boolean done = false;
        while (!done) {
            int consumedChar = inputStream.read();
            if (consumedChar < 0  ||  consumedChar == '\n')
                done = true;
            else if (consumedChar == '\r') {
                inputStream.read();
                done = true;
            } else
                buffer.append((char) consumedChar);
        }
		return buffer.toString();
	}
}
