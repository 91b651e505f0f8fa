import java.io.DataInputStream;
import java.io.IOException;
import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
    // Current highscores tables: arcade, story, force and characters
    public static int[][] s_highscores;
    // Current highscores initials
    public static String[][] s_highscoresInitials;
    
    // Temporary highscore table initials
    public static final String[] TMP_DEFAULT_HIGHSCORE_NAMES = new String[11];
    
    // Temporary highscore table value table
    public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES = new int[]
    { 
        53200, 44200, 34800, 29200, 13500, 5600, 4050,
        3410, 2680, 1120, 550 
    };

    // Time of default highscore
    public static final int[] TMP_DEFAULT_HIGHSCORE_VALUES_TIME = new int[]
    {
    	//10:00
    	600000, 650000, 655000, 660000, 670000, 680000, 695000, 
    	700000, 710000, 720000, 730000        
    };

    // Score added to the character table after a force mode game
    public static int s_currentStoryModeScore;
    // Best scores already sent, and best scores still waiting to be sent
    public static int s_bestArcadeModeScore;
    public static int s_bestStoryModeScore;
    public static int s_bestForceModeTime;
    public static int s_bestPendingArcadeModeScore;
    public static int s_bestPendingStoryModeScore;
    public static int s_bestPendingForceModeTime;

	/**
	 * Method used to read storage to load all the 4 highscore tables
	 * @param	p_inputStream	- input stream to read the data
	 */
	static public void loadHighscore(DataInputStream p_inputStream) throws IOException
	{
		try 
		{			
			// read whole highscore, if it is succeeded, create highscore
        	byte[] allData = new byte[p_inputStream.available()]; 			
			p_inputStream.readFully(allData);            
			
        	// check the read value
			if (allData != null)
			{
				String scoreTable = new String(allData, 0, allData.length);

				outputDebugString(scoreTable);
				
				// Initialise the highscore tables
				// -- Highscore 0 Initialisation --
				s_highscores[0] = new int[10];
	        	s_highscoresInitials[0] = new String[10];
	        	// ----
			
				// -- Highscore 1 Initialisation --
	        	s_highscores[1] = new int[10];
	        	s_highscoresInitials[1] = new String[10];
	        	// ----
			
				// -- Highscore 2 Initialisation --
	        	s_highscores[2] = new int[10];
	        	s_highscoresInitials[2] = new String[10];
	        	// ----
				
				// -- Highscore 3 Initialisation --
				// Character names highscore
	        	s_highscores[3] = new int[8];
	        	s_highscoresInitials[3] = new String[8];
				// ----
				
	        	// read highscore 0 (arcade table)
	        	for(int i = 0; i < s_highscores[0].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[0][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[0][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
	        	// read highscore 1 (story table)
	        	for(int i = 0; i < s_highscores[1].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[1][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[1][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
	        	// read highscore 2 (FORCE table)
	        	for(int i = 0; i < s_highscores[2].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[2][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[2][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
			
	        	// read highscore 3 (character table)
	        	for(int i = 0; i < s_highscores[3].length; i++)
	        	{
	        		String[] currentRow = new String[3];
	        		currentRow = getNextPair(scoreTable);
	        		
	        		// if there are no more data, report it
	        		if (currentRow == null)
            			outputDebugString("ERROR while reading highscores!");
	        		
	        		// read the current values, converting them appropriately to values
            		s_highscores[3][i] = Integer.parseInt(currentRow[0]);
            		s_highscoresInitials[3][i] = currentRow[1];
            		
            		scoreTable = currentRow[2];
	        	}
	        	
				String[] currentRow = new String[1];
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestArcadeModeScore = Integer.parseInt(currentRow[0]);
				s_bestPendingArcadeModeScore = Integer.parseInt(currentRow[1]);
				
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestStoryModeScore = Integer.parseInt(currentRow[0]);
				s_bestPendingStoryModeScore = Integer.parseInt(currentRow[1]);
				
				currentRow = getNextPair(scoreTable);
				scoreTable = currentRow[2];
				s_bestForceModeTime = Integer.parseInt(currentRow[0]);
				s_bestPendingForceModeTime = Integer.parseInt(currentRow[1]);
			}
			else
			{	
				// Values parsed to null. Initialise our highscore tables to default values.
				highscoreInitHighscoreTables();
			}
		}
		catch (Exception ex)
		{	
			// Exception has occured. Initialise our highscore tables to default values.
			highscoreInitHighscoreTables();
		}			
    }
	
	static public void highscoreInitHighscoreTables()
	{
		// Initialise the highscore tables
		// -- Highscore 0 Initialisation --
		s_highscores[0] = new int[10];
    	s_highscoresInitials[0] = new String[10];
    	// ----

		// -- Highscore 1 Initialisation --
    	s_highscores[1] = new int[10];
    	s_highscoresInitials[1] = new String[10];
    	// ----
		
		// -- Highscore 2 Initialisation --
    	s_highscores[2] = new int[10];
    	s_highscoresInitials[2] = new String[10];
    	// ----
		
		// -- Highscore 3 Initialisation --
		// Character names highscore
    	s_highscores[3] = new int[8];
    	s_highscoresInitials[3] = new String[8];
		// ----
		
		for(int i = 0; i < s_highscores[0].length; i++)
    	{
    		// set the default values
			s_highscores[0][i] = TMP_DEFAULT_HIGHSCORE_VALUES[i];
    		s_highscoresInitials[0][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[1].length; i++)
    	{
    		// set the default values
    		s_highscores[1][i] = TMP_DEFAULT_HIGHSCORE_VALUES[i];
    		s_highscoresInitials[1][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[2].length; i++)
    	{
    		// set the default values
    		s_highscores[2][i] = TMP_DEFAULT_HIGHSCORE_VALUES_TIME[i];
    		s_highscoresInitials[2][i] = TMP_DEFAULT_HIGHSCORE_NAMES[i].toUpperCase();
    	}
		
    	for(int i = 0; i < s_highscores[3].length; i++)
    	{
    		// every character starts with no score; the initials hold the character id
    		s_highscores[3][i] = 0;
    		s_highscoresInitials[3][i] = "" + i;
    	}
		
		// Initialize the current pending highscore
    	s_bestArcadeModeScore = 0;
    	s_bestPendingArcadeModeScore = 0;
    	
    	s_bestStoryModeScore = 0;
    	s_bestPendingStoryModeScore = 0;
    	
    	s_bestForceModeTime = 268435455;
    	s_bestPendingForceModeTime = 268435455;
	}  		
	
    /**
     *  Do we need add a new score to highscore table
     * 	@param 	p_score 		new score to be added into the current table
     * 	@param	p_mode	mode to which the score is compared to (0 arcade, 1 story, 3 force)
     * 	@param	p_name	initials stored with the score
     */
    static public void addScoreToHighscoreTable(int p_score, int p_mode, String p_name)
    {
		// Check the score with each value of the current highscore table.

		int player = getSelectedPlayerId();
    	int counter = 0;
    	switch (p_mode)
    	{
    	case 0:
    	// ARCADE MODE
    		while ((counter < s_highscores[0].length) && (s_highscores[0][counter] > p_score))
		    	counter++;
	
		    // Add score to highscore table
		    if (counter < s_highscores[0].length)
		    {
				for (int i = (s_highscores[0].length-1); i > counter; i--)
				{
				    s_highscores[0][i] = s_highscores[0][i-1];
		    		s_highscoresInitials[0][i] = s_highscoresInitials[0][i-1];
				}
				// Add the new score
				s_highscores[0][counter] = p_score;
				s_highscoresInitials[0][counter] = p_name;		
		    }
		    // Replace the best score pending to be sent
		    if (p_score > s_bestPendingArcadeModeScore)
				s_bestPendingArcadeModeScore = p_score; 

		    break;
    		
    	case 1:
    		
    	// STORY MODE		
		    while ((counter < s_highscores[1].length) && (s_highscores[1][counter] > p_score))
		    	counter++;
		
		    // Add score to highscore table
		    if (counter < s_highscores[1].length)
		    {
				for (int i = (s_highscores[1].length-1); i > counter; i--)
				{
				    s_highscores[1][i] = s_highscores[1][i-1];
				    s_highscoresInitials[1][i] = s_highscoresInitials[1][i-1];
				}
				// Add the new score
				s_highscores[1][counter] = p_score;
				s_highscoresInitials[1][counter] = p_name;
		    }
		    // Replace the best score pending to be sent
		    if (p_score > s_bestPendingStoryModeScore)
	    	s_bestPendingStoryModeScore = p_score; 

		    break;
    		
    	case 3:
    		
    	// FORCE MODE (lower time is better)
		     while ((counter < s_highscores[2].length) && (s_highscores[2][counter] < p_score))
			    	counter++;
		
			    // Add score to highscore table
			    if (counter < s_highscores[2].length)
			    {
					for (int i = (s_highscores[2].length-1); i > counter; i--)
					{
					    s_highscores[2][i] = s_highscores[2][i-1];
					    s_highscoresInitials[2][i] = s_highscoresInitials[2][i-1];
					}
					// Add the new score
					s_highscores[2][counter] = p_score;
					s_highscoresInitials[2][counter] = p_name;
			    }
			    // Replace the best time pending to be sent
			    if (p_score < s_bestPendingForceModeTime)
		    	s_bestPendingForceModeTime = p_score; 
		    	
			    break;			    
			    
    	default:
    		break;
    	}


		// Add the score into the character scores table
    	counter = 0;
    	// Find the entry of the selected character.
    	while (counter < s_highscoresInitials[3].length)
    	{
    		// Check with the currently selected character.
    		if(player == Integer.parseInt(s_highscoresInitials[3][counter]))
    		{
    			// We found the right character.
    			outputDebugString("ZNALAZLEM ...");
    			break;
    		}
    		counter++;
    	}
    	// If counter reached the end, the character is missing from the table
    	if (counter == s_highscoresInitials[3].length)
    	{
    		// Character we would like to store highscores for not found.
    		// Take care of this if a new character is added.
        	outputDebugString("ERROR WHILE ADDING SCORE. Character "+player+" not found");
    	}
    	else
    	{
    		// If we are here, the correct character has been found.
    		switch (p_mode)
    		{
    		case 0:
    		case 1:
    			// Add the score into the correct character in the character score table.
    			s_highscores[3][counter] = s_highscores[3][counter] + p_score;
    			break;
    			
    		case 3:				
    			// Add the score into the correct character in the character score table.
    			s_highscores[3][counter] = s_highscores[3][counter] + s_currentStoryModeScore;
    			break;

    		default:
    			break;
    		}
    		    		
    		// Resort the user score table and order it correctly.
    		while ((counter > 0) && (s_highscores[3][counter-1] < s_highscores[3][counter]))
    		{
    			// Swap the arrays
    			int tmpScore = s_highscores[3][counter-1];
    			String tmpInitials = s_highscoresInitials[3][counter-1];
    			
    			s_highscores[3][counter-1] = s_highscores[3][counter];
    			s_highscoresInitials[3][counter-1] = s_highscoresInitials[3][counter];
    			
    			s_highscores[3][counter] = tmpScore;
    			s_highscoresInitials[3][counter] = tmpInitials;    			
    			counter--;
    		}
    	}

    	// Debugging
        outputDebugString("Arcade Sent: "+s_bestArcadeModeScore+" to send: "+s_bestPendingArcadeModeScore);
    	outputDebugString("Story Sent: "+s_bestStoryModeScore+" to send: "+s_bestPendingStoryModeScore);
    	outputDebugString("Force Sent: "+s_bestForceModeTime+" to send: "+s_bestPendingForceModeTime);
		
    	// Save the highscore after the update.    	
		rmsSaveHighscore();
    }   

    /**
     * Splits the given p_value string at its first three commas.
     * @param	p_value	- string to be split
     * @return the four parts; without a comma the whole string is the first part
     */
    private String[] getNextValue(String p_value)
    {
    	String[] parts = {"","","",""};

    	// get the comma indexes
    	int firstComma = p_value.indexOf(',');
    	int secondComma = p_value.indexOf(',',firstComma+1);
    	int thirdComma = p_value.indexOf(',',secondComma+1);
    	
    	if (firstComma < 0)
    	{
    		parts[0] = p_value;
    	}
    	else
    	{
    		// cut the string between the indexes
    		parts[0] = p_value.substring(0, firstComma);
    		parts[1] = p_value.substring(firstComma+1, secondComma);
    		parts[2] = p_value.substring(secondComma+1, thirdComma);
    		parts[3] = p_value.substring(thirdComma+1);
    	}
    	
    	// return the parts
    	return parts;
    }
    
    // Current selected color of menu 
    public static int s_customModeCurrentSelectedColor = -1;
    
    // Temporary Character Number
    public static int s_customModeCurrentCharacter;    
    public static int s_customModeCurrentOutfit;
    // Final Character number
    public static int s_customModeFinalCharacter;
    public static int s_customModeFinalOutfit;

	// Selected RGB colour for the character customisation custom mode.
	public static int s_customModeRGBSelectedColor = 0;
    // The last time that a customization option was changed
    public static int s_customModeLastTimeOptionChanged;

    // Model tileset
    public static AALTileset s_customModeModelTileset;
    // Model animation
    public static GTKAnim s_customModeModelAnimation;
    // Animation instance
    public static int s_customModeCurrentAnimationInstance;
    
    
    // The delay, in milliseconds, that must pass by until the fighter model is refreshed
    public static final int CUSTOM_MODE_FIGHTER_REFRESH_DELAY = 500;    
    // Top offset of the custom mode options
    public static final int CUSTOM_MODE_OPTION_TOP = 0x23;

    // Model tileset ids per character
    public static final int [] modelTileset =
    {
    	67108909, 150994991, 50331693, 117440554, 134217775, 83886125, 167772206, 100663341
    };
    
    // Model animation ids per character
    public static final int [] modelAnimations =
    {
    	67108875, 150994955, 50331659, 117440523, 134217740, 83886092, 167772171, 100663307
    };
    
    public static final int [] YOSHI_OUTFIT_ONE =
    {
    	10748420, 8194309, 13379092, 15881984, 6488580, 16755516, 10888195,
    	15249768, 14733467, 16777164, 13930068, 10767924, 5677940, 3566424
    };

    public static final int [] YOSHI_OUTFIT_TWO =
    { 
    	173218, 359804, 1359308, 62151, 156500, 3997670, 239249, 6875348,
    	10215642, 13433087, 5559503, 3449764, 5677940, 3566424
    };
    
    public static final int [] YOSHI_OUTFIT_THREE =
    {
    	5112484, 3671421, 8721612, 10092786, 3146339, 12336383, 9765798,
    	13920488, 13147104, 16764150, 13915337, 10761360, 10717526, 7026230
    };

    
    public static final int [] LAW_OUTFIT_ONE =
    {
    	2056560, 1259857, 926003, 1724257
    };
	    
    public static final int [] LAW_OUTFIT_TWO =
    {
    	5185392, 2888529, 2231859, 4201057
    };
    
    public static final int [] LAW_OUTFIT_THREE =
    {
    	15433503, 12865024, 6103051, 13527054
    };

    public static final int [] NINA_OUTFIT_ONE =
    {
    	9527247, 3480146, 10785476, 12893948, 2890308, 8141516, 2359852,
    	5516932, 15262207, 12355260
    };
    
    public static final int [] NINA_OUTFIT_TWO =
    {
    	6251215, 1717842, 9609668, 11263736, 1717572, 3824844, 465729, 3030148,
    	13030394, 8818364
    };
    
    public static final int [] NINA_OUTFIT_THREE =
    {
    	3332658, 2384410, 8639885, 11270322, 1721371, 2794054, 1720583,
    	3310638, 14023366, 9092230
    };

    public static final int [] KING_OUTFIT_ONE =
    {
    	5516932, 8141516, 9723612, 3417692, 4997764, 2890308
    };
    
    public static final int [] KING_OUTFIT_TWO =
    {
    	11375124, 13416762, 16044041, 6043145, 13407504, 4470298
    };
    
    public static final int [] KING_OUTFIT_THREE =
    {
    	11543720, 13253324, 14442194, 7082094, 8667762, 7148644
    };

    public static final int [] KAZUYA_OUTFIT_ONE =
    {
    	14473940, 5395033, 10856070, 7240280, 3947084, 9737852
    };
    
    public static final int [] KAZUYA_OUTFIT_TWO =
    {
    	16768774, 6578505, 12106797, 9209679, 5920819, 10266394
    };
    
    public static final int [] KAZUYA_OUTFIT_THREE =
    {
    	16254984, 4980736, 12062993, 7343630, 3870481, 15406871
    };

    public static final int [] LING_OUTFIT_ONE =
    {
    	13912580, 11809284, 14454276, 16560724, 14446084, 8660492, 7088684
    };
    
    public static final int [] LING_OUTFIT_TWO =
    {
    	316523, 308365, 318651, 5569786, 318656, 820343, 2254177
    };
    
    public static final int [] LING_OUTFIT_THREE =
    {
    	13501059, 12584528, 16258288, 16536818, 14419085, 8456026, 8661302
    };

    // PAUL's COLORS
	public static final int [] PAUL_OUTFIT_ONE =
	{
		12717312, 8130060, 11806212, 16730681, 14555652, 7078404, 10748420,
		3934732, 5506564, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
	};
	
	public static final int [] PAUL_OUTFIT_TWO =
	{
		12714148, 8129651, 14091969, 16726525, 15534805, 6422620, 10748567,
		3738172, 5506129, 7880304, 11940810, 7679867, 7349615, 5972326, 4136514
	};
	
	public static final int [] PAUL_OUTFIT_THREE =
	{
		10690, 808572, 296116, 3787263, 301534, 145004, 151204, 660796,
		331824, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
	};
	
	// JIN's COLORS
	public static final int [] JIN_OUTFIT_ONE =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916, 6974058
	};
	
	public static final int [] JIN_OUTFIT_TWO =
	{
		2769442, 4679228, 1058320, 6122588, 3497521, 3881802, 11316916, 6974058
	};
	
	public static final int [] JIN_OUTFIT_THREE =
	{
		15178763, 16304658, 11097097, 15790858, 15512607, 14777619, 10377228,
		16171849
	}; 

    // PCR000's COLORS
	public static final int [] PCR_000_OUTFIT_1 =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_2 =
	{
		2769442, 4679228, 1058320, 6122588, 3497521, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_3 =
	{
		2239810, 3951206, 1055014, 6054508, 3227486, 3881802, 11316916,
		6974058, 2863106, 1889284, 2809344, 2424601, 3800903, 814082, 1545218, 3513380, 5827668
	};
	
	public static final int [] PCR_000_OUTFIT_4 =
	{
		4334114, 6700092, 2494480, 7101535, 6172977, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_5 =
	{
		15178763, 16304658, 11097097, 15790858, 15512607, 14777619, 10377228,
		16171849, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_6 =
	{
		4923723, 9844124, 4982093, 9713301, 5779806, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	public static final int [] PCR_000_OUTFIT_7 =
	{
		9868950, 13948887, 5921628, 12237498, 11447982, 3881802, 11316916,
		6974058, 11534853, 13896196, 14567936, 16737817, 16730681, 7078404, 9699844, 10236452, 15502932
	};
	
	// PCR001's COLORS
	public static final int[] PCR_001_OUTFIT_1 =
	  {
	    12717312, 8130060, 11806212, 16730681, 14555652, 7078404, 10748420,
	    3934732, 5506564, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_2 =
	  {
	    12714148, 8129651, 14091969, 16726525, 15534805, 6422620, 10748567,
	    3738172, 5506129, 7880304, 11940810, 7679867, 7349615, 5972326, 4136514
      };
	
	public static final int[] PCR_001_OUTFIT_3 =
	  {
	    10690, 808572, 296116, 3787263, 301534, 145004, 151204, 660796,
	    331824, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_4 =
	  {
	    15449089, 8147724, 14010639, 16770361, 14594564, 7091202, 10774786, 0,
	    7091202, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_5 =
	  {
	    37570, 801148, 304820, 3799295, 253392, 154732, 1213614, 664636,
	    280148, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	public static final int[] PCR_001_OUTFIT_6 =
	  {
	    7342688, 8129651, 8850554, 12206265, 10883478, 6422620, 4984903,
	    3738172, 0, 7880304, 5442910, 7679867, 7349615, 5972326, 4136514
      };
	
	public static final int[] PCR_001_OUTFIT_7 =
	  {
	    967168, 4094988, 308265, 5963577, 1497137, 2911234, 893954, 926724,
	    283665, 3951206, 6054508, 3951204, 3881802, 2239810, 2368052
      };
	
	// PCR002's COLOURS
	public static final int[] PCR_002_OUTFIT_1 =
	  {
	    13912580, 11809284, 14454276, 16560724, 14446084, 8660492, 7088684,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_2 =
	  {
	    316523, 308365, 318651, 5569786, 318656, 820343, 2254177, 3413532
      };
	
	public static final int[] PCR_002_OUTFIT_3 =
	  {
	    13501059, 12584528, 16258288, 16536818, 14419085, 8456026, 8661302,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_4 =
	  {
	    13948116, 11579568, 14277081, 16777215, 14606046, 8289918, 5789784, 0
      };
	
	public static final int[] PCR_002_OUTFIT_5 =
	  {
	    14484484, 12323595, 15605021, 16536660, 15213604, 10028807, 7088684,
	    3413532
      };
	
	public static final int[] PCR_002_OUTFIT_6 =
	  {
	    316474, 308269, 4316164, 5569640, 1817861, 820244, 1517829, 3413532
      };
	
	public static final int[] PCR_002_OUTFIT_7 =
	  {
	    15132935, 14468352, 15985418, 16448596, 14473476, 12811524, 9851651,
	    3413532
      };
	
	// END:PCR002's COLOURS
	
	// PCR003's COLOURS
	
	public static final int[] PCR_003_OUTFIT_1 =
	  {
	    14473940, 5395033, 10856070, 7240280, 3947084, 9737852, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_2 =
	  {
	    16768774, 6578505, 12106797, 9209679, 5920819, 10266394, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_3 =
	  {
	    16254984, 4980736, 12062993, 7343630, 3870481, 15406871, 13896196,
	    9699844, 7078404, 16534076
      };
	
	public static final int[] PCR_003_OUTFIT_4 =
	  {
	    2666723, 1127364, 1671642, 481504, 3947084, 1401263, 299732, 149396,
	    134252, 3989500
      };
	
	public static final int[] PCR_003_OUTFIT_5 =
	  {
	    7077694, 426249, 3054651, 764947, 3947084, 4355147, 1889284, 168976,
	    1469442, 7273532
      };
	
	public static final int[] PCR_003_OUTFIT_6 =
	  {
	    15728895, 4456531, 10027159, 6946931, 3947084, 9568390, 13894856,
	    8258196, 5046892, 16711926
      };
	
	public static final int[] PCR_003_OUTFIT_7 =
	  {
	    16741380, 11617289, 13459722, 15420936, 3947084, 10898437, 13925892,
	    9726210, 9392649, 16751616
      };
	
	// END:PCR003's COLOURS
	
	// START:PCR004's COLOURS
	
	public static final int[] PCR_004_OUTFIT_1 =
	  {
	    5516932, 8141516, 9723612, 3417692, 4997764, 2890308
      };
	
	public static final int[] PCR_004_OUTFIT_2 =
	  {
	    11375124, 13416762, 16044041, 6043145, 13407504, 4470298
      };
	
	public static final int[] PCR_004_OUTFIT_3 =
	  {
	    11543720, 13253324, 14442194, 7082094, 8667762, 7148644
      };
	
	public static final int[] PCR_004_OUTFIT_4 =
	  {
	    8852765, 13245725, 15152437, 12460835, 9185320, 5179657
      };
	
	public static final int[] PCR_004_OUTFIT_5 =
	  {
	    1000365, 1792974, 296683, 526479, 1452185, 1710660
      };
	
	public static final int[] PCR_004_OUTFIT_6 =
	  {
	    13197838, 14317324, 16745472, 7550216, 12547608, 5977868
      };
	
	// END:PCR004's COLOURS
}
