package com.sellatra.tricevendor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.WeekBean;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: network check, JSON, fonts, dates, permissions and the plain message dialog.
 * Dates travel as year-month-day ("2024-3-5" or "2024-03-05"), times as "yyyy-MM-dd HH:mm"; the
 * screens show day-first forms.
 */
public class Utils {

    /** Request code of checkAndRequestPermissions; LoginActivity answers it in onRequestPermissionsResult. */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /** Request code of the screens' own location request (StoresActivity, RestaurantSettingsActivity). */
    public static final int REQUEST_LOCATION = 99;

    private static final String FONT = "fonts/Montserrat-Regular.otf";
    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HM = "yyyy-MM-dd HH:mm";
    private static final Gson GSON = new Gson();
    private static final String[] MONTHS = new DateFormatSymbols(Locale.ENGLISH).getMonths();
    private static final String[] SHORT_MONTHS = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
    private static Typeface typeface, montDBTypeface;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the text is NOT a valid 10-digit mobile number (first digit 6-9): callers show an error then. */
    public static boolean checkMobile(String mobile) {
        return mobile == null || !mobile.matches("[6-9][0-9]{9}");
    }

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The SHA-256 digest of the text in hex, for a secret that is kept but not readable. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-cases the first letter of each word, leaving the rest as written. */
    public static String getInitCaps(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /** The app's regular font (assets/fonts/Montserrat-Regular.otf). */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        }
        return typeface;
    }

    /** The same font in its bold weight, for headings. */
    public static Typeface getMontDBTypeface(Context context) {
        if (montDBTypeface == null) {
            montDBTypeface = Typeface.create(getTypeface(context), Typeface.BOLD);
        }
        return montDBTypeface;
    }

    // ---- dates ----

    /** Re-formats a date string; text that does not parse is returned as it came. */
    private static String reformat(String value, String from, String to) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    private static String today(int field, int amount, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    /** Display form of a day, as the date pickers write it: "5-Mar-2024". */
    private static String display(int field, int amount) {
        return today(field, amount, "d-MMM-yyyy");
    }

    /** "2024-03-05" -> "05-Mar-2024". */
    public static String dateFormat(String date) {
        return reformat(date, YMD, "dd-MMM-yyyy");
    }

    /** "2024-3-5" -> "05/03/2024". */
    public static String dateFormatDMY(String date) {
        return reformat(date, YMD, "dd/MM/yyyy");
    }

    /** "2024-3-5" -> "05-03-2024". */
    public static String dashdateFormatDMY(String date) {
        return reformat(date, YMD, "dd-MM-yyyy");
    }

    /** "2024-03-05 14:05" -> "05-03-2024 2:05 PM", the form the offer screens' pickers show. */
    public static String formatDMYHM(String dateTime) {
        return reformat(dateTime, YMD_HM, "dd-MM-yyyy h:mm a");
    }

    /** "2024-03-05 14:05" -> "2024-3-5", the unpadded date that the date pickers split on "-". */
    public static String onlyDate(String dateTime) {
        return reformat(dateTime, YMD_HM, "yyyy-M-d");
    }

    /** "2024-03-05 14:05" -> "14" (24-hour clock). */
    public static String onlyHour(String dateTime) {
        return reformat(dateTime, YMD_HM, "HH");
    }

    /** "2024-03-05 14:05" -> "05". */
    public static String onlyMin(String dateTime) {
        return reformat(dateTime, YMD_HM, "mm");
    }

    public static String getCurrentDate() {
        return today(Calendar.DATE, 0, YMD);
    }

    public static String getCurrentDateStr() {
        return display(Calendar.DATE, 0);
    }

    public static String getCurrentPreviousDate() {
        return today(Calendar.DATE, -1, YMD);
    }

    public static String getCurrentPreviousDateStr() {
        return display(Calendar.DATE, -1);
    }

    public static String getMonthBackDate() {
        return today(Calendar.MONTH, -1, YMD);
    }

    public static String getMonthBackDateStr() {
        return display(Calendar.MONTH, -1);
    }

    public static String getDayAfterTomorrowDate() {
        return today(Calendar.DATE, 2, YMD);
    }

    /** 1-based month -> "Jan" ... "Dec". */
    public static String getMonthStr(int month) {
        return SHORT_MONTHS[month - 1];
    }

    /** 0-based month -> "January" ... "December". */
    public static String theMonthFull(int month) {
        return MONTHS[month];
    }

    /** 1-based month as text ("03" or "3") -> "March". */
    public static String getMonthName(String month) {
        return MONTHS[Integer.parseInt(month.trim()) - 1];
    }

    /** Month of a "yyyy-MM-dd" date: "Mar" when type is "half", else "March". */
    public static String getMonth(String date, String type) throws ParseException {
        return new SimpleDateFormat("half".equalsIgnoreCase(type) ? "MMM" : "MMMM", Locale.ENGLISH)
                .format(new SimpleDateFormat(YMD, Locale.ENGLISH).parse(date));
    }

    /** Weekdays SUNDAY (id 1) to SATURDAY (id 7), the ids sent as the delivery day. */
    public static List<WeekBean> getWeekList() {
        List<WeekBean> list = new ArrayList<>();
        String[] days = new DateFormatSymbols(Locale.ENGLISH).getWeekdays();
        for (int id = Calendar.SUNDAY; id <= Calendar.SATURDAY; id++) {
            WeekBean bean = new WeekBean();
            bean.setWeekId(id);
            bean.setWeekName(days[id].toUpperCase(Locale.ENGLISH));
            list.add(bean);
        }
        return list;
    }

    // ---- images ----

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    // ---- permissions ----

    /** Asks at once for the camera, storage and location permissions not yet granted (request code 1). */
    public static void checkAndRequestPermissions(Activity activity) {
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /** True when the location permission is granted; otherwise asks for it (request code 99) and returns false. */
    public static boolean onRequestPermissionsResult(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        return false;
    }

    // ---- dialogs ----

    /** A plain message dialog with one Ok button that closes it. */
    public static void lovelyDailogNormal(Context context, String title, String message) {
        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorPrimaryDark)
                .setIcon(R.drawable.emoticon_neutral)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }
}
