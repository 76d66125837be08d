package videos;

/** One entry of the video feed: the stream address, its title and its description. */
public class VideoItem {
    private final String videoUrl;
    private final String title;
    private final String description;

    public VideoItem(String videoUrl, String title, String description) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.description = description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
