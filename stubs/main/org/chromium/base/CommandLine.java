// Stand-in for Chromium's org.chromium.base.CommandLine (browser engine Java side): keeps the
// switches the app starts the engine with.
package org.chromium.base;

public class CommandLine {
    private static String[] sArgs = new String[0];

    public static void init(String[] args) {
        sArgs = args == null ? new String[0] : args.clone();
    }
}
