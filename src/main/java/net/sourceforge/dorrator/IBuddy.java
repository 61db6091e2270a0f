/*
 * Drives one or more attached devices by turning each command into a blink program of Blinkable
 * steps and handing it to a Blinker. The static factories find every eight-bit device through
 * EightBitsBasedSynchronousIBuddy and give each its own ScheduledBlinker, with a shared
 * FailureHandler. Each single-pose command becomes a one-step program with a zero retention time.
 * The animations beatHeart, flapWings and shimmy become multi-step programs whose steps each hold
 * for 100 milliseconds. The hardware is only touched through the SynchronousIBuddy that the
 * Blinker passes to each step, never directly by this class.
 */
package net.sourceforge.dorrator;

import static net.sourceforge.dorrator.BlinkProgram.blinkProgram;
import static net.sourceforge.dorrator.RetentionTime.milliseconds;
import static net.sourceforge.dorrator.RetentionTime.seconds;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from the factories or from the package-private Blinker constructor, so every
 * command on an instance goes through the one Blinker it holds.
 */
public final class IBuddy {

    /**
     * Sole collaborator: every public command reaches the device only through submit, and close
     * ends it; it is final, so one IBuddy never switches Blinker.
     */
    private final Blinker blinker;

    /**
     * Wraps the device in a ScheduledBlinker so that step failures go to failureHandler rather
     * than to the caller of each command.
     */
    private IBuddy(final SynchronousIBuddy delegate, final FailureHandler failureHandler) {
        this(new ScheduledBlinker(delegate, failureHandler));
    }

    /**
     * Package-private, so code in the same package can supply any Blinker implementation in place
     * of a ScheduledBlinker built from a real device.
     */
    IBuddy(final Blinker blinker) {
        this.blinker = blinker;
    }

    /**
     * Convenience form of the factory whose handler prints each
     * ConfigurationChangeFailureException's stack trace to standard error and otherwise ignores
     * it, so a failed step never reaches the caller.
     */
    public static List<IBuddy> iBuddies() {
        return iBuddies(new FailureHandler() {
            @Override
            public void failure(final ConfigurationChangeFailureException e) {
                e.printStackTrace(System.err);
            }
        });
    }

    /**
     * The one failureHandler is shared by every returned IBuddy, so a handler that keeps state
     * sees failures from all devices.
     */
    public static List<IBuddy> iBuddies(final FailureHandler failureHandler) {
        // The result has one entry per device this call returns; if it finds none, the list
        // returned below is empty.
        final List<EightBitsBasedSynchronousIBuddy> eightBitsBasedSynchronousIBuddies = EightBitsBasedSynchronousIBuddy.eightBitsBasedSynchronousIBuddies();
        // Double-brace initialisation: the result is an anonymous ArrayList subclass filled in its
        // instance initialiser, still a mutable list that callers may change.
        return new ArrayList<IBuddy>() {{
            for (final EightBitsBasedSynchronousIBuddy eightBitsBasedSynchronousIBuddy : eightBitsBasedSynchronousIBuddies) {
                // Each device gets a fresh ScheduledBlinker through the private constructor, so no
                // two IBuddy instances share a Blinker.
                add(new IBuddy(eightBitsBasedSynchronousIBuddy, failureHandler));
            }
        }};
    }

    /**
     * Only forwards to the Blinker; what happens to programs already submitted, or to commands
     * sent after this, is up to the Blinker.
     */
    public void close() {
        blinker.close();
    }

    /**
     * Adapts a SingleStep, which has no hold time, into a one-step blink program. The device call
     * runs inside the Blinkable, so its ConfigurationChangeFailureException arises wherever the
     * Blinker runs that step, not from this method, which declares no checked exception.
     */
    private void submitSingleStep(final SingleStep singleStep) {
        blinker.submit(blinkProgram(new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                singleStep.blink(synchronousIBuddy);
                // A zero retention time: the pose is set and the step asks for no hold, unlike the
                // 100 millisecond steps of the animations.
                return seconds(0);
            }
        }));
    }

    /**
     * Like every single-pose command below, this only submits one step through submitSingleStep,
     * so the device call happens when the Blinker runs it, not necessarily before this method
     * returns.
     */
    public void reset() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.reset();
            }
        });
    }

    public void faceRight() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceRight();
            }
        });
    }

    public void heartOff() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.heartOff();
            }
        });
    }

    public void headRed() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headRed();
            }
        });
    }

    public void wingsCentre() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsCentre();
            }
        });
    }

    public void faceCentre() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceCentre();
            }
        });
    }

    /**
     * Same one-step pattern as reset; only the SynchronousIBuddy method called inside the step
     * differs.
     */
    public void headOff() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headOff();
            }
        });
    }

    public void headMagenta() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headMagenta();
            }
        });
    }

    public void headGreen() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headGreen();
            }
        });
    }

    public void wingsUp() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsUp();
            }
        });
    }

    public void wingsDown() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsDown();
            }
        });
    }

    public void headWhite() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headWhite();
            }
        });
    }

    public void headYellow() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headYellow();
            }
        });
    }

    public void headBlue() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headBlue();
            }
        });
    }

    public void headCyan() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.headCyan();
            }
        });
    }

    /**
     * Sets the heart on and leaves it on; beatHeart instead turns it on and off again within one
     * program.
     */
    public void heartOn() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.heartOn();
            }
        });
    }

    public void faceLeft() throws ConfigurationChangeFailureException {
        submitSingleStep(new SingleStep() {
            @Override
            public void blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceLeft();
            }
        });
    }

    /**
     * Four steps, on, off, on, off, each held 100 milliseconds, so the heart ends off. Because all
     * four are one program, the Blinker gets the pulse as a single unit rather than as four
     * separate submissions.
     */
    public void beatHeart() {
        blinker.submit(blinkProgram(new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                // Each step returns its own hold time; changing one value alters only that phase
                // of the pulse.
                synchronousIBuddy.heartOn();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.heartOff();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.heartOn();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.heartOff();
                return milliseconds(100);
            }
        }));
    }

    /**
     * Eight steps, up, centre, down, centre, repeated twice, each held 100 milliseconds. The last
     * step returns the wings to centre, so the animation ends in the neutral position.
     */
    public void flapWings() {
        blinker.submit(blinkProgram(new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                // The first half of the cycle; the step that sets wingsUp again further down
                // starts the second pass of the same four-step cycle.
                synchronousIBuddy.wingsUp();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsDown();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsUp();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsDown();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.wingsCentre();
                return milliseconds(100);
            }
        }));
    }

    /**
     * Same shape as flapWings but for the face: left, centre, right, centre, done twice with 100
     * milliseconds per step. It ends on faceCentre, so the face is left pointing forward.
     */
    public void shimmy() {
        blinker.submit(blinkProgram(new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                // Steps run in the order given to blinkProgram, so reordering these Blinkables
                // changes the direction sequence of the shimmy.
                synchronousIBuddy.faceLeft();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceRight();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceLeft();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceCentre();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceRight();
                return milliseconds(100);
            }
        }, new Blinkable() {
            @Override
            public RetentionTime blink(final SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException {
                synchronousIBuddy.faceCentre();
                return milliseconds(100);
            }
        }));
    }

    /**
     * Lets each single-pose command supply just the device call; submitSingleStep adds the zero
     * retention time that Blinkable requires.
     */
    private interface SingleStep {
        void blink(SynchronousIBuddy synchronousIBuddy) throws ConfigurationChangeFailureException;
    }
}
