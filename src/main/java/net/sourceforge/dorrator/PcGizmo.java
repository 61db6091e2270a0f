package net.sourceforge.dorrator;

import static net.sourceforge.dorrator.EightBits.allOff;
import static net.sourceforge.dorrator.EightBits.eightBits;
import static net.sourceforge.dorrator.FourBits.fourBits;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables control of your PC Gizmo.
 */
public final class PcGizmo {
	/**
	 * The tier nibble is sent between the command nibble and the code nibble. Each command gets
	 * two banks of codes, FIRST_TIER and SECOND_TIER, and each bank is indexed by a code nibble.
	 * The code nibble reaches 15 in the display methods, so one command can select up to 32
	 * patterns.
	 */
	private static final FourBits FIRST_TIER = fourBits(8);
	/**
	 * This must stay distinct from FIRST_TIER. Every command method that differs from its
	 * first-tier partner only by this value would otherwise send the same bytes as that partner.
	 */
	private static final FourBits SECOND_TIER = fourBits(9);
	
	// Sounds are selected by a voice (the tier) and a sound number within it.
	private static final FourBits CUTE_VOICE = FIRST_TIER;
	/**
	 * The voices are aliases of the tiers. Changing FIRST_TIER or SECOND_TIER therefore also
	 * changes which voice every sound method plays in.
	 */
	private static final FourBits CYBER_VOICE = SECOND_TIER;
	
	/**
	 * These are command nibbles. SOUND, DISPLAY and MOVEMENT are sent as three nibbles: command,
	 * tier, code. LIGHT and NOTIFICATION_LIGHT are handled differently: each is packed with a
	 * caller-chosen higher nibble into one EightBits, which is followed by an eight-bit code.
	 */
	private static final FourBits SOUND = fourBits(13);
	private static final FourBits DISPLAY = fourBits(14);
	/**
	 * LIGHT is used with higherBits 4, 5 and 6. That selects the position lights, the chat icon
	 * and the phone icon.
	 */
	private static final FourBits LIGHT = fourBits(2);
	/**
	 * NOTIFICATION_LIGHT is used only with higherBits 4, for the mail icon.
	 */
	private static final FourBits NOTIFICATION_LIGHT = fourBits(10);
	private static final FourBits MOVEMENT = fourBits(1);
	
	/**
	 * Every command goes through this one delegate. This class keeps no state of its own, so each
	 * call stands alone and does not depend on earlier calls.
	 */
	private final FourBitsBasedPcGizmo fourBitsBasedPcGizmo;
	
	/**
	 * The constructor is private, so instances come only from pcGizmos(), each wrapping one
	 * discovered delegate.
	 */
	private PcGizmo(FourBitsBasedPcGizmo fourBitsBasedPcGizmo) {
		this.fourBitsBasedPcGizmo = fourBitsBasedPcGizmo;
	}
	
	/**
	 * Returns all PC Gizmos attached to the computer.
	 * 
	 * @return zero or more {@code PcGizmo}s.
	 */
	public static List<PcGizmo> pcGizmos() {
		// The list is held in a final local so the anonymous list's initializer can read it.
		final List<FourBitsBasedPcGizmo> fourBitsBasedPcGizmos =
				FourBitsBasedPcGizmo.fourBitsBasedPcGizmos();
		// This is an anonymous ArrayList subclass filled in its instance initializer. It holds one
		// PcGizmo per delegate, in the delegates' order. If no delegates are found the result is
		// an empty list that can still be added to.
		return new ArrayList<PcGizmo>() {{
			for (FourBitsBasedPcGizmo fourBitsBasedPcGizmo : fourBitsBasedPcGizmos) {
				add(new PcGizmo(fourBitsBasedPcGizmo));
			}
		}};
	}
	
	/**
	 * Arguments are sent in the order command, voice, sound. The voice is the tier, so soundYay
	 * (CUTE_VOICE, 3) and soundCyberYay (CYBER_VOICE, 3) differ only in the tier nibble.
	 */
	private void sendSound(FourBits voice, FourBits sound)
			throws ConfigurationChangeFailureException {
		fourBitsBasedPcGizmo.send(SOUND, voice, sound);
	}
	
	/**
	 * Movement uses the same three-nibble layout as sounds. The codes are sparse and counts do not
	 * follow code order, so look a pattern up by its method rather than working it out from a
	 * number.
	 */
	private void sendMovement(FourBits tier, FourBits pattern)
			throws ConfigurationChangeFailureException {
		fourBitsBasedPcGizmo.send(MOVEMENT, tier, pattern);
	}
	
