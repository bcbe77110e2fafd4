package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

/**
 * The stand-in server's console, not a Minecraft server: loads the plug-in jars named as its
 * arguments, runs each line of standard input as a verb (see the README) and prints, in UTF-8,
 * what comes back. It ends at the end of input.
 */
public class Console {

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(out::println);
		List<File> jars = new ArrayList<>();
		for (String arg : args) {
			jars.add(new File(arg));
		}
		server.load(jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.execute(line);
			} catch (RuntimeException e) {
				out.println("Cannot run '" + line + "': " + e);
			}
		}
		server.getScheduler().awaitAsync();
		System.exit(0);
	}
}
