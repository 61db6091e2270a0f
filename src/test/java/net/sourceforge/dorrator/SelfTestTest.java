/*
 * Runs SelfTest.main with two iBuddies and the default single PC Gizmo, then checks what each
 * iBuddy printed. It checks the order of head colours once repeats are merged, that every movement
 * appears, and that the last change leaves every part off.
 */
package net.sourceforge.dorrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SelfTestTest extends StandInTest {
	/** Each iBuddy shows 128 changes: heart beats, wing flaps, shimmies and head colours. */
	private static final int IBUDDY_CHANGES = 128;
	
	@Test
	public void playsItsProgramOnEveryAttachedDevice() throws Exception {
		System.setProperty("standin.ibuddies", "2");
		SelfTest.main(new String[0]);
		for (String iBuddy : new String[] {"iBuddy 1", "iBuddy 2"}) {
			// Allows up to 30 seconds rather than the default 5, because the 128 changes are
			// printed over time.
			final List<String> shown = printed(iBuddy, IBUDDY_CHANGES, 30);
			final List<String> headColours = new ArrayList<String>();
			for (String state : shown) {
				// The head colour is the text before the first comma, and repeated neighbours are
				// merged so that only changes of colour are compared.
				final String headColour = state.substring(0, state.indexOf(','));
				if (headColours.isEmpty()
						|| !headColours.get(headColours.size() - 1).equals(headColour)) {
					headColours.add(headColour);
				}
			}
			assertEquals(Arrays.asList("head off", "head blue", "head cyan", "head green", "head magenta",
					"head red", "head yellow", "head white", "head off"), headColours);
			for (String move : new String[] {"heart on", "wings up", "wings down", "face left", "face right"}) {
				assertTrue(iBuddy + " never shows " + move, shown.toString().contains(move));
			}
			assertEquals("head off, heart off, wings centre, face centre", shown.get(IBUDDY_CHANGES - 1));
		}
		assertEquals(Arrays.asList("E 8 0", "1 8 7", "D 8 3"), printed("PC Gizmo 1", 3));
	}
}
