// Stand-in for a Minecraft server, run by its main().
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final CommandMap commandMap = new CommandMap();
    final Map<String, Player> players = new LinkedHashMap<>();

    public PluginCommand getPluginCommand(String name) {
        return (PluginCommand) commandMap.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commandMap.get(words[0].toLowerCase());
        if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        sender.sendMessage("Unknown command: /" + commandLine);
        return false;
    }

    /**
     * Bukkit's Server is an interface without main; here each arg such as Steve=perm becomes a
     * player, plugin.yml commands are registered, the plugin is enabled, and each stdin line runs
     * as a command or a tab request.
     */
    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        for (String arg : args) {
            List<String> player = List.of(arg.split("[=,]"));
            server.players.put(player.get(0), new Player(player.get(0), player.subList(1, player.size())));
        }
        Map<String, Object> plugin = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) plugin.get("commands")).keySet()) {
            server.commandMap.register((String) plugin.get("name"), new PluginCommand((String) name));
        }
        ((JavaPlugin) Class.forName((String) plugin.get("main")).getDeclaredConstructor().newInstance()).onEnable();
        CommandSender console = new CommandSender("CONSOLE", null);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] line = in.nextLine().split(" ", 2);
            if (line[0].equals("tab")) {
                line = line[1].split(" ", 2);
                String[] words = line[1].split(" ", -1);
                System.out.println(server.commandMap.get(words[0]).tabComplete(server.players.get(line[0]), words[0], Arrays.copyOfRange(words, 1, words.length)));
            } else {
                server.dispatchCommand(line[0].equals("console") ? console : server.players.get(line[0]), line[1]);
            }
        }
    }
}
