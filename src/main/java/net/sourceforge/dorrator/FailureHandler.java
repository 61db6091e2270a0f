package net.sourceforge.dorrator;

/**
 * Is told of each change that an iBuddy's blinker could not apply.
 */
public interface FailureHandler {
	void failure(ConfigurationChangeFailureException e);
}
