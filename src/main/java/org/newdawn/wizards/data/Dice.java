package org.newdawn.wizards.data;

/**
 * A provider for fake d6 rolls
 * 
 */
public class Dice {
	/** The singleton instance of the fake roller */
	static private Dice single = new Dice();
	
	/**
	 * Get the singleton instance of the dice rolling service
	 * 
	 * @return The instance of the service
	 */
	static public Dice get() {
		return single;
	}
	
	/**
	 * Roll a d6
	 * 
	 * @return The value rolled
	 */
	public int rollD6() {
		// Math.random() is in [0,1), so this gives 1 to 6, each equally likely.
		return (int) (1+(Math.random()*6));
	}
	
	/**
	 * Count the number of dice over a give value
	 * 
	 * @param dice The number of dice to roll
	 * @param target The target value (exclusive) to pass
	 * @return The quantity of dice passing the target
	 */
	public int countDiceOver(int dice, int target) {
		int count = 0;
		
		// A dice count of zero or less rolls nothing and returns 0.
		for (int i=0;i<dice;i++) {
			// The test is strictly greater. With target 3, only rolls of 4, 5 and 6 count.
			if (rollD6() > target) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Sum the roll of a multiple number of dice
	 * 
	 * @param dice The number of dice to roll
	 * @return The total value of the dice
	 */
	public int sumDice(int dice) {
		int total = 0;
		
		for (int i=0;i<dice;i++) {
			total += rollD6();
		}
		
		return total;
	}
}
