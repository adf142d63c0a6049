/*
 * Runs as a repeating scheduler task that picks one random key under the Announcement config
 * section on each run and sends the matching announcement to every online player. If that section
 * is absent or has no keys, it alerts online admins and cancels itself using the task id and
 * started flag stored on the plugin.
 */
package me.zalvoto.oreoannouncer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.zalvoto.oreoannouncer.utils.Announcement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class AnnouncerTask implements Runnable {

    private OreoAnnouncer main;

    public AnnouncerTask(OreoAnnouncer main) {
        this.main = main;
    }

    @Override
    public void run() {
        ConfigurationSection cs = main.getPluginConfig().getConfigurationSection("Announcement");
        if (cs == null || cs.getKeys(false).isEmpty()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission("oreoannounce.admin")) {
                    player.sendMessage(main.getPrefix() + "There's an error when reloading the announcement. Reason : Announcement config section cannot be empty!");
                }
            }

            Bukkit.getScheduler().cancelTask(main.getTaskId());
            main.setStarted(false);
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.addAll(cs.getKeys(false));
        // The empty check above ensures at least one key, so the bound passed to nextInt is at
        // least one; with three keys the index is 0, 1 or 2.
        String result = keys.get(random(0, keys.size() - 1));

        Announcement an = main.getAnnouncement(result);
        // A key with no loaded announcement skips only this run; the task keeps repeating.
        if (an == null) {
            System.out.println("Announcement with the name of : " + result + ", is not found!");
            return;
        }

        for (Player player : Bukkit.getOnlinePlayers()) {
            an.send(player);
        }

    }

    private int random(int min, int max) {
        return ThreadLocalRandom.current().nextInt((max - min) + 1) + min;
    }
}
