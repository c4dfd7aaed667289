/*
 * Extends Logback's time-based rolling so that a roll also batches analytics log files for upload.
 * Logs are split by a p0, p1 or p2 tag in the file name. isTriggeringEvent resets the per-file
 * size limit and history from PolicyParser on every call. rollover then tars and gzips the tagged
 * .log files and has FlushScheduler send them after a random delay. A batch is cut when one tag's
 * files reach a size limit or when its oldest file passes the elapse interval, with the per-tag
 * due times kept in nextCheck and initCheck, which all rolls on this instance share.
 */
package com.lanvenor.analytics;

import android.content.Context;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.lanvenor.analytics.utils.ArchiveUtils;
import com.lanvenor.analytics.utils.FileUtils;
import com.lanvenor.analytics.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class FNATPPolicy<E> extends TimeBasedRollingPolicy<E> {

    private static final String LOGTAG = "DotAnalytics.FNATP";
    private static final int TRIGGER_REASON_SIZE = 0;
    private static final int TRIGGER_REASON_ELAPSE = 1;
    private static final int TRIGGER_REASON_REPAIR = 2;
    /**
     * Indexed by request code 0 to 2: the time from which an elapse batch is due, and whether that
     * time has been computed yet; elapseCheck reads nextCheck only after initCheck is set.
     */
    protected long[] nextCheck = {0, 0, 0};
    protected boolean[] initCheck = {false, false, false};

    public FNATPPolicy() {
    }

    @Override
    public void rollover() {
        Context mContext = ContextHolder.getInstance().getContext();
        PolicyParser policyParser = PolicyParser.load(mContext);
        Logger.log(mContext, LOGTAG, "Rolling ...");

        super.rollover();
        // Priority comes from the active file name, e.g. a name containing p1 gives 1.
        int priority = getPriority(policyParser);
        // Leftover .gz batches are scheduled before any new batch is cut.
        prePost(mContext, policyParser, priority);

        // Code 2 means the active name has a p2 tag or no tag at all; the p0 and p1 batches are
        // then checked too, passing the constants 0 and 1 as request codes, before the code 2
        // check below.
        if (priority == TRIGGER_REASON_REPAIR) {
            checking(mContext, policyParser, TRIGGER_REASON_SIZE);
            checking(mContext, policyParser, TRIGGER_REASON_ELAPSE);
        }

        checking(mContext, policyParser, priority);
    }

    @Override
    public boolean isTriggeringEvent(File file, E event) {
        SizeAndTimeBasedFNATP fnatp = (SizeAndTimeBasedFNATP) this.getTimeBasedFileNamingAndTriggeringPolicy();
        Context mContext = ContextHolder.getInstance().getContext();
        Logger.log(mContext, LOGTAG, "filename: " + file.getName() + " length: " + file.length());
        Logger.log(mContext, LOGTAG, "default file maxsize: " + fnatp.getMaxFileSize());
        Logger.log(mContext, LOGTAG, "default file maxhistory: " + this.getMaxHistory());
        PolicyParser policyParser = PolicyParser.load(mContext);
        // A name with no p0, p1 or p2 tag gives 0, which bytes2String turns into "0".
        long rolloverLimit = getRolloverLimit(file, policyParser);
        fnatp.setMaxFileSize(bytes2String(rolloverLimit));
        Logger.log(mContext, LOGTAG, "real file maxsize: " + bytes2String(rolloverLimit));
        // maxHistoryMs becomes whole hours, e.g. 86400000 ms gives 24; the division truncates, so
        // anything under an hour gives 0.
        this.setMaxHistory((int) (policyParser.maxHistoryMs / 3600 / 1000));
        Logger.log(mContext, LOGTAG, "real file maxhistory: " + this.getMaxHistory());

        boolean isTriggered;

        // A single base call is made for code 2 and for files of at most 25 bytes.
        if (getPriority(policyParser) == TRIGGER_REASON_REPAIR || file.length() <= 25) {
            isTriggered = super.isTriggeringEvent(file, event);
        } else {
            // Asks until the base checks the size (it skips most calls); it used to ask until it
            // said yes, which spun while the file stayed under the limit.
            isTriggered = false;
            // Stops at the first true or after 0x10000 (65536) calls, so the method always
            // returns.
            for (int i = 0; i < 0x10000 && !isTriggered; i++) {
                isTriggered = super.isTriggeringEvent(file, event);
            }
        }

        return isTriggered;
    }

    /**
     * Tags are tested in the order p0, p1, p2, so a name holding both p0 and p2 gives 0.
     */
    private int getPriority(PolicyParser policyParser) {
        String activeFileName = this.getActiveFileName();
        int requestCode = TRIGGER_REASON_REPAIR;

        if (activeFileName.indexOf("p0") >= 0) {
            requestCode = 0;
        } else if (activeFileName.indexOf("p1") >= 0) {
            requestCode = 1;
        } else if (activeFileName.indexOf("p2") >= 0) {
            requestCode = 2;
        }

        return requestCode;
    }

    /**
     * The limit is picked by the active file's tag, whatever code the caller is checking, and is 0
     * when no tag is found, which lets any non-empty set of files pass capacityCheck.
     */
    private long getBulkUploadLimit(PolicyParser policyParser) {
        String activeFileName = this.getActiveFileName();
        long bulkLimit = 0;
        if (activeFileName.indexOf("p0") >= 0) {
            bulkLimit = Math.round(policyParser.bulkLimitP0 / policyParser.bulkDivisor);
        } else if (activeFileName.indexOf("p1") >= 0) {
            bulkLimit = Math.round(policyParser.bulkLimitP1 / policyParser.bulkDivisor);
        } else if (activeFileName.indexOf("p2") >= 0) {
            bulkLimit = Math.round(policyParser.bulkLimitP2 / policyParser.bulkDivisor);
        }

        return bulkLimit;
    }

    /**
     * Unlike the two methods above, this reads the tag from the given file rather than from the
     * active file name.
     */
    private long getRolloverLimit(File file, PolicyParser policyParser) {
        long rolloverLimit = 0;
        if (file.getName().indexOf("p0") >= 0) {
            rolloverLimit = policyParser.rolloverLimitP0;
        } else if (file.getName().indexOf("p1") >= 0) {
            rolloverLimit = policyParser.rolloverLimitP1;
        } else if (file.getName().indexOf("p2") >= 0) {
            rolloverLimit = policyParser.rolloverLimitP2;
        }

        return rolloverLimit;
    }

    // never call this method unless your trigger the event for archive&post schedule
    private boolean archiving(Context mContext, int requestCode) {
        // Returns true once a .gz batch has been written; false when no matching .log files exist
        // or when a .gz with this hour's name is already there, so at most one batch per code is
        // cut per hour.
        boolean ret = false;
        List<File> files = getFiles(FileUtils.listFiles(mContext.getFilesDir() + "/analytics-logs"), requestCode);

        if (files.size() == 0) {
            return ret;
        }

        // The result will be compressed and upload
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.ENGLISH);
        // Archive names end with the hour, e.g. <package>_yyyy_MM_dd_HH.p1.gz for code 1, which is
        // the name prePost later finds through "p1.gz".
        String current = dateFormat.format(ts2Date(System.currentTimeMillis()));
        File archive = new File(mContext.getFilesDir() + "/analytics-logs/" + mContext.getPackageName() + "_" + current + ".p" + requestCode + ".tar");
        File archive_gz = new File(mContext.getFilesDir() + "/analytics-logs/" + mContext.getPackageName() + "_" + current + ".p" + requestCode + ".gz");
        if (archive_gz.exists()) {
            Logger.log(mContext, LOGTAG, "The same name gzip file(" + archive_gz.getAbsolutePath() + ") is existed, archiving next time.");
        } else {
            for (File file : files) {
                Logger.log(mContext, LOGTAG, "Archiving the file for requestCode " + requestCode + " : " + file.getName());
            }

            //Archive and Compress every files
            ArchiveUtils.tar(files, archive);

            // Compress to gz
            try {
                // The tar is gzipped into the .gz and then deleted; this method leaves the source
                // .log files in place.
                FileInputStream inputStream = new FileInputStream(archive);
                GZIPOutputStream outputStream = new GZIPOutputStream(new FileOutputStream(archive_gz));
                StreamUtils.copy(inputStream, outputStream);
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                archive.delete();
            } catch (Exception e) {
                Logger.log(mContext, LOGTAG, "Compress gzip error for variable data p" + requestCode, e);
            }
            // Reached after the try either way, so a logged gzip error still returns true and the
            // caller schedules a flush.
            ret = true;
        }

        return ret;
    }

    // never call this method unless your trigger the event for archive&post schedule
    // static checking - file size and elapse time
    private void checking(Context mContext, PolicyParser policyParser, int requestCode) {
        // Size is checked first; when it fires, the elapse check is skipped for this pass and the
        // elapse timer restarts from the oldest remaining file.
        if (capacityCheck(mContext, requestCode, getBulkUploadLimit(policyParser))) {
            archiveAndFlush(mContext, requestCode, TRIGGER_REASON_SIZE);

            // reset elapse checking whenever reached
            elapseReset(mContext, policyParser, requestCode);
            return;
        }

        if (elapseCheck(mContext, policyParser, requestCode)) {
            archiveAndFlush(mContext, requestCode, TRIGGER_REASON_ELAPSE);

            // reset elapse checking whenever reached
            elapseReset(mContext, policyParser, requestCode);
        }
    }

    // schedules the transmission of compressed variable data left over from earlier archiving
    private int prePost(Context mContext, PolicyParser policyParser, int requestCode) {
        // Each matching file schedules its own flush, so two p0 archives schedule two; names match
        // by substring and must exceed 20 bytes.
        List<File> logFiles = FileUtils.listFiles(mContext.getFilesDir() + "/analytics-logs");
        int found = 0;
        for (File file : logFiles) {
            if (file.getName().indexOf("p0.gz") >= 0 && file.length() > 20) {
                Logger.log(mContext, LOGTAG, "The last high priority variable data maybe existed, transmit it first: " + file.getName());
                delayFlush(mContext, 0, TRIGGER_REASON_REPAIR);
                found++;
            } else if (file.getName().indexOf("p1.gz") >= 0 && file.length() > 20) {
                Logger.log(mContext, LOGTAG, "The last middle priority variable data maybe existed, transmit it first: " + file.getName());
                delayFlush(mContext, 1, TRIGGER_REASON_REPAIR);
                found++;
            } else if (file.getName().indexOf("p2.gz") >= 0 && file.length() > 20) {
                // p2 archives are only sent again when the current roll is itself code 2.
                if (requestCode == TRIGGER_REASON_REPAIR) {
                    Logger.log(mContext, LOGTAG, "The last variable data maybe existed, transmit it first: " + file.getName());
                    // The constant 2 is passed as the request code, which is the p2 code.
                    delayFlush(mContext, TRIGGER_REASON_REPAIR, TRIGGER_REASON_REPAIR);
                    found++;
                }
            }
        }

        return found;
    }

    private boolean capacityCheck(Context mContext, int requestCode, long targetSize) {
        // Example: files of 400, 300 and 400 bytes against a target of 1000 sum to 1100 and return
        // true; no files returns false whatever the target.
        List<File> files = getFiles(FileUtils.listFiles(mContext.getFilesDir() + "/analytics-logs"), requestCode);
        if (files.size() == 0) {
            return false;
        }
        Long total = 0L;

        for (File file : files) {
            total += file.length();
        }

        return total >= targetSize;
    }

    private void elapseReset(Context mContext, PolicyParser policyParser, int requestCode) {
        List<File> files = getFiles(FileUtils.listFiles(mContext.getFilesDir() + "/analytics-logs"), requestCode);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        File file;

        if (files.size() == 0) {
            // With no files the timer starts from now, e.g. an interval of 3600000 ms puts the
            // next check one hour ahead.
            nextCheck[requestCode] = System.currentTimeMillis() + policyParser.elapseIntervalMs;
            Logger.log(mContext, LOGTAG, "No have oldest file, estimate next trigger time by current time for requestCode " + requestCode + " is: " + sdf.format(ts2Date(nextCheck[requestCode])));
            return;
        }

        file = files.get(0);
        for (File tmpFile : files) {
            // Keeps the earliest lastModified; on a tie the earlier file in the list stays.
            file = tmpFile.lastModified() < file.lastModified() ? tmpFile : file;
        }

        Logger.log(mContext, LOGTAG, "The oldest file is: " + file.getName());
        // The due time is the oldest file's modification time plus the interval, so a batch is due
        // at once if that file is already older than the interval.
        nextCheck[requestCode] = file.lastModified() + policyParser.elapseIntervalMs;
        Logger.log(mContext, LOGTAG, "Estimate next trigger time for requestCode " + requestCode + " is: " + sdf.format(ts2Date(nextCheck[requestCode])));
    }

    private boolean elapseCheck(Context mContext, PolicyParser policyParser, int requestCode) {
        boolean isMatched = true;

        // estimate the nextCheck when first time check the elapse interval
        if (initCheck[requestCode] == false) {
            elapseReset(mContext, policyParser, requestCode);
            initCheck[requestCode] = true;
        }

        // Returns true when now is at or past the due time.
        if (System.currentTimeMillis() < nextCheck[requestCode]) {
            Logger.log(mContext, LOGTAG, "RequsetCode " + requestCode + " will be triggerred at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(ts2Date(nextCheck[requestCode])));
            isMatched = false;
        }

        return isMatched;
    }

    private void delayFlush(Context mContext, int requestCode, int reason) {
        Long delay = 0L;

        PolicyParser policyParser = PolicyParser.load(mContext);
        if (policyParser == null) {
            Logger.log(mContext, LOGTAG, "delayFlush: policyParser is null");
            return;
        }

        // A size trigger leaves delay at 0, so the flush is scheduled at once; elapse uses the P1
        // window and repair uses the P2 window, e.g. a min of 60000 and a max of 300000 give a
        // delay from 60000 to 299999 ms.
        if (reason == TRIGGER_REASON_ELAPSE) {
            Long diff = policyParser.smoothP1Max - policyParser.smoothP1Min;
            delay = policyParser.smoothP1Min + genRandom(diff);
        } else if (reason == TRIGGER_REASON_REPAIR) {
            Long diff = policyParser.smoothP2Max - policyParser.smoothP2Min;
            delay = policyParser.smoothP2Min + genRandom(diff);
        }

        Logger.log(mContext, LOGTAG, "Trigger time is reached for requestCode " + requestCode + ", smooth it to: " + formatDate(System.currentTimeMillis() + delay));
        FlushScheduler.getInstance(mContext).schedule(requestCode, delay);
    }

    private void archiveAndFlush(Context mContext, int requestCode, int reason) {
        // Flushes only when archiving wrote a batch, so an empty code, or an hour already
        // archived, schedules nothing.
        if (archiving(mContext, requestCode)) {
            delayFlush(mContext, requestCode, reason);
        }
    }

    public Date ts2Date(long ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);

        return calendar.getTime();
    }

    public String formatDate(long ts) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        return sdf.format(ts2Date(ts));
    }

    public List<File> getFiles(List<File> files, int requestCode) {
        List<File> newList = new ArrayList<>();
        // For code 1, "app_a.p1.log" is kept, while "a.p1.log" (no underscore) and
        // "app_a.p1.log.tmp" are not.
        String endStr = ".p" + requestCode + ".log";

        for (File file : files) {
            if (file.getName().endsWith(endStr) && file.getName().contains("_")) {
                newList.add(file);
            }
        }

        return newList;
    }

    private String bytes2String(long bytes) {
        String byteSize = "";
        long _mbUnit = 1024 * 1024, _kbUnit = 1024;

        // Builds a size string for setMaxFileSize with truncating division: 5242880 gives 5120 KB,
        // which exceeds 1024, so "5MB"; 1572864 gives "1MB"; 2048 gives "2KB"; 1024 or less is
        // returned as plain bytes.
        if ((bytes / _kbUnit) > _kbUnit) byteSize = String.valueOf(bytes / _mbUnit) + "MB";
        else if (bytes > _kbUnit) byteSize = String.valueOf(bytes / _kbUnit) + "KB";
        else byteSize = String.valueOf(bytes);

        return byteSize;
    }

    public Long genRandom(Long limit) {
        // Returns a value from 0 to limit-1, with a new Random seeded from the clock each call;
        // limit must be 0 or a positive value that fits in an int, since nextInt throws on a bound
        // below 1.
        if (limit == 0) return 0L;
        Random random = new Random(System.currentTimeMillis());

        return Long.valueOf(random.nextInt(limit.intValue()));
    }


}
