package cn.droidlover.xdroidmvp.rings.event;

/**
 * Posted on the bus after the stored clock list has been written, so screens showing it reload.
 */
public class ClockChangeEvent {
}
