/*
 * Lets the player place five ships on a 12x12 Board by key input, then builds a random computer
 * fleet and hands both boards to a new BattleScreen. onKeyPressed moves the cursor, rotates the
 * ship and places the ship picked by shipIndex, then copies cursorX, cursorY and orientation into
 * that ship's sprite. After the fifth placement it sets startTimer. update counts messageTimer
 * down to restore the prompt, and counts startTimer down to deploy the enemy fleet and switch
 * scenes.
 */
package src;

import IGUI.AnimatedSprite;
import IGUI.Scene;
import IGUI.Sprite;
import IGUI.SpriteParams;
import Icode.Device;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import src.ships.Battleship;
import src.ships.Carrier;
import src.ships.LargeShipSprite;
import src.ships.MediumShipSprite;
import src.ships.ShipSprite;
import src.ships.SmallShipSprite;

/// The ship placement screen.
public final class PlacementScreen extends Scene {
	
	GridBoard board;
	
	public MessageBox messageBox;
	
	/// Sprites which display types of ships
	Battleship minesweeperSprite;
	MediumShipSprite submarineSprite;
	SmallShipSprite frigateSprite;
	LargeShipSprite battleshipSprite;
	Carrier carrierSprite;
	
	/// Random source 
	Random random = new Random();
	
	/// The game grid.
	Board placementGrid;
	
	/// Current ship placement orientation (0 = horizontal, 1 = vertical) and location
	public int shipIndex = 0;
	public int orientation = 0;
	public int cursorX = 0, cursorY = 0;
	
	/**
	 * Update calls left before the rejection message gives way to the prompt; a refused placement
	 * sets it to 400.
	 */
	int messageTimer = 0;
	/**
	 * Set to 5 once every ship is placed; when update brings it to zero, the battle starts.
	 */
	int startTimer = 0;
	
	/**
	 * True while the rejection message is shown, so a later successful placement can restore the
	 * prompt early.
	 */
	boolean placementRejected = false;
	
	/// The MIDlet.
	Base base;

	/**
	 * The constructor. Adds the sprites that belong to
	 * placement screen.
	 */
	public PlacementScreen(Base midlet) {
		super(midlet, 176, 208);

		base = midlet;
		addSprite(new Sprite("/res/background.png",0,0,0, null));
		
		// The 12x12 size matches the 12 rows and columns of GridBoard.columnOffsets and the 12
		// bounds used in key handling and fleet deployment.
		placementGrid = new Board(12,12);	
		
		board = new GridBoard( 86, 124, placementGrid );
		addSprite( board );
		
		minesweeperSprite = new Battleship( 82, 117, 3 );
		submarineSprite   = new MediumShipSprite( 82, 119, 3 );
		frigateSprite     = new SmallShipSprite( 82, 114, 3 );
		battleshipSprite  = new LargeShipSprite( 82, 114, 3 );
		carrierSprite     = new Carrier( 82, 114, 3 );

		messageBox = new MessageBox(5,2,1,sceneWidth,sceneWidth, 1, 2);
		messageBox.absolutePosition = true;
		messageBox.setText( "Position your ships, press * to rotate. - " );
		addSprite( messageBox );
		
		addSprite( minesweeperSprite );					
		addSprite( submarineSprite );					
		addSprite( frigateSprite );					
		addSprite( battleshipSprite );	
		addSprite( carrierSprite );
		
		addSprite( new AnimatedSprite( "/res/radar/", 8, 12, 48, 7,
				new SpriteParams(5,10) ) );
		
		// The minesweeper is placed first (shipIndex 0), so it starts visible and animating as the
		// ship under the cursor.
		minesweeperSprite.visible = true;
		minesweeperSprite.variant = orientation;
		minesweeperSprite.animating = true;
	}


