/*
 * Owns stats.yml in the plugin's data folder. setupStatsFile creates the folder and an empty file
 * if needed and loads it; after that, getStatCfg hands out the live configuration for callers to
 * edit, and saveStats writes it back.
 */
package hu.tallanor.skypvp.data;

import hu.tallanor.skypvp.SkyPvP;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {

	private final SkyPvP plugin = SkyPvP.getInstance();
	private FileConfiguration statCfg;
	private File statFile;

	/**
	 * This must run before getStatCfg or saveStats, since both fields are null until then. If
	 * creating the file fails, the error is only printed and loading still goes ahead.
	 */
	public void setupStatsFile() {
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		statFile = new File(plugin.getDataFolder(), "stats.yml");
		if (!statFile.exists()) {
			try {
				statFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		statCfg = YamlConfiguration.loadConfiguration(statFile);
	}

	public void saveStats() {
		try {
			statCfg.save(statFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getStatCfg() {
		return statCfg;
	}
}
