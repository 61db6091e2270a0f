/*
 * Checks value rules without any USB device: the lower bound on retention time, the nibble range,
 * and that ReconfigurerBasedDevice keeps a configuration whose send failed as the base for the
 * next change.
 */
package net.sourceforge.dorrator;

import static net.sourceforge.dorrator.FourBits.fourBits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.usb.UsbException;

import org.junit.Test;

public class RulesTest {
	@Test
	public void retentionTimeRejectsANegativeTimeAndTakesZero() {
		RetentionTime.milliseconds(0);
		try {
			RetentionTime.milliseconds(-1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
	
	@Test
	public void fourBitsRejectsAValueOutsideZeroToFifteen() {
		// Both ends of the range must be accepted, and -1 and 16 are the first values past each
		// end.
		fourBits(0);
		fourBits(15);
		for (int outside : new int[] {-1, 16}) {
			try {
				fourBits(outside);
				fail("took " + outside);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
	
	@Test
	public void reconfigurerBasedDeviceKeepsTheNewConfigurationWhenSendFails() throws Exception {
		final List<Integer> sent = new ArrayList<Integer>();
		final ReconfigurerBasedDevice device = new ReconfigurerBasedDevice(new EightBitsBasedDevice() {
			@Override
			public void send(EightBits configuration) throws ConfigurationChangeFailureException {
				sent.add(configuration.asInt());
				if (sent.size() == 1) {
					throw new ConfigurationChangeFailureException(new UsbException("unplugged"));
				}
			}
		}, EightBits.allOff());
		try {
			device.reconfigure(turnOnBit(0));
			fail();
		} catch (ConfigurationChangeFailureException expected) {
		}
		// The first send, of 1, threw, yet the next change still builds on it, so setting bit 1
		// gives 3 and sent records 1 and then 3.
		device.reconfigure(turnOnBit(1));
		assertEquals(Arrays.asList(1, 3), sent);
	}
	
	/**
	 * Builds a Reconfigurer that sets only the given bit and leaves all other bits as they were.
	 */
	private static Reconfigurer turnOnBit(final int bit) {
		return new Reconfigurer() {
			@Override
			public EightBits reconfigure(EightBits configuration) {
				return configuration.turnOnBit(bit);
			}
		};
	}
}