	/**
	 * The update method of the scene. Counts down the message
	 * timer and starts the battle when the start timer expires.
	 */
	public final void update() {
				
		if ( messageTimer>0 ) {
			messageTimer--;
			if ( messageTimer==0 ) {				
				placementRejected = false;
				messageBox.setText( "Position your ships, press * to rotate. - " );
			}
		}
		
		if ( startTimer>0 ) {
			startTimer--;
			if ( startTimer==0 ) {
				// The scene is paused before the battle scene is built and shown; clearing
				// base.placement drops the Base reference to this scene once it is disposed.
				pause();
				Board enemyFleet = deployComputerFleet();					
				base.battle = new BattleScreen(
						base,placementGrid,enemyFleet);

				base.nextScene( base.battle );
				dispose();
				base.placement = null;
			}
		}
	}
	
	
	/**
	 * Places the five computer ships at random positions. After
	 * 500 failed attempts the first free position is taken.
	 */
	protected final Board deployComputerFleet() {
		
		// The computer fleet gets its own 12x12 Board, separate from placementGrid.
		Board enemyFleet = new Board( 12,12 );
		
		int i = 0;
		int loopCount = 0;
		// i is both the number of ships placed so far and the ship index used for spanLengths.
		while ( i<5 ) {
			try {
				// nextInt()%12 lies between -11 and 11, so Math.abs keeps col and row within
				// 0..11; for example -7 becomes 7.
				int col  = Math.abs(random.nextInt()%12);
				int row  = Math.abs(random.nextInt()%12);
				int orient = Math.abs(random.nextInt()%2);
				
				if ( orient>1 ) orient=1;
				
				// Rejects a spot that would overflow on either axis, whatever the orientation; for
				// a span of 5, both col and row must be 7 or less. The continue draws again
				// without raising loopCount.
				if ( row + ShipSprite.spanLengths[i] > 12
						|| col + ShipSprite.spanLengths[i] > 12 )
					continue;
				
				if ( enemyFleet.canPlaceShip(col,row,i,orient) ) {
					enemyFleet.placeShip(i,col,row,orient);
					i++;
					loopCount = 0;
				} else {
					// Counts consecutive refusals from canPlaceShip for the current ship; spots
					// skipped by the bound check are not counted.
					loopCount++;
					
					// After more than 500 refusals, the grid is scanned by column, then row, then
					// orientation, for the first allowed spot. If the scan finds none, random
					// attempts resume with the counter reset.
					if ( loopCount>500 ) {
						loopCount = 0;
						
						boolean done = false;
						for ( col=0; col<12; col++ ) {
							for ( row=0; row<12; row++ ) {
								for ( orient=0; orient<2;orient++ ) {
									// The loops run to the end, but done makes sure this scan
									// places at most one ship.
									if ( !done ) { 
										// Only the axis the ship runs along is checked here,
										// keeping position plus span at most 12.
										if ( ( orient==0 && col + ShipSprite.spanLengths[i] > 12 )
												|| ( orient==1 && row + ShipSprite.spanLengths[i] > 12 ) )
											continue;

										if ( enemyFleet.canPlaceShip(col,row,i,orient) ) {
											enemyFleet.placeShip(i,col,row,orient);
											i++;
											done = true;
										}
									}
								}
							}
						}
					}
				}
			} catch( Exception e ) {
				// The exception is logged and the while loop retries with the same i.
				System.err.println( "Computer deploy " + e.toString() );
				System.err.println( i );
			}				
		}
		return enemyFleet;
	}

	
	///////////////////////////
	// CALLBACK METHODS 
	//
	
