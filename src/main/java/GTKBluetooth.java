/*
 * Sets up one L2CAP link between two devices, either by advertising a service and accepting one
 * client, or by discovering nearby devices of the same major class and connecting to one that
 * offers the service UUID. initialize creates the single static instance and starts its thread.
 * run makes the connection and, with threaded reception, keeps receiving packets into a shared
 * 48-byte buffer that callers drain through sDataReceive. The thread advances m_connectionState
 * step by step for callers to poll, and discovery callbacks wake the waiting thread through
 * wait/notify on the instance. Static helpers pack and unpack little-endian values in separate
 * output and input buffers. The connection and transfer methods return true on failure and false
 * on success.
 */
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.L2CAPConnectionNotifier;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;

public final class GTKBluetooth extends Thread implements DiscoveryListener
{
	//---------------------------------
	// Constants and static attributes
	//---------------------------------
	private static final long	BT_PROTOCOL_UUID					= 0x100L;
	/**
	 * Server accepts one incoming client; automatic client connects on its own; manual client
	 * waits for sClientConnect to pick one discovered device.
	 */
	public static final int		BT_CONNECTION_TYPE_SERVER				= 0;
	public static final int		BT_CONNECTION_TYPE_AUTOMATIC_CLIENT		= 1;
	public static final int		BT_CONNECTION_TYPE_MANUAL_CLIENT		= 2;
	/**
	 * States in the order the worker thread sets them; STOPPED is also reported when no instance
	 * exists or the thread ended with an error.
	 */
	public static final int		BT_CONNECTION_STATE_STOPPED				= 0;
	public static final int		BT_CONNECTION_STATE_INIT				= 1;
	public static final int		BT_CONNECTION_STATE_WAITING_CLIENT		= 2;
	public static final int		BT_CONNECTION_STATE_SEARCHING_DEVICES	= 3;
	public static final int		BT_CONNECTION_STATE_SEARCHING_SERVICES	= 4;
	public static final int		BT_CONNECTION_STATE_TRYING_TO_CONNECT	= 5;
	public static final int		BT_CONNECTION_STATE_SERVER_CONNECTED	= 6;
	public static final int		BT_CONNECTION_STATE_CLIENT_INITIALIZED	= 7;
	public static final int		BT_CONNECTION_STATE_CLIENT_CONNECTED	= 8;
	/**
	 * Used as both receive and transmit MTU and as the threaded buffer size, so one received
	 * packet fits the buffer.
	 */
	private static final int	BT_DATA_SIZE							= 48;
	/**
	 * Milliseconds per wait slice, which bounds how long the polling loops go before rechecking
	 * their exit conditions.
	 */
	private static final int	BT_TIME_OUT								= 2000;

	/**
	 * The only live instance; null means stopped, and the worker's wait loops check it so cleanup
	 * can make them return.
	 */
	private static GTKBluetooth	s_instance;

	//----------------------------
	// Static interface functions
	//----------------------------
	private static final void btDebug(				String p_method,		Throwable p_throwable )
	{
	}

	//------------------
	// Class attributes
	//------------------
	private final String		m_connectionUuid;
	private final int			m_connectionType;
	/**
	 * Written by the worker thread and read by callers through getConnectionState and
	 * sClientConnect, hence volatile.
	 */
	private volatile int		m_connectionState;
	private final boolean		m_isThreadedReception;
	/**
	 * Discoverable mode found at initialize, restored by cleanupBluetooth.
	 */
	private final int			m_discoveryMode;

	// Client connection
	private DiscoveryAgent		m_discoveryAgent;
	/**
	 * Local major device class; deviceDiscovered keeps only remote devices with the same major
	 * class.
	 */
	private int					m_deviceMajorClass;
	private Vector				m_devicesList;
	private String[]			m_devicesNamesList;
	/**
	 * Set by inquiryCompleted on the discovery callback thread and polled by clientSearchDevices.
	 */
	private volatile boolean	m_isSearchCompleted, m_isSearchAborted;
	private Vector				m_servicesList;
	/**
	 * -1 when no service search is pending; cleanupBluetooth uses it to choose between cancelling
	 * the inquiry and cancelling the service search.
	 */
	private int					m_serviceSearchId;
	private volatile boolean	m_isServiceSearchCompleted, m_isServiceSearchAborted;

