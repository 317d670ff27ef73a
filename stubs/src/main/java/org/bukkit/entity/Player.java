// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name, List<String> permissions) {
        super(name, permissions);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    /**
     * Prints a note instead of resending the command tree.
     */
    public void updateCommands() {
        sendMessage("(command list sent again)");
    }
}
