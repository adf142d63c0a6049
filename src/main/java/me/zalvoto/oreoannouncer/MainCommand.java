/*
 * Handles the oan command for players, choosing a branch by argument count. One argument gives
 * usage hints or starts and stops the announcer, two reload the config and/or announcements, and
 * three send a named announcement. Starting schedules an AnnouncerTask and stores its task id and
 * started flag on the plugin. Stopping cancels by that id and clears the flag, so these must stay
 * in step with AnnouncerTask, which clears them itself on an empty config. Console senders get
 * only a notice.
 */
package me.zalvoto.oreoannouncer;

import me.zalvoto.oreoannouncer.utils.Announcement;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

    private OreoAnnouncer main;

    public MainCommand(OreoAnnouncer main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(main.getPrefix() + "Console command is coming soon!");
            return true;
        }
        Player player = (Player) sender;
        if (args.length > 0) {
            if (args.length == 1) {
                switch (args[0].toLowerCase()) {
                    case "help":
                        player.sendMessage(main.getPrefix() + "Command list can be found at the plugin's resource page at spigotmc.org");
                        return true;
                    case "reload":
                        player.sendMessage(main.getPrefix() + "Usage : /oan reload <type> | Supported type is Announcement, Config, All");
                        return true;
                    case "send":
                        player.sendMessage(main.getPrefix() + "Usage : /oan send <message on config> <player-name | all>");
                        return true;
                    case "start":
                        if (!player.hasPermission("oreoannounce.admin")) {
                            player.sendMessage(main.getPrefix() + "No permission");
                            return true;
                        }
                        // The started flag prevents a second schedule, which would overwrite the
                        // stored id that stop relies on.
                        if (main.isStarted()) {
                            player.sendMessage(main.getPrefix() + "Announcement runnable already started. Please stop it first use /oan stop");
                            return true;
                        }
                        player.sendMessage(main.getPrefix() + "Announcement runnable started Please use /oan stop to stop it!");
                        // The countdown setting is in seconds and the scheduler counts ticks at 20
                        // per second, so a value of 30 gives a period of 600 ticks. The zero delay
                        // sends the first announcement at once.
                        int time = main.getPluginConfig().getInt("Settings.announcer-countdown") * 20;
                        main.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new AnnouncerTask(main), 0, time));
                        main.setStarted(true);
                        return true;
                    case "stop":
                        if (!player.hasPermission("oreoannounce.admin")) {
                            player.sendMessage(main.getPrefix() + "No permission");
                            return true;
                        }
                        // Cancelling needs the id saved at start, so there is nothing to cancel
                        // unless the announcer was started.
                        if (!main.isStarted()) {
                            player.sendMessage(main.getPrefix() + "Announcement runnable already stopped Please start it first use /oan start");
                            return true;
                        }
                        player.sendMessage(main.getPrefix() + "Announcement runnable stopped. Please use /oan start to start it again!");
                        Bukkit.getScheduler().cancelTask(main.getTaskId());
                        main.setStarted(false);
                        return true;
                    default:
                        player.sendMessage(main.getPrefix() + "Unknown command");
                        return true;
                }
            } else if (args.length == 3) {
                if (args[0].equalsIgnoreCase("send")) {
                    if (!player.hasPermission("oreoannounce.admin")) {
                        player.sendMessage(main.getPrefix() + "No permission");
                        return true;
                    }
                    String name = args[1];
                    String type = args[2];
                    Announcement an = main.getAnnouncement(name);
                    if (an == null) {
                        player.sendMessage(main.getPrefix() + "That announcement is not found!");
                        return true;
                    }
                    // The literal all is matched before the player lookup, so a player named all
                    // cannot be targeted alone.
                    if (type.equalsIgnoreCase("all")) {
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            an.send(online);
                        }
                        player.sendMessage(main.getPrefix() + "Send to all online player!");
                        return true;
                    }
                    // getPlayerExact needs the full name rather than a prefix, and returns null
                    // for players who are not online.
                    Player target = Bukkit.getPlayerExact(type);
                    if (target == null) {
                        player.sendMessage(main.getPrefix() + "That player is offline!");
                        return true;
                    }
                    an.send(target);
                    return true;
                }
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("reload")) {
                    if (!player.hasPermission("oreoannounce.admin")) {
                        player.sendMessage(main.getPrefix() + "No permission");
                        return true;
                    }
                    String type = args[1];
                    switch (type.toLowerCase()) {
                        case "announcement":
                            // Stop and start go through performCommand, so they run this same
                            // method again, with this player's permission checks and messages. If
                            // the announcer was not running, stop only reports that and start
                            // still runs afterward, so this reload leaves the announcer running
                            // either way.
                            player.performCommand("oan stop");
                            main.reloadAnnouncement();
                            player.sendMessage(main.getPrefix() + "Reloaded. Announcement");
                            player.performCommand("oan start");
                            return true;
                        case "config":
                            // This branch does not restart the task, so the repeat period already
                            // scheduled stays as it was.
                            main.getConfigManager().reloadConfig();
                            player.sendMessage(main.getPrefix() + "Reloaded. Config");
                            return true;
                        case "all":
                            player.performCommand("oan stop");
                            // The config reload comes before the restart below, which reads the
                            // countdown when it schedules.
                            main.getConfigManager().reloadConfig();
                            main.reloadAnnouncement();
                            player.sendMessage(main.getPrefix() + "Reloaded. Announcement and Config");
                            player.performCommand("oan start");
                            return true;
                        default:
                            player.sendMessage(main.getPrefix() + "Unknown type. Please put : config, announcement, all");
                            return true;
                    }
                }
            }

        } else {
            player.sendMessage(main.getPrefix() + "Made by SampleAuthor. See the spigot page for more infos");
            return true;
        }
        // Reached for two or three arguments that are not reload or send, or for four or more
        // arguments; returning false makes Bukkit show the command's usage text.
        return false;
    }
}
