/*
 * Chooses and fires one shot per call of takeTurn at the player's board, writing the chosen cell
 * to targetX and targetY. A hit stores the ship id in hitShipId and clears idle. Later turns then
 * hand over to huntHorizontal or huntVertical, which walk outward from the first hit cell (hitX,
 * hitY) through direction phases 1 (x+1), 2 (x-1), 3 (y-1) and 4 (y+1). targetX and targetY serve
 * both as the last shot and as the hunt's cursor, so the hunt methods rely on takeTurn updating
 * them after every shot. When a hunt returns null, the same turn falls back to random or
 * ship-aimed fire. A miss hands the turn back by setting battle.phase to 0.
 */
package src;

import java.util.Random;

import src.ships.ShipSprite;

/**
 * Computer opponent. base.level picks its behaviour: 2 shoots only at random, 1 follows up hits
 * along a line, and 0 also follows up hits and, one time in ten, aims straight at a player ship
 * cell.
 */
public final class AiPlayer {
	Board playerBoard;
	GridBoard gridBoard;
	Game aiGame;
	Game playerGame;
	Base base;
	BattleScreen battle;
	/**
	 * -1 when no hunt is running; otherwise the direction phase 1 to 4 currently being followed.
	 */
	int huntPhase;
	int hitX;
	int hitY;
	/**
	 * Set by takeTurn to the hit ship's id or -1 after a miss; the hunt methods also write 1 and
	 * -1 to steer themselves into their hit or miss branch.
	 */
	int hitShipId;
	/**
	 * Cells counted along the current line; a step is allowed only while huntLength + 1 stays
	 * below 8.
	 */
	int huntLength;
	/**
	 * Becomes true once the hunt has hit a further cell along a line, which tells the miss branch
	 * whether a line has been found.
	 */
	boolean extended;
	boolean idle;
	boolean oppositeTried;
	/**
	 * -1 when no axis has been picked, 0 for huntHorizontal, 1 for huntVertical; kept across turns
	 * so a hunt keeps its method.
	 */
	int huntAxis;
	Random random;
	int targetX;
	int targetY;

	public AiPlayer(Base base, BattleScreen battle, GridBoard gridBoard, Board playerBoard, Game aiGame, Game playerGame) {
		huntPhase = -1;
		hitX = -1;
		hitY = -1;
		hitShipId = -1;
		huntLength = 0;
		extended = false;
		idle = true;
		oppositeTried = false;
		huntAxis = -1;
		random = new Random();
		targetX = 0;
		targetY = 0;
		this.playerBoard = playerBoard;
		this.gridBoard = gridBoard;
		this.aiGame = aiGame;
		this.playerGame = playerGame;
		this.base = base;
		this.battle = battle;
	}

