/*
 * Checks that PC Gizmos are found and that each command reaches the chosen device as one report of
 * nibbles, which the device prints in hex. It also checks that a failed transfer reaches the
 * caller as a checked exception whose cause is the USB failure.
 */
package net.sourceforge.dorrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import javax.usb.UsbException;

import org.junit.Test;

public class PcGizmoTest extends StandInTest {
	@Test
	public void findsEachPcGizmoAndSendsItsCommandsInNibbles() throws Exception {
		System.setProperty("standin.pcgizmos", "2");
		final List<PcGizmo> pcGizmos = PcGizmo.pcGizmos();
		assertEquals(2, pcGizmos.size());
		final PcGizmo pcGizmo = pcGizmos.get(1);
		pcGizmo.soundCyberYay();
		pcGizmo.moveShimmySevenTimes();
		pcGizmo.moveRockAndFlapEarsFourTimes();
		pcGizmo.displayFlashNostrils();
		pcGizmo.lightTopRight();
		pcGizmo.lightMail();
		pcGizmo.lightsOff();
		// Three-nibble lines come from the command, tier and code form of send, and four-nibble
		// lines match the two-byte form; for example, 4 2 8 4 is 0x42 followed by 0x84.
		assertEquals(Arrays.asList("D 9 3", "1 9 E", "1 8 B", "E 9 D", "4 2 8 4", "4 A 8 0", "E 9 C"),
				printed("PC Gizmo 2", 0));
	}
	
	@Test
	public void aFailedTransferIsThrownToTheCaller() {
		System.setProperty("standin.unplugged", "true");
		try {
			PcGizmo.pcGizmos().get(0).soundYay();
			fail();
		} catch (ConfigurationChangeFailureException e) {
			assertTrue(e.getCause() instanceof UsbException);
		}
	}
}
