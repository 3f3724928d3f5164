/*
 * Resolves color state lists through a cache keyed by Resources and Theme, and delegates drawable
 * lookup. getColorStateList first checks the shared WeakHashMap under the f_2.c lock and evicts
 * stale entries. On a miss it inflates resources that are not plain color ints and caches the
 * result. Otherwise it falls back to the framework's theme-aware lookup on API 23 and above, or
 * the plain lookup below that.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.t0_2;

import b3.b_2;
import b3.f_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class CompatResources {

    public static ColorStateList getColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        f_2.d cacheKey = new f_2.d(resources, theme);
        ColorStateList cached = null;
        synchronized (f_2.c) {
            SparseArray<f_2.c_2> entries = f_2.b.get(cacheKey);
            if (entries != null && entries.size() > 0) {
                f_2.c_2 entry = entries.get(resId);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme.
                    if (entry.b.equals(resources.getConfiguration())
                            && (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())) {
                        cached = entry.a;
                    } else {
                        // After removal, the next call re-inflates the list and caches it for the
                        // current configuration.
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        ThreadLocal<TypedValue> typedValues = f_2.a;
        // One TypedValue is reused per thread to avoid allocating one on every call. The true
        // argument resolves references to their final value.
        TypedValue value = typedValues.get();
        if (value == null) {
            value = new TypedValue();
            typedValues.set(value);
        }
        resources.getValue(resId, value, true);
        int type = value.type;
        ColorStateList inflated = null;
        // Plain color values are left to the framework; only XML color lists are inflated here.
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser parser = resources.getXml(resId);
            try {
                inflated = b_2.a(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Null here covers both a plain color value and a failed inflation, and neither is cached.
        if (inflated != null) {
            synchronized (f_2.c) {
                WeakHashMap<f_2.d, SparseArray<f_2.c_2>> caches = f_2.b;
                SparseArray<f_2.c_2> entries = caches.get(cacheKey);
                if (entries == null) {
                    entries = new SparseArray<>();
                    caches.put(cacheKey, entries);
                }
                // The entry stores the configuration of cacheKey's resources and the theme, which
                // the lookup compares before reuse.
                entries.append(resId, new f_2.c_2(inflated, cacheKey.a.getConfiguration(), theme));
            }
            return inflated;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return f_2.b_2.b(resources, resId, theme);
        }
        return resources.getColorStateList(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Drawable lookup goes entirely to t0_2.d().f, with no caching here.
        return t0_2.d().f(context, resId);
    }
}
