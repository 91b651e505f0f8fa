import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// The AALDevice class is a J2ME-specific extensions to the
// GameCanvas class which handles buttons and soft keys.
//
public final class AALDevice extends GameCanvas {
	// Singleton instance //
	public static AALDevice s_instance;

	// Current graphics object - updated by internal handlers //
	public static Graphics s_activeGraphics;

	// Display dimensions //
	public static int s_width;
	public static int s_height;

	// Our main MIDP canvas //
	public AALDevice() {
		// Create ourselves as a GameCanvas //
		super(false);
		// Full-screen mode is set before the size is read, so s_width and s_height are the
		// full-screen canvas size; later changes arrive through sizeChanged. super(false) keeps
		// key events enabled, which keyPressed, keyReleased and keyRepeated depend on.
		this.setFullScreenMode(true);
		// Static code reaches the canvas through s_instance: resource loading, getGameAction and
		// the lock in updateKeyboardHandler. This constructor must run before any of them is
		// called.
		s_instance = this;

		// Set up our active graphics object //
		s_activeGraphics = this.getGraphics();

		// Cache our screen dimensions //
		s_width = this.getWidth();
		s_height = this.getHeight();
	}

	// Called when the screen is resized //
	protected void sizeChanged(int p_newWidth, int p_newHeight) {
		// Update screen dimensions //
		s_width = p_newWidth;
		// Only the cached size changes here. The fill line buffer keeps the width it had when
		// initFill last ran.
		s_height = p_newHeight;

		// Notify the midlet that our canvas dimensions have changed //
		AALMidlet.notifyExternalEvent(AALMidlet.EXTERNAL_EVENT_SIZE_CHANGED);
	}

	// Called when the display has been re-shown //
	protected void showNotify() {
		// Notify the midlet that it can continue now //
		AALMidlet.notifyExternalEvent(AALMidlet.EXTERNAL_EVENT_SHOW_NOTIFY);
	}

	// Called when the display has been hidden //
	protected void hideNotify() {
		// Notify the midlet that it needs to pause now //
		AALMidlet.notifyExternalEvent(AALMidlet.EXTERNAL_EVENT_HIDE_NOTIFY);
	}

	////////////////////////////////////////////////////////////////////////////
	// SOUND AND MUSIC
	////////////////////////////////////////////////////////////////////////////
	// Sound settings //
	private static final int SOUND_LEVEL_SFX = 80;
	/**
	 * Both levels are on the 0 to 100 VolumeControl scale.
	 */
	private static final int SOUND_LEVEL_MUSIC = 80;

	// Maximum number of sounds - CHANGE WITH CARE //
	private static final int MAX_SOUNDS = 17;

	// Sound enabled flags //
	private static boolean s_soundIsSoundEnabled = true;

	// Sound players and the file ids loaded into each slot //
	private static Player[] s_soundPlayers = new Player[MAX_SOUNDS];
	/**
	 * Null until the first soundCreate call and again after cleanupSounds. In each slot, -1 marks
	 * an empty slot, so a file id of -1 is never found as loaded.
	 */
	private static int[] s_soundFileIds = null;

	// Current sound player //
	private static Player s_soundCurrentPlayer;

	// Type of the last created sound //
	public static boolean s_soundIsFX;
	// Type of the sound in each slot //
	private static boolean[] s_soundSlotIsFX = new boolean[MAX_SOUNDS];
	public static boolean s_playOnce;
	// Time (ms) of last sound effect played //
	private static long s_lastTimeSoundPlayed;

	// Minimum time between sounds //
	private static final long DELAY_BETWEEN_SOUNDS = 500;

	// Stops sound current playing //
	private static void soundStopCurrentPlayer() {
		// The player is stopped, not closed. Prefetching it again keeps it in its slot ready to
		// start, without re-reading the file. Every failure here is ignored.
		if (s_soundCurrentPlayer != null) {
			try {
				// Stop the current player //
				s_soundCurrentPlayer.stop();

				try {
					// A short pause between stop and prefetch. An interrupted sleep is ignored.
					Thread.sleep(10);
				} catch (Exception e) {
				}

				s_soundCurrentPlayer.prefetch();
			} catch (Exception e) {
			}
		}
	}

	// Are sounds supported? //
	public static boolean soundIsSupported() {
		// A null protocol lists the content types for every protocol. Only audio/midi is looked
		// for, so whether AMR effects can play does not change the result. Any exception reports
		// no sound.
		try {
			// Get supported content types //
			String[] l_availableTypes = Manager
					.getSupportedContentTypes(null);

			// Look for a MIDI //
			boolean l_typeIsSupported = false;
			for (int i = l_availableTypes.length; --i >= 0;) {
				if (l_availableTypes[i].equals("audio/midi")) {
					// It exists! //
					l_typeIsSupported = true;
					break;
				}
			}

			// Return what we've found //
			return l_typeIsSupported;
		} catch (Exception e) {
			// Don't support sound at all //
			return false;
		}
	}

	// Are sounds enabled? //
	public static boolean soundIsEnabled() {
		// Return the enabled status of the "sound" setting //
		return s_soundIsSoundEnabled;
	}

	// Sets the enabled status of the "sound" setting //
	public static void soundSetEnabled(boolean p_enable) {
		// Store the setting //
		s_soundIsSoundEnabled = p_enable;

		// Stop current player if disabling sound //
		if (!p_enable) {
			// Players stay loaded in their slots. Re-enabling only lets soundPlay start them
			// again.
			soundStopCurrentPlayer();
		}
	}

	// Creates a sound resource //
	public static int soundCreate(int p_fileId, boolean p_isSFX) {
		// Initialize the sound settings //
		if (s_soundFileIds == null) {
			// First time to get called - Initialize empty slots //
			s_soundFileIds = new int[MAX_SOUNDS];
			for (int i = 0; i < MAX_SOUNDS; i++) {
				s_soundFileIds[i] = -1;
			}
		}

		// Variables for the index of matched file id and an empty slot //
		int occupiedSlotIndex = -1;
		int emptySlotIndex = -1;

		// Check if it has already been created //
		for (int i = 0; i < s_soundFileIds.length; i++) {
			// The scan stops at the first slot holding p_fileId. The empty slot it remembers is
			// the last one seen, so on a fresh table the first sound goes into slot 16, the next
			// into 15, and so on.
			if (s_soundFileIds[i] == -1) {
				// This slot is empty //
				emptySlotIndex = i;
			} else if (s_soundFileIds[i] == p_fileId) {
				// It exists here! //
				occupiedSlotIndex = i;
				break;
			}
		}

		// If we already have that sound file found, return it //
		if (occupiedSlotIndex >= 0) {
			// An existing slot is returned as is, and this call's p_isSFX is ignored. The slot
			// keeps the type from its first creation.
			return occupiedSlotIndex;
		}

		// If we haven't got an empty slot available, return -1 //
		if (emptySlotIndex < 0) {
			// All MAX_SOUNDS slots hold other files.
			return -1;
		}

		// If we get here we actually need to create the sound //
		try {
			// Assume that it's a MIDI sound file //
			String l_soundType = "audio/midi";

			// Override that if it's a sound effect //
			if (p_isSFX) {
				// Effects are read as AMR and music as MIDI, so the file must be in the matching
				// format.
				l_soundType = "audio/amr";
			}

			// Store the type //
			s_soundIsFX = p_isSFX;

			// Create the sound //
			InputStream is = openFileAsStream(p_fileId);
			// The stream is handed to the player and is not closed here.
			Player l_newSound = Manager.createPlayer(is, l_soundType);
			// Realize and prefetch happen up front so the first start is quick. If either throws,
			// nothing is stored and -1 is returned.
			l_newSound.realize();
			l_newSound.prefetch();

			// Try to set the volume //
			try {
				// If the control is missing, the cast or setLevel fails inside this inner catch,
				// and the sound is kept at its default volume.
				VolumeControl vc = (VolumeControl) l_newSound
						.getControl("VolumeControl");
				// Check if sfx or music //
				if (p_isSFX) {
					vc.setLevel(SOUND_LEVEL_SFX);
				} else {
					vc.setLevel(SOUND_LEVEL_MUSIC);
				}
			} catch (Exception p_e) {
				// Some sort of JSR 135 exception thrown //
			}

			// Put the sound in the relevant array //
			s_soundPlayers[emptySlotIndex] = l_newSound;
			// The slot is filled only after the player was created, so a failed create leaves the
			// slot free.
			s_soundFileIds[emptySlotIndex] = p_fileId;
			s_soundSlotIsFX[emptySlotIndex] = p_isSFX;

			// Return the id //
			return emptySlotIndex;
		} catch (Exception e) {
			// Error creating sound //
			return -1;
		}
	}

