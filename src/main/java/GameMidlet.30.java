import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

/**
* Main mIDLET Class.
* Handles games modes (lobby, battle...).
*/
public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
    /** "Global" gameplay state variables */
    public static boolean  s_isIngamePaused            = false;

    public static AALTileset s_menuOptions;
    public static GTKAnim[]         s_menuAnimations            = new GTKAnim[6];

    // BATTLE VARIABLES
    /** Battle related variables */
    public static TKFighter s_battleFighter1;        // The first fighter
    public static TKFighter s_battleFighter2;        // The second fighter


    public static int s_battleFighter1WonRounds       = 0; // Won rounds for fighter1
    public static int s_battleFighter2WonRounds       = 0; // Won rounds for fighter2
    public static int  s_battleTimer                   = 0;     // The battle timer


    public static int s_battleState                   = 0;


    public static int    s_remoteTekkenKey                            = 0x00; // The last remote Tekken key
    /** Indicate that players are synchronized. */
    public static boolean    s_isBattleSynchronized                = false;
    /** Remote battle state. */
    public static int   s_remoteBattleState                        = 0;

    /**
    * Bluetooth timer value at the last sending on bluetooth connection.
    */
    public static int      s_bluetoothLastSendTimer               = 0;
    /**
    * Bluetooth timer value at the last reception on bluetooth connection.
    */
    public static int      s_bluetoothLastReceiveTimer            = 0;

    public static byte[]   s_lobbyData                            = null;

    private static boolean s_toggleBlink;

    /** Content size of each bluetooth message, indexed by message type. */
    public static final int[] BT_MESSAGES_SIZES = {1, 42, 0, 0, 0, 8, 0, 9};

    /** Boolean to indicate that the connection has been broken. */
    public static boolean        s_wasConnectionBroken            = false;

    public static int    s_bluetoothTimer                   = 0;

    private static int s_transferParticleId        = 0;
    private static int s_transferParticleX         = 0;
    private static int s_transferParticleY         = 0;
    private static int s_transferParticleDirection = 0;
    public static boolean s_transferCameraShakeX = false;
    public static boolean s_transferCameraShakeY = false;
    public static int[] s_transferParticleFakeImpact;
    public static int[] s_transferParticleFakeCoords;

    /**
    * Time elapsed since the last successful bluetooth sending / reception.
    * Used to check for bluetooth disconnections.
    */
    public static int s_bluetoothIdleSendTimer  = 0;
    public static int s_bluetoothIdleReceiveTimer = 0;

    private static int s_bluetoothSendingErrorCount = 0;

    private static int s_bluetoothReceptionErrorCount = 0;


    public static byte s_currentSFX   = 0;

    public static boolean     s_isLobbySynchronized                 = false;

    private static int        s_currentSelection                         = 0;
    private static final int[] CLIENT_POSSIBLE_LOBBY_POSITIONS
    = { 1,
    6};
    private static final int[] SERVER_POSSIBLE_LOBBY_POSITIONS
    = { 0,
    2, 3, 4, 5};

    public static int  s_viewportLeft;
    public static int  s_viewportWidth;
    public static int  s_viewportCenterY;


    public static void updateLobby()
    {
        // Both players are ready: synchronize the lobby before going on
        if ((s_lobbyData[5] != 0) && (s_lobbyData[6] != 0) && (!s_isLobbySynchronized))
        {
            sendBluetoothMessage(7);
            receiveBluetoothMessage(7);
            return;
        }

        setSoftkey(0, true);

        if(GTKBluetooth.dataAvailable())
        {
            if (GTKBluetooth.isServer())
            {
                recieveClientLobbyData();
            }
            else if (GTKBluetooth.isClient())
            {
                recieveServerLobbyData();
            }
        }

        // Check if the player is OK with it's selection
        boolean playerIsReady = false;
        if(GTKBluetooth.isServer())
        {
            playerIsReady = (s_lobbyData[5] != 0);
        }
        else if(GTKBluetooth.isClient())
        {
            playerIsReady = (s_lobbyData[6] != 0);
        }

        if (!playerIsReady && ((AALDevice.s_virtualKeysPressed & 0x10200) != 0))
        {
            if(GTKBluetooth.isServer())
            {
                // Select the next option
                s_currentSelection = (s_currentSelection + 1) % SERVER_POSSIBLE_LOBBY_POSITIONS.length;
            }
            else if(GTKBluetooth.isClient())
            {
                // Select the next option
                s_currentSelection = (s_currentSelection + 1) % CLIENT_POSSIBLE_LOBBY_POSITIONS.length;
            }
        }

        if (!playerIsReady && ((AALDevice.s_virtualKeysPressed & 0x8008) != 0))
        {
            if(GTKBluetooth.isServer())
            {
                // Select the previous option
                s_currentSelection--;
                if (s_currentSelection < 0)
                    s_currentSelection = SERVER_POSSIBLE_LOBBY_POSITIONS.length - 1;
            }
            else if(GTKBluetooth.isClient())
            {
                // Select the previous option
                s_currentSelection--;
                if (s_currentSelection < 0)
                    s_currentSelection = CLIENT_POSSIBLE_LOBBY_POSITIONS.length - 1;
            }
        }

        if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
        {
            if(GTKBluetooth.isServer())
            {
                // Increment the selected option
                s_lobbyData[
                SERVER_POSSIBLE_LOBBY_POSITIONS[s_currentSelection]]++;
            }
            else if(GTKBluetooth.isClient())
            {
                // Increment the selected option
                s_lobbyData[
                CLIENT_POSSIBLE_LOBBY_POSITIONS[s_currentSelection]]++;
            }
        }

        // Valide les infos saisis :
        if (s_lobbyData[0] < 0)
        {
            s_lobbyData[0] = 7;
        }
        if (s_lobbyData[0] >= 8)
        {
            s_lobbyData[0] = 0;
        }
        if (s_lobbyData[1] < 0)
        {
            s_lobbyData[1] = 7;
        }
        if (s_lobbyData[1] >= 8)
        {
            s_lobbyData[1] = 0;
        }

        if (s_lobbyData[3] < 0)
        {
            s_lobbyData[3] = 2;
        }
        if (s_lobbyData[3] > 2)
        {
            s_lobbyData[3] = 0;
        }

        // Then the number of rounds
        if (s_lobbyData[2] < 0)
        {
            s_lobbyData[2] = 4;
        }
        if (s_lobbyData[2] > 4)
        {
            s_lobbyData[2] = 0;
        }
        // Then the round duration
        if (s_lobbyData[4] < 0)
        {
            s_lobbyData[4] = 3;
        }
        if (s_lobbyData[4] > 3)
        {
            s_lobbyData[4] = 0;
        }
        // Then the "server-is-ready" flag
        if (s_lobbyData[5] < 0)
        {
            s_lobbyData[5] = 1;
        }
        if (s_lobbyData[5] > 1)
        {
            s_lobbyData[5] = 0;
        }
        // Then the "client-is-ready" flag
        if (s_lobbyData[6] < 0)
        {
            s_lobbyData[6] = 1;
        }
        if (s_lobbyData[6] > 1)
        {
            s_lobbyData[6] = 0;
        }

        if ((AALDevice.s_virtualKeysPressed & 0x60040) != 0)
        {
            if (GTKBluetooth.isServer())
            {
                sendServerLobbyData();
            }
            else if (GTKBluetooth.isClient())
            {
                sendClientLobbyData();
            }
        }
    }


    public static boolean arePlayersFromLobbyReadyToFight()
    {
        return (s_isLobbySynchronized) && (s_lobbyData != null) && (s_lobbyData[5] != 0) && (s_lobbyData[6] != 0);
    }


    public static void drawLobby()
    {
        if (s_lobbyData == null)
        {
            outputDebugString("NULL!");
            return;
        }

        String str;
        byte val;
        String valStr;

        final int pX = 15;
        final int pY = s_viewportCenterY;
        final int spacing = 18;
        int k = pY;

        for (int i = 0; i < 7; i++)
        {
            str = "";
            valStr = "";
            val = s_lobbyData[i];
            if (i == 0)
            {
                str = getLocalizedString(599);
                valStr = getFighterName(val);
            }
            else if (i == 1)
            {
                str = getLocalizedString(600);
                valStr = getFighterName(val);
            }
            else if (i == 4)
            {
                str = getLocalizedString(539);
                switch (val)
                {
                    case 0:
                        valStr = "30";
                        break;
                    case 1:
                        valStr = "60";
                        break;
                    case 2:
                        valStr = "90";
                        break;
                    case 3:
                        valStr = getLocalizedString(544);
                        break;
                }
            }
            else if (i == 2)
            {
                str = getLocalizedString(540);
                switch (val)
                {
                    case 0:
                        valStr = "1";
                        break;
                    case 1:
                        valStr = "2";
                        break;
                    case 2:
                        valStr = "3";
                        break;
                    case 3:
                        valStr = "4";
                        break;
                    case 4:
                        valStr = "5";
                        break;
                }
            }
            else if (i == 3)
            {
                str = getLocalizedString(602);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(603);
                        break;
                    case 1:
                        valStr = getLocalizedString(604);
                        break;
                    case 2:
                        valStr = getLocalizedString(605);
                        break;
                }
            }
            else if (i == 5)
            {
                str = getLocalizedString(599) + " " + getLocalizedString(601);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(607);
                        break;
                    case 1:
                        valStr = getLocalizedString(606);
                        break;
                }
            }
            else if (i == 6)
            {
                str = getLocalizedString(600) + " " + getLocalizedString(601);
                switch (val)
                {
                    case 0:
                        valStr = getLocalizedString(607);
                        break;
                    case 1:
                        valStr = getLocalizedString(606);
                        break;
                }
            }

            k = pY + spacing * i;

            // The display is not the same for the selected option
            boolean isSelected = false;

            s_toggleBlink = !s_toggleBlink;

            if (GTKBluetooth.isClient())
                isSelected = (CLIENT_POSSIBLE_LOBBY_POSITIONS[s_currentSelection] == i);
            else if(GTKBluetooth.isServer())
                isSelected = (SERVER_POSSIBLE_LOBBY_POSITIONS[s_currentSelection] == i);

            if (isSelected)
            {
                GameMidlet.setMenuYellowFont();

                setColor(0);
                AALDevice.s_activeGraphics.fillRect(s_viewportLeft, k - spacing, s_viewportWidth, spacing);

                // Draw the arrow on the current item
                s_menuAnimations[5].drawInstance(1, s_menuOptions, 1, k + 1, 0);
            }
            else
            {
                setFont(0);
            }

            drawString(str + ":" + valStr, pX, k, 36);
        }

        if (AALDevice.s_pointerX > pX - 50 && AALDevice.s_pointerX < pX + 30)
        {
            if (AALDevice.s_pointerY > s_viewportCenterY - 50 && AALDevice.s_pointerY < s_viewportCenterY - 15)
            {
                if (GTKBluetooth.isServer())
                {
                    s_currentSelection--;
                    if (s_currentSelection < 0)
                        s_currentSelection = SERVER_POSSIBLE_LOBBY_POSITIONS.length - 1;
                }
                else if (GTKBluetooth.isClient())
                {
                    s_currentSelection--;
                    if (s_currentSelection < 0)
                        s_currentSelection = CLIENT_POSSIBLE_LOBBY_POSITIONS.length - 1;
                }
            }

            if (AALDevice.s_pointerY > s_viewportCenterY + 44 && AALDevice.s_pointerY < s_viewportCenterY + 80)
            {
                if (GTKBluetooth.isServer())
                    s_currentSelection = (s_currentSelection + 1) % SERVER_POSSIBLE_LOBBY_POSITIONS.length;
                else if (GTKBluetooth.isClient())
                    s_currentSelection = (s_currentSelection + 1) % CLIENT_POSSIBLE_LOBBY_POSITIONS.length;
            }
        }
    }


    public static void sendClientLobbyData()
    {
        int book = 5 + CLIENT_POSSIBLE_LOBBY_POSITIONS.length+2;
        GTKBluetooth.resetOutputDataBuffer(book);
        GTKBluetooth.writeShort((short)0x01C8);
        for (int i = 0; i < CLIENT_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            GTKBluetooth.writeByte(s_lobbyData[CLIENT_POSSIBLE_LOBBY_POSITIONS[i]]);
        }

        GTKBluetooth.sendData();
    }

    public static void recieveClientLobbyData()
    {
        GTKBluetooth.resetInputDataBuffer(5 + CLIENT_POSSIBLE_LOBBY_POSITIONS.length + 2);


        GTKBluetooth.receiveData();
        short check = GTKBluetooth.readShort();
        if(check != 0x01C8)
            return;

        for (int i = 0; i < CLIENT_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            s_lobbyData[CLIENT_POSSIBLE_LOBBY_POSITIONS[i]] = GTKBluetooth.readByte();
        }
    }

    public static void sendServerLobbyData()
    {
        GTKBluetooth.resetOutputDataBuffer(5 + SERVER_POSSIBLE_LOBBY_POSITIONS.length + 2);
        GTKBluetooth.writeShort((short)0x007B);
        for (int i = 0; i < SERVER_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            GTKBluetooth.writeByte(s_lobbyData[SERVER_POSSIBLE_LOBBY_POSITIONS[i]]);
        }
        GTKBluetooth.sendData();
    }

    public static void recieveServerLobbyData()
    {


        GTKBluetooth.resetInputDataBuffer(49);
        GTKBluetooth.receiveData();

        short check = GTKBluetooth.readShort();
        if(check != 0x007B)
            return;

        for (int i = 0; i < SERVER_POSSIBLE_LOBBY_POSITIONS.length; ++i)
        {
            s_lobbyData[SERVER_POSSIBLE_LOBBY_POSITIONS[i]] = GTKBluetooth.readByte();
        }
    }

    public static void battleNetworkSendkey()
    {
        GTKBluetooth.writeByte((byte)s_battleFighter2.getTekkenKey());
    }

    public static void battleNetworkGetRemoteKey()
    {
        s_remoteTekkenKey = GTKBluetooth.readByte();
    }

    public static void battleNetworkSendBattleState()
    {
        GTKBluetooth.writeInt(s_battleState);
        GTKBluetooth.writeInt(s_remoteBattleState);
    }

    public static void battleNetworkGetBattleState()
    {
        s_remoteBattleState  = GTKBluetooth.readInt();
        GTKBluetooth.readInt();
    }


    public static void battleNetworkSendBattleData()
    {

        GTKBluetooth.writeByte((byte) s_battleState);
        GTKBluetooth.writeByte((byte) s_battleFighter1WonRounds);
        GTKBluetooth.writeByte((byte) s_battleFighter2WonRounds);
        GTKBluetooth.writeByte((byte) (s_battleTimer / 1000));

        //Fighter 1
        GTKBluetooth.writeShort((short) (s_battleFighter1.m_physicsData[0] >> 8));
        GTKBluetooth.writeShort((short) (s_battleFighter1.m_physicsData[1] >> 8));

        GTKBluetooth.writeByte((byte) s_battleFighter1.m_state);
        GTKBluetooth.writeShort((short) s_battleFighter1.m_stateTimer);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_currentAnimId);
        GTKBluetooth.writeInt(s_battleFighter1.m_animInstance);

        GTKBluetooth.writeByte((byte) s_battleFighter1.m_healthPoints);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_orientation);

        // Fighter 2
        GTKBluetooth.writeShort((short) (s_battleFighter2.m_physicsData[0] >> 8));
        GTKBluetooth.writeShort((short) (s_battleFighter2.m_physicsData[1] >> 8));
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_state);
        GTKBluetooth.writeShort((short) s_battleFighter2.m_stateTimer);
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_currentAnimId);
        GTKBluetooth.writeInt(s_battleFighter2.m_animInstance);

        GTKBluetooth.writeByte((byte) s_battleFighter2.m_healthPoints);
        GTKBluetooth.writeByte((byte) s_battleFighter2.m_orientation);

        GTKBluetooth.writeByte(s_currentSFX);
        s_currentSFX = 0;

        // Pack the particle id, the camera shakes and the particle direction in one byte
        byte particleIdAndCameraShakes = 0;
        if (s_transferParticleId > 0)
        {
            particleIdAndCameraShakes = (byte) s_transferParticleId;
            s_transferParticleId = 0;
        }
        if (s_transferCameraShakeX)
        {
            s_transferCameraShakeX = false;
            particleIdAndCameraShakes |= 0x10;
        }
        if (s_transferCameraShakeY)
        {
            s_transferCameraShakeY = false;
            particleIdAndCameraShakes |= 0x20;
        }
        particleIdAndCameraShakes |= ((s_transferParticleDirection > 0 ? 1 : 0) << 6);
        GTKBluetooth.writeByte(particleIdAndCameraShakes);
        GTKBluetooth.writeShort((short)s_transferParticleX);
        GTKBluetooth.writeShort((short)s_transferParticleY);

        GTKBluetooth.writeByte((byte) s_battleFighter2.m_comboCounter);
        GTKBluetooth.writeByte((byte) s_battleFighter1.m_comboCounter);
    }

    private static void versusResetEffectsTransfer()
    {
        s_transferParticleId = 0;
        s_transferParticleDirection = 0;
        s_transferCameraShakeX = false;
        s_transferCameraShakeY = false;
    }

    public static boolean battleNetworkReceiveBattleData()
    {
        int remoteBattleState = GTKBluetooth.readByte();
        s_battleFighter1WonRounds = GTKBluetooth.readByte();
        s_battleFighter2WonRounds = GTKBluetooth.readByte();
        s_battleTimer = GTKBluetooth.readByte() * 1000;

        //Fighter 1
        s_battleFighter1.m_physicsData[0] = GTKBluetooth.readShort() << 8;
        s_battleFighter1.m_physicsData[1] = GTKBluetooth.readShort() << 8;
        s_battleFighter1.m_state = GTKBluetooth.readByte();
        s_battleFighter1.m_stateTimer = GTKBluetooth.readShort();
        s_battleFighter1.m_currentAnimId = GTKBluetooth.readByte();
        s_battleFighter1.m_animInstance = GTKBluetooth.readInt();

        s_battleFighter1.m_healthPoints = GTKBluetooth.readByte();
        s_battleFighter1.m_orientation = GTKBluetooth.readByte();


        // Fighter 2
        s_battleFighter2.m_physicsData[0] = GTKBluetooth.readShort() << 8;
        s_battleFighter2.m_physicsData[1] = GTKBluetooth.readShort() << 8;
        s_battleFighter2.m_state= GTKBluetooth.readByte();
        s_battleFighter2.m_stateTimer = GTKBluetooth.readShort();

        s_battleFighter2.m_currentAnimId = GTKBluetooth.readByte();
        s_battleFighter2.m_animInstance = GTKBluetooth.readInt();

        s_battleFighter2.m_healthPoints = GTKBluetooth.readByte();
        s_battleFighter2.m_orientation = GTKBluetooth.readByte();

        s_currentSFX = GTKBluetooth.readByte();

        // Play SFX sent
        if (s_currentSFX == 1)
        {
            GameMidlet.loadMusic(116, true);
            GameMidlet.playMusic();
        }
        else if (s_currentSFX == 2)
        {
            GameMidlet.loadMusic(115, true);
            GameMidlet.playMusic();
        }
        else if (s_currentSFX == 3)
        {
            GameMidlet.loadMusic(113, true);
            GameMidlet.playMusic();
        }

        byte particleIdAndCameraShakes = GTKBluetooth.readByte();
        short particleCoordX = GTKBluetooth.readShort();
        short particleCoordY = GTKBluetooth.readShort();
        int particleId = particleIdAndCameraShakes & 0x0F;

        boolean cameraShakeX = ((particleIdAndCameraShakes & 0x10) != 0);
        boolean cameraShakeY = ((particleIdAndCameraShakes & 0x20) != 0);

        int particleDirection = ((particleIdAndCameraShakes & 0x40) != 0) ? 1 : -1;

        if (cameraShakeX)
        {
            startShakeCameraX();
        }
        if (cameraShakeY)
        {
            startShakeCameraY();
        }
        if (particleId > 0)
        {
            s_transferParticleFakeCoords[0] = particleCoordY;
            s_transferParticleFakeCoords[1] = particleCoordX;
            s_transferParticleFakeImpact[0] = 1 << 7;
            s_transferParticleFakeImpact[1] = -1 << 3;
            addParticle(particleId, s_transferParticleFakeCoords, 0, s_transferParticleFakeImpact, particleDirection);
        }


        if (s_battleState != remoteBattleState)
        {
            battleInitState(remoteBattleState);
        }

        s_battleFighter2.m_comboCounter = GTKBluetooth.readByte();
        s_battleFighter1.m_comboCounter = GTKBluetooth.readByte();
        return false;
    }

    public static void updateBluetoothTimer()
    {
        s_bluetoothTimer += s_elapsedTimeClamped;

        s_bluetoothIdleSendTimer += s_elapsedTimeClamped;
        s_bluetoothIdleReceiveTimer += s_elapsedTimeClamped;
    }

    private static boolean versusModeSendingNotWorking()
    {
        // 3 sec at least...
        return (s_bluetoothIdleSendTimer > 3000);
    }

    public static void resetBluetoothTimer()
    {
        s_bluetoothTimer = 0;
        s_bluetoothLastSendTimer = 0;
        s_bluetoothLastReceiveTimer = 0;
        s_bluetoothIdleReceiveTimer = 0;
        s_bluetoothIdleSendTimer = 0;
    }

    public static boolean sendBluetoothMessage(int p_bluetoothMessageType)
    {
        int size = BT_MESSAGES_SIZES[p_bluetoothMessageType];
        getRandomInt(0, 100);

        // Size for the message ID + timestamp + message content
        GTKBluetooth.resetOutputDataBuffer(size + 5);

        // First byte is the ID of the message
        GTKBluetooth.writeByte((byte) p_bluetoothMessageType);
        // Next 32 bits are the timestamp
        GTKBluetooth.writeInt(s_bluetoothTimer);

        // Set last send info
        s_bluetoothLastSendTimer = s_bluetoothTimer;

        switch (p_bluetoothMessageType)
        {
            case 0:
                battleNetworkSendkey();
                break;
            case 1:
                // Send every important data
                battleNetworkSendBattleData();
                break;
            case 4:
                s_isIngamePaused = false;
                AALDevice.clearKeyStates();

                outgameInitState(2);
                s_wasConnectionBroken = true;

                addSystemMessage(getLocalizedString(608));
                break;
            case 5: // Send battle state
                battleNetworkSendBattleState();
                break;
            case 6:
                s_isBattleSynchronized = true;
                break;
            case 7:
                if (GTKBluetooth.isServer())
                {
                    for (int i = 0; i < 9; ++i)
                    {
                        GTKBluetooth.writeByte(s_lobbyData[i]);
                    }
                }
                else
                {
                    // The client only sends a ready flag
                    GTKBluetooth.writeByte((byte) 1);
                }
                break;
            default:
                break;
        }

        boolean result = GTKBluetooth.sendData();
        if(result)
        {
            ++s_bluetoothSendingErrorCount;
        }
        else
        {
            s_bluetoothIdleSendTimer = 0;
            s_bluetoothSendingErrorCount = 0;
        }

        checkForBluetoothDisconnection();
        return result;
    }

    public static void checkForBluetoothDisconnection()
    {
        if((s_bluetoothSendingErrorCount >= 16) ||
        (s_bluetoothReceptionErrorCount >= 16) ||
        (GTKBluetooth.getState_2() == 0))
        {
            versusModeErrorInBluetoothConnection();
        }
    }
}
