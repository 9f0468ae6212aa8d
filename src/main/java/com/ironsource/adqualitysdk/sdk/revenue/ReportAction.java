/*
 * Handles a report callback for the reporter reached through the held InitListener. Only when that
 * reporter's reportPending flag is set does it send one of two decoded strings to the reporter's
 * sink, then set or clear the flag. decrypt restores text by working on the input's chars in
 * pairs, keeping its position in the static ReportDecodeState under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.revenue;

import android.view.ViewConfiguration;

final class ReportAction extends BaseAction {
    // Key parts of the string cipher.
    private static char keyPart0 = '\u028a';
    private static char keyPart1 = '\u0b01';
    private static char keyPart2 = '\u7a23';
    private static char keyPart3 = '\u6966';
    // Counters that drive the opaque branch predicates.
    private static int evenCounter;
    private static int oddCounter = 1;
    /**
     * Listener that created this action; its owner field gives the reporter whose flag and sink
     * onReport reads and writes.
     */
    private InitListener outer;

    ReportAction(InitListener initListener) {
        super();
        this.outer = initListener;
    }

    /**
     * Reads chars two at a time, so the input needs an even length, and only the first length
     * chars of the result are returned; a null input reaches charArray.length and throws
     * NullPointerException.
     */
    private static String decrypt(final String s, int length) {
        final char[] charArray;
        if (s == null) {
            charArray = null;
        }
        else {
            charArray = s.toCharArray();
        }
        synchronized (ReportDecodeState.lock) {
            final char[] array = new char[charArray.length];
            ReportDecodeState.index = 0;
            final char[] array2 = new char[2];
            while (ReportDecodeState.index < charArray.length) {
                final int index = ReportDecodeState.index;
                array2[0] = charArray[index];
                array2[1] = charArray[index + 1];
                int delta = 58224;
                // Sixteen rounds, with delta starting at 58224 and dropping by 40503 each time, so
                // the second round uses 17721; each -= on a char narrows the int result back to 16
                // bits.
                for (int round = 0; round < 16; round++) {
                    // The second char is undone first, from the first char, then the first from
                    // the updated second; swapping these two lines changes the output.
                    array2[1] -= array2[0] + delta ^ (array2[0] << 4) + ReportAction.keyPart2 ^ (array2[0] >>> 5) + ReportAction.keyPart3;
                    array2[0] -= array2[1] + delta ^ (array2[1] << 4) + ReportAction.keyPart0 ^ (array2[1] >>> 5) + ReportAction.keyPart1;
                    delta -= 40503;
                }
                final int index2 = ReportDecodeState.index;
                array[index2] = array2[0];
                array[index2 + 1] = array2[1];
                ReportDecodeState.index = index2 + 2;
            }
            return new String(array, 0, length);
        }
    }

    @Override
    public final void onReport() {
        final int n = ReportAction.evenCounter + 69;
        ReportAction.oddCounter = n % 128;
        if (n % 2 == 0) {
            final boolean pending = this.outer.owner.reportPending;
            final int trap = 97 / 0;
            if (!pending) {
                return;
            }
        }
        else if (!this.outer.owner.reportPending) {
            return;
        }
        final int n2 = ReportAction.oddCounter + 31;
        ReportAction.evenCounter = n2 % 128;
        // The odd case sends one decoded string and leaves the flag set; the even case sends
        // another and clears it, so the next call returns early.
        if (n2 % 2 != 0) {
            this.outer.owner.target.send(decrypt("", 33 >>> ViewConfiguration.getJumpTapTimeout() % 115).intern());
            this.outer.owner.reportPending = true;
        }
        else {
            this.outer.owner.target.send(decrypt("", 24 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
            this.outer.owner.reportPending = false;
        }
    }
}
