/*
 * Holds the tunable settings as public fields that Gson maps to keys in a pretty-printed JSON
 * file. load reads the file if it exists and falls back to defaults when the file is missing or
 * cannot be parsed. It then clamps the values through sanitize and writes them back, so the file
 * on disk matches the values in use after loading.
 */
package com.ralvolix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RalvoLixConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public double detectionRadius = 20.0D;
	public int lowThreshold = 0;
	public int mediumThreshold = 40;
	public int highThreshold = 70;
	public double threatDecayPerUpdate = 5.0D;
	public double threatIncreaseMultiplier = 1.0D;
	public boolean warningEnabled = true;
	public int warningCooldownTicks = 80; // 4 seconds at 20 TPS
	public int warningDurationTicks = 30; // 1.5 seconds
	public boolean alwaysShowMeter = true;
	public int updateIntervalTicks = 4;
	public int maxBarCount = 16;

	public static RalvoLixConfig load(Path configFile) {
		RalvoLixConfig config = new RalvoLixConfig();

		try {
			Files.createDirectories(configFile.getParent());
			if (Files.exists(configFile)) {
				try (Reader reader = Files.newBufferedReader(configFile)) {
					RalvoLixConfig loaded = GSON.fromJson(reader, RalvoLixConfig.class);
					if (loaded != null) {
						config = loaded;
					}
				} catch (JsonParseException | IOException exception) {
					// A malformed or unreadable file is overwritten with the defaults held in
					// config.
					write(configFile, config);
				}
			} else {
				write(configFile, config);
			}
		} catch (IOException exception) {
			throw new IllegalStateException("Unable to initialize Spider Sense configuration", exception);
		}

		// Sanitizing runs for loaded and default values alike. The rewrite also adds keys missing
		// from the file, since Gson builds the object through the implicit no-arg constructor and
		// leaves absent fields at their initializer values.
		config.sanitize();
		write(configFile, config);
		return config;
	}

	private static void write(Path configFile, RalvoLixConfig config) {
		try (Writer writer = Files.newBufferedWriter(configFile)) {
			GSON.toJson(config, writer);
		} catch (IOException exception) {
			throw new IllegalStateException("Unable to write Spider Sense configuration", exception);
		}
	}

	/**
	 * Clamps each numeric field into a range. The thresholds are chained so that low < medium <
	 * high; for example, low 50, medium 30 and high 40 become 50, 51 and 52.
	 */
	private void sanitize() {
		this.detectionRadius = clamp(this.detectionRadius, 1.0D, 128.0D);
		this.lowThreshold = clamp(this.lowThreshold, 0, 99);
		this.mediumThreshold = clamp(this.mediumThreshold, this.lowThreshold + 1, 99);
		this.highThreshold = clamp(this.highThreshold, this.mediumThreshold + 1, 100);
		this.threatDecayPerUpdate = clamp(this.threatDecayPerUpdate, 0.1D, 100.0D);
		this.threatIncreaseMultiplier = clamp(this.threatIncreaseMultiplier, 0.1D, 5.0D);
		this.warningCooldownTicks = clamp(this.warningCooldownTicks, 0, 72000);
		this.warningDurationTicks = clamp(this.warningDurationTicks, 1, 72000);
		this.updateIntervalTicks = clamp(this.updateIntervalTicks, 1, 20);
		this.maxBarCount = clamp(this.maxBarCount, 1, 40);
	}

	/**
	 * Math.max is applied last, so when min exceeds max the result is min; low 99 therefore pushes
	 * medium to 100 and high to 101.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