	/**
	 * Display uses the same three-nibble layout. Every code from 0 to 15 is used in the first
	 * tier.
	 */
	private void sendDisplay(FourBits tier, FourBits pattern)
			throws ConfigurationChangeFailureException {
		fourBitsBasedPcGizmo.send(DISPLAY, tier, pattern);
	}
	
	/**
	 * higherBits is the first argument to eightBits and LIGHT the second, and the code byte
	 * follows. For example, lightTopLeft sends eightBits(fourBits(4), LIGHT) and then a code with
	 * bits 7 and 0 on.
	 */
	private void sendLight(FourBits higherBits, EightBits code)
			throws ConfigurationChangeFailureException {
		fourBitsBasedPcGizmo.send(eightBits(higherBits, LIGHT), code);
	}
	
	/**
	 * This has the same layout as sendLight but uses the NOTIFICATION_LIGHT command nibble. Only
	 * lightMail calls it.
	 */
	private void sendNotificationLight(FourBits higherBits, EightBits code)
			throws ConfigurationChangeFailureException {
		fourBitsBasedPcGizmo.send(eightBits(higherBits, NOTIFICATION_LIGHT), code);
	}
	
	/**
	 * Plays the "Bells" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundBells() throws ConfigurationChangeFailureException {
		// Sound codes 0 to 12 are laid out the same in both voices. Each Cyber variant is the same
		// code sent in CYBER_VOICE, so adding a sound means adding a pair.
		sendSound(CUTE_VOICE, fourBits(0));
	}
	
	/**
	 * Plays the "Cyber Bells" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberBells() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(0));
	}
	
	/**
	 * Plays the "Pop" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundPop() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(1));
	}
	
	/**
	 * Plays the "Cyber Pop" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberPop() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(1));
	}
	
	/**
	 * Plays the "Hello" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundHello() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(2));
	}
	
	/**
	 * Plays the "Cyber Hello" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberHello() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(2));
	}
	
	/**
	 * Plays the "Yay" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundYay() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(3));
	}
	
	/**
	 * Plays the "Cyber Yay" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberYay() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(3));
	}
	
	/**
	 * Plays the "Goodbye" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundGoodbye() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(4));
	}
	
	/**
	 * Plays the "Cyber Goodbye" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberGoodbye() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(4));
	}
	
	/**
	 * Plays the "You've Got Mail" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundYouveGotMail() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(5));
	}
	
	/**
	 * Plays the "Cyber You've Got Mail" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberYouveGotMail() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(5));
	}
	
	/**
	 * Plays the "Chimes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundChimes() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(6));
	}
	
	/**
	 * Plays the "Cyber Chimes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberChimes() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(6));
	}
	
	/**
	 * Plays the "Bounce" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundBounce() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(7));
	}
	
	/**
	 * Plays the "Cyber Bounce" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberBounce() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(7));
	}
	
	/**
	 * Plays the "Cricket" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCricket() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(8));
	}
	
	/**
	 * Plays the "Cyber Cricket" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberCricket() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(8));
	}
	
	/**
	 * Plays the "Unlock" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundUnlock() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(9));
	}
	
	/**
	 * Plays the "Cyber Unlock" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberUnlock() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(9));
	}
	
	/**
	 * Plays the "Ascending Notes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundAscendingNotes() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(10));
	}
	
	/**
	 * Plays the "Cyber Ascending Notes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberAscendingNotes() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(10));
	}
	
	/**
	 * Plays the "Descending Notes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundDescendingNotes() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(11));
	}
	
	/**
	 * Plays the "Cyber Descending Notes" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberDescendingNotes() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(11));
	}
	
	/**
	 * Plays the "Tune" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundTune() throws ConfigurationChangeFailureException {
		sendSound(CUTE_VOICE, fourBits(12));
	}
	
	/**
	 * Plays the "Cyber Tune" sound. This causes that sound to be generated.
	 * 
	 * @throws ConfigurationChangeFailureException If the sound cannot be sent.
	 */
	public void soundCyberTune() throws ConfigurationChangeFailureException {
		sendSound(CYBER_VOICE, fourBits(12));
	}
	
