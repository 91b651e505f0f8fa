/**
 * Defines the contract between game objects and the collision and physics code that drives them,
 * plus the integer layouts both sides use to pass boxes, attacks, trajectories and impacts through
 * plain int arrays. Each group of constants is a set of offsets into one such record, and a LENGTH
 * or SIZEOF constant gives that record's stride. Buffer methods take a caller-owned array and a
 * start offset and return a boolean. onHit, onAttackConnected and onEnvironmentCollided carry
 * results back to the object. Hit and environment constants are bit flags meant to be OR-ed into
 * one int.
 */
public interface ICollidable
{
	// Collision box types
	public static final int	COLLISIONBOX_HITBOX							= 0;
	public static final int	COLLISIONBOX_ATTACKBOX						= 1;
	public static final int	COLLISIONBOX_ENVIRONMENT					= 2;

	// Collision box coords offsets
	public static final int	COLLISIONBOX_TOP							= 0;
	/**
	 * A single box is ordered as top, left, right, bottom and impact id, a five-int slice; the
	 * attack record below keeps the same fields at offsets 3 to 7.
	 */
	public static final int	COLLISIONBOX_LEFT							= 1;
	public static final int	COLLISIONBOX_RIGHT							= 2;
	public static final int	COLLISIONBOX_BOTTOM							= 3;
	public static final int	COLLISIONBOX_IMPACT_ID						= 4;

	// Attack data offsets
	public static final int	ATTACKS_ANIMATION_ID						= 0;
	public static final int	ATTACKS_COLLISIONBOX						= 1;
	public static final int	ATTACKS_TRAJECTORY							= 2;

	// Collision box offsets (for attacks)
	public static final int	ATTACKS_COLLISIONBOX_TYPE					= 0;
	/**
	 * Each attack collision box record is eight ints wide: type at 0, then START and END, then the
	 * four edges and the impact id. Record n begins at n * ATTACKS_COLLISIONBOX_DATA_LENGTH, so
	 * record 2 starts at 16.
	 */
	public static final int	ATTACKS_COLLISIONBOX_START					= 1;
	public static final int	ATTACKS_COLLISIONBOX_END					= 2;
	public static final int ATTACKS_COLLISIONBOX_TOP					= 3;
	public static final int	ATTACKS_COLLISIONBOX_LEFT					= 4;
	public static final int	ATTACKS_COLLISIONBOX_RIGHT					= 5;
	public static final int	ATTACKS_COLLISIONBOX_BOTTOM					= 6;
	public static final int	ATTACKS_COLLISIONBOX_IMPACT_ID				= 7;
	public static final int	ATTACKS_COLLISIONBOX_DATA_LENGTH			= 8;

	// Trajectory offsets (for attacks)
	public static final int	ATTACKS_TRAJECTORY_TYPE						= 0;
	/**
	 * A trajectory record holds five ints: a type from the easing constants below, then delay,
	 * duration and the x and y vector components.
	 */
	public static final int	ATTACKS_TRAJECTORY_DELAY					= 1;
	public static final int ATTACKS_TRAJECTORY_DURATION					= 2;
	public static final int ATTACKS_TRAJECTORY_FP_VECTOR_X				= 3;
	public static final int	ATTACKS_TRAJECTORY_FP_VECTOR_Y				= 4;
	public static final int	ATTACKS_TRAJECTORY_DATA_LENGTH				= 5;

	//---------------------------------------------------------
	// Offsets for hitboxes coords
	//---------------------------------------------------------
	public static final int	HITBOXES_COLLISIONBOX_START					= 0;
	/**
	 * Hitbox records drop the type and impact id of the attack layout, which leaves start, end and
	 * four edges in six ints.
	 */
	public static final int	HITBOXES_COLLISIONBOX_END					= 1;
	public static final int	HITBOXES_COLLISIONBOX_TOP					= 2;
	public static final int HITBOXES_COLLISIONBOX_LEFT					= 3;
	public static final int	HITBOXES_COLLISIONBOX_RIGHT					= 4;
	public static final int	HITBOXES_COLLISIONBOX_BOTTOM				= 5;
	public static final int	HITBOXES_COLLISIONBOX_DATA_LENGTH			= 6;

	// Offsets for physics coords (returned by getPhysicsData())
	public static final int	PHYSICS_DATA_FP_X							= 0;
	/**
	 * Five slots are laid out in this order: position x and y, velocity x and y, then weight.
	 */
	public static final int	PHYSICS_DATA_FP_Y							= 1;
	public static final int PHYSICS_DATA_FP_VELOCITY_X					= 2;
	public static final int	PHYSICS_DATA_FP_VELOCITY_Y					= 3;
	public static final int	PHYSICS_DATA_FP_WEIGHT						= 4;
	public static final int	SIZEOF_PHYSICS_DATA							= 5;

