import mcloud.sik.hiscores.IHSUser;
import spl.gamestore.common.IGamesStore;

public final class GameMidlet extends AALMidlet implements IHSUser, IGamesStore
{
	public static int 	 s_ingameState;
	public static int  s_ingameElapsedTimeClamped;
	
	public static int s_previousItemSelected = -1; // persistent selected item in menu
	
	public static int s_battleFighter1Id;
	public static int s_battleRoundsToWin;
	public static int s_battleMaxTimer;
	public static TKFighter s_battleFighter1;
	public static TKFighter s_battleFighter2;
	public static int s_battleFighter1WonRounds;
	public static int s_battleFighter2WonRounds;
	public static int s_battleTimer;
	public static boolean s_battleIsOver;
	
	public static AALTileset s_battleTilesetHudGreen;
	public static AALTileset s_battleTilesetHudRed  ;
	public static int TILESET_HUD_GREEN_DECLARATION = 0x0100009F;
	public static GTKAnim[] s_battleHudAnims;
	
	public static int   s_battleCurrentRound;
	public static int	s_battleState;
	public static int   s_battleStateTimer;
	public static int   s_remoteTekkenKey;
	
	public static AALTileset s_tableTiles;
	public static GTKAnim    s_pointTable;
	public static GTKAnim    s_pointTableCoin;
	public static int        s_pointTableWidth;
	public static int        s_pointTableHeight;
	
	public static boolean    s_isBattleSynchronized;
	public static int        s_battleSyncAttempts;
	public static int        s_remoteBattleState;
	
	public static int s_forceModeLifesLeft = 3;
	
	
	public static int s_backgroundX;
	public static int s_backgroundY;
	public static boolean s_isLigtningVisible;
	
	public static int s_bluetoothStateTimer;
	
	public static int s_fontHeight;
	public static int s_fontBaselinePosition;
	
	public static int s_viewportLeft;
	public static int s_viewportTop;
	public static int s_viewportWidth;
	public static int s_viewportHeight;
	public static int s_viewportCenterX;
	public static int s_viewportCenterY;

