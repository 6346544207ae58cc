/*
 * Tag handler for script-like elements in a markup parser. It decides whether an element's body is
 * raw text, and once the opening tag closes it records in ParseState the closing tag that ends
 * that text. handleSelfClosing runs at the element start and either offers the alternate names as
 * auto-close candidates or sets rawTextPending. handleStartTag sees each attribute and, for a
 * script element's type attribute, may change that flag. handleEndTag, at the end of the opening
 * tag, turns the flag into rawTextEndTag and clears it. Lower- and upper-case forms of the name
 * and of its closing tag are built once in the constructor, so the usual spellings reuse arrays.
 */
package unnamed;

public class ScriptTagFilter extends Tag {
  public static final char[] SCRIPT_TAG = "script".toCharArray();
  public static final char[] TYPE_ATTR = "type".toCharArray();
  public static final char[] JAVASCRIPT_TYPE = "javascript".toCharArray();
  public static final char[] ECMASCRIPT_TYPE = "ecmascript".toCharArray();
  public static final char[] TEXT_JAVASCRIPT_TYPE = "text/javascript".toCharArray();
  public static final char[] TEXT_ECMASCRIPT_TYPE = "text/ecmascript".toCharArray();
  public static final char[] APPLICATION_JAVASCRIPT_TYPE = "application/javascript".toCharArray();
  public static final char[] APPLICATION_ECMASCRIPT_TYPE = "application/ecmascript".toCharArray();

  /**
   * Prebuilt character forms of the name and of its closing tag, for example "script" and
   * "</script>" for the lower-case form.
   */
  public final char[] lowerTagName;
  public final char[] upperTagName;
  public final char[] lowerEndTag;
  public final char[] upperEndTag;
  /**
   * One char array per alternate name, offered as close candidates.
   */
  public final char[][] tagNames;
  public final char[][] otherNames;

  public ScriptTagFilter(String name, String[] otherNames) {
    super(name);

    String lowerName = name.toLowerCase();
    String upperName = name.toUpperCase();
    this.lowerTagName = lowerName.toCharArray();
    this.upperTagName = upperName.toCharArray();
    this.lowerEndTag = ("</" + lowerName + ">").toCharArray();
    this.upperEndTag = ("</" + upperName + ">").toCharArray();
    // An empty otherNames gives an empty table.
    char[][] tagNames = new char[otherNames.length][];
    for (int index = 0; index < otherNames.length; index++) {
      tagNames[index] = otherNames[index].toCharArray();
    }
    this.tagNames = tagNames;
    this.otherNames = null;
  }

  // A "type" attribute on a script element decides whether its content is treated as script text.
  @Override
  public final void handleStartTag(char[] tokenText, int nameOffset, int nameLength, int nameLine, int nameCol, int operatorOffset, int operatorLength, int operatorLine, int operatorCol, int valueContentOffset, int valueContentLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueCol, MarkupHandler nextHandler, ParseState context) throws MarkupException {
    char[] currentName = TYPE_ATTR;
    // Only a type attribute on a script element can change rawTextPending.
    if (CommonFunctions.regionMatches(false, tokenText, nameOffset, nameLength, currentName, 0, currentName.length)) {
      char[] comparedName = this.lowerTagName;
      char[] otherName = SCRIPT_TAG;
      if (CommonFunctions.regionMatches(true, comparedName, 0, comparedName.length, otherName, 0, otherName.length)) {
        // Once a type attribute is present, it must name a recognised script type for the body to
        // be raw text. type="module" leaves the flag false.
        context.rawTextPending = false;
        char[] scriptName = JAVASCRIPT_TYPE;
        // The substring test is a quick filter. Only an exact match with one of the six type names
        // sets the flag, so "text/javascript" counts but "javascriptx" does not.
        if (CommonFunctions.regionContains(tokenText, valueContentOffset, valueContentLength, scriptName, scriptName.length) || CommonFunctions.regionContains(tokenText, valueContentOffset, valueContentLength, (scriptName = ECMASCRIPT_TYPE), scriptName.length)) {
          char[] otherScriptName = JAVASCRIPT_TYPE;
          if (!CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
            otherScriptName = ECMASCRIPT_TYPE;
            if (!CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
              otherScriptName = TEXT_JAVASCRIPT_TYPE;
              if (!CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
                otherScriptName = TEXT_ECMASCRIPT_TYPE;
                if (CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
                  context.rawTextPending = true;
                } else {
                  otherScriptName = APPLICATION_JAVASCRIPT_TYPE;
                  if (CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
                    context.rawTextPending = true;
                  } else {
                    otherScriptName = APPLICATION_ECMASCRIPT_TYPE;
                    if (CommonFunctions.regionMatches(false, tokenText, valueContentOffset, valueContentLength, otherScriptName, 0, otherScriptName.length)) {
                      context.rawTextPending = true;
                    }
                  }
                }
              } else {
                context.rawTextPending = true;
              }
            } else {
              context.rawTextPending = true;
            }
          } else {
            context.rawTextPending = true;
          }
        }
      }
    }

    // Every attribute is passed on, whether or not it changed the flag.
    nextHandler.onAttribute(tokenText, nameOffset, nameLength, nameLine, nameCol, operatorOffset, operatorLength, operatorLine, operatorCol, valueContentOffset, valueContentLength, valueOuterOffset, valueOuterLength, valueLine, valueCol);
  }

