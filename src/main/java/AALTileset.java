/*
 * Draws tiles cut from one image. Each tile index picks a rectangle packed into a long through a
 * byte index map, plus a per-tile transformation stored as a MIDP drawRegion transform. The long[]
 * factories load the image through AALDevice and convert each AAL transformation code to MIDP form
 * with a lookup table; the size and draw methods unpack the rectangle and pass image, region and
 * transform to AALDevice.s_activeGraphics. The four-argument draw combines a caller transformation
 * with the tile's own by converting back to AAL codes, looking up the combination, and converting
 * forward again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AALTileset 
{
    /**
     * Maps an AAL transformation code 0..7 to the transform value drawRegion takes; the table
     * below is its inverse, so converting a code both ways returns it.
     */
    private static final int[] AAL_TO_MIDP_TRANSFORMATION_TABLE =
    {
        0,
        6,
        3,
        5,
        2,
        4,
        1,
        7
    };
    private static final int[] MIDP_TO_AAL_TRANSFORMATION_TABLE =
    {
        0,
        6,
        4,
        2,
        5,
        3,
        1,
        7
    };
    
    public static final boolean PALETTE_REMAP_SUPPORTED = false;
    
	private javax.microedition.lcdui.Image  m_image;
    private int[]                           m_midpTransMap;
    private byte[]                          m_indexMap;
    private int                             m_numTiles;
	/**
	 * Each entry packs one source rectangle as 16-bit fields: left in bits 48-63, top 32-47, width
	 * 16-31, height 0-15.
	 */
	private long[]					        m_rectsLong;
	
    public static AALTileset createTileset( int p_imageID, int[] p_tilesetRects, byte[] p_indexMap, byte[] p_transMap, boolean p_clipTilesetImage) throws IOException
    { 
        AALTileset tileset = new AALTileset();
        return tileset;
    }
    
    public static AALTileset createTileset( int p_imageID, int[] p_tilesetRects, byte[] p_indexMap, byte[] p_transMap, boolean p_clipTilesetImage, byte[] p_data, int[] p_palette) throws IOException
    {
        AALTileset tileset = new AALTileset();
        return tileset;
    }
    
    public static AALTileset createTileset( int p_imageID, long[] p_tilesetRects, byte[] p_indexMap, byte[] p_transMap, boolean p_clipTilesetImage) throws IOException
    {
        AALTileset tileset = new AALTileset();
        
        tileset.m_image     = AALDevice.createCustomImage( p_imageID);
        tileset.m_indexMap  = p_indexMap;
		// One tile per index map entry; the getters and draw methods index both m_indexMap and
		// m_midpTransMap with the same tile index.
		tileset.m_numTiles	= p_indexMap.length;
        tileset.m_rectsLong  = p_tilesetRects;
        
        tileset.m_midpTransMap = new int[ p_transMap.length];
        for( int i = 0; i < p_transMap.length; i++)
        {
            // Each code must be 0..7, or the lookup throws ArrayIndexOutOfBoundsException.
            tileset.m_midpTransMap[ i] = AAL_TO_MIDP_TRANSFORMATION_TABLE[ p_transMap[ i]];
        }
        
        return tileset;
    }
    
    public static AALTileset createTileset( int p_imageID, long[] p_tilesetRects, byte[] p_indexMap, byte[] p_transMap, boolean p_clipTilesetImage, byte[] p_data, int[] p_palette) throws IOException
    {
        AALTileset tileset = new AALTileset();
        
        tileset.m_image     = AALDevice.createCustomImage( p_imageID, p_data, p_palette);
        tileset.m_indexMap  = p_indexMap;
        tileset.m_numTiles  = p_indexMap.length;
        tileset.m_rectsLong  = p_tilesetRects;
        
        tileset.m_midpTransMap = new int[ p_transMap.length];
        for( int i = 0; i < p_transMap.length; i++)
        {
            tileset.m_midpTransMap[ i] = AAL_TO_MIDP_TRANSFORMATION_TABLE[ p_transMap[ i]];
        }
        
        return tileset;
    }
    
    public static void setPaletteRemap( int[] p_paletteRemap)
    {
        // Palette remapping is not supported.
    }
    
	public int getNbTiles()
    {
		return m_numTiles;
	}
	
	public int getTileWidth( int p_tileIndex)
    {
		// The mask turns the signed byte into 0..255, so an index byte of -1 selects rect 255;
		// when the MIDP transform has bit value 4 set, width and height are read swapped.
		final long tileRectLong = m_rectsLong[ m_indexMap[p_tileIndex] & 0xFF];
		if( 0 != (m_midpTransMap[p_tileIndex] & 4))
        {
			return (int) (tileRectLong & 0xffff);
		}
		
        final int tileWidth = (int) ((tileRectLong >>> 16) & 0xffff);
		return tileWidth;
	}
	
	public int getTileHeight(int p_tileIndex)
    {
		final long tileRectLong = m_rectsLong[ m_indexMap[p_tileIndex] & 0xFF];
		if( 0 != (m_midpTransMap[p_tileIndex] & 4))
        {
			return (int) ((tileRectLong >>> 16)& 0xffff);
		}
		
        final int tileHeight = (int) (tileRectLong & 0xffff);
		return tileHeight;
	}
	
	public void drawTile(int p_tileIndex, int p_left, int p_top)
    {
		// Example: a rect of 0x001000200008000C gives left 16, top 32, width 8, height 12.
		long rectShort = m_rectsLong[ m_indexMap[p_tileIndex] & 0xFF];
		
        final int height = (int) rectShort & 0xffff;
        final int width  = (int) ((rectShort >>> 16) & 0xffff);
		final int top    = (int) ((rectShort >>> 32) & 0xffff);
		final int left   = (int) ((rectShort >>> 48) & 0xffff);
		
        AALDevice.s_activeGraphics.drawRegion( m_image, left, top, width, height, m_midpTransMap[ p_tileIndex], p_left, p_top, Graphics.TOP | Graphics.LEFT);
	}
	
	public int getTileWidth( int p_tileIndex, int p_tileTransformation)
    {
        // Bit value 1 of the AAL code swaps the reported width and height, on top of any swap the
        // tile's own transform already applies.
        if( (p_tileTransformation & 1) != 0)
        {
            return getTileHeight( p_tileIndex);
        }
        
        return getTileWidth( p_tileIndex);
	}
	
	public int getTileHeight(int p_tileIndex, int p_tileTransformation)
    {
        if( (p_tileTransformation & 1) != 0)
        {
            return getTileWidth( p_tileIndex);
        }
		
        return getTileHeight(p_tileIndex);
	}

	public void drawTile( int p_tileIndex, int p_tileTransformation, int p_left, int p_top)
    {
        long rectShort = m_rectsLong[ m_indexMap[p_tileIndex] & 0xFF];
        
        final int height = (int) rectShort & 0xffff;
        final int width  = (int) ((rectShort >>> 16) & 0xffff);
        final int top    = (int) ((rectShort >>> 32) & 0xffff);
        final int left   = (int) ((rectShort >>> 48) & 0xffff);
        
        final int originalTransformation    = MIDP_TO_AAL_TRANSFORMATION_TABLE[ m_midpTransMap[ p_tileIndex]];
        // The table has rows of eight: for p_tileTransformation 2 and tile code 3 the lookup reads
        // entry 19, and the result is converted back to MIDP form.
        final int modifiedTransformation    = AALTileTransformation.TRANSFORMATION_TABLE[ (p_tileTransformation << 3) + originalTransformation];
        
        AALDevice.s_activeGraphics.drawRegion( m_image, left, top, width, height, AAL_TO_MIDP_TRANSFORMATION_TABLE[ modifiedTransformation], p_left, p_top, Graphics.TOP | Graphics.LEFT);
	}
}