	/**
	 * Stops movement.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveNoMore() throws ConfigurationChangeFailureException {
		// First-tier code 0 is the stop command. Second-tier code 0 is not used for movement.
		sendMovement(FIRST_TIER, fourBits(0));
	}
	
	/**
	 * Rocks and flaps ears forever. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsForever() throws ConfigurationChangeFailureException {
		// This pattern has no count, so moveNoMore is the shown way to end it.
		sendMovement(FIRST_TIER, fourBits(1));
	}
	
	/**
	 * Rocks and flaps ears seven times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsSevenTimes() throws ConfigurationChangeFailureException {
		// The same code can mean different actions in each tier. Code 1 is endless rocking in the
		// first tier but seven rocks here.
		sendMovement(SECOND_TIER, fourBits(1));
	}
	
	/**
	 * Shimmies four times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmyFourTimes() throws ConfigurationChangeFailureException {
		// In the second tier, shimmy counts 4 to 7 sit on codes 2, 6, 10 and 14, four apart. The
		// rock counts between them are not in order.
		sendMovement(SECOND_TIER, fourBits(2));
	}
	
	/**
	 * Shimmies once. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmyOnce() throws ConfigurationChangeFailureException {
		// In the first tier, shimmy counts 1 to 3 sit on codes 3, 10 and 14.
		sendMovement(FIRST_TIER, fourBits(3));
	}
	
	/**
	 * Rocks and flaps ears ten times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsTenTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(3));
	}
	
	/**
	 * Rocks and flaps its ears once. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsOnce() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(5));
	}
	
	/**
	 * Rocks and flaps ears nine times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsNineTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(5));
	}
	
	/**
	 * Shimmies five times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmyFiveTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(6));
	}
	
	/**
	 * Rocks and flaps ears twice. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsTwice() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(7));
	}
	
	/**
	 * Rocks and flaps ears three times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsThreeTimes() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(9));
	}
	
	/**
	 * Rocks and flaps ears eleven times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsElevenTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(9));
	}
	
	/**
	 * Shimmies twice. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmyTwice() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(10));
	}
	
	/**
	 * Shimmies six times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmySixTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(10));
	}
	
	/**
	 * Rocks and flaps ears four times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsFourTimes() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(11));
	}
	
	/**
	 * Rocks and flaps ears five times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsFiveTimes() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(13));
	}
	
	/**
	 * Rocks and flaps ears thirteen times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveRockAndFlapEarsThirteenTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(13));
	}
	
	/**
	 * Shimmies three times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmyThreeTimes() throws ConfigurationChangeFailureException {
		sendMovement(FIRST_TIER, fourBits(14));
	}
	
	/**
	 * Shimmies seven times. This causes the movement to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the movement cannot be initiated.
	 */
	public void moveShimmySevenTimes() throws ConfigurationChangeFailureException {
		sendMovement(SECOND_TIER, fourBits(14));
	}
	
	/**
	 * Shows one circle and two flashes in the display. This causes the circle to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayOneCircleAndTwoFlashes() throws ConfigurationChangeFailureException {
		// For each code the display methods come in pairs, first-tier method then second-tier
		// method.
		sendDisplay(FIRST_TIER, fourBits(0));
	}
	
	/**
	 * Shows three "vees" in the display. This causes the vees to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayThreeVees() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(0));
	}
	
	/**
	 * Flashes the mouth in the display. This causes flash to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashMouth() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(1));
	}
	
	/**
	 * Shows a fast anticlockwise circle and leaves the nose light on. This causes the pattern to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFastAnticlockwiseCircleAndLeaveNoseAlight()
			throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(1));
	}
	
	/**
	 * Flashes a line from left to right in the display. This causes the line to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashLineLeftToRight() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(2));
	}
	
	/**
	 * Shows the lines up and then the down lines in the display. This causes the lines to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayLinesUpAndThenDown() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(2));
	}
	
	/**
	 * Flashes a line from left to right and then flash the nose. This causes each to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashLineLeftToRightAndThenFlashNose()
			throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(3));
	}
	
	/**
	 * Flashes the zig-zags and then the flashes the mouth. This causes each to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashZigZagsAndThenFlashMouth() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(3));
	}
	
	/**
	 * Flashes horizontally and then vertically. This causes each to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashHorizontalThenFlashVertical()
			throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(4));
	}
	
	/**
	 * Flashes the moustache. This causes the flashing to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashMoustache() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(4));
	}
	
	/**
	 * Flashes the nose. This causes the flashing to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashNose() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(5));
	}
	
	/**
	 * Shows the metronome from left to right. This causes the metronome to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayMetronomeLeftToRight() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(5));
	}
	
	/**
	 * Shows mail and the top row. This causes the display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayMailAndTopRow() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(6));
	}
	
	/**
	 * Shows chat and the top row. This causes the display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayChatAndTopRow() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(6));
	}
	
	/**
	 * Puts mail on constant and shows the moustache. This causes the display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayMailOnConstantAndMoustache() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(7));
	}
	
	/**
	 * The display wipes from left to right. This causes the display to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayWipeLeftToRight() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(7));
	}
	
	/**
	 * Puts chat on constant and flashes the cheeks. This causes them to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayChatOnConstantAndFlashingCheeks() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(8));
	}
	
	/**
	 * Shows three clockwise circles. This causes the circles to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayThreeClockwiseCircles() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(8));
	}
	
	/**
	 * Shows the phone and the triangle. This causes the display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayPhoneAndTriangle() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(9));
	}
	
	/**
	 * Shows three anticlockwise circles. This causes the circles to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayThreeAnticlockwiseCircles() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(9));
	}
	
	/**
	 * Flashes the telephone. This causes the flashes to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashTelephone() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(10));
	}
	
	/**
	 * Shows a line and then flashes the nose. This causes the pattern to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayLineAndThenFlashingNose() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(11));
	}
	
	/**
	 * Shows the metronome from right to left. This causes the metronome to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayMetronomeRightToLeft() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(11));
	}
	
	/**
	 * Flashes each cheek twice. This causes the flashing to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayTwoFlashesOfEachCheek() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(12));
	}
	
	/**
	 * Displays nothing. This blanks the display out.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayNothing() throws ConfigurationChangeFailureException {
		// Second-tier code 12 blanks the display. lightsOff depends on this exact code.
		sendDisplay(SECOND_TIER, fourBits(12));
	}
	
	/**
	 * Flashes both cheeks twice. This causes the flashing to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashBothCheeksTwice() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(13));
	}
	
	/**
	 * Flashes the nose's nostrils. This causes the flashing to occur.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFlashNostrils() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(13));
	}
	
	/**
	 * Shows four down arrows. This causes the arrows to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFourDownArrows() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(14));
	}
	
	/**
	 * Shows the fast anticlockwise circles. This causes the circle to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayFastAnticlockwiseCircles() throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(14));
	}
	
	/**
	 * Shows two clockwise circles. This causes the circles to display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayTwoClockwiseCircles() throws ConfigurationChangeFailureException {
		sendDisplay(FIRST_TIER, fourBits(15));
	}
	
	/**
	 * Lights everything in turn and then shows the phone constantly. This causes the display.
	 * 
	 * @throws ConfigurationChangeFailureException If the display cannot be initiated.
	 */
	public void displayConstantPhoneAfterLightingEverythingInTurn()
			throws ConfigurationChangeFailureException {
		sendDisplay(SECOND_TIER, fourBits(15));
	}
	
