/*
 * Holds a configuration byte as an int and makes a changed copy for each edit, such as setting or
 * clearing one bit; eightBits(fourBits(0xA), fourBits(0x3)) gives 0xA3.
 */
package net.sourceforge.dorrator;

/**
 * An immutable byte: every change returns a new value.
 */
final class EightBits {
	private final int value;
	
	private EightBits(int value) {
		this.value = value;
	}
	
	static EightBits allOff() {
		return new EightBits(0);
	}
	
	static EightBits eightBits(FourBits higherBits, FourBits lowerBits) {
		return new EightBits(higherBits.asInt() << 4 | lowerBits.asInt());
	}
	
	EightBits turnOnBit(int bit) {
		return new EightBits(value | 1 << bit);
	}
	
	EightBits turnOffBit(int bit) {
		return new EightBits(value & ~(1 << bit));
	}
	
	int asInt() {
		return value;
	}
}
