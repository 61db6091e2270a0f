package net.sourceforge.dorrator;

import javax.usb.UsbException;

/**
 * A device could not be changed. The USB failure is its cause.
 */
public final class ConfigurationChangeFailureException extends Exception {
	ConfigurationChangeFailureException(UsbException cause) {
		super(cause);
	}
}
