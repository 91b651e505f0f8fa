public class TKFighter implements ICollidable
{
	public static int s_currentKeymap;
	public static AALTileset s_fightersShadowsTileset;

	public int[] m_physicsData = new int[SIZEOF_PHYSICS_DATA];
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

	public static void initPool() {}
	public static void cleanupPool() {}
	public static TKFighter createFighter(int p_fighterId, int p_x, int p_y, int p_outfitId) { return null; }
	public static void updateFighters() {}
	public static void drawFighters() {}
	public void initState(int p_state) {}
	public void resetState() {}
	public void resetAttackBuffer() {}
	public boolean hasAnimationStopped() { return false; }
	public boolean isInPossibleGuardState() { return false; }
	public int getTekkenKey() { return -1; }

	public int[] getPhysicsData() { return m_physicsData; }
	public boolean getCollisionBox(int p_collisionBoxType, int p_collisionBoxIndex, int[] p_buffer, int p_bufferOffset) { return false; }
	public int getCollisionBoxesCount(int p_collisionBoxType) { return 0; }
	public boolean skipPhysics() { return false; }
	public boolean getRequiredVelocity(int[] p_buffer, int p_bufferOffset) { return false; }
	public boolean getRequiredMomentum(int[] p_buffer, int p_bufferOffset) { return false; }
	public boolean getRequiredTrajectory(int[] p_buffer, int p_bufferOffset) { return false; }
	public int onHit(ICollidable p_attacker, int[] p_attackData, int[] p_receivedHit) { return 0; }
	public void onAttackConnected(ICollidable p_receiver, int[] p_impactData) {}
	public void onEnvironmentCollided(int p_collisionMask) {}
	public boolean getImpactData(int[] p_buffer, int p_bufferOffset) { return false; }
	public boolean isOnGround() { return m_isOnGround; }
	public boolean isNextToWall() { return false; }
	public void executeQueueState() {}
}
