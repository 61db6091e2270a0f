package net.sourceforge.dorrator;

import java.util.ArrayList;
import java.util.List;

import javax.usb.UsbControlIrp;
import javax.usb.UsbDevice;
import javax.usb.UsbDeviceDescriptor;
import javax.usb.UsbException;
import javax.usb.UsbHostManager;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfacePolicy;

/**
 * One HID interface of an attached USB device, which takes reports as SET_REPORT control
 * transfers.
 */
final class UsbHidDevice {
	/** Host to device, class request, to an interface. */
	private static final byte SET_REPORT_REQUEST_TYPE = 0x21;
	private static final byte SET_REPORT = 0x09;
	/** Report type output in the high byte, report id 0 in the low byte. */
	private static final short OUTPUT_REPORT = 0x0200;
	
	private final UsbDevice usbDevice;
	private final byte interfaceNumber;
	private boolean claimed;
	
	private UsbHidDevice(UsbDevice usbDevice, byte interfaceNumber) {
		this.usbDevice = usbDevice;
		this.interfaceNumber = interfaceNumber;
	}
	
	/**
	 * Finds every attached device with these ids, on any hub.
	 */
	static List<UsbHidDevice> usbHidDevices(short vendorId, short productId, byte interfaceNumber) {
		final List<UsbHidDevice> usbHidDevices = new ArrayList<UsbHidDevice>();
		try {
			addAttached(UsbHostManager.getUsbServices().getRootUsbHub(), vendorId, productId,
					interfaceNumber, usbHidDevices);
		} catch (UsbException e) {
			throw new IllegalStateException(e);
		}
		return usbHidDevices;
	}
	
	private static void addAttached(UsbHub usbHub, short vendorId, short productId,
			byte interfaceNumber, List<UsbHidDevice> usbHidDevices) {
		for (Object attached : usbHub.getAttachedUsbDevices()) {
			final UsbDevice usbDevice = (UsbDevice) attached;
			if (usbDevice.isUsbHub()) {
				addAttached((UsbHub) usbDevice, vendorId, productId, interfaceNumber, usbHidDevices);
			} else {
				final UsbDeviceDescriptor descriptor = usbDevice.getUsbDeviceDescriptor();
				if (descriptor.idVendor() == vendorId && descriptor.idProduct() == productId) {
					usbHidDevices.add(new UsbHidDevice(usbDevice, interfaceNumber));
				}
			}
		}
	}
	
	/**
	 * The interface is claimed on first use, by force, so that the operating system's HID driver
	 * lets go of it.
	 */
	synchronized void sendReport(byte[] report) throws ConfigurationChangeFailureException {
		try {
			if (!claimed) {
				final UsbInterface usbInterface =
						usbDevice.getActiveUsbConfiguration().getUsbInterface(interfaceNumber);
				usbInterface.claim(new UsbInterfacePolicy() {
					@Override
					public boolean forceClaim(UsbInterface usbInterface) {
						return true;
					}
				});
				claimed = true;
			}
			final UsbControlIrp usbControlIrp = usbDevice.createUsbControlIrp(
					SET_REPORT_REQUEST_TYPE, SET_REPORT, OUTPUT_REPORT, interfaceNumber);
			usbControlIrp.setData(report);
			usbDevice.syncSubmit(usbControlIrp);
		} catch (UsbException e) {
			throw new ConfigurationChangeFailureException(e);
		}
	}
}
