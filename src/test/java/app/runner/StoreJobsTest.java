/*
 * Robolectric tests for the store jobs driven through BoundTask: local writes and their
 * acknowledgment, named query lookup, bundle loading, target id allocation, task forwarding, and
 * the commit and index commands that reply through a Result. The Result stub records success
 * values and error code and message. Commands that block on their own work run on a daemon thread
 * through offMain, which fails the test after 20 seconds instead of hanging it. client() reaches
 * the StoreClient behind an app so tests can inspect its local cache and queue directly.
 */
package app.runner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import app.core.TargetHolder;
import app.store.bundle.*;
import app.store.core.*;
import app.store.local.LocalCache;
import app.store.model.*;
import app.store.mutation.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.firestore.*;
import io.flutter.plugins.firebase.firestore.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    static class Result implements io.flutter.plugins.firebase.firestore.Result {
        /**
         * value starts as "none" so that assertNull(value) proves success was called with null,
         * not that nothing was called.
         */
        Object value = "none"; String code, message;
        public void success(Object r) { value = r; }
        public void error(String c, String m, Object d) { code = c; message = m; }
    }

    /**
     * Builds a bundle byte stream from the given elements; close only records the call so tests
     * can check the reader closed it.
     */
    static class Stream extends ByteArrayInputStream {
        boolean closed;
        Stream(String... els) { super(join(els)); }
        /**
         * Each element has single quotes turned into double quotes and is prefixed by its UTF-8
         * byte length in decimal: {'a':1} becomes {"a":1}, which is 7 bytes, so 7{"a":1} is
         * written.
         */
        static byte[] join(String[] els) { String b = ""; for (String e : els) { e = e.replace('\'', '"'); b += e.getBytes(UTF_8).length + e; } return b.getBytes(UTF_8); }
        @Override public void close() { closed = true; }
    }

    /**
     * Waits at most 20 s; a thread still alive fails with "still waiting", and the daemon flag
     * keeps a stuck thread from holding the JVM open.
     */
    static void offMain(Runnable r) throws InterruptedException { Thread t = new Thread(r); t.setDaemon(true); t.start(); t.join(20000); assertFalse("still waiting", t.isAlive()); }
    static StoreClient client(FirestorePigeonFirebaseApp app) { return FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(app).clientProvider.client; }
    static DocumentKey key(String path) { return new DocumentKey(path); }

    @Test public void clientCheckedThenFirstCommitThrow() {
        app.measurement.dispatch.ClientProvider provider = new app.measurement.dispatch.ClientProvider();
        // The provider is configured first, and the job given null arguments must still throw
        // NullPointerException.
        provider.ensureConfigured(); assertThrows(NullPointerException.class, () -> new BoundTask(provider, null, null, 5).run());
    }

    @Test public void eventReachesListenerUnlessMuted() {
        List<Object> got = new ArrayList<>(); ListenerGuard guard = new ListenerGuard((v, e) -> got.add(v));
        // The guard forwards values to the wrapped listener only while muted is false, so "second"
        // is dropped.
        new BoundTask(guard, "first", null, 13).run(); guard.muted = true; new BoundTask(guard, "second", null, 13).run();
        assertEquals(List.of("first"), got);
    }

    @Test public void writeMutationsAppliesLocallyEmitsAndCompletesOnAck() {
        StoreClient client = new StoreClient(); List<Object> events = new ArrayList<>();
        client.sync.listeners.add(new ListenerGuard((v, e) -> events.add(v)));
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // A full set of rooms/a followed by a dotted-path update of m.y that requires the document
        // to exist.
        new BoundTask(client, List.of(new Mutation(key("rooms/a"), Map.of("n", 1, "m", Map.of("x", 1)), null, Precondition.NONE),
                new UserDataReader().parseUpdateData(Map.of("m.y", 2)).toMutation(key("rooms/a"), Precondition.exists(true))), source, 14).run();
        // The update merges into the nested map: m becomes {x=1, y=2} while n stays 1.
        Map<String, Object> a = Map.of("n", 1, "m", Map.of("x", 1, "y", 2));
        // The listener sees exactly one snapshot carrying the final state, the local and backend
        // documents agree, and after the ack the batch list and the current user's pending
        // callbacks are empty.
        assertEquals(List.of(Map.of(key("rooms/a"), a)), events);
        assertEquals(Map.of(key("rooms/a"), a), client.localStore.documents);
        assertTrue(source.getTask().isSuccessful());
        assertEquals(client.localStore.documents, client.sync.remote.backend.documents);
        assertTrue(client.localStore.batches.isEmpty() && client.sync.pendingWriteCallbacks.get(client.sync.currentUser).isEmpty());
    }

    @Test public void namedQueryIsRebuiltOrNull() {
        StoreClient client = new StoreClient(); QueryBound start = new QueryBound(List.of(1), true);
        // A limit of 5 with a start bound, stored under the name q with a LAST limit type.
        QueryTarget target = new QueryTarget(new ResourcePath("rooms"), null, List.of("n > 0"), List.of("n ASCENDING"), 5, start, null);
        client.localStore.namedQueries.put("q", new NamedQuery("q", new BundledQuery(target, LimitType.LAST)));
        TaskCompletionSource<Object> found = new TaskCompletionSource<>(), missing = new TaskCompletionSource<>();
        new BoundTask(client, "q", found, 15).run(); new BoundTask(client, "other", missing, 15).run();
        // The rebuilt CoreQuery keeps path, filters, limit and limit type, and reuses the very
        // start bound instance.
        CoreQuery q = (CoreQuery) found.getTask().getResult();
        assertEquals(new ResourcePath("rooms"), q.path); assertEquals(List.of("n > 0"), q.filters); assertEquals(5, q.limit);
        assertEquals(LimitType.LAST, q.limitType); assertSame(start, q.startAt);
        // An unknown name completes with null rather than failing the source.
        assertNull(missing.getTask().getResult());
    }

    @Test public void bundleIsAppliedOnceAndItsStreamClosed() {
        StoreClient client = new StoreClient();
        // The metadata declares 2 documents and 200 bytes for bundle id b created at 5.
        String meta = "{'metadata':{'id':'b','createTime':5,'totalDocuments':2,'totalBytes':200}}";
        Stream first = new Stream(meta, "{'document':{'name':'rooms/a','fields':{'n':1}}}",
                "{'namedQuery':{'name':'q','bundledQuery':{'parent':'rooms'}}}", "{'document':{'name':'rooms/b','fields':{'n':2}}}");
        LoadBundleTask load = new LoadBundleTask(); new BoundTask(client, new BundleReader(first), load, 16).run();
        // The first load succeeds with 3 progress entries, the last counting 2 documents, so the
        // named query is not counted as a document; the later rooms/b value n=2 is stored.
        assertEquals(LoadBundleTaskProgress.TaskState.SUCCESS, load.source.getTask().getResult().state);
        assertEquals(3, load.progress.size()); assertEquals(2, load.progress.get(2).documentsLoaded);
        assertEquals(Map.of("n", 2), client.localStore.documents.get(key("rooms/b")));
        assertNotNull(client.localStore.namedQueries.get("q"));
        // Same metadata again, with new values for both documents.
        Stream again = new Stream(meta, "{'document':{'name':'rooms/a','fields':{'n':9}}}", "{'document':{'name':'rooms/b','fields':{}}}");
        LoadBundleTask reload = new LoadBundleTask(); new BoundTask(client, new BundleReader(again), reload, 16).run();
        // The reload still reports 2 documents, but rooms/a stays n=1, so a bundle with the same
        // metadata is not applied a second time; both streams end closed.
        assertEquals(2, reload.source.getTask().getResult().documentsLoaded);
        assertEquals(Map.of("n", 1), client.localStore.documents.get(key("rooms/a")));
        assertTrue(first.closed && again.closed);
    }

    @Test public void brokenBundleFailsWithInvalidArgument() {
        // The first element is a document, not metadata.
        Stream stream = new Stream("{'document':{'name':'rooms/a','fields':{}}}");
        LoadBundleTask load = new LoadBundleTask(); new BoundTask(new StoreClient(), new BundleReader(stream), load, 16).run();
        // The task fails with INVALID_ARGUMENT, and the stream is closed even on this failure.
        assertEquals(FirebaseFirestoreException.Code.INVALID_ARGUMENT, ((FirebaseFirestoreException) load.source.getTask().getException()).code);
        assertTrue(stream.closed);
    }

    @Test public void targetIdsAdvanceByTwo() {
        LocalCache cache = new LocalCache(); cache.targetIds.nextId = 4; TargetHolder holder = new TargetHolder();
        QueryTarget target = new QueryTarget(new ResourcePath("rooms"), null, List.of(), List.of(), -1, null, null);
        new BoundTask(cache, holder, target, 17).run();
        // Ids step by two: starting from nextId 4 the target gets 4 and nextId becomes 6, and the
        // target data is cached under 4.
        assertEquals(4, holder.targetId); assertEquals(6, cache.targetIds.nextId);
        assertSame(target, holder.targetData.target); assertSame(holder.targetData, cache.targetCache.targets.get(4));
    }

    @Test public void callTaskForwardsResultOrFailure() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>(); Executor direct = Runnable::run;
        new BoundTask((Callable<Task<String>>) () -> Tasks.forResult("v"), direct, ok, 18).run();
        // An exception thrown by the callable itself does not escape run; it fails the source with
        // that same exception.
        new BoundTask((Callable<Task<String>>) () -> { throw new IOException("no"); }, direct, failed, 18).run();
        assertEquals("v", ok.getTask().getResult()); assertTrue(failed.getTask().getException() instanceof IOException);
    }

    @Test public void commitWritesOneBatchThenAnswers() throws Exception {
        FirestorePigeonFirebaseApp app = new FirestorePigeonFirebaseApp("commit", new FirebaseFirestoreSettings(false, null)); Result result = new Result();
        // SET rooms/a {n=1, m={x=1}}; UPDATE m.y=2 gives m={x=1, y=2}; a SET limited to merge
        // field k adds only k=4 and leaves n=1; a merge SET of m={z=5} adds z; rooms/b is set and
        // then deleted.
        List<PigeonTransactionCommand> writes = List.of(new PigeonTransactionCommand(PigeonTransactionType.SET, "rooms/a", Map.of("n", 1, "m", Map.of("x", 1)), new PigeonDocumentOption(false, null)),
                new PigeonTransactionCommand(PigeonTransactionType.UPDATE, "rooms/a", Map.of("m.y", 2), null),
                new PigeonTransactionCommand(PigeonTransactionType.SET, "rooms/a", Map.of("n", 3, "k", 4), new PigeonDocumentOption(null, List.of("k"))),
                new PigeonTransactionCommand(PigeonTransactionType.SET, "rooms/a", Map.of("m", Map.of("z", 5)), new PigeonDocumentOption(true, null)),
                new PigeonTransactionCommand(PigeonTransactionType.SET, "rooms/b", Map.of("n", 1), new PigeonDocumentOption(null, null)), new PigeonTransactionCommand(PigeonTransactionType.DELETE, "rooms/b", null, null));
        offMain(() -> new BoundTask(app, writes, result, 23).run());
        // Success with null, and rooms/b is absent from the cache.
        assertNull(result.value);
        LocalCache cache = client(app).localStore;
        assertEquals(Map.of(key("rooms/a"), Map.of("n", 1, "k", 4, "m", Map.of("x", 1, "y", 2, "z", 5))), cache.documents);
        // All six commands went into one batch, so nextBatchId moves from 1 to 2.
        assertEquals(2, cache.nextBatchId);
    }

    @Test public void emptyCommitCompletesAtOnceAndErrorsGoToResult() throws Exception {
        FirestorePigeonFirebaseApp app = new FirestorePigeonFirebaseApp("edges", new FirebaseFirestoreSettings(false, null)); Result empty = new Result(), bad = new Result();
        // The second command deletes "rooms", a path with an odd number of segments.
        offMain(() -> { new BoundTask(app, List.of(), empty, 23).run(); new BoundTask(app, List.of(new PigeonTransactionCommand(PigeonTransactionType.DELETE, "rooms", null, null)), bad, 23).run(); });
        // An empty list answers success at once without writing a batch, so nextBatchId stays at
        // 1.
        assertNull(empty.value); assertEquals(1, client(app).localStore.nextBatchId);
        // The path error reaches the result as code firebase_firestore instead of escaping run.
        assertEquals("firebase_firestore", bad.code); assertTrue(bad.message.contains("even number of segments"));
    }

    @Test public void indexSettingsChangeOnlyForPersistentCache() throws Exception {
        // disk uses a persistent cache and memory a plain local cache; only the former gets an
        // index manager.
        FirestorePigeonFirebaseApp disk = new FirestorePigeonFirebaseApp("disk", new FirebaseFirestoreSettings(false, new PersistentCacheSettings())), memory = new FirestorePigeonFirebaseApp("memory", new FirebaseFirestoreSettings(true, new LocalCacheSettings())); Result result = new Result();
        new BoundTask(disk, PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION, result, 24).run();
        StoreClient client = client(disk); Object manager = FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(disk).persistentCacheIndexManager;
        // The commands are queued on client.queue, so an empty submitted task is awaited to flush
        // them before the cache is checked.
        client.queue.submit(() -> null).get(); assertTrue(client.localStore.indexAutoCreation);
        client.localStore.indexes.add("rooms(n ASCENDING)");
        new BoundTask(disk, PersistenceCacheIndexManagerRequest.DISABLE_INDEX_AUTO_CREATION, result, 24).run(); new BoundTask(disk, PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES, result, 24).run();
        client.queue.submit(() -> null).get();
        // Disable and delete both take effect, and the same manager instance is reused across
        // calls rather than rebuilt.
        assertFalse(client.localStore.indexAutoCreation); assertTrue(client.localStore.indexes.isEmpty()); assertSame(manager, FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(disk).persistentCacheIndexManager);
        result.value = "none"; new BoundTask(memory, PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION, result, 24).run();
        // Without a persistent cache there is no manager, yet the command still answers success
        // with null.
        assertNull(FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(memory).persistentCacheIndexManager); assertNull(result.value);
    }

    @Test public void indexConfigurationIsStoredOrItsErrorReported() throws Exception {
        FirestorePigeonFirebaseApp app = new FirestorePigeonFirebaseApp("config", new FirebaseFirestoreSettings(true, null)); Result ok = new Result(), bad = new Result();
        // One collection group with an ordered field and an array-contains field.
        String json = "{'indexes':[{'collectionGroup':'rooms','fields':[{'fieldPath':'n','order':'ASCENDING'},{'fieldPath':'tags','arrayConfig':'CONTAINS'}]}]}";
        offMain(() -> { new BoundTask(app, json.replace('\'', '"'), ok, 25).run(); new BoundTask(app, "{\"indexes\":", bad, 25).run(); });
        // The config is stored as text, fields kept in order with their order or array config:
        // rooms(n ASCENDING, tags CONTAINS).
        assertNull(ok.value); assertEquals(List.of("rooms(n ASCENDING, tags CONTAINS)"), client(app).localStore.indexes);
        // Truncated JSON is reported through the result with a fixed message rather than thrown.
        assertEquals("firebase_firestore", bad.code); assertEquals("Failed to parse index configuration", bad.message);
    }
}
