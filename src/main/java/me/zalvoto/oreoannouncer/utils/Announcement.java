package me.zalvoto.oreoannouncer.utils;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * One entry of the Announcement section: the lines listed under its key.
 */
public class Announcement {

    private List<String> lines;

    public Announcement(List<String> lines) {
        this.lines = lines;
    }

    /**
     * Each line goes as its own message, in list order; an empty list sends nothing.
     */
    public void send(Player player) {
        for (String line : lines) {
            player.sendMessage(line);
        }
    }
}
