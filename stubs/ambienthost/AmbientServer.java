// Stand-in for the app's ambient-sound host (Constants.BASE_URL_HOST), which is not reachable
// here. A small HTTP server on 127.0.0.1 serving GET /voicechanger/ambient_sound/ambient_N.mp3
// for N = 1..11 (the ambient list items after "none"); anything else is 404. Each sound is made
// once, on first request, by this machine's (Debian's) `ffmpeg` into a temp dir: 10 s of mp3, a
// different synthetic sound per N. Run `java ambienthost.AmbientServer <port>`, or call
// start(port)/stop() from tests; the base URL printed/returned is what BASE_URL_HOST should hold
// (e.g. through -Dremoteconfig.base_url_host=<base URL>).
package ambienthost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AmbientServer {
    private static final Pattern PATH = Pattern.compile("/voicechanger/ambient_sound/ambient_(\\d+)\\.mp3");

    /** One lavfi source per ambient id 1..11. */
    private static final String[] SOUNDS = {
            // 1: crowd murmur
            "anoisesrc=color=pink:amplitude=0.9,bandpass=f=600:width_type=h:w=500,volume=2,tremolo=f=1.5:d=0.4",
            // 2: chirping birds
            "aevalsrc='0.3*sin(2*PI*t*(2500+900*sin(2*PI*9*t)))*gt(sin(2*PI*1.3*t),0.5)':s=44100",
            // 3: high, busy chatter
            "anoisesrc=color=white:amplitude=0.15,highpass=f=1500,tremolo=f=4:d=0.7",
            // 4: bangs and crackle
            "aevalsrc='0.8*(2*random(0)-1)*exp(-6*mod(t,1.3))':s=44100",
            // 5: heavy rain
            "anoisesrc=color=white:amplitude=0.35,lowpass=f=6000",
            // 6: traffic rumble
            "anoisesrc=color=brown:amplitude=0.5,lowpass=f=800",
            // 7: sea waves
            "anoisesrc=color=pink:amplitude=0.45,tremolo=f=0.15:d=0.9",
            // 8: strong wind
            "anoisesrc=color=brown:amplitude=0.7,bandpass=f=400:width_type=h:w=300,tremolo=f=0.3:d=0.6",
            // 9: crickets at night
            "aevalsrc='0.2*sin(2*PI*4500*t)*gt(sin(2*PI*30*t),0)*gt(sin(2*PI*0.8*t),0)':s=44100",
            // 10: train on rails
            "aevalsrc='0.5*(2*random(0)-1)*(0.3+0.7*gt(mod(t,0.5),0.42))':s=44100,lowpass=f=1500",
            // 11: low growl
            "sine=frequency=95:sample_rate=44100,vibrato=f=6:d=0.5,tremolo=f=2:d=0.6",
    };

    private static HttpServer server;
    private static ExecutorService executor;
    private static File directory;

    private AmbientServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        directory = Files.createTempDirectory("ambient_sound").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ambient-host");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", AmbientServer::handle);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.out.println(baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        if (directory != null) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            directory.delete();
            directory = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
            int id = matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
            if (!"GET".equals(exchange.getRequestMethod()) || id < 1 || id > SOUNDS.length) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            File file = sound(id);
            if (file == null) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream body = exchange.getResponseBody()) {
                Files.copy(file.toPath(), body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The mp3 of ambient id, made on first use; null when ffmpeg fails. */
    private static synchronized File sound(int id) {
        File file = new File(directory, "ambient_" + id + ".mp3");
        if (file.length() > 0) {
            return file;
        }
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-nostdin", "-loglevel", "error",
                    "-f", "lavfi", "-i", SOUNDS[id - 1], "-t", "10", "-ac", "2", "-ar", "44100",
                    "-c:a", "libmp3lame", "-b:a", "128k", file.getPath())
                    .redirectErrorStream(true).start();
            process.getOutputStream().close();
            process.getInputStream().readAllBytes();
            return process.waitFor() == 0 && file.length() > 0 ? file : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