  // Once the opening tag is complete, remember the closing tag that ends the raw content.
  @Override
  public final void handleEndTag(char[] tokenText, int nameOffset, int nameLength, int line, int col, MarkupHandler nextHandler, ParseState context) {
    // The end of the opening tag is forwarded before the raw-text closing tag is worked out.
    nextHandler.onOpenElementEnd(tokenText, nameOffset, nameLength, line, col);
    if (context.rawTextPending) {
      char[] comparedName = this.lowerTagName;
      char[] resultTagName;
      // Matching names reuse the prebuilt lower-case or upper-case closing tag. Any other spelling
      // gets a new array copied from the source text, so "Script" (6 chars) gives the 9-char
      // "</Script>".
      if (CommonFunctions.regionMatches(true, comparedName, 0, comparedName.length, tokenText, nameOffset, nameLength)) {
        resultTagName = this.lowerEndTag;
      } else {
        comparedName = this.upperTagName;
        if (CommonFunctions.regionMatches(true, comparedName, 0, comparedName.length, tokenText, nameOffset, nameLength)) {
          resultTagName = this.upperEndTag;
        } else {
          resultTagName = new char[nameLength + 3];
          resultTagName[0] = '<';
          resultTagName[1] = '/';
          System.arraycopy(tokenText, nameOffset, resultTagName, 2, nameLength);
          resultTagName[nameLength + 2] = '>';
        }
      }

      context.rawTextEndTag = resultTagName;
      // Clearing the flag means the closing tag is computed only once per element.
      context.rawTextPending = false;
    }

  }

  @Override
  public final void handleSelfClosing(char[] tokenText, int nameOffset, int nameLength, int line, int col, MarkupHandler nextHandler, ParseState context, boolean selfClosing, boolean filterEnabled) throws MarkupException {
    // A self-closing element with auto-close allowed only offers close candidates and is not
    // forwarded. Otherwise raw text is assumed until a type attribute says otherwise, and the
    // element start is passed on.
    if (selfClosing && !context.autoCloseDisabled) {
      context.closeCandidates = this.tagNames;
      context.closeLimits = this.otherNames;
    } else {
      context.rawTextPending = true;
      nextHandler.onOpenElementStart(tokenText, nameOffset, nameLength, line, col);
    }
  }

  @Override
  public final void handleAttribute(char[] tokenText, int nameOffset, int nameLength, boolean minimized, int line, int col, MarkupHandler nextHandler, ParseState context, boolean filterEnabled, boolean filterApplied) throws MarkupException {
    // With the filter on and auto-close allowed, the element offers close candidates in place of
    // normal attribute handling.
    if (filterEnabled && !context.autoCloseDisabled) {
      context.closeCandidates = this.tagNames;
      context.closeLimits = this.otherNames;
    } else {
      super.handleAttribute(tokenText, nameOffset, nameLength, minimized, line, col, nextHandler, context, filterEnabled, filterApplied);
    }

  }
}