	public static void battleUpdateState()
	{
		s_battleStateTimer += s_ingameElapsedTimeClamped;
		if( !TKTextbox.isTextboxFinished() )
		{
			s_battleStateTimer = 0;
			return;
		}

		TKFighter roundWinner = getRoundWinner();
		TKFighter losingFighter = getLosingFighter();

		// A bluetooth client only runs the state transitions of the init and synchronization states.
		if( (s_ingameState != 4 || GTKBluetooth.isServer() || s_battleState == 19 || s_battleState == 0) )
		{
			switch( s_battleState )
			{
				case 0:
				{
					if( s_ingameState == 4 )
					{
						battleInitState(19);
					}
					else
					if( s_ingameState == 0 || s_ingameState == 3 )
					{
						battleInitState(1);
					}
					else
					if( s_ingameState == 1 )
					{
						battleInitState(13);
					}
					break;
				}
				
				case 1:
				{
					if( s_battleStateTimer > 1000 )
					{
						battleInitState(2);
					}
					break;
				}
				
				case 2:
				{
					if( s_battleStateTimer > 800 )
					{
						battleInitState(3);
					}
					break;
				}
				
				case 3:
				{
					if( s_isLigtningVisible )
					{
						s_battleStateTimer = 0;
					}
					
					if( s_battleStateTimer > 1000 )
					{
						battleInitState(4);
					}
					break;
				}
				
				case 4:
				{
					if( s_ingameState != 2 )
					{
						if( KOdetected() )
						{
							battleInitState(5);
						}
						else
						if( timeOverDetected() )
						{
							battleInitState(6);
						}
					}
					else
					{
						if( KOdetected() )
						{
							s_battleFighter1.m_healthPoints = 100;
							s_battleFighter2.m_healthPoints = 100;
						}
					}
					break;
				}
				
				case 5:
				{
					if( s_battleStateTimer > 2500 )
					{
						if(areFightersEven())
						{
							battleInitState( 18 );
						}
						else
						if( roundWinner.m_state == 0 && (losingFighter.m_state == 20 || losingFighter.m_state == 15) &&
							losingFighter.hasAnimationStopped() && losingFighter.m_stateTimer > 2500 )
						{
							battleInitState(7);
						}
					}
					break;
				}
				
				case 6:
				{
					if( s_battleStateTimer > 2500 )
					{	
						if(areFightersEven())
						{
							battleInitState( 18 );
						}
						else
						{
							battleInitState(7);
						}
					}
					break;
				}
				
				case 7:
				{
					boolean skipRoundRequested = s_battleFighter1.getTekkenKey() != -1 || ( s_ingameState == 4 && s_remoteTekkenKey != -1 );
					if(  s_battleStateTimer > 3000 || skipRoundRequested )
					{
						if(roundWinner == null)
						{
							battleInitState(9);
						}
						else
						if( s_battleFighter1WonRounds != s_battleRoundsToWin && s_battleFighter2WonRounds != s_battleRoundsToWin )
						{
							battleInitState(9);
						}
						else
						if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_ingameState != 4 )
						{
							battleInitState(16);
						}
						else
						{
							battleInitState(8);
						}
					}
					break;
				}
				
				case 8:
				{
					if( s_ingameState == 4 )
					{
						battleInitState( 17 );
					}
					
					if( s_battleStateTimer > 1200 )
					{
						if( s_ingameState == 0 || s_ingameState == 3 )
						{
							if( s_battleFighter2WonRounds == s_battleRoundsToWin )
							{
								battleInitState(10);
								s_battleFighter1.resetAttackBuffer();
								s_battleFighter2.resetAttackBuffer();
								s_battleFighter1.m_totalPoints = 0;
								s_battleFighter2.m_totalPoints = 0;
							}
							else
							if( s_battleFighter1WonRounds == s_battleRoundsToWin )
							{
								s_battleIsOver = true;
							}
						}
						else
						if( s_ingameState == 1 )
						{
							if( s_battleFighter2WonRounds == s_battleRoundsToWin )
							{
								battleInitState(15);
							}
							else
							if( s_battleFighter1 == roundWinner )
							{
								battleInitState(14);
							}
						}
					}
					break;
				}
				
				case 9:
				{
					if( s_battleStateTimer > 1000 )
					{
						battleInitState(1);
					}
					break;
				}

				case 10: 
				{
					if( s_ingameState == 3 && s_forceModeLifesLeft <= 0 )
					{
						s_battleIsOver = true;
					}
					else
					if( (AALDevice.s_virtualKeysPressed & 0x60040) != 0)
					{
						battleInitState(11);
					}
					else
					if( s_battleStateTimer >= 10000 || (AALDevice.s_virtualKeysPressed & 0x80000) != 0 )
					{
						battleInitState(12);
					}
					
					break;
				}
				
				case 11: 
				{
					if( s_battleFighter1.m_state == 0 && s_battleFighter1.m_stateTimer > 1000 )
					{
						battleInitState(0);
					}
					break;
				}
				
				case 12:
				{
					if( s_battleStateTimer > 3000 )
					{
						s_battleIsOver = true;
					}
					break;
				}
				
				case 13:
				{
					if (TKTextbox.isTextboxFinished())
					{
						battleInitState(1);
					}
					break;
				}
				
				case 14:
				{
					if (TKTextbox.isTextboxFinished())
					{
						s_battleIsOver = true;
					}
					break;
				}
	
				case 15:
				{
					if (TKTextbox.isTextboxFinished())
					{
						battleInitState(10);
					}
					break;
				}
				
				case 18:
				{
					if( s_battleStateTimer > 3000 )
					{
						if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_battleFighter2WonRounds == s_battleRoundsToWin )
						{
							battleInitState(8);
						}
						else
						if( s_battleFighter1WonRounds == s_battleRoundsToWin || s_battleFighter2WonRounds == s_battleRoundsToWin )
						{
							if( s_battleFighter1WonRounds == s_battleRoundsToWin && s_ingameState != 4 )
							{
								battleInitState(16);
							}
							else
							{
								battleInitState(8);
							}
						}
						else
						{
							battleInitState(9);
						}
					}
					break;
				}
				
				case 19:
				{
					if( s_isBattleSynchronized && GTKBluetooth.isServer() )
					{
						battleInitState(1);
					}
					
					if( s_battleStateTimer > 10000 )
					{
						sendBluetoothMessage(4);
					}
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
		switch( s_battleState )
		{
			case 0:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case 1:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case 2:
			{
				setFightersToStartingPosition();
				break;
			}
			
			case 5:
			{
				if( s_battleStateTimer > 1000 )
				{
					s_battleFighter1.m_disableControls = true;
					s_battleFighter2.m_disableControls = true;
					if( roundWinner != null )
					{
						roundWinner.initState(0);
					}
				
					s_battleFighter1.m_disableAI = true;
					s_battleFighter2.m_disableAI = true;
				}
		
				if( s_battleStateTimer > 1000 )
				{
					setGameSpeed(256);
				}
				break;
			}
			
			case 16:
			{
				if (s_battleStateTimer > 4000 || (AALDevice.s_virtualKeysPressed & 0x60040) != 0 )
				{
					roundWinner.m_totalPoints += roundWinner.m_currentPoints;
					roundWinner.m_currentPoints = 0;
					if( !( (s_battleFighter1WonRounds == s_battleRoundsToWin || s_battleFighter2WonRounds == s_battleRoundsToWin) ) )
					{
						battleInitState(9);
					}
					else
					{
						battleInitState(8);
					}
				}
				break;
			}
			
			case 17: 
			{
				if (s_battleStateTimer > 1000 )
				{
					battleGotoLobby();
					return;
				}

				break;
			}

			case 19:
			{
				while( GTKBluetooth.dataAvailable() )
				{
					receiveBluetoothMessage(5);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						outputDebugString( e.getMessage() );
					}
				}
				
				if( s_battleSyncAttempts*750 < s_battleStateTimer )
				{
					sendBluetoothMessage( 5 );
					s_battleSyncAttempts++;
				}
				
				boolean synced = s_battleState == s_remoteBattleState;
				if( synced && !s_isBattleSynchronized )
				{
					sendBluetoothMessage( 6 );
				}
				
				resetBluetoothTimer();
				s_bluetoothStateTimer = 0;
				break;
			}
			default:
			{
				break;
			}
		}
	}

