package net.sourceforge.dorrator;

/**
 * A device that takes its whole configuration as eight bits.
 */
interface EightBitsBasedDevice {
	void send(EightBits configuration) throws ConfigurationChangeFailureException;
}
