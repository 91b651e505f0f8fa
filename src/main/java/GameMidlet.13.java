import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
    // The elapsed time used for the in-game loop updates.
    public static int s_ingameElapsedTimeClamped;
    private static ICollidable[][] s_collidableObjectArray = null;
    private static int[] s_objectsCount = null;
    private static int s_currentObject = -1;
    private static int s_currentGroupID = 0;
    private static int[] s_collisionBoxDataBuffer = null;
    private static int s_collisionBoxOffset = 0;
    private static int s_currentObjectCollisionBoxOffset = 0;
    private static int[][] s_objectDelay = null;
    private static int[][] s_objectDuration = null;
    private static int[][] s_objectTimeElapsed = null;
    private static int[][] s_objectDestinationWidth = null;
    private static int[][] s_objectDestinationHeight = null;
    private static int[][] s_objectTrajectoryType = null;
    private static int[][] s_objectTrajectoryStartX = null;
    private static int[][] s_objectTrajectoryStartY = null;
    private static int[] s_physicsData = null;
    private static int[] s_physicsColidedData = null;
    private static int[] s_physicsChangeData = null;
    private static int s_physicsOffset = 0;
    private static int[][] s_objectPos = null;
    private static int[] s_correctionBuffer = null;
    private static int[] s_impactDataBuffer = null;
    public static int s_fpGroundLevel = 0;
    public static int s_fpCeilingLevel = 0;
    public static int s_fpWallLeftLevel = 0;
    public static int s_fpWallRightLevel = 0;

    public static void initPhysics() {
        s_collidableObjectArray = new ICollidable[2][10];
        s_objectPos = new int[2][10];
        s_collisionBoxDataBuffer = new int[20];
        s_physicsChangeData = new int[20];
        s_correctionBuffer = new int[4];
        s_objectsCount = new int[2];
        s_objectDelay = new int[2][10];
        s_objectDuration = new int[2][10];
        s_objectTimeElapsed = new int[2][10];
        s_objectDestinationWidth = new int[2][10];
        s_objectDestinationHeight = new int[2][10];
        s_objectTrajectoryType = new int[2][10];
        s_objectTrajectoryStartX = new int[2][10];
        s_objectTrajectoryStartY = new int[2][10];
        s_impactDataBuffer = new int[8];

        // Start with group 0. Groups must be sequential from 0: 0,1,2,3...
        s_currentGroupID = 0;
    }

    public static void updatePhysics() {
        // Update objects physics data.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                s_objectPos[s_currentGroupID][s_currentObject] = 0xFFFFFF;
                s_physicsData = s_collidableObjectArray[s_currentGroupID][s_currentObject].getPhysicsData();

                if (!s_collidableObjectArray[s_currentGroupID][s_currentObject].skipPhysics() && s_physicsData != null) {
                    // Update objects state. Apply gravity if object is in the air.
                    if (s_physicsData[1] < s_fpGroundLevel) {
                        applyGravity();
                    }
                    else {
                        // If no trajectory is running, stop the object.
                        if (s_objectTrajectoryType[s_currentGroupID][s_currentObject] == -1) {
                            // Reset physical properties.
                            s_physicsData[2] = 0;
                            s_physicsData[3] = 0;
                        }
                    }

                    // Apply the required velocity only when the object is on the ground.
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredVelocity(s_physicsChangeData, s_physicsOffset)) {
                        if (s_physicsData[1] == s_fpGroundLevel) {
                            applyVelocity(s_physicsChangeData, s_physicsOffset);
                        }
                    } // Momentum cancels any trajectory; otherwise a new trajectory may start.
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredMomentum(s_physicsChangeData, s_physicsOffset)) {
                        applyMomentum(s_physicsChangeData, s_physicsOffset);
                        // No more trajectory is needed.
                        s_objectTrajectoryType[s_currentGroupID][s_currentObject] = -1;
                    } else if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getRequiredTrajectory(s_physicsChangeData, s_physicsOffset)) {
                        applyTrajectory(s_physicsChangeData, s_physicsOffset);
                    }

                    // Make the moves. Take accumulated force and apply. Also collide with any kind of limit.
                    makeMoves();

                    // Update the collision variable of the object.
                    if (s_physicsData[1] == s_fpGroundLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 1;
                    }
                    if (s_physicsData[1] == s_fpCeilingLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 2;
                    }
                    if (s_physicsData[0] == s_fpWallLeftLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 4;
                    }
                    if (s_physicsData[0] == s_fpWallRightLevel) {
                        s_objectPos[s_currentGroupID][s_currentObject] ^= 8;
                    }
                }
            }
        }

        // Perform physics correction.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                s_physicsData = s_collidableObjectArray[s_currentGroupID][s_currentObject].getPhysicsData();

                if (s_physicsData != null) {
                    for (int i = 0; i < s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBoxesCount(0); ++i) {
                        if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBox(0, i, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            // Find the offset of the current collision box.
                            s_currentObjectCollisionBoxOffset = s_collisionBoxOffset;

                            // Find the offset of the other collision box.
                            s_collisionBoxOffset += 5;
                            // Detect hits and perform physics correcton.
                            makeAdjustments(s_correctionBuffer);

                            // Restore the offset of the buffer.
                            s_collisionBoxOffset -= 5;
                        }
                    }
                }
            }
        }

        s_trowQueuePosition = -1;

        // Perform hit detection.
        for (s_currentGroupID = 0; s_currentGroupID < 2; ++s_currentGroupID) {
            for (s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; ++s_currentObject) {
                for (int i = 0; i < s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBoxesCount(1); ++i) {
                    if (s_collidableObjectArray[s_currentGroupID][s_currentObject].getCollisionBox(1, i, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                        // Find the offset of the current collision box.
                        s_currentObjectCollisionBoxOffset = s_collisionBoxOffset;

                        // Find the offset of the other collision box.
                        s_collisionBoxOffset += 5;
                        // Detect hits.
                        detectHits(true);

                        // Restore the offset of the buffer.
                        s_collisionBoxOffset -= 5;
                    }
                }
            }
        }

        // Without a throw impact, resolve every queued impact.
        if (s_trowQueuePosition == -1) {
            for (int i = 0; i < s_lastImactOffset; i += IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH) {
                s_impactDataBuffer[0] = s_impactsQueue[i + 0];
                s_impactDataBuffer[1] = s_impactsQueue[i + 1];
                s_impactDataBuffer[2] = s_impactsQueue[i + 2];
                s_impactDataBuffer[3] = s_impactsQueue[i + 3];
                s_impactDataBuffer[4] = s_impactsQueue[i + 4];
                s_impactDataBuffer[5] = s_impactsQueue[i + 5];
                s_impactDataBuffer[6] = s_impactsQueue[i + 6];
                s_impactDataBuffer[7] = s_impactsQueue[i + 7];

                s_correctionBuffer[0] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT];
                s_correctionBuffer[1] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP];
                s_correctionBuffer[2] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT];
                s_correctionBuffer[3] = s_impactsQueue[i + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM];

                // Notify the collided objects that they have collide.
                s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_OBJECT_ID]]
                        .onHit(s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_OBJECT_ID]],
                        s_impactDataBuffer, s_correctionBuffer);

                // Notify the attacking objects that they have connected with another object.
                s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_ATTACKING_OBJECT_ID]]
                        .onAttackConnected(s_collidableObjectArray[s_impactsQueue[i + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[i + IMPACT_QUEUE_OBJECT_ID]],
                        s_impactDataBuffer);
            }
            s_lastImactOffset = 0;
        } else { // Resolve only the throw impact.
            s_impactDataBuffer[0] = s_impactsQueue[s_trowQueuePosition + 0];
            s_impactDataBuffer[1] = s_impactsQueue[s_trowQueuePosition + 1];
            s_impactDataBuffer[2] = s_impactsQueue[s_trowQueuePosition + 2];
            s_impactDataBuffer[3] = s_impactsQueue[s_trowQueuePosition + 3];
            s_impactDataBuffer[4] = s_impactsQueue[s_trowQueuePosition + 4];
            s_impactDataBuffer[5] = s_impactsQueue[s_trowQueuePosition + 5];
            s_impactDataBuffer[6] = s_impactsQueue[s_trowQueuePosition + 6];
            s_impactDataBuffer[7] = s_impactsQueue[s_trowQueuePosition + 7];

            s_correctionBuffer[0] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT];
            s_correctionBuffer[1] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP];
            s_correctionBuffer[2] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT];
            s_correctionBuffer[3] = s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM];

            // Notify the collided objects that they have collide.
            s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_OBJECT_ID]]
                    .onHit(s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_OBJECT_ID]],
                    s_impactDataBuffer, s_correctionBuffer);

            // Notify the attacking objects that they have connected with another object.
            s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_ATTACKING_OBJECT_ID]]
                    .onAttackConnected(s_collidableObjectArray[s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_GROUP_ID]][s_impactsQueue[s_trowQueuePosition + IMPACT_QUEUE_OBJECT_ID]],
                    s_impactDataBuffer);
            s_lastImactOffset = 0;
        }
    }
    private static int s_lastImactOffset = 0;
    private static int s_trowQueuePosition = -1;

    /**
     * Layout of one impact in the queue: impact data at 0-7, collision boundaries at 8-11, then the group and object ids
     * of the hit object and of the attacking object.
     */
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT = 8;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP = 9;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT = 10;
    private static final int IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM = 11;
    private static final int IMPACT_QUEUE_GROUP_ID = 12;
    private static final int IMPACT_QUEUE_OBJECT_ID = 13;
    private static final int IMPACT_QUEUE_ATTACKING_GROUP_ID = 14;
    private static final int IMPACT_QUEUE_ATTACKING_OBJECT_ID = 15;
    private static final int IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH = 16;
    // Each impact needs IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH entries in the impact queue.
    private static int[] s_impactsQueue = new int[IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH * 50];
    public static int s_cameraTop = 0;
    public static int s_cameraLeft = 0;
    public static int s_cameraRight = 0;
    public static int s_cameraBottom = 0;
    public static int s_cameraWidth = 0;
    public static int s_cameraHeight = 0;
    public static int s_cameraFpPosX = 0;
    public static int s_cameraFpPosY = 0;
    private static int s_cameraFpDestPosX = 0;
    private static int s_cameraFpDestPosY = 0;

    private static void addImpactToQueue(int[] p_impactData, int[] p_collisionBoundaries, int p_groupID, int p_objectID, int p_attackingGroupID, int p_attackingObjectID) {
        s_impactsQueue[s_lastImactOffset + 0] = p_impactData[0];
        s_impactsQueue[s_lastImactOffset + 1] = p_impactData[1];
        s_impactsQueue[s_lastImactOffset + 2] = p_impactData[2];
        s_impactsQueue[s_lastImactOffset + 3] = p_impactData[3];
        s_impactsQueue[s_lastImactOffset + 4] = p_impactData[4];
        s_impactsQueue[s_lastImactOffset + 5] = p_impactData[5];
        s_impactsQueue[s_lastImactOffset + 6] = p_impactData[6];
        s_impactsQueue[s_lastImactOffset + 7] = p_impactData[7];

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_LEFT] = p_collisionBoundaries[0];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_TOP] = p_collisionBoundaries[1];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_RIGHT] = p_collisionBoundaries[2];
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_COLLISION_BOUNDARIES_BOTTOM] = p_collisionBoundaries[3];

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_GROUP_ID] = p_groupID;
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_OBJECT_ID] = p_objectID;

        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_ATTACKING_GROUP_ID] = p_attackingGroupID;
        s_impactsQueue[s_lastImactOffset + IMPACT_QUEUE_ATTACKING_OBJECT_ID] = p_attackingObjectID;

        // Remember the position of a throw impact.
        if ((s_impactsQueue[s_lastImactOffset + 4] & 0x200) != 0) {
            s_trowQueuePosition = s_lastImactOffset;
        }

        s_lastImactOffset += IMPACT_QUEUE_SINGLE_IMPACT_DATA_LENGTH;
    }

    private static void detectHits(boolean p_isCollisonBox) {
        int detectedConflictType = 0;
        boolean hitDetected = false;

        for (int k = 0; k < 2; ++k) {
            if (k != s_currentGroupID) {
                for (int i = 0; i < s_objectsCount[k]; ++i) {
                    s_physicsColidedData = s_collidableObjectArray[k][i].getPhysicsData();

                    for (int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(0); ++j) {
                        if (s_collidableObjectArray[k][i].getCollisionBox(0, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            detectedConflictType = detectConflict(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]);

                            if (detectedConflictType != 0) {
                                // Get impaction data from current attacking collision box.
                                s_collidableObjectArray[s_currentGroupID][s_currentObject].getImpactData(s_impactDataBuffer,
                                        s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 4]);

                                getCollisionBoundaries(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 0],
                                        s_correctionBuffer);

                                if (!hitDetected) {
                                    addImpactToQueue(s_impactDataBuffer, s_correctionBuffer, k, i, s_currentGroupID, s_currentObject);
                                    hitDetected = true;
                                }
                            }
                        }
                    }

                    for (int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(1); ++j) {
                        if (s_collidableObjectArray[k][i].getCollisionBox(1, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) {
                            detectedConflictType = detectConflict(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]);

                            if (detectedConflictType != 0) {
                                // Get impaction data from current attacking collision box.
                                s_collidableObjectArray[s_currentGroupID][s_currentObject].getImpactData(s_impactDataBuffer,
                                        s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 4]);

                                getCollisionBoundaries(s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
                                        s_collisionBoxDataBuffer[s_collisionBoxOffset + 0],
                                        s_correctionBuffer);

                                if (!hitDetected) {
                                    addImpactToQueue(s_impactDataBuffer, s_correctionBuffer, k, i, s_currentGroupID, s_currentObject);
                                    hitDetected = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void applyGravity() {
        s_physicsData[3] = (int) (s_physicsData[3] + (35840L * s_physicsData[4] >> 8) * s_ingameElapsedTimeClamped / 1000L);
    }

    private static void applyVelocity(int[] p_velocityBuffer, int p_offset) {
        s_physicsData[2] = p_velocityBuffer[p_offset + 0];
        s_physicsData[3] = p_velocityBuffer[p_offset + 1];
    }

    private static void applyMomentum(int[] p_momentumBuffer, int p_offset) {
        s_physicsData[2] = (int) (((long) p_momentumBuffer[p_offset + 0] << 8) / s_physicsData[4]);
        s_physicsData[3] = (int) (((long) p_momentumBuffer[p_offset + 1] << 8) / s_physicsData[4]);
    }

    private static void applyTrajectory(int[] p_trajectoryBuffer, int p_offset) {
        // Reset timeElapsed.
        s_objectTimeElapsed[s_currentGroupID][s_currentObject] = 0;
        // Copy the data.
        s_objectDelay[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 1];
        s_objectDuration[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 2];
        s_objectDestinationWidth[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 3];
        s_objectDestinationHeight[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 4];
        // Trajectory type
        s_objectTrajectoryType[s_currentGroupID][s_currentObject] = p_trajectoryBuffer[p_offset + 0];

        // Start point.
        s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] = s_physicsData[0];
        s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] = s_physicsData[1];
    }

    private static void makeMoves() {
        // Add velocity to position.
        s_physicsData[0] += (s_physicsData[2] * s_ingameElapsedTimeClamped) / 1000;
        s_physicsData[1] += (s_physicsData[3] * s_ingameElapsedTimeClamped) / 1000;

        if (s_objectTrajectoryType[s_currentGroupID][s_currentObject] != -1) {
            if (s_objectDelay[s_currentGroupID][s_currentObject] > 0) {
                s_objectDelay[s_currentGroupID][s_currentObject] -= s_ingameElapsedTimeClamped;
            }
            else {
                // Increment the trajectory time.
                s_objectTimeElapsed[s_currentGroupID][s_currentObject] = Math.min(s_objectTimeElapsed[s_currentGroupID][s_currentObject] + s_ingameElapsedTimeClamped, s_objectDuration[s_currentGroupID][s_currentObject]);

                long delta = 0;
                // Calculate the new delta value.
                switch (s_objectTrajectoryType[s_currentGroupID][s_currentObject]) {
                    case 0:
                        delta = cubicEaseIn(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case 1:
                        delta = cubicEaseOut(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case 2:
                        delta = easyInOut(s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8, s_objectDuration[s_currentGroupID][s_currentObject] << 8);
                        break;
                    case 3:
                        delta = ((s_objectTimeElapsed[s_currentGroupID][s_currentObject] << 8) / s_objectDuration[s_currentGroupID][s_currentObject]);
                        break;
                    default:
                        break;
                }

                // Reset the trajectory type if time has elapsed.
                if (s_objectTimeElapsed[s_currentGroupID][s_currentObject] == s_objectDuration[s_currentGroupID][s_currentObject]) {
                    s_objectTrajectoryType[s_currentGroupID][s_currentObject] = -1;
                }

                // Update position from start point.
                s_physicsData[0] = s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] + (int) ((delta * s_objectDestinationWidth[s_currentGroupID][s_currentObject]) >> 8);
                // If trajectory is defined vertically then apply the height.
                if (s_objectDestinationHeight[s_currentGroupID][s_currentObject] != 0) {
                    s_physicsData[1] = s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] - (int) ((delta * s_objectDestinationHeight[s_currentGroupID][s_currentObject]) >> 8);
                }
            }
        }
        // "Constraint" position to the environment.
        if (s_physicsData[1] > s_fpGroundLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(8);

            s_physicsData[1] = s_fpGroundLevel;
            // Reset physical properties.
            s_physicsData[2] = 0;
            s_physicsData[3] = 0;
        } else if (s_physicsData[1] < s_fpCeilingLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(1);

            s_physicsData[1] = s_fpCeilingLevel;
            s_physicsData[3] = 0;
        }

        if (s_physicsData[0] < s_fpWallLeftLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(2);

            s_physicsData[0] = s_fpWallLeftLevel;
            s_physicsData[2] = 0;
        } else if (s_physicsData[0] > s_fpWallRightLevel) {
            s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(4);

            s_physicsData[0] = s_fpWallRightLevel;
            s_physicsData[2] = 0;
        }
    }
}
