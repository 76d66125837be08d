package playback;

/**
 * Time and progress arithmetic for the audio players: durations as "m:ss" (or "h:mm:ss"), and the
 * 0-100 seek bar value to and from a position in milliseconds.
 */
public class PlaybackTimeHelper {

    public String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
        if (hours > 0) {
            return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsText;
        }
        return minutes + ":" + secondsText;
    }

    /** Percentage (0-100) of the duration that has been played; 0 while the duration is unknown. */
    public int calculateProgress(long currentMillis, long totalMillis) {
        if (totalMillis <= 0) {
            return 0;
        }
        return (int) (currentMillis * 100 / totalMillis);
    }

    /** Position in milliseconds for a 0-100 seek bar value. */
    public int calculatePosition(int progress, int totalMillis) {
        return (int) ((long) progress * totalMillis / 100);
    }
}
