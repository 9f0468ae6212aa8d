/*
 * Checks custom mediation revenue records and queues the ones accepted for sending. sendRevenue
 * passes each record to reportRevenue, which rejects null input, logs records with negative
 * revenue, an unnamed network or an unsupported ad type, and when it returns true a RevenueTask
 * runs on the TaskScheduler queue. buildRevenueJson turns a record into JSON through JsonBuilder,
 * naming the network through networkName. The constructor registers an InitListener so that
 * ReportAction can later read reportPending and send through target. Log and name strings are
 * built at run time by decodeTable and decodeChars, each under its own decode-state lock.
 */
package com.ironsource.adqualitysdk.sdk.revenue;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import org.json.JSONObject;

public final class RevenueReporter {
    /**
     * Read by decodeTable only when byteTable is null.
     */
    private static short[] shortTable;
    // Counters that drive the opaque branch predicates.
    static int evenCounter;
    static int oddCounter = 1;
    private static char[] charTable = {};
    /**
     * Added to every table index in decodeTable, so callers pass indexes shifted by its negative;
     * the SELF_MEDIATED call passes 0 - 151103656, which becomes 175.
     */
    private static int tableOffset = 151103831;
    /**
     * Added to decodeTable's last argument to give the output length, so -74 plus 86 gives 12
     * chars; a sum of exactly -1 means the length is read from the table instead.
     */
    private static int lengthOffset = 86;
    /**
     * Added to decodeTable's first argument to give the first output char.
     */
    private static int charOffset = -325908645;
    private static byte[] byteTable = {};
    /**
     * Shared with ReportAction, which reaches it through InitListener's owner, checks it before
     * sending and sets or clears it afterward.
     */
    boolean reportPending;
    /**
     * Receives the strings ReportAction sends.
     */
    final RevenueSink target;

    public RevenueReporter(RevenueSink revenueSink) {
        this.target = revenueSink;
        // target is assigned before registering, so a listener callback that reaches this object
        // already sees the sink.
        EventDispatcher.getInstance().register(new InitListener(this));
    }

    // Decodes a string from the byte or short table.
    private static String decodeTable(int n, short s, int n2, byte b, int n3) {
        // ShortDecodeState fields are static, so the whole decode runs under its lock.
        synchronized (ShortDecodeState.lock) {
            final StringBuilder sb = new StringBuilder();
            final int n5 = RevenueReporter.lengthOffset + n3;
            // b2 marks the length-from-table case; it also moves the start index up by one so the
            // length entry itself is never read as data.
            final boolean b2 = n5 == -1;
            int n4;
            if (b2) {
                if (RevenueReporter.byteTable != null) {
                    n4 = (byte) (RevenueReporter.byteTable[n2 + RevenueReporter.tableOffset] + RevenueReporter.lengthOffset);
                } else {
                    n4 = (short) (RevenueReporter.shortTable[n2 + RevenueReporter.tableOffset] + RevenueReporter.lengthOffset);
                }
            } else {
                n4 = n5;
            }
            // A length of zero or less returns an empty string.
            if (n4 > 0) {
                // The table is read backward: n4 - 1 entries, one per char after the first, ending
                // at the base index.
                ShortDecodeState.index = n2 + n4 - 2 + RevenueReporter.tableOffset + (b2 ? 1 : 0);
                ShortDecodeState.mask = b;
                sb.append(ShortDecodeState.current = (char)(n + RevenueReporter.charOffset));
                ShortDecodeState.previous = ShortDecodeState.current;
                ShortDecodeState.position = 1;
                while (ShortDecodeState.position < n4) {
                    if (RevenueReporter.byteTable != null) {
                        // Each later char adds the shifted, narrowed and masked table entry to the
                        // previous char, so every char depends on all chars before it.
                        ShortDecodeState.current = (char)(ShortDecodeState.previous + (((byte)(RevenueReporter.byteTable[ShortDecodeState.index--] + s)) ^ ShortDecodeState.mask));
                    }
                    else {
                        ShortDecodeState.current = (char)(ShortDecodeState.previous + (((short)(RevenueReporter.shortTable[ShortDecodeState.index--] + s)) ^ ShortDecodeState.mask));
                    }
                    sb.append(ShortDecodeState.current);
                    ShortDecodeState.previous = ShortDecodeState.current;
                    ++ShortDecodeState.position;
                }
            }
            return sb.toString();
        }
    }