	// Starts playing a sound with an index //
	public static void soundPlay(int p_id, int p_loopCount) {

		// Control the time of last sound playing
		if ((System.currentTimeMillis() - s_lastTimeSoundPlayed) < DELAY_BETWEEN_SOUNDS) {
			// Only sound effects stamp s_lastTimeSoundPlayed. After an effect starts at 1000 ms,
			// every call before 1500 ms returns here, music included. p_id must be below
			// MAX_SOUNDS. A negative id passes this check and then falls through to the debug
			// output.
			return;
		}
		// If its a SFX make sure to play only once
		boolean l_isFX = p_id >= 0 && s_soundSlotIsFX[p_id];
		// Effects always play once, whatever loop count the caller passes.
		if (l_isFX) {
			p_loopCount = 1;
		}
		// If it's valid and sound is not disabled //
		if (p_id >= 0 && s_soundIsSoundEnabled == true && s_soundPlayers[p_id] != null) {
			
			boolean l_repeatStart;

			// Stop anything which is currently playing without releasing it,
			// for music or soundseffects
			soundStopCurrentPlayer();

			// Start new sound //
			Player l_currentPlayer = s_soundPlayers[p_id];

			// Set loop count //
			try {
				// In JSR 135, -1 means loop forever. If this call fails, the player keeps its
				// previous loop count.
				l_currentPlayer.setLoopCount(p_loopCount);
			} catch (Exception e) {
			}

			// Play it //
			try {
				// Check preloading //
				if (!l_isFX) {
					// Not a sound effect - do extra checks //

					// Get prefetched //
					l_currentPlayer.prefetch();
					// Music is rewound so every play starts from the beginning. Effects skip the
					// rewind and are only started.
					l_currentPlayer.setMediaTime(0);

					// Try playing, a few times at most //
					l_repeatStart = false;
					// start() is attempted at most three times. If prefetch throws during a retry,
					// the outer catch ends the attempt.
					int l_startAttempts = 0;
					do {
						// Try starting //
						try {
							// Start it //
							l_currentPlayer.start();

							// Finished //
							l_repeatStart = false;
						} catch (Exception excep) {
							// Stopped //
							l_currentPlayer = null;
							// The same slot is read again, so this is the same player object.
							l_currentPlayer = s_soundPlayers[p_id];

							// Prefetch again //
							l_currentPlayer.prefetch();
							l_currentPlayer.setMediaTime(0);

							// Repeat //
							l_repeatStart = ++l_startAttempts < 3;
						}
					} while (l_repeatStart);
				} else {
					// A sound effect - just try to start it //
					l_currentPlayer.start();
				}
				// Update last sent SFX time
				if (l_isFX) {
					// Music never sets the timestamp, so it does not delay the next sound.
					s_lastTimeSoundPlayed = System.currentTimeMillis();
				}

			} catch (Exception e) {
			}

			// Set the current player //
			s_soundCurrentPlayer = l_currentPlayer;
		} else {
			// Reached for an invalid id, disabled sound or an empty slot. The current player is
			// left as it was.
			AALMidlet.outputDebugString("nullem jest");
		}
	}

	// Releases (stops) a particular sound opening by index //
	public static void soundRelease(int p_id) {
		// Make sure we're freeing the main sound if it's the current player //
		if (p_id >= 0 && s_soundPlayers[p_id] == s_soundCurrentPlayer) {
			// Stop it - don't release it //
			soundStopCurrentPlayer();
		}
	}

	// Updates the sound system //
	public static void soundUpdate() {
	}

	// Cleans up all sounds - properly release all sound resources //
	public static void cleanupSounds() {
		// Release all sounds regardless of type or locking //
		for (int i = 0; i < MAX_SOUNDS; i++) {
			// close frees the player. Afterwards s_soundFileIds is null, so the next soundCreate
			// builds an empty table.
			if (s_soundPlayers[i] != null) {
				s_soundPlayers[i].close();
			}
		}
		s_soundCurrentPlayer = null;
		s_soundFileIds = null;
		s_soundPlayers = new Player[MAX_SOUNDS];
	}

	////////////////////////////////////////////////////////////////////////////
	// VIBRATION FEEDBACK
	////////////////////////////////////////////////////////////////////////////
	// Flag for vibration enabled //
	private static boolean s_vibrationEnabled = true;

	// Supported? //
	public static boolean vibrationIsSupported() {
		boolean l_vibrationIsSupported = false;
		try {
			// vibrate(0) returns false when the device cannot vibrate. It also stops any vibration
			// in progress, so this check cancels a running vibration.
			l_vibrationIsSupported = AALMidlet.s_display.vibrate(0);
		} catch (Exception p_e) {
			// They throw exceptions. We want to INDICATE isSupported //
			// not throw the error up. //
		}

		// Return the result //
		return l_vibrationIsSupported;
	}

	// Enabled //
	public static boolean vibrationIsEnabled() {
		// Return the enabled status of the "vibration" setting //
		return s_vibrationEnabled;
	}

	// Enables or disables vibration //
	public static void vibrationSetEnabled(boolean p_enabled) {
		try {
			// Store the new flag //
			s_vibrationEnabled = p_enabled;

			// If we're disabling vibration, stop from vibrating //
			if (!p_enabled) {
				// vibrate(0) stops a vibration that is already running.
				AALMidlet.s_display.vibrate(0);
			}
		} catch (Exception p_e) {
			// Error disabling or enabling vibration //
		}
	}

	// Actually start vibrating- will stop automatically in a while //
	public static void vibrationStart(int p_duration) {
		try {
			// Only vibrate if it's enabled //
			if (s_vibrationEnabled) {
				// p_duration is in milliseconds. A negative value makes vibrate throw, and the
				// exception is swallowed here.
				AALMidlet.s_display.vibrate(p_duration);
			}
		} catch (Exception p_e) {
			// Error trying to vibrate //
		}
	}

	// Updates the vibration state - nothing to do on MIDP //
	public static void vibrationUpdate(int p_elapsedTime) {
	}

	////////////////////////////////////////////////////////////////////////////
	// SOFT KEY COMMANDS
	//
	// J2ME specific game button constants added to standard MIDP ones
	// (DetectKeyPressed, GetButtonState) for portability
	////////////////////////////////////////////////////////////////////////////
	// Index of the command bound to each softkey, -1 if none //
	private static int s_leftSoftkeyCommandIndex = -1;
	private static int s_rightSoftkeyCommandIndex = -1;
	private static int s_clearSoftkeyCommandIndex = -1;

	// Index of the command received this frame, -1 if none //
	public static int s_commandReceivedIndex = -1;
	// Command received by the key events, transferred once per frame //
	private static int s_commandReceivedIndexAsync = -1;

	// Types of the current commands, indexed by command index //
	private static byte[] s_commandTypes;

	//
	public static final byte COMMAND_TYPE_OK = 0;
	/**
	 * addCommand binds a command to softkeys by these types.
	 */
	public static final byte COMMAND_TYPE_NOT_OK = 1;
	public static final byte COMMAND_TYPE_MENU = 2;

	private static final int SOFTKEY_CODE_LEFT = (-6);
	private static final int SOFTKEY_CODE_RIGHT = (-7);
	private static final int SOFTKEY_CODE_CLEAR = 0;
	private static final int KEY_CODE_HANG_UP = 0;
	private static final int KEY_CODE_PICK_UP = (-10);
	private static final int KEY_CODE_UP = 0;
	private static final int KEY_CODE_DOWN = 0;
	private static final int KEY_CODE_FIRE = 0;
	private static final int KEY_CODE_LEFT = 0;
	private static final int KEY_CODE_RIGHT = 0;

	/**
	 * Softkey indices used by onSoftkeyPressed and getCommandIndexFromSoftkey. They are separate
	 * from the VK_ bit masks.
	 */
	public static final int SOFTKEY_LEFT = 0;
	public static final int SOFTKEY_RIGHT = 1;
	public static final int SOFTKEY_CLEAR = 2;

	/**
	 * Each virtual key owns one bit, and bit 0 is unused, so keys combine with |. For example,
	 * VK_NUM5 | VK_FIRE is 0x40 | 0x20000 = 0x20040.
	 */
	public static final int VK_INVALID = 0;
	public static final int VK_NUM0 = (1 << 1);
	public static final int VK_NUM1 = (1 << 2);
	public static final int VK_NUM2 = (1 << 3);
	public static final int VK_NUM3 = (1 << 4);
	public static final int VK_NUM4 = (1 << 5);
	public static final int VK_NUM5 = (1 << 6);
	public static final int VK_NUM6 = (1 << 7);
	public static final int VK_NUM7 = (1 << 8);
	public static final int VK_NUM8 = (1 << 9);
	public static final int VK_NUM9 = (1 << 10);
	public static final int VK_POUND = (1 << 11);
	public static final int VK_STAR = (1 << 12);

	// directions
	public static final int VK_LEFT = (1 << 13);
	public static final int VK_RIGHT = (1 << 14);
	public static final int VK_UP = (1 << 15);
	public static final int VK_DOWN = (1 << 16);
	public static final int VK_FIRE = (1 << 17);

	public static final int VK_SOFTKEY_LEFT = (1 << 18);
	public static final int VK_SOFTKEY_RIGHT = (1 << 19);
	public static final int VK_SOFTKEY_CLEAR = (1 << 20);

	public static final int SOFTKEY_WIDTH = 32;

