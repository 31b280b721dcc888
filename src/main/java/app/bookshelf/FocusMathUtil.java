/*
 * Static helpers in two groups: focus geometry on Rects, using direction codes 17, 33, 66 and 130
 * for left, up, right and down, and unsigned 64-bit arithmetic, plus byte packing, clamping and a
 * coroutine stack frame builder. isBetterCandidate builds on overlapsInDirection and
 * getGapInDirection. The unsigned helpers share compareUnsignedLongs, and unsignedToStringRadix
 * uses divideUnsigned for odd radixes. Any other direction code makes the geometry methods throw
 * IllegalArgumentException.
 */
package app.bookshelf;

import android.graphics.Rect;

public abstract class FocusMathUtil {
    public static boolean isBetterCandidate(int direction, Rect src, Rect candidate, Rect currentBest) {
        boolean candidateInDirection = overlapsInDirection(direction, src, candidate);
        boolean currentBestInDirection = overlapsInDirection(direction, src, currentBest);

        // Only a candidate that overlaps src on the cross axis can beat a best that does not; in
        // every other case the answer is false.
        if (!currentBestInDirection && candidateInDirection) {
            boolean currentBestNotBeyond = false;
            switch (direction) {
                case 17 /* FOCUS_LEFT */:
                    currentBestNotBeyond = src.left < currentBest.right;
                    break;
                case 33 /* FOCUS_UP */:
                    currentBestNotBeyond = src.top < currentBest.bottom;
                    break;
                case 66 /* FOCUS_RIGHT */:
                    currentBestNotBeyond = src.right > currentBest.left;
                    break;
                case 130 /* FOCUS_DOWN */:
                    currentBestNotBeyond = src.bottom > currentBest.top;
                    break;
                default:
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            // The current best does not lie wholly past src's leading edge, so the overlapping
            // candidate wins outright.
            if (currentBestNotBeyond) {
                return true;
            }
            // Horizontal moves take the overlapping candidate without comparing distances
            if (direction == 17 || direction == 66) {
                return true;
            }
            // Vertical moves only: the candidate wins if its gap is under the best's far-edge
            // distance. Example: moving up with src.top 100 and a best spanning 20 to 40 gives a
            // limit of 80, so a candidate with bottom 90 (gap 10) wins and one with bottom 10 (gap
            // 90) loses.
            int candidateGap = getGapInDirection(direction, src, candidate);
            int maxEdgeDiff;
            switch (direction) {
                case 17 /* FOCUS_LEFT */:
                    maxEdgeDiff = src.left - currentBest.left;
                    break;
                case 33 /* FOCUS_UP */:
                    maxEdgeDiff = src.top - currentBest.top;
                    break;
                case 66 /* FOCUS_RIGHT */:
                    maxEdgeDiff = currentBest.right - src.right;
                    break;
                case 130 /* FOCUS_DOWN */:
                    maxEdgeDiff = currentBest.bottom - src.bottom;
                    break;
                default:
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            // Math.max keeps the limit at least 1, so a zero gap still wins when the edge
            // difference is zero or negative.
            return candidateGap < Math.max(1, maxEdgeDiff);
        }
        return false;
    }

    /**
     * Checks that the two spans on the axis across the move intersect, with edges included.
     * Example: moving left, src spanning 10 to 20 vertically and dest spanning 20 to 30 touch at
     * 20 and count as overlapping.
     */
    public static boolean overlapsInDirection(int direction, Rect src, Rect dest) {
        boolean z = false;
        switch (direction) {
            case 17 /* FOCUS_LEFT */:
            case 66 /* FOCUS_RIGHT */:
                if (dest.bottom >= src.top && dest.top <= src.bottom) {
                    z = true;
                }
                return z;
            case 33 /* FOCUS_UP */:
            case 130 /* FOCUS_DOWN */:
                if (dest.right >= src.left && dest.left <= src.right) {
                    z = true;
                }
                return z;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Masking with 255 maps each byte to 0..255 before subtracting. Example: (byte) -1 against 1
     * gives 255 - 1 = 254, so -1 sorts after 1.
     */
    public static int compareUnsignedBytes(byte a, byte b) {
        return (a & 255) - (b & 255);
    }

    public static int compareUnsignedLongs(long a, long b) {
        // XOR with the sign bit shifts the unsigned range onto the signed range in the same order,
        // so -1 (the largest unsigned value) becomes Long.MAX_VALUE.
        long signBit = Long.MIN_VALUE;
        long flippedA = a ^ signBit;
        long flippedB = signBit ^ b;
        if (flippedA < flippedB) {
            return -1;
        }
        return flippedA > flippedB ? 1 : 0;
    }

    public static int clampToMax(int value, int min) {
        com.google.common.base.y_2.d(min, 1073741823, "min (%s) must be less than or equal to max (%s)", min <= 1073741823);
        // Clamps into [min, 1073741823], an upper bound of 2^30 - 1.
        return Math.min(Math.max(value, min), 1073741823);
    }

    public static long divideUnsigned(long dividend, long divisor) {
        // A divisor with the top bit set is at least 2^63 unsigned, so the quotient can only be 0
        // or 1.
        if (divisor < 0) {
            return compareUnsignedLongs(dividend, divisor) < 0 ? 0 : 1;
        }
        if (dividend >= 0) {
            return dividend / divisor;
        }
        // Halving the dividend with an unsigned shift makes it fit signed division. Doubling the
        // result leaves a quotient at most one too small, and the remainder check corrects it.
        // Example: dividend -1 (2^64 - 1) and divisor 10 give 1844674407370955160 with remainder
        // 15, so the result is 1844674407370955161.
        long aDivBy2 = (dividend >>> 1) / divisor;
        long quotient = aDivBy2 << 1;
        long remainder = dividend - (quotient * divisor);
        if (compareUnsignedLongs(remainder, divisor) < 0) {
            return quotient;
        }
        return quotient + 1;
    }

    public static long bytesToLongBigEndian(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7) {
        // b0 is the most significant byte. Masking each byte with 255 stops sign extension from
        // filling the higher bits.
        long result = (((long) b0) & 255) << 56;
        return result | ((((long) b1) & 255) << 48) | ((((long) b2) & 255) << 40) | ((((long) b3) & 255) << 32) | ((((long) b4) & 255) << 24) | ((((long) b5) & 255) << 16) | ((((long) b6) & 255) << 8) | ((((long) b7) & 255) << 0);
    }

    /**
     * True when check extends further in the direction than src. For left, check's left edge must
     * be past src's left, and either src's right extends past check's right or src starts at or
     * beyond check's right.
     */
    public static boolean isStrictlyBeyond(int direction, Rect src, Rect check) {
        boolean result = false;
        switch (direction) {
            case 17 /* FOCUS_LEFT */:
                if ((src.right > check.right || src.left >= check.right) && src.left > check.left) {
                    result = true;
                }
                return result;
            case 33 /* FOCUS_UP */:
                if ((src.bottom > check.bottom || src.top >= check.bottom) && src.top > check.top) {
                    result = true;
                }
                return result;
            case 66 /* FOCUS_RIGHT */:
                if ((src.left < check.left || src.right <= check.left) && src.right < check.right) {
                    result = true;
                }
                return result;
            case 130 /* FOCUS_DOWN */:
                if ((src.top < check.top || src.bottom <= check.top) && src.bottom < check.bottom) {
                    result = true;
                }
                return result;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Measures from src's leading edge to dest's nearest edge and floors the result at 0, so
     * overlapping rects give 0. Example: moving right with src.right 50 and dest.left 70 gives 20.
     */
    public static int getGapInDirection(int direction, Rect src, Rect dest) {
        int gap = 0;
        switch (direction) {
            case 17 /* FOCUS_LEFT */:
                gap = src.left - dest.right;
                break;
            case 33 /* FOCUS_UP */:
                gap = src.top - dest.bottom;
                break;
            case 66 /* FOCUS_RIGHT */:
                gap = dest.left - src.right;
                break;
            case 130 /* FOCUS_DOWN */:
                gap = dest.top - src.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, gap);
    }

    /**
     * Measures the distance between centers on the cross axis, using integer halving of height or
     * width.
     */
    public static int getCenterDistanceInDirection(int direction, Rect src, Rect dest) {
        switch (direction) {
            case 17 /* FOCUS_LEFT */:
            case 66 /* FOCUS_RIGHT */:
                int srcTop = src.top;
                int destTop = dest.top;
                return Math.abs((src.height() / 2) + srcTop - ((dest.height() / 2) + destTop));
            case 33 /* FOCUS_UP */:
            case 130 /* FOCUS_DOWN */:
                int srcLeft = src.left;
                int destLeft = dest.left;
                return Math.abs((src.width() / 2) + srcLeft - ((dest.width() / 2) + destLeft));
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    public static long remainderUnsigned(long dividend, long divisor) {
        // Same halve-then-correct strategy as divideUnsigned. A huge divisor leaves the dividend
        // itself, or the dividend minus the divisor once.
        if (divisor < 0) {
            return compareUnsignedLongs(dividend, divisor) < 0 ? dividend : dividend - divisor;
        }
        if (dividend >= 0) {
            return dividend % divisor;
        }
        long aDivBy2 = (dividend >>> 1) / divisor;
        long quotient = aDivBy2 << 1;
        long remainder = dividend - (quotient * divisor);
        return remainder - (compareUnsignedLongs(remainder, divisor) < 0 ? 0 : divisor);
    }

    public static final StackTraceElement coroutineStackTrace(String coroutineName, Exception exception) {
        // Takes the top frame of the exception, so an exception with an empty stack trace throws
        // ArrayIndexOutOfBoundsException here. The new frame keeps that frame's file and line
        // under a class named after the coroutine.
        StackTraceElement stackTraceElement = exception.getStackTrace()[0];
        return new StackTraceElement("_COROUTINE.".concat(coroutineName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
    }

    /**
     * Saturates instead of truncating: values above Integer.MAX_VALUE become MAX_VALUE, and values
     * below Integer.MIN_VALUE become MIN_VALUE.
     */
    public static int clampToInt(long value) {
        int clamped = Integer.MAX_VALUE;
        if (value <= Integer.MAX_VALUE) {
            clamped = Integer.MIN_VALUE;
            if (value >= Integer.MIN_VALUE) {
                return (int) value;
            }
        }
        return clamped;
    }

    public static String unsignedToStringRadix(int radix, long value) {
        com.google.common.base.y_2.f("radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX", radix, radix >= 2 && radix <= 36);
        if (value == 0) {
            return "0";
        }
        // Positive values print the same signed or unsigned, so only negatives (unsigned 2^63 and
        // up) take the manual path.
        if (value > 0) {
            return Long.toString(value, radix);
        }
        // 64 slots cover the worst case, radix 2 on a 64-bit value. Digits fill from the end
        // backward.
        char[] buf = new char[64];
        int pos = 64;
        // For a power-of-two radix, masking with radix - 1 extracts a digit and the unsigned shift
        // drops it. Example: -1 in radix 16 yields sixteen 'f' digits.
        if ((radix & (radix - 1)) == 0) {
            int shift = Integer.numberOfTrailingZeros(radix);
            do {
                pos--;
                buf[pos] = Character.forDigit(radix - 1 & ((int) value), radix);
                value >>>= shift;
            } while (value != 0);
        } else {
            // Halving both value and even radix gives the same floor quotient. Odd radixes use
            // divideUnsigned. After this first digit the quotient is positive, so plain signed %
            // and / finish the rest. Example: -1 in radix 10 gives last digit 5, producing
            // 18446744073709551615.
            long quotient = (radix & 1) == 0 ? (value >>> 1) / (radix >>> 1) : divideUnsigned(value, radix);
            pos = 63;
            buf[63] = Character.forDigit((int) (value - (radix * quotient)), radix);
            while (true) {
                if (quotient <= 0) {
                    break;
                }
                pos--;
                buf[pos] = Character.forDigit((int) (quotient % radix), radix);
                quotient /= radix;
            }
        }
        return new String(buf, pos, 64 - pos);
    }
}
