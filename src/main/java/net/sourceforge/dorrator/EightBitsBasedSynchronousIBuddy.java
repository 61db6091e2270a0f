/*
 * Drives each matching iBuddy by keeping an eight-bit configuration, with one bit per light or
 * motor direction, and rewriting only the bits of the part that a call names. The static factory
 * finds every matching HID interface and wraps it in a ReconfigurerBasedDevice that starts from
 * all off. That device's sender inverts the byte and puts it after a fixed seven-byte prefix. Each
 * public call passes that device a Reconfigurer, which maps the current configuration to the next
 * one.
 */
package net.sourceforge.dorrator;

import static net.sourceforge.dorrator.EightBits.allOff;

import java.util.ArrayList;
import java.util.List;

/**
 * An iBuddy whose whole configuration is eight bits, one for each part that is on. Each call
 * changes only its own part's bits.
 */
final class EightBitsBasedSynchronousIBuddy implements SynchronousIBuddy {
	/** Tenx Technology's iBuddy, as usb.ids names it. */
	private static final short VENDOR_ID = 0x1130;
	/**
	 * These are the product id and HID interface that enumeration matches; the PC Gizmo has the
	 * same vendor id but uses product 0x0001 on interface 0.
	 */
	private static final short PRODUCT_ID = 0x0002;
	private static final byte INTERFACE = 1;
	
	/**
	 * These are bit positions in the configuration byte; for example, headYellow sets bits 4 and
	 * 5, which gives 0x30, and that byte goes to the device as 0xCF after inversion.
	 */
	private static final int FACE_LEFT = 0;
	private static final int FACE_RIGHT = 1;
	private static final int WINGS_UP = 2;
	private static final int WINGS_DOWN = 3;
	private static final int RED = 4;
	private static final int GREEN = 5;
	private static final int BLUE = 6;
	private static final int HEART = 7;
	
	/**
	 * setPart clears every bit in a part's group before it sets any, so moving the face from left
	 * to right never leaves both face bits on.
	 */
	private static final int[] FACE = {FACE_LEFT, FACE_RIGHT};
	private static final int[] WINGS = {WINGS_UP, WINGS_DOWN};
	private static final int[] HEAD = {RED, GREEN, BLUE};
	private static final int[] HEART_PART = {HEART};
	
	private final ReconfigurerBasedDevice reconfigurerBasedDevice;
	
	private EightBitsBasedSynchronousIBuddy(ReconfigurerBasedDevice reconfigurerBasedDevice) {
		this.reconfigurerBasedDevice = reconfigurerBasedDevice;
	}
	
	/**
	 * Each call walks the USB tree again and returns new wrappers, each with its own all-off
	 * starting configuration; if no device matches, the list is empty.
	 */
	static List<EightBitsBasedSynchronousIBuddy> eightBitsBasedSynchronousIBuddies() {
		final List<EightBitsBasedSynchronousIBuddy> eightBitsBasedSynchronousIBuddies =
				new ArrayList<EightBitsBasedSynchronousIBuddy>();
		for (final UsbHidDevice usbHidDevice :
				UsbHidDevice.usbHidDevices(VENDOR_ID, PRODUCT_ID, INTERFACE)) {
			eightBitsBasedSynchronousIBuddies.add(new EightBitsBasedSynchronousIBuddy(
					new ReconfigurerBasedDevice(new EightBitsBasedDevice() {
						/**
						 * The device's lines are active-low: a 0 bit turns a part on, so the
						 * configuration goes inverted.
						 */
						@Override
						public void send(EightBits configuration)
								throws ConfigurationChangeFailureException {
							// The report is the seven fixed bytes followed by the inverted
							// configuration; for example, heart on alone is 0x80 and goes as 0x7F,
							// while all off goes as 0xFF.
							usbHidDevice.sendReport(new byte[] {
									0x55, 0x53, 0x42, 0x43, 0x00, 0x40, 0x02,
									(byte) ~configuration.asInt()});
						}
					}, allOff())));
		}
		return eightBitsBasedSynchronousIBuddies;
	}
	