	public final void takeTurn() {
		// Only levels 0, 1 and 2 pick a target; any other level reuses the previous targetX and
		// targetY.
		System.gc();
		if(base.level == 2)
			hitRandom();
		if(base.level == 1)
			if(!idle)
			{
				Point target = null;
				if(huntAxis == -1)
				{
					// Math.abs of a remainder by 2 is 0 or 1, giving each axis an even chance when
					// a hunt starts.
					if(Math.abs(random.nextInt() % 2) == 0)
					{
						target = huntVertical();
						huntAxis = 1;
					} else
					{
						target = huntHorizontal();
						huntAxis = 0;
					}
				} else
				{
					if(huntAxis == 1)
						target = huntVertical();
					if(huntAxis == 0)
						target = huntHorizontal();
				}
				if(target != null)
				{
					targetX = target.x;
					targetY = target.y;
				} else
				{
					// A null target means the hunt finished or found nothing, so the axis is
					// cleared and a random shot is still taken this turn.
					huntAxis = -1;
					hitRandom();
				}
			} else
			{
				huntAxis = -1;
				hitRandom();
			}
		if(base.level == 0)
			if(!idle)
			{
				Point target = null;
				try
				{
					if(huntAxis == -1)
					{
						if(Math.abs(random.nextInt() % 2) == 0)
						{
							target = huntVertical();
							huntAxis = 1;
						} else
						{
							target = huntHorizontal();
							huntAxis = 0;
						}
					} else
					{
						if(huntAxis == 1)
							target = huntVertical();
						if(huntAxis == 0)
							target = huntHorizontal();
					}
				}
				catch(Exception exception)
				{
					System.err.println("catched on getDecideShipHitH:" + exception.toString());
				}
				if(target != null)
				{
					targetX = target.x;
					targetY = target.y;
				} else
				{
					huntAxis = -1;
					// Remainder 0 out of 10 values, so roughly one turn in ten aims straight at a
					// ship cell.
					if(Math.abs(random.nextInt() % 10) == 0)
					{
						Point cell = randomShipCell();
						targetX = cell.x;
						targetY = cell.y;
					} else
					{
						hitRandom();
					}
				}
			} else
			{
				huntAxis = -1;
				if(Math.abs(random.nextInt() % 10) == 0)
				{
					Point cell = randomShipCell();
					targetX = cell.x;
					targetY = cell.y;
				} else
				{
					hitRandom();
				}
			}
		// shoot reports a hit with true; on a hit battle.phase is left unchanged, so
		// BattleScreen.update calls takeTurn again once the added delay has run out.
		if(playerBoard.shoot(targetX, targetY))
		{
			battle.addSprite(new ExplosionEffect("/res/fire/", gridBoard, targetX, targetY, targetY));
			if(playerGame.isSunk(playerBoard.getShipId(targetX, targetY)))
			{
				battle.messageBox.setText("You have lost your " + Game.shipNames[playerBoard.getShipId(targetX, targetY)] + ". - ");
				battle.delay += 230;
			}
			battle.playSound("/res/snd/battleships_3.ott");
			// Recording the ship id makes the next huntHorizontal or huntVertical call take its
			// hit branch and continue in the same direction.
			hitShipId = playerBoard.getShipId(targetX, targetY);
			idle = false;
			battle.delay += 70;
		} else
		{
			battle.playSound("/res/snd/battleships_1.ott");
			battle.addSprite(new CursorSprite("/res/water/", gridBoard, targetX, targetY, targetY));
			hitShipId = -1;
			// A miss returns to phase 0, where BattleScreen.update prompts the player after the
			// 70-step delay.
			battle.phase = 0;
			battle.delay = 70;
		}
	}

	/**
	 * Picks random cells until one can be shot and has no orthogonal neighbour holding -1. After
	 * 500 rejected draws in a row, a cell that can be shot is taken even if it lies next to a hit.
	 */
	private void hitRandom() {
		try
		{
			boolean validTarget = false;
			int loopCount = 0;
			while(!validTarget) 
			{
				// Math.abs of a remainder by 12 gives 0 to 11, the board's range.
				targetX = Math.abs(random.nextInt() % 12);
				targetY = Math.abs(random.nextInt() % 12);
				if(targetX <= 11 && targetY <= 11 && playerBoard.canShoot(targetX, targetY) && (loopCount > 500 || !hasUnhitNeighbor(targetX, targetY)))
					validTarget = true;
				loopCount++;
			}
			return;
		}
		catch(Exception exception)
		{
			System.err.println("Exception on hitRandom!:" + exception.toString());
			System.err.println("CurColum:" + targetX);
			System.err.println("CurRow  :" + targetY);
		}
	}

