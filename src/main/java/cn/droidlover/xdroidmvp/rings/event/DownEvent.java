package cn.droidlover.xdroidmvp.rings.event;

/**
 * Posted on the bus when a ring download ends: whether it succeeded, and whether the requester
 * wanted the ring played once it is there.
 */
public class DownEvent {
    private boolean sucessful;
    private boolean play;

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
