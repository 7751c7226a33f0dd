// Stand-in for the AiSound native voice-effect engine (the library is not served here).
// Playing is a device, kept plain: the position runs with the clock (SystemClock.uptimeMillis)
// from the start position, and audioPlayComplete is posted on the main looper when it reaches
// the source's length (read with MediaMetadataRetriever, else with `ffprobe`).
// Saving does the real work: the source (an audio file, or a video's audio track) is rendered
// with the chosen effect by this machine's (Debian's) `ffmpeg` on a worker thread, in the format
// the output file's extension names (WAV where ffmpeg knows no format by that ending), then
// onFinish or onError is called.
//
// Effect types are the app's ids 0..22 (NORMAL .. OLD_RADIO); see effectChain.
// Live settings (raw slider values, 0 = not set), applied on top of the effect at the next save:
//   pitch: factor = value / 100 (100 unchanged, 50 one octave down, 200 one octave up; 0.5..2)
//   speed: tempo factor = value / 100 (100 unchanged; 0.5..2)
//   bass: boost of value / 5 dB around 100 Hz (100 gives +20 dB)
//   echo delay: ms between repeats; echo feedback: number of repeats (1..6)
//   volume: gain factor (1 = unchanged); 0 only mutes playback, it never silences a save.
// Choosing another effect type clears the pitch/speed/bass/echo settings; volume stays.
package io.microshow.aisound;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AiSound {
    private static final int RATE = 44100;
    private static Handler main;
    private static final Runnable COMPLETION = AiSound::complete;
    private static final Map<String, Long> LENGTHS = new HashMap<>();

    private static Context appContext;
    private static String source;
    private static long lengthMs = -1;
    private static int type;
    private static AudioListener audioListener;
    private static boolean playing;
    /** Position at {@link #startedAt} while playing, or the held position otherwise. */
    private static long basePosition;
    private static long startedAt;

    private static float volume = 1f;
    private static int pitch;
    private static int speed;
    private static int bass;
    private static int echoDelay;
    private static int echoFeedback;

    private AiSound() {
    }

    public interface IAiSoundListener {
        void onFinish(String inputSoundPath, String outputSoundPath, int type);

        void onError(String msg);
    }

    public interface AudioListener {
        void audioPlayComplete();
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Plays {@code path} with effect {@code type} from {@code position} ms. */
    public static synchronized void playSoundAsync(String path, int type, int position, AudioListener listener) {
        if (path != null && !path.equals(source)) {
            source = path;
            lengthMs = lengthOf(path);
        }
        setType(type);
        audioListener = listener;
        startAt(position);
    }

    /** Plays the current source again with effect {@code type} from {@code position} ms. */
    public static synchronized void setEffectVoice(int type, int position, AudioListener listener) {
        setType(type);
        audioListener = listener;
        if (source != null) {
            startAt(position);
        }
    }

    public static synchronized void pauseSound() {
        if (playing) {
            basePosition = position();
            playing = false;
            main().removeCallbacks(COMPLETION);
        }
    }

    public static synchronized void resumeSound() {
        if (!playing && source != null) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public static synchronized void stopSound() {
        playing = false;
        basePosition = 0;
        main().removeCallbacks(COMPLETION);
    }

    public static synchronized boolean isPlay() {
        return playing;
    }

    /** Moves to {@code position} ms; a position beyond the source's length is ignored. */
    public static synchronized void setPosition(int position) {
        if (lengthMs >= 0 && position > lengthMs) {
            return;
        }
        basePosition = position;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public static synchronized int getCurrentPosition() {
        return (int) position();
    }

    public static synchronized void setVolume(float value) {
        volume = value;
    }

    public static synchronized void setPitchSoundAsync(int value) {
        pitch = value;
    }

    public static synchronized void setSpeedAsync(int value) {
        speed = value;
    }

    public static synchronized void setBassAsync(int value) {
        bass = value;
    }

    public static synchronized void setEchoDelayAsync(int value) {
        echoDelay = value;
    }

    public static synchronized void setEchoFeedBackAsync(int value) {
        echoFeedback = value;
    }

    /**
     * Stops playback and renders {@code input} with effect {@code type} (plus the live settings
     * when they were made for this type) into {@code output} on a worker thread.
     */
    public static void saveSoundAsync(String input, String output, int type, IAiSoundListener listener) {
        String chain;
        synchronized (AiSound.class) {
            stopSound();
            chain = "aresample=" + RATE + "," + effectChain(type)
                    + (type == AiSound.type ? adjustments() : "");
        }
        new Thread(() -> render(input, output, type, chain, listener), "AiSound-save").start();
    }

    public static synchronized void close() {
        stopSound();
        audioListener = null;
        source = null;
        lengthMs = -1;
        type = 0;
        volume = 1f;
        clearAdjustments();
    }

    // ---- playing ----

    private static Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    private static void setType(int newType) {
        if (newType != type) {
            clearAdjustments();
        }
        type = newType;
    }

    private static void clearAdjustments() {
        pitch = 0;
        speed = 0;
        bass = 0;
        echoDelay = 0;
        echoFeedback = 0;
    }

    private static void startAt(int position) {
        basePosition = lengthMs >= 0 ? Math.min(position, lengthMs) : position;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    private static long position() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + SystemClock.uptimeMillis() - startedAt;
        return lengthMs >= 0 ? Math.min(position, lengthMs) : position;
    }

    private static void scheduleCompletion() {
        main().removeCallbacks(COMPLETION);
        if (playing && lengthMs >= 0) {
            main().postDelayed(COMPLETION, Math.max(0, lengthMs - basePosition));
        }
    }

    private static void complete() {
        AudioListener listener;
        synchronized (AiSound.class) {
            if (!playing) {
                return;
            }
            playing = false;
            basePosition = lengthMs;
            listener = audioListener;
        }
        if (listener != null) {
            listener.audioPlayComplete();
        }
    }

    /** Length in ms, or -1 when it cannot be read. */
    private static long lengthOf(String path) {
        File file = new File(path);
        String key = path + "|" + file.lastModified() + "|" + file.length();
        Long known = LENGTHS.get(key);
        if (known != null) {
            return known;
        }
        long length = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                length = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            // not readable this way; ffprobe below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        if (length < 0) {
            length = ffprobeLength(path);
        }
        if (length >= 0) {
            LENGTHS.put(key, length);
        }
        return length;
    }

    private static long ffprobeLength(String path) {
        try {
            StringBuilder out = new StringBuilder();
            if (run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path), out) != 0) {
                return -1;
            }
            return Math.round(Double.parseDouble(out.toString().trim()) * 1000);
        } catch (IOException | NumberFormatException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Runs command with no input, puts what it prints into out and returns its exit code. */
    private static int run(List<String> command, StringBuilder out) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        out.setLength(0);
        out.append(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return process.waitFor();
    }

    // ---- saving ----

    private static void render(String input, String output, int type, String chain, IAiSoundListener listener) {
        if (input == null || output == null) {
            listener.onError("No source or output file.");
            return;
        }
        List<String> command = new ArrayList<>(Arrays.asList(
                "ffmpeg", "-y", "-nostdin", "-i", input, "-vn", "-af", chain));
        String name = new File(output).getName().toLowerCase(Locale.ROOT);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (Arrays.asList("m4a", "mp4", "aac", "3gp", "3gpp", "m4b").contains(extension)) {
            command.addAll(Arrays.asList("-c:a", "aac", "-b:a", "128k"));
        }
        command.add(output);
        try {
            StringBuilder log = new StringBuilder();
            int rc = run(command, log);
            if (rc != 0 && log.indexOf("output format for") >= 0) {
                // a name whose ending names no format ffmpeg knows is written as WAV
                command.addAll(command.size() - 1, Arrays.asList("-f", "wav"));
                rc = run(command, log);
            }
            if (rc == 0 && new File(output).length() > 0) {
                listener.onFinish(input, output, type);
            } else {
                String tail = log.length() > 1000 ? log.substring(log.length() - 1000) : log.toString();
                listener.onError("ffmpeg failed (" + rc + "): " + tail);
            }
        } catch (IOException e) {
            listener.onError("ffmpeg could not run: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            listener.onError("Saving was interrupted.");
        }
    }

    /** ffmpeg audio filter chain of each effect type; the input is at 44.1 kHz. */
    static String effectChain(int type) {
        switch (type) {
            case 1: // ZOMBIE: low, slow, wobbling and dull
                return pitchShift(0.78) + ",atempo=0.9,tremolo=f=5:d=0.5,lowpass=f=3000";
            case 2: // GIRL
                return pitchShift(1.45) + ",highpass=f=180";
            case 3: // WOMAN
                return pitchShift(1.28) + ",equalizer=f=3000:t=q:w=1:g=3";
            case 4: // BOY
                return pitchShift(1.12) + ",atempo=1.05";
            case 5: // MAN
                return pitchShift(0.8) + ",bass=g=4";
            case 6: // BABY
                return pitchShift(1.7) + ",atempo=1.1";
            case 7: // FAN: speaking into the blades of a fan
                return "tremolo=f=18:d=0.85";
            case 8: // KARAOKE: room echo and chorus
                return "aecho=0.8:0.8:40|80:0.35|0.2,chorus=0.7:0.9:55|60:0.4|0.32:0.25|0.4:2|2.3";
            case 9: // BASS_BOOSTER
                return "bass=g=15:f=150:w=0.8,alimiter=limit=0.9";
            case 10: // TELEPHONE: 8 kHz narrow band
                return "aresample=8000,highpass=f=300,lowpass=f=3400,aresample=" + RATE + ",volume=1.2";
            case 11: // ROBOT: phases flattened, monotone metallic voice
                return "afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75,volume=5,alimiter=limit=0.9";
            case 12: // UNDER_WATER: muffled and wavering
                return "lowpass=f=450,vibrato=f=1.5:d=0.35,aecho=0.8:0.7:25:0.5,volume=2";
            case 13: // ALIEN: raised, phased and warbling
                return pitchShift(1.3) + ",aphaser=in_gain=0.6:out_gain=0.8:delay=3:decay=0.6:speed=1.5:type=t,"
                        + "vibrato=f=7:d=0.4";
            case 14: // DEVIL: very low with a dark echo
                return pitchShift(0.6) + ",aecho=0.8:0.85:90|180:0.45|0.3,lowpass=f=3200,bass=g=5";
            case 15: // BEE: high and buzzing
                return pitchShift(1.85) + ",vibrato=f=14:d=0.35,tremolo=f=35:d=0.5";
            case 16: // ECHO: long distinct repeats
                return "aecho=0.8:0.9:450|900:0.45|0.25";
            case 17: // CAVE: dense close reflections
                return "aecho=0.8:0.88:60|130|210|300:0.5|0.4|0.3|0.2,lowpass=f=4000";
            case 18: // GHOST: thin, wavering and haunting
                return "highpass=f=250,vibrato=f=3:d=0.4,aecho=0.6:0.8:320|700:0.45|0.3,tremolo=f=1.2:d=0.5,volume=2";
            case 19: // DARK: deep and muffled
                return pitchShift(0.68) + ",lowpass=f=1500";
            case 20: // CHIPMUNK: an octave up and quick
                return pitchShift(2.0) + ",atempo=1.15";
            case 21: // LION: low growl with grit
                return pitchShift(0.72) + ",bass=g=8:f=120,acrusher=bits=10:mode=log:aa=1:mix=0.35";
            case 22: // OLD_RADIO: mid band with crackly grain
                return "highpass=f=500,lowpass=f=2800,acrusher=bits=6:mode=log:aa=1:mix=0.4";
            default: // NORMAL (0): unchanged, still re-encoded
                return "anull";
        }
    }

    /** The live settings as further filters (each starting with a comma), or "". */
    private static String adjustments() {
        StringBuilder chain = new StringBuilder();
        if (pitch > 0 && pitch != 100) {
            chain.append(',').append(pitchShift(clamp(pitch / 100.0, 0.5, 2.0)));
        }
        if (speed > 0 && speed != 100) {
            chain.append(",atempo=").append(number(clamp(speed / 100.0, 0.5, 2.0)));
        }
        if (bass > 0) {
            chain.append(",bass=g=").append(number(bass / 5.0));
        }
        if (echoDelay > 0 || echoFeedback > 0) {
            int delay = echoDelay > 0 ? echoDelay : 250;
            int repeats = (int) clamp(echoFeedback, 1, 6);
            StringBuilder delays = new StringBuilder();
            StringBuilder decays = new StringBuilder();
            for (int i = 1; i <= repeats; i++) {
                if (i > 1) {
                    delays.append('|');
                    decays.append('|');
                }
                delays.append(delay * i);
                decays.append(number(Math.pow(0.5, i)));
            }
            chain.append(",aecho=0.8:0.9:").append(delays).append(':').append(decays);
        }
        if (volume > 0 && volume != 1f) {
            chain.append(",volume=").append(number(volume));
        }
        return chain.toString();
    }

    /** Pitch times {@code factor}, same length: resampled up or down, then tempo put back. */
    private static String pitchShift(double factor) {
        return "asetrate=" + Math.round(RATE * factor) + ",aresample=" + RATE + ",atempo=" + number(1 / factor);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }
}
