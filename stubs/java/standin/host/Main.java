// The stand-in host's own entry point: starts the single-player game with the mods, then reads
// server-console commands from standard input, one a line, prints their answers and lets one tick
// pass after each, until the input ends.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Game.start();
        System.out.println("Single-player game running; console commands are read from standard input.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            Game.console(line.strip()).forEach(System.out::println);
            Game.tick(1);
        }
        System.out.println("End of input: the game stops.");
    }
}
