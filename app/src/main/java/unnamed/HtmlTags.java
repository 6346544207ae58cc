/*
 * Builds a fixed registry of HTML element descriptors once at class load and resolves tag names
 * from character ranges against it. The static block creates one descriptor per known element and
 * collects them in an ordered unmodifiable set. It then loads every entry into the two name-sorted
 * lists of a shared TagCache. findTag first binary-searches the list that is only filled during
 * initialization, then the growable list under a fair read/write lock. On a miss it creates a new
 * Tag and inserts it in sorted position, so later lookups return that same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HtmlTags {

    /**
     * Shared lookup state; it is built after knownTags in the static block because filling it
     * iterates that set.
     */
    public static final TagCache tagCache;
    /**
     * Every predefined descriptor in the order of the array literal below; read-only after class
     * initialization.
     */
    public static final Set<Tag> knownTags;
    /**
     * These three descriptors are exposed as fields for direct access; the same instances are also
     * members of knownTags.
     */
    public static final Tag htmlTag;
    public static final HeadTag headTag;
    public static final ContainerTag bodyTag;

    static {
        // Construction order here does not decide set order: knownTags follows the array literal,
        // where main, for instance, comes after dialog rather than after address.
        htmlTag = new Tag("html");
        headTag = new HeadTag("head", new String[]{"html"});
        TextTag title = new TextTag("title");
        VoidTag base = new VoidTag("base");
        VoidTag link = new VoidTag("link");
        VoidTag meta = new VoidTag("meta");
        RawTextTag style = new RawTextTag("style");
        RawTextTag script = new RawTextTag("script");

        TextTag noscript = new TextTag("noscript");

        bodyTag = new ContainerTag("body", new String[]{"html"}, null, new String[]{"head"}, null);
        BlockTag article = new BlockTag("article");
        BlockTag section = new BlockTag("section");
        BlockTag nav = new BlockTag("nav");
        BlockTag aside = new BlockTag("aside");
        BlockTag h1 = new BlockTag("h1");
        BlockTag h2 = new BlockTag("h2");
        BlockTag h3 = new BlockTag("h3");
        BlockTag h4 = new BlockTag("h4");
        BlockTag h5 = new BlockTag("h5");
        BlockTag h6 = new BlockTag("h6");
        BlockTag hgroup = new BlockTag("hgroup");
        BlockTag header = new BlockTag("header");
        BlockTag footer = new BlockTag("footer");
        BlockTag address = new BlockTag("address");
        BlockTag main = new BlockTag("main");
        BlockTag p = new BlockTag("p");
        // The only entry built without a name argument.
        ImplicitTag implicitTag = new ImplicitTag();
        BlockTag pre = new BlockTag("pre");
        BlockTag blockquote = new BlockTag("blockquote");
        BlockTag ol = new BlockTag("ol");
        BlockTag ul = new BlockTag("ul");
        ImpliedEndTag li = new ImpliedEndTag("li", new String[]{"li"}, new String[]{"ul", "ol"});
        BlockTag dl = new BlockTag("dl");
        ImpliedEndTag dt = new ImpliedEndTag("dt", new String[]{"dt", "dd"}, new String[]{"dl"});
        ImpliedEndTag dd = new ImpliedEndTag("dd", new String[]{"dt", "dd"}, new String[]{"dl"});
        InlineTag figure = new InlineTag("figure");
        InlineTag figcaption = new InlineTag("figcaption");
        BlockTag div = new BlockTag("div");
        InlineTag anchor = new InlineTag("a");
        InlineTag em = new InlineTag("em");
        InlineTag strong = new InlineTag("strong");
        InlineTag small = new InlineTag("small");
        InlineTag strike = new InlineTag("s");
        InlineTag cite = new InlineTag("cite");
        InlineTag gTag = new InlineTag("g");
        InlineTag dfn = new InlineTag("dfn");
        InlineTag abbr = new InlineTag("abbr");
        InlineTag time = new InlineTag("time");
        InlineTag code = new InlineTag("code");
        InlineTag varTag = new InlineTag("var");
        InlineTag samp = new InlineTag("samp");
        InlineTag kbd = new InlineTag("kbd");
        InlineTag sub = new InlineTag("sub");
        InlineTag sup = new InlineTag("sup");
        InlineTag italic = new InlineTag("i");
        InlineTag bold = new InlineTag("b");
        InlineTag underline = new InlineTag("u");
        InlineTag mark = new InlineTag("mark");
        InlineTag ruby = new InlineTag("ruby");
        ImpliedEndTag rb = new ImpliedEndTag("rb", new String[]{"rb", "rt", "rtc", "rp"}, new String[]{"ruby"});
        ImpliedEndTag rt = new ImpliedEndTag("rt", new String[]{"rb", "rt", "rp"}, new String[]{"ruby", "rtc"});
        ImpliedEndTag rtc = new ImpliedEndTag("rtc", new String[]{"rb", "rt", "rtc", "rp"}, new String[]{"ruby"});
        ImpliedEndTag rp = new ImpliedEndTag("rp", new String[]{"rb", "rt", "rp"}, new String[]{"ruby", "rtc"});
        InlineTag bdi = new InlineTag("bdi");
        InlineTag bdo = new InlineTag("bdo");
        InlineTag span = new InlineTag("span");
        VoidElementTag br = new VoidElementTag("br");
        VoidElementTag wbr = new VoidElementTag("wbr");
        InlineTag ins = new InlineTag("ins");
        InlineTag del = new InlineTag("del");
        VoidElementTag img = new VoidElementTag("img");
        InlineTag iframe = new InlineTag("iframe");
        VoidElementTag embed = new VoidElementTag("embed");
        TextTag objectTag = new TextTag("object");
        VoidElementTag param = new VoidElementTag("param");
        InlineTag video = new InlineTag("video");
        InlineTag audio = new InlineTag("audio");
        VoidElementTag source = new VoidElementTag("source");
        VoidElementTag track = new VoidElementTag("track");
        InlineTag canvas = new InlineTag("canvas");
        InlineTag map = new InlineTag("map");
        VoidElementTag area = new VoidElementTag("area");

        BlockTag table = new BlockTag("table");
        ImpliedEndTag caption = new ImpliedEndTag("caption",
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption", "colgroup"}, new String[]{"table"});
        ImpliedEndTag colgroup = new ImpliedEndTag("colgroup",
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption", "colgroup"}, new String[]{"table"});
        ColumnTag col = new ColumnTag("col",
                new String[]{"colgroup"}, new String[]{"colgroup"},
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption"}, new String[]{"table"});
        ImpliedEndTag tbody = new ImpliedEndTag("tbody",
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption", "colgroup"}, new String[]{"table"});
        ImpliedEndTag thead = new ImpliedEndTag("thead",
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption", "colgroup"}, new String[]{"table"});
        ImpliedEndTag tfoot = new ImpliedEndTag("tfoot",
                new String[]{"tr", "td", "th", "thead", "tfoot", "tbody", "caption", "colgroup"}, new String[]{"table"});
        ContainerTag tr = new ContainerTag("tr",
                new String[]{"tbody"}, new String[]{"thead", "tfoot", "tbody"},
                new String[]{"tr", "td", "th", "caption", "colgroup"}, new String[]{"table", "thead", "tbody", "tfoot"});
        ImpliedEndTag td = new ImpliedEndTag("td", new String[]{"td", "th"}, new String[]{"tr"});
        ImpliedEndTag th = new ImpliedEndTag("th", new String[]{"td", "th"}, new String[]{"tr"});

        BlockTag form = new BlockTag("form");
        BlockTag fieldset = new BlockTag("fieldset");
        InlineTag legend = new InlineTag("legend");

        InlineTag label = new InlineTag("label");
        VoidElementTag input = new VoidElementTag("input");
        InlineTag button = new InlineTag("button");
        InlineTag select = new InlineTag("select");
        InlineTag datalist = new InlineTag("datalist");
        ImpliedEndTag optgroup = new ImpliedEndTag("optgroup", new String[]{"optgroup", "option"}, new String[]{"select"});
        ImpliedEndTag option = new ImpliedEndTag("option", new String[]{"option"}, new String[]{"select", "optgroup", "datalist"});
        InlineTag textarea = new InlineTag("textarea");
        VoidElementTag keygen = new VoidElementTag("keygen");
        InlineTag output = new InlineTag("output");
        InlineTag progress = new InlineTag("progress");
        InlineTag meter = new InlineTag("meter");

        InlineTag details = new InlineTag("details");
        InlineTag summary = new InlineTag("summary");
        InlineTag command = new InlineTag("command");
        BlockTag menu = new BlockTag("menu");
        VoidElementTag menuitem = new VoidElementTag("menuitem");
        InlineTag dialog = new InlineTag("dialog");

        TextTag template = new TextTag("template");
        TextTag element = new TextTag("element");
        TextTag decorator = new TextTag("decorator");
        TextTag content = new TextTag("content");
        TextTag shadow = new TextTag("shadow");

        // LinkedHashSet keeps the literal's iteration order, and the unmodifiable wrapper makes
        // any later add or remove throw UnsupportedOperationException. The literal has 118
        // entries, under the initial capacity of 150 given to both cache lists.
        knownTags = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(new Tag[]{
                htmlTag,
                headTag,
                title,
                base,
                link,
                meta,
                style,
                script,
                noscript,
                bodyTag,
                article,
                section,
                nav,
                aside,
                h1,
                h2,
                h3,
                h4,
                h5,
                h6,
                hgroup,
                header,
                footer,
                address,
                p,
                implicitTag,
                pre,
                blockquote,
                ol,
                ul,
                li,
                dl,
                dt,
                dd,
                figure,
                figcaption,
                div,
                anchor,
                em,
                strong,
                small,
                strike,
                cite,
                gTag,
                dfn,
                abbr,
                time,
                code,
                varTag,
                samp,
                kbd,
                sub,
                sup,
                italic,
                bold,
                underline,
                mark,
                ruby,
                rb,
                rt,
                rtc,
                rp,
                bdi,
                bdo,
                span,
                br,
                wbr,
                ins,
                del,
                img,
                iframe,
                embed,
                objectTag,
                param,
                video,
                audio,
                source,
                track,
                canvas,
                map,
                area,
                table,
                caption,
                colgroup,
                col,
                tbody,
                thead,
                tfoot,
                tr,
                td,
                th,
                form,
                fieldset,
                legend,
                label,
                input,
                button,
                select,
                datalist,
                optgroup,
                option,
                textarea,
                keygen,
                output,
                progress,
                meter,
                details,
                summary,
                command,
                menu,
                menuitem,
                dialog,
                main,
                template,
                element,
                decorator,
                content,
                shadow
        })));


        // The cache must exist before this loop; each pass appends the tag to both lists and
        // re-sorts them, so when the loop ends both lists hold every known tag in the order
        // binarySearch assumes.
        tagCache = new TagCache();
        for (Tag tag : knownTags) {
            TagCache cache = HtmlTags.tagCache;
            ArrayList sortTags = cache.sortedTags;
            sortTags.add(tag);
            ArrayList pendingTags = cache.pendingTags;
            pendingTags.add(tag);
            // NameComparator uses the same compareRange call and flag as binarySearch; sorting in
            // any other order would make lookups miss existing tags.
            TagCache.NameComparator nameComparator = TagCache.NameComparator.INSTANCE;
            Collections.sort(sortTags, nameComparator);
            Collections.sort(pendingTags, nameComparator);
        }
    }

    /**
     * Returns the descriptor whose name matches name[offset, offset+length), creating and
     * registering one if none exists. A null buffer throws IllegalArgumentException; offset and
     * length are not range-checked here. For an unknown name such as blink, the first call falls
     * through both searches, builds a Tag named with the lowercased text and inserts it into
     * pendingTags; any later call finds that same instance under the read lock.
     */
    public static Tag findTag(char[] name, int offset, int length) {
        if (name == null) {
            throw new IllegalArgumentException("Buffer cannot be null");
        }
        TagCache cache = tagCache;
        ArrayList sortedTags = cache.sortedTags;
        // Within this class sortedTags is written only during static initialization, so known tags
        // are found here without taking any lock.
        int index = TagCache.binarySearch(sortedTags, name, offset, length);
        if (index >= 0) {
            return (Tag) sortedTags.get(index);
        }
        // pendingTags can grow at runtime, so it is read under the shared read lock, which lets
        // several threads search at once.
        cache.readLock.lock();
        ArrayList pendingTags = cache.pendingTags;
        try {
            index = TagCache.binarySearch(pendingTags, name, offset, length);
            if (index >= 0) return (Tag) pendingTags.get(index);
        } finally {
            cache.readLock.unlock();
        }
        // The read lock is released before the write lock is taken because a
        // ReentrantReadWriteLock cannot upgrade a held read lock; requesting the write lock while
        // holding it would block forever. Another thread may insert the same name in that gap,
        // hence the repeated search.
        cache.writeLock.lock();
        try {
            index = TagCache.binarySearch(pendingTags, name, offset, length);
            if (index >= 0) {
                return (Tag) pendingTags.get(index);
            } else {
                // The stored name is lowercased with String.toLowerCase(), which uses the default
                // locale.
                Tag tag = new Tag(new String(name, offset, length).toLowerCase());
                // A miss returns -(insertionPoint + 1), so (index + 1) * -1 recovers the insertion
                // point: index -3 gives position 2, which keeps pendingTags sorted for the next
                // binary search.
                pendingTags.add((index + 1) * -1, tag);
                return tag;
            }
        } finally {
            cache.writeLock.unlock();
        }
    }

    /**
     * Holds the two name-sorted tag lists and the lock guarding the growable one. The lock is
     * fair, so waiting threads acquire it roughly in arrival order instead of new readers
     * overtaking a waiting writer.
     */
    public static final class TagCache {

        public final Lock readLock;
        public final Lock writeLock;
        public final ArrayList sortedTags;
        public final ArrayList pendingTags;

        public TagCache() {
            ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock(true);
            readLock = reentrantReadWriteLock.readLock();
            writeLock = reentrantReadWriteLock.writeLock();
            sortedTags = new ArrayList(150);
            pendingTags = new ArrayList(150);
        }

        /**
         * Binary search over a list sorted by NameComparator, comparing each tag's full name with
         * name[offset, offset+length). Returns the match index, or -(low + 1) when absent, where
         * low is the insertion point. With names a, b, d and key c: cursor 1 (b) sorts before c,
         * so low becomes 2; cursor 2 (d) sorts after, so the upper bound drops to 1; the loop ends
         * and -3 is returned.
         */
        public static int binarySearch(ArrayList arrayList, char[] name, int offset, int length) {
            int low = 0;
            // Despite its name, mid is the inclusive upper bound; an empty list starts it at -1,
            // skipping the loop and returning -1, insertion point 0.
            int mid = arrayList.size() - 1;

            while (low <= mid) {
                // The unsigned shift halves the sum correctly even if low + mid overflows int.
                int cursor = (low + mid) >>> 1;
                Tag tag = (Tag) arrayList.get(cursor);
                int caseSensitive = CharArrays.compareRange(false, tag.name, tag.name.length, name, offset, length);
                // A negative result means the tag at cursor sorts before the key, so the search
                // moves right; zero is a match.
                if (caseSensitive < 0) {
                    low = cursor + 1;
                } else if (caseSensitive <= 0) {
                    return cursor;
                } else {
                    mid = cursor - 1;
                }
            }

            return -(low + 1);
        }

        /**
         * Orders tags by their whole name arrays with the same compareRange call and false flag
         * that binarySearch uses, which is what lets that search rely on the sorted order.
         */
        public static final class NameComparator implements Comparator {

            public static final NameComparator INSTANCE = new NameComparator();

            @Override
            public final int compare(Object o1, Object o2) {
                Tag tag1 = (Tag) o1;
                Tag tag2 = (Tag) o2;
                return CharArrays.compareRange(false, tag1.name, tag1.name.length, tag2.name, 0, tag2.name.length);
            }
        }
    }
}
