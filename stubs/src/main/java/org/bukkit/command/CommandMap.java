// Stand-in for Bukkit's CommandMap.
package org.bukkit.command;

import java.util.HashMap;

public class CommandMap extends HashMap<String, Command> {

    /**
     * Ignores fallbackPrefix, which Bukkit uses to also register prefix:name.
     */
    public boolean register(String fallbackPrefix, Command command) {
        return putIfAbsent(command.getName(), command) == null;
    }
}
