package net.sourceforge.dorrator;

import java.util.ArrayList;
import java.util.List;

/**
 * A PC Gizmo driven in nibbles: each send is one report whose bytes hold the nibbles in order.
 */
final class FourBitsBasedPcGizmo {
	/**
	 * No public record gives the PC Gizmo's USB ids, so these two are not confirmed against a
	 * device.
	 */
	private static final short VENDOR_ID = 0x1130;
	private static final short PRODUCT_ID = 0x0001;
	private static final byte INTERFACE = 0;
	
	private final UsbHidDevice usbHidDevice;
	
	private FourBitsBasedPcGizmo(UsbHidDevice usbHidDevice) {
		this.usbHidDevice = usbHidDevice;
	}
	
	static List<FourBitsBasedPcGizmo> fourBitsBasedPcGizmos() {
		final List<FourBitsBasedPcGizmo> fourBitsBasedPcGizmos = new ArrayList<FourBitsBasedPcGizmo>();
		for (UsbHidDevice usbHidDevice : UsbHidDevice.usbHidDevices(VENDOR_ID, PRODUCT_ID, INTERFACE)) {
			fourBitsBasedPcGizmos.add(new FourBitsBasedPcGizmo(usbHidDevice));
		}
		return fourBitsBasedPcGizmos;
	}
	
	void send(FourBits command, FourBits tier, FourBits code)
			throws ConfigurationChangeFailureException {
		usbHidDevice.sendReport(new byte[] {
				(byte) command.asInt(), (byte) tier.asInt(), (byte) code.asInt()});
	}
	
	/**
	 * Each EightBits goes as its higher, then its lower nibble.
	 */
	void send(EightBits command, EightBits code) throws ConfigurationChangeFailureException {
		usbHidDevice.sendReport(new byte[] {
				(byte) (command.asInt() >> 4), (byte) (command.asInt() & 0xF),
				(byte) (code.asInt() >> 4), (byte) (code.asInt() & 0xF)});
	}
}