	// Flags for keys currently in various states //
	public static int s_virtualKeysPressed;
	public static int s_virtualKeysReleased;
	public static int s_virtualKeysDown;

	public static boolean s_anyKeyPressed;

	// ASYNCHRONOUS storage for keys //
	// Mirror the above, but only updated by the keypress events which COULD //
	// come in on a different thread (depending on MIDP version or OEM). These //
	private static int s_virtualKeysPressedAsync;
	/**
	 * Written only inside the synchronized key callbacks. updateKeyboardHandler copies and clears
	 * them under the same lock.
	 */
	private static int s_virtualKeysReleasedAsync;
	private static int s_virtualKeysDownAsync;

	public static boolean s_anyKeyPressedAsync;

	// Last pressed coordinate //
	public static int s_pointerX;
	public static int s_pointerY;
	/**
	 * Pointer values are copied and zeroed once per frame, outside the key lock.
	 */
	public static int s_pointerXAsync;
	public static int s_pointerYAsync;

	////////////////////////////////////////////////////////////////////////////
	// COMMAND HANDLING
	////////////////////////////////////////////////////////////////////////////

	// Adds all represented commands for the current menu state as MIDP
	// commands
	public static void setCommands(byte[] p_commandTypes,
			String[] p_commandLabels) {
		// Remove previous commands //
		removeAllCommands();

		// Store the types for reference later //
		s_commandTypes = p_commandTypes;
	}

	// Call once per command to set //
	public static void addCommand(int p_commandIndex) {
		// Handle it according to its type //
		switch (s_commandTypes[p_commandIndex]) {
		// A later addCommand overwrites an earlier binding. For example, adding OK and then MENU
		// leaves MENU on the left softkey.
		case COMMAND_TYPE_OK:
			s_leftSoftkeyCommandIndex = p_commandIndex;
			break;
		case COMMAND_TYPE_NOT_OK:
			s_rightSoftkeyCommandIndex = p_commandIndex;
			// A NOT_OK command answers both the right softkey and the clear key.
			s_clearSoftkeyCommandIndex = p_commandIndex;
			break;
		case COMMAND_TYPE_MENU:
			// A MENU command answers both the left softkey and the clear key.
			s_leftSoftkeyCommandIndex = p_commandIndex;
			s_clearSoftkeyCommandIndex = p_commandIndex;
			break;
		}

	}

	// Remove all commands from the current display //
	public static void removeAllCommands() {
		// Remove commands for all softkeys //
		s_leftSoftkeyCommandIndex = -1;
		s_rightSoftkeyCommandIndex = -1;
		s_clearSoftkeyCommandIndex = -1;

		// Clear any pending flags //
		s_commandReceivedIndex = -1;
		// A command received but not yet collected by updateCommandHandler is dropped as well.
		s_commandReceivedIndexAsync = -1;
	}

	// Call once at the start of each frame to make sure we deal with commands
	// properly
	public static void updateCommandHandler() {
		// A received command is visible for exactly one frame. Clearing the async copy stops it
		// from repeating.
		s_commandReceivedIndex = s_commandReceivedIndexAsync;
		s_commandReceivedIndexAsync = -1;
	}

	// Gets the command code corresponding to a soft key //
	public static int getCommandIndexFromSoftkey(int p_softkey) {
		// Handle it according to the softkey //
		if (p_softkey == SOFTKEY_LEFT) {
			// Left softkey //
			return s_leftSoftkeyCommandIndex;
		} else if (p_softkey == SOFTKEY_CLEAR) {
			// Clear softkey //
			return s_clearSoftkeyCommandIndex;
		} else {
			// Right softkey //
			return s_rightSoftkeyCommandIndex;
		}
	}

	// CALL THIS FUNCTION FROM THE COMMAND ACTION EVENT FOR SOFT KEY COMMANDS //
	public static void onSoftkeyPressed(int p_softkey) {
		// Handle it according to the softkey //
		if (p_softkey == SOFTKEY_LEFT && s_leftSoftkeyCommandIndex >= 0) {
			// Left softkey //
			s_commandReceivedIndexAsync = s_leftSoftkeyCommandIndex;
		} else if (p_softkey == SOFTKEY_RIGHT
				&& s_rightSoftkeyCommandIndex >= 0) {
			// Right softkey //
			s_commandReceivedIndexAsync = s_rightSoftkeyCommandIndex;
		} else if (p_softkey == SOFTKEY_CLEAR
				&& s_clearSoftkeyCommandIndex >= 0) {
			// Clear softkey //
			s_commandReceivedIndexAsync = s_clearSoftkeyCommandIndex;
		}
	}

	// Currently held shift state //
	public static int s_currentShift = 0;

	// Pointer (touchscreen) bound state //
	public static boolean s_pointerActive;
	public static boolean s_pointerActiveAsync;

	// Viewport //
	public static int s_viewportWidth;
	public static int s_viewportHeight;

	////////////////////////////////////////////////////////////////////////////
	// KEYBOARD HANDLING
	////////////////////////////////////////////////////////////////////////////
	// Clears all keystates //
	public static void clearKeyStates() {
		// Both the per-frame and the async sets are cleared, so nothing pressed before this call
		// shows up at the next update.
		s_virtualKeysPressed = 0;
		s_virtualKeysReleased = 0;
		s_virtualKeysDown = 0;
		s_anyKeyPressed = false;

		s_virtualKeysPressedAsync = 0;
		s_virtualKeysReleasedAsync = 0;
		s_virtualKeysDownAsync = 0;
		s_anyKeyPressedAsync = false;

		s_pointerXAsync = 0;
		s_pointerYAsync = 0;
		s_pointerActiveAsync = false;

		s_pointerX = 0;
		s_pointerY = 0;
		s_pointerActive = false;
	}

	// Called when keyboard input is detected //
	// This COULD be async if the OEM uses more than one thread for
	// the canvas.
	protected synchronized void keyPressed(int p_rawKeyCode) {
		// Firstly mark the key as being pressed iff it is not the
		// pick up or hang up key //
		if (p_rawKeyCode != KEY_CODE_HANG_UP
				&& p_rawKeyCode != KEY_CODE_PICK_UP) {
			// We're good - it's pressed! //
			s_anyKeyPressedAsync = true;
		}

		// raw keycode to virtual keycode //
		int l_virtualKeyCode = getVirtualKeyCodeFromRawKeyCode(p_rawKeyCode);

		// A bound softkey records its command here and also sets its VK_ bit below.
		if ((l_virtualKeyCode & AALDevice.VK_SOFTKEY_LEFT) != 0) {
			onSoftkeyPressed(AALDevice.SOFTKEY_LEFT);
		} else if ((l_virtualKeyCode & AALDevice.VK_SOFTKEY_RIGHT) != 0) {
			onSoftkeyPressed(AALDevice.SOFTKEY_RIGHT);
		} else if ((l_virtualKeyCode & AALDevice.VK_SOFTKEY_CLEAR) != 0) {
			onSoftkeyPressed(AALDevice.SOFTKEY_CLEAR);
		}

		// Set the "pressed" flag for the key //
		s_virtualKeysPressedAsync |= l_virtualKeyCode;

		// Set the "keyDown" flag "key down" means that the player has keep
		// the key down for some amount of time (followed by many calls to
		// the async handler)
		s_virtualKeysDownAsync |= l_virtualKeyCode;
	}

	/**
	 * Only the released flag is set. The down bit is removed at the next updateKeyboardHandler.
	 */
	protected synchronized void keyReleased(int p_rawKeyCode) {
		// raw keycode to virtual keycode //
		int l_virtualKeyCode = getVirtualKeyCodeFromRawKeyCode(p_rawKeyCode);

		// Set the "released" flag for the key //
		s_virtualKeysReleasedAsync |= l_virtualKeyCode;
	}

	/**
	 * Repeats keep the key down but clear its pressed bit, so a held key does not count as a new
	 * press.
	 */
	protected synchronized void keyRepeated(int p_rawKeyCode) {
		// raw keycode to virtual keycode //
		int l_virtualKeyCode = getVirtualKeyCodeFromRawKeyCode(p_rawKeyCode);

		// If it's repeated, it must be down! //
		if (p_rawKeyCode != KEY_CODE_HANG_UP) {
			// Only detect any key pressed if it's not the hang up key //
			s_anyKeyPressedAsync = true;
		}
		s_virtualKeysDownAsync |= l_virtualKeyCode;
		s_virtualKeysPressedAsync &= ~l_virtualKeyCode;
	}