	/**
	 * Turns the part's bits off, then turns on the ones given.
	 */
	private void setPart(final int[] part, final int... bitsOn)
			throws ConfigurationChangeFailureException {
		// The Reconfigurer receives the configuration that reconfigurerBasedDevice holds; for
		// example, cyan head plus heart is 0xE0, and headRed clears bits 4 to 6 to give 0x80, then
		// sets bit 4 to give 0x90.
		reconfigurerBasedDevice.reconfigure(new Reconfigurer() {
			@Override
			public EightBits reconfigure(EightBits configuration) {
				EightBits reconfigured = configuration;
				// Clearing must come first, because setting bits and then clearing the group would
				// switch the new bits straight back off.
				for (int bit : part) {
					reconfigured = reconfigured.turnOffBit(bit);
				}
				for (int bit : bitsOn) {
					reconfigured = reconfigured.turnOnBit(bit);
				}
				return reconfigured;
			}
		});
	}
	
	@Override
	public void reset() throws ConfigurationChangeFailureException {
		// Ignores the current configuration, so every part goes off in a single reconfigure call
		// rather than one call per part.
		reconfigurerBasedDevice.reconfigure(new Reconfigurer() {
			@Override
			public EightBits reconfigure(EightBits configuration) {
				return allOff();
			}
		});
	}
	
	@Override
	public void heartOff() throws ConfigurationChangeFailureException {
		setPart(HEART_PART);
	}
	
	@Override
	public void heartOn() throws ConfigurationChangeFailureException {
		setPart(HEART_PART, HEART);
	}
	
	/**
	 * A centred face means both face bits are off, which is what setPart gives when it is passed
	 * no bits to set; wingsCentre works the same way.
	 */
	@Override
	public void faceCentre() throws ConfigurationChangeFailureException {
		setPart(FACE);
	}
	
	@Override
	public void faceLeft() throws ConfigurationChangeFailureException {
		setPart(FACE, FACE_LEFT);
	}
	
	@Override
	public void faceRight() throws ConfigurationChangeFailureException {
		setPart(FACE, FACE_RIGHT);
	}
	
	@Override
	public void wingsCentre() throws ConfigurationChangeFailureException {
		setPart(WINGS);
	}
	
	@Override
	public void wingsUp() throws ConfigurationChangeFailureException {
		setPart(WINGS, WINGS_UP);
	}
	
	@Override
	public void wingsDown() throws ConfigurationChangeFailureException {
		setPart(WINGS, WINGS_DOWN);
	}
	
	@Override
	public void headOff() throws ConfigurationChangeFailureException {
		setPart(HEAD);
	}
	
	@Override
	public void headRed() throws ConfigurationChangeFailureException {
		setPart(HEAD, RED);
	}
	
	@Override
	public void headGreen() throws ConfigurationChangeFailureException {
		setPart(HEAD, GREEN);
	}
	
	@Override
	public void headBlue() throws ConfigurationChangeFailureException {
		setPart(HEAD, BLUE);
	}
	
	/**
	 * Mixed head colours set two or three colour bits; yellow is red plus green, magenta is red
	 * plus blue, cyan is green plus blue, and white is all three.
	 */
	@Override
	public void headYellow() throws ConfigurationChangeFailureException {
		setPart(HEAD, RED, GREEN);
	}
	
	@Override
	public void headMagenta() throws ConfigurationChangeFailureException {
		setPart(HEAD, RED, BLUE);
	}
	
	@Override
	public void headCyan() throws ConfigurationChangeFailureException {
		setPart(HEAD, GREEN, BLUE);
	}
	
	@Override
	public void headWhite() throws ConfigurationChangeFailureException {
		setPart(HEAD, RED, GREEN, BLUE);
	}
}