	/**
	 * Lights the top-left light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightTopLeft() throws ConfigurationChangeFailureException {
		// Every light code has bit 7 on. Under higher nibble 4, bits 0 to 5 pick one of six
		// position lights: 0 top-left, 1 top-centre, 2 top-right, 3 middle-left, 4 middle-right, 5
		// bottom.
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(0));
	}
	
	/**
	 * Lights the top-centre light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightTopCentre() throws ConfigurationChangeFailureException {
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(1));
	}
	
	/**
	 * Lights the top-right light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightTopRight() throws ConfigurationChangeFailureException {
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(2));
	}
	
	/**
	 * Lights the middle-left light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightMiddleLeft() throws ConfigurationChangeFailureException {
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(3));
	}
	
	/**
	 * Lights the middle-right light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightMiddleRight() throws ConfigurationChangeFailureException {
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(4));
	}
	
	/**
	 * Lights the bottom light.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightBottom() throws ConfigurationChangeFailureException {
		sendLight(fourBits(4), allOff().turnOnBit(7).turnOnBit(5));
	}
	
	/**
	 * Lights the mail icon.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightMail() throws ConfigurationChangeFailureException {
		// Mail shares higherBits 4 with the position lights but goes through NOTIFICATION_LIGHT,
		// so its code needs only bit 7.
		sendNotificationLight(fourBits(4), allOff().turnOnBit(7));
	}
	
	/**
	 * Lights the chat icon.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightChat() throws ConfigurationChangeFailureException {
		// Chat and phone use the LIGHT command with only bit 7 on. The icon is picked by
		// higherBits, 5 for chat and 6 for phone, not by a position bit.
		sendLight(fourBits(5), allOff().turnOnBit(7));
	}
	
	/**
	 * Lights the phone icon.
	 * 
	 * @throws ConfigurationChangeFailureException If the light can't be lit.
	 */
	public void lightPhone() throws ConfigurationChangeFailureException {
		sendLight(fourBits(6), allOff().turnOnBit(7));
	}
	
	/**
	 * Turns all the lights off.
	 * 
	 * @throws ConfigurationChangeFailureException If the signal can't be sent.
	 */
	public void lightsOff() throws ConfigurationChangeFailureException {
		// Lights are turned off with the blank display pattern (SECOND_TIER, 12), not with a LIGHT
		// command. Changing displayNothing therefore changes this method too.
		displayNothing();
	}
}
