/*
 * Reads config.yml's Announcement section into a map from each key to an Announcement built from
 * that key's string list, and gives the oan command a MainCommand built with this plug-in. The
 * config object has to exist before anything reads it, so onEnable creates it before loading
 * announcements. The started flag and task id are only stored here; callers read and write them
 * through the getters and setters.
 */
package me.zalvoto.oreoannouncer;

import java.util.HashMap;
import java.util.Map;

import me.zalvoto.oreoannouncer.utils.Announcement;
import me.zalvoto.oreoannouncer.utils.ConfigManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: its config, the announcements loaded from it and the announcer task's state.
 */
public class OreoAnnouncer extends JavaPlugin {

    private ConfigManager configManager;
    private Map<String, Announcement> announcements = new HashMap<>();
    private boolean started;
    private int taskId;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        reloadAnnouncement();
        getCommand("oan").setExecutor(new MainCommand(this));
    }

    public ConfigurationSection getPluginConfig() {
        return configManager.getConfig();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public String getPrefix() {
        return getPluginConfig().getString("Settings.prefix");
    }

    public Announcement getAnnouncement(String name) {
        return announcements.get(name);
    }

    public void reloadAnnouncement() {
        // Clearing first means a key removed from the file is gone after a reload. With no
        // Announcement section the map stays empty and every lookup gives null.
        announcements.clear();
        ConfigurationSection cs = getPluginConfig().getConfigurationSection("Announcement");
        if (cs == null) {
            return;
        }
        for (String key : cs.getKeys(false)) {
            announcements.put(key, new Announcement(cs.getStringList(key)));
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
