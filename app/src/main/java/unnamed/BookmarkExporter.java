package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Xml;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.xmlpull.v1.XmlSerializer;

public final class BookmarkExporter {
    public final Context context;
    public BookmarkDatabase store;
    public SyncTracker syncTracker;
    public HistoryCache taskRunner;

    @SuppressLint({"infer"})
    public BookmarkExporter(Context context) {
        this.store = null;
        this.syncTracker = null;
        this.taskRunner = null;
        this.context = context;
        this.store = new BookmarkDatabase(context);
        this.syncTracker = new SyncTracker();
        this.taskRunner = new HistoryCache();
        TabResult.create(new HistoryCacheLoader(this)).subscribeOn(Schedulers.io()).subscribe();
    }

    public final int saveBookmark(final String url, final String title, final String iconUrl, int parentId, final int id, final boolean create) {
        int res = id;
        if (this.store != null) {
            this.store.saveBookmark(url, title, iconUrl, parentId, id, create);
            this.syncTracker.notifyChanged();
            if (id == -1) {
                res = this.store.findEntryId(title, parentId);
            }
        }

        return res;
    }

    public final String toXmlString() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("utf-8", false);
            serializer.startTag((String)null, "folder");
            serializer.attribute((String)null, "title", "Bookmarks");
            int folderId = 0;
            this.store.writeXml(serializer, folderId);
            serializer.endTag((String)null, "folder");
            serializer.endDocument();
        } catch (Exception e) {
            return null;
        }

        writer.toString();
        return writer.toString();
    }

    public final void exportBookmarks(final Activity activity) {
        final Date date = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        final String fileName = "bookmarks_" + dateFormat.format(date) + ".html";

        try {
            OutputStream outputStream = null;
            Uri uri = null;
            Context context = this.context;
            if (!LemonUtilities.isSdkAtLeast(29)) {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (!PermissionHelper.hasPermissions(context, permissions)) {
                    PermissionManager.request(activity, permissions, new PermissionCallback(this, activity));
                    return;
                }

                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                outputStream = new FileOutputStream(file);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", fileName);
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "text/html");
                Uri collectionUri = ApiCompat.getDownloadsContentUri();
                uri = context.getContentResolver().insert(collectionUri, contentValues);
                outputStream = context.getContentResolver().openOutputStream(uri);
            }

            BookmarkDatabase database = this.store;
            database.getClass();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<!--This is an automatically generated file.\n    It will be read and overwritten.\n    Do Not Edit! -->\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
            database.writeHtml(stringBuilder, 0, "  ");
            stringBuilder.append("</DL><p>\n");
            outputStream.write(stringBuilder.toString().getBytes("UTF-8"));
            outputStream.close();
            long notificationId = System.currentTimeMillis();
            boolean openFile = false;
            NotificationFactory.showFileSavedNotification(context, (int)notificationId, uri, openFile, notificationId, fileName);
        } catch (Exception e) {
            // Export failures are silently ignored.
        }
    }

    public final class BookmarkParser extends ThrowableBase {
        public final BookmarkDatabase store;
        public String href;
        public String title;
        public final LinkedList<Integer> folderStack = new LinkedList<>();
        public int pendingFolderId = -1;
        public int currentFolderId = 0;
        public boolean inTitle = false;

        public BookmarkParser(BookmarkDatabase store) {
            this.store = store;
        }

        @Override
        public final void onTagStart(char[] buffer, int offset, int length, int line, int column) {
            String str = new String(buffer, offset, length);
            if (str.compareToIgnoreCase("A") == 0) {
                this.href = "";
            }

        }

        @Override
        public final void onElementEnd(char[] buffer, int offset, int length, int line, int column) {
            String str = new String(buffer, offset, length);
            if (inTitle) {
                inTitle = false;
                if (this.href == null) {
                    int parentId = this.currentFolderId;
                    pendingFolderId = this.store.saveFolder(parentId, -1, this.title);
                } else {
                    this.store.saveBookmark(this.href, this.title, "", currentFolderId, -1, false);
                    this.pendingFolderId = -1;
                }
            }

            if (str.compareToIgnoreCase("DL") == 0) {
                this.currentFolderId = this.folderStack.pop().intValue();
                this.pendingFolderId = -1;
            }

        }

        @Override
        public final void onElementStart(char[] buffer, int offset, int length, int line, int column) {
            String str = new String(buffer, offset, length);
            if (str.compareToIgnoreCase("DT") == 0) {
                this.inTitle = true;
                this.title = "";
                this.href = null;
            } else if (str.compareToIgnoreCase("DL") == 0) {
                this.folderStack.push(this.currentFolderId);
                if (this.pendingFolderId != -1) {
                    this.currentFolderId = this.pendingFolderId;
                }
            }

        }

        @Override
        public final void onText(char[] buffer, int offset, int length, int line, int column) {
            if (inTitle) {
                this.title = new String(buffer, offset, length);
            }

        }

        @Override
        public final void onAttribute(char[] buffer, int nameOffset, int nameLength, int nameLine, int nameColumn,
                int operatorOffset, int operatorLength, int operatorLine, int operatorColumn,
                int valueOffset, int valueLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueColumn) {
            if ((new String(buffer, nameOffset, nameLength)).compareToIgnoreCase("HREF") == 0) {
                this.href = new String(buffer, valueOffset, valueLength);
            }

        }
    }
}
