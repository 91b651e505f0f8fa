import java.io.DataInputStream;
import java.io.IOException;

/**
 * A fighter of the battles and of the Tekken Force mode: its state machine, its input (player keys,
 * remote keys in versus mode, CPU or practice dummy), its collision boxes and impacts for the
 * physics of GameMidlet, and its drawing. Fighters are pooled: createFighter adds one to the pool,
 * updateFighters and drawFighters run the whole pool. The fighters of one id share their animations
 * and their data (D_PCR_xxx_DATA), the tilesets are shared per id and outfit.
 */
public class TKFighter implements ICollidable
{
	//----------------------------------------------------------------------
	//	States. The game itself uses 0 (idle), 1 (walk forward), 7 (airborne),
	//	15 (down), 20 (KO) and 27 (win pose).
	//----------------------------------------------------------------------
	public static final int STATE_IDLE				= 0;
	public static final int STATE_WALK_FORWARD		= 1;
	public static final int STATE_WALK_BACKWARD		= 2;
	public static final int STATE_DASH_FORWARD		= 3;
	public static final int STATE_DASH_BACKWARD		= 4;
	public static final int STATE_CROUCH			= 5;
	public static final int STATE_JUMP_IN			= 6;
	public static final int STATE_AIRBORNE			= 7;
	public static final int STATE_JUMP_RECOVER		= 8;
	public static final int STATE_JUMP_ATTACK		= 9;
	public static final int STATE_GUARD_STAND		= 10;
	public static final int STATE_GUARD_CROUCH		= 11;
	public static final int STATE_ATTACK			= 12;
	public static final int STATE_HIT				= 13;
	public static final int STATE_GUARD_STUN		= 14;
	public static final int STATE_DOWN				= 15;
	public static final int STATE_HIT_AIR			= 16;
	public static final int STATE_CRUMBLE			= 17;
	public static final int STATE_STANDING_UP		= 18;
	public static final int STATE_TECH				= 19;
	public static final int STATE_KO				= 20;
	public static final int STATE_THROW				= 21;
	public static final int STATE_THROWN			= 22;
	public static final int STATE_THROW_ESCAPE		= 23;
	public static final int STATE_WIN_POSE			= 27;

	//----------------------------------------------------------------------
	//	Tekken keys: the bits of getTekkenKey(), directions relative to the
	//	fighter's facing. A throw is LP + LK.
	//----------------------------------------------------------------------
	public static final int TK_UP					= 0x01;
	public static final int TK_DOWN					= 0x02;
	public static final int TK_FORWARD				= 0x04;
	public static final int TK_BACK					= 0x08;
	public static final int TK_LP					= 0x10;
	public static final int TK_RP					= 0x20;
	public static final int TK_LK					= 0x40;
	public static final int TK_RK					= 0x80;
	public static final int TK_THROW				= TK_LP | TK_LK;
	public static final int TK_BUTTONS				= TK_LP | TK_RP | TK_LK | TK_RK;

	/** Keys of the keymaps that are on the screen's left and right, turned into forward and back by the facing. */
	private static final int KEY_LEFT				= 0x100;
	private static final int KEY_RIGHT				= 0x200;

	/**
	 * The keymaps, pairs of {virtual keys, Tekken keys}: 0 PRO (help text 442), 1 SIMPLE (help text 441).
	 * In SIMPLE, forward with a punch or a kick gives the strong one.
	 */
	public static final int[][] KEYMAPS =
	{
		{
			AALDevice.VK_UP | AALDevice.VK_NUM2,		TK_UP,
			AALDevice.VK_DOWN | AALDevice.VK_NUM8,		TK_DOWN,
			AALDevice.VK_LEFT | AALDevice.VK_NUM4,		KEY_LEFT,
			AALDevice.VK_RIGHT | AALDevice.VK_NUM6,		KEY_RIGHT,
			AALDevice.VK_NUM1,							TK_LP,
			AALDevice.VK_NUM3,							TK_RP,
			AALDevice.VK_NUM7,							TK_LK,
			AALDevice.VK_NUM9,							TK_RK,
			AALDevice.VK_FIRE | AALDevice.VK_NUM5,		TK_THROW,
		},
		{
			AALDevice.VK_UP | AALDevice.VK_NUM2,		TK_UP,
			AALDevice.VK_DOWN | AALDevice.VK_NUM8,		TK_DOWN,
			AALDevice.VK_LEFT | AALDevice.VK_NUM4,		KEY_LEFT,
			AALDevice.VK_RIGHT | AALDevice.VK_NUM6,		KEY_RIGHT,
			AALDevice.VK_FIRE | AALDevice.VK_NUM5,		TK_LP,
			AALDevice.VK_NUM0,							TK_LK,
			AALDevice.VK_NUM1,							TK_UP | KEY_LEFT,
			AALDevice.VK_NUM3,							TK_UP | KEY_RIGHT,
			AALDevice.VK_NUM7,							TK_DOWN | TK_LP,
			AALDevice.VK_NUM9,							TK_DOWN | TK_LK,
		},
	};

	public static int s_currentKeymap				= 0;

	/** The common tileset (T_PCR_CMN): shadows, and the force mode's chicken. */
	public static AALTileset s_fightersShadowsTileset;

	//----------------------------------------------------------------------
	//	Animation slots of a fighter's data: the animation of each state
	//----------------------------------------------------------------------
	private static final int ANIM_IDLE				= 0;
	private static final int ANIM_WALK_FORWARD		= 1;
	private static final int ANIM_WALK_BACKWARD		= 2;
	private static final int ANIM_DASH_FORWARD		= 3;
	private static final int ANIM_DASH_BACKWARD		= 4;
	private static final int ANIM_CROUCH			= 5;
	private static final int ANIM_JUMP_IN			= 6;
	private static final int ANIM_JUMP_FALL			= 7;
	private static final int ANIM_JUMP_RECOVER		= 8;
	private static final int ANIM_GUARD_STAND		= 9;
	private static final int ANIM_GUARD_CROUCH		= 10;
	private static final int ANIM_HIT_HIGH			= 11;
	private static final int ANIM_HIT_MID			= 12;
	private static final int ANIM_HIT_LOW			= 13;
	private static final int ANIM_HIT_AIR			= 14;
	private static final int ANIM_HIT_CRUMBLE		= 15;
	private static final int ANIM_LAYING_DOWN		= 16;
	private static final int ANIM_STANDING_UP_NEUTRAL = 17;
	private static final int ANIM_STANDING_UP_FORWARD = 18;
	private static final int ANIM_STANDING_UP_BACKWARD = 19;
	private static final int ANIM_TECH_NEUTRAL		= 20;
	private static final int ANIM_TECH_FORWARD		= 21;
	private static final int ANIM_TECH_BACKWARD		= 22;
	private static final int ANIM_THROW_CONNECT		= 23;
	private static final int ANIM_THROW_CAUGHT		= 24;
	private static final int ANIM_THROW_ESCAPE		= 25;
	private static final int ANIM_WIN_POSING		= 26;

	/** Slots whose animation loops; the others play once. */
	private static final int LOOPING_ANIMS = (1 << ANIM_IDLE) | (1 << ANIM_WALK_FORWARD) | (1 << ANIM_WALK_BACKWARD)
			| (1 << ANIM_CROUCH) | (1 << ANIM_JUMP_FALL) | (1 << ANIM_GUARD_STAND) | (1 << ANIM_GUARD_CROUCH);

	//----------------------------------------------------------------------
	//	Hit boxes (type 0) by posture
	//----------------------------------------------------------------------
	private static final int POSTURE_STAND			= 0;
	private static final int POSTURE_CROUCH			= 1;
	private static final int POSTURE_AIR			= 2;

	//----------------------------------------------------------------------
	//	Attack commands of the data: direction << 4 | button. Button 0 with a
	//	direction other than neutral means any button.
	//----------------------------------------------------------------------
	private static final int COMMAND_NEUTRAL		= 0;
	private static final int COMMAND_DOWN			= 1;
	private static final int COMMAND_FORWARD		= 2;
	private static final int COMMAND_AIR			= 3;
	private static final int COMMAND_DASH			= 4;
	private static final int BUTTON_THROW			= 5;

	private static final int NO_ATTACK				= 0xFF;

	//----------------------------------------------------------------------
	//	Movement and timing
	//----------------------------------------------------------------------
	private static final int FP_WALK_FORWARD_SPEED	= 90 << 8;
	private static final int FP_WALK_BACKWARD_SPEED	= 70 << 8;
	private static final int FP_DASH_FORWARD_SPEED	= 240 << 8;
	private static final int FP_DASH_BACKWARD_SPEED	= 200 << 8;
	private static final int FP_JUMP_SPEED_X		= 110 << 8;
	private static final int FP_JUMP_SPEED_Y		= 430 << 8;
	private static final int FP_PUSHBACK_SPEED		= 220 << 8;
	private static final int DASH_DURATION			= 250;
	private static final int DOUBLE_TAP_DELAY		= 250;
	private static final int JUMP_IN_DURATION		= 80;
	private static final int JUMP_RECOVER_DURATION	= 100;
	private static final int INPUT_BUFFER_DURATION	= 150;
	private static final int DOWN_DURATION			= 700;
	private static final int TECH_WINDOW			= 250;
	private static final int KO_DOWN_DURATION		= 4000;
	private static final int THROW_ESCAPE_WINDOW	= 400;
	private static final int THROW_DURATION			= 700;
	private static final int THROW_ESCAPE_DURATION	= 300;
	private static final int CRUMBLE_DURATION		= 900;
	private static final int KO_LAUNCH_SPEED		= 380;
	private static final int JUGGLE_LAUNCH_SPEED	= 300;
	private static final int POINTS_PER_DAMAGE		= 10;

	/** Weight of every fighter: momentum is velocity times weight (GameMidlet's physics). */
	private static final int WEIGHT					= iCurrent.FIGHTER_WEIGHT;

	//----------------------------------------------------------------------
	//	The pool and the data shared per fighter id
	//----------------------------------------------------------------------
	private static final int MAX_FIGHTERS			= 16;
	private static final int FIGHTER_COUNT			= 8;

	private static TKFighter[] s_pool;
	private static int s_poolCount;

	private static GTKAnim[][] s_animations;
	private static byte[][] s_stateAnimations;
	private static short[][] s_hitboxes;
	private static short[][] s_impacts;
	private static byte[][] s_attackAnimations;
	private static short[][][] s_attackBoxes;
	private static short[][][] s_attackTrajectories;
	private static byte[][] s_attackCommands;
	private static byte[][] s_attackChains;
	private static AALTileset[] s_tilesets;
	private static GTKAnim[] s_shadows;


