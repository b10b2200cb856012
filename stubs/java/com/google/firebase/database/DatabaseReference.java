// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process TreeStore.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    private final TreeStore store;
    final String[] path;

    DatabaseReference(TreeStore store, String[] path) {
        this.store = store;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        // Firebase throws on '.', '#', '$', '[' or ']' in a path; this stub accepts any segment
        // and only drops empty ones.
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new DatabaseReference(store, segments.toArray(new String[0]));
    }

    public DatabaseReference push() {
        return child(store.nextPushKey());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public Task<Void> setValue(Object value) {
        store.write(path, TreeStore.toPlain(value));
        // Firebase completes this task when the server commits the write; here it is already
        // complete on return.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        store.write(path, null);
        return Tasks.forResult(null);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        store.addChildListener(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.readOnce(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        store.removeChildListener(listener);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
