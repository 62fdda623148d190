package com.valtetor.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ar.com.evlezo.ahorcado.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * EvlezoTools. Clase de funciones generalizadas que se utilizan frecuentemente.
 * <p>
 */
public final class EvlezoTools {
    /**
     * Retorna el tiempo en milisegundos a partir de los parametros de fecha y tiempo.
     *
     * @param date fecha a analizar, debe estar en el formato aaaammdd.
     * @param time  hora a analizar en formato HHmmss (horas, minutos y segundos).
     * @return indica la fecha con el formato dado en milisegundos (GMT), o 0 si no se pudo analizar.
     */
    public static long parseTimestamp(String date, String time) {
        // El formato esperado es 'aaaammdd HHmmss'
        // aaaa = año
        // mm = mes
        // dd = dia
        // HHmmss = 6 caracteres, 24 horas formato militar (HH= hora, mm=minuto, ss=segundo)
        DateFormat format= new SimpleDateFormat("yyyyMMdd HHmmss");
        // GMT makes the result independent of the device time zone. A new format is built on each
        // call because SimpleDateFormat keeps state between parses.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long millis = 0;
        try {
            Date parsed = format.parse(date + " " + time);
            millis = parsed.getTime();
        } catch (ParseException e) {
            // A failed parse returns 0, which is the same value as the epoch instant itself. parse
            // reads from the start of the text and can ignore trailing characters.
            Log.e("EvlezoTools", e.getMessage());
        }
        return millis;
    }

    /**
     * Decodifica el fondo de la pantalla de inicio reduciendo su escala en potencias de 2
     * mientras la mitad de la imagen siga cubriendo el ancho y alto requeridos.
     *
     * @param resources recursos de donde se lee la imagen.
     * @param reqWidth ancho requerido.
     * @param reqHeight alto requerido.
     * @return la imagen decodificada.
     */
    public static Bitmap decodeSplashBackground(Resources resources, int reqWidth, int reqHeight) throws OutOfMemoryError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, R.drawable.ic_bgnd_splash, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        // A non-positive requested size, or an image already within the requested size, is decoded
        // at full size.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // This doubles the sample while half the image still covers the request. Example:
            // 2000x1000 with a 400x200 request gives halves of 1000x500. Sample 1 and sample 2
            // both pass, sample 4 fails on 250 < 400, so the result is 4 and the decoded image is
            // 500x250.
            for (inSampleSize = 1; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {}
        } else {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(resources, R.drawable.ic_bgnd_splash, options);
        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    /**
     * Obtiene una versión traducida al idioma indicado dada una key de un string.
     * @param act Activity instanciada
     * @param keyStringId id de recurso en el resource del string.
     * @param locale idioma requerido.
     * @return String en el idioma requerido
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getLocalizedString(Activity act, int keyStringId, String locale) {
        // Copying the configuration leaves the activity's own locale unchanged. Only the derived
        // context resolves strings in the requested locale.
        Configuration configuration = new Configuration(act.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        Context context =
                act.createConfigurationContext(configuration);
        return context.getResources().getString(keyStringId);
    }
    
    public static String formatDuration(long seconds) {
        // Each unit is the remainder left after the larger unit. Example: 90061 gives "1d
        // 1:01:01", 3725 gives "1:02:05", 65 gives "1:05" and 5 gives "5".
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days *24);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)*60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds)*60);
        StringBuilder mFormatBuilder= new StringBuilder();
        Formatter mFormatter= new Formatter(mFormatBuilder);
        String result;
        mFormatBuilder.setLength(0);
        if (days > 0) {
            result = mFormatter.format("%dd %d:%02d:%02d", days, hours, minutes, secs).toString();
        } else if (hours > 0) {
            result = mFormatter.format("%d:%02d:%02d",hours, minutes, secs).toString();
        } else if (minutes > 0) {
            result = mFormatter.format("%d:%02d", minutes, secs).toString();
        } else {
            result = mFormatter.format("%d", secs).toString();
        }
        return result;
    }

    public static int[] parseIntArray(String txt) {
        if (txt == null || txt.length()<1) {
            return null;
        }

        // The array length is one more than the number of pipes. If an entry fails to parse, that
        // slot and the ones after it stay 0. Example: "1|2|" gives [1, 2, 0].
        int sections = 1;
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) == '|') {
                sections++;
            }
        }
        int[] array = new int[sections];
        tryParseIntArray(txt, array);
        return array;
    }

    /**
     * Intenta analizar un String de caracter de enteros seguidos de un pipe (|) para cada entero.
     * Ejemplo de entrada de parametro: "12|10|333|120|44|120".
     *
     * @param txt cadena de caracteres compuesta de enteros seguidas del pipe, el último entero no
     *            lleva pipe.
     * @param result pasar el objeto que recibe los enteros.
     * @return si se completo el analisis de la cadena de caracteres.
     */
    public static boolean tryParseIntArray(String txt, int[] result) {
        try {
            if (txt == null || txt.length() == 0) {
                return false;
            }
            String[] arr =  txt.split("\\|");
            // A new array created here is not visible to the caller, so passing null only checks
            // whether the text parses.
            if (result == null) {
                result = new int[arr.length];
            }
            // result needs a slot for every entry. A shorter array throws, which returns false
            // after the leading slots have been filled.
            for (int i = 0; i< arr.length; i++) {
                result[i] = Integer.valueOf(arr[i]);
            }
        } catch (Exception ignored) { return false; }
        return true;
    }

    public static String[] splitStrings(String txt) {
        if (txt == null || txt.length() < 1) {
            return null;
        }

        // This is sized like parseIntArray, and "NULL" in any letter case becomes null. Trailing
        // empty entries dropped by split stay null, so "a|NULL|" gives ["a", null, null].
        int sections = 1;
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) == '|') {
                sections++;
            }
        }
        String[] strings = new String[sections];
        if (txt.length() > 0) {
            String[] parts =  txt.split("\\|");
            for (int i = 0; i< parts.length; i++) {
                if (parts[i].equalsIgnoreCase("NULL")) {
                    strings[i] = null;
                } else {
                    strings[i] = parts[i];
                }
            }
        }

        return strings;
    }

    public static Integer[] boxIntArray(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return boxed;
    }

    /**
     * Libera los recursos de una determinada vista y sus hijas: quita el callback del fondo
     * y elimina las vistas hijas de los ViewGroup.
     * @param view la vista a liberar junto con sus hijas.
     */
    public static void recycleView(View view) {
        if (view == null) {
            return;
        }

        try {
            // Clearing the callback stops the drawable from holding a reference to the view.
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }

            if (view instanceof ViewGroup) {
                // Children are recycled before removeAllViews, because once they are removed there
                // would be nothing left to walk. Any exception ends the walk silently.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    recycleView(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {}
    }

    public static String joinIntArray(int[] value) {
        if (value == null) {
            return null;
        }
        String txt = "";
        // This is the inverse of parseIntArray: {12, 10} gives "12|10".
        for (int i = 0; i < value.length; i++) {
            txt += String.valueOf(value[i]);
            if (i + 1 < value.length) {
                txt += "|";
            }
        }
        return txt;
    }

    public static boolean fillIntArray(String txt, int[] buffer) {
        // This behaves the same as tryParseIntArray, so buffer must have a slot for every entry.
        return tryParseIntArray(txt, buffer);
    }
}
