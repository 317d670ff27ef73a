/*
 * Runs the stub Server.main with scripted stdin and captured stdout; each run creates player
 * Steve, holding shortcutplugin.use.heal, and player Alex, and plugins/ShortcutPlugin/config.yml
 * carries the shortcuts from one run to the next.
 */
package com.yourname.shortcutplugin;

import static org.junit.Assert.assertTrue;

import java.io.*;
import org.bukkit.Server;
import org.junit.Test;

public class ShortcutPluginTest {

    private String run(String input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(out));
        Server.main(new String[] {"Steve=shortcutplugin.use.heal", "Alex"});
        return out.toString();
    }

    @Test
    public void shortcutIsSavedAndRuns() throws Exception {
        new File("plugins/ShortcutPlugin/config.yml").delete();
        assertTrue(run("console shortcut add heal give %player% apple\ntab Steve heal \n").contains("[Steve, Alex]"));
        // This is a fresh server, so heal must come from config.yml: %player% becomes Steve, the
        // extra 2 is appended, and give fails because no such command is registered.
        assertTrue(run("Steve heal 2\n").contains("Unknown command: /give Steve apple 2"));
    }

    @Test
    public void refusals() throws Exception {
        String out = run("console shortcut add heal x\nAlex heal\nconsole heal\ntab Alex heal \nAlex shortcut add a b\nconsole shortcut add a\n");
        for (String refusal : new String[] {"use.heal)", "Only players", "\n[]", "manage", "Usage: /shortcut"}) {
            assertTrue(refusal, out.contains(refusal));
        }
    }
}