	// Server connection
	private L2CAPConnectionNotifier	m_connectionNotifier;
	private L2CAPConnection			m_connection;

	// Threaded reception data
	private final byte[]		m_dataBuffer;
	/**
	 * Hand-off count for m_dataBuffer: 0 means empty, a positive value is the length of an unread
	 * packet, -1 means the worker's receive failed.
	 */
	private volatile int		m_dataBufferSize;

	//--------------------------
	// Internal static methods
	//--------------------------
	private GTKBluetooth( String p_connectionUuid, int p_connectionType, boolean p_useThreadedReception, int p_initialDiscoveryMode )
	{
		m_connectionUuid		= p_connectionUuid;
		m_connectionType		= p_connectionType;
		m_connectionState		= BT_CONNECTION_STATE_INIT;
		m_isThreadedReception	= p_useThreadedReception;
		m_discoveryMode			= p_initialDiscoveryMode;
		// Starts at -1 so cleanup before any service search cancels the inquiry instead.
		m_serviceSearchId		= -1;

		// Only threaded reception needs the shared buffer; direct reception reads straight into
		// the caller's array.
		if( m_isThreadedReception )
		{
			m_dataBuffer	= new byte[ BT_DATA_SIZE ];
		}
		else
		{
			m_dataBuffer	= null;
		}
	}

	/**
	 * Makes the device generally discoverable, opens an L2CAP server for the UUID, blocks until
	 * one client connects, then closes the notifier so no further clients are accepted and hides
	 * the device again.
	 */
	private final boolean serverConnect()
	{
		try
		{
			LocalDevice	  localDevice = LocalDevice.getLocalDevice();
			localDevice.setDiscoverable( DiscoveryAgent.GIAC );
			// Set before the blocking accept so callers can see the server is waiting.
			m_connectionState = BT_CONNECTION_STATE_WAITING_CLIENT;

			m_connectionNotifier	= ( L2CAPConnectionNotifier )Connector.open( "btl2cap://localhost:" + m_connectionUuid + ";name=GAMELINK;master=false;authenticate=false;authorize=false;encrypt=false" + ";ReceiveMTU=" + BT_DATA_SIZE + ";TransmitMTU=" + BT_DATA_SIZE );
			// Blocks this thread until a client connects or the call throws.
			m_connection			= m_connectionNotifier.acceptAndOpen();
			m_connectionNotifier.close();
			m_connectionNotifier	= null;

			localDevice.setDiscoverable( DiscoveryAgent.NOT_DISCOVERABLE );
			m_connectionState		= BT_CONNECTION_STATE_SERVER_CONNECTED;
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "serverConnect", p_exception );
			return true;
		}
		catch( SecurityException p_exception )
		{
			btDebug( "serverConnect", p_exception );
			return true;
		}
		catch( IOException p_exception )
		{
			btDebug( "serverConnect", p_exception );
			return true;
		}

