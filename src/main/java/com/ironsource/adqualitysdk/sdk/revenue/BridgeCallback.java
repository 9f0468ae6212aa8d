/*
 * Holds a deferred action request. When the bridge controller reports ready, it unregisters itself
 * and resubmits the stored callback and provider through EventBridge.requestAction.
 */
package com.ironsource.adqualitysdk.sdk.revenue;

final class BridgeCallback implements ReadyListener {

	private ActionCallback callback;

	private EventBridge.ActionProvider provider;
	private ActionRequestHandler outer;

	BridgeCallback(ActionRequestHandler value, ActionCallback callback, EventBridge.ActionProvider provider) {
		super();
		this.callback = callback;
		this.provider = provider;
		this.outer = value;
	}

	@Override
	public final void onReady() {

		outer.eventBridge.innerBridge.removeReadyListener(this);
		outer.eventBridge.requestAction(callback, provider);
	}
}