	private static void battleGotoLobby()
	{
		outgameInitState(2);
		
		if( GTKBluetooth.isServer() )
		{
			initMenuState( 20 );
			s_previousItemSelected = 0;
		}
		else
		{
			initMenuState( 21 );
			s_previousItemSelected = 0;
		}
	}
	
	public static void battleCleanupState(int p_cleanupState)
	{
		switch( p_cleanupState )
		{
			case 5:
			case 6:
			{
				resetComboDisplay();
				break;
			}
			
			case 10:
			{
				setSoftkey(-1, true);
				setSoftkey(-1, false);
				break;
			}

			default:
			{
				break;
			}
		}
	}
	
	public static void battleDrawState()
	{
		TKFighter roundWinner = getRoundWinner();
		
		if(s_battleState == 10 && s_battleStateTimer == 0)
		{
			return;
		}
		else
		if(s_battleState == 9)
		{
			AALDevice.s_activeGraphics.setColor(0x000000);
			AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight );
		}
		else
		{
			if( s_battleState == 5 && s_battleStateTimer < 1000 )
			{
				AALDevice.s_activeGraphics.setColor(0xffffff);
				AALDevice.s_activeGraphics.fillRect( s_viewportLeft, s_viewportTop, s_viewportWidth, s_viewportHeight );
			}
			else
			{
				drawBackground();
			}
			
			TKFighter.drawFighters();
			
			switch( s_battleState )
			{
				case 5:
				{
					if( roundWinner != null && roundWinner.m_healthPoints == 100 && !roundWinner.m_isAIControlled )
					{
						drawBitmapText(6, s_viewportCenterX, s_viewportCenterY - 32);
					}
					else
					if( roundWinner != null && roundWinner.m_healthPoints < 10 && !roundWinner.m_isAIControlled )
					{
						drawBitmapText(4, s_viewportCenterX, s_viewportCenterY - 32);
					}
				    else
					{
				    	drawBitmapText(5, s_viewportCenterX, s_viewportCenterY - 32);
					}
					break;
				}
				case 18:
				{
					drawBitmapText(0, s_viewportCenterX, s_viewportCenterY - 32);
					break;
				}
				default:
				{
					break;
				}
			}
			
			drawFX();
			
			int centerX = s_viewportCenterX;
			int midY = s_viewportCenterY - 32;
			
			setFont( 0 );
			
			switch( s_battleState )
			{
				case 1:
				{
					drawBitmapCenterText(8, 8 + s_battleCurrentRound + 1, 10, 0, midY);
					break;
				}
					
				case 2:
				{
					drawBitmapText(7, centerX, midY);
					break;
				}
					
				case 3:
				{
					if( !s_isLigtningVisible )
					{
						drawBitmapText(3, centerX, midY);
					}
					break;
				}
				
				case 6:
				{
					drawBitmapText(19, centerX, midY);
					break;
				}
					
				case 7:
				{
					TKFighter winnerFighter = getRoundWinner();
					if( s_ingameState == 4 )
					{
					
						setMenuYellowFont();
						drawString(winnerFighter.toString() + " " + getLocalizedString(561), centerX, midY, 1);
					}
	   				else
					{
	   					drawBitmapText( (s_battleFighter1 == winnerFighter) ? 22 : 21, centerX, midY);
					}
					break;
				}
				
				case 8:
				{
					TKFighter winnerFighter = (s_battleFighter1WonRounds == s_battleRoundsToWin 
											   && s_battleFighter2WonRounds < s_battleRoundsToWin) ? s_battleFighter1 : s_battleFighter2;
											   
					if( s_ingameState == 4 )
					{
						
						if( s_battleStateTimer > 500 )
						{
							setMenuYellowFont();
							drawString(winnerFighter.toString() + " " + getLocalizedString(561), centerX, midY, 1);
						}
					}
					else
					{
						drawBitmapText((s_battleFighter1 == winnerFighter) ? 22 : 21, centerX, midY);
					}
					break;
				}
				
				case 10:
				{
					int displayedTimer = (9999-s_battleStateTimer) / 1000;
					
					if( displayedTimer < 0 )
					{
						displayedTimer = 0;
					}
				
					drawBitmapText(1, centerX, midY);
					int lineHeight = getBitmapTextHeight(1);
					drawBitmapText(8 + displayedTimer + 1, centerX, midY + lineHeight * 2);
				
					if( s_ingameState == 3 )
					{
						setFont(0);
						drawString(getLocalizedString(612) + " " + (s_forceModeLifesLeft+1), centerX, midY + (lineHeight * 4), 1);
					}
					break;
				}
				
				case 16:
				{
					final int talentPower = 1;
											
					int x = 0;
					int y = 80;
					
					x = (s_viewportWidth-s_pointTableWidth) / 2;
					
					setFont(0);
					
					int headerY = y;
					
					AALDevice.s_activeGraphics.setColor(0x252525);
					AALDevice.s_activeGraphics.fillRect( x, headerY, s_pointTableWidth, s_fontHeight*2 );
					
					drawString(getFighterName(s_battleFighter1Id), x+16, headerY + s_fontBaselinePosition, 6);
					
					int textAreaY = headerY + (s_fontHeight*2);
					
					AALDevice.s_activeGraphics.setColor(0x393939);
					
					AALDevice.s_activeGraphics.fillRect( x, textAreaY, s_pointTableWidth, s_pointTableHeight - (s_fontHeight*2) - (s_pointTableHeight/3) );
					int lineHeight = (s_pointTableHeight - (s_fontHeight*2) - (s_pointTableHeight/3)) / 3;
					
					setFont(2);
					drawString(getLocalizedString(562), x+16, textAreaY + lineHeight, 36);

					int points = roundWinner.m_healthPoints == 100 ? 500 : (talentPower * roundWinner.m_healthPoints);
					drawString("" + points, x + s_pointTableWidth - 16, textAreaY + lineHeight, 40);
					
					if( s_battleMaxTimer != -1000 )
					{
						drawString(getLocalizedString(563), x + 16, textAreaY + 2*lineHeight, 36);
						drawString("" + ((s_battleTimer*10) / 1000), x + s_pointTableWidth - 16, textAreaY + 2*lineHeight, 40);
					}
					
					drawString(getLocalizedString(564), x + 16, textAreaY + 3*lineHeight, 36);
					drawString("" + (s_battleFighter1.m_currentPoints - ((s_battleTimer*10) / 1000) - points), x + s_pointTableWidth - 16, textAreaY + 3*lineHeight, 40);
																		
					setFont(0);
					
					int footerY = (textAreaY + (s_pointTableHeight - s_fontHeight*2 - s_pointTableHeight / 3));
					lineHeight = (s_pointTableHeight / 3) - 4;

					AALDevice.s_activeGraphics.setColor(0x252525);
					AALDevice.s_activeGraphics.fillRect( x, footerY, s_pointTableWidth, s_pointTableHeight - footerY+headerY ); 
					
					drawString(getLocalizedString(466), (x + 16), footerY + (lineHeight / 2) - 4, 6);
					
					drawString("" + s_battleFighter1.m_currentPoints + " pts.", x + s_pointTableWidth - 16, footerY + (lineHeight / 4) - 4, 10);
					s_pointTableCoin.drawInstance(1, s_tableTiles, x + s_pointTableWidth - 48, footerY + (lineHeight / 2) - 2 + 5, 0);
					drawString( "" +  (s_battleFighter1.m_currentPoints / 10) + "      ", (x + s_pointTableWidth - 32), footerY + (lineHeight / 2) + 4, 10);
									
					s_pointTable.drawInstance(1, s_tableTiles, (s_viewportWidth-s_pointTableWidth) / 2, y, 0);
					
					break;
				}
				
				default:
				{
					break;
				}
			}
			
			if( TKTextbox.isTextboxFinished() )
			{
				drawHUD();
			}
							
			// Draw textbox.
			TKTextbox.drawTextBox();
			
			drawPhysics();
		}

	}
	
	public static int getBattleRemainingTimer()
	{
		return s_battleTimer;
	}

	public static TKFighter getRoundWinner()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if ( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints)
			{
				return s_battleFighter1;
			}
			else
			if ( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return s_battleFighter2;
			}
			else
			if( s_battleFighter2.m_healthPoints == s_battleFighter1.m_healthPoints)
			{
				if (s_battleFighter2WonRounds == s_battleRoundsToWin)
				{
					return s_battleFighter2;
				}
				else
				if(s_battleFighter1WonRounds == s_battleRoundsToWin)
				{
					return s_battleFighter1;
				}
			}
		}
		return null;
	}


	public static TKFighter getLosingFighter()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints )
			{
				return s_battleFighter2;
			}
			else
			if( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return s_battleFighter1;
			}
	
		}
		return null;
	}

	public static boolean areFightersEven()
	{
		return s_battleFighter1 != null && s_battleFighter2 != null && (s_battleFighter1.m_healthPoints == s_battleFighter2.m_healthPoints);
	}
	
	public static int getFightStatus()
	{
		if( s_battleFighter1 != null && s_battleFighter2 != null )
		{
			if( s_battleFighter1.m_healthPoints > s_battleFighter2.m_healthPoints )
			{
				return 0;
			}
			else
			if( s_battleFighter2.m_healthPoints > s_battleFighter1.m_healthPoints )
			{
				return 1;
			}
			else
			if( s_battleFighter1.m_healthPoints == s_battleFighter2.m_healthPoints)
			{
				return 2;
			}
		}
		return -1;
	}

	public static void setFightersToStartingPosition()
	{
		battleResetFighterAdjustment();
		
		s_battleFighter1.m_physicsData[ 0 ] = getFighter1StartingPosX() << 8;
		s_battleFighter1.m_physicsData[ 1 ] = getFighter1StartingPosY() << 8;
		s_battleFighter1.initState(0);
		
		s_battleFighter2.m_physicsData[ 0 ] = getFighter2StartingPosX() << 8;
		s_battleFighter2.m_physicsData[ 1 ] = getFighter2StartingPosY() << 8;
		s_battleFighter2.initState(0);
		
	}
	
	public static int getFighter1StartingPosX()
	{
		return s_backgroundX - 64;
	}

	public static int getFighter1StartingPosY()
	{
		return s_backgroundY;
	}

	public static int getFighter2StartingPosX()
	{
		return s_backgroundX + 64;
	}

	public static int getFighter2StartingPosY()
	{
		return s_backgroundY;
	}
	
	public static void drawBitmapText(int p_bitmapTextId, int p_x, int p_y)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		s_battleHudAnims[p_bitmapTextId].drawInstance(1, tilesetModel, p_x, p_y, 0);
	}
	
	public static int getBitmapTextWidth(int p_bitmapTextId)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		int[] bbox = new int[4];
		s_battleHudAnims[p_bitmapTextId].computeGlobalBoundingBox(tilesetModel, 0, bbox, 0);
		return (bbox[2]-bbox[0]);
	}

	public static int getBitmapTextHeight(int p_bitmapTextId)
	{
		AALTileset tilesetModel = ANIMS_HUD_DECLARATIONS[(p_bitmapTextId << 1) + 1] == TILESET_HUD_GREEN_DECLARATION ? s_battleTilesetHudGreen : s_battleTilesetHudRed;
		int[] bbox = new int[4];
		s_battleHudAnims[p_bitmapTextId].computeGlobalBoundingBox(tilesetModel, 0, bbox, 0);
		return (bbox[3]-bbox[1]);
	}
}
