/*
 * Common mod entry point: on initialization it loads the JSON config from the loader's config
 * directory and keeps it in a static field. Client code reads that field through getConfig, which
 * throws until onInitialize has run.
 */
package com.ralvolix;

import com.ralvolix.config.RalvoLixConfig;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RalvoLix implements ModInitializer {
	public static final String MOD_ID = "ralvolix";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static RalvoLixConfig config;

	@Override
	public void onInitialize() {
		Path configFile = FabricLoader.getInstance().getConfigDir().resolve("ralvolix.json");
		config = RalvoLixConfig.load(configFile);
		LOGGER.info("Spider Sense initialized");
	}

	public static RalvoLixConfig getConfig() {
		if (config == null) {
			throw new IllegalStateException("Spider Sense configuration has not been initialized");
		}
		return config;
	}
}