	// Should be called once per update to make sure the key
	// states are up to date
	public static void updateKeyboardHandler() {
		// The key events come on another thread: take their flags whole //
		synchronized (s_instance) {
			// Transfer key state //
			s_virtualKeysPressed = s_virtualKeysPressedAsync;
			// These frame values are snapshots taken under the lock. A key pressed and released
			// within one frame is reported pressed, released and down for that frame. Its down bit
			// is removed from the async set only after this copy, so it is gone from the next
			// frame.
			s_virtualKeysReleased = s_virtualKeysReleasedAsync;
			s_virtualKeysDown = s_virtualKeysDownAsync;
			s_anyKeyPressed = s_anyKeyPressedAsync;

			// Clear the pressed and released settings //
			s_virtualKeysPressedAsync = 0;
			s_virtualKeysReleasedAsync = 0;

			// Combine the "keyDown" flags with the released flags whenever a key
			// was released the "remove" it from the "downKeys" so the keyDown
			// is not affexted by the keys just released
			s_virtualKeysDownAsync &= ~s_virtualKeysReleased;
		
			// Clear the "any key" flag //
			s_anyKeyPressedAsync = false;
		}

		// Transfer pointer state //
		s_pointerActive = s_pointerActiveAsync;
		// The pointer is reported for one frame only. A frame with no pointer event reads inactive
		// at 0,0.
		s_pointerX = s_pointerXAsync;
		s_pointerY = s_pointerYAsync;
		s_pointerActiveAsync = false;
		
		// Reset position to 0 // 
		s_pointerXAsync = 0;
		s_pointerYAsync = 0;
	}

	// Combines the virtual key codes from the button and the received
	// MIDP soft key list and the given key code.
	private static int getVirtualKeyCodeFromRawKeyCode(int p_rawKeyCode) {
		// Handle "null" //
		if (p_rawKeyCode == 0) {
			// Raw code 0 maps to no virtual key, so OR-ing the result changes nothing.
			return 0;
		}

		// Try to get the key action provided //
		if (p_rawKeyCode == KEY_CODE_HANG_UP
				|| p_rawKeyCode == KEY_CODE_PICK_UP
				|| p_rawKeyCode == KEY_CODE_HANG_UP) {
			return 0;
		} else if (p_rawKeyCode == SOFTKEY_CODE_LEFT
				|| p_rawKeyCode == 6) {
			// Left soft key... //
			return VK_SOFTKEY_LEFT;
		} else if (p_rawKeyCode == SOFTKEY_CODE_RIGHT
				|| p_rawKeyCode == 7) {
			// Right soft key... //
			return VK_SOFTKEY_RIGHT;
		} else if (p_rawKeyCode == SOFTKEY_CODE_CLEAR
				|| p_rawKeyCode == 0) {
			// Clear softkey //
			return VK_SOFTKEY_CLEAR;
		} else {
			// INTERNAL acceleration of basic virtual key lookups //
			int l_virtualKeyCode = VK_INVALID;
			// Number keys map directly. The game action is looked up only when this switch finds
			// no match.
			switch (p_rawKeyCode) {
			case Canvas.KEY_NUM0:
				l_virtualKeyCode = VK_NUM0;
				break;
			case Canvas.KEY_NUM1:
				l_virtualKeyCode = VK_NUM1;
				break;
			case Canvas.KEY_NUM2:
				l_virtualKeyCode = VK_NUM2;
				break;
			case Canvas.KEY_NUM3:
				l_virtualKeyCode = VK_NUM3;
				break;
			case Canvas.KEY_NUM4:
				l_virtualKeyCode = VK_NUM4;
				break;
			case Canvas.KEY_NUM5:
				l_virtualKeyCode = VK_NUM5;
				break;
			case Canvas.KEY_NUM6:
				l_virtualKeyCode = VK_NUM6;
				break;
			case Canvas.KEY_NUM7:
				l_virtualKeyCode = VK_NUM7;
				break;
			case Canvas.KEY_NUM8:
				l_virtualKeyCode = VK_NUM8;
				break;
			case Canvas.KEY_NUM9:
				l_virtualKeyCode = VK_NUM9;
				break;
			case Canvas.KEY_POUND:
				l_virtualKeyCode = VK_POUND;
				break;
			case Canvas.KEY_STAR:
				l_virtualKeyCode = VK_STAR;
				break;
			}

			// If the virtwal key code is still invalid, we need to
			// get the game action //
			if (l_virtualKeyCode == VK_INVALID) {
				// getGameAction throws IllegalArgumentException for an invalid key code. Actions
				// other than the five directions and fire, such as GAME_A, leave the result at 0.
				try {
					// Make sure that the game action value is set to some
					// invalid before we check it //
					int l_gameAction = 0;

					// Attempt to get the proper game action //
					l_gameAction = s_instance.getGameAction(p_rawKeyCode);

					// Try the proper default way using the MIDP //
					// game action interface //
					switch (l_gameAction) {
					case Canvas.UP:
						// Up //
						l_virtualKeyCode = VK_UP;
						break;
					case Canvas.DOWN:
						// Down //
						l_virtualKeyCode = VK_DOWN;
						break;
					case Canvas.LEFT:
						// Left //
						l_virtualKeyCode = VK_LEFT;
						break;
					case Canvas.RIGHT:
						// Right //
						l_virtualKeyCode = VK_RIGHT;
						break;
					case Canvas.FIRE:
						// Fire //
						l_virtualKeyCode = VK_FIRE;
						break;
					}

				} catch (IllegalArgumentException e) {
					// No game action to be found //
					l_virtualKeyCode = VK_INVALID;
				}
			}

			// Return the virtual key code we found //
			return l_virtualKeyCode;
		}
	}

	// Canvas game action to string //
	private static String keyCodeToGameActionString(int p_keyCode) {
		// Keys without a game action, or with an action outside this list, give "unknown".
		String deviceName = "unknown";

		// Try to get game action //
		try {
			// Get string by id //
			int gameAction = s_instance.getGameAction(p_keyCode);
			switch (gameAction) {
			case Canvas.DOWN:
				deviceName = "DOWN";
				break;
			case Canvas.UP:
				deviceName = "UP";
				break;
			case Canvas.LEFT:
				deviceName = "LEFT";
				break;
			case Canvas.RIGHT:
				deviceName = "RIGHT";
				break;
			case Canvas.FIRE:
				deviceName = "FIRE";
				break;
			case Canvas.GAME_A:
				deviceName = "GAME_A";
				break;
			case Canvas.GAME_B:
				deviceName = "GAME_B";
				break;
			case Canvas.GAME_C:
				deviceName = "GAME_C";
				break;
			case Canvas.GAME_D:
				deviceName = "GAME_D";
				break;
			}
		} catch (IllegalArgumentException e) {
			deviceName = "unknown";
		}

		// Return it to parent function //
		return deviceName;
	}

