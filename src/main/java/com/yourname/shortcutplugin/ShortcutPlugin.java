/*
 * Turns entries under the config's "shortcuts" section into extra server commands, each of which
 * replays a stored command line as the player who types it. On enable, the server's command map is
 * fetched by reflection, then each configured alias goes into the shared shortcuts map and is
 * registered as a DynamicShortcutCommand. The "shortcut" admin command adds aliases at runtime,
 * saving them to config and registering them the same way. Each shortcut reads its text from the
 * shortcuts map when run, so edits to the map apply without re-registering.
 */
package com.yourname.shortcutplugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ShortcutPlugin extends JavaPlugin implements CommandExecutor {

    /**
     * Keys are lowercased aliases, so every lookup must lowercase the command name; values are the
     * command text as written in config.
     */
    private final Map<String, String> shortcuts = new HashMap<>();
    /**
     * Stays null if reflection fails, in which case aliases are still kept in the map but never
     * registered as commands.
     */
    private CommandMap commandMap;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must run before loadAndRegisterShortcuts, or commandMap is still null and every
        // configured alias is silently skipped.
        setupCommandMap();
        loadAndRegisterShortcuts();
        
        if (getCommand("shortcut") != null) {
            getCommand("shortcut").setExecutor(this);
        }
        
        getLogger().info("ShortcutPlugin has been enabled with LuckPerms & Permissions support!");
    }

    // --- ใช้ Reflection เพื่อเข้าถึง Command Map ของเซิร์ฟเวอร์ ---
    private void setupCommandMap() {
        try {
            // getDeclaredField only sees fields declared on the server's own runtime class, not on
            // its superclasses.
            Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
        } catch (Exception e) {
            getLogger().severe("Failed to access CommandMap! Shortcuts won't have tab-completion.");
            e.printStackTrace();
        }
    }

    private void loadAndRegisterShortcuts() {
        shortcuts.clear();
        if (getConfig().getConfigurationSection("shortcuts") != null) {
            for (String alias : getConfig().getConfigurationSection("shortcuts").getKeys(false)) {
                String original = getConfig().getString("shortcuts." + alias);
                // The config key keeps its case while the map and command use lowercase, e.g. key
                // "Home" becomes /home.
                shortcuts.put(alias.toLowerCase(), original);
                registerDynamicCommand(alias.toLowerCase());
            }
        }
    }

    private void registerDynamicCommand(String alias) {
        if (commandMap == null) return;
        DynamicShortcutCommand cmd = new DynamicShortcutCommand(alias);
        // The lowercased plugin name is the fallback prefix, so the alias is also reachable as
        // /<pluginname>:<alias>.
        commandMap.register(getName().toLowerCase(), cmd);
    }

    private void refreshCommandsForPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.updateCommands(); // บังคับดึงคำสั่งใหม่เข้าสู่ Tab ของผู้เล่นที่ Refresh
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("shortcutplugin.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to manage shortcuts.");
            return true;
        }

        if (args.length >= 3 && args[0].equalsIgnoreCase("add")) {
            // Every slash is stripped and case folded: "add /Heal heal %player%" gives alias
            // "heal".
            String alias = args[1].toLowerCase().replace("/", "");
            StringBuilder builder = new StringBuilder();
            // Arguments from index 2 on are rejoined with single spaces and trimmed, giving "heal
            // %player%" in that example.
            for (int i = 2; i < args.length; i++) builder.append(args[i]).append(" ");
            String original = builder.toString().trim();

            // Adding an existing alias overwrites its stored text in both the map and config.
            shortcuts.put(alias, original);
            getConfig().set("shortcuts." + alias, original);
            saveConfig();

            registerDynamicCommand(alias);
            // Resends each online player's command list so the new alias shows up in their tab
            // completion.
            refreshCommandsForPlayers();

            sender.sendMessage(ChatColor.GREEN + "Successfully created shortcut! " + ChatColor.YELLOW + "/" + alias);
            sender.sendMessage(ChatColor.AQUA + "Permission node for LuckPerms: " + ChatColor.GOLD + "shortcutplugin.use." + alias);
            return true;
        }
        
        sender.sendMessage(ChatColor.RED + "Usage: /" + label + " add <alias> <original_command>");
        return true;
    }

    // --- คำสั่ง shortcut ที่ลงทะเบียนแบบไดนามิก ---
    private class DynamicShortcutCommand extends BukkitCommand {
        
        private final String permissionNode;

        protected DynamicShortcutCommand(String name) {
            super(name);
            this.setDescription("Custom shortcut command.");
            // Each alias gets its own node, e.g. "heal" needs shortcutplugin.use.heal.
            this.permissionNode = "shortcutplugin.use." + name.toLowerCase();
        }

        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "Only players can use shortcuts!");
                return true;
            }
            
            if (!player.hasPermission(permissionNode)) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this shortcut! (" + permissionNode + ")");
                return true;
            }

            String originalCommand = shortcuts.get(getName().toLowerCase());
            if (originalCommand != null) {
                 if (originalCommand.toLowerCase().contains("%player%")) {
                     // The (?i) flag replaces any casing, so "heal %PLAYER%" run by Steve becomes
                     // "heal Steve".
                     originalCommand = originalCommand.replaceAll("(?i)%player%", player.getName());
                }
                // Extra typed arguments follow after a space; the command runs as the player, so
                // their own permissions govern it.
                player.performCommand(originalCommand + (args.length > 0 ? " " + String.join(" ", args) : ""));
            }
            return true;
        }

        // เมื่อพิมพ์ TAB แล้วจะดึงลิสต์ของ "Player ทุกคนในเซิร์ฟเวอร์" มาให้เลือก
        @Override
        public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
            // Non-player senders such as the console skip the permission check and still get
            // suggestions.
            if (sender instanceof Player player) {
                if (!player.hasPermission(permissionNode)) {
                    return new ArrayList<>();
                }
            }
            
            // Offers every online player name for any argument position, without filtering by what
            // has been typed.
            List<String> playerList = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                playerList.add(p.getName());
            }
            return playerList;
        }
    }
}
