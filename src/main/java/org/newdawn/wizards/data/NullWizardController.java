package org.newdawn.wizards.data;

/**
 * A null wizard controller - i.e. one that never does anything.
 * 
 */
public class NullWizardController implements WizardController {

	/**
	 * Every callback does nothing, and getType reports the player's type.
	 */
	@Override
	public void update() {
	}

	@Override
	public void startTurn() {		
	}

	@Override
	public void setWizard(Wizard wizard) {
	}

	@Override
	public int getType() {
		return PLAYER_TYPE;
	}

}