	// Sets up the drawable area of the screen //
	public static void viewportSetBounds(int p_viewportLeft, int p_viewportTop,
			int p_viewportWidth, int p_viewportHeight) {
		// Set viewport dimensions //
		s_viewportWidth = p_viewportWidth;
		s_viewportHeight = p_viewportHeight;

		// Offset the drawing canvas by the viewport origin //
		if (s_activeGraphics != null) {
			// translate is relative, so the current offset is subtracted first to make the origin
			// absolute. With a current translation of (10,5), a left of 20 and a top of 0, this
			// call is translate(10,-5), giving (20,0).
			s_activeGraphics
					.translate((-s_activeGraphics.getTranslateX())
							+ p_viewportLeft, (-s_activeGraphics
							.getTranslateY())
							+ p_viewportTop);

			// Set the clip to the size of the viewport //
			s_activeGraphics.setClip(0, 0, p_viewportWidth, p_viewportHeight);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// RECORD STORE (PERSISTENT DATA)
	////////////////////////////////////////////////////////////////////////////
	//
	private static final byte[][] s_rmsCache = new byte[5][];

	//
	public static final int RECORDSTORE_CACHE_INDEX_START = 0;
	/**
	 * Cache indices run from 0 to 4, and END is exclusive. Any other index throws.
	 */
	public static final int RECORDSTORE_CACHE_INDEX_END = 5;

	// RMS saving
	public static final int RECORDSTORE_STATUS_SAVE_TO_FILE_SYSTEM_ENABLED = 1;
	public static final int RECORDSTORE_STATUS_SAVE_TO_CACHE_ENABLED = 1 << 1;
	public static final int RECORDSTORE_STATUS_LOAD_FROM_FILE_SYSTEM_ENABLED = 1 << 2;
	public static final int RECORDSTORE_STATUS_LOAD_FROM_CACHE_ENABLED = 1 << 3;
	/**
	 * All four paths are enabled by default.
	 */
	public static int s_rmsStatus = RECORDSTORE_STATUS_SAVE_TO_FILE_SYSTEM_ENABLED
			| RECORDSTORE_STATUS_SAVE_TO_CACHE_ENABLED
			| RECORDSTORE_STATUS_LOAD_FROM_FILE_SYSTEM_ENABLED
			| RECORDSTORE_STATUS_LOAD_FROM_CACHE_ENABLED;

	// Saves data to a record //
	public static void rmsSaveData(String p_recordStoreName,
			int p_recordStoreCacheIndex, byte[] p_recordStoreData)
			throws RecordStoreException {
		// Should we save it to cache? //
		if ((s_rmsStatus & RECORDSTORE_STATUS_SAVE_TO_CACHE_ENABLED) != 0) {
			// The cache keeps the caller's array itself, not a copy. Null data empties the slot.
			s_rmsCache[p_recordStoreCacheIndex] = p_recordStoreData;
		}

		// Only save if disk saving is enabled //
		if ((s_rmsStatus & RECORDSTORE_STATUS_SAVE_TO_FILE_SYSTEM_ENABLED) == 0) {
			return;
		}

		// Firstly get rid of the old record store (if we need to) //
		try {
			// The store is deleted and recreated so it always holds a single record with id 1,
			// which rmsLoadData reads. Deleting a store that is still open throws to the caller.
			RecordStore.deleteRecordStore(p_recordStoreName);
		} catch (RecordStoreNotFoundException r) {
			// Do nothing - it's just a record that doesn't exist yet //
		}

		// Don't create record if there's no data //
		if (p_recordStoreData == null) {
			// With null data, the store stays deleted and nothing is written to disk.
			return;
		} else {
			// Create the record store //
			RecordStore newRMS = RecordStore.openRecordStore(p_recordStoreName,
					true);

			// Write our byte[] to it //
			try {
				// The first record added to a new store gets id 1.
				newRMS.addRecord(p_recordStoreData, 0, p_recordStoreData.length);
			} finally {
				// Save our changes and close the persistable data struct //
				newRMS.closeRecordStore();
			}
		}
	}

	// Loads data which we previously saved //
	public static byte[] rmsLoadData(String p_recordStoreName,
			int p_recordStoreCacheIndex) throws RecordStoreException {
		// Should we load it from cache? //
		if ((s_rmsStatus & RECORDSTORE_STATUS_LOAD_FROM_CACHE_ENABLED) != 0) {
			// A cache hit returns the cached array itself, so a caller that changes it changes the
			// cache.
			byte[] l_recordStoreData = s_rmsCache[p_recordStoreCacheIndex];
			if (l_recordStoreData != null) {
				return l_recordStoreData;
			}
		}

		// Only load if disk loading is enabled //
		if ((s_rmsStatus & RECORDSTORE_STATUS_LOAD_FROM_FILE_SYSTEM_ENABLED) == 0) {
			return null;
		}

		// Open the record //
		RecordStore newRMS = RecordStore.openRecordStore(p_recordStoreName,
				false);

		// Load the record data //
		byte[] l_recordStoreData;
		try {
			// A missing store makes openRecordStore throw RecordStoreNotFoundException, which
			// reaches the caller.
			l_recordStoreData = newRMS.getRecord(1);
		} finally {
			// Close the RMS //
			newRMS.closeRecordStore();
		}

		// Fill the cache if applicable //
		if ((s_rmsStatus & RECORDSTORE_STATUS_SAVE_TO_CACHE_ENABLED) != 0) {
			// The cache is filled under the save-to-cache flag, not the load flag.
			s_rmsCache[p_recordStoreCacheIndex] = l_recordStoreData;
		}
		return l_recordStoreData;
	}

	////////////////////////////////////////////////////////////////////////////
	// RESOURCE FILE MANAGEMENT
	////////////////////////////////////////////////////////////////////////////
	// File IO constants //
	static final int VOLUME_TYPE_FILESYSTEM = 0;
	static final int VOLUME_TYPE_BIGFILE = 1;
	/**
	 * Type codes read by readFilerefChunkIntegerValue. UTF8 has no case there, so it yields -1.
	 */
	private static final int FILEREF_CHUNK_TYPE_UTF8 = 0;
	private static final int FILEREF_CHUNK_TYPE_UBYTE = 1;
	private static final int FILEREF_CHUNK_TYPE_USHORT = 2;
	private static final int FILEREF_CHUNK_TYPE_UINT = 4;

	// File IO storage //
	private static String[] s_volumeNamesArray;
	static int[] s_volumeTypesArray;
	static byte[][] s_volumeBufferArray;
	static String[] s_systemFileNamesArray;
	private static int[] s_systemFileSizeArray;

	// Initializes all arrays and reads volume data info //
	public static void initialize(String[] p_volumeNamesArray,
			int[] p_volumeTypesArray, String[] p_systemFileNamesArray,
			int[] p_systemFileSizeArray) {
		// Set up all fields //
		s_volumeNamesArray = p_volumeNamesArray;
		s_volumeTypesArray = p_volumeTypesArray;
		// One buffer slot per volume. Bigfile volumes are loaded on first use by openVolume.
		s_volumeBufferArray = new byte[p_volumeNamesArray.length][];
		s_systemFileNamesArray = p_systemFileNamesArray;
		s_systemFileSizeArray = p_systemFileSizeArray;
	}

	// Clean up any allocated memory associated with this class //
	public static void cleanup() {
		// Release each volume from memory //
		for (int i = 0; i < s_volumeBufferArray.length; i++) {
			// Buffers are dropped, but the arrays passed to initialize are kept, so a later access
			// loads the volume again.
			s_volumeBufferArray[i] = null;
		}
	}

	// Gets the volume ID from the file ID passed //
	static int getVolumeId(int p_fileId) {
		// A file id keeps the volume in the top 8 bits and the file index in the low 24 bits. For
		// example, 0x02000005 is volume 2, file 5. The unsigned shift keeps volumes in the range 0
		// to 255.
		return p_fileId >>> 24;
	}

	// Gets the file index from the file ID passed //
	static int getFileIndex(int p_fileId) {
		return p_fileId & 0x00FFFFFF;
	}

	// Opens the volume with the given ID //
	static void openVolume(int p_volumeId) throws IOException {
		// Get the volume type //
		int l_volumeType = s_volumeTypesArray[p_volumeId];

		// Handle it according to its type //
		if (l_volumeType == VOLUME_TYPE_FILESYSTEM) {
			// Nothing to do here //
		} else if (l_volumeType == VOLUME_TYPE_BIGFILE) {
			// Only do it if the volume isn't already opened //
			if (s_volumeBufferArray[p_volumeId] == null) {
				// Open the bigfile input stream //
				DataInputStream l_bigfileDataInputStream = new DataInputStream(
						s_instance.getClass().getResourceAsStream(
								s_volumeNamesArray[p_volumeId]));

				// Read in the bigfile size //
				int l_bigfileLength = l_bigfileDataInputStream.readInt();

				// Allocate space for the whole thing //
				s_volumeBufferArray[p_volumeId] = new byte[l_bigfileLength];

				// Read in the data //
				l_bigfileDataInputStream.readFully(s_volumeBufferArray[p_volumeId]);

				// Close the stream //
				l_bigfileDataInputStream.close();
				l_bigfileDataInputStream = null;
			}
		}
	}

	// Gets a file as a DataInputStream given a file ID //
	public static DataInputStream openFileAsStream(int p_fileId)
			throws IOException {
		// Get the file ID and volume from the file id //
		int l_fileIndex = getFileIndex(p_fileId);
		int l_volumeId = getVolumeId(p_fileId);
		// openVolume loads a bigfile volume once: a leading int gives the byte count, followed by
		// exactly that many bytes. readFully throws EOFException if the resource is shorter.
		int l_volumeType = s_volumeTypesArray[l_volumeId];

		// Make sure the volume is opened //
		openVolume(l_volumeId);

		// Declare the stream outside the scope //
		DataInputStream l_fileDataInputStream = null;

		// File volumes are opened according to the device limitations //
		if (l_volumeType == VOLUME_TYPE_FILESYSTEM) {
			// Get the filename from the file ID //
			String l_systemFileName = s_systemFileNamesArray[l_fileIndex];

			// Return a datainputstream connected to the filesystem //
			// so no find()'ing has to be done //
			l_fileDataInputStream = openFileAsStream(l_systemFileName);
		} else if (l_volumeType == VOLUME_TYPE_BIGFILE) {
			// Open a new data input stream //
			l_fileDataInputStream = new DataInputStream(
					new ByteArrayInputStream(s_volumeBufferArray[l_volumeId]));

			// Read the header chunk length //
			int l_headerChunkLength = l_fileDataInputStream.readInt();

			// Skip the 'reserved' bytes //
			l_fileDataInputStream.readInt();

			// Move to the chunk header //
			l_fileDataInputStream.skipBytes((l_fileIndex << 3));

			// Skip the file length and read the offset //
			l_fileDataInputStream.readInt();
			// The table starts after two ints and has 8 bytes per file: a length, then an offset.
			// Index 3 is read from bytes 32 to 39. reset() returns to byte 0, because a
			// ByteArrayInputStream starts with its mark there. The data begins at 4 +
			// headerChunkLength + 4 + offset, so a header length of 84 and an offset of 100 give
			// byte 192.
			int l_fileOffset = l_fileDataInputStream.readInt();

			// Go back to the start of the volume //
			l_fileDataInputStream.reset();

			// Now that we have the offset, we can skip to that position //
			l_fileDataInputStream.skipBytes(4 + l_headerChunkLength
					+ 4 + l_fileOffset);
		}

		// If we opened it properly, we've got it //
		return l_fileDataInputStream;
	}

	// Gets a file as a DataInputStream given its filename //
	public static DataInputStream openFileAsStream(String p_filenameName)
			throws IOException {
		// Build the resource path //
		StringBuffer l_filenameName = new StringBuffer(
				p_filenameName.length() + 1);

		// Does the file have a "/" at the beginning? //
		if (p_filenameName.indexOf('/') != 0) {
			// Append a / to the beginning //
			l_filenameName.append('/');
		}

		// Add the filename at the end //
		l_filenameName.append(p_filenameName);

		// Open a stream with the file //
		InputStream l_fileInputStream = s_instance.getClass()
				.getResourceAsStream(l_filenameName.toString());

		// Return a datainputstream for the given URI //
		return new DataInputStream(l_fileInputStream);
	}

	// Gets a file as a byte[] given a file ID //
	public static byte[] openFileAsByteArray(int p_fileId) throws IOException {
		// Get the filesize //
		int l_fileSize = getFileLength(p_fileId);

		// Get the stream //
		DataInputStream l_fileInputStream = openFileAsStream(p_fileId);

		// Now copy it in its entirety into the byte[] //
		byte[] l_fileByteArray = new byte[l_fileSize];

		// Read exactly the whole length of the file //
		l_fileInputStream.readFully(l_fileByteArray, 0, l_fileSize);

		// And close the stream //
		l_fileInputStream.close();

		// Return the filled byte[] //
		return l_fileByteArray;
	}

	// Gets the volume type according to a file which is in that file volume //
	public static int getVolumeTypeFromFile(int p_fileId) {
		// Get the volume id //
		int l_volumeId = getVolumeId(p_fileId);

		// Return the volume type //
		return s_volumeTypesArray[l_volumeId];
	}

	// Gets a file length as an integer given a file ID //
	public static int getFileLength(int p_fileId) throws IOException {
		// Get the file ID and volume from the file id //
		int l_fileIndex = getFileIndex(p_fileId);
		int l_volumeId = getVolumeId(p_fileId);
		// Filesystem sizes come from the array passed to initialize, and bigfile sizes from the
		// volume table. Any other volume type returns -1.
		int l_volumeType = s_volumeTypesArray[l_volumeId];

		// Make sure the volume is opened //
		openVolume(l_volumeId);

		// We need to seek by file type //
		int l_fileLength = -1;

		// Get the length according to the volume type //
		if (l_volumeType == VOLUME_TYPE_FILESYSTEM) {
			// Use the size from the internal array for this file //
			l_fileLength = s_systemFileSizeArray[l_fileIndex];
		} else if (l_volumeType == VOLUME_TYPE_BIGFILE) {
			// Firstly, open the volume again as a DataInputStream //
			DataInputStream l_fileDataInputStream = new DataInputStream(
					new ByteArrayInputStream(s_volumeBufferArray[l_volumeId]));

			// Skip the header fields //
			l_fileDataInputStream.readInt();
			l_fileDataInputStream.readInt();

			// Move to the chunk header //
			l_fileDataInputStream.skipBytes((l_fileIndex << 3));

			// Read the file length from the chunk header //
			l_fileLength = l_fileDataInputStream.readInt();

			// Close the stream since we don't need to read anymore //
			l_fileDataInputStream.close();
		}

		// Return the length //
		return l_fileLength;
	}

	// Reads a file ref chunk's int value from the stream. The stream must be
	// already positioned at the chunk type byte //
	public static int readFilerefChunkIntegerValue(
			DataInputStream p_filerefChunkInputStream) throws IOException {
		// Set up the "not found" error code //
		int l_filedataChunkIntegerValue = -1;

		// Read the chunk data type //
		int l_sizeDataType = p_filerefChunkInputStream.readUnsignedByte();

		// We know the length of the integer, check it //
		switch (l_sizeDataType) {
		// The top 2 bits become bits 24 and 25, allowing volumes 0 to 3 and indices 0 to 63. For
		// example, 0x85 gives 0x02000005: volume 2, file 5.
		case FILEREF_CHUNK_TYPE_UBYTE:
			// Read an unsigned byte //
			l_filedataChunkIntegerValue = p_filerefChunkInputStream
					.readUnsignedByte();

			// Top 2 bits are the volume, the rest is the file index //
			l_filedataChunkIntegerValue = (l_filedataChunkIntegerValue & 0x000000c0) << 18
					| (l_filedataChunkIntegerValue & 0x0000003f);
			break;
		// The top 4 bits become bits 24 to 27, allowing volumes 0 to 15 and indices 0 to 4095. For
		// example, 0x3010 gives 0x03000010: volume 3, file 16.
		case FILEREF_CHUNK_TYPE_USHORT:
			// Read an unsigned 2-byte short //
			l_filedataChunkIntegerValue = p_filerefChunkInputStream
					.readUnsignedShort();

			// Top 4 bits are the volume, the rest is the file index //
			l_filedataChunkIntegerValue = ((l_filedataChunkIntegerValue & 0x0000f000) << 12)
					| (l_filedataChunkIntegerValue & 0x00000fff);
			break;
		case FILEREF_CHUNK_TYPE_UINT:
			// It's a signed 4-byte int so it's easy //
			l_filedataChunkIntegerValue = p_filerefChunkInputStream.readInt();
			// Any other type leaves -1, with only the type byte consumed.
			break;
		}

		// Return the value //
		return l_filedataChunkIntegerValue;
	}

	////////////////////////////////////////////////////////////////////////////
	// GRAPHICS AND FILL
	////////////////////////////////////////////////////////////////////////////
	// PNG-specific constants //
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, (byte) 0x50,
			(byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A,
			(byte) 0x0A };
	private static final byte[] PNG_CHUNK_IEND = { 0x00, 0x00, 0x00, 0x00,
			0x49, 0x45, 0x4E, 0x44, (byte) 0xAE, 0x42, 0x60, (byte) 0x82 };
	private static final byte[] PNG_CHUNK_tRNS = { 0x00, 0x00, 0x00, 0x01,
			0x74, 0x52, 0x4E, 0x53, 0x00, 0x40, (byte) 0xE6, (byte) 0xD8,
			0x66 };

	// Returns a handle to a constructed image //
	public static Image createImage(int p_fileId) throws IOException {
		// Get the file ID and volume from the file id //
		int l_fileIndex = getFileIndex(p_fileId);
		int l_volumeId = getVolumeId(p_fileId);
		// Filesystem images always get "/" prepended, even when the name already starts with one.
		int l_volumeType = s_volumeTypesArray[l_volumeId];

		// Make sure the volume is opened //
		openVolume(l_volumeId);

		// Ready the resultant image //
		Image l_newImage = null;

		// Either open a buffered stream or open a straight-up stream //
		if (l_volumeType == VOLUME_TYPE_FILESYSTEM) {
			// Get the filename from the array //
			String l_systemFileName = s_systemFileNamesArray[l_fileIndex];

			// Just try it straight away //
			l_newImage = Image.createImage("/" + l_systemFileName);
		} else {
			// Open a new data input stream //
			DataInputStream l_fileDataInputStream = new DataInputStream(
					new ByteArrayInputStream(s_volumeBufferArray[l_volumeId]));

			// Read the header chunk length //
			int l_headerChunkLength = l_fileDataInputStream.readInt();

			// Skip the 'reserved' bytes //
			l_fileDataInputStream.readInt();

			// Move to the chunk header //
			l_fileDataInputStream.skipBytes((l_fileIndex << 3));

			// Now read in the file length and offset //
			int l_fileLength = l_fileDataInputStream.readInt();
			// The image is decoded straight from the shared volume buffer at the same offset rule
			// as openFileAsStream.
			int l_fileOffset = l_fileDataInputStream.readInt();

			// Close the current stream //
			l_fileDataInputStream.close();
			l_fileDataInputStream = null;

			// Create the image straight from the volume buffer //
			l_newImage = Image.createImage(s_volumeBufferArray[l_volumeId],
					4 + l_headerChunkLength + 4 + l_fileOffset,
					l_fileLength);
		}

		// Return the image //
		return l_newImage;
	}

	//
	public static boolean s_forcePaletteCopy = false;
	/**
	 * A pending remap set by setColorRemap. The next createCustomImage uses it once and then
	 * clears it.
	 */
	private static byte[] s_rSrc;
	private static byte[] s_gSrc;
	private static byte[] s_bSrc;
	private static byte[] s_rDst;
	private static byte[] s_gDst;
	private static byte[] s_bDst;

	// Creates an image from a PNG file, applying the pending color remap //
	public static Image createCustomImage(int p_fileId) throws IOException {
		// Open the file //
		DataInputStream l_dataInputStream = openFileAsStream(p_fileId);
		// openFileAsStream returns null only for an unknown volume type.
		if (l_dataInputStream == null) {
			return null;
		}

		// Read the whole PNG //
		byte[] l_data = new byte[getFileLength(p_fileId)];
		int l_currentOffset = 0;
		l_dataInputStream.readFully(l_data);
		l_dataInputStream.close();

		// Only remap if a remap has been set //
		if (null != s_rSrc && null != s_gSrc && null != s_bSrc
				&& null != s_rDst && null != s_gDst && null != s_bDst) {
			// Palette entries start at offset 41 //
			l_currentOffset = 41;
			// By the PNG layout, 8 signature bytes and a 25-byte IHDR chunk put the PLTE length at
			// 33, its type at 37 and its entries at 41. This code assumes PLTE comes right after
			// IHDR.
			int l_colorsCount = 0;
			if (s_forcePaletteCopy) {
				// Overwrite the palette with the destination colors //
				for (int j = 0; j < s_rDst.length; j++) {
					// Forced copy writes s_rDst.length entries from offset 41, however many
					// entries the palette holds.
					l_data[41 + j * 3] = s_rDst[j];
					l_data[41 + j * 3 + 1] = s_gDst[j];
					l_data[41 + j * 3 + 2] = s_bDst[j];
				}

				// Count palette entries up to the "tRNS" chunk //
				for (; l_data[l_currentOffset + 2] != 116
						|| l_data[l_currentOffset + 3] != 82
						|| l_data[l_currentOffset + 4] != 78
						|| l_data[l_currentOffset + 5] != 83; l_currentOffset += 3) {
					// The scan stops only at the tRNS type, so the PNG must have a tRNS chunk
					// after PLTE.
					l_colorsCount++;
				}
			} else {
				// Replace matching colors up to the "tRNS" chunk //
				for (; l_data[l_currentOffset + 2] != 116
						|| l_data[l_currentOffset + 3] != 82
						|| l_data[l_currentOffset + 4] != 78
						|| l_data[l_currentOffset + 5] != 83; l_currentOffset += 3) {
					l_colorsCount++;
					for (int j = 0; j < s_rSrc.length; j++) {
						// Each entry is tested against the source colors in order, after earlier
						// replacements. A destination color equal to a later source color is
						// therefore replaced again.
						if (l_data[l_currentOffset] == s_rSrc[j]
								&& l_data[l_currentOffset + 1] == s_gSrc[j]
								&& l_data[l_currentOffset + 2] == s_bSrc[j]) {
							l_data[l_currentOffset] = s_rDst[j];
							l_data[l_currentOffset + 1] = s_gDst[j];
							l_data[l_currentOffset + 2] = s_bDst[j];
						}
					}
				}
			}
			// The scan ends two steps past the last entry. With 16 entries it counts 18; 17 times
			// 3 is 51, and the increment below makes 52, which is 4 type bytes plus 48 palette
			// bytes.
			l_colorsCount--;
			l_colorsCount *= 3;

			// The remap is used only once //
			s_rSrc = null;
			s_gSrc = null;
			s_bSrc = null;
			s_rDst = null;
			s_gDst = null;
			s_bDst = null;

			// Recompute the CRC of the PLTE chunk //
			l_colorsCount++;
			// The CRC covers the PLTE type and data, 37 to 88 in the 16-entry example. It is
			// written at 89 to 92, right after the palette.
			int l_crcSum = getCrc32(l_data, 37, l_colorsCount);
			// PNG stores the CRC big-endian. The byte cast keeps only the low 8 bits, so the sign
			// of the shift does not matter.
			l_data[37 + l_colorsCount] = (byte) ((l_crcSum & ~0xffffff) >> 24);
			l_data[37 + l_colorsCount + 1] = (byte) ((l_crcSum & 0xff0000) >> 16);
			l_data[37 + l_colorsCount + 2] = (byte) ((l_crcSum & 0xff00) >> 8);
			l_data[37 + l_colorsCount + 3] = (byte) (l_crcSum & 0xff);
		}

		// Create the image //
		Image l_newImage = Image.createImage(l_data, 0, l_data.length);
		l_data = null;
		return l_newImage;
	}

	// Creates an image from PNG data, applying the pending color remap and
	// writing the resulting palette to p_palette //
	public static Image createCustomImage(int p_fileId, byte[] p_data,
			int[] p_palette) throws IOException {
		// p_data is edited in place, so the caller's array ends up holding the remapped PNG.
		if (p_data == null) {
			return null;
		}

		if (null != s_rSrc && null != s_gSrc && null != s_bSrc
				&& null != s_rDst && null != s_gDst && null != s_bDst) {
			// Palette entries start at offset 41 //
			int l_currentOffset = 41;
			int l_availableColorsCount = 0;
			if (!s_forcePaletteCopy) {
				// Replace matching colors up to the "tRNS" chunk //
				for (; p_data[l_currentOffset + 2] != 116
						|| p_data[l_currentOffset + 3] != 82
						|| p_data[l_currentOffset + 4] != 78
						|| p_data[l_currentOffset + 5] != 83; l_currentOffset += 3) {
					// As in the other overload, the count ends two past the palette's last entry.
					l_availableColorsCount++;
					for (int j = 0; j < s_rSrc.length; j++) {
						if (p_data[l_currentOffset] == s_rSrc[j]
								&& p_data[l_currentOffset + 1] == s_gSrc[j]
								&& p_data[l_currentOffset + 2] == s_bSrc[j]) {
							p_data[l_currentOffset] = s_rDst[j];
							p_data[l_currentOffset + 1] = s_gDst[j];
							p_data[l_currentOffset + 2] = s_bDst[j];
						}
					}
				}
			} else {
				// Overwrite the palette with the destination colors //
				for (int j = 0; j < s_rDst.length; j++) {
					// In this path the count becomes s_rDst.length + 1, and the decrement below
					// leaves s_rDst.length entries to copy.
					p_data[41 + j * 3] = s_rDst[j];
					p_data[41 + j * 3 + 1] = s_gDst[j];
					p_data[41 + j * 3 + 2] = s_bDst[j];
					l_availableColorsCount++;
				}
				l_availableColorsCount++;
			}
			l_availableColorsCount--;

			// Copy the palette out //
			l_currentOffset = 41;
			for (int i = 0; i < l_availableColorsCount; i++) {
				// p_palette needs room for every entry copied. << binds tighter than &, so sign
				// extension is masked off. A red byte of 0xC8 gives 0xC80000, and the entry ends
				// up 0xRRGGBB with alpha 0.
				p_palette[i] = 0xff0000 & p_data[l_currentOffset] << 16;
				p_palette[i] += 0xff00 & p_data[l_currentOffset + 1] << 8;
				p_palette[i] += 0xff & p_data[l_currentOffset + 2];
				l_currentOffset += 3;
			}

			// The remap is used only once //
			s_rSrc = null;
			s_gSrc = null;
			s_bSrc = null;
			s_rDst = null;
			s_gDst = null;
			s_bDst = null;

			// Count palette entries up to the "tRNS" chunk //
			l_availableColorsCount = 0;
			// The count is recomputed from the palette as edited, for the CRC length.
			for (l_currentOffset = 41; p_data[l_currentOffset + 2] != 116
					|| p_data[l_currentOffset + 3] != 82
					|| p_data[l_currentOffset + 4] != 78
					|| p_data[l_currentOffset + 5] != 83; l_currentOffset += 3) {
				l_availableColorsCount++;
			}
			l_availableColorsCount--;
			l_availableColorsCount *= 3;
			// This is the same arithmetic as the other overload: 4 type bytes plus 3 bytes per
			// entry.
			l_availableColorsCount++;

			// Recompute the CRC of the PLTE chunk //
			int l_crcSum = getCrc32(p_data, 37, l_availableColorsCount);
			p_data[37 + l_availableColorsCount] = (byte) ((l_crcSum & ~0xffffff) >> 24);
			p_data[37 + l_availableColorsCount + 1] = (byte) ((l_crcSum & 0xff0000) >> 16);
			p_data[37 + l_availableColorsCount + 2] = (byte) ((l_crcSum & 0xff00) >> 8);
			p_data[37 + l_availableColorsCount + 3] = (byte) (l_crcSum & 0xff);
		} else {
			// No remap - just count the palette entries //
			int l_currentOffset = 41;
			// p_data is not changed on this path, and the image is built from it unchanged.
			int l_availableColorsCount = 0;
			for (; p_data[l_currentOffset + 2] != 116
					|| p_data[l_currentOffset + 3] != 82
					|| p_data[l_currentOffset + 4] != 78
					|| p_data[l_currentOffset + 5] != 83; l_currentOffset += 3) {
				l_availableColorsCount++;
			}
			l_availableColorsCount--;

			// Copy the palette out //
			l_currentOffset = 41;
			for (int i = 0; i < l_availableColorsCount; i++) {
				p_palette[i] = 0xff0000 & p_data[l_currentOffset] << 16;
				p_palette[i] += 0xff00 & p_data[l_currentOffset + 1] << 8;
				p_palette[i] += 0xff & p_data[l_currentOffset + 2];
				l_currentOffset += 3;
			}
		}

		// Create the image //
		Image l_newImage = Image.createImage(p_data, 0, p_data.length);
		return l_newImage;
	}

	/**
	 * Each 0xRRGGBB color is split into channel bytes, and alpha is ignored. Only the first
	 * srcPalette.length destination colors are used.
	 */
	public static void setColorRemap(int[] srcPalette, int[] dstPalette) {
		// The DST palette must be at least as long as the SRC palette //
		if (srcPalette.length <= dstPalette.length) {
			s_rSrc = new byte[srcPalette.length];
			s_gSrc = new byte[srcPalette.length];
			s_bSrc = new byte[srcPalette.length];
			s_rDst = new byte[srcPalette.length];
			s_gDst = new byte[srcPalette.length];
			s_bDst = new byte[srcPalette.length];
			for (int i = 0; i < srcPalette.length; i++) {
				// Format src colors //
				s_rSrc[i] = (byte) ((srcPalette[i] & 0x00FF0000) >> 16);
				s_gSrc[i] = (byte) ((srcPalette[i] & 0x0000FF00) >> 8);
				s_bSrc[i] = (byte) (srcPalette[i] & 0x000000FF);

				// Format dst colors //
				s_rDst[i] = (byte) ((dstPalette[i] & 0x00FF0000) >> 16);
				s_gDst[i] = (byte) ((dstPalette[i] & 0x0000FF00) >> 8);
				s_bDst[i] = (byte) (dstPalette[i] & 0x000000FF);
			}
		} else {
			// Nothing is set here, so any earlier pending remap stays in place.
			AALMidlet.outputDebugString("Error: setColorRemap , bad parameters length ");
		}

	}

	// This calculates the table for fast CRC32 //
	private static int[] s_crc32Table;

	/**
	 * This is the CRC-32 used by PNG chunks: reflected polynomial, all-ones start value, inverted
	 * result.
	 */
	private static int getCrc32(byte[] p_buffer, int p_offset, int p_length) {
		int n, k;
		int c, crc = (-1);

		// The 256-entry table is built on the first call and reused after that.
		if (s_crc32Table == null) {
			// Init crc32Table[x] with the reflected polynomial 0xedb88320 //
			s_crc32Table = new int[256];
			for (n = 256; --n >= 0;) {
				for (c = n, k = 8; --k >= 0;) {
					c = ((c & 1) != 0) ? 0xedb88320 ^ (c >>> 1) : (c >>> 1);
				}
				s_crc32Table[n] = c;
			}
		}

		// Get to it //
		while (--p_length >= 0) {
			// The & 0xff drops the sign extension of the byte, so only the low 8 bits pick the
			// table entry.
			crc = (s_crc32Table[(crc ^ p_buffer[p_offset]) & 0xff] ^ (crc >>> 8));
			p_offset++;
		}

		// Return ~crc //
		return (~crc);
	}

	/**
	 * Writes p_value big-endian and returns p_offset + 4.
	 */
	private static int writeInt(byte[] p_buffer, int p_offset, int p_value) {
		p_buffer[p_offset++] = (byte) (((p_value >>> 24) & 255));
		p_buffer[p_offset++] = (byte) (((p_value >>> 16) & 255));
		p_buffer[p_offset++] = (byte) (((p_value >>> 8) & 255));
		p_buffer[p_offset++] = (byte) (((p_value >>> 0) & 255));

		// Return the current offset //
		return (p_offset);
	}

	////////////////////////////////////////////////////////////////////////////
	// TILESET HANDLING
	////////////////////////////////////////////////////////////////////////////
	// Creates a tileset from a file which is readable by this tileset
	// implementation. This one supports rectangular regions //
	public static AALTileset createTileset(int p_fileId,
			boolean p_clipTilesetImage) throws IOException {
		// Log the (relatively) large amount of time elapsing between the start
		// and end of loading for the tileset //
		AALMidlet.checkLargeElapsedTime();

		// Open a file stream //
		DataInputStream tilesetStream = openFileAsStream(p_fileId);

		// Read the tileset image file ID //
		int tilesetImageResourceIdInteger = readFilerefChunkIntegerValue(tilesetStream);

		// Get the tile rect count //
		int tileRectCount = tilesetStream.readUnsignedByte();

		// Read the rect array //
		long[] tileRectArrayShort = new long[tileRectCount];
		// Tileset file layout: a file reference, an unsigned byte rect count, 8 bytes per rect, an
		// unsigned byte tile count, then an index byte and a transform byte per tile. Both counts
		// are between 0 and 255.
		for (int i = 0; i < tileRectCount; i++) {
			tileRectArrayShort[i] = tilesetStream.readLong();
		}

		// Read the tiles and transforms //
		int tileCount = tilesetStream.readUnsignedByte();
		byte[] indexMap = new byte[tileCount];
		byte[] transMap = new byte[tileCount];
		for (int i = 0; i < tileCount; i++) {
			// Read the mapping //
			indexMap[i] = (byte) tilesetStream.readUnsignedByte();
			// Values above 127 are stored as negative bytes, so readers must mask them with 0xff.
			transMap[i] = (byte) tilesetStream.readUnsignedByte();
		}

		// Close the file after reading //
		tilesetStream.close();
		tilesetStream = null;

		AALMidlet.checkLargeElapsedTime();

		// actually created //
		AALTileset tileset = AALTileset.createTileset(
				tilesetImageResourceIdInteger, tileRectArrayShort, indexMap,
				transMap, p_clipTilesetImage);

		// Log the (relatively) large amount of time elapsing between the
		// start and end of loading for the tileset //
		AALMidlet.checkLargeElapsedTime();

		// Return that tileset //
		return tileset;
	}

	// Creates and returns a new tileset with a remapping palette
	public static AALTileset createTileset(int p_fileId,
			boolean p_clipTilesetImage, byte[] p_data, int[] p_palette)
			throws IOException {
		// Log the (relatively) large amount of time elapsing between the start
		// and end of loading for the tileset //
		AALMidlet.checkLargeElapsedTime();

		// Open a file stream //
		DataInputStream tilesetStream = openFileAsStream(p_fileId);

		// Read the tileset image file ID //
		int tilesetImageResourceIdInteger = readFilerefChunkIntegerValue(tilesetStream);

		// Get the tile rect count //
		int tileRectCount = tilesetStream.readUnsignedByte();

		// Read the rect array //
		long[] tileRectArrayShort = new long[tileRectCount];
		// This has the same layout as the other createTileset.
		for (int i = 0; i < tileRectCount; i++) {
			tileRectArrayShort[i] = tilesetStream.readLong();
		}

		// Read the tiles and transforms //
		int tileCount = tilesetStream.readUnsignedByte();
		byte[] indexMap = new byte[tileCount];
		byte[] transMap = new byte[tileCount];
		for (int i = 0; i < tileCount; i++) {
			// Read the mapping //
			indexMap[i] = (byte) tilesetStream.readUnsignedByte();
			transMap[i] = (byte) tilesetStream.readUnsignedByte();
		}

		// Close the file after reading //
		tilesetStream.close();
		tilesetStream = null;

		AALMidlet.checkLargeElapsedTime();

		// actually created //
		AALTileset tileset = AALTileset.createTileset(
				tilesetImageResourceIdInteger, tileRectArrayShort, indexMap,
				transMap, p_clipTilesetImage, p_data, p_palette);

		// Log the (relatively) large amount of time elapsing between the
		// start and end of loading for the tileset //
		AALMidlet.checkLargeElapsedTime();

		// Return that tileset //
		return tileset;
	}

	////////////////////////////////////////////////////////////////////////////
	// FILL HANDLING
	////////////////////////////////////////////////////////////////////////////
	// Line buffer for filling with 1 color //
	private static int[] s_fillLineBuffer;
	/**
	 * setFillColor compares only against this value. After initFill the new buffer is all zeros
	 * whatever this value holds, and cleanupFill resets it to 0.
	 */
	private static int s_fillColor;

	// Initializes all internal structures in order to allow filling //
	// to take place efficiently, using the line buffer //
	public static void initFill() {
		// Allocate the line buffer //
		s_fillLineBuffer = new int[s_width];
	}

	// Cleans up internal structures //
	public static void cleanupFill() {
		// Nullify the line buffer //
		s_fillLineBuffer = null;

		// Reset the fill color //
		s_fillColor = 0;
	}

	// Sets the fill rect color, should be ARGB int format //
	public static void setFillColor(int p_argb) {
		// Firstly make sure that we even need to set the fill color //
		if (s_fillColor != p_argb) {
			s_fillColor = p_argb;

			// setFillColor requires initFill to have run first, or the buffer is null.
			int[] l_fillLineBuffer = s_fillLineBuffer;
			for (int i = l_fillLineBuffer.length - 1; i >= 0; i--) {
				l_fillLineBuffer[i] = p_argb;
			}
		}
	}

	// Fills a rectangle with the fill color, one line at a time //
	public static void fillRect(int p_x, int p_y, int p_width, int p_height) {
		// Render each line from the same line buffer //
		while (--p_height >= 0) {
			// Rows are drawn bottom-up from a single buffer row. p_width must not exceed the
			// buffer length, which is s_width at initFill. Alpha is processed, so a color with
			// alpha 0 draws nothing.
			s_activeGraphics.drawRGB(s_fillLineBuffer, 0,
					s_fillLineBuffer.length, p_x, p_y + p_height, p_width, 1,
					true);
		}
	}

	// Fills a single line with the fill color //
	public static void fillLine(int p_x, int p_y, int p_width) {
		// This uses the same single-row buffer and the same width limit as fillRect.
		s_activeGraphics.drawRGB(s_fillLineBuffer, 0, s_fillLineBuffer.length,
				p_x, p_y, p_width, 1, true);
	}

}
