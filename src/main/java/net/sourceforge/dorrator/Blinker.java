package net.sourceforge.dorrator;

/**
 * Runs blink programs on an iBuddy.
 */
interface Blinker {
	void submit(BlinkProgram blinkProgram);
	
	void close();
}
