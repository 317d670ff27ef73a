// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor {
    AQUA, GOLD, GREEN, RED, YELLOW;

    @Override
    public String toString() {
        return "\u00a7" + "b6ace".charAt(ordinal());
    }
}