	/**
	 * Example from a hit at (5,5): phase -1 returns (6,5). If that misses, phase 2 resets the
	 * cursor to (5,5) and returns (4,5). A hit there yields (3,5) and sets extended. A miss at
	 * (4,5) with nothing extended moves on to phase 3, along y.
	 */
	private Point huntHorizontal() {
		if(hitShipId >= 0)
		{
			if(huntPhase < 0)
			{
				// Remembers the first hit so later phases can restart from it.
				hitX = targetX;
				hitY = targetY;
				huntLength = 1;
				huntPhase = 1;
				if(targetX + 1 <= 11 && playerBoard.canShoot(targetX + 1, targetY))
					return new Point(targetX + 1, targetY);
				huntPhase = 2;
				return huntHorizontal();
			}
			if(huntPhase == 1)
			{
				// Steps from the last target, not from the first hit, so consecutive hits walk
				// further along the line.
				if(targetX + 1 <= 11 && playerBoard.canShoot(targetX + 1, targetY) && huntLength + 1 < 8)
				{
					extended = true;
					huntLength++;
					return new Point(targetX + 1, targetY);
				}
				huntPhase = 2;
				// Resets the cursor to the first hit so phase 2 walks left from it.
				targetX = hitX;
				targetY = hitY;
				return huntHorizontal();
			}
			if(huntPhase == 2)
			{
				if(targetX - 1 >= 0 && playerBoard.canShoot(targetX - 1, targetY) && huntLength + 1 < 8)
				{
					// The first step in the opposite direction only sets oppositeTried; only
					// further steps count toward huntLength and set extended.
					if(oppositeTried)
					{
						extended = true;
						huntLength++;
					}
					oppositeTried = true;
					return new Point(targetX - 1, targetY);
				}
				// Marks a miss and recurses, so the else-chain below advances to the next phase.
				hitShipId = -1;
				return huntHorizontal();
			}
			if(huntPhase == 3)
			{
				if(targetY - 1 >= 0 && playerBoard.canShoot(targetX, targetY - 1) && huntLength + 1 < 8)
				{
					extended = true;
					huntLength++;
					return new Point(targetX, targetY - 1);
				}
				huntPhase = 4;
				targetX = hitX;
				targetY = hitY;
				return huntHorizontal();
			}
			if(huntPhase == 4)
			{
				if(targetY + 1 <= 11 && playerBoard.canShoot(targetX, targetY + 1) && huntLength + 1 < 8)
				{
					if(oppositeTried)
					{
						extended = true;
						huntLength++;
					}
					oppositeTried = true;
					return new Point(targetX, targetY + 1);
				}
				hitShipId = -1;
				return huntHorizontal();
			}
		} 
		else
		if(huntPhase == 1)
		{
			huntPhase = 2;
			targetX = hitX;
			targetY = hitY;
			// A non-negative value sends the recursive call into the hit branch of the new phase.
			hitShipId = 1;
			if(extended)
				oppositeTried = true;
			else
				oppositeTried = false;
			return huntHorizontal();
		}
		else
		if(huntPhase == 2 && !extended)
		{
			huntPhase = 3;
			targetX = hitX;
			targetY = hitY;
			hitShipId = 1;
			return huntHorizontal();
		}
		else
		if(huntPhase == 2 && extended)
		{
			// A line was found and both of its ends are done, so the hunt ends and idle is set
			// again.
			idle = true;
			hitX = hitY = -1;
			huntPhase = -1;
			extended = false;
			oppositeTried = false;
			return null;
		}
		else
		if(huntPhase == 3)
		{
			huntPhase = 4;
			targetX = hitX;
			targetY = hitY;
			hitShipId = 1;
			if(extended)
				oppositeTried = true;
			else
				oppositeTried = false;
			return huntHorizontal();
		}
		else
		if(huntPhase == 4)
		{
			// Every direction has been tried, so the hunt state is reset.
			idle = true;
			hitX = hitY = -1;
			huntPhase = -1;
			extended = false;
			oppositeTried = false;
			return null;
		}
		return null;
	}

	/**
	 * Same state machine as huntHorizontal with a different order: y+1 (phase 4) first, then y-1,
	 * x+1 and x-1.
	 */
	private Point huntVertical() {
		if(hitShipId >= 0)
		{
			if(huntPhase < 0)
			{
				hitX = targetX;
				hitY = targetY;
				huntLength = 1;
				huntPhase = 4;
				if(targetY + 1 <= 11 && playerBoard.canShoot(targetX, targetY + 1))
					return new Point(targetX, targetY + 1);
				huntPhase = 3;
				return huntVertical();
			}
			if(huntPhase == 1)
			{
				if(targetX + 1 <= 11 && playerBoard.canShoot(targetX + 1, targetY) && huntLength + 1 < 8)
				{
					extended = true;
					huntLength++;
					return new Point(targetX + 1, targetY);
				}
				huntPhase = 2;
				targetX = hitX;
				targetY = hitY;
				return huntVertical();
			}
			if(huntPhase == 2)
			{
				if(targetX - 1 >= 0 && playerBoard.canShoot(targetX - 1, targetY) && huntLength + 1 < 8)
				{
					if(oppositeTried)
					{
						extended = true;
						huntLength++;
					}
					oppositeTried = true;
					return new Point(targetX - 1, targetY);
				}
				hitShipId = -1;
				return huntVertical();
			}
			if(huntPhase == 4)
			{
				if(targetY + 1 <= 11 && playerBoard.canShoot(targetX, targetY + 1) && huntLength + 1 < 8)
				{
					extended = true;
					huntLength++;
					return new Point(targetX, targetY + 1);
				}
				huntPhase = 3;
				targetX = hitX;
				targetY = hitY;
				return huntVertical();
			}
			if(huntPhase == 3)
			{
				if(targetY - 1 >= 0 && playerBoard.canShoot(targetX, targetY - 1) && huntLength + 1 < 8)
				{
					if(oppositeTried)
					{
						extended = true;
						huntLength++;
					}
					oppositeTried = true;
					return new Point(targetX, targetY - 1);
				}
				hitShipId = -1;
				return huntVertical();
			}
		} else
		if(huntPhase == 1)
		{
			huntPhase = 2;
			targetX = hitX;
			targetY = hitY;
			hitShipId = 1;
			if(extended)
				oppositeTried = true;
			else
				oppositeTried = false;
			return huntVertical();
		} else
		if(huntPhase == 3 && !extended)
		{
			// Without a confirmed vertical line, the search turns to x+1 from the first hit.
			huntPhase = 1;
			targetX = hitX;
			targetY = hitY;
			hitShipId = 1;
			return huntVertical();
		} else
		if(huntPhase == 3 && extended)
		{
			idle = true;
			hitX = hitY = -1;
			huntPhase = -1;
			extended = false;
			oppositeTried = false;
			return null;
		} else
		if(huntPhase == 4)
		{
			huntPhase = 3;
			targetX = hitX;
			targetY = hitY;
			hitShipId = 1;
			if(extended)
				oppositeTried = true;
			else
				oppositeTried = false;
			return huntVertical();
		} else
		if(huntPhase == 2)
		{
			// Phase 2 is the last direction in this order, so the hunt ends here.
			idle = true;
			hitX = hitY = -1;
			huntPhase = -1;
			extended = false;
			oppositeTried = false;
			return null;
		}
		return null;
	}

