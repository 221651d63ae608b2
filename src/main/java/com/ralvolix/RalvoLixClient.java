/*
 * Client entry point that builds one ThreatManager from the already-loaded config and drives it at
 * the end of every client tick. It depends on the common initializer having run first, because
 * getConfig throws otherwise.
 */
package com.ralvolix;

import com.ralvolix.threat.ThreatManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class RalvoLixClient implements ClientModInitializer {
	private static ThreatManager threatManager;

	@Override
	public void onInitializeClient() {
		threatManager = new ThreatManager(RalvoLix.getConfig());
		ClientTickEvents.END_CLIENT_TICK.register(client -> threatManager.tick(client));
	}

	public static ThreatManager getThreatManager() {
		return threatManager;
	}
}
