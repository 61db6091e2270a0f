/*
 * Wraps the given steps in a fixed-size list view over the varargs array, so iteration yields them
 * in argument order and an empty call gives an empty program.
 */
package net.sourceforge.dorrator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Blinkables run one after another, in the order given.
 */
final class BlinkProgram implements Iterable<Blinkable> {
	private final List<Blinkable> blinkables;
	
	private BlinkProgram(List<Blinkable> blinkables) {
		this.blinkables = blinkables;
	}
	
	static BlinkProgram blinkProgram(Blinkable... blinkables) {
		return new BlinkProgram(Arrays.asList(blinkables));
	}
	
	@Override
	public Iterator<Blinkable> iterator() {
		return blinkables.iterator();
	}
}
