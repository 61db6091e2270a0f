package net.sourceforge.dorrator;

import static org.junit.Assert.fail;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * A test on the stand-in USB host from stubs/: it reads what the stand-in devices print, with the
 * time each line came, and clears the stand-in's settings afterwards.
 */
public abstract class StandInTest {
	private final PrintStream standardOutput = System.out;
	private final List<String> lines = new ArrayList<String>();
	private final List<Long> times = new ArrayList<Long>();
	
	@Before
	public void capturePrintedLines() {
		System.setOut(new PrintStream(standardOutput) {
			@Override
			public void println(String line) {
				synchronized (lines) {
					lines.add(line);
					times.add(System.nanoTime());
					lines.notifyAll();
				}
			}
		});
	}
	
	@After
	public void restore() {
		System.setOut(standardOutput);
		System.clearProperty("standin.ibuddies");
		System.clearProperty("standin.pcgizmos");
		System.clearProperty("standin.unplugged");
	}
	
	/**
	 * Waits up to the seconds given for the device to print count lines, and returns all that it
	 * printed, without its name.
	 */
	List<String> printed(String device, int count, int seconds) throws InterruptedException {
		final long deadline = System.currentTimeMillis() + seconds * 1000L;
		synchronized (lines) {
			List<String> printed = printedBy(device);
			while (printed.size() < count) {
				final long wait = deadline - System.currentTimeMillis();
				if (wait <= 0) {
					fail(device + " printed only " + printed);
				}
				lines.wait(wait);
				printed = printedBy(device);
			}
			return printed;
		}
	}
	
	List<String> printed(String device, int count) throws InterruptedException {
		return printed(device, count, 5);
	}
	
	/** When each of the device's lines came, in nanoseconds. */
	List<Long> times(String device) {
		synchronized (lines) {
			final List<Long> printedTimes = new ArrayList<Long>();
			for (int line = 0; line < lines.size(); line++) {
				if (lines.get(line).startsWith(device + ": ")) {
					printedTimes.add(times.get(line));
				}
			}
			return printedTimes;
		}
	}
	
	private List<String> printedBy(String device) {
		final List<String> printed = new ArrayList<String>();
		for (String line : lines) {
			if (line.startsWith(device + ": ")) {
				printed.add(line.substring(device.length() + 2));
			}
		}
		return printed;
	}
}
