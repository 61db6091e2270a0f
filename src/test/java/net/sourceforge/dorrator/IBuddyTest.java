/*
 * Drives iBuddies on the USB host seen by the tests, where each device prints its state once per
 * report, and reads those lines through StandInTest. The tests check how many devices are found
 * and that single commands change only their own part on the chosen device. They also check that
 * animations print their steps in order at least 100 ms apart, and that a failed transfer reaches
 * the failure handler.
 */
package net.sourceforge.dorrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.usb.UsbException;

import org.junit.Test;

public class IBuddyTest extends StandInTest {
	@Test
	public void findsOneIBuddyPerAttachedIBuddy() {
		// The standin.ibuddies property is read on each enumeration, so changing it between calls
		// changes the count, and a value of 0 gives an empty list.
		System.setProperty("standin.ibuddies", "3");
		assertEquals(3, IBuddy.iBuddies().size());
		System.setProperty("standin.ibuddies", "0");
		assertTrue(IBuddy.iBuddies().isEmpty());
	}
	
	@Test
	public void singleStepCommandsChangeOnlyTheirOwnPart() throws Exception {
		System.setProperty("standin.ibuddies", "2");
		// Index 1 is the second device found, which prints as iBuddy 2; the later assertion
		// expects iBuddy 1 to have printed nothing.
		final IBuddy iBuddy = IBuddy.iBuddies().get(1);
		iBuddy.headRed();
		iBuddy.headGreen();
		iBuddy.headBlue();
		iBuddy.headYellow();
		iBuddy.headMagenta();
		iBuddy.headCyan();
		iBuddy.heartOn();
		iBuddy.wingsUp();
		iBuddy.faceLeft();
		iBuddy.wingsDown();
		iBuddy.faceRight();
		iBuddy.headOff();
		iBuddy.heartOff();
		iBuddy.wingsCentre();
		iBuddy.faceCentre();
		iBuddy.headWhite();
		iBuddy.wingsUp();
		iBuddy.reset();
		// Each line is one report, so the 18 calls give 18 lines; for example, heartOn after
		// headCyan keeps cyan and flips only the heart, and reset clears all four parts in one
		// line.
		assertEquals(Arrays.asList(
				"head red, heart off, wings centre, face centre",
				"head green, heart off, wings centre, face centre",
				"head blue, heart off, wings centre, face centre",
				"head yellow, heart off, wings centre, face centre",
				"head magenta, heart off, wings centre, face centre",
				"head cyan, heart off, wings centre, face centre",
				"head cyan, heart on, wings centre, face centre",
				"head cyan, heart on, wings up, face centre",
				"head cyan, heart on, wings up, face left",
				"head cyan, heart on, wings down, face left",
				"head cyan, heart on, wings down, face right",
				"head off, heart on, wings down, face right",
				"head off, heart off, wings down, face right",
				"head off, heart off, wings centre, face right",
				"head off, heart off, wings centre, face centre",
				"head white, heart off, wings centre, face centre",
				"head white, heart off, wings up, face centre",
				"head off, heart off, wings centre, face centre"), printed("iBuddy 2", 18));
		assertTrue(printed("iBuddy 1", 0).isEmpty());
		iBuddy.close();
	}
	
	@Test
	public void animationsShowTheirStepsInOrderAndInTime() throws Exception {
		// Uses the default of one iBuddy, and waits for 4 and then 12 lines, so the twenty lines
		// split into 4 heart, 8 wing and 8 face steps.
		final IBuddy iBuddy = IBuddy.iBuddies().get(0);
		iBuddy.beatHeart();
		printed("iBuddy 1", 4);
		iBuddy.flapWings();
		printed("iBuddy 1", 12);
		iBuddy.shimmy();
		assertEquals(Arrays.asList(
				"head off, heart on, wings centre, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart on, wings centre, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings up, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings down, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings up, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings down, face centre",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings centre, face left",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings centre, face right",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings centre, face left",
				"head off, heart off, wings centre, face centre",
				"head off, heart off, wings centre, face right",
				"head off, heart off, wings centre, face centre"), printed("iBuddy 1", 20));
		final List<Long> times = times("iBuddy 1");
		// Times come from System.nanoTime, so 100000000 is 100 ms; the gap before a program's
		// first step depends on when the test submitted it, not on the hold time.
		for (int step = 1; step < times.size(); step++) {
			// Steps 4 and 12 each begin a new program.
			if (step != 4 && step != 12) {
				assertTrue("step " + step + " came too soon",
						times.get(step) - times.get(step - 1) >= 100000000L);
			}
		}
		iBuddy.close();
	}
	
	@Test
	public void aFailedChangeReachesTheFailureHandlerAndSkipsTheRestOfItsProgram() throws Exception {
		// With standin.unplugged set, every transfer throws; expecting exactly one failure after
		// 600 ms shows that the later heart steps were not attempted.
		System.setProperty("standin.unplugged", "true");
		final List<ConfigurationChangeFailureException> failures =
				Collections.synchronizedList(new ArrayList<ConfigurationChangeFailureException>());
		// The list is synchronized because the handler may run on another thread while the test
		// thread reads the list.
		final IBuddy iBuddy = IBuddy.iBuddies(new FailureHandler() {
			@Override
			public void failure(ConfigurationChangeFailureException e) {
				failures.add(e);
			}
		}).get(0);
		iBuddy.beatHeart();
		// The heart beat's four steps take 400 ms.
		Thread.sleep(600);
		assertEquals(1, failures.size());
		assertTrue(failures.get(0).getCause() instanceof UsbException);
		// Nothing is printed, because the failing transfer throws before the device reaches its
		// println.
		assertTrue(printed("iBuddy 1", 0).isEmpty());
		iBuddy.close();
	}
}
