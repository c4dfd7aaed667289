package com.zenvivel.debug;

import android.os.SystemClock;
import android.util.Log;

/**
 * This is a utility class for debug. It calculates the average time spent on a method. 
 * The steps are: <br>
 * 1. create an instance of this class. <br>
 * 2. call beginFrame() at the begin of the method. <br>
 * 3. call endFrame() at the end of the method.
 */
public class FPSTracker {

    /**
     * Minimum idle gap, in ms, between beginFrame calls that makes the statistics start over.
     */
    private final long RESET_FPS_GAP = 1000;

    private boolean mEnabled = true;
    private boolean mLogToFile = false;
    
    private int mFrameCount = 0;
    private long mFrameTime = 0;
    private long mFrameStartTime = 0;
    private long mLastFrameTime = 0;
    private long mRecentStartTime = 0;
    
    private String mProfilerName = "default";
    
    public FPSTracker() {
        
    }
    
    public FPSTracker(String name) {
        mProfilerName = name;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    public void setLogToFile(boolean logToFile) {
        mLogToFile = logToFile;
    }
    
    public void beginFrame() {
        mRecentStartTime = 0;
        if (mEnabled) {
            mRecentStartTime = SystemClock.uptimeMillis();
            // A gap of 1000 ms or more since the previous beginFrame discards the partial window,
            // so an idle pause is not averaged into the next report.
            if (mRecentStartTime - mLastFrameTime >= RESET_FPS_GAP) {
                mFrameCount = 0;
                mFrameTime = 0;
                mFrameStartTime = 0;
            }
            mLastFrameTime = mRecentStartTime;
        }
    }

    public void endFrame() {
        if (mEnabled) {
            long currentTime = SystemClock.uptimeMillis();
            // we assume an accurate start time of a frame may not be known,
            // so we calculate the FPS based on the sum of the time accounted
            // already from beginFrame to endFrame. endFrame should be called
            // as soon as beginFrame when the frame starts.
            if (mFrameStartTime == 0) {
                // The first frame of a window anchors the span used for "all" and "fps".
                mFrameStartTime = mRecentStartTime;
            }
            mFrameTime += (currentTime - mRecentStartTime);
    
            mFrameCount++;
            
    
            if (mFrameCount % 50 == 0) { // only print out the FPS every 50 frames
                // self is the mean time spent between beginFrame and endFrame; all and fps also
                // count time outside the tracked method. For example, 50 frames over 1000 ms give
                // all=20 ms and fps=50.
                String stat = mProfilerName + ": self=" + (mFrameTime / (float)mFrameCount) + " ms"
                        + ", all=" + ((currentTime - mFrameStartTime)/(float)mFrameCount) + " ms"
                        + ", fps=" + ((1000f*mFrameCount) / (float)(currentTime - mFrameStartTime));
                Log.i("FPS", stat);
                if (mLogToFile) {
                    LOG.logF(stat);
                }
                
                // Starting a new window after each report makes every line cover exactly 50
                // frames.
                mFrameCount = 0;
                mFrameTime = 0;
                mFrameStartTime = 0;
            }
        }
    }
}
