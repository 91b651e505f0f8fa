import mcloud.sik.hiscores.HighscoreResult;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore {
	
	///////////////////////// Input Fields /////////////////////////////
	
	public static int s_outgameState;
	public static int s_ingameState;
	
	public static int s_previousItemSelected = -1;
	public static int s_previousPreviousItemSelected = -1;
	
	public static int[][] 		s_highscores;
	public static String[][] 	s_highscoresInitials;
	public static int 			s_highscoreCurrentSelectedItem;
	public static int 			s_highscoreState;
	public static int 			s_highscorePreviousState;
	public static int 			s_highscoreCurrentTable;
	
	public static String 		s_highscoreWapLink = null;
	
	public static int[] 					s_mainMenuItems;
	
    public static HighscoreResult[]		s_highScoreResultArray;
	public static String[][] 				s_formattedHighScoreResult;
    
	public static byte[] s_highscoreName;
	public static int s_higscoresCurrentLetter;
	
	/** Name entry letter state */
	public static int	s_currentLetter;
	public static int	s_currentLetterStatus;
	public static int	s_currentLetterCode;
    public static int	s_currentLetterTimer;
    
    /** Mode scores, converted to reward money */
    public static int s_currentArcadeModeScore;
    public static int s_currentForceModeScoreBonus;
    public static int s_currentStoryModeTimeScore;

    /** Tileset for HS table drawing */
    public static AALTileset	s_highscoreTableTileset;
    
    public static int s_viewportWidth;
    public static int s_viewportHeight;
    public static int s_viewportCenterY;
    
	public static void formatHighScore() {
		if(s_highScoreResultArray != null) {
			
			int hsLength = s_highScoreResultArray.length;
	        s_formattedHighScoreResult = new String[hsLength][3];
	        for (int i = 0; i < hsLength; i++) {
	            s_formattedHighScoreResult[i][0] = s_highScoreResultArray[i].getPlace() + "";
	            s_formattedHighScoreResult[i][1] = s_highScoreResultArray[i].getName();
	            s_formattedHighScoreResult[i][2] = s_highScoreResultArray[i].getScore() + "";
	        }
		}
	}
	
	/*-----------------------------*!
	   HS
	!*------------------------------*/
    
	/**
	 * Switches the highscore screen to the given state and sets up its frame and softkeys.
	 */
	public static void initHighScoreState(int newState) {

		/* Set default frame area - in case of scrollable dialog */
		initScrollableFrame(456, 0, 140, 10, s_viewportWidth - 20, s_viewportHeight / 2);		
		
		/* Cleanup */
		highscoreCleanupState();
		
		// set new state of the high score
		s_highscoreState = newState;

		switch (s_highscoreState) {
		case 0:
			
			if(s_mainMenuItems.length == 1) {
				
				if(s_previousItemSelected != -1) {
					initMenuState(s_previousItemSelected);
					s_previousItemSelected = s_previousPreviousItemSelected;
					s_previousPreviousItemSelected = -1;
					return;
				}
				else {
					initMenuState(0);
				}
			}

			setSoftkey(0, true);
			setSoftkey(1, false);
			
			s_highscoreCurrentSelectedItem = 0;
			s_highscorePreviousState = -1;
			break;

		case 1:
			s_highscoreCurrentTable = 0;
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 2:
			setSoftkey(0, true);
			setSoftkey(1, false);
			break;

		case 3:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 4:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		case 5:
			
			// open the WAP highscore link
			initScrollableFrame(613, 0, 140, 10, s_viewportWidth - 20, s_viewportHeight / 2);
			AALMidlet.platformRequest(s_highscoreWapLink, true);
			break;
			
		case 6:
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;
			
		case 7:
			
			////////////////////////// Edit name ///////////////////////////////
			
			s_higscoresCurrentLetter = 0;
			s_currentLetter = -1;
			s_currentLetterStatus = -1;
			s_currentLetterCode = -1;
            s_currentLetterTimer = 0;
            
            if(s_highscoreName[0] >= 0 && s_highscoreName[0] < (EDIT_NAME_POS_CHAR.length - 1)) {
            	setSoftkey(0, true);
            }
            else {
            	setSoftkey(-1, true);
            }
            
			setSoftkey(1, false);
						
			break;

		case 8:
			
			s_highscoreCurrentTable = 0;
			
			formatHighScore();
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;
			
		case 9:
			
			// reward money from the score of the played mode
			s_higscoresCurrentLetter = 0;
			setSoftkey(-1, true);
			setSoftkey(1, false);
			
			switch(s_ingameState) {
	    		case 0:
	    			rewardAddMoney(s_currentArcadeModeScore / 10);
	    			rmsSaveData();
	    			return;
	    		case 1:
	    			rewardAddMoney(s_currentStoryModeTimeScore / 10);
	    			rmsSaveData();
	    			return;
	    		case 3:
	    			rewardAddMoney(s_currentForceModeScoreBonus / 10);
	    			rmsSaveData();
	    			return;
		    	default:
		    		return;
			}
						
		case 11:
			
			initScrollableFrame(464, 0, s_viewportCenterY, 20, s_viewportWidth - 40, s_viewportCenterY + (s_viewportHeight / 4));
				
			setSoftkey(-1, true);
			setSoftkey(1, false);
			break;

		default:
			break;
		}
	}

	/*-----------------------------*!
	   CLEANUP
	!*------------------------------*/
	
	public static void cleanupHighscore() {

		// clean high scores
		s_highscores = null;
		s_highscoresInitials = null;

		s_mainMenuItems = null;
		
		s_highscoreTableTileset = null;
	}
	
	
	/*-----------------------------*!
	   UPDATE
	!*------------------------------*/
	
	public static void updateHighscore() {
		
		//state
		updateHighscoreState();
		
		if((AALDevice.s_virtualKeysPressed & 0x80000) != 0) {
			if(s_outgameState == 2) {
				initHighScoreState(0);
			}
			else {
				initHighScoreState(10);
				cleanupHighscore();
			}
		}
	}
}
