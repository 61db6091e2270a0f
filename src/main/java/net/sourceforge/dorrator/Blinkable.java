package net.sourceforge.dorrator;

/**
 * One step of a blink program.
 */
interface Blinkable {
	/**
	 * @return How long the change is kept before the next step.
	 */
	RetentionTime blink(SynchronousIBuddy synchronousIBuddy)
			throws ConfigurationChangeFailureException;
}
