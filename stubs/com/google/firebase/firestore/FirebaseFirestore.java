// Stand-in for FirebaseFirestore, the store's public entry point.
package com.google.firebase.firestore;

import app.measurement.dispatch.ClientProvider;
import app.store.core.UserDataReader;
import app.store.index.IndexManagerHandle;
import app.store.model.DocumentKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseFirestore {
    public final ClientProvider clientProvider = new ClientProvider(); public final UserDataReader userDataReader = new UserDataReader(); public final FirebaseFirestoreSettings settings; public IndexManagerHandle persistentCacheIndexManager;

    public FirebaseFirestore(FirebaseFirestoreSettings settings) { this.settings = settings; }

    public DocumentReference document(String path) { return new DocumentReference(new DocumentKey(path), this); }

    public void validateReference(DocumentReference reference) { if (reference.firestore != this) throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance."); }

    /** Stores the index configuration's indexes, each as "group(field ORDER, ...)". */
    public Task<Void> setIndexConfiguration(String json) {
        // Unlike the Firestore SDK, this stub does not check that persistence is enabled before
        // configuring indexes.
        List<String> indexes = new ArrayList<>();
        // A parse error comes back as a failed task here, whereas the SDK throws the
        // IllegalArgumentException instead.
        try {
            JSONArray all = new JSONObject(json).optJSONArray("indexes");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject index = all.getJSONObject(i); JSONArray fields = index.getJSONArray("fields");
                StringBuilder b = new StringBuilder(index.getString("collectionGroup")).append('(');
                for (int f = 0; f < fields.length(); f++) {
                    JSONObject field = fields.getJSONObject(f);
                    b.append(f > 0 ? ", " : "").append(field.getString("fieldPath")).append(' ').append(field.has("order") ? field.getString("order") : field.getString("arrayConfig"));
                }
                indexes.add(b.append(')').toString());
            }
        } catch (JSONException e) { return Tasks.forException(new IllegalArgumentException("Failed to parse index configuration", e)); }
        return clientProvider.call(client -> client.configureIndexes(indexes));
    }
}
