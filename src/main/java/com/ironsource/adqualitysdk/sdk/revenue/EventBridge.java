/*
 * Wraps a BridgeController created from the application context and turns named events into action
 * requests. dispatchEvent rejects an empty name with an error log. Otherwise it wraps the name and
 * JSON data in an EventActionProvider and calls requestAction, which hands a new
 * ActionRequestHandler, the callback and the provider to ActionRunner. After destroy,
 * requestAction only logs a warning.
 */
package com.ironsource.adqualitysdk.sdk.revenue;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class EventBridge {
	BridgeController innerBridge;
	private boolean isDestroyed = false;

	public EventBridge(Context context) {

		// The application context outlives any activity, so the long-lived controller does not
		// hold on to a caller's short-lived context.
		this.innerBridge = new BridgeController(context.getApplicationContext());
	}

	final void requestAction(ActionCallback value, ActionProvider provider) {

		if (!isDestroyed) {

			ActionRunner.run(new ActionRequestHandler(this), value, provider);
		}
		else {

			Logger.warn(logTag, decode("", 63 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
		}
	}

	public final void destroy()

	{
		innerBridge.destroy();
		// Set after teardown; requestAction checks it, so later requests are logged and dropped.
		isDestroyed = true;
	}

	interface ActionProvider {
		BridgeAction provide();
	}

	@TargetApi(3)
	public final void dispatchEvent(String eventName, JSONObject eventData, ActionCallback value)

	{
		if (TextUtils.isEmpty(eventName)) {

			Logger.error(logTag, decode("", View.MeasureSpec.getMode(0) + 77).intern());
			return;
		}
		requestAction(value, new EventActionProvider(eventData, eventName));
	}

	public final BridgeController getBridge() {
		return innerBridge;
	}

	static {
		// The keys must be set before any decode call, including the logTag one below.
		initKeys();
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		logTag = decode("", (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 15).intern();
	}

	static void initKeys() {
		keyThree = '\udbaf';

		keyTwo = '\u99b1';
		keyFour = '\u7e52';
		keyOne = '\u90e9';
	}

	// Decrypts an obfuscated string literal and keeps the first `value` characters.
	private static String decode(String input, int value) {
		char[] encoded = input == null ? (char[]) null : input.toCharArray();
		char[] block = new char[2];
		synchronized (ReportDecodeState.lock) {
			// The lock serializes use of the shared ReportDecodeState.position counter, which the
			// block routine resets and advances.
			char[] decoded = decode(encoded, block);
			// value must not exceed the decoded length, or the String construction throws.
			return new String(decoded, 0, value);
		}
	}

	// Deciphers the input two characters at a time with 16 rounds.
	private static char[] decode(char[] encoded, char[] block) {
		char[] decoded = new char[encoded.length];
		ReportDecodeState.position = 0;
		// Two chars are consumed per step, so an odd-length input reads past the end of the array
		// and throws.
		while (ReportDecodeState.position < encoded.length) {
			block[0] = encoded[ReportDecodeState.position];
			block[1] = encoded[(ReportDecodeState.position + 1)];
			int sum = 58224;
			for (int j = 0; j < 16; j++) {
				block[1] = ((char) (block[1]
						- ((block[0] + sum) ^ ((block[0] << 4) + keyThree)
								^ ((block[0] >>> 5) + keyFour))));
				block[0] = ((char) (block[0]
						- ((block[1] + sum) ^ ((block[1] << 4) + keyOne)
								^ ((block[1] >>> 5) + keyTwo))));

				sum -= 40503;
			}
			decoded[ReportDecodeState.position] = block[0];
			decoded[(ReportDecodeState.position + 1)] = block[1];
			ReportDecodeState.position += 2;
		}
		return decoded;
	}

	static String logTag;

	private static char keyOne;
	private static char keyTwo;
	private static char keyThree;
	private static char keyFour;


}
