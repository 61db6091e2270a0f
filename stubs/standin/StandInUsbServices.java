/*
 * A stand-in for the USB hardware, not a USB host: its root hub has stand-in iBuddies and PC Gizmos
 * attached, which take the reports that the real devices take and print what they would show. It
 * is on the test classpath only. It answers only the javax.usb members that the project calls;
 * any other throws UnsupportedOperationException.
 *
 * Settings, read as system properties each time the root hub is asked for its attached devices:
 * standin.ibuddies (default 1), standin.pcgizmos (default 1), and standin.unplugged (true: every
 * transfer fails with a UsbException that names the device).
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.usb.UsbClaimException;
import javax.usb.UsbConfiguration;
import javax.usb.UsbControlIrp;
import javax.usb.UsbDevice;
import javax.usb.UsbDeviceDescriptor;
import javax.usb.UsbException;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbInterfacePolicy;
import javax.usb.UsbServices;
import javax.usb.event.UsbServicesListener;
import javax.usb.util.DefaultUsbControlIrp;

public final class StandInUsbServices implements UsbServices {
	private static final short VENDOR_ID = 0x1130;
	private static final short IBUDDY_PRODUCT_ID = 0x0002;
	private static final short PC_GIZMO_PRODUCT_ID = 0x0001;
	private static final byte[] IBUDDY_PREFIX = {0x55, 0x53, 0x42, 0x43, 0x00, 0x40, 0x02};
	/** Indexed by the red, green and blue bits, red lowest. */
	private static final String[] COLOURS =
			{"off", "red", "green", "yellow", "blue", "magenta", "cyan", "white"};
	
	@Override
	public UsbHub getRootUsbHub() {
		return proxy(UsbHub.class, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				switch (method.getName()) {
				case "getAttachedUsbDevices":
					return attachedUsbDevices();
				case "isUsbHub":
					return true;
				default:
					throw unsupported(method);
				}
			}
		});
	}
	
	private static List<UsbDevice> attachedUsbDevices() {
		final boolean unplugged = Boolean.getBoolean("standin.unplugged");
		final List<UsbDevice> usbDevices = new ArrayList<UsbDevice>();
		for (int n = 1; n <= Integer.getInteger("standin.ibuddies", 1); n++) {
			usbDevices.add(proxy(UsbDevice.class,
					new Device("iBuddy " + n, IBUDDY_PRODUCT_ID, (byte) 1, unplugged) {
						@Override
						String show(byte[] report) throws UsbException {
							if (report.length != 8
									|| !Arrays.equals(Arrays.copyOf(report, 7), IBUDDY_PREFIX)) {
								throw new UsbException(
										name + " takes only 55 53 42 43 00 40 02 and a command byte");
							}
							// The lines are active-low: a 0 bit turns a part on.
							final int on = ~report[7] & 0xFF;
							return "head " + COLOURS[on >> 4 & 7]
									+ ", heart " + ((on & 0x80) != 0 ? "on" : "off")
									+ ", wings " + position(on >> 2, "up", "down")
									+ ", face " + position(on, "left", "right");
						}
					}));
		}
		for (int n = 1; n <= Integer.getInteger("standin.pcgizmos", 1); n++) {
			usbDevices.add(proxy(UsbDevice.class,
					new Device("PC Gizmo " + n, PC_GIZMO_PRODUCT_ID, (byte) 0, unplugged) {
						@Override
						String show(byte[] report) throws UsbException {
							final StringBuilder nibbles = new StringBuilder();
							for (byte nibble : report) {
								if (nibble < 0 || nibble > 15) {
									throw new UsbException(name + " takes only nibbles, not " + nibble);
								}
								nibbles.append(nibbles.length() == 0 ? "" : " ")
										.append(Integer.toHexString(nibble).toUpperCase());
							}
							return nibbles.toString();
						}
					}));
		}
		return usbDevices;
	}
	
	/** Its first position when the lower of its two bits is on, its second for the higher. */
	private static String position(int bits, String first, String second) {
		return (bits & 1) != 0 ? first : (bits & 2) != 0 ? second : "centre";
	}
	
	/**
	 * One attached device, with one HID interface. Its device, descriptor, configuration and
	 * interface are all answered by this one handler.
	 */
	private abstract static class Device implements InvocationHandler {
		final String name;
		private final short productId;
		private final byte interfaceNumber;
		private final boolean unplugged;
		private boolean claimed;
		
		Device(String name, short productId, byte interfaceNumber, boolean unplugged) {
			this.name = name;
			this.productId = productId;
			this.interfaceNumber = interfaceNumber;
			this.unplugged = unplugged;
		}
		
		/** What the device shows for a report, or a UsbException when it takes no such report. */
		abstract String show(byte[] report) throws UsbException;
		
		@Override
		public synchronized Object invoke(Object proxy, Method method, Object[] args)
				throws UsbException {
			switch (method.getName()) {
			case "isUsbHub":
				return false;
			case "getUsbDeviceDescriptor":
				return proxy(UsbDeviceDescriptor.class, this);
			case "idVendor":
				return VENDOR_ID;
			case "idProduct":
				return productId;
			case "getActiveUsbConfiguration":
				return proxy(UsbConfiguration.class, this);
			case "getUsbInterface":
				return (Byte) args[0] == interfaceNumber ? proxy(UsbInterface.class, this) : null;
			case "claim":
				// The operating system's HID driver holds the interface until a policy forces the
				// claim.
				if (args == null || !((UsbInterfacePolicy) args[0]).forceClaim((UsbInterface) proxy)) {
					throw new UsbClaimException(
							name + ": the HID driver holds interface " + interfaceNumber);
				}
				claimed = true;
				return null;
			case "createUsbControlIrp":
				return new DefaultUsbControlIrp(
						(Byte) args[0], (Byte) args[1], (Short) args[2], (Short) args[3]);
			case "syncSubmit":
				if (args[0] instanceof UsbControlIrp) {
					submit((UsbControlIrp) args[0]);
					return null;
				}
				throw unsupported(method);
			default:
				throw unsupported(method);
			}
		}
		
		private void submit(UsbControlIrp irp) throws UsbException {
			if (unplugged) {
				throw new UsbException(name + " is unplugged");
			}
			if (irp.bmRequestType() != 0x21 || irp.bRequest() != 0x09 || irp.wValue() != 0x0200
					|| irp.wIndex() != interfaceNumber) {
				throw new UsbException(name + " takes only SET_REPORT to interface " + interfaceNumber);
			}
			if (!claimed) {
				throw new UsbException(name + ": interface " + interfaceNumber + " is not claimed");
			}
			final byte[] report = Arrays.copyOfRange(
					irp.getData(), irp.getOffset(), irp.getOffset() + irp.getLength());
			System.out.println(name + ": " + show(report));
		}
	}
	
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}
	
	private static UnsupportedOperationException unsupported(Method method) {
		return new UnsupportedOperationException("The stand-in USB host does not answer " + method);
	}
	
	@Override
	public void addUsbServicesListener(UsbServicesListener listener) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void removeUsbServicesListener(UsbServicesListener listener) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getApiVersion() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getImpVersion() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getImpDescription() {
		throw new UnsupportedOperationException();
	}
}
