package org.newdawn.wizards.data;

/**
 * A definition of a class that will provide the control for a wizard. Wizards
 * can be controlled my either a human player or by some AI.
 */
public interface WizardController {
	/** The type indicator for a player controlled wizard */
	public static final int PLAYER_TYPE = 1;
	/** The type indicator for an AI controlled wizard */
	public static final int AI_TYPE = 2;
	
	/**
	 * Set the wizard being controlled
	 * 
	 * @param wizard The wizard being controlled
	 */
	public void setWizard(Wizard wizard);
	
	/**
	 * Update the controller
	 */
	public void update();

	/**
	 * Notification that the controls turn has started
	 */
	public void startTurn();
	
	/**
	 * Get the type of controller
	 * 
	 * @return The type of controller
	 */
	public int getType();
}
