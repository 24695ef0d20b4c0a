/*
 * Lets the user browse writable storage volumes and pick a destination folder for a copy or move,
 * then returns that folder's path, the operation and goMain to the caller with RESULT_OK.
 * Navigation keeps a stack of PasteEntry records. reloadEntries rebuilds the shared entries list
 * from the top of the stack, or from the volume roots when the stack is empty, and then notifies
 * the adapter. Back pops the stack and restores the scroll position saved when the folder was
 * entered.
 */
package photo.view.hd.gallery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.library.AndroidUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.tool.DisplayUtils;
import photo.view.hd.gallery.tool.MediaFileUtils;

public class PasteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView gridView;
    private BaseAdapter adapter;
    TextView pathView;
    /**
     * Writable volume roots shown at the top level. If no volume path is found writable, the
     * external storage directory is used.
     */
    private final List rootDirs = new LinkedList();


    /**
     * Each PasteEntry holds the folder that was entered, plus the list's first visible position
     * and top offset from just before entering it.
     */
    private final Stack dirStack = new Stack();
    /**
     * Filled by reloadEntries, and indexed by position in onItemClick.
     */
    final List entries = new ArrayList();
    private View newFolderButton;
    private View pasteButton;
    private TextView moveText;
    private LinearLayout operationBar;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_paste;
    }

    @Override
    protected final void initViews(View view, Bundle savedInstanceState) {
        gridView = (ListView) findViewById(R.id.paste_grid);
        adapter = new PasteFileAdapter(this, getLayoutInflater());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        pathView = (TextView) findViewById(R.id.paste_dir);
        newFolderButton = findViewById(R.id.new_folder);
        pasteButton = findViewById(R.id.paste_here);
        operationBar = (LinearLayout) findViewById(R.id.ll_operat);
        moveText = (TextView) findViewById(R.id.move_text);

        Intent intent = getIntent();
        int operation = 0;
        if (intent != null) {
            operation = intent.getIntExtra("operation", 0);
        }
        // 4 = move, 3 = copy
        if (operation == 4) {
            moveText.setText(R.string.move);
        } else if (operation == 3) {
            moveText.setText(R.string.copy);
        }


        newFolderButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        findViewById(R.id.paste_back).setOnClickListener(this);

        TextView newFolderText = (TextView) findViewById(R.id.new_folder_text);
        TextView pasteHereText = (TextView) findViewById(R.id.paste_here_text);

        setIconText(newFolderText, R.drawable.new_folder);
        setIconText(pasteHereText, R.drawable.paste);

        rootDirs.clear();
        StorageManager mStorageManager = (StorageManager) getSystemService(Activity.STORAGE_SERVICE);

        Method getVolumePaths = null;
        String[] paths = null;
        try {
            // The volume paths are looked up by reflection. Any failure is printed and leaves
            // paths null, which falls through to the external-storage default.
            getVolumePaths = mStorageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (paths != null) {
            for (String path : paths) {
                if (MediaFileUtils.checkWritable(path)) {
                    rootDirs.add(new File(path));
                }
            }
        }

        if (rootDirs.isEmpty()) {
            rootDirs.add(Environment.getExternalStorageDirectory());
        }

        this.reloadEntries();

    }

    private void setIconText(TextView text, int id) {
        int size = DisplayUtils.dipToPx(18);
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, size, size);
        text.setCompoundDrawables(drawable, null, null, null);
        text.setCompoundDrawablePadding(DisplayUtils.dipToPx(10));
    }

    final void reloadEntries() {
        List list = this.entries;
        list.clear();
        // At the top level the path shows "/", and the new-folder and paste buttons are disabled
        // with the operation bar hidden, so a volume root listing can never be a paste target.
        if (this.dirStack.isEmpty()) {
            list.addAll(this.rootDirs);
            this.pathView.setText("/");
            newFolderButton.setEnabled(false);
            pasteButton.setEnabled(false);
            operationBar.setVisibility(View.GONE);
        } else {
            File file = ((PasteEntry) this.dirStack.peek()).file;
            String name = file.getAbsolutePath();
            pathView.setText(name);

            // listFiles returns null for an unreadable folder, and that case shows an empty list.
            File[] entries = file.listFiles();
            if (entries != null && entries.length != 0) {
                for (File dirent : entries) {
                    // Only non-hidden directories are kept as folders. Files are matched by
                    // case-sensitive extension, so "A.JPG" is skipped, while a hidden "a.jpg" is
                    // still listed.
                    if ((!dirent.isHidden()) && dirent.isDirectory()) {
                        list.add(dirent);
                    } else if (dirent.getName().endsWith(".jpg") || dirent.getName().endsWith(".mp4") || dirent.getName().endsWith(".jpeg") || dirent.getName().endsWith(".avi") || dirent.getName().endsWith(".gif") || dirent.getName().endsWith(".png")) {
                        list.add(dirent);
                    }

                }
            }

            Collections.sort(list, this.entryComparator);
            this.newFolderButton.setEnabled(true);
            this.pasteButton.setEnabled(true);
            this.operationBar.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The field initializer runs during construction, so the comparator already exists when
     * initViews first calls reloadEntries.
     */
    private Comparator entryComparator = new FileNameComparator(this);

    @Override
    public void onBackPressed() {
        if (this.dirStack.isEmpty()) {
            super.onBackPressed();
            return;
        } else {
            PasteEntry entry = (PasteEntry) this.dirStack.pop();
            reloadEntries();
            // The popped entry's saved position and offset bring the parent list back to where it
            // was before the folder was opened.
            this.gridView.setSelectionFromTop(entry.index, entry.topOffset);
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        File entry = (File) this.entries.get(index);
        // Tapping a file does nothing. Only directories are entered.
        if (!entry.isDirectory())
            return;
        else {
            int firstVisible = gridView.getFirstVisiblePosition();

            int topOffset = 0;
            // The offset is the first visible child's top in pixels, or 0 when the list shows no
            // children.
            if (this.gridView.getChildCount() > 0) {
                View topView = this.gridView.getChildAt(0);
                topOffset = topView.getTop();
            }
            PasteEntry pastEntry = new PasteEntry(this, firstVisible, topOffset, entry);
            dirStack.push(pastEntry);
            reloadEntries();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.new_folder) {
            View view1 = getLayoutInflater().inflate(R.layout.layout_paste_edit, null);
            EditText editText = (EditText) view1.findViewById(R.id.edit);
            editText.setHint(R.string.new_folder);
            new AlertDialog.Builder(this).setView(view1).setPositiveButton(android.R.string.ok, new NewFolderClickListener(this, editText)).setNegativeButton(android.R.string.cancel, null).show();

        } else {
            if (id == R.id.paste_here) {
                // The destination is the path label, which holds the current folder's absolute
                // path, because paste is disabled at the "/" top level.
                String destDir = pathView.getText().toString();

                // Pasting straight into the external storage root is refused, so the user has to
                // choose a subfolder.
                if (destDir.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    Toast.makeText(this, getResources().getString(R.string.select_dir), Toast.LENGTH_LONG).show();
                    return;
                }
                // The operation defaults to -1 if missing. The extras set here use the same keys
                // MainActivity reads for request 120.
                int operation = getIntent().getIntExtra("operation", -1);
                boolean isgoMain = getIntent().getBooleanExtra("goMain", false);
                Intent result = new Intent();
                result.putExtra("goMain", isgoMain);
                result.putExtra("path", destDir);
                result.putExtra("operation", operation);
                setResult(Activity.RESULT_OK, result);
                AndroidUtil.end(this);
                return;
            } else {
                if (id == R.id.paste_back) {
                    onBackPressed();
                    return;
                }
            }
            return;
        }
    }
}