	/**
	 * Called by the game engine.
	 * Process key input
	 */
	public final void onKeyPressed(int keyCode) {
		lastKey = Device.mapKey(keyCode);

		// The codes other than the keypad digits come from Device.mapKey.
		if ( lastKey==1 || lastKey == Canvas.KEY_NUM4 ) {
			cursorX--;
			if ( cursorX<0 ) cursorX = 0;
		}
		if ( lastKey==2 || lastKey == Canvas.KEY_NUM6 ) {
			cursorX++;
			if ( cursorX>11 ) cursorX = 11;
			
			// Only a right move can push a horizontal ship past the edge; for a span of 3, cursorX
			// is capped at 9.
			if ( orientation == 0 ) {
				if ( cursorX + ShipSprite.spanLengths[shipIndex] > 12 )
					cursorX =  12 - ShipSprite.spanLengths[shipIndex];
			}
		}
		if ( lastKey==10 || lastKey == Canvas.KEY_NUM2 ) {
			cursorY--;
			if ( cursorY<0 ) cursorY = 0;
		}
		if ( lastKey==20 || lastKey == Canvas.KEY_NUM8 ) {
			cursorY++;
			if ( cursorY > 11 ) cursorY = 11;

			if ( orientation == 1 ) {
				if ( cursorY + ShipSprite.spanLengths[shipIndex] > 12 )
					cursorY =  12 - ShipSprite.spanLengths[shipIndex];
			}
		}
		
		// Key -12 toggles orientation, and the cursor is then pulled back along the new axis. For
		// a span of 3 at cursorY 10, 10+3 exceeds 11, so cursorY becomes 9. At cursorY 9 the test
		// also passes, but it assigns the same value.
		if ( lastKey==-12 ) {
			if ( orientation == 0 )
				orientation = 1;
			else 
				orientation = 0;				
			
			if ( orientation==0 ) { 
				if ( cursorX + ShipSprite.spanLengths[shipIndex] > 11 )
					cursorX =  12 - ShipSprite.spanLengths[shipIndex];
			} else {
				if ( cursorY + ShipSprite.spanLengths[shipIndex] > 11 )
					cursorY =  12 - ShipSprite.spanLengths[shipIndex];				
			}
		}		
		
		if ( lastKey == 30 || lastKey == Canvas.KEY_NUM5 ) {
			// Nothing is placed and shipIndex stays the same unless canPlaceShip allows the spot.
			if ( placementGrid.canPlaceShip( cursorX, cursorY, shipIndex, orientation ) ) {
				placementGrid.placeShip( shipIndex, cursorX, cursorY, orientation );

				// shipIndex follows the order minesweeper, submarine, frigate, battleship, carrier; the
				// placed sprite stops animating and the next one starts.
				switch ( shipIndex ) {
				case 0: minesweeperSprite.visible = true; minesweeperSprite.animating = false; break; 
				case 1: submarineSprite.visible = true; submarineSprite.animating = false; break; 
				case 2: frigateSprite.visible = true; frigateSprite.animating = false; break; 
				case 3: battleshipSprite.visible = true; battleshipSprite.animating = false; break; 
				case 4: carrierSprite.visible = true; carrierSprite.animating = false; break; 
				}
				
				// After the fifth ship, shipIndex becomes 5, which matches no case in the next
				// switch or the sprite sync below.
				shipIndex++;
				switch ( shipIndex ) {
				case 0: minesweeperSprite.visible = true; minesweeperSprite.animating = true; break; 
				case 1: submarineSprite.visible = true; submarineSprite.animating = true; break; 
				case 2: frigateSprite.visible = true; frigateSprite.animating = true; break; 
				case 3: battleshipSprite.visible = true; battleshipSprite.animating = true; break; 
				case 4: carrierSprite.visible = true; carrierSprite.animating = true; break; 
				}
				
				// Each new ship starts at the top-left corner in horizontal orientation.
				cursorX = 0;
				cursorY = 0;
				orientation = 0;				
				
				// Once all five ships are placed, only the message changes here; update starts the
				// battle after startTimer runs out.
				if ( shipIndex>4 ) {
					try {
						messageBox.setText( "Loading game..." ); 
						startTimer = 5;
					} catch( Exception e ) {
						System.err.println( "start main game" + e.toString() );
					}
				} else {
					if ( orientation==0 ) { 
						if ( cursorX + ShipSprite.spanLengths[shipIndex] > 11 )
							cursorX =  12 - ShipSprite.spanLengths[shipIndex];
					} else {
						if ( cursorY + ShipSprite.spanLengths[shipIndex] > 11 )
							cursorY =  12 - ShipSprite.spanLengths[shipIndex];				
					}

					if ( placementRejected )
						messageBox.setText( "Position your ships, press * to rotate. - " );
				}
			} else {
				// The rejection text stays for 400 update calls unless the next successful
				// placement restores the prompt first.
				messageBox.setText( "You're not allowed to place your ship here. - " );
				messageTimer = 400;
				placementRejected = true;
			}
		}
				
		// Runs after every key so that the sprite of the ship being placed follows the cursor and
		// orientation.
		switch ( shipIndex ) {
			case 0: minesweeperSprite.column = cursorX; minesweeperSprite.row = cursorY; minesweeperSprite.variant = orientation; break; 
			case 1: submarineSprite.column = cursorX; submarineSprite.row = cursorY; submarineSprite.variant = orientation; break; 
			case 2: frigateSprite.column = cursorX; frigateSprite.row = cursorY; frigateSprite.variant = orientation; break; 
			case 3: battleshipSprite.column = cursorX; battleshipSprite.row = cursorY; battleshipSprite.variant = orientation; break; 
			case 4: carrierSprite.column = cursorX; carrierSprite.row = cursorY; carrierSprite.variant = orientation; break; 
		}
		
		// check if the game should be paused
		if ( lastKey==-1 || lastKey==-2 ) {
			if ( isRunning() ) {
				pause();
				// Puts a continue entry at the top of the main menu before showing it.
				if ( base.mainMenu.getString(0) != "continue" ) {
					base.mainMenu.insert( 0, "continue", null );					
				}
				base.nextDisplay( base.mainMenu );
			}
		}
	}
}
