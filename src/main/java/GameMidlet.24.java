import mcloud.sik.hiscores.HiScoresModule;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/**
 * High score screens of the GameMidlet class: menu navigation, score submission,
 * name entry, and the time formatting helper.
 */
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
    public static int           s_ingameState;

    public static int           s_highscoreState;

    public static int           s_desiredState;

    public static int           s_highscoreStateTimer;

    public static HiScoresModule s_highScoreModule;

    public static int           s_highscoreCurrentSelectedItem;

    public static int           s_highscoreCurrentTable;

    public static int[]         s_mainMenuItems;

    public static int           s_customModeCurrentSelectedItem;

    public static int           s_highScoreResult;

    public static String        s_nameHighScore;

    public static long          s_timeStartOfConnection;

    public static byte[]        s_highscoreName;

    public static int           s_higscoresCurrentLetter;

    // Letter indices reachable from each numeric key, cycled on repeated presses
    public static final int[][] NUM_PAD_TRANSLATION         = { { 26 }, { 27 }, { 0, 1, 2, 28 }, { 3, 4, 5, 29 },
            { 6, 7, 8, 30 }, { 9, 10, 11, 31 }, { 12, 13, 14, 32 }, { 15, 16, 17, 18, 33 }, { 19, 20, 21, 34 },
            { 22, 23, 24, 25, 35 } };

    static boolean              s_loadingHighscores         = false;

    public static int           s_currentLetter;

    public static int           s_currentLetterStatus;

    public static int           s_currentLetterCode;

    public static int           s_currentLetterTimer;

    public static int           s_currentArcadeModeScore;

    public static int           s_currentForceModeScore;

    public static int           s_currentStoryModeTimeScore;

    public static int           s_bestArcadeModeScore;

    public static int           s_bestStoryModeScore;

    public static int           s_bestForceModeTime;

    public static int           s_bestPendingArcadeModeScore;

    public static int           s_bestPendingStoryModeScore;

    public static int           s_bestPendingForceModeTime;

    public static void updateHighscoreState()
    {
        s_highscoreStateTimer += s_elapsedTimeClamped;
        switch ( s_highscoreState )
        {
        default:
            break;

        case 0: // '\0'
            if ( ( AALDevice.s_virtualKeysPressed & 0x10200 ) != 0 )
                s_highscoreCurrentSelectedItem = ( s_highscoreCurrentSelectedItem + 1 ) % s_mainMenuItems.length;
            if ( ( AALDevice.s_virtualKeysPressed & 0x8008 ) != 0 )
            {
                s_highscoreCurrentSelectedItem--;
                if ( s_highscoreCurrentSelectedItem < 0 )
                    s_highscoreCurrentSelectedItem = s_mainMenuItems.length - 1;
            }
            if ( ( AALDevice.s_virtualKeysPressed & 0x60040 ) != 0 )
            {
                loadMusic( 112, true );
                playMusic();
                switch ( s_mainMenuItems[s_highscoreCurrentSelectedItem] )
                {
                case 1: // '\001'
                    initHighScoreState( 1 );
                    // fall through

                default:
                    break;

                case 2: // '\002'
                    initHighScoreState( 2 );
                    s_desiredState = 3;
                    break;

                case 3: // '\003'
                    initHighScoreState( 2 );
                    s_desiredState = 4;
                    break;

                case 4: // '\004'
                    initHighScoreState( 2 );
                    s_desiredState = 5;
                    break;
                }
            }
            break;

        case 1: // '\001'
            if ( ( AALDevice.s_virtualKeysPressed & 0x4080 ) != 0 )
                s_highscoreCurrentTable = ( s_highscoreCurrentTable + 1 ) % 4;
            if ( ( AALDevice.s_virtualKeysPressed & 0x2020 ) != 0 )
            {
                s_highscoreCurrentTable--;
                if ( s_highscoreCurrentTable < 0 )
                    s_highscoreCurrentTable = 3;
            }
            break;

        case 2: // '\002'
            if ( ( AALDevice.s_virtualKeysPressed & 0x40000 ) != 0 )
            {
                loadMusic( 112, true );
                playMusic();
                s_timeStartOfConnection = System.currentTimeMillis();
                switch ( s_desiredState )
                {
                default:
                    break;

                case 3: // '\003'
                    s_highScoreResult = -1;
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 4: // '\004'
                    s_highScoreResult = -1;
                    if ( s_bestPendingArcadeModeScore == s_bestArcadeModeScore
                            && s_bestPendingStoryModeScore == s_bestStoryModeScore
                            && s_bestPendingForceModeTime == s_bestForceModeTime )
                    {
                        s_desiredState = -1;
                        initHighScoreState( 11 );
                        return;
                    }
                    if ( s_bestPendingArcadeModeScore > s_bestArcadeModeScore )
                        s_highScoreModule.sendHS( s_bestPendingArcadeModeScore, "Arcade" );
                    if ( s_bestPendingStoryModeScore > s_bestStoryModeScore )
                        s_highScoreModule.sendHS( s_bestPendingStoryModeScore, "StoryMode" );
                    // Lower time is better in force mode
                    if ( s_bestPendingForceModeTime < s_bestForceModeTime )
                        s_highScoreModule.sendHS( s_bestPendingForceModeTime, "ForceMode" );
                    break;
                }
                initHighScoreState( s_desiredState );
                s_desiredState = -1;
            }
            break;

        case 3: // '\003'
            if ( s_highScoreResult == 2 )
            {
                initHighScoreState( 7 );
                s_highScoreResult = -1;
            } else
            if ( s_highScoreResult == 1 || s_highScoreResult == 3 || System.currentTimeMillis()
                    - s_timeStartOfConnection > 20000L )
            {
                if ( System.currentTimeMillis() - s_timeStartOfConnection > 20000L )
                {
                    s_highScoreModule = null;
                    s_highScoreModule = new HiScoresModule();
                }
                initHighScoreState( 6 );
            } else
            if ( s_highScoreResult == 0 )
            {
                s_bestArcadeModeScore = s_bestPendingArcadeModeScore;
                s_bestStoryModeScore = s_bestPendingStoryModeScore;
                s_bestForceModeTime = s_bestPendingForceModeTime;
                initHighScoreState( 8 );
            }
            break;

        case 4: // '\004'
            if ( s_highScoreResult == 2 )
            {
                initHighScoreState( 7 );
                s_highScoreResult = -1;
            } else
            if ( s_highScoreResult == 1 || s_highScoreResult == 3 || System.currentTimeMillis()
                    - s_timeStartOfConnection > 20000L )
            {
                if ( System.currentTimeMillis() - s_timeStartOfConnection > 20000L )
                {
                    s_highScoreModule = null;
                    s_highScoreModule = new HiScoresModule();
                }
                initHighScoreState( 6 );
            } else
            if ( s_highScoreResult == 0 )
            {
                s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                initHighScoreState( 8 );
            }
            break;

        case 5: // '\005'
            break;

        case 6: // '\006'
            if ( ( AALDevice.s_virtualKeysPressed & 0x80000 ) != 0 )
                initHighScoreState( 0 );
            break;

        case 7: // '\007'
            if ( ( AALDevice.s_virtualKeysPressed & 0x2000 ) != 0 )
            {
                s_higscoresCurrentLetter--;
                s_currentLetterStatus = -1;
                if ( s_higscoresCurrentLetter < 0 )
                    s_higscoresCurrentLetter = 0;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x4000 ) != 0 )
            {
                s_currentLetterStatus = -1;
                if ( s_highscoreName[s_higscoresCurrentLetter] == -1 )
                    break;
                s_higscoresCurrentLetter++;
                if ( s_higscoresCurrentLetter > s_highscoreName.length - 1 )
                    s_higscoresCurrentLetter = s_highscoreName.length - 1;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x8000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter] = (byte) ( ( s_highscoreName[s_higscoresCurrentLetter] + 1 )
                        % EDIT_NAME_POS_CHAR.length );
                if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                    for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                        s_highscoreName[i] = -1;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x10000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter]--;
                if ( s_highscoreName[s_higscoresCurrentLetter] < -1 )
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 2 );
                if ( s_highscoreName[s_higscoresCurrentLetter] < 0 )
                {
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 1 );
                    if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                        for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                            s_highscoreName[i] = -1;

                }
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x60000 ) != 0 )
            {
                boolean val = true;
                for ( int insertPosition = 0; insertPosition < s_highscoreName.length; insertPosition++ )
                    if ( s_highscoreName[insertPosition] >= 0 && s_highscoreName[insertPosition] < EDIT_NAME_POS_CHAR.length - 1 )
                        val = false;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] == EDIT_NAME_POS_CHAR.length - 1 )
                    val = true;
                if ( !val )
                {
                    loadMusic( 112, true );
                    playMusic();
                    s_nameHighScore = "";
                    for ( int i = 0; i < s_highscoreName.length; i++ )
                    {
                        boolean flag = true;
                        for ( int insertPosition = i; insertPosition < s_highscoreName.length; insertPosition++ )
                            if ( s_highscoreName[insertPosition] >= 0 )
                                flag = false;

                        if ( flag )
                            break;
                        s_nameHighScore = new StringBuffer().append( s_nameHighScore ).append(
                                s_highscoreName[i] >= 0 ? new StringBuffer().append( "" ).append(
                                        EDIT_NAME_POS_CHAR[s_highscoreName[i]] ).toString() : "." ).toString();
                    }

                    outputDebugString( new StringBuffer().append( "" ).append( s_nameHighScore ).toString() );
                    s_timeStartOfConnection = System.currentTimeMillis();
                    s_highScoreModule.sendPendingData( s_nameHighScore );
                    initHighScoreState( 3 );
                }
            } else
            if ( s_currentLetterCode != -1 && ( AALDevice.s_virtualKeysPressed & s_currentLetterCode ) != 0 )
            {
                s_currentLetterTimer = 0;
                s_currentLetterStatus = ( s_currentLetterStatus + 1 ) % NUM_PAD_TRANSLATION[s_currentLetter].length;
                s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            {
                for ( int i = 1; i <= NUM_PAD_TRANSLATION.length; i++ )
                    if ( ( AALDevice.s_virtualKeysPressed & 1 << i ) != 0 )
                    {
                        s_currentLetterTimer = 0;
                        s_currentLetter = i - 1;
                        s_currentLetterStatus = 0;
                        s_currentLetterCode = 1 << i;
                        s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                        if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                            setSoftkey( -1, true );
                        else
                            setSoftkey( 0, true );
                    }

            }
            s_currentLetterTimer += s_elapsedTimeClamped;
            if ( s_currentLetterTimer > 1000 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
            }
            break;

        case 8: // '\b'
            if ( !s_loadingHighscores && ( AALDevice.s_virtualKeysPressed & 0x4080 ) != 0 )
            {
                s_highscoreCurrentTable = ( s_highscoreCurrentTable + 1 ) % 3;
                switch ( s_highscoreCurrentTable )
                {
                case 0: // '\0'
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 1: // '\001'
                    s_highScoreModule.requestPortion( "StoryMode", 0, 1, 10, "" );
                    break;

                case 2: // '\002'
                    s_highScoreModule.requestPortion( "ForceMode", 0, 1, 10, "" );
                    break;
                }
            }
            if ( !s_loadingHighscores && ( AALDevice.s_virtualKeysPressed & 0x2020 ) != 0 )
            {
                s_highscoreCurrentTable--;
                if ( s_highscoreCurrentTable < 0 )
                    s_highscoreCurrentTable = 2;
                switch ( s_highscoreCurrentTable )
                {
                case 0: // '\0'
                    s_highScoreModule.requestPortion( "Arcade", 0, 1, 10, "" );
                    break;

                case 1: // '\001'
                    s_highScoreModule.requestPortion( "StoryMode", 0, 1, 10, "" );
                    break;

                case 2: // '\002'
                    s_highScoreModule.requestPortion( "ForceMode", 0, 1, 10, "" );
                    break;
                }
            }
            break;

        case 9: // '\t'
            if ( ( AALDevice.s_virtualKeysPressed & 0x2000 ) != 0 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
                s_higscoresCurrentLetter--;
                if ( s_higscoresCurrentLetter < 0 )
                    s_higscoresCurrentLetter = 0;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x4000 ) != 0 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
                if ( s_highscoreName[s_higscoresCurrentLetter] == -1 )
                    break;
                s_higscoresCurrentLetter++;
                if ( s_higscoresCurrentLetter > s_highscoreName.length - 1 )
                    s_higscoresCurrentLetter = s_highscoreName.length - 1;
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x8000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter] = (byte) ( ( s_highscoreName[s_higscoresCurrentLetter] + 1 )
                        % EDIT_NAME_POS_CHAR.length );
                if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                    for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                        s_highscoreName[i] = -1;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x10000 ) != 0 )
            {
                s_highscoreName[s_higscoresCurrentLetter]--;
                if ( s_highscoreName[s_higscoresCurrentLetter] < -1 )
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 2 );
                if ( s_highscoreName[s_higscoresCurrentLetter] < 0 )
                {
                    s_highscoreName[s_higscoresCurrentLetter] = (byte) ( EDIT_NAME_POS_CHAR.length - 1 );
                    if ( EDIT_NAME_POS_CHAR[s_highscoreName[s_higscoresCurrentLetter]] == '-' )
                        for ( int i = s_higscoresCurrentLetter; i < s_highscoreName.length; i++ )
                            s_highscoreName[i] = -1;

                }
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            if ( ( AALDevice.s_virtualKeysPressed & 0x60000 ) != 0 )
            {
                boolean val = true;
                for ( int insertPosition = 0; insertPosition < s_highscoreName.length; insertPosition++ )
                    if ( s_highscoreName[insertPosition] >= 0 && s_highscoreName[insertPosition] < EDIT_NAME_POS_CHAR.length - 1 )
                        val = false;

                if ( s_highscoreName[0] < 0 || s_highscoreName[0] == EDIT_NAME_POS_CHAR.length - 1 )
                    val = true;
                if ( !val )
                {
                    loadMusic( 112, true );
                    playMusic();
                    s_nameHighScore = "";
                    for ( int i = 0; i < s_highscoreName.length; i++ )
                    {
                        boolean flag = true;
                        for ( int insertPosition = i; insertPosition < s_highscoreName.length; insertPosition++ )
                            if ( s_highscoreName[insertPosition] >= 0 )
                                flag = false;

                        if ( flag )
                            break;
                        s_nameHighScore = new StringBuffer().append( s_nameHighScore ).append(
                                s_highscoreName[i] >= 0 ? new StringBuffer().append( "" ).append(
                                        EDIT_NAME_POS_CHAR[s_highscoreName[i]] ).toString() : "." ).toString();
                    }
                    outputDebugString( new StringBuffer().append( "" ).append( s_nameHighScore ).toString() );
                    s_timeStartOfConnection = System.currentTimeMillis();
                    switch ( s_ingameState )
                    {
                    case 2: // '\002'
                    default:
                        break;

                    case 3: // '\003'
                        addScoreToHighscoreTable( s_currentForceModeScore, s_ingameState, s_nameHighScore );
                        break;

                    case 1: // '\001'
                        addScoreToHighscoreTable( s_currentStoryModeTimeScore, s_ingameState, s_nameHighScore );
                        break;

                    case 0: // '\0'
                        addScoreToHighscoreTable( s_currentArcadeModeScore, s_ingameState, s_nameHighScore );
                        break;
                    }
                    initHighScoreState( 10 );
                }
            } else
            if ( s_currentLetterCode != -1 && ( AALDevice.s_virtualKeysPressed & s_currentLetterCode ) != 0 )
            {
                s_currentLetterTimer = 0;
                s_currentLetterStatus = ( s_currentLetterStatus + 1 ) % NUM_PAD_TRANSLATION[s_currentLetter].length;
                s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                    setSoftkey( -1, true );
                else
                    setSoftkey( 0, true );
            } else
            {
                for ( int i = 1; i <= NUM_PAD_TRANSLATION.length; i++ )
                    if ( ( AALDevice.s_virtualKeysPressed & 1 << i ) != 0 )
                    {
                        s_currentLetterTimer = 0;
                        s_currentLetter = i - 1;
                        s_currentLetterStatus = 0;
                        s_currentLetterCode = 1 << i;
                        s_highscoreName[s_higscoresCurrentLetter] = (byte) NUM_PAD_TRANSLATION[s_currentLetter][s_currentLetterStatus];
                        if ( s_highscoreName[0] < 0 || s_highscoreName[0] >= EDIT_NAME_POS_CHAR.length - 1 )
                            setSoftkey( -1, true );
                        else
                            setSoftkey( 0, true );
                    }

            }
            s_currentLetterTimer += s_elapsedTimeClamped;
            if ( s_currentLetterTimer > 1000 )
            {
                s_currentLetter = 0;
                s_currentLetterStatus = -1;
                s_currentLetterCode = -1;
            }
            break;
        }
    }

    public static String intToTimeString( int p_miliseconds )
    {
        String r = "";
        int seconds = p_miliseconds % 60000 / 1000;
        int minutes = p_miliseconds % 3600000 / 60000;
        int hours = p_miliseconds / 3600000;
        r = new StringBuffer().append( r ).append( hours ).toString();
        r = minutes < 10 ? new StringBuffer().append( r ).append( ":0" ).append( minutes ).toString()
                : new StringBuffer().append( r ).append( ":" ).append( minutes ).toString();
        r = seconds < 10 ? new StringBuffer().append( r ).append( ":0" ).append( seconds ).toString()
                : new StringBuffer().append( r ).append( ":" ).append( seconds ).toString();
        return r;
    }

}
