/*
 * Starts a second JVM that runs the DesktopLauncher class from the code/ folder, then waits for it
 * to exit. First it makes sure a logs folder exists and points its own stdout and stderr at
 * launcher log files, while the child's output and errors go to separate application log files.
 * Any exception along the way is written to those logs, and the final message is printed whether
 * or not the launch worked.
 */
package com.galrovel.hairdash.remote_launchers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.Arrays;

public class ArtistsDesktopLauncher {
	public static void main (String[] arg) {
        try {
            File theDir = new File("logs");

            if (!theDir.exists()) {
                try{theDir.mkdir();}
                catch(SecurityException se){throw new IllegalStateException("Cannot create folder logs");}
            }

            // Autoflush is on, so each println reaches the file even though the stream is
            // buffered.
            System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream("./logs/launcherLogs.txt")), true));
            System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream("./logs/launcherError.txt")), true));

            ProcessBuilder processBuilder = new ProcessBuilder("java", "-cp", "code/", "com.galrovel.hairdash.DesktopLauncher");
            // Resolving the empty path gives the current directory, so the child runs where the
            // launcher runs and the relative classpath code/ is resolved from there.
            File workingDirectory = Paths.get("").toAbsolutePath().toFile();
            processBuilder.directory(workingDirectory);
            System.out.println("SUB-PROCESS WORKING DIRECTORY: " + workingDirectory.toString());

            processBuilder.redirectError(new File("./logs/applicationError.txt"));
            processBuilder.redirectOutput(new File("./logs/applicationLogs.txt"));
            Process process = processBuilder.start();

            System.out.println("SUB-PROCESS ALIVE: " + process.isAlive());
            // Blocks until the child exits, so the closing message marks the end of the game
            // process too.
            process.waitFor();

        } catch ( Exception e ) {
            System.out.println("ERROR : " + e.getMessage());
            System.err.println("DETAILS : " + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
        }

        System.out.println("End of the launcher.");

	}
}
