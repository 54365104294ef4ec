// Stand-in for obsez's com.obsez.android.lib.filechooser.ChooserDialog, written from the app's
// callers: a dialog that lists a folder (starting at the external storage root), its folders first
// and then its files with one of the wanted extensions; a folder opens, ".." goes up, and a file is
// handed to the chosen listener.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private final List<String> extensions = new ArrayList<>();
    private Result result;
    private DialogInterface.OnCancelListener onCancelListener;
    private AlertDialog dialog;
    private File folder;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    /** Lists only folders when dirOnly (the shown folder is then chosen), else files ending in a suffix. */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        extensions.clear();
        for (String suffix : suffixes) {
            extensions.add(suffix.toLowerCase(Locale.ROOT));
        }
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File entry = entries.get(position);
            if (entry.isDirectory()) {
                open(entry);
            } else {
                choose(entry);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(" ")
                .setView(list)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel());
        if (dirOnly) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> choose(folder));
        }
        dialog = builder.create();
        dialog.setOnCancelListener(onCancelListener);
        // The start is always the external storage root, or "/" when that can't be read; obsez's
        // dialog can start elsewhere through withStartFile.
        File start = Environment.getExternalStorageDirectory();
        open(start != null && start.canRead() ? start : new File("/"));
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }

    private void choose(File file) {
        dialog.dismiss();
        if (result != null) {
            result.onChoosePath(file.getAbsolutePath(), file);
        }
    }

    private void open(File directory) {
        File[] files = directory.listFiles();
        if (files == null) return;
        folder = directory;
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = directory.getParentFile();
        if (parent != null && parent.canRead()) {
            entries.add(parent);
            names.add("..");
        }
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        for (File file : files) {
            if (!allowHidden && file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                entries.add(file);
                names.add(file.getName() + "/");
            } else if (!dirOnly && hasWantedExtension(file)) {
                entries.add(file);
                names.add(file.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(directory.getAbsolutePath());
    }

    private boolean hasWantedExtension(File file) {
        if (extensions.isEmpty()) return true;
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && extensions.contains(name.substring(dot + 1));
    }
}
