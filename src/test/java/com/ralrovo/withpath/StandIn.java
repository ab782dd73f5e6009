package com.ralrovo.withpath;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Starts stubs/server/StandInServer.java once per test JVM, on free local ports, with a data folder
 * of its own (a copy of stubs/server/data) that tests may add answers to, and points AppConfig's
 * settings at it. Collects every line the server prints, so tests can read what the app sent.
 */
public final class StandIn {
    public static final Path DATA;
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static int httpPort, imPort;

    static {
        try {
            DATA = Files.createTempDirectory("standin-data");
            try (Stream<Path> files = Files.walk(Paths.get("stubs/server/data"))) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = DATA.resolve(Paths.get("stubs/server/data").relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(to);
                    else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "stubs/server/StandInServer.java", "--port", "0",
                    "--socket-port", "0", "--data", DATA.toString()).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            while (httpPort == 0 || imPort == 0) {
                String line = out.readLine();
                if (line == null) throw new IllegalStateException("stand-in server did not start: " + LOG);
                LOG.add(line);
                if (line.matches("HTTP \\d+")) httpPort = Integer.parseInt(line.substring(5));
                if (line.matches("IM \\d+")) imPort = Integer.parseInt(line.substring(3));
            }
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) LOG.add(line);
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            System.setProperty("withpath.host", "http://127.0.0.1:" + httpPort + "/api_v20/");
            System.setProperty("withpath.socket.host", "127.0.0.1");
            System.setProperty("withpath.socket.port", String.valueOf(imPort));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandIn() {
    }

    /** Makes sure the server runs (the static block); call before the app starts. */
    public static void start() {
    }

    /** The answer the server gives to POST api_v20/{path} from now on. */
    public static void answer(String path, String json) {
        try {
            Path file = DATA.resolve(path + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server log: " + LOG);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for half a second, time for a request to reach the server (for requests that must not come). */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the server to log a request to the path and returns its line ("HTTP POST path k=v ..."). */
    public static String request(String path) {
        String prefix = "HTTP POST " + path;
        final String[] found = new String[1];
        until(() -> {
            for (String line : LOG) {
                if (line.equals(prefix) || line.startsWith(prefix + " ")) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
