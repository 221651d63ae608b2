// Stand-in for Fabric Loader's FabricLoader, not part of the mod: the config folder is `config` under the
// game directory, which is the working directory unless the system property `fabric.gameDir` names another.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
	}
}