	/**
	 * Checks the four orthogonal neighbours that fall inside the 0 to 11 grid for the value -1.
	 */
	private boolean hasUnhitNeighbor(int x, int y) {
		if(x - 1 >= 0 && playerBoard.cells[x - 1][y] == -1)
			return true;
		if(x + 1 <= 11 && playerBoard.cells[x + 1][y] == -1)
			return true;
		if(y - 1 >= 0 && playerBoard.cells[x][y - 1] == -1)
			return true;
		return y + 1 <= 11 && playerBoard.cells[x][y + 1] == -1;
	}

	/**
	 * Scans ships 0 to 4 in order and returns the first segment whose shipHits entry is not -1;
	 * orientation 0 lays a ship along x, any other value along y. Returns (0,0) if no ship has
	 * such a segment.
	 */
	private Point firstShipCell() {
		Point cell = new Point();
		for(int ship = 0; ship < 5; ship++)
			for(int segment = 0; segment < ShipSprite.spanLengths[ship]; segment++)
				if(playerGame.shipHits[ship][segment] != -1)
				{
					if(playerBoard.shipOrients[ship] == 0)
					{
						cell.x = playerBoard.shipColumns[ship] + segment;
						cell.y = playerBoard.shipRows[ship];
					} else
					{
						cell.x = playerBoard.shipColumns[ship];
						cell.y = playerBoard.shipRows[ship] + segment;
					}
					return cell;
				}

		cell.x = 0;
		cell.y = 0;
		return cell;
	}

	private Point randomShipCell() {
		Point cell = new Point();
		boolean shouldHit = false;
		int nonDestroyedShips = 0;
		// Counts ships with segments left, which picks among the three outcomes below.
		for(int ship = 0; ship < playerGame.segmentsLeft.length; ship++)
			if(playerGame.segmentsLeft[ship] > 0)
				nonDestroyedShips++;

		while(!shouldHit) 
		{
			int randomShip = Math.abs(random.nextInt() % 5);
			// With a single ship left the random draw is skipped and the scan in firstShipCell is
			// used.
			if(nonDestroyedShips == 1)
				return firstShipCell();
			// With no ships left, shouldHit ends the loop after this pass and (0,0) is returned
			// unless a segment is found.
			if(nonDestroyedShips == 0)
				shouldHit = true;
			if(randomShip >= 5)
				continue;
			// The draw is repeated until a ship with a segment whose shipHits entry is not -1
			// comes up.
			for(int segment = 0; segment < ShipSprite.spanLengths[randomShip]; segment++)
				if(playerGame.shipHits[randomShip][segment] != -1)
				{
					if(playerBoard.shipOrients[randomShip] == 0)
					{
						cell.x = playerBoard.shipColumns[randomShip] + segment;
						cell.y = playerBoard.shipRows[randomShip];
					} else
					{
						cell.x = playerBoard.shipColumns[randomShip];
						cell.y = playerBoard.shipRows[randomShip] + segment;
					}
					return cell;
				}

		}
		cell.x = 0;
		cell.y = 0;
		return cell;
	}
}