    // Decodes a string from the char table.
    private static String decodeChars(final String s, final boolean b, final int[] array) {
        // array holds, in order, the charTable offset, the length, the value to subtract and the
        // rotation count; any exception, including one from getBytes, leaves through sneakyThrow
        // unchanged.
        try {
            byte[] bytes;
            if (s == null) {
                bytes = null;
            }
            else {
                bytes = s.getBytes("");
            }
            synchronized (CharDecodeState.lock) {
                final int n = array[0];
                final int n2 = array[1];
                final int n3 = array[2];
                final int n4 = array[3];
                final char[] array2 = new char[n2];
                System.arraycopy(RevenueReporter.charTable, n, array2, 0, n2);
                char[] array3;
                final char[] array4 = array3 = array2;
                // A non-null byte string gives one flag per char: each output char is twice the
                // table char, plus one when the flag is 1, minus the previous output char,
                // starting from zero.
                if (bytes != null) {
                    array3 = new char[n2];
                    CharDecodeState.index = 0;
                    char c = '\0';
                    while (CharDecodeState.index < n2) {
                        if (bytes[CharDecodeState.index] == 1) {
                            array3[CharDecodeState.index] = (char)((array4[CharDecodeState.index] << 1) + 1 - c);
                        }
                        else {
                            array3[CharDecodeState.index] = (char)((array4[CharDecodeState.index] << 1) - c);
                        }
                        c = array3[CharDecodeState.index];
                        ++CharDecodeState.index;
                    }
                }
                char[] array5 = array3;
                // Left rotation by n4: the first n4 chars move to the end, so abcde with n4 = 2
                // becomes cdeab.
                if (n4 > 0) {
                    final char[] array6 = new char[n2];
                    System.arraycopy(array3, 0, array6, 0, n2);
                    System.arraycopy(array6, 0, array3, n2 - n4, n4);
                    System.arraycopy(array6, n4, array3, 0, n2 - n4);
                    array5 = array3;
                }
                char[] array7;
                // b reverses the chars after rotation.
                if (b) {
                    array7 = new char[n2];
                    for (CharDecodeState.index = 0; CharDecodeState.index < n2; ++CharDecodeState.index) {
                        array7[CharDecodeState.index] = array5[n2 - CharDecodeState.index - 1];
                    }
                }
                else {
                    array7 = array5;
                }
                // Runs only when array[2] is positive and subtracts it from every char, wrapping
                // within 16 bits.
                if (n3 > 0) {
                    for (CharDecodeState.index = 0; CharDecodeState.index < n2; ++CharDecodeState.index) {
                        array7[CharDecodeState.index] -= (char)array[2];
                    }
                }
                return new String(array7);
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * setFlag(true) is called before the fields are added; revenue is boxed, and an unlisted
     * network gives an empty network name through networkName.
     */
    static JSONObject buildRevenueJson(ISAdQualityCustomMediationRevenue revenue) {
        final JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.setFlag(true);
        jsonBuilder.addRevenue(Double.valueOf(revenue.getRevenue()));
        jsonBuilder.addNetwork(networkName(revenue.getMediationNetwork()));
        jsonBuilder.addPlacement(revenue.getPlacement());
        final JSONObject object = jsonBuilder.build();
        final int n = RevenueReporter.evenCounter + 69;
        RevenueReporter.oddCounter = n % 128;
        return object;
    }

    /**
     * On the path the counter parity allows, returns true for INTERSTITIAL, VIDEO, REWARDED_VIDEO
     * and REWARDED, and false for any other type.
     */
    private static boolean isSupportedAdType(final ISAdQualityAdType isAdQualityAdType) {
        final int n = RevenueReporter.evenCounter + 31;
        RevenueReporter.oddCounter = n % 128;
        if (n % 2 != 0) {
            if (isAdQualityAdType != ISAdQualityAdType.INTERSTITIAL && isAdQualityAdType != ISAdQualityAdType.VIDEO) {
                final int n2 = RevenueReporter.evenCounter + 59;
                RevenueReporter.oddCounter = n2 % 128;
                if (n2 % 2 == 0) {
                    throw null;
                }
                if (isAdQualityAdType != ISAdQualityAdType.REWARDED_VIDEO && isAdQualityAdType != ISAdQualityAdType.REWARDED) {
                    return false;
                }
            }
            return true;
        }
        throw null;
    }

    /**
     * Maps each listed network to a decoded name; null and any unlisted value fall through every
     * comparison to the empty string, which hasNetworkName treats as unknown.
     */
    private static String networkName(final ISAdQualityMediationNetwork isAdQualityMediationNetwork) {
        String s;
        if (isAdQualityMediationNetwork != ISAdQualityMediationNetwork.ADMOB) {
            if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.DT_FAIR_BID) {
                s = decodeChars("", true, new int[0]);
            }
            else if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.HELIUM) {
                s = decodeChars("", true, new int[0]);
            }
            else if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.LEVEL_PLAY) {
                final int n = RevenueReporter.oddCounter + 15;
                RevenueReporter.evenCounter = n % 128;
                s = n % 2 != 0 ? decodeChars("", true, new int[0])
                        : decodeChars("", true, new int[0]);
            }
            else {
                if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.MAX) {
                    final int n = RevenueReporter.evenCounter + 1;
                    RevenueReporter.oddCounter = n % 128;
                    // The arguments mix fixed numbers with platform calls such as
                    // View.MeasureSpec.getMode(0), which returns zero for a zero spec.
                    return decodeTable(325908742 - View.combineMeasuredStates(0, 0),
                            (short) (ViewConfiguration.getFadingEdgeLength() >> 16),
                            -151103663 - View.MeasureSpec.getMode(0),
                            (byte) (58 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                            (android.os.Process.myPid() >> 22) - 78).intern();
                }
                if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.UNITY) {
                    final int n = RevenueReporter.evenCounter + 17;
                    RevenueReporter.oddCounter = n % 128;
                    return decodeChars("", false, new int[0]).intern();
                }
                if (isAdQualityMediationNetwork == ISAdQualityMediationNetwork.SELF_MEDIATED) {
                    final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    s = decodeTable(325908760 - ExpandableListView.getPackedPositionGroup(0L),
                            (short) (-1 - Long.compare(packedPositionForChild, 0L)),
                            View.MeasureSpec.getSize(0) - 151103656,
                            (byte) (-101 - View.getDefaultSize(0, 0)),
                            -74 - View.resolveSize(0, 0));
                }
                else {
                    if (isAdQualityMediationNetwork != ISAdQualityMediationNetwork.OTHER) {
                        return "";
                    }
                    final int n = RevenueReporter.oddCounter + 89;
                    RevenueReporter.evenCounter = n % 128;
                    s = n % 2 != 0 ? decodeChars("", true, new int[0])
                            : decodeChars("", true, new int[0]);
                }
            }
        }
        else {
            s = decodeChars("", true, new int[0]);
        }
        // Interned so repeated lookups of the same network share one String instance.
        return s.intern();
    }

    /**
     * Null is rejected before networkName is called; otherwise the result is whether the mapped
     * name is non-empty.
     */
    private static boolean hasNetworkName(final ISAdQualityMediationNetwork isAdQualityMediationNetwork) {
        final int n = RevenueReporter.evenCounter + 91;
        int n2 = n % 128;
        RevenueReporter.oddCounter = n2;
        if (isAdQualityMediationNetwork != null) {
            n2 += 49;
            RevenueReporter.evenCounter = n2 % 128;
            if (!TextUtils.isEmpty(networkName(isAdQualityMediationNetwork))) {
                return true;
            }
        }
        final int n3 = RevenueReporter.oddCounter + 51;
        RevenueReporter.evenCounter = n3 % 128;
        return false;
    }

    /**
     * Returns false for null, for a record whose network has no name and for an unsupported ad
     * type, logging a tag and message for the last two; negative revenue is logged too, with true
     * or false chosen by counter parity, and a supported record with non-negative revenue and a
     * named network is the other path to true.
     */
    private boolean reportRevenue(ISAdQualityCustomMediationRevenue instance) {
        if (instance == null) {
            return false;
        }
        String tag;
        String message;
        // Revenue is checked first, so a negative value is the one reported even when the network
        // and ad type are also invalid.
        if (instance.getRevenue() < 0.0) {
            final int n = RevenueReporter.oddCounter + 25;
            RevenueReporter.evenCounter = n % 128;
            if (n % 2 != 0) {
                Logger.log(decodeChars("", false, new int[0]).intern(), decodeChars("", true, new int[0]).intern());
                return true;
            }
            tag = decodeChars("", true, new int[0]).intern();
            message = decodeChars("", true, new int[0]);
        }
        else if (!hasNetworkName(instance.getMediationNetwork())) {
            final int n = RevenueReporter.oddCounter + 51;
            RevenueReporter.evenCounter = n % 128;
            tag = decodeChars("", true, new int[0]).intern();
            message = decodeTable(325908712 - View.combineMeasuredStates(0, 0),
                    (short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                    -151103831 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (byte) (View.resolveSize(0, 0) + 127), (byte) KeyEvent.getModifierMetaStateMask() - 23);
        }
        else {
            if (isSupportedAdType(instance.getAdType())) {
                final int n = RevenueReporter.oddCounter + 117;
                RevenueReporter.evenCounter = n % 128;
                if (n % 2 == 0) {
                    return true;
                }
                throw null;
            }
            tag = decodeChars("", true, new int[0]).intern();
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            final float maxVolume = AudioTrack.getMaxVolume();
            message = decodeTable(325908712 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (short) View.resolveSizeAndState(0, 0, 0),
                    Long.compare(elapsedCpuTime, 0L) - 151103771,
                    (byte) (12 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                    22 - (ViewConfiguration.getEdgeSlop() >> 16));
        }
        // Shared exit for the logged rejections that fall through.
        Logger.log(tag, message.intern());
        return false;
    }

    /**
     * The task is queued only when reportRevenue returns true; otherwise nothing is sent.
     */
    public final void sendRevenue(ISAdQualityCustomMediationRevenue revenue) {
        final int n = RevenueReporter.evenCounter + 57;
        RevenueReporter.oddCounter = n % 128;
        if (this.reportRevenue(revenue)) {
            // RevenueTask receives both this reporter and the record, and is handed to the queue
            // from TaskScheduler.
            TaskExecutor.execute(new RevenueTask(this, revenue), TaskScheduler.getInstance().getQueue());
        }
        final int n2 = RevenueReporter.oddCounter + 51;
        RevenueReporter.evenCounter = n2 % 128;
        if (n2 % 2 != 0) {
            final int trap = 68 / 0;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so checked exceptions pass the compiler;
        // the method never returns, and the caller's throw only marks the path as ending.
        throw (T) thrown;
    }
}
