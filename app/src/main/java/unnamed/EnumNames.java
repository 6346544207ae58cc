/*
 * Static helpers and three small interface implementations. Integer codes starting at 1 are mapped
 * to constant names and back, and the ...FromName methods return the codes that sizeName,
 * openTabModeName and startTabName turn back into names. Android view visibility is also converted
 * to the same state codes that fragmentStateName names and applyVisibility applies. As instances,
 * the class reads a long from a cursor, reports the app's minimum SDK and builds a UsageReporter
 * from a component container. Unknown codes end in one of three ways: some lookups throw a
 * NullPointerException through throw null, others return the literal string "null", and the name
 * parsers throw IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.fenvoro.lemonade.LemonUtilities;

public final class EnumNames implements ObjectFunction, EventDbHelper.ValueSource, ComponentSpec.Factory {
    public static final int[] ORDER = {2, 1, 4, 3};

    /**
     * The int argument is ignored, so this builds the same instance as the no-argument
     * constructor.
     */
    public EnumNames(int n) {
    }

    @Override
    public Object apply(Object cursorObject) {

        Cursor cursor = (Cursor) cursorObject;
        // Each call moves the cursor forward by one row and reads column 0 of that row as a long.
        // It returns 0 once no row is left, so calling it repeatedly consumes the cursor.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }

    public static String concat5(String value, String value2) {
        return value + value2;
    }

    @Override
    public String getMinSdkString(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an empty
        // string, as does a missing ApplicationInfo.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    public static String concat4(String value, int value2, String value3, int tint) {
        // Example: concat4("a", 1, "b", 2) gives "a1b2".
        return new StringBuilder(value).append(value2).append(value3).append(tint).toString();
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        // The reporter receives the Context, the AppRecord's key, the set of UsageConsumer
        // instances the container returns and a provider for AgentInfoSource, all taken from the
        // container.
        return new UsageReporter(container.get(Context.class), container.get(AppRecord.class).getKey(), container.setOf(UsageConsumer.class), container.getProvider(AgentInfoSource.class));
    }

    public static String concat2(String i1, String i2) {
        return new StringBuilder(i1).append(i2).toString();
    }

    public EnumNames() {
    }

    public static StringBuilder concat3Builder(String i1, String i2, String i3) {
        return new StringBuilder(i1).append(i2).append(i3);
    }

    public static void fail(int first, int second, Class type) {
        // Never returns normally: throw null raises a NullPointerException every time it is
        // called.
        throw null;
    }

    public static void requireTrue(String message, int cond) {
        // cond works as a flag: zero throws IllegalArgumentException with the message, and any
        // other value passes.
        if (cond == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String sizeName(int i) {
        // The order is reversed: code 1 gives THREE and code 3 gives ONE, which mirrors
        // allTabsScaleFromName. Any other code throws a NullPointerException.
        if (i == 1) {
            return "THREE";
        }
        if (i == 2) {
            return "TWO";
        }
        if (i == 3) {
            return "ONE";
        }
        throw null;
    }

    public static String errorCorrectionName(int i) {
        // Codes 1 to 4 give L, M, Q and H in that order, and any other code throws a
        // NullPointerException.
        if (i == 1) {
            return "L";
        }
        if (i == 2) {
            return "M";
        }
        if (i == 3) {
            return "Q";
        }
        if (i == 4) {
            return "H";
        }
        throw null;
    }

    public static String openTabModeName(int i) {
        // Inverse of openTabModeFromName: 1 gives HOMEPAGE, 2 gives START_PAGE, and anything else
        // throws.
        if (i == 1) {
            return "HOMEPAGE";
        }
        if (i == 2) {
            return "START_PAGE";
        }
        throw null;
    }

    public static String startTabName(int i) {
        // Inverse of startTabFromName: 1 gives RESTORE_TAB, 2 gives NEW_TAB, and anything else
        // throws.
        if (i == 1) {
            return "RESTORE_TAB";
        }
        if (i == 2) {
            return "NEW_TAB";
        }
        throw null;
    }

    public static String migrationStateName(int i) {
        // Unlike the lookups above, an unknown code returns the four-character string "null" and
        // does not throw.
        if (i == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (i == 2) {
            return "NOT_GENERATED";
        }
        if (i == 3) {
            return "UNREGISTERED";
        }
        if (i == 4) {
            return "REGISTERED";
        }
        if (i == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    public static String fragmentStateName(int i) {
        // These are the codes that visibilityToState returns and applyVisibility acts on: 1
        // REMOVED, 2 VISIBLE, 3 GONE, 4 INVISIBLE.
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String resultCodeName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "BAD_CONFIG";
        }
        if (i == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    public static int allTabsScaleFromName(String name) {
        // A null name throws NullPointerException and an unmatched name throws
        // IllegalArgumentException. The matches are exact and case-sensitive: THREE gives 1, TWO
        // gives 2, ONE gives 3.
        if (name != null) {
            if (name.equals("THREE")) {
                return 1;
            } else if (name.equals("TWO")) {
                return 2;
            } else if (!name.equals("ONE")) {
                throw new IllegalArgumentException("No enum constant com.fenvoro.app.alltabs.AllTabsSeekBar.AllTabsScale.".concat(name));
            } else {
                return 3;
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    public static int openTabModeFromName(String name) {
        // HOMEPAGE gives 1 and START_PAGE gives 2. A null name throws NullPointerException and any
        // other name throws IllegalArgumentException.
        if (name != null) {
            if (name.equals("HOMEPAGE")) {
                return 1;
            } else if (!name.equals("START_PAGE")) {
                throw new IllegalArgumentException("No enum constant com.fenvoro.settings.OpenTabModeOption.".concat(name));
            } else {
                return 2;
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    public static int startTabFromName(String name) {
        // RESTORE_TAB gives 1 and NEW_TAB gives 2. A null name throws NullPointerException and any
        // other name throws IllegalArgumentException.
        if (name != null) {
            if (name.equals("RESTORE_TAB")) {
                return 1;
            } else if (!name.equals("NEW_TAB")) {
                throw new IllegalArgumentException("No enum constant com.fenvoro.settings.StartTabOption.".concat(name));
            } else {
                return 2;
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    // A fully transparent visible view counts as invisible.
    public static int getVisibilityState(View view) {
        // Example: alpha 0 with VISIBLE (0) gives 4, but alpha 0 with GONE (8) still gives 3,
        // because only the visible case is overridden.
        return view.getAlpha() == 0.0F && view.getVisibility() == 0 ? 4 : visibilityToState(view.getVisibility());
    }

    public static int visibilityToState(int n) {
        // View.VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8) gives 3. Any other value
        // throws IllegalArgumentException.
        if (n != 0) {
            if (n != 4) {
                if (n != 8) {
                    throw new IllegalArgumentException(EnumUtils.concat("Unknown visibility ", n));
                } else {
                    return 3;
                }
            } else {
                return 4;
            }
        } else {
            return 2;
        }
    }

    public static final void applyVisibility(int state, View view) {
        // state uses the fragmentStateName codes, and index = state - 1 picks the action: 1
        // removes the view from its parent, and 2, 3 and 4 set VISIBLE, GONE and INVISIBLE. A
        // state of 0 throws NullPointerException, and codes above 4 do nothing. The verbose
        // messages are logged only when the FragmentManager tag is loggable at VERBOSE.
        if (state != 0) {
            int index = state - 1;
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                            }

                            view.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                        }

                        view.setVisibility(View.GONE);
                    }
                } else {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                    }

                    view.setVisibility(View.VISIBLE);
                }
            } else {
                ViewGroup parent = (ViewGroup)view.getParent();
                // Removal needs a parent, so a view that is already detached is left as it is.
                if (parent != null) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent);
                    }

                    parent.removeView(view);
                }
            }
        } else {
            throw null;
        }
    }

    public static int allTabsScaleForOrientation(int n) {
        // n = 0 throws NullPointerException. Otherwise the base is length - (n - 1), a tablet adds
        // 2 and a phone in landscape adds 1. The tablet check wins over the landscape one.
        // Example: with length L and n = 2, a portrait phone gets L - 1 and a tablet gets L + 1.
        final int length = EnumUtils.values(3).length;
        if (n != 0) {
            int n2 = length - (n - 1);
            if (LemonUtilities.isTablet()) {
                n2 += 2;
            } else if (LemonUtilities.isLandscape()) {
                ++n2;
            }
            return n2;
        }
        throw null;
    }
}