		return false;
	}

	private final boolean clientSearchDevices()
	{
		try
		{
			LocalDevice	  localDevice = LocalDevice.getLocalDevice();

			// Kept hidden while searching; the device list is reset before startInquiry because
			// callbacks may arrive right after it.
			localDevice.setDiscoverable( DiscoveryAgent.NOT_DISCOVERABLE );
			m_discoveryAgent		= localDevice.getDiscoveryAgent();
			m_deviceMajorClass		= localDevice.getDeviceClass().getMajorDeviceClass();
			m_devicesList			= new Vector();
			m_isSearchCompleted		= false;

			m_discoveryAgent.startInquiry( DiscoveryAgent.GIAC, this );
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "clientSearchDevices", p_exception );
			return true;
		}

		// An interrupted wait is just logged and the loop waits again until inquiryCompleted sets
		// the flag.
		while( !m_isSearchCompleted )
		{
			synchronized( this )
			{
				try
				{
					// The search may have completed since the check above
					if( !m_isSearchCompleted )
					{
						this.wait();
					}
				}
				catch( InterruptedException p_exception )
				{
					btDebug( "clientSearchDevices", p_exception );
				}
			}
		}

 		// True only when the inquiry was terminated, as cancelInquiry in cleanupBluetooth causes;
 		// a finished or failed inquiry returns false with whatever devices were collected.
 		return m_isSearchAborted;
	}

	private final boolean clientSearchService( UUID[] p_connectionUuid, RemoteDevice p_remoteDevice )
	{
		m_servicesList				= new Vector();
		m_isServiceSearchCompleted	= false;

		try
		{
			// A null attribute set asks only for default attributes; the returned ID lets
			// servicesDiscovered ignore other transactions and lets cleanup cancel this search.
			m_serviceSearchId	= m_discoveryAgent.searchServices( null, p_connectionUuid, p_remoteDevice, this );
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "clientSearchService", p_exception );
			return true;
		}

		while( !m_isServiceSearchCompleted )
		{
			synchronized( this )
			{
				try
				{
					// The search may have completed since the check above
					if( !m_isServiceSearchCompleted )
					{
						this.wait();
					}
				}
				catch( InterruptedException p_exception )
				{
					btDebug( "mClientSearchService", p_exception );
				}
			}
		}

		// True only for a terminated search; an error or no-records response returns false with an
		// empty list, so the caller moves on to the next device.
		return m_isServiceSearchAborted;
	}

	private final boolean clientConnect( ServiceRecord p_serviceRecord )
	{
		try
		{
			// Connection index 0 asks for neither authentication nor encryption, and false means
			// this side does not require the master role.
			m_connection		= ( L2CAPConnection )Connector.open( p_serviceRecord.getConnectionURL( 0, false ) );
		}
		catch( SecurityException p_exception )
		{
			btDebug( "clientConnect", p_exception );
			return true;
		}
		catch( IOException p_exception )
		{
			btDebug( "clientConnect", p_exception );
			return true;
		}

		return false;
	}

	private final boolean clientConnect()
	{
		m_connectionState = BT_CONNECTION_STATE_SEARCHING_DEVICES;
		if( clientSearchDevices() )
		{
			return true;
		}

		if( m_connectionType == BT_CONNECTION_TYPE_MANUAL_CLIENT )
		{
			// Names are filled at the same indexes as m_devicesList, so index 2 shown from
			// getServerList selects element 2 in sClientConnect.
			m_devicesNamesList	= new String[ m_devicesList.size() ];
			int	  i				= m_devicesNamesList.length;
			while( i-- > 0 )
			{
				RemoteDevice	  remoteDevice = ( RemoteDevice )m_devicesList.elementAt( i );
				try
				{
					// false lets the stack answer from its cache; if that fails the Bluetooth
					// address stands in as the displayed name.
					m_devicesNamesList[ i ]	= remoteDevice.getFriendlyName( false );
				}
				catch( IOException p_exception )
				{
					btDebug( "clientConnect", p_exception );
					m_devicesNamesList[ i ] = remoteDevice.getBluetoothAddress();
				}

			}

			// Publishes the name list, then sleeps in 2-second slices until sClientConnect puts
			// the state back to INIT, or returns failure once the instance is cleared.
			m_connectionState = BT_CONNECTION_STATE_CLIENT_INITIALIZED;
			while( m_connectionState != BT_CONNECTION_STATE_INIT )
			{
				synchronized( this )
				{
					try
					{
						this.wait( BT_TIME_OUT );
					}
					catch( InterruptedException p_exception )
					{
						btDebug( "mClientConnect", p_exception );
					}
				}
				if( s_instance == null )
				{
					return true;
				}
			}
		}

		// Matching records must contain both the short UUID 0x100, which the Bluetooth assigned
		// numbers give to L2CAP, and the long form of the configured UUID.
		UUID[] connectionUuid	= new UUID[ 2 ];
		connectionUuid[ 0 ]	= new UUID( BT_PROTOCOL_UUID );
		connectionUuid[ 1 ]	= new UUID( m_connectionUuid, false );
		// Devices are tried from last to first, and each device's records likewise; with three
		// devices, element 2 is searched first, and the first record that opens ends the search.
		int i = m_devicesList.size();
		while( i-- > 0 )
		{
			m_connectionState = BT_CONNECTION_STATE_SEARCHING_SERVICES;
			if( clientSearchService( connectionUuid, (RemoteDevice)m_devicesList.elementAt(i) ) )
			{
				return true;
			}

			m_connectionState = BT_CONNECTION_STATE_TRYING_TO_CONNECT;
			int	  j = m_servicesList.size();
			while( j-- > 0 )
			{
				if( !clientConnect((ServiceRecord)m_servicesList.elementAt(j)) )
				{
					// On success, discovery data is dropped; with m_discoveryAgent null, cleanup
					// no longer cancels any search.
					m_connectionState	= BT_CONNECTION_STATE_CLIENT_CONNECTED;

					m_discoveryAgent	= null;
					m_devicesList		= null;
					m_devicesNamesList	= null;
					m_servicesList		= null;
					return false;
				}
			}
		}

		// No device offered a service record that could be opened.
		return true;
	}

	/**
	 * Accepted only while the manual client waits in CLIENT_INITIALIZED. A valid index cuts the
	 * device list to that one device; a bad index makes elementAt throw before the list changes,
	 * so every device is still tried. Either way the waiting worker is released.
	 */
	public static final boolean sClientConnect( int p_deviceIndex )
	{
		if( ( s_instance == null ) || ( s_instance.m_connectionState != BT_CONNECTION_STATE_CLIENT_INITIALIZED ) )
		{
			return true;
		}

		try
		{
			RemoteDevice	  remoteDevice = ( RemoteDevice )s_instance.m_devicesList.elementAt( p_deviceIndex );
			s_instance.m_devicesList.removeAllElements();
			s_instance.m_devicesList.addElement( remoteDevice );
		}
		catch( ArrayIndexOutOfBoundsException p_exception )
		{
			btDebug( "sClientConnect", p_exception );
		}
		synchronized( s_instance )
		{
			s_instance.m_connectionState = BT_CONNECTION_STATE_INIT;
			s_instance.notify();
		}

		return false;
	}

	//------------------------
	// Public static methods
	//------------------------
	public static final boolean initialize(		String p_connectionUuid, 	int p_connectionType,		boolean p_useThreadedReception		)
	{
		// Rejects a second initialization, a null UUID and any type outside 0 to 2.
		if( s_instance != null || p_connectionUuid == null || p_connectionType < BT_CONNECTION_TYPE_SERVER || p_connectionType > BT_CONNECTION_TYPE_MANUAL_CLIENT )
		{
			return true;
		}

		try
		{
			// Built only to validate the UUID string; a badly formed string throws one of the two
			// caught exceptions.
			new UUID( p_connectionUuid, false );
		}
		catch( NumberFormatException p_exception )
		{
			btDebug( "initialize", p_exception );
			return true;
		}
		catch( IllegalArgumentException p_exception )
		{
			btDebug( "initialize", p_exception );
			return true;
		}

		int	  discoveryMode;
		try
		{
			// The current mode is kept for restoring later; initialization fails if the device
			// reports NOT_DISCOVERABLE.
			discoveryMode	= LocalDevice.getLocalDevice().getDiscoverable();
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "initialize", p_exception );
			return true;
		}

		if( discoveryMode == DiscoveryAgent.NOT_DISCOVERABLE )
		{
			return true;
		}

		// Published before start so the thread's checks of s_instance see it.
		s_instance	= new GTKBluetooth( p_connectionUuid, p_connectionType, p_useThreadedReception, discoveryMode  );
		s_instance.start();

		return false;
	}

	public static final int getConnectionState()
	{
		if( s_instance == null )
		{
			return BT_CONNECTION_STATE_STOPPED;
		}
		return s_instance.m_connectionState;
	}

	public static final String[] getServerList()
	{
		if( s_instance == null )
		{
			return null;
		}
		// Null until a manual client has finished discovery; indexes match those taken by
		// sClientConnect.
		return s_instance.m_devicesNamesList;
	}

	/**
	 * Sends the whole array as one packet; true if there is no data or no open connection, or if
	 * the send throws.
	 */
	public static final boolean dataSend( byte[] p_data )
	{
		if( ( p_data == null ) || ( s_instance == null ) || ( s_instance.m_connection == null ) )
		{
			return true;
		}

	   	try
	   	{
			s_instance.m_connection.send( p_data );
		}
		catch( IOException p_exception )
		{
			btDebug( "dataSend", p_exception );
			return true;
		}

		return false;
	}

	/**
	 * Worker side of the hand-off: waits while the last packet is unread, then blocks in receive
	 * and stores its length, or -1 on failure, before waking the consumer. Returning true ends the
	 * receive loop in run.
	 */
	private final boolean dataReceive()
	{
		while( m_dataBufferSize != 0 )
		{
			synchronized( this )
			{
				try
				{
					this.wait( BT_TIME_OUT );
				}
				catch( InterruptedException p_exception )
				{
					btDebug( "dataReceive", p_exception );
				}
			}

			// Force instance to bail if destroyed.
			if( s_instance == null )
			{
				return true;
			}
		}

 		boolean isTimeOut;
		try
		{
			m_dataBufferSize	= m_connection.receive( m_dataBuffer );
			isTimeOut			= false;
		}
		catch( IOException p_exception )
		{
			btDebug( "dataReceive", p_exception );
			m_dataBufferSize	= -1;
			isTimeOut			= true;
		}

		synchronized( this )
		{
			this.notify();
		}

		return isTimeOut;
	}

	/**
	 * Consumer side: waits while nothing is ready and fails on -1; when a timeout is requested it
	 * also fails if the buffer is still empty after one 2-second wait. The caller's array must
	 * hold at least the packet length, up to 48 bytes.
	 */
	private final boolean dataReceive( byte[] p_dataBuffer, boolean p_requestTimeout )
	{
		while( m_dataBufferSize <= 0 )
		{
			synchronized( this )
			{
				try
				{
					this.wait( BT_TIME_OUT );
				}
				catch( InterruptedException p_exception )
				{
					btDebug( "dataReceive", p_exception );
				}
			}

			if( ( m_dataBufferSize < 0 ) ||
				( p_requestTimeout && ( m_dataBufferSize == 0 ) ) )
			{
				return true;
			}
		}

		synchronized( this )
		{
			System.arraycopy( m_dataBuffer, 0, p_dataBuffer, 0, m_dataBufferSize );
			// Marks the buffer empty and wakes the worker so it can receive the next packet.
			m_dataBufferSize = 0;
			this.notify();
		}

		return false;
	}

	public static final boolean sDataReceive( byte[] p_dataBuffer, boolean p_timeoutRequested )
	{
		if( ( p_dataBuffer == null ) || ( s_instance == null ) || ( s_instance.m_connection == null ) )
		{
			return true;
		}

		// Threaded mode takes the packet the worker already read; otherwise receive blocks until a
		// packet arrives.
		if( s_instance.m_isThreadedReception )
		{
			return s_instance.dataReceive( p_dataBuffer, p_timeoutRequested );
		}
		else
		{
	   		try
	   		{
				s_instance.m_connection.receive( p_dataBuffer );
			}
			catch( IOException p_exception )
			{
				btDebug( "dataReceive", p_exception );
				return true;
			}
		}

		return false;
	}

	/**
	 * In threaded mode any nonzero count counts as available, including -1 after a failed receive;
	 * otherwise it asks the connection whether a packet is ready.
	 */
	public static final boolean dataAvailable()
	{
		boolean flag = false;

		if( s_instance != null && s_instance.m_isThreadedReception )
		{
			flag = ( ( s_instance != null ) && ( s_instance.m_dataBufferSize != 0 ) );
		}
		else
		{
			try
			{
				flag = ( ( s_instance != null ) && ( s_instance.m_connection != null ) && ( s_instance.m_connection.ready() ) );
			}
			catch( IOException ex )
			{
				btDebug( "dataAvailable", ex );
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Cancels a pending inquiry or service search so the waiting loops get their terminated
	 * callbacks, closes the notifier and the connection, restores the saved discoverable mode and
	 * clears the instance so worker loops exit at their next check.
	 */
	public static final void cleanupBluetooth()
	{
		if( s_instance == null )
		{
			return;
		}

		if( s_instance.m_discoveryAgent != null )
		{
			if( s_instance.m_serviceSearchId == -1 )
			{
				s_instance.m_discoveryAgent.cancelInquiry( s_instance );
			}
			else
			{
				s_instance.m_discoveryAgent.cancelServiceSearch( s_instance.m_serviceSearchId );
			}
		}

		try
		{
			if( s_instance.m_connectionNotifier != null )
			{
				s_instance.m_connectionNotifier.close();
			}
			if( s_instance.m_connection != null )
			{
				s_instance.m_connection.close();
			}
		}
		catch( IOException p_exception )
		{
			btDebug( "btCleanup", p_exception );
		}

		try
		{
			LocalDevice localDevice = LocalDevice.getLocalDevice();
			localDevice.setDiscoverable( s_instance.m_discoveryMode );
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "btCleanup", p_exception );
		}

		s_instance	= null;
	}

	/**
	 * Only drops the instance reference: nothing is cancelled or closed, and the discoverable mode
	 * is not restored.
	 */
	public static void forceCleanupBluetooth()
	{
		s_instance = null;
	}

	//-------------------------------
	// Methods overrides and imports
	//-------------------------------
	// DiscoveryListener
	public final void deviceDiscovered( RemoteDevice p_remoteDevice, DeviceClass p_deviceClass )
	{
		// Keeps a device only if it has the local major class, is not yet listed and the list
		// holds fewer than MAX_DISCOVERED_DEVICES (8).
		if( ( p_deviceClass.getMajorDeviceClass() == m_deviceMajorClass ) &&
			( m_devicesList.contains( p_remoteDevice ) == false ) &&
			( m_devicesList.size() < MAX_DISCOVERED_DEVICES ) )
		{	// Ensure the device has a friendly name.
			try
			{
				// Devices whose friendly name cannot be read are logged and skipped.
				p_remoteDevice.getFriendlyName( false );
				m_devicesList.addElement( p_remoteDevice );
			}
			catch( IOException p_exception )
			{
				AALMidlet.outputDebugString( p_exception.getMessage() );
			}
		}
	}
	public final void inquiryCompleted( int p_discoveryType )
	{
		// Flags are set before notify so the woken thread sees the final values.
		m_isSearchCompleted	= true;
		m_isSearchAborted	= ( p_discoveryType == DiscoveryListener.INQUIRY_TERMINATED );
		synchronized( this )
		{
			this.notify();
		}
	}

	public final void servicesDiscovered( int p_transactionId, ServiceRecord[] p_serviceRecord )
	{
		// Records from any other search transaction are ignored.
		if( p_transactionId == m_serviceSearchId )
		{
			int i = p_serviceRecord.length;
			while( i-- > 0 )
			{
				m_servicesList.addElement( p_serviceRecord[ i ] );
			}
		}
	}

	public final void serviceSearchCompleted( int p_transactionId, int p_responseCode )
	{
		// Clearing the ID means a later cleanup takes the cancelInquiry path.
		m_serviceSearchId			= -1;
		m_isServiceSearchCompleted	= true;
		m_isServiceSearchAborted	= ( p_responseCode == DiscoveryListener.SERVICE_SEARCH_TERMINATED );
		synchronized( this )
		{
			this.notify();
		}
	}

	// Thread
	public final void run()
	{
		boolean isError;
		if( m_connectionType == BT_CONNECTION_TYPE_SERVER )
		{
			isError	= serverConnect();
		}
		else
		{
			isError	= clientConnect();
		}

		if( m_isThreadedReception )
		{
			while( !isError )
			{
				isError	= dataReceive();
			}
		}

		// Any error, including the end of threaded reception, reports STOPPED; a successful
		// non-threaded connection keeps its connected state.
		if( isError )
		{
			m_connectionState	= BT_CONNECTION_STATE_STOPPED;
		}
	}

	/**
	 * Makes the device generally discoverable again; true if the stack refuses.
	 */
	public static final boolean forceDiscovery()
	{
		try
		{
			LocalDevice localDevice = LocalDevice.getLocalDevice();
			localDevice.setDiscoverable( DiscoveryAgent.GIAC );
		}
		catch( BluetoothStateException p_exception )
		{
			btDebug( "force discovery", p_exception );
			return true;
		}

		return false;
	}

	// Static class atributes
	public static final int	MAX_DISCOVERED_DEVICES	= 8;
	/**
	 * Output buffer and write index; the write helpers advance the index and throw
	 * ArrayIndexOutOfBoundsException past the end.
	 */
	private static byte[]	s_outputBuffer;
	private static int		s_outputBufferPointer;
	/**
	 * Input buffer and read index, used the same way by the read helpers.
	 */
	public static byte[]	s_inputBuffer;
	public static int		s_inputBufferPointer;

	/**
	 * Reallocates only when the size changes, otherwise just rewinds the write index.
	 */
	public static void resetOutputDataBuffer( int p_outputBufferSize )
	{
		if( ( s_outputBuffer == null ) || ( s_outputBuffer.length != p_outputBufferSize ) )
		{
			s_outputBuffer	= new byte[ p_outputBufferSize ];
		}
		s_outputBufferPointer	= 0;
	}

	public static void resetInputDataBuffer( int p_inputBufferSize )
	{
		if( ( s_inputBuffer == null ) || ( s_inputBuffer.length != p_inputBufferSize ) )
		{
			s_inputBuffer	= new byte[ p_inputBufferSize ];
		}
		s_inputBufferPointer	= 0;
	}

	/**
	 * Writes low byte first: 0x12345678 becomes 78 56 34 12.
	 */
	public static void writeInt( int p_int )
	{
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_int & 0x00FF ) );
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_int & 0xFF00 ) >> 8 );
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_int & 0xFF0000 ) >> 16 );
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_int & 0xFF000000 ) >> 24 );
	}

	public static void writeShort( short p_short )
	{
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_short & 0x00FF ) );
		s_outputBuffer[ s_outputBufferPointer++ ]	= ( byte )( ( p_short & 0xFF00 ) >> 8 );
	}

	public static void writeByte( byte p_byte )
	{
		s_outputBuffer[ s_outputBufferPointer++ ]	= p_byte;
	}

	public static int readInt()
	{
		// Masking after each shift drops the sign extension from byte promotion: bytes FF 00 00 00
		// give 255, not -1.
		return ( s_inputBuffer[ s_inputBufferPointer++ ] & 0x00FF ) |
			 ( ( s_inputBuffer[ s_inputBufferPointer++ ] << 8 ) & 0xFF00 ) |
			 ( ( s_inputBuffer[ s_inputBufferPointer++ ] << 16 ) & 0xFF0000 ) |
			 ( ( s_inputBuffer[ s_inputBufferPointer++ ] << 24 ) & 0xFF000000 );
	}

	public static short readShort()
	{
		// Bytes FE FF give 0xFFFE, which the short cast turns into -2.
		return ( short )( ( s_inputBuffer[ s_inputBufferPointer++ ] & 0x00FF ) |
				  ( ( s_inputBuffer[ s_inputBufferPointer++ ] << 8 ) & 0xFF00 ) );
	}

	public static byte readByte()
	{
		return ( s_inputBuffer[ s_inputBufferPointer++ ] );
	}

	public static boolean isServer()
	{
		return ( s_instance != null ) && ( s_instance.m_connectionType == BT_CONNECTION_TYPE_SERVER );
	}

	public static boolean isClient()
	{
		return( s_instance != null ) && ( ( s_instance.m_connectionType == BT_CONNECTION_TYPE_MANUAL_CLIENT ) ||
										( s_instance.m_connectionType == BT_CONNECTION_TYPE_AUTOMATIC_CLIENT ) );
	}

	/**
	 * Sends the whole output array, whatever the write index has reached.
	 */
	public static boolean sendData()
	{
		return dataSend( s_outputBuffer );
	}

	public static boolean receiveData()
	{
		// Always requests a timeout, so in threaded mode it fails if no packet arrives within one
		// 2-second wait.
		return sDataReceive( s_inputBuffer, true );
	}
}
