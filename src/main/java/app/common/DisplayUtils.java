/*
 * Static helpers for images and the screen. SaveFile writes a bitmap as a JPEG into a folder on
 * external storage and asks the media scanner to index it. getStatusBarHeight reads the platform
 * status bar height through reflection. The two dark-mode methods set vendor-specific window flags
 * for dark status-bar icons. None keeps state, and each turns the failures it catches into a
 * fallback result ("", 0 or false) instead of throwing.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtils {

    public static String SaveFile(Context context, Bitmap mainimage, String fpath, String folder){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 30 out of 100 gives small files at the cost of detail, and the whole JPEG is
        // held in memory before any file is opened.
        mainimage.compress(Bitmap.CompressFormat.JPEG, 30, bytes);

        // The target directory is <external storage>/ENGLISH/<folder>/, and the file name inside
        // it comes from fpath.
        File f = new File(Environment.getExternalStorageDirectory() + "/ENGLISH"+ File.separator + folder + File.separator);
        if (!f.exists()) {
            Log.d("dirrrrrr", AppUtils.builder("").append(f.mkdirs()).toString());
            f.mkdirs();
        }

        try {

            File file = new File(f, fpath);

            // createNewFile returns false when the file already exists, and FileOutputStream then
            // truncates it, so a repeated name overwrites the earlier image.
            file.createNewFile();
            final FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            // Registers the path with the media scanner as image/jpeg so that other apps can list
            // it; no completion callback is passed.
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();

            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            return file.getAbsolutePath();



        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get "" instead of a path.
        return "";
    }
    public static int getStatusBarHeight( Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field value is the resource id of the internal status_bar_height dimension.
            // getDimensionPixelSize turns that id into pixels for this device, and any reflection
            // or lookup failure leaves the result at 0.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static boolean setMeizuDarkMode(Activity activity) {
        boolean result = false;
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Both fields exist only where the vendor adds them to LayoutParams. On other builds
            // getDeclaredField throws, and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");

            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            // The OR keeps every flag already set in meizuFlags and adds only the dark-icon bit.
            value |= bit;

            meizuFlags.setInt(params, value);
            // Changes to params take effect only once they are handed back to the window through
            // setAttributes.
            activity.getWindow().setAttributes(params);
            result = true;
        } catch (Exception e) {
            // not a Meizu device
        }
        return result;
    }

    public static boolean setXiaomiDarkMode(Activity activity) {
        boolean result = false;
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            // The MIUI class is looked up by name. It is absent on other systems, so the lookup
            // throws and the method returns false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            // A window class without setExtraFlags throws NoSuchMethodException here, which is
            // caught below and leaves result false.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            result = true;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

}
