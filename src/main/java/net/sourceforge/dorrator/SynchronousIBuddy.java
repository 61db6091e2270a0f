/*
 * Declares blocking, one-call-at-a-time control of a single iBuddy's heart light, face direction,
 * wing position and head colour. Every call may throw ConfigurationChangeFailureException when the
 * change can't be sent. ScheduledBlinker hands this interface to each Blinkable so a blink step
 * can drive the device directly.
 */
package net.sourceforge.dorrator;

/**
 * WARNING! Internal API. Do not use directly! Synchronous control of a single
 * iBuddy.
 */
interface SynchronousIBuddy {
	void reset() throws ConfigurationChangeFailureException;
	
	void heartOff() throws ConfigurationChangeFailureException;
	
	void heartOn() throws ConfigurationChangeFailureException;
	
	void faceCentre() throws ConfigurationChangeFailureException;

	void faceLeft() throws ConfigurationChangeFailureException;

	void faceRight() throws ConfigurationChangeFailureException;

	void wingsCentre() throws ConfigurationChangeFailureException;

	void wingsUp() throws ConfigurationChangeFailureException;

	void wingsDown() throws ConfigurationChangeFailureException;

	void headOff() throws ConfigurationChangeFailureException;

	void headRed() throws ConfigurationChangeFailureException;

	void headGreen() throws ConfigurationChangeFailureException;

	void headBlue() throws ConfigurationChangeFailureException;

	void headYellow() throws ConfigurationChangeFailureException;

	void headMagenta() throws ConfigurationChangeFailureException;

	void headCyan() throws ConfigurationChangeFailureException;

	void headWhite() throws ConfigurationChangeFailureException;
}
