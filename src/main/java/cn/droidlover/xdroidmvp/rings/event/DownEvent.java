package cn.droidlover.xdroidmvp.rings.event;

/**
 * Posted on the bus when a ring download ends: the file it was for, whether it succeeded, and
 * whether the requester wanted the ring played once it is there.
 */
public class DownEvent {
    private String path;
    private boolean sucessful;
    private boolean play;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSucessful() {
        return sucessful;
    }

    public void setSucessful(boolean sucessful) {
        this.sucessful = sucessful;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
