/*
 * Keeps a fixed set of timing records indexed by event id, and each record adds up the count,
 * total, minimum and maximum of the time between startEvent and stopEvent on the uptime clock.
 * Each public method reads the clock where it needs to and passes the call to the record for that
 * id, returning 0 for an id at or above the size given to the constructor. A record keeps its
 * statistics until reset(id) or resetAll() clears it, so averages cover every stop since the last
 * reset. Calls for one id are expected to alternate start then stop.
 */
package com.zenvivel.debug;

import android.os.SystemClock;

public class Profiler {

    private int mProfileCount;
    /**
     * Holds one record per id, all created in the constructor, so later calls never find an empty
     * slot.
     */
    private ProfileRecord[] mProfiles;
    
    public Profiler(int max) {
        mProfileCount = max;
        mProfiles = new ProfileRecord[mProfileCount];
        
        for (int i = 0; i < mProfileCount; i ++) {
            mProfiles[i] = new ProfileRecord();
        }
    }
    
    public void startEvent(int id) {
        // Only the upper bound is checked, so ids must be non-negative; an id at or above the
        // count is ignored.
        if (id < mProfileCount) {
            mProfiles[id].startEvent(SystemClock.uptimeMillis());
        }
    }
    
    public long stopEvent(int id) {
        long ret = 0;
        if (id < mProfileCount) {
            // Returns the length of this one event in uptime milliseconds and also adds it into
            // the record's totals.
            ret = mProfiles[id].stopEvent(SystemClock.uptimeMillis());
        }
        
        return ret;
    }
    
    public void resetAll() {
        for (int i = 0; i < mProfileCount; i ++) {
            mProfiles[i].reset();
        }
    }
    
    public void reset(int id) {
        if (id < mProfileCount) {
            mProfiles[id].reset();
        }
    }
    
    public float getAverageTime(int id) {
        float ret = 0;
        if (id < mProfileCount) {
            ret = mProfiles[id].getAverageTime();
        }
        return ret;
    }
    
    public long getMinTime(int id) {
        long ret = 0;
        if (id < mProfileCount) {
            ret = mProfiles[id].getMinTime();
        }
        return ret;
    }
    
    public long getMaxTime(int id) {
        long ret = 0;
        if (id < mProfileCount) {
            ret = mProfiles[id].getMaxTime();
        }
        return ret;
    }
    
    public long getElapsedTime(int id) {
        long ret = 0;
        if (id < mProfileCount) {
            // Measures from the first start since the last reset up to now, not from the latest
            // start, so the gaps between events are counted too.
            ret = mProfiles[id].getElapsedTime(SystemClock.uptimeMillis());
        }
        return ret;
    }
    
    public float getElapsedAverageTime(int id) {
        float ret = 0;
        if (id < mProfileCount) {
            // Divides that whole span by the number of stops; for example, a first start at 1000,
            // now at 1600 and three stops give 200, while getAverageTime counts only the time
            // inside events.
            ret = mProfiles[id].getElapsedAverageTime(SystemClock.uptimeMillis());
        }
        return ret;
    }
    
    public long getEventCount(int id) {
        long ret = 0;
        if (id < mProfileCount) {
            ret = mProfiles[id].getEventCount();
        }
        return ret;
    }
    
    protected class ProfileRecord {
        /**
         * Zero means unset, and startEvent fills it only in that case, so it holds the first start
         * since the last reset.
         */
        private long mProfileStartTime;
        private long mTotalTime;
        private long mStartTime;
        private long mMinTime;
        private long mMaxTime;
        private long mCount;
        
        void startEvent(long startTime) {
            mStartTime = startTime;
            mProfileStartTime = mProfileStartTime == 0 ? startTime : mProfileStartTime;
        }
        
        long stopEvent(long endTime) {
            long elapsed = endTime - mStartTime;
            
            mTotalTime += elapsed;
            // Zero also means no sample yet for the minimum and maximum, so the first stop sets
            // both; for example, stops of 5 then 3 ms leave min 3 and max 5.
            if (mMinTime == 0 || elapsed < mMinTime) mMinTime = elapsed;
            if (mMaxTime == 0 || elapsed > mMaxTime) mMaxTime = elapsed;
            
            mCount ++;
            
            return elapsed;
        }
        
        float getAverageTime() {
            // Before any stop the count is zero, so this returns 0 instead of dividing.
            return mCount > 0 ? (float)mTotalTime / mCount : 0;
        }
        
        long getMinTime() {
            return mMinTime;
        }
        
        long getMaxTime() {
            return mMaxTime;
        }
        
        long getElapsedTime(long currentTime) {
            return currentTime - mProfileStartTime;
        }
        
        float getElapsedAverageTime(long currentTime) {
            return mCount > 0 ? (float)getElapsedTime(currentTime) / mCount : 0;
        }
        
        long getEventCount() {
            return mCount;
        }
        
        void reset() {
            mProfileStartTime = 0;
            mTotalTime = 0;
            mStartTime = 0;
            mMinTime = 0;
            mMaxTime = 0;
            mCount = 0;
        }

    }
}
