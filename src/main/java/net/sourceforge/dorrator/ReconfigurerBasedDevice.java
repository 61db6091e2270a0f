package net.sourceforge.dorrator;

/**
 * A device, known by an {@link EightBitsBasedDevice} delegate, which can be
 * changed by applying a {@link Reconfigurer} to its current configuration.
 */
final class ReconfigurerBasedDevice {
	private final EightBitsBasedDevice delegate;
	private EightBits configuration;
	/**
	 * The lock is a private object, so code outside this class cannot synchronize on it and stall
	 * reconfiguration.
	 */
	private final Object lock = new Object();
	
	ReconfigurerBasedDevice(
			EightBitsBasedDevice delegate, EightBits initialConfiguration) {
		this.delegate = delegate;
		configuration = initialConfiguration;
	}
	
	/**
	 * Computing and sending happen under one lock, so each concurrent reconfigurer starts from the
	 * previous one's result and no change is lost. The new configuration is stored before send, so
	 * if send throws, the next reconfigurer still starts from the new value.
	 */
	void reconfigure(Reconfigurer reconfigurer)
			throws ConfigurationChangeFailureException {
		synchronized (lock) {
			configuration = reconfigurer.reconfigure(configuration);
			delegate.send(configuration);
		}
	}
}