	//----------------------------------------------------------------------
	//	Public state, read and written by the game
	//----------------------------------------------------------------------
	public int[] m_physicsData;
	public int m_healthPoints;
	public int m_state;
	public int m_stateTimer;
	public int m_currentAnimId;
	public int m_animInstance;
	public int m_orientation;
	public int m_queriedOrientation;
	public int m_comboCounter;
	public int m_currentPoints;
	public int m_totalPoints;
	public int m_currentPattern;
	public short m_currentComboId;
	public short m_currentComboStep;
	public short m_currentAttackId;
	public boolean m_isAIControlled;
	public boolean m_isPracticeModeDummy;
	public boolean m_disableControls;
	public boolean m_disableAI;
	public boolean m_isActive;
	public boolean m_isOnGround;

	//----------------------------------------------------------------------
	//	Private state
	//----------------------------------------------------------------------
	private int m_id;
	private AALTileset m_tileset;
	private int m_animLoopMode;

	private int m_keysHeld;
	private int m_keysPressed;
	private int m_previousKeys;
	private int m_bufferedButtons;
	private int m_bufferTimer;
	private int m_forwardTapTimer;
	private int m_backTapTimer;

	private int m_attack = -1;
	private boolean m_attackConnected;
	private int m_chainQueued = -1;
	private boolean m_attackFromCrouch;

	private int m_stunDuration;
	private int m_fpPushback;

	private boolean m_hasRequiredVelocity;
	private int m_fpRequiredVelocityX;
	private int m_fpRequiredVelocityY;
	private boolean m_hasRequiredMomentum;
	private int m_requiredMomentumX;
	private int m_requiredMomentumY;
	private boolean m_hasRequiredTrajectory;
	private final int[] m_requiredTrajectory = new int[5];

	private TKFighter m_throwPartner;

	private int m_aiTimer;
	private int m_aiKeys;
	private int m_aiPendingAttack = -1;
	private boolean m_dummyGuarding;

	//======================================================================
	//	POOL
	//======================================================================

	/** Prepares the pool and loads what all fighters share: the common tileset and the shadows. */
	public static void initPool()
	{
		s_pool = new TKFighter[MAX_FIGHTERS];
		s_poolCount = 0;
		s_animations = new GTKAnim[FIGHTER_COUNT][];
		s_stateAnimations = new byte[FIGHTER_COUNT][];
		s_hitboxes = new short[FIGHTER_COUNT][];
		s_impacts = new short[FIGHTER_COUNT][];
		s_attackAnimations = new byte[FIGHTER_COUNT][];
		s_attackBoxes = new short[FIGHTER_COUNT][][];
		s_attackTrajectories = new short[FIGHTER_COUNT][][];
		s_attackCommands = new byte[FIGHTER_COUNT][];
		s_attackChains = new byte[FIGHTER_COUNT][];
		s_tilesets = new AALTileset[FIGHTER_COUNT * GameMidlet.OUTFITS_COUNT];
		s_shadows = new GTKAnim[4];
		try
		{
			s_fightersShadowsTileset = AALDevice.createTileset(IResources.T_PCR_CMN_PSXD, false);
			for (int i = 0; i < s_shadows.length; i++)
			{
				s_shadows[i] = GTKAnim.loadAnimation(IResources.A_PCR_CMN_SHADOW_000_PSXD + i, GTKAnim.BEHAVIOR_LOOP_RESTART);
			}
		}
		catch (IOException e)
		{
			AALMidlet.outputDebugString(e.toString());
		}
	}

	/** Releases the pool and everything it loaded. Harmless when called again. */
	public static void cleanupPool()
	{
		s_pool = null;
		s_poolCount = 0;
		s_animations = null;
		s_stateAnimations = null;
		s_hitboxes = null;
		s_impacts = null;
		s_attackAnimations = null;
		s_attackBoxes = null;
		s_attackTrajectories = null;
		s_attackCommands = null;
		s_attackChains = null;
		s_tilesets = null;
		s_shadows = null;
		s_fightersShadowsTileset = null;
	}

	/**
	 * Creates a fighter of the given id in the pool, standing at (p_x, p_y) in pixels and wearing the given
	 * outfit (0 the base colours, 1-6 the outfits of GameMidlet.OUTFITS, 7 the custom palette).
	 */
	public static TKFighter createFighter(int p_fighterId, int p_x, int p_y, int p_outfitId)
	{
		TKFighter fighter = new TKFighter();
		fighter.m_id = p_fighterId;
		try
		{
			loadFighter(p_fighterId);
			fighter.m_tileset = loadTileset(p_fighterId, p_outfitId);
		}
		catch (IOException e)
		{
			AALMidlet.outputDebugString(e.toString());
		}
		fighter.m_physicsData = new int[SIZEOF_PHYSICS_DATA];
		fighter.m_physicsData[PHYSICS_DATA_FP_X] = p_x << 8;
		fighter.m_physicsData[PHYSICS_DATA_FP_Y] = p_y << 8;
		fighter.m_physicsData[PHYSICS_DATA_FP_WEIGHT] = WEIGHT;
		fighter.m_healthPoints = 100;
		fighter.m_orientation = 1;
		fighter.m_queriedOrientation = 1;
		fighter.m_currentPattern = -1;
		fighter.m_currentComboId = NO_ATTACK;
		fighter.m_isActive = true;
		fighter.m_isOnGround = true;
		// -1 makes the initState below run the full changeState, without the guard notification.
		fighter.m_state = -1;
		fighter.initState(STATE_IDLE);
		// When the pool is full, the fighter is still returned but is neither updated nor drawn by
		// the pool.
		if (s_poolCount < MAX_FIGHTERS)
		{
			s_pool[s_poolCount++] = fighter;
		}
		return fighter;
	}

	/** Updates every active fighter of the pool. */
	public static void updateFighters()
	{
		for (int i = 0; i < s_poolCount; i++)
		{
			if (s_pool[i].m_isActive)
			{
				s_pool[i].update();
			}
		}
	}

