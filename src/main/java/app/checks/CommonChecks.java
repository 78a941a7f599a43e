/*
 * Static helpers that find a system emoji font provider, reject null parameters, and turn a
 * sign-in result into a map for Flutter.
 */
package app.checks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import app.auth.SignInResult;
import app.emoji.font.FontConfig;
import app.emoji.font.FontMetadataLoader;
import java.util.HashMap;

/** Checks and lookups shared by the jobs. */
public final class CommonChecks {
    /** The emoji font of the first system provider answering the load action; null when there is none. */
    public static FontConfig loadFontConfig(Context context) {
        // Providers come back in the package manager's order, and the loop returns on the first
        // system one, so later matches are never used.
        for (ResolveInfo r : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo p = r.providerInfo;
            // Providers from non-system apps, or with no provider or application info, are
            // skipped; the font URI is built from the chosen provider's authority.
            if (p != null && p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                return new FontConfig(new FontMetadataLoader(context, Uri.parse("content://" + p.authority + "/emojicompat-emoji-font")));
        }
        return null;
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static HashMap<String, Object> toAuthResultMessage(SignInResult result) {
        HashMap<String, Object> message = new HashMap<>(); HashMap<String, Object> user = null;
        // The "user" key is always present: it is null when the result has no user, and otherwise
        // a map holding only the uid.
        if (result.user != null) { user = new HashMap<>(); user.put("uid", result.user.uid); }
        message.put("user", user); return message;
    }
}
