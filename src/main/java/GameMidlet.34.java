import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet
        implements IHSUser, IGamesStore
{

    private static String s_currentLanguageName = null;// memoize the last loaded language, in order to know if we need to reload the localization file
    private static String[] s_localizedStrings = null; // array that contains the strings for the localized text (loaded from the localization file)

    public static final int FONT_MENU_WHITE      = 0;
    public static final int FONT_MENU_YELLOW     = 1;
    public static final int FONT_NORMAL_WHITE    = 2;
    public static final int FONT_MENU_RED        = 3;

    public static final int NB_FONTS        = 4;
    public static final int NB_FONTS_SYSTEM = 0;
    public static final int NB_FONTS_BITMAP = NB_FONTS;

    public static final int FONT_TYPE_SYSTEM = 0;
    public static final int FONT_TYPE_BITMAP = 1;

    public static final int FONT_NO_ATTRIBUTES = -1;

    public static final int FONT_NO_RESOURCE = -1;

    public static final int FONT_NO_COLOR = -1;

    public static final int FONT_STRUCT_TYPE        = 0;
    public static final int FONT_STRUCT_COLOR       = 1;
    public static final int FONT_STRUCT_ATTRIBUTES  = 2;
    public static final int FONT_STRUCT_RESOURCEID  = 3;
    public static final int FONT_STRUCT_SIZE        = 4;

    // Bitmap font descriptor table
    public static final int[] FONT_ATTRIBUTES = {
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554441,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554442,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554443,
        1, FONT_NO_ATTRIBUTES, FONT_NO_ATTRIBUTES, 33554444,
    };

//### Language/Localization support ##
    // readLocalizationFile:
    //  read localized file, and returns a string array with its data
    // Throws an exception when we encount errors
    public static String[] readLocalizationFile(int p_fileId) throws IOException {
        DataInputStream stream = AALDevice.openFileAsStream(p_fileId);

        // First, read the # of localized strings
        byte    numStrings  = stream.readByte();
        String[]strings     = new String[numStrings];

        // Then, read each string
        for(int iString = 0; iString < numStrings; ++iString) {

            String  key         = stream.readUTF();     // get string key
            int     valueType   = stream.readUnsignedByte();    // get value type, the value itself is skipped
            switch(valueType) {
                case 1: stream.readUnsignedByte(); break;
                case 2: stream.readUnsignedShort(); break;
                case 4: stream.readInt(); break;
            }
            strings[iString] = new String(key);
        }

        // close stream
        stream.close();

        return strings;
    }

    // readLocalizationData:
    //  read localied file for the specific required language, select the matching file, and fill the string array
    // Throws an exception when we encount errors
    public static void readLocalizationData(int p_localisationFileId, String p_language) throws IOException {
        readLocalizationData(p_localisationFileId, p_language, -1);
    }

    public static void readLocalizationData(int p_localisationFileId, String p_language, int p_tags) throws IOException
    {
        DataInputStream stream = null;

        // open language files
        DataInputStream localizationLanguages = AALDevice.openFileAsStream(p_localisationFileId);

        // test all languages to find the requested one
        //  for each language, we have a reference to a RAW file, that contains the localized text
        int numLanguages = localizationLanguages.readByte();
        do {
            String language     = localizationLanguages.readUTF();
            int    rawFileRef   = AALDevice.readFilerefChunkIntegerValue(localizationLanguages);

            // associated file to the targeted language: get its handle
            if(p_language.equals(language)) {

                stream = AALDevice.openFileAsStream(rawFileRef);

                break;//found
            }
        } while(--numLanguages >0);

        // clean stream stuff
        localizationLanguages.close();

        AALMidlet.checkLargeElapsedTime(); // count time

        // then open the localization raw file
        int     textBufferSize          = stream.readInt(); // 1st L32 is the size of the text buffer (which is skipped)
        int     localizedObjectNumTexts = stream.readInt(); // 2nd L32 is the # of refs to strings

        stream.skipBytes( textBufferSize ); // skip text buffer

        // prepare string array
        //  instead of creating new arrays, reuse existing
        if(s_localizedStrings == null || s_currentLanguageName == null || s_currentLanguageName != p_language)
            s_localizedStrings = new String[localizedObjectNumTexts];

        AALMidlet.checkLargeElapsedTime(); // count time

        // read each string
        for(int iText = 0; iText < localizedObjectNumTexts; ++iText)
            s_localizedStrings[iText] = stream.readUTF();

        // close temporary stream resource
        stream.close();

        AALMidlet.checkLargeElapsedTime(); // count time

        // keep language info
        s_currentLanguageName = p_language;

        s_localizationDataLoaded = true;
    }

    public static boolean s_localizationDataLoaded = false;
    public static void cleanupLocalizationData() throws  IOException {
        s_localizationDataLoaded = false;
        s_localizedStrings = null;
    }

    public static String getLocalizedString(int p_id) {
        return s_localizedStrings[p_id];
    }

    private static int readNumericBE(DataInputStream p_dataInputStream, int p_numericBits) throws IOException {
        if(p_numericBits == 32)
            return p_dataInputStream.readInt();
        else if(p_numericBits == 16)
            return p_dataInputStream.readShort();
        return p_dataInputStream.readByte();
    }

//#  USER INTERFACE  ###################
    // Tileset used for ui
    public static AALTileset s_uiTileset;

    public static int s_softKeyHeight;

    private static String[] s_sofKeysCommandLabel;

    public static void initUserInterfacePicture(int p_tilesetRef) {
        if(s_uiTileset != null) {
            return;
        }

        try {
            s_uiTileset = AALDevice.createTileset(p_tilesetRef, false);
            AALDevice.cleanup();
            s_softKeyHeight = s_uiTileset.getTileHeight(0) + 1;
        }
        catch(Exception ex) {
            exit();
        }
    }

    /**
     * initialise les soft key avec trois commandes "OK"
     */
    public static void initShortInterfaceSoftkey() {
        byte[]  commands_ids    = {0, 0, 0};
        String[]commands_labels = {"OK","OK","OK"};
        AALDevice.setCommands( commands_ids, commands_labels );
    }

    public static void initUserInterfaceSoftkey() {
        byte[] commands_ids = new byte[]{};
        String[] commande_label = new String[]{};
        s_sofKeysCommandLabel = commande_label;
        AALDevice.setCommands( commands_ids, commande_label );
        s_sofKeysCommandLabel = commande_label;
    }

    private static final byte[] s_commandIdToTileIndex =
    { // !!! important, doit etre dans l'ordre des commandes "CMD_*".

        0,
        1,
        2,
        3,
        4,
        5,
        6,
    };
    public static void drawCommandLabels(int p_viewport) {
        setViewport(p_viewport);
        drawSoftkeyIcon( AALDevice.getCommandIndexFromSoftkey(0), 1, s_viewportHeight - 1, Graphics.BOTTOM | Graphics.LEFT );
        drawSoftkeyIcon( AALDevice.getCommandIndexFromSoftkey(1), s_viewportWidth - 1, s_viewportHeight-1, Graphics.BOTTOM | Graphics.RIGHT );
    }
    public static int getSoftKeysY() {
        return s_viewportHeight - (1 + s_softKeyHeight);
    }
    public static int getSoftKeysHeight() {
        return 1 + s_softKeyHeight;
    }

    private static void drawSoftkeyIcon(int p_command, int p_posX, int p_posY, int p_anchor)
    {
        if(p_command < 0)
            return;

        if(p_command > 6 || p_command == 5)
        { // affichage spécial avec blink
            if(p_command == 5) { // SOMA
                if( s_somaSoftkeyBlinkTime > 0 && (s_somaSoftkeyBlinkTime % 500 > 250) ) {
                    return;
                }
            } else {
                drawString(s_sofKeysCommandLabel[p_command], p_posX, p_posY,p_anchor);
            }
        }
    }
    public static int s_somaSoftkeyBlinkTime = 0;

    public static void updateSoftkeys() {
        s_somaSoftkeyBlinkTime -= s_elapsedTimeClamped;
        if(s_somaSoftkeyBlinkTime < 0) {
            s_somaSoftkeyBlinkTime = 0;
        }
    }
    public static void makeSomaSoftKeyBlink(int p_duration) {
        s_somaSoftkeyBlinkTime = p_duration;
    }
    public static void stopSomaSoftKeyBlink() {
        s_somaSoftkeyBlinkTime = 0;
    }

//#### MULTI VIEWPORTS  ###############

    // chaque viewport déclaré stocké dans un tableau au format rectangle (x, y, w, h).

    public static int[] s_viewports;
    public static int s_viewportLeft;
    public static int s_viewportTop;
    public static int s_viewportWidth;
    public static int s_viewportHeight;
  // Viewport center
    public static int s_viewportCenterX;
    public static int s_viewportCenterY;

    public static void setViewport(int p_viewport)
    {
        int     offset = p_viewport << 2;
        s_viewportLeft      = s_viewports[offset];
        s_viewportTop       = s_viewports[ ++offset ];
        s_viewportWidth     = s_viewports[ ++offset ];
        s_viewportHeight    = s_viewports[ ++offset ];

        AALDevice.viewportSetBounds(s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight);

  // compute viewport center
        s_viewportCenterX = s_viewportWidth / 2;
        s_viewportCenterY = s_viewportHeight / 2;
    }

    public static void setViewport(int p_x, int p_y, int p_width, int p_height)
    {
        s_viewportLeft  = p_x;
        s_viewportTop   = p_y;
        s_viewportWidth     = p_width;
        s_viewportHeight    = p_height;

        AALDevice.viewportSetBounds(s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight);

  // compute viewport center
        s_viewportCenterX = s_viewportWidth / 2;
        s_viewportCenterY = s_viewportHeight / 2;
    }

    public static void clearViewport(int p_viewport, int p_color)
    {
        setViewport(p_viewport);
        setColor( p_color );
        AALDevice.s_activeGraphics.fillRect( 0, 0, s_viewportWidth, s_viewportHeight );
    }
}