	/** Draws every active fighter of the pool: the shadows first, then the fighters, the ones standing over the ones down. */
	public static void drawFighters()
	{
		if (s_pool == null)
		{
			return;
		}
		for (int i = 0; i < s_poolCount; i++)
		{
			if (s_pool[i].m_isActive)
			{
				s_pool[i].drawShadow();
			}
		}
		// Pass 0 draws the fighters that are down or KO, and pass 1 the others, so standing
		// fighters are drawn over fallen ones. All shadows are drawn before either pass.
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < s_poolCount; i++)
			{
				TKFighter fighter = s_pool[i];
				boolean down = fighter.m_state == STATE_DOWN || fighter.m_state == STATE_KO;
				if (fighter.m_isActive && down == (pass == 0))
				{
					fighter.draw();
				}
			}
		}
	}

	//======================================================================
	//	DATA
	//======================================================================

	/**
	 * Loads the data and the animations of a fighter id, once per pool. D_PCR_xxx_DATA holds:
	 * the animation of each state slot; the hit boxes by posture (start, end, top, left, right, bottom);
	 * the impacts (force x, force y, block stun, hit stun, hit mask, damage); the attacks (animation,
	 * collision boxes of type, start, end, top, left, right, bottom, impact id, then the trajectory of
	 * type, delay, duration, x, y, then the command that starts it and the attack it chains into).
	 * Boxes are in pixels from the fighter's feet, facing right.
	 */
	private static void loadFighter(int p_fighterId) throws IOException
	{
		if (s_animations[p_fighterId] != null)
		{
			return;
		}
		final int dataId = GameMidlet.FIGHTER_DATA_TABLE[p_fighterId];
		// The top byte selects the volume; each animation index is ORed into it.
		final int volume = dataId & 0xFF000000;
		DataInputStream stream = AALDevice.openFileAsStream(dataId);

		byte[] stateAnimations = new byte[stream.readUnsignedByte()];
		stream.readFully(stateAnimations);

		short[] hitboxes = readShorts(stream, stream.readUnsignedByte() * HITBOXES_COLLISIONBOX_DATA_LENGTH);
		short[] impacts = readShorts(stream, stream.readUnsignedByte() * IMPACT_DATA_LENGTH);

		final int attackCount = stream.readUnsignedByte();
		byte[] attackAnimations = new byte[attackCount];
		short[][] attackBoxes = new short[attackCount][];
		short[][] attackTrajectories = new short[attackCount][];
		byte[] attackCommands = new byte[attackCount];
		byte[] attackChains = new byte[attackCount];
		for (int i = 0; i < attackCount; i++)
		{
			attackAnimations[i] = stream.readByte();
			attackBoxes[i] = readShorts(stream, stream.readUnsignedByte() * ATTACKS_COLLISIONBOX_DATA_LENGTH);
			attackTrajectories[i] = readShorts(stream, ATTACKS_TRAJECTORY_DATA_LENGTH);
			attackCommands[i] = stream.readByte();
			attackChains[i] = stream.readByte();
		}
		stream.close();

		// every animation the fighter uses, by its index in the fighter's volume
		GTKAnim[] animations = new GTKAnim[64];
		for (int slot = 0; slot < stateAnimations.length; slot++)
		{
			final int index = stateAnimations[slot] & 0xFF;
			if (animations[index] == null)
			{
				animations[index] = GTKAnim.loadAnimation(volume | index, GTKAnim.BEHAVIOR_LOOP_ONCE);
			}
		}
		for (int i = 0; i < attackCount; i++)
		{
			final int index = attackAnimations[i] & 0xFF;
			if (animations[index] == null)
			{
				animations[index] = GTKAnim.loadAnimation(volume | index, GTKAnim.BEHAVIOR_LOOP_ONCE);
			}
		}

		s_stateAnimations[p_fighterId] = stateAnimations;
		s_hitboxes[p_fighterId] = hitboxes;
		s_impacts[p_fighterId] = impacts;
		s_attackAnimations[p_fighterId] = attackAnimations;
		s_attackBoxes[p_fighterId] = attackBoxes;
		s_attackTrajectories[p_fighterId] = attackTrajectories;
		s_attackCommands[p_fighterId] = attackCommands;
		s_attackChains[p_fighterId] = attackChains;
		s_animations[p_fighterId] = animations;
	}

	/** Reads p_count signed shorts; an attack box's type and impact id are stored as shorts too. */
	private static short[] readShorts(DataInputStream p_stream, int p_count) throws IOException
	{
		short[] values = new short[p_count];
		for (int i = 0; i < p_count; i++)
		{
			values[i] = p_stream.readShort();
		}
		return values;
	}

	/**
	 * The fighter's tileset in an outfit, recoloured the way custom mode recolours its model
	 * (GameMidlet.switchCurrentCharacter): the PNG's palette remapped to the outfit's colours.
	 */
	private static AALTileset loadTileset(int p_fighterId, int p_outfitId) throws IOException
	{
		// Tilesets are cached per fighter and outfit, so fighters with the same id and outfit
		// share one.
		final int key = p_fighterId * GameMidlet.OUTFITS_COUNT + p_outfitId;
		if (s_tilesets[key] != null)
		{
			return s_tilesets[key];
		}
		final int tilesetId = GameMidlet.modelTileset[p_fighterId];
		// The saved custom palettes are read from the record store once, and only when a custom
		// outfit needs them and they are not yet in memory.
		if (p_outfitId == GameMidlet.PALETTE_CUSTOMABLE_ID && GameMidlet.s_playersCustomPalettes == null && GameMidlet.isCustomModeDataSaved)
		{
			// the saved custom palettes, read as custom mode reads them
			GameMidlet.s_playersCustomPalettes = new int[FIGHTER_COUNT][];
			GameMidlet.rmsLoadCustom();
		}
		int[] customPalette = GameMidlet.s_playersCustomPalettes == null ? null : GameMidlet.s_playersCustomPalettes[p_fighterId];
		// The base outfit, and a custom outfit with no saved palette, use the tileset unchanged.
		if (p_outfitId == 0 || (p_outfitId == GameMidlet.PALETTE_CUSTOMABLE_ID && customPalette == null))
		{
			s_tilesets[key] = AALDevice.createTileset(tilesetId, false);
			return s_tilesets[key];
		}

		DataInputStream tileset = AALDevice.openFileAsStream(tilesetId);
		final int imageId = AALDevice.readFilerefChunkIntegerValue(tileset);
		tileset.close();
		byte[] data = AALDevice.openFileAsByteArray(imageId);

		// the palette entries from offset 41 up to the tRNS chunk, as custom mode counts them
		int colours = 0;
		// Each palette entry is three bytes. The count stops at the group followed by "tRNS" and
		// is then lowered by one.
		for (int k = 41; data[k + 2] != 't' || data[k + 3] != 'R' || data[k + 4] != 'N' || data[k + 5] != 'S'; k += 3)
		{
			colours++;
		}
		colours--;
		int[] basePalette = new int[colours];
		for (int i = 0; i < colours; i++)
		{
			basePalette[i] = ((data[41 + i * 3] & 0xFF) << 16) | ((data[42 + i * 3] & 0xFF) << 8) | (data[43 + i * 3] & 0xFF);
		}

		int[] outfitPalette = new int[colours];
		if (p_outfitId == GameMidlet.PALETTE_CUSTOMABLE_ID)
		{
			System.arraycopy(customPalette, 0, outfitPalette, 0, Math.min(colours, customPalette.length));
		}
		else
		{
			final int[] baseColours = GameMidlet.OUTFITS[p_fighterId][0];
			final int[] outfitColours = GameMidlet.OUTFITS[p_fighterId][p_outfitId];
			// Each palette colour found in the base outfit's list becomes the colour at the same
			// index in the chosen outfit. Other colours are kept.
			for (int i = 0; i < colours; i++)
			{
				outfitPalette[i] = basePalette[i];
				for (int j = 0; j < baseColours.length; j++)
				{
					if (basePalette[i] == baseColours[j])
					{
						outfitPalette[i] = outfitColours[j];
					}
				}
			}
		}

		AALDevice.setColorRemap(basePalette, outfitPalette);
		// The palette copy is forced only for this one tileset creation.
		AALDevice.s_forcePaletteCopy = true;
		s_tilesets[key] = AALDevice.createTileset(tilesetId, false, data, new int[colours + 1]);
		AALDevice.s_forcePaletteCopy = false;
		return s_tilesets[key];
	}

	//======================================================================
	//	STATES
	//======================================================================

	/** Enters a state. Entering the state the fighter is in leaves it running. */
	public void initState(int p_state)
	{
		// The hit and guard paths of onHit call changeState instead, so a second hit restarts the
		// stun.
		if (p_state != m_state)
		{
			changeState(p_state);
		}
	}

	/** Enters a state, from the start even when the fighter is in it. */
	private void changeState(int p_state)
	{
		final int previousState = m_state;
		m_state = p_state;
		m_stateTimer = 0;
		m_hasRequiredVelocity = false;
		// startAttack sets m_attack after this call, so the attack states must keep it here; every
		// other state drops the attack and its chain.
		if (p_state != STATE_ATTACK && p_state != STATE_JUMP_ATTACK)
		{
			m_attack = -1;
			m_chainQueued = -1;
		}
		if (p_state != STATE_THROW && p_state != STATE_THROWN)
		{
			m_throwPartner = null;
		}

		switch (p_state)
		{
			case STATE_IDLE:
				m_orientation = m_queriedOrientation;
				setAnimation(ANIM_IDLE);
				break;
			case STATE_WALK_FORWARD:
				setAnimation(ANIM_WALK_FORWARD);
				break;
			case STATE_WALK_BACKWARD:
				setAnimation(ANIM_WALK_BACKWARD);
				break;
			case STATE_DASH_FORWARD:
				setAnimation(ANIM_DASH_FORWARD);
				break;
			case STATE_DASH_BACKWARD:
				setAnimation(ANIM_DASH_BACKWARD);
				break;
			case STATE_CROUCH:
				setAnimation(ANIM_CROUCH);
				break;
			case STATE_JUMP_IN:
				setAnimation(ANIM_JUMP_IN);
				break;
			case STATE_AIRBORNE:
				setAnimation(ANIM_JUMP_FALL);
				break;
			case STATE_JUMP_RECOVER:
				setAnimation(ANIM_JUMP_RECOVER);
				break;
			case STATE_GUARD_STAND:
				setAnimation(ANIM_GUARD_STAND);
				break;
			case STATE_GUARD_CROUCH:
				setAnimation(ANIM_GUARD_CROUCH);
				break;
			case STATE_DOWN:
			case STATE_KO:
				m_comboCounter = 0;
				setAnimation(ANIM_LAYING_DOWN);
				break;
			case STATE_HIT_AIR:
				setAnimation(ANIM_HIT_AIR);
				break;
			case STATE_CRUMBLE:
				setAnimation(ANIM_HIT_CRUMBLE);
				break;
			case STATE_THROW:
				setAnimation(ANIM_THROW_CONNECT);
				break;
			case STATE_THROWN:
				setAnimation(ANIM_THROW_CAUGHT);
				break;
			case STATE_THROW_ESCAPE:
				setAnimation(ANIM_THROW_ESCAPE);
				break;
			case STATE_WIN_POSE:
				m_orientation = m_queriedOrientation;
				setAnimation(ANIM_WIN_POSING);
				break;
			default:
				break;
		}

		// Entering a guard-capable state from a state that is not guard-capable ends the combo and
		// tells the game. The -1 state of a new fighter never counts.
		if (isInPossibleGuardState() && previousState >= 0 && !isGuardCapable(previousState))
		{
			m_comboCounter = 0;
			GameMidlet.fighterCanGuard(this);
		}
	}

	/** Back to neutral: standing, or falling to the ground when in the air. */
	public void resetState()
	{
		m_keysHeld = 0;
		m_keysPressed = 0;
		resetAttackBuffer();
		initState(m_physicsData[PHYSICS_DATA_FP_Y] < GameMidlet.s_fpGroundLevel ? STATE_AIRBORNE : STATE_IDLE);
	}

	/** Forgets the buffered attack buttons and any chained attack. */
	public void resetAttackBuffer()
	{
		m_bufferedButtons = 0;
		m_bufferTimer = 0;
		m_chainQueued = -1;
		m_aiPendingAttack = -1;
	}

	public boolean hasAnimationStopped()
	{
		return GTKAnim.getInstanceCurrentState(m_animInstance) == GTKAnim.STATE_STOPPED;
	}

	/** Whether the fighter could guard an attack now: standing, walking, crouching or guarding. */
	public boolean isInPossibleGuardState()
	{
		return isGuardCapable(m_state);
	}

	private static boolean isGuardCapable(int p_state)
	{
		switch (p_state)
		{
			case STATE_IDLE:
			case STATE_WALK_FORWARD:
			case STATE_WALK_BACKWARD:
			case STATE_CROUCH:
			case STATE_GUARD_STAND:
			case STATE_GUARD_CROUCH:
			case STATE_GUARD_STUN:
				return true;
			default:
				return false;
		}
	}

	/** The name of the fighter, in the current language. */
	public String toString()
	{
		return GameMidlet.getFighterName(m_id);
	}

	private void setAnimation(int p_slot)
	{
		playAnimation(s_stateAnimations[m_id][p_slot] & 0xFF, ((LOOPING_ANIMS >> p_slot) & 1) != 0 ? GTKAnim.BEHAVIOR_LOOP_RESTART : GTKAnim.BEHAVIOR_LOOP_ONCE);
	}

	private void playAnimation(int p_animationIndex, int p_loopMode)
	{
		m_currentAnimId = p_animationIndex;
		m_animLoopMode = p_loopMode;
		m_animInstance = s_animations[m_id][p_animationIndex].startInstanceAtFrame(0);
	}

	//======================================================================
	//	UPDATE
	//======================================================================

	private void update()
	{
		final int elapsed = GameMidlet.s_ingameElapsedTimeClamped;
		// The cap at 30000 ms keeps the timer bounded while a fighter stays in a state a long
		// time, such as idle or the win pose.
		m_stateTimer = Math.min(m_stateTimer + elapsed, 30000);
		m_isOnGround = m_physicsData[PHYSICS_DATA_FP_Y] >= GameMidlet.s_fpGroundLevel;

		GTKAnim animation = s_animations[m_id][m_currentAnimId];
		animation.setLoopMode(m_animLoopMode);
		m_animInstance = animation.updateInstance(m_animInstance, elapsed);

		if (isInPossibleGuardState() && m_state != STATE_GUARD_STUN)
		{
			m_orientation = m_queriedOrientation;
			if (m_isPracticeModeDummy && m_stateTimer > 1000)
			{
				// the "1 hit" guard lets the first hit of the next combo through again
				m_dummyGuarding = false;
			}
		}
		// Input is read before the state runs, so m_keysPressed holds only this frame's new keys.
		readInput(elapsed);
		updateState(elapsed);
		updatePushback(elapsed);
	}

	/** Collects this frame's keys from the player, the remote player, the CPU or the practice dummy. */
	private void readInput(int p_elapsed)
	{
		int keys = 0;
		if (m_isPracticeModeDummy)
		{
			keys = dummyKeys();
		}
		else if (m_isAIControlled)
		{
			keys = m_disableAI ? 0 : aiKeys(p_elapsed);
		}
		else if (!m_disableControls)
		{
			if (GameMidlet.s_ingameState == GameMidlet.INGAME_STATE_VERSUS_MODE && GTKBluetooth.isServer() && this == GameMidlet.s_battleFighter2)
			{
				// On the versus server, fighter 2 is driven by the remote player's key byte.
				keys = GameMidlet.s_remoteTekkenKey == -1 ? 0 : GameMidlet.s_remoteTekkenKey & 0xFF;
			}
			else
			{
				keys = localKeys();
			}
		}
		m_keysPressed = keys & ~m_previousKeys;
		m_keysHeld = keys;
		m_previousKeys = keys;

		// buffer the attack buttons for a moment, and time the double taps of a dash
		m_bufferTimer -= p_elapsed;
		// Only the newest press is buffered, and it replaces older buttons. The buffer lasts
		// INPUT_BUFFER_DURATION unless takeButtons consumes it first.
		if ((m_keysPressed & TK_BUTTONS) != 0)
		{
			m_bufferedButtons = m_keysPressed & TK_BUTTONS;
			m_bufferTimer = INPUT_BUFFER_DURATION;
		}
		else if (m_bufferTimer <= 0)
		{
			m_bufferedButtons = 0;
		}
		m_forwardTapTimer -= p_elapsed;
		m_backTapTimer -= p_elapsed;
	}

	/** The local keys through the current keymap, forward and back taken from the facing. */
	private int localKeys()
	{
		final int[] keymap = KEYMAPS[s_currentKeymap];
		int keys = 0;
		for (int i = 0; i < keymap.length; i += 2)
		{
			// A key counts when it is down or was pressed this frame, so a tap shorter than a
			// frame still registers.
			if ((AALDevice.s_virtualKeysDown & keymap[i]) != 0 || (AALDevice.s_virtualKeysPressed & keymap[i]) != 0)
			{
				keys |= keymap[i + 1];
			}
		}
		if ((keys & KEY_LEFT) != 0)
		{
			keys |= m_orientation > 0 ? TK_BACK : TK_FORWARD;
		}
		if ((keys & KEY_RIGHT) != 0)
		{
			keys |= m_orientation > 0 ? TK_FORWARD : TK_BACK;
		}
		if (s_currentKeymap == 1 && (keys & TK_FORWARD) != 0 && (keys & TK_DOWN) == 0)
		{
			// SIMPLE: forward with a punch or a kick is the strong one
			keys = (keys & ~(TK_LP | TK_LK)) | ((keys & TK_LP) << 1) | ((keys & TK_LK) << 1);
		}
		// In SIMPLE the strong button is one bit above the weak one, so the shift by one turns LP
		// into RP and LK into RK. For example, forward with LP (0x14) becomes forward with RP
		// (0x24). Down cancels this, so down-forward keeps the weak button.
		return keys & 0xFF;
	}

	/** The local fighting keys as one byte (sent in versus mode), -1 when none is held. */
	public int getTekkenKey()
	{
		final int keys = localKeys();
		// The cast makes any key set with TK_RK a negative byte, for example 0x80 becomes -128.
		// The receiving side masks with 0xFF in readInput and reads -1 as no key.
		return keys == 0 ? -1 : (byte) keys;
	}

	private void updateState(int p_elapsed)
	{
		// canAct is false only for a CPU whose AI is disabled.
		final boolean canAct = !m_isAIControlled || !m_disableAI || m_isPracticeModeDummy;
		switch (m_state)
		{
			case STATE_IDLE:
			case STATE_WALK_FORWARD:
			case STATE_WALK_BACKWARD:
			case STATE_CROUCH:
			case STATE_GUARD_STAND:
			case STATE_GUARD_CROUCH:
				if (!m_isOnGround)
				{
					initState(STATE_AIRBORNE);
				}
				else if (m_state == STATE_WALK_FORWARD && m_isAIControlled && m_disableAI && !m_isPracticeModeDummy)
				{
					// walking in on its own (the force mode's boss)
					requireVelocity(m_orientation * FP_WALK_FORWARD_SPEED, 0);
				}
				else
				{
					updateNeutral();
				}
				break;

			case STATE_DASH_FORWARD:
			case STATE_DASH_BACKWARD:
				// A forward dash that gets a button press turns into the dash attack.
				requireVelocity(m_state == STATE_DASH_FORWARD ? m_orientation * FP_DASH_FORWARD_SPEED : -m_orientation * FP_DASH_BACKWARD_SPEED, 0);
				if (m_state == STATE_DASH_FORWARD && takeButtons() != 0 && startAttack(findAttack(COMMAND_DASH, 0)))
				{
					break;
				}
				if (m_stateTimer >= DASH_DURATION)
				{
					initState(STATE_IDLE);
				}
				break;

			case STATE_JUMP_IN:
				if (m_stateTimer >= JUMP_IN_DURATION)
				{
					int direction = 0;
					if ((m_keysHeld & TK_FORWARD) != 0)
					{
						direction = m_orientation;
					}
					else if ((m_keysHeld & TK_BACK) != 0)
					{
						direction = -m_orientation;
					}
					initState(STATE_AIRBORNE);
					requireVelocity(direction * FP_JUMP_SPEED_X, -FP_JUMP_SPEED_Y);
					m_isOnGround = false;
				}
				break;

			case STATE_AIRBORNE:
				// Landing needs at least one frame's time spent in the state, so a fighter that
				// has just entered it is not sent back down on the same tick.
				if (m_isOnGround && m_stateTimer > 0)
				{
					initState(STATE_JUMP_RECOVER);
				}
				else if (canAct && (takeButtons() != 0 || m_aiPendingAttack >= 0))
				{
					m_aiPendingAttack = -1;
					startAttack(findAttack(COMMAND_AIR, 0));
				}
				break;

			case STATE_JUMP_RECOVER:
				if (m_stateTimer >= JUMP_RECOVER_DURATION)
				{
					initState(STATE_IDLE);
				}
				break;

			case STATE_ATTACK:
			case STATE_JUMP_ATTACK:
				updateAttack();
				break;

			case STATE_HIT:
			case STATE_GUARD_STUN:
				if (m_stateTimer >= m_stunDuration)
				{
					// The fighter recovers into a crouch when down is held.
					initState((m_keysHeld & TK_DOWN) != 0 ? STATE_CROUCH : STATE_IDLE);
				}
				break;

			case STATE_CRUMBLE:
				if (m_stateTimer >= CRUMBLE_DURATION)
				{
					// The crumble ends on the ground, in a KO when health is gone.
					initState(m_healthPoints <= 0 ? STATE_KO : STATE_DOWN);
				}
				break;

			case STATE_HIT_AIR:
				if (m_isOnGround && m_stateTimer > 0)
				{
					land();
				}
				break;

			case STATE_DOWN:
				final int direction = m_stateTimer < TECH_WINDOW ? techDirection() : -1;
				if (direction >= 0)
				{
					tech(direction);
				}
				else if (m_stateTimer >= DOWN_DURATION)
				{
					standUp();
				}
				break;

			case STATE_KO:
				if (m_stateTimer >= KO_DOWN_DURATION)
				{
					standUp();
				}
				break;

			case STATE_STANDING_UP:
			case STATE_TECH:
			case STATE_THROW_ESCAPE:
				if (hasAnimationStopped())
				{
					initState(STATE_IDLE);
				}
				break;

			case STATE_THROW:
				if (m_stateTimer >= THROW_DURATION || m_throwPartner == null)
				{
					initState(STATE_IDLE);
				}
				break;

			case STATE_THROWN:
				updateThrown();
				break;

			case STATE_WIN_POSE:
			default:
				break;
		}
	}

	/** Standing, walking, crouching or guarding: the keys choose what comes next. */
	private void updateNeutral()
	{
		// A pending air attack is left for STATE_AIRBORNE, which starts it once the jump is under
		// way.
		if (m_aiPendingAttack >= 0 && ((s_attackCommands[m_id][m_aiPendingAttack] >> 4) & 0x0F) != COMMAND_AIR)
		{
			final int attack = m_aiPendingAttack;
			m_aiPendingAttack = -1;
			if (startAttack(attack))
			{
				return;
			}
		}
		if ((m_keysPressed & TK_FORWARD) != 0)
		{
			// The first tap arms a 250 ms window. A second press inside it dashes. readInput
			// counts the window down before this runs.
			if (m_forwardTapTimer > 0)
			{
				m_forwardTapTimer = 0;
				initState(STATE_DASH_FORWARD);
				return;
			}
			m_forwardTapTimer = DOUBLE_TAP_DELAY;
		}
		if ((m_keysPressed & TK_BACK) != 0)
		{
			if (m_backTapTimer > 0)
			{
				m_backTapTimer = 0;
				initState(STATE_DASH_BACKWARD);
				return;
			}
			m_backTapTimer = DOUBLE_TAP_DELAY;
		}

		final int buttons = takeButtons();
		if (buttons != 0)
		{
			int attack;
			if ((buttons & TK_THROW) == TK_THROW)
			{
				attack = findAttack(COMMAND_NEUTRAL, BUTTON_THROW);
			}
			else if ((m_keysHeld & TK_DOWN) != 0)
			{
				attack = findAttack(COMMAND_DOWN, 0);
			}
			else
			{
				final int button = buttonOf(buttons);
				attack = (m_keysHeld & TK_FORWARD) != 0 ? findAttack(COMMAND_FORWARD, button) : -1;
				if (attack < 0)
				{
					attack = findAttack(COMMAND_NEUTRAL, button);
				}
			}
			if (startAttack(attack))
			{
				return;
			}
		}

		if ((m_keysHeld & TK_UP) != 0)
		{
			initState(STATE_JUMP_IN);
		}
		else if ((m_keysHeld & TK_DOWN) != 0)
		{
			initState((m_keysHeld & TK_BACK) != 0 ? STATE_GUARD_CROUCH : STATE_CROUCH);
		}
		else if ((m_keysHeld & TK_BACK) != 0)
		{
			// Back becomes a standing guard only while the opponent is attacking; otherwise the
			// fighter walks backward.
			initState(isOpponentAttacking() ? STATE_GUARD_STAND : STATE_WALK_BACKWARD);
			if (m_state == STATE_WALK_BACKWARD)
			{
				requireVelocity(-m_orientation * FP_WALK_BACKWARD_SPEED, 0);
			}
		}
		else if ((m_keysHeld & TK_FORWARD) != 0)
		{
			initState(STATE_WALK_FORWARD);
			requireVelocity(m_orientation * FP_WALK_FORWARD_SPEED, 0);
		}
		else
		{
			initState(STATE_IDLE);
		}
	}

	/** The buffered attack buttons, consumed. */
	private int takeButtons()
	{
		final int buttons = m_bufferedButtons;
		m_bufferedButtons = 0;
		return buttons;
	}

	private static int buttonOf(int p_buttons)
	{
		if ((p_buttons & TK_LP) != 0)
		{
			return 1;
		}
		if ((p_buttons & TK_RP) != 0)
		{
			return 2;
		}
		if ((p_buttons & TK_LK) != 0)
		{
			return 3;
		}
		return 4;
	}

	/** The first attack of the fighter's data started by the command; button 0 matches a command of any button. */
	private int findAttack(int p_direction, int p_button)
	{
		final byte[] commands = s_attackCommands[m_id];
		for (int i = 0; i < commands.length; i++)
		{
			final int direction = (commands[i] >> 4) & 0x0F;
			final int button = commands[i] & 0x0F;
			// A neutral command matches only its exact button. Any other direction also matches
			// when either side's button is 0, so a down press with any button returns the first
			// down attack in the data. A throw command never matches that way; only an explicit
			// BUTTON_THROW request finds it.
			if (direction == p_direction && (button == p_button || (p_direction != COMMAND_NEUTRAL && (button == 0 || p_button == 0) && button != BUTTON_THROW)))
			{
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------
	//	Attacks
	//----------------------------------------------------------------------

	/** Starts an attack of the fighter's data; false when there is none. */
	private boolean startAttack(int p_attack)
	{
		if (p_attack < 0 || p_attack >= s_attackCommands[m_id].length)
		{
			return false;
		}
		final boolean inAir = m_state == STATE_AIRBORNE || m_state == STATE_JUMP_ATTACK;
		// This reads the previous attack before changeState and the m_attack assignment below
		// overwrite it. changeState keeps m_attack for the attack states, so the link is still
		// there.
		final boolean chained = m_attack >= 0 && (s_attackChains[m_id][m_attack] & 0xFF) == p_attack;
		m_attackFromCrouch = ((s_attackCommands[m_id][p_attack] >> 4) & 0x0F) == COMMAND_DOWN;

		if (chained)
		{
			// m_currentComboId stays on the first attack of the string, and the step counts the
			// links. For example, a three-hit string ends at step 2.
			m_currentComboStep++;
		}
		else
		{
			m_currentComboId = (short) p_attack;
			m_currentComboStep = 0;
		}
		m_currentAttackId = (short) p_attack;

		changeState(inAir ? STATE_JUMP_ATTACK : STATE_ATTACK);
		m_attack = p_attack;
		m_attackConnected = false;
		m_chainQueued = -1;
		playAnimation(s_attackAnimations[m_id][p_attack] & 0xFF, GTKAnim.BEHAVIOR_LOOP_ONCE);

		final short[] trajectory = s_attackTrajectories[m_id][p_attack];
		if (trajectory[ATTACKS_TRAJECTORY_TYPE] != TRAJECTORY_TYPE_NONE)
		{
			m_requiredTrajectory[TRAJECTORY_TYPE] = trajectory[ATTACKS_TRAJECTORY_TYPE];
			m_requiredTrajectory[TRAJECTORY_DELAY] = trajectory[ATTACKS_TRAJECTORY_DELAY];
			m_requiredTrajectory[TRAJECTORY_DURATION] = trajectory[ATTACKS_TRAJECTORY_DURATION];
			// The trajectory's x is mirrored by the facing and converted to fixed point.
			m_requiredTrajectory[TRAJECTORY_FP_VECTOR_X] = (trajectory[ATTACKS_TRAJECTORY_FP_VECTOR_X] * m_orientation) << 8;
			m_requiredTrajectory[TRAJECTORY_FP_VECTOR_Y] = trajectory[ATTACKS_TRAJECTORY_FP_VECTOR_Y] << 8;
			m_hasRequiredTrajectory = true;
		}
		GameMidlet.antiInfiniteNotifyNewAttack(this);
		return true;
	}

	private void updateAttack()
	{
		final int chain = s_attackChains[m_id][m_attack] & 0xFF;
		final int activeEnd = attackActiveEnd();

		// pressing the attack's button again chains into the next attack of its string
		if (chain != NO_ATTACK && m_chainQueued < 0 && m_stateTimer >= attackActiveStart())
		{
			final int buttons = takeButtons();
			if (buttons != 0 && commandButtonMatches(chain, buttons))
			{
				m_chainQueued = chain;
			}
		}
		if (m_chainQueued >= 0 && m_stateTimer >= activeEnd)
		{
			startAttack(m_chainQueued);
			return;
		}

		if (m_state == STATE_JUMP_ATTACK)
		{
			// A jump attack ends on landing, not when its animation ends.
			if (m_isOnGround && m_stateTimer > 0)
			{
				initState(STATE_JUMP_RECOVER);
			}
		}
		else if (hasAnimationStopped())
		{
			// A crouching attack returns to a crouch while down is still held.
			initState(m_attackFromCrouch && (m_keysHeld & TK_DOWN) != 0 ? STATE_CROUCH : STATE_IDLE);
		}
	}

	/** Whether the buttons are those that start the given attack (any button for a chain of a command without one). */
	private boolean commandButtonMatches(int p_attack, int p_buttons)
	{
		final int button = s_attackCommands[m_id][p_attack] & 0x0F;
		if (button == 0)
		{
			return true;
		}
		if (button == BUTTON_THROW)
		{
			return (p_buttons & TK_THROW) == TK_THROW;
		}
		return buttonOf(p_buttons) == button || (p_buttons & (TK_LP << (button - 1))) != 0;
	}

	private int attackActiveStart()
	{
		final short[] boxes = s_attackBoxes[m_id][m_attack];
		int start = Integer.MAX_VALUE;
		for (int i = 0; i < boxes.length; i += ATTACKS_COLLISIONBOX_DATA_LENGTH)
		{
			start = Math.min(start, boxes[i + ATTACKS_COLLISIONBOX_START]);
		}
		return boxes.length == 0 ? 0 : start;
	}

	private int attackActiveEnd()
	{
		final short[] boxes = s_attackBoxes[m_id][m_attack];
		int end = 0;
		for (int i = 0; i < boxes.length; i += ATTACKS_COLLISIONBOX_DATA_LENGTH)
		{
			end = Math.max(end, boxes[i + ATTACKS_COLLISIONBOX_END]);
		}
		return end;
	}

	/** The hit mask of the attack the fighter is performing, 0 when none. */
	private int currentAttackMask()
	{
		if (m_attack < 0)
		{
			return 0;
		}
		final short[] boxes = s_attackBoxes[m_id][m_attack];
		return boxes.length == 0 ? 0 : s_impacts[m_id][boxes[ATTACKS_COLLISIONBOX_IMPACT_ID] * IMPACT_DATA_LENGTH + IMPACT_DATA_HIT_MASK] & 0xFFFF;
	}

	//----------------------------------------------------------------------
	//	Knock downs, getting up, throws
	//----------------------------------------------------------------------

	/** Back on the ground after being knocked into the air. */
	private void land()
	{
		initState(m_healthPoints <= 0 ? STATE_KO : STATE_DOWN);
	}

	/** The direction of a tech roll the fighter asks for on landing: 0 neutral, 1 forward, 2 backward, -1 none. */
	private int techDirection()
	{
		if (m_isPracticeModeDummy)
		{
			final int tech = GameMidlet.s_dummyTechDescription;
			// Dummy tech settings: 0 never rolls, 3 is a neutral roll, 4 is a random direction,
			// and any other value is used as the direction (1 forward, 2 backward).
			return tech == 0 ? -1 : (tech == 4 ? GameMidlet.getRandomInt(0, 2) : (tech == 3 ? 0 : tech));
		}
		if (m_isAIControlled)
		{
			// one roll, on the first frame down, when the timer holds only this frame's time
			return m_stateTimer != GameMidlet.s_ingameElapsedTimeClamped || GameMidlet.getRandomInt(0, 9) >= 2 + 2 * GameMidlet.s_gameDifficulty ? -1 : GameMidlet.getRandomInt(0, 2);
		}
		if ((m_keysPressed & TK_BUTTONS) == 0)
		{
			return -1;
		}
		return (m_keysHeld & TK_FORWARD) != 0 ? 1 : ((m_keysHeld & TK_BACK) != 0 ? 2 : 0);
	}

	private void tech(int p_direction)
	{
		initState(STATE_TECH);
		// The direction must be 0 to 2; it picks the neutral, forward or backward tech animation
		// by offset from ANIM_TECH_NEUTRAL.
		setAnimation(ANIM_TECH_NEUTRAL + p_direction);
		if (p_direction != 0)
		{
			// Directional techs roll 48 pixels over 300 ms, away from the direction the fighter
			// faces when it is backward.
			requireTrajectory(TRAJECTORY_TYPE_EASING_OUT, 300, (p_direction == 1 ? m_orientation : -m_orientation) * 48);
		}
	}

	private void standUp()
	{
		initState(STATE_STANDING_UP);
		if ((m_keysHeld & TK_FORWARD) != 0)
		{
			setAnimation(ANIM_STANDING_UP_FORWARD);
			requireTrajectory(TRAJECTORY_TYPE_EASING_OUT, 400, m_orientation * 24);
		}
		else if ((m_keysHeld & TK_BACK) != 0)
		{
			setAnimation(ANIM_STANDING_UP_BACKWARD);
			requireTrajectory(TRAJECTORY_TYPE_EASING_OUT, 400, -m_orientation * 24);
		}
		else
		{
			setAnimation(ANIM_STANDING_UP_NEUTRAL);
		}
	}

	/** Held by a thrower: escape with a throw, or be thrown when the throw ends. */
	private void updateThrown()
	{
		final TKFighter thrower = m_throwPartner;
		if (thrower == null)
		{
			initState(STATE_IDLE);
			return;
		}
		// Each frame the victim is pinned 28 pixels in front of the thrower, in the thrower's
		// facing.
		m_physicsData[PHYSICS_DATA_FP_X] = thrower.m_physicsData[PHYSICS_DATA_FP_X] + ((thrower.m_orientation * 28) << 8);

		boolean escape = false;
		if (m_stateTimer < THROW_ESCAPE_WINDOW)
		{
			if (m_isAIControlled && !m_isPracticeModeDummy)
			{
				// one roll, on the first frame held, when the timer holds only this frame's time
				escape = m_stateTimer == GameMidlet.s_ingameElapsedTimeClamped && GameMidlet.getRandomInt(0, 9) < 1 + 2 * GameMidlet.s_gameDifficulty;
			}
			else
			{
				// The escape needs a button pressed this frame while LP or LK is held.
				escape = (m_keysPressed & TK_BUTTONS) != 0 && (m_keysHeld & TK_THROW) != 0;
			}
		}
		if (escape)
		{
			initState(STATE_THROW_ESCAPE);
			thrower.initState(STATE_THROW_ESCAPE);
			// Both fighters slide 24 pixels apart over THROW_ESCAPE_DURATION, each away from the
			// other.
			requireTrajectory(TRAJECTORY_TYPE_LINEAR, THROW_ESCAPE_DURATION, thrower.m_orientation * 24);
			thrower.requireTrajectory(TRAJECTORY_TYPE_LINEAR, THROW_ESCAPE_DURATION, -thrower.m_orientation * 24);
			return;
		}
		// This fires once, at 600 ms into the hold. launch moves the victim to STATE_HIT_AIR, so
		// this branch is not reached again.
		if (m_stateTimer >= THROW_DURATION - 100)
		{
			// thrown over the thrower's shoulder, landing down behind him
			m_orientation = -thrower.m_orientation;
			takeDamage(thrower, thrower.throwDamage());
			GameMidlet.startShakeCameraY();
			// The launch points opposite the thrower's facing, so the victim lands on the far side
			// of the thrower.
			launch(-thrower.m_orientation * 120, KO_LAUNCH_SPEED);
		}
	}

	private int throwDamage()
	{
		// This is called on the thrower, so the damage comes from the thrower's data. The data
		// must hold a neutral throw command, or the -1 index fails.
		final int attack = findAttack(COMMAND_NEUTRAL, BUTTON_THROW);
		final short[] boxes = s_attackBoxes[m_id][attack];
		return s_impacts[m_id][boxes[ATTACKS_COLLISIONBOX_IMPACT_ID] * IMPACT_DATA_LENGTH + IMPACT_DATA_DAMAGE_POINTS];
	}

	private void launch(int p_speedX, int p_speedY)
	{
		initState(STATE_HIT_AIR);
		m_isOnGround = false;
		m_hasRequiredMomentum = true;
		// Momentum is velocity times weight. Shifting left then right by 8 leaves speed × WEIGHT.
		// Negative y is up, because the ground is the largest Y.
		m_requiredMomentumX = (p_speedX << 8) * WEIGHT >> 8;
		m_requiredMomentumY = (-p_speedY << 8) * WEIGHT >> 8;
		// off the ground now, so the physics lets gravity bring the fighter back
		m_physicsData[PHYSICS_DATA_FP_Y] -= 1 << 8;
	}

	//======================================================================
	//	CPU AND PRACTICE DUMMY
	//======================================================================

	/** The fighter this one fights: the other battle fighter, or the force mode's hero for its enemies. */
	private TKFighter opponent()
	{
		if (this == GameMidlet.s_battleFighter1 && GameMidlet.s_battleFighter2 != null)
		{
			return GameMidlet.s_battleFighter2;
		}
		if (this == GameMidlet.s_battleFighter2)
		{
			return GameMidlet.s_battleFighter1;
		}
		// The force mode's enemies fight the main fighter, and the main fighter outside a battle
		// has no opponent.
		return this == GameMidlet.s_mainFighter ? null : GameMidlet.s_mainFighter;
	}

	private boolean isOpponentAttacking()
	{
		final TKFighter opponent = opponent();
		return opponent != null && (opponent.m_state == STATE_ATTACK || opponent.m_state == STATE_JUMP_ATTACK);
	}

	/** Distance to the opponent in pixels, huge without one. */
	private int opponentDistance()
	{
		final TKFighter opponent = opponent();
		return opponent == null ? Integer.MAX_VALUE : Math.abs(opponent.m_physicsData[PHYSICS_DATA_FP_X] - m_physicsData[PHYSICS_DATA_FP_X]) >> 8;
	}

	/**
	 * The CPU: walks to the opponent, attacks in range, throws up close, follows a launcher with an air
	 * attack, now and then jumps in; it thinks faster and hits harder in the higher difficulties.
	 */
	private int aiKeys(int p_elapsed)
	{
		final TKFighter opponent = opponent();
		if (opponent == null || !opponent.m_isActive)
		{
			return 0;
		}
		final int difficulty = GameMidlet.s_gameDifficulty;
		final byte[] fighterData = GameMidlet.FIGHTER_DATA[m_id];
		m_aiTimer -= p_elapsed;
		if (m_aiTimer > 0)
		{
			return m_aiKeys;
		}
		// The thinking interval shrinks by 100 ms per difficulty level. For example, at difficulty
		// 2 it is 100 to 350 ms. The keys chosen are held until it runs out.
		m_aiTimer = GameMidlet.getRandomInt(300, 550) - 100 * difficulty;
		m_aiKeys = 0;

		final int distance = opponentDistance();
		final int roll = GameMidlet.getRandomInt(0, 99);
		// The branches go by distance in pixels. Beyond 150 it walks in, and sometimes jumps with
		// an air attack. From 65 to 150 it mostly walks in. Under 46 it may throw a throwable
		// opponent. Otherwise it attacks, or backs off or waits.
		if (opponent.m_state == STATE_HIT_AIR && distance < 80)
		{
			// juggle the launched opponent
			aiAttack(fighterData[GameMidlet.FDATA_BODY_TOSS]);
		}
		else if (opponent.m_state == STATE_DOWN || opponent.m_state == STATE_KO || opponent.m_state == STATE_STANDING_UP)
		{
			m_aiKeys = distance > 90 ? TK_FORWARD : 0;
		}
		else if (distance > 150)
		{
			m_aiKeys = TK_FORWARD;
			if (roll < 10 + 10 * difficulty)
			{
				aiAttack(fighterData[GameMidlet.FDATA_AIR_ATTACK]);
			}
		}
		else if (distance > 64)
		{
			m_aiKeys = roll < 80 ? TK_FORWARD : TK_BACK;
		}
		else if (distance < 46 && roll < 10 + 8 * difficulty && opponent.isThrowable())
		{
			aiAttack(fighterData[GameMidlet.FDATA_THROW]);
		}
		else if (roll < 35 + 20 * difficulty)
		{
			final int choice = GameMidlet.getRandomInt(0, 5);
			if (choice == 4)
			{
				aiAttack(fighterData[GameMidlet.FDATA_LOW_ATTACK]);
			}
			else if (choice == 5)
			{
				aiAttack(fighterData[GameMidlet.FDATA_LAUNCHER]);
			}
			else
			{
				// Choices 0 to 3 use attacks 0 to 3 of the data directly; 4 and 5 use the
				// fighter's low attack and launcher.
				aiAttack(choice);
			}
		}
		else if (roll < 75)
		{
			m_aiKeys = TK_BACK;
		}
		return m_aiKeys;
	}

	/** Makes the CPU press what starts the attack, or chain into it. */
	private void aiAttack(int p_attack)
	{
		final int command = s_attackCommands[m_id][p_attack];
		final int direction = (command >> 4) & 0x0F;
		final int button = command & 0x0F;
		// Button 0 (any button) is pressed as LP; buttons 1 to 4 map back to LP, RP, LK and RK by
		// shifting.
		int keys = button == BUTTON_THROW ? TK_THROW : (button == 0 ? TK_LP : TK_LP << (button - 1));
		if (direction == COMMAND_DOWN)
		{
			keys |= TK_DOWN;
		}
		else if (direction == COMMAND_FORWARD)
		{
			keys |= TK_FORWARD;
		}
		else if (direction == COMMAND_AIR)
		{
			// jump in, and attack once in the air
			m_aiPendingAttack = p_attack;
			keys = TK_UP | TK_FORWARD;
		}
		else if (direction == COMMAND_DASH || !isChainStart(p_attack))
		{
			// moves reached by a dash or a string: start them straight away
			m_aiPendingAttack = p_attack;
			keys = 0;
		}
		m_aiKeys = keys;
		// Clearing these bits from the previous keys makes them count as freshly pressed next
		// frame, even when they were already held.
		m_previousKeys &= ~keys;
	}

	private boolean isChainStart(int p_attack)
	{
		final byte[] chains = s_attackChains[m_id];
		for (int i = 0; i < chains.length; i++)
		{
			if ((chains[i] & 0xFF) == p_attack)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The practice dummy: stands, crouches, jumps, attacks low, mid or high, fights as the CPU or throws,
	 * as s_dummyBehaviourDescription says.
	 */
	private int dummyKeys()
	{
		// The dummy attacks or throws only after 400 ms in a neutral or guard state.
		final boolean ready = isInPossibleGuardState() && m_stateTimer > 400;
		int keys = 0;
		switch (GameMidlet.s_dummyBehaviourDescription)
		{
			case 1:
				keys = TK_DOWN;
				break;
			case 2:
				keys = TK_UP;
				break;
			case 3:
				keys = TK_UP | TK_FORWARD;
				break;
			case 4:
				keys = TK_UP | TK_BACK;
				break;
			case 5:
				keys = ready ? TK_DOWN | TK_LK : TK_DOWN;
				break;
			case 6:
				keys = ready ? TK_RP : 0;
				break;
			case 7:
				keys = ready ? TK_LP : 0;
				break;
			case 8:
				return aiKeys(GameMidlet.s_ingameElapsedTimeClamped);
			case 9:
				keys = opponentDistance() < 46 ? (ready ? TK_THROW : 0) : TK_FORWARD;
				break;
			default:
				break;
		}
		return keys;
	}

	//======================================================================
	//	HITS
	//======================================================================

	/** Whether a throw can take the fighter: standing on the ground and free to move. */
	private boolean isThrowable()
	{
		switch (m_state)
		{
			case STATE_IDLE:
			case STATE_WALK_FORWARD:
			case STATE_WALK_BACKWARD:
			case STATE_DASH_FORWARD:
			case STATE_DASH_BACKWARD:
			case STATE_GUARD_STAND:
				return m_isOnGround;
			case STATE_ATTACK:
				// A crouching attack cannot be thrown.
				return m_isOnGround && !m_attackFromCrouch;
			default:
				return false;
		}
	}

	/** Whether the fighter guards an attack of this mask now: the player holding back, or the CPU and dummy deciding. */
	private boolean guards(int p_hitMask)
	{
		if (!isInPossibleGuardState() || (p_hitMask & HIT_MASK_UNBLOCKABLE) != 0)
		{
			return false;
		}
		final boolean low = (p_hitMask & HIT_MASK_LOW) != 0;
		boolean crouching;
		if (m_isPracticeModeDummy)
		{
			final int guard = GameMidlet.s_dummyGuardDescription;
			// Dummy guard settings: 0 never guards. 1 guards only after being hit once; update
			// clears that after 1000 ms calm. Any other value always guards.
			if (guard == 0 || (guard == 1 && !m_dummyGuarding))
			{
				return false;
			}
			crouching = low;
		}
		else if (m_isAIControlled)
		{
			// The CPU guards when a 0–99 roll is under 25 + 20 × difficulty, for example under 65
			// at difficulty 2. A CPU whose AI is disabled never guards.
			if (m_disableAI || GameMidlet.getRandomInt(0, 99) >= 25 + 20 * GameMidlet.s_gameDifficulty)
			{
				return false;
			}
			// A CPU guarding a low crouches only when a 0–2 roll is under 1 + difficulty.
			// Otherwise it stands and takes the low.
			crouching = low ? GameMidlet.getRandomInt(0, 2) < 1 + GameMidlet.s_gameDifficulty : false;
		}
		else
		{
			// The player guards by holding back, or by already being in a guard state or guard
			// stun.
			if ((m_keysHeld & TK_BACK) == 0 && m_state != STATE_GUARD_STAND && m_state != STATE_GUARD_CROUCH && m_state != STATE_GUARD_STUN)
			{
				return false;
			}
			crouching = (m_keysHeld & TK_DOWN) != 0 || m_state == STATE_GUARD_CROUCH;
		}
		// standing guard stops highs and mids, crouching guard stops lows
		return crouching ? low : !low;
	}

	public int onHit(ICollidable p_attacker, int[] p_attackData, int[] p_receivedHit)
	{
		final TKFighter attacker = (TKFighter) p_attacker;
		final int mask = p_attackData[IMPACT_DATA_HIT_MASK];
		final int direction = attacker.m_orientation;

		if ((mask & HIT_MASK_IS_THROW) != 0)
		{
			if (!isThrowable())
			{
				// -1 tells onAttackConnected that nothing happened, so the thrower neither enters
				// STATE_THROW nor marks its attack as connected.
				p_attackData[IMPACT_DATA_STATE] = -1;
				return 0;
			}
			p_attackData[IMPACT_DATA_STATE] = IMPACT_DATA_STATE_HIT_IMPACT;
			// The victim turns to face the thrower. State comes first and the partner after;
			// changeState keeps the partner only in the throw states.
			m_queriedOrientation = -direction;
			m_orientation = -direction;
			initState(STATE_THROWN);
			m_throwPartner = attacker;
			return 1;
		}

		// The anti-infinite guard never turns a killing blow or an unblockable hit into a guard.
		// It only applies while health is left.
		if (guards(mask) || (m_healthPoints > 0 && GameMidlet.checkIfAttackIsAlreadyUsed(this) && (mask & HIT_MASK_UNBLOCKABLE) == 0))
		{
			// guarded, or the same attack again in one combo while health is left: the anti-infinite guard
			p_attackData[IMPACT_DATA_STATE] = IMPACT_DATA_STATE_GUARD_IMPACT;
			final boolean low = (mask & HIT_MASK_LOW) != 0;
			changeState(STATE_GUARD_STUN);
			setAnimation(low ? ANIM_GUARD_CROUCH : ANIM_GUARD_STAND);
			m_stunDuration = p_attackData[IMPACT_DATA_BLOCK_STUN_DURATION];
			// A guarded hit pushes the victim back by half the horizontal force, in the attacker's
			// facing.
			m_fpPushback = direction * (Math.abs(p_attackData[IMPACT_DATA_FORCE_FP_X]) >> 1);
			GameMidlet.s_currentSFX = GameMidlet.SFX_GUARD;
			GameMidlet.loadMusic(IResources.HIT_GUARD, true);
			GameMidlet.playMusic();
			GameMidlet.addParticle(GameMidlet.FX_BLOCK, p_receivedHit, 0, p_attackData, direction);
			return 0;
		}

		p_attackData[IMPACT_DATA_STATE] = IMPACT_DATA_STATE_HIT_IMPACT;
		GameMidlet.fighterHit(this);
		// A counter hit needs the victim to be in an attack before its first box becomes active.
		// The damage then gains half again, with integer halving: 20 becomes 30, and 15 becomes
		// 22.
		final boolean counterHit = m_state == STATE_ATTACK && m_stateTimer < attackActiveStart();
		final int victimMask = currentAttackMask();
		int damage = p_attackData[IMPACT_DATA_DAMAGE_POINTS];
		if (counterHit)
		{
			damage += damage >> 1;
		}
		final boolean wasAirborne = m_state == STATE_HIT_AIR || m_state == STATE_AIRBORNE || m_state == STATE_JUMP_ATTACK || !m_isOnGround;
		m_comboCounter++;
		takeDamage(attacker, damage);
		GameMidlet.noticeCombo(m_comboCounter, this);

		GameMidlet.s_currentSFX = GameMidlet.SFX_HIT;
		GameMidlet.loadMusic(IResources.HIT, true);
		GameMidlet.playMusic();
		final boolean strong = (mask & (HIT_MASK_STRONG | HIT_MASK_LAUNCHER)) != 0;
		GameMidlet.addParticle(strong ? GameMidlet.FX_SPECIAL : GameMidlet.FX_HIT, p_receivedHit, 0, p_attackData, direction);
		if (strong)
		{
			GameMidlet.startShakeCameraX();
		}
		if (!m_isAIControlled && !m_isPracticeModeDummy)
		{
			GameMidlet.playVibration();
		}
		if (m_isPracticeModeDummy && GameMidlet.s_dummyGuardDescription == 1)
		{
			m_dummyGuarding = true;
		}

		final int forceX = Math.abs(p_attackData[IMPACT_DATA_FORCE_FP_X]);
		final int forceY = p_attackData[IMPACT_DATA_FORCE_FP_Y];
		// countersOf gives the counter bits the victim's own attack allows. Only when the
		// attacker's mask holds one of them does the hit crumble the victim instead of stunning.
		final boolean counters = counterHit && (mask & countersOf(victimMask)) != 0;
		if (m_healthPoints <= 0)
		{
			launch(direction * ((forceX >> 8) + 60), KO_LAUNCH_SPEED);
			GameMidlet.startShakeCameraY();
		}
		else if (wasAirborne)
		{
			// juggle: each hit in the air lifts less
			launch(direction * ((forceX >> 8) + 30), Math.max(120, JUGGLE_LAUNCH_SPEED - 30 * m_comboCounter + (forceY >> 8)));
		}
		else if ((mask & HIT_MASK_LAUNCHER) != 0 && ((mask & HIT_MASK_LAUNCHER_COUNTER) == 0 || counterHit))
		{
			launch(direction * 30, forceY >> 8);
			GameMidlet.startShakeCameraY();
		}
		else if (forceY > 0)
		{
			// a blow that knocks down: thrown back through the air
			launch(direction * (forceX >> 8), forceY >> 8);
		}
		else if (counters)
		{
			changeState(STATE_CRUMBLE);
		}
		else
		{
			final boolean crouching = m_state == STATE_CROUCH || m_state == STATE_GUARD_CROUCH || (m_state == STATE_ATTACK && m_attackFromCrouch);
			changeState(STATE_HIT);
			setAnimation(crouching || (mask & HIT_MASK_LOW) != 0 ? ANIM_HIT_LOW : ((mask & HIT_MASK_HIGH) != 0 ? ANIM_HIT_HIGH : ANIM_HIT_MID));
			m_stunDuration = p_attackData[IMPACT_DATA_HIT_STUN_DURATION];
			m_fpPushback = direction * forceX;
		}
		return 1;
	}

	/** The counter bits an attack of this mask gives an opponent who hits it during its start. */
	private static int countersOf(int p_attackMask)
	{
		if (p_attackMask == 0)
		{
			return 0;
		}
		// The S counter bit comes only from a strong attack. An attack mask of 0, meaning no
		// attack, gives no counters.
		int counters = HIT_MASK_COUNTERS_S;
		if ((p_attackMask & HIT_MASK_PUNCH) != 0)
		{
			counters |= HIT_MASK_COUNTERS_P;
		}
		if ((p_attackMask & HIT_MASK_KICK) != 0)
		{
			counters |= HIT_MASK_COUNTERS_K;
		}
		if ((p_attackMask & HIT_MASK_LOW) != 0)
		{
			counters |= HIT_MASK_COUNTERS_L;
		}
		return (p_attackMask & HIT_MASK_STRONG) != 0 ? counters : counters & ~HIT_MASK_COUNTERS_S;
	}

	private void takeDamage(TKFighter p_attacker, int p_damage)
	{
		// Health never goes below 0.
		m_healthPoints = Math.max(0, m_healthPoints - p_damage);
		// Points per hit are damage × 10 plus 5 per combo hit. onHit counts the combo before this
		// call, so 12 damage at the third hit gives 135.
		p_attacker.m_currentPoints += p_damage * POINTS_PER_DAMAGE + 5 * m_comboCounter;
	}

	public void onAttackConnected(ICollidable p_receiver, int[] p_impactData)
	{
		final int result = p_impactData[IMPACT_DATA_STATE];
		if (result < 0)
		{
			return;
		}
		m_attackConnected = true;
		if ((p_impactData[IMPACT_DATA_HIT_MASK] & HIT_MASK_IS_THROW) != 0)
		{
			initState(STATE_THROW);
			m_throwPartner = (TKFighter) p_receiver;
		}
		else if (result == IMPACT_DATA_STATE_GUARD_IMPACT && !isNearWall())
		{
			m_fpPushback = -m_orientation * (Math.abs(p_impactData[IMPACT_DATA_FORCE_FP_X]) >> 2);
		}
	}

	private boolean isNearWall()
	{
		final int x = m_physicsData[PHYSICS_DATA_FP_X];
		return x <= GameMidlet.s_fpWallLeftLevel + (8 << 8) || x >= GameMidlet.s_fpWallRightLevel - (8 << 8);
	}

	public boolean getImpactData(int[] p_buffer, int p_impactId)
	{
		final short[] impacts = s_impacts[m_id];
		final int offset = p_impactId * IMPACT_DATA_LENGTH;
		// The horizontal force is signed by the attacker's facing. onHit takes its absolute value
		// and applies the attacker's facing again.
		p_buffer[IMPACT_DATA_FORCE_FP_X] = (impacts[offset + IMPACT_DATA_FORCE_FP_X] * m_orientation) << 8;
		p_buffer[IMPACT_DATA_FORCE_FP_Y] = impacts[offset + IMPACT_DATA_FORCE_FP_Y] << 8;
		p_buffer[IMPACT_DATA_BLOCK_STUN_DURATION] = impacts[offset + IMPACT_DATA_BLOCK_STUN_DURATION];
		p_buffer[IMPACT_DATA_HIT_STUN_DURATION] = impacts[offset + IMPACT_DATA_HIT_STUN_DURATION];
		p_buffer[IMPACT_DATA_HIT_MASK] = impacts[offset + IMPACT_DATA_HIT_MASK] & 0xFFFF;
		p_buffer[IMPACT_DATA_DAMAGE_POINTS] = impacts[offset + IMPACT_DATA_DAMAGE_POINTS];
		p_buffer[IMPACT_DATA_STARTING_TIMER] = m_stateTimer;
		p_buffer[IMPACT_DATA_STATE] = IMPACT_DATA_STATE_HIT_IMPACT;
		return true;
	}

	//======================================================================
	//	PHYSICS
	//======================================================================

	public int[] getPhysicsData()
	{
		return m_physicsData;
	}

	public int getCollisionBoxesCount(int p_collisionBoxType)
	{
		if (p_collisionBoxType == COLLISIONBOX_HITBOX)
		{
			// While the fighter cannot be hit, it has no hit box at all.
			return posture() < 0 ? 0 : 1;
		}
		if (p_collisionBoxType == COLLISIONBOX_ATTACKBOX && m_attack >= 0)
		{
			return s_attackBoxes[m_id][m_attack].length / ATTACKS_COLLISIONBOX_DATA_LENGTH;
		}
		return 0;
	}

	/** The posture whose hit box the fighter has now; -1 when it can't be hit (down, getting up, thrown). */
	private int posture()
	{
		switch (m_state)
		{
			case STATE_DOWN:
			case STATE_KO:
			case STATE_STANDING_UP:
			case STATE_TECH:
			case STATE_THROWN:
			case STATE_THROW:
			case STATE_THROW_ESCAPE:
				return -1;
			case STATE_CROUCH:
			case STATE_GUARD_CROUCH:
			case STATE_JUMP_IN:
			case STATE_JUMP_RECOVER:
			case STATE_CRUMBLE:
				return POSTURE_CROUCH;
			case STATE_AIRBORNE:
			case STATE_JUMP_ATTACK:
			case STATE_HIT_AIR:
				return POSTURE_AIR;
			case STATE_ATTACK:
				return m_attackFromCrouch ? POSTURE_CROUCH : POSTURE_STAND;
			case STATE_GUARD_STUN:
				return m_currentAnimId == (s_stateAnimations[m_id][ANIM_GUARD_CROUCH] & 0xFF) ? POSTURE_CROUCH : POSTURE_STAND;
			default:
				return POSTURE_STAND;
		}
	}

	/** A box in world pixels {top, left, right, bottom} (and the impact id for an attack box); false when inactive. */
	public boolean getCollisionBox(int p_collisionBoxType, int p_collisionBoxIndex, int[] p_buffer, int p_bufferOffset)
	{
		int top, left, right, bottom;
		if (p_collisionBoxType == COLLISIONBOX_HITBOX)
		{
			int posture = posture();
			if (posture < 0)
			{
				// The standing box is still written so the buffer holds coordinates, but the
				// return value below reports it inactive.
				posture = POSTURE_STAND;
			}
			final short[] hitboxes = s_hitboxes[m_id];
			final int offset = posture * HITBOXES_COLLISIONBOX_DATA_LENGTH;
			top = hitboxes[offset + HITBOXES_COLLISIONBOX_TOP];
			left = hitboxes[offset + HITBOXES_COLLISIONBOX_LEFT];
			right = hitboxes[offset + HITBOXES_COLLISIONBOX_RIGHT];
			bottom = hitboxes[offset + HITBOXES_COLLISIONBOX_BOTTOM];
		}
		else if (p_collisionBoxType == COLLISIONBOX_ATTACKBOX && m_attack >= 0 && !m_attackConnected)
		{
			final short[] boxes = s_attackBoxes[m_id][m_attack];
			final int offset = p_collisionBoxIndex * ATTACKS_COLLISIONBOX_DATA_LENGTH;
			if (m_stateTimer < boxes[offset + ATTACKS_COLLISIONBOX_START] || m_stateTimer >= boxes[offset + ATTACKS_COLLISIONBOX_END])
			{
				return false;
			}
			top = boxes[offset + ATTACKS_COLLISIONBOX_TOP];
			left = boxes[offset + ATTACKS_COLLISIONBOX_LEFT];
			right = boxes[offset + ATTACKS_COLLISIONBOX_RIGHT];
			bottom = boxes[offset + ATTACKS_COLLISIONBOX_BOTTOM];
			p_buffer[p_bufferOffset + COLLISIONBOX_IMPACT_ID] = boxes[offset + ATTACKS_COLLISIONBOX_IMPACT_ID];
		}
		else
		{
			return false;
		}

		final int x = m_physicsData[PHYSICS_DATA_FP_X] >> 8;
		final int y = m_physicsData[PHYSICS_DATA_FP_Y] >> 8;
		p_buffer[p_bufferOffset + COLLISIONBOX_TOP] = y + top;
		p_buffer[p_bufferOffset + COLLISIONBOX_BOTTOM] = y + bottom;
		// Boxes are stored facing right. Facing left mirrors them around x: a box from 10 to 40 at
		// x = 100 spans 60 to 90.
		if (m_orientation > 0)
		{
			p_buffer[p_bufferOffset + COLLISIONBOX_LEFT] = x + left;
			p_buffer[p_bufferOffset + COLLISIONBOX_RIGHT] = x + right;
		}
		else
		{
			p_buffer[p_bufferOffset + COLLISIONBOX_LEFT] = x - right;
			p_buffer[p_bufferOffset + COLLISIONBOX_RIGHT] = x - left;
		}
		return p_collisionBoxType == COLLISIONBOX_ATTACKBOX || posture() >= 0;
	}

	public boolean skipPhysics()
	{
		return !m_isActive;
	}

	private void requireVelocity(int p_fpVelocityX, int p_fpVelocityY)
	{
		m_hasRequiredVelocity = true;
		m_fpRequiredVelocityX = p_fpVelocityX;
		m_fpRequiredVelocityY = p_fpVelocityY;
	}

	private void requireTrajectory(int p_type, int p_duration, int p_dx)
	{
		m_requiredTrajectory[TRAJECTORY_TYPE] = p_type;
		m_requiredTrajectory[TRAJECTORY_DELAY] = 0;
		m_requiredTrajectory[TRAJECTORY_DURATION] = p_duration;
		m_requiredTrajectory[TRAJECTORY_FP_VECTOR_X] = p_dx << 8;
		m_requiredTrajectory[TRAJECTORY_FP_VECTOR_Y] = 0;
		m_hasRequiredTrajectory = true;
	}

	public boolean getRequiredVelocity(int[] p_buffer, int p_bufferOffset)
	{
		if (!m_hasRequiredVelocity)
		{
			return false;
		}
		p_buffer[p_bufferOffset + VELOCITY_FP_X] = m_fpRequiredVelocityX;
		p_buffer[p_bufferOffset + VELOCITY_FP_Y] = m_fpRequiredVelocityY;
		// walking and dashing ask again every frame
		m_hasRequiredVelocity = false;
		return true;
	}

	public boolean getRequiredMomentum(int[] p_buffer, int p_bufferOffset)
	{
		if (!m_hasRequiredMomentum)
		{
			return false;
		}
		m_hasRequiredMomentum = false;
		p_buffer[p_bufferOffset + MOMENTUM_FP_X] = m_requiredMomentumX;
		p_buffer[p_bufferOffset + MOMENTUM_FP_Y] = m_requiredMomentumY;
		return true;
	}

	public boolean getRequiredTrajectory(int[] p_buffer, int p_bufferOffset)
	{
		if (!m_hasRequiredTrajectory)
		{
			return false;
		}
		m_hasRequiredTrajectory = false;
		System.arraycopy(m_requiredTrajectory, 0, p_buffer, p_bufferOffset, m_requiredTrajectory.length);
		return true;
	}

	public void onEnvironmentCollided(int p_collisionMask)
	{
		if ((p_collisionMask & ENVIRONMENT_GROUND) != 0)
		{
			m_isOnGround = true;
		}
	}

	public boolean isOnGround()
	{
		return m_isOnGround;
	}

	public boolean isNextToWall()
	{
		return isNearWall();
	}

	public void executeQueueState()
	{
	}

	/**
	 * Slides the fighter back after a hit or a guard. The battle fighters go through the battle's adjustments,
	 * which push the opponent instead when the fighter is against a wall.
	 */
	private void updatePushback(int p_elapsed)
	{
		if (m_fpPushback == 0)
		{
			return;
		}
		// Speeds are pixels per second in 8-bit fixed point, and elapsed is in milliseconds. At
		// 220 << 8 = 56320 and 50 ms, the step is 2816, which is 11 pixels. The step is clamped to
		// what is left, so m_fpPushback reaches exactly 0.
		int step = (int) (((long) FP_PUSHBACK_SPEED * p_elapsed) / 1000);
		if (step > Math.abs(m_fpPushback))
		{
			step = Math.abs(m_fpPushback);
		}
		final int move = m_fpPushback > 0 ? step : -step;
		m_fpPushback -= move;
		// The battle fighters go through the battle's adjustment; others are moved directly.
		if (this == GameMidlet.s_battleFighter1 || this == GameMidlet.s_battleFighter2)
		{
			GameMidlet.battleSetFighterAdjustment(this, move, 0);
		}
		else
		{
			GameMidlet.forceMovement(this, move, 0);
		}
	}

	//======================================================================
	//	DRAWING
	//======================================================================

	/** Draws the fighter from its synced state only (the versus client draws without updating). */
	private void draw()
	{
		final GTKAnim animation = s_animations[m_id][m_currentAnimId];
		if (animation == null || m_tileset == null)
		{
			return;
		}
		final int x = (m_physicsData[PHYSICS_DATA_FP_X] >> 8) - GameMidlet.s_cameraLeft;
		final int y = (m_physicsData[PHYSICS_DATA_FP_Y] >> 8) - GameMidlet.s_cameraTop;
		animation.drawInstance(m_animInstance, m_tileset, x, y, m_orientation < 0 ? 4 : 0);
	}

	/** The shadow on the ground, smaller the higher the fighter is. */
	private void drawShadow()
	{
		if (s_fightersShadowsTileset == null)
		{
			return;
		}
		final int height = (GameMidlet.s_fpGroundLevel - m_physicsData[PHYSICS_DATA_FP_Y]) >> 8;
		// One shadow step per 32 pixels of height: 0 to 31 pixels uses shadow 0, and 96 or more
		// uses the last.
		final int shadow = Math.min(s_shadows.length - 1, Math.max(0, height) / 32);
		if (s_shadows[shadow] == null)
		{
			return;
		}
		s_shadows[shadow].drawInstance(0, s_fightersShadowsTileset, (m_physicsData[PHYSICS_DATA_FP_X] >> 8) - GameMidlet.s_cameraLeft,
				(GameMidlet.s_fpGroundLevel >> 8) - GameMidlet.s_cameraTop, 0);
	}
}
