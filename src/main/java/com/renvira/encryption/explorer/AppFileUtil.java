/*
 * Static helpers shared by the screens: an app version lookup, a private preferences store, the
 * in-memory password and unlock flag, and file operations around the .sec suffix. encryptFile and
 * decryptFile hand a path and the current password to FileCrypter, and report progress through the
 * caller's ProgressMonitor array. deleteEncryptedCopy removes a file's counterpart, going from
 * plain name to .sec or back. The password is process-wide static state, so setPassword must run
 * before any encryption, as the login and password screens do, or a different key is used.
 */
package com.renvira.encryption.explorer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.sql.Date;

import lib.secure.archive.crypto.FileCrypter;
import lib.secure.archive.exception.ArchiveException;
import lib.secure.archive.progress.ProgressMonitor;

public class AppFileUtil {

    /**
     * Holds the key for file encryption. It starts as a built-in literal until setPassword
     * replaces it.
     */
    private static String password = "123456";
    private static boolean unlocked = false;

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.versionName;
    }

    public static void setPreference(Context context, String key, String value) {
        // Both preference methods use the same private file name. commit writes synchronously, and
        // getPreference returns null for a key that was never set.
        SharedPreferences pref = context.getSharedPreferences("kk_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("kk_pref", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public static void setPassword(String password){
        AppFileUtil.password = password;
    }

    public static void setUnlocked(boolean unlocked){
        AppFileUtil.unlocked = unlocked;
    }

    public static boolean isUnlocked(){
        return AppFileUtil.unlocked;
    }

    public static boolean isAfterCutoff(long time_ms) {
        // The deprecated Date constructor builds the fixed instant in the device's default time
        // zone, so the cutoff moves with that zone.
        return time_ms > new Date(114, 11, 18).getTime();
    }

    public static boolean isEncryptedFile(File file){
        // Only the path suffix is checked, case-sensitively; the file contents are not inspected.
        return file.getAbsolutePath().endsWith(".sec");
    }

    public static boolean encryptFile(File file, ProgressMonitor[] tasks) {
        // Any non-null return from FileCrypter.encrypt counts as success. Progress goes into the
        // tasks array that RefreshRunnable polls.
        return FileCrypter.encrypt(file.getAbsolutePath(), getPassword(), tasks) != null;
    }

    public static String getPassword() {
        return password;
    }

    public static void noop(Context context) {
    }

    public static void deleteEncryptedCopy(File file) {
        File parent = file.getParentFile();
        if(parent != null){
            String name = file.getName();
            File deleteFile;
            if(name.endsWith(".sec")){
                // lastIndexOf strips only the final ".sec", so "a.txt.sec" maps to "a.txt", while
                // "a.txt" maps to "a.txt.sec".
                String original_name = name.substring(0, name.lastIndexOf(".sec"));
                deleteFile = new File(parent, original_name);
            }else{
                String encrypted_name = name + ".sec";
                deleteFile = new File(parent, encrypted_name);
            }

            // A missing counterpart is skipped, and the result of the delete is ignored.
            if(deleteFile.exists()){
                deleteFile.delete();
            }
        }
    }

    public static boolean decryptFile(File file, ProgressMonitor[] tasks) {
        boolean suc = true;
        try {
            // Only ArchiveException counts as failure; the return value of decrypt isn't checked.
            FileCrypter.decrypt(file.getAbsolutePath(), getPassword(), tasks);
        }catch (ArchiveException e){
            suc = false;
        }
        return suc;
    }

    // a directory is deleted only once all its children are, so its own deletion is the result
    public static boolean deleteRecursively(File file) {
        // A null argument counts as success, but a path that doesn't exist counts as failure.
        if (file == null)
            return true;
        if (!file.exists()) {
            return false;
        }

        boolean res = false;
        if (file.isFile()) {
            res = file.delete();
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Each child's result overwrites res, and then the directory's own delete
                    // replaces it; that delete fails if any child remains.
                    res = AppFileUtil.deleteRecursively(children[i]);
                }
            }
            res = file.delete();
        }

        return res;
    }

    public static double getSizeMb(File file) {
        double size = 0;
        if(file.exists()){
            if(file.isDirectory()){
                File[] children = file.listFiles();
                if(children != null){
                    for(File f : children){
                        size += getSizeMb(f);
                    }
                }
            }else{
                // Bytes become mebibytes, so 5,242,880 bytes gives 5.0. Directories sum their
                // children recursively, and a missing path gives 0.
                size = file.length() / 1024.00 / 1024.00;
            }
        }
        return size;
    }

}
