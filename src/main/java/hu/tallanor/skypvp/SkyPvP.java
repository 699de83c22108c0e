package hu.tallanor.skypvp;

import hu.tallanor.skypvp.commands.SkyPvPCommand;
import hu.tallanor.skypvp.data.DataManager;
import hu.tallanor.skypvp.listeners.BlockBreak;
import hu.tallanor.skypvp.listeners.OnJoin;
import hu.tallanor.skypvp.listeners.OnLeave;
import hu.tallanor.skypvp.listeners.OnPlayerDeath;
import hu.tallanor.skypvp.listeners.PlayerInteract;
import hu.tallanor.skypvp.listeners.WorldChange;
import hu.tallanor.skypvp.saverod.OnDeath;
import hu.tallanor.skypvp.utility.Placeholders;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyPvP extends JavaPlugin {

	private static SkyPvP instance;
	private static Economy economy;
	private DataManager dataManager;
	private FileConfiguration messagesConfig;

	@Override
	public void onEnable() {
		// The listeners, the executor and DataManager read the instance and the economy in their
		// field initialisers, so both are set before any of them is created.
		instance = this;
		saveDefaultConfig();
		reloadMessagesConfig();
		dataManager = new DataManager();
		dataManager.setupStatsFile();
		setupEconomy();

		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new BlockBreak(), this);
		pm.registerEvents(new OnJoin(), this);
		pm.registerEvents(new OnLeave(), this);
		pm.registerEvents(new OnPlayerDeath(), this);
		pm.registerEvents(new PlayerInteract(), this);
		pm.registerEvents(new WorldChange(), this);
		pm.registerEvents(new OnDeath(), this);
		getCommand("skypvp").setExecutor(new SkyPvPCommand());

		if (pm.getPlugin("PlaceholderAPI") != null) {
			new Placeholders().register();
		}
	}

	// Without Vault or an economy plugin the economy stays null, and its callers send "error".
	private void setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		economy = rsp == null ? null : rsp.getProvider();
	}

	/**
	 * Reads messages.yml from the data folder, copying the default one from the jar when it is
	 * missing.
	 */
	public void reloadMessagesConfig() {
		File messagesFile = new File(getDataFolder(), "messages.yml");
		if (!messagesFile.exists()) {
			saveResource("messages.yml", false);
		}
		messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
	}

	public FileConfiguration getMessagesConfig() {
		return messagesConfig;
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public static SkyPvP getInstance() {
		return instance;
	}

	public static Economy getEconomy() {
		return economy;
	}
}