	// Trajectory indices
	public static final int	VELOCITY_FP_X								= 0;
	public static final int	VELOCITY_FP_Y								= 1;
	public static final int MOMENTUM_FP_X								= 0;
	public static final int	MOMENTUM_FP_Y								= 1;
	public static final int TRAJECTORY_TYPE								= 0;
	public static final int	TRAJECTORY_DELAY							= 1;
	public static final int TRAJECTORY_DURATION							= 2;
	public static final int TRAJECTORY_FP_VECTOR_X						= 3;
	public static final int	TRAJECTORY_FP_VECTOR_Y						= 4;

	// Trajectory easing types
	public static final int	TRAJECTORY_TYPE_NONE						= -1;
	/**
	 * NONE is -1, outside the 0 to 3 range of the easing types, so it cannot be mistaken for any
	 * of them.
	 */
	public static final int TRAJECTORY_TYPE_EASING_IN					= 0;
	public static final int TRAJECTORY_TYPE_EASING_OUT					= 1;
	public static final int	TRAJECTORY_TYPE_EASING_IN_OUT				= 2;
	public static final int	TRAJECTORY_TYPE_LINEAR						= 3;

	// Impact data indices
	public static final int	IMPACT_DATA_FORCE_FP_X						= 0;
	/**
	 * The first six slots, IMPACT_DATA_LENGTH, form the impact payload. STARTING_TIMER shares
	 * index 6 because the timer and state are appended after that payload, giving a full record of
	 * eight ints, indices 0 to 7.
	 */
	public static final int	IMPACT_DATA_FORCE_FP_Y						= 1;
	public static final int	IMPACT_DATA_BLOCK_STUN_DURATION				= 2;
	public static final int	IMPACT_DATA_HIT_STUN_DURATION				= 3;
	public static final int	IMPACT_DATA_HIT_MASK						= 4;
	public static final int	IMPACT_DATA_DAMAGE_POINTS					= 5;
	public static final int	IMPACT_DATA_LENGTH							= 6;
	public static final int	IMPACT_DATA_STARTING_TIMER					= 6;
	public static final int	IMPACT_DATA_STATE							= 7;
	public static final int	IMPACT_DATA_FULL_LENGTH						= 8;

	// Impact states
	public static final int IMPACT_DATA_STATE_HIT_IMPACT				= 0;
	public static final int IMPACT_DATA_STATE_GUARD_IMPACT				= 1;

	// Hit mask
	public static final int	HIT_MASK_HIGH								= 0x1;
	public static final int	HIT_MASK_MID								= 0x2;
	public static final int HIT_MASK_LOW								= 0x4;
	public static final int HIT_MASK_PUNCH								= 0x8;
	public static final int	HIT_MASK_KICK								= 0x10;
	public static final int	HIT_MASK_LIGHT								= 0x20;
	public static final int	HIT_MASK_STRONG								= 0x40;
	public static final int	HIT_MASK_UNBLOCKABLE						= 0x80;
	public static final int	HIT_MASK_LAUNCHER							= 0x100;
	public static final int	HIT_MASK_IS_THROW							= 0x200;
	public static final int HIT_MASK_COUNTERS_P							= 0x400;
	public static final int HIT_MASK_COUNTERS_K							= 0x800;
	public static final int HIT_MASK_COUNTERS_L							= 0x1000;
	public static final int HIT_MASK_COUNTERS_S							= 0x2000;
	public static final int HIT_MASK_LAUNCHER_COUNTER					= 0x4000;

	// Environment collision mask
	public static final int	ENVIRONMENT_CEILING							= 0x1;
	public static final int	ENVIRONMENT_WALL_LEFT						= 0x2;
	public static final int	ENVIRONMENT_WALL_RIGHT						= 0x4;
	public static final int	ENVIRONMENT_GROUND							= 0x8;

	// The actual methods
	public int[]	getPhysicsData();
	public boolean	getCollisionBox(int p_collisionBoxType, int p_collisionBoxIndex, int[] p_buffer, int p_bufferOffset);
	public int		getCollisionBoxesCount(int p_collisionBoxType);
	public boolean	skipPhysics();
	public boolean	getRequiredVelocity(int[] p_buffer, int p_bufferOffset);
	public boolean	getRequiredMomentum(int[] p_buffer, int p_bufferOffset);
	public boolean	getRequiredTrajectory(int[] p_buffer, int p_bufferOffset);
	/**
	 * onHit receives the attacker and onAttackConnected receives the receiver, each as an
	 * ICollidable.
	 */
	public int		onHit(ICollidable p_attacker, int[] p_attackData, int[] p_receivedHit);
	public void		onAttackConnected(ICollidable p_receiver, int[] p_impactData);
	public void		onEnvironmentCollided(int p_collisionMask);
	public boolean	getImpactData(int[] p_buffer, int p_bufferOffset);
	public boolean	isOnGround();
	public boolean	isNextToWall();
	public void		executeQueueState();
}
