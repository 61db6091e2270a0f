package net.sourceforge.dorrator;

/**
 * Reconfigures a device.
 */
interface Reconfigurer {
	/**
	 * Works out the new configuration of a device.
	 * 
	 * @param configuration Its current configuration.
	 * @return The configuration to send to the device.
	 */
	EightBits reconfigure(EightBits configuration);
}
