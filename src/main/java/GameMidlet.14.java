import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
	
    /* -------------------------------------------------------------------
     * ---------------------------PHYSICS---------------------------------
     * ------------------------------------------------------------------- */
    private static ICollidable [][] s_collidableObjectArray = null;
    private static int [] s_objectsCount = null;
    
    private static int s_currentObject 		= -1;
    private static int s_currentGroupID   	= 0;
    
    private static int [] s_collisionBoxDataBuffer = null;
    private static int s_collisionBoxOffset = 0;
    private static int s_currentObjectCollisionBoxOffset = 0;
    
    private static int [][] s_objectTrajectoryType = null;
    private static int [][] s_objectTrajectoryStartX = null;
    private static int [][] s_objectTrajectoryStartY = null;
    
    private static int [] s_physicsData = null;
    private static int [] s_physicsColidedData = null;
    private static int [] s_physicsChangeData = null;
    
    private static int [][] s_objectPos = null;
    
    private static int [] s_correctionBuffer = null;
    
    public static int s_fpGroundLevel   = 0;                                       
    public static int s_fpCeilingLevel    = 0;                                          
    public static int s_fpWallLeftLevel     = 0;                                           
    public static int s_fpWallRightLevel    = 0;
    
    private static boolean makeAdjustments(int [] p_outputBuffer)
    {
        boolean isCurrentObjectColided = false;

    	int detectedConflictType = 0;
    	
        for (int k = s_currentGroupID + 1; k < 2; k++) 
        {           
        	for(int i=0; i< s_objectsCount[k]; i++)
        	{
        		s_physicsColidedData = s_collidableObjectArray[k][i].getPhysicsData();
        		
            	for(int j = 0; j < s_collidableObjectArray[k][i].getCollisionBoxesCount(0); j++)
            	{
            		if(s_collidableObjectArray[k][i].getCollisionBox(0, j, s_collisionBoxDataBuffer, s_collisionBoxOffset)) 
            		{
            			detectedConflictType = detectConflict(
            				s_collisionBoxDataBuffer[s_collisionBoxOffset + 1],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 3],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 2],
            			    s_collisionBoxDataBuffer[s_collisionBoxOffset + 0]
            			);
            				            			
            			if(makeCorrection(detectedConflictType, p_outputBuffer, k, i)) 
            				applyAdjustment(p_outputBuffer, k, i);
                	}
            	}
        	}
        }
        
        return isCurrentObjectColided;
    }
    
    private static void applyAdjustment(int[] p_inBuffer, int p_colidedObjectGroupId, int p_colidedObjectId)
    {
        s_physicsData[0] += p_inBuffer[0] << 8;
        s_physicsData[1] += p_inBuffer[1] << 8;
        
		if (s_objectTrajectoryType[s_currentGroupID][s_currentObject]!= -1)
		{
			s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] += p_inBuffer[0] << 8;
			s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] += p_inBuffer[1] << 8;			
		}
		
		if (s_objectTrajectoryType[p_colidedObjectGroupId][p_colidedObjectId]!= -1)
		{
			s_objectTrajectoryStartX[p_colidedObjectGroupId][p_colidedObjectId] += p_inBuffer[2] << 8;
			s_objectTrajectoryStartY[p_colidedObjectGroupId][p_colidedObjectId] += p_inBuffer[3] << 8;			
		}
		
        if(s_physicsData[1] > s_fpGroundLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(8);
        	s_physicsData[1] = s_fpGroundLevel;
        	s_physicsData[2] = 0;
        	s_physicsData[3] = 0;
        }
        else if(s_physicsData[1] < s_fpCeilingLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(1);
        	s_physicsData[1] = s_fpCeilingLevel;
        	s_physicsData[3] = 0;
        }
        
        if(s_physicsData[0] < s_fpWallLeftLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(2);
        	s_physicsData[0] = s_fpWallLeftLevel;
        	s_physicsData[2] = 0;
        }
        else if(s_physicsData[0] > s_fpWallRightLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(4);
        	s_physicsData[0] = s_fpWallRightLevel;
        	s_physicsData[2] = 0;
        }
                
        s_physicsColidedData[0] += p_inBuffer[2] << 8;
        s_physicsColidedData[1] += p_inBuffer[3] << 8;
        
        if(s_physicsColidedData[1] > s_fpGroundLevel)
        {
        	s_physicsColidedData[1] = s_fpGroundLevel;
        	s_physicsColidedData[2] = 0;
        	s_physicsColidedData[3] = 0;
        }
        else if(s_physicsColidedData[1] < s_fpCeilingLevel)
        {
        	s_physicsColidedData[1] = s_fpCeilingLevel;
        	s_physicsColidedData[3] = 0;
        }
        
        if(s_physicsColidedData[0] < s_fpWallLeftLevel)
        {
        	s_physicsColidedData[0] = s_fpWallLeftLevel;
        	s_physicsColidedData[2] = 0;
        }
        else if(s_physicsColidedData[0] > s_fpWallRightLevel)
        {
        	s_physicsColidedData[0] = s_fpWallRightLevel;
        	s_physicsColidedData[2] = 0;
        }
    }

    private static boolean makeCorrection(int p_detection, int [] p_outputBuffer, int p_testedObjectGroup, int p_testedObjectId)
    {
    	boolean hasAnyObjectMoved = false;
    	
        p_outputBuffer[0] = 0;
        p_outputBuffer[1] = 0;
        p_outputBuffer[2] = 0;
        p_outputBuffer[3] = 0;

        switch(p_detection)
        {
            case 1:
            	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - 1;
                                    
            	if((s_objectPos[p_testedObjectGroup][p_testedObjectId] ^ 1) == 1)
            		p_outputBuffer[1] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3];
            	
                hasAnyObjectMoved = true;
                break;

            case 2:
            	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] + 1;
                
            	if((s_objectPos[p_testedObjectGroup][p_testedObjectId] ^ 1) == 1)
            		p_outputBuffer[1] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3];
            	
            	hasAnyObjectMoved = true;
                break;

            case 4:
                if( (s_objectPos[s_currentGroupID][s_currentObject] & 8) == 8 &&
                    (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 4) == 4)
                {
                	p_outputBuffer[0] = (s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]) >> 1;
                    p_outputBuffer[0] = p_outputBuffer[0] + 1;
                    p_outputBuffer[2] = (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2]) >> 1;
                    p_outputBuffer[2] = p_outputBuffer[2] - 1;
                }
                else if( (s_objectPos[s_currentGroupID][s_currentObject] & 8) == 8)
                {
                	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] -  s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] + 1;
                }
                else if( (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 4) == 4)
                {
                	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] - 1;
                }
                
                hasAnyObjectMoved = true;
                break;

            case 3:
                if( (s_objectPos[s_currentGroupID][s_currentObject] & 4) == 4 && 
                    (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 8) == 8)
                {
                	p_outputBuffer[0] = (s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2]) >> 1;
                    p_outputBuffer[0] = p_outputBuffer[0] - 1;
                    p_outputBuffer[2] = (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1]) >> 1;
                    p_outputBuffer[2] = p_outputBuffer[2] + 1;
                
                }
                else if( (s_objectPos[s_currentGroupID][s_currentObject] & 4) == 4)
                {
                	p_outputBuffer[0] = s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - 1;
                }
                else if( (s_objectPos[p_testedObjectGroup][p_testedObjectId] & 8) == 8)
                {
                	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] + 1;
                }
                
                hasAnyObjectMoved = true;
                break;

            case 5:
            	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 1] + 1;
            	
            	if((s_objectPos[p_testedObjectGroup][s_currentObject] ^ 1) == 1)
            		p_outputBuffer[3] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 3];
            	
                
                hasAnyObjectMoved = true;
                break;

            case 6:
            	p_outputBuffer[2] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 2] - 1;
            	
            	if((s_objectPos[s_currentGroupID][s_currentObject] ^ 1) == 1)
            		p_outputBuffer[3] = s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_collisionBoxOffset + 3];
            	
                
                hasAnyObjectMoved = true;
                break;
        }
        
        return hasAnyObjectMoved;
    }


    // Classifies the overlap of the current object's box with the given box; 0 means no overlap
    private static int detectConflict(int p_left, int p_bottom, int p_right, int p_top)
    {
        if( s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_right && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] > p_left || 
            s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] < p_left)
        {
            if( s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] > p_top || 
                s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] > p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top)
            {
                if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top + ((p_bottom - p_top) >> 2))
                {
                    return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? 2 : 1;
                }
                else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] > p_bottom - ((p_bottom - p_top) >> 2))
                {
                    return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? 6 : 5;                    
                }
                return (s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] + s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] > p_right + p_left) ? 4 : 3;                    

            }
        }
        return 0;
    }

    private static void getCollisionBoundaries(int p_left, int p_bottom, int p_right, int p_top, int [] p_outputBuffer)
    {
        int width = 0;
        int height = 0;

           if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] > p_left && s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_left)
            width = Math.min(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - p_left, p_right - p_left);
        else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1] < p_right)
            width = Math.min(p_right - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1], s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]);

           if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] < p_bottom)
            height = Math.min(p_bottom - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0], p_bottom - p_top);
        else if(s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3] < p_top)
            height = Math.min(p_top - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3], s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0] - s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3]);
        
        int x = Math.min(p_left, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 2]);
        int x2 = Math.min(p_right, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 1]);
        
        int y = Math.max(p_top, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 3]);
        int y2 = Math.max(p_bottom, s_collisionBoxDataBuffer[s_currentObjectCollisionBoxOffset + 0]);
        
        if(x2 > x)
            x = x2;
        if(y2 < y)
            y = y2;
        
        p_outputBuffer[0] = y; 
        p_outputBuffer[3] = y + height; 
        p_outputBuffer[1] = x; 
        p_outputBuffer[2] = x + width;        
    }

    public static void drawPhysics()
    {
    }

    public static void cleanupPhysics()
    {
        s_collidableObjectArray = null;
        
        s_collisionBoxDataBuffer = null;        
        s_physicsChangeData = null;
        s_objectPos = null;
        
        s_correctionBuffer = null;    
    }
    
    public static void forceMovement(ICollidable p_forceMovedObject, int p_fpVectorX, int p_fpVectorY)
    {
		boolean isObjectFound = false;
		    
    	s_physicsData = p_forceMovedObject.getPhysicsData();
    	
        s_physicsData[0] += p_fpVectorX;
        s_physicsData[1] += p_fpVectorY;

        for(s_currentGroupID = 0; s_currentGroupID < 2; s_currentGroupID++)
    	{
    		for(s_currentObject = 0; s_currentObject < s_objectsCount[s_currentGroupID]; s_currentObject++)
    		{
    			if ( s_collidableObjectArray[s_currentGroupID][s_currentObject].equals(p_forceMovedObject) )
    			{
    				isObjectFound = true;
    				break;
    			}
    		}
    		if (isObjectFound)
    			break;
    	}

		if (!isObjectFound)
			return;

    	
        
		if (s_objectTrajectoryType[s_currentGroupID][s_currentObject]!= -1)
		{
			s_objectTrajectoryStartX[s_currentGroupID][s_currentObject] += p_fpVectorX;
			s_objectTrajectoryStartY[s_currentGroupID][s_currentObject] += p_fpVectorY;			
		}
		
        if(s_physicsData[1] > s_fpGroundLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(8);
        	s_physicsData[1] = s_fpGroundLevel;
        }
        else if(s_physicsData[1] < s_fpCeilingLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(1);
        	s_physicsData[1] = s_fpCeilingLevel;
        }
        
        if(s_physicsData[0] < s_fpWallLeftLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(2);
        	s_physicsData[0] = s_fpWallLeftLevel;
        }
        else if(s_physicsData[0] > s_fpWallRightLevel)
        {
        	s_collidableObjectArray[s_currentGroupID][s_currentObject].onEnvironmentCollided(4);
        	s_physicsData[0] = s_fpWallRightLevel;
        }
    }
    
    public static void addCollidable(ICollidable p_collidableObject, int p_groupID)
    {    	    	
		if(s_objectsCount[p_groupID] > 10)
			return;    	

		s_objectTrajectoryType[p_groupID][s_objectsCount[p_groupID]] = -1;    	   
    	s_collidableObjectArray[p_groupID][s_objectsCount[p_groupID]++] = p_collidableObject;
    }
     
    
    public static void removeCollidable(ICollidable p_collidableObject, int p_groupID)
    {
    	for(int i=0; i<s_objectsCount[p_groupID]; i++ )
    		if ( s_collidableObjectArray[p_groupID][i].equals(p_collidableObject) )
    		{
    			if(i < --s_objectsCount[p_groupID])
    				s_collidableObjectArray[p_groupID][i] = s_collidableObjectArray[p_groupID][s_objectsCount[p_groupID]];
    		}
    }    
    
    //--------------CAMERA-------------------------
    // camera movement and scrolling
    
    public static int s_cameraWidth;
    public static int s_cameraHeight;
    private static int s_cameraFpDestPosX;
    private static int s_cameraFpDestPosY;
    
    private static int s_fpCameraVelocity = ( 1 << 10);
    public static int[] s_cameraTrackingCoords;
    public static int s_cameraTrackingOffsetX;
    public static int s_cameraTrackingOffsetY;
    
    public static boolean s_cameraTrackingEnabled;
    
    public static int s_viewportWidth;
    public static int s_viewportHeight;
    
    public static int s_cameraBehavior;
    public static final int CAMERA_BEHAVIOR_CENTER = 0;
    public static final int CAMERA_BEHAVIOR_23_UP = 1;
    public static final int CAMERA_BEHAVIOR_23_DOWN = 2;
    
    public static int CAMERA_SHAKE_TIMER_X		= 0;
    public static int CAMERA_SHAKE_TIMER_Y		= 0;
    public static int CAMERA_SHAKE_STARTING_WIDTH = 0;
    
    public static int CAMERA_SHAKE_X				= 0;
    public static int CAMERA_SHAKE_Y				= 0;
    public static int CAMERA_SHAKE_STARTING_HEIGHT= 50;
    
    public static void initCamera()
    {
        s_cameraWidth = s_viewportWidth;
        s_cameraHeight = s_viewportHeight;
    }
    
    
    public static void setCameraDestination(int p_fpCameraDestX, int p_fp_CameraDestY)
    {
        s_cameraFpDestPosX = p_fpCameraDestX;
        s_cameraFpDestPosY = p_fp_CameraDestY;
    }
    

    //----------BATTLE-----------------
    public static int s_battleFighter1Id;
    public static int s_battleFighter2Id;
    
    public static int s_battleFighter1OutfitId;
    public static int s_battleFighter2OutfitId;
    
    public static int s_battleBackgroundId;
    
    public static int s_battleRoundsToWin;
    public static int s_battleMaxTimer;
    
    public static boolean s_isBattleTimerActivated;
    
    public static TKFighter s_battleFighter1;
    public static TKFighter s_battleFighter2;
    
    //won rounds
    public static int s_battleFighter1WonRounds;
    public static int s_battleFighter2WonRounds;
    
    //timing
    public static int s_battleTotalElapsedTime;
    public static int s_battleElapsedTimeClamped;
    
    public static int s_battleTimer;
    
    //gamestate control
    public static boolean s_battleIsOver;
    public static boolean s_backgroundFlashingToggle = false;
    
    //tilesets for hud
    public static AALTileset s_battleTilesetHudGreen;
    public static AALTileset s_battleTilesetHudRed;
}
