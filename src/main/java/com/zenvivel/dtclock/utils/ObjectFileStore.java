/*
 * Stores objects as Java-serialized files and reads them back. saveObject writes into the app's
 * internal files directory, loadObject reads from that same place, and loadObjectFromPath reads
 * from any directory the caller names. Errors are printed or swallowed instead of thrown, so the
 * loads return null on any failure and callers must check and cast the result.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileStore {

    public static void saveObject(Object o, String fileName, Context context) {
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates an existing file, so each save replaces the object stored
            // under that name.
            FileOutputStream fos = new FileOutputStream(context.getFilesDir().getPath() + File.separator + fileName);
            oos = new ObjectOutputStream(fos);
            // An object that is not Serializable makes writeObject throw, which ends up in the
            // catch below.
            oos.writeObject(o);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the stream could not be opened, oos is still null; the resulting exception is
                // caught and printed by the inner catch.
                oos.flush();
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Object loadObject(String fileName, Context context) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // getFilesDir() turned into a string is its path, so this reads the same file that
            // saveObject writes.
            fis = new FileInputStream(context.getFilesDir() + File.separator + fileName);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (Exception e) {
            // a missing or unreadable file yields null
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * 根据要求地址加载数据
     */

    public static Object loadObjectFromPath(String path, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // path and fileName are joined with the platform separator, e.g. "/x/data" and "a.obj"
            // give "/x/data/a.obj".
            fis = new FileInputStream(path + File.separator + fileName);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (Exception e) {
            // a missing or unreadable file yields null
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }
}
