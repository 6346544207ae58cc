// Stand-in for the native browser engine ("puffin" library): a plain renderer replacement that
// lets the app's page and client classes run under Robolectric. The shadows in this package route
// the app's native methods here. It reads file: URLs and http(s) on this machine with java.net,
// keeps each page's history, finds and selects text in what it read, saves the images that context
// menus name as PNG files, and reports back through the pages' callback methods on the main looper.
// It performs no licence, signature or purchase check and makes no key.
package com.fenvoro.standin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInEngine {
    public static StandInEngine instance = new StandInEngine();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Every native call the app made, as "name(args)", in order. */
    public final ArrayList<String> calls = new ArrayList<>();
    public final HashMap<String, String> clientData = new HashMap<>();
    public final HashMap<String, ArrayList<String>> pivotData = new HashMap<>();
    public final IdentityHashMap<Object, Page> pages = new IdentityHashMap<>();
    public final HashMap<Long, Page> pagesByHandle = new HashMap<>();
    /** The images that context menus named, by the handle the engine gave them. */
    public final HashMap<Long, String> images = new HashMap<>();
    public Object client;
    public Context context;
    public boolean connected;
    public long bytesLoaded;
    private long nextHandle = 1;

    public static void reset() {
        instance = new StandInEngine();
    }

    /** One page the engine renders: what it read, its history and its find/selection state. */
    public static final class Page {
        public final Object page;
        public final long handle;
        public final ArrayList<String> urls = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public int index = -1;
        public String text = "";
        public String title = "";
        public String selection = "";
        public String findText = "";
        public int findCount;
        public int findPosition;
        public boolean visible;
        public int[] size = {1, 1};

        Page(Object page, long handle) {
            this.page = page;
            this.handle = handle;
        }
    }

    public final long newHandle() {
        return nextHandle++;
    }

    public final void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(args[i] instanceof Object[] ? java.util.Arrays.toString((Object[]) args[i]) : args[i]);
        }
        calls.add(sb.append(')').toString());
    }

    // ---- client ----

    /** Starts the engine for a client and reports it connected. */
    public final void start(Object client, Context context) {
        this.client = client;
        this.context = context;
        connect();
    }

    public final void connect() {
        connected = true;
        post(client, "onConnectionStateChangedNativeCallback", 2);
        post(client, "onClientDidConnectNativeCallback", 0);
    }

    /** Creates a page for the client's pending page and loads url (or restores a history). */
    public final void createPage(boolean incognito, boolean overlay, int flags, String url,
            String[] restoreUrls, String[] restoreTitles, int restoreIndex) {
        Object page = call(client, "createBrowserPageNativeCallback", incognito, 0, overlay, (flags & 2) != 0);
        if (page == null) return;
        Page p = new Page(page, newHandle());
        pages.put(page, p);
        pagesByHandle.put(p.handle, p);
        setField(page, "mNativeClass", p.handle);
        post(page, "onBrowserPageDidCreateNativeCallback");
        if (restoreUrls != null && restoreUrls.length > 0) {
            for (int i = 0; i < restoreUrls.length; i++) {
                p.urls.add(restoreUrls[i]);
                p.titles.add(restoreTitles != null && i < restoreTitles.length ? restoreTitles[i] : "");
            }
            p.index = Math.max(0, Math.min(restoreIndex, restoreUrls.length - 1));
            show(p, p.urls.get(p.index), false);
        } else if (url != null) {
            show(p, url, true);
        }
    }

    public final Page page(Object page) {
        return pages.get(page);
    }

    public final void closePage(Object page) {
        Page p = pages.remove(page);
        if (p == null) return;
        pagesByHandle.remove(p.handle);
        post(page, "onBrowserPageWillCloseNativeCallback");
    }

    // ---- loading ----

    public final void load(Object page, String url) {
        Page p = pages.get(page);
        if (p != null) show(p, url, true);
    }

    public final void reload(Object page) {
        Page p = pages.get(page);
        if (p != null && p.index >= 0) show(p, p.urls.get(p.index), false);
    }

    public final void goToOffset(Object page, int offset) {
        Page p = pages.get(page);
        if (p == null) return;
        int target = p.index + offset;
        if (target < 0 || target >= p.urls.size()) return;
        p.index = target;
        show(p, p.urls.get(target), false);
    }

    public final boolean canGoToOffset(Object page, int offset) {
        Page p = pages.get(page);
        return p != null && p.index + offset >= 0 && p.index + offset < p.urls.size();
    }

    /**
     * Reads url and reports the navigation as a renderer would. newEntry adds it to the history
     * after the current entry (dropping the forward entries); otherwise the current entry is
     * shown again.
     */
    final void show(final Page p, final String url, boolean newEntry) {
        final Object page = p.page;
        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && !scheme.matches("(?i)https?|file|about|data|javascript")) {
            post(page, "onBrowserPageLoadUnknownSchemeNativeCallback", url);
            return;
        }
        // read gives null for every http(s) host that is not a loopback address and for any file
        // it cannot open, yet the navigation is still reported as a finished load, with empty text
        // and a title taken from the host, the last path segment or the URL; a real browser engine
        // fetches remote hosts, so a page that needs network content shows nothing here.
        String html = read(url);
        if (html != null) bytesLoaded += html.getBytes(StandardCharsets.UTF_8).length;
        p.title = html != null ? titleOf(html) : "";
        if (p.title.isEmpty()) {
            String host = Uri.parse(url).getHost();
            p.title = host != null && !host.isEmpty() ? host
                    : Uri.parse(url).getLastPathSegment() != null ? Uri.parse(url).getLastPathSegment() : url;
        }
        p.text = html != null ? textOf(html) : "";
        p.selection = "";
        p.findText = "";
        // A load of the URL that the current entry shows reloads that entry, as a renderer does.
        if (p.index >= 0 && url.equals(p.urls.get(p.index))) newEntry = false;
        if (newEntry) {
            while (p.urls.size() > p.index + 1) {
                p.urls.remove(p.urls.size() - 1);
                p.titles.remove(p.titles.size() - 1);
            }
            p.urls.add(url);
            p.titles.add(p.title);
            p.index = p.urls.size() - 1;
        } else {
            p.titles.set(p.index, p.title);
        }
        final String title = p.title;
        final int index = p.index;
        final String[] titles = p.titles.toArray(new String[0]);
        final String[] urls = p.urls.toArray(new String[0]);
        mainHandler.post(() -> {
            call(page, "onNewNavigationNativeCallback", url, false);
            call(page, "onBrowserPageDidChangeLoadingStateNativeCallback", true);
            call(page, "onBrowserPageDidSetUrlNativeCallback", url);
            call(page, "onBrowserPageUpdateProgressNativeCallback", 50);
            call(page, "onBrowserPageDidSetTitleNativeCallback", title);
            call(page, "onBrowserUpdateNavigationHistoryNativeCallback", index, titles, urls);
            call(page, "onBrowserPageUpdateProgressNativeCallback", 100);
            call(page, "onBrowserPageDidChangeLoadingStateNativeCallback", false);
        });
    }

    static String read(String url) {
        byte[] data = readBytes(url);
        return data != null ? new String(data, StandardCharsets.UTF_8) : null;
    }

    /**
     * The document at url: file: URLs from disk, http(s) only from this machine. Null when it
     * cannot be read.
     */
    static byte[] readBytes(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            InputStream in;
            if (scheme.equals("file")) {
                in = new FileInputStream(new File(uri.getPath()));
            } else if ((scheme.equals("http") || scheme.equals("https")) && uri.getHost() != null
                    && InetAddress.getByName(uri.getHost()).isLoopbackAddress()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                in = connection.getInputStream();
            } else {
                return null;
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String titleOf(String html) {
        Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        return m.find() ? decode(m.group(1)).trim() : "";
    }

    static String textOf(String html) {
        String body = html.replaceAll("(?is)<(script|style|title|head)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?s)<[^>]*>", " ");
        return decode(body).replaceAll("\\s+", " ").trim();
    }

    static String decode(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    // ---- images ----

    /** The handle a context menu carries for the image at src. */
    public final long imageHandle(String src) {
        long handle = newHandle();
        images.put(handle, src);
        return handle;
    }

    /** Writes the image with this handle to path as a PNG; false when it is unknown or unreadable. */
    public final boolean saveImage(long handle, String path) {
        byte[] data = images.containsKey(handle) ? readBytes(images.get(handle)) : null;
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (bitmap == null) return false;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- find, selection, clipboard ----

    /**
     * Counts the matches of text (ignoring case) and moves the current match forward or back,
     * wrapping around; a new session starts at the first (or last) match.
     */
    public final void find(Object page, String text, boolean forward, boolean newSession) {
        Page p = pages.get(page);
        if (p == null) return;
        boolean changed = !text.equals(p.findText);
        p.findText = text;
        p.findCount = count(p.text, text);
        if (p.findCount == 0) {
            p.findPosition = 0;
        } else if (newSession || changed || p.findPosition == 0) {
            p.findPosition = forward ? 1 : p.findCount;
        } else {
            p.findPosition = forward ? p.findPosition % p.findCount + 1
                    : (p.findPosition + p.findCount - 2) % p.findCount + 1;
        }
        final int count = p.findCount;
        final int position = p.findPosition;
        mainHandler.post(() -> {
            call(page, "onReportFindInPageMatchCountNativeCallback", count);
            call(page, "onReportFindInPageSelectionNativeCallback", position);
        });
    }

    public final void stopFinding(Object page) {
        Page p = pages.get(page);
        if (p == null) return;
        p.findText = "";
        p.findCount = 0;
        p.findPosition = 0;
    }

    static int count(String haystack, String needle) {
        if (needle.isEmpty()) return 0;
        String h = haystack.toLowerCase(Locale.ROOT);
        String n = needle.toLowerCase(Locale.ROOT);
        int count = 0;
        for (int i = h.indexOf(n); i >= 0; i = h.indexOf(n, i + n.length())) count++;
        return count;
    }

    /**
     * A key press on the page (type 1 is key down, modifiers 4 is Ctrl): Ctrl+A (29) selects the
     * whole text, Ctrl+C (31) and Ctrl+X (52) copy the selection to the clipboard, since the
     * page's text cannot be edited.
     */
    public final void keyEvent(Object page, int type, int keyCode, int modifiers) {
        Page p = pages.get(page);
        if (p == null || type != 1 || modifiers != 4) return;
        if (keyCode == 29) {
            p.selection = p.text;
        } else if ((keyCode == 31 || keyCode == 52) && !p.selection.isEmpty() && context != null) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, p.selection));
        }
    }

    public final void clearSelection(Object page) {
        Page p = pages.get(page);
        if (p != null) p.selection = "";
    }

    // ---- reflection on the app's objects ----

    public final void post(Object target, String method, Object... args) {
        mainHandler.post(() -> call(target, method, args));
    }

    /** Calls the named method of target (any visibility) with args. */
    public static Object call(Object target, String name, Object... args) {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target instanceof Class ? null : target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(name, e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name + " on " + target);
    }

    public static void setField(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(name, e);
            }
        }
        throw new IllegalStateException("No field " + name + " on " + target);
    }
}
