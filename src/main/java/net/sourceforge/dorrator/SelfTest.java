/*
 * Exercises all attached devices at the same time by starting one thread per iBuddy and one per PC
 * Gizmo. Each iBuddy thread builds up movements one call at a time, cycles the head through its
 * colours with sleeps between steps, and then turns the head off. Each Gizmo thread sends one
 * display, one movement and one sound. When a list is empty, the only output for it is a message.
 */
package net.sourceforge.dorrator;

import java.util.List;

/**
 * Exercises every attached iBuddy and PC Gizmo simultaneously.
 */
public final class SelfTest {
	public static void main(String[] args) throws Exception {
		final List<IBuddy> iBuddies = IBuddy.iBuddies();
		if (iBuddies.isEmpty()) {
			System.out.println("No iBuddies found.");
		}
		for (final IBuddy iBuddy : iBuddies) {
			new Thread() {
				public void run() {
					try {
						iBuddy.beatHeart();
						Thread.sleep(1000);
						iBuddy.beatHeart();
						Thread.sleep(1000);
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(1000);
						iBuddy.shimmy();
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(1000);
						iBuddy.headBlue();
						iBuddy.shimmy();
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(500);
						iBuddy.headCyan();
						Thread.sleep(500);
						iBuddy.headGreen();
						iBuddy.shimmy();
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(500);
						iBuddy.headMagenta();
						Thread.sleep(500);
						iBuddy.headRed();
						iBuddy.shimmy();
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(500);
						iBuddy.headYellow();
						Thread.sleep(500);
						iBuddy.headWhite();
						iBuddy.shimmy();
						iBuddy.flapWings();
						iBuddy.beatHeart();
						Thread.sleep(1000);
						iBuddy.headOff();
					} catch (InterruptedException | ConfigurationChangeFailureException e) {
						e.printStackTrace();
					} finally {
						// Close sits in finally, so the iBuddy is released even when an
						// interruption or a failed send cuts the sequence short.
						iBuddy.close();
					}
				}
			}.start();
		}
		
		// Gizmos are looked up only after every iBuddy thread has been started, so both kinds of
		// device run at once, and main returns while the threads carry on.
		final List<PcGizmo> pcGizmos = PcGizmo.pcGizmos();
		if (pcGizmos.isEmpty()) {
			System.out.println("No PC Gizmos found");
		}
		for (final PcGizmo pcGizmo : pcGizmos) {
			new Thread() {
				public void run() {
					try {
						pcGizmo.displayOneCircleAndTwoFlashes();
						pcGizmo.moveRockAndFlapEarsTwice();
						pcGizmo.soundYay();
					} catch (ConfigurationChangeFailureException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
